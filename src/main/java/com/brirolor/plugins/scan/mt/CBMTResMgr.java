/*
 * Picks a language subclass of CBMTString from a Locale and keeps it in static fields. Both
 * getStringGroup and getLocalizedStrings read CBMTString's static lookup directly, so every
 * instance returns the same arrays.
 */
package com.brirolor.plugins.scan.mt;

import com.brirolor.util.misc.EFSimpleResMgr;

import java.util.Locale;

/**
 * Selects the per-language CBMTString table; the table is static, so the last manager built decides the
 * language for every reader of getLocalizedStrings.
 */
public class CBMTResMgr extends EFSimpleResMgr
{
   /**
    * This field must stay above m_tStrings. Static initializers run in textual order, and the next
    * initializer reads this field, so moving it below would pass null to getStringTable.
    */
   private static Locale    m_Locale    = Locale.ENGLISH;
   private static CBMTString m_tStrings = getStringTable(m_Locale);

   public CBMTResMgr(Locale aLocale)
   {
      super(aLocale);
      m_Locale = aLocale;
      m_tStrings = getStringTable(m_Locale);
   }

   public String [] getStringGroup(int iGroup)
   {
      return CBMTString.getLocalizedStrings(iGroup);
   }

   /**
    * returns the localized strings for group iGroup
    */
   public static String [] getLocalizedStrings(int iGroup)
   {
      return CBMTString.getLocalizedStrings(iGroup);
   }

   private static CBMTString getStringTable(Locale aLocale)
   {
      String sLang = aLocale.getLanguage();
      if ( sLang.equals(Locale.CHINESE.getLanguage()) )
      {
         // Only zh with country TW gets the traditional table; zh_CN, zh_HK and plain zh all get
         // the simplified one.
         if ( aLocale.getCountry().equals(Locale.TRADITIONAL_CHINESE.getCountry()) )
            return new CBMTTradChinese();
         return new CBMTSimpChinese();
      }
      else if ( sLang.equals("es") )
         return new CBMTSpanish();
      else if ( sLang.equals(Locale.FRENCH.getLanguage()) )
         return new CBMTFrench();
      else if ( sLang.equals(Locale.GERMAN.getLanguage()) )
         return new CBMTGerman();
      else if ( sLang.equals(Locale.ITALIAN.getLanguage()) )
         return new CBMTItalian();
      else if ( sLang.equals("pt") )
         return new CBMTBrPortuguese();
      else if ( sLang.equals("nl") )
         return new CBMTDutch();
      // This fallback is reached by any unmatched language, such as ja. Any pt locale, pt_PT
      // included, matched the Brazilian table above.
      return new CBMTEnglish();
   }
}
