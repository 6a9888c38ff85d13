/*
 * Serves job listing, job attribute, job action, archive, preview and page-edit requests against a
 * Fiery server reached through a bridge session. Job methods find their BridgeSession by passing
 * the handle's server_handle.RQMQueryHandle to BridgeSessionManager.findSession, so openSession
 * must have bound server_handle first, and closeSession clears it again. Reads come from the
 * session's two job list managers: the server list, and a local list whose jobs carry PQM id
 * PQM_STAR. Those reads are turned into HarmonyAttributes through KeywordSetting key/value lists,
 * while writes and actions go to the server as text commands through the SPRQMQuery, with
 * multi-job actions batched in RQMActions. Results are int codes, 0 for success and negative for
 * errors, caught FieryServerException codes are mapped by BridgeMapErrorCode, and outputs come
 * back in element 0 of caller-supplied arrays.
 */
package com.brirolor.harmony_bridge;

import com.brirolor.harmony10.HarmonyINIT;
import com.brirolor.harmony10.HarmonyJOBM;
import com.brirolor.harmony_bridge.netlayer.FieryQueue;
import com.brirolor.harmony_bridge.netlayer.FieryServerException;
import com.brirolor.harmony_bridge.netlayer.FieryTCPSocket;
import com.brirolor.harmony_bridge.ppdparser.KeywordSetting;
import com.brirolor.harmony_bridge.ppdparser.PPDManager;
import com.brirolor.harmony_bridge.ppdparser.UIConstraint;
import com.brirolor.harmony_bridge.rnm.SP_Rnm_ImageHeader;
import com.brirolor.harmony_bridge.rqmquery.SPRQMQuery;
import com.brirolor.harmony_bridge.stupquery.SetupQuery;
import com.brirolor.harmony_bridge.tool.EIQueryConstant;
import com.brirolor.harmony_bridge.tool.SPFieryDevice;
import com.brirolor.harmony_bridge.tool.SPFieryJob;
import com.brirolor.harmony_bridge.tool.SPFieryQueue;
import com.brirolor.harmony_core.HarmonyAttributes;
import com.brirolor.harmony_core.HarmonyJobAction;
import com.brirolor.harmony_core.HarmonyJobCallback;
import com.brirolor.harmony_core.HarmonyJobEvent;
import com.brirolor.harmony_core.HarmonyJobEventType;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Holds no fields of its own; per-session state such as job lists, device and queue lists, drives
 * and the event publisher lives in the BridgeSession looked up on each call, so the same instance
 * can serve different sessions.
 */
public class BridgeJOBM {
	
	// actions performed by RQMActions()
	private static final int DELETE_JOB = 0;
	/**
	 * These values only select a case in the switch of RQMActions and are never sent to the
	 * server; an action number with no case there makes RQMActions send nothing and return 0.
	 */
	private static final int DUPLICATE_JOB = 1;
	private static final int INSERT_JOB = 2;
	private static final int SETSCRIPT_JOB = 3;
	private static final int REMOVE_RASTER = 4;
	
	// job attribute keys
	public static final String ATTR_JOB_ID = "ID";
	/**
	 * Key strings under which getKeyValueListFromJobInfo and getNotesKeyValueListFromJobInfo store
	 * job values, and therefore the keys callers see in HarmonyAttributes and can pass to
	 * getJobAttribute or to the selection filters.
	 */
	public static final String ATTR_JOB_TITLE = "title";
	public static final String ATTR_JOB_TIME = "time";
	public static final String ATTR_JOB_DATE = "date";
	public static final String ATTR_JOB_USERNAME = "username";
	public static final String ATTR_JOB_COPIES = "num copies";
	public static final String ATTR_JOB_NUMPAGES = "num pages";
	public static final String ATTR_JOB_SIZE = "size";
	public static final String ATTR_JOB_RASTER_SIZE = "raster size";
	public static final String ATTR_JOB_SOURCE_SIZE = "source file size";
	public static final String ATTR_JOB_FIERY = "fiery";
	public static final String ATTR_JOB_DEVICENAME = "device name";
	public static final String ATTR_JOB_STATUS = "status";
	public static final String ATTR_JOB_RASTER = "has disk raster?";
	public static final String ATTR_JOB_RASTER_MEM = "has memory raster?";
	public static final String ATTR_JOB_DEVICEINDEX = "device index";
	public static final String ATTR_JOB_NOTE1 = "Notes1";
	public static final String ATTR_JOB_NOTE2 = "Notes2";
	public static final String ATTR_JOB_INSTRUCT = "Instruct";
	public static final String ATTR_JOB_HELD = "held?";
	public static final String ATTR_JOB_ARCHIVEPATH = "archive path";
	public static final String ATTR_JOB_ARCHIVEONCLIENT = "archive on client?";
	public static final String ATTR_JOB_ARCHIVED = "is archived?";
	public static final String ATTR_JOB_IS_SPOOLING = "is spooling?";
	public static final String ATTR_JOB_IS_WAITING_TO_RIP = "is waiting to rip?";
	public static final String ATTR_JOB_IS_RIPPING = "is ripping?";
	public static final String ATTR_JOB_IS_WAITING_TO_PRINT = "is waiting to print?";
	public static final String ATTR_JOB_IS_WAITING = "is waiting?";
	public static final String ATTR_JOB_IS_PRINTING = "is printing?";
	public static final String ATTR_JOB_PDL = "pdl";
	public static final String ATTR_JOB_HAS_BEEN_PRINTED = "has been printed?";
	public static final String ATTR_JOB_PDLERROR = "pdl error";
	
	// declare the types of status that server will return
	public static final String STATUS_SPOOLED = "done spooling";
	/**
	 * Status strings compared with SPFieryJob.getJobStatusS(). Several checks below compare the
	 * literals "spooling", "ripping", "printing", "waiting" and "done printing" directly rather
	 * than these constants, so changing a value here does not change those checks.
	 */
	public static final String STATUS_PRINTED = "done printing";
	public static final String STATUS_RIPPED = "done ripping";
	public static final String STATUS_SPOOLING = "spooling";
	public static final String STATUS_PRINTING = "printing";
	public static final String STATUS_RIPPING = "ripping";
	public static final String STATUS_WAITING = "waiting";
	public static final String STATUS_WAITING_TO_PRINT = "waiting to print";
	public static final String STATUS_WAITING_TO_RIP = "waiting to rip";
	public static final String STATUS_ARCHIVED = "archived";
	public static final String STATUS_FREEFORM = "freeform master";
	public static final String STATUS_INVISIBLE = "invisible";
	public static final String STATUS_UNKNOWN = "unknown";
	
	public static final int PQM_ID_FOR_DIRECT_JOB = -23;
	
	// file name extension selectors; PQM_STAR is also the PQM id of local jobs
	private static final int PQM_STAR = -1;
	/**
	 * Local_PQMConstructFileName writes PQM_QMARK as '?' placeholders for the queue, job and sub
	 * number, and maps the four values to the extensions .*, .???, .SPL and .TMP;
	 * getSourceFilename asks for PQM_SPL.
	 */
	private static final int PQM_QMARK = -2;
	private static final int PQM_SPL = -3;
	private static final int PQM_TMP = -4;
	
	// source types
	private static final int srcUnknown = 0;
	/**
	 * getSourceFilename tries these in reverse, from srcLPD down to srcUnknown, and
	 * jmi_get_pqm_source_char turns each into the letter placed in the spool file name.
	 */
	private static final int srcCentronics = 1;
	private static final int srcDiskReader = 2;
	private static final int srcNovell = 3;
	private static final int srcAppleTalk = 4;
	private static final int srcLPD = 5;
	
	private static final int lastSourceType = 6;
	private static final int[] PQMSourcetype =
	{ srcUnknown, srcCentronics, srcDiskReader, srcNovell, srcAppleTalk, srcLPD, lastSourceType };
	
	/* -----------------------------------------------------------*/
	
	public int openSession(HarmonyServerHandle server_handle, HarmonySessionHandle session_handle,
			HarmonyNBTicket ticket)
	{
		// Binds session_handle to server_handle only when the bridge already holds a BridgeSession
		// for the handle's RQMQueryHandle; no session is created here. Returns -41 when either
		// handle is null, and -12 when the query handle is null or unknown to
		// BridgeSessionManager, leaving session_handle.server_handle unchanged in both cases. The
		// ticket is not read.
		int result = 0;
	
		if (server_handle != null && session_handle != null)
		{
			if (server_handle.RQMQueryHandle == null)
			{
				result = -12;
			} else
			{
				if ((BridgeSessionManager
						.findSession((SPRQMQuery) server_handle.RQMQueryHandle)) != null)
				{
					// Later calls reach the session through
					// session_handle.server_handle.RQMQueryHandle, so this assignment is what
					// makes the session handle usable for the other methods.
					session_handle.server_handle = server_handle;
				} else
				{
					// session does not exist within the bridge
					result = -12;
				}
			}
	
		} else
		{
			result = -41;
		} // end params != null
	
		return result;
	} // end openSession()
	/* -------------------------------------------------------------- */
	    
	public int closeSession(HarmonySessionHandle session_handle, HarmonyNBTicket ticket)
	   {
	      // Only unbinds the handle; the BridgeSession, its job lists and any subscriber added by
	      // getEvents stay in place. Methods that dereference server_handle without checking it
	      // will throw NullPointerException on this handle afterwards.
	      int result =  0;
	
		  if( session_handle == null )
		  { return -12; /* invalid session handle */ }
	
	      session_handle.server_handle = null;
	
	      return result;
	   }
	// -------------------------------------------------
	public int getEvents(HarmonySessionHandle SessionHandle, boolean
	   sendExisting, HarmonyJobCallback job_callback, HarmonyNBTicket ticket)
	{
		// Registers job_callback as a new subscriber on the session's event publisher and, when
		// sendExisting is set, publishes one event per job in the server job list. Returns -12 for
		// a missing or unbound session handle and -1 for a null callback. The subscriber is added
		// before the existing jobs are published, so it is already attached when those events are
		// handed to the publisher.
		int result = 0;
	
		if (SessionHandle == null)
		{
			return -12;
		}
	
		if (SessionHandle.server_handle == null)
		{
			return -12;
		}
	
		if (job_callback == null)
		{
			return -1;
		}
		
		HarmonyServerHandle               server_handle = SessionHandle.server_handle;
		BridgeSession session = BridgeSessionManager.findSession(
			(SPRQMQuery) server_handle.RQMQueryHandle);
		
		// retrieve the publisher that handle this session's events
		session.m_doJobEvent = true;
		BridgePublisher session_publisher = session.getEventPublisher();
	
		// create a new subscriber for this job event filter
		BridgeSubscriber subscriber = new BridgeSubscriber(0, job_callback);
		session_publisher.add(subscriber);
		
		// With a ticket, the ticket records the server handle and is attached to the subscriber,
		// and the call returns 0 once the existing jobs have been published.
		if (ticket != null)
		{
			ticket.server_handle = SessionHandle.server_handle;
			subscriber.addTicket(ticket);
		}
	
		// check for existing jobs to spool up
		if (sendExisting)
		{
			HarmonyAttributes attributes;
			// Only the server job list is walked here; local jobs kept by getLocalJobListManager
			// are not announced, unlike getNumJobs and getJobList, which also count local PQM_STAR
			// jobs.
			Enumeration job_list_enum = session.getJobListManager().getAllJobs();
			while (job_list_enum.hasMoreElements())
			{
				SPFieryJob job = ((SPFieryJob) job_list_enum.nextElement());
				// convert Fiery job to Harmony job
				attributes = new HarmonyAttributes();
				attributes.subattrs = null;
				attributes.keys = null;
				attributes.values = null;
				attributes.locked = null;
				getHarmonyAttrsFromFieryJob(attributes, job, session);
				HarmonyJobEvent ModifiedJob = new HarmonyJobEvent();
				ModifiedJob.attributes = attributes;
				// Jobs that already exist at subscription time are sent as
				// HARMONY_JOBEVENTTYPE_INITIAL, so a callback can tell them apart from events of
				// other types.
				ModifiedJob.event_type = HarmonyJobEventType.HARMONY_JOBEVENTTYPE_INITIAL;
				String Job_id = job.GetFullJobID();
				// The byte array is sized by the character count of the ID, so it holds the whole
				// ID only when each character is one byte in the default charset; job IDs are
				// copied with this sizing throughout this class.
				ModifiedJob.JobID = new byte[Job_id.length()];
				System.arraycopy(Job_id.getBytes(), 0,
						ModifiedJob.JobID, 0,
						Job_id.length());
				ModifiedJob.server_handle = server_handle;
			
				// send spooled command
				BridgeEvent bridge_job_event = new BridgeEvent(0, ModifiedJob);
				session_publisher.update(bridge_job_event);
			} // end while
	
		} // end if( sendExisting )
	
		if (ticket == null)
		{
			// synchronous mode: block here while events are delivered through the callback
			while (true)
			{
			}
		}
		return result;
	
	} // end getEvents()
	
	/* -----------------------------------------------------------*/
	
	public int getNumJobs(HarmonySessionHandle SessionHandle, int NumberofJobs[], HarmonyNBTicket ticket)
	{
		// Counts the server job list plus the local jobs whose PQM id is PQM_STAR, the same two
		// sets that getJobList pages through, so the count matches the listing. For example, 5
		// server jobs and 3 local jobs, 2 of them with PQM id -1, give 7. Returns -12 for a null
		// handle and -1 for a null output array.
		int result = 0;
	
		if (SessionHandle == null)
		{
			return -12;
		}
	
		if (NumberofJobs == null)
		{
			return -1;
		}
	
		BridgeSession session = BridgeSessionManager.findSession(
			(SPRQMQuery) SessionHandle.server_handle.RQMQueryHandle);
	
		NumberofJobs[0] = session.getJobListManager().size();
	
		Enumeration enum2 = session.getLocalJobListManager().getAllJobs();
		while (enum2.hasMoreElements())
		{
			SPFieryJob job = ((SPFieryJob) enum2.nextElement());
			
			// Any copies local jobs get counted too
			if(job.getPQMID() == PQM_STAR){
				NumberofJobs[0]++;
			}
		} 
	
		return result;
	} // end getNumJobs()
	
	private void getJobList(HarmonySessionHandle SessionHandle,
		int start_index,
	    int max_count,
	    Vector  jobs_out)
	{
		// Fills jobs_out with one page of the combined listing: local PQM_STAR jobs first, then
		// every server job, numbered from 0 across both lists. Jobs numbered below start_index are
		// skipped, and at most max_count jobs are added. For example, with local jobs L1 and L2,
		// server jobs S1 to S4, start_index 2 and max_count 3, the page is S1, S2, S3.
		SPFieryJob Job;
	    /* get pointer to our session information */
		BridgeSession session = BridgeSessionManager.findSession(
			(SPRQMQuery) SessionHandle.server_handle.RQMQueryHandle);
		session.getServerInfo();
	
		// iterate through the vector returned from Fiery server
		BridgeJobListManager job_list= session.getJobListManager();
		
		// JobManager used for Copies local jobs
		BridgeJobListManager local_jobs = session.getLocalJobListManager();
	
		int next_index = 0;
	
		// A max_count of 0 is turned into a limit no listing reaches, so callers pass 0 to get
		// every job.
		if( max_count == 0 ) max_count = 99999;
		
		// do Any Copies local jobs first
		Enumeration local_enum = local_jobs.getAllJobs();
		// The local loop keeps counting after the page is full, which keeps next_index equal to
		// each job's position in the combined listing when the server loop starts; only the server
		// loop stops early with break.
		while( local_enum.hasMoreElements() )
		{
			Job = (SPFieryJob)local_enum.nextElement();
			// ANY COPIES LOCAL JOB
			if( Job.getPQMID() == PQM_STAR ){
				if( next_index >= start_index ){
					if( jobs_out.size() < max_count ){
						jobs_out.addElement(Job);
					}
				}
				next_index++;
			}
		}
	
		Enumeration enum2 = job_list.getAllJobs();
		while( enum2.hasMoreElements() )
		{
			Job = (SPFieryJob)enum2.nextElement();
			if( next_index >= start_index ){
				if( jobs_out.size() < max_count ){
					jobs_out.addElement(Job);
				} else {
					break;
				}
			}
			next_index++;
		}
	
		return ;
	}
	
	public int getJobList(HarmonySessionHandle SessionHandle,
	         int start_index,
	         int max_count,
	         byte[][] job_ids,
	         int[] num_jobs,
	         HarmonyNBTicket ticket)
	{
	    // num_jobs[0] is both input and output: on entry it caps how many IDs are written, and on
	    // return it holds how many were written. For example, num_jobs[0] of 10 with 4 jobs found
	    // becomes 4, while num_jobs[0] of 2 with 4 found writes only the first two IDs and stays
	    // 2. job_ids needs at least num_jobs[0] rows, and max_count still bounds the page fetched
	    // first.
	    int result = 0;
	
	    if( SessionHandle == null ) { return -12; }
	    if( num_jobs == null || job_ids == null ) return -1; // invalid parameter
	
		Vector jobs_out = new Vector();
	
		getJobList(SessionHandle, start_index, max_count, jobs_out);
	
		if (jobs_out.size() < num_jobs[0]) {
			num_jobs[0] = jobs_out.size();
		}
		
		SPFieryJob temp_job;
		Enumeration vector_enum = jobs_out.elements();
	
		for( int i = 0; i < num_jobs[0] && vector_enum.hasMoreElements(); i++ )
	    {
			temp_job = (SPFieryJob)vector_enum.nextElement();
			String temp_job_id = temp_job.GetFullJobID();
			job_ids[i] = new byte[temp_job_id.length()];
			System.arraycopy(temp_job_id.getBytes(), 0,
						job_ids[i], 0,
						temp_job_id.length());
	    }
	
	    return result;
	} // end getJobList()
	
	/* -----------------------------------------------------------*/
	
