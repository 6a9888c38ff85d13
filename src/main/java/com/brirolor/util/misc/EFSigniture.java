/*
 * Defines only string constants, grouped by name prefix into measurement, print dialog, port,
 * local file, ICC manager, test print, editor-bounds and other settings keys. Each is a
 * compile-time constant, so Java inlines its value into classes that use it, and a changed value
 * reaches those classes only when they are recompiled.
 */
package com.brirolor.util.misc;

public class EFSigniture
{
    public static final String COM_EXPORTPATH = "CommonExportPath";

    public static final String MEASSET = "MeasurementSet";
    public static final String MEASMETH = "MeasurementMethod";
    /**
     * The value's spelling does not follow the constant's name, so any match against it must use
     * the exact text VIEWMWEASUREMENT.
     */
    public static final String VIEWMEAS = "VIEWMWEASUREMENT";

    public static final String PRINTDLG_PAGETYPE = "PrintDlgPageType";
    public static final String PRINTDLG_PAPERSIZE = "PrintDlgPaperSize";
    public static final String PRINTDLG_INPUTTRAY = "PrintDlgInputTray";
    public static final String PRINTDLG_PATCHES = "PrintDlgPatches";

    public static final String DTP32DLG_PORT = "DTP32DlgPort";
    public static final String DTP41DLG_PORT = "DTP41DlgPort";

    public static final String LOCALFILE_PATH = "LocalFilePath";
    public static final String LOCALFILE_VIEWAS = "LocalFileViewAs";

    public static final String ICCMGR_BOUNDS = "ICCManagerBounds";
    public static final String ICCMGR_UPLOADPATH = "ICCManagerUploadPath";
    public static final String ICCMGR_TABLECOL_WIDTH =
                                                   "ICCManagerTableColWidth";
    public static final String ICCMGR_SORTING_COL =
                                                   "ICCManagerSortingCol";
    public static final String ICCMGR_SORTING_ORDER =
                                                   "ICCManagerSortingOrder";

    /**
     * The value drops the CE prefix that the constant name carries.
     */
    public static final String CEPROFILE_GROUPCHOICE = "ProfileGroupChoice";

    public static final String TESTPRINT_COMPARISONPAGE = "TestPrintComparisonPage";
    public static final String TESTPRINT_SIMPLEIMAGEPAGE = "TestPrintSimpleImagePage";
    /**
     * Paper size and input tray exist under both the PrintDlg and TestPrint prefixes with
     * different values, so the two sets never collide.
     */
    public static final String TESTPRINT_PAPERSIZE = "TestPrintPaperSize";
    public static final String TESTPRINT_INPUTTRAY = "TestPrintInputTray";
    public static final String TESTPRINT_ORIENTATION = "TestPrintOrientation";

    public static final String CUREDITOR_BOUNDS = "CurveEditorBounds";

	/**
	 * Unlike the other constants, these two hold text identical to their own names.
	 */
	public static final String kSCMonitorProfile = "kSCMonitorProfile";
	public static final String kSCPortChooserDlg = "kSCPortChooserDlg";

    public static final String GLOBALSET_BOUNDS = "GlobalSettingBounds";
}
