/*
 * Holds one print job's metadata and queue state and builds that job's attribute commands. A job
 * is built from separate fields, from an attribute bit mask, or from one tab-separated message
 * parsed field by field. Callers then update its state through the setters; the ripping, printing
 * and status values are only stored, never derived from one another. Attributes set by key go into
 * two parallel lists, set_keys and set_values. getSetAttributes turns them into byte arrays, and
 * getDirectJobAttrCommands turns them into command text through a PPDManager. A static counter
 * shared by every instance hands out negative local job ids.
 */
package com.brirolor.harmony_bridge.tool;

import com.brirolor.harmony_bridge.ppdparser.KeywordSetting;
import com.brirolor.harmony_bridge.ppdparser.PPDManager;
import com.brirolor.harmony_core.HarmonyAttributes;

import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

/**
 * Mutable job record; every field is protected, so subclasses in the package can read and change
 * state directly as well as through the accessors.
 */
public class SPFieryJob {
	
	/**
	 * Cancel targets, distinguishing a job still being printed from one still being ripped.
	 */
	public static final int CANCEL_PRINTING = 0;
	public static final int CANCEL_RIPPING = 1;
	
	/**
	 * Print mode names kept as strings, in the same form as the values stored through
	 * setPrintMode.
	 */
	public static final String PRINTMODE_PRINT = "print";
	public static final String PRINTMODE_MAILBOX = "mailbox";
	public static final String  PRINTMODE_PRINT_FAX = "print&fax";
	public static final String PRINTMODE_FORM = "form";
	public static final String PRINTMODE_UNKNOWN = "unknown";
	
	/**
	 * Full-size icon indices, one for each stage (spool, print, rip) combined with normal, error
	 * or hold, plus a skip-hold icon.
	 */
	public static final int ICON_SPOOL = 0;
	public static final int ICON_SPOOL_ERR = 1;
	public static final int ICON_SPOOL_HOLD= 2;
	public static final int ICON_PRT= 3;
	public static final int ICON_PRT_ERR= 4;
	public static final int ICON_PRT_HOLD= 5;
	public static final int ICON_RIP= 6;
	public static final int ICON_RIP_ERR= 7;
	public static final int ICON_RIP_HOLD= 8;
	public static final int ICON_SKIP_HOLD = 9;
	
	/**
	 * Each small-icon _S constant is its full-size counterpart plus 10, for example ICON_PRT 3
	 * becomes ICON_PRT_S 13, so an index can be shifted by adding 10.
	 */
	public static final int ICON_SPOOL_S = 10;
	public static final int ICON_SPOOL_ERR_S = 11;
	public static final int ICON_SPOOL_HOLD_S= 12;
	public static final int ICON_PRT_S= 13;
	public static final int ICON_PRT_ERR_S= 14;
	public static final int ICON_PRT_HOLD_S= 15;
	public static final int ICON_RIP_S= 16;
	public static final int ICON_RIP_ERR_S= 17;
	public static final int ICON_RIP_HOLD_S= 18;
	public static final int ICON_SKIP_HOLD_S= 19;
	
    protected SPFieryQueue	m_Parent;
    protected String		m_JobTitle;          // Job name
    protected String		m_DeviceName; 		 // Device Name
    protected String		m_UserName;			 // User Name
    protected String		m_Time;			     // Time
    protected String		m_Date;				 // Date
    /**
     * Server name; set only by the raster constructor and the client-side constructor, and
     * returned by GetServerName.
     */
    protected String		m_fiery;
    protected int			m_queueID;
    protected int			m_Copies;			
    protected int			m_Pages;			 // Pages
    /**
     * Size values are kept as strings; GetIntSize parses m_SizeOfBytes on demand, so a non-numeric
     * value only fails at that call.
     */
    protected String 		m_SizeOfBytes;
    protected String 		m_rasterSize;
    protected String 		m_sourceSize;
    
