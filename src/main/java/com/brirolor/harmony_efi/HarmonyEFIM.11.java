package com.brirolor.harmony_efi;

import com.brirolor.harmony_bridge.BridgeEFIM;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

public class HarmonyEFIM
{


  /**
   * Blocking calls with no ticket run the worker thread and wait on a local ticket; with a ticket
   * the call is queued on the handle and 0 is returned at once. A null handle with a non-null
   * ticket throws on the field assignment below.
   */
  public int aps_om (HarmonyServerHandle _server_handle, EfimStruct output_mlab[][], int output_isize[], HarmonyNBTicket _nbticket)
  {
    int errcode = 0;
    int use_backwards = 0;
    boolean converted = false;
    if (_server_handle != null) 
      if (_server_handle.backwards)
        use_backwards = 1;
    // converted is never set, so this branch always runs.
    if (converted == false) {
      if (_nbticket == null) {
        /* do blocking version */
        if (use_backwards != 0) {
          errcode = (new BridgeEFIM ()).aps_om (_server_handle, output_mlab, output_isize, _nbticket);
        }
        else {
          HarmonyNBTicket nbticket_local = new HarmonyNBTicket ();
          /* create the thread and start it, then wait for it */
          trpc_nonblocking_EFIM_aps_om th = new trpc_nonblocking_EFIM_aps_om (this, _server_handle, output_mlab, output_isize, nbticket_local, use_backwards);
          th.start ();
          nbticket_local.block ();
          // The ticket is cancelled only after block() returns, so the worker has already called
          // finished() and its status is what check_progress reports.
          nbticket_local.cancel ();
          /* the local ticket now holds the status of the call */
          double percent_complete[] = new double[1];
          int seconds_until_complete[] = new int[1];
          int status[] = new int[1];
          nbticket_local.check_progress (percent_complete, seconds_until_complete, status);
          // Only the status element is used; the progress values are discarded.
          errcode = status[0];
        }
      }
      else {
        /* _nbticket != null: queue the call on the server handle */
        errcode = 0;
        _nbticket.server_handle = _server_handle;
        // The queued worker writes results into output_mlab later; the caller must keep the array
        // and not read it until the ticket finishes.
        _server_handle.addFunction (new trpc_nonblocking_EFIM_aps_om (this, _server_handle, output_mlab, output_isize, _nbticket, use_backwards));
      }
    }
    return errcode;
  }


