package com.brirolor.plugins.uiservice.spotcolor.command;

/**
 * Command contract for menu actions; both arguments are typed as Object, so each implementation
 * must check and cast them itself.
 */
public interface CommandIntf 
{
	/**
	* Sub classes should implement this method and do stuff, like show modal dialogs or other userinterface objects,
	* call methods on Objects, manipulate CBSpotData information etc.
	* 
	* @param	uihandle	should hold the user interface object or its handler to manipulate color group UI.
	*
	* @param	model		should hold the model object or its handler, like SCEditorDoc to morph editor data.
	*
	*/
	public void		execute( Object uihandle, Object model );

}
