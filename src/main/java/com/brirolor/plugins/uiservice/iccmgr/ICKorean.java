/*
 * Fills the inherited m_tStrings table with the Korean variant of the profile manager's labels and
 * messages. It uses the same row and column layout as ICJapanese, so a reader indexing a slot gets
 * the matching entry under either class. The constructor only assigns entries; the ICString
 * constructor runs first and must already have created every row and column written here. Several
 * slots hold ASCII strings shared word for word with ICJapanese. A few slots that ICJapanese
 * assigns are not assigned here, so they keep ICString's value.
 */
package com.brirolor.plugins.uiservice.iccmgr;

public class ICKorean extends ICString
{

	public ICKorean()
	{
		// The two image paths and the row 1 title are exactly the strings ICJapanese sets.
		m_tStrings[0][0] = "com/brirolor/plugins/uiservice/iccmgr/images/cm_iccmgr_u.jpg";
		m_tStrings[0][1] = "com/brirolor/plugins/uiservice/iccmgr/images/cm_iccmgr_d.jpg";

		m_tStrings[1][0] = "Profile Manager";

		m_tStrings[2][0] = "\uC7A5\uCE58 \uC885\uB958";
		m_tStrings[2][1] = "\uC791\uC131 \uB0A0\uC9DC";
		m_tStrings[2][2] = "\uCD5C\uC885 \uC218\uC815\uB428";
		m_tStrings[2][3] = "\uC800\uC791\uAD8C";

		m_tStrings[3][0] = "\uD504\uB85C\uD30C\uC77C \uC800\uC7A5";
		m_tStrings[3][1] = "\uB2E4\uC6B4\uB85C\uB4DC\uAC00 \uC644\uB8CC\uB418\uC5C8\uC2B5\uB2C8\uB2E4\u002E";
		m_tStrings[3][2] = "\uC5C5\uB85C\uB4DC\uAC00 \uC644\uB8CC\uB418\uC5C8\uC2B5\uB2C8\uB2E4\u002E";
		// Unlike ICJapanese's [3][3], this entry is plain ASCII. It still keeps the {0} token and
		// the \n break at the same index.
		m_tStrings[3][3] = "Invalid ICC profile:\n{0}";
		// This entry keeps the {0} token and a \n break, matching the entry at this index in
		// ICJapanese.
		m_tStrings[3][4] = "\uD574\uB2F9 \uD655\uC7A5\uBA85 {0}(\uC73C)\uB85C \uC800\uC7A5\uB418\uC9C0 \uC54A\uC740 \uD30C\uC77C\uC740 \uC0AC\uC6A9\uD558\uC9C0 \uBABB\uD560 \uC218\uB3C4 \uC788\uC2B5\uB2C8\uB2E4\u002E\n\uACC4\uC18D \uC800\uC7A5\uD558\uC2DC\uACA0\uC2B5\uB2C8\uAE4C\u003F";

		m_tStrings[4][0] = "\uAE30\uBCF8 \u0043\u004D\u0059\u004B \uC2DC\uBBAC\uB808\uC774\uC158 \uBA54\uC18C\uB4DC";
		m_tStrings[4][1] = "\u0044\u0065\u0066\u0061\u0075\u006C\u0074 \u0052\u0047\u0042 \u0053\u0069\u006D\u0075\u006C\u0061\u0074\u0069\u006F\u006E \u004D\u0065\u0074\u0068\u006F\u0064";
		m_tStrings[4][2] = "\u0052\u0047\u0042 \uBD84\uB9AC";
		m_tStrings[4][3] = "\uB2E4\uC74C \uD504\uB85C\uD30C\uC77C\uC744 \uC0AC\uC6A9\uD558\uC5EC \u0052\u0047\u0042 \uB370\uC774\uD130\uB97C \uBD84\uB9AC\uD558\uC2ED\uC2DC\uC624\u003A";
		m_tStrings[4][4] = "\u003F";

		m_tStrings[5][0] = "\uC2A4\uCE90\uB108";
		m_tStrings[5][1] = "\uBAA8\uB2C8\uD130";
		m_tStrings[5][2] = "\uD504\uB9B0\uD130";
		m_tStrings[5][3] = "\uB9C1\uD06C";
		// Entries [5][4], [5][5] and [5][7] are identical to ICJapanese. Columns 0 to 3 and 6 are
		// the ones that vary by language.
		m_tStrings[5][4] = "ColorSpace";
		m_tStrings[5][5] = "NamedColor";
		m_tStrings[5][6] = "\uCD94\uCD9C";
		m_tStrings[5][7] = "ICLocalFile";

		m_tStrings[6][0] = "\uC774\uB984 \uBC0F \uB0A0\uC9DC";
		m_tStrings[6][1] = "\uBAA8\uB450";
		m_tStrings[6][2] = "\uCC3E\uC544\uBCF4\uAE30";
		m_tStrings[6][3] = "\uCC3E\uAE30";

		m_tStrings[7][0] = "\uB0B4 \uCEF4\uD4E8\uD130";
		m_tStrings[7][1] = "\uB0B4 \u0046\u0069\u0065\u0072\u0079";
		m_tStrings[7][2] = "\u0046\u0069\u0065\u0072\u0079 \uD504\uB85C\uD30C\uC77C \uAD00\uB9AC\uC790";

		m_tStrings[8][0] = "\uD504\uB85C\uD30C\uC77C \uC124\uBA85";
		m_tStrings[8][1] = "\uB4DC\uB77C\uC774\uBC84\uC5D0\uC11C \uBCFC \uC218 \uC788\uC74C";
		m_tStrings[8][2] = "\uB2E4\uC74C \uC124\uC815\uAC12\uC774 \uCDA9\uB3CC\uD569\uB2C8\uB2E4\u003A";

		m_tStrings[9][0] = "ICOutputFile";

		m_tStrings[10][0] = "\uCD9C\uB825 \uD504\uB85C\uD30C\uC77C";
		// Rows 10 and 11 assign only columns 0 and 1 here. ICJapanese also writes column 2 of both
		// rows, so under this class those two slots keep ICString's value.
		m_tStrings[10][1] = "\uC870\uC815 \uC138\uD2B8";

		m_tStrings[11][0] = "\uCD9C\uB825 \uD504\uB85C\uD30C\uC77C \uC124\uC815\uAC12";
		m_tStrings[11][1] = "\uC870\uC815 \uC138\uD2B8 \uC0AC\uC6A9 \uC911\u002E\u002E\u002E";

		m_tStrings[12][0] = "ICSimulationFile";

		m_tStrings[13][0] = "\uC2DC\uBBAC\uB808\uC774\uC158 \uD504\uB85C\uD30C\uC77C";
		m_tStrings[13][1] = "\uC6A9\uC9C0 \uC2DC\uBBAC\uB808\uC774\uC158";
		m_tStrings[13][2] = "\uC124\uC815";
		m_tStrings[13][3] = "\uD574\uC81C";

		m_tStrings[14][0] = "\uAE30\uBCF8\uAC12\u002E\u002E\u002E";
		m_tStrings[14][1] = "\u0052\u0047\u0042 \uC785\uB825";
		m_tStrings[14][2] = "\u0043\u004D\u0059\u004B \uC785\uB825";
		m_tStrings[14][3] = "\uB458 \uB2E4";
		m_tStrings[14][4] = "\uC6A9\uC9C0 \uC0C9\uC0C1 \uC2DC\uBBAC\uB808\uC774\uD2B8 ";
		m_tStrings[14][5] = "\uC2DC\uBBAC\uB808\uC774\uC158 \uD504\uB85C\uD30C\uC77C \uC124\uC815\uAC12";

		// Rows 9, 12 and 15 hold the same single ASCII names as in ICJapanese.
		m_tStrings[15][0] = "ICSourceFile";

		m_tStrings[16][0] = "\uC6D0\uBCF8 \uD504\uB85C\uD30C\uC77C \uC124\uC815\uAC12";

		m_tStrings[17][0] = "\uC6D0\uBCF8 \uD504\uB85C\uD30C\uC77C";

		m_tStrings[18][0] = "\uC0AD\uC81C";
		m_tStrings[18][1] = "\uD3B8\uC9D1";
		m_tStrings[18][2] = "\uD504\uB85C\uD30C\uC77C \uC124\uC815\uAC12";
		m_tStrings[18][3] = "\uC774 \uD504\uB85C\uD30C\uC77C\uC744 \uC0AD\uC81C\uD558\uC2DC\uACA0\uC2B5\uB2C8\uAE4C\u003F";
		// Row 18 ends at column 4 here; ICJapanese also writes column 5.
		m_tStrings[18][4] = "\uC624\uB958\u002E\u002E\u002E \uD55C \uBC88\uC5D0 \uD55C \uD504\uB85C\uD30C\uC77C\uB9CC \uD3B8\uC9D1\uD560 \uC218 \uC788\uC2B5\uB2C8\uB2E4\u002E";

		m_tStrings[19][0] = "\uC0C8 \uD30C\uC77C \uC124\uBA85\uC744 \uC785\uB825\uD558\uC2ED\uC2DC\uC624\u002E \uBCF5\uC81C\uD560 \uC218 \uC5C6\uC74C";
		m_tStrings[19][1] = "\uC0C8\uB85C\uC6B4 \uC124\uBA85 \uC120\uD0DD";

		m_tStrings[20][0] = "\uB514\uB809\uD1A0\uB9AC \uC774\uB984\uC744 \uC785\uB825\uD558\uC2ED\uC2DC\uC624\u002E";

		// Row 21 is written in plain ASCII here and uses the same twelve columns, 0 to 11, as
		// ICJapanese. Its CMYK and RGB entries at columns 8 and 9 are identical in both classes.
		m_tStrings[21][0] = "Pure Black Text & Graphics";
		m_tStrings[21][1] = "Source Profiles";
		m_tStrings[21][2] = "Simulation Profiles";
		m_tStrings[21][3] = "Output Profile";
		m_tStrings[21][4] = "Spot Color Matching";
		m_tStrings[21][5] = "Rendering";
		m_tStrings[21][6] = "RGB Separation";
		m_tStrings[21][7] = "Spot";
		m_tStrings[21][8] = "CMYK";
		m_tStrings[21][9] = "RGB";
		m_tStrings[21][10] = "Black";
		m_tStrings[21][11] = "Color Settings";
	}
}