  public int trpc_blocking_EFIM_aai_io (HarmonyServerHandle _server_handle, int output_mlab[][], HarmonyNBTicket _nbticket)
  {
    /* returns <0 on error; return value is some negative brpc_ error code */
    byte output_buffer[] = null;
    byte input_buffer[] = null;
    int input_index = 0;
    int output_index = 0;
    int output_limit = 0;
    int errcode = 0;
    boolean abort_control = false;
  
    if (_server_handle == null) {
      return -12;
    }
    // Marker, version and encryption flag are read and the whole call made under fish_state_mutex,
    // so concurrent calls on one handle run one at a time and each marker pairs with its own
    // request.
    synchronized (_server_handle.fish_state_mutex) {
      /* FISH marker for binary marshalling */
      long trpc_marker = EFRPCUtility.getFishCounter (_server_handle);
      int trpc_version = _server_handle.trpc_version;
      int trpc_encrypted = _server_handle.encrypt;
      int input_limit = 0;

  {
    int B7RPC_TEMPVAR_0;
    int B7RPC_TEMPVAR_1;
    /* array: output_mlab[2][3] of int32 */
    for (B7RPC_TEMPVAR_0 = 0; B7RPC_TEMPVAR_0 < 2; B7RPC_TEMPVAR_0++) {
      for (B7RPC_TEMPVAR_1 = 0; B7RPC_TEMPVAR_1 < 3; B7RPC_TEMPVAR_1++) {
        // Six int32 slots of 4 bytes give an input_limit of 24.
        input_limit += 4;
      }
    }
  }

    if (input_limit > 0)
      input_buffer = new byte[input_limit];


  {
    int B7RPC_TEMPVAR_1;
    int B7RPC_TEMPVAR_2;
    /* array: output_mlab[2][3] of int32 */
    for (B7RPC_TEMPVAR_1 = 0; B7RPC_TEMPVAR_1 < 2; B7RPC_TEMPVAR_1++)
    {
      for (B7RPC_TEMPVAR_2 = 0; B7RPC_TEMPVAR_2 < 3; B7RPC_TEMPVAR_2++)
      {
        EFRPCUtility.int32ToBuffer (input_buffer, input_index, output_mlab[B7RPC_TEMPVAR_1][B7RPC_TEMPVAR_2], trpc_version, _server_handle, trpc_encrypted);
  
        input_index += 4;
      } /* end of a 2D array, now move down to B7RPC_TEMPVAR_1 */
    }
  }

  // A mismatch is only reported on stderr; the call still goes ahead.
  if (input_index != input_limit)
  {
    System.err.println ("EFIM_aai_io: ERROR: input_index " + input_index + " != input_length " + input_limit);
  }

    int status[] = new int[1];
    status[0] = 0;
    if (abort_control) {
      status[0] = -89;
      output_buffer = null;
    }
    // A missing socket overrides any earlier status with -88, which maps to errcode -12, the same
    // code returned for a null server handle.
    if (_server_handle.m_socket == null) {
      status[0] = -88;
      output_buffer = null;
    }

    /*** now perform the remote procedure call ***/
    if (status[0] == 0)
    {
      output_buffer = _server_handle.m_socket.trpc_call 
        ("EFIM_aai_io", input_buffer, status, trpc_version, 
         1, 
	       11,
	       _server_handle.timeout, 0, trpc_marker, (_nbticket));
    }

    if (output_buffer != null) {
      output_limit = output_buffer.length;
    }
    else if (status[0] >= 0) {
      // A null reply with a non-negative status is treated as -1030, so the mapping below turns it
      // into errcode -10 instead of decoding a null buffer.
      status[0] = -1030;
    }

    /* map the transport status to the returned error code */
    if (status[0] < 0) {
      // output_limit doubles as the failure flag: holding the negative status keeps the decode
      // block below from running.
      output_limit = status[0];
      if (output_limit == -2)
        errcode = -2;
      else if (output_limit == -4)
        errcode = -99;
      else if (output_limit == -90)
        errcode = -102;
      else if (output_limit == -1027)
        errcode = -103;
      else if (output_limit == -1030)
        errcode = -10;
      else if (output_limit == -1035)
        errcode = -60;
      else if (output_limit == -89)
        errcode = -41;
      else if (output_limit == -88)
        errcode = -12;
      else if (output_limit == -87)
        errcode = -24;
      else
        errcode = -100;
    }

    /*** break the data buffer back out into the RPCs arguments ***/

    if (output_limit >= 0)
    {
    // The first int32 of the reply is the remote return value; it replaces any errcode and is only
    // read when a reply buffer exists, since a transport failure leaves output_limit negative.
    errcode = EFRPCUtility.bufferToint32 (output_buffer, output_index, trpc_version, _server_handle, trpc_encrypted);
  
    output_index += 4;


  {
    int B7RPC_TEMPVAR_3;
    int B7RPC_TEMPVAR_4;
    /* array: output_mlab[2][3] of int32 */
    for (B7RPC_TEMPVAR_3 = 0; B7RPC_TEMPVAR_3 < 2; B7RPC_TEMPVAR_3++)
    {
      for (B7RPC_TEMPVAR_4 = 0; B7RPC_TEMPVAR_4 < 3; B7RPC_TEMPVAR_4++)
      {
        output_mlab[B7RPC_TEMPVAR_3][B7RPC_TEMPVAR_4] = EFRPCUtility.bufferToint32 (output_buffer, output_index, trpc_version, _server_handle, trpc_encrypted);

        output_index += 4;
      }  /* end of a 2D array, now move down to B7RPC_TEMPVAR_3 */
    }
  }
  
  // Reply must be exactly 4 bytes of return value plus 6 int32 values, 28 bytes; any other length
  // overrides the decoded return value with -3, though output_mlab may already be partly
  // overwritten.
  if (output_index != output_limit)
  {
    System.err.println ("EFIM_aai_io: ERROR: output_index " + output_index + " != output_length " + output_limit);
    errcode = -3;
  }
    }

    return (errcode);
    }
  }

  /**
   * Worker that runs one call on its own thread and reports the result through the ticket, either
   * by the direct RPC or through BridgeEFIM when the handle asks for the backwards path.
   */
  public static class trpc_nonblocking_EFIM_aai_io extends Thread
  {
    private final HarmonyEFIM outer;
    HarmonyServerHandle server_handle;
    int data[][];
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_nonblocking_EFIM_aai_io (HarmonyEFIM outer, HarmonyServerHandle _server_handle, int output_mlab[][], HarmonyNBTicket _nbticket, int use_backwards)
    {
        super ("trpc_nonblocking_EFIM_aai_io_thread");
        this.outer = outer;
        server_handle = _server_handle;
        data = output_mlab;
        nbticket = _nbticket;
        trpc_use_backwards = use_backwards;
    }

