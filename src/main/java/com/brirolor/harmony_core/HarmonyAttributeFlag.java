/*
 * Re-exposes the attribute flag values from HarmonyAttributeFlagEnum as class constants; the
 * values 1, 2 and 4 are distinct bits.
 */
package com.brirolor.harmony_core;

public class HarmonyAttributeFlag {
  static public final int HARMONY_ATTR_FLAG_CURRENT = HarmonyAttributeFlagEnum.HARMONY_ATTR_FLAG_CURRENT;

  static public final int HARMONY_ATTR_FLAG_FACTORY = HarmonyAttributeFlagEnum.HARMONY_ATTR_FLAG_FACTORY;

  static public final int HARMONY_ATTR_FLAG_NOT_INSTALLED = HarmonyAttributeFlagEnum.HARMONY_ATTR_FLAG_NOT_INSTALLED;

} // end class
