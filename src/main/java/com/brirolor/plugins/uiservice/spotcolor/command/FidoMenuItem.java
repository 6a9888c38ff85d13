package com.brirolor.plugins.uiservice.spotcolor.command;

import com.brirolor.utility.ResourceManager;

import java.awt.MenuItem;
import java.awt.MenuShortcut;

/**
 * A menu item whose action command is the untranslated resource key, so listeners can match on the
 * key whatever the locale.
 */
public class FidoMenuItem
	extends
		MenuItem
{
	public	FidoMenuItem( String menuName )
	{
		// The untranslated menuName serves as the action command; the label is localized.
		this.setActionCommand( menuName );
		this.setLabel	(
							ResourceManager.getString( menuName )	
						);
		// A return of 0 means no shortcut is defined for this key, so none is set.
		int key = ResourceManager.getMenuShortcut( menuName );
		if ( key != 0 )	// Check if shortcut present.
			this.setShortcut( new MenuShortcut( key ) );					
	}
}
