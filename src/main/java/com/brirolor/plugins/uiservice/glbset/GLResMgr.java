/*
 * Chooses a locale-specific GLString table from the locale's language (and, for Chinese, its
 * country) and serves string groups from it. The table lives in one static field, so the instance
 * method getStringGroup and the static getLocalizedStrings always read the same table.
 * Constructing a manager swaps that table for every caller.
 */
package com.brirolor.plugins.uiservice.glbset;

import com.brirolor.util.misc.EFSimpleResMgr;

import java.util.Locale;

public class GLResMgr extends EFSimpleResMgr
{
    //privates
    private static Locale m_Locale = Locale.ENGLISH;
    /**
     * Built from English when the class loads, so static lookups work before any manager is
     * constructed.
     */
    private static GLString m_tStrings = getStringTable(m_Locale);

    //  constructor required by EFSimpleResMgr
    public GLResMgr(Locale aLocale)
    {
        // call super as required by EFSimpleResMgr
        super(aLocale);

        // some minor init
        m_Locale = aLocale;
        // Replaces the shared static table, so the locale of the most recently constructed manager
        // applies everywhere, including static callers.
        m_tStrings = getStringTable(m_Locale);
    }

    // getStringGroup
    // implementation of required abstract method
    public String[] getStringGroup(int iGroup)
    {
        return getLocalizedStrings(iGroup);
    }

    // getLocalizedStrings
    // static access to the localized string groups
    public static String[] getLocalizedStrings(int iGroup)
    {
        // Group numbers are passed through unchanged to the current GLString table.
        return m_tStrings.getLocalizedStrings(iGroup);
    }

    // getStringTable
    private static GLString getStringTable(Locale aLocale)
    {
        GLString aString;

        // Matching is on the language code alone. Spanish, Portuguese and Dutch are compared
        // against literal codes. Any language not listed, such as "sv", falls through to English.
        // Each call builds a new table object.
        String sLang = aLocale.getLanguage();
        if (sLang.equals(Locale.CHINESE.getLanguage()))
        {
            String sCountry = aLocale.getCountry();
            // For example, zh_TW matches Traditional Chinese's country and gets the traditional
            // table. zh_CN, or plain zh with an empty country, gets the simplified one.
            if (sCountry.equals(Locale.TRADITIONAL_CHINESE.getCountry()))
                aString = new GLTradChinese();
            else
                aString = new GLSimpChinese();
        }
        else if (sLang.equals("es"))  // Spanish
            aString = new GLSpanish();
        else if (sLang.equals(Locale.FRENCH.getLanguage()))
            aString = new GLFrench();
        else if (sLang.equals(Locale.GERMAN.getLanguage()))
            aString = new GLGerman();
        else if (sLang.equals(Locale.ITALIAN.getLanguage()))
            aString = new GLItalian();
        else if (sLang.equals(Locale.JAPANESE.getLanguage()))
            aString = new GLJapanese();
        else if (sLang.equals(Locale.KOREAN.getLanguage()))
            aString = new GLKorean();
        else if (sLang.equals("pt"))
            aString = new GLBrPortuguese();
        else if (sLang.equals("nl"))
            aString = new GLDutch();
        else // English
            aString = new GLEnglish();
        
        //  return the freshly instantiated GLString object
        return aString;
    }
}