	public int getJobListWithAttributes(HarmonySessionHandle SessionHandle,
			int start_index,
		    int max_count,
		    byte[][] job_ids,
		    HarmonyAttributes[][] attributes,
		    int[] num_jobs,
		    HarmonyNBTicket ticket)
	{
		// Unlike getJobList, this ignores the incoming num_jobs[0] and overwrites it with the page
		// size. It returns -1 when job_ids has fewer rows than that, and num_jobs[0] then already
		// holds the needed count. attributes[0] gets a fresh array with one fully converted
		// attribute set per job.
		int result = 0;
	
		if (SessionHandle == null)
		{
			return -12;
		}
	
		if (job_ids == null || num_jobs == null || attributes == null)
		{
			return -1;
		}
	
		SPFieryJob temp_job;
		BridgeSession session = BridgeSessionManager.findSession(
			(SPRQMQuery) SessionHandle.server_handle.RQMQueryHandle);
	
		Vector jobs_out = new Vector();
	
		getJobList(SessionHandle, start_index, max_count, jobs_out);
	
		// Check for enough room
		num_jobs[0] = jobs_out.size();
	
		if (job_ids.length < num_jobs[0])
		{
			return -1;
		}
	
		attributes[0] = new HarmonyAttributes[num_jobs[0]];
	
		for (int i = 0; i < jobs_out.size() && i < num_jobs[0]; i++)
	    {
			String temp_job_id;
			temp_job = (SPFieryJob)jobs_out.elementAt(i);
			temp_job_id = temp_job.GetFullJobID();
	        job_ids[i] = new byte[temp_job_id.length()];
	        attributes[0][i] = new HarmonyAttributes(); // initialize the new attribute
	        System.arraycopy(temp_job_id.getBytes(), 0,
					job_ids[i], 0,
	                temp_job_id.length());
	
	        // Uses the session-aware conversion, which reads the key/value list the job already
	        // holds; the list is not rebuilt here.
	        getHarmonyAttrsFromFieryJob(attributes[0][i], temp_job, session);
	    }
	
	    return result;
	} // end getJobListWithAttributes()
	
	// converts an fiery JobInfo object to a Harmony Job Attributes object
	public static void getHarmonyAttrsFromFieryJob(HarmonyAttributes
	                                    attributes, SPFieryJob job)
	{
		// Resets attributes to an empty set before converting, so a null job yields num_attributes
		// 0 with every array null rather than leaving entries from an earlier use of the same
		// object.
		attributes.num_attributes = 0;
		attributes.keys = null;
		attributes.values = null;
		attributes.locked = null;
		attributes.subattrs = null;
		if( job == null )
		{
			return;
		}
	
		Vector KeyValuePairs = job.getAttrKeyValueList();
	
	    getHarmonyAttrsFromJobKeyValueList(attributes, KeyValuePairs);
	} // end getHarmonyAttrsFromFieryJob()
	
	public static void getHarmonyAttrsFromFieryJob(HarmonyAttributes attributes, SPFieryJob job,
			BridgeSession session)
	{
		// Same reset as the overload above, but converted through the three-argument
		// getHarmonyAttrsFromJobKeyValueList, which copies keys and values exactly as stored in
		// the job's list.
		attributes.num_attributes = 0;
		attributes.keys = null;
		attributes.values = null;
		attributes.locked = null;
		attributes.subattrs = null;
		if( job == null )
		{
			return;
		}
	
		Vector KeyValuePairs = job.getAttrKeyValueList();
	
	    getHarmonyAttrsFromJobKeyValueList(attributes, KeyValuePairs, session);
	} // end getHarmonyAttrsFromFieryJob()
	
	public static void getKeyValueListFromFieryJob(Vector KeywordList, SPFieryJob job)
	{
		// Since we're reloading the list, delete any
		// items that were in here before.
		KeywordList.removeAllElements();
	
		// Entries are appended in three passes: job info, then job config, then notes.
		// getJobAttribute returns the first case-insensitive key match, so a key present in both
		// the job info and the config is answered from the job info entry.
		getKeyValueListFromJobInfo(KeywordList, job);
	
	    // Config entries that would duplicate copies, notes or the archive path are dropped by
	    // getKeyValueListFromJobConfig, so those keys come only from the job info and notes
	    // passes.
	    getKeyValueListFromJobConfig(KeywordList, job.getJobConfig());
	
	    // the job notes are added last
	    getNotesKeyValueListFromJobInfo(KeywordList, job);
	
	} // end getKeyValueListFromFieryJob()
	    
	protected static void getNotesKeyValueListFromJobInfo(Vector KeywordList, SPFieryJob job)
	{
		// Adds Notes1, Notes2 and Instruct only when the value is non-null and non-empty, so an
		// empty note leaves no key at all. These entries use the two-argument KeywordSetting
		// constructor, unlike most job info entries, which pass true as the third argument.
		String notes1 = job.getNote1();
		String notes2 = null;
		String instruct = null;
	
	    if( notes1 != null && !notes1.equals(""))
	        KeywordList.addElement( new KeywordSetting(ATTR_JOB_NOTE1, notes1) );
	
	    notes2 = job.getNote2();
		if( notes2 != null && !notes2.equals(""))
	        KeywordList.addElement( new KeywordSetting(ATTR_JOB_NOTE2, notes2) );
	
	    instruct = job.getInstruct();
		if( instruct != null && !instruct.equals(""))
	        KeywordList.addElement( new KeywordSetting(ATTR_JOB_INSTRUCT, instruct) );
	
	    return ;
	}
	
	protected static void getKeyValueListFromJobInfo(Vector  KeywordList, SPFieryJob job)
	{
		// Builds the description of a job: IDs and PQM numbers, title, owner, times, copies,
		// sizes, device and server names, the status string, and yes/no flags derived from that
		// status. Every entry except title and copies passes true as the third constructor
		// argument, which is the flag ValidKeys reads through getLocked. Time, date, the archive
		// entries, pdl and pdl error appear only under the conditions checked below, so the entry
		// count varies from job to job.
		String attr;
	
		{
			// add the full Job tag
			String ID = job.GetFullJobID();
			KeywordList.addElement( new KeywordSetting(ATTR_JOB_ID, ID, true) );
		}
	    KeywordList.addElement( new KeywordSetting("PQM ID", String.valueOf(job.getPQMID()), true ) );
	
		// Just print the queue number
		String my_attr = "-1";
		// The null check avoids calling GetQueueID on a job with no owner queue; such a job
		// reports -1 as its PQM queue.
		if(job.GetOwnerQueue() != null){
			my_attr = String.valueOf(job.GetOwnerQueue().GetQueueID());
		}
	    KeywordList.addElement( new KeywordSetting("PQM queue", my_attr, true ) );
		
		// Just print the attributes
		my_attr = String.valueOf(job.getAttributes());
	    KeywordList.addElement( new KeywordSetting("PQM attributes", my_attr, true ) );
		
		// Just print the script
		my_attr = String.valueOf(job.getScript());
	    KeywordList.addElement( new KeywordSetting("PQM script", my_attr, true ) );
		
		attr = job.GetJobTitle();
	    KeywordList.addElement( new KeywordSetting(ATTR_JOB_TITLE, attr) );
		
		attr = job.GetUserName();
	    KeywordList.addElement( new KeywordSetting(ATTR_JOB_USERNAME, attr, true) );
		
		if( job.GetTime() != null )
	    {
			attr = job.GetTime();
	        KeywordList.addElement( new KeywordSetting(ATTR_JOB_TIME, attr, true) );
	    }
	
		if( job.GetDate() != null )
	    {
			attr = job.GetDate();
	        KeywordList.addElement( new KeywordSetting( ATTR_JOB_DATE, attr, true) );
	    }
		
		// Copies is one of the two info entries built without the third argument; setJobAttributes
		// sends a change to it as the numcopies and *Copies config lines.
		attr = String.valueOf(job.GetNumOfCopies());
	    KeywordList.addElement( new KeywordSetting(ATTR_JOB_COPIES, attr ) );
	
		attr = job.GetSizeInBytes();
	    KeywordList.addElement( new KeywordSetting(ATTR_JOB_SIZE, attr, true) );
	
		attr = job.GetRasterSizeInBytes();
	    KeywordList.addElement( new KeywordSetting(ATTR_JOB_RASTER_SIZE, attr, true) );
	
		attr = job.GetSourceSizeInBytes();
	    KeywordList.addElement( new KeywordSetting(ATTR_JOB_SOURCE_SIZE, attr, true) );
	
		// the device index is always reported as zero
		attr = "0";
	    KeywordList.addElement( new KeywordSetting(ATTR_JOB_DEVICEINDEX, attr, true) );
	
		attr = job.GetDeviceName();
		KeywordList.addElement( new KeywordSetting(ATTR_JOB_DEVICENAME, attr, true) );
	
		attr = job.GetServerName();
	    KeywordList.addElement( new KeywordSetting(ATTR_JOB_FIERY, attr, true) );
	    
		attr = job.getJobStatusS();
	    KeywordList.addElement( new KeywordSetting(ATTR_JOB_STATUS, attr, true) );
	
		/* Look to see if it's at a certain section of the process */
		String jobStatusStr = job.getJobStatusS();
		
		// All the flags below come from the same status string. At most one of the four
		// is-spooling, is-ripping, is-waiting-to-print and is-printing flags is yes; for a status
		// such as "waiting to rip" or "done printing", all four are no.
		if( jobStatusStr.equals("spooling") )
	        attr = "yes";
	    else
	        attr = "no";
	
		KeywordList.addElement( new KeywordSetting(ATTR_JOB_IS_SPOOLING, attr, true) );
	
		if( jobStatusStr.equals("ripping") )
	        attr = "yes";
	    else
	            attr = "no";
	
		KeywordList.addElement( new KeywordSetting(ATTR_JOB_IS_RIPPING, attr, true) );
	
		if( jobStatusStr.equals(STATUS_WAITING_TO_PRINT) )
	        attr = "yes";
	    else
	        attr = "no";
	
		KeywordList.addElement( new KeywordSetting(ATTR_JOB_IS_WAITING_TO_PRINT, attr, true) );
	
		if( jobStatusStr.equals("printing") )
	        attr = "yes";
	    else
	        attr = "no";
	
		KeywordList.addElement( new KeywordSetting(ATTR_JOB_IS_PRINTING, attr, true) );
	
		// A ripping job also gets one extra entry, key "rip 0" with value "ripping", besides the
		// is ripping? flag.
		if( jobStatusStr.equals("ripping") )
			KeywordList.addElement( new KeywordSetting("rip 0", "ripping", true) );
	
	    if( job.IsRasterJob() )
			attr = "yes";
	    else
	       attr = "no";
	
		KeywordList.addElement( new KeywordSetting(ATTR_JOB_RASTER, attr, true) );
	
		/*
		 * If the job's been printed and it has disk raster, it should also
		 * have memory raster
		 */
		if(jobStatusStr.equals("done printing") && attr.equals("yes"))
	        attr = "yes";
	    else
	        attr = "no";
	
		KeywordList.addElement( new KeywordSetting(ATTR_JOB_RASTER_MEM, attr, true) );
	
		if(jobStatusStr.equals("done printing"))
	        attr = "yes";
	    else
	        attr = "no";
	
		KeywordList.addElement( new KeywordSetting(ATTR_JOB_HAS_BEEN_PRINTED, attr, true) );
	
	    if( job.isJobHeld() )
			attr = "yes";
	    else
	        attr = "no";
	
		KeywordList.addElement( new KeywordSetting(ATTR_JOB_HELD, attr, true) );
	
		/* Determine if it's an archived job */
		String archOnClient = "no";
		// The archive entries are added only when the status equals STATUS_ARCHIVED, so archive
		// path and archive on client? are absent for every other job even if getArchivePath
		// returns a value; unarchiveJob reads the path from the job directly instead.
		String archivePath = job.getArchivePath();
		if( job.getJobStatusS().equals(STATUS_ARCHIVED))
	    {
			if (job.getArchiveToClient())
	            archOnClient = "yes";
	
		    KeywordList.addElement( new KeywordSetting(ATTR_JOB_ARCHIVEONCLIENT, archOnClient, true) );
	
			KeywordList.addElement( new KeywordSetting(ATTR_JOB_ARCHIVEPATH, archivePath, true) );
			// Add ATTR_JOB_ARCHIVED to our vector
			KeywordList.addElement( new KeywordSetting(ATTR_JOB_ARCHIVED, "yes", true) );
	    }
	
		// page description language of the job
		if( job.getPDL() != null )
		{
			String pdl = null;
			pdl = job.getPDL();
			// report 'ps' as 'postscript'
			if( pdl.equals("ps") )
				pdl = "postscript";
			KeywordList.addElement( new KeywordSetting( ATTR_JOB_PDL, pdl, true) );
		}
	
		// error reported during the processing of the job
	    attr = job.GetPostError();
	    // The error is added only when it has non-whitespace text; the stored value keeps its
	    // surrounding whitespace, because only the test trims.
	    if( attr != null && !attr.trim().equals("") )
	        KeywordList.addElement( new KeywordSetting( ATTR_JOB_PDLERROR, attr, true) );
	
	} // end getKeyValueListFromJobInfo()
	 
	 
	protected static void getKeyValueListFromJobConfig(Vector KeywordList, Vector jobconfig)
	{
		// Appends the job config entries, skipping keys that are filled elsewhere: the three note
		// keys, the copies spellings and the archive path. Matches are exact and case-sensitive,
		// so keys such as "copies" or "*Copies" pass through. A null config adds nothing.
		boolean found1;
	
		if( jobconfig == null )
			return;
	
		// Check for the read-only keywords in the job config
		// and don't add them to the list.
		for(Enumeration e = jobconfig.elements(); e.hasMoreElements();)
		{
			found1 = false;
			KeywordSetting keyVal = (KeywordSetting) e.nextElement();
			String keyWord = keyVal.getKeyword();
	        if ( keyWord.equals(ATTR_JOB_NOTE1) ) found1 = true;
			if ( keyWord.equals(ATTR_JOB_NOTE2) ) found1 = true;
			if ( keyWord.equals(ATTR_JOB_INSTRUCT) ) found1 = true;
	        if ( keyWord.equals(ATTR_JOB_COPIES) ) found1 = true;
	        if ( keyWord.equals("numcopies") ) found1 = true;
			if ( keyWord.equals("Copies") ) found1 = true;
			if ( keyWord.equals ("archive path") ) found1 = true;
	
			if( !found1 ) {
				// The same KeywordSetting object is added, not a copy, so a later setAlias on this
				// list entry also changes the job config entry.
				KeywordList.addElement(keyVal);
			}
		}
	
	}
	
	protected static void getHarmonyAttrsFromJobKeyValueList(
	                 HarmonyAttributes attributes, Vector KeyValuePairs)
	{
		// Copies each KeywordSetting's keyword and alias into byte arrays, one slot per entry in
		// vector order, together with its locked flag; subattrs is allocated, but every slot stays
		// null. num_attributes is set to the vector size before any entry is checked. When a null
		// entry, or one with a null keyword or alias, is skipped, the last slots stay null but are
		// still counted. For example, 4 entries with the second lacking an alias fill slots 0 to
		// 2, leave slot 3 null, and set num_attributes to 4.
		int i =0;
		int num = 0;
	
		if( KeyValuePairs != null )
	        num = KeyValuePairs.size();
	
		if( attributes != null )
	        attributes.num_attributes = num;
	
		// copy the key/value list into the attribute struct
		if( num > 0 && attributes != null)
	    {
	        // allocate memory for each of the keys/values
			attributes.keys = new byte[num][];
			attributes.values = new byte[num][];
			attributes.locked = new boolean[num];
			attributes.subattrs = new HarmonyAttributes[num];
            // iterate through the vector, and add each element to the array
			
			i = 0;
			for( Enumeration e = KeyValuePairs.elements(); e.hasMoreElements(); )
	        {
				KeywordSetting keyval = (KeywordSetting)e.nextElement();
				if( keyval != null )
	            {
					String keyword = keyval.getKeyword();
					// The value is taken from getAlias, the same accessor the selection filter and
					// getJobAttribute read.
					String value = keyval.getAlias();
	                if(keyword != null && value != null )
	                {
						// Each array is sized by the default-charset byte length and filled with
						// those bytes, so the whole text is copied.
						attributes.keys[i] = new byte[ (keyword.getBytes().length)];
						attributes.values[i] = new byte[ (value.getBytes().length )];
	
						System.arraycopy(keyword.getBytes(), 0,
									attributes.keys[i], 0,
						                        attributes.keys[i].length);
	                    System.arraycopy(value.getBytes(), 0,
	                            attributes.values[i], 0,
	                            attributes.values[i].length);
			attributes.locked[i] = keyval.getLocked();
	                    i++;
					}
				}
			}
		}
	}
	protected static void getHarmonyAttrsFromJobKeyValueList(
			 HarmonyAttributes attributes, Vector KeyValuePairs,
			BridgeSession session)
	{
		// Performs the same copy, slot allocation and counting of skipped entries as the
		// two-argument overload above.
		int i =0;
		int num = 0;
		
		if( KeyValuePairs != null )
		num = KeyValuePairs.size();
		
		if( attributes != null )
		attributes.num_attributes = num;
		
		// copy the key/value list into the attribute struct
		if( num > 0 && attributes != null)
		{
		// allocate memory for each of the keys/values
		attributes.keys = new byte[num][];
		attributes.values = new byte[num][];
		attributes.locked = new boolean[num];
		attributes.subattrs = new HarmonyAttributes[num];
		// iterate through the vector, and add each element to the array
		
		i = 0;
		for( Enumeration e = KeyValuePairs.elements(); e.hasMoreElements(); )
		{
		KeywordSetting keyval = (KeywordSetting)e.nextElement();
		if( keyval != null )
		{
		String keyword = keyval.getKeyword ();
		String value = keyval.getAlias ();
		if( keyword != null && value != null )
		{
		attributes.keys[i] = new byte[ (keyword.getBytes().length) ];
		attributes.values[i] = new byte[ (value.getBytes().length )];
		System.arraycopy( keyword.getBytes(), 0,
		attributes.keys[i], 0,
		attributes.keys[i].length );
		System.arraycopy( value.getBytes(), 0,
		attributes.values[i], 0,
		attributes.values[i].length );
		attributes.locked[i] = keyval.getLocked ();
		i++;
		}
		}
		}
		}
		}
		
