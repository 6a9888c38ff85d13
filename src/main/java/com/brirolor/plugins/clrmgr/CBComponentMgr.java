/*
 * Registers the built-in plug-in specs with the EFComponentMgr ancestor and creates plug-in
 * instances from those specs when asked. The constructor builds a fixed sequence of 19 specs. Each
 * spec is given the manager's locale through setInfo and is then added as an internal plug-in.
 * Registration is skipped when the ancestor already reports a list of internal plug-ins.
 * loadInternalPlugIn turns a registered spec into a live instance and binds it back to that spec.
 * Every failure is reported as an EFComponentMgrException whose code shows how far loading got.
 */
package com.brirolor.plugins.clrmgr;

import com.brirolor.plugins.chooser.CHChooserPISpec;
import com.brirolor.plugins.scan.auto.CBAutoCalPISpec;
import com.brirolor.plugins.scan.ccdot4.CBCTPReaderPISpec;
import com.brirolor.plugins.scan.cm1000.CBCM1000PISpec;
import com.brirolor.plugins.scan.colorcal.CBColorCalPISpec;
import com.brirolor.plugins.scan.dtp32.CBDTP32PISpec;
import com.brirolor.plugins.scan.dtp41.CBDTP41PISpec;
import com.brirolor.plugins.scan.es1000.CBEyeOnePISpec;
import com.brirolor.plugins.scan.mt.CBMTPISpec;
import com.brirolor.plugins.scan.reader.CBReaderCalPISpec;
import com.brirolor.plugins.scan.sm.CBSMPISpec;
import com.brirolor.plugins.scan.stub.CBFlamStubScanPISpec;
import com.brirolor.plugins.server.flamingo.CBFlamStubMgr;
import com.brirolor.plugins.server.flamingo.CBFlamSvrPISpec;
import com.brirolor.plugins.server.flamingo.CBFlamingoKey;
import com.brirolor.plugins.uiservice.calib.CBCalibPISpec;
import com.brirolor.plugins.uiservice.clredit.CEColorEditorPISpec;
import com.brirolor.plugins.uiservice.glbset.GLGlobalSetPISpec;
import com.brirolor.plugins.uiservice.iccmgr.ICICCMgrPISpec;
import com.brirolor.plugins.uiservice.spotcolor.SCEditorPISpec;
import com.brirolor.util.compmgr.EFComponentMgr;
import com.brirolor.util.compmgr.EFComponentMgrException;
import com.brirolor.util.compmgr.EFPlugInIntf;
import com.brirolor.util.compmgr.EFPlugInSpec;
import com.brirolor.util.misc.EFDebugUtils;
import com.brirolor.util.misc.EFGlobalErrors;

import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 *  An instance of CBComponentMgr manages the plug-in components.
 *  On construction it registers the built-in plug-ins with its
 *  EFComponentMgr ancestor.
 */
