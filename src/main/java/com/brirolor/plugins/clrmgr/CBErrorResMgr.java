package com.brirolor.plugins.clrmgr;

import com.brirolor.util.misc.EFSimpleResMgr;

import java.util.Locale;

/** 
 * String resource manager
 */
public class CBErrorResMgr extends EFSimpleResMgr
{
	/** The current locale */
	private static Locale m_Locale = Locale.ENGLISH;

	/** The internal table of strings for that plugin */
    private static CBErrorString m_tStrings = getStringTable(m_Locale);

    /**
     * The locale and table are static, so each new instance switches the strings for every holder
     * of this class, not only for itself.
     */
    public CBErrorResMgr( Locale aLocale )
    {
		super(aLocale);
	    m_Locale  = aLocale;
	    m_tStrings = getStringTable(m_Locale) ;
    }

    /**
     * The group index is passed straight through; a result of null means the table is missing or
     * the index is past NUM_GROUPS.
     */
    public String[] getStringGroup     (int iGroup) { return CBErrorString.getLocalizedStrings(iGroup); }
    public static String[] getLocalizedStrings (int iGroup)
      { return CBErrorString.getLocalizedStrings(iGroup);  }

    /**
     * Returns the correct internal strings factory depending on a locale
     */
    private static CBErrorString getStringTable( Locale aLocale )
    {
        // Only the language part is compared, so every French region such as fr_CA gets the French
        // table and any other language gets English.
        String  sLang      = aLocale.getLanguage();
        boolean bIsFrench  = sLang.equals("fr");

        return bIsFrench ? (CBErrorString)(new CBErrorFrench())
                         : (CBErrorString)(new CBErrorEnglish());
    }

}
