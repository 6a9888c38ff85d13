package com.brirolor.harmony_efi_color;

import com.brirolor.harmony_bridge.BridgeCOLORAPI;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

/**
 * Client-side wrappers for the SPOT swatch calls. Each call has a blocking encoder, a worker
 * thread class and a public entry point that chooses between them.
 */
public class HarmonyCOLORAPI
{

  /**
   * Builds the request, sends it and decodes the reply for SPOT_deleteSwatches. The request is a
   * count, the swatch array and the secure handle. The caller's thread runs this while holding the
   * server's fish_state_mutex, so concurrent calls on one server handle are serialized.
   */
  public int trpc_blocking_SPOT_deleteSwatches(
      HarmonySessionHandle spot_handle,
      s_color_swatch[] swatches, int swatches_dimension_1_size,
      HarmonyNBTicket nbticket)
  {
      int input_index = 0;
      int input_length = 0;
      int output_index = 0;
      int output_length = 0;
      byte[] input = null;
      byte[] output = null;
      int result = 0;
      int forceModule_breaKLoopCount = 0;

    HarmonyServerHandle server_handle = spot_handle.server_handle;
    if (spot_handle.server_handle == null)
    {
      return result;
    }

    // The lock covers reading the fish counter, encoding and the socket call. This keeps the
    // counter and the request it is sent with paired while another call runs.
    synchronized (server_handle.fish_state_mutex)
    {
      long fish_counter = EFRPCUtility.getFishCounter(server_handle);

      {
        int trpc_version = spot_handle.server_handle.trpc_version;
        int trpc_encrypt = spot_handle.server_handle.encrypt;
        boolean trpc_use_zeroterm = spot_handle.server_handle.zero_terminator;

        // tally the input length
        input_index += 4;//count
        ++input_index;//array marker

        if (swatches != null)
        {
          int loc_count;
          loc_count = 0;
          // Only the first swatches_dimension_1_size entries are read, so the array must hold at
          // least that many. Example at version 2, with one null entry and one swatch of S bytes:
          // 4 + 1 + 1 + (1 + S) + 4 = 11 + S bytes.
          for (int i = 0; i < swatches_dimension_1_size; ++i)
          {
            if(trpc_version >= 2){
              ++loc_count;//element marker
            }
            if(swatches[i] != null){
              loc_count+=swatches[i].trpc_CLIENT_tally_struct_s_color_swatch_size(swatches[i], trpc_version);
            }
            // This tally must match the encoding pass below byte for byte. A mismatch is only
            // printed and does not stop the call.
            input_index+=loc_count;
            loc_count=0;
          }
        }
        input_index += 4;//secure handle

        input_length = input_index;
        input_index = 0;
        if(input_length > 0){
          input = new byte[input_length];
        }
        else{
          input = null;
        }

        // The count is written even when swatches is null, and it is followed by a single 0 marker
        // with no elements.
        EFRPCUtility.int32ToBuffer(input, input_index, swatches_dimension_1_size, trpc_version, spot_handle.server_handle, trpc_encrypt);
        input_index += 4;
        if (swatches != null)
        {
          // 16 marks a present array or element, 0 a null one
          input[input_index++] = 16;
          for (int i = 0; i < swatches_dimension_1_size; ++i)
          {
            if (swatches[i] == null)
            {
              input[input_index++] = 0;
            }
            else
            {
              // Element markers exist only from version 2 on, in both the tally and the encoding.
              if(trpc_version >= 2){
                input[input_index++] = 16;
              }
              input_index = swatches[i].trpc_CLIENT_encode_struct_s_color_swatch_as_input(
                  swatches[i], trpc_version, input, input_index, spot_handle.server_handle, trpc_encrypt);
            }
          }
        }
        else
        {
          input[input_index++] = 0;
        }

        EFRPCUtility.int32ToBuffer(input, input_index, spot_handle.secure_handle, trpc_version, spot_handle.server_handle, trpc_encrypt);
        input_index += 4;

        // A mismatch here means the tally and the encoding disagree. The request is still sent.
        if(input_index != input_length){
          System.err.println("SPOT_deleteSwatches: ERROR: input_index " + input_index + " != input_length " + input_length);
        }

        int[] status = new int[1];
        status[0] = 0;
        // The status codes are -89 when the call is forced off and -88 when there is no socket.
        // The socket is called only while the status is still 0.
        if (forceModule_breaKLoopCount != 0) {
          status[0] = -89;
          output = null;
        }

        if (spot_handle.server_handle.m_socket == null) {
          status[0] = -88;
          output = null;
        }
        if (status[0] == 0) {
          output = spot_handle.server_handle.m_socket.trpc_call("SPOT_deleteSwatches", input, status, trpc_version, 1, 10, spot_handle.server_handle.timeout, 0, fish_counter, nbticket);
        }
        if (output != null)
        {
          output_length = output.length;
        }
        else
        {
          if (status[0] >= 0)
          {
            // no reply without an error code
            status[0] = -1030;
          }
        }
        // A negative status is copied into output_length, so reply decoding is skipped and result
        // stays 0.
        if (status[0] < 0)
        {
          output_length = status[0];
        }

        // The reply must be exactly one 4-byte int32. Any other length sets result to -3.
        if (output_length >= 0)
        {

          int int32_result;
          int32_result = EFRPCUtility.bufferToint32(output, output_index, trpc_version, spot_handle.server_handle,trpc_encrypt);
          result=int32_result;
          output_index += 4;
          if(output_index != output_length){
            System.err.println("SPOT_deleteSwatches: ERROR: output_index " + output_index + " != output_length " + output_length);
            result = -3;
          }


        }//if not error check
      }


    }
    return result;
  }


