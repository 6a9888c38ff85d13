/*
 * Integer result codes 0 through 9 for color-default operations. Zero means success. Each other
 * value names a separate failure: invalid access, key or value, a null key or value, out of
 * memory, unknown device, invalid handle, or an internal error.
 */
package com.brirolor.harmony_efi_color;

public class ColorDefaultStatus {
public static final int
      COLOR_DEFAULT_SUCCESS                           = 0,
      COLOR_DEFAULT_INVALID_ACCESS                    = 1,
      COLOR_DEFAULT_INVALID_KEY                       = 2,
      COLOR_DEFAULT_INVALID_VALUE                     = 3,
      COLOR_DEFAULT_NULL_KEY                          = 4,
      COLOR_DEFAULT_NULL_VALUE                        = 5,
      COLOR_DEFAULT_OUT_OF_MEMORY                     = 6,
      COLOR_DEFAULT_UNKNOWN_DEVICE                    = 7,
      COLOR_DEFAULT_INVALID_HANDLE                    = 8,
      COLOR_DEFAULT_INTERNAL_ERROR                    = 9;
   }
