/*
 * Serves fixed, built-in answers in place of a live server: measurement methods, setting groups,
 * paper and print options, ICC profile groups and settings, measurement, target and simulation
 * datasets, and a key/value property table. Almost every method is static and reads the final
 * tables below, returning CBFlamingoKey objects, Vectors of them, or CBFlamStubDataset objects.
 * The three dataset vectors are the only shared mutable state, and only the constructor fills
 * them, so an instance must be built before any find*Dataset lookup runs. Dataset lookups work in
 * two steps: a mapping table turns a setting-group pair or ICC profile id into a dataname, and
 * that name is then matched against getDataClass() of the built datasets. The set*, save, delete
 * and rename methods change no table; they only log or return a derived key.
 */
package com.brirolor.plugins.server.flamingo;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Raw Vector and Enumeration types are used throughout, and elements are cast back on read; the
 * annotation silences the unchecked warnings this causes.
 */
@SuppressWarnings("unchecked")
public class CBFlamStubMgr {
	
	// Stub data
	private static Vector m_tStubMeasDatasets = null;
	/**
	 * Built by the constructor from STUB_TARG_DATASETS and searched by findStubTargDataset.
	 */
	private static Vector m_tStubTargDatasets = null;
	/**
	 * Built by the constructor from STUB_SIM_DATASETS and searched by findStubSimDataset.
	 */
	private static Vector m_tStubSimDatasets = null;
	
	/**
	 * Prefix that dbgMsg puts before the method name in each debug line.
	 */
	private static final String DEBUG_CLASS = "CBFlamStubMgr";
	/**
	 * Compile-time switch for dbgMsg; while it is false, no debug line is printed.
	 */
	private static final boolean DBGMSG_ENABLED = false;
	
	/**
	 * Column indexes into each m_sMeasMethods row: server key, display name, then a flag column
	 * read as a string.
	 */
	public static final int MEASMETH_SERVERKEY	= 0;
	public static final int MEASMETH_DISPLAYNAME = 1;
	/**
	 * Rows whose flag column is anything other than "0" pass the bFakeOnly filter; in the table
	 * only the two INSTR_STUB_METHOD rows carry "1".
	 */
	public static final int MEASMETH_FAKE = 2;
	private static final String[][] m_sMeasMethods = {
		{
			"INSTR_STUB_METHOD0001",
			"$$Stub Meas Method #1",
			"1"
		},
		{
			"INSTR_STUB_METHOD0002",
			"$$Stub Meas Method #2",
			"1"
		},
		{
			"INSTR_CPR_AC1",
			"AutoCal",
			"0"
		},
		{
			"INSTR_CPR_CC1",
			"ColorCal",
			"0"
		},
		{
			"INSTR_CPR_RC1",
			"ReaderCal",
			"0"
		},
		{
			"INSTR_XR_DTP32",
			"X-Rite DTP32",
			"0"
		},
		{
			"INSTR_MGI_MOUSE",
			"Mousitometer",
			"0"
		},
		{
			"INSTR_EFI_SPEC",
			"Spetral Mouse",
			"0"
		},
		{
			"INSTR_XR_DTP41",
			"X-Rite DTP41",
			"0"
		},
		{
			"INSTR_TOP_CM1000",
			"Toppan CM1000 Colorimeter",
			"0"
		},		
		{
			"INSTR_GR_CCDOT4",
			"CCDot 4",
			"0"
		},
		{
			"INSTR_GR_EFIEYE1",
			"ES-1000",
			"0"
		},
		{		
			"INSTR_GR_STDEYE1",
			"GretagMacbeth i1",
			"0"
		}
	};
	
	/**
	 * Column 0 of each SETGRP_TBL row is the group heading, and items run from column 1 to the end
	 * of the row.
	 */
	public static final int SETGRP_HEADING	= 0;
	public static final int SETGRP_ITEM1 = 1;
	/**
	 * Rows have different lengths (two or three items), and getStubSettingsGroupItems sizes its
	 * result from the row length minus one.
	 */
	private static final String[][] SETGRP_TBL = {
		{
			"$$INK",
			"$$INK_1",
			"$$INK_2"
		},
		{
			"$$MEDIA",
			"$$MEDIA_1",
			"$$MEDIA_2",
			"$$MEDIA_3"
		},
		{
			"$$HTONE",
			"$$HTONE_1",
			"$$HTONE_2"
		}
	};
		
	/**
	 * Column indexes into SETGRP_DNAME_MAP: the dataname, then the first "group=item" pair; later
	 * pairs follow at SGDN_SERVERKEY1 + n.
	 */
	public static final int SGDN_MEASDATANAME	= 0;
	public static final int SGDN_SERVERKEY1	= 1;
	/**
	 * Each row is a measurement dataname followed by one "group=item" pair per SETGRP_TBL group.
	 * The lookup by a key vector requires all rows to have the same pair count as the number of
	 * keys callers pass.
	 * Datanames repeat, so reverse lookup by dataname returns only the first row.
	 */
	private static final String[][] SETGRP_DNAME_MAP = {
		{
			"DATANAME.MEAS.%DNM0001",
			"$$INK=$$INK_1",
			"$$MEDIA=$$MEDIA_1",
			"$$HTONE=$$HTONE_1"
		},
		{
			"DATANAME.MEAS.%DNM0002",
			"$$INK=$$INK_1",
			"$$MEDIA=$$MEDIA_1",
			"$$HTONE=$$HTONE_2"
		},
		{
			"DATANAME.MEAS.%DNM0001",
			"$$INK=$$INK_1",
			"$$MEDIA=$$MEDIA_2",
			"$$HTONE=$$HTONE_1"
		},
		{
			"DATANAME.MEAS.%DNM0002",
			"$$INK=$$INK_1",
			"$$MEDIA=$$MEDIA_2",
			"$$HTONE=$$HTONE_2"
		},
		{
			"DATANAME.MEAS.%DNM0001",
			"$$INK=$$INK_1",
			"$$MEDIA=$$MEDIA_3",
			"$$HTONE=$$HTONE_1"
		},
		{
			"DATANAME.MEAS.%DNM0002",
			"$$INK=$$INK_1",
			"$$MEDIA=$$MEDIA_3",
			"$$HTONE=$$HTONE_2"
		},
		{
			"DATANAME.MEAS.%DNM0001",
			"$$INK=$$INK_2",
			"$$MEDIA=$$MEDIA_1",
			"$$HTONE=$$HTONE_1"
		},
		{
			"DATANAME.MEAS.%DNM0002",
			"$$INK=$$INK_2",
			"$$MEDIA=$$MEDIA_1",
			"$$HTONE=$$HTONE_2"
		},
		{
			"DATANAME.MEAS.%DNM0001",
			"$$INK=$$INK_2",
			"$$MEDIA=$$MEDIA_2",
			"$$HTONE=$$HTONE_1"
		},
		{
			"DATANAME.MEAS.%DNM0002",
			"$$INK=$$INK_2",
			"$$MEDIA=$$MEDIA_2",
			"$$HTONE=$$HTONE_2"
		},
		{
			"DATANAME.MEAS.%DNM0001",
			"$$INK=$$INK_2",
			"$$MEDIA=$$MEDIA_3",
			"$$HTONE=$$HTONE_1"
		},
		{
			"DATANAME.MEAS.%DNM0002",
			"$$INK=$$INK_2",
			"$$MEDIA=$$MEDIA_3",
			"$$HTONE=$$HTONE_2"
		}
	};
	
	/**
	 * Data type codes placed in the dataset rows; they are strings because every dataset row is a
	 * String array.
	 */
	private static final String STUB_DATATYPE_MEASUREMENT = "0";
	private static final String STUB_DATATYPE_GOAL = "1";
	private static final String STUB_DATATYPE_SIMULATION = "2";
	
	/**
	 * Data style codes; the values "3", "4", "5" and "6" are also what getStubSimDatasetName
	 * compares String.valueOf(iDataStyle) against, so changing one here changes which int selects
	 * that style.
	 */
	private static final String STUB_DATASTYLE_UNCAL = "0";
	private static final String STUB_DATASTYLE_SET = "2";
	private static final String STUB_DATASTYLE_BETR = "3";
	private static final String STUB_DATASTYLE_DEFG = "4";
	private static final String STUB_DATASTYLE_FAST = "5";
	private static final String STUB_DATASTYLE_GLOBAL = "6";
	
	/**
	 * Source-space codes used in the dataset rows.
	 */
	private static final String STUB_SOURCESPACE_CMYK = "0";
	private static final String STUB_SOURCESPACE_RGB = "1";
	private static final String STUB_SOURCESPACE_CMY = "2";
	private static final String STUB_SOURCESPACE_CMYKcm = "3";
	private static final String STUB_SOURCESPACE_CMYKOG = "4";
	private static final String STUB_SOURCESPACE_K = "5";
	
	/**
	 * Measurement-space codes used in the dataset rows.
	 */
	private static final String STUB_MEASSPACE_DENS_T_1 = "0";
	private static final String STUB_MEASSPACE_DENS_T_4 = "1";
	private static final String STUB_MEASSPACE_DENS_A_1 = "2";
	private static final String STUB_MEASSPACE_DENS_A_4 = "3";
	private static final String STUB_MEASSPACE_CIEXYZ = "4";
	private static final String STUB_MEASSPACE_CIELAB = "5";
	private static final String STUB_MEASSPACE_RGB = "6";
	private static final String STUB_MEASSPACE_VISCALLIMITS = "7";
	private static final String STUB_MEASSPACE_VISCALGRAY = "8";
	private static final String STUB_MEASSPACE_VISCALALL = "9";
	private static final String STUB_MEASSPACE_CTP = "10";
	
	/**
	 * Scale codes, kept as strings like the other dataset columns.
	 */
	private static final String STUB_SCALE_RELATIVE = "1";
	private static final String STUB_SCALE_ABSOLUTE = "2";
	
	/**
	 * Spline method codes; STUB_SPLINE_METH_EFI_1 appears in the first row of each dataset table.
	 */
	private static final String STUB_SPLINE_METH_EFI_1 = "1";
	private static final String STUB_SPLINE_METH_PSHOP = "2";
	
	/**
	 * Each row is passed whole to the CBFlamStubDataset constructor, which decides how its columns
	 * are read. The two rows differ in length by one column, so positions after that point do not
	 * line up between them.
	 */
	private static final String[][] STUB_MEAS_DATASETS = {
		{
			"DATANAME.MEAS.%DNM0001",
			"Measurement #1",
			"1",
			STUB_DATATYPE_MEASUREMENT,
			STUB_SOURCESPACE_CMYK,
			"19980605163900-0800",
			STUB_DATATYPE_MEASUREMENT,
			"$$1-D Meas Data",
			STUB_MEASSPACE_DENS_T_1,
			"$$This is dummy measurement data #1.",
			"INSTR_XR_DTP32",
			"0",
			"0",
			"1",
			"96.42",
			"100.0",
			"82.49",
			"1",
			"$$EFMedia=Inkjet",
			"$$User",
			"1",
			"4",
			"4",
			"2.2",
			"1.8",
			"0.9",
			"2.3",
			"4",
			"2.2",
			"1.8",
			"0.9",
			"2.3",
			"4",
			"21",
			"21",
			"21",
			"21",
			"1",
			STUB_SPLINE_METH_EFI_1,
			"1.0",
			"3.0",
			"4",
			"0",
			"0",
			"0",
			"0",
			"1",
			"0",
			"0"
		},
		{
			"DATANAME.MEAS.%DNM0002",
			"Measurement #2",
			"1",
			STUB_DATATYPE_MEASUREMENT,
			STUB_SOURCESPACE_CMYK,
			"19980606181200-0500",
			STUB_DATATYPE_MEASUREMENT,
			"$$4-D Meas Data",
			STUB_MEASSPACE_DENS_T_1,
			"$$This is dummy measurement data #2.",
			"INSTR_XR_DTP32",
			"0",
			"0",
			"1",
			"96.42",
			"100.0",
			"82.49",
			"0",
			"$$User",
			"1",
			"4",
			"4",
			"2.2",
			"1.8",
			"0.9",
			"2.3",
			"4",
			"2.2",
			"1.8",
			"0.9",
			"2.3",
			"4",
			"34",
			"34",
			"34",
			"34",
			"1",
			"4",
			"1.0",
			"3.0",
			"4",
			"0",
			"0",
			"0",
			"0",
			"1",
			"0",
			"0"
		}
	};
	
