/*
 * Client stubs for four remote job-redirection and version calls, plus a fifth
 * (client_api_version) that answers locally. Each of the four remote entry points picks one of
 * three routes. If the handle's backwards flag is set and no ticket is given, it calls BridgeVELJM
 * on the current thread. If no ticket is given otherwise, it starts a worker thread and waits on a
 * private HarmonyNBTicket. If the caller gives a ticket, it hands the worker to the handle through
 * addFunction and returns at once. Each worker runs the matching trpc_blocking_ method or the
 * bridge, reports to its ticket through finished, and then drops its references. The blocking
 * methods hold the handle's fish_state_mutex while they size, pack, send and decode one request,
 * so two of them never interleave on the same handle.
 */
package com.brirolor.harmony_efi;

import com.brirolor.harmony_bridge.BridgeVELJM;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

/**
 * Holds no state of its own; each worker keeps a reference to the instance only to call back into
 * its blocking methods.
 */
public class HarmonyVELJM {

   
    /**
     * Returns the server's result code or a negative mapped error. It returns 0 when a caller
     * ticket is given, because the work then starts later on the handle and the real code reaches
     * that ticket through finished. A null server_handle leaves the backwards flag clear, so the
     * no-ticket route starts a worker whose blocking call yields -12.
     */
    public int Redirect_Now(HarmonyServerHandle server_handle, byte[] JobID, int job_portion_ptr, int starting_Set_Number, int starting_Page_Number, byte[] old_Engine_Name, byte[] new_Engine_Name, HarmonyNBTicket ticket) {
        int retval = 0;
        int trpc_use_backwards = 0;
        boolean blocked = false;
        // The backwards flag sends the request through BridgeVELJM instead of the RPC encoder
        // below, both here and inside the worker thread.
        if (server_handle != null && server_handle.backwards) {
            trpc_use_backwards = 1;
        }
        if (blocked == false) {
            if (ticket == null) {
                if (trpc_use_backwards != 0) {
                    // The bridge runs on the caller's thread and its return value is passed
                    // straight back; ticket is null on this route.
                    BridgeVELJM bridge = new BridgeVELJM();
                    retval = bridge.Redirect_Now(server_handle, JobID, job_portion_ptr, starting_Set_Number, starting_Page_Number, old_Engine_Name, new_Engine_Name, ticket);
                } else {
                    // A private ticket turns the asynchronous worker into a synchronous call: the
                    // thread starts, block waits for it, and the final status is then read back.
                    HarmonyNBTicket local_ticket = new HarmonyNBTicket();
                    trpc_nonblocking_VELJM_Redirect_Now call = new trpc_nonblocking_VELJM_Redirect_Now(this, server_handle, JobID, job_portion_ptr, starting_Set_Number, starting_Page_Number, old_Engine_Name, new_Engine_Name, local_ticket, trpc_use_backwards);
                    call.start();
                    local_ticket.block();
                    local_ticket.cancel();
                    call = null;
                    double[] progress = new double[1];
                    int[] substatus = new int[1];
                    int[] status = new int[1];
                    // check_progress fills the three one-element arrays; only status is read, and
                    // it becomes the return value.
                    local_ticket.check_progress(progress, substatus, status);
                    local_ticket = null;
                    retval = status[0];
                }
            } else {
                // The caller's ticket records the handle, and the worker will report to that same
                // ticket; the caller then waits on or polls its ticket for the real code.
                ticket.server_handle = server_handle;
                trpc_nonblocking_VELJM_Redirect_Now call = new trpc_nonblocking_VELJM_Redirect_Now(this, server_handle, JobID, job_portion_ptr, starting_Set_Number, starting_Page_Number, old_Engine_Name, new_Engine_Name, ticket, trpc_use_backwards);
                // addFunction receives the thread unstarted; when it runs is left to the handle.
                server_handle.addFunction(call);
                call = null;
            }
        }
        return retval;
    }

    /**
     * Carries one Redirect_Now request onto its own thread. The constructor stores the caller's
     * arrays by reference, so a change to their contents before the thread packs them would be
     * sent.
     */
    public static class trpc_nonblocking_VELJM_Redirect_Now extends Thread {

        HarmonyServerHandle server_handle;
        byte[] JobID;
        int job_portion_ptr;
        int starting_Set_Number;
        int starting_Page_Number;
        byte[] old_Engine_Name;
        byte[] new_Engine_Name;
        HarmonyNBTicket nbticket;
        /**
         * 0 sends the request through the owner's blocking encoder; any other value sends it
         * through BridgeVELJM.
         */
        int trpc_use_backwards;

        /**
         * Instance whose trpc_blocking_VELJM_Redirect_Now performs the call.
         */
        private final HarmonyVELJM owner;

