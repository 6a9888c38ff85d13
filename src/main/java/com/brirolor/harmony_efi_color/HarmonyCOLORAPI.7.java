package com.brirolor.harmony_efi_color;

import com.brirolor.harmony_bridge.BridgeCOLORAPI;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonySessionHandle;

// FCAL scan, scan-status and scan-cancel remote calls, their blocking and non-blocking
// variants, and their result handling.
public class HarmonyCOLORAPI
{

  /**
   * Marshals the FCAL_scan arguments, sends them over the session socket and writes the outputs
   * back into the one-element arrays. Returns 0 without sending anything when the session has no
   * server handle.
   */
  public int trpc_blocking_FCAL_scan(HarmonySessionHandle handle, byte classname[], long dpi, byte pageclass[], byte dataname_id[], byte options[][], int options_dimension_1_size, int error_code[], byte error_msg[][], long scan_handle[], HarmonyNBTicket nbticket)
  {
    byte[] input_buffer = null;
    byte[] output_buffer = null;
    int xmit_marker_size = 0;
    int xmit_index = 0;
    int recv_marker_size = 0;
    int recv_total_buffer_size = 0;
    int recv_index= 0;

    int status = 0;
    int trpc_version;
    int encrypt;
    boolean zero_terminator;
    final int message_type = 1;
    final int timeout = 10;
    final int input_type_byte_size = 1;
    final int pointer_marker = 16;
    final int null_marker = 0;
    final int nonnull_marker = pointer_marker;
    final boolean truncation_expected = false;
    long fishCounter = 0;
    int use_backwards = 0;

    // handle itself must not be null; only its server_handle is checked.
    if (handle.server_handle == null)
      return status;

    {
      // Holding fish_state_mutex across marshalling, the call and demarshalling keeps the fish
      // counter, version and encryption settings tied to this one request. Concurrent calls on the
      // same server handle are serialised here.
      synchronized (handle.server_handle.fish_state_mutex)
      {
      // The counter is read under the lock and passed to trpc_call with the request.
      fishCounter = EFRPCUtility.getFishCounter(handle.server_handle);

      trpc_version = handle.server_handle.trpc_version;
      encrypt = handle.server_handle.encrypt;
      zero_terminator = handle.server_handle.zero_terminator;

      /* Marshall parameters to input buffer */
      {
      /* Estimate size needed for input buffer */
      xmit_marker_size = 4; /* int32 secure handle */

      xmit_marker_size += input_type_byte_size;
      if (classname != null)
        xmit_marker_size += EFRPCUtility.bytestrlen(classname)+1;
      

      xmit_marker_size += 4; /* uint32 */
      xmit_marker_size += input_type_byte_size;
      if (pageclass != null)
        xmit_marker_size += EFRPCUtility.bytestrlen(pageclass)+1;
      

      xmit_marker_size += input_type_byte_size;
      if (dataname_id != null)
        xmit_marker_size += EFRPCUtility.bytestrlen(dataname_id)+1;
      

      xmit_marker_size += input_type_byte_size;
      if (options != null)
        {
          int i;
          int dim2_size = 0;
          // Each option adds its own marker byte only from protocol version 2 on, plus its text
          // and terminator when it is not null. For version 2 and options {"ab", null} this counts
          // (1+3)+(1) = 5 bytes.
          for (i=0; i<options_dimension_1_size; i++)
            {
              // The per-string marker must be counted under exactly the same version test the
              // marshalling below uses, or the final size check will report a mismatch.
              if (2 <= trpc_version)
                dim2_size += input_type_byte_size;

              if (options[i] != null)
                dim2_size += EFRPCUtility.bytestrlen(options[i])+1;

              xmit_marker_size += dim2_size;
              dim2_size = 0;
            }
        }
      
      xmit_marker_size += 4; /* int32 */

      xmit_marker_size += input_type_byte_size; /* scan_handle marker */
      xmit_marker_size += input_type_byte_size; /* error_msg marker */
      xmit_marker_size += input_type_byte_size; /* error_code marker */

      /* Allocate input buffer */
      if (xmit_marker_size > 0)
        input_buffer = new byte[xmit_marker_size];
      
      // The secure handle is counted in the estimate but written last, after every parameter.
      xmit_index = 0;
      /* NOTE: not marshalling secure handle yet. */

      /* marshall scan_handle marker */
      if (scan_handle == null)
        input_buffer[xmit_index++] = null_marker;
      else
        input_buffer[xmit_index++] = nonnull_marker;

      /* marshall error_msg marker */
      if (error_msg == null)
        input_buffer[xmit_index++] = null_marker;
      else
        input_buffer[xmit_index++] = nonnull_marker;

      /* marshall error_code marker */
      if (error_code == null)
        input_buffer[xmit_index++] = null_marker;
      else
        input_buffer[xmit_index++] = nonnull_marker;

      /* marshall options_dimension_1_size */
      EFRPCUtility.int32ToBuffer(input_buffer, xmit_index, options_dimension_1_size, trpc_version, handle.server_handle, encrypt);
      xmit_index += 4;

      /* marshall options */
      if (options != null)
        {
          input_buffer[xmit_index++] = nonnull_marker;
          int i;
          for (i=0; i<options_dimension_1_size; i++)
            {
              // A null option is sent as a single zero marker whatever the version. A non-null
              // option below version 2 has no marker byte and starts directly with its text.
              if (options[i] == null) /* null marker for string */
                input_buffer[xmit_index++] = null_marker;
              else
                {
                  if (2 <= trpc_version)
                    input_buffer[xmit_index++] = nonnull_marker;

                  int string_length = EFRPCUtility.bytestrlen(options[i]);
                  // The copy stops at the first zero byte; anything after it in options[i] is
                  // never sent, which matches the bytestrlen(...)+1 counted in the size estimate.
                  System.arraycopy(options[i], 0, input_buffer, xmit_index, string_length);
                  // With protocol version 10 or later and encryption on, the terminator is written
                  // first so it is encrypted along with the text. Otherwise the terminator goes
                  // out as a plain zero byte.
                  if ((10 <= trpc_version) && (1 == encrypt))
                    {
                      input_buffer[xmit_index + string_length] = 0; /* null byte */
                      {int pos;
                       // The loop covers string_length+1 bytes, terminator included. For "abc"
                       // that is four encrypted bytes, and xmit_index then moves by 4.
                       for (pos=xmit_index; pos<xmit_index+string_length+1; pos++)
                                 input_buffer[pos] = EFRPCUtility.encryptByte(input_buffer[pos], handle.server_handle);
                      }
                      xmit_index += string_length + 1;
                    }
                  else
                    {
                      xmit_index += string_length;
                      input_buffer[xmit_index++] = null_marker; /* null byte */
                    }
                }
            }
        }
      else
        input_buffer[xmit_index++] = null_marker;
      

      /* marshall dataname_id */
      if (dataname_id == null) /* null marker for string */
        input_buffer[xmit_index++] = null_marker;
      else
        {
          input_buffer[xmit_index++] = nonnull_marker;
          int string_length = EFRPCUtility.bytestrlen(dataname_id);
          System.arraycopy(dataname_id, 0, input_buffer, xmit_index, string_length);
          if ((10 <= trpc_version) && (1 == encrypt))
            {
              input_buffer[xmit_index + string_length] = 0; /* null byte */
              {int pos;
               for (pos=xmit_index; pos<xmit_index+string_length+1; pos++)
                         input_buffer[pos] = EFRPCUtility.encryptByte(input_buffer[pos], handle.server_handle);
              }
              xmit_index += string_length + 1;
            }
          else
            {
              xmit_index += string_length;
              input_buffer[xmit_index++] = null_marker; /* null byte */
            }
        }
      
      /* marshall pageclass */
      if (pageclass == null) /* null marker for string */
        input_buffer[xmit_index++] = null_marker;
      else
        {
          input_buffer[xmit_index++] = nonnull_marker;
          int string_length = EFRPCUtility.bytestrlen(pageclass);
          System.arraycopy(pageclass, 0, input_buffer, xmit_index, string_length);
          if ((10 <= trpc_version) && (1 == encrypt))
            {
              input_buffer[xmit_index + string_length] = 0; /* null byte */
              {int pos;
               for (pos=xmit_index; pos<xmit_index+string_length+1; pos++)
                         input_buffer[pos] = EFRPCUtility.encryptByte(input_buffer[pos], handle.server_handle);
              }
              xmit_index += string_length + 1;
            }
          else
            {
              xmit_index += string_length;
              input_buffer[xmit_index++] = null_marker; /* null byte */
            }
        }
      
      /* marshall dpi */
      EFRPCUtility.uint32ToBuffer(input_buffer, xmit_index, dpi, trpc_version, handle.server_handle, encrypt);
      xmit_index += 4;

      /* marshall classname */
      if (classname == null) /* null marker for string */
        input_buffer[xmit_index++] = null_marker;
      else
        {
          input_buffer[xmit_index++] = nonnull_marker;
          int string_length = EFRPCUtility.bytestrlen(classname);
          System.arraycopy(classname, 0, input_buffer, xmit_index, string_length);
          if ((10 <= trpc_version) && (1 == encrypt))
            {
              input_buffer[xmit_index + string_length] = 0; /* null byte */
              {int pos;
               for (pos=xmit_index; pos<xmit_index+string_length+1; pos++)
                         input_buffer[pos] = EFRPCUtility.encryptByte(input_buffer[pos], handle.server_handle);
              }
              xmit_index += string_length + 1;
            }
          else
            {
              xmit_index += string_length;
              input_buffer[xmit_index++] = null_marker; /* null byte */
            }
        }
      

      /* marshall secure handle */
      EFRPCUtility.int32ToBuffer(input_buffer, xmit_index, handle.secure_handle, trpc_version, handle.server_handle, encrypt);
      xmit_index += 4;

      /* Check input_buffer marshalling size */
      if (xmit_marker_size != xmit_index)
        System.err.println("FCAL_scan: ERROR: input_index "+xmit_index+" != input_length "+xmit_marker_size);
      
      }

      /* Dispatch message */
      {
        int call_error[] = new int[1];
        call_error[0] = 0;
        output_buffer = null; /* Zero-out output buffer */
        /* Force error */
        if (false)
        {
          call_error[0] = -89;
        }
        // Without a socket the call fails with -88 and nothing is sent.
        if (handle.server_handle.m_socket == null)
          {
            call_error[0] = -88;
          }
        else
        {
          // trpc_call reports failure through call_error[0]. A null reply with no negative code is
          // turned into -1030 so the code below never reads a null buffer.
          if (call_error[0] == 0) {
              output_buffer = handle.server_handle.m_socket.trpc_call("FCAL_scan", input_buffer, call_error, trpc_version, message_type, timeout, handle.server_handle.timeout, use_backwards, fishCounter, nbticket);
          }
        }
        if (null != output_buffer)
          recv_total_buffer_size = output_buffer.length;
        else if (0 <= call_error[0])
          call_error[0] = -1030;

        // A negative recv_total_buffer_size marks a failed call. In that case demarshalling is
        // skipped and status keeps its initial 0.
        if (call_error[0] < 0)
          recv_total_buffer_size = call_error[0]; /* Error if neg. value */

      }

      /* Demarshall results to the parameters */
      if (0 <= recv_total_buffer_size)
        {
          // The reply starts with the int32 status, followed by one marker-plus-value group per
          // output in the order scan_handle, error_msg, error_code.
          status = EFRPCUtility.bufferToint32(output_buffer, recv_index, trpc_version, handle.server_handle, encrypt);
          recv_index += 4;

        // Even when the caller passed no scan_handle array, a value sent by the server still has
        // to be stepped over to keep recv_index aligned.
        if (scan_handle == null)
          {
            recv_marker_size = output_buffer[recv_index++];
            if (null_marker != recv_marker_size)
              recv_index += 4;
          }
        else
          {
            recv_marker_size = output_buffer[recv_index++];
            if (null_marker == recv_marker_size) { /* null marker */
              // Only the local reference is cleared; the caller's array is left as it was.
              scan_handle = null;
            } else {
            scan_handle[0] = EFRPCUtility.bufferTouint32(output_buffer, recv_index, trpc_version, handle.server_handle, encrypt);
            recv_index += 4;

            }
          }
        if (error_msg == null)
          {
            recv_marker_size = output_buffer[recv_index++];
            int [] error_msg_len = new int[1];
            error_msg_len[0] = 0;
            recv_index += error_msg_len[0];
          }
        else
          {
            recv_marker_size = output_buffer[recv_index++];
            if (null_marker == recv_marker_size) { /* null marker */
              error_msg[0] = null;
            } else {
            int [] error_msg_len = new int[1];
            // bufferToString returns the number of bytes it consumed through error_msg_len, and
            // that count is used to advance recv_index.
            error_msg[0] = EFRPCUtility.bufferToString(output_buffer, recv_index, zero_terminator, trpc_version, handle.server_handle, error_msg_len, encrypt);
            recv_index += error_msg_len[0];
            }
          }
        if (error_code == null)
          {
            recv_marker_size = output_buffer[recv_index++];
            if (null_marker != recv_marker_size)
              recv_index += 4;
          }
        else
          {
            recv_marker_size = output_buffer[recv_index++];
            if (null_marker == recv_marker_size) { /* null marker */
              error_code = null;
            } else {
            error_code[0] = EFRPCUtility.bufferToint32(output_buffer, recv_index, trpc_version, handle.server_handle, encrypt);
            recv_index += 4;

            }
          }
        // Every reply byte must be consumed. Leftover or missing bytes override the server status
        // with -3.
        if (!truncation_expected && recv_index != recv_total_buffer_size)
          {
            System.err.println("FCAL_scan: ERROR: output_index "+recv_index+" != output_length "+recv_total_buffer_size);
            status = -3;  /* Return error to client*/
          }
        }
      }
    }

    return status;
  }

