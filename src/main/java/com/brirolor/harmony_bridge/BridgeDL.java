package com.brirolor.harmony_bridge;

import com.brirolor.harmony10.HarmonyJOBM;
import com.brirolor.harmony_bridge.netlayer.FieryQueue;
import com.brirolor.harmony_bridge.netlayer.FieryServerException;
import com.brirolor.harmony_bridge.netlayer.FieryTCPSocket;
import com.brirolor.harmony_bridge.rqmquery.SPRQMQuery;
import com.brirolor.harmony_bridge.tool.SPFieryDevice;
import com.brirolor.harmony_bridge.tool.SPFieryJob;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyAttributes;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

/** Download functionality is provided by BridgeDL.
 * These functions are used to download a print job. A job is downloaded
 * as a whole file; buffer, remote file and sub-file download are not
 * supported.
 */
public class BridgeDL {

    public BridgeDL(){
    }

    public static final int BUF_SIZE = 48 * 1024;

    public static final int DL_FILE_TYPE_UNKNOWN = 0;
    public static final int DL_FILE_TYPE_PS = 1;
    public static final int DL_FILE_TYPE_PDF = 2;
    public static final int DL_FILE_TYPE_TIFF = 3;
    public static final int DL_FILE_TYPE_PCL = 4;

    /**
     * Sniffs the type from the first BUF_SIZE bytes of the spool file. Returns -1 when the file
     * cannot be opened or read, which writeFile maps to -5.
     */
    private int getFileType(byte[] spoolfile)
    {
        // The path bytes up to the terminator are decoded with the platform default charset.
        File file = new File(new String(spoolfile, 0, EFRPCUtility.bytestrlen(spoolfile)));
        FileInputStream  fileInput_stream;
        int filetype = DL_FILE_TYPE_UNKNOWN;

        try
        {
            fileInput_stream = new FileInputStream(file);
            fileInput_stream.available();
            byte[] b = new byte[BUF_SIZE];
            // A short file leaves the rest of b zeroed, so the index checks below stay in range
            // even for an empty file; an empty file ends up as DL_FILE_TYPE_UNKNOWN.
            fileInput_stream.read(b,0,BUF_SIZE);
            // The PDF marker may sit anywhere in the first buffer, not only at offset 0.
            String s = new String(b);

            // PostScript starts with a %, possibly preceded by ^D, ^L, ^M or ^M^J.
            // This check comes before the PDF check, so "%PDF" is excluded here.
            //
            if ( ( (b[0] == 0x25) && (b[2] != 0x44) ) || // % but not %PD
                 ( ((b[0] == 0x04) || (b[0]=='\f') || (b[0] == 0x0d)) && (b[1] == 0x25) ) || // ^D% or ^L% or ^M%
                 ( (b[0] == 0x0d) && (b[1] == 0x0a) && (b[2] == 0x25) ) // ^M^J%
               )
            {
              filetype = DL_FILE_TYPE_PS;
            }
            else if (s.indexOf("%PDF-") >= 0)
            {
                filetype = DL_FILE_TYPE_PDF;
            }
            else if(new Byte(b[0]).intValue() == (byte)'M' || new Byte(b[0]).intValue() == (byte)'I')
            {
                filetype = DL_FILE_TYPE_TIFF;
            }
            else if(new Byte(b[0]).intValue() == (byte)27)
            {
                filetype = DL_FILE_TYPE_PCL;
            }
            else
            {
                filetype = DL_FILE_TYPE_UNKNOWN;
            }
            fileInput_stream.close();
        }
        catch (FileNotFoundException fe)
        {
            return -1;
        }
        catch (IOException ioe)
        {
            return -1;
        }
        return filetype;
    }
    
