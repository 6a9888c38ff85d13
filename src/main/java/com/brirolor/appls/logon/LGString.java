/*
 * Base class for the localized tables. Each constructor allocates a new 1x9 table in the static
 * m_tStrings, and the subclass constructor then fills it. Entries a subclass leaves unset stay
 * null.
 */
package com.brirolor.appls.logon;

public abstract class LGString
{
	public static final int NUM_GROUPS					= 1;
	public static final int GROUP_STR_LOGONPANEL		= 0;
	public static final int NUM_STR_LOGONPANEL			= 9;
	public static final int STR_LOGIN_PASSWORD		= 0;
	public static final int STR_LOGIN				= 1;
	public static final int STR_PASSWORD			= 2;
	public static final int STR_ADMIN				= 3;
	public static final int STR_OPERATOR			= 4;
	public static final int STR_GUEST				= 5;
	public static final int STR_LOGOUT				= 6;		
	public static final int STR_LOGINFAILED		= 7;
	public static final int STR_CONNECTING_TO		= 8;

	/**
	 * Stays null until the first table is constructed, and while null getLocalizedStrings returns
	 * null.
	 */
	protected static String[][] m_tStrings = null;

	public LGString()
	{
		m_tStrings = new String[NUM_GROUPS][NUM_STR_LOGONPANEL];	// Default
	}

	/**
	 * Returns the row array itself. An index at or above NUM_GROUPS gives null, while a negative
	 * index throws.
	 */
	public static String[] getLocalizedStrings(int iGroup)
	{
		if (m_tStrings != null && iGroup < m_tStrings.length)
			return m_tStrings[iGroup];
		else
			return null;
	}
}
