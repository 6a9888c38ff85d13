/*
 * Answers logical-printer queries for a session by turning each device's queue flags into named
 * logical printers with fixed attribute sets. openSession stores the server handle on the session
 * handle and closeSession clears it. Each of the four query methods returns -12 while that handle
 * is null; otherwise it reaches the device list through the BridgeSession that
 * BridgeSessionManager finds for the handle's RQMQueryHandle. A device yields up to three logical
 * printers, named by appending the direct, print or hold suffix in that order, and the attributes
 * list relies on that order to pair its slots with names.
 */
package com.brirolor.harmony_bridge;

import com.brirolor.harmony_bridge.netlayer.FieryServerException;
import com.brirolor.harmony_bridge.rqmquery.SPRQMQuery;
import com.brirolor.harmony_bridge.tool.SPFieryDevice;
import com.brirolor.harmony_core.HarmonyAttributes;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

import java.util.Enumeration;
import java.util.Vector;

public class BridgeLP {
    /**
     * Each suffix begins with a space, so device "A" yields names such as "A print"; getAttributes
     * and getLogicalPrinterAttributesList match names against device name plus suffix exactly.
     */
    public static final String PRINTQUEUE=" print";
    public static final String HOLDQUEUE=" hold";
    public static final String DIRECTQUEUE=" direct";

    /**
     * Links the session to the server by storing server_handle; the ticket is not read and the
     * result is always 0. The query methods need this link, since they return -12 while it is
     * null.
     */
    public int openSession(HarmonyServerHandle server_handle,
					   HarmonySessionHandle session_handle,
					   HarmonyNBTicket ticket) {
	int retVal = 0;
	session_handle.server_handle = server_handle;
	return retVal;

    }

    /**
     * Returns -12 for a null session handle; otherwise clears both the server link and otherInfo,
     * so later queries on this handle return -12 until openSession runs again.
     */
    public int closeSession(HarmonySessionHandle session_handle,
						HarmonyNBTicket ticket) {
	int retVal = 0;

	if (session_handle == null)
	    retVal = -12;
	else {
	    session_handle.server_handle = null;
	    session_handle.otherInfo = null;
	}

	return retVal;
    }

    /**
     * Writes to num_logical_printer[0] the number of queues flagged "1" across all devices in the
     * session; the caller supplies an array of at least one element.
     */
    public int getNumLogicalPrinters(HarmonySessionHandle session_handle,
								 int num_logical_printer[],
								 HarmonyNBTicket ticket) {
        int retVal=0;

        // A session handle that was never opened, or was closed by closeSession, fails here with
        // -12 before any device is queried.
        if (session_handle.server_handle==null) {
            return -12;
        }

        // The query handle is both the object that reports queue flags and the key for finding the
        // session whose device list is walked.
        SPRQMQuery rqmQuery = (SPRQMQuery)session_handle.server_handle.RQMQueryHandle;

	    BridgeSession currSession = BridgeSessionManager.findSession(rqmQuery);

	    Vector curDevLst = currSession.getDeviceList();

        /**
         * Counts the existing queues (direct, print, hold) of every device
         */
        int count = 0;
        for(Enumeration e=curDevLst.elements(); e.hasMoreElements();) {
            SPFieryDevice fSrv = (SPFieryDevice)e.nextElement();
            String sName = fSrv.GetDeviceName();

            Vector whatQueueExist = new Vector();
            // If the query throws, the error is printed and the loop continues; the device is
            // counted only when the vector then holds exactly three flags.
            try {
                rqmQuery.GetWhatQueueExist(sName, whatQueueExist);
            } catch(FieryServerException fexp) {
                System.out.println("Exception: BridgeLP:getNumLogicalPrinter"+fexp.toString());
            }
            // The flags are compared as strings and only the exact value "1" counts, so a device
            // reporting ["1","0","1"] adds 2 to the total.
            if( whatQueueExist.size() == 3){
                    if(((String)whatQueueExist.elementAt(0)).equals("1")) count++ ;
                    if(((String)whatQueueExist.elementAt(1)).equals("1")) count++ ;
                    if(((String)whatQueueExist.elementAt(2)).equals("1")) count++ ;
            }
        }
        // An empty device list leaves the count at 0.
        num_logical_printer[0]=count;

        return retVal;
    }

