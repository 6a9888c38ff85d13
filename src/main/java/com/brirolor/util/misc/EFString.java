/*
 * Defines the index constants and the static table for grouped interface texts. A subclass
 * constructor builds the table: the base constructor first replaces the static field with one new,
 * all-null array per group, sized by the NUM_ constants. The subclass constructor then writes a
 * text at each group and index it supports. getLocalizedStrings hands out one group's array from
 * whichever table was built last. Slot numbers restart at 0 in every group, so the same number
 * names different texts depending on the group it is paired with.
 */
package com.brirolor.util.misc;

/**
 * The class is abstract, so the table only comes into being when a subclass is constructed. Until
 * then getLocalizedStrings returns null.
 */
public abstract class EFString
{
    /**
     * Must equal the number of GROUP_ constants, one more than the highest (2), because the
     * constructor allocates exactly this many rows.
     */
    public final static int NUM_GROUPS = 3;

    /**
     * Group numbers are the row index into m_tStrings. STR_OK, ERR_ACCESSINGSERVER and
     * STR_DIRDLG_TITLE are all 0 and are told apart only by the group used with them.
     */
    public final static int GROUP_STR_COMMON = 0;
    public final static int GROUP_STR_ERRORS = 1;
    public final static int GROUP_STR_DIRDLG = 2;

    /**
     * One more than the highest STR_ index, STR_COPY_NOUN at 50. A new STR_ constant past 50 needs
     * this raised, or a subclass writing it throws ArrayIndexOutOfBoundsException.
     */
    public final static int NUM_STR_COMMON         =  51;

    public final static int STR_OK                 =   0;
    public final static int STR_CANCEL             =   1;
    public final static int STR_WARNING            =   2;
    public final static int STR_APPLY              =   3;
    public final static int STR_DONE               =   4;
    public final static int STR_ERROR              =   5;
    public final static int STR_EXIT               =   6;
    public final static int STR_INFORMATION        =   7;
    public final static int STR_PRINT              =   8;
    public final static int STR_NONE               =   9;
    public final static int STR_SAVE               =  10;
    public final static int STR_USERCANCELED      =  11;
    public final static int STR_TEST_PRINT        =  12;
    public final static int STR_IMPORT            =  13;
    public final static int STR_INPUT             =  14;
    public final static int STR_OUTPUT            =  15;
    public final static int STR_ADD               =  16;
    public final static int STR_REMOVE            =  17;
    public final static int STR_SAVEAS            =  18;
    public final static int STR_NOTIMPLEMENTED    =  19;
    public final static int STR_YES               =  20;
    public final static int STR_NO                =  21;
    public final static int STR_FILENAME          =  22;
    public final static int STR_NAME              =  23;
    public final static int STR_MODIFIED          =  24;
    public final static int STR_SELECTPROFILE     =  25;
    public final static int STR_UNKNOWN           =  26;
    public final static int STR_DESCRIPTION       =  27;
    public final static int STR_CONFLICT          =  28;
    public final static int STR_CONTINUE1         =  29;
    public final static int STR_CONTINUE2         =  30;
    public final static int STR_DEFAULT           =  31;
    public final static int STR_APPEAR_AS         =  32;
    public final static int STR_GLOBALSETTINGS    =  33;
    public final static int STR_GLOBALSETTINGSTITLE  =  34;
    public final static int STR_MEASURE           =  35;
    public final static int STR_DOTGAIN           =  36;
    public final static int STR_THREEDOTS         =  37;
    public final static int STR_COLON             =  38;
    public final static int STR_SAVELOCAL         =  39;
    public final static int STR_VIEW              =  40;
    public final static int STR_COPY              =  41;
    public final static int STR_OVERWRITE         =  42;
    public final static int STR_DETAIL            =  43;
    public final static int STR_PRINTJOB_SUBMITTED   =  44;
    public final static int STR_AUTOGRAY          =  45;
    public final static int STR_PROCEED	          =  46;
    public final static int STR_REFINE            =  47;
    public final static int STR_NEW               =   48;
    public final static int STR_MEASUREMENT       =   49;
    public final static int STR_COPY_NOUN         =   50;

    /**
     * Sized for the highest index the tables fill, 63 (the text after ERR_UNRESOLVABLE_CONSTRAIN at
     * 62), so the size is 64. Indices 19 to 21 and 63 have no constant, so those slots are never
     * named.
     */
    public final static int NUM_STR_ERRORS                     =   64;