    /**
     * Returns 1 for direct, 2 for print, 3 for hold, 0 when no queue matches the name, or a mapped
     * error code when a device query fails. realQueueName[0] is set only when the queue is matched
     * by name.
     */
    private int getQueueType(SPRQMQuery rqm_query, BridgeSession bridgeSession, String destQueue, String [] realQueueName) {
        int queuetype = 0;
        boolean foundIt = false;
        
    	// a bare "hold", "print" or "direct" refers to the first device.
    	
    	Vector devices = bridgeSession.getDeviceList();
    	// The device list must not be empty, or elementAt(0) throws.
    	String devname = ((SPFieryDevice)devices.elementAt(0)).GetDeviceName();
    	String dQ = destQueue.trim();
    	String fullDestQueue;
    	// Example: with first device "X", "hold" becomes "X hold".
    	if (dQ.equals("hold") || dQ.equals("print") || dQ.equals("direct"))
    			fullDestQueue = devname + " " + dQ;
    	else
    			fullDestQueue = dQ;
    			
        // Look for the queue on every connected device. queuetype ends up as
        // the type of the last existing queue that was checked.
        int i;

        // Queues are checked in the order direct, print, hold on each device, and the loop stops
        // at the first name match.
        for(i = 0; i < devices.size(); i++)
        {
            Vector qInfo = new Vector();

            devname = ((SPFieryDevice)devices.elementAt(i)).GetDeviceName();
            try
            {
                rqm_query.GetWhatQueueExist(devname, qInfo);
            } catch (FieryServerException ex)
            {
                return BridgeMapErrorCode.mapErrorCodeToHarmonyResult(ex.GetErrorCode());
            }
            String n = null;
            int qindex;

            // qInfo holds "1" for each existing queue: direct, print, hold
            if(qInfo.size() == 3)
            {
                qindex = 0;
                // direct queue
                if(((String)qInfo.elementAt(qindex)).equals("1") == true)
                {
                    queuetype = FieryQueue.kDirectQ;
                    n = new StringBuffer().append(devname).append(" direct").toString();
                    
                    if(n.equals(fullDestQueue)) {
                    	foundIt = true;
                    	break;
                    }
                }
                // print queue
                qindex = 1;
                if(((String)qInfo.elementAt(qindex)).equals("1") == true)
                {
                    queuetype = FieryQueue.kPrintQ;
                    n = new StringBuffer().append(devname).append(" print").toString();
                    
                    if(n.equals(fullDestQueue)) {
                    	foundIt = true;
                    	break;
                    }
                    
                }
                // hold queue
                qindex = 2;
                if(((String)qInfo.elementAt(qindex)).equals("1") == true)
                {
                    queuetype = FieryQueue.kHoldQ;
                    n = new StringBuffer().append(devname).append(" hold").toString();
                    
                    if(n.equals(fullDestQueue)) {
                        foundIt = true;
                        break;
                    }
                }
                    
            }
        }
        // Without a match the return value is 0 and realQueueName[0] stays null.
        if (foundIt) {
        	// the real queue name is the name of the device holding the queue
        	realQueueName[0] = devname;
        }
        else
            queuetype = 0;
        return queuetype;
    }
    
    /**
     * Opens the writer for the session's queue on first use and sends the
     * header for the given file type through it.
     */

