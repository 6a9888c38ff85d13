package com.brirolor.harmony_efi_color;

import com.brirolor.harmony_bridge.BridgeCOLORAPI;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyCOLORAPI
{
    
    /**
     * Sends ICCM_deleteProfile and returns the server's 32-bit result, -3 if the reply has the
     * wrong length, or 0 if there is no server handle or the call fails with a negative error
     * code.
     */
    public int trpc_blocking_ICCM_deleteProfile(HarmonySessionHandle handle, byte [] profile_id, HarmonyNBTicket ticket)
    {
        int return_value = 0;
        byte [] input_buffer = null;
        byte [] output_buffer = null;
        int input_buffer_length = 0;
        int output_buffer_length = 0;
        int input_index = 0;
        int output_index = 0;
        int length_index = 0;
        int length = 0;
        int this_length = 0;
        int i = 0;
        int [] error = new int[1];
        int string_tag = 16;
        int skip_call = 0;
        HarmonyServerHandle server_handle = handle.server_handle;
        
        if (server_handle == null)
        {
            return return_value;
        }
        
        // The whole encode, call and decode runs under fish_state_mutex, so the fish counter read
        // here and the state used by encryptByte and the int32 helpers stay consistent for one
        // request.
        synchronized(server_handle.fish_state_mutex)
        {
        
        
        long fishCounter = EFRPCUtility.getFishCounter(server_handle);
        int trpc_version = handle.server_handle.trpc_version;
        int encrypt = handle.server_handle.encrypt;
        boolean zero_terminator = handle.server_handle.zero_terminator;


        //  ICCM_deleteProfile

        input_buffer_length += 4;  //  secure handle
        // Every optional field costs one tag byte (16 if present, 0 if null), plus its bytes and a
        // terminator. For example, profile_id "abc" takes 1 + 3 + 1 = 5 bytes.
        input_buffer_length++;  //  for whether it's being omitted
        if (profile_id != null)
        {
            input_buffer_length += EFRPCUtility.bytestrlen(profile_id) + 1;
        }

        //  end ICCM_deleteProfile
        
        if (input_buffer_length > 0)
        {
           input_buffer = new byte[input_buffer_length];
        }

        //  here's where we'll fill in the input format buffer

        //  start ICCM_deleteProfile

        if (profile_id == null)
        {
            input_buffer[input_index++] = 0;
        }
        else
        {
            // The wire layout is the tag, then the bytestrlen bytes, then a single 0 terminator.
            // Bytes past bytestrlen in the array are never sent.
            input_buffer[input_index++] = (byte) string_tag;
            length = EFRPCUtility.bytestrlen(profile_id);
            System.arraycopy(profile_id, 0, input_buffer, input_index, length);
            
            if ((trpc_version >= 10) && (encrypt == 1))
            {
                // The terminator is written before the loop so that it is passed through
                // encryptByte with the string. The loop covers length + 1 bytes.
                input_buffer[input_index + length] = 0;
                for(i = input_index; i < (input_index + length + 1); i++)
                {
                    input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
                }
                input_index += length + 1;
            }
            else
            {
                input_index += length;
                input_buffer[input_index++] = 0;
            }
        }

        // The secure handle goes last, after every argument, as 4 bytes. The fill order here does
        // not follow the tally order above, so only the total size has to match.
        EFRPCUtility.int32ToBuffer(input_buffer, input_index, handle.secure_handle, trpc_version, server_handle, encrypt);
        input_index += 4;

        //  end ICCM_deleteProfile

        if (input_index != input_buffer_length)
        {
            // A mismatch means the tally and the fill disagree. It is only logged, and the buffer
            // is still sent.
            System.err.println("ICCM_deleteProfile: ERROR: input_index " + input_index + " != input_length " + input_buffer_length);
        }

        error[0] = 0;

        if (skip_call != 0)
        {
            // These codes are checked in order, so a missing socket (-88) overwrites -89. The call
            // is made only while error is still 0.
            error[0] = -89;
            output_buffer = null;
        }
        if (handle.server_handle.m_socket == null)
        {
            error[0] = -88;
            output_buffer = null;
        }
        if (error[0] == 0)
        {
            output_buffer = handle.server_handle.m_socket.trpc_call("ICCM_deleteProfile", input_buffer, error, trpc_version, 1, 10, handle.server_handle.timeout, 0, fishCounter, ticket);
        }
        if (output_buffer != null)
        {
            output_buffer_length = output_buffer.length;
        }
        else if (error[0] >= 0)
        {
            // A null reply with no negative code is turned into -1030, so the check below always
            // sees a failure.
            error[0] = -1030;
        }

        //  here's where we'll parse the output format buffer

        //  start ICCM_deleteProfile

        //  NOTE: this version of this function assumes 
        //  that error is an int specific to this function; don't re-use error!

        if (error[0] < 0)
        {
            // A negative error is stored in output_buffer_length, which skips the decode, so
            // return_value stays 0.
            output_buffer_length = error[0];
        }
        if (output_buffer_length >= 0)
        {
            // The reply must be exactly one 4-byte int32. Any other length turns the result into
            // -3.
            return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
            output_index += 4;

            if (output_index != output_buffer_length)
            {
                System.err.println("ICCM_deleteProfile: ERROR: output_index " + output_index + " != output_length " + output_buffer_length);
                return_value = -3;
            }
        }

        //  end ICCM_deleteProfile

        }  //  end synchronized

        return return_value;
    }
    
    
    /**
     * Runs one ICCM_deleteProfile on its own thread, either directly or through BridgeCOLORAPI,
     * then reports retval to the ticket.
     */
    public class trpc_nonblocking_ICCM_deleteProfile extends Thread
    {
        HarmonySessionHandle handle;
        byte [] profile_id;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        
    	public trpc_nonblocking_ICCM_deleteProfile(HarmonySessionHandle handle, byte [] profile_id, HarmonyNBTicket nbticket, int trpc_use_backwards)
        {
            super("trpc_nonblocking_ICCM_deleteProfile_thread");
	    	this.handle = handle;
    		this.profile_id = profile_id;
    		this.nbticket = nbticket;
    		this.trpc_use_backwards = trpc_use_backwards;
    	}
	
    	public void free()
   	    {
            handle = null;
            profile_id = null;
            nbticket = null;
        }
        
    	public void run()
   	    {
            int retval = 0;
		
            if (trpc_use_backwards == 0)
            {
    		    retval = trpc_blocking_ICCM_deleteProfile(handle, profile_id, nbticket);
    		}
            else
            {
                BridgeCOLORAPI bridgeapi = new BridgeCOLORAPI();
		
                retval = bridgeapi.ICCM_deleteProfile(handle, profile_id, nbticket);
            }
            if (nbticket != null)
            {
                nbticket.finished(retval);
            }
            // References are dropped only after finished has been called, so the ticket sees the
            // result first.
            free();
    	}
	}
    
    
    
    
    /**
     * With no ticket, the call blocks until done and returns the ticket's error code. With a
     * ticket, the call is queued on the server handle, 0 is returned at once, and the real result
     * arrives through the ticket.
     */
    public int ICCM_deleteProfile(HarmonySessionHandle handle, byte [] profile_id, HarmonyNBTicket ticket)
    {
        int retval = 0;
        int no_thread = 0;
        int trpc_use_backwards = 0;
	
        if (handle.server_handle != null)
        {
            // Backwards servers are handled through BridgeCOLORAPI instead of the trpc encoding.
            if (handle.server_handle.backwards)
            {
                trpc_use_backwards = 1;
            }
        }
	
        if (no_thread == 0)
        {
            if (ticket == null)
            {
                if (trpc_use_backwards != 0)
                {
                    BridgeCOLORAPI bridgeapi = new BridgeCOLORAPI();
		
                    retval = bridgeapi.ICCM_deleteProfile(handle, profile_id, ticket);
                }
                else
                {
                    HarmonyNBTicket blocking_nbticket = new HarmonyNBTicket();
                    // Even the blocking path runs the call on a worker thread and waits on a
                    // private ticket.
                    trpc_nonblocking_ICCM_deleteProfile this_call = new trpc_nonblocking_ICCM_deleteProfile(handle, profile_id, blocking_nbticket, trpc_use_backwards);
                    this_call.start();
                    blocking_nbticket.block();
                    // The ticket is cancelled only after block returns, and before its status is
                    // read.
                    blocking_nbticket.cancel();
                
                    double [] tck_progress  = new double[1];
                    int [] tck_callstatus   = new int[1];
                    int [] tck_errorcode    = new int[1];
                
                    blocking_nbticket.check_progress(tck_progress,tck_callstatus,tck_errorcode);

                    // The result is the error code recorded by finished on the private ticket.
                    retval = tck_errorcode[0];
                }
            }
            else
            {
                retval = 0;
                // The ticket is given the server handle before the call is queued with
                // addFunction.
                ticket.server_handle = handle.server_handle;
                trpc_nonblocking_ICCM_deleteProfile this_call = new trpc_nonblocking_ICCM_deleteProfile(handle, profile_id, ticket, trpc_use_backwards);
                handle.server_handle.addFunction(this_call);
            }
        }
    
        return retval;
    }
        
        

    
    /**
     * Same protocol as deleteProfile with two optional strings. Description is written before
     * profile_id, the opposite of the tally order.
     */
    public int trpc_blocking_ICCM_renameProfile(HarmonySessionHandle handle, byte [] profile_id, byte [] description, HarmonyNBTicket ticket)
    {
        int return_value = 0;
        byte [] input_buffer = null;
        byte [] output_buffer = null;
        int input_buffer_length = 0;
        int output_buffer_length = 0;
        int input_index = 0;
        int output_index = 0;
        int length_index = 0;
        int length = 0;
        int this_length = 0;
        int i = 0;
        int [] error = new int[1];
        int string_tag = 16;
        int skip_call = 0;
        HarmonyServerHandle server_handle = handle.server_handle;

        if (server_handle == null)
        {
           return return_value;
        }
        
        synchronized(server_handle.fish_state_mutex)
        {
        
        
        long fishCounter = EFRPCUtility.getFishCounter(server_handle);
        int trpc_version = handle.server_handle.trpc_version;
        int encrypt = handle.server_handle.encrypt;
        boolean zero_terminator = handle.server_handle.zero_terminator;


        //  ICCM_renameProfile

        input_buffer_length += 4;  //  secure handle
        // Two strings each cost a tag byte plus their length plus a terminator. For example, "ab"
        // and "xyz" with the 4-byte handle give 4 + 4 + 5 = 13 bytes.
        input_buffer_length++;  //  for whether it's being omitted
        if (profile_id != null)
        {
            input_buffer_length += EFRPCUtility.bytestrlen(profile_id) + 1;
        }

        input_buffer_length++;  //  for whether it's being omitted
        if (description != null)
        {
            input_buffer_length += EFRPCUtility.bytestrlen(description) + 1;
        }

        //  end ICCM_renameProfile
        
        if (input_buffer_length > 0)
        {
           input_buffer = new byte[input_buffer_length];
        }

        //  here's where we'll fill in the input format buffer

        //  start ICCM_renameProfile

        if (description == null)
        {
            input_buffer[input_index++] = 0;
        }
        else
        {
            // Encoding is identical to the profile_id block below. Both blocks must keep tag,
            // bytes and terminator in step with the tally.
            input_buffer[input_index++] = (byte) string_tag;
            length = EFRPCUtility.bytestrlen(description);
            System.arraycopy(description, 0, input_buffer, input_index, length);
            
            if ((trpc_version >= 10) && (encrypt == 1))
            {
                input_buffer[input_index + length] = 0;
                for(i = input_index; i < (input_index + length + 1); i++)
                {
                    input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
                }
                input_index += length + 1;
            }
            else
            {
                input_index += length;
                input_buffer[input_index++] = 0;
            }
        }

        if (profile_id == null)
        {
            input_buffer[input_index++] = 0;
        }
        else
        {
            input_buffer[input_index++] = (byte) string_tag;
            length = EFRPCUtility.bytestrlen(profile_id);
            System.arraycopy(profile_id, 0, input_buffer, input_index, length);
            
            if ((trpc_version >= 10) && (encrypt == 1))
            {
                input_buffer[input_index + length] = 0;
                for(i = input_index; i < (input_index + length + 1); i++)
                {
                    input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
                }
                input_index += length + 1;
            }
            else
            {
                input_index += length;
                input_buffer[input_index++] = 0;
            }
        }

        // The secure handle still goes last, after both strings.
        EFRPCUtility.int32ToBuffer(input_buffer, input_index, handle.secure_handle, trpc_version, server_handle, encrypt);
        input_index += 4;

        //  end ICCM_renameProfile

        if (input_index != input_buffer_length)
        {
            System.err.println("ICCM_renameProfile: ERROR: input_index " + input_index + " != input_length " + input_buffer_length);
        }

        error[0] = 0;

        if (skip_call != 0)
        {
            error[0] = -89;
            output_buffer = null;
        }
        if (handle.server_handle.m_socket == null)
        {
            error[0] = -88;
            output_buffer = null;
        }
        if (error[0] == 0)
        {
            output_buffer = handle.server_handle.m_socket.trpc_call("ICCM_renameProfile", input_buffer, error, trpc_version, 1, 10, handle.server_handle.timeout, 0, fishCounter, ticket);
        }
        if (output_buffer != null)
        {
            output_buffer_length = output_buffer.length;
        }
        else if (error[0] >= 0)
        {
            error[0] = -1030;
        }

        //  here's where we'll parse the output format buffer

        //  start ICCM_renameProfile

        //  NOTE: this version of this function assumes 
        //  that error is an int specific to this function; don't re-use error!

        if (error[0] < 0)
        {
            output_buffer_length = error[0];
        }
        if (output_buffer_length >= 0)
        {
            // The reply must hold only the 4-byte result, or the function returns -3.
            return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
            output_index += 4;

            if (output_index != output_buffer_length)
            {
                System.err.println("ICCM_renameProfile: ERROR: output_index " + output_index + " != output_length " + output_buffer_length);
                return_value = -3;
            }
        }

        //  end ICCM_renameProfile

        }  //  end synchronized

        return return_value;
    }
    
    
    /**
     * Thread wrapper for ICCM_renameProfile. It captures both strings until run finishes.
     */
    public class trpc_nonblocking_ICCM_renameProfile extends Thread
    {
        HarmonySessionHandle handle;
        byte [] profile_id;
        byte [] description;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        
    	public trpc_nonblocking_ICCM_renameProfile(HarmonySessionHandle handle, byte [] profile_id, byte [] description, HarmonyNBTicket nbticket, int trpc_use_backwards)
        {
            super("trpc_nonblocking_ICCM_renameProfile_thread");
	    	this.handle = handle;
    		this.profile_id = profile_id;
    		this.description = description;
    		this.nbticket = nbticket;
    		this.trpc_use_backwards = trpc_use_backwards;
    	}
	
    	public void free()
   	    {
            handle = null;
            profile_id = null;
            description = null;
            nbticket = null;
        }
        
    	public void run()
   	    {
            int retval = 0;
		
            if (trpc_use_backwards == 0)
            {
    		    retval = trpc_blocking_ICCM_renameProfile(handle, profile_id, description, nbticket);
    		}
            else
            {
                BridgeCOLORAPI bridgeapi = new BridgeCOLORAPI();
		
                retval = bridgeapi.ICCM_renameProfile(handle, profile_id, description, nbticket);
            }
            if (nbticket != null)
            {
                nbticket.finished(retval);
            }
            free();
    	}
	}
    
    
    
    
    /**
     * Dispatch works the same as ICCM_deleteProfile: it blocks when ticket is null and queues the
     * call otherwise.
     */
    public int ICCM_renameProfile(HarmonySessionHandle handle, byte [] profile_id, byte [] description, HarmonyNBTicket ticket)
    {
        int retval = 0;
        int no_thread = 0;
        int trpc_use_backwards = 0;
	
        if (handle.server_handle != null)
        {
            if (handle.server_handle.backwards)
            {
                trpc_use_backwards = 1;
            }
        }
	
        if (no_thread == 0)
        {
            if (ticket == null)
            {
                if (trpc_use_backwards != 0)
                {
                    BridgeCOLORAPI bridgeapi = new BridgeCOLORAPI();
		
                    retval = bridgeapi.ICCM_renameProfile(handle, profile_id, description, ticket);
                }
                else
                {
                    HarmonyNBTicket blocking_nbticket = new HarmonyNBTicket();
                    trpc_nonblocking_ICCM_renameProfile this_call = new trpc_nonblocking_ICCM_renameProfile(handle, profile_id, description, blocking_nbticket, trpc_use_backwards);
                    this_call.start();
                    blocking_nbticket.block();
                    blocking_nbticket.cancel();
                
                    double [] tck_progress  = new double[1];
                    int [] tck_callstatus   = new int[1];
                    int [] tck_errorcode    = new int[1];
                
                    blocking_nbticket.check_progress(tck_progress,tck_callstatus,tck_errorcode);

                    retval = tck_errorcode[0];
                }
            }
            else
            {
                retval = 0;
                ticket.server_handle = handle.server_handle;
                trpc_nonblocking_ICCM_renameProfile this_call = new trpc_nonblocking_ICCM_renameProfile(handle, profile_id, description, ticket, trpc_use_backwards);
                handle.server_handle.addFunction(this_call);
            }
        }
    
        return retval;
    }
        
        

    
    /**
     * Encodes the arguments in reverse of their parameter order: the output_converts flag,
     * last_str, num_values, values, second_str, first_str, input_convert, name, then the secure
     * handle.
     */
    public int trpc_blocking_COLR_convertColorValue(HarmonySessionHandle handle, byte [] name, s_color_convert input_convert, byte [] first_str, byte [] second_str, byte [][] values, long num_values, byte [] last_str, s_color_convert [] output_converts, HarmonyNBTicket ticket)
    {
        int return_value = 0;
        byte [] input_buffer = null;
        byte [] output_buffer = null;
        int input_buffer_length = 0;
        int output_buffer_length = 0;
        int input_index = 0;
        int output_index = 0;
        int length_index = 0;
        int length = 0;
        int this_length = 0;
        int i = 0;
        int [] error = new int[1];
        int string_tag = 16;
        int skip_call = 0;
        HarmonyServerHandle server_handle = handle.server_handle;

        if (server_handle == null)
        {
           return return_value;
        }
        
        synchronized(server_handle.fish_state_mutex)
        {
        

        long fishCounter = EFRPCUtility.getFishCounter(server_handle);
        int trpc_version = handle.server_handle.trpc_version;
        int encrypt = handle.server_handle.encrypt;
        boolean zero_terminator = handle.server_handle.zero_terminator;


        //  COLR_convertColorValue

        input_buffer_length += 4;  //  secure handle
        input_buffer_length++;  //  for whether it's being omitted
        if (name != null)
        {
            input_buffer_length += EFRPCUtility.bytestrlen(name) + 1;
        }

        input_buffer_length++;  //  for whether it's being omitted
        if (input_convert != null)
        {
            // The struct's size comes from its own tally method and has to match what its encode
            // method writes later.
            input_buffer_length += input_convert.trpc_CLIENT_tally_struct_s_color_convert_size(input_convert,trpc_version);
        }

        input_buffer_length++;  //  for whether it's being omitted
        if (first_str != null)
        {
            input_buffer_length += EFRPCUtility.bytestrlen(first_str) + 1;
        }

        input_buffer_length++;  //  for whether it's being omitted
        if (second_str != null)
        {
            input_buffer_length += EFRPCUtility.bytestrlen(second_str) + 1;
        }

        int dynsize = 0;
        int alloc_length = 0;
        input_buffer_length++;  //  for whether it's being omitted
        if (values != null)
        {
            dynsize = 0;
            // num_values, not values.length, sets how many elements are counted and written.
            for (i=0; i < (int)num_values; i++)
            {
                if (trpc_version >= 2)
                {
                    // Versions 2 and up add a tag byte per element. For example, values "ab" and
                    // "c" at version 2 or later take 1 + (1+2+1) + (1+1+1) = 8 bytes.
                    dynsize++;  //  per-element tag
                }

                if (values[i] != null)
                {
                    dynsize += EFRPCUtility.bytestrlen(values[i]) + 1;  //  for the terminator
                }
                input_buffer_length += dynsize;
                dynsize = 0;
            }
        }

        // The 4-byte element count is always sent, even when values is null.
        input_buffer_length += 4;  //  int length indicating size
        input_buffer_length++;  //  for whether it's being omitted
        if (last_str != null)
        {
            input_buffer_length += EFRPCUtility.bytestrlen(last_str) + 1;
        }

        // For output_converts only a presence flag is sent, with no payload. It tells the server
        // whether to return a struct.
        input_buffer_length++;  //  for whether output_converts is being omitted

        //  end COLR_convertColorValue
        
        if (input_buffer_length > 0)
        {
           input_buffer = new byte[input_buffer_length];
        }

        //  here's where we'll fill in the input format buffer

        //  start COLR_convertColorValue

        if (output_converts == null)
        {
            input_buffer[input_index++] = 0;
        }
        else
        {
            // The tag says whether the caller wants an s_color_convert back.
            input_buffer[input_index++] = (byte) string_tag;
        }

        if (last_str == null)
        {
            input_buffer[input_index++] = 0;
        }
        else
        {
            input_buffer[input_index++] = (byte) string_tag;
            length = EFRPCUtility.bytestrlen(last_str);
            System.arraycopy(last_str, 0, input_buffer, input_index, length);
            
            if ((trpc_version >= 10) && (encrypt == 1))
            {
                input_buffer[input_index + length] = 0;
                for(i = input_index; i < (input_index + length + 1); i++)
                {
                    input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
                }
                input_index += length + 1;
            }
            else
            {
                input_index += length;
                input_buffer[input_index++] = 0;
            }
        }

        // The count is written as uint32 before the values, so the server knows how many elements
        // follow the outer tag.
        EFRPCUtility.uint32ToBuffer(input_buffer, input_index, num_values, trpc_version, server_handle, encrypt);
        input_index += 4;

        if (values == null)
        {
            input_buffer[input_index++] = 0;
        }
        else
        {
            // One outer tag for the whole array. Each element then has its own marker: a 0 for a
            // null element, or a tag at version 2 or later.
            input_buffer[input_index++] = (byte) string_tag;
            for(i=0; i<(int)num_values; i++)
            {
                if (values[i] == null)
                {
                    input_buffer[input_index++] = 0;
                }
                else
                {
                    if (trpc_version >= 2)
                    {
                        input_buffer[input_index++] = (byte) string_tag;
                    }
                    length = EFRPCUtility.bytestrlen(values[i]);
                    System.arraycopy(values[i], 0, input_buffer, input_index, length);
                    
                    if ((trpc_version >= 10) && (encrypt == 1))
                    {
                        input_buffer[input_index + length] = 0;
                        // The loop uses j so that i, the element counter, is not overwritten.
                        for(int j = input_index; j < (input_index + length + 1); j++)
                        {
                            input_buffer[j] = EFRPCUtility.encryptByte(input_buffer[j], server_handle);
                        }
                        input_index += length + 1;
                    }
                    else
                    {
                        input_index += length;
                        input_buffer[input_index++] = 0;
                    }
                }
            }
        }

        if (second_str == null)
        {
            input_buffer[input_index++] = 0;
        }
        else
        {
            input_buffer[input_index++] = (byte) string_tag;
            length = EFRPCUtility.bytestrlen(second_str);
            System.arraycopy(second_str, 0, input_buffer, input_index, length);
            
            if ((trpc_version >= 10) && (encrypt == 1))
            {
                input_buffer[input_index + length] = 0;
                for(i = input_index; i < (input_index + length + 1); i++)
                {
                    input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
                }
                input_index += length + 1;
            }
            else
            {
                input_index += length;
                input_buffer[input_index++] = 0;
            }
        }

        if (first_str == null)
        {
            input_buffer[input_index++] = 0;
        }
        else
        {
            input_buffer[input_index++] = (byte) string_tag;
            length = EFRPCUtility.bytestrlen(first_str);
            System.arraycopy(first_str, 0, input_buffer, input_index, length);
            
            if ((trpc_version >= 10) && (encrypt == 1))
            {
                input_buffer[input_index + length] = 0;
                for(i = input_index; i < (input_index + length + 1); i++)
                {
                    input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
                }
                input_index += length + 1;
            }
            else
            {
                input_index += length;
                input_buffer[input_index++] = 0;
            }
        }

        if (input_convert == null)
        {
            input_buffer[input_index++] = 0;
        }
        else
        {
            input_buffer[input_index++] = (byte) string_tag;
            // The struct encoder writes its own fields and returns the next free index, which
            // replaces input_index.
            input_index = input_convert.trpc_CLIENT_encode_struct_s_color_convert_as_input(input_convert, trpc_version, input_buffer, input_index, server_handle, encrypt);
        }


        if (name == null)
        {
            input_buffer[input_index++] = 0;
        }
        else
        {
            input_buffer[input_index++] = (byte) string_tag;
            length = EFRPCUtility.bytestrlen(name);
            System.arraycopy(name, 0, input_buffer, input_index, length);
            
            if ((trpc_version >= 10) && (encrypt == 1))
            {
                input_buffer[input_index + length] = 0;
                for(i = input_index; i < (input_index + length + 1); i++)
                {
                    input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
                }
                input_index += length + 1;
            }
            else
            {
                input_index += length;
                input_buffer[input_index++] = 0;
            }
        }

        // The secure handle still closes the request, after name.
        EFRPCUtility.int32ToBuffer(input_buffer, input_index, handle.secure_handle, trpc_version, server_handle, encrypt);
        input_index += 4;

        //  end COLR_convertColorValue

        if (input_index != input_buffer_length)
        {
            System.err.println("COLR_convertColorValue: ERROR: input_index " + input_index + " != input_length " + input_buffer_length);
        }

        error[0] = 0;

        if (skip_call != 0)
        {
            error[0] = -89;
            output_buffer = null;
        }
        if (handle.server_handle.m_socket == null)
        {
            error[0] = -88;
            output_buffer = null;
        }
        if (error[0] == 0)
        {
            output_buffer = handle.server_handle.m_socket.trpc_call("COLR_convertColorValue", input_buffer, error, trpc_version, 1, 10, handle.server_handle.timeout, 0, fishCounter, ticket);
        }
        if (output_buffer != null)
        {
            output_buffer_length = output_buffer.length;
        }
        else if (error[0] >= 0)
        {
            error[0] = -1030;
        }

        //  here's where we'll parse the output format buffer

        //  start COLR_convertColorValue

        //  NOTE: this version of this function assumes 
        //  that error is an int specific to this function; don't re-use error!

        if (error[0] < 0)
        {
            output_buffer_length = error[0];
        }
        if (output_buffer_length >= 0)
        {
            // The reply starts with the 4-byte result, then one presence byte for the struct, then
            // the struct when that byte is nonzero.
            return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
            output_index += 4;

            if (output_converts != null)
            {
                // A 0 presence byte leaves output_converts[0] null. Otherwise, a new struct is
                // filled from the reply.
                if (output_buffer[output_index++] == 0)
                {
                    output_converts[0] = null;
                }
                else
                {
                    output_converts[0] = new s_color_convert();
                    // The decoder returns the index just past the struct. The reply must end
                    // exactly there, or the function returns -3.
                    output_index = output_converts[0].trpc_CLIENT_decode_struct_s_color_convert_from_output(output_converts[0], zero_terminator, trpc_version, output_buffer, output_index, 0, 6, server_handle, encrypt);
                }
            }
            else
            {
                if (output_buffer[output_index++] != 0)
                {
                    output_index = output_converts[0].trpc_CLIENT_decode_struct_s_color_convert_from_output(output_converts[0], zero_terminator, trpc_version, output_buffer, output_index, 1, 6, server_handle, encrypt);
                }
            }

            if (output_index != output_buffer_length)
            {
                System.err.println("COLR_convertColorValue: ERROR: output_index " + output_index + " != output_length " + output_buffer_length);
                return_value = -3;
            }
        }

        //  end COLR_convertColorValue

        }  //  end synchronized

        return return_value;
    }

}