    public void free ()
    {
        server_handle = null;
        nbticket = null;
    }

    /**
     * finished() is skipped on a null ticket, so a worker started without one reports nothing.
     */
    public void run ()
    {
        int retval = 0;
        if (trpc_use_backwards == 0)
      retval = outer.trpc_blocking_EFIM_aai_io (server_handle, data, nbticket);
        else
      retval = (new BridgeEFIM())
          .aai_io (server_handle, data, nbticket);
        /* check that nbticket isn't null */
        if (nbticket != null)
      nbticket.finished (retval);
        // Drops the handle and ticket references once the result is reported; run() cannot be
        // repeated usefully after this.
        free ();
    }
  }


  /**
   * Same dispatch as aps_om for a 2x3 int32 array that is both sent and overwritten with the
   * reply.
   */
  public int aai_io (HarmonyServerHandle _server_handle, int output_mlab[][], HarmonyNBTicket _nbticket)
  {
    int errcode = 0;
    int use_backwards = 0;
    boolean converted = false;
    if (_server_handle != null) 
      if (_server_handle.backwards)
        use_backwards = 1;
    if (converted == false) {
      if (_nbticket == null) {
        /* do blocking version */
        if (use_backwards != 0) {
          errcode = (new BridgeEFIM ()).aai_io (_server_handle, output_mlab, _nbticket);
        }
        else {
          HarmonyNBTicket nbticket_local = new HarmonyNBTicket ();
          /* create the thread and start it, then wait for it */
          trpc_nonblocking_EFIM_aai_io th = new trpc_nonblocking_EFIM_aai_io (this, _server_handle, output_mlab, nbticket_local, use_backwards);
          th.start ();
          nbticket_local.block ();
          nbticket_local.cancel ();
          /* the local ticket now holds the status of the call */
          double percent_complete[] = new double[1];
          int seconds_until_complete[] = new int[1];
          int status[] = new int[1];
          nbticket_local.check_progress (percent_complete, seconds_until_complete, status);
          errcode = status[0];
        }
      }
      else {
        /* _nbticket != null: queue the call on the server handle */
        errcode = 0;
        _nbticket.server_handle = _server_handle;
        // The array is shared with the queued worker, not copied.
        _server_handle.addFunction (new trpc_nonblocking_EFIM_aai_io (this, _server_handle, output_mlab, _nbticket, use_backwards));
      }
    }
    return errcode;
  }

