package com.brirolor.harmony_efi;

import com.brirolor.harmony_bridge.BridgeNESTING;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

public class HarmonyNESTING 
{
    /**
     *  True if "count" bytes starting at "index" lie within a buffer of "length" bytes.
     */
    private static boolean outputHas( int index, int count, int length )
    {
        // Written as "count <= length - index" rather than "index + count <= length" so that a
        // large index plus count cannot overflow int and pass the test; a count of 0 only checks
        // that index is inside or at the end of the buffer.
        return ( index >= 0 && count >= 0 && count <= length - index );
    }

    /**
     *  Blocking trpc version of NESTING_get_nest_type: encodes the inputs,
     *  makes the remote call and decodes the nest type from the output.
     */
    public int trpc_blocking_NESTING_get_nest_type( HarmonyServerHandle   server_handle,
                                               byte[]              nestJobId,
                                               short[]             nestType,
                                               HarmonyNBTicket         nbticket)
    {
    int             i;
    int             returnval = 0;
    int[]           errnum = new int[1];
    byte[]          input_args = null;
    int             input_index;
    int             input_length = 0;
    int             output_index = 0;
    int             output_length = 0;
    byte[]          output = null;
    long            function_token;
    int             skip_remote = 0;

        if (server_handle  == null) return(-12);
        // Holding fish_state_mutex keeps the fish counter, the encoding of the inputs and the call
        // together, so concurrent calls on one handle do not interleave their encryption state.
        synchronized (server_handle.fish_state_mutex) 
        {
            // The token is taken inside the lock so that each call on a handle gets its own
            // counter value.
            function_token = EFRPCUtility.getFishCounter(server_handle);
            int client_version = server_handle.trpc_version;
            int   use_encryption = server_handle.encrypt;
            boolean use_cstring    = server_handle.zero_terminator;

            input_index   = 0;
            /**
             *  Calculate the "input_length" by walking through the inputs...
             */
            input_length = 0;
            // Each argument is sent as a one-byte presence flag, 0x00 for null and 0x10 for
            // present, followed by its value only when present; the length must count the flag
            // even for a null argument.
            input_length += 1; // for the input-arg's presence-flag
        
            if ( nestJobId != null)
            {
                // Only the bytes up to the terminator found by bytestrlen are sent, plus one for
                // the terminator itself; e.g. an id of "JOB1" followed by a zero byte adds 5.
                input_length += (EFRPCUtility.bytestrlen(nestJobId)+1);
            }
            // nestType is output only, so only its flag is sent, never a value.
            input_length += 1; // for the nestType presence-flag

            input_args   = null;
            if ( input_length > 0) input_args = new byte[input_length];

            /**
             *      Start filling up the input buffer for the call...
             */
            input_index = 0;
            if ( nestType == null )
            {
                input_args[input_index++] = 0x00;
            }
            else
            {
                input_args[input_index++] = 0x10;
            }
            if ( nestJobId == null )
            {
                input_args[input_index++] = 0x00;
            }
            else
            {
                input_args[input_index++] = 0x10;

                byte[] nestJobId_cast   = nestJobId ;
                int    nestJobId_length = EFRPCUtility.bytestrlen( nestJobId_cast );

                // Below version 10, or unless encrypt is exactly 1, the string and its terminator
                // go out as plain bytes; otherwise all nestJobId_length + 1 bytes, the terminator
                // included, are passed through encryptByte one by one.
                if ( client_version < 10 || use_encryption != 1 )
                {
                    System.arraycopy( nestJobId_cast, 0, input_args, input_index, nestJobId_length);
                    input_index += nestJobId_length;
                    input_args[input_index++] = 0x00;
                }
                else
                {
                    // copy the string and the null byte to input_args
                    System.arraycopy(nestJobId_cast, 0, input_args, input_index, nestJobId_length);

                    // The terminator is written first so the encryption loop below covers it too;
                    // for a 5-byte id, 6 bytes starting at input_index are encrypted.
                    input_args[ input_index + nestJobId_length ] = 0x00;
                    for ( i=input_index; i<(input_index + nestJobId_length + 1 ); i++)
                    {
                        input_args[i] = EFRPCUtility.encryptByte( input_args[i], server_handle );
                    }
                    input_index += (nestJobId_length + 1);
                }
            }
        
            // The buffer was sized by the walk above; a mismatch only prints a message and the
            // call is still made.
            if ( input_index != input_length )
            {
                System.err.println("NESTING_get_nest_type: ERROR: input_index "+input_index+" != input_length "+input_length);
            }
        
            /**
             *      Now make the call, making sure that the socket is there...
             */
            errnum[0] = 0;
            if ( skip_remote != 0 )
            {
                errnum[0] = -89;
                output = null;
            }
            // A missing socket overrides the skip code, so -88 wins when both apply and is
            // returned as -12.
            if ( server_handle.m_socket == null )
            {
                errnum[0] = -88;
                output = null;
            }

            if ( errnum[0] == 0 )
            {
                output = server_handle.m_socket.trpc_call( "NESTING_get_nest_type", input_args, errnum,
                                                           client_version, 1, 7, server_handle.timeout,
                                                           0, function_token, nbticket );
            }
            if (output != null) output_length = output.length;
            else {
                // A null reply with no negative error code is still treated as a failure, turned
                // into -1030 and returned as -10.
                if (errnum[0] >= 0) {
                    errnum[0] = -1030;
                }
            }

            // Transport codes are mapped to the values callers see; any code not listed becomes
            // -100. output_length keeps the negative code so no decoding is done below.
            if (errnum[0] < 0) 
            {
                output_length = errnum[0];
                if (output_length == -2) {
                    returnval = -2;
                } else if (output_length == -4) {
                    returnval = -99;
                } else if ( output_length == -90) {
                    returnval = -102;
                } else if ( output_length == -1027) {
                    returnval = -103;
                } else if ( output_length == -1030) {
                    returnval = -10;
                } else if ( output_length == -1035) {
                    returnval = -60;
                } else if ( output_length == -89) {
                    returnval = -41;
                } else if ( output_length == -88) {
                    returnval = -12;
                } else if ( output_length == -87) {
                    returnval = -24;
                } else {
                    returnval = -100;
                }
            }

            /*
             *  Extract the return value, then the FLAG and VALUE of nestType
             */
            if ( output_length >= 0 )
            {
                output_index = 0;
                // The reply must hold at least the 4-byte return value and the 1-byte nestType
                // flag, so 5 bytes are checked before anything is read; a reply of 4 bytes is
                // reported as too short and gives -3.
                boolean output_complete = outputHas(output_index, 5, output_length);

                if ( output_complete )
                {
                    // -------------------------------  int  ------------------------------------
                    returnval = EFRPCUtility.bufferToint32(output, output_index, client_version, server_handle, use_encryption);
                    // The return value sent by the server replaces any earlier value and is what
                    // the caller receives unless the reply is malformed.
                    output_index += 4; // increment the index

                    // -------------------------------  short  ------------------------------------
                    // nestType only as output
                    if ( nestType != null )
                    {
                        if ( output[output_index++] != 0x00 )
                        {
                            if ( outputHas(output_index, 2, output_length) )
                            {
                                nestType[0] = EFRPCUtility.bufferToint16(output, output_index, client_version, server_handle, use_encryption);
                                output_index += 2; // increment the index
                            }
                            else
                            {
                                output_complete = false;
                            }
                        }
                    }
                    else
                    {
                        // With no nestType holder the flag is still consumed and a present value
                        // is stepped over, so output_index still lands at the end of a well-formed
                        // reply.
                        if ( output[output_index++] != 0x00 )
                        {
                            // The skip is not bounds checked; a reply that ends here is caught
                            // afterwards by the output_index != output_length test.
                            output_index += 2; // skip the output
                        }
                    }
                }

                // A short reply or trailing bytes both make the whole call return -3, even though
                // nestType may already have been set.
                if ( !output_complete )
                {
                    System.err.println("NESTING_get_nest_type: ERROR: output_length "+output_length+" too short at output_index "+output_index);
                    returnval = -3;
                }
                else if ( output_index != output_length)
                {
                    System.err.println("NESTING_get_nest_type: ERROR: output_index "+output_index+" != output_length "+output_length);
                    returnval = -3;
                }
            }
        }
        return ( returnval );
    }

