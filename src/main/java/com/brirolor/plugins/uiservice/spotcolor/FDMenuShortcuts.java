/*
 * Resource bundle that maps each menu item label to the key code of its shortcut, with 0 meaning
 * none. Lookups go through the standard ResourceBundle key search, so a menu label must match its
 * key here exactly.
 */
package com.brirolor.plugins.uiservice.spotcolor;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

/**
 * Menu shortcuts of the spot colour UI: each menu key of FDStrings maps to the key code of its
 * shortcut, 0 for none (ResourceManager.getMenuShortcut).
 */
public class FDMenuShortcuts extends ListResourceBundle
{
	/**
	 * Keys are the untranslated menu labels. A label missing from this table makes the
	 * ListResourceBundle lookup throw MissingResourceException.
	 */
	static final Object[][] contents =
	{
		{ "Select Output Profile...", Integer.valueOf(0) },
		{ "Upload", Integer.valueOf(0) },
		{ "Download", Integer.valueOf(0) },
		{ "Save", Integer.valueOf(KeyEvent.VK_S) },
		{ "Revert Group", Integer.valueOf(0) },
		{ "Revert Factory Color", Integer.valueOf(0) },
		{ "Print", Integer.valueOf(KeyEvent.VK_P) },
		{ "Close", Integer.valueOf(KeyEvent.VK_W) },
		{ "Cut", Integer.valueOf(KeyEvent.VK_X) },
		{ "Copy", Integer.valueOf(KeyEvent.VK_C) },
		{ "Paste", Integer.valueOf(KeyEvent.VK_V) },
		{ "Clear", Integer.valueOf(0) },
		{ "New Color...", Integer.valueOf(KeyEvent.VK_N) },
		{ "New Group...", Integer.valueOf(0) },
		{ "Open Color Group", Integer.valueOf(0) },
		{ "Close Color Group", Integer.valueOf(0) },
		{ "Close All", Integer.valueOf(0) },
		{ "Find...", Integer.valueOf(KeyEvent.VK_F) },
		{ "Find Again", Integer.valueOf(KeyEvent.VK_G) },
		{ "Color Search...", Integer.valueOf(0) },
		{ "Preferences...", Integer.valueOf(0) },
		{ "Start...", Integer.valueOf(0) },
		{ "Stop", Integer.valueOf(0) },
	};

	public Object[][] getContents()
	{
		return contents;
	}
}