public class CBComponentMgr 
    extends     EFComponentMgr 
{

    // STATIC CONSTANTS

    public  static final String     GROUP_COLORMANAGER = "CLRM";
    /**
     * Group codes are short tags. GROUP_COLORMANAGER and NAME_COLORMANAGER are both "CLRM", so a
     * bare string cannot tell a group from a name unless the caller knows which one it expects.
     */
    public  static final String     GROUP_SERVICEUI    = "SVCU";
    public  static final String     GROUP_SCAN         = "SCAN";
    public  static final String     GROUP_SERVER       = "SERV";
    public  static final String     GROUP_CHOOSER      = "CHSR";
    public  static final String     GROUP_NETPROTOCOL  = "NETP";
    
    /**
     * Placeholder code for a component whose name is not known.
     */
    public  static final String     NAME_UNKNOWN       = "????";

    // Color mgr library name
    public  static final String     NAME_COLORMANAGER       = 
                                        "CLRM"; 

    // Color Book calibration plug-ins
    public  static final String     NAME_CALIB_STANDARD     = "CBST";
    public  static final String     NAME_CALIB_EXPERT       = "CBEX";
    
    // ICCM editor plug-ins
    public  static final String     NAME_ICC_MANAGER        = "ICMI";
    public  static final String     NAME_ICC_EDITOR         = "ICME";
        
    // Global Settings plug-in
    public  static final String     NAME_GL_SETTINGS        = "CSET";
        
    // Spot Color editor plug-in
    public  static final String     NAME_SC_EDITOR          = "SPOT";
    
    // Spectrophotometer plug-ins (scanning devices)
    public static final String      NAME_SCAN_XRITEDTP32    = "XD32";
    /**
     * Scanner names are not all four characters long ("RD200", "SM" and "Eye One" differ), so code
     * that handles them must not assume a fixed width.
     */
    public static final String      NAME_SCAN_XRITEDTP41    = "XD41";
    public static final String      NAME_SCAN_XRITE938      = "X938";
    public static final String      NAME_SCAN_MT            = "RD200";
    public static final String      NAME_SCAN_SM            = "SM";
    public static final String      NAME_SCAN_CCDOT4        = "CTPR";
    public static final String      NAME_SCAN_EYE1          = "Eye One";
    public static final String      NAME_SCAN_CM1000        = "CM1K";
    public static final String      NAME_SCAN_VISUAL        = "MVIS";
    public static final String      NAME_SCAN_AUTOCAL       = "MAUT";
    public static final String      NAME_SCAN_COLORCAL      = "MCLR";
    public static final String      NAME_SCAN_READERCAL     = "MRDR";

    // Data Server plug-ins
    public static final String      NAME_SERV_FLAMINGO      = "FLMG";

    // Chooser plug-ins
    public static final String      NAME_CHSR_VER1          = "VER1";
    
    // Network protocol plug-ins
    public static final String      NAME_PROTO_TCP          = "PTCP";

    // Plug-in property key for measurement methods
    public static final String      PLUGIN_KEY_MEASMETH     = "PKMM";

    // CONSTRUCTORS

    /**
     *  CBComponentMgr() invokes the super constructor and then populates
     *  the super's "registrar" with the built-in plug-ins.
     */
    public CBComponentMgr (Locale tLocale)
        throws EFComponentMgrException
    {
        // The super constructor runs first and sets up the state that getInternalPlugIns() reads
        // below.
        super(tLocale);
    
        // nothing to do if the internal plug-ins are already registered
        if (getInternalPlugIns() != null)
        {
            // Returning here leaves the existing registrations as they are and adds no second copy
            // of any spec.
            return;    
        }

        
        // now populate our registrar with the plugins that we'll host internally
        CHChooserPISpec         tChooserPISpec;
        // Every spec follows the same three steps: construct it, call setInfo with this manager's
        // locale and a null second argument, then add it. Specs are added in source order: the
        // chooser and the colour manager first, then UI services, the data server, and last the
        // scanners.
        tChooserPISpec = new CHChooserPISpec();                 
        tChooserPISpec.setInfo(tLocale, null);
        addInternalPlugIn(tChooserPISpec);
        
        CBClrMgrPISpec          tClrMgrPISpec;
        tClrMgrPISpec = new CBClrMgrPISpec();
        tClrMgrPISpec.setInfo(tLocale, null);
        addInternalPlugIn(tClrMgrPISpec);

        CBCalibPISpec           tCalibPISpec;
        tCalibPISpec  = new CBCalibPISpec();
        tCalibPISpec.setInfo(tLocale, null);                                     
        addInternalPlugIn(tCalibPISpec);

        
        CEColorEditorPISpec     tClrEditPISpec;
        tClrEditPISpec = new CEColorEditorPISpec();                              
        tClrEditPISpec.setInfo(tLocale, null);
        addInternalPlugIn(tClrEditPISpec);
        
      ICICCMgrPISpec          tICCMgrPISpec;
      tICCMgrPISpec = new ICICCMgrPISpec(); 
      tICCMgrPISpec.setInfo(tLocale, null);
      addInternalPlugIn(tICCMgrPISpec);
      
      SCEditorPISpec      tScEditPISpec;
      tScEditPISpec = new SCEditorPISpec();                     
      tScEditPISpec.setInfo(tLocale, null);
      addInternalPlugIn(tScEditPISpec);
        
      GLGlobalSetPISpec  tGlbSetPISpec;
      tGlbSetPISpec = new GLGlobalSetPISpec();                  
      tGlbSetPISpec.setInfo(tLocale, null);                                      
      addInternalPlugIn(tGlbSetPISpec);    
        
      // The Flamingo data server spec is registered after the UI service specs and before every
      // scanner spec.
      CBFlamSvrPISpec         tFlamSvrPISpec;
      tFlamSvrPISpec = new CBFlamSvrPISpec();                  
      tFlamSvrPISpec.setInfo(tLocale, null);
      addInternalPlugIn(tFlamSvrPISpec);
        
      // From here to the end, each spec is a scanning device or a calibration method. They are
      // added in the order written, so a list read back from the registrar may follow this order.
      CBDTP32PISpec           tDTP32PISpec;
      tDTP32PISpec = new CBDTP32PISpec();
      tDTP32PISpec.setInfo(tLocale, null);
      addInternalPlugIn(tDTP32PISpec);
      
      CBMTPISpec             tMTPISpec;
      tMTPISpec = new CBMTPISpec();
      tMTPISpec.setInfo(tLocale, null);
      addInternalPlugIn(tMTPISpec);

      CBSMPISpec             tSMPISpec;
      tSMPISpec = new CBSMPISpec();
      tSMPISpec.setInfo(tLocale, null);
      addInternalPlugIn(tSMPISpec);
            
      CBEyeOnePISpec            tEye1Spec;
      tEye1Spec = new CBEyeOnePISpec();       
      tEye1Spec.setInfo(tLocale, null);                             
      addInternalPlugIn(tEye1Spec);
            
      CBCM1000PISpec           tCM1000PISpec;
      tCM1000PISpec = new CBCM1000PISpec();                      
      tCM1000PISpec.setInfo(tLocale, null);
      addInternalPlugIn(tCM1000PISpec);

      CBAutoCalPISpec            tAutoCalPISpec;
      tAutoCalPISpec = new CBAutoCalPISpec();                        
      tAutoCalPISpec.setInfo(tLocale, null);
      addInternalPlugIn(tAutoCalPISpec);
            
      CBColorCalPISpec          tColorCalPISpec;
      tColorCalPISpec = new CBColorCalPISpec();
      tColorCalPISpec.setInfo(tLocale, null); 
      addInternalPlugIn(tColorCalPISpec);
            
      CBReaderCalPISpec           tReaderCalPISpec;
      tReaderCalPISpec = new CBReaderCalPISpec();
      tReaderCalPISpec.setInfo(tLocale, null);                 
      addInternalPlugIn(tReaderCalPISpec);
            
      // The stub scan spec is set up like the device specs, with a null second argument to
      // setInfo.
      CBFlamStubScanPISpec      tFlamStubScanPISpec;
      tFlamStubScanPISpec = new CBFlamStubScanPISpec();
      tFlamStubScanPISpec.setInfo(tLocale, null);      
      addInternalPlugIn(tFlamStubScanPISpec);
      
      CBDTP41PISpec           tDTP41PISpec;
      tDTP41PISpec = new CBDTP41PISpec();
      tDTP41PISpec.setInfo(tLocale, null);
      addInternalPlugIn(tDTP41PISpec);
      
      CBCTPReaderPISpec       tCTPReaderPISpec;
      tCTPReaderPISpec = new CBCTPReaderPISpec();
      tCTPReaderPISpec.setInfo(tLocale, null);
      addInternalPlugIn(tCTPReaderPISpec);
}

    /**
     *  Creates an instance of the plug-in class of the given spec.
     */
    protected EFPlugInIntf  loadInternalPlugIn(EFPlugInSpec tSpec)
        throws EFComponentMgrException
    {

        // The error code records how far loading got: E_COMPMGR_NOT_FOUND means the spec had no
        // plug-in class, and E_COMPMGR_LOAD_FAILED means the class was found but could not be
        // instantiated or bound.
        int                 iErrCode = EFGlobalErrors.E_COMPMGR_NOT_FOUND;
        EFPlugInIntf        tPlugIn  = null;
        // A spec with no plug-in class leaves tPlugIn null, so the method throws with
        // E_COMPMGR_NOT_FOUND.
        Class               tClass   = tSpec.getPlugInClass();
        if (tClass != null)
        {

            iErrCode = EFGlobalErrors.E_COMPMGR_LOAD_FAILED;
            try
            {
                // newInstance needs an accessible no-argument constructor, and the result must
                // implement EFPlugInIntf for the cast to succeed.
                tPlugIn  = (EFPlugInIntf) tClass.newInstance();

                // The plug-in needs to know which "spec" we're binding it to.
                tPlugIn.setSpec(tSpec);
            }
            catch (InstantiationException e)
            {
                // After this log entry tPlugIn is still null, so control reaches the throw below
                // with E_COMPMGR_LOAD_FAILED.
                EFDebugUtils.dbgMsg("ERROR: can't create plug-in instance, msg=" 
                    + e.getMessage() + " <CBComponentMgr.loadInternalPlugIn()>");
            }
            catch (IllegalAccessException e)
            {
                EFDebugUtils.dbgMsg("ERROR: can't create plug-in instance, msg=" 
                    + e.getMessage() + " <CBComponentMgr.loadInternalPlugIn()>");
            }
                
        }

        // It's an exception if we couldn't load it...
        if (tPlugIn  == null)
        {
            // The message is empty, so only iErrCode tells the two failures apart.
            throwComponentMgrException(iErrCode, "");
        }

        // This point is reached only with a non-null instance that is already bound to tSpec.
        return tPlugIn;
        
    }

    /**
     *  Builds the key/value list of measurement methods of the stub scanner.
     */
    private static Vector   getStubScanProperties()
    {
        
      // Create a vector of properties for io with a stub scanner
        Vector          tProperties = new Vector();
        // The false argument is passed as written, and the Vector it returns is read only through
        // its elements.
        Vector          tKeys       = CBFlamStubMgr.getStubMeasMethodKeys(false);   // default to FALSE
        CBFlamingoKey   tKey;
        Enumeration     tEnum       = tKeys.elements();

        while (tEnum.hasMoreElements())
        {
            tKey = (CBFlamingoKey) tEnum.nextElement();
            // Null keys are skipped, so they add no entry.
            if (tKey != null)
            {
                // The result is a flat list of alternating property key and value. For keys A and
                // B the list is [PKMM, A, PKMM, B], so its size is always even and is 0 when no
                // keys are returned.
                tProperties.addElement(PLUGIN_KEY_MEASMETH);
                tProperties.addElement(tKey.getKey());
            }
        }
        
        return tProperties;

    }

    /**
     * Never returns normally. Callers that must stop on failure can rely on this call ending the
     * method, even though the return type is void.
     */
    private void    throwComponentMgrException(int iErrCode, String sMsg)
        throws  EFComponentMgrException
    {
        throw new EFComponentMgrException(this, iErrCode, null, sMsg);
    }

}