    /**
     * Thread that runs one get_nest_type call and reports the result on its ticket;
     * trpc_use_backwards chooses the bridge over the trpc path.
     */
    public class trpc_nonblocking_NESTING_get_nest_type extends Thread
    {
        HarmonyServerHandle     server_handle;
         byte[]                 nestJobId;
         short[]                nestType;
        HarmonyNBTicket            nbticket;
        int    trpc_use_backwards;

        public trpc_nonblocking_NESTING_get_nest_type(HarmonyServerHandle params1, 
                                                    byte[] params2,
                                                    short[] params3,
                                                    HarmonyNBTicket params4,
                                                    int params5)
        {
            super("trpc_nonblocking_NESTING_get_nest_type_thread");
            this.server_handle = params1;
            this.nestJobId  = params2;
            this.nestType   = params3;
            this.nbticket   = params4;
            this.trpc_use_backwards = params5;
        }

        /**
         * nestType is not cleared, so the caller's array is the only state that outlives the
         * thread.
         */
        public void free() 
        {
            this.server_handle = null;
            this.nestJobId = null;
            this.nbticket = null;
        }

        public void run() {
            int return_value = 0;
            if (trpc_use_backwards == 0)
            {
                return_value = trpc_blocking_NESTING_get_nest_type(this.server_handle,this.nestJobId,this.nestType,this.nbticket);
            }
            else
            {
                BridgeNESTING theClient = new BridgeNESTING();
                return_value = theClient.get_nest_type(this.server_handle,this.nestJobId,this.nestType,this.nbticket);
            }

            // The ticket is told the result before the fields are cleared, since free() drops the
            // reference to it.
            if (nbticket!=null) nbticket.finished(return_value);
            free();
        }
    }

