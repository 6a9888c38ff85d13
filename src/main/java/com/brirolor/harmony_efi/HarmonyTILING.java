package com.brirolor.harmony_efi;

import com.brirolor.harmony_bridge.BridgeTILING;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

/**
 * Client stubs for the TILING service. Each remote call has a blocking stub that encodes the
 * request, calls the server and decodes the reply, plus a Thread subclass that runs that stub (or
 * the BridgeTILING path) and reports through a HarmonyNBTicket. There is also a public entry point
 * that picks blocking or queued execution.
 */
public class HarmonyTILING {
    /////////////////////////////////////////////////////////////////////////
    // trpc_blocking_TILING_getAttributes
    //
    //
    /**
     *  Synchronously issue the trpc_blocking_TILING_getAttributes funcallid suspending the caller until the service returns.
     *
     *  @param server_handle
     *        Opaque handlewith a pointer to a HarmonyServerHandle in which to
     *        hold connection state. If server_handle is null, -12 is returned.
     *  @param trpc_out_TILING_getAttributes
     *        Send this value to trpc_out_TILING_getAttributes in the trpc request.
     *  @param trpc_out_TILING_getAttributes_out
     *        If not <B>null</B>, fill in the <B>TilingAttributes</B> object.
     *  @param ticket
     *        Send this value to provide an object to carry process results. 
     */
    public int trpc_blocking_TILING_getAttributes(
        HarmonyServerHandle server_handle,
        byte[] trpc_out_TILING_getAttributes,
        TilingAttributes[] trpc_out_TILING_getAttributes_out,
        HarmonyNBTicket ticket)
    {
        /////////////////////////////////////////////////////////////////////
        // Data flows between this client stub and the server stub thru the
        // trpc_call() method. Before the trpc_call() is performed, the
        // input data is encoded into a byte array. After the trpc_call()
        // completes, the returned bytes are decoded into their respective
        // data values.
        /////////////////////////////////////////////////////////////////////
    
        final int buffer_start = 0;
        int input_length, input_index, output_length, output_index, err, rc;
        int inline_distributed_chunks = 0;
        byte[] trpc_input = null;
        byte[] trpc_output = null;
        int trpc_return = 0;

        if(server_handle == null)
            return -12;

        // The whole encode, call and decode runs under fish_state_mutex. Calls sharing one server
        // handle are therefore serialized, and the fish counter, version and encrypt settings read
        // below stay consistent for this call.
        synchronized(server_handle.fish_state_mutex)
        {
            //////////////////////////////
            // If working with the TCP/IP network, get late binding data for
            // fishing the server.
            long fish_counter = EFRPCUtility.getFishCounter(server_handle);

            // These values are copied once under the lock so that encoding and decoding use the
            // same settings even if the handle changes later.
            int trpc_version = server_handle.trpc_version;
            int encrypt = server_handle.encrypt;
            boolean zero_terminator = server_handle.zero_terminator;


            //////////////////////////////
            // Get the length of the "face." The face is composed of flags and
            // zeros/non-zeros that map to the data that comes after it.
            input_length = buffer_start;

            input_length += 1; //this will be either zero or non-zero byte

            if (null != trpc_out_TILING_getAttributes) {
                // The string costs its bytestrlen plus one terminator byte. For example, a 5-byte
                // string with no embedded zero adds 6 bytes on top of the two flag bytes, so
                // input_length is 8.
                input_length += (EFRPCUtility.bytestrlen(trpc_out_TILING_getAttributes) + 1);
                inline_distributed_chunks = 0;
            }

            // This is the second flag byte, for the string. It is counted even when the string is
            // null, so a null string gives a 2-byte request.
            input_length += 1; //this will be either zero or non-zero byte
            input_length += buffer_start;

            //otherwise we'd have allocated a new, empty array for nothing
            if (input_length > 0)
                trpc_input = new byte[input_length];
            
            input_index = 0;

            // The first face byte tells the server whether the caller wants the attributes struct
            // back: 16 if an output array was supplied, 0 if not. This byte must stay first,
            // because the reply is decoded in the same order.
            if(null == trpc_out_TILING_getAttributes_out)
                trpc_input[input_index++] = 0;
            else
                trpc_input[input_index++] = 16;


            //////////////////////////////
            //Note that a non-null zero length string is non-null.
            //The face contains flags that match whether string is null
            //and whether the string is empty. From the face, the C
            //deserializer can set up bins for strings.
            //If the string is distributed, then the count and
            //distribution rule for string is then put on the face.
            //The face is then sent to the server. At the server,
            //the client deserializer creates a container
            //for the distributed chunks and fills in the count and
            //the rule from the face.
            //
            //If the string was not distributed, then there is a marker
            //indicating that the data that follows the face is the
            //actual size of the string.
    
            if (null == trpc_out_TILING_getAttributes)
                trpc_input[input_index++] = 0;
            else
            {
                trpc_input[input_index++] = 16;
                rc = EFRPCUtility.bytestrlen(trpc_out_TILING_getAttributes);
                System.arraycopy(trpc_out_TILING_getAttributes, 0, trpc_input, input_index, rc);
                // Only protocol version 10 and above with encrypt == 1 encrypt the string. The
                // terminator is written before the loop so that the zero byte is encrypted too,
                // which is rc + 1 bytes in all. Otherwise the plain bytes are followed by a plain
                // 0.
                if(trpc_version >= 10 &&
                   encrypt == 1)
                {
                    trpc_input[(input_index + rc)] = (byte)0;

                    for (int i=input_index; i< (input_index + rc + 1); i++)
                        trpc_input[i] = EFRPCUtility.encryptByte(trpc_input[i], server_handle);

                    input_index += (rc + 1);
                }
                else
                {
                    input_index += rc;
                    trpc_input[input_index++] = (byte)0;
                }
            }


            // A mismatch is only printed. The request is still sent, so a miscounted length goes
            // out unchanged.
            if(input_index != input_length)
                System.err.println("TILING_getAttributes: ERROR: input_index " + input_index + " != input_length " + input_length);
            
            /////////////////////////////////////////////////////////
            // At this point, since the production control parameters
            // and the incoming data have been deserialized, all of
            // trpc_input could be sent asynchronously to the input
            // C marshaller and the production controls, if not specified
            // on the face, could be read (blocked) in until they arrive.
            /////////////////////////////////////////////////////////

            int error_after_send[] = new int[1];
            error_after_send[0] = 0;

            //////////////////////////////////
            // Perform the call to the remote server.
            // Specify the length of the trpc_input data.

            if (server_handle.m_socket == null) {
                // With no socket the call is skipped, and -88 maps to the -12 return below.
                error_after_send[0] = -88;
                trpc_output = null;
            }

            //////////////////////////////
            // If the current state of the socket does not raise an error,
            // perform the call. Otherwise, the trpc_call() is not performed
            // and an error is raised.
            if (error_after_send[0] == 0) {
                rc = 0;

                trpc_output = server_handle.m_socket.trpc_call("TILING_getAttributes",
                    trpc_input, error_after_send,
                    trpc_version, 1,
                    rc, server_handle.timeout, 0,
                    fish_counter, ticket);
            }

            //////////////////////////////
            // If an error occurred, trpc_call() returns a null buffer. trpc_call
            // fills in error_after_send with the error.
            if (trpc_output != null)
                output_length = trpc_output.length;
            else {
                // check to see if trpc_log contains additional error info
                if (error_after_send[0] >= 0) {
                    // A null reply with no negative error code is treated as a client-side system
                    // error, so a missing buffer always reaches the error switch and is never
                    // decoded.
                    error_after_send[0] = -1030;
                }
                output_length = 0;
            }

    
            // This maps transport error codes to this API's return codes. Any code not listed
            // becomes -100.
            if(error_after_send[0] < 0) {
                // -1030 is EAI_RETERR_SYSERR, aka, check trpc_log for info.
    
                switch(error_after_send[0])
                {
                case -2:
                    //WAIT will be handled on the face, for now, just add future functionality.
                    trpc_return = -2;
                    break;
                case -4:
                    //TERMINATED
                    trpc_return = -99;
                    break;
                case -90:
                    //Error while serializing C-16.
                    trpc_return = -102;
                    break;
                case -1027:
                    //Error while deserializing C-65.
                    trpc_return = -103;
                    break;
                case -1030:
                    //Error encountered on the Client. Check trpc_log.
                    trpc_return = -10;
                    break;
                case -1035:
                    //UNKNOWNSERVICE
                    trpc_return = -60;
                    break;
                case -89:
                    //SUBSCRIPT
                    trpc_return = -41;
                    break;
                case -88:
                    //Client internal error. Check the client's trpc_log.
                    trpc_return = -12;
                    break;
                case -87:
                    //Client connection was closed. Check the client's trpc_log.
                    trpc_return = -24;
                    break;
                default:
                    //unknown client-side error.
                    trpc_return = -100;
                    break;
                }
    
            }
            //////////////////////////////////////////////////////
            // If there is still time left, decode the output byte array.
            //////////////////////////////////////////////////////
            else
            {
                output_index = 0;
    
                  	//////////////////////////////////////////////////////
                //Extract the first four bytes as the return value.
                trpc_return = EFRPCUtility.bufferToint32(trpc_output, output_index,
                	trpc_version, server_handle, encrypt);
                output_index += 4;
                //////////////////////////////////////////
    
                if (null != trpc_out_TILING_getAttributes_out) {
                    // The reply flag byte mirrors the request face byte. A zero means the server
                    // sent no struct, so the caller's slot is cleared to null rather than left
                    // holding a stale object.
                    if (trpc_output[output_index++] == 0) {
                        trpc_out_TILING_getAttributes_out[0] = null;
                    }
                    else {
                        trpc_out_TILING_getAttributes_out[0] = new TilingAttributes();
                        // The decode returns the new output index. The trailing 0 and 6 arguments
                        // are passed through as given, and the second path passes 1 in place of 0.
                        output_index = trpc_out_TILING_getAttributes_out[0].trpc_CLIENT_decode_struct_TilingAttributes_from_output(trpc_out_TILING_getAttributes_out[0], zero_terminator, trpc_version, trpc_output, output_index, 0, 6, server_handle, encrypt);
                    }
                }
                else {
                    // The caller passed no output array but the server still flagged a struct. In
                    // that case the struct is decoded into a temporary object and discarded.
                    if (trpc_output[output_index++] != 0) {
                        // the face isn't null -- the data is distributed
                        // We're not going to decode any distributed data, so set
                        // null, calculate its length
    
                        TilingAttributes unused_attributes = new TilingAttributes();
                        output_index = unused_attributes.trpc_CLIENT_decode_struct_TilingAttributes_from_output(unused_attributes, zero_terminator, trpc_version, trpc_output, output_index, 0, 6, server_handle, encrypt);
                    }
                }
    
                // A reply longer or shorter than what was decoded overrides the service's return
                // with -3, even if the decode itself succeeded.
                if(output_index != output_length) {
                    System.err.println("TILING_getAttributes: ERROR: output_index " + output_index + " != output_length " + output_length);
                    trpc_return = -3;
                }
                //////////////////////////////
    
            } //////////////////////////////
        }

        return trpc_return;

    }

