package com.brirolor.util.misc;

import java.awt.Color;

/**
 * The colours of a platform's look: text fields first, then controls.
 */
public interface EFColorSchemeIntf
{
    public Color getTextBackColor();
    public Color getTextColor();
    public Color getInactiveTextBack();

    public Color getControlColor();
    public Color getControlText();
    public Color getInactiveControlText();
    public Color getControlHighlight();
    public Color getControlShadow();
}
