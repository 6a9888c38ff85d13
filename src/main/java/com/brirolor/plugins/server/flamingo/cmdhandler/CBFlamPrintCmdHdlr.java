/*
 * Handles the print command by turning a CBPrintOptions into one Flamingo API print call and
 * answering with the name of the resulting print job. doCommand checks the parameter type,
 * createPagePrintHandler picks a PageHandler subclass from the page type and gives it the
 * channel's command API, and doPrint then runs two steps in fixed order. First getAPIPrintOptions
 * reads and checks the options into the handler's fields, then doAPIPrint passes those fields to
 * the API call for that page type. The inner handlers are non-static, so their parameter errors
 * and failures are raised through the enclosing command handler's throw methods.
 */
package com.brirolor.plugins.server.flamingo.cmdhandler;

import com.brirolor.plugins.server.CBPrintOptions;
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

///////////////////////////////
// CBFlamPrintCmdHdlr
//
// Handler for CMPrint commands.
//
// Phrases used
// paperOpts  	are paper options, for example page paper sizing and type.
// DSPrintOpts	 are dataset print options.
// dataname		 data for the object to print  e.g. measurement data, patch data, etc.
// ppdOpts 		are client (PPD) options.
// Profileopts	are a profile class id followed by one or two dataspecs
// specialOpts	are options that vary by page type
////////////////////////////////

public class CBFlamPrintCmdHdlr extends CBServerCmdHandler
{
	private static final String	DEBUG_CLASS = "CBFlamPrintCmdHdlr";
	private static final boolean DBGMSG_ENABLED = false;
	private static final boolean DUMP_DATA_ENABLED = false;

	///////////////////////////////
	// PageHandler - wrapper class for page print functions
	//

	public abstract class PageHandler
	{
		/**
		 * Page type constant from CBServerDefs, set by the constructor; UserPageHandler replaces
		 * it after its parent constructor has run.
		 */
		int					m_iPageType;
		CBFlamingoAPIIntf	m_tAPI;
		CBPrintOptions		m_tPrintOpts;
		/**
		 * Server keys of the paper options other than the measurement page spec; stays null when
		 * getPaperOpts is not called or finds no paper options.
		 */
		Vector				m_tAPIPrintOpts;
		EFDataSpec			m_tPageType;
		Vector				m_tDataOpts;
		Vector				m_tPPDOpts;
		Vector				m_tProfileOpts;
		Vector				m_tSpecialOpts;
		String				m_sPrintName;

		public PageHandler( int iPageType, CBPrintOptions tOpts )
		{
			m_iPageType = iPageType;
			m_tPrintOpts = tOpts;
			m_tAPI = null;
			m_sPrintName = null;
		}	// constructor

		public CBPrintOptions getPrintOpts()
			{ return m_tPrintOpts; }	// getPrintOpts

		public CBFlamingoAPIIntf getCommandAPI()
			{ return m_tAPI; }	// getCommandAPI

		public void setCommandAPI( CBFlamingoAPIIntf tAPI )
			{ m_tAPI = tAPI; }	// setCommandAPI

		/**
		 * Subclasses must set m_sPrintName in doAPIPrint, otherwise the returned spec carries null
		 * as the job name.
		 */
		public EFDataSpec doPrint()
				throws EFDataServerException
		{
			// getCommandAPI here is PageHandler's own getter, so this only keeps what
			// setCommandAPI stored; a handler not set up by createPagePrintHandler has no API and
			// fails here.
			m_tAPI = getCommandAPI();
			if ( m_tAPI == null )
				throwCommandFailedException( null, "" );

			// Must run before doAPIPrint, which only reads the fields this fills; any parameter
			// problem is raised here, before the API is called.
			getAPIPrintOptions();

		try {
			doAPIPrint();
			}
		catch( CBFlamingoAPIException ex )
			{
				throwCommandFailedException( ex, "" );
			} //catch

			// The reply is an EFDataSpec of class DATASET_MISC_PRINTJOBNAME carrying the job name
			// returned by the API.
			return( new EFDataSpec( "", CBServerDefs.DATASET_MISC_PRINTJOBNAME, m_sPrintName, null ) );
		}	// doPrint

		protected abstract void getAPIPrintOptions()
										throws EFDataServerException;

		protected abstract void doAPIPrint()
										throws CBFlamingoAPIException;

