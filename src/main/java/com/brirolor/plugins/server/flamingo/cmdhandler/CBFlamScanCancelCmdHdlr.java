/*
 * Cancels a running scan: doCommand takes the CBScanInfo sent by the client and passes its scan
 * handle to the Flamingo API's scanCancel, returning null when the call succeeds.
 */
package com.brirolor.plugins.server.flamingo.cmdhandler;

import com.brirolor.plugins.server.CBScanInfo;
import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerCmdHandler;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIException;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIIntf;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.notify.EFEvent;

import java.util.Vector;

public class CBFlamScanCancelCmdHdlr extends CBServerCmdHandler
{
	///////////////////////////////
	// Methods inherited from CBServerCmdHandler.
	//

	/**
		@param tParams
		Parameter sent from client class by command:	<id="CMScanCancel">
		A scan info telling which scan to cancel.
	*/

	public Object doCommand( Object tParams )
								throws EFDataServerException
	{
	CBFlamingoAPIIntf	tAPI;
	CBScanInfo			tScanInfo;

		// The parameter must itself be a CBScanInfo, not a vector as in the other handlers; a
		// missing command API is reported as a command failure rather than a parameter error.
		if ( tParams == null || !(tParams instanceof CBScanInfo) )
			throwInvalCommandParmsException( null, "" );

		tAPI = (CBFlamingoAPIIntf) getCommandAPI();
		if ( tAPI == null )
			throwCommandFailedException( null, "" );

		tScanInfo = (CBScanInfo) tParams;
		if ( tScanInfo == null )
		  {
			throwInvalCommandParmsException( null, "" );
		}
try
	{
		tAPI.scanCancel( tScanInfo.getScanHandle() );
    }
catch(CBFlamingoAPIException ex)
	{
		// An API error while cancelling becomes a command failure carrying the original exception.
		throwCommandFailedException( ex, "" );
	}

	return( null );

	} //doCommand


	/**
	 * Events are always declined; makeEventCommandResults likewise returns null.
	 */
	public boolean canHandleEvent( EFEvent events, Vector data )
	{ return( false );	}	//canHandleEvent


	public Object makeEventCommandResults( EFEvent event_done, Vector data )
										throws EFDataServerException			
	    {	return( null );    }	     //makeEventCommandResults


	public CBFlamScanCancelCmdHdlr ( CBServerChannel tChannel )
	{
		super( "CMScanCancel", tChannel );
	}	//constructor

}	// CBFlamScanCancelCmdHdlr
