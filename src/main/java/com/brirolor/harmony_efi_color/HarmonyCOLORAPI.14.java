package com.brirolor.harmony_efi_color;

import com.brirolor.harmony_bridge.BridgeCOLORAPI;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

/**
 * This class is for the blocking and non-blocking version of the Harmony COLORAPI API
 */
public class HarmonyCOLORAPI {

    /**
     * A worker thread that runs one SPOT_getSpotTablePriorityList call, either through this class
     * or through BridgeCOLORAPI, and then reports to its ticket.
     */
    public static class trpc_nonblocking_SPOT_getSpotTablePriorityList extends Thread {
        HarmonySessionHandle colr_handle;
        byte[][][] prioritylist;
        int[] prioritylist_dimension_1_size;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyCOLORAPI owner;

        public trpc_nonblocking_SPOT_getSpotTablePriorityList(HarmonyCOLORAPI owner_arg, HarmonySessionHandle colr_handle_arg, byte[][][] prioritylist_arg, int[] prioritylist_dimension_1_size_arg, HarmonyNBTicket nbticket_arg, int trpc_use_backwards_arg) {
            super("trpc_nonblocking_SPOT_getSpotTablePriorityList_thread");
            this.owner = owner_arg;
            colr_handle = colr_handle_arg;
            prioritylist = prioritylist_arg;
            prioritylist_dimension_1_size = prioritylist_dimension_1_size_arg;
            nbticket = nbticket_arg;
            trpc_use_backwards = trpc_use_backwards_arg;
        }

        public void free() {
            colr_handle = null;
            prioritylist = null;
            nbticket = null;
        }

        /**
         * The result is reported only through the ticket. free() then drops the references, so the
         * finished thread no longer keeps the caller's buffers alive.
         */
        public void run() {
            int NB_result = 0;

            if (trpc_use_backwards == 0) {
                NB_result = owner.trpc_blocking_SPOT_getSpotTablePriorityList(colr_handle, prioritylist, prioritylist_dimension_1_size, nbticket);
            }
            else {
                BridgeCOLORAPI colorapi_backwards = new BridgeCOLORAPI();
                NB_result = colorapi_backwards.SPOT_getSpotTablePriorityList(colr_handle, prioritylist, prioritylist_dimension_1_size, nbticket);
            }
            if (nbticket != null) {
                nbticket.finished(NB_result);
            }
            free();
        }
    }

    /**
     * This method dereferences colr_handle, so it must not be null. With no ticket, the call
     * blocks until done and returns the server result. With a ticket, the work is queued on the
     * server handle, 0 is returned at once, and the result later reaches the ticket through
     * finished().
     */
    public int SPOT_getSpotTablePriorityList(HarmonySessionHandle colr_handle, byte[][][] prioritylist, int[] prioritylist_dimension_1_size, HarmonyNBTicket nbticket) {
        int trpc_result = 0;

        boolean trpc_stop = false;

        boolean trpc_use_backwards = false;

        // Server handles marked backwards are routed through BridgeCOLORAPI instead of this
        // class's own encoder.
        if ((colr_handle.server_handle != null) && (colr_handle.server_handle.backwards)) {
            trpc_use_backwards = true;
        }
        if (!trpc_stop) {
          if (nbticket == null) {
            if (trpc_use_backwards) {
              BridgeCOLORAPI colorapi_backwards = new BridgeCOLORAPI();
              trpc_result = colorapi_backwards.SPOT_getSpotTablePriorityList(colr_handle, prioritylist, prioritylist_dimension_1_size, nbticket);
            }
            else {
              // The blocking case still runs the call on a worker thread, with a private ticket.
              // block() waits for finished(), and check_progress then reads back the result code
              // the thread stored there.
              HarmonyNBTicket internal_nbticket = new HarmonyNBTicket();
              trpc_nonblocking_SPOT_getSpotTablePriorityList tfi = new trpc_nonblocking_SPOT_getSpotTablePriorityList(this, colr_handle, prioritylist, prioritylist_dimension_1_size, internal_nbticket, (trpc_use_backwards ? 1 : 0));
              tfi.start();
              internal_nbticket.block();
              internal_nbticket.cancel();
              tfi = null;
              double[] progress = new double[1];
              int[] progress_code = new int[1];
              int[] result_code = new int[1];
              internal_nbticket.check_progress(progress, progress_code, result_code);
              internal_nbticket = null;

              trpc_result = result_code[0];
            }
          }
          else {
           trpc_result = 0;
              
          // The ticket must carry the server handle before addFunction is called through it. The
          // local reference is then cleared, because the queued worker now holds the ticket.
          nbticket.server_handle = colr_handle.server_handle;
          nbticket.server_handle.addFunction(new trpc_nonblocking_SPOT_getSpotTablePriorityList(this, colr_handle, prioritylist, prioritylist_dimension_1_size, nbticket, (trpc_use_backwards ? 1 : 0)));
          nbticket = null;
          }
        }

        return trpc_result;
    }