		protected static void getHarmonyAttrsFromJobKeyValueList(HarmonyAttributes
			   attributes, SPFieryJob job, BridgeSession session)
		{
			// Reads the list from the job itself and copies it like the overloads above, except
			// that a status entry whose value is STATUS_UNKNOWN is replaced by the job's current
			// getJobStatusS(). For example, a stored "unknown" on a job now reporting "printing"
			// is returned as "printing". The job must be non-null, because its list is read before
			// any check.
			int i = 0;
			int num = 0;
			Vector KeyValuePairs = job.getAttrKeyValueList();
			if( KeyValuePairs != null ) num = KeyValuePairs.size();
			if( attributes != null ) attributes.num_attributes = num;
			
			// copy the key/value list into the attribute struct
			if( num > 0 && attributes != null)
			{
				// allocate memory for each of the keys/values
				attributes.keys = new byte[num][];
				attributes.values = new byte[num][];
				attributes.locked = new boolean[num];
				attributes.subattrs = new HarmonyAttributes[num];
				// iterate through the vector, and add each element to the array
				
				i = 0;
			    for( Enumeration e = KeyValuePairs.elements(); e.hasMoreElements(); )
				{
					KeywordSetting keyval = (KeywordSetting)e.nextElement();
			            if( keyval != null )
			            {
	
					String keyword = keyval.getKeyword ();
					String value = keyval.getAlias ();
					if( keyword != null && value != null )
			                    {
						// an unknown status is replaced by the job's current status
						if(keyword.equals(ATTR_JOB_STATUS) && value.equals(STATUS_UNKNOWN))
						{
		                        		value = job.getJobStatusS();
	                        		}
	                                    attributes.keys[i] = new byte[ (keyword.getBytes().length) ];
	                                    attributes.values[i] = new byte[ (value.getBytes().length )];
	                                    System.arraycopy( keyword.getBytes(), 0,
	                                                attributes.keys[i], 0,
	                                        attributes.keys[i].length );
	                                    System.arraycopy( value.getBytes(), 0,
	                                            attributes.values[i], 0,
	                                            attributes.values[i].length );
					attributes.locked[i] = keyval.getLocked ();
	                                    i++;
					}
				}
			}
			}
			} // end getHarmonyAttrsFromJobKeyValueList()
	
	public int getJobListWithSelectedAttributes(HarmonySessionHandle SessionHandle,
			int start_index, int max_count, byte[][] job_ids,
			HarmonyAttributes attributesSelected,
			HarmonyAttributes[][] attributes_out, int[] num_found,
			HarmonyNBTicket ticket)
	{
		// Returns the server jobs that match attributesSelected, with each attribute set cut down
		// to the matching keys. The filter hands back copies whose key/value list holds only the
		// matched entries, and those copies are what gets converted here. Local jobs are not
		// searched. Returns -1 for a null handle or job_ids. When job_ids has fewer rows than
		// there are matches, -1 comes after num_found[0] and attributes_out[0] have already been
		// set.
		int result = 0;
	
	      if(SessionHandle == null || job_ids == null)
	      { return -1; /* -1 means invalid parameters */ }
	      SPFieryJob temp_job;
		BridgeSession session = BridgeSessionManager.findSession(
			(SPRQMQuery) SessionHandle.server_handle.RQMQueryHandle);
	
		Vector jobs_out = getJobListforSelectedAttributes(attributesSelected, session.getJobListManager(),start_index,
	    		max_count );
	
		num_found[0] = jobs_out.size();
		attributes_out[0] = new HarmonyAttributes[num_found[0]];
	
		if (job_ids.length < num_found[0])
		{
			return -1;
		}
	
		int i = 0;
		for( Enumeration e = jobs_out.elements(); e.hasMoreElements(); )
	    {
			temp_job = (SPFieryJob) e.nextElement();
			String temp_job_id = temp_job.GetFullJobID();
	        job_ids[i] = new byte[temp_job_id.length()];
	        System.arraycopy(temp_job_id.getBytes(), 0,
	                job_ids[i], 0,
	                temp_job_id.length());
	        attributes_out[0][i] = new HarmonyAttributes();
	           getHarmonyAttrsFromFieryJob(attributes_out[0][i], 
	           								temp_job, session);
	        i++;
	    }
	  
		return result;
	}// end getJobListWithSelectedAttributes()
	
	protected Vector getJobListforSelectedAttributes(
	         HarmonyAttributes attributes, BridgeJobListManager job_list,
	         int start_index, int max_count)
	{
		// Walks the server job list and compares each job that has a key/value list and sits at
		// position start_index or later with every selection key in turn. For each key, the first
		// job entry with the same keyword decides, ignoring case and surrounding spaces. A null
		// selection value or an equal value, ignoring case, is a match and that entry is kept; a
		// different value ends the comparison as a mismatch. Position counts every job, matched or
		// not.
		Vector beforeSorting = new Vector();
	    // iterate through job vector from Fiery Server
		int next_index = 0;
		Enumeration Temp_enum1 = job_list.getAllJobs();
		while( Temp_enum1.hasMoreElements() )
	      {
			SPFieryJob tempFieryJob =(SPFieryJob) Temp_enum1.nextElement();
	if (tempFieryJob.getAttrKeyValueList() == null)
	{
	System.out.println("JOBM_getJobListforSelectedAttributes:getAttrKeyValueList() is null");
	System.out.println("JOBM_getJobListforSelectedAttributes:jobID: "+tempFieryJob.GetJobID());
	}
	if( tempFieryJob != null && next_index >= start_index && tempFieryJob.getAttrKeyValueList() != null )
		{
	Vector MatchingAttributes ;
			MatchingAttributes = new Vector();
			String keywordcompare;
	                // max_count is checked only when the next eligible job comes up, and 0
	                // disables it; the matches gathered so far are then returned without looking
	                // at later jobs.
	                if( max_count != 0 && beforeSorting.size() >= max_count )
	                        return beforeSorting;

					Vector KeyValuePairs = tempFieryJob.getAttrKeyValueList();
	                        // a key missing from the job leaves the previous result unchanged
	                        int matched = 0;
	                        boolean mismatch = false;
	    	                // A job is selected when no key mismatched and matched was last set to
	    	                // 1. With the selection title=A and status=printing, a job titled A
	    	                // with no status entry is selected, while a job titled B, a job titled
	    	                // A whose status is "done printing", and a job with neither key are
	    	                // not. An empty selection, num_attributes 0, selects no job.
	    	                for( int k = 0; k < attributes.num_attributes; k++ )
			{
	                    	      keywordcompare =null;
	                              String hKey = new String( attributes.keys[k] );
	                              if(attributes.values[k] != null )
	                              {
	               	                        keywordcompare = new String(attributes.values[k]);
	
	  		        	/* check for archive path provided by calling application */
					if (hKey.equals(ATTR_JOB_ARCHIVEPATH) &&
						(keywordcompare.startsWith("cdrom") || keywordcompare.startsWith("floppy")
						|| keywordcompare.startsWith("harddisk") || keywordcompare.startsWith("zip")))
					{
						// strip out drive name and leading slash
						int start = keywordcompare.indexOf("/",1);
						// For example, "cdrom/jobs/a" gives an index of 5, so the compared value
						// becomes "2jobs/a", with the leading '2' that getDriveIdFromSession also
						// tests for.
						String temppath = keywordcompare.substring(start+1);
						temppath = "2".concat(temppath);
						keywordcompare = temppath;
					}
	                              }
					                 // Iterate through vector containing job properties
	                           for(int i=0; KeyValuePairs != null && i<KeyValuePairs.size(); i++ )
	                           {
						KeywordSetting kwSettingUI =
							(KeywordSetting)KeyValuePairs.elementAt(i);
						String keywordselected =
							kwSettingUI.getKeyword ().trim ();
						String valueselected =
							kwSettingUI.getAlias ().trim () ;
						// Only the first job entry with this keyword is compared; break leaves the
						// entry loop whether it matched or not.
						if( hKey.equalsIgnoreCase( keywordselected ) )
	                            {
						if( keywordcompare == null ||
	                             keywordcompare.equalsIgnoreCase(
								   valueselected))
							{
								matched = 1;
								MatchingAttributes.addElement(kwSettingUI);
									} else
							{
								matched = 0;
								mismatch = true;
								}
								break;
							}
			}
	                              if (mismatch) {
		           break;
			}
	                }
				   if( matched != 0 ){
	                           // The new SPFieryJob takes the owner queue, PQM id, prefix and job
	                           // id of the source job but holds only the matched entries as its
	                           // list, so the returned jobs are separate objects and the session's
	                           // jobs are only read.
	                           SPFieryJob otherFieryJob = new SPFieryJob(
	                                tempFieryJob.GetOwnerQueue(),tempFieryJob.getPQMID());
	                           otherFieryJob.setPrefix(tempFieryJob.getPrefix());
				otherFieryJob.setJobID(tempFieryJob.GetJobID());
	                           otherFieryJob.setAttrKeyValueList(MatchingAttributes);
	                           beforeSorting.addElement(otherFieryJob);
	                   }  else {
	                        MatchingAttributes.removeAllElements();
	                   }
			} // end getAttrKeyValueList != null
	                next_index ++;
	          } // end while
	return beforeSorting;
	} //end getJobListforSelectedAttributes()
	
	/* -----------------------------------------------------------*/
	
	public int getJobAttribute(HarmonySessionHandle SessionHandle, byte[] job_id,
			byte[] attribute, byte[][] attribute_out, HarmonyNBTicket ticket)
	{
		// Finds the job by full ID in the server list, then the local list, and returns the value
		// of the first entry whose keyword equals the requested name, ignoring case. The result
		// stays -18 when no entry matches, and attribute_out[0] is then not set; -50 means no job
		// has that ID. The ID is compared exactly, so a padded buffer must be trimmed before the
		// call.
		int result = 0;
	
		if (SessionHandle == null)
		{
			return -12;
		}
	
		if (attribute_out == null)
		{
			return -1;
		}
	
		result = -18; // default - bad attribute
	
		SPFieryJob temp_job = getJobFromID(SessionHandle, job_id);
		if (temp_job != null)
		{
	        Vector KeyValuePairs = temp_job.getAttrKeyValueList();
	        // check to see if the key was valid
	        Enumeration temp_enum = KeyValuePairs.elements();
	        while (temp_enum.hasMoreElements())
	        {
	            KeywordSetting keyval = (KeywordSetting)temp_enum.nextElement();
	            String keyword = keyval.getKeyword();
	            String value = keyval.getAlias();
	
	            // try to find the requested attribute
	            if (keyword.equalsIgnoreCase(new String(attribute)))
	            {
	            	result = 0; // success
		    		attribute_out[0] = new byte[value.getBytes().length];
		    		System.arraycopy(value.getBytes(), 0,
	                        attribute_out[0], 0,
	                    attribute_out[0].length);
	            	break;
	            }
	        }
		} else {
			result = -50; // bad job id
		}
	
		return result;
	}
	public static String getDrive(BridgeSession session, String path) {
		// Resolves a path whose first character selects a drive into a real drive name, by asking
		// each system drive whether its listing of the path's directory contains the file name.
		// The rest of the path is split at '/': every token except the last forms dir, with a
		// trailing slash, and the last is the name searched for. For example, "2jobs/a/EFI8" gives
		// the drive character '2', dir "jobs/a/" and the name "EFI8".
		String drivename = "";
		try {
			// path is something like: 1/spool -- convert to /C/spool if C: is driveid 1
	
			System.out.println("getDrive: "+ path);
			SPRQMQuery rqmquery = session.getRQMQuery();
			drivename = path.substring(0,1);
			String pathname = path.substring(1);
			StringTokenizer st = new StringTokenizer(pathname,"/");
			String dir = "";
			String filename = pathname;
			int count = st.countTokens();
			if (count > 0)
			{
				for (int i = 0 ; i < count - 1; i++)
				{
					dir = dir + st.nextToken() + "/";
				}
				filename = st.nextToken();
			}
	
			// go get the driveid and check each drive to see if the file exists -- the job should be there as well
			Vector drives = session.getSystemDrives();
			// The first drive whose listing contains the name anywhere, as a substring, wins. If
			// none does, or a FieryServerException is raised, the path's first character is
			// returned unchanged, which getDriveIdFromSession then puts back in front of the rest.
			for (int x=0; x < drives.size(); x++)
			{
				BridgeDriveInfo drive = (BridgeDriveInfo)drives.elementAt(x);
				int id = drive.getDriveId();
				String drivestr = String.valueOf(id);
				String files[] = new String[1];
				int res = rqmquery.GetFieryJobs(drivestr, dir, files);
				if (res == 0)
				{
					// look for file
					int index = files[0].indexOf(filename);
					if (index >= 0) // found it
					{
						System.out.println("DriveName: "+ drive.getDrivename());
						return drive.getDrivename();
					}
				}
			}
	
		}
		catch (FieryServerException e)
		{
		}
		return drivename;
	}
	
	// Sets a single attribute by wrapping the name and value
	// into a one-entry attributes structure.
	public int setJobAttribute(HarmonySessionHandle SessionHandle, 
		byte[] job_id, byte[] keyName, byte[] keyValue, HarmonyNBTicket ticket)
	{
		// Wraps one key/value pair into a one-entry HarmonyAttributes and passes it to
		// setJobAttributes, so it follows the same local-versus-server rules. The job ID is
		// trimmed through the String round trip, which lets a padded buffer match the exact lookup
		// in getJobFromID. locked is left unset, and setJobAttributes does not read it.
		int ret = 0;
	
		if (SessionHandle == null)
		{
			return -12;
		}
		
		HarmonyServerHandle server_handle = SessionHandle.server_handle;
		
		if (server_handle == null || keyName == null)
		{
			return -12;
		}
	
		// Create a new myAttributes structure
		String keyNameString = new String(keyName);
		String keyValueString = new String(keyValue);
		HarmonyAttributes myAttributes = new HarmonyAttributes();
		myAttributes.num_attributes = 1;
		// Both arrays are sized by byte length, and keyValue is copied without a null check, so
		// a null value fails here.
		myAttributes.keys = new byte[1][keyName.length];
		myAttributes.values = new byte[1][keyValue.length];
		System.arraycopy(keyName,0, myAttributes.keys[0],0,keyName.length);
		System.arraycopy(keyValue,0,myAttributes.values[0],0,keyValue.length);
	
		ret = setJobAttributes(SessionHandle, 
					(new String(job_id)).trim().getBytes(),myAttributes,ticket);
	
		return ret;
	}
	