        public trpc_nonblocking_VELJM_Redirect_Now(HarmonyVELJM owner, HarmonyServerHandle server_handle, byte[] JobID, int job_portion_ptr, int starting_Set_Number, int starting_Page_Number, byte[] old_Engine_Name, byte[] new_Engine_Name, HarmonyNBTicket nbticket, int trpc_use_backwards) {
            super("trpc_nonblocking_VELJM_Redirect_Now_thread");
            this.owner=owner;
            this.server_handle = server_handle;
            this.JobID = JobID;
            this.job_portion_ptr = job_portion_ptr;
            this.starting_Set_Number = starting_Set_Number;
            this.starting_Page_Number = starting_Page_Number;
            this.old_Engine_Name = old_Engine_Name;
            this.new_Engine_Name = new_Engine_Name;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        /**
         * Clears the handle, ticket and array references after run, so a retained thread object
         * does not keep them reachable.
         */
        public void free() {
            server_handle = null;
            JobID = null;
            old_Engine_Name = null;
            new_Engine_Name = null;
            nbticket = null;
        }

        /**
         * Result delivery happens only here: with a caller ticket, finished(retval) is the sole
         * way the code reaches the caller.
         */
        public void run() {
            int retval = 0;
            if (trpc_use_backwards == 0) {
                retval = owner.trpc_blocking_VELJM_Redirect_Now(server_handle, JobID, job_portion_ptr, starting_Set_Number, starting_Page_Number, old_Engine_Name, new_Engine_Name, nbticket);
            } else {
                BridgeVELJM bridge = new BridgeVELJM();
                retval = bridge.Redirect_Now(server_handle, JobID, job_portion_ptr, starting_Set_Number, starting_Page_Number, old_Engine_Name, new_Engine_Name, nbticket);
            }
            if (nbticket != null) {
                nbticket.finished(retval);
            }
            // free runs after finished, so the ticket is still set when the result is delivered.
            free();
        }
    }