  /**
   * Sends ten int32 values and overwrites data with ten returned ones; data must hold at least 10
   * elements. Returns the remote return value, or a negative code on failure.
   */
  public int trpc_blocking_EFIM_ai_io (HarmonyServerHandle _server_handle, int data[], HarmonyNBTicket _nbticket)
  {
    /* returns <0 on error; return value is some negative brpc_ error code */
    byte output_buffer[] = null;
    byte input_buffer[] = null;
    int input_index = 0;
    int output_index = 0;
    int output_limit = 0;
    int errcode = 0;
    boolean abort_control = false;
  
    if (_server_handle == null) {
      return -12;
    }
    synchronized (_server_handle.fish_state_mutex) {
      /* FISH marker for binary marshalling */
      long trpc_marker = EFRPCUtility.getFishCounter (_server_handle);
      int trpc_version = _server_handle.trpc_version;
      int trpc_encrypted = _server_handle.encrypt;
      int input_limit = 0;

  {
    /* array: data[10] of int32 */
    input_limit += 4 * (1 * 10);
  }

    if (input_limit > 0)
      input_buffer = new byte[input_limit];


  {
    int B7RPC_TEMPVAR_6;
    /* array: data[10] of int32 */
    for (B7RPC_TEMPVAR_6 = 0; B7RPC_TEMPVAR_6 < 10; B7RPC_TEMPVAR_6++)
    {
      EFRPCUtility.int32ToBuffer (input_buffer, input_index, data[B7RPC_TEMPVAR_6], trpc_version, _server_handle, trpc_encrypted);
  
      input_index += 4;
    }
  }

  if (input_index != input_limit)
  {
    System.err.println ("EFIM_ai_io: ERROR: input_index " + input_index + " != input_length " + input_limit);
  }

    int status[] = new int[1];
    status[0] = 0;
    if (abort_control) {
      status[0] = -89;
      output_buffer = null;
    }
    if (_server_handle.m_socket == null) {
      status[0] = -88;
      output_buffer = null;
    }

    /*** now perform the remote procedure call ***/
    if (status[0] == 0)
    {
      output_buffer = _server_handle.m_socket.trpc_call 
        ("EFIM_ai_io", input_buffer, status, trpc_version, 
         1, 
	       11,
	       _server_handle.timeout, 0, trpc_marker, (_nbticket));
    }

    if (output_buffer != null) {
      output_limit = output_buffer.length;
    }
    else if (status[0] >= 0) {
      status[0] = -1030;
    }

    /* map the transport status to the returned error code */
    if (status[0] < 0) {
      output_limit = status[0];
      if (output_limit == -2)
        errcode = -2;
      else if (output_limit == -4)
        errcode = -99;
      else if (output_limit == -90)
        errcode = -102;
      else if (output_limit == -1027)
        errcode = -103;
      else if (output_limit == -1030)
        errcode = -10;
      else if (output_limit == -1035)
        errcode = -60;
      else if (output_limit == -89)
        errcode = -41;
      else if (output_limit == -88)
        errcode = -12;
      else if (output_limit == -87)
        errcode = -24;
      else
        errcode = -100;
    }

    /*** break the data buffer back out into the RPCs arguments ***/

    if (output_limit >= 0)
    {
    errcode = EFRPCUtility.bufferToint32 (output_buffer, output_index, trpc_version, _server_handle, trpc_encrypted);
  
    output_index += 4;


  {
    int B7RPC_TEMPVAR_7;
    /* array: data[10] of int32 */
    for (B7RPC_TEMPVAR_7 = 0; B7RPC_TEMPVAR_7 < 10; B7RPC_TEMPVAR_7++)
    {
      // A 44-byte reply is expected: return value plus ten 4-byte values.
      data[B7RPC_TEMPVAR_7] = EFRPCUtility.bufferToint32 (output_buffer, output_index, trpc_version, _server_handle, trpc_encrypted);

      output_index += 4;
    }
  }
  
  if (output_index != output_limit)
  {
    System.err.println ("EFIM_ai_io: ERROR: output_index " + output_index + " != output_length " + output_limit);
    errcode = -3;
  }
    }

    return (errcode);
    }
  }

  public static class trpc_nonblocking_EFIM_ai_io extends Thread
  {
    private final HarmonyEFIM outer;
    HarmonyServerHandle server_handle;
    int data[];
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_nonblocking_EFIM_ai_io (HarmonyEFIM outer, HarmonyServerHandle _server_handle, int output_mlab[], HarmonyNBTicket _nbticket, int use_backwards)
    {
        super ("trpc_nonblocking_EFIM_ai_io_thread");
        this.outer = outer;
        server_handle = _server_handle;
        data = output_mlab;
        nbticket = _nbticket;
        trpc_use_backwards = use_backwards;
    }

    public void free ()
    {
        server_handle = null;
        nbticket = null;
    }

    public void run ()
    {
        int retval = 0;
        if (trpc_use_backwards == 0)
      retval = outer.trpc_blocking_EFIM_ai_io (server_handle, data, nbticket);
        else
      retval = (new BridgeEFIM())
          .ai_io (server_handle, data, nbticket);
        /* check that nbticket isn't null */
        if (nbticket != null)
      nbticket.finished (retval);
        free ();
    }
  }


  /**
   * Dispatch for the ten-element int32 call; same blocking and queued rules as aps_om.
   */
  public int ai_io (HarmonyServerHandle _server_handle, int output_mlab[], HarmonyNBTicket _nbticket)
  {
    int errcode = 0;
    int use_backwards = 0;
    boolean converted = false;
    if (_server_handle != null) 
      if (_server_handle.backwards)
        use_backwards = 1;
    if (converted == false) {
      if (_nbticket == null) {
        /* do blocking version */
        if (use_backwards != 0) {
          errcode = (new BridgeEFIM ()).ai_io (_server_handle, output_mlab, _nbticket);
        }
        else {
          HarmonyNBTicket nbticket_local = new HarmonyNBTicket ();
          /* create the thread and start it, then wait for it */
          trpc_nonblocking_EFIM_ai_io th = new trpc_nonblocking_EFIM_ai_io (this, _server_handle, output_mlab, nbticket_local, use_backwards);
          th.start ();
          nbticket_local.block ();
          nbticket_local.cancel ();
          /* the local ticket now holds the status of the call */
          double percent_complete[] = new double[1];
          int seconds_until_complete[] = new int[1];
          int status[] = new int[1];
          nbticket_local.check_progress (percent_complete, seconds_until_complete, status);
          errcode = status[0];
        }
      }
      else {
        /* _nbticket != null: queue the call on the server handle */
        errcode = 0;
        _nbticket.server_handle = _server_handle;
        _server_handle.addFunction (new trpc_nonblocking_EFIM_ai_io (this, _server_handle, output_mlab, _nbticket, use_backwards));
      }
    }
    return errcode;
  }

