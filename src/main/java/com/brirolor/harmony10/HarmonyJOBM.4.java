package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeJOBM;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyAttributes;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyJOBM {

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
					boolean flag1 = true;

					// Bit 0 marks that the required output array is missing. Any set bit stops the
					// call before it is sent, and it is reported as -41 by way of status -89.
					if (num_jobs == null) {
						flag1 = false;
					}

					if (!flag1)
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
    byte some_var = 16;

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
    			EFRPCUtility.int32ToBuffer(input, i_pos, (int) job_count[0], trpc_version, server_handle, trpc_encrypt);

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
    		EFRPCUtility.int32ToBuffer(input, i_pos, (int) return_count, trpc_version, server_handle, trpc_encrypt);

    		i_pos = i_pos + 4;
    	}
    	{
    		EFRPCUtility.int32ToBuffer(input, i_pos, (int) skip_jobs, trpc_version, server_handle, trpc_encrypt);

    		i_pos = i_pos + 4;
    	}

    	{
    		EFRPCUtility.int32ToBuffer(input, i_pos, (int) session.secure_handle, trpc_version, server_handle,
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
			// there is no per-entry byte, and some_var keeps its initial value of 16, so every
			// entry is decoded as present.
			for (int i = 0; i < job_count[0]; i++)
			{
			if (trpc_version >= 2)
			{
			    some_var = output[o_pos++];
			}

			    if (some_var == 0)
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

		byte some_var_hide = 16;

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
						EFRPCUtility.int32ToBuffer(input,i_pos,(int)job_count[0],trpc_version, server_handle, trpc_encrypt);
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
						EFRPCUtility.int32ToBuffer(input,i_pos,(int)return_count,trpc_version, server_handle, trpc_encrypt);
					i_pos = i_pos + 4;
				}

				{
						EFRPCUtility.int32ToBuffer(input,i_pos,(int)skip_jobs,trpc_version, server_handle, trpc_encrypt);
					i_pos = i_pos + 4;
				}

				{
						EFRPCUtility.int32ToBuffer(input,i_pos,(int)session.secure_handle,trpc_version, server_handle, trpc_encrypt);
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
				    some_var_hide = output[o_pos++];
				}

				if( some_var_hide == 0 )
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
				    some_var_hide = output[o_pos++];
				}

				if (some_var_hide != 0)
				{
								// Passes 1 instead of the 0 used above. The decoder is called on
								// each entry in turn, so o_pos advances by each entry's encoded
								// length.
								o_pos = attributes[0][i].trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(attributes[0][i],zero_terminator, trpc_version, output, o_pos, 1, 6, server_handle, trpc_encrypt);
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
				    some_var_hide = output[o_pos++];
				}

				if( some_var_hide == 0 )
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

}