    private BridgeRQMWrite writeHeader(HarmonySessionHandle session_handle,
                               int filetype) throws FieryServerException
    {
        SPRQMQuery rqm_query;
    int result = 0;
        BridgeSession bridgeSession;

        rqm_query = (SPRQMQuery)session_handle.server_handle.RQMQueryHandle;
        bridgeSession = BridgeSessionManager.findSession(rqm_query);
        BridgeRNMEventHandler eventHandler = bridgeSession.getBridgeRNMEventHandler();
            // cast the otherInfo parameters back to the correct type.
        String user_name = (String)session_handle.otherInfo.elementAt(0);
        String doc_name = (String)session_handle.otherInfo.elementAt(1);
        String full_queue_name = (String)session_handle.otherInfo.elementAt(2);

    String queueTypeName = "";

    String comment_buffer = "";
    SPFieryJob jobInfo = null;
    BridgeRQMWrite write = (BridgeRQMWrite)session_handle.otherInfo.elementAt(5);

    if(write == null) {
        // the data stream is not open yet
        int queuetype = ((Integer)session_handle.otherInfo.elementAt(3)).intValue();

        // The socket is created before the writer exists and is handed to it; its queue type picks
        // the target queue.
        FieryTCPSocket data_stream = new FieryTCPSocket(eventHandler, new String(session_handle.server_handle.hostname), full_queue_name, queuetype);

        if (queuetype == FieryQueue.kDirectQ)
        {
          queueTypeName = "DirectQ";
                  jobInfo = (SPFieryJob)session_handle.otherInfo.elementAt(4);
        }
        else if (queuetype == FieryQueue.kPrintQ)
          queueTypeName = "PrintQ";
        else if (queuetype == FieryQueue.kHoldQ)
          queueTypeName = "HoldQ";
          write = new BridgeRQMWrite(eventHandler, data_stream, queueTypeName);

          // Storing the writer in slot 5 is what terminateDL later uses to send the end-of-job
          // mark and close the stream.
          session_handle.otherInfo.setElementAt(write, 5);

          if(filetype == DL_FILE_TYPE_PS)
          {
                if(queuetype != FieryQueue.kDirectQ)
                {
                    // add user and title to data sent to device
                    comment_buffer = new StringBuffer().append("%!PS-Adobe-3.0\r\n%%For: ").append(user_name).append("\r\n%%Title: ").append(doc_name).append("\r\n").toString();
                }
                else
                {
                   //direct job: the job's attribute commands replace the header when there are any
            Vector devices = bridgeSession.getDeviceList();
            SPFieryDevice spdevice = null;
                   // jobInfo is set only for queue type 1, which is the only branch that reads it.
                   // The PPD info of the first device is used.
                   String prepareAttrs = jobInfo.getDirectJobAttrCommands(((SPFieryDevice)devices.elementAt(0)).GetPPDInfo());
                   String user = jobInfo.GetUserName();
           String title1 = jobInfo.GetJobTitle();
                   comment_buffer = new StringBuffer().append("%!PS-Adobe-3.0\r\n%%For: ").append(user).append("\r\n%%Title: ").append(title1).append("\r\n").toString();

                   if( !prepareAttrs.equals("")){
                      // When attribute commands exist they replace the %%For and %%Title header
                      // entirely.
                      comment_buffer = new StringBuffer().append(prepareAttrs).append("\r\n").toString();

                       }
                }
            write.WriteNetwork(comment_buffer, false);

          }
          else if( filetype == DL_FILE_TYPE_PDF && (rqm_query.GetCanHandlePDF() == true))
          {
        comment_buffer = new StringBuffer().append("%PDF-1.2\n%%For: ").append(user_name).append("\n%%Title: ").append(doc_name).append("\n%%EFINumOfCopies: 1\n%%EndComments\n").toString();
            write.WriteNetwork(comment_buffer, false);
          }
          else if( filetype == DL_FILE_TYPE_PCL )
          {
              comment_buffer = new StringBuffer().append('\033').append("%-12345X@PJL\r\n@PJL JOB NAME=").append(doc_name).append("\r\n@PJL COMMENT EFIPJL SET USERNAME=").append(user_name).append("\r\n").toString();

              System.out.println(new StringBuffer().append("header:").append(comment_buffer).toString()); 
          write.WriteNetwork(comment_buffer, false);
          }
          else if(filetype == DL_FILE_TYPE_TIFF)
          {
             // TIFF is preceded by a PostScript query block and ends with a ^O NUL pair; the reply
             // is read back at once.
             String header1 = "%!PS-Adobe-3.0 Query\r\n%%?BeginQuery: User=";
             String header2 = "\r\n%%?EndQuery: (QMResult: Unknown)\r\n%%?BeginQuery: Doc=";
             String header3 = "\r\n%%?EndQuery: (QMResult: Unknown)\r\n%%EOF\r\n";
             String header4 = new String("\017\000");
             String header5 = new StringBuffer
                                 (String.valueOf((header1 + user_name + header2
                                                 + doc_name + header3))).append
                                 (header4).toString();
         write.WriteNetwork(header5,true);
         String resp = write.ReadResponse(false);
         // result is set here but never returned; an error reply does not stop the download.
         if((resp.length() > 0) && (resp.indexOf("%%[ Error:") > 0))
             result = -1;
           }
    }

        return write;
    }

    /** <p>Streams the spool file to the device through the given writer.
     *
     * @param write is the open writer of the session.
     * @param spoolfile gives the full pathname of the spool
     * file.
     * @param ticket is a handle to the relevant status structure.
     *
     * @return 0 on success, -9 if the writer is no longer open, -5 if the
     * spool file cannot be read.
     */
	 
