/*
 * Gives a global colour-settings dialog its data by reading factory-default and current properties
 * from a server channel and writing changed ones back. The constructor reads each property key
 * once and keeps it in a field; a factory field left null means the server has no such key, and
 * the is*Path queries rely on that. Setters change the held revertable properties locally and
 * commit writes them to the channel, while setSimulationMethod writes at once. Server events
 * replace held properties and ask the parent to refresh its views. The proofer, black-overprint
 * and mixed-media methods call the command API directly, and setCurrentBlackOvrPrt and
 * getBlkOvrPrtServerKey index the list that loadBlackOverPrintChoices must build first.
 */
package com.brirolor.plugins.uiservice.glbset;

import com.brirolor.plugins.server.CBICCGlobalSettingPart;
import com.brirolor.plugins.server.CBICCProfileSpec;
import com.brirolor.plugins.server.CBRevertableProperty;
import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.flamingo.CBFlamChannel;
import com.brirolor.plugins.server.flamingo.CBFlamColorAPI;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIException;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIIntf;
import com.brirolor.plugins.uiservice.common.ICCHiddenOutputSvr;
import com.brirolor.plugins.uiservice.common.ICServerProfModel;
import com.brirolor.plugins.uiservice.common.ICSimuProfModel;
import com.brirolor.util.compmgr.EFPlugInException;
import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.datasrv.EFServerIntf;
import com.brirolor.util.datasrv.EFServerProperty;
import com.brirolor.util.misc.EFContainerIntf;
import com.brirolor.util.misc.EFStringResMgr;
import com.brirolor.util.notify.EFEvent;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.Locale;
import java.util.Vector;

/**
 * Fields named m_fac* hold factory defaults and m_cur* hold current values; either stays null when
 * the channel did not report its key as valid at construction.
 */
public class GLDoc extends ICCHiddenOutputSvr {
	public static final String RGBSEP_OUTPUT = "SEPOUT";
	public static final String RGBSEP_SIMULATION = "SEPSIM";
	public static final String CTP_PLATE = "CTP_PLATE";
	private EFContainerIntf m_container;
	private EFServerIntf m_server;
	private EFChannelIntf m_channel;
	private GLSettings m_parent;
	/**
	 * Set only when the channel is a CBServerChannel; otherwise it stays null, and the CSET-type,
	 * proofer, black-overprint and mixed-media methods all call through it.
	 */
	private CBFlamingoAPIIntf mAPI;

	/**
	 * Read once in the constructor; isAllUSeRendering compares its value with "V_ENB".
	 */
	private EFServerProperty m_AllUseRendering;

	//The factory default RGB and Simulation profiles.
	private EFServerProperty m_facRGBProfile;
	private EFServerProperty m_facSimuProfile;
	private EFServerProperty m_facOutputProfile;
	private EFServerProperty m_facRGBSeparaton;

	// Factory simulation method.
	private EFServerProperty m_facSimuMethod;

	//Property for current rendering style
	private CBRevertableProperty m_curRenderingStyle;
	//Factory default
	private EFServerProperty m_facRenderingStyle;

	//Property for current spot-color matching
	private CBRevertableProperty m_curSpotColor;
	//Factory default
	private EFServerProperty m_facSpotColor;

	//Property for current extended black
	private CBRevertableProperty m_curPureBlack;
	//Factory default
	private EFServerProperty m_facPureBlack;

	//Property for current black overprint setting
	private CBRevertableProperty m_curBlackOverPrint;
	//Factory default
	private EFServerProperty m_facBlackOverPrint;

	//Property for paper simulation
	private CBRevertableProperty m_curPaperSimulation;
	//Factory default
	private EFServerProperty m_facPaperSimulation;

	/**
	 * Bounds last read from or stored under the container preference "GlobalSettingBounds";
	 * getWindowBounds clamps this object in place.
	 */
	private Rectangle m_winBounds;
	