    /**
     * Encodes the seven arguments into one request, sends it as VELJM_Redirect_Now and decodes a
     * single 4-byte integer reply. It returns -12 without taking the lock when server_handle is
     * null.
     */
    public int trpc_blocking_VELJM_Redirect_Now(HarmonyServerHandle server_handle, byte[] JobID, int job_portion_ptr, int starting_Set_Number, int starting_Page_Number, byte[] old_Engine_Name, byte[] new_Engine_Name, HarmonyNBTicket nbticket) {
        int input_length = 0;
        int input_index = 0;
        int output_length = 0;
        int output_index = 0;
        byte input_buffer[] = null;
        byte output_buffer[] = null;
        int retval = 0;
        // Written before each non-null string; a null string is sent as one 0x00 byte instead.
        final int string_tag = 0x10;

        boolean blocked = false;
        if (server_handle == null) {
            return -12;
        }
        // The lock spans reading the fish counter, packing and the call, so no other blocking
        // method of this class can run on the same handle in between.
        synchronized (server_handle.fish_state_mutex) {
            long fish_counter = EFRPCUtility.getFishCounter(server_handle);
            int trpc_version = server_handle.trpc_version;
            int encrypt = server_handle.encrypt;
            boolean zero_terminator = server_handle.zero_terminator;
            input_length += 0;
            // Size pass: each string costs one tag byte, plus its bytestrlen and one terminator
            // when non-null; each int costs four. Example: JobID with bytestrlen 5,
            // old_Engine_Name null and new_Engine_Name with bytestrlen 3 give 7 + 12 + 1 + 5 = 25
            // bytes.
            input_length++;
            if (JobID != null) {
                input_length += EFRPCUtility.bytestrlen(JobID) + 1;
            }
            input_length += 4;
            input_length += 4;
            input_length += 4;
            input_length++;
            if (old_Engine_Name != null) {
                input_length += EFRPCUtility.bytestrlen(old_Engine_Name) + 1;
            }
            input_length++;
            if (new_Engine_Name != null) {
                input_length += EFRPCUtility.bytestrlen(new_Engine_Name) + 1;
            }

            // The sum is at least 15 (three tag bytes and three ints), so the buffer is always
            // allocated.
            if (input_length > 0) {
                input_buffer = new byte[input_length];
            }

            // arguments are packed in reverse order
            if (new_Engine_Name == null) {
                // In the 25-byte example, new_Engine_Name fills bytes 0..4 and the null old name
                // takes byte 5. The three ints take bytes 6..17 in the order page, set, portion,
                // and JobID fills bytes 18..24.
                input_buffer[input_index++] = 0x00;
            } else {
                input_buffer[input_index++] = string_tag;
                int strlen = EFRPCUtility.bytestrlen(new_Engine_Name);
                // Only bytestrlen bytes are copied, so the terminator is written separately below
                // whichever branch runs.
                System.arraycopy(new_Engine_Name, 0, input_buffer, input_index, strlen);
                // On version 10 or later with encrypt equal to 1, the terminator is placed first.
                // Then the string bytes and the terminator, but not the tag, pass through
                // encryptByte one at a time. Otherwise the string and a plain 0x00 go out as they
                // are. Either way a non-null string takes strlen + 2 bytes, as the size pass
                // assumed.
                if (trpc_version >= 10 && encrypt == 1) {
                    input_buffer[input_index + strlen] = (byte) 0;
                    for (int i = input_index; i < input_index + strlen + 1; i++) {
                        input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
                    }
                    input_index += strlen + 1;
                } else {
                    input_index += strlen;
                    input_buffer[input_index++] = 0x00;
                }
            }
            if (old_Engine_Name == null) {
                input_buffer[input_index++] = 0x00;
            } else {
                input_buffer[input_index++] = string_tag;
                int strlen = EFRPCUtility.bytestrlen(old_Engine_Name);
                System.arraycopy(old_Engine_Name, 0, input_buffer, input_index, strlen);
                if (trpc_version >= 10 && encrypt == 1) {
                    input_buffer[input_index + strlen] = (byte) 0;
                    for (int i = input_index; i < input_index + strlen + 1; i++) {
                        input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
                    }
                    input_index += strlen + 1;
                } else {
                    input_index += strlen;
                    input_buffer[input_index++] = 0x00;
                }
            }
            // Integers also receive the version, handle and encrypt flag, so they are encoded
            // under the same session settings as the strings; the index moves by four to match the
            // size pass.
            EFRPCUtility.int32ToBuffer(input_buffer, input_index, starting_Page_Number, trpc_version, server_handle, encrypt);
            input_index += 4;
            EFRPCUtility.int32ToBuffer(input_buffer, input_index, starting_Set_Number, trpc_version, server_handle, encrypt);
            input_index += 4;
            EFRPCUtility.int32ToBuffer(input_buffer, input_index, job_portion_ptr, trpc_version, server_handle, encrypt);
            input_index += 4;
            if (JobID == null) {
                input_buffer[input_index++] = 0x00;
            } else {
                input_buffer[input_index++] = string_tag;
                int strlen = EFRPCUtility.bytestrlen(JobID);
                System.arraycopy(JobID, 0, input_buffer, input_index, strlen);
                if (trpc_version >= 10 && encrypt == 1) {
                    input_buffer[input_index + strlen] = (byte) 0;
                    for (int i = input_index; i < input_index + strlen + 1; i++) {
                        input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
                    }
                    input_index += strlen + 1;
                } else {
                    input_index += strlen;
                    input_buffer[input_index++] = 0x00;
                }
            }
            // A mismatch between the size pass and the packing pass is only logged; the request is
            // still sent.
            if (input_index != input_length) {
                System.err.println("VELJM_Redirect_Now: ERROR: input_index " + input_index + " != input_length " + input_length);
            }
            // 0 means ready to send; trpc_call receives the array, and the value left in it
            // decides the error path below.
            int status[] = new int[1];
            status[0] = 0;
            if (blocked) {
                status[0] = -89;
                output_buffer = null;
            }
            // A missing socket skips the call and ends as return code -12, the same as a null
            // handle.
            if (server_handle.m_socket == null) {
                status[0] = -88;
                output_buffer = null;
            }
            if (status[0] == 0) {
                output_buffer = server_handle.m_socket.trpc_call("VELJM_Redirect_Now", input_buffer, status, trpc_version, 1, 0, server_handle.timeout, 0, fish_counter, nbticket);
            }
            // A null reply with a non-negative status is treated as -1030, which maps to return
            // code -10.
            if (output_buffer != null) {
                output_length = output_buffer.length;
            } else if (status[0] >= 0) {
                status[0] = -1030;
            }
            // map transport errors to API return codes
            if (status[0] < 0) {
                // output_length takes the negative status so that the decode step below is
                // skipped. Example: status -1027 gives -103; a status not in the table, such as
                // -5, gives -100; -2 is returned unchanged.
                output_length = status[0];
                if (output_length == -2) {
                    retval = -2;
                } else if (output_length == -4) {
                    retval = -99;
                } else if (output_length == -90) {
                    retval = -102;
                } else if (output_length == -1027) {
                    retval = -103;
                } else if (output_length == -1030) {
                    retval = -10;
                } else if (output_length == -1035) {
                    retval = -60;
                } else if (output_length == -89) {
                    retval = -41;
                } else if (output_length == -88) {
                    retval = -12;
                } else if (output_length == -87) {
                    retval = -24;
                } else {
                    retval = -100;
                }
            }
            // A successful reply must be exactly the 4-byte return value; any other length logs
            // and replaces the decoded value with -3.
            if (output_length >= 0) {
                retval = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
                output_index += 4;
                if (output_index != output_length) {
                    System.err.println("VELJM_Redirect_Now: ERROR: output_index " + output_index + " != output_length " + output_length);
                    retval = -3;
                }
            }
        }
        return retval;
    }

   
    /**
     * Same three routes as Redirect_Now, with one extra integer, extended_Time_Out, carried
     * through the bridge, the worker and the request.
     */
    public int Set_Redirect_Params(HarmonyServerHandle server_handle, byte[] JobID, int job_portion_ptr, int starting_Set_Number, int starting_Page_Number, byte[] old_Engine_Name, byte[] new_Engine_Name, int extended_Time_Out, HarmonyNBTicket ticket) {
        int retval = 0;
        int trpc_use_backwards = 0;
        boolean blocked = false;
        if (server_handle != null && server_handle.backwards) {
            trpc_use_backwards = 1;
        }
        if (blocked == false) {
            if (ticket == null) {
                if (trpc_use_backwards != 0) {
                    BridgeVELJM bridge = new BridgeVELJM();
                    retval = bridge.Set_Redirect_Params(server_handle, JobID, job_portion_ptr, starting_Set_Number, starting_Page_Number, old_Engine_Name, new_Engine_Name, extended_Time_Out, ticket);
                } else {
                    // Synchronous route: worker thread plus private ticket, with the return value
                    // read from the ticket's status after block.
                    HarmonyNBTicket local_ticket = new HarmonyNBTicket();
                    trpc_nonblocking_VELJM_Set_Redirect_Params call = new trpc_nonblocking_VELJM_Set_Redirect_Params(this, server_handle, JobID, job_portion_ptr, starting_Set_Number, starting_Page_Number, old_Engine_Name, new_Engine_Name, extended_Time_Out, local_ticket, trpc_use_backwards);
                    call.start();
                    local_ticket.block();
                    local_ticket.cancel();
                    call = null;
                    double[] progress = new double[1];
                    int[] substatus = new int[1];
                    int[] status = new int[1];
                    local_ticket.check_progress(progress, substatus, status);
                    local_ticket = null;
                    retval = status[0];
                }
            } else {
                // With a caller ticket this returns 0 immediately; the server's code arrives later
                // through that ticket.
                ticket.server_handle = server_handle;
                trpc_nonblocking_VELJM_Set_Redirect_Params call = new trpc_nonblocking_VELJM_Set_Redirect_Params(this, server_handle, JobID, job_portion_ptr, starting_Set_Number, starting_Page_Number, old_Engine_Name, new_Engine_Name, extended_Time_Out, ticket, trpc_use_backwards);
                server_handle.addFunction(call);
                call = null;
            }
        }
        return retval;
    }