    /**
     * Prefix joined to m_jobID by GetFullJobID; it is null unless a constructor or setPrefix
     * supplies it.
     */
    protected String 		jobId_prefix;
    /**
     * Every constructor that takes an id assigns the same value to m_JobID, m_jobID and m_pqmID.
     * Afterwards setJobID and newJobID change only m_jobID, setPQMID changes only m_pqmID, and
     * dump still prints m_JobID.
     */
    protected int			m_JobID;
    /**
     * Bit mask of job attributes: bit 8 marks a raster job, 16 an archived one and 32 a busy
     * raster, going by the names dump prints.
     */
    protected int			m_AttrFlags;
    protected String		m_PostError;
    protected int 			m_rippedBytes;
    protected int 			m_printedPages;
    
    protected boolean		m_RippingJob;
    
    protected boolean		m_PrintingJob;
    protected boolean		m_WaitingJob;
    protected boolean		m_RasterJob;
    protected boolean		m_RasterBusy;
    protected boolean		m_archived;
    protected boolean		m_SpoolingJob;
    protected int 			m_Status;
    
    protected int			m_State;
    protected int			m_QueueDest;
    protected int			m_script;
    protected int 			m_errorIndex;
	protected int 			m_holdIndex;
	protected int 			m_normalIndex;
    
    protected boolean		m_archiveToClient;
    protected String		m_archive_path;
    protected String 		m_Note1;
    protected String		m_Note2;
    protected String		m_Instruct;
    protected String		m_PageSize;
    protected String		m_CustomPageSize;
    protected Vector		m_JobConfig;
    protected Vector		m_KeyValueList;
	protected String		m_Status_S;
    
    protected String		m_PDL;
    protected String		m_PrintMode;
    protected String		m_PrintModeType;
    
    protected boolean		m_IsImposed;
    /**
     * Set true only by the client-side constructor or setJobNew; it is otherwise false.
     */
    protected boolean 		m_isNew;
    protected boolean 		m_isHeld = false;
    protected String		m_mediaServer;
    /**
     * Starts at -1, so a job built without an id reports -1 from GetJobID and getPQMID until an id
     * is assigned.
     */
    protected int 			m_jobID = -1;
    protected int 			m_pqmID = -1;
    protected String 		temp_title = null;
    /**
     * Parallel lists: index i of set_keys pairs with index i of set_values. setAttrKeyValue keeps
     * them the same length by updating or appending both together.
     */
    protected Vector 		set_keys = new Vector();
    protected Vector 		set_values = new Vector();
    protected int 			file_type = 0;
    protected boolean 		updated = false;
    /**
     * Shared by all instances and only decremented, so local ids are always negative, below -1,
     * and unique within a run.
     */
    public static int 		local_job_id = -1;
    public static Random 	r = new Random();

    
    /**
     * Base constructor chained by every other constructor. It sets strings to "" or "unknown"
     * rather than null so they can be displayed, and sets status to -1 to mean no status received
     * yet.
     */
    public SPFieryJob(SPFieryQueue parent) {
		m_Parent = parent;
		m_Status_S = "unknown";
		m_RippingJob = false;
		m_WaitingJob = false;
		m_RasterJob = false;
		m_RasterBusy = false;
		m_IsImposed = false;
		m_PrintingJob = false;
		m_SpoolingJob = false;
		m_archiveToClient = false;
		m_rippedBytes = m_printedPages = 0;
		m_State = 0;
		m_Status = -1;
		m_QueueDest = 0;
		m_script = 0;
		m_Note1 = "";
		m_Note2 = "";		
		m_Instruct = "";		
		m_PDL = "";
		m_PrintMode = "";
		m_PrintModeType = "";
		m_rasterSize = "";
		m_sourceSize = "";
    }  
    
    public SPFieryJob(SPFieryQueue parent, int id)
    {
    	this(parent);
    	m_JobID = id;
    	m_pqmID = id;
    	m_jobID = id;
    }
    