    /**
     * A worker thread that runs one SPOT_setSpotTablePriority call and reports its result to the
     * ticket it was given.
     */
    public static class trpc_nonblocking_SPOT_setSpotTablePriority extends Thread {
        HarmonySessionHandle colr_handle;
        byte[][] prioritylist;
        int prioritylist_dimension_1_size;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyCOLORAPI owner;

        public trpc_nonblocking_SPOT_setSpotTablePriority(HarmonyCOLORAPI owner_arg, HarmonySessionHandle colr_handle_arg, byte[][] prioritylist_arg, int prioritylist_dimension_1_size_arg, HarmonyNBTicket nbticket_arg, int trpc_use_backwards_arg) {
            super("trpc_nonblocking_SPOT_setSpotTablePriority_thread");
            this.owner = owner_arg;
            colr_handle = colr_handle_arg;
            prioritylist = prioritylist_arg;
            prioritylist_dimension_1_size = prioritylist_dimension_1_size_arg;
            nbticket = nbticket_arg;
            trpc_use_backwards = trpc_use_backwards_arg;
        }

        public void free() {
            colr_handle = null;
            prioritylist = null;
            nbticket = null;
        }

        public void run() {
            int NB_result = 0;

            if (trpc_use_backwards == 0) {
                NB_result = owner.trpc_blocking_SPOT_setSpotTablePriority(colr_handle, prioritylist, prioritylist_dimension_1_size, nbticket);
            }
            else {
                BridgeCOLORAPI colorapi_backwards = new BridgeCOLORAPI();
                NB_result = colorapi_backwards.SPOT_setSpotTablePriority(colr_handle, prioritylist, prioritylist_dimension_1_size, nbticket);
            }
            if (nbticket != null) {
                nbticket.finished(NB_result);
            }
            free();
        }
    }

    /**
     * This method has the same dispatch rules as SPOT_getSpotTablePriorityList. spot_handle-style
     * null checks are not done here, and colr_handle must not be null.
     */
    public int SPOT_setSpotTablePriority(HarmonySessionHandle colr_handle, byte[][] prioritylist, int prioritylist_dimension_1_size, HarmonyNBTicket nbticket) {
        int trpc_result = 0;

        boolean trpc_stop = false;

        boolean trpc_use_backwards = false;

        if ((colr_handle.server_handle != null) && (colr_handle.server_handle.backwards)) {
            trpc_use_backwards = true;
        }
        if (!trpc_stop) {
          if (nbticket == null) {
            if (trpc_use_backwards) {
              BridgeCOLORAPI colorapi_backwards = new BridgeCOLORAPI();
              trpc_result = colorapi_backwards.SPOT_setSpotTablePriority(colr_handle, prioritylist, prioritylist_dimension_1_size, nbticket);
            }
            else {
              HarmonyNBTicket internal_nbticket = new HarmonyNBTicket();
              trpc_nonblocking_SPOT_setSpotTablePriority tfi = new trpc_nonblocking_SPOT_setSpotTablePriority(this, colr_handle, prioritylist, prioritylist_dimension_1_size, internal_nbticket, (trpc_use_backwards ? 1 : 0));
              tfi.start();
              internal_nbticket.block();
              internal_nbticket.cancel();
              tfi = null;
              double[] progress = new double[1];
              int[] progress_code = new int[1];
              int[] result_code = new int[1];
              internal_nbticket.check_progress(progress, progress_code, result_code);
              internal_nbticket = null;

              trpc_result = result_code[0];
            }
          }
          else {
           trpc_result = 0;
              
          nbticket.server_handle = colr_handle.server_handle;
          nbticket.server_handle.addFunction(new trpc_nonblocking_SPOT_setSpotTablePriority(this, colr_handle, prioritylist, prioritylist_dimension_1_size, nbticket, (trpc_use_backwards ? 1 : 0)));
          nbticket = null;
          }
        }

        return trpc_result;
    }

