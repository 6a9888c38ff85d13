package com.brirolor.harmony10;
import com.brirolor.harmony_core.HarmonyAttributes;
import com.brirolor.harmony_core.HarmonyJobCallback;
import com.brirolor.harmony_core.HarmonyJobEvent;
import com.brirolor.harmony_core.HarmonyNBCallback;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;
import com.brirolor.harmony_bridge.BridgeJOBM;
import com.brirolor.harmony_core.EFRPCUtility;

/**
*
* <p>  <code>HarmonyJOBM</code> class handles various jobs related communications.
**/

public class HarmonyJOBM  {

	public static final int MAX_JOBID_LEN = 64;

	/**
	 * Both paths are made canonical, so "." and ".." segments and symbolic links are resolved
	 * before the comparison. A name that resolves to base itself fails, because the target must
	 * start with base plus a separator. Any IOException counts as outside.
	 */
	private static boolean isInsideFolder(File base, String name) {
		try {
			String basePath = base.getCanonicalPath();
			String target = new File(base, name).getCanonicalPath();
			return target.startsWith(basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	/** Open a JOBM session on the server using the user name
	* and password of the server handle. The returned session handle
	* can be used for all future transactions that are valid
	* for the JOBM server.
	*@param server_handle pre-authenticated connection to the server
	*@param session_handle handle of the new session
	*@param session_ticket optional non-blocking ticket (not used)
	*@return 0 for success, non-zero for error.
	*/
	int trpc_blocking_JOBM_openSession(HarmonyServerHandle server_handle,
	HarmonySessionHandle session_handle,
	HarmonyNBTicket session_ticket )
	{
		if (server_handle == null)
			return -12;
		return trpc_physical_JOBM_openSession
		  (server_handle, server_handle.username, server_handle.password,
		   session_handle, null);
	}
 
	/** Register to receive job events. 
	* If block is true, an event is also requested for each job
	* in the server's job queue. With a ticket this call
	* does not return until the ticket is canceled; without
	* a ticket it never returns.
	*
	*@param session_handle handle of the session
	*@param block if true, request the initial job events as well
	*@param callback for job events
	*@param ticket optional non-blocking ticket to cancel the call 
	*@return 0 for success, non-zero for error.
	*/
	int trpc_blocking_JOBM_getEvents(HarmonySessionHandle session_handle,
	boolean block,
	HarmonyJobCallback callback,
	HarmonyNBTicket ticket)
	{
                // The watcher is registered before the initial job events are requested, so events
                // sent in answer to that request reach the callback.
                session_handle.server_handle.do_dispatch_events.register_job_watcher(block,callback);
		if (block)
                  trpc_physical_JOBM_getInitialJobEvents(session_handle, ticket);
		if (ticket != null) {
                  // This blocks until the ticket is canceled. The watcher is unregistered with the
                  // same block flag and callback it was registered with.
                  ticket.block_until_canceled();
                  session_handle.server_handle.do_dispatch_events.unregister_job_watcher(block,callback);
                  System.out.println("getEvents exit\n");
                  return 0;
                } else {
                  // nothing can cancel this call: sleep forever, also when interrupted
                  while (true) {
                    // Only an interrupt wakes this inner loop, and the catch sends control back
                    // into it, so with a null ticket this method never returns and keeps the job
                    // watcher registered.
                    try {while(true) { Thread.sleep(32767); } } 
                    catch (InterruptedException e) { }
                  }
                }
	}

	/** Get the list of local jobs that are archived.
	*@param server_handle a pre-authenticated connection
	*	to the server
	*@param dir dir where local jobs are archived
	*@param jobid_ret jobid is a byte array of job IDs (strings) for 
	*	local jobs that are archived
	*@param creation_time archive creation time.
	* Archive creation time refers to the job id of the same index.
	*@param jobpath job path is a byte array of job path (strings) for
	*	local jobs that are archived. Job path refers to the job id 
	*	of the same index in jobid.
	*@param job_nr number of archived jobs in this directory. arrays
	*	returned to jobid and jobpath refer to this nr.
	*@param ticket optional non-blocking ticket
	*@return 0 for success, non-zero for error.
	*/
	int trpc_blocking_JOBM_getLocalArchiveList(HarmonyServerHandle server_handle,
	byte[] dir,
	byte[][][] jobid_ret,
	long[][] creation_time,
	byte[][][] jobpath,
	int[] job_nr,
	HarmonyNBTicket ticket)
	{
		int ret = 0;
                String temp;
                Vector jobid=new Vector(); //job IDs (strings)
                Vector cretime = new Vector(); //creation times (Long)
                Vector path = new Vector(); //job paths (strings)
		FileReader fr;
                BufferedReader br;
                
                File current = new File(new String(dir));
                // A missing dir returns -51 and leaves all output arrays untouched.
                if (!current.exists()) return -51;
                String[] list = current.list();
                // list() returns null when dir is not a readable directory; the loop then adds
                // nothing and the result is zero jobs.
                for (int i = 0; list != null && i < list.length; i++) {
                    temp = new String(dir);
                    if (!temp.endsWith("/") && !temp.endsWith("\\"))
                            temp = temp + "/";
                    // Every subfolder of dir counts as an archive only if it holds the info file.
                    // Folders whose file is missing or unreadable are skipped silently, and so is
                    // anything else that throws.
                    String info_file = temp + list[i] + "/" + "00000000.004";
                    try {
                        fr = new FileReader(info_file);
                        br = new BufferedReader(fr);
                        // The job id is the first line of the info file. If the file is empty,
                        // readLine returns null, and the conversion to bytes further down would
                        // then throw.
                        jobid.addElement(br.readLine());
                        cretime.addElement(new Long (new File(info_file).lastModified()));
                        path.addElement(temp+list[i]);
                    } catch (Throwable e) {
                        // ignore exception
                    }
                }

                // store data in return array
                job_nr[0] = jobid.size();
                jobid_ret[0] = new byte[jobid.size()][];
                creation_time[0] = new long[jobid.size()];
                jobpath[0] = new byte[path.size()][];
                for (int i = 0; i < jobid.size(); i++) {
                  jobid_ret[0][i] = ((String)jobid.elementAt(i)).getBytes();
                  creation_time[0][i] = ((Long)cretime.elementAt(i)).longValue();
                  jobpath[0][i] = ((String)path.elementAt(i)).getBytes();
                }

		return ret;
	}
	
	/** Archive a FS job onto client side.
	*@param session_handle the handle of current session
	*@param job_id the job to be archived
	*@param keep_source Whether the job should be kept in queue
	*@param verify Whether the export needs to be verified.
	*@param export_archive If this value is set to true, then the job will be exported
	*	out of MFS. Otherwise, only the archive information is returned.
	*@param dir Where job to be archived
	*@param path In which job archived, return parameter
	*@param ticket Async Ticket (not used)
	*@return 0 for success, non-zero for error.
	*/
	int trpc_blocking_JOBM_archiveJob(HarmonySessionHandle session_handle,
					  byte[] job_id,
					  boolean keep_source,
					  boolean verify,
					  boolean export_archive,
					  byte[] dir,
					  byte[][] path,
					  HarmonyNBTicket ticket)
	{
		int ret = 0;
		byte[][][] temp_id = new byte[1][][]; 
		byte[][][] temp_dirname = new byte[1][][];
		int[] temp_numofID = new int[1];
		byte[][] temp_archive_attr = new byte[1][];
		byte[][] temp_othersystem_attr = new byte[1][];
		byte[][] temp_file_attr = new byte[1][];
		byte[][] temp_archiveparty_attr = new byte[1][];
		byte[][] jobDataName = new byte[1][];

		String temp_str = ""; 

		// A trailing '/' or '\\' is added unless one is already there. An empty dir throws
		// ArrayIndexOutOfBoundsException here.
		if(dir[dir.length-1]!='/' && dir[dir.length-1]!='\\')
			temp_str = new String(dir)+'/';
		else
			temp_str = new String(dir);

		// In this call the jobDataName array receives the value in the fifth info-file line, while
		// path receives a name that the export branch below replaces with the timestamp folder.
		ret = trpc_physical_JOBM_prepareArchive( session_handle,
							 job_id,
							 keep_source,
							 verify,
							 export_archive,
							 temp_id,
							 temp_dirname,
							 temp_numofID,
							 temp_archive_attr,
							 temp_othersystem_attr,
							 temp_file_attr,
							 temp_archiveparty_attr,
							 jobDataName,
							 temp_str.getBytes(),
							 path,
							 null );

		if(ret!=0)
		  return ret;

		if(export_archive) {
			HarmonySessionHandle subHndl = new HarmonySessionHandle();
			HarmonyFT ftObj = new HarmonyFT();
			int i=0;

			ret = ftObj.openSession(session_handle.server_handle, subHndl, null);
			if(ret==0) {

				long time_stamp = System.currentTimeMillis()/1000;
				// Setting bit 19 and then keeping the low 20 bits always gives five hex digits,
				// 80000 to fffff. For example, 1700000000 s is 0x6553F100, which gives 0xBF100 and
				// the folder "EFIbf100". The name repeats every 2^19 seconds, about six days.
				time_stamp = 0x80000 | time_stamp;
				time_stamp = 0xfffff & time_stamp;
				String appendstr = "EFI" + Long.toHexString(time_stamp) ;

				path[0] = appendstr.getBytes();
				temp_str = temp_str + appendstr + "/"; 
				File archive_folder = new File(temp_str);
				archive_folder.mkdir();	
				
				for(i=0;i<temp_numofID[0];i++) {
					// Each server-supplied dirname must resolve inside the new archive folder;
					// otherwise the copy loop stops with -1, which also skips finalizeArchive.
					if (!isInsideFolder(archive_folder, new String(temp_dirname[0][i]))) {
						ret = -1;
						break;
					}
					String temp_str2 = temp_str +
							   new String(temp_dirname[0][i]);
					// Only the result of the last getFile reaches finalize, because each iteration
					// overwrites ret.
					ret = ftObj.getFile(subHndl,temp_id[0][i],temp_str2.getBytes(),null);
				}
				
				ftObj.closeSession(subHndl,null);
			}

			// write the archive information file
			String info_file = temp_str+"00000000.004";
			FileWriter fw = null;
			String temp_inf1 = temp_archive_attr[0]==null? new String("\n")
				: new String(temp_archive_attr[0])+"\n";
			String temp_inf2 = temp_othersystem_attr[0] ==null? new String("\n")
				: new String(temp_othersystem_attr[0])+"\n";
			String temp_inf3 = temp_file_attr[0]==null? new String("\n")
				:new String(temp_file_attr[0])+"\n";
			String temp_inf4 = temp_archiveparty_attr[0] == null? new String("\n")
				: new String(temp_archiveparty_attr[0])+"\n";
			String temp_inf5 = jobDataName[0]==null? new String("\n")
				: new String(jobDataName[0])+"\n";

			try {
				fw = new FileWriter(info_file);
				fw.write(temp_inf1);
				fw.write(temp_inf2);
				fw.write(temp_inf3);
				fw.write(temp_inf4);
				fw.write(temp_inf5);
				fw.close();
			} catch (Throwable e) {
				// ignore exception
				if (fw != null) { 
					try { 
						fw.close();
					} catch (Throwable e1) {
					}
				}
			}
		}
		
		// Finalize runs only if prepare and every step of the export succeeded. It gets the
		// archive folder, not dir, when exporting.
		if(ret==0) {
			ret = trpc_physical_JOBM_finalizeArchive( session_handle,
							  job_id,
							  export_archive,
							  temp_str.getBytes(),
							  null );
		}

		return ret;
	}


	/** Relocate jobs to another server by archiving them locally
	 * and unarchiving them on the other server.
	 *@param session_handle session on the source server
	 *@param job_ids job ids of job to be relocated. 
	 *@param new_job_ids new job ids after relocation, in the same 
	 * order as job_ids. If null, each source job gets its id stored
	 * on the relocated job and is then removed from the source server.
	 *@param results return parameter: result of each individual job relocation,
	 * 0 for success.
	 *@param count number of jobs to be relocated.
	 *@param newprodid the server the jobs are relocated to
	 *@param username user name for the other server
	 *@param password password for the other server
	 *@param ticket optional non-blocking ticket (not used)
	 *@return 0 for success, non-zero for error.
	 */
	
	int trpc_blocking_JOBM_relocateJobs (HarmonySessionHandle session_handle,
					   byte[][] job_ids,
					   byte[][][] new_job_ids,
					   int[][] results,
					   int[] count,
					   byte[] newprodid,
					   byte[] username,
					   byte[] password,
					   HarmonyNBTicket ticket)  {

		int ret = 0;

		// new_job_ids may be null; it selects the mode where each source job is tagged on the
		// target and then acted on at the source.
		if (job_ids == null || results == null || count == null || newprodid == null ||
		    username == null || password == null)
		  return -1;

                // This is a relative folder in the working directory. Its archives are not removed
                // one by one, and delete() at the end only succeeds if the folder is empty.
                File f = new File("JOBM_relocatedJobs");
                if (!f.exists() && !f.mkdir()) 
                  return -2;
                String path_out = f.getPath();

                // actual operation functions
                int i = 0;
                int ret2 = 0;
                HarmonySessionHandle subHndl = new HarmonySessionHandle();
                HarmonyServerHandle fileHndl = new HarmonyServerHandle();
                HarmonyINIT iniObj = new HarmonyINIT();

		ret2 = iniObj.connectToServer(newprodid, username, password,
					      fileHndl, null);
		if (ret2 != 0) {
                  f.delete();
		  return ret2;
                }
		
                // count[0] sets the size of the results array. job_ids must hold at least that
                // many entries.
                results[0] = new int[count[0]];

		boolean internal_only = true;
		if (new_job_ids == null) {
		  internal_only = false;
		  // A throwaway holder is made so the code below can always write new ids into
		  // new_job_ids[0].
		  new_job_ids = new byte[1][][];
		}
		new_job_ids[0] = new byte[count[0]][];

		HarmonyJOBM jobObj = new HarmonyJOBM();
		System.out.println("opensession: ");
		ret2 = jobObj.openSession(fileHndl, subHndl, null);

		if (ret2 == 0) {		

		for (i=0;i<count[0];i++) {

		  byte[][] jobDataName = new byte[1][];
		  System.out.println("Calling archvieJobEx... ");
		  ret2 = archiveJobEx(session_handle,
				      job_ids[i], 
				      true,
				      true,
				      true,
				      path_out.getBytes(),
				      jobDataName,
				      false,
				      null);
		  if (ret2 == 0) {
		    String temp_str = path_out + "/" +
		      new String(jobDataName[0]);

		     System.out.println("archive_path: " + temp_str);

		    byte[][] new_job_id = new byte[1][];
		    System.out.println("Calling unarchiveFromPath" );
		    ret2 = jobObj.unarchiveFromPath(subHndl,
					       true,
					       temp_str.getBytes(),
					       new_job_id,
					       null );
		     
		    // The source job id is copied and stored as the "ID" attribute on the new job; then
		    // action 2 runs on the source job. The result of setJobAttribute is not checked.
		    if (!internal_only && ret2 == 0) {
		      byte[][] id = new byte[1][job_ids[i].length];
		      System.arraycopy(job_ids[i], 0, id[0],
				       0, job_ids[i].length);
		      
		      System.out.println("setJobAttributes..." );
		      jobObj.setJobAttribute(subHndl,new_job_id[0],"ID".getBytes(),id[0],null);
		      System.out.println("performAction ..." );
		      ret2 = performAction(session_handle, id, 1,
					   2, 
					   null);
		    } else {
		      if (ret2 == 0) {
		        System.out.println("copy job" + (new String(new_job_id[0])));
			new_job_ids[0][i] = new byte[new_job_id[0].length];
			System.arraycopy(new_job_id[0], 0, new_job_ids[0][i], 
					 0, new_job_id[0].length);
		      }
		    }
		  }

		  // A failure is recorded per job and the loop goes on. The return value is only the last
		  // job's result.
		  results[0][i] = ret2;
		}
	      }

		// These close and disconnect calls run even when openSession failed.
		jobObj.closeSession(subHndl,null);
		iniObj.disconnectFromServer(fileHndl,null);
		f.delete();

		return ret2;
	}

    /** Archive a FS job via JOBM prepare calls
    *@param session_handle the handle of current session
    *@param job_id the job to be archived
    *@param keep_source Whether the job that gets moved out should be kept in queue
    *@param verify Whether the export needs to be verified.
    *@param export_archive If the FS jobs needs to be moved out of MFS to client. 
    *					If false, just archive inside MFS.
    *@param archive_dir the actual directory path where the data is finally archived
    *@param jobDataName Return parameter. The folder name under archive_dir where the archived data resides.
    *@param finalize_archive If this value is set to true, then the archive is finalized
    *					on the server. Otherwise only prepare will be done.
    *@param ticket Async Ticket (not used)
    *@return 0 for success, non-zero for error.
    */

    int trpc_blocking_JOBM_archiveJobEx(HarmonySessionHandle session_handle,
                                      byte[] job_id,
                                      boolean keep_source,
                                      boolean verify,
                                      boolean export_archive,
                                      byte[] archive_dir,
                                      byte[][] jobDataName, 
                                      boolean finalize_archive, 
                                      HarmonyNBTicket ticket)
    {
        int ret = 0;             

        byte[][][] temp_id = new byte[1][][];
        byte[][][] temp_dirname = new byte[1][][];
        int[] temp_numofID = new int[1];
        byte[][] temp_archive_attr = new byte[1][];
        byte[][] temp_othersystem_attr = new byte[1][];
        byte[][] temp_file_attr = new byte[1][];
        byte[][] temp_archiveparty_attr = new byte[1][];
        byte[][] path = new byte[1][];

        String temp_str = "";
       
        // An empty archive_dir throws here, before any server call is made.
        if(archive_dir[archive_dir.length-1] != '/' && 
	   archive_dir[archive_dir.length-1] != '\\')
            temp_str = new String(archive_dir) + '/';
        else
            temp_str = new String(archive_dir);

        ret = trpc_physical_JOBM_prepareArchive( session_handle,
                                                 job_id,
                                                 keep_source,
                                                 verify,
                                                 export_archive,
                                                 temp_id,
                                                 temp_dirname,
                                                 temp_numofID,
                                                 temp_archive_attr,
                                                 temp_othersystem_attr,
                                                 temp_file_attr,
                                                 temp_archiveparty_attr,
                                                 path,
                                                 temp_str.getBytes(),
                                                 jobDataName,
                                                 null );
        if(ret!=0)
          return ret;

        if(export_archive) 
        {
            HarmonySessionHandle subHndl = new HarmonySessionHandle();
            HarmonyFT ftObj = new HarmonyFT();
            int i=0;
            ret = ftObj.openSession(session_handle.server_handle, subHndl, null);
     
            if(ret==0) 
	      {
		long time_stamp = System.currentTimeMillis()/1000;
		// This is the same five-hex-digit folder name as in archiveJob: bit 19 is set and only the
		// low 20 bits are kept, for example 0x6553F100 becomes "EFIbf100".
		time_stamp = (long)0x80000 | time_stamp;
		time_stamp = (long)0xfffff & time_stamp;
		String appendstr = "EFI" + Long.toHexString(time_stamp);

		jobDataName[0] = appendstr.getBytes();
		temp_str = new String(temp_str) + appendstr + "/";

		File dir = new File(temp_str);
		dir.mkdir();
		for(i=0;i<temp_numofID[0];i++) {
		  // A dirname that resolves outside the archive folder stops the copy loop with -1, and
		  // finalize is then skipped.
		  if (!isInsideFolder(dir, new String(temp_dirname[0][i]))) {
		    ret = -1;
		    break;
		  }
		  String temp_str2 = new String(temp_str)+new String(temp_dirname[0][i]);
		  ret = ftObj.getFile(subHndl,temp_id[0][i],temp_str2.getBytes(),null);
		}
		ftObj.closeSession(subHndl,null);
	    }
	    // write the archive information file
            String info_file = new String(temp_str)+"00000000.004";
            FileWriter fw = null;
            String temp_inf1 = temp_archive_attr[0]==null ? new String("\n")
                : new String(temp_archive_attr[0])+"\n";
            String temp_inf2 = temp_othersystem_attr[0] ==null ? new String("\n")
                : new String(temp_othersystem_attr[0])+"\n";
            String temp_inf3 = temp_file_attr[0]==null ? new String("\n")
                : new String(temp_file_attr[0])+"\n";
            String temp_inf4 = temp_archiveparty_attr[0] == null ? new String("\n")
                : new String(temp_archiveparty_attr[0])+"\n";
            String temp_inf5 = path[0]==null ? new String("\n") :
                new String(path[0])+"\n";

            try {
               fw = new FileWriter(info_file);
               fw.write(temp_inf1);
               fw.write(temp_inf2);
               fw.write(temp_inf3);
               fw.write(temp_inf4);
               fw.write(temp_inf5);
               fw.close();
            } catch (Throwable e) {
               if (fw != null)
                  try {fw.close();}
                  catch (Throwable e1) {
                    // do nothing
                  }
            }
        }
        
        // With finalize_archive false, the archive stays prepared only; relocateJobs relies on
        // this and relocates from the local copy.
        if(ret==0 && finalize_archive==true) {
            ret = trpc_physical_JOBM_finalizeArchive( session_handle,
              job_id,
              export_archive,
              temp_str.getBytes(),
              null );
        }

        return ret;
    }


    
    private class jobm_nbtuple {
      HarmonyNBTicket nbt_user=null;
      HarmonyNBTicket nbt_jobm=null;
    };


    // Forwards the progress of the jobm ticket to the user ticket, scaled to 99%.
    class intermediate_progress_callback implements HarmonyNBCallback 
    {
      public void notify(Object user_data)
      {
	jobm_nbtuple nbt_pair = (jobm_nbtuple)user_data;

	// divert progress from jobm ticket to user ticket:
	float[] progress = new float[1];
	int[] state = new int[1];
	if (nbt_pair.nbt_user != null) {
	  HarmonyNB nbObj = new HarmonyNB();
	  nbObj.checkTicket(nbt_pair.nbt_jobm, progress, null, state);
	  
	  // The jobm progress, 0 to 100, is scaled to 0 to 99, so the user ticket never shows 100 from
	  // this step alone. For example, 50 becomes 49.5.
	  float done = (float) (99.0 * (progress[0]/100.0));
	  // A return of zero from update_progress cancels the jobm operation.
	  if (nbt_pair.nbt_user.update_progress
	      (done, 
	       0) == 0)
	    {
	      // the user ticket did not accept the update. cancel the operation.
	      nbObj.cancel(nbt_pair.nbt_jobm);
	    }
	}
      }
    }


    /** Initiates the unarchiving/importing FS job.
    *@param session_handle session
    *@param job_id job id of archive job
    *@param new_job_id job_id on MFS after unarchive
    *@param nbt_user optional ticket that receives the progress
    *@return 0 for success, non-zero for error. 
    */
   int trpc_blocking_JOBM_unarchiveJob(HarmonySessionHandle session_handle,
                               byte[] job_id,
                               byte[][] new_job_id,
	 		       HarmonyNBTicket nbt_user )
   {
      // The value -100 is replaced by the first getJobAttribute result.
      int ret = -100;
      // wait for jobm to complete.
      HarmonyNBTicket nbt_jobm = new HarmonyNBTicket();
      jobm_nbtuple nbt_pair = new jobm_nbtuple();

      byte[][] archive_path = new byte[1][];
      byte[][] isArchivedOnClient = new byte[1][];
      new_job_id[0] = null;

      HarmonyJOBM jobObj = new HarmonyJOBM();
      ret = jobObj.getJobAttribute(session_handle,
				   job_id,
				   "archive path".getBytes(),
				   archive_path,
				   null);

      if (ret == 0)
        ret = jobObj.getJobAttribute(session_handle,
				   job_id,
				   "is archived on client?".getBytes(),
				   isArchivedOnClient,
				   null);

      // Only the first byte of the attribute is checked. 'n' means the server holds the archive;
      // any other value unarchives from the stored archive path on the client.
      if( ret == 0 && 
	  isArchivedOnClient[0][0] == 'n')
      {
	 ret = trpc_physical_JOBM_unarchiveJob( session_handle,
						job_id,
						new_job_id,
						nbt_jobm );
         if (ret == 0) {
           HarmonyNB nbObj = new HarmonyNB();
	   intermediate_progress_callback ipcb = new intermediate_progress_callback();
	   nbt_pair.nbt_jobm = nbt_jobm;
	   nbt_pair.nbt_user = nbt_user;
	   // Progress is forwarded through the callback in steps of 10 while block waits for the jobm
	   // ticket, which is then destroyed.
	   nbObj.registerProgressCallback(nbt_jobm,
                                          10.0F, 0,
					  nbt_pair, ipcb);
	   nbObj.block(nbt_jobm);
	   nbObj.destroy(nbt_jobm);
         }
      } else if (ret == 0) {
           ret = trpc_blocking_JOBM_unarchiveFromPath( session_handle,
						       true,
						       archive_path[0],
						       new_job_id,
						       nbt_user );
      }
      return ret;
   }

   int trpc_blocking_JOBM_unarchiveFromPath( HarmonySessionHandle session_handle,
                                boolean importmfs,
                                byte[] path_out,
                                byte[][] new_job_id,
				HarmonyNBTicket nbt_user )
   {
      int ret=0;
      String temp_str = null;

      if(path_out[path_out.length-1]!='/' && path_out[path_out.length-1]!='\\')
         temp_str = new String(path_out)+'/';
      else
         temp_str = new String(path_out);

      System.out.println("archive_path_fixed: " + temp_str);

      // Without importmfs, the server unarchives directly from path_out. With it, every entry of
      // path_out is first uploaded to a server temporary directory.
      if(!importmfs) {
         ret = trpc_physical_JOBM_unarchiveFromPath( session_handle,
                                        importmfs,
                                        temp_str.getBytes(),
                                        new_job_id,
                                        null );
         System.out.println("result: " + ret );
      }
      else {   
         int i=0;

         HarmonySessionHandle subHndl = new HarmonySessionHandle();
         HarmonyFT tmpFt = new HarmonyFT();
         byte[][] dirname = new byte[1][];

         ret = tmpFt.openSession(session_handle.server_handle, subHndl, null);
         if (ret == 0) {
	   boolean old = session_handle.server_handle.zero_terminator;
	   // zero_terminator is turned off only for mktmpdir and then restored, so other calls on this
	   // server handle are not affected.
	   session_handle.server_handle.zero_terminator = false;
           ret = tmpFt.mktmpdir(subHndl, dirname, null);
	   session_handle. server_handle.zero_terminator = old;
         }

         if(ret==0)
         {
            File curArchive = new File(temp_str);

            if(curArchive!=null)
            {
                String names[] = curArchive.list();
                String temp_str2 = null;
                String temp_str3 = null;

                // An empty or unreadable archive folder returns -15, and the loop below does not
                // run.
                if (names == null || names.length == 0)
                   ret = -15;

                for(i=0;ret==0 && i<names.length;i++)
                {
                    temp_str2 = temp_str+names[i];
                    // The server directory name is used as a prefix without a separator, so
                    // mktmpdir is expected to return it with a trailing separator.
                    temp_str3 = new String(dirname[0])+names[i];
                    ret = tmpFt.putFile(subHndl, temp_str2.getBytes(), temp_str3.getBytes(), null );
                }
                if(ret==0) 
                {
                  ret = trpc_physical_JOBM_unarchiveFromPath( session_handle,
                                        importmfs,
                                        dirname[0],
                                        new_job_id,
                                        null );
                }   
                if(new_job_id[0] == null) {
                        System.out.println("unarchiveFromPath: return null for the new job id");
                }
            } else ret = -5;
         
            // The temporary server directory is removed whether or not the upload and unarchive
            // succeeded.
            tmpFt.rmrfdir(subHndl,dirname[0], null);
            tmpFt.closeSession(subHndl, null);
         }

      }

      return ret;
   }


   class jobm_event_callback implements HarmonyJobCallback
   {
     HarmonyNBTicket nbticket;
     HarmonyNB  nb;
     byte[] new_id;
     String org_id;
     jobm_event_callback(HarmonyNBTicket ticket_in, 
			 HarmonyNB nb_in, String orig_id_in,
			 byte[] new_job_id)
     { nbticket = ticket_in;  nb = nb_in; new_id=new_job_id; org_id=orig_id_in; }

     public void notify(HarmonyJobEvent event) {
       HarmonyAttributes list = null;
       switch (event.event_type)
       {
       // Only event types 1 and 3 carry attributes that are checked for the original job id.
       case 1:
       case 3:
	 list = event.attributes;
	 System.out.println("Event for ID: " + new String(event.JobID));
	 break;

       default:
	 break;
       }

       if (list != null && jobm_find_attribute
           (list, "original job ID", org_id))
       {
	 // The new id is copied into the caller's array, which must be at least as long as
	 // event.JobID. Canceling the ticket then releases ripJob's block.
	 System.arraycopy(event.JobID, 0, new_id, 0, event.JobID.length);
	 nb.cancel(nbticket);
       }
     }

     boolean jobm_find_attribute(HarmonyAttributes list, String key, String value)
     {
       boolean found=false;

       if (list != null)  {
	   for (int i=0; i<list.num_attributes; i++)
             {
	       String this_key = new String(list.keys[i]);
	       String this_value = new String(list.values[i]);
	       // Keys and values are trimmed before comparing, so padding from the server does not
	       // stop a match.
	       if (key.equals(this_key.trim()) && value.equals(this_value.trim()))
		 return true;
             }
       }
       return found;
     }
   }


   int trpc_blocking_JOBM_ripJob(HarmonySessionHandle session_handle, 
			 byte[] job_id,
			 byte[] new_job_id, 
			 HarmonyNBTicket ticket)
   {
     
     int ret = 0;
     HarmonyNBTicket ticket_ev = new HarmonyNBTicket();
     HarmonyNB nbObj = new HarmonyNB();
     HarmonyJOBM jobObj = new HarmonyJOBM();

     // The watcher is registered before the action is started, so the event for the new job cannot
     // arrive unseen. Because the ticket is not null, getEvents blocks here until the ticket is
     // canceled; the action call below runs only after that.
     ret = jobObj.getEvents(session_handle, false,
                            new jobm_event_callback(ticket_ev, nbObj, new String(job_id), new_job_id),
                            ticket_ev);

     if (ret == 0) {
        byte[][] id = new byte[1][];
        id[0] = job_id;
        ret = jobObj.performAction(session_handle, 
                                   id, 
                                   1, 
                                   0,
                                   null);

        // If the action fails, the ticket is canceled so that the block below returns.
        if (ret != 0) {
           nbObj.cancel(ticket_ev);
	   System.out.println("JOBM_performAction(RIP): "+ret);
        }

        nbObj.block(ticket_ev);
        nbObj.destroy(ticket_ev);
     } else {
        System.out.println("JOBM_getEvent:"+ret);
     }             
                
     return ret;
   }

    public int trpc_physical_trpc_blocking_JOBM_openSession( HarmonyServerHandle server_handle, byte[] username, byte[] password, HarmonySessionHandle session, HarmonyNBTicket nbticket )
        {
        int input_length;
        int input_index = 0;
        int output_length = 0;
        int output_index = 0;
        int sanity_check = 16;
        byte[] input = null;
        byte[] output = null;
        int error = 0;
        int trpc_version;
        int encrypt;
        boolean zero_terminator;
        boolean session_null = false;
        long fish_counter;

        if (server_handle == null)
            {
            return -12;
            }

        int[] status = new int[1];

        int num_params;
        int[] param_lengths;

        // Everything from reading the fish counter to the end of the reply decode stays inside
        // this lock. The counter, the call that uses it and the decoding of the reply then happen
        // as one step against server_handle, with no other call on the same handle in between.
        synchronized( server_handle.fish_state_mutex )
        {
            // fish state that corresponds to this call
            fish_counter = EFRPCUtility.getFishCounter(server_handle);

            trpc_version = server_handle.trpc_version;
            encrypt = server_handle.encrypt;
            zero_terminator = server_handle.zero_terminator;

            num_params = 2;
            param_lengths = new int[num_params]; // initialized to 0 by JAVA!

            //session flag
            param_lengths[0] += 0
                + 1 //one byte flag
                ;

            //object password;
            if (password != null)
            {
                // A present string takes a flag byte, its bytestrlen bytes and one terminator. For
                // a 4-byte password that is 1 + 4 + 1 = 6 bytes.
                param_lengths[0] += 0
                    + 1 //one byte flag, inline length
                    + EFRPCUtility.bytestrlen(password) + 1 //object
                    ;
            }
            else
            {
            param_lengths[0] += 0
                + 1 //one byte flag, no length, no data
                ;
            }

            //object username;
            if (username != null)
            {
                param_lengths[0] += 0
                    + 1 //one byte flag, inline length
                    + EFRPCUtility.bytestrlen(username) + 1 //object
                    ;
            }
            else
            {
            param_lengths[0] += 0
                + 1 //one byte flag, no length, no data
                ;
            }

            // Only param_lengths[0] makes up the request body; param_lengths[1] stays 0. With both
            // strings null the buffer is 3 bytes, one flag each for session, password and
            // username.
            input_length = param_lengths[0];

            if (input_length > 0) input = new byte[input_length];

            //session flag
            if (session == null)
                {
                // The session flag byte is always sent. A null session still encodes its request,
                // but session_null then stops the remote call further down.
                input[input_index++] = (byte)0x00;
                session_null = true;
                }
            else
                {
                input[input_index++] = (byte)0x10;
                }

          //object password;
            if (password == null)
            {
                input[input_index++] = (byte)0x00;
            }
            else
            {
                input[input_index++] = (byte)0x10;
                int password_length = EFRPCUtility.bytestrlen(password);
                System.arraycopy(password, 0, input, input_index, password_length);

                // The password is encrypted from trpc_version 10 on; versions 10 and 11 encrypt
                // only when encrypt == 1, version 12 and later always do. Below 10, or on 10-11
                // with encrypt != 1, the bytes go out in the clear with a plain zero terminator.
                // Both branches advance input_index by password_length + 1, so the sizing made
                // above holds either way.
                if ((trpc_version >= 10) && ((trpc_version < 12) ? (encrypt == 1) : true))
                {
                    //zero_terminator is unused here because the last byte of the password is always to be encrypted
                    input[input_index + password_length] = 0;
                    // The loop bound includes the terminator, so password_length + 1 bytes pass
                    // through encryptByte; for a 5-byte password that is indices input_index to
                    // input_index + 5. The bytes are encrypted in order, which matters if
                    // encryptByte carries state in server_handle.
                    for (int i = input_index; i < input_index + password_length + 1; i++) input[i] = EFRPCUtility.encryptByte(input[i], server_handle);
                    input_index += password_length + 1;
                }
                else
                {
                    input_index += password_length;
                    input[input_index++] = 0;
                }
            }

          //object username;
            if (username == null)
            {
                input[input_index++] = (byte)0x00;
            }
            else
            {
                input[input_index++] = (byte)0x10;
                int username_length = EFRPCUtility.bytestrlen(username);
                System.arraycopy(username, 0, input, input_index, username_length);

                // Same version and encrypt rule as for the password. The password is written
                // before the username, so any encryption state on server_handle has already moved
                // on by the time these bytes are encrypted.
                if ((trpc_version >= 10) && ((trpc_version < 12) ? (encrypt == 1) : true))
                {
                    //zero_terminator is unused here because the last byte of the username is always to be encrypted
                    input[input_index + username_length] = 0;
                    for (int i = input_index; i < input_index + username_length + 1; i++) input[i] = EFRPCUtility.encryptByte(input[i], server_handle);
                    input_index += username_length + 1;
                }
                else
                {
                    input_index += username_length;
                    input[input_index++] = 0;
                }
            }

            if (input_index != input_length) System.err.println("JOBM_openSession: ERROR: input_index " + input_index + " != input_length " + input_length);

            status[0] = 0;

            // The checks run in order and a later one overwrites an earlier one. A missing socket
            // (-88) therefore wins over a null session (-89).
            if (session_null)
            {
                status[0] = -89;
                output = null;
            }

            if (server_handle.m_socket == null)
            {
                status[0] = -88;
                output = null;
            }

            if (status[0] == 0) output = server_handle.m_socket.trpc_call("JOBM_openSession", input, status, trpc_version, 3, 22, server_handle.timeout, 0, fish_counter, nbticket);

            // A null reply with a non-negative status is turned into -1030, so every failed call
            // ends up on the negative path below.
            if (output != null) output_length = output.length;
            else if (status[0] >= 0) status[0] = -1030;

            // map the transport status to an error code
            if (status[0] < 0)
            {
                // A negative status is copied into output_length. That keeps the reply-decoding
                // block below from running on a failed call.
                output_length = status[0];
                if( status[0] == -2 ) error = -2;
                else if( status[0] == -4 ) { error = -99; }
                else if( status[0] == -90 ) { error = -102; }

                else if( status[0] == -1027 ) { error = -103; }
                else if( status[0] == -1030 ) { error = -10; }
                else if( status[0] == -1035 ) { error = -60; }
                else if( status[0] == -89 ) { error = -41; }
                else if( status[0] == -88 ) { error = -12; }
                else if( status[0] == -87 ) { error = -24; }
                else error = -100;
            }

            // This runs even when the call failed, so a non-null session is always tied to
            // server_handle.
            if( session != null ) session.server_handle = server_handle;

            // The reply is a 4-byte result code, a 1-byte flag and, only when the flag is
            // non-zero, a 4-byte secure handle. That gives 5 or 9 bytes; any other length gives
            // -3.
            if( output_length >= 0 ) //then we have data
                {
                error = EFRPCUtility.bufferToint32( output, output_index, trpc_version, server_handle, encrypt );
                output_index+=4;

                // a non-zero flag byte is followed by the secure handle
                if (output[output_index++] != 0)
                    {
                    // This dereferences session, so it relies on the call having been made only
                    // with a non-null session. session_null blocks the call otherwise.
                    session.secure_handle = EFRPCUtility.bufferToint32( output, output_index, trpc_version, server_handle, encrypt);
                    output_index+=4;
                    }

                if( output_index != output_length )
                    {
                    System.err.println("JOBM_openSession: ERROR: output_index " + output_index + " != output_length " + output_length);

                    error = -3;
                    }


                }


        }

        return error;
        }


    /**
     * This runs the blocking openSession on its own thread and reports the result through
     * nbticket.finished. free() then drops every reference so the finished thread holds none of
     * the arguments.
     */
    public class trpc_physical_trpc_nonblocking_JOBM_openSession extends Thread
        {
        HarmonyServerHandle server_handle;
        byte[] username;
        byte[] password;
        HarmonySessionHandle session;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        public trpc_physical_trpc_nonblocking_JOBM_openSession( HarmonyServerHandle server_handle, byte[] username, byte[] password, HarmonySessionHandle session, HarmonyNBTicket nbticket, int trpc_use_backwards )
            {
            super("trpc_physical_trpc_nonblocking_JOBM_openSession_thread");
            this.server_handle = server_handle;
            this.username = username;
            this.password = password;
            this.session = session;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;

            return;
            }

        public void free()
            {
            server_handle = null;
            username = null;
            password = null;
            session = null;
            nbticket = null;
            return;
            }

        public void run()
            {
            int result = 0;
            // When trpc_use_backwards is not 0 nothing is called, and finished() reports 0.
            if (trpc_use_backwards == 0)
            result = trpc_physical_trpc_blocking_JOBM_openSession( server_handle, username, password, session, nbticket);
            if( nbticket != null ) nbticket.finished( result );
            free();
            return;
            }
        }

    /**
     * With no ticket this runs synchronously: it queues the worker on server_handle, blocks until
     * the ticket finishes and reads the result from check_progress. With a caller ticket it
     * returns 0 at once and the result comes through that ticket.
     */
    public int trpc_physical_JOBM_openSession( HarmonyServerHandle server_handle, byte[] username, byte[] password, HarmonySessionHandle session, HarmonyNBTicket nbticket )
        {
        int return_code = 0;
        int trpc_use_backwards = 0;

        if (trpc_use_backwards == 0)
            {
            if( null == nbticket ) //we want a synchronized call then...
                {
                if (trpc_use_backwards == 0)
                {
                nbticket = new HarmonyNBTicket();
                server_handle.addFunction( new trpc_physical_trpc_nonblocking_JOBM_openSession( server_handle, username, password, session, nbticket, trpc_use_backwards ) );
                // block() waits for the worker's finished() call. cancel() runs after the wait,
                // before the result is read.
                nbticket.block();
                nbticket.cancel();

                double[] progress = new double[1];
                int[] status = new int[1];
                int[] result = new int[1]; 

                nbticket.check_progress( progress, status, result );
                nbticket = null;
                return_code = result[0];
                }

                }
            else //we return immediatly
                {
                return_code = 0;
                nbticket.server_handle = server_handle;

                server_handle.addFunction( new trpc_physical_trpc_nonblocking_JOBM_openSession( server_handle, username, password, session, nbticket, trpc_use_backwards ) );

                nbticket = null;
                }
            }
        return return_code;
        }

    public class trpc_nonblocking_JOBM_openSession extends Thread
        {
        HarmonyServerHandle server_handle;
        HarmonySessionHandle session;
		HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        public trpc_nonblocking_JOBM_openSession( HarmonyServerHandle server_handle, HarmonySessionHandle session, HarmonyNBTicket nbticket, int trpc_use_backwards )
            {
            super("trpc_nonblocking_JOBM_openSession_thread");
            this.server_handle = server_handle;
            this.session = session;
	        this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
            return;
            }

        public void free()
            {
            server_handle = null;
            session = null;
	        nbticket = null;
            return;
            }

        public void run()
            {
            int result = 0;
            if (trpc_use_backwards == 0)
                result = trpc_blocking_JOBM_openSession( server_handle, session, nbticket );
                else
                {
                    BridgeJOBM bridge = new BridgeJOBM();
                    result = bridge.openSession( server_handle, session, nbticket );
                }
            if( nbticket != null ) nbticket.finished( result );
            free();
            return;
            }
        }

    /**
     * backwards handles go through BridgeJOBM. With a caller ticket the worker thread handles that
     * choice. Without one the bridge is called directly on this thread.
     */
    public int openSession( HarmonyServerHandle server_handle, HarmonySessionHandle session, HarmonyNBTicket nbticket )
        {
        int return_code = 0;
        int trpc_use_backwards = 0;

        // A null server_handle leaves trpc_use_backwards at 0. The blocking call then returns -12.
        if ((server_handle != null) && (server_handle.backwards)) trpc_use_backwards = 1;

		boolean use_sockets_ONLY = false; /* for debugging */

        if (!use_sockets_ONLY)
        {
        if( null == nbticket ) //we want a synchronized call then...
            {
                if (trpc_use_backwards == 0)
                {
		            nbticket = new HarmonyNBTicket();

                // This entry point starts its own thread instead of queueing through
                // server_handle.addFunction. The null-ticket path still waits on the ticket, so
                // the call stays synchronous.
                new trpc_nonblocking_JOBM_openSession( server_handle, session, nbticket, trpc_use_backwards ).start();

		            nbticket.block();
		            nbticket.cancel();

		            double[] progress = new double[1];
		            int[] status = new int[1];
		            int[] result = new int[1]; 

		            nbticket.check_progress( progress, status, result );
		            nbticket = null;
		            return_code = result[0];
	            }
                else
                {
                    BridgeJOBM bridge = new BridgeJOBM();
                    return_code = bridge.openSession( server_handle, session, nbticket );
                }
            }
        else //we return immediatly
            {
            return_code = 0;
            // The ticket is tied to the handle before the worker starts, so the caller can use it
            // as soon as this method returns 0.
            nbticket.server_handle = server_handle;

            new trpc_nonblocking_JOBM_openSession( server_handle, session, nbticket, trpc_use_backwards ).start();

            nbticket = null;
            }
            }

        return return_code;
        }

	public int trpc_physical_trpc_blocking_JOBM_sendThumbnailEvents(	HarmonySessionHandle session,
                                            HarmonyNBTicket nbticket)
	{


		int input_length;
        int input_index = 0;
        int output_length = 0;
        int output_index = 0;
        int sanity_check = 16;
        byte[] input = null;
        byte[] output = null;
        int error = 0;
        int trpc_version;
        int encrypt;
        boolean zero_terminator;
        boolean session_null = false;
        long fish_counter;

        // session is dereferenced here before the null check on its server_handle, so a null
        // session fails at this line. For the same reason session_null is never set and the -89
        // branch below never runs.
        HarmonyServerHandle server_handle = session.server_handle;

        if (session.server_handle == null)
            {
            return -12;
            }

        int[] status = new int[1];

        int num_params;
        int[] param_lengths;

        synchronized( server_handle.fish_state_mutex )
        {
            // fish state that corresponds to this call
            fish_counter = EFRPCUtility.getFishCounter(server_handle);

            trpc_version = session.server_handle.trpc_version;
            encrypt = session.server_handle.encrypt;
            zero_terminator = session.server_handle.zero_terminator;

            num_params = 1;
            param_lengths = new int[num_params]; // initialized to 0 by JAVA!

            //secure handle
            param_lengths[0] += 0
                + 4
                ;

            input_length = param_lengths[0];

            if (input_length > 0) input = new byte[input_length];

            // The request is only the 4-byte secure handle from openSession, encoded with the same
            // version and encrypt rules as the reply.
            EFRPCUtility.int32ToBuffer(input, input_index, session.secure_handle, trpc_version, server_handle, encrypt);
            input_index += 4;

            if( input_index != input_length ) System.err.println("JOBM_sendThumbnailEvents: ERROR: input_index " + input_index + " != input_length " + input_length );

            status[0] = 0;

            if (session_null)
                {
                status[0] = -89;
                output = null;
                }

            if (session.server_handle.m_socket == null)
                {
                status[0] = -88;
                output = null;
                }

            if (status[0] == 0) output = session.server_handle.m_socket.trpc_call("JOBM_sendThumbnailEvents", input, status, trpc_version, 3, 22, session.server_handle.timeout, 0, fish_counter, nbticket);

            if (output != null)
			{
				output_length = output.length;
			}
            else if (status[0] >= 0) status[0] = -1030;

            // map the transport status to an error code
            if (status[0] < 0)
            {
                output_length = status[0];
                if( status[0] == -2 ) error = -2;
                else if( status[0] == -4 ) { error = -99; }
                else if( status[0] == -90 ) { error = -102; }

                else if( status[0] == -1027 ) { error = -103; }
                else if( status[0] == -1030 ) { error = -10; }
                else if( status[0] == -1035 ) { error = -60; }
                else if( status[0] == -89 ) { error = -41; }
                else if( status[0] == -88 ) { error = -12; }
                else if( status[0] == -87 ) { error = -24; }
                else error = -100;
            }

			
            // The reply must be exactly the 4-byte result code; anything longer or shorter gives
            // -3.
            if( output_length >= 0 ) //then we have data
                {
                error = EFRPCUtility.bufferToint32( output, output_index, trpc_version, server_handle, encrypt );
                output_index+=4;

                if( output_index != output_length )
                    {
                    System.err.println("JOBM_sendThumbnailEvents: ERROR: output_index " + output_index + " != output_length " + output_length);

                    error = -3;
                    }

                }
        }

        return error;		
	}

    public class trpc_physical_trpc_nonblocking_JOBM_sendThumbnailEvents extends Thread
        {
        HarmonySessionHandle session;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        public trpc_physical_trpc_nonblocking_JOBM_sendThumbnailEvents( HarmonySessionHandle session, HarmonyNBTicket nbticket, int trpc_use_backwards )
            {
            super("trpc_physical_trpc_nonblocking_JOBM_sendThumbnailEvents_thread");
            this.session = session;
	        this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
            return;
            }

        public void free()
            {
            session = null;
	        nbticket = null;
            return;
            }

        public void run()
            {
            int result = 0;
            if (trpc_use_backwards == 0)
                result = trpc_physical_trpc_blocking_JOBM_sendThumbnailEvents( session, nbticket );
            if( nbticket != null ) nbticket.finished( result );
            free();
            return;
            }
        }

    /**
     * This follows the same sync/async pattern as trpc_physical_JOBM_openSession, but it has no
     * bridge path: when trpc_use_backwards is not 0 with no ticket, it returns 0 and nothing is
     * sent.
     */
    public int trpc_physical_JOBM_sendThumbnailEvents( HarmonySessionHandle session, HarmonyNBTicket nbticket )
        {
        int return_code = 0;
        int trpc_use_backwards = 0;

		boolean use_sockets_ONLY = false; /* for debugging */

        if (!use_sockets_ONLY)
        {
        if( null == nbticket ) //we want a synchronized call then...
            {
                if (trpc_use_backwards == 0)
                {
		            nbticket = new HarmonyNBTicket();

                trpc_physical_trpc_nonblocking_JOBM_sendThumbnailEvents new_ticket = new trpc_physical_trpc_nonblocking_JOBM_sendThumbnailEvents( session, nbticket, trpc_use_backwards );
                session.server_handle.addFunction( new_ticket );

		            nbticket.block();
		            nbticket.cancel();

		            double[] progress = new double[1];
		            int[] status = new int[1];
		            int[] result = new int[1]; 

		            nbticket.check_progress( progress, status, result );
		            nbticket = null;
		            return_code = result[0];
	            }
            }
        else //we return immediatly
            {
            return_code = 0;
            // Both paths queue the worker through session.server_handle, so a session with no
            // server handle fails here before any ticket result can exist.
            nbticket.server_handle = session.server_handle;

            trpc_physical_trpc_nonblocking_JOBM_sendThumbnailEvents new_ticket = new trpc_physical_trpc_nonblocking_JOBM_sendThumbnailEvents( session, nbticket, trpc_use_backwards );
                session.server_handle.addFunction( new_ticket );

            nbticket = null;
            }
            }

        return return_code;
        }

    /**
     * The encoding and reply layout match sendThumbnailEvents: a 4-byte secure handle goes in and
     * a 4-byte result code comes back.
     */
    public int trpc_blocking_JOBM_closeSession( HarmonySessionHandle session, HarmonyNBTicket nbticket )
        {
        int input_length;
        int input_index = 0;
        int output_length = 0;
        int output_index = 0;
        int sanity_check = 16;
        byte[] input = null;
        byte[] output = null;
        int error = 0;
        int trpc_version;
        int encrypt;
        boolean zero_terminator;
        boolean session_null = false;
        long fish_counter;

        HarmonyServerHandle server_handle = session.server_handle;

        if (session.server_handle == null)
            {
            return -12;
            }

        int[] status = new int[1];

        int num_params;
        int[] param_lengths;

        synchronized( server_handle.fish_state_mutex )
        {
            // fish state that corresponds to this call
            fish_counter = EFRPCUtility.getFishCounter(server_handle);

            trpc_version = session.server_handle.trpc_version;
            encrypt = session.server_handle.encrypt;
            zero_terminator = session.server_handle.zero_terminator;

            num_params = 1;
            param_lengths = new int[num_params]; // initialized to 0 by JAVA!

            //secure handle
            param_lengths[0] += 0
                + 4
                ;

            input_length = param_lengths[0];

            if (input_length > 0) input = new byte[input_length];

            EFRPCUtility.int32ToBuffer(input, input_index, session.secure_handle, trpc_version, server_handle, encrypt);
            input_index += 4;

            if( input_index != input_length ) System.err.println("JOBM_closeSession: ERROR: input_index " + input_index + " != input_length " + input_length );

            status[0] = 0;

            if (session_null)
                {
                status[0] = -89;
                output = null;
                }

            if (session.server_handle.m_socket == null)
                {
                status[0] = -88;
                output = null;
                }

            if (status[0] == 0) output = session.server_handle.m_socket.trpc_call("JOBM_closeSession", input, status, trpc_version, 3, 22, session.server_handle.timeout, 0, fish_counter, nbticket);

            if (output != null) output_length = output.length;
            else if (status[0] >= 0) status[0] = -1030;

            // map the transport status to an error code
            if (status[0] < 0)
            {
                output_length = status[0];
                if( status[0] == -2 ) error = -2;
                else if( status[0] == -4 ) { error = -99; }
                else if( status[0] == -90 ) { error = -102; }

                else if( status[0] == -1027 ) { error = -103; }
                else if( status[0] == -1030 ) { error = -10; }
                else if( status[0] == -1035 ) { error = -60; }
                else if( status[0] == -89 ) { error = -41; }
                else if( status[0] == -88 ) { error = -12; }
                else if( status[0] == -87 ) { error = -24; }
                else error = -100;
            }


            if( output_length >= 0 ) //then we have data
                {
                error = EFRPCUtility.bufferToint32( output, output_index, trpc_version, server_handle, encrypt );
                output_index+=4;

                if( output_index != output_length )
                    {
                    System.err.println("JOBM_closeSession: ERROR: output_index " + output_index + " != output_length " + output_length);

                    error = -3;
                    }

                }
        }

        return error;
        }

    public class trpc_nonblocking_JOBM_closeSession extends Thread
        {
        HarmonySessionHandle session;
		HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        public trpc_nonblocking_JOBM_closeSession( HarmonySessionHandle session, HarmonyNBTicket nbticket, int trpc_use_backwards )
            {
            super("trpc_nonblocking_JOBM_closeSession_thread");
            this.session = session;
	        this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
            return;
            }

        public void free()
            {
            session = null;
	        nbticket = null;
            return;
            }

        public void run()
            {
            int result = 0;
            if (trpc_use_backwards == 0)
                result = trpc_blocking_JOBM_closeSession( session, nbticket );
                else
                {
                    BridgeJOBM bridge = new BridgeJOBM();
                    result = bridge.closeSession( session, nbticket );
                }
            if( nbticket != null ) nbticket.finished( result );
            free();
            return;
            }
        }

    public int closeSession( HarmonySessionHandle session, HarmonyNBTicket nbticket )
        {
        int return_code = 0;
        int trpc_use_backwards = 0;

        // session must not be null here, because its server_handle is read to pick the bridge
        // path.
        if ((session.server_handle != null) && (session.server_handle.backwards)) trpc_use_backwards = 1;

		boolean use_sockets_ONLY = false; /* for debugging */

        if (!use_sockets_ONLY)
        {
        if( null == nbticket ) //we want a synchronized call then...
            {
                if (trpc_use_backwards == 0)
                {
		            nbticket = new HarmonyNBTicket();
		            new trpc_nonblocking_JOBM_closeSession( session, nbticket, trpc_use_backwards ).start();
		            nbticket.block();
		            nbticket.cancel();

		            double[] progress = new double[1];
		            int[] status = new int[1];
		            int[] result = new int[1]; 

		            nbticket.check_progress( progress, status, result );
		            nbticket = null;
		            return_code = result[0];
	            }
                else
                {
                    BridgeJOBM bridge = new BridgeJOBM();
                    return_code = bridge.closeSession( session, nbticket );
                }
            }
        else //we return immediatly
            {
            return_code = 0;
            // The async path queues through server_handle.addFunction, while the synchronous path
            // starts a bare thread. Both paths end in the same worker.
            nbticket.server_handle = session.server_handle;
            
            trpc_nonblocking_JOBM_closeSession closeSession = new trpc_nonblocking_JOBM_closeSession(session, nbticket, trpc_use_backwards);
            session.server_handle.addFunction( closeSession );

            nbticket = null;
            }
            }

        return return_code;
        }

	/**
	 * Worker thread that runs one getEvents request, either over trpc or through the bridge, and
	 * hands its status to the ticket.
	 */
	public static class trpc_nonblocking_JOBM_getEvents extends Thread {
		private final HarmonyJOBM owner;
		HarmonySessionHandle session;
		boolean initialize;
		HarmonyJobCallback callback;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
	    

		public trpc_nonblocking_JOBM_getEvents (HarmonyJOBM ownerPtr, HarmonySessionHandle session, 
			boolean initialize, HarmonyJobCallback callback, HarmonyNBTicket 
			nbticket, int trpc_use_backwards) {
				super("trpc_nonblocking_JOBM_getEvents_thread");
				owner = ownerPtr;
				this.session = session;
				this.initialize = initialize;
				this.callback = callback;
				this.nbticket = nbticket;
				this.trpc_use_backwards = trpc_use_backwards;
		}
	
		public void free() {
			session = null;
			callback = null;
			nbticket = null;
		}
	
		/**
		 * The status reaches the caller only through nbticket.finished. free() runs afterwards to
		 * drop the session, callback and ticket references once the result has been delivered.
		 */
		public void run() {
			int status = 0;
			int ignore;
			if (trpc_use_backwards == 0) {
				status = owner.trpc_blocking_JOBM_getEvents(session,initialize,
					callback,nbticket);
			}
			else {
				BridgeJOBM bridge = new BridgeJOBM();
				status = bridge.getEvents(session,initialize,callback
					,nbticket);
			}
			// The nbticket is never null on the paths in getEvents that create this thread, but
			// the check keeps run() usable with no ticket.
			if (nbticket != null) {
				nbticket.finished(status);
			}
			free();
		}

	}

	
	/**
	 * When nbticket is null, the call returns the final status. When nbticket is given, it returns
	 * 0 at once and the real status is delivered later through nbticket.finished.
	 */
	public int getEvents (HarmonySessionHandle session, boolean initialize, 
		HarmonyJobCallback callback, HarmonyNBTicket nbticket) {
	    int status = 0;
	    int trpc_use_backwards = 0;
	    int disable_callback = 0;

	    // A server handle flagged backwards routes the request through BridgeJOBM instead of the
	    // trpc wire call.
	    if (session.server_handle != null
	        && session.server_handle.backwards) {
	        trpc_use_backwards = 1;
	    }
	
	    // disable_callback is always 0, so this branch is always taken.
	    if (disable_callback == 0) /* perform callback */
	    {
	        if (nbticket == null) {
				// use java threads to impersonate non blocking calls
				if (trpc_use_backwards != 0) {
					BridgeJOBM bridge = new BridgeJOBM();
					status = bridge.getEvents(session,initialize,
						callback,nbticket);
				}
				else {
					// A private ticket lets the synchronous path reuse the worker thread. The
					// caller waits on it, then reads the worker's status out of results[0].
					HarmonyNBTicket ticket = new HarmonyNBTicket();
					trpc_nonblocking_JOBM_getEvents post =
						new trpc_nonblocking_JOBM_getEvents(this,session,
						initialize,callback,ticket,trpc_use_backwards);
					post.start();
					ticket.block();
					ticket.cancel();
					post = null;
		    			double	progress[] = new double[1];
		    			int		statuses[] = new int[1];
		    			int		results[]  = new int[1];
				
		    			// Only results[0] is used; progress and statuses are read and discarded.
		    			ticket.check_progress(progress,statuses,results);
		    			ticket = null;
					status = results[0];
				}
	        } 
	        else {
	            status = 0;
	            // The ticket is given the server handle before the worker starts, so it is already
	            // set by the time the worker uses the ticket.
	            nbticket.server_handle = session.server_handle; 
				trpc_nonblocking_JOBM_getEvents post =
					new trpc_nonblocking_JOBM_getEvents(this,session,
					initialize,callback,nbticket,trpc_use_backwards);
				// This path starts its own thread, while the ticketed lockJobList and
				// unlockJobList paths hand the worker to server_handle.addFunction instead.
				post.start();
				post = null;
	        }
	    }
	
	    return status;
	}


	 public int trpc_physical_trpc_blocking_JOBM_getInitialJobEvents (
			HarmonySessionHandle session, HarmonyNBTicket nbticket)
    {
        byte[] input_buffer = null;
        int input_length = 0;
        int input_block = 0;
        int input_index = 0;
        
        byte[] output_buffer = null;
        int output_length = 0;
        int output_block = 0;
        int output_index = 0;
        int status = 0;
        int function_size_limitation = 16; /* macro substitution goes here */
        int error_sim = 0;
        
        HarmonyServerHandle trpc_server = session.server_handle;
        // trpc_server was already read from session.server_handle above. This check runs before
        // the lock is taken, so a session with no server handle returns -12 without ever touching
        // fish_state_mutex.
        if (session.server_handle == null) {
            return -12;
        }
        
        // The fish counter is read and the call is made under fish_state_mutex. So on one server
        // handle these blocking calls run one at a time, and each trpc_call is paired with the
        // fish number taken inside the same lock.
        synchronized ( trpc_server.fish_state_mutex ) {	
            long trpc_fish_number = EFRPCUtility.getFishCounter(trpc_server);
            int trpc_interface_version = session.server_handle.trpc_version;
            int trpc_encrypt = session.server_handle.encrypt;
            boolean trpc_zero_terminator = session.server_handle.zero_terminator;
            
            /* input block */
            input_block += 4; /* secure_handle */

    
            input_length = input_block + 0;
    
            if (input_length > 0) {
                input_buffer = new byte[input_length];
            }

            EFRPCUtility.int32ToBuffer(
                input_buffer,
                input_index,
                session.secure_handle,
                trpc_interface_version,
                trpc_server,
                trpc_encrypt);
            input_index += 4;
          
            // This check is diagnostic only: a mismatch is printed but the call still goes out.
            if (input_index != input_length) {
                System.err.println("JOBM_getInitialJobEvents: ERROR: input_index " + input_index + " != input_length " + input_length);
            }
    
            int[] trpc_status = new int[1];
            trpc_status[0] = 0;
            
            // error_sim is always 0 here, so the simulated -89 path is never taken.
            if (error_sim != 0) {
                trpc_status[0] = -89;
                output_buffer = null;
            }
            
            // With no socket the status is forced to -88, which the switch below maps to -12. It
            // is the same code the method returns when there is no server handle at all.
            if (session.server_handle.m_socket == null) {
                trpc_status[0] = -88;
                output_buffer = null;
            }
            
            if (trpc_status[0] == 0) {
                // All wire calls here pass the same fixed arguments 3, 22, the server timeout and
                // 0. Only the function name string and the 4-byte input differ between
                // JOBM_getInitialJobEvents, JOBM_lockJobList and JOBM_unlockJobList.
                output_buffer = session.server_handle.m_socket.trpc_call("JOBM_getInitialJobEvents", input_buffer, 
                trpc_status, trpc_interface_version, 3, 22, 
                session.server_handle.timeout, 0, trpc_fish_number, nbticket);
            }
            
            // When no reply buffer arrives and trpc_call reported no negative status, the call is
            // treated as timed out: -1030 becomes -10 below. A negative status from trpc_call is
            // kept as it is.
            if (output_buffer != null) {
                output_length = output_buffer.length;
            /*
            ** If output_buffer is NULL for some other reason, then assume
            ** Statement Timed Out. If there is a communications error, then
            ** the communications error should have been returned by trpc_call().
            ** If the status says there is no string and output_buffer is NULL,
            ** then probably the server program had a protections violation.
            */  
            } else if (trpc_status[0] >= 0) {
                trpc_status[0] = -1030;
            }
    
            if (trpc_status[0] < 0) {
                // output_length is set to the negative transport status, which skips the decode
                // block below. The mapped status from the switch is then what gets returned.
                output_length = trpc_status[0];
                switch (trpc_status[0]) {
                    case -1030: { status = -10;   break; } /* SE_STMT_TIMED_OUT */
                    case -1035: { status = -60;   break; } /* SE_MMTP_REJECTED_FUNCTION, */                
                    case -1027: { status = -103;  break; } /* SE_MMTP_DEADLOCKED */               
                    case -90:   { status = -102;  break; } /* SE_FUNCTION_TABLE_FULL */           
                    case -89:   { status = -41;   break; } /* ST_TRPC_SIM_NETWORK_IPHASE_ERROR */
                    case -88:   { status = -12;   break; } /* SE_INVALID_SESSION_HANDLE */        
                    case -87:   { status = -24;   break; } /* SE_STMT_INVALID */               
                    case -4:    { status = -99;   break; } /* trpc conn lost, try restarting */   
                    case -2:    { status = -2;    break; } /* already busy */                     
                
                    // Any transport code not listed here, for example -5, collapses to -100.
                    default:    { status = -100;    break; } /* unexpected error */
                } 
            }
            
            // A well-formed reply is exactly one 4-byte int, the server status. For example, a
            // 4-byte reply returns the decoded int, while an 8-byte reply, or an empty non-null
            // one, returns -3. An empty buffer has output_length 0, so it still enters this block
            // before the length check.
            if (output_length >= 0) {
                /* status (int) */
                status = EFRPCUtility.bufferToint32(
                    output_buffer,
                    output_index,
                    trpc_interface_version,
                    trpc_server,
                    trpc_encrypt);
                output_index += 4;
                
                if (output_index != output_length) {
                    System.err.println("JOBM_getInitialJobEvents: ERROR: output_index " + output_index + " != output_length " + output_length);
                    status = -3; /* bad data on client side */
                }
            }
        }
        
        return status;
	}


	/**
	 * Unlike the other workers, this one has no bridge branch. When trpc_use_backwards is nonzero
	 * it reports status 0 without making any call.
	 */
	public static class trpc_physical_trpc_nonblocking_JOBM_getInitialJobEvents extends Thread {
		private final HarmonyJOBM		owner;
		HarmonySessionHandle			session;
		HarmonyNBTicket 				nbticket;
		int		trpc_use_backwards;

		public trpc_physical_trpc_nonblocking_JOBM_getInitialJobEvents (HarmonyJOBM ownerPtr,
			HarmonySessionHandle session, HarmonyNBTicket nbticket, int trpc_use_backwards) {
				super("trpc_physical_trpc_nonblocking_JOBM_getInitialJobEvents_thread");
				owner = ownerPtr;
				this.session = session;
				this.nbticket = nbticket;
				this.trpc_use_backwards = trpc_use_backwards;
		}
	
		public void free() {
			session = null;
			nbticket = null;
		}
	
		public void run() {
			int		status = 0;
			if (trpc_use_backwards == 0) {
				status = owner.trpc_physical_trpc_blocking_JOBM_getInitialJobEvents
					(session,nbticket);
			}
			if (nbticket != null) {
				nbticket.finished(status);
			}
			free();
		}

	}



	/**
	 * trpc_use_backwards is never set from the server handle here, so this call always goes over
	 * trpc and never through BridgeJOBM.
	 */
	public int trpc_physical_JOBM_getInitialJobEvents (
	    HarmonySessionHandle session, HarmonyNBTicket nbticket) 
	{
	    int status = 0; /* 0=Success */
	    int trpc_use_backwards = 0;
	    int disable_callback = 0;
	
	    if (disable_callback == 0) /* perform callback */
	    {
	        if (nbticket == null) {
	            if (trpc_use_backwards == 0) {
					HarmonyNBTicket ticket = new HarmonyNBTicket();
					trpc_physical_trpc_nonblocking_JOBM_getInitialJobEvents post =
						new trpc_physical_trpc_nonblocking_JOBM_getInitialJobEvents(this,session,ticket,
						trpc_use_backwards);
		        			// The worker is queued with server_handle.addFunction rather than
		        			// started directly, and the caller then waits on the private ticket
		        			// for the result.
		        			session.server_handle.addFunction(post);
					ticket.block();
					ticket.cancel();
					post = null;
		    			double	progress[] = new double[1];
		    			int		statuses[] = new int[1];
		    			int		results[]  = new int[1];
	
		    			ticket.check_progress(progress,statuses,results);
		    			ticket = null;
					status = results[0];
	            } 
	        } 
	        else {
	            // With a caller-supplied ticket, 0 is returned at once and the real status arrives
	            // through nbticket.finished.
	            status = 0;
	            nbticket.server_handle = session.server_handle; 
	            if (trpc_use_backwards == 0) {
	            	trpc_physical_trpc_nonblocking_JOBM_getInitialJobEvents post =
			    		new trpc_physical_trpc_nonblocking_JOBM_getInitialJobEvents(this,session,nbticket,
						trpc_use_backwards);
		        		session.server_handle.addFunction(post);
		    		post = null;
	            }
	        }
	    }
	
	    return status;
	}

	/**
	 * This takes the job list lock on the server. Its result is the server's int status or a
	 * mapped negative transport code.
	 */
	public int trpc_blocking_JOBM_lockJobList (
			    HarmonySessionHandle session, HarmonyNBTicket nbticket)
    {
        byte[] input_buffer = null;
        int input_length = 0;
        int input_block = 0;
        int input_index = 0;
        
        byte[] output_buffer = null;
        int output_length = 0;
        int output_block = 0;
        int output_index = 0;
        int status = 0;
        int function_size_limitation = 16; /* macro substitution goes here */
        int error_sim = 0;
			    
        HarmonyServerHandle trpc_server = session.server_handle;
        if (session.server_handle == null) {
            return -12;
        }
			    
        synchronized ( trpc_server.fish_state_mutex ) {
            long trpc_fish_number = EFRPCUtility.getFishCounter(trpc_server);
            int trpc_interface_version = session.server_handle.trpc_version;
            int trpc_encrypt = session.server_handle.encrypt;
            boolean trpc_zero_terminator = session.server_handle.zero_terminator;
			            
            /* input block */
            input_block += 4; /* secure_handle */		
					    
    
					    
            input_length = input_block + 0;
    
            if (input_length > 0) {
                input_buffer = new byte[input_length];
            }
            EFRPCUtility.int32ToBuffer(
                    input_buffer,
                    input_index,
                    session.secure_handle,
                    trpc_interface_version,
                    trpc_server,
                    trpc_encrypt);
            input_index += 4;
          
            if (input_index != input_length) {
                System.err.println("JOBM_lockJobList: ERROR: input_index " + input_index + " != input_length " + input_length);
            }
    
            int[] trpc_status = new int[1];
            trpc_status[0] = 0;
                
            if (error_sim != 0) {
                trpc_status[0] = -89;
                output_buffer = null;
            }

            if (session.server_handle.m_socket == null) {
                trpc_status[0] = -88;
                output_buffer = null;
            }
                
            if (trpc_status[0] == 0) {
                output_buffer = session.server_handle.m_socket.
                                 trpc_call("JOBM_lockJobList", input_buffer, 
                                 trpc_status, trpc_interface_version, 3, 22, 
                                 session.server_handle.timeout, 0, trpc_fish_number,
                                 nbticket);
            }
    
            if (output_buffer != null) {
                output_length = output_buffer.length;
                /*
                ** If output_buffer is NULL for some other reason, then assume
                ** Statement Timed Out. If there is a communications error, then
                ** the communications error should have been returned by trpc_call().
                ** If the status says there is no string and output_buffer is NULL,
                ** then probably the server program had a protections violation.
                */  
            } else if (trpc_status[0] >= 0) {
                trpc_status[0] = -1030;
            }
    
            if (trpc_status[0] < 0) {
                output_length = trpc_status[0];
                switch (trpc_status[0]) {
                    case -1030: { status = -10;   break; } /* SE_STMT_TIMED_OUT */
                    case -1035: { status = -60;   break; } /* SE_MMTP_REJECTED_FUNCTION, */                
                    case -1027: { status = -103;  break; } /* SE_MMTP_DEADLOCKED */               
                    case -90:   { status = -102;  break; } /* SE_FUNCTION_TABLE_FULL */           
                    case -89:   { status = -41;   break; } /* ST_TRPC_SIM_NETWORK_IPHASE_ERROR */
                    case -88:   { status = -12;   break; } /* SE_INVALID_SESSION_HANDLE */        
                    case -87:   { status = -24;   break; } /* SE_STMT_INVALID */               
                    case -4:    { status = -99;   break; } /* trpc conn lost, try restarting */   
                    case -2:    { status = -2;    break; } /* already busy */                     
                
                    default:    { status = -100;    break; } /* unexpected error */
                } 
            }
                
            // Only a reply of exactly 4 bytes yields the server's status. Any other length is
            // reported as -3.
            if (output_length >= 0) {
				    
                /* status (int) */
                status = EFRPCUtility.bufferToint32(
                    output_buffer,
                    output_index,
                    trpc_interface_version,
                    trpc_server,
                    trpc_encrypt);
                output_index += 4;
                
                if (output_index != output_length) {
                    System.err.println("JOBM_lockJobList: ERROR: output_index " + output_index + " != output_length " + output_length);
                    status = -3; /* bad data on client side */
                }
            }
        }
        return status;
	}

	
	public static class trpc_nonblocking_JOBM_lockJobList extends Thread {
		private final HarmonyJOBM		owner;
		HarmonySessionHandle			session;
		HarmonyNBTicket 				nbticket;
		int		trpc_use_backwards;

		public trpc_nonblocking_JOBM_lockJobList (HarmonyJOBM ownerPtr,
			HarmonySessionHandle session, HarmonyNBTicket nbticket, int trpc_use_backwards) {
				super("trpc_nonblocking_JOBM_lockJobList_thread");
				owner = ownerPtr;
				this.session = session;
				this.nbticket = nbticket;
				this.trpc_use_backwards = trpc_use_backwards;
		}
	
		public void free() {
			session = null;
			nbticket = null;
		}
	
		/**
		 * The worker picks the bridge or the trpc call according to the backwards flag captured
		 * when it was built.
		 */
		public void run() {
			int		status = 0;
			int ignore;
			if (trpc_use_backwards == 0) {
				status = owner.trpc_blocking_JOBM_lockJobList(session,nbticket);
			}
			else {
				BridgeJOBM bridge = new BridgeJOBM();
				status = bridge.lockJobList(session,nbticket);
			}
			if (nbticket != null) {
				nbticket.finished(status);
			}
			free();
		}

	}

	public int lockJobList (HarmonySessionHandle session, HarmonyNBTicket nbticket) {
	    int status = 0; /* 0=Success */
	    int trpc_use_backwards = 0;
	    int disable_callback = 0;
	
	    if (session.server_handle != null
	        && session.server_handle.backwards) {
	        trpc_use_backwards = 1;
	    }
	
	    if (disable_callback == 0) /* perform callback */
	    {
	        // With no ticket and the backwards flag set, the bridge runs synchronously on the
	        // caller's thread.
	        if (nbticket == null) {
				// use java threads to impersonate non blocking calls
	            if (trpc_use_backwards != 0) {
					BridgeJOBM bridge = new BridgeJOBM();
					status = bridge.lockJobList(session,nbticket);
				}
	            else {
					// Without a ticket, a private ticket plus a directly started thread give
					// blocking behaviour, and the result is taken from results[0].
					HarmonyNBTicket ticket = new HarmonyNBTicket();
					trpc_nonblocking_JOBM_lockJobList post =
						new trpc_nonblocking_JOBM_lockJobList(this,session,
						ticket,trpc_use_backwards);
					post.start();
					ticket.block();
					ticket.cancel();
					post = null;
		    			double	progress[] = new double[1];
		    			int		statuses[] = new int[1];
		    			int		results[]  = new int[1];
				
		    			ticket.check_progress(progress,statuses,results);
		    			ticket = null;
					status = results[0];
				}
			} else {
	            status = 0;
	            // The ticket gets the server handle before the worker is queued through
	            // addFunction, and the method returns 0 immediately.
	            nbticket.server_handle = session.server_handle; 
				trpc_nonblocking_JOBM_lockJobList post =
					new trpc_nonblocking_JOBM_lockJobList(this,session,nbticket,
					trpc_use_backwards);
	        			session.server_handle.addFunction(post);
	    			post = null;
			}
	    }
	
	    return status;
	}
	
	
	/**
	 * This releases the job list lock taken by lockJobList, using the same request and reply
	 * layout: a 4-byte secure_handle in, a 4-byte status out.
	 */
	public int trpc_blocking_JOBM_unlockJobList (HarmonySessionHandle session,
			HarmonyNBTicket nbticket)
    {
        byte[] input_buffer = null;
        int input_length = 0;
        int input_block = 0;
        int input_index = 0;
        
        byte[] output_buffer = null;
        int output_length = 0;
        int output_block = 0;
        int output_index = 0;
        int status = 0;
        int function_size_limitation = 16; /* macro substitution goes here */
        int error_sim = 0;
        
        HarmonyServerHandle trpc_server = session.server_handle;
        if (session.server_handle == null) {
            return -12;
        }
        
        synchronized ( trpc_server.fish_state_mutex ) {	
            long trpc_fish_number = EFRPCUtility.getFishCounter(trpc_server);
            int trpc_interface_version = session.server_handle.trpc_version;
            int trpc_encrypt = session.server_handle.encrypt;
            boolean trpc_zero_terminator = session.server_handle.zero_terminator;
            
            /* input block */

            input_block += 4; /* secure_handle */


			    
            input_length = input_block + 0;
    
            if (input_length > 0) {
                input_buffer = new byte[input_length];
            }

            EFRPCUtility.int32ToBuffer(
                input_buffer,
                input_index,
                session.secure_handle,
                trpc_interface_version,
                trpc_server,
                trpc_encrypt);
            input_index += 4;
          
            if (input_index != input_length) {
                System.err.println("JOBM_unlockJobList: ERROR: input_index " + input_index + " != input_length " + input_length);
            }
    
            int[] trpc_status = new int[1];
            trpc_status[0] = 0;
            
            if (error_sim != 0) {
                trpc_status[0] = -89;
                output_buffer = null;
            }

            if (session.server_handle.m_socket == null) {
                trpc_status[0] = -88;
                output_buffer = null;
            }

            if (trpc_status[0] == 0) {
                output_buffer = session.server_handle.m_socket.
								 trpc_call("JOBM_unlockJobList", input_buffer, 
                                 trpc_status, trpc_interface_version, 3, 22, 
                                 session.server_handle.timeout, 0, trpc_fish_number, nbticket);
            }
    
            if (output_buffer != null) {
                output_length = output_buffer.length;
            /*
            ** If output_buffer is NULL for some other reason, then assume
            ** Statement Timed Out. If there is a communications error, then
            ** the communications error should have been returned by trpc_call().
            ** If the status says there is no string and output_buffer is NULL,
            ** then probably the server program had a protections violation.
            */  
            } else if (trpc_status[0] >= 0) {
                trpc_status[0] = -1030;
            }

            // A negative transport status takes output_length below zero, so the reply is not
            // decoded and the mapped code is returned.
            if (trpc_status[0] < 0) {
                output_length = trpc_status[0];
                switch (trpc_status[0]) {
                    case -1030: { status = -10;   break; } /* SE_STMT_TIMED_OUT */
                    case -1035: { status = -60;   break; } /* SE_MMTP_REJECTED_FUNCTION, */                
                    case -1027: { status = -103;  break; } /* SE_MMTP_DEADLOCKED */               
                    case -90:   { status = -102;  break; } /* SE_FUNCTION_TABLE_FULL */           
                    case -89:   { status = -41;   break; } /* ST_TRPC_SIM_NETWORK_IPHASE_ERROR */
                    case -88:   { status = -12;   break; } /* SE_INVALID_SESSION_HANDLE */        
                    case -87:   { status = -24;   break; } /* SE_STMT_INVALID */               
                    case -4:    { status = -99;   break; } /* trpc conn lost, try restarting */   
                    case -2:    { status = -2;    break; } /* already busy */                     
                
                    default:    { status = -100;    break; } /* unexpected error */
                } 
            }
            
            // The reply must be exactly one int. Any other length turns the result into -3.
            if (output_length >= 0) {
                /* status (int) */
                status = EFRPCUtility.bufferToint32(
                    output_buffer,
                    output_index,
                    trpc_interface_version,
                    trpc_server,
                    trpc_encrypt);
                output_index += 4;
                
                if (output_index != output_length) {
                    System.err.println("JOBM_unlockJobList: ERROR: output_index " + output_index + " != output_length " + output_length);
                    status = -3; /* bad data on client side */
                }
            }
        }
        return status;
	}



	public static class trpc_nonblocking_JOBM_unlockJobList extends Thread {
		private final HarmonyJOBM		owner;
		HarmonySessionHandle			session;
		HarmonyNBTicket 				nbticket;
		int		trpc_use_backwards;

		public trpc_nonblocking_JOBM_unlockJobList (HarmonyJOBM ownerPtr,
			HarmonySessionHandle session, HarmonyNBTicket nbticket, int trpc_use_backwards) {
				super("trpc_nonblocking_JOBM_unlockJobList_thread");
				owner = ownerPtr;
				this.session = session;
				this.nbticket = nbticket;
				this.trpc_use_backwards = trpc_use_backwards;
		}
	
		public void free() {
			session = null;
			nbticket = null;
		}
	
		public void run() {
			int		status = 0;
			int ignore;
			if (trpc_use_backwards == 0) {
				status = owner.trpc_blocking_JOBM_unlockJobList(session,nbticket);
			}
			else {
				BridgeJOBM bridge = new BridgeJOBM();
				status = bridge.unlockJobList(session,nbticket);
			}
			if (nbticket != null) {
				nbticket.finished(status);
			}
			free();

		}

	}

	/**
	 * This mirrors lockJobList. It is synchronous when nbticket is null, and otherwise it returns
	 * 0 and reports the result through the ticket.
	 */
	public int unlockJobList (HarmonySessionHandle session, HarmonyNBTicket nbticket) {
	    int status = 0; /* 0=Success */
	    int trpc_use_backwards = 0;
	    int disable_callback = 0;
	
	    if (session.server_handle != null
	        && session.server_handle.backwards) {
	        trpc_use_backwards = 1;
	    }
	
	    if (disable_callback == 0) /* perform callback */
	    {
	        if (nbticket == null) {
				// use java threads to impersonate non blocking calls
	            if (trpc_use_backwards != 0) {
					BridgeJOBM bridge = new BridgeJOBM();
					status = bridge.unlockJobList(session,nbticket);
				}
			else {
					// The caller waits on this private ticket until the worker finishes, then
					// reads the status from results[0].
					HarmonyNBTicket ticket = new HarmonyNBTicket();
					trpc_nonblocking_JOBM_unlockJobList post =
						new trpc_nonblocking_JOBM_unlockJobList(this,session,
							ticket,trpc_use_backwards);
					post.start();
					ticket.block();
					ticket.cancel();
					post = null;
		    			double	progress[] = new double[1];
		    			int		statuses[] = new int[1];
		    			int		results[]  = new int[1];
			
		    			ticket.check_progress(progress,statuses,results);
		    			ticket = null;
					status = results[0];
				}
		} else {
	            status = 0;
	            // The ticket must carry the server handle before the worker is queued.
	            nbticket.server_handle = session.server_handle; 
				trpc_nonblocking_JOBM_unlockJobList post =
					new trpc_nonblocking_JOBM_unlockJobList(this,session,
						nbticket,trpc_use_backwards);
	       			session.server_handle.addFunction(post);
	    			post = null;
			}
	    }
	
	    return status;
	}
	

	public int trpc_blocking_JOBM_getNumJobs(HarmonySessionHandle session, int[] num_jobs, HarmonyNBTicket nbticket) {
		int o_len = 0;
		int i_pos = 0;
		int i_len = 0;
		int o_pos = 0;

		byte [] input=null; byte [] output=null; int trpcRetVal=0;
		boolean error = false;
		int missing_output_items = 0;

		HarmonyServerHandle server_handle;

		server_handle = session.server_handle;

	    if (session.server_handle == null)
	        return(-12);

		int trpc_version;
		int trpc_encrypt;
		boolean zero_terminator;

		// The fish counter, the protocol settings, the request encoding and the socket round trip
		// all happen under this one lock. This keeps the encryption state consistent for each
		// request and reply pair.
		synchronized(server_handle.fish_state_mutex)
		{
				long fishCounter = EFRPCUtility.getFishCounter(server_handle);

				trpc_version = session.server_handle.trpc_version;
				trpc_encrypt = session.server_handle.encrypt;
				zero_terminator = session.server_handle.zero_terminator;

				////////////////////////////////////////
				// Create the input flags buffer
				////////////////////////////////////////

				{
					boolean num_jobs_present = true;

					// Bit 0 marks that the required output array is missing. Any set bit stops the
					// call before it is sent, and it is reported as -41 by way of status -89.
					if (num_jobs == null) {
						num_jobs_present = false;
					}

					if (!num_jobs_present)
						missing_output_items |= (1 << 0);
				}

				// security handle
				i_len += 4;
				// presence byte for num_jobs
				i_len++;

				// Allocate space for the entire structure
				// based on the length we computed above
				if (i_len > 0)
					input = new byte[i_len];

				i_pos = 0;

				/////////////////////////////////////////////////
				// Now pack the item into the buffer
				/////////////////////////////////////////////////
				if (num_jobs == null)
				{
					// Place NULL byte to indicate field is not present
					input[i_pos++] = 0;
				}
				else
				{
					input[i_pos++] = 16;
				}

				{
					// The secure handle is written after the presence byte, at offset 1. The
					// layout is one presence byte followed by four handle bytes, five bytes in
					// total, which is i_len.
					EFRPCUtility.int32ToBuffer(input,i_pos,session.secure_handle,trpc_version, server_handle, trpc_encrypt);
					i_pos = i_pos + 4;
				}

				if (i_pos != i_len)
					System.err.println("JOBM_getNumJobs: ERROR: input_index " +i_pos+" != input_length "+i_len);

				//  Make the call

				int status[]= new int[1];
				status[0]=0;

				if( missing_output_items != 0  )        {
					status[0]=-89;
					output = null;
				}

				if (session.server_handle.m_socket== null)        {
					status[0]=-88;
					output = null;
				}

				if( status[0] == 0 )        {
					//
					// Now everything is all set for the function call.
					// So lets call into trpc_call
					//
					output=session.server_handle.m_socket.trpc_call("JOBM_getNumJobs",input,status,trpc_version,3, 22,session.server_handle.timeout, 0,fishCounter, nbticket);
				}

				// A null reply with a non-negative status is treated as a transport failure,
				// status -1030, and reported as -10.
				if( output != null )
					o_len = output.length;
				else if( status[0] >= 0 )
					status[0] = -1030;

				if (status[0] < 0)
				{
					error = true;
					// Map transport status codes to API error codes
					switch (status[0]) {
					case -2:
						trpcRetVal = -2;
						break;
					case -4:
						trpcRetVal = -99;
						break;
					case -90:
						trpcRetVal = -102;
						break;
					case -1027:
						trpcRetVal = -103;
						break;
					case -1030:
						trpcRetVal = -10;
						break;
					case -1035:
						trpcRetVal = -60;
						break;
					case -89:
						trpcRetVal = -41;
						break;
					case -88:
						trpcRetVal = -12;
						break;
					case -87:
						trpcRetVal = -24;
						break;
					default:
						trpcRetVal = -100;
						break;
					}
				}

				if (error == false)
				{
					////////////////////////////////////////
					// Unpack all the items from the buf
					////////////////////////////////////////
					{

						{
							// The first four bytes of every reply hold the server's return code.
							// It becomes this call's result unless the length check below replaces
							// it with -3.
							trpcRetVal = EFRPCUtility.bufferToint32(output, o_pos, trpc_version, server_handle,trpc_encrypt);
							o_pos = o_pos + 4;
						}

						// Even when the caller did not ask for num_jobs, a value the server sends
						// must still be skipped. Otherwise every later offset would be shifted by
						// four bytes.
						if (num_jobs == null)
						{
							if (output[o_pos++] != 0)
							{
								o_pos += 4;
							}
						}
						else
						{
							if (output[o_pos++] == 0)
							{
								// Nulling the local array does not affect the caller. The caller's
								// array is simply left unchanged.
								num_jobs = null;
							}
							else
							{
								num_jobs[0] = EFRPCUtility.bufferToint32(output, o_pos, trpc_version, server_handle,trpc_encrypt);
								o_pos += 4;
							}
						}
					}

					// A length mismatch means the reply layout did not match what this code
					// expects. The server's code is overridden with -3.
					if (o_pos != o_len)
					{
						System.err.println("JOBM_getNumJobs: ERROR: output_index " +o_pos+" != output_length "+o_len);
						trpcRetVal = -3;
					}
				}
		}

		return trpcRetVal;
	}

	public class trpc_nonblocking_JOBM_getNumJobs extends Thread
	{
		HarmonySessionHandle session;
		int[] num_jobs;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;

		public trpc_nonblocking_JOBM_getNumJobs (HarmonySessionHandle session, int[] num_jobs, HarmonyNBTicket nbticket, int trpc_use_backwards) {
			super("trpc_nonblocking_JOBM_getNumJobs_thread");
			this.session = session;
			this.num_jobs = num_jobs;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}

		public void free() {
			session= null;
			nbticket = null;
		}

		/**
		 * Reports the result on the ticket before free() clears the references, so the caller
		 * waking on the ticket sees the return code.
		 */
		public void run() {
		    int ret = 0;

		    if (trpc_use_backwards == 0)
			ret = trpc_blocking_JOBM_getNumJobs(session, num_jobs, nbticket);
		    else
			ret = new BridgeJOBM().getNumJobs(session, num_jobs, nbticket);

		    if (nbticket != null)
			nbticket.finished(ret);

		    free();
		}

	}

	/**
	 * Runs the call synchronously even when no ticket is given. It starts a worker thread, blocks
	 * on a new ticket, and reads the worker's return value back from check_progress. The bridge
	 * path is the exception: it calls BridgeJOBM directly.
	 */
	public int getNumJobs(HarmonySessionHandle session, int[] num_jobs,	HarmonyNBTicket nbticket) {

		int returnVal = 0;

		int trpc_use_backwards = 0;
		int nonblocking = 0;

		// backwards mode sends the call through BridgeJOBM instead of this RPC encoding.
		if ( session.server_handle != null ) {
		    if ( session.server_handle.backwards == true ) {
			trpc_use_backwards = 1;
		    }
		}

		if ( nonblocking == 0 ) {
		    if ( nbticket == null )
		    {
			if (trpc_use_backwards != 0) {
			    returnVal = new BridgeJOBM().getNumJobs(session, num_jobs, nbticket);
			}
			else {
			    trpc_nonblocking_JOBM_getNumJobs nonblock;

			    nbticket = new HarmonyNBTicket();

			    nonblock = new trpc_nonblocking_JOBM_getNumJobs(session, num_jobs, nbticket, trpc_use_backwards);

			    nonblock.start();

			    nbticket.block();

			    nbticket.cancel();

			    nonblock = null;

			    double[] dummy = new double[1];

			    int[] num_tries = new int[1];
			    int[] last_function_return = new int[1];

			    nbticket.check_progress(dummy, num_tries, last_function_return);

			    dummy = null;

			    returnVal = last_function_return[0];
			}
		    }
		    else
		    {
			// When a ticket is supplied, 0 means only that the call was queued. The real result
			// arrives through nbticket.finished.
			returnVal = 0;

			nbticket.server_handle = session.server_handle;

			trpc_nonblocking_JOBM_getNumJobs nonblock = new trpc_nonblocking_JOBM_getNumJobs(session, num_jobs, nbticket, trpc_use_backwards);

			// The server handle runs the call for us
			session.server_handle.addFunction(nonblock);

			nonblock = null;
		    }
		}
		return returnVal;
	}

public int trpc_blocking_JOBM_getJobList(HarmonySessionHandle session, int skip_jobs, int return_count, byte[][] job_list, int[] job_count, HarmonyNBTicket nbticket) {
    int o_len = 0;
    int i_pos = 0;
    int i_len = 0;
    int o_pos = 0;

    boolean error = false;

    byte[] input = null;
    byte[] output = null;
    int trpcRetVal =0;
    byte entry_present = 16;

    int trpc_use_backwards = 0;

    HarmonyServerHandle server_handle;

    server_handle = session.server_handle;

    if (session.server_handle == null) return -12;

    int trpc_version;
    int trpc_encrypt;
    boolean zero_terminator;

    synchronized (server_handle.fish_state_mutex) {

    	long fishCounter = EFRPCUtility.getFishCounter(server_handle);

    	trpc_version = session.server_handle.trpc_version;
    	trpc_encrypt = session.server_handle.encrypt;
    	zero_terminator = session.server_handle.zero_terminator;

    	// return_count, skip_jobs and security handle
    	i_len += 4;
    	i_len += 4;
    	i_len += 4;
    	// presence bytes for job_count and job_list
    	i_len++;
    	i_len++;
    	// job_count is both input and output: its current value is sent to the server. The extra
    	// four bytes are reserved only when it is present, so i_len matches the packing below.
    	if (job_count != null)
    		i_len += 4;

    	// Allocate space for the entire structure
    	// based on the length we computed above
    	if (i_len > 0)
    		input = new byte[i_len];

    	i_pos = 0;

    	/////////////////////////////////////////////////
    	// Now pack the item into the buffer
    	/////////////////////////////////////////////////
    	{
    		// Fields are packed in a fixed order: job_count, job_list, return_count, skip_jobs,
    		// then the secure handle. The server decodes them in that same order.
    		if (job_count == null) {
    			// Place NULL byte to indicate field is not present
    			input[i_pos++] = 0;
    		} else {
    			input[i_pos++] = 16;
    			EFRPCUtility.int32ToBuffer(input, i_pos, job_count[0], trpc_version, server_handle, trpc_encrypt);

    			i_pos = i_pos + 4;
    		}
    	}
    	{
    		if (job_list == null) {
    			// Place NULL byte to indicate field is not present
    			input[i_pos++] = 0;
    		} else {
    			// job_list sends only a presence byte. Its contents are returned, never sent.
    			input[i_pos++] = 16;

    		}
    	}
    	{
    		EFRPCUtility.int32ToBuffer(input, i_pos, return_count, trpc_version, server_handle, trpc_encrypt);

    		i_pos = i_pos + 4;
    	}
    	{
    		EFRPCUtility.int32ToBuffer(input, i_pos, skip_jobs, trpc_version, server_handle, trpc_encrypt);

    		i_pos = i_pos + 4;
    	}

    	{
    		EFRPCUtility.int32ToBuffer(input, i_pos, session.secure_handle, trpc_version, server_handle,
    				trpc_encrypt);

    		i_pos = i_pos + 4;
    	}

    	if (i_pos != i_len)
    		System.err.println("JOBM_getJobList: ERROR: input_index " + i_pos + " != input_length "
    				+ i_len);

    	//  Make the call

        int status[]= new int[1];
        status[0]=0;

        if (session.server_handle.m_socket== null)        {
            status[0]=-88;
            output = null;
        }

        if( status[0] == 0 )        {
            //
            // Now everything is all set for the function call.
            // So lets call into trpc_call
            //
		output=session.server_handle.m_socket.trpc_call("JOBM_getJobList",input,status,trpc_version,3, 22,session.server_handle.timeout, trpc_use_backwards,fishCounter, nbticket);
        }

        if( output != null )
            o_len = output.length;
        else if( status[0] >= 0 )
            status[0] = -1030;

	if (status[0] < 0) {
		error = true;

		// Map transport status codes to API error codes
        switch(status[0])      {
		case -2:
			trpcRetVal = -2;
			break;
		case -4:
			trpcRetVal = -99;
			break;
		case -90:
			trpcRetVal = -102;
			break;
		case -1027:
			trpcRetVal = -103;
			break;
		case -1030:
			trpcRetVal = -10;
			break;
		case -1035:
			trpcRetVal = -60;
			break;
		case -89:
			trpcRetVal = -41;
			break;
		case -88:
			trpcRetVal = -12;
			break;
		case -87:
			trpcRetVal = -24;
			break;
		default:
			trpcRetVal = -100;
			break;
		}
	}

	if (error == false) {

		////////////////////////////////////////
		// Unpack all the items from the buf
		////////////////////////////////////////
		{

			{
				trpcRetVal = EFRPCUtility.bufferToint32(output, o_pos, trpc_version, server_handle,trpc_encrypt);
				o_pos = o_pos + 4;
			}

			if (job_count == null) {
				if (output[o_pos++] != 0) {
					o_pos += 4;
				}
			} else {
				// When the reply marks job_count absent, the job_list loop below is refused
				// through entryCountFits and the call returns -3.
				if (output[o_pos++] == 0) {
					job_count = null;
				} else {

					job_count[0] = EFRPCUtility.bufferToint32(output, o_pos, trpc_version, server_handle,trpc_encrypt);

					o_pos += 4;
				}
			}

			if (output[o_pos++] != 0)
			{
			// job_count can be null here, either because the caller passed null or because the
			// reply marked it absent. entryCountFits returns false in that case, so the
			// job_count[0] below is never reached with a null array.
			if (!entryCountFits(job_count, job_list == null ? 0 : job_list.length, o_len - o_pos))
			{
				System.err.println("JOBM_getJobList: ERROR: job_count does not fit job_list or output_length " + o_len);
				return -3;
			}
			// Each entry is read as a presence byte followed by a string. For example, with
			// trpc_version 2 and three entries, at least three bytes are consumed. Below version 2
			// there is no per-entry byte, and entry_present keeps its initial value of 16, so every
			// entry is decoded as present.
			for (int i = 0; i < job_count[0]; i++)
			{
			if (trpc_version >= 2)
			{
			    entry_present = output[o_pos++];
			}

			    if (entry_present == 0)
					job_list[i] = null;
			    else
			    {
				int len[] = new int[1];

				job_list[i] = EFRPCUtility.bufferToString(output, o_pos, zero_terminator, trpc_version, server_handle, len, trpc_encrypt);
				o_pos += len[0];
			    }
			}
			}
		}

		if (o_pos != o_len) {
			System.err.println("JOBM_getJobList: ERROR: output_index " + o_pos + " != output_length "
					+ o_len);
			trpcRetVal = -3;
		}

	} // if not error

    } // Synchronized

	return trpcRetVal;
}

public class trpc_nonblocking_JOBM_getJobList extends Thread {
	HarmonySessionHandle session;
	int skip;
	int max;
	byte [][] job_list;
	int[] num_jobs;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;

	public trpc_nonblocking_JOBM_getJobList(HarmonySessionHandle session, int skip, int max, byte[][] job_list, int[] num_jobs, HarmonyNBTicket nbticket, int trpc_use_backwards) {
			super("trpc_nonblocking_JOBM_getJobList_thread");
			this.session = session;
			this.skip = skip;
			this.max = max;
			this.job_list = job_list;
			this.num_jobs = num_jobs;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
	}

	public void free() {
			session= null;
			job_list = null;
			nbticket = null;
	}

	public void run() {
		    int ret = 0;

		    if (trpc_use_backwards == 0)
			ret = trpc_blocking_JOBM_getJobList(session, skip, max, job_list, num_jobs, nbticket);
		    else
			ret = new BridgeJOBM().getJobList(session, skip, max, job_list, num_jobs, nbticket);

		    if (nbticket != null)
			nbticket.finished(ret);

		    free();
	}

}

/**
 * Follows the same dispatch rules as getNumJobs: synchronous through a worker thread and a
 * temporary ticket, through the bridge when backwards is set, or queued on the server handle when
 * a ticket is given.
 */
public int getJobList(HarmonySessionHandle session, int skip_jobs, int return_count, byte[][] job_list, int[] job_count, HarmonyNBTicket nbticket) {

		int returnVal = 0;

		int trpc_use_backwards = 0;
		int nonblocking = 0;

		if ( session.server_handle != null ) {
		    if ( session.server_handle.backwards == true ) {
			trpc_use_backwards = 1;
		    }
		}

		if ( nonblocking == 0 ) {
		    if ( nbticket == null )
		    {
			if (trpc_use_backwards != 0) {
			    returnVal = new BridgeJOBM().getJobList(session, skip_jobs, return_count, job_list, job_count, nbticket);
			}
			else {
			    trpc_nonblocking_JOBM_getJobList nonblock;

			    nbticket = new HarmonyNBTicket();

			    nonblock = new trpc_nonblocking_JOBM_getJobList(session, skip_jobs, return_count, job_list, job_count, nbticket, trpc_use_backwards);

			    nonblock.start();

			    nbticket.block();

			    nbticket.cancel();

			    nonblock = null;

			    double[] dummy = new double[1];

			    int[] num_tries = new int[1];
			    int[] last_function_return = new int[1];

			    nbticket.check_progress(dummy, num_tries, last_function_return);

			    dummy = null;

			    returnVal = last_function_return[0];
			}
		    }
		    else
		    {
			returnVal = 0;

			nbticket.server_handle = session.server_handle;

			trpc_nonblocking_JOBM_getJobList nonblock = new trpc_nonblocking_JOBM_getJobList(session, skip_jobs, return_count, job_list, job_count, nbticket, trpc_use_backwards);

			// The server handle runs the call for us
			session.server_handle.addFunction(nonblock);

			nonblock = null;
		    }
		}
		return returnVal;
	  }

/**
 * Request layout: job_count presence byte and value, attributes presence byte, job_list presence
 * byte, then return_count, skip_jobs and the secure handle. That is three presence bytes plus
 * twelve bytes, and four more when job_count is given.
 */
public int trpc_blocking_JOBM_getJobListWithAttributes(HarmonySessionHandle session, int skip_jobs, int return_count, byte[][] job_list, HarmonyAttributes[][] attributes, int [] job_count, HarmonyNBTicket nbticket) {
		int o_len=0; int i_pos=0; int i_len=0; int o_pos=0;

		boolean error=false;

		byte [] input=null; byte [] output=null; int trpcRetVal=0; int i = 0;

		int trpc_use_backwards = 0;

		HarmonyServerHandle server_handle;

		server_handle = session.server_handle;

		byte entry_present = 16;

	    if (session.server_handle == null)
	        return(-12);

		int trpc_version;
		int trpc_encrypt;
		boolean zero_terminator;

		synchronized(server_handle.fish_state_mutex)
		{
			long fishCounter = EFRPCUtility.getFishCounter(server_handle);

			trpc_version = session.server_handle.trpc_version;
			trpc_encrypt = session.server_handle.encrypt;
			zero_terminator = session.server_handle.zero_terminator;

				// return_count, skip_jobs and security handle
				i_len += 4;
				i_len += 4;
				i_len += 4;
				// presence bytes for job_count, attributes and job_list
				i_len++;
				i_len++;
				i_len++;
				if( job_count != null )
					i_len += 4;

		// Allocate space for the entire structure
		// based on the length we computed above
		if( i_len > 0)
				input= new byte[i_len];

		i_pos=0;

		/////////////////////////////////////////////////
		// Now pack the item into the buffer
		/////////////////////////////////////////////////

				{
					if( job_count == null ) {
						// Place NULL byte to indicate field is not present
						input[i_pos++]=0;
					} else {
						input[i_pos++]=16;
						EFRPCUtility.int32ToBuffer(input,i_pos,job_count[0],trpc_version, server_handle, trpc_encrypt);
						i_pos = i_pos + 4;
					}
				}

				{
					if( attributes == null ) {
						// Place NULL byte to indicate field is not present
						input[i_pos++]=0;
					} else {
						input[i_pos++]=16;
					}
				}

				{
					if( job_list == null ) {
						// Place NULL byte to indicate field is not present
						input[i_pos++]=0;
					} else {
						input[i_pos++]=16;
					}
				}

				{
						EFRPCUtility.int32ToBuffer(input,i_pos,return_count,trpc_version, server_handle, trpc_encrypt);
					i_pos = i_pos + 4;
				}

				{
						EFRPCUtility.int32ToBuffer(input,i_pos,skip_jobs,trpc_version, server_handle, trpc_encrypt);
					i_pos = i_pos + 4;
				}

				{
						EFRPCUtility.int32ToBuffer(input,i_pos,session.secure_handle,trpc_version, server_handle, trpc_encrypt);
					i_pos = i_pos + 4;
				}

		     		if( i_pos != i_len )
					System.err.println("JOBM_getJobListWithAttributes: ERROR: input_index " +i_pos+" != input_length "+i_len);

		 //  Make the call

            int status[]= new int[1];
            status[0]=0;

            if (session.server_handle.m_socket== null)        {
                status[0]=-88;
                output = null;
            }

            if( status[0] == 0 )        {
                //
                // Now everything is all set for the function call.
                // So lets call into trpc_call
                //
		output=session.server_handle.m_socket.trpc_call("JOBM_getJobListWithAttributes",input,status,trpc_version,3, 22,session.server_handle.timeout, trpc_use_backwards,fishCounter, nbticket);
            }

            if( output != null )
                o_len = output.length;
            else if( status[0] >= 0 )
                status[0] = -1030;

		if( status[0] < 0 )
		{
			error = true;

		// Map transport status codes to API error codes
        switch(status[0])      {
		case -2:
			trpcRetVal = -2;
			break;
		case -4:
			trpcRetVal = -99;
			break;
		case -90:
			trpcRetVal = -102;
			break;
		case -1027:
			trpcRetVal = -103;
			break;
		case -1030:
			trpcRetVal = -10;
			break;
		case -1035:
			trpcRetVal = -60;
			break;
		case -89:
			trpcRetVal = -41;
			break;
		case -88:
			trpcRetVal = -12;
			break;
		case -87:
			trpcRetVal = -24;
			break;
		default:
			trpcRetVal = -100;
			break;
		}
		}

		if( error == false )
		{
			////////////////////////////////////////
			// Unpack all the items from the buf
			////////////////////////////////////////

				{
					{
					// The reply gives the return code first, then job_count, then the attributes
					// block, then the job list.
					trpcRetVal = EFRPCUtility.bufferToint32(output,o_pos,trpc_version, server_handle, trpc_encrypt);
					o_pos= o_pos +4;
					}

					if( job_count == null ) {
					if( output[o_pos++] != 0 ) {
						o_pos += 4;
						}
					} else {
					if( output[o_pos++] == 0 ) {
							job_count = null;
					} else {
        job_count[0]= EFRPCUtility.bufferToint32(output,o_pos, trpc_version, server_handle, trpc_encrypt);
        o_pos += 4;
					}
					}
				}

				{
					if( attributes != null ) {
					if( output[o_pos++] != 0 )
					{
		// The capacity check is turned off here by passing Integer.MAX_VALUE, because
		// attributes[0] is allocated below at exactly job_count[0] entries. Only the
		// remaining-bytes bound applies.
		if( !entryCountFits(job_count, Integer.MAX_VALUE, o_len - o_pos) )
		{
			System.err.println("JOBM_getJobListWithAttributes: ERROR: job_count does not fit output_length "+o_len);
			return -3;
		}
		// A count of zero or less leaves attributes[0] null. This is safe only because the loops
		// that follow run zero times in that case.
		if( job_count[0] <= 0 )
			attributes[0] = null;
		else
			attributes[0] = new HarmonyAttributes[ job_count[0] ];

						for( i=0; i < job_count[0] ; i++ )
							attributes[0][i] = new HarmonyAttributes();

						for( i=0; i < job_count[0]; i++ )
						{
				if (trpc_version >= 2)
				{
				    entry_present = output[o_pos++];
				}

				if( entry_present == 0 )
							attributes[0][i] = null;
						else
						{
								attributes[0][i] = new HarmonyAttributes();
								o_pos = attributes[0][i].trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(attributes[0][i],zero_terminator, trpc_version, output, o_pos, 0, 6, server_handle, trpc_encrypt);
						}
						}
					}
					else
					{
					attributes[0] =null;
					}
					} else if( output[o_pos++] != 0 )
					{
						for( i=0; i < job_count[0] ; i++ )
						{
				if (trpc_version >= 2)
				{
				    entry_present = output[o_pos++];
				}

				if (entry_present != 0)
				{
								// Passes 1 instead of the 0 used above. The decoder is called on
								// a throwaway entry each time, so o_pos advances by each entry's
								// encoded length.
								HarmonyAttributes skipped_attributes = new HarmonyAttributes();
								o_pos = skipped_attributes.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(skipped_attributes,zero_terminator, trpc_version, output, o_pos, 1, 6, server_handle, trpc_encrypt);
				}
						}
					}
				}

				{
					// The job_list field comes after attributes in the reply. The decode order
					// must match the order in which the server writes the fields.
					if( output[o_pos++] != 0 )
					{
						if( !entryCountFits(job_count, job_list == null ? 0 : job_list.length, o_len - o_pos) )
						{
							System.err.println("JOBM_getJobListWithAttributes: ERROR: job_count does not fit job_list or output_length "+o_len);
							return -3;
						}
						for( i=0; i < job_count[0]; i++ )
						{
				if (trpc_version >= 2)
				{
				    entry_present = output[o_pos++];
				}

				if( entry_present == 0 )
							job_list[i] = null;
						else
						{
							int len[] = new int[1];

							 job_list[i]= EFRPCUtility.bufferToString(output,o_pos,zero_terminator, trpc_version, server_handle,len, trpc_encrypt);
							 o_pos += len[0];
						}
						}
					}
				}

			// The reply is only accepted when every byte has been consumed. Leftover or missing
			// bytes return -3, overriding the server's code.
			if( o_pos != o_len )
			{
				System.err.println("JOBM_getJobListWithAttributes: ERROR: output_index " +o_pos+" != output_length "+o_len);
				trpcRetVal = -3;
			}

		}

		}

		return trpcRetVal;
}

	/**
	 * Guards a server-supplied entry count before a decode loop indexes arrays with it. It is
	 * false when count is null, and false when count[0] is above capacity or above the bytes left
	 * in the reply. Each entry takes at least one byte, so count[0] <= remaining keeps the loop
	 * from running past the buffer. A negative count passes this check, and the loops that follow
	 * then run zero times.
	 */
	private static boolean entryCountFits(int[] count, int capacity, int remaining) {
		return count != null && count[0] <= capacity && count[0] <= remaining;
	}

  /**
   * Worker thread that runs one getJobListWithAttributes call and reports its return code through
   * the ticket it was given. It is used both for nonblocking calls and, with a local ticket, for
   * blocking calls.
   */
  public static class trpc_nonblocking_JOBM_getJobListWithAttributes extends Thread 
  {
    HarmonySessionHandle session;
    int skip; 
    int max; 
    byte [] [] job_list;
    HarmonyAttributes [] [] attributes; 
    int [] num_jobs; 
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    private final HarmonyJOBM jobm;

    public trpc_nonblocking_JOBM_getJobListWithAttributes(HarmonyJOBM jobm, 
                                                          HarmonySessionHandle session,
                                                          int skip,
                                                          int max,
                                                          byte [][] job_list,
                                                          HarmonyAttributes [] [] attributes,
                                                          int [] num_jobs,
                                                          HarmonyNBTicket nbticket,
                                                          int trpc_use_backwards)
    {
      super ( "trpc_nonblocking_JOBM_getJobListWithAttributes_thread");
      this.jobm = jobm;
      this.session = session;
      this.skip = skip;
      this.max = max;
      this.job_list = job_list;
      this.attributes = attributes;
      this.num_jobs = num_jobs;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }//trpc_nonblocking_JOBM_getJobListWithAttributes    

    
    /**
     * Drops the references to the caller's arrays and ticket once the call is done, so that a
     * finished thread no longer holds them.
     */
    public void free ()
    {
      session = null;
      job_list = null;
      attributes = null;
      nbticket = null;
    }//free
  
  
    /**
     * The return code reaches the caller only through nbticket.finished, because Thread.run cannot
     * return a value.
     */
    public void run() 
    {
      int rpc_return_code = 0;
      
      // A value of 0 means the server is not in backwards mode, so the direct RPC path is used.
      // Any other value sends the call through the bridge.
      if (trpc_use_backwards==0)
        rpc_return_code = jobm.trpc_blocking_JOBM_getJobListWithAttributes(session,skip,max,job_list,attributes,num_jobs,nbticket);
      else
      {
        BridgeJOBM bridgeJOBM = new com.brirolor.harmony_bridge.BridgeJOBM();
        rpc_return_code = bridgeJOBM.getJobListWithAttributes(session,skip,max,job_list,attributes,num_jobs,nbticket);
      }
  
      // finished must run before free, because free sets nbticket to null.
      if (nbticket != null)
      {
        nbticket.finished(rpc_return_code);   
      }
      
      free();

    }//run
    

  }//class trpc_nonblocking_JOBM_getJobListWithAttributes     
    
    
  /**
   * Returns the RPC result when blocking. When nbticket is given, it returns 0 at once, and the
   * real result arrives later through nbticket.
   */
  public int
  getJobListWithAttributes (
    HarmonySessionHandle session,
    int skip,
    int max,
    byte [] [] job_list,
    HarmonyAttributes [] [] attributes,
    int [] num_jobs,
    HarmonyNBTicket nbticket
  )
  {
    int return_value = 0;

    int trpc_use_backwards = 0;
    // Always 0 here, so the multi-stream branch is never taken.
    int trpc_use_multi_streams = 0;
      
    // Backwards mode applies only when a server handle exists. A session without one falls through
    // to the RPC path, which then returns -12.
    if ((session.server_handle != null) && (session.server_handle.backwards))
    {
      trpc_use_backwards = 1;
    }
      

    if (trpc_use_multi_streams==0)
    {
      if (nbticket == null) // blocking 
      {
        if (trpc_use_backwards==1)
        {
          BridgeJOBM bridgeJOBM = new com.brirolor.harmony_bridge.BridgeJOBM();
          return_value = bridgeJOBM.getJobListWithAttributes(session,skip,max,job_list,attributes,num_jobs,nbticket);
          
        }
        else
        {
          // Even a blocking call runs on a worker thread. The caller waits on a private ticket,
          // and the worker hands back its return code through that ticket.
          HarmonyNBTicket localnbticket = new HarmonyNBTicket();
          
          trpc_nonblocking_JOBM_getJobListWithAttributes thread1 = new trpc_nonblocking_JOBM_getJobListWithAttributes (this,session,skip,max,job_list,attributes,num_jobs,localnbticket,trpc_use_backwards);
          thread1.start();
          // block here
          localnbticket.block();
          // The worker has already called finished before block returns. cancel only closes the
          // private ticket, and the result can still be read afterwards.
          localnbticket.cancel();
         
          // the worker thread reports its result through the ticket
          double [] inprogress = new double[1];
          int [] timeremaining = new int[1];
          int [] completed = new int[1];
          // completed[0] carries the code the worker passed to finished. inprogress and
          // timeremaining are not used.
          localnbticket.check_progress(inprogress,timeremaining,completed);
          localnbticket = null;
          return_value = completed[0];
        }
      }
      else // nonblocking
      {
        return_value = 0;
        // The ticket takes the session's server handle so that the queued work and its completion
        // are tied to that server.
        nbticket.server_handle = session.server_handle;
        
        trpc_nonblocking_JOBM_getJobListWithAttributes thread1 = new trpc_nonblocking_JOBM_getJobListWithAttributes (this,session,skip,max,job_list,attributes,num_jobs,nbticket,trpc_use_backwards);
        // The thread is handed to the server handle to run instead of being started here, so the
        // call order is left to that queue.
        nbticket.server_handle.addFunction(thread1);
        thread1 = null;
      }
    }//if (trpc_use_multi_streams==0)

    
    return return_value;
  }//getJobListWithAttributes
  
  
  
  
  
  /**
   * Encodes the request, makes one synchronous RPC and decodes the job count, the per-job
   * attributes and the job ids into the caller's one-slot arrays. The result is the server's
   * return code, or a negative local error code when the call or the decoding fails.
   */
  public int 
  trpc_blocking_JOBM_getJobListWithSelectedAttributes ( 
    HarmonySessionHandle session,
    int skip,
    int max,
    byte [] [] job_list,
    HarmonyAttributes selected_attributes,
    HarmonyAttributes [] [] attributes,
    int [] num_jobs,
    HarmonyNBTicket nbticket  
  ) 
  {
    int rpc_return_code = 0; 

    byte [] input = null;
    int input_length = 0;
    int input_index = 0; 
    byte [] output = null;
    int output_length = 0;
    int output_index = 0;
    byte [] var_len_bytes = new byte[1];
    int [] return_string_length = new int[1];
    int job_index;
    int i;
    HarmonyServerHandle server_handle;
    int trpc_version;
    int encrypt;
    boolean zero_terminate;

    int trpc_timeout = 0;

    /******* Inizializing **************/

    boolean trpc_is_cancelled = false;

    // Without a server handle there is no connection to call, so -12 is returned before any buffer
    // is built.
    if (session.server_handle == null)
      return (-12);

    server_handle = session.server_handle;
    
    // Encoding, the call and decoding all hold fish_state_mutex. This keeps the fish counter and
    // any per-byte encryption state unchanged for this one exchange.
    synchronized (server_handle.fish_state_mutex)
    {
      long fishCounter = EFRPCUtility.getFishCounter(server_handle);
  
      trpc_version = session.server_handle.trpc_version;
      encrypt = session.server_handle.encrypt; 
      
      // This flag and trpc_version, read under the lock, decide how every string and int is
      // decoded below.
      zero_terminate = session.server_handle.zero_terminator;  // defines how to handle strings and whether there is \x0 at the end of strings

      /******* Calculating size of input buffer **************/
      
      input_length += 4; //int32 (max)
      // The size counts every field before any byte is written. The write order below differs from
      // this tally, but the totals must still match.
      input_length += 4; //int32 (skip)
      input_length += 4; //int32 (secure handle)
      input_length++; //marker to check if the array is null or not
      input_length++; //marker on to check if HarmonyAttributes is null or not
  
      // Only a non-null struct adds its encoded size. A null struct is sent as its marker byte
      // alone.
      if (selected_attributes!=null) //optimizing if we pass a null marker    
      {
        // struct HarmonyAttributes
        input_length +=selected_attributes.trpc_CLIENT_tally_struct_HarmonyAttributes_size(selected_attributes,trpc_version);      
      }
  
      input_length++; //marker to check if the array is null or not
      input_length++; //marker on to check if int is null or not
      // Example: with num_jobs set and selected_attributes null, the size is 3*4 + 4 markers + 4 =
      // 20 bytes.
      if (num_jobs !=null) 
      {
        //int
        input_length +=4; 
      }
  
      /******* inputizing input buffer **************/
      input_index = 0;
  
      if (input_length>0)
        input = new byte[input_length]; // memory allocation
      
      // Each optional value starts with a marker byte: 0x00 for null and 0x10 for present. The
      // server reads them in this exact order.
      if (num_jobs == null) //optimizing if we pass a null marker    
        input[input_index++]=(byte)0x00;
      else
      {
        input[input_index++]=(byte)0x10;
        //int    
        EFRPCUtility.int32ToBuffer(input,input_index,num_jobs[0],trpc_version,server_handle,encrypt);
        input_index +=4;        
      }
 
      
      // Only presence is sent for attributes and job_list. Their contents are results and flow
      // back in the output.
      if (attributes == null) //optimizing if we pass a null marker    
        input[input_index++]=(byte)0x00;
      else
      {
        input[input_index++]=(byte)0x10;
        
      }      
  
      
      if (selected_attributes == null) //optimizing if we pass a null marker    
        input[input_index++]=(byte)0x00;
      else
      {  
        input[input_index++]=(byte)0x10;
        
        // The struct encoder returns the next write position, so input_index must be taken from
        // its result.
        input_index = 
        selected_attributes.trpc_CLIENT_encode_struct_HarmonyAttributes_as_input(selected_attributes,trpc_version,input,input_index,server_handle,encrypt);
      }
      
      if (job_list == null) //optimizing if we pass a null marker    
        input[input_index++]=(byte)0x00;
      else
      {
        input[input_index++]=(byte)0x10;        
      }
      
      // int
      EFRPCUtility.int32ToBuffer(input,input_index,max,trpc_version,server_handle,encrypt);
      input_index +=4;
  
      // int
      EFRPCUtility.int32ToBuffer(input,input_index,skip,trpc_version,server_handle,encrypt);
      input_index +=4;

      // int
      EFRPCUtility.int32ToBuffer(input,input_index,session.secure_handle,trpc_version,server_handle,encrypt);
      input_index +=4;
         
      
      // A size mismatch is only logged, and the call still goes ahead.
      if (input_index!=input_length)
        System.err.println("JOBM_getJobListWithSelectedAttributes: ERROR: input_index "+input_index+" != input_length "+input_length);
  
      /******* Calling client RPC layer to send buffer to server and handle exceptions and returned status **************/    
      
      int [] status = new int[1];
  
      status[0] = 0;
  
      // trpc_is_cancelled is never set in this method, so only the missing-socket check can stop
      // the call here.
      if  (trpc_is_cancelled)
      {
        status[0] = -89;
        output = null;
      }
  
      if  (session.server_handle.m_socket==null)
      {
        status[0] = -88;
        output = null;
      }
        
      if  (status[0] == 0)
      {
        //Call
        //Returned Values: Return variable on the a byte buffer its size and a list (populated inside: RPC_Call___)
  
        trpc_timeout = session.server_handle.timeout;
        // The call fills status[0]. A null output with a non-negative status is then treated as
        // -1030.
        output = session.server_handle.m_socket.trpc_call("JOBM_getJobListWithSelectedAttributes",input,status,trpc_version,3,22,trpc_timeout,0,fishCounter,nbticket);
      } 
      
      /******* Defining status of the RPC_Call **************/   
  
        
      if (output!=null)
        output_length = output.length;
      else
      {
        if (status[0]>=0)
           status[0] = -1030;
      }  
      
      // map the client RPC status to the returned error code
      if (status[0]<0)
      {
        // A negative status is kept in output_length so that the decode block below is skipped.
        // Each known client status maps to a fixed return code, and any other negative status maps
        // to -100.
        output_length = status[0];
        
        if (output_length == -2)
          rpc_return_code = -2;
        else if (output_length == -4)
          rpc_return_code = -99;
        else if (output_length == -90)
          rpc_return_code = -102;
        else if (output_length == -1027)
          rpc_return_code = -103;
        else if (output_length == -1030)
          rpc_return_code = -10;
        else if (output_length == -1035)
          rpc_return_code = -60;
        else if  (output_length == -89)
        {  
          rpc_return_code = -41;      
        }
        else if  (output_length == -88)
          rpc_return_code = -12;   
        else if (output_length == -87)
          rpc_return_code = -24;
        else
          rpc_return_code = -100;    
      }
      
      // The first 4 output bytes are always the server's return code, and it replaces
      // rpc_return_code.
      if (output_length>=0)
      {
        output_index = 0;
        
        /********************** output non simple types (not string, int, bool, datetime) from output to corresponding java objects (Arrays and structures) **************/
  
        //returned int
        
        rpc_return_code = EFRPCUtility.bufferToint32 (output,output_index,trpc_version,server_handle,encrypt);
  
        output_index+=4;
        
        //Array of ints (returned array)
        if (num_jobs == null)
          num_jobs = new int[1]; // local holder, so the count can size the arrays below
        if (num_jobs !=null) 
        {
          // A zero marker replaces only the local num_jobs reference by a zero count. The
          // caller's array is left unchanged.
          if (output[output_index++]==0) //if null pointer we are done (optimizing it)
          {  
            num_jobs = new int[1];
          }
          else
          {
            //int (array)
            num_jobs[0] = EFRPCUtility.bufferToint32 (output,output_index,trpc_version,server_handle,encrypt);
      
            output_index+=4;

            // every job entry occupies at least one byte of the output and one slot of job_list
            if ((num_jobs[0] > output_length - output_index) || ((job_list != null) && (num_jobs[0] > job_list.length)))
            {
              System.err.println("JOBM_getJobListWithSelectedAttributes: ERROR: num_jobs "+num_jobs[0]+" does not fit output_length "+output_length);
              return (-3);
            }
        
          }
        }
        else
        {        
          if (output[output_index++]!=0) //if null pointer we are done (optimizing it)
          {  
            output_index+=4;
          }
        }
        
        //Array of structures (returned array)
        if (attributes != null) 
        {
          if (output[output_index++]!=0) //if null pointer we are done (optimizing it)
          {
            // Zero or negative counts leave attributes[0] null instead of allocating an empty
            // array.
            if (num_jobs[0]<=0)
              attributes[0] = null;
            else
              attributes[0] = new HarmonyAttributes[num_jobs[0]];
            
            for (i=0;i<num_jobs[0];i++) 
              attributes[0][i] = new HarmonyAttributes (); 
                   
            for (job_index=0;job_index<num_jobs[0];job_index++) 
            {
              // From version 2 on, each element carries its own null marker byte. Older servers
              // send none, so every element is treated as present.
              if (trpc_version>=2)    
              {
                var_len_bytes[0] = output[output_index++];
              }
              else 
                var_len_bytes[0] = (byte)0x10; // for compatibility with previous code
  
              if (var_len_bytes[0]!=0)            
              {
                attributes[0][job_index] = new HarmonyAttributes ();               
                
                // The decoder returns the next read position. The argument 0 here and 1 in the
                // other branch pass different modes to it.
                output_index = (attributes[0][job_index]).trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(attributes[0][job_index],zero_terminate,trpc_version,output,output_index,0,6,server_handle,encrypt);
                
              }
              else
              {
                attributes[0][job_index] = null;
              }
            }            
          }
          else
            attributes[0]=null;          
        } 
        else
        {
          if (output[output_index++]!=0) //if null pointer we are done (optimizing it)
          {
            for (job_index=0;job_index<num_jobs[0];job_index++) 
            {
              if (trpc_version>=2)    
              {
                var_len_bytes[0] = output[output_index++];
              }
              else 
                var_len_bytes[0] = (byte)0x10; // for compatibility with previous code
  
              if (var_len_bytes[0]!=0)            
              {
                HarmonyAttributes skipped_attributes = new HarmonyAttributes();
                output_index = skipped_attributes.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(skipped_attributes,zero_terminate,trpc_version,output,output_index,1,6,server_handle,encrypt);
                      
              }
            }            
          }          
        }   

        //Array of strings (returned array)
        if (output[output_index++]!=0) //if null pointer we are done (optimizing it)
        {

          
          for (job_index=0;job_index<num_jobs[0];job_index++) 
          {
            if (trpc_version>=2)    
            {
              var_len_bytes[0] = output[output_index++];
            }
            else 
              var_len_bytes[0] = (byte)0x10; // for compatibility with previous code
            
            if (var_len_bytes[0]!=0)            
            {
              //zero_terminate
              job_list[job_index] = EFRPCUtility.bufferToString (output,output_index,zero_terminate,trpc_version,server_handle,return_string_length,encrypt);
  
              // bufferToString reports the bytes it consumed in return_string_length, and this
              // length includes any terminator.
              output_index+=return_string_length[0];
            }
            else
              job_list[job_index] =  null;
          }
        }
        else
          job_list =  null;
        
        // Leftover or overrun bytes mean the reply did not match the expected layout. This is
        // reported as -3 and overrides the server's code.
        if (output_index!=output_length)
        {
          System.err.println("JOBM_getJobListWithSelectedAttributes: ERROR: output_index "+output_index+" != output_length "+output_length);    
          rpc_return_code = -3;
        }
        /********************** end of output non simple types (not string, int, bool, datetime) from output to corresponding java objects (Arrays and structures) **************/
  
      }
      
      
    } /******* end of synchronized ************************/
    return (rpc_return_code);
  }//trpc_blocking_JOBM_getJobListWithSelectedAttributes

  /**
   * Worker thread for getJobListWithSelectedAttributes. It behaves the same way as the
   * getJobListWithAttributes worker, with selected_attributes passed through as well.
   */
  public static class trpc_nonblocking_JOBM_getJobListWithSelectedAttributes extends Thread 
  {
    HarmonySessionHandle session;
    int skip; 
    int max; 
    byte [] [] job_list;
    HarmonyAttributes selected_attributes;
    HarmonyAttributes [] [] attributes; 
    int [] num_jobs; 
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    private final HarmonyJOBM jobm;

    public trpc_nonblocking_JOBM_getJobListWithSelectedAttributes(HarmonyJOBM jobm, 
                                                                  HarmonySessionHandle session,
                                                                  int skip,
                                                                  int max,
                                                                  byte [][] job_list,
                                                                  HarmonyAttributes selected_attributes,
                                                                  HarmonyAttributes [] [] attributes,
                                                                  int [] num_jobs,
                                                                  HarmonyNBTicket nbticket,
                                                                  int trpc_use_backwards)
    {
      super ( "trpc_nonblocking_JOBM_getJobListWithSelectedAttributes_thread");
      this.jobm = jobm;
      this.session = session;
      this.skip = skip;
      this.max = max;
      this.job_list = job_list;
      this.selected_attributes = selected_attributes;
      this.attributes = attributes;
      this.num_jobs = num_jobs;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }//trpc_nonblocking_JOBM_getJobListWithSelectedAttributes    

    
    public void free ()
    {
      session = null;
      job_list = null;
      selected_attributes = null;
      attributes = null;
      nbticket = null;
    }//free
  
  
    /**
     * finished is called before free, because free sets nbticket to null.
     */
    public void run() 
    {
      int rpc_return_code = 0;
      
      if (trpc_use_backwards==0)
        rpc_return_code = jobm.trpc_blocking_JOBM_getJobListWithSelectedAttributes(session,skip,max,job_list,selected_attributes,attributes,num_jobs,nbticket);
      else
      {
        BridgeJOBM bridgeJOBM = new com.brirolor.harmony_bridge.BridgeJOBM();
        rpc_return_code = bridgeJOBM.getJobListWithSelectedAttributes(session,skip,max,job_list,selected_attributes,attributes,num_jobs,nbticket);
      }
  
      if (nbticket != null)
      {
        nbticket.finished(rpc_return_code);   
      }
      
      free();

    }//run
    

  }//class trpc_nonblocking_JOBM_getJobListWithSelectedAttributes    
  
  
  /**
   * Blocking when nbticket is null, and queued on the server handle otherwise. The threading rules
   * are the same as in getJobListWithAttributes.
   */
  public int
  getJobListWithSelectedAttributes (
    HarmonySessionHandle session,
    int skip,
    int max,
    byte [] [] job_list,
    HarmonyAttributes selected_attributes,
    HarmonyAttributes [] [] attributes,
    int [] num_jobs,
    HarmonyNBTicket nbticket
  )
  {
    int return_value = 0;

    int trpc_use_backwards = 0;
    int trpc_use_multi_streams = 0;
      
    if ((session.server_handle != null) && (session.server_handle.backwards))
    {
      trpc_use_backwards = 1;
    }
      

    if (trpc_use_multi_streams==0)
    {
      if (nbticket == null) // blocking 
      {
        if (trpc_use_backwards==1)
        {
          BridgeJOBM bridgeJOBM = new com.brirolor.harmony_bridge.BridgeJOBM();
          return_value = bridgeJOBM.getJobListWithSelectedAttributes(session,skip,max,job_list,selected_attributes,attributes,num_jobs,nbticket);
          
        }
        else
        {
          // A private ticket lets the blocking call wait on a worker thread and then read back its
          // return code.
          HarmonyNBTicket localnbticket = new HarmonyNBTicket();
          
          trpc_nonblocking_JOBM_getJobListWithSelectedAttributes thread1 = new trpc_nonblocking_JOBM_getJobListWithSelectedAttributes (this,session,skip,max,job_list,selected_attributes,attributes,num_jobs,localnbticket,trpc_use_backwards);
          thread1.start();
          // block here
          localnbticket.block();
          localnbticket.cancel();
         
          // the worker thread reports its result through the ticket
          double [] inprogress = new double[1];
          int [] timeremaining = new int[1];
          int [] completed = new int[1];
          localnbticket.check_progress(inprogress,timeremaining,completed);
          localnbticket = null;
          return_value = completed[0];
        }
      }
      else // nonblocking
      {
        return_value = 0;
        // The ticket must share the session's server handle before the work is queued there.
        nbticket.server_handle = session.server_handle;
        
        trpc_nonblocking_JOBM_getJobListWithSelectedAttributes thread1 = new trpc_nonblocking_JOBM_getJobListWithSelectedAttributes (this,session,skip,max,job_list,selected_attributes,attributes,num_jobs,nbticket,trpc_use_backwards);
        nbticket.server_handle.addFunction(thread1);
        thread1 = null;
      }
    }//if (trpc_use_multi_streams==0)

    
    return return_value;
  }//getJobListWithSelectedAttributes
  
  
  
  
  /**
   * Sends job_id and key as terminated strings and returns the value string in value[0]. A missing
   * server handle returns -12.
   */
  public int 
  trpc_blocking_JOBM_getJobAttribute ( 
    HarmonySessionHandle session,
    byte [] job_id,
    byte [] key,
    byte [] [] value,
    HarmonyNBTicket nbticket  
  ) 
  {
    int rpc_return_code = 0; 

    byte [] input = null;
    int input_length = 0;
    int input_index = 0; 
    byte [] output = null;
    int output_length = 0;
    int output_index = 0;
    int [] return_string_length = new int[1];
    HarmonyServerHandle server_handle;
    int trpc_version;
    int encrypt;
    boolean zero_terminate;

    int trpc_timeout = 0;

    /******* Inizializing **************/

    boolean trpc_is_cancelled = false;

    if (session.server_handle == null)
      return (-12);

    server_handle = session.server_handle;
    
    synchronized (server_handle.fish_state_mutex)
    {
      long fishCounter = EFRPCUtility.getFishCounter(server_handle);
  
      trpc_version = session.server_handle.trpc_version;
      encrypt = session.server_handle.encrypt; 
      
      zero_terminate = session.server_handle.zero_terminator;  // defines how to handle strings and whether there is \x0 at the end of strings

      /******* Calculating size of input buffer **************/
      
      input_length += 4; //int32 (secure handle)
      // Example: with key "ab" and job_id "x", the size is 4 + 1 + 3 + 1 + 2 + 1 = 12 bytes. Each
      // present string adds its bytes plus one terminator.
      input_length++; //marker to check if the array is null or not

      // byte [] 
      if (job_id!=null) //optimizing if we pass a null marker    
      {
        //string plus terminator
        input_length += EFRPCUtility.bytestrlen(job_id) + 1;      
      }
  
      input_length++; //marker to check if the array is null or not

      // byte [] 
      if (key!=null) //optimizing if we pass a null marker    
      {
        //string plus terminator
        input_length += EFRPCUtility.bytestrlen(key) + 1;      
      }
  
      // This marker is for value. It is written first, before the key and job_id markers.
      input_length++; //marker to check if the array is null or not

      /******* inputizing input buffer **************/
      input_index = 0;
  
      if (input_length>0)
        input = new byte[input_length]; // memory allocation
      
      if (value == null) //optimizing if we pass a null marker    
        input[input_index++]=(byte)0x00;
      else
      {
        input[input_index++]=(byte)0x10;
        
      }      
      
  
      if (key == null) //optimizing if we pass a null marker    
        input[input_index++]=(byte)0x00;
      else
      {
        input[input_index++]=(byte)0x10;
        //byte [] input
        int string_len1;
        string_len1 = EFRPCUtility.bytestrlen(key);
        // Only the bytestrlen bytes are copied, so anything after the first terminator in key is
        // not sent.
        System.arraycopy(key,0,input,input_index,string_len1);
        // From version 10 with encryption on, the terminator is encrypted along with the string
        // bytes. Otherwise the zero byte is written in plain form after the copy.
        if ((trpc_version>=10)&&(encrypt==1))//the terminator is encrypted together with the string
        {
          input[input_index+string_len1]=(byte)0x00;
          for (int zi=input_index;zi<input_index+string_len1+1;zi++)
            input[zi] = EFRPCUtility.encryptByte(input[zi],server_handle); //call to method to encript byte
          input_index+=string_len1+1;  

        }
        else
        {
          input_index+=string_len1;
          input[input_index++] = (byte)0x00;  
        }  
      }
  
      if (job_id == null) //optimizing if we pass a null marker    
        input[input_index++]=(byte)0x00;
      else
      {
        input[input_index++]=(byte)0x10;
        //byte [] input
        int string_len1;
        string_len1 = EFRPCUtility.bytestrlen(job_id);
        System.arraycopy(job_id,0,input,input_index,string_len1);
        if ((trpc_version>=10)&&(encrypt==1))//the terminator is encrypted together with the string
        {
          input[input_index+string_len1]=(byte)0x00;
          for (int zi=input_index;zi<input_index+string_len1+1;zi++)
            input[zi] = EFRPCUtility.encryptByte(input[zi],server_handle); //call to method to encript byte
          input_index+=string_len1+1;  
        }
        else
        {
          input_index+=string_len1;
          input[input_index++] = (byte)0x00;  
        }
      }
      // int
      EFRPCUtility.int32ToBuffer(input,input_index,session.secure_handle,trpc_version,server_handle,encrypt);
      input_index +=4;

      
      if (input_index!=input_length)
        System.err.println("JOBM_getJobAttribute: ERROR: input_index "+input_index+" != input_length "+input_length);
  
      /******* Calling client RPC layer to send buffer to server and handle exceptions and returned status **************/    
      
      int [] status = new int[1];
  
      status[0] = 0;
  
      if  (trpc_is_cancelled)
      {
        status[0] = -89;
        output = null;
      }
  
      // A missing socket gives status -88, which maps to return code -12, and no call is made.
      if  (session.server_handle.m_socket==null)
      {
        status[0] = -88;
        output = null;
      }
        
      if  (status[0] == 0)
      {
        //Call
        //Returned Values: Return variable on the a byte buffer its size and a list (populated inside: RPC_Call___)
  
        trpc_timeout = session.server_handle.timeout;
        output = session.server_handle.m_socket.trpc_call("JOBM_getJobAttribute",input,status,trpc_version,3,22,trpc_timeout,0,fishCounter,nbticket);
      } 
      
      /******* Defining status of the RPC_Call **************/   
  
        
      if (output!=null)
        output_length = output.length;
      else
      {
        if (status[0]>=0)
           status[0] = -1030;
      }  
      
      // map the client RPC status to the returned error code
      if (status[0]<0)
      {
        output_length = status[0];
        
        if (output_length == -2)
          rpc_return_code = -2;
        else if (output_length == -4)
          rpc_return_code = -99;
        else if (output_length == -90)
          rpc_return_code = -102;
        else if (output_length == -1027)
          rpc_return_code = -103;
        else if (output_length == -1030)
          rpc_return_code = -10;
        else if (output_length == -1035)
          rpc_return_code = -60;
        else if  (output_length == -89)
        {  
          rpc_return_code = -41;      
        }
        else if  (output_length == -88)
          rpc_return_code = -12;   
        else if (output_length == -87)
          rpc_return_code = -24;
        else
          rpc_return_code = -100;    
      }
      
      if (output_length>=0)
      {
        output_index = 0;
        
        /********************** output non simple types (not string, int, bool, datetime) from output to corresponding java objects (Arrays and structures) **************/
  
        //returned int
        
        rpc_return_code = EFRPCUtility.bufferToint32 (output,output_index,trpc_version,server_handle,encrypt);
  
        output_index+=4;
        
        //byte[]
        if (value != null) //if null pointer we are done (optimizing it)
        {         
          // A zero marker means the server returned no value, so value[0] becomes null.
          if (output[output_index++]==0)
          {
            value[0] = null;            
          }
          else
          {
            //byte * with zero after the string
            // output_index : place to read. return_string_length : lenfh of the string red       
            value[0] =  EFRPCUtility.bufferToString (output,output_index,zero_terminate,trpc_version,server_handle,return_string_length,encrypt);
            // return_string_length holds the bytes consumed, including any terminator, and the
            // read position moves past them.
            output_index+=return_string_length[0];
          }
        }
        else
        {        
          if (output[output_index++]!=0) //if null pointer we are done (optimizing it)
          {
            output_index+=return_string_length[0];
          }
        } 
        
        // Any byte count mismatch overrides the server's return code with -3.
        if (output_index!=output_length)
        {
          System.err.println("JOBM_getJobAttribute: ERROR: output_index "+output_index+" != output_length "+output_length);    
          rpc_return_code = -3;
        }
        /********************** end of output non simple types (not string, int, bool, datetime) from output to corresponding java objects (Arrays and structures) **************/
  
      }
      
      
    } /******* end of synchronized ************************/
    return (rpc_return_code);
  }//trpc_blocking_JOBM_getJobAttribute

  /**
   * Worker thread for getJobAttribute. It passes its result to nbticket and then drops its
   * references.
   */
  public static class trpc_nonblocking_JOBM_getJobAttribute extends Thread 
  {
    HarmonySessionHandle session;
    byte [] job_id;
    byte [] key;
    byte [] [] value;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    private final HarmonyJOBM jobm;

    public trpc_nonblocking_JOBM_getJobAttribute(HarmonyJOBM jobm, 
                                                 HarmonySessionHandle session,
                                                 byte [] job_id,
                                                 byte [] key,
                                                 byte [] [] value,
                                                 HarmonyNBTicket nbticket,
                                                 int trpc_use_backwards)
    {
      super ( "trpc_nonblocking_JOBM_getJobAttribute_thread");
      this.jobm = jobm;
      this.session = session;
      this.job_id = job_id;
      this.key = key;
      this.value = value;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }//trpc_nonblocking_JOBM_getJobAttribute    

    
    public void free ()
    {
      session = null;
      job_id = null;
      key = null;
      value = null;
      nbticket = null;
    }//free
  
  
    /**
     * The bridge is used only when the server handle was in backwards mode when the thread was
     * created.
     */
    public void run() 
    {
      int rpc_return_code = 0;
      
      if (trpc_use_backwards==0)
        rpc_return_code = jobm.trpc_blocking_JOBM_getJobAttribute(session,job_id,key,value,nbticket);
      else
      {
        BridgeJOBM bridgeJOBM = new com.brirolor.harmony_bridge.BridgeJOBM();
        rpc_return_code = bridgeJOBM.getJobAttribute(session,job_id,key,value,nbticket);
      }
  
      if (nbticket != null)
      {
        nbticket.finished(rpc_return_code);   
      }
      
      free();

    }//run
    

  }//class trpc_nonblocking_JOBM_getJobAttribute    
  
  

    /**
     * The path is chosen by server_handle.backwards and by whether a callback ticket is given.
     * With no ticket the call is synchronous and returns the server's code. With a ticket the call
     * is queued, 0 is returned at once, and the real result arrives through the ticket.
     */
    public int getJobAttribute(HarmonySessionHandle sessionHandle, byte[] job_id,
                                       byte[] key, byte[][] values,
                                       HarmonyNBTicket callback) {

        int              rv                 = 0;
                
        int              trpc_use_backwards = 0;

        int              bridgestop         = 0;
        // A null server_handle means the bridge is not used.
        if ((sessionHandle.server_handle != null) && (sessionHandle.server_handle.backwards == true))
		{
            trpc_use_backwards = 1;
        }

        if (bridgestop == 0)
        {
            if (callback == null)
            {
                if (trpc_use_backwards != 0)
                {
                	BridgeJOBM bjm = new BridgeJOBM();
                    rv = bjm.getJobAttribute(sessionHandle, job_id, key, values, callback);
                } else {
                    // Even the synchronous direct path runs on its own thread with a private
                    // ticket. The caller waits in block, then reads the code set by finished
                    // through check_progress.
                    HarmonyNBTicket trpc_nonblocking_ticket = new HarmonyNBTicket();
                    trpc_nonblocking_JOBM_getJobAttribute thr = new trpc_nonblocking_JOBM_getJobAttribute(this, sessionHandle, job_id, key, values , trpc_nonblocking_ticket, trpc_use_backwards );
                    thr.start();
                    trpc_nonblocking_ticket.block();
                    trpc_nonblocking_ticket.cancel();

                    // check the progress to get return code
                    double[] progress_d = new double[1];
                    int[] progress_i = new int[1];
                    int return_code[] = new int[1];
                    trpc_nonblocking_ticket.check_progress(progress_d, progress_i, return_code);
                    thr = null;

                    rv = return_code[0];
                }
            } 
			else 
			{
                rv = 0;
                // The ticket is bound to this server handle before the work is queued. This branch
                // requires a non-null server_handle, because addFunction is called on it.
                callback.server_handle = sessionHandle.server_handle;

                trpc_nonblocking_JOBM_getJobAttribute thr = new trpc_nonblocking_JOBM_getJobAttribute(this, sessionHandle, job_id, key, values ,callback , trpc_use_backwards );
                sessionHandle.server_handle.addFunction(thr);
            
				thr = null;
            }
        }
        return rv;
    }
 
 
	public int trpc_blocking_JOBM_setJobAttribute(HarmonySessionHandle sessionHandle, byte[] jobId, byte[] key, byte[] value, HarmonyNBTicket nbticket)
	{
		byte[] data_out = null;
		int length_out = 0;
		byte[] data_in = null;
		int length_in = 0;
		int i = 0;
		int j = 0;
		int[] status = new int[1];
		int byte_tag = 16;
		int return_code = 0;
		int interrupted = 0;

		// Without a server handle the result is -12, the same code used when the handle has no
		// socket.
		if (sessionHandle.server_handle == null) {
			return -12;
		}

		HarmonyServerHandle server_handle = sessionHandle.server_handle;

		// Encoding, the socket call and decoding all run under fish_state_mutex, and the fish
		// counter is read inside it. Each counter value therefore stays paired with exactly one
		// call on this server handle, and concurrent calls on the same handle are serialized.
		synchronized (server_handle.fish_state_mutex) {
			long fish_bank = EFRPCUtility.getFishCounter(server_handle);

			int trpc_version = sessionHandle.server_handle.trpc_version;
			int trpc_encryption = sessionHandle.server_handle.encrypt;
			boolean trpc_do_zero_term = sessionHandle.server_handle.zero_terminator;

			int fixedlength_args = 0;
			int variable_args = 0;
			int variablelength_args = 0;

			// The 4 fixed bytes hold the session's secure_handle, written after the string fields.
			// Each string field takes 1 tag byte plus its bytes up to bytestrlen plus a
			// terminating zero. A null field takes only its 1 tag byte. For example, jobId "ab",
			// key "k" and value "vv" give 4 + (1+3) + (1+2) + (1+3) = 15 bytes.
			fixedlength_args += 4;

			length_out += fixedlength_args;
			length_out += 1;
			if ((jobId) != null) {
				length_out += variable_args;
				length_out += EFRPCUtility.bytestrlen(jobId) + 1;
			} else {
				length_out += variable_args;
			}
			length_out += 1;
			if ((key) != null) {
				length_out += variable_args;
				length_out += EFRPCUtility.bytestrlen(key) + 1;
			} else {
				length_out += variable_args;
			}
			length_out += 1;
			if ((value) != null) {
				length_out += variable_args;
				length_out += EFRPCUtility.bytestrlen(value) + 1;
			} else {
				length_out += variable_args;
			}
			length_out += variablelength_args;

			if (length_out > 0) {
				data_out = new byte[length_out];
			}

			// Fields are written in the order value, key, jobId, which is the reverse of the order
			// their lengths were summed. Only the total matters for sizing, but the server reads
			// this byte order, so the writes must not be reordered.
			if (value == null) {
                data_out[i++] = 0;
            } else {
                data_out[i++] = (byte)byte_tag;
                int l = EFRPCUtility.bytestrlen(value);
                System.arraycopy(value, 0, data_out, i, l);
                // With trpc_version 10 or higher and encryption 1, the terminating zero is
                // encrypted together with the string bytes. Otherwise the zero is written in the
                // clear. Both paths advance i by l + 1.
                if ((trpc_version >= 10) && (trpc_encryption == 1)) {
                    data_out[i + l] = 0;
                    for (int l2 = i; l2 < (i + l + 1); l2++) {
                        data_out[l2] = EFRPCUtility.encryptByte(data_out[l2], server_handle);
                    }
                    i += (l + 1);
                } else {
                    i += l;
                    data_out[i++] = 0;
                }
            }

			if (key == null) {
                data_out[i++] = 0;
            } else {
                data_out[i++] = (byte)byte_tag;
                int l = EFRPCUtility.bytestrlen(key);
                System.arraycopy(key, 0, data_out, i, l);
                if ((trpc_version >= 10) && (trpc_encryption == 1)) {
                    data_out[i + l] = 0;
                    for (int l2 = i; l2 < (i + l + 1); l2++) {
                        data_out[l2] = EFRPCUtility.encryptByte(data_out[l2], server_handle);
                    }
                    i += (l + 1);
                } else {
                    i += l;
                    data_out[i++] = 0;
                }
            }
            
			if (jobId == null) {
                data_out[i++] = 0;
            } else {
                data_out[i++] = (byte)byte_tag;
                int l = EFRPCUtility.bytestrlen(jobId);
                System.arraycopy(jobId, 0, data_out, i, l);
                if ((trpc_version >= 10) && (trpc_encryption == 1)) {
                    data_out[i + l] = 0;
                    for (int l2 = i; l2 < (i + l + 1); l2++) {
                        data_out[l2] = EFRPCUtility.encryptByte(data_out[l2], server_handle);
                    }
                    i += (l + 1);
                } else {
                    i += l;
                    data_out[i++] = 0;
                }
            }

			EFRPCUtility.int32ToBuffer(data_out, i, sessionHandle.secure_handle, trpc_version, server_handle, trpc_encryption);
			i += 4;

			// A size mismatch is only logged. The request is still sent with the buffer as built.
			if (i != length_out) {
				System.err.println("JOBM_setJobAttribute: ERROR: input_index " + i + " != input_length " + length_out);
			}
			status[0] = 0;

			if (interrupted != 0) {
				status[0] = -89;
				data_in = null;
			}
			if (sessionHandle.server_handle.m_socket == null) {
				status[0] = -88;
				data_in = null;
			}
			if (status[0] == 0) {
				data_in = sessionHandle.server_handle.m_socket.trpc_call("JOBM_setJobAttribute", data_out, status, trpc_version, 3, 22, sessionHandle.server_handle.timeout, 0, fish_bank, nbticket);
			}
			// A null reply with a non-negative status is forced to -1030, so it is reported as -10
			// below rather than being decoded.
			if (data_in != null) {
                length_in = data_in.length;
            } else {
                if (status[0] >= 0) {
                    status[0] = -1030;
                }
            }
			// Negative transport statuses map to this method's return codes, and any unlisted
			// negative status becomes -100. length_in takes the negative status, so the reply
			// decoding below is skipped.
			if (status[0] < 0) {
				length_in = status[0];
				if (length_in == -2) {
                                    return_code = -2;
                                } else if (length_in == -4) {
                                    return_code = -99;
                                } else if (length_in == -90) {
                                    return_code = -102;
                                } else if (length_in == -1027) {
                                    return_code = -103;
                                } else if (length_in == -1030) {
                                    return_code = -10;
                                } else if (length_in == -1035) {
                                    return_code = -60;
                                } else if (length_in == -89) {
                                    return_code = -41;
                                } else if (length_in == -88) {
                                    return_code = -12;
                                } else if (length_in == -87) {
                                    return_code = -24;
                                } else {
                                    return_code = -100;
                                }
			}
			// A successful setJobAttribute reply must be exactly the 4-byte return code. Any extra
			// or missing bytes override the server's code with -3.
			if (length_in >= 0) {
				return_code = EFRPCUtility.bufferToint32(data_in, j, trpc_version, server_handle, trpc_encryption);
				j += 4;
				if (j != length_in) {
					System.err.println("JOBM_setJobAttribute: ERROR: output_index " + j + " != output_length " + length_in);
					return_code = -3;
				}
			}
		}

		return (return_code);
	}


	/**
	 * This worker thread runs one setJobAttribute call, either through the direct RPC or through
	 * BridgeJOBM, depending on trpc_use_backwards. It reports the result to its ticket when one
	 * was given.
	 */
	public static class trpc_nonblocking_JOBM_setJobAttribute extends Thread {

		HarmonySessionHandle session;
		byte[] job_id;
		byte[] key;
		byte[] value;
		
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
                private final HarmonyJOBM outer;

		public trpc_nonblocking_JOBM_setJobAttribute(HarmonyJOBM aouter, HarmonySessionHandle session, byte[] job_id, byte[] key, byte[] value, HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_JOBM_setJobAttribute_thread");
                        
			this.outer = aouter;
			this.session = session;
			this.job_id = job_id;
			this.key = key;
			this.value = value;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}

		public void free()
		{
			session = null;
			job_id = null;
			key = null;
			value = null;
			nbticket = null;
		}

		public void run()
		{
			int result = 0;
			if (trpc_use_backwards == 0) {
				result = outer.trpc_blocking_JOBM_setJobAttribute(session, job_id, key, value, nbticket);
			} else {

				BridgeJOBM bjm = new BridgeJOBM();

				result = bjm.setJobAttribute(session, job_id, key, value, nbticket);
			}
			// The result reaches the ticket through finished, and the caller reads it back with
			// check_progress.
			if (nbticket != null) {
                nbticket.finished(result);
            }
			// References are dropped once the result has been delivered, so a queued thread object
			// does not keep the session or buffers alive.
			free();
		}
	}


    /**
     * The same dispatch as getJobAttribute applies. A null nbticket means a blocking call that
     * returns the server's code. A non-null nbticket queues the work and returns 0 immediately.
     */
    public int setJobAttribute(HarmonySessionHandle sessionHandle, byte[] jobId, byte[] key, byte[] value, HarmonyNBTicket nbticket) {
        
        int rv = 0;
        int bridgeQuery = 0;
        int bridgestop = 0;

        if ((sessionHandle.server_handle != null) && (sessionHandle.server_handle.backwards == true))
		{
            bridgeQuery = 1;
        }
        if (bridgestop == 0)
        {
            if (nbticket == null)
            {
                if (bridgeQuery != 0)
                {
                    BridgeJOBM bjm = new BridgeJOBM();
                    rv = bjm.setJobAttribute(sessionHandle, jobId, key, value, nbticket);
				}
				else
                {
                    // The worker thread reports through this private ticket. block waits for
                    // finished, and check_progress then yields the return code.
                    HarmonyNBTicket trpc_nonblocking_ticket = new HarmonyNBTicket();
                    trpc_nonblocking_JOBM_setJobAttribute thr = new trpc_nonblocking_JOBM_setJobAttribute(this,sessionHandle, jobId, key, value, trpc_nonblocking_ticket, bridgeQuery);
                    thr.start();
                    trpc_nonblocking_ticket.block();
                    trpc_nonblocking_ticket.cancel();

                    // check the progress to get return code
                    double[] progress_d = new double[1];
                    int[] progress_i = new int[1];
                    int return_code[] = new int[1];
                    trpc_nonblocking_ticket.check_progress(progress_d, progress_i, return_code);
                    thr = null;

                    rv = return_code[0];
                }
            }
            else
            {
                rv = 0;
                // The ticket is bound to the server handle, and the work is queued on it.
                // server_handle must be non-null here.
                nbticket.server_handle = sessionHandle.server_handle;
                trpc_nonblocking_JOBM_setJobAttribute thr = new trpc_nonblocking_JOBM_setJobAttribute(this, sessionHandle, jobId, key, value, nbticket, bridgeQuery);
                sessionHandle.server_handle.addFunction(thr);
                thr = null;
            }
        }
        return rv;
    }

    public int trpc_blocking_JOBM_getJobAttributes(HarmonySessionHandle sessionHandle, byte[] jobId, HarmonyAttributes attributes[], HarmonyNBTicket nbticket)
	{
		byte[] data_out = null;
		int length_out = 0;
		byte[] data_in = null;
		int length_in = 0;
		int i = 0;
		int j = 0;
		int[] status = new int[1];
		int byte_tag = 16;
		int return_code = 0;
		int interrupted = 0;

		if (sessionHandle.server_handle == null) {
			return -12;
		}

		HarmonyServerHandle server_handle = sessionHandle.server_handle;
		synchronized (server_handle.fish_state_mutex) {
			long fish_bank = EFRPCUtility.getFishCounter(server_handle);

			int trpc_version = sessionHandle.server_handle.trpc_version;
			int trpc_encryption = sessionHandle.server_handle.encrypt;
			boolean trpc_do_zero_term = sessionHandle.server_handle.zero_terminator;

			int fixedlength_args = 0;
			int variable_args = 0;
			int variablelength_args = 0;

			fixedlength_args += 4;

			length_out += fixedlength_args;
			length_out += 1;
			if ((jobId) != null) {
				length_out += variable_args;
				length_out += EFRPCUtility.bytestrlen(jobId) + 1;
			} else {
				length_out += variable_args;
			}
			length_out += 1;
			length_out += variablelength_args;

			if (length_out > 0) {
				data_out = new byte[length_out];
			}

			// Only a presence flag is sent for attributes: the tag byte when an array is supplied,
			// 0 when it is null. No attribute data goes out. With jobId "ab" the request is 1 +
			// (1+3) + 4 = 9 bytes.
			if (attributes == null) {
                data_out[i++] = 0;
            } else {
                data_out[i++] = (byte)byte_tag;
            }

			if (jobId == null) {
                data_out[i++] = 0;
            } else {
                data_out[i++] = (byte)byte_tag;
                int l = EFRPCUtility.bytestrlen(jobId);
                System.arraycopy(jobId, 0, data_out, i, l);
                if ((trpc_version >= 10) && (trpc_encryption == 1)) {
                    data_out[i + l] = 0;
                    for (int l2 = i; l2 < (i + l + 1); l2++) {
                        data_out[l2] = EFRPCUtility.encryptByte(data_out[l2], server_handle);
                    }
                    i += (l + 1);
                } else {
                    i += l;
                    data_out[i++] = 0;
                }
            }

			EFRPCUtility.int32ToBuffer(data_out, i, sessionHandle.secure_handle, trpc_version, server_handle, trpc_encryption);

			i += 4;
			if (i != length_out) {
				System.err.println("JOBM_getJobAttributes: ERROR: input_index " + i + " != input_length " + length_out);
			}
			status[0] = 0;

			if (interrupted != 0) {
				status[0] = -89;
				data_in = null;
			}
			if (sessionHandle.server_handle.m_socket == null) {
				status[0] = -88;
				data_in = null;
			}
			if (status[0] == 0) {
				data_in = sessionHandle.server_handle.m_socket.trpc_call("JOBM_getJobAttributes", data_out, status, trpc_version, 3, 22, sessionHandle.server_handle.timeout, 0, fish_bank, nbticket);
			}
			if (data_in != null) {
                length_in = data_in.length;
            } else {
                if (status[0] >= 0) {
                    status[0] = -1030;
                }
            }
			if (status[0] < 0) {
				length_in = status[0];
				if (length_in == -2) {
                                    return_code = -2;
                                } else if (length_in == -4) {
                                    return_code = -99;
                                } else if (length_in == -90) {
                                    return_code = -102;
                                } else if (length_in == -1027) {
                                    return_code = -103;
                                } else if (length_in == -1030) {
                                    return_code = -10;
                                } else if (length_in == -1035) {
                                    return_code = -60;
                                } else if (length_in == -89) {
                                    return_code = -41;
                                } else if (length_in == -88) {
                                    return_code = -12;
                                } else if (length_in == -87) {
                                    return_code = -24;
                                } else {
                                    return_code = -100;
                                }
			}
			if (length_in >= 0) {
				return_code = EFRPCUtility.bufferToint32(data_in, j, trpc_version, server_handle, trpc_encryption);
				j += 4;

				// After the 4-byte return code, the reply carries one flag byte. Zero means no
				// attribute set, so attributes[0] becomes null. Otherwise a fresh
				// HarmonyAttributes is decoded starting at j, and the decoder returns the offset
				// just past what it consumed.
				if (attributes != null) {
                    if (data_in[j++] == 0) {
                        attributes[0] = null;
                    } else {
                        attributes[0] = new HarmonyAttributes();
                        // decode args back from response
                        j = attributes[0].trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(attributes[0], trpc_do_zero_term, trpc_version, data_in, j, 0, 6, server_handle, trpc_encryption);
                    }
                } else {
                    if (data_in[j++] != 0) {
                        // decode args back from response
                        HarmonyAttributes skipped_attributes = new HarmonyAttributes();
                        j = skipped_attributes.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(skipped_attributes, trpc_do_zero_term, trpc_version, data_in, j, 1, 6, server_handle, trpc_encryption);
                    }
                }

				// The decoder must consume the reply exactly. Leftover or overrun bytes turn the
				// result into -3.
				if (j != length_in) {
					System.err.println("JOBM_getJobAttributes: ERROR: output_index " + j + " != output_length " + length_in);
					return_code = -3;
				}
			}
		}
		return (return_code);
	}

	/**
	 * This worker thread runs one getJobAttributes call, either through the direct RPC or through
	 * BridgeJOBM. It reports the result to its ticket when one was given.
	 */
	public static class trpc_nonblocking_JOBM_getJobAttributes extends Thread {

		HarmonySessionHandle session;
		byte[] job_id;
		HarmonyAttributes attributes[];

		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
                private final HarmonyJOBM outer;

		public trpc_nonblocking_JOBM_getJobAttributes(HarmonyJOBM aouter, HarmonySessionHandle session, byte[] job_id, HarmonyAttributes attributes[], HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_JOBM_getJobAttributes_thread");
                        
			this.outer = aouter;
			this.session = session;
			this.job_id = job_id;
			this.attributes = attributes;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}

		public void free()         {
			session = null;
			job_id = null;
			attributes = null;
			nbticket = null;
		}

		public void run()
		{
			int result = 0;
			if (trpc_use_backwards == 0) {
				// The decoded attributes are written into the caller's array, so the caller sees
				// them through its own reference after the ticket finishes.
				result = outer.trpc_blocking_JOBM_getJobAttributes(session, job_id, attributes, nbticket);
			} else {
				BridgeJOBM bjm = new BridgeJOBM();
				result = bjm.getJobAttributes(session, job_id, attributes, nbticket);
			}
			if (nbticket != null) {
                nbticket.finished(result);
            }
			free();
		}
	}

    /**
     * The same dispatch applies. In the queued case, attributes is filled in only after the ticket
     * finishes, so the caller must not read attributes[0] before then.
     */
    public int getJobAttributes(HarmonySessionHandle sessionHandle, byte[] jobId, HarmonyAttributes attributes[], HarmonyNBTicket nbticket) {
        
        int rv = 0;
        int bridgeQuery = 0;
        int bridgestop = 0;

        if ((sessionHandle.server_handle != null) && (sessionHandle.server_handle.backwards == true)) {
            bridgeQuery = 1;
        }

        if (bridgestop == 0) {

            if (nbticket == null) {

                if (bridgeQuery != 0) {

                    BridgeJOBM bjm = new BridgeJOBM();

                    rv = bjm.getJobAttributes(sessionHandle, jobId, attributes, nbticket);
				} 
                else {
                    // The caller's thread waits on this private ticket. Once block returns, the
                    // worker has written its result into attributes.
                    HarmonyNBTicket trpc_nonblocking_ticket = new HarmonyNBTicket();
                    trpc_nonblocking_JOBM_getJobAttributes thr = new trpc_nonblocking_JOBM_getJobAttributes(this, sessionHandle, jobId, attributes, trpc_nonblocking_ticket, bridgeQuery);
                    thr.start();
                    trpc_nonblocking_ticket.block();
                    trpc_nonblocking_ticket.cancel();

                    // check the progress to get return code
                    double[] progress_d = new double[1];
                    int[] progress_i = new int[1];
                    int return_code[] = new int[1];
                    trpc_nonblocking_ticket.check_progress(progress_d, progress_i, return_code);
                    thr = null;

                    rv = return_code[0];
                }
            } 
            else {
                rv = 0;
                // The ticket is bound to the server handle before queuing. The method returns 0
                // whatever the outcome of the later call.
                nbticket.server_handle = sessionHandle.server_handle;
                trpc_nonblocking_JOBM_getJobAttributes thr = new trpc_nonblocking_JOBM_getJobAttributes(this, sessionHandle, jobId, attributes, nbticket, bridgeQuery);
                sessionHandle.server_handle.addFunction(thr);
                thr = null;
            }
        }
        return rv;
    }

   /*************************************************************
                              setJobAttributes
   **************************************************************/

   public int trpc_blocking_JOBM_setJobAttributes(HarmonySessionHandle handle,
                                                  byte[] job_id,
                                                  HarmonyAttributes attributes,
                                                  HarmonyNBTicket ticket)
   {
     // Add incoming parameters needed for RPC call

     int data_index = 0;
     int return_len = 0;
     int return_index = 0;
     byte [] data_to_return = null;
     byte [] data_buffer = null;
     int ret_val = 0;
     

     HarmonyServerHandle server_handle = handle.server_handle;
     boolean unsupported = false;

     if (handle.server_handle == null) {
       return -12;
     }

     // Lock so we are thread safe

     synchronized (server_handle.fish_state_mutex) {

       long fishkey = EFRPCUtility.getFishCounter(server_handle);

       // Parameters from server_handle
       
       int trpc_version = server_handle.trpc_version;
       int encrypt = server_handle.encrypt;    
       boolean zero_terminator = handle.server_handle.zero_terminator;

       // Caluculate length of parameters
    
       int data_len = 0;
    
     // secure_handle
     data_len = data_len + 4;

     // Every argument costs one presence byte (0x10 present, 0x00 absent) whether or not it is
     // null, so this count must match the flag writes below exactly.
     data_len = data_len + 1;

     if (job_id != null) {
     // A string costs its length up to the first zero byte plus one terminator, e.g. "ab" takes 3
     // bytes, or 4 with its flag.
     data_len = data_len + EFRPCUtility.bytestrlen(job_id) + 1;
     }
     data_len = data_len + 1;

     if (attributes != null) {
     data_len = data_len + attributes.trpc_CLIENT_tally_struct_HarmonyAttributes_size(attributes, trpc_version);
     }

     data_len = 0 + data_len;

     // Allocate space for data

     if (data_len > 0) {
         data_buffer = new byte[data_len];
     }

    
     // Prep data to send

   if (attributes == null) {
     // Arguments are encoded in reverse of their declared order: attributes, then job_id, then
     // secure_handle last; the server reads them in this order, so any change must keep both sides
     // aligned.
     data_buffer[data_index++] = 0x00;
   }
   else {
     data_buffer[data_index++] = 0x10;
     data_index = attributes.trpc_CLIENT_encode_struct_HarmonyAttributes_as_input(attributes, trpc_version, data_buffer, data_index, server_handle, encrypt);
   }

    if (job_id == null) {
      data_buffer[data_index++] = 0x00;
    }
    else {
      data_buffer[data_index++] = 0x10;
     int i, StrLen = EFRPCUtility.bytestrlen(job_id);
     System.arraycopy(job_id, 0, data_buffer, data_index, StrLen);
     // With version 10 or later and encryption on, the terminator is written in place and
     // encrypted with the text, so length plus one bytes pass through encryptByte; otherwise the
     // text is copied plain and a clear zero is appended.
     if(trpc_version >= 10 && encrypt == 1) {
      //Canonical form
      data_buffer[data_index + StrLen] = 0;
      for (i = data_index; i < data_index + StrLen + 1; i++) {  
        data_buffer[i]= EFRPCUtility.encryptByte(data_buffer[i], server_handle);
     }
     data_index = data_index + StrLen + 1; 
     }
     else {
     data_index = data_index + StrLen;
     data_buffer[data_index++] = 0x00;
     }
   }

   EFRPCUtility.int32ToBuffer(data_buffer, data_index, handle.secure_handle, trpc_version, server_handle, encrypt);
	data_index = data_index + 4; // secure_handle
   // A mismatch means the size tally and the encoding disagree; it is only logged and the call
   // still goes out with this buffer.
   if(data_index != data_len) {
     System.err.println("JOBM_setJobAttributes: ERROR: input_index "+data_index+" != input_length "+data_len);
   }
   

           
     int[] status = new int[1];
     status[0] = 0;
     // Status codes set before the call skip trpc_call; -89 and -88 become -41 and -12 in the
     // mapping below.
     if (unsupported) {
       status[0] = -89;
       data_to_return = null;
     }

     /* Initiate RPC */

     // Check to make sure we have a socket connection. 
     
     if (handle.server_handle.m_socket == null) {	  
	       status[0] = -88;
	       data_to_return = null;
     }

     if (status[0] == 0) {		 
       data_to_return = handle.server_handle.m_socket.trpc_call("JOBM_setJobAttributes", 
    				                                                data_buffer, 
							                                              status, 
							                                              trpc_version,
							                                              3,
							                                              22,
		                                                            handle.server_handle.timeout, 
		                                                            0, 
		                                                            fishkey,
		                                                            ticket);
     }

     if(data_to_return != null) {
       return_len = data_to_return.length;
     }
     else if (status[0] >= 0) {
       status[0] = -1030;
     }
    
       if (status[0] < 0) {
        // A negative return_len keeps the decoding block below from running, so only the mapped
        // error code is returned.
        return_len = status[0];
        if (status[0] == -2) {
          ret_val = -2;
	      }
	      else if (status[0] == -4) {
          ret_val = -99;
	      }
	      else if (status[0] == -90) {
          ret_val = -102;
         }
         else if (status[0] == -1027) {
          ret_val = -103;
         }
	      else if (status[0] == -1030) {
          ret_val = -10;
	      }
	      else if (status[0] == -1035) {
          ret_val = -60;
	      }
	      else if (status[0] == -89) {
          ret_val = -41;
	      }
        else if (status[0] == -88) {
          ret_val = -12;
	      }
	      else if (status[0] == -87) {
          ret_val = -24;
        }
	      else {
          ret_val = -100;
        }
     

     }

     // The reply for setJobAttributes is just one 4-byte result; any extra or missing bytes turn
     // the result into -3.
     if (return_len >= 0) {
       ret_val = EFRPCUtility.bufferToint32(data_to_return, return_index, trpc_version, server_handle, encrypt);
       return_index = return_index + 4;

       if(return_index != return_len) {
         System.err.println("JOBM_setJobAttributes: ERROR: output_index "+return_index+" != output_length "+return_len);
         ret_val = -3;
       }
     

     }
       
   } // syncronize

   return ret_val;

}

   /**
    * Worker thread that runs one setJobAttributes call and reports its result through the ticket.
    */
   public static class trpc_nonblocking_JOBM_setJobAttributes extends Thread
   {
      HarmonySessionHandle session;
      byte[] job_id;
      HarmonyAttributes attributes;
      HarmonyNBTicket nbticket; 
      int trpc_use_backwards;
      private final HarmonyJOBM jobm;

      public  trpc_nonblocking_JOBM_setJobAttributes(HarmonyJOBM jobm,
                                                     HarmonySessionHandle sess, 
                                                     byte[] id, 
                                                     HarmonyAttributes attrs,
                                                     HarmonyNBTicket tic,
                                                     int last_option)
      {   

         super("trpc_nonblocking_JOBM_setJobAttributes_thread");
         this.jobm = jobm;
         session = sess;
         job_id = id;
         attributes = attrs;
         nbticket = tic;
         trpc_use_backwards = last_option;
          
      }


      public void free()
      {

            session = null;
            job_id = null;
            attributes = null;
            nbticket = null;
        
      }

    
      public void run()
      {
         int value;

         // A value of 0 goes straight to the TRPC encoder; any other value sends the call through
         // BridgeJOBM instead.
         if (trpc_use_backwards == 0) {
           value = jobm.trpc_blocking_JOBM_setJobAttributes(session, job_id, attributes, nbticket);
         }
         else {
           BridgeJOBM bridge =  new BridgeJOBM();
           value = bridge.setJobAttributes(session, job_id, attributes, nbticket);
         
         }
         // finished() is what wakes a caller blocked on the ticket, so it must run before free()
         // drops the reference.
         if (nbticket != null) {
            nbticket.finished(value);
         }

         // Drops the references to caller arguments once the result has been delivered.
         free();

      }

   }


   /**
    * Blocking callers on the TRPC path still go through a worker thread and a temporary ticket;
    * the result is read back from the ticket status, not from the worker directly.
    */
   public int setJobAttributes(HarmonySessionHandle session,
                                  byte[] job_id,
                                  HarmonyAttributes attributes,
                                  HarmonyNBTicket nbticket)
   {
      int ret = 0;
      boolean is_using_backwards_compatibility = false;
      // A null server_handle is treated as no backwards mode here, but the nonblocking branch
      // dereferences it without a check.
      if (  (session.server_handle != null) && (session.server_handle.backwards == true)  ) {
        is_using_backwards_compatibility = true;
      }

      if (nbticket == null) { // blocking

         if (is_using_backwards_compatibility) {
            BridgeJOBM bridge =  new BridgeJOBM();
            ret = bridge.setJobAttributes(session, job_id, attributes, nbticket);
         }
         else {
           // run the call on its own thread and wait for it to finish
           HarmonyNBTicket temp = new HarmonyNBTicket();
           trpc_nonblocking_JOBM_setJobAttributes nonblocking = new trpc_nonblocking_JOBM_setJobAttributes(this, session, job_id, attributes, temp, 0);
           nonblocking.start(); 
           // block() waits for the worker's finished() call; the result is then fetched with
           // check_progress into status[0].
           temp.block();
           temp.cancel();
           double[] done_frac = new double[1];
           int[] server_status = new int[1], status = new int[1];
           temp.check_progress(done_frac, server_status, status);
           ret = status[0];
         } 

      } 
      else { // nonblocking

         // Nonblocking calls return 0 at once; the real result arrives later through the ticket.
         ret = 0;
         // The ticket is tied to the server handle before the worker is queued with addFunction
         // rather than started here.
         nbticket.server_handle = session.server_handle;
         trpc_nonblocking_JOBM_setJobAttributes nonblocking = new trpc_nonblocking_JOBM_setJobAttributes(this, session, job_id, attributes, nbticket, is_using_backwards_compatibility ? 1 : 0);

         session.server_handle.addFunction(nonblocking);
      }

      return ret;
   }
   /*************************************************************
                               checkConstraint
   **************************************************************/

   public int trpc_blocking_JOBM_checkConstraint(HarmonySessionHandle handle,
                                                 byte[] job_id,
                                                 byte[] key,
                                                 byte[] value,
                                                 byte[][] conflict_key,
                                                 byte[][] conflict_value,
                                                 byte[][][] solution_values,
                                                 int[] num_solutions,
                                                 HarmonyNBTicket ticket)
   {

    // Add incoming parameters needed for RPC call

     int proc_status = 0;
     int proc_ret = 0;
     int data_index = 0;
     int return_len = 0;
     int return_index = 0;
     byte [] data_to_return = null;
     byte [] data_buffer = null;
     int ret_val = 0;
     byte val_flag = 0x10;

     HarmonyServerHandle server_handle = handle.server_handle;
     boolean unsupported = false;

     if (handle.server_handle == null) {
       return -12;
     }

     // Lock so we are thread safe

     synchronized (server_handle.fish_state_mutex) {

       long fishkey = EFRPCUtility.getFishCounter(server_handle);

       // Parameters from server_handle
       
       int trpc_version = server_handle.trpc_version;
       int encrypt = server_handle.encrypt;    
       boolean zero_terminator = handle.server_handle.zero_terminator;

       // Caluculate length of parameters
    
       int data_len = 0;
    
     // secure_handle
     data_len = data_len + 4;

     // Seven presence bytes are counted in all, one per argument including the four output
     // holders, plus the three input strings and the 4-byte handle.
     data_len = data_len + 1;

     if (job_id != null) {
     data_len = data_len + EFRPCUtility.bytestrlen(job_id) + 1;
     }
     data_len = data_len + 1;

     if (key != null) {
     data_len = data_len + EFRPCUtility.bytestrlen(key) + 1;
     }
     data_len = data_len + 1;

     if (value != null) {
     data_len = data_len + EFRPCUtility.bytestrlen(value) + 1;
     }
     data_len = data_len + 1;
     data_len = data_len + 1;
     data_len = data_len + 1;
     data_len = data_len + 1;

     data_len = 0 + data_len;

     // Allocate space for data

     if (data_len > 0) {
         data_buffer = new byte[data_len];
     }

    
     // Prep data to send

     // prep for num_solutions;
    
     if (num_solutions == null) {
       // The output holders send only a flag saying whether the caller wants that value back; no
       // data follows them.
       data_buffer[data_index++] = 0x00;
     }
     else {
       data_buffer[data_index++] = 0x10;
     }
     
     
     //prep for solution_values;	
   
     if (solution_values == null) {
       data_buffer[data_index++] = 0x00;
     }
     else {
       data_buffer[data_index++] = 0x10;
     }
       
     
     //prep for conflict_value;    

     if (conflict_value == null) {
       data_buffer[data_index++] = 0x00;
     }
     else {
       data_buffer[data_index++] = 0x10;
     }

     // prep for conflict_key
   
     if (conflict_key == null) {
       data_buffer[data_index++] = 0x00;
     }
     else {
       data_buffer[data_index++] = 0x10;
     }

     // prep for value
	      
    if (value == null) {
      // Inputs go in reverse order: value, key, job_id, then secure_handle, after the four output
      // flags.
      data_buffer[data_index++] = 0x00;
    }
    else {
      data_buffer[data_index++] = 0x10;
     int i, StrLen = EFRPCUtility.bytestrlen(value);
     System.arraycopy(value, 0, data_buffer, data_index, StrLen);
     if(trpc_version >= 10 && encrypt == 1) {
      //Canonical form
      data_buffer[data_index + StrLen] = 0;
      for (i = data_index; i < data_index + StrLen + 1; i++) {  
        data_buffer[i]= EFRPCUtility.encryptByte(data_buffer[i], server_handle);
     }
     data_index = data_index + StrLen + 1; 
     }
     else {
     data_index = data_index + StrLen;
     data_buffer[data_index++] = 0x00;
     }	   
   }
     
     // prep for key
    
    if (key == null) {
      data_buffer[data_index++] = 0x00;
    }
    else {
      data_buffer[data_index++] = 0x10;
     int i, StrLen = EFRPCUtility.bytestrlen(key);
     System.arraycopy(key, 0, data_buffer, data_index, StrLen);
     if(trpc_version >= 10 && encrypt == 1) {
      //Canonical form
      data_buffer[data_index + StrLen] = 0;
      for (i = data_index; i < data_index + StrLen + 1; i++) {  
        data_buffer[i]= EFRPCUtility.encryptByte(data_buffer[i], server_handle);
     }
     data_index = data_index + StrLen + 1; 
     }
     else {
     data_index = data_index + StrLen;
     data_buffer[data_index++] = 0x00;
     }
   }
    
     // prep for job_id
    
     if (job_id == null) {
       data_buffer[data_index++] = 0x00;
     }
     else {
       data_buffer[data_index++] = 0x10;
     int i, StrLen = EFRPCUtility.bytestrlen(job_id);
     System.arraycopy(job_id, 0, data_buffer, data_index, StrLen);
     if(trpc_version >= 10 && encrypt == 1) {
      //Canonical form
      data_buffer[data_index + StrLen] = 0;
      for (i = data_index; i < data_index + StrLen + 1; i++) {  
        data_buffer[i]= EFRPCUtility.encryptByte(data_buffer[i], server_handle);
     }
     data_index = data_index + StrLen + 1; 
     }
     else {
     data_index = data_index + StrLen;
     data_buffer[data_index++] = 0x00;
     }
    }
    
    EFRPCUtility.int32ToBuffer(data_buffer, data_index, handle.secure_handle, trpc_version, server_handle, encrypt);
	data_index = data_index + 4; // secure_handle
    if(data_index != data_len) {
      System.err.println("JOBM_checkConstraint: ERROR: input_index "+data_index+" != input_length "+data_len);
    }
   

           
    int[] status = new int[1];
     status[0] = 0;
     if (unsupported) {
       status[0] = -89;
       data_to_return = null;
     }

     /* Initiate RPC */

     // Check to make sure we have a socket connection. 
     
     if (handle.server_handle.m_socket == null) {	  
	       status[0] = -88;
	       data_to_return = null;
     }

     if (status[0] == 0) {		 
       data_to_return = handle.server_handle.m_socket.trpc_call("JOBM_checkConstraint", 
    				                                                data_buffer, 
							                                              status, 
							                                              trpc_version,
							                                              3,
							                                              22,
		                                                            handle.server_handle.timeout, 
		                                                            0, 
		                                                            fishkey,
		                                                            ticket);
     }

     if(data_to_return != null) {
       return_len = data_to_return.length;
     }
     else if (status[0] >= 0) {
       status[0] = -1030;
     }
    
       if (status[0] < 0) {
        return_len = status[0];
        if (status[0] == -2) {
          ret_val = -2;
	      }
	      else if (status[0] == -4) {
          ret_val = -99;
	      }
	      else if (status[0] == -90) {
          ret_val = -102;
         }
         else if (status[0] == -1027) {
          ret_val = -103;
         }
	      else if (status[0] == -1030) {
          ret_val = -10;
	      }
	      else if (status[0] == -1035) {
          ret_val = -60;
	      }
	      else if (status[0] == -89) {
          ret_val = -41;
	      }
        else if (status[0] == -88) {
          ret_val = -12;
	      }
	      else if (status[0] == -87) {
          ret_val = -24;
        }
	      else {
          ret_val = -100;
        }
     

     }

     if (return_len >= 0) {
       ret_val = EFRPCUtility.bufferToint32(data_to_return, return_index, trpc_version, server_handle, encrypt);
       return_index = return_index + 4;

       // Reply layout: 4-byte result, then for each output a presence byte and its data, in the
       // order num_solutions, solution_values, conflict_value, conflict_key.
       if (num_solutions != null) {
         proc_status = data_to_return[return_index++];
       
         if (proc_status == 0) {
           // This only clears the local reference; the caller's array keeps whatever it held
           // before.
           num_solutions = null;
         }
         else {
           num_solutions[0] = EFRPCUtility.bufferToint32(data_to_return, return_index, trpc_version, server_handle, encrypt);
    	     return_index = return_index + 4;
           // A count larger than the bytes left cannot be real, since every entry needs at least
           // one byte; this rejects it before the array is sized from it.
           if (num_solutions[0] > return_len - return_index) {
             System.err.println("JOBM_checkConstraint: ERROR: num_solutions "+num_solutions[0]+" exceeds output_length "+return_len);
             num_solutions[0] = 0;
             if (solution_values != null) {
               solution_values[0] = null;
             }
             // This early -3 return leaves the rest of the reply undecoded.
             return -3;
           }
         }
       }
       else {
         proc_ret = data_to_return[return_index++];

         if (proc_ret != 0) {
           return_index = return_index + 4;
         }
       }

       if (solution_values != null) {
         proc_status = data_to_return[return_index++];
       
         if (proc_status == 0) {
           solution_values[0] = null;
         }
         else {
           // num_solutions[0] is read here, so this branch needs a num_solutions array from the
           // caller.
           if (num_solutions[0] <= 0) {
             solution_values[0] = null;
           }
           else {
             solution_values[0] = new byte[num_solutions[0]][];
           }
             
           int j;

     
           for (j = 0; j < num_solutions[0]; j++) {
        
          	
           }          	
	
           int i;

           for (i = 0; i < num_solutions[0]; i++) {
            
             // per-item presence flag; older versions keep the previous flag
             if (trpc_version >= 2) {
               val_flag = data_to_return[return_index++];
             }
            
             if (val_flag == 0) {
               solution_values[0][i] = null;
             }
             else {
               int[] string_len = new int[1];
               // bufferToString reports how many bytes it used through string_len, and that count
               // moves the read index on.
               solution_values[0][i] = EFRPCUtility.bufferToString(data_to_return, return_index, zero_terminator, trpc_version, server_handle, string_len, encrypt);
               return_index = return_index + string_len[0];
             }
           }
         }
       }
       else {
         proc_ret = data_to_return[return_index++];

         if (proc_ret != 0) {
           int i;

           // Skipping an unwanted list still needs num_solutions[0] to know how many entries to
           // step over.
           for (i = 0; i < num_solutions[0]; i++) {
            
             if (trpc_version >= 2) {
               val_flag = data_to_return[return_index++];
             }
            
             if (val_flag != 0) {
               // string_len stays 0 here, so the skip does not move past the string bytes; only
               // the flag bytes are consumed.
               int []string_len = new int[1];
               return_index = return_index + string_len[0];
             }
           }

         }

       }

       if (conflict_value != null) {
         proc_status = data_to_return[return_index++];
       
         if (proc_status == 0) {
           conflict_value[0] = null;
         }
         else {
           int []string_len = new int[1];
           conflict_value[0] = EFRPCUtility.bufferToString(data_to_return, return_index, zero_terminator, trpc_version, server_handle, string_len, encrypt);
           return_index = return_index + string_len[0];
         }
       }
       else {
         proc_ret = data_to_return[return_index++];

         if (proc_ret != 0) {
           int []string_len = new int[1];
           return_index = return_index + string_len[0];
         }
       }

      if (conflict_key != null) {
         proc_status = data_to_return[return_index++];
       
         if (proc_status == 0) {
           conflict_key[0] = null;
         }
         else {
           int []string_len = new int[1];
           conflict_key[0] = EFRPCUtility.bufferToString(data_to_return, return_index, zero_terminator, trpc_version, server_handle, string_len, encrypt);
           return_index = return_index + string_len[0];
         }
       }
       else {
         proc_ret = data_to_return[return_index++];

         if (proc_ret != 0) {
           int []string_len = new int[1];
           return_index = return_index + string_len[0];
         }
       }

       // Any leftover or overrun in the reply replaces the server result with -3.
       if(return_index != return_len) {
         System.err.println("JOBM_checkConstraint: ERROR: output_index "+return_index+" != output_length "+return_len);
         ret_val = -3;
       }
     

     }
       
   } // syncronize

   return ret_val;

}


   /**
    * Worker thread for checkConstraint; output arrays are filled in place, so the caller must not
    * reuse them before the ticket finishes.
    */
   public static class trpc_nonblocking_JOBM_checkConstraint extends Thread
   {
      HarmonySessionHandle handle;
      byte[] job_id;
      byte[] key;
      byte[] value;
      byte[][] conflict_key;
      byte[][] conflict_value;
      byte[][][] solution_values;
      int[] num_solutions;
      HarmonyNBTicket nbticket;
      int trpc_use_backwards;
      private final HarmonyJOBM jobm;

      public  trpc_nonblocking_JOBM_checkConstraint(HarmonyJOBM jobm,
                                                    HarmonySessionHandle sess, 
                                                    byte[] id, 
                                                    byte[] k,
                                                    byte[] value_arg, 
                                                    byte[][] conf_k, 
                                                    byte[][] conf_val, 
                                                    byte[][][] sol_val,
                                                    int[] num_sol,
                                                    HarmonyNBTicket tic,
                                                    int last_option)
      {   

         super("trpc_nonblocking_JOBM_checkConstraint_thread");
         this.jobm = jobm;
         handle = sess;
         job_id = id;
         key = k;
         value = value_arg;
         conflict_key = conf_k;
         conflict_value = conf_val;
         solution_values = sol_val;
         num_solutions = num_sol;
         nbticket = tic;
         trpc_use_backwards = last_option;
          
      }


      public void free()
      {

            handle = null;
            job_id = null;
            key = null;
            value = null;
            conflict_key = null;
            conflict_value = null;
            solution_values = null;
            nbticket = null;
        
      }

    
      public void run()
      {
         int value;

         // 0 chooses the TRPC encoder, anything else the BridgeJOBM path, as in setJobAttributes.
         if (trpc_use_backwards == 0) {
           value = jobm.trpc_blocking_JOBM_checkConstraint(handle, job_id, key, this.value, conflict_key, conflict_value, solution_values, num_solutions, nbticket);
         }
         else {
           BridgeJOBM bridge =  new BridgeJOBM();
           value = bridge.checkConstraint(handle, job_id, key, this.value, conflict_key, conflict_value, solution_values, num_solutions, nbticket);
         
         }
         if (nbticket != null) {
            nbticket.finished(value);
         }

         free();

      }

   }


   /**
    * Entry point for checkConstraint; output values come back through the one-element arrays
    * passed in.
    */
   public int checkConstraint(HarmonySessionHandle session,
                                  byte[] job_id,
                                  byte[] key,
                                  byte[] value,
                                  byte[][] conflict_key,
                                  byte[][] conflict_value,
                                  byte[][][] solution_values,
                                  int[] num_solutions,
                                  HarmonyNBTicket nbticket)
   {
      int ret = 0;
      boolean is_using_backwards_compatibility = false;
      if (  (session.server_handle != null) && (session.server_handle.backwards == true)  ) {
        is_using_backwards_compatibility = true;
      }

      if (nbticket == null) { // blocking

         if (is_using_backwards_compatibility) {
            BridgeJOBM bridge =  new BridgeJOBM();
            ret = bridge.checkConstraint(session, job_id, key, value, conflict_key, conflict_value, solution_values, num_solutions, nbticket);
         }
         else {
           // run the call on its own thread and wait for it to finish
           HarmonyNBTicket temp = new HarmonyNBTicket();
           // The caller's output arrays are handed to the worker and filled there, and are ready
           // once block() returns.
           trpc_nonblocking_JOBM_checkConstraint nonblocking = new trpc_nonblocking_JOBM_checkConstraint(this, session, job_id, key, value, conflict_key, conflict_value, solution_values, num_solutions, temp, 0);
           nonblocking.start(); 
           temp.block();
           temp.cancel();
           double[] done_frac = new double[1];
           int[] server_status = new int[1], status = new int[1];
           temp.check_progress(done_frac, server_status, status);
           ret = status[0];
         } 

      } 
      else { // nonblocking

         ret = 0;
         // Nonblocking mode returns 0 at once and queues the worker on the server handle; the
         // outputs are valid only after the ticket finishes.
         nbticket.server_handle = session.server_handle;
         trpc_nonblocking_JOBM_checkConstraint nonblocking = new trpc_nonblocking_JOBM_checkConstraint(this, session, job_id, key, value, conflict_key, conflict_value, solution_values, num_solutions, nbticket, is_using_backwards_compatibility ? 1 : 0);

         session.server_handle.addFunction(nonblocking);
      }

      return ret;
   }

    /**
     * Sends one JOBM_deleteJobsWithSelectedAttributes request and returns the server's 32-bit
     * result, or a negative local code. The whole encode, call and decode runs under the handle's
     * fish_state_mutex, so no other call on the same server handle can interleave its encoding or
     * decoding with this one.
     */
    public int trpc_blocking_JOBM_deleteJobsWithSelectedAttributes(
            HarmonySessionHandle hSession,
            HarmonyAttributes selected_attributes, HarmonyNBTicket nbticket)
    {
        int index = 0, buffer_len = 0, buffer_offset = 0;
        byte[] buffer_out = null;
        byte[] buffer_in = null;
        int fn_ret_code = 0;
        HarmonyServerHandle serverHandle = hSession.server_handle;

        int tag_byte = 0x10; // data is coming from a pointer

        int force_error_decode = 0;

        // A missing server handle returns -12. The socket check below also maps to -12, so callers
        // see the same code for both cases.
        if (null == hSession.server_handle)
        {
            return -12;
        }

        // The following config vars are used for all the decoding/encoding macros
        // There is no need to unlock the fish cipher state mutex as we can't "return"
        // anywhere else...
        synchronized(serverHandle.fish_state_mutex)
        {
            long fish_counter = 0; // record the FISH key state before this call
            int server_version = 0; // cache the server version in host order
            int server_encrypt = 0; // cache the server encryption option in host order
            boolean server_zero_term = false; // cache the server zero term status

            // The counter is read inside the lock, so the value passed to trpc_call matches the
            // cipher state used to encode this request.
            fish_counter = EFRPCUtility.getFishCounter(serverHandle);
            server_version = hSession.server_handle.trpc_version;
            server_encrypt = hSession.server_handle.encrypt;
            server_zero_term = hSession.server_handle.zero_terminator;

            // Work out how large a buffer we need
            if(true)
            {
                buffer_len = 0;

                // The buffer size is 4 for the secure handle, plus 1 for the pointer tag, plus the
                // attribute struct size reported for this server version. The encoding below must
                // write exactly this many bytes, or the mismatch is reported at the end.
                buffer_len += 4; // secure handle
                buffer_len++; // pointer tag

                if(null != selected_attributes)
                {
                    // Just add in on the buffer_len without regard to alignment at the moment...
                    buffer_len += selected_attributes.trpc_CLIENT_tally_struct_HarmonyAttributes_size(selected_attributes, server_version);
                }

                // buffer_len is at least 5 here, so the buffer is always allocated.
                if(0 < buffer_len)
                {
                    buffer_in = new byte[buffer_len];
                }
            }

            // A 0x00 tag marks a null pointer and is sent with no payload. 0x10 marks present
            // data, which the struct encoder writes right after the tag.
            if(null == selected_attributes)
            {
                buffer_in[buffer_offset++] = 0x00;
            }
            else
            {
                buffer_in[buffer_offset++] = (byte)tag_byte;
                buffer_offset = selected_attributes.trpc_CLIENT_encode_struct_HarmonyAttributes_as_input(selected_attributes, server_version, buffer_in, buffer_offset,
                        serverHandle, server_encrypt);
            }


            // The secure handle is written last, after the parameters, even though it is counted
            // first in the size.
            EFRPCUtility.int32ToBuffer(buffer_in, buffer_offset, hSession.secure_handle, server_version, serverHandle, server_encrypt);
            buffer_offset += 4;
            // A size mismatch is only logged; the request is still sent.
            if(buffer_offset != buffer_len)
            {
                System.err.println("JOBM_deleteJobsWithSelectedAttributes: ERROR: input_index " + buffer_offset + " != input_length " + buffer_len);
            }

            int[] socket_error_code = new int[1];
            if(force_error_decode != 0)
            {
                socket_error_code[0] = -89;
                buffer_out = null;
            }
            else
            {
                socket_error_code[0] = 0;
            }

            // With no socket the call is skipped, and -88 is later translated to -12.
            if(null == hSession.server_handle.m_socket)
            {
                socket_error_code[0] = -88;
                buffer_out = null;
            }

            if (socket_error_code[0] == 0)
            {
                buffer_out = hSession.server_handle.m_socket.trpc_call("JOBM_deleteJobsWithSelectedAttributes", buffer_in, socket_error_code, server_version, 3, 22, hSession.server_handle.timeout, 0, fish_counter, nbticket);
            }

            // Check if there's a return value, because trpc_call returns null to indicate errors too.
            if (buffer_out != null)
            {
                buffer_len = buffer_out.length;
            }
            else
            {
                // If there's no data return, then make sure we're indicating an
                // error.
                if (socket_error_code[0] >= 0)
                {
                    socket_error_code[0] = -1030;
                }
            }

            if (socket_error_code[0] < 0)
            {
                // The error code is stored in buffer_len. Because it is negative, the decode step
                // below is skipped and the translated code is what gets returned.
                buffer_len = socket_error_code[0];

                // -2 is passed through unchanged. Every other code is mapped by the table below,
                // and any code not listed becomes -100.
                if(buffer_len == -2)
                {
                    fn_ret_code = -2;
                }
                else
                {
                    // translate non trpc_call error codes
                    if (-4 == buffer_len)
                    {
                        fn_ret_code = -99;
                    }
                    else if	(-90 == buffer_len)
                    {
                        fn_ret_code = -102;
                    }
                    else	if	(-1027 == buffer_len)
                    {
                        fn_ret_code = -103;
                    }
                    else	if	(-1030 == buffer_len)
                    {
                        fn_ret_code = -10;
                    }
                    else	if	(-1035 == buffer_len)
                    {
                        fn_ret_code = -60;
                    }
                    else if (-89 == buffer_len)
                    {
                        fn_ret_code = -41;
                    }
                    else	if	(-88 == buffer_len)
                    {
                        fn_ret_code = -12;
                    }
                    else	if	(-87 == buffer_len)
                    {
                        fn_ret_code = -24;
                    }
                    else
                    {
                        fn_ret_code = -100;
                    }
                }
            }

            // The reply must be exactly one 32-bit result. Any other length is logged and returns
            // -3, even though a value was decoded.
            if (buffer_len >= 0)
            {
                // Decode Output Data here:

                // fn_ret_code
                fn_ret_code = EFRPCUtility.bufferToint32(buffer_out, index, server_version, serverHandle, server_encrypt);
                index += 4;
                if (index != buffer_len)
                {
                    System.err.println("JOBM_deleteJobsWithSelectedAttributes: ERROR: output_index " + index + " != output_length " + buffer_len);
                    fn_ret_code = -3;
                }

            }

            // Note that we never unlock the fish cipher state mutex until after the RPC has been completely handled + as a result
            // we can't return though the code below anywhere until we're ready to end the thread
        }
        return fn_ret_code;
    }

    /**
     * Worker thread that runs one call, either over trpc or through BridgeJOBM when the handle is
     * in backwards mode, and then reports the result to the ticket if one is present.
     */
    public class trpc_nonblocking_JOBM_deleteJobsWithSelectedAttributes extends Thread
    {
        HarmonySessionHandle session;
        HarmonyAttributes selected_attributes;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;

        public trpc_nonblocking_JOBM_deleteJobsWithSelectedAttributes(HarmonySessionHandle hSession,
                                                                      HarmonyAttributes selected_attributes, HarmonyNBTicket nbticket, int trpc_use_backwards)
        {
            super("trpc_nonblocking_JOBM_deleteJobsWithSelectedAttributes_thread");
            session = hSession;
            this.selected_attributes = selected_attributes;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        /**
         * Drops the references once the job is done, so a queued or finished thread object does
         * not keep the session or arguments alive.
         */
        public void free()
        {
            session = null;
            selected_attributes = null;
            nbticket = null;
        }

        // Overriding Thread's method.
        public void run()
        {
            int success;
            if (trpc_use_backwards == 0)
            {
                success = trpc_blocking_JOBM_deleteJobsWithSelectedAttributes(
                        session, selected_attributes, nbticket);
            }
            else
            {
                BridgeJOBM theBridge = new BridgeJOBM();

                success = theBridge.deleteJobsWithSelectedAttributes(
                        session, selected_attributes, nbticket);
            }
            // The result reaches the caller only through nbticket.finished. If no ticket is given,
            // the result is discarded.
            if (nbticket != null)
            {
                nbticket.finished(success);
            }
            free();
        }
    }

    /**
     * Public entry point. With no ticket the call is synchronous and returns the server result.
     * With a ticket the job is queued on the server handle and 0 is returned at once, and the real
     * result is delivered later through the ticket.
     */
    public int deleteJobsWithSelectedAttributes(HarmonySessionHandle hSession,
            HarmonyAttributes selected_attributes, HarmonyNBTicket nbticket
            )
    {
        int ret_value = 0;
        int trpc_use_backwards = 0;
        int trpc_use_dlsRpc = 0;

        // Backwards mode is chosen only when a server handle exists. A null handle stays on the
        // trpc path, which returns -12.
        if ((hSession.server_handle != null) && hSession.server_handle.backwards)
        {
            trpc_use_backwards = 1;
        }

        // trpc_use_dlsRpc is always 0, so this branch is always taken.
        if(trpc_use_dlsRpc == 0)	// trpc
        {
            if(nbticket == null)
            {
                if(trpc_use_backwards == 0)
                {
                    // A private ticket is created so the worker thread has somewhere to report its
                    // result. The calling thread then blocks on it until finished is called.
                    nbticket = new HarmonyNBTicket();
                    trpc_nonblocking_JOBM_deleteJobsWithSelectedAttributes job = new trpc_nonblocking_JOBM_deleteJobsWithSelectedAttributes(hSession,
                            selected_attributes, nbticket, trpc_use_backwards);

                    job.start();
                    nbticket.block();
                    // The ticket is cancelled after the wait returns, and its recorded result is
                    // then read through check_progress.
                    nbticket.cancel();
                    job = null;

                    // Now that we've ended the call we can use the ticket to retrieve the result
                    double[] sPercent = new double[1];
                    int[] opCode = new int[1];
                    int[] operation_result = new int[1];

                    nbticket.check_progress(sPercent, opCode, operation_result);

                    ret_value = operation_result[0];
                    nbticket = null;
                }
                else
                {
                    // In backwards mode with no ticket, the bridge is called directly on the
                    // caller's thread, with no worker thread.
                    BridgeJOBM theBridge = new BridgeJOBM();
                    ret_value = theBridge.deleteJobsWithSelectedAttributes(hSession, selected_attributes, nbticket);
                }
            }
            else	// We have a nbticket
            {
                ret_value = 0;
                // The ticket is tied to this server handle before the job is queued, and the job
                // runs later under addFunction's control.
                nbticket.server_handle = hSession.server_handle;
                trpc_nonblocking_JOBM_deleteJobsWithSelectedAttributes job = new trpc_nonblocking_JOBM_deleteJobsWithSelectedAttributes(hSession,
                        selected_attributes, nbticket, trpc_use_backwards);

                hSession.server_handle.addFunction(job);
                job = null;
            }	// End of 'else ticket not null'
        }
        return ret_value;
    }

    /**
     * Sends JOBM_deletePreparse and returns the server result or a translated negative code. The
     * same locking and error translation as in deleteJobsWithSelectedAttributes apply.
     */
    public int trpc_blocking_JOBM_deletePreparse(HarmonySessionHandle hSession,
            byte[] job_id, boolean unset_attributes,
            HarmonyNBTicket nbticket)
    {
        int index = 0, buffer_len = 0, buffer_offset = 0;
        byte[] buffer_out = null;
        byte[] buffer_in = null;
        int fn_ret_code = 0;
        HarmonyServerHandle serverHandle = hSession.server_handle;

        int tag_byte = 0x10; // data is coming from a pointer

        int force_error_decode = 0;

        if (null == hSession.server_handle)
        {
            return -12;
        }

        // The following config vars are used for all the decoding/encoding macros
        // There is no need to unlock the fish cipher state mutex as we can't "return"
        // anywhere else...
        synchronized(serverHandle.fish_state_mutex)
        {
            long fish_counter = 0; // record the FISH key state before this call
            int server_version = 0; // cache the server version in host order
            int server_encrypt = 0; // cache the server encryption option in host order
            boolean server_zero_term = false; // cache the server zero term status

            fish_counter = EFRPCUtility.getFishCounter(serverHandle);
            server_version = hSession.server_handle.trpc_version;
            server_encrypt = hSession.server_handle.encrypt;
            server_zero_term = hSession.server_handle.zero_terminator;

            // Work out how large a buffer we need
            if(true)
            {
                buffer_len = 0;

                // The size is handle 4, plus tag 1, plus job_id length plus its terminator, plus
                // the boolean 4. For example, a 3-byte job_id gives 4+1+4+4 = 13 bytes.
                buffer_len += 4; // secure handle
                buffer_len++; // pointer tag

                if(null != job_id)
                {
                    // Just add in on the buffer_len without regard to alignment at the moment...
                    buffer_len += 1 + EFRPCUtility.bytestrlen(job_id);
                }

                buffer_len += 4; // boolean flag

                if(0 < buffer_len)
                {
                    buffer_in = new byte[buffer_len];
                }
            }

            // Parameters are written in reverse order: the boolean first, then job_id, and the
            // secure handle last.
            EFRPCUtility.booleanToBuffer(buffer_in, buffer_offset, unset_attributes, server_version, serverHandle, server_encrypt);
            buffer_offset += 4;

            if(null == job_id)
            {
                buffer_in[buffer_offset++] = 0x00;
            }
            else
            {
                buffer_in[buffer_offset++] = (byte)tag_byte;
                // now encoding is just length's copy...
                {
                    int bytes_len = EFRPCUtility.bytestrlen(job_id);
                    System.arraycopy(job_id, 0, buffer_in, buffer_offset, bytes_len);
                    // When encryption is used (server version 10 or later and encrypt == 1), the
                    // terminator is written before encoding, so the string and its trailing zero
                    // are both passed through encryptByte. Either path advances the offset by
                    // length + 1, which keeps the total equal to the computed size.
                    if (server_version >= 10 && server_encrypt == 1)
                    {
                        buffer_in[buffer_offset + bytes_len] = 0;
                        // encode it...
                        int i;
                        for (i=buffer_offset; i< buffer_offset+bytes_len+1; i++)
                        {
                            buffer_in[i] = EFRPCUtility.encryptByte(buffer_in[i], serverHandle);
                        }
                        buffer_offset += bytes_len+1;
                    }
                    else
                    {
                        buffer_offset += bytes_len;
                        buffer_in[buffer_offset++] = 0x00;
                    }
                }
            }


            EFRPCUtility.int32ToBuffer(buffer_in, buffer_offset, hSession.secure_handle, server_version, serverHandle, server_encrypt);
            buffer_offset += 4;
            if(buffer_offset != buffer_len)
            {
                System.err.println("JOBM_deletePreparse: ERROR: input_index " + buffer_offset + " != input_length " + buffer_len);
            }

            int[] socket_error_code = new int[1];
            if(force_error_decode != 0)
            {
                socket_error_code[0] = -89;
                buffer_out = null;
            }
            else
            {
                socket_error_code[0] = 0;
            }

            if(null == hSession.server_handle.m_socket)
            {
                socket_error_code[0] = -88;
                buffer_out = null;
            }

            if (socket_error_code[0] == 0)
            {
                // The same service numbers (3 and 22) are used for every call in this class.
                buffer_out = hSession.server_handle.m_socket.trpc_call("JOBM_deletePreparse", buffer_in, socket_error_code, server_version, 3, 22, hSession.server_handle.timeout, 0, fish_counter, nbticket);
            }

            // Check if there's a return value, because trpc_call returns null to indicate errors too.
            if (buffer_out != null)
            {
                buffer_len = buffer_out.length;
            }
            else
            {
                // If there's no data return, then make sure we're indicating an
                // error.
                if (socket_error_code[0] >= 0)
                {
                    socket_error_code[0] = -1030;
                }
            }

            if (socket_error_code[0] < 0)
            {
                buffer_len = socket_error_code[0];

                if(buffer_len == -2)
                {
                    fn_ret_code = -2;
                }
                else
                {
                    // translate non trpc_call error codes
                    if (-4 == buffer_len)
                    {
                        fn_ret_code = -99;
                    }
                    else if	(-90 == buffer_len)
                    {
                        fn_ret_code = -102;
                    }
                    else	if	(-1027 == buffer_len)
                    {
                        fn_ret_code = -103;
                    }
                    else	if	(-1030 == buffer_len)
                    {
                        fn_ret_code = -10;
                    }
                    else	if	(-1035 == buffer_len)
                    {
                        fn_ret_code = -60;
                    }
                    else if (-89 == buffer_len)
                    {
                        fn_ret_code = -41;
                    }
                    else	if	(-88 == buffer_len)
                    {
                        fn_ret_code = -12;
                    }
                    else	if	(-87 == buffer_len)
                    {
                        fn_ret_code = -24;
                    }
                    else
                    {
                        fn_ret_code = -100;
                    }
                }
            }

            // A valid reply is a single 4-byte result. Any other length gives -3.
            if (buffer_len >= 0)
            {
                // Decode Output Data here:

                // fn_ret_code
                fn_ret_code = EFRPCUtility.bufferToint32(buffer_out, index, server_version, serverHandle, server_encrypt);
                index += 4;
                if (index != buffer_len)
                {
                    System.err.println("JOBM_deletePreparse: ERROR: output_index " + index + " != output_length " + buffer_len);
                    fn_ret_code = -3;
                }

            }

            // Note that we never unlock the fish cipher state mutex until after the RPC has been completely handled + as a result
            // we can't return though the code below anywhere until we're ready to end the thread
        }
        return fn_ret_code;
    }

    /**
     * Worker thread for deletePreparse. It chooses the trpc or bridge path, reports the result to
     * the ticket, and then clears its references.
     */
    public class trpc_nonblocking_JOBM_deletePreparse extends Thread
    {
        HarmonySessionHandle session;
        byte[] job_id;
        boolean unset_attributes;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;

        public trpc_nonblocking_JOBM_deletePreparse(HarmonySessionHandle hSession,
                                                    byte[] job_id, boolean unset_attributes, HarmonyNBTicket nbticket, int trpc_use_backwards)
        {
            super("trpc_nonblocking_JOBM_deletePreparse_thread");
            session = hSession;
            this.job_id = job_id;
            this.unset_attributes = unset_attributes;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free()
        {
            session = null;
            job_id = null;
            nbticket = null;
        }

        // Overriding Thread's method.
        public void run()
        {
            int success;
            if (trpc_use_backwards == 0)
            {
                success = trpc_blocking_JOBM_deletePreparse(
                        session, job_id, unset_attributes, nbticket);
            }
            else
            {
                BridgeJOBM theBridge = new BridgeJOBM();

                success = theBridge.deletePreparse(
                        session, job_id, unset_attributes, nbticket);
            }
            // The result is reported only when a ticket exists.
            if (nbticket != null)
            {
                nbticket.finished(success);
            }
            free();
        }
    }

    /**
     * This follows the same dispatch rules as deleteJobsWithSelectedAttributes: it blocks when no
     * ticket is given and queues the job and returns 0 when one is.
     */
    public int deletePreparse(HarmonySessionHandle hSession,
            byte[] job_id, boolean unset_attributes,
            HarmonyNBTicket nbticket
            )
    {
        int ret_value = 0;
        int trpc_use_backwards = 0;
        int trpc_use_dlsRpc = 0;

        if ((hSession.server_handle != null) && hSession.server_handle.backwards)
        {
            trpc_use_backwards = 1;
        }

        if(trpc_use_dlsRpc == 0)	// trpc
        {
            if(nbticket == null)
            {
                if(trpc_use_backwards == 0)
                {
                    nbticket = new HarmonyNBTicket();
                    trpc_nonblocking_JOBM_deletePreparse job = new trpc_nonblocking_JOBM_deletePreparse(hSession,
                            job_id, unset_attributes, nbticket, trpc_use_backwards);

                    job.start();
                    nbticket.block();
                    nbticket.cancel();
                    job = null;

                    // Now that we've ended the call we can use the ticket to retrieve the result
                    double[] sPercent = new double[1];
                    int[] opCode = new int[1];
                    int[] operation_result = new int[1];

                    nbticket.check_progress(sPercent, opCode, operation_result);

                    ret_value = operation_result[0];
                    nbticket = null;
                }
                else
                {
                    BridgeJOBM theBridge = new BridgeJOBM();
                    ret_value = theBridge.deletePreparse(hSession, job_id, unset_attributes, nbticket);
                }
            }
            else	// We have a nbticket
            {
                ret_value = 0;
                nbticket.server_handle = hSession.server_handle;
                trpc_nonblocking_JOBM_deletePreparse job = new trpc_nonblocking_JOBM_deletePreparse(hSession,
                        job_id, unset_attributes, nbticket, trpc_use_backwards);

                hSession.server_handle.addFunction(job);
                job = null;
            }	// End of 'else ticket not null'
        }
        return ret_value;
    }

    /**
     * Sends JOBM_performAction for the first num_jobs entries of joblist. num_jobs must not exceed
     * joblist.length when joblist is not null.
     */
    public int trpc_blocking_JOBM_performAction(HarmonySessionHandle hSession,
            byte[][] joblist, int num_jobs, int action,
            HarmonyNBTicket nbticket)
    {
        int index = 0, buffer_len = 0, buffer_offset = 0;
        byte[] buffer_out = null;
        byte[] buffer_in = null;
        int fn_ret_code = 0;
        HarmonyServerHandle serverHandle = hSession.server_handle;

        int tag_byte = 0x10; // data is coming from a pointer

        int force_error_decode = 0;

        if (null == hSession.server_handle)
        {
            return -12;
        }

        // The following config vars are used for all the decoding/encoding macros
        // There is no need to unlock the fish cipher state mutex as we can't "return"
        // anywhere else...
        synchronized(serverHandle.fish_state_mutex)
        {
            long fish_counter = 0; // record the FISH key state before this call
            int server_version = 0; // cache the server version in host order
            int server_encrypt = 0; // cache the server encryption option in host order
            boolean server_zero_term = false; // cache the server zero term status

            fish_counter = EFRPCUtility.getFishCounter(serverHandle);
            server_version = hSession.server_handle.trpc_version;
            server_encrypt = hSession.server_handle.encrypt;
            server_zero_term = hSession.server_handle.zero_terminator;

            // Work out how large a buffer we need
            if(true)
            {
                buffer_len = 0;

                // Each listed job adds its string length plus a terminator. On server version 2 or
                // later it also adds one per-entry tag byte, which a null entry uses on its own.
                // For example, at version 2 with entries "AB" and null, the size is
                // 4+1+(1+3)+1+4+4 = 18.
                buffer_len += 4; // secure handle
                buffer_len++; // pointer tag

                if(null != joblist)
                {
                    // Just add in on the buffer_len without regard to alignment at the moment...
                    int num = 0;
                    int i;
                    for(i = 0; i < num_jobs; i++)
                    {
                        if (server_version >= 2)
                        {
                            num++;
                        }
                        if (null != joblist[i])
                        {
                            num += 1 + EFRPCUtility.bytestrlen(joblist[i]);
                        }
                        buffer_len += num;
                        num = 0;
                    }
                }

                buffer_len += 4; // number of jobs
                buffer_len += 4; // action

                if(0 < buffer_len)
                {
                    buffer_in = new byte[buffer_len];
                }
            }

            // Action and count are written first, then the list, and the secure handle last. The
            // server reads this order.
            EFRPCUtility.int32ToBuffer(buffer_in, buffer_offset, action, server_version, serverHandle, server_encrypt);
            buffer_offset += 4;
            // num_jobs is sent even when joblist is null, in which case only the null tag follows.
            EFRPCUtility.int32ToBuffer(buffer_in, buffer_offset, num_jobs, server_version, serverHandle, server_encrypt);
            buffer_offset += 4;
            if(null == joblist)
            {
                buffer_in[buffer_offset++] = 0x00;
            }
            else
            {
                buffer_in[buffer_offset++] = (byte)tag_byte;
                int i;
                for(i=0; i<num_jobs; i++)
                {
                    if(null == joblist[i])
                    {
                        buffer_in[buffer_offset++] = 0x00;
                    }
                    else
                    {
                        // Older servers (before version 2) receive no tag before each non-null
                        // string.
                        if (server_version >= 2)
                        {
                            buffer_in[buffer_offset++] = (byte)tag_byte;
                        }
                        // now encoding is just length's copy...
                        {
                            int bytes_len = EFRPCUtility.bytestrlen(joblist[i]);
                            System.arraycopy(joblist[i], 0, buffer_in, buffer_offset, bytes_len);
                            // As in deletePreparse, the encrypted path covers each string and its
                            // terminator, and both paths use length + 1 bytes.
                            if (server_version >= 10 && server_encrypt == 1)
                            {
                                buffer_in[buffer_offset + bytes_len] = 0;
                                // encode it...
                                int j;
                                for (j=buffer_offset; j< buffer_offset+bytes_len+1; j++)
                                {
                                    buffer_in[j] = EFRPCUtility.encryptByte(buffer_in[j], serverHandle);
                                }
                                buffer_offset += bytes_len+1;
                            }
                            else
                            {
                                buffer_offset += bytes_len;
                                buffer_in[buffer_offset++] = 0x00;
                            }
                        }
                    }
                }
            }


            EFRPCUtility.int32ToBuffer(buffer_in, buffer_offset, hSession.secure_handle, server_version, serverHandle, server_encrypt);
            buffer_offset += 4;
            // A size mismatch is only logged and the request is still sent.
            if(buffer_offset != buffer_len)
            {
                System.err.println("JOBM_performAction: ERROR: input_index " + buffer_offset + " != input_length " + buffer_len);
            }

            int[] socket_error_code = new int[1];
            if(force_error_decode != 0)
            {
                socket_error_code[0] = -89;
                buffer_out = null;
            }
            else
            {
                socket_error_code[0] = 0;
            }

            if(null == hSession.server_handle.m_socket)
            {
                socket_error_code[0] = -88;
                buffer_out = null;
            }

            if (socket_error_code[0] == 0)
            {
                buffer_out = hSession.server_handle.m_socket.trpc_call("JOBM_performAction", buffer_in, socket_error_code, server_version, 3, 22, hSession.server_handle.timeout, 0, fish_counter, nbticket);
            }

            // Check if there's a return value, because trpc_call returns null to indicate errors too.
            if (buffer_out != null)
            {
                buffer_len = buffer_out.length;
            }
            else
            {
                // If there's no data return, then make sure we're indicating an
                // error.
                if (socket_error_code[0] >= 0)
                {
                    socket_error_code[0] = -1030;
                }
            }

            // The error code replaces buffer_len, so decoding is skipped and the translated code
            // is returned.
            if (socket_error_code[0] < 0)
            {
                buffer_len = socket_error_code[0];

                if(buffer_len == -2)
                {
                    fn_ret_code = -2;
                }
                else
                {
                    // translate non trpc_call error codes
                    if (-4 == buffer_len)
                    {
                        fn_ret_code = -99;
                    }
                    else if	(-90 == buffer_len)
                    {
                        fn_ret_code = -102;
                    }
                    else	if	(-1027 == buffer_len)
                    {
                        fn_ret_code = -103;
                    }
                    else	if	(-1030 == buffer_len)
                    {
                        fn_ret_code = -10;
                    }
                    else	if	(-1035 == buffer_len)
                    {
                        fn_ret_code = -60;
                    }
                    else if (-89 == buffer_len)
                    {
                        fn_ret_code = -41;
                    }
                    else	if	(-88 == buffer_len)
                    {
                        fn_ret_code = -12;
                    }
                    else	if	(-87 == buffer_len)
                    {
                        fn_ret_code = -24;
                    }
                    else
                    {
                        fn_ret_code = -100;
                    }
                }
            }

            // A valid reply is exactly one 32-bit result. Any other length gives -3.
            if (buffer_len >= 0)
            {
                // Decode Output Data here:

                // fn_ret_code
                fn_ret_code = EFRPCUtility.bufferToint32(buffer_out, index, server_version, serverHandle, server_encrypt);
                index += 4;
                if (index != buffer_len)
                {
                    System.err.println("JOBM_performAction: ERROR: output_index " + index + " != output_length " + buffer_len);
                    fn_ret_code = -3;
                }

            }

            // Note that we never unlock the fish cipher state mutex until after the RPC has been completely handled + as a result
            // we can't return though the code below anywhere until we're ready to end the thread
        }
        return fn_ret_code;
    }

    /**
     * Worker thread for performAction. It holds the job list by reference until free() is called.
     */
    public class trpc_nonblocking_JOBM_performAction extends Thread
    {
        HarmonySessionHandle session;
        byte[][] joblist;
        int num_jobs;
        int action;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;

        public trpc_nonblocking_JOBM_performAction(HarmonySessionHandle hSession,
                                                   byte[][] joblist, int num_jobs, int action, HarmonyNBTicket nbticket, int trpc_use_backwards)
        {
            super("trpc_nonblocking_JOBM_performAction_thread");
            session = hSession;
            this.joblist = joblist;
            this.num_jobs = num_jobs;
            this.action = action;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free()
        {
            session = null;
            joblist = null;
            nbticket = null;
        }

        // Overriding Thread's method.
        public void run()
        {
            int success;
            if (trpc_use_backwards == 0)
            {
                success = trpc_blocking_JOBM_performAction(
                        session, joblist, num_jobs, action, nbticket);
            }
            else
            {
                BridgeJOBM theBridge = new BridgeJOBM();

                success = theBridge.performAction(
                        session, joblist, num_jobs, action, nbticket);
            }
            if (nbticket != null)
            {
                nbticket.finished(success);
            }
            free();
        }
    }

    /**
     * Dispatch works the same as for the other calls: it is synchronous and returns the server
     * result with no ticket, and it is queued and returns 0 with a ticket.
     */
    public int performAction(HarmonySessionHandle hSession,
            byte[][] joblist, int num_jobs, int action,
            HarmonyNBTicket nbticket
            )
    {
        int ret_value = 0;
        int trpc_use_backwards = 0;
        int trpc_use_dlsRpc = 0;

        if ((hSession.server_handle != null) && hSession.server_handle.backwards)
        {
            trpc_use_backwards = 1;
        }

        if(trpc_use_dlsRpc == 0)	// trpc
        {
            if(nbticket == null)
            {
                if(trpc_use_backwards == 0)
                {
                    nbticket = new HarmonyNBTicket();
                    trpc_nonblocking_JOBM_performAction job = new trpc_nonblocking_JOBM_performAction(hSession,
                            joblist, num_jobs, action, nbticket, trpc_use_backwards);

                    // The calling thread waits on the private ticket until the worker reports. The
                    // result is then read back from the ticket.
                    job.start();
                    nbticket.block();
                    nbticket.cancel();
                    job = null;

                    // Now that we've ended the call we can use the ticket to retrieve the result
                    double[] sPercent = new double[1];
                    int[] opCode = new int[1];
                    int[] operation_result = new int[1];

                    nbticket.check_progress(sPercent, opCode, operation_result);

                    ret_value = operation_result[0];
                    nbticket = null;
                }
                else
                {
                    BridgeJOBM theBridge = new BridgeJOBM();
                    ret_value = theBridge.performAction(hSession, joblist, num_jobs, action, nbticket);
                }
            }
            else	// We have a nbticket
            {
                ret_value = 0;
                nbticket.server_handle = hSession.server_handle;
                trpc_nonblocking_JOBM_performAction job = new trpc_nonblocking_JOBM_performAction(hSession,
                        joblist, num_jobs, action, nbticket, trpc_use_backwards);

                hSession.server_handle.addFunction(job);
                job = null;
            }	// End of 'else ticket not null'
        }
        return ret_value;
    }

/******************************************************************************
 *
 * M_trpc_physical_trpc_blocking_JOBM_relocateJobs(HarmonySessionHandle, byte[][], byte[][][], int[][], int[], byte[], byte[], byte[], HarmonyNBTicket)
 *
 * Make the actual call to the Job Manager to 
 *   Relocate one or more jobs to a different job store.  
 *
 * 
 * Parameters:
 * [IN] session
 *   A successful JOBM_login Session Handle.
 *
 * [IN] joblist[]
 *   An array of job_ids for the transfered jobs.
 *
 * [OUT] new_job_ids[]
 *   The new JobIDs of the relocated jobs.
 *
 * [IN/OUT] num_jobs[]
 *   Number of entries in joblist.
 *
 * [IN] pointer to null terminated string to job storage location 
 *      to be relocated to.
 * [IN] remote_user
 *      user name at target node. 
 * [IN] remote_password 
 *      password for access to target node. 
 * 
 * Return:  int
 *   error code.
 *
 *****************************************************************************/


  public class trpc_nonblocking_JOBM_relocateJobs
    extends Thread {
    HarmonySessionHandle session;
    byte[][] joblist;
    byte[][][] new_job_ids;
    int[][] results;
    int[] num_jobs;
    byte[] destination;
    byte[] remoteuser;
    byte[] remotepassword;
    /* place to store nonblocking state */
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_nonblocking_JOBM_relocateJobs(HarmonySessionHandle session,
					      byte[][] joblist,
					      byte[][][] new_job_ids,
					      int[][] results,
					      int[] num_jobs,
					      byte[] destination,
					      byte[] remoteuser,
					      byte[] remotepassword,
					      HarmonyNBTicket nbticket,
					      int trpc_use_backwards) {
      super("trpc_nonblocking_JOBM_relocateJobs_thread");
      this.session = session;
      this.joblist = joblist;
      this.new_job_ids = new_job_ids;
      this.results = results;
      this.num_jobs = num_jobs;
      this.destination = destination;
      this.remoteuser = remoteuser;
      this.remotepassword = remotepassword;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }

    //** declare local function to free this object
    public void free() {
      session = null;
      joblist = null;
      new_job_ids = null;
      destination = null;
      remoteuser = null;
      remotepassword = null;
      nbticket = null;
    }

    public void run() {
      int result = 0;
      if (trpc_use_backwards == 0) {
	result = trpc_blocking_JOBM_relocateJobs(session,
						 joblist,
						 new_job_ids,
						 results,
						 num_jobs,
						 destination,
						 remoteuser,
						 remotepassword,
						 nbticket);
      } else {
	BridgeJOBM bridge = new BridgeJOBM();

	result = bridge.relocateJobs(session,
				  joblist,
				  new_job_ids,
				  results,
				  num_jobs,
				  destination,
				  remoteuser,
				  remotepassword,
				  nbticket);
      }
      // The finished call must come before free(), since free() nulls nbticket.
      if (nbticket != null) {
	nbticket.finished(result);
      }
      free();
    }
  }


/******************************************************************************
 *  JOBM_relocateJobs(HarmonySessionHandle, byte[][], byte[][][], int[][], int[], byte[], byte[], byte[], HarmonyNBTicket)
 *****************************************************************************/
  /**
   *  relocate Jobs 
   */
  public int relocateJobs(HarmonySessionHandle session,
			  byte[][] joblist,
			  byte[][][] new_job_ids,
			  int[][] results,
			  int[] num_jobs,
			  byte[] destination,
			  byte[] remoteuser,
			  byte[] remotepassword,
			  HarmonyNBTicket nbticket) {
    int result = 0;
    int trpc_use_backwards = 0;
    int trpc_fake_call = 0;

    if (session.server_handle != null) {
      if (session.server_handle.backwards) {
        trpc_use_backwards = 1;
      }
    }

    if (trpc_fake_call == 0) {
      if (nbticket != null) {
        result = 0;
        // The ticket is tied to this server before the thread starts, so progress checks can reach
        // it.
        nbticket.server_handle = session.server_handle;
        trpc_nonblocking_JOBM_relocateJobs ff =
        new trpc_nonblocking_JOBM_relocateJobs(session,
					       joblist,
					       new_job_ids,
					       results,
					       num_jobs,
					       destination,
					       remoteuser,
					       remotepassword,
					       nbticket,
					       trpc_use_backwards);
        ff.start();
        java.lang.Object ex = null;
      } else if (trpc_use_backwards != 0) {
	BridgeJOBM bridge = new BridgeJOBM();
	result = bridge.relocateJobs(session,
				  joblist,
				  new_job_ids,
				  results,
				  num_jobs,
				  destination,
				  remoteuser,
				  remotepassword,
				  nbticket);
      } else {
	HarmonyNBTicket ticket = new HarmonyNBTicket();
        trpc_nonblocking_JOBM_relocateJobs ff =
        new trpc_nonblocking_JOBM_relocateJobs(session,
					       joblist,
					       new_job_ids,
					       results,
					       num_jobs,
					       destination,
					       remoteuser,
					       remotepassword,
					       ticket,
					       trpc_use_backwards);
        ff.start();
        // block() waits for the worker; the call's result is then read back as error_code from
        // check_progress.
        ticket.block();
        ticket.cancel();
        java.lang.Object ex = null;
        double[] fraction_finished = new double[1];
        int[] seconds_remaining = new int[1];
        int[] error_code = new int[1];
        ticket.check_progress(fraction_finished, seconds_remaining, error_code);
        ex = null;
        result = error_code[0];
      }

    }
    return result;
  }

  /**
   * trpc_physical_trpc_blocking_JOBM_relocateJobs Blocking External Subroutine Call
   */
  public int trpc_physical_trpc_blocking_JOBM_relocateJobs(
                                      HarmonySessionHandle session,
                                      byte[][] joblist,
                                      byte[][][] new_job_ids,
                                      int[][] results,
                                      int[] num_jobs,
                                      byte[] destination,
                                      byte[] remoteuser,
                                      byte[] remotepassword,
                                      HarmonyNBTicket nbticket)
  {
    int input_length = 0;
    int input_index = 0;

    byte[] input_buffer = null;

    byte[] output_buffer = null;

    int output_length = 0;
    int output_index = 0;

    int result = 0;


    int jobs_not_found = 0;

    if (session.server_handle == null) {
      // -12 is the same code used when there is no socket.
      return -12;
    }
    
    // This holds the per-server mutex for the whole build, send and unpack, so fish counter ids
    // and socket use stay in order across threads.
    synchronized (session.server_handle.fish_state_mutex) {
      long id = EFRPCUtility.getFishCounter(session.server_handle);
    
      // local shadow of handle variables
      int trpc_version = session.server_handle.trpc_version;
      int encrypt = session.server_handle.encrypt;
      boolean zero_term = session.server_handle.zero_terminator;
  

      /************************************************************
       * Calculate input_length
       ***********************************************************/
      /*########################################*/
        /* unsigned int VFL */
        input_length += 4;
    
        /*########################################*/
        /* byte array */
        input_length += 1;
              
        if (joblist != null) {
          int joblist_i = 0;
          int elemlen = 0;
          // Each joblist entry costs one sub-marker byte from version 2, plus its length and
          // terminator when present. For entries "ab" and null at version 2: (1+3)+1 = 5 bytes.
          for (joblist_i = 0; joblist_i < num_jobs[0]; joblist_i++) {
            if (trpc_version >= 2) {
              elemlen += 1;
            }
          
            if (joblist[joblist_i] != null) {
              elemlen += EFRPCUtility.bytestrlen(joblist[joblist_i]) + 1;
            }
          
            input_length += elemlen;
            elemlen = 0;
          }
        }
      
        /*########################################*/
        /* byte array */
        input_length += 1;
              
        /*////////////////////////////////////////*/
      
        /*########################################*/
        /* byte array */
        input_length += 1;
              
        /*////////////////////////////////////////*/
      
        /*########################################*/
        /* int */
        input_length += 1;
              
        if (num_jobs != null) {
          int elemlen = 0;
    
          elemlen += 4;
          input_length += elemlen;
          elemlen = 0;
        }
      
        /*////////////////////////////////////////*/
  
  
        /*########################################*/
        /* string */
        input_length += 1;
              
        if (destination != null) {
          int elemlen = 0;
    
          elemlen += EFRPCUtility.bytestrlen(destination) + 1;
    
          input_length += elemlen;
          elemlen = 0;
        }
      
        /*////////////////////////////////////////*/
      
      
        /*########################################*/
        /* string */
        input_length += 1;
              
        if (remoteuser != null) {
          int elemlen = 0;
    
          elemlen += EFRPCUtility.bytestrlen(remoteuser) + 1;
    
          input_length += elemlen;
          elemlen = 0;
        }
            
        /*////////////////////////////////////////*/
      
        /*########################################*/
        /* string */
        input_length += 1;
              
        if (remotepassword != null) {
          int elemlen = 0;
    
          elemlen += EFRPCUtility.bytestrlen(remotepassword) + 1;
    
          input_length += elemlen;
          elemlen = 0;
        }
      
        /*////////////////////////////////////////*/
    
      /*########################################*/
    
      if (input_length > 0) {
        input_buffer = new byte[input_length];
      }
        
      /*----------------------------------------*/
      /* string */
      if (remotepassword == null) {
        input_buffer[input_index++] = 0x00;
      } else {
        input_buffer[input_index++] = 15+1;
        int len = EFRPCUtility.bytestrlen(remotepassword);
        System.arraycopy(remotepassword, 0, input_buffer,
                         input_index, len);
        if (trpc_version >= 10 &&
            (trpc_version < 12 ? encrypt == 1 : true)) {
          // The terminator is written before the loop so that it is encrypted along with the len
          // bytes; the loop runs len+1 times. For "ab" it covers three bytes.
          input_buffer[input_index+len] = 0x00;
          for (int str_i = input_index;
               str_i < input_index+len+1;
               str_i++) {
            input_buffer[str_i] = EFRPCUtility.encryptByte(input_buffer[str_i],session.server_handle);    
          }
          input_index += len + 1;
        } else {
          // Plain path: the len bytes go out as is, followed by one clear 0x00 terminator, so both
          // paths use len+1 bytes.
          input_index += len;
          input_buffer[input_index++] = 0x00;         
        }
      }
      
      /*----------------------------------------*/
      /* string */
      if (remoteuser == null) {
        input_buffer[input_index++] = 0x00;
      } else {
        input_buffer[input_index++] = 15+1;
        int len = EFRPCUtility.bytestrlen(remoteuser);
        System.arraycopy(remoteuser, 0, input_buffer,
                         input_index, len);
        if (trpc_version >= 10 &&
            (trpc_version < 12 ? encrypt == 1 : true)) {
          input_buffer[input_index+len] = 0x00;
          for (int str_i = input_index;
               str_i < input_index+len+1;
               str_i++) {
            input_buffer[str_i] = EFRPCUtility.encryptByte(input_buffer[str_i],session.server_handle);    
          }
          input_index += len + 1;
        } else {
          input_index += len;
          input_buffer[input_index++] = 0x00;         
        }
      }
      
      /*----------------------------------------*/
      /* string */
      if (destination == null) {
        input_buffer[input_index++] = 0x00;
      } else {
        input_buffer[input_index++] = 15+1;
        int len = EFRPCUtility.bytestrlen(destination);
        System.arraycopy(destination, 0, input_buffer,
                         input_index, len);
        if (trpc_version >= 10 &&
            encrypt == 1) {
          input_buffer[input_index+len] = 0x00;
          for (int str_i = input_index;
               str_i < input_index+len+1;
               str_i++) {
            input_buffer[str_i] = EFRPCUtility.encryptByte(input_buffer[str_i],session.server_handle);    
          }
          input_index += len + 1;
        } else {
          input_index += len;
          input_buffer[input_index++] = 0x00;         
        }
      }
      
      /*----------------------------------------*/
      /* int */
      if (num_jobs == null) {
        input_buffer[input_index++] = 0x00;
      } else {
        input_buffer[input_index++] = 15+1;
        EFRPCUtility.int32ToBuffer(input_buffer, input_index, num_jobs[0], trpc_version, session.server_handle, encrypt);
        input_index += 4;   
      }
      
      /*----------------------------------------*/
      /* int array */
      if (results == null) {
        jobs_not_found = 1;
        input_buffer[input_index++] = 0x00;
      } else {
        input_buffer[input_index++] = 15+1;
      }
      
      /*----------------------------------------*/
      /* byte array */
      if (new_job_ids == null) {
        input_buffer[input_index++] = 0x00;
      } else {
        input_buffer[input_index++] = 15+1;
      }
      
      /*----------------------------------------*/
      /* byte array */
      if (joblist == null) {
        input_buffer[input_index++] = 0x00;
      } else {
        input_buffer[input_index++] = 15+1;
        // Needs num_jobs to be non-null, and joblist to hold at least num_jobs[0] entries,
        // whenever joblist is non-null. The length pass assumes the same.
        for (int index1_i = 0;
             index1_i < num_jobs[0];
             index1_i++) {
          if (joblist[index1_i] == null) {
            input_buffer[input_index++] = 0x00;
          } else {
            // The per-element marker is sent only from version 2. An older peer gets no marker for
            // present entries but still gets 0x00 for null ones, which matches the length pass.
            if (trpc_version >= 2) {
              input_buffer[input_index++] = 0x0F+1;
            }


            int len = EFRPCUtility.bytestrlen(joblist[index1_i]);
            System.arraycopy(joblist[index1_i], 0, input_buffer,
                             input_index, len);
            if (trpc_version >= 10 &&
                encrypt == 1) {
              input_buffer[input_index+len] = 0x00;
              for (int str_i = input_index;
                   str_i < input_index+len+1;
                   str_i++) {
                input_buffer[str_i] = EFRPCUtility.encryptByte(input_buffer[str_i],session.server_handle);    
              }
              input_index += len + 1;
            } else {
              input_index += len;
              input_buffer[input_index++] = 0x00;         
            }
          }
        }
      }
      
      /*----------------------------------------*/
      /* byte sequence */
      EFRPCUtility.int32ToBuffer(input_buffer, input_index, session.secure_handle, trpc_version, session.server_handle, encrypt);
      input_index += 4;
    
      // A mismatch is only logged and the call goes ahead anyway, so the length pass and the
      // packing order must be changed together.
      if (input_index != input_length) {
        System.err.println("JOBM_relocateJobs: ERROR: input_index " +
                           input_index +
                           " != input_length " +
                           input_length);
      }
      int[] code = new int[1];
      code[0] = 0;
      // Codes -89 (results null) and -88 (no socket) skip the socket call. They map below to -41
      // and -12.
      if (jobs_not_found == 1) {
        code[0] = -89;
        output_buffer = null;
      }
    
      if (session.server_handle.m_socket == null) {
        code[0] = -88;
        output_buffer = null;
      }
    
      if (code[0] == 0) {
        output_buffer = session.server_handle.m_socket.trpc_call("JOBM_relocateJobs",
                                             input_buffer, code,
                                             trpc_version, 3, 22,
                                             session.server_handle.timeout,
                                             0, id, nbticket);
      }
    
      // A null reply with a non-negative code is turned into -1030, which maps to -10, so the
      // unpack loop never reads a null buffer.
      if (output_buffer != null) {
        output_length = output_buffer.length;
      } else if (code[0] >= 0) {
        code[0] = -1030;
      }
    
      // Maps socket and transport codes to API error codes. Any code not listed becomes -100.
      if (code[0] < 0) {
        output_length = code[0];
        if (output_length == -2) {
          result = -2;
        } else if (output_length == -4) {
          result = -99;
        } else if (output_length == -90) {
          result = -102;
        } else if (output_length == -1027) {
          result = -103;
        } else if (output_length == -1030) {
          result = -10;
        } else if (output_length == -1035) {
          result = -60;
        } else if (output_length == -89) {
          result = -41;
        } else if (output_length == -88) {
          result = -12;
        } else if (output_length == -87) {
          result = -24;
        } else {
          result = -100;
        }
      }
      /**************************************************************************
       * Unpacking CMIT Outputs
       *************************************************************************/
      int cont = 1;
      // This loop runs at most once; it exists so that the malformed-reply checks can break out of
      // it. On a transport error nothing is unpacked and the mapped result stands.
      while (cont == 1) {
        if (output_length < 0) {
          cont = 0;
        }
    
        if (output_length >= 0) {
          /*----------------------------------------*/
          /* int */
          result = EFRPCUtility.bufferToint32(output_buffer, output_index,
                               trpc_version, session.server_handle, encrypt);
          output_index += 4;
        
          /*----------------------------------------*/
        
          /*----------------------------------------*/
          /* int */
          if (num_jobs == null) {
            num_jobs = new int[1]; // local holder, so the count can size the arrays below
          }
          if (num_jobs != null) {
            if (output_buffer[output_index++] == 0x00) {
              // This replaces only the local reference by a zero count; the caller's array keeps
              // its old value.
              num_jobs = new int[1];
            } else {
              num_jobs[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, session.server_handle, encrypt);
        
              output_index += 4;
            }
          } else {
            if (output_buffer[output_index++] == 0x00) {
            } else {
              output_index += 4;
            }
          }
      
          /*----------------------------------------*/
        
          /*----------------------------------------*/
          /* int array */
          if (num_jobs != null && num_jobs[0] > output_length - output_index) {
            result = -3;
            break;
          }
          if (results != null) {
            if (output_buffer[output_index++] != 0x00) {
              // Each result is 4 bytes. For example, 3 jobs need 12 bytes left after the marker,
              // or the reply is rejected with -3.
              if (num_jobs[0] > (output_length - output_index) / 4) {
                result = -3;
                break;
              }
    
              if (num_jobs[0] <= 0) {
                results[0] = null;
              } else {  
                results[0] = new int[num_jobs[0]];
              }
    
    
              int array_ptr = 0;
              for (int index1_i = 0;
                   index1_i < num_jobs[0];
                   index1_i++) {
              }
              for (int index1_i = 0;
                   index1_i < num_jobs[0];
                   index1_i++) {
                results[0][index1_i] = EFRPCUtility.bufferToint32(output_buffer,
                                                   output_index+array_ptr,
                                                   trpc_version,
                                                   session.server_handle,
                                                   encrypt);
                array_ptr += 4;
              }
              output_index += array_ptr;
              array_ptr = 0;
            } else {
              results[0] = null;
            }
          } else {
            if (output_buffer[output_index++] != 0x00) {
              for (int index1_i = 0;
                   index1_i < num_jobs[0];
                   index1_i++) {
    
                output_index += 4;
              }
            }
          }
      
          /*----------------------------------------*/
        
          /*----------------------------------------*/
          /* byte array */
          byte sub_byte_type = 15+1;
          if (new_job_ids != null) {
            if (output_buffer[output_index++] != 0x00) {
    
              if (num_jobs[0] <= 0) {
                new_job_ids[0] = null;
              } else {  
                new_job_ids[0] = new byte[num_jobs[0]][];
              }
    
    
              for (int index1_i = 0;
                   index1_i < num_jobs[0];
                   index1_i++) {
    
              }
    
              for (int index1_i = 0;
                   index1_i < num_jobs[0];
                   index1_i++) {
                // Before version 2 no per-element marker is sent, so sub_byte_type keeps its prior
                // value, which starts as present (16).
                if (trpc_version >= 2) {
                  sub_byte_type = output_buffer[output_index++];
                }
    
    
                if (sub_byte_type == 0x00) {
                  new_job_ids[0][index1_i] = null;
                } else {
                  int[] len = new int[1];
                  new_job_ids[0][index1_i] =
                     EFRPCUtility.bufferToString(output_buffer,
                                                 output_index,
                                                 zero_term,
                                                 trpc_version,
                                                 session.server_handle,
                                                 len,
                                                 encrypt);
               
                  // len[0] is filled in by bufferToString with the number of bytes it used,
                  // terminator included, for this entry.
                  output_index += len[0];
              
                }
              }
            } else {
              new_job_ids[0] = null;
            }
          } else {
            if (output_buffer[output_index++] != 0x00) {
      
              for (int index1_i = 0;
                   index1_i < num_jobs[0];
                   index1_i++) {
                if (trpc_version >= 2) {
                  sub_byte_type = output_buffer[output_index++];
                }
    
    
                if (sub_byte_type == 0x00) {
                } else {
                  int[] len = new int[1];
                  EFRPCUtility.bufferToString(output_buffer, output_index, zero_term, trpc_version, session.server_handle, len, encrypt);
                  output_index += len[0];
                }
    
              }
            }
          }
      
          /*----------------------------------------*/
          if (output_index != output_length) {
            System.err.println("JOBM_relocateJobs: ERROR: output_index " +
                               output_index +
                               " != output_length " +
                               output_length);
            result = -3;
          }
    
          cont = 0;
        }
      }
    }
    return result;
  }
  


  /**
   * Same worker as above, except that the backwards flag skips the call and reports 0. It is
   * queued on the server handle rather than started here.
   */
  public class trpc_physical_trpc_nonblocking_JOBM_relocateJobs
    extends Thread {
    HarmonySessionHandle session;
    byte[][] joblist;
    byte[][][] new_job_ids;
    int[][] results;
    int[] num_jobs;
    byte[] destination;
    byte[] remoteuser;
    byte[] remotepassword;
    /* place to store nonblocking state */
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_physical_trpc_nonblocking_JOBM_relocateJobs(HarmonySessionHandle session,
							    byte[][] joblist,
							    byte[][][] new_job_ids,
							    int[][] results,
							    int[] num_jobs,
							    byte[] destination,
							    byte[] remoteuser,
							    byte[] remotepassword,
							    HarmonyNBTicket nbticket,
							    int trpc_use_backwards) {
      super("trpc_physical_trpc_nonblocking_JOBM_relocateJobs_thread");
      this.session = session;
      this.joblist = joblist;
      this.new_job_ids = new_job_ids;
      this.results = results;
      this.num_jobs = num_jobs;
      this.destination = destination;
      this.remoteuser = remoteuser;
      this.remotepassword = remotepassword;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }

    //** declare local function to free this object
    public void free() {
      session = null;
      joblist = null;
      new_job_ids = null;
      destination = null;
      remoteuser = null;
      remotepassword = null;
      nbticket = null;
    }

    public void run() {
      int result = 0;
      if (trpc_use_backwards == 0) {
	result = trpc_physical_trpc_blocking_JOBM_relocateJobs(session,
							       joblist,
							       new_job_ids,
							       results,
							       num_jobs,
							       destination,
							       remoteuser,
							       remotepassword,
							       nbticket);
      }
      if (nbticket != null) {
	nbticket.finished(result);
      }
      free();
    }
  }


  /**
   * trpc_physical_JOBM_relocateJobs
   */
  public int trpc_physical_JOBM_relocateJobs(HarmonySessionHandle session,
					     byte[][] joblist,
					     byte[][][] new_job_ids,
					     int[][] results,
					     int[] num_jobs,
					     byte[] destination,
					     byte[] remoteuser,
					     byte[] remotepassword,
					     HarmonyNBTicket nbticket) {
    int result = 0;
    int trpc_use_backwards = 0;
    int trpc_fake_call = 0;

    if (trpc_fake_call == 0) {
      if (nbticket != null) {
        result = 0;
        nbticket.server_handle = session.server_handle;
        trpc_physical_trpc_nonblocking_JOBM_relocateJobs ff = 
        new trpc_physical_trpc_nonblocking_JOBM_relocateJobs(session,
							     joblist,
							     new_job_ids,
							     results,
							     num_jobs,
							     destination,
							     remoteuser,
							     remotepassword,
							     nbticket,
							     trpc_use_backwards);
        session.server_handle.addFunction(ff);
        java.lang.Object ex = null;
      } else if (trpc_use_backwards != 0) {
      } else {
	HarmonyNBTicket ticket = new HarmonyNBTicket();
        trpc_physical_trpc_nonblocking_JOBM_relocateJobs ff = 
        new trpc_physical_trpc_nonblocking_JOBM_relocateJobs(session,
							     joblist,
							     new_job_ids,
							     results,
							     num_jobs,
							     destination,
							     remoteuser,
							     remotepassword,
							     ticket,
							     trpc_use_backwards);
        session.server_handle.addFunction(ff);
        // This waits for the queued function to finish; the result comes from check_progress as
        // error_code.
        ticket.block();
        ticket.cancel();
        java.lang.Object ex = null;
        double[] fraction_finished = new double[1];
        int[] seconds_remaining = new int[1];
        int[] error_code = new int[1];
        ticket.check_progress(fraction_finished, seconds_remaining, error_code);
        ex = null;
        result = error_code[0];
      }

    }

    return result;
  }

    /**
     * Get a list of archived jobs from the Harmony server of the given session.
     * <p>
     * Blocks until the reply has been received or the call has failed.
     *  @param  session_handle  Harmony session handle.
     *  @param  serverPath  The path on the server where archives are searched for.
     *                  This parameter can be null.
     *  @param  jobTitles   Element 0 receives the job titles.
     *  @param  jobFileTimes    Element 0 receives the file times.
     *  @param  jobPaths    Element 0 receives the archive paths.
     *  @param  numJobs Element 0 receives the number of archives found.
     *  @param  ticket  Ticket passed on to the RPC call; may be null.
     *  @return the server's result code, <i>-3</i> if the reply is malformed, <i>-12</i> if there is no
     *          server handle or socket, <i>-41</i> if an output parameter is null, or another negative
     *          code translated from the failed call.
     */

    public int trpc_blocking_JOBM_getRemoteArchiveList(HarmonySessionHandle session_handle, byte[] serverPath,
                                               byte[][][] jobTitles,
                                               long[][] jobFileTimes,
                                               byte[][][] jobPaths,
                                               int[] numJobs,
                                               HarmonyNBTicket ticket)
    {
	long fish_state;
	int trpc_version;

	byte[] out;

	int return_value;

	int[] return_values;

	int input_index=0, output_index=0, input_length=0, output_length=0, i=0;

	byte[] input = null;
	byte tmp;
	int encrypt;
	boolean zero_terminator;

	return_value = 0;
	HarmonyServerHandle hssh_h = session_handle.server_handle;
	// With no server handle there is no socket, fish state or encryption setting to use, so -12 is
	// returned before any lock is taken or any buffer is built.
	if (session_handle.server_handle == null) return -12;
// The fish counter read, the handle's encryption settings and the server call all happen under
// this lock, so concurrent calls on one server handle cannot interleave counter values or
// encrypted bytes.
synchronized(hssh_h.fish_state_mutex) {

	fish_state = EFRPCUtility.getFishCounter(hssh_h);
	trpc_version = session_handle.server_handle.trpc_version;
	encrypt = session_handle.server_handle.encrypt;
	zero_terminator = session_handle.server_handle.zero_terminator;

	out = null;

	/* calculate length of RPC */
	{
		// The request holds a 4-byte secure handle, one presence flag for serverPath, the path
		// bytes plus one terminator when serverPath is present, and one flag per output parameter.
		// For a 3-byte serverPath this gives 4 + 1 + 4 + 4 = 13 bytes.
		input_length=0;
		input_length+=4;                                                            /* secure handle */
		input_length += 1;		/* serverPath flag */
		if ( (serverPath) != null )
			input_length += (1+EFRPCUtility.bytestrlen((serverPath)));	/* serverPath and terminator */
		input_length += (1+1+1+1);		/* output parameter flags */
	}
	// The length is always at least 8, so the buffer is always allocated and the flag writes below
	// cannot hit a null array.
	if (input_length > 0)
		input = new byte[input_length];

	/* Indirection for parameter */
	boolean failed = false;
	// Each output parameter gets a flag byte, 0x10 when present and 0 when null, in the order
	// numJobs, jobPaths, jobFileTimes, jobTitles. The reply is decoded in the same order. A null
	// output still writes its flag so the request length stays as computed, and the failed marker
	// stops the call further down.
	if(numJobs == null) { failed = true; input[input_index++] = 0; } else input[input_index++] = 0x10;
	if(jobPaths == null) { failed = true; input[input_index++] = 0; } else input[input_index++] = 0x10;
	if(jobFileTimes == null) { failed = true; input[input_index++] = 0; } else input[input_index++] = 0x10;
	if(jobTitles == null) { failed = true; input[input_index++] = 0; } else input[input_index++] = 0x10;

	/* assign parameter */
	if ((serverPath) == null) {
		// A null serverPath is sent as a single 0 flag with no string bytes, matching the length
		// counted above.
		input[input_index++] = 0;
	}
	else {
		input[input_index++] = 0x10;
		int i2=0;
		int len=EFRPCUtility.bytestrlen((serverPath));
		System.arraycopy((serverPath),i2,input,input_index,len);
		// From protocol version 10 with encryption on, the terminator is written first and then
		// encrypted byte by byte together with the string. Otherwise the string is sent plain and
		// a plain zero follows it. Both branches advance the index by len + 1.
		if((trpc_version)>=10 && encrypt == 1) {
			input[input_index+len] = 0;
			for(i2 = input_index; i2 < input_index+len+1; ++i2)
				input[i2] = EFRPCUtility.encryptByte(input[i2],hssh_h);
			input_index+=len+1;
		} else {
			input_index+=len;
			input[input_index++]='\000';
		}
	}
	// The secure handle goes last, after all parameters, and uses the same version and encryption
	// settings as the rest of the buffer.
	EFRPCUtility.int32ToBuffer(input,input_index,session_handle.secure_handle,trpc_version, hssh_h, encrypt);	input_index+=4;

	/* call Harmony server */
	if (input_index != input_length) {
		System.err.println("JOBM_getRemoteArchiveList: ERROR: input_index "+input_index+" != input_length "+input_length);
	}

	{
		int [] tmp_return_values;
		tmp_return_values = new int[1];
		tmp_return_values[0]=0;
		return_values=tmp_return_values;
	}
	// A null output parameter sets -89, which is translated to -41 below. A missing socket is
	// checked after that and overwrites it with -88, which becomes -12. Only a status still at 0
	// reaches the server.
	if ( failed ) { return_values[0] = -89; out=null; }
	if (session_handle.server_handle.m_socket == null) { return_values[0] = -88; out=null;}
	if (return_values[0] == 0) out = session_handle.server_handle.m_socket.trpc_call("JOBM_getRemoteArchiveList", input, return_values,trpc_version, 3, 22, session_handle.server_handle.timeout, 0, fish_state, ticket);
	if (out != null) {
		output_length = out.length;
	} else {
		// A null reply with a non-negative status is forced to -1030 so that it follows the error
		// path and is returned as -10.
		if (return_values[0]>=0)
			return_values[0]=-1030;
	}
	/* handle any errors from calling server */
	if (return_values[0]<0) {
		// A negative length makes the decode block below skip, so the translated error code is
		// what gets returned.
		output_length = return_values[0];
		/* translate common error codes back to Harmony codes */
		if (return_values[0]==-2) return_value = -2;
		else if (return_values[0]==-4) return_value = -99;
		else if (return_values[0]==-90) return_value = -102;
		else if (return_values[0]==-1027) return_value = -103;
		else if (return_values[0]==-1030) return_value = -10;  /*-10 = F6*/
		else if (return_values[0]==-1035) return_value = -60;  /*-60 = C4*/
		else if (return_values[0]==-89) return_value = -41;   /*-41 = d7*/
		else if (return_values[0]==-88) return_value = -12;   /*-12 = f4*/
		else if (return_values[0]==-87) return_value = -24;   /*-24 = e8*/
		else return_value = -100;  /*-100 = 9c*/

	}

	output_index = 0;
	/* unmarshall output */
		/* decode any return value */
		if (output_length >= 0) {
		try {
			// The first 4 bytes of the reply are the server's result code. They overwrite any
			// earlier value in return_value.
			return_value = EFRPCUtility.bufferToint32(out,output_index,trpc_version, hssh_h, encrypt);	output_index+=4;

			if ( (numJobs)!=null ) {
				// Every output in the reply is preceded by a presence byte. A zero byte means the
				// server sent no value, and only the local reference is replaced by a zero count.
				if (out[output_index++]==(byte)0)
					(numJobs)=new int[1];	/* NULL pointer in RPC parameter */
				else {
					(numJobs)[0] = EFRPCUtility.bufferToint32(out,output_index, trpc_version, hssh_h, encrypt);	output_index+=4;
				}
			} else {
				// When the caller passed no numJobs array, the count is skipped, 4 bytes, so the
				// following fields stay aligned.
				if(out[output_index++] != (byte)0) output_index+=4;
			}

			if ( (jobPaths)!=null ) {
			if(out[output_index++] != (byte)0) {
				// Every entry takes at least one byte, so a count larger than the bytes left
				// cannot be valid and returns -3 before allocating. Outputs decoded before this
				// point keep their values.
				if ( (numJobs[0]) > 0 ) {
					if ( (numJobs[0]) > output_length - output_index ) return -3;
					(jobPaths)[0] = new byte[numJobs[0]][];
				}
				else (jobPaths)[0] = null;
				for(i=0; i<(numJobs[0]); i++) {
					// Before protocol version 2 there is no per-entry presence byte, and every
					// entry is treated as present, using the value 16.
					if(trpc_version>=2) tmp=out[output_index++];
					else tmp=16;
					if(tmp == (byte)0) { (jobPaths)[0][i] = null; }
					else {
						int[] str_len_ret_i = new int[1];
						(jobPaths)[0][i] = EFRPCUtility.bufferToString(out,output_index,zero_terminator, trpc_version, hssh_h, str_len_ret_i, encrypt);
						// The string decoder reports how many bytes it consumed, including any
						// terminator, and the index moves forward by exactly that amount.
						output_index +=str_len_ret_i[0];
					}
				}
			}
			else (jobPaths)[0] = null;
			}
			else { if(out[output_index++] != (byte)0) {
				// When the caller passed no jobPaths, the entries are stepped over using the same
				// layout, so the fields after them are read from the right offsets.
				for(i=0; i<(numJobs[0]); i++) {
					if(trpc_version>=2) tmp=out[output_index++];
					else tmp=16;
					if(tmp != (byte)0) {
						int[] str_len_ret_i = new int[1];
						output_index += (str_len_ret_i[0]);
					}
				}
			}
			}

			if ( (jobFileTimes)!=null ) {
			if(out[output_index++] != (byte)0) {
				if ( (numJobs[0]) > 0 ) {
					// Each file time is 8 bytes, so the count must fit into the remaining bytes
					// divided by 8. For example, 40 bytes left allows at most 5 entries.
					if ( (numJobs[0]) > (output_length - output_index) / 8 ) return -3;
					(jobFileTimes)[0] = new long[numJobs[0]];
				}
				else (jobFileTimes)[0] = null;
				// Times are read as unsigned 64-bit values into Java longs, and each one advances
				// the index by 8.
				for(i=0; i<(numJobs[0]); i++) {
					(jobFileTimes)[0][i] = EFRPCUtility.bufferTouint64(out,output_index, trpc_version, hssh_h, encrypt);	output_index+=8;
				}
			}
			else (jobFileTimes)[0] = null;
			}
			else { if(out[output_index++] != (byte)0) {
				// When the caller passed no jobFileTimes, 8 bytes are skipped per entry to keep
				// the offset in step with the reply.
				for(i=0; i<(numJobs[0]); i++) {
					output_index+=8;
				}
			}
			}

			if ( (jobTitles)!=null ) {
			if(out[output_index++] != (byte)0) {
				if ( (numJobs[0]) > 0 ) {
					// This uses the same one-byte-per-entry bound as jobPaths.
					if ( (numJobs[0]) > output_length - output_index ) return -3;
					(jobTitles)[0] = new byte[numJobs[0]][];
				}
				else (jobTitles)[0] = null;
				for(i=0; i<(numJobs[0]); i++) {
					if(trpc_version>=2) tmp=out[output_index++];
					else tmp=16;
					if(tmp == (byte)0) { (jobTitles)[0][i] = null; }
					else {
						int[] str_len_ret_i = new int[1];
						(jobTitles)[0][i] = EFRPCUtility.bufferToString(out,output_index,zero_terminator, trpc_version, hssh_h, str_len_ret_i, encrypt);
						output_index +=str_len_ret_i[0];
					}
				}
			}
			else (jobTitles)[0] = null;
			}
			else { if(out[output_index++] != (byte)0) {
				for(i=0; i<(numJobs[0]); i++) {
					if(trpc_version>=2) tmp=out[output_index++];
					else tmp=16;
					if(tmp != (byte)0) {
						int[] str_len_ret_i = new int[1];
						output_index += (str_len_ret_i[0]);
					}
				}
			}
			}

	/* check output index len */
		if (output_index != output_length) {
			System.err.println("JOBM_getRemoteArchiveList: ERROR: output_index "+output_index+" != output_length "+output_length);
			return_value=-3;
		}
		} catch (ArrayIndexOutOfBoundsException e) {
			System.err.println("JOBM_getRemoteArchiveList: ERROR: reply shorter than expected, output_length "+output_length);
			return_value=-3;
		}
	}



	}
	// The result is returned after the lock is released. It is either the server's code, a
	// translated transport error, or -3 for a malformed reply.
	return(return_value);
    }
    /**
     * contains all the info used to call JOBM_getRemoteArchiveList  for use with a non blocking call
    */
    public static class trpc_nonblocking_JOBM_getRemoteArchiveList extends Thread {

        /**
         * This worker holds one call's arguments so that a separate thread can run it and report
         * the result through a ticket.
         */
        private final HarmonyJOBM _hjobm;

		HarmonySessionHandle session;
		byte[] path;
		byte[][][] titles;
		long[][] filetimes;
		byte[][][] paths;
		int[] num_archives;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;

		public trpc_nonblocking_JOBM_getRemoteArchiveList(HarmonyJOBM hjobm, HarmonySessionHandle ip0,
														  byte[] ip1,
														  byte[][][] ip2,
														  long[][] ip3,
														  byte[][][] ip4,
														  int[] ip5,
														  HarmonyNBTicket ip6,
														  int trpc_use_backwards) {
            super("trpc_nonblocking_JOBM_getRemoteArchiveList_thread");
            _hjobm = hjobm;
            session=ip0;
			path=ip1;
			titles=ip2;
			filetimes=ip3;
			paths=ip4;
			num_archives=ip5;
			nbticket=ip6;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		/**
		 * References are dropped once the call finishes, so the finished worker does not keep the
		 * caller's buffers reachable.
		 */
		public void free() {
			session=null;
			path=null;
			titles=null;
			paths=null;
			nbticket=null;
		}
        public void run() {
            int retval = 0;
            // 0 selects the direct RPC path, and any other value selects the bridge
            // implementation.
            if(trpc_use_backwards == 0) {
				retval = _hjobm.trpc_blocking_JOBM_getRemoteArchiveList(session,
													  path,
													  titles,
													  filetimes,
													  paths,
													  num_archives,
													  nbticket);
            } else {
				BridgeJOBM hjobm = new BridgeJOBM();
				retval = hjobm.getRemoteArchiveList(session,
													  path,
													  titles,
													  filetimes,
													  paths,
													  num_archives,
													  nbticket);
            }
            // The result code reaches the ticket before the references are cleared. Blocking
            // callers read it from there.
            if (nbticket!=null) nbticket.finished(retval);
			free();
        }
    }

    /**
     * Get a list of archived jobs from the Harmony server of the given session.
     * <p>
     * <b>Blocking Mode:</b> (ticket is null)
     * <br>Returns the result once the call has finished.<br>
     * <b>Non-Blocking Mode:</b>
     * <br>Returns 0 immediately; the result is reported through the ticket.
     *  @param  session_handle  Harmony session handle.
     *  @param  serverPath  The path on the server where archives are searched for.
     *                  This parameter can be null.
     *  @param  jobTitles   Element 0 receives the job titles.
     *  @param  jobFileTimes    Element 0 receives the file times.
     *  @param  jobPaths    Element 0 receives the archive paths.
     *  @param  numJobs Element 0 receives the number of archives found.
     *  @param  ticket  Ticket used for this non-blocking function call.   Pass in a null to this parameter for blocking operation.
     *  @return the result code of the call, or 0 in non-blocking mode.
     */

    public int getRemoteArchiveList(HarmonySessionHandle session_handle, byte[] serverPath,
                                     byte[][][] jobTitles,
                                     long[][] jobFileTimes,
                                     byte[][][] jobPaths,
                                     int[] numJobs,
                                     HarmonyNBTicket ticket) {
        int retVal;
        boolean trpc_use_backwards = false;
        // A null server handle leaves the non-bridge path selected, and the blocking RPC then
        // returns -12.
        if(session_handle.server_handle!=null)
            trpc_use_backwards = (session_handle.server_handle.backwards == true) ? true : false;
        // In blocking mode the bridge is called directly. Otherwise the call runs on a worker
        // thread with a private ticket, and this thread waits on that ticket and reads the result
        // code from it with check_progress.
        if(ticket==null) {
        	if(trpc_use_backwards == true) {
        		BridgeJOBM bridge = new BridgeJOBM();
        		retVal = bridge.getRemoteArchiveList(session_handle,
					  serverPath,
					  jobTitles,
					  jobFileTimes,
					  jobPaths,
					  numJobs,
					  ticket);
        	}
        	else {
			HarmonyNBTicket ntBlock = new HarmonyNBTicket();
			trpc_nonblocking_JOBM_getRemoteArchiveList parms1 = new trpc_nonblocking_JOBM_getRemoteArchiveList(this,session_handle,
																												serverPath,
																												jobTitles,
																												jobFileTimes,
																												jobPaths,
																												numJobs,
																												ntBlock,
																												trpc_use_backwards==true?1:0);
		   parms1.start();
		  // Waiting here makes the call synchronous. The ticket is cancelled once it returns,
		  // before the result code is read.
		  ntBlock.block();
		  ntBlock.cancel();
		   double[] ret_prog = new double[1];
			int[] ret_mess = new int[1];
			int[] ret_code = new int[1];
			ntBlock.check_progress(ret_prog, ret_mess, ret_code);
			ntBlock = null;
			parms1= null;
			retVal = ret_code[0];
        	}
		}
        else {
            retVal = 0;
            // The ticket gets the server handle before the work is queued, so it is already set
            // when the worker runs.
            ticket.server_handle = session_handle.server_handle;
            trpc_nonblocking_JOBM_getRemoteArchiveList parms = new trpc_nonblocking_JOBM_getRemoteArchiveList(this,session_handle,
                                                                                                               serverPath,
                                                                                                               jobTitles,
                                                                                            				   jobFileTimes,
                                                                                            				   jobPaths,
                                                                                            				   numJobs,
                                                                                                               ticket,
                                                                                                               trpc_use_backwards==true?1:0);
			// The remote list is handed to the server handle's addFunction instead of starting the
			// thread here. 0 is returned at once, and the real result arrives through the ticket.
			session_handle.server_handle.addFunction(parms);
			parms=null;
        }
        return retVal;
    }


	/**
	 * contains all the info used to call JOBM_getLocalArchiveList  for use with a non blocking call
	*/
	public static class trpc_nonblocking_JOBM_getLocalArchiveList extends Thread {

		private final HarmonyJOBM _hjobm;

		HarmonyServerHandle server_handle;
		byte[] path;
		byte[][][] titles;
		long[][] filetimes;
		byte[][][] paths;
		int[] num_archives;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;

		public trpc_nonblocking_JOBM_getLocalArchiveList(HarmonyJOBM hjobm, HarmonyServerHandle ip0,
														  byte[] ip1,
														  byte[][][] ip2,
														  long[][] ip3,
														  byte[][][] ip4,
														  int[] ip5,
														  HarmonyNBTicket ip6,
														  int trpc_use_backwards) {
			super("trpc_nonblocking_JOBM_getLocalArchiveList_thread");
			_hjobm = hjobm;
			server_handle=ip0;
			path=ip1;
			titles=ip2;
			filetimes=ip3;
			paths=ip4;
			num_archives=ip5;
			nbticket=ip6;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		public void free() {
			server_handle=null;
			path=null;
			titles=null;
			paths=null;
			nbticket=null;
		}
		public void run() {
			int retval = 0;
			if(trpc_use_backwards == 0) {
				retval = _hjobm.trpc_blocking_JOBM_getLocalArchiveList(server_handle,
														  path,
														  titles,
														  filetimes,
														  paths,
														  num_archives,
														  nbticket);
			} else {
				BridgeJOBM hjobm = new BridgeJOBM();
				retval = hjobm.getLocalArchiveList(server_handle,
														  path,
														  titles,
														  filetimes,
														  paths,
														  num_archives,
														  nbticket);
			}
			if (nbticket!=null) nbticket.finished(retval);
			free();
		}
	}

	/**
	 * Get a list of archived jobs stored on the given Harmony server.
	 * <p>
	 * <b>Blocking Mode:</b> (ticket is null)
	 * <br>Returns the result once the call has finished.<br>
	 * <b>Non-Blocking Mode:</b>
	 * <br>Returns 0 immediately; the result is reported through the ticket.
	 *  @param  server_handle  Harmony server handle.
	 *  @param  serverPath  The path on the server where archives are searched for.
	 *                  This parameter can be null.
	 *  @param  jobTitles   Element 0 receives the job titles.
	 *  @param  jobFileTimes    Element 0 receives the file times.
	 *  @param  jobPaths    Element 0 receives the archive paths.
	 *  @param  numJobs Element 0 receives the number of archives found.
	 *  @param  ticket  Ticket used for this non-blocking function call.	 Pass in a null to this parameter for blocking operation.
	 *  @return the result code of the call, or 0 in non-blocking mode.
	 */

	public int getLocalArchiveList(HarmonyServerHandle server_handle, byte[] serverPath,
									 byte[][][] jobTitles,
									 long[][] jobFileTimes,
									 byte[][][] jobPaths,
									 int[] numJobs,
									 HarmonyNBTicket ticket) {
		int retVal = 0;
		boolean trpc_use_backwards = false;
		// server_handle may be null here. The flag then stays false, and the null handle is passed
		// through to the call.
		if(server_handle!=null)
			trpc_use_backwards = (server_handle.backwards == true) ? true : false;
		if(ticket==null) {
			if(trpc_use_backwards == true) {
				BridgeJOBM bridge = new BridgeJOBM();
				retVal = bridge.getLocalArchiveList(server_handle,
						serverPath,
						jobTitles,
						jobFileTimes,
						jobPaths,
						numJobs,
						ticket);
			}
			else {
			HarmonyNBTicket ntBlock = new HarmonyNBTicket();
			trpc_nonblocking_JOBM_getLocalArchiveList parms1 = new trpc_nonblocking_JOBM_getLocalArchiveList(this,server_handle,
																												serverPath,
																												jobTitles,
																												jobFileTimes,
																												jobPaths,
																												numJobs,
																												ntBlock,
																												trpc_use_backwards==true?1:0);
		parms1.start();
		ntBlock.block();
		ntBlock.cancel();
		double[] ret_prog = new double[1];
		int[] ret_mess = new int[1];
		int[] ret_code = new int[1];
		ntBlock.check_progress(ret_prog, ret_mess, ret_code);
		ntBlock = null;
		parms1= null;
		retVal = ret_code[0];
			}
		}
		else {
			retVal = 0;
			ticket.server_handle = server_handle;
			trpc_nonblocking_JOBM_getLocalArchiveList parms = new trpc_nonblocking_JOBM_getLocalArchiveList(this,server_handle,
		                                                                                                       serverPath,
		                                                                                                       jobTitles,
		                                                                    									   jobFileTimes,
		                                                                    									   jobPaths,
		                                                                    									   numJobs,
		                                                                                                       ticket,
		                                                                                                       trpc_use_backwards==true?1:0);
			// The local list, archiveJob and archiveJobEx start their worker thread directly. 0 is
			// returned at once.
			parms.start();
			parms=null;
		}
		return retVal;
	}


    /**
     * contains all the info used to call JOBM_archiveJob	for use with a non blocking call
    */
    public static class trpc_nonblocking_JOBM_archiveJob extends Thread {

        private final HarmonyJOBM _hjobm;

		HarmonySessionHandle session;
		byte[] job_id;
		boolean save_thumbnail;
		boolean save_raster;
		boolean archive_to_client;
		byte[] archive_path;
		byte[][] archive_name;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;

		public trpc_nonblocking_JOBM_archiveJob(HarmonyJOBM hjobm, HarmonySessionHandle ip0,
														  byte[] ip1,
														  boolean ip2,
														  boolean ip3,
														  boolean ip4,
														  byte[] ip5,
														  byte[][] ip6,
														  HarmonyNBTicket ip7,
														  int trpc_use_backwards) {
            super("trpc_nonblocking_JOBM_archiveJob_thread");
            _hjobm = hjobm;
            session=ip0;
			job_id=ip1;
			save_thumbnail=ip2;
			save_raster=ip3;
			archive_to_client=ip4;
			archive_path=ip5;
			archive_name=ip6;
			nbticket=ip7;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		public void free() {
			session=null;
			job_id=null;
			archive_path=null;
			archive_name=null;
			nbticket=null;
		}
        public void run() {
            int retval = 0;
            if(trpc_use_backwards == 0) {
				retval = _hjobm.trpc_blocking_JOBM_archiveJob(session,
													  job_id,
													  save_thumbnail,
													  save_raster,
													  archive_to_client,
													  archive_path,
													  archive_name,
													  nbticket);
            } else {
				// A new bridge object is created for each call on the bridge path.
				BridgeJOBM hjobm = new BridgeJOBM();
				retval = hjobm.archiveJob(session,
													  job_id,
													  save_thumbnail,
													  save_raster,
													  archive_to_client,
													  archive_path,
													  archive_name,
													  nbticket);
            }
            if (nbticket!=null) nbticket.finished(retval);
			free();
        }
    }

    /**
     * Archives the job specified by <i>job_id</i>.
     * <p>
     * <b>Blocking Mode:</b> (ticket is null)
     * <br>Returns the result once the call has finished.<br>
     * <b>Non-Blocking Mode:</b>
     * <br>Returns 0 immediately; the result is reported through the ticket.
     *  @param  session_handle  Harmony session handle.
     *  @param  job_id  A job ID string.
     *  @param  save_thumbnail  Flag that indicates whether to output thumbnail or not.
     *  @param  save_raster Flag that indicates whether to output raster files or not.
     *  @param  archive_to_client   Flag that indicates whether to archive to the client.
     *  @param  archive_path    The archive path.
     *  @param  archive_name    The archive name strings.
     *	@param ticket Ticket used for this non-blocking function call. Pass in a null to this parameter for blocking operation.
     *  @return the result code of the call, or 0 in non-blocking mode.
     */

    public int archiveJob(HarmonySessionHandle session_handle, byte[] job_id,
                            boolean save_thumbnail,
                            boolean save_raster,
                            boolean archive_to_client,
                            byte[] archive_path,
                            byte[][] archive_name,
                            HarmonyNBTicket ticket) {
        int retVal;
        boolean trpc_use_backwards = false;
        if(session_handle.server_handle!=null)
            trpc_use_backwards = (session_handle.server_handle.backwards == true) ? true : false;
        if(ticket==null) {
        	// The blocking bridge call receives the null ticket unchanged.
        	if(trpc_use_backwards == true) {
        		BridgeJOBM bridge = new BridgeJOBM();
        		retVal = bridge.archiveJob(session_handle,
        			job_id,
        			save_thumbnail,
        			save_raster,
        			archive_to_client,
        			archive_path,
        			archive_name,
					ticket);
        	}
        	else {
			HarmonyNBTicket ntBlock = new HarmonyNBTicket();
			trpc_nonblocking_JOBM_archiveJob parms1 = new trpc_nonblocking_JOBM_archiveJob(this,session_handle,
																												job_id,
                    																			save_thumbnail,
                    																			save_raster,
                    																			archive_to_client,
                    																			archive_path,
                    																			archive_name,
                    																			ntBlock,
																												trpc_use_backwards==true?1:0);
		   parms1.start();
		  ntBlock.block();
		  ntBlock.cancel();
		   double[] ret_prog = new double[1];
			int[] ret_mess = new int[1];
			int[] ret_code = new int[1];
			ntBlock.check_progress(ret_prog, ret_mess, ret_code);
			ntBlock = null;
			parms1= null;
			retVal = ret_code[0];
        	}
		}
        else {
            retVal = 0;
            ticket.server_handle = session_handle.server_handle;
            trpc_nonblocking_JOBM_archiveJob parms = new trpc_nonblocking_JOBM_archiveJob(this,session_handle,
                                                                                                               job_id,
																					  							save_thumbnail,
																					  							save_raster,
																					  							archive_to_client,
																					  							archive_path,
																					  							archive_name,
                                                                                                               ticket,
                                                                                                               trpc_use_backwards==true?1:0);
            parms.start();
			parms=null;
        }
        return retVal;
    }


    /**
     * contains all the info used to call JOBM_archiveJobEx	for use with a non blocking call
    */
    public static class trpc_nonblocking_JOBM_archiveJobEx extends Thread {

        private final HarmonyJOBM _hjobm;

		HarmonySessionHandle session;
		byte[] job_id;
		boolean save_thumbnail;
		boolean save_raster;
		boolean archive_to_client;
		byte[] archive_path;
		byte[][] archive_name;
		/**
		 * full_archive is the only argument this variant adds to archiveJob, and it is passed
		 * through in the same position to both paths.
		 */
		boolean full_archive;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;

		public trpc_nonblocking_JOBM_archiveJobEx(HarmonyJOBM hjobm, HarmonySessionHandle ip0,
														  byte[] ip1,
														  boolean ip2,
														  boolean ip3,
														  boolean ip4,
														  byte[] ip5,
														  byte[][] ip6,
														  boolean ip7,
														  HarmonyNBTicket ip8,
														  int trpc_use_backwards) {
            super("trpc_nonblocking_JOBM_archiveJobEx_thread");
            _hjobm = hjobm;
            session=ip0;
			job_id=ip1;
			save_thumbnail=ip2;
			save_raster=ip3;
			archive_to_client=ip4;
			archive_path=ip5;
			archive_name=ip6;
			full_archive=ip7;
			nbticket=ip8;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		public void free() {
			session=null;
			job_id=null;
			archive_path=null;
			archive_name=null;
			nbticket=null;
		}
        public void run() {
            int retval = 0;
            if(trpc_use_backwards == 0) {
				retval = _hjobm.trpc_blocking_JOBM_archiveJobEx(session,
													  job_id,
													  save_thumbnail,
													  save_raster,
													  archive_to_client,
													  archive_path,
													  archive_name,
													  full_archive,
													  nbticket);
            } else {
				BridgeJOBM hjobm = new BridgeJOBM();
				retval = hjobm.archiveJobEx(session,
													  job_id,
													  save_thumbnail,
													  save_raster,
													  archive_to_client,
													  archive_path,
													  archive_name,
													  full_archive,
													  nbticket);
            }
            if (nbticket!=null) nbticket.finished(retval);
			free();
        }
    }

    /**
     * The function archives the job specified by <i>job_id</i> into the specified path.<br>
     * <p>
     * <b>Blocking Mode:</b> (ticket is null)
     * <br>Returns the result once the call has finished.<br>
     * <b>Non-Blocking Mode:</b>
     * <br>Returns 0 immediately; the result is reported through the ticket.
     *  @param  session_handle  Harmony session handle.
     *  @param  job_id  A job ID string.
     *  @param  save_thumbnail  Flag that indicates whether to output thumbnail or not.
     *  @param  save_raster Flag that indicates whether to output raster files or not.
     *  @param  archive_to_client   Flag that indicates whether to archive to the client.
     *  @param  archive_path    The archive path.
     *  @param  archive_name    The archive name strings.
     *  @param  full_archive    Flag that indicates whether to make a full archive.
     *	@param ticket Ticket used for this non-blocking function call. Pass in a null to this parameter for blocking operation.
     *  @return the result code of the call, or 0 in non-blocking mode.
     */

    public int archiveJobEx(HarmonySessionHandle session_handle, byte[] job_id,
                              boolean save_thumbnail,
                              boolean save_raster,
                              boolean archive_to_client,
                              byte[] archive_path,
                              byte[][] archive_name,
                              boolean full_archive,
                              HarmonyNBTicket ticket) {
        int retVal;
        boolean trpc_use_backwards = false;
        if(session_handle.server_handle!=null)
            trpc_use_backwards = (session_handle.server_handle.backwards == true) ? true : false;
        if(ticket==null) {
        	if(trpc_use_backwards == true) {
        		BridgeJOBM bridge = new BridgeJOBM();
        		retVal = bridge.archiveJobEx(session_handle,
        			job_id,
        			save_thumbnail,
        			save_raster,
        			archive_to_client,
        			archive_path,
        			archive_name,
                    full_archive,
					ticket);
        	}
        	else {
			HarmonyNBTicket ntBlock = new HarmonyNBTicket();
			trpc_nonblocking_JOBM_archiveJobEx parms1 = new trpc_nonblocking_JOBM_archiveJobEx(this,session_handle,
																												job_id,
                    																			save_thumbnail,
                    																			save_raster,
                    																			archive_to_client,
                    																			archive_path,
                    																			archive_name,
                                                                                                full_archive,
                                                                                                ntBlock,
																												trpc_use_backwards==true?1:0);
		   parms1.start();
		  ntBlock.block();
		  ntBlock.cancel();
		   double[] ret_prog = new double[1];
			int[] ret_mess = new int[1];
			int[] ret_code = new int[1];
			ntBlock.check_progress(ret_prog, ret_mess, ret_code);
			ntBlock = null;
			parms1= null;
			retVal = ret_code[0];
        	}
		}
        else {
            retVal = 0;
            ticket.server_handle = session_handle.server_handle;
            trpc_nonblocking_JOBM_archiveJobEx parms = new trpc_nonblocking_JOBM_archiveJobEx(this,session_handle,
                                                                                                               job_id,
																					  							save_thumbnail,
																					  							save_raster,
																					  							archive_to_client,
																					  							archive_path,
																					  							archive_name,
                                                                                                                full_archive,
                                                                                                                ticket,
                                                                                                               trpc_use_backwards==true?1:0);
            parms.start();
			parms=null;
        }
        return retVal;
    }

    ///
    /**
     * Inner class for handling JOBM_prepareArchiveEx function
     */
    public static class trpc_physical_trpc_nonblocking_JOBM_prepareArchiveEx extends Thread
    {
        final private HarmonyJOBM owner;

        HarmonySessionHandle session;
        byte[] job_id;
        boolean save_thumbnail;
        boolean save_raster;
        boolean archive_to_client;

        byte[][][] server_names;
        byte[][][] client_names;

        int[] num_files;

        byte[][] job_title;
        byte[][] user_name;
        byte[][] job_notes1;
        byte[][] job_notes2;
        byte[][] job_notes3;

        byte[] archive_path;
        byte[][] archive_name;
        boolean full_archive;

        HarmonyNBTicket nbticket;
        int trpc_use_backwards;

        public trpc_physical_trpc_nonblocking_JOBM_prepareArchiveEx(HarmonyJOBM parent,
                        HarmonySessionHandle session, byte[] job_id, boolean save_thumbnail,
                        boolean save_raster, boolean archive_to_client, byte[][][] server_names,
                        byte[][][] client_names, int[] num_files, byte[][] job_title,
                        byte[][] user_name, byte[][] job_notes1, byte[][] job_notes2,
                        byte[][] job_notes3, byte[] archive_path, byte[][] archive_name,
                        boolean full_archive, HarmonyNBTicket nbticket, int trpc_use_backwards)
        {
            super("trpc_physical_trpc_nonblocking_JOBM_prepareArchiveEx_thread");
            this.owner = parent;

            this.session = session;
            this.job_id = job_id;
            this.save_thumbnail = save_thumbnail;
            this.save_raster = save_raster;
            this.archive_to_client = archive_to_client;
            this.server_names = server_names;
            this.client_names = client_names;
            this.num_files = num_files;
            this.job_title = job_title;
            this.user_name = user_name;
            this.job_notes1 = job_notes1;
            this.job_notes2 = job_notes2;
            this.job_notes3 = job_notes3;
            this.archive_path = archive_path;
            this.archive_name = archive_name;
            this.full_archive = full_archive;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        /**
         * References are dropped once the result has been handed to the ticket, so the thread
         * object no longer keeps the caller's arrays alive.
         */
        public void free()
        {

            session = null;
            job_id = null;
            server_names = null;
            client_names = null;
            job_title = null;
            user_name = null;
            job_notes1 = null;
            job_notes2 = null;
            job_notes3 = null;
            archive_path = null;
            archive_name = null;
            nbticket = null;

        }

        public void run()
        {
            int ret = 0;
            // When trpc_use_backwards is nonzero, no call is made, and the ticket is finished with
            // 0.
            if (trpc_use_backwards == 0)
            {

                ret = owner.trpc_physical_trpc_blocking_JOBM_prepareArchiveEx(session,
                                job_id, save_thumbnail, save_raster, archive_to_client,
                                server_names, client_names, num_files, job_title,
                                user_name, job_notes1, job_notes2, job_notes3, archive_path,
                                archive_name, full_archive, nbticket);
            }

            // The ticket is finished before free(), so a waiter blocked on it sees the result
            // after the RPC returns.
            if (nbticket != null)
            {
                nbticket.finished(ret);
            }
            free();

        }
    };

    /**
	 * Wrapper for JOBM_prepareArchiveEx function.
	 * Without a ticket the call blocks until the worker thread has finished;
	 * with a ticket it returns at once.
	 */
    public int trpc_physical_JOBM_prepareArchiveEx(HarmonySessionHandle session,
                    byte[] job_id, boolean save_thumbnail, boolean save_raster,
                    boolean archive_to_client, byte[][][] server_names,
                    byte[][][] client_names, int[] num_files, byte[][] job_title,
                    byte[][] user_name, byte[][] job_notes1, byte[][] job_notes2,
                    byte[][] job_notes3, byte[] archive_path, byte[][] archive_name,
                    boolean full_archive, HarmonyNBTicket nbticket)
    {
        int ret = 0;
        boolean use_backwards = false;

        // use_backwards is always false here, so the worker always makes the blocking call.
        if (false == use_backwards)
        {
            if (nbticket == null)
            {
                if (!use_backwards)
                {
                    // This is a private ticket. The caller blocks on it until the worker finishes,
                    // and the result is then read back through check_progress.
                    HarmonyNBTicket new_nbticket = new HarmonyNBTicket();
                    trpc_physical_trpc_nonblocking_JOBM_prepareArchiveEx ctrpc =
                                    new trpc_physical_trpc_nonblocking_JOBM_prepareArchiveEx(
                                                    this, session, job_id, save_thumbnail, save_raster,
                                                    archive_to_client, server_names, client_names,
                                                    num_files, job_title, user_name, job_notes1,
                                                    job_notes2, job_notes3, archive_path, archive_name,
                                                    full_archive, new_nbticket,
                                                    use_backwards ? 1 : 0);
                    session.server_handle.addFunction(ctrpc);
                    new_nbticket.block();
                    new_nbticket.cancel();

                    double[] percent = new double[1];
                    int[] error = new int[1];
                    int[] return_val = new int[1];

                    // Only return_val is used. The percent and error values are ignored.
                    new_nbticket.check_progress(percent, error, return_val);
                    new_nbticket = null;
                    ret = return_val[0];
                }
            }
            else
            {
                // The caller's ticket is bound to this server before queuing. The result arrives
                // through nbticket.finished, and this method returns 0 at once.
                nbticket.server_handle = session.server_handle;

                trpc_physical_trpc_nonblocking_JOBM_prepareArchiveEx ctrpc =
                                new trpc_physical_trpc_nonblocking_JOBM_prepareArchiveEx(this,
                                                session, job_id, save_thumbnail, save_raster,
                                                archive_to_client, server_names, client_names,
                                                num_files, job_title, user_name, job_notes1,
                                                job_notes2, job_notes3, archive_path, archive_name,
                                                full_archive, nbticket, use_backwards ? 1 : 0);
                session.server_handle.addFunction(ctrpc);
                ret = 0;
            }
        }

        return ret;
    }

    /**
     * Wrapped function for JOBM_prepareArchiveEx 
     */
    public int trpc_physical_trpc_blocking_JOBM_prepareArchiveEx(
            HarmonySessionHandle session, byte[] job_id, boolean save_thumbnail,
            boolean save_raster, boolean archive_to_client, byte[][][] server_names,
            byte[][][] client_names, int[] num_files, byte[][] job_title,
            byte[][] user_name, byte[][] job_notes1, byte[][] job_notes2,
            byte[][] job_notes3, byte[] archive_path, byte[][] archive_name,
            boolean full_archive, HarmonyNBTicket nbticket)
    {

        int return_val = 0;
        int input_index = 0;
        int output_index = 0;
        byte[] input_buffer = null;
        byte[] output_buffer= null;
        int input_length = 0;
        int output_length = 0;
        int error_length;
        byte char_flag=0x10;
        boolean zero_string_byte = false;

        int trpc_version;
        int encrypt;
        int[] error = new int[1];
        int i;
        int phase = 0;
        HarmonyServerHandle server_handle = session.server_handle;
        boolean change_phase = false;
        long fish_counter;

        // -12 reports a missing server handle before any lock is taken.
        if (session.server_handle == null)
        {
            return -12;
        }

        // The fish counter, protocol version, encryption mode and terminator setting are read
        // under this lock, and the lock is held through the whole RPC and parse. Every byte is
        // encrypted or decrypted against the same server_handle state that the counter was taken
        // from.
        synchronized (server_handle.fish_state_mutex)
        {
            // Get the current fishstate 
            fish_counter = EFRPCUtility.getFishCounter(server_handle);

            // from HarmonyServerHandle 
            trpc_version = server_handle.trpc_version;
            encrypt = server_handle.encrypt;
            zero_string_byte = server_handle.zero_terminator;

            // in parameter input buffer length
            do
            {
                // The size here must match, byte for byte, what is written below. It counts 20
                // bytes of integers (full_archive, the three other booleans and the session
                // handle), 11 one-byte presence flags, and each non-null string's length plus a
                // terminator. For example, job_id "AB" with a null archive_path gives 20 + 11 + 3
                // = 34.
                input_length += 4;
                // This is the archive_name flag. Output-only containers send just one flag byte
                // and never their contents.
                input_length++;
                // job_id and archive_path are the only arguments whose bytes go to the server. All
                // the other arrays are results filled in after the call.
                if (job_id != null)
                {
                    input_length += EFRPCUtility.bytestrlen(job_id) + 1;
                }
                input_length += 4;
                input_length += 4;
                input_length += 4;
                input_length++;
                input_length++;
                input_length++;
                input_length++;
                input_length++;
                input_length++;
                input_length++;
                input_length++;
                input_length++;
                if (archive_path != null)
                {
                    input_length += EFRPCUtility.bytestrlen(archive_path) + 1;
                }
                input_length++;
                input_length += 4;

            } while (false);

            // input_length always includes the 20 fixed bytes, so the buffer is always allocated.
            if (input_length > 0)
            {
                input_buffer = new byte[input_length];
            }

            // Copy in parameters to the input buffer 
            // boolean full_archive; 
            EFRPCUtility.booleanToBuffer(input_buffer, input_index, full_archive, trpc_version,
                            server_handle, encrypt);
            input_index += 4;

            // byte[] archive_name container 
            if (archive_name == null)
            {
                input_buffer[input_index++] = 0;
            }
            else
            {
                // archive_name is an output. The flag only tells the server whether the caller
                // wants it back.
                input_buffer[input_index++] = char_flag;
            }

            // byte[] archive_path; 
            if (archive_path == null)
            {
                input_buffer[input_index++] = 0;
            }
            else
            {
                int str_len = EFRPCUtility.bytestrlen(archive_path);
                input_buffer[input_index++] = char_flag;
                System.arraycopy(archive_path, 0, input_buffer, input_index, str_len);
                // With encryption, the terminator is set before the loop, so it is encrypted along
                // with the text. Both branches advance the index by str_len + 1, which keeps
                // input_length correct.
                if (trpc_version >= 10 && encrypt == 1)
                {
                    input_buffer[input_index + str_len] = 0;
                    for (i = input_index; i < input_index + str_len + 1; i++)
                    {
                        input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
                    }
                    input_index += str_len + 1;
                }
                else
                {
                    input_index += str_len;

                    // terminate the string 
                    input_buffer[input_index++] = 0;
                }
            }

            // byte[] job_notes3 container 
            if (job_notes3 == null)
            {
                input_buffer[input_index++] = 0;
            }
            else
            {
                input_buffer[input_index++] = char_flag;
            }

            // byte[] job_notes2 container 
            if (job_notes2 == null)
            {
                input_buffer[input_index++] = 0;
            }
            else
            {
                input_buffer[input_index++] = char_flag;
            }

            // byte[] job_notes1 container 
            if (job_notes1 == null)
            {
                input_buffer[input_index++] = 0;
            }
            else
            {
                input_buffer[input_index++] = char_flag;
            }

            // byte[] user_name container 
            if (user_name == null)
            {
                input_buffer[input_index++] = 0;
            }
            else
            {
                input_buffer[input_index++] = char_flag;
            }

            // byte[] job_title container 
            if (job_title == null)
            {
                input_buffer[input_index++] = 0;
            }
            else
            {
                input_buffer[input_index++] = char_flag;
            }

            // int[] num_files container 
            if (num_files == null)
            {
                input_buffer[input_index++] = 0;
            }
            else
            {
                input_buffer[input_index++] = char_flag;
            }

            // byte[][] client_names container 
            if (client_names == null)
            {
                input_buffer[input_index++] = 0;
            }
            else
            {
                input_buffer[input_index++] = char_flag;
            }

            // byte[][] server_names container 
            if (server_names == null)
            {
                input_buffer[input_index++] = 0;
            }
            else
            {
                input_buffer[input_index++] = char_flag;
            }

            // boolean archive_to_client; 
            EFRPCUtility.booleanToBuffer(input_buffer, input_index, archive_to_client,
                            trpc_version, server_handle, encrypt);
            input_index += 4;

            // boolean save_raster; 
            EFRPCUtility.booleanToBuffer(input_buffer, input_index, save_raster, trpc_version,
                            server_handle, encrypt);
            input_index += 4;

            // boolean save_thumbnail; 
            EFRPCUtility.booleanToBuffer(input_buffer, input_index, save_thumbnail, trpc_version,
                            server_handle, encrypt);
            input_index += 4;

            // byte[] job_id container 
            if (job_id == null)
            {
                input_buffer[input_index++] = 0;
            }
            else
            {
                int str_len = EFRPCUtility.bytestrlen(job_id);
                input_buffer[input_index++] = char_flag;
                System.arraycopy(job_id, 0, input_buffer, input_index, str_len);
                // This uses the same encoding as archive_path. The terminator is placed first so
                // the encrypted range covers str_len + 1 bytes.
                if (trpc_version >= 10 && encrypt == 1)
                {
                    input_buffer[input_index + str_len] = 0;
                    for (i = input_index; i < input_index + str_len + 1; i++)
                    {
                        input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
                    }
                    input_index += str_len + 1;
                }
                else
                {
                    input_index += str_len;

                    // terminate the string 
                    input_buffer[input_index++] = 0;
                }
            }

            // int( session-handle); 
            // last in the in-parameter list
            EFRPCUtility.int32ToBuffer(input_buffer, input_index, session.secure_handle,
                            trpc_version, server_handle, encrypt);
            input_index += 4;

            // A mismatch is only logged, and the call still goes ahead with the buffer as built.
            if (input_index != input_length)
            {
                System.err.println("JOBM_prepareArchiveEx: ERROR: input_index " + input_index
                                + " != input_length " + input_length);
            }

            error[0] = 0;

            if (change_phase)
            {

                error[0] = -89;
                output_buffer = null; // to signal an error to the client function 
            }
            else
            {
                // only call the server function if there is a socket 
                if (session.server_handle.m_socket == null)
                {
                    error[0] = -88;
                    output_buffer = null; // to signal an error to the client function 
                }
                else
                {
                    // make the rpc-call 
                    output_buffer = session.server_handle.m_socket.trpc_call("JOBM_prepareArchiveEx",
                                    input_buffer, error, trpc_version, 3, 22,
                                    session.server_handle.timeout, phase, fish_counter, nbticket);
                }
            }

            // length of the returned buffer 
            if (output_buffer != null)
            {
                output_length = output_buffer.length;
            }
            else
            {
                // A null buffer with a non-negative error is turned into -1030, so every path
                // without a buffer ends in the error switch.
                if (error[0] >= 0)
                {
                    // no buffer although no error was reported 
                    error[0] = -1030;
                }
            }

            // handle errors
            if (error[0] < 0)
            {
                // translate error[0] to the return value for the client function 
                error_length = error[0];
                // This translates transport error codes into this function's return codes. Any
                // code not listed here becomes -100.
                switch (error_length)
                {
                    case -2:
                        return_val = -2;
                        break;
                    case -4:
                        return_val = -99;
                        break;
                    case -90:
                        return_val = -102;
                        break;
                    case -1027:
                        return_val = -103;
                        break;
                    case -1030:
                        return_val = -10;
                        break;
                    case -1035:
                        return_val = -60;
                        break;
                    case -89:
                        return_val = -41;
                        break;
                    case -88:
                        return_val = -12;
                        break;
                    case -87:
                        return_val = -24;
                        break;
                    default:
                        return_val = -100;
                }
            }
            else
            {
                // out-parameter with same typ as return parameter-typ
                return_val = EFRPCUtility.bufferToint32(output_buffer, output_index,
                                trpc_version, server_handle, encrypt);
                output_index += 4;

                // byte[] archive_name container 
                if (archive_name != null)
                {
                    if (output_buffer[output_index++] == 0)
                    {
                        // archive_name is null 
                        archive_name[0] = null;
                    }
                    else
                    {
                        int[] string_len = new int[1];
                        // bufferToString reports how many bytes it consumed through string_len,
                        // and the index advances by exactly that amount.
                        archive_name[0] = EFRPCUtility.bufferToString(output_buffer, output_index, zero_string_byte,
                                        trpc_version, server_handle, string_len, encrypt);
                        output_index += string_len[0];
                    }
                }
                else
                {
                    if (output_buffer[output_index++] != 0)
                    {
                        // not requested by the caller; the string is skipped 
                        int[] string_len = new int[1];
                        EFRPCUtility.bufferToString(output_buffer, output_index, zero_string_byte, trpc_version, server_handle, string_len, encrypt);
                        output_index += string_len[0];
                    }
                }

                // byte[] job_notes3 container 
                if (job_notes3 != null)
                {
                    if (output_buffer[output_index++] == 0)
                    {
                        // job_notes3 is null 
                        job_notes3[0] = null;
                    }
                    else
                    {
                        // normal string 
                        int[] string_len = new int[1];
                        job_notes3[0] = EFRPCUtility.bufferToString(output_buffer, output_index, zero_string_byte,
                                        trpc_version, server_handle, string_len, encrypt);
                        output_index += string_len[0];
                    }
                }
                else
                {
                    if (output_buffer[output_index++] != 0)
                    {
                        int[] string_len = new int[1];
                        EFRPCUtility.bufferToString(output_buffer, output_index, zero_string_byte, trpc_version, server_handle, string_len, encrypt);
                        output_index += string_len[0];
                    }
                }

                // byte[] job_notes2 container 
                if (job_notes2 != null)
                {
                    if (output_buffer[output_index++] == 0)
                    {
                        // job_notes2 is null 
                        job_notes2[0] = null;
                    }
                    else
                    {
                        // normal string 
                        int[] string_len = new int[1];
                        job_notes2[0] = EFRPCUtility.bufferToString(output_buffer, output_index, zero_string_byte,
                                        trpc_version, server_handle, string_len, encrypt);
                        output_index += string_len[0];
                    }
                }
                else
                {
                    if (output_buffer[output_index++] != 0)
                    {
                        int[] string_len = new int[1];
                        EFRPCUtility.bufferToString(output_buffer, output_index, zero_string_byte, trpc_version, server_handle, string_len, encrypt);
                        output_index += string_len[0];
                    }
                }

                // byte[] job_notes1 container 
                if (job_notes1 != null)
                {
                    if (output_buffer[output_index++] == 0)
                    {
                        // job_notes1 is null 
                        job_notes1[0] = null;
                    }
                    else
                    {
                        // normal string 
                        int[] string_len = new int[1];
                        job_notes1[0] = EFRPCUtility.bufferToString(output_buffer, output_index, zero_string_byte,
                                        trpc_version, server_handle, string_len, encrypt);
                        output_index += string_len[0];
                    }
                }
                else
                {
                    if (output_buffer[output_index++] != 0)
                    {
                        int[] string_len = new int[1];
                        EFRPCUtility.bufferToString(output_buffer, output_index, zero_string_byte, trpc_version, server_handle, string_len, encrypt);
                        output_index += string_len[0];
                    }
                }

                // byte[] user_name container 
                if (user_name != null)
                {
                    if (output_buffer[output_index++] == 0)
                    {
                        // user_name is null 
                        user_name[0] = null;
                    }
                    else
                    {
                        // normal string 
                        int[] string_len = new int[1];
                        user_name[0] = EFRPCUtility.bufferToString(output_buffer, output_index, zero_string_byte,
                                        trpc_version, server_handle, string_len, encrypt);
                        output_index += string_len[0];
                    }
                }
                else
                {
                    if (output_buffer[output_index++] != 0)
                    {
                        int[] string_len = new int[1];
                        EFRPCUtility.bufferToString(output_buffer, output_index, zero_string_byte, trpc_version, server_handle, string_len, encrypt);
                        output_index += string_len[0];
                    }
                }

                // byte[] job_title container 
                if (job_title != null)
                {
                    if (output_buffer[output_index++] == 0)
                    {
                        // job_title is null 
                        job_title[0] = null;
                    }
                    else
                    {
                        // normal string 
                        int[] string_len = new int[1];
                        job_title[0] = EFRPCUtility.bufferToString(output_buffer, output_index, zero_string_byte,
                                        trpc_version, server_handle, string_len, encrypt);
                        output_index += string_len[0];
                    }
                }
                else
                {
                    if (output_buffer[output_index++] != 0)
                    {
                        int[] string_len = new int[1];
                        EFRPCUtility.bufferToString(output_buffer, output_index, zero_string_byte, trpc_version, server_handle, string_len, encrypt);
                        output_index += string_len[0];
                    }
                }

                // int(num_files); 
                if (num_files == null)
                {
                    // a local holder, so the count can still size the name lists below
                    num_files = new int[1];
                }
                if (num_files != null)
                {
                    if (output_buffer[output_index++] == 0)
                    {
                        // num_files is null; a zero count in a local holder
                        num_files = new int[1];
                    }
                    else
                    {
                        // normal  integer 
                        num_files[0] = EFRPCUtility.bufferToint32(output_buffer, output_index,
                                        trpc_version, server_handle, encrypt);
                        output_index += 4;

                        // every file entry occupies at least one byte of the remaining buffer 
                        if (num_files[0] > output_length - output_index)
                        {
                            System.err.println("JOBM_prepareArchiveEx: ERROR: num_files " + num_files[0]
                                            + " exceeds remaining output_length " + (output_length - output_index));
                            return -3;
                        }
                    }
                }
                else
                {

                    if (output_buffer[output_index++] != 0)
                    {
                        // skip the unrequested integer 
                        output_index += 4;
                    }
                }

                // byte[][] (*)client_names container 
                if (client_names != null)
                {
                    if (output_buffer[output_index++] == 0)
                    {
                        // client_names is null 
                        client_names[0] = null;
                    }
                    else
                    {
                        // container for multidimensional array 
                        if (num_files[0] <= 0)
                        {
                            client_names[0] = null;
                        }
                        else
                        {
                            client_names[0] = new byte[num_files[0]][];
                        }
                        for (i = 0; i < num_files[0]; i++)
                        {
                        }
                        for (i = 0; i < num_files[0]; i++)
                        {
                            // Protocol versions before 2 send no per-element flag, so every
                            // element is read as a present string.
                            if (trpc_version >= 2)
                            {
                                char_flag = output_buffer[output_index++];
                            }
                            else
                            {
                                char_flag = 0x10;
                            }
                            if (char_flag == 0)
                            {
                                // null string 
                                client_names[0][i] = null;
                            }
                            else
                            {
                                int[] string_len = new int[1];
                                client_names[0][i] = EFRPCUtility.bufferToString(output_buffer, output_index, zero_string_byte,
                                                trpc_version, server_handle, string_len, encrypt);
                                output_index += string_len[0];
                            }
                        }
                    }
                }
                else
                {
                    if (output_buffer[output_index++] != 0)
                    {
                        for (i = 0; i < num_files[0]; i++)
                        {
                            if (trpc_version >= 2)
                            {
                                char_flag = output_buffer[output_index++];
                            }
                            else
                            {
                                char_flag = 0x10;
                            }

                            if (char_flag != 0)
                            {
                                int[] string_len = new int[1];
                                EFRPCUtility.bufferToString(output_buffer, output_index, zero_string_byte, trpc_version, server_handle, string_len, encrypt);
                                output_index += string_len[0];
                            }
                        }
                    }
                }

                // byte[][] (*)server_names container 
                if (server_names != null)
                {
                    if (output_buffer[output_index++] == 0)
                    {
                        // server_names is null 
                        server_names[0] = null;
                    }
                    else
                    {
                        // container for multidimensional array 
                        if (num_files[0] <= 0)
                        {
                            server_names[0] = null;
                        }
                        else
                        {
                            server_names[0] = new byte[num_files[0]][];
                        }

                        for (i = 0; i < num_files[0]; i++)
                        {
                        }
                        for (i = 0; i < num_files[0]; i++)
                        {
                            if (trpc_version >= 2)
                            {
                                char_flag = output_buffer[output_index++];
                            }
                            else
                            {
                                char_flag = 0x10;
                            }

                            if (char_flag == 0)
                            {
                                // null string
                                server_names[0][i] = null;
                            }
                            else
                            {
                                int[] string_len = new int[1];
                                server_names[0][i] = EFRPCUtility.bufferToString(output_buffer, output_index, zero_string_byte,
                                                trpc_version, server_handle, string_len, encrypt);
                                output_index += string_len[0];
                            }
                        }
                    }
                }
                else
                {
                    if (output_buffer[output_index++] != 0)
                    {
                        for (i = 0; i < num_files[0]; i++)
                        {
                            if (trpc_version >= 2)
                            {
                                char_flag = output_buffer[output_index++];
                            }
                            else
                            {
                                char_flag = 0x10;
                            }

                            if (char_flag != 0)
                            {
                                int[] string_len = new int[1];
                                EFRPCUtility.bufferToString(output_buffer, output_index, zero_string_byte, trpc_version, server_handle, string_len, encrypt);
                                output_index += string_len[0];
                            }
                        }
                    }
                }

                // check proper parsing 
                if (output_index != output_length)
                {
                    System.err.println("JOBM_prepareArchiveEx: ERROR: output_index " + output_index
                                    + " != output_length " + output_length);
                    return_val = -3;
                }
            }

        }
        return return_val;
    }

  /**
   * Performs prepareArchive on the calling thread. The array parameters are output slots: element
   * [0] receives the value the server returns. A null array both marks that value as not wanted
   * and sends a zero presence byte. The return value is the server's return code, -3 when the
   * reply size disagrees with what was parsed, or a mapped transport error.
   */
  public int trpc_physical_trpc_blocking_JOBM_prepareArchive(
     HarmonySessionHandle  session,
     byte[]  job_id,
     boolean  save_thumbnail,
     boolean  save_raster,
     boolean  archive_to_client,
     byte[][][]  server_names,
     byte[][][]  client_names,
     int[]  num_files,
     byte[][]  job_title,
     byte[][]  user_name,
     byte[][]  job_notes1,
     byte[][]  job_notes2,
     byte[][]  job_notes3,
     byte[]  archive_path,
     byte[][]  archive_name,
     HarmonyNBTicket  nbticket)
  {
  HarmonyServerHandle  server_handle;
  int  trpc_version;
  int  encrypt;
  boolean  zero_terminator;
  int  input_length, output_length = 0;
  int  ret_val;
  int[]  status = new int[1];
  long  fishCounter=0;
  byte[]  input = null;
  byte[]  output = null;
  int  input_index=0, output_index=0;
  int  hlen=0, ilen=0, len=0, i=0;
  byte  opt;
  int[]  str_len = new int[1];
  byte  etmp = 0x10;
  int  ticket_cancelled = 0;

    // initialize return value
    ret_val = 0;

    // check that there is a server connection
    server_handle = session.server_handle;
    // Without a server handle there is no mutex to lock, so this returns before taking the lock.
    // The code -12 is the same one used later when the socket is missing.
    if (session.server_handle == null) { ret_val = -12; return ret_val; }

    // lock the trpc function by monitoring "fish" mutex
    synchronized( server_handle.fish_state_mutex )
    {

	// assign local variables from trpc handle values
	fishCounter = EFRPCUtility.getFishCounter(server_handle);
	trpc_version = session.server_handle.trpc_version;
	encrypt = session.server_handle.encrypt;
	zero_terminator = session.server_handle.zero_terminator;

	// determine the size of the input buffer
	hlen = 0;
	// The 4 bytes counted here belong to the trailing session handle written last, not to a
	// leading header.
	hlen += 4;    // 32 bit signed integer
	ilen = hlen; ilen += 1;   // character
	    {
                if ( job_id != null ) 
                {
 	         // A present string costs one flag byte plus its bytes plus a terminator. For example,
 	         // a job id whose bytestrlen is 2 takes 1 + 2 + 1 = 4 bytes.
 	         ilen += EFRPCUtility.bytestrlen( job_id ) + 1;
                }
	    }
	// Each boolean is marshalled as 4 bytes.
	ilen += 4;    // boolean
	ilen += 4;    // boolean
	ilen += 4;    // boolean
	// Output-only parameters each contribute a single presence byte: 0 when absent, 16 when
	// present.
	ilen += 1;   // character
	ilen += 1;   // character
	ilen += 1;   // character
	ilen += 1;   // character
	ilen += 1;   // character
	ilen += 1;   // character
	ilen += 1;   // character
	ilen += 1;   // character
	ilen += 1;   // character
	    {
                if ( archive_path != null ) 
                {
 	         ilen += EFRPCUtility.bytestrlen( archive_path ) + 1;
                }
	    }
	ilen += 1;   // character
	input_length = ilen;

	// allocate marshalling buffer
	if( input_length > 0 )  input = new byte[input_length];

	// request header and command parameters
	// archive name 
	if( archive_name == null )  input[input_index++] = (byte) 0; else input[input_index++] = (byte) 16;
	// archive path 
	if( archive_path == null )  input[input_index++] = (byte) 0; else { input[input_index++] = (byte) 16;
	    len = EFRPCUtility.bytestrlen(archive_path);
	    System.arraycopy( archive_path, 0, input, input_index, len );
	    // On version 10 and later with encryption, the terminator is written first so that it is
	    // encrypted along with the text. Otherwise a plain zero terminator follows the copied
	    // bytes. Both paths advance by len + 1.
	    if( (trpc_version >= 10) && (encrypt == 1) ) {
		 input[input_index+len]=0;
		 for( i=input_index; i<input_index+len+1; i++ ) input[i] = EFRPCUtility.encryptByte(input[i],server_handle);
		 input_index += len+1;
 	    }
	    else {
		 input_index += len;
		 input[input_index++] = (byte) 0;
	    }
	}
	// job notes3 
	if( job_notes3 == null )  input[input_index++] = (byte) 0; else input[input_index++] = (byte) 16;
	// job notes2 
	if( job_notes2 == null )  input[input_index++] = (byte) 0; else input[input_index++] = (byte) 16;
	// job notes1 
	if( job_notes1 == null )  input[input_index++] = (byte) 0; else input[input_index++] = (byte) 16;
	// user name 
	if( user_name == null )  input[input_index++] = (byte) 0; else input[input_index++] = (byte) 16;
	// job title 
	if( job_title == null )  input[input_index++] = (byte) 0; else input[input_index++] = (byte) 16;
	// num files 
	if( num_files == null )  input[input_index++] = (byte) 0; else input[input_index++] = (byte) 16;
	// client names 
	if( client_names == null )  input[input_index++] = (byte) 0; else input[input_index++] = (byte) 16;
	// server names 
	if( server_names == null )  input[input_index++] = (byte) 0; else input[input_index++] = (byte) 16;
	// archive to client 
 	EFRPCUtility.booleanToBuffer(input,input_index,archive_to_client,trpc_version,server_handle,encrypt); input_index += 4;
	// save raster 
 	EFRPCUtility.booleanToBuffer(input,input_index,save_raster,trpc_version,server_handle,encrypt); input_index += 4;
	// save thumbnail 
 	EFRPCUtility.booleanToBuffer(input,input_index,save_thumbnail,trpc_version,server_handle,encrypt); input_index += 4;
	// job id 
	if( job_id == null )  input[input_index++] = (byte) 0; else { input[input_index++] = (byte) 16;
	    // Same string layout as the archive path: flag byte, bytes, terminator.
	    len = EFRPCUtility.bytestrlen(job_id);
	    System.arraycopy( job_id, 0, input, input_index, len );
	    if( (trpc_version >= 10) && (encrypt == 1) ) {
		 input[input_index+len]=0;
		 for( i=input_index; i<input_index+len+1; i++ ) input[i] = EFRPCUtility.encryptByte(input[i],server_handle);
		 input_index += len+1;
 	    }
	    else {
		 input_index += len;
		 input[input_index++] = (byte) 0;
	    }
	}
	// fish handle 
	EFRPCUtility.int32ToBuffer(input,input_index,session.secure_handle,trpc_version,server_handle,encrypt); input_index += 4;

	// check that input buffer size is accurate
	if( input_index != input_length ) 
	     System.err.println("JOBM_prepareArchive: ERROR: input_index "+input_index+" != input_length "+input_length);

	// the cancellation flag is never set in this function
	if ( ticket_cancelled != 0 ) { status[0] = -89; output = null; }
	// A missing socket is reported as -88, which the mapping below turns into -12, matching the
	// missing-handle case.
	if ( session.server_handle.m_socket==null ) { status[0] = -88; output=null; }

	// send input to server
	if ( status[0]==0 ) {
 	    // The request is sent under the fish mutex, so only one call per server handle is in
 	    // flight at a time.
 	    output = session.server_handle.m_socket.trpc_call( "JOBM_prepareArchive",
 		input, status, trpc_version, (int) 3, (int) 22,
		session.server_handle.timeout, (int) 0, fishCounter, nbticket );
 	}

	// determine length of server output
	if( output != null ) 
	     output_length = output.length;
	// function was not called
	else if( status[0] >= 0 )  status[0] = -1030;

	// check for returned errors from trpc_call()
	if( status[0] < 0 ) {
	    // From here the negative status takes the place of the output length. This keeps the
	    // parsing block below from running on error.
	    output_length = status[0];
	    // Transport statuses are translated into the function's own return codes. Anything not
	    // listed becomes -100.
	    if( output_length == -2 ) ret_val = -2;
	    else if( output_length == -4 ) ret_val = -99;
	    else if( output_length == -90 ) ret_val = -102;
	    else if( output_length == -1027 ) ret_val = -103;
	    else if( output_length == -1030 ) ret_val = -10;
	    else if( output_length == -1035 ) ret_val = -60;
	    else if( output_length == -89 ) ret_val = -41;
	    else if( output_length == -88 ) ret_val = -12;
	    else if( output_length == -87 ) ret_val = -24;
	    else ret_val = -100;  // any other socket error
	}

	// Reply fields come back in the order archive name, notes 3, 2, 1, user name, job title, file
	// count, client names, server names, after a leading 4-byte return code.
	if( output_length >= 0 )
        {
	    output_index = 0;

	    // extract return code
	    ret_val = EFRPCUtility.bufferToint32(output,output_index,trpc_version,server_handle,encrypt); output_index += 4;
 	    if ( archive_name != null ) {
		// Each returned value is preceded by a presence byte. Zero means the server sent no value
		// and stores null in the caller's slot.
		opt = output[output_index++];
		// return parameter archive_name is NULL
		if( opt == 0 ) 
		     archive_name[0] =  null;
		else { 
		    // The helper reports the bytes it consumed through str_len, which moves the read position
		    // past the string.
		    archive_name[0] = EFRPCUtility.bufferToString(output,output_index,zero_terminator,trpc_version,server_handle,str_len,encrypt);
		    output_index += str_len[0];
		}
	     }
	     // return parameter archive_name will not be returned
	     else {
		// Even when the caller did not ask for this value, its presence byte must be consumed to
		// keep later fields aligned.
		opt = output[output_index++];
		if( opt != 0 ) 
		    { int[] skip_len = new int[1]; EFRPCUtility.bufferToString(output,output_index,zero_terminator,trpc_version,server_handle,skip_len,encrypt); output_index += skip_len[0]; };
	    }
 	    if ( job_notes3 != null ) {
		opt = output[output_index++];
		// return parameter job_notes3 is NULL
		if( opt == 0 ) 
		     job_notes3[0] =  null;
		else { 
		    job_notes3[0] = EFRPCUtility.bufferToString(output,output_index,zero_terminator,trpc_version,server_handle,str_len,encrypt);
		    output_index += str_len[0];
		}
	     }
	     // return parameter job_notes3 will not be returned
	     else {
		opt = output[output_index++];
		if( opt != 0 ) 
		    { int[] skip_len = new int[1]; EFRPCUtility.bufferToString(output,output_index,zero_terminator,trpc_version,server_handle,skip_len,encrypt); output_index += skip_len[0]; };
	    }
 	    if ( job_notes2 != null ) {
		opt = output[output_index++];
		// return parameter job_notes2 is NULL
		if( opt == 0 ) 
		     job_notes2[0] =  null;
		else { 
		    job_notes2[0] = EFRPCUtility.bufferToString(output,output_index,zero_terminator,trpc_version,server_handle,str_len,encrypt);
		    output_index += str_len[0];
		}
	     }
	     // return parameter job_notes2 will not be returned
	     else {
		opt = output[output_index++];
		if( opt != 0 ) 
		    { int[] skip_len = new int[1]; EFRPCUtility.bufferToString(output,output_index,zero_terminator,trpc_version,server_handle,skip_len,encrypt); output_index += skip_len[0]; };
	    }
 	    if ( job_notes1 != null ) {
		opt = output[output_index++];
		// return parameter job_notes1 is NULL
		if( opt == 0 ) 
		     job_notes1[0] =  null;
		else { 
		    job_notes1[0] = EFRPCUtility.bufferToString(output,output_index,zero_terminator,trpc_version,server_handle,str_len,encrypt);
		    output_index += str_len[0];
		}
	     }
	     // return parameter job_notes1 will not be returned
	     else {
		opt = output[output_index++];
		if( opt != 0 ) 
		    { int[] skip_len = new int[1]; EFRPCUtility.bufferToString(output,output_index,zero_terminator,trpc_version,server_handle,skip_len,encrypt); output_index += skip_len[0]; };
	    }
 	    if ( user_name != null ) {
		opt = output[output_index++];
		// return parameter user_name is NULL
		if( opt == 0 ) 
		     user_name[0] =  null;
		else { 
		    user_name[0] = EFRPCUtility.bufferToString(output,output_index,zero_terminator,trpc_version,server_handle,str_len,encrypt);
		    output_index += str_len[0];
		}
	     }
	     // return parameter user_name will not be returned
	     else {
		opt = output[output_index++];
		if( opt != 0 ) 
		    { int[] skip_len = new int[1]; EFRPCUtility.bufferToString(output,output_index,zero_terminator,trpc_version,server_handle,skip_len,encrypt); output_index += skip_len[0]; };
	    }
 	    if ( job_title != null ) {
		opt = output[output_index++];
		// return parameter job_title is NULL
		if( opt == 0 ) 
		     job_title[0] =  null;
		else { 
		    job_title[0] = EFRPCUtility.bufferToString(output,output_index,zero_terminator,trpc_version,server_handle,str_len,encrypt);
		    output_index += str_len[0];
		}
	     }
	     // return parameter job_title will not be returned
	     else {
		opt = output[output_index++];
		if( opt != 0 ) 
		    { int[] skip_len = new int[1]; EFRPCUtility.bufferToString(output,output_index,zero_terminator,trpc_version,server_handle,skip_len,encrypt); output_index += skip_len[0]; };
	    }
	    // a local holder, so the count can still size the name lists below
	    if ( num_files == null ) num_files = new int[1];
 	    if ( num_files != null ) {
		opt = output[output_index++];
		// return parameter num_files is NULL: a zero count in a local holder
		if( opt == 0 ) 
		     num_files =  new int[1];
		else {
		     // The file count is read before the name lists because it sizes both of them.
		     num_files[0] = EFRPCUtility.bufferToint32(output,output_index,trpc_version,server_handle,encrypt); output_index += 4;
		}
	     }
	     // return parameter num_files will not be returned
	     else {
		opt = output[output_index++];
		if( opt != 0 ) 
		     output_index += 4;
	    }
	    // every returned file name occupies at least one byte of the remaining output
	    if( num_files != null && num_files[0] > output_length - output_index ) {
		System.err.println("JOBM_prepareArchive: ERROR: num_files "+num_files[0]+" exceeds remaining output "+(output_length - output_index));
		ret_val = -3;
	    }
	    else {
 	    if ( client_names != null ) {
		opt = output[output_index++];
		if( opt != 0 ) { 
		     // A zero or negative count leaves the slot null, and the loop below then reads no
		     // entries.
		     if( num_files[0] <= 0 ) 
			client_names[0] = null;
		    else 
			client_names[0] = new byte[num_files[0]][];
		    for( i=0; i< num_files[0]; i++ ) ;
		    for( i=0; i< num_files[0]; i++ ) {
			// From version 2 on, each name carries its own presence byte. On older versions etmp
			// keeps its initial nonzero value, so every entry is read as a string.
			if( trpc_version >= 2 ) etmp = output[output_index++];
			if( etmp == 0 ) 
			    client_names[0][i] = null;
			else {
			    client_names[0][i] = EFRPCUtility.bufferToString(output,output_index,zero_terminator,trpc_version,server_handle,str_len,encrypt);
			    output_index += str_len[0];
			}
		    }
		}
		// return parameter client_names is NULL
		else 
		     client_names[0] =  null;
	     }
	     // return parameter client_names will not be returned
	     else {
		opt = output[output_index++];
		if( opt != 0 ) 
		    for( i=0; i< num_files[0]; i++ )  {
			if( trpc_version >= 2 ) etmp = output[output_index++];
			if( etmp != 0 ) 
			    { int[] skip_len = new int[1]; EFRPCUtility.bufferToString(output,output_index,zero_terminator,trpc_version,server_handle,skip_len,encrypt); output_index += skip_len[0]; };
 		     }
	    }
 	    // Server names use the same layout as client names and reuse the same file count.
 	    if ( server_names != null ) {
		opt = output[output_index++];
		if( opt != 0 ) { 
		     if( num_files[0] <= 0 ) 
			server_names[0] = null;
		    else 
			server_names[0] = new byte[num_files[0]][];
		    for( i=0; i< num_files[0]; i++ ) ;
		    for( i=0; i< num_files[0]; i++ ) {
			if( trpc_version >= 2 ) etmp = output[output_index++];
			if( etmp == 0 ) 
			    server_names[0][i] = null;
			else {
			    server_names[0][i] = EFRPCUtility.bufferToString(output,output_index,zero_terminator,trpc_version,server_handle,str_len,encrypt);
			    output_index += str_len[0];
			}
		    }
		}
		// return parameter server_names is NULL
		else 
		     server_names[0] =  null;
	     }
	     // return parameter server_names will not be returned
	     else {
		opt = output[output_index++];
		if( opt != 0 ) 
		    for( i=0; i< num_files[0]; i++ )  {
			if( trpc_version >= 2 ) etmp = output[output_index++];
			if( etmp != 0 ) 
			    { int[] skip_len = new int[1]; EFRPCUtility.bufferToString(output,output_index,zero_terminator,trpc_version,server_handle,skip_len,encrypt); output_index += skip_len[0]; };
 		     }
	    }

	    // check that output buffer size is accurate
	    if( output_index != output_length ) { System.err.println("JOBM_prepareArchive: ERROR: output_index "+output_index+" != output_length "+output_length); ret_val = -3; };
	    }
	}  // end if status >=0

    }  // end synchronized block

    return ret_val;
  }

  /**
   * Thread wrapper that runs one prepareArchive call and reports the result through the ticket.
   * The caller's output arrays are filled from this thread.
   */
  public static class trpc_physical_trpc_nonblocking_JOBM_prepareArchive extends Thread 
  {
    HarmonySessionHandle  session;
    byte[]  job_id;
    boolean  save_thumbnail;
    boolean  save_raster;
    boolean  archive_to_client;
    byte[][][]  server_names;
    byte[][][]  client_names;
    int[]  num_files;
    byte[][]  job_title;
    byte[][]  user_name;
    byte[][]  job_notes1;
    byte[][]  job_notes2;
    byte[][]  job_notes3;
    byte[]  archive_path;
    byte[][]  archive_name;
    HarmonyNBTicket  nbticket;
    int  trpc_use_backwards;

    private final HarmonyJOBM owner;

    public trpc_physical_trpc_nonblocking_JOBM_prepareArchive( HarmonyJOBM jobm, HarmonySessionHandle  session, byte[]  job_id, boolean  save_thumbnail, boolean  save_raster, boolean  archive_to_client, byte[][][]  server_names, byte[][][]  client_names, int[]  num_files, byte[][]  job_title, byte[][]  user_name, byte[][]  job_notes1, byte[][]  job_notes2, byte[][]  job_notes3, byte[]  archive_path, byte[][]  archive_name, HarmonyNBTicket  nbticket, int  trpc_use_backwards )
   {
	// The fixed thread name identifies these worker threads in thread dumps.
	super("trpc_physical_trpc_nonblocking_JOBM_prepareArchive_thread");
	owner = jobm;
	this.session = session;
	this.job_id = job_id;
	this.save_thumbnail = save_thumbnail;
	this.save_raster = save_raster;
	this.archive_to_client = archive_to_client;
	this.server_names = server_names;
	this.client_names = client_names;
	this.num_files = num_files;
	this.job_title = job_title;
	this.user_name = user_name;
	this.job_notes1 = job_notes1;
	this.job_notes2 = job_notes2;
	this.job_notes3 = job_notes3;
	this.archive_path = archive_path;
	this.archive_name = archive_name;
	this.nbticket = nbticket;
	this.trpc_use_backwards = trpc_use_backwards;
   }

    /**
     * Drops references to the caller's arrays and ticket once the call is done. The output data
     * stays in the caller's own arrays.
     */
    public void free()
    {
	session = null;
	job_id = null;
	server_names = null;
	client_names = null;
	job_title = null;
	user_name = null;
	job_notes1 = null;
	job_notes2 = null;
	job_notes3 = null;
	archive_path = null;
	archive_name = null;
	nbticket = null;
    }

    public void run()
    {
	int  ret_val = 0;

      // Only mode 0 performs the call. Any other mode leaves ret_val at 0.
      if (trpc_use_backwards == 0) {
	ret_val = owner.trpc_physical_trpc_blocking_JOBM_prepareArchive( session,
          ( job_id ),
          ( save_thumbnail ),
          ( save_raster ),
          ( archive_to_client ),
          ( server_names ),
          ( client_names ),
          ( num_files ),
          ( job_title ),
          ( user_name ),
          ( job_notes1 ),
          ( job_notes2 ),
          ( job_notes3 ),
          ( archive_path ),
          ( archive_name ),
          nbticket );
     }

//	 Call finished() regardless
//
	if ( nbticket != null ) nbticket.finished(ret_val);
	// finished() is called even when no call was made, so a waiter blocked on the ticket is always
	// released.
	free();
    }
  }  // end class wrapper 

  /**
   * Entry point. Without a ticket the call behaves as blocking and returns the server result. With
   * a ticket it queues the work, returns 0 at once, and the result arrives through the ticket.
   */
  public int trpc_physical_JOBM_prepareArchive(
     HarmonySessionHandle  session,
     byte[]  job_id,
     boolean  save_thumbnail,
     boolean  save_raster,
     boolean  archive_to_client,
     byte[][][]  server_names,
     byte[][][]  client_names,
     int[]  num_files,
     byte[][]  job_title,
     byte[][]  user_name,
     byte[][]  job_notes1,
     byte[][]  job_notes2,
     byte[][]  job_notes3,
     byte[]  archive_path,
     byte[][]  archive_name,
     HarmonyNBTicket  nbticket )
  {
    int  ret_val;
    int  use_backwards;

   /* initialize the return value */
   ret_val = 0;

   /* determine whether trpc or old methods should be called */
   use_backwards = 0;

   if (use_backwards == 0) {
     // Even the blocking path runs on the handle's worker queue, using a private ticket to wait.
     if (nbticket == null) {
       if (use_backwards == 0) {
         /* run the call on a local ticket and wait for its result */
         HarmonyNBTicket local_nbticket = new HarmonyNBTicket();
         trpc_physical_trpc_nonblocking_JOBM_prepareArchive trpc_thread =
           new trpc_physical_trpc_nonblocking_JOBM_prepareArchive( this,
             session,
             job_id,
             save_thumbnail,
             save_raster,
             archive_to_client,
             server_names,
             client_names,
             num_files,
             job_title,
             user_name,
             job_notes1,
             job_notes2,
             job_notes3,
             archive_path,
             archive_name,
             local_nbticket,
             use_backwards );
         session.server_handle.addFunction(trpc_thread);
         // block() returns once run() has called finished(), so the result can be read from the
         // ticket afterwards.
         local_nbticket.block();
         local_nbticket.cancel();
         trpc_thread = null;
         double[] progress = new double[1];
         int[] state = new int[1];
         int[] result = new int[1];
         local_nbticket.check_progress(progress, state, result);
         local_nbticket = null;
         ret_val = result[0];
       }
     } else {
       ret_val = 0;
       // The ticket is tied to this server handle before the work is queued.
       nbticket.server_handle = session.server_handle;
       trpc_physical_trpc_nonblocking_JOBM_prepareArchive trpc_thread =
         new trpc_physical_trpc_nonblocking_JOBM_prepareArchive( this,
           session,
           job_id,
           save_thumbnail,
           save_raster,
           archive_to_client,
           server_names,
           client_names,
           num_files,
           job_title,
           user_name,
           job_notes1,
           job_notes2,
           job_notes3,
           archive_path,
           archive_name,
           nbticket,
           use_backwards );
       session.server_handle.addFunction(trpc_thread);
       trpc_thread = null;
     }
   }

   return ret_val;
  }

  /**
   * Performs finalizeArchive on the calling thread. It only returns the server's return code and
   * fills no output parameters.
   */
  public int trpc_physical_trpc_blocking_JOBM_finalizeArchive(
     HarmonySessionHandle  session,
     byte[]  job_id,
     boolean  delete_files,
     byte[]  archive_path,
     HarmonyNBTicket  nbticket)
  {
  HarmonyServerHandle  server_handle;
  int  trpc_version;
  int  encrypt;
  boolean  zero_terminator;
  int  input_length, output_length = 0;
  int  ret_val;
  int[]  status = new int[1];
  long  fishCounter=0;
  byte[]  input = null;
  byte[]  output = null;
  int  input_index=0, output_index=0;
  int  hlen=0, ilen=0, len=0, i=0;
  int  ticket_cancelled = 0;

    // initialize return value
    ret_val = 0;

    // check that there is a server connection
    server_handle = session.server_handle;
    if (session.server_handle == null) { ret_val = -12; return ret_val; }

    // lock the trpc function by monitoring "fish" mutex
    synchronized( server_handle.fish_state_mutex )
    {

	// assign local variables from trpc handle values
	fishCounter = EFRPCUtility.getFishCounter(server_handle);
	trpc_version = session.server_handle.trpc_version;
	encrypt = session.server_handle.encrypt;
	zero_terminator = session.server_handle.zero_terminator;

	// determine the size of the input buffer
	hlen = 0;
	hlen += 4;    // 32 bit signed integer
	// With both strings null the request is 4 + 1 + 4 + 1 = 10 bytes. This matches the writes
	// below: path flag 1, boolean 4, job id flag 1, handle 4.
	ilen = hlen; ilen += 1;   // character
	    {
                if ( job_id != null ) 
                {
 	         ilen += EFRPCUtility.bytestrlen( job_id ) + 1;
                }
	    }
	ilen += 4;    // boolean
	ilen += 1;   // character
	    {
                if ( archive_path != null ) 
                {
 	         ilen += EFRPCUtility.bytestrlen( archive_path ) + 1;
                }
	    }
	input_length = ilen;

	// allocate marshalling buffer
	if( input_length > 0 )  input = new byte[input_length];

	// request header and command parameters
	// archive path 
	if( archive_path == null )  input[input_index++] = (byte) 0; else { input[input_index++] = (byte) 16;
	    len = EFRPCUtility.bytestrlen(archive_path);
	    System.arraycopy( archive_path, 0, input, input_index, len );
	    // On encrypted connections with version 10 or later, the terminator is encrypted together
	    // with the string. Otherwise a plain zero is appended.
	    if( (trpc_version >= 10) && (encrypt == 1) ) {
		 input[input_index+len]=0;
		 for( i=input_index; i<input_index+len+1; i++ ) input[i] = EFRPCUtility.encryptByte(input[i],server_handle);
		 input_index += len+1;
 	    }
	    else {
		 input_index += len;
		 input[input_index++] = (byte) 0;
	    }
	}
	// delete files 
 	EFRPCUtility.booleanToBuffer(input,input_index,delete_files,trpc_version,server_handle,encrypt); input_index += 4;
	// job id 
	if( job_id == null )  input[input_index++] = (byte) 0; else { input[input_index++] = (byte) 16;
	    len = EFRPCUtility.bytestrlen(job_id);
	    System.arraycopy( job_id, 0, input, input_index, len );
	    if( (trpc_version >= 10) && (encrypt == 1) ) {
		 input[input_index+len]=0;
		 for( i=input_index; i<input_index+len+1; i++ ) input[i] = EFRPCUtility.encryptByte(input[i],server_handle);
		 input_index += len+1;
 	    }
	    else {
		 input_index += len;
		 input[input_index++] = (byte) 0;
	    }
	}
	// fish handle 
	EFRPCUtility.int32ToBuffer(input,input_index,session.secure_handle,trpc_version,server_handle,encrypt); input_index += 4;

	// check that input buffer size is accurate
	if( input_index != input_length ) 
	     System.err.println("JOBM_finalizeArchive: ERROR: input_index "+input_index+" != input_length "+input_length);

	// the cancellation flag is never set in this function
	if ( ticket_cancelled != 0 ) { status[0] = -89; output = null; }
	// Reported as -88 here and mapped to -12 below, the same code as a missing server handle.
	if ( session.server_handle.m_socket==null ) { status[0] = -88; output=null; }

	// send input to server
	if ( status[0]==0 ) {
 	    output = session.server_handle.m_socket.trpc_call( "JOBM_finalizeArchive",
 		input, status, trpc_version, (int) 3, (int) 22,
		session.server_handle.timeout, (int) 0, fishCounter, nbticket );
 	}

	// determine length of server output
	if( output != null ) 
	     output_length = output.length;
	// function was not called
	else if( status[0] >= 0 )  status[0] = -1030;

	// check for returned errors from trpc_call()
	if( status[0] < 0 ) {
	    output_length = status[0];
	    if( output_length == -2 ) ret_val = -2;
	    else if( output_length == -4 ) ret_val = -99;
	    else if( output_length == -90 ) ret_val = -102;
	    else if( output_length == -1027 ) ret_val = -103;
	    else if( output_length == -1030 ) ret_val = -10;
	    else if( output_length == -1035 ) ret_val = -60;
	    else if( output_length == -89 ) ret_val = -41;
	    else if( output_length == -88 ) ret_val = -12;
	    else if( output_length == -87 ) ret_val = -24;
	    else ret_val = -100;  // any other socket error
	}

	// The only reply field is the 4-byte return code. Any extra bytes make the call return -3.
	if( output_length >= 0 )
        {
	    output_index = 0;

	    // extract return code
	    ret_val = EFRPCUtility.bufferToint32(output,output_index,trpc_version,server_handle,encrypt); output_index += 4;

	    // check that output buffer size is accurate
	    if( output_index != output_length ) { System.err.println("JOBM_finalizeArchive: ERROR: output_index "+output_index+" != output_length "+output_length); ret_val = -3; };
	}  // end if status >=0

    }  // end synchronized block

    return ret_val;
  }

	/**
	 * This is a runnable wrapper that carries the finalizeArchive arguments to a queued worker.
	 * The ticket is always finished, even when backwards mode skips the call and retval stays 0.
	 */
	static public class trpc_physical_trpc_nonblocking_JOBM_finalizeArchive extends Thread {
		HarmonySessionHandle session;
		byte[] job_id;
		boolean archive_to_client;
		byte[] archive_path;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyJOBM jobm;

		public trpc_physical_trpc_nonblocking_JOBM_finalizeArchive(HarmonyJOBM jobm,
				HarmonySessionHandle sessionin,
				byte[] job_idin,
				boolean archive_to_clientin,
				byte[] archive_pathin, 
				HarmonyNBTicket nbticketin,
				int trpc_use_backwardsin) {
			super("trpc_physical_trpc_nonblocking_JOBM_finalizeArchive_thread");
			this.jobm = jobm;
			session = sessionin ;
			job_id = job_idin;
			archive_to_client = archive_to_clientin;
			archive_path = archive_pathin;
			nbticket = nbticketin;
			trpc_use_backwards = trpc_use_backwardsin;
		}
		/**
		 * Clears references once the call is done so the queued thread does not keep the session
		 * or buffers alive.
		 */
		public void free () {
			session = null;
			job_id = null;
			archive_path = null;
			nbticket = null;
		}
		public void run () {
			int retval = 0;
			if (trpc_use_backwards == 0) {
				// Forwards Calls
				retval = jobm.trpc_physical_trpc_blocking_JOBM_finalizeArchive(session,job_id,	archive_to_client, archive_path,nbticket);
			}
			// This must run before free(), which nulls nbticket. A waiting caller blocks until
			// finished is called.
			if (nbticket != null) nbticket.finished (retval);
			free ();
		} 
	}
	/**
	 * With no ticket, the call is queued on a private ticket and this method waits for its result.
	 * With a ticket, it queues and returns 0 at once, and the real result arrives through the
	 * ticket.
	 */
	public int trpc_physical_JOBM_finalizeArchive(
			HarmonySessionHandle session,
			byte[] job_id,
			boolean archive_to_client,
			byte[] archive_path,
			HarmonyNBTicket nbticket){
		int retval = 0;
		int trpc_use_backwards = 0;
		if (retval != 0){
			// I have received an error code, just return it
		}else if (nbticket == null){
			if (trpc_use_backwards == 0){
				/////// Queue the call on a fresh ticket and wait for it
				// synchronized inside
				HarmonyNBTicket new_ticket = new HarmonyNBTicket();
				// make the function and queue it.
				trpc_physical_trpc_nonblocking_JOBM_finalizeArchive joba = 
					new trpc_physical_trpc_nonblocking_JOBM_finalizeArchive(this, 
							session,job_id,archive_to_client,
							archive_path,
							new_ticket, 
							trpc_use_backwards);
				session.server_handle.addFunction(joba);
				// Block waits for finished from the worker. After that the ticket is cancelled and
				// only its stored retval is read back.
				new_ticket.block();
				new_ticket.cancel();
				String[] error_message = null;
				double[] progress_complete = new double[1];
				int[]    progress_status = new int[1];
				int[]    progress_retval = new int[1];
				new_ticket.check_progress (progress_complete, progress_status, progress_retval);
				retval = progress_retval[0];
			}
		}else{
			retval = 0;
			// make the function and queue it.
			nbticket.server_handle = session.server_handle;
			trpc_physical_trpc_nonblocking_JOBM_finalizeArchive joba = 
				new trpc_physical_trpc_nonblocking_JOBM_finalizeArchive(this, session,
						job_id,
						archive_to_client,
						archive_path,
						nbticket, trpc_use_backwards);
			session.server_handle.addFunction(joba);
		}
		return retval;
	}
	/**
	 * This thread either runs the forwards call or the bridge call, then reports through the
	 * ticket.
	 */
	static public class trpc_nonblocking_JOBM_unarchiveJob extends Thread {
		HarmonySessionHandle session;
		byte[] job_id;
		byte[][] new_job_id;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyJOBM jobm;
		public trpc_nonblocking_JOBM_unarchiveJob(HarmonyJOBM jobm,
				HarmonySessionHandle sessionin,
				byte[] job_idin,
				byte[][] new_job_idin, 
				HarmonyNBTicket nbticketin,
				int trpc_use_backwardsin) {
			super("trpc_nonblocking_JOBM_unarchiveJob_thread");
			this.jobm = jobm;
			session = sessionin ;
			job_id = job_idin;
			new_job_id = new_job_idin;
			nbticket = nbticketin;
			trpc_use_backwards = trpc_use_backwardsin;
		}
		public void free () {
			session = null;
			job_id = null;
			new_job_id = null;
			nbticket = null;
		}
		public void run () {
			int retval = 0;
			if (trpc_use_backwards == 0) {
				// Forwards Calls
				retval = jobm.trpc_blocking_JOBM_unarchiveJob(session,job_id,new_job_id,nbticket);
			}else{
				retval = new BridgeJOBM().unarchiveJob(session,job_id,new_job_id,nbticket);
			}
			// A null ticket is allowed when run without a caller waiting, and then the result is
			// dropped.
			if (nbticket != null) nbticket.finished (retval);
			free ();
		} 
	}
	/**
	 * Backwards mode is chosen from the server handle. A blocking backwards call runs the bridge
	 * in this thread with no ticket, while other paths start a new thread. A null
	 * session.server_handle leaves forwards mode selected.
	 */
	public int unarchiveJob (HarmonySessionHandle session,byte[] job_id,byte[][] new_job_id,HarmonyNBTicket nbticket) {
		int retval = 0;
		int trpc_use_backwards = 0;
		boolean success = false;
		if (session.server_handle != null && session.server_handle.backwards){
			trpc_use_backwards = 1;
		} 
		if (success){
			// I have received an error code, just return it
		}else if (nbticket == null){
			if (trpc_use_backwards == 0){
				/////// Start the call on a fresh ticket and wait for it
				// synchronized inside
				HarmonyNBTicket new_ticket = new HarmonyNBTicket();
				// make the function and start it.
				trpc_nonblocking_JOBM_unarchiveJob joba = 
					new trpc_nonblocking_JOBM_unarchiveJob(this, session,job_id,new_job_id,
							new_ticket, trpc_use_backwards);
				// Unlike the physical variants, this starts its own thread instead of queueing on
				// the server handle.
				joba.start();
				new_ticket.block();
				new_ticket.cancel();
				String[] error_message = null;
				double[] progress_complete = new double[1];
				int[]    progress_status = new int[1];
				int[]    progress_retval = new int[1];
				new_ticket.check_progress (progress_complete, progress_status, progress_retval);
				retval = progress_retval[0];
			}else{
				/////// Run in this thread, call the backwards function
				retval = new BridgeJOBM().unarchiveJob(session,job_id,new_job_id,nbticket);
			}
		}else{
			// The non-blocking path always returns 0 here. The call's own result is delivered
			// through nbticket.
			retval = 0;
			// make the function and start it.
			nbticket.server_handle = session.server_handle;
			trpc_nonblocking_JOBM_unarchiveJob joba = 
				new trpc_nonblocking_JOBM_unarchiveJob(this, session,
						job_id,new_job_id, nbticket, trpc_use_backwards);
			/////// Run in new Thread
			joba.start();
		}
		return retval;
	}
	// Code to actually run the trpc call
	public int trpc_physical_trpc_blocking_JOBM_unarchiveJob (
			HarmonySessionHandle handle, byte[] job_id,
			byte[][] new_job_id,
			HarmonyNBTicket ticket) {
		int masterOffset = 0;
		int output_index = 0;
		int output_length = 0;
		int o = 0;
		byte[] input = null;
		byte[] output = null;
		int retval = 0;
		int forced_error = 0;
		HarmonyServerHandle server_handle = handle.server_handle;

		if (handle.server_handle == null) {
			return -12;
		}
		// synchronize on the primary object handle to lock the fish_state
		synchronized (server_handle.fish_state_mutex) {
			long fish_counter = EFRPCUtility.getFishCounter(server_handle);
			final int trpc_version = handle.server_handle.trpc_version;
			final int s_trpc_encrypt = handle.server_handle.encrypt;		// file local encryption flag, used to make the code easier to read
			final boolean nullterm = handle.server_handle.zero_terminator;

			// the security handle
			masterOffset += 4;
			// 1 byte pointer flag for new_job_id
			masterOffset += 1;
			if (job_id != null){
				// the string and its null
				masterOffset += EFRPCUtility.bytestrlen(job_id) + 1;
			}
			// 1 byte pointer flag for job_id
			masterOffset += 1;
			if (masterOffset > 0){
				input = new byte[masterOffset];
			}
			// The flag only tells the server whether a reply slot is wanted; no bytes of
			// new_job_id are sent.
			if (new_job_id == null){
				input[o++] = 0;
			}else{
				input[o++] = 16;
			}
			
			if (job_id == null){
				input[o++] = 0;
			}else{
				input[o++] = 16;
				// copy the string, then terminate it
				int slen = EFRPCUtility.bytestrlen(job_id);
				System.arraycopy(job_id,0, input,o,slen);		      
				// encrypt the bytes if needed
				if (trpc_version >= 10 && s_trpc_encrypt == 1) {
					//NULL TERM
					input[o+slen] = 0;
					for (int i=o;i<o+slen+1;i++){
						input[i] = EFRPCUtility.encryptByte(input[i],server_handle);
					}
					o+=slen+1;
				}else{
					o+= slen;
					// null terminate
					input[o++] = 0;
				}
			}
			// Security handle is done as an input here
			EFRPCUtility.int32ToBuffer(input,o,
					handle.secure_handle,
					trpc_version,server_handle,s_trpc_encrypt);
			o+= 4;
			// A mismatch here means the size calculation and the writes above disagree. The call
			// still goes ahead, so both must be changed together.
			if (o != masterOffset) {
				System.err.println("JOBM_unarchiveJob: ERROR: input_index " + o + " != input_length " + masterOffset);
			}
			int[]     facility = new int[1]; // Just one element will do
			facility[0] = 0;
			// a non-zero forced_error fails the call as a socket error
			if (forced_error != 0){
				facility[0] = -89;
				output = null;
			}
			if (handle.server_handle.m_socket == null){
				facility[0] = -88;
				output = null;
			}
			if (facility[0] == 0){
				output = handle.server_handle.m_socket.
				trpc_call("JOBM_unarchiveJob", input, 
						facility, trpc_version , 
						3, 22,
						handle.server_handle.timeout, 0, fish_counter, ticket);
			}
			// If no buffer came back and no error was set, -1030 is recorded so that an empty
			// reply is never decoded as success.
			if (output!= null){
				output_length = output.length;
			}else{
				// did we already ave a specific error, or no error?
				if (facility[0] >= 0){
					facility[0] = -1030;
				}
			}
			// Copying the negative facility code into output_length makes the decoding block below
			// skip itself. Transport codes map to call results such as -1030 to -10, and any
			// unlisted code maps to -100.
			if (facility[0] < 0){
				// we got a transport error; the negative length skips the decoding
				output_length = facility[0];
				switch (facility[0]){
				case -2:
					retval = -2;
					break;
				case -4:
					retval = -99;
					break;
				case -90:
					retval = -102;
					break;
				case -1027:
					retval = -103;
					break;
				case -1030:
					retval = -10;
					break;
				case -1035:
					retval = -60;
					break;
				case -89:
					retval = -41;
					break;
				case -88:
					retval = -12;
					break;
				case -87:
					retval = -24;
					break;
				default:
					retval = -100;
					break;
				}
			}
			// we now have the output buffer and the length to work with
			//now we need to decode the elements in the buffer
			if (output_length >= 0){
				// Reply layout is the 4-byte result, then a flag byte for new_job_id, then, if the
				// flag is non-zero, the string.
				retval = EFRPCUtility.bufferToint32(output,output_index, trpc_version,server_handle,s_trpc_encrypt);
				output_index += 4;


					// When the caller passes no holder, the flag byte is still read so that
					// output_index stays in step with the reply.
					if (new_job_id != null){
						// we need to do (pointer)tests
						if (output[output_index++] == 0){
							// the ID is null
							new_job_id[0] = null;
						}else{
							int[] str_length = new int[1];
							new_job_id[0] = EFRPCUtility.bufferToString(output,output_index,nullterm,trpc_version,server_handle,str_length,s_trpc_encrypt);
							output_index += str_length[0];
						}
					}else{
						// we just need to step over it
						if (output[output_index++] == 0){
							// do nothing, pointer was null
						}else{
							int[] str_length = new int[1];
							EFRPCUtility.bufferToString(output,output_index,nullterm,trpc_version,server_handle,str_length,s_trpc_encrypt);
							output_index += str_length[0];
						}
					}
				// Now we need to make sure we finished correctly
				if (output_index != output_length){
					System.err.println("JOBM_unarchiveJob: ERROR: output_index " + output_index + " != output_length " + output_length);
					retval = -3;
				}
			}
		}
		return retval;
	}
	/******* NONBLOCKING CALLS ********************/
	static public class trpc_physical_trpc_nonblocking_JOBM_unarchiveJob extends Thread {
		HarmonySessionHandle session;
		byte[] job_id;
		byte[][] new_job_id;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyJOBM jobm;

		public trpc_physical_trpc_nonblocking_JOBM_unarchiveJob(HarmonyJOBM jobm,
				HarmonySessionHandle sessionin,
				byte[] job_idin,
				byte[][] new_job_idin, 
				HarmonyNBTicket nbticketin,
				int trpc_use_backwardsin) {
			super("trpc_physical_trpc_nonblocking_JOBM_unarchiveJob_thread");
			this.jobm = jobm;
			session = sessionin ;
			job_id = job_idin;
			new_job_id = new_job_idin;
			nbticket = nbticketin;
			trpc_use_backwards = trpc_use_backwardsin;
		}
		public void free () {
			session = null;
			job_id = null;
			new_job_id = null;
			nbticket = null;
		}
		public void run () {
			int retval = 0;
			if (trpc_use_backwards == 0) {
				// Forwards Calls
				retval = jobm.trpc_physical_trpc_blocking_JOBM_unarchiveJob(session,job_id,new_job_id,nbticket);
			}
			if (nbticket != null) nbticket.finished (retval);
			free ();
		} 
	}
	/**
	 * This is the same blocking and non-blocking pattern as finalizeArchive. A blocking call waits
	 * on a private ticket for the queued worker.
	 */
	public int trpc_physical_JOBM_unarchiveJob(
			HarmonySessionHandle session,
			byte[] job_id,
			byte[][] new_job_id,
			HarmonyNBTicket nbticket){
		int retval = 0;
		int trpc_use_backwards = 0;
		boolean success = false;
		if (success){
			// I have received an error code, just return it
		}else if (nbticket == null){
			if (trpc_use_backwards == 0){
				/////// Queue the call on a fresh ticket and wait for it
				// synchronized inside
				HarmonyNBTicket new_ticket = new HarmonyNBTicket();
				// make the function and queue it.
				trpc_physical_trpc_nonblocking_JOBM_unarchiveJob joba = 
					new trpc_physical_trpc_nonblocking_JOBM_unarchiveJob(this, 
							session,job_id,new_job_id,
							new_ticket, 
							trpc_use_backwards);
				session.server_handle.addFunction(joba);
				new_ticket.block();
				new_ticket.cancel();
				String[] error_message = null;
				double[] progress_complete = new double[1];
				int[]    progress_status = new int[1];
				int[]    progress_retval = new int[1];
				new_ticket.check_progress (progress_complete, progress_status, progress_retval);
				retval = progress_retval[0];
			}
		}else{
			retval = 0;
			// make the function and queue it.
			nbticket.server_handle = session.server_handle;
			trpc_physical_trpc_nonblocking_JOBM_unarchiveJob joba = 
				new trpc_physical_trpc_nonblocking_JOBM_unarchiveJob(this, session,
						job_id,
						new_job_id,
						nbticket, trpc_use_backwards);
			session.server_handle.addFunction(joba);
		}
		return retval;
	}
	/*******************************************/
	static public class trpc_nonblocking_JOBM_unarchiveFromPath extends Thread {
		HarmonySessionHandle session;
		boolean unarchive_from_client;
		byte[] path;
		byte[][] job_id;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyJOBM jobm;

		public trpc_nonblocking_JOBM_unarchiveFromPath(HarmonyJOBM jobm,
				HarmonySessionHandle sessionin,
				boolean unarchive_from_clientin,
				byte[] pathin,
				byte[][] job_idin, 
				HarmonyNBTicket nbticketin,
				int trpc_use_backwardsin) {
			super("trpc_nonblocking_JOBM_unarchiveFromPath_thread");
			this.jobm = jobm;
			session = sessionin ;
			unarchive_from_client = unarchive_from_clientin;
			path = pathin;
			job_id = job_idin;
			nbticket = nbticketin;
			trpc_use_backwards = trpc_use_backwardsin;
		}
		public void free () {
			session = null;
			path = null;
			job_id = null;
			nbticket = null;
		}
		public void run () {
			int retval = 0;
			if (trpc_use_backwards == 0) {
				// Forwards Calls
				retval = jobm.trpc_blocking_JOBM_unarchiveFromPath(session,unarchive_from_client,path,job_id,nbticket);
			}else{
				retval = new BridgeJOBM().unarchiveFromPath(session,unarchive_from_client,path,job_id,nbticket);
			}
			if (nbticket != null) nbticket.finished (retval);
			free ();
		} 
	}
	/**
	 * Backwards mode comes from the server handle. A blocking backwards call runs the bridge in
	 * this thread. Otherwise a thread is started, and this method either waits for it or returns 0
	 * at once when a ticket is given.
	 */
	public int unarchiveFromPath (HarmonySessionHandle session,boolean unarchive_from_client,byte[] path,byte[][] job_id,HarmonyNBTicket nbticket) {
		int retval = 0;
		int trpc_use_backwards = 0;
		boolean success = false;
		if (session.server_handle != null && session.server_handle.backwards){
			trpc_use_backwards = 1;
		} 
		if (success){
			// I have received an error code, just return it
		}else if (nbticket == null){
			if (trpc_use_backwards == 0){
				/////// Start the call on a fresh ticket and wait for it
				// synchronized inside
				HarmonyNBTicket new_ticket = new HarmonyNBTicket();
				// make the function and start it.
				trpc_nonblocking_JOBM_unarchiveFromPath joba = 
					new trpc_nonblocking_JOBM_unarchiveFromPath(this, session,unarchive_from_client,path,job_id,
							new_ticket, trpc_use_backwards);
				joba.start();
				// Block returns only after the started thread calls finished on new_ticket. The
				// result is then read from the ticket's progress.
				new_ticket.block();
				new_ticket.cancel();
				String[] error_message = null;
				double[] progress_complete = new double[1];
				int[]    progress_status = new int[1];
				int[]    progress_retval = new int[1];
				new_ticket.check_progress (progress_complete, progress_status, progress_retval);
				retval = progress_retval[0];
			}else{
				/////// Run in this thread, call the backwards function
				retval = new BridgeJOBM().unarchiveFromPath(session,unarchive_from_client,path,job_id,nbticket);
			}
		}else{
			retval = 0;
			// make the function and start it.
			nbticket.server_handle = session.server_handle;
			trpc_nonblocking_JOBM_unarchiveFromPath joba = 
				new trpc_nonblocking_JOBM_unarchiveFromPath(this, session,unarchive_from_client,
						path,job_id, nbticket, trpc_use_backwards);
			/////// Run in new Thread
			joba.start();
		}
		return retval;
	}
	// Code to actually run the trpc call
	public int trpc_physical_trpc_blocking_JOBM_unarchiveFromPath (
			HarmonySessionHandle handle, boolean unarchive_from_client,
			byte[] path, byte[][] job_id,
			HarmonyNBTicket ticket) {
		int masterOffset = 0;
		int output_index = 0;
		int output_length = 0;
		int o = 0;
		byte[] input = null;
		byte[] output = null;
		int retval = 0;
		int forced_error = 0;
		HarmonyServerHandle server_handle = handle.server_handle;

		if (handle.server_handle == null) {
			return -12;
		}
		// synchronize on the primary object handle to lock the fish_state
		synchronized (server_handle.fish_state_mutex) {
			long fish_counter = EFRPCUtility.getFishCounter(server_handle);
			final int trpc_version = handle.server_handle.trpc_version;
			final int s_trpc_encrypt = handle.server_handle.encrypt;		// file local encryption flag, used to make the code easier to read
			final boolean nullterm = handle.server_handle.zero_terminator;

			// the security handle
			masterOffset += 4;
			// 32bit bool, is either 1 or 0
			masterOffset += 4;
			// 1 byte pointer flag for job_id
			masterOffset += 1;
			if (path != null){
				// the string and its null
				masterOffset += EFRPCUtility.bytestrlen(path) + 1;
			}
			// 1 byte pointer flag for path
			masterOffset += 1;
			if (masterOffset > 0){
				input = new byte[masterOffset];
			}
			if (job_id == null){
				input[o++] = 0;
			}else{
				input[o++] = 16;
			}

			if (path == null){
				input[o++] = 0;
			}else{
				input[o++] = 16;
				// copy the string, then terminate it
				int slen = EFRPCUtility.bytestrlen(path);
				System.arraycopy(path,0, input,o,slen);		      
				// encrypt the bytes if needed
				if (trpc_version >= 10 && s_trpc_encrypt == 1) {
					//NULL TERM
					input[o+slen] = 0;
					for (int i=o;i<o+slen+1;i++){
						input[i] = EFRPCUtility.encryptByte(input[i],server_handle);
					}
					o+=slen+1;
				}else{
					o+= slen;
					// null terminate
					input[o++] = 0;
				}
			}
			// Copy out a 32bit boolean, and then encrypt it
			EFRPCUtility.booleanToBuffer(input,
					o,
					unarchive_from_client,
					trpc_version,
					server_handle,
					s_trpc_encrypt);
			o += 4;	

			// Security handle is done as an input here
			EFRPCUtility.int32ToBuffer(input,o,
					handle.secure_handle,
					trpc_version,server_handle,s_trpc_encrypt);
			o+= 4;
			// The writes above must match the size sum exactly. A mismatch is only logged and the
			// call is still sent.
			if (o != masterOffset) {
				System.err.println("JOBM_unarchiveFromPath: ERROR: input_index " + o + " != input_length " + masterOffset);
			}
			int[]     facility = new int[1]; // Just one element will do
			facility[0] = 0;
			// a non-zero forced_error fails the call as a socket error
			if (forced_error != 0){
				facility[0] = -89;
				output = null;
			}
			if (handle.server_handle.m_socket == null){
				facility[0] = -88;
				output = null;
			}
			if (facility[0] == 0){
				output = handle.server_handle.m_socket.
				trpc_call("JOBM_unarchiveFromPath", input, 
						facility, trpc_version , 
						3, 22,
						handle.server_handle.timeout, 0, fish_counter, ticket);
			}
			// A missing reply with no recorded error becomes -1030, which maps to -10.
			if (output!= null){
				output_length = output.length;
			}else{
				// did we already ave a specific error, or no error?
				if (facility[0] >= 0){
					facility[0] = -1030;
				}
			}
			// A negative output_length skips decoding, so retval keeps the mapped transport code.
			if (facility[0] < 0){
				// we got a transport error; the negative length skips the decoding
				output_length = facility[0];
				switch (facility[0]){
				case -2:
					retval = -2;
					break;
				case -4:
					retval = -99;
					break;
				case -90:
					retval = -102;
					break;
				case -1027:
					retval = -103;
					break;
				case -1030:
					retval = -10;
					break;
				case -1035:
					retval = -60;
					break;
				case -89:
					retval = -41;
					break;
				case -88:
					retval = -12;
					break;
				case -87:
					retval = -24;
					break;
				default:
					retval = -100;
					break;
				}
			}
			// we now have the output buffer and the length to work with
			//now we need to decode the elements in the buffer
			if (output_length >= 0){
				// The reply holds the 4-byte result, then a flag byte and the optional job_id
				// string. job_id is filled only when the caller passed a holder.
				retval = EFRPCUtility.bufferToint32(output,output_index, trpc_version,server_handle,s_trpc_encrypt);
				output_index += 4;


					if (job_id != null){
						// we need to do (pointer)tests
						if (output[output_index++] == 0){
							// the ID is null
							job_id[0] = null;
						}else{
							int[] str_length = new int[1];
							job_id[0] = EFRPCUtility.bufferToString(output,output_index,nullterm,trpc_version,server_handle,str_length,s_trpc_encrypt);
							output_index += str_length[0];
						}
					}else{
						// we just need to step over it
						if (output[output_index++] == 0){
							// do nothing, pointer was null
						}else{
							int[] str_length = new int[1];
							EFRPCUtility.bufferToString(output,output_index,nullterm,trpc_version,server_handle,str_length,s_trpc_encrypt);
							output_index += str_length[0];
						}
					}
				// Now we need to make sure we finished correctly
				if (output_index != output_length){
					System.err.println("JOBM_unarchiveFromPath: ERROR: output_index " + output_index + " != output_length " + output_length);
					retval = -3;
				}
			}
		}
		return retval;
	}

/**
 * Worker for the physical unarchive call. Nothing runs when trpc_use_backwards is nonzero, and in
 * that case 0 is reported.
 */
public static class trpc_physical_trpc_nonblocking_JOBM_unarchiveFromPath extends Thread {
	HarmonySessionHandle session;
	boolean unarchive_from_client;
	byte[]  path;
	byte[][] job_id;

	HarmonyNBTicket nbticket;
	int trpc_use_backwards;

	private HarmonyJOBM local_master;
	

	public trpc_physical_trpc_nonblocking_JOBM_unarchiveFromPath (HarmonyJOBM master, HarmonySessionHandle Session_in, boolean Unarchive_from_client_in, 
	byte[] Path_in, byte[][] Job_id_in, HarmonyNBTicket Nbticket_in, int Trpc_use_backwards_in) {
		super ("trpc_physical_trpc_nonblocking_JOBM_unarchiveFromPath_thread");
		local_master = master;
		session = Session_in;
		unarchive_from_client = Unarchive_from_client_in;
		path = Path_in;
		job_id = Job_id_in;

		nbticket = Nbticket_in;
		trpc_use_backwards = Trpc_use_backwards_in;
	}

	public void free () {
	    session = null;
			path = null;
			job_id = null;
		
		nbticket = null;
	}

	public void run () {
		int return_value = 0;
		// physical commands have no bridge fallback
		if (trpc_use_backwards == 0) {
		return_value = local_master.trpc_physical_trpc_blocking_JOBM_unarchiveFromPath(session, unarchive_from_client, path, job_id, nbticket);
		}
		if (nbticket != null)  {
			nbticket.finished (return_value);
		}
		free ();
	}
}
 
 
 /**
  * trpc_use_backwards is fixed at 0 here, so both branches always take the physical path. The
  * blocking branch waits on a private ticket for the queued worker; the non-blocking branch
  * returns 0 right away.
  */
 public int trpc_physical_JOBM_unarchiveFromPath (
 HarmonySessionHandle session, boolean unarchive_from_client, byte [] path, 
 byte[][] job_id, HarmonyNBTicket nbticket) {
 	int return_int = 0;
 	int trpc_use_backwards = 0;
if (0 == 0) 
{
	if (nbticket == null) 
	{
		// send physical command - blocking;
		if (trpc_use_backwards == 0)  
		{
				HarmonyNBTicket placeholder_nbticket = new HarmonyNBTicket();
				HarmonyJOBM.trpc_physical_trpc_nonblocking_JOBM_unarchiveFromPath  local_trpc = new HarmonyJOBM.trpc_physical_trpc_nonblocking_JOBM_unarchiveFromPath (this, session, unarchive_from_client,  path, 
 job_id, placeholder_nbticket, trpc_use_backwards);
 			session.server_handle.addFunction (local_trpc);
				placeholder_nbticket.block ();
				placeholder_nbticket.cancel ();
				HarmonyServerHandle ha_tmp = null;
				double[] ticket_progress = new double [1];
				int[] current_byte = new int [1];
				int[] return_value = new int [1];
				placeholder_nbticket.check_progress (ticket_progress, current_byte, return_value);
				placeholder_nbticket = null;
				return_int = return_value[0];
		}
	}
	else 
	{
		return_int = 0;
		// send physical command - non-blocking;
		if (true) 
		{
			nbticket.server_handle = session.server_handle;
			HarmonyJOBM.trpc_physical_trpc_nonblocking_JOBM_unarchiveFromPath  local_trpc = new HarmonyJOBM.trpc_physical_trpc_nonblocking_JOBM_unarchiveFromPath (this, session, unarchive_from_client,  path, 
 job_id, nbticket, trpc_use_backwards);		
			session.server_handle.addFunction (local_trpc);
			HarmonyServerHandle ha_tmp = null;
		}
	}
}	
return return_int;
 }

public int trpc_blocking_JOBM_getNumPages (
 HarmonySessionHandle session, byte [] job_id, 
 int [] num_pages, HarmonyNBTicket nbticket) 
 {
 
 int return_int = 0;

byte[] inbuffer = null;
int index = 0;

byte[] response = null;
int response_length = 0;
int response_index = 0;
int trpc_ver = 16;
int fail_on_no_socket = 0;

boolean zeroTerminator = true;

// Returns -12 with no server handle, the same code used when the socket is missing.
if (session.server_handle == null) return (-12);
	HarmonyServerHandle tmp_server_handle = session.server_handle;

	// The whole encode, call and decode sequence holds the server handle's fish_state_mutex. The
	// call counter and any encryption state therefore advance in step for one call at a time.
	synchronized (tmp_server_handle.fish_state_mutex)
	{
		long trpc_call_counter = EFRPCUtility.getFishCounter(tmp_server_handle);
// version identification and encryption mode from server handle
		trpc_ver = session.server_handle.trpc_version;
		int encrypt = session.server_handle.encrypt;
		zeroTerminator = session.server_handle.zero_terminator;

		int final_len = 0;


		// Request size: int32 secure handle (4), job_id flag byte (1), optional job_id bytes plus
		// terminator, num_pages flag byte (1). With a 5-byte job_id this gives 4 + 1 + 6 + 1 = 12.
		final_len += 4;
		final_len += 1;
		if (job_id == null) {
		}
		else 
		{

			final_len += (EFRPCUtility.bytestrlen (job_id) + 1);
		}

		final_len += 1;
		inbuffer = new byte [final_len];

		// Fields are written in reverse of parameter order: output flag first, then job_id, then
		// the secure handle. The layout must match final_len exactly.
		if (num_pages == null)
		{
			inbuffer[index++] = (byte) 0;
		}
		else 
		{
			inbuffer[index++] = (byte) 0x10;
		}

		if (job_id == null) 
		{
			inbuffer[index++] = (byte) 0;
		}	
		else 
		{
			int tmp_len = 0;
			inbuffer[index++] =  (byte) 0x10;
			tmp_len = EFRPCUtility.bytestrlen (job_id);
			System.arraycopy (job_id, 0, inbuffer, index, tmp_len);

			// On encrypted sessions from version 10 on, the job_id bytes and their zero terminator
			// are encrypted in place after the copy. Otherwise the terminator is written in plain
			// form.
			if (trpc_ver >= 10 && encrypt == 1)
			{
				inbuffer[index+tmp_len] = (byte) 0; // the terminating zero is encrypted as well
				
				for (int i=index; i<index+tmp_len+1; i++) 
				{
				 inbuffer[i] = EFRPCUtility.encryptByte (inbuffer[i], tmp_server_handle);
				}
				index = index + tmp_len + 1;
				}
				else 
				{
					index = index + tmp_len;
					inbuffer[index++] =  (byte) 0;
				}
		}
			EFRPCUtility.int32ToBuffer (inbuffer, index, session.secure_handle, trpc_ver, tmp_server_handle, encrypt);
			index = index + 4;
			// A mismatch here is only logged. The request is still sent.
			if (index != final_len) {
				System.err.println("JOBM_getNumPages: ERROR: input_index " + index + " != input_length " + final_len);
			}
			
			int[] return_local = new int [1];
			return_local[0] = 0;
			
			if (fail_on_no_socket != 0) {
				return_local[0] = -89;
				response = null;
			}
			
			

	// A missing socket overrides every earlier status, giving -88, which later maps to -12.
	if (session.server_handle.m_socket == null)
	{
		return_local[0] = -88;
		response = null;
	}

			if (return_local[0] == 0)
			{
				response = session.server_handle.m_socket.trpc_call ("JOBM_getNumPages", inbuffer, return_local, trpc_ver, 3, 22, session.server_handle.timeout, 0, trpc_call_counter, nbticket);
			}

			if (response != null) 
			{	
				response_length = response.length;
			}
			else 
			{
				// A null response with a non-negative status is treated as a failure (-1030, which
				// maps to -10). This stops the decoder from reading a null array.
				if (return_local[0] >= 0) 
				{
				return_local[0] = -1030;
				}
			}
			
			
	
		

		// Transport status codes are mapped onto this API's error codes. Any code not listed
		// becomes -100.
		if (return_local[0] < 0)
		{
			response_length = return_local[0];
			if (response_length == -2) 
			{
				return_int = -2;
			}
			else if (response_length == -4)
			{
				return_int = -99;
			}
			else if (response_length == -90)
			{
				return_int = -102;
			}
			else if (response_length == -1027)
			{
				return_int = -103;
			}
			else if (response_length == -1030) 
			{
				return_int = -10;
			}
			else if (response_length == -1035) 
			{
				return_int = -60;
			}
			else if (response_length == -89) 
			{
				return_int = -41;
			}
			else if (response_length == -88)
			{
				return_int = -12;
			}
			else if (response_length == -87)
			{
				return_int = -24;
			}
			else 
			{
				return_int = -100;
			}
		} // receive trpc call failed
	

		// Response layout: int32 return value, then per output a flag byte, followed by its value
		// only if the flag is nonzero.
		if (response_length >= 0)   
		{
			return_int = EFRPCUtility.bufferToint32 (response, response_index, trpc_ver, tmp_server_handle, encrypt);
			response_index = response_index + 4;
		
			if (num_pages != null) {
				if (response[response_index++] == (char) 0) 
				{
				}
				else 
				{
			
					num_pages[0] = EFRPCUtility.bufferToint32(response, response_index, trpc_ver, tmp_server_handle, encrypt);

					response_index = response_index + 4;
				}
			} // first argument was not NULL
			else 
			{
			
				// skip the value the caller did not ask for
				if (response[response_index++] != (char) 0) 
				{
					response_index = response_index + 4;
				}
			}


			// Leftover or missing response bytes turn an otherwise good result into -3.
			if (response_index != response_length) 
			{
				System.err.println("JOBM_getNumPages: ERROR: output_index " + response_index + " != output_length " + response_length);
				return_int = -3;
			}		
		}
	}
	
 return return_int;
 }

/**
 * Worker thread for one getNumPages call. It runs the direct protocol call, or the bridge when
 * trpc_use_backwards is nonzero, then reports the result to the ticket.
 */
public static class trpc_nonblocking_JOBM_getNumPages extends Thread {
	HarmonySessionHandle session;
	byte[]  job_id;
	int[] num_pages;

	HarmonyNBTicket nbticket;
	int trpc_use_backwards;

	private HarmonyJOBM local_master;
	

	public trpc_nonblocking_JOBM_getNumPages (HarmonyJOBM master, HarmonySessionHandle Session_in, byte[]  Job_id_in, 
	int[] Num_pages_in, HarmonyNBTicket Nbticket_in, int Trpc_use_backwards_in) {
		super ("trpc_nonblocking_JOBM_getNumPages_thread");
		local_master = master;
		session = Session_in;
		job_id = Job_id_in;
		num_pages = Num_pages_in;

		nbticket = Nbticket_in;
		trpc_use_backwards = Trpc_use_backwards_in;
	}

	public void free () {
	    session = null;
			job_id = null;
		
		nbticket = null;
	}

	public void run () {
		int return_value = 0;
		// The ticket is handed to the blocking call as well, and finished is called only after
		// that call returns.
		if (trpc_use_backwards == 0) {
		return_value = local_master.trpc_blocking_JOBM_getNumPages(session, job_id, num_pages, nbticket);
		}
		else 
		{
			BridgeJOBM Obr_class = new BridgeJOBM();
		    return_value =  Obr_class.getNumPages(session, job_id, num_pages, nbticket);
		}
		if (nbticket != null)  {
			nbticket.finished (return_value);
		}
		// References are dropped after the ticket is signalled. num_pages is kept, since the
		// caller reads the result from it.
		free ();
	}
}

	
 /**
  * With no ticket the call blocks and returns its result code. With a ticket it queues the work
  * and returns 0 at once; the real result arrives through the ticket.
  */
 public int getNumPages (
 HarmonySessionHandle session, byte [] job_id, 
 int [] num_pages, HarmonyNBTicket nbticket) 
 {
 	int return_int = 0;
 	int trpc_use_backwards = 0;
 	boolean safeharbor = false;

// Sessions whose server handle is marked backwards go through BridgeJOBM instead of the direct
// protocol.
if (session.server_handle != null && session.server_handle.backwards == true) {
trpc_use_backwards = 1;
}
if (safeharbor == false)  // skip this phase (safeharbor = true)
{
	if (nbticket == null) 
	{
		// send function - blocking;
			if (trpc_use_backwards != 0)  
		{
			BridgeJOBM Obr_class = new BridgeJOBM();
		    return_int = Obr_class.getNumPages(session, job_id, num_pages, nbticket);
		}
		else
		{
			// Blocking direct path: a private ticket and a dedicated thread are used, and this
			// method waits on the ticket. The result is then read back through check_progress.
			nbticket = new HarmonyNBTicket();
			trpc_nonblocking_JOBM_getNumPages local_trpc = new trpc_nonblocking_JOBM_getNumPages (this, session,  job_id, 
 num_pages, nbticket, trpc_use_backwards);
			local_trpc.start();
			nbticket.block ();
			nbticket.cancel ();
			HarmonyServerHandle ha_tmp = null;
			double[] ticket_progress = new double [1];
			int[] current_byte = new int [1];
			int[] return_value = new int [1];
			nbticket.check_progress (ticket_progress, current_byte, return_value);
			nbticket = null;
			return_int = return_value[0];
		}
	}
	else 
	{
		return_int = 0;
		// send function - non-blocking;
		if (true) 
		{
			// The caller's ticket is bound to the server handle before the work is queued on it.
			nbticket.server_handle = session.server_handle;
		trpc_nonblocking_JOBM_getNumPages local_trpc = new trpc_nonblocking_JOBM_getNumPages (this, session,  job_id, 
 num_pages, nbticket, trpc_use_backwards);
		session.server_handle.addFunction (local_trpc);
			HarmonyServerHandle ha_tmp = null;
		}
	}
}
 return return_int;
}




public int  trpc_blocking_JOBM_getPreviewFilename (HarmonySessionHandle session, byte[] job_id, int page_number, 
 int size, float scale, int user_height, int user_width, int format, byte[] remote_path, 
 HarmonyNBTicket nbticket) {

 int return_int = 0;

byte[] inbuffer = null;
int index = 0;

byte[] response = null;
int response_length = 0;
int response_index = 0;
int trpc_ver = 16;
int fail_on_no_socket = 0;

boolean zeroTerminator = true;

if (session.server_handle == null) return (-12);
	HarmonyServerHandle tmp_server_handle = session.server_handle;

	synchronized (tmp_server_handle.fish_state_mutex)
	{
		long trpc_call_counter = EFRPCUtility.getFishCounter(tmp_server_handle);
// version identification and encryption mode from server handle
		trpc_ver = session.server_handle.trpc_version;
		int encrypt = session.server_handle.encrypt;
		zeroTerminator = session.server_handle.zero_terminator;

		int final_len = 0;


		final_len += 4;
		final_len += 1;
		if (job_id == null) {
		}
		else 
		{

			final_len += (EFRPCUtility.bytestrlen (job_id) + 1);
		}

		// Fixed-width request fields: int32 secure handle, then int32 page_number and size; each
		// field adds 4 bytes.
		final_len += 4;
		final_len += 4;
		// Below protocol version 7 the scale is sent as a 64-byte text field; from version 7 on it
		// is a 4-byte encoded float. The index advance further down must use the same split, or
		// every later field shifts.
		if (trpc_ver >= 7) {
			final_len += 4;
		}
		else 
		{
			final_len += 64;
		}
		// Three int32 fields: user_height, user_width and format.
		final_len += 4;
		final_len += 4;
		final_len += 4;
		// One flag byte for remote_path, written first in the buffer.
		final_len += 1;
		inbuffer = new byte [final_len];

		if (remote_path == null)
		{
			inbuffer[index++] = (byte) 0;
		}
		else 
		{
			inbuffer[index++] = (byte) 0x10;
		}
				EFRPCUtility.int32ToBuffer (inbuffer, index, format, trpc_ver, tmp_server_handle, encrypt);
				index = index + 4;
				EFRPCUtility.int32ToBuffer (inbuffer, index, user_width, trpc_ver, tmp_server_handle, encrypt);
				index = index + 4;
				EFRPCUtility.int32ToBuffer (inbuffer, index, user_height, trpc_ver, tmp_server_handle, encrypt);
				index = index + 4;
				// The text form is written into the 64-byte slot. Any comma byte is then replaced
				// by a point, so a locale that uses a decimal comma still sends a dot-separated
				// number.
				if (trpc_ver < 7) {
					EFRPCUtility.float32ToBuffer (inbuffer, index, scale);
					// replace decimal commas with decimal points
					for (int i=0; i<64; i++) {
						if (inbuffer[index+i] == (byte) 44) {
							inbuffer[index+i] = (byte) 46;
						}
					}
				}
				else 
				{
						EFRPCUtility.trpc_encode_float32 (inbuffer, index, scale);				
				}
				// Advances past the scale field by the same width that final_len reserved for it.
				if (trpc_ver >= 7) {
		  		  index = index + 4;
				}
				else 
				{
					index = index + 64;
				}
				EFRPCUtility.int32ToBuffer (inbuffer, index, size, trpc_ver, tmp_server_handle, encrypt);
				index = index + 4;
				EFRPCUtility.int32ToBuffer (inbuffer, index, page_number, trpc_ver, tmp_server_handle, encrypt);
				index = index + 4;
		if (job_id == null) {
				inbuffer[index++] =  (byte) 0;
		}
		else 
		{
			inbuffer[index++] =  (byte) 0x10;

				int tmp_len = 0;
			tmp_len = EFRPCUtility.bytestrlen (job_id);
			System.arraycopy (job_id, 0, inbuffer, index, tmp_len);
			if (trpc_ver >= 10 && encrypt == 1)
			{
				inbuffer[index+tmp_len] = (byte) 0; // the terminating zero is encrypted as well
				
				for (int i=index; i<index+tmp_len+1; i++) 
				{
				 inbuffer[i] = EFRPCUtility.encryptByte (inbuffer[i], tmp_server_handle);
				}
				index = index + tmp_len + 1;
				}
				else 
				{
					index = index + tmp_len;
					inbuffer[index++] =  (byte) 0;
				}
			}
			EFRPCUtility.int32ToBuffer (inbuffer, index, session.secure_handle, trpc_ver, tmp_server_handle, encrypt);
			index = index + 4;
			if (index != final_len) {
				System.err.println("JOBM_getPreviewFilename: ERROR: input_index " + index + " != input_length " + final_len);
			}
			
			int[] return_local = new int [1];
			return_local[0] = 0;
			
			if (fail_on_no_socket != 0) {
				return_local[0] = -89;
				response = null;
			}
			
			

	if (session.server_handle.m_socket == null)
	{
		return_local[0] = -88;
		response = null;
	}

			if (return_local[0] == 0)
			{
				response = session.server_handle.m_socket.trpc_call ("JOBM_getPreviewFilename", inbuffer, return_local, trpc_ver, 3, 22, session.server_handle.timeout, 0, trpc_call_counter, nbticket);
			}

			if (response != null) 
			{	
				response_length = response.length;
			}
			else 
			{
				if (return_local[0] >= 0) 
				{
				return_local[0] = -1030;
				}
			}
			
			
	
		

		if (return_local[0] < 0)
		{
			response_length = return_local[0];
			if (response_length == -2) 
			{
				return_int = -2;
			}
			else if (response_length == -4)
			{
				return_int = -99;
			}
			else if (response_length == -90)
			{
				return_int = -102;
			}
			else if (response_length == -1027)
			{
				return_int = -103;
			}
			else if (response_length == -1030) 
			{
				return_int = -10;
			}
			else if (response_length == -1035) 
			{
				return_int = -60;
			}
			else if (response_length == -89) 
			{
				return_int = -41;
			}
			else if (response_length == -88)
			{
				return_int = -12;
			}
			else if (response_length == -87)
			{
				return_int = -24;
			}
			else 
			{
				return_int = -100;
			}
		} // receive trpc call failed
	

		if (response_length >= 0)   
		{
			return_int = EFRPCUtility.bufferToint32 (response, response_index, trpc_ver, tmp_server_handle, encrypt);
			response_index = response_index + 4;
		
			// A nonzero flag means a string follows. Its decoded bytes are copied into the
			// caller's remote_path, which must already be at least that long. The bytes consumed
			// are reported through remote_path_read_fh_s.
			if (response[response_index++] == (char) 0) 
			{
			}
			else 
			{
			
				int[] remote_path_read_fh_s = new int [1];
				byte[] remote_path_ = EFRPCUtility.bufferToString(response, response_index, zeroTerminator, trpc_ver, tmp_server_handle, remote_path_read_fh_s, encrypt);
				System.arraycopy (remote_path_,0,remote_path,0,remote_path_.length);
				response_index = response_index + remote_path_read_fh_s[0];
			}
			if (response_index != response_length) 
			{
				System.err.println("JOBM_getPreviewFilename: ERROR: output_index " + response_index + " != output_length " + response_length);
				return_int = -3;
			}		
		}
	}
	

return return_int;
 }



/**
 * Worker thread for one getPreviewFilename call. It keeps remote_path until the call finishes,
 * because the result string is copied into it.
 */
public static class trpc_nonblocking_JOBM_getPreviewFilename extends Thread {
	HarmonySessionHandle session;
	byte[]  job_id;
	int page_number;
	int size;
	float scale;
	int user_height;
	int user_width;
	int format;
	byte[]  remote_path;

	HarmonyNBTicket nbticket;
	int trpc_use_backwards;

	private HarmonyJOBM local_master;
	

	public trpc_nonblocking_JOBM_getPreviewFilename (HarmonyJOBM master, HarmonySessionHandle Session_in, byte[]  Job_id_in, int Page_number_in, 
	int Size_in, float Scale_in, int User_height_in, int User_width_in, int Format_in, byte[] Remote_path_in, 
	HarmonyNBTicket Nbticket_in, int Trpc_use_backwards_in) {
		super ("trpc_nonblocking_JOBM_getPreviewFilename_thread");
		local_master = master;
		session = Session_in;
		job_id = Job_id_in;
		page_number = Page_number_in;
		size = Size_in;
		scale = Scale_in;
		user_height = User_height_in;
		user_width = User_width_in;
		format = Format_in;
		remote_path = Remote_path_in;

		nbticket = Nbticket_in;
		trpc_use_backwards = Trpc_use_backwards_in;
	}

	public void free () {
	    session = null;
			job_id = null;
		
			remote_path = null;
		
		nbticket = null;
	}

	public void run () {
		int return_value = 0;
		if (trpc_use_backwards == 0) {
		return_value = local_master.trpc_blocking_JOBM_getPreviewFilename(session, job_id, page_number, size, scale, user_height, user_width, format, 
 remote_path, nbticket);
		}
		else 
		{
			BridgeJOBM Obr_class = new BridgeJOBM();
		    return_value =  Obr_class.getPreviewFilename(session, job_id, page_number, size, scale, user_height, user_width, format, 
 remote_path, nbticket);
		}
		if (nbticket != null)  {
			nbticket.finished (return_value);
		}
		free ();
	}
}
	
 /**
  * Same blocking and non-blocking split as getNumPages. remote_path receives the server's path
  * when the response carries one.
  */
 public int getPreviewFilename (
 HarmonySessionHandle session, byte [] job_id, 
 int page_number, int size, float scale, int user_height, int user_width, int format, byte [] remote_path, 
 HarmonyNBTicket nbticket) 
 {
 	int return_int = 0;
 	int trpc_use_backwards = 0;
 	boolean safeharbor = false;

if (session.server_handle != null && session.server_handle.backwards == true) {
trpc_use_backwards = 1;
}
if (safeharbor == false)  // skip this phase (safeharbor = true)
{
	if (nbticket == null) 
	{
		// send function - blocking;
			if (trpc_use_backwards != 0)  
		{
			BridgeJOBM Obr_class = new BridgeJOBM();
		    return_int = Obr_class.getPreviewFilename(session, job_id, page_number, size, scale, user_height, user_width, format, 
 remote_path, nbticket);
		}
		else
		{
			nbticket = new HarmonyNBTicket();
			trpc_nonblocking_JOBM_getPreviewFilename local_trpc = new trpc_nonblocking_JOBM_getPreviewFilename (this, session,  job_id, page_number, size, scale, 
 user_height, user_width, format, remote_path, nbticket, trpc_use_backwards);
			local_trpc.start();
			nbticket.block ();
			nbticket.cancel ();
			HarmonyServerHandle ha_tmp = null;
			double[] ticket_progress = new double [1];
			int[] current_byte = new int [1];
			int[] return_value = new int [1];
			nbticket.check_progress (ticket_progress, current_byte, return_value);
			nbticket = null;
			return_int = return_value[0];
		}
	}
	else 
	{
		return_int = 0;
		// send function - non-blocking;
		if (true) 
		{
			nbticket.server_handle = session.server_handle;
		trpc_nonblocking_JOBM_getPreviewFilename local_trpc = new trpc_nonblocking_JOBM_getPreviewFilename (this, session,  job_id, page_number, size, 
 scale, user_height, user_width, format, remote_path, nbticket, trpc_use_backwards);
		session.server_handle.addFunction (local_trpc);
			HarmonyServerHandle ha_tmp = null;
		}
	}
}
 return return_int;
}

	public int trpc_blocking_JOBM_getSourceFilename(
		HarmonySessionHandle handle,
		byte[] job_id,
		int subfile_index,
		byte[] remote_path,
		HarmonyNBTicket ticket)
	{

		int return_code = 0;
		int input_index = 0;

		int output_length = 0;
		int output_index = 0;
		int action = 0;
		boolean cancelled = false;


		byte[] input = null;
		byte[] output = null;

		// With no server handle there is no socket, so -12 is returned, the same code the mapping
		// below gives for a missing socket.
		HarmonyServerHandle server_handle = handle.server_handle;
		if (server_handle == null)
		{
			return -12;
		}

		// The fish counter is read and the call made under the mutex, so calls on one server
		// handle go out one at a time in counter order.
		synchronized (server_handle.fish_state_mutex)
		{
			long rpc_fish = EFRPCUtility.getFishCounter(server_handle);

			int trpc_version = handle.server_handle.trpc_version;
			int encrypt_flag = handle.server_handle.encrypt;
			boolean adjustForNullTermination = handle.server_handle.zero_terminator;

			//*input buffer calculation begin*
			int input_length = 0;

			// The size sum must match the write order below exactly: 4 bytes per int32, one marker
			// byte per string, and string bytes plus a zero when the string is present. Example:
			// job_id "AB" gives 4 + 1 + 3 + 4 + 1 = 13 bytes.
			input_length += 4; // EFT_SFSS subfile_index:
			input_length++; // EFT_RSTR job_id:
			if (job_id != null)
			{
				// string bytes plus terminating zero
				input_length += EFRPCUtility.bytestrlen(job_id)+1;
			}

			input_length += 4; // secure_handle
			// The last byte is the output-wanted marker for remote_path, but it is written first
			// in the buffer, before subfile_index.
			input_length ++; //EFT_WANT_OUTPUT of remote_path

			if (input_length > 0)
			{
				input = new byte[input_length];
			}
			//*input buffer calculation end*


			if (remote_path == null)
			{
				input[input_index++] = 0;
			} else
			{
				input[input_index++] = 16;
			}
			// subfile_index
			EFRPCUtility.int32ToBuffer(input, input_index, subfile_index, trpc_version, server_handle, encrypt_flag);
			input_index += 4;


			if (job_id == null)
			{
				input[input_index++] = 0;
			} else		{
				input[input_index++] = 16;
				int string_length2 = EFRPCUtility.bytestrlen(job_id);
				System.arraycopy(job_id, 0, input, input_index, string_length2);

				// Strings are sent plain with a trailing zero when the version is below 10 or
				// encrypt_flag is anything but 1; only that combination encrypts byte by byte
				// here.
				if ((trpc_version < 10) || encrypt_flag != 1)
				{
					input_index += string_length2;
					input[input_index++] = 0;
				} else
				{
					// In encrypted mode from trpc version 10, the terminating zero is written
					// before encryption so the zero byte is encrypted along with the string bytes;
					// the length advance is the same as in the plain branch.
					input[input_index+string_length2] = 0;
					// encrypt job_id together with its terminating zero
					for (int k = input_index; k < input_index+string_length2+1; k++)
					{
						input[k] = EFRPCUtility.encryptByte(input[k], server_handle);
					}
					input_index += string_length2+1;  //add one for the 0
				}

			}

			EFRPCUtility.int32ToBuffer(input, input_index, handle.secure_handle, trpc_version, server_handle, encrypt_flag);
			input_index += 4;
			// A size mismatch is only logged; the request is still sent.
			if (input_index != input_length)
			{
				System.err.println("JOBM_getSourceFilename: ERROR: input_index "+input_index+" != input_length "+input_length);
			}
			int[] funcError = { 0 };
			if (cancelled)
			{
				funcError[0] = -89;
				output = null;
			}
			if (handle.server_handle.m_socket == null)
			{
				funcError[0] = -88;
				output = null;
			}

			if (funcError[0] == 0)
			{
				output = handle.server_handle.m_socket.trpc_call(
					"JOBM_getSourceFilename",
					input,
					funcError,
					trpc_version,
					3,
					22,
					handle.server_handle.timeout,
					action,
					rpc_fish,
					ticket);
			}
			// A null output with no negative error is turned into -1030, so a missing reply is
			// always reported, as -10, instead of being parsed.
			if (output != null)
				output_length = output.length;
			else if (funcError[0] >= 0)
				funcError[0] = -1030;

			if (funcError[0] < 0)
			{
				// Setting output_length to the negative error code skips the reply parsing below,
				// which runs only for output_length >= 0.
				output_length = funcError[0];
				// Maps transport error codes to the return codes of this API; any code not listed
				// becomes -100.
				switch(funcError[0])
				{
				case -2:
				{
					return_code = -2;
				}
				break;

				case -4:
				{
					return_code = -99;
				}
				break;

				case -90:
				{
					return_code = -102;
				}
				break;

				case -1027:
				{
					return_code = -103;
				}
				break;

				case -1030:
				{
					return_code = -10;
				}
				break;

				case -1035:
				{
					return_code = -60;
				}
				break;

				case -89:
				{
					return_code = -41;
				}
				break;

				case -88:
				{
					return_code = -12;
				}
				break;

				case -87:
				{
					return_code = -24;
				}
				break;

				default:
				{
					return_code = -100;
				}
				break;
				}
			}

			if (output_length >= 0)
			{
				// return code of the call
				return_code = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle, encrypt_flag);
				output_index += 4;
				// The empty statement after this if is intended: a zero marker byte means no
				// remote_path string follows, and the else branch reads the string only when the
				// marker is nonzero.
				if (output[output_index++] == 0);	//optional
				//no remote_path returned
				else
				{
					int[] str_consumed = { 0 };
					byte[] tempArray = EFRPCUtility.bufferToString(output, output_index, adjustForNullTermination, trpc_version, server_handle, str_consumed, encrypt_flag);
					// The decoded string is copied into the caller's remote_path, so that array
					// must be at least tempArray.length bytes long or the copy throws.
					System.arraycopy(tempArray, 0, remote_path, 0, tempArray.length);
					output_index += str_consumed[0];
				}

				// A reply longer or shorter than what was parsed overrides the server's return
				// code with -3.
				if (output_index != output_length)
				{
					System.err.println("JOBM_getSourceFilename: ERROR: output_index "+output_index+" != output_length "+output_length);
					return_code = -3;
				}
			}		
		}

		return return_code;

	}

	/**
	 * Worker thread that runs one getSourceFilename call and reports the result through the
	 * ticket's finished().
	 */
	public class trpc_nonblocking_JOBM_getSourceFilename extends Thread {
		HarmonySessionHandle session;
		byte[] job_id;
		int subfile_index;
		byte[] remote_path;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
				
		public trpc_nonblocking_JOBM_getSourceFilename(
		HarmonySessionHandle session_, 
		byte[] job_id_, 
		int subfile_index_, 
		byte[] remote_path_, 
		HarmonyNBTicket nbticket_,
		int trpc_use_backwards_)
		{
			super("trpc_nonblocking_JOBM_getSourceFilename_thread");
			session = session_;
			job_id = job_id_;
			subfile_index = subfile_index_;
			remote_path = remote_path_;
			nbticket = nbticket_;
			trpc_use_backwards = trpc_use_backwards_;
		}

		// releases the references held by this thread
		public void free()
		{
			session = null;
			job_id = null;
			remote_path = null;
			nbticket = null;
		}


		public void run()
		{

			int retval = 0;
			
			if (trpc_use_backwards ==0)
			{
				retval = trpc_blocking_JOBM_getSourceFilename(session, job_id, subfile_index, remote_path, nbticket);
			}
			else
			{
				BridgeJOBM bridge = new BridgeJOBM();
				retval = bridge.getSourceFilename(session, job_id, subfile_index, remote_path, nbticket);
			}

			if (nbticket != null)
			{
				nbticket.finished(retval);
			}

			// References are dropped after finished() so the ticket holder does not keep this
			// thread's arguments alive.
			free();
		}
	}



	/**
	 * With no ticket the call blocks and returns the status read from a temporary ticket; with a
	 * ticket it queues a worker on the server handle and returns 0 at once, and the result arrives
	 * through the ticket.
	 */
	public int getSourceFilename(
		HarmonySessionHandle session,
		byte[] job_id,
		int subfile_index,
		byte[] remote_path,
		HarmonyNBTicket nbticket)
	{
		// check whether the session goes through the backwards bridge
		int retval = 0;
		boolean trpc_use_backwards = false;
		boolean trpc_forwarded = false; // whether we've already forwarded through trpc elsewhere
		// A null server_handle is treated as not backwards here; session itself must be non-null.
		if (session.server_handle!=null && session.server_handle.backwards == true)
		{
			trpc_use_backwards = true;
		}

		if (trpc_forwarded == false)
		{

			if (nbticket == null)
			{
				// In the blocking case the bridge is called directly on the caller's thread with
				// no worker.
				if (trpc_use_backwards)
				{
					BridgeJOBM bridge = new BridgeJOBM();
					retval = bridge.getSourceFilename(session, job_id, subfile_index, remote_path, nbticket);
					return retval;
				}

				HarmonyNBTicket temp_ticket = new HarmonyNBTicket();
				trpc_nonblocking_JOBM_getSourceFilename nbthread = null;


				nbthread = new trpc_nonblocking_JOBM_getSourceFilename(
					session,
					job_id,
					subfile_index,
					remote_path,
					temp_ticket,
					(trpc_use_backwards ?1:0));
				nbthread.start();


				// wait for the worker thread to finish
				temp_ticket.block();
				temp_ticket.cancel();
				nbthread = null;

				double[] percent_complete =  { 0.0 };
				int[] server_state =  { 0 };
				int[] server_status =  { 0 };
				temp_ticket.check_progress(percent_complete, server_state, server_status);
				temp_ticket = null;		// release reference to free if nobody else

				return server_status[0];

			}
			else
			{
				retval = 0;
				// The ticket is tied to the server handle before queuing; this path dereferences
				// session.server_handle and fails if it is null.
				nbticket.server_handle = session.server_handle;

				trpc_nonblocking_JOBM_getSourceFilename nbthread = new trpc_nonblocking_JOBM_getSourceFilename(
					session,
					job_id,
					subfile_index,
					remote_path,
					nbticket,
					(trpc_use_backwards ?1:0));
				// The worker is handed to the server handle rather than started here, so when it
				// runs depends on addFunction.
				session.server_handle.addFunction(nbthread);
				nbthread = null;
			}

		}

		return retval;

	}	




	/**
	 * Same request layout as getSourceFilename, but the page numbers are written last first, then
	 * job_id and secure_handle; the reply is only a 4-byte return code.
	 */
	public int trpc_blocking_JOBM_deletePageRange(
		HarmonySessionHandle handle,
		byte[] job_id,
		int first_page_number,
		int last_page_number,
		HarmonyNBTicket ticket)
	{

		int return_code = 0;
		int input_index = 0;

		int output_length = 0;
		int output_index = 0;
		int action = 0;
		boolean cancelled = false;


		byte[] input = null;
		byte[] output = null;

		HarmonyServerHandle server_handle = handle.server_handle;
		if (server_handle == null)
		{
			return -12;
		}

		synchronized (server_handle.fish_state_mutex)
		{
			long rpc_fish = EFRPCUtility.getFishCounter(server_handle);

			int trpc_version = handle.server_handle.trpc_version;
			int encrypt_flag = handle.server_handle.encrypt;
			boolean adjustForNullTermination = handle.server_handle.zero_terminator;

			//*input buffer calculation begin*
			int input_length = 0;

			// Order must match the writes below: last_page_number, first_page_number, job_id,
			// secure_handle.
			input_length += 4; // EFT_SFSS last_page_number:
			input_length += 4; // EFT_SFSS first_page_number:
			input_length++; // EFT_RSTR job_id:
			if (job_id != null)
			{
				// string bytes plus terminating zero
				input_length += EFRPCUtility.bytestrlen(job_id)+1;
			}
			input_length += 4; // secure_handle


			if (input_length > 0)
			{
				input = new byte[input_length];
			}
			//*input buffer calculation end*


			// last_page_number
			EFRPCUtility.int32ToBuffer(input, input_index, last_page_number, trpc_version, server_handle, encrypt_flag);
			input_index += 4;

			// first_page_number
			EFRPCUtility.int32ToBuffer(input, input_index, first_page_number, trpc_version, server_handle, encrypt_flag);
			input_index += 4;


			if (job_id == null)
			{
				input[input_index++] = 0;
			} else		{
				input[input_index++] = 16;
				int string_length2 = EFRPCUtility.bytestrlen(job_id);
				System.arraycopy(job_id, 0, input, input_index, string_length2);

				if ((trpc_version < 10) || encrypt_flag != 1)
				{
					input_index += string_length2;
					input[input_index++] = 0;
				} else
				{
					input[input_index+string_length2] = 0;
					// encrypt job_id together with its terminating zero
					for (int k = input_index; k < input_index+string_length2+1; k++)
					{
						input[k] = EFRPCUtility.encryptByte(input[k], server_handle);
					}
					input_index += string_length2+1;  //add one for the 0
				}

			}

			EFRPCUtility.int32ToBuffer(input, input_index, handle.secure_handle, trpc_version, server_handle, encrypt_flag);
			input_index += 4;
			if (input_index != input_length)
			{
				System.err.println("JOBM_deletePageRange: ERROR: input_index "+input_index+" != input_length "+input_length);
			}
			int[] funcError = { 0 };
			if (cancelled)
			{
				funcError[0] = -89;
				output = null;
			}
			if (handle.server_handle.m_socket == null)
			{
				funcError[0] = -88;
				output = null;
			}

			if (funcError[0] == 0)
			{
				output = handle.server_handle.m_socket.trpc_call(
					"JOBM_deletePageRange",
					input,
					funcError,
					trpc_version,
					3,
					22,
					handle.server_handle.timeout,
					action,
					rpc_fish,
					ticket);
			}
			if (output != null)
				output_length = output.length;
			else if (funcError[0] >= 0)
				funcError[0] = -1030;

			if (funcError[0] < 0)
			{
				output_length = funcError[0];
				switch(funcError[0])
				{
				case -2:
				{
					return_code = -2;
				}
				break;

				case -4:
				{
					return_code = -99;
				}
				break;

				case -90:
				{
					return_code = -102;
				}
				break;

				case -1027:
				{
					return_code = -103;
				}
				break;

				case -1030:
				{
					return_code = -10;
				}
				break;

				case -1035:
				{
					return_code = -60;
				}
				break;

				case -89:
				{
					return_code = -41;
				}
				break;

				case -88:
				{
					return_code = -12;
				}
				break;

				case -87:
				{
					return_code = -24;
				}
				break;

				default:
				{
					return_code = -100;
				}
				break;
				}
			}

			if (output_length >= 0)
			{
				// return code of the call
				return_code = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle, encrypt_flag);
				output_index += 4;
				// Any reply other than exactly 4 bytes gives -3.
				if (output_index != output_length)
				{
					System.err.println("JOBM_deletePageRange: ERROR: output_index "+output_index+" != output_length "+output_length);
					return_code = -3;
				}
			}		
		}

		return return_code;

	}

	public class trpc_nonblocking_JOBM_deletePageRange extends Thread {
		HarmonySessionHandle session;
		byte[] job_id;
		int first_page_number;
		int last_page_number;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
				
		public trpc_nonblocking_JOBM_deletePageRange(
		HarmonySessionHandle session_, 
		byte[] job_id_, 
		int first_page_number_, 
		int last_page_number_, 
		HarmonyNBTicket nbticket_,
		int trpc_use_backwards_)
		{
			super("trpc_nonblocking_JOBM_deletePageRange_thread");
			session = session_;
			job_id = job_id_;
			first_page_number = first_page_number_;
			last_page_number = last_page_number_;
			nbticket = nbticket_;
			trpc_use_backwards = trpc_use_backwards_;
		}

		// releases the references held by this thread
		public void free()
		{
			session = null;
			job_id = null;
			nbticket = null;
		}


		public void run()
		{

			int retval = 0;
			
			if (trpc_use_backwards ==0)
			{
				retval = trpc_blocking_JOBM_deletePageRange(session, job_id, first_page_number, last_page_number, nbticket);
			}
			else
			{
				BridgeJOBM bridge = new BridgeJOBM();
				retval = bridge.deletePageRange(session, job_id, first_page_number, last_page_number, nbticket);
			}

			if (nbticket != null)
			{
				nbticket.finished(retval);
			}

			free();
		}
	}



	/**
	 * Same dispatch as getSourceFilename: blocking through a temporary ticket, or queued on the
	 * server handle when a ticket is given.
	 */
	public int deletePageRange(
		HarmonySessionHandle session,
		byte[] job_id,
		int first_page_number,
		int last_page_number,
		HarmonyNBTicket nbticket)
	{
		// check whether the session goes through the backwards bridge
		int retval = 0;
		boolean trpc_use_backwards = false;
		boolean trpc_forwarded = false; // whether we've already forwarded through trpc elsewhere
		if (session.server_handle!=null && session.server_handle.backwards == true)
		{
			trpc_use_backwards = true;
		}

		if (trpc_forwarded == false)
		{

			if (nbticket == null)
			{
				if (trpc_use_backwards)
				{
					BridgeJOBM bridge = new BridgeJOBM();
					retval = bridge.deletePageRange(session, job_id, first_page_number, last_page_number, nbticket);
					return retval;
				}

				HarmonyNBTicket temp_ticket = new HarmonyNBTicket();
				trpc_nonblocking_JOBM_deletePageRange nbthread = null;


				nbthread = new trpc_nonblocking_JOBM_deletePageRange(
					session,
					job_id,
					first_page_number,
					last_page_number,
					temp_ticket,
					(trpc_use_backwards ?1:0));
				nbthread.start();


				// wait for the worker thread to finish
				temp_ticket.block();
				temp_ticket.cancel();
				nbthread = null;

				double[] percent_complete =  { 0.0 };
				int[] server_state =  { 0 };
				int[] server_status =  { 0 };
				temp_ticket.check_progress(percent_complete, server_state, server_status);
				temp_ticket = null;		// release reference to free if nobody else

				return server_status[0];

			}
			else
			{
				retval = 0;
				nbticket.server_handle = session.server_handle;

				trpc_nonblocking_JOBM_deletePageRange nbthread = new trpc_nonblocking_JOBM_deletePageRange(
					session,
					job_id,
					first_page_number,
					last_page_number,
					nbticket,
					(trpc_use_backwards ?1:0));
				session.server_handle.addFunction(nbthread);
				nbthread = null;
			}

		}

		return retval;

	}	




	/**
	 * Request order is insert_index, source_path, last_page_number, first_page_number, job_id,
	 * secure_handle; both strings use a marker byte of 0 for null and 16 for present.
	 */
	public int trpc_blocking_JOBM_insertPageRange(
		HarmonySessionHandle handle,
		byte[] job_id,
		int first_page_number,
		int last_page_number,
		byte[] source_path,
		int insert_index,
		HarmonyNBTicket ticket)
	{

		int return_code = 0;
		int input_index = 0;

		int output_length = 0;
		int output_index = 0;
		int action = 0;
		boolean cancelled = false;


		byte[] input = null;
		byte[] output = null;

		HarmonyServerHandle server_handle = handle.server_handle;
		if (server_handle == null)
		{
			return -12;
		}

		synchronized (server_handle.fish_state_mutex)
		{
			long rpc_fish = EFRPCUtility.getFishCounter(server_handle);

			int trpc_version = handle.server_handle.trpc_version;
			int encrypt_flag = handle.server_handle.encrypt;
			boolean adjustForNullTermination = handle.server_handle.zero_terminator;

			//*input buffer calculation begin*
			int input_length = 0;

			// Example: source_path "X" and job_id "AB" give 4 + (1 + 2) + 4 + 4 + (1 + 3) + 4 = 23
			// bytes.
			input_length += 4; // EFT_SFSS insert_index:
			input_length++; // EFT_RSTR source_path:
			if (source_path != null)
			{
				// string bytes plus terminating zero
				input_length += EFRPCUtility.bytestrlen(source_path)+1;
			}

			input_length += 4; // EFT_SFSS last_page_number:
			input_length += 4; // EFT_SFSS first_page_number:
			input_length++; // EFT_RSTR job_id:
			if (job_id != null)
			{
				// string bytes plus terminating zero
				input_length += EFRPCUtility.bytestrlen(job_id)+1;
			}
			input_length += 4; // secure_handle


			if (input_length > 0)
			{
				input = new byte[input_length];
			}
			//*input buffer calculation end*


			// insert_index
			EFRPCUtility.int32ToBuffer(input, input_index, insert_index, trpc_version, server_handle, encrypt_flag);
			input_index += 4;


			if (source_path == null)
			{
				input[input_index++] = 0;
			} else		{
				input[input_index++] = 16;
				int string_length2 = EFRPCUtility.bytestrlen(source_path);
				System.arraycopy(source_path, 0, input, input_index, string_length2);

				if ((trpc_version < 10) || encrypt_flag != 1)
				{
					input_index += string_length2;
					input[input_index++] = 0;
				} else
				{
					input[input_index+string_length2] = 0;
					// encrypt source_path together with its terminating zero
					for (int k = input_index; k < input_index+string_length2+1; k++)
					{
						input[k] = EFRPCUtility.encryptByte(input[k], server_handle);
					}
					input_index += string_length2+1;  //add one for the 0
				}

			}

			// last_page_number
			EFRPCUtility.int32ToBuffer(input, input_index, last_page_number, trpc_version, server_handle, encrypt_flag);
			input_index += 4;

			// first_page_number
			EFRPCUtility.int32ToBuffer(input, input_index, first_page_number, trpc_version, server_handle, encrypt_flag);
			input_index += 4;


			if (job_id == null)
			{
				input[input_index++] = 0;
			} else		{
				input[input_index++] = 16;
				int string_length2 = EFRPCUtility.bytestrlen(job_id);
				System.arraycopy(job_id, 0, input, input_index, string_length2);

				if ((trpc_version < 10) || encrypt_flag != 1)
				{
					input_index += string_length2;
					input[input_index++] = 0;
				} else
				{
					input[input_index+string_length2] = 0;
					// encrypt job_id together with its terminating zero
					for (int k = input_index; k < input_index+string_length2+1; k++)
					{
						input[k] = EFRPCUtility.encryptByte(input[k], server_handle);
					}
					input_index += string_length2+1;  //add one for the 0
				}

			}

			EFRPCUtility.int32ToBuffer(input, input_index, handle.secure_handle, trpc_version, server_handle, encrypt_flag);
			input_index += 4;
			if (input_index != input_length)
			{
				System.err.println("JOBM_insertPageRange: ERROR: input_index "+input_index+" != input_length "+input_length);
			}
			int[] funcError = { 0 };
			if (cancelled)
			{
				funcError[0] = -89;
				output = null;
			}
			if (handle.server_handle.m_socket == null)
			{
				funcError[0] = -88;
				output = null;
			}

			if (funcError[0] == 0)
			{
				output = handle.server_handle.m_socket.trpc_call(
					"JOBM_insertPageRange",
					input,
					funcError,
					trpc_version,
					3,
					22,
					handle.server_handle.timeout,
					action,
					rpc_fish,
					ticket);
			}
			if (output != null)
				output_length = output.length;
			else if (funcError[0] >= 0)
				funcError[0] = -1030;

			if (funcError[0] < 0)
			{
				output_length = funcError[0];
				switch(funcError[0])
				{
				case -2:
				{
					return_code = -2;
				}
				break;

				case -4:
				{
					return_code = -99;
				}
				break;

				case -90:
				{
					return_code = -102;
				}
				break;

				case -1027:
				{
					return_code = -103;
				}
				break;

				case -1030:
				{
					return_code = -10;
				}
				break;

				case -1035:
				{
					return_code = -60;
				}
				break;

				case -89:
				{
					return_code = -41;
				}
				break;

				case -88:
				{
					return_code = -12;
				}
				break;

				case -87:
				{
					return_code = -24;
				}
				break;

				default:
				{
					return_code = -100;
				}
				break;
				}
			}

			if (output_length >= 0)
			{
				// return code of the call
				return_code = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle, encrypt_flag);
				output_index += 4;
				// The reply must be exactly the 4-byte return code; anything else gives -3.
				if (output_index != output_length)
				{
					System.err.println("JOBM_insertPageRange: ERROR: output_index "+output_index+" != output_length "+output_length);
					return_code = -3;
				}
			}		
		}

		return return_code;

	}

  // all jobm calls come in both synchronous and asynchronous versions.
  // synchronous versions cause current thread to block, asynchronous versions
  // return immediately and return results to the nbticket.finished method.
  // there are 2 levels of calls, one goes to trpc, the other goes to backwards.

  /**  Inserts a range of pages from the source job into the destination job
    at the given entry page. Blocks when nbticket is null, otherwise the
    result is reported to nbticket.
  */
  public int insertPageRange(HarmonySessionHandle session, byte[] source_job_id, int first_page_number, int last_page_number,
        byte[] destination_job_id, int entry_page_number, HarmonyNBTicket nbticket) {
    int result = 0;

    // use session to determine if message is backwards compatible.

    boolean trpc_use_backwards = false;

    int input_error = 0;

    // Routing depends only on the server handle's backwards flag. With a null handle the call
    // takes the trpc path, which then fails with -12.
    if ( session.server_handle != null && session.server_handle.backwards ) trpc_use_backwards = true;

    if ( input_error==0 ) {
      // With no ticket the call is synchronous. Backwards servers use the bridge directly, while
      // the others run the nonblocking thread with a private ticket and wait on it.
      if ( nbticket==null ) {
        if ( trpc_use_backwards ) {
          BridgeJOBM newbridge = new BridgeJOBM();
          result = newbridge.insertPageRange( session, source_job_id, first_page_number, last_page_number, destination_job_id, entry_page_number, nbticket );
        } else {
          // create a local ticket and use a separate thread to run the non-blocking version.
          HarmonyNBTicket local_ticket = new HarmonyNBTicket();
          trpc_nonblocking_JOBM_insertPageRange current_thread = new trpc_nonblocking_JOBM_insertPageRange( this, session, source_job_id, first_page_number, last_page_number, destination_job_id, entry_page_number, local_ticket, trpc_use_backwards ? 1 : 0 );
          current_thread.start();
          // block() waits for the worker's finished() call. The result is then read from the
          // ticket's progress, and cancel() comes first to release the ticket.
          local_ticket.block();
          local_ticket.cancel();
          current_thread = null;
          double[] percent_complete = new double[1];
          int[] progress_status = new int[1];
          int[] progress_result = new int[1];
          local_ticket.check_progress( percent_complete, progress_status, progress_result );
          local_ticket = null;
          result = progress_result[0];
        }
      } else {
        // store the server handle on the ticket
        nbticket.server_handle = session.server_handle;
        // hand a new nonblocking thread to the server handle
        trpc_nonblocking_JOBM_insertPageRange current_thread = new trpc_nonblocking_JOBM_insertPageRange( this, session, source_job_id, first_page_number, last_page_number, destination_job_id, entry_page_number, nbticket, trpc_use_backwards ? 1 : 0 );
        // The worker is queued on the server handle rather than started here, so the call returns
        // 0 at once and the real result arrives through nbticket.finished().
        session.server_handle.addFunction( current_thread );
        current_thread = null;
      }
    }

    return result;
  }

  public int trpc_blocking_JOBM_moveJobs(HarmonySessionHandle session, byte[][] job_list, int num_of_jobs, int which_queue, int queue_move_action, HarmonyNBTicket nbticket) {
    final String trpc_function_name = "JOBM_moveJobs";

    int input_length = 0;
    int input_index = 0;

    int output_length_returned = 0;
    int output_index = 0;

    byte[] input_serialized_result = null;
    byte[] output_serialized_result = null;

    int trpc_result_int = 0;

    // disable low-level network message-path for debug: set true to disable
    boolean trpc_disable = false;

    HarmonyServerHandle server_handle = session.server_handle;
    
    // Without a server handle the call fails before anything is built and returns -12. That is the
    // same code produced below when the socket is missing.
    if (server_handle==null) {
      trpc_result_int = -12;
      return trpc_result_int;
    }

    // The fish counter and the whole request/response exchange are held under fish_state_mutex.
    // This keeps concurrent calls on the same server handle from interleaving their counter values
    // and messages.
    synchronized( server_handle.fish_state_mutex ) {
      long fish_value = EFRPCUtility.getFishCounter( server_handle );

    int trpc_version = session.server_handle.trpc_version;
    int encryption_value = session.server_handle.encrypt;
    boolean zero_termination = session.server_handle.zero_terminator;

    // COMPUTE MESSAGE LENGTHS (input only)

    // queue_move_action
    input_length += 4;

    // array marker, or NULL array terminator
    input_length += 1;

    // array job_list
    if ( job_list != null ) {
      // The loop must count exactly what the write loop below emits for each entry: one marker
      // byte when trpc_version >= 2, plus string bytes and one terminator for a non-null entry.
      // For example, with version 2 and entries "ab" and null, that is 1+2+1 plus 1, so 5 bytes.
      int array_dimension_bytes = 0;
      // Only the first num_of_jobs entries are read, so job_list must hold at least that many
      // entries or the loop throws ArrayIndexOutOfBoundsException.
      for( int index_job_list = 0; index_job_list < num_of_jobs; index_job_list++ ) {
        int array_address_size = 0;
        if ( trpc_version >= 2 ) {
          array_address_size = 1;
        }
        array_dimension_bytes += array_address_size;
        int string_length = 0;
        // A null entry is counted only for its version marker here, but the write loop emits a
        // single 0 byte for it and no marker. The two counts agree only while that difference
        // stays as written, so change both loops together.
        if ( job_list[ index_job_list ] != null ) {
          int array_null_size = 1;
          string_length += EFRPCUtility.bytestrlen(job_list[ index_job_list ]);
          array_dimension_bytes += array_null_size;
        }
        array_dimension_bytes += string_length;
      }
      input_length += array_dimension_bytes;
    }

    // which_queue
    input_length += 4;

    // array numjobs
    input_length += 4;

    // secure_handle
    input_length += 4;

    if ( input_length > 0 ) {
      input_serialized_result = new byte[input_length];
    }

    // queue_move_action

    EFRPCUtility.int32ToBuffer( input_serialized_result, input_index, queue_move_action, trpc_version, server_handle, encryption_value );
    input_index += 4;

    // which_queue

    EFRPCUtility.int32ToBuffer( input_serialized_result, input_index, which_queue, trpc_version, server_handle, encryption_value );
    input_index += 4;

    // array numjobs

    EFRPCUtility.int32ToBuffer( input_serialized_result, input_index, num_of_jobs, trpc_version, server_handle, encryption_value );
    input_index += 4;

    // array job_list

    if ( job_list != null ) {
      // The marker byte is always written and is sized by the single byte counted above. A null
      // job_list is sent instead as one 0 byte, so both cases take exactly one byte.
      input_serialized_result[ input_index++ ] = (byte) 16;
      for( int index_job_list = 0; index_job_list < num_of_jobs; index_job_list++ ) {
        if ( job_list[ index_job_list ]==null ) {
          input_serialized_result[ input_index++ ] = 0;
        } else {
          if ( trpc_version >= 2 ) {
            input_serialized_result[ input_index++ ] = (byte) 16;
          }
          // string
          int bytestrlen = EFRPCUtility.bytestrlen( job_list[ index_job_list ] );
          // Non-null entries are written as the bytes before the first zero, as counted by
          // bytestrlen, followed by a single zero terminator. Sizing counts the same one
          // terminator byte, so "ab" takes 3 bytes, or 4 with the version 2 marker.
          System.arraycopy( job_list[ index_job_list ], 0, input_serialized_result, input_index, bytestrlen );
          // With trpc_version 10 or later and encryption_value 1, the terminator is placed first
          // and then encrypted with the string bytes. The position advance below is the same
          // bytestrlen + 1 as the plain path, so the sized length still matches.
          if ( trpc_version >= 10 && encryption_value == 1 ) {
            input_serialized_result[ input_index + bytestrlen ] = 0;
            for( int encrypt_index = input_index; encrypt_index < ( input_index + bytestrlen + 1 ); encrypt_index++ ) {
              input_serialized_result[ encrypt_index ] = EFRPCUtility.encryptByte( input_serialized_result[ encrypt_index ], server_handle );
            }
            input_index += bytestrlen + 1;
          } else {
            input_index += bytestrlen;
            // null terminator
            input_serialized_result[ input_index++ ] = 0;
          }
        }
      }
    } else {
      // NULL array terminator
      input_serialized_result[ input_index++ ] = 0;
    }

    // secure_handle

    EFRPCUtility.int32ToBuffer( input_serialized_result, input_index, session.secure_handle, trpc_version, server_handle, encryption_value );
    input_index += 4;

    // A mismatch here is only logged and the message is still sent. It means the sizing and write
    // loops have drifted apart.
    if ( input_index != input_length ) {
      System.err.println( "JOBM_moveJobs: ERROR: input_index " + input_index + " != input_length " + input_length );
    }

    int[] send_message_error_code_int = new int[1];
    byte[] send_message_return_value = null;
    send_message_error_code_int[0] = 0;
    if ( trpc_disable ) {
      send_message_error_code_int[0] = -89;
      send_message_return_value = null;
    }
    // This check runs after the debug disable, so a missing socket's -88 overrides -89 when both
    // apply.
    if ( server_handle.m_socket == null ) {
      send_message_error_code_int[0] = -88;
      send_message_return_value = null;
    }
    if ( send_message_error_code_int[0] == 0 ) {
      send_message_return_value = server_handle.m_socket.trpc_call( trpc_function_name, input_serialized_result, send_message_error_code_int, trpc_version, 3, 22, server_handle.timeout, 0, fish_value, nbticket );
    }
    // A null reply that carries a non-negative status is treated as a failure and forced to -1030,
    // which maps to -10.
    if ( send_message_return_value != null ) {
      output_length_returned = send_message_return_value.length;
      output_serialized_result = send_message_return_value;
    } else if( send_message_error_code_int[0] >= 0 ) {
      send_message_error_code_int[0] = -1030;
    }
    // map a failed call's status to a result code
    if ( send_message_error_code_int[0] < 0 ) {
      output_length_returned = send_message_error_code_int[0];
      switch( output_length_returned ) {
        case -2:
          trpc_result_int = -2;
          break;
        case -4:
          trpc_result_int = -99;
          break;
        case -90:
          trpc_result_int = -102;
          break;
        case -1027:
          trpc_result_int = -103;
          break;
        case -1030:
          trpc_result_int = -10 ;
          break;
        case -1035:
          trpc_result_int = -60;
          break;
        case -89:
          trpc_result_int = -41;
          break;
        case -88:
          trpc_result_int = -12;
          break;
        case -87:
          trpc_result_int = -24;
          break;
        default:
          // unknown error code
          trpc_result_int = -100;
          break;
      }
    }

    // for NO_ERROR, we want to take this output value back to the caller
    if ( output_length_returned >= 0 ) {
    // On success the result is the decoded server value, not the transport status.
    trpc_result_int = EFRPCUtility.bufferToint32( output_serialized_result, output_index, trpc_version, server_handle, encryption_value );
      output_index += 4;
      if ( output_index != output_length_returned ) {
        System.err.println( "JOBM_moveJobs: ERROR: output_index " + output_index + " != output_length " + output_length_returned );
        trpc_result_int = -3;
      }
    }

    }

    return trpc_result_int;
  }

  /**
   * A worker thread that runs one insertPageRange call and reports its result to the ticket.
   * free() drops its references once that is done.
   */
  public static class trpc_nonblocking_JOBM_insertPageRange extends Thread {

    HarmonySessionHandle session;
    byte[] source_job_id;
    int first_page_number;
    int last_page_number;
    byte[] destination_job_id;
    int entry_page_number;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_nonblocking_JOBM_insertPageRange( HarmonyJOBM parent,
        HarmonySessionHandle session,
        byte[] source_job_id,
        int first_page_number,
        int last_page_number,
        byte[] destination_job_id,
        int entry_page_number,
        HarmonyNBTicket nbticket,
        int trpc_use_backwards
        ) {
      super( "trpc_nonblocking_JOBM_insertPageRange_thread" );
      this.parent = parent;
      this.session = session;
      this.source_job_id = source_job_id;
      this.first_page_number = first_page_number;
      this.last_page_number = last_page_number;
      this.destination_job_id = destination_job_id;
      this.entry_page_number = entry_page_number;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    } // end of ctor

    private final HarmonyJOBM parent;
    public void free() {
      session = null;
      source_job_id = null;
      destination_job_id = null;
      nbticket = null;
    }

    public void run() {
      int result;
      if ( trpc_use_backwards == 0 ) {
        // trpc_blocking_JOBM_insertPageRange is called on the parent, so that method must exist in
        // HarmonyJOBM.
        result = parent.trpc_blocking_JOBM_insertPageRange( session, source_job_id, first_page_number, last_page_number, destination_job_id, entry_page_number, nbticket );
      } else {
        BridgeJOBM newbridge = new BridgeJOBM();
        result = newbridge.insertPageRange( session, source_job_id, first_page_number, last_page_number, destination_job_id, entry_page_number, nbticket );
        newbridge = null;
      }
      // The ticket is notified before free() clears it. Reversing the two would lose the result.
      if (nbticket!=null) nbticket.finished( result );
      free();
    } // end of run
  }

  /**
   * A worker thread for moveJobs, with the same lifecycle as the insertPageRange worker.
   */
  public static class trpc_nonblocking_JOBM_moveJobs extends Thread {

    HarmonySessionHandle session;
    byte[][] job_list;
    int num_jobs;
    int which_queue;
    int action;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_nonblocking_JOBM_moveJobs( HarmonyJOBM parent,
        HarmonySessionHandle session,
        byte[][] job_list,
        int num_jobs,
        int which_queue,
        int action,
        HarmonyNBTicket nbticket,
        int trpc_use_backwards
        ) {
      super( "trpc_nonblocking_JOBM_moveJobs_thread" );

      this.parent = parent;
      this.session = session;
      this.job_list = job_list;
      this.num_jobs = num_jobs;
      this.which_queue = which_queue;
      this.action = action;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;

    } // end of ctor

    private final HarmonyJOBM parent;
    public void free() {
      session = null;
      job_list = null;
      nbticket = null;
    }

    /**
     * Runs either the trpc request or the bridge, according to the flag fixed when the worker was
     * created, then reports the result and clears its references.
     */
    public void run() {
      int result;
      if ( trpc_use_backwards == 0 ) {
        result = parent.trpc_blocking_JOBM_moveJobs( session, job_list, num_jobs, which_queue, action, nbticket );
      } else {
        BridgeJOBM newbridge = new BridgeJOBM();
        result = newbridge.moveJobs( session, job_list, num_jobs, which_queue, action, nbticket );
        newbridge = null;
      }
      if (nbticket!=null) nbticket.finished( result );
      free();
    } // end of run
  }

  /**  Moves a batch of jobs within the given queue using the given action.
    Blocks when nbticket is null, otherwise the result is reported to nbticket.
  */
  public int moveJobs(HarmonySessionHandle session, byte[][] job_list, int num_of_jobs, int which_queue, int queue_move_action, HarmonyNBTicket nbticket) {
    int result = 0;

    // use session to determine if message is backwards compatible.

    boolean trpc_use_backwards = false;

    int input_error = 0;

    if ( session.server_handle != null && session.server_handle.backwards ) trpc_use_backwards = true;

    if ( input_error==0 ) {
      // Uses the same synchronous and asynchronous dispatch as insertPageRange.
      if ( nbticket==null ) {
        if ( trpc_use_backwards ) {
          BridgeJOBM newbridge = new BridgeJOBM();
          result = newbridge.moveJobs( session, job_list, num_of_jobs, which_queue, queue_move_action, nbticket );
        } else {
          // create a local ticket and use a separate thread to run the non-blocking version.
          HarmonyNBTicket local_ticket = new HarmonyNBTicket();
          trpc_nonblocking_JOBM_moveJobs current_thread = new trpc_nonblocking_JOBM_moveJobs( this, session, job_list, num_of_jobs, which_queue, queue_move_action, local_ticket, trpc_use_backwards ? 1 : 0 );
          current_thread.start();
          local_ticket.block();
          local_ticket.cancel();
          current_thread = null;
          double[] percent_complete = new double[1];
          int[] progress_status = new int[1];
          int[] progress_result = new int[1];
          local_ticket.check_progress( percent_complete, progress_status, progress_result );
          local_ticket = null;
          result = progress_result[0];
        }
      } else {
        // store the server handle on the ticket
        nbticket.server_handle = session.server_handle;
        // hand a new nonblocking thread to the server handle
        trpc_nonblocking_JOBM_moveJobs current_thread = new trpc_nonblocking_JOBM_moveJobs( this, session, job_list, num_of_jobs, which_queue, queue_move_action, nbticket, trpc_use_backwards ? 1 : 0 );
        session.server_handle.addFunction( current_thread );
        current_thread = null;
      }
    }

    return result;
  }

  public int trpc_blocking_JOBM_moveJobsRelative(HarmonySessionHandle session, byte[][] job_list, int num_of_jobs, int which_queue, int relative_move_amount, HarmonyNBTicket nbticket) {
    final String trpc_function_name = "JOBM_moveJobsRelative";

    int input_length = 0;
    int input_index = 0;

    int output_length_returned = 0;
    int output_index = 0;

    byte[] input_serialized_result = null;
    byte[] output_serialized_result = null;

    int trpc_result_int = 0;

    // disable low-level network message-path for debug: set true to disable
    boolean trpc_disable = false;

    HarmonyServerHandle server_handle = session.server_handle;
    
    if (server_handle==null) {
      trpc_result_int = -12;
      return trpc_result_int;
    }

    // The same serialization under the fish-state lock as moveJobs. Only the first int32 field
    // differs: it carries relative_move_amount.
    synchronized( server_handle.fish_state_mutex ) {
      long fish_value = EFRPCUtility.getFishCounter( server_handle );

    int trpc_version = session.server_handle.trpc_version;
    int encryption_value = session.server_handle.encrypt;
    boolean zero_termination = session.server_handle.zero_terminator;

    // COMPUTE MESSAGE LENGTHS (input only)

    // relative_move_amount
    input_length += 4;

    // array marker, or NULL array terminator
    input_length += 1;

    // array job_list
    if ( job_list != null ) {
      // The sizing must mirror the job_list write loop below, exactly as in moveJobs.
      int array_dimension_bytes = 0;
      for( int index_job_list = 0; index_job_list < num_of_jobs; index_job_list++ ) {
        int array_address_size = 0;
        if ( trpc_version >= 2 ) {
          array_address_size = 1;
        }
        array_dimension_bytes += array_address_size;
        int string_length = 0;
        if ( job_list[ index_job_list ] != null ) {
          int array_null_size = 1;
          string_length += EFRPCUtility.bytestrlen(job_list[ index_job_list ]);
          array_dimension_bytes += array_null_size;
        }
        array_dimension_bytes += string_length;
      }
      input_length += array_dimension_bytes;
    }

    // which_queue
    input_length += 4;

    // array numjobs
    input_length += 4;

    // secure_handle
    input_length += 4;

    if ( input_length > 0 ) {
      input_serialized_result = new byte[input_length];
    }

    // relative_move_amount

    EFRPCUtility.int32ToBuffer( input_serialized_result, input_index, relative_move_amount, trpc_version, server_handle, encryption_value );
    input_index += 4;

    // which_queue

    EFRPCUtility.int32ToBuffer( input_serialized_result, input_index, which_queue, trpc_version, server_handle, encryption_value );
    input_index += 4;

    // array numjobs

    EFRPCUtility.int32ToBuffer( input_serialized_result, input_index, num_of_jobs, trpc_version, server_handle, encryption_value );
    input_index += 4;

    // array job_list

    if ( job_list != null ) {
      input_serialized_result[ input_index++ ] = (byte) 16;
      for( int index_job_list = 0; index_job_list < num_of_jobs; index_job_list++ ) {
        if ( job_list[ index_job_list ]==null ) {
          input_serialized_result[ input_index++ ] = 0;
        } else {
          if ( trpc_version >= 2 ) {
            input_serialized_result[ input_index++ ] = (byte) 16;
          }
          // string
          int bytestrlen = EFRPCUtility.bytestrlen( job_list[ index_job_list ] );
          System.arraycopy( job_list[ index_job_list ], 0, input_serialized_result, input_index, bytestrlen );
          // The encrypted path also encrypts the zero terminator, which keeps the length at
          // bytestrlen + 1.
          if ( trpc_version >= 10 && encryption_value == 1 ) {
            input_serialized_result[ input_index + bytestrlen ] = 0;
            for( int encrypt_index = input_index; encrypt_index < ( input_index + bytestrlen + 1 ); encrypt_index++ ) {
              input_serialized_result[ encrypt_index ] = EFRPCUtility.encryptByte( input_serialized_result[ encrypt_index ], server_handle );
            }
            input_index += bytestrlen + 1;
          } else {
            input_index += bytestrlen;
            // null terminator
            input_serialized_result[ input_index++ ] = 0;
          }
        }
      }
    } else {
      // NULL array terminator
      input_serialized_result[ input_index++ ] = 0;
    }

    // secure_handle

    EFRPCUtility.int32ToBuffer( input_serialized_result, input_index, session.secure_handle, trpc_version, server_handle, encryption_value );
    input_index += 4;

    if ( input_index != input_length ) {
      System.err.println( "JOBM_moveJobsRelative: ERROR: input_index " + input_index + " != input_length " + input_length );
    }

    int[] send_message_error_code_int = new int[1];
    byte[] send_message_return_value = null;
    send_message_error_code_int[0] = 0;
    if ( trpc_disable ) {
      send_message_error_code_int[0] = -89;
      send_message_return_value = null;
    }
    if ( server_handle.m_socket == null ) {
      send_message_error_code_int[0] = -88;
      send_message_return_value = null;
    }
    if ( send_message_error_code_int[0] == 0 ) {
      // The arguments match moveJobs apart from the function name.
      send_message_return_value = server_handle.m_socket.trpc_call( trpc_function_name, input_serialized_result, send_message_error_code_int, trpc_version, 3, 22, server_handle.timeout, 0, fish_value, nbticket );
    }
    if ( send_message_return_value != null ) {
      output_length_returned = send_message_return_value.length;
      output_serialized_result = send_message_return_value;
    } else if( send_message_error_code_int[0] >= 0 ) {
      send_message_error_code_int[0] = -1030;
    }
    // map a failed call's status to a result code
    if ( send_message_error_code_int[0] < 0 ) {
      output_length_returned = send_message_error_code_int[0];
      switch( output_length_returned ) {
        case -2:
          trpc_result_int = -2;
          break;
        case -4:
          trpc_result_int = -99;
          break;
        case -90:
          trpc_result_int = -102;
          break;
        case -1027:
          trpc_result_int = -103;
          break;
        case -1030:
          trpc_result_int = -10 ;
          break;
        case -1035:
          trpc_result_int = -60;
          break;
        case -89:
          trpc_result_int = -41;
          break;
        case -88:
          trpc_result_int = -12;
          break;
        case -87:
          trpc_result_int = -24;
          break;
        default:
          // unknown error code
          trpc_result_int = -100;
          break;
      }
    }

    // for NO_ERROR, we want to take this output value back to the caller
    if ( output_length_returned >= 0 ) {
    trpc_result_int = EFRPCUtility.bufferToint32( output_serialized_result, output_index, trpc_version, server_handle, encryption_value );
      output_index += 4;
      if ( output_index != output_length_returned ) {
        System.err.println( "JOBM_moveJobsRelative: ERROR: output_index " + output_index + " != output_length " + output_length_returned );
        trpc_result_int = -3;
      }
    }

    }

    return trpc_result_int;
  }

  /**
   * A worker thread for moveJobsRelative, with the same lifecycle as the other workers.
   */
  public static class trpc_nonblocking_JOBM_moveJobsRelative extends Thread {

    HarmonySessionHandle session;
    byte[][] job_list;
    int num_jobs;
    int which_queue;
    int relative_move_amount;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_nonblocking_JOBM_moveJobsRelative( HarmonyJOBM parent,
        HarmonySessionHandle session,
        byte[][] job_list,
        int num_jobs,
        int which_queue,
        int relative_move_amount,
        HarmonyNBTicket nbticket,
        int trpc_use_backwards
        ) {
      super( "trpc_nonblocking_JOBM_moveJobsRelative_thread" );
      this.parent = parent;
      this.session = session;
      this.job_list = job_list;
      this.num_jobs = num_jobs;
      this.which_queue = which_queue;
      this.relative_move_amount = relative_move_amount;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    } // end of ctor

    private final HarmonyJOBM parent;
    public void free() {
      session = null;
      job_list = null;
      nbticket = null;
    }

    public void run() {
      int result;
      if ( trpc_use_backwards == 0 ) {
        result = parent.trpc_blocking_JOBM_moveJobsRelative( session, job_list, num_jobs, which_queue, relative_move_amount, nbticket );
      } else {
        BridgeJOBM newbridge = new BridgeJOBM();
        result = newbridge.moveJobsRelative( session, job_list, num_jobs, which_queue, relative_move_amount, nbticket );
        newbridge = null;
      }
      if (nbticket!=null) nbticket.finished( result );
      free();
    } // end of run
  }

  /**  Moves the jobs 'relative_move_amount' queue positions in the given queue.
    Blocks when nbticket is null, otherwise the result is reported to nbticket.
  */
  public int moveJobsRelative(HarmonySessionHandle session, byte[][] job_list, int num_of_jobs, int which_queue, int relative_move_amount, HarmonyNBTicket nbticket) {
    int result = 0;

    // use session to determine if message is backwards compatible.

    boolean trpc_use_backwards = false;

    int input_error = 0;

    if ( session.server_handle != null && session.server_handle.backwards ) trpc_use_backwards = true;

    if ( input_error==0 ) {
      // Uses the same synchronous and asynchronous dispatch as the other public calls.
      if ( nbticket==null ) {
        if ( trpc_use_backwards ) {
          BridgeJOBM newbridge = new BridgeJOBM();
          result = newbridge.moveJobsRelative( session, job_list, num_of_jobs, which_queue, relative_move_amount, nbticket );
        } else {
          // create a local ticket and use a separate thread to run the non-blocking version.
          HarmonyNBTicket local_ticket = new HarmonyNBTicket();
          trpc_nonblocking_JOBM_moveJobsRelative current_thread = new trpc_nonblocking_JOBM_moveJobsRelative( this, session, job_list, num_of_jobs, which_queue, relative_move_amount, local_ticket, trpc_use_backwards ? 1 : 0 );
          current_thread.start();
          local_ticket.block();
          local_ticket.cancel();
          current_thread = null;
          double[] percent_complete = new double[1];
          int[] progress_status = new int[1];
          int[] progress_result = new int[1];
          local_ticket.check_progress( percent_complete, progress_status, progress_result );
          local_ticket = null;
          result = progress_result[0];
        }
      } else {
        // store the server handle on the ticket
        nbticket.server_handle = session.server_handle;
        // hand a new nonblocking thread to the server handle
        trpc_nonblocking_JOBM_moveJobsRelative current_thread = new trpc_nonblocking_JOBM_moveJobsRelative( this, session, job_list, num_of_jobs, which_queue, relative_move_amount, nbticket, trpc_use_backwards ? 1 : 0 );
        session.server_handle.addFunction( current_thread );
        current_thread = null;
      }
    }

    return result;
  }

   /**
    * Sends JOBM_getJobOrder and decodes the reply into num_jobs[0] and job_list[0]. Returns the
    * server's code, a mapped transport code, -12 when there is no server handle, or -3 when the
    * reply does not parse to its exact length.
    */
   public int trpc_blocking_JOBM_getJobOrder(HarmonySessionHandle harmony_handle, byte[][][] job_list, int[] num_jobs, int which_queue_in, HarmonyNBTicket nbticket)
   {
      // Initialize for 0-length input.
      int input_length = 0;
      int input_index = 0;
	  // Initialize for 0-length output.
      int output_length = 0;
      int output_index = 0;
      byte[] input_buffer = null;
      byte[] output_buffer = null;
      int rc = 0;

      HarmonyServerHandle server_handle = harmony_handle.server_handle;
      if (harmony_handle.server_handle == null )
         return -12;

      // The fish counter is read and the call is made under the same lock, so each request stays
      // paired with the counter value it was built with.
      synchronized (server_handle.fish_state_mutex) 
      {

	  // BINARY INPUT MESSAGE PROCESSING BEGINS
         long fish_state = EFRPCUtility.getFishCounter(server_handle);   
         int trpc_version = harmony_handle.server_handle.trpc_version; 
         int trpc_encryption = harmony_handle.server_handle.encrypt;
         boolean zero_encoded = harmony_handle.server_handle.zero_terminator;


	  // Each term here must match one write below, or the size check after the input block reports
	  // a mismatch. Here that is 4 + 1 + 1 + 4 = 10 bytes.
	  input_length += 4;	// which_queue_in is an integer
	  input_length += 1;	// num_jobs_in is NULL ?
	  input_length += 1;	// job_list_out is NULL ?
	  input_length += 4;	// session
	  input_length += 0;	// input string length

	  if (input_length > 0)
		 input_buffer = new byte[input_length];


	  EFRPCUtility.int32ToBuffer(input_buffer, input_index, which_queue_in, trpc_version, server_handle, trpc_encryption);
	  input_index += 4;

	  // A presence flag tells the server whether the caller wants this output, so it can leave it
	  // out of the reply.
	  if (num_jobs == null)
		input_buffer[input_index++] = 0;	// Is num_jobs_in NULL.  JOBM_getJobOrder - IN binary
	  else
		input_buffer[input_index++] = 16;	// Is num_jobs_in NULL.  JOBM_getJobOrder - IN binary

	  if (job_list == null)
		input_buffer[input_index++] = 0;	// Is job_list_out NULL.  JOBM_getJobOrder - IN binary
	  else
		input_buffer[input_index++] = 16;	// Is job_list_out NULL.  JOBM_getJobOrder - IN binary

	  EFRPCUtility.int32ToBuffer(input_buffer, input_index, harmony_handle.secure_handle, trpc_version, server_handle, trpc_encryption);
	  input_index += 4;

	  // BINARY INPUT MESSAGE PROCESSING ENDS

         if (input_index != input_length)
            System.err.println("JOBM_getJobOrder: ERROR: input_index " + input_index + 
                               " != " + "input_length " + input_length);

      // Send buffer to server
      int function_status[] = new int[1];
      function_status[0] = 0;
      boolean skip_call = false;
	  if ( skip_call )
	  {
          function_status[0] = -89;
          output_buffer = null;
      }

      if (harmony_handle.server_handle.m_socket == null)
      {
          function_status[0] = -88;
          output_buffer = null;
      }
      else if (function_status[0] == 0)
      {
          int get_shared = 0;
          output_buffer = harmony_handle.server_handle.m_socket.trpc_call("JOBM_getJobOrder", input_buffer, function_status, 
                                                            trpc_version, 3, 22, harmony_handle.server_handle.timeout, get_shared, fish_state, nbticket);
      }

      // A null reply with a non-negative status still counts as a failure, as -1030, which maps to
      // rc -10.
      if (output_buffer != null)
         output_length = output_buffer.length;
      else if (function_status[0] >= 0)
         function_status[0] = -1030;

      // Map the transport status to the caller's return code.
      if (function_status[0] < 0)
      {
          // Storing the negative status in output_length makes the parse block below skip the
          // reply.
          output_length = function_status[0];
          if (output_length == -2)
             rc = -2;
          else if (output_length == -4)
             rc = -99;
          else if (output_length == -90)
             rc = -102;
          else if (output_length == -1027)
             rc = -103;
          else if (output_length == -1030)
             rc = -10;
          else if (output_length == -1035)
             rc = -60;
          else if (output_length == -89)
             rc = -41;
          else if (output_length == -88)
             rc = -12;
          else if (output_length == -87)
             rc = -24;
          else
             rc = -100;
      }

      if (output_length >= 0)
      {
	  // BINARY OUTPUT MESSAGE PROCESSING BEGINS
	  rc = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, trpc_encryption);
	  output_index += 4;

	  if (num_jobs == null)
		num_jobs = new int[1];	// local holder, so the count can size job_list below
	  if (num_jobs != null)
	  {
			// The count arrives behind its own presence byte. When that byte is 0, the caller's
			// array is left unchanged and a local zero count is used.
			if (output_buffer[output_index++] == 0)
			   num_jobs = new int[1];	// JOBM_getJobOrder - OUT
			else
			{
			num_jobs[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, trpc_encryption);
			output_index += 4;
			}
	  }
	  else
	  {
			if (output_buffer[output_index++] != 0)
			   output_index += 4;
	  }

	  if (job_list != null)
	  {
			if (output_buffer[output_index++] == 0)
			   job_list[0] = null;	// JOBM_getJobOrder - OUT
			else
			{
			// In order to be able to return an array of byte strings, we need to
			// first allocate an array of the correct size.
			// Every job string takes at least one byte of the response.
			if (num_jobs[0] <= 0)
			   job_list[0] = null;
			else if (num_jobs[0] > output_length - output_index)
			{
			   job_list[0] = null;
			   rc = -3;
			}
			else
			   job_list[0] = new byte[num_jobs[0]][];

			// If no list was allocated, no strings are read. Any remaining bytes then trip the
			// length check below.
			for (int i2 = 0; job_list[0] != null && i2 < num_jobs[0]; i2++)
			{
			   byte string_present = 16;
			   // From protocol version 2 on, each string has its own presence byte. Before that,
			   // every string is assumed present.
			   if (trpc_version >= 2)
				   string_present = output_buffer[output_index++];
			   if (string_present == 0)
				  job_list[0][i2] = null;	// JOBM_getJobOrder - OUT
			   else
			   {
				  int[] job_list_out_length = new int[1];
				  byte[] job_list_out = EFRPCUtility.bufferToString(output_buffer, output_index, zero_encoded, trpc_version, server_handle, job_list_out_length, trpc_encryption);
				  // The cursor moves by the length the decoder reports it consumed, including any
				  // terminator.
				  output_index += job_list_out_length[0];
				  job_list[0][i2] = job_list_out;
			   }
			}
			}
	  }
	  else
	  {
			if (output_buffer[output_index++] != 0)
			{
			   for (int i2 = 0; i2 < num_jobs[0]; i2++)
			   {
			      byte string_present = 16;
	              if (trpc_version >= 2)
			          string_present = output_buffer[output_index++];
			      if (string_present != 0)
			      {
			      	int[] job_list_out_length = new int[1];
			      	EFRPCUtility.bufferToString(output_buffer, output_index, zero_encoded, trpc_version, server_handle, job_list_out_length, trpc_encryption);
			    	output_index += job_list_out_length[0];
			      }
			   }
			}
	  }

      // A reply not consumed exactly overrides any server code with -3.
      if (output_index != output_length)
      {
         System.err.println("JOBM_getJobOrder: ERROR: output_index " + output_index + " != " + "output_length " + output_length);
         rc = -3;
      }
	  // BINARY OUTPUT MESSAGE PROCESSING ENDS
      }


      return rc;
   }   }

   /**
    * Runs one getJobOrder call on its own thread and reports the result through the ticket.
    */
   public static class trpc_nonblocking_JOBM_getJobOrder extends Thread 
   {
   	  HarmonySessionHandle session;	// IN
   	  byte[][][] job_list;	// OUT
   	  int[] num_jobs;	// OUT
   	  int which_queue;	// IN
      HarmonyNBTicket nbticket;	// IN
      int trpc_use_backwards;

      private final HarmonyJOBM owner;

      public trpc_nonblocking_JOBM_getJobOrder(HarmonyJOBM owner, HarmonySessionHandle harmony_handle, byte[][][] job_list_out, int[] num_jobs_in_out, int which_queue_in, HarmonyNBTicket nbticket, int trpc_use_backwards) 
      {
         super("trpc_nonblocking_JOBM_getJobOrder_thread");
         this.owner = owner;
         this.session = harmony_handle;	 // IN
         this.job_list = job_list_out;	 // OUT
         this.num_jobs = num_jobs_in_out;	 // OUT
         this.which_queue = which_queue_in;	 // IN
         this.nbticket = nbticket;
         this.trpc_use_backwards = trpc_use_backwards;
      } 

      public void free() 
      { 
         this.session = null;	 // IN
         this.job_list = null;	 // OUT
         this.nbticket = null;
      } 

      public void run() 
      {
         int caller_rc;
         // A nonzero trpc_use_backwards sends the call through BridgeJOBM instead of the binary
         // protocol.
         if (trpc_use_backwards == 0)
            caller_rc = owner.trpc_blocking_JOBM_getJobOrder(session, job_list, num_jobs, which_queue, nbticket);
         else
         {
            BridgeJOBM bridge_obj = new BridgeJOBM();
            caller_rc = bridge_obj.getJobOrder(session, job_list, num_jobs, which_queue, nbticket);
         }
         // The result is handed to the ticket before the references are dropped.
         if (nbticket != null) 
            nbticket.finished(caller_rc); 

         free(); 
      }

   }

   /**
    * With no ticket, the call waits for the result. With a ticket, it is queued and returns 0 at
    * once, and the real result comes through the ticket.
    */
   public int getJobOrder(HarmonySessionHandle session, byte[][][] job_list, int[] num_jobs, int which_queue_in, HarmonyNBTicket nbticket)
   {
      int trpc_use_backwards = 0;
      int caller_return_value = 0;

      boolean skip_call = false;
	  if ( skip_call )
		  return caller_return_value;

	  // Servers flagged as backwards are always served by BridgeJOBM.
	  if ( (session.server_handle != null) && (session.server_handle.backwards == true) )
	     trpc_use_backwards = 1;

      if (nbticket == null) 
      {
         if (trpc_use_backwards != 0)
         {
            BridgeJOBM bridge_obj = new BridgeJOBM();
            caller_return_value = bridge_obj.getJobOrder(session, job_list, num_jobs, which_queue_in, nbticket);
         }
         else
         {
            // The blocking path still runs the call on a worker thread and waits on a private
            // ticket.
            nbticket = new HarmonyNBTicket();
            new trpc_nonblocking_JOBM_getJobOrder(this, session, job_list, num_jobs, which_queue_in, nbticket, trpc_use_backwards).start(); 
            nbticket.block();       
            nbticket.cancel();

            double[] progress = new double[1];
            int[] num_lines = new int[1];
            int[] verbose = new int[1];
            nbticket.check_progress(progress, num_lines, verbose);

            progress = null;

            // The worker's return code comes back through the verbose slot of check_progress.
            caller_return_value = verbose[0];
         }

      }
      else 
      {
         caller_return_value = 0;
         // The ticket is bound to the server handle before the work is queued there.
         nbticket.server_handle = session.server_handle;
         trpc_nonblocking_JOBM_getJobOrder nb = new trpc_nonblocking_JOBM_getJobOrder(this, session, job_list, num_jobs, which_queue_in, nbticket, trpc_use_backwards); 
         session.server_handle.addFunction(nb);
         nb = null;
      }

      return caller_return_value;
   }

   /**
    * Sends the job list in order for the given queue. Returns the server's code, a mapped
    * transport code, or -3 on a reply of the wrong length.
    */
   public int trpc_blocking_JOBM_setJobOrder(HarmonySessionHandle harmony_handle, byte[][] job_list, int num_jobs_in, int which_queue_in, HarmonyNBTicket nbticket)
   {
      // Initialize for 0-length input.
      int input_length = 0;
      int input_index = 0;
	  // Initialize for 0-length output.
      int output_length = 0;
      int output_index = 0;
      byte[] input_buffer = null;
      byte[] output_buffer = null;
      int rc = 0;

      HarmonyServerHandle server_handle = harmony_handle.server_handle;
      if (harmony_handle.server_handle == null )
         return -12;

      synchronized (server_handle.fish_state_mutex) 
      {

	  // BINARY INPUT MESSAGE PROCESSING BEGINS
         long fish_state = EFRPCUtility.getFishCounter(server_handle);   
         int trpc_version = harmony_handle.server_handle.trpc_version; 
         int trpc_encryption = harmony_handle.server_handle.encrypt;
         boolean zero_encoded = harmony_handle.server_handle.zero_terminator;


	  input_length += 4;	// which_queue_in is an integer
	  input_length += 4;	// num_jobs_in is an integer
	  input_length += 1;	// job_list_in is NULL ?
	  // The size pass must mirror the write pass. For version 2 with the strings "ab" and null,
	  // the size is 4+4+1 + (1+2+1) + 1 + 4 = 18 bytes.
	  if (job_list != null)
	  {
			// Only the first num_jobs_in entries are read, so job_list must hold at least that
			// many.
			for (int i2 = 0; i2 < num_jobs_in; i2++)
			{
			   if (trpc_version >= 2)
				   input_length++;
			   if (job_list[i2] != null)
				   input_length += EFRPCUtility.bytestrlen(job_list[i2]) + 1;	// zero-terminated string
			}
	  }
	  input_length += 4;	// session
	  input_length += 0;	// input string length

	  if (input_length > 0)
		 input_buffer = new byte[input_length];


	  EFRPCUtility.int32ToBuffer(input_buffer, input_index, which_queue_in, trpc_version, server_handle, trpc_encryption);
	  input_index += 4;

	  EFRPCUtility.int32ToBuffer(input_buffer, input_index, num_jobs_in, trpc_version, server_handle, trpc_encryption);
	  input_index += 4;

	  // When the list is null, only the flag is sent. The count still goes out as given.
	  if (job_list == null)
		input_buffer[input_index++] = 0;	// Is job_list_in NULL.  JOBM_setJobOrder - IN binary
	  else
	  {
			input_buffer[input_index++] = 16;	// Is job_list_in NULL.  JOBM_setJobOrder - IN binary
			for (int i2 = 0; i2 < num_jobs_in; i2++)
			{
			   if (job_list[i2] == null)
				  input_buffer[input_index++] = 0;	// See if NULL string present.
			   else
			   {
				  if (trpc_version >= 2)
							  input_buffer[input_index++] = 16;	// See if NULL string present.
				  // Only the bytes up to the string's own end are copied. The terminator is
				  // written separately.
				  int byte_array_size = EFRPCUtility.bytestrlen(job_list[i2]);
				  System.arraycopy(job_list[i2], 0, input_buffer, input_index, byte_array_size);

				  // If encryption active, encrypt single byte array.
				  if ( (trpc_version >= 10) && (trpc_encryption == 1) )
				  {
					  // The encrypted byte string includes its zero terminator.
					  input_buffer[input_index + byte_array_size] = 0;
					  // When encrypted, the terminator is encrypted too, so the loop runs
					  // byte_array_size + 1 times.
					  for (int j = input_index; j < input_index + byte_array_size + 1; j++)
						  input_buffer[j] = EFRPCUtility.encryptByte(input_buffer[j], server_handle);
					  input_index += byte_array_size + 1;
				  }
				  else
				  {
				  	  // Add the zero terminator not present in the byte array.
					  input_index += byte_array_size;
					  input_buffer[input_index++] = 0; // zero-terminator - 1 byte
				  }
			   }
			}
	  }

	  // The session's secure handle always ends the request.
	  EFRPCUtility.int32ToBuffer(input_buffer, input_index, harmony_handle.secure_handle, trpc_version, server_handle, trpc_encryption);
	  input_index += 4;

	  // BINARY INPUT MESSAGE PROCESSING ENDS

         if (input_index != input_length)
            System.err.println("JOBM_setJobOrder: ERROR: input_index " + input_index + 
                               " != " + "input_length " + input_length);

      // Send buffer to server
      int function_status[] = new int[1];
      function_status[0] = 0;
      boolean skip_call = false;
	  if ( skip_call )
	  {
          function_status[0] = -89;
          output_buffer = null;
      }

      if (harmony_handle.server_handle.m_socket == null)
      {
          function_status[0] = -88;
          output_buffer = null;
      }
      else if (function_status[0] == 0)
      {
          int get_shared = 0;
          output_buffer = harmony_handle.server_handle.m_socket.trpc_call("JOBM_setJobOrder", input_buffer, function_status, 
                                                            trpc_version, 3, 22, harmony_handle.server_handle.timeout, get_shared, fish_state, nbticket);
      }

      if (output_buffer != null)
         output_length = output_buffer.length;
      else if (function_status[0] >= 0)
         function_status[0] = -1030;

      // Map the transport status to the caller's return code.
      if (function_status[0] < 0)
      {
          output_length = function_status[0];
          if (output_length == -2)
             rc = -2;
          else if (output_length == -4)
             rc = -99;
          else if (output_length == -90)
             rc = -102;
          else if (output_length == -1027)
             rc = -103;
          else if (output_length == -1030)
             rc = -10;
          else if (output_length == -1035)
             rc = -60;
          else if (output_length == -89)
             rc = -41;
          else if (output_length == -88)
             rc = -12;
          else if (output_length == -87)
             rc = -24;
          else
             rc = -100;
      }

      // The reply holds only the 4-byte return code.
      if (output_length >= 0)
      {
	  // BINARY OUTPUT MESSAGE PROCESSING BEGINS
	  rc = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, trpc_encryption);
	  output_index += 4;


	// BINARY OUTPUT MESSAGE PROCESSING ENDS

      if (output_index != output_length)
      {
         System.err.println("JOBM_setJobOrder: ERROR: output_index " + output_index + " != " + "output_length " + output_length);
         rc = -3;
      }
      }

      return rc;
   }   }

   public static class trpc_nonblocking_JOBM_setJobOrder extends Thread 
   {
   	  HarmonySessionHandle session;	// IN
   	  byte[][] job_list;	// IN
   	  int num_jobs;	// IN
   	  int which_queue;	// IN
      HarmonyNBTicket nbticket;	// IN
      int trpc_use_backwards;

      private final HarmonyJOBM owner;

      public trpc_nonblocking_JOBM_setJobOrder(HarmonyJOBM owner, HarmonySessionHandle harmony_handle, byte[][] job_list_in, int num_jobs_in, int which_queue_in, HarmonyNBTicket nbticket, int trpc_use_backwards) 
      {
         super("trpc_nonblocking_JOBM_setJobOrder_thread");
         this.owner = owner;
         this.session = harmony_handle;	 // IN
         this.job_list = job_list_in;	 // IN
         this.num_jobs = num_jobs_in;	 // IN
         this.which_queue = which_queue_in;	 // IN
         this.nbticket = nbticket;
         this.trpc_use_backwards = trpc_use_backwards;
      } 

      public void free() 
      { 
         this.session = null;	 // IN
         this.job_list = null;	 // IN
         this.nbticket = null;
      } 

      public void run() 
      {
         int caller_rc;
         if (trpc_use_backwards == 0)
            caller_rc = owner.trpc_blocking_JOBM_setJobOrder(session, job_list, num_jobs, which_queue, nbticket);
         else
         {
            BridgeJOBM bridge_obj = new BridgeJOBM();
            caller_rc = bridge_obj.setJobOrder(session, job_list, num_jobs, which_queue, nbticket);
         }
         if (nbticket != null) 
            nbticket.finished(caller_rc); 

         free(); 
      }

   }

   /**
    * Same blocking and ticket rules as getJobOrder.
    */
   public int setJobOrder(HarmonySessionHandle session, byte[][] job_list, int num_jobs, int which_queue_in, HarmonyNBTicket nbticket)
   {
      int trpc_use_backwards = 0;
      int caller_return_value = 0;

      boolean skip_call = false;
	  if ( skip_call )
		  return caller_return_value;

	  if ( (session.server_handle != null) && (session.server_handle.backwards == true) )
	     trpc_use_backwards = 1;

      if (nbticket == null) 
      {
         if (trpc_use_backwards != 0)
         {
            BridgeJOBM bridge_obj = new BridgeJOBM();
            caller_return_value = bridge_obj.setJobOrder(session, job_list, num_jobs, which_queue_in, nbticket);
         }
         else
         {
            nbticket = new HarmonyNBTicket();
            new trpc_nonblocking_JOBM_setJobOrder(this, session, job_list, num_jobs, which_queue_in, nbticket, trpc_use_backwards).start(); 
            nbticket.block();       
            nbticket.cancel();

            double[] progress = new double[1];
            int[] num_lines = new int[1];
            int[] verbose = new int[1];
            nbticket.check_progress(progress, num_lines, verbose);

            progress = null;

            caller_return_value = verbose[0];
         }

      }
      else 
      {
         caller_return_value = 0;
         nbticket.server_handle = session.server_handle;
         trpc_nonblocking_JOBM_setJobOrder nb = new trpc_nonblocking_JOBM_setJobOrder(this, session, job_list, num_jobs, which_queue_in, nbticket, trpc_use_backwards); 
         session.server_handle.addFunction(nb);
         nb = null;
      }

      return caller_return_value;
   }

   /**
    * Asks the server for its JMI version and copies it into version_out.
    */
   public int trpc_blocking_JOBM_getJMIVersion(HarmonyServerHandle harmony_handle, byte[] version_out, HarmonyNBTicket nbticket)
   {
      // Initialize for 0-length input.
      int input_length = 0;
      int input_index = 0;
	  // Initialize for 0-length output.
      int output_length = 0;
      int output_index = 0;
      byte[] input_buffer = null;
      byte[] output_buffer = null;
      int rc = 0;
      boolean skip_call = false;

      HarmonyServerHandle server_handle = harmony_handle;
      if (harmony_handle == null )
         return -12;

      synchronized (server_handle.fish_state_mutex) 
      {

	  // BINARY INPUT MESSAGE PROCESSING BEGINS
         long fish_state = EFRPCUtility.getFishCounter(server_handle);   
         int trpc_version = harmony_handle.trpc_version; 
         int trpc_encryption = harmony_handle.encrypt;
         boolean zero_encoded = harmony_handle.zero_terminator;


	  input_length += 1;	// version_out is NULL ?
	  input_length += 0;	// input string length

	  if (input_length > 0)
		 input_buffer = new byte[input_length];


	  // Without a buffer, the status becomes -89 and rc becomes -41. A missing socket checked
	  // afterward overrides this with -12.
	  if (version_out == null)
	  {
		// No call is made without a buffer for the version.
		skip_call = true;
		input_buffer[input_index++] = 0;	// Is version_out NULL.  JOBM_getJMIVersion - IN binary
	  }
	  else
		input_buffer[input_index++] = 16;	// Is version_out NULL.  JOBM_getJMIVersion - IN binary

	  // BINARY INPUT MESSAGE PROCESSING ENDS

         if (input_index != input_length)
            System.err.println("JOBM_getJMIVersion: ERROR: input_index " + input_index + 
                               " != " + "input_length " + input_length);

      // Send buffer to server
      int function_status[] = new int[1];
      function_status[0] = 0;
	  if ( skip_call )
	  {
          function_status[0] = -89;
          output_buffer = null;
      }

      if (harmony_handle.m_socket == null)
      {
          function_status[0] = -88;
          output_buffer = null;
      }
      else if (function_status[0] == 0)
      {
          int get_shared = 0;
          output_buffer = harmony_handle.m_socket.trpc_call("JOBM_getJMIVersion", input_buffer, function_status, 
                                                            trpc_version, 3, 22, harmony_handle.timeout, get_shared, fish_state, nbticket);
      }

      if (output_buffer != null)
         output_length = output_buffer.length;
      else if (function_status[0] >= 0)
         function_status[0] = -1030;

      // Map the transport status to the caller's return code.
      if (function_status[0] < 0)
      {
          output_length = function_status[0];
          if (output_length == -2)
             rc = -2;
          else if (output_length == -4)
             rc = -99;
          else if (output_length == -90)
             rc = -102;
          else if (output_length == -1027)
             rc = -103;
          else if (output_length == -1030)
             rc = -10;
          else if (output_length == -1035)
             rc = -60;
          else if (output_length == -89)
             rc = -41;
          else if (output_length == -88)
             rc = -12;
          else if (output_length == -87)
             rc = -24;
          else
             rc = -100;
      }

      if (output_length >= 0)
      {
	  // BINARY OUTPUT MESSAGE PROCESSING BEGINS
	  rc = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, trpc_encryption);
	  output_index += 4;

	  if (output_buffer[output_index++] == 0)
		 version_out = null;	// JOBM_getJMIVersion - OUT binary
	  else
	  {
		 int[] version_out_length = new int[1];
		 byte[] version_out_temp = EFRPCUtility.bufferToString(output_buffer, output_index, zero_encoded, trpc_version, server_handle, version_out_length, trpc_encryption);
		 // The version is copied into the caller's array, which must be at least as long as the
		 // decoded string.
		 System.arraycopy(version_out_temp, 0, version_out, 0, version_out_temp.length);
		 output_index += version_out_length[0];
	  }


	// BINARY OUTPUT MESSAGE PROCESSING ENDS

      if (output_index != output_length)
      {
         System.err.println("JOBM_getJMIVersion: ERROR: output_index " + output_index + " != " + "output_length " + output_length);
         rc = -3;
      }
      }

      return rc;
   }   }

   /**
    * Runs one getJMIVersion call on its own thread against a server handle, and reports the result
    * through the ticket.
    */
   public static class trpc_nonblocking_JOBM_getJMIVersion extends Thread 
   {
   	  HarmonyServerHandle server_handle;	// IN
   	  byte[] version;	// OUT
      HarmonyNBTicket nbticket;	// IN
      int trpc_use_backwards;

      private final HarmonyJOBM owner;

      public trpc_nonblocking_JOBM_getJMIVersion(HarmonyJOBM owner, HarmonyServerHandle harmony_handle, byte[] version_out, HarmonyNBTicket nbticket, int trpc_use_backwards) 
      {
         super("trpc_nonblocking_JOBM_getJMIVersion_thread");
         this.owner = owner;
         this.server_handle = harmony_handle;	 // IN
         this.version = version_out;	 // OUT
         this.nbticket = nbticket;
         this.trpc_use_backwards = trpc_use_backwards;
      } 

      public void free() 
      { 
         this.server_handle = null;	 // IN
         this.version = null;	 // OUT
         this.nbticket = null;
      } 

      public void run() 
      {
         int caller_rc;
         if (trpc_use_backwards == 0)
            caller_rc = owner.trpc_blocking_JOBM_getJMIVersion(server_handle, version, nbticket);
         else
         {
            BridgeJOBM bridge_obj = new BridgeJOBM();
            caller_rc = bridge_obj.getJMIVersion(server_handle, version, nbticket);
         }
         if (nbticket != null) 
            nbticket.finished(caller_rc); 

         free(); 
      }

   }

	/**
	 * Gets the JMI version; blocks unless a ticket is given.
	 * @param server_handle server to query
	 * @param retval buffer for the version
	 * @param nbticket ticket for a non-blocking call, or null
	 */

	public int getJMIVersion( HarmonyServerHandle server_handle
		,byte[] retval
		,HarmonyNBTicket nbticket )
	{
		int retval_return_64 = 0;
		int trpc_use_backwards = 0;
		int really_skipit = 0;
		if (server_handle != null)
		{
			if (server_handle.backwards)
			{
				trpc_use_backwards = 1;
			}
		}
		if (really_skipit == 0)
		{
			if (nbticket == null)
			{
				HarmonyNBTicket trpc_ticket = null;
				if (trpc_use_backwards != 0)
				{
					BridgeJOBM bridge = new BridgeJOBM();
					retval_return_64 = bridge.getJMIVersion( server_handle, retval, nbticket );
				}
				else
				{
					trpc_ticket = new HarmonyNBTicket();
					HarmonyJOBM.trpc_nonblocking_JOBM_getJMIVersion t = new HarmonyJOBM.trpc_nonblocking_JOBM_getJMIVersion( this
					,server_handle
					,retval
					,trpc_ticket
					,trpc_use_backwards );
					t.start();
					// check_progress runs only after block returns; the error it reports becomes
					// the method result, and a null array is read as success.
					trpc_ticket.block();
					int[] trpc_ret_retval = null;
					trpc_ticket.cancel();
					trpc_ret_retval = null;
					double[] trpc_progress = new double[1];
					int[] finished = new int[1];
					int[] error = new int[1];
					trpc_ticket.check_progress( trpc_progress, finished, error );
					trpc_progress = null;
					finished = null;
					if (error == null)
					{
						retval_return_64 = 0;
					}
					else
					{
						retval_return_64 = error[0];
					}
					error = null;
					trpc_ticket = null;
				}
			}
			else
			{
				retval_return_64 = 0;
				// The ticket is tied to the handle before queuing, so it can be tracked through
				// that server.
				nbticket.server_handle = server_handle;
				HarmonyJOBM.trpc_nonblocking_JOBM_getJMIVersion t = new HarmonyJOBM.trpc_nonblocking_JOBM_getJMIVersion( this
				,server_handle
				,retval
				,nbticket
				,trpc_use_backwards );
				server_handle.addFunction( t );
				t = null;
			}
		}
		return retval_return_64;
	}

public int trpc_physical_trpc_blocking_JOBM_registerMask( HarmonySessionHandle session
		,int con_handle
		,HarmonyAttributes mask
		,HarmonyNBTicket nbticket )
	{
		int trpc_retval = 0;
		int trpc_skip_parameters = 0;
		HarmonyServerHandle server_handle = session.server_handle;

		// Without a server handle there is nothing to lock or call, so -12 is returned, the same
		// result as a missing socket.
		if (session.server_handle == null)
		{
			return -12;
		}
			// Holding fish_state_mutex keeps the counter value, the encoding and the socket call
			// together, so concurrent calls on one server handle run one at a time and each gets
			// its own xid.
			synchronized (server_handle.fish_state_mutex)
			{
			long trpc_fish_xid = EFRPCUtility.getFishCounter( server_handle );
			int trpc_version = session.server_handle.trpc_version;
			int trpc_encrypt = session.server_handle.encrypt;
			byte[] trpc_outbuffer = null;
			int trpc_inlen = 0;
			int trpc_i = 0;
			int trpc_buf_i = 0;
			int trpc_outlen = 0;
			boolean zero_terminate = session.server_handle.zero_terminator;
			byte[] trpc_inbuffer = null;

			/* length of the input parameters for later allocation */
			trpc_inlen += 4; // con_handle
			trpc_inlen += 4; // session.secure_handle
			// One flag byte ahead of the struct says whether a mask follows; 0 means absent and 16
			// means present.
			trpc_inlen++; // mask != null
			if (mask != null)
			{
				// struct ptr
				trpc_inlen += (mask.trpc_CLIENT_tally_struct_HarmonyAttributes_size( mask, trpc_version ));
			}
			if (trpc_inlen > 0)
			{
				trpc_inbuffer = new byte[ trpc_inlen ];
			}

			/* start writing the buffer */
			if (mask == null)
			{
				trpc_inbuffer[ trpc_buf_i++ ] = 0;
			}
			else
			{
				trpc_inbuffer[ trpc_buf_i++ ] = 16; // NOT NULL
				trpc_buf_i = mask.trpc_CLIENT_encode_struct_HarmonyAttributes_as_input( mask, trpc_version, trpc_inbuffer, trpc_buf_i, server_handle, trpc_encrypt );
			}
			EFRPCUtility.int32ToBuffer( trpc_inbuffer, trpc_buf_i, con_handle, trpc_version, server_handle, trpc_encrypt ); 
			trpc_buf_i += 4;
			EFRPCUtility.int32ToBuffer( trpc_inbuffer, trpc_buf_i, session.secure_handle, trpc_version, server_handle, trpc_encrypt ); 
			trpc_buf_i += 4;
			if (trpc_buf_i != trpc_inlen)
			{
				System.err.println( "JOBM_registerMask: ERROR: input_index " + trpc_buf_i + " != input_length " + trpc_inlen );
			}

			/*
			** check if we've forced it to return an error, and/or skip it altogether
			*/
			int[] trpc_error = new int[1];
			trpc_error[0] = 0;
			if (trpc_skip_parameters != 0)
			{
				trpc_error[0] = -89;
				trpc_outbuffer = null;
			}

			/* do the actual call */
			if (server_handle.m_socket == null)
			{
				trpc_error[0] = -88;
				trpc_outbuffer = null;
			}
			if (trpc_error[0] == 0)
			{
				trpc_outbuffer = server_handle.m_socket.trpc_call( "JOBM_registerMask", trpc_inbuffer, trpc_error, trpc_version, 3, 22, server_handle.timeout, 0, trpc_fish_xid, nbticket );
			}
			// A null buffer with no negative error is still a failure, so it becomes -1030 and is
			// later mapped to -10.
			if (trpc_outbuffer != null)
			{
				trpc_outlen = trpc_outbuffer.length;
			}
			else
			{
				if (trpc_error[0] >= 0)
				{
					trpc_error[0] = -1030; // bad output parameters
				}
			}
			if (trpc_error[0] < 0)
			{
				/*
				** there was an error
				*/
				trpc_outlen = trpc_error[0];
				if (trpc_outlen == -2)
				{
					trpc_retval = -2;
				}
				else if (trpc_outlen == -4)
				{
					trpc_retval = -99;
				}
				else if (trpc_outlen == -90)
				{
					trpc_retval = -102;
				}
				else if (trpc_outlen == -1027)
				{
					trpc_retval = -103;
				}
				else if (trpc_outlen == -1030)
				{
					trpc_retval = -10;
				}
				else if (trpc_outlen == -1035)
				{
					trpc_retval = -60;
				}
				else if (trpc_outlen == -89)
				{
					trpc_retval = -41;
				}
				else if (trpc_outlen == -88)
				{
					trpc_retval = -12;
				}
				else if (trpc_outlen == -87)
				{
					trpc_retval = -24;
				}
				else
				{
					trpc_retval = -100;
				}
			}
			/*
			** decode outbuffer
			*/
			if (trpc_outlen >= 0)
			{
				trpc_retval = EFRPCUtility.bufferToint32( trpc_outbuffer, trpc_i, trpc_version, server_handle, trpc_encrypt );
				trpc_i += 4;
				if (trpc_i != trpc_outlen)
				{
					System.err.println( "JOBM_registerMask: ERROR: output_index " + trpc_i + " != output_length " + trpc_outlen );
					trpc_retval = -3;
				}
			}

			/* regular cleanup */
			trpc_inbuffer = null;
			trpc_outbuffer = null;
			trpc_error = null;
			}
		return trpc_retval;
	}
	/**
	 * A worker thread that carries the arguments of one registerMask call. The ticket is always
	 * notified on completion, whether the owner called it blocking or not.
	 */
	public static class trpc_physical_trpc_nonblocking_JOBM_registerMask extends Thread
	{
		HarmonySessionHandle session;
		int con_handle;
		HarmonyAttributes mask;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;

		private final HarmonyJOBM owner;
		public trpc_physical_trpc_nonblocking_JOBM_registerMask(HarmonyJOBM owner, HarmonySessionHandle session, int con_handle, HarmonyAttributes mask, HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_physical_trpc_nonblocking_JOBM_registerMask_thread");
			this.owner = owner;

			this.session = session;
			this.con_handle = con_handle;
			this.mask = mask;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		/**
		 * For garbage collection
		 */
		public void free()
		{
			this.session = null;





			this.mask = null;
			this.nbticket = null;
		}
		/**
		 * run method
		 */
public void run()
{
	int trpc_retval = 0;
	if (this.trpc_use_backwards == 0)
	{
		trpc_retval = this.owner.trpc_physical_trpc_blocking_JOBM_registerMask( this.session
		,this.con_handle
		,this.mask
		,this.nbticket );
	}
	/*
	** Finish before free() collects this
	*/
	if (this.nbticket != null)
	{
		this.nbticket.finished( trpc_retval );
	}
	this.free();
}
	}

	/**
	 * Calls JOBM_registerMask, blocking unless a ticket is given.
	 */
	public int trpc_physical_JOBM_registerMask( HarmonySessionHandle session
		,int con_handle
		,HarmonyAttributes mask
		,HarmonyNBTicket nbticket )
	{
		int trpc_retval = 0;
		int trpc_use_backwards = 0;
		int really_skipit = 0;
		if (really_skipit == 0)
		{
			if (nbticket == null)
			{
				HarmonyNBTicket trpc_ticket = null;
				if (trpc_use_backwards == 0)
				{
					trpc_ticket = new HarmonyNBTicket();
					HarmonyJOBM.trpc_physical_trpc_nonblocking_JOBM_registerMask t = new HarmonyJOBM.trpc_physical_trpc_nonblocking_JOBM_registerMask( this
					,session
					,con_handle
					,mask
					,trpc_ticket
					,trpc_use_backwards );
					session.server_handle.addFunction( t );
					t = null;
					// The caller waits until the queued worker calls finished with its result; the
					// error value taken from check_progress is that result.
					trpc_ticket.block();
					int[] trpc_ret_retval = null;
					trpc_ticket.cancel();
					trpc_ret_retval = null;
					double[] trpc_progress = new double[1];
					int[] finished = new int[1];
					int[] error = new int[1];
					trpc_ticket.check_progress( trpc_progress, finished, error );
					trpc_progress = null;
					finished = null;
					if (error == null)
					{
						trpc_retval = 0;
					}
					else
					{
						trpc_retval = error[0];
					}
					error = null;
					trpc_ticket = null;
				}
			}
			else
			{
				trpc_retval = 0;
				nbticket.server_handle = session.server_handle;
				HarmonyJOBM.trpc_physical_trpc_nonblocking_JOBM_registerMask t = new HarmonyJOBM.trpc_physical_trpc_nonblocking_JOBM_registerMask( this
				,session
				,con_handle
				,mask
				,nbticket
				,trpc_use_backwards );
				session.server_handle.addFunction( t );
				t = null;
			}
		}
		return trpc_retval;
	}

public void trpc_blocking_JOBM_query_api_version( HarmonyServerHandle server_handle
		,int[] major_version
		,int[] minor_version
		,HarmonyNBTicket nbticket )
	{
if (server_handle == null)
{
	return;
}
		int trpc_skip_parameters = 0;
			synchronized (server_handle.fish_state_mutex)
			{
			long trpc_fish_xid = EFRPCUtility.getFishCounter( server_handle );
			int trpc_version = server_handle.trpc_version;
			int trpc_encrypt = server_handle.encrypt;
			byte[] trpc_outbuffer = null;
			int trpc_inlen = 0;
			int trpc_i = 0;
			int trpc_buf_i = 0;
			int trpc_outlen = 0;
			boolean zero_terminate = server_handle.zero_terminator;
			byte[] trpc_inbuffer = null;

			/* length of the input parameters for later allocation */
			trpc_inlen++; // minor_version != null
			trpc_inlen++; // major_version != null
			if (trpc_inlen > 0)
			{
				trpc_inbuffer = new byte[ trpc_inlen ];
			}

			/* start writing the buffer */
			if (minor_version == null)
			{
				trpc_inbuffer[ trpc_buf_i++ ] = 0;
			}
			else
			{
				trpc_inbuffer[ trpc_buf_i++ ] = 16; // NOT NULL
			}
			if (major_version == null)
			{
				trpc_inbuffer[ trpc_buf_i++ ] = 0;
			}
			else
			{
				trpc_inbuffer[ trpc_buf_i++ ] = 16; // NOT NULL
			}
			if (trpc_buf_i != trpc_inlen)
			{
				System.err.println( "JOBM_query_api_version: ERROR: input_index " + trpc_buf_i + " != input_length " + trpc_inlen );
			}

			/*
			** check if we've forced it to return an error, and/or skip it altogether
			*/
			int[] trpc_error = new int[1];
			trpc_error[0] = 0;
			if (trpc_skip_parameters != 0)
			{
				trpc_error[0] = -89;
				trpc_outbuffer = null;
			}

			/* do the actual call */
			if (server_handle.m_socket == null)
			{
				trpc_error[0] = -88;
				trpc_outbuffer = null;
			}
			if (trpc_error[0] == 0)
			{
				trpc_outbuffer = server_handle.m_socket.trpc_call( "JOBM_query_api_version", trpc_inbuffer, trpc_error, trpc_version, 3, 22, server_handle.timeout, 0, trpc_fish_xid, nbticket );
			}
			if (trpc_outbuffer != null)
			{
				trpc_outlen = trpc_outbuffer.length;
			}
			else
			{
				if (trpc_error[0] >= 0)
				{
					trpc_error[0] = -1030; // bad output parameters
				}
			}
			if (trpc_error[0] < 0)
			{
				/*
				** there was an error
				*/
				trpc_outlen = trpc_error[0];
			}
			/*
			** decode outbuffer
			*/
			if (trpc_outlen >= 0)
			{
				if (minor_version != null)
				{
					if (trpc_outbuffer[ trpc_i++ ] == 0)
					{
						// Only the local reference is cleared; the caller's array keeps whatever
						// it held before.
						minor_version = null;
					}
					else
					{
						minor_version[0] = EFRPCUtility.bufferToint32( trpc_outbuffer, trpc_i, trpc_version, server_handle, trpc_encrypt );
						trpc_i += 4;
					}
				}
				else
				{
					if (trpc_outbuffer[ trpc_i++ ] != 0)
					{
						trpc_i += 4;
					}
				}
				if (major_version != null)
				{
					if (trpc_outbuffer[ trpc_i++ ] == 0)
					{
						major_version = null;
					}
					else
					{
						major_version[0] = EFRPCUtility.bufferToint32( trpc_outbuffer, trpc_i, trpc_version, server_handle, trpc_encrypt );
						trpc_i += 4;
					}
				}
				else
				{
					if (trpc_outbuffer[ trpc_i++ ] != 0)
					{
						trpc_i += 4;
					}
				}
				// Unlike registerMask, a length mismatch here is only reported and returns
				// nothing, because this method has no result value.
				if (trpc_i != trpc_outlen)
				{
					System.err.println( "JOBM_query_api_version: ERROR: output_index " + trpc_i + " != output_length " + trpc_outlen );
				}
			}

			/* regular cleanup */
			trpc_inbuffer = null;
			trpc_outbuffer = null;
			trpc_error = null;
			}
	}
public static class trpc_nonblocking_JOBM_query_api_version extends Thread
	{
		HarmonyServerHandle server_handle;
		int[] major_version;
		int[] minor_version;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;

		private final HarmonyJOBM owner;
		public trpc_nonblocking_JOBM_query_api_version(HarmonyJOBM owner, HarmonyServerHandle server_handle, int[] major_version, int[] minor_version, HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_JOBM_query_api_version_thread");
			this.owner = owner;

			this.server_handle = server_handle;
			this.major_version = major_version;
			this.minor_version = minor_version;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		/**
		 * For garbage collection
		 */
		public void free()
		{
			this.server_handle = null;





			this.nbticket = null;
		}
		/**
		 * run method
		 */
public void run()
{
	if (this.trpc_use_backwards == 0)
	{
		this.owner.trpc_blocking_JOBM_query_api_version( this.server_handle
		,this.major_version
		,this.minor_version
		,this.nbticket );
	}
	else
	{
		BridgeJOBM bridge = new BridgeJOBM();
		bridge.query_api_version( this.server_handle, this.major_version, this.minor_version, this.nbticket );
	}
	/*
	** Finish before free() collects this
	*/
	if (this.nbticket != null)
	{
		this.nbticket.finished();
	}
	this.free();
}
	}

	/**
	 * A null server handle keeps the non-backwards path. In that case the worker's blocking call
	 * returns at once without writing either array, and the queued branch would fail on
	 * addFunction.
	 */
	public void query_api_version( HarmonyServerHandle server_handle
		,int[] major_version
		,int[] minor_version
		,HarmonyNBTicket nbticket )
	{
		int trpc_use_backwards = 0;
		int really_skipit = 0;
		if (server_handle != null)
		{
			if (server_handle.backwards)
			{
				trpc_use_backwards = 1;
			}
		}
		if (really_skipit == 0)
		{
			// When blocking, the version arrays are filled by the time this returns, and any error
			// reported by the ticket is dropped because the method returns nothing.
			if (nbticket == null)
			{
				HarmonyNBTicket trpc_ticket = null;
				if (trpc_use_backwards != 0)
				{
					BridgeJOBM bridge = new BridgeJOBM();
					bridge.query_api_version( server_handle, major_version, minor_version, nbticket );
				}
				else
				{
					trpc_ticket = new HarmonyNBTicket();
					HarmonyJOBM.trpc_nonblocking_JOBM_query_api_version t = new HarmonyJOBM.trpc_nonblocking_JOBM_query_api_version( this
					,server_handle
					,major_version
					,minor_version
					,trpc_ticket
					,trpc_use_backwards );
					t.start();
					trpc_ticket.block();
					int[] trpc_ret_retval = null;
					trpc_ticket.cancel();
					trpc_ret_retval = null;
					double[] trpc_progress = new double[1];
					int[] finished = new int[1];
					int[] error = new int[1];
					trpc_ticket.check_progress( trpc_progress, finished, error );
					trpc_progress = null;
					finished = null;
					error = null;
					trpc_ticket = null;
				}
			}
			else
			{
				nbticket.server_handle = server_handle;
				HarmonyJOBM.trpc_nonblocking_JOBM_query_api_version t = new HarmonyJOBM.trpc_nonblocking_JOBM_query_api_version( this
				,server_handle
				,major_version
				,minor_version
				,nbticket
				,trpc_use_backwards );
				server_handle.addFunction( t );
				t = null;
			}
		}
	}
public static class trpc_nonblocking_JOBM_client_api_version extends Thread
	{
		int[] major_version;
		int[] minor_version;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;

		private final HarmonyJOBM owner;
		public trpc_nonblocking_JOBM_client_api_version(HarmonyJOBM owner, int[] major_version, int[] minor_version, HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_JOBM_client_api_version_thread");
			this.owner = owner;

			this.major_version = major_version;
			this.minor_version = minor_version;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		/**
		 * For garbage collection
		 */
		public void free()
		{
			this.nbticket = null;
		}
		/**
		 * run method
		 */
public void run()
{
	if (this.trpc_use_backwards == 0)
	{
		this.owner.trpc_blocking_JOBM_client_api_version( this.major_version
		,this.minor_version
		,this.nbticket );
	}
	else
	{
		BridgeJOBM bridge = new BridgeJOBM();
		bridge.client_api_version( this.major_version, this.minor_version, this.nbticket );
	}
	/*
	** Finish before free() collects this
	*/
	if (this.nbticket != null)
	{
		this.nbticket.finished();
	}
	this.free();
}
	}

	/**
	 * This only reports the client's own version: 3 and 22, the same major and minor numbers
	 * passed to trpc_call. No network call is made.
	 */
	public void client_api_version( int[] major_version
		,int[] minor_version
		,HarmonyNBTicket nbticket )
	{
		int trpc_use_backwards = 0;
		int really_skipit = 0;
		if (really_skipit == 0)
		{
			if (nbticket == null)
			{
				HarmonyNBTicket trpc_ticket = null;
				if (trpc_use_backwards == 0)
				{
					trpc_ticket = new HarmonyNBTicket();
					HarmonyJOBM.trpc_nonblocking_JOBM_client_api_version t = new HarmonyJOBM.trpc_nonblocking_JOBM_client_api_version( this
					,major_version
					,minor_version
					,trpc_ticket
					,trpc_use_backwards );
					t.start();
					trpc_ticket.block();
					int[] trpc_ret_retval = null;
					trpc_ticket.cancel();
					trpc_ret_retval = null;
					double[] trpc_progress = new double[1];
					int[] finished = new int[1];
					int[] error = new int[1];
					trpc_ticket.check_progress( trpc_progress, finished, error );
					trpc_progress = null;
					finished = null;
					error = null;
					trpc_ticket = null;
				}
			}
			else
			{
				// No server is involved, so the worker is started directly and not queued on a
				// handle.
				nbticket.server_handle = null;
				HarmonyJOBM.trpc_nonblocking_JOBM_client_api_version t = new HarmonyJOBM.trpc_nonblocking_JOBM_client_api_version( this
				,major_version
				,minor_version
				,nbticket
				,trpc_use_backwards );
				t.start();
			}
		}
	}

	void trpc_blocking_JOBM_client_api_version( int[] major_version,
		int[] minor_version,
		HarmonyNBTicket nbticket)
	{
		// Both arrays must be non-null and hold at least one element, or an exception is thrown on
		// the worker thread.
		major_version[0] = 3;
		minor_version[0] = 22;
	}

}