    /**
     * Fills the descriptive fields and uses one id for all three id fields; the attribute mask
     * stays 0 here.
     */
    public SPFieryJob(SPFieryQueue parent, 
    		String jName, 
    		String	deName, 
    		String	userName,
    		String	time,
    		String	date,
    		int  	copies,
    		int   	pages,
    		String  sizeOfBytes,
    		int    	id,
    		String  posterror)
    {
		this(parent);
		m_JobTitle = jName;          
		m_DeviceName = deName;  
		m_UserName	= userName;  
		m_Time	= time;     
		m_Date = date;
		m_Copies = copies;
		m_Pages = pages;
		m_SizeOfBytes = sizeOfBytes;
		m_JobID = id;
		m_pqmID = id;
		m_jobID = id;
		m_PostError = posterror;

    }
    
    // Raster job specific
    public SPFieryJob(SPFieryQueue parent, 
    		String	fieryName,
    		String  jName, 
    		String	deName, 
    		String	userName,
    		String	time,
    		String	date,
    		int  	copies,
    		int   	pages,
    		String  sizeOfBytes,
    		int    	id,
    		String  posterror,
    		int     attr,
    		int     script)
    {
		this(parent, jName, deName, userName, time, date, copies, pages, sizeOfBytes, id, posterror);
		m_AttrFlags = attr;
		// The raster, busy and archived flags are read from the mask once here; a later change to
		// m_AttrFlags does not update them.
		m_RasterJob   = ((m_AttrFlags & 8)  == 8);
		m_RasterBusy  = ((m_AttrFlags & 32) == 32);
		m_archived    = ((m_AttrFlags & 0x10) == 0x10);
		m_fiery = fieryName;
		m_script = script;

		// The single size is filed by job kind: a raster job's size becomes the raster size and
		// its source size stays "", otherwise it becomes the source size and the raster size is
		// "".
		if (m_RasterJob) {
			m_rasterSize = m_SizeOfBytes;
		} else {
			m_rasterSize = "";
			m_sourceSize = m_SizeOfBytes;
		}
    }
    
    public SPFieryJob(SPFieryQueue parent, 
    		String  jName, 
    		String	deName, 
    		String	userName,
    		String	time,
    		String	date,
    		int  	copies,
    		int   	pages,
    		String  sizeOfBytes,
    		int    	id,
    		String  posterror,
    		int     attr,
    		int     script,
    		String  fs_prefix)
    {
		// Same mask decoding as the raster constructor, but the size fields keep their defaults,
		// the server name stays null, and the id prefix is stored instead.
		this(parent, jName, deName, userName, time, date, copies, pages, sizeOfBytes, id, posterror);
		m_AttrFlags = attr;
		m_RasterJob   = ((m_AttrFlags & 8)  == 8);
		m_RasterBusy  = ((m_AttrFlags & 32) == 32);
		m_archived    = ((m_AttrFlags & 0x10) == 0x10);
		m_script = script;
		jobId_prefix = fs_prefix;
    }
    
    /**
     * Client-side job not yet in any queue: it has no parent and pqm id -1, and it is marked new.
     * Size "0" lets GetIntSize return 0 instead of failing on a null string.
     */
    public SPFieryJob(String serverName,
			String jobTitle,
			String userName,
			String prn_Name,
			String job_id_prefix)
    {
		this(null);
		m_JobTitle = jobTitle;
		m_UserName = userName;
		m_DeviceName = prn_Name;
		jobId_prefix = job_id_prefix;
		m_isNew = true;
		m_pqmID = -1;
		m_SizeOfBytes = "0";
		m_fiery = serverName;
	}
    
