package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeSERVER;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyRipInfo;
import com.brirolor.harmony_core.HarmonyServerCallback;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonyServerInfo;

/**
 * Client-side wrappers for the SERVER_* remote calls. Each public call has a blocking worker that
 * encodes, sends and decodes under the handle's lock, a Thread subclass that runs that worker and
 * reports through a ticket, and a dispatcher that picks between them or the BridgeSERVER path.
 */
public class HarmonySERVER {

    /**
     * Registers the callback with the handle's event dispatcher and then waits, so events are
     * delivered on other threads while this one blocks. Returns 0 on every path that returns at
     * all.
     */
    int trpc_blocking_SERVER_getEvents(HarmonyServerHandle server_handle, HarmonyServerCallback callback, HarmonyNBTicket nbticket)
    {
        int retval = 0;

        server_handle.do_dispatch_events.register_server_watcher(callback);

        // Without a ticket there is nothing to cancel. This thread sleeps in a loop, swallows
        // interrupts, never returns and never unregisters the callback.
        if (nbticket == null)
        {
            while (true)
            {
                try {
                    Thread.sleep(32767);
                }
                catch (InterruptedException ie)
                {
                }
            }
        }
        else
        {
            //
            // Block until we are cancelled
            //
            nbticket.block_until_canceled();
            // clean up
            server_handle.do_dispatch_events.unregister_server_watcher(callback);
        }

        return retval;
    }
    /**
     * Restart drops the connection to the server, so the handle's timeout is cut to 8 for this one
     * call and restored afterwards, and the connection is always closed before returning.
     */
    int trpc_blocking_SERVER_restart(HarmonyServerHandle server_handle, HarmonyNBTicket nbticket)
    {
    	int retval = 0;
        int savedTimeout;

        savedTimeout = server_handle.timeout;
        // The short timeout stays in force only until the restore below. Any early return added
        // between here and there would leave the handle at 8 for every later call.
        server_handle.timeout = 8;

        // Always goes through the blocking form (null ticket), so this method returns only when
        // the remote call has ended.
        retval = trpc_physical_SERVER_restart(
            server_handle,
            server_handle.username, server_handle.password,
            null);
        // -102 is what a -90 transport error maps to, and -9 comes back from the call itself. Both
        // can happen because the server goes away while answering, so they are reported as 0.
        if(retval == -102 || retval == -9)
        {
            //
            // These errors are expected for this call and count as success.
            //
            retval = 0;
        }
        // Restored before disconnecting so the handle keeps the caller's timeout for any later
        // reconnect.
        server_handle.timeout = savedTimeout;
        // close the connection
        server_handle.do_disconnect();

        return retval;
    }
    /**
     * Same sequence as restart: short timeout, call, treat -102 and -9 as success, restore
     * timeout, disconnect.
     */
    int trpc_blocking_SERVER_reboot(HarmonyServerHandle server_handle, HarmonyNBTicket nbticket)
    {
    	int retval = 0;
        int savedTimeout;

        savedTimeout = server_handle.timeout;
        server_handle.timeout = 8;

        retval = trpc_physical_SERVER_reboot(
            server_handle,
            server_handle.username, server_handle.password,
            null);

        if(retval == -102 || retval == -9)
        {
            //
            // These errors are expected for this call and count as success.
            //
            retval = 0;
        }
        server_handle.timeout = savedTimeout;
        // close the connection
        server_handle.do_disconnect();

        return retval;
    }
    /**
     * Same sequence as restart: short timeout, call, treat -102 and -9 as success, restore
     * timeout, disconnect.
     */
    int trpc_blocking_SERVER_clear(HarmonyServerHandle server_handle, HarmonyNBTicket nbticket)
    {
    	int retval = 0;
        int savedTimeout;

        savedTimeout = server_handle.timeout;
        server_handle.timeout = 8;

        retval = trpc_physical_SERVER_clear(
        server_handle,
        server_handle.username, server_handle.password,
        null);

        if(retval == -102 || retval == -9)
        {
            //
            // These errors are expected for this call and count as success.
            //
            retval = 0;
        }
        server_handle.timeout = savedTimeout;
        // close the connection
        server_handle.do_disconnect();

    	return retval;
    }
    /**
     * Unlike restart, reboot and clear, this keeps the caller's timeout, keeps the connection
     * open, and returns -102 and -9 unchanged.
     */
    int trpc_blocking_SERVER_restoreDefaults(HarmonyServerHandle server_handle, HarmonyNBTicket nbticket)
    {
    	int retval = 0;

        retval = trpc_physical_SERVER_restoreDefaults(
            server_handle,
            server_handle.username, server_handle.password,
            null);

    	return retval;
    }

    /**
     * Blocking remote call. Request layout: one presence byte for info, 0 for null and 0x10
     * otherwise. Reply layout: a 4-byte return value, a presence byte, then the encoded
     * HarmonyServerInfo. Returns -12 for a null handle, a mapped transport error, the server's
     * value, or -3 when the reply length does not match what was decoded.
     */
    public int trpc_blocking_SERVER_getInfo(HarmonyServerHandle server_handle, HarmonyServerInfo[] info, HarmonyNBTicket nbticket)
    {
        int trpc_input_length = 0;
        int trpc_output_length = 0;
        int trpc_input_index = 0;
        int trpc_output_index = 0;
        byte trpc_input_buffer[] = null;
        byte trpc_output_buffer[] = null;
        int trpc_retval = 0;

        // store some local variables for readablity and speed (hopefully)
        byte zall=0;
        boolean arg1isNull = false;

        // handle the case where the server handle is null
        if (server_handle == null)
            return -12;

        // atomicity for all calls on the same handle
        synchronized (server_handle.fish_state_mutex)
        {

            // Read inside the lock so the counter sent with this request matches this request
            // alone.
            long trpc_fish_inout_counter = EFRPCUtility.getFishCounter(server_handle);

            //
            // Store some values for readability and speed (hopefully)
            //
            int trpc_version = server_handle.trpc_version;
            int trpc_use_encryption = server_handle.encrypt;
            boolean trpc_zero_terminator = server_handle.zero_terminator;

            //
            // Calculate the size of the input parameter block.
            //
            trpc_input_length = 0;
            // Example: the request is always exactly 1 byte, the presence flag for info.
            trpc_input_length += 1;    // for the 1-byte ssize field of info
            // Initialize the input buffer
            if (trpc_input_length > 0)
                trpc_input_buffer = new byte[trpc_input_length];

            //
            // Encode the HarmonyServerInfo [] info
            //
	        if (info == null)
            {
                // A null info turns into error -89 before anything is sent, and -89 maps to -41.
                arg1isNull = true;
                trpc_input_buffer[trpc_input_index++] = 0;
            }
            else
            {
                trpc_input_buffer[trpc_input_index++] = 0x10;
            }

            if (trpc_input_index != trpc_input_length)
            {
                //
                // If we get into this IF block there is a problem in the encoding code above.
                // During encoding, the wrong length may have been pre-calculated.
                //
                System.err.println("SERVER_getInfo: ERROR: input_index " + trpc_input_index + " != input_length " + trpc_input_length);
            }

            //
            // Send the encoded data to the server
            //
            int[] error_out = new int[1];
            error_out[0] = 0;

            // Checked in this order so a missing socket (-88) overrides a null argument (-89) when
            // both apply.
            if (arg1isNull)
            {
                error_out[0] = -89;
                trpc_output_buffer = null;
            }
            if (server_handle.m_socket == null)
            {
		        error_out[0] = -88;
			    trpc_output_buffer = null;
            }

            // The socket is used only when no local error was set, so a request is never sent with
            // a null argument or without a socket.
            if (error_out[0] == 0)
            {
                trpc_output_buffer = server_handle.m_socket.trpc_call("SERVER_getInfo", trpc_input_buffer,
                    error_out, trpc_version, 1, 5,
                    server_handle.timeout, 0, trpc_fish_inout_counter, nbticket);
            }

            //
            // Handle Errors
            //
            if (trpc_output_buffer != null)
            {
        		trpc_output_length = trpc_output_buffer.length;
            }
        	else
            {
        		// A null reply with no negative code from the transport still counts as a failure:
        		// -1030, which maps to -10.
        		if (error_out[0] >= 0)
                    error_out[0] = -1030;
        	}

        	if (error_out[0] < 0)
            {
                // A negative length also keeps the decode block below from running, so a failed
                // call never reads the reply buffer.
                trpc_output_length = error_out[0];
                // map the transport error to the api error code
        		switch(error_out[0]) {
        		case -2:
        			trpc_retval = -2;
        			break;
        		case -4:
        			trpc_retval = -99;
        			break;
        		case -90:
        			trpc_retval = -102;
        			break;
        		case -1027:
        			trpc_retval = -103;
        			break;
        		case -1030:
        			trpc_retval = -10;
        			break;
        		case -1035:
        			trpc_retval = -60;
        			break;
        		case -89:
    		        trpc_retval = -41;
        			break;
        		case -88:
        		       trpc_retval = -12;
         			break;
        		case -87:
                    trpc_retval = -24;
                    break;
        		default:
        			trpc_retval = -100;
        			break;
        		}
            }

            //
            // Decode Return Value & Arguments
            //
            if (trpc_output_length >= 0)
            {
                byte trpc_output_high_order_bit = 0;

                //
    	        // extract trpc_retval
        	    //
        	    trpc_retval = EFRPCUtility.bufferToint32(trpc_output_buffer, trpc_output_index, trpc_version, server_handle, trpc_use_encryption);
                trpc_output_index += 4;

        	    //
        	    // Decode Arguments
        	    //
        	    // HarmonyServerInfo [] *info
                    //
                    if (info != null)
        	    {
                        //
                        // Encoding of the function arguments depends on if the parameter is passed in by the caller as null or not
                        //
                        trpc_output_high_order_bit = trpc_output_buffer[trpc_output_index++];
                        // A zero presence byte from the server means the result is null, so
                        // info[0] is cleared rather than left holding the caller's old value.
                        if (trpc_output_high_order_bit == zall)
                        {
                            info[0] = null;
                        }
                        else
                        {
                            info[0] = new HarmonyServerInfo();
                            // The struct decoder returns the index just past the struct, which the
                            // length check below depends on.
                            trpc_output_index = info[0].trpc_CLIENT_decode_struct_HarmonyServerInfo_from_output(info[0], trpc_zero_terminator, trpc_version, trpc_output_buffer, trpc_output_index, 0, 6, server_handle, trpc_use_encryption);
                        }
                    }
                    else
                    {
                        //
                        // The caller passed in null for this argument.
                        //
                        trpc_output_high_order_bit = trpc_output_buffer[trpc_output_index++];
                        if (trpc_output_high_order_bit != zall)
                        {
                            //
                            // Decode the value and ignore it.
                            //
                            trpc_output_index = info[0].trpc_CLIENT_decode_struct_HarmonyServerInfo_from_output(info[0], trpc_zero_terminator, trpc_version, trpc_output_buffer, trpc_output_index, 1, 6, server_handle, trpc_use_encryption);
                        }
        	    }

                //
                // If we get into this IF block there is a problem in the decoding code above.
                // Maybe some value argument was decoded that is of a different size then the value used during encoding.
                //
                if (trpc_output_index != trpc_output_length)
                {
        		    System.err.println("SERVER_getInfo: ERROR: output_index " + trpc_output_index + " != output_length " + trpc_output_length);
        	    	trpc_retval = -3;
                }
            }
        }

        return trpc_retval;
    }

    /**
     * Worker thread for getInfo. It runs the blocking call or the bridge, passes the result to the
     * ticket, and then drops its references.
     */
    static public class trpc_nonblocking_SERVER_getInfo extends Thread
    {
        HarmonyServerHandle server_handle;
        HarmonyServerInfo [] info;
        HarmonyNBTicket nbticket;
    	private final HarmonySERVER owner;
        int trpc_use_backwards;

        public trpc_nonblocking_SERVER_getInfo(HarmonySERVER owner, HarmonyServerHandle server_handle, HarmonyServerInfo [] info, HarmonyNBTicket nbticket, int trpc_use_backwards) {
            super("trpc_nonblocking_SERVER_getInfo_thread");
            this.owner = owner;
            this.server_handle = server_handle;
            this.info = info;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free()
        {
            server_handle = null;
            info = null;
            nbticket = null;
        }

        public void run()
        {
            int retval = 0;

            if (trpc_use_backwards == 0) {
                retval = owner.trpc_blocking_SERVER_getInfo(server_handle, info, nbticket);
            }
            else
            {
                BridgeSERVER trpc_bridged_server = new BridgeSERVER();
                retval = trpc_bridged_server.getInfo(server_handle, info, nbticket);
            }
            // notify the user get should be done with the ticket
            if (nbticket != null)
                nbticket.finished(retval);

            //free the data
            free();
        }
    };

    /**
     * Dispatcher. No ticket and not backwards: run the worker on a new thread and wait for it.
     * Backwards: call the bridge directly on this thread. With a ticket: queue the worker on the
     * handle and return 0 at once, so the result arrives through the ticket.
     */
    public int getInfo(HarmonyServerHandle server_handle, HarmonyServerInfo [] info, HarmonyNBTicket nbticket)
    {
        int retval = 0;
        int trpc_use_backwards = 0;
        boolean trpc_no_nps = false;

        //
        // If the server handle is non null we have a valid connection to the server. So decide which path to take.
        // Otherwise we will use the default path.
        if (server_handle != null)
        {
            // A null handle leaves the default path selected. The blocking worker then returns
            // -12.
            trpc_use_backwards = server_handle.backwards ? 1 : 0;
        }

        // trpc_no_nps is always false here, so this branch always runs.
        if (!trpc_no_nps)
        {
            if (nbticket == null)
            {
                if (trpc_use_backwards == 0)
                {
                    //
                    // Calling non-blocking from blocking.
                    //
                    HarmonyNBTicket trpc_transfer_ticket = new HarmonyNBTicket();
                    (new trpc_nonblocking_SERVER_getInfo(this, server_handle, info, trpc_transfer_ticket, trpc_use_backwards)).start();

                    //
                    // block and return when its all done
                    //
                    trpc_transfer_ticket.block();
                    // Cancelled after block() returns, once the worker has finished, so the ticket
                    // is spent before its result is read.
                    trpc_transfer_ticket.cancel();

                    //
                    // Read the return value from the ticket.
                    //
                    double [] percent_compl = new double[1];
                    int [] errorcode = new int[1];
                    int [] returnValue = new int[1];

                    trpc_transfer_ticket.check_progress(percent_compl, errorcode, returnValue);

                    // Only the return value is used. The percent and error-code outputs are
                    // discarded.
                    retval = returnValue[0];
                }
                else
                {
                    BridgeSERVER trpc_bridged_server = new BridgeSERVER();
                    retval = trpc_bridged_server.getInfo( server_handle, info, nbticket);
                }
            }
            else
            {
                // The handle is written into the caller's ticket before queuing, so the ticket
                // refers to the connection its work runs on. This dereferences nbticket and
                // server_handle, so both must be non-null on this path.
                nbticket.server_handle = server_handle;
                // Queued with addFunction rather than started directly, so when and where it runs
                // is up to the handle.
                server_handle.addFunction(new trpc_nonblocking_SERVER_getInfo(this, server_handle, info, nbticket, trpc_use_backwards));
            }
        }

        return retval;
    }
    /**
     * Worker thread for restart. It reports the result through the ticket and then drops its
     * references.
     */
    static public class trpc_nonblocking_SERVER_restart extends Thread
    {
        HarmonyServerHandle server_handle;
        HarmonyNBTicket nbticket;
    	private final HarmonySERVER owner;
        int trpc_use_backwards;

