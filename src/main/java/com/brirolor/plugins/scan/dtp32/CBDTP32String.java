package com.brirolor.plugins.scan.dtp32;

/**
 * Base of the DTP32 string tables: one group of dialog and status text. The table is static, so
 * the last language object built fills it for every reader.
 */
public abstract class CBDTP32String
{
    public static final int NUM_GROUPS          = 1;
    public static final int GROUP_STR_DTP32     = 0;

    public static final int NUM_STR_DTP32       = 25;

    protected static String m_tStrings[][]      = null;

    public CBDTP32String()
    {
        // Each construction replaces the static table, which stays empty until the subclass fills
        // its strings.
        m_tStrings                      = new String[NUM_GROUPS][];
        m_tStrings[GROUP_STR_DTP32]     = new String[NUM_STR_DTP32];
    }

    public static String[] getLocalizedStrings(int iGroup)
    {
        // Null when no table exists yet or the group is too high; a negative group throws.
        if (m_tStrings != null && iGroup < m_tStrings.length)
            return m_tStrings[iGroup];

        return null;
    }
}
