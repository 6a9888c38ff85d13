/*
 * Integer codes for server PDL types. 0 is named ALL, and PSCRIPT, PCL5 and PCL_XL each take their
 * own single bit: 1, 2 and 4.
 */
package com.brirolor.harmony_core;

public class HarmonyServerPdlType {
    public final static int HARMONY_SERVER_PDL_ALL = 0 ;
    public final static int HARMONY_SERVER_PDL_PSCRIPT = 1 ;
    public final static int HARMONY_SERVER_PDL_PCL5 = 2 ;
    public final static int HARMONY_SERVER_PDL_PCL_XL = 4 ;
}

// end of HarmonyServerPdlType.java