        public trpc_nonblocking_SERVER_restart(HarmonySERVER owner, HarmonyServerHandle server_handle, HarmonyNBTicket nbticket, int trpc_use_backwards) {
            super("trpc_nonblocking_SERVER_restart_thread");
            this.owner = owner;
            this.server_handle = server_handle;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free()
        {
            server_handle = null;
            nbticket = null;
        }

        public void run()
        {
            int retval = 0;

            if (trpc_use_backwards == 0) {
                retval = owner.trpc_blocking_SERVER_restart(server_handle, nbticket);
            }
            else
            {
                BridgeSERVER trpc_bridged_server = new BridgeSERVER();
                retval = trpc_bridged_server.restart(server_handle, nbticket);
            }
            // notify the user get should be done with the ticket
            if (nbticket != null)
                nbticket.finished(retval);

            //free the data
            free();
        }
    };

    /**
     * Dispatcher for restart. The ticket path starts its own thread instead of queuing on the
     * handle, because the queued physical call inside restart must not wait behind itself.
     */
    public int restart(HarmonyServerHandle server_handle, HarmonyNBTicket nbticket)
    {
        int retval = 0;
        int trpc_use_backwards = 0;
        boolean trpc_no_nps = false;

        //
        // If the server handle is non null we have a valid connection to the server. So decide which path to take.
        // Otherwise we will use the default path.
        if (server_handle != null)
        {
            trpc_use_backwards = server_handle.backwards ? 1 : 0;
        }

        if (!trpc_no_nps)
        {
            if (nbticket == null)
            {
                if (trpc_use_backwards == 0)
                {
                    //
                    // Calling non-blocking from blocking.
                    //
                    HarmonyNBTicket trpc_transfer_ticket = new HarmonyNBTicket();
                    (new trpc_nonblocking_SERVER_restart(this, server_handle, trpc_transfer_ticket, trpc_use_backwards)).start();

                    //
                    // block and return when its all done
                    //
                    trpc_transfer_ticket.block();
                    trpc_transfer_ticket.cancel();

                    //
                    // Read the return value from the ticket.
                    //
                    double [] percent_compl = new double[1];
                    int [] errorcode = new int[1];
                    int [] returnValue = new int[1];

                    trpc_transfer_ticket.check_progress(percent_compl, errorcode, returnValue);

                    retval = returnValue[0];
                }
                else
                {
                    BridgeSERVER trpc_bridged_server = new BridgeSERVER();
                    retval = trpc_bridged_server.restart( server_handle, nbticket);
                }
            }
            else
            {
                nbticket.server_handle = server_handle;
                (new trpc_nonblocking_SERVER_restart(this, server_handle, nbticket, trpc_use_backwards)).start();
            }
        }

        return retval;
    }

    /**
     * Blocking remote call carrying two optional zero-terminated byte strings. Each is sent as a
     * presence byte followed, when present, by the string bytes and a terminating zero. The
     * password is encoded before the username. The response is only the 4-byte return value.
     */
    public int trpc_physical_trpc_blocking_SERVER_restart(HarmonyServerHandle server_handle, byte[] jobspooler_username, byte[] jobspooler_password, HarmonyNBTicket nbticket)
    {
        int trpc_input_length = 0;
        int trpc_output_length = 0;
        int trpc_input_index = 0;
        int trpc_output_index = 0;
        byte trpc_input_buffer[] = null;
        byte trpc_output_buffer[] = null;
        int trpc_retval = 0;

        boolean arg1isNull = false;

        // handle the case where the server handle is null
        if (server_handle == null)
            return -12;

        // atomicity for all calls on the same handle
        synchronized (server_handle.fish_state_mutex)
        {

            long trpc_fish_inout_counter = EFRPCUtility.getFishCounter(server_handle);

            //
            // Store some values for readability and speed (hopefully)
            //
            int trpc_version = server_handle.trpc_version;
            int trpc_use_encryption = server_handle.encrypt;
            boolean trpc_zero_terminator = server_handle.zero_terminator;

            //
            // Calculate the size of the input parameter block.
            //
            trpc_input_length = 0;
            // Example: username "ab" (bytestrlen 2) and a null password give 1 + (2 + 1) + 1 = 5
            // bytes. The total does not depend on the encoding order below.
            trpc_input_length += 1;    // for the 1-byte ssize field of jobspooler_username
            if (jobspooler_username != null)
                trpc_input_length += EFRPCUtility.bytestrlen(jobspooler_username) + 1;    // make room for the string, and add one byte for null terminator
            trpc_input_length += 1;    // for the 1-byte ssize field of jobspooler_password
            if (jobspooler_password != null)
                trpc_input_length += EFRPCUtility.bytestrlen(jobspooler_password) + 1;    // make room for the string, and add one byte for null terminator

            // Initialize the input buffer
            if (trpc_input_length > 0)
                trpc_input_buffer = new byte[trpc_input_length];


            //
            // Encode the const char * jobspooler_password
            //
            if (jobspooler_password == null)
            {
                trpc_input_buffer[trpc_input_index++] = 0;
            }
            else
            {
                trpc_input_buffer[trpc_input_index++] = 0x10;
                int stringlen = EFRPCUtility.bytestrlen(jobspooler_password);
                System.arraycopy(jobspooler_password, 0, trpc_input_buffer, trpc_input_index, stringlen);

                //
                // Encrypt the string and its terminator when required
                //
                if (trpc_version >= 10 && (trpc_version < 12 ? trpc_use_encryption : 1) == 1)
                {
                    int i;
                    // The zero is written before encryption so the terminator goes through
                    // encryptByte along with the string bytes.
                    trpc_input_buffer[trpc_input_index + stringlen] = 0;
                    for (i=trpc_input_index; i<trpc_input_index + stringlen + 1; i++)
                        trpc_input_buffer[i] = EFRPCUtility.encryptByte(trpc_input_buffer[i],server_handle);
                    trpc_input_index += stringlen + 1;
                }
                else
                {
                    // Plain case: the index moves past the string and then a clear zero is
                    // appended. Both branches therefore consume stringlen + 1 bytes.
                    trpc_input_index += stringlen + 0;
                    trpc_input_buffer[trpc_input_index++] = 0; // terminating zero
                }
            }

            //
            // Encode the const char * jobspooler_username
            //
            if (jobspooler_username == null)
            {
                trpc_input_buffer[trpc_input_index++] = 0;
            }
            else
            {
                trpc_input_buffer[trpc_input_index++] = 0x10;
                int stringlen = EFRPCUtility.bytestrlen(jobspooler_username);
                System.arraycopy(jobspooler_username, 0, trpc_input_buffer, trpc_input_index, stringlen);

                //
                // Encrypt the string and its terminator when required
                //
                if (trpc_version >= 10 && (trpc_version < 12 ? trpc_use_encryption : 1) == 1)
                {
                    int i;
                    trpc_input_buffer[trpc_input_index + stringlen] = 0;
                    for (i=trpc_input_index; i<trpc_input_index + stringlen + 1; i++)
                        trpc_input_buffer[i] = EFRPCUtility.encryptByte(trpc_input_buffer[i],server_handle);
                    trpc_input_index += stringlen + 1;
                }
                else
                {
                    trpc_input_index += stringlen + 0;
                    trpc_input_buffer[trpc_input_index++] = 0; // terminating zero
                }
            }
            if (trpc_input_index != trpc_input_length)
            {
                //
                // If we get into this IF block there is a problem in the encoding code above.
                // During encoding, the wrong length may have been pre-calculated.
                //
                System.err.println("SERVER_restart: ERROR: input_index " + trpc_input_index + " != input_length " + trpc_input_length);
            }

            //
            // Send the encoded data to the server
            //
            int[] error_out = new int[1];
            error_out[0] = 0;

            // arg1isNull is never set in this method, so only the socket check can stop the send.
            if (arg1isNull)
            {
                error_out[0] = -89;
                trpc_output_buffer = null;
            }
            if (server_handle.m_socket == null)
            {
		        error_out[0] = -88;
			    trpc_output_buffer = null;
            }

            if (error_out[0] == 0)
            {
                trpc_output_buffer = server_handle.m_socket.trpc_call("SERVER_restart", trpc_input_buffer,
                    error_out, trpc_version, 1, 5,
                    server_handle.timeout, 0, trpc_fish_inout_counter, nbticket);
            }

            //
            // Handle Errors
            //
            if (trpc_output_buffer != null)
            {
        		trpc_output_length = trpc_output_buffer.length;
            }
        	else
            {
        		if (error_out[0] >= 0)
                    error_out[0] = -1030;
        	}

        	if (error_out[0] < 0)
            {
                trpc_output_length = error_out[0];
                // map the transport error to the api error code
        		switch(error_out[0]) {
        		case -2:
        			trpc_retval = -2;
        			break;
        		case -4:
        			trpc_retval = -99;
        			break;
        		case -90:
        			trpc_retval = -102;
        			break;
        		case -1027:
        			trpc_retval = -103;
        			break;
        		case -1030:
        			trpc_retval = -10;
        			break;
        		case -1035:
        			trpc_retval = -60;
        			break;
        		case -89:
    		        trpc_retval = -41;
        			break;
        		case -88:
        		       trpc_retval = -12;
         			break;
        		case -87:
                    trpc_retval = -24;
                    break;
        		default:
        			trpc_retval = -100;
        			break;
        		}
            }

            //
            // Decode Return Value & Arguments
            //
            if (trpc_output_length >= 0)
            {
                //
    	        // extract trpc_retval
        	    //
        	    trpc_retval = EFRPCUtility.bufferToint32(trpc_output_buffer, trpc_output_index, trpc_version, server_handle, trpc_use_encryption);
                trpc_output_index += 4;

                //
                // If we get into this IF block there is a problem in the decoding code above.
                // Maybe some value argument was decoded that is of a different size then the value used during encoding.
                //
                if (trpc_output_index != trpc_output_length)
                {
        		    System.err.println("SERVER_restart: ERROR: output_index " + trpc_output_index + " != output_length " + trpc_output_length);
        	    	trpc_retval = -3;
                }
            }
        }

        return trpc_retval;
    }
    /**
     * Worker thread for the physical restart. There is no bridge branch: with backwards set it
     * reports 0 without calling anything.
     */
    static public class trpc_physical_trpc_nonblocking_SERVER_restart extends Thread
    {
        HarmonyServerHandle server_handle;
        byte[] username;
        byte[] password;
        HarmonyNBTicket nbticket;
    	private final HarmonySERVER owner;
        int trpc_use_backwards;

        public trpc_physical_trpc_nonblocking_SERVER_restart(HarmonySERVER owner, HarmonyServerHandle server_handle, byte[] username, byte[] password, HarmonyNBTicket nbticket, int trpc_use_backwards) {
            super("trpc_physical_trpc_nonblocking_SERVER_restart_thread");
            this.owner = owner;
            this.server_handle = server_handle;
            this.username = username;
            this.password = password;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free()
        {
            server_handle = null;
            username = null;
            password = null;
            nbticket = null;
        }

        public void run()
        {
            int retval = 0;

            if (trpc_use_backwards == 0) {
                retval = owner.trpc_physical_trpc_blocking_SERVER_restart(server_handle, username, password, nbticket);
            }
            // notify the user get should be done with the ticket
            if (nbticket != null)
                nbticket.finished(retval);

            //free the data
            free();
        }
    };

    /**
     * Blocking-from-blocking path for the raw restart call. trpc_use_backwards is fixed at 0 here,
     * and server_handle is dereferenced with no null check, so callers must pass a live handle.
     */
    public int trpc_physical_SERVER_restart(HarmonyServerHandle server_handle, byte[] jobspooler_username, byte[] jobspooler_password, HarmonyNBTicket nbticket)
    {
        int retval = 0;
        int trpc_use_backwards = 0;
        boolean trpc_no_nps = false;

        if (!trpc_no_nps)
        {
            if (nbticket == null)
            {
                if (trpc_use_backwards == 0)
                {
                    //
                    // Calling non-blocking from blocking.
                    //
                    HarmonyNBTicket trpc_transfer_ticket = new HarmonyNBTicket();
                    // The worker is queued on the handle and this thread waits on the ticket. The
                    // handle's queue must keep running, or this waits forever.
                    server_handle.addFunction(new trpc_physical_trpc_nonblocking_SERVER_restart(this, server_handle, jobspooler_username, jobspooler_password, trpc_transfer_ticket, trpc_use_backwards));

                    //
                    // block and return when its all done
                    //
                    trpc_transfer_ticket.block();
                    trpc_transfer_ticket.cancel();

                    //
                    // Read the return value from the ticket.
                    //
                    double [] percent_compl = new double[1];
                    int [] errorcode = new int[1];
                    int [] returnValue = new int[1];

    				trpc_transfer_ticket.check_progress(percent_compl, errorcode, returnValue);

    			    retval = returnValue[0];
                }
            }
            else
            {
                //
                // Calling non-blocking from non-blocking.
                //
                nbticket.server_handle = server_handle;
                // Ticket path: queued on the handle, returns 0 immediately, and the result arrives
                // through the ticket.
                server_handle.addFunction(new trpc_physical_trpc_nonblocking_SERVER_restart(this, server_handle, jobspooler_username, jobspooler_password, nbticket, trpc_use_backwards));
            }
        }

        return retval;
    }
    /**
     * Worker thread for reboot. It reports the result through the ticket and then drops its
     * references.
     */
    static public class trpc_nonblocking_SERVER_reboot extends Thread
    {
        HarmonyServerHandle server_handle;
        HarmonyNBTicket nbticket;
    	private final HarmonySERVER owner;
        int trpc_use_backwards;

        public trpc_nonblocking_SERVER_reboot(HarmonySERVER owner, HarmonyServerHandle server_handle, HarmonyNBTicket nbticket, int trpc_use_backwards) {
            super("trpc_nonblocking_SERVER_reboot_thread");
            this.owner = owner;
            this.server_handle = server_handle;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free()
        {
            server_handle = null;
            nbticket = null;
        }

        public void run()
        {
            int retval = 0;

            if (trpc_use_backwards == 0) {
                retval = owner.trpc_blocking_SERVER_reboot(server_handle, nbticket);
            }
            else
            {
                BridgeSERVER trpc_bridged_server = new BridgeSERVER();
                retval = trpc_bridged_server.reboot(server_handle, nbticket);
            }
            // notify the user get should be done with the ticket
            if (nbticket != null)
                nbticket.finished(retval);

            //free the data
            free();
        }
    };

