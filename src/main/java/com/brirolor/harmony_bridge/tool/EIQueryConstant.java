/*
 * Shared characters and strings for building and splitting query text: newline ends query lines,
 * NUL ends a query, tab and newline separate reply fields, and SPACEDELIMITER combines space and
 * tab.
 */
package com.brirolor.harmony_bridge.tool;

public class EIQueryConstant {
    public static final char RETURN = '\n';
    public static final char TAB = '\t';
    public static final char SPACE = ' ';
    public static final char NULL = '\0';
    public static final char COMMA = ',';
    public static final char SEMICOLON = ';';
    public static final char EOF = 0x04;

    /**
     * Same character value as NULL.
     */
    public static final char NO_ERROR = '\0';

    public static final String STR_RETURN = String.valueOf(RETURN);
    public static final String STR_TAB = String.valueOf(TAB);
    public static final String STR_SPACE = String.valueOf(SPACE);
    public static final String STR_NULL = String.valueOf(NULL);
    public static final int MAXJOBSINQUEUE = 9999;

    public static final String SPACEDELIMITER = STR_SPACE + STR_TAB;
    public static final int MAX_KEY_LEN = 64;
    public static final int MAX_BATCH = 50;

}
