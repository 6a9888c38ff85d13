package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeFT;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyDirList;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyFT {

    public int closeSession(HarmonySessionHandle handle, 
		    HarmonyNBTicket nbticket) {
	int i_return = 0;
	int use_backwards = 0;
	boolean closed = false;
	// Servers flagged backwards go through BridgeFT instead of the trpc encoding here.
	if ((handle.server_handle != null) && (handle.server_handle.backwards)) {
	    use_backwards = 1;
	}
	if (closed == false) {
	    if (nbticket == null) {
		if (use_backwards != 0)
		    i_return = (new BridgeFT()).closeSession(handle, nbticket);
		else {
		    // run the call on a local ticket and wait for it to finish
		    HarmonyNBTicket localnbticket = new HarmonyNBTicket();
		    // With no caller ticket the call still runs on a worker thread, and this thread waits
		    // on a local ticket, so blocking and non-blocking calls share one code path.
		    new trpc_nonblocking_FT_closeSession(this,
			    handle, localnbticket, use_backwards).start();
		    localnbticket.block();
		    localnbticket.cancel();
		    double fraction[] = new double[1];
		    int sequencenum[] = new int[1];
		    int CLIENT_error[] = new int[1];
		    // The worker's result code reaches the caller through the ticket's error slot, filled
		    // by finished().
		    localnbticket.check_progress(fraction, sequencenum, CLIENT_error);
		    localnbticket = null;
		    i_return = CLIENT_error[0];
		}
	    } else {
		i_return = 0;
		// With a caller ticket the work is queued on the server handle and 0 returns at once; the
		// real result arrives through the ticket.
		nbticket.server_handle = handle.server_handle;
		trpc_nonblocking_FT_closeSession session = new trpc_nonblocking_FT_closeSession(this, 
			handle, nbticket, use_backwards);
		handle.server_handle.addFunction(session);
		nbticket = null;
	    }
	} // if (closed == false)
	return(i_return);
    }




public int trpc_blocking_FT_dirList(
			               HarmonySessionHandle handle,
			               byte[] remote_dir_name,
			               HarmonyDirList[] dirlist,
			               HarmonyNBTicket nbticket)

    {
    int return_code = 0;
    byte[] input = null;
    byte[] output = null;
    byte[] byte_array_ptr = null;
    int input_index = 0;
    int output_index = 0;
    int input_length = 0;
    int output_length = 0;
    long fish_counter = 0;
    boolean zeroTerminated = false;
    final int CALLING_BLOCKING = 16;
     HarmonyServerHandle server_handle = handle.server_handle;
     // No server handle means no connection; -12 is the same code the missing-socket case maps to.
     if (handle.server_handle == null)   {
	 return_code = -12;
	 return(return_code);
     }
// Serialize reading the fish counter and the trpc call on this server handle.
synchronized (server_handle.fish_state_mutex)
    {
    fish_counter = EFRPCUtility.getFishCounter(server_handle);
     int trpc_version = handle.server_handle.trpc_version;
     int encrypt = handle.server_handle.encrypt;
     zeroTerminated = handle.server_handle.zero_terminator;

// Calculate length of input
	input_length = input_length + 4; // for harmony_session_handle 
	input_length = input_length + 1; // for remote_dir_name present flag
	if (remote_dir_name != null) {
	    // A present name costs its length plus one terminator byte, e.g. "abc" adds 4, so with
	    // both flags and the handle the total is 10.
	    input_length = input_length + (   EFRPCUtility.bytestrlen(  remote_dir_name ) + 1);
	}
	input_length = input_length + 1; // for dirlist present flag 
	if (input_length > 0) {
		input = new byte[input_length];
	}
// Encode Input Arguments 

	if ( dirlist == null) {
		// Request layout: flags byte for the out argument, remote_dir_name flag and bytes, then
		// the 4-byte session handle, matching input_length.
		input[input_index++] = 0;
	} else {
		input[ input_index ++] = 0;
		// Flag 16 marks that the caller supplied an out array, so the server sends the list back;
		// 0 means no reply value is wanted.
		input[ input_index - 1] |= CALLING_BLOCKING;
	}
	if (remote_dir_name != null) {
	input[input_index++] =16;
		byte_array_ptr = remote_dir_name;
	    int len = EFRPCUtility.bytestrlen(byte_array_ptr);
	   System.arraycopy(byte_array_ptr, 0, input, input_index, len);
	    
	    if (    (trpc_version >= 10) && (encrypt == 1)) {
		// The encrypted path writes the terminator before encrypting so it goes out encrypted with
		// the name, len+1 bytes in all.
		input[ input_index+len ] = 0; // the terminating 0 byte is encrypted too
	 	for (int i=input_index; i < (input_index+len+1); i++) {
			input[i] = EFRPCUtility.encryptByte( input[i], server_handle ); 
	        }
		input_index = input_index + len + 1;
	    } else {
		input_index = input_index + len;
		input[input_index++] =0;
	    }
	} else {
		input[input_index++] =0;
	}

    EFRPCUtility.int32ToBuffer(input,input_index, handle.secure_handle, trpc_version, server_handle, encrypt);
		input_index = input_index + 4;
	// Only reported, not fatal; the call still goes out with the buffer as built.
	if (input_index != input_length) {
            System.err.println("FT_dirList: ERROR: input_index " + input_index + " != input_length " + input_length);
	}
	int[] trpc_error = new int[1];
	trpc_error[0] = 0;
	boolean fail = false;
	if(fail) {
		trpc_error[0] = -89;
		output = null;
	}
	if (handle.server_handle.m_socket == null) {
	    trpc_error[0] = -88;
	    output = null;
	}
	if (trpc_error[0] == 0) {
	      output = handle.server_handle.m_socket.trpc_call("FT_dirList",input,trpc_error,
				trpc_version,1, 3, handle.server_handle.timeout,  0,  fish_counter, nbticket);
	}

	if (output != null) {
	     output_length = output.length;
			}
	else {
	      // A null reply with no error set is still treated as a failure (-1030, later -10) so
	      // callers never see success without data.
	      if (trpc_error[0] >= 0)  {
			trpc_error[0] = -1030; // no reply data
		      }
	    }
	// map the trpc error to a return code
	if (trpc_error[0] < 0)
	{
	    // A negative output_length keeps the reply decoding below from running, so return_code
	    // stays the mapped error.
	    output_length = trpc_error[0];
	    if (trpc_error[0] == -2) {
		return_code = -2;
	    }
	    else if (trpc_error[0] == -4) {
		return_code = -99;
	    }
	    else if (trpc_error[0] == -90) {
		return_code = -102;
	    }
	    else if (trpc_error[0] == -1027) {
		return_code = -103;
	    }
	    else if (trpc_error[0] == -1030) {
		return_code = -10;
	    }
	    else if (trpc_error[0] == -1035) {
		return_code = -60;
	    }
	    else if (trpc_error[0] == -89) {
		return_code = -41;
	    }
	    else if (trpc_error[0] == -88) {
		return_code = -12;
	    }
	    else if (trpc_error[0] == -87) {
		return_code = -24;
	    }
	    else {
		return_code = -100;
	    }
	} // trpc_error[0] < 0 error from trpc_call function
	if (output_length >=0)
	{
	    // The first reply word is the server's own result and overrides the 0 default.
	    return_code = EFRPCUtility.bufferToint32(output,output_index, trpc_version, server_handle, encrypt);
            output_index = output_index + 4;
	    if (dirlist != null)   {
		if (output[output_index++] ==0) {
		    	dirlist[0] = null;
			} 
		else   {
		    	dirlist[0] = new  HarmonyDirList();
			    output_index = dirlist[0].trpc_CLIENT_decode_struct_HarmonyDirList_from_output(
			    		dirlist[0],
				    	zeroTerminated, 
				    	trpc_version, 
				    	output, 
			            output_index,
				    	0,
				    	6,server_handle, encrypt);
			    }
		}
	    else {
		// With no out array the server is not expected to send a list, so this only runs if the
		// present flag is unexpectedly nonzero.
		if (output[output_index++] !=0) {
	    		output_index = dirlist[0].trpc_CLIENT_decode_struct_HarmonyDirList_from_output(
				    	dirlist[0],
			            zeroTerminated,
				    	trpc_version,
				    	output, output_index,
				    	1,
				    	6,server_handle, encrypt);
			}
		}
	    // A reply whose length differs from what was decoded returns -3 even if the server result
	    // was success.
	    if (output_index != output_length) {
	        System.err.println("FT_dirList: ERROR: output_index " + output_index + " != output_length " + output_length);
		return_code = -3;
		}
	} // end if output_length >=0
} // end synchronized
	return(return_code);
}

/**
 * Worker that runs one dirList call, directly or through BridgeFT, then reports the result on its
 * ticket and drops its references.
 */
public static class trpc_nonblocking_FT_dirList extends java.lang.Thread
	{
	    HarmonySessionHandle handle;
	    byte[] remoteDirName;
	    HarmonyDirList[] dirlist;
	    HarmonyNBTicket nbticket;
	    int trpc_use_backwards;
	    private final HarmonyFT ft;

	    public trpc_nonblocking_FT_dirList(
		    HarmonyFT c_ft,
		    HarmonySessionHandle c_handle, 
			byte[] c_remote_dir_name,
			HarmonyDirList[] c_dirlist,
			HarmonyNBTicket c_nbticket,
			int c_trpc_use_backwards)
	    {
		super("trpc_nonblocking_FT_dirList_thread");
		ft = c_ft;
		handle = c_handle;
		remoteDirName = c_remote_dir_name;
		dirlist = c_dirlist;
		nbticket = c_nbticket;
		trpc_use_backwards = c_trpc_use_backwards;
	    }
	    public void
		    free()
	    {
		handle = null;
		remoteDirName = null;
		dirlist = null;
		nbticket = null;
	    }
	    
	    public void 
		    run()
	    {
		int errorcode = 0;
		if (trpc_use_backwards == 0) {
		    errorcode = ft.trpc_blocking_FT_dirList(
		    handle,
	        remoteDirName,
	        dirlist,
	        nbticket);
		} else {
		    errorcode = (new BridgeFT()).dirList(
		    handle,
	        remoteDirName,
	        dirlist,
	        nbticket);
		}
		if (nbticket != null)
		{
		    // The ticket is always told the result, so a caller blocked on it is released even
		    // when the call fails.
		    nbticket.finished(errorcode);
		}
		free();
	    }
	}
	
	
	/**
	 * Entry point for dirList; with a null ticket it blocks and returns the result, otherwise it
	 * queues the call and returns 0.
	 */
	public int dirList(HarmonySessionHandle handle, byte[] remote_dir_name, HarmonyDirList[] dirlist, HarmonyNBTicket nbticket)
	    {
	    int result = 0;
	    int use_backwards = 0;
	    boolean closed = false;
	    if ((handle.server_handle != null) && (handle.server_handle.backwards))
		    use_backwards = 1;
	    if (closed == false) {
			if (nbticket == null) {
				if (use_backwards != 0)
				    result = (new BridgeFT()).dirList(handle, remote_dir_name, dirlist, nbticket);
				else {
					// run the call on a local ticket and wait for it to finish
					HarmonyNBTicket localnbticket = new HarmonyNBTicket();
					new trpc_nonblocking_FT_dirList
						(this,handle,remote_dir_name, dirlist,localnbticket,
						use_backwards).start();
						localnbticket.block();
						localnbticket.cancel();
						double fraction[] = new double[1];
						int sequencenum[] = new int[1];
						int CLIENT_error[] = new int[1];
						localnbticket.check_progress(fraction,sequencenum,CLIENT_error);
						localnbticket = null;
						result = CLIENT_error[0];
				}
			} else {
					result = 0;
					nbticket.server_handle = handle.server_handle;
					trpc_nonblocking_FT_dirList list = new trpc_nonblocking_FT_dirList (this,handle,remote_dir_name,dirlist,nbticket,use_backwards);
					handle.server_handle.addFunction(list);
					nbticket = null;
				}
			}
		return (result);
    	}
    

/**
 * Same wire format as FT_dirList, but the reply carries a 4-byte count in numelements[0] instead
 * of a list.
 */
public int trpc_blocking_FT_getDirListSize(
			               HarmonySessionHandle handle,
			               byte[] remote_dir_name,
			               int[] numelements,
			               HarmonyNBTicket nbticket)

    {
    int return_code = 0;
    byte[] input = null;
    byte[] output = null;
    byte[] byte_array_ptr = null;
    int input_index = 0;
    int output_index = 0;
    int input_length = 0;
    int output_length = 0;
    long fish_counter = 0;
    final int CALLING_BLOCKING = 16;
     HarmonyServerHandle server_handle = handle.server_handle;
     if (handle.server_handle == null)   {
	 return_code = -12;
	 return(return_code);
     }
// Serialize reading the fish counter and the trpc call on this server handle.
synchronized (server_handle.fish_state_mutex)
    {
    fish_counter = EFRPCUtility.getFishCounter(server_handle);
     int trpc_version = handle.server_handle.trpc_version;
     int encrypt = handle.server_handle.encrypt;

// Calculate length of input
	input_length = input_length + 4; // for harmony_session_handle 
	input_length = input_length + 1; // for remote_dir_name present flag
	if (remote_dir_name != null) {
	    input_length = input_length + (   EFRPCUtility.bytestrlen(  remote_dir_name ) + 1);
	}
	input_length = input_length + 1; // for numelements present flag 
	if (input_length > 0) {
		input = new byte[input_length];
	}
// Encode Input Arguments 

	if ( numelements == null) {
		input[input_index++] = 0;
	} else {
		input[ input_index ++] = 0;
		input[ input_index - 1] |= CALLING_BLOCKING;
	}
	if (remote_dir_name != null) {
	input[input_index++] =16;
		byte_array_ptr = remote_dir_name;
	    int len = EFRPCUtility.bytestrlen(byte_array_ptr);
	   System.arraycopy(byte_array_ptr, 0, input, input_index, len);
	    
	    if (    (trpc_version >= 10) && (encrypt == 1)) {
		input[ input_index+len ] = 0; // the terminating 0 byte is encrypted too
	 	for (int i=input_index; i < (input_index+len+1); i++) {
			input[i] = EFRPCUtility.encryptByte( input[i], server_handle ); 
	        }
		input_index = input_index + len + 1;
	    } else {
		input_index = input_index + len;
		input[input_index++] =0;
	    }
	} else {
		input[input_index++] =0;
	}

    EFRPCUtility.int32ToBuffer(input,input_index, handle.secure_handle, trpc_version, server_handle, encrypt);
		input_index = input_index + 4;
	if (input_index != input_length) {
            System.err.println("FT_getDirListSize: ERROR: input_index " + input_index + " != input_length " + input_length);
	}
	int[] trpc_error = new int[1];
	trpc_error[0] = 0;
	boolean fail = false;
	if(fail) {
		trpc_error[0] = -89;
		output = null;
	}
	if (handle.server_handle.m_socket == null) {
	    trpc_error[0] = -88;
	    output = null;
	}
	if (trpc_error[0] == 0) {
	      output = handle.server_handle.m_socket.trpc_call("FT_getDirListSize",input,trpc_error,
				trpc_version,1, 3, handle.server_handle.timeout,  0,  fish_counter, nbticket);
	}

	if (output != null) {
	     output_length = output.length;
			}
	else {
	      if (trpc_error[0] >= 0)  {
			trpc_error[0] = -1030; // no reply data
		      }
	    }
	// map the trpc error to a return code
	if (trpc_error[0] < 0)
	{
	    output_length = trpc_error[0];
	    if (trpc_error[0] == -2) {
		return_code = -2;
	    }
	    else if (trpc_error[0] == -4) {
		return_code = -99;
	    }
	    else if (trpc_error[0] == -90) {
		return_code = -102;
	    }
	    else if (trpc_error[0] == -1027) {
		return_code = -103;
	    }
	    else if (trpc_error[0] == -1030) {
		return_code = -10;
	    }
	    else if (trpc_error[0] == -1035) {
		return_code = -60;
	    }
	    else if (trpc_error[0] == -89) {
		return_code = -41;
	    }
	    else if (trpc_error[0] == -88) {
		return_code = -12;
	    }
	    else if (trpc_error[0] == -87) {
		return_code = -24;
	    }
	    else {
		return_code = -100;
	    }
	} // trpc_error[0] < 0 error from trpc_call function
	if (output_length >=0)
	{
	    return_code = EFRPCUtility.bufferToint32(output,output_index, trpc_version, server_handle, encrypt);
            output_index = output_index + 4;
	    if (numelements != null)   {
		if (output[output_index++] ==0) {
		    	// Only the local reference is cleared; numelements[0] keeps whatever the caller
		    	// put there.
		    	numelements = null;
			} 
		else   {
		    	numelements[0] = EFRPCUtility.bufferToint32(output,output_index, trpc_version, server_handle, encrypt);
            		output_index = output_index + 4;
		    }
		}
	    else {
		if (output[output_index++] !=0) {
	    		// Skips the count word the server sent so the length check below still matches.
	    		output_index = output_index + 4;
			}
		}
	    if (output_index != output_length) {
	        System.err.println("FT_getDirListSize: ERROR: output_index " + output_index + " != output_length " + output_length);
		return_code = -3;
		}
	} // end if output_length >=0
} // end synchronized
	return(return_code);
}

/**
 * Worker for getDirListSize; it behaves like the dirList worker.
 */
public static class trpc_nonblocking_FT_getDirListSize extends java.lang.Thread
	{
	    HarmonySessionHandle handle;
	    byte[] remoteDirName;
	    int[] num_elements;
	    HarmonyNBTicket nbticket;
	    int trpc_use_backwards;
	    private final HarmonyFT ft;

	    public trpc_nonblocking_FT_getDirListSize(
		    HarmonyFT c_ft,
		    HarmonySessionHandle c_handle, 
			byte[] c_remote_dir_name,
			int[] c_num_elements,
			HarmonyNBTicket c_nbticket,
			int c_trpc_use_backwards)
	    {
		super("trpc_nonblocking_FT_getDirListSize_thread");
		ft = c_ft;
		handle = c_handle;
		remoteDirName = c_remote_dir_name;
		num_elements = c_num_elements;
		nbticket = c_nbticket;
		trpc_use_backwards = c_trpc_use_backwards;
	    }
	    public void
		    free()
	    {
		handle = null;
		remoteDirName = null;
		nbticket = null;
	    }
	    
	    public void 
		    run()
	    {
		int errorcode = 0;
		if (trpc_use_backwards == 0) {
		    errorcode = ft.trpc_blocking_FT_getDirListSize(
		    handle,
	        remoteDirName,
	        num_elements,
	        nbticket);
		} else {
		    errorcode = (new BridgeFT()).getDirListSize(
		    handle,
	        remoteDirName,
	        num_elements,
	        nbticket);
		}
		if (nbticket != null)
		{
		    nbticket.finished(errorcode);
		}
		free();
	    }
	}
	
	
	/**
	 * Entry point for getDirListSize, with the same blocking and queued modes as dirList.
	 */
	public int getDirListSize(HarmonySessionHandle handle, byte[] remote_dir_name, int[] num_elements, HarmonyNBTicket nbticket)
	    {
	    int result = 0;
	    int use_backwards = 0;
	    boolean closed = false;
	    if ((handle.server_handle != null) && (handle.server_handle.backwards))
		    use_backwards = 1;
	    if (closed == false) {
			if (nbticket == null) {
				if (use_backwards != 0)
				    result = (new BridgeFT()).getDirListSize(handle, remote_dir_name, num_elements, nbticket);
				else {
					// run the call on a local ticket and wait for it to finish
					HarmonyNBTicket localnbticket = new HarmonyNBTicket();
					new trpc_nonblocking_FT_getDirListSize
						(this,handle,remote_dir_name, num_elements,localnbticket,
						use_backwards).start();
						localnbticket.block();
						localnbticket.cancel();
						double fraction[] = new double[1];
						int sequencenum[] = new int[1];
						int CLIENT_error[] = new int[1];
						localnbticket.check_progress(fraction,sequencenum,CLIENT_error);
						localnbticket = null;
						result = CLIENT_error[0];
				}
			} else {
					result = 0;
					nbticket.server_handle = handle.server_handle;
					trpc_nonblocking_FT_getDirListSize size = new trpc_nonblocking_FT_getDirListSize (this,handle,remote_dir_name,num_elements,nbticket,use_backwards);
					handle.server_handle.addFunction(size);
					nbticket = null;
				}
			}
		return (result);
    	}
}
