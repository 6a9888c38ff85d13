package com.brirolor.harmony_bridge;

import com.brirolor.harmony_bridge.netlayer.FieryQueue;
import com.brirolor.harmony_bridge.netlayer.FieryServerException;
import com.brirolor.harmony_bridge.netlayer.FieryTCPSocket;
import com.brirolor.harmony_bridge.ppdparser.PPDManager;
import com.brirolor.harmony_bridge.rqmquery.SPRQMQuery;
import com.brirolor.harmony_bridge.tool.SPFieryDevice;
import com.brirolor.harmony_bridge.tool.SPFieryQueue;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Provides methods to connect establish and close communication with the server.
 */
public class BridgeINIT
{
    /**
     * Connect to a server in preparation for submitting a print job. On success a session for
     * the server is registered with the BridgeSessionManager.
     */
    public int connectToServer(byte[] hostname,
                               byte[] username,
                               byte[] password,
                               HarmonyServerHandle servhand,
                               HarmonyNBTicket ticket)
    {
        // Every step below assigns result, so a zero return means each server query, the PPD load,
        // the async enable and the initial state all succeeded.
        int result = 0; //Important! default to OK until we get an error

        //save arguments in servhand structure for protocol extensions (Other than client.connectToServer())
        servhand.hostname = new String(hostname);
        // A null username is stored as a one-byte array holding a zero byte, so later readers of
        // servhand never see null while connected.
        if (username == null)
        {
            servhand.username = new byte[1];
            servhand.username[0] = 0;
        }
        else
        {
            // The caller's array is copied, so later changes the caller makes to its own array do
            // not reach servhand.
            servhand.username = new byte[username.length];
            System.arraycopy(username, 0, servhand.username, 0, username.length);
        }
        // Same rule as the username: null becomes a single zero byte, otherwise the bytes are
        // copied.
        if (password == null)
        {
            servhand.password = new byte[1];
            servhand.password[0] = 0;
        }
        else
        {
            servhand.password = new byte[password.length];
            System.arraycopy(password, 0, servhand.password, 0, password.length);
        }

        //server hostname and device name are different, that's the reason
        //one of them is a dummy in FieryTCPSocket and SPRQMQuery.
        String hostname_string = new String(hostname);

        //create the RNM event handler
        BridgeRNMEventHandler rnmEventHandler = new BridgeRNMEventHandler();

        // Kept outside the try so the error path below can close it if it was created before a
        // failure.
        SPRQMQuery temprqm = null;

        try
        {
            //device_name will be filled in with GetDeviceNameList()
            FieryTCPSocket sock = new FieryTCPSocket(rnmEventHandler,hostname_string,"dummy",FieryQueue.kAppQ);

            //create an rqm query class with the socket
            temprqm = new SPRQMQuery(rnmEventHandler,sock,"AppQ");

            //create BridgeSession
            BridgeSession session = new BridgeSession(servhand,temprqm,rnmEventHandler);

            // UCF flags for RQM's
            Vector sv = new Vector();
            // The feature list is fetched before any other query and stored on the session.
            temprqm.GetFeatureList(sv);
            session.setFeatureList(sv);

            //set bridgeSession into RNMEventHandler
            rnmEventHandler.setBridgeSession(session);

            //save rqmquery handle in server handle so other extended
            //calls can get it
            servhand.RQMQueryHandle = temprqm;

            //get server info
            BridgeServerInfo si = new BridgeServerInfo();
            // Locale and timezone are always empty here; only name, serial number and version come
            // from the server.
            si.name = sock.GetServerName();
            si.locale = "";
            sv = new Vector();
            // A non-zero status leaves the serial number as the string "0" instead of failing the
            // connect.
            if (temprqm.GetFierySerialNumber(sv) == 0) si.serial_number = (String)sv.elementAt(0);
            else si.serial_number = "0";
            si.timezone = "";
            sv.removeAllElements();
            // A failed version query leaves the version empty and does not fail the connect.
            if (temprqm.GetFieryVersion(sv) == 0) si.version = (String)sv.elementAt(0);
            else si.version = "";

            session.setServerInfo(si);

            //get a device list
            //for each device, we must have device name and a PPD Manager
            Vector device_list = new Vector();
            // The return status is ignored, so a failed device name query leaves an empty device
            // list and the connect goes on.
            getDeviceList(temprqm,device_list);

            //put a vector of SPFieryDevice structure into bridgeSession
            session.setDeviceList(device_list);

            // Get System Drives...
            Vector drives = new Vector();
            // System drives are stored only when the query returns zero; otherwise the session
            // keeps whatever it had.
            if ( temprqm.GetSystemDrives(drives) == 0 )
            {
                session.setSystemDrives( drives );
            }

            // Determine if it's OK to include a JobPDLInfo XML node:
            session.setCanReportJobPDL(this.getCanReportJobPDL(temprqm));

            // Cache the expected number of fields in GetJobLog data for this connection:
            int[][] fieldsPerRecordPtr = new int[1][];
            // The status is not checked; if the server gives no column string, the slot stays null
            // and the session gets null.
            this.getJobLogCols(temprqm, fieldsPerRecordPtr);
            session.setJobLogCols(fieldsPerRecordPtr[0]);

            //get a queue list
            //this is primarily rqm common api
            Vector queue_list = new Vector();
            // This result is overwritten by the PPD step below, so a non-zero queue status alone
            // does not fail the connect.
            result = getQueueList(temprqm,queue_list);

            //put a vector of SPFieryQueue structure into bridgeSession
            session.setQueueList(queue_list);

            //for RNM events filter
            session.setHostName(hostname_string);

            //make sure not to call loadPPDFile() using the server
            BridgeSession ppdfile_session = null;

            // see if the same server conects already
            if ((ppdfile_session = SameServerConnectedAlready(session)) != null)
            {
                // PPD data is shared with an already registered session for the same host, which
                // saves fetching it again. Devices are paired by position, so both lists must be
                // in the same order and this list must be at least as long.
                CopyPPDFile(ppdfile_session,session);
            }
            else
            {
                //retrieve PPD files and save the info to each SPFieryDevice structure
                //then call RetrievePPDInfo() respectively..
                result = loadPPDFile(temprqm,session.getDeviceList());
            }

            // The session is registered only after async notification is on and the initial state
            // has arrived; any non-zero step stops the chain.
            if (result == 0)
            {
                //enable the asynchronous notification
                result = temprqm.EnableAsync(true);
                if (result == 0)
                {
                    //get the initial state
                    result = temprqm.GetInitialState();
                    if (result == 0)
                    {
                        //successful status, put this bridgeSession in to bridgeSessionManager
                        BridgeSessionManager.addSession(session);
                    }
                }
            }
        }
        catch (FieryServerException e)
        {
            // Server errors thrown by any step are turned into a Harmony result, which sends the
            // code into the cleanup path.
            result = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(e.GetErrorCode());
        }

        //close connection when there is an error
        if (result != 0)
        {
            try
            {
                // Close can itself throw; its mapped code then replaces the earlier error.
                if (temprqm != null) temprqm.Close();
            }
            catch (FieryServerException e)
            {
                result = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(e.GetErrorCode());
            }

            //stop timer thread
            BridgeRNM_Wnd wnd = rnmEventHandler.getBridgeRNM_Wnd();
            // The RNM window and timer may not exist if the failure came early, so each is checked
            // for null.
            if (wnd != null)
            {
                BridgeTimer timer = wnd.getBridgeTimer();
                if (timer != null)
                {
                    timer.removeTimerListener(wnd);
                    timer.stop();
                    timer = null;
                }
            }

            //also any pointers in servhand should be null'ed out
            servhand.RQMQueryHandle = null;
            servhand.username = null;
            servhand.hostname = null;
            servhand.password = null;
        }

        return result;
    }