    /**
     * Error numbers jump from 18 to 22, and no constant names 19, 20 or 21. The shown subclass
     * writes up to ERR_UNRESOLVABLE_CONSTRAIN at 62, so slot 63 and the unnamed slots read back as
     * null.
     */
    public  final static int ERR_ACCESSINGSERVER               =   0;
    public  final static int ERR_IMPORTDATA                    =   1;
    public  final static int ERR_LOADDATA                      =   2;
    public  final static int ERR_BADDATA                       =   3;
    public  final static int ERR_LOADDEVICEATTRIB              =   4;
    public  final static int ERR_EMPTYNAME                     =   5;
    public  final static int ERR_LOCKEDNAME                    =   6;
    public  final static int ERR_MISSING_SPLINEDATA            =   7;
    public  final static int ERR_MISSING_DMAXDATA              =   8;
    public  final static int ERR_FILE_NOTFOUND                 =   9;
    public  final static int ERR_ACCESSINGFILE                 =  10;
    public  final static int ERR_FILEALREADYEXISTS             =  11;
    public  final static int ERR_RENAMEFILE                    =  12;
    public  final static int ERR_FILETYPE_NOTSUPPORTED         =  13;
    public  final static int ERR_FAILED_DOWNLOAD_FILESPEC      =  14;
    public  final static int ERR_FAILED_READ_ICCHEADER         =  15;
    public  final static int ERR_NOT_ICCFILE                   =  16;
    public  final static int ERR_FAILED_READ_ICCTAGTABLE       =  17;
    public  final static int ERR_FAILED_READ_ICCFILE           =  18;
    public  final static int ERR_SET_DEFAULT_PROFILE_NOTALLOWED=  22;
    public  final static int ERR_DEFAULT_RGBSOURCE_PROFILE     =  23;
    public  final static int ERR_DEFAULT_OUTPUT_PROFILE        =  24;
    public  final static int ERR_INITIALIZE_COLOREDITOR        =  25;
    public  final static int ERR_LOADING_COLOREDITOR           =  26;
    public  final static int ERR_RUNNING_COLOREDITOR           =  27;
    public  final static int ERR_LOADING_MEASUREMENT           =  28;
    public  final static int ERR_PRINTING_MEASUREMENT          =  29;
    public  final static int ERR_LOADING_SCANMODULE            =  30;
    public  final static int ERR_INVALID_MEASUREMENT           =  31;
    public  final static int ERR_GETTING_PRINTOPT              =  32;
    public  final static int ERR_APPLY_CALIB                   =  33;
    public  final static int ERR_REMOVE_CALIB                  =  34;
    public  final static int ERR_DEACTIVATE_SERVICE            =  35;
    public  final static int ERR_ACTIVATE_SERVICE              =  36;
    public  final static int ERR_LOGON2SERVER                  =  37;
    public  final static int ERR_ALREADYCONNECTED              =  38;
    public  final static int ERR_LOAD_CHOOSER                  =  39;
    public  final static int ERR_IN_CHOOSER                    =  40;
    public  final static int ERR_INITIALIZE_CHOOSER            =  41;
    public  final static int ERR_LOAD_CMPLUGIN                 =  42;
    public  final static int ERR_IN_CMPLUGIN                   =  43;
    public  final static int ERR_NOPTS_INCURVE                 =  44;
    public  final static int ERR_INVALID_IMPORT_DATA           =  45;
    public  final static int ERR_ASSOC_CALSET_OUTPROFILE       =  46;
    public  final static int ERR_ASSOC_CALSET_OUTPROFILE_PRINT =  47;
    public  final static int ERR_CALIPS_NOT_FOUND              =  48;
    public  final static int ERR_NONMATCH_IMPORT_DATA          =  49;
    public  final static int ERR_SERVICE_NOT_AVAILABLE         =  50;
    public  final static int ERR_SERVICE_SERVER                =  51;
    public  final static int ERR_WRITING_FILE                  =  52;
    public  final static int ERR_INIT_COLORED_VIEW_MEAS        =  53;
    public  final static int ERR_LOAD_COLORED_VIEW_MEAS        =  54;
    public  final static int ERR_RUN_COLORED_VIEW_MEAS         =  55;
    public  final static int ERR_CALIBPS_NOT_FOUND             =  56;
    public  final static int ERR_PRINTING_COMPPAGE             =  57;
    public  final static int ERR_DEL_MEAS_DATA                 =  58;
    public  final static int ERR_DIR_NOT_EXISTS                =  59;
    public  final static int ERR_FILE_IN_USE                   =  60;
    public  final static int ERR_INVALID_IMPORTDATA_4_MEAS     =  61;
    /**
     * Highest named error index. A constant added beyond 63 would also need NUM_STR_ERRORS raised.
     */
    public  final static int ERR_UNRESOLVABLE_CONSTRAIN     =  62;

    /**
     * One more than the highest dialog index, STR_DIRDLG_DRIVES at 2.
     */
    public final static int NUM_STR_DIRDLG = 3;

    public final static int STR_DIRDLG_TITLE = 0;
    public final static int STR_DIRDLG_DIR = 1;
    public final static int STR_DIRDLG_DRIVES = 2;

    /**
     * Static, so one table is shared by every instance and subclass. It stays null until the first
     * construction and is reassigned by each later one.
     */
    protected static String[][] m_tStrings = null;

    public EFString()
    {
        // The zero-length inner arrays are each replaced in the next three lines, leaving every
        // group with its own size and all slots null.
        m_tStrings = new String[NUM_GROUPS][0];
        m_tStrings[GROUP_STR_COMMON] = new String[NUM_STR_COMMON];
        m_tStrings[GROUP_STR_ERRORS] = new String[NUM_STR_ERRORS];
        m_tStrings[GROUP_STR_DIRDLG] = new String[NUM_STR_DIRDLG];
    }

    /**
     * Returns the group's array object itself rather than a copy, so a caller writing into it
     * changes what other callers read until the next construction replaces the table. For example,
     * after new EFSpanish(), getLocalizedStrings(GROUP_STR_ERRORS)[ERR_NOT_ICCFILE] is the Spanish
     * profile-read text, while index 20 of the same array is null.
     */
    public static String[] getLocalizedStrings(int iGroup)
    {
        // The null test covers calls made before any subclass is constructed, and the length test
        // returns null for a group of 3 or more. Only the upper bound is checked, so a negative
        // group number throws ArrayIndexOutOfBoundsException.
        if (m_tStrings != null && iGroup < m_tStrings.length)
            return m_tStrings[iGroup];
        else
            return null;
    }
}
