package com.brirolor.resources;

import com.brirolor.util.misc.EFStringResMgr;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
* Provides a set of localized resources for the locale defaulted by EFStringResMgr.
*/
public class EFIResourceManager 
{
	/**
	 * Base bundle name; the locale is supplied separately as mDefLocale.
	 */
	private		String					mResFile;			// without locale data
	private final	Locale				mDefLocale;				// default locale
	
	protected		ResourceBundle		mResBundle;		// default locale bundle

	/**
	* Loads the resource bundle for the given locale, with an OS specific variant (MAC or WIN).
	*
	* @param	filename	the resource filename with without its locale data. 
	*/
	public EFIResourceManager( String filename, Locale l )
	{
		mResFile				= filename;		// without locale data. Ex: com.brirolor.resources.en.my
		String language			= l.getLanguage();
		String country			= l.getCountry();
		// Any OS name that does not contain "Mac" is treated as WIN.
		String variant			= System.getProperty( "os.name" ).indexOf("Mac") != -1 ? "MAC" : "WIN";
		// The resourcebundle finds the file name by creating it from the default locale. 
		// It suffixes the file with language, country and variant as _de_DE_WIN or _fr_FR_MAC
		mDefLocale				= new Locale( language, country, variant );

		// Must run after mDefLocale is set, since the lookup uses the locale together with its OS
		// variant.
		setup();
	}
	
	/**
	* Uses the default locale provided by EFStringResMgr.
	*/
	public EFIResourceManager( String filename )	
	{
		this( filename, EFStringResMgr.getDefaultLocale() );
	}

	public Locale	getLocale()
	{
		return	mDefLocale;
	}
	
	public ResourceBundle	getBundle()
	{ 
		return mResBundle;									// default locale bundle
	}
	
	/**
	* Loads and sets up the keyData pairs to the best matching locale.
	*/
	private void setup()
	{
		try
		{
			// ResourceBundle falls back from language_country_variant to language and then to the
			// base bundle, so a variant with no matching file still resolves.
			mResBundle			= ResourceBundle.getBundle( mResFile, mDefLocale );
		} 
		catch(Exception e)
		{
			// A load failure leaves mResBundle null, so every getter below then returns null.
			System.err.println(e.getMessage());
			e.printStackTrace();
		}
	}
					
	/**
	* Returns the expected string for the key from the currently loaded default localized resource bundle.
	* If none found the key presumed to be the default string and returned, so if the key is changed, 
	* without proper update of all keys and their default strings in the resource file, it is a bug, that
	* will be caught when localed to another language.
	*/
	public String getString(String sKey)
	{
		// A null return here means the bundle is missing or the key is null, which differs from a
		// missing key, where the key itself is returned.
		if ( mResBundle == null || sKey == null )return null;	// No resource bundle to find keys from or default key.
		
		Object	retValue		= getObject( sKey );
		// Casting fails for non-String entries such as the Dimension values; use getObject for
		// those.
		return	retValue == null ? sKey : (String)retValue;
	}
	
	/**
	* Returns an array of strings for the given String array of keys. Use this to collect 
	* a list of String values associated to you strongly typed keys. Ex: 
	*
	* 		String[]	keys		= { "TM.Insert.LeftPanel.Instruction1", 
	* 									"TM.Insert.LeftPanel.Instruction2", 
	* 									"TM.Insert.LeftPanel.Instruction3" }; 
	*		String[]	insertStrs	= getStrings( keys );
	*
	* @param	keys			an array of keys to look to
	* 	
	* @return	the values obtained from the localized strings. 
	*
	*/
	public String[] getStrings( String[] keys )
	{
		// Throws on a null array; null elements map to null entries.
		String[] retStrs = new String[keys.length];
		for ( int i = 0; i < keys.length; i++ )
		{
			retStrs[i]	= getString( keys[i] ); 
		}
		return retStrs;
	}

	public Object	getObject( String sKey )
	{
		if ( mResBundle == null || sKey == null )return null;
		
		try
		{
			// ResourceBundle.getObject also searches the parent bundles before throwing
			// MissingResourceException.
			return mResBundle.getObject( sKey );
		} 
		catch(MissingResourceException e)
		{
			System.out.println( "Object not found for: " + sKey );
			return null;
		}
	}
}