    /**
     * Worker for Set_Redirect_Params; it holds the caller's arrays by reference until free clears
     * them.
     */
    public static class trpc_nonblocking_VELJM_Set_Redirect_Params extends Thread {

        HarmonyServerHandle server_handle;
        byte[] JobID;
        int job_portion_ptr;
        int starting_Set_Number;
        int starting_Page_Number;
        byte[] old_Engine_Name;
        byte[] new_Engine_Name;
        int extended_Time_Out;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;

        private final HarmonyVELJM owner;

        public trpc_nonblocking_VELJM_Set_Redirect_Params(HarmonyVELJM owner, HarmonyServerHandle server_handle, byte[] JobID, int job_portion_ptr, int starting_Set_Number, int starting_Page_Number, byte[] old_Engine_Name, byte[] new_Engine_Name, int extended_Time_Out, HarmonyNBTicket nbticket, int trpc_use_backwards) {
            super("trpc_nonblocking_VELJM_Set_Redirect_Params_thread");
            this.owner=owner;
            this.server_handle = server_handle;
            this.JobID = JobID;
            this.job_portion_ptr = job_portion_ptr;
            this.starting_Set_Number = starting_Set_Number;
            this.starting_Page_Number = starting_Page_Number;
            this.old_Engine_Name = old_Engine_Name;
            this.new_Engine_Name = new_Engine_Name;
            this.extended_Time_Out = extended_Time_Out;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free() {
            server_handle = null;
            JobID = null;
            old_Engine_Name = null;
            new_Engine_Name = null;
            nbticket = null;
        }

        /**
         * Same dispatch as the Redirect_Now worker, with extended_Time_Out passed on to either
         * encoder.
         */
        public void run() {
            int retval = 0;
            if (trpc_use_backwards == 0) {
                retval = owner.trpc_blocking_VELJM_Set_Redirect_Params(server_handle, JobID, job_portion_ptr, starting_Set_Number, starting_Page_Number, old_Engine_Name, new_Engine_Name, extended_Time_Out, nbticket);
            } else {
                BridgeVELJM bridge = new BridgeVELJM();
                retval = bridge.Set_Redirect_Params(server_handle, JobID, job_portion_ptr, starting_Set_Number, starting_Page_Number, old_Engine_Name, new_Engine_Name, extended_Time_Out, nbticket);
            }
            if (nbticket != null) {
                nbticket.finished(retval);
            }
            // Clearing happens only after finished, so the ticket is still set when the result is
            // delivered.
            free();
        }
    }