    /////////////////////////////////////////////////////////////////////////
    // trpc_nonblocking TILING_getAttributes
    //
    //
    public static class trpc_nonblocking_TILING_getAttributes extends Thread {
        HarmonyServerHandle server_handle;
        byte[] trpc_out_TILING_getAttributes;
        TilingAttributes[] trpc_out_TILING_getAttributes_out;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyTILING tiling;
        
        ///////////////////////////////////////////////////////////////
        // constructor
        ///////////////////////////////////////////////////////////////
        public trpc_nonblocking_TILING_getAttributes(HarmonyTILING tiling, HarmonyServerHandle server_handle,
            byte[] trpc_out_TILING_getAttributes,
            TilingAttributes[] trpc_out_TILING_getAttributes_out,
            HarmonyNBTicket nbticket,
            int trpc_use_backwards)
        {
            super("trpc_nonblocking_TILING_getAttributes_thread");
            this.tiling = tiling;
            this.server_handle = server_handle;
            this.trpc_out_TILING_getAttributes = trpc_out_TILING_getAttributes;
            this.trpc_out_TILING_getAttributes_out = trpc_out_TILING_getAttributes_out;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }
    
        ///////////////////////////////////////////////////////////////
        // free
        ///////////////////////////////////////////////////////////////
        public void free() {
            //////////////////////////////////////////////////////
            server_handle = null;
            trpc_out_TILING_getAttributes = null;
            trpc_out_TILING_getAttributes_out = null;
            nbticket = null;
        }
        
