/*
 * Integer codes for image sizes, thumbnail 0 through user size 3, matching HarmonyImageSizeEnum,
 * plus MAX_JOBID_LEN.
 */
package com.brirolor.harmony_core;

public class HarmonyImageSize {
    public static final int MAX_JOBID_LEN = 64;
    public static final int HARMONY_IMAGE_SIZE_THUMBNAIL = 0;
    public static final int HARMONY_IMAGE_SIZE_SCREEN = 1;
    public static final int HARMONY_IMAGE_SIZE_FULL = 2;
    public static final int HARMONY_IMAGE_SIZE_USER_SIZE = 3;
}
