/*
 * Attribute type codes numbered 0 to 2; unlike the flags, these are plain sequential codes, not
 * bits.
 */
package com.brirolor.harmony_core;

public interface HarmonyAttributeTypeEnum {
  static public final int HARMONY_ATTR_TYPE_STRING = 0;

  static public final int HARMONY_ATTR_TYPE_INTEGER = 1;

  static public final int HARMONY_ATTR_TYPE_FLOAT = 2;

} // end interface