  /**
   * Worker thread that runs one FCAL_scan, reports the result on its ticket and then drops its
   * references.
   */
  public static class trpc_nonblocking_FCAL_scan extends Thread
  {
    HarmonySessionHandle handle;
    byte classname[];
    long dpi;
    byte pageclass[];
    byte dataname_id[];
    byte options[][];
    int options_dimension_1_size;
    int error_code[];
    byte error_msg[][];
    long scan_handle[];
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyCOLORAPI owner;

    public trpc_nonblocking_FCAL_scan(HarmonyCOLORAPI a_owner, HarmonySessionHandle in_handle, byte in_classname[], long in_dpi, byte in_pageclass[], byte in_dataname_id[], byte in_options[][], int in_options_dimension_1_size, int in_error_code[], byte in_error_msg[][], long in_scan_handle[], HarmonyNBTicket in_nbticket, int in_trpc_use_backwards)
    {
      super("trpc_nonblocking_FCAL_scan_thread");
      owner = a_owner;
      handle = in_handle;
      classname = in_classname;
      dpi = in_dpi;
      pageclass = in_pageclass;
      dataname_id = in_dataname_id;
      options = in_options;
      options_dimension_1_size = in_options_dimension_1_size;
      error_code = in_error_code;
      error_msg = in_error_msg;
      scan_handle = in_scan_handle;
      nbticket = in_nbticket;
      trpc_use_backwards = in_trpc_use_backwards;
    }

