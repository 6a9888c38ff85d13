package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.util.misc.EFSimpleResMgr;

import java.util.Locale;

/**
 * Gives access to the Color Editor's localized strings and image paths. The table is static: the
 * last CEResMgr built sets the language for every caller, and English is used until one is built.
 */
public class CEResMgr extends EFSimpleResMgr
{
	private static Locale m_Locale = Locale.ENGLISH;
	/**
	 * Built at class load, so strings are in English before any CEResMgr exists.
	 */
	private static CEString m_tStrings = getStringTable(m_Locale);

	public CEResMgr(Locale aLocale)
	{
		super(aLocale);
		m_Locale = aLocale;
		// Building the table replaces the one CEString table all callers share.
		m_tStrings = getStringTable(m_Locale);
	}

	/**
	 * The locale of the table in use.
	 */
	public static Locale getCELocale()
	{
		return m_Locale;
	}

	public String[] getStringGroup(int iGroup)
	{
		// Reads the shared table, not one kept by this instance, so it gives the last language
		// built.
		return CEString.getLocalizedStrings(iGroup);
	}

	public static String[] getLocalizedStrings(int iGroup)
	{
		return CEString.getLocalizedStrings(iGroup);
	}

	private static CEString getStringTable(Locale aLocale)
	{
		// Only the language is compared, so any Portuguese country gets the Brazilian table.
		String sLang = aLocale.getLanguage();

		// There is one Chinese table, used for both Chinese countries; languages without a table
		// fall back to English.
		if (sLang.equals(Locale.CHINESE.getLanguage()))
			return new CESimpChinese();
		else if (sLang.equals(Locale.FRENCH.getLanguage()))
			return new CEFrench();
		else if (sLang.equals(Locale.GERMAN.getLanguage()))
			return new CEGerman();
		else if (sLang.equals(Locale.ITALIAN.getLanguage()))
			return new CEItalian();
		else if (sLang.equals(Locale.JAPANESE.getLanguage()))
			return new CEJapanese();
		else if (sLang.equals("pt"))
			return new CEBrPortuguese();
		else if (sLang.equals("nl"))
			return new CEDutch();

		return new CEEnglish();
	}
}