    /**
     * Builds the logical printer names by the same rules getNumLogicalPrinters uses for counting.
     * It returns the count and one byte array per name through element 0 of the out arrays.
     */
    public int getLogicalPrinterNameList(HarmonySessionHandle session_handle,
									 byte logical_printer_name_list[][][],
									 int num_logical_printer[],
									 HarmonyNBTicket ticket) {
        int retVal=0;
        if (session_handle.server_handle==null) {
            return -12;
        }

        SPRQMQuery rqmQuery = (SPRQMQuery)session_handle.server_handle.RQMQueryHandle;

	    BridgeSession currSession = BridgeSessionManager.findSession(rqmQuery);

	    Vector curDevLst = currSession.getDeviceList();

        int count = 0;
        // Names are collected here first because the size of the byte array list is known only
        // after the loop.
        Vector nameArray = new Vector();

        for(Enumeration e=curDevLst.elements(); e.hasMoreElements();) {
            SPFieryDevice fSrv = (SPFieryDevice)e.nextElement();
            String sName = fSrv.GetDeviceName();

            Vector whatQueueExist = new Vector();
            try {
                rqmQuery.GetWhatQueueExist(sName, whatQueueExist);
            } catch(FieryServerException fexp) {
                System.out.println("Exception: BridgeLP:getLogicalPrinterNameList"+fexp.toString());
            }

            String nameArrayString = null;
            // Per device the order is direct, print, hold, matching flag positions 0, 1, 2; device
            // "A" with flags ["1","0","1"] adds "A direct" then "A hold".
            // getLogicalPrinterAttributesList depends on this order.
            if( whatQueueExist.size() == 3){
                    if(((String)whatQueueExist.elementAt(0)).equals("1"))
                    {
                            count++ ;
                            nameArray.addElement(sName+DIRECTQUEUE) ;
                    }
                    if(((String)whatQueueExist.elementAt(1)).equals("1"))
                    {
                            count++ ;
                            nameArray.addElement(sName+PRINTQUEUE) ;
                    }
                    if(((String)whatQueueExist.elementAt(2)).equals("1"))
                    {
                            count++ ;
                            nameArray.addElement(sName+HOLDQUEUE) ;
                    }
            }
        }
        num_logical_printer[0]=count;
        // The outer slot is given a fresh array sized to count, so an empty device list yields a
        // zero-length list and a count of 0.
        logical_printer_name_list[0]=new byte[count][];
        for( int idx=0; idx < count; idx++){
            String s = (String)nameArray.elementAt(idx);
            // getBytes uses the platform default charset, and getLogicalPrinterAttributesList
            // converts back with new String using the same charset, so its comparisons see the
            // original text.
            logical_printer_name_list[0][idx] = s.getBytes();
        }
        return retVal;
    }

    /**
     * Fills attribs with eight locked entries for a hold queue, with queue number 2 and ripping
     * and printing set to no. Any arrays already in attribs are replaced, and subattrs is left
     * with eight null entries.
     */
    private void getHoldAttributes(HarmonyAttributes attribs, byte[] loc_dev_name) {
	    attribs.num_attributes = 8;
	    attribs.keys = new byte[attribs.num_attributes][];
	    attribs.values = new byte[attribs.num_attributes][];
	    attribs.locked = new boolean[attribs.num_attributes];
	    attribs.subattrs = new HarmonyAttributes[attribs.num_attributes];

	    int i=0;
	    attribs.keys[i] = "device name".getBytes();
	    attribs.values[i] = loc_dev_name;
	    attribs.locked[i++] = true;

	    attribs.keys[i] = "device index".getBytes();
	    attribs.values[i] = "0".getBytes();
	    attribs.locked[i++] = true;

	    attribs.keys[i] = "queue number".getBytes();
	    attribs.values[i] = "2".getBytes();
	    attribs.locked[i++] = true;

	    attribs.keys[i] = "rip while spooling".getBytes();
	    attribs.values[i] = "no".getBytes();
	    attribs.locked[i++] = true;

	    attribs.keys[i] = "rip".getBytes();
	    attribs.values[i] = "no".getBytes();
	    attribs.locked[i++] = true;

	    attribs.keys[i] = "print".getBytes();
	    attribs.values[i] = "no".getBytes();
	    attribs.locked[i++] = true;

	    attribs.keys[i] = "print while ripping".getBytes();
	    attribs.values[i] = "no".getBytes();
	    attribs.locked[i++] = true;

	    attribs.keys[i] = "LP access policy".getBytes();
	    attribs.values[i] = "open".getBytes();
	    attribs.locked[i++] = true;
    }