    /**
     * Builds the Redirect_Now layout with extended_Time_Out as four leading bytes, since the last
     * parameter is packed first. Returns -12 at once for a null handle.
     */
    public int trpc_blocking_VELJM_Set_Redirect_Params(HarmonyServerHandle server_handle, byte[] JobID, int job_portion_ptr, int starting_Set_Number, int starting_Page_Number, byte[] old_Engine_Name, byte[] new_Engine_Name, int extended_Time_Out, HarmonyNBTicket nbticket) {
        int input_length = 0;
        int input_index = 0;
        int output_length = 0;
        int output_index = 0;
        byte input_buffer[] = null;
        byte output_buffer[] = null;
        int retval = 0;
        final int string_tag = 0x10;

        boolean blocked = false;
        if (server_handle == null) {
            return -12;
        }
        synchronized (server_handle.fish_state_mutex) {
            long fish_counter = EFRPCUtility.getFishCounter(server_handle);
            int trpc_version = server_handle.trpc_version;
            int encrypt = server_handle.encrypt;
            boolean zero_terminator = server_handle.zero_terminator;
            input_length += 0;
            input_length++;
            if (JobID != null) {
                input_length += EFRPCUtility.bytestrlen(JobID) + 1;
            }
            input_length += 4;
            input_length += 4;
            input_length += 4;
            input_length++;
            if (old_Engine_Name != null) {
                input_length += EFRPCUtility.bytestrlen(old_Engine_Name) + 1;
            }
            input_length++;
            if (new_Engine_Name != null) {
                input_length += EFRPCUtility.bytestrlen(new_Engine_Name) + 1;
            }
            // The extra four bytes raise the minimum request to 19: three empty-string tags and
            // four integers.
            input_length += 4;
            input_length += 0;

            if (input_length > 0) {
                input_buffer = new byte[input_length];
            }
            // arguments are packed in reverse order
            EFRPCUtility.int32ToBuffer(input_buffer, input_index, extended_Time_Out, trpc_version, server_handle, encrypt);
            // extended_Time_Out occupies bytes 0..3, so every later field sits four bytes further
            // on than in Redirect_Now. With the earlier example arguments the request grows to 29
            // bytes, and JobID's tag moves to byte 22.
            input_index += 4;
            if (new_Engine_Name == null) {
                input_buffer[input_index++] = 0x00;
            } else {
                input_buffer[input_index++] = string_tag;
                int strlen = EFRPCUtility.bytestrlen(new_Engine_Name);
                System.arraycopy(new_Engine_Name, 0, input_buffer, input_index, strlen);
                // Encrypted strings include their terminator in the encryptByte pass, as in
                // Redirect_Now; the tag byte stays plain.
                if (trpc_version >= 10 && encrypt == 1) {
                    input_buffer[input_index + strlen] = (byte) 0;
                    for (int i = input_index; i < input_index + strlen + 1; i++) {
                        input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
                    }
                    input_index += strlen + 1;
                } else {
                    input_index += strlen;
                    input_buffer[input_index++] = 0x00;
                }
            }
            if (old_Engine_Name == null) {
                input_buffer[input_index++] = 0x00;
            } else {
                input_buffer[input_index++] = string_tag;
                int strlen = EFRPCUtility.bytestrlen(old_Engine_Name);
                System.arraycopy(old_Engine_Name, 0, input_buffer, input_index, strlen);
                if (trpc_version >= 10 && encrypt == 1) {
                    input_buffer[input_index + strlen] = (byte) 0;
                    for (int i = input_index; i < input_index + strlen + 1; i++) {
                        input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
                    }
                    input_index += strlen + 1;
                } else {
                    input_index += strlen;
                    input_buffer[input_index++] = 0x00;
                }
            }
            EFRPCUtility.int32ToBuffer(input_buffer, input_index, starting_Page_Number, trpc_version, server_handle, encrypt);
            input_index += 4;
            EFRPCUtility.int32ToBuffer(input_buffer, input_index, starting_Set_Number, trpc_version, server_handle, encrypt);
            input_index += 4;
            EFRPCUtility.int32ToBuffer(input_buffer, input_index, job_portion_ptr, trpc_version, server_handle, encrypt);
            input_index += 4;
            if (JobID == null) {
                input_buffer[input_index++] = 0x00;
            } else {
                input_buffer[input_index++] = string_tag;
                int strlen = EFRPCUtility.bytestrlen(JobID);
                System.arraycopy(JobID, 0, input_buffer, input_index, strlen);
                if (trpc_version >= 10 && encrypt == 1) {
                    input_buffer[input_index + strlen] = (byte) 0;
                    for (int i = input_index; i < input_index + strlen + 1; i++) {
                        input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
                    }
                    input_index += strlen + 1;
                } else {
                    input_index += strlen;
                    input_buffer[input_index++] = 0x00;
                }
            }
            // Only logged; a size error does not stop the request.
            if (input_index != input_length) {
                System.err.println("VELJM_Set_Redirect_Params: ERROR: input_index " + input_index + " != input_length " + input_length);
            }
            int status[] = new int[1];
            status[0] = 0;
            if (blocked) {
                status[0] = -89;
                output_buffer = null;
            }
            if (server_handle.m_socket == null) {
                status[0] = -88;
                output_buffer = null;
            }
            if (status[0] == 0) {
                // Sent under its own call name with the same constant arguments, timeout, fish
                // counter and ticket as the other requests.
                output_buffer = server_handle.m_socket.trpc_call("VELJM_Set_Redirect_Params", input_buffer, status, trpc_version, 1, 0, server_handle.timeout, 0, fish_counter, nbticket);
            }
            if (output_buffer != null) {
                output_length = output_buffer.length;
            } else if (status[0] >= 0) {
                status[0] = -1030;
            }
            // map transport errors to API return codes
            if (status[0] < 0) {
                // Same status-to-code table as Redirect_Now, e.g. -88 from a missing socket
                // becomes -12.
                output_length = status[0];
                if (output_length == -2) {
                    retval = -2;
                } else if (output_length == -4) {
                    retval = -99;
                } else if (output_length == -90) {
                    retval = -102;
                } else if (output_length == -1027) {
                    retval = -103;
                } else if (output_length == -1030) {
                    retval = -10;
                } else if (output_length == -1035) {
                    retval = -60;
                } else if (output_length == -89) {
                    retval = -41;
                } else if (output_length == -88) {
                    retval = -12;
                } else if (output_length == -87) {
                    retval = -24;
                } else {
                    retval = -100;
                }
            }
            // The reply must again be exactly four bytes; a longer or shorter reply yields -3.
            if (output_length >= 0) {
                retval = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
                output_index += 4;
                if (output_index != output_length) {
                    System.err.println("VELJM_Set_Redirect_Params: ERROR: output_index " + output_index + " != output_length " + output_length);
                    retval = -3;
                }
            }
        }
        return retval;
    }

   
    /**
     * Routes like Redirect_Now but carries only JobID, job_portion_ptr and
     * destination_Engine_Name.
     */
    public int Cancel_Job_Portion(HarmonyServerHandle server_handle, byte[] JobID, int job_portion_ptr, byte[] destination_Engine_Name, HarmonyNBTicket ticket) {
        int retval = 0;
        int trpc_use_backwards = 0;
        boolean blocked = false;
        if (server_handle != null && server_handle.backwards) {
            trpc_use_backwards = 1;
        }
        if (blocked == false) {
            if (ticket == null) {
                if (trpc_use_backwards != 0) {
                    BridgeVELJM bridge = new BridgeVELJM();
                    retval = bridge.Cancel_Job_Portion(server_handle, JobID, job_portion_ptr, destination_Engine_Name, ticket);
                } else {
                    // Synchronous route: the worker's code reaches the caller through the private
                    // ticket's status.
                    HarmonyNBTicket local_ticket = new HarmonyNBTicket();
                    trpc_nonblocking_VELJM_Cancel_Job_Portion call = new trpc_nonblocking_VELJM_Cancel_Job_Portion(this, server_handle, JobID, job_portion_ptr, destination_Engine_Name, local_ticket, trpc_use_backwards);
                    call.start();
                    local_ticket.block();
                    local_ticket.cancel();
                    call = null;
                    double[] progress = new double[1];
                    int[] substatus = new int[1];
                    int[] status = new int[1];
                    local_ticket.check_progress(progress, substatus, status);
                    local_ticket = null;
                    retval = status[0];
                }
            } else {
                // Asynchronous route: returns 0 and leaves the result to the caller's ticket.
                ticket.server_handle = server_handle;
                trpc_nonblocking_VELJM_Cancel_Job_Portion call = new trpc_nonblocking_VELJM_Cancel_Job_Portion(this, server_handle, JobID, job_portion_ptr, destination_Engine_Name, ticket, trpc_use_backwards);
                server_handle.addFunction(call);
                call = null;
            }
        }
        return retval;
    }

