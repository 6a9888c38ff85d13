package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeJOBM;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

/**
 * Wrapper class for calls in the Harmony JOBM Library.
 * <p>
 * Each method takes a HarmonyNBTicket as its last parameter.<br>
 * If HarmonyNBTicket is null, the method will block until the call completes;<br>
 * otherwise, HarmonyNBTicket is used to support non-blocking mode.
 */
public class HarmonyJOBM {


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
				input[i2] = EFRPCUtility.encryptByte((byte)(input[i2]),hssh_h);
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
				// server sent no value, and only the local reference is cleared.
				if (out[output_index++]==(byte)0)
					(numJobs)=null;	/* NULL pointer in RPC parameter */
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
        		BridgeJOBM hj = new BridgeJOBM();
        		retVal = hj.getRemoteArchiveList(session_handle,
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
				BridgeJOBM hj = new BridgeJOBM();
				retVal = hj.getLocalArchiveList(server_handle,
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
        		BridgeJOBM hj = new BridgeJOBM();
        		retVal = hj.archiveJob(session_handle,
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
        		BridgeJOBM hj = new BridgeJOBM();
        		retVal = hj.archiveJobEx(session_handle,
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


}