    /**
     * Uses the same layout as getHoldAttributes for a direct queue: queue number 0, with rip while
     * spooling, rip and print all set to yes.
     */
    private void getDirectAttributes(HarmonyAttributes attribs, byte[] loc_dev_name) {
	    attribs.num_attributes = 8;
	    attribs.keys = new byte[attribs.num_attributes][];
	    attribs.values = new byte[attribs.num_attributes][];
	    attribs.locked = new boolean[attribs.num_attributes];
	    attribs.subattrs = new HarmonyAttributes[attribs.num_attributes];

	    int i=0;
	    attribs.keys[i] = "device name".getBytes();
	    attribs.values[i] = loc_dev_name;
	    attribs.locked[i++] = true;

	    attribs.keys[i] = "device index".getBytes();
	    attribs.values[i] = "0".getBytes();
	    attribs.locked[i++] = true;

	    attribs.keys[i] = "queue number".getBytes();
	    attribs.values[i] = "0".getBytes();
	    attribs.locked[i++] = true;

	    attribs.keys[i] = "rip while spooling".getBytes();
	    attribs.values[i] = "yes".getBytes();
	    attribs.locked[i++] = true;

	    attribs.keys[i] = "rip".getBytes();
	    attribs.values[i] = "yes".getBytes();
	    attribs.locked[i++] = true;

	    attribs.keys[i] = "print".getBytes();
	    attribs.values[i] = "yes".getBytes();
	    attribs.locked[i++] = true;

	    attribs.keys[i] = "print while ripping".getBytes();
	    attribs.values[i] = "no".getBytes();
	    attribs.locked[i++] = true;

	    attribs.keys[i] = "LP access policy".getBytes();
	    attribs.values[i] = "open".getBytes();
	    attribs.locked[i++] = true;
    }

    /**
     * Uses the same layout for a print queue: queue number 1, rip and print yes, rip while
     * spooling no.
     */
    private void getPrintAttributes(HarmonyAttributes attribs, byte[] loc_dev_name) {
	    attribs.num_attributes = 8;
	    attribs.keys = new byte[attribs.num_attributes][];
	    attribs.values = new byte[attribs.num_attributes][];
	    attribs.locked = new boolean[attribs.num_attributes];
	    attribs.subattrs = new HarmonyAttributes[attribs.num_attributes];

	    int i=0;
	    attribs.keys[i] = "device name".getBytes();
	    attribs.values[i] = loc_dev_name;
	    attribs.locked[i++] = true;

	    attribs.keys[i] = "device index".getBytes();
	    attribs.values[i] = "0".getBytes();
	    attribs.locked[i++] = true;

	    attribs.keys[i] = "queue number".getBytes();
	    attribs.values[i] = "1".getBytes();
	    attribs.locked[i++] = true;

	    attribs.keys[i] = "rip while spooling".getBytes();
	    attribs.values[i] = "no".getBytes();
	    attribs.locked[i++] = true;

	    attribs.keys[i] = "rip".getBytes();
	    attribs.values[i] = "yes".getBytes();
	    attribs.locked[i++] = true;

	    attribs.keys[i] = "print".getBytes();
	    attribs.values[i] = "yes".getBytes();
	    attribs.locked[i++] = true;

	    attribs.keys[i] = "print while ripping".getBytes();
	    attribs.values[i] = "no".getBytes();
	    attribs.locked[i++] = true;

	    attribs.keys[i] = "LP access policy".getBytes();
	    attribs.values[i] = "open".getBytes();
	    attribs.locked[i++] = true;
    }

    /**
     * Produces the name list through getLogicalPrinterNameList and a parallel array of attribute
     * sets, one per name, choosing each set by the suffix found at that position.
     */
    public int getLogicalPrinterAttributesList(HarmonySessionHandle session_handle,
											   HarmonyAttributes logical_printer_attribute_list[][],
											   byte logical_printer_name_list[][][],
											   int num_logical_printer[],
											   HarmonyNBTicket ticket) {
        int retVal=0;
        if (session_handle.server_handle==null) {
            return -12;
        }

        SPRQMQuery rqmQuery = (SPRQMQuery)session_handle.server_handle.RQMQueryHandle;

        BridgeSession currSession = BridgeSessionManager.findSession(rqmQuery);

        Vector curDevLst = currSession.getDeviceList();

        // Filling the name list first sets num_logical_printer[0], which sizes the attribute array
        // below; any nonzero result from it is returned unchanged.
        retVal = getLogicalPrinterNameList (session_handle, logical_printer_name_list, num_logical_printer, ticket);
        if (retVal != 0){
            return retVal;
        }

        int i=0;
        // The array is sized from the count the name list just wrote, so both out arrays have the
        // same length.
        logical_printer_attribute_list[0] = new HarmonyAttributes[num_logical_printer[0]];

        // Example: device A with flags 1,0,1 and device B with 0,1,0 give the names "A direct", "A
        // hold", "B print". A fills slot 0 with a direct set; its print check fails because slot 1
        // holds "A hold", so slot 1 gets a hold set. B then fills slot 2 with a print set.
        for(Enumeration e=curDevLst.elements(); e.hasMoreElements();) {
            SPFieryDevice fSrv = (SPFieryDevice)e.nextElement();
            String sName = fSrv.GetDeviceName();

            // The array and index are shared by all devices. A slot is written only when the
            // name list holds the matching queue at that position, so both lists stay aligned.

            // direct
            if (i < num_logical_printer[0] && new String(logical_printer_name_list[0][i]).equals(sName+DIRECTQUEUE)) {
                // The bounds test in each condition stops reads past the last name once all slots
                // are filled, and i advances only on a match.
                logical_printer_attribute_list[0][i] = new HarmonyAttributes();
                getDirectAttributes(logical_printer_attribute_list[0][i++], sName.getBytes());
            }

            // print
            if (i < num_logical_printer[0] && new String(logical_printer_name_list[0][i]).equals(sName+PRINTQUEUE)) {
                logical_printer_attribute_list[0][i] = new HarmonyAttributes();
                getPrintAttributes(logical_printer_attribute_list[0][i++], sName.getBytes());
            }

            // hold
            if (i < num_logical_printer[0] && new String(logical_printer_name_list[0][i]).equals(sName+HOLDQUEUE)) {
                logical_printer_attribute_list[0][i] = new HarmonyAttributes();
                getHoldAttributes(logical_printer_attribute_list[0][i++], sName.getBytes());
            }
         }

         return retVal;
    }

