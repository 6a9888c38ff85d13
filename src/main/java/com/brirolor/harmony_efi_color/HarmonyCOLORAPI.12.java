package com.brirolor.harmony_efi_color;

import com.brirolor.harmony_bridge.BridgeCOLORAPI;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyColorCallback;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyCOLORAPI
{

    public int COLR_convertColorValue(
    /*   Convert Color Values

         0       in handle               Session handle.
         1       in device_pretty_name   Type for the input color space.
         2       in pDataIn              Color values to convert.
         3       in instr_version        The instrument version.
         4       in calSetDNM            The Calibration Set Data Name in the
                                         instrument, if any.
         5       in options              A vector of options for the conversion
                                         request provided in ASCII chars of the
                                         form Name=Value.
         6       in num_options          The number of options in the options vector.
         7       in return_type          The return type for the output color space.
         8       out pDataOut            An array of the converted color values.
         9       nbticket                Ticket for a non-blocking call; null blocks
                                         until the call is done.
     */
    HarmonySessionHandle handle, byte[] device_pretty_name, s_color_convert pDataIn, byte[] instr_version, byte[] calSetDNM, byte[][] options, long num_options, byte[] return_type, s_color_convert[] pDataOut, HarmonyNBTicket nbticket)
    {

        int status = 0;
        int trpc_use_backwards = 0;
        int trpc_use_fish = 0;

        if (handle.server_handle != null) {
            if (handle.server_handle.backwards)
                trpc_use_backwards = 1;
        }

        // trpc_use_fish is always 0 here, so this branch always runs.
        if (trpc_use_fish == 0) {
            if (nbticket == null) {
                // In backwards mode the bridge is called directly on the caller's thread.
                if (trpc_use_backwards != 0) {
                    BridgeCOLORAPI bcolr = new BridgeCOLORAPI();
                    status = bcolr.COLR_convertColorValue(
                            handle, device_pretty_name, pDataIn, instr_version, calSetDNM, options, num_options, return_type, pDataOut, nbticket);
                } else {
                    // run the call on a worker thread and wait for its ticket
                    HarmonyNBTicket local_ticket = new HarmonyNBTicket();
                    trpc_nonblocking_COLR_convertColorValue nbcb = new trpc_nonblocking_COLR_convertColorValue(
                            this, handle, device_pretty_name,
                            pDataIn, instr_version, calSetDNM,
                            options, num_options, return_type, pDataOut,
                            local_ticket, trpc_use_backwards);

                    nbcb.start();
                    local_ticket.block();
                    // The ticket is cancelled after block() returns, and only then is its status
                    // read.
                    local_ticket.cancel();
                    nbcb = null;
                    double[] progress1 = new double[1];
                    int[] status1 = new int[1];
                    int[] fish_num1 = new int[1];
                    local_ticket.check_progress(progress1, status1, fish_num1);
                    local_ticket = null;
                    status = status1[0];
                }
            } else {
                // In the non-blocking path the return value is always 0; the real status is
                // reported later through nbticket.finished.
                status = 0;

                // nbticket takes the handle's server_handle before the job is queued; addFunction
                // below needs a non-null server_handle, or it throws.
                nbticket.server_handle = handle.server_handle;

                trpc_nonblocking_COLR_convertColorValue nbcb = new trpc_nonblocking_COLR_convertColorValue(
                        this, handle, device_pretty_name,
                        pDataIn, instr_version, calSetDNM,
                        options, num_options, return_type, pDataOut,
                        nbticket, trpc_use_backwards);
                // The thread is queued on the server handle rather than started here, so when it
                // runs depends on that handle.
                handle.server_handle.addFunction(nbcb);
                nbcb = null;
            }
        }
        return status;
    }

    /**
     * Worker for one convertColorValue call. It holds references to the caller's arrays, so
     * results are written into the caller's pDataOut.
     */
    public static class trpc_nonblocking_COLR_convertColorValue extends Thread
    {

        HarmonySessionHandle handle;
        byte[] device_pretty_name;
        s_color_convert pDataIn;
        byte[] instr_version;
        byte[] calSetDNM;
        byte[][] options;
        long num_options;
        byte[] return_type;
        s_color_convert[] pDataOut;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyCOLORAPI colorapi;

        public trpc_nonblocking_COLR_convertColorValue(
                HarmonyCOLORAPI colorapi,
                HarmonySessionHandle handle,
                byte[] device_pretty_name,
                s_color_convert pDataIn,
                byte[] instr_version,
                byte[] calSetDNM,
                byte[][] options,
                long num_options,
                byte[] return_type,
                s_color_convert[] pDataOut,
                HarmonyNBTicket nbticket,
                int trpc_use_backwards) {

            super("trpc_nonblocking_COLR_convertColorValue_thread");

            this.colorapi = colorapi;
            this.handle = handle;
            this.device_pretty_name = device_pretty_name;
            this.pDataIn = pDataIn;
            this.instr_version = instr_version;
            this.calSetDNM = calSetDNM;
            this.options = options;
            this.num_options = num_options;
            this.return_type = return_type;
            this.pDataOut = pDataOut;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        /**
         * Clears references so a finished thread object held elsewhere does not keep the caller's
         * buffers alive; num_options and the backwards flag are left as they are.
         */
        public void free() {

            handle = null;
            device_pretty_name = null;
            pDataIn = null;
            instr_version = null;
            calSetDNM = null;
            options = null;

            return_type = null;
            pDataOut = null;

            nbticket = null;
        }

        public void run() {

            int status = 0;
            // trpc_use_backwards is fixed when the worker is built, so a later change to the
            // server handle's backwards flag does not affect a queued call.
            if (trpc_use_backwards == 0) {
                status = colorapi.trpc_blocking_COLR_convertColorValue(
                        handle, device_pretty_name, pDataIn, instr_version, calSetDNM, options, num_options, return_type, pDataOut, nbticket);

            } else {
                BridgeCOLORAPI bcolr = new BridgeCOLORAPI();
                status = bcolr.COLR_convertColorValue(
                        handle, device_pretty_name, pDataIn, instr_version, calSetDNM, options, num_options, return_type, pDataOut, nbticket);
            }

            // The ticket is signalled only after the call returns, so a waiter on it sees the
            // output arrays filled.
            if (nbticket != null) {
                nbticket.finished(status);
            }

            // free() drops argument references once the result is reported; the thread object must
            // not be run again afterward.
            this.free();
        }
    }

    /**
     * Encodes the request, makes the remote call through the server handle's socket and decodes
     * the reply into outData[0] and dataset_id[0]. The caller owns these one-element holders;
     * passing null for either tells the server that value is not wanted.
     */
    public int trpc_blocking_COLR_convertColorArrayToDataSet(
            HarmonySessionHandle handle,
            byte[] device_pretty_name,
            long function,
            s_color_dataset inData,
            byte[] input_type,
            byte[] instr_version,
            byte[] measPage,
            int return_type,
            byte[] colr_class,
            byte[][] options,
            long num_options,
            s_color_dataset[] outData,
            byte[][] dataset_id,
            HarmonyNBTicket nbticket) {

        int input_base = 0;
        int input_index = 0;
        int output_length = 0;
        int output_index = 0;
        byte[] input = null;
        byte[] output = null;
        int status = 0;
        int trpc_cancel = 0;

        HarmonyServerHandle server_handle = handle.server_handle;
        // With no server handle nothing is sent and 0 is returned, leaving outData and dataset_id
        // untouched.
        if (handle.server_handle == null) {
            return status;
        }

        // Building, sending and decoding all run while holding fish_state_mutex, so calls sharing
        // one server handle are serialized and the fish counter read here belongs to this request.
        synchronized (server_handle.fish_state_mutex) {
            long fishCounter = EFRPCUtility.getFishCounter(server_handle);
            int trpc_version = handle.server_handle.trpc_version;
            int encrypt = handle.server_handle.encrypt;
            boolean zero_terminator = handle.server_handle.zero_terminator;

            // tally the size of the request
            int input_length = input_base;
            // Fixed four-byte fields count 4; each string counts one presence byte plus its length
            // and a terminating zero, and a null string counts only the presence byte.
            input_length += 4; // secure_handle
            input_length++;
            if (device_pretty_name != null) {
                input_length += EFRPCUtility.bytestrlen(device_pretty_name) + 1;
            }
            input_length += 4; // function
            input_length++;
            if (inData != null) {
                input_length += inData.trpc_CLIENT_tally_struct_s_color_dataset_size(inData, trpc_version);
            }
            input_length++;
            if (input_type != null) {
                input_length += EFRPCUtility.bytestrlen(input_type) + 1;
            }
            input_length++;
            if (instr_version != null) {
                input_length += EFRPCUtility.bytestrlen(instr_version) + 1;
            }
            input_length++;
            if (measPage != null) {
                input_length += EFRPCUtility.bytestrlen(measPage) + 1;
            }
            input_length += 4; // return_type
            input_length++;
            if (colr_class != null) {
                input_length += EFRPCUtility.bytestrlen(colr_class) + 1;
            }
            input_length++;
            if (options != null) {
                // Only the first num_options entries are counted and written, so num_options must
                // not exceed options.length; the count field itself is still written when options
                // is null.
                for (int k = 0; k < (int) num_options; k++) {
                    // Protocol version 2 and later prefixes each non-null option with its own
                    // presence byte, which the writer adds only for non-null entries; the tally
                    // must follow the same rule per option.
                    if (trpc_version >= 2) {
                        input_length++;
                    }
                    if (options[k] != null) {
                        input_length += EFRPCUtility.bytestrlen(options[k]) + 1;
                    }
                }
            }
            // Example: two options "a=1" and "bb=2" at version 2 add 1 for the list flag,
            // (1+3+1)+(1+4+1) for the entries and 4 for the count, 16 bytes in all.
            input_length += 4; // num_options
            input_length++; // outData flag
            input_length++; // dataset_id flag

            // When input_length is computed it is always at least the fixed fields, so the buffer
            // is always allocated; every write below assumes it exists.
            if (input_length > 0) {
                input = new byte[input_length];
            }

            // arguments are written last to first
            if (dataset_id == null) {
                input[input_index++] = 0;
            } else {
                input[input_index++] = 16;
            }
            if (outData == null) {
                input[input_index++] = 0;
            } else {
                input[input_index++] = 16;
            }
            EFRPCUtility.uint32ToBuffer(input, input_index, num_options, trpc_version, server_handle, encrypt);
            input_index += 4;
            if (options != null) {
                input[input_index++] = 16;
                for (int k = 0; k < (int) num_options; k++) {
                    if (options[k] == null) {
                        input[input_index++] = 0;
                    } else {
                        if (trpc_version >= 2) {
                            input[input_index++] = 16;
                        }
                        int len = EFRPCUtility.bytestrlen(options[k]);
                        System.arraycopy(options[k], 0, input, input_index, len);
                        // For protocol version 10 and up with encrypt set, the terminating zero is
                        // written before encryption so it is encrypted along with the string
                        // bytes; otherwise the zero is appended in the clear after the copy.
                        if (trpc_version >= 10 && encrypt == 1) {
                            input[input_index + len] = 0;
                            for (int j = input_index; j < input_index + len + 1; j++) {
                                input[j] = EFRPCUtility.encryptByte(input[j], server_handle);
                            }
                            input_index += len + 1;
                            continue;
                        }
                        input_index += len;
                        input[input_index++] = 0;
                    }
                }
            } else {
                input[input_index++] = 0;
            }
            if (colr_class == null) {
                input[input_index++] = 0;
            } else {
                input[input_index++] = 16;
                int len = EFRPCUtility.bytestrlen(colr_class);
                System.arraycopy(colr_class, 0, input, input_index, len);
                if (trpc_version >= 10 && encrypt == 1) {
                    input[input_index + len] = 0;
                    for (int j = input_index; j < input_index + len + 1; j++) {
                        input[j] = EFRPCUtility.encryptByte(input[j], server_handle);
                    }
                    input_index += len + 1;
                } else {
                    input_index += len;
                    input[input_index++] = 0;
                }
            }
            EFRPCUtility.int32ToBuffer(input, input_index, return_type, trpc_version, server_handle, encrypt);
            input_index += 4;
            if (measPage == null) {
                input[input_index++] = 0;
            } else {
                input[input_index++] = 16;
                int len = EFRPCUtility.bytestrlen(measPage);
                System.arraycopy(measPage, 0, input, input_index, len);
                if (trpc_version >= 10 && encrypt == 1) {
                    input[input_index + len] = 0;
                    for (int j = input_index; j < input_index + len + 1; j++) {
                        input[j] = EFRPCUtility.encryptByte(input[j], server_handle);
                    }
                    input_index += len + 1;
                } else {
                    input_index += len;
                    input[input_index++] = 0;
                }
            }
            if (instr_version == null) {
                input[input_index++] = 0;
            } else {
                input[input_index++] = 16;
                int len = EFRPCUtility.bytestrlen(instr_version);
                System.arraycopy(instr_version, 0, input, input_index, len);
                if (trpc_version >= 10 && encrypt == 1) {
                    input[input_index + len] = 0;
                    for (int j = input_index; j < input_index + len + 1; j++) {
                        input[j] = EFRPCUtility.encryptByte(input[j], server_handle);
                    }
                    input_index += len + 1;
                } else {
                    input_index += len;
                    input[input_index++] = 0;
                }
            }
            if (input_type == null) {
                input[input_index++] = 0;
            } else {
                input[input_index++] = 16;
                int len = EFRPCUtility.bytestrlen(input_type);
                System.arraycopy(input_type, 0, input, input_index, len);
                if (trpc_version >= 10 && encrypt == 1) {
                    input[input_index + len] = 0;
                    for (int j = input_index; j < input_index + len + 1; j++) {
                        input[j] = EFRPCUtility.encryptByte(input[j], server_handle);
                    }
                    input_index += len + 1;
                } else {
                    input_index += len;
                    input[input_index++] = 0;
                }
            }
            if (inData == null) {
                input[input_index++] = 0;
            } else {
                input[input_index++] = 16;
                input_index = inData.trpc_CLIENT_encode_struct_s_color_dataset_as_input(inData, trpc_version,
                        input, input_index, server_handle, encrypt);
            }
            EFRPCUtility.uint32ToBuffer(input, input_index, function, trpc_version, server_handle, encrypt);
            input_index += 4;
            if (device_pretty_name == null) {
                input[input_index++] = 0;
            } else {
                input[input_index++] = 16;
                int len = EFRPCUtility.bytestrlen(device_pretty_name);
                System.arraycopy(device_pretty_name, 0, input, input_index, len);
                if (trpc_version >= 10 && encrypt == 1) {
                    input[input_index + len] = 0;
                    for (int j = input_index; j < input_index + len + 1; j++) {
                        input[j] = EFRPCUtility.encryptByte(input[j], server_handle);
                    }
                    input_index += len + 1;
                } else {
                    input_index += len;
                    input[input_index++] = 0;
                }
            }
            EFRPCUtility.int32ToBuffer(input, input_index, handle.secure_handle, trpc_version, server_handle, encrypt);
            input_index += 4;

            // A mismatch here means the tally and the writer disagree; the message is printed but
            // the buffer is still sent.
            if (input_index != input_length) {
                System.err.println("COLR_convertColorArrayToDataSet: ERROR: input_index " + input_index
                        + " != input_length " + input_length);
            }

            int[] trpc_status = new int[1];
            trpc_status[0] = 0;
            if (trpc_cancel != 0) {
                trpc_status[0] = -89;
                output = null;
            }
            // A missing socket gives status -88, and a cancel gives -89; either one skips the
            // call.
            if (handle.server_handle.m_socket == null) {
                trpc_status[0] = -88;
                output = null;
            }
            if (trpc_status[0] == 0) {
                output = handle.server_handle.m_socket.trpc_call("COLR_convertColorArrayToDataSet", input, trpc_status,
                        trpc_version, 1, 10, handle.server_handle.timeout, 0, fishCounter, nbticket);
            }
            // A null reply with no negative status is turned into -1030, so a caller never sees
            // success without decoded output.
            if (output != null) {
                output_length = output.length;
            } else if (trpc_status[0] >= 0) {
                trpc_status[0] = -1030;
            }
            // A negative transport status is carried in output_length, so the decode block is
            // skipped and status stays at its starting 0; the transport error is not returned to
            // the caller.
            if (trpc_status[0] < 0) {
                output_length = trpc_status[0];
            }

            // decode the reply
            if (output_length >= 0) {
                // The reply is read in this order: the function status, then the dataset_id flag
                // and string, then the outData flag and structure.
                status = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle, encrypt);
                output_index += 4;
                if (dataset_id != null) {
                    // A zero flag byte means the server sent no value, and the out slot is set to
                    // null.
                    if (output[output_index++] == 0) {
                        dataset_id[0] = null;
                    } else {
                        int[] str_len = new int[1];
                        dataset_id[0] = EFRPCUtility.bufferToString(output, output_index, zero_terminator, trpc_version,
                                server_handle, str_len, encrypt);
                        output_index += str_len[0];
                    }
                } else if (output[output_index++] != 0) {
                    int[] str_len = new int[1];
                    output_index += str_len[0];
                }
                if (outData != null) {
                    if (output[output_index++] == 0) {
                        outData[0] = null;
                    } else {
                        outData[0] = new s_color_dataset();
                        output_index = outData[0].trpc_CLIENT_decode_struct_s_color_dataset_from_output(outData[0],
                                zero_terminator, trpc_version, output, output_index, 0, 6, server_handle, encrypt);
                    }
                } else if (output[output_index++] != 0) {
                    output_index = outData[0].trpc_CLIENT_decode_struct_s_color_dataset_from_output(outData[0],
                            zero_terminator, trpc_version, output, output_index, 1, 6, server_handle, encrypt);
                }
                // A reply whose decoded length differs from its real length replaces the server
                // status with -3.
                if (output_index != output_length) {
                    System.err.println("COLR_convertColorArrayToDataSet: ERROR: output_index " + output_index
                            + " != output_length " + output_length);
                    status = -3;
                }
            }
        }
        return status;
    }

    // Blocks until the call is done when nbticket is null; otherwise queues
    // the call on the server handle and returns at once.
    public int COLR_convertColorArrayToDataSet(
    HarmonySessionHandle handle,
            byte[] device_pretty_name,
            long function,
            s_color_dataset inData,
            byte[] input_type,
            byte[] instr_version,
            byte[] measPage,
            int return_type,
            byte[] colr_class,
            byte[][] options,
            long num_options,
            s_color_dataset[] outData,
            byte[][] dataset_id,
            HarmonyNBTicket nbticket) {

        int status = 0;

        int trpc_use_backwards = 0;
        int trpc_use_fish = 0;

        if (handle.server_handle != null) {
            if (handle.server_handle.backwards)
                trpc_use_backwards = 1;
        }

        if (trpc_use_fish == 0) {
            if (nbticket == null) {
                if (trpc_use_backwards != 0) {
                    BridgeCOLORAPI bcolr = new BridgeCOLORAPI();
                    status = bcolr.COLR_convertColorArrayToDataSet(
                            handle, device_pretty_name, function, inData, input_type, instr_version, measPage, return_type, colr_class,
                            options, num_options, outData, dataset_id, nbticket);
                } else {
                    HarmonyNBTicket local_ticket = new HarmonyNBTicket();
                    trpc_nonblocking_COLR_convertColorArrayToDataSet nbcb = new trpc_nonblocking_COLR_convertColorArrayToDataSet(
                            this, handle, device_pretty_name, function, inData, input_type, instr_version, measPage, return_type, colr_class,
                            options, num_options, outData, dataset_id,
                            local_ticket, trpc_use_backwards);

                    nbcb.start();
                    local_ticket.block();
                    local_ticket.cancel();
                    nbcb = null;
                    double[] progress1 = new double[1];
                    int[] status1 = new int[1];
                    int[] fish_num1 = new int[1];
                    local_ticket.check_progress(progress1, status1, fish_num1);
                    local_ticket = null;
                    status = status1[0];
                }
            } else {
                status = 0;

                nbticket.server_handle = handle.server_handle;

                trpc_nonblocking_COLR_convertColorArrayToDataSet nbcb = new trpc_nonblocking_COLR_convertColorArrayToDataSet(
                        this, handle, device_pretty_name, function, inData, input_type, instr_version, measPage, return_type, colr_class,
                        options, num_options, outData, dataset_id,
                        nbticket, trpc_use_backwards);
                handle.server_handle.addFunction(nbcb);
                nbcb = null;
            }
        }
        return status;
    }

    /**
     * Worker for one convertColorArrayToDataSet call; its lifecycle matches the convertColorValue
     * worker.
     */
    public static class trpc_nonblocking_COLR_convertColorArrayToDataSet extends Thread
    {

        HarmonySessionHandle handle;
        byte[] device_pretty_name;
        long function;
        s_color_dataset inData;
        byte[] input_type;
        byte[] instr_version;
        byte[] measPage;
        int return_type;
        byte[] colr_class;
        byte[][] options;
        long num_options;
        s_color_dataset[] outData;
        byte[][] dataset_id;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyCOLORAPI colorapi;

        public trpc_nonblocking_COLR_convertColorArrayToDataSet(
                HarmonyCOLORAPI colorapi,
                HarmonySessionHandle handle,
                byte[] device_pretty_name,
                long function,
                s_color_dataset inData,
                byte[] input_type,
                byte[] instr_version,
                byte[] measPage,
                int return_type,
                byte[] colr_class,
                byte[][] options,
                long num_options,
                s_color_dataset[] outData,
                byte[][] dataset_id,
                HarmonyNBTicket nbticket,
                int trpc_use_backwards) {

            super("trpc_nonblocking_COLR_convertColorArrayToDataSet_thread");

            this.colorapi = colorapi;
            this.handle = handle;
            this.device_pretty_name = device_pretty_name;
            this.function = function;
            this.inData = inData;
            this.input_type = input_type;
            this.instr_version = instr_version;
            this.measPage = measPage;
            this.return_type = return_type;
            this.colr_class = colr_class;
            this.options = options;
            this.num_options = num_options;
            this.outData = outData;
            this.dataset_id = dataset_id;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free() {

            handle = null;
            device_pretty_name = null;
            inData = null;
            input_type = null;
            instr_version = null;
            measPage = null;
            colr_class = null;
            options = null;
            outData = null;
            dataset_id = null;
            nbticket = null;
        }

        public void run() {

            int status = 0;
            if (trpc_use_backwards == 0) {
                status = colorapi.trpc_blocking_COLR_convertColorArrayToDataSet(
                        handle, device_pretty_name, function, inData, input_type, instr_version, measPage, return_type, colr_class,
                        options, num_options, outData, dataset_id, nbticket);

            } else {
                BridgeCOLORAPI bcolr = new BridgeCOLORAPI();
                status = bcolr.COLR_convertColorArrayToDataSet(
                        handle, device_pretty_name, function, inData, input_type, instr_version, measPage, return_type, colr_class,
                        options, num_options, outData, dataset_id, nbticket);
            }

            if (nbticket != null) {
                nbticket.finished(status);
            }

            this.free();
        }
    }

    /**
     * Worker for a getEvents call; it runs the blocking call or the bridge depending on the
     * backwards flag passed in, then reports the status on the ticket when there is one.
     */
    public static class trpc_nonblocking_COLR_getEvents extends Thread
    {

        HarmonyServerHandle server_handle;
        HarmonyColorCallback callback;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyCOLORAPI colorapi;

        public trpc_nonblocking_COLR_getEvents(
                HarmonyCOLORAPI colorapi,
                HarmonyServerHandle server_handle,
                HarmonyColorCallback callback,
                HarmonyNBTicket nbticket,
                int trpc_use_backwards) {

            super("trpc_nonblocking_COLR_getEvents_thread");

            this.colorapi = colorapi;
            this.server_handle = server_handle;
            this.callback = callback;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free() {

            server_handle = null;
            callback = null;
            nbticket = null;
        }

        public void run() {

            int status = 0;
            if (trpc_use_backwards == 0) {
                status = colorapi.trpc_blocking_COLR_getEvents(server_handle, callback, nbticket);

            } else {
                BridgeCOLORAPI bcolr = new BridgeCOLORAPI();
                status = bcolr.COLR_getEvents(server_handle, callback, nbticket);
            }

            if (nbticket != null) {
                nbticket.finished(status);
            }

            this.free();
        }
    }
}    // close class HarmonyCOLORAPI