	// CTP-specific properties
	private boolean mIsCTPPlate;
	private String mProoferDevice;
	/**
	 * Null until loadBlackOverPrintChoices fills it; the int arguments of setCurrentBlackOvrPrt
	 * and getBlkOvrPrtServerKey are positions in this vector.
	 */
	private Vector mBlkOvrPrtOptions;
	/**
	 * Defaults to 0; the constructor sets it to 1 only when P_SETS_FTBLKOVP is missing and
	 * P_SETS_NEWFTBLKOVP exists, switching black-overprint handling from BLACKOVERPRINT plus a
	 * style list to the single KOVRPRTCNTRL key.
	 */
	private int mBlkOvrPrtKeyIndex;
	private String[] mBlkOvrPrtKeys = { "BLACKOVERPRINT", "KOVRPRTCNTRL" };
	/**
	 * Held locally and sent to the server only by commit, where "ON" means enabled and any other
	 * non-null value means disabled.
	 */
	private String mCurrentMixedMediaOption;
	
	// Localization fields
	private String	locString[] = null;			// localized strings of this plug-in
	private String	commonString[] = null;		// common localized strings
	private String	errorString[] = null;		// localized error strings

	public GLDoc( GLSettings parent, EFContainerIntf aCtnr,
                  EFServerIntf aServer, EFChannelIntf tChannel )
                  throws EFDataServerException
	{
		// The superclass keeps the channel; the constructor reads it back through getChannelIntf
		// instead of using tChannel directly.
		super( aServer, tChannel, "CSET" );

		// initialize localization fields
		locString = GLResMgr.getLocalizedStrings(2);
		commonString = EFStringResMgr.getLocalizedStrings(0);
		errorString = EFStringResMgr.getLocalizedStrings(1);

		m_parent = parent;
		m_container = aCtnr;
		m_server = aServer;

		// Setup the API for getting properties
		EFChannelIntf channel = super.getChannelIntf();
		// The command API is obtained only from a CBServerChannel, so it must be set before
		// getCSETType runs below.
		if (channel instanceof CBServerChannel)
			mAPI = (CBFlamingoAPIIntf)((CBServerChannel)channel).getCommandAPI();
		
		// Determine if on CTP and get proofer device
		String type = getCSETType();
		// A null type, from a missing key or any exception inside getCSETType, counts as not CTP.
		mIsCTPPlate = (type == null ? false : type.equals(CTP_PLATE));

		//Property items
		EFServerProperty	prop;
		prop = new EFServerProperty( "P_SETS_FTRGSC" );	//get factory ICC profile
		// Each key is read only when the channel reports it valid, so a missing key leaves its
		// field null instead of throwing.
		if ( channel.isValidProperty( prop ) ) {
			m_facRGBProfile = channel.getProperty( prop );		
		}
		
		prop = new EFServerProperty( "P_SYST_ALLUSEREN" );
		if ( channel.isValidProperty( prop ) )
			m_AllUseRendering = channel.getProperty(prop);

		prop = new EFServerProperty( "P_SETS_FTDEFCRD" );		//factory default rendering style
		if ( channel.isValidProperty( prop ) ) {
			m_facRenderingStyle = channel.getProperty( prop );
		}
		
		prop = new EFServerProperty( "P_SETS_FTRGSEP" );
		if( channel.isValidProperty( prop ) ) {
			m_facRGBSeparaton = channel.getProperty ( prop );
		}
		
		prop = new EFServerProperty( "P_SETS_DEFCRD" );		//current rendering style
		if ( channel.isValidProperty( prop ) ) {
			// Current-value keys are cast to CBRevertableProperty so the setters can change them
			// and commit can send them back.
			m_curRenderingStyle = (CBRevertableProperty) channel.getProperty( prop );
		}

		prop = new EFServerProperty ( "P_SETS_SPTMCH" );		//current spot-color matching
		if ( channel.isValidProperty( prop ) ) {
			m_curSpotColor = (CBRevertableProperty)channel.getProperty( prop );
		}

		prop = new EFServerProperty ( "P_SETS_EXTBLK" );		//current extended black setting
       	if ( channel.isValidProperty( prop ) ) {
			m_curPureBlack = (CBRevertableProperty) channel.getProperty( prop );
		}

		prop = new EFServerProperty ( "P_SETS_BLKOVP" );		//current black overprint setting
       	if ( channel.isValidProperty( prop ) ) {
			m_curBlackOverPrint = (CBRevertableProperty) channel.getProperty( prop );
		}
		
		prop = new EFServerProperty ( "P_SETS_PAPERSIMUFACT" );		//factory paper simulation setting
		if ( channel.isValidProperty( prop ) ) {
			m_facPaperSimulation = channel.getProperty( prop );
		}
		
		prop = new EFServerProperty ( "P_SETS_PAPERSIMU" );		//current paper simulation setting
		if ( channel.isValidProperty( prop ) ) {
			m_curPaperSimulation = (CBRevertableProperty) channel.getProperty( prop );
		}
		
		//try to see if the CSET support simulation profile
		prop = new EFServerProperty( "P_SETS_FTCYSM" );	//get factory ICC profile
		if ( channel.isValidProperty( prop ) ) {
			m_facSimuProfile = channel.getProperty( prop );
		}
		
		prop = new EFServerProperty ( "P_SETS_FTCMYKSIMSTYL" );		//get factory simulation method
		if ( channel.isValidProperty( prop ) ) {
			m_facSimuMethod = channel.getProperty( prop );
		}

		prop = new EFServerProperty ( "P_SETS_FTSPTMCH" );		//factory default spot setting
		if ( channel.isValidProperty( prop ) ) {
			m_facSpotColor = channel.getProperty( prop );
		}

		EFServerProperty prop1 = new EFServerProperty( "P_SETS_FTEXTBLK" );		//factory default extended black
		if ( channel.isValidProperty( prop1 ) ) {
			m_facPureBlack = channel.getProperty( prop1 );
		}
		
		prop = new EFServerProperty( "P_SETS_FTBLKOVP" );		//factory default black overprint
		if ( channel.isValidProperty( prop ) ) {
			m_facBlackOverPrint = channel.getProperty( prop );
		} else {
			prop = new EFServerProperty ( "P_SETS_NEWFTBLKOVP" );		//alternative black overprint key
			if ( channel.isValidProperty( prop ) ) {
				m_facBlackOverPrint = channel.getProperty( prop );
				mBlkOvrPrtKeyIndex = 1;
			}
		}
		prop = new EFServerProperty( "P_SETS_FTOUT" );		//factory default output profile
		if ( channel.isValidProperty( prop ) ) {
				m_facOutputProfile = channel.getProperty( prop );
		}
		
		// If this is CTP get the currently selected proofer
		if (mIsCTPPlate) {
			// Any exception is caught here, including one from the CBFlamChannel cast, leaving
			// mProoferDevice null; the proofer methods pass that value as it stands.
			try {
				CBFlamColorAPI colorAPI = (CBFlamColorAPI)((CBFlamChannel)mAPI).getColorAPI();
				mProoferDevice = colorAPI.getProperty("SYSTEM.SETTINGS.CURRENT.PROOFERDEVICE");
			}
			catch (Exception e) {
				System.out.println("Proofer Device not available on CTP");
			}
		}
		
		// Get the current mixed media option
		mCurrentMixedMediaOption = super.getMediaDefinedProfileOption();
	}

