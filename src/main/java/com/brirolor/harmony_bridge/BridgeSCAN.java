/*
 * Provides the bridge's scan entry points: sessions, scan jobs and their pages, job data reads,
 * server attributes, mailbox jobs, saved attribute sets and event callbacks. Every int method
 * returns -100 without reading any argument, and the two version methods return at once. As a
 * result, no state is shared and no call order matters. Callers pass one-element arrays to receive
 * results, and these methods leave those arrays as they were.
 */
package com.brirolor.harmony_bridge;

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyScanAlertCallback;
import com.brirolor.harmony_core.HarmonyScanCallback;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;
import com.brirolor.harmony_scan.ScanAttributes;
import com.brirolor.harmony_scan.ScanJobList;
import com.brirolor.harmony_scan.ScanSavedAttributesList;

/**
 * Holds no fields, so instances carry no per-session data.
 */
public class BridgeSCAN {
	
	public int openSession(HarmonyServerHandle server_handle, HarmonySessionHandle session_handle, HarmonyNBTicket ticket) {
		return -100;
	}
 
	public int closeSession(HarmonySessionHandle session_handle, HarmonyNBTicket ticket) {
		return -100;
	}
 
	
	public int serverAttributes(HarmonySessionHandle session_handle,
			ScanAttributes[] attribute, HarmonyNBTicket ticket) {
		return -100;
	}
 
	
	public int setScanStatus(HarmonySessionHandle session_handle, int status, HarmonyNBTicket ticket) {
		return -100;
	}
 
	
	/**
	 * job_id is an out slot that is not written, so job_id[0] must not be read as a new job's id
	 * after this call.
	 */
	public int initiateScan(HarmonySessionHandle session_handle,
			ScanAttributes attributes, int[] job_id, HarmonyNBTicket ticket) {
		return -100;
	}
 
	
	public int cancelScan(HarmonySessionHandle session_handle, int job_id, int page_id,
			HarmonyNBTicket ticket) {
		return -100;
	}
 
	
	/**
	 * numJobs[0] keeps whatever the caller put there, so check for the -100 result before using
	 * it.
	 */
	public int getNumJobs(HarmonySessionHandle session_handle, int[] numJobs, HarmonyNBTicket ticket) {
		return -100;
	}
 
	
	public int getScanPageInfo(HarmonySessionHandle session_handle, int job_id,
			int page_index, ScanAttributes[] attributes, HarmonyNBTicket ticket) {
		return -100;
	}
 
	
	public int deleteJob(HarmonySessionHandle session_handle, int job_id, HarmonyNBTicket ticket) {
		return -100;
	}
 
	
	public int getJobList(HarmonySessionHandle session_handle, ScanJobList[] attributes,
			HarmonyNBTicket ticket) {
		return -100;
	}
 
	
	public int deleteAllJobs(HarmonySessionHandle session_handle, HarmonyNBTicket ticket) {
		return -100;
	}
 
	  /**
	   * data is not filled and amt_returned[0] is not written, so a read loop waiting for a zero
	   * amount must stop on the -100 result instead.
	   */
	  public int getData(HarmonySessionHandle session_handle, int job_id, 
            ScanAttributes attributes, int amt_requested,
            byte[] data, int[] amt_returned, HarmonyNBTicket ticket) {
		return -100;
	}
	  