  /**
   * Like ai_io but for ten floats, whose wire size depends on trpc_version.
   */
  public int trpc_blocking_EFIM_af_io (HarmonyServerHandle _server_handle, float data[], HarmonyNBTicket _nbticket)
  {
    /* returns <0 on error; return value is some negative brpc_ error code */
    byte output_buffer[] = null;
    byte input_buffer[] = null;
    int input_index = 0;
    int output_index = 0;
    int output_limit = 0;
    int errcode = 0;
    boolean abort_control = false;
  
    if (_server_handle == null) {
      return -12;
    }
    synchronized (_server_handle.fish_state_mutex) {
      /* FISH marker for binary marshalling */
      long trpc_marker = EFRPCUtility.getFishCounter (_server_handle);
      int trpc_version = _server_handle.trpc_version;
      int trpc_encrypted = _server_handle.encrypt;
      int input_limit = 0;

  {
    /* array: data[10] of float; versions before 7 send each float as 64 bytes of text */
    input_limit += (1 * 10) * (trpc_version >= 7 ? 4 : 64);
  }

    if (input_limit > 0)
      input_buffer = new byte[input_limit];


  {
    int B7RPC_TEMPVAR_9;
    /* array: data[10] of float */
    for (B7RPC_TEMPVAR_9 = 0; B7RPC_TEMPVAR_9 < 10; B7RPC_TEMPVAR_9++)
    {
      /* text encoding for old versions: use '.' as the decimal separator */
      if (trpc_version < 7) {
      EFRPCUtility.float32ToBuffer (input_buffer, input_index, data[B7RPC_TEMPVAR_9]);
      // Any ',' written in the 64-byte text field is turned into '.', so a decimal comma from the
      // local number format is not sent.
      for (int i = 0; i < 64; i++)
        if (input_buffer [input_index + i] == ',')
          input_buffer [input_index + i] =  '.';
      }
      else
        EFRPCUtility.trpc_encode_float32 (input_buffer, input_index, data[B7RPC_TEMPVAR_9]);
      // Uses 4-byte binary from version 7 and 64-byte text before it; must agree with input_limit.
      if (trpc_version >= 7)
        input_index += 4;
      else
        input_index += 64;
      }
    }

  if (input_index != input_limit)
  {
    System.err.println ("EFIM_af_io: ERROR: input_index " + input_index + " != input_length " + input_limit);
  }

    int status[] = new int[1];
    status[0] = 0;
    if (abort_control) {
      status[0] = -89;
      output_buffer = null;
    }
    if (_server_handle.m_socket == null) {
      status[0] = -88;
      output_buffer = null;
    }

    /*** now perform the remote procedure call ***/
    if (status[0] == 0)
    {
      output_buffer = _server_handle.m_socket.trpc_call 
        ("EFIM_af_io", input_buffer, status, trpc_version, 
         1, 
	       11,
	       _server_handle.timeout, 0, trpc_marker, (_nbticket));
    }

    if (output_buffer != null) {
      output_limit = output_buffer.length;
    }
    else if (status[0] >= 0) {
      status[0] = -1030;
    }

    /* map the transport status to the returned error code */
    if (status[0] < 0) {
      output_limit = status[0];
      if (output_limit == -2)
        errcode = -2;
      else if (output_limit == -4)
        errcode = -99;
      else if (output_limit == -90)
        errcode = -102;
      else if (output_limit == -1027)
        errcode = -103;
      else if (output_limit == -1030)
        errcode = -10;
      else if (output_limit == -1035)
        errcode = -60;
      else if (output_limit == -89)
        errcode = -41;
      else if (output_limit == -88)
        errcode = -12;
      else if (output_limit == -87)
        errcode = -24;
      else
        errcode = -100;
    }

    /*** break the data buffer back out into the RPCs arguments ***/

    if (output_limit >= 0)
    {
    // The leading return value is always a 4-byte int32, whatever format the floats use.
    errcode = EFRPCUtility.bufferToint32 (output_buffer, output_index, trpc_version, _server_handle, trpc_encrypted);
  
    output_index += 4;


  {
    int B7RPC_TEMPVAR_10;
    /* array: data[10] of float */
    for (B7RPC_TEMPVAR_10 = 0; B7RPC_TEMPVAR_10 < 10; B7RPC_TEMPVAR_10++)
    {
      /* text encoding for old versions: use '.' as the decimal separator */
      if (trpc_version < 7) {
      // The separator is rewritten to '.' in place before parsing, so the received buffer is
      // modified.
      for (int i = 0; i < 64; i++)
        if (output_buffer [output_index + i] == ',')
          output_buffer [output_index + i] =  '.';
      data[B7RPC_TEMPVAR_10] = EFRPCUtility.bufferTofloat32 (output_buffer, output_index);
      }
      else
	      data[B7RPC_TEMPVAR_10] = EFRPCUtility.trpc_decode_float32 (output_buffer, output_index);

      // The step must match the encoding chosen above, or every later float is read from the wrong
      // offset and the length check fails.
      if (trpc_version >= 7)
        output_index += 4;
      else
        output_index += 64;
    }
  }
  
  // For version 7 and later a valid reply is 44 bytes; before it, 4 + 640 = 644 bytes.
  if (output_index != output_limit)
  {
    System.err.println ("EFIM_af_io: ERROR: output_index " + output_index + " != output_length " + output_limit);
    errcode = -3;
  }
    }

    return (errcode);
    }
  }

