package com.brirolor.harmony_bridge.tool;

import com.brirolor.harmony_bridge.netlayer.FieryServerException;
import com.brirolor.harmony_bridge.ppdparser.PPDManager;
import com.brirolor.harmony_bridge.ppdparser.PPDParsingException;
import com.brirolor.harmony_bridge.rqmquery.SPRQMQuery;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class is a data structure for maintaing the
 * static information of a fiery. For example, the
 * fiery device name, the parsed list of PPDs and
 * locale infomations.
 */
public class SPFieryDevice {
    protected String m_DeviceName;
    protected PPDManager m_PPDManager;
    /**
     * Every PPD fetched by either RetrievePPDInfo overload is appended here, so the list may hold
     * duplicates.
     */
    protected Vector ppds = new Vector();
    protected String m_PAPStatus;
    protected Hashtable m_dict;
    protected Hashtable m_c_dict;

    public Hashtable getLocaleDict() {
        return m_dict;
    }

    public Hashtable getContextLocaleDict() {
        return m_c_dict;
    }

    public void setLocaleDict(Hashtable l_dict, Hashtable c_dict) {
        m_dict = l_dict;
        m_c_dict = c_dict;
    }

    public void clearLocaleDict() {
        // The context dictionary is cleared only when the main one is set.
        if (m_dict != null) {
            if (m_c_dict != null) {
                // clear() empties the tables themselves, which also affects any caller still
                // holding them.
                m_c_dict.clear();
                m_c_dict = null;
            }
            m_dict.clear();
            m_dict = null;
        }
    }

    public SPFieryDevice() {
    }

    public String GetDeviceName() {
        return m_DeviceName;
    }

    public void SetDeviceName(String DeviceName) {
        m_DeviceName = DeviceName;
    }

    public String GetEFIPAPStatus() {
        return m_PAPStatus;
    }

    public void SetEFIPAPStatus(String Value) {
        m_PAPStatus = Value;
    }

    public void SetPPDInfo(PPDManager ppdManager) {
        m_PPDManager = ppdManager;
    }

    public PPDManager GetPPDInfo() {
        return m_PPDManager;
    }

    public PPDManager GetPPDInfo(String locale) {
        PPDManager ppdManager = null;
        for (Enumeration e = ppds.elements(); e.hasMoreElements(); ) {
            ppdManager = (PPDManager) e.nextElement();
            String tmpLocale = ppdManager.getLocale();
            // Returns the first PPD whose locale matches exactly; locale must be non-null.
            if (tmpLocale != null && locale.equals(tmpLocale)) {
                break;
            }
            ppdManager = null;
        }
        return ppdManager;
    }

    /*
     * fetch the named PPD file from the server, add it to the PPD list and return it;
     * returns null if the file could not be retrieved.
    */
    public PPDManager RetrievePPDInfo(SPRQMQuery SetupProxy, String thisPPD) {
        // we don't expect an invalid ppd to be sent here, but handle it just in case.
        PPDManager ppd = null;
        int retval = 0;
        String permissions = "Command";
        String[] fileContents = new String[1];

        try {
            retval = SetupProxy.GetThisFile(thisPPD, fileContents);
            if (retval == 0) {
                // process the contents, store in the PPD object, proceed
                String thisPPDContents = fileContents[0];
                // An empty or null file gives no PPD but is not an error to the caller.
                if (fileContents[0] != null && fileContents[0].length() > 0) {
                    ppd = new PPDManager(thisPPDContents, permissions);
                    // Language is reset to index 0 for every fetched PPD.
                    ppd.setLanguage(0);
                    ppds.addElement(ppd);
                    System.out.println("PPD found for filename: " + thisPPD);
                }
            }
        } catch (FieryServerException se) {
            // no PPD is returned.
        }
        return ppd;
    }

    /**
     * call the net wrapper to get static PPD info.
     * this call assumes RQM connection is already established.
     */
    public int RetrievePPDInfo(SPRQMQuery SetupProxy)
            throws FieryServerException {
        int retval = 0;
        String permissions = "Command";
        Vector v = new Vector();
        // get the fiery's PPD info.
        retval = SetupProxy.GetPPDFile(m_DeviceName, v);
        // Reads the first element even when retval is non-zero, so an empty vector throws.
        String ppdfile = (String) v.elementAt(0);
        PPDManager ppd = new PPDManager(ppdfile, permissions);
        ppd.setLanguage(0);
        // This PPD becomes the default returned by GetPPDInfo().
        this.m_PPDManager = ppd;
        ppds.addElement(ppd);
        return retval;
    }


    public void parsingPPD() {
        if (ppds.size() == 0) {
            return;
        }
        // Only the first PPD in the list is parsed, and parsing errors are ignored.
        PPDManager ppd = (PPDManager) ppds.elementAt(0);
        try {
            ppd.parsingPPD();
            ppd.setLocal();
            ppd.setEncoding();
            // Only this path does the static parse; parsingPPD(PPDManager) stops after the
            // encoding.
            ppd.parseStaticPPD();
        } catch (PPDParsingException e) {
        }
    }

    public int parsingPPD(PPDManager ppd) {
        if (ppd == null) {
            return -1;
        }
        try {
            System.out.println("parseing  PPD");
            ppd.parsingPPD();
            ppd.setLocal();
            ppd.setEncoding();
            return 0;
        } catch (PPDParsingException e) {
            System.out.println("parsing PPD: Exception");
            return -1;
        }
    }
}
