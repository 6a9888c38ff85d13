package com.brirolor.plugins.server.flamingo;

import com.brirolor.plugins.server.CBMTCnvrSpec;
import com.brirolor.plugins.server.CBMTDataPart;
import com.brirolor.plugins.server.CBSpotData;

import java.util.Vector;

/**
 * Object that contains all interface APIs into Color Server.
 */

public class CBFlamChannel implements CBFlamingoAPIIntf
{

    //-------------------------------------------------------------------------
    // Attributes
    //-------------------------------------------------------------------------

    /**
     * Flamingo Server.
     */
    private CBFlamingoSvr   m_tServer;

    /**
     * Color API
     */
    private CBFlamColorAPIIntf m_tColorAPI;

    /**
     * Locale API
     */
    private CBFlamLocaleAPIIntf m_tLocaleAPI;

    /**
     * Notify API
     */
    private CBFlamNotifyAPIIntf m_tNotifyAPI;

    //-------------------------------------------------------------------------
    // Methods
    //-------------------------------------------------------------------------

    /**
     * CBFlamChannel constructor for Color, Locale, and Notify interfaces.
     * @param tServer Flamingo Server.
     * @param tColorAPI Color interface
     * @param tLocaleAPI Locale interface
     * @param tNotifyAPI Notify interface
     */
    public CBFlamChannel( CBFlamingoSvr tServer, 
                          CBFlamColorAPIIntf tColorAPI, 
                          CBFlamLocaleAPIIntf tLocaleAPI,
                          CBFlamNotifyAPIIntf tNotifyAPI )
    {
        // Any of the three services may be null; each is checked only when one of its own methods
        // is called, so a channel built for one service still works for that service.
        m_tServer     = tServer;
        m_tColorAPI   = tColorAPI;
        m_tLocaleAPI  = tLocaleAPI;
        m_tNotifyAPI  = tNotifyAPI;
    }

    /**
     * Get the Channel Handle
     * @return long Channel Handle, or -1 if there is no Color API
     */
    public long getHandle()
    {
        // -1 marks a channel with no Color API, either never supplied or already closed, so
        // callers can test the handle without catching an exception.
        return( (m_tColorAPI == null) ? -1 : m_tColorAPI.getHandle() );
    }

    /**
     * Close the channel.
     * @throws CBFlamingoAPIException
     */
    public void closeChannel() throws CBFlamingoAPIException
    {
        // Closing is idempotent: the first call shuts the service down and clears the reference,
        // and later calls find null and do nothing. Only the Color API is closed here; the Locale
        // and Notify APIs stay set after this method returns.
        if( m_tColorAPI != null )
        {
            ((CBFlamColorAPIBase)m_tColorAPI).closeService();
            // Clearing the reference makes every later Color API call fail through
            // validateColorAPI with the no-session exception, and makes getHandle return -1.
            m_tColorAPI = null;
        }
    }

    /**
     * Get the Color API
     * @return CBFlamColorAPIIntf
     */
    public CBFlamColorAPIIntf getColorAPI()
    {
        // This may return null before any Color API was supplied or after closeChannel, so callers
        // that use the result directly must check for null themselves.
        return( m_tColorAPI );
    }

    /**
     * Get the Locale API
     * @return CBFlamLocaleAPIIntf
     */
    public CBFlamLocaleAPIIntf getLocaleAPI()
    {
        // This may return null when no Locale API was supplied to the constructor.
        return( m_tLocaleAPI );
    }

    /**
     * Get the Notify API
     * @return CBFlamNotifyAPIIntf
     */
    public CBFlamNotifyAPIIntf getNotifyAPI()
    {
        // This may return null when no Notify API was supplied to the constructor.
        return( m_tNotifyAPI );
    }

    /**
     * Get a Localized String
     * @param sKey The String Key
     * @return The Localized String
     * @throws CBFlamingoAPIException
     */
    public String getLocalizedValue( String sKey ) throws CBFlamingoAPIException
    {
        // The Locale API is checked first, so a channel without a Locale API throws the no-session
        // exception before any lookup is attempted.
        validateLocaleAPI();
        return( m_tLocaleAPI.getLocalizedValue( sKey ) );
    }

    /* ***************************************************************************
     *    Notify API
     ******************************************************************************/

    /**
     * Get the Event
     * @return Vector
     * @throws CBFlamingoAPIException
     */
    public Vector getEvent() throws CBFlamingoAPIException
    {
        // The Notify API is checked first, so a channel without a Notify API throws the no-session
        // exception before any event is fetched.
        validateNotifyAPI();
        return( m_tNotifyAPI.getEvent() );
    }
  
    /**
     * Register the Event
     * @param iEventClass Event Class
     * @throws CBFlamingoAPIException
     */
    public void registerEvent( int iEventClass ) throws CBFlamingoAPIException
    {
        // The Notify API is checked before registering, so a missing service surfaces as the
        // no-session exception.
        validateNotifyAPI();
        m_tNotifyAPI.registerEvent( iEventClass );
    }
  
    /**
     * DeRegister the Event
     * @param iEventClass Event Class
     * @throws CBFlamingoAPIException
     */
    public void deRegisterEvent( int iEventClass ) throws CBFlamingoAPIException
    {
        // The Notify API is checked before deregistering, so a missing service surfaces as the
        // no-session exception.
        validateNotifyAPI();
        m_tNotifyAPI.deRegisterEvent( iEventClass );
    }
  


    /* ***************************************************************************
     *    Color API
     ******************************************************************************/

    /**
     * Get the Device Attributes
     * @return Vector
     * @throws CBFlamingoAPIException
     */
    public Vector getDeviceAttributes() throws CBFlamingoAPIException
    {
        // From here on, each Color API method first checks the service and then passes its
        // arguments through unchanged, so validation of keys, vectors and arrays is left to the
        // Color API.
        validateColorAPI();
        return( m_tColorAPI.getDeviceAttributes() );
    }
  
