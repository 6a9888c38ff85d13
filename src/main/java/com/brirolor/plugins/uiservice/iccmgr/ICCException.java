/*
 * Checked exception that carries only a message, passed straight to Exception.
 */
package com.brirolor.plugins.uiservice.iccmgr;

public class ICCException extends Exception {
	public ICCException( String aStr ){
		super( aStr );
	}
}
