package com.brirolor.util.misc;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Locale;

public abstract class EFSimpleResMgr
implements EFResourceMgrIntf
{
    private boolean m_bIsApp = true;
    private URL m_tCodeBase = null;
    private Locale m_tLocale;

    public EFSimpleResMgr( Locale tLocale )
    { m_tLocale = tLocale; }

    public void setApplication( boolean bIsApp )
    {
        m_bIsApp = bIsApp;
    }

    public void setCodeBase( URL tCodeBase )
    {
        m_tCodeBase = tCodeBase;
    }

    /**
     * Returns null for a group that has no strings or an index past the end of the group. A
     * negative index is not checked and throws ArrayIndexOutOfBoundsException.
     */
    public String getString( int iGroup, int iIndex )
    {
        String[] tGroup = getStringGroup(iGroup);
        if( tGroup==null )
            return ( null );
        if( iIndex>=tGroup.length )
            return ( null );
        return ( tGroup[iIndex] );
    }

    /**
     * The string found at this group and index is used as the image file name. The image is loaded
     * through the default Toolkit, whatever m_bIsApp or m_tCodeBase hold.
     */
    public Image getImage( int iGroup, int iIndex )
    {
        Toolkit tToolkit = Toolkit.getDefaultToolkit();
        return ( tToolkit.getImage(getString( iGroup, iIndex ))
        );
    }

    protected abstract String[] getStringGroup( int iGroup );

    protected Locale getLocale()
    { return m_tLocale; }

}
