/*
 * Keeps the bridge's picture of one print server: its feature flags, capabilities, queues, disk
 * and memory figures, and the two job lists held by the session. PQM job messages go through
 * addNewJob, which builds an SPFieryJob, derives its status from its owning queue and stores it in
 * the session's original job list keyed by PQM id; removeJob and displayThumbnail update or drop
 * those entries. updateSystemStatus moves cached PQM jobs between the waiting, ripping, printing
 * and spooling stages, keeps non-PQM jobs in the session's local job list, and retires local
 * printing jobs that stop being reported. The message handlers also forward disk and memory
 * figures to updateDiskInfo, and each kind of event is posted only while the session's matching
 * m_do...Event flag is set. The handlers are synchronized on this document, so one message is
 * applied completely before the next.
 */
package com.brirolor.harmony_bridge;

import com.brirolor.harmony_bridge.ppdparser.KeywordSetting;
import com.brirolor.harmony_bridge.rnm.SPDeviceState;
import com.brirolor.harmony_bridge.rnm.SPSystemState;
import com.brirolor.harmony_bridge.rnm.SP_Rnm_BasicJobInfo;
import com.brirolor.harmony_bridge.rnm.SP_Rnm_PQMJob;
import com.brirolor.harmony_bridge.rnm.SP_Rnm_PQMJobDeleted;
import com.brirolor.harmony_bridge.rnm.SP_Rnm_PgmThumb;
import com.brirolor.harmony_bridge.rnm.SP_Rnm_ServerCap;
import com.brirolor.harmony_bridge.rnm.SP_Rnm_SystemStatus;
import com.brirolor.harmony_bridge.tool.EIQueryConstant;
import com.brirolor.harmony_bridge.tool.EIResource;
import com.brirolor.harmony_bridge.tool.SPFieryDevice;
import com.brirolor.harmony_bridge.tool.SPFieryJob;
import com.brirolor.harmony_bridge.tool.SPFieryQueue;
import com.brirolor.harmony_bridge.tool.SPMyStrTokenizer;
import com.brirolor.harmony_core.HarmonyAttributes;
import com.brirolor.harmony_core.HarmonyDeviceEvent;
import com.brirolor.harmony_core.HarmonyDeviceInfo;
import com.brirolor.harmony_core.HarmonyDeviceState;
import com.brirolor.harmony_core.HarmonyJobEvent;
import com.brirolor.harmony_core.HarmonyJobEventType;
import com.brirolor.harmony_core.HarmonyRipInfo;
import com.brirolor.harmony_core.HarmonyRipState;
import com.brirolor.harmony_core.HarmonyServerEvent;
import com.brirolor.harmony_core.HarmonyServerEventID;
import com.brirolor.harmony_core.HarmonyServerInfo;

import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Everything here reaches the server info, job lists, event publisher and event flags through the
 * session given to the constructor.
 */
public class BridgeDocument {
  /**
   * These four keywords are compared case-sensitively against the keywords of parsed job settings
   * in setJobMoreInfo.
   */
  public static final String KEYWORD_NOTES1 = "Notes1";
  public static final String KEYWORD_NOTES2 = "Notes2";
  public static final String KEYWORD_INSTRUCT = "Instruct";
  public static final String KEYWORD_IMPOSE = "EFImpLayout";

  /**
   * Stored in m_archiveSupported when the features report Archive=1; until then archiveSupported()
   * returns 0.
   */
  public static final int NEW_ARCHIVE = 2;

  protected Vector m_DeviceList;
  protected boolean m_canReportPDL;
  protected Vector m_QueueList;
  /**
   * Holds "ON" or "OFF". When m_platform is non-zero it decides whether job dates are shifted by
   * the local zone offset.
   */
  protected String m_TimeZone;
  /**
   * These four are decimal strings. They stay null until the first updateDiskInfo call, and that
   * null is what keeps the first figures from posting a server event.
   */
  protected String m_FreeDiskSpace;
  protected String m_TotalDiskSpace;
  protected String m_FreeMemSpace;
  protected String m_TotalMemSpace;
  /**
   * These three are copied from the latest system status; m_printOn also decides whether
   * page-printed events are posted.
   */
  protected boolean m_networkOn;
  protected boolean m_printOn;
  protected boolean m_ripOn;
  protected boolean m_alertOn;
  protected int m_rippedBytes;
  /**
   * Vector of SPDeviceState from the latest system status. updateSystemStatus reads printed pages
   * only from element 0.
   */
  protected Vector m_deviceState;
  /**
   * m_tnRotation, m_newArchive and m_platform are overwritten by each addServerCapInfo call;
   * m_platform 0 makes job dates always shift by the local offset.
   */
  protected int m_tnRotation;
  protected int m_newArchive = 0;
  protected int m_platform = 0;

  protected String m_cwsSetupKey = "";
  /**
   * Either 0 or NEW_ARCHIVE; setFeatures can raise it but never lowers it.
   */
  protected int m_archiveSupported = 0;
  protected boolean m_mediaServer = false;
  
  //PQM Job Status
  protected Vector m_waitPQMJobs = new Vector();
  protected Vector m_ripPQMJobs = new Vector();
  protected Vector m_prtPQMJobs = new Vector();
  protected Vector m_splPQMJobs = new Vector();

  /**
   * Status strings from the latest system status. postBridgeDevEvent sends one device event per
   * entry.
   */
  protected Vector m_papStatusList;
  protected Vector m_featureList;

  /**
   * setFeatures only ever sets this to true, so a later feature list without ExtraStatusInfo=1
   * leaves it set.
   */
  protected boolean m_extraStatus = false;

  private BridgeSession m_Session;
  /**
   * Both tray flags are public and, like the other feature flags, are only switched on by
   * setFeatures.
   */
  public boolean m_trayAlignment = false;
  public boolean m_trayAlignmentTestPage = false;

  /**
   * The queue and device lists stay null until their setters are called, so setQueueList must run
   * before getQueueFromId or any job message.
   */
  public BridgeDocument(BridgeSession session) {
    m_Session = session;
    m_TimeZone = "OFF";
    m_waitPQMJobs = new Vector();
    m_ripPQMJobs = new Vector();
    m_prtPQMJobs = new Vector();
    m_splPQMJobs = new Vector();
  }


  public int archiveSupported() {
    return m_archiveSupported;
  }


