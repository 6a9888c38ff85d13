/*
 * Fills the string table shared through ICString with Traditional Chinese text and image resource
 * paths each time an instance is built. Because m_tStrings is static, every ICString user reads
 * whatever the most recently constructed instance wrote, so these values only take effect once
 * this class is instantiated.
 */
package com.brirolor.plugins.uiservice.iccmgr;

public class ICTradChinese extends ICString {

	{
		// Runs as an instance initializer, so these writes happen after the ICString constructor
		// returns and replace anything it stored in the same slots. Row 0 holds classpath image
		// paths rather than display text. The table must have at least 22 rows with enough columns
		// in each, or the first out-of-range index throws ArrayIndexOutOfBoundsException and
		// leaves the table partly filled.
		ICString.m_tStrings[0][0] = "com/brirolor/plugins/uiservice/iccmgr/images/cm_iccmgr_u.jpg";//UP
		ICString.m_tStrings[0][1] = "com/brirolor/plugins/uiservice/iccmgr/images/cm_iccmgr_d.jpg";//DOWN
		ICString.m_tStrings[1][0] =  "Profile Manager";
		ICString.m_tStrings[2][0] =  "裝置等級";
		ICString.m_tStrings[2][1] =  "建立日期";
		ICString.m_tStrings[2][2] =  "最後修改";
		ICString.m_tStrings[2][3] =  "版權";
		ICString.m_tStrings[3][0] =  "儲存設定檔";
		ICString.m_tStrings[3][1] =  "下載順利完成。";
		ICString.m_tStrings[3][2] =  "上載順利完成。";
		// This entry and the next contain a literal {0} marker, unlike the rest of the table; keep
		// it unchanged when editing the text.
		ICString.m_tStrings[3][3] =  "Invalid ICC profile:\n{0}";
		ICString.m_tStrings[3][4] =  "儲存的檔案沒有正確的副檔名 {0} 可能會無法使用。\n要繼續存檔嗎？";
		ICString.m_tStrings[4][0] =  "預設的 CMYK 模擬方法";
		ICString.m_tStrings[4][1] =  "Default RGB Simulation Method";
		ICString.m_tStrings[4][2] =  "RGB 分色";
		ICString.m_tStrings[4][3] =  "使用下列設定檔將 RGB 資料分色：";
		ICString.m_tStrings[4][4] =  "?";
		ICString.m_tStrings[5][0] =  "掃瞄器";
		ICString.m_tStrings[5][1] =  "顯示器";
		ICString.m_tStrings[5][2] =  "印表機";
		ICString.m_tStrings[5][3] =  "連結";
		ICString.m_tStrings[5][4] =  "ColorSpace";
		ICString.m_tStrings[5][5] =  "NamedColor";
		ICString.m_tStrings[5][6] =  "抽象";
		ICString.m_tStrings[5][7] =  "ICLocalFile";
		ICString.m_tStrings[6][0] =  "名稱與日期";
		ICString.m_tStrings[6][1] =  "全部";
		ICString.m_tStrings[6][2] =  "瀏覽器";
		ICString.m_tStrings[6][3] =  "查詢";
		ICString.m_tStrings[7][0] =  "我的電腦";
		ICString.m_tStrings[7][1] =  "我的 Fiery";
		ICString.m_tStrings[7][2] =  "Fiery 設定檔管理員";
		ICString.m_tStrings[8][0] =  "設定檔說明";
		ICString.m_tStrings[8][1] =  "驅動程式中可見的";
		ICString.m_tStrings[8][2] =  "下列設定值衝突：";
		ICString.m_tStrings[9][0] =  "ICOutputFile";
		ICString.m_tStrings[10][0] =  "輸出設定檔";
		ICString.m_tStrings[10][1] =  "校正集";
		ICString.m_tStrings[11][0] =  "輸出設定檔設定值";
		ICString.m_tStrings[11][1] =  "使用校正集...";
		ICString.m_tStrings[12][0] =  "ICSimulationFile";
		ICString.m_tStrings[13][0] =  "模擬設定檔";
		ICString.m_tStrings[13][1] =  "紙張模擬";
		ICString.m_tStrings[13][2] =  "開啟";
		ICString.m_tStrings[13][3] =  "關閉";
		ICString.m_tStrings[14][0] =  "預設為...";
		ICString.m_tStrings[14][1] =  "RGB 輸入";
		ICString.m_tStrings[14][2] =  "CMYK 輸入";
		ICString.m_tStrings[14][3] =  "兩者";
		ICString.m_tStrings[14][4] =  "模擬紙張色彩";
		ICString.m_tStrings[14][5] =  "模擬設定檔設定值";
		ICString.m_tStrings[15][0] =  "ICSourceFile";
		ICString.m_tStrings[16][0] =  "來源設定檔設定值";
		ICString.m_tStrings[17][0] =  "來源設定檔";
		ICString.m_tStrings[18][0] =  "刪除";
		ICString.m_tStrings[18][1] =  "編輯";
		ICString.m_tStrings[18][2] =  "設定檔設定值";
		ICString.m_tStrings[18][3] =  "你確定要刪除此設定檔嗎？";
		ICString.m_tStrings[18][4] =  "錯誤... 你一次只能編輯一個設定檔。";
		ICString.m_tStrings[19][0] =  "輸入新檔案的說明。不允許重複";
		ICString.m_tStrings[19][1] =  "選擇一個新的說明";
		ICString.m_tStrings[20][0] =  "輸入目錄名稱。";
		// Row 21 is the widest row written here, with twelve entries at indexes 0 through 11.
		ICString.m_tStrings[21][0] = "Pure Black Text & Graphics";
		ICString.m_tStrings[21][1] = "Source Profiles";
		ICString.m_tStrings[21][2] = "Simulation Profiles";
		ICString.m_tStrings[21][3] = "Output Profile";
		ICString.m_tStrings[21][4] = "Spot Color Matching";
		ICString.m_tStrings[21][5] = "Rendering";
		ICString.m_tStrings[21][6] = "RGB Separation";
		ICString.m_tStrings[21][7] = "Spot";
		ICString.m_tStrings[21][8] = "CMYK";
		ICString.m_tStrings[21][9] = "RGB";
		ICString.m_tStrings[21][10] = "Black";
		ICString.m_tStrings[21][11] = "Color Settings";
	}

	/**
	 * The ICString constructor runs first and the initializer block after it, so the table holds
	 * these strings once this constructor returns.
	 */
	public ICTradChinese() 
	{
		super();
	}

}
