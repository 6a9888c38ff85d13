package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeJOBM;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyAttributes;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

/**
 * Harmony specific part of HarmonyJOBM class.
 *
 */
public class HarmonyJOBM
{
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
                            buffer_in[i] = (byte)EFRPCUtility.encryptByte(buffer_in[i], serverHandle);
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
                                    buffer_in[j] = (byte)EFRPCUtility.encryptByte(buffer_in[j], serverHandle);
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


}