  public static class trpc_nonblocking_EFIM_af_io extends Thread
  {
    private final HarmonyEFIM outer;
    HarmonyServerHandle server_handle;
    float data[];
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_nonblocking_EFIM_af_io (HarmonyEFIM outer, HarmonyServerHandle _server_handle, float output_mlab[], HarmonyNBTicket _nbticket, int use_backwards)
    {
        super ("trpc_nonblocking_EFIM_af_io_thread");
        this.outer = outer;
        server_handle = _server_handle;
        data = output_mlab;
        nbticket = _nbticket;
        trpc_use_backwards = use_backwards;
    }

    public void free ()
    {
        server_handle = null;
        nbticket = null;
    }

    public void run ()
    {
        int retval = 0;
        if (trpc_use_backwards == 0)
      retval = outer.trpc_blocking_EFIM_af_io (server_handle, data, nbticket);
        else
      retval = (new BridgeEFIM())
          .af_io (server_handle, data, nbticket);
        /* check that nbticket isn't null */
        if (nbticket != null)
      nbticket.finished (retval);
        free ();
    }
  }


  /**
   * Dispatch for the ten-element float call; same blocking and queued rules as aps_om.
   */
  public int af_io (HarmonyServerHandle _server_handle, float output_mlab[], HarmonyNBTicket _nbticket)
  {
    int errcode = 0;
    int use_backwards = 0;
    boolean converted = false;
    if (_server_handle != null) 
      if (_server_handle.backwards)
        use_backwards = 1;
    if (converted == false) {
      if (_nbticket == null) {
        /* do blocking version */
        if (use_backwards != 0) {
          errcode = (new BridgeEFIM ()).af_io (_server_handle, output_mlab, _nbticket);
        }
        else {
          HarmonyNBTicket nbticket_local = new HarmonyNBTicket ();
          /* create the thread and start it, then wait for it */
          trpc_nonblocking_EFIM_af_io th = new trpc_nonblocking_EFIM_af_io (this, _server_handle, output_mlab, nbticket_local, use_backwards);
          th.start ();
          nbticket_local.block ();
          nbticket_local.cancel ();
          /* the local ticket now holds the status of the call */
          double percent_complete[] = new double[1];
          int seconds_until_complete[] = new int[1];
          int status[] = new int[1];
          nbticket_local.check_progress (percent_complete, seconds_until_complete, status);
          errcode = status[0];
        }
      }
      else {
        /* _nbticket != null: queue the call on the server handle */
        errcode = 0;
        _nbticket.server_handle = _server_handle;
        _server_handle.addFunction (new trpc_nonblocking_EFIM_af_io (this, _server_handle, output_mlab, _nbticket, use_backwards));
      }
    }
    return errcode;
  }

}
