package com.brirolor.harmony_core;

/**
* Identifiers of the system pages.
*
*/
public class HarmonyPage {

	/**
	* The Configuration page
	*/
	static public final int HARMONY_CONFIG_PAGE = 0;

	/**
	* PostScript test page
	*/
	static public final int HARMONY_PS_TEST_PAGE = 1;

	/**
	* PCL test page
	*/
	static public final int HARMONY_PCL_TEST_PAGE = 2;

	/**
	* PostScript font list
	*/
	static public final int HARMONY_PS_FONT_LIST = 3;

	/**
	* PCL Font List
	*/
	static public final int HARMONY_PCL_FONT_LIST = 4;

	/**
	* Control panel
	*/
	static public final int HARMONY_CONTROL_PANEL = 5;

	/**
	* Color chart
	*/
	static public final int HARMONY_COLOR_CHART = 6;

	/**
	* Job Log
	*/
	static public final int HARMONY_JOB_LOG = 7;

	/**
	* Demo Page
	*/
	static public final int HARMONY_DEMO_PAGE = 8;

	/**
	* System specific page 0
	*/
	static public final int HARMONY_SYSTEM_SPECIFIC_PAGE_0 = 9;

	/**
	* System specific page 1
	*/
	static public final int HARMONY_SYSTEM_SPECIFIC_PAGE_1 = 10;

	/**
	* System specific page 2
	*/
	static public final int HARMONY_SYSTEM_SPECIFIC_PAGE_2 = 11;

	/**
	* System specific page 3
	*/
	static public final int HARMONY_SYSTEM_SPECIFIC_PAGE_3 = 12;

	/**
	* System specific page 4
	*/
	static public final int HARMONY_SYSTEM_SPECIFIC_PAGE_4 = 13;

	/**
	* System specific page 5
	*/
	static public final int HARMONY_SYSTEM_SPECIFIC_PAGE_5 = 14;

	/**
	* System specific page 6
	*/
	static public final int HARMONY_SYSTEM_SPECIFIC_PAGE_6 = 15;

	/**
	* System specific page 7
	*/
	static public final int HARMONY_SYSTEM_SPECIFIC_PAGE_7 = 16;

	/**
	* System specific page 8
	*/
	static public final int HARMONY_SYSTEM_SPECIFIC_PAGE_8 = 17;

	/**
	* System specific page 9
	*/
	static public final int HARMONY_SYSTEM_SPECIFIC_PAGE_9 = 18;

	/**
	* Email log
	*/
	static public final int HARMONY_EMAIL_LOG = 19;

	/**
	* FTP Log
	*/
	static public final int HARMONY_FTP_LOG = 20;

	/**
	* PrintMe Error Log
	*/
	static public final int HARMONY_PRINTME_ERROR_LOG = 21;

	/**
	 * Page ids run without gaps from 0, so this count is one past the last id (21 + 1). A new page
	 * must take the value 22, and this count must rise with it. Otherwise anything bounded by the
	 * count stops short of the new page.
	 */
	static public final int HARMONY_NUM_SYSTEM_PAGES = 22;

}