    /**
     * Dispatcher for reboot. Same shape as restart, and the ticket path starts a thread directly.
     */
    public int reboot(HarmonyServerHandle server_handle, HarmonyNBTicket nbticket)
    {
        int retval = 0;
        int trpc_use_backwards = 0;
        boolean trpc_no_nps = false;

        //
        // If the server handle is non null we have a valid connection to the server. So decide which path to take.
        // Otherwise we will use the default path.
        if (server_handle != null)
        {
            trpc_use_backwards = server_handle.backwards ? 1 : 0;
        }

        if (!trpc_no_nps)
        {
            if (nbticket == null)
            {
                if (trpc_use_backwards == 0)
                {
                    //
                    // Calling non-blocking from blocking.
                    //
                    HarmonyNBTicket trpc_transfer_ticket = new HarmonyNBTicket();
                    (new trpc_nonblocking_SERVER_reboot(this, server_handle, trpc_transfer_ticket, trpc_use_backwards)).start();

                    //
                    // block and return when its all done
                    //
                    trpc_transfer_ticket.block();
                    trpc_transfer_ticket.cancel();

                    //
                    // Read the return value from the ticket.
                    //
                    double [] percent_compl = new double[1];
                    int [] errorcode = new int[1];
                    int [] returnValue = new int[1];

                    trpc_transfer_ticket.check_progress(percent_compl, errorcode, returnValue);

                    retval = returnValue[0];
                }
                else
                {
                    BridgeSERVER trpc_bridged_server = new BridgeSERVER();
                    retval = trpc_bridged_server.reboot( server_handle, nbticket);
                }
            }
            else
            {
                nbticket.server_handle = server_handle;
                (new trpc_nonblocking_SERVER_reboot(this, server_handle, nbticket, trpc_use_backwards)).start();
            }
        }

        return retval;
    }

    /**
     * Same wire layout as the physical restart, sent under the name SERVER_reboot: password then
     * username, each optional and zero-terminated, with a 4-byte return value in reply.
     */
    public int trpc_physical_trpc_blocking_SERVER_reboot(HarmonyServerHandle server_handle, byte[] jobspooler_username, byte[] jobspooler_password, HarmonyNBTicket nbticket)
    {
        int trpc_input_length = 0;
        int trpc_output_length = 0;
        int trpc_input_index = 0;
        int trpc_output_index = 0;
        byte trpc_input_buffer[] = null;
        byte trpc_output_buffer[] = null;
        int trpc_retval = 0;

        boolean arg1isNull = false;

        // handle the case where the server handle is null
        if (server_handle == null)
            return -12;

        // atomicity for all calls on the same handle
        synchronized (server_handle.fish_state_mutex)
        {

            long trpc_fish_inout_counter = EFRPCUtility.getFishCounter(server_handle);

            //
            // Store some values for readability and speed (hopefully)
            //
            int trpc_version = server_handle.trpc_version;
            int trpc_use_encryption = server_handle.encrypt;
            boolean trpc_zero_terminator = server_handle.zero_terminator;

            //
            // Calculate the size of the input parameter block.
            //
            trpc_input_length = 0;
            // Example: two null strings give a 2-byte request with both presence bytes set to 0.
            trpc_input_length += 1;    // for the 1-byte ssize field of jobspooler_username
            if (jobspooler_username != null)
                trpc_input_length += EFRPCUtility.bytestrlen(jobspooler_username) + 1;    // make room for the string, and add one byte for null terminator
            trpc_input_length += 1;    // for the 1-byte ssize field of jobspooler_password
            if (jobspooler_password != null)
                trpc_input_length += EFRPCUtility.bytestrlen(jobspooler_password) + 1;    // make room for the string, and add one byte for null terminator

            // Initialize the input buffer
            if (trpc_input_length > 0)
                trpc_input_buffer = new byte[trpc_input_length];


            //
            // Encode the const char * jobspooler_password
            //
            if (jobspooler_password == null)
            {
                trpc_input_buffer[trpc_input_index++] = 0;
            }
            else
            {
                trpc_input_buffer[trpc_input_index++] = 0x10;
                int stringlen = EFRPCUtility.bytestrlen(jobspooler_password);
                System.arraycopy(jobspooler_password, 0, trpc_input_buffer, trpc_input_index, stringlen);

                //
                // Encrypt the string and its terminator when required
                //
                if (trpc_version >= 10 && (trpc_version < 12 ? trpc_use_encryption : 1) == 1)
                {
                    int i;
                    trpc_input_buffer[trpc_input_index + stringlen] = 0;
                    for (i=trpc_input_index; i<trpc_input_index + stringlen + 1; i++)
                        trpc_input_buffer[i] = EFRPCUtility.encryptByte(trpc_input_buffer[i],server_handle);
                    trpc_input_index += stringlen + 1;
                }
                else
                {
                    trpc_input_index += stringlen + 0;
                    trpc_input_buffer[trpc_input_index++] = 0; // terminating zero
                }
            }

            //
            // Encode the const char * jobspooler_username
            //
            if (jobspooler_username == null)
            {
                trpc_input_buffer[trpc_input_index++] = 0;
            }
            else
            {
                trpc_input_buffer[trpc_input_index++] = 0x10;
                int stringlen = EFRPCUtility.bytestrlen(jobspooler_username);
                System.arraycopy(jobspooler_username, 0, trpc_input_buffer, trpc_input_index, stringlen);

                //
                // Encrypt the string and its terminator when required
                //
                if (trpc_version >= 10 && (trpc_version < 12 ? trpc_use_encryption : 1) == 1)
                {
                    int i;
                    trpc_input_buffer[trpc_input_index + stringlen] = 0;
                    for (i=trpc_input_index; i<trpc_input_index + stringlen + 1; i++)
                        trpc_input_buffer[i] = EFRPCUtility.encryptByte(trpc_input_buffer[i],server_handle);
                    trpc_input_index += stringlen + 1;
                }
                else
                {
                    trpc_input_index += stringlen + 0;
                    trpc_input_buffer[trpc_input_index++] = 0; // terminating zero
                }
            }
            if (trpc_input_index != trpc_input_length)
            {
                //
                // If we get into this IF block there is a problem in the encoding code above.
                // During encoding, the wrong length may have been pre-calculated.
                //
                System.err.println("SERVER_reboot: ERROR: input_index " + trpc_input_index + " != input_length " + trpc_input_length);
            }

            //
            // Send the encoded data to the server
            //
            int[] error_out = new int[1];
            error_out[0] = 0;

            if (arg1isNull)
            {
                error_out[0] = -89;
                trpc_output_buffer = null;
            }
            if (server_handle.m_socket == null)
            {
		        error_out[0] = -88;
			    trpc_output_buffer = null;
            }

            if (error_out[0] == 0)
            {
                trpc_output_buffer = server_handle.m_socket.trpc_call("SERVER_reboot", trpc_input_buffer,
                    error_out, trpc_version, 1, 5,
                    server_handle.timeout, 0, trpc_fish_inout_counter, nbticket);
            }

            //
            // Handle Errors
            //
            if (trpc_output_buffer != null)
            {
        		trpc_output_length = trpc_output_buffer.length;
            }
        	else
            {
        		if (error_out[0] >= 0)
                    error_out[0] = -1030;
        	}

        	if (error_out[0] < 0)
            {
                trpc_output_length = error_out[0];
                // map the transport error to the api error code
        		switch(error_out[0]) {
        		case -2:
        			trpc_retval = -2;
        			break;
        		case -4:
        			trpc_retval = -99;
        			break;
        		case -90:
        			trpc_retval = -102;
        			break;
        		case -1027:
        			trpc_retval = -103;
        			break;
        		case -1030:
        			trpc_retval = -10;
        			break;
        		case -1035:
        			trpc_retval = -60;
        			break;
        		case -89:
    		        trpc_retval = -41;
        			break;
        		case -88:
        		       trpc_retval = -12;
         			break;
        		case -87:
                    trpc_retval = -24;
                    break;
        		default:
        			trpc_retval = -100;
        			break;
        		}
            }

            //
            // Decode Return Value & Arguments
            //
            if (trpc_output_length >= 0)
            {
                //
    	        // extract trpc_retval
        	    //
        	    trpc_retval = EFRPCUtility.bufferToint32(trpc_output_buffer, trpc_output_index, trpc_version, server_handle, trpc_use_encryption);
                trpc_output_index += 4;

                //
                // If we get into this IF block there is a problem in the decoding code above.
                // Maybe some value argument was decoded that is of a different size then the value used during encoding.
                //
                if (trpc_output_index != trpc_output_length)
                {
        		    System.err.println("SERVER_reboot: ERROR: output_index " + trpc_output_index + " != output_length " + trpc_output_length);
        	    	trpc_retval = -3;
                }
            }
        }

        return trpc_retval;
    }
    /**
     * Worker thread for the physical reboot. With backwards set it reports 0 without calling
     * anything.
     */
    static public class trpc_physical_trpc_nonblocking_SERVER_reboot extends Thread
    {
        HarmonyServerHandle server_handle;
        byte[] username;
        byte[] password;
        HarmonyNBTicket nbticket;
    	private final HarmonySERVER owner;
        int trpc_use_backwards;

        public trpc_physical_trpc_nonblocking_SERVER_reboot(HarmonySERVER owner, HarmonyServerHandle server_handle, byte[] username, byte[] password, HarmonyNBTicket nbticket, int trpc_use_backwards) {
            super("trpc_physical_trpc_nonblocking_SERVER_reboot_thread");
            this.owner = owner;
            this.server_handle = server_handle;
            this.username = username;
            this.password = password;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free()
        {
            server_handle = null;
            username = null;
            password = null;
            nbticket = null;
        }

        public void run()
        {
            int retval = 0;

            if (trpc_use_backwards == 0) {
                retval = owner.trpc_physical_trpc_blocking_SERVER_reboot(server_handle, username, password, nbticket);
            }
            // notify the user get should be done with the ticket
            if (nbticket != null)
                nbticket.finished(retval);

            //free the data
            free();
        }
    };

    /**
     * Raw reboot dispatcher. server_handle must be non-null, and the work runs on the handle's
     * queue while this thread waits on the ticket.
     */
    public int trpc_physical_SERVER_reboot(HarmonyServerHandle server_handle, byte[] jobspooler_username, byte[] jobspooler_password, HarmonyNBTicket nbticket)
    {
        int retval = 0;
        int trpc_use_backwards = 0;
        boolean trpc_no_nps = false;

        if (!trpc_no_nps)
        {
            if (nbticket == null)
            {
                if (trpc_use_backwards == 0)
                {
                    //
                    // Calling non-blocking from blocking.
                    //
                    HarmonyNBTicket trpc_transfer_ticket = new HarmonyNBTicket();
                    server_handle.addFunction(new trpc_physical_trpc_nonblocking_SERVER_reboot(this, server_handle, jobspooler_username, jobspooler_password, trpc_transfer_ticket, trpc_use_backwards));

                    //
                    // block and return when its all done
                    //
                    trpc_transfer_ticket.block();
                    trpc_transfer_ticket.cancel();

                    //
                    // Read the return value from the ticket.
                    //
                    double [] percent_compl = new double[1];
                    int [] errorcode = new int[1];
                    int [] returnValue = new int[1];

    				trpc_transfer_ticket.check_progress(percent_compl, errorcode, returnValue);

    			    retval = returnValue[0];
                }
            }
            else
            {
                //
                // Calling non-blocking from non-blocking.
                //
                nbticket.server_handle = server_handle;
                server_handle.addFunction(new trpc_physical_trpc_nonblocking_SERVER_reboot(this, server_handle, jobspooler_username, jobspooler_password, nbticket, trpc_use_backwards));
            }
        }

        return retval;
    }
    /**
     * Worker thread for clear. It reports the result through the ticket and then drops its
     * references.
     */
    static public class trpc_nonblocking_SERVER_clear extends Thread
    {
        HarmonyServerHandle server_handle;
        HarmonyNBTicket nbticket;
    	private final HarmonySERVER owner;
        int trpc_use_backwards;

        public trpc_nonblocking_SERVER_clear(HarmonySERVER owner, HarmonyServerHandle server_handle, HarmonyNBTicket nbticket, int trpc_use_backwards) {
            super("trpc_nonblocking_SERVER_clear_thread");
            this.owner = owner;
            this.server_handle = server_handle;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free()
        {
            server_handle = null;
            nbticket = null;
        }

        public void run()
        {
            int retval = 0;

            if (trpc_use_backwards == 0) {
                retval = owner.trpc_blocking_SERVER_clear(server_handle, nbticket);
            }
            else
            {
                BridgeSERVER trpc_bridged_server = new BridgeSERVER();
                retval = trpc_bridged_server.clear(server_handle, nbticket);
            }
            // notify the user get should be done with the ticket
            if (nbticket != null)
                nbticket.finished(retval);

            //free the data
            free();
        }
    };

    /**
     * Dispatcher for clear. Same shape as restart, and the ticket path starts a thread directly.
     */
    public int clear(HarmonyServerHandle server_handle, HarmonyNBTicket nbticket)
    {
        int retval = 0;
        int trpc_use_backwards = 0;
        boolean trpc_no_nps = false;

        //
        // If the server handle is non null we have a valid connection to the server. So decide which path to take.
        // Otherwise we will use the default path.
        if (server_handle != null)
        {
            trpc_use_backwards = server_handle.backwards ? 1 : 0;
        }

        if (!trpc_no_nps)
        {
            if (nbticket == null)
            {
                if (trpc_use_backwards == 0)
                {
                    //
                    // Calling non-blocking from blocking.
                    //
                    HarmonyNBTicket trpc_transfer_ticket = new HarmonyNBTicket();
                    (new trpc_nonblocking_SERVER_clear(this, server_handle, trpc_transfer_ticket, trpc_use_backwards)).start();

                    //
                    // block and return when its all done
                    //
                    trpc_transfer_ticket.block();
                    trpc_transfer_ticket.cancel();

                    //
                    // Read the return value from the ticket.
                    //
                    double [] percent_compl = new double[1];
                    int [] errorcode = new int[1];
                    int [] returnValue = new int[1];

                    trpc_transfer_ticket.check_progress(percent_compl, errorcode, returnValue);

                    retval = returnValue[0];
                }
                else
                {
                    BridgeSERVER trpc_bridged_server = new BridgeSERVER();
                    retval = trpc_bridged_server.clear( server_handle, nbticket);
                }
            }
            else
            {
                nbticket.server_handle = server_handle;
                (new trpc_nonblocking_SERVER_clear(this, server_handle, nbticket, trpc_use_backwards)).start();
            }
        }

        return retval;
    }