    public SPFieryJob(SPFieryQueue parent, String msg) { 
		this(parent);

		// construct job object from a tab-separated message;
		// each token is assigned to its field in order, skipped tokens are ignored
		SPMyStrTokenizer tok = new SPMyStrTokenizer(msg,EIQueryConstant.STR_TAB);
		
		if(!tok.hasMoreTokens())
			return;
		
		// Token order: id, user, title, one ignored field, attribute mask, queue id, pages, size,
		// time, date, four ignored fields, device name, post error. Parsing stops at the first
		// missing token and later fields keep their defaults; a non-numeric id, mask, queue id or
		// page count throws NumberFormatException.
		m_JobID = Integer.valueOf(tok.nextToken()).intValue();
		m_pqmID = m_JobID;
		m_jobID = m_JobID;
		// Copies is not part of the message, so it defaults to 1 once an id has been read.
		m_Copies = 1;
		
		if(!tok.hasMoreTokens())
			return;
	    
		m_UserName = tok.nextToken();
		
		if(!tok.hasMoreTokens())
			return;
	    
		m_JobTitle = tok.nextToken();
		
		if(!tok.hasMoreTokens())
			return;
	    
		tok.nextToken();
		
		if(!tok.hasMoreTokens())
			return;
		
		m_AttrFlags = Integer.valueOf(tok.nextToken()).intValue();
		// Unlike the other constructors, only the raster and busy bits are decoded here; the
		// archived flag keeps its default of false.
		m_RasterJob = ((m_AttrFlags & 8) != 0);
		m_RasterBusy  = ((m_AttrFlags & 32) != 0);
		
		if(!tok.hasMoreTokens())
			return;
		
		m_queueID = Integer.parseInt(tok.nextToken());
		
		if(!tok.hasMoreTokens())
			return;
	    
		m_Pages = Integer.valueOf(tok.nextToken()).intValue();
		
		if(!tok.hasMoreTokens())
			return;
	    
		m_SizeOfBytes = tok.nextToken();
		
		if(!tok.hasMoreTokens())
			return;	    
		
		m_Time = tok.nextToken();
		
		if(!tok.hasMoreTokens())
			return;
	    
		m_Date = tok.nextToken();
		
		if(!tok.hasMoreTokens())
			return;
	    
		tok.nextToken();
		
		if(!tok.hasMoreTokens())
			return;
	    
		tok.nextToken();
		
		if(!tok.hasMoreTokens())
			return;
	    
		tok.nextToken();
		
		if(!tok.hasMoreTokens())
			return;
	    
		tok.nextToken();
		
		if(!tok.hasMoreTokens())
			return;
	    
		m_DeviceName = tok.nextToken();
		
		if(!tok.hasMoreTokens())
			return;
	    
		m_PostError = tok.nextToken();
    }
 
    public boolean isArchived() { return m_archived; }
    
    public SPFieryQueue GetOwnerQueue() { return m_Parent;}
    
    public void SetOwnerQueue(SPFieryQueue parent)
    {
		m_Parent = parent;
    }
    
	public int getQueueID() { return m_queueID; }
    
    public int GetJobID()
    {
		return m_jobID;
	}
	
	public void setJobID(int id)
	{
		m_jobID = id;
	}
	
	public void setPrefix(String pre)
	{
		jobId_prefix = pre;
	}
	
	public String getPrefix()
	{
		return jobId_prefix;
	}
	
	/**
	 * Joins prefix and id with a colon: prefix "srv" and id 42 give "srv:42", and a null prefix
	 * gives "null:42" through string concatenation.
	 */
	public String GetFullJobID()
	{
		return jobId_prefix+":"+String.valueOf(m_jobID);
	}
	
	public void setNormalIndex(int index)
	{
		m_normalIndex = index;
	}
	
	public void setHoldIndex(int index)
	{
		m_holdIndex = index;
	}
	
	public void setErrorIndex(int index)
	{
		m_errorIndex = index;
	}
	
	public int getNormalIndex()
	{
		return m_normalIndex;
	}
	
	public int getHoldIndex()
	{
		return m_holdIndex;
	}
	
	public int getErrorIndex()
	{
		return m_errorIndex;
	}
	
	public void setJobHeld(boolean held)
	{
		m_isHeld = held;
	}
	
	public boolean isJobHeld()
	{
		return m_isHeld;
	}
	
    public boolean IsRippingJob()
    {
		return m_RippingJob;
    }
    
    /**
     * Returns true only when the count actually changes, so a caller can skip a refresh when a
     * progress update repeats the same value; setPrintedPages works the same way.
     */
    public boolean setRippedBytes(int bytes)
    {
    	boolean changed = false;
    	if (bytes != m_rippedBytes)
    	{
    		m_rippedBytes = bytes;
    		changed = true;
    	}
    	return changed;
    }
    
