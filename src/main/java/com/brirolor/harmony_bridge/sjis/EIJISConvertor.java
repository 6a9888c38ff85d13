/*
 * Converts between Shift JIS and Unicode using four lookup tables, each a char[][] of {SJIS code,
 * Unicode} pairs covering one code range. Both SJISToUnicode overloads decode the same way, one
 * from bytes and one from chars that each hold a byte value; each picks a table by the two-byte
 * code and calls search. SUnicodeToJIS goes the other way, calling reverse_search over all four
 * tables.
 */
package com.brirolor.harmony_bridge.sjis;

public class EIJISConvertor
{
	//
	// SJIS to Unicode conversion table simplified version.
	//
	public static String SJISToUnicode(byte[] input, int len)	
	{
		if ((input == null) || (len == 0))
			return "";

		int max = Math.min(input.length, len);
		char[] output = new char[max]; // Max length of Unicode string is same
									   // as SJIS string in contrast
									   // to UTF8 format.. 

		int om = 0;
		for (int im=0; im < max;)
		{
			int result = -1;
			// Converts the signed Java byte to 0..255, so 0x81, read as -127, becomes 129.
			int ch = ((input[im] < 0)
				? (256 + input[im])
				: input[im]);
			if ((ch >= 0x81 && ch <= 0x9F) || (ch >= 0xE0 && ch <= 0xFC))
			{
				im++;
				int ch2 = ((im < max)	
					? ((input[im] < 0)
				? (256 + input[im])
				: input[im])
				: -1);
				// A valid trail byte is joined with the lead into one code; for example, 0x88 and
				// 0x9F give 0x889F, and that value's range picks the table.
				if (ch2 >= 0x40 && ch2 <= 0xFC && ch2 != 0x7F)
				{
					ch = (ch << 8) + ch2;
					if (ch <= 0x98FC)
					{
						if (ch <= 0x8EFC)
						{
							result = search(EIJIS8140To8EFC.m_table, ch);
						}
						else
						{
							result = search(EIJIS8F40To98FC.m_table, ch);
						}
					}
					else if (ch <= 0xE2AF)
					{
						result = search(EIJIS9940ToE2AF.m_table, ch);
					}
					else
					{
						result = search(EIJISE2B0ToEAA4.m_table, ch);
					}
				}
				else
				{
					// Steps back so the rejected second byte is decoded on its own in the next
					// pass, while the lead is emitted as its raw value.
					im--;
					if (ch >= 0xA1 && ch <= 0xDF)
					{
						result = 0xFEC0 + ch;
					}
				}
			}
			else if (ch >= 0xA1 && ch <= 0xDF)
			{
				// Single-byte half-width katakana: adding 0xFEC0 moves 0xA1..0xDF to
				// U+FF61..U+FF9F, so 0xB1 becomes 0xFF71.
				result = 0xFEC0 + ch;
			}

			// When no table entry matches, the raw value is stored, so an unmatched pair comes out
			// as its combined 16-bit code.
			output[om++] = (result == -1) ? ((char)ch) : (char)result;

			im++;
		}

		return new String(output, 0, om);
	}

	public static String SJISToUnicode(String s)	
	{
		if (s == null)
			return "";

		char[] input = s.toCharArray();
		int max = input.length;
		char[] output = new char[max]; // Max length of Unicode string is same
									   // as SJIS string in contrast
									   // to UTF8 format.. 

		int om = 0;
		for (int im=0; im < max;)
		{
			int result = -1;
			int ch = (int)input[im];
			if ((ch >= 0x81 && ch <= 0x9F) || (ch >= 0xE0 && ch <= 0xFC))
			{
				im++;
				int ch2 = ((im < max)	? (int)input[im] : -1);
				if (ch2 >= 0x40 && ch2 <= 0xFC && ch2 != 0x7F)
				{
					ch = (ch << 8) + ch2;
					if (ch <= 0x98FC)
					{
						if (ch <= 0x8EFC)
						{
							result = search(EIJIS8140To8EFC.m_table, ch);
						}
						else
						{
							result = search(EIJIS8F40To98FC.m_table, ch);
						}
					}
					else if (ch <= 0xE2AF)
					{
						result = search(EIJIS9940ToE2AF.m_table, ch);
					}
					else
					{
						result = search(EIJISE2B0ToEAA4.m_table, ch);
					}
				}
				else
				{
					im--;
					if (ch >= 0xA1 && ch <= 0xDF)
					{
						result = 0xFEC0 + ch;
					}
				}
			}
			else if (ch >= 0xA1 && ch <= 0xDF)
			{
				result = 0xFEC0 + ch;
			}

			output[om++] = (result == -1) ? ((char)ch) : (char)result;

			im++;
		}

		return new String(output, 0, om);
	}

	// Binary search of a table sorted by SJIS code.
	public static int search(char[][] table, int key)
	{
		// Returns column 1 on an exact match of column 0, or -1 once the range is empty.
		int low = 0;
		int high = table.length - 1;
		while (high >= low)
		{
			int mid = (low + high) / 2;
			if (key > table[mid][0])
			{
				low = mid + 1;
			}
			else
			{
				if (key >= table[mid][0])
				{
					return table[mid][1];
				}
				else
				{
					high = mid - 1;
				}
			}
		}

		return -1;
	}

	// Linear lookup of the SJIS code for a Unicode value.
	public static int reverse_search(char[][] table, int val)
	{
		// Returns the first match in table order, so a duplicated Unicode value maps to its
		// earliest SJIS code.
		for (int i = 0; i < table.length; i++)
		{
			if (val == table[i][1])
				return table[i][0];
		}
		return -1;
	}

	public static String SUnicodeToJIS(String input)
	{
		String output = "";
		for (int i = 0; i < input.length(); i++)
		{
			char ch1 = input.charAt(i);
			int result = -1;
			if (ch1 <= 0x7F)
			{
				output += ch1;
			}
			else if (ch1 >= 0xFF61 && ch1 <= 0xFF9F)
			{
				// Reverses the half-width katakana mapping, so U+FF71 becomes 0xB1.
				output += (char)(ch1 - 0xFEC0);
			}
			else
			{
				// The tables are tried in a fixed order, and later ones are searched only while
				// nothing has matched.
				if (result == -1) result = reverse_search(EIJIS8140To8EFC.m_table, ch1);
				if (result == -1) result = reverse_search(EIJIS8F40To98FC.m_table, ch1);
				if (result == -1) result = reverse_search(EIJIS9940ToE2AF.m_table, ch1);
				if (result == -1) result = reverse_search(EIJISE2B0ToEAA4.m_table, ch1);
		
				if (result == -1)
				{
					output += ' ';
				}
				else
				{	
					// Emits the high byte, then the low byte, each as a separate char, and a
					// character with no entry becomes one space instead.
					output += (char)((result & 0xFF00) >> 8);
					output += (char)(result & 0x00FF);
				}
			}
		}
		return output;
	}
}