	/**
	 * Takes the same arguments as getData and likewise returns -100 with data and amt_returned
	 * untouched.
	 */
	public int getDataEx(HarmonySessionHandle session_handle, int job_id, 
            ScanAttributes attributes, int amt_requested,
            byte[] data, int[] amt_returned, HarmonyNBTicket ticket) {
		return -100;
	}
 
	
	public int setServerAttribute(HarmonySessionHandle session_handle,
			byte[] name, byte[] value, HarmonyNBTicket ticket) {
		return -100;
	}
 
	
	public int getServerAttribute(HarmonySessionHandle session_handle,
			byte[] name, byte[] value, HarmonyNBTicket ticket) {
		return -100;
	}
 
	
	/**
	 * The callback is neither stored nor invoked and the ticket is not kept, so no scan events
	 * reach the caller.
	 */
	public int getEvents(HarmonyServerHandle server_handle, 
			HarmonyScanCallback callback, HarmonyNBTicket ticket) {
		return -100;
	}
 
	
	public int getAlertEvents(HarmonyServerHandle server_handle, 
			HarmonyScanAlertCallback callback, HarmonyNBTicket ticket) {
		return -100;
	}
 
	
	public int deleteJobInMailbox(HarmonySessionHandle session_handle,
			byte[] mbox_name, byte[] mbox_password, int job_id, HarmonyNBTicket ticket) {
		return -100;
	}
 
	
	/**
	 * The mailbox variants receive the mailbox name and password as raw byte arrays and read
	 * neither of them.
	 */
	public int getJobListInMailbox (HarmonySessionHandle session_handle, byte[] mbox_name, 
			 byte[] mbox_password, ScanJobList[] attributes, HarmonyNBTicket ticket) {
		return -100;
	}
 
	
	public int getNumJobsInMailbox (HarmonySessionHandle session_handle,byte[] mbox_name, 
			 byte[] mbox_password, int[] numJobs, HarmonyNBTicket ticket) {
		return -100;
	}
 
	
	public int getScanPageInfoInMailbox(HarmonySessionHandle session_handle, byte[] mbox_name, 
			 byte[] mbox_password, int job_id, int page_index, ScanAttributes[] attributes, HarmonyNBTicket ticket) {
		return -100;
	}

	public int getDataInMailbox(HarmonySessionHandle session_handle, byte[] mbox_name, byte[] mbox_password, 
            int job_id, ScanAttributes attributes, int amt_requested,
            byte[] data, int[] amt_returned, HarmonyNBTicket ticket) {
		return -100;
	}
	 
	public int getSavedAttributesList(HarmonySessionHandle session_handle, byte[] mailbox_name, byte[] mailbox_password, 
            ScanSavedAttributesList[] attrnameVect, HarmonyNBTicket ticket) {
		return -100;
	}

	public int getSavedAttributes(HarmonySessionHandle session_handle, byte[] mailbox_name, byte[] mailbox_password, 
            byte[] attributes_name, byte[] attributes_password, ScanAttributes[] attributes,HarmonyNBTicket ticket ) {
		return -100;
	}

	// Set ScanSavedAttributes in mailbox
	public int setSavedAttributes(HarmonySessionHandle session_handle, byte[] mailbox_name, byte[] mailbox_password, 
            byte[] attributes_name, byte[] attributes_password, ScanAttributes attributes, HarmonyNBTicket ticket ) {
		return -100;
	}
	
	/**
	 * existsp[0] is left as the caller set it, so a false value there does not mean the job is
	 * absent.
	 */
	public int isJobInMailbox(HarmonySessionHandle session_handle, byte[] mailbox_name, byte[] mailbox_password, 
            int jobId, boolean[] existsp, HarmonyNBTicket ticket ) {
		return -100;
	}
	  
	// Delete ScanSavedAttributes in mailbox
	public int deleteSavedAttributes(HarmonySessionHandle session_handle, byte[] mailbox_name, byte[] mailbox_password,
            byte[] attributes_name, HarmonyNBTicket ticket ) {
		return -100;
	}

	// query api version
	public void query_api_version (HarmonyServerHandle server_handle, 
			int[] query_major, int[] query_minor, HarmonyNBTicket ticket){
		// Returns without writing query_major or query_minor, so both keep their prior contents.
		return;
	}
	     
	// clients api version
	public void client_api_version ( int[] client_major, int[] client_minor, HarmonyNBTicket ticket) {
		// client_major and client_minor are left unchanged.
		return;
	}
}
