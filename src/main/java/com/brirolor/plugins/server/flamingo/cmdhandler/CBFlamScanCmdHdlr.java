package com.brirolor.plugins.server.flamingo.cmdhandler;

import com.brirolor.plugins.server.CBScanInfo;
import com.brirolor.plugins.server.CBScanOptions;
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
 * Command handler for "CMScan": starts the scan of a printed page and returns its CBScanInfo;
 * the progress of the scan then comes as scan status events (class 1070).
 */
public class CBFlamScanCmdHdlr extends CBServerCmdHandler
{
	///////////////////////////////
	// Methods inherited from CBServerCmdHandler.
	//

	/**
		@param tParams
		Parameter sent from client class by command:	<id="CMScan">
		CBScanOptions of the page: the instrument spec, the paper options (a class 106 spec
		names the page), the dataset and client (PPD) options, the scan DPI, and as special
		options the data name spec followed, for a scanner calibration, by a Boolean that is
		false while the scan page itself is read and true for a measurement page.
	*/

	public Object doCommand( Object tParams )
								throws EFDataServerException
	{
	CBFlamingoAPIIntf	tAPI;
	CBScanOptions		tOpts;
	CBFlamingoKey		tInstrKey;
	CBFlamingoKey		tDatanameKey = null;
	String				sPageType = null;
	Vector				tPaperOpts = null;
	boolean				bMeasPage = true;
	Vector				tSpecialOpts;
	Vector				tResults = null;
	int					iFirst;
	int					iStatus;
	int					iErrCode;
	String				sMessage;

		// Anything but a CBScanOptions is rejected before the API is looked up.
		if ( tParams == null || !(tParams instanceof CBScanOptions) )
			throwInvalCommandParmsException( null, "" );

		tAPI = (CBFlamingoAPIIntf) getCommandAPI();
		if ( tAPI == null )
			throwCommandFailedException( null, "" );

		tOpts = (CBScanOptions) tParams;
		// The instrument spec is required because its server key names the instrument the scan
		// runs on.
		if ( tOpts.getDataSpec() == null )
			throwInvalCommandParmsException( null, "" );
		tInstrKey = new CBFlamingoKey( tOpts.getDataSpec().getServerKey(), null );

		// Paper options: the class 106 spec is the page, the others go as option keys.
		if ( tOpts.getPaperOptions() != null )
		{
			tPaperOpts = new Vector();
			for ( Enumeration tEnum = tOpts.getPaperOptions().elements(); tEnum.hasMoreElements(); )
			{
			EFDataSpec tSpec = (EFDataSpec) tEnum.nextElement();
				// If several class 106 specs are given, the last one is the page type. With no
				// paper options, both the page type and the option list stay null.
				if ( tSpec.getDataClass() == CBServerDefs.DATASET_DEVICE_MEASPAGE )
					sPageType = tSpec.getServerKey();
				else
					tPaperOpts.addElement( tSpec.getServerKey() );
			}
		}

		tSpecialOpts = tOpts.getSpecialOptions();
		// Special options are read by position. A missing or wrongly typed element keeps its
		// default: no data name key, and a measurement page (true).
		if ( tSpecialOpts != null && tSpecialOpts.size() > 0 && tSpecialOpts.elementAt( 0 ) instanceof EFDataSpec )
			tDatanameKey = new CBFlamingoKey( ((EFDataSpec) tSpecialOpts.elementAt( 0 )).getServerKey(), null );
		if ( tSpecialOpts != null && tSpecialOpts.size() > 1 && tSpecialOpts.elementAt( 1 ) instanceof Boolean )
			bMeasPage = ((Boolean) tSpecialOpts.elementAt( 1 )).booleanValue();

// An API error leaves as command failed, with the API exception chained.
try
	{
		tResults = tAPI.scanPage( tInstrKey, tOpts.getScanDPI(), sPageType, tDatanameKey,
								  tPaperOpts, tOpts.getDatasetOptions(), tOpts.getClientOptions(), bMeasPage );
	}
catch( CBFlamingoAPIException ex )
	{
		throwCommandFailedException( ex, "" );
	}

		// The server answers [time estimate, scan handle, progress, message], preceded by
		// [status, -1, error code, error message] when the scan could not be started.
		if ( tResults == null || tResults.size() < 4 )
			throwCommandFailedException( null, "" );

		// iFirst is where the four-item tail starts. Example: 4 items give iFirst 0, so the handle
		// is item 1 and the message item 3. 8 items give iFirst 4, so the handle is item 5.
		iFirst = tResults.size() - 4;
		iStatus = CBServerDefs.EVENT_SCANSTATUS_WAITING;
		iErrCode = 0;
		sMessage = (String) tResults.elementAt( iFirst + 3 );
		// Only a full four-item head changes the result. With 5 to 7 items just the tail is read,
		// as for a started scan.
		if ( iFirst >= 4 )
		{
			// Unknown server codes map to EVENT_SCANSTATUS_ERROR.
			iStatus = CBFlamScanStatusCmdHdlr.getScanStatus( ((Integer) tResults.elementAt( 0 )).intValue() );
			iErrCode = ((Integer) tResults.elementAt( 2 )).intValue();
			sMessage = (String) tResults.elementAt( 3 );
		}

		// The scan handle always comes from the tail, even when the head reports an error.
		return( new CBScanInfo( ((Integer) tResults.elementAt( iFirst + 1 )).intValue(), iStatus, iErrCode, sMessage ) );
	}	// doCommand


	/**
	 * Scan status events (class 1070) are taken by CBFlamScanStatusCmdHdlr, not here.
	 */
	public boolean canHandleEvent( EFEvent tEvent, Vector tData )
	{ return( false ); }	// canHandleEvent


	public Object makeEventCommandResults( EFEvent tEvent, Vector tEvtData )
												throws EFDataServerException
	{ return( null ); }	// makeEventCommandResults


	// Constructor.
	public CBFlamScanCmdHdlr( CBServerChannel tChannel )
	{
		// "CMScan" is the command id the client sends.
		super( "CMScan", tChannel );
	}	// constructor

}	// CBFlamScanCmdHdlr
