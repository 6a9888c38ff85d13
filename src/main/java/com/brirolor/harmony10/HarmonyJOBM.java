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
}