		protected EFDataSpec getPageSpec( boolean bRequired )
						throws EFDataServerException
		{
		EFDataSpec	tSpec;

			tSpec = m_tPrintOpts.getDataSpec();
			if ( bRequired && tSpec == null )
				throwInvalCommandParmsException( null, "" );
			return( tSpec );
		}	// getPageSpec

		/**
		 * Splits the paper options: a spec of class DATASET_DEVICE_MEASPAGE goes to m_tPageType
		 * (the last one wins if several are given), and every other spec adds only its server key
		 * to a new m_tAPIPrintOpts, in input order. Example: [paperSize, measPage, paperType]
		 * gives m_tPageType = measPage and m_tAPIPrintOpts = [paperSize key, paperType key]. Each
		 * element must be an EFDataSpec or the cast fails.
		 */
		protected void getPaperOpts( boolean bRequired )
							throws EFDataServerException
		{
		EFDataSpec	tSvrOptSpec;
		Vector		tSvrPrOpts = m_tPrintOpts.getPaperOptions();

			if ( bRequired && tSvrPrOpts == null )
				throwInvalCommandParmsException( null, "" );

			if ( tSvrPrOpts == null )
				return;

			m_tAPIPrintOpts = new Vector();

			for ( Enumeration tEnum1 = tSvrPrOpts.elements();
				  tEnum1.hasMoreElements(); )
			{
			tSvrOptSpec = (EFDataSpec)tEnum1.nextElement();
				if ( tSvrOptSpec.getDataClass() == CBServerDefs.DATASET_DEVICE_MEASPAGE )
					m_tPageType = tSvrOptSpec;
				else
					m_tAPIPrintOpts.addElement( tSvrOptSpec.getServerKey() );
			}	// for

		}	// getPaperOpts

		protected void getDSPrintOpts( boolean bRequired )
							throws EFDataServerException
		{
	    	m_tDataOpts = m_tPrintOpts.getDatasetOptions();	// DatasetPrintOptions

			if ( bRequired && m_tDataOpts == null )
				throwInvalCommandParmsException( null, "" );
		}	// getDSPrintOpts

		protected void getPPDOpts( boolean bRequired )
							throws EFDataServerException
		{
		    m_tPPDOpts = m_tPrintOpts.getClientOptions();	// ppdOpts
			if ( bRequired && m_tPPDOpts == null )
				throwInvalCommandParmsException( null, "" );
		}	// getPPDOpts

		/**
		 * Flattens the profile options into [class id, first spec key, second spec key]. The
		 * second spec is read only when the class id is not DATASET_SIM_GLOBAL, so [SIM_GLOBAL id,
		 * specA, specB] gives [id, keyA] while [SIM_FAST id, specA, specB] gives [id, keyA, keyB];
		 * later elements are ignored, and a list holding only the class id gives [id].
		 */
		protected void getProfileOpts( boolean bRequired )
							throws EFDataServerException
		{
		Enumeration	tEnum;
		Integer		tClassID;
		EFDataSpec	tProfSpec;
		Vector		tProfileOpts;

		    tProfileOpts = m_tPrintOpts.getProfileOptions();	// ProfileOptions

			if ( bRequired && tProfileOpts == null )
				throwInvalCommandParmsException( null, "" );

			if ( tProfileOpts == null )
				return;

			tEnum = tProfileOpts.elements();

			m_tProfileOpts = new Vector();
			// Each profile is [class, specs].

			tClassID = getIntParam( tEnum, true );
			// getIntParam is called with bRequired true, so a null first element raises a
			// parameter error and tClassID is non-null here.
			m_tProfileOpts.addElement( tClassID );

			if ( tEnum.hasMoreElements() )
			{
				tProfSpec = getDataSpecParam( tEnum, true );
				m_tProfileOpts.addElement( tProfSpec.getServerKey() );
				if ( tEnum.hasMoreElements() && (tClassID.intValue() != CBServerDefs.DATASET_SIM_GLOBAL) )
				  {
					tProfSpec = getDataSpecParam( tEnum, true );
					m_tProfileOpts.addElement( tProfSpec.getServerKey() );
				  }
		    }	// if
		}	// getProfileOpts

		protected void getSpecialOpts( boolean bRequired )
							throws EFDataServerException
		{
			m_tSpecialOpts = m_tPrintOpts.getSpecialOptions();	// SpecialFlamingoPrintOptions
		
			if ( bRequired && m_tSpecialOpts == null )
				throwInvalCommandParmsException( null, "" );
		}	// getSpecialOpts

