package com.brirolor.plugins.scan.reader;

/**
 * Base of the ReaderCal string tables: group 0 holds the error text, group 1 the dialog and
 * progress text. The table is static, so the last language object built fills it for every reader.
 */
public abstract class CBReaderString
{
    public static final int NUM_GROUPS              = 2;
    public static final int GROUP_STR_READER_ERRORS = 0;
    public static final int GROUP_STR_READER_DLOG   = 1;

    public static final int NUM_STR_READER_ERRORS   = 1;
    /**
     * Eleven dialog strings. CBReadercalAction copies them one slot up into an array of twelve.
     */
    public static final int NUM_STR_READER_DLOG     = 11;

    protected static String m_tStrings[][]          = null;

    public CBReaderString()
    {
        // Each language object replaces the static table and drops whatever an earlier object
        // filled.
        m_tStrings                              = new String[NUM_GROUPS][];
        m_tStrings[GROUP_STR_READER_ERRORS]     = new String[NUM_STR_READER_ERRORS];
        m_tStrings[GROUP_STR_READER_DLOG]       = new String[NUM_STR_READER_DLOG];
    }

    public static String[] getLocalizedStrings(int iGroup)
    {
        // A negative iGroup is not caught and throws ArrayIndexOutOfBoundsException.
        if (m_tStrings != null && iGroup < m_tStrings.length)
            return m_tStrings[iGroup];

        return null;
    }
}