    public int getRippedBytes()
    {
    	return m_rippedBytes;
    }
    
    
    public boolean IsPrintingJob()
    {
		return m_PrintingJob;
    }
    
    public boolean setPrintedPages(int pages)
    {
    	boolean changed = false;
    	if (pages != m_printedPages)
    	{
    		m_printedPages = pages;
    		changed = true;
    	}
    	return changed;
    }
    
    public int getPrintedPages()
    {
    	return m_printedPages;
    }

	public void setPrintingJob(boolean printing)
	{
		m_PrintingJob = printing;	
	}
	
	public void setRippingJob(boolean ripping)
	{
		m_RippingJob = ripping;
	}
    
    public boolean IsWaitingJob()
    {
		return m_WaitingJob;
	}
	
	public void setWaitingJob(boolean waiting)
	{
		m_WaitingJob = waiting;
	}

    public boolean IsRasterJob() {
		return m_RasterJob;
    }
    
    public boolean IsRasterBusy() {
		return m_RasterBusy;
    }
    
    public void setSpoolingJob(boolean spooling)
    {
		m_SpoolingJob = spooling;
    }
    
    public boolean IsSpoolingJob()
    {
		return m_SpoolingJob;
    }
    
    public void setJobState(int state)
    {
    	m_State = state;
    }
    
    public void setQueueDest(int dest)
    {
    	m_QueueDest = dest;
    }
    
    public void setScript(int script)
    {
    	m_script = script;
    }
    
    public int getAttributes()
    {
    	return m_AttrFlags;
    }
    
    public int getScript()
    {
    	return m_script;
    }
    
    public int getJobState()
    {
    	return m_State;
    }
    
    public int getJobStatus()
    {
    	return m_Status;
    }
    
    public void setJobStatusS(String status)
    {
    	 m_Status_S = status;
    }
    
    public String getJobStatusS()
    {
    	return m_Status_S;
    }
    
    public void setJobStatus(int status)
    {
	   m_Status = status;
    }
    
    public int getQueueDest()
    {
    	return m_QueueDest;
    }
    
    public boolean IsImposed()
    {
    	return m_IsImposed;
    }
    
    public void setImposed(boolean imposed)
    {
    	m_IsImposed = imposed;
    }
    
    public int GetNumOfCopies() {
		return m_Copies;
    }
    
    public int GetNumOfPages() {
		return m_Pages;
    }
    
    public String GetSizeInBytes() {
		return m_SizeOfBytes;
    }
    
    public String GetRasterSizeInBytes() {
		return m_rasterSize;
    }
    
    public void setRasterSizeInBytes(String sizeInBytes) {
		m_rasterSize = sizeInBytes;
    }
    
    public String GetSourceSizeInBytes() {
		return m_sourceSize;
    }
    
    public void setSourceSizeInBytes(String sizeInBytes) {
		m_sourceSize = sizeInBytes;
    }
    
    /**
     * Throws NumberFormatException if the size string is null or not a plain integer, for example
     * a formatted value such as "12 KB".
     */
    public int GetIntSize() 
    {
    	return Integer.valueOf(m_SizeOfBytes).intValue();
    }
    
    public String GetJobTitle() { return m_JobTitle; }
    public String GetDeviceName() { return m_DeviceName; }
    public String GetUserName() { return m_UserName; }
    public String GetTime() { return m_Time; }
    public String GetDate() { return m_Date; }
    public String GetPostError() { return m_PostError; }
    
    public String getArchivePath() { return m_archive_path; }
    
    public void setArchiveToClient(boolean value) { m_archiveToClient = value; }
    public boolean getArchiveToClient() { return m_archiveToClient; }
   
    public String getNote1() { return m_Note1; }
    public String getNote2() { return m_Note2; }
    public String getInstruct() { return m_Instruct; }
    
