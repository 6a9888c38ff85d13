/*
 * Fills the inherited two-dimensional m_tStrings table with the Japanese text of the profile
 * manager interface. Each row groups the labels or messages of one screen area or dialog, and each
 * column is one entry within it. All work happens in the constructor, which only assigns slots and
 * reads nothing back. Java runs the ICString constructor before this body, so the table must
 * already be allocated there with at least 22 rows and enough columns in each row for the highest
 * index written here; otherwise construction fails with an array-index or null-pointer exception.
 */
package com.brirolor.plugins.uiservice.iccmgr;

public class ICJapanese extends ICString
{

	/**
	 * Each assignment overwrites one slot. Any slot this constructor leaves untouched keeps
	 * whatever ICString stored in it. The row and column indexes are the contract with the code
	 * that reads the table, so moving an entry changes what every reader of that slot shows.
	 */
	public ICJapanese()
	{
		// Row 0 holds two image resource paths that use forward slashes and have no leading slash.
		// ICKorean sets the identical paths, so the pictures do not change with the language.
		m_tStrings[0][0] = "com/brirolor/plugins/uiservice/iccmgr/images/cm_iccmgr_u.jpg";
		m_tStrings[0][1] = "com/brirolor/plugins/uiservice/iccmgr/images/cm_iccmgr_d.jpg";

		// This title is plain ASCII and matches ICKorean's [1][0] word for word.
		m_tStrings[1][0] = "Profile Manager";

		m_tStrings[2][0] = "\u30c7\u30d0\u30a4\u30b9\u30af\u30e9\u30b9:";
		m_tStrings[2][1] = "\u4f5c\u6210\u65e5:";
		m_tStrings[2][2] = "\u6700\u65b0\u5909\u66f4\u65e5:";
		m_tStrings[2][3] = "Copyright:";

		m_tStrings[3][0] = "\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb\u306e\u4fdd\u5b58";
		m_tStrings[3][1] = "\u30c0\u30a6\u30f3\u30ed\u30fc\u30c9\u304c\u7d42\u4e86\u3057\u307e\u3057\u305f\u3002";
		m_tStrings[3][2] = "\u30a2\u30c3\u30d7\u30ed\u30fc\u30c9\u304c\u7d42\u4e86\u3057\u307e\u3057\u305f\u3002";
		// This entry and [3][4] both carry a {0} token and an embedded \n line break. ICKorean's
		// entries at the same two indexes carry the same token and break, so replacement text here
		// should keep them to stay aligned.
		m_tStrings[3][3] = "\u7121\u52b9ICC\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb:\n{0}";
		m_tStrings[3][4] = "\u62e1\u5f35\u5b50{0}\u3092\u4ed8\u3051\u306a\u3044\u3067\u30d5\u30a1\u30a4\u30eb\u3092\u4fdd\u5b58\u3059\u308b\u3068\u3001\u518d\u4f7f\u7528\u3067\u304d\u306a\u3044\u3053\u3068\u304c\u3042\u308a\u307e\u3059\u3002\n \u4fdd\u5b58\u51e6\u7406\u3092\u7d9a\u884c\u3057\u307e\u3059\u304b\uff1f ";

		m_tStrings[4][0] = "\u30c7\u30d5\u30a9\u30eb\u30c8\u0020\u0043\u004d\u0059\u004b\u0020\u30b7\u30df\u30e5\u30ec\u30fc\u30b7\u30e7\u30f3\u65b9\u6cd5";
		m_tStrings[4][1] = "\u30c7\u30d5\u30a9\u30eb\u30c8\u0020\u0052\u0047\u0042\u0020\u30b7\u30df\u30e5\u30ec\u30fc\u30b7\u30e7\u30f3\u65b9\u6cd5";
		m_tStrings[4][2] = "\u0052\u0047\u0042\u0020\u8272\u5206\u89e3";
		m_tStrings[4][3] = "\u0052\u0047\u0042\u30c7\u30fc\u30bf\u8272\u5206\u89e3\u7528\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb\u0020\u003a";
		m_tStrings[4][4] = "\u003f";

		// Row 5 has eight columns, 0 to 7. Entries [5][4], [5][5] and [5][7] are the same ASCII
		// strings in ICKorean; the other five differ between the two classes.
		m_tStrings[5][0] = "Scanner";
		m_tStrings[5][1] = "Monitor";
		m_tStrings[5][2] = "Printer";
		m_tStrings[5][3] = "Link";
		m_tStrings[5][4] = "ColorSpace";
		m_tStrings[5][5] = "NamedColor";
		m_tStrings[5][6] = "Abstract";
		m_tStrings[5][7] = "ICLocalFile";

		m_tStrings[6][0] = "\u540d\u524d\u3068\u65e5\u4ed8";
		m_tStrings[6][1] = "\u3059\u3079\u3066";
		m_tStrings[6][2] = "\u53c2\u7167";
		m_tStrings[6][3] = "\u691c\u7d22";

		m_tStrings[7][0] = "\u4f7f\u7528\u30b3\u30f3\u30d4\u30e5\u30fc\u30bf";
		m_tStrings[7][1] = "\u4f7f\u7528\u0046\u0069\u0065\u0072\u0079";
		m_tStrings[7][2] = "Profile Manager";

		m_tStrings[8][0] = "\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb\u306e\u8aac\u660e";
		m_tStrings[8][1] = "\u30c9\u30e9\u30a4\u30d0\u306b\u8868\u793a";
		m_tStrings[8][2] = "\u6b21\u306e\u8a2d\u5b9a\u306f\u76f8\u5bb9\u308c\u307e\u305b\u3093:";

		// Rows 9, 12 and 15 each hold a single ASCII name. ICKorean repeats these unchanged,
		// unlike the translated rows around them.
		m_tStrings[9][0] = "ICOutputFile";

		m_tStrings[10][0] = "\u51fa\u529b\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb";
		m_tStrings[10][1] = "\u30ad\u30e3\u30ea\u30d6\u30ec\u30fc\u30b7\u30e7\u30f3\u30bb\u30c3\u30c8";
		// Row 10, like row 11 below, fills three columns here. ICKorean fills only columns 0 and 1
		// of both rows, so column 2 differs in content between the two tables.
		m_tStrings[10][2] = "\u5370\u5237\u30e2\u30fc\u30c9";

		m_tStrings[11][0] = "\u51fa\u529b\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb\u8a2d\u5b9a";
		m_tStrings[11][1] = "\u30ad\u30e3\u30ea\u30d6\u30ec\u30fc\u30b7\u30e7\u30f3\u30bb\u30c3\u30c8\u4f7f\u7528\u002e\u002e\u002e";
		m_tStrings[11][2] = "\u5370\u5237\u30e2\u30fc\u30c9\u4f7f\u7528\u002e\u002e\u002e";

		m_tStrings[12][0] = "ICSimulationFile";

		m_tStrings[13][0] = "\u30b7\u30df\u30e5\u30ec\u30fc\u30b7\u30e7\u30f3\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb";
		m_tStrings[13][1] = "\u7528\u7d19\u30b7\u30df\u30e5\u30ec\u30fc\u30b7\u30e7\u30f3";
		m_tStrings[13][2] = "\u30aa\u30f3";
		m_tStrings[13][3] = "\u30aa\u30d5";

		m_tStrings[14][0] = "\u30c7\u30d5\u30a9\u30eb\u30c8\u5bfe\u8c61\u002e\u002e\u002e";
		m_tStrings[14][1] = "\u0052\u0047\u0042\u5165\u529b";
		m_tStrings[14][2] = "\u0043\u004d\u0059\u004b\u5165\u529b";
		m_tStrings[14][3] = "\u4e21\u65b9";
		m_tStrings[14][4] = "\u7528\u7d19\u306e\u30ab\u30e9\u30fc\u3092\u30b7\u30df\u30e5\u30ec\u30fc\u30c8";
		m_tStrings[14][5] = "\u30b7\u30df\u30e5\u30ec\u30fc\u30b7\u30e7\u30f3\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb\u8a2d\u5b9a";

		m_tStrings[15][0] = "ICSourceFile";

		m_tStrings[16][0] = "\u30bd\u30fc\u30b9\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb\u8a2d\u5b9a";

		m_tStrings[17][0] = "\u30bd\u30fc\u30b9\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb";

		m_tStrings[18][0] = "\u524a\u9664";
		m_tStrings[18][1] = "\u7de8\u96c6";
		m_tStrings[18][2] = "\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb\u8a2d\u5b9a";
		m_tStrings[18][3] = "\u3053\u306e\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb\u3092\u524a\u9664\u3057\u307e\u3059\u3002\u5b9c\u3057\u3044\u3067\u3059\u304b\uff1f";
		m_tStrings[18][4] = "\u30a8\u30e9\u30fc\uff1a\u4e00\u6642\u306b\u0031\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb\u3057\u304b\u7de8\u96c6\u3067\u304d\u307e\u305b\u3093\u3002";
		// Column 5 of row 18 is assigned in this class but not in ICKorean, which stops at column
		// 4.
		m_tStrings[18][5] = "\u7528\u7d19\u5b9a\u7fa9\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb\u3092\u4f7f\u7528";

		m_tStrings[19][0] = "\u7570\u306a\u308b\u30d5\u30a1\u30a4\u30eb\u8aac\u660e\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002\u540c\u4e00\u8aac\u660e\u306f\u8a31\u53ef\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002";
		m_tStrings[19][1] = "\u65b0\u8aac\u660e\u9078\u629e";

		m_tStrings[20][0] = "\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u540d\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002";

		m_tStrings[21][0] = "\u30c6\u30ad\u30b9\u30c8\u3068\u753b\u50cf\u306b\u7d14\u30d6\u30e9\u30c3\u30af\u4f7f\u7528";
		m_tStrings[21][1] = "\u30bd\u30fc\u30b9\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb";
		m_tStrings[21][2] = "\u30b7\u30df\u30e5\u30ec\u30fc\u30b7\u30e7\u30f3\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb";
		m_tStrings[21][3] = "\u51fa\u529b\u30d7\u30ed\u30d5\u30a1\u30a4\u30eb";
		m_tStrings[21][4] = "\u30b9\u30dd\u30c3\u30c8\u30ab\u30e9\u30fc\u30de\u30c3\u30c1\u30f3\u30b0";
		m_tStrings[21][5] = "\u30ab\u30e9\u30fc\u306e\u8868\u73fe";
		// Row 21 is the widest row, reaching column 11, so ICString must give it at least 12
		// columns. Columns 8 and 9 hold the same ASCII text as in ICKorean.
		m_tStrings[21][6] = "RGB \u8272\u5206\u89e3";
		m_tStrings[21][7] = "\u30b9\u30dd\u30c3\u30c8";
		m_tStrings[21][8] = "CMYK";
		m_tStrings[21][9] = "RGB";
		m_tStrings[21][10] = "\u30d6\u30e9\u30c3\u30af";
		m_tStrings[21][11] = "\u30ab\u30e9\u30fc\u8a2d\u5b9a";
	}
}
