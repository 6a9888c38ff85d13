/*
 * Resource manager that picks a language string table from a locale and serves string groups from
 * it. Picking a table means constructing a CBCalibString subclass, whose constructor rebuilds the
 * one static table shared by all callers. So the locale of the most recently created manager
 * decides the strings that every manager and getLocalizedStrings return.
 */
package com.brirolor.plugins.uiservice.calib;

import com.brirolor.util.misc.EFSimpleResMgr;

import java.util.Locale;

public class CBCalibResMgr extends EFSimpleResMgr
{

   private static Locale        m_Locale     = Locale.ENGLISH;
   /**
    * Runs when the class loads, so the English table exists before any manager is constructed.
    */
   private static CBCalibString m_tStrings   = getStringTable(m_Locale);

    public CBCalibResMgr(Locale aLocale)
    {
       super(aLocale);
       m_Locale = aLocale;
       m_tStrings = getStringTable(m_Locale);
    }


   public String [] getStringGroup(int iGroup)
   {
       // The instance's own locale is not consulted; the group comes from whichever table was
       // built last.
       return CBCalibString.getLocalizedStrings(iGroup);
   }


   public static String [] getLocalizedStrings(int iGroup)
   {
     return CBCalibString.getLocalizedStrings(iGroup);
   }


   private static CBCalibString getStringTable(Locale aLocale)
   {
       // Matches on language only, except for Chinese, where country TW selects the traditional
       // table and any other country, or none, selects simplified; any unmatched language gets
       // English.
       String sLang = aLocale.getLanguage();
       if ( sLang.equals(Locale.CHINESE.getLanguage()) ) 
       {
          String sCountry = aLocale.getCountry();
          if ( sCountry.equals(Locale.TRADITIONAL_CHINESE.getCountry()) )
          {
                return new CBCalibTradChinese();
          }
          else {
                return new CBCalibSimpChinese();
          }
       } 
       else if ( sLang.equals("es") )
       {
          return new CBCalibSpanish();
       }
       else if ( sLang.equals(Locale.FRANCE.getLanguage()) )
       {
          return new CBCalibFrench();
       }
       else if ( sLang.equals(Locale.GERMAN.getLanguage()) )
       {
          return new CBCalibGerman();
       }
       else if ( sLang.equals(Locale.ITALIAN.getLanguage()) )
       {   
          return new CBCalibItalian();
       }
       else if ( sLang.equals(Locale.JAPANESE.getLanguage()) )
       {
          return new CBCalibJapanese();
       }
       else if ( sLang.equals(Locale.KOREAN.getLanguage()) )
       {
          return new CBCalibKorean();
       }
       else if ( sLang.equals("pt") )
       {
          return new CBCalibBrPortuguese();
       }
       else if ( sLang.equals("nl") )
       {
          return new CBCalibDutch();
       }
       else
       {
          return new CBCalibEnglish();
       }
   } 

}
