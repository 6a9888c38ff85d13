/*
 * Prints the calibration page and then drives a retry loop around scanning it. printAutoGrayPage
 * asks getPaperOptions to fill the print options, from a dialog only when the instrument offers
 * several choices, and then prints through CBPrintDoc. scanAutoGrayPage fixes the scan DPI and
 * timeout, read once from channel properties and cached, then shows the instruction dialog on each
 * pass and runs performScan. performScan turns the scan's final status into true, false or an
 * exception: a recoverable error shows a warning and loops, anything else ends the loop with a
 * code. After a successful scan the new data is read back with the old data's spec and kept for
 * getAutoGrayData.
 */
package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.awt.EFErrorDlg;
import com.brirolor.awt.EFStatusDlg;
import com.brirolor.awt.EIMessageBox;
import com.brirolor.awt.EIMultiLineDialog;
import com.brirolor.plugins.scan.CBScanException;
import com.brirolor.plugins.scan.auto.CBAutoResMgr;
import com.brirolor.plugins.server.CBPrintOptions;
import com.brirolor.plugins.server.CBScanInfo;
import com.brirolor.plugins.server.CBScanOptions;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.uiservice.common.CBPrintDlgParams;
import com.brirolor.plugins.uiservice.common.CBPrintDoc;
import com.brirolor.plugins.uiservice.common.CBPrintOptionsDlg;
import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.datasrv.EFServerIntf;
import com.brirolor.util.datasrv.EFServerProperty;
import com.brirolor.util.misc.EFContainerIntf;
import com.brirolor.util.misc.EFErrorMgr;
import com.brirolor.util.misc.EFGlobalErrors;
import com.brirolor.util.misc.EFStringResMgr;
import com.brirolor.util.notify.EFPublisherException;

import java.awt.Frame;
import java.util.Vector;

/**
 * CEAutoGray prints the auto gray page and scans it.
 * 
 * Scanning contains the following steps:
 * 
 * 1. Press OK in the auto gray dialog.
 * 2. Scan the page (CEAutoGrayAction), shown in a status dialog.
 * 3. On a recoverable error show a warning and offer the scan again.
 * 4. On success read the new auto gray data from the channel.
 */


public class CEAutoGray {

    /**
     * getPaperOptions returns these, and printAutoGrayPage passes them through, so a successful
     * print returns 1 and a cancelled paper dialog returns 0.
     */
    public static final int OK_PRESSED = 1;
    public static final int CANCEL_PRESSED = 0;

    /**
     * Results of printAutoGrayPage: 0 is shared with CANCEL_PRESSED, and -1 means the print call
     * failed. AUTOGRAY_SCAN_NOTPERFORMED (1) is returned by scanAutoGrayPage when the instruction
     * dialog is cancelled.
     */
    public static final int PRINTING_ERROR = -1;
    public static final int NO_ERROR = 0;
    public static final int AUTOGRAY_SCAN_NOTPERFORMED = 1;

    // negative codes indicate that the scan failed or was aborted.
    public static final int NON_RECOVERABLE_ERROR = -1;
    /**
     * Returned when the status dialog was not confirmed, which performScan reports as false.
     */
    public static final int AUTOGRAY_SCAN_INTRUPTED = -2;
    
    /**
     * Cached result of the P_INSTR_SCANDPI lookup, filled on the first getScanDPI call and reused
     * afterwards whatever options are passed.
     */
    private EFServerProperty m_DPI;

 /**
  * Thrown by performScan when the scan reports an error status. scanAutoGrayPage catches it apart
  * from EFDataServerException so the user can retry; its message already holds the localized text
  * and the error code.
  */
 static class RecoverableErrorException extends Exception {

    private final CEAutoGray owner;
    public RecoverableErrorException(CEAutoGray owner, String msg) {
        super(msg);
        this.owner = owner;
    }
 }

    private String  m_title = null;
    /**
     * -1 means the timeout has not been read yet; getScanTimeout replaces it on its first call and
     * then returns the cached value.
     */
    private long    m_Timeout = -1;