    public int trpc_blocking_SPOT_setSpotTablePriority(HarmonySessionHandle colr_handle, byte[][] prioritylist, int prioritylist_dimension_1_size, HarmonyNBTicket nbticket) {
        int input_index;
        int input_length;
        int output_index;
        int output_length;
        int trpc_result;
        byte[] byte_array1;
        byte[] output;
        int fpos1;
        int fpos2;
        int string_out_length;
        long function;
        boolean stop_function_executing;
        int trpc_version;
        input_index = 0;
        input_length = 0;
        output_index = 0;
        output_length = 0;
        byte_array1 = null;
        output = null;
        fpos1 = 0;
        fpos2 = 0;
        trpc_result = 0;

        // Written before each present list and before each non-null string entry (protocol 2 and
        // up), so the server can tell a present value from an absent one; an absent value is sent
        // as a single 0 byte.
        final byte start_of_node = (byte) 0x10;
        stop_function_executing = false;
        // With no server handle, no request is built and 0 is returned.
        if (colr_handle.server_handle == null) {
            return trpc_result;
        }
        HarmonyServerHandle serv_handle = colr_handle.server_handle;
        // The call counter is taken and the call is made under the same lock. This keeps calls on
        // one server handle in order, one at a time, each with its own counter value.
        synchronized (serv_handle.fish_state_mutex) {
            function = EFRPCUtility.getFishCounter(serv_handle);
            trpc_version = colr_handle.server_handle.trpc_version;
            int trpc_encryption = colr_handle.server_handle.encrypt;
            boolean null_terminate = colr_handle.server_handle.zero_terminator;

            fpos1 += 4;

            input_length += fpos1;

            // One byte is always reserved for the list's presence marker, whether or not the list
            // itself is null.
            input_length++;

            string_out_length = 0;

            input_length += fpos2;

            // Each entry costs one tag byte from protocol 2 on, plus its string length and one
            // terminator when it is non-null. For example, at protocol 2 the list {"AB", null}
            // costs 4 + 1 = 5 bytes, so the whole request is 4 (count) + 1 (list marker) + 5 + 4
            // (handle) = 14 bytes.
            if (prioritylist != null) {
                for (int i = 0; i < prioritylist_dimension_1_size; i++) {
                    fpos1 = 0;

                    if (trpc_version >= 2) {
                        fpos1 += 1; 
                    }
                    if (prioritylist[i] != null) {
                        fpos1 += (EFRPCUtility.bytestrlen(prioritylist[i]) + 1);
                    }

                    input_length += fpos1;
                }
            }
            fpos1 = 0;

            fpos1 += 4;

            input_length += fpos1;

            input_length += string_out_length;

            // This size must match the write sequence below byte for byte. A mismatch is only
            // logged at the end of the method and the request is still sent.
            if (input_length > 0) {
                byte_array1 = new byte[input_length];
            }

            // The count goes first, and it is sent even when the list is null. Only the first
            // prioritylist_dimension_1_size entries are read, so the array must hold at least that
            // many.
            EFRPCUtility.int32ToBuffer(byte_array1, input_index, prioritylist_dimension_1_size, trpc_version, serv_handle, trpc_encryption);
            input_index += 4;

            if (prioritylist != null) {
                byte_array1[input_index++] = start_of_node;
                for (int i = 0; i < prioritylist_dimension_1_size; i++) {
                    if (prioritylist[i] == null) {
                        byte_array1[input_index++] = 0;
                    }
                    else {
                        if (trpc_version >= 2) {
                           byte_array1[input_index++] = start_of_node;
                         }
                        // The copy stops at the first zero byte, and the terminator is written
                        // separately. Any bytes after that zero in the source array are never
                        // sent.
                        int xyz = EFRPCUtility.bytestrlen(prioritylist[i]);
                        System.arraycopy(prioritylist[i], 0, byte_array1, input_index, xyz);
                        // With protocol 10 or later and encryption on, the terminator is written
                        // first so that it is encrypted along with the string. Both branches
                        // advance by length + 1.
                        if ((trpc_version >= 10) && (trpc_encryption == 1)) {
                            byte_array1[input_index + xyz] = 0;
                            for (int j = input_index; j < input_index + xyz + 1 ; j++) {
                                byte_array1[j] = EFRPCUtility.encryptByte((byte)byte_array1[j], serv_handle);
                            }
                            input_index += xyz + 1;
                        }
                        else {
                            input_index += xyz;
                            byte_array1[input_index++] = 0;
                        }
                    }
                }
            }
            else {
                byte_array1[input_index++] = 0;
            }

            // The session's secure handle always closes the request, after the list.
            EFRPCUtility.int32ToBuffer(byte_array1, input_index, colr_handle.secure_handle, trpc_version, serv_handle, trpc_encryption);
            input_index += 4;

            if (input_index != input_length) {
               System.err.println("SPOT_setSpotTablePriority: ERROR: input_index " + input_index + " != input_length " + input_length);
            }
            int[] result_code = new int[1];
            result_code[0] = 0;
            // Local status codes: -89 means the call was stopped before sending, -88 means there
            // is no socket, and -1030 means no reply arrived even though the transport reported no
            // error.
            if (stop_function_executing) {
                result_code[0] = -89;
                output = null;
            }
            
            if (colr_handle.server_handle.m_socket == null) {
                result_code[0] = -88; 
                output = null;
            }

            if (result_code[0] == 0) {
                output = colr_handle.server_handle.m_socket.trpc_call("SPOT_setSpotTablePriority", byte_array1, result_code, trpc_version, 1, 10, colr_handle.server_handle.timeout, 0, function, nbticket);
            }
            if (output != null) {
                output_length = output.length;
            }
            else if (result_code[0] >= 0) {
                result_code[0] = -1030;
            }

            // A negative status is copied into output_length, so the reply decoding below is
            // skipped. In that case trpc_result keeps its initial 0.
            if (result_code[0] < 0 ) {
                output_length = result_code[0];
            }
            if (output_length >= 0) {
                trpc_result = (int)EFRPCUtility.bufferToint32(output, output_index, trpc_version, serv_handle, trpc_encryption);
                output_index += 4;
                // A reply longer or shorter than the decoded fields is logged and turned into -3,
                // even if the server reported success.
                if (output_index != output_length) {
                    System.err.println("SPOT_setSpotTablePriority: ERROR: output_index " + output_index + " != output_length " + output_length);
                    trpc_result = -3;
                }
            }
        }
        return trpc_result;
    }

