package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeATTR;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyAttributes;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;
import com.brirolor.harmony_core.HarmonyValue;

/**
 * Client stubs for the ATTR calls. Each public entry point either runs the call on the calling
 * thread or queues it on the server handle. Each blocking stub encodes the arguments, sends them
 * through the server socket and decodes the reply in place.
 */
public class HarmonyATTR {

    /* ---------------------------------------------------------------------- */
    /* getAttributeValuesEx */
    /* ---------------------------------------------------------------------- */

    public int getAttributeValuesEx(
            HarmonySessionHandle handle,
            int device_index,
            byte[] attr_name, // IN <native_data> string
            HarmonyValue[][] values, // OUT <array> <array_object> <native_data> struct
            int[][] value_sizes, // OUT <native_data> int
            int[] num_values, // OUT <native_data> int
            HarmonyNBTicket ticket) // IN Ticket (or null)
    {
        int retval;
        int trpc_use_localhost = 0;
        int trpc_use_backwards = 0;

        retval = 0;
        if (handle.server_handle != null) {
            if (handle.server_handle.backwards) {
                trpc_use_backwards = 1;
            }
        }

        // trpc_use_localhost is never changed from 0, so this branch is always taken.
        if (trpc_use_localhost == 0) {
            nextcall: {
            // With no ticket the call is synchronous. A backwards-compatible server goes through
            // the bridge directly, still with a null ticket. Otherwise a worker thread is started
            // with a private ticket and this thread waits for it.
            if (ticket == null) {
                if (trpc_use_backwards != 0) {
                    retval = new BridgeATTR().getAttributeValuesEx(handle, device_index, attr_name, values, value_sizes, num_values, ticket);
                }
                else
                {
                HarmonyNBTicket nbticket;
                nbticket = new HarmonyNBTicket();
                trpc_nonblocking_ATTR_getAttributeValuesEx nbs;
                    nbs = new trpc_nonblocking_ATTR_getAttributeValuesEx(this, handle, device_index, attr_name, values, value_sizes, num_values, nbticket, trpc_use_backwards);
                nbs.start();

                // block() waits for the worker; the result is then read from the third slot filled
                // by check_progress, not from a return value.
                nbticket.block();
                nbticket.cancel();

                double[] progress = new double[1];
                int[] timeout = new int[1];
                int[] trpc_value = new int[1];
                nbticket.check_progress(progress, timeout, trpc_value);
                nbticket = null;
                retval = trpc_value[0];
                }
                break nextcall;
            } // if
            // With a caller ticket the call is asynchronous: the worker is queued with addFunction
            // and 0 is returned at once. The OUT arrays are filled only when the queued call runs,
            // and the result is delivered through the ticket.
            retval = 0;
            // The ticket must point at the server handle before the call is queued, so the ticket
            // is bound to the same server the call runs on.
            ticket.server_handle = handle.server_handle;
            trpc_nonblocking_ATTR_getAttributeValuesEx nb;
            nb = new trpc_nonblocking_ATTR_getAttributeValuesEx (this, handle, device_index, attr_name, values, value_sizes, num_values, ticket, trpc_use_backwards);
            handle.server_handle.addFunction(nb);
            nb = null;
            break nextcall;
        } // nextcall:
        } // if //localhost

        return retval;
    } // getAttributeValuesEx