  /**
   * Each entry is a "key=value" string. The key is matched ignoring case, and the value must equal
   * "1" exactly. StringTokenizer skips empty tokens, so "=1" yields key "1" with an empty value,
   * and "a=b=c" yields value "b". An entry with no "=" leaves the value empty, so it can switch no
   * flag on. Each branch is checked for every entry, and repeated keys are applied in list order.
   */
  public void setFeatures(Vector vec) {
    Enumeration e_vec = vec.elements();
    while (e_vec.hasMoreElements()) {
      String data = (String)e_vec.nextElement();
      StringTokenizer token = new StringTokenizer(data, "=");
      String key = "";
      String value = "";
      if (token.hasMoreElements()) {
        key = (String)token.nextElement();
      }
      if (token.hasMoreElements()) {
        value = (String)token.nextElement();
      }
      // "Archive=1" sets NEW_ARCHIVE. "Archive=0" does not reset an earlier setting; the same
      // holds for the other flags below, apart from GMTimeZone.
      if (key.equalsIgnoreCase("Archive") && value.equals("1")) {
        m_archiveSupported = NEW_ARCHIVE;
      }
      if (key.equalsIgnoreCase("MediaServer") && value.equals("1")) {
        m_mediaServer = true;
      }
      if (key.equalsIgnoreCase("TrayAlignment") && value.equals("1")) {
        m_trayAlignment = true;
      }
      if (key.equalsIgnoreCase("TrayAlignmentTestPage") && value.equals("1")) {
        m_trayAlignmentTestPage = true;
      }
     
      if (key.equalsIgnoreCase("ColorWise")) {
      }
      if (key.equalsIgnoreCase("ImpositionWD")) {
      }
      if (key.equalsIgnoreCase("GMTimeZone")) {
        // Unlike the other flags, GMTimeZone is set either way: any value other than "1",
        // including an empty one, turns it OFF.
        if (value.equals("1"))//bcz "0"==>OFF,"1"==>ON
          m_TimeZone = "ON";
        else
          m_TimeZone = "OFF";
      }
      if (key.equalsIgnoreCase("MemberPrinting")) {
      }
      if (key.equalsIgnoreCase("freeform") && value.equals("1")) {
      }
      if (key.equalsIgnoreCase("BlackAndWhite")) {
      }
      if (key.equalsIgnoreCase("manualDuplex")) {
      }
      if (key.equalsIgnoreCase("SyspendResume") && value.equals("0")) {
      }
      if (key.equalsIgnoreCase("FierySetUp")) {
      }
      if (key.equalsIgnoreCase("LCDPages")) {
      }
      if (key.equalsIgnoreCase("ExtraStatusInfo") && value.equals("1")) {
        m_extraStatus = true;
      }
    }
  }

  public String getGMTimeZone() {
    return m_TimeZone;
  }
  
  public int getRotationFlag(){
  	return m_tnRotation;
  }
  
  public boolean mediaServerSupported(){
  	return m_mediaServer;
  }
  
  
  public int getNewArchive(){
  	return m_newArchive;
  }

  public void setCanReportJobPDL(boolean flag) {
    m_canReportPDL = flag;
  }

  public boolean getCanReportJobPDL() {
    return m_canReportPDL;
  }

  public void setDeviceList(Vector deviceList) {
    m_DeviceList = deviceList;
  }

  public Vector getDeviceList() {
    return m_DeviceList;
  }

  public void setQueueList(Vector queueList) {
    m_QueueList = queueList;
  }

  public Vector getQueueList() {
    return m_QueueList;
  }

  public String getFreeDiskSpace() {
    return m_FreeDiskSpace;
  }

  public String getTotalDiskSpace() {
    return m_TotalDiskSpace;
  }

  public String getFreeMemorySpace() {
    return m_FreeMemSpace;
  }

  public String getTotalMemorySpace() {
    return m_TotalMemSpace;
  }

  public boolean networkOn() {
    return m_networkOn;
  }

  public int getPlatForm() {
    return m_platform;
  }

  public String getCwsSetupKey() {
    return m_cwsSetupKey;
  }

  /**
   * Returns the first queue in list order whose id matches. A request for id 0 is also satisfied
   * by a queue whose id is -23. If nothing matches, an invisible queue with the requested id is
   * created and appended, so later lookups of that id find the same object.
   */
  public SPFieryQueue getQueueFromId(int id) {
    SPFieryQueue queue = null;
    boolean queueFound = false;
    Enumeration e = m_QueueList.elements();
    while (e.hasMoreElements()) {
      queue = (SPFieryQueue)e.nextElement();
      int queueId = queue.GetQueueID();
      if (queueId == id) {
        queueFound = true;
        break;
      }
      else if (queueId == -23 && id == 0) {
        queueFound = true;
        break;
      }
    }
    // The flag is needed because, after a full scan without a match, queue still holds the last
    // element rather than null; an empty list leaves queue null.
    if (!queueFound || queue == null) {
      queue = new SPFieryQueue(id, "invisible", SPFieryQueue.QTYPE_INVISIBLE);
      m_QueueList.addElement(queue);
    }
    return queue;
  }

  /**
   * Splits the configuration text on EIQueryConstant.STR_RETURN and drops a trailing token that is
   * a lone "*". The remaining lines go to SPFieryJob.ParsingJobConfig, which fills vec, and
   * setJobMoreInfo later casts each element to KeywordSetting. A null input returns an empty
   * vector.
   */
  public Vector ParseJobConfig(String confstr) {
    Vector vec = new Vector();
    if (confstr == null)
      return vec;

    Vector vstr = new Vector();
    SPMyStrTokenizer token = new SPMyStrTokenizer(confstr, EIQueryConstant.STR_RETURN);
    while (token.hasMoreTokens()) {
      vstr.addElement(token.nextToken());
    }
    if (vstr.size()>0) {
      String obj = (String) vstr.lastElement();
      if (obj.length()==1 && obj.charAt(0)=='*')
        vstr.removeElement(obj);
    }
    SPFieryJob.ParsingJobConfig(vstr, vec);
    return vec;
  }


  /**
   * Walks the parsed settings and copies the alias of each recognised keyword onto the job. Only
   * the first matching branch runs per entry, and a later entry with the same keyword overwrites
   * an earlier one. Entries with a null keyword are skipped. The method returns 0 in every case.
   */
  public int setJobMoreInfo(int queueType, SPFieryJob job, Vector vec) {
    job.getScript();
    job.getAttributes();
    String duplex = "no";

    Enumeration e = vec.elements();
    while (e.hasMoreElements()) {
      KeywordSetting keysetting = (KeywordSetting) e.nextElement();
      String key = keysetting.getKeyword();
      if (key == null)
        continue;
      else {
        if (key.equals("numcopies")||key.equals("Copies")) {
          // A copies alias such as "3" gives SetNumOfCopies(3). A non-numeric alias throws
          // NumberFormatException, which propagates out of addNewJob.
          int copies = Integer.parseInt(keysetting.getAlias());
          job.SetNumOfCopies(copies);
        }
        else if (key.equals("archive path")) {
          job.setArchivePath(keysetting.getAlias());
        }
        else if (key.equals(KEYWORD_NOTES1)) {
          job.setNote1(keysetting.getAlias());
        }
        else if (key.equals(KEYWORD_NOTES2)) {
          job.setNote2(keysetting.getAlias());
        }
        else if (key.equals(KEYWORD_INSTRUCT)) {
          job.setInstruct(keysetting.getAlias());
        }
        else if (key.equals(KEYWORD_IMPOSE)) {
          // The mere presence of EFImpLayout marks the job as imposed, whatever its alias.
          job.setImposed(true);
        }
        else if (key.equals("*PageSize")) {
	      job.setPageSize(keysetting.getAlias());
	    }
	    else if (key.equals("*CustomPageSize")) {
	      job.setCustomPageSize(keysetting.getAlias());
	    }
      }
    }
    return 0;
  }