  /**
   * Worker that runs one deleteSwatches call off the caller's thread. It reports the result
   * through its ticket, then drops its references.
   */
  public static class trpc_nonblocking_SPOT_deleteSwatches
      extends Thread
  {
    HarmonySessionHandle spot_handle;
    s_color_swatch[] swatches;
    int swatches_dimension_1_size;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyCOLORAPI colorapi;

    public trpc_nonblocking_SPOT_deleteSwatches(
        HarmonyCOLORAPI c,
        HarmonySessionHandle handle, s_color_swatch[] swatch_list, int swatch_count,
        HarmonyNBTicket ticket,  int use_backwards)
    {
      super("trpc_nonblocking_SPOT_deleteSwatches_thread");
      colorapi = c;
      spot_handle = handle;
      swatches = swatch_list;
      swatches_dimension_1_size = swatch_count;
      nbticket = ticket;
      trpc_use_backwards = use_backwards;
    }

    public void free()
    {
      spot_handle = null;
      swatches = null;
      nbticket = null;
    }

    public void run()
    {
      int result = 0;
      // A use_backwards value of 0 selects the native encoder. Any other value routes the call
      // through BridgeCOLORAPI.
      if (trpc_use_backwards == 0)
      {
        result = colorapi.trpc_blocking_SPOT_deleteSwatches(
            spot_handle, swatches, swatches_dimension_1_size,
            nbticket);
      }
      else
      {
        BridgeCOLORAPI b = new BridgeCOLORAPI();
        result = b.SPOT_deleteSwatches(
            spot_handle, swatches, swatches_dimension_1_size,
            nbticket);

      }  //if-else using backwards
      // Callers waiting on the ticket get the result here. This is the only way a non-blocking
      // caller sees it.
      if (nbticket != null)
      {
        nbticket.finished(result);
      }
      // References are cleared only after the ticket is finished, so the arrays stay reachable for
      // the whole call.
      free();
    }
  }