        ///////////////////////////////////////////////////////////////
        // run
        ///////////////////////////////////////////////////////////////
        public void run() {
            int dummy_progress = 0;

            int err_return = 0;
            // A zero flag uses the network stub. Any other value routes the call through
            // BridgeTILING with the same arguments.
            if(trpc_use_backwards == 0) {
                err_return = tiling.trpc_blocking_TILING_getAttributes(server_handle, trpc_out_TILING_getAttributes, trpc_out_TILING_getAttributes_out, nbticket);
            } else {
                BridgeTILING bridge = new BridgeTILING();
                err_return = bridge.getAttributes(server_handle, trpc_out_TILING_getAttributes, trpc_out_TILING_getAttributes_out, nbticket);
            }
    
            //////////////////////////////
            // Call finished on trpc_ticket. This should cause the caller's thread to be notified
            // if it is blocked on trpc_ticket.
            if(nbticket != null)
                nbticket.finished(err_return);
    
            // Freeing the references after finished lets the queued thread object be collected
            // without pinning the caller's buffers. The output array itself has already been
            // filled.
            free();
        }
        ///////////////////////////////////////////////////////////////
    }

    /////////////////////////////////////////////////////////////////////////
    // TILING_getAttributes
    //
    //
    /**
     *  Synchronous or asynchronous version of the trpc_nonblocking_TILING_getAttributes service.
     *
     *  @param server_handle
     *        Opaque handle with a pointer to a HarmonyServerHandle in which to hold
     *        connection state.
     *  @param trpc_out_TILING_getAttributes
     *        Send this value to trpc_out_TILING_getAttributes in the trpc request.
     *  @param trpc_out_TILING_getAttributes_out
     *        If not <B>null</B>, fill in the <B>TilingAttributes</B> object.
     *  @param ticket
     *        Send this value to provide an object to carry process results. 
     */
    public int getAttributes(
        HarmonyServerHandle server_handle,
        byte[] trpc_out_TILING_getAttributes,
        TilingAttributes[] trpc_out_TILING_getAttributes_out,
        HarmonyNBTicket ticket)
    {
        int err_return = 0;
            
        int trpc_use_backwards = 0;
        int eai_use_file = 0;

        // A null handle is allowed here. It skips the bridge and reaches the blocking stub, which
        // returns -12.
        if(server_handle != null && server_handle.backwards)
            trpc_use_backwards = 1;

        // Are we EAI-ing using files?
        if(eai_use_file == 0) {

            // A null ticket means the caller waits for the result. The network path still runs on
            // a fresh thread and joins through a private ticket.
            if(ticket == null) { // blocking

                //////////////////////////////////////////////////////
                //Check trpc_use_backwards. If set, run Service in single thread.
                //Otherwise, run service in separate thread.
                if(trpc_use_backwards != 0) {
                    BridgeTILING bridge = new BridgeTILING();
                    err_return = bridge.getAttributes(server_handle, trpc_out_TILING_getAttributes, trpc_out_TILING_getAttributes_out, ticket);
                }
                else {
                    // The thread always receives a non-null ticket, so the stub's trpc_call gets a
                    // ticket even in blocking mode.
                    HarmonyNBTicket blocking_ticket = new HarmonyNBTicket();
                    double[] progress = new double[1];
                    int[] error_code = new int[1];
                    int[] queue_depth = new int[1];
                    trpc_nonblocking_TILING_getAttributes no_thread_call =
                        new trpc_nonblocking_TILING_getAttributes(this, server_handle,
                            trpc_out_TILING_getAttributes, trpc_out_TILING_getAttributes_out,
                            blocking_ticket, trpc_use_backwards);
                    no_thread_call.start();
    
                    //////////////////////////////
                    blocking_ticket.block();
                    blocking_ticket.cancel();

                    //////////////////////////////
                    no_thread_call = null;

                    //////////////////////////////
                    blocking_ticket.check_progress(progress, error_code, queue_depth);
                    //////////////////////////////
                    progress = null;

                    //////////////////////////////
                    err_return = queue_depth[0];
                }
            }
            else { // non-blocking
                // When queued, the method returns 0 immediately. The real result arrives later on
                // the caller's ticket.
                err_return = 0;
    
                //////////////////////////////////////////////////////
                ticket.server_handle = server_handle;
                server_handle.addFunction(
                    new trpc_nonblocking_TILING_getAttributes(this, server_handle,
                    trpc_out_TILING_getAttributes,
                    trpc_out_TILING_getAttributes_out,
                    ticket, trpc_use_backwards));

                //////////////////////////////////////////////////////
                ticket = null;
            }
        }

        /////////////////////////////////////////////////////////////////////////////
        // Return to application
        /////////////////////////////////////////////////////////////////////////////
        return err_return;
    }

