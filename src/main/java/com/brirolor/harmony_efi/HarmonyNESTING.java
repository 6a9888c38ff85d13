/*
 * Client stubs for the NESTING remote calls. Most operations pair a blocking method, which under
 * the handle's fish_state_mutex sizes and fills a byte buffer, sends it with m_socket.trpc_call
 * and decodes a 32-bit return code plus any outputs, with a Thread subclass that runs it, or
 * BridgeNESTING in backwards mode, and reports the code to a HarmonyNBTicket. Inputs and outputs
 * appear in reverse parameter order, with holders and strings behind a 0x00 or 0x10 presence byte.
 * Public wrappers without a ticket either call the bridge or block on a private ticket; with a
 * ticket they queue the worker on the handle and return 0.
 */
package com.brirolor.harmony_efi;

import com.brirolor.harmony_bridge.BridgeNESTING;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

public class HarmonyNESTING {
    public static final int AUTO = 1;
    public static final int MANUAL = 2;

    
    /**
     * Blocking stub for NESTING_create_nest. It returns the server's 32-bit code on a clean reply,
     * -3 when the reply length disagrees with what was decoded, or a mapped transport code. The
     * new job id arrives in nestJobId[0], so the caller must pass a holder array; a null holder
     * ends the call with -41 before anything is sent.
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
        // Set when the required output holder is missing. It becomes status -89 only after the
        // buffer is filled, so the buffer is built but never sent.
        boolean null_parameter = false;


        /* check NULL */
        if (server_handle == null) {
            // A null handle returns -12 without taking any lock, which is the same code a missing
            // socket produces further down.
            return -12;
        }

        // Reading the counter, encoding, the socket call and decoding all happen under this one
        // lock, so calls from this class that share a handle run one at a time.
        synchronized (server_handle.fish_state_mutex) {
            // The counter is passed to trpc_call as the argument right after the function index,
            // tying the request to the value read under the lock.
            long full_fish = EFRPCUtility.getFishCounter(server_handle);
            int trpc_version = server_handle.trpc_version;
            int m_use_encryption = server_handle.encrypt;
            // Version, encryption mode and terminator style are read once into locals, so encoding
            // and decoding of this call use the same values.
            boolean m_zero_terminator = server_handle.zero_terminator;

            /* calculate input length */
            input_length++; /* flag of nestJobId */
            // Worked size for nestName "AB" with userName null: 1 (nestJobId flag) + 2 (nestType)
            // + 1 + 3 (nestName flag, two bytes, terminator) + 1 (userName flag) = 8 bytes.
            input_length += 2; /* nestType */

            // Every string costs its presence byte even when null. A present one adds the
            // bytestrlen count plus one terminator byte.
            input_length++;
            if (nestName != null) {//optional parameter nest_name
                input_length += EFRPCUtility.bytestrlen(nestName) + 1;
            }

            input_length++;
            if (userName != null) {//optional parameter user_name
                input_length += EFRPCUtility.bytestrlen(userName) + 1;
            }

            /* allocate memory */
            if (input_length > 0) {
                // This test always passes here, because at least four bytes are counted, so
                // input_buffer is never null when the fill below starts.
                input_buffer = new byte[input_length];
            }

            /* fill input buffer */
            if (userName == null) {
                // The fill order is userName, nestName, nestType, then the nestJobId flag, which
                // is the reverse of the parameter list. Swapping these blocks keeps the total
                // length right but changes the bytes the server reads.
                input_buffer[input_index++] = 0;
            }
            else {
                // 16 (0x10) marks a present value. Only the first bytestrlen bytes of the caller's
                // array are copied, and the terminator after them is written by this code, not
                // taken from the array.
                input_buffer[input_index++] = 16;
            
                int ulli_trpc_string_length = EFRPCUtility.bytestrlen(userName);
                
                System.arraycopy(userName, 0, input_buffer, input_index, ulli_trpc_string_length);
                /* from version 10 on with encryption, the terminating 0x00 is encrypted too */
                if (trpc_version >= 10 && m_use_encryption == 1) {
                    // The zero is stored before the loop so that encryptByte visits it too. The
                    // loop covers length + 1 bytes, for example three bytes for "AB", and the
                    // index then moves past all of them.
                    input_buffer[input_index + ulli_trpc_string_length] = 0;
                    for (int i = input_index; i < input_index + ulli_trpc_string_length + 1; i++) {
                        input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
                    }
                    input_index += ulli_trpc_string_length + 1;
                }
                else {
                    // Outside that combination nothing in the string goes through encryptByte: the
                    // text is copied raw and a plain zero follows it.
                    input_index += ulli_trpc_string_length;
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

            // int16ToBuffer is passed the version, handle and encryption mode along with the
            // value. It does not move the index, so the += 2 after it must stay in step with the
            // two bytes it writes.
            EFRPCUtility.int16ToBuffer(input_buffer, input_index, nestType, trpc_version, server_handle, m_use_encryption);
            input_index += 2;
            
            if (nestJobId == null) {//output parameter nest_job_id is required
                null_parameter = true;
                // Still written, as a 0, so the filled length matches the tally even though the
                // call will be refused.
                input_buffer[input_index++] = 0;
            }
            else {
                // Only the presence byte goes out for this holder; the job id itself comes back in
                // the reply.
                input_buffer[input_index++] = 16;
            }

            // A mismatch is only printed to standard error and the buffer is sent anyway, so the
            // tally and the fill must be changed together.
            if (input_index != input_length) {
                System.err.println("NESTING_create_nest: ERROR: input_index " + input_index + " != input_length " + input_length);
            }

            /* call RPC function */
            int[] opi32_Status = new int[1];

            opi32_Status[0] = 0;

            /* additional checking for NULL parameters that must not be NULL */
            if (null_parameter) {
                // Mapped below to -41. The socket check that follows can still replace it with
                // -88.
                opi32_Status[0] = -89;
                output_buffer = null;
            }
                
            /* check for connect status */
            if (server_handle.m_socket == null) {
                // This overrides any earlier status. -88 maps to -12, matching the null-handle
                // return at the top.
                opi32_Status[0] = -88;
                output_buffer = null;
            }
            
            /* if no error occurred by now, call trpc_call */
            if (opi32_Status[0] == 0) {
                // The status array lets trpc_call report a failure. The code below treats any
                // negative value left there as an error; otherwise it reads the returned bytes,
                // which start with the server's return code. The ticket is passed on as the last
                // argument.
                output_buffer = server_handle.m_socket.trpc_call("NESTING_create_nest", 
                                                                 input_buffer, opi32_Status, 
                                                                 trpc_version, 1, 7, 
                                                                 server_handle.timeout,
                                                                 0, full_fish, nbticket);
            }

            // A null reply with no error reported becomes -1030, so this method never returns a
            // success code without having decoded a reply.
            if (output_buffer != null) {
                output_length = output_buffer.length;
            }
            else {
                /* no output although no error was reported */
                if (opi32_Status[0] >= 0) {
                    opi32_Status[0] = -1030;
                }
            }

            // The status is copied into output_length so that the decode block below is skipped
            // for every failure. Example: status -1035 returns -60, and a negative status absent
            // from the table returns -100.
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

            // Decoding starts at offset 0 with the server's 32-bit return code, read with the same
            // version and encryption settings as the request.
            if (output_length >= 0) {
                /* fetch data from output buffer */
                return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, m_use_encryption);
                output_index += 4;

                /* check pointer */
                if (nestJobId != null) {
                    // A 0 flag byte means the server sent no id, and slot 0 is then set to null,
                    // replacing any earlier value.
                    byte trpc_raw_value = output_buffer[output_index++];
                    if (trpc_raw_value == 0) {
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
                    // Without a holder the string is still decoded and thrown away, only to move
                    // the index past it; otherwise the final length check would report -3.
                    byte trpc_raw_value = output_buffer[output_index++];
                    if (trpc_raw_value != 0) {
                        int[] string_length = new int[1];
                        EFRPCUtility.bufferToString(output_buffer, output_index, m_zero_terminator, trpc_version, server_handle, string_length, m_use_encryption);
                        output_index += string_length[0];
                    }
                }
                // The consumed and received byte counts must agree. Any difference overrides the
                // server's code with -3 after both values are printed.
                if (output_index != output_length) {
                    System.err.println("NESTING_create_nest: ERROR: output_index " + output_index + " != output_length " + output_length);
                    return_value = -3;
                }
            }
            return return_value;
        } /* synchronized */
    } /* trpc_blocking_NESTING_create_nest */



    /**
     * Worker that runs one create_nest call on its own thread. run() calls the blocking stub, or
     * the bridge when trpc_use_backwards is non-zero, hands the code to the ticket and then drops
     * its references. As a static class it reaches the stub through the nesting reference it is
     * given.
     */
    public static class trpc_nonblocking_NESTING_create_nest extends Thread {
        
        HarmonyServerHandle server_handle;
        byte[][] nestJobId;
        short nestType;
        byte[] nestName;
        byte[] userName;
        HarmonyNBTicket nbticket;
        /**
         * A non-zero value sends run() to BridgeNESTING. create_nest passes 0 when it starts the
         * thread itself, and the handle's backwards setting when it queues the thread with a
         * caller ticket.
         */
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
         * Runs last in run(), after the ticket has the code, so the finished thread object no
         * longer holds the caller's arrays, ticket or handle.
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
            if (trpc_use_backwards == 0) {
                // The blocking stub has already filled nestJobId[0], if the reply carried an id,
                // before the code is reported below.
                connect_code = nesting.trpc_blocking_NESTING_create_nest(server_handle, nestJobId, nestType, nestName, userName, nbticket);
            }
            else {
               BridgeNESTING bridge_create_nest = new BridgeNESTING();
               connect_code = bridge_create_nest.create_nest(server_handle, nestJobId, nestType, nestName, userName, nbticket);
            }
            // A null ticket skips reporting. create_nest never passes one, since it supplies its
            // own private ticket in blocking mode.
            if (nbticket != null) {
                nbticket.finished(connect_code);
            }
            /* free memory we don't need anymore */
            this.free();
        } /* run */
    } /* trpc_nonblocking_NESTING_create_nest_thread */
    
    /**
     * Entry point for create_nest. Without a ticket it returns the call's final code. With a
     * ticket it binds the ticket to the handle, queues a worker and returns 0 at once, and the
     * real code reaches the caller through the ticket. The ticket case needs a non-null handle,
     * because the worker is queued on it.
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

        // A null handle counts as not backwards, so a blocking call with no handle still goes
        // through the worker and ends with -12 from the stub.
        if (server_handle != null && server_handle.backwards) {
            trpc_use_backwards = 1;
        }
        
        /* If nbticket is null, we are calling blocking mode, else we are in non-blocking mode. */
        if (nbticket == null) {
            // Backwards and blocking: the bridge runs on the caller's own thread and receives the
            // null ticket, and no worker is involved.
            if (trpc_use_backwards != 0) {
                BridgeNESTING bridge_create_nest = new BridgeNESTING();
                connect_code = bridge_create_nest.create_nest(server_handle, nestJobId, nestType, nestName, userName, nbticket);
            }
            else {
               /* create blocking ticket */
               HarmonyNBTicket blockticket = new HarmonyNBTicket();
               
               /* start thread */
               trpc_nonblocking_NESTING_create_nest create_nest_thread = new trpc_nonblocking_NESTING_create_nest(this, server_handle, nestJobId, nestType, nestName, userName, blockticket, trpc_use_backwards);
               // Even the blocking path runs the socket call on a new thread. The caller waits on
               // the private ticket, which the worker completes when the call ends.
               create_nest_thread.start();

               /* block until call finished */
               blockticket.block();
               // The ticket is cancelled after block returns and before the result is read.
               // check_progress then fills three one-element arrays, and the third carries the
               // worker's code.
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
            // The worker is handed to addFunction and is not started here. The 0 returned means
            // only that the call was queued.
            server_handle.addFunction(new trpc_nonblocking_NESTING_create_nest(this, server_handle, nestJobId, nestType, nestName, userName, nbticket, trpc_use_backwards));
            
        }
        return connect_code;
    } /* create_nest */

    
    /**
     * Blocking stub for NESTING_delete_nest. It sends one optional job id string and returns the
     * server's code, which must make up the whole reply; extra bytes give -3.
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
            // Example: nestJobId "N7" needs 1 flag + 2 bytes + 1 terminator = 4 bytes, while a
            // null id needs only the 1-byte flag.
            if (nestJobId != null) {//optional parameter nest_job_id
                input_length += EFRPCUtility.bytestrlen(nestJobId) + 1;
            }

            /* allocate memory */
            if (input_length > 0) {
                input_buffer = new byte[input_length];
            }

            /* fill input buffer */
            if (nestJobId == null) {
                // There is no required output here, so a null id is not refused; it goes to the
                // server as a lone 0 flag.
                input_buffer[input_index++] = 0;
            }
            else {
                input_buffer[input_index++] = 16;
            
                int ulli_trpc_string_length = EFRPCUtility.bytestrlen(nestJobId);
                
                System.arraycopy(nestJobId, 0, input_buffer, input_index, ulli_trpc_string_length);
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

            if (input_index != input_length) {
                System.err.println("NESTING_delete_nest: ERROR: input_index " + input_index + " != input_length " + input_length);
            }

            /* call RPC function */
            int[] opi32_Status = new int[1];

            opi32_Status[0] = 0;
                
            /* check for connect status */
            if (server_handle.m_socket == null) {
                // This is the only failure set before sending. There is no output holder to check,
                // so no -89 is set in this stub.
                opi32_Status[0] = -88;
                output_buffer = null;
            }
            
            /* if no error occurred by now, call trpc_call */
            if (opi32_Status[0] == 0) {
                // Same trailing arguments as every trpc_call in this class: the version, 1, 7, the
                // handle's timeout, 0, the counter and the ticket. Only the function name and the
                // buffer change.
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
                    opi32_Status[0] = -1030;
                }
            }

