package com.brirolor.plugins.uiservice.iccmgr;

import com.brirolor.util.misc.EFSimpleResMgr;

import java.util.Locale;

//******************************************************************************
// ICICCMgrResMgr - this class extends EFSimpleResMgr and provides access to
// all localizable strings and image resource files.
// Strings and filenames are loaded from table-based Java files.
//******************************************************************************
public class ICICCMgrResMgr extends EFSimpleResMgr
{
// Static (shared, belong to the Class rather than the instance)
	private static Locale        m_Locale = Locale.ENGLISH;   // current locale

// private ICString-derived class instance which has the actual localized string data
	private static ICString      m_tStrings = getStringTable(m_Locale); // string table MUST follow Locale

//******************************************************************************
//* ICICCMgrResMgr - class constructor.
//******************************************************************************
	public ICICCMgrResMgr(Locale aLocale) {
		// Each instance updates the shared static table. The last locale constructed wins for all
		// static getLocalizedStrings callers.
		super(aLocale);
		m_Locale = aLocale;
		m_tStrings = getStringTable(m_Locale);
	}

	public String[] getStringGroup(int iGroup) {
	//***Returns the string group of the current language from the ICString table.
	//***ICString.getLocalizedStrings() is static so it may be called with or without an
	//   instance.
		return ICString.getLocalizedStrings(iGroup);
	}

	/**
	 * Safe to call before any instance exists, because the static field starts out with the
	 * English table.
	 */
	public static String[] getLocalizedStrings(int iGroup) {
	//***This static method may be called before the constructor is called.
		return ICString.getLocalizedStrings(iGroup);
	}

//******************************************************************************
//* getStringTable()
//******************************************************************************	
	private static ICString getStringTable(Locale aLocale) {

		String sLang = aLocale.getLanguage();
		if (sLang.equals(Locale.CHINESE.getLanguage())) {
			String sCountry = aLocale.getCountry();
			if (sCountry.equals(Locale.TRADITIONAL_CHINESE.getCountry())) { // TW
				return new ICTradChinese();
			} else {
				return new ICSimpChinese();
			}
		} else if (sLang.equals("es")) {
			return new ICSpanish();
		} else if (sLang.equals(Locale.FRANCE.getLanguage())) {
				return new ICFrench();
		} else if (sLang.equals(Locale.GERMAN.getLanguage())) {
				return new ICGerman();
		} else if (sLang.equals(Locale.ITALIAN.getLanguage())) {
				return new ICItalian();
		} else if (sLang.equals(Locale.JAPANESE.getLanguage())) {
				return new ICJapanese();
		} else if (sLang.equals(Locale.KOREAN.getLanguage())) {
				return new ICKorean();
		} else if (sLang.equals("pt")) { // Brazilian Portuguese
				return new ICBrPortuguese();
		} else if (sLang.equals("nl")) {
			return new ICDutch();
		} else {
				return new ICEnglish();
		}
	}
}