    /////////////////////////////////////////////////////////////////////////
    // trpc_blocking_TILING_setAttributes
    //
    //
    /**
     *  Synchronously issue the trpc_blocking_TILING_setAttributes funcallid suspending the caller until the service returns.
     *
     *  @param server_handle
     *        Opaque handlewith a pointer to a HarmonyServerHandle in which to
     *        hold connection state. If server_handle is null, -12 is returned.
     *  @param trpc_out_TILING_setAttributes
     *        Send this value to trpc_out_TILING_setAttributes in the trpc request.
     *  @param trpc_out_TILING_setAttributes_in
     *        The <B>TilingAttributes</B> object to send.
     *  @param ticket
     *        Send this value to provide an object to carry process results. 
     */
    public int trpc_blocking_TILING_setAttributes(
        HarmonyServerHandle server_handle,
        byte[] trpc_out_TILING_setAttributes,
        TilingAttributes trpc_out_TILING_setAttributes_in,
        HarmonyNBTicket ticket)
    {
        /////////////////////////////////////////////////////////////////////
        // Data flows between this client stub and the server stub thru the
        // trpc_call() method. Before the trpc_call() is performed, the
        // input data is encoded into a byte array. After the trpc_call()
        // completes, the returned bytes are decoded into their respective
        // data values.
        /////////////////////////////////////////////////////////////////////
    
        final int buffer_start = 0;
        int input_length, input_index, output_length, output_index, err, rc;
        int inline_distributed_chunks = 0;
        byte[] trpc_input = null;
        byte[] trpc_output = null;
        int trpc_return = 0;

        if(server_handle == null)
            return -12;

        synchronized(server_handle.fish_state_mutex)
        {
            //////////////////////////////
            // If working with the TCP/IP network, get late binding data for
            // fishing the server.
            long fish_counter = EFRPCUtility.getFishCounter(server_handle);

            int trpc_version = server_handle.trpc_version;
            int encrypt = server_handle.encrypt;
            boolean zero_terminator = server_handle.zero_terminator;


            //////////////////////////////
            // Get the length of the "face." The face is composed of flags and
            // zeros/non-zeros that map to the data that comes after it.
            input_length = buffer_start;

            input_length += 1; //this will be either zero or non-zero byte

            if (null != trpc_out_TILING_setAttributes) {
                input_length += (EFRPCUtility.bytestrlen(trpc_out_TILING_setAttributes) + 1);
                inline_distributed_chunks = 0;
            }

            // The struct size is tallied unconditionally. A null trpc_out_TILING_setAttributes_in
            // throws NullPointerException here, so callers must always supply one.
            input_length += trpc_out_TILING_setAttributes_in.trpc_CLIENT_tally_struct_TilingAttributes_size(trpc_out_TILING_setAttributes_in, trpc_version);

            input_length += buffer_start;

            //otherwise we'd have allocated a new, empty array for nothing
            if (input_length > 0)
                trpc_input = new byte[input_length];
            
            input_index = 0;

            // The attributes struct is encoded first, ahead of the string face.
            input_index = trpc_out_TILING_setAttributes_in.trpc_CLIENT_encode_struct_TilingAttributes_as_input(trpc_out_TILING_setAttributes_in, trpc_version, trpc_input, input_index, server_handle, encrypt);


            //////////////////////////////
            //Note that a non-null zero length string is non-null.
            //The face contains flags that match whether string is null
            //and whether the string is empty. From the face, the C
            //deserializer can set up bins for strings.
            //If the string is distributed, then the count and
            //distribution rule for string is then put on the face.
            //The face is then sent to the server. At the server,
            //the client deserializer creates a container
            //for the distributed chunks and fills in the count and
            //the rule from the face.
            //
            //If the string was not distributed, then there is a marker
            //indicating that the data that follows the face is the
            //actual size of the string.
    
            if (null == trpc_out_TILING_setAttributes)
                trpc_input[input_index++] = 0;
            else
            {
                trpc_input[input_index++] = 16;
                rc = EFRPCUtility.bytestrlen(trpc_out_TILING_setAttributes);
                System.arraycopy(trpc_out_TILING_setAttributes, 0, trpc_input, input_index, rc);
                if(trpc_version >= 10 &&
                   encrypt == 1)
                {
                    // As in getAttributes, the terminator is placed first so that the encrypted
                    // run covers rc + 1 bytes.
                    trpc_input[(input_index + rc)] = (byte)0;

                    for (int i=input_index; i< (input_index + rc + 1); i++)
                        trpc_input[i] = EFRPCUtility.encryptByte(trpc_input[i], server_handle);

                    input_index += (rc + 1);
                }
                else
                {
                    input_index += rc;
                    trpc_input[input_index++] = (byte)0;
                }
            }

            if(input_index != input_length)
                System.err.println("TILING_setAttributes: ERROR: input_index " + input_index + " != input_length " + input_length);
            
            /////////////////////////////////////////////////////////
            // At this point, since the production control parameters
            // and the incoming data have been deserialized, all of
            // trpc_input could be sent asynchronously to the input
            // C marshaller and the production controls, if not specified
            // on the face, could be read (blocked) in until they arrive.
            /////////////////////////////////////////////////////////

            int error_after_send[] = new int[1];
            error_after_send[0] = 0;

            //////////////////////////////////
            // Perform the call to the remote server.
            // Specify the length of the trpc_input data.

            if (server_handle.m_socket == null) {
                error_after_send[0] = -88;
                trpc_output = null;
            }

            //////////////////////////////
            // If the current state of the socket does not raise an error,
            // perform the call. Otherwise, the trpc_call() is not performed
            // and an error is raised.
            if (error_after_send[0] == 0) {
                rc = 0;

                trpc_output = server_handle.m_socket.trpc_call("TILING_setAttributes",
                    trpc_input, error_after_send,
                    trpc_version, 1,
                    rc, server_handle.timeout, 0,
                    fish_counter, ticket);
            }

            //////////////////////////////
            // If an error occurred, trpc_call() returns a null buffer. trpc_call
            // fills in error_after_send with the error.
            if (trpc_output != null)
                output_length = trpc_output.length;
            else {
                // check to see if trpc_log contains additional error info
                if (error_after_send[0] >= 0) {
                    error_after_send[0] = -1030;
                }
                output_length = 0;
            }

    
            if(error_after_send[0] < 0) {
                // -1030 is EAI_RETERR_SYSERR, aka, check trpc_log for info.
    
                switch(error_after_send[0])
                {
                case -2:
                    //WAIT will be handled on the face, for now, just add future functionality.
                    trpc_return = -2;
                    break;
                case -4:
                    //TERMINATED
                    trpc_return = -99;
                    break;
                case -90:
                    //Error while serializing C-16.
                    trpc_return = -102;
                    break;
                case -1027:
                    //Error while deserializing C-65.
                    trpc_return = -103;
                    break;
                case -1030:
                    //Error encountered on the Client. Check trpc_log.
                    trpc_return = -10;
                    break;
                case -1035:
                    //UNKNOWNSERVICE
                    trpc_return = -60;
                    break;
                case -89:
                    //SUBSCRIPT
                    trpc_return = -41;
                    break;
                case -88:
                    //Client internal error. Check the client's trpc_log.
                    trpc_return = -12;
                    break;
                case -87:
                    //Client connection was closed. Check the client's trpc_log.
                    trpc_return = -24;
                    break;
                default:
                    //unknown client-side error.
                    trpc_return = -100;
                    break;
                }
    
            }
            //////////////////////////////////////////////////////
            // If there is still time left, decode the output byte array.
            //////////////////////////////////////////////////////
            else
            {
                output_index = 0;
    
                  	//////////////////////////////////////////////////////
                //Extract the first four bytes as the return value.
                trpc_return = EFRPCUtility.bufferToint32(trpc_output, output_index,
                	trpc_version, server_handle, encrypt);
                output_index += 4;
                //////////////////////////////////////////
                // No distributed data to decode.
    
                if(output_index != output_length) {
                    System.err.println("TILING_setAttributes: ERROR: output_index " + output_index + " != output_length " + output_length);
                    trpc_return = -3;
                }
                //////////////////////////////
    
            } //////////////////////////////
        }

        return trpc_return;

    }

