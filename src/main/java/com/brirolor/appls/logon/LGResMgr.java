/*
 * Picks one localized LGString table from a locale's language and returns its string groups.
 * English is loaded when the class loads, and constructing an LGResMgr replaces the static locale
 * and table for every caller, the static getLocalizedStrings included. LGString keeps its table in
 * a static field, so whichever table was built last supplies the strings everywhere.
 */
package com.brirolor.appls.logon;

public class LGResMgr
{
	private static java.util.Locale	m_Locale = java.util.Locale.ENGLISH;
	private static LGString			m_tStrings = getStringTable(m_Locale);

	public LGResMgr(java.util.Locale aLocale)
	{
		m_Locale = aLocale;
		m_tStrings = getStringTable(m_Locale);
	}

	public String[] getStringGroup(int iGroup)
	{
		return m_tStrings.getLocalizedStrings(iGroup);
	}

	public static String[] getLocalizedStrings(int iGroup)
	{
		return m_tStrings.getLocalizedStrings(iGroup);
	}

	/**
	 * Only the language is compared, except for Chinese. "zh_TW" gives LGTradChinese, while "zh"
	 * or "zh_CN" give LGSimpChinese. "fr_CA" gives LGFrench, and any unlisted language falls back
	 * to English.
	 */
	private static LGString getStringTable(java.util.Locale aLocale)
	{
		String sLang = aLocale.getLanguage();

		if( sLang.equals(java.util.Locale.CHINESE.getLanguage()) )
		{
			String sCountry = aLocale.getCountry();
			if( sCountry.equals(java.util.Locale.TRADITIONAL_CHINESE.getCountry()))
				return new LGTradChinese();
			else
				return new LGSimpChinese();
		}
		else if( sLang.equals("es") )
			return new LGSpanish();
		else if( sLang.equals(java.util.Locale.FRANCE.getLanguage()) )
			return new LGFrench();
		else if( sLang.equals(java.util.Locale.GERMAN.getLanguage()) )
			return new LGGerman();
		else if( sLang.equals(java.util.Locale.ITALIAN.getLanguage()) )
			return new LGItalian();
		else if( sLang.equals(java.util.Locale.JAPANESE.getLanguage()) )
			return new LGJapanese();
		else if( sLang.equals(java.util.Locale.KOREAN.getLanguage()) )
			return new LGKorean();
		else if( sLang.equals("pt") )
			return new LGBrPortuguese();
		else if( sLang.equals("nl") )
			return new LGDutch();

		return new LGEnglish();
	}
}