	/**
	 * getStubDeviceAttributes reads entries 0 and 1 by index, so this array needs at least two
	 * entries and any further entry is not returned.
	 */
	private static final String[] m_sColorModels = {
		"GRAY",
		"CMYK"
	};
	
	/**
	 * Flat key/name pairs: even positions are server keys and odd positions display names, so the
	 * length must stay even or the pair loop reads past the end.
	 */
	private static final String[] m_sPaperSizes = {
		"PAPERSIZE.LETTER",
		"$$Paper Size Letter",
		"PAPERSIZE.11X17",
		"$$Paper Size 11x17"
	};
	/**
	 * Same flat key/name pair layout as m_sPaperSizes; three trays give six entries.
	 */
	private static final String[] m_sPaperTrays = {
		"PAPERTRAY.TRAY1",
		"$$Paper Tray #1",
		"PAPERTRAY.TRAY2",
		"$$Paper Tray #2",
		"PAPERTRAY.TRAY3",
		"$$Paper Tray #3"
	};
	/**
	 * Same flat key/name pair layout; read two at a time by getStubPageOrientations.
	 */
	private static final String[] m_sPageOrientations = {
		"PAGEORIENTATION.PORTRAIT",
		"$$Portrait",
		"PAGEORIENTATION.LANDSCAPE",
		"$$Landscape"
	};
	
	/**	The key to instrument Key	*/
	public static final int INSTRPATCHPAGE_KEY = 0;
	/**	The key to instrument Name	*/
	public static final int INSTRPATCHPAGE_NAME = 1;
	
	/**
	 * Each row holds an instrument key, a page key and a page display name; one instrument can own
	 * more than one page row.
	 */
	private static final String[][] m_sPatchesPages = {
		{
			"INSTR_XR_DTP32",
			"INSTR_XR_DTP32.PAGE.NAME0001",
			"X-Rite DTP-32 Patches #1"
		},
		{
			"INSTR_XR_938",
			"INSTR_XR_938.PAGE.NAME0001",
			"X-Rite 938 Patches #1"
		},
		{
			"INSTR_CPR_AC1",
			"INSTR_CPR_AC1.PAGE.NAME0001",
			"AutoCal1 Patches #1"
		},
		{
			"INSTR_CPR_CC1",
			"INSTR_CPR_CC1.PAGE.NAME0001",
			"ColorCal1 Patches #1"
		},
		{
			"INSTR_CPR_RC1",
			"INSTR_CPR_RC1.PAGE.NAME0001",
			"ReaderCal Patches #1"
		},
		{
			"INSTR_TOPPAN_CM1000",
			"INSTR_TOPPAN_CM1000.PAGE.NAME0001",
			"Toppan CM1000 Patches #1"
		},
		{
			"INSTR_MGI_MOUSE",
			"INSTR_MGI_MOUSE.PAGE.NAME0001",
			"Mousitometer #1"
		},
		{
			"INSTR_MGI_MOUSE",
			"INSTR_MGI_MOUSE.PAGE.NAME0002",
			"Mousitometer #2"
		},
		{
			"INSTR_EFI_SPEC",
			"INSTR_EFI_SPEC.PAGE.NAME0001",
			"Spetral Mouse #1"
		}
	};
	
	/**
	 * Column indexes into m_sComparisonPages rows: page key, then display name.
	 */
	public static final int COMPPAGE_KEY = 0;
	public static final int COMPPAGE_NAME = 1;
	
	private static final String[][] m_sComparisonPages = {
		{
			"CALIB.COMPPAGE.COMP0001",
			"$$Comparison Page 1"
		},
		{
			"CALIB.COMPPAGE.COMP0002",
			"$$Comparison Page 2"
		}
	};
	
	/**
	 * Rows have the same key/name layout as m_sComparisonPages, but getStubUserPageKeys reads them
	 * by the literal indexes 0 and 1.
	 */
	private static final String[][] m_sUserPages = {
		{
			"CALIB.USERPAGE.USER0001",
			"$$User Page 1"
		},
		{
			"CALIB.USERPAGE.USER0002",
			"$$User Page 2"
		}
	};

	// Printing Measurement Strips
	/**	The key to instrument Key	*/
	public static final int INSTRPROPT_INSTRKEY = 0;
	/**	The key to the number of strips index	*/
	public static final int INSTRPROPT_NSTRIPS = 1;
	/**	The key to the number of patches in each strip index	*/
	public static final int INSTRPROPT_NPATCHES = 2;
	/**	The key to the Options	*/
	public static final int INSTRPROPT_OPT1 = 3;
	
	
	/**
	 * Columns are instrument key, strip count, patch count, then option strings from
	 * INSTRPROPT_OPT1 on. getInstrPrintOpts takes the first row that satisfies the request, so row
	 * order matters: asking INSTR_STUB_METHOD0001 for only "PAPERTRAY.TRAY2" returns row #1 (21
	 * patches), never row #4.
	 */
	private static final String[][] m_sInstrPrintOpts = {
		{
			"INSTR_STUB_METHOD0001", //#0
			"4",
			"21",
			"PAPERSIZE.LETTER",
			"PAPERTRAY.TRAY1"
		},
		{
			"INSTR_STUB_METHOD0001", //#1
			"4",
			"21",
			"PAPERSIZE.LETTER",
			"PAPERTRAY.TRAY2"
		},
		{
			"INSTR_STUB_METHOD0001", //#2
			"4",
			"21",
			"PAPERSIZE.LETTER",
			"PAPERTRAY.TRAY3"
		},
		{
			"INSTR_STUB_METHOD0001", //#3
			"4",
			"34",
			"PAPERSIZE.11X17",
			"PAPERTRAY.TRAY1"
		},
		{
			"INSTR_STUB_METHOD0001", //#4
			"4",
			"34",
			"PAPERSIZE.11X17",
			"PAPERTRAY.TRAY2"
		},
		{
			"INSTR_STUB_METHOD0001", //#5
			"4",
			"34",
			"PAPERSIZE.11X17",
			"PAPERTRAY.TRAY3"
		},
		{
			"INSTR_STUB_METHOD0002", //#6
			"4",
			"21",
			"PAPERSIZE.LETTER",
			"PAPERTRAY.TRAY1"
		},
		{
			"INSTR_STUB_METHOD0002",//#7
			"4",
			"21",
			"PAPERSIZE.LETTER",
			"PAPERTRAY.TRAY2"
		},
		{
			"INSTR_STUB_METHOD0002", //#8
			"4",
			"21",
			"PAPERSIZE.LETTER",
			"PAPERTRAY.TRAY3"
		},
		{
			"INSTR_STUB_METHOD0002", //#9
			"4",
			"34",
			"PAPERSIZE.11X17",
			"PAPERTRAY.TRAY1"
		},
		{
			"INSTR_STUB_METHOD0002", //#10
			"4",
			"34",
			"PAPERSIZE.11X17",
			"PAPERTRAY.TRAY2"
		},
		{
			"INSTR_STUB_METHOD0002", //#11
			"4",
			"34",
			"PAPERSIZE.11X17",
			"PAPERTRAY.TRAY3"
		},
		{
			"INSTR_XR_DTP32", //#12
			"4",
			"21",
			"PAPERSIZE.LETTER",
			"PAPERTRAY.TRAY1"
		},
		{
			"INSTR_XR_DTP32",//#13
			"4",
			"21",
			"PAPERSIZE.LETTER",
			"PAPERTRAY.TRAY2"
		},
		{
			"INSTR_XR_DTP32", //#14
			"4",
			"21",
			"PAPERSIZE.LETTER",
			"PAPERTRAY.TRAY3"
		},
		{
			"INSTR_MGI_MOUSE", //#15
			"4",
			"21",
			"PAPERSIZE.LETTER",
			"PAPERTRAY.TRAY1"
		},
		{
			"INSTR_MGI_MOUSE", //#16
			"4",
			"21",
			"PAPERSIZE.LETTER",
			"PAPERTRAY.TRAY2"
		},
		{
			"INSTR_MGI_MOUSE", //#17
			"4",
			"21",
			"PAPERSIZE.LETTER",
			"PAPERTRAY.TRAY3"
		},

		{
			"INSTR_MGI_MOUSE", //#18
			"4",
			"34",
			"PAPERSIZE.LETTER",
			"PAPERTRAY.TRAY1"
		},
		{
			"INSTR_MGI_MOUSE", //#19
			"4",
			"34",
			"PAPERSIZE.LETTER",
			"PAPERTRAY.TRAY2"
		},
		{
			"INSTR_MGI_MOUSE", //#20
			"4",
			"34",
			"PAPERSIZE.LETTER",
			"PAPERTRAY.TRAY3"
		},

		{
			"INSTR_EFI_SPEC", //#21
			"4",
			"21",
			"PAPERSIZE.LETTER",
			"PAPERTRAY.TRAY1"
		},
		{
			"INSTR_EFI_SPEC", //#22
			"4",
			"21",
			"PAPERSIZE.LETTER",
			"PAPERTRAY.TRAY2"
		},
		{
			"INSTR_EFI_SPEC", //#23
			"4",
			"21",
			"PAPERSIZE.LETTER",
			"PAPERTRAY.TRAY3"
		},
		{
			"INSTR_XR_DTP32", //#24
			"4",
			"34",
			"PAPERSIZE.11X17",
			"PAPERTRAY.TRAY1"
		},
		{
			"INSTR_XR_DTP32", //#25
			"4",
			"34",
			"PAPERSIZE.11X17",
			"PAPERTRAY.TRAY2"
		},
		{
			"INSTR_XR_DTP32", //#26
			"4",
			"34",
			"PAPERSIZE.11X17",
			"PAPERTRAY.TRAY3"
		},
		{
			"INSTR_XR_DTP41", //#27
			"4",
			"21",
			"PAPERSIZE.LETTER",
			"PAPERTRAY.TRAY1"
		},
		{
			"INSTR_XR_DTP41", //#28
			"4",
			"21",
			"PAPERSIZE.LETTER",
			"PAPERTRAY.TRAY2"
		},
		{
			"INSTR_XR_DTP41", //#29
			"4",
			"21",
			"PAPERSIZE.LETTER",
			"PAPERTRAY.TRAY3"
		},
		{
			"INSTR_XR_DTP41", //#30
			"4",
			"34",
			"PAPERSIZE.11X17",
			"PAPERTRAY.TRAY1"
		},
		{
			"INSTR_XR_DTP41", //#31
			"4",
			"34",
			"PAPERSIZE.11X17",
			"PAPERTRAY.TRAY2"
		},
		{
			"INSTR_XR_DTP41", //#32
			"4",
			"34",
			"PAPERSIZE.11X17",
			"PAPERTRAY.TRAY3"
		},
		{
			"INSTR_CPR_AC1", //#33
			"4",
			"21",
			"PAPERSIZE.LETTER",
			"PAPERTRAY.TRAY1"
		},
		{
			"INSTR_CPR_CC1", //#34
			"4",
			"21",
			"PAPERSIZE.LETTER",
			"PAPERTRAY.TRAY1"
		},

		{
			"INSTR_CPR_RC1", //#35
			"4",
			"21",
			"PAPERSIZE.LETTER",
			"PAPERTRAY.TRAY1"
		}
	};
	
	/**
	 * Column indexes into m_sICCGroups rows: group server key, then display name.
	 */
	public static final int	ICCGROUP_SERVERKEY = 0;
	public static final int	ICCGROUP_DISPLAYNAME = 1;
	/**
	 * Three groups, which getNumStubICCGroups and getStubICCGroupKey expose by position.
	 */
	private static final String[][] m_sICCGroups = {
		{
			"ICC.RGBSOURCE",
			"$$Source"
		},
		{
			"ICC.SIMULATION",
			"$$Simulation"
		},
		{
			"ICC.OUTPUT",
			"$$Output"
		}
	};
	
