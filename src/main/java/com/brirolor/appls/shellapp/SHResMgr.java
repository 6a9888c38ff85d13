package com.brirolor.appls.shellapp;

/**
 * Picks the shell's string table for a locale; the static table starts as English until a
 * constructor replaces it.
 */
public class SHResMgr
{
	private static java.util.Locale	m_Locale = java.util.Locale.ENGLISH;
	/**
	 * This field must stay below m_Locale. Static fields initialise in order, and above it
	 * m_Locale would still be null here.
	 */
	private static SHString			m_tStrings = getStringTable(m_Locale);

	/**
	 * Replaces the static table, so every static getLocalizedStrings call made afterwards uses the
	 * new locale too.
	 */
	public SHResMgr(java.util.Locale aLocale)
	{
		// The last SHResMgr made sets the language for the whole program. Strings already read, as
		// dialogs do when they are built, keep the old language.
		m_Locale = aLocale;
		m_tStrings = getStringTable(m_Locale);
	}

	public static String[] getLocalizedStrings(int iGroup)
	{
		return m_tStrings.getLocalizedStrings(iGroup);
	}

	private static SHString getStringTable(java.util.Locale aLocale)
	{
		String sLang = aLocale.getLanguage();

		// There is one Chinese table, used for every Chinese country.
		if( sLang.equals(java.util.Locale.CHINESE.getLanguage()) )
			return new SHSimpChinese();
		else if( sLang.equals("es") )
			return new SHSpanish();
		else if( sLang.equals(java.util.Locale.FRANCE.getLanguage()) )
			return new SHFrench();
		else if( sLang.equals(java.util.Locale.GERMAN.getLanguage()) )
			return new SHGerman();
		else if( sLang.equals(java.util.Locale.ITALIAN.getLanguage()) )
			return new SHItalian();
		else if( sLang.equals(java.util.Locale.JAPANESE.getLanguage()) )
			return new SHJapanese();
		else if( sLang.equals("pt") )
			return new SHBrPortuguese();
		else if( sLang.equals("nl") )
			return new SHDutch();

		// Any language not listed here falls back to English.
		return new SHEnglish();
	}
}
