package com.brirolor.harmony_bridge;

import com.brirolor.harmony_bridge.rqmquery.SPRQMQuery;
import com.brirolor.harmony_core.HarmonyServerHandle;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Vector;

/** A Bridge session.
*/
public class BridgeSession {

    protected int m_deviceIndex;
    protected BridgeServerInfo m_serverInfo;

    protected HarmonyServerHandle m_serverHandle;
    protected SPRQMQuery m_RQMQuery;
    protected BridgeJobListManager m_JobListManager;
    protected BridgeJobListManager m_LocalJobListManager;
    /* allows to keep and manipulate a snapshot of the list of jobs while
	an update is done on m_JobListManager */
    protected BridgeJobListManager m_localJobs;

    /* This is the publisher for this session for all events */
    protected BridgePublisher m_eventPublisher;

    protected Vector m_StorageDeviceList;

    /* The following are used to generate events for a BridgeSession */
    protected BridgeRNMEventHandler m_eventHandler;
    protected BridgeDocument m_document;

    /* The following are used to store thumbnail data */
    protected String m_hostname;
    protected byte m_ImgHeader[];
    protected byte m_ImgData[];
    protected String m_PreviewName;
    protected String m_ImgPage;
    protected String m_ImgJobID;
    protected int m_ImgSize;

    /* The following the feature list */
    protected Vector m_featureList;

    /* The following the system drives */
    protected Vector m_systemDrives;

    protected boolean m_doJobEvent, m_doServerEvent, m_doDevEvent;

    protected int m_connectionStatus;

    /* used for acct event polling */
    protected Object acct_mutex;
    protected Vector m_joblog;
    protected int m_joblog_index; /* this is the next index */
    protected long m_timestamp;
    protected int m_result;
    protected int m_num_acct;
    protected int m_acct_time_slice;
    protected BridgeAcctEventDispatch m_acctEventThread;
    protected int[] m_joblogOrder;

    protected boolean unarchived = true;

    public static final int TIME_SLICE = 8000;

    /** Construct a BridgeSession
	@param serverHandle
	@param RQMQuery
	@param eventHandler
    */
    public BridgeSession(HarmonyServerHandle serverHandle,
			 SPRQMQuery RQMQuery, BridgeRNMEventHandler eventHandler) {
	m_doJobEvent = m_doServerEvent = m_doDevEvent = false;
	m_connectionStatus = 0;
	m_RQMQuery = RQMQuery;
	m_serverHandle = serverHandle;
	m_JobListManager = new BridgeJobListManager();
	m_LocalJobListManager = new BridgeJobListManager();
	m_localJobs = null;
	m_eventPublisher = new BridgePublisher();
	m_eventHandler = eventHandler;
	m_document = new BridgeDocument(this);

	m_StorageDeviceList = new Vector();
	m_featureList = new Vector();

	acct_mutex = new Object();
	m_joblog_index = 0;
	m_result = 0;
	m_joblog = null;
	m_num_acct = 0;
	m_doAcctEvent = 0;
	m_acctEventThread = null;
	// Reads the accounting polling interval from harmony.conf in the working directory; a missing
	// file leaves the default of TIME_SLICE (8000 ms).
	setAcctTimeSlice("./harmony.conf");
    }

    protected int m_doAcctEvent;
    public int getAcctTimeSlice() { return m_acct_time_slice; }
    public void setAcctTimeSlice(String fileName) {
	// Default is set first so any failure below, including a missing file or a non-numeric value,
	// keeps 8000.
	m_acct_time_slice = TIME_SLICE;
	try {
	    String temp, temp2;
	    BufferedReader in = new BufferedReader(new FileReader(fileName));
	    while(in.ready()) {
		temp = in.readLine();
		temp2 = temp.trim();
		// Only the first matching line counts; the loop stops there even when it has no "=".
		if (temp2.startsWith("acct event pooling time")) {
		    // A line "acct event pooling time = 5000" gives 5000; "=" at position 0 cannot occur
		    // here because the line starts with the key text.
		    if (temp2.indexOf("=") > 0)
			m_acct_time_slice = Integer.parseInt(temp2.substring(temp2.indexOf("=")+1).trim());
		    break;
		}
	    }
	} catch (Exception e) {
	}
    }

    public void setHostName(String hostname) { m_hostname = hostname; }
    public String getHostName() { return m_hostname; }
    public void setThumbnailData(byte imgHeader[], String previewName,
				 int imgSize, String imgJobID) {
	m_ImgHeader = imgHeader;
	m_ImgJobID = imgJobID;
	// previewName must start with "preview"; "preview3" yields page "3". A shorter name throws
	// StringIndexOutOfBoundsException and a null name throws NullPointerException.
	m_ImgPage = previewName.substring("preview".length());
	m_PreviewName = previewName;
	m_ImgSize = imgSize;
    }