    /**
     * Blocking wire call for ATTR_checkConstraints. It returns -12 when the session has no server
     * handle, and a negative mapped code on transport failure. It returns -3 when the reply does
     * not match the expected layout; otherwise it returns the server's own 4-byte result. conflict
     * and solutions are one-element holders that receive the decoded objects, and num_solutions[0]
     * receives the count.
     */
    public int trpc_blocking_ATTR_checkConstraints(
            HarmonySessionHandle handle,
            int device_index,
            HarmonyAttributes attr, // IN <class> HarmonyAttributes
            HarmonyAttributes[] conflict, // OUT one-element array for the conflicting HarmonyAttributes
            HarmonyAttributes[][] solutions, // OUT ptr_object -> array <array_object> <class> HarmonyAttributes
            int[] num_solutions, // OUT <native_data> int
            HarmonyNBTicket ticket) // IN Ticket (or null)
    {
        int retval;
        int input_index = 0;
        int output_index = 0;
        byte[] input_buf;
        byte[] output_buf;
        int input_length;
        int output_length;
        int[] my_call_status;
        int trpc_version;
        int encrypt;
        boolean zero_terminator;
        int q = 0;

        retval = 0;
        output_buf = null;
        my_call_status = null;
        input_buf = null;
        output_length = 0;
        HarmonyServerHandle server_handle = handle.server_handle;
        // This is checked before taking the lock, because the lock object belongs to the server
        // handle.
        if (handle.server_handle == null) {
            return(-12);
        }
        // The whole encode, call and decode runs under fish_state_mutex. The counter read here is
        // passed to trpc_call, so concurrent calls on one server handle cannot interleave their
        // encoding state.
        synchronized (server_handle.fish_state_mutex) {
            long fishCounter = EFRPCUtility.getFishCounter(server_handle);
            trpc_version = handle.server_handle.trpc_version;
            encrypt = handle.server_handle.encrypt;
            zero_terminator = handle.server_handle.zero_terminator;
            input_length = 0;
            // The size tally is 4 bytes each for device_index and the secure handle, plus one
            // presence byte per pointer argument, plus the encoded size of attr when it is
            // present. Example: attr null gives 4+4+1+1+1+1 = 12 bytes.
            input_length += 4; /* device_index */
            input_length += 4; /* secure handle */

            input_length += 1; // Non NULL attr
            if (attr != null)
                input_length += 0 + attr.trpc_CLIENT_tally_struct_HarmonyAttributes_size(attr, trpc_version);
            else
                input_length += 0;
            input_length += 1; // Non NULL conflict
            input_length += 1; // Non NULL solutions
            input_length += 1; // Non NULL num_solutions
            input_length += 0;

            if (input_length > 0) {
                input_buf = new byte[input_length];
            }

            /* DO INPUTS */
            if (num_solutions == null) {
                // Inputs are written in reverse parameter order: presence bytes for num_solutions,
                // solutions, conflict and attr (attr's body follows its byte), then device_index
                // and the secure handle last. 16 marks present and 0 marks absent. The server
                // decodes in this order, so it must not change.
                input_buf[input_index++] = 0; // NULL (otherwise 16 NON)
            } else {
                input_buf[input_index++] = 16; // 16 NON NULL (otherwise 0)
            }

            if (solutions == null) {
                input_buf[input_index++] = 0; // NULL (otherwise 16 NON)
            } else {
                input_buf[input_index++] = 16; // 16 NON NULL (otherwise 0)
            }

            if (conflict == null) {
                input_buf[input_index++] = 0; // NULL (otherwise 16 NON)
            } else {
                input_buf[input_index++] = 16; // 16 NON NULL (otherwise 0)
            }

            if (attr == null) {
                input_buf[input_index++] = 0; // NULL (otherwise 16 NON)
            } else {
                input_buf[input_index++] = 16; // 16 NON NULL (otherwise 0)
                input_index = attr.trpc_CLIENT_encode_struct_HarmonyAttributes_as_input(attr, trpc_version, input_buf, input_index, server_handle, encrypt);
            }

            /* device_index and secure handle */
            EFRPCUtility.int32ToBuffer(input_buf, input_index, device_index, trpc_version, server_handle, encrypt);
            input_index += 4;

            EFRPCUtility.int32ToBuffer(input_buf, input_index, handle.secure_handle, trpc_version, server_handle, encrypt);
            input_index += 4;

            // A size mismatch is only logged here; the request is still sent.
            if (input_index != input_length) {
                System.err.println("ATTR_checkConstraints: ERROR: input_index " + input_index + " != input_length " + input_length);
            } // if
            nextcall: {
                my_call_status = new int[1];
                my_call_status[0] = 0;
                // q is always 0 in this method, so the cancel status is never set here.
                if (q != 0) {
                    my_call_status[0] = -89; // Server returns -41 for cancel
                    output_buf = null;
                }
                // A missing socket is given internal status -88, which the table below reports as
                // -12.
                if (handle.server_handle.m_socket == null) {
                    my_call_status[0] = -88; // Reported as -12 for bad socket
                    output_buf = null;
                }
                if (my_call_status[0] == 0) {
                    output_buf = handle.server_handle.m_socket.trpc_call("ATTR_checkConstraints", input_buf, my_call_status, trpc_version, 2, 4, handle.server_handle.timeout, 0, fishCounter, ticket);
                }
                if (output_buf != null) {
                    output_length = output_buf.length;
                } else {
                    // A null reply with a non-negative status is forced to -1030, which is
                    // reported as -10.
                    if (my_call_status[0] >= 0) {
                        my_call_status[0] = -1030;
                    } // if
                } // else block
                if (my_call_status[0] < 0) // an error
                {
                    // This maps internal transport statuses to the codes returned to callers. -2
                    // is kept as it is, and any unlisted negative status becomes -100. After this,
                    // output_length is negative, so decoding below is skipped.
                    output_length = my_call_status[0];
                    if (output_length == -2) {
                        output_length = -2;
                    } else if (output_length == -4) {
                        output_length = -99;
                    } else if (output_length == -90) {
                        output_length = -102;
                    } else if (output_length == -1027) {
                        output_length = -103;
                    } else if (output_length == -1030) {
                        output_length = -10;
                    } else if (output_length == -1035) {
                        output_length = -60;
                    } else if (output_length == -89) {
                        output_length = -41;
                    } else if (output_length == -88) {
                        output_length = -12;
                    } else if (output_length == -87) {
                        output_length = -24;
                    } else {
                        output_length = -100;
                    } // if return value is not an EFRPCUtility error
                    retval = output_length;
                } // if return value is an error
                // The reply layout is a 4-byte result, then for each OUT argument a presence byte
                // and its body, in the same order as the input presence bytes.
                if (output_length >= 0) {
                    retval = EFRPCUtility.bufferToint32(output_buf, output_index, trpc_version, server_handle, encrypt);
                    output_index += 4;

                    int matchbyte[] = new int[1];


                    if (num_solutions != null) {
                        matchbyte[0] = output_buf[output_index++];
                        if (matchbyte[0] == 0) {
                            // Clearing the local reference leaves the caller's array unchanged.
                            num_solutions = null;
                        } else {
                            num_solutions[0] = EFRPCUtility.bufferToint32(output_buf, output_index, trpc_version, server_handle, encrypt);
                            output_index += 4;
                            // The count is checked against the bytes still unread, as an upper
                            // bound, before it sizes any allocation. Example: a count of 50 with
                            // 20 bytes left returns -3 with no solutions decoded.
                            if (num_solutions[0] > output_length - output_index) {
                                System.err.println("ATTR_checkConstraints: ERROR: num_solutions " + num_solutions[0] + " exceeds remaining output " + (output_length - output_index));
                                retval = (-3);
                                break nextcall;
                            }
                        }
                    }
                    else {
                        // When the caller passed no array, the presence byte is still consumed,
                        // and a present 4-byte count is skipped, so later fields stay aligned.
                        matchbyte[0] = output_buf[output_index++];
                        if (matchbyte[0] != 0) {
                            output_index += 4;
                        }
                    }
                    if (solutions != null) {
                        matchbyte[0] = output_buf[output_index++];
                        if (matchbyte[0] == 0) {
                            solutions[0] = null;
                        } else {
                            // A count of zero or less leaves solutions[0] null, and the loops
                            // below then do nothing.
                            if (num_solutions[0] <= 0) {
                                solutions[0] = null;
                            } else {
                                solutions[0] = new HarmonyAttributes[num_solutions[0]];
                            }
                            // All elements are created before decoding because the decoder fills
                            // an existing object and returns the next read index.
                            for (int g = 0; g < num_solutions[0]; g++) {
                                solutions[0][g] = new HarmonyAttributes();
                            }

                            for (int ttt = 0; ttt < num_solutions[0]; ttt++) {
                                output_index = solutions[0][ttt].trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(solutions[0][ttt], zero_terminator, trpc_version, output_buf, output_index, 0, 6, server_handle, encrypt);
                            }
                        }
                    }
                    else {
                        matchbyte[0] = output_buf[output_index++];
                        if (matchbyte[0] != 0) {
                            for (int ttt = 0; ttt < num_solutions[0]; ttt++) {
                                {
                                    output_index = solutions[0][ttt].trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(solutions[0][ttt], zero_terminator, trpc_version, output_buf, output_index, 1, 6, server_handle, encrypt);
                                }
                            }
                        }
                    }
                    if (conflict != null) {
                        matchbyte[0] = output_buf[output_index++];
                        if (matchbyte[0] == 0) {
                            conflict[0] = null;
                        } else {
                            conflict[0] = new HarmonyAttributes();
                            output_index = conflict[0].trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(conflict[0], zero_terminator, trpc_version, output_buf, output_index, 0, 6, server_handle, encrypt);
                        }
                    }
                    else {
                        matchbyte[0] = output_buf[output_index++];
                        if (matchbyte[0] != 0) {
                            output_index = conflict[0].trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(conflict[0], zero_terminator, trpc_version, output_buf, output_index, 1, 6, server_handle, encrypt);
                        }
                    }
                    // A trailing mismatch sets -3, but the OUT arrays already hold whatever was
                    // decoded.
                    if (output_index != output_length) {
                        System.err.println("ATTR_checkConstraints: ERROR: output_index " + output_index + " != output_length " + output_length);
                        retval = (-3);
                    } // if
                } // if return buffer is not an RPC error
                break nextcall;
        } // nextcall:
        } // synchronized method
        return retval;
    } // trpc_blocking_ATTR_checkConstraints

