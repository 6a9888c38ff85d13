/*
 * Fills a shared, static two-dimensional message table with the Japanese text for the DTP-41
 * plugin's dialogs and status messages. The table is declared on CBDTP41String and is only written
 * here, not created, so building this object replaces the strings that every reader of that table
 * sees. The instance keeps no state of its own. Rows 0 to 7 group entries by dialog and row 8
 * holds status formats, and each entry is found purely by its row and column index. Entries
 * containing {0} are templates with a single argument slot.
 */
package com.brirolor.plugins.scan.dtp41;

/************************************************
 ************************************************
 * Japanese
 ************************************************
 ************************************************/
public class CBDTP41Japanese extends CBDTP41String
{
	/**
	 * The constructor only assigns into existing slots, so the table must already have rows 0 to
	 * 8, each long enough for the highest column used here: 21 in row 0, 6 in row 1, 17 in row 2,
	 * 11 in row 3, 7 in row 4, 3 in rows 5 and 7, 4 in row 6 and 38 in row 8. A shorter row makes
	 * the constructor throw ArrayIndexOutOfBoundsException, and a null row makes it throw
	 * NullPointerException. Either way, earlier rows are already overwritten and later ones are
	 * left unchanged. Slots past those columns keep their prior values, and because the writes go
	 * to static storage, whichever code last writes a slot decides its text for every reader.
	 */
	public CBDTP41Japanese()
	{
		// dialog box
		CBDTP41String.m_tStrings[0][0] = "\u4f7f\u7528\u65b9\u6cd5";
		// Slots are positional, so a reader asking for [0][n] gets the text assigned at column n.
		// Inserting or reordering lines here changes which message appears in each place, not just
		// its wording.
		CBDTP41String.m_tStrings[0][1] = "\u72b6\u6cc1";
		CBDTP41String.m_tStrings[0][2] = "\u30dd\u30fc\u30c8:";
		CBDTP41String.m_tStrings[0][3] = "\u30d7\u30ea\u30f3\u30bf\u30dd\u30fc\u30c8";
		CBDTP41String.m_tStrings[0][4] = "\u30e2\u30c7\u30e0\u30dd\u30fc\u30c8";
		// Slots 5 to 8 are literal serial port names, left untranslated and laid out
		// consecutively. COMn sits at column 4 + n, so for example COM3 is at 7.
		CBDTP41String.m_tStrings[0][5] = "COM1";
		CBDTP41String.m_tStrings[0][6] = "COM2";
		CBDTP41String.m_tStrings[0][7] = "COM3";
		CBDTP41String.m_tStrings[0][8] = "COM4";
		CBDTP41String.m_tStrings[0][9] = "\u30b7\u30a2\u30f3";
		CBDTP41String.m_tStrings[0][10] = "\u30de\u30bc\u30f3\u30bf";
		CBDTP41String.m_tStrings[0][11] = "\u30a4\u30a8\u30ed\u30fc";
		CBDTP41String.m_tStrings[0][12] = "\u30d6\u30e9\u30c3\u30af";
		// This entry holds a {0} placeholder even though it carries no trailing format marker, so
		// it still takes one argument when formatted.
		CBDTP41String.m_tStrings[0][13] = "{0}\u3092\u958b\u3051\u307e\u305b\u3093\u3002";
		CBDTP41String.m_tStrings[0][14] = "DTP-41\u304c\u6e96\u5099\u3067\u304d\u308b\u307e\u3067\u3057\u3070\u3089\u304f\u304a\u5f85\u3061\u304f\u3060\u3055\u3044\u3002";
		// This text quotes, inside the corner brackets, exactly the same escaped label that row 2
		// slot 2 holds. If that label changes, this slot must change with it or the instruction
		// will name text that no longer appears.
		CBDTP41String.m_tStrings[0][15] = "\u96fb\u6e90\u3068DTP41\u3078\u306e\u30c7\u30fc\u30bf\u63a5\u7d9a\u3092\u70b9\u691c\u5f8c\u3001\u300c\u30b9\u30c8\u30ea\u30c3\u30d7\u8aad\u307f\u8fbc\u307f\u300d\u3092\u30af\u30ea\u30c3\u30af\u3057\u518d\u8a66\u884c\u3057\u3066\u304f\u3060\u3055\u3044\u3002";
		// This is another one-argument template, with {0} placed at the very start, before the
		// Japanese text.
		CBDTP41String.m_tStrings[0][16] = "{0}\u30dc\u30fc\u3067DTP-41\u306b\u63a5\u7d9a\u4e2d...";
		CBDTP41String.m_tStrings[0][17] = " DTP-41\u3068\u901a\u4fe1\u3067\u304d\u307e\u305b\u3093\u3002";
		CBDTP41String.m_tStrings[0][18] = "DTP-41\u521d\u671f\u5316\u4e2d...";
		CBDTP41String.m_tStrings[0][19] = "DTP-41\u306e\u521d\u671f\u5316\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002";
		// The format marker here is the only one in row 0, while slots 13 and 16 also hold {0}.
		// Check the string itself for {0} rather than relying on the markers.
		CBDTP41String.m_tStrings[0][20] = "DTP-41\u30a8\u30e9\u30fc ({0})"; // format
		// Slot 21 contains no {0}, so it needs no argument.
		CBDTP41String.m_tStrings[0][21] = "DTP-41 response timeout.";

		// start dialog box
		CBDTP41String.m_tStrings[1][0] = "\u958b\u59cb - X-Rite DTP-41";
		// Column 0 of rows 1 through 7 uses the same title pattern: a translated prefix, then " -
		// ", then the fixed device name.
		CBDTP41String.m_tStrings[1][1] = "\u4f7f\u7528\u53ef\u80fd\u30dd\u30fc\u30c8";
		CBDTP41String.m_tStrings[1][2] = "\u6e2c\u5b9a\u958b\u59cb";
		CBDTP41String.m_tStrings[1][3] = "\u30e6\u30fc\u30c6\u30a3\u30ea\u30c6\u30a3";
		CBDTP41String.m_tStrings[1][4] = "\u5b8c\u4e86";
		CBDTP41String.m_tStrings[1][5] = "\u30d1\u30c3\u30c1\u60c5\u5831";
		// Slot 6 quotes the escaped label held in slot 2 of this row, so the two must be kept
		// identical for the instruction to match.
		CBDTP41String.m_tStrings[1][6] = "DTP-41\u304c\u63a5\u7d9a\u3055\u308c\u3066\u3044\u308b\u30dd\u30fc\u30c8\u3092\u9078\u629e\u5f8c\u3001\u300c\u6e2c\u5b9a\u958b\u59cb\u300d\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u30d1\u30c3\u30c1\u30da\u30fc\u30b8\u306e\u30b9\u30ad\u30e3\u30f3\u3092\u59cb\u3081\u3066\u304f\u3060\u3055\u3044\u3002";

		// Strip reading dialog box
		CBDTP41String.m_tStrings[2][0] = "\u6e2c\u5b9a - X-Rite DTP-41";
		// This template both starts with {0} and embeds a "\n " break. The first line therefore
		// ends before the instructions, and the second line begins with a single space. It also
		// quotes the label from slot 2 of this row.
		CBDTP41String.m_tStrings[2][1] = "{0}\u30b9\u30c8\u30ea\u30c3\u30d7\u3092\u6e2c\u5b9a\u3057\u307e\u3059\u3002\n \u307e\u305a\u3001\u6e2c\u5b9a\u3059\u308b\u30d1\u30c3\u30c1\u5217\u306e\u4e2d\u5fc3\u304c\u30bb\u30f3\u30bf\u30fc\u30de\u30fc\u30af\u306e\u76f4\u4e0b\u306b\u306a\u308b\u3088\u3046\u30b9\u30c8\u30ea\u30c3\u30d7\u3092\u4f4d\u7f6e\u6c7a\u3081\u3057\u307e\u3059\u3002\u30b9\u30c8\u30ea\u30c3\u30d7\u3092\u3001\u30d5\u30ed\u30f3\u30c8\u30ed\u30fc\u30e9\u30fc\u3092\u901a\u308a\u629c\u3051\u3066\u30ea\u30e4\u30fc\u30c9\u30e9\u30a4\u30d6\u30ed\u30fc\u30e9\u30fc\u306b\u5f53\u305f\u308b\u307e\u3067\u633f\u5165\u3057\uff08\u7d0475\u30df\u30ea\uff09\u3001\u300c\u30b9\u30c8\u30ea\u30c3\u30d7\u8aad\u307f\u8fbc\u307f\u300d\u3092\u30af\u30ea\u30c3\u30af\u3057\u307e\u3059\u3002";
		CBDTP41String.m_tStrings[2][2] = "\u30b9\u30c8\u30ea\u30c3\u30d7\u8aad\u307f\u8fbc\u307f";
		CBDTP41String.m_tStrings[2][3] = "\u30b9\u30c8\u30ea\u30c3\u30d7\u30ad\u30e3\u30f3\u30bb\u30eb";
		CBDTP41String.m_tStrings[2][4] = "\u623b\u308b";
		CBDTP41String.m_tStrings[2][5] = "\u6b21\u3078";
		CBDTP41String.m_tStrings[2][6] = "\u6e2c\u5b9a\u78ba\u8a8d";
		CBDTP41String.m_tStrings[2][7] = "\u30ad\u30e3\u30f3\u30bb\u30eb";
		CBDTP41String.m_tStrings[2][8] = "\u6e2c\u5b9a\u51e6\u7406\u306f\u6b63\u5e38\u7d42\u4e86\u3057\u307e\u3057\u305f\u3002";
		CBDTP41String.m_tStrings[2][9] = "\u6e2c\u5b9a\u51e6\u7406\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002";
		// Slots 10 through 17 are each one-argument templates that begin with {0}. The argument
		// comes before the Japanese text, so an argument of "3" yields a string starting with "3".
		CBDTP41String.m_tStrings[2][10] = "{0}\u3092\u521d\u671f\u5316\u4e2d..."; // format
		CBDTP41String.m_tStrings[2][11] = "{0}\u30b9\u30c8\u30ea\u30c3\u30d7\u7528\u306b\u6fc3\u5ea6\u8a08\u3092\u521d\u671f\u5316\u4e2d..."; // format
		CBDTP41String.m_tStrings[2][12] = "{0}\u30b9\u30c8\u30ea\u30c3\u30d7\u8aad\u307f\u8fbc\u307f\u4e2d..."; // format
		CBDTP41String.m_tStrings[2][13] = "{0}\u30b9\u30c8\u30ea\u30c3\u30d7\u306e\u8aad\u307f\u8fbc\u307f\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002"; // format
		CBDTP41String.m_tStrings[2][14] = "{0}\u30b9\u30c8\u30ea\u30c3\u30d7\u30c7\u30fc\u30bf\u51e6\u7406\u4e2d..."; // format
		CBDTP41String.m_tStrings[2][15] = "{0}\u30b9\u30c8\u30ea\u30c3\u30d7\u8aad\u307f\u8fbc\u307f\u30ad\u30e3\u30f3\u30bb\u30eb\u4e2d..."; // format
		CBDTP41String.m_tStrings[2][16] = "{0}\u30b9\u30c8\u30ea\u30c3\u30d7\u8aad\u307f\u8fbc\u307f\u306f\u6b63\u5e38\u7d42\u4e86\u3057\u307e\u3057\u305f\u3002"; // format
		CBDTP41String.m_tStrings[2][17] = "{0}\u30b9\u30c8\u30ea\u30c3\u30d7\u8aad\u307f\u8fbc\u307f\u306f\u30e6\u30fc\u30b6\u306b\u3088\u308a\u30ad\u30e3\u30f3\u30bb\u30eb\u3055\u308c\u307e\u3057\u305f\u3002"; // format

		// Calbiration dialog box
		CBDTP41String.m_tStrings[3][0] = "\u8a08\u5668\u30ad\u30e3\u30ea\u30d6\u30ec\u30fc\u30b7\u30e7\u30f3 - X-Rite DTP-41";
		// Unlike row 2's progress templates, this slot places {0} in the middle of the sentence.
		// The label it quotes is identical to slot 4 of this row.
		CBDTP41String.m_tStrings[3][1] = "\u30ad\u30e3\u30eb\u30b9\u30c8\u30ea\u30c3\u30d7\uff08\u756a\u53f7{0}\uff09\u3092\u5c01\u7b52\u304b\u3089\u53d6\u308a\u51fa\u3057\u3001\u30b9\u30c8\u30ea\u30c3\u30d7\u306e\u4e2d\u592e\u3092DTP-41\u306e\u30bb\u30f3\u30bf\u30fc\u30de\u30fc\u30af\u306b\u5408\u308f\u305b\u3001\u30d5\u30ed\u30f3\u30c8\u30ed\u30fc\u30e9\u30fc\u3092\u901a\u308a\u629c\u3051\u3066\u30ea\u30e4\u30fc\u30c9\u30e9\u30a4\u30d6\u30ed\u30fc\u30e9\u30fc\u306b\u5f53\u305f\u308b\u307e\u3067\u3001\u771f\u3063\u76f4\u3050\u633f\u5165\u3057\u307e\u3059\uff08\u7d0475\u30df\u30ea\uff09\u3002\u6b21\u306b\u3001\u300c\u30ad\u30e3\u30eb\u30b9\u30c8\u30ea\u30c3\u30d7\u8aad\u307f\u8fbc\u307f\u300d\u3092\u30af\u30ea\u30c3\u30af\u3057\u307e\u3059\u3002";
		// Slots 2 and 3 repeat literals that also appear elsewhere: slot 2 matches row 1 slot 4,
		// and slot 3 matches row 2 slot 7, rows 5 and 7 slot 2, and row 6 slot 3. Each slot has
		// its own assignment, so editing one line leaves the others as they are.
		CBDTP41String.m_tStrings[3][2] = "\u5b8c\u4e86";
		CBDTP41String.m_tStrings[3][3] = "\u30ad\u30e3\u30f3\u30bb\u30eb";
		CBDTP41String.m_tStrings[3][4] = "\u30ad\u30e3\u30eb\u30b9\u30c8\u30ea\u30c3\u30d7\u8aad\u307f\u8fbc\u307f";
		CBDTP41String.m_tStrings[3][5] = "\u30ad\u30e3\u30eb\u30b9\u30c8\u30ea\u30c3\u30d7\u30ad\u30e3\u30f3\u30bb\u30eb";
		// Slots 6 to 11 of row 3 contain no {0}, so unlike row 2's progress entries they need no
		// argument.
		CBDTP41String.m_tStrings[3][6] = "\u30ad\u30e3\u30eb\u30b9\u30c8\u30ea\u30c3\u30d7\u8aad\u307f\u8fbc\u307f\u4e2d...";
		CBDTP41String.m_tStrings[3][7] = "\u30ad\u30e3\u30eb\u30b9\u30c8\u30ea\u30c3\u30d7\u8aad\u307f\u8fbc\u307f\u30ad\u30e3\u30f3\u30bb\u30eb\u4e2d...";
		CBDTP41String.m_tStrings[3][8] = "\u30ad\u30e3\u30eb\u30b9\u30c8\u30ea\u30c3\u30d7\u3092\u8aad\u307f\u8fbc\u3081\u307e\u305b\u3093\u3002";
		CBDTP41String.m_tStrings[3][9] = "\u30c9\u30e9\u30a4\u30d6\u30e2\u30fc\u30bf\u30fc\u30ad\u30e3\u30ea\u30d6\u30ec\u30fc\u30c8\u4e2d...";
		CBDTP41String.m_tStrings[3][10] = "\u30c9\u30e9\u30a4\u30d6\u30e2\u30fc\u30bf\u30fc\u30ad\u30e3\u30ea\u30d6\u30ec\u30fc\u30b7\u30e7\u30f3\u30ad\u30e3\u30f3\u30bb\u30eb\u4e2d...";
		CBDTP41String.m_tStrings[3][11] = "DTP-41 \u8a08\u5668\u30ad\u30e3\u30ea\u30d6\u30ec\u30fc\u30b7\u30e7\u30f3\u304c\u6b63\u5e38\u7d42\u4e86\u3057\u307e\u3057\u305f\u3002";

		// Instrument Info dialog box
		CBDTP41String.m_tStrings[4][0] = "\u8a08\u5668\u60c5\u5831 - X-Rite DTP-41";
		// Row 4 slots 1 through 7 each end in an ASCII colon, the same convention used by row 0
		// slot 2.
		CBDTP41String.m_tStrings[4][1] = "\u30bd\u30d5\u30c8\u30a6\u30a7\u30a2\u30d0\u30fc\u30b8\u30e7\u30f3:";
		CBDTP41String.m_tStrings[4][2] = "\u30d6\u30fc\u30c8\u30d0\u30fc\u30b8\u30e7\u30f3:";
		CBDTP41String.m_tStrings[4][3] = "\u8a08\u5668\u30b7\u30ea\u30a2\u30eb\u756a\u53f7:";
		CBDTP41String.m_tStrings[4][4] = "\u53cd\u5c04\u30aa\u30d7\u30c6\u30a3\u30af\u30b9\u30b7\u30ea\u30a2\u30eb\u756a\u53f7:";
		CBDTP41String.m_tStrings[4][5] = "\u30db\u30a4\u30fc\u30eb\u30b7\u30ea\u30a2\u30eb\u756a\u53f7:";
		CBDTP41String.m_tStrings[4][6] = "\u30ad\u30e3\u30eb\u30b9\u30c8\u30ea\u30c3\u30d7\u30b7\u30ea\u30a2\u30eb\u756a\u53f7:";
		CBDTP41String.m_tStrings[4][7] = "OEM\u30b7\u30ea\u30a2\u30eb\u756a\u53f7:";

		// Error dialog box
		CBDTP41String.m_tStrings[5][0] = "\u30a8\u30e9\u30fc - X-Rite DTP-41";
		// Row 5 has four slots, 0 to 3. Slots 1 and 2 are short labels, and slot 3 is the body
		// that refers to them.
		CBDTP41String.m_tStrings[5][1] = "\u30ad\u30e3\u30ea\u30d6\u30ec\u30fc\u30c8";
		CBDTP41String.m_tStrings[5][2] = "\u30ad\u30e3\u30f3\u30bb\u30eb";
		// "\n\n" appears twice here, splitting the text into three paragraphs separated by blank
		// lines. Within its corner brackets the text quotes exactly the literals stored in slots 1
		// and 2, so renaming either label means updating this slot as well.
		CBDTP41String.m_tStrings[5][3] = "X-Rite DTP-41\u306f\u30ad\u30e3\u30ea\u30d6\u30ec\u30fc\u30b7\u30e7\u30f3\u304c\u5fc5\u8981\u3067\u3059\u3002\n\nDTP-41\u306e\u30ad\u30e3\u30ea\u30d6\u30ec\u30fc\u30b7\u30e7\u30f3\u3092\u958b\u59cb\u3059\u308b\u306b\u306f\u300c\u30ad\u30e3\u30ea\u30d6\u30ec\u30fc\u30c8\u300d\u3092\u3001\n\nDTP-41\u306e\u30e1\u30a4\u30f3\u753b\u9762\u306b\u623b\u308b\u306b\u306f\u300c\u30ad\u30e3\u30f3\u30bb\u30eb\u300d\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u304f\u3060\u3055\u3044\u3002";

		// Tool dialog box
		CBDTP41String.m_tStrings[6][0] = "\u30e6\u30fc\u30c6\u30a3\u30ea\u30c6\u30a3 - X-Rite DTP-41";
		CBDTP41String.m_tStrings[6][1] = "DTP-41\u30ad\u30e3\u30ea\u30d6\u30ec\u30fc\u30c8";
		CBDTP41String.m_tStrings[6][2] = "DTP-41\u60c5\u5831\u8868\u793a";
		CBDTP41String.m_tStrings[6][3] = "\u30ad\u30e3\u30f3\u30bb\u30eb";
		// A single "\n\n" splits this text into two paragraphs. Each paragraph quotes one of the
		// labels stored in slots 1 and 2 of this row, so those labels and this text must stay in
		// step.
		CBDTP41String.m_tStrings[6][4] = "\u30ad\u30e3\u30eb\u30b9\u30c8\u30ea\u30c3\u30d7\u3092\u4f7f\u7528\u3057\u3066\u8a08\u5668\u3092\u30ad\u30e3\u30ea\u30d6\u30ec\u30fc\u30c8\u3059\u308b\u306b\u306f\u300cDTP-41\u30ad\u30e3\u30ea\u30d6\u30ec\u30fc\u30c8\u300d\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002\n\n\u8a08\u5668\u306e\u30d0\u30fc\u30b8\u30e7\u30f3\u3068\u30b7\u30ea\u30a2\u30eb\u756a\u53f7\u3092\u8868\u793a\u3059\u308b\u306b\u306f\u300cDTP-41\u60c5\u5831\u8868\u793a\u300d\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002";

		// Error alert dialog box
		CBDTP41String.m_tStrings[7][0] = "\u30a8\u30e9\u30fc - X-Rite DTP-41";
		// Slot 1 is the literal "OK", and slot 3 quotes that same literal along with the text of
		// slot 2. Renaming slot 1 or slot 2 alone would leave slot 3 naming a label that no longer
		// exists.
		CBDTP41String.m_tStrings[7][1] = "OK";
		CBDTP41String.m_tStrings[7][2] = "\u30ad\u30e3\u30f3\u30bb\u30eb";
		CBDTP41String.m_tStrings[7][3] = "\u30c9\u30e9\u30a4\u30d6\u30e2\u30fc\u30bf\u30fc\u306e\u30ad\u30e3\u30ea\u30d6\u30ec\u30fc\u30b7\u30e7\u30f3\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002\u518d\u8a66\u884c\u3059\u308b\u306b\u306f\u300cOK\u300d\u3092\u3001\u4e2d\u6b62\u3059\u308b\u306b\u306f\u300c\u30ad\u30e3\u30f3\u30bb\u30eb\u300d\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u304f\u3060\u3055\u3044\u3002";

		// status message formats
		CBDTP41String.m_tStrings[8][0] = "\u30a8\u30e9\u30fc\u306a\u3057({0})"; // none
		// Row 8 has 39 slots, 0 to 38, and every one is a one-argument template ending in a
		// parenthesised {0}. The trailing comments name the status each column stands for; for
		// example, column 11 is the timeout entry.
		CBDTP41String.m_tStrings[8][1] = "\u6e2c\u5b9a\u5b8c\u4e86({0})"; // complete
		CBDTP41String.m_tStrings[8][2] = "\u30ad\u30e3\u30ea\u30d6\u30ec\u30fc\u30b7\u30e7\u30f3\u5b8c\u4e86({0})"; // calibration complete
		CBDTP41String.m_tStrings[8][3] = "\u30ad\u30fc\u304c\u62bc\u3055\u308c\u307e\u3057\u305f\u3002({0})"; // key press
		CBDTP41String.m_tStrings[8][4] = "\u521d\u671f\u8a2d\u5b9a\u5024\u304c\u30ed\u30fc\u30c9\u3055\u308c\u307e\u3057\u305f\u3002({0})"; // default
		CBDTP41String.m_tStrings[8][5] = "\u8a8d\u8b58\u3067\u304d\u306a\u3044\u30b3\u30de\u30f3\u30c9\u3067\u3059\u3002({0})"; // unrecognized command
		CBDTP41String.m_tStrings[8][6] = "\u4e00\u90e8\u306e\u30d1\u30e9\u30e1\u30fc\u30bf\u304c\u6b20\u843d\u3001\u3042\u308b\u3044\u306f\u30d1\u30e9\u30e1\u30fc\u30bf\u304c\u591a\u3059\u304e\u307e\u3059\u3002({0})"; // some args missing or too many
		CBDTP41String.m_tStrings[8][7] = "\u4e00\u90e8\u306e\u30d1\u30e9\u30e1\u30fc\u30bf\u304c\u8a31\u5bb9\u7bc4\u56f2\u5916\u3067\u3059\u3002({0})"; // some args out of range
		CBDTP41String.m_tStrings[8][8] = "\u8a08\u5668\u304c\u73fe\u5728\u4f7f\u7528\u4e2d\u306e\u305f\u3081\u3001\u30b3\u30de\u30f3\u30c9\u306f\u7121\u8996\u3055\u308c\u307e\u3057\u305f\u3002({0})"; // instrument busy
		CBDTP41String.m_tStrings[8][9] = "\u30e6\u30fc\u30b6\u304c\u51e6\u7406\u3092\u30ad\u30e3\u30f3\u30bb\u30eb\u3057\u307e\u3057\u305f\u3002({0})"; // user cancel
		CBDTP41String.m_tStrings[8][10] = "\u4e00\u822c\u6e2c\u5b9a\u30a8\u30e9\u30fc({0})"; // generaal measurment
		// Slot 11 has a space before "({0})" while slot 10 does not. That spacing is part of the
		// text, so the output differs by that one character.
		CBDTP41String.m_tStrings[8][11] = "\u30bf\u30a4\u30e0\u30a2\u30a6\u30c8\u30a8\u30e9\u30fc ({0})"; // Timeout Error
		CBDTP41String.m_tStrings[8][12] = "\u4e0d\u6b63\u30b9\u30c8\u30ea\u30c3\u30d7 ({0})"; // Incorrect Strip
		CBDTP41String.m_tStrings[8][13] = "\u4e0d\u6b63\u30ab\u30e9\u30fc ({0})"; // Incorrect Color
		CBDTP41String.m_tStrings[8][14] = "\u4e0d\u6b63\u624b\u9806 ({0})"; // Incorrect Order
		CBDTP41String.m_tStrings[8][15] = "\u4e0d\u6b63\u30d1\u30b9 ({0})"; // Incorrect Pass
		CBDTP41String.m_tStrings[8][16] = "\u4e0d\u6b63\u30d1\u30c3\u30c1 ({0})"; // Incorrect Patch
		CBDTP41String.m_tStrings[8][17] = "\u4e0d\u6b63\u8aad\u307f\u8fbc\u307f ({0})"; // Incorrect Loading
		// This slot has no trailing comment, so its meaning rests only on its column index of 18
		// and its own text.
		CBDTP41String.m_tStrings[8][18] = "\u30a8\u30e9\u30fc\uff1a\u8a08\u5668\u306e\u30ad\u30e3\u30ea\u30d6\u30ec\u30fc\u30b7\u30e7\u30f3\u304c\u5fc5\u8981\u3067\u3059 Instrument requires a new calibration. ({0})"; 
		CBDTP41String.m_tStrings[8][19] = "\u30ad\u30e3\u30ea\u30d6\u30ec\u30fc\u30b7\u30e7\u30f3\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002({0})"; // Failed calibration
		CBDTP41String.m_tStrings[8][20] = "\u4e00\u822c\u5185\u90e8\u8a08\u5668\u30a8\u30e9\u30fc({0})"; // general instrument
		CBDTP41String.m_tStrings[8][21] = "\u53cd\u5c04\u30e9\u30f3\u30d7\u30a8\u30e9\u30fc({0})"; // reflectance lamp error
		CBDTP41String.m_tStrings[8][22] = "\u30d5\u30a3\u30eb\u30bf\u30a8\u30e9\u30fc({0})"; // filter error
		CBDTP41String.m_tStrings[8][23] = "\u30d5\u30a3\u30eb\u30bf\u30e2\u30fc\u30bf\u30fc\u30a8\u30e9\u30fc({0})"; // filter motor error
		CBDTP41String.m_tStrings[8][24] = "\u30c9\u30e9\u30a4\u30d6\u30e2\u30fc\u30bf\u30fc\u30a8\u30e9\u30fc ({0})"; // drive motor error
		CBDTP41String.m_tStrings[8][25] = "\u30ad\u30fc\u30d1\u30c3\u30c9\u30a8\u30e9\u30fc({0})"; // keypad error
		CBDTP41String.m_tStrings[8][26] = "\u30c7\u30a3\u30b9\u30d7\u30ec\u30a4\u30a8\u30e9\u30fc({0})"; // display error
		CBDTP41String.m_tStrings[8][27] = "\u30e1\u30e2\u30ea\u30a8\u30e9\u30fc ({0})"; // memory error
		CBDTP41String.m_tStrings[8][28] = "ADC\u30a8\u30e9\u30fc({0})"; // adc error
		CBDTP41String.m_tStrings[8][29] = "\u30d7\u30ed\u30bb\u30c3\u30b5\u30a8\u30e9\u30fc({0})"; // processor error
		CBDTP41String.m_tStrings[8][30] = "\u30d0\u30c3\u30c6\u30ea\u30a8\u30e9\u30fc({0})"; // battery error
		CBDTP41String.m_tStrings[8][31] = "\u30a8\u30e9\u30fc\uff1a\u30d0\u30c3\u30c6\u30ea\u6b8b\u5c11({0})"; // battery low
		CBDTP41String.m_tStrings[8][32] = "\u5165\u529b\u96fb\u6e90\u30a8\u30e9\u30fc({0})"; // input power error
		CBDTP41String.m_tStrings[8][33] = "\u6e29\u5ea6\u30a8\u30e9\u30fc({0})"; // temperature error
		CBDTP41String.m_tStrings[8][34] = "\u30a8\u30e9\u30fc\uff1a\u30d0\u30c3\u30c6\u30ea\u306a\u3057({0})"; // no battery
		CBDTP41String.m_tStrings[8][35] = "\u4f1d\u9001\u30e9\u30f3\u30d7\u30a8\u30e9\u30fc({0})"; // transmit lamp error
		// Slot 36 has no trailing comment either, so its column index alone ties it to its status.
		CBDTP41String.m_tStrings[8][36] = "\u30a8\u30e9\u30fc\uff1a\u7121\u52b9\u30b3\u30de\u30f3\u30c9({0})"; 
		// This slot and row 0 slot 21 are separate entries. This one takes an argument through
		// {0}, while row 0's has no placeholder.
		CBDTP41String.m_tStrings[8][37] = "\u5fdc\u7b54\u30bf\u30a4\u30e0\u30a2\u30a6\u30c8\u3002\u30b1\u30fc\u30d6\u30eb\u3068\u96fb\u6e90\u3092\u70b9\u691c\u3057\u3066\u304f\u3060\u3055\u3044\u3002({0})"; // response timeout.
		// Slot 38 is the highest index written anywhere in the constructor, so row 8 must hold at
		// least 39 entries for this last assignment to succeed.
		CBDTP41String.m_tStrings[8][38] = "DTP41\u304b\u3089\u306e\u5fdc\u7b54\u304c\u4e0d\u6b63\u3067\u3059\u3002({0})"; // invalid response.
	}
}
