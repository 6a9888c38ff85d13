/*
 * Attribute flag values; each is a distinct power of two, so they can be combined with bitwise OR.
 */
package com.brirolor.harmony_core;

public interface HarmonyAttributeFlagEnum {
  static public final int HARMONY_ATTR_FLAG_CURRENT = 1;

  static public final int HARMONY_ATTR_FLAG_FACTORY = 2;

  static public final int HARMONY_ATTR_FLAG_NOT_INSTALLED = 4;

} // end interface