    public Vector getJobConfig()
    {
    	return m_JobConfig;
    }
    
    public Vector getAttrKeyValueList()
    {
    	return m_KeyValueList;
    }
    
    public String getPageSize() { return m_PageSize; }  
    
    public String getCustomPageSize() { return m_CustomPageSize; }
    
    public String getPDL() { return m_PDL; }
    public String getPrintMode() { return m_PrintMode; }
    public String getPrintModeType() { return m_PrintModeType; }

    
    public void setPDL(String pdl)
    {
    	m_PDL = pdl;
    }
    
    public void setPrintMode(String printMode)
    {
    	m_PrintMode = printMode;
    }
    
    public void setPrintModeType(String printModeType)
    {
    	m_PrintModeType = printModeType;
    }
    
    public void SetNumOfCopies(int nCopies) {
		m_Copies = nCopies;
    }
    
    public void SetNumOfPages(int nPages) {
		m_Pages = nPages;
    }
    
    public void SetPostError(String error) {
		m_PostError = error;
    }
    
    public void setJobTitle(String name)
    {
    	m_JobTitle = name;
    }
    
    public void setUserName(String name)
    {
    	m_UserName = name;
    }
    
    public void setNote1(String note)
    {
    	m_Note1 = note; 
    }
    
    public void setNote2(String note)
    {
    	m_Note2 = note;
    }
    
    public void setArchivePath(String path)
    {
    	m_archive_path = path;
    }
    
    public void setInstruct(String instruct)
    {
    	m_Instruct = instruct;
    }
    
    public void setJobConfig(Vector jobConfig)
    {
    	m_JobConfig = jobConfig;
    }
    
    public void setAttrKeyValueList(Vector ps)
    {
    	m_KeyValueList = ps;
    }
    
    public void setPageSize(String ps)
    {
    	m_PageSize = ps;
    }
    
    public void setCustomPageSize(String ps)
    {
    	m_CustomPageSize = ps;
    }
    
    /**
     * Static helper: each element of config is split on tabs, its first two tokens are trimmed as
     * key and value, and a KeywordSetting is appended to result in the same order as config.
     */
    public static void ParsingJobConfig(Vector config, Vector result)
    {
		String key = null;
		String value = null;
    	Enumeration e = config.elements();
		
		while (e.hasMoreElements())
		{
			String token = (String)e.nextElement();
			SPMyStrTokenizer t = new SPMyStrTokenizer(token,"\t");
			if (t.hasMoreTokens())
				key = t.nextToken();
			if (t.hasMoreTokens())
				value = t.nextToken();
			
			if (key != null)
				key = key.trim();
			if (value != null)
				value = value.trim();
			
			result.addElement(new KeywordSetting(key,value));
		}
    }
    
    public void setJobNew(boolean isNew)
    {
    	m_isNew = isNew;
    }
    
    public boolean isJobNew()
    {
    	return m_isNew;
    }
    
    public void setMediaServer(String s)
    {
    	m_mediaServer = s;
    }
    public String getMediaServer()
    {
    	return m_mediaServer;
    }
    
    public int getPQMID()
    {
    	return m_pqmID;
    }
    
    public void setPQMID(int id)
    {
    	m_pqmID = id;
    }    
    
    public String getTempTitle()
    {
    	return temp_title;
    }
    
    /**
     * Makes the title unique by appending a dot and a random int, for example "report" becomes
     * "report.1834" or "report.-77", since nextInt can be negative.
     */
    public void setTempTitle(String t)
    {
    	temp_title = t + "." + r.nextInt();
    }
    
    /**
     * Replaces only m_jobID with the next shared local id; m_pqmID and m_JobID keep their earlier
     * values.
     */
    public int newJobID()
    {
    	m_jobID = localJobID();
    	return m_jobID;
    }
    
    /**
     * Pre-decrement from -1: the first call in a run returns -2, the next -3, and so on.
     */
    public static int localJobID()
    {
    	return --local_job_id;
    }
    