	/**
	 * Index constants for a key/value pair inside the grouped tables.
	 */
	public static final int ICCGROUP_KEY		= 0;
	public static final int ICCGROUP_VALUE		= 1;
	/**
	 * Each block starts with a pair naming its group, which getStubICCProfileGroupProperties
	 * matches but does not return; the pairs after it are that group's properties.
	 */
	private static final String[][][] m_sICCGroupProperties = {
		{
			{
				"ICC.RGBSOURCE",
				"$$Source"
			},
			{
				"UPLOAD",
				"ENABLED"
			},
			{
				"DOWNLOAD",
				"DISABLED"
			}
		},
		{
			{
				"ICC.SIMULATION",
				"$$Simulation"
			},
			{
				"UPLOAD",
				"DISABLED"
			},
			{
				"DOWNLOAD",
				"ENABLED"
			}
		},
		{
			{
				"ICC.OUTPUT",
				"$$Output"
			},
			{
				"UPLOAD",
				"ENABLED"
			},
			{
				"DOWNLOAD",
				"DISABLED"
			}
		}
	};
	
	/**
	 * Column indexes into m_sICCProfiles: owning group, profile id, display name, settings key
	 * into STUB_ICC_SETTINGS, and a file name.
	 */
	public static final int ICCINFO_GROUP			=	0;
	public static final int ICCINFO_PROFILEID	=	1;
	public static final int ICCINFO_DISPLAYNAME	=	2;
	public static final int ICCINFO_SETTINGSKEY	=	3;
	public static final int ICCINFO_LOCALFILE	=	4;
	/**	List of ICC Profiles used for the Stub APIs to return information about	*/
	private static final String[][] m_sICCProfiles = {
		{
			"ICC.RGBSOURCE",
			"%ICC0001",
			"$$Source Profile #1",
			"ICC_SET_SRC1",
			"SRCICC1.ICC"
		},
		{
			"ICC.RGBSOURCE",
			"%ICC0002",
			"$$Source Profile #2",
			"ICC_SET_SRC2",
			"SRCICC2.ICC"
		},
		{
			"ICC.SIMULATION",
			"%ICC0003",
			"$$Simulation Profile #1",
			"ICC_SET_SI1",
			"SIMICC1.ICC"
		},
		{
			"ICC.SIMULATION",
			"%ICC0004",
			"$$Simulation Profile #2",
			"ICC_SET_SI2",
			"SIMICC2.ICC"
		},
		{
			"ICC.OUTPUT",
			"%ICC0005",
			"$$Output Profile #1",
			"ICC_SET_OUT1",
			"OUTICC1.ICC"
		},
		{
			"ICC.OUTPUT",
			"%ICC0006",
			"$$Output Profile #2",
			"ICC_SET_OUT2",
			"OUTICC2.ICC"
		}
	};
	
	/**
	 * Each STUB_ICC_SETTINGS block opens with a pair whose key is the settings key from
	 * m_sICCProfiles; the remaining pairs hold a "NAME=value" key and its value alone.
	 */
	public static final int ICCSETTING_KEY = 0;
	public static final int ICCSETTING_VALUE = 1;
	/**
	 * Block lengths vary by profile kind: 9 pairs for source profiles, 11 for simulation and 13
	 * for output, and getStubICCProfileSettings returns every pair of the block, the opening one
	 * included.
	 */
	private static final String[][][] STUB_ICC_SETTINGS = {
		{
			{
				"ICC_SET_SRC1",
				""
			},
			{
				"DESC=$$Source Profile #1",
				"$$Source Profile #1"
			},
			{
				"DATETIME=19960712090843",
				"19960712090843"
			},
			{
				"COPYRIGHT=CopyRight 1",
				"CopyRight 1"
			},
			{
				"VISIBLE=YES",
				"YES"
			},
			{
				"LOCKED=YES",
				"YES"
			},
			{
				"COLORSPACE=RGB",
				"RGB"
			},
			{
				"YPE=RGBSOURCE",
				"RGBSOURCE"
			},
			{
				"ORIGFILENAME=Mark 1",
				"Mark 1"
			}
		},
		{
			{
				"ICC_SET_SRC2",
				""
			},
			{
				"DESC=$$Source Profile #2",
				"$$Source Profile #2"
			},
			{
				"DATETIME=19960712090843",
				"19960712090843"
			},
			{
				"COPYRIGHT=CopyRight 1",
				"CopyRight 1"
			},
			{
				"VISIBLE=YES",
				"YES"
			},
			{
				"LOCKED=NO",
				"NO"
			},
			{
				"COLORSPACE=RGB",
				"RGB"
			},
			{
				"YPE=RGBSOURCE",
				"RGBSOURCE"
			},
			{
				"ORIGFILENAME=Mark 2",
				"Mark 2"
			}
		},
		{
			{
				"ICC_SET_SI1",
				""
			},
			{
				"DESC=$$Simulation Profile #1",
				"$$Simulation Profile #1"
			},
			{
				"DATETIME=19980930070350",
				"19980930070350"
			},
			{
				"COPYRIGHT=CopyRight 2",
				"CopyRight 2"
			},
			{
				"VISIBLE=YES",
				"YES"
			},
			{
				"LOCKED=NO",
				"NO"
			},
			{
				"COLORSPACE=CMYK",
				"CMYK"
			},
			{
				"TYPE=SIMULATION",
				"SIMULATION"
			},
			{
				"ORIGFILENAME=Mark 3",
				"Mark 3"
			},
			{
				"PAPERSIM=YES",
				"YES"
			},
			{
				"SIM=NAME0003",
				"NAME0003"
			}
		},
		{
			{
				"ICC_SET_SI2",
				""
			},
			{
				"DESC=$$Simulation Profile #2",
				"$$Simulation Profile #2"
			},
			{
				"DATETIME=19980930070350",
				"19980930070350"
			},
			{
				"COPYRIGHT=CopyRight 2",
				"CopyRight 2"
			},
			{
				"VISIBLE=YES",
				"YES"
			},
			{
				"LOCKED=NO",
				"NO"
			},
			{
				"COLORSPACE=CMYK",
				"CMYK"
			},
			{
				"TYPE=SIMULATION",
				"SIMULATION"
			},
			{
				"ORIGFILENAME=Mark 4",
				"Mark 4"
			},
			{
				"PAPERSIM=YES",
				"YES"
			},
			{
				"SIM=NAME0003",
				"NAME0003"
			}
		},
		{
			{
				"ICC_SET_OUT1",
				""
			},
			{
				"DESC=$$Output Profile #1",
				"$$Output Profile #1"
			},
			{
				"DATETIME=19971231080406",
				"19971231080406"
			},
			{
				"COPYRIGHT=CopyRight 3",
				"CopyRight 3"
			},
			{
				"VISIBLE=YES",
				"YES"
			},
			{
				"LOCKED=FACTORY",
				"FACTORY"
			},
			{
				"COLORSPACE=GRAY",
				"GRAY"
			},
			{
				"TYPE=OUTPUT",
				"OUTPUT"
			},
			{
				"ORIGFILENAME=Mark 5",
				"Mark 5"
			},
			{
				"MEAS=DATANAME.MEAS.%DNM0001",
				"DATANAME.MEAS.%DNM0001"
			},
			{
				"GOAL=NAME0005",
				"NAME0005"
			},
			{
				"PPDOVERRIDES=",
				""
			},
			{
				"DEFAULTGCR=GCR1",
				"GCR1"
			}
		},
		{
			{
				"ICC_SET_OUT2",
				""
			},
			{
				"DESC=$$Output Profile #2",
				"$$Output Profile #2"
			},
			{
				"DATETIME=19971231080406",
				"19971231080406"
			},
			{
				"COPYRIGHT=CopyRight 3",
				"CopyRight 3"
			},
			{
				"VISIBLE=YES",
				"YES"
			},
			{
				"LOCKED=NO",
				"NO"
			},
			{
				"COLORSPACE=GRAY",
				"GRAY"
			},
			{
				"TYPE=OUTPUT",
				"OUTPUT"
			},
			{
				"ORIGFILENAME=Mark 6",
				"Mark 6"
			},
			{
				"MEAS=DATANAME.MEAS.%DNM0002",
				"DATANAME.MEAS.%DNM0002"
			},
			{
				"GOAL=NAME0005",
				"NAME0005"
			},
			{
				"PPDOVERRIDES=",
				""
			},
			{
				"DEFAULTGCR=GCR1",
				"GCR1"
			}
		}
	};
	
	/**
	 * Column indexes into STUB_ICC_OUTTARGMAP: output profile id, then goal dataname.
	 */
	public static final int OUTTARGMAP_ICCNAME = 0;
	public static final int OUTTARGMAP_GOALNAME = 1;
	/**
	 * getStubTargDatasetName scans this top to bottom and returns the goal of the first matching
	 * profile id.
	 */
	private static final String[][] STUB_ICC_OUTTARGMAP = {
		{
			"%ICC0005",
			"DATANAME.GOAL.NAME0001"
		},
		{
			"%ICC0006",
			"DATANAME.GOAL.NAME0002"
		}
	};

	/**
	 * Same row layout as STUB_MEAS_DATASETS; the first column is the goal dataname that
	 * STUB_ICC_OUTTARGMAP points to.
	 */
	private static final String[][] STUB_TARG_DATASETS = {
		{
			"DATANAME.GOAL.NAME0001",
			"Target #1",
			"1",
			"0",
			"0",
			"19980605163900-0800",
			STUB_DATATYPE_GOAL,
			"$$1-D Target Data",
			STUB_DATASTYLE_SET,
			"$$This is dummy target data #1.",
			"INSTR_XR_DTP32",
			"0",
			"0",
			"1",
			"96.42",
			"100.0",
			"82.49",
			"1",
			"$$EFMedia=Inkjet",
			"$$User",
			"1",
			"4",
			"4",
			"2.2",
			"1.8",
			"0.9",
			"2.3",
			"4",
			"2.2",
			"1.8",
			"0.9",
			"2.3",
			"4",
			"21",
			"21",
			"21",
			"21",
			"1",
			STUB_SPLINE_METH_EFI_1,
			"1.0",
			"3.0",
			"4",
			"0",
			"0",
			"0",
			"0",
			"1",
			"0",
			"0"
		},
		{
			"DATANAME.GOAL.NAME0002",
			"Target #2",
			"1",
			"0",
			"0",
			"19980606181200-0500",
			STUB_DATATYPE_GOAL,
			"$$4-D Target Data",
			STUB_DATASTYLE_SET,
			"$$This is dummy target data #2.",
			"INSTR_XR_DTP32",
			"0",
			"0",
			"1",
			"96.42",
			"100.0",
			"82.49",
			"0",
			"$$User",
			"1",
			"4",
			"4",
			"2.2",
			"1.8",
			"0.9",
			"2.3",
			"4",
			"2.2",
			"1.8",
			"0.9",
			"2.3",
			"4",
			"34",
			"34",
			"34",
			"34",
			"1",
			"4",
			"1.0",
			"3.0",
			"4",
			"0",
			"0",
			"0",
			"0",
			"1",
			"0",
			"0"
		}
	};
	
