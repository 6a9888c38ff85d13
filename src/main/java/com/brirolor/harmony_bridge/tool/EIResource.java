package com.brirolor.harmony_bridge.tool;

import java.text.DateFormatSymbols;
import java.util.StringTokenizer;

/**
 * Title:  Resource - framework for resource support
 * Description: Framework to support all translatable resources for administration tool.
 */

public abstract class EIResource {

    // maintain the "current" language set in the client UI; default is EnglishOther.
    private static int LanguageID = EIResource.EnglishOther;

    // these values index into the language list.
    public static final int EnglishOther = 0;
    /**
     * Each constant must equal its name's index in Languages.
     */
    public static final int French = 1;
    public static final int German = 2;
    public static final int Italian = 3;
    public static final int Japanese = 4;
    public static final int Spanish = 5;
    public static final int English = 6;
    public static final int EuPortuguese = 7;
    public static final int Korean = 8;
    public static final int SChinese = 9;
    public static final int TChinese = 10;

    // make sure these are in the same order as the values above.
    public static final String[] Languages = {
            "EnglishOther",
            "French",
            "German",
            "Italian",
            "Japanese",
            "Spanish",
            "English",
            "EuPortuguese",
            "Korean",
            "SChinese",
            "TChinese"
    };
    
    /**
     * Get the current language set in the client UI.
     */
    public static int getLanguage() {
        return (LanguageID);
    }

    protected static void setLanguageID(int Value){
        // Out-of-range values are clamped, for example -3 becomes 0 and 42 becomes 10.
        LanguageID = Math.min(Languages.length-1, Math.max(0,(Value)));
    }
    /**
     * Utility to format date based on current locale.
     */
    public static String formatDate(int year, int month, int date, int hours, int minutes) {
        char dateSeparator = '/';

        // Only this overload shows the time, and only for the default languages.
        int language = getLanguage();
        switch (language) {
            case Italian:
            case EuPortuguese:
            case Spanish:
            case French:
                // Falls through to the day/month/year return after the switch.
                dateSeparator = '/';
                break;
            case German:
                dateSeparator = '.';
                break;
            case SChinese:
            case TChinese:
            case Japanese:
            case Korean:
                return (NormalizeString(year) + dateSeparator + NormalizeString(month) + dateSeparator + NormalizeString(date));
            default:
                // e.g. "18:30 Mar 31, 2000"
                String sMonth = new java.text.DateFormatSymbols().getShortMonths()[month - 1];
                // For example 18, 30, 3, 31, 2000 gives "18:30 Mar 31, 2000".
                return (NormalizeString(hours) + ":" + NormalizeString(minutes) + " " + sMonth + " " + NormalizeString(date) + ", " + NormalizeString(year));
        }
        return (NormalizeString(date) + dateSeparator + NormalizeString(month) + dateSeparator + NormalizeString(year));
    }

    public static String formatDate(int year, int month, int date) {
        char dateSeparator = '/';
        int id = LanguageID;

        switch (id) {
            case Italian:
            case EuPortuguese:
            case Spanish:
            case French:
            case English:
                dateSeparator = '/';
                break;
            case SChinese:
            case TChinese:
            case Japanese:
            case Korean:
                // For example 2000, 3, 31 gives "2000/03/31".
                return (NormalizeString(year) + dateSeparator + NormalizeString(month) + dateSeparator + NormalizeString(date));
            case German:
                dateSeparator = '.';
                break;
            default:
                // EnglishOther reaches this month/day/year form.
                return (NormalizeString(month) + dateSeparator + NormalizeString(date) + dateSeparator + NormalizeString(year));
        }
        // For example German with 2000, 3, 31 gives "31.03.2000".
        return (NormalizeString(date) + dateSeparator + NormalizeString(month) + dateSeparator + NormalizeString(year));
    }

    public static String formatTime(int hours, int minutes, int seconds) {
        char timeSeparator = ':';
        int id = LanguageID;

        // Every language gives the same hours:minutes:seconds form.
        switch (id) {
            case Japanese:
            case Korean:
            case SChinese:
            case TChinese:
            default:
                return (NormalizeString(hours) + timeSeparator + NormalizeString(minutes) + timeSeparator + NormalizeString(seconds));
        }
    }

    /**
     * Add 0 prefix to make all ints 2 digits in length.
     */
    public static String NormalizeString(int a) {
        String returnString = String.valueOf(a);
        // Negative values are left unpadded; values of 100 or more are not shortened.
        if ((a < 10) && (a >= 0)) {
            returnString = "0" + returnString;
        }
        return (returnString);
    }

    /**
     * Separate a date string in the current language locale back into its
     * Y,M,D values.
     */
    public static String[] separateMDY(String date) {

        String[] Result = new String[3];

        String M = "";
        String D = "";
        String Y = "";

        // Any of '/', '.' or '-' separates the parts, whatever the language.
        StringTokenizer st = new StringTokenizer(date, "/.-");
        int language = getLanguage();

        switch (language) {
            case German:
            case Italian:
            case Spanish:
            case French:
            case English:
            case EuPortuguese:
                // dd.mm.yy
                if (st.hasMoreTokens()) {
                    D = st.nextToken();
                }
                if (st.hasMoreTokens()) {
                    M = st.nextToken();
                }
                if (st.hasMoreTokens()) {
                    Y = st.nextToken();
                }
                break;
            case SChinese:
            case TChinese:
            case Japanese:
            case Korean:
                if (st.hasMoreTokens()) {
                    Y = st.nextToken();
                }
                if (st.hasMoreTokens()) {
                    M = st.nextToken();
                }
                if (st.hasMoreTokens()) {
                    D = st.nextToken();
                }
                break;
            // Missing parts stay as empty strings rather than null.
            default:
                // mm/dd/yy:
                if (st.hasMoreTokens()) {
                    M = st.nextToken();
                }
                if (st.hasMoreTokens()) {
                    D = st.nextToken();
                }
                if (st.hasMoreTokens()) {
                    Y = st.nextToken();
                }
        }

        // Result is always year, month, day regardless of input order.
        Result[0] = Y;
        Result[1] = M;
        Result[2] = D;

        return (Result);
    }

    /**
     * Compare two date strings in the current language locale
     * and return a value suitable for the Comparable interface.
     */
    public static int compareDate(String aDate, String bDate) {
        String[] Tokens = separateMDY(aDate);
        // String comparison, so this works only on two-digit years; "05" is below "70" and becomes
        // "Z05", which sorts after any digit.
        if (Tokens[0].compareTo("70") < 0)// If the year is less than 70, it is year 2000+
        {
            Tokens[0] = "Z" + Tokens[0];    // for years >= 2000, add Z to make it look greater than 70)
        }
        // Parts are joined without padding, so "1" and "10" months compare as text, not
        // numerically.
        String newA = Tokens[0] + Tokens[1] + Tokens[2];
        Tokens = separateMDY(bDate);

        if (Tokens[0].compareTo("70") < 0)// If the year is less than 70, it is year 2000+
        {
            Tokens[0] = "Z" + Tokens[0];    // for years >= 2000, add Z to make it look greater than 70)
        }
        String newB = Tokens[0] + Tokens[1] + Tokens[2];
        return newA.compareTo(newB);
    }

    public static String formatString(String resource, String format) {
        // resource is assumed to contain a single %s, replace with format.
        int i = resource.indexOf("%s");
        if (-1 == i) {
            return (resource);
        }
        String first = resource.substring(0, i);
        String last = resource.substring(i + 2, resource.length());
        return (first + format + last);
    }

}