    public void free()
    {
      handle = null;
      classname = null;
      pageclass = null;
      dataname_id = null;
      options = null;
      error_msg = null;
      nbticket = null;
    }

    public void run()
    {
      int       fResult = 0;

      // A non-zero trpc_use_backwards sends the call through BridgeCOLORAPI instead of the trpc
      // path.
      if (0 == trpc_use_backwards)
        fResult = owner.trpc_blocking_FCAL_scan(handle, classname, dpi, pageclass, dataname_id, options, options_dimension_1_size, error_code, error_msg, scan_handle, nbticket);
      else
        fResult = new BridgeCOLORAPI().FCAL_scan(handle, classname, dpi, pageclass, dataname_id, options, options_dimension_1_size, error_code, error_msg, scan_handle, nbticket);

      // The ticket is told of the result before free() clears the reference to it.
      if (null != nbticket)
        nbticket.finished(fResult);
      free();
    }
  }

  /**
   * Entry point for FCAL_scan. With no ticket the call blocks until it is done. With a ticket it
   * is queued on the server handle and 0 is returned at once, with the real result delivered later
   * through the ticket.
   */
  public int FCAL_scan(HarmonySessionHandle handle, byte classname[], long dpi, byte pageclass[], byte dataname_id[], byte options[][], int options_dimension_1_size, int error_code[], byte error_msg[][], long scan_handle[], HarmonyNBTicket nbticket)
  {
    int result = 0;
    int       use_backwards = 0;
    int no_wait = 0;

    // The backwards flag is read before dispatch and copied into the worker so it does not change
    // mid-call.
    if (null != handle.server_handle && handle.server_handle.backwards)
      use_backwards = 1;

    if (0 == no_wait)
      {
        if (nbticket == null)
          {
            if (0 == use_backwards)
              {
                // A blocking trpc call still runs on a worker thread, using a private ticket; the
                // caller waits on block() and then takes the result from check_progress.
                HarmonyNBTicket request_nbticket = new HarmonyNBTicket();
                /* trpc style */
                trpc_nonblocking_FCAL_scan nbth = new trpc_nonblocking_FCAL_scan(this, handle, classname, dpi, pageclass, dataname_id, options, options_dimension_1_size, error_code, error_msg, scan_handle, request_nbticket, use_backwards);
                nbth.start();

                /* Wait for the worker thread to finish the call */
                request_nbticket.block();

                /* Close the call */
                request_nbticket.cancel();
                double[] percent = new double[1];
                int[] call_id= new int[1];
                int[] finished= new int[1];
                // finished[0] carries the value the worker passed to finished(), and that value is
                // returned as the result.
                request_nbticket.check_progress(percent, call_id, finished);
                result = finished[0];
              }
            else
              result = new BridgeCOLORAPI().FCAL_scan(handle, classname, dpi, pageclass, dataname_id, options, options_dimension_1_size, error_code, error_msg, scan_handle, nbticket);
          }
        else
          {
            /* non-blocking call */
            result = 0;
            // The ticket is bound to the server handle before the worker is queued, so it refers
            // to the right connection.
            nbticket.server_handle = handle.server_handle;
            
            trpc_nonblocking_FCAL_scan nbth = new trpc_nonblocking_FCAL_scan(this, handle, classname, dpi, pageclass, dataname_id, options, options_dimension_1_size, error_code, error_msg, scan_handle, nbticket, use_backwards);
            // In the non-blocking case handle.server_handle must not be null, because it is
            // dereferenced here without a check.
            handle.server_handle.addFunction(nbth);
          }
      }
    return (result);
  }