    /**
     * A worker thread that runs one SPOT_closeSpotTable call.
     */
    public static class trpc_nonblocking_SPOT_closeSpotTable extends Thread {
        HarmonySessionHandle spot_handle;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyCOLORAPI owner;

        public trpc_nonblocking_SPOT_closeSpotTable(HarmonyCOLORAPI owner_arg, HarmonySessionHandle spot_handle_arg, HarmonyNBTicket nbticket_arg, int trpc_use_backwards_arg) {
            super("trpc_nonblocking_SPOT_closeSpotTable_thread");
            this.owner = owner_arg;
            spot_handle = spot_handle_arg;
            nbticket = nbticket_arg;
            trpc_use_backwards = trpc_use_backwards_arg;
        }

        public void free() {
            spot_handle = null;
            nbticket = null;
        }

        public void run() {
            int NB_result = 0;

            if (trpc_use_backwards == 0) {
                NB_result = owner.trpc_blocking_SPOT_closeSpotTable(spot_handle, nbticket);
            }
            else {
                BridgeCOLORAPI colorapi_backwards = new BridgeCOLORAPI();
                NB_result = colorapi_backwards.SPOT_closeSpotTable(spot_handle, nbticket);
            }
            if (nbticket != null) {
                nbticket.finished(NB_result);
            }
            free();
        }
    }

