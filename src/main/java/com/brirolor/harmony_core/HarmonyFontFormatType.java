package com.brirolor.harmony_core;

/**
 * Formats other than UNKNOWN and ALL are single bits that combine with OR, e.g. PS | TTF = 0x11.
 * UNKNOWN is -1 with every bit set, so a bit test on it matches every format.
 */
@SuppressWarnings({"unused", "unchecked"})

public class HarmonyFontFormatType {
         // The font format is unknown or invalid. 
         static public final int HARMONY_FONT_FORMAT_UNKNOWN  = -1;

         // All formats. 
         static public final int HARMONY_FONT_FORMAT_ALL      = 0x0;


         // Adobe Type 1 font. 
         static public final int HARMONY_FONT_FORMAT_PS       = 0x1;


         // PCL font on a disk drive. 
         static public final int HARMONY_FONT_FORMAT_PCL_DISK = 0x2;


         // Downloadable PCL font. 
         static public final int HARMONY_FONT_FORMAT_PCL_SOFT = 0x4;


         // PCL font stored in the printer (internal to the printer). 
         static public final int HARMONY_FONT_FORMAT_PCL_INTERNAL = 0x8;


         // TrueType font. 
         static public final int HARMONY_FONT_FORMAT_TTF      = 0x10;


};