    /**
     * Worker that runs one checkConstraints call off the caller's thread. It is used both for the
     * synchronous path, where the caller waits on the ticket, and for queued calls.
     */
    public static class trpc_nonblocking_ATTR_checkConstraints extends Thread {
        com.brirolor.harmony_core.HarmonySessionHandle handle;
        int device_index;
        com.brirolor.harmony_core.HarmonyAttributes attr; // IN <class> HarmonyAttributes
        HarmonyAttributes[] conflict; // OUT one-element array for the conflicting HarmonyAttributes
        HarmonyAttributes[][] solutions; // OUT ptr_object -> array <array_object> <class> HarmonyAttributes
        int[] num_solutions; // OUT <native_data> int
        com.brirolor.harmony_core.HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyATTR outer;

        public trpc_nonblocking_ATTR_checkConstraints(HarmonyATTR in_outer, HarmonySessionHandle in_handle, int in_device_index,
                                                      com.brirolor.harmony_core.HarmonyAttributes in_attr, // IN <class> HarmonyAttributes
                                                      HarmonyAttributes[] in_conflict, // OUT one-element array for the conflicting HarmonyAttributes
                                                      HarmonyAttributes[][] in_solutions, // OUT ptr_object -> array <array_object> <class> HarmonyAttributes
                                                      int[] in_num_solutions, // OUT <native_data> int
                                                      com.brirolor.harmony_core.HarmonyNBTicket in_nbticket,
                                                      int in_trpc_use_backwards) {
            super("trpc_nonblocking_ATTR_checkConstraints_thread");
            outer = in_outer;
            handle = in_handle;
            device_index = in_device_index;
            attr = in_attr;
            conflict = in_conflict;
            solutions = in_solutions;
            num_solutions = in_num_solutions;
            nbticket = in_nbticket;
            trpc_use_backwards = in_trpc_use_backwards;
        }