	private CBPrintDoc        m_printDoc;
    private EFChannelIntf      m_channel;
    private EFServerIntf       m_server;
    private EFContainerIntf    m_container;

    private Frame mainFrame = null;

    private String [] locString = null;
    private String [] commonString = null;
    private String[] errorString = null;

    /**
     * Stays null until a scan completes with OK status.
     */
    private EFDataContainer autoGrayData = null;

 /**
  * Constructor.
  */
 public CEAutoGray(Frame f, EFChannelIntf tChannel, EFContainerIntf tContainer,
                    EFServerIntf tServer) {
        mainFrame = f;
        m_channel = tChannel;
        // Built on the same channel that getPaperOptions later checks through getChannel.
        m_printDoc = new CBPrintDoc(m_channel);
    m_server = tServer;
    m_container = tContainer;

        commonString = EFStringResMgr.getLocalizedStrings(0);
    locString = CEResMgr.getLocalizedStrings (14);

    m_title = commonString[45];

        errorString = EFStringResMgr.getLocalizedStrings(1);

 }

 /**
  * The CBScanException that getPaperOptions throws when there is no print document or channel is
  * not caught here and reaches the caller.
  */
 public int printAutoGrayPage (CBPrintOptions tOptions) throws EFDataServerException, CBScanException {

     int    retval = NO_ERROR;

     retval = getPaperOptions(tOptions, false);
     
     if (retval == OK_PRESSED) {
         try {
             // Only a data server failure while printing is caught; it is shown in an error dialog
             // and reported as PRINTING_ERROR rather than thrown.
             m_printDoc.print(tOptions);
         } catch (EFDataServerException e) {
             EFErrorDlg dlg = new EFErrorDlg(mainFrame, commonString[5],
                                             errorString[29],
                                             EFErrorMgr.format( e ));
             dlg.setVisible(true);
             retval = PRINTING_ERROR;
         }
     }
     return retval;
 }


 /**
  * Perform repetitive scan.
  */

 public synchronized int scanAutoGrayPage(EFDataContainer aOldData, CBPrintOptions tOptions) 
                                     throws EFDataServerException, CBScanException {
     // Synchronized, so one instance runs only one retry loop at a time. Each pass ends with
     // exactly one of four codes, unless a warning sends it round again.
     int     retval = NO_ERROR;
     
     CBScanOptions scanOptions = new CBScanOptions(tOptions);
     // DPI and timeout are resolved once before the loop, so every retry reuses the same scan
     // options.
     scanOptions.setScanDPI (getScanDPI(scanOptions));
     scanOptions.setScanTimeout(getScanTimeout(scanOptions));
     
     boolean continueflag = true;
     
     while (continueflag) {
         
         // A new instruction dialog on every pass makes the user confirm again before each retry.
         CEAutoGrayDlg dlg = new CEAutoGrayDlg(m_container.getFrame());
         dlg.setVisible(true);
         
         if (dlg.isOKPressed()) {

             try {
                if (performScan(scanOptions)) {
                    // aOldData must not be null; its data spec chooses which data is read back
                    // from the channel.
                    autoGrayData = m_channel.getData(aOldData.getDataSpec());
                    retval = NO_ERROR;
                    continueflag = false;
                }
                else {
                    //user hit Cancel
                    retval = AUTOGRAY_SCAN_INTRUPTED;
                    continueflag = false;
                }
             } catch (RecoverableErrorException e) {
                 
                // The recoverable path shows a warning with only an OK button and keeps
                // continueflag true, so the instruction dialog appears again.
                String [] messages = new String [1];
                messages [0] = e.getMessage();

                EIMultiLineDialog errorDlg = new EIMultiLineDialog(m_container.getFrame(), 
                                                                  locString[5],
                                                                  messages,
                                                                  commonString[0],
                                                                  null,
                                                                  null,
                                                                  true,
                                                                  "IconWarning.gif",
                                                                  1);
                errorDlg.setDefaultOKButton(commonString[0]);
                errorDlg.setVisible(true);
                continueflag = true;
                 
             } catch (EFDataServerException e) {
                 
                String [] messages = new String [1];
                messages [0] = e.getMessage();

                EIMultiLineDialog errorDlg = new EIMultiLineDialog(m_container.getFrame(), 
                                                                  locString[4],
                                                                  messages,
                                                                  commonString[0],
                                                                  null,
                                                                  null,
                                                                  true,
                                                                  "IconCriticalError.gif",
                                                                  1);
                errorDlg.setDefaultOKButton(commonString[0]);
                errorDlg.setVisible(true);

                 // Any EFDataServerException, including one the action stored through onException,
                 // is shown as a critical error and ends the loop.
                 retval = NON_RECOVERABLE_ERROR;
                 continueflag = false;
             }
             
         } else {
             // user hit Cancel 
             retval = AUTOGRAY_SCAN_NOTPERFORMED;
             continueflag = false;
         }
     
         
     }
     
     return retval;
     
 }

