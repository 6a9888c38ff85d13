package com.brirolor.harmony_efi;

import com.brirolor.harmony_bridge.BridgeNESTING;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

public class HarmonyNESTING
{

    /**
     * Worker thread that runs one set_nest_criteria call, either directly or through the bridge
     * when the handle is in backwards mode, then reports the result on the ticket.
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

            // finished(err) must come before free(), which clears nbticket; swapping them would
            // lose the result.
            if (this.nbticket != null)
                this.nbticket.finished(err);

            // Dropping references after the ticket is done lets the arguments be collected even if
            // the thread object is still held by a queue.
            free();
        }
    }


    /**
     * With no ticket, the call blocks until done and returns the server's result. With a ticket,
     * the work is queued on the handle and 0 is returned at once; the result arrives through that
     * ticket.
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
        int trpc_intercept = 0;

        // A null handle is not rejected here; it falls to the blocking call, which returns -12,
        // or, with a ticket, to addFunction on a null handle.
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
                    // The bridge runs on the caller's thread in backwards mode with no ticket, so
                    // no worker thread is started there.
                    BridgeNESTING bridge = new BridgeNESTING();
                    err = bridge.set_nest_criteria(server_handle, nestJobId, harmonyNestCriteriaPtr, numCriteria, nb_ticket);
                } else
                {
                    my_ticket = new HarmonyNBTicket();

                    trpc_nonblocking_NESTING_set_nest_criteria my_nb_func_ptr =
                            new trpc_nonblocking_NESTING_set_nest_criteria(this, server_handle, nestJobId, harmonyNestCriteriaPtr, numCriteria, my_ticket, trpc_use_backwards);
                    my_nb_func_ptr.start();
                    // The caller waits on its private ticket until the worker calls finished; the
                    // worker's status is then read back from pop_data.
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
                // The ticket is bound to the handle before queuing so the worker's ticket refers
                // to the same server.
                nb_ticket.server_handle = server_handle;

                /* Add function to queue */
                server_handle.addFunction(new trpc_nonblocking_NESTING_set_nest_criteria(
                        this, server_handle, nestJobId, harmonyNestCriteriaPtr, numCriteria, nb_ticket, trpc_use_backwards));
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
        boolean function_unsupported = false;
        int encrypt = 0;
        my_handle = handle;

        // Null handle returns -12, the same value a missing socket maps to below.
        if (my_handle == null)
            return (-12);

        // The whole encode, call and decode runs under the handle's mutex, so the counter, version
        // and encryption setting read here stay consistent with the one call made with them.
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
                // The string is sent up to its first zero byte plus one terminator byte, so a
                // 5-character id takes 6 bytes on top of its flag byte; for example, an id of 5
                // characters gives an input of 1 + 6 + 2 = 9 bytes.
                total_len_used += EFRPCUtility.bytestrlen(nestJobId) + 1;

