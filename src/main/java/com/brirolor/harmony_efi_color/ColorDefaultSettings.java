/*
 * Integer codes 0 to 2 choosing current settings, factory settings or PPD default options.
 */
package com.brirolor.harmony_efi_color;

public class ColorDefaultSettings {
                        
   public static final int
      COLOR_DEFAULT_SETTINGS_CURRENT                  = 0,
      COLOR_DEFAULT_SETTINGS_FACTORY                  = 1,
      COLOR_DEFAULT_OPTIONS_PPD                       = 2;
   }