    /**
     *  Without a ticket the call blocks until it has finished; with a ticket
     *  it is queued on the server handle and 0 is returned at once.
     */
    public int get_nest_type( HarmonyServerHandle   server_handle,
                              byte[]                nestJobId,
                              short[]               nestType,
                              HarmonyNBTicket           nbticket)
    {
    // A handle marked backwards sends every call through BridgeNESTING instead of the trpc socket.
    boolean direct_link      = false;    // true if we are using the bridge

    // ----------------- 1. Check the link to see if we're going direct ----------------
    
    int     cancelled_before_call = 0;
    
    if (server_handle != null && server_handle.backwards) direct_link = true;
    
    // cancelled_before_call is always 0 here, so the body always runs.
    if (cancelled_before_call == 0) 
    {
        // ------------ 2. No ticket, call blocking -------------

        if (nbticket == null) {
            // The bridge is called directly on this thread when there is no ticket; only the trpc
            // path goes through a helper thread.
            if (direct_link) {
                BridgeNESTING theClient = new BridgeNESTING();
                return ( theClient.get_nest_type(server_handle,nestJobId,nestType,nbticket) );
           }
            // The blocking path still uses a thread and a private ticket, then waits on the
            // ticket, so the result is read from the ticket after block() returns.
            HarmonyNBTicket temp_ticket = new HarmonyNBTicket();
            new trpc_nonblocking_NESTING_get_nest_type( server_handle,nestJobId,nestType,temp_ticket,direct_link?1:0 ).start();

            temp_ticket.block();
            temp_ticket.cancel();

            double[] progress = new double[1];
            int[] error = new int[1];
            int[] retval = new int[1];

            // retval receives the value the thread passed to finished(); that value is what the
            // blocking call returns.
            temp_ticket.check_progress(progress, error,retval);
            temp_ticket = null;
            
            return(retval[0]);
        }

        // ------------- 3. There is a ticket, queue a thread -----------
        
        nbticket.server_handle = server_handle;

        trpc_nonblocking_NESTING_get_nest_type local_nonblocking_thread = new trpc_nonblocking_NESTING_get_nest_type(server_handle,nestJobId,nestType,nbticket,direct_link?1:0);

        // The thread is handed to the server handle rather than started here; the real result only
        // arrives through the caller's ticket, and 0 means only that the call was queued.
        server_handle.addFunction(local_nonblocking_thread);
        return(0);
    }
   return(0);
    }