    /**
     * Same wire layout as the physical restart, sent under the name SERVER_clear.
     */
    public int trpc_physical_trpc_blocking_SERVER_clear(HarmonyServerHandle server_handle, byte[] jobspooler_username, byte[] jobspooler_password, HarmonyNBTicket nbticket)
    {
        int trpc_input_length = 0;
        int trpc_output_length = 0;
        int trpc_input_index = 0;
        int trpc_output_index = 0;
        byte trpc_input_buffer[] = null;
        byte trpc_output_buffer[] = null;
        int trpc_retval = 0;

        boolean arg1isNull = false;

        // handle the case where the server handle is null
        if (server_handle == null)
            return -12;

        // atomicity for all calls on the same handle
        synchronized (server_handle.fish_state_mutex)
        {

            long trpc_fish_inout_counter = EFRPCUtility.getFishCounter(server_handle);

            //
            // Store some values for readability and speed (hopefully)
            //
            int trpc_version = server_handle.trpc_version;
            int trpc_use_encryption = server_handle.encrypt;
            boolean trpc_zero_terminator = server_handle.zero_terminator;

            //
            // Calculate the size of the input parameter block.
            //
            trpc_input_length = 0;
            trpc_input_length += 1;    // for the 1-byte ssize field of jobspooler_username
            if (jobspooler_username != null)
                trpc_input_length += EFRPCUtility.bytestrlen(jobspooler_username) + 1;    // make room for the string, and add one byte for null terminator
            trpc_input_length += 1;    // for the 1-byte ssize field of jobspooler_password
            if (jobspooler_password != null)
                trpc_input_length += EFRPCUtility.bytestrlen(jobspooler_password) + 1;    // make room for the string, and add one byte for null terminator

            // Initialize the input buffer
            if (trpc_input_length > 0)
                trpc_input_buffer = new byte[trpc_input_length];


            //
            // Encode const char * jobspooler_password
            //
            if (jobspooler_password == null)
            {
                trpc_input_buffer[trpc_input_index++] = 0;
            }
            else
            {
                trpc_input_buffer[trpc_input_index++] = 0x10;
                int stringlen = EFRPCUtility.bytestrlen(jobspooler_password);
                System.arraycopy(jobspooler_password, 0, trpc_input_buffer, trpc_input_index, stringlen);

                //
                // Encrypt the string and its terminator when required
                //
                if (trpc_version >= 10 && (trpc_version < 12 ? trpc_use_encryption : 1) == 1)
                {
                    int i;
                    trpc_input_buffer[trpc_input_index + stringlen] = 0;
                    for (i=trpc_input_index; i<trpc_input_index + stringlen + 1; i++)
                        trpc_input_buffer[i] = EFRPCUtility.encryptByte(trpc_input_buffer[i],server_handle);
                    trpc_input_index += stringlen + 1;
                }
                else
                {
                    trpc_input_index += stringlen + 0;
                    trpc_input_buffer[trpc_input_index++] = 0; // terminating zero
                }
            }

            //
            // Encode const char * jobspooler_username
            //
            if (jobspooler_username == null)
            {
                trpc_input_buffer[trpc_input_index++] = 0;
            }
            else
            {
                trpc_input_buffer[trpc_input_index++] = 0x10;
                int stringlen = EFRPCUtility.bytestrlen(jobspooler_username);
                System.arraycopy(jobspooler_username, 0, trpc_input_buffer, trpc_input_index, stringlen);

                //
                // Encrypt the string and its terminator when required
                //
                if (trpc_version >= 10 && (trpc_version < 12 ? trpc_use_encryption : 1) == 1)
                {
                    int i;
                    trpc_input_buffer[trpc_input_index + stringlen] = 0;
                    for (i=trpc_input_index; i<trpc_input_index + stringlen + 1; i++)
                        trpc_input_buffer[i] = EFRPCUtility.encryptByte(trpc_input_buffer[i],server_handle);
                    trpc_input_index += stringlen + 1;
                }
                else
                {
                    trpc_input_index += stringlen + 0;
                    trpc_input_buffer[trpc_input_index++] = 0; // terminating zero
                }
            }

            if (trpc_input_index != trpc_input_length)
            {
                //
                // If we get into this IF block there is a problem in the encoding code above.
                // During encoding, the wrong length may have been pre-calculated.
                //
                System.err.println("SERVER_clear: ERROR: input_index " + trpc_input_index + " != input_length " + trpc_input_length);
            }

            //
            // Send the encoded data to the server
            //
            int[] error_out = new int[1];
            error_out[0] = 0;

            if (arg1isNull)
            {
                error_out[0] = -89;
                trpc_output_buffer = null;
            }
            if (server_handle.m_socket == null)
            {
		        error_out[0] = -88;
			    trpc_output_buffer = null;
            }

            if (error_out[0] == 0)
            {
                trpc_output_buffer = server_handle.m_socket.trpc_call("SERVER_clear", trpc_input_buffer,
                    error_out, trpc_version, 1, 5,
                    server_handle.timeout, 0, trpc_fish_inout_counter, nbticket);
            }

            //
            // Handle Errors
            //
            if (trpc_output_buffer != null)
            {
        		trpc_output_length = trpc_output_buffer.length;
            }
        	else
            {
        		if (error_out[0] >= 0)
                    error_out[0] = -1030;
        	}

        	if (error_out[0] < 0)
            {
                trpc_output_length = error_out[0];
                // map the transport error to the api error code
        		switch(error_out[0]) {
        		case -2:
        			trpc_retval = -2;
        			break;
        		case -4:
        			trpc_retval = -99;
        			break;
        		case -90:
        			trpc_retval = -102;
        			break;
        		case -1027:
        			trpc_retval = -103;
        			break;
        		case -1030:
        			trpc_retval = -10;
        			break;
        		case -1035:
        			trpc_retval = -60;
        			break;
        		case -89:
    		        trpc_retval = -41;
        			break;
        		case -88:
        		       trpc_retval = -12;
         			break;
        		case -87:
                    trpc_retval = -24;
                    break;
        		default:
        			trpc_retval = -100;
        			break;
        		}
            }

            //
            // Decode Return Value & Arguments
            //
            if (trpc_output_length >= 0)
            {
                //
    	        // extract trpc_retval
        	    //
        	    trpc_retval = EFRPCUtility.bufferToint32(trpc_output_buffer, trpc_output_index, trpc_version, server_handle, trpc_use_encryption);
                trpc_output_index += 4;

                //
                // If we get into this IF block there is a problem in the decoding code above.
                // Maybe some value argument was decoded that is of a different size then the value used during encoding.
                //
                if (trpc_output_index != trpc_output_length)
                {
        		    System.err.println("SERVER_clear: ERROR: output_index " + trpc_output_index + " != output_length " + trpc_output_length);
        	    	trpc_retval = -3;
                }

            }
        }

        return trpc_retval;
    }
    /**
     * Worker thread for the physical clear. With backwards set it reports 0 without calling
     * anything.
     */
    static public class trpc_physical_trpc_nonblocking_SERVER_clear extends Thread
    {
        HarmonyServerHandle server_handle;
        byte[] username;
        byte[] password;
        HarmonyNBTicket nbticket;
    	private final HarmonySERVER owner;
        int trpc_use_backwards;

        public trpc_physical_trpc_nonblocking_SERVER_clear(HarmonySERVER owner, HarmonyServerHandle server_handle, byte[] username, byte[] password, HarmonyNBTicket nbticket, int trpc_use_backwards) {
            super("trpc_physical_trpc_nonblocking_SERVER_clear_thread");
            this.owner = owner;
            this.server_handle = server_handle;
            this.username = username;
            this.password = password;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free()
        {
            server_handle = null;
            username = null;
            password = null;
            nbticket = null;
        }

        public void run()
        {
            int retval = 0;

            if (trpc_use_backwards == 0) {
                retval = owner.trpc_physical_trpc_blocking_SERVER_clear(server_handle, username, password, nbticket);
            }
            // notify the user get should be done with the ticket
            if (nbticket != null)
                nbticket.finished(retval);

            //free the data
            free();
        }
    };

    /**
     * Raw clear dispatcher. server_handle must be non-null, and the work runs on the handle's
     * queue while this thread waits on the ticket.
     */
    public int trpc_physical_SERVER_clear(HarmonyServerHandle server_handle, byte[] username, byte[] password, HarmonyNBTicket nbticket)
    {
        int retval = 0;
        int trpc_use_backwards = 0;
        boolean trpc_no_nps = false;

        if (!trpc_no_nps)
        {
            if (nbticket == null)
            {
                if (trpc_use_backwards == 0)
                {
                    //
                    // Calling non-blocking from blocking.
                    //
                    HarmonyNBTicket trpc_transfer_ticket = new HarmonyNBTicket();
                    server_handle.addFunction(new trpc_physical_trpc_nonblocking_SERVER_clear(this, server_handle, username, password, trpc_transfer_ticket, trpc_use_backwards));

                    //
                    // block and return when its all done
                    //
                    trpc_transfer_ticket.block();
                    trpc_transfer_ticket.cancel();

                    //
                    // Read the return value from the ticket.
                    //
                    double [] percent_compl = new double[1];
                    int [] errorcode = new int[1];
                    int [] returnValue = new int[1];

    				trpc_transfer_ticket.check_progress(percent_compl, errorcode, returnValue);

    			    retval = returnValue[0];
                }
            }
            else
            {
                //
                // Calling non-blocking from non-blocking.
                //
                nbticket.server_handle = server_handle;
                server_handle.addFunction(new trpc_physical_trpc_nonblocking_SERVER_clear(this, server_handle, username, password, nbticket, trpc_use_backwards));
            }
        }

        return retval;
    }
    /**
     * Worker thread for restoreDefaults. It reports the result through the ticket and then drops
     * its references.
     */
    static public class trpc_nonblocking_SERVER_restoreDefaults extends Thread
    {
        HarmonyServerHandle server_handle;
        HarmonyNBTicket nbticket;
    	private final HarmonySERVER owner;
        int trpc_use_backwards;

        public trpc_nonblocking_SERVER_restoreDefaults(HarmonySERVER owner, HarmonyServerHandle server_handle, HarmonyNBTicket nbticket, int trpc_use_backwards) {
            super("trpc_nonblocking_SERVER_restoreDefaults_thread");
            this.owner = owner;
            this.server_handle = server_handle;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free()
        {
            server_handle = null;
            nbticket = null;
        }

        public void run()
        {
            int retval = 0;

            if (trpc_use_backwards == 0) {
                retval = owner.trpc_blocking_SERVER_restoreDefaults(server_handle, nbticket);
            }
            else
            {
                BridgeSERVER trpc_bridged_server = new BridgeSERVER();
                retval = trpc_bridged_server.restoreDefaults(server_handle, nbticket);
            }
            // notify the user get should be done with the ticket
            if (nbticket != null)
                nbticket.finished(retval);

            //free the data
            free();
        }
    };

    /**
     * Dispatcher for restoreDefaults. Same shape as restart, and the ticket path starts a thread
     * directly.
     */
    public int restoreDefaults(HarmonyServerHandle server_handle, HarmonyNBTicket nbticket)
    {
        int retval = 0;
        int trpc_use_backwards = 0;
        boolean trpc_no_nps = false;

        //
        // If the server handle is non null we have a valid connection to the server. So decide which path to take.
        // Otherwise we will use the default path.
        if (server_handle != null)
        {
            trpc_use_backwards = server_handle.backwards ? 1 : 0;
        }

        if (!trpc_no_nps)
        {
            if (nbticket == null)
            {
                if (trpc_use_backwards == 0)
                {
                    //
                    // Calling non-blocking from blocking.
                    //
                    HarmonyNBTicket trpc_transfer_ticket = new HarmonyNBTicket();
                    (new trpc_nonblocking_SERVER_restoreDefaults(this, server_handle, trpc_transfer_ticket, trpc_use_backwards)).start();

                    //
                    // block and return when its all done
                    //
                    trpc_transfer_ticket.block();
                    trpc_transfer_ticket.cancel();

                    //
                    // Read the return value from the ticket.
                    //
                    double [] percent_compl = new double[1];
                    int [] errorcode = new int[1];
                    int [] returnValue = new int[1];

                    trpc_transfer_ticket.check_progress(percent_compl, errorcode, returnValue);

                    retval = returnValue[0];
                }
                else
                {
                    BridgeSERVER trpc_bridged_server = new BridgeSERVER();
                    retval = trpc_bridged_server.restoreDefaults( server_handle, nbticket);
                }
            }
            else
            {
                nbticket.server_handle = server_handle;
                (new trpc_nonblocking_SERVER_restoreDefaults(this, server_handle, nbticket, trpc_use_backwards)).start();
            }
        }

        return retval;
    }

