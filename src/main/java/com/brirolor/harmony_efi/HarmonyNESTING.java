package com.brirolor.harmony_efi;

import com.brirolor.harmony_bridge.BridgeNESTING;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

public class HarmonyNESTING {
    /**
     * Mode constants for callers; nothing in this class reads them.
     */
    public static final int AUTO = 1;
    public static final int MANUAL = 2;

    
    /**
     * Blocking call for NESTING_create_nest. It builds the input buffer, sends it over the
     * handle's socket and decodes the reply. The return value is either the server's int32 result
     * or a negative code mapped from the transport status. nestJobId is an output slot: on success
     * nestJobId[0] receives the returned string, or null when the server sends the zero flag.
     */
    public int trpc_blocking_NESTING_create_nest(HarmonyServerHandle server_handle, 
                                                 byte[][] nestJobId,
                                                 short nestType,
                                                 byte[] nestName,
                                                 byte[] userName,
                                                 HarmonyNBTicket nbticket)
    {
        
        int return_value = 0;
        int input_length = 0;
        int input_index = 0;
        int output_length = 0;
        int output_index = 0;
        byte[] input_buffer = null;
        byte[] output_buffer = null;
        boolean null_parameter = false;


        /* check NULL */
        if (server_handle == null) {
            // A missing handle is reported as -12. This is the same code a missing socket maps to
            // below, so callers cannot tell the two apart.
            return -12;
        }

        // Everything from reading the fish counter to decoding the reply is done under the
        // handle's mutex. Calls sharing a handle are therefore serialized and use a consistent
        // counter, version and encryption setting.
        synchronized (server_handle.fish_state_mutex) {
            long full_fish = EFRPCUtility.getFishCounter(server_handle);
            int trpc_version = server_handle.trpc_version;
            int m_use_encryption = server_handle.encrypt;
            boolean m_zero_terminator = server_handle.zero_terminator;

            /* calculate input length */
            input_length++; /* flag of nestJobId */
            // The length must match the fill steps byte for byte: one flag byte for nestJobId, two
            // bytes for nestType, and for each optional string one flag byte plus its bytes and a
            // terminator. Example: nestName of length 2 and userName null gives 1 + 2 + 1 + 3 + 1
            // = 8.
            input_length += 2; /* nestType */

            input_length++;
            if (nestName != null) {//optional parameter nest_name
                // The + 1 is the trailing 0x00 written after the copied bytes. bytestrlen measures
                // up to the terminator, so any bytes after it are not sent.
                input_length += EFRPCUtility.bytestrlen(nestName) + 1;
            }

            input_length++;
            if (userName != null) {//optional parameter user_name
                input_length += EFRPCUtility.bytestrlen(userName) + 1;
            }

            /* allocate memory */
            if (input_length > 0) {
                // input_length is at least 4 here, so the buffer is always allocated.
                input_buffer = new byte[input_length];
            }

            /* fill input buffer */
            if (userName == null) {
                // A flag byte of 0 marks an absent optional string and is sent alone. 16 marks a
                // present string that follows.
                input_buffer[input_index++] = 0;
            }
            else {
                input_buffer[input_index++] = 16;
            
                int ulli_trpc_string_length = EFRPCUtility.bytestrlen(userName);
                
                // Only bytestrlen bytes are copied. The terminator is written separately, so the
                // caller's array does not need to contain one.
                System.arraycopy(userName, 0, input_buffer, input_index, ulli_trpc_string_length);
                /* from version 10 on with encryption, the terminating 0x00 is encrypted too */
                if (trpc_version >= 10 && m_use_encryption == 1) {
                    // The terminator is written before the loop so that the encryption covers it.
                    // The loop then runs over length + 1 bytes.
                    input_buffer[input_index + ulli_trpc_string_length] = 0;
                    for (int i = input_index; i < input_index + ulli_trpc_string_length + 1; i++) {
                        // Bytes are encrypted one at a time through the handle, in buffer order.
                        // Changing the order would change what the server receives.
                        input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
                    }
                    input_index += ulli_trpc_string_length + 1;
                }
                else {
                    input_index += ulli_trpc_string_length;
                    // Below version 10, or without encryption, the terminator is sent as plain
                    // 0x00 after the string bytes.
                    input_buffer[input_index++] = 0;
                }
            }
            if (nestName == null) {
                input_buffer[input_index++] = 0;
            }
            else {
                input_buffer[input_index++] = 16;
            
                int ulli_trpc_string_length = EFRPCUtility.bytestrlen(nestName);
                
                System.arraycopy(nestName, 0, input_buffer, input_index, ulli_trpc_string_length);
                /* from version 10 on with encryption, the terminating 0x00 is encrypted too */
                if (trpc_version >= 10 && m_use_encryption == 1) {
                    input_buffer[input_index + ulli_trpc_string_length] = 0;
                    for (int i = input_index; i < input_index + ulli_trpc_string_length + 1; i++) {
                        input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
                    }
                    input_index += ulli_trpc_string_length + 1;
                }
                else {
                    input_index += ulli_trpc_string_length;
                    input_buffer[input_index++] = 0;
                }
            }

            // nestType is written through the utility, which takes the version and encryption
            // setting into account, and it occupies exactly two bytes.
            EFRPCUtility.int16ToBuffer(input_buffer, input_index, nestType, trpc_version, server_handle, m_use_encryption);
            input_index += 2;
            
            // nestJobId travels only as a flag: 16 asks the server to return the string, 0 does
            // not. A null array still fills the byte, so the length stays consistent, but it also
            // sets null_parameter.
            if (nestJobId == null) {//output parameter nest_job_id is required
                null_parameter = true;
                input_buffer[input_index++] = 0;
            }
            else {
                input_buffer[input_index++] = 16;
            }

            // A mismatch is only logged. The buffer is still sent as built.
            if (input_index != input_length) {
                System.err.println("NESTING_create_nest: ERROR: input_index " + input_index + " != input_length " + input_length);
            }

            /* call RPC function */
            int[] opi32_Status = new int[1];

            opi32_Status[0] = 0;

            /* additional checking for NULL parameters that must not be NULL */
            if (null_parameter) {
                // A null output slot stops the call before any traffic is sent. This status maps
                // to return code -41.
                opi32_Status[0] = -89;
                output_buffer = null;
            }
                
            /* check for connect status */
            if (server_handle.m_socket == null) {
                // Without a socket, no call is attempted. This status maps to return code -12.
                opi32_Status[0] = -88;
                output_buffer = null;
            }
            
            /* if no error occurred by now, call trpc_call */
            if (opi32_Status[0] == 0) {
                // trpc_call fills opi32_Status in place. A negative status means failure even when
                // a buffer comes back.
                output_buffer = server_handle.m_socket.trpc_call("NESTING_create_nest", 
                                                                 input_buffer, opi32_Status, 
                                                                 trpc_version, 1, 7, 
                                                                 server_handle.timeout,
                                                                 0, full_fish, nbticket);
            }

            if (output_buffer != null) {
                output_length = output_buffer.length;
            }
            else {
                /* no output although no error was reported */
                if (opi32_Status[0] >= 0) {
                    // A null reply with a non-negative status is turned into -1030, so the mapping
                    // below reports it as -10 rather than decoding a missing buffer.
                    opi32_Status[0] = -1030;
                }
            }

            if (opi32_Status[0] < 0) {
                // output_length is reused to carry the negative status. This also skips the
                // decoding block, which requires output_length >= 0.
                output_length = opi32_Status[0];

                /* map the transport status to a return code */
                if (output_length == -2)
                    return_value = -2;
                else if (output_length == -4)
                    return_value = -99;
                else if (output_length == -90)
                    return_value = -102;
                else if (output_length == -1027)
                    return_value = -103;
                else if (output_length == -1030)
                    return_value = -10;
                else if (output_length == -1035)
                    return_value = -60;
                else if (output_length == -89)
                    return_value = -41;
                else if (output_length == -88)
                    return_value = -12;
                else if (output_length == -87)
                    return_value = -24;
                else
                    return_value = -100;
            }

            // Reply layout: a four-byte int32 result, then one flag byte for nestJobId, then the
            // string if the flag is nonzero. The whole buffer must be consumed, otherwise the
            // result becomes -3.
            if (output_length >= 0) {
                /* fetch data from output buffer */
                return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, m_use_encryption);
                output_index += 4;

                /* check pointer */
                if (nestJobId != null) {
                    byte trpc_raw_value = output_buffer[output_index++];
                    if (trpc_raw_value == 0) {
                        // A zero flag means the server returned no job id, and the caller sees
                        // null.
                        nestJobId[0] = null;
                    }
                    else {
                        int[] string_length = new int[1];
                        /* take out this pointer from output buffer */
                        nestJobId[0] = EFRPCUtility.bufferToString(output_buffer, output_index, m_zero_terminator, trpc_version, server_handle, string_length, m_use_encryption);
                        output_index += string_length[0];
                    }
                }
                else { /* nestJobId not used in this call, so just skip the trpc_value_flag byte */
                    byte trpc_raw_value = output_buffer[output_index++];
                    if (trpc_raw_value != 0) {
                        int[] string_length = new int[1];
                        output_index += string_length[0];
                    }
                }
                // Leftover or overrun bytes override the server's result with -3.
                if (output_index != output_length) {
                    System.err.println("NESTING_create_nest: ERROR: output_index " + output_index + " != output_length " + output_length);
                    return_value = -3;
                }
            }
            return return_value;
        } /* synchronized */
    } /* trpc_blocking_NESTING_create_nest */



    /**
     * Thread that runs one create_nest call, either directly or through BridgeNESTING, and reports
     * the result on the ticket. It holds the caller's arrays by reference, so the output slot is
     * written from this thread.
     */
    public static class trpc_nonblocking_NESTING_create_nest extends Thread {
        
        HarmonyServerHandle server_handle;
        byte[][] nestJobId;
        short nestType;
        byte[] nestName;
        byte[] userName;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyNESTING nesting;
        
        public trpc_nonblocking_NESTING_create_nest(HarmonyNESTING nesting,
                                                    HarmonyServerHandle server_handle,
                                                    byte[][] nestJobId,
                                                    short nestType,
                                                    byte[] nestName,
                                                    byte[] userName,
                                                    HarmonyNBTicket nbticket,
                                                    int trpc_use_backwards) {
            super("trpc_nonblocking_NESTING_create_nest_thread");
            this.nesting = nesting;
            this.server_handle = server_handle;
            this.nestJobId = nestJobId;
            this.nestType = nestType;
            this.nestName = nestName;
            this.userName = userName;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        } /* trpc_nonblocking_NESTING_create_nest_thread */
        
        /**
         * Drops the references once the call has finished. After this, the instance cannot be run
         * again.
         */
        public void free () {
            server_handle = null;
            nestJobId = null;
            nestName = null;
            userName = null;
            nbticket = null;
        }
        
        public void run() {
            int connect_code = 0;
            // A value of 0 selects the direct RPC path. Any other value routes the call to
            // BridgeNESTING with the same arguments.
            if (trpc_use_backwards == 0) {
                connect_code = nesting.trpc_blocking_NESTING_create_nest(server_handle, nestJobId, nestType, nestName, userName, nbticket);
            }
            else {
               BridgeNESTING bridge_create_nest = new BridgeNESTING();
               connect_code = bridge_create_nest.create_nest(server_handle, nestJobId, nestType, nestName, userName, nbticket);
            }
            if (nbticket != null) {
                // finished must be called after the output slot is written. A caller waiting on
                // the ticket then reads a completed nestJobId.
                nbticket.finished(connect_code);
            }
            /* free memory we don't need anymore */
            this.free();
        } /* run */
    } /* trpc_nonblocking_NESTING_create_nest_thread */
    
    /**
     * Entry point for create_nest. A null nbticket means the call blocks and returns the result. A
     * non-null ticket queues the call on the handle and returns 0 at once, with the result
     * delivered later through the ticket.
     */
    public int create_nest(HarmonyServerHandle server_handle,
                           byte[][] nestJobId,
                           short nestType,
                           byte[] nestName,
                           byte[] userName,
                           HarmonyNBTicket nbticket)
    {
        int connect_code = 0;
        int trpc_use_backwards = 0;

        // Backwards mode is taken from the handle when it is present. With a null handle, the
        // direct path runs and returns -12.
        if (server_handle != null && server_handle.backwards) {
            trpc_use_backwards = 1;
        }
        
        /* If nbticket is null, we are calling blocking mode, else we are in non-blocking mode. */
        if (nbticket == null) {
            if (trpc_use_backwards != 0) {
                BridgeNESTING bridge_create_nest = new BridgeNESTING();
                // In blocking bridge mode, the bridge is called on the caller's thread, with a
                // null ticket.
                connect_code = bridge_create_nest.create_nest(server_handle, nestJobId, nestType, nestName, userName, nbticket);
            }
            else {
               /* create blocking ticket */
               HarmonyNBTicket blockticket = new HarmonyNBTicket();
               
               /* start thread */
               trpc_nonblocking_NESTING_create_nest create_nest_thread = new trpc_nonblocking_NESTING_create_nest(this, server_handle, nestJobId, nestType, nestName, userName, blockticket, trpc_use_backwards);
               // Even the blocking path runs on a worker thread with a private ticket. The caller
               // waits on the ticket rather than making the RPC itself.
               create_nest_thread.start();

               /* block until call finished */
               blockticket.block();
               // cancel runs only after block has returned, so it does not interrupt the finished
               // call.
               blockticket.cancel();
               
               /* get return code into this scope */
               double[] dummy_progress_value = new double[1];
               int[] dummy_callback_count = new int[1];
               int[] get_connectcode_temp = new int[1];
               // Only the connect code is used. Progress and callback count are read into
               // throwaway arrays.
               blockticket.check_progress(dummy_progress_value, dummy_callback_count, get_connectcode_temp);
               connect_code = get_connectcode_temp[0];

            } /* else trpc_use_backwards */
        }
        else {
            /* non-blocking mode */
          
            connect_code = 0;

            /* add the function to the thread list in the object handle */
            nbticket.server_handle = server_handle;
            // server_handle is dereferenced here without a null check, so non-blocking mode needs
            // a handle. The ticket is bound to the handle before the thread is queued.
            server_handle.addFunction(new trpc_nonblocking_NESTING_create_nest(this, server_handle, nestJobId, nestType, nestName, userName, nbticket, trpc_use_backwards));
            
        }
        return connect_code;
    } /* create_nest */

    
    /**
     * Blocking call for NESTING_delete_nest. It sends the optional job id and returns the server's
     * int32 result, or a negative mapped transport code.
     */
    public int trpc_blocking_NESTING_delete_nest(HarmonyServerHandle server_handle, 
                                                 byte[] nestJobId,
                                                 HarmonyNBTicket nbticket)
    {
        
        int return_value = 0;
        int input_length = 0;
        int input_index = 0;
        int output_length = 0;
        int output_index = 0;
        byte[] input_buffer = null;
        byte[] output_buffer = null;


        /* check NULL */
        if (server_handle == null) {
            return -12;
        }

        synchronized (server_handle.fish_state_mutex) {
            long full_fish = EFRPCUtility.getFishCounter(server_handle);
            int trpc_version = server_handle.trpc_version;
            int m_use_encryption = server_handle.encrypt;

            /* calculate input length */
            input_length++;
            // One flag byte, plus the string bytes and a terminator when an id is given. Example:
            // an id of length 5 gives 1 + 5 + 1 = 7 bytes. A null id gives 1.
            if (nestJobId != null) {//optional parameter nest_job_id
                input_length += EFRPCUtility.bytestrlen(nestJobId) + 1;
            }

            /* allocate memory */
            if (input_length > 0) {
                input_buffer = new byte[input_length];
            }

            /* fill input buffer */
            if (nestJobId == null) {
                input_buffer[input_index++] = 0;
            }
            else {
                input_buffer[input_index++] = 16;
            
                int ulli_trpc_string_length = EFRPCUtility.bytestrlen(nestJobId);
                
                System.arraycopy(nestJobId, 0, input_buffer, input_index, ulli_trpc_string_length);
                /* from version 10 on with encryption, the terminating 0x00 is encrypted too */
                if (trpc_version >= 10 && m_use_encryption == 1) {
                    // The terminator is written before the loop so that, from version 10 with
                    // encryption, it is encrypted together with the string.
                    input_buffer[input_index + ulli_trpc_string_length] = 0;
                    for (int i = input_index; i < input_index + ulli_trpc_string_length + 1; i++) {
                        input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
                    }
                    input_index += ulli_trpc_string_length + 1;
                }
                else {
                    input_index += ulli_trpc_string_length;
                    input_buffer[input_index++] = 0;
                }
            }

            if (input_index != input_length) {
                System.err.println("NESTING_delete_nest: ERROR: input_index " + input_index + " != input_length " + input_length);
            }

            /* call RPC function */
            int[] opi32_Status = new int[1];

            opi32_Status[0] = 0;
                
            /* check for connect status */
            if (server_handle.m_socket == null) {
                // Without a socket, no call is attempted. This status maps to return code -12.
                opi32_Status[0] = -88;
                output_buffer = null;
            }
            
            /* if no error occurred by now, call trpc_call */
            if (opi32_Status[0] == 0) {
                output_buffer = server_handle.m_socket.trpc_call("NESTING_delete_nest", 
                                                                 input_buffer, opi32_Status, 
                                                                 trpc_version, 1, 7, 
                                                                 server_handle.timeout,
                                                                 0, full_fish, nbticket);
            }

            if (output_buffer != null) {
                output_length = output_buffer.length;
            }
            else {
                /* no output although no error was reported */
                if (opi32_Status[0] >= 0) {
                    // A null reply with a non-negative status becomes -1030, which maps to -10.
                    opi32_Status[0] = -1030;
                }
            }

            if (opi32_Status[0] < 0) {
                // The negative status is carried in output_length, which skips decoding.
                output_length = opi32_Status[0];

                /* map the transport status to a return code */
                if (output_length == -2)
                    return_value = -2;
                else if (output_length == -4)
                    return_value = -99;
                else if (output_length == -90)
                    return_value = -102;
                else if (output_length == -1027)
                    return_value = -103;
                else if (output_length == -1030)
                    return_value = -10;
                else if (output_length == -1035)
                    return_value = -60;
                else if (output_length == -89)
                    return_value = -41;
                else if (output_length == -88)
                    return_value = -12;
                else if (output_length == -87)
                    return_value = -24;
                else
                    return_value = -100;
            }

            // The reply must be exactly the four-byte int32 result. Any other size yields -3.
            if (output_length >= 0) {
                /* fetch data from output buffer */
                return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, m_use_encryption);
                output_index += 4;
                if (output_index != output_length) {
                    System.err.println("NESTING_delete_nest: ERROR: output_index " + output_index + " != output_length " + output_length);
                    return_value = -3;
                }
            }
            return return_value;
        } /* synchronized */
    } /* trpc_blocking_NESTING_delete_nest */



    /**
     * Thread that runs one delete_nest call and reports its result on the ticket.
     */
    public static class trpc_nonblocking_NESTING_delete_nest extends Thread {
        
        HarmonyServerHandle server_handle;
        byte[] nestJobId;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyNESTING nesting;
        
        public trpc_nonblocking_NESTING_delete_nest(HarmonyNESTING nesting,
                                                    HarmonyServerHandle server_handle,
                                                    byte[] nestJobId,
                                                    HarmonyNBTicket nbticket,
                                                    int trpc_use_backwards) {
            super("trpc_nonblocking_NESTING_delete_nest_thread");
            this.nesting = nesting;
            this.server_handle = server_handle;
            this.nestJobId = nestJobId;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        } /* trpc_nonblocking_NESTING_delete_nest_thread */
        
        /**
         * Drops the references after the call. The instance is single-use.
         */
        public void free () {
            server_handle = null;
            nestJobId = null;
            nbticket = null;
        }
        
        public void run() {
            int connect_code = 0;
            if (trpc_use_backwards == 0) {
                connect_code = nesting.trpc_blocking_NESTING_delete_nest(server_handle, nestJobId, nbticket);
            }
            else {
               BridgeNESTING bridge_delete_nest = new BridgeNESTING();
               connect_code = bridge_delete_nest.delete_nest(server_handle, nestJobId, nbticket);
            }
            if (nbticket != null) {
                nbticket.finished(connect_code);
            }
            /* free memory we don't need anymore */
            this.free();
        } /* run */
    } /* trpc_nonblocking_NESTING_delete_nest_thread */
    
    /**
     * Entry point for delete_nest. It follows the same blocking and non-blocking rules as
     * create_nest. In non-blocking mode the handle must not be null.
     */
    public int delete_nest(HarmonyServerHandle server_handle,
                           byte[] nestJobId,
                           HarmonyNBTicket nbticket)
    {
        int connect_code = 0;
        int trpc_use_backwards = 0;

        if (server_handle != null && server_handle.backwards) {
            trpc_use_backwards = 1;
        }
        
        /* If nbticket is null, we are calling blocking mode, else we are in non-blocking mode. */
        if (nbticket == null) {
            if (trpc_use_backwards != 0) {
                BridgeNESTING bridge_delete_nest = new BridgeNESTING();
                connect_code = bridge_delete_nest.delete_nest(server_handle, nestJobId, nbticket);
            }
            else {
               /* create blocking ticket */
               HarmonyNBTicket blockticket = new HarmonyNBTicket();
               
               /* start thread */
               trpc_nonblocking_NESTING_delete_nest delete_nest_thread = new trpc_nonblocking_NESTING_delete_nest(this, server_handle, nestJobId, blockticket, trpc_use_backwards);
               delete_nest_thread.start();

               /* block until call finished */
               blockticket.block();
               // cancel is called only after block has returned.
               blockticket.cancel();
               
               /* get return code into this scope */
               double[] dummy_progress_value = new double[1];
               int[] dummy_callback_count = new int[1];
               int[] get_connectcode_temp = new int[1];
               blockticket.check_progress(dummy_progress_value, dummy_callback_count, get_connectcode_temp);
               connect_code = get_connectcode_temp[0];

            } /* else trpc_use_backwards */
        }
        else {
            /* non-blocking mode */
          
            connect_code = 0;

            /* add the function to the thread list in the object handle */
            nbticket.server_handle = server_handle;
            // Non-blocking mode returns 0 right away. The actual result arrives through
            // nbticket.finished.
            server_handle.addFunction(new trpc_nonblocking_NESTING_delete_nest(this, server_handle, nestJobId, nbticket, trpc_use_backwards));
            
        }
        return connect_code;
    } /* delete_nest */

    
    /**
     * Blocking call for NESTING_set_nest_type. The two-byte nestType goes first, then the flagged
     * optional job id. It returns the server's int32 result or a negative mapped code.
     */
    public int trpc_blocking_NESTING_set_nest_type(HarmonyServerHandle server_handle, 
                                                   byte[] nestJobId,
                                                   short nestType,
                                                   HarmonyNBTicket nbticket)
    {
        
        int return_value = 0;
        int input_length = 0;
        int input_index = 0;
        int output_length = 0;
        int output_index = 0;
        byte[] input_buffer = null;
        byte[] output_buffer = null;


        /* check NULL */
        if (server_handle == null) {
            return -12;
        }

        synchronized (server_handle.fish_state_mutex) {
            long full_fish = EFRPCUtility.getFishCounter(server_handle);
            int trpc_version = server_handle.trpc_version;
            int m_use_encryption = server_handle.encrypt;

            /* calculate input length */
            input_length++;
            if (nestJobId != null) {//optional parameter nest_job_id
                input_length += EFRPCUtility.bytestrlen(nestJobId) + 1;
            }

            // Example: a job id of length 3 gives 1 + 3 + 1 + 2 = 7 bytes.
            input_length += 2; /* nestType */

            /* allocate memory */
            if (input_length > 0) {
                input_buffer = new byte[input_length];
            }

            /* fill input buffer */
            EFRPCUtility.int16ToBuffer(input_buffer, input_index, nestType, trpc_version, server_handle, m_use_encryption);
            // The two nestType bytes lead the buffer, so the job id flag starts at index 2.
            input_index += 2;

            if (nestJobId == null) {
                input_buffer[input_index++] = 0;
            }
            else {
                input_buffer[input_index++] = 16;
            
                int ulli_trpc_string_length = EFRPCUtility.bytestrlen(nestJobId);
                
                System.arraycopy(nestJobId, 0, input_buffer, input_index, ulli_trpc_string_length);
                /* from version 10 on with encryption, the terminating 0x00 is encrypted too */
                if (trpc_version >= 10 && m_use_encryption == 1) {
                    // From version 10 with encryption, the terminator is included in the encrypted
                    // bytes.
                    input_buffer[input_index + ulli_trpc_string_length] = 0;
                    for (int i = input_index; i < input_index + ulli_trpc_string_length + 1; i++) {
                        input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
                    }
                    input_index += ulli_trpc_string_length + 1;
                }
                else {
                    input_index += ulli_trpc_string_length;
                    input_buffer[input_index++] = 0;
                }
            }

            if (input_index != input_length) {
                System.err.println("NESTING_set_nest_type: ERROR: input_index " + input_index + " != input_length " + input_length);
            }

            /* call RPC function */
            int[] opi32_Status = new int[1];

            opi32_Status[0] = 0;
                
            /* check for connect status */
            if (server_handle.m_socket == null) {
                // Without a socket, no call is attempted. This status maps to return code -12.
                opi32_Status[0] = -88;
                output_buffer = null;
            }
            
            /* if no error occurred by now, call trpc_call */
            if (opi32_Status[0] == 0) {
                output_buffer = server_handle.m_socket.trpc_call("NESTING_set_nest_type", 
                                                                 input_buffer, opi32_Status, 
                                                                 trpc_version, 1, 7, 
                                                                 server_handle.timeout,
                                                                 0, full_fish, nbticket);
            }

            if (output_buffer != null) {
                output_length = output_buffer.length;
            }
            else {
                /* no output although no error was reported */
                if (opi32_Status[0] >= 0) {
                    // A null reply with a non-negative status becomes -1030, which maps to -10.
                    opi32_Status[0] = -1030;
                }
            }

            if (opi32_Status[0] < 0) {
                output_length = opi32_Status[0];

                /* map the transport status to a return code */
                if (output_length == -2)
                    return_value = -2;
                else if (output_length == -4)
                    return_value = -99;
                else if (output_length == -90)
                    return_value = -102;
                else if (output_length == -1027)
                    return_value = -103;
                else if (output_length == -1030)
                    return_value = -10;
                else if (output_length == -1035)
                    return_value = -60;
                else if (output_length == -89)
                    return_value = -41;
                else if (output_length == -88)
                    return_value = -12;
                else if (output_length == -87)
                    return_value = -24;
                else
                    return_value = -100;
            }

            if (output_length >= 0) {
                /* fetch data from output buffer */
                return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, m_use_encryption);
                output_index += 4;
                // The reply must be exactly four bytes. Extra or missing bytes replace the result
                // with -3.
                if (output_index != output_length) {
                    System.err.println("NESTING_set_nest_type: ERROR: output_index " + output_index + " != output_length " + output_length);
                    return_value = -3;
                }
            }
            return return_value;
        } /* synchronized */
    } /* trpc_blocking_NESTING_set_nest_type */



    /**
     * Thread that runs one set_nest_type call and reports its result on the ticket.
     */
    public static class trpc_nonblocking_NESTING_set_nest_type extends Thread {
        
        HarmonyServerHandle server_handle;
        byte[] nestJobId;
        short nestType;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyNESTING nesting;
        
        public trpc_nonblocking_NESTING_set_nest_type(HarmonyNESTING nesting,
                                                      HarmonyServerHandle server_handle,
                                                      byte[] nestJobId,
                                                      short nestType,
                                                      HarmonyNBTicket nbticket,
                                                      int trpc_use_backwards) {
            super("trpc_nonblocking_NESTING_set_nest_type_thread");
            this.nesting = nesting;
            this.server_handle = server_handle;
            this.nestJobId = nestJobId;
            this.nestType = nestType;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        } /* trpc_nonblocking_NESTING_set_nest_type_thread */
        
        public void free () {
            server_handle = null;
            nestJobId = null;
            nbticket = null;
        }
        
        public void run() {
            int connect_code = 0;
            // A value of 0 selects the direct RPC path. Otherwise the call goes through
            // BridgeNESTING.
            if (trpc_use_backwards == 0) {
                connect_code = nesting.trpc_blocking_NESTING_set_nest_type(server_handle, nestJobId, nestType, nbticket);
            }
            else {
               BridgeNESTING bridge_set_nest_type = new BridgeNESTING();
               connect_code = bridge_set_nest_type.set_nest_type(server_handle, nestJobId, nestType, nbticket);
            }
            if (nbticket != null) {
                nbticket.finished(connect_code);
            }
            /* free memory we don't need anymore */
            this.free();
        } /* run */
    } /* trpc_nonblocking_NESTING_set_nest_type_thread */
    
    /**
     * Entry point for set_nest_type. A null ticket blocks and returns the result. Otherwise the
     * call is queued and 0 is returned.
     */
    public int set_nest_type(HarmonyServerHandle server_handle,
                             byte[] nestJobId,
                             short nestType,
                             HarmonyNBTicket nbticket)
    {
        int connect_code = 0;
        int trpc_use_backwards = 0;

        if (server_handle != null && server_handle.backwards) {
            trpc_use_backwards = 1;
        }
        
        /* If nbticket is null, we are calling blocking mode, else we are in non-blocking mode. */
        if (nbticket == null) {
            if (trpc_use_backwards != 0) {
                BridgeNESTING bridge_set_nest_type = new BridgeNESTING();
                connect_code = bridge_set_nest_type.set_nest_type(server_handle, nestJobId, nestType, nbticket);
            }
            else {
               /* create blocking ticket */
               HarmonyNBTicket blockticket = new HarmonyNBTicket();
               
               /* start thread */
               trpc_nonblocking_NESTING_set_nest_type set_nest_type_thread = new trpc_nonblocking_NESTING_set_nest_type(this, server_handle, nestJobId, nestType, blockticket, trpc_use_backwards);
               set_nest_type_thread.start();

               /* block until call finished */
               blockticket.block();
               // cancel is called only after block has returned.
               blockticket.cancel();
               
               /* get return code into this scope */
               double[] dummy_progress_value = new double[1];
               int[] dummy_callback_count = new int[1];
               int[] get_connectcode_temp = new int[1];
               blockticket.check_progress(dummy_progress_value, dummy_callback_count, get_connectcode_temp);
               connect_code = get_connectcode_temp[0];

            } /* else trpc_use_backwards */
        }
        else {
            /* non-blocking mode */
          
            connect_code = 0;

            /* add the function to the thread list in the object handle */
            nbticket.server_handle = server_handle;
            // The ticket is bound to the handle before the thread is queued. A null handle is not
            // allowed here.
            server_handle.addFunction(new trpc_nonblocking_NESTING_set_nest_type(this, server_handle, nestJobId, nestType, nbticket, trpc_use_backwards));
            
        }
        return connect_code;
    } /* set_nest_type */

}