    /**
     *  Blocking trpc version of NESTING_set_nest_arrangement: encodes the job
     *  count, the job infos and the nest job id, then makes the remote call.
     */
    public int trpc_blocking_NESTING_set_nest_arrangement( HarmonyServerHandle   server_handle,
                                               byte[]              nestJobId,
                                               HARMONY_NESTED_JOB_INFO[] harmonyNestJobPtr,
                                               short                numJobs,
                                               HarmonyNBTicket         nbticket)
    {
    int             i;
    int             returnval = 0;
    int[]           errnum = new int[1];
    byte[]          input_args = null;
    int             input_index;
    int             input_length = 0;
    int             output_index = 0;
    int             output_length = 0;
    byte[]          output = null;
    long            function_token;
    int             skip_remote = 0;

        if (server_handle  == null) return(-12);
        synchronized (server_handle.fish_state_mutex) 
        {
            function_token = EFRPCUtility.getFishCounter(server_handle);
            int client_version = server_handle.trpc_version;
            int   use_encryption = server_handle.encrypt;
            boolean use_cstring    = server_handle.zero_terminator;

            input_index   = 0;
            /**
             *  Calculate the "input_length" by walking through the inputs...
             */
            input_length = 0;
            input_length += 1; // for the input-arg's presence-flag
        
            if ( nestJobId != null)
            {
                input_length += (EFRPCUtility.bytestrlen(nestJobId)+1);
            }
            input_length += 1; // this is the harmonyNestJobPtr flag for the HARMONY_NESTED_JOB_INFO
            if ( harmonyNestJobPtr != null )
            {
                int jobTotal = 0;
                // The first numJobs entries are used, so the array must hold at least that many
                // non-null elements whenever it is not null.
                for ( i=0; i< numJobs; i++ )
                {
                    input_length += harmonyNestJobPtr[i].trpc_CLIENT_tally_struct_HARMONY_NESTED_JOB_INFO_size(harmonyNestJobPtr[i],client_version);
                    input_length += jobTotal;
                    jobTotal = 0;
                }
                input_length = input_length + jobTotal;
            }
            // Two bytes for numJobs, which is always sent.
            input_length += 2; // number of jobs short...

            input_args   = null;
            if ( input_length > 0) input_args = new byte[input_length];

            /**
             *      Start filling up the input buffer for the call...
             */
            input_index = 0;
            // numJobs goes first as a 2-byte value with no presence flag, then the job flag and
            // jobs, then the nestJobId flag and string.
            EFRPCUtility.int16ToBuffer( input_args, input_index, numJobs, client_version, server_handle, use_encryption);   // numJobs short
            input_index += 2;
            if ( harmonyNestJobPtr != null )
            {
                input_args[input_index++] = 0x10;
                for ( i=0; i< numJobs; i++ )
                {
                    // Each encode call returns the index just past what it wrote, so the jobs are
                    // packed back to back in order.
                    input_index = harmonyNestJobPtr[i].trpc_CLIENT_encode_struct_HARMONY_NESTED_JOB_INFO_as_input( harmonyNestJobPtr[i], client_version, input_args, input_index, server_handle, use_encryption );
                }
            } else {
                 input_args[input_index++] = 0x00;
            }
            if ( nestJobId == null )
            {
                input_args[input_index++] = 0x00;
            }
            else
            {
                input_args[input_index++] = 0x10;

                byte[] nestJobId_cast   = nestJobId ;
                int    nestJobId_length = EFRPCUtility.bytestrlen( nestJobId_cast );

                // Same rule as in get_nest_type: plain bytes below version 10 or unless encrypt is
                // 1, otherwise the id and its terminator are encrypted byte by byte.
                if ( client_version < 10 || use_encryption != 1 )
                {
                    System.arraycopy( nestJobId_cast, 0, input_args, input_index, nestJobId_length);
                    input_index += nestJobId_length;
                    input_args[input_index++] = 0x00;
                }
                else
                {
                    // copy the string and the null byte to input_args
                    System.arraycopy(nestJobId_cast, 0, input_args, input_index, nestJobId_length);

                    input_args[ input_index + nestJobId_length ] = 0x00;
                    for ( i=input_index; i<(input_index + nestJobId_length + 1 ); i++)
                    {
                        input_args[i] = EFRPCUtility.encryptByte( input_args[i], server_handle );
                    }
                    input_index += (nestJobId_length + 1);
                }
            }
        
            if ( input_index != input_length )
            {
                System.err.println("NESTING_set_nest_arrangement: ERROR: input_index "+input_index+" != input_length "+input_length);
            }
        
            /**
             *      Now make the call, making sure that the socket is there...
             */
            errnum[0] = 0;
            if ( skip_remote != 0 )
            {
                errnum[0] = -89;
                output = null;
            }
            if ( server_handle.m_socket == null )
            {
                errnum[0] = -88;
                output = null;
            }

            if ( errnum[0] == 0 )
            {
                output = server_handle.m_socket.trpc_call( "NESTING_set_nest_arrangement", input_args, errnum,
                                                           client_version, 1, 7, server_handle.timeout,
                                                           0, function_token, nbticket );
            }
            if (output != null) output_length = output.length;
            else {
                if (errnum[0] >= 0) {
                    errnum[0] = -1030;
                }
            }

            if (errnum[0] < 0) 
            {
                output_length = errnum[0];
                if (output_length == -2) {
                    returnval = -2;
                } else if (output_length == -4) {
                    returnval = -99;
                } else if ( output_length == -90) {
                    returnval = -102;
                } else if ( output_length == -1027) {
                    returnval = -103;
                } else if ( output_length == -1030) {
                    returnval = -10;
                } else if ( output_length == -1035) {
                    returnval = -60;
                } else if ( output_length == -89) {
                    returnval = -41;
                } else if ( output_length == -88) {
                    returnval = -12;
                } else if ( output_length == -87) {
                    returnval = -24;
                } else {
                    returnval = -100;
                }
            }

            /*
             *  Extract the return value
             */
            if ( output_length >= 0 )
            {
                output_index = 0;

                // -------------------------------  int  ------------------------------------
                returnval = EFRPCUtility.bufferToint32(output, output_index, client_version, server_handle, use_encryption);
                output_index += 4; // increment the index

                // The reply must be exactly the 4-byte return value; any other length gives -3.
                if ( output_index != output_length)
                {
                    System.err.println("NESTING_set_nest_arrangement: ERROR: output_index "+output_index+" != output_length "+output_length);
                    returnval = -3;
                }
            }
        }
        return ( returnval );
    }