    /**
     * Worker for Cancel_Job_Portion, dispatching to the owner's encoder or the bridge by
     * trpc_use_backwards.
     */
    public static class trpc_nonblocking_VELJM_Cancel_Job_Portion extends Thread {

        HarmonyServerHandle server_handle;
        byte[] JobID;
        int job_portion_ptr;
        byte[] destination_Engine_Name;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;

        private final HarmonyVELJM owner;
        
        public trpc_nonblocking_VELJM_Cancel_Job_Portion(HarmonyVELJM owner, HarmonyServerHandle server_handle, byte[] JobID, int job_portion_ptr, byte[] destination_Engine_Name, HarmonyNBTicket nbticket, int trpc_use_backwards) {
            super("trpc_nonblocking_VELJM_Cancel_Job_Portion_thread");
            this.owner=owner;
            this.server_handle = server_handle;
            this.JobID = JobID;
            this.job_portion_ptr = job_portion_ptr;
            this.destination_Engine_Name = destination_Engine_Name;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free() {
            server_handle = null;
            JobID = null;
            destination_Engine_Name = null;
            nbticket = null;
        }

        /**
         * Calls finished with the code before free clears the ticket reference.
         */
        public void run() {
            int retval = 0;
            if (trpc_use_backwards == 0) {
                retval = owner.trpc_blocking_VELJM_Cancel_Job_Portion(server_handle, JobID, job_portion_ptr, destination_Engine_Name, nbticket);
            } else {
                BridgeVELJM bridge = new BridgeVELJM();
                retval = bridge.Cancel_Job_Portion(server_handle, JobID, job_portion_ptr, destination_Engine_Name, nbticket);
            }
            if (nbticket != null) {
                nbticket.finished(retval);
            }
            free();
        }
    }

    /**
     * Request layout: destination_Engine_Name, then job_portion_ptr, then JobID. Returns -12 for a
     * null handle without locking.
     */
    public int trpc_blocking_VELJM_Cancel_Job_Portion(HarmonyServerHandle server_handle, byte[] JobID, int job_portion_ptr, byte[] destination_Engine_Name, HarmonyNBTicket nbticket) {
        int input_length = 0;
        int input_index = 0;
        int output_length = 0;
        int output_index = 0;
        byte input_buffer[] = null;
        byte output_buffer[] = null;
        int retval = 0;
        final int string_tag = 0x10;

        boolean blocked = false;
        if (server_handle == null) {
            return -12;
        }
        synchronized (server_handle.fish_state_mutex) {
            long fish_counter = EFRPCUtility.getFishCounter(server_handle);
            int trpc_version = server_handle.trpc_version;
            int encrypt = server_handle.encrypt;
            boolean zero_terminator = server_handle.zero_terminator;
            input_length += 0;
            input_length++;
            if (JobID != null) {
                input_length += EFRPCUtility.bytestrlen(JobID) + 1;
            }
            input_length += 4;
            // Minimum size is 6 bytes: two empty-string tags and one integer. Example: JobID with
            // bytestrlen 4 and a null destination gives 1 + 4 + 1 + 5 = 11 bytes.
            input_length++;
            if (destination_Engine_Name != null) {
                input_length += EFRPCUtility.bytestrlen(destination_Engine_Name) + 1;
            }
            input_length += 0;

            if (input_length > 0) {
                input_buffer = new byte[input_length];
            }

            // arguments are packed in reverse order
            if (destination_Engine_Name == null) {
                // In the 11-byte example the null destination is byte 0, job_portion_ptr fills
                // bytes 1..4, and JobID's tag is byte 5, its text bytes 6..9 and its terminator
                // byte 10.
                input_buffer[input_index++] = 0x00;
            } else {
                input_buffer[input_index++] = string_tag;
                int strlen = EFRPCUtility.bytestrlen(destination_Engine_Name);
                System.arraycopy(destination_Engine_Name, 0, input_buffer, input_index, strlen);
                // Same rule as elsewhere: encrypted strings run their text and terminator through
                // encryptByte, and plain strings end in 0x00.
                if (trpc_version >= 10 && encrypt == 1) {
                    input_buffer[input_index + strlen] = (byte) 0;
                    for (int i = input_index; i < input_index + strlen + 1; i++) {
                        input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
                    }
                    input_index += strlen + 1;
                } else {
                    input_index += strlen;
                    input_buffer[input_index++] = 0x00;
                }
            }
            EFRPCUtility.int32ToBuffer(input_buffer, input_index, job_portion_ptr, trpc_version, server_handle, encrypt);
            input_index += 4;
            if (JobID == null) {
                input_buffer[input_index++] = 0x00;
            } else {
                input_buffer[input_index++] = string_tag;
                int strlen = EFRPCUtility.bytestrlen(JobID);
                System.arraycopy(JobID, 0, input_buffer, input_index, strlen);
                if (trpc_version >= 10 && encrypt == 1) {
                    input_buffer[input_index + strlen] = (byte) 0;
                    for (int i = input_index; i < input_index + strlen + 1; i++) {
                        input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
                    }
                    input_index += strlen + 1;
                } else {
                    input_index += strlen;
                    input_buffer[input_index++] = 0x00;
                }
            }
            // Logged only; the call proceeds.
            if (input_index != input_length) {
                System.err.println("VELJM_Cancel_Job_Portion: ERROR: input_index " + input_index + " != input_length " + input_length);
            }
            int status[] = new int[1];
            status[0] = 0;
            if (blocked) {
                status[0] = -89;
                output_buffer = null;
            }
            // A missing socket leads to return code -12 through the table below.
            if (server_handle.m_socket == null) {
                status[0] = -88;
                output_buffer = null;
            }
            if (status[0] == 0) {
                output_buffer = server_handle.m_socket.trpc_call("VELJM_Cancel_Job_Portion", input_buffer, status, trpc_version, 1, 0, server_handle.timeout, 0, fish_counter, nbticket);
            }
            if (output_buffer != null) {
                output_length = output_buffer.length;
            } else if (status[0] >= 0) {
                status[0] = -1030;
            }
            // map transport errors to API return codes
            if (status[0] < 0) {
                // Same mapping; for instance -1035 becomes -60 and -87 becomes -24.
                output_length = status[0];
                if (output_length == -2) {
                    retval = -2;
                } else if (output_length == -4) {
                    retval = -99;
                } else if (output_length == -90) {
                    retval = -102;
                } else if (output_length == -1027) {
                    retval = -103;
                } else if (output_length == -1030) {
                    retval = -10;
                } else if (output_length == -1035) {
                    retval = -60;
                } else if (output_length == -89) {
                    retval = -41;
                } else if (output_length == -88) {
                    retval = -12;
                } else if (output_length == -87) {
                    retval = -24;
                } else {
                    retval = -100;
                }
            }
            // Exactly four reply bytes are expected; otherwise the result is -3.
            if (output_length >= 0) {
                retval = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
                output_index += 4;
                if (output_index != output_length) {
                    System.err.println("VELJM_Cancel_Job_Portion: ERROR: output_index " + output_index + " != output_length " + output_length);
                    retval = -3;
                }
            }
        }
        return retval;
    }

   
    /**
     * Fills major_version[0] and minor_version[0] from the server when the reply carries them.
     * Nothing is returned, so a failed call shows only as elements left as they were. With a
     * caller ticket the method returns before anything is written.
     */
    public void query_api_version(HarmonyServerHandle server_handle, int major_version[], int minor_version[], HarmonyNBTicket ticket) {
        int trpc_use_backwards = 0;
        boolean blocked = false;
        if (server_handle != null && server_handle.backwards) {
            trpc_use_backwards = 1;
        }
        if (blocked == false) {
            if (ticket == null) {
                if (trpc_use_backwards != 0) {
                    BridgeVELJM bridge = new BridgeVELJM();
                    bridge.query_api_version(server_handle, major_version, minor_version, ticket);
                } else {
                    HarmonyNBTicket local_ticket = new HarmonyNBTicket();
                    trpc_nonblocking_VELJM_query_api_version call = new trpc_nonblocking_VELJM_query_api_version(this, server_handle, major_version, minor_version, local_ticket, trpc_use_backwards);
                    call.start();
                    local_ticket.block();
                    local_ticket.cancel();
                    call = null;
                    double[] progress = new double[1];
                    int[] substatus = new int[1];
                    int[] status = new int[1];
                    // The status read here is neither checked nor returned; the arrays are the
                    // only result.
                    local_ticket.check_progress(progress, substatus, status);
                    local_ticket = null;
                }
            } else {
                ticket.server_handle = server_handle;
                trpc_nonblocking_VELJM_query_api_version call = new trpc_nonblocking_VELJM_query_api_version(this, server_handle, major_version, minor_version, ticket, trpc_use_backwards);
                server_handle.addFunction(call);
                call = null;
            }
        }
    }

