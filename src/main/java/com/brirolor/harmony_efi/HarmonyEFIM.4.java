package com.brirolor.harmony_efi;

import com.brirolor.harmony_bridge.BridgeEFIM;
import com.brirolor.harmony_core.HarmonyServerHandle;

public class HarmonyEFIM
{    

    public int trpc_blocking_EFIM_readPPD(
    HarmonyServerHandle server_handle,
    byte[] PPDFilePath,
    int device_index,
    byte[] scope_name,
    int[] num_keys,
    int action,
    int call_scope_setup,
    int call_key_events,
    boolean force_default_scope,
    com.brirolor.harmony_core.HarmonyNBTicket ticket)
    {
         int i = 0;
         int input_index = 0;
         int output_length = 0;
         int output_index = 0;
         byte[] input_buffer = null;
         byte[] output_buffer = null;
         int return_value = 0;
         int trpc_all_datatypes = 0x10;
         int protoerror = 0;
         /* Check server argument for this function */
         if (server_handle == null) 
         {
             return -12;
         }

         // The lock is held across reading the fish counter, building the buffer and making the
         // socket call, so concurrent calls on one handle cannot interleave their counters or
         // their wire traffic.
         synchronized(server_handle.fish_state_mutex)
         {
/* set various state data */
          long fish_counter = com.brirolor.harmony_core.EFRPCUtility.getFishCounter(server_handle);
          int trpc_version = server_handle.trpc_version;
          int encrypt = server_handle.encrypt;
          boolean have_zero_terminator = server_handle.zero_terminator;
/* set up variables */
            int input_length = 0;
/* Calculate the input buffer length */
            input_length += 0;
            // The input size has to match the write order below exactly. Each optional string
            // takes a one-byte presence flag, plus its bytes and a zero terminator when present.
            // For example, a 10-byte path, no scope name and a non-null num_keys gives 1+11 for
            // the path, 4 for device_index, 1 for the scope flag, 1 for the num_keys flag and 16
            // for the boolean and the three ints, which is 34 bytes.
            input_length += 1;
            if (PPDFilePath != null)
            {
                input_length += 0 + 
                (com.brirolor.harmony_core.EFRPCUtility.bytestrlen(PPDFilePath) + 1);
            }
            input_length += 0;
            input_length += 0;
            input_length += 4;
            input_length += 1;
            if (scope_name != null)
            {
                input_length += 0 + 
                (com.brirolor.harmony_core.EFRPCUtility.bytestrlen(scope_name) + 1);
            }
            // This byte is the presence flag for num_keys. Only the flag is sent, never the
            // array's contents, because num_keys is an output value.
            input_length += 1;
            input_length += 0;
            input_length += 4;
            input_length += 0;
            input_length += 4;
            input_length += 0;
            input_length += 4;
            input_length += 0;
            input_length += 4;
            input_length += 0;
/* allocate the input buffer */
            if (input_length > 0)
            {
                input_buffer = new byte[input_length];
            }
/* set up input buffer */
            com.brirolor.harmony_core.EFRPCUtility.booleanToBuffer(
            input_buffer,
            0 + input_index,
            force_default_scope,
            trpc_version, server_handle, encrypt);
            // The boolean takes a 4-byte slot, the same as an int32, which matches the 4 counted
            // for it in the length above.
            input_index += 4;
            com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(
            input_buffer,
            0 + input_index,
            call_key_events,
            trpc_version, server_handle, encrypt);
            input_index += 4;
            com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(
            input_buffer,
            0 + input_index,
            call_scope_setup,
            trpc_version, server_handle, encrypt);
            input_index += 4;
            com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(
            input_buffer,
            0 + input_index,
            action,
            trpc_version, server_handle, encrypt);
            input_index += 4;
            if (num_keys == null)
            {           
                input_buffer[input_index++] = 0;
            }
            else
            {           
                // 16 is the same value as trpc_all_datatypes and marks a present value; 0 marks
                // null.
                input_buffer[input_index++] = 16;
            }
            if (scope_name == null)
            {           
                input_buffer[0 + input_index++] = 0;
            }
            else
            {           
                input_buffer[0 + input_index++] = 16;
                // Only the bytes up to the string's own terminator, as measured by bytestrlen, are
                // copied. Any trailing bytes in the array are not sent.
                int slen = com.brirolor.harmony_core.EFRPCUtility.bytestrlen(scope_name);
                System.arraycopy(scope_name, 0, input_buffer, 0 + input_index, slen);
                if (
                    (trpc_version >= 10)
                    &&
                    (encrypt == 1)
                ) 
                {           
                    // In encrypted mode the terminator is written first so that it is encrypted
                    // along with the string bytes. Both branches advance the index by slen+1.
                    input_buffer[0 + input_index + slen] = 0x00;                    
                    for (i = 0 + input_index; i < 0 + input_index + slen + 1; i++)
                    {
                        input_buffer[i] = com.brirolor.harmony_core.EFRPCUtility.encryptByte(
                        input_buffer[i], server_handle);
                    }
                    input_index += slen + 1;
                }
                else
                {           
                    // In plain mode the terminator is appended after the copied bytes and is not
                    // encrypted.
                    input_index += slen;            
                    input_buffer[0 + input_index++] = 0x00;
                }
            }
            com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(
            input_buffer,
            0 + input_index,
            device_index,
            trpc_version, server_handle, encrypt);
            input_index += 4;
            if (PPDFilePath == null)
            {           
                input_buffer[0 + input_index++] = 0;
            }
            else
            {           
                input_buffer[0 + input_index++] = 16;
                int slen = com.brirolor.harmony_core.EFRPCUtility.bytestrlen(PPDFilePath);
                System.arraycopy(PPDFilePath, 0, input_buffer, 0 + input_index, slen);
                if (
                    (trpc_version >= 10)
                    &&
                    (encrypt == 1)
                ) 
                {           
                    input_buffer[0 + input_index + slen] = 0x00;                    
                    for (i = 0 + input_index; i < 0 + input_index + slen + 1; i++)
                    {
                        input_buffer[i] = com.brirolor.harmony_core.EFRPCUtility.encryptByte(
                        input_buffer[i], server_handle);
                    }
                    input_index += slen + 1;
                }
                else
                {           
                    input_index += slen;            
                    input_buffer[0 + input_index++] = 0x00;
                }
            }
            // A mismatch here is only reported on stderr and the call still goes ahead. It means
            // the length sum above and the writes no longer agree.
            if (
                (input_index != input_length)
            )
            {
                System.err.println("EFIM_readPPD: ERROR: input_index " + input_index + " != " + "input_length " + input_length);
            }
           // Check for client-side evaluated errors

           int[] rpcerror = new int[1];
           rpcerror[0] = 0;
           if (protoerror != 0)
           {
               rpcerror[0] = -89;
               output_buffer = null;
           }
           // A handle without a socket is rejected before any call, and this ends up mapped to
           // -12, the same code as a null handle.
           if (server_handle.m_socket == null)
           {
               rpcerror[0] = -88;
               output_buffer = null;
           }
           if ((rpcerror[0] == 0))
           {
               output_buffer = server_handle.m_socket.trpc_call("EFIM_readPPD", input_buffer, rpcerror, trpc_version, 0x0000001, 11, server_handle.timeout, 0, fish_counter, ticket);
           }
           // If no buffer comes back and no error code is set, the result is forced to -1030 so
           // the failure is not mistaken for success. That value then maps to -10.
           if (output_buffer != null)
           {
                output_length = output_buffer.length;
           }
           else if (rpcerror[0] >= 0)
           {
                rpcerror[0] = -1030;
           }
           if (rpcerror[0] < 0)
           {
               // Transport error codes are translated into this API's return codes. Any code not
               // listed here becomes -100.
               output_length = rpcerror[0];
                if (
                    (output_length == -2))
                {
                    return_value = -2;
                }
                else if (
                    (output_length == -4))
                {
                    return_value = -99;
                }
                else if (
                    (output_length == -90))
                {
                    return_value = -102;
                }
                else if (
                    (output_length == -1027))
                {
                    return_value = -103;
                }
                else if (
                    (output_length == -1030))
                {
                    return_value = -10;
                }
                else if (
                    (output_length == -1035))
                {
                    return_value = -60;
                }
                else if (
                    (output_length == -89))
                {
                    return_value = -41;
                }
                else if (
                    (output_length == -88))
                {
                    return_value = -12;
                }
                else if (
                    (output_length == -87))
                {
                    return_value = -24;
                }
                else 
                {
                    return_value = -100;
                }
           }
           // A successful reply is laid out as an int32 return value, then a flag byte, then an
           // int32 num_keys only when the flag is non-zero. The reply is read as the return value,
           // not as a status from the transport.
           if (output_length >= 0)
           {
               return_value = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(
               output_buffer,
               0 + output_index,
               trpc_version, server_handle, encrypt);
               output_index += 4;
                if (num_keys != null)
                {
                    // When the server sends a zero flag, the caller's array is left untouched.
                    if (output_buffer[output_index++] == 0)
                    {
                        num_keys = null;
                    }
                    else
                    {
                        num_keys[0] = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(
                        output_buffer,
                        0 + output_index,
                        trpc_version, server_handle, encrypt);
                        output_index += 4;
                    }
                }
                else
                {
                    // When the caller passed no array, a value sent by the server is still skipped
                    // so that the length check below still balances.
                    if (output_buffer[output_index++] != 0)
                    {
                        output_index += 4;
                    }
                }
                /* VERIFY THE OUTPUT BUFFER */
                if (
                    (output_index != output_length)
                )
                {
                    System.err.println("EFIM_readPPD: ERROR: output_index " + output_index + " != " + "output_length " + output_length);
                    // Any reply whose size does not match what was read overrides the server's
                    // return value with -3.
                    return_value = -3;
                }
           }
           }
/* return the return_value */
           return return_value;
    }
    /**
     * This thread runs one readPPD call and reports the result through its ticket.
     * trpc_use_backwards chooses between the bridge and the direct call, in the same way as
     * readPPD.
     */
    public static class trpc_nonblocking_EFIM_readPPD extends Thread 
    {
         HarmonyServerHandle server_handle;
         private final HarmonyEFIM owner;
         byte[] ppd_path;
         int device_index;
         byte[] scopename;
         int[] num_keys;
         int action;
         int send_scope_event;
         int send_key_events;
         boolean can_set_default;
         com.brirolor.harmony_core.HarmonyNBTicket nbticket;
         int trpc_use_backwards;

