package com.brirolor.util.misc;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.MalformedURLException;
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
     * through the default Toolkit; when not an application and a code base is set, the name is
     * resolved relative to the code base.
     */
    public Image getImage( int iGroup, int iIndex )
    {
        Toolkit tToolkit = Toolkit.getDefaultToolkit();
        String tName = getString( iGroup, iIndex );
        if( !m_bIsApp && m_tCodeBase!=null )
        {
            try
            { return ( tToolkit.getImage(new URL( m_tCodeBase, tName )) ); }
            catch( MalformedURLException e )
            { return ( null ); }
        }
        return ( tToolkit.getImage(tName)
        );
    }

    protected abstract String[] getStringGroup( int iGroup );

    protected Locale getLocale()
    { return m_tLocale; }

}
