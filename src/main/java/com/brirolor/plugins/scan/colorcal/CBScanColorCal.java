package com.brirolor.plugins.scan.colorcal;

import com.brirolor.awt.EFStatusDlg;
import com.brirolor.awt.EIMessageBox;
import com.brirolor.plugins.scan.CBScanException;
import com.brirolor.plugins.scan.CBScanIntf;
import com.brirolor.plugins.scan.CBSimplePrintScan;
import com.brirolor.plugins.server.CBPrintOptions;
import com.brirolor.plugins.server.CBScanInfo;
import com.brirolor.plugins.server.CBScanOptions;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.uiservice.common.CBPrintDoc;
import com.brirolor.util.compmgr.EFPlugInSpec;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.datasrv.EFServerProperty;
import com.brirolor.util.misc.EFStringResMgr;
import com.brirolor.util.notify.EFPublisherException;

import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Display ColorCal Status Dialog Plugin.
 * <pre>
 * Option Specification:
 *  <option name="DKIT">...</option>
 *
 * - The DKIT option sets the window title.
 * - <method>measure</method> optionally calibrates the scanner before
 *    doing the ColorCal process.
 * </pre>
 */
public class CBScanColorCal extends CBSimplePrintScan implements CBScanIntf
{
    //~ Inner Classes ************************************************************

    /**
     *  Exception thrown upon reported instrument error.
     */
    static class RecoverableErrorException
        extends Exception
    {
        /**
         * Stored but never read in the shown code; the exception only signals a retry to the
         * dialog loops in measure.
         */
        private final CBScanColorCal scanColorCal;

        RecoverableErrorException(
            CBScanColorCal scanColorCalParam)
        {
            scanColorCal = scanColorCalParam;
        }
    }

    //~ Instance Variables *******************************************************
    private EFServerProperty m_ColorCal;
    private EFServerProperty m_ColorCalCenter;
    private EFServerProperty m_DPI;
    private String m_title                      = "ColorCal";

    /**
     * A value of -1 means not yet fetched. After the first call to getScanTimeout, the cached
     * value is reused for every later scan.
     */
    private long m_Timeout = -1;

    /**
     * Bind this plugin to the specified plug in spec.
     *
     * @param    tSpec         The plug in spec to bind to.
     */
    public void bindSpec(EFPlugInSpec tSpec)
    {
        setSpec(tSpec);
    }

    /**
     * Get the version number of the DK.
     *
     * @return The version number.
     */
    public String getVersion()
    {
        return "1.000";
    }

    /**
     * Determine if we support measure.
     * This DK supports measurement.
     * measurement means ability to gather data from a device.
     *
     * @return  true or false.
     */
    public boolean canMeasure()
    {
        // Answers true without querying the device.
        return true;
    }

    /**
     * Determine if we support Import functionality.
     * This DK supports Import functionality.
     *
     * @return  true or false.
     */
    public boolean canImport()
    {
        return true;
    }

    /**
     * Determine if we support Export functionality.
     * This DK supports Export functionality.
     *
     * @return  true or false.
     */
    public boolean canExport()
    {
        return true;
    }

    /**
     * Import data into the specified container.
     *
     * Import the color calibration data from the specified source into the
     * specified data container.
     *
     * @param    aOldData      The original contents of the container.
     * @param    sPath         The path in which to import data from.
     *
     * @return   EFDataContainer      The updated data container.
     *
     * @exception com.brirolor.plugins.scan.CBScanException To indicate that the operation failed.
     * @exception com.brirolor.util.datasrv.EFDataServerException To indicate that the operation failed due to datasrv error.
     */
    public EFDataContainer importFile(EFDataContainer aOldData, String sPath)
        throws CBScanException, EFDataServerException
    {
        // Delegates unchanged to the base class import.
        return super.doImport(aOldData, sPath);
    }

    /**
     * Print chart on the server.
     *
     * @param    aOption       The specific option for this print.
     *
     * @exception com.brirolor.plugins.scan.CBScanException To indicate that the operation failed.
     * @exception com.brirolor.util.datasrv.EFDataServerException To indicate that the operation failed due to datasrv error.
     */
    public void print(CBPrintOptions aOption)
    	throws CBScanException, EFDataServerException
    {
        // Passing false selects the paper options for the print path; measure passes true before
        // the ColorCal scan.
        super.getPaperOptions(aOption, false);
        super.print(aOption);
    }

