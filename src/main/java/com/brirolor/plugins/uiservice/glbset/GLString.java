/*
 * Keeps one process-wide static table of localized strings and image paths, split into numbered
 * groups, plus the index constants for reading it. A language subclass's constructor first runs
 * this constructor, which replaces the shared table with fresh empty arrays, and then fills the
 * slots. Callers read a whole group through getLocalizedStrings. Because the table is static,
 * constructing another subclass replaces the strings for every reader. A group array fetched
 * earlier still holds the old values.
 */
package com.brirolor.plugins.uiservice.glbset;

public abstract class GLString {
	
	// var declaration
	public static final int NUM_GROUPS				= 14;
	
	public static final int GROUP_IMG_PLUGINS		= 0;
	public static final int GROUP_STR_PLUGINS		= 1;
	public static final int GROUP_STR_MAINFRAME		= 2;
	
	public static final int NUM_IMG_PLUGINS			= 2;
	
	public static final int RESID_IMG_IMAGE0		= 0;
	public static final int RESID_IMG_IMAGE1		= 1;
	
	public static final int NUM_STR_PLUGINS			= 1;
	public static final int RESID_STR_DESCRIPTION	= 0;
	
	/**
	 * Must stay one more than the last STR_MAINFRAME_ index (39), because the constructor sizes
	 * the mainframe group from it.
	 */
	public static final int NUM_STR_MAINFRAME		= 40;
	public static final int STR_MAINFRAME_TITLE		= 0;
	public static final int STR_MAINFRAME_RGBPROFILE= 1;
	public static final int STR_MAINFRAME_SIMULATIONPROFILE	= 2;
	public static final int STR_MAINFRAME_OUTPUTPROFILE	= 3;
	public static final int STR_MAINFRAME_RENDERINGSTYLE= 4;
	public static final int STR_MAINFRAME_RGBSEPARATION= 5;
	public static final int STR_MAINFRAME_PUREBLACK	= 6;
	public static final int STR_MAINFRAME_BLACKOVERPRINT= 7;
	public static final int STR_MAINFRAME_INDEXTABLE= 8;
	public static final int STR_MAINFRAME_HIFIPROFILE= 9;
	public static final int STR_MAINFRAME_USEPROFILE= 10;
	public static final int STR_MAINFRAME_GCRCONTROL= 11;
	public static final int STR_MAINFRAME_WEBPRINT	= 12;
	public static final int STR_MAINFRAME_RGB		= 13;
	public static final int STR_MAINFRAME_CMYK		= 14;
	public static final int STR_MAINFRAME_SPOT		= 15;
	public static final int STR_MAINFRAME_BLACK		= 16;
	public static final int STR_MAINFRAME_INDEX		= 17;
	public static final int STR_MAINFRAME_HIFI		= 18;
	public static final int STR_MAINFRAME_SIMULATION= 19;
	public static final int STR_MAINFRAME_OUTPUT	= 20;
	public static final int STR_MAINFRAME_FULL		= 21;
	public static final int STR_MAINFRAME_QUICK		= 22;
	public static final int STR_MAINFRAME_SPECIFIED	= 23;
	public static final int STR_MAINFRAME_AUTOMEDIASCREEN = 24;
	public static final int STR_MAINFRAME_GCROUTPUT = 25;
	public static final int STR_MAINFRAME_GCRSIMULATON = 26;
	public static final int STR_MAINFRAME_DEFINE	= 27;
	public static final int STR_MAINFRAME_SETUP		= 28;
	public static final int STR_MAINFRAME_FACTORY	= 29;
	public static final int STR_MAINFRAME_OTHERFORMATS= 30;
	public static final int STR_MAINFRAME_EPS		= 31;
	public static final int STR_MAINFRAME_DEFAULTMESSAGE = 32;
	public static final int STR_MAINFRAME_CMYKSIMULATIONSTYLE= 33;
	public static final int STR_MAINFRAME_NONE		= 34;
	public static final int STR_MAINFRAME_SPOTCOLORMATCHING= 35;
	public static final int STR_MAINFRAME_SETTINGSAPPLIED= 36;
	public static final int STR_MAINFRAME_PAPERSIMULATION= 37;
	public static final int STR_MAINFRAME_PRESSPROFILE= 38;
	public static final int STR_MAINFRAME_PROOFPROFILE= 39;
	
	/**
	 * Null until the first subclass is constructed; getLocalizedStrings returns null while it is.
	 */
	protected static String[][] m_tStrings = null;

	public GLString() {

		m_tStrings = new String [NUM_GROUPS][0];

		// Image plugins string group...
		m_tStrings[GROUP_IMG_PLUGINS] = new String [NUM_IMG_PLUGINS];

		// String plugins string group...
		m_tStrings[GROUP_STR_PLUGINS] = new String [NUM_STR_PLUGINS];

		// mainframe strings
		m_tStrings[GROUP_STR_MAINFRAME] = new String [NUM_STR_MAINFRAME];
		
	}
	
	public static String [] getLocalizedStrings(int iGroup) {
			
			// Only an index at or past the group count is rejected: with 14 groups, group 14
			// yields null, while group 2 yields the shared array itself, so a caller's edits to it
			// are seen by every reader.
			if((m_tStrings != null) && (iGroup < m_tStrings.length)) {
				return m_tStrings[iGroup];
			} else {
				return null;
			}
	}
	
}