            if (opi32_Status[0] < 0) {
                // Same status table as create_nest; for example, -88 from a missing socket returns
                // -12.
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
                // Nothing follows the return code in a delete reply, so the index must equal the
                // length right after it.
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
     * Worker for delete_nest, with the same run, report and free cycle as the create_nest worker;
     * it carries only the job id string.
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
     * Entry point for delete_nest, with the same dispatch as create_nest. In the blocking path the
     * private ticket travels into the stub and on to trpc_call as its last argument, so trpc_call
     * gets a non-null ticket in both non-backwards paths.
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
               // Same order as create_nest: block, cancel, then read the code from the third
               // array.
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
            // Queued with the caller's ticket. The 0 returned here says nothing about the outcome
            // of the delete itself.
            server_handle.addFunction(new trpc_nonblocking_NESTING_delete_nest(this, server_handle, nestJobId, nbticket, trpc_use_backwards));
            
        }
        return connect_code;
    } /* delete_nest */

    
    /**
     * Blocking stub for NESTING_set_nest_type. It writes nestType as a raw short first, then the
     * optional job id, and expects only the server's return code back.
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

            // Example: nestJobId "J" with any nestType gives 1 flag + 2 bytes for "J" and its
            // terminator + 2 for the short = 5 bytes.
            input_length += 2; /* nestType */

            /* allocate memory */
            if (input_length > 0) {
                input_buffer = new byte[input_length];
            }

            /* fill input buffer */
            EFRPCUtility.int16ToBuffer(input_buffer, input_index, nestType, trpc_version, server_handle, m_use_encryption);
            // The short sits at offset 0 with no presence byte, because it is a plain value rather
            // than a holder; the index then skips its two bytes.
            input_index += 2;

            // The id follows the short, again in reverse parameter order.
            if (nestJobId == null) {
                input_buffer[input_index++] = 0;
            }
            else {
                input_buffer[input_index++] = 16;
            
                int ulli_trpc_string_length = EFRPCUtility.bytestrlen(nestJobId);
                
                System.arraycopy(nestJobId, 0, input_buffer, input_index, ulli_trpc_string_length);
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

            if (input_index != input_length) {
                System.err.println("NESTING_set_nest_type: ERROR: input_index " + input_index + " != input_length " + input_length);
            }

            /* call RPC function */
            int[] opi32_Status = new int[1];

            opi32_Status[0] = 0;
                
            /* check for connect status */
            if (server_handle.m_socket == null) {
                // -88 is the only failure set before sending; it returns -12.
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
                // As in delete_nest, the reply carries only the return code.
                output_index += 4;
                if (output_index != output_length) {
                    System.err.println("NESTING_set_nest_type: ERROR: output_index " + output_index + " != output_length " + output_length);
                    return_value = -3;
                }
            }
            return return_value;
        } /* synchronized */
    } /* trpc_blocking_NESTING_set_nest_type */



    /**
     * Worker for set_nest_type. nestType is kept as a short field, so its value is fixed when the
     * worker is created, while the id array stays shared with the caller.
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
     * Entry point for set_nest_type, dispatching like create_nest. A queued call uses the nestType
     * value passed here, even if the caller's variables change later.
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
            server_handle.addFunction(new trpc_nonblocking_NESTING_set_nest_type(this, server_handle, nestJobId, nestType, nbticket, trpc_use_backwards));
            
        }
        return connect_code;
    } /* set_nest_type */


    /**
     *  True if "count" bytes starting at "index" lie within a buffer of "length" bytes.
     */
    private static boolean outputHas( int index, int count, int length )
    {
        // count <= length - index avoids computing index + count, which could overflow int for
        // large values. Example: index 4, count 2, length 6 holds, while index 5 with the same
        // count and length fails, since only one byte remains.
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
    // Stays 0 in this method, so the -89 branch below cannot fire as written.
    int             skip_remote = 0;

        // Returns -12 for a null handle before the lock is taken.
        if (server_handle  == null) return(-12);
        synchronized (server_handle.fish_state_mutex) 
        {
            // The counter is read under the lock and passed to trpc_call as function_token.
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
            // nestType is output only, so it costs just a presence byte. Example: nestJobId "AB"
            // gives 1 + 3 + 1 = 5 bytes.
            input_length += 1; // for the nestType presence-flag

            input_args   = null;
            // input_length is at least 2 here, so the buffer always exists when the fill begins.
            if ( input_length > 0) input_args = new byte[input_length];

            /**
             *      Start filling up the input buffer for the call...
             */
            input_index = 0;
            // The nestType flag goes first and reports whether a result holder exists; no value
            // follows it.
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

                int    nestJobId_length = EFRPCUtility.bytestrlen( nestJobId );

                // The test reads the other way round from the create_nest stub but picks the same
                // cases: the text is copied raw unless the version is at least 10 and encryption
                // is 1.
                if ( client_version < 10 || use_encryption != 1 )
                {
                    System.arraycopy( nestJobId, 0, input_args, input_index, nestJobId_length);
                    input_index += nestJobId_length;
                    input_args[input_index++] = 0x00;
                }
                else
                {
                    // copy the string and the null byte to input_args
                    System.arraycopy(nestJobId, 0, input_args, input_index, nestJobId_length);

                    // The zero is placed before the loop so that encryptByte covers the terminator
                    // as well as the text.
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
                // An absent reply with no error reported becomes -1030, which is mapped to -10
                // below.
                if (errnum[0] >= 0) {
                    errnum[0] = -1030;
                }
            }

            if (errnum[0] < 0) 
            {
                // From here on output_length doubles as the failure code, so the decode block is
                // skipped for any negative status.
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
                // 5 is the four-byte return code plus the nestType flag byte. A shorter reply
                // reads nothing and ends as -3 with the too short message.
                boolean output_complete = outputHas(output_index, 5, output_length);

                if ( output_complete )
                {
                    // -------------------------------  int  ------------------------------------
                    returnval = EFRPCUtility.bufferToint32(output, output_index, client_version, server_handle, use_encryption);
                    output_index += 4; // increment the index

                    // -------------------------------  short  ------------------------------------
                    // nestType only as output
                    if ( nestType != null )
                    {
                        // A set flag needs two more bytes. When they are missing, output_complete
                        // turns false instead of the code reading past the array.
                        if ( output[output_index++] != 0x00 )
                        {
                            if ( outputHas(output_index, 2, output_length) )
                            {
                                // Written into slot 0 of the caller's holder. With a 0 flag the
                                // holder keeps whatever it held before.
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
                        // Without a holder the flag is still consumed and a present value is
                        // skipped by index alone. A reply that ends early then fails the index
                        // comparison below.
                        if ( output[output_index++] != 0x00 )
                        {
                            output_index += 2; // skip the output
                        }
                    }
                }

                // Truncation and leftover bytes both yield -3 but print different messages, which
                // tells apart which check failed.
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
     * Worker for get_nest_type. Being a non-static inner class, it calls the enclosing object's
     * stub directly, so it can only be created from a HarmonyNESTING instance, as get_nest_type
     * does.
     */
    public class trpc_nonblocking_NESTING_get_nest_type extends Thread
    {
        HarmonyServerHandle     server_handle;
         byte[]                 nestJobId;
         /**
          * Shared with the caller: the stub writes the decoded short into this same array.
          */
         short[]                nestType;
        HarmonyNBTicket            nbticket;
        int    trpc_use_backwards;

        public trpc_nonblocking_NESTING_get_nest_type(HarmonyServerHandle server_handle, 
                                                    byte[] nestJobId,
                                                    short[] nestType,
                                                    HarmonyNBTicket nbticket,
                                                    int trpc_use_backwards)
        {
            super("trpc_nonblocking_NESTING_get_nest_type_thread");
            this.server_handle = server_handle;
            this.nestJobId  = nestJobId;
            this.nestType   = nestType;
            this.nbticket   = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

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

            // The code is reported exactly as returned, including -12 when the handle was null.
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
    // Taken from the handle's backwards flag. In blocking mode it routes the call to the bridge on
    // the caller's thread.
    boolean direct_link      = false;    // true if we are using the bridge

    // ----------------- 1. Check the link to see if we're going direct ----------------
    
    int     cancelled_before_call = 0;
    
    if (server_handle != null && server_handle.backwards) direct_link = true;
    
    // cancelled_before_call stays 0, so this block always runs and the return(0) after it is not
    // reached.
    if (cancelled_before_call == 0) 
    {
        // ------------ 2. No ticket, call blocking -------------

        if (nbticket == null) {
            if (direct_link) {
                BridgeNESTING theClient = new BridgeNESTING();
                // Because of this early return, the worker below is only built with direct_link
                // false in blocking mode, so its flag argument is 0 there.
                return ( theClient.get_nest_type(server_handle,nestJobId,nestType,nbticket) );
           }
            HarmonyNBTicket temp_ticket = new HarmonyNBTicket();
            // Started at once; the caller then blocks on temp_ticket until the worker calls
            // finished.
            new trpc_nonblocking_NESTING_get_nest_type( server_handle,nestJobId,nestType,temp_ticket,direct_link?1:0 ).start();

            temp_ticket.block();
            temp_ticket.cancel();

            double[] progress = new double[1];
            int[] error = new int[1];
            int[] retval = new int[1];

            // Only retval, the third array, is used, because it carries the worker's code;
            // progress and error are read and dropped.
            temp_ticket.check_progress(progress, error,retval);
            temp_ticket = null;
            
            return(retval[0]);
        }

        // ------------- 3. There is a ticket, queue a thread -----------
        
        nbticket.server_handle = server_handle;

        // With a caller ticket the worker carries direct_link as 1 or 0, so a queued call on a
        // backwards handle goes through the bridge on the worker thread.
        trpc_nonblocking_NESTING_get_nest_type local_nonblocking_thread = new trpc_nonblocking_NESTING_get_nest_type(server_handle,nestJobId,nestType,nbticket,direct_link?1:0);

        // Queued on the handle, not started here. 0 is returned at once, and the result arrives
        // through the caller's ticket.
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
    // Fixed at 0 here, so the -89 branch below does not fire.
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
            // Example: nestJobId "J1" and two jobs whose tallies are 10 bytes each give 1 + 3 + 1
            // + 20 + 2 = 27 bytes.
            input_length += 1; // this is the harmonyNestJobPtr flag for the HARMONY_NESTED_JOB_INFO
            if ( harmonyNestJobPtr != null )
            {
                int jobTotal = 0;
                // Indices 0 to numJobs-1 are tallied here and encoded later, so an array that is
                // given must hold at least numJobs non-null entries. A numJobs of 0 or less sends
                // the array flag with no entries.
                for ( i=0; i< numJobs; i++ )
                {
                    input_length += harmonyNestJobPtr[i].trpc_CLIENT_tally_struct_HARMONY_NESTED_JOB_INFO_size(harmonyNestJobPtr[i],client_version);
                    input_length += jobTotal;
                    jobTotal = 0;
                }
                input_length = input_length + jobTotal;
            }
            // numJobs is a plain value and always costs its two bytes, with no flag.
            input_length += 2; // number of jobs short...

            input_args   = null;
            if ( input_length > 0) input_args = new byte[input_length];

            /**
             *      Start filling up the input buffer for the call...
             */
            input_index = 0;
            // numJobs leads the buffer with no presence byte. The same value bounds the encode
            // loop below, so the count on the wire matches the structs that follow.
            EFRPCUtility.int16ToBuffer( input_args, input_index, numJobs, client_version, server_handle, use_encryption);   // numJobs short
            input_index += 2;
            if ( harmonyNestJobPtr != null )
            {
                // One flag covers the whole array, then the structs follow back to back with no
                // per-entry token, unlike do_auto_nest_arrangement.
                input_args[input_index++] = 0x10;
                for ( i=0; i< numJobs; i++ )
                {
                    // Each encoder call returns the index just past what it wrote, and that index
                    // becomes the start of the next struct.
                    input_index = harmonyNestJobPtr[i].trpc_CLIENT_encode_struct_HARMONY_NESTED_JOB_INFO_as_input( harmonyNestJobPtr[i], client_version, input_args, input_index, server_handle, use_encryption );
                }
            } else {
                 // A null array is a single 0 byte; numJobs is still sent as passed.
                 input_args[input_index++] = 0x00;
            }
            // The job id comes last, again in reverse parameter order.
            if ( nestJobId == null )
            {
                input_args[input_index++] = 0x00;
            }
            else
            {
                input_args[input_index++] = 0x10;

                int    nestJobId_length = EFRPCUtility.bytestrlen( nestJobId );

                if ( client_version < 10 || use_encryption != 1 )
                {
                    System.arraycopy( nestJobId, 0, input_args, input_index, nestJobId_length);
                    input_index += nestJobId_length;
                    input_args[input_index++] = 0x00;
                }
                else
                {
                    // copy the string and the null byte to input_args
                    System.arraycopy(nestJobId, 0, input_args, input_index, nestJobId_length);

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
                // This operation returns only the server's code, so the reply should be exactly
                // four bytes.
                output_index = 0;

                // -------------------------------  int  ------------------------------------
                returnval = EFRPCUtility.bufferToint32(output, output_index, client_version, server_handle, use_encryption);
                output_index += 4; // increment the index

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
     * Worker for set_nest_arrangement. This non-static inner class calls the enclosing object's
     * stub, carries numJobs as a short value, and shares the struct array with the caller.
     */
    public class trpc_nonblocking_NESTING_set_nest_arrangement extends Thread
    {
        HarmonyServerHandle     server_handle;
         byte[]                 nestJobId;
         HARMONY_NESTED_JOB_INFO[]     harmonyNestJobPtr;
         short                  numJobs;
        HarmonyNBTicket            nbticket;
        int    trpc_use_backwards;

        public trpc_nonblocking_NESTING_set_nest_arrangement(HarmonyServerHandle server_handle, 
                                                           byte[] nestJobId,
                                                           HARMONY_NESTED_JOB_INFO[] harmonyNestJobPtr,
                                                           short    numJobs,
                                                           HarmonyNBTicket nbticket,
                                                           int trpc_use_backwards)
        {
            super("trpc_nonblocking_NESTING_set_nest_arrangement_thread");
            this.server_handle = server_handle;
            this.nestJobId  = nestJobId;
            this.harmonyNestJobPtr = harmonyNestJobPtr;
            this.numJobs    = numJobs;
            this.nbticket   = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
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

            // The reported code is whatever the stub or bridge returned. set_nest_arrangement
            // always supplies a ticket, so this branch runs for every worker it creates.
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
    
    // When set, blocking calls use the bridge directly and queued workers use it on their own
    // thread.
    if (server_handle != null && server_handle.backwards) direct_link = true;
    
    // Fixed at 0, so the block always runs and the final return(0) is not reached.
    if (cancelled_before_call == 0) 
    {
        // ------------ 2. No ticket, call blocking -------------

        if (nbticket == null) {
            if (direct_link) {
                BridgeNESTING theClient = new BridgeNESTING();
                return ( theClient.set_nest_arrangement(server_handle,nestJobId,harmonyNestJobPtr,numJobs,nbticket) );
           }
            HarmonyNBTicket temp_ticket = new HarmonyNBTicket();
            // Started immediately. direct_link is false on this path because the backwards case
            // returned just above, so the worker runs the socket stub.
            new trpc_nonblocking_NESTING_set_nest_arrangement( server_handle,nestJobId,harmonyNestJobPtr,numJobs,temp_ticket,direct_link?1:0 ).start();

            temp_ticket.block();
            temp_ticket.cancel();

            double[] progress = new double[1];
            int[] error = new int[1];
            int[] retval = new int[1];

            // retval, the third array, receives the worker's code.
            temp_ticket.check_progress(progress, error,retval);
            temp_ticket = null;
            
            return(retval[0]);
        }

        // ------------- 3. There is a ticket, queue a thread -----------
        
        nbticket.server_handle = server_handle;

        trpc_nonblocking_NESTING_set_nest_arrangement local_nonblocking_thread = new trpc_nonblocking_NESTING_set_nest_arrangement(server_handle,nestJobId,harmonyNestJobPtr,numJobs,nbticket,direct_link?1:0);

        // Queued, not started; the result reaches the caller through its own ticket.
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
    // Fixed at 0, so -89 is not set in this stub.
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
            input_length += 1; // for the numJobs presence-flag
            // numJobs and the array are output only, so each costs just a flag. Example: nestJobId
            // "N1" gives 1 + 3 + 1 + 1 = 6 bytes.
            input_length += 1; // for the harmonyNestJobPtr presence-flag

            input_args   = null;
            if ( input_length > 0) input_args = new byte[input_length];

            /**
             *      Start filling up the input buffer for the call...
             */
            input_index = 0;
            // Flags go numJobs, then the array, then the job id, the reverse of the parameter
            // list. The two output flags only report whether each holder is non-null.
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

                int    nestJobId_length = EFRPCUtility.bytestrlen( nestJobId );

                if ( client_version < 10 || use_encryption != 1 )
                {
                    System.arraycopy( nestJobId, 0, input_args, input_index, nestJobId_length);
                    input_index += nestJobId_length;
                    input_args[input_index++] = 0x00;
                }
                else
                {
                    // copy the string and the null byte to input_args
                    System.arraycopy(nestJobId, 0, input_args, input_index, nestJobId_length);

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
                // The four-byte return code is checked first. A shorter reply leaves
                // output_complete false, and every later stage is skipped.
                boolean output_complete = outputHas(output_index, 4, output_length);
                // job_count sizes and bounds the array stage. It is set only when the caller
                // passed numJobs and the server flagged the count present, so otherwise it stays
                // 0.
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
                    // Each stage confirms that its flag byte exists before reading it, so a reply
                    // cut short ends as -3 instead of an out-of-range read.
                    output_complete = false;
                }
                if ( output_complete )
                {
                    if ( numJobs != null )
                    {
                        if ( output[output_index++] == 0x00)
                        {
                            numJobs = null;
                        }
                        else if ( outputHas(output_index, 2, output_length) )
                        {
                            // Example: a decoded value of 3 makes the array stage allocate three
                            // HARMONY_NESTED_JOB_INFO objects and decode them in order.
                            numJobs[0] = EFRPCUtility.bufferToint16(output, output_index, client_version, server_handle, use_encryption);
                            output_index += 2; // increment the index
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
                            // No-holder path: a present count is skipped by index without a bounds
                            // check, and job_count stays 0.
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
                    if ( harmonyNestJobPtr != null )
                    {
                        if ( output[output_index++] != 0x00 )
                        {
                            // A set flag with a count of 0 or less leaves slot 0 null, and both
                            // loops below run zero times.
                            if ( job_count <= 0)
                            {
                                harmonyNestJobPtr[0] = null;
                            }
                            else
                            {
                                // A new array replaces whatever the caller held in slot 0. Every
                                // element is constructed before decoding, so the decoder has an
                                // object to fill.
                                harmonyNestJobPtr[0] = new HARMONY_NESTED_JOB_INFO[job_count];
                            }
                            for ( i=0; i< job_count; i++)
                            {
                                harmonyNestJobPtr[0][i] = new HARMONY_NESTED_JOB_INFO();
                            }
                            for ( i=0; i< job_count && output_complete; i++)
                            {
                                // With a count of 0, outputHas only confirms that the index has
                                // not passed the end. The struct decoder reads what it needs and
                                // returns the next index.
                                if ( !outputHas(output_index, 0, output_length) )
                                {
                                    output_complete = false;
                                    break;
                                }
                                // The decoder receives the terminator style and encryption
                                // settings plus 0 and 6. The skip path below passes 1 in place of
                                // 0.
                                output_index = harmonyNestJobPtr[0][i].trpc_CLIENT_decode_struct_HARMONY_NESTED_JOB_INFO_from_output( harmonyNestJobPtr[0][i], use_cstring,client_version, output, output_index, 0, 6, server_handle,use_encryption);
                            }
                        }
                        else
                        {
                            // A 0 flag from the server clears slot 0, even when the caller had an
                            // array there.
                            harmonyNestJobPtr[0] = null;
                        }
                    }
                    else
                    {
                        if ( output[output_index++] != 0x00 )
                        {
                            for ( i=0; i< job_count; i++)
                            {
                                if ( !outputHas(output_index, 0, output_length) )
                                {
                                    output_complete = false;
                                    break;
                                }
                                // Without a caller holder, each struct is decoded into a throwaway
                                // object so that the index still lands after it.
                                HARMONY_NESTED_JOB_INFO skipped_job = new HARMONY_NESTED_JOB_INFO();
                                output_index = skipped_job.trpc_CLIENT_decode_struct_HARMONY_NESTED_JOB_INFO_from_output( skipped_job, use_cstring,client_version, output, output_index, 1, 6, server_handle,use_encryption);
                            }
                        }
                    }
                }
                // Truncation and leftover bytes both end as -3, with different messages.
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

	
	// Stealth blocking operation (non-blocking thread doing a blocking call)
	public class trpc_nonblocking_NESTING_get_nest_arrangement extends Thread
	{
		/**
		 * The fields hold the caller's arrays by reference, so results decoded by the stub land
		 * directly in them.
		 */
		HarmonyServerHandle server_handle;
		byte[] nestJobId;
		HARMONY_NESTED_JOB_INFO[][] harmonyNestJobPtr;
		short[] numJobs;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		public trpc_nonblocking_NESTING_get_nest_arrangement(HarmonyServerHandle server_handle, byte[] nestJobId, HARMONY_NESTED_JOB_INFO[][] harmonyNestJobPtr, short[] numJobs, HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_NESTING_get_nest_arrangement_thread");
			this.server_handle = server_handle;
			this.nestJobId = nestJobId;
			this.harmonyNestJobPtr = harmonyNestJobPtr;
			this.numJobs = numJobs;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		
		public void free()
		{
			server_handle = null;
			nestJobId = null;
			harmonyNestJobPtr = null;
			nbticket = null;
		}
		
		/**
		 * get_nest_arrangement always passes a ticket, either its private one or the caller's, so
		 * finished runs for every worker it creates.
		 */
		public void run()
		{
			int result = 0;
			if (trpc_use_backwards == 0)
				result = trpc_blocking_NESTING_get_nest_arrangement(server_handle, nestJobId, harmonyNestJobPtr, numJobs, nbticket);
			else
			{
				BridgeNESTING b = new BridgeNESTING();
				result = b.get_nest_arrangement(server_handle, nestJobId, harmonyNestJobPtr, numJobs, nbticket);
			}
			if (nbticket != null)
			{
				nbticket.finished(result);
			}
			free();
		}
		
	}
	
	
	// The client wrapper hand off layer.
	// In backwards mode without a ticket the bridge is called directly; without a ticket
	// a worker thread is started and waited for; with a ticket the worker thread is
	// queued on the server handle and the call returns at once.
	public int get_nest_arrangement(HarmonyServerHandle server_handle, byte[] nestJobId, HARMONY_NESTED_JOB_INFO[][] harmonyNestJobPtr, short[] numJobs, HarmonyNBTicket nbticket)
	{
		int return_value = 0;
		int trpc_use_backwards = 0;
		// skip_super stays false, so the dispatch block always runs.
		boolean skip_super = false;
		if ((server_handle != null) && (server_handle.backwards))
			trpc_use_backwards = 1;
		
		// No client side checking of parameters
		if (!skip_super)
		{
		
			// Check no-block ticket given
			if (nbticket == null)
			{
				// Blocking call
				if (trpc_use_backwards != 0)
				{
					// Backwards mode: call the bridge directly
					
					BridgeNESTING b = new BridgeNESTING();
					// Backwards and blocking: the bridge runs on this thread with the null ticket.
					return_value = b.get_nest_arrangement(server_handle, nestJobId, harmonyNestJobPtr, numJobs, nbticket);
				}
				else
				{
					// Stealth blocking call of thread
					HarmonyNBTicket nbticket2 = new HarmonyNBTicket();
					// The worker gets trpc_use_backwards, which is 0 on this path, so it runs the
					// socket stub.
					trpc_nonblocking_NESTING_get_nest_arrangement trpc_thread = 
						new trpc_nonblocking_NESTING_get_nest_arrangement(server_handle, nestJobId, harmonyNestJobPtr, numJobs, nbticket2, trpc_use_backwards);
					trpc_thread.start();
					
					// Wait for blocked call to finish
					nbticket2.block();
					nbticket2.cancel();
				
					// Fetch the result of the worker thread from the ticket
					double[] progress = new double[1];
					int[] status = new int[1];
					int[] thread_return_value = new int[1];
					// The third array carries the worker's code; progress and status are dropped.
					nbticket2.check_progress(progress, status, thread_return_value);
					trpc_thread = null;
					return_value = thread_return_value[0];
				}
			}
			else
			{
				// No-block ticket given
				return_value = 0;
				
				// An alias of server_handle. The ticket is bound to it and the worker is queued on
				// it, so server_handle must be non-null when a ticket is given.
				HarmonyServerHandle new_server_handle = server_handle;
				
				// Indicate the server handle for this call
				nbticket.server_handle = new_server_handle;
				
				// Queue a new thread for this request (which might itself block on socket)
				trpc_nonblocking_NESTING_get_nest_arrangement t = new trpc_nonblocking_NESTING_get_nest_arrangement(server_handle, nestJobId, harmonyNestJobPtr, numJobs, nbticket, trpc_use_backwards);
				new_server_handle.addFunction(t);
				t = null;
				new_server_handle = null;
			}
		}
		
		return return_value;
	}
	
	/**
	 * Blocking stub for NESTING_add_job_to_nest. It encodes the job struct, then the optional id
	 * string, and returns the server's code. The struct must be non-null, since its own methods
	 * size and encode it.
	 */
	public int trpc_blocking_NESTING_add_job_to_nest (HarmonyServerHandle server_handle,
		byte[] requested_next_jobid,
		HARMONY_NESTED_JOB_INFO portable_struct_HARMONY_NESTED_JOB_INFO,
		HarmonyNBTicket nbticket)
	{
		int input_index = 0;
		int input_length = 0;
		int output_length_i32 = 0;
		int output_index = 0;
		
		byte[] input_buffer = null;
		byte[] output_buffer = null;
		
		int host_code = 0;
		// Stays false here, so the -89 branch does not fire.
		boolean fail_fish_failure_check = false;
		
		HarmonyServerHandle logical_server_handle = server_handle;
		if (logical_server_handle == null)
			return -12;
		
		synchronized (logical_server_handle.fish_state_mutex)
		{
			long logical_fish_time = EFRPCUtility.getFishCounter(logical_server_handle);
			int trpc_version = logical_server_handle.trpc_version;
			int encryption_state = logical_server_handle.encrypt;
			
			// Tally: marker byte, the string with its terminator, then the struct
			input_length++;
			if (requested_next_jobid != null)
				input_length += EFRPCUtility.bytestrlen(requested_next_jobid) + 1;
			// Example: id "AB" and a struct tallying 12 bytes give 1 + 3 + 12 = 16. The struct
			// contributes whatever its tally method reports for this version, and no flag is
			// counted for it here.
			input_length += portable_struct_HARMONY_NESTED_JOB_INFO.trpc_CLIENT_tally_struct_HARMONY_NESTED_JOB_INFO_size(portable_struct_HARMONY_NESTED_JOB_INFO, trpc_version);
			if (input_length > 0)
				input_buffer = new byte[input_length];
			
			// encode trpc_CLIENT_encode_NESTED_JOB_INFO
			input_index = portable_struct_HARMONY_NESTED_JOB_INFO.trpc_CLIENT_encode_struct_HARMONY_NESTED_JOB_INFO_as_input(portable_struct_HARMONY_NESTED_JOB_INFO, trpc_version, input_buffer, input_index, logical_server_handle, encryption_state);
			
			// encode *requested_next_jobid
			if (requested_next_jobid == null)
				input_buffer[input_index++] = 0;
			else
			{
				// Start encoding with marker
				input_buffer[input_index++] = 16;
				// The struct has already been written from offset 0 by its encoder. The id follows
				// it, reversing the parameter order.
				int length_of_requested_next_jobid = EFRPCUtility.bytestrlen(requested_next_jobid);
				System.arraycopy(requested_next_jobid, 0, input_buffer, input_index, length_of_requested_next_jobid);
				if ((trpc_version >= 10) && (encryption_state == 1))
				{
					input_buffer[input_index + length_of_requested_next_jobid] = 0;
					for (int si = input_index; si < input_index + length_of_requested_next_jobid + 1; si++)
					{
						 input_buffer[si] = EFRPCUtility.encryptByte(input_buffer[si], logical_server_handle);
					}
					input_index += length_of_requested_next_jobid + 1;
				}
				else
				{
					input_index += length_of_requested_next_jobid;
					input_buffer[input_index++] = 0;
				}
			}
			
			if (input_index != input_length)
			{
				System.err.println("NESTING_add_job_to_nest: ERROR: input_index " + input_index + " != input_length " + input_length);
			}
			
			// The status starts at 0, and only a missing socket or trpc_call changes it.
			int error_status_dim1[] = new int[1];
			error_status_dim1[0] = 0;
			if (fail_fish_failure_check)
			{
				// Fail code is for failure mode test induction
				error_status_dim1[0] = -89;
				output_buffer = null;
			}
			
			if (logical_server_handle.m_socket == null)
			{
				// Fail code is for socket 
				error_status_dim1[0] = -88;
				output_buffer = null;
			}
			
			// Send message
			if (error_status_dim1[0] == 0)
			{
				output_buffer = logical_server_handle.m_socket.trpc_call("NESTING_add_job_to_nest",
					input_buffer, error_status_dim1,
					trpc_version, 1, 7,
					logical_server_handle.timeout,
					0, logical_fish_time, nbticket);
			}
			
			if (output_buffer != null)
				output_length_i32 = output_buffer.length;
			else
			{
				if (error_status_dim1[0] >= 0)
				{
					// No return data, abort
					error_status_dim1[0] = -1030;
				}
			}
			
			// Map transport error codes to EFI codes
			if (error_status_dim1[0] < 0)
			{
				output_length_i32 = error_status_dim1[0];
				if (output_length_i32 == -2)
				{
					host_code = -2;
				}
				else if (output_length_i32 == -4)
				{
					host_code = -99;
				}
				else if (output_length_i32 == -90)
				{
					host_code = -102;
				}
				else if (output_length_i32 == -1027)
				{
					host_code = -103;
				}
				else if (output_length_i32 == -1030)
				{
					host_code = -10;
				}
				else if (output_length_i32 == -1035)
				{
					host_code = -60;
				}
				else if (output_length_i32 == -89)
				{
					host_code = -41;
				}
				else if (output_length_i32 == -88)
				{
					host_code = -12;
				}
				else if (output_length_i32 == -87)
				{
					host_code = -24;
				}
				else
				{
					host_code = -100;
				}
			}
			
			// Only the return code comes back; a longer reply gives -3.
			if (output_length_i32 >= 0)
			{
				// Decode the returned code
			  	host_code = EFRPCUtility.bufferToint32(
			  		output_buffer, output_index, trpc_version, logical_server_handle, encryption_state);
				output_index += 4;
		
				if (output_index != output_length_i32)
				{
					System.err.println("NESTING_add_job_to_nest: ERROR: output_index " + output_index + " != output_length " + output_length_i32);
					host_code = -3;
				}
			}
		}
		return host_code; 
	}
	
	// Stealth blocking operation (non-blocking thread doing a blocking call)
	public class trpc_nonblocking_NESTING_add_job_to_nest extends Thread
	{
		HarmonyServerHandle server_handle;
		/**
		 * Named nestJobId here, but passed to the stub's requested_next_jobid parameter.
		 */
		byte[] nestJobId;
		HARMONY_NESTED_JOB_INFO harmonyNestJobPtr;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		public trpc_nonblocking_NESTING_add_job_to_nest(HarmonyServerHandle server_handle, byte[] nestJobId, HARMONY_NESTED_JOB_INFO harmonyNestJobPtr, HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_NESTING_add_job_to_nest_thread");
			this.server_handle = server_handle;
			this.nestJobId = nestJobId;
			this.harmonyNestJobPtr = harmonyNestJobPtr;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		
		public void free()
		{
			server_handle = null;
			nestJobId = null;
			harmonyNestJobPtr = null;
			nbticket = null;
		}
		
		/**
		 * Runs the stub through the enclosing instance, because this worker is a non-static inner
		 * class, or runs the bridge when trpc_use_backwards is 1.
		 */
		public void run()
		{
			int result = 0;
			if (trpc_use_backwards == 0)
				result = trpc_blocking_NESTING_add_job_to_nest(server_handle, nestJobId, harmonyNestJobPtr, nbticket);
			else
			{
				BridgeNESTING b = new BridgeNESTING();
				result = b.add_job_to_nest(server_handle, nestJobId, harmonyNestJobPtr, nbticket);
			}
			if (nbticket != null)
			{
				nbticket.finished(result);
			}
			free();
		}
		
	}
	
	
	// The client wrapper hand off layer.
	// In backwards mode without a ticket the bridge is called directly; without a ticket
	// a worker thread is started and waited for; with a ticket the worker thread is
	// queued on the server handle and the call returns at once.
	public int add_job_to_nest(HarmonyServerHandle server_handle, byte[] nestJobId, HARMONY_NESTED_JOB_INFO harmonyNestJobPtr, HarmonyNBTicket nbticket)
	{
		int return_value = 0;
		int trpc_use_backwards = 0;
		// skip_super stays false, so the dispatch block always runs.
		boolean skip_super = false;
		if ((server_handle != null) && (server_handle.backwards))
			trpc_use_backwards = 1;
		
		// No client side checking of parameters
		if (!skip_super)
		{
		
			// Check no-block ticket given
			if (nbticket == null)
			{
				// Blocking call
				if (trpc_use_backwards != 0)
				{
					// Backwards mode: call the bridge directly
					
					BridgeNESTING b = new BridgeNESTING();
					return_value = b.add_job_to_nest(server_handle, nestJobId, harmonyNestJobPtr, nbticket);
				}
				else
				{
					// Stealth blocking call of thread
					HarmonyNBTicket nbticket2 = new HarmonyNBTicket();
					// A private ticket plus trpc_use_backwards 0 on this path: the worker runs the
					// socket stub and reports into nbticket2.
					trpc_nonblocking_NESTING_add_job_to_nest trpc_thread = 
						new trpc_nonblocking_NESTING_add_job_to_nest(server_handle, nestJobId, harmonyNestJobPtr, nbticket2, trpc_use_backwards);
					trpc_thread.start();
					
					// Wait for blocked call to finish
					nbticket2.block();
					nbticket2.cancel();
				
					// Fetch the result of the worker thread from the ticket
					double[] progress = new double[1];
					int[] status = new int[1];
					int[] thread_return_value = new int[1];
					nbticket2.check_progress(progress, status, thread_return_value);
					trpc_thread = null;
					return_value = thread_return_value[0];
				}
			}
			else
			{
				// No-block ticket given
				return_value = 0;
				
				// The ticket is bound to the handle, then the worker is queued, so the handle must
				// be non-null here.
				HarmonyServerHandle new_server_handle = server_handle;
				
				// Indicate the server handle for this call
				nbticket.server_handle = new_server_handle;
				
				// Queue a new thread for this request (which might itself block on socket)
				trpc_nonblocking_NESTING_add_job_to_nest t = new trpc_nonblocking_NESTING_add_job_to_nest(server_handle, nestJobId, harmonyNestJobPtr, nbticket, trpc_use_backwards);
				new_server_handle.addFunction(t);
				t = null;
				new_server_handle = null;
			}
		}
		
		return return_value;
	}
	
	/**
	 * Blocking stub for NESTING_delete_job_from_nest, with the same layout as add_job_to_nest: the
	 * struct first, then the optional job id, and only the return code comes back.
	 */
	public int trpc_blocking_NESTING_delete_job_from_nest (HarmonyServerHandle server_handle,
		byte[] nestJobId,
		HARMONY_NESTED_JOB_INFO portable_struct_HARMONY_NESTED_JOB_INFO,
		HarmonyNBTicket nbticket)
	{
		int input_index = 0;
		int input_length = 0;
		int output_length_i32 = 0;
		int output_index = 0;
		
		byte[] input_buffer = null;
		byte[] output_buffer = null;
		
		int host_code = 0;
		boolean fail_fish_failure_check = false;
		
		HarmonyServerHandle logical_server_handle = server_handle;
		if (logical_server_handle == null)
			return -12;
		
		synchronized (logical_server_handle.fish_state_mutex)
		{
			long logical_fish_time = EFRPCUtility.getFishCounter(logical_server_handle);
			int trpc_version = logical_server_handle.trpc_version;
			int encryption_state = logical_server_handle.encrypt;
			
			// Tally: marker byte, the string with its terminator, then the struct
			input_length++;
			if (nestJobId != null)
				input_length += EFRPCUtility.bytestrlen(nestJobId) + 1;
			// Example: nestJobId "N1" and a struct tally of 20 bytes give 1 + 3 + 20 = 24.
			input_length += portable_struct_HARMONY_NESTED_JOB_INFO.trpc_CLIENT_tally_struct_HARMONY_NESTED_JOB_INFO_size(portable_struct_HARMONY_NESTED_JOB_INFO, trpc_version);
			if (input_length > 0)
				input_buffer = new byte[input_length];
			
			// encode trpc_CLIENT_encode_NESTED_JOB_INFO
			input_index = portable_struct_HARMONY_NESTED_JOB_INFO.trpc_CLIENT_encode_struct_HARMONY_NESTED_JOB_INFO_as_input(portable_struct_HARMONY_NESTED_JOB_INFO, trpc_version, input_buffer, input_index, logical_server_handle, encryption_state);
			
			// encode *nestJobId
			if (nestJobId == null)
				input_buffer[input_index++] = 0;
			else
			{
				// Start encoding with marker
				input_buffer[input_index++] = 16;
				int length_of_nestJobId = EFRPCUtility.bytestrlen(nestJobId);
				System.arraycopy(nestJobId, 0, input_buffer, input_index, length_of_nestJobId);
				if ((trpc_version >= 10) && (encryption_state == 1))
				{
					input_buffer[input_index + length_of_nestJobId] = 0;
					for (int si = input_index; si < input_index + length_of_nestJobId + 1; si++)
					{
						 input_buffer[si] = EFRPCUtility.encryptByte(input_buffer[si], logical_server_handle);
					}
					input_index += length_of_nestJobId + 1;
				}
				else
				{
					input_index += length_of_nestJobId;
					input_buffer[input_index++] = 0;
				}
			}
			
			if (input_index != input_length)
			{
				System.err.println("NESTING_delete_job_from_nest: ERROR: input_index " + input_index + " != input_length " + input_length);
			}
			
			int error_status_dim1[] = new int[1];
			error_status_dim1[0] = 0;
			if (fail_fish_failure_check)
			{
				// Fail code is for failure mode test induction
				error_status_dim1[0] = -89;
				output_buffer = null;
			}
			
			if (logical_server_handle.m_socket == null)
			{
				// Fail code is for socket 
				error_status_dim1[0] = -88;
				output_buffer = null;
			}
			
			// Send message
			if (error_status_dim1[0] == 0)
			{
				output_buffer = logical_server_handle.m_socket.trpc_call("NESTING_delete_job_from_nest",
					input_buffer, error_status_dim1,
					trpc_version, 1, 7,
					logical_server_handle.timeout,
					0, logical_fish_time, nbticket);
			}
			
			if (output_buffer != null)
				output_length_i32 = output_buffer.length;
			else
			{
				if (error_status_dim1[0] >= 0)
				{
					// No return data, abort
					error_status_dim1[0] = -1030;
				}
			}
			
			// Map transport error codes to EFI codes
			if (error_status_dim1[0] < 0)
			{
				output_length_i32 = error_status_dim1[0];
				if (output_length_i32 == -2)
				{
					host_code = -2;
				}
				else if (output_length_i32 == -4)
				{
					host_code = -99;
				}
				else if (output_length_i32 == -90)
				{
					host_code = -102;
				}
				else if (output_length_i32 == -1027)
				{
					host_code = -103;
				}
				else if (output_length_i32 == -1030)
				{
					host_code = -10;
				}
				else if (output_length_i32 == -1035)
				{
					host_code = -60;
				}
				else if (output_length_i32 == -89)
				{
					host_code = -41;
				}
				else if (output_length_i32 == -88)
				{
					host_code = -12;
				}
				else if (output_length_i32 == -87)
				{
					host_code = -24;
				}
				else
				{
					host_code = -100;
				}
			}
			
			if (output_length_i32 >= 0)
			{
				// Decode the returned code
			  	host_code = EFRPCUtility.bufferToint32(
			  		output_buffer, output_index, trpc_version, logical_server_handle, encryption_state);
				output_index += 4;
		
				if (output_index != output_length_i32)
				{
					System.err.println("NESTING_delete_job_from_nest: ERROR: output_index " + output_index + " != output_length " + output_length_i32);
					host_code = -3;
				}
			}
		}
		return host_code; 
	}
	
	// Stealth blocking operation (non-blocking thread doing a blocking call)
	public class trpc_nonblocking_NESTING_delete_job_from_nest extends Thread
	{
		HarmonyServerHandle server_handle;
		byte[] nestJobId;
		HARMONY_NESTED_JOB_INFO harmonyNestJobPtr;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		public trpc_nonblocking_NESTING_delete_job_from_nest(HarmonyServerHandle server_handle, byte[] nestJobId, HARMONY_NESTED_JOB_INFO harmonyNestJobPtr, HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_NESTING_delete_job_from_nest_thread");
			this.server_handle = server_handle;
			this.nestJobId = nestJobId;
			this.harmonyNestJobPtr = harmonyNestJobPtr;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		
		public void free()
		{
			server_handle = null;
			nestJobId = null;
			harmonyNestJobPtr = null;
			nbticket = null;
		}
		
		/**
		 * Passes the stored struct and id to the stub or bridge. The result goes to the ticket
		 * before the references are dropped.
		 */
		public void run()
		{
			int result = 0;
			if (trpc_use_backwards == 0)
				result = trpc_blocking_NESTING_delete_job_from_nest(server_handle, nestJobId, harmonyNestJobPtr, nbticket);
			else
			{
				BridgeNESTING b = new BridgeNESTING();
				result = b.delete_job_from_nest(server_handle, nestJobId, harmonyNestJobPtr, nbticket);
			}
			if (nbticket != null)
			{
				nbticket.finished(result);
			}
			free();
		}
		
	}
	
	
	// The client wrapper hand off layer.
	// In backwards mode without a ticket the bridge is called directly; without a ticket
	// a worker thread is started and waited for; with a ticket the worker thread is
	// queued on the server handle and the call returns at once.
	public int delete_job_from_nest(HarmonyServerHandle server_handle, byte[] nestJobId, HARMONY_NESTED_JOB_INFO harmonyNestJobPtr, HarmonyNBTicket nbticket)
	{
		int return_value = 0;
		int trpc_use_backwards = 0;
		boolean skip_super = false;
		if ((server_handle != null) && (server_handle.backwards))
			trpc_use_backwards = 1;
		
		// No client side checking of parameters
		if (!skip_super)
		{
		
			// Check no-block ticket given
			if (nbticket == null)
			{
				// Blocking call
				if (trpc_use_backwards != 0)
				{
					// Backwards mode: call the bridge directly
					
					BridgeNESTING b = new BridgeNESTING();
					return_value = b.delete_job_from_nest(server_handle, nestJobId, harmonyNestJobPtr, nbticket);
				}
				else
				{
					// Stealth blocking call of thread
					HarmonyNBTicket nbticket2 = new HarmonyNBTicket();
					// trpc_use_backwards is 0 here, because the backwards case took the branch
					// above.
					trpc_nonblocking_NESTING_delete_job_from_nest trpc_thread = 
						new trpc_nonblocking_NESTING_delete_job_from_nest(server_handle, nestJobId, harmonyNestJobPtr, nbticket2, trpc_use_backwards);
					trpc_thread.start();
					
					// Wait for blocked call to finish
					nbticket2.block();
					nbticket2.cancel();
				
					// Fetch the result of the worker thread from the ticket
					double[] progress = new double[1];
					int[] status = new int[1];
					int[] thread_return_value = new int[1];
					nbticket2.check_progress(progress, status, thread_return_value);
					trpc_thread = null;
					return_value = thread_return_value[0];
				}
			}
			else
			{
				// No-block ticket given
				return_value = 0;
				
				// The handle must be non-null when a ticket is given, since the worker is queued
				// on it.
				HarmonyServerHandle new_server_handle = server_handle;
				
				// Indicate the server handle for this call
				nbticket.server_handle = new_server_handle;
				
				// Queue a new thread for this request (which might itself block on socket)
				trpc_nonblocking_NESTING_delete_job_from_nest t = new trpc_nonblocking_NESTING_delete_job_from_nest(server_handle, nestJobId, harmonyNestJobPtr, nbticket, trpc_use_backwards);
				new_server_handle.addFunction(t);
				t = null;
				new_server_handle = null;
			}
		}
		
		return return_value;
	}
	

   /****************************************************
    * client_call_NESTING_set_nest_parameters
    ****************************************************/
   public int trpc_blocking_NESTING_set_nest_parameters(HarmonyServerHandle server_handle, byte [] Nestname, HARMONY_NEST_PROPERTY_STRUCT HarmonyNestProperty, 
                                                HarmonyNBTicket ticket)
   {
      // fish_return stays 0, so the -89 branch below is never entered in this stub.
      int fish_return = 0;
   
      // client
   
      int return_value = 0;
   
      byte [] output_buffer = null;
      int output_length = 0;
      int output_index = 0;
      byte [] input_buffer = null;
      int input_length = 0;
      int input_index = 0;
      int input_count = 0;
      int input_size = 0;
   
      HarmonyServerHandle server_handle_me = server_handle;
      long fish_counter = 0;
   
      int temp_byte_counter=0;
      int forloop_var = 0;
   
      int trpc_version = 0;
      int encrypt = 0;
      boolean zero_terminator = false;
   
      if(server_handle == null)
         return(-12);
   
      synchronized(server_handle_me.fish_state_mutex)
      {
         fish_counter = EFRPCUtility.getFishCounter(server_handle_me);
         trpc_version = server_handle.trpc_version;
         encrypt = server_handle.encrypt;
         zero_terminator = server_handle.zero_terminator;
   
         // input_count counts flag bytes: one, for Nestname. No separate flag is counted for the
         // struct.
         input_count = input_count + 1;
         input_size = input_size + 0;
         if(Nestname != null)
         {
            input_size = input_size + 0 + (EFRPCUtility.bytestrlen(Nestname) + 1);
         }
         // Example: Nestname "N" and a struct tallying 12 bytes give input_count 1 + input_size (2
         // + 12) = 15 bytes.
         input_size = input_size + 0 + HarmonyNestProperty.trpc_CLIENT_tally_struct_HARMONY_NEST_PROPERTY_STRUCT_size(HarmonyNestProperty, trpc_version);
   
         //calculate total length of data to be sent to server
         input_length = input_count; //one flag byte per element counted
         input_length = input_length + input_size;
   
         if(input_length > 0)
         {
            input_buffer = new byte[input_length];
         }
   
         // HARMONY_NEST_PROPERTY_STRUCT*
         input_index = HarmonyNestProperty.trpc_CLIENT_encode_struct_HARMONY_NEST_PROPERTY_STRUCT_as_input(HarmonyNestProperty, trpc_version, input_buffer, input_index, server_handle_me, encrypt);
   
         // byte []
         if(Nestname == null)
            input_buffer[input_index++] = 0;
         else
         {
            // The struct was encoded first, from offset 0, and the name follows it in reverse
            // parameter order.
            input_buffer[input_index++] = 16;
   
            //grab length
            temp_byte_counter = EFRPCUtility.bytestrlen(Nestname);
   
            //copy everything except the ending 0x00 terminator
            System.arraycopy(Nestname,0,input_buffer,input_index,temp_byte_counter);
                     
            if((trpc_version >= 10) && (encrypt == 1))
            {
               input_buffer[(input_index + temp_byte_counter)] = 0x00; // terminator
                        
               for(forloop_var = input_index; forloop_var < (input_index + temp_byte_counter + 1); forloop_var++)
                  input_buffer[forloop_var] = EFRPCUtility.encryptByte(input_buffer[forloop_var], server_handle_me);
                        
               input_index = input_index + temp_byte_counter + 1;
            }
            else
            {
               input_index = input_index + temp_byte_counter;
               input_buffer[input_index++] = 0x00; //null-terminator
            }
         }
         if(input_index != input_length)
            System.err.println("NESTING_set_nest_parameters: ERROR: input_index " + input_index +
                                         " != input_length " + input_length);
   
         int [] r_status = new int[1];
         r_status[0] = 0;
   
         if(fish_return != 0)
         {
            r_status[0] = -89;
            output_buffer = null;
         }
   
         // -88 becomes -12 through the switch below.
         if(server_handle.m_socket == null)
         {
           r_status[0] = -88;
           output_buffer = null;
         }
   
         if(r_status[0]  == 0)
         { output_buffer = server_handle.m_socket.trpc_call("NESTING_set_nest_parameters"
                                                            ,input_buffer
                                                            ,r_status
                                                            ,trpc_version
                                                            ,1
                                                            ,7
                                                            ,server_handle.timeout
                                                            ,0
                                                            ,fish_counter
                                                            ,ticket);
         }
   
         // No reply and no reported error becomes -1030, which is returned as -10.
         if(output_buffer != null)
            output_length = output_buffer.length;
         else if (r_status[0] >= 0)
            r_status[0] = -1030;
   
         if(r_status[0] < 0) //return something negative
         {
          output_length = r_status[0];
          // Switch form of the status table that the if-chains use elsewhere; the values are the
          // same.
          switch (r_status[0])
          {
           case -2:
                   return_value = -2;
                   break;
           case -4:
                   return_value = -99;
                   break;
           case -90: 
                   return_value = -102;
                   break;
           case -1027:
                   return_value = -103;
                   break;
           case -1030:
                   return_value = -10;
                   break;
           case -1035:
                   return_value = -60;
                   break;
           case -89: 
                   return_value = -41;
                   break;
           case -88: 
                   return_value = -12;
                   break;
           case -87:
                   return_value = -24;
                   break;   
           default: 
                   return_value = -100;
                   break;
          }
        }
   
        if(output_length >= 0)
        {
            // retval 'Int32' Server's return value as output of function
   
            return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle_me, encrypt);
   
            // The reply carries only the return code, so the index must now equal the length.
            output_index = output_index + 4;
   
            // output_index should have reached the final byte of the server's output_buffer
            if(output_index != output_length)
            {
               System.err.println("NESTING_set_nest_parameters: ERROR: output_index " + 
                                  output_index + " != output_length " + output_length);
               return_value = -3;
            }   
         }
      }//end_synchronized()

      //end of client
   
 
      return return_value;
   } /* end functionness */
   
 
   //Thread
   public static class trpc_nonblocking_NESTING_set_nest_parameters extends Thread
   {
      //Instance Data
   
      HarmonyServerHandle server_handle;
      /**
       * The nest name bytes, shared with the caller until free runs.
       */
      byte [] nestJobId;
      HARMONY_NEST_PROPERTY_STRUCT harmonyNestPropertyPtr;
   
      HarmonyNBTicket nbticket;
      /**
       * An explicit reference is needed, because this static class cannot call the stub directly.
       */
      private final HarmonyNESTING outer;
      int trpc_use_backwards;
   
      public trpc_nonblocking_NESTING_set_nest_parameters(HarmonyNESTING outer, HarmonyServerHandle server_handle, 
                                                       byte [] nestJobId, HARMONY_NEST_PROPERTY_STRUCT harmonyNestPropertyPtr, 
                                                       HarmonyNBTicket nbticket, int trpc_use_backwards)
      {
         super("trpc_nonblocking_NESTING_set_nest_parameters_thread");
         this.outer = outer;
         this.server_handle = server_handle;
         this.nestJobId = nestJobId;
         this.harmonyNestPropertyPtr = harmonyNestPropertyPtr;
         this.nbticket = nbticket;
   
         this.trpc_use_backwards = trpc_use_backwards;
      }
   
      public void free()
      {
         server_handle = null;
         nestJobId = null;
         harmonyNestPropertyPtr = null;
         nbticket = null; //ticket is seperate and external to thread
      }
   
      //Thread Update Function 
      public void run()
      {
         int return_value = 0;
   
         if(trpc_use_backwards == 0)
            return_value = outer.trpc_blocking_NESTING_set_nest_parameters(server_handle, nestJobId, harmonyNestPropertyPtr, nbticket);
         else
            return_value = (new BridgeNESTING().set_nest_parameters(server_handle, nestJobId, harmonyNestPropertyPtr, nbticket));
   
         if(nbticket != null)
         {
           nbticket.finished(return_value);
         }
   
         this.free();
      }
   }; //end of thread
   
 
   /* Non Blocking Interface of this function*/
   public int set_nest_parameters(HarmonyServerHandle server_handle, byte [] Nestname, HARMONY_NEST_PROPERTY_STRUCT HarmonyNestPropertyPtr, 
                            HarmonyNBTicket ticket)
   {
      int return_value=0;
      int trpc_use_backwards;
   
      trpc_use_backwards = 0;
      // num_instances stays 0, so the dispatch block always runs.
      int num_instances = 0;
   
      if((server_handle != null) && (server_handle.backwards))
         trpc_use_backwards = 1;
   
      if(num_instances == 0)
      {
         if(ticket == null) //forward to thread if null, otherwise it is a nonblocking call
         {
            if(trpc_use_backwards != 0)
               return_value = (new BridgeNESTING().set_nest_parameters(server_handle, Nestname, HarmonyNestPropertyPtr, ticket));
            else
            {
               HarmonyNBTicket my_ticket = new HarmonyNBTicket();
   
               // this is passed as outer. trpc_use_backwards is 0 on this path, so the worker runs
               // the socket stub.
               trpc_nonblocking_NESTING_set_nest_parameters thread = new trpc_nonblocking_NESTING_set_nest_parameters(this, server_handle, Nestname, HarmonyNestPropertyPtr, my_ticket, trpc_use_backwards);
               thread.start(); //calls the thread stub which calls the blocking function
               my_ticket.block();
               my_ticket.cancel();
               thread = null;
   
               double [] dreturn_value = new double[1];
               int [] junk_status = new int[1];
               int [] return_status = new int[1];
               // return_status, the third array, carries the code; the other two are discarded.
               my_ticket.check_progress(dreturn_value, junk_status, return_status);
               my_ticket = null;
               return_value = return_status[0];
            }
         }
         else //this is a nonblocking function call (ticket passed is not null)
         {
            return_value = 0;
   
            // The handle must be non-null with a ticket, because the worker is queued on it next.
            ticket.server_handle = server_handle;
   
            trpc_nonblocking_NESTING_set_nest_parameters generated_call = new trpc_nonblocking_NESTING_set_nest_parameters(this, server_handle, Nestname, HarmonyNestPropertyPtr, ticket, trpc_use_backwards);
            server_handle.addFunction(generated_call);
            generated_call = null;
         }
      }
   
      return return_value;
   }
   

   /****************************************************
    * client_call_NESTING_get_nest_parameters
    ****************************************************/
   public int trpc_blocking_NESTING_get_nest_parameters(HarmonyServerHandle server_handle, byte [] Nestname, HARMONY_NEST_PROPERTY_STRUCT HarmonyNestProperty, 
                                                HarmonyNBTicket ticket)
   {
      // Stays 0, so -89 is not set here.
      int fish_return = 0;
   
      // client
   
      int return_value = 0;
   
      byte [] output_buffer = null;
      int output_length = 0;
      int output_index = 0;
      byte [] input_buffer = null;
      int input_length = 0;
      int input_index = 0;
      int input_count = 0;
      int input_size = 0;
   
      HarmonyServerHandle server_handle_me = server_handle;
      long fish_counter = 0;
   
      int temp_byte_counter=0;
      int forloop_var = 0;
   
      int trpc_version = 0;
      int encrypt = 0;
      boolean zero_terminator = false;
   
      if(server_handle == null)
         return(-12);
   
      synchronized(server_handle_me.fish_state_mutex)
      {
         fish_counter = EFRPCUtility.getFishCounter(server_handle_me);
         trpc_version = server_handle.trpc_version;
         encrypt = server_handle.encrypt;
         zero_terminator = server_handle.zero_terminator;
   
         input_count = input_count + 1;
         input_size = input_size + 0;
         if(Nestname != null)
         {
            input_size = input_size + 0 + (EFRPCUtility.bytestrlen(Nestname) + 1);
         }
         // A second flag, for the struct holder; nothing of the struct itself is sent. Example:
         // Nestname "N" gives 2 flags + 2 = 4 bytes.
         input_count = input_count + 1;
   
         //calculate total length of data to be sent to server
         input_length = input_count; //one flag byte per element counted
         input_length = input_length + input_size;
   
         if(input_length > 0)
         {
            input_buffer = new byte[input_length];
         }
         // The struct is output only. The flag reports whether a holder object was passed, and the
         // reply is decoded into that same object.
         if(HarmonyNestProperty == null) // HARMONY_NEST_PROPERTY_STRUCT*
            input_buffer[input_index++] = 0;
         else
            input_buffer[input_index++] = 16;
   
         // byte []
         if(Nestname == null)
            input_buffer[input_index++] = 0;
         else
         {
            input_buffer[input_index++] = 16;
   
            //grab length
            temp_byte_counter = EFRPCUtility.bytestrlen(Nestname);
   
            //copy everything except the ending 0x00 terminator
            System.arraycopy(Nestname,0,input_buffer,input_index,temp_byte_counter);
                     
            if((trpc_version >= 10) && (encrypt == 1))
            {
               input_buffer[(input_index + temp_byte_counter)] = 0x00; // terminator
                        
               for(forloop_var = input_index; forloop_var < (input_index + temp_byte_counter + 1); forloop_var++)
                  input_buffer[forloop_var] = EFRPCUtility.encryptByte(input_buffer[forloop_var], server_handle_me);
                        
               input_index = input_index + temp_byte_counter + 1;
            }
            else
            {
               input_index = input_index + temp_byte_counter;
               input_buffer[input_index++] = 0x00; //null-terminator
            }
         }
         if(input_index != input_length)
            System.err.println("NESTING_get_nest_parameters: ERROR: input_index " + input_index +
                                         " != input_length " + input_length);
   
         int [] r_status = new int[1];
         r_status[0] = 0;
   
         if(fish_return != 0)
         {
            r_status[0] = -89;
            output_buffer = null;
         }
   
         if(server_handle.m_socket == null)
         {
           r_status[0] = -88;
           output_buffer = null;
         }
   
         if(r_status[0]  == 0)
         { output_buffer = server_handle.m_socket.trpc_call("NESTING_get_nest_parameters"
                                                            ,input_buffer
                                                            ,r_status
                                                            ,trpc_version
                                                            ,1
                                                            ,7
                                                            ,server_handle.timeout
                                                            ,0
                                                            ,fish_counter
                                                            ,ticket);
         }
   
         if(output_buffer != null)
            output_length = output_buffer.length;
         else if (r_status[0] >= 0)
            r_status[0] = -1030;
   
         if(r_status[0] < 0) //return something negative
         {
          output_length = r_status[0];
          switch (r_status[0])
          {
           case -2:
                   return_value = -2;
                   break;
           case -4:
                   return_value = -99;
                   break;
           case -90: 
                   return_value = -102;
                   break;
           case -1027:
                   return_value = -103;
                   break;
           case -1030:
                   return_value = -10;
                   break;
           case -1035:
                   return_value = -60;
                   break;
           case -89: 
                   return_value = -41;
                   break;
           case -88: 
                   return_value = -12;
                   break;
           case -87:
                   return_value = -24;
                   break;   
           default: 
                   return_value = -100;
                   break;
          }
        }
   
        if(output_length >= 0)
        {
            // retval 'Int32' Server's return value as output of function
   
            return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle_me, encrypt);
   
            output_index = output_index + 4;
   
            // On a 0 flag nothing is decoded. Otherwise the decoder fills HarmonyNestProperty in
            // place and returns the next index, so the object must be non-null whenever the server
            // sends the struct.
            if(output_buffer[output_index++] == 0x00) // HARMONY_NEST_PROPERTY_STRUCT*
               HarmonyNestProperty = null;
            else
               output_index = HarmonyNestProperty.trpc_CLIENT_decode_struct_HARMONY_NEST_PROPERTY_STRUCT_from_output(HarmonyNestProperty, zero_terminator, trpc_version, output_buffer, output_index, 0, 2, server_handle_me, encrypt);
   
            // output_index should have reached the final byte of the server's output_buffer
            if(output_index != output_length)
            {
               System.err.println("NESTING_get_nest_parameters: ERROR: output_index " + 
                                  output_index + " != output_length " + output_length);
               return_value = -3;
            }   
         }
      }//end_synchronized()

      //end of client
   
 
      return return_value;
   } /* end functionness */
   
 
   //Thread
   public static class trpc_nonblocking_NESTING_get_nest_parameters extends Thread
   {
      //Instance Data
   
      HarmonyServerHandle server_handle;
      byte [] nestJobId;
      HARMONY_NEST_PROPERTY_STRUCT harmonyNestPropertyPtr;
   
      HarmonyNBTicket nbticket;
      private final HarmonyNESTING outer;
      int trpc_use_backwards;
   
      public trpc_nonblocking_NESTING_get_nest_parameters(HarmonyNESTING outer, HarmonyServerHandle server_handle, 
                                                       byte [] nestJobId, HARMONY_NEST_PROPERTY_STRUCT harmonyNestPropertyPtr, 
                                                       HarmonyNBTicket nbticket, int trpc_use_backwards)
      {
         super("trpc_nonblocking_NESTING_get_nest_parameters_thread");
         this.outer = outer;
         this.server_handle = server_handle;
         this.nestJobId = nestJobId;
         this.harmonyNestPropertyPtr = harmonyNestPropertyPtr;
         this.nbticket = nbticket;
   
         this.trpc_use_backwards = trpc_use_backwards;
      }
   
      public void free()
      {
         server_handle = null;
         nestJobId = null;
         harmonyNestPropertyPtr = null;
         nbticket = null; //ticket is seperate and external to thread
      }
   
      //Thread Update Function 
      public void run()
      {
         int return_value = 0;
   
         if(trpc_use_backwards == 0)
            return_value = outer.trpc_blocking_NESTING_get_nest_parameters(server_handle, nestJobId, harmonyNestPropertyPtr, nbticket);
         else
            return_value = (new BridgeNESTING().get_nest_parameters(server_handle, nestJobId, harmonyNestPropertyPtr, nbticket));
   
         if(nbticket != null)
         {
           nbticket.finished(return_value);
         }
   
         this.free();
      }
   }; //end of thread
   
 
   /* Non Blocking Interface of this function*/
   public int get_nest_parameters(HarmonyServerHandle server_handle, byte [] Nestname, HARMONY_NEST_PROPERTY_STRUCT HarmonyNestPropertyPtr, 
                            HarmonyNBTicket ticket)
   {
      int return_value=0;
      int trpc_use_backwards;
   
      trpc_use_backwards = 0;
      int num_instances = 0;
   
      if((server_handle != null) && (server_handle.backwards))
         trpc_use_backwards = 1;
   
      if(num_instances == 0)
      {
         if(ticket == null) //forward to thread if null, otherwise it is a nonblocking call
         {
            if(trpc_use_backwards != 0)
               return_value = (new BridgeNESTING().get_nest_parameters(server_handle, Nestname, HarmonyNestPropertyPtr, ticket));
            else
            {
               HarmonyNBTicket my_ticket = new HarmonyNBTicket();
   
               trpc_nonblocking_NESTING_get_nest_parameters thread = new trpc_nonblocking_NESTING_get_nest_parameters(this, server_handle, Nestname, HarmonyNestPropertyPtr, my_ticket, trpc_use_backwards);
               thread.start(); //calls the thread stub which calls the blocking function
               my_ticket.block();
               my_ticket.cancel();
               thread = null;
   
               double [] dreturn_value = new double[1];
               int [] junk_status = new int[1];
               int [] return_status = new int[1];
               // The third array holds the code; the struct itself was filled in place by the
               // worker's stub.
               my_ticket.check_progress(dreturn_value, junk_status, return_status);
               my_ticket = null;
               return_value = return_status[0];
            }
         }
         else //this is a nonblocking function call (ticket passed is not null)
         {
            return_value = 0;
   
            ticket.server_handle = server_handle;
   
            trpc_nonblocking_NESTING_get_nest_parameters generated_call = new trpc_nonblocking_NESTING_get_nest_parameters(this, server_handle, Nestname, HarmonyNestPropertyPtr, ticket, trpc_use_backwards);
            server_handle.addFunction(generated_call);
            generated_call = null;
         }
      }
   
      return return_value;
   }
   

   /****************************************************
    * client_call_NESTING_set_nest_criteria
    ****************************************************/
   public int trpc_blocking_NESTING_set_nest_criteria(HarmonyServerHandle server_handle, byte [] Nestname, HARMONY_NEST_CRITERIA_STRUCT [] HarmonyNestCriteria, 
                                                short NumNestCriteria, 
                                                HarmonyNBTicket ticket)
   {
      // Stays 0, so -89 is not set here.
      int fish_return = 0;
   
      // client
   
      int return_value = 0;
   
      byte [] output_buffer = null;
      int output_length = 0;
      int output_index = 0;
      byte [] input_buffer = null;
      int input_length = 0;
      int input_index = 0;
      int input_count = 0;
      int input_size = 0;
   
      HarmonyServerHandle server_handle_me = server_handle;
      long fish_counter = 0;
   
      int temp_byte_counter=0;
      int forloop_var = 0;
   
      int i = 0; //loopvar
      int trpc_version = 0;
      int encrypt = 0;
      boolean zero_terminator = false;
   
      if(server_handle == null)
         return(-12);
   
      synchronized(server_handle_me.fish_state_mutex)
      {
         fish_counter = EFRPCUtility.getFishCounter(server_handle_me);
         trpc_version = server_handle.trpc_version;
         encrypt = server_handle.encrypt;
         zero_terminator = server_handle.zero_terminator;
   
         // Example: NumNestCriteria 1, one criterion tallying 6 bytes and Nestname "AB" give
         // input_count 2 + input_size (2 + 6 + 3) = 13 bytes.
         input_size = input_size + 2; // uint16
         input_count = input_count + 1;
         if(HarmonyNestCriteria != null) // array
         {
            // Indices 0 to NumNestCriteria-1 are sized and encoded, so an array that is given
            // needs that many non-null entries; a count of 0 or less adds nothing.
            for(i=0; i<NumNestCriteria; i++)
            {
               input_size = input_size + 0 + HarmonyNestCriteria[i].trpc_CLIENT_tally_struct_HARMONY_NEST_CRITERIA_STRUCT_size(HarmonyNestCriteria[i], trpc_version);
            }
         }
         input_count = input_count + 1;
         input_size = input_size + 0;
         if(Nestname != null)
         {
            input_size = input_size + 0 + (EFRPCUtility.bytestrlen(Nestname) + 1);
         }
   
         //calculate total length of data to be sent to server
         input_length = input_count; //one flag byte per element counted
         input_length = input_length + input_size;
   
         if(input_length > 0)
         {
            input_buffer = new byte[input_length];
         }
   
         // uint16
         EFRPCUtility.int16ToBuffer(input_buffer, input_index, NumNestCriteria, trpc_version, server_handle_me, encrypt); 
   
         // The count was written at offset 0 without a flag. The array flag and the entries
         // follow, with no per-entry token.
         input_index = input_index + 2;
         if(HarmonyNestCriteria == null) // array
            input_buffer[input_index++] = 0;
         else
         {
            input_buffer[input_index++] = 16;
            for(i=0; i<NumNestCriteria; i++) // variable-length array
            {
               // Each encoder returns the next free index.
               input_index = HarmonyNestCriteria[i].trpc_CLIENT_encode_struct_HARMONY_NEST_CRITERIA_STRUCT_as_input(HarmonyNestCriteria[i], trpc_version, input_buffer, input_index, server_handle_me, encrypt);
            }
         }
   
         // byte []
         if(Nestname == null)
            input_buffer[input_index++] = 0;
         else
         {
            input_buffer[input_index++] = 16;
   
            //grab length
            temp_byte_counter = EFRPCUtility.bytestrlen(Nestname);
   
            //copy everything except the ending 0x00 terminator
            System.arraycopy(Nestname,0,input_buffer,input_index,temp_byte_counter);
                     
            if((trpc_version >= 10) && (encrypt == 1))
            {
               input_buffer[(input_index + temp_byte_counter)] = 0x00; // terminator
                        
               for(forloop_var = input_index; forloop_var < (input_index + temp_byte_counter + 1); forloop_var++)
                  input_buffer[forloop_var] = EFRPCUtility.encryptByte(input_buffer[forloop_var], server_handle_me);
                        
               input_index = input_index + temp_byte_counter + 1;
            }
            else
            {
               input_index = input_index + temp_byte_counter;
               input_buffer[input_index++] = 0x00; //null-terminator
            }
         }
         if(input_index != input_length)
            System.err.println("NESTING_set_nest_criteria: ERROR: input_index " + input_index +
                                         " != input_length " + input_length);
   
         int [] r_status = new int[1];
         r_status[0] = 0;
   
         if(fish_return != 0)
         {
            r_status[0] = -89;
            output_buffer = null;
         }
   
         if(server_handle.m_socket == null)
         {
           r_status[0] = -88;
           output_buffer = null;
         }
   
         if(r_status[0]  == 0)
         { output_buffer = server_handle.m_socket.trpc_call("NESTING_set_nest_criteria"
                                                            ,input_buffer
                                                            ,r_status
                                                            ,trpc_version
                                                            ,1
                                                            ,7
                                                            ,server_handle.timeout
                                                            ,0
                                                            ,fish_counter
                                                            ,ticket);
         }
   
         if(output_buffer != null)
            output_length = output_buffer.length;
         else if (r_status[0] >= 0)
            r_status[0] = -1030;
   
         if(r_status[0] < 0) //return something negative
         {
          output_length = r_status[0];
          switch (r_status[0])
          {
           case -2:
                   return_value = -2;
                   break;
           case -4:
                   return_value = -99;
                   break;
           case -90: 
                   return_value = -102;
                   break;
           case -1027:
                   return_value = -103;
                   break;
           case -1030:
                   return_value = -10;
                   break;
           case -1035:
                   return_value = -60;
                   break;
           case -89: 
                   return_value = -41;
                   break;
           case -88: 
                   return_value = -12;
                   break;
           case -87:
                   return_value = -24;
                   break;   
           default: 
                   return_value = -100;
                   break;
          }
        }
   
        if(output_length >= 0)
        {
            // retval 'Int32' Server's return value as output of function
   
            return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle_me, encrypt);
   
            // Only the return code is returned for this call.
            output_index = output_index + 4;
   
            // output_index should have reached the final byte of the server's output_buffer
            if(output_index != output_length)
            {
               System.err.println("NESTING_set_nest_criteria: ERROR: output_index " + 
                                  output_index + " != output_length " + output_length);
               return_value = -3;
            }   
         }
      }//end_synchronized()

      //end of client
   
 
      return return_value;
   } /* end functionness */
   


    /**
     * Worker for set_nest_criteria. It is static, so it reaches the stub through outer, and
     * numCriteria is copied as a short when the worker is created.
     */
    public static class trpc_nonblocking_NESTING_set_nest_criteria extends Thread
    {
        HarmonyServerHandle server_handle = null;
        byte[] nestJobId;
        HARMONY_NEST_CRITERIA_STRUCT[] harmonyNestCriteriaPtr;
        short numCriteria;
        HarmonyNBTicket nbticket = null;
        int trpc_use_backwards = 0;
        private final HarmonyNESTING outer;

        public trpc_nonblocking_NESTING_set_nest_criteria(HarmonyNESTING nesting, HarmonyServerHandle server_handle,
                byte[] nestJobId, HARMONY_NEST_CRITERIA_STRUCT[] harmonyNestCriteriaPtr, short numCriteria,
                HarmonyNBTicket nb_ticket, int trpc_use_backwards)
        {
            super("trpc_nonblocking_NESTING_set_nest_criteria_thread");
            this.outer = nesting;
            this.server_handle = server_handle;
            this.nestJobId = nestJobId;
            this.harmonyNestCriteriaPtr = harmonyNestCriteriaPtr;
            this.numCriteria = numCriteria;
            this.nbticket = nb_ticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free()
        {
            this.server_handle = null;
            this.nestJobId = null;
            this.harmonyNestCriteriaPtr = null;
            this.nbticket = null;
        }

        public void run()
        {
            int ii = 0;
            int err = 0;

            if (this.trpc_use_backwards == 0)
            {
                err = this.outer.trpc_blocking_NESTING_set_nest_criteria(this.server_handle, this.nestJobId, this.harmonyNestCriteriaPtr, this.numCriteria, this.nbticket);
            } else
            {
                BridgeNESTING bridge = new BridgeNESTING();
                err = bridge.set_nest_criteria(this.server_handle, this.nestJobId, this.harmonyNestCriteriaPtr, this.numCriteria, this.nbticket);
            }

            if (this.nbticket != null)
                this.nbticket.finished(err);

            free();
        }
    }


    /**
     * Entry point for set_nest_criteria, with the same dispatch as the other wrappers.
     */
    public int set_nest_criteria(HarmonyServerHandle server_handle,
                                 byte[] nestJobId,
                                 HARMONY_NEST_CRITERIA_STRUCT[] harmonyNestCriteriaPtr,
                                 short numCriteria,
                                 HarmonyNBTicket nb_ticket)
    {
        int err = 0;
        HarmonyNBTicket my_ticket = null;
        int trpc_use_backwards = 0;
        // trpc_intercept stays 0, so the block below always runs.
        int trpc_intercept = 0;

        if (server_handle != null)
            if (server_handle.backwards == true)
                trpc_use_backwards = 1;

        /* Handle intercepted function */
        if (trpc_intercept == 0)
        {
            if (nb_ticket == null)
            {
                // *************************************************************************
                if (trpc_use_backwards != 0) /* Backwards compatibility */
                {
                    BridgeNESTING bridge = new BridgeNESTING();
                    err = bridge.set_nest_criteria(server_handle, nestJobId, harmonyNestCriteriaPtr, numCriteria, nb_ticket);
                } else
                {
                    my_ticket = new HarmonyNBTicket();

                    // trpc_use_backwards is 0 on this path, so the worker calls the socket stub.
                    trpc_nonblocking_NESTING_set_nest_criteria my_nb_func_ptr =
                            new trpc_nonblocking_NESTING_set_nest_criteria(this, server_handle, nestJobId, harmonyNestCriteriaPtr, numCriteria, my_ticket, trpc_use_backwards);
                    my_nb_func_ptr.start();
                    my_ticket.block();
                    my_ticket.cancel();

                    /* Get low-level error, if any */
                    double[] progress = new double[1];
                    int[] ll_err = new int[1];
                    int[] pop_data = new int[1];
                    // pop_data, the third array, carries the code.
                    my_ticket.check_progress(progress, ll_err, pop_data);
                    my_ticket = null;

                    err = pop_data[0];
                }
                // *************************************************************************
            } else
            {
                err = 0; /* OK */
                nb_ticket.server_handle = server_handle;

                /* Add function to queue */
                server_handle.addFunction(new trpc_nonblocking_NESTING_set_nest_criteria(
                        this, server_handle, nestJobId, harmonyNestCriteriaPtr, numCriteria, nb_ticket, trpc_use_backwards));
                // Clears only this local reference; the queued worker keeps its own.
                nb_ticket = null;
            }
        }

        return err;
    }


    /* handle is required and must not be null; looks up server version, etc. */
    public int trpc_blocking_NESTING_get_nest_criteria(HarmonyServerHandle handle,
                                                       byte[] nestJobId,
                                                       HARMONY_NEST_CRITERIA_STRUCT[][] harmonyNestCriteriaPtr,
                                                       short[] numCriteria,
                                                       HarmonyNBTicket nb_ticket)
    {
        HarmonyServerHandle my_handle;
        int plugin_server_version = 0;
        boolean zero_terminator = false;
        int ii = 0;
        int jj = 0;
        int kk = 0;
        int total_len_used = 0;
        byte[] input = null;
        byte[] output = null;
        int[] err = new int[1];
        int trpc_err = 0;
        int stored_trpc_err_enum = 0;
        int trpc_err_enum_size = 16;
        // Stays false, so -89 is not set here.
        boolean function_unsupported = false;
        int encrypt = 0;
        my_handle = handle;

        if (my_handle == null)
            return (-12);

        synchronized (my_handle.fish_state_mutex)
        {

            long fish_counter = EFRPCUtility.getFishCounter(my_handle);
            plugin_server_version = my_handle.trpc_version;
            encrypt = my_handle.encrypt;
            zero_terminator = my_handle.zero_terminator;

            /* find length of first part of input buffer */
            total_len_used = total_len_used + 0;

            /* null flag of nestJobId */
            total_len_used++;

            /* find length of nestJobId */
            if (nestJobId != null)
            {
                // Example: nestJobId "JOB1" adds 5 to the 1-byte flag, and the two output flags
                // that follow bring the total to 8.
                total_len_used += EFRPCUtility.bytestrlen(nestJobId) + 1;

                int my_len = 0;

            }


            /* null flags of harmonyNestCriteriaPtr and numCriteria */
            total_len_used++;
            total_len_used++;
            int input_length = total_len_used;
            // total_len_used switches from size counter to write index.
            total_len_used = 0;

            if (input_length > 0)
                input = new byte[input_length];


            // Flag order is numCriteria, the criteria array, then the job id, the reverse of the
            // parameter list; the two output flags carry no value.
            if (numCriteria == null)
            {
                /* NULL ptr input = 0 */
                input[total_len_used++] = (byte) 0;
            } else
            {
                input[total_len_used++] = (byte) 16;
            }


            if (harmonyNestCriteriaPtr == null)
            {
                /* NULL ptr input = 0 */
                input[total_len_used++] = (byte) 0;
            } else
            {
                input[total_len_used++] = (byte) 16;
            }

            if (nestJobId == null)
            {
                /* NULL ptr input = 0 */
                input[total_len_used++] = (byte) 0;
            } else
            {
                input[total_len_used++] = (byte) 16;

                int my_len = EFRPCUtility.bytestrlen(nestJobId);
                System.arraycopy(nestJobId, 0, input, total_len_used, my_len);

                if ((plugin_server_version >= 10) && (encrypt == 1))
                {
                    // The zero terminator is encrypted together with the string.
                    input[total_len_used + my_len] = (byte) 0; /* Zero terminate the string */
                    for (jj = total_len_used; jj < total_len_used + my_len + 1; jj++)
                        input[jj] = EFRPCUtility.encryptByte(input[jj], my_handle);
                    total_len_used += my_len + 1;
                } else
                {
                    total_len_used += my_len;
                    input[total_len_used++] = (byte) 0; /* Zero terminate the string */
                }
            }


            if (total_len_used != input_length)
                System.err.println("NESTING_get_nest_criteria: ERROR: input_index " + total_len_used + " != input_length " + input_length);

            err[0] = 0; /* OK */

            if (function_unsupported)
            {
                err[0] = -89;
                output = null;
            }

            if (my_handle.m_socket == null)
            {
                err[0] = -88;
                output = null;
            }

            if (err[0] == 0)
                output = my_handle.m_socket.trpc_call("NESTING_get_nest_criteria", input, err, plugin_server_version, 1, 7, my_handle.timeout, 0, fish_counter, nb_ticket);

            int output_length = 0;

            if (output != null)
            {
                output_length = output.length;
            } else
            {
                if (err[0] >= 0)
                    err[0] = -1030;
            }

            // Same status table as the other stubs; here the mapped code is kept in trpc_err.
            if (err[0] < 0)
            {
                // convert err to enum trpc_err 
                output_length = err[0];
                if (output_length == -2)
                    trpc_err = -2;
                else if (output_length == -4)
                    trpc_err = -99;
                else if (output_length == -90)
                    trpc_err = -102;
                else if (output_length == -1027)
                    trpc_err = -103;
                else if (output_length == -1030)
                    trpc_err = -10;
                else if (output_length == -1035)
                    trpc_err = -60;
                else if (output_length == -89)
                    trpc_err = -41;
                else if (output_length == -88)
                    trpc_err = -12;
                else if (output_length == -87)
                    trpc_err = -24;
                else
                    trpc_err = -100;
            }

            // Decoding reads the return code at offset 0, then walks total_len_output across each
            // output field.
            if (output_length >= 0)
            {
                /* Treat size of struct output, so we can compare our total_len_output to it */
                int total_len_output = 0;
                /* (output) trpc_err */
                trpc_err = EFRPCUtility.bufferToint32(output, 0, plugin_server_version, my_handle, encrypt);
                total_len_output += 4;

                /* Unpack output parameter numCriteria */
                if (numCriteria != null)
                {
                    // The flag byte is read into ii; only zero versus non-zero matters.
                    ii = output[total_len_output++];
                    if (ii == 0)
                    {
                        /* NULL ptr */
                        numCriteria = null;
                    } else
                    {
                        /* short */
                        numCriteria[0] = EFRPCUtility.bufferToint16(output, total_len_output, plugin_server_version, my_handle, encrypt);
                        // kk keeps the decoded count, which sizes the criteria array below.
                        kk = numCriteria[0];
                        total_len_output += 2;
                    }
                } else
                {
                    /* caller passed no pointer; skip the value */

                    /* Check for NULL */
                    ii = output[total_len_output++];

                    // Without a caller holder the count is still decoded into kk, so the criteria
                    // can be skipped using the right count.
                    if (ii != 0)
                    {
                        /* short */
                        kk = EFRPCUtility.bufferToint16(output, total_len_output, plugin_server_version, my_handle, encrypt);
                        total_len_output += 2;
                    }
                }

                /* Unpack output parameter harmonyNestCriteriaPtr */
                if (harmonyNestCriteriaPtr != null)
                {
                    ii = output[total_len_output++];
                    if (ii == 0)
                    {
                        /* NULL ptr */
                        harmonyNestCriteriaPtr[0] = null;
                    } else
                    {
                        // Array size and loop bounds both come from the count decoded above
                        // (kk), which stays 0 when the reply carried no count.
                        if (kk <= 0)
                        {
                            /* Treat as NULL */
                            harmonyNestCriteriaPtr[0] = null;
                        } else
                        {
                            // Example: kk = 2 makes a two-element array. Both elements are
                            // constructed, then decoded in order, and each decoder call returns
                            // the next offset.
                            harmonyNestCriteriaPtr[0] = new HARMONY_NEST_CRITERIA_STRUCT[kk];
                        }

                        for (jj = 0; jj < kk; jj++)
                            harmonyNestCriteriaPtr[0][jj] = new HARMONY_NEST_CRITERIA_STRUCT();

                        for (jj = 0; jj < kk; jj++)
                        {
                            // The decoder gets 0 and 6 here; the skip path below passes 1 instead
                            // of 0.
                            total_len_output = harmonyNestCriteriaPtr[0][jj].trpc_CLIENT_decode_struct_HARMONY_NEST_CRITERIA_STRUCT_from_output(harmonyNestCriteriaPtr[0][jj], zero_terminator, plugin_server_version, output, total_len_output, 0, 6, my_handle, encrypt);
                        }
                    }
                } else
                {
                    /* caller passed no pointer */

                    /* Check for NULL */
                    ii = output[total_len_output++];

                    if (ii != 0)
                    {
                        for (jj = 0; jj < kk; jj++)
                        {
                            // A throwaway object, decoded only so that total_len_output moves past
                            // each criterion.
                            HARMONY_NEST_CRITERIA_STRUCT skipped_criteria = new HARMONY_NEST_CRITERIA_STRUCT();
                            total_len_output = skipped_criteria.trpc_CLIENT_decode_struct_HARMONY_NEST_CRITERIA_STRUCT_from_output(skipped_criteria, zero_terminator, plugin_server_version, output, total_len_output, 1, 6, my_handle, encrypt);
                        }
                    }
                }


                if (total_len_output != output_length)
                {
                    System.err.println("NESTING_get_nest_criteria: ERROR: output_index " + total_len_output + " != output_length " + output_length);
                    trpc_err = -3;
                }
            }
        }

        return (trpc_err);
    }


    public static class trpc_nonblocking_NESTING_get_nest_criteria extends Thread
    {
        HarmonyServerHandle server_handle = null;
        byte[] nestJobId;
        HARMONY_NEST_CRITERIA_STRUCT[][] harmonyNestCriteriaPtr;
        short[] numCriteria;
        HarmonyNBTicket nbticket = null;
        int trpc_use_backwards = 0;
        private final HarmonyNESTING outer;

        public trpc_nonblocking_NESTING_get_nest_criteria(HarmonyNESTING nesting, HarmonyServerHandle server_handle,
                byte[] nestJobId, HARMONY_NEST_CRITERIA_STRUCT[][] harmonyNestCriteriaPtr, short[] numCriteria,
                HarmonyNBTicket nb_ticket, int trpc_use_backwards)
        {
            super("trpc_nonblocking_NESTING_get_nest_criteria_thread");
            this.outer = nesting;
            this.server_handle = server_handle;
            this.nestJobId = nestJobId;
            this.harmonyNestCriteriaPtr = harmonyNestCriteriaPtr;
            this.numCriteria = numCriteria;
            this.nbticket = nb_ticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free()
        {
            this.server_handle = null;
            this.nestJobId = null;
            this.harmonyNestCriteriaPtr = null;
            this.nbticket = null;
        }

        public void run()
        {
            int ii = 0;
            int err = 0;

            if (this.trpc_use_backwards == 0)
            {
                err = this.outer.trpc_blocking_NESTING_get_nest_criteria(this.server_handle, this.nestJobId, this.harmonyNestCriteriaPtr, this.numCriteria, this.nbticket);
            } else
            {
                BridgeNESTING bridge = new BridgeNESTING();
                err = bridge.get_nest_criteria(this.server_handle, this.nestJobId, this.harmonyNestCriteriaPtr, this.numCriteria, this.nbticket);
            }

            if (this.nbticket != null)
                this.nbticket.finished(err);

            free();
        }
    }


    /**
     * Entry point for get_nest_criteria. It dispatches like set_nest_criteria, and the caller's
     * holders are filled in place by the worker's stub.
     */
    public int get_nest_criteria(HarmonyServerHandle server_handle,
                                 byte[] nestJobId,
                                 HARMONY_NEST_CRITERIA_STRUCT[][] harmonyNestCriteriaPtr,
                                 short[] numCriteria,
                                 HarmonyNBTicket nb_ticket)
    {
        int err = 0;
        HarmonyNBTicket my_ticket = null;
        int trpc_use_backwards = 0;
        int trpc_intercept = 0;

        if (server_handle != null)
            if (server_handle.backwards == true)
                trpc_use_backwards = 1;

        /* Handle intercepted function */
        if (trpc_intercept == 0)
        {
            if (nb_ticket == null)
            {
                // *************************************************************************
                if (trpc_use_backwards != 0) /* Backwards compatibility */
                {
                    BridgeNESTING bridge = new BridgeNESTING();
                    err = bridge.get_nest_criteria(server_handle, nestJobId, harmonyNestCriteriaPtr, numCriteria, nb_ticket);
                } else
                {
                    my_ticket = new HarmonyNBTicket();

                    trpc_nonblocking_NESTING_get_nest_criteria my_nb_func_ptr =
                            new trpc_nonblocking_NESTING_get_nest_criteria(this, server_handle, nestJobId, harmonyNestCriteriaPtr, numCriteria, my_ticket, trpc_use_backwards);
                    my_nb_func_ptr.start();
                    my_ticket.block();
                    my_ticket.cancel();

                    /* Get low-level error, if any */
                    double[] progress = new double[1];
                    int[] ll_err = new int[1];
                    int[] pop_data = new int[1];
                    my_ticket.check_progress(progress, ll_err, pop_data);
                    my_ticket = null;

                    err = pop_data[0];
                }
                // *************************************************************************
            } else
            {
                err = 0; /* OK */
                nb_ticket.server_handle = server_handle;

                /* Add function to queue */
                server_handle.addFunction(new trpc_nonblocking_NESTING_get_nest_criteria(
                        this, server_handle, nestJobId, harmonyNestCriteriaPtr, numCriteria, nb_ticket, trpc_use_backwards));
                // Only the local reference is cleared.
                nb_ticket = null;
            }
        }

        return err;
    }


    /* handle is required and must not be null; looks up server version, etc. */
    public int trpc_blocking_NESTING_print_nest(HarmonyServerHandle handle,
                                                byte[] nestJobId,
                                                HarmonyNBTicket nb_ticket)
    {
        HarmonyServerHandle my_handle;
        int plugin_server_version = 0;
        boolean zero_terminator = false;
        int ii = 0;
        int jj = 0;
        int kk = 0;
        int total_len_used = 0;
        byte[] input = null;
        byte[] output = null;
        int[] err = new int[1];
        int trpc_err = 0;
        int stored_trpc_err_enum = 0;
        int trpc_err_enum_size = 16;
        // Stays false, so -89 is not set here.
        boolean function_unsupported = false;
        int encrypt = 0;
        my_handle = handle;

        if (my_handle == null)
            return (-12);

        synchronized (my_handle.fish_state_mutex)
        {

            long fish_counter = EFRPCUtility.getFishCounter(my_handle);
            plugin_server_version = my_handle.trpc_version;
            encrypt = my_handle.encrypt;
            zero_terminator = my_handle.zero_terminator;

            /* find length of first part of input buffer */
            total_len_used = total_len_used + 0;

            /* null flag of nestJobId */
            total_len_used++;

            /* find length of nestJobId */
            if (nestJobId != null)
            {
                // Example: nestJobId "P" gives 1 + 2 = 3 bytes, and a null id gives 1.
                total_len_used += EFRPCUtility.bytestrlen(nestJobId) + 1;

                int my_len = 0;

            }


            int input_length = total_len_used;
            total_len_used = 0;

            if (input_length > 0)
                input = new byte[input_length];


            if (nestJobId == null)
            {
                /* NULL ptr input = 0 */
                input[total_len_used++] = (byte) 0;
            } else
            {
                input[total_len_used++] = (byte) 16;

                int my_len = EFRPCUtility.bytestrlen(nestJobId);
                System.arraycopy(nestJobId, 0, input, total_len_used, my_len);

                if ((plugin_server_version >= 10) && (encrypt == 1))
                {
                    // The zero terminator is encrypted together with the string.
                    input[total_len_used + my_len] = (byte) 0; /* Zero terminate the string */
                    for (jj = total_len_used; jj < total_len_used + my_len + 1; jj++)
                        input[jj] = EFRPCUtility.encryptByte(input[jj], my_handle);
                    total_len_used += my_len + 1;
                } else
                {
                    total_len_used += my_len;
                    input[total_len_used++] = (byte) 0; /* Zero terminate the string */
                }
            }


            if (total_len_used != input_length)
                System.err.println("NESTING_print_nest: ERROR: input_index " + total_len_used + " != input_length " + input_length);

            err[0] = 0; /* OK */

            if (function_unsupported)
            {
                err[0] = -89;
                output = null;
            }

            if (my_handle.m_socket == null)
            {
                err[0] = -88;
                output = null;
            }

            if (err[0] == 0)
                output = my_handle.m_socket.trpc_call("NESTING_print_nest", input, err, plugin_server_version, 1, 7, my_handle.timeout, 0, fish_counter, nb_ticket);

            int output_length = 0;

            if (output != null)
            {
                output_length = output.length;
            } else
            {
                if (err[0] >= 0)
                    err[0] = -1030;
            }

            if (err[0] < 0)
            {
                // convert err to enum trpc_err 
                output_length = err[0];
                if (output_length == -2)
                    trpc_err = -2;
                else if (output_length == -4)
                    trpc_err = -99;
                else if (output_length == -90)
                    trpc_err = -102;
                else if (output_length == -1027)
                    trpc_err = -103;
                else if (output_length == -1030)
                    trpc_err = -10;
                else if (output_length == -1035)
                    trpc_err = -60;
                else if (output_length == -89)
                    trpc_err = -41;
                else if (output_length == -88)
                    trpc_err = -12;
                else if (output_length == -87)
                    trpc_err = -24;
                else
                    trpc_err = -100;
            }

            if (output_length >= 0)
            {
                /* Treat size of struct output, so we can compare our total_len_output to it */
                int total_len_output = 0;
                /* (output) trpc_err */
                trpc_err = EFRPCUtility.bufferToint32(output, 0, plugin_server_version, my_handle, encrypt);
                // A print reply holds only the return code.
                total_len_output += 4;


                if (total_len_output != output_length)
                {
                    System.err.println("NESTING_print_nest: ERROR: output_index " + total_len_output + " != output_length " + output_length);
                    trpc_err = -3;
                }
            }
        }

        return (trpc_err);
    }


    /**
     * Worker for print_nest; besides the handle, ticket and mode, it carries only the job id.
     */
    public static class trpc_nonblocking_NESTING_print_nest extends Thread
    {
        HarmonyServerHandle server_handle = null;
        byte[] nestJobId;
        HarmonyNBTicket nbticket = null;
        int trpc_use_backwards = 0;
        private final HarmonyNESTING outer;

        public trpc_nonblocking_NESTING_print_nest(HarmonyNESTING nesting, HarmonyServerHandle server_handle,
                byte[] nestJobId,
                HarmonyNBTicket nb_ticket, int trpc_use_backwards)
        {
            super("trpc_nonblocking_NESTING_print_nest_thread");
            this.outer = nesting;
            this.server_handle = server_handle;
            this.nestJobId = nestJobId;
            this.nbticket = nb_ticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free()
        {
            this.server_handle = null;
            this.nestJobId = null;
            this.nbticket = null;
        }

        public void run()
        {
            int ii = 0;
            int err = 0;

            if (this.trpc_use_backwards == 0)
            {
                err = this.outer.trpc_blocking_NESTING_print_nest(this.server_handle, this.nestJobId, this.nbticket);
            } else
            {
                BridgeNESTING bridge = new BridgeNESTING();
                err = bridge.print_nest(this.server_handle, this.nestJobId, this.nbticket);
            }

            if (this.nbticket != null)
                this.nbticket.finished(err);

            free();
        }
    }


    /**
     * Entry point for print_nest, with the same dispatch pattern as the other wrappers.
     */
    public int print_nest(HarmonyServerHandle server_handle,
                          byte[] nestJobId,
                          HarmonyNBTicket nb_ticket)
    {
        int err = 0;
        HarmonyNBTicket my_ticket = null;
        int trpc_use_backwards = 0;
        int trpc_intercept = 0;

        if (server_handle != null)
            if (server_handle.backwards == true)
                trpc_use_backwards = 1;

        /* Handle intercepted function */
        if (trpc_intercept == 0)
        {
            if (nb_ticket == null)
            {
                // *************************************************************************
                if (trpc_use_backwards != 0) /* Backwards compatibility */
                {
                    BridgeNESTING bridge = new BridgeNESTING();
                    err = bridge.print_nest(server_handle, nestJobId, nb_ticket);
                } else
                {
                    my_ticket = new HarmonyNBTicket();

                    trpc_nonblocking_NESTING_print_nest my_nb_func_ptr =
                            new trpc_nonblocking_NESTING_print_nest(this, server_handle, nestJobId, my_ticket, trpc_use_backwards);
                    my_nb_func_ptr.start();
                    my_ticket.block();
                    my_ticket.cancel();

                    /* Get low-level error, if any */
                    double[] progress = new double[1];
                    int[] ll_err = new int[1];
                    int[] pop_data = new int[1];
                    my_ticket.check_progress(progress, ll_err, pop_data);
                    my_ticket = null;

                    err = pop_data[0];
                }
                // *************************************************************************
            } else
            {
                err = 0; /* OK */
                nb_ticket.server_handle = server_handle;

                /* Add function to queue */
                server_handle.addFunction(new trpc_nonblocking_NESTING_print_nest(
                        this, server_handle, nestJobId, nb_ticket, trpc_use_backwards));
                nb_ticket = null;
            }
        }

        return err;
    }



	/**
	 * Blocking stub for NESTING_start_nest. The null-handle case is handled by the outer else,
	 * which returns -12, rather than by an early return.
	 */
	public int trpc_blocking_NESTING_start_nest(com.brirolor.harmony_core.HarmonyServerHandle host_handle, byte[] in_NESTING_NestJobId, com.brirolor.harmony_core.HarmonyNBTicket ticket)
	{
		int input_index = 0;
		int input_length = 0;
		int output_index = 0;
		int output_length = 0;
		byte[] input_data = null;
		byte[] output_data = null;
		int return_value = 0;
		com.brirolor.harmony_core.HarmonyServerHandle mutex = host_handle;
		if (mutex != null)
		{
		
		 	/*
		 	 ** Lock this handle's mutex while executing this function.
		 	 ** Allow multithreaded access to this function.
		 	 */
			synchronized (mutex.fish_state_mutex) {
				HarmonyServerHandle _handle = host_handle;
				// The initial -1 is replaced straight away by getFishCounter under the lock.
				long fish_counter = -1L;
		
				/*
				 ** FISH
				 ** Read the current FISH counter while holding the mutex.
				 */
				fish_counter = (com.brirolor.harmony_core.EFRPCUtility.getFishCounter(_handle));
		
				/* Get some useful variables from the handle */
				int trpc_fn_index = 0;
				int trpc_version = host_handle.trpc_version;
				int trpc_client_encryption = host_handle.encrypt;
		
		 		/*
		 		 ** Calculate the size of the input data: one flag byte
		 		 ** plus the zero-terminated string, if any.
		 		 */
				input_index     = 1;
				// input_index first counts bytes: 1 flag, plus the text and terminator when
				// present. For example, "AB" gives 4.
				if (in_NESTING_NestJobId != null){
					input_index += com.brirolor.harmony_core.EFRPCUtility.bytestrlen(in_NESTING_NestJobId) + 1;
				}
		 		input_length = input_index;
				// Reset so that the same variable becomes the write index.
				input_index  = 0;
				if (input_length > 0){
					input_data = new byte[input_length];
				}
		 		/*
		 		 ** Marshal string data for NESTING_start_nest
		 		 */
				/* [in] string *in_NESTING_NestJobId */
				if (in_NESTING_NestJobId == null)
				{
					input_data[input_index++] = (byte)0;
				}
				else
				{
					input_data[input_index++] = (byte)0x10; /* Buffer Non-NULL */
					int str_size = com.brirolor.harmony_core.EFRPCUtility.bytestrlen(in_NESTING_NestJobId);
					System.arraycopy(in_NESTING_NestJobId, 0, input_data, input_index, str_size);
					if ((trpc_version >= 10) && (trpc_client_encryption == 1))
					{
						input_data[(input_index + str_size)] = (byte)0x00;
			
						for (int i = input_index; i < (str_size + input_index + 1); i++){
							input_data[i] = com.brirolor.harmony_core.EFRPCUtility.encryptByte(input_data[i], _handle);
						}
						input_index += (str_size + 1);
					}
					else
					{
						input_index += str_size;
						input_data[input_index++] = (byte)0x00;
					}
				}
				if (input_index != input_length)
				{
					System.err.println("NESTING_start_nest: ERROR: input_index "+ input_index + " != input_length " + input_length);
				}
		
				{
				// A one-element array, so that trpc_call can write the status back.
				int out_int_status[] = {0};
		
				// The constant false keeps the forced -89 path compiled but unreachable.
				if (false /* ONLY ENABLE THIS CODE TO FORCE A PROGRAMMABLE STATUS RESPONSE */)
				{
					out_int_status[0] = -89;
					output_data = null;
				}
		
				if (host_handle.m_socket == null)
				{
					out_int_status[0] = -88;
					output_data = null;
				}
		
				if (out_int_status[0] == 0)
				{
					output_data = host_handle.m_socket.trpc_call("NESTING_start_nest", input_data, out_int_status, trpc_version,
		1, 7, host_handle.timeout, trpc_fn_index, fish_counter, ticket);
				}
		
					if (output_data != null)
					{
						output_length = output_data.length;
					}
					else if (out_int_status[0] >= 0)
					{
						out_int_status[0] = -1030;
					}
		
					if (out_int_status[0] < 0)
					{	
						/* Map the transport status to the return value. */
						output_length = out_int_status[0];
						switch (output_length)
						{
							case -2: 
								return_value  = -2;
								break;
							case -4: 
								return_value  = -99;
								break;
							case -90: 
								return_value  = -102;
								break;
							case -1027: 
								return_value  = -103;
								break;
							case -1030: 
								return_value  = -10;
								break;
							case -1035: 
								return_value  = -60;
								break;
							case -89: 
								return_value  = -41;
								break;
							case -88: 
								return_value  = -12;
								break;
							case -87: 
								return_value  = -24;
								break;
							default: 
								return_value  = -100;
								break;
						}
					}
				}
		
				// Reached only when output_length holds a real reply length, since any failure
				// left it negative.
				if (0 <= output_length)
				{
					return_value = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output_data, output_index, trpc_version, _handle, trpc_client_encryption);
					output_index += 4;
		
					if (output_index != output_length)
					{ 
						System.err.println("NESTING_start_nest: ERROR: output_index "+ output_index + " != output_length " + output_length);
						return_value = -3;
					}
				}
			}/* synchronized(mutex.fish_state_mutex) */
		}
		else
		{
			return_value = -12;
		} 
		return return_value;
	}
	/**
	 * Worker for start_nest. It is static and reaches the stub through the nesting reference.
	 */
	static public class trpc_nonblocking_NESTING_start_nest extends Thread{
		private final HarmonyNESTING nesting;
		HarmonyServerHandle server_handle = null;
		byte[] nestJobId = null;
		com.brirolor.harmony_core.HarmonyNBTicket nbticket = null;
		int trpc_use_backwards = 0;
		public trpc_nonblocking_NESTING_start_nest(HarmonyNESTING nesting, HarmonyServerHandle server_handle,
		byte[] nestJobId,
		com.brirolor.harmony_core.HarmonyNBTicket nbticket,
		int trpc_use_backwards){
			super("trpc_nonblocking_NESTING_start_nest_thread");
			this.nesting = nesting;
			this.server_handle = server_handle;
			this.nestJobId = nestJobId;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		public void free(){
			server_handle = null;
			nestJobId = null;
			nbticket = null;
		}
		public void run(){
			int resultant_status = 0;
			if(trpc_use_backwards == 0){
				resultant_status = nesting.trpc_blocking_NESTING_start_nest(server_handle, nestJobId, 
					nbticket);
			}else{
				resultant_status = (new BridgeNESTING()).start_nest(server_handle, nestJobId, 
					nbticket);
			}
			if(nbticket != null)
				nbticket.finished(resultant_status);
			free();
		}
	}
	/**
	 * Entry point for start_nest. doit stays 0, so the empty first branch is never taken.
	 */
	public int start_nest(HarmonyServerHandle server_handle,
	byte[] nestJobId, 
	com.brirolor.harmony_core.HarmonyNBTicket nbticket){
		int resultant_status = 0;
		int doit = 0;
		int trpc_use_backwards = 0;
		if(server_handle != null && server_handle.backwards)
			trpc_use_backwards = 1;
		if(doit != 0){}else if(nbticket == null){
				if(trpc_use_backwards != 0){
					// Null is cast to the ticket type: in blocking backwards mode the bridge gets
					// no ticket.
					resultant_status = (new BridgeNESTING()).start_nest(server_handle, nestJobId, (com.brirolor.harmony_core.HarmonyNBTicket)null);
				}else{
					// A private ticket for the blocking path. trpc_use_backwards is 0 here, so the
					// worker runs the socket stub.
					com.brirolor.harmony_core.HarmonyNBTicket temp_nbticket = new com.brirolor.harmony_core.HarmonyNBTicket();
					(new trpc_nonblocking_NESTING_start_nest(this, server_handle, nestJobId, temp_nbticket, trpc_use_backwards)).start();
					temp_nbticket.block();
					temp_nbticket.cancel();
					double[] progress = new double[1]; int[] process = new int[1]; int[] status = new int[1];
					temp_nbticket.check_progress(progress, process, status);
					temp_nbticket = null;
					// status, the third array, carries the worker's code.
					resultant_status = status[0];
				}
			}else{
				/* Records the information of this thread and then returns immediately. */
				resultant_status = 0;
				// The handle must be non-null when a ticket is given, because the worker is queued
				// on it.
				nbticket.server_handle = server_handle;
				server_handle.addFunction( (new trpc_nonblocking_NESTING_start_nest(this, server_handle, nestJobId, nbticket, trpc_use_backwards)));
				// Clears only the local reference.
				nbticket = null;
			}
		return resultant_status;
	}
	/**
	 * Blocking stub for NESTING_stop_nest, laid out exactly like start_nest: one optional id
	 * string goes out and the return code comes back.
	 */
	public int trpc_blocking_NESTING_stop_nest(com.brirolor.harmony_core.HarmonyServerHandle host_handle, byte[] in_NESTING_NestJobId, com.brirolor.harmony_core.HarmonyNBTicket ticket)
	{
		int input_index = 0;
		int input_length = 0;
		int output_index = 0;
		int output_length = 0;
		byte[] input_data = null;
		byte[] output_data = null;
		int return_value = 0;
		com.brirolor.harmony_core.HarmonyServerHandle mutex = host_handle;
		if (mutex != null)
		{
		
		 	/*
		 	 ** Lock this handle's mutex while executing this function.
		 	 ** Allow multithreaded access to this function.
		 	 */
			synchronized (mutex.fish_state_mutex) {
				HarmonyServerHandle _handle = host_handle;
				long fish_counter = -1L;
		
				/*
				 ** FISH
				 ** Read the current FISH counter while holding the mutex.
				 */
				fish_counter = (com.brirolor.harmony_core.EFRPCUtility.getFishCounter(_handle));
		
				/* Get some useful variables from the handle */
				int trpc_fn_index = 0;
				int trpc_version = host_handle.trpc_version;
				int trpc_client_encryption = host_handle.encrypt;
		
		 		/*
		 		 ** Calculate the size of the input data: one flag byte
		 		 ** plus the zero-terminated string, if any.
		 		 */
				input_index     = 1;
				// Example: nestJobId "S1" gives 1 + 2 + 1 = 4 bytes.
				if (in_NESTING_NestJobId != null){
					input_index += com.brirolor.harmony_core.EFRPCUtility.bytestrlen(in_NESTING_NestJobId) + 1;
				}
		 		input_length = input_index;
				input_index  = 0;
				if (input_length > 0){
					input_data = new byte[input_length];
				}
		 		/*
		 		 ** Marshal string data for NESTING_stop_nest
		 		 */
				/* [in] string *in_NESTING_NestJobId */
				if (in_NESTING_NestJobId == null)
				{
					input_data[input_index++] = (byte)0;
				}
				else
				{
					input_data[input_index++] = (byte)0x10; /* Buffer Non-NULL */
					int str_size = com.brirolor.harmony_core.EFRPCUtility.bytestrlen(in_NESTING_NestJobId);
					System.arraycopy(in_NESTING_NestJobId, 0, input_data, input_index, str_size);
					if ((trpc_version >= 10) && (trpc_client_encryption == 1))
					{
						input_data[(input_index + str_size)] = (byte)0x00;
			
						for (int i = input_index; i < (str_size + input_index + 1); i++){
							input_data[i] = com.brirolor.harmony_core.EFRPCUtility.encryptByte(input_data[i], _handle);
						}
						input_index += (str_size + 1);
					}
					else
					{
						input_index += str_size;
						input_data[input_index++] = (byte)0x00;
					}
				}
				if (input_index != input_length)
				{
					System.err.println("NESTING_stop_nest: ERROR: input_index "+ input_index + " != input_length " + input_length);
				}
		
				{
				int out_int_status[] = {0};
		
				if (false /* ONLY ENABLE THIS CODE TO FORCE A PROGRAMMABLE STATUS RESPONSE */)
				{
					out_int_status[0] = -89;
					output_data = null;
				}
		
				if (host_handle.m_socket == null)
				{
					out_int_status[0] = -88;
					output_data = null;
				}
		
				if (out_int_status[0] == 0)
				{
					output_data = host_handle.m_socket.trpc_call("NESTING_stop_nest", input_data, out_int_status, trpc_version,
		1, 7, host_handle.timeout, trpc_fn_index, fish_counter, ticket);
				}
		
					if (output_data != null)
					{
						output_length = output_data.length;
					}
					else if (out_int_status[0] >= 0)
					{
						out_int_status[0] = -1030;
					}
		
					if (out_int_status[0] < 0)
					{	
						/* Map the transport status to the return value. */
						output_length = out_int_status[0];
						switch (output_length)
						{
							case -2: 
								return_value  = -2;
								break;
							case -4: 
								return_value  = -99;
								break;
							case -90: 
								return_value  = -102;
								break;
							case -1027: 
								return_value  = -103;
								break;
							case -1030: 
								return_value  = -10;
								break;
							case -1035: 
								return_value  = -60;
								break;
							case -89: 
								return_value  = -41;
								break;
							case -88: 
								return_value  = -12;
								break;
							case -87: 
								return_value  = -24;
								break;
							default: 
								return_value  = -100;
								break;
						}
					}
				}
		
				if (0 <= output_length)
				{
					return_value = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output_data, output_index, trpc_version, _handle, trpc_client_encryption);
					output_index += 4;
		
					if (output_index != output_length)
					{ 
						System.err.println("NESTING_stop_nest: ERROR: output_index "+ output_index + " != output_length " + output_length);
						return_value = -3;
					}
				}
			}/* synchronized(mutex.fish_state_mutex) */
		}
		else
		{
			return_value = -12;
		} 
		return return_value;
	}
	static public class trpc_nonblocking_NESTING_stop_nest extends Thread{
		private final HarmonyNESTING nesting;
		HarmonyServerHandle server_handle = null;
		byte[] nestJobId = null;
		com.brirolor.harmony_core.HarmonyNBTicket nbticket = null;
		int trpc_use_backwards = 0;
		public trpc_nonblocking_NESTING_stop_nest(HarmonyNESTING nesting, HarmonyServerHandle server_handle,
		byte[] nestJobId,
		com.brirolor.harmony_core.HarmonyNBTicket nbticket,
		int trpc_use_backwards){
			super("trpc_nonblocking_NESTING_stop_nest_thread");
			this.nesting = nesting;
			this.server_handle = server_handle;
			this.nestJobId = nestJobId;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		public void free(){
			server_handle = null;
			nestJobId = null;
			nbticket = null;
		}
		public void run(){
			int resultant_status = 0;
			if(trpc_use_backwards == 0){
				resultant_status = nesting.trpc_blocking_NESTING_stop_nest(server_handle, nestJobId, 
					nbticket);
			}else{
				resultant_status = (new BridgeNESTING()).stop_nest(server_handle, nestJobId, 
					nbticket);
			}
			if(nbticket != null)
				nbticket.finished(resultant_status);
			free();
		}
	}
	/**
	 * Entry point for stop_nest, with the same branch structure as start_nest.
	 */
	public int stop_nest(HarmonyServerHandle server_handle,
	byte[] nestJobId, 
	com.brirolor.harmony_core.HarmonyNBTicket nbticket){
		int resultant_status = 0;
		int doit = 0;
		int trpc_use_backwards = 0;
		if(server_handle != null && server_handle.backwards)
			trpc_use_backwards = 1;
		if(doit != 0){}else if(nbticket == null){
				if(trpc_use_backwards != 0){
					resultant_status = (new BridgeNESTING()).stop_nest(server_handle, nestJobId, (com.brirolor.harmony_core.HarmonyNBTicket)null);
				}else{
					com.brirolor.harmony_core.HarmonyNBTicket temp_nbticket = new com.brirolor.harmony_core.HarmonyNBTicket();
					(new trpc_nonblocking_NESTING_stop_nest(this, server_handle, nestJobId, temp_nbticket, trpc_use_backwards)).start();
					temp_nbticket.block();
					temp_nbticket.cancel();
					double[] progress = new double[1]; int[] process = new int[1]; int[] status = new int[1];
					temp_nbticket.check_progress(progress, process, status);
					temp_nbticket = null;
					resultant_status = status[0];
				}
			}else{
				/* Records the information of this thread and then returns immediately. */
				resultant_status = 0;
				nbticket.server_handle = server_handle;
				server_handle.addFunction( (new trpc_nonblocking_NESTING_stop_nest(this, server_handle, nestJobId, nbticket, trpc_use_backwards)));
				nbticket = null;
			}
		return resultant_status;
	}
	/**
	 * Blocking stub for NESTING_is_nest_running. It sends a holder flag and the optional id, and
	 * decodes the 16-bit answer into nesting_IsNestRunning[0] when the server flags it present.
	 */
	public int trpc_blocking_NESTING_is_nest_running(com.brirolor.harmony_core.HarmonyServerHandle host_handle, byte[] in_NESTING_NestJobId, short[] nesting_IsNestRunning, com.brirolor.harmony_core.HarmonyNBTicket ticket)
	{
		int input_index = 0;
		int input_length = 0;
		int output_index = 0;
		int output_length = 0;
		byte[] input_data = null;
		byte[] output_data = null;
		int return_value = 0;
		com.brirolor.harmony_core.HarmonyServerHandle mutex = host_handle;
		if (mutex != null)
		{
		
		 	/*
		 	 ** Lock this handle's mutex while executing this function.
		 	 ** Allow multithreaded access to this function.
		 	 */
			synchronized (mutex.fish_state_mutex) {
				HarmonyServerHandle _handle = host_handle;
				long fish_counter = -1L;
		
				/*
				 ** FISH
				 ** Read the current FISH counter while holding the mutex.
				 */
				fish_counter = (com.brirolor.harmony_core.EFRPCUtility.getFishCounter(_handle));
		
				/* Get some useful variables from the handle */
				int trpc_fn_index = 0;
				int trpc_version = host_handle.trpc_version;
				int trpc_client_encryption = host_handle.encrypt;
		
		 		/*
		 		 ** Calculate the size of the input data: two flag bytes
		 		 ** plus the zero-terminated string, if any.
		 		 */
				input_index     = 2;
				// Example: "AB" gives 2 flags + 3 = 5 bytes.
				if (in_NESTING_NestJobId != null){
					input_index += com.brirolor.harmony_core.EFRPCUtility.bytestrlen(in_NESTING_NestJobId) + 1;
				}
		 		input_length = input_index;
				input_index  = 0;
				if (input_length > 0){
					input_data = new byte[input_length];
				}
		 		/*
		 		 ** Marshal string data for NESTING_is_nest_running
		 		 */
				/* [out] short *nesting_IsNestRunning */
				if (nesting_IsNestRunning == null)
				{
					// The first flag only reports whether the caller passed a holder for the
					// answer.
					input_data[input_index++] = (byte)0;
				}
				else
				{
					input_data[input_index++] = (byte)0x10; /* Buffer Non-NULL */
				}
				/* [in] string *in_NESTING_NestJobId */
				if (in_NESTING_NestJobId == null)
				{
					input_data[input_index++] = (byte)0;
				}
				else
				{
					input_data[input_index++] = (byte)0x10; /* Buffer Non-NULL */
					int str_size = com.brirolor.harmony_core.EFRPCUtility.bytestrlen(in_NESTING_NestJobId);
					System.arraycopy(in_NESTING_NestJobId, 0, input_data, input_index, str_size);
					if ((trpc_version >= 10) && (trpc_client_encryption == 1))
					{
						input_data[(input_index + str_size)] = (byte)0x00;
			
						for (int i = input_index; i < (str_size + input_index + 1); i++){
							input_data[i] = com.brirolor.harmony_core.EFRPCUtility.encryptByte(input_data[i], _handle);
						}
						input_index += (str_size + 1);
					}
					else
					{
						input_index += str_size;
						input_data[input_index++] = (byte)0x00;
					}
				}
				if (input_index != input_length)
				{
					System.err.println("NESTING_is_nest_running: ERROR: input_index "+ input_index + " != input_length " + input_length);
				}
		
				{
				int out_int_status[] = {0};
		
				if (false /* ONLY ENABLE THIS CODE TO FORCE A PROGRAMMABLE STATUS RESPONSE */)
				{
					out_int_status[0] = -89;
					output_data = null;
				}
		
				if (host_handle.m_socket == null)
				{
					out_int_status[0] = -88;
					output_data = null;
				}
		
				if (out_int_status[0] == 0)
				{
					output_data = host_handle.m_socket.trpc_call("NESTING_is_nest_running", input_data, out_int_status, trpc_version,
		1, 7, host_handle.timeout, trpc_fn_index, fish_counter, ticket);
				}
		
					if (output_data != null)
					{
						output_length = output_data.length;
					}
					else if (out_int_status[0] >= 0)
					{
						out_int_status[0] = -1030;
					}
		
					if (out_int_status[0] < 0)
					{	
						/* Map the transport status to the return value. */
						output_length = out_int_status[0];
						switch (output_length)
						{
							case -2: 
								return_value  = -2;
								break;
							case -4: 
								return_value  = -99;
								break;
							case -90: 
								return_value  = -102;
								break;
							case -1027: 
								return_value  = -103;
								break;
							case -1030: 
								return_value  = -10;
								break;
							case -1035: 
								return_value  = -60;
								break;
							case -89: 
								return_value  = -41;
								break;
							case -88: 
								return_value  = -12;
								break;
							case -87: 
								return_value  = -24;
								break;
							default: 
								return_value  = -100;
								break;
						}
					}
				}
		
				if (0 <= output_length)
				{
					return_value = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output_data, output_index, trpc_version, _handle, trpc_client_encryption);
					output_index += 4;
		
					/*
					 ** Copy the output parameters back to the destination.
					 */
					if (nesting_IsNestRunning != null){
						// Copied into slot 0 only when the server flags it present; with a 0 flag
						// the holder keeps its earlier value.
						if(output_data[output_index++] == (byte)0x00){}else{
						nesting_IsNestRunning[0] = com.brirolor.harmony_core.EFRPCUtility.bufferToint16(output_data, output_index, trpc_version, _handle, trpc_client_encryption);
						output_index += 2;
						}
						}else  if(output_data[output_index++] == (byte)0x00){
						}else{
						// No holder: a present short is skipped by index, so the length check
						// still balances.
						output_index += 2;
					}
					if (output_index != output_length)
					{ 
						System.err.println("NESTING_is_nest_running: ERROR: output_index "+ output_index + " != output_length " + output_length);
						return_value = -3;
					}
				}
			}/* synchronized(mutex.fish_state_mutex) */
		}
		else
		{
			return_value = -12;
		} 
		return return_value;
	}
	static public class trpc_nonblocking_NESTING_is_nest_running extends Thread{
		private final HarmonyNESTING nesting;
		HarmonyServerHandle server_handle = null;
		byte[] nestJobId = null;
		/**
		 * The answer holder, shared with the caller; the stub writes into it directly.
		 */
		short[] nestIsRunning = null;
		com.brirolor.harmony_core.HarmonyNBTicket nbticket = null;
		int trpc_use_backwards = 0;
		public trpc_nonblocking_NESTING_is_nest_running(HarmonyNESTING nesting, HarmonyServerHandle server_handle,
		byte[] nestJobId, 
		short[] nestIsRunning,
		com.brirolor.harmony_core.HarmonyNBTicket nbticket,
		int trpc_use_backwards){
			super("trpc_nonblocking_NESTING_is_nest_running_thread");
			this.nesting = nesting;
			this.server_handle = server_handle;
			this.nestJobId = nestJobId;
			this.nestIsRunning = nestIsRunning;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		public void free(){
			server_handle = null;
			nestJobId = null;
			nbticket = null;
		}
		public void run(){
			int resultant_status = 0;
			if(trpc_use_backwards == 0){
				resultant_status = nesting.trpc_blocking_NESTING_is_nest_running(server_handle, nestJobId, 
	nestIsRunning,
	nbticket);
			}else{
				resultant_status = (new BridgeNESTING()).is_nest_running(server_handle, nestJobId, 
	nestIsRunning,
	nbticket);
			}
			if(nbticket != null)
				nbticket.finished(resultant_status);
			free();
		}
	}
	/**
	 * Entry point for is_nest_running. In the blocking path the answer is in nestIsRunning[0] when
	 * this returns; in the queued path it is written by the worker's stub later.
	 */
	public int is_nest_running(HarmonyServerHandle server_handle,
	byte[] nestJobId, 
	short[] nestIsRunning,
	com.brirolor.harmony_core.HarmonyNBTicket nbticket){
		int resultant_status = 0;
		int doit = 0;
		int trpc_use_backwards = 0;
		if(server_handle != null && server_handle.backwards)
			trpc_use_backwards = 1;
		if(doit != 0){}else if(nbticket == null){
				if(trpc_use_backwards != 0){
					resultant_status = (new BridgeNESTING()).is_nest_running(server_handle, nestJobId,
	nestIsRunning,
	(com.brirolor.harmony_core.HarmonyNBTicket)null);
				}else{
					com.brirolor.harmony_core.HarmonyNBTicket temp_nbticket = new com.brirolor.harmony_core.HarmonyNBTicket();
					(new trpc_nonblocking_NESTING_is_nest_running(this, server_handle, nestJobId, 
	nestIsRunning,
	temp_nbticket, 
	trpc_use_backwards)).start();
					temp_nbticket.block();
					temp_nbticket.cancel();
					double[] progress = new double[1]; int[] process = new int[1]; int[] status = new int[1];
					temp_nbticket.check_progress(progress, process, status);
					temp_nbticket = null;
					resultant_status = status[0];
				}
			}else{
				/* Records the information of this thread and then returns immediately. */
				resultant_status = 0;
				nbticket.server_handle = server_handle;
				server_handle.addFunction( (new trpc_nonblocking_NESTING_is_nest_running(this, server_handle, nestJobId,
	nestIsRunning,
	nbticket, 
	trpc_use_backwards)));
			nbticket = null;
			}
		return resultant_status;
	}


	/**
	 * Blocking stub for NESTING_do_auto_nest_arrangement. The job list is sent and read back
	 * through the same array, with num_jobs and the entry count as in-out one-element holders.
	 * Entry counts for both encode and decode come from harmony_nest_job_ptr_dimension_1_size[0],
	 * so that holder must be present whenever the list is, and the property struct must be
	 * non-null.
	 */
	public int trpc_blocking_NESTING_do_auto_nest_arrangement
	(
	final HarmonyServerHandle server_handle,
	HARMONY_NEST_PROPERTY_STRUCT harmony_nest_property_ptr,
	com.brirolor.harmony_efi.HARMONY_NESTED_JOB_INFO harmony_nest_job_ptr [ ],
	int harmony_nest_job_ptr_dimension_1_size [ ],
	short [  ]	num_jobs,
	final HarmonyNBTicket nbticket
	)
	{
		HarmonyServerHandle this_server_handle;

		byte input_buffer[] = null;
		int input_index = 0;

		byte output_buffer[] = null;
		int output_length = 0;
		int output_index = 0;

		int error_return = 0;

		// A null connection returns an invalid connection error.
		if ( server_handle == null )
		{
			return ( -12 );
		}
		this_server_handle = server_handle;

		synchronized ( this_server_handle.fish_state_mutex ) {

		// Fetch the fish counter for this call.
		long impression = EFRPCUtility.getFishCounter ( this_server_handle );

		// Fetch the members of the connection handle.
		int trpc_version_ = this_server_handle.trpc_version;
		int encrypt_ = this_server_handle.encrypt;
		boolean zero_terminator_ = this_server_handle.zero_terminator;
		

		//
		// Input parameter buffer counting stage.
		//

		int input_buffer_index = 0;


		// Consume space for the input struct HARMONY_NEST_PROPERTY_STRUCT.
		input_buffer_index += harmony_nest_property_ptr.
			trpc_CLIENT_tally_struct_HARMONY_NEST_PROPERTY_STRUCT_size
			( harmony_nest_property_ptr , trpc_version_ );
		

		// One byte for the null token of harmony_nest_job_ptr.
		input_buffer_index++;
		

		// Consume space for the input array of HARMONY_NESTED_JOB_INFO.
		if ( harmony_nest_job_ptr != null )
		{

		// Tally each entry in the list.
		for ( int i0 = 0; i0 < harmony_nest_job_ptr_dimension_1_size [ 0 ]; i0++ )
		{
			int tally = 0;
			// From version 2 on, each entry costs a presence token; a null entry costs only that
			// token.
			if ( trpc_version_ >= 2 ) tally++;
			// If this list member exists then count out its size.
			if ( harmony_nest_job_ptr[ i0 ] != null )
			{
				// Add each object size to the total input stream size.
				tally += harmony_nest_job_ptr[ i0 ].
				trpc_CLIENT_tally_struct_HARMONY_NESTED_JOB_INFO_size
				( harmony_nest_job_ptr[ i0 ] , trpc_version_ );
			}
			input_buffer_index += tally;
		}
		}
		

		// One byte for the null token of harmony_nest_job_ptr_dimension_1_size.
		input_buffer_index++;
		

		// An INT32 takes four bytes.
		if ( harmony_nest_job_ptr_dimension_1_size != null )
		{
			input_buffer_index += 4;
		}
		

		// One byte for the null token of num_jobs.
		input_buffer_index++;
		

		// A UINT16 takes two bytes.
		if ( num_jobs != null )
		{
			// Example: version 2, property tally 8, two entries tallying 10 each and both holders
			// present give 8 + 1 + 22 + 1 + 4 + 1 + 2 = 39 bytes.
			input_buffer_index += 2;
		}
		

		//
		// Input parameter buffer filling stage.
		//

		if ( input_buffer_index > 0 )
		{
			input_buffer = new byte [ input_buffer_index ];
		}


		// Write the null token, then the value if there is one.
		if ( num_jobs == null )
		{
			// The fill order is num_jobs, the entry count, the list, then the property struct,
			// which is the reverse of the parameter list.
			input_buffer [ input_index++ ] = 0x0;
		}
		else
		{

			input_buffer [ input_index++ ] = 0x10;

			EFRPCUtility.int16ToBuffer
			( input_buffer , input_index , num_jobs[ 0 ] , trpc_version_ , this_server_handle , encrypt_ );
			input_index += 2;

		}

		// Write the null token, then the value if there is one.
		if ( harmony_nest_job_ptr_dimension_1_size == null )
		{
			input_buffer [ input_index++ ] = 0x0;
		}
		else
		{

			input_buffer [ input_index++ ] = 0x10;

			// The entry count goes out as a 32-bit value, unlike the 16-bit num_jobs.
			EFRPCUtility.int32ToBuffer
			( input_buffer , input_index , harmony_nest_job_ptr_dimension_1_size[ 0 ] , trpc_version_ , this_server_handle , encrypt_ );
			input_index += 4;

		}

		// Write the null token, then the entries if there is a list.
		if ( harmony_nest_job_ptr == null )
		{

			input_buffer [ input_index++ ] = 0x0;

		}
		else
		{

			input_buffer [ input_index++ ] = 0x10;

				// Fill in the array.
				for ( int i0 = 0; i0 < harmony_nest_job_ptr_dimension_1_size [ 0 ]; i0++ )
				{
					// A missing entry is written as a null token.
					if ( harmony_nest_job_ptr[ i0 ] == null )
					{
						input_buffer [ input_index++ ] = 0x0;
					}
					else
					{
						// From protocol version 2 on each entry starts with a presence token.
						if ( trpc_version_ >= 2 )
						{
							input_buffer[ input_index++ ] = 0x10;
						}
						// Each encoder returns the next free index.
						input_index =
						harmony_nest_job_ptr[ i0 ].
						trpc_CLIENT_encode_struct_HARMONY_NESTED_JOB_INFO_as_input
						( harmony_nest_job_ptr[ i0 ] , trpc_version_ , input_buffer , input_index , this_server_handle , encrypt_ );
					}
				} // lfor ( int i0 = 0; i0 < harmony_nest_job_ptr_dimension_1_size [ 0 ]; i0++ )
		} // lelse ( harmony_nest_job_ptr == null )

		// The property struct goes last.
		input_index =
		harmony_nest_property_ptr.
		trpc_CLIENT_encode_struct_HARMONY_NEST_PROPERTY_STRUCT_as_input
		( harmony_nest_property_ptr , trpc_version_ , input_buffer , input_index , this_server_handle , encrypt_ );

		if ( input_index != input_buffer_index )
		{
			System.err.println
			( "NESTING_do_auto_nest_arrangement" + ": " + "ERROR: input_index " + input_index + " != input_length " + input_buffer_index );
		}

		//
		// RPC transmission stage.
		//

		int[] buffer_size = new int[1];
		// Serves as the status array for trpc_call; 0 means no failure so far.
		buffer_size[ 0 ] = 0;

		
		// Inject a fault here.
		if ( false )
		{
			// Only reachable if the constant above is changed; -89 would map to -41.
			buffer_size[ 0 ] = -89;
			output_buffer = null;
		}

		if ( server_handle.m_socket == null )
		{
			buffer_size[ 0 ] = -88;
			output_buffer = null;
		}
		

		// Perform the remote procedure call.
		if ( buffer_size[ 0 ] == 0 )
		{
			output_buffer = server_handle.m_socket.trpc_call
			( "NESTING_do_auto_nest_arrangement" , input_buffer , buffer_size , trpc_version_ ,
			1 , 7 , server_handle.timeout , 0 , impression , nbticket );
		}

		
		if ( output_buffer != null )
		{
			output_length = output_buffer.length;
		}
		else
		{
			if ( buffer_size[ 0 ] >= 0 )
			{
				// No reply came back.
				buffer_size[ 0 ] = -1030;
			}
		}
		// Map a failed call to the status returned to the caller.
		if ( buffer_size[ 0 ] < 0 )
		{
			output_length = buffer_size[ 0 ];
			if ( output_length == -2 )
			{
				error_return = -2;
			}
			else if ( output_length == -4 )
			{
				error_return = -99;
			}
			else if ( output_length == -90 )
			{
				error_return = -102;
			}
			else if ( output_length == -1027 )
			{
				error_return = -103;
			}
			else if ( output_length == -1030 )
			{
				error_return = -10;
			}
			else if ( output_length == -1035 )
			{
				error_return = -60;
			}
			else if ( output_length == -89 )
			{
				error_return = -41;
			}
			else if ( output_length == -88 )
			{
				error_return = -12;
			}
			else if ( output_length == -87 )
			{
				error_return = -24;
			}
			else
			{
				error_return = -100;
			}
		}
		
		
		//
		// RPC unmarshalling stage.
		//

		// Only read the results when there is a reply to scan.

		if ( output_length >= 0 )
		{

			// Initialize the output buffer index.
			output_index = 0;

			error_return = EFRPCUtility.bufferToint32
			( output_buffer , output_index , trpc_version_ , this_server_handle , encrypt_ );
			output_index += 4;

		// Extract the output parameter num_jobs from the output buffer.
		if ( num_jobs != null )
		{

			// Determine if the object is null.
			boolean null_parameter = ( output_buffer [ output_index++ ] == 0x0 ) ? true : false;

			// If it is not null then read it from the stream.
			if ( null_parameter == true )
			{
				num_jobs = null;
			}
			else
			{

			// The value is written into the caller's num_jobs[0].
			num_jobs [ 0 ] = EFRPCUtility.bufferToint16
			( output_buffer , output_index , trpc_version_ , this_server_handle , encrypt_ );
			output_index += 2;

			} // lesle null_parameter
		} // lif ( num_jobs != null )
		else
		{
			// Skip the value when the caller gave no buffer for it.
			if ( output_buffer [ output_index++ ] != 0x0 ) // Check the null token.
			{
				output_index += 2;
			}
		}

		// Extract the output parameter harmony_nest_job_ptr_dimension_1_size from the output buffer.
		if ( harmony_nest_job_ptr_dimension_1_size != null )
		{

			// Determine if the object is null.
			boolean null_parameter = ( output_buffer [ output_index++ ] == 0x0 ) ? true : false;

			// If it is not null then read it from the stream.
			if ( null_parameter == true )
			{
				harmony_nest_job_ptr_dimension_1_size = null;
			}
			else
			{

			// The count decoded here is the one that the list loop below runs over.
			harmony_nest_job_ptr_dimension_1_size [ 0 ] = EFRPCUtility.bufferToint32
			( output_buffer , output_index , trpc_version_ , this_server_handle , encrypt_ );
			output_index += 4;

			} // lesle null_parameter
		} // lif ( harmony_nest_job_ptr_dimension_1_size != null )
		else
		{
			// Skip the value when the caller gave no buffer for it.
			if ( output_buffer [ output_index++ ] != 0x0 ) // Check the null token.
			{
				output_index += 4;
			}
		}

		// Extract the output parameter harmony_nest_job_ptr from the output buffer.
		{

			// Determine if the object is null.
			boolean null_parameter = ( output_buffer [ output_index++ ] == 0x0 ) ? true : false;

			// If it is not null then read it from the stream.
			if ( null_parameter == true )
			{
				harmony_nest_job_ptr = null;
			}
			else
			{

			// The loop bound is the count just written into
			// harmony_nest_job_ptr_dimension_1_size[0]. Each present entry is decoded into the
			// caller's existing object at that position, so those entries must already be
			// allocated.
			for ( int i0 = 0; i0 < harmony_nest_job_ptr_dimension_1_size [ 0 ]; i0++ )
			{
				// Before version 2 there is no per-entry token, so this default makes every entry
				// decode.
				int next_token = 0x10;
					if ( trpc_version_ >= 2 )
					{
						next_token = output_buffer [ output_index++ ];
					}
					// Check for an empty entry in the list.
					if ( next_token == 0x0 )
					{
						harmony_nest_job_ptr [ i0 ] = null;
					}
					else
					{
					// Decode the output buffer into the array member.
					output_index =
					harmony_nest_job_ptr[ i0 ].
					trpc_CLIENT_decode_struct_HARMONY_NESTED_JOB_INFO_from_output
					( harmony_nest_job_ptr[ i0 ] , zero_terminator_ , trpc_version_ , output_buffer , output_index , 0 , 3 , this_server_handle , encrypt_ );
					}
			} // lfor ( int i0 = 0; i0 < harmony_nest_job_ptr_dimension_1_size [ 0 ]; i0++ )

			} // lesle null_parameter
		}
		

		// The whole reply must have been read.
		if ( output_index != output_length )
		{
			System.err.println
			( "NESTING_do_auto_nest_arrangement" + ": " + "ERROR: output_index " + output_index + " != output_length " + output_length );
			error_return = -3;
		}

		} // lif ( output_length >= 0 )

		} // lfuction lock.

		// Return the return status returned by the function.
		return error_return;
	}

	/**
	 * Entry point for do_auto_nest_arrangement. Without a ticket it either runs the worker and
	 * blocks on a local ticket, or calls the bridge when backwards. With a ticket it queues the
	 * worker and returns 0, so the handle must be non-null then.
	 */
	public int do_auto_nest_arrangement(
	final HarmonyServerHandle server_handle,
	HARMONY_NEST_PROPERTY_STRUCT harmony_nest_property_ptr,
	com.brirolor.harmony_efi.HARMONY_NESTED_JOB_INFO harmony_nest_job_ptr [ ],
	int harmony_nest_job_ptr_dimension_1_size [ ],
	short [  ]	num_jobs,
	HarmonyNBTicket nbticket
	)
	{
		int error_return = 0;
		int trpc_use_backwards = 0;
		// function_is_local_ stays 0, so the dispatch block always runs.
		int function_is_local_ = 0;

		if ( ( server_handle != null ) && ( server_handle.backwards == true ) )
		{
			trpc_use_backwards = 1;
		}

		if ( function_is_local_ == 0 )
		{

			if ( nbticket == null )
			{

				if ( trpc_use_backwards == 0 )
				{
					// Run the call on its own thread with a local ticket and wait for it.
					HarmonyNBTicket local_ticket = new HarmonyNBTicket();
					// trpc_use_backwards is 0 inside this branch, so the worker runs the socket
					// stub.
					new trpc_nonblocking_NESTING_do_auto_nest_arrangement( server_handle , harmony_nest_property_ptr , harmony_nest_job_ptr , harmony_nest_job_ptr_dimension_1_size , num_jobs , local_ticket , trpc_use_backwards ).start();
					local_ticket.block();
					local_ticket.cancel();

					// The call's return status comes back in the last array.
					double[] progress = new double[1];
					int[] state = new int[1];
					int[] status = new int[1];
					local_ticket.check_progress( progress , state , status );
					error_return = status[ 0 ];
				}
				else
				{
					// Invoke this function on the backwards server in a synchronous fashion.
					error_return = new BridgeNESTING().
					do_auto_nest_arrangement(server_handle , harmony_nest_property_ptr , harmony_nest_job_ptr , harmony_nest_job_ptr_dimension_1_size , num_jobs , nbticket );
				}
			} // lif ( nbticket == null )

			else
			{
				error_return = 0;
				
				// Associate the nonblocking ticket with its server handle.
				nbticket.server_handle = server_handle;

				// Add the nonblocking service thread to the list of unfinished nonblocking processes.
				server_handle.addFunction ( new trpc_nonblocking_NESTING_do_auto_nest_arrangement( server_handle , harmony_nest_property_ptr , harmony_nest_job_ptr , harmony_nest_job_ptr_dimension_1_size , num_jobs , nbticket , trpc_use_backwards ) );
			} // lese nbticket != null

		}

		return error_return;			
	}

	// Runs do_auto_nest_arrangement on its own thread and reports the status to the ticket.
	public class trpc_nonblocking_NESTING_do_auto_nest_arrangement extends Thread
	{
		// Store a reference to the server handle.
		HarmonyServerHandle						server_handle;
		
		HARMONY_NEST_PROPERTY_STRUCT harmonyNestPropertyPtr;
		com.brirolor.harmony_efi.HARMONY_NESTED_JOB_INFO	harmonyNestJobPtr [ ];

		/**
		 * A count holder shared with the caller; the stub both sends slot 0 and overwrites it.
		 */
		int harmonyNestJobPtr_dimension_1_size[  ];

		short numJobs [  ];
		
		// The caller's nonblocking ticket, which receives the completion status.
		HarmonyNBTicket							nbticket;
		
		// Whether the call goes to the backwards server.
		int trpc_use_backwards;

		public trpc_nonblocking_NESTING_do_auto_nest_arrangement
		(
	HarmonyServerHandle server_handle,
		HARMONY_NEST_PROPERTY_STRUCT harmony_nest_property_ptr,
		com.brirolor.harmony_efi.HARMONY_NESTED_JOB_INFO harmony_nest_job_ptr [ ],
		int harmony_nest_job_ptr_dimension_1_size [ ],
		short [  ]	num_jobs,
HarmonyNBTicket nbticket,
int trpc_use_backwards_
		)
		{
			super( "trpc_nonblocking_NESTING_do_auto_nest_arrangement" + "_thread");

			this.server_handle = server_handle;
			this.harmonyNestPropertyPtr = harmony_nest_property_ptr;
			this.harmonyNestJobPtr = harmony_nest_job_ptr;
			this.harmonyNestJobPtr_dimension_1_size = harmony_nest_job_ptr_dimension_1_size;
			this.numJobs = num_jobs;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards_;
		}

		/**
		 * Drops the references held for the call.
		 */
		public void
		free()
		{
			this.server_handle			= null;
			this.harmonyNestPropertyPtr			= null;
			this.harmonyNestJobPtr			= null;
			this.nbticket						= null;
		}
		
		public void run()
		{
			int error_return = 0;
			if ( trpc_use_backwards == 0 )
			{
				// Calls the enclosing instance's stub. This inner class is non-static, so no
				// explicit outer reference is stored.
				error_return = trpc_blocking_NESTING_do_auto_nest_arrangement
				( this.server_handle , this.harmonyNestPropertyPtr , this.harmonyNestJobPtr , this.harmonyNestJobPtr_dimension_1_size , this.numJobs , this.nbticket );
			}
			else
			{
				error_return = new BridgeNESTING().
				do_auto_nest_arrangement(server_handle , this.harmonyNestPropertyPtr , this.harmonyNestJobPtr , this.harmonyNestJobPtr_dimension_1_size , this.numJobs , this.nbticket );
			}

			// Set the completion status in the nonblocking ticket object.
			if ( nbticket != null )
			{
				nbticket.finished( error_return );
			}
			
			this.free();
		}
	}

	/**
	 * Blocking stub for NESTING_get_nest_jobinfomation. It sends the entry count, the job list and
	 * num_schedule, and reads the same three back in that order into the caller's holders. The
	 * list is walked for harmony_nest_job_ptr_dimension_1_size[0] entries in both directions, so
	 * that holder must be present whenever the list is.
	 */
	public int trpc_blocking_NESTING_get_nest_jobinfomation
	(
	final HarmonyServerHandle server_handle,
	short [  ]	num_schedule,
	com.brirolor.harmony_efi.HARMONY_NESTED_JOB_INFO harmony_nest_job_ptr [ ],
	int harmony_nest_job_ptr_dimension_1_size [ ],
	final HarmonyNBTicket nbticket
	)
	{
		HarmonyServerHandle this_server_handle;

		byte input_buffer[] = null;
		int input_index = 0;

		byte output_buffer[] = null;
		int output_length = 0;
		int output_index = 0;

		int error_return = 0;

		// A null connection returns an invalid connection error.
		if ( server_handle == null )
		{
			return ( -12 );
		}
		this_server_handle = server_handle;

		synchronized ( this_server_handle.fish_state_mutex ) {

		// Fetch the fish counter for this call.
		long impression = EFRPCUtility.getFishCounter ( this_server_handle );

		// Fetch the members of the connection handle.
		int trpc_version_ = this_server_handle.trpc_version;
		int encrypt_ = this_server_handle.encrypt;
		boolean zero_terminator_ = this_server_handle.zero_terminator;
		

		//
		// Input parameter buffer counting stage.
		//

		int input_buffer_index = 0;


		// One byte for the null token of num_schedule.
		input_buffer_index++;

		// A UINT16 takes two bytes.
		if ( num_schedule != null )
		{
			input_buffer_index += 2;
		}
		

		// Consume space for the input array of HARMONY_NESTED_JOB_INFO.
		if ( harmony_nest_job_ptr != null )
		{

		// Tally each entry in the list.
		for ( int i0 = 0; i0 < harmony_nest_job_ptr_dimension_1_size [ 0 ]; i0++ )
		{
			int tally = 0;
			// Version 2 or later adds a presence token per entry; null entries cost only that
			// token.
			if ( trpc_version_ >= 2 ) tally++;
			// If this list member exists then count out its size.
			if ( harmony_nest_job_ptr[ i0 ] != null )
			{
				// Add each object size to the total input stream size.
				tally += harmony_nest_job_ptr[ i0 ].
				trpc_CLIENT_tally_struct_HARMONY_NESTED_JOB_INFO_size
				( harmony_nest_job_ptr[ i0 ] , trpc_version_ );
			}
			input_buffer_index += tally;
		}
		}
		

		// One byte for the null token of harmony_nest_job_ptr.
		input_buffer_index++;
		

		// An INT32 takes four bytes.
		if ( harmony_nest_job_ptr_dimension_1_size != null )
		{
			input_buffer_index += 4;
		}
		

		// One byte for the null token of harmony_nest_job_ptr_dimension_1_size.
		input_buffer_index++;
		

		//
		// Input parameter buffer filling stage.
		//

		if ( input_buffer_index > 0 )
		{
			// Example: a null list with the count holder and num_schedule present gives 1 + 2 + 1
			// + 4 + 1 = 9 bytes.
			input_buffer = new byte [ input_buffer_index ];
		}


		// Write the null token, then the value if there is one.
		if ( harmony_nest_job_ptr_dimension_1_size == null )
		{
			// The fill order is the entry count, the list, then num_schedule, the reverse of the
			// parameter list.
			input_buffer [ input_index++ ] = 0x0;
		}
		else
		{

			input_buffer [ input_index++ ] = 0x10;

			EFRPCUtility.int32ToBuffer
			( input_buffer , input_index , harmony_nest_job_ptr_dimension_1_size[ 0 ] , trpc_version_ , this_server_handle , encrypt_ );
			input_index += 4;

		}

		// Write the null token, then the entries if there is a list.
		if ( harmony_nest_job_ptr == null )
		{

			input_buffer [ input_index++ ] = 0x0;

		}
		else
		{

			input_buffer [ input_index++ ] = 0x10;

				// Fill in the array.
				for ( int i0 = 0; i0 < harmony_nest_job_ptr_dimension_1_size [ 0 ]; i0++ )
				{
					// A missing entry is written as a null token.
					if ( harmony_nest_job_ptr[ i0 ] == null )
					{
						input_buffer [ input_index++ ] = 0x0;
					}
					else
					{
						// From protocol version 2 on each entry starts with a presence token.
						if ( trpc_version_ >= 2 )
						{
							input_buffer[ input_index++ ] = 0x10;
						}
						input_index =
						harmony_nest_job_ptr[ i0 ].
						trpc_CLIENT_encode_struct_HARMONY_NESTED_JOB_INFO_as_input
						( harmony_nest_job_ptr[ i0 ] , trpc_version_ , input_buffer , input_index , this_server_handle , encrypt_ );
					}
				} // lfor ( int i0 = 0; i0 < harmony_nest_job_ptr_dimension_1_size [ 0 ]; i0++ )
		} // lelse ( harmony_nest_job_ptr == null )


		// Write the null token, then the value if there is one.
		if ( num_schedule == null )
		{
			input_buffer [ input_index++ ] = 0x0;
		}
		else
		{

			input_buffer [ input_index++ ] = 0x10;

			EFRPCUtility.int16ToBuffer
			( input_buffer , input_index , num_schedule[ 0 ] , trpc_version_ , this_server_handle , encrypt_ );
			input_index += 2;

		}

		if ( input_index != input_buffer_index )
		{
			System.err.println
			( "NESTING_get_nest_jobinfomation" + ": " + "ERROR: input_index " + input_index + " != input_length " + input_buffer_index );
		}

		//
		// RPC transmission stage.
		//

		int[] buffer_size = new int[1];
		buffer_size[ 0 ] = 0;

		
		// Inject a fault here.
		if ( false )
		{
			buffer_size[ 0 ] = -89;
			output_buffer = null;
		}

		if ( server_handle.m_socket == null )
		{
			buffer_size[ 0 ] = -88;
			output_buffer = null;
		}
		

		// Perform the remote procedure call.
		if ( buffer_size[ 0 ] == 0 )
		{
			output_buffer = server_handle.m_socket.trpc_call
			( "NESTING_get_nest_jobinfomation" , input_buffer , buffer_size , trpc_version_ ,
			1 , 7 , server_handle.timeout , 0 , impression , nbticket );
		}

		
		if ( output_buffer != null )
		{
			output_length = output_buffer.length;
		}
		else
		{
			if ( buffer_size[ 0 ] >= 0 )
			{
				// No reply came back.
				buffer_size[ 0 ] = -1030;
			}
		}
		// Map a failed call to the status returned to the caller.
		if ( buffer_size[ 0 ] < 0 )
		{
			output_length = buffer_size[ 0 ];
			if ( output_length == -2 )
			{
				error_return = -2;
			}
			else if ( output_length == -4 )
			{
				error_return = -99;
			}
			else if ( output_length == -90 )
			{
				error_return = -102;
			}
			else if ( output_length == -1027 )
			{
				error_return = -103;
			}
			else if ( output_length == -1030 )
			{
				error_return = -10;
			}
			else if ( output_length == -1035 )
			{
				error_return = -60;
			}
			else if ( output_length == -89 )
			{
				error_return = -41;
			}
			else if ( output_length == -88 )
			{
				error_return = -12;
			}
			else if ( output_length == -87 )
			{
				error_return = -24;
			}
			else
			{
				error_return = -100;
			}
		}
		
		
		//
		// RPC unmarshalling stage.
		//

		// Only read the results when there is a reply to scan.

		if ( output_length >= 0 )
		{

			// Initialize the output buffer index.
			output_index = 0;

			error_return = EFRPCUtility.bufferToint32
			( output_buffer , output_index , trpc_version_ , this_server_handle , encrypt_ );
			output_index += 4;

		// Extract the output parameter harmony_nest_job_ptr_dimension_1_size from the output buffer.
		if ( harmony_nest_job_ptr_dimension_1_size != null )
		{

			// Determine if the object is null.
			boolean null_parameter = ( output_buffer [ output_index++ ] == 0x0 ) ? true : false;

			// If it is not null then read it from the stream.
			if ( null_parameter == true )
			{
				harmony_nest_job_ptr_dimension_1_size = null;
			}
			else
			{

			// This count becomes the bound of the list loop below.
			harmony_nest_job_ptr_dimension_1_size [ 0 ] = EFRPCUtility.bufferToint32
			( output_buffer , output_index , trpc_version_ , this_server_handle , encrypt_ );
			output_index += 4;

			} // lesle null_parameter
		} // lif ( harmony_nest_job_ptr_dimension_1_size != null )
		else
		{
			// Skip the value when the caller gave no buffer for it.
			if ( output_buffer [ output_index++ ] != 0x0 ) // Check the null token.
			{
				output_index += 4;
			}
		}

		// Extract the output parameter harmony_nest_job_ptr from the output buffer.
		{

			// Determine if the object is null.
			boolean null_parameter = ( output_buffer [ output_index++ ] == 0x0 ) ? true : false;

			// If it is not null then read it from the stream.
			if ( null_parameter == true )
			{
				harmony_nest_job_ptr = null;
			}
			else
			{

			// Each present entry is decoded into the caller's existing object, so the array must
			// already hold allocated entries up to that count.
			for ( int i0 = 0; i0 < harmony_nest_job_ptr_dimension_1_size [ 0 ]; i0++ )
			{
				int next_token = 0x10;
					if ( trpc_version_ >= 2 )
					{
						next_token = output_buffer [ output_index++ ];
					}
					// Check for an empty entry in the list.
					if ( next_token == 0x0 )
					{
						harmony_nest_job_ptr [ i0 ] = null;
					}
					else
					{
					// Decode the output buffer into the array member.
					output_index =
					harmony_nest_job_ptr[ i0 ].
					trpc_CLIENT_decode_struct_HARMONY_NESTED_JOB_INFO_from_output
					( harmony_nest_job_ptr[ i0 ] , zero_terminator_ , trpc_version_ , output_buffer , output_index , 0 , 3 , this_server_handle , encrypt_ );
					}
			} // lfor ( int i0 = 0; i0 < harmony_nest_job_ptr_dimension_1_size [ 0 ]; i0++ )

			} // lesle null_parameter
		}
		

		// Extract the output parameter num_schedule from the output buffer.
		if ( num_schedule != null )
		{

			// Determine if the object is null.
			boolean null_parameter = ( output_buffer [ output_index++ ] == 0x0 ) ? true : false;

			// If it is not null then read it from the stream.
			if ( null_parameter == true )
			{
				num_schedule = null;
			}
			else
			{

			// num_schedule comes last and is written into the caller's slot 0.
			num_schedule [ 0 ] = EFRPCUtility.bufferToint16
			( output_buffer , output_index , trpc_version_ , this_server_handle , encrypt_ );
			output_index += 2;

			} // lesle null_parameter
		} // lif ( num_schedule != null )
		else
		{
			// Skip the value when the caller gave no buffer for it.
			if ( output_buffer [ output_index++ ] != 0x0 ) // Check the null token.
			{
				output_index += 2;
			}
		}

		// The whole reply must have been read.
		if ( output_index != output_length )
		{
			System.err.println
			( "NESTING_get_nest_jobinfomation" + ": " + "ERROR: output_index " + output_index + " != output_length " + output_length );
			error_return = -3;
		}

		} // lif ( output_length >= 0 )

		} // lfuction lock.

		// Return the return status returned by the function.
		return error_return;
	}

	/**
	 * Entry point for get_nest_jobinfomation, with the same dispatch as do_auto_nest_arrangement.
	 */
	public int get_nest_jobinfomation(
	final HarmonyServerHandle server_handle,
	short [  ]	num_schedule,
	com.brirolor.harmony_efi.HARMONY_NESTED_JOB_INFO harmony_nest_job_ptr [ ],
	int harmony_nest_job_ptr_dimension_1_size [ ],
	HarmonyNBTicket nbticket
	)
	{
		int error_return = 0;
		int trpc_use_backwards = 0;
		int function_is_local_ = 0;

		if ( ( server_handle != null ) && ( server_handle.backwards == true ) )
		{
			trpc_use_backwards = 1;
		}

		if ( function_is_local_ == 0 )
		{

			if ( nbticket == null )
			{

				if ( trpc_use_backwards == 0 )
				{
					// Run the call on its own thread with a local ticket and wait for it.
					HarmonyNBTicket local_ticket = new HarmonyNBTicket();
					// trpc_use_backwards is 0 in this branch, so the worker runs the socket stub.
					new trpc_nonblocking_NESTING_get_nest_jobinfomation( server_handle , num_schedule , harmony_nest_job_ptr , harmony_nest_job_ptr_dimension_1_size , local_ticket , trpc_use_backwards ).start();
					local_ticket.block();
					local_ticket.cancel();

					// The call's return status comes back in the last array.
					double[] progress = new double[1];
					int[] state = new int[1];
					int[] status = new int[1];
					local_ticket.check_progress( progress , state , status );
					error_return = status[ 0 ];
				}
				else
				{
					// Invoke this function on the backwards server in a synchronous fashion.
					error_return = new BridgeNESTING().
					get_nest_jobinfomation(server_handle , num_schedule , harmony_nest_job_ptr , harmony_nest_job_ptr_dimension_1_size , nbticket );
				}
			} // lif ( nbticket == null )

			else
			{
				error_return = 0;
				
				// Associate the nonblocking ticket with its server handle.
				nbticket.server_handle = server_handle;

				// Add the nonblocking service thread to the list of unfinished nonblocking processes.
				server_handle.addFunction ( new trpc_nonblocking_NESTING_get_nest_jobinfomation( server_handle , num_schedule , harmony_nest_job_ptr , harmony_nest_job_ptr_dimension_1_size , nbticket , trpc_use_backwards ) );
			} // lese nbticket != null

		}

		return error_return;			
	}

	// Runs get_nest_jobinfomation on its own thread and reports the status to the ticket.
	public class trpc_nonblocking_NESTING_get_nest_jobinfomation extends Thread
	{
		// Store a reference to the server handle.
		HarmonyServerHandle						server_handle;
		
		/**
		 * Holds the num_schedule holder passed in.
		 */
		short numPages [  ];
		com.brirolor.harmony_efi.HARMONY_NESTED_JOB_INFO	harmonyNestJobPtr [ ];

		int harmonyNestJobPtr_dimension_1_size[  ];

		// The caller's nonblocking ticket, which receives the completion status.
		HarmonyNBTicket							nbticket;
		
		// Whether the call goes to the backwards server.
		int trpc_use_backwards;

		public trpc_nonblocking_NESTING_get_nest_jobinfomation
		(
	HarmonyServerHandle server_handle,
		short [  ]	num_schedule,
		com.brirolor.harmony_efi.HARMONY_NESTED_JOB_INFO harmony_nest_job_ptr [ ],
		int harmony_nest_job_ptr_dimension_1_size [ ],
HarmonyNBTicket nbticket,
int trpc_use_backwards_
		)
		{
			super( "trpc_nonblocking_NESTING_get_nest_jobinfomation" + "_thread");

			this.server_handle = server_handle;
			this.numPages = num_schedule;
			this.harmonyNestJobPtr = harmony_nest_job_ptr;
			this.harmonyNestJobPtr_dimension_1_size = harmony_nest_job_ptr_dimension_1_size;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards_;
		}

		/**
		 * Drops the references held for the call.
		 */
		public void
		free()
		{
			this.server_handle			= null;
			this.harmonyNestJobPtr			= null;
			this.nbticket						= null;
		}
		
		public void run()
		{
			int error_return = 0;
			if ( trpc_use_backwards == 0 )
			{
				error_return = trpc_blocking_NESTING_get_nest_jobinfomation
				( this.server_handle , this.numPages , this.harmonyNestJobPtr , this.harmonyNestJobPtr_dimension_1_size , this.nbticket );
			}
			else
			{
				error_return = new BridgeNESTING().
				get_nest_jobinfomation(server_handle , this.numPages , this.harmonyNestJobPtr , this.harmonyNestJobPtr_dimension_1_size , this.nbticket );
			}

			// Set the completion status in the nonblocking ticket object.
			if ( nbticket != null )
			{
				nbticket.finished( error_return );
			}
			
			this.free();
		}
	}



	/**
	 * Blocking stub for NESTING_get_nest_image_length_width. It sends the arrangement flag, the
	 * job count, the entry count, the job list and the property struct, and reads back the width
	 * and then the length into the caller's holders. harmonyNestJobPtr_dimension_1_size bounds the
	 * list, and the property struct must be non-null.
	 */
	public int trpc_blocking_NESTING_get_nest_image_length_width(
																		HarmonyServerHandle server_handle, 
																		int[] imageLength,
																		int[] imageWidth,
																		HARMONY_NEST_PROPERTY_STRUCT harmonyNestPropertyPtr, 
																		HARMONY_NESTED_JOB_INFO[] harmonyNestJobPtr,
																		int harmonyNestJobPtr_dimension_1_size,
																		short numJobs,
																		short arrangementFlag,  
																		HarmonyNBTicket nbticket
																		)
	{
		int trpc_version, trpc_encrypt;
		boolean trpc_zero_terminator;
		
		//output index for receiving output from server
		int output_index = 0;
		
		//returned array that will get data from server
		byte[] returned_byte_array = null;
		
		int result = 0;
		// Stays 0, so -89 is not set in this stub.
		int trpc_call_not_supported = 0;
		
		HarmonyServerHandle sh = server_handle;
		if(sh == null) return -12;
		
		synchronized(sh.fish_state_mutex)
		{
			long fish_counter = EFRPCUtility.getFishCounter(sh);
			
			trpc_version = server_handle.trpc_version;
			trpc_encrypt = server_handle.encrypt;
			trpc_zero_terminator = server_handle.zero_terminator;
			
			int input_byte = 0;
			int i = 0;
			
			//presence flags of the two output ints
			++input_byte;
			// Example: a property tally of 8 and a null list give 2 + 8 + 1 + 4 + 2 + 2 = 19
			// bytes.
			++input_byte;
			input_byte += harmonyNestPropertyPtr.trpc_CLIENT_tally_struct_HARMONY_NEST_PROPERTY_STRUCT_size(harmonyNestPropertyPtr, trpc_version);
			
			//presence flag of the job array
			++input_byte;
			if(harmonyNestJobPtr != null)
			{
				int dim_size = 0;
				
				// Per entry: a presence token from version 2 on, plus the struct's tally when the
				// entry is present.
				for(i=0; i<harmonyNestJobPtr_dimension_1_size; ++i)
				{
					if(trpc_version >= 2)
						++dim_size;
					
					if(harmonyNestJobPtr[i] != null)
						dim_size += harmonyNestJobPtr[i].trpc_CLIENT_tally_struct_HARMONY_NESTED_JOB_INFO_size(harmonyNestJobPtr[i], trpc_version);
						
					input_byte += dim_size;
					dim_size = 0;
				}
			}
			
			input_byte += 4; //harmonyNestJobPtr_dimension_1_size
			input_byte += 2; //numJobs
			input_byte += 2; //arrangementFlag
			
			int input_length = input_byte;
			
			byte [] input_byte_array = null;
			if(input_length > 0)input_byte_array = new byte[input_length];
			int input_index = 0;
			
			//INT16 arrangementFlag
			EFRPCUtility.int16ToBuffer(input_byte_array, input_index, arrangementFlag, trpc_version, sh, trpc_encrypt);
			// arrangementFlag leads at offset 0 with no flag byte, followed by numJobs; both are
			// sent as passed.
			input_index += 2;
			
			//INT16 numJobs
			EFRPCUtility.int16ToBuffer(input_byte_array, input_index, numJobs, trpc_version, sh, trpc_encrypt);
			input_index += 2;
			
			//int32_t harmonyNestJobPtr_dimension_1_size
			EFRPCUtility.int32ToBuffer(input_byte_array, input_index, harmonyNestJobPtr_dimension_1_size, trpc_version, sh, trpc_encrypt);
			// The entry count follows as a 32-bit value, also without a flag.
			input_index += 4;
			
			//pointer
			if(harmonyNestJobPtr != null)
			{
				input_byte_array[input_index++] = 16;
				for(i=0; i<harmonyNestJobPtr_dimension_1_size; ++i)
				{
					if(harmonyNestJobPtr[i] == null)
						input_byte_array[input_index++] = 0;
					else
					{
						if(trpc_version >= 2)
							input_byte_array[input_index++] = 16;
							
						input_index = harmonyNestJobPtr[i].trpc_CLIENT_encode_struct_HARMONY_NESTED_JOB_INFO_as_input(
																														  harmonyNestJobPtr[i],
																														  trpc_version,
																														  input_byte_array,
																														  input_index,
																														  sh,
																														  trpc_encrypt);
					}
				}
			}
			else
				input_byte_array[input_index++] = 0;
				
			// The property struct follows the list, then come the two output flags: width first,
			// then length, the reverse of the parameter list.
			input_index = harmonyNestPropertyPtr.trpc_CLIENT_encode_struct_HARMONY_NEST_PROPERTY_STRUCT_as_input(
																												  harmonyNestPropertyPtr,
																												  trpc_version,
																												  input_byte_array,
																												  input_index,
																												  sh,
																												  trpc_encrypt);
			
			//the two output ints
			if(imageWidth == null)
			    input_byte_array[input_index++] = 0;
			else
				input_byte_array[input_index++] = 16;
			
			if(imageLength == null)
			    input_byte_array[input_index++] = 0;
			else
				input_byte_array[input_index++] = 16;
			
			if(input_index != input_length)
				System.err.println("NESTING_get_nest_image_length_width: ERROR: input_index "+input_index+" != input_length "+input_length);
			
			//now call this
			int [] return_code = {0};
			
			if(trpc_call_not_supported != 0)
			{
				return_code[0] = -89; //0 success, negative error
				returned_byte_array = null;
			}
			
			if(server_handle.m_socket == null)
			{
				return_code[0] = -88; //0 success, negative error
				returned_byte_array = null;
			}
			
			if(return_code[0] == 0)
				returned_byte_array = server_handle.m_socket.trpc_call(
																		"NESTING_get_nest_image_length_width",
																		input_byte_array,
																		return_code,
																		trpc_version, 
																		1, 
																		7,
																		server_handle.timeout,
																		0, 
																		fish_counter,
																		nbticket);
			
			int output_length = 0;
			if(returned_byte_array != null)
				output_length = returned_byte_array.length;
			else if(return_code[0] >= 0) //then overwrite
				return_code[0] = -1030;
		
			if(return_code[0] < 0)
			{
				output_length = return_code[0];
				
				if(output_length == -2)
					result = -2;
				else if(output_length == -4)
				{
					result = -99;
				}
				else if(output_length == -90)
				{
					result = -102;
				}
				else if(output_length == -1027)
				{
					result = -103;
				}
				else if(output_length == -1030)
				{
					result = -10;
				}
				else if(output_length == -1035)
				{
					result = -60;
				}
				else if(output_length == -89)
				{
					result = -41;
				}
				else if(output_length == -88)
				{
					result = -12;
				}
				else if(output_length == -87)
				{
					result = -24;
				}
				else 
					result = -100;
			}
			
			if(output_length >= 0)
			{
				result = EFRPCUtility.bufferToint32(returned_byte_array, output_index, trpc_version, sh, trpc_encrypt);
				output_index += 4;
				
				//each output int is preceded by a presence flag
				if(imageWidth != null)
				{
					// A set flag means four bytes follow; with a 0 flag the holder keeps its
					// earlier value.
					if(returned_byte_array[output_index++] != 0)
					{
						imageWidth[0] = EFRPCUtility.bufferToint32(returned_byte_array, output_index, trpc_version, sh, trpc_encrypt);
						output_index += 4;
					}
				}
				else if(returned_byte_array[output_index++] != 0)
					output_index += 4;
				
				if(imageLength != null)
				{
					if(returned_byte_array[output_index++] != 0)
					{
						imageLength[0] = EFRPCUtility.bufferToint32(returned_byte_array, output_index, trpc_version, sh, trpc_encrypt);
						output_index += 4;
					}
				}
				else if(returned_byte_array[output_index++] != 0)
					output_index += 4;
				
				if(output_index != output_length)
				{
					System.err.println("NESTING_get_nest_image_length_width: ERROR: output_index "+output_index+" != output_length "+output_length);
					result = -3;
				}
			}
		}
		
		return result;
	}
	
	public static class trpc_nonblocking_NESTING_get_nest_image_length_width extends Thread
	{
		private final HarmonyNESTING outer;
		HarmonyServerHandle server_handle;
		int[] imageLength;
		int[] imageWidth;
		HARMONY_NEST_PROPERTY_STRUCT harmonyNestPropertyPtr;
		HARMONY_NESTED_JOB_INFO[] harmonyNestJobPtr;
		int harmonyNestJobPtr_dimension_1_size;
		short numJobs;
		short arrangementFlag;  
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		
		public trpc_nonblocking_NESTING_get_nest_image_length_width(
																		HarmonyNESTING outer, HarmonyServerHandle server_handle, 
																		int[] imageLength,
                                                                        int[] imageWidth,
                                                                        HARMONY_NEST_PROPERTY_STRUCT harmonyNestPropertyPtr, 
                                                                        HARMONY_NESTED_JOB_INFO[] harmonyNestJobPtr_dimension_1,
																		int harmonyNestJobPtr_dimension_1_size,
																		short numJobs,
																		short arrangementFlag,
																		HarmonyNBTicket nbticket,
																		int trpc_use_backwards)
		{
			super("trpc_nonblocking_NESTING_get_nest_image_length_width_thread");
			this.outer = outer;
			this.server_handle = server_handle;
			this.imageLength = imageLength;
			this.imageWidth = imageWidth;
			this.harmonyNestPropertyPtr = harmonyNestPropertyPtr;
			this.harmonyNestJobPtr = harmonyNestJobPtr_dimension_1;
			this.harmonyNestJobPtr_dimension_1_size = harmonyNestJobPtr_dimension_1_size;
			this.numJobs = numJobs;
			this.arrangementFlag = arrangementFlag;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		
		public void free()
		{
			server_handle = null;
			harmonyNestPropertyPtr = null;
			harmonyNestJobPtr = null;
			nbticket = null;
			return;
		}
		
		public void run() 
		{
			int result = 0;
			if(trpc_use_backwards == 0)
			{
				result = outer.trpc_blocking_NESTING_get_nest_image_length_width(server_handle, imageLength, imageWidth, harmonyNestPropertyPtr, harmonyNestJobPtr, harmonyNestJobPtr_dimension_1_size, numJobs, arrangementFlag, nbticket);
			}
			else
			{
				BridgeNESTING bridge_obj = new BridgeNESTING();
				result = bridge_obj.get_nest_image_length_width(server_handle, imageLength, imageWidth, harmonyNestPropertyPtr, harmonyNestJobPtr, harmonyNestJobPtr_dimension_1_size, numJobs, arrangementFlag, nbticket);
				bridge_obj = null;
			}
			
			if(nbticket != null)
			{
				nbticket.finished(result);
			}
			free();
		}
	}
	
	/**
	 * Entry point for get_nest_image_length_width. Width and length reach the caller through its
	 * holders, and in blocking mode the call's code is returned.
	 */
	public int get_nest_image_length_width(
												HarmonyServerHandle server_handle, 
												int[] imageLength,
												int[] imageWidth,
												HARMONY_NEST_PROPERTY_STRUCT harmonyNestPropertyPtr, 
												HARMONY_NESTED_JOB_INFO[] harmonyNestJobPtr_dimension_1,
												int harmonyNestJobPtr_dimension_1_size,
												short numJobs,
												short arrangementFlag,
												HarmonyNBTicket nbticket
												)
	{
		
		trpc_nonblocking_NESTING_get_nest_image_length_width thread_object;
		
		int result = 0;
		
		// trpc_call_to_server_return stays false, so the dispatch block always runs.
		boolean trpc_call_to_server_return = false;
		
		boolean trpc_call_to_package = false;
		if((server_handle != null) && server_handle.backwards)
			trpc_call_to_package = true;
		
		if(!trpc_call_to_server_return)
		{
			if(nbticket == null)
			{
				if(trpc_call_to_package)
				{
					BridgeNESTING bridge_obj = new BridgeNESTING();
					
					result = bridge_obj.get_nest_image_length_width(
																		server_handle, 
																		imageLength,
																		imageWidth,
																		harmonyNestPropertyPtr, 
																		harmonyNestJobPtr_dimension_1,
																		harmonyNestJobPtr_dimension_1_size,
																		numJobs,
																		arrangementFlag,
																		nbticket
																		);
					bridge_obj = null;
				}
				else //if(trpc_call_to_package)
				{
					HarmonyNBTicket newticket = new HarmonyNBTicket(); //blocking call
					
					// The mode expression evaluates to 0 on this path, since trpc_call_to_package
					// is false here.
					thread_object = new trpc_nonblocking_NESTING_get_nest_image_length_width(
																									this, 
																									server_handle, 
																									imageLength,
																									imageWidth,
																									harmonyNestPropertyPtr, 
																									harmonyNestJobPtr_dimension_1,
																									harmonyNestJobPtr_dimension_1_size,
																									numJobs,
																									arrangementFlag,
																									newticket,
																									(trpc_call_to_server_return ? 0 : (trpc_call_to_package ? 1 : 0)));
					
					thread_object.start();
					newticket.block();
					newticket.cancel();
					thread_object = null;
					
					double [] progress = new double [1];
					int [] finished = new int [1];
					int [] cancelled = new int [1];
					
					newticket.check_progress(progress, finished, cancelled);
					newticket = null;
					
					// The third array carries the worker's code.
					result = cancelled[0];
				}
			}
			else //if(nbticket == null)
			{
				result = 0;
				
				nbticket.server_handle = server_handle;
				
				// Here the expression yields 1 for a backwards handle, so the queued worker calls
				// the bridge.
				thread_object = new trpc_nonblocking_NESTING_get_nest_image_length_width(
																								this, 
																								server_handle, 
																								imageLength,
																								imageWidth,
																								harmonyNestPropertyPtr, 
																								harmonyNestJobPtr_dimension_1,
																								harmonyNestJobPtr_dimension_1_size,
																								numJobs,
																								arrangementFlag,
																								nbticket,
																								(trpc_call_to_server_return ? 0 : (trpc_call_to_package ? 1 : 0)));
				
				server_handle.addFunction(thread_object);
				thread_object = null;
			}
		}
		return result;
	}
	
	/**
	 * Blocking stub for NESTING_query_api_version. It returns nothing: a failure leaves both
	 * holders unchanged, and success writes minor and then major into slot 0 of whichever holders
	 * were given.
	 */
	public void trpc_blocking_NESTING_query_api_version(HarmonyServerHandle server_handle, 
														int[] major_version, 
														int[] minor_version, 
														HarmonyNBTicket nbticket)
	{
		int trpc_version, trpc_encrypt;
		boolean trpc_zero_terminator;
		
		//output index for receiving output from server
		int output_index = 0;
		
		//returned array that will get data from server
		byte[] returned_byte_array = null;
		
		int trpc_call_not_supported = 0;
		
		HarmonyServerHandle sh = server_handle;
		// A null handle returns at once, with both holders untouched.
		if(server_handle == null) return;
		
		synchronized(sh.fish_state_mutex)
		{
			long fish_counter = EFRPCUtility.getFishCounter(sh);
			
			trpc_version = server_handle.trpc_version;
			trpc_encrypt = server_handle.encrypt;
			trpc_zero_terminator = server_handle.zero_terminator;
			
			int input_byte = 0;
			
			//presence flags of the two output ints
			input_byte += 1;
			// Only the two presence flags are sent, 2 bytes in all, with minor first.
			input_byte += 1;
			
			int input_length = input_byte;
			
			byte [] input_byte_array = null;
			if(input_length > 0)input_byte_array = new byte[input_length];
			int input_index = 0;
			
			if(minor_version == null)
			    input_byte_array[input_index++] = 0;
			else
				input_byte_array[input_index++] = 16;

			if(major_version == null)
			    input_byte_array[input_index++] = 0;
			else
				input_byte_array[input_index++] = 16;
			
			if(input_index != input_length)
				System.err.println("NESTING_query_api_version: ERROR: input_index "+input_index+" != input_length "+input_length);
			
			//now call this
			int [] return_code = {0};
			
			if(trpc_call_not_supported != 0)
			{
				return_code[0] = -89; //0 success, negative error
				returned_byte_array = null;
			}
			
			if(server_handle.m_socket == null)
			{
				return_code[0] = -88; //0 success, negative error
				returned_byte_array = null;
			}
			
			if(return_code[0] == 0)
				returned_byte_array = server_handle.m_socket.trpc_call(
																		"NESTING_query_api_version",
																		input_byte_array,
																		return_code,
																		trpc_version, 
																		1, 
																		7,
																		server_handle.timeout,
																		0, 
																		fish_counter,
																		nbticket);
			
			int output_length = 0;
			if(returned_byte_array != null)
				output_length = returned_byte_array.length;
			else if(return_code[0] >= 0) //then overwrite
				return_code[0] = -1030;
		
			// Failures are not mapped to a code. A negative status only makes output_length
			// negative, so decoding is skipped.
			if(return_code[0] < 0)
			{
				output_length = return_code[0];
			}
			
			// This reply has no leading return code, so decoding starts at offset 0 with minor's
			// flag.
			if(output_length >= 0)
			{
				//each output int is preceded by a presence flag
				if(minor_version != null)
				{
					if(returned_byte_array[output_index++] != 0)
					{
						minor_version[0] = EFRPCUtility.bufferToint32(returned_byte_array, output_index, trpc_version, sh, trpc_encrypt);
						output_index += 4;
					}
				}
				else if(returned_byte_array[output_index++] != 0)
					output_index += 4;
				
				if(major_version != null)
				{
					if(returned_byte_array[output_index++] != 0)
					{
						major_version[0] = EFRPCUtility.bufferToint32(returned_byte_array, output_index, trpc_version, sh, trpc_encrypt);
						output_index += 4;
					}
				}
				else if(returned_byte_array[output_index++] != 0)
					output_index += 4;
				
				// A mismatch is printed, but nothing is reported to the caller, since there is no
				// return value.
				if(output_index != output_length)
					System.err.println("NESTING_query_api_version: ERROR: output_index "+output_index+" != output_length "+output_length);
			}
		}
	}
	
	/**
	 * Worker for query_api_version. It is static and reaches the stub through outer.
	 */
	public static class trpc_nonblocking_NESTING_query_api_version extends Thread
	{
		private final HarmonyNESTING outer;
		HarmonyServerHandle server_handle;
		int [] major_version;
		int [] minor_version;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		
		public trpc_nonblocking_NESTING_query_api_version(HarmonyNESTING outer, HarmonyServerHandle server_handle, int [] major_version, int [] minor_version, HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_NESTING_query_api_version_thread");
			
			this.outer = outer;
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
			return;
		}
		
		public void run() 
		{
			if(trpc_use_backwards == 0)
				outer.trpc_blocking_NESTING_query_api_version(server_handle, major_version, minor_version, nbticket);
			else
			{
				BridgeNESTING bridge_obj = new BridgeNESTING();
				bridge_obj.query_api_version(server_handle, major_version, minor_version, nbticket);
				bridge_obj = null;
			}
				
			// finished is called without a code, because the stub returns none.
			if(nbticket != null)
				nbticket.finished();
			
			free();
		}
	}
	
	/**
	 * Entry point for query_api_version; results arrive only through the caller's holders.
	 */
	public void query_api_version(	HarmonyServerHandle server_handle, 
									int [] major_version, 
									int [] minor_version, 
									HarmonyNBTicket nbticket)
	{
		
		trpc_nonblocking_NESTING_query_api_version thread_object;
		
		boolean trpc_call_to_server_return = false;
		
		boolean trpc_call_to_package = false;
		if((server_handle != null) && server_handle.backwards)
			trpc_call_to_package = true;
		
		if(!trpc_call_to_server_return)
		{
			if(nbticket == null)
			{
				if(trpc_call_to_package)
				{
					BridgeNESTING bridge_obj = new BridgeNESTING();
					bridge_obj.query_api_version(	server_handle, 
													major_version, 
													minor_version, 
													nbticket);
					bridge_obj = null;
				}
				else //if(trpc_call_to_package)
				{
					HarmonyNBTicket newticket = new HarmonyNBTicket(); //blocking call
					
					thread_object = new trpc_nonblocking_NESTING_query_api_version(
																					this, 
																					server_handle, 
																					major_version, 
																					minor_version, 
																					newticket,
																					(trpc_call_to_server_return ? 0 : (trpc_call_to_package ? 1 : 0)));
					
					thread_object.start();
					newticket.block();
					newticket.cancel();
					thread_object = null;
					
					double [] progress = new double [1];
					int [] finished = new int [1];
					int [] cancelled = new int [1];
					
					newticket.check_progress(progress, finished, cancelled);
					// The arrays filled by check_progress are discarded, because there is no code
					// to return.
					newticket = null;
				}
			}
			else //if(nbticket == null)
			{
				nbticket.server_handle = server_handle;
				
				thread_object = new trpc_nonblocking_NESTING_query_api_version(
																				this, 
																				server_handle, 
																				major_version, 
																				minor_version, 
																				nbticket,
																				(trpc_call_to_server_return ? 0 : (trpc_call_to_package ? 1 : 0)));
				
				server_handle.addFunction(thread_object);
				thread_object = null;
			}
		}
	}
	
	/**
	 * Worker for client_api_version. It is static, calls the local method through outer, and holds
	 * no server handle.
	 */
	public static class trpc_nonblocking_NESTING_client_api_version extends Thread
	{
		private final HarmonyNESTING outer;
		int [] major_version;
		int [] minor_version;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		
		public trpc_nonblocking_NESTING_client_api_version(HarmonyNESTING outer, int [] major_version, int [] minor_version, HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_NESTING_client_api_version_thread");
			
			this.outer = outer;
			this.major_version = major_version;
			this.minor_version = minor_version;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		
		public void free()
		{
			nbticket = null;
			return;
		}
		
		public void run() 
		{
			// client_api_version always passes 0 here, so the local method runs rather than the
			// bridge.
			if(trpc_use_backwards == 0)
				outer.trpc_blocking_NESTING_client_api_version(major_version, minor_version, nbticket);
			else
			{
				BridgeNESTING bridge_obj = new BridgeNESTING();
				bridge_obj.client_api_version(major_version, minor_version, nbticket);
				bridge_obj = null;
			}
				
			if(nbticket != null)
				nbticket.finished();
			
			free();
		}
	}
	
	/**
	 * Answers from constants without contacting a server. Blocking mode runs the worker and waits
	 * on a private ticket. With a caller ticket the worker is started directly instead of being
	 * queued with addFunction, and the ticket's handle is set to null, since no server is
	 * involved.
	 */
	public void client_api_version(int[] major_version, int[] minor_version, HarmonyNBTicket nbticket)
	{
		trpc_nonblocking_NESTING_client_api_version thread_object;
		
		boolean trpc_call_to_server_return = false;
		
		boolean trpc_call_to_package = false;
		
		if(!trpc_call_to_server_return)
		{
			if(nbticket == null)
			{
				// trpc_call_to_package stays false, so the blocking path always uses the worker.
				if(!trpc_call_to_package)
				{
					HarmonyNBTicket newticket = new HarmonyNBTicket(); //blocking call
					
					thread_object = new trpc_nonblocking_NESTING_client_api_version(
																					this, 
																					major_version, 
																					minor_version, 
																					newticket,
																					(trpc_call_to_server_return ? 0 : (trpc_call_to_package ? 1 : 0)));
					
					thread_object.start();
					newticket.block();
					newticket.cancel();
					thread_object = null;
					
					double [] progress = new double [1];
					int [] finished = new int [1];
					int [] cancelled = new int [1];
					
					newticket.check_progress(progress, finished, cancelled);
					newticket = null;
				}
			}
			else //if(nbticket == null)
			{
				nbticket.server_handle = null;
				
				thread_object = new trpc_nonblocking_NESTING_client_api_version(
																				this, 
																				major_version, 
																				minor_version, 
																				nbticket,
																				(trpc_call_to_server_return ? 0 : (trpc_call_to_package ? 1 : 0)));
				// Started here rather than queued, because there is no handle to queue it on.
				thread_object.start();
				thread_object = null;
			}
		}
	}
	
	/**
	 * Fills both holders with 1 and 7, the same pair that every trpc_call in this class passes
	 * after the version; both must be non-null arrays.
	 */
	void trpc_blocking_NESTING_client_api_version(int [] major_version, int [] minor_version, HarmonyNBTicket nbticket)
	{
		major_version[0] = 1;
		minor_version[0] = 7;
	}
}
