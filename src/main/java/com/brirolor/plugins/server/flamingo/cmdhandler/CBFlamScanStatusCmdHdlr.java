package com.brirolor.plugins.server.flamingo.cmdhandler;

import com.brirolor.plugins.server.CBScanInfo;
import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerCmdHandler;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIException;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIIntf;
import com.brirolor.plugins.server.flamingo.CBFlamingoKey;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.notify.EFEvent;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Command handler for "CMScanStatus": the state of a scan as a CBScanInfo, asked of the server
 * for the scan of a CBScanInfo, or made from the items of a scan status event (class 1070):
 * COLORSTATUSCODE, SCANHANDLE, ACALERRORCODE and MESSAGE.
 */
public class CBFlamScanStatusCmdHdlr extends CBServerCmdHandler
{
	///////////////////////////////
	// Methods inherited from CBServerCmdHandler.
	//

	/**
		@param tParams
		Parameter sent from client class by command:	<id="CMScanStatus">
		The CBScanInfo of the scan; the server's answer comes back as a new CBScanInfo, with
		status unknown when the server has none.
	*/

	public Object doCommand( Object tParams )
								throws EFDataServerException
	{
	CBFlamingoAPIIntf	tAPI;
	CBScanInfo			tScanInfo;
	Vector				tStatus = null;

		// Anything but a CBScanInfo is rejected before the API is looked up.
		if ( tParams == null || !(tParams instanceof CBScanInfo) )
			throwInvalCommandParmsException( null, "" );

		tAPI = (CBFlamingoAPIIntf) getCommandAPI();
		if ( tAPI == null )
			throwCommandFailedException( null, "" );

		tScanInfo = (CBScanInfo) tParams;
try
	{
		// Only the scan handle of the given info is sent; its status, error code and message are
		// not used.
		tStatus = tAPI.scanStatus( tScanInfo.getScanHandle() );
	}
catch( CBFlamingoAPIException ex )
	{
		throwCommandFailedException( ex, "" );
	}

		// No answer gives status unknown, not error, with the same handle, error code 0 and no
		// message.
		if ( tStatus == null )
			return( new CBScanInfo( tScanInfo.getScanHandle(), CBServerDefs.EVENT_SCANSTATUS_UNKNOWN, 0, null ) );
		// The handle passed in stands unless the answer carries a SCANHANDLE item.
		return( makeScanInfo( tStatus, tScanInfo.getScanHandle() ) );
	}	// doCommand


	/**
	 * Only scan status events (class 1070) are turned into results here.
	 */
	public boolean canHandleEvent( EFEvent tEvent, Vector tData )
	{ return( tEvent.getEventClass() == CBServerDefs.EVENT_CLASS_SCAN ); }	// canHandleEvent


	public Object makeEventCommandResults( EFEvent tEvent, Vector tEvtData )
												throws EFDataServerException
	{ return( makeScanInfo( tEvtData, -1 ) ); }	// makeEventCommandResults


	/**
	 * Maps a server scan status code onto CBServerDefs.EVENT_SCANSTATUS_*: -20 waiting (1),
	 * -21 in process (2), -22 calibration processing (3), -23 saving calibration data (4),
	 * 0 done (0), -27 cancelling (5), -28 cancelled (6); any other code is an error (-1).
	 */
	public static int getScanStatus( int iServerStatus )
	{
		switch( iServerStatus )
		  {
			case -20:	return( CBServerDefs.EVENT_SCANSTATUS_WAITING );
			case -21:	return( CBServerDefs.EVENT_SCANSTATUS_IN_PROCESS );
			case -22:	return( CBServerDefs.EVENT_SCANSTATUS_ACAL_PROCESSING );
			case -23:	return( CBServerDefs.EVENT_SCANSTATUS_SAVING_ACAL_DATA );
			case 0:		return( CBServerDefs.EVENT_SCANSTATUS_OK );
			case -27:	return( CBServerDefs.EVENT_SCANSTATUS_CANCELLING );
			case -28:	return( CBServerDefs.EVENT_SCANSTATUS_CANCELLED );
			default:	return( CBServerDefs.EVENT_SCANSTATUS_ERROR );
		  }	// switch
	}	// getScanStatus


	/**
	 * A CBScanInfo from KEY=value items (CBFlamingoKey); iScanHandle stands when no SCANHANDLE
	 * item is given.
	 */
	private CBScanInfo makeScanInfo( Vector tItems, int iScanHandle )
	{
	// Status starts at error, so items with no COLORSTATUSCODE, or a malformed one, report an
	// error rather than waiting.
	int		iStatus = CBServerDefs.EVENT_SCANSTATUS_ERROR;
	int		iErrCode = 0;
	String	sMessage = null;

		// A later item with the same key overwrites an earlier one. Keys other than the four are
		// ignored.
		for ( Enumeration tEnum = tItems.elements(); tEnum.hasMoreElements(); )
		{
		CBFlamingoKey tItem = (CBFlamingoKey) tEnum.nextElement();
		String sKey = tItem.getKey();
		String sValue = tItem.getValue();
			// A bare key with no '=' has no value and is skipped.
			if ( sValue == null )
				continue;
			try {
				// Keys match case-sensitively. Numbers are trimmed first, so " -21" parses to -21,
				// which is in process (2). The message is kept untrimmed.
				if ( sKey.equals( "COLORSTATUSCODE" ) )
					iStatus = getScanStatus( Integer.parseInt( sValue.trim() ) );
				else if ( sKey.equals( "SCANHANDLE" ) )
					iScanHandle = Integer.parseInt( sValue.trim() );
				else if ( sKey.equals( "ACALERRORCODE" ) )
					iErrCode = Integer.parseInt( sValue.trim() );
				else if ( sKey.equals( "MESSAGE" ) )
					sMessage = sValue;
			} catch ( NumberFormatException e ) {
				// a malformed number leaves that field at its default
			}
		}
		return( new CBScanInfo( iScanHandle, iStatus, iErrCode, sMessage ) );
	}	// makeScanInfo


	// Constructor.
	public CBFlamScanStatusCmdHdlr( CBServerChannel tChannel )
	{
		// "CMScanStatus" is the command id the client sends.
		super( "CMScanStatus", tChannel );
	}	// constructor

}	// CBFlamScanStatusCmdHdlr