    /**
     * Same wire layout as the physical restart, sent under the name SERVER_restoreDefaults.
     */
    public int trpc_physical_trpc_blocking_SERVER_restoreDefaults(HarmonyServerHandle server_handle, byte[] jobspooler_username, byte[] jobspooler_password, HarmonyNBTicket nbticket)
    {
        int trpc_input_length = 0;
        int trpc_output_length = 0;
        int trpc_input_index = 0;
        int trpc_output_index = 0;
        byte trpc_input_buffer[] = null;
        byte trpc_output_buffer[] = null;
        int trpc_retval = 0;

        boolean arg1isNull = false;

        // handle the case where the server handle is null
        if (server_handle == null)
            return -12;

        // atomicity for all calls on the same handle
        synchronized (server_handle.fish_state_mutex)
        {

            long trpc_fish_inout_counter = EFRPCUtility.getFishCounter(server_handle);

            //
            // Store some values for readability and speed (hopefully)
            //
            int trpc_version = server_handle.trpc_version;
            int trpc_use_encryption = server_handle.encrypt;
            boolean trpc_zero_terminator = server_handle.zero_terminator;

            //
            // Calculate the size of the input parameter block.
            //
            trpc_input_length = 0;
            trpc_input_length += 1;    // for the 1-byte ssize field of jobspooler_username
            if (jobspooler_username != null)
                trpc_input_length += EFRPCUtility.bytestrlen(jobspooler_username) + 1;    // make room for the string, and add one byte for null terminator
            trpc_input_length += 1;    // for the 1-byte ssize field of jobspooler_password
            if (jobspooler_password != null)
                trpc_input_length += EFRPCUtility.bytestrlen(jobspooler_password) + 1;    // make room for the string, and add one byte for null terminator

            // Initialize the input buffer
            if (trpc_input_length > 0)
                trpc_input_buffer = new byte[trpc_input_length];

            //
            // Encode the const char * jobspooler_password
            //
            if (jobspooler_password == null)
            {
                trpc_input_buffer[trpc_input_index++] = 0;
            }
            else
            {
                trpc_input_buffer[trpc_input_index++] = 0x10;
                int stringlen = EFRPCUtility.bytestrlen(jobspooler_password);
                System.arraycopy(jobspooler_password, 0, trpc_input_buffer, trpc_input_index, stringlen);

                //
                // Encrypt the string and its terminator when required
                //
                if (trpc_version >= 10 && (trpc_version < 12 ? trpc_use_encryption : 1) == 1)
                {
                    int i;
                    trpc_input_buffer[trpc_input_index + stringlen] = 0;
                    for (i=trpc_input_index; i<trpc_input_index + stringlen + 1; i++)
                        trpc_input_buffer[i] = EFRPCUtility.encryptByte(trpc_input_buffer[i],server_handle);
                    trpc_input_index += stringlen + 1;
                }
                else
                {
                    trpc_input_index += stringlen + 0;
                    trpc_input_buffer[trpc_input_index++] = 0; // terminating zero
                }
            }

            //
            // Encode the const char * jobspooler_username
            //
            if (jobspooler_username == null)
            {
                trpc_input_buffer[trpc_input_index++] = 0;
            }
            else
            {
                trpc_input_buffer[trpc_input_index++] = 0x10;
                int stringlen = EFRPCUtility.bytestrlen(jobspooler_username);
                System.arraycopy(jobspooler_username, 0, trpc_input_buffer, trpc_input_index, stringlen);

                //
                // Encrypt the string and its terminator when required
                //
                if (trpc_version >= 10 && (trpc_version < 12 ? trpc_use_encryption : 1) == 1)
                {
                    int i;
                    trpc_input_buffer[trpc_input_index + stringlen] = 0;
                    for (i=trpc_input_index; i<trpc_input_index + stringlen + 1; i++)
                        trpc_input_buffer[i] = EFRPCUtility.encryptByte(trpc_input_buffer[i],server_handle);
                    trpc_input_index += stringlen + 1;
                }
                else
                {
                    trpc_input_index += stringlen + 0;
                    trpc_input_buffer[trpc_input_index++] = 0; // terminating zero
                }
            }

            if (trpc_input_index != trpc_input_length)
            {
                //
                // If we get into this IF block there is a problem in the encoding code above.
                // During encoding, the wrong length may have been pre-calculated.
                //
                System.err.println("SERVER_restoreDefaults: ERROR: input_index " + trpc_input_index + " != input_length " + trpc_input_length);
            }

            //
            // Send the encoded data to the server
            //
            int[] error_out = new int[1];
            error_out[0] = 0;

            if (arg1isNull)
            {
                error_out[0] = -89;
                trpc_output_buffer = null;
            }
            if (server_handle.m_socket == null)
            {
		        error_out[0] = -88;
			    trpc_output_buffer = null;
            }

            if (error_out[0] == 0)
            {
                trpc_output_buffer = server_handle.m_socket.trpc_call("SERVER_restoreDefaults", trpc_input_buffer, error_out, trpc_version, 1, 5, server_handle.timeout, 0, trpc_fish_inout_counter, nbticket);
            }

            //
            // Handle Errors
            //
            if (trpc_output_buffer != null)
            {
        		trpc_output_length = trpc_output_buffer.length;
            }
        	else
            {
        		if (error_out[0] >= 0)
                    error_out[0] = -1030;
        	}

        	if (error_out[0] < 0)
            {
                trpc_output_length = error_out[0];
                // map the transport error to the api error code
        		switch(error_out[0]) {
        		case -2:
        			trpc_retval = -2;
        			break;
        		case -4:
        			trpc_retval = -99;
        			break;
        		case -90:
        			trpc_retval = -102;
        			break;
        		case -1027:
        			trpc_retval = -103;
        			break;
        		case -1030:
        			trpc_retval = -10;
        			break;
        		case -1035:
        			trpc_retval = -60;
        			break;
        		case -89:
    		        trpc_retval = -41;
        			break;
        		case -88:
        		       trpc_retval = -12;
         			break;
        		case -87:
                    trpc_retval = -24;
                    break;
        		default:
        			trpc_retval = -100;
        			break;
        		}
            }

            //
            // Decode Return Value & Arguments
            //
            if (trpc_output_length >= 0)
            {
                //
    	        // extract trpc_retval
        	    //
        	    trpc_retval = EFRPCUtility.bufferToint32(trpc_output_buffer, trpc_output_index, trpc_version, server_handle, trpc_use_encryption);
                trpc_output_index += 4;

                //
                // If we get into this IF block there is a problem in the decoding code above.
                // Maybe some value argument was decoded that is of a different size then the value used during encoding.
                //
                if (trpc_output_index != trpc_output_length)
                {
        		    System.err.println("SERVER_restoreDefaults: ERROR: output_index " + trpc_output_index + " != output_length " + trpc_output_length);
        	    	trpc_retval = -3;
                }
            }
        }

        return trpc_retval;
    }
    /**
     * Worker thread for the physical restoreDefaults. With backwards set it reports 0 without
     * calling anything.
     */
    static public class trpc_physical_trpc_nonblocking_SERVER_restoreDefaults extends Thread
    {
        HarmonyServerHandle server_handle;
        byte[] username;
        byte[] password;
        HarmonyNBTicket nbticket;
    	private final HarmonySERVER owner;
        int trpc_use_backwards;

        public trpc_physical_trpc_nonblocking_SERVER_restoreDefaults(HarmonySERVER owner, HarmonyServerHandle server_handle, byte[] username, byte[] password, HarmonyNBTicket nbticket, int trpc_use_backwards) {
            super("trpc_physical_trpc_nonblocking_SERVER_restoreDefaults_thread");
            this.owner = owner;
            this.server_handle = server_handle;
            this.username = username;
            this.password = password;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free()
        {
            server_handle = null;
            username = null;
            password = null;
            nbticket = null;
        }

        public void run()
        {
            int retval = 0;

            if (trpc_use_backwards == 0) {
                retval = owner.trpc_physical_trpc_blocking_SERVER_restoreDefaults(server_handle, username, password, nbticket);
            }
            // notify the user get should be done with the ticket
            if (nbticket != null)
                nbticket.finished(retval);

            //free the data
            free();
        }
    };

    /**
     * Raw restoreDefaults dispatcher. server_handle must be non-null, and the work runs on the
     * handle's queue while this thread waits on the ticket.
     */
    public int trpc_physical_SERVER_restoreDefaults(HarmonyServerHandle server_handle, byte[] username, byte[] password, HarmonyNBTicket nbticket)
    {
        int retval = 0;
        int trpc_use_backwards = 0;
        boolean trpc_no_nps = false;

        if (!trpc_no_nps)
        {
            if (nbticket == null)
            {
                if (trpc_use_backwards == 0)
                {
                    //
                    // Calling non-blocking from blocking.
                    //
                    HarmonyNBTicket trpc_transfer_ticket = new HarmonyNBTicket();
                    server_handle.addFunction(new trpc_physical_trpc_nonblocking_SERVER_restoreDefaults(this, server_handle, username, password, trpc_transfer_ticket, trpc_use_backwards));

                    //
                    // block and return when its all done
                    //
                    trpc_transfer_ticket.block();
                    trpc_transfer_ticket.cancel();

                    //
                    // Read the return value from the ticket.
                    //
                    double [] percent_compl = new double[1];
                    int [] errorcode = new int[1];
                    int [] returnValue = new int[1];

    				trpc_transfer_ticket.check_progress(percent_compl, errorcode, returnValue);

    			    retval = returnValue[0];
                }
            }
            else
            {
                //
                // Calling non-blocking from non-blocking.
                //
                nbticket.server_handle = server_handle;
                server_handle.addFunction(new trpc_physical_trpc_nonblocking_SERVER_restoreDefaults(this, server_handle, username, password, nbticket, trpc_use_backwards));
            }
        }

        return retval;
    }
    /**
     * Blocking remote call returning one string. Request: a presence byte for filename. Reply: a
     * 4-byte return value, a presence byte, then the string, decoded according to the handle's
     * zero_terminator setting.
     */
    public int trpc_blocking_SERVER_getConfigPageFilename(HarmonyServerHandle server_handle,
    	byte [][] filename, HarmonyNBTicket nbticket)
	{
        int trpc_input_length = 0;
        int trpc_output_length = 0;
        int trpc_input_index = 0;
        int trpc_output_index = 0;
        byte trpc_input_buffer[] = null;
        byte trpc_output_buffer[] = null;
        int trpc_retval = 0;

        // store some local variables for readablity and speed (hopefully)
        byte zall=0;
        boolean arg0isNull = false;

        // handle the case where the server handle is null
        if (server_handle == null)
            return -12;

        // atomicity for all calls on the same handle
        synchronized (server_handle.fish_state_mutex)
        {

            long trpc_fish_inout_counter = EFRPCUtility.getFishCounter(server_handle);

            //
            // Store some values for readability and speed (hopefully)
            //
            int trpc_version = server_handle.trpc_version;
            int trpc_use_encryption = server_handle.encrypt;
            boolean trpc_zero_terminator = server_handle.zero_terminator;

            //
            // Calculate the size of the input parameter block.
            //
            trpc_input_length = 0;
            trpc_input_length += 1;    // for the 1-byte ssize field of filename

            // Initialize the input buffer
            if (trpc_input_length > 0)
                trpc_input_buffer = new byte[trpc_input_length];


            //
            // Encode const char ** filename
            //
            if (filename == null)
            {
                // A null filename holder becomes -89 (mapped to -41) and the request is not sent.
                arg0isNull = true;
                trpc_input_buffer[trpc_input_index++] = 0;
            }
            else
            {
                trpc_input_buffer[trpc_input_index++] = 0x10;
            }
            if (trpc_input_index != trpc_input_length)
            {
                //
                // If we get into this IF block there is a problem in the encoding code above.
                // During encoding, the wrong length may have been pre-calculated.
                //
                System.err.println("SERVER_getConfigPageFilename: ERROR: input_index " + trpc_input_index + " != input_length " + trpc_input_length);
            }

            //
            // Send the encoded data to the server
            //
            int[] error_out = new int[1];
            error_out[0] = 0;

            if (arg0isNull)
            {
                error_out[0] = -89;
                trpc_output_buffer = null;
            }
            if (server_handle.m_socket == null)
            {
		        error_out[0] = -88;
			    trpc_output_buffer = null;
            }

            if (error_out[0] == 0)
            {
                trpc_output_buffer = server_handle.m_socket.trpc_call("SERVER_getConfigPageFilename", trpc_input_buffer,
                    error_out, trpc_version, 1, 5,
                    server_handle.timeout, 0, trpc_fish_inout_counter, nbticket);
            }

            //
            // Handle Errors
            //
            if (trpc_output_buffer != null)
            {
        		trpc_output_length = trpc_output_buffer.length;
            }
        	else
            {
        		if (error_out[0] >= 0)
                    error_out[0] = -1030;
        	}

        	if (error_out[0] < 0)
            {
                trpc_output_length = error_out[0];
                // map the transport error to the api error code
        		switch(error_out[0]) {
        		case -2:
        			trpc_retval = -2;
        			break;
        		case -4:
        			trpc_retval = -99;
        			break;
        		case -90:
        			trpc_retval = -102;
        			break;
        		case -1027:
        			trpc_retval = -103;
        			break;
        		case -1030:
        			trpc_retval = -10;
        			break;
        		case -1035:
        			trpc_retval = -60;
        			break;
        		case -89:
    		        trpc_retval = -41;
        			break;
        		case -88:
        		       trpc_retval = -12;
         			break;
        		case -87:
                    trpc_retval = -24;
                    break;
        		default:
        			trpc_retval = -100;
        			break;
        		}
            }

            //
            // Decode Return Value & Arguments
            //
            if (trpc_output_length >= 0)
            {
                //
    	        // extract trpc_retval
        	    //
        	    trpc_retval = EFRPCUtility.bufferToint32(trpc_output_buffer, trpc_output_index, trpc_version, server_handle, trpc_use_encryption);
                trpc_output_index += 4;

        	    //
        	    // Decode Arguments
        	    //
        	    // const char ** filename
                    //
                int [] trpc_temp_int = new int[1];
                    if (filename != null)
        	    {
                        //
                       // Encoding of the function arguments depends on if the parameter is passed in by the caller as null or not
                       //
                       boolean trpc_output_ssize_not_null = false;
                       int trpc_output_ssize = trpc_output_buffer[trpc_output_index++];
                       if (trpc_output_ssize != zall) trpc_output_ssize_not_null = true;
                       if (trpc_output_ssize_not_null)
                       {
                            // bufferToString reports through trpc_temp_int how many bytes it
                            // consumed, and that count advances the index.
                            filename[0] = EFRPCUtility.bufferToString(trpc_output_buffer, trpc_output_index, trpc_zero_terminator, trpc_version, server_handle, trpc_temp_int, trpc_use_encryption);
                            trpc_output_index += trpc_temp_int[0];
                       }
                       else // if input_ssize == 0, means a null parameter in the java api
                           filename[0] = null;
                    }
                    else
                    {
                        //
                        // The caller passed in null for this argument; the value is not decoded.
                        //
                    	int [] trpc_no_store_int = new int[1];
                        boolean trpc_output_ssize_not_null = false;
                        int trpc_output_ssize = trpc_output_buffer[trpc_output_index++];
                        if (trpc_output_ssize != zall) trpc_output_ssize_not_null = true;
                        if (trpc_output_ssize_not_null)
                        {
                            // trpc_no_store_int stays 0, so the index moves by nothing here.
                            trpc_output_index += trpc_no_store_int[0];
                        }
        	    }

                //
                // If we get into this IF block there is a problem in the decoding code above.
                // Maybe some value argument was decoded that is of a different size then the value used during encoding.
                //
                if (trpc_output_index != trpc_output_length)
                {
        		    System.err.println("SERVER_getConfigPageFilename: ERROR: output_index " + trpc_output_index + " != output_length " + trpc_output_length);
        	    	trpc_retval = -3;
                }
            }
        }

        return trpc_retval;
    }
    /**
     * Worker thread for getConfigPageFilename. It reports the result through the ticket and then
     * drops its references.
     */
    static public class trpc_nonblocking_SERVER_getConfigPageFilename extends Thread
    {
        HarmonyServerHandle server_handle;
        byte[][] filename;
        HarmonyNBTicket nbticket;
    	private final HarmonySERVER owner;
        int trpc_use_backwards;

        public trpc_nonblocking_SERVER_getConfigPageFilename(HarmonySERVER owner, HarmonyServerHandle server_handle, byte[][] filename, HarmonyNBTicket nbticket, int trpc_use_backwards) {
            super("trpc_nonblocking_SERVER_getConfigPageFilename_thread");
            this.owner = owner;
            this.server_handle = server_handle;
            this.filename = filename;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free()
        {
            server_handle = null;
            filename = null;
            nbticket = null;
        }

        public void run()
        {
            int retval = 0;

            if (trpc_use_backwards == 0) {
                retval = owner.trpc_blocking_SERVER_getConfigPageFilename(server_handle, filename, nbticket);
            }
            else
            {
                BridgeSERVER trpc_bridged_server = new BridgeSERVER();
                retval = trpc_bridged_server.getConfigPageFilename(server_handle, filename, nbticket);
            }
            // notify the user get should be done with the ticket
            if (nbticket != null)
                nbticket.finished(retval);

            //free the data
            free();
        }
    };

