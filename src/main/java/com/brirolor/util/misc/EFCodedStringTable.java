package com.brirolor.util.misc;

/**
 * Finds the string of a code through rows of { code, string group, string index } and a resource
 * manager.
 */
public class EFCodedStringTable
{
    private int[][]           m_tTable;
    private EFResourceMgrIntf m_tResMgr;

    public EFCodedStringTable( int[][] tTable, EFResourceMgrIntf tResMgr )
    {
        m_tTable = tTable;
        m_tResMgr = tResMgr;
    }

    /**
     * Returns null when no row has the code.
     */
    public String getCodedString( int iCode )
    {
        for( int i=0; i<m_tTable.length; i++ )
        {
            // The first row with the code wins; each row needs at least three entries.
            if( m_tTable[i][0]==iCode )
                return m_tResMgr.getString( m_tTable[i][1], m_tTable[i][2] );
        }
        return null;
    }
}