        public trpc_nonblocking_EFIM_readPPD(
            HarmonyEFIM own,
            HarmonyServerHandle server_handle,
            byte[] ppd_path,
            int device_index,
            byte[] scopename,
            int[] num_keys,
            int action,
            int send_scope_event,
            int send_key_events,
            boolean can_set_default,
            com.brirolor.harmony_core.HarmonyNBTicket nbticket,
            int trpc_use_backwards
        )
        {
            super("trpc_nonblocking_EFIM_readPPD_thread");
            owner = own;
            this.server_handle = server_handle;
            this.ppd_path = ppd_path;
            this.device_index = device_index;
            this.scopename = scopename;
            this.num_keys = num_keys;
            this.action = action;
            this.send_scope_event = send_scope_event;
            this.send_key_events = send_key_events;
            this.can_set_default = can_set_default;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }
        /**
         * References are dropped after the run so that a thread that is still held does not keep
         * the handle or the buffers alive.
         */
        public void free()
        {
             server_handle = null;
             ppd_path = null;
             scopename = null;
             /* The ticket is only dropped here, not cancelled. */
             nbticket = null;
        }
        public void run()
        {
            int i = 0;
            int result = 0;
            if (trpc_use_backwards == 0)
            {
                result = owner.trpc_blocking_EFIM_readPPD(
                    server_handle,
                    ppd_path,
                    device_index,
                    scopename,
                    num_keys,
                    action,
                    send_scope_event,
                    send_key_events,
                    can_set_default,
                    nbticket
                );
            }
            else 
            {
                result = new com.brirolor.harmony_bridge.BridgeEFIM().
                    readPPD(
                        server_handle,
                        ppd_path,
                        device_index,
                        scopename,
                        num_keys,
                        action,
                        send_scope_event,
                        send_key_events,
                        can_set_default,
                        nbticket
                    );
            }
             // finished is the only way the result leaves this thread. The ticket is used both by
             // blocking waiters and by asynchronous callers.
             if (nbticket != null)
             {
                 nbticket.finished(result);
             }
             free();
        }

    }
 /**
  * With no ticket the call is synchronous and returns the server's result. With a ticket it is
  * queued on the handle and returns 0 at once, and the real result is delivered through the
  * ticket.
  */
 public int readPPD(
    HarmonyServerHandle server_handle,
    byte[] PPDFilePath,
    int device_index,
    byte[] scope_name,
    int[] num_keys,
    int action,
    int call_scope_setup,
    int call_key_events,
    boolean force_default_scope,
    com.brirolor.harmony_core.HarmonyNBTicket ticket
    )
    {
         int return_value = 0;
         int tircpc_use_backwards = 0;
         int protoerror = 0;
         if (
            (server_handle != null)
            && 
            (server_handle.backwards)
         )
         {
             // When backwards mode is set, every path goes through BridgeEFIM instead of trpc.
             tircpc_use_backwards = 1;
         }
        
         if (protoerror == 0)
         {
            if (ticket == null)
            {
                 if (tircpc_use_backwards != 0)
                 {
                    BridgeEFIM myBridge = new BridgeEFIM();
                     return_value = myBridge.readPPD(
                         server_handle,
                         PPDFilePath,
                         device_index,
                         scope_name,
                         num_keys,
                         action,
                         call_scope_setup,
                         call_key_events,
                         force_default_scope,
                         ticket);
                 }
                 else
                 {
                     /*
                      * Run the call on a worker thread and wait for it on a local ticket
                      */         
                     com.brirolor.harmony_core.HarmonyNBTicket tlclticket = new com.brirolor.harmony_core.HarmonyNBTicket();
                     // Even the synchronous call runs on its own thread, and this thread waits for
                     // it on a private ticket.
                     trpc_nonblocking_EFIM_readPPD nonblock = new trpc_nonblocking_EFIM_readPPD(this, server_handle, PPDFilePath, device_index, scope_name, num_keys, action, call_scope_setup, call_key_events, force_default_scope, tlclticket, tircpc_use_backwards);
                     nonblock.start();
                     // block returns only after the worker has called finished. The result is then
                     // read back from the ticket through retval.
                     tlclticket.block();
                     tlclticket.cancel();
                     double[] progress = new double[1];
                     int[] status = new int[1];
                     int[] retval = new int[1];
                     tlclticket.check_progress(progress, status, retval);
                     tlclticket = null;
                     return_value = retval[0];
                 }
            }
            else 
            {
                 return_value = 0;
                 // The ticket is bound to the handle before the work is queued, so the ticket can
                 // refer back to the handle it belongs to.
                 ticket.server_handle = server_handle;
                 server_handle.addFunction(
                     new trpc_nonblocking_EFIM_readPPD(
                         this, 
                         server_handle, 
                         PPDFilePath, 
                         device_index, 
                         scope_name, 
                         num_keys, 
                         action, 
                         call_scope_setup, 
                         call_key_events, 
                         force_default_scope, 
                         ticket, 
                         tircpc_use_backwards));
                 ticket = null;
            }
         }

         /* return the return_value */
         return return_value;
    }

