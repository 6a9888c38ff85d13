package com.brirolor.plugins.uiservice.clredit;

/**
 * Base of the Color Editor string tables. Each language subclass fills the one static table that
 * this constructor allocates, so the table built last is the one every caller reads.
 */
public abstract class CEString
{
	public static final int NUM_GROUPS					= 16;

	/**
	 * Group sizes: group 0 holds the plug-in's two icon paths, group 1 its description; each size
	 * is one more than the highest index the language tables write in that group.
	 */
	private static final int[] GROUP_SIZES = { 2, 1, 10, 9, 7, 3, 9, 2, 3, 1, 9, 1, 5, 8, 16, 13 };

	protected static String[][] m_tStrings = null;

	public CEString()
	{
		// Every construction replaces the table, so strings of the language built before are lost.
		m_tStrings = new String[NUM_GROUPS][];
		for (int ii = 0; ii < NUM_GROUPS; ii++)
			m_tStrings[ii] = new String[GROUP_SIZES[ii]];
	}

	public static String[] getLocalizedStrings(int iGroup)
	{
		// null before any table is built or for a group past the last; a negative group throws.
		if (m_tStrings != null && iGroup < m_tStrings.length)
			return m_tStrings[iGroup];
		return null;
	}
}