    /**
     * Get the Calibration Global Settings
     * @return Vector
     * @throws CBFlamingoAPIException
     */
    public Vector getCalibGlobalSettings() throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.getCalibGlobalSettings() );
    }
    
    /**
     * Get the Paper Sizes
     * @return Vector
     * @throws CBFlamingoAPIException
     */
    public Vector getPaperSizes() throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.getPaperSizes() );
    }
  
    /**
     * Get the Paper Trays
     * @return Vector
     * @throws CBFlamingoAPIException
     */
    public Vector getPaperTrays() throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.getPaperTrays() );
    }
    
    /**
     * Get the Page Orientations
     * @return Vector
     * @throws CBFlamingoAPIException
     */
    public Vector getPageOrientations() throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.getPageOrientations() );
    }
  
    /**
     * Get the Instrument Print Options
     * @param tOpts Options
     * @return Vector
     * @throws CBFlamingoAPIException
     */
    public Vector getInstrumentPrintOptions( Vector tOpts ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.getInstrumentPrintOptions( tOpts ) );
    }
    
    /**
     * Get the Instrument Scan DPI
     * @param tInstrKey Instrument Key
     * @return Vector
     * @throws CBFlamingoAPIException
     */
    public Vector getInstrumentScanDPIs( CBFlamingoKey tInstrKey ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.getInstrumentScanDPIs( tInstrKey ) );
    }
    
    /**
     * Get the Measurement Method List
     * @return Vector
     * @throws CBFlamingoAPIException
     */
    public Vector getMeasurementMethodList() throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.getMeasurementMethodList() );
    }
 
    /**
     * Get the Default Measurement Method
     * @return CBFlamingoKey
     * @throws CBFlamingoAPIException
     */
    public CBFlamingoKey getDefaultMeasMethod() throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.getDefaultMeasMethod() );
    }
 
    /**
     * Get the Settings Group List
     * @return Vector
     * @throws CBFlamingoAPIException
     */
    public Vector getSettingsGroupList() throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.getSettingsGroupList() );
    }
 
    /**
     * Get the Default Settings Group
     * @return CBFlamingoKey
     * @throws CBFlamingoAPIException
     */
    public CBFlamingoKey getDefaultSettingsGroup() throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.getDefaultSettingsGroup() );
    }
 
    /**
     * Do Profile Lock
     * @param tICCOutProfileKey ICC Out Profile Key
     * @param tLoadOpts Load Options
     * @throws CBFlamingoAPIException
     */
    public void doProfileLock( CBFlamingoKey tICCOutProfileKey, Vector tLoadOpts ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        m_tColorAPI.doProfileLock( tICCOutProfileKey, tLoadOpts );
    }
  
    /**
     * Load Meassurement Settings 
     * @param tMeasName Measurement Name
     * @return Vector
     * @throws CBFlamingoAPIException
     */
    public Vector loadMeasSettings( CBFlamingoKey tMeasName ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.loadMeasSettings( tMeasName ) );
    }
  
    /**
     * Save Meassurement Settings 
     * @param tMeasName Measurement Name
     * @param tSaveOpts Save Options
     * @param tSaveData Save Data
     * @return CBFlamingoKey
     * @throws CBFlamingoAPIException
     */
    public CBFlamingoKey saveMeasSettings( CBFlamingoKey tMeasName, Vector tSaveOpts, Vector tSaveData ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.saveMeasSettings( tMeasName, tSaveOpts, tSaveData ) );
    }
  
    /**
     * Get the Measurement Dataname of the <key, value> pair list.
     * @param tSettingsGroupKeys   Settings Group Keys
     * @return the Dataname Key
     * @throws CBFlamingoAPIException
     */
    public CBFlamingoKey getMeasDataname( Vector tSettingsGroupKeys ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.getMeasDataname( tSettingsGroupKeys ) );
    }
  
    /**
     * Get the Setting Group of the indicated Dataname.
     * @param tDatanameKey Dataname Key
     * @return Vector
     * @throws CBFlamingoAPIException
     */
    public Vector getDatanameSettingGroups( CBFlamingoKey tDatanameKey ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.getDatanameSettingGroups( tDatanameKey ) );
    }
  
    /**
     * Get the Measurement Info.
     * @param tSettingsGroupKey Settings Group Key
     * @return Vector
     * @throws CBFlamingoAPIException
     */
    public Vector getMeasInfo( CBFlamingoKey tSettingsGroupKey ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.getMeasInfo( tSettingsGroupKey ) );
    }
  
    /**
     * Load Measurement Data
     * @param tSettingsGroupKey Settings Group Key
     * @param tLoadOpts Load Options
     * @return CBFlamingoData 
     * @throws CBFlamingoAPIException
     */
    public CBFlamingoData loadMeasData( CBFlamingoKey tSettingsGroupKey, Vector tLoadOpts ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.loadMeasData( tSettingsGroupKey, tLoadOpts ) );
    }

    /**
     * Save Measurement Data
     * @param tMeasName Measurement Name Key
     * @param tSaveOpts Save Options
     * @param tData Data
     * @return CBFlamingoKey
     * @throws CBFlamingoAPIException
     */
    public CBFlamingoKey saveMeasData( CBFlamingoKey tMeasName, Vector tSaveOpts, Vector tData ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.saveMeasData( tMeasName, tSaveOpts, tData ) );
    }

    /**
     * Load Measurement Data From Dataname
     * @param tDatanameKey Dataname Key
     * @return CBFlamingoData 
     * @throws CBFlamingoAPIException
     */
    public CBFlamingoData loadMeasFromDataname( CBFlamingoKey tDatanameKey ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.loadMeasFromDataname( tDatanameKey ) );
    }

    /**
     * Save Measurement Data As A Dataname
     * @param tDatanameKey Dataname Key
     * @param tData Data
     * @return CBFlamingoKey
     * @throws CBFlamingoAPIException
     */
    public CBFlamingoKey saveMeasAsDataname( CBFlamingoKey tDatanameKey, Vector tData ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.saveMeasAsDataname( tDatanameKey, tData ) );
    }
  
    /**
     * Apply Measurement Data
     * @param tMeasNameKey Measurement Name Key
     * @throws CBFlamingoAPIException
     */
    public void applyMeasData( CBFlamingoKey tMeasNameKey ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        m_tColorAPI.applyMeasData( tMeasNameKey );
    }

    /**
     * Apply Custom Data
     * @param tKey1
     * @param tKey2
     * @param idClass
     * @throws CBFlamingoAPIException
     */
    public void applyCustomData( CBFlamingoKey tKey1, CBFlamingoKey tKey2, int idClass ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        m_tColorAPI.applyCustomData( tKey1, tKey2, idClass );
    }

    /**
     * Revert Measurement Data
     * @param tMeasNameKey Measurement Name Key
     * @throws CBFlamingoAPIException
     */
    public void revertMeasData( CBFlamingoKey tMeasNameKey ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        m_tColorAPI.revertMeasData( tMeasNameKey );
    }
  
    /**
     * Revert Custom Data
     * @param tKey1
     * @param tKey2
     * @param idClass
     * @throws CBFlamingoAPIException
     */
    public void revertCustomData( CBFlamingoKey tKey1, CBFlamingoKey tKey2, int idClass ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        m_tColorAPI.revertCustomData( tKey1, tKey2, idClass );
    }
  
    /**
     * Restore Measurement Data
     * @param tMeasNameKey Measurement Name Key
     * @throws CBFlamingoAPIException
     */
    public void restoreMeasData( CBFlamingoKey tMeasNameKey ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        m_tColorAPI.restoreMeasData( tMeasNameKey );
    }
  
    /**
     * Print the Measurement Page
     * @param tInstrKey Instrument Key
     * @param sPageType Page Type
     * @param tDatanameKey Dataname Key
     * @param tPPDOpts PPD Options
     * @param tPrintOpts Print Options
     * @return String
     * @throws CBFlamingoAPIException
     */
    public String printMeasPage( CBFlamingoKey tInstrKey, 
                               String sPageType, 
                               CBFlamingoKey tDatanameKey, 
                               Vector tPPDOpts, 
                               Vector tPrintOpts 
                               ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.printMeasPage( tInstrKey, sPageType, tDatanameKey, tPPDOpts, tPrintOpts ) );
    }
  
    /**
     * Scan Measurements
     * @param tInstrument Instrument Key
     * @return Vector
     * @throws CBFlamingoAPIException
     */
    public Vector scanMeasurements( CBFlamingoKey tInstrument ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.scanMeasurements( tInstrument ) );
    }
  
    /**
     * Load Target Data
     * @param tICCOutProfileKey ICC Out Profile Key
     * @param tLoadOpts Load Options
     * @return CBFlamingoData
     * @throws CBFlamingoAPIException
     */
    public CBFlamingoData loadTargData( CBFlamingoKey tICCOutProfileKey, Vector tLoadOpts ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.loadTargData( tICCOutProfileKey, tLoadOpts ) );
    }
  
    /**
     * Save Target Data
     * @param tICCOutProfileKey ICC Out Profile Key
     * @param tSaveOpts Save Options
     * @param tData Data
     * @return CBFlamingoKey 
     * @throws CBFlamingoAPIException
     */
    public CBFlamingoKey saveTargData( CBFlamingoKey tICCOutProfileKey, Vector tSaveOpts, Vector tData ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.saveTargData( tICCOutProfileKey, tSaveOpts, tData ) );
    }
  
    /**
     * Load Simulation GLOB Data
     * @param tICCSimProfileKey ICC Simulation Profile Key
     * @param tLoadOpts
     * @return CBFlamingoData
     * @throws CBFlamingoAPIException
     */
    public CBFlamingoData loadSimGLOBData( CBFlamingoKey tICCSimProfileKey, Vector tLoadOpts ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.loadSimGLOBData( tICCSimProfileKey, tLoadOpts ) );
    }
  
    /**
     * Save Simulation GLOB Data
     * @param tICCSimProfileKey ICC Simulation Profile Key
     * @param tSaveOpts Save Options
     * @param tData Data
     * @return CBFlamingoKey
     * @throws CBFlamingoAPIException
     */
    public CBFlamingoKey saveSimGLOBData( CBFlamingoKey tICCSimProfileKey, Vector tSaveOpts, Vector tData ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.saveSimGLOBData( tICCSimProfileKey, tSaveOpts, tData ) );
    }
  
    /**
     * Load Simulation FAST Data
     * @param tICCSimProfileKey ICC Simulation Profile Key
     * @param tICCOutProfileKey ICC Out Profile Key
     * @param tLoadOpts
     * @return CBFlamingoData
     * @throws CBFlamingoAPIException
     */
    public CBFlamingoData loadSimFASTData( CBFlamingoKey tICCSimProfileKey, CBFlamingoKey tICCOutProfileKey, Vector tLoadOpts ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.loadSimFASTData( tICCSimProfileKey, 
                                             tICCOutProfileKey, 
                                             tLoadOpts ) 
                                           );
    }
  
    /**
     * Save Simulation FAST Data
     * @param tICCSimProfileKey ICC Simulation Profile Key
     * @param tICCOutProfileKey ICC Out Profile Key
     * @param tSaveOpts Save Options
     * @param tData Data
     * @return CBFlamingoKey
     * @throws CBFlamingoAPIException
     */
    public CBFlamingoKey saveSimFASTData( CBFlamingoKey tICCSimProfileKey, 
                                CBFlamingoKey tICCOutProfileKey, 
                                Vector tSaveOpts, 
                                Vector tData 
                                ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.saveSimFASTData( tICCSimProfileKey, 
                                           tICCOutProfileKey, 
                                           tSaveOpts, 
                                           tData 
                                           ) );
    }
  
    /**
     * Load Simulation BETR Data
     * @param tICCSimProfileKey ICC Simulation Profile Key
     * @param tICCOutProfileKey ICC Out Profile Key
     * @param tLoadOpts
     * @return CBFlamingoData
     * @throws CBFlamingoAPIException
     */
    public CBFlamingoData loadSimBETRData( CBFlamingoKey tICCSimProfileKey, CBFlamingoKey tICCOutProfileKey, Vector tLoadOpts ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.loadSimBETRData( tICCSimProfileKey, 
                        tICCOutProfileKey, 
                        tLoadOpts ) 
                        );
    }
  
    /**
     * Save Simulation BETR Data
     * @param tICCSimProfileKey ICC Simulation Profile Key
     * @param tICCOutProfileKey ICC Out Profile Key
     * @param tSaveOpts Save Options
     * @param tData Data
     * @return CBFlamingoKey
     * @throws CBFlamingoAPIException
     */
    public CBFlamingoKey saveSimBETRData( CBFlamingoKey tICCSimProfileKey, 
                                CBFlamingoKey tICCOutProfileKey, 
                                Vector tSaveOpts, 
                                Vector tData 
                                ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.saveSimBETRData( tICCSimProfileKey, 
                                           tICCOutProfileKey, 
                                           tSaveOpts, 
                                           tData 
                                           ) );
    }
  
    /**
     * Load Simulation S4X4 Data
     * @param tICCSimProfileKey ICC Simulation Profile Key
     * @param tICCOutProfileKey ICC Out Profile Key
     * @param tLoadOpts
     * @return CBFlamingoData
     * @throws CBFlamingoAPIException
     */
    public CBFlamingoData loadSimS4X4Data( CBFlamingoKey tICCSimProfileKey, CBFlamingoKey tICCOutProfileKey, Vector tLoadOpts ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.loadSimS4X4Data( tICCSimProfileKey, 
                        tICCOutProfileKey, 
                        tLoadOpts ) 
                        );
    }
  
    /**
     * Save Simulation S4X4 Data
     * @param tICCSimProfileKey ICC Simulation Profile Key
     * @param tICCOutProfileKey ICC Out Profile Key
     * @param tSaveOpts Save Options
     * @param tData Data
     * @return CBFlamingoKey
     * @throws CBFlamingoAPIException
     */
    public CBFlamingoKey saveSimS4X4Data( CBFlamingoKey tICCSimProfileKey, 
                                CBFlamingoKey tICCOutProfileKey, 
                                Vector tSaveOpts, 
                                Vector tData 
                                ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.saveSimS4X4Data( tICCSimProfileKey, 
                                           tICCOutProfileKey, 
                                           tSaveOpts, 
                                           tData 
                                           ) );
    }
  
    /**
     * Load Simulation DEFG Data
     * @param tICCSimProfileKey ICC Simulation Profile Key
     * @param tICCOutProfileKey ICC Out Profile Key
     * @param tLoadOpts
     * @return CBFlamingoData
     * @throws CBFlamingoAPIException
     */
    public CBFlamingoData loadSimDEFGData( CBFlamingoKey tICCSimProfileKey, CBFlamingoKey tICCOutProfileKey, Vector tLoadOpts ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.loadSimDEFGData( tICCSimProfileKey, tICCOutProfileKey, tLoadOpts ) );
    }
  
    /**
     * Save Simulation DEFG Data
     * @param tICCSimProfileKey ICC Simulation Profile Key
     * @param tICCOutProfileKey ICC Out Profile Key
     * @param tSaveOpts Save Options
     * @param tData Data
     * @return CBFlamingoKey
     * @throws CBFlamingoAPIException
     */
    public CBFlamingoKey saveSimDEFGData( CBFlamingoKey tICCSimProfileKey, 
                                CBFlamingoKey tICCOutProfileKey, 
                                Vector tSaveOpts, 
                                Vector tData 
                                ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.saveSimDEFGData( tICCSimProfileKey, 
                                           tICCOutProfileKey, 
                                           tSaveOpts, 
                                           tData 
                                           ) );
    }
  
    /**
     * Get Comparison Page List
     * @return Vector
     * @throws CBFlamingoAPIException
     */
    public Vector getComparisonPageList() throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.getComparisonPageList() );
    }
  
    /**
     * Print Comparison Page 
     * @param tPage 
     * @param tPPDOpts
     * @param tPrintOpts
     * @param tProfileOpts
     * @return String
     * @throws CBFlamingoAPIException
     */
    public String printComparisonPage( CBFlamingoKey tPage, Vector tPPDOpts, Vector tPrintOpts, Vector tProfileOpts ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.printComparisonPage( tPage, tPPDOpts, tPrintOpts, tProfileOpts ) );
    }
  
    /**
     * Get User Page List
     * @return Vector
     * @throws CBFlamingoAPIException
     */
    public Vector getUserPageList() throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.getUserPageList() );
    }
  
    /**
     * Print User Page 
     * @param tPage
     * @param tPPDOpts
     * @param tPrintOpts
     * @param tProfileOpts
     * @return String
     * @throws CBFlamingoAPIException
     */
    public String printUserPage( CBFlamingoKey tPage, Vector tPPDOpts, Vector tPrintOpts, Vector tProfileOpts ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.printUserPage( tPage, tPPDOpts, tPrintOpts, tProfileOpts ) );
    }
  
    /**
     * Scan Page 
     * @param tInstr Instrument Key
     * @param sInstrDPI 
     * @param sPageType
     * @param tSettingsGrpKey
     * @param tPrintOpts
     * @param tDSPrintOpts
     * @param tPPDOpts
     * @param isMeasurementPage
     * @return Vector
     * @throws CBFlamingoAPIException
     */
    public Vector scanPage( CBFlamingoKey tInstr, 
               String sInstrDPI, 
               String sPageType,
               CBFlamingoKey tSettingsGrpKey,
               Vector tPrintOpts,
               Vector tDSPrintOpts,
               Vector tPPDOpts,
               boolean isMeasurementPage
               ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.scanPage( tInstr, 
                                      sInstrDPI, 
                                      sPageType, 
                                      tSettingsGrpKey, 
                                      tPrintOpts, 
                                      tDSPrintOpts, 
                                      tPPDOpts, 
                                      isMeasurementPage 
                                    )
              );
    }
  
    /**
     * Scan Status 
     * @param iScanHandle Scan Handle
     * @return Vector
     * @throws CBFlamingoAPIException
     */
    public Vector scanStatus( int iScanHandle ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.scanStatus( iScanHandle ) );
    }
     
    /**
     * Scan Cancel 
     */
    public void scanCancel( int iScanHandle ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        m_tColorAPI.scanCancel( iScanHandle );
    }
     
    /**
     * Get the Global Setting for the ICC Profile
     */
    public Vector getICCGlobalSettings() throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.getICCGlobalSettings() );
    }
     
    /**
     * Set the Global Setting for the ICC Profile
     */
    public void setICCGlobalSettings( Vector tDataList ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        m_tColorAPI.setICCGlobalSettings( tDataList );
    }
     
    /**
     * Get the properties of an ICC Profile Group
     */
    public Vector getICCProfileGroupProperties( CBFlamingoKey tProfileGroup ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.getICCProfileGroupProperties( tProfileGroup ) );
    }
     
    /**
     * Set the properties of an ICC Profile Group
     */
    public void setICCProfileGroupProperties( CBFlamingoKey tGroup, Vector tPropertyList ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        m_tColorAPI.setICCProfileGroupProperties( tGroup, tPropertyList );
    }
     
    /**
     * Get the default ICC Profile of a Group
     */
    public Vector getDefaultICCProfile( CBFlamingoKey tGroup ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.getDefaultICCProfile( tGroup ) );
    }
     
    /**
     * Set the default ICC Profile of a Group
     */
    public int setDefaultICCProfile( CBFlamingoKey tGroup, Vector tPropertyList ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.setDefaultICCProfile( tGroup, tPropertyList ) );
    }
     
    /**
     * Get the list of ICC Profile Groups
     */
    public Vector getICCProfileGroupList() throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.getICCProfileGroupList() );
    }
     
    /**
     * Get the list of ICC Profiles of a specific Group
     * @return Vector
     */
    public Vector getICCProfileList( CBFlamingoKey tProfileGroup ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.getICCProfileList( tProfileGroup ) );
    }
     
    /**
     * Get the settings of an ICC Profile of a specific Group
     */
    public Vector getICCProfileSettings( CBFlamingoKey tProfile, CBFlamingoKey tGroup ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.getICCProfileSettings( tProfile, tGroup ) );
    }
     
    /**
     * Set the settings of an ICC Profile
     */
    public void setICCProfileSetting( CBFlamingoKey tProfile, CBFlamingoKey tGroup, Vector tSettings ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        m_tColorAPI.setICCProfileSetting( tProfile, tGroup, tSettings );
    }
     
    /**
     * Get the profile header of an ICC Profile
     * @throws CBFlamingoAPIException
     */
    public Vector getICCProfileHeaderInfo( CBFlamingoKey tProfile, CBFlamingoKey tGroup ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.getICCProfileHeaderInfo( tProfile, tGroup ) );
    }
     
    /**
     * Set the profile header of an ICC Profile
     * @throws CBFlamingoAPIException
     */
    public void setICCProfileHeaderInfo( CBFlamingoKey tProfile, CBFlamingoKey tGroup, Vector tHeaderInfo ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        m_tColorAPI.setICCProfileHeaderInfo( tProfile, tGroup, tHeaderInfo );
    }
     
    /**
     * Save an ICC Profile
     * @throws CBFlamingoAPIException
     */
    public CBFlamingoKey saveICCProfile( CBFlamingoKey tGroup, String sDesc, String sOriginalName, Vector tProfileData ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.saveICCProfile( tGroup, sDesc, sOriginalName, tProfileData ) );
    }
     
    /**
     * Load an ICC Profile and return the data.
     * @throws CBFlamingoAPIException
     */
    public Vector loadICCProfile( CBFlamingoKey tProfile ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.loadICCProfile( tProfile ) );
    }
     
    /**
     * Delete an ICC Profile.
     * @throws CBFlamingoAPIException
     */
    public void deleteICCProfile( CBFlamingoKey tProfile ) throws CBFlamingoAPIException
    { 
        validateColorAPI();
        m_tColorAPI.deleteICCProfile( tProfile );
    }
     
    /**
     * Rename an ICC Profile.
     * @throws CBFlamingoAPIException
     */
    public void renameICCProfile( CBFlamingoKey tProfile, String sNewDesc ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        m_tColorAPI.renameICCProfile( tProfile, sNewDesc );
    } 
    
    /**
     * Create an ICC Profile
     * @throws CBFlamingoAPIException
     */
    public CBFlamingoKey createICCProfile( CBFlamingoKey tGroup, 
                                    String sDesc, 
                                    String sOriginalName, 
                                    CBFlamingoKey tOriginalProfile 
                                    ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.createICCProfile( tGroup, 
                            sDesc, 
                            sOriginalName, 
                            tOriginalProfile 
                            ) );
    } 
    
    /**
     * Get a Color Engine Property
     * @param sKey The Key String to access the engine property required
     * @return The Property String
     * @throws CBFlamingoAPIException
     */
    public String getProperty( String sKey ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.getProperty( sKey ) );
    } 
    
    /**
     * Get a Vector of Properties
     * @param sKey The Key String to access the engine property required
     * @return The Property Array
     * @throws CBFlamingoAPIException
     */
    public Vector getProperties( String sKey ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.getProperties( sKey ) );
    } 
    
    /**
     * Get a Vector of keys in the Property Table
     * @param sKey The Key String to access the engine property use as an access key
     * @return The Property Array
     * @throws CBFlamingoAPIException
     */
    public Vector getList( String sKey ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.getList( sKey ) );
    } 
    
    /**
     * Set a Color Engine Property
     * @param sKey      - The Key String to access the Color Server property required
     * @param sProperty - The engine Property String
     * @throws CBFlamingoAPIException
     */
    public void setProperty( String sKey, String sProperty ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        m_tColorAPI.setProperty( sKey, sProperty );
    } 
    
    /**
     * Set a Vector of Properties
     * @param sKey       - The Key String to access the engine property use as an access key
     * @param tSetttings - The Property Array
     * @throws CBFlamingoAPIException
     */
    public void setProperties( String sKey, Vector tSetttings ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        m_tColorAPI.setProperties( sKey, tSetttings );
    } 
    
    /**
     * Get whether a Property option is valid
     * @param sKey - The Key to access the valid Property option required
     * @return The valid option flag
     * @throws CBFlamingoAPIException
     */
    public boolean isValidProperty( String sKey ) throws CBFlamingoAPIException
    {
        validateColorAPI();
        return( m_tColorAPI.isValidProperty( sKey ) );
    } 
    
    /**
     * Validate if Color API exists
     * @throws CBFlamingoAPIException
     */
    public void validateColorAPI() throws CBFlamingoAPIException
    {
        // This guard runs before every Color API delegation below except the proofer methods,
        // turning a missing or closed service into a CBFlamingoAPIException instead of a
        // NullPointerException.
        if( m_tColorAPI == null )
            throwNoSessionException();
    }

    /**
     * Validate if Locale API exists
     * @throws CBFlamingoAPIException
     */
    public void validateLocaleAPI() throws CBFlamingoAPIException
    {
        // The Locale API is never cleared by closeChannel, so this check fails only when no Locale
        // API was passed to the constructor.
        if( m_tLocaleAPI == null )
            throwNoSessionException();
    }

    /**
     * Validate if Notify API exists
     * @throws CBFlamingoAPIException
     */
    public void validateNotifyAPI() throws CBFlamingoAPIException
    {
        // The Notify API is never cleared by closeChannel, so this check fails only when no Notify
        // API was passed to the constructor.
        if( m_tNotifyAPI == null )
            throwNoSessionException();
    }
    
    /**
     * throw no session exception
     * @throws CBFlamingoAPIException always
     */
    public void throwNoSessionException() throws CBFlamingoAPIException
    {
        // Every missing-service case (Color, Locale or Notify) raises this one exception with code
        // 21001 and an empty message, so callers cannot tell from the exception which service was
        // absent.
        throw( new CBFlamingoAPIException(  this,
                        21001,
                        null,
                        "" ) );
    }
    

  /* ***************************************************************************
   *    Color Management
   ******************************************************************************/

  
  /**
   * Set Color Server MTData
   * @param tKey Key
   * @param tlist MTData Keywords formatted a <key, value> pair
   * @param spec MT Conversion Spec 
   */
  public CBFlamingoKey setMTData( CBFlamingoKey tKey, Vector tlist, CBMTCnvrSpec spec) throws CBFlamingoAPIException
  {
      // The key, keyword list and conversion spec are passed through without being checked; only
      // the presence of the Color API is checked here.
      validateColorAPI();
      return( m_tColorAPI.setMTData(tKey, tlist, spec ) );
  }
  
  /**
   * Get Color Server MTData
   * @param part The Part of the MT Data specified by the CBMTDataPart class
   * @param spec MT Conversion Spec
   * @return Vector MTData Keywords formatted a <key, value> pair
   */
  public Vector getMTData( CBMTDataPart part, CBMTCnvrSpec spec ) throws CBFlamingoAPIException
  {
      validateColorAPI();
      return( m_tColorAPI.getMTData(part, spec ) );
  }
  
  /**
   * SpotColor Set Output Profile 
   * @param tICCOutProfileKey CBFlamingoKey
   */
  public void spotColorSetOutputProfile( 
          CBFlamingoKey tICCOutProfileKey   // Dataname
          ) throws CBFlamingoAPIException
  {
      validateColorAPI();
      m_tColorAPI.spotColorSetOutputProfile( 
              tICCOutProfileKey    // Dataname
              );
  }

  /**
   *  OpenSpotTable
   *
   * @param tNameColorKey Dataname CBFlamingoKey
   * @throws CBFlamingoAPIException
   */
  public void openSpotTable( CBFlamingoKey tNameColorKey // Dataname
          ) throws CBFlamingoAPIException
  {
      validateColorAPI();
      m_tColorAPI.openSpotTable( tNameColorKey );
  }
 
  /**
   *  Get whether the spot colors' table is opened
   *
   * @param tNameColorKey Dataname CBFlamingoKey
   * @return boolean
   * @throws CBFlamingoAPIException
   */
  public boolean isSpotTableOpened( CBFlamingoKey tNameColorKey // Dataname
         ) throws CBFlamingoAPIException
  {
      validateColorAPI();
      return( m_tColorAPI.isSpotTableOpened( tNameColorKey ) );
  }

  /**
   * Delete Swatches
   *
   * @param tNameColorKey Dataname CBFlamingoKey
   * @param tData Spot Color Data CBSpotData[]
   * @throws CBFlamingoAPIException
   */
  public void deleteSwatches( CBFlamingoKey tNameColorKey, // Dataname
         CBSpotData[] tData 
          ) throws CBFlamingoAPIException
  {
      validateColorAPI();
      m_tColorAPI.deleteSwatches( tNameColorKey, tData );
  }

  /**
   * Get NameColor Table Priority List
   *
   * @return Vector
   * @throws CBFlamingoAPIException
   */
  public Vector getSpotTablePriorityList() throws CBFlamingoAPIException
  {
      validateColorAPI();
      return( m_tColorAPI.getSpotTablePriorityList() );
  }


  /**
   * Set NameColor Table Priority List
   *
   * @param pList String[]
   * @throws CBFlamingoAPIException
   */
  public void setSpotTablePriority( String[] pList) throws CBFlamingoAPIException
  {
      validateColorAPI();
      m_tColorAPI.setSpotTablePriority( pList );
  }

  /**
   * Convert to Lab value to CMYK
   *
   * @param tData int[][]
   * @return Vector CMYK values
   * @throws CBFlamingoAPIException
   */
  public Vector Lab_to_CMYK( int[][] tData) throws CBFlamingoAPIException
  {
      // The Lab array is forwarded as is; this method does not check its shape or value ranges.
      validateColorAPI();
      return( m_tColorAPI.Lab_to_CMYK( tData ) );
  }

  /**
   * Convert to CMYK value to LAB
   *
   * @param tData short[][]
   * @return Vector LAB values
   * @throws CBFlamingoAPIException
   */
  public Vector CMYK_to_Lab( short[][] tData) throws CBFlamingoAPIException
  {
      // The CMYK array is forwarded as is; this method does not check its shape or value ranges.
      validateColorAPI();
      return( m_tColorAPI.CMYK_to_Lab( tData ) );
  }
  /**
   * Revert Color Table
   *
   * @param tNameColorKey Dataname CBFlamingoKey
   * @param method int
   * @throws CBFlamingoAPIException
   */
  public void revertColorTable( CBFlamingoKey tNameColorKey, // Dataname
                                int method ) throws CBFlamingoAPIException
  {
      validateColorAPI();
      m_tColorAPI.revertColorTable( tNameColorKey, method );
  }
  
  /**
   * Get Swatches
   *
   * @param tNameColorKey Dataname CBFlamingoKey
   * @param tData Spot Color Data CBSpotData[]
   * @return Vector
   * @throws CBFlamingoAPIException
   */
  public Vector getSwatches( CBFlamingoKey tNameColorKey, // Dataname
                             CBSpotData[] tData ) throws CBFlamingoAPIException 
  {
      validateColorAPI();
      return( m_tColorAPI.getSwatches( tNameColorKey, tData ) );
  }

  /**
   * Add New Swatch
   *
   * @param tNameColorKey Dataname CBFlamingoKey
   * @param tName Spotcolor Name String
   * @param Lab Lab values
   * @param cmyk cmyk values
   * @throws CBFlamingoAPIException
   */
  public void addNewSwatch(  CBFlamingoKey tNameColorKey, // Dataname
                             String tName,
                             int[] Lab,
                             short[] cmyk  ) throws CBFlamingoAPIException
  {
      validateColorAPI();
      m_tColorAPI.addNewSwatch(  tNameColorKey, tName, Lab, cmyk  );
  }

  /**
   * Add New Swatches 
   *
   * @param tNameColorKey Dataname CBFlamingoKey
   * @param tName String array of name
   * @param Lab int[][] Lab values
   * @param cmyk short[][] cmyk values
   * @param numberOfSwatches Number of swatches
   * @param index Position of insert into color table
   * @throws CBFlamingoAPIException
   */
  public void addNewSwatchesAt( CBFlamingoKey tNameColorKey, // Dataname
      String[] tName,
      int[][] Lab,
      short[][] cmyk,
      int numberOfSwatches,
      int index ) throws CBFlamingoAPIException
  {
      // numberOfSwatches and index are forwarded as given; this method does not check them against
      // the array lengths or the table size.
      validateColorAPI();
      m_tColorAPI.addNewSwatchesAt( tNameColorKey, tName, Lab, cmyk, numberOfSwatches, index );
  }

  /**
   * Edit Swatches
   *
   * @param tNameColorKey Dataname CBFlamingoKey
   * @param tData Spot Color Data CBSpotData[]
   * @throws CBFlamingoAPIException
   */
  public void editSwatches( 
                             CBFlamingoKey tNameColorKey, // Dataname
                             CBSpotData[] tData
                                                          )  throws CBFlamingoAPIException
  {
      validateColorAPI();
      m_tColorAPI.editSwatches( tNameColorKey, tData );
  }

  /**
   * Create Spot Table 
   *
   * @param tDescriptionKey Description CBFlamingoKey
   * @return CBFlamingoKey
   * @throws CBFlamingoAPIException
   */
  public CBFlamingoKey createSpotTable( CBFlamingoKey tDescriptionKey ) throws CBFlamingoAPIException
  {
      validateColorAPI();
      return( m_tColorAPI.createSpotTable( tDescriptionKey ) );
  }

  /**
   * Close Spot Table
   *
   * @param tNameColorKey Dataname CBFlamingoKey
   * @throws CBFlamingoAPIException
   */
  public void closeSpotTable( 
          CBFlamingoKey tNameColorKey // Dataname
          ) throws CBFlamingoAPIException
  {
      validateColorAPI();
      m_tColorAPI.closeSpotTable( tNameColorKey );
  }

  /**
   * Get All Color Swatches
   *
   * @param tNameColorKey Dataname CBFlamingoKey
   * @param fixUnsigned boolean
   * @return tSQ spot color data 
   * @throws CBFlamingoAPIException
   */
  public Vector getAllColorSwatches( 
             CBFlamingoKey tNameColorKey, // Dataname  
             boolean fixUnsigned
             ) throws CBFlamingoAPIException
  {
      validateColorAPI();
      return( m_tColorAPI.getAllColorSwatches( tNameColorKey, fixUnsigned ) );
  }

  /**
   * Get Subset Patch Variation
   *
   * @param tNameColorKey Dataname CBFlamingoKey
   * @param data tSQ spot color data
   * @param variation_level Variation level
   * @param tintStyle Print style
   * @return Vector tSQ spot color data
   * @throws CBFlamingoAPIException
   */
  public Vector getSubsetPatchVariation( 
                          CBFlamingoKey tNameColorKey, // Dataname 
                          CBSpotData data,                            // tSQ spot color data
                          int variation_level,
                          int tintStyle
                          ) throws CBFlamingoAPIException
  {
      validateColorAPI();
      return( m_tColorAPI.getSubsetPatchVariation( tNameColorKey, data, variation_level, tintStyle ) );
  }

  /**
   * Set Prefix
   *
   * @param tNameColorKey Dataname CBFlamingoKey
   * @param prf Prefix
   * @throws CBFlamingoAPIException
   */
  public void setPrefix( 
          CBFlamingoKey tNameColorKey, // Dataname
          String prf
          ) throws CBFlamingoAPIException
  {
      validateColorAPI();
      m_tColorAPI.setPrefix( tNameColorKey, prf );
  }

  /**
   * Set Suffix
   *
   * @param tNameColorKey Dataname CBFlamingoKey
   * @param suffix Suffix
   * @throws CBFlamingoAPIException
   */
  public void setSuffix( 
          CBFlamingoKey tNameColorKey, // Dataname
          String suffix
          ) throws CBFlamingoAPIException
  {
      validateColorAPI();
      m_tColorAPI.setSuffix( tNameColorKey, suffix );
  }
  
  /**
   * Get Prefices
   *
   * @param tNameColorKey Dataname CBFlamingoKey
   * @return Vector Prefices
   * @throws CBFlamingoAPIException
   */
  public Vector getPrefices( 
          CBFlamingoKey tNameColorKey // Dataname
          ) throws CBFlamingoAPIException
  {
      validateColorAPI();
      return( m_tColorAPI.getPrefices( tNameColorKey ) );
  }

  /**
   * Get Suffices
   *
   * @param tNameColorKey Dataname CBFlamingoKey
   * @return Vector Suffices
   * @throws CBFlamingoAPIException
   */
  public Vector getSuffices( 
          CBFlamingoKey tNameColorKey // Dataname
          ) throws CBFlamingoAPIException
  {
      validateColorAPI();
      return( m_tColorAPI.getSuffices( tNameColorKey ) );
  }

  /**
   * Get Color Count
   *
   * @param tNameColorKey Dataname CBFlamingoKey
   * @return colorcount int Color count
   * @throws CBFlamingoAPIException
   */
  public int getColorCount( 
          CBFlamingoKey tNameColorKey // Dataname
          ) throws CBFlamingoAPIException
  {
      validateColorAPI();
      return( m_tColorAPI.getColorCount( tNameColorKey ) );
  }
  
  /** 
   * Revert Swatches
   *
   * @param tNameColorKey Dataname CBFlamingoKey
   * @param tData CBSpotData[]
   * @param tSpotTableState int
   * @throws CBFlamingoAPIException
   */
  public void revertSwatches( 
          CBFlamingoKey tNameColorKey, // Dataname
          CBSpotData[] tData, // tSQ spot color data
          int tSpotTableState
           ) throws CBFlamingoAPIException
  {
      validateColorAPI();
      m_tColorAPI.revertSwatches( tNameColorKey, tData, tSpotTableState );
  }

  /**
   * Rename Swatches
   *
   * @param tNameColorKey Dataname CBFlamingoKey
   * @param tData CBSpotData[]
   * @param tName String[]
   * @throws CBFlamingoAPIException
   */
  public void renameSwatches ( 
          CBFlamingoKey tNameColorKey, // Dataname
          CBSpotData[] tData, // tSQ spot color data
          String[] tName 
          ) 
      throws CBFlamingoAPIException
  {
      validateColorAPI();
      m_tColorAPI.renameSwatches( tNameColorKey, tData, tName );
  }
  
  /**
   * Reorder Swatches
   *
   * @param tNameColorKey Dataname 
   * @param tOrder String[]
   * @throws CBFlamingoAPIException
   */
  public void reorderSwatches (
          CBFlamingoKey tNameColorKey, // Dataname
          String[] tOrder
          ) 
      throws CBFlamingoAPIException
  {
      validateColorAPI();
      m_tColorAPI.reorderSwatches( tNameColorKey, tOrder );
  }

  /**
   * Save Spot Table State
   *
   * @param tNameColorKey Dataname CBFlamingoKey
   * @throws CBFlamingoAPIException
   */
  public void saveSpotTableState( 
          CBFlamingoKey tNameColorKey // Dataname
           ) 
      throws CBFlamingoAPIException
  {
      validateColorAPI();
      m_tColorAPI.saveSpotTableState( tNameColorKey );
  }
  
  /**
   * Print Spot Table 
   *
   * @param tNameColorKey Dataname CBFlamingoKey
   * @param printAll boolean
   * @param ppd String[]
   * @param withTints boolean
   * @param names String[]
   * @param doc_name Document Name
   * @throws CBFlamingoAPIException
   */
  public void printSpotTable( 
          CBFlamingoKey tNameColorKey, // Dataname  
          boolean printAll,
          String[] ppd,
          boolean withTints,
          String[] names, 
          String doc_name
          ) 
      throws CBFlamingoAPIException
  {
      validateColorAPI();
      m_tColorAPI.printSpotTable( 
              tNameColorKey, 
              printAll, 
              ppd, 
              withTints, 
              names, 
              doc_name 
          );
  }

  /**
   * Print Variations
   *
   * @param tNameColorKey Dataname CBFlamingoKey
   * @param data CBSpotData
   * @param ppd String[]
   * @param gradation_level Gradation level
   * @param method Print style
   * @param doc_name Document Name
   * @throws CBFlamingoAPIException
   */
  public void printVariations( 
          CBFlamingoKey tNameColorKey, // Dataname  
          CBSpotData data,
          String[]  ppd,
          int gradation_level,
          int method,
          String doc_name
          ) 
      throws CBFlamingoAPIException
  {
      validateColorAPI();
      m_tColorAPI.printVariations( 
              tNameColorKey, 
              data, 
              ppd, 
              gradation_level, 
              method, 
              doc_name 
          );
  }
  
  /**
   * Get Color Chart Paper Size
   *
   * @param tPageNameKey Pagename CBFlamingoKey
   * @return Vector
   * @throws CBFlamingoAPIException
   */
  public Vector getSCPaperSizes( 
          CBFlamingoKey tPageNameKey  
          ) 
      throws CBFlamingoAPIException
  {
      validateColorAPI();
      return( m_tColorAPI.getSCPaperSizes( tPageNameKey ) );
  }
  
  /**
   * Get Color Chart Paper Trays
   *
   * @param tPageNameKey Pagename CBFlamingoKey
   * @return Vector
   * @throws CBFlamingoAPIException
   */
  public Vector getSCPaperTrays(  
          CBFlamingoKey tPageNameKey  
          ) 
      throws CBFlamingoAPIException
  {
      validateColorAPI();
      return( m_tColorAPI.getSCPaperTrays( tPageNameKey ) );
  }

  /**
   * Rename NameColor Description Table entry
   *
   * @param tNameColorKey Dataname CBFlamingoKey
   * @param sDescription String
   * @throws CBFlamingoAPIException
   */
  public void renameNamedColor( 
          CBFlamingoKey tNameColorKey,
          String  sDescription
          ) 
      throws CBFlamingoAPIException
  {
      validateColorAPI();
      m_tColorAPI.renameNamedColor( tNameColorKey, sDescription );
  }
  
  /**
   * NamedColor Description Conflict Check
   *
   * @param tDescription  CBFlamingoKey
   * @return boolean
   * @throws CBFlamingoAPIException
   */
  public boolean isNamedColorDescConflicted( 
          CBFlamingoKey tDescription
          ) 
      throws CBFlamingoAPIException
  {
      validateColorAPI();
      return( m_tColorAPI.isNamedColorDescConflicted( tDescription ) );
  }

  /**
   * Get Proofer Paper Simulation State
   * @param device device Id
   * @param propKey property key
   * @return Paper Simulation state
   */
  public boolean getProoferPaperSimuState(String device, String propKey)
  {
          // Unlike the other Color API calls, the proofer methods skip validateColorAPI, so after
          // closeChannel has cleared the Color API they fail with a NullPointerException instead
          // of the no-session CBFlamingoAPIException, and they declare no checked exception.
          return m_tColorAPI.getProoferPaperSimuState(device, propKey);
  }
  
  /**
   * Set Proofer Paper Simulation State
   * @param device device Id
   * @param trueFalse Paper Simulation state
   */
  public void setProoferPaperSimuState(String device, boolean trueFalse)
  {
          // Unguarded like the other proofer methods, so a closed or absent Color API causes a
          // NullPointerException here.
          m_tColorAPI.setProoferPaperSimuState(device, trueFalse);
  }
  
  /**
   * Get Proof Profile List
   * @param device device Id
   * @return list
   */
  public Vector getProofProfileList(String device)
  {
      // Unguarded like the other proofer methods, so a closed or absent Color API causes a
      // NullPointerException here.
      return m_tColorAPI.getProofProfileList(device);
  }
  
  /**
   * Get Proof Profile
   * @param device device Id
   * @param proofType profile type
   * @return Proof Profile
   */
  public String getProofProfile(String device, String proofType)
  {
      // Unguarded like the other proofer methods, so a closed or absent Color API causes a
      // NullPointerException here.
      return m_tColorAPI.getProofProfile(device, proofType);
  }
  
  /**
   * Set Proof Profile
   * @param device device Id
   * @param description profile type
   * @param proofProfileDataName new profile file dataname
   */
  public void setProofProfile(String device, String description, String proofProfileDataName)
  {
      // Unguarded like the other proofer methods, so a closed or absent Color API causes a
      // NullPointerException here.
      m_tColorAPI.setProofProfile(device, description, proofProfileDataName);
  }

}