  /**
   * Public entry point. Without a ticket it blocks and returns the RPC result. With a ticket it
   * queues the work and returns 0 at once.
   */
  public int SPOT_deleteSwatches(
      HarmonySessionHandle spot_handle,
      s_color_swatch[] swatches, int swatches_dimension_1_size,
      HarmonyNBTicket nbticket)
  {
    int result = 0 // RPC return if non-zero
      ;
    int backwards = 0;
    int forceModule_breaKLoopCount = 0;

    // The backwards flag is taken from the server handle at call time. A null server handle means
    // the native path is used.
    if ((spot_handle.server_handle != null) && (spot_handle.server_handle.backwards))
    {
      backwards = 1;
    }

    if (forceModule_breaKLoopCount == 0)
    {
      if (nbticket == null)
      {
        // ********************************************************
        // Blocking Call
        // ********************************************************

        if (backwards != 0)
        {
          BridgeCOLORAPI b = new BridgeCOLORAPI();
          result = b.SPOT_deleteSwatches(
              spot_handle, swatches, swatches_dimension_1_size,
              nbticket);

        }
        else
        {
          // run on a worker thread and wait for its ticket
          HarmonyNBTicket local_ticket = new HarmonyNBTicket();
          // Even a blocking native call runs on a worker thread with a private ticket.
          new trpc_nonblocking_SPOT_deleteSwatches(this,
              spot_handle, swatches, swatches_dimension_1_size,
              local_ticket, backwards).start();
          // block waits for the worker to finish. The ticket is then cancelled because nothing
          // else uses it.
          local_ticket.block();
          local_ticket.cancel();
          //result
          {
            double ticket_percent_complete[] = new double[1];
            int ticket_verbose_id[] = new int[1];
            int ticket_specific_id[] = new int[1];
            local_ticket.check_progress(ticket_percent_complete, ticket_verbose_id, ticket_specific_id);
            // The worker's result comes back as the ticket's specific id.
            result = ticket_specific_id[0];

          }//result retrieval
        }

      }
      else//blocking


      {
        // ********************************************************
        // Non-Blocking Call
        // ********************************************************

        result = 0;
        {
          //sets nbticket_server_handle
          nbticket.server_handle = spot_handle.server_handle;
        }
        // The thread is handed to the server handle through addFunction, not started here, so the
        // server decides when it runs.
        trpc_nonblocking_SPOT_deleteSwatches main_thread = new
        trpc_nonblocking_SPOT_deleteSwatches(this,
                                             spot_handle, swatches, swatches_dimension_1_size,
                                             nbticket, backwards);

        spot_handle.server_handle.addFunction(main_thread);
      }// non-blocking

    }//if executing
    return (result);
  }




