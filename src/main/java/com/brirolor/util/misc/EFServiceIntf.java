package com.brirolor.util.misc;

import com.brirolor.util.compmgr.EFPlugInIntf;

import java.util.Vector;

/**
 * A plug-in that offers a service the user opens: activate shows (or hides) it.
 */
public interface EFServiceIntf
extends EFPlugInIntf
{
    /**
     * May throw EFServiceException when the service cannot be shown or hidden.
     */
    public void activate( boolean bShow, Vector tParams )
    throws EFServiceException;
    public boolean isActive();
}