    /////////////////////////////////////////////////////////////////////////
    // trpc_nonblocking TILING_setAttributes
    //
    //
    public static class trpc_nonblocking_TILING_setAttributes extends Thread {
        HarmonyServerHandle server_handle;
        byte[] trpc_out_TILING_setAttributes;
        TilingAttributes trpc_out_TILING_setAttributes_in;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyTILING tiling;
        
        ///////////////////////////////////////////////////////////////
        // constructor
        ///////////////////////////////////////////////////////////////
        public trpc_nonblocking_TILING_setAttributes(HarmonyTILING tiling, HarmonyServerHandle server_handle,
            byte[] trpc_out_TILING_setAttributes,
            TilingAttributes trpc_out_TILING_setAttributes_in,
            HarmonyNBTicket nbticket,
            int trpc_use_backwards)
        {
            super("trpc_nonblocking_TILING_setAttributes_thread");
            this.tiling = tiling;
            this.server_handle = server_handle;
            this.trpc_out_TILING_setAttributes = trpc_out_TILING_setAttributes;
            this.trpc_out_TILING_setAttributes_in = trpc_out_TILING_setAttributes_in;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }
    
        ///////////////////////////////////////////////////////////////
        // free
        ///////////////////////////////////////////////////////////////
        public void free() {
            //////////////////////////////////////////////////////
            server_handle = null;
            trpc_out_TILING_setAttributes = null;
            trpc_out_TILING_setAttributes_in = null;
            nbticket = null;
        }
        
        ///////////////////////////////////////////////////////////////
        // run
        ///////////////////////////////////////////////////////////////
        public void run() {
            int dummy_progress = 0;

            int err_return = 0;
            if(trpc_use_backwards == 0) {
                err_return = tiling.trpc_blocking_TILING_setAttributes(server_handle, trpc_out_TILING_setAttributes, trpc_out_TILING_setAttributes_in, nbticket);
            } else {
                BridgeTILING bridge = new BridgeTILING();
                err_return = bridge.setAttributes(server_handle, trpc_out_TILING_setAttributes, trpc_out_TILING_setAttributes_in, nbticket);
            }
    
            //////////////////////////////
            // Call finished on trpc_ticket. This should cause the caller's thread to be notified
            // if it is blocked on trpc_ticket.
            if(nbticket != null)
                nbticket.finished(err_return);
    
            free();
        }
        ///////////////////////////////////////////////////////////////
    }

