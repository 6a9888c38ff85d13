/*
 * Runs a calibration scan through the inherited print and scan plumbing and returns the data it
 * produces. measure prepares scan options with a DPI and a timeout read from server properties and
 * cached in fields, then shows an instruction dialog and calls performScan. performScan drives a
 * CBReadercalAction under a status dialog and turns the scan status into success, cancellation, a
 * recoverable error or a thrown exception. After a recoverable error, measure shows the
 * instruction dialog again. Import and print delegate to the base class after small setup steps.
 */
package com.brirolor.plugins.scan.reader;

import com.brirolor.awt.EFMsgDlg;
import com.brirolor.awt.EFStatusDlg;
import com.brirolor.awt.EIMessageBox;
import com.brirolor.plugins.scan.CBScanException;
import com.brirolor.plugins.scan.CBScanIntf;
import com.brirolor.plugins.scan.CBSimplePrintScan;
import com.brirolor.plugins.server.CBPrintOptions;
import com.brirolor.plugins.server.CBScanInfo;
import com.brirolor.plugins.server.CBScanOptions;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.util.compmgr.EFPlugInSpec;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.datasrv.EFServerProperty;
import com.brirolor.util.misc.EFStringResMgr;
import com.brirolor.util.notify.EFPublisherException;

import java.util.Vector;

public class CBScanReaderCal extends CBSimplePrintScan implements CBScanIntf
{

    /**
     * This is the default dialog title. measure replaces it with the spec's "DKIT" property when
     * that is non-empty, and the new title stays for later calls.
     */
    private String m_title = "ReaderCal";
    /**
     * -1 means not yet fetched. After the first getScanTimeout call this holds milliseconds, and
     * later calls reuse it whatever options they pass.
     */
    private long m_Timeout = -1;
    /**
     * This is filled on the first getScanDPI call and never fetched again.
     */
    private EFServerProperty m_DPI; //for ScanDPI

    public CBScanReaderCal()
    {
        super();
    }

    public void bindSpec(EFPlugInSpec tSpec)
    {
        super.setSpec(tSpec);
    }

    public String getVersion()
    {
        return "1.000";
    }

    public boolean canMeasure()
    {
        return true;
    }

    public boolean canImport()
    {
        return true;
    }

    public boolean canExport()
    {
        return true;
    }

    public EFDataContainer importFile(EFDataContainer aOldData, String sPath)
    throws CBScanException, EFDataServerException
    {
        return super.doImport(aOldData, sPath);
    }

    public void print(CBPrintOptions aOption)
    throws CBScanException, EFDataServerException
    {
        super.getPaperOptions(aOption, false);
        super.print(aOption);
    }

    /**
     * Synchronized because it reads and writes the shared fields m_title, m_Timeout and m_DPI. It
     * returns null when the user dismisses the instruction dialog or cancels the status dialog.
     * aOldData must be non-null, because its data spec is read on success.
     */
    public synchronized EFDataContainer measure(EFDataContainer aOldData,
                                                CBPrintOptions tOption) throws EFDataServerException, CBScanException
    {
        super.getPaperOptions(tOption, true);

        CBScanOptions scanOptions = new CBScanOptions(tOption);
        scanOptions.setScanDPI(getScanDPI(scanOptions));
        scanOptions.setScanTimeout(getScanTimeout(scanOptions));

        EFPlugInSpec spec = super.getSpec();
        String tempTitle = null;
        if (spec != null)
        {
            tempTitle = spec.getProperty("DKIT");
        }

        if (tempTitle != null && tempTitle.length() > 0)
            m_title = tempTitle;

        // Each pass shows the instruction dialog again. Only RecoverableErrorException starts a
        // new pass; any other exception leaves measure.
        while (true)
        {
            CBReaderCalDlg dlg = new CBReaderCalDlg(super.getContainer().getFrame(), m_title);
            dlg.setVisible(true);

            if (!dlg.isOKPressed())
                return null;

            try
            {
                // On success the result is read back from the channel using the old data's spec.
                return performScan(scanOptions) ? super.getChannel().getData(aOldData.getDataSpec()) : null;
            } catch (RecoverableErrorException e)
            {
                continue;
            }
        }
    }