	public boolean isRGBPath() {
		// True when the factory RGB profile key existed at construction.
		return (m_facRGBProfile != null );
	}

	public boolean isCMYKPath() {
		return (m_facSimuProfile != null );
	}

	public boolean isSpotPath() {
		// Spot, pure-black and black-overprint groups are hidden on a CTP plate even when the
		// server has their factory keys.
		return (((m_facSpotColor != null ) && (! isCTPPlate())));
    }

	public boolean isPureBlackPath() {
		return (((m_facPureBlack !=  null) && (! isCTPPlate())));
	}

	public boolean isBlackOverPrintPath() {
		return (((m_facBlackOverPrint != null) && (! isCTPPlate())));
	}

	public boolean isAllUSeRendering() {
		// An absent property counts as disabled rather than throwing.
		if ( m_AllUseRendering == null )
			return false;
		return (m_AllUseRendering.getValue().equals("V_ENB"));
	}

	public boolean isPaperSimulationSupported() throws EFDataServerException {
		// Requires both a non-null factory value, not just the key, and a non-CTP CSET.
		return ((getFactoryPaperSimulation() != null ) && (! mIsCTPPlate ) );
	}

	public ICServerProfModel getRGBSourceModel( boolean bUpdate ) throws EFDataServerException {
		// The superclass resolves the ICC group named in the spec to an index and returns that
		// model; bUpdate is passed on unchanged. The next two methods differ only in the group
		// name.
		EFDataSpec groupSpec = new EFDataSpec( "????", CBServerDefs.DATASET_ICC_GROUP, "RGBSOURCE", null );
		int index = super.getGroupIndex( groupSpec );
		return super.getServerModel( index, bUpdate );
    }

						
	public ICServerProfModel getSimulationModel( boolean bUpdate ) throws EFDataServerException {
		EFDataSpec groupSpec = new EFDataSpec( "????", CBServerDefs.DATASET_ICC_GROUP, "SIMULATION", null );
		int index = super.getGroupIndex( groupSpec );
		return super.getServerModel( index, bUpdate );
    }