    //utility function not part of public interface
    protected BridgeSession SameServerConnectedAlready(BridgeSession bs)
    {
        // Hosts are compared by exact string, so different spellings of the same server count as
        // different servers.
        int size = BridgeSessionManager.size();
        for (int i=0; i<size; i++)
        {
            BridgeSession bs2check = BridgeSessionManager.getSessionAt(i);
            if (bs2check.getHostName().equals(bs.getHostName()))
            {
                return bs2check;
            }
        }
        return null;
    }

    //utility function not part of public interface
    protected void CopyPPDFile(BridgeSession bs_Source, BridgeSession bs_Dst)
    {
        // Assumes both sessions list the same devices in the same order; a shorter destination
        // list throws ArrayIndexOutOfBoundsException.
        Vector src_vector = bs_Source.getDeviceList();
        Vector dst_vector = bs_Dst.getDeviceList();
        int i = 0;
        PPDManager ppd_manager;

        for (Enumeration e_src = src_vector.elements(); e_src.hasMoreElements(); )
        {
            ppd_manager = ((SPFieryDevice)e_src.nextElement()).GetPPDInfo();
            ((SPFieryDevice)dst_vector.elementAt(i)).SetPPDInfo(ppd_manager);
            i++;
        }
    }

    /**
     * Connect to a server in preparation for submitting a print job. The custom connection
     * parameters are ignored; this behaves the same as connectToServer.
     */
    public int connectToNonStandardServer(byte[] hostname,
                                          byte[] username,
                                          byte[] password,
                                          byte[] parameters,
                                          int param_length,
                                          int timeout,
                                          int client_data,
                                          HarmonyServerHandle servhand,
                                          HarmonyNBTicket ticket)
    {
        //just call the default connect_server implementation
        return connectToServer(hostname,username,password,servhand,ticket);
    }