    /**
     * This has the same wire format and error mapping as the readPPD call. The fields are
     * replace_existing_keys, the num_modified_keys flag, language, device_index and PPDFilePath.
     * For example, a 10-byte path, a 2-byte language and a non-null num_modified_keys gives 1+11 +
     * 4 + 1+3 + 1 + 4, which is 25 bytes.
     */
    public int trpc_blocking_EFIM_loclPPD(
    HarmonyServerHandle server_handle,
    byte[] PPDFilePath,
    int device_index,
    byte[] language,
    int[] num_modified_keys,
    int replace_existing_keys,
    com.brirolor.harmony_core.HarmonyNBTicket ticket)
    {
         int i = 0;
         int input_index = 0;
         int output_length = 0;
         int output_index = 0;
         byte[] input_buffer = null;
         byte[] output_buffer = null;
         int return_value = 0;
         int trpc_all_datatypes = 0x10;
         int protoerror = 0;
         /* Check server argument for this function */
         if (server_handle == null) 
         {
             return -12;
         }

         // The lock serializes the counter and the call per handle, in the same way as for
         // readPPD.
         synchronized(server_handle.fish_state_mutex)
         {
/* set various state data */
          long fish_counter = com.brirolor.harmony_core.EFRPCUtility.getFishCounter(server_handle);
          int trpc_version = server_handle.trpc_version;
          int encrypt = server_handle.encrypt;
          boolean have_zero_terminator = server_handle.zero_terminator;
/* set up variables */
            int input_length = 0;
/* Calculate the input buffer length */
            input_length += 0;
            input_length += 1;
            if (PPDFilePath != null)
            {
                input_length += 0 + 
                (com.brirolor.harmony_core.EFRPCUtility.bytestrlen(PPDFilePath) + 1);
            }
            input_length += 0;
            input_length += 0;
            input_length += 4;
            input_length += 1;
            if (language != null)
            {
                input_length += 0 + 
                (com.brirolor.harmony_core.EFRPCUtility.bytestrlen(language) + 1);
            }
            input_length += 1;
            input_length += 0;
            input_length += 4;
/* allocate the input buffer */
            if (input_length > 0)
            {
                input_buffer = new byte[input_length];
            }
/* set up input buffer */
            com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(
            input_buffer,
            0 + input_index,
            replace_existing_keys,
            trpc_version, server_handle, encrypt);
            input_index += 4;
            // This flag only tells the server whether a count is wanted. The count itself comes
            // back in the reply.
            if (num_modified_keys == null)
            {           
                input_buffer[input_index++] = 0;
            }
            else
            {           
                input_buffer[input_index++] = 16;
            }
            if (language == null)
            {           
                input_buffer[0 + input_index++] = 0;
            }
            else
            {           
                input_buffer[0 + input_index++] = 16;
                int slen = com.brirolor.harmony_core.EFRPCUtility.bytestrlen(language);
                System.arraycopy(language, 0, input_buffer, 0 + input_index, slen);
                if (
                    (trpc_version >= 10)
                    &&
                    (encrypt == 1)
                ) 
                {           
                    input_buffer[0 + input_index + slen] = 0x00;                    
                    for (i = 0 + input_index; i < 0 + input_index + slen + 1; i++)
                    {
                        input_buffer[i] = com.brirolor.harmony_core.EFRPCUtility.encryptByte(
                        input_buffer[i], server_handle);
                    }
                    input_index += slen + 1;
                }
                else
                {           
                    input_index += slen;            
                    input_buffer[0 + input_index++] = 0x00;
                }
            }
            com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(
            input_buffer,
            0 + input_index,
            device_index,
            trpc_version, server_handle, encrypt);
            input_index += 4;
            if (PPDFilePath == null)
            {           
                input_buffer[0 + input_index++] = 0;
            }
            else
            {           
                input_buffer[0 + input_index++] = 16;
                int slen = com.brirolor.harmony_core.EFRPCUtility.bytestrlen(PPDFilePath);
                System.arraycopy(PPDFilePath, 0, input_buffer, 0 + input_index, slen);
                if (
                    (trpc_version >= 10)
                    &&
                    (encrypt == 1)
                ) 
                {           
                    input_buffer[0 + input_index + slen] = 0x00;                    
                    for (i = 0 + input_index; i < 0 + input_index + slen + 1; i++)
                    {
                        input_buffer[i] = com.brirolor.harmony_core.EFRPCUtility.encryptByte(
                        input_buffer[i], server_handle);
                    }
                    input_index += slen + 1;
                }
                else
                {           
                    input_index += slen;            
                    input_buffer[0 + input_index++] = 0x00;
                }
            }
            if (
                (input_index != input_length)
            )
            {
                System.err.println("EFIM_loclPPD: ERROR: input_index " + input_index + " != " + "input_length " + input_length);
            }
           // Check for client-side evaluated errors

           int[] rpcerror = new int[1];
           rpcerror[0] = 0;
           if (protoerror != 0)
           {
               rpcerror[0] = -89;
               output_buffer = null;
           }
           if (server_handle.m_socket == null)
           {
               rpcerror[0] = -88;
               output_buffer = null;
           }
           if ((rpcerror[0] == 0))
           {
               output_buffer = server_handle.m_socket.trpc_call("EFIM_loclPPD", input_buffer, rpcerror, trpc_version, 0x0000001, 11, server_handle.timeout, 0, fish_counter, ticket);
           }
           if (output_buffer != null)
           {
                output_length = output_buffer.length;
           }
           else if (rpcerror[0] >= 0)
           {
                rpcerror[0] = -1030;
           }
           if (rpcerror[0] < 0)
           {
               output_length = rpcerror[0];
                if (
                    (output_length == -2))
                {
                    return_value = -2;
                }
                else if (
                    (output_length == -4))
                {
                    return_value = -99;
                }
                else if (
                    (output_length == -90))
                {
                    return_value = -102;
                }
                else if (
                    (output_length == -1027))
                {
                    return_value = -103;
                }
                else if (
                    (output_length == -1030))
                {
                    return_value = -10;
                }
                else if (
                    (output_length == -1035))
                {
                    return_value = -60;
                }
                else if (
                    (output_length == -89))
                {
                    return_value = -41;
                }
                else if (
                    (output_length == -88))
                {
                    return_value = -12;
                }
                else if (
                    (output_length == -87))
                {
                    return_value = -24;
                }
                else 
                {
                    return_value = -100;
                }
           }
           if (output_length >= 0)
           {
               return_value = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(
               output_buffer,
               0 + output_index,
               trpc_version, server_handle, encrypt);
               output_index += 4;
                if (num_modified_keys != null)
                {
                    // A zero flag leaves the caller's array unchanged.
                    if (output_buffer[output_index++] == 0)
                    {
                        num_modified_keys = null;
                    }
                    else
                    {
                        num_modified_keys[0] = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(
                        output_buffer,
                        0 + output_index,
                        trpc_version, server_handle, encrypt);
                        output_index += 4;
                    }
                }
                else
                {
                    // The value is skipped so that the length check still balances when the caller
                    // passed no array.
                    if (output_buffer[output_index++] != 0)
                    {
                        output_index += 4;
                    }
                }
                /* VERIFY THE OUTPUT BUFFER */
                if (
                    (output_index != output_length)
                )
                {
                    System.err.println("EFIM_loclPPD: ERROR: output_index " + output_index + " != " + "output_length " + output_length);
                    // A size mismatch in the reply overrides the server's return value with -3.
                    return_value = -3;
                }
           }
           }
/* return the return_value */
           return return_value;
    }
    /**
     * This thread runs one loclPPD call and reports the result through its ticket, choosing the
     * bridge or the direct call by trpc_use_backwards.
     */
    public static class trpc_nonblocking_EFIM_loclPPD extends Thread 
    {
         HarmonyServerHandle server_handle;
         private final HarmonyEFIM owner;
         byte[] ppd_path;
         int device_index;
         byte[] language;
         int[] num_keys;
         int replace_keys;
         com.brirolor.harmony_core.HarmonyNBTicket nbticket;
         int trpc_use_backwards;