    private int downloadFile(BridgeRQMWrite write,
                           byte[] spoolfile,
                           HarmonyNBTicket ticket)
                   throws FieryServerException
    {
    int result = 0;
    double percentage = 0;

    File file = new File(new String(spoolfile, 0, EFRPCUtility.bytestrlen(spoolfile)));
    FileInputStream fileInput_stream;

        boolean cancel_flag = false;
    if(ticket != null)
                cancel_flag = ticket.cancel_flag;

            // nothing is sent for a job cancelled before the download starts
        if(cancel_flag == false)
        {
              try
                {
            fileInput_stream = new FileInputStream(file);

            // available() serves as the file size, and progress is computed against it. An empty
            // file sends nothing and returns 0.
            long filesize = fileInput_stream.available();
            if (filesize > 0)
            {
                long bytes_read_accumulated = 0;
                byte b[] = new byte[BUF_SIZE];
                int bytes_read = 0;

                // The lock is held on the writer for the whole file, so chunks from two threads
                // never interleave.
                synchronized(write) //so only one thread can write to the stream at a time.
                {
                for(;;)
                {
                    bytes_read = fileInput_stream.read(b, 0, BUF_SIZE);

                    if(bytes_read > 0)
                    {
                        // IsOpen is checked before each chunk, so a closed stream stops the copy
                        // with -9.
                        if( !write.IsOpen() )
                        {
                            result = -9;
                            break; //the write channel is not open, terminate the job
                        }
                        write.WriteNetwork(b,bytes_read,false);
                        bytes_read_accumulated += bytes_read;
                        
                        if(ticket != null)
                        {
                            // Progress is capped at 99 here; writeFile reports 100 once the whole
                            // job is finished. Example: 24576 of 49152 bytes gives 49.5.
                            percentage =((double)bytes_read_accumulated/filesize)*99;
                            ticket.update_progress(percentage, 0);
                            // A cancel seen here ends the loop after the current chunk has been
                            // sent.
                            cancel_flag = ticket.cancel_flag;
                        }
                      }

                      if (bytes_read <= 0 || cancel_flag)
                          {
                            break;
                        }
                }
                }
                }//file_size > 0

            fileInput_stream.close();
          }
          catch (FileNotFoundException fe)
            { result = -5; }
          catch (IOException ioe)
          { result = -5; }


        }

    return result;
    }

    /**
     * Opens a job download session to the specified device and choose the
     * selected print queue to enable file downloads.
     *
     * @param server_handle a standard Harmony object containing details
     *    relevant to the particular server
     * @param full_queue_name a byte array containing the queue name
     * @param doc_name a byte array containing the document name
     * @param user_name a byte array containing the user name
     * @param session_handle a handle to be used in subsequent Harmony calls
     * made within this session
     * @param ticket is a handle to the relevant status struct
     */

   public int openSession(HarmonyServerHandle server_handle,
                         byte[] full_queue_name,
                         byte[] doc_name,
                         byte[] user_name,
                         HarmonySessionHandle session_handle,
                         HarmonyNBTicket ticket)
    {
    int result =  0;

    SPRQMQuery rqm_query;
        BridgeSession bridgeSession;

        // Returns -12 for missing handles and -13 when no queue is found; otherwise 0 or an error
        // code.
        if(server_handle == null ||
            session_handle == null ||
           server_handle.RQMQueryHandle == null)
            return -12;

        rqm_query = (SPRQMQuery)server_handle.RQMQueryHandle;
        bridgeSession = BridgeSessionManager.findSession(rqm_query);

        String strDocName = new String(doc_name);
        String strUserName = new String(user_name);

    // initialize session handle values
    session_handle.server_handle = server_handle;

        String q = new String(full_queue_name);

    String [] real_queue_name = new String[1];

        // real_queue_name[0] is set whenever a queue type is returned; it is stored in slot 2.
        int queuetype = getQueueType(rqm_query, bridgeSession, q, real_queue_name);

        // if the queue type is less than 1, quit.
        if(queuetype < 1)
            return -13;

    // add user and title to vector in return structure
    session_handle.otherInfo = new Vector();
    session_handle.otherInfo.addElement(strUserName);
    session_handle.otherInfo.addElement(strDocName);
    session_handle.otherInfo.addElement(real_queue_name[0]);
    session_handle.otherInfo.addElement(new Integer(queuetype));
        String jobNum = "-1";

        try
    {
            // For print and hold, an archive job is prepared at once and its id goes in slot 4; a
            // direct job gets an SPFieryJob there instead.
            if(queuetype != FieryQueue.kDirectQ)
            {
                 Vector archiveInfo = new Vector();
                 result = rqm_query.PrepareUnarchive(archiveInfo);
                 if(result == 0)
                 {
                     // get the jobid
                     jobNum = ((String)archiveInfo.elementAt(0)).trim();
                     // add jobid num to vector
                     session_handle.otherInfo.addElement(jobNum);
                     // The " 4 0", " 16 0" and " 17 0" suffixes choose what PutArchiveBuffer
                     // writes for the job.
                     String q1 = jobNum + " 4 0";
                         q = strDocName + "\r\n" + strUserName + "\r\n\r\n\r\n\r\n" + real_queue_name[0];

                     rqm_query.PutArchiveBuffer(q1, q.getBytes());

                     // user name at offset 4, document name at offset 36
                     byte b[] = new byte [1048];
                     int s = 4;
                     // Truncating by character count assumes one byte per character; a multibyte
                     // name could overrun its 32-byte field.
                     if(strUserName.length() > 31)
                         strUserName = strUserName.substring(0, 31);
                     System.arraycopy(strUserName.getBytes(), 0, b, s, strUserName.length());

                     s += 32;

                     // The document name can take up to 132 bytes from offset 36, which reaches
                     // offset 168, well inside the 1048-byte buffer.
                     if(strDocName.length() > 132)
                         strDocName = strDocName.substring(0, 132);
                     System.arraycopy(strDocName.getBytes(), 0, b, s, strDocName.length());

                     q1 = jobNum + " 16 0";
                     rqm_query.PutArchiveBuffer(q1, b);

                     q1 = jobNum + " 17 0";
                     result = rqm_query.PutArchiveBuffer(q1, b);
                 }
            }
        else // direct job: create a SPFieryJob and add it to the local job list.
        {
        String servername = bridgeSession.getServerInfo().name;

        SPFieryJob jobInfo = new SPFieryJob(servername, strDocName, strUserName, real_queue_name[0],
                        bridgeSession.getServerInfo().serial_number);

        jobInfo.newJobID();
        jobInfo.setJobStatusS("spooling");

        session_handle.otherInfo.addElement(jobInfo);

        BridgeJobListManager jlmgr = bridgeSession.getLocalJobListManager();
        jlmgr.addJob(jobInfo);

        //save the key, value pairs into the SPFieryJob object
        Vector jobKVList = new Vector();
        BridgeJOBM.getKeyValueListFromFieryJob(jobKVList, jobInfo);
        jobInfo.setAttrKeyValueList(jobKVList);

        }

    } catch(FieryServerException fex)
    {
            result = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(fex.GetErrorCode());
    }

    // slots 4 (job) and 5 (writer) are expected by the later calls
    int needsize = 6;
    if (session_handle.otherInfo.size() < needsize)
      session_handle.otherInfo.setSize(needsize);

    return result;
    }