    /////////////////////////////////////////////////////////////////////////
    // TILING_setAttributes
    //
    //
    /**
     *  Synchronous or asynchronous version of the trpc_nonblocking_TILING_setAttributes service.
     *
     *  @param server_handle
     *        Opaque handle with a pointer to a HarmonyServerHandle in which to hold
     *        connection state.
     *  @param trpc_out_TILING_setAttributes
     *        Send this value to trpc_out_TILING_setAttributes in the trpc request.
     *  @param trpc_out_TILING_setAttributes_in
     *        The <B>TilingAttributes</B> object to send.
     *  @param ticket
     *        Send this value to provide an object to carry process results. 
     */
    public int setAttributes(
        HarmonyServerHandle server_handle,
        byte[] trpc_out_TILING_setAttributes,
        TilingAttributes trpc_out_TILING_setAttributes_in,
        HarmonyNBTicket ticket)
    {
        int err_return = 0;
            
        int trpc_use_backwards = 0;
        int eai_use_file = 0;

        if(server_handle != null && server_handle.backwards)
            trpc_use_backwards = 1;

        // Are we EAI-ing using files?
        if(eai_use_file == 0) {

            // This follows the same blocking and queued split as getAttributes.
            if(ticket == null) { // blocking

                //////////////////////////////////////////////////////
                //Check trpc_use_backwards. If set, run Service in single thread.
                //Otherwise, run service in separate thread.
                if(trpc_use_backwards != 0) {
                    BridgeTILING bridge = new BridgeTILING();
                    err_return = bridge.setAttributes(server_handle, trpc_out_TILING_setAttributes, trpc_out_TILING_setAttributes_in, ticket);
                }
                else {
                    HarmonyNBTicket blocking_ticket = new HarmonyNBTicket();
                    double[] progress = new double[1];
                    int[] error_code = new int[1];
                    int[] queue_depth = new int[1];
                    trpc_nonblocking_TILING_setAttributes no_thread_call =
                        new trpc_nonblocking_TILING_setAttributes(this, server_handle,
                            trpc_out_TILING_setAttributes, trpc_out_TILING_setAttributes_in,
                            blocking_ticket, trpc_use_backwards);
                    no_thread_call.start();
    
                    //////////////////////////////
                    blocking_ticket.block();
                    blocking_ticket.cancel();

                    //////////////////////////////
                    no_thread_call = null;

                    //////////////////////////////
                    blocking_ticket.check_progress(progress, error_code, queue_depth);
                    //////////////////////////////
                    progress = null;

                    //////////////////////////////
                    err_return = queue_depth[0];
                }
            }
            else { // non-blocking
                err_return = 0;
    
                //////////////////////////////////////////////////////
                ticket.server_handle = server_handle;
                server_handle.addFunction(
                    new trpc_nonblocking_TILING_setAttributes(this, server_handle,
                    trpc_out_TILING_setAttributes,
                    trpc_out_TILING_setAttributes_in,
                    ticket, trpc_use_backwards));

                //////////////////////////////////////////////////////
                ticket = null;
            }
        }

        /////////////////////////////////////////////////////////////////////////////
        // Return to application
        /////////////////////////////////////////////////////////////////////////////
        return err_return;
    }

