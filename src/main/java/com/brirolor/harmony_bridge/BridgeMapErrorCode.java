/*
 * Translates numeric system error codes into the negative result codes that the bridge methods
 * return, and passes 0 through as success.
 */
package com.brirolor.harmony_bridge;

public class BridgeMapErrorCode{
    /**
     * Several inputs share a result: 1003, 1010 and 1011 all give -3, and 1008 and 1015 both give
     * -9. Codes 1001, 1013, 1016, 1017, 1019, 1020 and 1021 all give -11.
     */
    public static int mapErrorCodeToHarmonyResult(int sys_error) {
        int retVal=0;
        switch (sys_error) {
            case 1002: {
                retVal=-2;
            } break;
            case 1003: {
                retVal=-3;
            } break;
            case 1004: {
                retVal=-102;
            } break;
            case 1005: {
                retVal=-6;
            } break;
            case 1006: {
                retVal=-10;
            } break;
            case 1007: {
                retVal=-103;
            } break;
            case 1008: {
                retVal=-9;
            } break;
            case 1009: {
                retVal=-8;
            } break;
            case 1010: {
                retVal=-3;
            } break;
            case 1011: {
                retVal=-3;
            } break;
            case 1012: {
                retVal=-31;
            } break;
            case 1013: {
                retVal=-11;
            } break;
            case 1014: {
                retVal=-1;
            } break;
            case 1015: {
                retVal=-9;
            } break;
            case 1019:
            case 1020: {
                retVal=-11;
            } break;
            case 1016:
            case 1017: {
                retVal=-11;
            } break;
            case 1018: {
                retVal=-7;
            } break;
            case 1021: {
                retVal=-11;
            } break;
            case 1001: {
                retVal=-11;
            } break;
            case 0: {
                retVal=0;
            } break;
            // Any code outside 0 and the range 1001 to 1021, including negative codes, falls back
            // to -11, the same result as the listed general cases.
            default:{
                retVal=-11;
            } break;
        } // switch
        return retVal;
    }
}
