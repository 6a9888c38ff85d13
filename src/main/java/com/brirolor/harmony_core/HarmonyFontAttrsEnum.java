/*
 * The same two font attribute bits, declared as interface constants.
 */
package com.brirolor.harmony_core;

public interface HarmonyFontAttrsEnum {
         static public final int HARMONY_FONTATTRS_ITALIC = (1<<0);

         static public final int HARMONY_FONTATTRS_BOLD   = (1<<1);

};