		/**
		 * Consumes exactly one element, so the caller must know one remains; null is returned only
		 * when bRequired is false, and any non-Integer raises a parameter error.
		 */
		private Integer getIntParam( Enumeration tParams, boolean bRequired )
								throws EFDataServerException
		{
		Object tObj;

			tObj = tParams.nextElement();
			if ( tObj == null )
			{
				if ( bRequired )
					throwInvalCommandParmsException( null, "" );
				return( null );
			}	// if
			if ( !(tObj instanceof Integer) )
				throwInvalCommandParmsException( null, "" );
			return( (Integer)tObj );
		}	// getIntParam

		private EFDataSpec getDataSpecParam( Enumeration tParams, boolean bRequired )
										throws EFDataServerException
		{
		Object tObj;

			tObj = tParams.nextElement();
			if ( tObj == null )
			{
				if ( bRequired )
					 throwInvalCommandParmsException( null, "" );
				return( null );
			}	// if
			if ( !(tObj instanceof EFDataSpec) )
				throwInvalCommandParmsException( null, "" );
			return( (EFDataSpec)tObj );
		}	// getDataSpecParam

	}	// class PageHandler

	///////////////////////////////
	// PatchPageHandler
	///////////////////////////////

	public class PatchPageHandler extends PageHandler
	{
		private CBFlamingoKey m_tInstrKey = null;
		private CBFlamingoKey m_tDataname;

		public PatchPageHandler( CBPrintOptions tOpts )
		{ super( CBServerDefs.PRINT_PAGETYPE_PATCHES, tOpts );  }	// constructor

		/**
		 * Page spec, paper, dataset and special options are required here; client and profile
		 * options are optional, and the profile options are read but not passed to printMeasPage.
		 */
		protected void getAPIPrintOptions()
							throws EFDataServerException
		{
		  EFDataSpec	tMethSpec;
		  EFDataSpec	tSpec;
		  Object		tObj;

			if ( m_tPrintOpts == null )
				throwInvalCommandParmsException( null, "" );

		    // Instr method
			tMethSpec = getPageSpec( true );
			m_tInstrKey = new CBFlamingoKey( tMethSpec.getServerKey(), null );

			getPaperOpts( true );
			getDSPrintOpts( true );
			getPPDOpts( false );
			getProfileOpts( false );
			getSpecialOpts( true );

			// The first special option is the dataspec of the data to print.
			tObj = getDatanameParam( m_tSpecialOpts.elements(), true );
			// getDatanameParam returns any non-null object, so the type is checked here; only the
			// first special option is read.
			if ( !(tObj instanceof EFDataSpec) )
				throwInvalCommandParmsException( null, "" );
			tSpec = (EFDataSpec)tObj;

			m_tDataname = new CBFlamingoKey( tSpec.getServerKey(), null );
		}	// getAPIPrintOptions

		protected void doAPIPrint()
								throws CBFlamingoAPIException
		{
			// The page type key stays null when no measurement page spec was found among the paper
			// options.
			String sPageType = null;
			if ( m_tPageType != null )
			  sPageType = m_tPageType.getServerKey();

			m_sPrintName = m_tAPI.printMeasPage( m_tInstrKey, sPageType,
												 m_tDataname, m_tDataOpts,
												 m_tAPIPrintOpts );
		} //doAPIPrint

		/**
		 * Like getDataSpecParam but without a type check, so callers must check the returned
		 * object themselves.
		 */
		private Object getDatanameParam( Enumeration tParams, boolean bRequired )
										throws EFDataServerException
		{
		Object tObj;

			tObj = tParams.nextElement();
			if ( tObj == null )
			{
				if ( bRequired )
				throwInvalCommandParmsException( null, "" );
				return( null );
			}	// if
			return( tObj );
		}	// getDatanameParam

	}	// class PatchPageHandler

	///////////////////////////////
	// ComparisonPageHandler
	///////////////////////////////

	public class ComparisonPageHandler extends PageHandler
	{
		CBFlamingoKey m_tPageKey;

		public ComparisonPageHandler( CBPrintOptions tOpts )
		{ super( CBServerDefs.PRINT_PAGETYPE_COMPARISON, tOpts );  }	// constructor

		/**
		 * Unlike the patch page, profile options are required and special options are not read.
		 */
		protected void getAPIPrintOptions()
							throws EFDataServerException
		{
		EFDataSpec	tPageSpec;

			if ( m_tPrintOpts == null )
				throwInvalCommandParmsException( null, "" );

			tPageSpec = getPageSpec( true );
			m_tPageKey = new CBFlamingoKey( tPageSpec.getServerKey(), null );

			getPaperOpts( true );
			getDSPrintOpts( true );
			getPPDOpts( false );
			getProfileOpts( true );
		}	// getAPIPrintOptions