    /**
     * Worker for query_api_version; free clears the handle and ticket but leaves the output array
     * references in place.
     */
    public static class trpc_nonblocking_VELJM_query_api_version extends Thread {

        HarmonyServerHandle server_handle;
        int major_version[];
        int minor_version[];
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;

        private final HarmonyVELJM owner;
        
        public trpc_nonblocking_VELJM_query_api_version(HarmonyVELJM owner, HarmonyServerHandle server_handle, int major_version[], int minor_version[], HarmonyNBTicket nbticket, int trpc_use_backwards) {
            super("trpc_nonblocking_VELJM_query_api_version_thread");
            this.owner=owner;
            this.server_handle = server_handle;
            this.major_version = major_version;
            this.minor_version = minor_version;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free() {
            server_handle = null;
            nbticket = null;
        }

        public void run() {
            if (trpc_use_backwards == 0) {
                owner.trpc_blocking_VELJM_query_api_version(server_handle, major_version, minor_version, nbticket);
            } else {
                BridgeVELJM bridge = new BridgeVELJM();
                bridge.query_api_version(server_handle, major_version, minor_version, nbticket);
            }
            if (nbticket != null) {
                // This call reports completion without a result code.
                nbticket.finished();
            }
            free();
        }
    }

    /**
     * Returns without touching the arrays when server_handle is null. The request holds only two
     * presence bytes telling the server which outputs the caller wants.
     */
    public void trpc_blocking_VELJM_query_api_version(HarmonyServerHandle server_handle, int major_version[], int minor_version[], HarmonyNBTicket nbticket) {
        int input_length = 0;
        int input_index = 0;
        int output_length = 0;
        int output_index = 0;
        byte input_buffer[] = null;
        byte output_buffer[] = null;
        final int string_tag = 0x10;

        boolean blocked = false;
        if (server_handle == null) {
            return;
        }
        synchronized (server_handle.fish_state_mutex) {
            long fish_counter = EFRPCUtility.getFishCounter(server_handle);
            int trpc_version = server_handle.trpc_version;
            int encrypt = server_handle.encrypt;
            boolean zero_terminator = server_handle.zero_terminator;
            input_length += 0;
            input_length++;
            // The request is always exactly two bytes, one flag per output array.
            input_length++;
            input_length += 0;

            if (input_length > 0) {
                input_buffer = new byte[input_length];
            }
            // presence flags for the output arguments, in reverse order
            if (minor_version == null) {
                // A non-null array is flagged with the same 0x10 value that tags strings;
                // minor_version's flag comes first because of the reverse order.
                input_buffer[input_index++] = 0x00;
            } else {
                input_buffer[input_index++] = string_tag;
            }
            if (major_version == null) {
                input_buffer[input_index++] = 0x00;
            } else {
                input_buffer[input_index++] = string_tag;
            }
            if (input_index != input_length) {
                System.err.println("VELJM_query_api_version: ERROR: input_index " + input_index + " != input_length " + input_length);
            }
            int status[] = new int[1];
            status[0] = 0;
            if (blocked) {
                status[0] = -89;
                output_buffer = null;
            }
            if (server_handle.m_socket == null) {
                status[0] = -88;
                output_buffer = null;
            }
            if (status[0] == 0) {
                output_buffer = server_handle.m_socket.trpc_call("VELJM_query_api_version", input_buffer, status, trpc_version, 1, 0, server_handle.timeout, 0, fish_counter, nbticket);
            }
            if (output_buffer != null) {
                output_length = output_buffer.length;
            } else if (status[0] >= 0) {
                status[0] = -1030;
            }
            // Unlike the integer calls, errors are not turned into codes here; a negative status
            // only makes output_length negative, so decoding is skipped.
            if (status[0] < 0) {
                output_length = status[0];
            }
            // The reply holds, for each output in reverse order, a flag byte followed by 4 bytes
            // when the flag is not zero. With both present the reply is 10 bytes, and a size
            // mismatch is only logged. A reply shorter than the two flag bytes is not read.
            if (output_length >= 2) {
                // Example with both arrays given and both flags set: minor flag at byte 0, minor
                // value at 1..4, major flag at 5, major value at 6..9.
                if (minor_version != null) {
                    if (output_buffer[output_index++] == 0x00) {
                        // Only the local reference is cleared; the caller's array and its element
                        // are left as they were.
                        minor_version = null;
                    } else {
                        minor_version[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
                        output_index += 4;
                    }
                } else {
                    // When the caller passed null, the flag is still consumed, and a set flag's
                    // four value bytes are skipped so the next flag is read at the right offset.
                    if (output_buffer[output_index++] != 0x00) {
                        output_index += 4;
                    }
                }
                if (major_version != null) {
                    if (output_buffer[output_index++] == 0x00) {
                        major_version = null;
                    } else {
                        major_version[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
                        output_index += 4;
                    }
                } else {
                    if (output_buffer[output_index++] != 0x00) {
                        output_index += 4;
                    }
                }
                // Logged only; values already decoded stay in the caller's arrays.
                if (output_index != output_length) {
                    System.err.println("VELJM_query_api_version: ERROR: output_index " + output_index + " != output_length " + output_length);
                }
            }
        }
    }

   
    /**
     * Reports the client side's own version without any server handle, so the bridge is never
     * chosen. Without a ticket it waits until the worker has written the arrays; with one it
     * returns at once.
     */
    public void client_api_version(int major_version[], int minor_version[], HarmonyNBTicket ticket) {
        boolean trpc_use_backwards = false;
        if (trpc_use_backwards == false) {
            if (ticket == null) {
                if (trpc_use_backwards == false) {
                    HarmonyNBTicket _ticket = new HarmonyNBTicket();
                    trpc_nonblocking_VELJM_client_api_version call = new trpc_nonblocking_VELJM_client_api_version(this, major_version, minor_version, _ticket, trpc_use_backwards ? 1 : 0);
                    call.start();
                    _ticket.block();
                    _ticket.cancel();
                    call = null;
                    double[] progress = new double[1];
                    int[] substatus = new int[1];
                    int[] status = new int[1];
                    _ticket.check_progress(progress, substatus, status);
                    _ticket = null;
                }
            } else {
                // The caller's ticket gets a null handle, and the worker is started directly, as
                // there is no handle to pass it to.
                ticket.server_handle = null;
                trpc_nonblocking_VELJM_client_api_version call = new trpc_nonblocking_VELJM_client_api_version(this, major_version, minor_version, ticket, trpc_use_backwards ? 1 : 0);
                call.start();
                call = null;
            }
        }
    }

    /**
     * Worker that runs the local version query and then signals its ticket.
     */
    public static class trpc_nonblocking_VELJM_client_api_version extends Thread {

        int major_version[];
        int minor_version[];
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;

        private final HarmonyVELJM owner;
        
        public trpc_nonblocking_VELJM_client_api_version(HarmonyVELJM owner, int major_version[], int minor_version[], HarmonyNBTicket nbticket, int trpc_use_backwards) {
            super("trpc_nonblocking_VELJM_client_api_version_thread");
            this.owner=owner;
            this.major_version = major_version;
            this.minor_version = minor_version;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free() {
            nbticket = null;
        }

        /**
         * trpc_use_backwards is always 0 from client_api_version, so the local method runs.
         */
        public void run() {
            if (trpc_use_backwards == 0) {
                owner.trpc_blocking_VELJM_client_api_version(major_version, minor_version, nbticket);
            } else {
                BridgeVELJM bridge = new BridgeVELJM();
                bridge.client_api_version(major_version, minor_version, nbticket);
            }
            if (nbticket != null) {
                nbticket.finished();
            }
            free();
        }
    }

    /**
     * Writes version 1.0 straight into the arrays, major 1 and minor 0, without building or
     * sending a request.
     */
    void trpc_blocking_VELJM_client_api_version(int major_version[], int minor_version[], HarmonyNBTicket ticket) {
        major_version[0] = 1;
        minor_version[0] = 0;
    }
}