	/**
	 * Column indexes into STUB_ICC_SIMDSETMAP: simulation profile id, data style code, output
	 * profile id, and the simulation dataname chosen.
	 */
	public static final int SIMDSETMAP_SIMICCNAME	= 0;
	public static final int SIMDSETMAP_DATASTYLE		= 1;
	public static final int SIMDSETMAP_OUTICCNAME	= 2;
	public static final int SIMDSETMAP_DATASETNAME	= 3;
	/**
	 * Only rows with a style of "3", "4" or "5" are told apart by output profile; for style "6"
	 * getStubSimDatasetName leaves the output key null, so the blank output column in those rows
	 * is never compared.
	 */
	private static final String[][] STUB_ICC_SIMDSETMAP = {
		{
			"%ICC0003",
			STUB_DATASTYLE_GLOBAL,
			"",
			"DATANAME.SIM.NAME0001"
		},
		{
			"%ICC0003",
			STUB_DATASTYLE_FAST,
			"%ICC0005",
			"DATANAME.SIM.NAME0002"
		},
		{
			"%ICC0003",
			STUB_DATASTYLE_FAST,
			"%ICC0006",
			"DATANAME.SIM.NAME0002"
		},
		{
			"%ICC0003",
			STUB_DATASTYLE_BETR,
			"%ICC0005",
			"DATANAME.SIM.NAME0003"
		},
		{
			"%ICC0003",
			STUB_DATASTYLE_BETR,
			"%ICC0006",
			"DATANAME.SIM.NAME0003"
		},
		{
			"%ICC0003",
			STUB_DATASTYLE_DEFG,
			"%ICC0005",
			"DATANAME.SIM.NAME0004"
		},
		{
			"%ICC0003",
			STUB_DATASTYLE_DEFG,
			"%ICC0006",
			"DATANAME.SIM.NAME0004"
		},
		{
			"%ICC0004",
			STUB_DATASTYLE_GLOBAL,
			"",
			"DATANAME.SIM.NAME0001"
		},
		{
			"%ICC0004",
			STUB_DATASTYLE_FAST,
			"%ICC0005",
			"DATANAME.SIM.NAME0002"
		},
		{
			"%ICC0004",
			STUB_DATASTYLE_FAST,
			"%ICC0006",
			"DATANAME.SIM.NAME0002"
		},
		{
			"%ICC0004",
			STUB_DATASTYLE_BETR,
			"%ICC0005",
			"DATANAME.SIM.NAME0003"
		},
		{
			"%ICC0004",
			STUB_DATASTYLE_BETR,
			"%ICC0006",
			"DATANAME.SIM.NAME0003"
		},
		{
			"%ICC0004",
			STUB_DATASTYLE_DEFG,
			"%ICC0005",
			"DATANAME.SIM.NAME0004"
		},
		{
			"%ICC0004",
			STUB_DATASTYLE_DEFG,
			"%ICC0006",
			"DATANAME.SIM.NAME0004"
		}
	};

	/**
	 * Same row layout as the other dataset tables; each dataname here is one that
	 * STUB_ICC_SIMDSETMAP can select.
	 */
	private static final String[][] STUB_SIM_DATASETS = {
		{
			"DATANAME.SIM.NAME0001",
			"Simulation #1",
			"1",
			"0",
			"0",
			"19980606181200-0500",
			STUB_DATATYPE_SIMULATION,
			"$$4-D Target Data",
			STUB_DATASTYLE_GLOBAL,
			"$$This is dummy simulation data #1.",
			"INSTR_XR_DTP32",
			"0",
			"0",
			"1",
			"96.42",
			"100.0",
			"82.49",
			"1",
			"$$EFMedia=Inkjet",
			"$$User",
			"1",
			"4",
			"4",
			"2.2",
			"1.8",
			"0.9",
			"2.3",
			"4",
			"2.2",
			"1.8",
			"0.9",
			"2.3",
			"4",
			"21",
			"21",
			"21",
			"21",
			"1",
			STUB_SPLINE_METH_EFI_1,
			"1.0",
			"3.0",
			"4",
			"0",
			"0",
			"0",
			"0",
			"1",
			"0",
			"0"
		},
		{
			"DATANAME.SIM.NAME0002",
			"Simulation #2",
			"1",
			"0",
			"0",
			"19980606181200-0500",
			STUB_DATATYPE_SIMULATION,
			"$$4-D Target Data",
			STUB_DATASTYLE_FAST,
			"$$This is dummy simulation data #2.",
			"INSTR_XR_DTP32",
			"0",
			"0",
			"1",
			"96.42",
			"100.0",
			"82.49",
			"0",
			"$$User",
			"1",
			"4",
			"4",
			"2.2",
			"1.8",
			"0.9",
			"2.3",
			"4",
			"2.2",
			"1.8",
			"0.9",
			"2.3",
			"4",
			"34",
			"34",
			"34",
			"34",
			"1",
			"4",
			"1.0",
			"3.0",
			"4",
			"0",
			"0",
			"0",
			"0",
			"1",
			"0",
			"0"
		},
		{
			"DATANAME.SIM.NAME0003",
			"Simulation #3",
			"1",
			"0",
			"0",
			"19980606181200-0500",
			STUB_DATATYPE_SIMULATION,
			"$$4-D Target Data",
			STUB_DATASTYLE_BETR,
			"$$This is dummy simulation data #3.",
			"INSTR_XR_DTP32",
			"0",
			"0",
			"1",
			"96.42",
			"100.0",
			"82.49",
			"0",
			"$$User",
			"1",
			"4",
			"4",
			"2.2",
			"1.8",
			"0.9",
			"2.3",
			"4",
			"2.2",
			"1.8",
			"0.9",
			"2.3",
			"4",
			"34",
			"34",
			"34",
			"34",
			"1",
			"4",
			"1.0",
			"3.0",
			"4",
			"0",
			"0",
			"0",
			"0",
			"1",
			"0",
			"0"
		},
		{
			"DATANAME.SIM.NAME0004",
			"Simulation #4",
			"1",
			"0",
			"0",
			"19980606181200-0500",
			STUB_DATATYPE_SIMULATION,
			"$$4-D Target Data",
			STUB_DATASTYLE_DEFG,
			"$$This is dummy simulation data #4.",
			"INSTR_XR_DTP32",
			"0",
			"0",
			"1",
			"96.42",
			"100.0",
			"82.49",
			"0",
			"$$User",
			"1",
			"4",
			"4",
			"2.2",
			"1.8",
			"0.9",
			"2.3",
			"4",
			"2.2",
			"1.8",
			"0.9",
			"2.3",
			"4",
			"34",
			"34",
			"34",
			"34",
			"1",
			"4",
			"1.0",
			"3.0",
			"4",
			"0",
			"0",
			"0",
			"0",
			"1",
			"0",
			"0"
		}
	};
	