                int my_len = 0;

            }


            /* null flags of harmonyNestCriteriaPtr and numCriteria */
            total_len_used++;
            total_len_used++;
            // The sizing pass and the fill pass below must count the same bytes; the fill pass
            // writes the flags in a different order but still one byte each, so only the total has
            // to match.
            int input_length = total_len_used;
            total_len_used = 0;

            if (input_length > 0)
                input = new byte[input_length];


            // The two output pointers send only a presence flag: 16 when the caller supplied
            // storage, 0 for null. No data follows them.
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

                // From server version 10 with encryption on, the terminator is written before
                // encrypting and is encrypted along with the string, so my_len + 1 bytes pass
                // through encryptByte. In the other branch the terminator stays a plain zero byte.
                // Either way the field takes my_len + 1 bytes, matching the sizing pass.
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


            // A mismatch is only printed to stderr; the call still goes ahead with the buffer as
            // filled.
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
                // A null reply with no negative error is still a failure; it is turned into -1030,
                // which maps to -10 below.
                if (err[0] >= 0)
                    err[0] = -1030;
            }

            // Low-level codes are mapped to the returned error values; any code not listed becomes
            // -100. Because output_length is set negative here, the decode block below is skipped.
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

            // Offsets here must mirror the server's reply layout exactly: a 4-byte status first,
            // then for each output parameter a one-byte null flag followed by its value. A skipped
            // or extra read shifts every later field and trips the length check at the end.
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
                    // Any zero flag byte means the server sent no value; then numCriteria is set
                    // to null here, and the two bytes of the value are absent from the reply.
                    ii = output[total_len_output++];
                    if (ii == 0)
                    {
                        /* NULL ptr */
                        numCriteria = null;
                    } else
                    {
                        /* short */
                        numCriteria[0] = EFRPCUtility.bufferToint16(output, total_len_output, plugin_server_version, my_handle, encrypt);
                        total_len_output += 2;
                    }
                } else
                {
                    /* caller passed no pointer; skip the value */

                    /* Check for NULL */
                    ii = output[total_len_output++];

                    // Even when the caller did not ask for the count, the two bytes must be
                    // skipped when the server sent one, or the criteria flag after it would be
                    // read from the wrong place.
                    if (ii != 0)
                    {
                        /* short */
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
                        // Array size and loop bounds both come from numCriteria[0], so the
                        // criteria array is only decoded correctly when numCriteria is non-null
                        // and was unpacked before it, as the reply order here guarantees.
                        if (numCriteria[0] <= 0)
                        {
                            /* Treat as NULL */
                            harmonyNestCriteriaPtr[0] = null;
                        } else
                        {
                            // numCriteria[0] is a short, so at most 32767 entries are allocated
                            // per reply.
                            harmonyNestCriteriaPtr[0] = new HARMONY_NEST_CRITERIA_STRUCT[numCriteria[0]];
                        }

                        for (jj = 0; jj < numCriteria[0]; jj++)
                            harmonyNestCriteriaPtr[0][jj] = new HARMONY_NEST_CRITERIA_STRUCT();

                        for (jj = 0; jj < numCriteria[0]; jj++)
                        {
                            // Each decode call takes the current offset and returns the offset
                            // just past the struct, so the structs must be decoded strictly in
                            // order.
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
                        // With no caller array, each entry is still walked with the skip flag set
                        // to 1 so the offset moves past it, since the trailing length check needs
                        // every byte consumed.
                        for (jj = 0; jj < numCriteria[0]; jj++)
                        {
                            total_len_output = harmonyNestCriteriaPtr[0][jj].trpc_CLIENT_decode_struct_HARMONY_NEST_CRITERIA_STRUCT_from_output(harmonyNestCriteriaPtr[0][jj], zero_terminator, plugin_server_version, output, total_len_output, 1, 6, my_handle, encrypt);
                        }
                    }
                }


                // A size mismatch means the layout assumptions above disagree with what the server
                // sent; the call then reports -3 whatever status the server gave.
                if (total_len_output != output_length)
                {
                    System.err.println("NESTING_get_nest_criteria: ERROR: output_index " + total_len_output + " != output_length " + output_length);
                    trpc_err = -3;
                }
            }
        }

        return (trpc_err);
    }


    /**
     * Worker thread for get_nest_criteria; results land in the caller's arrays, which are written
     * on this thread, so they are complete only once the ticket reports finished.
     */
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

            // Report before free() clears the ticket reference.
            if (this.nbticket != null)
                this.nbticket.finished(err);

            free();
        }
    }


    /**
     * Same blocking and queued dispatch as set_nest_criteria; in queued mode the output arrays are
     * filled later by the worker thread.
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
                    // The output arrays are fully written before finished is called, so they are
                    // ready once block returns.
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
                total_len_output += 4;


                // Any bytes after the status mean the reply has a layout this code does not
                // expect.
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
     * Worker thread for print_nest, with the same direct or bridge choice and ticket handling as
     * the other workers.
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

            // Report before free() clears the ticket reference.
            if (this.nbticket != null)
                this.nbticket.finished(err);

            free();
        }
    }


    /**
     * Blocking with no ticket, queued with one; in queued mode 0 only means the work was queued.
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
                    // The result comes back from the worker through the private ticket's pop_data.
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


}