    /////////////////////////////////////////////////////////////////////////
    // trpc_blocking_TILING_query_api_version
    //
    //
    /**
     *  Synchronously issue the trpc_blocking_TILING_query_api_version funcallid suspending the caller until the service returns.
     *
     *  @param server_handle
     *        Opaque handlewith a pointer to a HarmonyServerHandle in which to
     *        hold connection state. If server_handle is null, nothing is done.
     *  @param trpc_return
     *        If not <B>null</B>, fill in the major number.
     *  @param trpc_return_0
     *        If not <B>null</B>, fill in the minor number.
     *  @param ticket
     *        Send this value to provide an object to carry process results. 
     */
    public void trpc_blocking_TILING_query_api_version(
        HarmonyServerHandle server_handle,
        int[] trpc_return,
        int[] trpc_return_0,
        HarmonyNBTicket ticket)
    {
        /////////////////////////////////////////////////////////////////////
        // Data flows between this client stub and the server stub thru the
        // trpc_call() method. Before the trpc_call() is performed, the
        // input data is encoded into a byte array. After the trpc_call()
        // completes, the returned bytes are decoded into their respective
        // data values.
        /////////////////////////////////////////////////////////////////////
    
        final int buffer_start = 0;
        int input_length, input_index, output_length, output_index, err, rc;
        byte[] trpc_input = null;
        byte[] trpc_output = null;

        if(server_handle == null)
            return;

        synchronized(server_handle.fish_state_mutex)
        {
            //////////////////////////////
            // If working with the TCP/IP network, get late binding data for
            // fishing the server.
            long fish_counter = EFRPCUtility.getFishCounter(server_handle);

            int trpc_version = server_handle.trpc_version;
            int encrypt = server_handle.encrypt;
            boolean zero_terminator = server_handle.zero_terminator;


            //////////////////////////////
            // Get the length of the "face." The face is composed of flags and
            // zeros/non-zeros that map to the data that comes after it.
            input_length = buffer_start;
            input_length += 1; //this will be either zero or non-zero byte
            input_length += 1; //this will be either zero or non-zero byte
            input_length += buffer_start;

            //otherwise we'd have allocated a new, empty array for nothing
            if (input_length > 0)
                trpc_input = new byte[input_length];
            
            input_index = 0;

            // Flags are written minor first (trpc_return_0), then major (trpc_return). The reply
            // is decoded in the same order.
            if(null == trpc_return_0)
                trpc_input[input_index++] = 0;
            else
                trpc_input[input_index++] = 16;

            if(null == trpc_return)
                trpc_input[input_index++] = 0;
            else
                trpc_input[input_index++] = 16;


            if(input_index != input_length)
                System.err.println("TILING_query_api_version: ERROR: input_index " + input_index + " != input_length " + input_length);
    
            /////////////////////////////////////////////////////////
            /////////////////////////////////////////////////////////
            // At this point, since the production control parameters
            // and the incoming data have been deserialized, all of
            // trpc_input could be sent asynchronously to the input
            // C marshaller and the production controls, if not specified
            // on the face, could be read (blocked) in until they arrive.
            /////////////////////////////////////////////////////////

            int error_after_send[] = new int[1];
            error_after_send[0] = 0;

            //////////////////////////////////
            // Perform the call to the remote server.
            // Specify the length of the trpc_input data.

            if (server_handle.m_socket == null) {
                error_after_send[0] = -88;
                trpc_output = null;
            }

            //////////////////////////////
            // If the current state of the socket does not raise an error,
            // perform the call. Otherwise, the trpc_call() is not performed
            // and an error is raised.
            if (error_after_send[0] == 0) {
                rc = 0;

                trpc_output = server_handle.m_socket.trpc_call("TILING_query_api_version",
                    trpc_input, error_after_send,
                    trpc_version, 1,
                    rc, server_handle.timeout, 0,
                    fish_counter, ticket);
            }

            //////////////////////////////
            // If an error occurred, trpc_call() returns a null buffer. trpc_call
            // fills in error_after_send with the error.
            if (trpc_output != null)
                output_length = trpc_output.length;
            else {
                // check to see if trpc_log contains additional error info
                if (error_after_send[0] >= 0) {
                    error_after_send[0] = -1030;
                }
                output_length = 0;
            }

    
            // On error nothing is written to the output arrays, and no error reaches the caller
            // because this method returns void.
            if(error_after_send[0] < 0) {
                // -1030 is EAI_RETERR_SYSERR, aka, check trpc_log for info.
    
    
            }
            //////////////////////////////////////////////////////
            // If there is still time left, decode the output byte array.
            //////////////////////////////////////////////////////
            else
            {
                output_index = 0;
    
                //////////////////////////////////////////
                if(null != trpc_return_0) {
                    if(trpc_output[output_index++] == 0) {
    
                        // This only nulls the local reference. The caller's array keeps its
                        // previous contents.
                        trpc_return_0 = null;
                    }
                    else {
    
                        trpc_return_0[0] = EFRPCUtility.bufferToint32(trpc_output, output_index,
                            trpc_version, server_handle, encrypt);
    
                        output_index += 4;
                    }
                }
                else {
                    // The caller asked for no value but the server sent one anyway. Its 4 bytes
                    // are skipped so that the next field lines up.
                    if(trpc_output[output_index++] != 0) {
    
                    
                    output_index += 4;
                    }
                    else {
                    
                    }
                }
    
                if(null != trpc_return) {
                    if(trpc_output[output_index++] == 0) {
    
                        trpc_return = null;
                    }
                    else {
    
                        trpc_return[0] = EFRPCUtility.bufferToint32(trpc_output, output_index,
                            trpc_version, server_handle, encrypt);
    
                        output_index += 4;
                    }
                }
                else {
                    if(trpc_output[output_index++] != 0) {
    
                    
                    output_index += 4;
                    }
                    else {
                    
                    }
                }
    
                // Unlike the other stubs, a length mismatch here is only printed and nothing is
                // returned.
                if(output_index != output_length) {
                    System.err.println("TILING_query_api_version: ERROR: output_index " + output_index + " != output_length " + output_length);
                }
                //////////////////////////////
    
            } //////////////////////////////
        }
    }

    /////////////////////////////////////////////////////////////////////////
    // trpc_nonblocking TILING_query_api_version
    //
    //
    public static class trpc_nonblocking_TILING_query_api_version extends Thread {
        HarmonyServerHandle server_handle;
        int[] major_version;
        int[] minor_version;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyTILING tiling;
        
        ///////////////////////////////////////////////////////////////
        // constructor
        ///////////////////////////////////////////////////////////////
        public trpc_nonblocking_TILING_query_api_version(HarmonyTILING tiling, HarmonyServerHandle server_handle,
            int[] major_version,
            int[] minor_version,
            HarmonyNBTicket nbticket,
            int trpc_use_backwards)
        {
            super("trpc_nonblocking_TILING_query_api_version_thread");
            this.tiling = tiling;
            this.server_handle = server_handle;
            this.major_version = major_version;
            this.minor_version = minor_version;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }
    
        ///////////////////////////////////////////////////////////////
        // free
        ///////////////////////////////////////////////////////////////
        public void free() {
            //////////////////////////////////////////////////////
            server_handle = null;
            nbticket = null;
        }
        
        ///////////////////////////////////////////////////////////////
        // run
        ///////////////////////////////////////////////////////////////
        public void run() {
    
            if(trpc_use_backwards == 0) {
                tiling.trpc_blocking_TILING_query_api_version(server_handle, major_version, minor_version, nbticket);
            } else {
                BridgeTILING bridge = new BridgeTILING();
                bridge.query_api_version(server_handle, major_version, minor_version, nbticket);
            }
    
            //////////////////////////////
            // Call finished on trpc_ticket. This should cause the caller's thread to be notified
            // if it is blocked on trpc_ticket.
            if(nbticket != null)
                nbticket.finished();
    
            free();
        }
        ///////////////////////////////////////////////////////////////
    }