	// returns all attributes of a fiery job as a HarmonyAttributes object
	public int getJobAttributes(HarmonySessionHandle SessionHandle, byte[] job_id, HarmonyAttributes attributes_out[], HarmonyNBTicket ticket)
	{
		// Converts every entry of the job's list, for a server job or a local job alike, into
		// attributes_out[0]; -50 means the ID, compared exactly and without trimming, matched no
		// job.
		int result = 0;
	
		if (SessionHandle == null)
		{
			return -12;
		}
	
		if (attributes_out == null)
		{
			return -1;
		}
	
		BridgeSession session = BridgeSessionManager.findSession((SPRQMQuery) SessionHandle.server_handle.RQMQueryHandle);
	
		SPFieryJob temp_job = getJobFromID(SessionHandle, job_id);
		if ( temp_job != null)
		{
			attributes_out[0] = new HarmonyAttributes(); // initialize the new attribute
	        
	        getHarmonyAttrsFromFieryJob(attributes_out[0], temp_job, session);
		} else {
			result = -50; // bad job id
		}
	
		return result;
	}
	
	
	// Used to check if a given key is in the valid list.
	public int ValidKeys(Vector KeyValuePairs, SPFieryJob temp_job, String keyName){
	
			// Returns 0 only when KeyValuePairs holds an entry whose keyword equals keyName
			// exactly, case included, and whose locked flag is false; a locked match or no match
			// gives -18. Unlike getJobAttribute, the comparison is case-sensitive, so "Title" does
			// not match the "title" entry.
			int return_code = 0;
			// check to see if the key was valid
			boolean keyIsValid = false; // assume invalid until we get a valid key
			Enumeration temp_enum = KeyValuePairs.elements();
	        while (temp_enum.hasMoreElements())
	        {
	            KeywordSetting keyval = (KeywordSetting)temp_enum.nextElement();
	            String keyword = keyval.getKeyword();
				boolean locked = keyval.getLocked();
				
	            // only an unlocked entry makes the key valid
	            if (keyword.equals(keyName) && !locked)
				{
					keyIsValid = true; // key found -- it is valid.
					break;
				}
			}	
			if (!keyIsValid)
				return_code = -18;
				
		return return_code;
		}
	
	
	// sets attributes on a fiery job
	public int setJobAttributes(HarmonySessionHandle SessionHandle, byte[] job_id, HarmonyAttributes attributes_in, HarmonyNBTicket ticket)
	{
		// A local job, with PQM id PQM_STAR, only gets its key/value entries updated in memory,
		// and the call returns 0 without contacting the server. For a server job, a "title" key
		// becomes a RenameJob call. Every other key becomes one tab-separated line of a single job
		// config text that starts with the PQM id and ends with "*". That text is sent in one
		// SetJobConfig call, whose result is returned. For example, PQM id 42 with title=X and
		// Duplex=True calls RenameJob("42", "X") and sends "42\n*Duplex\tTrue\n*\n".
		int result = 0;
	
		if (SessionHandle == null)
		{
			return -12;
		}
	
		if (job_id == null)
		{
			return -1;
		}
	
		SPRQMQuery rqmQuery = (SPRQMQuery) SessionHandle.server_handle.RQMQueryHandle;
		SPFieryJob tempJobInfo = getJobFromID(SessionHandle,job_id);
				
		if(tempJobInfo == null)
			return -50; // bad job id
	
	                String jobConfig = null;
		int pqmid = tempJobInfo.getPQMID();
		
		// jobs on the server get all their settings sent as one job config
		if (pqmid != PQM_STAR)
		{
				String id = String.valueOf(pqmid);
				jobConfig = id + "\n";
		}

		for (int ctr = 0; ctr < attributes_in.num_attributes; ctr++)
	    {
			// Keys are trimmed but values are not, so a value's trailing spaces are sent as given.
			String keyName = new String(attributes_in.keys[ctr]).trim();
			String keyValue = new String(attributes_in.values[ctr]);
						
			if (pqmid == PQM_STAR)
			{
					// local job: the value is kept on the job only, not sent to the server
					tempJobInfo.setAttrKeyValue(keyName, keyValue);
			
			} else {
					if( keyName.equals("title" ) ){
						try {
							// The outcome of RenameJob does not reach the result: a
							// FieryServerException here is caught and dropped, and its return
							// value is not kept.
							rqmQuery.RenameJob( String.valueOf( pqmid ),keyValue );
						} 	catch ( FieryServerException e )	{	}
					} else {
							// Else it's a job config entries -- they all go up together
							
						String tempkeyword = null;
						
						// A copies change is also written under "numcopies" and "*Copies",
						// spellings that getKeyValueListFromJobConfig skips when it reads a job
						// config.
						if( keyName.equals("num copies") )
						{
							tempkeyword = "numcopies";
							jobConfig = jobConfig + tempkeyword + "\t" + keyValue + "\n";
							tempkeyword = "*Copies";
							jobConfig = jobConfig + tempkeyword + "\t" + keyValue + "\n";
						} else {
								// Other keys get a '*' prefix, so a caller passes "Duplex" and the
								// server receives "*Duplex".
								tempkeyword = "*" + keyName;
							}
						jobConfig = jobConfig + tempkeyword + "\t" + keyValue + "\n";
					}
			}
		}// end for ctr < attributes_in.num_attributes
	       // The config is sent even when the only attribute was a title; it then holds just the
	       // PQM id line and the closing "*".
	       if( pqmid != PQM_STAR){
			jobConfig = jobConfig + "*\n";
			try {
				result = rqmQuery.SetJobConfig(jobConfig);
			} 	catch (FieryServerException e) {
				int error_code = e.GetErrorCode();
				result = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(error_code);
			}
		}//end
		return result;
	} // end setJobAttributes()
	    
	
	protected boolean RedundantItem(Vector js, UIConstraint uic)
	   {
	      // True when js already holds a constraint linking the same two keyword/option pairs, in
	      // either order and ignoring case. For example, an entry (mediatype, transparency,
	      // duplex, true) makes (Duplex, True, MediaType, Transparency) redundant.
	      boolean redundant = false;
	
		Enumeration temp_enum = js.elements();
	      while (temp_enum.hasMoreElements())
	      {
	         UIConstraint temp_uic = (UIConstraint)temp_enum.nextElement();
	         String keyword1, option1, keyword2, option2;
	         keyword1 = temp_uic.getKeyword1();
	         option1 = temp_uic.getOption1();
	         keyword2 = temp_uic.getKeyword2();
	         option2 = temp_uic.getOption2();
	
	         String keyword11, option11, keyword22, option22;
	         keyword11 = uic.getKeyword1();
	         option11 = uic.getOption1();
	         keyword22 = uic.getKeyword2();
	         option22 = uic.getOption2();
	         if (((keyword1.equalsIgnoreCase(keyword11)) &&
	                (option1.equalsIgnoreCase( option11)) &&
	                (keyword2.equalsIgnoreCase( keyword22)) &&
	                (option2.equalsIgnoreCase( option22)))
	                 ||
	             ((keyword1.equalsIgnoreCase(keyword22)) &&
	                (option1.equalsIgnoreCase( option22)) &&
	                (keyword2.equalsIgnoreCase( keyword11)) &&
	                (option2.equalsIgnoreCase( option11)))     )
	         {
	
	            redundant = true;
	            break;
	         }
	      }
	
	      return redundant;
	   }// end RedundantItem(Vector js, UIConstraint uic)
	
	   // checks a pair of keywords to be sure they are not in conflict in a job ticket
	public int checkConstraint(HarmonySessionHandle SessionHandle, byte[] jobTicket,
	      byte[] keyword1, byte[] option1, byte[][] keyword2, byte[][] option2,
	                       byte[][][]  cKeywords, int[] cKeywordsNum, HarmonyNBTicket ticket)
	   {
	      // Resolves the job named by jobTicket, its device by device name, and that device's
	      // PPDManager, then lets PPDManager.checkConstraint fill cKeywords and cKeywordsNum. The
	      // result is 0 once the PPD manager is reached, and -1 when the job, its device or the
	      // PPD data cannot be found; -12 covers a missing or unbound session handle.
	      int result = 0;
	
	      if (SessionHandle == null)
	      { return -12; /* invalid session handle */ }
	
	      if (SessionHandle.server_handle == null)
	      { return -12; /* invalid session handle */ }
	
	      if( jobTicket == null || keyword1 == null || option1 == null ||
	          keyword2 == null || option2 == null ||
	          cKeywords == null || cKeywordsNum == null)
	      { return -1; /* invalid parameter(s) */ }
	
		BridgeSession session = BridgeSessionManager.findSession((SPRQMQuery) SessionHandle.server_handle.RQMQueryHandle);
	
		SPFieryJob fieryjob = getJobFromID(SessionHandle, jobTicket);
		if( fieryjob != null)
		{
			SPFieryDevice fieryDevice = getFieryDeviceFromJob(session,fieryjob);
			if (fieryDevice != null)
			{
				PPDManager ppdManager = fieryDevice.GetPPDInfo();
				if (ppdManager != null)
				{
					ppdManager.checkConstraint(keyword1,
			                         option1, keyword2, option2, cKeywords, cKeywordsNum);
				} else {
					result = -1;
				}
			} else {
				result = -1;
			}
		} else {
			result = -1;
		}
	
		return result;
	   }// end checkConstraint()
	
	protected void ModifyAttrKeyValueList(Vector AttrKeyValueList, String keyword, String value)
	{
		// Sets the alias on every entry whose keyword matches, ignoring case, not only the first,
		// so duplicate keys all receive the new value.
		Enumeration temp_enum = AttrKeyValueList.elements();
	
		while (temp_enum.hasMoreElements())
	    {
			KeywordSetting keyVal = (KeywordSetting)temp_enum.nextElement();
			if (keyword.equalsIgnoreCase(keyVal.getKeyword()))
			{
				keyVal.setAlias(value);
			}
		}
	}
	
	protected SPFieryDevice getFieryDeviceFromJob(BridgeSession session, SPFieryJob fieryjob)
	{
		// Returns the first device in the session's list whose name equals the job's device name,
		// ignoring case, or null when none does.
		String temp_fieryDeviceName = fieryjob.GetDeviceName();
	    Vector device_list = session.getDeviceList();
		SPFieryDevice temp_fieryDevice = null;
	
		Enumeration temp_enum = device_list.elements();
	      while( temp_enum.hasMoreElements() )
		{
			SPFieryDevice device = (SPFieryDevice)temp_enum.nextElement();
			if( temp_fieryDeviceName.equalsIgnoreCase(device.GetDeviceName()) )
			{
			    temp_fieryDevice = device;
				break;
			}
		}
	
		return temp_fieryDevice;
	}
	
	public int deleteJobsWithSelectedAttributes(HarmonySessionHandle SessionHandle, HarmonyAttributes attributes_in, HarmonyNBTicket ticket)
	{
		// Deletes every server job that matches attributes_in, using the selection rules of
		// getJobListforSelectedAttributes with no start offset or limit. Matching jobs are passed
		// to RQMActions by PQM id; when nothing matches, the id list is empty, nothing is sent and
		// 0 is returned. A positive server result is reported as 0, and FieryServerException codes
		// are mapped.
		int ret;
	
		if ( SessionHandle == null)
		{
			return -12;
	    }
	    SPRQMQuery RQMQueryHandle = (SPRQMQuery)SessionHandle.server_handle.RQMQueryHandle;
	    BridgeSession session = BridgeSessionManager.findSession(RQMQueryHandle);
	    Vector jobs_out = getJobListforSelectedAttributes(attributes_in, session.getJobListManager(),0, 0);
	
	    Enumeration temp_enum = jobs_out.elements();
		SPFieryJob sp_job_ptr;
		Vector jobs = new Vector();
	    while (temp_enum.hasMoreElements())
	    {
		sp_job_ptr = (SPFieryJob)temp_enum.nextElement();
	         jobs.addElement(String.valueOf(sp_job_ptr.getPQMID()));
		}
	
	    // delete job
	    try
		{
			ret = RQMActions(RQMQueryHandle,jobs,DELETE_JOB, null);
			if (ret > 0 )
			{
			    ret = 0;
			}
		} catch (FieryServerException e)
	    {
			int error_code = e.GetErrorCode();
			ret = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(error_code);
	    }
	    return ret;
	} // end deleteJobsWithSelectedAttributes()
	
	
	public int  getQueueIdFromJobId(int pqm_id , BridgeJobListManager job_list)
	{
		// Returns the owner queue id of the first server job with this PQM id, or -1 when the
		// server list has no such job; the local list is not searched.
		int queue_number = -1;
	
		// iterate through job vector
		Enumeration temp_enum = job_list.getAllJobs();
	    while (temp_enum.hasMoreElements())
	    {
			SPFieryJob job = (SPFieryJob)temp_enum.nextElement();
			if (pqm_id == job.getPQMID())
			{
				queue_number = job.GetOwnerQueue().GetQueueID();
				break;
			}
		}// end while
		return queue_number;
	}
	
	    
	public int RQMSetScriptMultiJobs(SPRQMQuery RQMQueryHandle, Vector jobs, int scriptno) throws FieryServerException
	{
		// The script number is sent as its decimal string, passed through the object argument of
		// RQMActions.
		return RQMActions(RQMQueryHandle, jobs,SETSCRIPT_JOB, String.valueOf(scriptno));
	}
	
	public int SetScriptMultiJobs(SPRQMQuery RQMQueryHandle, Vector rip_queue, Vector jobs, int scriptno) throws FieryServerException
	{
		// Sets the script on all the jobs, then inserts them into the first active queue with a
		// non-zero id. An empty job list returns 0 without contacting the server; a non-zero
		// result from the script step returns -11 and skips the insert.
		if (jobs.size() == 0 )
	      return 0;
	
		if (RQMSetScriptMultiJobs(RQMQueryHandle, jobs, scriptno) != 0 )
		{
			return -11;
	    }
	
		// insert into the queue of type 0
		return RQMInsertMultiJobs(RQMQueryHandle, rip_queue, jobs, SPFieryQueue.QTYPE_ACTIVE);
	}
	
	public int PrintMultiJobs(SPRQMQuery RQMQueryHandle, Vector print_queue, Vector jobs) throws FieryServerException
	{
		// PrintMultiJobs passes script 0 and RipHoldMultiJobs passes script 1; both then take the
		// same script-then-insert path through SetScriptMultiJobs.
		return SetScriptMultiJobs(RQMQueryHandle, print_queue, jobs, 0);
	}
	
	public int RipHoldMultiJobs(SPRQMQuery RQMQueryHandle, Vector rip_queue, Vector jobs) throws FieryServerException
	{
		return SetScriptMultiJobs(RQMQueryHandle, rip_queue, jobs, 1);
	}
	
	public int CancelPrintingRippingJob(HarmonySessionHandle SessionHandle, BridgeSession session, Vector jobs)
	{
		// Cancels each listed job according to its current status: a printing job through its
		// device, a ripping job through CancelRippingJob, and a job in any of the three waiting
		// states through CancelWaitingJob; any other status gives -40. The loop stops at the first
		// non-zero result, and a job missing from the server list is skipped without changing the
		// result. Returns -11 when session is null.
		int result = 0;
		SPFieryJob jobinfo;
	
		if ( session == null)
		{
			return -11;
		}
	
		SPRQMQuery rqmQuery = (SPRQMQuery)session.getHarmonyServerHandle().RQMQueryHandle;
	
		BridgeJobListManager jm = session.getJobListManager();
		
		Enumeration temp_enum = jobs.elements();
	    while(temp_enum.hasMoreElements())
	    {
			String job =(String) temp_enum.nextElement();
			// Entries may be plain PQM ids, as performAction passes them, or carry text before a
			// ':'. indexOf returns -1 for a plain id, so substring(0) keeps it whole, while
			// "abc:17" gives "17".
			int index = job.indexOf(":");
	
			// the PQM id follows the ':' if there is one
			String pqmid_str = job.substring(index+1);
			
			jobinfo = jm.getJob((new Integer(pqmid_str.trim())).intValue());
	
			if (jobinfo != null)
			{
				String device_name = jobinfo.GetDeviceName();
				try {
					if(jobinfo.getJobStatusS().equals("printing"))
					{
						result = rqmQuery.CancelPrintingJob(device_name);
					}else if(jobinfo.getJobStatusS().equals("ripping"))
					{
						result = rqmQuery.CancelRippingJob();
					}else if (jobinfo.getJobStatusS().equals("waiting") ||
							jobinfo.getJobStatusS().equals(STATUS_WAITING_TO_PRINT) ||
		                          	jobinfo.getJobStatusS().equals(STATUS_WAITING_TO_RIP)	)
		                          {
		                                  result = rqmQuery.CancelWaitingJob(pqmid_str);
		                          } else {
		                                  result = -40;
		                          }
				} catch (FieryServerException e) {
                              int error_code = e.GetErrorCode();
                              result = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(error_code);
                          } 
			}
	
			if ( result != 0 )
			{
			  break;
			}
		}

		return result;
	}
	
	public int CancelRippingJob(BridgeSession session)
	{
		// Unlike cancelAllRipping, which uses the session's existing query, this opens a separate
		// socket to the server's host for the AppQ queue, sends the cancel through a SetupQuery,
		// and closes it. A FieryServerException from the cancel is mapped and Close still runs;
		// one from opening or closing is mapped by the outer catch and replaces any earlier
		// result. Returns -11 for a null session.
		int result = 0;
		
		if ( session == null)
		{
			return -11;
		}
		
		HarmonyServerHandle server_handle = session.getHarmonyServerHandle();
		
		// get a new connection to Remote Queue and send commands
		try
		{
			BridgeRNMEventHandler event_handler = session.getBridgeRNMEventHandler();
	
			// create socket only -- first default param does not matter
			FieryTCPSocket socket = new FieryTCPSocket(event_handler, server_handle.hostname,
	                                               "dummy", FieryQueue.kAppQ);
			// if successfully connected
			SetupQuery rqmQuery = new SetupQuery(event_handler,socket,"AppQ");
			
			try
			{
				result = rqmQuery.CancelRippingJob();
			} catch (FieryServerException e)
			{
				int error_code = e.GetErrorCode();
				result = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(error_code);
			}
			rqmQuery.Close();
		}catch (FieryServerException e)
		{
			int error_code = e.GetErrorCode();
			result = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(error_code);
		}
		return result;
	}
	    
	public int RQMInsertMultiJobs(SPRQMQuery RQMQueryHandle, Vector queues, Vector jobs, int queue_no) throws FieryServerException
	{
		// Inserts the jobs into the first queue in the list whose type equals queue_no and whose
		// id is not 0. Returns -50 when there is no such queue, and then nothing is sent, even for
		// an empty job list.
		int result = 0;
		SPFieryQueue queue = null;
	    Enumeration temp_enum = queues.elements();
		while(temp_enum.hasMoreElements())
	    {
			SPFieryQueue q = (SPFieryQueue)temp_enum.nextElement();
			if( (q.GetQueueType() == queue_no) && (q.GetQueueID() != 0) )
			{
			   queue = q;
			   break;
			}
		}
	
	    if (queue == null)
	    {
			result = -50;
	    }
	    else
	    {
			result = RQMActions(RQMQueryHandle,jobs, INSERT_JOB, queue);
		}
	
		return result;
	} // end RQMInsertMultiJobs()
	
