package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeDEV;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyDeviceInfo;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

/**
 * Client-side stubs for the DEV calls. Each public call either queues a worker thread on the
 * server handle (when a ticket is given) or runs that same worker and waits for it. Each
 * trpc_blocking_ method packs the request, makes the socket call and unpacks the reply in a fixed
 * byte order.
 */
public class HarmonyDEV
{

// -----------------------------------------------------------------------------------------------------------------------------------//
// RPC_SPEC getInfo
// -----------------------------------------------------------------------------------------------------------------------------------//

    // nonblocking - if nbticket is null, then will be a blocking call
    public int getInfo(
      HarmonyServerHandle server_handle,
      int device_index,
      HarmonyDeviceInfo[] device_info,
      HarmonyNBTicket nbticket
    )
      {
        int return_value = 0;
        boolean err_printed = false;
        boolean trpc_use_backwards = false;

        // A handle flagged as backwards sends every call through BridgeDEV instead of the trpc
        // socket path. A null handle is never treated as backwards.
        if ((server_handle != null) && (server_handle.backwards))
          {
            trpc_use_backwards = true;
          }

        if (!err_printed)
          {
            if (nbticket != null)
              {
                // With a ticket, this returns 0 at once. The real result arrives later through
                // nbticket.finished(). server_handle is dereferenced here, so it must not be null
                // when a ticket is passed.
                return_value = 0;
                nbticket.server_handle = server_handle;
                // The worker runs whenever the handle schedules it through addFunction. The caller
                // must keep device_info alive until the ticket finishes.
                server_handle.addFunction(new trpc_nonblocking_DEV_getInfo(
                  this,
                  server_handle,
                  device_index,
                  device_info,
                  nbticket,
                  trpc_use_backwards == true ? 1 : 0
                ));
              }
            else
              {
                // This blocking backwards path calls the bridge directly on the caller's thread,
                // with no worker and no ticket.
                if (trpc_use_backwards)
                  {
                    BridgeDEV trpc_bridge = new BridgeDEV();
                    return_value = trpc_bridge.getInfo(
                      server_handle,
                      device_index,
                      device_info,
                      nbticket
                    );
                  }
                else
                  {
                    // get a Ticket
                    HarmonyNBTicket nt = new HarmonyNBTicket();

                    // start the Thread that will do the call
                    Thread call_thread = new trpc_nonblocking_DEV_getInfo(
                      this,
                      server_handle,
                      device_index,
                      device_info,
                      nt,
                      trpc_use_backwards == true ? 1 : 0
                    );
                    // The blocking trpc path reuses the nonblocking worker with a private ticket,
                    // so both modes share one code path.
                    call_thread.start();

                    // block until the call thread completes the call
                    nt.block();
                    // The ticket is cancelled only after block() returns, that is, after the
                    // worker has already reported its result.
                    nt.cancel();
                    call_thread = null;

                    // get the return value from the Ticket
                    double[] progress = new double[1];
                    int[] current_command = new int[1];
                    int[] current_return = new int[1];
                    nt.check_progress(progress, current_command, current_return);
                    nt = null;

                    // The call's result is whatever the worker passed to finished(), read back
                    // through check_progress.
                    return_value = current_return[0];
                  }
              }
          }

        return return_value;
      }


// -----------------------------------------------------------------------------------------------------------------------------------//
// RPC_SPEC getCurrentEvents
// -----------------------------------------------------------------------------------------------------------------------------------//
    public int trpc_blocking_DEV_getCurrentEvents(
      HarmonyServerHandle server_handle,
      int device_index,
      int[][] event_id,
      byte[][][] event_data,
      int[] num_events,
      HarmonyNBTicket nbticket
    )
      {
        // return_value first accumulates the request size, then serves as the write index while
        // packing, and finally holds the call's result.
        int return_value = 0;

        boolean err_printed = false;

        // check the object handle(s) for validity
        if (server_handle == null)
          {
            // -12 is the same code produced below when the handle has no socket (-88).
            return -12;
          }

        // lock out the HarmonyServerHandle
        synchronized(server_handle.fish_state_mutex)
          {
            // get this_fish_counter
            long this_fish_counter = EFRPCUtility.getFishCounter(server_handle);

            // get trpc_version
            int trpc_version
              = server_handle.trpc_version;

            // get encrypt
            int encrypt = server_handle.encrypt;

            // declare result_id
            int result_id;

            // get zero_terminator
            boolean zero_terminator
              = server_handle.zero_terminator;

            // get buffer_length
                return_value = 0;

              (return_value)
                += 4 /* sizeof (int) */;

              (return_value)
                += 1 /* sizeof (byte) */;
              (return_value)
                += 1 /* sizeof (byte) */;
              (return_value)
                += 1 /* sizeof (byte) */;

            // Request layout: 3 presence bytes followed by a 4-byte device_index, 4 + 1 + 1 + 1 =
            // 7 bytes.
            int buffer_length = return_value;
            return_value = 0;

            // create buffer
            byte[] buffer
              = null;
            // buffer_length is always 7 at this point, so the buffer is always allocated.
            if (buffer_length > 0)
              {
                buffer = new byte[buffer_length];
              }

            // result buffer of the RPC call
            byte[] trpc_buffer = null;

// check NULL pointers and fill buffer
            // for num_events
            if (num_events != null)
              {
                // 16 marks an output parameter the caller wants filled and 0 marks one left out.
                // The flags go in the order num_events, event_data, event_id, and the reply is
                // parsed in that same order.
                buffer[return_value++]
                   = (byte) 16;
              }
            else
              {
                // A missing output array does not stop the packing. It sets err_printed, and the
                // call then ends with -41 without anything being sent.
                err_printed = true;
                buffer[return_value++]
                    = (byte)0;
              }

            // for event_data
            if (event_data != null)
              {
                buffer[return_value++]
                   = (byte) 16;
              }
            else
              {
                err_printed = true;
                buffer[return_value++]
                    = (byte)0;
              }

            // for event_id
            if (event_id != null)
              {
                buffer[return_value++]
                   = (byte) 16;
              }
            else
              {
                err_printed = true;
                buffer[return_value++]
                    = (byte)0;
              }

              // device_index
              EFRPCUtility.int32ToBuffer(buffer,return_value,device_index, trpc_version, server_handle, encrypt);
              // device_index occupies bytes 3..6, after the three flags.
              return_value += 4;

            // be sure return_value == buffer_length
            if (return_value != buffer_length)
              {
                System.err.println("" + "DEV_getCurrentEvents: ERROR: input_index " + return_value + " != input_length " + buffer_length);
              }

            // make RPC call
            int[] err = new int[1];
            err[0] = 0;
            if (err_printed == true)
              {
                // Both early checks only set an error code. The later switch turns -89 into -41
                // and -88 into -12.
                err[0] = -89;
                trpc_buffer = null;
              }
            if (server_handle.m_socket == null)
              {
                err[0] = -88;
                trpc_buffer = null;
              }
            if (err[0] == 0)
              {
                trpc_buffer = server_handle.m_socket.trpc_call(
                  "DEV_getCurrentEvents",
                  buffer,
                  err,
                  trpc_version,
                  1,
                  18,
                  server_handle.timeout,
                  0,
                  this_fish_counter,
                  nbticket
                );
              }

            // get the length of the returned data
            if (trpc_buffer != null) {
              buffer_length = trpc_buffer.length;
            } else {
              // A null reply with no error reported is treated as -1030, which maps to -10.
              if (err[0] >= 0) {
                err[0] = -1030;
              }
              buffer_length = 0;
            }

            // check for errors from the network
            if (err[0] < 0)
              {
                // Storing the negative error in buffer_length makes the reply parsing below skip.
                // The mapped code becomes the return value.
                buffer_length = err[0];
                // This maps socket-level error codes onto the call's own result codes. Any
                // unlisted negative code becomes -100.
                switch (buffer_length)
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

            // now process the return data
            if (buffer_length >= 0)
              {
                int output_index = 0;

                // return_value
                return_value = EFRPCUtility.bufferToint32(trpc_buffer, output_index, trpc_version, server_handle, encrypt);
                output_index += 4;

// process results for parameters
                // process result for parameter num_events
                if (num_events != null)
                  {
                    result_id = trpc_buffer[output_index++];
                    if (result_id == 0)
                      {
                        // When the server omits the count, only the local reference is cleared.
                        // The caller's array is left unchanged.
                        num_events = null;
                      }
                    else
                      {
                        num_events[0] = EFRPCUtility.bufferToint32(trpc_buffer, output_index, trpc_version, server_handle, encrypt);
                        output_index += 4;

                        // each event takes at least one byte of the returned data
                        if (num_events[0] > buffer_length - output_index)
                          {
                            System.err.println("" + "DEV_getCurrentEvents: ERROR: num_events " + num_events[0] + " exceeds output_length " + buffer_length);
                            num_events[0] = 0;
                            return -3;
                          }
                      }
                  }
                else
                  {
                    result_id = trpc_buffer[output_index++];
                    if (result_id != 0)
                      {
                        output_index += 4;
                      }
                  }

                // process result for parameter event_data
                if (event_data != null)
                  {
                    result_id = trpc_buffer[output_index++];
                    if (result_id == 0)
                      {
                        event_data[0] = null;
                      }
                    else
                      {
                        // A zero or negative count leaves event_data[0] null and the fill loops
                        // run zero times.
                        if (num_events[0] <= 0)
                          {
                            event_data[0] = null;
                          }
                        else
                          {
                            event_data[0] = new byte[num_events[0]][];
                          }
                        byte[][] EventData_t = event_data[0];
                        for (int EventData_t_index = 0; EventData_t_index < num_events[0]; EventData_t_index++)
                          {
                            EventData_t[EventData_t_index] = null;
                          }
                        for (int EventData_t_index = 0; EventData_t_index < num_events[0]; EventData_t_index++)
                          {
                            // for trpc version 2, must check if element is not null
                            if (trpc_version >= 2)
                              {
                                result_id = trpc_buffer[output_index++];
                              }
                            else
                              {
                                result_id = 16;
                              }
                            if (result_id == 0)
                              {
                                EventData_t[EventData_t_index] = null;
                              }
                            else
                              {
                                int[] StringLength_t = new int[1];
                                // bufferToString reports how many reply bytes it consumed, and
                                // that count advances the index. The zero_terminator setting of
                                // the handle affects how the string is read.
                                EventData_t[EventData_t_index] = EFRPCUtility.bufferToString(trpc_buffer, output_index, zero_terminator, trpc_version, server_handle, StringLength_t, encrypt);
                                output_index += StringLength_t[0];
                              }
                          }
                      }
                  }
                else
                  {
                    // An omitted parameter still has its presence byte in the reply, so it must be
                    // skipped to keep the later fields aligned.
                    result_id = trpc_buffer[output_index++];
                    if (result_id != 0)
                      {
                        for (int EventData_t_index = 0; EventData_t_index < num_events[0]; EventData_t_index++)
                          {
                            // for trpc version 2, must check if element is not null
                            if (trpc_version >= 2)
                              {
                                result_id = trpc_buffer[output_index++];
                              }
                            else
                              {
                                result_id = 16;
                              }
                            if (result_id != 0)
                              {
                                int[] StringLength_t = new int[1];
                                output_index += StringLength_t[0];
                              }
                          }
                      }
                  }

                // process result for parameter event_id
                if (event_id != null)
                  {
                    result_id = trpc_buffer[output_index++];
                    if (result_id == 0)
                      {
                        event_id[0] = null;
                      }
                    else
                      {
                        if (num_events[0] <= 0)
                          {
                            event_id[0] = null;
                          }
                        else
                          {
                            // Event ids are fixed 4-byte values, one per event, with no
                            // per-element presence byte.
                            event_id[0] = new int[num_events[0]];
                          }
                        int[] EventID_t = event_id[0];
                        int dummy;
                        for (int EventID_t_index = 0; EventID_t_index < num_events[0]; EventID_t_index++)
                          {
                            dummy = 0;
                            EventID_t[EventID_t_index] = dummy;
                          }
                        for (int EventID_t_index = 0; EventID_t_index < num_events[0]; EventID_t_index++)
                          {
                            EventID_t[EventID_t_index] = EFRPCUtility.bufferToint32(trpc_buffer, output_index, trpc_version, server_handle, encrypt);
                            output_index += 4;
                          }
                      }
                  }
                else
                  {
                    // This skips 4 bytes per event so the trailing length check still lines up.
                    result_id = trpc_buffer[output_index++];
                    if (result_id != 0)
                      {
                        for (int EventID_t_index = 0; EventID_t_index < num_events[0]; EventID_t_index++)
                          {
                            output_index += 4;
                          }
                      }
                  }

                // be sure output_index == buffer size
                if (output_index != buffer_length)
                  {
                    System.err.println("" + "DEV_getCurrentEvents: ERROR: output_index " + output_index + " != output_length " + buffer_length);
                    return_value = -3;
                  }
              }
          }
        return return_value;
      }

    /**
     * Worker thread for one getCurrentEvents call. It holds the caller's arrays so the results are
     * written straight into them.
     */
    public static class trpc_nonblocking_DEV_getCurrentEvents extends Thread
      {
        HarmonyServerHandle server_handle;
        int device_index;
        int[][] events;
        byte[][][] messages;
        int[] num_events;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        // the HarmonyDEV that makes the blocking call
        private final HarmonyDEV harmony_dev;

        // constructor
        public trpc_nonblocking_DEV_getCurrentEvents(
          HarmonyDEV harmony_dev,
          HarmonyServerHandle server_handle,
          int device_index,
          int[][] events,
          byte[][][] messages,
          int[] num_events,
          HarmonyNBTicket nbticket,
          int trpc_use_backwards
        )
          {
            // Every worker of this kind carries the same thread name.
            super("trpc_nonblocking_DEV_getCurrentEvents_thread");
            this.harmony_dev = harmony_dev;
            this.server_handle = server_handle;
            this.device_index = device_index;
            this.events = events;
            this.messages = messages;
            this.num_events = num_events;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
          }

        // release references
        public void free()
          {
            this.server_handle = null;
            this.messages = null;
            this.nbticket = null;
          }

        // run the call, then report its result on the ticket
        public void run()
          {
            int return_value = 0;
            // The flag was fixed when the call was made, so a later change to the handle's
            // backwards setting does not redirect a queued call.
            if (this.trpc_use_backwards == 0)
              {
                return_value = this.harmony_dev.trpc_blocking_DEV_getCurrentEvents(
                  this.server_handle,
                  this.device_index,
                  this.events,
                  this.messages,
                  this.num_events,
                  this.nbticket
                );
              }
            else
              {
                BridgeDEV trpc_bridge = new BridgeDEV();
                return_value = trpc_bridge.getCurrentEvents(
                  this.server_handle,
                  this.device_index,
                  this.events,
                  this.messages,
                  this.num_events,
                  this.nbticket
                );
              }

            if (this.nbticket != null)
              {
                // The result is reported before free() runs. A blocking caller waits on this
                // finished() call.
                this.nbticket.finished(return_value);
              }

            // free() drops the handle, data and ticket references once the result has been
            // delivered.
            free();
          }
      }


    // nonblocking - if nbticket is null, then will be a blocking call
    public int getCurrentEvents(
      HarmonyServerHandle server_handle,
      int device_index,
      int[][] event_id,
      byte[][][] event_data,
      int[] num_events,
      HarmonyNBTicket nbticket
    )
      {
        int return_value = 0;
        boolean err_printed = false;
        boolean trpc_use_backwards = false;

        if ((server_handle != null) && (server_handle.backwards))
          {
            trpc_use_backwards = true;
          }

        if (!err_printed)
          {
            if (nbticket != null)
              {
                return_value = 0;
                nbticket.server_handle = server_handle;
                server_handle.addFunction(new trpc_nonblocking_DEV_getCurrentEvents(
                  this,
                  server_handle,
                  device_index,
                  event_id,
                  event_data,
                  num_events,
                  nbticket,
                  trpc_use_backwards == true ? 1 : 0
                ));
              }
            else
              {
                if (trpc_use_backwards)
                  {
                    BridgeDEV trpc_bridge = new BridgeDEV();
                    return_value = trpc_bridge.getCurrentEvents(
                      server_handle,
                      device_index,
                      event_id,
                      event_data,
                      num_events,
                      nbticket
                    );
                  }
                else
                  {
                    // get a Ticket
                    HarmonyNBTicket nt = new HarmonyNBTicket();

                    // start the Thread that will do the call
                    Thread call_thread = new trpc_nonblocking_DEV_getCurrentEvents(
                      this,
                      server_handle,
                      device_index,
                      event_id,
                      event_data,
                      num_events,
                      nt,
                      trpc_use_backwards == true ? 1 : 0
                    );
                    call_thread.start();

                    // block until the call thread completes the call
                    nt.block();
                    nt.cancel();
                    call_thread = null;

                    // get the return value from the Ticket
                    double[] progress = new double[1];
                    int[] current_command = new int[1];
                    int[] current_return = new int[1];
                    nt.check_progress(progress, current_command, current_return);
                    nt = null;

                    return_value = current_return[0];
                  }
              }
          }

        return return_value;
      }


// -----------------------------------------------------------------------------------------------------------------------------------//
// RPC_SPEC getMessages
// -----------------------------------------------------------------------------------------------------------------------------------//
    public int trpc_blocking_DEV_getMessages(
      HarmonyServerHandle server_handle,
      int device_index,
      byte[][] status_message,
      byte[][] error_message,
      HarmonyNBTicket nbticket
    )
      {
        // Same structure as getCurrentEvents, with two string outputs and no count.
        int return_value = 0;

        boolean err_printed = false;

        // check the object handle(s) for validity
        if (server_handle == null)
          {
            return -12;
          }

        // lock out the HarmonyServerHandle
        synchronized(server_handle.fish_state_mutex)
          {
            // get this_fish_counter
            long this_fish_counter = EFRPCUtility.getFishCounter(server_handle);

            // get trpc_version
            int trpc_version
              = server_handle.trpc_version;

            // get encrypt
            int encrypt = server_handle.encrypt;

            // declare result_id
            int result_id;

            // get zero_terminator
            boolean zero_terminator
              = server_handle.zero_terminator;

            // get buffer_length
                return_value = 0;

              (return_value)
                += 4 /* sizeof (int) */;

              (return_value)
                += 1 /* sizeof (byte) */;
              (return_value)
                += 1 /* sizeof (byte) */;

            // Request layout: 2 presence bytes followed by a 4-byte device_index, 4 + 1 + 1 = 6
            // bytes.
            int buffer_length = return_value;
            return_value = 0;

            // create buffer
            byte[] buffer
              = null;
            if (buffer_length > 0)
              {
                buffer = new byte[buffer_length];
              }

            // result buffer of the RPC call
            byte[] trpc_buffer = null;

// check NULL pointers and fill buffer
            // for error_message
            if (error_message != null)
              {
                // Unlike getCurrentEvents, a missing output here does not set err_printed. The
                // flag goes out as 0 and the call still proceeds. The order is error_message, then
                // status_message.
                buffer[return_value++]
                   = (byte) 16;
              }
            else
              {
                buffer[return_value++]
                    = (byte)0;
              }

            // for status_message
            if (status_message != null)
              {
                buffer[return_value++]
                   = (byte) 16;
              }
            else
              {
                buffer[return_value++]
                    = (byte)0;
              }

              // device_index
              EFRPCUtility.int32ToBuffer(buffer,return_value,device_index, trpc_version, server_handle, encrypt);
              // device_index occupies bytes 2..5.
              return_value += 4;

            // be sure return_value == buffer_length
            if (return_value != buffer_length)
              {
                System.err.println("" + "DEV_getMessages: ERROR: input_index " + return_value + " != input_length " + buffer_length);
              }

            // make RPC call
            int[] err = new int[1];
            err[0] = 0;
            if (err_printed == true)
              {
                err[0] = -89;
                trpc_buffer = null;
              }
            if (server_handle.m_socket == null)
              {
                err[0] = -88;
                trpc_buffer = null;
              }
            if (err[0] == 0)
              {
                trpc_buffer = server_handle.m_socket.trpc_call(
                  "DEV_getMessages",
                  buffer,
                  err,
                  trpc_version,
                  1,
                  18,
                  server_handle.timeout,
                  0,
                  this_fish_counter,
                  nbticket
                );
              }

            // get the length of the returned data
            if (trpc_buffer != null) {
              buffer_length = trpc_buffer.length;
            } else {
              if (err[0] >= 0) {
                err[0] = -1030;
              }
              buffer_length = 0;
            }

            // check for errors from the network
            if (err[0] < 0)
              {
                buffer_length = err[0];
                switch (buffer_length)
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

            // now process the return data
            if (buffer_length >= 0)
              {
                // The reply holds a 4-byte result, then error_message and status_message, each
                // preceded by a presence byte.
                int output_index = 0;

                // return_value
                return_value = EFRPCUtility.bufferToint32(trpc_buffer, output_index, trpc_version, server_handle, encrypt);
                output_index += 4;

// process results for parameters
                // process result for parameter error_message
                if (error_message != null)
                  {
                    result_id = trpc_buffer[output_index++];
                    if (result_id == 0)
                      {
                        error_message[0] = null;
                      }
                    else
                      {

                        int[] ErrorMessageLength_t = new int[1];
                        // The string's reply length comes back through ErrorMessageLength_t and
                        // moves the index past it.
                        error_message[0] = EFRPCUtility.bufferToString(trpc_buffer, output_index, zero_terminator, trpc_version, server_handle, ErrorMessageLength_t, encrypt);
                        output_index += ErrorMessageLength_t[0];
                      }
                  }
                else
                  {
                    result_id = trpc_buffer[output_index++];
                    if (result_id != 0)
                      {
                        int[] ErrorMessageLength_t = new int[1];
                        output_index += ErrorMessageLength_t[0];
                      }
                  }

                // process result for parameter status_message
                if (status_message != null)
                  {
                    result_id = trpc_buffer[output_index++];
                    if (result_id == 0)
                      {
                        status_message[0] = null;
                      }
                    else
                      {

                        int[] StatusMessageLength_t = new int[1];
                        status_message[0] = EFRPCUtility.bufferToString(trpc_buffer, output_index, zero_terminator, trpc_version, server_handle, StatusMessageLength_t, encrypt);
                        output_index += StatusMessageLength_t[0];
                      }
                  }
                else
                  {
                    result_id = trpc_buffer[output_index++];
                    if (result_id != 0)
                      {
                        int[] StatusMessageLength_t = new int[1];
                        output_index += StatusMessageLength_t[0];
                      }
                  }

                // be sure output_index == buffer size
                if (output_index != buffer_length)
                  {
                    System.err.println("" + "DEV_getMessages: ERROR: output_index " + output_index + " != output_length " + buffer_length);
                    // A length mismatch replaces the server's result with -3.
                    return_value = -3;
                  }
              }
          }
        return return_value;
      }

    /**
     * Worker thread for one getMessages call. It follows the same run and free sequence as the
     * getCurrentEvents worker.
     */
    public static class trpc_nonblocking_DEV_getMessages extends Thread
      {
        HarmonyServerHandle server_handle;
        int device_index;
        byte[][] status_message;
        byte[][] error_message;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        // the HarmonyDEV that makes the blocking call
        private final HarmonyDEV harmony_dev;

        // constructor
        public trpc_nonblocking_DEV_getMessages(
          HarmonyDEV harmony_dev,
          HarmonyServerHandle server_handle,
          int device_index,
          byte[][] status_message,
          byte[][] error_message,
          HarmonyNBTicket nbticket,
          int trpc_use_backwards
        )
          {
            super("trpc_nonblocking_DEV_getMessages_thread");
            this.harmony_dev = harmony_dev;
            this.server_handle = server_handle;
            this.device_index = device_index;
            this.status_message = status_message;
            this.error_message = error_message;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
          }

        // release references
        public void free()
          {
            this.server_handle = null;
            this.status_message = null;
            this.error_message = null;
            this.nbticket = null;
          }

        // run the call, then report its result on the ticket
        public void run()
          {
            int return_value = 0;
            if (this.trpc_use_backwards == 0)
              {
                return_value = this.harmony_dev.trpc_blocking_DEV_getMessages(
                  this.server_handle,
                  this.device_index,
                  this.status_message,
                  this.error_message,
                  this.nbticket
                );
              }
            else
              {
                BridgeDEV trpc_bridge = new BridgeDEV();
                return_value = trpc_bridge.getMessages(
                  this.server_handle,
                  this.device_index,
                  this.status_message,
                  this.error_message,
                  this.nbticket
                );
              }

            if (this.nbticket != null)
              {
                // The result is reported before free(), which the blocking getMessages caller
                // depends on.
                this.nbticket.finished(return_value);
              }

            free();
          }
      }


    // nonblocking - if nbticket is null, then will be a blocking call
    public int getMessages(
      HarmonyServerHandle server_handle,
      int device_index,
      byte[][] status_message,
      byte[][] error_message,
      HarmonyNBTicket nbticket
    )
      {
        int return_value = 0;
        boolean err_printed = false;
        boolean trpc_use_backwards = false;

        if ((server_handle != null) && (server_handle.backwards))
          {
            trpc_use_backwards = true;
          }

        if (!err_printed)
          {
            if (nbticket != null)
              {
                return_value = 0;
                nbticket.server_handle = server_handle;
                server_handle.addFunction(new trpc_nonblocking_DEV_getMessages(
                  this,
                  server_handle,
                  device_index,
                  status_message,
                  error_message,
                  nbticket,
                  trpc_use_backwards == true ? 1 : 0
                ));
              }
            else
              {
                if (trpc_use_backwards)
                  {
                    BridgeDEV trpc_bridge = new BridgeDEV();
                    return_value = trpc_bridge.getMessages(
                      server_handle,
                      device_index,
                      status_message,
                      error_message,
                      nbticket
                    );
                  }
                else
                  {
                    // get a Ticket
                    HarmonyNBTicket nt = new HarmonyNBTicket();

                    // start the Thread that will do the call
                    Thread call_thread = new trpc_nonblocking_DEV_getMessages(
                      this,
                      server_handle,
                      device_index,
                      status_message,
                      error_message,
                      nt,
                      trpc_use_backwards == true ? 1 : 0
                    );
                    call_thread.start();

                    // block until the call thread completes the call
                    nt.block();
                    nt.cancel();
                    call_thread = null;

                    // get the return value from the Ticket
                    double[] progress = new double[1];
                    int[] current_command = new int[1];
                    int[] current_return = new int[1];
                    nt.check_progress(progress, current_command, current_return);
                    nt = null;

                    return_value = current_return[0];
                  }
              }
          }

        return return_value;
      }


// -----------------------------------------------------------------------------------------------------------------------------------//
// RPC_SPEC pause
// -----------------------------------------------------------------------------------------------------------------------------------//
    public int trpc_blocking_DEV_pause(
      HarmonyServerHandle server_handle,
      int device_index,
      HarmonyNBTicket nbticket
    )
      {
        // pause has no output parameters, so both the request and the reply carry only fixed-size
        // fields.
        int return_value = 0;

        boolean err_printed = false;

        // check the object handle(s) for validity
        if (server_handle == null)
          {
            return -12;
          }

        // lock out the HarmonyServerHandle
        synchronized(server_handle.fish_state_mutex)
          {
            // get this_fish_counter
            long this_fish_counter = EFRPCUtility.getFishCounter(server_handle);

            // get trpc_version
            int trpc_version
              = server_handle.trpc_version;

            // get encrypt
            int encrypt = server_handle.encrypt;

            // get zero_terminator
            boolean zero_terminator
              = server_handle.zero_terminator;

            // get buffer_length
                return_value = 0;

              (return_value)
                += 4 /* sizeof (int) */;

            // The request is only device_index, 4 bytes.
            int buffer_length = return_value;
            return_value = 0;

            // create buffer
            byte[] buffer
              = null;
            if (buffer_length > 0)
              {
                buffer = new byte[buffer_length];
              }

            // result buffer of the RPC call
            byte[] trpc_buffer = null;

// fill buffer
              // device_index
              EFRPCUtility.int32ToBuffer(buffer,return_value,device_index, trpc_version, server_handle, encrypt);
              return_value += 4;

            // be sure return_value == buffer_length
            if (return_value != buffer_length)
              {
                System.err.println("" + "DEV_pause: ERROR: input_index " + return_value + " != input_length " + buffer_length);
              }

            // make RPC call
            int[] err = new int[1];
            err[0] = 0;
            if (err_printed == true)
              {
                err[0] = -89;
                trpc_buffer = null;
              }
            if (server_handle.m_socket == null)
              {
                err[0] = -88;
                trpc_buffer = null;
              }
            if (err[0] == 0)
              {
                trpc_buffer = server_handle.m_socket.trpc_call(
                  "DEV_pause",
                  buffer,
                  err,
                  trpc_version,
                  1,
                  18,
                  server_handle.timeout,
                  0,
                  this_fish_counter,
                  nbticket
                );
              }

            // get the length of the returned data
            if (trpc_buffer != null) {
              buffer_length = trpc_buffer.length;
            } else {
              if (err[0] >= 0) {
                err[0] = -1030;
              }
              buffer_length = 0;
            }

            // check for errors from the network
            if (err[0] < 0)
              {
                buffer_length = err[0];
                switch (buffer_length)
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

            // now process the return data
            if (buffer_length >= 0)
              {
                int output_index = 0;

                // return_value
                return_value = EFRPCUtility.bufferToint32(trpc_buffer, output_index, trpc_version, server_handle, encrypt);
                // A successful reply must be exactly the 4-byte result. Any other length turns the
                // result into -3.
                output_index += 4;

                // be sure output_index == buffer size
                if (output_index != buffer_length)
                  {
                    System.err.println("" + "DEV_pause: ERROR: output_index " + output_index + " != output_length " + buffer_length);
                    return_value = -3;
                  }
              }
          }
        return return_value;
      }
}
