/*
 * The same result codes 0 through 9 as ColorDefaultStatus, declared in an interface so
 * implementers can use them unqualified. The values match ColorDefaultStatus entry for entry, so a
 * change to one set needs the same change in the other.
 */
package com.brirolor.harmony_efi_color;

public interface ColorDefaultStatusEnum {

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