	/**
	* Handle performing an action on a vector of strings
	* Perform this action 50 jobs at a time in order to
	* not overwhelm the queue process
	* The object is used for cases where an object other than
	* Vector is needed by the called.
	*/
	public int RQMActions( SPRQMQuery RQMQueryHandle, Vector jobs, int action, Object object) throws FieryServerException
	{
		// Joins the job strings and sends them in batches of EIQueryConstant.MAX_BATCH, each batch
		// as one server call chosen by action, then sends any remainder. Only the result of the
		// last call is returned. For example, 2*MAX_BATCH+3 jobs give three calls, the last with
		// three ids. An empty job list, or an action with no case, sends nothing and returns 0.
		int result = 0;
	    Vector job_array = jobs;
		String temp_job_array = "";
	 	int queue_num = -1;
	
	    for (int i = 0; i < job_array.size(); i++)
	    {
			// For a duplicate, object is the server job list, and the target queue is looked up
			// once, from the first job's PQM id. Every job in the call is then duplicated into
			// that queue, and "-1" is sent as the queue when the first job is not found.
			if (object instanceof BridgeJobListManager)
			{
				BridgeJobListManager jobList = (BridgeJobListManager)object;
	
				// prevent call more than once, queue number should not change until job is done
				if (queue_num == -1)
					queue_num = getQueueIdFromJobId( Integer.parseInt(((String) job_array.elementAt(i)).trim()), jobList);
			}
			// Each id is followed by a space, so the ids 12 and 13 are sent as "12 13 ".
			temp_job_array = (temp_job_array) + (String) job_array.elementAt(i) + " ";
			if( (i+1) % EIQueryConstant.MAX_BATCH == 0 )
			{
	         System.out.println("inside EIQueryConstant.MAX_BATCH");
				switch (action)
			{
	    	       case DELETE_JOB:
			  result = RQMQueryHandle.DestroyMultiJob(temp_job_array);
					break;
		       case DUPLICATE_JOB:
			  result = RQMQueryHandle.DupInsertMultiJob(temp_job_array, String.valueOf(queue_num) );
					break;
		       case INSERT_JOB:
			    // For an insert, object is the target SPFieryQueue; for a script change, it is the
			    // script number string.
			    result = RQMQueryHandle.InsertMultiJob(temp_job_array, String.valueOf( ((SPFieryQueue)object).GetQueueID() ), String.valueOf(9999));
			    break;
		       case SETSCRIPT_JOB:
			    result = RQMQueryHandle.SetMultiJobScript(temp_job_array, (String)object);
			    break;
		       case  REMOVE_RASTER:
					result = RQMQueryHandle.RemoveMultiRippedData(temp_job_array);
					break;
				}
				temp_job_array = "";
			}
	    }
	
	    // Send the rest over
	    if (temp_job_array.length() != 0 )
	    {
			switch (action)
		{
	         case  DELETE_JOB:
				result = RQMQueryHandle.DestroyMultiJob(temp_job_array);
				break;
		  case   DUPLICATE_JOB:
				result = RQMQueryHandle.DupInsertMultiJob(temp_job_array, String.valueOf(queue_num) );
				break;
		  case   INSERT_JOB:
				result = RQMQueryHandle.InsertMultiJob(temp_job_array, String.valueOf( ((SPFieryQueue)object).GetQueueID() ), String.valueOf(9999));
				break;
		  case   SETSCRIPT_JOB:
				result = RQMQueryHandle.SetMultiJobScript(temp_job_array, (String)object);
				break;
		  case    REMOVE_RASTER:
				result = RQMQueryHandle.RemoveMultiRippedData(temp_job_array);
				break;
			}
		}
	    return result;
	}// end RQMActions (SPRQMQuery, Vector, int, Object)
	
	public int performAction(HarmonySessionHandle SessionHandle,byte[][] job_ids,
			int num_jobs, int action, HarmonyNBTicket ticket)
	{
	        // Translates each requested full job ID into its PQM id through the server list,
	        // dropping IDs that are not found there, then runs one action over all the remaining
	        // ids. An empty id list still returns 0 for the rip, print, delete, duplicate,
	        // remove-raster and cancel actions. Non-negative results are reported as 0, and
	        // FieryServerException codes are mapped.
	        int result = 0;
	
	        if (SessionHandle == null)
	        {
	           return -12; /* invalid session handle */
	        }
	
	      // get pointer to our session information
		SPRQMQuery RQMQueryHandle = (SPRQMQuery) SessionHandle.server_handle.RQMQueryHandle;
		BridgeSession session = BridgeSessionManager.findSession(RQMQueryHandle);
		// iterate through the vector returned from Fiery server
		BridgeJobListManager job_list= session.getJobListManager();
		Vector queue_list = session.getQueueList();
	
		 Vector vectorJobIds = new Vector();
		 String temp_val = null;
	
		 // Returns -1 when the caller claims more IDs than job_ids holds; fewer is allowed, and
		 // only the first num_jobs rows are read.
		 if( job_ids.length < num_jobs )
		 {
		      return -1; /* invalid number of jobs given */
		 }
	
		 for( int i = 0; i < num_jobs; i++ )
		 {
			      // The ID is trimmed here and then compared exactly by getPQMID, so padded
			      // buffers still match.
			      temp_val = getPQMID( (new String(job_ids[i])).trim(),job_list);
			      if( temp_val != null )
	                      {
		               vectorJobIds.addElement( temp_val );
			}
		 }
	
		 try {
	
		      switch (action)
		      {
		          // RIP and SAVE_RASTER take the same path: script 1, then insertion into the
		          // active queue.
		          case HarmonyJobAction.HARMONY_JOBACTION_RIP:
		          case HarmonyJobAction.HARMONY_JOBACTION_SAVE_RASTER:
					// rip and hold
					result = RipHoldMultiJobs(RQMQueryHandle,queue_list, vectorJobIds);
					break;
		          case HarmonyJobAction.HARMONY_JOBACTION_PRINT:
					// print
		               result = PrintMultiJobs(RQMQueryHandle,queue_list,vectorJobIds);
			       break;
			  case HarmonyJobAction.HARMONY_JOBACTION_DELETE:
					// delete
					result = RQMActions(RQMQueryHandle,vectorJobIds,DELETE_JOB,null);
					break;
			  case HarmonyJobAction.HARMONY_JOBACTION_DUPLICATE:
					// duplicate
					result = RQMActions(RQMQueryHandle,vectorJobIds,DUPLICATE_JOB,job_list);
					break;
			  case HarmonyJobAction.HARMONY_JOBACTION_REMOVE_RASTER:
					// remove raster
					result = RQMActions(RQMQueryHandle,vectorJobIds,REMOVE_RASTER,null);
					break;
		          case HarmonyJobAction.HARMONY_JOBACTION_CANCEL_PROCESSING:
					// cancel
					result = CancelPrintingRippingJob(SessionHandle,session, vectorJobIds);
					break;
	                  case HarmonyJobAction.HARMONY_JOBACTION_HOLD:
		                  // insert into the queue of type 1
		                  result = RQMInsertMultiJobs(RQMQueryHandle,queue_list,vectorJobIds,SPFieryQueue.QTYPE_HOLD);
		                  break;
			  case HarmonyJobAction.HARMONY_JOBACTION_UNHOLD:
			        // insert into the queue of type 4
			        result = RQMInsertMultiJobs(RQMQueryHandle,queue_list,vectorJobIds,SPFieryQueue.QTYPE_PRINTED);
		                break;
		          default:
		                  result = -1; // unsupported feature
		                  break;
			} // end switch
		} catch (FieryServerException e)
			{
				int error_code = e.GetErrorCode();
			    result = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(error_code);
	        }
		// non-negative server results count as success
		if(result >= 0)
			result = 0;
	    return result;
	} // end performAction()
	
	public int duplicateJob(HarmonySessionHandle  SessionHandle, byte[] in_job_id, byte[] out_job_id, HarmonyNBTicket ticket)
	{
		// Duplicates one job into the queue that owns it and writes the new job's full ID into
		// out_job_id. The job is found in either list, but its queue is looked up only in the
		// server list, so a job absent there gives -50. out_job_id is written only when the server
		// returns 0 and exactly one prefix, and it must be at least as long as the full ID, or the
		// copy throws. Other server results are returned as they are, not turned into 0.
		int result = 0;
	
	    if (SessionHandle == null)
	    {
			return -12; /* invalid session handle */
	    }
	
	    if(out_job_id == null )
	    {
			return -1;
	    }
	
	    // get pointer to our session information
		SPRQMQuery RQMQueryHandle = (SPRQMQuery) SessionHandle.server_handle.RQMQueryHandle;
		BridgeSession session = BridgeSessionManager.findSession(RQMQueryHandle);
	    BridgeJobListManager job_list= session.getJobListManager();
		SPFieryJob fiery_job_info = getJobFromID(SessionHandle, in_job_id);
	
		if (fiery_job_info == null)
		{
			return -50; /* bad job id */
	     }
	
		int pqm_id = fiery_job_info.getPQMID();
	     int queue_num = getQueueIdFromJobId(pqm_id, job_list );
	     if (queue_num == -1)
	     {
	        return -50; /* bad job id */
	    }
	
	    String temp_jobID = String.valueOf( pqm_id );
		Vector prefix_list = new Vector();
		try {
			result = RQMQueryHandle.DupInsertJob(temp_jobID, String.valueOf(queue_num), prefix_list);
	
			if (prefix_list.size() == 1)
			{
				if (result == 0)
				{
				     String prefix = (String )prefix_list.firstElement();
				     if (prefix != null)
				     {
				         String temp_job_ = session.getFullJobID(prefix);
				         // The copy writes from index 0 and leaves any later bytes of out_job_id
				         // as they were, so a reused buffer keeps old bytes past the new ID.
				         System.arraycopy(temp_job_.getBytes(), 0,out_job_id, 0, temp_job_.length());
		             }
		        }
		     }
		} catch ( FieryServerException e) {
			int error_code = e.GetErrorCode();
		    result = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(error_code);
		}
	
	     return result;
	} // end duplicateJob()
	    
	public int relocateJobs(HarmonySessionHandle SessionHandle, byte[][] job_ids,
			byte[][][] new_job_ids_out, int[][] return_codes,
		    int[] num_jobs, byte[] targetServerName, byte[] targetServerAddress,
			byte[] targetServerPassword, HarmonyNBTicket ticket)
	{
	    // Moves or copies jobs to another server by archiving each one into a local temporary
	    // directory and unarchiving it on the target through a second connection. When
	    // new_job_ids_out is null, the source job is deleted after a successful unarchive;
	    // otherwise the new IDs are written there and the source stays. Each job's final status
	    // goes to return_codes[0][i], and the method returns the status of the last step
	    // performed.
	    int status = 0;
	    int relocate_onto_self = 0;
	
	    if( job_ids == null || return_codes == null || num_jobs == null
	            || targetServerName == null
	            || targetServerAddress == null || targetServerPassword == null)
	    {
			return -1; // invalid arg
	    }
	
	    // create a directory for the transfer
		File localJobDirectory = new File("JOBM_relocatedJobs");
	    if( !localJobDirectory.exists() && !localJobDirectory.mkdir() )
	       {
			/* error creating the directory */
			return -2;
	    }
		String local_path = localJobDirectory.getPath();

		// create destination harmony session
		HarmonySessionHandle destinationSessionHandle = new HarmonySessionHandle();
		HarmonyServerHandle destinationServerHandle = new HarmonyServerHandle();
		
		// convert String properties to byte arrays
		byte[] serverType = (new String("rqm")).getBytes();
	    
		// create the jobm connection
		HarmonyINIT init = new HarmonyINIT();
		// The target is reached through a fresh HarmonyINIT connection of server type "rqm". On
		// failure its status is returned after File.delete on the directory, which removes it only
		// while it is empty.
		status = init.connectToNonStandardServer(targetServerName,
                               targetServerAddress,
                               targetServerPassword,
                               serverType,
                               -1,
                               0,
					-1,
                               destinationServerHandle,
                               ticket);
       if(status != 0)
      {
			// bad connection info
			localJobDirectory.delete();
			return status;
	}

	return_codes[0] = new int[num_jobs[0]];

		// without an output array the relocated source jobs get deleted
		if (new_job_ids_out == null)
		{
			// In this mode, new_job_ids_out is replaced by a local array the caller never sees,
			// and the loop deletes the source job instead of recording the new ID.
			relocate_onto_self = 1;
			new_job_ids_out = new byte[1][][];
		}

    new_job_ids_out[0] = new byte[num_jobs[0]][];

	HarmonyJOBM jobm_destination = new HarmonyJOBM();
	System.out.println("opensession: ");
	// The destination session is driven through HarmonyJOBM rather than this class; if its
	// openSession fails, the per-job loop is skipped.
	status = jobm_destination.openSession(destinationServerHandle,destinationSessionHandle,ticket);
    if( status == 0 )
    {
	    for( int i = 0; i < num_jobs[0]; ++i )
	      {
	        byte[][] ret = new byte[1][];
			// transfer -- archive the job then download it into the new server
	        System.out.println("Calling archvieJobEx... ");
	        // Archives locally with punched and duplex set and createTicket false, so
	        // archiveToLocal writes the page files and the ticket file but does not call
	        // NewArchiveJob on the source server. ret[0] receives the name of the EFI directory
	        // created under local_path.
	        if ((status = archiveJobEx(SessionHandle,
	                                job_ids[i],
	                                true,     // punched
	                                true,     // duplex
	                                true,     // archive locally
	                                local_path.getBytes(),// archive path
	                                ret,
	                                false,
	                                ticket)) == 0)
	        {
	           // This rebuilds the directory path that createLocalDirectory made after
	           // archiveToLocal appended '/' to local_path.
	           String archive_path_temp = local_path + "/" + new String(ret[0]);
			   System.out.println("archive_path: " + archive_path_temp);

			   byte[][] unarchive_job_id = new byte[1][];
				// archived successfully into local temp location
				// download to the other site
			   System.out.println("Calling unarchiveFromPath");
	status = jobm_destination.unarchiveFromPath(destinationSessionHandle, true,
	                                    archive_path_temp.getBytes(),
	                                    unarchive_job_id,ticket);
	if( relocate_onto_self == 1 && status == 0)
	           {
				// The source job is deleted through performAction with a one-row copy of its ID,
				// which performAction trims before the lookup.
				byte[][] job_to_delete = new byte[1][job_ids[i].length];
				System.arraycopy(job_ids[i], 0, job_to_delete[0], 0, job_ids[i].length);
				System.out.println("performAction ...");
				status = performAction(SessionHandle, job_to_delete,1,HarmonyJobAction.HARMONY_JOBACTION_DELETE,ticket);
	           }
	           else if( unarchive_job_id[0] != null )
	           {
				new_job_ids_out[0][i] = new byte[unarchive_job_id[0].length];
				System.arraycopy(unarchive_job_id[0], 0, new_job_ids_out[0][i], 0, unarchive_job_id[0].length);
	           }
	       }
	
	          // A failure for one job is recorded and the loop continues with the next, so
	          // return_codes holds one status per job once the loop has run.
	          return_codes[0][i] = status;
	          }
    }

     // Closing, disconnecting and removing the directory run whether or not the jobs succeeded,
     // and their results do not change the returned status.
     jobm_destination.closeSession(destinationSessionHandle,ticket);

		// disconnect from this server
		init.disconnectFromServer(destinationServerHandle,ticket);

		// delete the temporary archive dir
		deleteDirectory(localJobDirectory);
	
		return status;
	} // end relocateJobs()
	
	private static void deleteDirectory(File dir)
	{
		// Deletes depth-first. listFiles returns null for a plain file, so such a file is deleted
		// directly, and each directory's children are removed before the directory itself, as
		// File.delete requires.
		File[] children = dir.listFiles();
		if (children != null)
		{
			for (int i = 0; i < children.length; i++)
			{
				deleteDirectory(children[i]);
			}
		}
		dir.delete();
	}
	
	public int lockJobList(HarmonySessionHandle SessionHandle, HarmonyNBTicket ticket)
	{
		// Locks the session's job list manager; unlockJobList makes the matching call. Both return
		// -12 only for a null handle.
		int result = 0;
	
		if (SessionHandle == null)
		{
			return -12;
		}
	
		BridgeSession session = BridgeSessionManager.findSession((SPRQMQuery) SessionHandle.server_handle.RQMQueryHandle);
		session.lockJobListManager();
		return result;
	}
	
	public int unlockJobList(HarmonySessionHandle SessionHandle, HarmonyNBTicket ticket)
	{
		int result = 0;
	
		if (SessionHandle == null)
		{
			return -12;
		}
	
		BridgeSession session = BridgeSessionManager.findSession((SPRQMQuery) SessionHandle.server_handle.RQMQueryHandle);
		session.unlockJobListManager();
		
		return result;
	}
	
	public int getRemoteArchiveList( HarmonySessionHandle SessionHandle, byte[] archiveDir,
	       byte[][][] archiveNames, long[][] archiveDates, byte[][][] archiveDirs,
		   int[] nbrOfFiles, HarmonyNBTicket ticket )
	{
		// Lists archives stored on server media for the directory archiveDir. Returns -1 for any
		// null argument, -12 when no session exists, -100 when the document does not report media
		// server support, and -5 when the path lies on no known system drive. An empty listing,
		// GetFieryJobs returning -1, gives 0 without setting the outputs, so nbrOfFiles[0] keeps
		// its previous value.
		int  result = 0;
	
		// initialize output
		if( archiveDir == null || SessionHandle == null || archiveNames == null
			   	|| archiveDates == null || archiveDirs == null || nbrOfFiles == null )
		  return -1;
	
		SPRQMQuery RQMQueryHandle = (SPRQMQuery) SessionHandle.server_handle.RQMQueryHandle;
		BridgeSession session = BridgeSessionManager.findSession(RQMQueryHandle);
		if (session == null)
		{
	        return -12;
		}
	
		if (session.getBridgeDocument().mediaServerSupported())
		{
			String[] beforeFixPath = new String[1];
			String[] dir = new String[1];
			// For example, "harddisk\jobs" becomes "/harddisk/jobs/". With a system drive named
			// harddisk, the drive id is found, dir[0] is "/jobs/", and driveName below becomes
			// "/harddisk".
			String archiveDirStr1 = fixPath(new String(archiveDir));
			int driveID = getDriveIdFromSession(archiveDirStr1,dir, beforeFixPath,session);
			if (driveID > -1) {
				String driveName = archiveDirStr1.substring(0, archiveDirStr1.lastIndexOf(dir[0]));
	
				try {
					String fileList[] = new String[1];
					System.out.println("driveName: " + driveName + "\tdir[0]: " + dir[0]);
					int ret = RQMQueryHandle.GetFieryJobs(String.valueOf(driveID), dir[0], fileList);
	
					if (ret == 0) {
						Vector fileIDS = new Vector();
						Vector timeStamps = new Vector();
						Vector archiveFileNames = new Vector();
						// The listing is tab-separated triples of file id, timestamp and file
						// name, and each name is prefixed with driveName to form the archive
						// directory. Timestamps are used as the server returns them, whereas
						// getLocalArchiveList divides file times by 1000.
						StringTokenizer t = new StringTokenizer(fileList[0], "\t");
	
						while (t.hasMoreTokens()) {
							fileIDS.addElement(t.nextToken());
							timeStamps.addElement(t.nextToken());
							String tempFileStr = t.nextToken();
							archiveFileNames.addElement(driveName+tempFileStr);
						}
	
						nbrOfFiles[0] = fileIDS.size();
	
						/* allocate space for data */
						archiveNames[0] = new byte[nbrOfFiles[0]][];
						archiveDates[0] = new long[nbrOfFiles[0]];
						archiveDirs[0] = new byte[nbrOfFiles[0]][];
	
						for (int j = 0; j < nbrOfFiles[0]; ++j) {
							archiveNames[0][j] = ((String)fileIDS.elementAt(j)).getBytes();
							archiveDates[0][j] = Long.parseLong((String)timeStamps.elementAt(j));
							archiveDirs[0][j] = ((String)archiveFileNames.elementAt(j)).getBytes();
						}
					}
					else if (ret == -1) {
						// no files
						result = 0;
					}
					else
						result = ret;
	
				} catch (FieryServerException e) {
	                      int error_code = e.GetErrorCode();
	                      result = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(error_code);
				}
			}
			else {
				result = -5;
			}
		}
		else {
	        result = -100;
		}
	
		return result;
	} // end getRemoteArchiveList()
	