	/**
	 * Column 0 is the property key and values start at column 1; rows hold one or more values.
	 */
	private static final int SPT_PROPKEY = 0;
	private static final int SPT_PROPVAL1 = 1;
	/**
	 * Lookups take the first row whose key matches exactly, so a repeated key would hide every
	 * later row with it. The SETTINGGROUP.PARAMS rows list the same headings and items as
	 * SETGRP_TBL, but no code ties the two tables together.
	 */
	private static final String[][] STUB_PROPERTIES_TABLE = {
		{
			"SYSTEM.ARCH.APP.ICCM.RGBSOURCE.EDITABLE",
			"NO"
		},
		{
			"SYSTEM.ARCH.APP.ICCM.RGBSOURCE.UPLOAD",
			"ENABLED"
		},
		{
			"SYSTEM.ARCH.APP.ICCM.RGBSOURCE.DOWNLOAD",
			"ENABLED"
		},
		{
			"SYSTEM.ARCH.APP.ICCM.RGBSOURCE.ASSOC",
			"$$Title001=%ICC0001",
			"$$Title002=NONE",
			"$$Title003=%ICC0002"
		},
		{
			"SYSTEM.ARCH.APP.ICCM.RGBSOURCE.TEMPLATE",
			"$$Title001=<ID>",
			"$$Title001=NONE",
			"$$Title002=NONE",
			"$$Title003=<ID>",
			"$$Title003=NONE"
		},
		{
			"SYSTEM.ARCH.APP.ICCM.SIMULATION.EDITABLE",
			"YES"
		},
		{
			"SYSTEM.ARCH.APP.ICCM.SIMULATION.UPLOAD",
			"ENABLED"
		},
		{
			"SYSTEM.ARCH.APP.ICCM.SIMULATION.DOWNLOAD",
			"ENABLED"
		},
		{
			"SYSTEM.ARCH.APP.ICCM.SIMULATION.ASSOC",
			"$$Title001=%ICC0003",
			"$$Title002=%ICC0004",
			"$$Title003=NONE"
		},
		{
			"SYSTEM.ARCH.APP.ICCM.SIMULATION.TEMPLATE",
			"$$Title001=<ID>",
			"$$Title001=NONE",
			"$$Title002=<ID>",
			"$$Title002=NONE",
			"$$Title003=NONE"
		},
		{
			"SYSTEM.ARCH.APP.ICCM.OUTPUT.EDITABLE",
			"YES"
		},
		{
			"SYSTEM.ARCH.APP.ICCM.OUTPUT.UPLOAD",
			"ENABLED"
		},
		{
			"SYSTEM.ARCH.APP.ICCM.OUTPUT.DOWNLOAD",
			"ENABLED"
		},
		{
			"SYSTEM.ARCH.APP.ICCM.OUTPUT.ASSOC",
			"$$Title001=",
			"$$Title002=%ICC0005",
			"$$Title003=%ICC0006"
		},
		{
			"SYSTEM.ARCH.APP.ICCM.OUTPUT.TEMPLATE",
			"$$Title001=NONE",
			"$$Title002=<ID>",
			"$$Title002=NONE",
			"$$Title003=<ID>",
			"$$Title003=NONE"
		},
		{
			"SYSTEM.ARCH.APP.ICCM.OUTPUT.CALIBRATIONSET",
			"YES"
		},
		{
			"SYSTEM.SETTINGS.CURRENT.RGBSOURCEPROFILE",
			"%ICC0001"
		},
		{
			"SYSTEM.SETTINGS.CURRENT.CMYKSIMPROFILE",
			"%ICC0004"
		},
		{
			"SYSTEM.SETTINGS.CURRENT.OUTPUTPROFILE",
			"%ICC0005"
		},
		{
			"SYSTEM.SETTINGS.FACTORY.RGBSOURCEPROFILE",
			"%ICC0002"
		},
		{
			"SYSTEM.SETTINGS.FACTORY.CMYKSIMPROFILE",
			"%ICC0003"
		},
		{
			"SYSTEM.SETTINGS.FACTORY.OUTPUTPROFILE",
			"%ICC0006"
		},
		{
			"SYSTEM.SETTINGS.FACTORY.CMYKSIMSTYLE",
			"BETR"
		},
		{
			"SYSTEM.SETTINGS.TEMPLATE.RGBSEPARATION",
			"SEPSIM",
			"SEPOUT"
		},
		{
			"SYSTEM.SETTINGS.CURRENT.RGBSEPARATION",
			"SEPOUT"
		},
		{
			"SYSTEM.SETTINGS.FACTORY.RGBSEPARATION",
			"SEPSIM"
		},
		{
			"SYSTEM.SETTINGS.TEMPLATE.DEFAULTCRD",
			"PERCEPTUAL",
			"SATURATION",
			"RELATIVE",
			"ABSOLUTE"
		},
		{
			"SYSTEM.SETTINGS.CURRENT.DEFAULTCRD",
			"SATURATION"
		},
		{
			"SYSTEM.SETTINGS.FACTORY.DEFAULTCRD",
			"RELATIVE"
		},
		{
			"SYSTEM.SETTINGS.CURRENT.EXTENDEDBLACK",
			"OFF"
		},
		{
			"SYSTEM.SETTINGS.FACTORY.EXTENDEDBLACK",
			"ON"
		},
		{
			"SYSTEM.SETTINGS.TEMPLATE.BLACKOVERPRINT",
			"ON",
			"OFF"
		},
		{
			"SYSTEM.SETTINGS.CURRENT.BLACKOVERPRINT",
			"ON"
		},
		{
			"SYSTEM.SETTINGS.FACTORY.BLACKOVERPRINT",
			"OFF"
		},
		{
			"SYSTEM.SETTINGS.TEMPLATE.BLACKOVRPRTSTYLE",
			"TEXTONLY",
			"TEXTGRAPHICS"
		},
		{
			"SYSTEM.SETTINGS.CURRENT.BLACKOVRPRTSTYLE",
			"TEXTONLY"
		},
		{
			"SYSTEM.SETTINGS.FACTORY.BLACKOVRPRTSTYLE",
			"TEXTGRAPHICS"
		},
		{
			"SYSTEM.SETTINGS.CURRENT.SPOTCOLORMATCH",
			"OFF"
		},
		{
			"SYSTEM.SETTINGS.FACTORY.SPOTCOLORMATCH",
			"ON"
		},
		{
			"SYSTEM.ARCH.SETTINGGROUP.PARAMS",
			"$$INK",
			"$$MEDIA",
			"$$HTONE"
		},
		{
			"SYSTEM.ARCH.SETTINGGROUP.PARAMS.$$INK",
			"$$INK_1",
			"$$INK_2"
		},
		{
			"SYSTEM.ARCH.SETTINGGROUP.PARAMS.$$MEDIA",
			"$$MEDIA_1",
			"$$MEDIA_2",
			"$$MEDIA_3"
		},
		{
			"SYSTEM.ARCH.SETTINGGROUP.PARAMS.$$HTONE",
			"$$HTONE_1",
			"$$HTONE_2"
		},
		{
			"SYSTEM.ARCH.SETTINGGROUP.SHOWABLE",
			"YES"
		},
		{
			"SYSTEM.ARCH.SETTINGGROUP.UICONSTRAINTS",
			"$$INK $$INK_2 $$MEDIA $$MEDIA_1"
		},
		{
			"CALIB.INSTR.INSTR_CPR_AC1.ACALINCENTER",
			"YES"
		},
		{
			"CALIB.INSTR.INSTR_CPR_AC1.SCANDPI",
			"400"
		},
		{
			"CALIB.INSTR.INSTR_CPR_AC1.TIMEOUT",
			"18"
		},
		{
			"CALIB.INSTR.INSTR_CPR_AC1.MEASPAGE",
			"CPR_AC1_SHORTNORM",
			"CPR_AC1_LONGNORM"
		},
		{
			"CALIB.PAGEDESC.CPR_AC1_SHORTNORM",
			"LAYOUT=NORMAL",
			"NUMPATCHES=21",
			"NUMSTRIPS=4",
			"PAPERSIZEPPD=PAPERSIZE_LTRA4",
			"PAPERSIZEPPD=PAPERSIZE_1117A3",
			"TRAYPPD=TRAY_AUTO"
		},
		{
			"CALIB.PAGEDESC.CPR_AC1_LONGNORM",
			"LAYOUT=LONG",
			"NUMPATCHES=34",
			"NUMSTRIPS=4",
			"PAPERSIZEPPD=PAPERSIZE_1117A3",
			"TRAYPPD=TRAY_AUTO",
			"TRAYPPD=TRAY_BYPASS"
		},
		{
			"CALIB.INSTR.INSTR_CPR_CC1.ACALINCENTER",
			"YES"
		},
		{
			"CALIB.INSTR.INSTR_CPR_CC1.SCANDPI",
			"400"
		},
		{
			"CALIB.INSTR.INSTR_CPR_CC1.TIMEOUT",
			"18"
		},
		{
			"CALIB.INSTR.INSTR_CPR_CC1.MEASPAGE",
			"CPR_CC1_SHORTNORM",
			"CPR_CC1_LONGNORM"
		},
		{
			"CALIB.INSTR.INSTR_CPR_CC1.SCANPAGE",
			"CRR_CC1_SCANSHORT"
		},
		{
			"CALIB.PAGEDESC.CPR_CC1_SHORTNORM",
			"LAYOUT=NORMAL",
			"NUMPATCHES=21",
			"NUMSTRIPS=4",
			"PAPERSIZEPPD=PAPERSIZE_LTRA4",
			"PAPERSIZEPPD=PAPERSIZE_1117A3",
			"TRAYPPD=TRAY_AUTO"
		},
		{
			"CALIB.PAGEDESC.CPR_CC1_LONGNORM",
			"LAYOUT=LONG",
			"NUMPATCHES=34",
			"NUMSTRIPS=4",
			"PAPERSIZEPPD=PAPERSIZE_1117A3",
			"TRAYPPD=TRAY_AUTO",
			"TRAYPPD=TRAY_BYPASS"
		},
		{
			"CALIB.PAGEDESC.CRR_CC1_SCANSHORT",
			"LAYOUT=NORMAL",
			"NUMPATCHES=21",
			"NUMSTRIPS=4",
			"PAPERSIZEPPD=PAPERSIZE_LTRA4",
			"PAPERSIZEPPD=PAPERSIZE_1117A3",
			"TRAYPPD=TRAY_AUTO"
		},
		{
			"CALIB.INSTR.INSTR_CPR_RC1.SCANDPI",
			"400"
		},
		{
			"CALIB.INSTR.INSTR_CPR_RC1.TIMEOUT",
			"18"
		},
		{
			"CALIB.INSTR.INSTR_CPR_RC1.MEASPAGE",
			"CPR_READER_SHORTNORM",
			"CPR_READER_LONGNORM"
		},
		{
			"CALIB.PAGEDESC.CPR_READER_SHORTNORM",
			"LAYOUT=NORMAL",
			"NUMPATCHES=21",
			"NUMSTRIPS=4",
			"PAPERSIZEPPD=PAPERSIZE_LTRA4",
			"PAPERSIZEPPD=PAPERSIZE_1117A3",
			"TRAYPPD=TRAY_AUTO"
		},
		{
			"CALIB.PAGEDESC.CPR_READER_LONGNORM",
			"LAYOUT=LONG",
			"NUMPATCHES=34",
			"NUMSTRIPS=4",
			"PAPERSIZEPPD=PAPERSIZE_1117A3",
			"TRAYPPD=TRAY_AUTO",
			"TRAYPPD=TRAY_BYPASS"
		},
		{
			"CALIB.INSTR.INSTR_MGI_MOUSE.MEASPAGE",
			"MOUSESHRTSORT",
			"MOUSELONGSORT"
		},
		{
			"CALIB.PAGEDESC.MOUSESHRTSORT",
			"LAYOUT=NORMAL",
			"NUMPATCHES=21",
			"NUMSTRIPS=4",
			"PAPERSIZEPPD=PAPERSIZE_LTRA4",
			"PAPERSIZEPPD=PAPERSIZE_1117A3",
			"TRAYPPD=TRAY_AUTO"
		},
		{
			"CALIB.PAGEDESC.MOUSELONGSORT",
			"LAYOUT=LONG",
			"NUMPATCHES=34",
			"NUMSTRIPS=4",
			"PAPERSIZEPPD=PAPERSIZE_1117A3",
			"TRAYPPD=TRAY_AUTO",
			"TRAYPPD=TRAY_BYPASS"
		},
		{
			"CALIB.INSTR.INSTR_GR_EFIEYE1.MEASPAGE",
			"EYE1SHRTSORT",
			"EYE1LONGSORT",
			"EYE1SHRTRAND",
			"EYE1LONGRAND"
		},
		{
			"CALIB.PAGEDESC.EYE1SHRTSORT",
			"LAYOUT=SORTED",
			"NUMPATCHES=21",
			"NUMSTRIPS=4",
			"PAPERSIZEPPD=PAPERSIZE_LTRA4",
			"PAPERSIZEPPD=PAPERSIZE_1117A3",
			"TRAYPPD=TRAY_AUTO"
		},
		{
			"CALIB.PAGEDESC.EYE1LONGSORT",
			"LAYOUT=SORTED",
			"NUMPATCHES=34",
			"NUMSTRIPS=4",
			"PAPERSIZEPPD=PAPERSIZE_1117A3",
			"TRAYPPD=TRAY_AUTO",
			"TRAYPPD=TRAY_BYPASS"
		},
		{
			"CALIB.PAGEDESC.EYE1SHRTRAND",
			"LAYOUT=RANDOM",
			"NUMPATCHES=21",
			"NUMSTRIPS=4",
			"PAPERSIZEPPD=PAPERSIZE_LTRA4",
			"PAPERSIZEPPD=PAPERSIZE_1117A3",
			"TRAYPPD=TRAY_AUTO"
		},
		{
			"CALIB.PAGEDESC.EYE1LONGRAND",
			"LAYOUT=RANDOM",
			"NUMPATCHES=34",
			"NUMSTRIPS=4",
			"PAPERSIZEPPD=PAPERSIZE_LTRA4",
			"PAPERSIZEPPD=PAPERSIZE_1117A3",
			"TRAYPPD=TRAY_AUTO"
		},
		{
			"CALIB.INSTR.INSTR_GR_STDEYE1.MEASPAGE",
			"STDEYE1SHRTSORT",
			"STDEYE1LONGSORT",
			"STDEYE1SHRTRAND",
			"STDEYE1LONGRAND"
		},
		{
			"CALIB.PAGEDESC.STDEYE1SHRTSORT",
			"LAYOUT=SORTED",
			"NUMPATCHES=21",
			"NUMSTRIPS=4",
			"PAPERSIZEPPD=PAPERSIZE_LTRA4",
			"PAPERSIZEPPD=PAPERSIZE_1117A3",
			"TRAYPPD=TRAY_AUTO"
		},
		{
			"CALIB.PAGEDESC.STDEYE1LONGSORT",
			"LAYOUT=SORTED",
			"NUMPATCHES=34",
			"NUMSTRIPS=4",
			"PAPERSIZEPPD=PAPERSIZE_1117A3",
			"TRAYPPD=TRAY_AUTO",
			"TRAYPPD=TRAY_BYPASS"
		},
		{
			"CALIB.PAGEDESC.STDEYE1SHRTRAND",
			"LAYOUT=RANDOM",
			"NUMPATCHES=21",
			"NUMSTRIPS=4",
			"PAPERSIZEPPD=PAPERSIZE_LTRA4",
			"PAPERSIZEPPD=PAPERSIZE_1117A3",
			"TRAYPPD=TRAY_AUTO"
		},
		{
			"CALIB.PAGEDESC.STDEYE1LONGRAND",
			"LAYOUT=RANDOM",
			"NUMPATCHES=34",
			"NUMSTRIPS=4",
			"PAPERSIZEPPD=PAPERSIZE_LTRA4",
			"PAPERSIZEPPD=PAPERSIZE_1117A3",
			"TRAYPPD=TRAY_AUTO"
		},
		{
			"CALIB.INSTR.INSTR_EFI_SPEC.MEASPAGE",
			"SPECSHRTSORT",
			"SPECLONGSORT"
		},
		{
			"CALIB.PAGEDESC.SPECSHRTSORT",
			"LAYOUT=NORMAL",
			"NUMPATCHES=21",
			"NUMSTRIPS=4",
			"PAPERSIZEPPD=PAPERSIZE_LTRA4",
			"PAPERSIZEPPD=PAPERSIZE_1117A3",
			"TRAYPPD=TRAY_AUTO"
		},
		{
			"CALIB.PAGEDESC.SPECLONGSORT",
			"LAYOUT=LONG",
			"NUMPATCHES=34",
			"NUMSTRIPS=4",
			"PAPERSIZEPPD=PAPERSIZE_1117A3",
			"TRAYPPD=TRAY_AUTO",
			"TRAYPPD=TRAY_BYPASS"
		},
		{
			"SYSTEM.ARCH.APP",
			"FCAL",
			"EDIT",
			"ICCM",
			"CSET"
		},
		{
			"SYSTEM.ARCH.APP.FCAL.AUTOCAL2",
			"YES"
		},
		{
			"SYSTEM.ARCH.APP.FCAL.ACALINCENTER",
			"YES"
		},
		{
			"SYSTEM.ARCH.APP.CSET.RGB.ALLUSERENDERING",
			"DISABLED"
		},
		{
			"SYSTEM.ARCH.APP.EDIT.SIMSTYLES",
			"GLOBAL",
			"LINKED"
		},
		{
			"ICC.OUTPUT.%ICC0005.MEAS",
			"%DNM0001"
		},
		{
			"ICC.OUTPUT.%ICC0006.MEAS",
			"%DNM0002"
		},
		{
			"SYSTEM.ARCH.VERSION",
			"FCAL=1.00",
			"EDIT=1.00",
			"ICCM=1.00",
			"CSET=1.00",
			"SPOT=1.00"
		},
		{
			"SYSTEM.ARCH.APP.FCAL",
			"1.00"
		},
		{
			"SYSTEM.ARCH.APP.EDIT",
			"1.00"
		},
		{
			"SYSTEM.ARCH.APP.ICCM",
			"1.00"
		},
		{
			"SYSTEM.ARCH.APP.CSET",
			"1.00"
		}
	};
	