    /**
     * Thread that runs one set_nest_arrangement call and reports the result on its ticket.
     */
    public class trpc_nonblocking_NESTING_set_nest_arrangement extends Thread
    {
        HarmonyServerHandle     server_handle;
         byte[]                 nestJobId;
         HARMONY_NESTED_JOB_INFO[]     harmonyNestJobPtr;
         short                  numJobs;
        HarmonyNBTicket            nbticket;
        int    trpc_use_backwards;

        public trpc_nonblocking_NESTING_set_nest_arrangement(HarmonyServerHandle params1, 
                                                           byte[] params2,
                                                           HARMONY_NESTED_JOB_INFO[] params4,
                                                           short    params5,
                                                           HarmonyNBTicket params6,
                                                           int params7)
        {
            super("trpc_nonblocking_NESTING_set_nest_arrangement_thread");
            this.server_handle = params1;
            this.nestJobId  = params2;
            this.harmonyNestJobPtr = params4;
            this.numJobs    = params5;
            this.nbticket   = params6;
            this.trpc_use_backwards = params7;
        }

        public void free() 
        {
            this.server_handle = null;
            this.nestJobId = null;
            this.harmonyNestJobPtr = null;
            this.nbticket = null;
        }

        public void run() {
            int return_value = 0;
            if (trpc_use_backwards == 0)
            {
                return_value = trpc_blocking_NESTING_set_nest_arrangement(this.server_handle,this.nestJobId,this.harmonyNestJobPtr,this.numJobs,this.nbticket);
            }
            else
            {
                BridgeNESTING theClient = new BridgeNESTING();
                return_value = theClient.set_nest_arrangement(this.server_handle,this.nestJobId,this.harmonyNestJobPtr,this.numJobs,this.nbticket);
            }

            if (nbticket!=null) nbticket.finished(return_value);
            free();
        }
    }