    /**
     * The keys "username" and "title" also update the visible user and title fields, and are still
     * stored in the list so getSetAttributes sends them.
     */
    public void setAttrKeyValue(String key, String value)
    {
		if ("username".equals(key)) m_UserName = value;
		else if ("title".equals(key)) m_JobTitle = value;
		// A linear search keeps keys unique: an existing key has its value replaced in place,
		// keeping its position, and a new key is appended at the end.
		for(int i = 0; i < set_keys.size(); i++) {
		    String k = (String)set_keys.elementAt(i);
		    if (k.equals(key)){
			set_values.setElementAt(value, i);
			return;
		    }
		}
		set_keys.addElement(key);
		set_values.addElement(value);
    }
    
    /**
     * Copies the pairs into HarmonyAttributes in insertion order; num_attributes equals the list
     * size, and it is 0 with empty arrays when nothing was set.
     */
    public HarmonyAttributes getSetAttributes()
    {
    	HarmonyAttributes attrs = new HarmonyAttributes();
    	attrs.num_attributes = set_keys.size();
    	attrs.keys = new byte[attrs.num_attributes][];
    	attrs.values = new byte[attrs.num_attributes][];
    	for(int i = 0; i < attrs.num_attributes; i++)
    	{
    		String k = (String)set_keys.elementAt(i);
		    String v = (String)set_values.elementAt(i);
		    // String.getBytes() with no argument encodes with the platform default charset, so
		    // non-ASCII keys or values depend on the JVM's locale.
		    attrs.keys[i] = k.getBytes();
		    attrs.values[i] = v.getBytes();
    	}
    	return attrs;
    }
    
    public Vector getKeys(){
		return set_keys;
    }

    public Vector getValues()
    {
    	return set_values;
    }

    /**
     * Builds one command block from every stored attribute except title, username and ID, which
     * are carried elsewhere. Each fragment is prefixed with CRLF, so a non-empty result starts
     * with CRLF, and the result is "" when nothing applies.
     */
    public String getDirectJobAttrCommands(PPDManager ppd)
    {
    	int size = set_keys.size();
    	String result = "";
		for (int i = 0; i < size; i++)
		{
		    String k = (String)set_keys.elementAt(i);
		    String v = (String)set_values.elementAt(i);
		    if (k.equals("title")) continue;
		    if (k.equals("username")) continue;
		    if (k.equals("ID")) continue;
		    // the script is returned as bytes in a holder array of size 1
		    byte[][] tmp = new byte[1][];
		    // A return of 0 means the PPD produced a script for this key and value, and the script
		    // is read from tmp[0].
		    int err = ppd.getAttributeValuesScript(k.getBytes(), v.getBytes(), tmp);
		    // When the PPD has no script, only "num copies" gets a fallback: value "3" produces a
		    // NumCopies 3 setpagedevice fragment that uses an override procedure from userdict
		    // when one is defined. Any other unmatched key is dropped.
		    if (err == 0)
			result = result + "\r\n" + (new String(tmp[0]));
		    else if (k.equals("num copies"))
			result = result + "\r\n" + "<</NumCopies " + v +
			">> userdict /FieryOverride known" +
			"{userdict /FieryOverride get /+setpagedevice known" +
			"{ FieryOverride /+setpagedevice get exec } { setpagedevice } ifelse}" +
			"{ setpagedevice } ifelse";
		}
		return result;
    }
    
    public void setFileType(int type) { file_type = type; }
    public int  getFileType() { return file_type; }
    public boolean recentUpdate() { return updated; }
    public void setUpdate(boolean b) { updated = b; }
    
    public String GetServerName()
    {
    	return m_fiery;
    }
    
