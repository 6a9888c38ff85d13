/*
 * Collects the shared constants of a plugin server protocol: service codes, command names, dataset
 * ids, spot-color function names and keys, color space and color ids, property names, and event
 * classes, actions and scan states. The class is abstract and every member is static, so callers
 * read values through the class name and never need an instance. Its logic is small: getColorID
 * turns a color space plus a zero-based channel index into a color id by looking the space up in
 * COLOR_ID_MAP, and isOriginalDMaxClass tests whether a dataset id is one of three simulation
 * sub-ids.
 */
package com.brirolor.plugins.server;

public abstract class CBServerDefs {
    public static final long MEAS_VERS_FLAMINGO = 196608;
    /**
     * Service codes are four-character strings, and COMMAND_UNKNOWN below uses the same width. The
     * command names that follow are longer strings with a "CM" prefix, so a service code and a
     * command name never share a value.
     */
    public static final String SERVICE_SYSTEM = "SYST";
    public static final String SERVICE_CALIB = "FCAL";
    public static final String SERVICE_ICCMGR = "ICCM";
    public static final String SERVICE_CLREDIT = "EDIT";
    public static final String SERVICE_GLOBALSETTING = "CSET";
    public static final String SERVICE_SPOTCOLOR = "SPOT";
    public static final String COMMAND_UNKNOWN = "????";
    public static final String COMMAND_APPLYCALIB = "CMApplyCalib";
    public static final String COMMAND_REVERTCALIB = "CMRevertCalib";
    public static final String COMMAND_PRINT = "CMPrint";
    public static final String COMMAND_FACTORYRESET = "CMRestoreFactory";
    public static final String COMMAND_MEASURE = "CMMeasure";
    public static final String COMMAND_SCAN = "CMScan";
    public static final String COMMAND_SCANSTATUS = "CMScanStatus";
    public static final String COMMAND_SCANCANCEL = "CMScanCancel";
    /**
     * Dataset ids are grouped by hundreds. Each category takes one block and uses the round number
     * as its own id: 100 device, 200 instrument, 300 measurement, 400 target, 500 simulation, 600
     * ICC, 700 calibration, 900 misc, and 1000 spot. Its members count up from base+1. Device
     * attributes form a second block inside the device range, starting at 150. Zero is kept for an
     * unknown dataset.
     */
    public static final int DATASET_UNKNOWN = 0;
    public static final int DATASET_DEVICE = 100;
    public static final int DATASET_DEVICE_PAPERSIZES = 101;
    public static final int DATASET_DEVICE_PAPERTRAYS = 102;
    public static final int DATASET_DEVICE_PAGEORIENTATIONS = 103;
    public static final int DATASET_DEVICE_COMPPAGE = 104;
    public static final int DATASET_DEVICE_USERPAGE = 105;
    public static final int DATASET_DEVICE_MEASPAGE = 106;
    /**
     * DATASET_DEVICE_ATTRIBUTES sits at 150, so the attribute ids 151-159 stay apart from the
     * device ids 101-106 even though both lie in the 100 block.
     */
    public static final int DATASET_DEVICE_ATTRIBUTES = 150;
    public static final int DATASET_DEVATTR_UNKNOWN = 151;
    public static final int DATASET_DEVATTR_PAPERSIZES = 152;
    public static final int DATASET_DEVATTR_PAPERTRAYS = 153;
    public static final int DATASET_DEVATTR_LAYOUTS = 154;
    public static final int DATASET_DEVATTR_SOURCESPACES = 155;
    public static final int DATASET_DEVATTR_NUMSTRIPS = 156;
    public static final int DATASET_DEVATTR_NUMPATCHES = 157;
    public static final int DATASET_DEVATTR_ROLLSELECT = 158;
    public static final int DATASET_DEVATTR_MEDIAWIDTH = 159;
    public static final int DATASET_INSTRUMENT = 200;
    public static final int DATASET_INSTRUMENT_PRINTOPTIONS = 201;
    public static final int DATASET_MEAS = 300;
    public static final int DATASET_MEAS_METHOD = 301;
    public static final int DATASET_MEAS_SETTINGS = 302;
    public static final int DATASET_MEAS_INFO = 303;
    public static final int DATASET_MEAS_DATANAME = 304;
    public static final int DATASET_MEAS_PAGENAME = 305;
    public static final int DATASET_MEAS_SETGRP_COMBO = 306;
    public static final int DATASET_MEAS_SETGRP_HEADING = 307;
    public static final int DATASET_MEAS_SETGRP_ITEM = 308;
    public static final int DATASET_MEAS_DATANAME2COMBO = 309;
    public static final int DATASET_TARG = 400;
    /**
     * Only the last three of these simulation sub-ids (503, 504, 505) count as true in
     * isOriginalDMaxClass. The block id 500 and the sub-ids 501 and 502 give false.
     */
    public static final int DATASET_SIM = 500;
    public static final int DATASET_SIM_GLOBAL = 501;
    public static final int DATASET_SIM_FAST = 502;
    public static final int DATASET_SIM_BETR = 503;
    public static final int DATASET_SIM_DEFG = 504;
    public static final int DATASET_SIM_S4X4 = 505;
    public static final int DATASET_ICC = 600;
    public static final int DATASET_ICC_GROUP = 601;
    public static final int DATASET_ICC_HEADER = 602;
    public static final int DATASET_ICC_PROFILE = 603;
    public static final int DATASET_ICC_SETTING = 604;
    public static final int DATASET_ICC_GLOBAL = 605;
    public static final int DATASET_ICC_CREATEPROFILE = 606;
    public static final int DATASET_ICC_GROUP_ASSOCIATIONS = 607;
    public static final int DATASET_ICC_GROUP_PERMISSIONS = 608;
    public static final int DATASET_ICC_LOCK = 609;
    public static final int DATASET_CALIB = 700;
    public static final int DATASET_CALIB_GLOBAL = 701;
    public static final int DATASET_MISC = 900;
    public static final int DATASET_MISC_PRINTJOBNAME = 901;
    public static final int DATASET_MISC_SYSTEMSERVICE = 902;
    public static final int DATASET_MISC_USERNAME = 903;
    public static final int DATASET_MISC_SYSTEMVERSIONS = 904;
    public static final int DATASET_MISC_CVTCLRVAL = 904;
    public static final int DATASET_MISC_CVTCLRARRAY = 905;
    public static final int DATASET_SPOT = 1000;
    /**
     * Spot function names are matched as exact strings. Some values carry a "SPOT_" prefix in the
     * string itself and some don't, and SPOT_GETVARIATIONS has a value that differs from its
     * constant name. Always compare against the constant, never against its name.
     */
    public static final String SPOT_FUNC_NAME = "SPOT_FUNC_NAME";
    public static final String SPOT_OPENTABLE = "OPENTABLE";
    public static final String SPOT_CREATETABLE = "CREATETABLE";
    public static final String SPOT_CLOSETABLE = "CLOSETABLE";
    public static final String SPOT_GETPRIORITYLIST = "GETPRIORITYLIST";
    public static final String SPOT_SETPRIORITYLIST = "SETPRIORITYLIST";
    public static final String SPOT_GETPREFICES = "GETPREFICES";
    public static final String SPOT_SETPREFIX = "SETPREFIX";
    public static final String SPOT_GETSUFFICES = "GETSUFFICES";
    public static final String SPOT_SETSUFFIX = "SETSUFFIX";
    public static final String SPOT_GETCOLORCOUNT = "GETCOLORCOUNT";
    public static final String SPOT_GETALLSWATCHES = "GETALLSWATCHES";
    public static final String SPOT_GETSWATCHES = "GETSWATCHES";
    public static final String SPOT_EDITSWATCHES = "EDITSWATCHES";
    public static final String SPOT_ADDSWATCHES = "ADDSWATCHES";
    public static final String SPOT_ADDSWATCHESAT = "ADDSWATCHESAT";
    public static final String SPOT_DELSWATCHES = "DELSWATCHES";
    public static final String SPOT_RENAMESWATCHES = "RENAMESWATCHES";
    public static final String SPOT_REORDERSWATCHES = "REORDERSWATCHES";
    public static final String SPOT_SAVETABLE = "SAVETABLE";
    public static final String SPOT_REVERTTABLE = "REVERTTABLE";
    public static final String SPOT_REVERTSWATCHES = "REVERTSWATCHES";
    public static final String SPOT_CMYKTOLAB = "CMYKTOLAB";
    public static final String SPOT_LABTOCMYK = "LABTOCMYK";
    public static final String SPOT_GETVARIATIONS = "GETSUBSETVARIATIONS";
    public static final String SPOT_PRINTSPOTTABLE = "SPOT_PRINTSPOTTABLE";
    public static final String SPOT_PRINTVARIATIONS = "SPOT_PRINTVARIATIONS";
    public static final String SPOT_SETOUTPUTPROFILE = "SPOT_SETOUTPUTPROFILE";
    public static final String SPOT_GETPAPERSIZES = "SPOT_GETPAPERSIZES";
    public static final String SPOT_GETPAPERTRAYS = "SPOT_GETPAPERTRAYS";
    public static final String SPOT_RENAMENAMEDCOLOR = "SPOT_RENAMENAMEDCOLOR";
    public static final String SPOT_ISSPOTTABLEOPEN = "SPOT_ISSPOTTABLEOPEN";
    public static final String SPOT_ISNAMEDCLRDESCONFLICT = "SPOT_ISNAMEDCLRDESCONFLICT";
    /**
     * The first group of spot keys uses bare words as values. The later keys repeat their full
     * constant name as the value. Both forms are plain strings, so a lookup must use the exact
     * value.
     */
    public static final String SPOT_KEY_OUTPUTDATA = "OUTPUTDATA";
    public static final String SPOT_KEY_INPUTDATA = "INPUTDATA";
    public static final String SPOT_KEY_NAMECOLOR = "NAMECOLOR";
    public static final String SPOT_KEY_DESCRIPTION = "DESCRIPTION";
    public static final String SPOT_KEY_SWATCHNAME = "SWATCHNAME";
    public static final String SPOT_KEY_PREFIX = "PREFIX";
    public static final String SPOT_KEY_SUFFIX = "SUFFIX";
    public static final String SPOT_KEY_LEVEL = "LEVEL";
    public static final String SPOT_KEY_PRINTSTYLE = "PRINTSTYLE";
    public static final String SPOT_KEY_REVERTMETHOD = "REVERTMETHOD";
    public static final String SPOT_KEY_OUTPUTPROFILE = "OUTPUTPROFILE";
    public static final String SPOT_KEY_FIXUNSIGNED = "SPOT_KEY_FIXUNSIGNED";
    public static final String SPOT_KEY_GRADATIONLEVEL = "SPOT_KEY_GRADATIONLEVEL";
    public static final String SPOT_KEY_LAB = "SPOT_KEY_LAB";
    public static final String SPOT_KEY_CMYK = "SPOT_KEY_CMYK";
    public static final String SPOT_KEY_NUMADDSWATCHESAT = "SPOT_KEY_NUMADDSWATCHESAT";
    public static final String SPOT_KEY_ADDSWATCHESATINDEX = "SPOT_KEY_ADDSWATCHESATINDEX";
    public static final String SPOT_KEY_PRINTALL = "SPOT_KEY_PRINTALL";
    public static final String SPOT_KEY_WITHTINT = "SPOT_KEY_WITHTINT";
    public static final String SPOT_KEY_PPD = "SPOT_KEY_PPD";
    public static final String SPOT_KEY_PAGENAME = "SPOT_KEY_PAGENAME";
    /**
     * Group names are bare upper-case words. GROUP_ALL is one more value alongside the others and
     * is not built from them.
     */
    public static final String GROUP_RGBSOURCE = "RGBSOURCE";
    public static final String GROUP_SIMULATION = "SIMULATION";
    public static final String GROUP_OUTPUT = "OUTPUT";
    public static final String GROUP_ALL = "ALL";
    public static final String GROUP_NAMEDCOLOR = "NAMEDCOLOR";
    /**
     * Color space ids follow the dataset pattern. Each family takes a round hundred, and its
     * variants count up from it: the four CMYK variants are 101 to 104, and the visual ones are
     * 901 to 903. In COLOR_ID_MAP every CMYK variant has the same four color ids as plain CMYK
     * (100).
     */
    public static final int COLORSPACE_UNKNOWN = 0;
    public static final int COLORSPACE_CMYK = 100;
    public static final int COLORSPACE_CMYK_T_1 = 101;
    public static final int COLORSPACE_CMYK_T_4 = 102;
    public static final int COLORSPACE_CMYK_A_1 = 103;
    public static final int COLORSPACE_CMYK_A_4 = 104;
    public static final int COLORSPACE_RGB = 200;
    public static final int COLORSPACE_CMY = 300;
    public static final int COLORSPACE_CMYKcm = 400;
    public static final int COLORSPACE_CMYKOG = 500;
    public static final int COLORSPACE_BLACK = 600;
    public static final int COLORSPACE_LAB = 700;
    public static final int COLORSPACE_XYZ = 800;
    public static final int COLORSPACE_VISUAL = 900;
    public static final int COLORSPACE_VLIMITS = 901;
    public static final int COLORSPACE_VGRAY = 902;
    public static final int COLORSPACE_VALL = 903;
    public static final int COLORSPACE_PERC_PERC = 1000;
    /**
     * Color ids inside a space count from 1, so COLORID_UNKNOWN (0) can't clash with a real id.
     * getColorID returns this value when it finds nothing.
     */
    public static final int COLORID_UNKNOWN = 0;
    /**
     * Each NUMCOLORS constant gives the channel count of a space. For the spaces that appear in
     * COLOR_ID_MAP, it equals the second column of that row: 4 for CMYK, 3 for RGB and CMY, 6 for
     * CMYKcm and CMYKOG, and 1 for black.
     */
    public static final int COLORSPACE_CTP_NUMCOLORS = 1;
    public static final int COLORSPACE_CMYK_NUMCOLORS = 4;
    public static final int COLORID_CMYK_CYAN = 1;
    public static final int COLORID_CMYK_MAGENTA = 2;
    public static final int COLORID_CMYK_YELLOW = 3;
    public static final int COLORID_CMYK_BLACK = 4;
    public static final int COLORSPACE_RGB_NUMCOLORS = 3;
    public static final int COLORID_RGB_RED = 1;
    public static final int COLORID_RGB_GREEN = 2;
    public static final int COLORID_RGB_BLUE = 3;
    public static final int COLORSPACE_CMY_NUMCOLORS = 3;
    public static final int COLORID_CMY_CYAN = 1;
    public static final int COLORID_CMY_MAGENTA = 2;
    public static final int COLORID_CMY_YELLOW = 3;
    public static final int COLORSPACE_CMYKcm_NUMCOLORS = 6;
    public static final int COLORID_CMYKcm_CYAN = 1;
    public static final int COLORID_CMYKcm_MAGENTA = 2;
    public static final int COLORID_CMYKcm_YELLOW = 3;
    public static final int COLORID_CMYKcm_BLACK = 4;
    public static final int COLORID_CMYKcm_LTCYAN = 5;
    public static final int COLORID_CMYKcm_LTMAGENTA = 6;
    public static final int COLORSPACE_CMYKOG_NUMCOLORS = 6;
    public static final int COLORID_CMYKOG_CYAN = 1;
    public static final int COLORID_CMYKOG_MAGENTA = 2;
    public static final int COLORID_CMYKOG_YELLOW = 3;
    public static final int COLORID_CMYKOG_BLACK = 4;
    public static final int COLORID_CMYKOG_ORANGE = 5;
    public static final int COLORID_CMYKOG_GREEN = 6;
    public static final int COLORSPACE_BLACK_NUMCOLORS = 1;
    public static final int COLORID_BLACK_BLACK = 1;
    /**
     * These data keys are mostly four-letter codes. LOCKOPT_NO_OP below is five letters long, so
     * code that assumes a fixed width of four would cut it short.
     */
    public static final String PLUGINKEY_SERVICENAME = "PKSN";
    public static final String DATAKEY_MEASDATANAME = "DKMD";
    public static final String DATAKEY_ICCGROUP = "DKIG";
    public static final String DATAKEY_ICCPROFILEDESC = "DKID";
    public static final String DATAKEY_INSTRPRTOPT = "IPOK";
    public static final String DATAKEY_INSTRTYPE = "DKIT";
    public static final String DATAKEY_ICCOUTPROFILESPEC = "IOPS";
    public static final String DATAKEY_LOCKOPT = "LOCK";
    public static final String LOCKOPT_SHAREDLOCK = "LKSH";
    public static final String LOCKOPT_UNLOCKED = "LKUN";
    public static final String LOCKOPT_NO_OP = "LKNOP";
    public static final String DATAKEY_GROUP_OPT = "GOPT";
    public static final String DATAKEY_GROUP_DEFFILE = "GDEF";
    public static final String EFI_AUTOGRAY = "EFI_AUTOGRAY";
    public static final String NOT_EFI_AUTOGRAY = "NOT_EFI_AUTOGRAY";
    /**
     * Page types start at 0 for undefined, and each real type takes the next integer, up to 4.
     */
    public static final int PRINT_PAGETYPE_UNDEFINED = 0;
    public static final int PRINT_PAGETYPE_PATCHES = 1;
    public static final int PRINT_PAGETYPE_COMPARISON = 2;
    public static final int PRINT_PAGETYPE_USERCOMP = 3;
    public static final int PRINT_PAGETYPE_CTP = 4;
    /**
     * Instrument identifiers are strings that repeat their constant name. INSTR_GR_EYE1 is the
     * exception, because its value adds "EFI" to the name, so match it by the constant.
     */
    public static final String INSTR_XR_UNK = "INSTR_XR_UNK";
    public static final String INSTR_XR_DTP32 = "INSTR_XR_DTP32";
    public static final String INSTR_MGI_MOUSE = "INSTR_MGI_MOUSE";
    public static final String INSTR_EFI_SPEC = "INSTR_EFI_SPEC";
    public static final String INSTR_XR_404 = "INSTR_XR_404";
    public static final String INSTR_XR_408 = "INSTR_XR_408";
    public static final String INSTR_XR_40X = "INSTR_XR_40X";
    public static final String INSTR_XR_DTP41 = "INSTR_XR_DTP41";
    public static final String INSTR_TOP_CM1000 = "INSTR_TOP_CM1000";
    public static final String INSTR_COPIER_ACAL1 = "INSTR_COPIER_ACAL1";
    public static final String INSTR_COPIER_ACAL2 = "INSTR_COPIER_ACAL2";
    public static final String INSTR_UMAX610S_ACAL1 = "INSTR_UMAX610S_ACAL1";
    public static final String INSTR_UMAX610S_ACAL2 = "INSTR_UMAX610S_ACAL2";
    public static final String INSTR_GR_UNKNOWN = "INSTR_GR_UNKNOWN";
    public static final String INSTR_GR_196 = "INSTR_GR_196";
    public static final String INSTR_VS_VCAL1 = "INSTR_VS_VCAL1";
    public static final String INSTR_GEN_DENS_T = "INSTR_GEN_DENS_T";
    public static final String INSTR_GEN_DENS_A = "INSTR_GEN_DENS_A";
    public static final String INSTR_GEN_CIEXYZ = "INSTR_GEN_CIEXYZ";
    public static final String INSTR_GEN_CIELAB = "INSTR_GEN_CIELAB";
    public static final String INSTR_GEN_RGB = "INSTR_GEN_RGB";
    public static final String INSTR_CPR_CC1 = "INSTR_CPR_CC1";
    public static final String INSTR_GR_CCDOT4 = "INSTR_GR_CCDOT4";