  /**
   * Maps the type of the job's owning queue to a status string and a held flag, then writes both
   * onto the job. When the queue type gives "unknown" and an older copy of the job exists, the
   * older status is kept, so a refresh never downgrades a known status to "unknown". Only the
   * hold, ripped, archived and freeform queue types mark the job held.
   */
  public void setJobStatus(SPFieryJob job, SPFieryJob oldjob) {
    String strStatus = "unknown";
    boolean held = false;

    int queueType = job.GetOwnerQueue().GetQueueType();
    job.getJobStatusS();

    switch (queueType) {
      case SPFieryQueue.QTYPE_ACTIVE:
        // In the active queue a job of size 0 is still "spooling". Otherwise a script type of 1
        // gives "waiting to rip", and any other script type gives "waiting to print".
        if (job.GetIntSize()==0)
          strStatus = "spooling";
        else {
          int scripttype = job.getScript(); 
          if (scripttype != 1)
            strStatus = "waiting to print";
          else
            strStatus = "waiting to rip";
        }
        break;
      case SPFieryQueue.QTYPE_HOLD:
        // In the hold queue a raster job counts as "done ripping"; other jobs are spooling or done
        // spooling depending on whether their size is 0.
        if (job.IsRasterJob())
          strStatus = "done ripping"; 
        else if (job.GetIntSize()==0)
          strStatus = "spooling";
        else
          strStatus = "done spooling";
        held = true;
        break;
      case SPFieryQueue.QTYPE_DIRECT:
        strStatus = "unknown";
        System.out.println("direct: JOB......."+job.getPQMID());
        break;
      case SPFieryQueue.QTYPE_PRINTED:
        // In the printed queue, attribute bit value 4 clear gives "done printing" and set gives
        // "done ripping"; for example, attributes 5 gives "done ripping".
        if ((job.getAttributes() & 4) == 0)
          strStatus = "done printing";
        else
          strStatus = "done ripping";
        break;
      case SPFieryQueue.QTYPE_RIPPED:
        strStatus = "done ripping";
        held = true;
        break;
      case SPFieryQueue.QTYPE_ARCHIVED:
        strStatus = "archived";
        held = true;
        break;
      case SPFieryQueue.QTYPE_FREEFORM:
        strStatus = "freeform master";
        held = true;
        break;
      case SPFieryQueue.QTYPE_PRINTING:
        strStatus = "printing";
        break;
      case SPFieryQueue.QTYPE_WAITING:
        if (job.IsRasterJob())
          strStatus = "waiting to print";
        else
          strStatus = "waiting to rip";
        break;
      case SPFieryQueue.QTYPE_RIPPING:
        strStatus = "ripping";
        break;
      case SPFieryQueue.QTYPE_INVISIBLE:
        strStatus = "invisible"; 
        System.out.println("INVISIBLE JOB: "+job.getPQMID());
        break;
      default:
       strStatus = "unknown";
        System.out.println("JOB status UNKNOWN: "+job.getPQMID());
    }

    //
    // Set the job status.
    //
    if (strStatus.equals("unknown") && oldjob!=null) {
      // This fallback runs before the archive check, so an old "archived" status also re-evaluates
      // the archive-to-client flag.
      strStatus = oldjob.getJobStatusS();
    }
    // An archive path that starts with "2" clears archive-to-client. A null path or any other
    // prefix sets it.
    if (strStatus.equals("archived")) {
      String pathStr = job.getArchivePath();
      if (pathStr == null)
        job.setArchiveToClient(true);
      else if (pathStr.startsWith("2")) 
        job.setArchiveToClient(false);
      else
        job.setArchiveToClient(true);
    }
    job.setJobStatusS(strStatus);
    job.setJobHeld(held);
  }

//
// This function works with PQM job events.
//
  public synchronized void addNewJob(SP_Rnm_PQMJob pqmJob)
  {
    // Builds a fresh SPFieryJob from the message and compares it with the copy in the original job
    // list keyed by PQM id. For a new job it caches the job and posts NEW_JOB. For a known job it
    // posts CHANGED with the differing attributes and swaps the cache entry. Jobs in the direct
    // queue are neither cached nor announced.
    Object param_before = null;
    SPFieryJob job;
    int queueID = pqmJob.getQueueId();
    // May create and register an invisible queue when the message names a queue id not yet in the
    // list.
    SPFieryQueue queue = getQueueFromId(queueID);

    BridgeServerInfo serverInfo = m_Session.getServerInfo();
    Date date = pqmJob.getJobDate();
    String server = serverInfo.name;
    String name;

    long tto_local_time;
    String date_str="";
    String timeStamp;
    int year;

    Calendar cal = Calendar.getInstance();
    // timezone is the default zone's total offset in milliseconds, including daylight saving. On
    // platform 0 it is always subtracted; otherwise it is subtracted only when GMTimeZone is ON.
    // In a UTC+1 zone, for example, a date that would show 12:00 is shown as 11:00.
    int timezone = cal.get(Calendar.DST_OFFSET) + cal.get(Calendar.ZONE_OFFSET);
    if (m_platform == 0)
        tto_local_time = date.getTime()-timezone;
    else {
        String val = getGMTimeZone();
        if (val.equals("ON"))
          tto_local_time = date.getTime()-timezone;
        else
          tto_local_time = date.getTime();
    }
    cal.setTime(new Date(tto_local_time));
    // Reduces the year to two digits for formatDate: 2024 gives 124 and then 24, while 1999 gives
    // 99. Months are shifted by one because Calendar.MONTH starts at 0.
    year = cal.get(Calendar.YEAR)-1900;
    if (year>=100) year = year-100;
    date_str = EIResource.formatDate(year, cal.get(Calendar.MONTH)+1, cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));

    // The timestamp is the shifted time in whole seconds, so 1700000000123 ms becomes
    // "1700000000".
    timeStamp = String.valueOf(tto_local_time/1000);
        
