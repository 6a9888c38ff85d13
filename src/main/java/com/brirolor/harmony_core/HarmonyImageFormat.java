/*
 * Integer codes for image formats, RGB 0 through CMYK 5, with the same values as
 * HarmonyImageFormatEnum, which also repeats MAX_JOBID_LEN.
 */
package com.brirolor.harmony_core;

public class HarmonyImageFormat {
    public static final int MAX_JOBID_LEN = 64;
    public static final int HARMONY_IMAGE_FORMAT_RGB = 0;
    public static final int HARMONY_IMAGE_FORMAT_PPM = 1;
    public static final int HARMONY_IMAGE_FORMAT_TIFF = 2;
    public static final int HARMONY_IMAGE_FORMAT_JPG = 3;
    public static final int HARMONY_IMAGE_FORMAT_BMP = 4;
    public static final int HARMONY_IMAGE_FORMAT_CMYK = 5;
}
