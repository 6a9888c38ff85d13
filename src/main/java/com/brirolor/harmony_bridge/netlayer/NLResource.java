/*
 * Selects which language table the network layer uses and exposes its strings through static
 * getters. A language name or id is resolved to a concrete NLStringResource subclass, which is
 * stored in one static field. Every string lookup delegates to the static methods of
 * NLStringResource.
 */
package com.brirolor.harmony_bridge.netlayer;

import com.brirolor.harmony_bridge.tool.EIResource;

public class NLResource extends EIResource
{  
  /**
   * One static table is shared by all instances and static callers. It holds English until a
   * setLanguage call replaces it.
   */
  protected static NLStringResource m_StringResource = new NLEnglishString();
  
  /**
   * Passes the value of getLanguage back through setLanguage, which rebuilds the shared table for
   * that language.
   */
  public NLResource() {
      this(getLanguage());
     
  }
  
  public NLResource(int language) {

      setLanguage( language );

  }
  
  public static String[] getStringArray(int index)
  {
      return NLStringResource.getStringArray(index);
  }

  /**
   * Resolves a name to its position in Languages. A null name is treated as the EnglishOther name,
   * and a name matching no entry ends the loop and falls back to EnglishOther.
   */
  public static void setLanguage(String language)
  {
      if (language == null) 
          language = EIResource.Languages[EnglishOther];
      
      int i=0;
      
      for (i=0; i < Languages.length; i++)
      {
          // The comparison is case-sensitive, and the first matching entry wins.
          if (Languages[i].equals(language))
          {
              setLanguage(i);
              return;
          }
      }
      
      setLanguage(EnglishOther);
  }

  /**
   * Records the requested id before choosing the table. The default branch overwrites that id when
   * the requested one is unknown.
   */
  public static void setLanguage(int language) {
      setLanguageID(language);
      
      switch (language)
      {
      // The default branch has no break, so an unknown id such as -1 sets EnglishOther and then
      // falls into the English cases.
      default:
    	  // unknown language: fall back to English
    	  setLanguageID(EnglishOther);
      case EnglishOther:
      case English:
          m_StringResource = new NLEnglishString();
          break;
      case German:
        m_StringResource = new NLGermanString();
        break;
      case Italian:
        m_StringResource = new NLItalianString();
        break;
      case French:
        m_StringResource = new NLFrenchString();
        break;
      case Spanish:
        m_StringResource = new NLSpanishString();
        break;
      case Japanese:
        m_StringResource = new NLJapaneseString();
        break;
      case SChinese:
    	  m_StringResource = new NLSChineseString();
    	  break;
      case Korean:
    	  m_StringResource = new NLKoreanString();
    	  break;
      case TChinese:
    	  m_StringResource = new NLTChineseString();
    	  break;
      case EuPortuguese:
    	  m_StringResource = new NLEuPortugueseString();
    	  break;
      }
  
  }
  

  /**
   * Reads through NLStringResource rather than m_StringResource.
   */
  public static String getNetlayerErrString(int errNum)
  {
      return NLStringResource.getNetlayerErrString(errNum);
  }
  
  public static int getNetlayerStringLen() {
      return NLStringResource.getNetlayerStringLen();
  }
  
  public static String[] getHomePageString() {
      return NLStringResource.getHomePageString();
  }
  
  
}