    /**
     * Closes the active job download session and starts the printing of the
     * job (by marking the job as spooled). This Harmony method performs
     * functionality required to start the printing of the print job that has
     * just been downloaded.
     *
     * @param session_handle is a handle data structure from Harmony that
     * contains pertinent information about the job to be downloaded.
     * @param ticket is a handle to the relevant status structure.
     */

   public  int closeSession(HarmonySessionHandle session_handle,
                            HarmonyNBTicket ticket)
    {
        int result = 0;

        return terminateDL(session_handle, false);
    }

    /**
     * Copies the full job ID of the session's job into <code>jobID</code>.
     * "-1" is copied if the job has no ID yet.
     *
     * @param session_handle is a handle data structure from Harmony that
     * contains pertinent information about the downloaded job.
     * @param jobID receives the job ID bytes
     * @param ticket is a handle to the relevant status struct
     */

   public  int getJobID(HarmonySessionHandle session_handle,
                        byte[] jobID,
                        HarmonyNBTicket ticket)
    {
        int result = 0;
        int queuetype = -1;
        String theJobID = "-1";

        if(session_handle == null ||
           session_handle.server_handle == null)
            return -12;

        if((jobID == null) || (session_handle.otherInfo == null))
            return -1;

        queuetype = ((Integer)session_handle.otherInfo.elementAt(3)).intValue();
        SPRQMQuery rqm_query = (SPRQMQuery)session_handle.server_handle.RQMQueryHandle;
        BridgeSession bridgeSession = BridgeSessionManager.findSession(rqm_query);

        if(queuetype == FieryQueue.kDirectQ)
            theJobID = ((SPFieryJob)session_handle.otherInfo.elementAt(4)).GetFullJobID();
        else if (isUnarchived(session_handle, bridgeSession))
            theJobID = bridgeSession.getFullJobID((String)session_handle.otherInfo.elementAt(4));
        // jobID must hold at least theJobID.length() bytes; the copy uses the character count,
        // which matches only for one-byte encodings.
        System.arraycopy(theJobID.getBytes(), 0, jobID, 0, theJobID.length());

        return result;

    }

    /**
     * Returns the archive flag stored on the handle by writeFile; before any writeFile, whether
     * openSession reserved an archive job, which it does for every queue but the direct one.
     */
    private boolean isUnarchived(HarmonySessionHandle session_handle, BridgeSession bridgeSession)
    {
        if (session_handle.otherInfo.size() > 6 && session_handle.otherInfo.elementAt(6) != null)
            return ((Boolean)session_handle.otherInfo.elementAt(6)).booleanValue();
        return ((Integer)session_handle.otherInfo.elementAt(3)).intValue() != FieryQueue.kDirectQ;
    }

