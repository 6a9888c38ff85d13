package com.brirolor.plugins.server.flamingo.cmdhandler;

import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerCmdHandler;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIException;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIIntf;
import com.brirolor.plugins.server.flamingo.CBFlamingoKey;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.notify.EFEvent;

import java.util.Vector;

/**
 * Command handler for "CMRestoreFactory": restores one MeasData instance to factory values.
 */
public class CBFlamRstFactCmdHdlr extends CBServerCmdHandler
{
	///////////////////////////////
	// Methods inherited from CBServerCmdHandler.
	//

	/**
		@param tParams
		Parameter sent from client class by command:	<id="CMRestoreFactory">
		A vector whose first element is the EFDataSpec denoting the MeasData instance to restore
		to factory values.
	*/

	public Object doCommand( Object tParams )
								throws EFDataServerException
	{
	CBFlamingoAPIIntf	tAPI;
	CBFlamingoKey		tMeasKey;
	EFDataSpec			tDNSpec;
	Object				tObj;

		if ( tParams == null || !(tParams instanceof Vector) )
			throwInvalCommandParmsException( null, "" );

		tAPI = (CBFlamingoAPIIntf) getCommandAPI();
		if ( tAPI == null )
			throwCommandFailedException( null, "" );

		// An empty Vector throws NoSuchElementException here. Elements after the first are
		// ignored.
		tObj = ((Vector)tParams).firstElement();
		 if ( !(tObj instanceof EFDataSpec) )
			throwInvalCommandParmsException( null, "" );

		tDNSpec = (EFDataSpec) tObj;
		tMeasKey = new CBFlamingoKey( tDNSpec.getServerKey(), null );

try
	{
		// It is called for any data class, with no split between custom and MeasData as apply and
		// revert make.
		tAPI.restoreMeasData( tMeasKey );
	}	// try
catch( CBFlamingoAPIException ex )
	  {
			throwCommandFailedException( ex, "" );
      }	//catch

		return( null );
	}	// doCommand


	public boolean canHandleEvent( EFEvent tEvent, Vector tData )
	{  return( false ); }	// canHandleEvent


	public Object makeEventCommandResults( EFEvent tEvent, Vector tEvtData )
												throws EFDataServerException
	{return( null );	}	//makeEventCommandResults


	//Constructor
	public CBFlamRstFactCmdHdlr( CBServerChannel tChannel )
	{
		super( "CMRestoreFactory", tChannel );
	} //constructor

}	//CBFlamRstFactCmdHdlr