  /**
   * Encoder for SPOT_renameSwatches. The count is sent as uint32, then the names array, the swatch
   * array and the secure handle. numSwatches is cast to int for looping, so both arrays must hold
   * at least that many entries.
   */
  public int trpc_blocking_SPOT_renameSwatches(
      HarmonySessionHandle spot_handle,
      s_color_swatch[] swatches, byte[][] newNames, long numSwatches,
      HarmonyNBTicket nbticket)
  {
      int input_index = 0;
      int input_length = 0;
      int output_index = 0;
      int output_length = 0;
      byte[] input = null;
      byte[] output = null;
      int result = 0;
      int forceModule_breaKLoopCount = 0;

    HarmonyServerHandle server_handle = spot_handle.server_handle;
    if (spot_handle.server_handle == null)
    {
      return result;
    }

    synchronized (server_handle.fish_state_mutex)
    {
      long fish_counter = EFRPCUtility.getFishCounter(server_handle);

      {
        int trpc_version = spot_handle.server_handle.trpc_version;
        int trpc_encrypt = spot_handle.server_handle.encrypt;
        boolean trpc_use_zeroterm = spot_handle.server_handle.zero_terminator;

        // tally the input length
        input_index += 4;//count
        // The tally adds the swatches before the names, but the encoding writes the names first.
        // The totals agree because only the sum is used.
        ++input_index;//swatches array marker

        if (swatches != null)
        {
          int loc_count;
          loc_count = 0;
          for (int i = 0; i < (int) numSwatches; ++i)
          {
            if(trpc_version >= 2){
              ++loc_count;//element marker
            }
            if(swatches[i] != null){
              loc_count+=swatches[i].trpc_CLIENT_tally_struct_s_color_swatch_size(swatches[i], trpc_version);
            }
            input_index+=loc_count;
            loc_count=0;
          }
        }
        ++input_index;//names array marker
        if (newNames != null)
        {
          int loc_count;
          loc_count = 0;
          for (int i = 0; i < (int) numSwatches; ++i)
          {
            if(trpc_version >= 2){
              ++loc_count;//element marker
            }
            if(newNames[i] != null){
              // Each name is measured by bytestrlen and gets a 1-byte terminating 0. Example at
              // version 2: the name "AB" adds 1 + 2 + 1 = 4 bytes.
              loc_count+=EFRPCUtility.bytestrlen(newNames[i]) + 1;//string and terminating 0
            }
            input_index+=loc_count;
            loc_count=0;
          }
        }

        input_index += 4;//secure handle

        input_length = input_index;
        input_index = 0;
        if(input_length > 0){
          input = new byte[input_length];
        }
        else{
          input = null;
        }

        EFRPCUtility.uint32ToBuffer(input, input_index, numSwatches, trpc_version, spot_handle.server_handle, trpc_encrypt);
        input_index += 4;

        if (newNames != null)
        {
          // 16 marks a present array or element, 0 a null one
          input[input_index++] = 16;
          for (int i = 0; i < (int) numSwatches; ++i)
          {
            if (newNames[i] == null)
            {
              input[input_index++] = 0;
            }
            else
            {
              if(trpc_version >= 2){
                input[input_index++] = 16;
              }
              int str_len = EFRPCUtility.bytestrlen(newNames[i]);
              // Only str_len bytes are copied, and the terminating 0 is written separately. This
              // way the source array never has to carry its own terminator.
              System.arraycopy(newNames[i], 0, input, input_index, str_len);
              // From version 10, with encryption on, each byte is passed through encryptByte,
              // including the terminator. Otherwise the bytes go out as copied.
              if ((trpc_version >= 10) && (trpc_encrypt == 1))
              {
                // encrypt the string together with its terminating 0
                input[input_index + str_len] = 0;
                for (int k = input_index; k < (input_index + str_len + 1); k++)
                {
                  input[k] = EFRPCUtility.encryptByte(input[k], spot_handle.server_handle);
                }
                input_index += 1+str_len;
              }
              else
              {
                input_index += str_len;
                input[input_index++] = 0;
              }
            }
          }
        }
        else
        {
          input[input_index++] = 0;
        }

        if (swatches != null)
        {
          input[input_index++] = 16;
          for (int i = 0; i < (int) numSwatches; ++i)
          {
            if (swatches[i] == null)
            {
              input[input_index++] = 0;
            }
            else
            {
              if(trpc_version >= 2){
                input[input_index++] = 16;
              }
              input_index = swatches[i].trpc_CLIENT_encode_struct_s_color_swatch_as_input(
                  swatches[i], trpc_version, input, input_index, spot_handle.server_handle, trpc_encrypt);
            }
          }
        }
        else
        {
          input[input_index++] = 0;
        }

        EFRPCUtility.int32ToBuffer(input, input_index, spot_handle.secure_handle, trpc_version, spot_handle.server_handle, trpc_encrypt);
        input_index += 4;

        if(input_index != input_length){
          System.err.println("SPOT_renameSwatches: ERROR: input_index " + input_index + " != input_length " + input_length);
        }

        int[] status = new int[1];
        status[0] = 0;
        if (forceModule_breaKLoopCount != 0) {
          status[0] = -89;
          output = null;
        }

        if (spot_handle.server_handle.m_socket == null) {
          status[0] = -88;
          output = null;
        }
        if (status[0] == 0) {
          // Same status rules as deleteSwatches: -89, -88, -1030 when there is no reply without an
          // error code, and -3 when the reply is not exactly 4 bytes.
          output = spot_handle.server_handle.m_socket.trpc_call("SPOT_renameSwatches", input, status, trpc_version, 1, 10, spot_handle.server_handle.timeout, 0, fish_counter, nbticket);
        }
        if (output != null)
        {
          output_length = output.length;
        }
        else
        {
          if (status[0] >= 0)
          {
            // no reply without an error code
            status[0] = -1030;
          }
        }
        if (status[0] < 0)
        {
          output_length = status[0];
        }

        if (output_length >= 0)
        {

          int int32_result;
          int32_result = EFRPCUtility.bufferToint32(output, output_index, trpc_version, spot_handle.server_handle,trpc_encrypt);
          result=int32_result;
          output_index += 4;
          if(output_index != output_length){
            System.err.println("SPOT_renameSwatches: ERROR: output_index " + output_index + " != output_length " + output_length);
            result = -3;
          }


        }//if not error check
      }


    }
    return result;
  }


