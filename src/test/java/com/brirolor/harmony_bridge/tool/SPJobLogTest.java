package com.brirolor.harmony_bridge.tool;

import static org.junit.Assert.assertEquals;

import com.brirolor.harmony_core.HarmonyAttributes;

import org.junit.Test;

public class SPJobLogTest
{
	/** Each tab-separated field becomes the attribute its column names; an empty field stays in place. */
	@Test
	public void splitsRecordIntoAttributes()
	{
		HarmonyAttributes attrs = new HarmonyAttributes();
		// Each field goes to the column named at the same position; e.g. the fifth field, " 12 ",
		// goes to column 9, "num pages".
		int[] cols = { 0, 4, 3, 7, 9 }; // ID, title, username, pdl error, num pages
		new SPJobLog("fiery1", "42\tbrochure.ps\tjoe\t\t 12 ", cols, attrs);

		String[] keys = { "ID", "title", "username", "pdl error", "num pages", "fiery" };
		String[] values = { "42", "brochure.ps", "joe", "", "12", "fiery1" };
		// Five fields plus the "fiery" attribute, which holds the server name passed first, give
		// 6. " 12 " is stored trimmed as "12".
		assertEquals(keys.length, attrs.num_attributes);
		for (int i = 0; i < keys.length; i++) {
			assertEquals(keys[i], new String(attrs.keys[i]));
			assertEquals(values[i], new String(attrs.values[i]));
		}
	}
}
