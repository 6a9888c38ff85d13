/*
 * Chooses the active language for the PPD strings and forwards lookups to the string tables. A
 * language is given by name or numeric ID; the ID is stored through EIResource and the matching
 * string class is constructed, which refills the static table every getter here reads. Until some
 * string class has been constructed that table is null.
 */
package com.brirolor.harmony_bridge.ppdparser;

import com.brirolor.harmony_bridge.tool.EIResource;

public class PPDResource extends EIResource
{
	/**
	 * Holds the last resource built by setLanguage; the getters do not read it but go to the
	 * static table its constructor filled.
	 */
	protected static PPDStringResource m_StringResource;

	public PPDResource( int languageID ) 
	{ 
		setLanguage( languageID );
	}

	public PPDResource() 
	{	
		// default constructor uses the current language
		this( EIResource.getLanguage());	
	}

	public static String[] getStringArray( int stringID )
	{
		return ( PPDStringResource.getStringArray( stringID ));
	}

	/**
	 * A null name counts as the EnglishOther entry; otherwise the index of the first exact,
	 * case-sensitive match in EIResource.Languages becomes the ID, and a name found nowhere falls
	 * back to EnglishOther.
	 */
	public static void setLanguage( String language)
	{
			//
			// search for language in Language
			//
			if (language == null){ 
				// if we do not have a language
				language = EIResource.Languages[ EIResource.EnglishOther ];
			}
			for ( int iter = 0; iter < EIResource.Languages.length; iter++ ){ 
				if (EIResource.Languages[ iter ].equals( language)){ 
					PPDResource.setLanguage( iter );
					return;
				}
		
			}
			PPDResource.setLanguage( EIResource.EnglishOther ); // default lang
	}

	public static void setLanguage( int languageID )
	{ 
		EIResource.setLanguageID( languageID );
		switch ( languageID ) { 
			case EIResource.French:
				m_StringResource = new PPDFrenchString();
				break;
			case EIResource.German:
				m_StringResource = new PPDGermanString();
				break;
			case EIResource.Italian:
				m_StringResource = new PPDItalianString();
				break;
			case EIResource.Japanese:
				m_StringResource = new PPDJapaneseString();
				break;
			case EIResource.Spanish:
				m_StringResource = new PPDSpanishString();
					break;

			case EIResource.EuPortuguese:
				m_StringResource = new PPDEuPortugueseString();
				break;
			case EIResource.Korean:
				m_StringResource = new PPDKoreanString();
				break;
			case EIResource.SChinese:
				m_StringResource = new PPDSChineseString();
				break;
			case EIResource.TChinese:
				m_StringResource = new PPDTChineseString();
				break;
			// English, EnglishOther and any ID not listed all load the English table and then
			// overwrite the ID stored at the top with EnglishOther.
			case EIResource.EnglishOther:
			case EIResource.English:
			default:
				m_StringResource = new PPDEnglishString();
				EIResource.setLanguageID( EIResource.EnglishOther );
		};
	}

	public static String[] getConflictString(){ 
		return ( PPDStringResource.getConflictString());
	}

	public static String generateConflictMessage( String currentOption,
		String currentChoice )
	{
		return ( PPDStringResource.generateConflictMessage( currentOption, currentChoice ));
	}

	public static String[] getMiscString(){ 
		return ( PPDStringResource.getMiscString());
	}

	public static String[] getJobString(){ 
		return ( PPDStringResource.getJobString());
	}

	public static String[] getPageString(){ 
		return ( PPDStringResource.getPageString());
	}
}