  /**
   * Same request/reply pattern as FCAL_scan. The request is the two output markers, the scan
   * handle as uint32 and the secure handle, 4+4+1+1 = 10 bytes in all.
   */
  public int trpc_blocking_FCAL_scanStatus(HarmonySessionHandle handle, long scan_handle, int error_code[], byte error_msg[][], HarmonyNBTicket nbticket)
  {
    byte[] input_buffer = null;
    byte[] output_buffer = null;
    int xmit_marker_size = 0;
    int xmit_index = 0;
    int recv_marker_size = 0;
    int recv_total_buffer_size = 0;
    int recv_index= 0;

    int status = 0;
    int trpc_version;
    int encrypt;
    boolean zero_terminator;
    final int message_type = 1;
    final int timeout = 10;
    final int input_type_byte_size = 1;
    final int pointer_marker = 16;
    final int null_marker = 0;
    final int nonnull_marker = pointer_marker;
    final boolean truncation_expected = false;
    long fishCounter = 0;
    int use_backwards = 0;

    if (handle.server_handle == null)
      return status;

    {
      synchronized (handle.server_handle.fish_state_mutex)
      {
      fishCounter = EFRPCUtility.getFishCounter(handle.server_handle);

      trpc_version = handle.server_handle.trpc_version;
      encrypt = handle.server_handle.encrypt;
      zero_terminator = handle.server_handle.zero_terminator;

      /* Marshall parameters to input buffer */
      {
      /* Estimate size needed for input buffer */
      xmit_marker_size = 4; /* int32 secure handle */

      xmit_marker_size += 4; /* uint32 */
      xmit_marker_size += input_type_byte_size; /* error_msg marker */
      xmit_marker_size += input_type_byte_size; /* error_code marker */

      /* Allocate input buffer */
      if (xmit_marker_size > 0)
        input_buffer = new byte[xmit_marker_size];
      
      xmit_index = 0;
      /* NOTE: not marshalling secure handle yet. */

      /* marshall error_msg marker */
      if (error_msg == null)
        input_buffer[xmit_index++] = null_marker;
      else
        input_buffer[xmit_index++] = nonnull_marker;

      /* marshall error_code marker */
      if (error_code == null)
        input_buffer[xmit_index++] = null_marker;
      else
        input_buffer[xmit_index++] = nonnull_marker;

      /* marshall scan_handle */
      EFRPCUtility.uint32ToBuffer(input_buffer, xmit_index, scan_handle, trpc_version, handle.server_handle, encrypt);
      xmit_index += 4;

      /* marshall secure handle */
      EFRPCUtility.int32ToBuffer(input_buffer, xmit_index, handle.secure_handle, trpc_version, handle.server_handle, encrypt);
      xmit_index += 4;

      /* Check input_buffer marshalling size */
      if (xmit_marker_size != xmit_index)
        System.err.println("FCAL_scanStatus: ERROR: input_index "+xmit_index+" != input_length "+xmit_marker_size);
      
      }

      /* Dispatch message */
      {
        int call_error[] = new int[1];
        call_error[0] = 0;
        output_buffer = null; /* Zero-out output buffer */
        /* Force error */
        if (false)
        {
          call_error[0] = -89;
        }
        if (handle.server_handle.m_socket == null)
          {
            call_error[0] = -88;
          }
        else
        {
          if (call_error[0] == 0) {
              output_buffer = handle.server_handle.m_socket.trpc_call("FCAL_scanStatus", input_buffer, call_error, trpc_version, message_type, timeout, handle.server_handle.timeout, use_backwards, fishCounter, nbticket);
          }
        }
        if (null != output_buffer)
          recv_total_buffer_size = output_buffer.length;
        else if (0 <= call_error[0])
          call_error[0] = -1030;

        if (call_error[0] < 0)
          recv_total_buffer_size = call_error[0]; /* Error if neg. value */

      }

      /* Demarshall results to the parameters */
      if (0 <= recv_total_buffer_size)
        {
          // Reply layout is status, then error_msg, then error_code, each with a leading marker
          // byte.
          status = EFRPCUtility.bufferToint32(output_buffer, recv_index, trpc_version, handle.server_handle, encrypt);
          recv_index += 4;

        if (error_msg == null)
          {
            recv_marker_size = output_buffer[recv_index++];
            int [] error_msg_len = new int[1];
            error_msg_len[0] = 0;
            recv_index += error_msg_len[0];
          }
        else
          {
            recv_marker_size = output_buffer[recv_index++];
            if (null_marker == recv_marker_size) { /* null marker */
              error_msg[0] = null;
            } else {
            int [] error_msg_len = new int[1];
            error_msg[0] = EFRPCUtility.bufferToString(output_buffer, recv_index, zero_terminator, trpc_version, handle.server_handle, error_msg_len, encrypt);
            recv_index += error_msg_len[0];
            }
          }
        if (error_code == null)
          {
            recv_marker_size = output_buffer[recv_index++];
            if (null_marker != recv_marker_size)
              recv_index += 4;
          }
        else
          {
            recv_marker_size = output_buffer[recv_index++];
            if (null_marker == recv_marker_size) { /* null marker */
              error_code = null;
            } else {
            error_code[0] = EFRPCUtility.bufferToint32(output_buffer, recv_index, trpc_version, handle.server_handle, encrypt);
            recv_index += 4;

            }
          }
        // Any unread or overrun bytes in the reply turn the result into -3.
        if (!truncation_expected && recv_index != recv_total_buffer_size)
          {
            System.err.println("FCAL_scanStatus: ERROR: output_index "+recv_index+" != output_length "+recv_total_buffer_size);
            status = -3;  /* Return error to client*/
          }
        }
      }
    }

    return status;
  }