    /**
     * Scan the ColorCal page and return the resulting data.
     * This method physically interacts with the user and device
     * to generate a set of measurements.
     *
     * <method>measure</method> optionally calibrates the scanner before
     * doing the ColorCal process.
     *
     * @param    aOldData      The original contents of the container.
     * @param    tOption       The specific option for this execution.
     *
     * @return   EFDataContainer      The container with the updated
     *                                measurement data.
     *
     * @exception com.brirolor.util.datasrv.EFDataServerException To indicate that the operation failed due to datasrv error.
     * @exception com.brirolor.plugins.scan.CBScanException To indicate that the operation failed
     */
    public synchronized EFDataContainer measure(
        EFDataContainer aOldData,
        CBPrintOptions tOption)
        throws EFDataServerException, CBScanException
    {
        // The calibration prompt is created here; its Yes/No/other result selects one of three
        // paths below.
        CBColorCalCalibrateDlg calibDlg     = new CBColorCalCalibrateDlg(getContainer().getFrame());

        CBPrintDoc doc                      = getPrintDoc();

        if (calibDlg.isYesPressed())
        {
            // print scanner calibration doc
            doc.setAsScanPage(true);

            try
            {
                // On error code 20406 the scan-page flag is reset before rethrowing, so the
                // document is not left marked as a scan page. For other codes the flag stays set.
                super.getPaperOptions(tOption, false);
            }
            catch (CBScanException pe)
            {
                if (pe.getErrorCode() == 20406)
                    doc.setAsScanPage(false);
                throw pe;
            }

            super.print(tOption);
            
            // track scan
            while (true)
            {
                // A new setup dialog is built on each pass, so a recoverable scan error shows the
                // instructions again.
                CBColorCalCalibrateSetup calibSetup = new CBColorCalCalibrateSetup(getContainer().getFrame());

                // capture when ok pressed
                // otherwise cleanup and exit
                if (calibSetup.isOKPressed())
                {
                    CBScanOptions scanOptions   = new CBScanOptions(tOption);

                    // retrieve/set scanner dpi
                    scanOptions.setScanDPI(getScanDPI(scanOptions));

                    // retrieve/set scanner timeout
                    scanOptions.setScanTimeout(getScanTimeout(scanOptions));

                    // retrieve title from spec
                    EFPlugInSpec spec           = super.getSpec();
                    String tempTitle            = null;

                    if (spec != null)
                        tempTitle               = spec.getProperty("DKIT");

                    if (tempTitle != null && tempTitle.length() > 0)
                        m_title                 = tempTitle;

                	// Reached only after the user presses OK, so the title and options are rebuilt
                	// on every retry.
                	try
                	{
                        Vector vec              = scanOptions.getSpecialOptions();

                        // Appends a false re-scan flag, which becomes element 1 of the special
                        // options. The ColorCal scan later overwrites that slot with true.
                        vec.addElement(new Boolean(false)); // re-scan

                        if (performScan(scanOptions))
                        {
                            // report scanner calibration complete
                            String[] comStrs
                                                = EFStringResMgr.getLocalizedStrings(0);
                            // Index 29 of the common string group is used as the only button
                            // label.
                            String btnStr       = comStrs[29];
                            
                            JOptionPane.showOptionDialog(getContainer().getFrame(),
                                                         CBColorCalResMgr.
                                                            getLocalizedStrings(CBColorCalString.
                                                                                    GROUP_STR_COLORCAL_CALIBRATED)[CBColorCalString.STR_COLORCAL_INSTR],
                                                         comStrs[7],
                                                         JOptionPane.YES_NO_OPTION,
                                                         JOptionPane.INFORMATION_MESSAGE,
                                                         null,
                                                         new String[] { btnStr },
                                                         btnStr);

                            // Leaves the loop and continues to the ColorCal scan with the same
                            // tOption.
                            break;    // continue on to the ColorCal scan
                        }
                        else
                        {
                            // The flag is reset before each early return, so the print document is
                            // not left in scan-page mode.
                            doc.setAsScanPage(false);
                            return null;    // return with error
                        }
                	}
                	catch (RecoverableErrorException e)
                	{
                	    // stay in this dialog loop
                	}
                }
                else
                {
                    // clean up message
                    doc.setAsScanPage(false);
                    return null; // return if user chose not to continue
                }
            }
        }
        else if (calibDlg.isNoPressed())
        {
            // continue on to scanning
        }
        else
        {
            // abort scanning
            return null;
        }

        // turn off scanner calibration doc.
        doc.setAsScanPage(false);

        /*
         * ColorCal Positioning dialog
         */

        // track scan
        super.getPaperOptions(tOption, true);
        // A separate options object is used here, so the calibration path's special-option vector
        // is not reused.
        CBScanOptions scanOptions   = new CBScanOptions(tOption);

        // retrieve/set scanner dpi
        scanOptions.setScanDPI(getScanDPI(scanOptions));

        // retrieve/set scanner timeout
        scanOptions.setScanTimeout(getScanTimeout(scanOptions));

        // retrieve title from spec
        EFPlugInSpec spec               = super.getSpec();
        // This repeats the title lookup from the calibration branch, because that branch is
        // skipped when the user answers No.
        String tempTitle                = null;

        if (spec != null)
            tempTitle                   = spec.getProperty("DKIT");

        if (tempTitle != null && tempTitle.length() > 0)
        {
            m_title                     = tempTitle;
        }

        // The loop exits only by return. A RecoverableErrorException shows the positioning dialog
        // again.
        while (true)
        {
            CBColorCalDlg dlg           = new CBColorCalDlg(getContainer().getFrame());

            dlg.setVisible(true);

            // capture when ok pressed
            // otherwise cleanup and exit
            if (dlg.isOKPressed())
            {
                try
                {
                    Vector vec          = scanOptions.getSpecialOptions();

                    // Element 1 is treated as the re-scan flag and set to true when it is present
                    // as a Boolean; otherwise true is appended.
                    if ((vec.size() > 1) && (vec.elementAt(1) instanceof Boolean))
                        vec.setElementAt(new Boolean(true), 1);
                    else
                        vec.addElement(new Boolean(true));

                    // A successful scan returns fresh data for the old container's data spec.
                    // Cancelling the status dialog returns null.
                    if (performScan(scanOptions))
                        return super.getChannel().getData(aOldData.getDataSpec());
                    else
                        return null;
                }
                catch (RecoverableErrorException e)
                {
                    // Stay in this dialog loop
                }
            }
            else
            {
                return null;        // return if user chose not to continue
            }
        }
        // never reaches here
    }

    
    /**
     * Run the scan action under a status dialog.
     *
     * @return false if the status dialog was not confirmed, true otherwise
     */
    private boolean performScan(CBScanOptions aOption)
        throws EFDataServerException, RecoverableErrorException
    {
        // The field stays null if construction throws; that exception is rethrown before the
        // finally block is reached.
        CBColorCalAction tAction        = null;
        String[] comStrs
                                        = EFStringResMgr.getLocalizedStrings(0);

        try
        {
            // Set up the status dialog
            tAction                     = new CBColorCalAction(getContainer().getFrame(),
                                                             super.getServer(),
                                                             super.getChannel(),
                                                             aOption);
        }
        catch (EFPublisherException e)
        {
            // A publisher registration failure is wrapped as a data-server error with code 11006.
            throw new EFDataServerException(this,
                                            11006,
                                            e,
                                            "Can't register event: class=1050"
                                            + "; EFPublisherException="
                                            + "\"" + e.toString());
        }

        try
        {
            // Bring up the status dialog, drive the Action, wait until the Action ends
            // The status dialog will smoothly go away.
            EFStatusDlg statusDlg       = new EFStatusDlg(getContainer().getFrame(),
										                 tAction,
										                 m_title,
										                 comStrs[1]);
            // Status 0 means success and -1 means a reported, recoverable scan error. Any other
            // value is fatal.
            int statusCode              = 0;

            statusDlg.startAction();

            // did not press Okay
            if (!(statusDlg.isOKPressed()))
                return false;

            // An exception recorded by the action thread is rethrown here, on the calling thread.
            if (tAction.getException() != null)
                throw tAction.getException();

            CBScanInfo scanInfo         = tAction.getScanInfo();

            if (scanInfo != null)
                statusCode              = scanInfo.getScanStatus();
            else
                throw new EFDataServerException(this,
                                                11006,
                                                null,
                                                "Internal scan error");

            if (statusCode == CBServerDefs.EVENT_SCANSTATUS_ERROR)
            {
                String msg              = scanInfo.getErrMsgKey();

                // A server message key is localized through the channel. If it is absent, the
                // generic scanning error from the local table is used instead.
                if ((msg == null) || (msg.length() == 0))
                {
                    /*
                     * Server didn't give us a message to localize, so we must
                     * localize the message.
                     */
                    String[] errorString =
                        CBColorCalResMgr.getLocalizedStrings(CBColorCalString.GROUP_STR_COLORCAL_ERRORS);
                    msg                 = errorString[CBColorCalString.ERR_COLORCAL_SCANNING];
                }
                else
                {
                    msg                 = getChannel().localize(scanInfo.
                                                                    getErrMsgKey());
                }

                // Report error
                msg                     = msg
                                        + " ("
                                        + scanInfo.getErrCode()
                                        + ")";
                EIMessageBox box        = new EIMessageBox(
                                                      getContainer().getFrame(),
                                                      comStrs[5],
                                                      msg,
                                                      comStrs[0]);
                box.setVisible(true);
                // The error box is shown first, then control returns to the caller's dialog loop
                // for a retry.
                throw new RecoverableErrorException(this);
            }
            else if (statusCode != CBServerDefs.EVENT_SCANSTATUS_OK)
            {
                throw new EFDataServerException(this,
                                                11006,
                                                null,
                                                "Internal scan error "
                                                + ", statusCode = "
                                                + statusCode);
            }
        }
        finally
        {
            // don't allow callbacks from the action anymore.
            tAction.exitCleanup(1);
        }

        // complete without error
        return true;
    }