	public int getLocalArchiveList( HarmonyServerHandle server_handle,
	       byte[] archiveDir, byte[][][] archiveNames, long[][] archiveDates, 
		   byte[][][] archiveDirs, int[] nbrOfFiles, HarmonyNBTicket ticket  )
	{
		// Lists archives that archiveToLocal wrote to a local directory: each subdirectory whose
		// name starts with "EFI" and contains a 00000000.004 ticket file gives one entry. The name
		// is the ticket's first line, which writeJobTicket fills with the job title; the date is
		// the ticket's modification time, and the dir entry is the ticket file's path. Returns -51
		// when archiveDir does not exist, -2 when it cannot be read, and -12 when the server
		// handle has no session, although the listing itself uses only the file system.
		int  result = 0;
	
		// initialize output
		if( archiveDir == null || server_handle == null || archiveNames == null
	            || archiveDates == null || archiveDirs == null || nbrOfFiles == null )
		  return -1;
	
		SPRQMQuery RQMQueryHandle = (SPRQMQuery) server_handle.RQMQueryHandle;
		BridgeSession session = BridgeSessionManager.findSession(RQMQueryHandle);
		if (session == null)
		{
	        return -12; /* invalid session handle (lost session) */
	
		}
	
		Vector archive_names = new Vector();        // list of archive identifers
	    Vector archive_dates = new Vector();        // list of timestamps for each file
	    Vector archive_dirs = new Vector();         // list of the archive dirs for each
	
		// open up the dir
		File archiveDirFile = new File(new String(archiveDir).trim());
		String the_path = ""; // full pathname for subdirectory
	
		if( !archiveDirFile.exists() )
		{
			return -51;
		}
	    if( !archiveDirFile.canRead() )
	    {
			return -2;
	    }
		String entries[] = archiveDirFile.list();    // returned a list of the directories in archiveDir
	
		for(int i = 0; i < entries.length;i++)
	    {
		    FileReader titleFile;  // used to read files within a directory
			String name = entries[i];
		    // only deal with EFI* directories
			if( name.startsWith("EFI") )
			{
				String archiveDirStr = archiveDirFile.getPath();
	                    	    // The separator is added only when missing, so "/data/arch" and
	                    	    // "/data/arch/" give the same ticket path.
	                    	    if( archiveDirStr.endsWith("/") == false )
		                { archiveDirStr = archiveDirStr + "/"; }
	
				the_path = archiveDirStr + name + "/" + "00000000.004";
	
				// make sure it exists
			try {
				// Any exception while checking or reading this ticket is caught below and drops
				// just this entry.
				File check = new File(the_path);
			    if ( check.exists())
				{
					BufferedReader reader;
					titleFile = new FileReader(the_path);
					reader = new BufferedReader(titleFile);
					String title;
					try {
						title = reader.readLine();
					} finally {
						reader.close();
					}
					archive_names.addElement(title);
					archive_dates.addElement(new Long(check.lastModified()));
					archive_dirs.addElement(the_path);
				}
			} catch ( Throwable e )	{	}
			} // end if
		}// end for i
		// set up output
		nbrOfFiles[0] = archive_names.size();
		// allocate space for data
		archiveNames[0] = new byte[archive_names.size()][];
		archiveDates[0] = new long[archive_names.size()];
		archiveDirs[0] = new byte[nbrOfFiles[0]][];
	
		for (int j = 0; j<nbrOfFiles[0]; j++)
	    {
			archiveNames[0][j] = ((String)archive_names.elementAt(j)).getBytes();
			archiveDates[0][j] = ((Long)archive_dates.elementAt(j)).longValue()/1000; // seconds
			archiveDirs[0][j] = ((String)archive_dirs.elementAt(j)).getBytes();
	    }
	
	    return result;
	} // end getLocalArchiveList()
	    
	private SPFieryJob getSPFieryJob(HarmonySessionHandle session_handle, byte[] job_id)
	{
		// Finds a job by full ID in the server list only, ignoring case and the given ID's
		// surrounding spaces; getJobFromID instead compares exactly and also searches the local
		// list. Returns null when nothing matches.
		SPFieryJob fiery_job = null;
		boolean found = false;
	
	    // get job list manager
	    SPRQMQuery query_handle = (SPRQMQuery)session_handle.server_handle.RQMQueryHandle;
		BridgeSession session = BridgeSessionManager.findSession(query_handle);
		BridgeJobListManager job_manager = session.getJobListManager();
		// iterate through the vector returned from Fiery server
	    String id = new String(job_id).trim();
	
		Enumeration job_enum = job_manager.getAllJobs();
	    while( job_enum.hasMoreElements() && found == false )
	      {
			SPFieryJob temp_fiery_job = (SPFieryJob)job_enum.nextElement();
			String other_job_id = temp_fiery_job.GetFullJobID();
			if( other_job_id.equalsIgnoreCase(id) )
	         {
				fiery_job = temp_fiery_job;
				found = true;
	         }
		}
	      return fiery_job;
	    }
	
	/**
	 * The identifier is "EFI" plus hex digits from the current time in seconds, stepped past
	 * existing directories. OR-ing 0x80000 and
	 * masking with 0xfffff keeps the low 20 bits with the top one set, so the value lies in
	 * 0x80000..0xfffff and always gives five lowercase hex digits. For example 0x65A1B2C3 gives
	 * 0x9B2C3, which becomes "EFI9b2c3".
	 */
	private String createLocalDirectory(String archive_path, byte[][] archive_identifier)
	{
		String archive_path_created;
	
	    long temp_identifier = System.currentTimeMillis()/1000;
	    temp_identifier = temp_identifier | 0x80000; // make sure it is six digits
	    temp_identifier = temp_identifier & 0xfffff;
	    // The search wraps within the same range: from 0xfffff, the next candidate is (0x100000 &
	    // 0xfffff) | 0x80000, which is 0x80000. archive_path must end with a separator, because
	    // the name is appended directly.
	    while( new File(archive_path + "EFI" + Long.toHexString(temp_identifier)).exists() )
	    {
	        temp_identifier = ((temp_identifier + 1) & 0xfffff) | 0x80000;
	    }
	
		String identifier_s = "EFI";
	    identifier_s = identifier_s + Long.toHexString(temp_identifier);
	
		// set up the archive identifier
	    archive_identifier[0] = identifier_s.getBytes();
	
		// create the subdirectory
	    archive_path_created = new String(archive_path + identifier_s);
		File local_dir = new File(archive_path_created);
	    local_dir.mkdir();
	
		return archive_path_created;
	}
	private int writeJobTicket(HarmonySessionHandle SessionHandle, byte[] job_id, String local_dir)
	{
		// Writes the ticket file into the archive directory as five newline-terminated lines:
		// title, user name, note 1, note 2 and instructions. A null field is written as the text
		// "null" through string concatenation. Returns -1 when the job is not in the server list
		// and -5 when writing fails.
		int result = 0;
	
		FileOutputStream fw;
	
		SPFieryJob fiery_job = getSPFieryJob(SessionHandle, job_id);
		if( fiery_job == null )
		  return -1;
	
		String filename = local_dir + "/" + "00000000.004";
	    try
		{
			fw = new FileOutputStream(filename);
	
			// output the name and notes info to a file
		fw.write(( new String( fiery_job.GetJobTitle() + "\n") ).getBytes());
			fw.write(( new String( fiery_job.GetUserName() + "\n" )).getBytes());
			fw.write(( new String( fiery_job.getNote1 () + "\n" )).getBytes());
			fw.write(( new String( fiery_job.getNote2 () + "\n" )).getBytes());
			fw.write(( new String( fiery_job.getInstruct () + "\n" )).getBytes());
			fw.close();
	
	    } catch( java.io.IOException e )
	    {
			// couldn't write to file
			result = -5;
	    }
	    return result;
	}
	    
	private int archiveToLocal(HarmonySessionHandle SessionHandle, boolean punched, boolean duplex,
		byte[][] archive_identifier, String archive_path,byte[] job_id, boolean new_archive_job)
			throws FieryServerException
	{
		// Fetches a job's ripped files from the server into a new EFI directory under
		// archive_path, then writes the ticket file and, when new_archive_job is set, registers
		// the archive with NewArchiveJob. PrepareArchive fills file_ids with an Integer first,
		// then one "sheet page server_path" string per file. Each file is fetched in turn, and the
		// first failure stops the loop. Returns -104 for local jobs, -51 when archive_path does
		// not exist, and -2 when a download raises IOException.
		int result = 0;
		String id;
	
		SPRQMQuery query = (SPRQMQuery)SessionHandle.server_handle.RQMQueryHandle;
		Vector file_ids = new Vector();
	
		// get the job id for the rqm job
		SPFieryJob temp_job = getJobFromID(SessionHandle, job_id);
	
		int pqm_id = temp_job.getPQMID();
		if( pqm_id == PQM_STAR )
		  return -104; // cannot do the action on an unspooled job
	
	    id = String.valueOf(pqm_id);
	
		// try to open the archive directory
		archive_path = archive_path.trim();
		File archive_file = new File(archive_path);
		if( !archive_file.exists() )
		{
			return -51;
		}
		String archivePathStr = archive_file.getPath();
		// A trailing '/' is added because createLocalDirectory appends the EFI name directly to
		// this string.
		if( archivePathStr.endsWith("/") == false )
	        { archivePathStr = archivePathStr + "/"; }
	
		boolean archive_job_created = false;
	    if( result == 0 )
	    {
			// call to rip server to get the ripped files
			result = query.PrepareArchive(id,punched,duplex,file_ids);
	
	    }
	
	    if( result == 0 )
	    {
			if( archivePathStr.equals(".") )
			{
				archivePathStr = System.getProperty("user.dir");
			}
			// create the subdirectory
			archivePathStr = createLocalDirectory(archivePathStr,archive_identifier);
			Integer intEle = (Integer)file_ids.firstElement();
			
			// Index 0 holds the Integer, so the file entries start at index 1.
			for (int i = 1; i < file_ids.size() && result == 0; i++)
			{
				// now request each file
				String temp = (String)file_ids.elementAt(i);
				System.out.println("temp: " + temp);
				StringTokenizer tokens = new StringTokenizer(temp, " ");
				String sheet = (String)tokens.nextElement();
				String page = (String)tokens.nextElement();
				String server_path = (String)tokens.nextElement();
				String local_path = archivePathStr;
	
				// sample 00000002.004
				// Format the name
	                	NumberFormat form = NumberFormat.getInstance();
	                   	form.setGroupingUsed(false); //disable the thousand grouping segregation
				form.setMinimumIntegerDigits(8);
				String zero_pad;
				// The local name is the page padded to eight digits, a dot, then the sheet padded
				// to three, so the entry "2 5 /path" becomes 00000005.002. unarchiveFromPath reads
				// the two numbers back and sends them as "2 5", the order PrepareArchive gave.
				zero_pad = local_path + "/" + form.format(Integer.parseInt(page,10));
				form.setMinimumIntegerDigits(3);
				zero_pad = zero_pad + "." + form.format(Integer.parseInt(sheet,10));
				// now build the filename for use in GetThisFile
				try {
					result = query.GetThisFile(server_path,zero_pad);
				} catch ( IOException e ) {
					System.out.println("IOException: archiveToLocal" + zero_pad);
					result = -2;
				}
			} // end for i < file_ids.size() && result == 0
	
			// create the job ticket file
			if( result == 0 )
	        {
				// The ticket is written only after every file that PrepareArchive listed has been
				// fetched, so a directory with a ticket holds all of them.
				result = writeJobTicket(SessionHandle, job_id, archivePathStr);
			}
	        if( result == 0 )
	        {
				archive_job_created = true;
			}
	        // archiveJob passes true for this flag and relocateJobs passes false, so only a
	        // relocation skips NewArchiveJob.
	        if( archive_job_created && new_archive_job )
			{
	               result = query.NewArchiveJob(id.getBytes(),archivePathStr);
	        }
	     } // if( result == 0 ) sent prepareArchive
	
	return result;
	} // end archiveToLocal()
	
	public int archiveJob(HarmonySessionHandle SessionHandle, byte[] job_id, boolean punched, boolean duplex,
	          boolean local_archive, byte[] archive_path, byte[][] archive_identifier, HarmonyNBTicket ticket)
	{
		// Same as archiveJobEx with createTicket true; that flag reaches archiveToLocal as
		// new_archive_job, so a local archive is also registered on the server with NewArchiveJob.
		int result = 0;
	    result = archiveJobEx(SessionHandle,
	        job_id,
	        punched,
	        duplex,
	        local_archive,
	        archive_path,
	        archive_identifier,
	        true,  // createTicket
	        ticket);
	    return result;
	} // archiveJob()
	    
	public int unarchiveJob(HarmonySessionHandle SessionHandle, byte[] archive_id,
			byte[][] job_id, HarmonyNBTicket ticket)
	{
		// Restores an archived job named by archive_id, which is looked up as a job ID in the
		// server and local lists. A job archived to the client is uploaded by unarchiveFromPath
		// from its recorded path. Otherwise, a path starting with "/archive" runs performAction
		// action 7 on the job, and any other path goes to UnArchiveToFiery when media server
		// support is reported, else -100. Local PQM_STAR jobs give -104, and a null path gives
		// -100.
		int result = 0;
	
		if (SessionHandle == null || archive_id == null || job_id == null)
		{
	    return -1; // invalid parameter
		}
	
		// archived on client
		// internal archive
		// archive to external media
	
		if (SessionHandle.server_handle == null)
		{
			return -1; 
		}
	
		SPRQMQuery query = (SPRQMQuery)SessionHandle.server_handle.RQMQueryHandle;
	    BridgeSession session = BridgeSessionManager.findSession(query);
		boolean archive_to_client = false;
		String path = "";
		SPFieryJob temp_job = getJobFromID(SessionHandle, archive_id);
	
		if (temp_job == null)
		{
			return -50; // bad job id
		}
	
		int pqm_id = temp_job.getPQMID();
		if( pqm_id == PQM_STAR )
	        return -104; // cannot do the action on an unspooled job
	
		if( result == 0 )
		{
			archive_to_client = temp_job.getArchiveToClient();
			path = temp_job.getArchivePath();
	
			// if archived on client, just use the invoke the unarchive.
			if( archive_to_client )
			{
				result = unarchiveFromPath(SessionHandle, archive_to_client, path.getBytes(),job_id, ticket);
			}
			else {
				if( path != null )
				{
					// internal archive: insert the job into the queue of type 1
					if( path.startsWith("/archive"))
					{
					     // Here any path starting with "/archive" counts, while archiveJobEx,
					     // through IsServerInternal, accepts only "/archive" itself, ignoring
					     // case.
					     byte[][] job_ids = new byte[1][];
						job_ids[0] = archive_id;
						System.out.println("Archive job to internale: jobId: "+pqm_id);
						result = performAction(SessionHandle, job_ids, 1, 7, ticket);
					} else if(session.getBridgeDocument().mediaServerSupported()) {
			        	String jobID = String.valueOf(temp_job.getPQMID());
			    	    String scriptNum = String.valueOf(temp_job.getScript());
			    	    String internaldrv = "2";
			    	    try {
			    	        // Any exception from UnArchiveToFiery is caught and discarded, and
			    	        // result then stays 0.
			    	        result = query.UnArchiveToFiery(jobID, internaldrv, scriptNum);
			    	    } catch (Exception e) {}	
						} else {
						result = -100;	//unsupported
					}
				} else {
					result = -100;
				}
			}
		}
	
	    return result;
	}// end unarchiveJob()
	    