	public ICServerProfModel getOutputModel( boolean bUpdate ) throws EFDataServerException {
		EFDataSpec groupSpec = new EFDataSpec( "????", CBServerDefs.DATASET_ICC_GROUP, "OUTPUT", null );
		int index = super.getGroupIndex( groupSpec );
		return super.getServerModel( index, bUpdate );
    }

	// get the simulation method list and current simulation method.
	public Vector getCMYKSimStyleList() throws EFDataServerException {
		CBICCGlobalSettingPart part = super.getGlobalSettings(false);
		return part.getCMYKSimStyleList();
	}

	public String getCurrentSimuMethod() throws EFDataServerException {
		CBICCGlobalSettingPart part = super.getGlobalSettings(false);
		return part.getCurrentCMYKSimStyle();
	}

	public Vector getRGBSeparationList() throws EFDataServerException {

		// Without a simulation model the list is empty instead of null.
		ICSimuProfModel model = (ICSimuProfModel)getSimulationModel( false );
		if ( model != null )
			return model.getRGBSeparationList();
		return new Vector();
	}

	public String getCurrentRGBSeparation() throws EFDataServerException {

		ICSimuProfModel model = (ICSimuProfModel)getSimulationModel( false );
		if ( model != null )
			return model.getRGBSeparation();

		return locString[34]; //none
	}


	// get the rendering style list.
	public Vector getRenderingStyleList() throws EFDataServerException {
		//get all the rendering style first
		EFServerProperty prop = new EFServerProperty( "P_SETS_CRDTMP" );
		// The reply's value is a Vector of EFServerProperty; the loop collects each element's
		// value in server order, so callers get plain values, not property objects.
		prop = super.getChannelIntf().getProperties( prop );
		Vector result = new Vector();
		Vector values = (Vector) prop.getValue();
		for ( int ii = 0; ii < values.size(); ii ++ ) {
			EFServerProperty propVal  = ( EFServerProperty ) values.elementAt( ii );
			result.addElement( propVal.getValue() );
		}
		return result;
	}


	public String getCurrentRenderingStyle()  throws EFDataServerException {
		// Reads getOrigValue, not getValue, of the held property; requires that P_SETS_DEFCRD
		// existed at construction or arrived in an event, or this throws NullPointerException.
		return  (String) m_curRenderingStyle.getOrigValue();
	}

	public String getCurrentPaperSimulation() throws EFDataServerException {
		return (String)m_curPaperSimulation.getOrigValue();	
	}
	
	public void setPaperSimulation ( String aSimulation ) {
		// Like the four setters below, this only changes the held property and needs it to be
		// non-null; nothing reaches the server until commit.
		m_curPaperSimulation.setValue( aSimulation );
	}

	public void setRenderingStyle( String aStyle ) {
		m_curRenderingStyle.setValue( aStyle );
	}

	public void setSpotColor (String aStyle ) {
		m_curSpotColor.setValue( aStyle );
	}

	public void setPureBlack(String aStyle ) {
		m_curPureBlack.setValue( aStyle );
	}

	public void setBlackOverPrint(String aStyle) {
		m_curBlackOverPrint.setValue(aStyle);
	}