	/**
	 * Builds the three shared dataset vectors the first time an instance is created; later
	 * instances find them non-null and leave them as they are.
	 */
	public CBFlamStubMgr()
		{
		// Method label passed to dbgMsg so the debug line names where a failure happened.
		final String DEBUG_METHOD = "CBFlamStubMgr";
		
		// The stub datasets are shared by all instances and built only once.
		if (m_tStubMeasDatasets == null)
			{
			try
				{
				// The vector is assigned before the loop, so if a dataset fails to build it keeps
				// the datasets added before the failure and, being non-null, is not rebuilt by
				// later instances.
				m_tStubMeasDatasets = new Vector();
				for (int ii = 0; ii < getNumStubMeasDatasets(); ii++)
					{
					CBFlamStubDataset tStubDS = makeStubMeasDataset (ii);
					m_tStubMeasDatasets.addElement (tStubDS);
					}
				}
			catch (Exception e)
				{
				// The exception is only logged, and logging is off, so a failed build leaves no
				// visible trace beyond the shorter vector.
				dbgMsg ("Failed stub measurement data init. [" + e.getClass().toString() +
					" (" + e.getMessage() + ") ]", DEBUG_METHOD);
				}
			}
		
		// Same one-time build as above, for the goal datasets.
		if (m_tStubTargDatasets == null)
			{
			try
				{
				m_tStubTargDatasets = new Vector();
				for (int ii = 0; ii < getNumStubTargDatasets(); ii++)
					{
					CBFlamStubDataset tStubDS = makeStubTargDataset (ii);
					m_tStubTargDatasets.addElement (tStubDS);
					}
				}
			catch (Exception e)
				{
				dbgMsg ("Failed stub target data init. [" + e.getClass().toString() +
					" (" + e.getMessage() + ") ]", DEBUG_METHOD);
				}
			}
		
		// Same one-time build, for the simulation datasets.
		if (m_tStubSimDatasets == null)
			{
			try
				{
				m_tStubSimDatasets = new Vector();
				for (int ii = 0; ii < getNumStubSimDatasets(); ii++)
					{
					CBFlamStubDataset tStubDS = makeStubSimDataset (ii);
					m_tStubSimDatasets.addElement (tStubDS);
					}
				}
			catch (Exception e)
				{
				dbgMsg ("Failed stub simulation data init. [" + e.getClass().toString() +
					" (" + e.getMessage() + ") ]", DEBUG_METHOD);
				}
			}
		}
	
	/**
	 * Returns the two color models as keys whose server key and display name are the same string,
	 * GRAY first, then CMYK.
	 */
	public static Vector getStubDeviceAttributes()
		{
		Vector tList = new Vector();
		
		// Color models
		CBFlamingoKey tAttributeKey = new CBFlamingoKey (
			m_sColorModels[0],
			m_sColorModels[0]);
		tList.addElement (tAttributeKey);
		tAttributeKey = new CBFlamingoKey (
			m_sColorModels[1],
			m_sColorModels[1]);
		tList.addElement (tAttributeKey);
		
		return (tList);
		}
	
		/**
		 * Walks the flat pair array two entries at a time and turns each key/name pair into one
		 * CBFlamingoKey, in table order.
		 */
		public static Vector getStubPaperSizes()
		{
			Vector tList = new Vector();
			
			for (int ii = 0; ii < m_sPaperSizes.length; ii += 2)
				{
				CBFlamingoKey tKey = new CBFlamingoKey (
					m_sPaperSizes[ii],
					m_sPaperSizes[ii+1]);
				tList.addElement (tKey);
				}
			
			return (tList);
		}
		
		/**
		 * Same pair walk as getStubPaperSizes, over the tray table, giving three keys.
		 */
		public static Vector getStubPaperTrays()
		{
			Vector tList = new Vector();
			
			for (int ii = 0; ii < m_sPaperTrays.length; ii += 2)
				{
				CBFlamingoKey tKey = new CBFlamingoKey (
					m_sPaperTrays[ii],
					m_sPaperTrays[ii+1]);
				tList.addElement (tKey);
				}
			
			return (tList);
		}
		
		/**
		 * One key per comparison-page row, keeping table order, with the row's page key and
		 * display name.
		 */
		public static Vector getStubCompPageKeys()
		{
			Vector tList = new Vector();
			
			for (int ii = 0; ii < m_sComparisonPages.length; ii++)
				{
				String []tEntry = m_sComparisonPages[ii];
				String sKey = tEntry[COMPPAGE_KEY];
				String sName = tEntry[COMPPAGE_NAME];
				CBFlamingoKey tKey = new CBFlamingoKey (sKey, sName);
				tList.addElement (tKey);
				}
				
			return (tList);
		}
		
		/**
		 * One key per user-page row, built from columns 0 and 1 in table order.
		 */
		public static Vector getStubUserPageKeys()
		{
			Vector tList = new Vector();
			
			for (int ii = 0; ii < m_sUserPages.length; ii++)
				{
				String []tEntry = m_sUserPages[ii];
				CBFlamingoKey tKey = new CBFlamingoKey (tEntry[0], tEntry[1]);
				tList.addElement (tKey);
				}
			
			return (tList);
		}
		
	/**
	 * Finds the first print-option row for sInstrKey whose options include every string in
	 * tPrintOpts and returns a Vector of two Integers, strip count then patch count, or null when
	 * no row qualifies. For example, INSTR_STUB_METHOD0002 with "PAPERSIZE.11X17" and
	 * "PAPERTRAY.TRAY2" reaches row #10 and returns [4, 34]. An empty tPrintOpts gives zero
	 * matches, which equals its size, so the first row for the instrument is taken.
	 */
	public static Vector getInstrPrintOpts (String sInstrKey, Vector tPrintOpts)
		{
		// Stays null unless some row satisfies every requested option.
		String [] sInstrOpts = null;
		for (int ii = 0; ii < m_sInstrPrintOpts.length; ii++)
			{
			String [] sStubOpts = m_sInstrPrintOpts[ii];
			if (sInstrKey.equals(sStubOpts[INSTRPROPT_INSTRKEY]))
				{
				// Make sure that every requested option is among this entry's options.
				
				int iNumMatches = 0;
				// Each requested option adds at most one to iNumMatches, so a duplicate request
				// counts again once more and still needs only one matching column in the row.
				for (Enumeration tEnum = tPrintOpts.elements(); tEnum.hasMoreElements(); )
					{
					String sInPrOpt = (String) tEnum.nextElement();
					boolean bPrOptMatches = false;
					// Only columns from INSTRPROPT_OPT1 on are compared, so a request equal to the
					// strip or patch count text never matches.
					for (int iStubPrOpt = INSTRPROPT_OPT1; iStubPrOpt < sStubOpts.length; iStubPrOpt++)
						{
						String sStubPrOpt = sStubOpts[iStubPrOpt];
						// Empty option columns are skipped before the equality test.
						if ((sStubPrOpt.length() > 0) && (sStubPrOpt.equals(sInPrOpt)))
							{
							bPrOptMatches = true;
							iNumMatches++;
							break;
							}
						else if (bPrOptMatches == true)
							break;
						}
					// Stops scanning requested options as soon as the count reaches the request
					// size.
					if (iNumMatches == tPrintOpts.size())
						break;
					}
				// The row is accepted only when every requested option was found; otherwise the
				// search moves to the next row with the same instrument key.
				if (iNumMatches == tPrintOpts.size())
					{
					sInstrOpts = sStubOpts;
					break;
					}
				}
			}
		
		if (sInstrOpts == null)
			return (null);
		
		Vector tResults = new Vector ();
		// The count columns are parsed with new Integer(String), which throws
		// NumberFormatException if a cell is not a whole number.
		Integer tNumStrips = new Integer (sInstrOpts[INSTRPROPT_NSTRIPS]);
		tResults.addElement (tNumStrips);
		Integer tNumPatches = new Integer (sInstrOpts[INSTRPROPT_NPATCHES]);
		tResults.addElement(tNumPatches);
		return (tResults);
		}
	
	/**
	 * Pairs the flat orientation array into keys in table order, portrait first.
	 */
	public static Vector getStubPageOrientations()
	{
		Vector tList = new Vector();
		
		for (int ii = 0; ii < m_sPageOrientations.length; ii += 2)
			{
			CBFlamingoKey tKey = new CBFlamingoKey (
				m_sPageOrientations[ii],
				m_sPageOrientations[ii+1]);
			tList.addElement (tKey);
			}
		
		return (tList);
	}
	
	/**
	 * Collects getStubMeasMethodKey for every row, dropping the nulls, so bFakeOnly true yields
	 * the two stub methods and false yields all thirteen rows in table order.
	 */
	public static Vector getStubMeasMethodKeys (boolean bFakeOnly)
		{
		Vector tKeys = new Vector();
		
		for (int ii = 0; ii < m_sMeasMethods.length; ii++)
			{
			CBFlamingoKey tKey = getStubMeasMethodKey (ii, bFakeOnly);
			if (tKey != null)
				tKeys.addElement(tKey);
			}
		
		return (tKeys);
		}
	
	/**
	 * Returns the method at iIndex as a key of server key and display name, or null if the index
	 * is past the end or bFakeOnly excludes a row flagged "0".
	 */
	public static CBFlamingoKey getStubMeasMethodKey(int iIndex, boolean bFakeOnly)
		{
		// Only the upper bound is tested; a negative index throws ArrayIndexOutOfBoundsException.
		if (iIndex >= m_sMeasMethods.length)
			return (null);
		String []sMeth = m_sMeasMethods[iIndex];
		if (bFakeOnly && (new String (sMeth[MEASMETH_FAKE]).equals("0")))
			return (null);

		return (new CBFlamingoKey (sMeth[MEASMETH_SERVERKEY], sMeth[MEASMETH_DISPLAYNAME]));
		}
	
	/**
	 * Counts the headings in SETGRP_TBL, which is three.
	 */
	public static int getNumStubSettingsGroups ()
		{
		return (SETGRP_TBL.length);
		}
	
	/**
	 * Returns the first "group=item" pair of SETGRP_DNAME_MAP row iIndex, used as both key and
	 * name; for example index 6 gives "$$INK=$$INK_2". Returns null for an index at or past that
	 * table's length.
	 */
	public static CBFlamingoKey getStubSettingsGroupKey (int iIndex)
		{
		if (iIndex >= SETGRP_DNAME_MAP.length)
			return (null);
		String []sGroup = SETGRP_DNAME_MAP[iIndex];
		
		return (new CBFlamingoKey (sGroup[SGDN_SERVERKEY1], sGroup[SGDN_SERVERKEY1]));
		}
	
	/**
	 * Returns one key per SETGRP_TBL row, in table order, with the heading as both key and name:
	 * $$INK, $$MEDIA, $$HTONE.
	 */
	public static CBFlamingoKey[] getStubSettingsGroupHeadings ()
		{
		CBFlamingoKey [] tHeadings = new CBFlamingoKey [SETGRP_TBL.length];
		for (int iIndex = 0; iIndex < SETGRP_TBL.length; iIndex++)
			{
			String [] tSGTEntry = SETGRP_TBL[iIndex];
			String sHeading = tSGTEntry[SETGRP_HEADING];
			CBFlamingoKey tHeadingKey = new CBFlamingoKey (sHeading, sHeading);
			tHeadings[iIndex] = tHeadingKey;
			}
		return (tHeadings);
		}
	