	public int unarchiveFromPath(HarmonySessionHandle aSessionHandle, boolean archive_to_client,
			byte[] archive_path, byte[][] job_id, HarmonyNBTicket ticket)
	{
	      // Restores a job from an archive, either by uploading a local archive directory
	      // (archive_to_client) or by importing from server media. For an upload, the directory
	      // must contain the 00000000.004 ticket unless a file named by the path plus ".tmp"
	      // exists. PrepareUnarchive then supplies the new job's PQM id, and its full ID is
	      // written to job_id[0] before any file is sent. Returns -1 for null arguments or a
	      // missing ticket, -51 for a media path on no known drive, -100 without media support,
	      // and -5 on IOException.
	      int  result = 0;
	
	      if (aSessionHandle == null)
		  { return -1; }
	
	      if (aSessionHandle.server_handle == null )
	      { return -1; /* invalid session handle */ }
	
	      if (archive_path == null || job_id == null)
		    return -1;
	
		SPRQMQuery server_handle = (SPRQMQuery) aSessionHandle.server_handle.RQMQueryHandle;
		BridgeSession session = BridgeSessionManager.findSession(server_handle);
		String my_archive_path;
	
		my_archive_path = new String(archive_path);
		my_archive_path = my_archive_path.trim();
	
	      try
		  {
			    if (archive_to_client)
		        {
		            String tmpPath = my_archive_path + ".tmp";
		            File file = new File(tmpPath);
		            // without a .tmp file the archive directory itself is uploaded
		            boolean replynow = true;
		            if (!file.exists())
		            {
		            	if (!(new File(my_archive_path + "/"+"00000000.004")).exists())
		            	{
		            		System.out.println("/00000000.004 does not exist");
		            		return -1;
		            	}
		            	replynow = false;
		            }
	
			Vector fileIDs = new Vector();
			result = server_handle.PrepareUnarchive(fileIDs);
			if( result != 0)
			  {  return result; }
	                String jobID_str = (String)fileIDs.elementAt(0);
					// After trimming, the id is checked with Integer.parseInt; a
					// NumberFormatException from that check is not caught by this method and
					// reaches the caller.
					jobID_str = jobID_str.trim();
			// the server must return a numeric job id
			Integer.parseInt(jobID_str);
	
			// copy the full ID into job_id
				job_id[0] = session.getFullJobID(jobID_str).getBytes();
	
			        // Uploads every non-empty regular file of the directory, the ticket file
			        // included, then creates the job with NewUnArchiveJob and returns its result.
			        // Each uploaded file must be named digits, a dot, then digits, as
			        // archiveToLocal writes them, or the parsing below throws.
			        if (!replynow)
	                    {
	                         // job file -- make sure there is at least something in it
	                         File file1 = new File(my_archive_path);
		    	    if (!file1.exists())
	                           return -1;
	
		    	    String[] list = file1.list();
	                         File[] files = new File[list.length];
	
				for(int ii = 0; ii < list.length; ii++)
						{
					String name = list[ii];
					String temppath = file1.getPath()+"/"+name;
								files[ii] = new File(temppath);
	                         }
	
		            for(int i = 0; i < files.length; i++)
						{
							if(files[i].isFile())
		                        {
	                           			// as a corner case 0 byte files will result in no output
							if(files[i].length() <= 0)
	                              		continue;
	
							// convert file from path to sheet page
	                            			String filename = files[i].getName();
	                            			int sheet_pos = filename.indexOf(".");
	                            			int sheet = Integer.parseInt(filename.substring(0,sheet_pos),10);
	                            			int page = Integer.parseInt(filename.substring(sheet_pos+1),10);
	
	
		    			// The destination text is "jobid page sheet" with page and sheet as parsed
		    			// here, so file 00000005.002 of job 17 gives "17 2 5".
		    			server_handle.PutArchiveFile(files[i].getCanonicalPath(),jobID_str + " " + page + " " + sheet, null);
							}
						} // end for(i=0;i<files.length;i++)
	
	                  String pathtowrite = jobID_str + " 2 0";
			System.out.println("Calling NewUnArchiveJob: " + pathtowrite);
			result = server_handle.NewUnArchiveJob(pathtowrite);
	               System.out.println("return_value: " + result);
		              	return result;
			}
			result = -1;
		        } // end if archive_to_client
		        else if(session.getBridgeDocument().mediaServerSupported())
				{
				    String[] beforeFixPath = new String[1];
				    String[] dir = new String[1];
				    // The media path goes through fixPath and getDriveIdFromSession, as in
				    // getRemoteArchiveList, and ImportJobs gets the drive id and the directory
				    // part.
				    int driveID = getDriveIdFromSession(
					    fixPath(new String(archive_path)),
					    dir,
					    beforeFixPath,
						session);
				    if (driveID > -1) {
						result = server_handle.ImportJobs( String.valueOf(driveID), dir[0]);
					} else {
						result = -51;
					}
				} else {
					result = -100;	// unsupported
				}
		  } catch (FieryServerException e)
		  {
			int error_code = e.GetErrorCode();
			result = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(error_code);
		  } catch (IOException e)
		  {
			result = -5;
		  }
	
		return result;
	} // end unarchiveFromPath()
	
	public int getNumPages(HarmonySessionHandle SessionHandle, byte[] job_id, int[] num_pages, HarmonyNBTicket ticket)
	{
	    // Returns the cached page count when the job has one, that is, when it is not -1.
	    // Otherwise it asks for preview headers page by page from 1 for as long as the server
	    // answers 1, and steps back one on the first other answer or on a FieryServerException.
	    // For example, answers 1, 1, 1, 0 for pages 1 to 4 give 3, while a failure on page 1 gives
	    // 0, reported as -1. The probed count is not stored on the job, so an uncached job is
	    // probed again on each call. Local PQM_STAR jobs give -50.
	    int result = 0;
	    int tempValue = 0;
	    int tempNumPage = 1;
	
	    if (SessionHandle == null)
	    {
			return -12; /* invalid session handle */
	    }
	    if (num_pages == null || job_id == null)
	    {
			return -1; /* invalid param */
	    }
	
		// get pointer to queue information
		SPRQMQuery queryHandle = (SPRQMQuery)SessionHandle.server_handle.RQMQueryHandle;
	    SPFieryJob temp_job = getJobFromID(SessionHandle, job_id);
	
	    if (temp_job == null || temp_job.getPQMID() == PQM_STAR)
	    {
		    return -50; /* bad job id */
		}
	
		String temp_val = String.valueOf(temp_job.getPQMID());
	
	    // If it's already cached, use the number of pages in the job
		if (temp_job.GetNumOfPages() != -1)
		{
			tempNumPage = temp_job.GetNumOfPages();
	    }
		else
		{
			do
	    {
				//	 Request the page and increment the count.
				//	 If successful, then go to the next page.
				//	 Otherwise, we've found the # of pages.
				Integer int2Str = new Integer(tempNumPage);
				Vector result_vector = new Vector();
				try
				{
					tempValue = queryHandle.GetJobPreviewHeader(temp_val, int2Str.toString(), result_vector);
					if (tempValue == 1)
					{
						tempNumPage++;
					} else {
						// move back to the last page found
						tempNumPage--;
					}
				}
				catch (FieryServerException e)
				{
					System.out.println("Error preview page" + tempNumPage);
					// stop probing and keep the last page found
					tempValue = 0;
					tempNumPage--;
				}
			} while (tempValue == 1);
		}
	
		// in case number of pages is ever zero
	    if( tempNumPage == 0 ) { num_pages[0] = -1; }
		else { num_pages[0] = tempNumPage; }
	
	
	    return result;
	} // end getNumPages()
	
	private void swapThumbnailData(byte[] data)
	{
		// Swaps the first and third byte of each complete three-byte group in place; one or two
		// leftover bytes at the end stay as they are. For example, a 7-byte array has its groups
		// at 0 and 3 swapped and byte 6 untouched.
		int data_size = data.length;
		int i = 0;
		byte temp = 0;
	
		// swap each BGR pixel (3 byte pixel ie. (b1g1r1) -> (r1g1b1)
		while (i+2 < data_size)
	    {
			temp = data[i]; // mark the blue
			data[i] = data[i+2]; // shift red
			data[i + 2] = temp; // red turns blue
			i += 3; // next pixel
		}
	}
	
	private boolean ValidPreviewSize(int size)
	{
	        // Accepts sizes 0, 1 and 2; getPreviewFilename asks for a preview header for size 0
	        // and a screen view for 1 or 2.
	        if (size != 0 &&
	                size != 2 &&
	                size != 1){
	                return false;
	        }
	        return true;
	}
	
	private boolean ValidPreviewFormat(int format)
	{
	                if (format == 1){
	                        return true;
	                }
	                return false;
	}
	
	public int getPreviewFilename(HarmonySessionHandle SessionHandle,
			byte[] job_id, int page,
		    int size, float position, int reserved1,
		    int reserved2, int profile,
			byte[] temp_file_path,
		         HarmonyNBTicket ticket)
	{
		// Validates the request, fetches the image header for one page, and stores a PPM-style
		// header text in the session's thumbnail cache under the name "preview" plus the page
		// number; that name is also copied into temp_file_path. Returns -39 when position is
		// outside 0 to 1, -11 for a profile other than 1 or a size outside 0 to 2, -50 for an
		// unknown job, -104 for PQM id -1, and -15 when the server does not answer 1.
		int result = 0;
		int pqmID = 0;
	
		if (SessionHandle == null)
		{
			return -12;
	    }
	
		if( position < 0.0 || position > 1.0 )
		        return -39;
	
		if (!ValidPreviewFormat(profile) ){
	            return -11; 	// BAD PARAM
			}
		if (!ValidPreviewSize(size) ){
	                return  -11;	// BAD PARAM
		}
		// get pointer to queue information
	
		SPRQMQuery queryHandle = (SPRQMQuery)SessionHandle.server_handle.RQMQueryHandle;
		BridgeSession session = BridgeSessionManager.findSession(queryHandle);
	    SPFieryJob temp_job = getJobFromID(SessionHandle,
						  job_id);
	
	    if (temp_job == null)
	    {
	       return -50; /* bad job id */
	    }
	
	    pqmID = temp_job.getPQMID();
	    // -1 is the PQM id that local jobs carry (PQM_STAR), written here as a literal.
	    if( pqmID == -1 )
	    {
	        return -104; // cannot do the action on an unspooled job
	    }
	
	    String temp_val = String.valueOf( pqmID );
	
		// get model information
		BridgeDocument clientModel = session.getBridgeDocument();
	
	    if(  (size == 0) ||
	         (size == 1) ||
	         (size == 2) ){
	                Vector imageData = new Vector();
	                SP_Rnm_ImageHeader beginJobPrevInfo = new SP_Rnm_ImageHeader();
	                try {
	                	int ret;
	                     // Size 0 asks for the preview header and sizes 1 and 2 for the screen
	                     // view; after either call, the first element of imageData is read as the
	                     // header string.
	                     if(size == 0){
			       ret = queryHandle.GetJobPreviewHeader(temp_val, String.valueOf(page), imageData);
	                     }else{
	                              ret = queryHandle.GetScreenView(temp_val, String.valueOf(page), imageData);
	                     }
	
	                     if(ret == 1 ){
				result = 0;
				String tempImageString = (String)imageData.firstElement();
				
				// The header string is decoded with the document's rotation flag, and the decoded
				// margins, media size, coding and rotation become the comment lines of the text
				// built below.
				BridgeThumbnail.RetrieveImageHeader(0, tempImageString.getBytes(), beginJobPrevInfo, clientModel.getRotationFlag());
				// build the PPM header
				String abovei = "P6\n";
				                abovei = abovei + "#marginX=" + beginJobPrevInfo.getMarginX () + "\n";
				                abovei = abovei + "#marginY=" + beginJobPrevInfo.getMarginY () + "\n";
				                abovei = abovei + "#mediaWidth=" + beginJobPrevInfo.getMediaWidth () + "\n";
				                abovei = abovei + "#mediaHeight=" + beginJobPrevInfo.getMediaHeight () + "\n";
				                abovei = abovei + "#coding=" + beginJobPrevInfo.getCoding () + "\n";
				                abovei = abovei + "#rotation=" + beginJobPrevInfo.getRotation () + "\n";
				                abovei = abovei + "#rotate=" + beginJobPrevInfo.getRotate () + "\n";   
				abovei = abovei + "#numRefering=1\n";
	
	                                int imageWidth = beginJobPrevInfo.getCX ();        // Width of the image
	                                int imageHeight = beginJobPrevInfo.getCY ();        // Height of the image
	
					// "P6", the "width height" line and "255" follow the binary PPM header layout,
					// with the comment lines between the magic and the size. Only this header text
					// is stored; no pixel bytes are appended here.
					String bitmapData = abovei + imageWidth + " " + imageHeight + "\n";
					bitmapData = bitmapData + "255\n";
	
	        // our other cache params
	        String filename = "preview" + page;
	        
	        session.setThumbnailData( bitmapData.getBytes(),
	                                               filename,
	                                               size,
												   temp_val);
	
	                // temp_file_path must hold at least the length of the name, for example 8
	                // bytes for "preview3".
	                System.arraycopy(filename.getBytes(), 0, temp_file_path, 0, filename.length());
				} else {
					result = -15;
				} // end getImageData == 1
	                 } catch (FieryServerException e) {
	                 	int error_code = e.GetErrorCode();
	                 	result = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(error_code);
	                 }
	     }else{
	               result = -104;
	     }
	
	    return result;
	  } // end getPreviewFilename()
	
	public int getSourceFilename(HarmonySessionHandle SessionHandle, byte[] job_id, int pdl_index, byte[] temp_file_path, HarmonyNBTicket ticket)
	{
		// Finds a spooled source file of the job on the server and returns its name under "/map/".
		// It tries source letters from srcLPD down to srcUnknown, building each candidate with
		// Local_PQMConstructFileName in the job's lpq spool directory, and takes the first whose
		// length on the server is above 0; -5 means none was found. For queue 3, job 42, pdl_index
		// 0 and LPD, the candidate is /scsi0/spool/lpq3/30042000LQ.SPL and the result is
		// /map/30042000LQ.SPL.
		int result = 0;
		int pqmID = 0;
		
		// get pointer to session information
		SPRQMQuery queryHandle = (SPRQMQuery) SessionHandle.server_handle.RQMQueryHandle;
		SPFieryJob temp_job = getJobFromID(SessionHandle, job_id);
		
		if( temp_job == null )
		{
			return -50; // bad job id
		}
		pqmID = temp_job.getPQMID();
		if( pqmID == -1 )
		{
			return -104; // cannot do the action on an unspooled job
		}
			
		try
		{
			if( temp_job != null )
			{
				int owner_queue = temp_job.GetOwnerQueue().GetQueueID();
				//  return the first one found
				boolean found = false;
				for (int i = srcLPD; i >=0 && !found; --i)
				{
					char sourceChar = jmi_get_pqm_source_char(i);
					
					// The directory uses the queue number in decimal, while the file name uses it
					// in hex, so queue 10 gives lpq10/ with a name starting "a0042".
					String path_val1 = new String("/scsi0/spool/lpq") + owner_queue;
					path_val1 = path_val1 + "/";
	           		char splFile      = 'Q';
	           		String file_val1 = Local_PQMConstructFileName(path_val1,owner_queue,pqmID,pdl_index,
	                                                 sourceChar,splFile, PQM_SPL);
					// A FieryServerException from testFile ends the search and is mapped by the
					// catch below.
					if( testFile(queryHandle,file_val1) )
					{
						String fsp = "/map/";
						fsp += file_val1.substring(path_val1.length());
						System.arraycopy(fsp.getBytes(), 0,
                                             temp_file_path, 0,
                                             fsp.length());
						found = true;
					}
				}
				if( !found )
	         		{
					result = -5;
				}
			}
			else
			{
				result = -50; // bad job id
			}
		}
		catch (FieryServerException e)
	   	{
			int error_code = e.GetErrorCode();
			result = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(error_code);
	    	}
		
	    return result;
	} // end getSourceFilename()
	
	private boolean testFile(SPRQMQuery queryHandle, String path_val1) throws FieryServerException
	{
		// A file counts as present only when GetThisFileLength reports a size above 0, so an empty
		// spool file is treated as missing.
		boolean ret = false;
		int[] size = new int[1];
		
	    	queryHandle.GetThisFileLength(path_val1,size);
	    	if(size[0] > 0 )
	      	{
			ret = true;
	    	}
		return ret;
	}
	
	private String Local_PQMConstructFileName(String FilePath, int QueueNumber, int JobNum, int SubNum, char PDLChar, char FundChar, int Extension)
	{
		// Builds a spool file name from the queue number in hex, the job number padded to four
		// decimal digits, the sub number padded to three, the PDL letter and the second letter,
		// then an extension chosen by the negative Extension code. Negative queue, job or sub
		// numbers become '?' placeholders. Padding sets only a minimum, so job 12345 keeps all
		// five digits.
		String ret_str_buff = FilePath;
		
	 	NumberFormat form = NumberFormat.getInstance();
	    	form.setGroupingUsed(false); //disable the thousand grouping segregation
	    	
	 	if (QueueNumber >= 0)
		{
			ret_str_buff = ret_str_buff + Integer.toHexString(QueueNumber);
		}
	 	else if (QueueNumber == PQM_QMARK)
		      {
			ret_str_buff = ret_str_buff + '?';
		} else {
				System.out.println("Local_PQMConstructFileName: Given "+QueueNumber + " for QueueNumber");
	               ret_str_buff = ret_str_buff + '?';
		}
	      
		if (JobNum >= 0)
		{
	         form.setMinimumIntegerDigits(4);
				ret_str_buff = ret_str_buff + 	form.format(new Integer (JobNum).intValue());
		} else if (JobNum == PQM_QMARK)
		  {
			ret_str_buff = ret_str_buff + "????";
		} else {
				System.out.println("Local_PQMConstructFileName: Given "+JobNum +" for JobNum");
				ret_str_buff = ret_str_buff + "????";
		}
	
		 if (SubNum >= 0)
		{
	            form.setMinimumIntegerDigits(3);
				ret_str_buff = ret_str_buff +  form.format(new Integer (SubNum).intValue());
		}
	         else if (SubNum == PQM_QMARK)
	     	{
			  ret_str_buff = ret_str_buff + "???";
		} else {
				System.out.println("Local_PQMConstructFileName: Given "+SubNum +" SubNum");
				ret_str_buff = ret_str_buff + "???";
	          }
	
	 	ret_str_buff = ret_str_buff + PDLChar;
		ret_str_buff = ret_str_buff + FundChar;
		
		// A non-negative Extension only prints a message and leaves the name without an extension.
		if (Extension >= 0)
			System.out.println("Local_PQMConstructFileName: Given "+Extension +" for Extension" );
		 else
		      {
			switch (Extension)
			{
				case PQM_STAR :
					ret_str_buff = ret_str_buff + ".*";
					break;
		          	case PQM_QMARK :
					ret_str_buff = ret_str_buff + ".???";
		                        break;
		          	case PQM_SPL :
					ret_str_buff = ret_str_buff + ".SPL";
					break;
		          	case PQM_TMP :
					ret_str_buff = ret_str_buff + ".TMP";
					break;
		          	default :
					System.out.println("Local_PQMConstructFileName: Given "+Extension +" for Extension"  );
					ret_str_buff = ret_str_buff + ".???";
					break;
           			}
	        }
	
			return ret_str_buff;
	} // end Local_PQMConstructFileName()
	    
