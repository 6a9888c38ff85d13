/*
 * Re-exposes the attribute type codes from HarmonyAttributeTypeEnum as class constants, one each
 * for string, integer and float.
 */
package com.brirolor.harmony_core;

public class HarmonyAttributeType {
  static public final int HARMONY_ATTR_TYPE_STRING = HarmonyAttributeTypeEnum.HARMONY_ATTR_TYPE_STRING;

  static public final int HARMONY_ATTR_TYPE_INTEGER = HarmonyAttributeTypeEnum.HARMONY_ATTR_TYPE_INTEGER;

  static public final int HARMONY_ATTR_TYPE_FLOAT = HarmonyAttributeTypeEnum.HARMONY_ATTR_TYPE_FLOAT;

} // end class
