package com.brirolor.plugins.scan.reader;

import com.brirolor.util.misc.EFSimpleResMgr;

import java.util.Locale;

/**
 * Selects the per-language CBReaderString table; the table is static, so the last manager built decides the
 * language for every reader of getLocalizedStrings.
 */
public class CBReaderResMgr extends EFSimpleResMgr
{
   private static Locale    m_Locale    = Locale.ENGLISH;
   /**
    * Declared after m_Locale so that static setup, which runs in text order, finds it set.
    */
   private static CBReaderString m_tStrings = getStringTable(m_Locale);

   public CBReaderResMgr(Locale aLocale)
   {
      super(aLocale);
      m_Locale = aLocale;
      // aLocale is stored, but every locale gets the same table; each manager rebuilds the shared
      // table.
      m_tStrings = getStringTable(m_Locale);
   }

   public String [] getStringGroup(int iGroup)
   {
      return CBReaderString.getLocalizedStrings(iGroup);
   }

   /**
    * returns the localized strings for group iGroup
    */
   public static String [] getLocalizedStrings(int iGroup)
   {
      return CBReaderString.getLocalizedStrings(iGroup);
   }

   private static CBReaderString getStringTable(Locale aLocale)
   {
      // The tree holds one table; its texts are English, and it serves every language.
      return new CBReaderSimpChinese();
   }
}