    /**
     * This overload leaves m_ImgPage, m_ImgSize and m_ImgJobID as they were, so they may still
     * describe an earlier thumbnail.
     */
    public void setThumbnailData(byte imgHeader[], byte imgData[],
				 String previewName) {
	m_ImgHeader = imgHeader;
	m_ImgData = imgData;
	m_PreviewName = previewName;
    }

    public byte[] getThumbnailData() { return m_ImgData; }
    public byte[] getThumbnailHeader() { return m_ImgHeader; }
    public String getPreviewName() { return m_PreviewName; }
    public String getPreviewPage() { return m_ImgPage; }
    public int getImgSize() { return m_ImgSize; }
    public String getImgJobID() { return m_ImgJobID; }

    /** Returns the server handle of this session.
    */
    public HarmonyServerHandle getHarmonyServerHandle() {
	return m_serverHandle;
    }

    /** Returns a BridgeDocument.
	@return The BridgeDocument for this site.
    */
    public BridgeDocument getBridgeDocument() {
	return m_document;
    }

    /** Returns the BridgeRNMEventHandler
	@return The BridgeRNMEventHandler for this Site.
    */
    public BridgeRNMEventHandler getBridgeRNMEventHandler(){
	return m_eventHandler;
    }

    public SPRQMQuery getRQMQuery() {
	return m_RQMQuery;
    }

    public String getFullJobID(String jobId) {
	StringBuffer tempId = new StringBuffer();
	// Requires setServerInfo to have been called first, or this throws NullPointerException;
	// serial "S1" and job "42" give "S1:42".
	tempId.append(m_serverInfo.serial_number).append(":").append(jobId);
	return tempId.toString();
    }

    public void setCanReportJobPDL(boolean canReport) {
	m_document.setCanReportJobPDL(canReport);
    }

    public boolean getCanReportJobPDL() {
	return m_document.getCanReportJobPDL();
    }

    public void setJobLogCols(int cols[]) {
	m_joblogOrder = cols;
    }

    public int[] getJobLogCols() {
	return m_joblogOrder;
    }

    public void setDeviceList(Vector deviceList) {
	m_document.setDeviceList(deviceList);
    }
    public Vector getDeviceList() {
	return m_document.getDeviceList();
    }

    public void setFeatureList(Vector featureList) {
	m_featureList = featureList;
	m_document.setFeatures(featureList);
    }

    public Vector getFeatureList() {
	return m_featureList;
    }

    public void setSystemDrives(Vector systemDrives) {
	m_systemDrives = systemDrives;
    }

    public Vector getSystemDrives() {
	return m_systemDrives;
    }

    public void setQueueList(Vector queueList) {
	m_document.setQueueList(queueList);
    }
    public Vector getQueueList() {
	return m_document.getQueueList();
    }

    public BridgeJobListManager getLocalJobListManager(){
	return m_LocalJobListManager;
    }

    public void lockJobListManager() {
	// Callers see a copy taken here until unlockJobListManager, so updates to m_JobListManager
	// during that time stay invisible to them.
	m_localJobs = m_JobListManager.copy();
    }

    public void unlockJobListManager() {
	m_localJobs = null;
    }

    public BridgeJobListManager getJobListManager() {
	// While locked this returns the snapshot; use getOrigJobListManager to reach the live list.
	if (m_localJobs != null) {
	    return m_localJobs;
	}
	else
	    return m_JobListManager;
    }

    public BridgeJobListManager getOrigJobListManager() {
	return m_JobListManager;
    }

    public BridgePublisher getEventPublisher(){
	return m_eventPublisher;
    }


    public BridgeServerInfo getServerInfo(){
	return m_serverInfo;
    }
    public void setServerInfo(BridgeServerInfo serverInfo){
	m_serverInfo = serverInfo;
    }

    //return the Vector of StorageDevice objects
    public Vector getStorageDeviceList() {
	return m_StorageDeviceList;
    }

    /* next free unique job index so far */
    long getJobLogIndex() {
	long index = 0;
	synchronized (acct_mutex) {
	    // Post-increment under the mutex gives each caller a distinct index: 0, 1, 2 and so on
	    // until stopAcctThread resets it.
	    index = m_joblog_index++;
	}
	return index;
    }

    /* current unique job index so far */
    long currentJobLogIndex() {
	long index = 0;
	synchronized (acct_mutex) {
	    index = m_joblog_index;
	}
	return index;
    }

