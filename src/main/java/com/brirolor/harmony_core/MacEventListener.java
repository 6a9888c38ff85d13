package com.brirolor.harmony_core;

/**
 * Interface for the EventListener 
 * 
*/
public interface MacEventListener{
	
	/** This method is declared to use for macOS event handling.
	 * */
	public void waitMacOS();
}
