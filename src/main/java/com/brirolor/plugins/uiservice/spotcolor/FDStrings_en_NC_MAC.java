/*
 * Replaces only the "Exit" label with "Quit"; other keys fall back to less specific bundles.
 */
package com.brirolor.plugins.uiservice.spotcolor;

import java.util.ListResourceBundle;

public class FDStrings_en_NC_MAC extends ListResourceBundle
{
    static final Object[][] contents = {
		{ "Exit", "Quit" },
    };

    public Object[][] getContents()
    {
        return contents;
    }
}
