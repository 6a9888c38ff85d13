package com.brirolor.plugins.uiservice.spotcolor;

import com.brirolor.util.misc.EFSimpleResMgr;

import java.util.Locale;

/**
 * Gives access to the Spot Color editor's localized strings and image paths. English is the only
 * table, so every locale reads it.
 */
public class SCResMgr extends EFSimpleResMgr
{
	/**
	 * Static, so each new instance replaces the locale and table for all users of this class.
	 */
	private static Locale m_Locale = Locale.ENGLISH;
	/**
	 * Built when the class loads, so the string table exists before any instance is made.
	 */
	private static SCString m_tStrings = getStringTable(m_Locale);

	public SCResMgr(Locale aLocale)
	{
		super(aLocale);
		m_Locale = aLocale;
		m_tStrings = getStringTable(m_Locale);
	}

	public String[] getStringGroup(int iGroup)
	{
		// Reads the static table in SCString, so the result reflects whichever table was built
		// last.
		return SCString.getLocalizedStrings(iGroup);
	}

	private static SCString getStringTable(Locale aLocale)
	{
		// The locale is not consulted; every locale gets the English table.
		return new SCEnglish();
	}
}