    /**
     * This method dereferences spot_handle before any null check, so the caller must pass a
     * non-null handle.
     */
    public int SPOT_closeSpotTable(HarmonySessionHandle spot_handle, HarmonyNBTicket nbticket) {
        int trpc_result = 0;

        boolean trpc_stop = false;

        boolean trpc_use_backwards = false;

        if ((spot_handle.server_handle != null) && (spot_handle.server_handle.backwards)) {
            trpc_use_backwards = true;
        }
        if (!trpc_stop) {
          if (nbticket == null) {
            if (trpc_use_backwards) {
              BridgeCOLORAPI colorapi_backwards = new BridgeCOLORAPI();
              trpc_result = colorapi_backwards.SPOT_closeSpotTable(spot_handle, nbticket);
            }
            else {
              HarmonyNBTicket internal_nbticket = new HarmonyNBTicket();
              trpc_nonblocking_SPOT_closeSpotTable tfi = new trpc_nonblocking_SPOT_closeSpotTable(this, spot_handle, internal_nbticket, (trpc_use_backwards ? 1 : 0));
              tfi.start();
              internal_nbticket.block();
              internal_nbticket.cancel();
              tfi = null;
              double[] progress = new double[1];
              int[] progress_code = new int[1];
              int[] result_code = new int[1];
              internal_nbticket.check_progress(progress, progress_code, result_code);
              internal_nbticket = null;

              trpc_result = result_code[0];
            }
          }
          else {
           trpc_result = 0;
              
          nbticket.server_handle = spot_handle.server_handle;
          nbticket.server_handle.addFunction(new trpc_nonblocking_SPOT_closeSpotTable(this, spot_handle, nbticket, (trpc_use_backwards ? 1 : 0)));
          nbticket = null;
          }
        }

        return trpc_result;
    }

    public int trpc_blocking_SPOT_closeSpotTable(HarmonySessionHandle spot_handle, HarmonyNBTicket nbticket) {
        int input_index;
        int input_length;
        int output_index;
        int output_length;
        int trpc_result;
        byte[] byte_array1;
        byte[] output;
        int fpos1;
        int fpos2;
        int string_out_length;
        long function;
        boolean stop_function_executing;
        int trpc_version;
        input_index = 0;
        input_length = 0;
        output_index = 0;
        output_length = 0;
        byte_array1 = null;
        output = null;
        fpos1 = 0;
        fpos2 = 0;
        trpc_result = 0;

        final byte start_of_node = (byte) 0x10;
        stop_function_executing = false;
        if (spot_handle.server_handle == null) {
            return trpc_result;
        }
        HarmonyServerHandle serv_handle = spot_handle.server_handle;
        synchronized (serv_handle.fish_state_mutex) {
            function = EFRPCUtility.getFishCounter(serv_handle);
            trpc_version = spot_handle.server_handle.trpc_version;
            int trpc_encryption = spot_handle.server_handle.encrypt;
            boolean null_terminate = spot_handle.server_handle.zero_terminator;

            // The request is one presence byte, plus 4 bytes for the secure handle when the handle
            // is present. That is 5 bytes in total.
            input_length++;

            if (spot_handle != null) {
                fpos1 = 0;
                fpos1 += 4;
                input_length += fpos1;

                fpos1 = 0;

            }

            fpos1 = 0;

            string_out_length = 0;

            input_length += fpos2;

            input_length += fpos1;

            input_length += string_out_length;

            if (input_length > 0) {
                byte_array1 = new byte[input_length];
            }

            if (spot_handle == null) {
                stop_function_executing = true;
            }

            if (spot_handle == null) {
                byte_array1[input_index++] = 0;
            }
            else {
                byte_array1[input_index++] = start_of_node;

                EFRPCUtility.int32ToBuffer(byte_array1, input_index, spot_handle.secure_handle, trpc_version, serv_handle, trpc_encryption);
                input_index += 4;

            }
            if (input_index != input_length) {
               System.err.println("SPOT_closeSpotTable: ERROR: input_index " + input_index + " != input_length " + input_length);
            }
            int[] result_code = new int[1];
            result_code[0] = 0;
            if (stop_function_executing) {
                result_code[0] = -89;
                output = null;
            }
            
            if (spot_handle.server_handle.m_socket == null) {
                result_code[0] = -88; 
                output = null;
            }

            if (result_code[0] == 0) {
                output = spot_handle.server_handle.m_socket.trpc_call("SPOT_closeSpotTable", byte_array1, result_code, trpc_version, 1, 10, spot_handle.server_handle.timeout, 0, function, nbticket);
            }
            if (output != null) {
                output_length = output.length;
            }
            else if (result_code[0] >= 0) {
                result_code[0] = -1030;
            }

            if (result_code[0] < 0 ) {
                output_length = result_code[0];
            }
            if (spot_handle != null) {
                spot_handle.server_handle = spot_handle.server_handle;
            }
            if (output_length >= 0) {
                trpc_result = (int)EFRPCUtility.bufferToint32(output, output_index, trpc_version, serv_handle, trpc_encryption);
                output_index += 4;
                if (spot_handle == null) {
                    fpos1 = 0;
                }
                else {
                    // The reply may carry a replacement secure handle after a flag byte. A zero
                    // flag leaves the handle unchanged, and the expected reply length is then 5
                    // bytes instead of 9.
                    if (output[output_index++] == 0) {
                        fpos1 = 0; 
                    }
                    else {
                        spot_handle.secure_handle = (int)EFRPCUtility.bufferToint32(output, output_index, trpc_version, serv_handle, trpc_encryption);
                        output_index += 4;
                    }
                }

                if (output_index != output_length) {
                    System.err.println("SPOT_closeSpotTable: ERROR: output_index " + output_index + " != output_length " + output_length);
                    trpc_result = -3;
                }
            }
        }
        return trpc_result;
    }