    /**
     * Debug output to standard out covering the identifying fields, the flags, the script, the
     * queue indices and the notes.
     */
    public void dump()
    {
	    // begin dump job	
	    System.out.println("Job Id " +  m_JobID );
	    System.out.println("Job name " +  m_JobTitle );
	    System.out.println("Device Name " +  m_DeviceName );      
	    System.out.println("User Name " +  m_UserName );      
	    System.out.println("Time " +  m_Time );      
	    System.out.println("Date " +  m_Date );      
	    System.out.println("Copies " +  m_Copies );      
	    System.out.println("Pages " +  m_Pages );      
	    System.out.println("Size " +  m_SizeOfBytes );
	    
	    // A flag name is printed only when the mask equals exactly one known value, so a combined
	    // mask such as 40 (raster plus busy) prints no attribute line.
	    if(m_AttrFlags == 0)
	    	System.out.println("Attribute Flags = RNM_PQM_JOB_ATTR_NORMAL");
	    else if(m_AttrFlags == 1)
	    	System.out.println("Attribute Flags = RNM_PQM_JOB_ATTR_ONHOLD");
	    else if(m_AttrFlags == 2)
	    	System.out.println("Attribute Flags = RNM_PQM_JOB_ATTR_ERROR");
	    else if(m_AttrFlags == 4)
	    	System.out.println("Attribute Flags = RNM_PQM_JOB_ATTR_PRINTED");
	    else if(m_AttrFlags == 8)
	    	System.out.println("Attribute Flags = RNM_PQM_JOB_ATTR_RASTER");
	    else if(m_AttrFlags == 16)
	    	System.out.println("Attribute Flags = RNM_PQM_JOB_ATTR_ARCHIVED");
	    else if(m_AttrFlags == 32)
	    	System.out.println("Attribute Flags = RNM_PQM_JOB_ATTR_RASTERBUSY");
	    else if(m_AttrFlags == 64)
	    	System.out.println("Attribute Flags = RNM_PQM_JOB_ATTR_RIPPED");
	    else if(m_AttrFlags == 128)
	    	System.out.println("Attribute Flags = RNM_PQM_JOB_ATTR_DOCBUILDER");
	    else if(m_AttrFlags == 256)
	    	System.out.println("Attribute Flags = RNM_PQM_JOB_ATTR_MISSINGMEDIA");
	    
	    
	    System.out.println("Post Error " +  m_PostError );
	    if (m_RippingJob)
	    	System.out.println("Ripping Job true" );
	    if (m_WaitingJob)
	    	System.out.println("Waiting Job true" );
	    if (m_SpoolingJob)
	    	System.out.println("spooling job true" );
	    if (m_RasterJob)
	    	System.out.println("Raster Job true" );   
	    if (m_RasterBusy)
	    	System.out.println("Raster Busy Job true" );

	    System.out.println("XJ4.2 Properties");
	    
	    System.out.println("State " +  m_State );   
	    System.out.println("QueueDest " +  m_QueueDest );

	    // Script codes 0 to 3 are printed by name; any other value prints nothing.
	    if (m_script == 0)
		    System.out.println("Script RNM_PQM_JOB_SCRIPT_PRINT");   
	    else if (m_script == 1)
		    System.out.println("Script RNM_PQM_JOB_SCRIPT_RIP_AND_HOLD");
	    else if (m_script == 2)
		    System.out.println("Script RNM_PQM_JOB_SCRIPT_PRINT_AND_HOLD");
	    else if (m_script == 3)
		    System.out.println("Script RNM_PQM_JOB_SCRIPT_COPY_TO_PES");

	    System.out.println("Error Index " + m_errorIndex);
	    System.out.println("Hold Index " + m_holdIndex);
	    System.out.println("Normal Index " + m_normalIndex);
	    
	    System.out.println("Note 1 " + m_Note1);
	    System.out.println("Note 2 " + m_Note2);
	    System.out.println("Instruct " + m_Instruct);
	    System.out.println("Page Size " + m_PageSize);
	    System.out.println("Custom Page " + m_CustomPageSize);
	    
	    System.out.println("PDL " + m_PDL);
	    System.out.println("PrintMode " + m_PrintMode);
	    System.out.println("PrintModeType " + m_PrintModeType);
	    
	    if (m_IsImposed)
	    	System.out.println("Imposed Job true" ); 
	    else
	    	System.out.println("Imposed Job false" ); 
	    // end dump job
	    System.out.println("\n" );
	}

}