    /**
     * Disconnects server and performs proper cleanup.
     */
    public int disconnectFromServer(HarmonyServerHandle servhand,
                                    HarmonyNBTicket ticket)
    {
        // A null handle or one that was never connected is treated as already disconnected and
        // returns 0.
        if (servhand == null) return 0;

        int result = 0;
        SPRQMQuery temprqm = (SPRQMQuery)servhand.RQMQueryHandle;

        if (temprqm == null) return result;

        try
        {
            BridgeSession bs = BridgeSessionManager.findSession(temprqm);

            // The accounting thread is stopped before the connection is closed.
            if (bs != null) bs.stopAcctThread();
            // If Close throws, the session stays registered and servhand is left unchanged; only
            // the mapped error is returned.
            temprqm.Close();
            if (bs != null)
            {
                //stop timer thread
                BridgeRNMEventHandler eventHandler = bs.getBridgeRNMEventHandler();
                if (eventHandler != null)
                {
                    BridgeRNM_Wnd wnd = eventHandler.getBridgeRNM_Wnd();
                    if (wnd != null)
                    {
                        BridgeTimer timer = wnd.getBridgeTimer();
                        if (timer != null)
                        {
                            timer.removeTimerListener(wnd);
                            timer.stop();
                            timer = null;
                        }
                    }
                }
                // The session is removed only after its timer is stopped.
                BridgeSessionManager.removeSession(bs);
            }

            //also any pointers in servhand should be null'ed out
            servhand.RQMQueryHandle = null;
            servhand.password = null;
            servhand.username = null;
            servhand.hostname = null;
        }
        catch (FieryServerException e)
        {
            result = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(e.GetErrorCode());
        }

        System.out.println("DisonnectFrom Server: "+result);
        return result;
    }

    /**
     * Gets the timeout value used by the client when communicating with the
     * server.
     */
    public int getTimeout(HarmonyServerHandle servhand,
                          int timeout[],
                          HarmonyNBTicket ticket)
    {
        int nResult = 0;

        // Assumes a connected handle; a null query handle throws NullPointerException.
        SPRQMQuery temprqm = (SPRQMQuery)servhand.RQMQueryHandle;
        timeout[0] = temprqm.getTimeout();

        return nResult;
    }

    /**
     * Sets the timeout value used by the client when communicating with the
     * server.
     */
    public int setTimeout(HarmonyServerHandle servhand,
                          int timeout,
                          HarmonyNBTicket ticket)
    {
        int nResult = 0;
        SPRQMQuery temprqm = (SPRQMQuery)servhand.RQMQueryHandle;

        try
        {
            temprqm.setTimeout(timeout);
        }
        catch (FieryServerException e)
        {
            nResult = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(e.GetErrorCode());
        }

        return nResult;
    }