    /**
     * Shared by closeSession and cancel. The handle is always cleared on the way out, even on
     * error, so the session cannot be used again afterwards.
     */
    private int terminateDL(HarmonySessionHandle session_handle, boolean cancel_job_flag){
        int result = 0;

        if(session_handle == null ||
           session_handle.server_handle == null)
            return -12;

        SPRQMQuery rqm_query = (SPRQMQuery)session_handle.server_handle.RQMQueryHandle;
        BridgeSession bridgeSession = BridgeSessionManager.findSession(rqm_query);

        // A missing session or a short otherInfo counts as nothing to do and returns 0 without
        // clearing the handle.
        if (bridgeSession == null)
                return 0;

        if((session_handle.otherInfo == null) || (session_handle.otherInfo.size() < 3))
        {
          return 0; // 0 means ok to quit
        }
        try
            {
                String q;
                SPFieryJob job = null;
                // the flag set by the last writeFile on this handle tells whether the job went
                // to the archive or was streamed.
                boolean file_writing_now = isUnarchived(session_handle, bridgeSession);

                int queuetype = ((Integer)session_handle.otherInfo.elementAt(3)).intValue();
                String job_id = "";
                if(file_writing_now)
                {
                    job_id = (String)session_handle.otherInfo.elementAt(4);
                    q = job_id + " 2 0";
                    // This finishes the archive job first; its result is overwritten by the later
                    // steps.
                    result = rqm_query.NewUnArchiveJob(q);
                }

            if(cancel_job_flag)
            {

                   if(file_writing_now)
                   result = rqm_query.DestroyJob(job_id);
                   else if(session_handle.otherInfo.size() > 5 && session_handle.otherInfo.elementAt(5) != null)
                       ((BridgeRQMWrite)session_handle.otherInfo.elementAt(5)).Close();
            }
            else
            {
               //pass the attributes set on a direct job on to the server.
               if(session_handle.otherInfo.elementAt(4) != null && file_writing_now && queuetype == FieryQueue.kDirectQ)
               {
                  job = (SPFieryJob)session_handle.otherInfo.elementAt(4);

                  if(job.getSetAttributes().num_attributes > 0){

                    HarmonyJOBM destJob = new HarmonyJOBM();
                    HarmonySessionHandle sHandle = new HarmonySessionHandle();
                    HarmonyAttributes setAttributes = job.getSetAttributes();

                    // Attributes are applied through a separate job-management session that is
                    // opened and closed here.
                    destJob.openSession(session_handle.server_handle, sHandle, null);
                    destJob.setJobAttributes(sHandle, job.GetFullJobID().getBytes(), setAttributes, null);
                    destJob.closeSession(sHandle, null);
                  }
               }

               //an archived print queue job is released for printing
               if(queuetype == FieryQueue.kPrintQ && file_writing_now)
               {
                    // Only print-queue archive jobs are inserted for printing; hold jobs stay
                    // held.
                    result = rqm_query.SetJobScript(job_id, "0");
                    if(result == 0)
                        result = rqm_query.InsertJob(job_id, "1", "9999") ;
               }

               if(! file_writing_now && session_handle.otherInfo.size() > 5)
               {
                  BridgeRQMWrite write = (BridgeRQMWrite)session_handle.otherInfo.elementAt(5);
                  if (write != null) {
                                   // ^D marks the end of the PostScript job on the stream.
                                   write.WriteNetwork("\004", true);
                                   try {		// read the reply to the end of job before closing
                                   	write.ReadResponse(false);
                                   }
                                   catch (Exception e) {
                                   		// the reply is not needed
                                   }
                                   write.Close();
                  }
               }
            }
    } catch(FieryServerException fex)
    {
            result = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(fex.GetErrorCode());
    }

    session_handle.server_handle = null;
    if(session_handle.otherInfo != null)
      session_handle.otherInfo.removeAllElements();
    session_handle.otherInfo = null;

    return result;
    }

    /**
      * Cancels the active job using the session_handle. An archived job is
      * destroyed on the server and the session is closed.
      *
      * @param session_handle is a handle data structure from Harmony that
      * contains pertinent information about the job to be cancelled.
      * @param ticket is a handle to the relevant status structure.
      */

