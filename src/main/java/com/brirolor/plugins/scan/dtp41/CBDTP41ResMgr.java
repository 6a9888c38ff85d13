package com.brirolor.plugins.scan.dtp41;

import com.brirolor.util.misc.EFSimpleResMgr;

import java.util.Locale;

/**
 * Selects the per-language CBDTP41String table; the table is static, so the last manager built decides the
 * language for every reader of getLocalizedStrings.
 */
public class CBDTP41ResMgr extends EFSimpleResMgr
{
   /**
    * Must be declared before m_tStrings, because m_tStrings' static initializer reads it.
    */
   private static Locale    m_Locale    = Locale.ENGLISH;
   private static CBDTP41String m_tStrings = getStringTable(m_Locale);

   public CBDTP41ResMgr(Locale aLocale)
   {
      super(aLocale);
      m_Locale = aLocale;
      // Static, so constructing a manager switches the language for every dialog.
      m_tStrings = getStringTable(m_Locale);
   }

   public String [] getStringGroup(int iGroup)
   {
      return CBDTP41String.getLocalizedStrings(iGroup);
   }

   /**
    * returns the localized strings for group iGroup
    */
   public static String [] getLocalizedStrings(int iGroup)
   {
      return CBDTP41String.getLocalizedStrings(iGroup);
   }

   private static CBDTP41String getStringTable(Locale aLocale)
   {
      // Only the language is compared, so regional variants share a table; every "zh" locale,
      // simplified Chinese included, gets the traditional Chinese table.
      String sLang = aLocale.getLanguage();
      if ( sLang.equals(Locale.CHINESE.getLanguage()) )
      {
         return new CBDTP41TradChinese();
      }
      else if ( sLang.equals(Locale.FRENCH.getLanguage()) )
         return new CBDTP41French();
      else if ( sLang.equals(Locale.GERMAN.getLanguage()) )
         return new CBDTP41German();
      else if ( sLang.equals(Locale.JAPANESE.getLanguage()) )
         return new CBDTP41Japanese();
      // Any language not matched above falls back to English.
      return new CBDTP41English();
   }
}