	/**
	 * Unlike the other setters, this writes the changed global-settings part to the server
	 * immediately.
	 */
	public void setSimulationMethod( String aMethod ) throws EFDataServerException {
		CBICCGlobalSettingPart part = super.getGlobalSettings(false);
		part.setCurrentCMYKSimStyle( aMethod );
		super.setICCGlobalSettings(part);
	}

	/**
	 * Sends each held current property that exists; only the paper-simulation property also gets
	 * its own commit call afterwards.
	 */
	public void commit() throws EFDataServerException {
		EFChannelIntf channel = super.getChannelIntf();

		if ( m_curRenderingStyle != null ) {
			channel.setProperty( m_curRenderingStyle );
		}

		if ( m_curSpotColor != null ) {
			channel.setProperty( m_curSpotColor );
		}

		if ( m_curPureBlack != null ) {
			channel.setProperty( m_curPureBlack );
		}

		if ( m_curBlackOverPrint != null) {
			channel.setProperty( m_curBlackOverPrint );
		}

		if ( m_curPaperSimulation != null ) {
			channel.setProperty( m_curPaperSimulation );
			m_curPaperSimulation.commit();
		}
		
		if (mCurrentMixedMediaOption != null)
			super.setUseMediaDefinedProfile(mCurrentMixedMediaOption.equals("ON"));
	}

	/**
	 * Queries the channel on each call instead of using the held m_curPureBlack; the next two
	 * getters work the same way.
	 */
	public String getCurrentExtendedBlack() throws EFDataServerException {
		EFServerProperty prop = new EFServerProperty( "P_SETS_EXTBLK" );
		prop = super.getChannelIntf().getProperty( prop );
		return ( String ) prop.getValue();

	}

	public String getCurrentBlackOverprint() throws EFDataServerException {
		EFServerProperty prop = new EFServerProperty ( "P_SETS_BLKOVP" );
		prop = super.getChannelIntf().getProperty( prop );
		return ( String ) prop.getValue();
	}


	public String getCurrentSpotColorMatch() throws EFDataServerException {
		EFServerProperty prop = new EFServerProperty( "P_SETS_SPTMCH" );
		prop = super.getChannelIntf().getProperty( prop );
		return ( String ) prop.getValue();
	}

	public String getFactorySpotColorMatch() throws EFDataServerException {
		// Factory getters return null when the key was missing at construction, which callers can
		// use to hide a setting.
		if ( m_facSpotColor == null ) {
			return null;
		}
		return ( String )m_facSpotColor.getValue();
	}

	public String getFactoryBlackOverprint() throws EFDataServerException {
		if ( m_facBlackOverPrint == null ){
			return null;
		}
		return (String)m_facBlackOverPrint.getValue();
	}

	public String getFactoryExtendedBlack() throws EFDataServerException {
		if ( m_facPureBlack == null ){
			return null;
		}
		return (String)m_facPureBlack.getValue();
	}


	public String getFactoryRGBSeparation() throws EFDataServerException {
		if ( m_facRGBSeparaton == null ) {
			return null;
		}
		return (String) m_facRGBSeparaton.getValue();
	}

	public String getFactoryPaperSimulation() throws EFDataServerException {
		if (m_facPaperSimulation == null){
			return null;
		} 
		return (String) m_facPaperSimulation.getValue();
	}

	public CBICCProfileSpec getFactoryRGBProfile() throws EFDataServerException {
		if ( m_facRGBProfile == null )
			return null;
		// The factory profile keys carry CBICCProfileSpec values, not strings.
		return (CBICCProfileSpec) m_facRGBProfile.getValue();
	}

	public CBICCProfileSpec getFactorySimuProfile()throws EFDataServerException {
		if ( m_facSimuProfile == null )
			return null;
		return ( CBICCProfileSpec ) m_facSimuProfile.getValue();
	}
	
	public CBICCProfileSpec getFactoryOutputProfile()throws EFDataServerException {
		if ( m_facOutputProfile == null )
			return null;
		return ( CBICCProfileSpec ) m_facOutputProfile.getValue();
	}
	
