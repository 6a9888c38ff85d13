package com.brirolor.plugins.server.flamingo.cmdhandler;

import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerCmdHandler;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIException;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIIntf;
import com.brirolor.plugins.server.flamingo.CBFlamingoKey;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.notify.EFEvent;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Command handler for "CMApplyCalib": applies a MeasData or custom data instance through the
 * Flamingo API and returns null on success.
 */
public class CBFlamApplyCmdHdlr extends CBServerCmdHandler
{
	///////////////////////////////
	// Methods inherited from CBServerCmdHandler.
	//

	/**
		@param tParams
		Parameter sent from client class by command:	<id="CMApplyCalib">
		A vector whose first element is the EFDataSpec of the instance to apply.  For
		custom data classes the OutProfile EFDataSpec may be attached to it under "IOPS";
		any other data class is applied as MeasData.
	*/

	public Object doCommand( Object tParams )
								throws EFDataServerException
	{
	CBFlamingoAPIIntf		tAPI;
	CBFlamingoKey			tMeasKey;
	CBFlamingoKey			tOPKey;
	Enumeration			tEnum;
	Object				tData;
	EFDataSpec				tMeasSpec;
	EFDataSpec				tOPSpec;
	int					tDataclass;

		// Only a Vector is accepted; anything else is rejected before the API is looked up.
		if ( tParams == null || !(tParams instanceof Vector) )
			throwInvalCommandParmsException( null, "" );

		tAPI = (CBFlamingoAPIIntf) getCommandAPI();
		if ( tAPI == null )
			throwCommandFailedException( null, "" );

		// Only the first element is read. An empty Vector makes nextElement throw
		// NoSuchElementException rather than an invalid-parameter error.
		tEnum = ((Vector)tParams).elements();
		tData = tEnum.nextElement();
		if ( !(tData instanceof EFDataSpec) )
			throwInvalCommandParmsException( null, "" );
		tMeasSpec = (EFDataSpec) tData;
		// The key is built before the data class is checked, so every branch below applies to this
		// same instance.
		tMeasKey = new CBFlamingoKey( tMeasSpec.getServerKey(), null );
		tOPKey = null;
		tDataclass = tMeasSpec.getDataClass();
try
	{
		// Data classes 400 and 501 to 505 go to applyCustomData; every other class is applied as
		// MeasData.
		switch( tDataclass )
		  {
			case CBServerDefs.DATASET_TARG:
			case CBServerDefs.DATASET_SIM_GLOBAL:
			case CBServerDefs.DATASET_SIM_FAST:
			case CBServerDefs.DATASET_SIM_BETR:
			case CBServerDefs.DATASET_SIM_DEFG:
			case CBServerDefs.DATASET_SIM_S4X4:
					// Custom data, so get attached spec; it will be null if apply
					// new setup values to existing instance.
					if ( tDataclass != CBServerDefs.DATASET_TARG )
				     {
						// Class 400 never looks for an "IOPS" attachment, so its output profile
						// key is always null.
						tOPSpec = (EFDataSpec) tMeasSpec.getAttachment( "IOPS" );
						if ( tOPSpec != null )
							tOPKey = new CBFlamingoKey( tOPSpec.getServerKey(), null );
					 }

					tAPI.applyCustomData( tMeasKey, tOPKey, tDataclass );
					break;

			default:
					tAPI.applyMeasData( tMeasKey );
					break;

	  }	// switch
	}
catch( CBFlamingoAPIException ex )
	{
		  // API failures are rethrown as command-failed exceptions, so callers see only
		  // EFDataServerException.
		  throwCommandFailedException( ex, "" );

	} //catch

		return( null );
	} //doCommand


	public boolean canHandleEvent( EFEvent tEvent, Vector tData )
	{  return( false ); }	// canHandleEvent


	public Object makeEventCommandResults( EFEvent tEvent, Vector tEvtData )
												throws EFDataServerException
	{ return( null );}	//makeEventCommandResults


	// Constructor.
	public CBFlamApplyCmdHdlr( CBServerChannel tChannel )
	{
			super( "CMApplyCalib", tChannel );
	} //constructor

}	//CBFlamApplyCmdHdlr
