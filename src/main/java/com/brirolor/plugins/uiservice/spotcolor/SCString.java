package com.brirolor.plugins.uiservice.spotcolor;

/**
 * Base of the Spot Color editor's string tables: group 0 holds the up and down icon paths, group 1
 * the plug-in description and group 2 the dictionary name. The table is static, so the language
 * built last is the one every caller reads.
 */
public abstract class SCString
{
	public static final int NUM_GROUPS			= 3;

	public static final int NUM_IMG_PLUGINS		= 2;
	public static final int NUM_STR_PLUGINS		= 1;
	public static final int NUM_STR_DICTIONARY	= 1;

	protected static String[][] m_tStrings = null;

	public SCString()
	{
		// Replaces the shared table for every caller; the new groups hold nulls until filled.
		m_tStrings = new String[NUM_GROUPS][];
		m_tStrings[0] = new String[NUM_IMG_PLUGINS];
		m_tStrings[1] = new String[NUM_STR_PLUGINS];
		m_tStrings[2] = new String[NUM_STR_DICTIONARY];
	}

	public static String[] getLocalizedStrings(int iGroup)
	{
		// Gives null before any table is built or for a group past the last one.
		if (m_tStrings != null && iGroup < m_tStrings.length)
			return m_tStrings[iGroup];
		return null;
	}
}
