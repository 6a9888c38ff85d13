package com.brirolor.util.misc;

import java.awt.Image;

/**
 * Localized strings and images, found by group and by index within the group.
 */
public interface EFResourceMgrIntf
{
    /**
     * iIndex counts within the group given by iGroup.
     */
    public String getString( int iGroup, int iIndex );
    public Image getImage( int iGroup, int iIndex );
}
