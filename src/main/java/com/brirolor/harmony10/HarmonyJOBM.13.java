package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeJOBM;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyJOBM {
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
}