  /**
   * Worker thread for FCAL_scanStatus; it follows the same lifecycle as the FCAL_scan worker.
   */
  public static class trpc_nonblocking_FCAL_scanStatus extends Thread
  {
    HarmonySessionHandle handle;
    long scan_handle;
    int error_code[];
    byte error_msg[][];
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyCOLORAPI owner;

    public trpc_nonblocking_FCAL_scanStatus(HarmonyCOLORAPI a_owner, HarmonySessionHandle in_handle, long in_scan_handle, int in_error_code[], byte in_error_msg[][], HarmonyNBTicket in_nbticket, int in_trpc_use_backwards)
    {
      super("trpc_nonblocking_FCAL_scanStatus_thread");
      owner = a_owner;
      handle = in_handle;
      scan_handle = in_scan_handle;
      error_code = in_error_code;
      error_msg = in_error_msg;
      nbticket = in_nbticket;
      trpc_use_backwards = in_trpc_use_backwards;
    }

    public void free()
    {
      handle = null;
      error_msg = null;
      nbticket = null;
    }

    public void run()
    {
      int       fResult = 0;

      if (0 == trpc_use_backwards)
        fResult = owner.trpc_blocking_FCAL_scanStatus(handle, scan_handle, error_code, error_msg, nbticket);
      else
        fResult = new BridgeCOLORAPI().FCAL_scanStatus(handle, scan_handle, error_code, error_msg, nbticket);

      if (null != nbticket)
        nbticket.finished(fResult);
      free();
    }
  }