    public static final String INSTR_GR_EYE1 = "INSTR_GR_EFIEYE1";
    public static final String INSTR_GR_STDEYE1 = "INSTR_GR_STDEYE1";
    /**
     * These four fields are static but not final. Unlike the constants around them, their values
     * are whatever was last assigned, not fixed when the class loads.
     */
    public static String INSTR_CPR_AG1 = "INSTR_CPR_AG1";
    public static String PROP_AUTOGRAY_MEASPAGES = "INSTR_PAGE_AG";
    public static String PROP_AUTOGRAY_DPI = "PROP_AUTOGRAY_DPI";
    public static String PROP_AUTOGRAY_TIMEOUT = "PROP_AUTOGRAY_TIMEOUT";
    public static String PROP_AUTOGRAY_PAGEDESC = "PROP_AUTOGRAY_PAGEDESC";
    /**
     * The two scale modes are numbered 1 and 2, with no zero value. A field left at Java's default
     * of 0 therefore matches neither mode.
     */
    public static final int SCALE_RELATIVE = 1;
    public static final int SCALE_ABSOLUTE = 2;
    /**
     * Measurement types run from 0 to 2, and measurement styles run from 0 (uncalibrated) to 6.
     * Both sets start at zero, so a default int reads as MEASTYPE_MEASUREMENT or MEASSTYLE_UNCAL.
     */
    public static final int MEASTYPE_MEASUREMENT = 0;
    public static final int MEASTYPE_GOAL = 1;
    public static final int MEASTYPE_SIMULATION = 2;
    public static final int MEASSTYLE_UNCAL = 0;
    public static final int MEASSTYLE_VERIFY = 1;
    public static final int MEASSTYLE_SET = 2;
    public static final int MEASSTYLE_BETR = 3;
    public static final int MEASSTYLE_DEFG = 4;
    public static final int MEASSTYLE_FAST = 5;
    public static final int MEASSTYLE_GLOBAL = 6;
    public static final String CAL_SMOOTH = "CAL_SMOOTH";
    public static final String CAL_ACCURATE = "CAL_ACCURATE";
    public static final String CAL_WHITETOPAPER = "CAL_WHITETOPAPER";
    public static final String CAL_VISUAL = "CAL_VISUAL";
    /**
     * Most property names are short codes with a "P_" prefix and a group tag, such as SYST, ICGP,
     * SETS or INSTR. PROP_SETTINGS_MIXEDMEDIA is a dotted path instead, and
     * PROP_MASTER_CONCATENATE and the PVAL_ values have no prefix.
     */
    public static final String PROP_SYSTEM = "P_SYST";
    public static final String PROP_SYSTEM_SERVICES = "P_SYST_SRVC";
    public static final String PROP_SYSTEM_VERSIONS = "P_SYST_SYVR";
    public static final String PROP_SYSTEM_PAGEDESC = "P_SYST_PGDESC";
    public static final String PROP_SYSTEM_USERS = "P_SYST_USER";
    public static final String PROP_SYSTEM_USERSERVICE = "P_SYST_USRSRVC";
    public static final String PROP_SYSTEM_USERNAME = "P_SYST_USRNAME";
    public static final String PROP_SYSTEM_SIMSTYLES = "P_SYST_SIMSTYLES";
    public static final String PROP_SYSTEM_ALLUSERENDER = "P_SYST_ALLUSEREN";
    public static final String PROP_SYSTEM_CALIBSET = "P_SYST_CALIBSET";
    public static final String PROP_SYSTEM_SHOWMEASSIZE = "P_SYST_SHOWMEASSIZE";
    public static final String PROP_SYSTEM_SHOWTIME = "P_SYST_SHOWTIME";
    public static final String PROP_SYSTEM_TIMEOUT = "P_SYST_TIMEOUT";
    public static final String PROP_SYSTEM_PINGTIMEOUT = "P_SYST_PINGTIMEOUT";
    public static final String PROP_SYSTEM_MASTERLINK = "P_SYST_MASTERLINK";
    public static final String PROP_ICCGROUP = "P_ICGP";
    public static final String PROP_ICCGROUP_UPLOAD = "P_ICGP_UP";
    public static final String PROP_ICCGROUP_DOWNLOAD = "P_ICGP_DOWN";
    public static final String PROP_ICCGROUP_EDITABLE = "P_ICGP_EDIT";
    public static final String PROP_ICCGROUP_ASSOCIATIONS = "P_ICGP_ASSC";
    public static final String PROP_ICCGROUP_PERMISSIONS = "P_ICGP_PERM";
    public static final String PROP_SETTINGS_RGBSOURCEDEFAULT = "P_SETS_DFRGSC";
    public static final String PROP_SETTINGS_RGBSOURCEFACTORY = "P_SETS_FTRGSC";
    public static final String PROP_SETTINGS_CMYKSIMDEFAULT = "P_SETS_DFCYSM";
    public static final String PROP_SETTINGS_CMYKSIMFACTORY = "P_SETS_FTCYSM";
    public static final String PROP_SETTINGS_OUTPUTDEFAULT = "P_SETS_DFOUT";
    public static final String PROP_SETTINGS_OUTPUTFACTORY = "P_SETS_FTOUT";
    public static final String PROP_SETTINGS_RGBSEPARATION = "P_SETS_RGSEP";
    public static final String PROP_SETTINGS_RGBSEPFACTORY = "P_SETS_FTRGSEP";
    public static final String PROP_SETTINGS_RGBTEMPLATE = "P_SETS_RGSEPTMP";
    public static final String PROP_SETTINGS_MIXEDMEDIA = "SYSTEM.SETTINGS.CURRENT.USEMIXEDMEDIA";
    public static final String PROP_SETTINGS_CMYKSIMUSTYLE = "P_SETS_CMYKSIMSTYL";
    public static final String PROP_SETTINGS_CMYKSIMUSTYLEFACTORY = "P_SETS_FTCMYKSIMSTYL";
    public static final String PROP_SETTINGS_DEFAULTCRD = "P_SETS_DEFCRD";
    public static final String PROP_SETTINGS_DEFAULTCRDFACTORY = "P_SETS_FTDEFCRD";
    public static final String PROP_SETTINGS_CRDTEMPLATE = "P_SETS_CRDTMP";
    public static final String PROP_SETTINGS_EXTENDBLACK = "P_SETS_EXTBLK";
    public static final String PROP_SETTINGS_EXTENDBLACKFACTORY = "P_SETS_FTEXTBLK";
    public static final String PROP_SETTINGS_BLACKOVERPRINT = "P_SETS_BLKOVP";
    public static final String PROP_SETTINGS_BLACKOVERPRINTFACTORY = "P_SETS_FTBLKOVP";
    public static final String PROP_SETTINGS_NEWBLACKOVERPRINTFACTORY = "P_SETS_NEWFTBLKOVP";
    public static final String PROP_SETTINGS_SPOTMATCH = "P_SETS_SPTMCH";
    public static final String PROP_SETTINGS_SPOTMATCHFACTORY = "P_SETS_FTSPTMCH";
    public static final String PROP_SETTINGS_PAPERSIMULATION = "P_SETS_PAPERSIMU";
    public static final String PROP_SETTINGS_PAPERSIMUFACTORY = "P_SETS_PAPERSIMUFACT";
    public static final String PROP_ICCPROF_OUTPUTDATANANE = "P_ICPR_OUTDN";
    public static final String PROP_CALINSTR = "P_INSTR";
    public static final String PROP_CALINSTR_SCANDPI = "P_INSTR_SCANDPI";
    public static final String PROP_CALINSTR_AUTOCAL2 = "P_INSTR_ACAL2";
    public static final String PROP_CALINSTR_AUTOCALCENTER = "P_INSTR_ACALC";
    public static final String PROP_CALINSTR_MEASPAGES = "P_INSTR_PAGES";
    public static final String PROP_CALINSTR_ACALTIMEOUT = "P_INSTR_ACALTO";
    public static final String PROP_CALINSTR_SCANPAGES = "P_INSTR_SCANPAGES";
    public static final String PROP_CALB_SHOWCALIBPS = "P_CALIB_SHOWCALIBPS";
    public static final String PROP_SETGRP_HEADING = "P_STGP_HD";
    public static final String PROP_SETGRP_ITEM = "P_STGP_IT";
    public static final String PROP_SETGRP_SHOWABLE = "P_STGP_SHOW";
    public static final String PROP_SETGRP_CONSTRAINTS = "P_STGP_CONSTR";
    public static final String PROP_MASTER_CONCATENATE = "CONCATENATE";
    public static final String PVAL_ENABLED = "V_ENB";
    public static final String PVAL_DISABLED = "V_DSB";
    public static final String PVAL_RGBSEP_SIM = "SEPSIM";
    /**
     * Event classes are spaced 10 apart from 1000 to 1070, with 2000 and 3000 set apart from them.
     * The general actions run from 1 to 8, and the internal actions from 100 to 310. The two
     * action ranges don't overlap, so one int can hold either kind without ambiguity.
     */
    public static final int EVENT_CLASS_USER = 1000;
    public static final int EVENT_CLASS_SYSTEM = 1010;
    public static final int EVENT_CLASS_FCAL = 1020;
    public static final int EVENT_CLASS_DATANAME = 1030;
    public static final int EVENT_CLASS_DATASET = 1040;
    public static final int EVENT_CLASS_ICCM = 1050;
    public static final int EVENT_CLASS_PROPERTY = 1060;
    public static final int EVENT_CLASS_SCAN = 1070;
    public static final int EVENT_CLASS_PRINT_JOB_DONE = 2000;
    public static final int EVENT_ACTION_ADDED = 1;
    public static final int EVENT_ACTION_DELETED = 2;
    public static final int EVENT_ACTION_RENAMED = 3;
    public static final int EVENT_ACTION_TOGGLED = 4;
    public static final int EVENT_ACTION_REPLACED = 5;
    public static final int EVENT_ACTION_CHANGED = 6;
    public static final int EVENT_ACTION_STATUS = 7;
    public static final int EVENT_ACTION_DONTCARE = 8;
    public static final int EVENT_CLASS_INTERNAL = 3000;
    public static final int EVENT_ACTION_ACTIVATESERVICE = 100;
    public static final int EVENT_ACTION_UPDATEUI = 200;
    public static final int EVENT_ACTION_SERVER_DOWN = 300;
    public static final int EVENT_ACTION_SERVER_UP = 301;
    public static final int EVENT_ACTION_CONNECTED = 302;
    public static final int EVENT_ACTION_DISCONNECTED = 303;
    public static final int EVENT_ACTION_TIMEOUT = 310;
    /**
     * Scan statuses are negative for unknown (-2) and error (-1), zero for OK, and positive for
     * stages up to cancelled (6). A test of "status < 0" therefore picks out the failure states.
     */
    public static final int EVENT_SCANSTATUS_UNKNOWN = -2;
    public static final int EVENT_SCANSTATUS_ERROR = -1;
    public static final int EVENT_SCANSTATUS_OK = 0;
    public static final int EVENT_SCANSTATUS_WAITING = 1;
    public static final int EVENT_SCANSTATUS_IN_PROCESS = 2;
    public static final int EVENT_SCANSTATUS_ACAL_PROCESSING = 3;
    public static final int EVENT_SCANSTATUS_SAVING_ACAL_DATA = 4;
    public static final int EVENT_SCANSTATUS_CANCELLING = 5;
    public static final int EVENT_SCANSTATUS_CANCELLED = 6;
    private static final String DEBUG_CLASS = "CBServerDefs";
    private static final boolean DBGMSG_ENABLED = false;
    /**
     * getColorID reads a row through these offsets and trusts the count column to bound its reads.
     * So every row must be exactly 2 + count long.
     */
    private static final int CIDMAP_SPACEID = 0;
    private static final int CIDMAP_NUMCOLORS = 1;
    /**
     * Names the offsets into a COLOR_ID_MAP row: space id at 0, color count at 1, first color id
     * at 2.
     */
    private static final int CIDMAP_COLORID_1 = 2;
    // Each row: color space, number of colors, then the color ids of that space.
    private static final int[][] COLOR_ID_MAP = {{100, 4, 1, 2, 3, 4}, {101, 4, 1, 2, 3, 4}, {102, 4, 1, 2, 3, 4}, {103, 4, 1, 2, 3, 4}, {104, 4, 1, 2, 3, 4}, {200, 3, 1, 2, 3}, {300, 3, 1, 2, 3}, {400, 6, 1, 2, 3, 4, 5, 6}, {500, 6, 1, 2, 3, 4, 5, 6}, {1000, 1, 4}, {600, 1, 4}};