    public int cancel(HarmonySessionHandle session_handle,
                                   HarmonyNBTicket ticket)
    {
    int result = 0;
    // cancel needs otherInfo, while terminateDL accepts a null otherInfo and then returns 0.
    if(session_handle == null ||
       session_handle.server_handle == null ||
           session_handle.otherInfo == null)
            return -12;

    result = terminateDL(session_handle, true);
    return result;
    }

    /**
     * Buffer download is not implemented; only the session handle is checked.
     *
     * @param session_handle is a handle data structure from Harmony that
     * contains pertinent information about the spool file to be downloaded.
      * @param buffer contains the buffer containing the spoolfile data.
      * @param buffer_size gives the size of the buffer
      * @param ticket is a handle to the relevant status struct
     */

    public int writeBuffer(HarmonySessionHandle session_handle,
                         byte[] buffer,
                         int buffer_size,
                         HarmonyNBTicket ticket)
    {
    int result = 0;

    if(session_handle == null ||
       session_handle.server_handle == null ||
           session_handle.otherInfo == null)
            return -12;

    //not implemented

    return result;

    }

    /**
     * Downloads the local file specified in <code>spoolfile</code> to the
     * device, starting the print job as soon as the spooling is finished.
     *
     * @param session_handle is a handle data structure from Harmony that
     * contains pertinent information about the job to be downloaded.
     * @param spoolfile gives the full pathname of the spool
      * file.
      * @param ticket is a handle to the relevant status structure.
     */