	public String getFactorySimuMethod() throws EFDataServerException {
		if ( m_facSimuMethod == null )
			return null;
		return (String) m_facSimuMethod.getValue();
	}

	public String getFactoryRenderingStyle() throws EFDataServerException {
	   if ( m_facRenderingStyle == null )
		   return null;
       return ( String ) m_facRenderingStyle.getValue();
	}

	public Object getPref( String sig ) {
		// Without a container, preferences read as null and writes are dropped.
		return m_container == null ? null : m_container.getPref( sig );
	}

	public void setPref( String sig, Object obj ) {
		if( m_container != null ) {
			m_container.setPref( sig, obj );
		}
	}

	public Frame getFrame() {
		// Unlike getPref, this assumes a non-null container.
		return m_container.getFrame();
	}

	public void closing() throws EFPlugInException {
		// Closing the document ends the whole parent dialog with code 0.
		m_parent.terminate( 0 );
	}

	public void updateAllViews () {
		m_parent.updateAllViews();
	}


	/**
	 * Get the intital bounds of the main dialog.
	 */
	public Rectangle getWindowBounds() {

		// Re-reads the preference on each call; the Rectangle returned by getPref is adjusted in
		// place.
		m_winBounds = ( Rectangle ) getPref( "GlobalSettingBounds" );
		if ( m_winBounds != null ) {
			// adjust position within bounds of screen
			Dimension dim1 = Toolkit.getDefaultToolkit().getScreenSize();
			// Size is clamped to between 10 and the screen size; the position keeps at least 10
			// pixels of width on screen. With a 1920-wide screen, width 300 and x -500, x becomes
			// max(10-300, -500) = -290, so the right edge sits at 10.
			m_winBounds.width = Math.min( dim1.width, Math.max( 10, m_winBounds.width ) );
			m_winBounds.height = Math.min( dim1.height, Math.max( 10, m_winBounds.height ) );
			m_winBounds.x = Math.min( dim1.width - 10, Math.max( 10 - m_winBounds.width, m_winBounds.x ) );
			// The top is never above 0, so the title bar stays reachable.
			m_winBounds.y = Math.min( dim1.height - 10, Math.max( 0, m_winBounds.y ) );
		}
		return m_winBounds;
	}

	/**
	 * Set bounds of the main dialog and store them as a preference.
	 */
	public void setWindowBounds( Rectangle aRect ) {
		// Null is ignored; otherwise the same Rectangle object is kept and stored.
		if ( aRect != null ) {
			m_winBounds = aRect;
			setPref( "GlobalSettingBounds", m_winBounds );
		}
	}


    protected void processICCMEvent( EFEvent tEvent ) {
            // The superclass handles the event first; the views are refreshed each time.
            super.processICCMEvent( tEvent );
            updateAllViews();
    }

		//see if user change the current settings from outside of the application.
    protected void processPropertyEvent(EFEvent tEvent) {
		// Superclass processing runs first; the event data must be a CBRevertableProperty.
		super.processPropertyEvent( tEvent );
		CBRevertableProperty prop = (CBRevertableProperty)tEvent.getEventData();
		String key = prop.getConstKey();

		boolean bChanged = false;
		if ( key.equals( "P_SETS_DEFCRD" )) {
             // Replacing the held object means later setters and commit act on the server's new
             // property instead of the old one.
             m_curRenderingStyle = prop;
			 bChanged = true;
		} else if (key.equals( "P_SETS_SPTMCH" )) {
			 bChanged = true;
			 m_curSpotColor = prop;
		} else if (key.equals( "P_SETS_EXTBLK" )) {
			 bChanged = true;
	    	 m_curPureBlack = prop;
		}else if (key.equals( "P_SETS_BLKOVP" )) {
			 bChanged = true;
			 m_curBlackOverPrint = prop;
		} else if (key.equals( "P_SETS_CMYKSIMSTYL" )) {
			try {
				// Reloads the global settings from the server; if that fails, no refresh happens.
				super.getGlobalSettings( true );
			     bChanged = true;
			}
			catch (EFDataServerException e) { }
		}

    	// Keys not listed above leave the views unchanged.
    	if (bChanged )
    		 updateAllViews();
	}

