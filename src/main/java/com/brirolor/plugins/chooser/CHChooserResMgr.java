package com.brirolor.plugins.chooser;

import com.brirolor.util.misc.EFSimpleResMgr;

import java.util.Locale;

/**
 * Gives access to chooser plug in's localized strings.
 */
public class CHChooserResMgr extends EFSimpleResMgr {
    /**
     * Shared by every instance; the most recently constructed manager sets the locale for all
     * static lookups.
     */
    private static Locale m_Locale = Locale.ENGLISH;
    private static CHString m_tStrings = getStringTable(m_Locale);
/**
 * Creates the resource manager and loads the string table for the given locale.
 * @param aLocale java.util.Locale
 */
public CHChooserResMgr(Locale aLocale) {
    super(aLocale);
    // Overwrites the static locale and table, so a later instance with another locale changes what
    // getStaticLocale returns everywhere.
    m_Locale = aLocale;
    m_tStrings = getStringTable(m_Locale);
}
/**
 * Get the static locale of the plug in.
 * @return java.util.Locale
 */
public static Locale getStaticLocale() {
    return m_Locale;
}
/**
 * Returns a list of strings. 
 * They were already localized when this object is instantiated.
 */
public String[] getStringGroup(int iGroup) {
    return CHString.getLocalizedStrings(iGroup);
}
/**
 * Returns a list of strings using the current locale. 
 * They were already localized when this object is instantiated.
 */
public static String[] getLocalizedStrings(int iGroup) {
    return CHString.getLocalizedStrings(iGroup);
}

private static CHString getStringTable(Locale aLocale)
{
    String sLang = aLocale.getLanguage();
    // Chinese splits on country: only the traditional Chinese country code picks the traditional
    // table; any other country, including none, gets simplified.
    if (sLang.equals(Locale.CHINESE.getLanguage())) {
        String sCountry = aLocale.getCountry();
        if (sCountry.equals(Locale.TRADITIONAL_CHINESE.getCountry())) {
            return new CHTradChinese();
        } else {
            return new CHSimpChinese();
        }
    } else if (sLang.equals("es")) {
        return new CHSpanish();
    } else if (sLang.equals(Locale.FRANCE.getLanguage())) {
        return new CHFrench();
    } else if (sLang.equals(Locale.GERMAN.getLanguage())) {
        return new CHGerman();
    } else if (sLang.equals(Locale.ITALIAN.getLanguage())) {
        return new CHItalian();
    } else if (sLang.equals(Locale.JAPANESE.getLanguage())) {
        return new CHJapanese();
    } else if (sLang.equals(Locale.KOREAN.getLanguage())) {
        return new CHKorean();
    } else if (sLang.equals("pt")) {
        return new CHBrPortuguese();
    } else if (sLang.equals("nl")) {
        return new CHDutch();
    } 
    // Any language not matched above falls back to English.
    return new CHEnglish();
}
}