	/**
	 * Looks up the row whose heading equals the key's getKey() and returns its items as keys named
	 * by themselves; for $$MEDIA that is three keys, $$MEDIA_1 to $$MEDIA_3. Returns null for an
	 * unknown heading.
	 */
	public static CBFlamingoKey[] getStubSettingsGroupItems (CBFlamingoKey tHeadingKey)
		{
		String [] tSGTEntry = null;
		for (int iIndex = 0; iIndex < SETGRP_TBL.length; iIndex++)
			{
			if (tHeadingKey.getKey().equals(SETGRP_TBL[iIndex][SETGRP_HEADING]))
				{
				tSGTEntry = SETGRP_TBL[iIndex];
				break;
				}
			}
		
		if (tSGTEntry == null)
			return (null);
		
		// The heading is column 0, so the result holds one fewer entry than the row.
		CBFlamingoKey [] tItems = new CBFlamingoKey [tSGTEntry.length - 1];
		for (int iIndex = 0; iIndex < tSGTEntry.length - 1; iIndex++)
			{
			String sItem = tSGTEntry[SETGRP_ITEM1 + iIndex];
			CBFlamingoKey tItemKey = new CBFlamingoKey (sItem, sItem);
			tItems[iIndex] = tItemKey;
			}
		return (tItems);
		}
	
	/**
	 * Returns the dataname of the first SETGRP_DNAME_MAP row whose pairs all appear among the
	 * given keys, in any order. For example, keys for "$$MEDIA=$$MEDIA_2", "$$HTONE=$$HTONE_2" and
	 * "$$INK=$$INK_1" match the fourth row and give DATANAME.MEAS.%DNM0002. Returns null when no
	 * row matches.
	 */
	public static CBFlamingoKey getStubMeasDatasetName (Vector tSettingsGroupKeys)
		{
		for (int iEntry = 0; iEntry < SETGRP_DNAME_MAP.length; iEntry++)
			{
			// Column 0 is the dataname, so the pair count is the row length minus one.
			int iNumSGKeys = SETGRP_DNAME_MAP[iEntry].length - 1;
			// A vector of a different size is never matched, so missing or extra keys both give
			// null even if every pair would otherwise be found.
			if (tSettingsGroupKeys.size() != iNumSGKeys)
				continue;
			boolean bMatchFailed = false;
			for (int iKey = 0; iKey < iNumSGKeys; iKey++)
				{
				String sSDMKey = SETGRP_DNAME_MAP[iEntry][SGDN_SERVERKEY1 + iKey];
				boolean bKeyFound = false;
				// Each pair is compared with the toString() text of every given key, and the text
				// must equal the pair exactly.
				for (Enumeration tEnum = tSettingsGroupKeys.elements(); tEnum.hasMoreElements(); )
					{
					CBFlamingoKey tFlamKey = (CBFlamingoKey) tEnum.nextElement();
					String sFlamKey = tFlamKey.toString();
					if (sSDMKey.equals(sFlamKey))
						{
						bKeyFound = true;
						break;
						}
					}
				if (!bKeyFound)
					{
					bMatchFailed = true;
					break;
					}
				}
			// With sizes equal and every row pair present, the given keys cover the row; a
			// repeated key would leave some pair missing and fail the match.
			if (!bMatchFailed)
				{
				String sDataname = SETGRP_DNAME_MAP[iEntry][SGDN_MEASDATANAME];
				return (new CBFlamingoKey (sDataname, sDataname));
				}
			}
		return (null);
		}
	
	/**
	 * Turns a dataname back into its setting-group pair keys, taking the first row with that
	 * dataname; %DNM0002 gives the pairs of the second row: $$INK_1, $$MEDIA_1, $$HTONE_2. Returns
	 * null, not an empty vector, for an unknown dataname.
	 */
	public static Vector getDatanameSettingGroups (CBFlamingoKey tDatanameKey)
		{
		Vector tSettingGroupKeys = new Vector ();
		
		String sDataname = tDatanameKey.getKey();
		
		boolean bDatanameFound = false;
		for (int iEntry = 0; iEntry < SETGRP_DNAME_MAP.length; iEntry++)
			{
			if (sDataname.equals(SETGRP_DNAME_MAP[iEntry][SGDN_MEASDATANAME]))
				{
				for (int iKey = 0; iKey < SETGRP_DNAME_MAP[iEntry].length - 1; iKey++)
					{
					String sKeyValuePair = SETGRP_DNAME_MAP[iEntry][SGDN_SERVERKEY1 + iKey];
					// Uses the single-argument CBFlamingoKey constructor, handing it the whole
					// "group=item" text.
					CBFlamingoKey tFlamKey = new CBFlamingoKey (sKeyValuePair);
					tSettingGroupKeys.addElement (tFlamKey);
					}
				bDatanameFound = true;
				break;
				}
			}
		
		if (!bDatanameFound)
			return (null);
		
		return (tSettingGroupKeys);
		}
	
	/**
	 * Maps an output profile id to its goal dataname through STUB_ICC_OUTTARGMAP, with a null
	 * display name; %ICC0006 gives DATANAME.GOAL.NAME0002. Returns null for any other id.
	 */
	public static CBFlamingoKey getStubTargDatasetName (CBFlamingoKey tICCOutProfileKey)
		{
		String sKey = tICCOutProfileKey.getKey();
		for (int ii = 0; ii < STUB_ICC_OUTTARGMAP.length; ii++)
			{
			String []sEntry = STUB_ICC_OUTTARGMAP[ii];
			if (sKey.equals(sEntry[OUTTARGMAP_ICCNAME]))
				return (new CBFlamingoKey (sEntry[OUTTARGMAP_GOALNAME], null));
			}
		return (null);
		}
	
	/**
	 * Picks the simulation dataname for a simulation profile, data style and optional output
	 * profile, returning the first map row that fits, or null. For example, %ICC0004, style 5 and
	 * %ICC0006 reach the tenth row and give DATANAME.SIM.NAME0002, while %ICC0003 with style 6
	 * gives DATANAME.SIM.NAME0001 whatever output key is passed.
	 */
	public static CBFlamingoKey getStubSimDatasetName (CBFlamingoKey tICCSimProfileKey, int iDataStyle,
		CBFlamingoKey tICCOutProfileKey)
		{
		String sSimKey = tICCSimProfileKey.getKey();
		String sOutKey = null;
		// The output profile narrows the search only for styles 3, 4 and 5; any other style, or a
		// null output key, leaves sOutKey null so only profile and style are compared.
		switch (iDataStyle)
			{
			case 3:	// BETR
			case 4:	// DEFG
			case 5:	// FAST
				if (tICCOutProfileKey != null)
					sOutKey = tICCOutProfileKey.getKey();
				break;
			default:
				break;
			}
		
		for (int ii = 0; ii < STUB_ICC_SIMDSETMAP.length; ii++)
			{
			String []sEntry = STUB_ICC_SIMDSETMAP[ii];
			// The style is compared as its decimal text, so a style that no row carries, such as
			// 0, gives null.
			if (sSimKey.equals(sEntry[SIMDSETMAP_SIMICCNAME]) &&
				String.valueOf(iDataStyle).equals(sEntry[SIMDSETMAP_DATASTYLE]) &&
				((sOutKey == null) || (sOutKey.equals(sEntry[SIMDSETMAP_OUTICCNAME]))))
				return (new CBFlamingoKey (sEntry[SIMDSETMAP_DATASETNAME], null));
			}
			
		return (null);
		}
	
	/**
	 * Count of measurement dataset rows, which the constructor uses as its loop bound.
	 */
	public static int getNumStubMeasDatasets ()
		{ return (STUB_MEAS_DATASETS.length); }
	
	/**
	 * Builds a new dataset from row iIndex each call; the index is not range-checked.
	 */
	public static CBFlamStubDataset makeStubMeasDataset (int iIndex)
		{
		CBFlamStubDataset tDataset = null;
		
		tDataset = new CBFlamStubDataset (STUB_MEAS_DATASETS[iIndex]);
		
		return (tDataset);
		}
	
	/**
	 * The single key is one "group=item" pair, compared by its toString() value. The dataname of
	 * the first SETGRP_DNAME_MAP row holding that pair is looked up. For example,
	 * "$$HTONE=$$HTONE_2" gives the dataset of DATANAME.MEAS.%DNM0002.
	 */
	public static CBFlamStubDataset findStubMeasDataset (CBFlamingoKey tSettingsGroupKey)
		{
		CBFlamingoKey tDatanameKey = null;
		// The outer loop stops at the end of the first row that holds the pair; a key string can
		// equal at most one pair in a row, since each row names each group once.
		for (int iEntry = 0; (tDatanameKey == null) && (iEntry < SETGRP_DNAME_MAP.length); iEntry++)
			{
			for (int iKey = SGDN_SERVERKEY1; iKey < SETGRP_DNAME_MAP[iEntry].length; iKey++)
				{
				if (SETGRP_DNAME_MAP[iEntry][iKey].equals (tSettingsGroupKey.toString()))
					tDatanameKey = new CBFlamingoKey (SETGRP_DNAME_MAP[iEntry][SGDN_MEASDATANAME], null);
				}
			}
		// If no row held the pair, tDatanameKey is still null and the call returns null.
		return (findStubMeasFromDataname (tDatanameKey));
		}
	
	/**
	 * Finds the built measurement dataset whose getDataClass() equals the key's getKey(); returns
	 * null for a null key or no match. An instance must have been constructed first, because the
	 * vector searched is filled only by the constructor.
	 */
	public static CBFlamStubDataset findStubMeasFromDataname (CBFlamingoKey tDatanameKey)
		{
		if (tDatanameKey != null)
			{
			for (Enumeration tEnum = m_tStubMeasDatasets.elements(); tEnum.hasMoreElements(); )
				{
				CBFlamStubDataset tDataset = (CBFlamStubDataset) tEnum.nextElement();
				if (tDatanameKey.getKey().equals(tDataset.getDataClass()))
					return (tDataset);
				}
			}
		
		return (null);
		}
	
	/**
	 * Count of target dataset rows, the constructor's loop bound for them.
	 */
	public static int getNumStubTargDatasets ()
		{ return (STUB_TARG_DATASETS.length); }
	
	/**
	 * Builds a new target dataset from row iIndex each call, without a range check.
	 */
	public static CBFlamStubDataset makeStubTargDataset (int iIndex)
		{
		CBFlamStubDataset tDataset = null;
		
		tDataset = new CBFlamStubDataset (STUB_TARG_DATASETS[iIndex]);
		
		return (tDataset);
		}
	
	/**
	 * Chains getStubTargDatasetName with a scan of the built target datasets, returning the one
	 * whose getDataClass() equals the goal dataname, or null. Needs a constructed instance so the
	 * vector is filled.
	 */
	public static CBFlamStubDataset findStubTargDataset (CBFlamingoKey tICCOutProfileKey)
		{
		CBFlamingoKey tTargKey = getStubTargDatasetName (tICCOutProfileKey);
		if (tTargKey != null)
			{
			for (Enumeration tEnum = m_tStubTargDatasets.elements(); tEnum.hasMoreElements(); )
				{
				CBFlamStubDataset tDataset = (CBFlamStubDataset) tEnum.nextElement();
				if (tTargKey.getKey().equals(tDataset.getDataClass()))
					return(tDataset);
				}
			}
		return (null);
		}
	
	/**
	 * Count of simulation dataset rows, the constructor's loop bound for them.
	 */
	public static int getNumStubSimDatasets ()
		{ return (STUB_SIM_DATASETS.length); }
	
	/**
	 * Builds a new simulation dataset from row iIndex each call, without a range check.
	 */
	public static CBFlamStubDataset makeStubSimDataset (int iIndex)
		{
		CBFlamStubDataset tDataset = null;
		
		tDataset = new CBFlamStubDataset (STUB_SIM_DATASETS[iIndex]);
		
		return (tDataset);
		}
	
	/**
	 * Resolves the dataname with getStubSimDatasetName using the same style rules, then returns
	 * the built simulation dataset whose getDataClass() equals it, or null. Needs a constructed
	 * instance.
	 */
	public static CBFlamStubDataset findStubSimDataset (CBFlamingoKey tICCSimProfileKey, int iDataStyle,
		CBFlamingoKey tICCOutProfileKey)
		{
		CBFlamingoKey tSimKey = getStubSimDatasetName (tICCSimProfileKey, iDataStyle, tICCOutProfileKey);
		if (tSimKey != null)
			{
			for (Enumeration tEnum = m_tStubSimDatasets.elements(); tEnum.hasMoreElements(); )
				{
				CBFlamStubDataset tDataset = (CBFlamStubDataset) tEnum.nextElement();
				if (tSimKey.getKey().equals(tDataset.getDataClass()))
					return(tDataset);
				}
			}
		return (null);
		}
	