    /**
     * Returns true only for DATASET_SIM_BETR (503), DATASET_SIM_DEFG (504) and DATASET_SIM_S4X4
     * (505). Every other int gives false, including the simulation block id 500 and the sub-ids
     * 501 and 502.
     */
    public static boolean isOriginalDMaxClass(int iClassID) {
        switch (iClassID) {
            case DATASET_SIM_BETR:
            case DATASET_SIM_DEFG:
            case DATASET_SIM_S4X4:
                return true;
        }
        return false;
    }


    /**
     * Scans COLOR_ID_MAP for the row whose first column equals iColorSpace. It then returns the
     * color id stored at offset 2 + iIndex, where iIndex is a zero-based channel index below that
     * row's count. For example, getColorID(101, 3) matches the row {101, 4, 1, 2, 3, 4} and
     * returns 4, the black id.
     */
    public static int getColorID(int iColorSpace, int iIndex) {
        String DEBUG_METHOD = "getColorID";
        // Starts as COLORID_UNKNOWN (0), which is returned unchanged when no row matches or the
        // index is too large.
        int iColorID = 0;
        // The first row that matches ends the loop. Each space id appears once in the table, so
        // the order of the rows does not change the result.
        for (int ii = 0; ii < COLOR_ID_MAP.length; ii++) {
            int[] tEntry = COLOR_ID_MAP[ii];

            // Runs for every row scanned before the match, not just the matching row, so a lookup
            // near the end of the table makes the most logging calls.
            dbgMsg("Comparing entry[" + ii + "]: " + "CIDMAP_SPACEID=" + tEntry[CIDMAP_SPACEID] + "; CIDMAP_NUMCOLORS=" + tEntry[CIDMAP_NUMCOLORS], "getColorID", false);
            for (int jj = 0; jj < tEntry[CIDMAP_NUMCOLORS]; jj++) {
                dbgMsg(":  [" + jj + "]=" + tEntry[CIDMAP_COLORID_1 + jj], "getColorID", false);
            }
            dbgMsg("", "getColorID", true);

            // Compares only the space id column. A space missing from the table, such as LAB (700)
            // or XYZ (800), never matches, and the method returns 0.
            if (iColorSpace == tEntry[CIDMAP_SPACEID]) {


                dbgMsg("Entry[" + ii + "] MATCHED.", "getColorID", true);
                // Bounds the index by the row's count column. For example, getColorID(200, 3)
                // finds the RGB row {200, 3, 1, 2, 3}, sees that 3 >= 3, and breaks with the
                // result still 0.
                if (iIndex >= tEntry[CIDMAP_NUMCOLORS]) {
                    dbgMsg("Invalid index (" + iIndex + ") for entry[" + ii + "].", "getColorID", true);
                    break;
                }
                // The color ids start at offset CIDMAP_COLORID_1, so index 0 reads column 2. For
                // example, getColorID(400, 5) reads column 7 of {400, 6, 1, 2, 3, 4, 5, 6} and
                // returns 6, the CMYKcm light-cyan id.
                iColorID = tEntry[CIDMAP_COLORID_1 + iIndex];

                break;
            }
        }
        // Reports the inputs and the final id on every path, whether the lookup matched or not.
        dbgMsg("iColorSpace=" + iColorSpace + "; iIndex=" + iIndex + "; iColorID=" + iColorID, "getColorID", true);
        return iColorID;
    }


    /**
     * The body is empty, so the calls in getColorID have no visible effect. The flag bEndOfMsg
     * marks the last piece of a message that is built over several calls.
     */
    private static void dbgMsg(String sMsg, String sMethod, boolean bEndOfMsg) {
    }


}
