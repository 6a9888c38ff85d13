package com.brirolor.harmony_efi_color;

import com.brirolor.harmony_bridge.BridgeCOLORAPI;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyCOLORAPI
{
    /**
     * Entry point for ICCM_openProfile. With no ticket the call is synchronous and returns the
     * server status. With a ticket the work is queued on the server handle and 0 is returned at
     * once; the real result arrives through the ticket.
     */
    public int ICCM_openProfile(HarmonySessionHandle p_handle, byte[] p_input, int p_input_dimension_1_size, HarmonySessionHandle p_icc_handle, HarmonyNBTicket p_nbticket)
    {
        
        int trpc_status = 0;
        int trpc_use_backwards = 0;
        int trpc_cancelled = 0;
        
        {
            // The backwards flag sends the request through BridgeCOLORAPI instead of the trpc
            // path. A null server handle leaves the trpc path selected.
            if (p_handle.server_handle != null && p_handle.server_handle.backwards)
                trpc_use_backwards = 1;
        }
        
        if (trpc_cancelled == 0)
        {
            {
                if (p_nbticket == null)
                {
                    // In backwards mode with no ticket, the bridge is called directly on this
                    // thread and nothing is queued.
                    if (trpc_use_backwards != 0)
                    {
                        // call blocking backwards version
                        BridgeCOLORAPI l_BridgeColorAPI = new BridgeCOLORAPI();
                        trpc_status = l_BridgeColorAPI.ICCM_openProfile( p_handle, p_input, p_input_dimension_1_size, p_icc_handle, p_nbticket);
                    }
                    else
                    {
                        trpc_nonblocking_ICCM_openProfile nonblocking_ICCM_openProfile = null;
                        // The synchronous path still runs the request on a worker thread. A
                        // private ticket collects the result, so the caller sees the same
                        // completion logic as an asynchronous caller.
                        HarmonyNBTicket nbticket = new HarmonyNBTicket();
                        nonblocking_ICCM_openProfile = new trpc_nonblocking_ICCM_openProfile(this, p_handle, p_input, p_input_dimension_1_size, p_icc_handle, nbticket, trpc_use_backwards);
                        nonblocking_ICCM_openProfile.start();
                        
                        // This waits until the worker reports through finished(). The status must
                        // not be read before this returns.
                        nbticket.block();
                        
                        nbticket.cancel();
                        
                        nonblocking_ICCM_openProfile = null;
                        
                        double[] db_success = new double[1];
                        int[] int_failure = new int[1];
                        int[] int_status = new int[1];
                        // Only int_status is used. It carries the value the worker passed to
                        // finished().
                        nbticket.check_progress(db_success, int_failure, int_status);
                        nbticket = null;
                        trpc_status = int_status[0];
                    }
                }
                else
                {
                    trpc_status = 0;
                    // The ticket needs the server handle before the worker is queued, so that
                    // later progress and cancel calls on it reach the right server.
                    p_nbticket.server_handle = p_handle.server_handle;
                    trpc_nonblocking_ICCM_openProfile nonblocking_ICCM_openProfile = null;
                    nonblocking_ICCM_openProfile = new trpc_nonblocking_ICCM_openProfile(this, p_handle, p_input, p_input_dimension_1_size, p_icc_handle, p_nbticket, trpc_use_backwards);
                    // The handle is dereferenced here without a null check. Callers using a ticket
                    // must supply a session whose server_handle is set.
                    p_handle.server_handle.addFunction(nonblocking_ICCM_openProfile);
                    nonblocking_ICCM_openProfile = null;
                }
            }
        }
        
        return trpc_status;
    }
    
    /**
     * Builds the ICCM_createProfile request, sends it and decodes the reply, all on the calling
     * thread. The byte layout must match the server in both length and field order. The fields go
     * in this order: icc_handle marker, filename, description, profile type, session secure
     * handle.
     */
    public int trpc_blocking_ICCM_createProfile(HarmonySessionHandle p_handle, int p_profile_type, byte[] p_description, byte[] p_orignal_filename, HarmonySessionHandle p_icc_handle, HarmonyNBTicket p_nbticket)
    {
        int input_index = 0;
        int input_length = 0;
        int output_length = 0;
        int output_index = 0;
        byte[] input = null;
        byte[] output = null;
        
        byte byte_undefined = 0;
        
        int trpc_status = 0;
        
        byte attributePresent = 16;
        byte attributeNotPresent = 0;
        
        HarmonyServerHandle server_handle = p_handle.server_handle;
        // With no server handle there is nothing to call, so 0 is returned and no request is made.
        if (p_handle.server_handle == null)
        {
            return trpc_status;
        }
        
        // The request id and the per-server encryption state are read and used under the server's
        // mutex. This keeps concurrent calls on one server from interleaving their counters or
        // cipher state, and it serialises the whole round trip.
        synchronized (server_handle.fish_state_mutex)
        {
            long requestId = EFRPCUtility.getFishCounter(server_handle);
            
            int tmp_trpc_version = p_handle.server_handle.trpc_version;
            int tmp_encoding = p_handle.server_handle.encrypt;
            
            boolean tmp_encrypt_null_bytes = p_handle.server_handle.zero_terminator;
            
            // input_length is sized first and filled afterwards, so both passes must add the same
            // fields. For example, description "abc" with no filename gives 4 + 4 + 1 + (3 + 1) +
            // 1 + 1 = 14 bytes: type, handle, icc marker, description, description marker,
            // filename marker.
            input_length += 4;
            
            input_length += 4;
            
            input_length += 1;
            
            if (p_description != null)
            {
                // Strings are sent up to bytestrlen plus one terminating zero byte. Bytes past the
                // first terminator in the array are not sent.
                input_length += (EFRPCUtility.bytestrlen(p_description) + 1);
            }
            input_length += 1;
            
            if (p_orignal_filename != null)
            {
                input_length += (EFRPCUtility.bytestrlen(p_orignal_filename) + 1);
            }
            input_length += 1;
            
            if (input_length > 0)
            {
                input = new byte[input_length];
            }
            // p_icc_handle
            
            if (p_icc_handle == null)
            {
                // A marker byte of 16 means the value follows or is expected back; 0 means absent.
                // The server decodes each field by this marker.
                input[input_index++] = attributeNotPresent;
            }
            else
            {
                input[input_index++] = attributePresent;
            }
            
            // p_orignal_filename
            
            if (p_orignal_filename == null)
            {
                input[input_index++] = attributeNotPresent;
            }
            else
            {
                input[input_index++] = attributePresent;
                int strlen = EFRPCUtility.bytestrlen(p_orignal_filename);
                System.arraycopy(p_orignal_filename, 0, input, input_index, strlen);
                // With protocol version 10 or later and encoding 1, every byte is encrypted,
                // terminator included. Otherwise the bytes and a plain zero terminator go out as
                // they are. Both branches advance input_index by strlen + 1.
                if (tmp_trpc_version >= 10 && tmp_encoding == 1)
                {
                    input[input_index+strlen] = 0x00;
                    for (int i = input_index; i < input_index + strlen + 1; i++)
                    {
                        input[i] = EFRPCUtility.encryptByte(input[i], server_handle);
                    }
                    input_index += strlen + 1;
                }
                else
                {
                    input_index += strlen;
                    input[input_index++] = 0x00;
                }
            }
            // p_description
            
            if (p_description == null)
            {
                input[input_index++] = attributeNotPresent;
            }
            else
            {
                input[input_index++] = attributePresent;
                int strlen = EFRPCUtility.bytestrlen(p_description);
                System.arraycopy(p_description, 0, input, input_index, strlen);
                if (tmp_trpc_version >= 10 && tmp_encoding == 1)
                {
                    input[input_index+strlen] = 0x00;
                    for (int i = input_index; i < input_index + strlen + 1; i++)
                    {
                        input[i] = EFRPCUtility.encryptByte(input[i], server_handle);
                    }
                    input_index += strlen + 1;
                }
                else
                {
                    input_index += strlen;
                    input[input_index++] = 0x00;
                }
            }
            // p_profile_type
            
            EFRPCUtility.int32ToBuffer(input, input_index, p_profile_type, tmp_trpc_version, server_handle, tmp_encoding);
            input_index += 4;
            
            // p_handle
            
            EFRPCUtility.int32ToBuffer(input, input_index, p_handle.secure_handle, tmp_trpc_version, server_handle, tmp_encoding);
            input_index += 4;
            
            // A size mismatch is only logged and the request is still sent, so any layout change
            // must update the sizing above as well.
            if (input_index != input_length)
            {
                System.err.println("ICCM_createProfile: ERROR: input_index " + input_index + " != input_length " + input_length);
            }
            
            final int STATUS_INVALID_PARAMETER = -89;
            
            int[] trpc_call_status = new int[1];
            trpc_call_status[0] = 0;
            // A null icc handle is rejected locally with -89 before any network traffic. The
            // handle is required to receive the result.
            if (p_icc_handle == null)
            {
                trpc_call_status[0] = STATUS_INVALID_PARAMETER;
                output = null;
            }
            
            final int STATUS_TRPC_MISSING_PROTOCOL = -88;
            
            if (p_handle.server_handle.m_socket == null)
            {
                trpc_call_status[0] = STATUS_TRPC_MISSING_PROTOCOL;
                output = null;
            }
            
            if (trpc_call_status[0] == 0)
            {
                output = p_handle.server_handle.m_socket.trpc_call("ICCM_createProfile", input, trpc_call_status, tmp_trpc_version, 1, 10, p_handle.server_handle.timeout, 0, requestId, p_nbticket);
            }
            
            // A null reply with a non-negative status is turned into -1030, so that every failed
            // call ends up with a negative status.
            if (output != null)
            {
                output_length = output.length;
            }
            else if (trpc_call_status[0] >= 0)
            {
                trpc_call_status[0] = -1030;
            }
            
            // A negative status is copied into output_length so that the reply parsing below is
            // skipped. trpc_status then keeps the value it held before the call.
            if (trpc_call_status[0] < 0)
            {
                output_length = trpc_call_status[0];
            }
            if (p_icc_handle != null)
            {
                // The new profile handle is bound to the same server connection as the session
                // that created it.
                p_icc_handle.server_handle = p_handle.server_handle;
            }
            
            // check for errors.
            if (output_length >= 0)
            {
                // copy the trpc_status return parameter from the output buffer.
                trpc_status = EFRPCUtility.bufferToint32(output, output_index, tmp_trpc_version, server_handle, tmp_encoding);
                output_index += 4;
                
                // now copy all output parameters/return values from the output buffer.
                if (output[output_index++] == byte_undefined) // p_icc_handle
                {
                    p_icc_handle = null;
                }
                else
                {
                    p_icc_handle.secure_handle = EFRPCUtility.bufferToint32(output, output_index, tmp_trpc_version, server_handle, tmp_encoding);
                    output_index += 4;
                }
                
                // check that we're OK.
                if (output_index != output_length)
                {
                    System.err.println("ICCM_createProfile: ERROR: output_index " + output_index + " != output_length " + output_length);
                    trpc_status = -3;
                }
            }
            
            return trpc_status;
        }
    }
    
    /**
     * Worker that runs one createProfile request off the caller's thread. It reports the result
     * into its ticket when the request completes.
     */
    public static class trpc_nonblocking_ICCM_createProfile
        extends Thread
    {
        HarmonySessionHandle handle;
        int profile_type;
        byte[] description;
        byte[] orignal_filename;
        HarmonySessionHandle icc_handle;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyCOLORAPI owner;
        public trpc_nonblocking_ICCM_createProfile(HarmonyCOLORAPI in_owner,
                                                   HarmonySessionHandle p_handle,
                                                   int p_profile_type,
                                                   byte[] p_description,
                                                   byte[] p_orignal_filename,
                                                   HarmonySessionHandle p_icc_handle,
                                                   HarmonyNBTicket p_nbticket, int p_trpc_use_backwards)
        {
            super("trpc_nonblocking_ICCM_createProfile_thread");
            owner = in_owner;
            {
                handle = p_handle;
                profile_type = p_profile_type;
                description = p_description;
                orignal_filename = p_orignal_filename;
                icc_handle = p_icc_handle;
                nbticket = p_nbticket;
                trpc_use_backwards = p_trpc_use_backwards;
            }
        }
        
        /**
         * Drops the references to caller data once the result has been reported, so that a thread
         * kept by the server queue does not pin the buffers.
         */
        public void free()
        {
            handle = null;
            description = null;
            orignal_filename = null;
            icc_handle = null;
            nbticket = null;
        }
        
        public void run()
        {
            
            int success = 0;
            
            {
                
                if (trpc_use_backwards == 0)
                {
                    
                    success = owner.trpc_blocking_ICCM_createProfile(handle, profile_type, description, orignal_filename, icc_handle, nbticket);
                }
                else
                {
                    // call blocking backwards version
                    BridgeCOLORAPI l_BridgeColorAPI = new BridgeCOLORAPI();
                    success = l_BridgeColorAPI.ICCM_createProfile(handle, profile_type, description, orignal_filename, icc_handle, nbticket);
                    l_BridgeColorAPI = null;
                }
                // The result is handed over through finished(). This is what releases a caller
                // waiting in block().
                if (nbticket != null)
                {
                    nbticket.finished(success);
                }
                
            }
            free();
        }
    }
    
    
    /**
     * Same dispatch as ICCM_openProfile: synchronous without a ticket, queued with 0 returned when
     * a ticket is given.
     */
    public int ICCM_createProfile(HarmonySessionHandle p_handle, int p_profile_type, byte[] p_description, byte[] p_orignal_filename, HarmonySessionHandle p_icc_handle, HarmonyNBTicket p_nbticket)
    {
        
        int trpc_status = 0;
        int trpc_use_backwards = 0;
        int trpc_cancelled = 0;
        
        {
            if (p_handle.server_handle != null && p_handle.server_handle.backwards)
                trpc_use_backwards = 1;
        }
        
        if (trpc_cancelled == 0)
        {
            {
                if (p_nbticket == null)
                {
                    if (trpc_use_backwards != 0)
                    {
                        // call blocking backwards version
                        BridgeCOLORAPI l_BridgeColorAPI = new BridgeCOLORAPI();
                        trpc_status = l_BridgeColorAPI.ICCM_createProfile( p_handle,  p_profile_type, p_description, p_orignal_filename, p_icc_handle, p_nbticket);
                    }
                    else
                    {
                        trpc_nonblocking_ICCM_createProfile nonblocking_ICCM_createProfile = null;
                        HarmonyNBTicket nbticket = new HarmonyNBTicket();
                        nonblocking_ICCM_createProfile = new trpc_nonblocking_ICCM_createProfile(this, p_handle, p_profile_type, p_description, p_orignal_filename, p_icc_handle, nbticket, trpc_use_backwards);
                        nonblocking_ICCM_createProfile.start();
                        
                        nbticket.block();
                        
                        nbticket.cancel();
                        
                        nonblocking_ICCM_createProfile = null;
                        
                        double[] db_success = new double[1];
                        int[] int_failure = new int[1];
                        int[] int_status = new int[1];
                        nbticket.check_progress(db_success, int_failure, int_status);
                        nbticket = null;
                        trpc_status = int_status[0];
                    }
                }
                else
                {
                    trpc_status = 0;
                    p_nbticket.server_handle = p_handle.server_handle;
                    trpc_nonblocking_ICCM_createProfile nonblocking_ICCM_createProfile = null;
                    nonblocking_ICCM_createProfile = new trpc_nonblocking_ICCM_createProfile(this, p_handle, p_profile_type, p_description, p_orignal_filename, p_icc_handle, p_nbticket, trpc_use_backwards);
                    p_handle.server_handle.addFunction(nonblocking_ICCM_createProfile);
                    nonblocking_ICCM_createProfile = null;
                }
            }
        }
        
        return trpc_status;
    }
    
    /**
     * Reads profile bytes into p_buffer. The request sends p_buffer_dimension_1_size[0] when the
     * array is given, and only a presence marker for p_buffer. Request order: size marker and
     * value, buffer marker, secure handle.
     */
    public int trpc_blocking_ICCM_readProfile(HarmonySessionHandle p_handle, byte[] p_buffer, int[] p_buffer_dimension_1_size, HarmonyNBTicket p_nbticket)
    {
        
        int input_index = 0;
        int input_length = 0;
        int output_length = 0;
        int output_index = 0;
        byte[] input = null;
        byte[] output = null;
        
        byte byte_undefined = 0;
        
        int trpc_status = 0;
        int invalid_parameter = 0;
        
        byte attributePresent = 16;
        byte attributeNotPresent = 0;
        
        HarmonyServerHandle server_handle = p_handle.server_handle;
        if (p_handle.server_handle == null)
        {
            return trpc_status;
        }
        
        synchronized (server_handle.fish_state_mutex)
        {
            long requestId = EFRPCUtility.getFishCounter(server_handle);
            
            int tmp_trpc_version = p_handle.server_handle.trpc_version;
            int tmp_encoding = p_handle.server_handle.encrypt;
            
            boolean tmp_encrypt_null_bytes = p_handle.server_handle.zero_terminator;
            
            // Four bytes for the handle, one marker for the size and one for the buffer, plus four
            // more if a size is sent. That makes 6 or 10 bytes.
            input_length += 4;
            
            input_length += 1;
            
            input_length += 1;
            if (p_buffer_dimension_1_size != null)
            {
                input_length += 4;
            }
            
            if (input_length > 0)
            {
                input = new byte[input_length];
            }
            
            // p_buffer_dimension_1_size
            
            if (p_buffer_dimension_1_size == null)
            {
                input[input_index++] = attributeNotPresent;
            }
            else
            {
                input[input_index++] = attributePresent;
                EFRPCUtility.int32ToBuffer(input, input_index, p_buffer_dimension_1_size[0], tmp_trpc_version, server_handle, tmp_encoding);
                input_index += 4;
            }
            
            // p_buffer
            
            if (p_buffer == null)
            {
                input[input_index++] = attributeNotPresent;
            }
            else
            {
                input[input_index++] = attributePresent;
            }
            
            // p_handle
            
            EFRPCUtility.int32ToBuffer(input, input_index, p_handle.secure_handle, tmp_trpc_version, server_handle, tmp_encoding);
            input_index += 4;
            
            if (input_index != input_length)
            {
                System.err.println("ICCM_readProfile: ERROR: input_index " + input_index + " != input_length " + input_length);
            }
            
            final int STATUS_INVALID_PARAMETER = -89;
            
            int[] trpc_call_status = new int[1];
            trpc_call_status[0] = 0;
            if (invalid_parameter != 0)
            {
                trpc_call_status[0] = STATUS_INVALID_PARAMETER;
                output = null;
            }
            
            final int STATUS_TRPC_MISSING_PROTOCOL = -88;
            
            if (p_handle.server_handle.m_socket == null)
            {
                trpc_call_status[0] = STATUS_TRPC_MISSING_PROTOCOL;
                output = null;
            }
            
            if (trpc_call_status[0] == 0)
            {
                output = p_handle.server_handle.m_socket.trpc_call("ICCM_readProfile", input, trpc_call_status, tmp_trpc_version, 1, 10, p_handle.server_handle.timeout, 0, requestId, p_nbticket);
            }
            
            if (output != null)
            {
                output_length = output.length;
            }
            else if (trpc_call_status[0] >= 0)
            {
                trpc_call_status[0] = -1030;
            }
            
            if (trpc_call_status[0] < 0)
            {
                output_length = trpc_call_status[0];
            }
            // check for errors.
            if (output_length >= 0)
            {
                // copy the trpc_status return parameter from the output buffer.
                trpc_status = EFRPCUtility.bufferToint32(output, output_index, tmp_trpc_version, server_handle, tmp_encoding);
                output_index += 4;
                
                // now copy all output parameters/return values from the output buffer.
                // p_buffer_dimension_1_size
                if (p_buffer_dimension_1_size != null)
                {
                    // The server may send back a new size in p_buffer_dimension_1_size[0]. That
                    // returned value decides how many bytes are copied below.
                    if (output[output_index++] == byte_undefined)
                    {
                        p_buffer_dimension_1_size = null;
                    }
                    else
                    {
                        p_buffer_dimension_1_size[0] = EFRPCUtility.bufferToint32(output, output_index, tmp_trpc_version, server_handle, tmp_encoding);
                        output_index += 4;
                    }
                }
                else
                {
                    // With no size array from the caller, a size sent by the server is still
                    // skipped so the following fields stay aligned.
                    if (output[output_index++] != byte_undefined)
                    {
                        output_index += 4;
                    }
                }
                if (output[output_index++] == byte_undefined) // p_buffer
                {
                }
                else
                {
                    // The copy length must be known, must fit p_buffer and must not run past the
                    // reply. Otherwise -3 is returned before anything is written to p_buffer. For
                    // example, a size of 100 with 60 reply bytes left is rejected.
                    int buffer_count = (p_buffer_dimension_1_size != null) ? p_buffer_dimension_1_size[0] : -1;
                    if (p_buffer == null || buffer_count < 0 || buffer_count > p_buffer.length || buffer_count > output_length - output_index)
                    {
                        System.err.println("ICCM_readProfile: ERROR: buffer size " + buffer_count + " does not fit the buffer or the reply");
                        return -3;
                    }
                    for (int i = 0; i < buffer_count; i++)
                    {
                        // Each byte is decrypted only for protocol 10 or later with encoding 1,
                        // mirroring how requests are encrypted.
                        if (tmp_trpc_version >= 10 && tmp_encoding == 1)
                        {
                            p_buffer[i] = EFRPCUtility.decryptByte(output[output_index], server_handle);
                        }
                        else
                        {
                            p_buffer[i] = output[output_index];
                        }
                        output_index++;
                    }
                }
                
                // check that we're OK.
                if (output_index != output_length)
                {
                    System.err.println("ICCM_readProfile: ERROR: output_index " + output_index + " != output_length " + output_length);
                    trpc_status = -3;
                }
            }
            
            return trpc_status;
        }
    }
    
    /**
     * Worker for readProfile. It fills the caller's buffer and size array in place, so the caller
     * must not reuse them until the ticket finishes.
     */
    public static class trpc_nonblocking_ICCM_readProfile
        extends Thread
    {
        HarmonySessionHandle icc_handle;
        byte[] buffer;
        int[] buffer_dimension_1_size;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyCOLORAPI owner;
        public trpc_nonblocking_ICCM_readProfile(HarmonyCOLORAPI in_owner,
                                                 HarmonySessionHandle p_icc_handle,
                                                 byte[] p_buffer,
                                                 int[] p_buffer_dimension_1_size,
                                                 HarmonyNBTicket p_nbticket, int p_trpc_use_backwards)
        {
            super("trpc_nonblocking_ICCM_readProfile_thread");
            owner = in_owner;
            {
                icc_handle = p_icc_handle;
                buffer = p_buffer;
                buffer_dimension_1_size = p_buffer_dimension_1_size;
                nbticket = p_nbticket;
                trpc_use_backwards = p_trpc_use_backwards;
            }
        }
        
        public void free()
        {
            icc_handle = null;
            buffer = null;
            nbticket = null;
        }
        
        public void run()
        {
            
            int success = 0;
            
            {
                
                if (trpc_use_backwards == 0)
                {
                    
                    success = owner.trpc_blocking_ICCM_readProfile(icc_handle, buffer, buffer_dimension_1_size, nbticket);
                }
                else
                {
                    // call blocking backwards version
                    BridgeCOLORAPI l_BridgeColorAPI = new BridgeCOLORAPI();
                    success = l_BridgeColorAPI.ICCM_readProfile(icc_handle, buffer,  buffer_dimension_1_size, nbticket);
                    l_BridgeColorAPI = null;
                }
                if (nbticket != null)
                {
                    nbticket.finished(success);
                }
                
            }
            free();
        }
    }
    
    
    /**
     * Dispatch for readProfile. It reads the server connection from the profile handle rather than
     * from a session handle.
     */
    public int ICCM_readProfile(HarmonySessionHandle p_icc_handle, byte[] p_buffer, int[] p_buffer_dimension_1_size, HarmonyNBTicket p_nbticket)
    {
        
        int trpc_status = 0;
        int trpc_use_backwards = 0;
        int trpc_cancelled = 0;
        
        {
            if (p_icc_handle.server_handle != null && p_icc_handle.server_handle.backwards)
                trpc_use_backwards = 1;
        }
        
        if (trpc_cancelled == 0)
        {
            {
                if (p_nbticket == null)
                {
                    if (trpc_use_backwards != 0)
                    {
                        // call blocking backwards version
                        BridgeCOLORAPI l_BridgeColorAPI = new BridgeCOLORAPI();
                        trpc_status = l_BridgeColorAPI.ICCM_readProfile( p_icc_handle, p_buffer, p_buffer_dimension_1_size, p_nbticket);
                    }
                    else
                    {
                        trpc_nonblocking_ICCM_readProfile nonblocking_ICCM_readProfile = null;
                        HarmonyNBTicket nbticket = new HarmonyNBTicket();
                        nonblocking_ICCM_readProfile = new trpc_nonblocking_ICCM_readProfile(this, p_icc_handle, p_buffer, p_buffer_dimension_1_size, nbticket, trpc_use_backwards);
                        nonblocking_ICCM_readProfile.start();
                        
                        nbticket.block();
                        
                        nbticket.cancel();
                        
                        nonblocking_ICCM_readProfile = null;
                        
                        double[] db_success = new double[1];
                        int[] int_failure = new int[1];
                        int[] int_status = new int[1];
                        nbticket.check_progress(db_success, int_failure, int_status);
                        nbticket = null;
                        trpc_status = int_status[0];
                    }
                }
                else
                {
                    trpc_status = 0;
                    p_nbticket.server_handle = p_icc_handle.server_handle;
                    trpc_nonblocking_ICCM_readProfile nonblocking_ICCM_readProfile = null;
                    nonblocking_ICCM_readProfile = new trpc_nonblocking_ICCM_readProfile(this, p_icc_handle, p_buffer, p_buffer_dimension_1_size, p_nbticket, trpc_use_backwards);
                    p_icc_handle.server_handle.addFunction(nonblocking_ICCM_readProfile);
                    nonblocking_ICCM_readProfile = null;
                }
            }
        }
        
        return trpc_status;
    }
    
    /**
     * Sends p_buffer_dimension_1_size bytes of p_buffer as profile data. The count must not exceed
     * p_buffer.length, because the copy loop indexes p_buffer up to that count. Request order:
     * written-count marker, size, buffer marker and bytes, secure handle.
     */
    public int trpc_blocking_ICCM_writeProfile(HarmonySessionHandle p_icc_handle, byte[] p_buffer, int p_buffer_dimension_1_size, long[] p_num_bytes_written, HarmonyNBTicket p_nbticket)
    {
        int input_index = 0;
        int input_length = 0;
        int output_length = 0;
        int output_index = 0;
        byte[] input = null;
        byte[] output = null;
        
        byte byte_undefined = 0;
        
        int trpc_status = 0;
        int invalid_parameter = 0;
        
        byte attributePresent = 16;
        byte attributeNotPresent = 0;
        
        HarmonyServerHandle server_handle = p_icc_handle.server_handle;
        if (p_icc_handle.server_handle == null)
        {
            return trpc_status;
        }
        
        synchronized (server_handle.fish_state_mutex)
        {
            long requestId = EFRPCUtility.getFishCounter(server_handle);
            
            int tmp_trpc_version = p_icc_handle.server_handle.trpc_version;
            int tmp_encoding = p_icc_handle.server_handle.encrypt;
            
            boolean tmp_encrypt_null_bytes = p_icc_handle.server_handle.zero_terminator;
            
            input_length += 4;
            
            input_length += 1;
            if (p_buffer != null)
            {
                // The payload takes one byte per element, so a 200-byte write gives 4 + 1 + 200 +
                // 4 + 1 = 210 request bytes.
                input_length += 1 * p_buffer_dimension_1_size;
            }
            
            input_length += 4;
            
            input_length += 1;
            
            if (input_length > 0)
            {
                input = new byte[input_length];
            }
            // p_num_bytes_written
            
            if (p_num_bytes_written == null)
            {
                input[input_index++] = attributeNotPresent;
            }
            else
            {
                input[input_index++] = attributePresent;
            }
            
            // p_buffer_dimension_1_size
            
            EFRPCUtility.int32ToBuffer(input, input_index, p_buffer_dimension_1_size, tmp_trpc_version, server_handle, tmp_encoding);
            input_index += 4;
            
            // p_buffer
            
            if (p_buffer != null)
            {
                input[input_index++] = attributePresent;
                // Each byte is copied and then encrypted in place when protocol 10 or later with
                // encoding 1 is in use.
                for (int i = 0; i < p_buffer_dimension_1_size; i++)
                {
                    input[input_index] = p_buffer[i];
                    if (tmp_trpc_version >= 10 && tmp_encoding == 1)
                    {
                        input[input_index] = EFRPCUtility.encryptByte(input[input_index], server_handle);
                    }
                    input_index++;
                }
            }
            else
            {
                input[input_index++] = attributeNotPresent;
            }
            
            // p_icc_handle
            
            EFRPCUtility.int32ToBuffer(input, input_index, p_icc_handle.secure_handle, tmp_trpc_version, server_handle, tmp_encoding);
            input_index += 4;
            
            if (input_index != input_length)
            {
                System.err.println("ICCM_writeProfile: ERROR: input_index " + input_index + " != input_length " + input_length);
            }
            
            final int STATUS_INVALID_PARAMETER = -89;
            
            int[] trpc_call_status = new int[1];
            trpc_call_status[0] = 0;
            if (invalid_parameter != 0)
            {
                trpc_call_status[0] = STATUS_INVALID_PARAMETER;
                output = null;
            }
            
            final int STATUS_TRPC_MISSING_PROTOCOL = -88;
            
            if (p_icc_handle.server_handle.m_socket == null)
            {
                trpc_call_status[0] = STATUS_TRPC_MISSING_PROTOCOL;
                output = null;
            }
            
            if (trpc_call_status[0] == 0)
            {
                output = p_icc_handle.server_handle.m_socket.trpc_call("ICCM_writeProfile", input, trpc_call_status, tmp_trpc_version, 1, 10, p_icc_handle.server_handle.timeout, 0, requestId, p_nbticket);
            }
            
            if (output != null)
            {
                output_length = output.length;
            }
            else if (trpc_call_status[0] >= 0)
            {
                trpc_call_status[0] = -1030;
            }
            
            if (trpc_call_status[0] < 0)
            {
                output_length = trpc_call_status[0];
            }
            // check for errors.
            if (output_length >= 0)
            {
                // copy the trpc_status return parameter from the output buffer.
                trpc_status = EFRPCUtility.bufferToint32(output, output_index, tmp_trpc_version, server_handle, tmp_encoding);
                output_index += 4;
                
                // now copy all output parameters/return values from the output buffer.
                // p_num_bytes_written
                if (p_num_bytes_written != null)
                {
                    if (output[output_index++] == byte_undefined)
                    {
                        p_num_bytes_written = null;
                    }
                    else
                    {
                        // The byte count is decoded as unsigned 32 bits into a long, so values
                        // above Integer.MAX_VALUE stay positive.
                        p_num_bytes_written[0] = EFRPCUtility.bufferTouint32(output, output_index, tmp_trpc_version, server_handle, tmp_encoding);
                        output_index += 4;
                    }
                }
                else
                {
                    // A count the caller did not ask for is skipped so the length check below
                    // still matches.
                    if (output[output_index++] != byte_undefined)
                    {
                        output_index += 4;
                    }
                }
                
                // check that we're OK.
                if (output_index != output_length)
                {
                    System.err.println("ICCM_writeProfile: ERROR: output_index " + output_index + " != output_length " + output_length);
                    trpc_status = -3;
                }
            }
            
            return trpc_status;
        }
    }
    
    /**
     * Worker for writeProfile. It reads from the caller's buffer while it runs, so the buffer must
     * stay unchanged until the ticket finishes.
     */
    public static class trpc_nonblocking_ICCM_writeProfile
        extends Thread
    {
        HarmonySessionHandle icc_handle;
        byte[] buffer;
        int buffer_dimension_1_size;
        long[] num_bytes_written;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyCOLORAPI owner;
        public trpc_nonblocking_ICCM_writeProfile(HarmonyCOLORAPI in_owner,
                                                  HarmonySessionHandle p_icc_handle,
                                                  byte[] p_buffer,
                                                  int p_buffer_dimension_1_size,
                                                  long[] p_num_bytes_written,
                                                  HarmonyNBTicket p_nbticket, int p_trpc_use_backwards)
        {
            super("trpc_nonblocking_ICCM_writeProfile_thread");
            owner = in_owner;
            {
                icc_handle = p_icc_handle;
                buffer = p_buffer;
                buffer_dimension_1_size = p_buffer_dimension_1_size;
                num_bytes_written = p_num_bytes_written;
                nbticket = p_nbticket;
                trpc_use_backwards = p_trpc_use_backwards;
            }
        }
        
        public void free()
        {
            icc_handle = null;
            buffer = null;
            nbticket = null;
        }
        
        public void run()
        {
            
            int success = 0;
            
            {
                
                if (trpc_use_backwards == 0)
                {
                    
                    success = owner.trpc_blocking_ICCM_writeProfile(icc_handle, buffer, buffer_dimension_1_size, num_bytes_written, nbticket);
                }
                else
                {
                    // call blocking backwards version
                    BridgeCOLORAPI l_BridgeColorAPI = new BridgeCOLORAPI();
                    success = l_BridgeColorAPI.ICCM_writeProfile(icc_handle, buffer,  buffer_dimension_1_size, num_bytes_written, nbticket);
                    l_BridgeColorAPI = null;
                }
                if (nbticket != null)
                {
                    nbticket.finished(success);
                }
                
            }
            free();
        }
    }
    
}
