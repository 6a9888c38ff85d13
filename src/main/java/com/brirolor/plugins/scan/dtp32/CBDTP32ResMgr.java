/*
 * Picks the DTP32 string table from the locale's language code alone, so country and variant are
 * ignored and any language not listed falls back to English.
 */
package com.brirolor.plugins.scan.dtp32;

import com.brirolor.util.misc.EFSimpleResMgr;

import java.util.Locale;

/**
 * Selects the per-language CBDTP32String table; the table is static, so the last manager built decides the
 * language for every reader of getLocalizedStrings.
 */
public class CBDTP32ResMgr extends EFSimpleResMgr
{
   private static Locale    m_Locale    = Locale.ENGLISH;
   /**
    * Built when the class loads, so English strings exist before any manager is constructed; reads
    * still go through CBDTP32String, whose base constructor replaces the shared table with fresh
    * arrays.
    */
   private static CBDTP32String m_tStrings = getStringTable(m_Locale);

   public CBDTP32ResMgr(Locale aLocale)
   {
      super(aLocale);
      // Callers that fetched a string array earlier keep the old language, because building the
      // new table allocates new arrays.
      m_Locale = aLocale;
      m_tStrings = getStringTable(m_Locale);
   }

   public String [] getStringGroup(int iGroup)
   {
      return CBDTP32String.getLocalizedStrings(iGroup);
   }

   /**
    * returns the localized strings for group iGroup
    */
   public static String [] getLocalizedStrings(int iGroup)
   {
      return CBDTP32String.getLocalizedStrings(iGroup);
   }

   /**
    * Only getLanguage() is compared, so Locale("de","AT") yields German and Locale.TAIWAN yields
    * the simplified Chinese table.
    */
   private static CBDTP32String getStringTable(Locale aLocale)
   {
      String sLang = aLocale.getLanguage();
      if ( sLang.equals(Locale.CHINESE.getLanguage()) )
      {
         return new CBDTP32SimpChinese();
      }
      else if ( sLang.equals(Locale.FRENCH.getLanguage()) )
         return new CBDTP32French();
      else if ( sLang.equals(Locale.GERMAN.getLanguage()) )
         return new CBDTP32German();
      else if ( sLang.equals(Locale.ITALIAN.getLanguage()) )
         return new CBDTP32Italian();
      else if ( sLang.equals(Locale.JAPANESE.getLanguage()) )
         return new CBDTP32Japanese();
      else if ( sLang.equals("nl") )
         return new CBDTP32Dutch();
      return new CBDTP32English();
   }
}