    public int writeFile(HarmonySessionHandle session_handle,
                         byte[] spoolfile,
                         HarmonyNBTicket ticket)
    {
        int result = 0;

    if(session_handle == null ||
       session_handle.server_handle == null ||
           session_handle.otherInfo == null)
            return -12;

    SPRQMQuery rqm_query;
    BridgeSession bridgeSession;
        rqm_query = (SPRQMQuery)session_handle.server_handle.RQMQueryHandle;
        bridgeSession = BridgeSessionManager.findSession(rqm_query);

    // Returns -5 for an unreadable spool file, -100 for a format the server cannot take, otherwise
    // a mapped result that is also copied to the ticket.
    int filetype = getFileType(spoolfile);
        String doc_name = "";
        String BERefNum = null;
        int queuetype = 0;

        if(filetype == -1)
        {
            // the spool file could not be read.
            return -5;
        }
        queuetype = ((Integer)session_handle.otherInfo.elementAt(3)).intValue();
        String full_queue_name = (String)session_handle.otherInfo.elementAt(2);

        try {
        		if ( rqm_query.GetCanHandlePDF() == false && filetype == DL_FILE_TYPE_PDF ) {
					System.out.println("PDF not supported on the server");
					return -100;
        		}
				
				if ( rqm_query.GetCanHandleTIFF() == false && filetype == DL_FILE_TYPE_TIFF ) {
					System.out.println("TIFF not supported on the server");
					return -100;
				}

                if(queuetype != FieryQueue.kDirectQ)
                {
                   BERefNum = (String)session_handle.otherInfo.elementAt(4);
                   
                }
                else {
                	BERefNum = String.valueOf(((SPFieryJob)session_handle.otherInfo.elementAt(4)).GetJobID());
                }

               // PostScript and PDF jobs outside the direct queue are put into the archive
               boolean file_writing_now = filetype != DL_FILE_TYPE_PCL && filetype != DL_FILE_TYPE_TIFF && queuetype != FieryQueue.kDirectQ && filetype != DL_FILE_TYPE_UNKNOWN;

               if( queuetype == FieryQueue.kDirectQ && file_writing_now )
               {
                  BridgeJobListManager jlmgr = bridgeSession.getLocalJobListManager();

                  SPFieryJob job = (SPFieryJob)session_handle.otherInfo.elementAt(4);
                  jlmgr.removeJob(job.GetJobID());

              //the job leaves the local direct job list and is written to the archive instead

              session_handle.otherInfo.setElementAt(new Integer(queuetype), 3);

              Vector archiveInfo = new Vector();
          result = rqm_query.PrepareUnarchive(archiveInfo);
                  if(result == 0)
          {
                      String real_bid = (String)archiveInfo.elementAt(0);
                      BERefNum = real_bid;
              session_handle.otherInfo.setElementAt(real_bid, 4);

                      //from SPFieryJob, fill in the setting
                      String strUserName = job.GetUserName();
                      String strDocName = job.GetJobTitle();

              doc_name = real_bid + " 4 0";
                      String kvdelivery = "\n";
              String q ="";


              Vector keys = job.getKeys(), values = job.getValues();
                      for(int z = 0; z < keys.size(); z++)
                      {
                         q = "";
                 String k = (String)keys.elementAt(z), v = (String)values.elementAt(z);

                         if(k.equals("username"))
                             strUserName = v;
                         else if(k.equals("title"))
                             strDocName = v;
                         else if(k.equals("num copies"))
                         {
                       // Each pair is placed before the earlier ones, so the list comes out in
                       // reverse key order and ends with "\n".
                       kvdelivery = "*Copies\t" + v + "\n" + kvdelivery;
                       q = "*"+ k + "\t" + v + "\n";
                         }
                         else
               q = "*" + k + "\t" + v + "\n";
                         kvdelivery = q + kvdelivery;
          }
                      String infofile = strDocName + "\n" + strUserName + "\n\n\n\n" + full_queue_name + "\n";


                      infofile = infofile + kvdelivery;

                      rqm_query.PutArchiveBuffer(doc_name, infofile.getBytes());

                      byte b[] = new byte [1024];
                      int s = 4;
                      if(strUserName.length() > 31)
                          strUserName = strUserName.substring(0, 31);
                      System.arraycopy(strUserName.getBytes(), 0, b, s, strUserName.length());

                      s += 32;

                      if(strDocName.length() > 132)
                          strDocName = strDocName.substring(0, 132);

                      System.arraycopy(strUserName.getBytes(), 0, b, s, strUserName.length());

                      s += 32;
                      System.arraycopy(strDocName.getBytes(), 0, b, s, strDocName.length());


          doc_name = real_bid + " 16 0";
                      rqm_query.PutArchiveBuffer(doc_name, b);

          doc_name = real_bid + " 17 0";
                  result = rqm_query.PutArchiveBuffer(doc_name, b);
              }
           }


               // The flag is also kept on the handle in slot 6, so terminateDL follows this
               // handle's writeFile.
               bridgeSession.unarchived = file_writing_now;
               if (session_handle.otherInfo.size() < 7)
                   session_handle.otherInfo.setSize(7);
               session_handle.otherInfo.setElementAt(Boolean.valueOf(file_writing_now), 6);
               if( file_writing_now )
                {
                doc_name = BERefNum + " 0 0";
                result = rqm_query.PutArchiveFile(new String(spoolfile, 0, EFRPCUtility.bytestrlen(spoolfile)), doc_name, ticket);
            }
            else
            {
               // A streamed job gives up the archive job reserved by openSession, and slot 4 is
               // then set to "-1".
               if(queuetype != FieryQueue.kDirectQ && BERefNum != null )
               {
                          System.out.println("DestroyJob " + BERefNum);
              result = rqm_query.DestroyJob(BERefNum);
              }

               BridgeRQMWrite write = writeHeader(session_handle, filetype);
               if( write != null )
                result = downloadFile(write, spoolfile, ticket);

          if(queuetype != FieryQueue.kDirectQ) {
                 doc_name = new String("-1");
                session_handle.otherInfo.setElementAt(doc_name, 4);
          }
           }

        } catch(FieryServerException fex)
        {
                result = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(fex.GetErrorCode());
    }

        // The ticket is finished on every path past the type checks; the earlier returns leave it
        // untouched.
        if(ticket != null)
        {
          ticket.result = result;
          ticket.update_progress((double)100, 0);
          ticket.finished(result);
        }

        return result;
    }

    /**
     * Looks only for the "%!PS-" and "%PDF-" markers; any other input is DL_FILE_TYPE_UNKNOWN.
     */
    private int getType(String s)
    {
        int type;
        if (s.indexOf("%!PS-") >= 0)
            type = DL_FILE_TYPE_PS;
        else if (s.indexOf("%PDF-") >= 0)
            type = DL_FILE_TYPE_PDF;
        else
            type = DL_FILE_TYPE_UNKNOWN;
        return type;
    }

    /**
     * Sub-file download is not supported.
     */
   public int newSubFile(HarmonySessionHandle session_handle,
                         HarmonyNBTicket ticket)
    {
    return -100;
    }


    public void client_api_version(int ClientAPIVersion[], int current_min_version[], HarmonyNBTicket ticket)
{
}

   public int writeRemoteFile(HarmonySessionHandle sessionHandle, byte[] pwdRelativeFileName, HarmonyNBTicket ticket) {
    //not implemented

    return -100;
  }

   public void query_api_version(HarmonyServerHandle serverHandle, int LatestClientAPIVersion[], int current_min_version[], HarmonyNBTicket ticket)
    {
    }
}
