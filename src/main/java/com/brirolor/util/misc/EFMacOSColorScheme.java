/*
 * Takes all its colors from EFMSWinColorScheme, overriding none.
 */
package com.brirolor.util.misc;

public class EFMacOSColorScheme extends EFMSWinColorScheme {
}
