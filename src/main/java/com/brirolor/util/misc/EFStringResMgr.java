package com.brirolor.util.misc;

import java.util.Locale;

/**
 * Picks the EF<Language> string table for a locale. The English table is loaded when the class
 * loads, so static callers find strings before any instance is built; each constructor replaces
 * the shared table. Languages without a table (Japanese among them) fall back to English.
 */
public class EFStringResMgr
{
    private static Locale   m_Locale = Locale.ENGLISH;
    /**
     * Must follow m_Locale: static fields are set in order, and a null locale here would throw.
     */
    private static EFString m_tStrings = getStringTable(m_Locale);

    /**
     * Replaces the shared table, so every later getLocalizedStrings call uses the new locale too.
     */
    public EFStringResMgr( Locale aLocale )
    {
        m_Locale = aLocale;
        m_tStrings = getStringTable(m_Locale);
    }

    public static String[] getLocalizedStrings( int iGroup )
    {
        return EFString.getLocalizedStrings(iGroup);
    }

    /**
     * The locale asked for last, even where its language fell back to English.
     */
    public static Locale getDefaultLocale()
    {
        return m_Locale;
    }

    private static EFString getStringTable( Locale aLocale )
    {
        // Only the language decides, except for Chinese. For example, pt_PT gets the Brazilian
        // Portuguese table just as pt_BR does.
        String sLang = aLocale.getLanguage();

        // Example: zh_TW gets traditional strings; zh_CN, zh_HK and bare zh get simplified ones.
        if( sLang.equals(Locale.CHINESE.getLanguage()) )
        {
            // Chinese with the Traditional Chinese country gets traditional strings; any other
            // Chinese country gets simplified ones.
            if( aLocale.getCountry().equals(Locale.TRADITIONAL_CHINESE.getCountry()) )
                return new EFTradChinese();
            else
                return new EFSimpChinese();
        }
        else if( sLang.equals("es") )
            return new EFSpanish();
        else if( sLang.equals(Locale.FRANCE.getLanguage()) )
            return new EFFrench();
        else if( sLang.equals(Locale.GERMAN.getLanguage()) )
            return new EFGerman();
        else if( sLang.equals(Locale.ITALIAN.getLanguage()) )
            return new EFItalian();
        else if( sLang.equals(Locale.KOREAN.getLanguage()) )
            return new EFKorean();
        else if( sLang.equals("pt") )
            return new EFBrPortuguese();
        else if( sLang.equals("nl") )
            return new EFDutch();

        // Any language not listed here, Japanese included, falls back to English.
        return new EFEnglish();
    }
}