  /**
   * Blocking or ticket-based dispatch of FCAL_scanStatus, following the same rules as FCAL_scan.
   */
  public int FCAL_scanStatus(HarmonySessionHandle handle, long scan_handle, int error_code[], byte error_msg[][], HarmonyNBTicket nbticket)
  {
    int result = 0;
    int       use_backwards = 0;
    int no_wait = 0;

    if (null != handle.server_handle && handle.server_handle.backwards)
      use_backwards = 1;

    if (0 == no_wait)
      {
        if (nbticket == null)
          {
            if (0 == use_backwards)
              {
                HarmonyNBTicket request_nbticket = new HarmonyNBTicket();
                /* trpc style */
                trpc_nonblocking_FCAL_scanStatus nbth = new trpc_nonblocking_FCAL_scanStatus(this, handle, scan_handle, error_code, error_msg, request_nbticket, use_backwards);
                nbth.start();

                /* Wait for the worker thread to finish the call */
                request_nbticket.block();

                /* Close the call */
                request_nbticket.cancel();
                double[] percent = new double[1];
                int[] call_id= new int[1];
                int[] finished= new int[1];
                request_nbticket.check_progress(percent, call_id, finished);
                result = finished[0];
              }
            else
              result = new BridgeCOLORAPI().FCAL_scanStatus(handle, scan_handle, error_code, error_msg, nbticket);
          }
        else
          {
            /* non-blocking call */
            result = 0;
            nbticket.server_handle = handle.server_handle;
            
            trpc_nonblocking_FCAL_scanStatus nbth = new trpc_nonblocking_FCAL_scanStatus(this, handle, scan_handle, error_code, error_msg, nbticket, use_backwards);
            handle.server_handle.addFunction(nbth);
          }
      }
    return (result);
  }