    /**
     * A worker thread that runs one SPOT_getPrefices call; the results come back through the
     * caller's output arrays.
     */
    public static class trpc_nonblocking_SPOT_getPrefices extends Thread {
        HarmonySessionHandle spot_handle;
        byte[][][] prefices;
        int[] prefices_dimension_1_size;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyCOLORAPI owner;

        public trpc_nonblocking_SPOT_getPrefices(HarmonyCOLORAPI owner_arg, HarmonySessionHandle spot_handle_arg, byte[][][] prefices_arg, int[] prefices_dimension_1_size_arg, HarmonyNBTicket nbticket_arg, int trpc_use_backwards_arg) {
            super("trpc_nonblocking_SPOT_getPrefices_thread");
            this.owner = owner_arg;
            spot_handle = spot_handle_arg;
            prefices = prefices_arg;
            prefices_dimension_1_size = prefices_dimension_1_size_arg;
            nbticket = nbticket_arg;
            trpc_use_backwards = trpc_use_backwards_arg;
        }

        public void free() {
            spot_handle = null;
            prefices = null;
            nbticket = null;
        }

        public void run() {
            int NB_result = 0;

            if (trpc_use_backwards == 0) {
                NB_result = owner.trpc_blocking_SPOT_getPrefices(spot_handle, prefices, prefices_dimension_1_size, nbticket);
            }
            else {
                BridgeCOLORAPI colorapi_backwards = new BridgeCOLORAPI();
                NB_result = colorapi_backwards.SPOT_getPrefices(spot_handle, prefices, prefices_dimension_1_size, nbticket);
            }
            if (nbticket != null) {
                nbticket.finished(NB_result);
            }
            free();
        }
    }

