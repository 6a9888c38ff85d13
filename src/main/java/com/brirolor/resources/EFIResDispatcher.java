package com.brirolor.resources;

import java.util.Hashtable;

/**
* A Dispatcher rather than a manager since this accumulates the locale data in a hashtable as a singleton.
* This way it won't load and read the same resource bundle as many times as it is requested by many classes.
*/
public class EFIResDispatcher 
{
	/**
	 * Process-wide cache of managers keyed by bundle name; a bundle that fails to load is never
	 * cached, so it is retried on every call.
	 */
	private	static	Hashtable	mTable		= new Hashtable();	// Resource managers keyed by bundle name.

	/**
	* Returns the cached resource manager for the given bundle, creating and caching it on first use.
	* This method is NOT thread safe.
	*
	* @param	resFilePath	the bundle base name, without locale suffixes. The resource file name
	*						should follow the Java conventions like Local language come before country initials,
	*						and underscore between each tokens (filename_en_US.properties).
	*
	* @return	the resource manager, or null if the bundle could not be loaded.
	*/
	public	static	EFIResourceManager	getResourceManager( String resFilePath )
	{
		EFIResourceManager	rsm	= null;

		// The isEmpty check is redundant with containsKey.
		if ( !mTable.isEmpty() && mTable.containsKey( resFilePath ) )
			rsm					= (EFIResourceManager)mTable.get( resFilePath );
		else
		{
			rsm					= new EFIResourceManager( resFilePath );
			// A null bundle means loading failed, so the caller receives null and must check for
			// it.
			if ( rsm.getBundle() != null )	// get default locale bundle
				mTable.put( resFilePath, rsm );
			else
				rsm				= null;
		}

		return rsm;
	}
}
