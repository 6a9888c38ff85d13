package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeAUTH;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyAUTH
{
    //----------------------------------------------------------------------------
    // Description: Returns a list of all of the users that can send jobs to the
    //              given class id.
    // Param: handle -  Session handle.
    // Param: device_index -  Index of the class.
    // Param: classname -  Name of the class.
    // Param: usernames -  List of User names
    // Param: num_users -  Number of users in the list.
    public int trpc_blocking_AUTH_getUserListByClass(com.brirolor.harmony_core.HarmonySessionHandle handle, int device_index, byte[] classname, byte[][] usernames, int[] num_users, com.brirolor.harmony_core.HarmonyNBTicket ticket)
    {
	final String mrs_function = "AUTH_getUserListByClass";
	int input_index = 0;
	int input_length = 0;
	int output_length = 0;
	int output_index = 0;
	byte[] input = null;
	byte[] output = null;
	int result = 0;
        int bool_flag = 16, element_flag = 16;  // check if pointer is null
	if (handle.server_handle == null)
	    return -12;
        
        synchronized(handle.server_handle.fish_state_mutex) {
        
        long fish_counter = com.brirolor.harmony_core.EFRPCUtility.getFishCounter(handle.server_handle);
        int trpc_version = handle.server_handle.trpc_version;
        
        int encrypt = handle.server_handle.encrypt;
	boolean zero_terminated = handle.server_handle.zero_terminator;
        
        input_length += 4;
        input_length += 4;
	input_length++;  // presence flag
	if(classname != null)
	    input_length += com.brirolor.harmony_core.EFRPCUtility.bytestrlen(classname) + 1;
	input_length++;  // presence flag
	input_length++;  // presence flag
	if (num_users != null)
	    input_length += 4;		    
	
	if (input_length > 0)
	    input = new byte[input_length];
	// Request fields are written in reverse parameter order: num_users, usernames, classname,
	// device_index, then the session's secure handle. The server reads them in this order, so the
	// sizing above and the writes below must change together.
	if (num_users == null) {
	    input[input_index++] = 0;
	} else {
	    // A presence byte of 16 means the caller passed the out-parameter, and 0 means null. Only
	    // num_users carries a value in the request, the caller's num_users[0], so an input of {8}
	    // costs 1 + 4 = 5 bytes.
	    input[input_index++] = 16;
            
            com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(input,input_index,num_users[0],trpc_version, handle.server_handle,encrypt);
            input_index += 4;
	}
	
	if (usernames == null) {
	    input[input_index++] = 0;
	} else {
	    // Only the presence of usernames is sent, not its contents. The server fills the list and
	    // the reply decides how many entries are read.
	    input[input_index++] = 16;
	}
	if (classname == null) {
	    input[input_index++] = 0;
	} else {
	    input[input_index++] = 16;
	    int strlength = com.brirolor.harmony_core.EFRPCUtility.bytestrlen(classname);
	    System.arraycopy(classname, 0, input, input_index, strlength);
	    // From trpc_version 10 on with encrypt == 1, the terminating zero is written first and
	    // then encrypted with the string's bytes. For "ab" that is three bytes passed through
	    // encryptByte. Older versions write the plain string and a plain zero.
	    if(trpc_version >= 10 && encrypt == 1)
	    {
		input[input_index + strlength] = 0; 
		for(int i = input_index; i < input_index + strlength + 1; i++)
		{
		     input[i] = com.brirolor.harmony_core.EFRPCUtility.encryptByte(input[i],handle.server_handle);
		}
		input_index += strlength + 1;
	    }
	    else
	    {
		input_index += strlength;
		input[input_index++] = 0;
	    }
	}
        
        
	com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(input,input_index,device_index,trpc_version, handle.server_handle,encrypt);
        input_index += 4;
        com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(input,input_index,handle.secure_handle,trpc_version, handle.server_handle,encrypt);
        input_index += 4;	
        
        
        // A mismatch only prints a message; the request is still sent. The sizing block and the
        // write block must stay in step.
        if (input_index!=input_length) {
	    System.err.println("AUTH_getUserListByClass: ERROR: input_index " + 
			       input_index + " != input_length " + input_length);
	}
	int[] mrs_status_p = new int[1];
	int[] mrs_status = mrs_status_p;
  	mrs_status[0] = 0;
	boolean mrs_skip_call = false;
	if (mrs_skip_call) {
	    mrs_status[0] = -89; 
	    output = null;
	}
	// The status codes set here are mapped to return codes below: -89 gives -41 and -88 gives -12.
	// Because the status is negative, trpc_call is skipped.
	if (handle.server_handle.m_socket == null){
	    mrs_status[0] = -88; 
	    output = null;
	}
	
        if(mrs_status[0] == 0)        
               output = handle.server_handle.m_socket.trpc_call(mrs_function,input,mrs_status,trpc_version,1,2,handle.server_handle.timeout, 0,fish_counter, ticket);
	
	// A null reply with a non-negative status is turned into -1030, which maps to -10. The reply
	// is therefore parsed only when output exists.
	if (output != null)
	    output_length = (output).length;
	else if (mrs_status[0] >=0)
	    mrs_status[0] = -1030;  // no reply: treat the call as failed

	if (mrs_status[0] < 0)
	{
	    int ec = mrs_status[0];
	    // A negative output_length stops the parse below, so the mapped result is what gets
	    // returned.
	    output_length = ec;
	    if(ec == -2) 
		result = -2;
	    else if(ec == -4) 
		result = -99;
	    else if(ec == -90) 
		result = -102;
	    else if(ec == -1027) 
		result = -103;
	    else if(ec == -1030) 
		result = -10;
	    else if(ec == -1035) 
		result = -60;
	    else if(ec == -89) 
		result = -41;
	    else if(ec == -88) 
		result = -12;
	    else if(ec == -87) 
		result = -24;
	    else 
		result = -100;
	}
	if (output_length >=0) {
	    // The reply begins with the server's return code, and any parse error afterwards replaces
	    // it with -3. The fields that follow mirror the request's out-parameters in the same
	    // order: the num_users presence byte with an optional int32, then the usernames list.
	    result = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output,output_index,trpc_version,handle.server_handle,encrypt);
            output_index += 4;
            if (num_users != null){
		bool_flag = output[output_index++];
		if (bool_flag == 0) {
		    // This only clears the local reference, so the caller's array keeps its old value.
		    // Because num_users is now null, the usernames list check that follows fails with -3.
		    num_users = null;
		} else {
                    num_users[0] = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output,output_index,trpc_version,handle.server_handle,encrypt);
                    output_index += 4;
		}
            }
            else{
		// If the caller passed no num_users but the server still sent a count, the 4 bytes are
		// skipped so the following fields stay aligned.
		bool_flag = output[output_index++];
		if(bool_flag != 0)
		    output_index += 4;
            }
            bool_flag = output[output_index++];
            if(bool_flag == 0)
		usernames = null;
            else if (num_users == null || usernames == null || num_users[0] < 0 || num_users[0] > usernames.length)
		result = -3;
            else{
		for ( int i = 0; i < num_users[0]; i ++)
		{
		    // This guards against a count larger than the reply. Parsing stops at the first entry
		    // that would start past the end.
		    if (output_index >= output_length) {
			result = -3;
			break;
		    }
		    // Per-element presence bytes exist only from trpc_version 2 on. Before that,
		    // element_flag keeps its initial 16, so every entry is read as present.
		    if (trpc_version >= 2) 
			element_flag = output[output_index++];
		    if (element_flag == 0) 
			{ usernames[i] = null; }
		    else {
                        int[] arrLen = new int[1];
                        // From trpc_version 12 on, usernames are always decoded with the
                        // encryption flag set to 1, whatever the session's encrypt setting is.
                        // arrLen returns the bytes consumed.
                        usernames[i] = com.brirolor.harmony_core.EFRPCUtility.bufferToString(output,output_index,zero_terminated,trpc_version,handle.server_handle,arrLen,trpc_version < 12 ? encrypt : 1);
                        output_index +=arrLen[0];
		    }    
		}
            }

            // Any trailing or missing bytes mean the reply layout did not match, and the whole
            // call returns -3 even if every field parsed.
            if (output_index!=output_length) {
                System.err.println("AUTH_getUserListByClass: ERROR: output_index " + 
                               output_index + " != output_length " + output_length);
		result = -3;
	    }	    
	}
        
        } // end synchronized(handle.server_handle.fish_state_mutex)

	return result;
    }

	/**
	 * This worker thread runs one call either through the local RPC path or through BridgeAUTH,
	 * chosen when it was constructed. It then reports the result to the ticket and drops its
	 * references.
	 */
	public class trpc_nonblocking_AUTH_getUserListByClass extends Thread {
        com.brirolor.harmony_core.HarmonySessionHandle handle;
        int device_index;
        byte[] classname;
        byte[][] usernames;
        int[] num_users;
		com.brirolor.harmony_core.HarmonyNBTicket nbticket;
		int trpc_use_backwards;
        
        
        public trpc_nonblocking_AUTH_getUserListByClass(HarmonySessionHandle handle, int device_index, byte[] classname, byte[][] usernames, int[] num_users, com.brirolor.harmony_core.HarmonyNBTicket nbticket,int backwards_use) {
            super("trpc_nonblocking_AUTH_getUserListByClass_thread");
            this.handle = handle;
            this.device_index = device_index;
            this.classname = classname;
            this.usernames = usernames;
            this.num_users = num_users;
			this.nbticket = nbticket;
			trpc_use_backwards = backwards_use;
        }
        public void free() {
            handle = null;
            classname = null;
            usernames = null;
            nbticket = null;
        }
        public void run() {
            int result;
			if (trpc_use_backwards == 0)
				result = trpc_blocking_AUTH_getUserListByClass(handle, device_index, classname, usernames, num_users, nbticket);
			else {
				BridgeAUTH bridge_mrs = new BridgeAUTH();
				result = bridge_mrs.getUserListByClass(handle, device_index, classname, usernames, num_users, nbticket);
			}
            // A ticket can be null, in which case the result is discarded.
            if(nbticket != null)
                nbticket.finished(result);
            this.free();
        }
    }
    /**
     * This is the public entry point. With a ticket, the call is queued on the server handle and 0
     * is returned at once, and the real result arrives through the ticket. Without a ticket, it
     * completes before returning, either through BridgeAUTH directly or through a worker thread
     * waited on with a private ticket.
     */
    public int getUserListByClass(HarmonySessionHandle handle, int device_index, byte[] classname, byte[][] usernames, int[] num_users, com.brirolor.harmony_core.HarmonyNBTicket ticket) {
        int result = 0;
		boolean safe = false;
		int use_backwards = 0;
		// Backwards mode is fixed at call time and handed to the worker, so a later change to the
		// handle does not affect a call already queued.
		if (handle.server_handle != null && handle.server_handle.backwards)
		    use_backwards = 1;
        if (!safe)
        {
            if(ticket == null)
            {
				if (use_backwards != 0)
				{
					BridgeAUTH bridge_mrs = new BridgeAUTH();
                    result = bridge_mrs.getUserListByClass(handle,  device_index,classname, usernames, num_users, ticket);
				}
				else
				{
					//Create the ticket just for ready state
					com.brirolor.harmony_core.HarmonyNBTicket empty_ticket = new com.brirolor.harmony_core.HarmonyNBTicket();
					// A worker thread is used even for the synchronous case. The caller blocks on
					// the private ticket and then reads the worker's result out of
					// check_progress's third slot.
					trpc_nonblocking_AUTH_getUserListByClass tmp_f = new trpc_nonblocking_AUTH_getUserListByClass(handle, device_index, classname, usernames, num_users, empty_ticket, use_backwards);
					tmp_f.start();
					empty_ticket.block();
					empty_ticket.cancel();	//Just in case
					tmp_f = null;
					double[] blah1 = new double[1]; int[] blah2 = new int[1];int[] blah3 = new int[1];
					empty_ticket.check_progress(blah1,blah2,blah3);
					empty_ticket = null;
					result = blah3[0];
				}
            }
            else
            {
                result = 0;
                // The ticket is bound to this server before queuing. handle.server_handle is
                // dereferenced without a null check here, so a ticketed call needs a live server
                // handle.
                ticket.server_handle = handle.server_handle;
                trpc_nonblocking_AUTH_getUserListByClass tmp_f = new trpc_nonblocking_AUTH_getUserListByClass(handle,device_index, classname, usernames, num_users, ticket,use_backwards);
                handle.server_handle.addFunction(tmp_f); 
                tmp_f = null;
            }
        }
        return result;
    }
    //----------------------------------------------------------------------------
    // Description: Gets the information about a specified class.
    // Param: handle -  Handle of the session to the server.
    // Param: class_index -  Index (number) of the class that is to be found.
    // Param: classname -  The returned classname.
    // Param: long_description -  The long description of the class.
    // Param: short_description -  The short description of the class.
    public int trpc_blocking_AUTH_getClassInfo(HarmonyServerHandle handle, int class_index, byte[] classname, byte[] short_description, byte[] long_description, com.brirolor.harmony_core.HarmonyNBTicket ticket)
    {
	final String mrs_function = "AUTH_getClassInfo";
	int input_index = 0;
	int input_length = 0;
	int output_length = 0;
	int output_index = 0;
	byte[] input = null;
	byte[] output = null;
	int result = 0;
        int bool_flag = 16;  // check if pointer is null
	if (handle == null)
	    return -12;

        synchronized(handle.fish_state_mutex) {
        
        long fish_counter = com.brirolor.harmony_core.EFRPCUtility.getFishCounter(handle);
        int trpc_version = handle.trpc_version;
        
        int encrypt = handle.encrypt;
	boolean zero_terminated = handle.zero_terminator;
        
        input_length += 4;
	input_length++;  // presence flag
	input_length++;  // presence flag
	input_length++;  // presence flag
	
	if (input_length > 0)
	    input = new byte[input_length];
	// The request holds only presence bytes, ordered long_description, short_description,
	// classname, followed by class_index. This gives a fixed length of 3 + 4 = 7 bytes.
	if (long_description == null) {
	    input[input_index++] = 0;
	} else {
	    input[input_index++] = 16;
	}
	if (short_description == null) {
	    input[input_index++] = 0;
	} else {
	    input[input_index++] = 16;
	}
	if (classname == null) {
	    input[input_index++] = 0;
	} else {
	    input[input_index++] = 16;
	}
        
	com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(input,input_index,class_index,trpc_version, handle,encrypt);
        input_index += 4;	
        
        
        if (input_index!=input_length) {
	    System.err.println("AUTH_getClassInfo: ERROR: input_index " + 
			       input_index + " != input_length " + input_length);
	}
	int[] mrs_status_p = new int[1];
	int[] mrs_status = mrs_status_p;
  	mrs_status[0] = 0;
	boolean mrs_skip_call = false;
	if (mrs_skip_call) {
	    mrs_status[0] = -89; 
	    output = null;
	}
	if (handle.m_socket == null){
	    mrs_status[0] = -88; 
	    output = null;
	}
	
        if(mrs_status[0] == 0)        
               output = handle.m_socket.trpc_call(mrs_function,input,mrs_status,trpc_version,1,2,handle.timeout, 0,fish_counter, ticket);
	
	if (output != null)
	    output_length = (output).length;
	else if (mrs_status[0] >=0)
	    mrs_status[0] = -1030;  // no reply: treat the call as failed

	if (mrs_status[0] < 0)
	{
	    int ec = mrs_status[0];
	    output_length = ec;
	    if(ec == -2) 
		result = -2;
	    else if(ec == -4) 
		result = -99;
	    else if(ec == -90) 
		result = -102;
	    else if(ec == -1027) 
		result = -103;
	    else if(ec == -1030) 
		result = -10;
	    else if(ec == -1035) 
		result = -60;
	    else if(ec == -89) 
		result = -41;
	    else if(ec == -88) 
		result = -12;
	    else if(ec == -87) 
		result = -24;
	    else 
		result = -100;
	}
	if (output_length >=0) {
	    result = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output,output_index,trpc_version,handle,encrypt);
            output_index += 4;
            // The reply fields follow the same order as the request flags: long, short, then
            // classname. Each one is a presence byte followed by an optional string.
            bool_flag = output[output_index++];
            if (bool_flag == 0) {
                // This clears only the local reference; the caller's buffer is left untouched.
                long_description = null;
            } else {   
		int[] arrLen = new int[1];
		// The decoded string is copied into the caller's buffer only if it fits. A 10-byte result
		// into an 8-byte buffer gives -3, but arrLen still advances the index so the later fields
		// stay aligned.
		byte[] str = com.brirolor.harmony_core.EFRPCUtility.bufferToString(output,output_index,zero_terminated,trpc_version,handle,arrLen,encrypt);
		if (long_description != null && str.length <= long_description.length)
		    System.arraycopy(str, 0, long_description, 0, str.length);
		else
		    result = -3;
                output_index += arrLen[0];	
	    }        
            bool_flag = output[output_index++];
            if (bool_flag == 0) {
                short_description = null;
            } else {   
		int[] arrLen = new int[1];
		byte[] str = com.brirolor.harmony_core.EFRPCUtility.bufferToString(output,output_index,zero_terminated,trpc_version,handle,arrLen,encrypt);
		if (short_description != null && str.length <= short_description.length)
		    System.arraycopy(str, 0, short_description, 0, str.length);
		else
		    result = -3;
                output_index += arrLen[0];	
	    }        
            bool_flag = output[output_index++];
            if (bool_flag == 0) {
                classname = null;
            } else {   
		int[] arrLen = new int[1];
		byte[] str = com.brirolor.harmony_core.EFRPCUtility.bufferToString(output,output_index,zero_terminated,trpc_version,handle,arrLen,encrypt);
		if (classname != null && str.length <= classname.length)
		    System.arraycopy(str, 0, classname, 0, str.length);
		else
		    result = -3;
                output_index += arrLen[0];	
	    }        

            if (output_index!=output_length) {
                System.err.println("AUTH_getClassInfo: ERROR: output_index " + 
                               output_index + " != output_length " + output_length);
		result = -3;
	    }	    
	}
        
        } // end synchronized(handle.fish_state_mutex)

	return result;
    }

	public class trpc_nonblocking_AUTH_getClassInfo extends Thread {
        com.brirolor.harmony_core.HarmonyServerHandle server_handle;
        int class_index;
        byte[] classname;
        byte[]  short_description;
        byte[]  long_description;
		com.brirolor.harmony_core.HarmonyNBTicket nbticket;
		int trpc_use_backwards;
        
        
        public trpc_nonblocking_AUTH_getClassInfo(HarmonyServerHandle server_handle, int class_index, byte[] classname, byte[] short_description, byte[] long_description, com.brirolor.harmony_core.HarmonyNBTicket nbticket,int backwards_use) {
            super("trpc_nonblocking_AUTH_getClassInfo_thread");
            this.server_handle = server_handle;
            this.class_index = class_index;
            this.classname = classname;
            this.short_description = short_description;
            this.long_description = long_description;
			this.nbticket = nbticket;
			trpc_use_backwards = backwards_use;
        }
        public void free() {
            server_handle = null;
            classname = null;
            short_description = null;
            long_description = null;
            nbticket = null;
        }
        public void run() {
            int result;
			if (trpc_use_backwards == 0)
				result = trpc_blocking_AUTH_getClassInfo(server_handle, class_index, classname, short_description, long_description, nbticket);
			else {
				BridgeAUTH bridge_mrs = new BridgeAUTH();
				result = bridge_mrs.getClassInfo(server_handle, class_index, classname, short_description, long_description, nbticket);
			}
            if(nbticket != null)
                nbticket.finished(result);
            this.free();
        }
    }
    public int getClassInfo(HarmonyServerHandle server_handle, int class_index, byte[] classname, byte[] short_description, byte[] long_description, com.brirolor.harmony_core.HarmonyNBTicket ticket) {
        int result = 0;
		boolean safe = false;
		int use_backwards = 0;
		if (server_handle != null && server_handle.backwards)
		    use_backwards = 1;
        if (!safe)
        {
            if(ticket == null)
            {
				if (use_backwards != 0)
				{
					BridgeAUTH bridge_mrs = new BridgeAUTH();
                    result = bridge_mrs.getClassInfo(server_handle,  class_index,classname, short_description, long_description, ticket);
				}
				else
				{
					//Create the ticket just for ready state
					com.brirolor.harmony_core.HarmonyNBTicket empty_ticket = new com.brirolor.harmony_core.HarmonyNBTicket();
					// As in getUserListByClass, the synchronous non-bridge path runs the call on a
					// worker and waits on a private ticket.
					trpc_nonblocking_AUTH_getClassInfo tmp_f = new trpc_nonblocking_AUTH_getClassInfo(server_handle, class_index, classname, short_description, long_description, empty_ticket, use_backwards);
					tmp_f.start();
					empty_ticket.block();
					empty_ticket.cancel();	//Just in case
					tmp_f = null;
					double[] blah1 = new double[1]; int[] blah2 = new int[1];int[] blah3 = new int[1];
					empty_ticket.check_progress(blah1,blah2,blah3);
					empty_ticket = null;
					result = blah3[0];
				}
            }
            else
            {
                result = 0;
                // The ticket is bound to this server, and the call is queued there and returns 0
                // straight away.
                ticket.server_handle = server_handle;
                trpc_nonblocking_AUTH_getClassInfo tmp_f = new trpc_nonblocking_AUTH_getClassInfo(server_handle,class_index, classname, short_description, long_description, ticket,use_backwards);
                server_handle.addFunction(tmp_f); 
                tmp_f = null;
            }
        }
        return result;
    }
    //----------------------------------------------------------------------------
    // Description: Returns all of the class information on the server.
    // Param: handle -  Handle of the session to the server.
    // Param: names -  An array of the class names
    // Param: short_descriptions -  An array of the short descriptions
    // Param: long_descriptions -  An array of the long descriptions
    // Param: num_classes -  The number of classes returned.
    public int trpc_blocking_AUTH_getClassInfoAll(HarmonyServerHandle handle, byte[][] names, byte[][] short_descriptions, byte[][] long_descriptions, int[] num_classes, com.brirolor.harmony_core.HarmonyNBTicket ticket)
    {
	final String mrs_function = "AUTH_getClassInfoAll";
	int input_index = 0;
	int input_length = 0;
	int output_length = 0;
	int output_index = 0;
	byte[] input = null;
	byte[] output = null;
	int result = 0;
        int bool_flag = 16, element_flag = 16;  // check if pointer is null
	if (handle == null)
	    return -12;
        
        synchronized(handle.fish_state_mutex) {
        
        long fish_counter = com.brirolor.harmony_core.EFRPCUtility.getFishCounter(handle);
        int trpc_version = handle.trpc_version;
        
        int encrypt = handle.encrypt;
	boolean zero_terminated = handle.zero_terminator;
        
	input_length++;  // presence flag
	input_length++;  // presence flag
	input_length++;  // presence flag
	input_length++;  // presence flag
	if (num_classes != null)
	    input_length += 4;		    
	
	if (input_length > 0)
	    input = new byte[input_length];
	// The request is num_classes, given as a presence byte and its current value, followed by
	// presence bytes for long_descriptions, short_descriptions and names. There are no other
	// inputs.
	if (num_classes == null) {
	    input[input_index++] = 0;
	} else {
	    input[input_index++] = 16;
            
            com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(input,input_index,num_classes[0],trpc_version, handle,encrypt);
            input_index += 4;
	}
	
	if (long_descriptions == null) {
	    input[input_index++] = 0;
	} else {
	    input[input_index++] = 16;
	}
	if (short_descriptions == null) {
	    input[input_index++] = 0;
	} else {
	    input[input_index++] = 16;
	}
	if (names == null) {
	    input[input_index++] = 0;
	} else {
	    input[input_index++] = 16;
	}
        
        
        if (input_index!=input_length) {
	    System.err.println("AUTH_getClassInfoAll: ERROR: input_index " + 
			       input_index + " != input_length " + input_length);
	}
	int[] mrs_status_p = new int[1];
	int[] mrs_status = mrs_status_p;
  	mrs_status[0] = 0;
	boolean mrs_skip_call = false;
	if (mrs_skip_call) {
	    mrs_status[0] = -89; 
	    output = null;
	}
	if (handle.m_socket == null){
	    mrs_status[0] = -88; 
	    output = null;
	}
	
        if(mrs_status[0] == 0)        
               output = handle.m_socket.trpc_call(mrs_function,input,mrs_status,trpc_version,1,2,handle.timeout, 0,fish_counter, ticket);
	
	if (output != null)
	    output_length = (output).length;
	else if (mrs_status[0] >=0)
	    mrs_status[0] = -1030;  // no reply: treat the call as failed

	if (mrs_status[0] < 0)
	{
	    int ec = mrs_status[0];
	    output_length = ec;
	    if(ec == -2) 
		result = -2;
	    else if(ec == -4) 
		result = -99;
	    else if(ec == -90) 
		result = -102;
	    else if(ec == -1027) 
		result = -103;
	    else if(ec == -1030) 
		result = -10;
	    else if(ec == -1035) 
		result = -60;
	    else if(ec == -89) 
		result = -41;
	    else if(ec == -88) 
		result = -12;
	    else if(ec == -87) 
		result = -24;
	    else 
		result = -100;
	}
	if (output_length >=0) {
	    result = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output,output_index,trpc_version,handle,encrypt);
            output_index += 4;
            if (num_classes != null){
		bool_flag = output[output_index++];
		if (bool_flag == 0) {
		    // A null count makes all three list checks below fail with -3.
		    num_classes = null;
		} else {
                    num_classes[0] = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output,output_index,trpc_version,handle,encrypt);
                    output_index += 4;
		}
            }
            else{
		bool_flag = output[output_index++];
		if(bool_flag != 0)
		    output_index += 4;
            }
            bool_flag = output[output_index++];
            if(bool_flag == 0)
		long_descriptions = null;
            else if (num_classes == null || long_descriptions == null || num_classes[0] < 0 || num_classes[0] > long_descriptions.length)
		result = -3;
            else{
		for ( int i = 0; i < num_classes[0]; i ++)
		{
		    if (output_index >= output_length) {
			result = -3;
			break;
		    }
		    if (trpc_version >= 2) 
			element_flag = output[output_index++];
		    if (element_flag == 0) 
			{ long_descriptions[i] = null; }
		    else {
                        int[] arrLen = new int[1];
                        // Unlike usernames, these strings always use the session's encrypt
                        // setting, whatever the trpc_version.
                        long_descriptions[i] = com.brirolor.harmony_core.EFRPCUtility.bufferToString(output,output_index,zero_terminated,trpc_version,handle,arrLen,encrypt);
                        output_index +=arrLen[0];
		    }    
		}
            }
            bool_flag = output[output_index++];
            if(bool_flag == 0)
		short_descriptions = null;
            else if (num_classes == null || short_descriptions == null || num_classes[0] < 0 || num_classes[0] > short_descriptions.length)
		result = -3;
            else{
		for ( int i = 0; i < num_classes[0]; i ++)
		{
		    if (output_index >= output_length) {
			result = -3;
			break;
		    }
		    if (trpc_version >= 2) 
			element_flag = output[output_index++];
		    if (element_flag == 0) 
			{ short_descriptions[i] = null; }
		    else {
                        int[] arrLen = new int[1];
                        short_descriptions[i] = com.brirolor.harmony_core.EFRPCUtility.bufferToString(output,output_index,zero_terminated,trpc_version,handle,arrLen,encrypt);
                        output_index +=arrLen[0];
		    }    
		}
            }
            bool_flag = output[output_index++];
            if(bool_flag == 0)
		names = null;
            else if (num_classes == null || names == null || num_classes[0] < 0 || num_classes[0] > names.length)
		result = -3;
            else{
		for ( int i = 0; i < num_classes[0]; i ++)
		{
		    if (output_index >= output_length) {
			result = -3;
			break;
		    }
		    if (trpc_version >= 2) 
			element_flag = output[output_index++];
		    if (element_flag == 0) 
			{ names[i] = null; }
		    else {
                        int[] arrLen = new int[1];
                        names[i] = com.brirolor.harmony_core.EFRPCUtility.bufferToString(output,output_index,zero_terminated,trpc_version,handle,arrLen,encrypt);
                        output_index +=arrLen[0];
		    }    
		}
            }

            // The reply length must be consumed exactly. Any list that was rejected above leaves
            // bytes unread and reinforces the -3.
            if (output_index!=output_length) {
                System.err.println("AUTH_getClassInfoAll: ERROR: output_index " + 
                               output_index + " != output_length " + output_length);
		result = -3;
	    }	    
	}
        
        } // end synchronized(handle.fish_state_mutex)

	return result;
    }

}