	/**
	 * Returns the whole first row whose key equals sKey exactly, values from column 1 on, or null
	 * if none does; the caller gets the table's own array.
	 */
	public static String [] findStubPropEntry (String sKey)
		{
		String [] tEntry = null;
		for (int ii = 0; ii < STUB_PROPERTIES_TABLE.length; ii++)
			{
			if (sKey.equals (STUB_PROPERTIES_TABLE[ii][SPT_PROPKEY]))
				{
				tEntry = STUB_PROPERTIES_TABLE[ii];
				break;
				}
			}
		
		return (tEntry);
		}
		
	
	/**
	 * Returns only the first value of the row; for SYSTEM.SETTINGS.TEMPLATE.DEFAULTCRD that is
	 * PERCEPTUAL, and the other three values are dropped. Every row holds at least one value, so
	 * column 1 always exists.
	 */
	public static String getStubPropValue (String sKey)
		{
		String [] tEntry = findStubPropEntry (sKey);
		
		return (tEntry != null ? tEntry[SPT_PROPVAL1] : null); 
		}
	
	/**
	 * Returns every value of the row in order, so SYSTEM.SETTINGS.TEMPLATE.DEFAULTCRD gives four
	 * strings; returns null for an unknown key.
	 */
	public static Vector getStubPropValues (String sKey)
		{
		String [] tEntry = findStubPropEntry (sKey);
		
		if (tEntry == null)
			return (null);
		
		Vector tValues = new Vector ();
		for (int ii = SPT_PROPVAL1; ii < tEntry.length; ii++)
			{ tValues.addElement (tEntry[ii]); }
		
		return (tValues);
		}
	
	/**
	 * Returns four fixed keys: the three CMYK simulation styles as "CMYKSIMSTYLE=x" pairs, then
	 * the current style, FAST. Unlike most members it is an instance method, and nothing shown
	 * here throws the declared exception.
	 */
	public Vector getICCGlobalSettings () throws CBFlamingoAPIException
	{
		Vector tDataList = new Vector();
		
		CBFlamingoKey tSetting = new CBFlamingoKey (
				"CMYKSIMSTYLE=DEFG", "DEFG");
		tDataList.addElement (tSetting);
		
		tSetting = new CBFlamingoKey (
				"CMYKSIMSTYLE=FAST", "FAST");
		tDataList.addElement (tSetting);
		
		tSetting = new CBFlamingoKey (
				"CMYKSIMSTYLE=BETR", "BETR");
		tDataList.addElement (tSetting);
		
		tSetting = new CBFlamingoKey (
				"CURRENTCMYKSIMULATIONSTYLE", "FAST");
		tDataList.addElement (tSetting);
		
		return (tDataList);
	}
	
	/**
	 * Count of ICC groups, three, for callers that page through getStubICCGroupKey.
	 */
	public static int getNumStubICCGroups ()
		{
		return (m_sICCGroups.length);
		}
	
	/**
	 * Returns the group at iIndex as server key and display name, or null past the end; a negative
	 * index throws.
	 */
	public static CBFlamingoKey getStubICCGroupKey (int iIndex)
	{
		if (iIndex >= m_sICCGroups.length)
			return (null);
		return (new CBFlamingoKey (m_sICCGroups[iIndex][ICCGROUP_SERVERKEY],
							m_sICCGroups[iIndex][ICCGROUP_DISPLAYNAME]));
	}
	
	/**
	 * Returns the group of the first profile row whose id contains the given key as a substring,
	 * with an empty display name, or null. %ICC0004 gives ICC.SIMULATION; a shorter key such as
	 * ICC0004 also matches that row.
	 */
	public static CBFlamingoKey getStubICCProfileGroup (CBFlamingoKey tProfileKey)
	{
		String sProfile = tProfileKey.getKey ();
		CBFlamingoKey tGroupKey = null;
		for (int ii = 0; ii < m_sICCProfiles.length; ii++)
			{
			String []sProfileInfo = m_sICCProfiles[ii];
			if (sProfileInfo[ICCINFO_PROFILEID].indexOf (sProfile) != -1)
				{
				tGroupKey = new CBFlamingoKey (sProfileInfo[ICCINFO_GROUP], "");
				break;
				}
			}
		return (tGroupKey);
	}
	
	/**
	 * Lists, in table order, each profile whose group contains the given key as a substring, as id
	 * and display name; ICC.OUTPUT gives %ICC0005 and %ICC0006. An unmatched group gives an empty
	 * vector, never null.
	 */
	public static Vector getStubICCProfileList (CBFlamingoKey tGroupKey)
	{
		String sGroup = tGroupKey.getKey ();
		Vector tList = new Vector ();
		for (int ii = 0; ii < m_sICCProfiles.length; ii++)
			{
			String []sProfileInfo = m_sICCProfiles[ii];
			if (sProfileInfo[ICCINFO_GROUP].indexOf (sGroup) != -1)
				{
				CBFlamingoKey tProfKey = new CBFlamingoKey (sProfileInfo[ICCINFO_PROFILEID],
					sProfileInfo[ICCINFO_DISPLAYNAME]);
				tList.addElement (tProfKey);
				}
			}
		return (tList);
	}
	
	/**
	 * Always returns a new empty vector, whatever group is passed.
	 */
	public static Vector getDefaultICCProfile (CBFlamingoKey tGroup)
	{
		return (new Vector ());
	}
	
	/**
	 * Returns a two-element Vector: a list of property keys for the group, then an empty Vector.
	 * For ICC.SIMULATION the list is UPLOAD with DISABLED and DOWNLOAD with ENABLED.
	 */
	public static Vector getStubICCProfileGroupProperties (CBFlamingoKey tGroup)
		{
		String sGroupKey = tGroup.getKey ();
		Vector tList = new Vector ();
		for (int ii = 0; ii < m_sICCGroupProperties.length; ii++)
			{
			String [][]sGroupProperties = m_sICCGroupProperties[ii];
			String []sPropertyPair = sGroupProperties[0];
			// Substring match on the block's first pair key, so a key contained in several group
			// names collects the properties of all of them.
			if (sPropertyPair[0].indexOf (sGroupKey) != -1)
				{
				// Starts at 1 so the group's own naming pair is left out of the result.
				for (int jj = 1; jj < sGroupProperties.length; jj++)
					{
					sPropertyPair = sGroupProperties[jj];
					CBFlamingoKey tPropertyKey =
						new CBFlamingoKey (sPropertyPair[0], sPropertyPair[1]);
					tList.addElement (tPropertyKey);
					}
				}
			}
		
		Vector result = new Vector ();
		result.addElement (tList);
		result.addElement (new Vector ());
		
		
		return (result);
	}
	
	/**
	 * Only logs the group id and each property, changing no table; with logging off it has no
	 * effect beyond walking the list.
	 */
	public static void setStubICCProfileGroupProperties (CBFlamingoKey tGroup,
		Vector tPropertyList)
	{
		final String DEBUG_METHOD = "setStubICCProfileGroupProperties";
		
		dbgMsg ("Group Id = " + tGroup.getKey (), DEBUG_METHOD);
			
		for (Enumeration e = tPropertyList.elements();
			e.hasMoreElements(); )
			{
				// Each element is cast to String, so a list holding other objects throws
				// ClassCastException.
				String tProperty = (String) e.nextElement ();
				dbgMsg ("Key = " + tProperty, DEBUG_METHOD);
			}
	}
	
	/**
	 * Exact-match lookup of a profile id to its settings key, such as %ICC0003 to ICC_SET_SI1, or
	 * null if the id is unknown.
	 */
	private static String getStubSettingKey (String sProfileId)
	{
		for (int ii = 0; ii < m_sICCProfiles.length; ii++)
			{
			String []sProfileInfo = m_sICCProfiles[ii];
			if (sProfileId.equals (sProfileInfo[ICCINFO_PROFILEID]))
				return (sProfileInfo[ICCINFO_SETTINGSKEY]);
			}
		return (null);
	}
	
	/**
	 * Returns the settings block for a profile id as keys, in table order; %ICC0005 gives thirteen
	 * keys. An unknown id or blank settings key gives an empty vector.
	 */
	public static Vector getStubICCProfileSettings (CBFlamingoKey tProfile)
	{
		String sProfId = tProfile.getKey ();
		String sSettingKey = getStubSettingKey (sProfId);
		Vector tList = new Vector ();
		
		if ((sSettingKey == null) || (sSettingKey.length() == 0))
			return (tList);
		
		for (int ii = 0; ii < STUB_ICC_SETTINGS.length; ii++)
			{
			String [][]sProfileSettings = STUB_ICC_SETTINGS[ii];
			String []sSettingKeyPair = sProfileSettings[0];
			if (sSettingKey.equals(sSettingKeyPair[0]))
				{
				// Starts at 0, so unlike the group properties the block's opening pair (the
				// settings key with an empty value) is returned as the first element.
				for (int jj = 0; jj < sProfileSettings.length; jj++)
					{
					sSettingKeyPair = sProfileSettings[jj];
					CBFlamingoKey tSettingKey =
						new CBFlamingoKey (sSettingKeyPair[0], sSettingKeyPair[1]);
					tList.addElement (tSettingKey);
					}
				}
			}
													
		return (tList);
	}
	
	/**
	 * Only logs the profile id and each setting; the settings table stays as it is, so a later
	 * getStubICCProfileSettings returns the same data.
	 */
	public static void setStubICCProfileSettings (CBFlamingoKey tProfile, Vector tSettings)
	{
		final String DEBUG_METHOD = "setStubICCProfileSettings";
		
		dbgMsg ("Profile Id = " + tProfile.getKey (), DEBUG_METHOD);
			
		for (Enumeration e = tSettings.elements();
			e.hasMoreElements(); )
			{
				String tSettingKey = (String) e.nextElement ();
				dbgMsg ("Value = " + tSettingKey, DEBUG_METHOD);
			}
	}
	
	/**
	 * Always returns null, whatever profile is passed.
	 */
	public static Vector loadICCProfile (CBFlamingoKey tProfile)
	{
		return (null);
	}
	
	/**
	 * Ignores bCreate and tProfileData and returns the first profile listed for tGroup, or null if
	 * the group has none; for ICC.RGBSOURCE that is %ICC0001.
	 */
	public static CBFlamingoKey saveICCProfile (CBFlamingoKey tGroup, boolean bCreate,
		Vector tProfileData)
	{
		CBFlamingoKey tProfKey = null;
		
		// Retrieve the first profile name from the group's current list and return that.
		
		Vector tProfiles = CBFlamStubMgr.getStubICCProfileList (tGroup);
		if (tProfiles != null && !tProfiles.isEmpty ())
			tProfKey = (CBFlamingoKey) tProfiles.firstElement ();
		
		return (tProfKey);
	}
	
	/**
	 * Removes nothing; it returns the group of the profile as getStubICCProfileGroup finds it, or
	 * null for an unknown id.
	 */
	public static CBFlamingoKey deleteICCProfile (CBFlamingoKey tProfile)
	{
		CBFlamingoKey tGroupKey = CBFlamStubMgr.getStubICCProfileGroup (tProfile);
		return (tGroupKey);
	}
	
	/**
	 * Ignores sNewDesc and returns the profile's group, the same lookup as deleteICCProfile.
	 */
	public static CBFlamingoKey renameICCProfile (CBFlamingoKey tProfile, String sNewDesc)
	{
		CBFlamingoKey tGroupKey = CBFlamStubMgr.getStubICCProfileGroup (tProfile);
		return (tGroupKey);
	}
	
	/**
	 * Prints "class.method: message" to standard output, but only while DBGMSG_ENABLED is true.
	 */
	private static void dbgMsg (String sMsg, String sMethod)
		{
		if (DBGMSG_ENABLED)
			System.out.println (DEBUG_CLASS + "." + sMethod + ": " + sMsg);
		}
}