    /////////////////////////////////////////////////////////////////////////
    // TILING_query_api_version
    //
    //
    /**
     *  Synchronous or asynchronous version of the trpc_nonblocking_TILING_query_api_version service.
     *
     *  @param server_handle
     *        Opaque handle with a pointer to a HarmonyServerHandle in which to hold
     *        connection state.
     *  @param trpc_return
     *        If not <B>null</B>, fill in the major number.
     *  @param trpc_return_0
     *        If not <B>null</B>, fill in the minor number.
     *  @param ticket
     *        Send this value to provide an object to carry process results. 
     */
    public void query_api_version(
        HarmonyServerHandle server_handle,
        int[] trpc_return,
        int[] trpc_return_0,
        HarmonyNBTicket ticket)
    {
            
        int trpc_use_backwards = 0;
        int eai_use_file = 0;

        if(server_handle != null && server_handle.backwards)
            trpc_use_backwards = 1;

        // Are we EAI-ing using files?
        if(eai_use_file == 0) {

            // In blocking mode the network path runs on a worker thread and joins through a
            // private ticket. No status is returned to the caller.
            if(ticket == null) { // blocking

                //////////////////////////////////////////////////////
                //Check trpc_use_backwards. If set, run Service in single thread.
                //Otherwise, run service in separate thread.
                if(trpc_use_backwards != 0) {
                    BridgeTILING bridge = new BridgeTILING();
                    bridge.query_api_version(server_handle, trpc_return, trpc_return_0, ticket);
                }
                else {
                    HarmonyNBTicket blocking_ticket = new HarmonyNBTicket();
                    double[] progress = new double[1];
                    int[] error_code = new int[1];
                    int[] queue_depth = new int[1];
                    trpc_nonblocking_TILING_query_api_version no_thread_call =
                        new trpc_nonblocking_TILING_query_api_version(this, server_handle,
                            trpc_return, trpc_return_0,
                            blocking_ticket, trpc_use_backwards);
                    no_thread_call.start();
    
                    //////////////////////////////
                    blocking_ticket.block();
                    blocking_ticket.cancel();

                    //////////////////////////////
                    no_thread_call = null;

                    //////////////////////////////
                    blocking_ticket.check_progress(progress, error_code, queue_depth);
                    //////////////////////////////
                    progress = null;

                    //////////////////////////////
                }
            }
            else { // non-blocking
    
                //////////////////////////////////////////////////////
                ticket.server_handle = server_handle;
                server_handle.addFunction(
                    new trpc_nonblocking_TILING_query_api_version(this, server_handle,
                    trpc_return,
                    trpc_return_0,
                    ticket, trpc_use_backwards));

                //////////////////////////////////////////////////////
                ticket = null;
            }
        }

        /////////////////////////////////////////////////////////////////////////////
        // Return to application
        /////////////////////////////////////////////////////////////////////////////
    }

    /////////////////////////////////////////////////////////////////////////
    // client_api_version -- nonblocking
    //
    //
    public static class trpc_nonblocking_TILING_client_api_version extends Thread {
        int[] major_version;
        int[] minor_version;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyTILING tiling;
        
        ///////////////////////////////////////////////////////////////
        // constructor
        ///////////////////////////////////////////////////////////////
        public trpc_nonblocking_TILING_client_api_version(HarmonyTILING tiling, int[] major_version, int[] minor_version,
            HarmonyNBTicket nbticket, int trpc_use_backwards)
        {
            super("trpc_nonblocking_TILING_client_api_version_thread");
            this.tiling = tiling;
            this.major_version = major_version;
            this.minor_version = minor_version;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }
    
        ///////////////////////////////////////////////////////////////
        // free
        ///////////////////////////////////////////////////////////////
        public void free() {
            //////////////////////////////////////////////////////
            nbticket = null;
        }
        
        ///////////////////////////////////////////////////////////////
        // run
        ///////////////////////////////////////////////////////////////
        public void run() {
            if(trpc_use_backwards == 0) {
                tiling.trpc_blocking_TILING_client_api_version(major_version, minor_version, nbticket);
            } else {
                BridgeTILING bridge = new BridgeTILING();
                bridge.client_api_version(major_version, minor_version, nbticket);
            }
    
            //////////////////////////////
            // Call finished on trpc_ticket. This should cause the caller's thread to be notified
            // if it is blocked on trpc_ticket.
            if(nbticket != null)
                nbticket.finished();
    
            free();
        }
        ///////////////////////////////////////////////////////////////
    }

    /////////////////////////////////////////////////////////////////////////
    // client_api_version
    //
    //
    public void client_api_version(int[] major_version, int[] minor_version, HarmonyNBTicket ticket)
    {
        
        // Both flags are fixed at false, so only the threaded path runs.
        boolean trpc_use_backwards = false;
        boolean eai_use_file = false;
        
        if(eai_use_file == false) {
            if(ticket == null) { //////////////////////////////////////////////////////
                if(!trpc_use_backwards) {
                    HarmonyNBTicket blocking_ticket = new HarmonyNBTicket();
                    trpc_nonblocking_TILING_client_api_version no_thread_call = new trpc_nonblocking_TILING_client_api_version(this, major_version, minor_version, blocking_ticket, 0);
                    no_thread_call.start();
                    blocking_ticket.block();
                    blocking_ticket.cancel();
                    no_thread_call = null;
                    double progress[] = new double[1];
                    int error_code[] = new int[1];
                    int queue_depth[] = new int[1];
                    blocking_ticket.check_progress(progress, error_code, queue_depth);
                    progress = null;
                }
            } else { // non-blocking
                //////////////////////////////////////////////////////
                ticket.server_handle = null;
                (new trpc_nonblocking_TILING_client_api_version(this, major_version, minor_version, ticket, 0)).start();
                ticket = null;
            }
        }
        
    }

    /////////////////////////////////////////////////////////////////////////
    // trpc_blocking_TILING_client_api_version
    //
    //
    void trpc_blocking_TILING_client_api_version(int[] major_version, int[] minor_version, HarmonyNBTicket ticket)
    {
        // The client API version is fixed at 1.0. Both arrays must be non-null with at least one
        // element, or the worker thread throws before finished is called and a blocking caller
        // never returns.
        major_version[0] = 1;
        minor_version[0] = 0;
    }


}
