/*
 * The same PDL codes as HarmonyServerPdlType, as interface constants that an implementing class
 * can name without a qualifier.
 */
package com.brirolor.harmony_core;

public interface HarmonyServerPdlTypeEnum {
    public final static int HARMONY_SERVER_PDL_ALL = 0 ;
    public final static int HARMONY_SERVER_PDL_PSCRIPT = 1 ;
    public final static int HARMONY_SERVER_PDL_PCL5 = 2 ;
    public final static int HARMONY_SERVER_PDL_PCL_XL = 4 ;
}

// end of HarmonyServerPdlTypeEnum.java
