/*
 * Passes each container service up to a parent container set through setParent, so a nested
 * container answers with whatever its parent answers. Until a parent is set, or after it is set to
 * null, the getters return null, isServiceAvailable returns false, and showStatus and setPref do
 * nothing. Subclasses supply only closing.
 */
package com.brirolor.util.misc;

import com.brirolor.util.compmgr.EFComponentMgrException;
import com.brirolor.util.compmgr.EFPlugInIntf;
import com.brirolor.util.compmgr.EFPlugInSpec;
import com.brirolor.util.security.NLUserSpec;

import java.awt.Frame;
import java.util.Vector;

public abstract class EFSimpleContainer
implements EFContainerIntf
{
    /**
     * Package-private and null until setParent is called; every forwarding method checks it for
     * null first.
     */
    EFContainerIntf m_parent;

    public ThreadGroup getMainThreadGroup()
    { return m_parent==null?null:m_parent.getMainThreadGroup(); }

    public Frame getFrame()
    { return m_parent==null?null:m_parent.getFrame(); }

    public NLUserSpec getUserSpec()
    { return m_parent==null?null:m_parent.getUserSpec(); }

    public void showStatus( String Str )
    { if( m_parent!=null ) m_parent.showStatus( Str ); }

    abstract public void closing( EFPlugInIntf tPlugIn );

    public Object getPref( String sig )
    { return m_parent==null?null:m_parent.getPref( sig ); }

    public void setPref( String sig, Object obj )
    { if( m_parent!=null ) m_parent.setPref( sig, obj ); }

    /**
     * With no parent this returns null rather than an empty Vector, and any
     * EFComponentMgrException from the parent passes straight through to the caller.
     */
    public Vector listPlugIns( EFPlugInSpec tFilter )
    throws EFComponentMgrException
    { return m_parent==null?null:m_parent.listPlugIns( tFilter ); }

    public EFPlugInIntf loadPlugIn( EFPlugInSpec tFilter )
    throws EFComponentMgrException
    { return m_parent==null?null:m_parent.loadPlugIn( tFilter ); }

    public boolean isServiceAvailable(EFPlugInSpec tSpec)
    { return m_parent==null?false:m_parent.isServiceAvailable(tSpec); }

    public void setParent( EFContainerIntf tContainer )
    { m_parent = tContainer; }

}
