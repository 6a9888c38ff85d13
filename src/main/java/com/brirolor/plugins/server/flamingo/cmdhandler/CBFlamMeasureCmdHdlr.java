package com.brirolor.plugins.server.flamingo.cmdhandler;

import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerCmdHandler;
import com.brirolor.plugins.server.CBServerDataHandler;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIException;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIIntf;
import com.brirolor.plugins.server.flamingo.CBFlamingoKey;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.notify.EFEvent;

import java.util.Vector;

/**
 * Command handler for "CMMeasure": scans measurements for one key and wraps them in a data
 * container.
 */
public class CBFlamMeasureCmdHdlr extends CBServerCmdHandler
{
	///////////////////////////////
	// Methods inherited from CBServerCmdHandler.
	//

	public Object doCommand( Object tParams )
								throws EFDataServerException
	{
		//
		//  parameter:  	vector whose first element is the server key string.
		//
		//  Returns a vector which contains one data container built from the scanned
		//  measurements, or null if no container was made.
		//
	CBFlamingoAPIIntf	tAPI;
	CBServerDataHandler	tDataHdlr;
	CBFlamingoKey		tData_key;
	EFDataContainer		tCntr = null;	
	Vector			tResults = null;
	Vector			tMeasList = null;
	String			sMeasKey;
	
		if ( tParams == null || !(tParams instanceof Vector) )
			throwInvalCommandParmsException( null, "" );

		// An empty Vector is rejected here, so elementAt(0) below cannot go out of range.
		if(((Vector)tParams).size() < 1)
			throwInvalCommandParmsException( null, "" );
	
		// The cast throws ClassCastException if the first element is not a String. Extra elements
		// are ignored.
		sMeasKey	= (String)((Vector)tParams).elementAt(0) ;

		tData_key = new CBFlamingoKey( sMeasKey, null );

		// Unlike the other handlers, a null API is not checked here, so a missing API fails as a
		// NullPointerException inside the try.
		tAPI = (CBFlamingoAPIIntf) getCommandAPI();

    try
	    {
			//  call API to scan measurement data
			tMeasList = tAPI.scanMeasurements( tData_key );	
	}
    catch( CBFlamingoAPIException ex )
	    {
	    	ex.getErrorCode();
		    throwCommandFailedException( ex, "" );
	    } //catch
		   
		//  create data container for measurements
		tDataHdlr = findDataHandler( CBServerDefs.DATASET_MEAS );
		if ( tDataHdlr == null )
			throwCommandFailedException( null, "" );
		// The scanned list is passed even when it is null or empty. The data handler decides
		// whether a container is made.
		tCntr = tDataHdlr.makeDataContainer( null, tMeasList );

		 if ( tCntr != null )
		   {
			 tResults = new Vector();
		   	tResults.addElement( tCntr );
		   } //if

	  // Returns null rather than an empty Vector when no container was made.
	  return( tResults );

	} //doCommand


	public boolean canHandleEvent( EFEvent tEvent, Vector tData )
	{ return( false ); }	// canHandleEvent


	public Object makeEventCommandResults( EFEvent tEvent, Vector tEvtData )
												throws EFDataServerException
	{ return( null );	}	//makeEventCommandResults

	// Constructor.
	public CBFlamMeasureCmdHdlr( CBServerChannel tChannel )
	{
			super( "CMMeasure", tChannel );
	}//constructor

}	//classCBFlamMeasureCmdHdlr
