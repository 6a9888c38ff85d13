package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeATTR;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyAttrCallback;
import com.brirolor.harmony_core.HarmonyAttrKeyConstraint;
import com.brirolor.harmony_core.HarmonyAttributes;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyATTR extends Object {

    /**
     * Set user level values and metadata for all the named attributes in the
     * given attributes object.
     * 
     * @param handle
     * @param device_index -
     *            index of the device to modify
     * @param newdefaults -
     *            The attributes and their value ranges, names, and initial
     *            values.
     * @param nbticket -
     *            A object used to keep track of this non-blocking call and get
     *            its result.
     * @return error - Non-zero return value indicates an error.
     */
    public int trpc_blocking_ATTR_setMultipleDefaults(HarmonySessionHandle handle, int device_index,
            HarmonyAttributes newdefaults, HarmonyNBTicket nbticket) {
        int output_index;
        int input_length = 0, n = 0, output_length = 0;
        byte[] input_buffer = null, output_buffer = null;
        int answer = 0, temp_answer = 0, null_checker = 0x10;
        int link_error = 0;
        long counter;

        HarmonyServerHandle server_handle = handle.server_handle;
        if (server_handle == null) {
            return -12; //error
        }
        synchronized (server_handle.fish_state_mutex) {

            counter = EFRPCUtility.getFishCounter(server_handle);

            // Move server state into stack
            int trpc_version = server_handle.trpc_version;
            int encrypt = server_handle.encrypt;
            boolean zero_terminator = server_handle.zero_terminator;

            // ===============================================
            // Compute size of input buffer
            // ===============================================
            // Argument: device_index
            input_length += 4;
            // Secure Handle
            input_length += 4;
            // Additional space for one byte per argument for a type specifier
            input_length += 1;
            // newdefaults
            if (newdefaults != null) {
                input_length += newdefaults.trpc_CLIENT_tally_struct_HarmonyAttributes_size(newdefaults, trpc_version);
            }
            if (input_length > 0) {
                input_buffer = new byte[input_length];
            }

            // ===============================================
            // Serialize Input Buffer
            // ===============================================
            n = 0;
            // Copy if arg is not Null.  Set Null-byte otherwise
            if (newdefaults == null) {
                input_buffer[n++] = 0;
            } else {
                input_buffer[n++] = (byte) null_checker;
                n = newdefaults.trpc_CLIENT_encode_struct_HarmonyAttributes_as_input(newdefaults, trpc_version,
                        input_buffer, n, server_handle, encrypt);
            }
            EFRPCUtility.int32ToBuffer(input_buffer, n, device_index, trpc_version, server_handle, encrypt);
            n += 4;
            EFRPCUtility.int32ToBuffer(input_buffer, n, handle.secure_handle, trpc_version, server_handle, encrypt);
            n += 4;

            if (n != input_length) {
                System.err.println("ATTR_setMultipleDefaults: ERROR: input_index " + n + " != input_length "
                        + input_length);
            }

            // ===============================================
            // Link/SSL Issues--
            // ===============================================
            // Make the RPC call
            int trpc_status[] = new int[1];
            trpc_status[0] = 0;

            if (link_error != 0) {
                trpc_status[0] = -89;
                output_buffer = null;
            }
            if (server_handle.m_socket == null) {
                trpc_status[0] = -88;
                output_buffer = null;
            }

            if (trpc_status[0] == 0) {
                output_buffer = server_handle.m_socket.trpc_call("ATTR_setMultipleDefaults", input_buffer, trpc_status,
                        trpc_version, 2, 4, server_handle.timeout, 0, counter, nbticket);

            }
            if (output_buffer != null) {
                output_length = output_buffer.length;
            } else if (trpc_status[0] >= 0) {
                trpc_status[0] = -1030;
            }

            // Error occurred, map the socket status to a return code
            if (trpc_status[0] < 0) {
                // Harmony SOCKET Issue
                temp_answer = trpc_status[0];
                output_length = temp_answer;
                if (temp_answer == -2) {
                    answer = -2;
                } else if (temp_answer == -4) {
                    answer = -99;
                } else if (temp_answer == -90) {
                    answer = -102;
                } else if (temp_answer == -1027) {
                    answer = -103;
                } else if (temp_answer == -1030) {
                    answer = -10;
                } else if (temp_answer == -1035) {
                    answer = -60;
                } else if (temp_answer == -89) {
                    answer = -41;
                } else if (temp_answer == -88) {
                    answer = -12;
                } else if (temp_answer == -87) {
                    answer = -24;
                } else {
                    answer = -100;
                }
            }
            // No Errors Occured: trpc_status = 0 or positive
            if (output_length >= 0) {
                // ===============================================
                // Parse Received Buffer, copy into local values
                // ===============================================
                output_index = 0;

                // Return Type
                answer = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
                output_index += 4;

                if (output_index != output_length) {
                    System.err.println("ATTR_setMultipleDefaults: ERROR: output_index " + output_index
                            + " != output_length " + output_length);
                    answer = -3;
                }
            }

        } // synchronized(server_handle)
        return answer;
    }

    public static class trpc_nonblocking_ATTR_setMultipleDefaults extends Thread {

        private final HarmonyATTR attr;
        
        public trpc_nonblocking_ATTR_setMultipleDefaults(
                HarmonyATTR attr,
                HarmonySessionHandle h_i, 
                int di_i,
                HarmonyAttributes nd_i, 
                HarmonyNBTicket nb_i, 
                int use_backwards) {
            super("trpc_nonblocking_ATTR_setMultipleDefaults_thread");
            this.attr = attr;
            handle = h_i;
            device_index = di_i;
            newdefaults = nd_i;
            nbticket = nb_i;
            trpc_use_backwards = use_backwards;
        }

        HarmonySessionHandle handle;

        int device_index;

        HarmonyAttributes newdefaults;

        HarmonyNBTicket nbticket;

        int trpc_use_backwards;

        // Drops the references held by this call
        public void free() {

            handle = null;
            newdefaults = null;
            nbticket = null;
        }

        public void run() {
            int answer = 0;
            if (trpc_use_backwards == 0) {
                //
                // DEFAULT
                //
                answer = attr.trpc_blocking_ATTR_setMultipleDefaults(handle, device_index, newdefaults, nbticket);
            } else {
                answer = new BridgeATTR().setMultipleDefaults(handle, device_index, newdefaults, nbticket);
            }

            if (nbticket != null) {
                nbticket.finished(answer);
            }
            free();
        }
    }

    /**
     * Set user level values and metadata for all the named attributes in the
     * given attributes object.
     * 
     * @param handle
     * @param device_index -
     *            index of the device to modify
     * @param newdefaults -
     *            The attributes and their value ranges, names, and initial
     *            values.
     * @param nbticket -
     *            A object used to keep track of this non-blocking call and get
     *            its result.
     * @return error - Non-zero return value indicates an error.
     */
    public int setMultipleDefaults(HarmonySessionHandle handle, int device_index, HarmonyAttributes newdefaults,
            HarmonyNBTicket nbticket) 
    {
        int answer = 0;
        int trpc_use_backwards = 0;
        int trpc_blocking = 0;
        if (handle.server_handle != null && handle.server_handle.backwards) {
            trpc_use_backwards = 1;
        }

        if (trpc_blocking == 0) {
            if (nbticket == null) {
                //
                // BLOCKING CALL
                //
                if (trpc_use_backwards != 0) {
                    /* The following code is required by the HARMONY backwards-compatibility */
                    /* layer. */
                	
                    answer = new BridgeATTR().setMultipleDefaults(handle, device_index, newdefaults, nbticket);
                } else {
                       
                    HarmonyNBTicket nb_ticket = new HarmonyNBTicket();
                    (new trpc_nonblocking_ATTR_setMultipleDefaults(this, handle, device_index, newdefaults, nb_ticket,
                            trpc_use_backwards)).start();

                    nb_ticket.block();
                    nb_ticket.cancel();
                    // ======================================================
                    // No Need to check if waiting or Not
                    // ======================================================

                    double[] progress = new double[1];
                    int[] remaining = new int[1];
                    int[] status = new int[1];
                    nb_ticket.check_progress(progress, remaining, status);
                    progress = null;
                    nb_ticket = null;
                    answer = status[0];
                }
            } else {
                //
                // NONBLOCKING CALL
                //
                answer = 0;
                nbticket.server_handle = handle.server_handle;
                trpc_nonblocking_ATTR_setMultipleDefaults temp_nb_fn = new trpc_nonblocking_ATTR_setMultipleDefaults(
                        this, handle, device_index, newdefaults, nbticket, trpc_use_backwards);
                handle.server_handle.addFunction(temp_nb_fn);
                temp_nb_fn = null;

            }
        }
        return answer;
    }

    public static class trpc_nonblocking_ATTR_getEvents extends Thread {

        private final HarmonyATTR attr;
        
        public trpc_nonblocking_ATTR_getEvents(
                HarmonyATTR attr,
                HarmonyServerHandle h_i, 
                HarmonyAttrCallback c_i, 
                HarmonyNBTicket nb_i,
                int use_backwards) {
            super("trpc_nonblocking_ATTR_getEvents_thread");
            this.attr = attr;
            server_handle = h_i;
            callback = c_i;
            nbticket = nb_i;
            trpc_use_backwards = use_backwards;
        }

        HarmonyServerHandle server_handle;

        HarmonyAttrCallback callback;

        HarmonyNBTicket nbticket;

        int trpc_use_backwards;

        // Drops the references held by this call
        public void free() {

            server_handle = null;
            callback = null;
            nbticket = null;

        }

        public void run() {
            int answer = 0;
            if (trpc_use_backwards == 0) {
                //
                // DEFAULT
                //
                answer = attr.trpc_blocking_ATTR_getEvents(server_handle, callback, nbticket);
            } else {
                answer = new BridgeATTR().getEvents(server_handle, callback, nbticket);
            }

            if (nbticket != null) {
                nbticket.finished(answer);
            }
            free();
        }
    }

    /**
     * Keeps the server handle and callback routine for receiving events, such
     * as out-of-range messages.
     * 
     * @param server_handle -
     *            The current server handle.
     * @param callback -
     *            The server's function for handling received events
     * @param nbticket -
     *            A object used to keep track of this non-blocking call and get
     *            its result.
     * @return error - Non-zero return value indicates an error.
     */
    public int getEvents(HarmonyServerHandle server_handle, HarmonyAttrCallback callback, HarmonyNBTicket nbticket) {
        int answer = 0;
        int trpc_use_backwards = 0;
        int trpc_blocking = 0;
        if (server_handle != null && server_handle.backwards) {
            trpc_use_backwards = 1;
        }

        if (trpc_blocking == 0) {
            if (nbticket == null) {
                //
                // BLOCKING CALL
                //
                if (trpc_use_backwards != 0) {
                    /* The following code is required by the HARMONY backwards-compatibility */
                    /* layer. */
                	
                    answer = new BridgeATTR().getEvents(server_handle, callback, nbticket);
                } else {
                    HarmonyNBTicket nb_ticket = new HarmonyNBTicket();
                    (new trpc_nonblocking_ATTR_getEvents(this, server_handle, callback, nb_ticket, trpc_use_backwards))
                            .start();

                    nb_ticket.block();
                    nb_ticket.cancel();
                    // ======================================================
                    // No Need to check if waiting or Not
                    // ======================================================

                    double[] progress = new double[1];
                    int[] remaining = new int[1];
                    int[] status = new int[1];
                    nb_ticket.check_progress(progress, remaining, status);
                    progress = null;
                    nb_ticket = null;
                    answer = status[0];
                }
            } else {
                //
                // NONBLOCKING CALL
                //
                answer = 0;
                nbticket.server_handle = server_handle;
                (new trpc_nonblocking_ATTR_getEvents(this, server_handle, callback, nbticket, trpc_use_backwards))
                        .start();

            }
        }

        return answer;
    }

    /**
     * Query the attributes to determine key constraints for key valued
     * attributes such as Media Size.
     * @param handle
     * @param device_index
     * @param keyname - keyname value.
     * @param constraints - returned constraints 
     * @param num_constraints - returned number of constraints
     * @param nbticket - non-blocking query ticket for callback messages
     * @return error - Non-zero return value indicates an error.
     */
    public int trpc_blocking_ATTR_getKeyConstraints(HarmonySessionHandle handle, int device_index,
            byte[] keyname, HarmonyAttrKeyConstraint[][] constraints, int[] num_constraints,
            HarmonyNBTicket nbticket) {
        int output_index;
        int input_length = 0, n = 0, output_length = 0;
        byte[] input_buffer = null, output_buffer = null;
        int answer = 0, temp_answer = 0, null_checker = 0x10;
        int link_error = 0;
        long counter;
        int tmpb = 0;

        HarmonyServerHandle server_handle = handle.server_handle;
        if (server_handle == null) {
            return -12; //error
        }
        synchronized (server_handle.fish_state_mutex) {

            counter = EFRPCUtility.getFishCounter(server_handle);

            // Move server state into stack
            int trpc_version = server_handle.trpc_version;
            int encrypt = server_handle.encrypt;
            boolean zero_terminator = server_handle.zero_terminator;

            // ===============================================
            // Compute size of input buffer
            // ===============================================
            // device_index
            input_length += 4;
            // Secure Handle
            input_length += 4;
            // keyname
            input_length += 1;
            // constraints
            input_length += 1;
            // num_constraints
            input_length += 1;
            // keyname
            if (keyname != null) {
                input_length += EFRPCUtility.bytestrlen(keyname) + 1;
            }
            if (input_length > 0) {
                input_buffer = new byte[input_length];
            }

            // ===============================================
            // Serialize Input Buffer
            // ===============================================
            n = 0;
            // Copy if arg is not Null.  Set Null-byte otherwise
            if (num_constraints == null) {
                input_buffer[n++] = 0;
            } else {
                input_buffer[n++] = (byte) null_checker;
            }
            // Copy if arg is not Null.  Set Null-byte otherwise
            if (constraints == null) {
                input_buffer[n++] = 0;
            } else {
                input_buffer[n++] = (byte) null_checker;
            }
            // String Type.  Copy if arg is not Null
            if (keyname == null) {
                input_buffer[n++] = 0;
            } else {
                input_buffer[n++] = (byte) null_checker;
                byte[] tmpbs0 = keyname;
                tmpb = EFRPCUtility.bytestrlen(tmpbs0);
                System.arraycopy(tmpbs0, 0, input_buffer, n, tmpb);
                if (trpc_version >= 10 && encrypt == 1) {
                    input_buffer[n + tmpb] = 0;
                    for (int ioi0 = n; ioi0 < n + tmpb + 1; ioi0++) {
                        input_buffer[ioi0] = EFRPCUtility.encryptByte(input_buffer[ioi0], server_handle);
                    }
                    n += tmpb + 1;
                } else {
                    n += tmpb;
                    input_buffer[n++] = 0;
                }
            }
            EFRPCUtility.int32ToBuffer(input_buffer, n, device_index, trpc_version, server_handle, encrypt);
            n += 4;
            EFRPCUtility.int32ToBuffer(input_buffer, n, handle.secure_handle, trpc_version, server_handle, encrypt);
            n += 4;

            if (n != input_length) {
                System.err.println("ATTR_getKeyConstraints: ERROR: input_index " + n + " != input_length "
                        + input_length);
            }

            // ===============================================
            // Link/SSL Issues--
            // ===============================================
            // Make the RPC call
            int trpc_status[] = new int[1];
            trpc_status[0] = 0;

            if (link_error != 0) {
                trpc_status[0] = -89;
                output_buffer = null;
            }
            if (server_handle.m_socket == null) {
                trpc_status[0] = -88;
                output_buffer = null;
            }

            if (trpc_status[0] == 0) {
                output_buffer = server_handle.m_socket.trpc_call("ATTR_getKeyConstraints", input_buffer, trpc_status,
                        trpc_version, 2, 4, server_handle.timeout, 0, counter, nbticket);

            }
            if (output_buffer != null) {
                output_length = output_buffer.length;
            } else if (trpc_status[0] >= 0) {
                trpc_status[0] = -1030;
            }

            // Error occurred, map the socket status to a return code
            if (trpc_status[0] < 0) {
                // Harmony SOCKET Issue
                temp_answer = trpc_status[0];
                output_length = temp_answer;
                if (temp_answer == -2) {
                    answer = -2;
                } else if (temp_answer == -4) {
                    answer = -99;
                } else if (temp_answer == -90) {
                    answer = -102;
                } else if (temp_answer == -1027) {
                    answer = -103;
                } else if (temp_answer == -1030) {
                    answer = -10;
                } else if (temp_answer == -1035) {
                    answer = -60;
                } else if (temp_answer == -89) {
                    answer = -41;
                } else if (temp_answer == -88) {
                    answer = -12;
                } else if (temp_answer == -87) {
                    answer = -24;
                } else {
                    answer = -100;
                }
            }
            // No Errors Occured: trpc_status = 0 or positive
            if (output_length >= 0) {
                // ===============================================
                // Parse Received Buffer, copy into local values
                // ===============================================
                output_index = 0;

                // Return Type
                answer = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
                output_index += 4;

                if (num_constraints != null) {
                    n = output_index;
                    if (output_buffer[n++] == 0) {
                        num_constraints = null;
                    } else {
                        num_constraints[0] = EFRPCUtility.bufferToint32(output_buffer, n, trpc_version, server_handle, encrypt);
                        n += 4;
                    }
                } else {
                    n = output_index;
                    if (output_buffer[n++] != 0) {
                        n += 4;
                    }
                }
                output_index = n;
                if (constraints != null) {
                    n = output_index;
                    if (output_buffer[n++] != 0) {
                        if (num_constraints[0] > output_length - n) {
                            System.err.println("ATTR_getKeyConstraints: ERROR: num_constraints " + num_constraints[0]
                                    + " exceeds remaining output_length " + (output_length - n));
                            constraints[0] = null;
                            num_constraints[0] = 0;
                            return -3;
                        }
                        if ((num_constraints[0]) <= 0) {
                            constraints[0] = null;
                        } else {
                            constraints[0] = new HarmonyAttrKeyConstraint[num_constraints[0]];
                        }
                        HarmonyAttrKeyConstraint NDRCONST_constraints_0;
                        for (int i = 0; i < num_constraints[0]; i++) {
                            NDRCONST_constraints_0 = new HarmonyAttrKeyConstraint();
                            constraints[0][i] = NDRCONST_constraints_0;
                        }
                        for (int pi0 = 0; pi0 < num_constraints[0]; pi0++) {
                            if (trpc_version >= 2) {
                                null_checker = output_buffer[n++];
                            }
                            if (null_checker == 0) {
                                constraints[0][pi0] = null;
                            } else {
                                // 0: decode into a freshly allocated struct
                                constraints[0][pi0] = new HarmonyAttrKeyConstraint(); n = constraints[0][pi0].trpc_CLIENT_decode_struct_HarmonyAttrKeyConstraint_from_output(
                                        constraints[0][pi0], zero_terminator, trpc_version,
                                        output_buffer, n, 0, 6, 
                                        server_handle, encrypt);
                            }
                        }
                    } else {
                        constraints[0] = null;
                    }
                    output_index = n;
                } else {
                    n = output_index;
                    if (output_buffer[n++] != 0) {
                        for (int pi0 = 0; pi0 < num_constraints[0]; pi0++) {
                            HarmonyAttrKeyConstraint temp_constraints_0 = constraints[0][pi0];
                            if (trpc_version >= 2) {
                                null_checker = output_buffer[n++];
                            }
                            if (null_checker != 0) {
                                // 1: decode into the existing struct
                                n = temp_constraints_0.trpc_CLIENT_decode_struct_HarmonyAttrKeyConstraint_from_output(
                                        constraints[0][pi0], zero_terminator, trpc_version,
                                        output_buffer, n, 1, 6, 
                                        server_handle, encrypt);
                            }
                        }
                    }
                    output_index = n;
                }

                if (output_index != output_length) {
                    System.err.println("ATTR_getKeyConstraints: ERROR: output_index " + output_index
                            + " != output_length " + output_length);
                    answer = -3;
                }
            }

        } // synchronized(server_handle)
        return answer;
    }

    public static class trpc_nonblocking_ATTR_getKeyConstraints extends Thread {

        private final HarmonyATTR attr;
        
        public trpc_nonblocking_ATTR_getKeyConstraints(
                HarmonyATTR attr,
                HarmonySessionHandle h_i, 
                int device_index,
                byte[] kn_i, 
                HarmonyAttrKeyConstraint[][] dc_i,
                int[] nc_i,
                HarmonyNBTicket nb_i, 
                int use_backwards) {
            super("trpc_nonblocking_ATTR_getKeyConstraints_thread");
            this.attr = attr;
            handle = h_i;
            keyname = kn_i;
            this.device_index = device_index;
            this.constraints = dc_i;
            num_constraints = nc_i;
            nbticket = nb_i;
            trpc_use_backwards = use_backwards;
        }

        HarmonySessionHandle handle;

        byte[] keyname;

        int device_index;

        HarmonyAttrKeyConstraint[][] constraints;

        int[] num_constraints;

        HarmonyNBTicket nbticket;

        int trpc_use_backwards;

        // Drops the references held by this call
        public void free() {

            handle = null;
            keyname = null;
            constraints = null;
            nbticket = null;

        }

        public void run() {
            int answer = 0;
            if (trpc_use_backwards == 0) {
                //
                // DEFAULT
                //
                answer = attr.trpc_blocking_ATTR_getKeyConstraints(handle, device_index, keyname, constraints, num_constraints,
                        nbticket);
            } else {
                answer = new BridgeATTR().getKeyConstraints(handle, device_index, keyname, constraints, num_constraints,
                        nbticket);
            }

            if (nbticket != null) {
                nbticket.finished(answer);
            }
            free();
        }
    }

    /**
     * Query the attributes to determine key constraints for key valued
     * attributes such as Media Size.
     * @param handle
     * @param device_index
     * @param keyname - keyname value.
     * @param constraints - returned constraints 
     * @param num_constraints - returned number of constraints
     * @param nbticket - non-blocking query ticket for callback messages
     * @return error - Non-zero return value indicates an error.
     */
    public int getKeyConstraints(HarmonySessionHandle handle, int device_index, byte[] keyname,
            HarmonyAttrKeyConstraint[][] constraints, int[] num_constraints, HarmonyNBTicket nbticket) {
        int answer = 0;
        int trpc_use_backwards = 0;
        int trpc_blocking = 0;
        if (handle.server_handle != null && handle.server_handle.backwards) {
            trpc_use_backwards = 1;
        }

        if (trpc_blocking == 0) {
            if (nbticket == null) {
                //
                // BLOCKING CALL
                //
                if (trpc_use_backwards != 0) {
                    /* The following code is required by the HARMONY backwards-compatibility */
                    /* layer. */
                    answer = new BridgeATTR().getKeyConstraints(handle, device_index, keyname, constraints, num_constraints, nbticket);
                } else {
                    HarmonyNBTicket nb_ticket = new HarmonyNBTicket();
                    (new trpc_nonblocking_ATTR_getKeyConstraints(this, handle, device_index, keyname, constraints, num_constraints,
                            nb_ticket, trpc_use_backwards)).start();

                    nb_ticket.block();
                    nb_ticket.cancel();
                    // ======================================================
                    // No Need to check if waiting or Not
                    // ======================================================

                    double[] progress = new double[1];
                    int[] remaining = new int[1];
                    int[] status = new int[1];
                    nb_ticket.check_progress(progress, remaining, status);
                    progress = null;
                    nb_ticket = null;
                    answer = status[0];
                }
            } else {
                //
                // NONBLOCKING CALL
                //
                answer = 0;
                nbticket.server_handle = handle.server_handle;
                trpc_nonblocking_ATTR_getKeyConstraints temp_nb_fn = new trpc_nonblocking_ATTR_getKeyConstraints(this, handle,
                        device_index, keyname, constraints, num_constraints, nbticket, trpc_use_backwards);
                handle.server_handle.addFunction(temp_nb_fn);
                temp_nb_fn = null;

            }
        }

        return answer;
    }

}
