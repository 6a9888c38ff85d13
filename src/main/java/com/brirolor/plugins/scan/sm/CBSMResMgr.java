/*
 * Serves images and strings for the plug-in by group and index, and picks a CBSMString language
 * table to match a locale. The language table and the locale are static, so constructing any
 * instance with a new locale replaces them for every user of the class.
 */
package com.brirolor.plugins.scan.sm;

import com.brirolor.util.misc.EFSimpleResMgr;

import java.util.Locale;

public class CBSMResMgr extends EFSimpleResMgr
{

	private static Locale m_Locale = Locale.ENGLISH;
    /**
     * Set once at class load from the English locale; each constructor call then reassigns it.
     */
    private static CBSMString m_tStrings = getStringTable(m_Locale);

    public static final int GROUP_IMG_PLUGINS       = 0;
    public static final int GROUP_STR_PLUGINS       = 1;
    public static final int GROUP_STR_ERRORS        = 2;

    public static final int RESID_IMG_IMAGE1        = 0;
    public static final int RESID_STR_NAME          = 0;
    public static final int RESID_STR_DESCRIPTION   = 1;
    public static final int RESID_ERR_BLAHBLAH      = 0;

    /**
     * Rows are indexed by the GROUP_ constants and entries by the RESID_ constants: row 0 holds
     * the icon resource path, row 1 the name and description, and row 2 the error text.
     */
    private static String[][] m_tStrings_EN = {
        { "com/brirolor/plugins/scan/stub/images/cm_SMscan.jpg" },
        { "????", " RD200" },
        { "Blah, Blah!" }

    };

    public CBSMResMgr(Locale tLocale)
    {
        super(tLocale);
        m_Locale = tLocale;
   	    m_tStrings = getStringTable(m_Locale);
    }

    public String[][] getLocaleStrings()
    {
        Locale tLocale = getLocale();

        if (tLocale==Locale.ENGLISH)
            return m_tStrings_EN;
        else
            return m_tStrings_EN;

    }

    public String[] getStringGroup(int iGroup)
    {
        String[][] tLocStr = getLocaleStrings();

        if (tLocStr==null)
            return null;
        // An index past the last row yields null, but a negative index is not checked and throws
        // ArrayIndexOutOfBoundsException.
        if (iGroup>=tLocStr.length)
            return null;

        return tLocStr[iGroup];
   }



 	/**
	*	returns the localized strings for group iGroup
	*/
	public static String[] getLocalizedStrings(int iGroup)
	{
       return CBSMString.getLocalizedStrings(iGroup);
	}
   /**
	*	returns the language specific table of CBSMString
    */

    private static CBSMString getStringTable(Locale aLocale)
    {
    	String sLang = aLocale.getLanguage();
		// Chinese is split by country: zh_TW gives the traditional table and any other zh locale
		// the simplified one. Other languages match on the language code alone, so pt_PT and pt_BR
		// both get CBSMBrPortuguese, and an unlisted language such as ru falls back to
		// CBSMEnglish.
		if (sLang.equals(Locale.CHINESE.getLanguage()))
		{
			String sCountry = aLocale.getCountry();
			if (sCountry.equals(Locale.TRADITIONAL_CHINESE.getCountry()))
				return new CBSMTradChinese();
			return new CBSMSimpChinese();
		}
		else if (sLang.equals("es"))
			return new CBSMSpanish();
		else if (sLang.equals(Locale.FRENCH.getLanguage()))
			return new CBSMFrench();
		else if (sLang.equals(Locale.GERMAN.getLanguage()))
			return new CBSMGerman();
		else if (sLang.equals(Locale.ITALIAN.getLanguage()))
			return new CBSMItalian();
		else if (sLang.equals(Locale.JAPANESE.getLanguage()))
			return new CBSMJapanese();
		else if (sLang.equals(Locale.KOREAN.getLanguage()))
			return new CBSMKorean();
		else if (sLang.equals("pt"))
			return new CBSMBrPortuguese();
		else if (sLang.equals("nl"))
			return new CBSMDutch();
		return new CBSMEnglish();
    }
}
