package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.util.datasrv.EFDataServerException;

import java.awt.Container;

/**
 * A pane of the Color Editor that moves its data to the document (bSave true) or refreshes its
 * widgets from it (bSave false).
 */
public abstract class CEUpdatableContainer extends Container
{
    /**
     * Server failures while moving data surface as EFDataServerException rather than through the
     * returned flag.
     */
    public abstract boolean updateData(boolean bSave) throws EFDataServerException;
}
