package com.brirolor.harmony_core;

/**
 * Image size codes sent as plain ints; keep in step with HarmonyImageSize.
 */
public interface HarmonyImageSizeEnum {
    /**
     * Same value as MAX_JOBID_LEN in the other constant types.
     */
    public static final int MAX_JOBID_LEN = 64;

// Image sizes
//-------------------------------------------------------------------------

/**
 * Specifies that the smallest possible image will be retrieved.
 */
    public static final int HARMONY_IMAGE_SIZE_THUMBNAIL = 0;

/**
 * Specifies that the image that will be retrieved will fit the height of
 * the screen.
 */
    public static final int HARMONY_IMAGE_SIZE_SCREEN = 1;

/**
 * Specifies that the largest possible image will be retrieved.
 */
    public static final int HARMONY_IMAGE_SIZE_FULL = 2;

/**
 * Specifies that the image that will be retrieved will be of a user-specified
 * size.
 */
    public static final int HARMONY_IMAGE_SIZE_USER_SIZE = 3;
}
