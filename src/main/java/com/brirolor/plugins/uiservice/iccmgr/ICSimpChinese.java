/*
 * Fills a table of localized text and image paths for a profile manager plugin, one Simplified
 * Chinese entry per slot. The constructor writes into the two-dimensional m_tStrings array
 * inherited from ICString. The first index picks a group, such as a pane or dialog, and the second
 * picks a resource inside it. Any slot left unassigned here keeps whatever value the superclass
 * gave it.
 */
package com.brirolor.plugins.uiservice.iccmgr;

// *****************************************************************************************
// class ICSimpChinese
//
//		Simplified Chinese string table of the profile manager plugin.
// *****************************************************************************************
public class ICSimpChinese extends ICString
{
	
	/**
	 * Java runs the superclass constructor before this body, so m_tStrings must already exist by
	 * then. Every group and resource index used below must fall inside the array's bounds, or
	 * construction fails with ArrayIndexOutOfBoundsException.
	 */
	public ICSimpChinese()
	{

		// logo image resources
    	m_tStrings[GROUP_IMG_PLUGINS][RESID_IMG_IMAGE0] 	= "com/brirolor/plugins/uiservice/iccmgr/images/cm_iccmgr_u.jpg";	
    	// The two image entries hold slash-separated paths under the package directory layout
    	// rather than display text, so they are shared across languages.
    	m_tStrings[GROUP_IMG_PLUGINS][RESID_IMG_IMAGE1]		= "com/brirolor/plugins/uiservice/iccmgr/images/cm_iccmgr_d.jpg";	

    	// string resources 
    	m_tStrings[GROUP_STR_PLUGINS][RESID_STR_DESCRIPTION]	= "Profile Manager";

		// bottom pane
    	m_tStrings[GROUP_STR_BOTTOMPANE][STR_DEVICECLASS]		= "设备分类";
    	// The bottom pane labels are plain captions with no placeholders or line breaks.
    	m_tStrings[GROUP_STR_BOTTOMPANE][STR_CREATIONDATE]		= "创建日期";    	
    	m_tStrings[GROUP_STR_BOTTOMPANE][STR_LASTMODIFIED]		= "最后修改";
    	m_tStrings[GROUP_STR_BOTTOMPANE][STR_COPYRIGHT]			= "版权";

		// button pane
		m_tStrings[GROUP_STR_BUTTONPANE][STR_SAVEPROFILE] 		= "保存配置文件";
    	m_tStrings[GROUP_STR_BUTTONPANE][STR_DOWNLOADFINISHED]	= "下载已成功完成。";
    	m_tStrings[GROUP_STR_BUTTONPANE][STR_UPLOADFINISHED]	= "上载已成功完成。";   
    	// The {0} marks the position where a value is inserted into the message, and \n starts it
    	// on a new line. Translations of this entry must keep both.
    	m_tStrings[GROUP_STR_BUTTONPANE][STR_INVALID_ICCFILE]	= "Invalid ICC profile:\n{0}";        
    	// The {0} stands for the expected extension, and \n puts the confirmation question on its
    	// own line after the warning.
    	m_tStrings[GROUP_STR_BUTTONPANE][STR_ICC_EXT_WARNING]	= "保存没有适当扩展名 {0} 的文件可能会导致文件不可用。\n继续保存？";

		// global settings
    	m_tStrings[GROUP_STR_GROBALSETTING][STR_CMYKSIM]			= "默认的 CMYK 仿真方法";
    	m_tStrings[GROUP_STR_GROBALSETTING][STR_RGBSIM]				= "Default RGB Simulation Method";
    	m_tStrings[GROUP_STR_GROBALSETTING][STR_RGBSIM_TITLE]		= "RGB 分离"; 
    	m_tStrings[GROUP_STR_GROBALSETTING][STR_SEP_RGB_CMYKSIMPROF]= "使用下列配置文件来分离 RGB 数据：";
    	// This entry is a single punctuation character, so it reads the same in every language.
    	m_tStrings[GROUP_STR_GROBALSETTING][STR_QUESTION]			= "?";

		// local settings
		m_tStrings[GROUP_STR_LOCALFILE][STR_SCANNER]	  		= "扫描仪";
    	m_tStrings[GROUP_STR_LOCALFILE][STR_MONITOR]	  		= "显示器";
    	m_tStrings[GROUP_STR_LOCALFILE][STR_PRINTER]	  		= "打印机";
    	m_tStrings[GROUP_STR_LOCALFILE][STR_LINK]		  		= "链接";

    	// The ColorSpace, NamedColor and ICLocalFile entries hold unspaced identifier-style text
    	// rather than a translated phrase.
    	m_tStrings[GROUP_STR_LOCALFILE][STR_COLORSPACE]	  		= "ColorSpace";
    	m_tStrings[GROUP_STR_LOCALFILE][STR_NAMEDCOLOR]	  		= "NamedColor";
    	m_tStrings[GROUP_STR_LOCALFILE][STR_ABSTRACT]	  		= "概要";
    	m_tStrings[GROUP_STR_LOCALFILE][STR_ICLOCALFILE]	  	= "ICLocalFile";

		// local file pane
		m_tStrings[GROUP_STR_LOCALFILEPANE][STR_NAME_DATE]	  	= "名称和日期";
		m_tStrings[GROUP_STR_LOCALFILEPANE][STR_ALL]	  		= "全部";
		m_tStrings[GROUP_STR_LOCALFILEPANE][STR_BROWSE]	  		= "浏览";
		m_tStrings[GROUP_STR_LOCALFILEPANE][STR_LOOKIN]			= "查找";
		
		// main frame
		m_tStrings[GROUP_STR_MAINFRAME][STR_MYCOMPUTER]	  		= "我的电脑";
		// Brand names stay unchanged inside the translated labels.
		m_tStrings[GROUP_STR_MAINFRAME][STR_MYFIERY]	  		= "我的 Fiery";
		m_tStrings[GROUP_STR_MAINFRAME][STR_PROFILEMGR]	  		= "Fiery 配置文件管理器";

		// modify setting dlg
		m_tStrings[GROUP_STR_MODIFYSETTINGDLG][STR_PROFILE_DESC]= "配置文件说明";
		m_tStrings[GROUP_STR_MODIFYSETTINGDLG][STR_VISIBLE]	  	= "在驱动程序中可见";
		// The trailing colon sets this up as a heading for a list of the conflicting settings.
		m_tStrings[GROUP_STR_MODIFYSETTINGDLG][STR_SETTINGS_CONFLICT]= "下列设置冲突：";
			
		// iccoutput file
		m_tStrings[GROUP_STR_ICOUTPUTFILE][STR_ICOUTPUTFILE]	= "ICOutputFile";
			
		// ic output profile model
		m_tStrings[GROUP_STR_ICOUTPUTPROFMODEL][STR_OUTPUT_PROFILE]	= "输出配置文件";
		m_tStrings[GROUP_STR_ICOUTPUTPROFMODEL][STR_CALIBSET]		= "校准集";

		// ic output setting dlg
		m_tStrings[GROUP_STR_ICOUTPUTSETTINGDLG][STR_OUTPUTPROFILESETTINGS]= "输出配置文件设置";
		m_tStrings[GROUP_STR_ICOUTPUTSETTINGDLG][STR_OUTPUT_USE_CALIBSET]= "使用校准集...";
		
		// ic sim file
		m_tStrings[GROUP_STR_ICSIMFILE][STR_ICSIMFILE]  		= "ICSimulationFile";
			
		// ic sim profile model
		m_tStrings[GROUP_STR_SIMPROFMODEL][STR_SIM_PROFILE]		= "仿真配置文件";
		// STR_ON and STR_OFF form a pair within the simulation profile group, next to the paper
		// simulation entry.
		m_tStrings[GROUP_STR_SIMPROFMODEL][STR_PAPERSIM]		= "纸仿真";
		m_tStrings[GROUP_STR_SIMPROFMODEL][STR_ON]				= "开";
		m_tStrings[GROUP_STR_SIMPROFMODEL][STR_OFF]				= "关";

		// sim setting dlg
		m_tStrings[GROUP_STR_SIMSETTINGDLG][STR_DEFAULTFOR]			= "默认值用于...";
		m_tStrings[GROUP_STR_SIMSETTINGDLG][STR_RGBINPUT]			= "RGB 输入";
		m_tStrings[GROUP_STR_SIMSETTINGDLG][STR_CMYKINPUT]			= "CMYK 输入";
		m_tStrings[GROUP_STR_SIMSETTINGDLG][STR_BOTH]				= "两者";
		m_tStrings[GROUP_STR_SIMSETTINGDLG][STR_SIMPAPERCOLOR]		= "模拟纸的颜色";
		m_tStrings[GROUP_STR_SIMSETTINGDLG][STR_SIMPROFSETTINGS]	= "仿真配置文件设置";


		//source file
		m_tStrings[GROUP_STR_ICSOURCEFILE][STR_ICSOURCEFILE]		= "ICSourceFile";
		
		// source setting dlg
		m_tStrings[GROUP_STR_SOURCESETTINGDLG][STR_SOURCEPROFSETTINGS]= "源配置文件设置";
			
		// source profile model
		m_tStrings[GROUP_STR_SRCPROFMODEL][STR_SOURCEPROFILES]			= "源配置文件";

		// server pane
		m_tStrings[GROUP_STR_SERVERPANE][STR_DELETE]			= "删除";
		m_tStrings[GROUP_STR_SERVERPANE][STR_EDIT]				= "编辑";
		m_tStrings[GROUP_STR_SERVERPANE][STR_PROFILESETTINGS]	= "配置文件设置";
		m_tStrings[GROUP_STR_SERVERPANE][STR_DELETEPROFILE]		= "确定要删除这个配置文件吗？";
		// Both server pane prompts are full sentences ending in Chinese punctuation, unlike the
		// short button labels above them.
		m_tStrings[GROUP_STR_SERVERPANE][STR_EDITICCFILE]		= "错误... 您一次只能编辑一个配置文件。";

		//profile desc dlg
		m_tStrings[GROUP_STR_PROF_DESC][STR_ENTER_NEW_FILEDESC]	= "输入一个新的文件说明。不允许复制";
		m_tStrings[GROUP_STR_PROF_DESC][STR_CHOOSE_NEW_DESC]	= "选择一个新的说明";
		
		// browse dir dlg
		m_tStrings[GROUP_STR_BROWSE_DIR][STR_ENTER_DIRNAME]		= "输入目录名。";

		// Help dialog
		m_tStrings[GROUP_STR_HELP_DLG][STR_PURE_BLACK]			= "Pure Black Text & Graphics";
		// The help dialog group holds English text in every slot. Each value is assigned through
		// the same group and resource indexing as the translated groups.
		m_tStrings[GROUP_STR_HELP_DLG][STR_SOURCE_PROFILE]		= "Source Profiles";
		m_tStrings[GROUP_STR_HELP_DLG][STR_SIMULATION_PROFILE]	= "Simulation Profiles";
		m_tStrings[GROUP_STR_HELP_DLG][STR_OUTPUT_PRIFILE]		= "Output Profile";
		m_tStrings[GROUP_STR_HELP_DLG][STR_SPORT_COLORMATCHING]	= "Spot Color Matching";
		m_tStrings[GROUP_STR_HELP_DLG][STR_RENDERING]			= "Rendering";
		m_tStrings[GROUP_STR_HELP_DLG][STR_RGB_SEPARATION]		= "RGB Separation";
		m_tStrings[GROUP_STR_HELP_DLG][STR_SPOT]				= "Spot";
		m_tStrings[GROUP_STR_HELP_DLG][STR_CMYK]				= "CMYK";
		m_tStrings[GROUP_STR_HELP_DLG][STR_RGB]					= "RGB";
		m_tStrings[GROUP_STR_HELP_DLG][STR_BLACK]				= "Black";
		// This entry is the last assignment. Slots in any group not listed above keep their
		// superclass values.
		m_tStrings[GROUP_STR_HELP_DLG][STR_COLOR_SETTINGS]		= "Color Settings";
		
	}
}