    /**
     * Determine if a specific feature is supported.
     *
     * @param    sFeature      The feature in question.
     *
     * @return   boolean              Whether the feature is supported.
     */
    public boolean supportsFeature(String sFeature)
    {
        return true;
    }

    /**
     * Get the timeout of ColorCal operation.
     *
     *
     * @param aOption The CBScanOption
     * @return Timeout value
     *
     * @exception com.brirolor.util.datasrv.EFDataServerException
     */
     public long getScanTimeout(CBScanOptions aOption)
         throws EFDataServerException
     {
         // Fetched once per plugin instance, so a later change to the server property is not
         // picked up.
         if (m_Timeout == -1)
         {
            EFDataSpec spec             = aOption.getDataSpec();
            EFServerProperty prop       = new EFServerProperty("P_INSTR_ACALTO");

            prop.addVarKey(spec);

            prop = getChannel().getProperty(prop);

            String sTimeout                 = (String)prop.getValue();

            // Default of 180000 ms (3 minutes) when the property value is not an integer. A value
            // of "120" gives 120000 ms.
            m_Timeout                       = 3 * 60 * 1000;

            try
            {
                // Integer multiplication: a value above about 2147483 seconds overflows before
                // widening to long.
                m_Timeout                   = Integer.parseInt(sTimeout) * 1000;
            }
            catch (NumberFormatException nfe) {}
        }

        return m_Timeout;
     }

