/*
 * The same three codes as ColorDefaultSettings, declared in an interface so implementing classes
 * can use them unqualified.
 */
package com.brirolor.harmony_efi_color;

public interface  ColorDefaultSettingsEnum {
                             
   public static final int
      COLOR_DEFAULT_SETTINGS_CURRENT                  = 0,
      COLOR_DEFAULT_SETTINGS_FACTORY                  = 1,
      COLOR_DEFAULT_OPTIONS_PPD                       = 2;
}