    public int trpc_blocking_SPOT_getPrefices(HarmonySessionHandle spot_handle, byte[][][] prefices, int[] prefices_dimension_1_size, HarmonyNBTicket nbticket) {
        int input_index;
        int input_length;
        int output_index;
        int output_length;
        int trpc_result;
        byte[] byte_array1;
        byte[] output;
        int fpos1;
        int fpos2;
        int string_out_length;
        long function;
        byte trailer;
        boolean stop_function_executing;
        int trpc_version;
        input_index = 0;
        input_length = 0;
        output_index = 0;
        output_length = 0;
        byte_array1 = null;
        output = null;
        fpos1 = 0;
        fpos2 = 0;
        trpc_result = 0;

        final byte start_of_node = (byte) 0x10;
        stop_function_executing = false;
        if (spot_handle.server_handle == null) {
            return trpc_result;
        }
        HarmonyServerHandle serv_handle = spot_handle.server_handle;
        synchronized (serv_handle.fish_state_mutex) {
            function = EFRPCUtility.getFishCounter(serv_handle);
            trpc_version = spot_handle.server_handle.trpc_version;
            int trpc_encryption = spot_handle.server_handle.encrypt;
            boolean null_terminate = spot_handle.server_handle.zero_terminator;

            // The request is 4 bytes of handle plus two presence flags, one for each output array,
            // which is 6 bytes in all. The flags tell the server which outputs the caller wants
            // filled.
            fpos1 = 0;

            fpos1 += 4;

            string_out_length = 0;

            fpos1 += 1;

            fpos1 += 1;

            input_length += fpos2;

            input_length += fpos1;

            input_length += string_out_length;

            if (input_length > 0) {
                byte_array1 = new byte[input_length];
            }

            // The flags are written in the same order that the reply sections are read below:
            // first the count, then the strings.
            if (prefices_dimension_1_size == null) {
                byte_array1[input_index++] = 0;
            } else {
                byte_array1[input_index++] = start_of_node;
            }
            if (prefices == null) {
                byte_array1[input_index++] = 0;
            }
            else {
                byte_array1[input_index++] = start_of_node;
            }

            EFRPCUtility.int32ToBuffer(byte_array1, input_index, spot_handle.secure_handle, trpc_version, serv_handle, trpc_encryption);
            input_index += 4;

            if (input_index != input_length) {
               System.err.println("SPOT_getPrefices: ERROR: input_index " + input_index + " != input_length " + input_length);
            }
            int[] result_code = new int[1];
            result_code[0] = 0;
            if (stop_function_executing) {
                result_code[0] = -89;
                output = null;
            }
            
            if (spot_handle.server_handle.m_socket == null) {
                result_code[0] = -88; 
                output = null;
            }

            if (result_code[0] == 0) {
                output = spot_handle.server_handle.m_socket.trpc_call("SPOT_getPrefices", byte_array1, result_code, trpc_version, 1, 10, spot_handle.server_handle.timeout, 0, function, nbticket);
            }
            if (output != null) {
                output_length = output.length;
            }
            else if (result_code[0] >= 0) {
                result_code[0] = -1030;
            }

            if (result_code[0] < 0 ) {
                output_length = result_code[0];
            }
            if (output_length >= 0) {
                trpc_result = (int)EFRPCUtility.bufferToint32(output, output_index, trpc_version, serv_handle, trpc_encryption);
                output_index += 4;
                fpos1 = 0;
                if (prefices_dimension_1_size == null) {
                    if (output[output_index++] != 0) {
                        fpos1 += 4;
                        output_index += fpos1;
                    }
                    fpos1 = 0;
                }
                else {
                    if (output[output_index++] == 0) {
                        prefices_dimension_1_size = null;
                    }
                    else {
                        prefices_dimension_1_size[0] = (int)EFRPCUtility.bufferToint32(output, output_index, trpc_version, serv_handle, trpc_encryption);
                        output_index += 4;
                        // Each entry takes at least one byte of the remaining reply, so a count
                        // above the remaining length (or a negative count) cannot be valid. Such a
                        // count is reset to 0 and reported as -3, so that no oversized array is
                        // allocated.
                        if ((prefices_dimension_1_size[0] < 0) || (prefices_dimension_1_size[0] > output_length - output_index)) {
                            System.err.println("SPOT_getPrefices: ERROR: prefices size " + prefices_dimension_1_size[0] + " exceeds output_length " + output_length);
                            prefices_dimension_1_size[0] = 0;
                            trpc_result = -3;
                        }
                    }
                }

                if (prefices == null) {
                    if (output[output_index++] != 0) {
                        for (int i = 0; i < prefices_dimension_1_size[0]; i++) {
                            // Before protocol 2, entries carry no presence tag and are all treated
                            // as present.
                            if (trpc_version >= 2)
                                trailer = output[output_index++];
                            else
                                trailer = start_of_node;
                            if (trailer != 0) {
                                int[] xyz = new int[1];
                                output_index += xyz[0];
                            }
                        }
                    }
                }
                else {
                    if (output[output_index++] != 0) {
                        if (prefices_dimension_1_size[0] <= 0) {
                            prefices[0] = null;
                        }
                        else {
                            // The caller's outer array receives a new inner array sized to the
                            // count. A count of 0 yields null rather than an empty array.
                            prefices[0] = new byte[prefices_dimension_1_size[0]][];
                        }
                        for (int i = 0; i < prefices_dimension_1_size[0]; i++) {
                        }
                        for (int i = 0; i < prefices_dimension_1_size[0]; i++) {
                            if (trpc_version >= 2)
                                trailer = output[output_index++];
                            else {
                                trailer = start_of_node;
                            }
                            if (trailer == 0) {
                                prefices[0][i] = null;
                            }
                            else {
                                int[] xyz = new int[1];
                                // bufferToString reports the number of bytes it consumed through
                                // xyz, and the read position advances by exactly that amount.
                                prefices[0][i] = (byte[])EFRPCUtility.bufferToString(output, output_index, null_terminate, trpc_version, serv_handle, xyz, trpc_encryption);
                                output_index += xyz[0];
                            }
                        }
                    }
                    else {
                        // A zero section flag from the server leaves the caller with null in
                        // prefices[0].
                        prefices[0] = null;
                    }
                }
                if (output_index != output_length) {
                    System.err.println("SPOT_getPrefices: ERROR: output_index " + output_index + " != output_length " + output_length);
                    trpc_result = -3;
                }
            }
        }
        return trpc_result;
    }

}