    /**
     *  Without a ticket the call blocks until it has finished; with a ticket
     *  it is queued on the server handle and 0 is returned at once.
     */
    public int set_nest_arrangement( HarmonyServerHandle   server_handle,
                                     byte[]                nestJobId,
                                     HARMONY_NESTED_JOB_INFO[]   harmonyNestJobPtr,
                                     short                 numJobs,
                                     HarmonyNBTicket           nbticket)
    {
    boolean direct_link      = false;    // true if we are using the bridge

    // ----------------- 1. Check the link to see if we're going direct ----------------
    
    int     cancelled_before_call = 0;
    
    // As in get_nest_type, a backwards handle routes the call through BridgeNESTING.
    if (server_handle != null && server_handle.backwards) direct_link = true;
    
    if (cancelled_before_call == 0) 
    {
        // ------------ 2. No ticket, call blocking -------------

        if (nbticket == null) {
            if (direct_link) {
                BridgeNESTING theClient = new BridgeNESTING();
                return ( theClient.set_nest_arrangement(server_handle,nestJobId,harmonyNestJobPtr,numJobs,nbticket) );
           }
            HarmonyNBTicket temp_ticket = new HarmonyNBTicket();
            new trpc_nonblocking_NESTING_set_nest_arrangement( server_handle,nestJobId,harmonyNestJobPtr,numJobs,temp_ticket,direct_link?1:0 ).start();

            temp_ticket.block();
            temp_ticket.cancel();

            double[] progress = new double[1];
            int[] error = new int[1];
            int[] retval = new int[1];

            temp_ticket.check_progress(progress, error,retval);
            temp_ticket = null;
            
            return(retval[0]);
        }

        // ------------- 3. There is a ticket, queue a thread -----------
        
        nbticket.server_handle = server_handle;

        trpc_nonblocking_NESTING_set_nest_arrangement local_nonblocking_thread = new trpc_nonblocking_NESTING_set_nest_arrangement(server_handle,nestJobId,harmonyNestJobPtr,numJobs,nbticket,direct_link?1:0);

        // Queued on the handle; the returned 0 only means the call was queued.
        server_handle.addFunction(local_nonblocking_thread);
        return(0);
    }
   return(0);
    }