    /* set the job log list and transiant result code for this session,
     * also sets the timestamp for this events
     */
    void setJobLogRecordList(Vector list, int result) {
	synchronized (acct_mutex) {
	    m_joblog = list;
	    m_timestamp = System.currentTimeMillis();
	    m_result = result;
	}
    }

    /* return the list of job log records from this accounting callback event */
    Vector getJobLogRecordList() {
	Vector list = null;
	synchronized (acct_mutex) {
	    list = m_joblog;
	}
	return list;
    }

    /***************************************************************
     * Timer thread related procedures
     **************************************************************/

    /* return the list of job log records.
     * Make sure at least 8 seconds has passed from the last event to leave
     * enough time to others.
     */
    Vector getJobLog() {
	if (doAcctEvent()) {
	    long currentTimeMillis = System.currentTimeMillis();
	    long elapsedTime = 0;
	    synchronized(acct_mutex) {
		elapsedTime = currentTimeMillis - m_timestamp;
	    }
	    // Waits so that at least TIME_SLICE ms separate two reads; 3000 ms after the last update
	    // it sleeps another 5000 ms. An interrupt cuts the wait short.
	    if (elapsedTime < (long) TIME_SLICE)
		try {
		    Thread.sleep( (long) TIME_SLICE - elapsedTime);
		} catch (InterruptedException e) {}
	}
	else {
	    // When no client has called startAcctEvent, the list is refreshed synchronously through
	    // the dispatch thread object, which must not be null here.
	    m_acctEventThread.updateJobRecordList();
	}
	return getJobLogRecordList();
    }

    /* return the timestamp of the last job log update */
    long getTimeStamp() {
	long timestamp = 0;
	synchronized (acct_mutex) {
	    timestamp = m_timestamp;
	}
	return timestamp;
    }

    /* return the acct result code */
    int getResult() {
	int result = 0;
	synchronized (acct_mutex) {
	    result = m_result;
	}
	return result;
    }

    /* reset accounting related variables and stop the timer thread */
    void stopAcctThread() {
	try {
	    synchronized (acct_mutex) {
		    m_num_acct = 0;
		    if (m_acctEventThread != null) {
			// join runs while holding acct_mutex, so if the dispatch thread needs this mutex to
			// finish, both threads block.
			m_acctEventThread.join();
		    }
		    m_acctEventThread = null;
		    m_joblog = null;
		    m_joblog_index = 0;
		    m_result = 0;
		    m_doAcctEvent = 0;
		}
	} catch (InterruptedException e) {
	    // quit thread
	}
    }

    /* One less thread that needs events coming from server */
    void decreaseAcctCounter() {
	 BridgeAcctEventDispatch acctThread = null;
	 synchronized (acct_mutex) {
	     if (m_num_acct > 0)
		 m_num_acct--;
	     // The thread to join is taken under the Mutex, so a later increase starts
	     // and keeps its own thread.
	     if (m_num_acct == 0) {
		 acctThread = m_acctEventThread;
		 m_acctEventThread = null;
	     }
	}

	 if (acctThread != null) {
	     try {
		 // join on acct thread.
		 acctThread.join();
	     } catch (InterruptedException e) {}
	 }
    }

    /* One more thread that needs events from server */
    void increaseAcctCounter() {
	synchronized (acct_mutex) {
	    m_num_acct++;
	    // Only the transition from 0 to 1 starts a dispatch thread, so one thread serves all
	    // counted users of this session.
	    if (m_num_acct == 1) {
		/* start a timer thread associated only with this session */
		m_acctEventThread = new BridgeAcctEventDispatch(this);
		m_acctEventThread.start();
	    }
	}
    }

    /* return the number of threads that expect events */
    int getAcctCounter() {
	int count = 0;
	 synchronized (acct_mutex) {
	     count = m_num_acct;
	 }
	 return count;
    }

    /***************************************************************
     * Acct event dispatching related procedures
     **************************************************************/

    /* return true if there is at least one client that expects events */
    boolean doAcctEvent() {
	boolean result = false;
	synchronized (acct_mutex) {
		// Any positive count means some client waits for events; zero or negative means none.
		if (m_doAcctEvent > 0)
		    result = true;
	    }
	    return result;
    }

    /* increase the number of clients that expect events */
    void startAcctEvent() {
	synchronized (acct_mutex) {
	    m_doAcctEvent++;
	}
    }

    /* decrease the number of clients that expect events */
    void stopAcctEvent() {
	synchronized (acct_mutex) {
	    // No lower bound: unmatched calls drive the count negative and doAcctEvent stays false
	    // until as many startAcctEvent calls arrive.
	    m_doAcctEvent--;
	}
    }

 }