    /**
     * Returns -100 without using its arguments; delete and setAttributes behave the same way.
     */
    public int create(HarmonySessionHandle session_handle,
				  byte[] logical_printer_name,
				  HarmonyAttributes attributes,
				  HarmonyNBTicket ticket) {
        return -100;
    }

    public int delete(HarmonySessionHandle session_handle,
				  byte[] logical_printer_name,
				  HarmonyNBTicket ticket) {
        return -100;
    }

    /**
     * Resolves attributes by matching the name against the device name plus a suffix. Returns -13
     * for an unknown name, and when the session does not have exactly one device.
     */
    public int getAttributes(HarmonySessionHandle session_handle,
				     byte[] logical_printer_name,
				     HarmonyAttributes[] logical_printer_attribute,
				     HarmonyNBTicket ticket) {
        int retVal = 0;

        if (session_handle.server_handle==null) {
            return -12;
        }

	    SPRQMQuery rqmQuery = (SPRQMQuery)session_handle.server_handle.RQMQueryHandle;

	    BridgeSession currSession = BridgeSessionManager.findSession(rqmQuery);

	    Vector curDevLst = currSession.getDeviceList();

	    // Counts the devices and keeps the last name seen; with a single device, that is its only
	    // name.
	    int count = 0;
	    String sName = null;
	    for(Enumeration e=curDevLst.elements(); e.hasMoreElements();) {
		    SPFieryDevice fSrv = (SPFieryDevice)e.nextElement();
		    sName = fSrv.GetDeviceName();
                    count++;
	    }

	    // Attributes are only resolved when exactly one device is known
	    if(count==1) {
		    // The slot receives a new HarmonyAttributes before the name is checked, so an
		    // unmatched name still leaves an empty object there while -13 is returned.
		    logical_printer_attribute[0] = new HarmonyAttributes();
		    // Whole strings are compared, so with device "A" only "A hold", "A direct" or "A
		    // print" match.
		    if (new String(logical_printer_name).equals(sName+HOLDQUEUE) == true) {
			    getHoldAttributes(logical_printer_attribute[0], sName.getBytes());
		    } else if (new String(logical_printer_name).equals(sName+DIRECTQUEUE) == true) {
			   getDirectAttributes(logical_printer_attribute[0], sName.getBytes());
		    } else if (new String(logical_printer_name).equals(sName+PRINTQUEUE) == true) {
			    getPrintAttributes(logical_printer_attribute[0], sName.getBytes());
		    } else {
			    retVal = -13;
		    }
	    } else {
		    retVal = -13;
	    }

	    return retVal;
    }

    public int setAttributes(HarmonySessionHandle session_handle,
				     byte[] logical_printer_name,
				     HarmonyAttributes logical_printer_attribute,
				     HarmonyNBTicket ticket) {
	return -100;
    }

    /**
     * Leaves both version arrays unchanged, as does client_api_version below.
     */
    public void query_api_version(HarmonyServerHandle server_handle,
				  int api_versions[],
				  int min_api_versions[],
				  HarmonyNBTicket ticket) {
    }

    public void client_api_version(int []api_versions,
				   int []min_api_versions,
				   HarmonyNBTicket ticket) {
    }
}