  /**
   * FCAL_scanCancel sends only the scan handle and the secure handle (8 bytes) and expects a reply
   * of exactly one int32 status.
   */
  public int trpc_blocking_FCAL_scanCancel(HarmonySessionHandle handle, long scan_handle, HarmonyNBTicket nbticket)
  {
    byte[] input_buffer = null;
    byte[] output_buffer = null;
    int xmit_marker_size = 0;
    int xmit_index = 0;
    int recv_total_buffer_size = 0;
    int recv_index= 0;

    int status = 0;
    int trpc_version;
    int encrypt;
    final int message_type = 1;
    final int timeout = 10;
    final boolean truncation_expected = false;
    long fishCounter = 0;
    int use_backwards = 0;

    if (handle.server_handle == null)
      return status;

    {
      synchronized (handle.server_handle.fish_state_mutex)
      {
      fishCounter = EFRPCUtility.getFishCounter(handle.server_handle);

      trpc_version = handle.server_handle.trpc_version;
      encrypt = handle.server_handle.encrypt;

      /* Marshall parameters to input buffer */
      {
      /* Estimate size needed for input buffer */
      xmit_marker_size = 4; /* int32 secure handle */

      xmit_marker_size += 4; /* uint32 */

      /* Allocate input buffer */
      if (xmit_marker_size > 0)
        input_buffer = new byte[xmit_marker_size];
      
      xmit_index = 0;
      /* NOTE: not marshalling secure handle yet. */

      /* marshall scan_handle */
      EFRPCUtility.uint32ToBuffer(input_buffer, xmit_index, scan_handle, trpc_version, handle.server_handle, encrypt);
      xmit_index += 4;

      /* marshall secure handle */
      EFRPCUtility.int32ToBuffer(input_buffer, xmit_index, handle.secure_handle, trpc_version, handle.server_handle, encrypt);
      xmit_index += 4;

      /* Check input_buffer marshalling size */
      if (xmit_marker_size != xmit_index)
        System.err.println("FCAL_scanCancel: ERROR: input_index "+xmit_index+" != input_length "+xmit_marker_size);
      
      }

      /* Dispatch message */
      {
        int error_code[] = new int[1];
        error_code[0] = 0;
        output_buffer = null; /* Zero-out output buffer */
        /* Force error */
        if (false)
        {
          error_code[0] = -89;
        }
        if (handle.server_handle.m_socket == null)
          {
            error_code[0] = -88;
          }
        else
        {
          if (error_code[0] == 0) {
              // The local error_code array here is the transport error slot, not a caller output.
              output_buffer = handle.server_handle.m_socket.trpc_call("FCAL_scanCancel", input_buffer, error_code, trpc_version, message_type, timeout, handle.server_handle.timeout, use_backwards, fishCounter, nbticket);
          }
        }
        if (null != output_buffer)
          recv_total_buffer_size = output_buffer.length;
        else if (0 <= error_code[0])
          error_code[0] = -1030;

        if (error_code[0] < 0)
          recv_total_buffer_size = error_code[0]; /* Error if neg. value */

      }

      /* Demarshall results to the parameters */
      if (0 <= recv_total_buffer_size)
        {
          status = EFRPCUtility.bufferToint32(output_buffer, recv_index, trpc_version, handle.server_handle, encrypt);
          recv_index += 4;

        // A reply longer or shorter than 4 bytes yields -3.
        if (!truncation_expected && recv_index != recv_total_buffer_size)
          {
            System.err.println("FCAL_scanCancel: ERROR: output_index "+recv_index+" != output_length "+recv_total_buffer_size);
            status = -3;  /* Return error to client*/
          }
        }
      }
    }

    return status;
  }

}