    /**
     * Retrieve properties that will be used by the CBColorCalDlg.java object.
     * Checks if calibration sheet should be used for calculating the color
     * adjustment that will be applied to the current scan data.
     *
     * @return true if ColorCal Center will be used
     * @exception com.brirolor.util.datasrv.EFDataServerException
     */
    public boolean isColorCalCenter()
        throws EFDataServerException
    {
        // Caches the property; if the property is unsupported, nothing is cached and the validity
        // check runs again on the next call.
        if (m_ColorCalCenter == null)
        {
            EFServerProperty prop       = new EFServerProperty("P_INSTR_ACALC");

            // Lightweight property check to see if property is supported by device.
            if (getChannel().isValidProperty(prop) == false)
                return false;

            m_ColorCalCenter            = getChannel().getProperty(prop);
        }

        // True only when the value equals "V_ENB".
        return ((String) m_ColorCalCenter.getValue()).equals("V_ENB");
    }
    
    /**
     * Retrieve properties that will be used by the CBColorCalDlg.java object.
     * 
     * @return The scanner DPI
     * @exception com.brirolor.util.datasrv.EFDataServerException
     */
    public String getScanDPI(CBScanOptions aOption)
        throws EFDataServerException
    {
        // Fetched once per instance with the data spec of the first caller; later calls ignore
        // their aOption.
        if (m_DPI == null)
        {
            EFDataSpec spec             = aOption.getDataSpec();
            EFServerProperty prop       = new EFServerProperty("P_INSTR_SCANDPI");

            prop.addVarKey(spec);

            m_DPI                       = getChannel().getProperties(prop);
        }

        Vector vec                      = (Vector) m_DPI.getValue();

        // Only the first listed value is used. An empty list gives null.
        if (vec.size() > 0)
        {
            EFServerProperty prop       = (EFServerProperty) vec.firstElement();

            return (String) prop.getValue();
        }

        return null;
    }
}
