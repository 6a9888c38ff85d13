package com.brirolor.utility;

/**
 * Questions about the operating system the program runs on.
 */
public class VariousOSUtils
{
	/**
	 * True when os.name names a Mac OS.
	 */
	public static boolean isMacOS()
	{
		String name = System.getProperty("os.name");
		// Case-sensitive match, the same test as EFPlatformUtils.isMacOS.
		return (name != null) && (name.indexOf("Mac") != -1);
	}
}
