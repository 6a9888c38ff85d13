package com.brirolor.harmony_core;

/**
 * Image format codes sent as plain ints; keep in step with HarmonyImageFormat.
 */
public interface HarmonyImageFormatEnum {
    /**
     * Matches MAX_JOBID_LEN declared in the other job constant types.
     */
    public static final int MAX_JOBID_LEN = 64;

// Image formats

/**
 * Specifies that the image will be in RGB format.
 */
    public static final int HARMONY_IMAGE_FORMAT_RGB = 0;

/**
 * Specifies that the image will be in PPM (=Portable PixMap) format.
 */
    public static final int HARMONY_IMAGE_FORMAT_PPM = 1;

/**
 * Specifies that the image will be in TIFF format.
 */
    public static final int HARMONY_IMAGE_FORMAT_TIFF = 2;

/**
 * Specifies that the image will be in JPEG format.
 */
    public static final int HARMONY_IMAGE_FORMAT_JPG = 3;

/**
 * Specifies that the image will be in BMP format.
 */
    public static final int HARMONY_IMAGE_FORMAT_BMP = 4;

/**
 * Specifies that the image will consist of CMYK data.
 */
    public static final int HARMONY_IMAGE_FORMAT_CMYK = 5;
}
