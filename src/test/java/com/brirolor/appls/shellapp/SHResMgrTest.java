/*
 * Checks that loading SHResMgr for each listed language leaves no null in any of the shell's
 * string groups. Building an SHResMgr for a locale changes what the static getLocalizedStrings
 * returns, so each group is read right after that construction.
 */
package com.brirolor.appls.shellapp;

import static org.junit.Assert.assertNotNull;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;

public class SHResMgrTest
{
	@After
	public void tearDown()
	{
		// The loaded language is shared static state, so English is put back for the tests that
		// follow.
		new SHResMgr(Locale.ENGLISH);
	}

	/** Every language fills every slot of the shell's tables, the lost-connection text included. */
	@Test
	public void everyLanguageFillsEverySlot()
	{
		String[] sLanguages = { "en", "de", "es", "fr", "it", "ja", "nl", "pt", "zh" };
		for (int ii = 0; ii < sLanguages.length; ii++)
		{
			new SHResMgr(new Locale(sLanguages[ii]));
			for (int iGroup = 0; iGroup < SHString.NUM_GROUPS; iGroup++)
			{
				String[] sStrings = SHResMgr.getLocalizedStrings(iGroup);
				// The message names language, group and index, so a failure points at the empty
				// slot.
				for (int iIndex = 0; iIndex < sStrings.length; iIndex++)
					assertNotNull(sLanguages[ii] + " " + iGroup + "/" + iIndex, sStrings[iIndex]);
			}
		}
	}
}