    /**
     * Dispatcher for getConfigPageFilename. The ticket path queues on the handle with addFunction.
     */
    public int getConfigPageFilename(HarmonyServerHandle server_handle, byte [][] filename, HarmonyNBTicket nbticket)
    {
        int retval = 0;
        int trpc_use_backwards = 0;
        boolean trpc_no_nps = false;

        //
        // If the server handle is non null we have a valid connection to the server. So decide which path to take.
        // Otherwise we will use the default path.
        if (server_handle != null)
        {
            trpc_use_backwards = server_handle.backwards ? 1 : 0;
        }

        if (!trpc_no_nps)
        {
            if (nbticket == null)
            {
                if (trpc_use_backwards == 0)
                {
                    //
                    // Calling non-blocking from blocking.
                    //
                    HarmonyNBTicket trpc_transfer_ticket = new HarmonyNBTicket();
                    (new trpc_nonblocking_SERVER_getConfigPageFilename(this, server_handle, filename, trpc_transfer_ticket, trpc_use_backwards)).start();

                    //
                    // block and return when its all done
                    //
                    trpc_transfer_ticket.block();
                    trpc_transfer_ticket.cancel();

                    //
                    // Read the return value from the ticket.
                    //
                    double [] percent_compl = new double[1];
                    int [] errorcode = new int[1];
                    int [] returnValue = new int[1];

                    trpc_transfer_ticket.check_progress(percent_compl, errorcode, returnValue);

                    retval = returnValue[0];
                }
                else
                {
                    BridgeSERVER trpc_bridged_server = new BridgeSERVER();
                    retval = trpc_bridged_server.getConfigPageFilename( server_handle, filename, nbticket);
                }
            }
            else
            {
                nbticket.server_handle = server_handle;
                server_handle.addFunction(new trpc_nonblocking_SERVER_getConfigPageFilename(this, server_handle, filename, nbticket, trpc_use_backwards));
            }
        }

        return retval;
    }

    /**
     * Blocking remote call returning one int. Request: a presence byte. Reply: a 4-byte return
     * value, a presence byte, and, when that byte is non-zero, a 4-byte count.
     */
    public int trpc_blocking_SERVER_getNumRips(HarmonyServerHandle server_handle,
    	int [] num_rips, HarmonyNBTicket nbticket)
	{
        int trpc_input_length = 0;
        int trpc_output_length = 0;
        int trpc_input_index = 0;
        int trpc_output_index = 0;
        byte trpc_input_buffer[] = null;
        byte trpc_output_buffer[] = null;
        int trpc_retval = 0;

        // store some local variables for readablity and speed (hopefully)
        byte zall=0;
        boolean arg0isNull = false;

        // handle the case where the server handle is null
        if (server_handle == null)
            return -12;

        // atomicity for all calls on the same handle
        synchronized (server_handle.fish_state_mutex)
        {

            long trpc_fish_inout_counter = EFRPCUtility.getFishCounter(server_handle);

            //
            // Store some values for readability and speed (hopefully)
            //
            int trpc_version = server_handle.trpc_version;
            int trpc_use_encryption = server_handle.encrypt;
            boolean trpc_zero_terminator = server_handle.zero_terminator;

            //
            // Calculate the size of the input parameter block.
            //
            trpc_input_length = 0;
            trpc_input_length += 1;    // for the 1-byte ssize field of num_rips

            // Initialize the input buffer
            if (trpc_input_length > 0)
                trpc_input_buffer = new byte[trpc_input_length];


            //
            // Encode int * num_rips
            //
            if (num_rips == null)
            {
                trpc_input_buffer[trpc_input_index++] = 0;
            }
            else
            {
                trpc_input_buffer[trpc_input_index++] = 0x10;
            }
            if (trpc_input_index != trpc_input_length)
            {
                //
                // If we get into this IF block there is a problem in the encoding code above.
                // During encoding, the wrong length may have been pre-calculated.
                //
                System.err.println("SERVER_getNumRips: ERROR: input_index " + trpc_input_index + " != input_length " + trpc_input_length);
            }

            //
            // Send the encoded data to the server
            //
            int[] error_out = new int[1];
            error_out[0] = 0;

            // arg0isNull is never set in this method, so a null num_rips is still sent with
            // presence byte 0.
            if (arg0isNull)
            {
                error_out[0] = -89;
                trpc_output_buffer = null;
            }
            if (server_handle.m_socket == null)
            {
		        error_out[0] = -88;
			    trpc_output_buffer = null;
            }

            if (error_out[0] == 0)
            {
                trpc_output_buffer = server_handle.m_socket.trpc_call("SERVER_getNumRips", trpc_input_buffer,
                    error_out, trpc_version, 1, 5,
                    server_handle.timeout, 0, trpc_fish_inout_counter, nbticket);
            }

            //
            // Handle Errors
            //
            if (trpc_output_buffer != null)
            {
        		trpc_output_length = trpc_output_buffer.length;
            }
        	else
            {
        		if (error_out[0] >= 0)
                    error_out[0] = -1030;
        	}

        	if (error_out[0] < 0)
            {
                trpc_output_length = error_out[0];
                // map the transport error to the api error code
        		switch(error_out[0]) {
        		case -2:
        			trpc_retval = -2;
        			break;
        		case -4:
        			trpc_retval = -99;
        			break;
        		case -90:
        			trpc_retval = -102;
        			break;
        		case -1027:
        			trpc_retval = -103;
        			break;
        		case -1030:
        			trpc_retval = -10;
        			break;
        		case -1035:
        			trpc_retval = -60;
        			break;
        		case -89:
    		        trpc_retval = -41;
        			break;
        		case -88:
        		       trpc_retval = -12;
         			break;
        		case -87:
                    trpc_retval = -24;
                    break;
        		default:
        			trpc_retval = -100;
        			break;
        		}
            }

            //
            // Decode Return Value & Arguments
            //
            if (trpc_output_length >= 0)
            {
                //
    	        // extract trpc_retval
        	    //
        	    trpc_retval = EFRPCUtility.bufferToint32(trpc_output_buffer, trpc_output_index, trpc_version, server_handle, trpc_use_encryption);
                trpc_output_index += 4;

        	    //
        	    // Decode Arguments
        	    //
        	    // int * num_rips
                    //
                    if (num_rips != null)
        	    {
                        //
                       // Encoding of the function arguments depends on if the parameter is passed in by the caller as null or not
                       //
                       boolean trpc_output_ssize_not_null = false;
                       int trpc_output_ssize = trpc_output_buffer[trpc_output_index++];
                       if (trpc_output_ssize != zall) trpc_output_ssize_not_null = true;
                       // When the presence byte is zero, num_rips[0] keeps whatever value the
                       // caller put there.
                       if (trpc_output_ssize_not_null)
                       {
                            num_rips[0] = EFRPCUtility.bufferToint32(trpc_output_buffer, trpc_output_index, trpc_version, server_handle, trpc_use_encryption);
                            trpc_output_index += 4;
                       }
                    }
                    else
                    {
                        //
                        // The caller passed in null for this argument, so skip the value.
                        //
                        boolean trpc_output_ssize_not_null = false;
                        int trpc_output_ssize = trpc_output_buffer[trpc_output_index++];
                        if (trpc_output_ssize != zall) trpc_output_ssize_not_null = true;
                        // The int is skipped so the index still lines up with the reply length for
                        // the final check.
                        if (trpc_output_ssize_not_null)
                        {
                            trpc_output_index += 4;
                        }
        	    }

                //
                // If we get into this IF block there is a problem in the decoding code above.
                // Maybe some value argument was decoded that is of a different size then the value used during encoding.
                //
                if (trpc_output_index != trpc_output_length)
                {
        		    System.err.println("SERVER_getNumRips: ERROR: output_index " + trpc_output_index + " != output_length " + trpc_output_length);
        	    	trpc_retval = -3;
                }
            }
        }

        return trpc_retval;
    }
    /**
     * Worker thread for getNumRips. free() does not clear num_rips, so the caller's array stays
     * reachable from the thread object.
     */
    static public class trpc_nonblocking_SERVER_getNumRips extends Thread
    {
        HarmonyServerHandle server_handle;
        int [] num_rips;
        HarmonyNBTicket nbticket;
    	private final HarmonySERVER owner;
        int trpc_use_backwards;

        public trpc_nonblocking_SERVER_getNumRips(HarmonySERVER owner, HarmonyServerHandle server_handle, int [] num_rips, HarmonyNBTicket nbticket, int trpc_use_backwards) {
            super("trpc_nonblocking_SERVER_getNumRips_thread");
            this.owner = owner;
            this.server_handle = server_handle;
            this.num_rips = num_rips;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free()
        {
            server_handle = null;
            nbticket = null;
        }

        public void run()
        {
            int retval = 0;

            if (trpc_use_backwards == 0) {
                retval = owner.trpc_blocking_SERVER_getNumRips(server_handle, num_rips, nbticket);
            }
            else
            {
                BridgeSERVER trpc_bridged_server = new BridgeSERVER();
                retval = trpc_bridged_server.getNumRips(server_handle, num_rips, nbticket);
            }
            // notify the user get should be done with the ticket
            if (nbticket != null)
                nbticket.finished(retval);

            //free the data
            free();
        }
    };

    /**
     * Dispatcher for getNumRips. The ticket path queues on the handle with addFunction.
     */
    public int getNumRips(HarmonyServerHandle server_handle, int [] num_rips, HarmonyNBTicket nbticket)
    {
        int retval = 0;
        int trpc_use_backwards = 0;
        boolean trpc_no_nps = false;

        //
        // If the server handle is non null we have a valid connection to the server. So decide which path to take.
        // Otherwise we will use the default path.
        if (server_handle != null)
        {
            trpc_use_backwards = server_handle.backwards ? 1 : 0;
        }

        if (!trpc_no_nps)
        {
            if (nbticket == null)
            {
                if (trpc_use_backwards == 0)
                {
                    //
                    // Calling non-blocking from blocking.
                    //
                    HarmonyNBTicket trpc_transfer_ticket = new HarmonyNBTicket();
                    (new trpc_nonblocking_SERVER_getNumRips(this, server_handle, num_rips, trpc_transfer_ticket, trpc_use_backwards)).start();

                    //
                    // block and return when its all done
                    //
                    trpc_transfer_ticket.block();
                    trpc_transfer_ticket.cancel();

                    //
                    // Read the return value from the ticket.
                    //
                    double [] percent_compl = new double[1];
                    int [] errorcode = new int[1];
                    int [] returnValue = new int[1];

                    trpc_transfer_ticket.check_progress(percent_compl, errorcode, returnValue);

                    retval = returnValue[0];
                }
                else
                {
                    BridgeSERVER trpc_bridged_server = new BridgeSERVER();
                    retval = trpc_bridged_server.getNumRips( server_handle, num_rips, nbticket);
                }
            }
            else
            {
                nbticket.server_handle = server_handle;
                server_handle.addFunction(new trpc_nonblocking_SERVER_getNumRips(this, server_handle, num_rips, nbticket, trpc_use_backwards));
            }
        }

        return retval;
    }

    /**
     * Blocking remote call. Request: the presence byte for info first, then the 4-byte rip_index,
     * 5 bytes in total. Reply: a 4-byte return value, a presence byte, then the encoded
     * HarmonyRipInfo.
     */
    public int trpc_blocking_SERVER_getRipInfo(HarmonyServerHandle server_handle,
    	int rip_index, HarmonyRipInfo [] info, HarmonyNBTicket nbticket)
	{
        int trpc_input_length = 0;
        int trpc_output_length = 0;
        int trpc_input_index = 0;
        int trpc_output_index = 0;
        byte trpc_input_buffer[] = null;
        byte trpc_output_buffer[] = null;
        int trpc_retval = 0;

        // store some local variables for readablity and speed (hopefully)
        byte zall=0;
        boolean arg1isNull = false;

        // handle the case where the server handle is null
        if (server_handle == null)
            return -12;

        // atomicity for all calls on the same handle
        synchronized (server_handle.fish_state_mutex)
        {

            long trpc_fish_inout_counter = EFRPCUtility.getFishCounter(server_handle);

            //
            // Store some values for readability and speed (hopefully)
            //
            int trpc_version = server_handle.trpc_version;
            int trpc_use_encryption = server_handle.encrypt;
            boolean trpc_zero_terminator = server_handle.zero_terminator;

            //
            // Calculate the size of the input parameter block.
            //
            trpc_input_length = 0;
            // Example: 4 bytes for the index plus 1 presence byte gives 5, which the index check
            // below must reach.
            trpc_input_length += 4;    // for the 4-bytes of data for int rip_index
            trpc_input_length += 1;    // for the 1-byte ssize field of info

            // Initialize the input buffer
            if (trpc_input_length > 0)
                trpc_input_buffer = new byte[trpc_input_length];


            //
            // Encode HarmonyRipInfo * info
            //
            if (info == null)
            {
                trpc_input_buffer[trpc_input_index++] = 0;
            }
            else
            {
                trpc_input_buffer[trpc_input_index++] = 0x10;
            }
            // The index is written after the presence byte, at offset 1, and goes through the same
            // version and encryption handling as other ints.
            EFRPCUtility.int32ToBuffer(trpc_input_buffer, trpc_input_index, rip_index, trpc_version, server_handle, trpc_use_encryption);
            trpc_input_index += 4;
            if (trpc_input_index != trpc_input_length)
            {
                //
                // If we get into this IF block there is a problem in the encoding code above.
                // During encoding, the wrong length may have been pre-calculated.
                //
                System.err.println("SERVER_getRipInfo: ERROR: input_index " + trpc_input_index + " != input_length " + trpc_input_length);
            }

            //
            // Send the encoded data to the server
            //
            int[] error_out = new int[1];
            error_out[0] = 0;

            if (arg1isNull)
            {
                error_out[0] = -89;
                trpc_output_buffer = null;
            }
            if (server_handle.m_socket == null)
            {
		        error_out[0] = -88;
			    trpc_output_buffer = null;
            }

            if (error_out[0] == 0)
            {
                trpc_output_buffer = server_handle.m_socket.trpc_call("SERVER_getRipInfo", trpc_input_buffer,
                    error_out, trpc_version, 1, 5,
                    server_handle.timeout, 0, trpc_fish_inout_counter, nbticket);
            }

            //
            // Handle Errors
            //
            if (trpc_output_buffer != null)
            {
        		trpc_output_length = trpc_output_buffer.length;
            }
        	else
            {
        		if (error_out[0] >= 0)
                    error_out[0] = -1030;
        	}

        	if (error_out[0] < 0)
            {
                trpc_output_length = error_out[0];
                // map the transport error to the api error code
        		switch(error_out[0]) {
        		case -2:
        			trpc_retval = -2;
        			break;
        		case -4:
        			trpc_retval = -99;
        			break;
        		case -90:
        			trpc_retval = -102;
        			break;
        		case -1027:
        			trpc_retval = -103;
        			break;
        		case -1030:
        			trpc_retval = -10;
        			break;
        		case -1035:
        			trpc_retval = -60;
        			break;
        		case -89:
    		        trpc_retval = -41;
        			break;
        		case -88:
        		       trpc_retval = -12;
         			break;
        		case -87:
                    trpc_retval = -24;
                    break;
        		default:
        			trpc_retval = -100;
        			break;
        		}
            }

            //
            // Decode Return Value & Arguments
            //
            if (trpc_output_length >= 0)
            {
                byte trpc_output_high_order_bit = 0;

                //
    	        // extract trpc_retval
        	    //
        	    trpc_retval = EFRPCUtility.bufferToint32(trpc_output_buffer, trpc_output_index, trpc_version, server_handle, trpc_use_encryption);
                trpc_output_index += 4;

        	    //
        	    // Decode Arguments
        	    //
        	    // HarmonyRipInfo * info
                    //
                    if (info != null)
        	    {
                        //
                        // Encoding of the function arguments depends on if the parameter is passed in by the caller as null or not
                        //
                        trpc_output_high_order_bit = trpc_output_buffer[trpc_output_index++];
                        // A zero presence byte stores null, overwriting anything the caller left
                        // in info[0].
                        if (trpc_output_high_order_bit == zall)
                        {
                            info[0] = null;
                        }
                        else
                        {
                            info[0] = new HarmonyRipInfo();
                            // The struct decoder returns the index just past the struct, which the
                            // length check below depends on.
                            trpc_output_index = info[0].trpc_CLIENT_decode_struct_HarmonyRipInfo_from_output(info[0], trpc_zero_terminator, trpc_version, trpc_output_buffer, trpc_output_index, 0, 6, server_handle, trpc_use_encryption);
                        }
                    }
                    else
                    {
                        //
                        // The caller passed in null for this argument.
                        //
                        trpc_output_high_order_bit = trpc_output_buffer[trpc_output_index++];
                        if (trpc_output_high_order_bit != zall)
                        {
                            //
                            // Decode the value and ignore it.
                            //
                            trpc_output_index = info[0].trpc_CLIENT_decode_struct_HarmonyRipInfo_from_output(info[0], trpc_zero_terminator, trpc_version, trpc_output_buffer, trpc_output_index, 1, 6, server_handle, trpc_use_encryption);
                        }
        	    }

                //
                // If we get into this IF block there is a problem in the decoding code above.
                // Maybe some value argument was decoded that is of a different size then the value used during encoding.
                //
                if (trpc_output_index != trpc_output_length)
                {
        		    System.err.println("SERVER_getRipInfo: ERROR: output_index " + trpc_output_index + " != output_length " + trpc_output_length);
        	    	trpc_retval = -3;
                }
            }
        }

        return trpc_retval;
    }
    /**
     * Worker thread for getRipInfo. It carries rip_index by value along with the output holder.
     */
    static public class trpc_nonblocking_SERVER_getRipInfo extends Thread
    {
        HarmonyServerHandle server_handle;
        int rip_index;
        HarmonyRipInfo [] info;
        HarmonyNBTicket nbticket;
    	private final HarmonySERVER owner;
        int trpc_use_backwards;