        public void free() {
            handle = null;
            attr = null;
            conflict = null;
            solutions = null;
            nbticket = null;
        }

        public void run() {
            class ReturnValue {
                int value;
            }

            ReturnValue retval;
            retval = new ReturnValue();
            retval.value = 0;
            // Servers flagged backwards are served through the bridge; the others use the direct
            // wire stub.
            if (trpc_use_backwards == 0) {
                retval.value = outer.trpc_blocking_ATTR_checkConstraints(handle, device_index, attr, conflict, solutions, num_solutions, nbticket);
            }
            else // backwards compatible server, go through the bridge
            {
                retval.value = new BridgeATTR().checkConstraints(handle, device_index, attr, conflict, solutions, num_solutions, nbticket);
            }

            // finished() hands the result to whoever waits on the ticket; free() then drops the
            // argument references held by this thread.
            if (nbticket != null) {
                nbticket.finished(retval.value);
            }
            free();
        } // run
    } // trpc_nonblocking_ATTR_checkConstraints

    /**
     * Public entry point for checkConstraints; it has the same dispatch as getAttributeValuesEx.
     * Without a ticket it returns the call's result. With a ticket it returns 0 after queuing, and
     * the OUT arrays are filled later.
     */
    public int checkConstraints(
            HarmonySessionHandle handle,
            int device_index,
            HarmonyAttributes attr, // IN <class> HarmonyAttributes
            HarmonyAttributes[] conflict, // OUT one-element array for the conflicting HarmonyAttributes
            HarmonyAttributes[][] solutions, // OUT ptr_object -> array <array_object> <class> HarmonyAttributes
            int[] num_solutions, // OUT <native_data> int
            HarmonyNBTicket ticket) // IN Ticket (or null)
    {
        int retval;
        int trpc_use_localhost = 0;
        int trpc_use_backwards = 0;
        retval = 0;
        if (handle.server_handle != null) {
            if (handle.server_handle.backwards) {
                trpc_use_backwards = 1;
            }
        }

        if (trpc_use_localhost == 0) {
            nextcall: {
           if (ticket == null) {
                if (trpc_use_backwards != 0) {
                    retval = new BridgeATTR().checkConstraints(handle, device_index, attr, conflict, solutions, num_solutions, ticket);
                }
                else
                {
                    HarmonyNBTicket nbticket;
                    nbticket = new HarmonyNBTicket();
                    trpc_nonblocking_ATTR_checkConstraints nbs;
                    nbs = new trpc_nonblocking_ATTR_checkConstraints(this, handle, device_index, attr, conflict, solutions, num_solutions, nbticket, trpc_use_backwards);
                    nbs.start();

                    nbticket.block();
                    nbticket.cancel();
                    double[] progress = new double[1];
                    int[] timeout = new int[1];
                    int[] trpc_value = new int[1];
                    nbticket.check_progress(progress, timeout, trpc_value);
                    nbticket = null;
                    retval = trpc_value[0];
                }
                break nextcall;
            } // if
            retval = 0;
            ticket.server_handle = handle.server_handle;
            trpc_nonblocking_ATTR_checkConstraints nb;
            nb = new trpc_nonblocking_ATTR_checkConstraints(this, handle, device_index, attr, conflict, solutions, num_solutions, ticket, trpc_use_backwards);
            handle.server_handle.addFunction(nb);
            nb = null;
            break nextcall;
        } // nextcall:
        } // if //localhost
        return retval;
    } // checkConstraints