    /**
     *  Blocking trpc version of NESTING_get_nest_arrangement: makes the remote
     *  call and decodes the job count and the job infos from the output.
     */
    public int trpc_blocking_NESTING_get_nest_arrangement( HarmonyServerHandle  server_handle,
                                               byte[]             nestJobId,
                                               HARMONY_NESTED_JOB_INFO[][] harmonyNestJobPtr,
                                               short[]               numJobs,
                                               HarmonyNBTicket        nbticket)
    {
    int             i;
    int             returnval = 0;
    int[]           errnum = new int[1];
    byte[]          input_args = null;
    int             input_index;
    int             input_length = 0;
    int             output_index = 0;
    int             output_length = 0;
    byte[]          output = null;
    long            function_token;
    int             skip_remote = 0;

        if (server_handle  == null) return(-12);

        synchronized (server_handle.fish_state_mutex) 
        {
            function_token = EFRPCUtility.getFishCounter(server_handle);
            int client_version = server_handle.trpc_version;
            int   use_encryption = server_handle.encrypt;
            boolean use_cstring    = server_handle.zero_terminator;

            input_index   = 0;
            /**
             *  Calculate the "input_length" by walking through the inputs...
             */
            input_length = 0;
            input_length += 1; // for the input-arg's presence-flag
        
            if ( nestJobId != null)
            {
                input_length += (EFRPCUtility.bytestrlen(nestJobId)+1);
            }
            // numJobs and harmonyNestJobPtr are outputs only, so just their flags are sent.
            input_length += 1; // for the numJobs presence-flag
            input_length += 1; // for the harmonyNestJobPtr presence-flag

            input_args   = null;
            if ( input_length > 0) input_args = new byte[input_length];

            /**
             *      Start filling up the input buffer for the call...
             */
            input_index = 0;
            // The flags go out in the order numJobs, job array, nestJobId, which is the order the
            // length walk does not follow but the byte count is the same.
            if ( numJobs == null )
            {
                input_args[input_index++] = 0x00;
            }
            else
            {
                input_args[input_index++] = 0x10;
            }
            if ( harmonyNestJobPtr == null )
            {
                input_args[input_index++] = 0x00;
            }
            else
            {
                input_args[input_index++] = 0x10;
            }
            if ( nestJobId == null)
            {
                input_args[input_index++] = 0x00;
            }
            else
            {
                input_args[input_index++] = 0x10;

                byte[] nestJobId_cast   = nestJobId ;
                int    nestJobId_length = EFRPCUtility.bytestrlen( nestJobId_cast );

                // Same plaintext or encrypted rule for the id as in the other calls.
                if ( client_version < 10 || use_encryption != 1 )
                {
                    System.arraycopy( nestJobId_cast, 0, input_args, input_index, nestJobId_length);
                    input_index += nestJobId_length;
                    input_args[input_index++] = 0x00;
                }
                else
                {
                    // copy the string and the null byte to input_args
                    System.arraycopy(nestJobId_cast, 0, input_args, input_index, nestJobId_length);

                    input_args[ input_index + nestJobId_length ] = 0x00;
                    for ( i=input_index; i<(input_index + nestJobId_length + 1 ); i++)
                    {
                        input_args[i] = EFRPCUtility.encryptByte( input_args[i], server_handle );
                    }
                    input_index += (nestJobId_length + 1);
                }
            }
            if ( input_index != input_length )
            {
                System.err.println("NESTING_get_nest_arrangement: ERROR: input_index "+input_index+" != input_length "+input_length);
            }
        
            /**
             *      Now make the call, making sure that the socket is there...
             */
            errnum[0] = 0;
            if ( skip_remote != 0 )
            {
                errnum[0] = -89;
                output = null;
            }
            if ( server_handle.m_socket == null )
            {
                errnum[0] = -88;
                output = null;
            }

            if ( errnum[0] == 0 )
            {
                output = server_handle.m_socket.trpc_call( "NESTING_get_nest_arrangement", input_args, errnum,
                                                           client_version, 1, 7, server_handle.timeout,
                                                           0, function_token, nbticket );
            }
            if (output != null) output_length = output.length;
            else {
                if (errnum[0] >= 0) {
                    errnum[0] = -1030;
                }
            }

            if (errnum[0] < 0) 
            {
                output_length = errnum[0];
                if (output_length == -2) {
                    returnval = -2;
                } else if (output_length == -4) {
                    returnval = -99;
                } else if ( output_length == -90) {
                    returnval = -102;
                } else if ( output_length == -1027) {
                    returnval = -103;
                } else if ( output_length == -1030) {
                    returnval = -10;
                } else if ( output_length == -1035) {
                    returnval = -60;
                } else if ( output_length == -89) {
                    returnval = -41;
                } else if ( output_length == -88) {
                    returnval = -12;
                } else if ( output_length == -87) {
                    returnval = -24;
                } else {
                    returnval = -100;
                }
            }

            /*
             *  Extract the return value, then the FLAG and VALUE of each output
             */
            if ( output_length >= 0 )
            {
                output_index = 0;
                // Only the 4-byte return value is checked up front; each later flag byte and value
                // is checked just before it is read, so a short reply stops decoding at the first
                // missing field instead of reading past the end.
                boolean output_complete = outputHas(output_index, 4, output_length);
                int job_count = 0;

                // -------------------------------  int  ------------------------------------
                if ( output_complete )
                {
                    returnval = EFRPCUtility.bufferToint32(output, output_index, client_version, server_handle, use_encryption);
                    output_index += 4; // increment the index
                }

                // -------------------------------  short  ------------------------------------
                // numJobs only as output
                if ( output_complete && !outputHas(output_index, 1, output_length) )
                {
                    output_complete = false;
                }
                if ( output_complete )
                {
                    // A holder gets the count; without one the flag is consumed and any value
                    // skipped so decoding of the jobs stays aligned.
                    if ( numJobs != null )
                    {
                        if ( output[output_index++] == 0x00)
                        {
                            numJobs = null;
                        }
                        else if ( outputHas(output_index, 2, output_length) )
                        {
                            numJobs[0] = EFRPCUtility.bufferToint16(output, output_index, client_version, server_handle, use_encryption);
                            output_index += 2; // increment the index
                            // The decoded count sizes the job array below; a count of zero or
                            // below yields no jobs and, if the flag is set, a null array in
                            // harmonyNestJobPtr[0].
                            job_count = numJobs[0];
                        }
                        else
                        {
                            output_complete = false;
                        }
                    }
                    else
                    {
                        if ( output[output_index++] != 0x00 )
                        {
                            // As above, the skipped 2 bytes are not bounds checked; an overrun
                            // shows up as output_index differing from output_length.
                            output_index += 2; // skip the output
                        }
                    }
                }

                // ----------------------- HARMONY_NESTED_JOB_INFO ----------------------------
                // harmonyNestJobPtr only as output
                if ( output_complete && !outputHas(output_index, 1, output_length) )
                {
                    output_complete = false;
                }
                if ( output_complete )
                {
                    // The decoded jobs are returned through harmonyNestJobPtr[0], a new array each
                    // call; the caller's previous array is not reused.
                    if ( harmonyNestJobPtr != null )
                    {
                        if ( output[output_index++] != 0x00 )
                        {
                            // With no jobs the caller gets null rather than an empty array, even
                            // though the reply said jobs were present.
                            if ( job_count <= 0)
                            {
                                harmonyNestJobPtr[0] = null;
                            }
                            else
                            {
                                // Every slot is filled with a fresh object before decoding, so
                                // slots left undecoded after a short reply are still non-null.
                                harmonyNestJobPtr[0] = new HARMONY_NESTED_JOB_INFO[job_count];
                            }
                            for ( i=0; i< job_count; i++)
                            {
                                harmonyNestJobPtr[0][i] = new HARMONY_NESTED_JOB_INFO();
                            }
                            for ( i=0; i< job_count && output_complete; i++)
                            {
                                // A count of 0 only checks that output_index has not run past
                                // output_length; how many bytes each job takes is decided inside
                                // the decode call, which returns the index after the job.
                                if ( !outputHas(output_index, 0, output_length) )
                                {
                                    output_complete = false;
                                    break;
                                }
                                output_index = harmonyNestJobPtr[0][i].trpc_CLIENT_decode_struct_HARMONY_NESTED_JOB_INFO_from_output( harmonyNestJobPtr[0][i], use_cstring,client_version, output, output_index, 0, 6, server_handle,use_encryption);
                            }
                        }
                        else
                        {
                            harmonyNestJobPtr[0] = null;
                        }
                    }
                    else
                    {
                        // Without a holder the jobs must still be decoded into a throwaway object,
                        // because only decoding tells how far to advance output_index; the fifth
                        // argument is 1 here and 0 above, so the decode can tell a skipped job
                        // from a kept one.
                        if ( output[output_index++] != 0x00 )
                        {
                            for ( i=0; i< job_count; i++)
                            {
                                if ( !outputHas(output_index, 0, output_length) )
                                {
                                    output_complete = false;
                                    break;
                                }
                                HARMONY_NESTED_JOB_INFO skipped_job = new HARMONY_NESTED_JOB_INFO();
                                output_index = skipped_job.trpc_CLIENT_decode_struct_HARMONY_NESTED_JOB_INFO_from_output( skipped_job, use_cstring,client_version, output, output_index, 1, 6, server_handle,use_encryption);
                            }
                        }
                    }
                }
                // Any shortfall or leftover bytes turn the result into -3, though numJobs and the
                // jobs decoded so far are left filled in.
                if ( !output_complete )
                {
                    System.err.println("NESTING_get_nest_arrangement: ERROR: output_length "+output_length+" too short at output_index "+output_index);
                    returnval = -3;
                }
                else if ( output_index != output_length)
                {
                    System.err.println("NESTING_get_nest_arrangement: ERROR: output_index "+output_index+" != output_length "+output_length);
                    returnval = -3;
                }
            }
        }
        return ( returnval );
    }
}