 /**
  * Get User-Specified Printing Options
  */
 public int getPaperOptions(CBPrintOptions aOption, boolean bIsMeasure) throws EFDataServerException, CBScanException {

     // In measure mode a cancelled dialog throws instead of returning CANCEL_PRESSED;
     // printAutoGrayPage passes false, so it only ever sees the return codes.
     int retval = NO_ERROR;

     if (m_printDoc == null || m_printDoc.getChannel () == null) {
         throw new CBScanException(this, 20405, null, "DataServer is null");
     }

     String instrKey = CBServerDefs.INSTR_CPR_AG1;
     // The spec names the instrument key, so the print dialog offers only the choices for that
     // instrument.
     EFDataSpec instrSpec = new EFDataSpec("????", -1, instrKey, null);
     CBPrintDlgParams params = new CBPrintDlgParams( m_printDoc, instrSpec);

     CBPrintOptionsDlg printDlg = new CBPrintOptionsDlg(m_container, params, bIsMeasure);


     // if there are multiple selections for this instrument, put up the dialog
     if (printDlg.isMultipleChoices()) {

         printDlg.setVisible(true);
         if (printDlg.isOKPressed()) {
             //update optionset with printing options
             aOption.setMeasPageType(printDlg.getPageType());
             aOption.setPaperOptions(printDlg.getPaperOptions());
             retval = OK_PRESSED;
         }
         else {
             // Example: with bIsMeasure true, Cancel raises CBScanException 20406; with false, the
             // method returns 0.
             if (bIsMeasure){
                throw new CBScanException(this, 20406, null, "user canceled!");
             }
             retval = CANCEL_PRESSED;
         }
     }
     else {
         //no choices, set it directly into the optionset and move on
         aOption.setMeasPageType(printDlg.getPageType());
         aOption.setPaperOptions(printDlg.getPaperOptions());
         retval = OK_PRESSED;
     }

     return retval;
 }