        public trpc_nonblocking_EFIM_loclPPD(
            HarmonyEFIM own,
            HarmonyServerHandle server_handle,
            byte[] ppd_path,
            int device_index,
            byte[] language,
            int[] num_keys,
            int replace_keys,
            com.brirolor.harmony_core.HarmonyNBTicket nbticket,
            int trpc_use_backwards
        )
        {
            super("trpc_nonblocking_EFIM_loclPPD_thread");
            owner = own;
            this.server_handle = server_handle;
            this.ppd_path = ppd_path;
            this.device_index = device_index;
            this.language = language;
            this.num_keys = num_keys;
            this.replace_keys = replace_keys;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }
        public void free()
        {
             server_handle = null;
             ppd_path = null;
             language = null;
             /* The ticket is only dropped here, not cancelled. */
             nbticket = null;
        }
        public void run()
        {
            int i = 0;
            int result = 0;
            if (trpc_use_backwards == 0)
            {
                result = owner.trpc_blocking_EFIM_loclPPD(
                    server_handle,
                    ppd_path,
                    device_index,
                    language,
                    num_keys,
                    replace_keys,
                    nbticket
                );
            }
            else 
            {
                result = new com.brirolor.harmony_bridge.BridgeEFIM().
                    loclPPD(
                        server_handle,
                        ppd_path,
                        device_index,
                        language,
                        num_keys,
                        replace_keys,
                        nbticket
                    );
            }
             if (nbticket != null)
             {
                 nbticket.finished(result);
             }
             free();
        }

    }
 /**
  * With no ticket the call is synchronous. With a ticket it is queued on the handle, 0 is returned
  * at once, and the result arrives through the ticket.
  */
 public int loclPPD(
    HarmonyServerHandle server_handle,
    byte[] PPDFilePath,
    int device_index,
    byte[] language,
    int[] num_modified_keys,
    int replace_existing_keys,
    com.brirolor.harmony_core.HarmonyNBTicket ticket
    )
    {
         int return_value = 0;
         int tircpc_use_backwards = 0;
         int protoerror = 0;
         if (
            (server_handle != null)
            && 
            (server_handle.backwards)
         )
         {
             tircpc_use_backwards = 1;
         }
        
         if (protoerror == 0)
         {
            if (ticket == null)
            {
                 if (tircpc_use_backwards != 0)
                 {
                    BridgeEFIM myBridge = new BridgeEFIM();
                     return_value = myBridge.loclPPD(
                         server_handle,
                         PPDFilePath,
                         device_index,
                         language,
                         num_modified_keys,
                         replace_existing_keys,
                         ticket);
                 }
                 else
                 {
                     /*
                      * Run the call on a worker thread and wait for it on a local ticket
                      */         
                     com.brirolor.harmony_core.HarmonyNBTicket tlclticket = new com.brirolor.harmony_core.HarmonyNBTicket();
                     trpc_nonblocking_EFIM_loclPPD nonblock = new trpc_nonblocking_EFIM_loclPPD(this, server_handle, PPDFilePath, device_index, language, num_modified_keys, replace_existing_keys, tlclticket, tircpc_use_backwards);
                     nonblock.start();
                     // The call waits for the worker's finished, then takes the result from the
                     // local ticket.
                     tlclticket.block();
                     tlclticket.cancel();
                     double[] progress = new double[1];
                     int[] status = new int[1];
                     int[] retval = new int[1];
                     tlclticket.check_progress(progress, status, retval);
                     tlclticket = null;
                     return_value = retval[0];
                 }
            }
            else 
            {
                 return_value = 0;
                 ticket.server_handle = server_handle;
                 server_handle.addFunction(
                     new trpc_nonblocking_EFIM_loclPPD(
                         this, 
                         server_handle, 
                         PPDFilePath, 
                         device_index, 
                         language, 
                         num_modified_keys, 
                         replace_existing_keys, 
                         ticket, 
                         tircpc_use_backwards));
                 ticket = null;
            }
         }

         /* return the return_value */
         return return_value;
    }
}