  /**
   * Worker for renameSwatches. It calls the native encoder or the bridge, finishes the ticket,
   * then clears its references.
   */
  public static class trpc_nonblocking_SPOT_renameSwatches
      extends Thread
  {
    HarmonySessionHandle spot_handle;
    s_color_swatch[] swatches;
    byte[][] newNames;
    long numSwatches;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyCOLORAPI colorapi;

    public trpc_nonblocking_SPOT_renameSwatches(
        HarmonyCOLORAPI c,
        HarmonySessionHandle handle, s_color_swatch[] swatch_list, byte[][] names, long count,
        HarmonyNBTicket ticket,  int use_backwards)
    {
      super("trpc_nonblocking_SPOT_renameSwatches_thread");
      colorapi = c;
      spot_handle = handle;
      swatches = swatch_list;
      newNames = names;
      numSwatches = count;
      nbticket = ticket;
      trpc_use_backwards = use_backwards;
    }

    public void free()
    {
      spot_handle = null;
      swatches = null;
      newNames = null;
      nbticket = null;
    }

    public void run()
    {
      int result = 0;
      if (trpc_use_backwards == 0)
      {
        result = colorapi.trpc_blocking_SPOT_renameSwatches(
            spot_handle, swatches, newNames, numSwatches,
            nbticket);
      }
      else
      {
        BridgeCOLORAPI b = new BridgeCOLORAPI();
        result = b.SPOT_renameSwatches(
            spot_handle, swatches, newNames, numSwatches,
            nbticket);

      }  //if-else using backwards
      if (nbticket != null)
      {
        nbticket.finished(result);
      }
      free();
    }
  }