 /**
  * Run the scan in a status dialog.
  * Returns false if the status dialog was not confirmed, true if the scan completed.
  */
 private boolean performScan(CBScanOptions aOption) throws EFDataServerException, RecoverableErrorException {
        // Creating the action subscribes it to the server's scan events. A failed subscription is
        // rethrown as a data server error, which the caller treats as non-recoverable.
        CEAutoGrayAction theAction = null;
        String [] commonString = EFStringResMgr.getLocalizedStrings (0);

    try{
        theAction = new CEAutoGrayAction(m_container.getFrame(), m_server, m_channel, aOption);

    }catch(EFPublisherException e){
            throw new EFDataServerException(this, EFGlobalErrors.E_DATASRV_COMMAND_FAILED,
                                                 e, "Can't register event: class=1050; EFPublisherException=\"" + e.toString());
    }

    EFStatusDlg statusDlg = new EFStatusDlg( m_container.getFrame(), 
                                            theAction, 
                                            m_title,
                                            commonString[1]);
    // The checks below read the action's results right after this call, so they rely on the action
    // having finished by the time it returns.
    statusDlg.startAction();

    // check return code from user
    if (!statusDlg.isOKPressed()) {
        return false;
    }
    // check for an exception
    if (theAction.getException() != null){
        throw theAction.getException();
    }


    // examine scan info
    CBScanInfo scanInfo = theAction.getScanInfo();
    if (scanInfo == null) {
        throw new EFDataServerException(this, EFGlobalErrors.E_DATASRV_COMMAND_FAILED,
                                             null, "Internal scan error"); 
    }

    int statusCode = scanInfo.getScanStatus();

    switch( statusCode ) {

        case CBServerDefs.EVENT_SCANSTATUS_ERROR:
        {
            // get the base error
            String msg = scanInfo.getErrMsgKey();
            // An empty or missing key falls back to a generic localized message; otherwise the key
            // is localized through the channel. With error code 42 the message ends in " (42)".
            if (msg == null || msg.length() == 0) {
                String [] errorString = CBAutoResMgr.getLocalizedStrings(0);
                msg = errorString[0];
            }
            else {
                msg = m_channel.localize(scanInfo.getErrMsgKey());
            }
            msg = msg + " (" + scanInfo.getErrCode () +")";

            // recoverable: user can retry
            throw new RecoverableErrorException(this, msg);
        }

        case CBServerDefs.EVENT_SCANSTATUS_OK:
            return true;

        // Any other final status, such as cancelled, counts as an internal failure and ends the
        // retry loop.
        default:
            // bad error code
            throw new EFDataServerException(this, EFGlobalErrors.E_DATASRV_COMMAND_FAILED,
                                      null, "Internal scan error , statusCode = " + statusCode); 
    }
 }

 /**
  * Get the scan timeout in milliseconds from the instrument property.
  *
  */
  public long getScanTimeout(CBScanOptions aOption) throws EFDataServerException{
    // The property holds seconds and the result is in milliseconds: "120" gives 120000. A null or
    // non-numeric value makes parseInt throw, which keeps the 180000 ms default.
    if (m_Timeout == -1) {
          EFDataSpec instrSpec = aOption.getDataSpec();
          EFServerProperty prop = new EFServerProperty("P_INSTR_ACALTO");
          prop.addVarKey(instrSpec);
          prop = m_channel.getProperty(prop);
          String sTimeout = (String) prop.getValue();

          m_Timeout = 180000L; // in any case set at least default
          try{
              m_Timeout= (Integer.parseInt(sTimeout))*1000;
          } catch(NumberFormatException e) {
              // keep the default timeout
          }
    }
    return m_Timeout;
  }

  /**
   * Get Scan DPI
   */
  public String getScanDPI(CBScanOptions aOption) throws EFDataServerException{

      // The property list is fetched only once; later calls reuse it even when aOption names
      // another instrument.
      if (m_DPI == null) {
       EFDataSpec instrSpec = aOption.getDataSpec();
       EFServerProperty prop = new EFServerProperty("P_INSTR_SCANDPI");
        prop.addVarKey(instrSpec);
        m_DPI = m_channel.getProperties(prop);
      }

       // Only the first returned property counts. An empty list gives null, which is then set as
       // the scan DPI.
       Vector vec = (Vector)m_DPI.getValue();
       if (vec.size() > 0 ){
           EFServerProperty prop = (EFServerProperty)vec.firstElement();
           return (String)prop.getValue();
      }
      return null;
  }



    /**
     * Null until scanAutoGrayPage has completed a successful scan.
     */
    public EFDataContainer getAutoGrayData() {
        return autoGrayData;
    }

 /**
  *  Display a message box and return its result
  */
 private int MessageBox  (String aCaption,
                          String aMsg, String yes, String no, String cancel)  {

        // Returns whatever result the message box records for the button the user pressed.
        EIMessageBox box = new EIMessageBox(mainFrame, aCaption, aMsg, yes, no, cancel);
        box.setVisible(true);
        return (box.getResult());
 }
}
