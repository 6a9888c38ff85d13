/*
 * Fills the shared GLString table with one language's text: two image paths, one plugin name and
 * all forty main-frame labels. Java runs the GLString constructor before this body, so the arrays
 * written here already exist and hold only nulls; every assignment depends on that. Each
 * main-frame entry is placed by its STR_MAINFRAME_ constant, not by position, so the order of the
 * lines does not matter. Any slot left unassigned stays null for every reader.
 */
package com.brirolor.plugins.uiservice.glbset;

public class GLTradChinese extends GLString{

	public GLTradChinese() {

		//Image plugins
		m_tStrings[GROUP_IMG_PLUGINS][0] = "com/brirolor/plugins/uiservice/glbset/images/cm_cset_u.jpg";
		m_tStrings[GROUP_IMG_PLUGINS][1] = "com/brirolor/plugins/uiservice/glbset/images/cm_cset_d.jpg";

		//String plugins
		m_tStrings[GROUP_STR_PLUGINS][0] = "TlobalSettings";

		//String mainframes
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_TITLE] = "TGlobal Settings";
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_RGBPROFILE] = "TRGB Source Profile";
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_SIMULATIONPROFILE] = "TSimulation Profile"; 
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_OUTPUTPROFILE] = "TOutput Profile";
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_RENDERINGSTYLE] = "TRendering Style";
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_RGBSEPARATION] = "TRGB Separation"; 
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_PUREBLACK] = " FPure Black Text and Graphics";
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_BLACKOVERPRINT] = "TBlack Overprint";
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_INDEXTABLE] = "TIndex Table";
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_HIFIPROFILE] = "THi-Fi Profile";
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_USEPROFILE] = "TUse Profile";
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_GCRCONTROL] = "TGCR Control";
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_WEBPRINT] = "TWeb Printing Options";
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_RGB] = "TRGB";
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_CMYK] = "TCMYK";
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_SPOT] = "TSpot";
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_BLACK] = "TBlack";
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_INDEX] = "TIndex";
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_HIFI] = "THi-Fi";
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_SIMULATION] = "TSimulation";
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_OUTPUT] = "TOutput";
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_FULL] = "TFull";
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_QUICK] = "TQuick";
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_SPECIFIED] = "TSpecified";
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_AUTOMEDIASCREEN] = "TAuto by Ink/Media/Screen";
		// GCROUTPUT and GCRSIMULATON reuse the texts of OUTPUTPROFILE and SIMULATIONPROFILE but
		// are separate slots, so each can change on its own.
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_GCROUTPUT] = "TOutput Profile";
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_GCRSIMULATON] = "TSimulation Profile";
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_DEFINE] = "TDefine Table";
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_SETUP] = "TSetup...";
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_FACTORY] = "TFactory Default";
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_OTHERFORMATS] = "TOther Formats";
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_EPS] = "TEPS";
		// GLTopPane draws this message at the top of its panel.
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_DEFAULTMESSAGE] = "TThese options will be used as the default for this printer.";
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_CMYKSIMULATIONSTYLE] = "TCMYK Simulation Method";
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_NONE] = "TNONE";
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_SPOTCOLORMATCHING] = "TSpot Color Matching";
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_SETTINGSAPPLIED] = "Current settings have been applied.";
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_PAPERSIMULATION] = "Paper Simulation";
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_PRESSPROFILE] = "Press Profile";
		m_tStrings[GROUP_STR_MAINFRAME][STR_MAINFRAME_PROOFPROFILE] = "Proofer Profile";
	}
}