  /**
   * Public entry point for renameSwatches. The blocking and non-blocking behaviour matches
   * SPOT_deleteSwatches.
   */
  public int SPOT_renameSwatches(
      HarmonySessionHandle spot_handle,
      s_color_swatch[] swatches, byte[][] newNames, long numSwatches,
      HarmonyNBTicket nbticket)
  {
    int result = 0 // RPC return if non-zero
      ;
    int backwards = 0;
    int forceModule_breaKLoopCount = 0;

    if ((spot_handle.server_handle != null) && (spot_handle.server_handle.backwards))
    {
      backwards = 1;
    }

    if (forceModule_breaKLoopCount == 0)
    {
      if (nbticket == null)
      {
        // ********************************************************
        // Blocking Call
        // ********************************************************

        if (backwards != 0)
        {
          BridgeCOLORAPI b = new BridgeCOLORAPI();
          result = b.SPOT_renameSwatches(
              spot_handle, swatches, newNames, numSwatches,
              nbticket);

        }
        else
        {
          // run on a worker thread and wait for its ticket
          HarmonyNBTicket local_ticket = new HarmonyNBTicket();
          // The caller's thread waits on local_ticket until the worker calls finished.
          new trpc_nonblocking_SPOT_renameSwatches(this,
              spot_handle, swatches, newNames, numSwatches,
              local_ticket, backwards).start();
          local_ticket.block();
          local_ticket.cancel();
          //result
          {
            double ticket_percent_complete[] = new double[1];
            int ticket_verbose_id[] = new int[1];
            int ticket_specific_id[] = new int[1];
            local_ticket.check_progress(ticket_percent_complete, ticket_verbose_id, ticket_specific_id);
            result = ticket_specific_id[0];

          }//result retrieval
        }

      }
      else//blocking


      {
        // ********************************************************
        // Non-Blocking Call
        // ********************************************************

        result = 0;
        {
          //sets nbticket_server_handle
          nbticket.server_handle = spot_handle.server_handle;
        }

        trpc_nonblocking_SPOT_renameSwatches main_thread = new
        trpc_nonblocking_SPOT_renameSwatches(this,
                                             spot_handle, swatches, newNames, numSwatches,
                                             nbticket, backwards);
        spot_handle.server_handle.addFunction(main_thread);
      }// non-blocking

    }//if executing
    return (result);
  }




  /**
   * Encoder for SPOT_reorderSwatches. The count is sent as int32, then the name array and the
   * secure handle. Example at version 2 with the names "AB" and "C": 4 + (1 + 3) + (1 + 2) + 1 + 4
   * = 16 bytes.
   */
  public int trpc_blocking_SPOT_reorderSwatches(
      HarmonySessionHandle spot_handle,
      byte[][] colorNames, int colorNames_dimension_1_size,
      HarmonyNBTicket nbticket)
  {
      int input_index = 0;
      int input_length = 0;
      int output_index = 0;
      int output_length = 0;
      byte[] input = null;
      byte[] output = null;
      int result = 0;
      int forceModule_breaKLoopCount = 0;

    HarmonyServerHandle server_handle = spot_handle.server_handle;
    if (spot_handle.server_handle == null)
    {
      return result;
    }

    synchronized (server_handle.fish_state_mutex)
    {
      long fish_counter = EFRPCUtility.getFishCounter(server_handle);

      {
        int trpc_version = spot_handle.server_handle.trpc_version;
        int trpc_encrypt = spot_handle.server_handle.encrypt;
        boolean trpc_use_zeroterm = spot_handle.server_handle.zero_terminator;

        // tally the input length
        input_index += 4;//count
        if (colorNames != null)
        {
          int loc_count;
          loc_count = 0;
          for (int i = 0; i < colorNames_dimension_1_size; ++i)
          {
            if(trpc_version >= 2){
              ++loc_count;//element marker
            }
            if(colorNames[i] != null){
              loc_count+=EFRPCUtility.bytestrlen(colorNames[i]) + 1;//string and terminating 0
            }
            input_index+=loc_count;
            loc_count=0;
          }
        }
        // The array marker is tallied after the elements, but it is written before them. Only the
        // total has to match.
        ++input_index;//array marker
        input_index += 4;//secure handle

        input_length = input_index;
        input_index = 0;
        if(input_length > 0){
          input = new byte[input_length];
        }
        else{
          input = null;
        }

        EFRPCUtility.int32ToBuffer(input, input_index, colorNames_dimension_1_size, trpc_version, spot_handle.server_handle, trpc_encrypt);
        input_index += 4;
        if (colorNames != null)
        {
          // 16 marks a present array or element, 0 a null one
          input[input_index++] = 16;
          for (int i = 0; i < colorNames_dimension_1_size; ++i)
          {
            if (colorNames[i] == null)
            {
              input[input_index++] = 0;
            }
            else
            {
              if(trpc_version >= 2){
                input[input_index++] = 16;
              }
              int str_len = EFRPCUtility.bytestrlen(colorNames[i]);
              System.arraycopy(colorNames[i], 0, input, input_index, str_len);
              // The string encryption applies only from version 10 with encrypt set to 1, and it
              // covers the terminating 0.
              if ((trpc_version >= 10) && (trpc_encrypt == 1))
              {
                // encrypt the string together with its terminating 0
                input[input_index + str_len] = 0;
                for (int k = input_index; k < (input_index + str_len + 1); k++)
                {
                  input[k] = EFRPCUtility.encryptByte(input[k], spot_handle.server_handle);
                }
                input_index += 1+str_len;
              }
              else
              {
                input_index += str_len;
                input[input_index++] = 0;
              }
            }
          }
        }
        else
        {
          input[input_index++] = 0;
        }

        EFRPCUtility.int32ToBuffer(input, input_index, spot_handle.secure_handle, trpc_version, spot_handle.server_handle, trpc_encrypt);
        input_index += 4;

        if(input_index != input_length){
          System.err.println("SPOT_reorderSwatches: ERROR: input_index " + input_index + " != input_length " + input_length);
        }

        int[] status = new int[1];
        status[0] = 0;
        if (forceModule_breaKLoopCount != 0) {
          status[0] = -89;
          output = null;
        }

        if (spot_handle.server_handle.m_socket == null) {
          status[0] = -88;
          output = null;
        }
        if (status[0] == 0) {
          output = spot_handle.server_handle.m_socket.trpc_call("SPOT_reorderSwatches", input, status, trpc_version, 1, 10, spot_handle.server_handle.timeout, 0, fish_counter, nbticket);
        }
        if (output != null)
        {
          output_length = output.length;
        }
        else
        {
          if (status[0] >= 0)
          {
            // no reply without an error code
            status[0] = -1030;
          }
        }
        if (status[0] < 0)
        {
          output_length = status[0];
        }

        if (output_length >= 0)
        {

          int int32_result;
          int32_result = EFRPCUtility.bufferToint32(output, output_index, trpc_version, spot_handle.server_handle,trpc_encrypt);
          result=int32_result;
          output_index += 4;
          // The reply must be exactly one int32. Anything longer or shorter sets result to -3.
          if(output_index != output_length){
            System.err.println("SPOT_reorderSwatches: ERROR: output_index " + output_index + " != output_length " + output_length);
            result = -3;
          }


        }//if not error check
      }


    }
    return result;
  }