    /**
     * Polls the server for its device name list every five seconds. With a ticket, polling
     * continues until the ticket is cancelled or communication fails; without one, it stops
     * at the first non-zero result.
     */
    public int monitorServer(HarmonyServerHandle servhand,
                             int monitorType,
                             int interval,
                             HarmonyNBTicket ticket)
    {
        // Stays -8 only if the ticket loop never runs because the ticket was already cancelled on
        // entry.
        int nResult = -8;
        SPRQMQuery temprqm = (SPRQMQuery)servhand.RQMQueryHandle;

        BridgeSession bs = BridgeSessionManager.findSession(temprqm);

        Vector devicenames = new Vector();
        // The returned document is discarded.
        if (bs != null) bs.getBridgeDocument();

        if (ticket != null)
        {
            //monitor thread handling
            while(ticket.cancel_flag != true)
            {
                //get a device name list only
                try
                {
                    // With a ticket, a non-zero status does not stop polling; only cancel, an
                    // exception or an interrupt ends it.
                    nResult = temprqm.GetDeviceNameList(devicenames);
                }
                catch (FieryServerException e)
                {
                    nResult = -1;
                    break;
                }

                try
                {
                    Thread.sleep(5000);
                }
                catch (InterruptedException ie)
                {
                    break;
                }
            }

            // Cancellation overrides any other result with -103, even if the loop ended because of
            // an error.
            if (ticket != null) if(ticket.cancel_flag == true) nResult = -103;
        }
        else
        {
            //non-threaded event handling (DIRECT connection check only)
            while (true)
            {
                try
                {
                    nResult = temprqm.GetDeviceNameList(devicenames);
                }
                catch (FieryServerException e)
                {
                    nResult = -1;
                    break;
                }

                // Without a ticket, this loop returns only on a non-zero status, an exception or
                // an interrupt, so a healthy server keeps it running.
                if (nResult != 0)
                {
                    break;
                }

                try
                {
                    Thread.sleep(5000);
                }
                catch (InterruptedException ie)
                {
                    break;
                }
            }
        }

        return nResult;
    }

    /**
   * Return the set of columns from the GetJobLog records that are expected
   * for this server.
   */
    public int getJobLogCols(SPRQMQuery rqmquery, int fieldsPerRecordPtr[][])
            throws FieryServerException
    {
        // Never returned; the method always returns 0 and reports columns only through
        // fieldsPerRecordPtr.
        int totalColumns     = -1;

        StringTokenizer colTokens;
        String temp;
        int i = 0;

        try
        {
            Vector logCols = new Vector();
            if (rqmquery.GetJobLogCols(logCols) == 0)
            {
                // Turn the string returned into an int array for fast access:
                temp = (String)logCols.firstElement();
                System.out.println("temp: "+temp);
                // Space- or tab-separated counts, e.g. "3 5 7" gives {3, 5, 7}. An empty string
                // gives a zero-length array; a non-numeric token throws NumberFormatException.
                colTokens = new StringTokenizer(temp," \t");

                Vector intVec = new Vector();
                while (colTokens.hasMoreTokens()) intVec.addElement(colTokens.nextToken());

                totalColumns          = intVec.size();
                i = 0;
                fieldsPerRecordPtr[0] = new int[totalColumns];

                for (Enumeration e = intVec.elements(); e.hasMoreElements(); )
                {
                    fieldsPerRecordPtr[0][i++] = Integer.parseInt((String)e.nextElement());
                }
            }
        }
        catch (FieryServerException e)
        {
        }

        return 0;
    }

    /**
     * Return TRUE if the server supports the JobPDL XML node in GetJobLog
     */
    public boolean getCanReportJobPDL(SPRQMQuery rqmquery)
            throws FieryServerException
    {
        return rqmquery.GetCanReportJobPDL();
    }

    /**
     * Get a list of device names and create a SPFieryDevice vector
     */
    public int getDeviceList(SPRQMQuery temprqm, Vector device_obj_list)
            throws FieryServerException
    {
        int result = 0;
        //get device name list
        //for each device name, create a SPFieryDevice object
        //and put the name to the device list
        Vector device_list = new Vector();
        String devicename;

        // On a non-zero status the output list is left untouched.
        result = temprqm.GetDeviceNameList(device_list);
        if (result != 0) return result;
        for (Enumeration e = device_list.elements(); e.hasMoreElements(); )
        {
            devicename = (String)e.nextElement();
            //create a SPFieryDevice object, and set the name
            SPFieryDevice device = new SPFieryDevice();
            device.SetDeviceName(devicename);
            device_obj_list.addElement(device);
        }

        return result;
    }