    /**
     * Display a MessageBox with a caption, message, and
     * a button.
     *
     * @param aCaption		String displayed at top of the message box
     *            			for identification or title.
     * @param aMsg			String displayed in the message box.
     * @param yes		optional String title for the button
     * @return int code for the button selected
     *
     */
   public int MessageBox( String aCaption, String aMsg, String yes ) {
		// Shows only one button by passing null for the second and third.
		return MessageBox( aCaption, aMsg, yes, null, null );
    }


   /**
    * Display a MessageBox with a caption, message, and
    * possibly three buttons.
    *
    * @param aCaption		String displayed at top of the message box
    *            			for identification or title.
    * @param aMsg			String displayed in the message box.
    * @param yes		optional String title for first button
    * @param no			optional String title for second button
    * @param cancel		optional String title for third button
    * @return int code for the button selected
    *
    */
	public int MessageBox( String aCaption, String aMsg, String yes, String no, String cancel ) {
		// Dialog calls all go to the parent GLSettings.
		return m_parent.MessageBox( aCaption, aMsg, yes, no, cancel );
	}

	/**
	 * Display a standard Error Message Box. The function uses caption message.
	 */
	public void ErrorBox( String aCaption, String aMsg, String aDetail ) {
		m_parent.ErrorBox( aCaption, aMsg, aDetail );
	}

	public void setApplyStatus( boolean value ) {
		m_parent.setApplyStatus( value );
	}

	public boolean getApplyStatus() { return m_parent.getApplyStatus(); }

	// Reads the CSET type from the server; null if it is not available.
	public String getCSETType() {
		// Any exception, including one from a null mAPI, yields null.
		String result = null;
		try {
			result = mAPI.getProperty("SYSTEM.ARCH.APP.CSET.CSET_TYPE");
		}
		catch (Exception e) {
			System.out.println("CSET_TYPE class doesn't exist");
		}
		return result;
	}

	public boolean isCTPPlate() {
		return mIsCTPPlate;
	}
	
	public String getFactoryConvertProcess() {
		// Both convert-process values are the constant "V_ENB", so factory and current always
		// match.
		return "V_ENB";
	}
	
	public String getCurrentConvertProcess() {
		return "V_ENB";
	}
	
	public Vector getProofProfileList() {
		// The proofer calls below pass the device read in the constructor, which stays null unless
		// on a CTP plate and the read succeeded.
		return mAPI.getProofProfileList(mProoferDevice);
	}
	
	public String getProofProfile(String aType) {
		return mAPI.getProofProfile(mProoferDevice, aType);
	}
	
	public void setProofProfile(String aType, String aVal) {
		mAPI.setProofProfile(mProoferDevice, aType, aVal);
	}
	
	public void setProoferPaperSimuState(boolean aVal) {
		mAPI.setProoferPaperSimuState(mProoferDevice, aVal);
	}
	
	public boolean getProoferPaperSimuState(String aDefProp) {
		return mAPI.getProoferPaperSimuState(mProoferDevice, aDefProp);
	}
	
	public String getBlackOvrPrt(String aKey) {
		String result = null;
		try {
			// Locale.ENGLISH keeps the key's case mapping the same in every default locale. For
			// aKey "current" with index 0 this reads SYSTEM.SETTINGS.CURRENT.BLACKOVERPRINT.
			result = mAPI.getProperty("SYSTEM.SETTINGS." + aKey.toUpperCase(Locale.ENGLISH) + "." + mBlkOvrPrtKeys[mBlkOvrPrtKeyIndex]);
			if (result.equals("ON")) {
				// Under the first key set an "ON" state is replaced by the style name; if reading
				// the style fails, "ON" is returned.
				if (mBlkOvrPrtKeyIndex == 0) {
					try {
						result = mAPI.getProperty("SYSTEM.SETTINGS." + aKey.toUpperCase(Locale.ENGLISH) + ".BLACKOVRPRTSTYLE");
					}
					catch (Exception e) {
						//Do nothing.
					}
				}
			}
		}
		catch (Exception e) {
			//Do nothing. A class may not exist if there are no entries.
		}
		// Null when the first read throws.
		return result;
	}
	
