package com.brirolor.util.misc;

import com.brirolor.util.compmgr.EFComponentMgrException;
import com.brirolor.util.compmgr.EFPlugInIntf;
import com.brirolor.util.compmgr.EFPlugInSpec;
import com.brirolor.util.security.NLUserSpec;

import java.awt.Frame;
import java.util.Vector;

/**
 * What a plug-in sees of the one that holds it: frame, user, status line, preferences and access to
 * further plug-ins.
 */
public interface EFContainerIntf
extends EFPrefManagerIntf
{
    public ThreadGroup getMainThreadGroup();
    public Frame getFrame();
    public NLUserSpec getUserSpec();
    public void showStatus( String Str );

    /**
     * Called by a plug-in of this container when it closes.
     */
    public void closing( EFPlugInIntf tPlugIn );

    public Vector listPlugIns( EFPlugInSpec tFilter )
    throws EFComponentMgrException;
    public EFPlugInIntf loadPlugIn( EFPlugInSpec tFilter )
    throws EFComponentMgrException;
    public boolean isServiceAvailable( EFPlugInSpec tSpec );
}