    /**
     * Retrieve the PPD info for each SPFieryDevice object in the SPFieryDevice vector
     * and parse it. Stops at the first device whose PPD info cannot be retrieved.
     */
    public int loadPPDFile(SPRQMQuery temprqm, Vector device_obj_list)
            throws FieryServerException
    {
        int result = 0;
        SPFieryDevice device;
        //for each SPFieryDevice objec,
        //retrieve PPD file, then parse it
        for (Enumeration e = device_obj_list.elements(); e.hasMoreElements(); )
        {
            device = (SPFieryDevice)e.nextElement();
            // Devices before a failing one keep their parsed PPD; later devices are not fetched.
            result = device.RetrievePPDInfo(temprqm);
            if (result != 0) break;

            device.parsingPPD();
        }

        return result;
    }

    /**
     * Get the queue names and create a SPFieryQueue vector
     */
    public int getQueueList(SPRQMQuery temprqm, Vector queue_obj_list)
            throws FieryServerException
    {
        int result = 0;
        Vector queue_list = new Vector();
        String queuename;

        //get a list of queue names
        result = temprqm.GetQueueList(queue_list);
        // Any failing queue query stops the walk, leaving the queues already added in
        // queue_obj_list.
        if (result != 0) return result;
        //for each queue, get queue info
        for (Enumeration e = queue_list.elements(); e.hasMoreElements(); )
        {
            //get queue name
            queuename = (String)e.nextElement();

            //for each queue name, get queue data and create a SPFieryQueue object
            //and put it to the queue_obj_list
            Vector queue_data = new Vector();
            result = temprqm.GetQueueInfo(queuename,queue_data);
            if (result != 0) return result;

            //queue_data parsing and making SPFieryQueue object...
            int pqmid = -1;
            try
            {
                // Field 0 must be an integer; fields 1 and 3 supply the name and job count, and
                // field 2 is not used.
                pqmid = Integer.valueOf((String)queue_data.elementAt(0)).intValue();

                // a pqmid of 0 is mapped to -23
                if(pqmid == 0) pqmid = -23;

                //queuename is index-1, queuetype is index-2 and jobs is index-3
                queue_obj_list.addElement(new SPFieryQueue(pqmid,(String)queue_data.elementAt(1),Integer.valueOf((String)queue_data.elementAt(3)).intValue()));
            }
            catch (NumberFormatException ne)
            {
                System.out.println("GetQueueInfo: number format exception");
                System.out.println("GetQueueInfo = "+(String)queue_data.elementAt(0)+" "+(String)queue_data.elementAt(1)+" "+
                        (String)queue_data.elementAt(2)+" "+(String)queue_data.elementAt(3));
                // A malformed number is reported as a server exception with code 1021 so the
                // caller's error mapping handles it.
                throw (new FieryServerException(1021));
            }
        }

        return result;
    }

    /**
     * Get the client's version level info. Does nothing.
     */
    public void client_api_version(int max_major_revision[],
                                   int max_minor_revision[],
                                   HarmonyNBTicket ticket)
    {
    }

    /**
     * Returns the result of querying the server's device name list, -12 if no session is
     * registered for the handle, or -1 on a communication error.
     */
    public int serverIsReady(HarmonyServerHandle servhand,
                             HarmonyNBTicket ticket)
    {
        int nResult = 0;
        SPRQMQuery temprqm = (SPRQMQuery)servhand.RQMQueryHandle;

        BridgeSession bs = BridgeSessionManager.findSession(temprqm);
        // -12 means no session is registered for this handle, checked before the server is
        // contacted.
        if (bs == null ) return -12;

        Vector devicenames = new Vector();
        try
        {
            //get a device name list only
            nResult = temprqm.GetDeviceNameList(devicenames);
        }
        catch (FieryServerException e)
        {
            System.out.println("JOBM_serverIsReady:"+e.toString());
            return -1;
        }

        return nResult;
    }

    /**
     * Not supported, returns an error code of -100.
     */
    public int useDedicatedThread(HarmonyServerHandle servhand,
                                  HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * Not supported, returns an error code of -100.
     */
    public int encrypt(HarmonyServerHandle handle,
                       HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * Not supported, returns an error code of -100.
     */
    public int unencrypt(HarmonyServerHandle handle,
                         HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * Not supported, returns an error code of -100.
     */
    public int setIdleTimeout(HarmonyServerHandle handle,
                              int new_idleTimeout,
                              HarmonyNBTicket pTicket)
    {
        return -100;
    }
}