    name = pqmJob.getUserName();
    
    job = new SPFieryJob( queue, 
                  server, 
                  pqmJob.getJobTitle(), 
                  pqmJob.getDeviceName(), 
                  name, 
                  timeStamp, 
                  date_str, 
                  1, 
                  -1, 
                  pqmJob.getJobSize(), 
                  pqmJob.getJobId(),
                  pqmJob.getPSError(),
                  pqmJob.getRnmAttributes(),
                  pqmJob.getJobScript());
    job.setJobStatus(pqmJob.getJobState());  
    job.setArchivePath(pqmJob.getArchivePath());
    // PDL and print-mode values are copied only when PDL reporting is enabled, and only when the
    // message supplies them, so null values leave the job's defaults in place.
    if (getCanReportJobPDL()) {
      if (pqmJob.getPDL() != null)
        job.setPDL(pqmJob.getPDL());
      if (pqmJob.getPrintMode() != null)
        job.setPrintMode(pqmJob.getPrintMode());
      if (pqmJob.getPrintModeType() != null)
        job.setPrintModeType(pqmJob.getPrintModeType());
    }
    // The configuration is parsed once. The same vector is stored on the job and mined by
    // setJobMoreInfo for copies, notes, instructions, page size and the archive path.
    Vector vec = ParseJobConfig(pqmJob.getJobConfig());
    job.setJobConfig(vec); 
    job.setPrefix(serverInfo.serial_number);

    int queueType = queue.GetQueueType(); 
    setJobMoreInfo(queueType, job, vec);

    // 3 is the direct queue
    if (queueType == SPFieryQueue.QTYPE_DIRECT)  
      System.out.println("DirectQueue Job: "+pqmJob.getJobId()+"queueId: "+pqmJob.getQueueId());