    /**
     * Blocking wire call for ATTR_checkConstraint. It sends two strings and receives a count, a
     * list of strings and two single strings. It has the same error codes, locking and -3 layout
     * checks as trpc_blocking_ATTR_checkConstraints.
     */
    public int trpc_blocking_ATTR_checkConstraint(
            HarmonySessionHandle handle,
            int device_index,
            byte[] attr_name, // IN <native_data> string
            byte[] attr_value, // IN <native_data> string
            byte[][] out_first, // OUT ptr_object -> native_data string
            byte[][] out_second, // OUT ptr_object -> native_data string
            byte[][][] out_list, // OUT ptr_object -> array <array_object> <native_data> string
            int[] num_items, // OUT <native_data> int
            HarmonyNBTicket ticket) // IN Ticket (or null)
    {
        int retval;
        int input_index = 0;
        int output_index = 0;
        byte[] input_buf;
        byte[] output_buf;
        int input_length;
        int output_length;
        int[] my_call_status;
        int trpc_version;
        int encrypt;
        boolean zero_terminator;
        int q = 0;

        retval = 0;
        output_buf = null;
        my_call_status = null;
        input_buf = null;
        output_length = 0;
        HarmonyServerHandle server_handle = handle.server_handle;
        if (handle.server_handle == null) {
            return(-12);
        }
        synchronized (server_handle.fish_state_mutex) {
            long fishCounter = EFRPCUtility.getFishCounter(server_handle);
            trpc_version = handle.server_handle.trpc_version;
            encrypt = handle.server_handle.encrypt;
            zero_terminator = handle.server_handle.zero_terminator;
            input_length = 0;
            input_length += 4; /* device_index */
            input_length += 4; /* secure handle */

            input_length += 1; // Non NULL attr_name
            if (attr_name != null) {
                // Each present string costs its length up to the first zero byte plus one
                // terminator. Example: a 3-byte name adds 1+3+1 = 5 bytes.
                input_length += EFRPCUtility.bytestrlen(attr_name) + 1; // string and terminator
            }

            input_length += 1; // Non NULL attr_value
            if (attr_value != null) {
                input_length += EFRPCUtility.bytestrlen(attr_value) + 1; // string and terminator
            }
            input_length += 1; // Non NULL num_items
            input_length += 1; // Non NULL out_first
            input_length += 1; // Non NULL out_second
            input_length += 1; // Non NULL out_list
            input_length += 0;

            if (input_length > 0) {
                input_buf = new byte[input_length];
            }

            /* DO INPUTS */
            if (num_items == null) {
                // The order is presence bytes for num_items, out_list, out_second and out_first,
                // then attr_value, then attr_name, then the two ints. The server reads in this
                // order.
                input_buf[input_index++] = 0; // NULL (otherwise 16 NON)
            } else {
                input_buf[input_index++] = 16; // 16 NON NULL (otherwise 0)
            }

            if (out_list == null) {
                input_buf[input_index++] = 0; // NULL (otherwise 16 NON)
            } else {
                input_buf[input_index++] = 16; // 16 NON NULL (otherwise 0)
            }

            if (out_second == null) {
                input_buf[input_index++] = 0; // NULL (otherwise 16 NON)
            } else {
                input_buf[input_index++] = 16; // 16 NON NULL (otherwise 0)
            }

            if (out_first == null) {
                input_buf[input_index++] = 0; // NULL (otherwise 16 NON)
            } else {
                input_buf[input_index++] = 16; // 16 NON NULL (otherwise 0)
            }

            if (attr_value == null) {
                input_buf[input_index++] = 0; // NULL (otherwise 16 NON)
            } else {
                input_buf[input_index++] = 16; // 16 NON NULL (otherwise 0)

                {
                    int slen;
                    slen = EFRPCUtility.bytestrlen(attr_value);
                    System.arraycopy(attr_value, 0, input_buf, input_index, slen);
                    // From trpc_version 10 with encrypt set, the terminator is written before the
                    // loop so it is encrypted with the string bytes. Both paths advance by slen+1,
                    // so the size tally holds either way.
                    if (trpc_version >= 10 && encrypt == 1) {
                        int n;
                        input_buf[input_index + slen] = (byte)0;
                        for (n = input_index; n < (input_index + slen + 1); n++) {
                            input_buf[n] = EFRPCUtility.encryptByte(input_buf[n], server_handle);
                        } // for
                        input_index += slen + 1;
                    }
                    else
                    {
                        input_index += slen;
                        input_buf[input_index++] = 0;
                    } // else block
                }
            }

            if (attr_name == null) {
                input_buf[input_index++] = 0; // NULL (otherwise 16 NON)
            } else {
                input_buf[input_index++] = 16; // 16 NON NULL (otherwise 0)

                {
                    int slen;
                    slen = EFRPCUtility.bytestrlen(attr_name);
                    System.arraycopy(attr_name, 0, input_buf, input_index, slen);
                    if (trpc_version >= 10 && encrypt == 1) {
                        int n;
                        input_buf[input_index + slen] = (byte)0;
                        for (n = input_index; n < (input_index + slen + 1); n++) {
                            input_buf[n] = EFRPCUtility.encryptByte(input_buf[n], server_handle);
                        } // for
                        input_index += slen + 1;
                    }
                    else
                    {
                        input_index += slen;
                        input_buf[input_index++] = 0;
                    } // else block
                }
            }

            /* device_index and secure handle */
            EFRPCUtility.int32ToBuffer(input_buf, input_index, device_index, trpc_version, server_handle, encrypt);
            input_index += 4;

            EFRPCUtility.int32ToBuffer(input_buf, input_index, handle.secure_handle, trpc_version, server_handle, encrypt);
            input_index += 4;

            if (input_index != input_length) {
                System.err.println("ATTR_checkConstraint: ERROR: input_index " + input_index + " != input_length " + input_length);
            } // if
            nextcall: {

                my_call_status = new int[1];
                my_call_status[0] = 0;
                if (q != 0) {
                    my_call_status[0] = -89; // Server returns -41 for cancel
                    output_buf = null;
                }
                if (handle.server_handle.m_socket == null) {
                    my_call_status[0] = -88; // Reported as -12 for bad socket
                    output_buf = null;
                }
                if (my_call_status[0] == 0) {
                    output_buf = handle.server_handle.m_socket.trpc_call("ATTR_checkConstraint", input_buf, my_call_status, trpc_version, 2, 4, handle.server_handle.timeout, 0, fishCounter, ticket);
                }
                if (output_buf != null) {
                    output_length = output_buf.length;
                } else {
                    if (my_call_status[0] >= 0) {
                        my_call_status[0] = -1030;
                    } // if
                } // else block
                if (my_call_status[0] < 0) // an error
                {
                    output_length = my_call_status[0];
                    if (output_length == -2) {
                        output_length = -2;
                    } else if (output_length == -4) {
                        output_length = -99;
                    } else if (output_length == -90) {
                        output_length = -102;
                    } else if (output_length == -1027) {
                        output_length = -103;
                    } else if (output_length == -1030) {
                        output_length = -10;
                    } else if (output_length == -1035) {
                        output_length = -60;
                    } else if (output_length == -89) {
                        output_length = -41;
                    } else if (output_length == -88) {
                        output_length = -12;
                    } else if (output_length == -87) {
                        output_length = -24;
                    } else {
                        output_length = -100;
                    } // if return value is not an EFRPCUtility error
                    retval = output_length;
                } // if return value is an error
                if (output_length >= 0) {
                    retval = EFRPCUtility.bufferToint32(output_buf, output_index, trpc_version, server_handle, encrypt);
                    output_index += 4;

                    int matchbyte[] = new int[1];
                    if (num_items != null) {
                        matchbyte[0] = output_buf[output_index++];
                        if (matchbyte[0] == 0) {
                            num_items = null;
                        } else {
                            num_items[0] = EFRPCUtility.bufferToint32(output_buf, output_index, trpc_version, server_handle, encrypt);
                            output_index += 4;
                            // The count is bounded by the remaining reply bytes before it sizes
                            // out_list. This is a safe upper bound because each list item takes at
                            // least one byte at version 2 or later.
                            if (num_items[0] > output_length - output_index) {
                                System.err.println("ATTR_checkConstraint: ERROR: num_items " + num_items[0] + " exceeds remaining output " + (output_length - output_index));
                                retval = (-3);
                                break nextcall;
                            }
                        }
                    }
                    else
                    {
                        matchbyte[0] = output_buf[output_index++];
                        if (matchbyte[0] != 0) {
                            {
                                output_index += 4;
                            }
                        }
                    }
                    if (out_list != null) {
                        matchbyte[0] = output_buf[output_index++];
                        if (matchbyte[0] == 0) {
                            out_list[0] = null;
                        } else {
                            // A count of zero or less leaves out_list[0] null, and the decode loop
                            // does not run.
                            if (num_items[0] <= 0) {
                                out_list[0] = null;
                            }
                            else
                            {
                                out_list[0] = new byte[num_items[0]][];
                            }

                            for (int k = 0; k < num_items[0]; k++) {
                            }
                            for (int k = 0; k < num_items[0]; k++) {
                                int fred;
                                int[] slen;
                                // Before trpc_version 2 list items carry no presence byte and are
                                // always treated as present. From version 2 each item has its own
                                // byte, and 0 gives a null entry.
                                if (trpc_version < 2) {
                                    fred = 1;
                                }
                                else {
                                    fred = output_buf[output_index++];
                                }
                                if (fred == 0) {
                                    out_list[0][k] = null;
                                }
                                else {
                                    slen = new int[1];
                                    // bufferToString reports through slen how many reply bytes it
                                    // consumed, including any terminator. That value is what
                                    // advances the read index.
                                    out_list[0][k] = EFRPCUtility.bufferToString(output_buf, output_index, zero_terminator, trpc_version, server_handle, slen, encrypt);

                                    output_index += slen[0];
                                }
                            }
                        }
                    }
                    else
                    {
                        matchbyte[0] = output_buf[output_index++];
                        if (matchbyte[0] != 0) {
                            for (int k = 0; k < num_items[0]; k++) {
                                int fred;
                                if (trpc_version < 2) {
                                    fred = 1;
                                }
                                else
                                {
                                    fred = output_buf[output_index++];
                                }
                                if (fred != 0) {
                                    int[] slen;
                                    slen = new int[1];
                                    output_index += slen[0];
                                }
                            }
                        }
                    }
                    // out_second is decoded before out_first, matching the reverse order used for
                    // the inputs.
                    if (out_second != null) {
                        matchbyte[0] = output_buf[output_index++];
                        if (matchbyte[0] == 0) {
                            out_second[0] = null;
                        }
                        else
                        {
                            int[] slen;
                            slen = new int[1];
                            out_second[0] = EFRPCUtility.bufferToString(output_buf, output_index, zero_terminator, trpc_version, server_handle, slen, encrypt);
                            output_index += slen[0];
                        }
                    }
                    else
                    {
                        matchbyte[0] = output_buf[output_index++];
                        if (matchbyte[0] != 0) {
                            {
                                int[] slen;
                                slen = new int[1];
                                output_index += slen[0];
                            }
                        }
                    }
                    if (out_first != null) {
                        matchbyte[0] = output_buf[output_index++];
                        if (matchbyte[0] == 0) {
                            out_first[0] = null;
                        }
                        else
                        {
                            int[] slen;
                            slen = new int[1];
                            out_first[0] = EFRPCUtility.bufferToString(output_buf, output_index, zero_terminator, trpc_version, server_handle, slen, encrypt);
                            output_index += slen[0];
                        }
                    }
                    else
                    {
                        matchbyte[0] = output_buf[output_index++];
                        if (matchbyte[0] != 0) {
                            {
                                int[] slen;
                                slen = new int[1];
                                output_index += slen[0];
                            }
                        }
                    }
                    // As above, a trailing mismatch returns -3 after the outputs have already been
                    // written.
                    if (output_index != output_length) {
                        System.err.println("ATTR_checkConstraint: ERROR: output_index " + output_index + " != output_length " + output_length);
                        retval = (-3);
                    } // if
                } // if return buffer is not an RPC error
                break nextcall;
        } // nextcall:
        } // synchronized method
        return retval;
    } // trpc_blocking_ATTR_checkConstraint

}