		protected void doAPIPrint()
							throws CBFlamingoAPIException
		{
			m_sPrintName = m_tAPI.printComparisonPage( m_tPageKey,
									m_tDataOpts, m_tAPIPrintOpts,
									m_tProfileOpts );
		}	// doAPIPrint

	}	// class ComparisonPageHandler

	///////////////////////////////
	// UserPageHandler
	///////////////////////////////

	// Derived from ComparisonPageHandler because user page print has similar
	// parameters.
	public class UserPageHandler extends ComparisonPageHandler
	{
		public UserPageHandler( CBPrintOptions tOpts )
		{
			super( tOpts );
			// The parent constructor sets the comparison page type; this replaces it with the user
			// page type.
			m_iPageType = CBServerDefs.PRINT_PAGETYPE_USERCOMP;
		}	// constructor

		/**
		 * Paper options are not read, so m_tAPIPrintOpts stays null and printUserPage receives
		 * null for them.
		 */
		protected void getAPIPrintOptions()
								throws EFDataServerException
		{
		EFDataSpec	tPageSpec;

			if ( m_tPrintOpts == null )
				throwInvalCommandParmsException( null, "" );

			tPageSpec = getPageSpec( true );
			m_tPageKey = new CBFlamingoKey( tPageSpec.getServerKey(), null );

			getDSPrintOpts( true );
			getPPDOpts( false );
			getProfileOpts( true );

		}	// getAPIPrintOptions

		protected void doAPIPrint()
							throws CBFlamingoAPIException
		{
			m_sPrintName = m_tAPI.printUserPage( m_tPageKey, m_tDataOpts,
												m_tAPIPrintOpts, m_tProfileOpts );
		}	// doAPIPrint

	}	// class UserPageHandler

	///////////////////////////////
	// Constructor
	///////////////////////////////

	public CBFlamPrintCmdHdlr( CBServerChannel tChannel )
	{ super( "CMPrint", tChannel );  }	// constructor

	///////////////////////////////
	// Methods inherited from CBServerCmdHandler.
	//

	/**
		@param tParams
		Parameter sent from client class by command:	<id="CMPrint">
		CBPrintOptions for a Patch info, Patch Comparison, or User Defined Page;
		any other page type raises an exception.
	*/

	public Object doCommand( Object tParams )
								throws EFDataServerException
	{
	CBPrintOptions	tOpts;
	PageHandler		tHandler;
	Object			tResults;

		if ( tParams == null || !(tParams instanceof CBPrintOptions) )
			throwInvalCommandParmsException( null, "" );

		tOpts = (CBPrintOptions) tParams;
		tHandler = createPagePrintHandler( tOpts );

		tResults = tHandler.doPrint();
		return( tResults );
	}	// doCommand

	public boolean canHandleEvent( EFEvent tEvent, Vector tData )
		{ return( false ); }	// canHandleEvent

	public Object makeEventCommandResults( EFEvent tEvent, Vector tEvtData )
												throws EFDataServerException
		{ return( null ); }	// makeEventCommandResults

	/**
	 * Chooses the handler from tOpts.getPageType(); any other page type raises a parameter error.
	 * The command API comes from the channel, and the null check means it is only set on a handler
	 * that was made.
	 */
	public PageHandler createPagePrintHandler( CBPrintOptions tOpts )
								throws EFDataServerException
	{
	PageHandler tHandler;
	int			iPageType;

		tHandler = null;
		iPageType = tOpts.getPageType();

		switch( iPageType )
		  {
			case CBServerDefs.PRINT_PAGETYPE_PATCHES:
					tHandler = new PatchPageHandler( tOpts );
					break;

			case CBServerDefs.PRINT_PAGETYPE_COMPARISON:
					tHandler = new ComparisonPageHandler( tOpts );
					break;

			case CBServerDefs.PRINT_PAGETYPE_USERCOMP:
					tHandler = new UserPageHandler( tOpts );
					break;

			default:
					throwInvalCommandParmsException( null, "" );
					break;
		  }	// switch

		if ( tHandler != null )
			tHandler.setCommandAPI( (CBFlamingoAPIIntf)getChannel().getCommandAPI() );

		return( tHandler );
	}	// createPagePrintHandler

}	// CBFlamPrintCmdHdlr