    if (queueType != SPFieryQueue.QTYPE_DIRECT) {
      Object param = null;
      // tmpjob is the previous version of this PQM job, if any. setJobStatus uses it as the status
      // fallback, and the attribute diff uses it as the baseline.
      SPFieryJob tmpjob = getJobFromCache(job.getPQMID());
      // 13 is the invisible queue
      if (tmpjob!=null && queueType==SPFieryQueue.QTYPE_INVISIBLE) {
        System.out.println("Delete INVISIBLE JOB\n"+tmpjob.getPQMID());
        // An invisible-queue message for a cached job removes the job and posts DELETED. The
        // return also skips the disk update at the end. An invisible job that is not cached is
        // ignored apart from that disk update.
        deleteJob(tmpjob);
        return;
      } else if (queueType!=SPFieryQueue.QTYPE_INVISIBLE) {
        
    	  Vector attrvec = new Vector();
    	  // Notes sent directly in the message override any notes taken from the parsed
    	  // configuration, but only when they are non-empty.
    	  if(!pqmJob.getJobNote1().equals("")){
    		  job.setNote1(pqmJob.getJobNote1());   
    	  }
    	  if(!pqmJob.getJobNote2().equals("")){
    		  job.setNote2(pqmJob.getJobNote2());
    	  }
        // The status is set before the attribute list is built, so the list and any diff include
        // the new status.
        setJobStatus(job, tmpjob);

        BridgeJOBM.getKeyValueListFromFieryJob(attrvec, job);
        job.setAttrKeyValueList(attrvec);
        if (tmpjob==null) {
          addJobToCache(job);

          if (getJobFromCache(job.getPQMID())!=null){
            System.out.println("ADDED JOB jobID: "+getJobFromCache(job.getPQMID()).GetFullJobID());
          }
          
          // A job whose status is still "unknown" gets no NEW_JOB here. updateSystemStatus posts
          // NEW_JOB once such a job first shows up in a stage list.
          if (m_Session.m_doJobEvent && !job.getJobStatusS().equals("unknown"))
            postBridgeJobEvent(job, HarmonyJobEventType.HARMONY_JOBEVENTTYPE_NEW_JOB);
        }  

        if (tmpjob!=null) {
          Vector attrChanged = new Vector();
          // Only keywords whose value changed or that are new are reported; CHANGED is posted only
          // when at least one is found.
          getChangedAttributes(attrvec, tmpjob.getAttrKeyValueList(), attrChanged);

          if (m_Session.m_doJobEvent) {
            
            if (attrChanged.size()>0)
              postBridgeChangedJobEvent(job, attrChanged, HarmonyJobEventType.HARMONY_JOBEVENTTYPE_CHANGED);
          }    
          // The old entry is removed before the new one is added under the same PQM id, so the
          // cache holds the refreshed job object.
          delJobFromCache(tmpjob.getPQMID());
          addJobToCache(job);
        }
      }
    }
    
    
    int diskSize = pqmJob.getDiskSize();
    int memSize = pqmJob.getMemSize();
    int diskRemain = pqmJob.getDiskRemain();
    int memRemain = pqmJob.getMemRemain();
    updateDiskInfo(diskRemain, diskSize, memRemain, memSize);
  }


  /**
   * For each setting in vec, scans oldvec for the same keyword. A setting is appended to
   * vecChanged when its keyword is missing from oldvec, when its alias differs from the old one,
   * or when its alias is null while the old alias is not. Keywords present only in oldvec are not
   * reported. For example, new {status=printing, copies=2} against old {status=ripping, copies=2}
   * yields [status=printing]. Settings in vec must have non-null keywords.
   */
  public synchronized void getChangedAttributes(Vector vec, Vector oldvec, Vector vecChanged) {
    boolean found = false;
    Enumeration e = vec.elements();
    while (e.hasMoreElements()) {
      KeywordSetting keySetting = (KeywordSetting) e.nextElement();
      String keyword = keySetting.getKeyword();
      String alias = keySetting.getAlias();
      found = false;
      Enumeration e0 = oldvec.elements();
      while (e0.hasMoreElements()) {
        KeywordSetting oldkeySetting = (KeywordSetting) e0.nextElement();
        // A null setting or null keyword in oldvec ends the scan, so old entries after it are
        // never compared and the new setting may count as missing.
        if (oldkeySetting == null) 
          break;
        String oldkeyword = oldkeySetting.getKeyword();
        if (oldkeyword==null) break;
        String oldalias = oldkeySetting.getAlias();
   
        if (keyword.equals(oldkeyword))
          found = true;
        // "ID" is marked found when it matches but is never compared, so it is reported only when
        // oldvec lacks it altogether.
        if (keyword.equals("ID"))
          continue;
        if (keyword.equals(oldkeyword)) {
          if ( (alias!=null && !alias.equals(oldalias)) ) {
            vecChanged.addElement(keySetting);
            found = true;
            break;
          }
          else if ((alias==null && oldalias!=null) ) {
            found = true;
            vecChanged.addElement(keySetting);
            break;
          }
          else
            break;
        }
      }
      if (!found)
        vecChanged.addElement(keySetting);
    }
  }


  /**
   * Disk figures are applied even when the deleted job is not in the cache.
   */
  public synchronized void removeJob(SP_Rnm_PQMJobDeleted deleted) {
    int jobID = deleted.getJobId();
    int diskSize = deleted.getDiskSize();
    int memSize = deleted.getMemSize();
    int diskRemain = deleted.getDiskRemain();
    int memRemain = deleted.getMemRemain();

    updateDiskInfo(diskRemain, diskSize, memRemain, memSize);
    SPFieryJob tmpjob = getJobFromCache(jobID);
    if (tmpjob!=null) 
      deleteJob(tmpjob);
  }


  /**
   * The DELETED event is posted before the job leaves the cache; a null job is ignored.
   */
  public synchronized void deleteJob(SPFieryJob tmpjob) {
    if (tmpjob==null) return;
    if (m_Session.m_doJobEvent)
      postBridgeJobEvent(tmpjob, HarmonyJobEventType.HARMONY_JOBEVENTTYPE_DELETED);
    delJobFromCache(tmpjob.getPQMID());
  }


  /**
   * Applies a system status message in stages. First the server flags and disk figures are
   * updated. Then the four PQM stage lists advance cached jobs. Then the four non-PQM lists build
   * or refresh local jobs. Then local printing jobs that were not reported are retired, and
   * finally the PAP status list is stored and device events are posted. A message size of zero or
   * less leaves everything unchanged.
   */
  public synchronized void updateSystemStatus(SP_Rnm_SystemStatus sysStatus) {
    int printedPages = 0;
    String newStatus = "";
    int rippedBytes = 0;
    SPSystemState systemState = null; 
    
    BridgeServerInfo serverInfo = m_Session.getServerInfo();
    String server = serverInfo.name;
    
    int msgsize = sysStatus.getMsgSize();
    if (msgsize <= 0)
      return;

      systemState = sysStatus.getMultiSystemState();
      m_networkOn = systemState.networkOn();
      m_printOn = systemState.printOn();
      m_ripOn   = systemState.ripOn();
      m_deviceState = systemState.getDeviceState();
      rippedBytes = systemState.rippedBytes();
      // Printed pages come only from the first device state and stay 0 when there is none.
      if(m_deviceState.size() > 0)
      {
    	  SPDeviceState dState = (SPDeviceState) m_deviceState.elementAt(0);
    	  printedPages = dState.printedPage();
      }

      int diskSize = sysStatus.getDiskSize();
      int memSize = sysStatus.getMemSize();
      int diskRemain = sysStatus.getDiskRemain();
      int memRemain = sysStatus.getMemRemain();

      updateDiskInfo(diskRemain, diskSize, memRemain, memSize);

    // The four lists are processed in a fixed order: 0 waiting to print, 1 ripping, 2 printing, 3
    // spooling. A job id listed in more than one ends with the status of the last list that
    // contains it.
    for (int queue=0; queue<4; queue++) {
      Vector curJobs = null;
      newStatus = "unknown";

      switch (queue) {
        case 0:
          curJobs = sysStatus.getWaitPQMJobList();
          newStatus = "waiting to print";
          break;
        case 1:
          curJobs = sysStatus.getRipPQMJobList();
          newStatus = "ripping";
          break;
        case 2:
          curJobs = sysStatus.getPrintPQMJobList();
          newStatus = "printing";
          break;
        case 3:
          curJobs = sysStatus.getSpoolPQMJobList();
          newStatus = "spooling";
          break;
        default:
          break;
      }

      // Only ids already in the original job list are updated; other ids in these lists are
      // ignored.
      for (int i=0; i<curJobs.size(); i++) {
        int jobID = ((Integer)curJobs.elementAt(i)).intValue();
        SPFieryJob curjob = getJobFromCache(jobID);
        if (curjob!=null) { 
          // For a job with a known status, a printing job that is still printing posts
          // PAGE_PRINTED, when printing is on and setPrintedPages reports true. A ripping job that
          // is still ripping posts RIP_PROGRESS when the ripped byte count differs. Any other
          // status change posts CHANGED with the attribute diff. A job that stays in the same
          // other stage posts nothing.
          if (!curjob.getJobStatusS().equals("unknown")) {
            Vector oldvec = curjob.getAttrKeyValueList();
            Vector nevec;
            Vector vecChanged;

            String oldValue = curjob.getJobStatusS();

            curjob.setJobStatusS(newStatus);
            nevec = new Vector();
            vecChanged = new Vector();
            BridgeJOBM.getKeyValueListFromFieryJob(nevec, curjob);
            curjob.setAttrKeyValueList(nevec);
            
            if (m_Session.m_doJobEvent) {
          
              if (oldValue.equals("printing") 
                  && curjob.getJobStatusS().equals("printing")) 
              {
                if (m_printOn && curjob.setPrintedPages(printedPages)) {
                  // vecChanged is still empty for both progress events, so their attribute block
                  // carries zero entries and only the page or byte count is sent.
                  postBridgeChangedJobEvent(curjob, vecChanged, HarmonyJobEventType.HARMONY_JOBEVENTTYPE_PAGE_PRINTED);
                }
              }
              else if (oldValue.equals("ripping") 
                  && curjob.getJobStatusS().equals("ripping")) 
              {
                if (rippedBytes != curjob.getRippedBytes()) {
                  curjob.setRippedBytes(rippedBytes);
                  postBridgeChangedJobEvent(curjob, vecChanged, HarmonyJobEventType.HARMONY_JOBEVENTTYPE_RIP_PROGRESS);
                }
              }
              else if (!oldValue.equals(curjob.getJobStatusS())) {
                getChangedAttributes(nevec, oldvec, vecChanged);
                postBridgeChangedJobEvent(curjob, vecChanged, HarmonyJobEventType.HARMONY_JOBEVENTTYPE_CHANGED);
              }
            }
            // The counters are stored after any event, so the next status message compares against
            // these values.
            curjob.setPrintedPages(printedPages);
            curjob.setRippedBytes(rippedBytes);
          
          } else {
            curjob.setPrintedPages(printedPages);
            curjob.setRippedBytes(rippedBytes);
            curjob.setJobStatusS(newStatus);
            Vector vec = new Vector();
            BridgeJOBM.getKeyValueListFromFieryJob(vec, curjob);
            curjob.setAttrKeyValueList(vec);
            if (m_Session.m_doJobEvent) {
              postBridgeJobEvent(curjob, HarmonyJobEventType.HARMONY_JOBEVENTTYPE_NEW_JOB);
            }
          } 
        }
      }
    }

    for (int queue=0; queue<4; queue++) {
      Vector curNJobs = null;

      newStatus = "unknown";
      switch (queue) {
        case 0:
          curNJobs = sysStatus.getWaitNPQMJobList();
          newStatus = "waiting to print";
          break;
        case 1:
          curNJobs = sysStatus.getRipNPQMJobList();
          newStatus = "ripping";
          break;
        case 2:
          curNJobs = sysStatus.getPrintNPQMJobList();
          newStatus = "printing";
          break;
        case 3:
          curNJobs = sysStatus.getSpoolNPQMJobList();
          newStatus = "spooling";
          break;
        default:
          break;
      }
      SPFieryJob job;

      for (int i=0; i<curNJobs.size(); i++) {
        String owner = "";
        
        SP_Rnm_BasicJobInfo curNJob = (SP_Rnm_BasicJobInfo) curNJobs.elementAt(i);
        // Non-PQM jobs carry id -1 and use queue -1. The first such lookup creates an invisible
        // queue with that id, and later lookups reuse it.
        int queueID = -1;
        String name = "", title = "";
        Date date = curNJob.getJobDate();
        SPFieryQueue theQueue = getQueueFromId(queueID);

        long tto_local_time;
        String date_str="";
        String timeStamp;
        int year;

        Calendar cal = Calendar.getInstance();
        int timezone = cal.get(Calendar.DST_OFFSET) + cal.get(Calendar.ZONE_OFFSET);
        // Same date conversion and two-digit year as in addNewJob.
        if (m_platform == 0)
            tto_local_time = date.getTime()-timezone;
        else {
            String val = getGMTimeZone();
            if (val.equals("ON"))
              tto_local_time = date.getTime()-timezone;
            else
              tto_local_time = date.getTime();
        }
        cal.setTime(new Date(tto_local_time));
        year = cal.get(Calendar.YEAR)-1900;
        if (year>=100) year = year-100;
        date_str = EIResource.formatDate(year, cal.get(Calendar.MONTH)+1, cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
        timeStamp = String.valueOf(tto_local_time/1000);

        title = curNJob.getDocument().trim();
        owner = curNJob.getOutputDevice(); //PrinterName
             
        name = curNJob.getUserName().trim();
        
        job = new SPFieryJob( theQueue, server, title, owner, name, timeStamp, date_str, 1, -1, String.valueOf(curNJob.getJobSize()), queueID, "", 0, 0);
        
        job.setJobStatusS(newStatus);
        // Marks the job as seen in this message; the sweep at the end relies on this flag.
        job.setUpdate(true);
        Vector vecempty = new Vector();
        job.setJobConfig(vecempty);
        job.setPrefix(m_Session.getServerInfo().serial_number);

        SPFieryJob tmpjob = getJobFromLocalCache(job);
      
        // When no local job matches and both title and user are "Unknown", the job is taken to be
        // one that moved on from the previous stage. For example, "printing" adopts a local job
        // now "waiting to print".
        if(tmpjob==null && (job.GetJobTitle().equals("Unknown") && job.GetUserName().equals("Unknown"))){
        	tmpjob = getJobWithStatus(newStatus);
        }
      
        if (tmpjob == null) {
        	// A brand-new local job gets a fresh id from newJobID before it is stored and
        	// announced with NEW_JOB.
        	job.newJobID();
        	addJobToLocalCache(job);
        	Vector attrvec = new Vector();
        	BridgeJOBM.getKeyValueListFromFieryJob(attrvec, job);
        	job.setAttrKeyValueList(attrvec);
        	if (m_Session.m_doJobEvent) {
        		postBridgeJobEvent(job, HarmonyJobEventType.HARMONY_JOBEVENTTYPE_NEW_JOB);
        	}
        }
        else {
        Vector attrChanged = new Vector();
        Vector oldvec = tmpjob.getAttrKeyValueList();

        // For an anonymous job the existing cached object is kept and only its status advances;
        // the freshly built job is dropped.
        if(job.GetJobTitle().equals("Unknown") && job.GetUserName().equals("Unknown")){
        	System.out.println("unknown job%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
        	tmpjob.setJobStatusS(newStatus);
        	job = tmpjob;
        }
        else {
        	// Otherwise the new job replaces the cached one but inherits its job id, so clients
        	// keep seeing the same id.
        	delJobFromLocalCache(tmpjob.GetJobID());
        	job.setJobID(tmpjob.GetJobID());
        	addJobToLocalCache(job);
        }
        if(newStatus.equals("ripping")){
        	System.out.println("****job ripping:"+job.GetFullJobID()+"****");
        }
        Vector attrvec = new Vector();
        BridgeJOBM.getKeyValueListFromFieryJob(attrvec, job);
        job.setAttrKeyValueList(attrvec);

        if (m_Session.m_doJobEvent) {
          // Unlike getChangedAttributes, this inline diff skips keywords absent from the old list
          // and does compare "ID".
          Enumeration ea = attrvec.elements();
          while (ea.hasMoreElements()) {
            KeywordSetting keySetting = (KeywordSetting) ea.nextElement();

            String keyword = keySetting.getKeyword();
            String alias = keySetting.getAlias();
            Enumeration e0 = oldvec.elements();
            while (e0.hasMoreElements()) {
              KeywordSetting oldkeySetting = (KeywordSetting) e0.nextElement();
              if (oldkeySetting == null) 
                break;
              String oldkeyword = oldkeySetting.getKeyword();
              if (oldkeyword==null) break;
              String oldalias = oldkeySetting.getAlias();
   
              if (keyword.equals(oldkeyword)) {
                if ( (alias!=null && !alias.equals(oldalias)) ) {
                  attrChanged.addElement(keySetting);
                  break;
                }
                else if ((alias==null && oldalias!=null) ) {
                  attrChanged.addElement(keySetting);
                  break;
                }
                else
                  break;
              }
            }
          }
          if (attrChanged.size()>0)
            postBridgeChangedJobEvent(job, attrChanged, HarmonyJobEventType.HARMONY_JOBEVENTTYPE_CHANGED);
        }
        }
      }
    }
   
    // Local jobs not marked in this message that are still "printing" become "done printing". They
    // post CHANGED with only the status, then DELETED, and are removed from the local list. Marked
    // jobs have their flag cleared so the next message must mark them again. Stale jobs in other
    // stages stay.
    Enumeration ele = m_Session.getLocalJobListManager().getAllJobs();
    while(ele.hasMoreElements()){
    	SPFieryJob job = (SPFieryJob)ele.nextElement();
    	if(!job.recentUpdate()){
    		if(job.getJobStatusS().equals("printing")){
    			job.setJobStatusS("done printing");
    	    	
    			if (m_Session.m_doJobEvent) {
    				Vector attrChanged = new Vector();
               		attrChanged.addElement(new KeywordSetting("status", "done printing", true));
    				postBridgeChangedJobEvent(job, attrChanged, HarmonyJobEventType.HARMONY_JOBEVENTTYPE_CHANGED);
    				postBridgeJobEvent(job, HarmonyJobEventType.HARMONY_JOBEVENTTYPE_DELETED);
    			}
    			delJobFromLocalCache(job.GetJobID());
    		}
    	}
    	else {
    		job.setUpdate(false);
    	}
    }
    // The PAP list is replaced by each status message, and each of its entries becomes one device
    // event.
    m_papStatusList = sysStatus.getPAPStatusList();
    if (m_Session.m_doDevEvent) {
      postBridgeDevEvent();
    }
  }


  /**
   * Records the thumbnail's page id as the job's page count. Disk figures are applied even when
   * the job is not cached.
   */
  public synchronized void displayThumbnail(SP_Rnm_PgmThumb pgmThumb) {
    int jobID = pgmThumb.getJobId(); 
    SPFieryJob tmpjob = getJobFromCache(jobID);

    int diskSize = pgmThumb.getDiskSize();
    int memSize = pgmThumb.getMemSize();
    int diskRemain = pgmThumb.getDiskRemain();
    int memRemain = pgmThumb.getMemRemain();

    updateDiskInfo(diskRemain, diskSize, memRemain, memSize);

    if (tmpjob!=null) {
      int numOfpages = pgmThumb.getPageId();
      tmpjob.SetNumOfPages(numOfpages);
    }
  }


  /**
   * Stores the figures both here and on the session's server info. A server event is posted only
   * when free disk or free memory differs from the previous call; a change in the totals alone
   * does not post one. The first call never posts, because m_FreeDiskSpace is still null. For
   * example, free disk changing from 500 to 480 posts an event.
   */
  public synchronized void updateDiskInfo(int diskRemain, int diskTotal, int memRemain, int memTotal) {
    boolean changed = false;
    String value = "";
    
    BridgeServerInfo serverInfo = m_Session.getServerInfo();
    if (m_FreeDiskSpace != null) {
      if ( !m_FreeDiskSpace.equals(String.valueOf(diskRemain)) ||
           !m_FreeMemSpace.equals(String.valueOf(memRemain)) ) {
           changed = true;
      }
    }
    value = String.valueOf(diskRemain);
    serverInfo.freeDiskSpace = m_FreeDiskSpace = value;
    value = String.valueOf(diskTotal);
    serverInfo.totalDiskSpace = m_TotalDiskSpace = value;

    value = String.valueOf(memRemain);
    serverInfo.freeMemSpace = m_FreeMemSpace = value;
    value = String.valueOf(memTotal);
    serverInfo.totalMemSpace = m_TotalMemSpace = value;

    if (changed && m_Session.m_doServerEvent) {
      postBridgeServerEvent(serverInfo);
    }
  }

  /**
   * Each capability message overwrites all four values, and the new platform value affects how the
   * dates of later job messages are converted.
   */
  public synchronized void addServerCapInfo(SP_Rnm_ServerCap serverCap){
	  m_tnRotation = serverCap.getRotationFlag();
	  m_newArchive = serverCap.getNewArchive();
	  m_platform = serverCap.getPlatform();
	  m_cwsSetupKey = serverCap.getCwsSetupKey();
 }
  
  protected void addJobToCache(SPFieryJob job) {
    // The original job list is keyed by PQM id, the same key that getJobFromCache and
    // delJobFromCache use.
    m_Session.getOrigJobListManager().addJobWithKey(job, job.getPQMID());
  }

  protected void addJobToLocalCache(SPFieryJob job){
	  m_Session.getLocalJobListManager().addJob(job);
  }
  
  protected SPFieryJob getJobFromLocalCache(SPFieryJob job){
	  return m_Session.getLocalJobListManager().getJob(job);
  }
  
  /**
   * Statuses other than the three mapped ones are searched as given; "spooling", for example,
   * finds a spooling job. The first job in the enumeration with the wanted status is returned, or
   * null if none has it.
   */
  protected SPFieryJob getJobWithStatus(String status){
	  // look for a local job in the stage preceding the given status
	  if(status.equals("waiting to print"))
		  status = "ripping";
	  else if(status.equals("printing"))
		  status = "waiting to print";
	  else if(status.equals("ripping"))
		  status = "spooling";
	  Enumeration e = m_Session.getLocalJobListManager().getAllJobs();
	  SPFieryJob tempJob;
	  String currentStatus;
	  while(e.hasMoreElements()){
		  tempJob = (SPFieryJob)e.nextElement();
		  currentStatus = tempJob.getJobStatusS();
		  if(currentStatus.equals(status))
			  return tempJob;
	  }
	  return null;
  }
  
  protected SPFieryJob getJobFromCache(int jobID) {
    return m_Session.getOrigJobListManager().getJob(jobID);
  }


  protected void delJobFromCache(int jobID) {
    m_Session.getOrigJobListManager().removeJob(jobID);
  }

  protected void delJobFromLocalCache(int jobID){
	 m_Session.getLocalJobListManager().removeJob(jobID);
  }
  
  /**
   * A non-null vector limits the event to those settings, while the null passed by
   * postBridgeJobEvent sends the job's full attribute set.
   */
  protected synchronized void postBridgeChangedJobEvent(SPFieryJob job, Vector vec, int event_type){
    postBridgeJobmEvent(job, event_type, vec);
  }

  protected synchronized void postBridgeJobEvent(SPFieryJob job, int event_type){
    postBridgeJobmEvent(job, event_type, null);
  }


  /**
   * For every type except DELETED, the job's attribute list is rebuilt first and an attribute
   * block is filled. It holds the given settings when vec is non-null, or all of the job's
   * attributes otherwise. A DELETED event carries null attributes.
   */
  protected synchronized void postBridgeJobmEvent(SPFieryJob job, int event_type, Vector vec){
    BridgePublisher publisher = m_Session.getEventPublisher();


    HarmonyAttributes attr = null;
    // 2 is a removed job, which carries no attributes
    if (event_type != HarmonyJobEventType.HARMONY_JOBEVENTTYPE_DELETED) {
      Vector vec2 = new Vector();
      BridgeJOBM.getKeyValueListFromFieryJob(vec2, job);
      job.setAttrKeyValueList(vec2);

      attr = new HarmonyAttributes();
      if (vec != null) {
        // The arrays get vec.size() slots. Settings with a null keyword or value are skipped, so
        // skipped entries leave the last slots null while num_attributes still counts them.
        attr.subattrs = new HarmonyAttributes[vec.size()];
        attr.num_attributes = vec.size();
        attr.keys      = new byte[vec.size()][];
        attr.values    = new byte[vec.size()][];
        attr.locked    = new boolean[vec.size()];

        int count=0;
        Enumeration enumeration = vec.elements();
        while (enumeration.hasMoreElements()) {
          KeywordSetting setting = (KeywordSetting) enumeration.nextElement();
          String keyword = setting.getKeyword();
          String keyvalue = setting.getAlias();
          if (keyword!=null && keyvalue!=null) {
            // An archive path starting with "2" has that character replaced by a drive from
            // BridgeJOBM.getDrive and a slash, so "2jobs" becomes drive+"/jobs".
            if (keyword.equals("archive path") && keyvalue.startsWith("2")) {
              String drive = BridgeJOBM.getDrive(m_Session, keyvalue);
              keyvalue = drive+"/"+keyvalue.substring(1);
            }
            // Keys and values are encoded with the platform default charset.
            attr.keys[count]=new byte[keyword.getBytes().length];
            attr.values[count]=new byte[keyvalue.getBytes().length];
            System.arraycopy(keyword.getBytes(), 0, 
                attr.keys[count], 0, attr.keys[count].length);
            System.arraycopy(keyvalue.getBytes(), 0, 
                attr.values[count], 0, attr.values[count].length);
            attr.locked[count] = setting.getLocked();
            attr.subattrs[count] = null;
   
            count++;

          }
        }
      }
      else if (event_type != HarmonyJobEventType.HARMONY_JOBEVENTTYPE_DELETED) {
        BridgeJOBM.getHarmonyAttrsFromFieryJob(attr, job);
      }

    }
    HarmonyJobEvent jobEvent = new HarmonyJobEvent();

    jobEvent.attributes = attr;
    
    // Only RIP_PROGRESS carries a byte count and only PAGE_PRINTED carries a page number; other
    // types leave those fields at their defaults.
    if (event_type == HarmonyJobEventType.HARMONY_JOBEVENTTYPE_RIP_PROGRESS) {
    	jobEvent.bytes = job.getRippedBytes();
    }
    if (event_type == HarmonyJobEventType.HARMONY_JOBEVENTTYPE_PAGE_PRINTED) {
    	jobEvent.page_number = job.getPrintedPages();
    }
    jobEvent.event_type  = event_type;
    String jobID = job.GetFullJobID();
    jobEvent.JobID = new byte[jobID.getBytes().length];
    System.arraycopy(jobID.getBytes(), 0, 
          jobEvent.JobID, 0, jobEvent.JobID.length);
    jobEvent.server_handle = m_Session.getHarmonyServerHandle();
    publisher.update(new BridgeEvent(0, jobEvent));
}

 
  /**
   * Builds a server-info-change event from the session's server info and the first device in the
   * session's device list. A NullPointerException from a null field or a null device list is
   * printed, and no event is posted. A non-numeric figure throws NumberFormatException out of this
   * method.
   */
  protected synchronized void postBridgeServerEvent(BridgeServerInfo serverInfo) {
    try {
	BridgePublisher publisher = m_Session.getEventPublisher();
    HarmonyServerEvent serverEvent = new HarmonyServerEvent();

    HarmonyServerInfo server_info = new HarmonyServerInfo();
    server_info.name                  = serverInfo.name.getBytes();
    server_info.version               = serverInfo.version.getBytes();
    server_info.locale                = serverInfo.locale.getBytes();
    server_info.timezone              = serverInfo.timezone.getBytes();

    // Disk figures are multiplied by 1024, so "500" becomes 512000, while memory figures are
    // passed unchanged. Disk values above 2097151 wrap around when multiplied in int.
    server_info.disk_available         = Integer.parseInt(serverInfo.freeDiskSpace)*1024;
    server_info.disk_total             = Integer.parseInt(serverInfo.totalDiskSpace)*1024;
    server_info.memory_available       = Integer.parseInt(serverInfo.freeMemSpace); 
    server_info.memory_total           = Integer.parseInt(serverInfo.totalMemSpace);
    
    server_info.serial_number = serverInfo.serial_number.getBytes();

    HarmonyRipInfo rip_info    = new HarmonyRipInfo();
    rip_info.rip_index        = 0;
    rip_info.state    = HarmonyRipState.HARMONY_RIP_STATE_ONLINE;
    rip_info.rip_name = "single rip".getBytes();
    rip_info.device_pretty_name = (((SPFieryDevice)m_Session.getDeviceList().elementAt(0))).GetDeviceName().getBytes();
    
    serverEvent.ID             = HarmonyServerEventID.HARMONY_EVENT_SERVER_INFO_CHANGE;
    serverEvent.server_info    = server_info;
    serverEvent.rip_info       = rip_info;
    serverEvent.server_handle  = m_Session.getHarmonyServerHandle();
    publisher.update(new BridgeEvent(4, serverEvent));
    } catch (NullPointerException e) {
      System.out.println("print Stack Trace for postBridgeSERVEREvents\n");
      e.printStackTrace();
    }
  }
 

  /**
   * Posts one device event per PAP status string. BridgeDEV.getId returns the event id and fills
   * message[0]. Every event names the first device in the session's list, but device_index counts
   * up 0, 1, 2 across the entries.
   */
  protected synchronized void postBridgeDevEvent(){
    BridgePublisher publisher = m_Session.getEventPublisher();
    int deviceIndex = 0;
    for(int i = 0; i < m_papStatusList.size(); i++)
    {
      HarmonyDeviceEvent devEvent = new HarmonyDeviceEvent();
      String tempString = (String)m_papStatusList.elementAt(i);
      String[] message = new String[1];
      devEvent.ID = BridgeDEV.getId(message, tempString);
      System.out.println("message[0]: "+ message[0]);
      devEvent.message = message[0].getBytes();

      devEvent.device_info = new HarmonyDeviceInfo();
      String deviceName = ((SPFieryDevice)m_Session.getDeviceList().elementAt(0)).GetDeviceName();
      devEvent.device_info.device_index = deviceIndex++;
      devEvent.device_info.device_name  = deviceName.getBytes();
      devEvent.device_info.pretty_name  = deviceName.getBytes();
      devEvent.device_info.state        = HarmonyDeviceState.HARMONY_DEVICE_STATE_ONLINE;
      devEvent.device_info.num_events   = 0;
      devEvent.device_info.calibration_time = 0;
      devEvent.device_info.load = 0;
      devEvent.server_handle = m_Session.getHarmonyServerHandle();
      publisher.update(new BridgeEvent(2, devEvent));
    }
  }
}
