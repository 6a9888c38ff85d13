package com.brirolor.harmony_efi_color;

import com.brirolor.harmony_bridge.BridgeCOLORAPI;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyCOLORAPI
{


/* Function: DSET_revert()
        Parameter: job_name  -  Job name
        Return: int
*/


public int trpc_blocking_DSET_revert(HarmonySessionHandle  handle,
                         byte[]  job_name, HarmonyNBTicket    nbticket)
  {
    HarmonyServerHandle   server_handle;
    int                 status;

    int           string_xdr,    i,    output_index;
    int           input_length, input_index, output_length;
    long          fish_counter;
    int           trpc_version,  encrypt;
    byte[][]      input_buf = {null};
    byte[][]      output_buf = {null};
    byte          tag = 0x10;
    int[]         call_status;

    int    force_forward_error = 0;

    input_index           = 0;
    output_length         = 0;
    output_index          = 0;

    status = 0;
    server_handle = handle.server_handle;
    if (handle.server_handle == null)
        return status;

    // Everything from reading the counter through the call runs under fish_state_mutex, so the
    // counter value and the encryption done with server_handle stay consistent with one request at
    // a time on this server handle.
    synchronized (server_handle.fish_state_mutex)
    {
      fish_counter = EFRPCUtility.getFishCounter (server_handle);

      trpc_version  = handle.server_handle.trpc_version;
      encrypt       = handle.server_handle.encrypt;

      /*=Input=Args=Len=================================================*/
      input_length            = 4 /* 32-bit int */;
      // Size of job_name on the wire: one indicator byte, plus text and terminator when present.
      // Example: "job1" gives 1 + 4 + 1 = 6, so input_length is 10 with the secure handle.
      string_xdr              = 0;
      string_xdr             += 1;
      if (job_name != null)
      {
          string_xdr         += (EFRPCUtility.bytestrlen(job_name) + 1);
      }
      input_length   += string_xdr;

      /* Prepare input buffer */
      if (input_length > 0)
      {
          input_buf[0] = new byte[input_length];
      }

      /* Now translate the arguments and data structures into
       * the external data representation.
       */
      if (job_name == null)
      {
          input_buf[0][input_index++] = 0;
      }
      else
      {
          input_buf[0][input_index++] = tag;
          string_xdr = EFRPCUtility.bytestrlen(job_name);
          System.arraycopy (job_name, 0, input_buf[0], input_index, string_xdr);
          if ((trpc_version >= 10) && (encrypt == 1))
          {
              /* encrypt it - first the original flag '\0' */
              input_buf[0][input_index + string_xdr] = 0;
              for (i=input_index; i<input_index + string_xdr + 1; i++)
                  input_buf[0][i] = EFRPCUtility.encryptByte(input_buf[0][i], server_handle);
              input_index          += string_xdr + 1;
          }
          else
          {
              /* terminate the string */
              input_index          += string_xdr;
              input_buf[0][input_index++] = 0;
          }
      }
      EFRPCUtility.int32ToBuffer (input_buf[0],input_index,
          handle.secure_handle,
          trpc_version, server_handle ,encrypt);

      input_index += 4;

      // A mismatch is only logged and the request is still sent; the check guards against the size
      // pass and the write pass drifting apart when fields are edited.
      if (input_index != input_length)
      {
	      System.err.println ("DSET_revert: ERROR: input_index " +
                               input_index + " != input_length " +
                               input_length);
      }

      call_status = new int[1];
      call_status[0] = 0;

      // force_forward_error is always 0 here, so this branch never runs.
      if (force_forward_error != 0)
      {
          call_status[0] = -89;
          output_buf[0]  = null;
      }
      // No socket gives -88 without a network attempt; that negative value becomes output_length
      // and skips decoding.
      if (handle.server_handle.m_socket == null)
      {
          call_status[0] = -88;
          output_buf[0]  = null;
      }

      /* call the RPC function and obtain the output */
      if (call_status[0] == 0)
      {
          output_buf[0] = handle.server_handle.m_socket.trpc_call ("DSET_revert",
                                                  input_buf[0], call_status,
                                                  trpc_version,
                                                  1,
                                                  10,
                                                  handle.server_handle.timeout,
                                                  0, fish_counter, nbticket);
      }

    /*--------------------------------------------------------------
     * Set up the return status or return argument.
     */

    if (output_buf[0] != null) {
      output_length = output_buf[0].length;
    }
    else {
      if (call_status[0] >= 0)
        call_status[0] = -1030;
    }
    if (call_status[0] < 0)
      output_length = call_status[0];

    // A zero-length reply still enters this branch, so decoding relies on the reply holding at
    // least the 4-byte status.
    if (output_length >= 0) {
      status = EFRPCUtility.bufferToint32(output_buf[0],  output_index,
           trpc_version, server_handle, encrypt);

      output_index += 4;

      // Any trailing or missing bytes turn the result into -3 even if the server status was good.
      if (output_index != output_length)
      {
        System.err.println ("DSET_revert: ERROR: output_index " +
                                 output_index + " != output_length " +
                                 output_length);
          status = -3;

      }
    }
    }
    return status;

  } /* end DSET_revert() */


/*==END=OF=FUNCTION================================================*/

/* TRPC Asynchronous Non-Blocking version of DSET_revert() function */

public static class trpc_nonblocking_DSET_revert
  extends Thread
{
  HarmonySessionHandle              handle;
  byte[]                          classname;
  HarmonyNBTicket                   nbticket;
  int trpc_use_backwards;
  private final HarmonyCOLORAPI colorapi;

  public trpc_nonblocking_DSET_revert (HarmonyCOLORAPI colorapi,
                        HarmonySessionHandle  handle,
                        byte[]  classname, HarmonyNBTicket    nbticket,
                        int trpc_use_backwards)
  {
    super ("trpc_nonblocking_DSET_revert_thread");
    this.colorapi = colorapi;
    this.handle = handle;
    this.classname = classname;
    this.nbticket = nbticket;
    this.trpc_use_backwards=trpc_use_backwards;
  }

  /**
   * Drops references once the call is done, so a thread object kept by the server handle does not
   * keep the session, name or ticket alive.
   */
  public void free ()
  {
    handle = null;
    classname = null;
    nbticket = null;
  }

  public void run ()
  {
    int status;
    if (trpc_use_backwards==0)
    {
      status = colorapi.trpc_blocking_DSET_revert (
                           handle, classname,
                           nbticket);
    }
    else
    {
      status = new BridgeCOLORAPI().DSET_revert (
                           handle, classname,
                           nbticket);
    }

    // The ticket is told the status before free() clears it; reversing the order would lose the
    // result.
    if (nbticket != null)
      nbticket.finished (status);
    free ();
  }
}

/*==END=OF=THREAD==================================================*/



public int  DSET_revert (HarmonySessionHandle  handle,
               byte[] job_name,
               HarmonyNBTicket    nbticket)
  {
    int           status;
    int           trpc_use_backwards = 0;

    status = 0;

    // The backwards flag sends the call through the bridge API instead of the wire format here; a
    // null server_handle leaves the flag at 0.
    if ((handle.server_handle != null)&&(handle.server_handle.backwards))
      trpc_use_backwards=1;

    if (nbticket == null) /* blocking: no nbticket */
    {
      if (trpc_use_backwards != 0)
      {
        status = new BridgeCOLORAPI().DSET_revert (handle,job_name,
                                          nbticket);
      }
      else
      {
        /*--------------------------------------------------------------
         * Run the call on a worker thread and wait for its result.
         */
        HarmonyNBTicket  ticket = new HarmonyNBTicket();
        new trpc_nonblocking_DSET_revert (this, handle, job_name, ticket,
                                     trpc_use_backwards).start();
        ticket.block();
        ticket.cancel();
        double[] progress = new double[1];
        int[]    state    = new int[1];
        int[]    result   = new int[1];
        ticket.check_progress (progress, state, result);
        status = result[0];
      }
    }
    else
    {
      /*--------------------------------------------------------------
       * Spawn a thread for the asynchronous function call.
       */
      status = 0;
      // The ticket gets the server handle before the stub is queued, so the ticket is linked to
      // the connection from the moment the call is queued.
      nbticket.server_handle = handle.server_handle;
      trpc_nonblocking_DSET_revert  stub;
      stub = new trpc_nonblocking_DSET_revert (this,
                                   handle, job_name, nbticket,
                                   trpc_use_backwards);
      // The stub is handed to the server handle rather than started here; it is never started in
      // this method.
      handle.server_handle.addFunction(stub);
      stub = null;
    }
    return status;
  }
/*==END=OF=FUNCTION================================================*/


/* Function: DSET_delete()
        Parameter: job_name  -  Job name
        Return: int
*/

public int trpc_blocking_DSET_delete(HarmonySessionHandle  handle,
                         byte[]  job_name, HarmonyNBTicket    nbticket)
  {
    HarmonyServerHandle   server_handle;
    int                 status;

    int           string_xdr,    i,    output_index;
    int           input_length, input_index, output_length;
    long          fish_counter;
    int           trpc_version,  encrypt;
    byte[][]      input_buf = {null};
    byte[][]      output_buf = {null};
    byte          tag = 0x10;
    int[]         call_status;

    int    force_forward_error = 0;

    input_index           = 0;
    output_length         = 0;
    output_index          = 0;

    status = 0;
    server_handle = handle.server_handle;
    if (handle.server_handle == null)
        return status;

    synchronized (server_handle.fish_state_mutex)
    {
      fish_counter = EFRPCUtility.getFishCounter (server_handle);

      trpc_version  = handle.server_handle.trpc_version;
      encrypt       = handle.server_handle.encrypt;

      /*=Input=Args=Len=================================================*/
      input_length            = 4 /* 32-bit int */;
      string_xdr              = 0;
      string_xdr             += 1;
      if (job_name != null)
      {
          string_xdr         += (EFRPCUtility.bytestrlen(job_name) + 1);
      }
      input_length   += string_xdr;

      /* Prepare input buffer */
      if (input_length > 0)
      {
          input_buf[0] = new byte[input_length];
      }

      /* Now translate the arguments and data structures into
       * the external data representation.
       */
      if (job_name == null)
      {
          input_buf[0][input_index++] = 0;
      }
      else
      {
          input_buf[0][input_index++] = tag;
          string_xdr = EFRPCUtility.bytestrlen(job_name);
          System.arraycopy (job_name, 0, input_buf[0], input_index, string_xdr);
          if ((trpc_version >= 10) && (encrypt == 1))
          {
              /* encrypt it - first the original flag '\0' */
              input_buf[0][input_index + string_xdr] = 0;
              for (i=input_index; i<input_index + string_xdr + 1; i++)
                  input_buf[0][i] = EFRPCUtility.encryptByte(input_buf[0][i], server_handle);
              input_index          += string_xdr + 1;
          }
          else
          {
              /* terminate the string */
              input_index          += string_xdr;
              input_buf[0][input_index++] = 0;
          }
      }
      EFRPCUtility.int32ToBuffer (input_buf[0],input_index,
          handle.secure_handle,
          trpc_version, server_handle ,encrypt);

      input_index += 4;

      if (input_index != input_length)
      {
	      System.err.println ("DSET_delete: ERROR: input_index " +
                               input_index + " != input_length " +
                               input_length);
      }

      call_status = new int[1];
      call_status[0] = 0;

      if (force_forward_error != 0)
      {
          call_status[0] = -89;
          output_buf[0]  = null;
      }
      if (handle.server_handle.m_socket == null)
      {
          call_status[0] = -88;
          output_buf[0]  = null;
      }

      /* call the RPC function and obtain the output */
      if (call_status[0] == 0)
      {
          output_buf[0] = handle.server_handle.m_socket.trpc_call ("DSET_delete",
                                                  input_buf[0], call_status,
                                                  trpc_version,
                                                  1,
                                                  10,
                                                  handle.server_handle.timeout,
                                                  0, fish_counter, nbticket);
      }

    /*--------------------------------------------------------------
     * Set up the return status or return argument.
     */

    if (output_buf[0] != null) {
      output_length = output_buf[0].length;
    }
    else {
      if (call_status[0] >= 0)
        call_status[0] = -1030;
    }
    if (call_status[0] < 0)
      output_length = call_status[0];

    if (output_length >= 0) {
      status = EFRPCUtility.bufferToint32(output_buf[0],  output_index,
           trpc_version, server_handle, encrypt);

      output_index += 4;

      if (output_index != output_length)
      {
        System.err.println ("DSET_delete: ERROR: output_index " +
                                 output_index + " != output_length " +
                                 output_length);
          status = -3;

      }
    }
    }
    return status;

  } /* end DSET_delete() */


/*==END=OF=FUNCTION================================================*/

/* TRPC Asynchronous Non-Blocking version of DSET_delete() function */

public static class trpc_nonblocking_DSET_delete
  extends Thread
{
  HarmonySessionHandle              handle;
  byte[]                          classname;
  HarmonyNBTicket                   nbticket;
  int trpc_use_backwards;
  private final HarmonyCOLORAPI colorapi;

  public trpc_nonblocking_DSET_delete (HarmonyCOLORAPI colorapi,
                        HarmonySessionHandle  handle,
                        byte[]  classname, HarmonyNBTicket    nbticket,
                        int trpc_use_backwards)
  {
    super ("trpc_nonblocking_DSET_delete_thread");
    this.colorapi = colorapi;
    this.handle = handle;
    this.classname = classname;
    this.nbticket = nbticket;
    this.trpc_use_backwards=trpc_use_backwards;
  }

  public void free ()
  {
    handle = null;
    classname = null;
    nbticket = null;
  }

  public void run ()
  {
    int status;
    if (trpc_use_backwards==0)
    {
      status = colorapi.trpc_blocking_DSET_delete (
                           handle, classname,
                           nbticket);
    }
    else
    {
      status = new BridgeCOLORAPI().DSET_delete (
                           handle, classname,
                           nbticket);
    }

    if (nbticket != null)
      nbticket.finished (status);
    free ();
  }
}

/*==END=OF=THREAD==================================================*/



public int  DSET_delete (HarmonySessionHandle  handle,
               byte[] job_name,
               HarmonyNBTicket    nbticket)
  {
    int           status;
    int           trpc_use_backwards = 0;

    status = 0;

    if ((handle.server_handle != null)&&(handle.server_handle.backwards))
      trpc_use_backwards=1;

    if (nbticket == null) /* blocking: no nbticket */
    {
      if (trpc_use_backwards != 0)
      {
        status = new BridgeCOLORAPI().DSET_delete (handle,job_name,
                                          nbticket);
      }
      else
      {
        /*--------------------------------------------------------------
         * Run the call on a worker thread and wait for its result.
         */
        HarmonyNBTicket  ticket = new HarmonyNBTicket();
        new trpc_nonblocking_DSET_delete (this, handle, job_name, ticket,
                                     trpc_use_backwards).start();
        ticket.block();
        ticket.cancel();
        double[] progress = new double[1];
        int[]    state    = new int[1];
        int[]    result   = new int[1];
        ticket.check_progress (progress, state, result);
        status = result[0];
      }
    }
    else
    {
      /*--------------------------------------------------------------
       * Spawn a thread for the asynchronous function call.
       */
      status = 0;
      nbticket.server_handle = handle.server_handle;
      trpc_nonblocking_DSET_delete  stub;
      stub = new trpc_nonblocking_DSET_delete (this,
                                   handle, job_name, nbticket,
                                   trpc_use_backwards);
      handle.server_handle.addFunction(stub);
      stub = null;
    }
    return status;
  }
/*==END=OF=FUNCTION================================================*/


/* Function: FCAL_print()
        Parameter: job_name     - Job name
        Parameter: obj_ids      - Array of entries to be printed
        Parameter: obj_options  - Array of options
        Parameter: job_id       - Receives the returned string in job_id[0]
        Return: int
*/

public int trpc_blocking_FCAL_print(HarmonySessionHandle  handle,
                         byte[]  job_name, byte[][]  obj_ids, int obj_ids_dimension_1_size,
                         byte[][]  obj_options, int obj_options_dimension_1_size,
                         byte[][]  job_id, HarmonyNBTicket    nbticket)
  {
    HarmonyServerHandle   server_handle;
    int                 status;

    int           string_xdr,    i,    j,    output_index;
    int           input_length, input_index, output_length;
    long          fish_counter;
    int           trpc_version,  encrypt;
    boolean       zero_terminator;
    byte[][]      input_buf = {null};
    byte[][]      output_buf = {null};
    byte          tag = 0x10;
    int[]         call_status;

    int    force_forward_error = 0;

    input_index           = 0;
    output_length         = 0;
    output_index          = 0;

    status = 0;
    server_handle = handle.server_handle;
    if (handle.server_handle == null)
        return status;

    synchronized (server_handle.fish_state_mutex)
    {
      fish_counter = EFRPCUtility.getFishCounter (server_handle);

      trpc_version  = handle.server_handle.trpc_version;
      encrypt       = handle.server_handle.encrypt;
      zero_terminator = handle.server_handle.zero_terminator;

      /*=Input=Args=Len=================================================*/
      input_length            = 4 /* 32-bit int */;
      string_xdr              = 0;
      string_xdr             += 1;
      if (job_name != null)
      {
          string_xdr         += (EFRPCUtility.bytestrlen(job_name) + 1);
      }
      input_length   += string_xdr;

      /* array indicator */
      input_length   += 1;
      if (obj_ids != null)
      {
          string_xdr = 0;
          // Each entry costs one next indicator from protocol 2 onward plus its text and
          // terminator when present; the loop runs to the given size, not obj_ids.length, so the
          // size must not exceed the array length.
          for ( i=0; i<obj_ids_dimension_1_size; i++)
          {
              if (trpc_version >= 2) string_xdr += 1 /* next ind */;

              if (obj_ids[i] != null)
                  string_xdr += EFRPCUtility.bytestrlen (obj_ids[i]) + 1;
              input_length   += string_xdr;
              string_xdr = 0;
          }
      }
      input_length   += 4 /* struct count indicator */;

      /* array indicator */
      input_length   += 1;
      if (obj_options != null)
      {
          string_xdr = 0;
          for ( i=0; i<obj_options_dimension_1_size; i++)
          {
              if (trpc_version >= 2) string_xdr += 1 /* next ind */;

              if (obj_options[i] != null)
                  string_xdr += EFRPCUtility.bytestrlen (obj_options[i]) + 1;
              input_length   += string_xdr;
              string_xdr = 0;
          }
      }
      input_length   += 4 /* struct count indicator */;

      /* job_id indicator */
      input_length   += 1;

      /* Prepare input buffer */
      if (input_length > 0)
      {
          input_buf[0] = new byte[input_length];
      }

      /* Now translate the arguments and data structures into
       * the external data representation.
       */
      if (job_id == null)
      {
          input_buf[0][input_index++] = 0;
      }
      else
      {
          input_buf[0][input_index++] = tag;
      }

      /* structure count */
      EFRPCUtility.int32ToBuffer (input_buf[0],input_index,
           obj_options_dimension_1_size,
          trpc_version, server_handle ,encrypt);

      input_index += 4;

      if (obj_options != null)
      {
          input_buf[0][input_index++] = tag;

          for ( i=0; i<obj_options_dimension_1_size; i++)
          {
              if (obj_options[i] == null)
              {
                  input_buf[0][input_index++] = 0;
              }
              else
              {

                  /* next indicator */
                  if (trpc_version >= 2)
                      input_buf[0][input_index++] = tag;

                  // Only the bytes before the first zero are copied, so a job name or entry with
                  // trailing bytes after its terminator sends just the leading string.
                  string_xdr = EFRPCUtility.bytestrlen(obj_options[i]);
                  System.arraycopy (obj_options[i], 0, input_buf[0], input_index, string_xdr);
                  // With protocol 10 or later and encryption on, the terminator is written first
                  // and then encrypted along with the text, so the receiver sees string_xdr + 1
                  // encrypted bytes; encrypting before adding the terminator would leave it in
                  // clear.
                  if ((trpc_version >= 10) && (encrypt == 1))
                  {
                      /* encrypt it - first
        the original flag '\0' */
                      input_buf[0][input_index + string_xdr] = 0;
                      for (j=input_index; j<input_index + string_xdr + 1; j++)
                          input_buf[0][j] = EFRPCUtility.encryptByte(input_buf[0][j], server_handle);
                      input_index          += string_xdr + 1;
                  }
                  else
                  {
                      /* terminate the string */
                      input_index          += string_xdr;
                      // Unencrypted strings are copied and then terminated with a single zero
                      // byte, so each one takes bytestrlen + 1 bytes, the same count the length
                      // pass reserved.
                      input_buf[0][input_index++] = 0;
                  }
              }
          }
      }
      else
      {
          input_buf[0][input_index++] = 0;
      }

      /* structure count */
      EFRPCUtility.int32ToBuffer (input_buf[0],input_index,
           obj_ids_dimension_1_size,
          trpc_version, server_handle ,encrypt);

      input_index += 4;

      if (obj_ids != null)
      {
          input_buf[0][input_index++] = tag;

          for ( i=0; i<obj_ids_dimension_1_size; i++)
          {
              if (obj_ids[i] == null)
              {
                  input_buf[0][input_index++] = 0;
              }
              else
              {

                  /* next indicator */
                  if (trpc_version >= 2)
                      input_buf[0][input_index++] = tag;

                  string_xdr = EFRPCUtility.bytestrlen(obj_ids[i]);
                  System.arraycopy (obj_ids[i], 0, input_buf[0], input_index, string_xdr);
                  if ((trpc_version >= 10) && (encrypt == 1))
                  {
                      /* encrypt it - first
        the original flag '\0' */
                      input_buf[0][input_index + string_xdr] = 0;
                      for (j=input_index; j<input_index + string_xdr + 1; j++)
                          input_buf[0][j] = EFRPCUtility.encryptByte(input_buf[0][j], server_handle);
                      input_index          += string_xdr + 1;
                  }
                  else
                  {
                      /* terminate the string */
                      input_index          += string_xdr;
                      input_buf[0][input_index++] = 0;
                  }
              }
          }
      }
      else
      {
          input_buf[0][input_index++] = 0;
      }
      if (job_name == null)
      {
          input_buf[0][input_index++] = 0;
      }
      else
      {
          input_buf[0][input_index++] = tag;
          string_xdr = EFRPCUtility.bytestrlen(job_name);
          System.arraycopy (job_name, 0, input_buf[0], input_index, string_xdr);
          if ((trpc_version >= 10) && (encrypt == 1))
          {
              /* encrypt it - first the original flag '\0' */
              input_buf[0][input_index + string_xdr] = 0;
              for (i=input_index; i<input_index + string_xdr + 1; i++)
                  input_buf[0][i] = EFRPCUtility.encryptByte(input_buf[0][i], server_handle);
              input_index          += string_xdr + 1;
          }
          else
          {
              /* terminate the string */
              input_index          += string_xdr;
              input_buf[0][input_index++] = 0;
          }
      }
      EFRPCUtility.int32ToBuffer (input_buf[0],input_index,
          handle.secure_handle,
          trpc_version, server_handle ,encrypt);

      input_index += 4;

      if (input_index != input_length)
      {
	      System.err.println ("FCAL_print: ERROR: input_index " +
                               input_index + " != input_length " +
                               input_length);
      }

      call_status = new int[1];
      call_status[0] = 0;

      if (force_forward_error != 0)
      {
          call_status[0] = -89;
          output_buf[0]  = null;
      }
      if (handle.server_handle.m_socket == null)
      {
          call_status[0] = -88;
          output_buf[0]  = null;
      }

      /* call the RPC function and obtain the output */
      if (call_status[0] == 0)
      {
          output_buf[0] = handle.server_handle.m_socket.trpc_call ("FCAL_print",
                                                  input_buf[0], call_status,
                                                  trpc_version,
                                                  1,
                                                  10,
                                                  handle.server_handle.timeout,
                                                  0, fish_counter, nbticket);
      }

    /*--------------------------------------------------------------
     * Set up the return status or return argument.
     */

    if (output_buf[0] != null) {
      output_length = output_buf[0].length;
    }
    else {
      if (call_status[0] >= 0)
        call_status[0] = -1030;
    }
    if (call_status[0] < 0)
      output_length = call_status[0];

    if (output_length >= 0) {
      status = EFRPCUtility.bufferToint32(output_buf[0],  output_index,
           trpc_version, server_handle, encrypt);
      output_index += 4;

      // The reply carries a string indicator byte whether or not the caller supplied job_id; it is
      // skipped when job_id is null so the length check still holds.
      if (job_id != null)
      {
          if (output_buf[0][output_index++] == 0)
              job_id[0] = null;
          else
          {
              int[] string_length = new int[1];
              // bufferToString reports how many bytes it used in string_length, which covers the
              // terminator as this connection's zero_terminator setting requires.
              job_id[0] = EFRPCUtility.bufferToString(output_buf[0],  output_index,
                           zero_terminator, trpc_version, server_handle, string_length, encrypt);
              output_index += string_length[0];
          }
      }
      else
          output_index++; /* string indicator */

      if (output_index != output_length)
      {
        System.err.println ("FCAL_print: ERROR: output_index " +
                                 output_index + " != output_length " +
                                 output_length);
          status = -3;

      }
    }
    }
    return status;

  } /* end FCAL_print() */


/*==END=OF=FUNCTION================================================*/

/* TRPC Asynchronous Non-Blocking version of FCAL_print() function */

public static class trpc_nonblocking_FCAL_print
  extends Thread
{
  HarmonySessionHandle              handle;
  byte[]                          classname;
  byte[][]                          entries;
  int entries_dimension_1_size;
  byte[][]                          options;
  int options_dimension_1_size;
  byte[][]                          job_title;
  HarmonyNBTicket                   nbticket;
  int trpc_use_backwards;
  private final HarmonyCOLORAPI colorapi;

  public trpc_nonblocking_FCAL_print (HarmonyCOLORAPI colorapi,
                        HarmonySessionHandle  handle,
                        byte[]  classname, byte[][]  entries, int entries_dimension_1_size,
                        byte[][]  options, int options_dimension_1_size,
                        byte[][]  job_title, HarmonyNBTicket    nbticket,int trpc_use_backwards)
  {
    super ("trpc_nonblocking_FCAL_print_thread");
    this.colorapi = colorapi;
    this.handle = handle;
    this.classname = classname;
    this.entries = entries;
    this.entries_dimension_1_size = entries_dimension_1_size;
    this.options = options;
    this.options_dimension_1_size = options_dimension_1_size;
    this.job_title = job_title;
    this.nbticket = nbticket;
    this.trpc_use_backwards=trpc_use_backwards;
  }

  public void free ()
  {
    handle = null;
    classname = null;
    entries = null;
    options = null;
    job_title = null;
    nbticket = null;
  }

  public void run ()
  {
    int status;
    if (trpc_use_backwards==0)
    {
    status = colorapi.trpc_blocking_FCAL_print (
                           handle, classname,
                           entries, entries_dimension_1_size,
                           options, options_dimension_1_size,
                           job_title,
                           nbticket);
    }
    else
    {
    status = new BridgeCOLORAPI().FCAL_print (
                           handle, classname,
                           entries, entries_dimension_1_size,
                           options, options_dimension_1_size,
                           job_title,
                           nbticket);
    }

    if (nbticket != null)
      nbticket.finished (status);
    free ();
  }
}

/*==END=OF=THREAD==================================================*/



public int  FCAL_print (HarmonySessionHandle  handle,
               byte[] job_name, byte[][] obj_ids, int obj_ids_dimension_1_size,
               byte[][] obj_options, int obj_options_dimension_1_size,
               byte[][] job_id,
               HarmonyNBTicket    nbticket)
  {
    int           status;
    int           trpc_use_backwards = 0;

    status = 0;

    if ((handle.server_handle != null)&&(handle.server_handle.backwards))
      trpc_use_backwards=1;

    if (nbticket == null) /* blocking: no nbticket */
    {
      if (trpc_use_backwards != 0)
      {
        status = new BridgeCOLORAPI().FCAL_print (handle,job_name,
                                                    obj_ids,
        obj_ids_dimension_1_size,
        obj_options,
        obj_options_dimension_1_size,
                                          job_id,
                                          nbticket);
      }
      else
      {
        /*--------------------------------------------------------------
         * Run the call on a worker thread and wait for its result.
         */
        HarmonyNBTicket  ticket = new HarmonyNBTicket();
        new trpc_nonblocking_FCAL_print (this, handle, job_name,
                                     obj_ids, obj_ids_dimension_1_size,
                                     obj_options, obj_options_dimension_1_size,
                                     job_id, ticket, trpc_use_backwards).start();
        ticket.block();
        ticket.cancel();
        double[] progress = new double[1];
        int[]    state    = new int[1];
        int[]    result   = new int[1];
        ticket.check_progress (progress, state, result);
        status = result[0];
      }
    }
    else
    {
      /*--------------------------------------------------------------
       * Spawn a thread for the asynchronous function call.
       */
      status = 0;
      nbticket.server_handle = handle.server_handle;
      trpc_nonblocking_FCAL_print  stub;
      stub = new trpc_nonblocking_FCAL_print (this,
                                   handle, job_name, obj_ids, obj_ids_dimension_1_size,
                         obj_options, obj_options_dimension_1_size, job_id, nbticket,
                                   trpc_use_backwards);
      handle.server_handle.addFunction(stub);
      stub = null;
    }
    return status;
  }
/*==END=OF=FUNCTION================================================*/



}