    /**
     * Returns true when the scan status is OK and false when the status dialog ends without OK.
     * For EVENT_SCANSTATUS_ERROR it shows an error box and throws RecoverableErrorException. Any
     * other status throws EFDataServerException.
     */
    private boolean performScan(CBScanOptions aOption)
    throws EFDataServerException, RecoverableErrorException
    {
        CBReadercalAction theAction = null;
        String[] commonString = EFStringResMgr.getLocalizedStrings(0);

        try
        {
            theAction = new CBReadercalAction(super.getContainer().getFrame(),
                                              super.getServer(), super.getChannel(),
                                              aOption);
        } catch (EFPublisherException e)
        {
            // A failed event registration is wrapped with code 11006, like the other internal scan
            // errors in this method.
            throw new EFDataServerException(this, 11006, e,
                                            "Can't register event: " +
                                                    "class=1050" +
                                                    "; EFPublisherException=\"" + e.toString());
        }

        // theAction is non-null from here on, since a constructor failure throws before this try,
        // so the cleanup in finally is safe to call.
        try
        {
            EFStatusDlg statusDlg = new EFStatusDlg(super.getContainer().getFrame(),
                                                    theAction, m_title, commonString[1]);
            statusDlg.setSize(EFMsgDlg.WIDTH, 150);
            statusDlg.setLabelSize(240, 60);
            // Once startAction returns, the dialog's OK state and the action's exception and scan
            // info are read.
            statusDlg.startAction();

            if (statusDlg.isOKPressed())
            {
                if (theAction.getException() != null)
                {
                    // An exception captured by the action is rethrown here, so the caller sees it
                    // before any scan info is checked.
                    throw theAction.getException();
                }

                CBScanInfo scanInfo = theAction.getScanInfo();
                if (scanInfo == null)
                {
                    throw new EFDataServerException(this, 11006, null,
                                                    "Internal scan error");
                }

                int statusCode = scanInfo.getScanStatus();
                if (statusCode == CBServerDefs.EVENT_SCANSTATUS_ERROR)
                {
                    String msg = scanInfo.getErrMsgKey();
                    // A null or empty key falls back to the first reader error string; otherwise
                    // the key is localized by the channel. For example, text "X" with error code 5
                    // becomes "X (5)".
                    if (msg == null || msg.length() == 0)
                    {

                        String[] errorString = CBReaderResMgr.getLocalizedStrings(CBReaderString.GROUP_STR_READER_ERRORS);

                        //Create the default error string, append to it
                        msg = errorString[0];
                    } else
                    {
                        msg = super.getChannel().localize(scanInfo.getErrMsgKey());
                    }
                    msg = msg + " (" + scanInfo.getErrCode() + ")";

                    // Error messagebox to display on the screen for the errors
                    // that can be corrected by the user, and it doesn't
                    // remove the ReaderCal page to be scan.
                    EIMessageBox box = new EIMessageBox(super.getContainer().getFrame(),
                    		commonString[5],
                    		msg,
                    		commonString[0]);
                    box.setVisible(true);

                    // This tells measure to show the instruction dialog again instead of
                    // returning.
                    throw new RecoverableErrorException(this);
                } else if (statusCode != CBServerDefs.EVENT_SCANSTATUS_OK)
                {
                    throw new EFDataServerException(this, 11006, null,
                                                    "Internal scan error " +
                                                            ", statusCode = " +
                                                            statusCode);
                }
            } else
            {
                return false;
            }
        } finally
        {
            // Runs on every exit, including returns and thrown exceptions.
            theAction.exitCleanup(1);
        }

        return true;
    }

    public boolean supportsFeature(String sFeature)
    {
        // Reports every feature name as supported.
        return true;
    }


    public long getScanTimeout(CBScanOptions aOption)
    throws EFDataServerException
    {
        // The server is asked only while the cached value is still -1.
        if (m_Timeout == -1)
        {
            EFDataSpec spec = aOption.getDataSpec();
            EFServerProperty prop = new EFServerProperty("P_INSTR_ACALTO");
            prop.addVarKey(spec);

            prop = super.getChannel().getProperty(prop);
            String sTimeout = (String)prop.getValue();

            // DEFAULT timeout is 3 min.
            m_Timeout = 180 * 1000;
            try
            {
                m_Timeout = 1000 * Integer.parseInt(sTimeout);
            } catch (NumberFormatException e)
            {
            }
        }
        return m_Timeout;
    }

    public String getScanDPI(CBScanOptions aOption) throws EFDataServerException
    {

        if (m_DPI == null)
        {
            EFDataSpec spec = aOption.getDataSpec();
            EFServerProperty prop = new EFServerProperty("P_INSTR_SCANDPI");
            prop.addVarKey(spec);
            m_DPI = super.getChannel().getProperties(prop);
        }
        // The cached property's value is a Vector of properties. Only the first element's value is
        // used, and an empty vector yields null.
        Vector vec = (Vector)m_DPI.getValue();
        if (vec.size() > 0)
        {
            EFServerProperty prop = (EFServerProperty)vec.firstElement();
            return (String)prop.getValue();
        } else
        {
            return null;
        }
    }


    /**
     * Carries no data; the constructor ignores its argument, and the type only selects the retry
     * path in measure.
     */
    static class RecoverableErrorException extends Exception
    {

        RecoverableErrorException(CBScanReaderCal aScanReaderCal)
        {
        }
    }

}
