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

import java.util.Vector;

/**
 * Command handler for "CMRevertCalib": reverts a MeasData or custom data instance.
 */
public class CBFlamRevertCmdHdlr extends CBServerCmdHandler
{
	///////////////////////////////
	// Methods inherited from CBServerCmdHandler.
	//

	/**
		@param tParams
		Parameter sent from client class by command:	<id="CMRevertCalib">
		A vector whose first element is the EFDataSpec of the MeasData or custom data instance
		to revert.  For custom data classes the OutProfile EFDataSpec may be attached to it
		under "IOPS".
	*/

	public Object doCommand( Object tParams )
								throws EFDataServerException
	{
	CBFlamingoAPIIntf	tAPI;
	CBFlamingoKey		tDNKey;
	CBFlamingoKey		tOPKey;
	EFDataSpec			tDNSpec;
	EFDataSpec			tOPSpec;
	Object				tObj;
	int					tDataclass;

		if ( tParams == null || !(tParams instanceof Vector) )
			throwInvalCommandParmsException( null, "" );

		tAPI = (CBFlamingoAPIIntf) getCommandAPI();

		if ( tAPI == null )
			throwCommandFailedException( null, "" );

		 // firstElement throws NoSuchElementException on an empty Vector, not an invalid-parameter
		 // error.
		 tObj = ((Vector)tParams).firstElement();
		 if ( !(tObj instanceof EFDataSpec) )
			throwInvalCommandParmsException( null, "" );
		 tDNSpec = (EFDataSpec) tObj;
		 tDNKey = new CBFlamingoKey( tDNSpec.getServerKey(), null );
try
	{
			tDataclass = tDNSpec.getDataClass();
			tOPKey = null;
			// This follows the same class split as the apply handler. Classes 400 and 501 to 505
			// are custom data, and only 501 to 505 may carry an "IOPS" output profile.
			switch( tDataclass )
			  {
				case CBServerDefs.DATASET_TARG:
				case CBServerDefs.DATASET_SIM_GLOBAL:
				case CBServerDefs.DATASET_SIM_FAST:
				case CBServerDefs.DATASET_SIM_BETR:
				case CBServerDefs.DATASET_SIM_DEFG:
				case CBServerDefs.DATASET_SIM_S4X4:
						if ( tDataclass != CBServerDefs.DATASET_TARG )
					    {
							// The cast fails with ClassCastException if the "IOPS" attachment is
							// not an EFDataSpec.
							tOPSpec = (EFDataSpec) tDNSpec.getAttachment( "IOPS" );
							if ( tOPSpec != null )
								tOPKey = new CBFlamingoKey( tOPSpec.getServerKey(), null );
						}

						tAPI.revertCustomData( tDNKey, tOPKey, tDataclass );
						break;

				default:
						tAPI.revertMeasData( tDNKey );
						break;
			  }	// switch
     }	// try
	catch( CBFlamingoAPIException ex )
	  {
		// Wraps API errors as command failures; success returns null.
		throwCommandFailedException( ex, "" );
	  } //catch

		return( null );
	}	//doCommand


	public boolean canHandleEvent( EFEvent tEvent, Vector tData )
		{ return( false );	}	// canHandleEvent


	public Object makeEventCommandResults( EFEvent tEvent, Vector tEvtData )
												throws EFDataServerException
		{ return( null ); }	//makeEventCommandResults


	//Constructor
	public CBFlamRevertCmdHdlr( CBServerChannel tChannel )
	{ super( "CMRevertCalib", tChannel );	} //constructor

}	//CBFlamRevertCmdHdlr
