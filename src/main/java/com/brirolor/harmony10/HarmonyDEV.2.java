package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeDEV;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyDeviceInfo;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

/*  HarmonyDEV -- remote calls for the DEV functions */

public class HarmonyDEV {
    /*
     * trpc_blocking_DEV_getPrettyDeviceNameList
     */
    public int trpc_blocking_DEV_getPrettyDeviceNameList(
            HarmonyServerHandle server_handle, byte [][][] names,
            int [] num_names, HarmonyNBTicket ticket){
        int          output_index     = 0;
        int          input_index      = 0;
        int          output_length    = 0;
        byte []      input             = null;
        byte []      output            = null;
        int          trpc_extra_flag  = 0x00;
        int          trpc_version     = 0;
        boolean      return_immediately  = false;
        long         fish_counter        = 0;
        int          return_struct       = 0;

        if (server_handle == null) { return (-12); }
        // Everything from reading the counter to decoding the reply runs under this lock, so
        // concurrent calls on one handle cannot interleave their counters or their encryption
        // state.
        synchronized (server_handle.fish_state_mutex) {
           fish_counter          = EFRPCUtility.getFishCounter(server_handle);
           trpc_version          = server_handle.trpc_version;
           int encrypt           = server_handle.encrypt;
           boolean zero_terminator = server_handle.zero_terminator;

           /*
            * client request encoding:  trpc_blocking_DEV_getPrettyDeviceNameList
            */
           input_index = 0;
           int input_length = 0;
           {
              /* one presence byte per parameter */
              int trpc_array_size_1 = 0;
                      trpc_array_size_1 += 1;
                      trpc_array_size_1 += 1;
              input_length = 0 + trpc_array_size_1;
              /* now allocate array */
              if (input_length > 0) { input = new byte[input_length]; }
           }
           /*
            * encode request params:  num_names, names
            */
           if (num_names == null) {
              input[input_index++] = 0x00;
           }
           else {
              // Presence byte 0x10 tells the server the caller wants this output; 0x00 means the
              // caller passed null.
              input[input_index++] = (byte) 0x10;
           }
           if (names == null) {
              input[input_index++] = 0x00;
           }
           else {
              input[input_index++] = (byte) 0x10;
           }
           // A mismatch is only logged; the request is still sent as built.
           if (input_index != input_length) {
              System.err.println("DEV_getPrettyDeviceNameList: ERROR: input_index " + input_index + " != input_length " + input_length);
           }
           /*
            * issue the call
            */
           int [] call_status = new int[1];
           call_status[0] = 0;
           if (return_immediately) { call_status[0] = -89; output = null; }
           if (server_handle.m_socket == null) { call_status[0] = -88; output = null; }
           // The call is made only if no earlier check set a negative status; the fourth and fifth
           // arguments and the flag 0x12 are passed through unchanged.
           if (call_status[0] == 0) { output = server_handle.m_socket.trpc_call("DEV_getPrettyDeviceNameList", input, call_status, (int) trpc_version, 1, (int) 0x12, server_handle.timeout, 0, fish_counter, ticket); }
           if (output != null) { output_length = output.length; }
           else {
              /* no output -- report a generic failure */
              if (call_status[0] >= 0) { call_status[0] = -1030; }
           }
           // Transport statuses are mapped to this API's return codes; any status not listed
           // becomes -100.
           if (call_status[0] < 0) {
              /* remote function call refused / did not occur */
              if (call_status[0] == -2) { return(-2); }
              if (call_status[0] == -4) { return(-99); }
              if (call_status[0] == -90) { return(-102); }
              if (call_status[0] == -1027) { return(-103); }
              if (call_status[0] == -1030) { return(-10); }
              if (call_status[0] == -1035) { return(-60); }
              if (call_status[0] == -89) { return(-41); }
              if (call_status[0] == -88) { return(-12); }
              if (call_status[0] == -87) { return(-24); }
              return(-100);
           }
            /*
              * decode function output variable: return
              */
              return_struct = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle, encrypt);
              output_index +=  4;
              /*
              * decode output vars
              */
           if (output_length >= 0) {
              /*
               * decode function output variable: num_names
               */
              if (num_names != null) {
                 trpc_extra_flag = 0;
                 if ((int) (output[output_index++] & 0xff) != 0x00) {
                    trpc_extra_flag = 1;
                 }
                 // A zero presence byte means the server sent no count; only the local reference
                 // is cleared, so the caller's array keeps its old value while later code still
                 // reads num_names[0].
                 if (trpc_extra_flag == 0) { num_names = null; } else {
                 num_names[0] = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle, encrypt);
              output_index +=  4;
            }
             }
              else {
                 // When the caller passed no receiving array, the count is still stepped over so
                 // later fields stay aligned.
                 trpc_extra_flag = 0;
                 if ((int) (output[output_index++] & 0xff) != 0x00) {
                    trpc_extra_flag = 1;
                 }
                 if (trpc_extra_flag == 0) { } else {
              output_index +=  4;
            }
             }
              /*
               * decode function output variable: names
               */
              if (names != null) {
                 trpc_extra_flag = 0;
                 if ((int) (output[output_index++] & 0xff) != 0x00) {
                    trpc_extra_flag = 1;
                 }
                 if (trpc_extra_flag == 0) { names[0] = null; }
                 else {
                    // The count was decoded just above and comes from the reply, so it is checked
                    // against the bytes left before it sizes an allocation; each name takes at
                    // least one byte, so a larger count cannot fit and the call returns -3.
                    if (num_names[0] > output_length - output_index) {
                       System.err.println("DEV_getPrettyDeviceNameList: ERROR: num_names " + num_names[0] + " exceeds remaining output " + (output_length - output_index));
                       names[0] = null;
                       return(-3);
                    }
                    // A count of zero or less leaves names[0] null and the loop below does not
                    // run.
                    if (num_names[0] <= 0) {
                       names[0] = null;
                    }
                    else {
                       names[0] = new byte[num_names[0]][];
                    }
                    for (int i0 = 0; i0 < num_names[0]; i0++) { }
                    for (int i0 = 0; i0 < num_names[0]; i0++) {
                       trpc_extra_flag = 0;
                       // From protocol version 2 each array element carries its own presence byte;
                       // older versions send every element unconditionally, so the flag is forced
                       // to 1.
                       if (trpc_version >= 2) { if ((int) (byte) (output[output_index++] & 0xff) != 0x00) { trpc_extra_flag = 1; } }
                       else { trpc_extra_flag = 1; }
                       if (trpc_extra_flag == 0) { names[0][i0] = null; }
                       else {
                       int [] trpc_temp_int = new int [1];
                         // The string decoder reports the bytes it consumed through trpc_temp_int,
                         // and the index advances by that amount because string lengths vary with
                         // the terminator setting.
                         names[0][i0] = EFRPCUtility.bufferToString(output, output_index, zero_terminator, (int) trpc_version, server_handle, trpc_temp_int, encrypt);
                         output_index += trpc_temp_int[0];
                       }
                    }
                 }
              }
              else {
                 trpc_extra_flag = 0;
                 if ((int) (output[output_index++] & 0xff) != 0x00) {
                    trpc_extra_flag = 1;
                 }
                 if (trpc_extra_flag == 0) { } else {
                    for (int i0 = 0; i0 < num_names[0]; i0++) {
                       trpc_extra_flag = 0;
                       if (trpc_version >= 2) { if ((int) (byte) (output[output_index++] & 0xff) != 0x00) { trpc_extra_flag = 1; } }
                       else { trpc_extra_flag = 1; }
                       if (trpc_extra_flag == 0) { } else {
                       int [] trpc_temp_int = new int [1];
                         output_index += trpc_temp_int[0];
                       }
                    }
                 }
              }
              // After decoding, the index must land exactly on the end of the reply; any mismatch
              // means the layout disagreed, and the result becomes -3 even if the server reported
              // success.
              if (output_index != output_length) {
                 System.err.println("DEV_getPrettyDeviceNameList: ERROR: output_index " + output_index + " != output_length " + output_length);
                 return_struct = -3;
              }
           }
        }
        // Returns the server's value, or -3 when the reply length does not match what was decoded.
        return(return_struct);
    }


    /*
    * trpc_nonblocking_DEV_getPrettyDeviceNameList
    */
    public static class trpc_nonblocking_DEV_getPrettyDeviceNameList extends java.lang.Thread {
         /* variables used in method definition */
        HarmonyServerHandle  server_handle;
        int                 [] num_names;
        byte             [][][] names;
        /* special variables */
        HarmonyNBTicket         nbticket;
        int                 trpc_use_backwards;
        private final HarmonyDEV this$0;

        public trpc_nonblocking_DEV_getPrettyDeviceNameList(HarmonyDEV enclosing_instance, HarmonyServerHandle trpc_server_handle,
               byte             [][][] trpc_names,
               int                 [] trpc_num_names,
               HarmonyNBTicket  trpc_ticket,
               int trpc_use_backwards) {
            super("trpc_nonblocking_DEV_getPrettyDeviceNameList_thread");
            this$0 = enclosing_instance;
            /* general variables */
            server_handle = trpc_server_handle;
            names = trpc_names;
            num_names = trpc_num_names;
            nbticket = trpc_ticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        /**
         * Drops the references once the call has finished; num_names is not cleared here.
         */
        public void free() {
           /* general variables */
           server_handle = null;
           names = null;
           nbticket = null;
        }

        public void run() {
           int nb_ret_value = 0;
           if (trpc_use_backwards == 0) {
             nb_ret_value = this$0.trpc_blocking_DEV_getPrettyDeviceNameList(server_handle, names,
                num_names, nbticket);
           } else {
             BridgeDEV bridge = new BridgeDEV();
             nb_ret_value = bridge.getPrettyDeviceNameList(server_handle, names,
                num_names, nbticket);
           }
           // The ticket learns the result before the references are dropped; the blocking wrapper
           // reads the result back from this ticket.
           if (nbticket != null) { nbticket.finished(nb_ret_value); }
           free();
        }
    }


    /* trpc_nonblocking_DEV_getPrettyDeviceNameList: user calls this normally */
    public int getPrettyDeviceNameList(HarmonyServerHandle server_handle, byte [][][] names,
    int [] num_names, HarmonyNBTicket ticket) {
        int ret_value = 0;
        boolean trpc_use_backwards = false;
        boolean using_castanet     = false;
        if ((server_handle != null) && (server_handle.backwards)) { trpc_use_backwards = true; }
        if (!using_castanet) {
           if (ticket == null) { /* blocking call */
              if (trpc_use_backwards) {
                   BridgeDEV bridge = new BridgeDEV();
                   ret_value = bridge.getPrettyDeviceNameList(server_handle, names, num_names, ticket);
              } else {
                  /* run on a thread and wait; the result comes back as the third progress value */
                  HarmonyNBTicket local_ticket = new HarmonyNBTicket();
                  trpc_nonblocking_DEV_getPrettyDeviceNameList blocking_thread = new trpc_nonblocking_DEV_getPrettyDeviceNameList(this, server_handle, names, num_names, local_ticket, ((trpc_use_backwards) ? 1 : 0));
                  blocking_thread.start();
                  local_ticket.block();
                  local_ticket.cancel();
                  blocking_thread = null;
                  double [] trpc_progress         = new double[1];
                  int    [] trpc_elapsed_time     = new int[1];
                  int    [] trpc_estimated_time   = new int[1];
                  int       trpc_ret              = 0;
                  local_ticket.check_progress(trpc_progress,trpc_elapsed_time,trpc_estimated_time);
                  local_ticket = null;
                  trpc_progress = null;
                  trpc_elapsed_time = null;
                  trpc_ret = trpc_estimated_time[0];
                  trpc_estimated_time = null;
                  ret_value = (int) trpc_ret;
              }
        } else {
           /* non-blocking call */
           ret_value = 0;
           // The ticket is linked to the handle before the worker is queued; this branch returns 0
           // at once and the real result arrives through the ticket.
           ticket.server_handle = server_handle;
           trpc_nonblocking_DEV_getPrettyDeviceNameList nonblocking_thread = new trpc_nonblocking_DEV_getPrettyDeviceNameList(this, server_handle, names, num_names, ticket, ((trpc_use_backwards) ? 1 : 0));
           // A null server_handle with a ticket reaches this line without an earlier check.
           server_handle.addFunction(nonblocking_thread);
          }
        }
        return(ret_value);
    }


    /*
    * trpc_blocking_DEV_getDeviceEventDescription
    */
    public int trpc_blocking_DEV_getDeviceEventDescription(
            HarmonyServerHandle server_handle, int id, byte [][] description,
            HarmonyNBTicket ticket){
        int          output_index     = 0;
        int          input_index      = 0;
        int          output_length    = 0;
        byte []      input             = null;
        byte []      output            = null;
        int          trpc_extra_flag  = 0x10;
        int          trpc_version     = 0;
        boolean      return_immediately  = false;
        int          trpc_type_struct    = 0x10;  /* marker byte for a present parameter */
        long         fish_counter        = 0;
        int          return_struct       = 0;

        if (server_handle == null) { return (-12); }
        synchronized (server_handle.fish_state_mutex) {
           fish_counter          = EFRPCUtility.getFishCounter(server_handle);
           trpc_version          = server_handle.trpc_version;
           int encrypt           = server_handle.encrypt;
           boolean zero_terminator = server_handle.zero_terminator;

           /*
            * client request encoding:  trpc_blocking_DEV_getDeviceEventDescription
            */
           input_index = 0;
           int input_length = 0;
           {
                  int trpc_array_size_1 = 0;
                  /*
                   * (trpc_array_size_1) accumulate array sizes
                   */
                      trpc_array_size_1 += 4;
                      // One presence byte for description plus 4 bytes for id, so the request is
                      // always 5 bytes long.
                      trpc_array_size_1 += 1;
              input_length = 0 + trpc_array_size_1;
              /* now allocate array */
              if (input_length > 0) { input = new byte[input_length]; }
           }
           /*
            * encode request params:  description
            */
           if (description == null) {
              /* without a receiving area the call is not issued */
              return_immediately = true;
              input[input_index++] = 0x00;
           }
           else {
              input[input_index++] = (byte) (trpc_type_struct | (byte) 0x00);
           }
           /*
            * encode request params:  id
            */
                 EFRPCUtility.int32ToBuffer(input, input_index, id, (int) trpc_version, server_handle, encrypt);
                 input_index += 4;
           if (input_index != input_length) {
              System.err.println("DEV_getDeviceEventDescription: ERROR: input_index " + input_index + " != input_length " + input_length);
           }
           /*
            * issue the call
            */
           int [] call_status = new int[1];
           call_status[0] = 0;
           if (return_immediately) { call_status[0] = -89; output = null; }
           if (server_handle.m_socket == null) { call_status[0] = -88; output = null; }
           if (call_status[0] == 0) { output = server_handle.m_socket.trpc_call("DEV_getDeviceEventDescription", input, call_status, (int) trpc_version, 1, (int) 0x12, server_handle.timeout, 0, fish_counter, ticket); }
           if (output != null) { output_length = output.length; }
           else {
              /* no output -- report a generic failure */
              if (call_status[0] >= 0) { call_status[0] = -1030; }
           }
           if (call_status[0] < 0) {
              /* remote function call refused / did not occur */
              if (call_status[0] == -2) { return(-2); }
              if (call_status[0] == -4) { return(-99); }
              if (call_status[0] == -90) { return(-102); }
              if (call_status[0] == -1027) { return(-103); }
              if (call_status[0] == -1030) { return(-10); }
              if (call_status[0] == -1035) { return(-60); }
              if (call_status[0] == -89) { return(-41); }
              if (call_status[0] == -88) { return(-12); }
              if (call_status[0] == -87) { return(-24); }
              return(-100);
           }
            /*
              * decode function output variable: return
              */
              return_struct = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle, encrypt);
              output_index +=  4;
              /*
              * decode output vars
              */
           if (output_length >= 0) {
              /*
               * decode function output variable: description
               */
              if (description != null) {
                 trpc_extra_flag = 0;
                 if ((int) (output[output_index++] & 0xff) != 0x00) {
                    trpc_extra_flag = 1;
                 }
                 if (trpc_extra_flag == 0) { description[0] = null; }
                 else {
                 int [] trpc_temp_int = new int [1];
                   // The decoder reports the length consumed through trpc_temp_int; the index
                   // moves past the whole string.
                   description[0] = EFRPCUtility.bufferToString(output, output_index, zero_terminator, (int) trpc_version, server_handle, trpc_temp_int, encrypt);
                   output_index += trpc_temp_int[0];
                 }
              }
              else {
                 trpc_extra_flag = 0;
                 if ((int) (output[output_index++] & 0xff) != 0x00) {
                    trpc_extra_flag = 1;
                 }
                 if (trpc_extra_flag == 0) { } else {
                 int [] trpc_temp_int = new int [1];
                   output_index += trpc_temp_int[0];
                 }
              }
              // The reply must be used up exactly; otherwise the return value becomes -3.
              if (output_index != output_length) {
                 System.err.println("DEV_getDeviceEventDescription: ERROR: output_index " + output_index + " != output_length " + output_length);
                 return_struct = -3;
              }
           }
        }
        return(return_struct);
    }


    /*
    * trpc_nonblocking_DEV_getDeviceEventDescription
    */
    public static class trpc_nonblocking_DEV_getDeviceEventDescription extends java.lang.Thread {
         /* variables used in method definition */
        HarmonyServerHandle  server_handle;
        int                 id;
        byte [][]           description;
        /* special variables */
        HarmonyNBTicket         nbticket;
        int                 trpc_use_backwards;
        private final HarmonyDEV this$0;

        public trpc_nonblocking_DEV_getDeviceEventDescription(HarmonyDEV enclosing_instance, HarmonyServerHandle trpc_server_handle,
               int                trpc_id,
               byte [][]          trpc_description,
               HarmonyNBTicket  trpc_ticket,
               int trpc_use_backwards) {
            super("trpc_nonblocking_DEV_getDeviceEventDescription_thread");
            this$0 = enclosing_instance;
            /* general variables */
            server_handle = trpc_server_handle;
            id = trpc_id;
            description = trpc_description;
            nbticket = trpc_ticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free() {
           /* general variables */
           server_handle = null;
           description = null;
           nbticket = null;
        }

        public void run() {
           int nb_ret_value = 0;
           if (trpc_use_backwards == 0) {
             nb_ret_value = this$0.trpc_blocking_DEV_getDeviceEventDescription(server_handle, id,
                description, nbticket);
           } else {
             BridgeDEV bridge = new BridgeDEV();
             nb_ret_value = bridge.getDeviceEventDescription(server_handle, id,
                description, nbticket);
           }
           if (nbticket != null) { nbticket.finished(nb_ret_value); }
           free();
        }
    }


    /* trpc_nonblocking_DEV_getDeviceEventDescription: user calls this normally */
    public int getDeviceEventDescription(HarmonyServerHandle server_handle, int id, byte [][] description,
    HarmonyNBTicket ticket) {
        int ret_value = 0;
        boolean trpc_use_backwards = false;
        boolean using_castanet     = false;
        if ((server_handle != null) && (server_handle.backwards)) { trpc_use_backwards = true; }
        if (!using_castanet) {
           if (ticket == null) { /* blocking call */
              if (trpc_use_backwards) {
                   BridgeDEV bridge = new BridgeDEV();
                   ret_value = bridge.getDeviceEventDescription(server_handle, id, description, ticket);
              } else {
                  /* run on a thread and wait; the result comes back as the third progress value */
                  HarmonyNBTicket local_ticket = new HarmonyNBTicket();
                  trpc_nonblocking_DEV_getDeviceEventDescription blocking_thread = new trpc_nonblocking_DEV_getDeviceEventDescription(this, server_handle, id, description, local_ticket, ((trpc_use_backwards) ? 1 : 0));
                  blocking_thread.start();
                  local_ticket.block();
                  local_ticket.cancel();
                  blocking_thread = null;
                  double [] trpc_progress         = new double[1];
                  int    [] trpc_elapsed_time     = new int[1];
                  int    [] trpc_estimated_time   = new int[1];
                  int       trpc_ret              = 0;
                  local_ticket.check_progress(trpc_progress,trpc_elapsed_time,trpc_estimated_time);
                  local_ticket = null;
                  trpc_progress = null;
                  trpc_elapsed_time = null;
                  trpc_ret = trpc_estimated_time[0];
                  trpc_estimated_time = null;
                  ret_value = (int) trpc_ret;
              }
        } else {
           /* non-blocking call */
           ret_value = 0;
           ticket.server_handle = server_handle;
           trpc_nonblocking_DEV_getDeviceEventDescription nonblocking_thread = new trpc_nonblocking_DEV_getDeviceEventDescription(this, server_handle, id, description, ticket, ((trpc_use_backwards) ? 1 : 0));
           server_handle.addFunction(nonblocking_thread);
          }
        }
        return(ret_value);
    }


    /*
    * trpc_blocking_DEV_getInfo
    */
    public int trpc_blocking_DEV_getInfo(
            HarmonyServerHandle server_handle, int device_index, HarmonyDeviceInfo [] info,
            HarmonyNBTicket ticket){
        int          output_index     = 0;
        int          input_index      = 0;
        int          output_length    = 0;
        byte []      input             = null;
        byte []      output            = null;
        int          trpc_extra_flag  = 0x10;
        int          trpc_version     = 0;
        boolean      return_immediately  = false;
        int          trpc_type_struct    = 0x10;  /* marker byte for a present parameter */
        long         fish_counter        = 0;
        int          return_struct       = 0;

        if (server_handle == null) { return (-12); }
        synchronized (server_handle.fish_state_mutex) {
           fish_counter          = EFRPCUtility.getFishCounter(server_handle);
           trpc_version          = server_handle.trpc_version;
           int encrypt           = server_handle.encrypt;
           boolean zero_terminator = server_handle.zero_terminator;

           /*
            * client request encoding:  trpc_blocking_DEV_getInfo
            */
           input_index = 0;
           int input_length = 0;
           {
                  int trpc_array_size_1 = 0;
                  /*
                   * (trpc_array_size_1) accumulate array sizes
                   */
                      trpc_array_size_1 += 4;
                      trpc_array_size_1 += 1;
              input_length = 0 + trpc_array_size_1;
              /* now allocate array */
              if (input_length > 0) { input = new byte[input_length]; }
           }
           /*
            * encode request params:  info
            */
           if (info == null) {
              input[input_index++] = 0x00;
           }
           else {
              input[input_index++] = (byte) (trpc_type_struct | (byte) 0x00);
           }
           /*
            * encode request params:  device_index
            */
                 EFRPCUtility.int32ToBuffer(input, input_index, device_index, (int) trpc_version, server_handle, encrypt);
                 input_index += 4;
           if (input_index != input_length) {
              System.err.println("DEV_getInfo: ERROR: input_index " + input_index + " != input_length " + input_length);
           }
           /*
            * issue the call
            */
           int [] call_status = new int[1];
           call_status[0] = 0;
           if (return_immediately) { call_status[0] = -89; output = null; }
           if (server_handle.m_socket == null) { call_status[0] = -88; output = null; }
           if (call_status[0] == 0) { output = server_handle.m_socket.trpc_call("DEV_getInfo", input, call_status, (int) trpc_version, 1, (int) 0x12, server_handle.timeout, 0, fish_counter, ticket); }
           if (output != null) { output_length = output.length; }
           else {
              /* no output -- report a generic failure */
              if (call_status[0] >= 0) { call_status[0] = -1030; }
           }
           if (call_status[0] < 0) {
              /* remote function call refused / did not occur */
              if (call_status[0] == -2) { return(-2); }
              if (call_status[0] == -4) { return(-99); }
              if (call_status[0] == -90) { return(-102); }
              if (call_status[0] == -1027) { return(-103); }
              if (call_status[0] == -1030) { return(-10); }
              if (call_status[0] == -1035) { return(-60); }
              if (call_status[0] == -89) { return(-41); }
              if (call_status[0] == -88) { return(-12); }
              if (call_status[0] == -87) { return(-24); }
              return(-100);
           }
            /*
              * decode function output variable: return
              */
              return_struct = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle, encrypt);
              output_index +=  4;
              /*
              * decode output vars
              */
           if (output_length >= 0) {
              /*
               * decode function output variable: info
               */
              if (info != null) {
                 trpc_extra_flag = 0;
                 if ((int) (output[output_index++] & 0xff) != 0x00) {
                    trpc_extra_flag = 1;
                 }
                 if (trpc_extra_flag == 0) { info[0] = null; } else {
                 // A fresh object is always created here, so any object the caller left in info[0]
                 // is replaced rather than filled in.
                 info[0] = new HarmonyDeviceInfo();
                 /*
                   * the decoder returns the index just past the decoded element
                   */
                 output_index = info[0].trpc_CLIENT_decode_struct_HarmonyDeviceInfo_from_output(info[0], zero_terminator, (int) trpc_version, output, output_index, 0, 0x06, server_handle, encrypt);
                 }
              }
              else {
                 trpc_extra_flag = 0;
                 if ((int) (output[output_index++] & 0xff) != 0x00) {
                    trpc_extra_flag = 1;
                 }
                 if (trpc_extra_flag == 0) { } else {
                 /*
                   * the decoder returns the index just past the decoded element
                   */
                 output_index = info[0].trpc_CLIENT_decode_struct_HarmonyDeviceInfo_from_output(info[0], zero_terminator, (int) trpc_version, output, output_index, 1, 0x06, server_handle, encrypt);
                 }
              }
              // Any difference between the final index and the reply length turns the result into
              // -3.
              if (output_index != output_length) {
                 System.err.println("DEV_getInfo: ERROR: output_index " + output_index + " != output_length " + output_length);
                 return_struct = -3;
              }
           }
        }
        return(return_struct);
    }


    /*
    * trpc_nonblocking_DEV_getInfo
    */
    public static class trpc_nonblocking_DEV_getInfo extends java.lang.Thread {
         /* variables used in method definition */
        HarmonyServerHandle  server_handle;
        int                 device_index;
        HarmonyDeviceInfo []          info;
        /* special variables */
        HarmonyNBTicket         nbticket;
        int                 trpc_use_backwards;
        private final HarmonyDEV this$0;

        public trpc_nonblocking_DEV_getInfo(HarmonyDEV enclosing_instance, HarmonyServerHandle trpc_server_handle,
               int                trpc_device_index,
               HarmonyDeviceInfo []         trpc_info,
               HarmonyNBTicket  trpc_ticket,
               int trpc_use_backwards) {
            super("trpc_nonblocking_DEV_getInfo_thread");
            this$0 = enclosing_instance;
            /* general variables */
            server_handle = trpc_server_handle;
            device_index = trpc_device_index;
            info = trpc_info;
            nbticket = trpc_ticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free() {
           /* general variables */
           server_handle = null;
           info = null;
           nbticket = null;
        }

        public void run() {
           int nb_ret_value = 0;
           if (trpc_use_backwards == 0) {
             nb_ret_value = this$0.trpc_blocking_DEV_getInfo(server_handle, device_index,
                info, nbticket);
           } else {
             BridgeDEV bridge = new BridgeDEV();
             nb_ret_value = bridge.getInfo(server_handle, device_index,
                info, nbticket);
           }
           if (nbticket != null) { nbticket.finished(nb_ret_value); }
           free();
        }
    }


}