        public trpc_nonblocking_SERVER_getRipInfo(HarmonySERVER owner, HarmonyServerHandle server_handle, int rip_index, HarmonyRipInfo [] info, HarmonyNBTicket nbticket, int trpc_use_backwards) {
            super("trpc_nonblocking_SERVER_getRipInfo_thread");
            this.owner = owner;
            this.server_handle = server_handle;
            this.rip_index = rip_index;
            this.info = info;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free()
        {
            server_handle = null;
            info = null;
            nbticket = null;
        }

        public void run()
        {
            int retval = 0;

            if (trpc_use_backwards == 0) {
                retval = owner.trpc_blocking_SERVER_getRipInfo(server_handle, rip_index, info, nbticket);
            }
            else
            {
                BridgeSERVER trpc_bridged_server = new BridgeSERVER();
                retval = trpc_bridged_server.getRipInfo(server_handle, rip_index, info, nbticket);
            }
            // notify the user get should be done with the ticket
            if (nbticket != null)
                nbticket.finished(retval);

            //free the data
            free();
        }
    };

    /**
     * Dispatcher for getRipInfo. The ticket path queues on the handle with addFunction.
     */
    public int getRipInfo(HarmonyServerHandle server_handle, int rip_index, HarmonyRipInfo [] info, HarmonyNBTicket nbticket)
    {
        int retval = 0;
        int trpc_use_backwards = 0;
        boolean trpc_no_nps = false;

        //
        // If the server handle is non null we have a valid connection to the server. So decide which path to take.
        // Otherwise we will use the default path.
        if (server_handle != null)
        {
            trpc_use_backwards = server_handle.backwards ? 1 : 0;
        }

        if (!trpc_no_nps)
        {
            if (nbticket == null)
            {
                if (trpc_use_backwards == 0)
                {
                    //
                    // Calling non-blocking from blocking.
                    //
                    HarmonyNBTicket trpc_transfer_ticket = new HarmonyNBTicket();
                    (new trpc_nonblocking_SERVER_getRipInfo(this, server_handle, rip_index, info, trpc_transfer_ticket, trpc_use_backwards)).start();

                    //
                    // block and return when its all done
                    //
                    trpc_transfer_ticket.block();
                    trpc_transfer_ticket.cancel();

                    //
                    // Read the return value from the ticket.
                    //
                    double [] percent_compl = new double[1];
                    int [] errorcode = new int[1];
                    int [] returnValue = new int[1];

                    trpc_transfer_ticket.check_progress(percent_compl, errorcode, returnValue);

                    retval = returnValue[0];
                }
                else
                {
                    BridgeSERVER trpc_bridged_server = new BridgeSERVER();
                    retval = trpc_bridged_server.getRipInfo( server_handle, rip_index, info, nbticket);
                }
            }
            else
            {
                nbticket.server_handle = server_handle;
                server_handle.addFunction(new trpc_nonblocking_SERVER_getRipInfo(this, server_handle, rip_index, info, nbticket, trpc_use_backwards));
            }
        }

        return retval;
    }

    /**
     * Worker thread for getEvents. Its blocking worker waits until the ticket is cancelled, so the
     * thread lives as long as the subscription.
     */
    static public class trpc_nonblocking_SERVER_getEvents extends Thread
    {
        HarmonyServerHandle server_handle;
        HarmonyServerCallback callback;
        HarmonyNBTicket nbticket;
    	private final HarmonySERVER owner;
        int trpc_use_backwards;

        public trpc_nonblocking_SERVER_getEvents(HarmonySERVER owner, HarmonyServerHandle server_handle, HarmonyServerCallback callback, HarmonyNBTicket nbticket, int trpc_use_backwards) {
            super("trpc_nonblocking_SERVER_getEvents_thread");
            this.owner = owner;
            this.server_handle = server_handle;
            this.callback = callback;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free()
        {
            server_handle = null;
            callback = null;
            nbticket = null;
        }

        public void run()
        {
            int retval = 0;

            if (trpc_use_backwards == 0) {
                retval = owner.trpc_blocking_SERVER_getEvents(server_handle, callback, nbticket);
            }
            else
            {
                BridgeSERVER trpc_bridged_server = new BridgeSERVER();
                retval = trpc_bridged_server.getEvents(server_handle, callback, nbticket);
            }
            // notify the user get should be done with the ticket
            if (nbticket != null)
                nbticket.finished(retval);

            //free the data
            free();
        }
    };

    /**
     * Dispatcher for getEvents. With no ticket the transfer ticket is never cancelled, so block()
     * does not return. The ticket path starts a dedicated thread rather than queuing, so a
     * long-lived subscription does not hold up the handle's queue.
     */
    public int getEvents(HarmonyServerHandle server_handle, HarmonyServerCallback callback, HarmonyNBTicket nbticket)
    {
        int retval = 0;
        int trpc_use_backwards = 0;
        boolean trpc_no_nps = false;

        //
        // If the server handle is non null we have a valid connection to the server. So decide which path to take.
        // Otherwise we will use the default path.
        if (server_handle != null)
        {
            trpc_use_backwards = server_handle.backwards ? 1 : 0;
        }

        if (!trpc_no_nps)
        {
            if (nbticket == null)
            {
                if (trpc_use_backwards == 0)
                {
                    //
                    // Calling non-blocking from blocking.
                    //
                    HarmonyNBTicket trpc_transfer_ticket = new HarmonyNBTicket();
                    (new trpc_nonblocking_SERVER_getEvents(this, server_handle, callback, trpc_transfer_ticket, trpc_use_backwards)).start();

                    //
                    // block and return when its all done
                    //
                    trpc_transfer_ticket.block();
                    trpc_transfer_ticket.cancel();

                    //
                    // Read the return value from the ticket.
                    //
                    double [] percent_compl = new double[1];
                    int [] errorcode = new int[1];
                    int [] returnValue = new int[1];

                    trpc_transfer_ticket.check_progress(percent_compl, errorcode, returnValue);

                    retval = returnValue[0];
                }
                else
                {
                    BridgeSERVER trpc_bridged_server = new BridgeSERVER();
                    retval = trpc_bridged_server.getEvents( server_handle, callback, nbticket);
                }
            }
            else
            {
                nbticket.server_handle = server_handle;
                (new trpc_nonblocking_SERVER_getEvents(this, server_handle, callback, nbticket, trpc_use_backwards)).start();
            }
        }

        return retval;
    }

    /**
     * Blocking remote call returning one string, with the same layout as getConfigPageFilename.
     */
    public int trpc_blocking_SERVER_getHarmonySupportLevel(HarmonyServerHandle server_handle,
	byte [][] support_string, HarmonyNBTicket nbticket)
	{
        int trpc_input_length = 0;
        int trpc_output_length = 0;
        int trpc_input_index = 0;
        int trpc_output_index = 0;
        byte trpc_input_buffer[] = null;
        byte trpc_output_buffer[] = null;
        int trpc_retval = 0;

        // store some local variables for readablity and speed (hopefully)
        byte zall=0;
        boolean arg0isNull = false;

        // handle the case where the server handle is null
        if (server_handle == null)
            return -12;

        // atomicity for all calls on the same handle
        synchronized (server_handle.fish_state_mutex)
        {

            long trpc_fish_inout_counter = EFRPCUtility.getFishCounter(server_handle);

            //
            // Store some values for readability and speed (hopefully)
            //
            int trpc_version = server_handle.trpc_version;
            int trpc_use_encryption = server_handle.encrypt;
            boolean trpc_zero_terminator = server_handle.zero_terminator;

            //
            // Calculate the size of the input parameter block.
            //
            trpc_input_length = 0;
            trpc_input_length += 1;    // for the 1-byte ssize field of support_string

            // Initialize the input buffer
            if (trpc_input_length > 0)
                trpc_input_buffer = new byte[trpc_input_length];


            //
            // Encode const char ** support_string
            //
            if (support_string == null)
            {
                trpc_input_buffer[trpc_input_index++] = 0;
            }
            else
            {
                trpc_input_buffer[trpc_input_index++] = 0x10;
            }
            if (trpc_input_index != trpc_input_length)
            {
                //
                // If we get into this IF block there is a problem in the encoding code above.
                // During encoding, the wrong length may have been pre-calculated.
                //
                System.err.println("SERVER_getHarmonySupportLevel: ERROR: input_index " + trpc_input_index + " != input_length " + trpc_input_length);
            }

            //
            // Send the encoded data to the server
            //
            int[] error_out = new int[1];
            error_out[0] = 0;

            // arg0isNull is never set in this method, so a null holder is still sent with presence
            // byte 0.
            if (arg0isNull)
            {
                error_out[0] = -89;
                trpc_output_buffer = null;
            }
            if (server_handle.m_socket == null)
            {
		        error_out[0] = -88;
			    trpc_output_buffer = null;
            }

            if (error_out[0] == 0)
            {
                trpc_output_buffer = server_handle.m_socket.trpc_call("SERVER_getHarmonySupportLevel", trpc_input_buffer,
                    error_out, trpc_version, 1, 5,
                    server_handle.timeout, 0, trpc_fish_inout_counter, nbticket);
            }

            //
            // Handle Errors
            //
            if (trpc_output_buffer != null)
            {
        		trpc_output_length = trpc_output_buffer.length;
            }
        	else
            {
        		if (error_out[0] >= 0)
                    error_out[0] = -1030;
        	}

        	if (error_out[0] < 0)
            {
                trpc_output_length = error_out[0];
                // map the transport error to the api error code
        		switch(error_out[0]) {
        		case -2:
        			trpc_retval = -2;
        			break;
        		case -4:
        			trpc_retval = -99;
        			break;
        		case -90:
        			trpc_retval = -102;
        			break;
        		case -1027:
        			trpc_retval = -103;
        			break;
        		case -1030:
        			trpc_retval = -10;
        			break;
        		case -1035:
        			trpc_retval = -60;
        			break;
        		case -89:
    		        trpc_retval = -41;
        			break;
        		case -88:
        		       trpc_retval = -12;
         			break;
        		case -87:
                    trpc_retval = -24;
                    break;
        		default:
        			trpc_retval = -100;
        			break;
        		}
            }

            //
            // Decode Return Value & Arguments
            //
            if (trpc_output_length >= 0)
            {
                //
    	        // extract trpc_retval
        	    //
        	    trpc_retval = EFRPCUtility.bufferToint32(trpc_output_buffer, trpc_output_index, trpc_version, server_handle, trpc_use_encryption);
                trpc_output_index += 4;

        	    //
        	    // Decode Arguments
        	    //
        	    // const char ** support_string
                    //
                int [] trpc_temp_int = new int[1];
                    if (support_string != null)
        	    {
                        //
                       // Encoding of the function arguments depends on if the parameter is passed in by the caller as null or not
                       //
                       boolean trpc_output_ssize_not_null = false;
                       int trpc_output_ssize = trpc_output_buffer[trpc_output_index++];
                       if (trpc_output_ssize != zall) trpc_output_ssize_not_null = true;
                       if (trpc_output_ssize_not_null)
                       {
                            // bufferToString reports through trpc_temp_int how many bytes it
                            // consumed, and that count advances the index.
                            support_string[0] = EFRPCUtility.bufferToString(trpc_output_buffer, trpc_output_index, trpc_zero_terminator, trpc_version, server_handle, trpc_temp_int, trpc_use_encryption);
                            trpc_output_index += trpc_temp_int[0];
                       }
                       else // if input_ssize == 0, means a null parameter in the java api
                           support_string[0] = null;
                    }
                    else
                    {
                        //
                        // The caller passed in null for this argument; the value is not decoded.
                        //
                    	int [] trpc_no_store_int = new int[1];
                        boolean trpc_output_ssize_not_null = false;
                        int trpc_output_ssize = trpc_output_buffer[trpc_output_index++];
                        if (trpc_output_ssize != zall) trpc_output_ssize_not_null = true;
                        if (trpc_output_ssize_not_null)
                        {
                            trpc_output_index += trpc_no_store_int[0];
                        }
        	    }

                //
                // If we get into this IF block there is a problem in the decoding code above.
                // Maybe some value argument was decoded that is of a different size then the value used during encoding.
                //
                if (trpc_output_index != trpc_output_length)
                {
        		    System.err.println("SERVER_getHarmonySupportLevel: ERROR: output_index " + trpc_output_index + " != output_length " + trpc_output_length);
        	    	trpc_retval = -3;
                }
            }
        }

        return trpc_retval;
    }
    /**
     * Worker thread for getHarmonySupportLevel. It reports the result through the ticket and then
     * drops its references.
     */
    static public class trpc_nonblocking_SERVER_getHarmonySupportLevel extends Thread
    {
        HarmonyServerHandle server_handle;
        byte[][] support_string;
        HarmonyNBTicket nbticket;
    	private final HarmonySERVER owner;
        int trpc_use_backwards;