  /**
   * Worker for reorderSwatches. Its result reaches the caller only through nbticket.finished.
   */
  public static class trpc_nonblocking_SPOT_reorderSwatches
      extends Thread
  {
    HarmonySessionHandle spot_handle;
    byte[][] colorNames;
    int colorNames_dimension_1_size;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyCOLORAPI colorapi;

    public trpc_nonblocking_SPOT_reorderSwatches(
        HarmonyCOLORAPI c,
        HarmonySessionHandle handle, byte[][] names, int name_count,
        HarmonyNBTicket ticket,  int use_backwards)
    {
      super("trpc_nonblocking_SPOT_reorderSwatches_thread");
      colorapi = c;
      spot_handle = handle;
      colorNames = names;
      colorNames_dimension_1_size = name_count;
      nbticket = ticket;
      trpc_use_backwards = use_backwards;

    }

    public void free()
    {
      spot_handle = null;
      colorNames = null;
      nbticket = null;

    }

    public void run()
    {
      int result = 0;
      if (trpc_use_backwards == 0)
      {
        result = colorapi.trpc_blocking_SPOT_reorderSwatches(
            spot_handle, colorNames, colorNames_dimension_1_size,
            nbticket);


      }
      else
      {
        BridgeCOLORAPI b = new BridgeCOLORAPI();
        result = b.SPOT_reorderSwatches(
            spot_handle, colorNames, colorNames_dimension_1_size,
            nbticket);

      }  //if-else using backwards
      if (nbticket != null)
      {
        nbticket.finished(result);
      }
      free();
    }
  }




}
