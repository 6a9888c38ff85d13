package com.brirolor.plugins.scan.colorcal;

import com.brirolor.util.misc.EFSimpleResMgr;

import java.util.Locale;

/**
 * Selects the per-language CBColorCalString table; the table is static, so the last manager built decides the
 * language for every reader of getLocalizedStrings.
 */
public class CBColorCalResMgr extends EFSimpleResMgr
{
   private static Locale    m_Locale    = Locale.ENGLISH;
   /**
    * Built when the class loads, so an English table exists before any manager is constructed.
    */
   private static CBColorCalString m_tStrings = getStringTable(m_Locale);

   public CBColorCalResMgr(Locale aLocale)
   {
      super(aLocale);
      m_Locale = aLocale;
      // This replaces the static table for every reader, not only for this instance.
      m_tStrings = getStringTable(m_Locale);
   }

   public String [] getStringGroup(int iGroup)
   {
      return CBColorCalString.getLocalizedStrings(iGroup);
   }

   /**
    * returns the localized strings for group iGroup
    */
   public static String [] getLocalizedStrings(int iGroup)
   {
      return CBColorCalString.getLocalizedStrings(iGroup);
   }

   private static CBColorCalString getStringTable(Locale aLocale)
   {
      String sLang = aLocale.getLanguage();
      // Only the language is compared, so every Chinese locale, whatever its country, gets the
      // traditional table.
      if ( sLang.equals(Locale.CHINESE.getLanguage()) )
      {
         return new CBColorCalTradChinese();
      }
      else if ( sLang.equals("es") )
         return new CBColorCalSpanish();
      else if ( sLang.equals(Locale.FRENCH.getLanguage()) )
         return new CBColorCalFrench();
      else if ( sLang.equals("pt") )
         return new CBColorCalBrPortuguese();
      else if ( sLang.equals("nl") )
         return new CBColorCalDutch();
      // Any language not matched above falls back to English.
      return new CBColorCalEnglish();
   }
}