        public trpc_nonblocking_SERVER_getHarmonySupportLevel(HarmonySERVER owner, HarmonyServerHandle server_handle, byte[][] support_string, HarmonyNBTicket nbticket, int trpc_use_backwards) {
            super("trpc_nonblocking_SERVER_getHarmonySupportLevel_thread");
            this.owner = owner;
            this.server_handle = server_handle;
            this.support_string = support_string;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free()
        {
            server_handle = null;
            support_string = null;
            nbticket = null;
        }

        public void run()
        {
            int retval = 0;

            if (trpc_use_backwards == 0) {
                retval = owner.trpc_blocking_SERVER_getHarmonySupportLevel(server_handle, support_string, nbticket);
            }
            else
            {
                BridgeSERVER trpc_bridged_server = new BridgeSERVER();
                retval = trpc_bridged_server.getHarmonySupportLevel(server_handle, support_string, nbticket);
            }
            // notify the user get should be done with the ticket
            if (nbticket != null)
                nbticket.finished(retval);

            //free the data
            free();
        }
    };

    /**
     * Dispatcher for getHarmonySupportLevel. The ticket path queues on the handle with
     * addFunction.
     */
    public int getHarmonySupportLevel(HarmonyServerHandle server_handle, byte [][] support_string, HarmonyNBTicket nbticket)
    {
        int retval = 0;
        int trpc_use_backwards = 0;
        boolean trpc_no_nps = false;

        //
        // If the server handle is non null we have a valid connection to the server. So decide which path to take.
        // Otherwise we will use the default path.
        if (server_handle != null)
        {
            trpc_use_backwards = server_handle.backwards ? 1 : 0;
        }

        if (!trpc_no_nps)
        {
            if (nbticket == null)
            {
                if (trpc_use_backwards == 0)
                {
                    //
                    // Calling non-blocking from blocking.
                    //
                    HarmonyNBTicket trpc_transfer_ticket = new HarmonyNBTicket();
                    (new trpc_nonblocking_SERVER_getHarmonySupportLevel(this, server_handle, support_string, trpc_transfer_ticket, trpc_use_backwards)).start();

                    //
                    // block and return when its all done
                    //
                    trpc_transfer_ticket.block();
                    trpc_transfer_ticket.cancel();

                    //
                    // Read the return value from the ticket.
                    //
                    double [] percent_compl = new double[1];
                    int [] errorcode = new int[1];
                    int [] returnValue = new int[1];

                    trpc_transfer_ticket.check_progress(percent_compl, errorcode, returnValue);

                    retval = returnValue[0];
                }
                else
                {
                    BridgeSERVER trpc_bridged_server = new BridgeSERVER();
                    retval = trpc_bridged_server.getHarmonySupportLevel( server_handle, support_string, nbticket);
                }
            }
            else
            {
                nbticket.server_handle = server_handle;
                server_handle.addFunction(new trpc_nonblocking_SERVER_getHarmonySupportLevel(this, server_handle, support_string, nbticket, trpc_use_backwards));
            }
        }

        return retval;
    }

    /**
     * Blocking remote call with no return value. The reply holds no 4-byte status, only a presence
     * byte and an optional 4-byte int for minor_version, then the same for major_version. Errors
     * are not reported to the caller: the arrays are simply left unchanged.
     */
    public void trpc_blocking_SERVER_query_api_version(HarmonyServerHandle server_handle,
    	int [] major_version, int [] minor_version, HarmonyNBTicket nbticket)
	{
        int trpc_input_length = 0;
        int trpc_output_length = 0;
        int trpc_input_index = 0;
        int trpc_output_index = 0;
        byte trpc_input_buffer[] = null;
        byte trpc_output_buffer[] = null;

        // store some local variables for readablity and speed (hopefully)
        byte zall=0;
        boolean arg1isNull = false;

        // handle the case where the server handle is null
        if (server_handle == null)
            return;

        // atomicity for all calls on the same handle
        synchronized (server_handle.fish_state_mutex)
        {

            long trpc_fish_inout_counter = EFRPCUtility.getFishCounter(server_handle);

            //
            // Store some values for readability and speed (hopefully)
            //
            int trpc_version = server_handle.trpc_version;
            int trpc_use_encryption = server_handle.encrypt;
            boolean trpc_zero_terminator = server_handle.zero_terminator;

            //
            // Calculate the size of the input parameter block.
            //
            trpc_input_length = 0;
            trpc_input_length += 1;    // for the 1-byte ssize field of major_version
            trpc_input_length += 1;    // for the 1-byte ssize field of minor_version

            // Initialize the input buffer
            if (trpc_input_length > 0)
                trpc_input_buffer = new byte[trpc_input_length];


            //
            // Encode int * minor_version
            //
            if (minor_version == null)
            {
                // minor_version is encoded before major_version, and the reply is decoded in the
                // same order.
                trpc_input_buffer[trpc_input_index++] = 0;
            }
            else
            {
                trpc_input_buffer[trpc_input_index++] = 0x10;
            }

            //
            // Encode int * major_version
            //
            if (major_version == null)
            {
                trpc_input_buffer[trpc_input_index++] = 0;
            }
            else
            {
                trpc_input_buffer[trpc_input_index++] = 0x10;
            }
            if (trpc_input_index != trpc_input_length)
            {
                //
                // If we get into this IF block there is a problem in the encoding code above.
                // During encoding, the wrong length may have been pre-calculated.
                //
                System.err.println("SERVER_query_api_version: ERROR: input_index " + trpc_input_index + " != input_length " + trpc_input_length);
            }

            //
            // Send the encoded data to the server
            //
            int[] error_out = new int[1];
            error_out[0] = 0;

            if (arg1isNull)
            {
                error_out[0] = -89;
                trpc_output_buffer = null;
            }
            if (server_handle.m_socket == null)
            {
		        error_out[0] = -88;
			    trpc_output_buffer = null;
            }

            if (error_out[0] == 0)
            {
                trpc_output_buffer = server_handle.m_socket.trpc_call("SERVER_query_api_version", trpc_input_buffer,
                    error_out, trpc_version, 1, 5,
                    server_handle.timeout, 0, trpc_fish_inout_counter, nbticket);
            }

            //
            // Handle Errors
            //
            if (trpc_output_buffer != null)
            {
        		trpc_output_length = trpc_output_buffer.length;
            }
        	else
            {
        		if (error_out[0] >= 0)
                    error_out[0] = -1030;
        	}

            // Decoding starts at offset 0 because this reply carries no leading return value.
            if (error_out[0] >= 0)
            {

                //
        	    // Decode Arguments
        	    //
        	    // int * minor_version
                    //
                    if (minor_version != null)
        	    {
                        //
                       // Encoding of the function arguments depends on if the parameter is passed in by the caller as null or not
                       //
                       boolean trpc_output_ssize_not_null = false;
                       int trpc_output_ssize = trpc_output_buffer[trpc_output_index++];
                       if (trpc_output_ssize != zall) trpc_output_ssize_not_null = true;
                       if (trpc_output_ssize_not_null)
                       {
                            minor_version[0] = EFRPCUtility.bufferToint32(trpc_output_buffer, trpc_output_index, trpc_version, server_handle, trpc_use_encryption);
                            trpc_output_index += 4;
                       }
                    }
                    else
                    {
                        //
                        // The caller passed in null for this argument, so skip the value.
                        //
                        boolean trpc_output_ssize_not_null = false;
                        int trpc_output_ssize = trpc_output_buffer[trpc_output_index++];
                        if (trpc_output_ssize != zall) trpc_output_ssize_not_null = true;
                        if (trpc_output_ssize_not_null)
                        {
                            trpc_output_index += 4;
                        }
        	    }

                    //
                    // Decode Arguments
                    //
                    // int * major_version
                    //
                    if (major_version != null)
                    {
                        //
                       // Encoding of the function arguments depends on if the parameter is passed in by the caller as null or not
                       //
                       boolean trpc_output_ssize_not_null = false;
                       int trpc_output_ssize = trpc_output_buffer[trpc_output_index++];
                       if (trpc_output_ssize != zall) trpc_output_ssize_not_null = true;
                       if (trpc_output_ssize_not_null)
                       {
                            major_version[0] = EFRPCUtility.bufferToint32(trpc_output_buffer, trpc_output_index, trpc_version, server_handle, trpc_use_encryption);
                            trpc_output_index += 4;
                       }
                    }
                    else
                    {
                        //
                        // The caller passed in null for this argument, so skip the value.
                        //
                        boolean trpc_output_ssize_not_null = false;
                        int trpc_output_ssize = trpc_output_buffer[trpc_output_index++];
                        if (trpc_output_ssize != zall) trpc_output_ssize_not_null = true;
                        if (trpc_output_ssize_not_null)
                        {
                            trpc_output_index += 4;
                        }
                    }

                //
                // If we get into this IF block there is a problem in the decoding code above.
                // Maybe some value argument was decoded that is of a different size then the value used during encoding.
                //
                if (trpc_output_index != trpc_output_length)
                {
        		    System.err.println("SERVER_query_api_version: ERROR: output_index " + trpc_output_index + " != output_length " + trpc_output_length);
        	    }

            }
        }

        return;
    }

    //
    // Non-blocking call to get the api version of the connected server.
    //
    static public class trpc_nonblocking_SERVER_query_api_version extends Thread
    {
        HarmonyServerHandle server_handle;
        int [] major_version;
        int [] minor_version;
        HarmonyNBTicket nbticket;
    	private final HarmonySERVER owner;
        int trpc_use_backwards;

        public trpc_nonblocking_SERVER_query_api_version(HarmonySERVER owner, HarmonyServerHandle server_handle, int [] major_version, int [] minor_version, HarmonyNBTicket nbticket, int trpc_use_backwards) {
            super("trpc_nonblocking_SERVER_query_api_version_thread");
            this.owner = owner;
            this.server_handle = server_handle;
            this.major_version = major_version;
            this.minor_version = minor_version;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free()
        {
            server_handle = null;
            nbticket = null;
        }

        /**
         * Uses finished() without a value because this call produces none.
         */
        public void run()
        {
            if (trpc_use_backwards == 0) {
                owner.trpc_blocking_SERVER_query_api_version(server_handle, major_version, minor_version, nbticket);
            }
            else
            {
                BridgeSERVER trpc_bridged_server = new BridgeSERVER();
                trpc_bridged_server.query_api_version(server_handle, major_version, minor_version, nbticket);
            }
            // notify the user get should be done with the ticket
            if (nbticket != null)
                nbticket.finished();

            //free the data
            free();
        }
    };

    //
    // Queries the api version of the connected server.
    //
    public void query_api_version(HarmonyServerHandle server_handle, int [] major_version, int [] minor_version, HarmonyNBTicket nbticket)
    {
        int trpc_use_backwards = 0;
        boolean trpc_no_nps = false;

        //
        // If the server handle is non null we have a valid connection to the server. So decide which path to take.
        // Otherwise we will use the default path.
        if (server_handle != null)
        {
            trpc_use_backwards = server_handle.backwards ? 1 : 0;
        }

        if (!trpc_no_nps)
        {
            if (nbticket == null)
            {
                if (trpc_use_backwards == 0)
                {
                    //
                    // Calling non-blocking from blocking.
                    //
                    HarmonyNBTicket trpc_transfer_ticket = new HarmonyNBTicket();
                    (new trpc_nonblocking_SERVER_query_api_version(this, server_handle, major_version, minor_version, trpc_transfer_ticket, trpc_use_backwards)).start();

                    //
                    // block and return when its all done
                    //
                    trpc_transfer_ticket.block();
                    // check_progress is still called so the ticket is read the same way as the
                    // other calls. Its outputs are discarded.
                    trpc_transfer_ticket.cancel();

                    double [] percent_compl = new double[1];
                    int [] errorcode = new int[1];
                    int [] returnValue = new int[1];

                    // we do not get the return, ignore the value.
                    trpc_transfer_ticket.check_progress(percent_compl, errorcode, returnValue);
                }
                else
                {
                    BridgeSERVER trpc_bridged_server = new BridgeSERVER();
                    trpc_bridged_server.query_api_version( server_handle, major_version, minor_version, nbticket);
                }
            }
            else
            {
                nbticket.server_handle = server_handle;
                server_handle.addFunction(new trpc_nonblocking_SERVER_query_api_version(this, server_handle, major_version, minor_version, nbticket, trpc_use_backwards));
            }
        }

        return;
    }
    //
    // Non-blocking call to get the api version of the java wrapper
    //
    static public class trpc_nonblocking_SERVER_client_api_version extends Thread
    {
        int [] major_version;
        int [] minor_version;
        HarmonyNBTicket nbticket;
    	private final HarmonySERVER owner;
        int trpc_use_backwards;

        public trpc_nonblocking_SERVER_client_api_version(HarmonySERVER owner, int [] major_version, int [] minor_version, HarmonyNBTicket nbticket, int trpc_use_backwards) {
            super("trpc_nonblocking_SERVER_client_api_version_thread");
            this.owner = owner;
            this.major_version = major_version;
            this.minor_version = minor_version;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free()
        {
            nbticket = null;
        }

        public void run()
        {
            if (trpc_use_backwards == 0) {
                owner.trpc_blocking_SERVER_client_api_version(major_version, minor_version, nbticket);
            }
            else
            {
                BridgeSERVER trpc_bridged_server = new BridgeSERVER();
                trpc_bridged_server.client_api_version(major_version, minor_version, nbticket);
            }
            // notify the user get should be done with the ticket
            if (nbticket != null)
                nbticket.finished();

            //free the data
            free();
        }
    };

    /**
     * Returns the version of this wrapper itself. Nothing is sent to a server.
     */
    public void client_api_version(int [] major_version, int [] minor_version, HarmonyNBTicket nbticket)
    {
        int trpc_use_backwards = 0;
        boolean trpc_no_nps = false;

        if (!trpc_no_nps)
        {
            if (nbticket == null)
            {
                if (trpc_use_backwards == 0)
                {
                    //
                    // Calling non-blocking from blocking.
                    //
                    HarmonyNBTicket trpc_transfer_ticket = new HarmonyNBTicket();
                    (new trpc_nonblocking_SERVER_client_api_version(this, major_version, minor_version, trpc_transfer_ticket, trpc_use_backwards)).start();

                    //
                    // block and return when its all done
                    //
                    trpc_transfer_ticket.block();
                    trpc_transfer_ticket.cancel();

                    double [] percent_compl = new double[1];
                    int [] errorcode = new int[1];
                    int [] returnValue = new int[1];

                    // we do not get the return, ignore the value.
                    trpc_transfer_ticket.check_progress(percent_compl, errorcode, returnValue);
                }
            }
            else
            {
                // The ticket gets a null handle because no connection is involved in this call.
                nbticket.server_handle = null;
                (new trpc_nonblocking_SERVER_client_api_version(this, major_version, minor_version, nbticket, trpc_use_backwards)).start();
            }
        }

        return;
    }

    //
    // Blocking call to get the api version of the java wrapper
    //
    void trpc_blocking_SERVER_client_api_version(int [] major_version, int [] minor_version, HarmonyNBTicket nbticket)
    {
        major_version[0] = 1;
        minor_version[0] = 5;

        return;
    }
}