	private char jmi_get_pqm_source_char( int source )
	{
		// srcUnknown, and any value without a case, maps to 'U'.
		char ret_val = 'U';
		switch (source)
		{
	        	case srcCentronics :
				ret_val = 'C';
				break;
			case srcDiskReader :
				ret_val = 'D';
				break;
			case srcNovell :
				ret_val = 'N';
				break;
			case srcAppleTalk :
				ret_val = 'A';
				break;
			case srcLPD :
				ret_val = 'L';
				break;
		}
	
		return ret_val;
	} // end jmi_get_pqm_source_char()
	  
	public int deletePageRange(HarmonySessionHandle SessionHandle,
		byte[] job_id, int start_page_num, int end_page_num,
		HarmonyNBTicket ticket)
	{
	        // Deletes pages start_page_num to end_page_num with one EditJob script: the PQM id,
	        // one "D<page>" line per page from the last down to the first, then "E". For example,
	        // PQM id 42 with pages 2 to 4 gives "42\nD4\nD3\nD2\nE\n". Returns -38 when start
	        // exceeds end, -104 for PQM id -1, and -50 for an unknown job.
	        int result = 0;
	        if (SessionHandle == null)
	        {
	           return -12; /* invalid session handle */
	        }
	 	if (start_page_num > end_page_num )
		{
			return -38; // bad value
	    	}
	      	// get pointer to queue information
		SPRQMQuery queryHandle = (SPRQMQuery)SessionHandle.server_handle.RQMQueryHandle;
	     	SPFieryJob temp_job = getJobFromID(SessionHandle, job_id);
		int pqm_id, j;
	
		if (temp_job != null)
		{
	        	pqm_id = temp_job.getPQMID();
	        	if( pqm_id != -1 )
		{
				String edit_string = String.valueOf(pqm_id) + "\n";
			for( j = end_page_num; j >= start_page_num; --j )
	               {
					String temp_page = "D" + j + "\n";
				   edit_string += temp_page;
			}
			edit_string += "E" + "\n";
	               try
			{
			    result =  queryHandle.EditJob(edit_string);
	        	}
		   	catch (FieryServerException e)
			{
				int error_code = e.GetErrorCode();
				result = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(error_code);
		   	}
		} // end jobid != -1
		else
		      {
				result   = -104; // cannot do the action on an unspooled job
	        	}
		}
		else
		{
			result = -50; /* bad job id */
		}
	
		return result;
	} // end deletePageRange
	    
	    
	public int insertPageRange(HarmonySessionHandle SessionHandle,
	                                byte[] job_id, int start_page_num,
	                                int end_page_num, byte[] job_to_insert,
	                                int insertion_point,
	                                HarmonyNBTicket ticket)
	{
	    // Builds one EditJob script whose first line is the PQM id of job_to_insert. Then comes
	    // one "I<point>;<id>;<page>" line per page of job_id from start to end, with the insertion
	    // point rising by one per page, and finally "E". For example, job_id with PQM id 10,
	    // job_to_insert with PQM id 20, pages 1 to 2 and insertion point 5 give
	    // "20\nI5;10;1\nI6;10;2\nE\n". Returns -38 when start exceeds end and -50 when either job
	    // is not found.
	    int result = 0;
	
		if (SessionHandle == null)
		{
			return -12; /* invalid session handle */
		}
		if (start_page_num > end_page_num)
		{
			return -38; // bad value
		}
	
		// get pointer to queue information
		SPRQMQuery queryHandle = (SPRQMQuery)SessionHandle.server_handle.RQMQueryHandle;
		SPFieryJob temp_job = getJobFromID(SessionHandle, job_id);
	
		SPFieryJob temp_job2 = getJobFromID(SessionHandle, job_to_insert);
		int j;
	
		if ((temp_job != null) && (temp_job2 != null))
	    {
			if ((temp_job != null) && (temp_job2 != null))
	        {
				String id1 = String.valueOf(temp_job2.getPQMID());
				String id2 = String.valueOf(temp_job.getPQMID());
				String insert_top = id1 + "\n";
				String insert_here = "";
			        for( j = start_page_num; j <= end_page_num; ++j, ++ insertion_point )
			        {
					insert_here = "I" + insertion_point + ";";
					insert_top += insert_here + id2 + ";" + j + "\n";
				    }
				String temp_page = "E\n";
	        		insert_top += temp_page;
			try
			{
			    result =  queryHandle.EditJob(insert_top);
			} catch (FieryServerException e)
			{
				int error_code = e.GetErrorCode();
				result = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(error_code);
	            }
			} // end contents OK
	    	}
		else
	       	{
			result   = -50;   // bad jobid
	    	}
	
		return result;
	} // end insertPageRange()
	// ===============================================
	/* stubbed JOBM methods */
	// ===============================================
	
	    public void query_api_version(HarmonyServerHandle server_handle,
	            int[] client_major, int[] client_minor,
	            HarmonyNBTicket ticket)
	    { return; } // doesn't do anything yet
	
	
	
	protected boolean IsServerInternal(String path)
	{
		// True only for the exact path "/archive", ignoring case; archiveJobEx uses it to choose
		// ArchiveJob, whereas unarchiveJob accepts any path starting with "/archive".
		boolean retval = false;
	
	      if( path.equalsIgnoreCase("/archive") )
	      {
			retval = true;
	      }
	
		return retval;
	}
	
	    /**
	     * convert the path into a driveID and the rest of the string
	     *
	     * returns -1 if the path is bogus
	     * returns driveID for the given path
	     *
	     */
		protected int getDriveIdFromSession(String originalPath, String[] dir, 
	    	String[] beforeFixPath, BridgeSession session)
	    {
	        // Takes the first system drive, in list order, whose name is a prefix of the path with
	        // or without a leading '/'; a drive named "hd" would therefore also claim a path
	        // starting with "hd2". A path starting with '2' is first rewritten through getDrive.
	        // On a match, dir[0] gets the rest of the path with one leading and one trailing '/',
	        // and beforeFixPath[0] gets "/name/". With no match, both stay unset and -1 is
	        // returned.
	        int id = -1;
	
	        Vector drives = session.getSystemDrives();
			String path = originalPath;
			if (path.startsWith("2"))		// convert to full path if from client with external names ie. cdrom/ or floppy/
			{
				String drivename = getDrive(session, path);
				path = drivename + path.substring(1);
			}
	
			for (int i=0; i< drives.size(); i++)
			{
				BridgeDriveInfo temp_drive_info = (BridgeDriveInfo)drives.elementAt(i);
	
	            if(path.startsWith(temp_drive_info.getDrivename()) ||
	                path.startsWith("/" + temp_drive_info.getDrivename()) )
	            {
	                id = temp_drive_info.getDriveId();
			// drop the leading slash if present
			if (path.startsWith("/"))
			{
				path = path.substring(1);
			}
			// make sure one terminating slash
			if (!path.endsWith("/"))
			{
				path = path + "/";
			}
			// For the path "harddisk/jobs/" and the drive "harddisk", this leaves "/jobs/".
			String temppath = path.substring(temp_drive_info.getDrivename().length());
			// add leading slash between drive name and path
			if (!temppath.startsWith("/"))
			{
				temppath = "/"+temppath;
			}
			// make sure ends with a single slash
			if (!temppath.endsWith("/"))
			{
				temppath = temppath+"/";
			}
			dir[0] = temppath;
			// make sure there is a leading and trailing slash on drive name and that it is the actual name of the drive rather than externalized name
			String drivename = "/"+temp_drive_info.getDrivename() + "/";
		        beforeFixPath[0] = drivename;
			break;
		} // end if path on this drive
	        }
	
	      return id;
		}//end getDriveIdFromSession()
	
	protected String fixPath(String part_path)
	{
		// Turns backslashes into slashes, adds a leading '/' unless the path starts with '2' or
		// '/', and makes sure there is a trailing '/'. For example, "floppy\a" gives "/floppy/a/",
		// and "2jobs" gives "2jobs/".
		String ret_val = part_path.replace('\\', '/');
	    if(ret_val.startsWith("2")==false && ret_val.startsWith("/")== false)
	         ret_val = "/" + ret_val;
	    if(!ret_val.endsWith("/")) ret_val = ret_val+"/";
	
		return ret_val;
		}
	
	public void client_api_version(int[] client_major, int[] client_minor,
	            HarmonyNBTicket ticket)
	    { return; } // doesn't do anything yet
	
	public int scanPage(HarmonySessionHandle SessionHandle, byte[][] job_ticket,
			HarmonyNBTicket ticket)
	{
		// Returns -100, the value used elsewhere in this class for unsupported operations, without
		// reading its arguments.
		return -100;
	}
	
	public int archiveJobEx(
	                            HarmonySessionHandle SessionHandle,
	                            byte[] job_id,
	                            boolean punched,
	                            boolean duplex,
	                            boolean local_archive,
	                            byte[] archive_path,
	                            byte[][] archive_identifier,
	                            boolean createTicket,
	                            HarmonyNBTicket ticket)
	{
	        // Archives one job, either locally through archiveToLocal or on the server: to
	        // internal storage when archive_path is exactly "/archive", or to an external drive
	        // when media server support is reported. The job is checked with getSPFieryJob, so
	        // only jobs in the server list pass, and the ID may differ from the stored one in case
	        // or surrounding spaces.
	        int result = 0;
	
	        if (SessionHandle == null)
	        {
		    return -1; // bad session handle
	        }
	
	        // handle both remote and local archives
		SPRQMQuery query = (SPRQMQuery)SessionHandle.server_handle.RQMQueryHandle;
		BridgeSession session = BridgeSessionManager.findSession(query);
		String archivePathStr = new String(archive_path);
	
		SPFieryJob temp_job = getSPFieryJob(SessionHandle, job_id);
		if( temp_job == null )
	       {
	          return -50; // bad job id
	       }
	
		try
		{
	        if( local_archive )
	        {
				try {
					result = archiveToLocal(SessionHandle,      // handle
		                            punched,                         // punch?
		                            duplex,                          // duplex
		                            archive_identifier,           // return val
		                            archivePathStr,              // path
		                            job_id,                          // jobID
		                            createTicket);
				} catch (FieryServerException e) {
					// A FieryServerException from the local archive is reported as -100 rather
					// than mapped through BridgeMapErrorCode.
					result = -100;
				}
			}
			else
	       {
				// archive to internal fiery
				String jobID = String.valueOf(temp_job.getPQMID());
	
				if( IsServerInternal(archivePathStr) )
				{
					result = query.ArchiveJob(jobID);
				}
				else if(session.getBridgeDocument().mediaServerSupported())
				{
					// if EFI Archive, send to the correct external drive
					String[] beforeFixPath = new String[1];
					String[] dir = new String[1];
	                String archiveDirStr1 = fixPath(archivePathStr);
			int driveID = getDriveIdFromSession(archiveDirStr1,dir, beforeFixPath,session);
			// The external archive request is sent only for a drive id above 0; for 0 or -1,
			// nothing is sent and the result stays 0.
			if (driveID > 0 )
			{
					result = query.ArchiveToFiery(jobID,duplex,String.valueOf(driveID),dir[0]);
	                        }
	                }
				else
				{
					result = -100;
				}
		}
		}
		catch (FieryServerException e)
		{
			int error_code = e.GetErrorCode();
			result = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(error_code);
		}
	
		return result;
	} // end archiveJobEx
	    /*
	     *   Function: getPQMID
	     *   Description: 	Returns the PQMID for the given HarmonyJobID
	     *                	from the given joblist.
	     *                	If the HarmonyJobID is not found,
	     *			null is returned.
	    */
	private String getPQMID( String HarmonyJobID, BridgeJobListManager JobList )
	    {
	    	// The comparison is exact and case-sensitive, so callers trim padded IDs before
	    	// calling, as performAction does.
	    	SPFieryJob temp_fiery_job;
	        Enumeration temp_enum = JobList.getAllJobs();
	
	        while( temp_enum.hasMoreElements() )
	        {
	            temp_fiery_job = (SPFieryJob)temp_enum.nextElement();
	            if( (temp_fiery_job.GetFullJobID()).equals( HarmonyJobID ) == true ){
	                return String.valueOf(temp_fiery_job.getPQMID());
		}
	        }
	        return null;
	    } // end getPQMID()
	
	private SPFieryJob getFieryJob( String job_id, BridgeJobListManager JobList )
	{
		// Returns the first job whose full ID equals job_id exactly, or null.
		SPFieryJob temp_fiery_job;
	    Enumeration temp_enum = JobList.getAllJobs();
	
		while( temp_enum.hasMoreElements() )
	    {
			temp_fiery_job = (SPFieryJob)temp_enum.nextElement();
	        if( temp_fiery_job.GetFullJobID().equals( job_id ) ) return temp_fiery_job;
		}
	        return null;
	    } // end getFieryJob( String, BridgeJobListManager )
	    
	    // returns the SPFieryJob, given the job_id, or null if
	                // fiery job not found
	private SPFieryJob getJobFromID(HarmonySessionHandle SessionHandle, byte[] job_id)
	{
		// Searches the server list first and the local list second, comparing exactly with no
		// trimming, so a buffer padded with spaces or zero bytes finds nothing.
		BridgeSession session = BridgeSessionManager.findSession((SPRQMQuery)SessionHandle.server_handle.RQMQueryHandle);
	        BridgeJobListManager job_list= session.getJobListManager();
	        if( job_id == null) return null;
	        SPFieryJob sp_job_ptr = getFieryJob(new String(job_id), job_list);
	
	        if(sp_job_ptr == null)
	                sp_job_ptr = getFieryJob(new String(job_id), session.getLocalJobListManager());
	
	                return sp_job_ptr;
	} // end getJobFromID( HarmonySessionHandle, byte[] )
	    
	    // returns the SPFieryJob, given the full_job_id, or null if
	    // fiery job not found
	private SPFieryJob getJobFromID(String strFullJobID, BridgeSession session)
	{
		// Same two-list search as the handle overload, for a caller that already holds the session
		// and a String ID.
		SPFieryJob sp_job_ptr = getFieryJob(strFullJobID, session.getJobListManager());
		if( sp_job_ptr == null )
		{
			sp_job_ptr = getFieryJob(strFullJobID, session.getLocalJobListManager());
		}
		return sp_job_ptr;
	} // end getJobFromID(String, BridgeSession)
	    
	public int cancelAllPrinting(HarmonySessionHandle SessionHandle,
			HarmonyNBTicket ticket)
	{
		// Sends CancelPrintingJob for each device in the session's list and returns the result for
		// the last device. A FieryServerException stops the loop at that device, and its mapped
		// code is returned. With no devices, 0 is returned without contacting the server.
		int result = 0;
	
		if ( SessionHandle == null || SessionHandle.server_handle == null)
		{
			return -12;
		}
	
	    	SPFieryDevice FieryDeviceInfo = null;
	
		SPRQMQuery RQMQueryHandle = (SPRQMQuery) SessionHandle.server_handle.RQMQueryHandle;
		BridgeSession session = BridgeSessionManager.findSession(RQMQueryHandle);
	    
	    	try
		{
	    		Vector devices = session.getDeviceList();
			for (int i=0; i<devices.size();i++)
			{
	   	   	    	 FieryDeviceInfo = (SPFieryDevice) devices.elementAt(i); 
		    	 	 result = RQMQueryHandle.CancelPrintingJob(FieryDeviceInfo.GetDeviceName());
			}
			return result;
		} catch (FieryServerException e)
		{
			int error_code = e.GetErrorCode();
			result = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(error_code);
		}
		return result;
	}
	    
	public int cancelAllRipping(HarmonySessionHandle SessionHandle,
			HarmonyNBTicket ticket)
	{
		// Sends a single CancelRippingJob over the session's own query connection, without looking
		// at individual jobs.
		int result = 0;
	
		if ( SessionHandle == null || SessionHandle.server_handle == null)
		{
			return -12;
		}
	
		SPRQMQuery rqm = (SPRQMQuery)SessionHandle.server_handle.RQMQueryHandle;
	
		try
		{
			result = rqm.CancelRippingJob();
		} catch (FieryServerException e)
		{
			int error_code = e.GetErrorCode();
			result = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(error_code);
		}
	
		return result;
	}
	    
	public int getJobOrder(HarmonySessionHandle SessionHandle,
			   byte[][][] job_IDs_in_order_out,
		       int[] act_num_jobs, int max_num_jobs,
		       HarmonyNBTicket ticket)
	{
			// Like the other methods that follow, returns -100 without reading its arguments.
			return -100;
	}
	    
	public int moveJobs(HarmonySessionHandle SessionHandle,
			byte[][] job_list, int num_jobs,
		    int destination_queue, int sub_queue,
			HarmonyNBTicket ticket)
	{
			return -100;
	}
	    
	public int moveJobsRelative(HarmonySessionHandle SessionHandle,
		byte[][] job_list, int num_jobs, int sequence_number,
		int sub_queue, HarmonyNBTicket ticket)
	{
			return -100;
	}
	    
	public int setJobOrder(HarmonySessionHandle SessionHandle,
		byte[][] job_list, int num_entries, int sub_queue,
		HarmonyNBTicket ticket)
	{
			return -100;
	}
	    
	public int getJMIVersion(HarmonyServerHandle server_handle_out,
		byte[] jmi_version, HarmonyNBTicket ticket)
	{
			return -100;
		} // end getJMIVersion()
	
	public int ripJob(HarmonySessionHandle SessionHandle,  
		byte[] archive_id, byte[] options_ticket,
		HarmonyNBTicket ticket)
	{
			return -100;
	}
	    
	public int deletePreparse(HarmonySessionHandle SessionHandle,
		byte[] job_id, boolean punched, HarmonyNBTicket ticket)
	{
			return -100;
	}
	    
	public int deleteArchivePath(HarmonySessionHandle aSessionHandle,
		HarmonySessionHandle output_session_handle,
		byte[] archive_path,
		byte[][] job_id_out, int[] job_size,
		HarmonyNBTicket ticket)
	{
			return -100;
	}
}
