/*
 * Numbers the system pages as consecutive int codes from 0x0 to 0x15, and HARMONY_NUM_SYSTEM_PAGES
 * gives their count, so a page code can index a table sized by that count.
 */
package com.brirolor.harmony_core;

public interface HarmonyPageEnum {
    public static final int HARMONY_CONFIG_PAGE = 0x0;
    public static final int HARMONY_PS_TEST_PAGE = 0x1;
    public static final int HARMONY_PCL_TEST_PAGE = 0x2;
    public static final int HARMONY_PS_FONT_LIST = 0x3;
    public static final int HARMONY_PCL_FONT_LIST = 0x4;
    public static final int HARMONY_CONTROL_PANEL = 0x5;
    public static final int HARMONY_COLOR_CHART = 0x6;
    public static final int HARMONY_JOB_LOG = 0x7;
    public static final int HARMONY_DEMO_PAGE = 0x8;
    /**
     * Ten page codes, 0x9 through 0x12, are numbered slots rather than named pages.
     */
    public static final int HARMONY_SYSTEM_SPECIFIC_PAGE_0 = 0x9;
    public static final int HARMONY_SYSTEM_SPECIFIC_PAGE_1 = 0xA;
    public static final int HARMONY_SYSTEM_SPECIFIC_PAGE_2 = 0xB;
    public static final int HARMONY_SYSTEM_SPECIFIC_PAGE_3 = 0xC;
    public static final int HARMONY_SYSTEM_SPECIFIC_PAGE_4 = 0xD;
    public static final int HARMONY_SYSTEM_SPECIFIC_PAGE_5 = 0xE;
    public static final int HARMONY_SYSTEM_SPECIFIC_PAGE_6 = 0xF;
    public static final int HARMONY_SYSTEM_SPECIFIC_PAGE_7 = 0x10;
    public static final int HARMONY_SYSTEM_SPECIFIC_PAGE_8 = 0x11;
    public static final int HARMONY_SYSTEM_SPECIFIC_PAGE_9 = 0x12;
    public static final int HARMONY_EMAIL_LOG = 0x13;
    public static final int HARMONY_FTP_LOG = 0x14;
    public static final int HARMONY_PRINTME_ERROR_LOG = 0x15; 
    /**
     * Equals one past the last page code, 0x15 + 1 = 22, so a valid code p satisfies 0 <= p <
     * HARMONY_NUM_SYSTEM_PAGES.
     */
    public static final int HARMONY_NUM_SYSTEM_PAGES = 0x16;
}
