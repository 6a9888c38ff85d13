/*
 * Supplies the lookup table for the Traditional Chinese (zh_TW) locale, found by
 * ResourceBundle.getBundle through the _zh_TW suffix on the class name. The rows match the zh_CN
 * bundle entry for entry. ListResourceBundle reads them on the first lookup and builds its key map
 * from them.
 */
package com.brirolor.harmony_bridge;

import java.util.ListResourceBundle;

/**
 * Bridge language resources for Other Chinese.
 */
public class BridgeResources_zh_TW extends ListResourceBundle {

	/**
	 * ListResourceBundle calls this only once, on the first lookup, and keeps the map built from
	 * it. Later changes to the array do not reach lookups that have already been loaded.
	 */
	public Object[][] getContents()
	{
		// Hands back the static array directly rather than a copy.
		return contents;
	}

	/**
	 * Rows are key-value pairs loaded in order. Because a key appears twice, the later pair
	 * overwrites the earlier one in the lookup map. A null entry triggers NullPointerException at
	 * load time. A missing key is tried in the parent bundle before MissingResourceException is
	 * thrown.
	 */
	static final Object[][] contents =
		{
		{ "num bw pages", "number of black and white pages" },
		{ "num color pages", "number of color pages" },
		{ "media type", "media type" },
		{ "media size", "media size" },
		{ "timestamp done printing", "timestamp done printing" },
		{ "timestamp printing", "timestamp printing" },
		{ "timestamp waiting to print", "timestamp waiting to print" },
		{ "timestamp done ripping", "timestamp done ripping" },
		{ "timestamp ripping", "timestamp ripping" },
		{ "timestamp waiting to rip", "timestamp waiting to rip" },
		{ "timestamp done spooling", "timestamp done spooling" },
		{ "timestamp spooling", "timestamp spooling" },
		{ "freeform master number", "freeform master number" },
		{ "date", "Date" },
		{ "time", "Date/Time" },
		{ "fiery", "fiery" },
		{ "logical printer", "logical printer" },
		{ "archive path", "archive path" },
		{ "size", "Size" },
		{ "source machine", "source machine" },
		{ "title", "Job Title" },
		{ "username", "User" },
		{ "hash key", "hash key" },
		{ "notes2", "Notes2" },
		{ "notes1", "Notes1" },
		{ "", "" },
		{ "print status", "Print Status" },
		{ "status", "Job Status" },
		{ "is freeform master?", "is freeform master?" },
		{ "is archived?", "is archived?" },
		{ "has been printed?", "has been printed?" },
		{ "is printing?", "is printing?" },
		{ "is waiting to print?", "is waiting to print?" },
		{ "is ripping?", "is ripping?" },
		{ "is waiting to rip?", "is waiting to rip?" },
		{ "is spooling?", "is spooling?" },
		{ "held?", "held?" },
		{ "want disk raster?", "want disk raster?" },
		{ "has memory raster?", "has memory raster?" },
		{ "has disk raster?", "has disk raster?" },
		{ "invisible", "invisible" },
		{ "num copies", "Copies" },
		{ "num pages", "number of pages" },
		{ "num subfiles", "number of subfiles" },
		{ "device index", "device index" },
		{ "device pretty name", "Device" },
		{ "device name", "internal device name" },
		{ "pdl error", "rip error" },
		{ "", "page description language" },
		};
}
