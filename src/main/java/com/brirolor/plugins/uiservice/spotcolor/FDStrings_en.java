/*
 * Empty English table: every lookup for an English locale falls through to the parent bundle.
 */
package com.brirolor.plugins.uiservice.spotcolor;

import java.util.ListResourceBundle;

public class FDStrings_en extends ListResourceBundle
{
    static final Object[][] contents = {};

    public Object[][] getContents()
    {
        return contents;
    }
}