	public void setCurrentBlackOvrPrt(int aValIndex) {
		// Always writes the CURRENT keys, whatever key the getter was given.
		String value = (String) mBlkOvrPrtOptions.elementAt(aValIndex);
		if (mBlkOvrPrtKeyIndex == 0) {
			try {
				// Any value other than "OFF" turns overprint on; a value other than exactly "ON"
				// is also written as the style, so "OFF" is written to the style key as well.
				String key = (value.equals("OFF") ? "OFF" : "ON");
				mAPI.setProperty("SYSTEM.SETTINGS.CURRENT.BLACKOVERPRINT", key);
				if ( ! value.equals("ON") ) {
					mAPI.setProperty("SYSTEM.SETTINGS.CURRENT.BLACKOVRPRTSTYLE",value);
				}
			}
			catch (Exception e) {
				//Do nothing.
			}
		}
		else {
			try {
				mAPI.setProperty("SYSTEM.SETTINGS.CURRENT.KOVRPRTCNTRL", value);
			} catch (Exception e) {}
		}
	}
	
	public String getBlkOvrPrtServerKey(int aIndex) {
		return (String) mBlkOvrPrtOptions.elementAt(aIndex);
	}
	
	/**
	 * Rebuilds the option list on each call; a failed read leaves it empty.
	 */
	public Vector loadBlackOverPrintChoices() {
		mBlkOvrPrtOptions = new Vector();
		Vector status = new Vector();
		Vector style = new Vector();
		String key = "SYSTEM.SETTINGS.TEMPLATE." + mBlkOvrPrtKeys[mBlkOvrPrtKeyIndex];
		try {
			status = mAPI.getList(key);
		}
		catch (Exception e) {
			//Do nothing. A class may not exist if there are no entries.
			System.out.println("Class doesn't exist: " + key);
		}
		if (mBlkOvrPrtKeyIndex == 0) {
			try {
				style = mAPI.getList("SYSTEM.SETTINGS.TEMPLATE.BLACKOVRPRTSTYLE");
			}
			catch (Exception e) {
				//Do nothing.
				System.out.println("Class BLACKOVRPRTSTYLE does not exist");
			}
			
			// Each "ON" state expands into all style entries when styles exist. For example status
			// [OFF, ON] and styles [A, B] give [OFF, A, B]; with no styles the result is [OFF,
			// ON].
			for (int i = 0; i < status.size(); i++) {
				if (status.elementAt(i).equals("ON") && style.size() > 0) {
					for (int j = 0; j < style.size(); j++)
						mBlkOvrPrtOptions.addElement(style.elementAt(j));
				}
				else {
					mBlkOvrPrtOptions.addElement(status.elementAt(i));
				}
			}
		}
		else {
			// The returned vector is the same object the API returned.
			mBlkOvrPrtOptions = status;
		}
		return mBlkOvrPrtOptions;
	}
	
	public String getCurrentMixedMediaOption() {
		// Re-reads lazily when still null.
		if (mCurrentMixedMediaOption == null)
			mCurrentMixedMediaOption = super.getMediaDefinedProfileOption();
		return mCurrentMixedMediaOption;
	}
	
	public void setCurrentMixedMediaOption(String aVal) {
		// Held only; commit applies it.
		mCurrentMixedMediaOption = aVal;
	}
	
	public String getFactoryMixedMediaOption() {
		String state = null;
		try {
			// Null when the key is missing; only CBFlamingoAPIException is caught.
			state = mAPI.getProperty("SYSTEM.SETTINGS.FACTORY.USEMIXEDMEDIA");
		}
		catch (CBFlamingoAPIException e) {
			System.out.println("No server key for FACTORY.USEMIXEDMEDIA");
		}
		return state;
	}
	
	public boolean hasMultipleEntries(String aKey) {
		Vector templateList = null;
		try {
			templateList = mAPI.getList(aKey);
		} catch (CBFlamingoAPIException e) {
			System.out.println("Invalid key: " + aKey);
		}
		// True only when the list has two or more entries; a failed read counts as false.
		return (templateList == null) ? false : (templateList.size() > 1);
	}
}
