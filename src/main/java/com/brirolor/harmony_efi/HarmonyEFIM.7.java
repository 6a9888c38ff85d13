package com.brirolor.harmony_efi;

import com.brirolor.harmony_bridge.BridgeEFIM;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyEFIM {



  /**
   * Worker thread for testFloats. It runs the forwards blocking call or the bridge, reports the
   * status to its ticket, and then drops its references.
   */
  public class trpc_nonblocking_EFIM_testFloats extends Thread {
    HarmonyServerHandle server_handle;
    int[] int_param_1;
    float[] float_param_1;
    double[] float_param_2;
    int[] int_param_2;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_nonblocking_EFIM_testFloats(HarmonyServerHandle oSession, int[] s_int_param_1, float[] s_float_param_1, double[] s_float_param_2, int[] s_int_param_2, HarmonyNBTicket oNBticket, int int_trpc_use_backwards) {
      super("trpc_nonblocking_EFIM_testFloats_thread");
      server_handle = oSession;
      int_param_1 = s_int_param_1;
      float_param_1 = s_float_param_1;
      float_param_2 = s_float_param_2;
      int_param_2 = s_int_param_2;
      nbticket = oNBticket;
      trpc_use_backwards = int_trpc_use_backwards;
    }


    public void free() {
      server_handle = null;
      nbticket = null;
    }


    /**
     * finished() is called before free(), because free() nulls the ticket reference.
     */
    public void run() {

      int status = 0;
      if (trpc_use_backwards==0)
	status = trpc_blocking_EFIM_testFloats(server_handle, int_param_1, float_param_1, float_param_2, int_param_2, nbticket);
      else {
	// backwards-server handling
	BridgeEFIM oBridgeEFIM = new BridgeEFIM();
	status = oBridgeEFIM.testFloats(server_handle, int_param_1, float_param_1, float_param_2, int_param_2, nbticket);
      }
      if (nbticket!=null)
	nbticket.finished(status);
      free();
    }

  } // trpc_nonblocking_EFIM_testFloats()



  /**
   * There are three paths. With no ticket and a backwards server, the bridge is called directly on
   * this thread. With no ticket and a forwards server, a worker thread runs the call while this
   * thread waits on a private ticket. With a caller ticket, the work is queued on the session and
   * 0 is returned at once; the real status arrives through the ticket's finished().
   */
  public int testFloats(HarmonyServerHandle oSession, int[] int_param_1, float[] float_param_1, double[] float_param_2, int[] int_param_2, HarmonyNBTicket oNBticket) {
    int trpc_use_backwards = 0;
    // A null session counts as forwards and goes to the worker-thread path.
    if (oSession!=null && oSession.backwards==true) {
      trpc_use_backwards = 1;
    }
    int status = 0;
    int int_use_nonblocking = 0;
    if (int_use_nonblocking==0) {
      if (oNBticket==null) {
	if (trpc_use_backwards==1) {
          // backwards-server handling
	  BridgeEFIM oBridgeEFIM = new BridgeEFIM();
	  status = oBridgeEFIM.testFloats(oSession, int_param_1, float_param_1, float_param_2, int_param_2, oNBticket);
        } else {
          // blocking-forwards-server handling
	  HarmonyNBTicket oNBticketIntrinsic = new HarmonyNBTicket();
	  // The private ticket is what the worker calls finished() on, and block() waits for that.
	  trpc_nonblocking_EFIM_testFloats oThread = new trpc_nonblocking_EFIM_testFloats(oSession, int_param_1, float_param_1, float_param_2, int_param_2, oNBticketIntrinsic, trpc_use_backwards);
          oThread.start();	
          oNBticketIntrinsic.block();
	  oNBticketIntrinsic.cancel();
          double[] doubleholder = new double[1];
	  int[] intholder_1 = new int[1];
	  int[] statusintholder = new int[1];
	  // The call's status is taken from the third holder once the private ticket has been
	  // released. The other two holders are read but not used.
	  oNBticketIntrinsic.check_progress(doubleholder, intholder_1, statusintholder);
	  oThread = null;
	  doubleholder = null;
	  oNBticketIntrinsic = null;
          status = statusintholder[0];
	}
      } else {
        // nonblocking-forwards handling for custom N.B. Tickets
	status = 0;
	// The ticket is tied to this session before the thread is queued, so it refers to the handle
	// the work will run on.
	oNBticket.server_handle = oSession;
	trpc_nonblocking_EFIM_testFloats oThread = new trpc_nonblocking_EFIM_testFloats(oSession, int_param_1, float_param_1, float_param_2, int_param_2, oNBticket, trpc_use_backwards);
	oSession.addFunction(oThread);
	oThread = null;
      }
    }
    return status;
  }




  public int trpc_blocking_EFIM_ignoreBuffer(HarmonyServerHandle oSession, byte[] buffer, int int_buffer_len, HarmonyNBTicket oTicket) {
    int int_null = 0;
    int int_input_index = 0;
    int int_input_length = 0;
    int int_output_index = 0;
    int int_output_length = 0;
    byte[] input_array = null;
    byte[] output_array = null;
    int result = 0;
    int blocksize = 16;
    int result_null = 0;
    if (oSession==null)
      return -12;
    // begin thread protection
    synchronized (oSession.fish_state_mutex) {
      long l_fish_counter = EFRPCUtility.getFishCounter(oSession);
      int int_trpc_version = oSession.trpc_version;
      int int_encrypt = oSession.encrypt;
      boolean int_zero_terminator = oSession.zero_terminator;
      int_null = 0;
      int_null++;
      if (buffer!=null) {
        int count_10004 = 1;
	// Space for the buffer is its length plus one marker byte. For 10 bytes: 10 * 1 + 1 = 11, plus
	// 4 for the length word gives 15.
	count_10004 *= int_buffer_len;
	count_10004++;
	int_input_length += count_10004;
	// int_null is reset here, so a present buffer costs no extra byte beyond the marker counted
	// above. A null buffer keeps the 1 from above, giving 4 + 1 = 5 bytes in total.
	int_null = 0;
      }
      int_null += 4;
      int_input_length += int_null;
      int_null = 0;
      result_null = 0;
      int_input_length += result_null;
      int_null = 0;
      if (int_input_length>0) {
        input_array = new byte[int_input_length];
      }

      // pushin
      EFRPCUtility.int32ToBuffer(input_array, int_input_index, int_buffer_len, int_trpc_version, oSession, int_encrypt);
      int_input_index += 4;
      if (buffer!=null) {
	// Marker 16 means buffer bytes follow, and marker 0 (below) means a null buffer. The marker
	// itself is never run through encryptByte.
	input_array[int_input_index++]=16;
	for (int idx_buffer=0; idx_buffer < int_buffer_len; idx_buffer++) {
	  input_array[int_input_index]=buffer[idx_buffer];
	  // Each data byte is encrypted one at a time, and only when the protocol version is 10 or
	  // higher and encrypt is exactly 1. Older versions send the bytes as given.
	  if (int_trpc_version>=10 && (int_encrypt==1))
	    input_array[int_input_index] = EFRPCUtility.encryptByte(input_array[int_input_index], oSession);
	  int_input_index++;
	}
      } else
	input_array[int_input_index++]=0;
      // post-marshalling complete


      if (int_input_index!=int_input_length)
        System.err.println("EFIM_ignoreBuffer: ERROR: input_index "+int_input_index+" != input_length "+int_input_length);

      // local variables
      int[] IntHolder172 = new int[1];
      IntHolder172[0] = 0;

      String ex_function_name = "EFIM_ignoreBuffer";
      if (result_null!=0) {
	IntHolder172[0] = -89;
	output_array = null;
      }
      // A missing socket is reported as -88 and never reaches trpc_call. The mapping below turns
      // it into -12, the same result as a null session.
      if (oSession.m_socket==null) {
	IntHolder172[0] = -88;
	output_array = null;
      }
      if (IntHolder172[0]==0) {
        output_array = oSession.m_socket.trpc_call(ex_function_name, input_array, IntHolder172, int_trpc_version, 1               , 11                  , oSession.timeout, 0                  , l_fish_counter  , oTicket);
      }
      // A null reply with a non-negative code is forced to -1030, so a missing reply is always
      // handled as a failure and never decoded.
      if (output_array!=null)
        int_output_length = output_array.length;
      else {
	if (IntHolder172[0]>=0) {
	  IntHolder172[0]=-1030;
	}
      }
      int int_exception = IntHolder172[0];
      // Each transport code is mapped to a result code. Any negative code not listed becomes -100.
      if (IntHolder172[0]<0) {
	// a negative length marks the call as failed, so no output is read
	int_output_length = int_exception;
	if (int_exception==-2)
	  result = -2;
	else if (int_exception==-4)
	  result = -99;
	else if (int_exception==-90)
	  result = -102;
	else if (int_exception==-1027)
	  result = -103;
	else if (int_exception==-1030)
	  result = -10;
	else if (int_exception==-1035)
	  result = -60;
	else if (int_exception==-89)
	  result = -41;
	else if (int_exception==-88)
	  result = -12;
	else if (int_exception==-87)
	  result = -24;
	else
	  result = -100;
      }
      // For a failed call the output length holds the negative code, so this branch skips decoding
      // and keeps the mapped result.
      if (int_output_length<0) {
      } else {

        // marshalling output variables from server
	result = EFRPCUtility.bufferToint32(output_array, int_output_index, int_trpc_version, oSession, int_encrypt);
	int_output_index += 4;
	// post-marshalling complete

        if (int_output_index!=int_output_length) {
          System.err.println("EFIM_ignoreBuffer: ERROR: output_index "+int_output_index+" != output_length "+int_output_length);
          result = -3;
        }

      } // output was null

    } // thread protection

    return result;
  }




  /**
   * Worker thread for ignoreBuffer. It runs the forwards blocking call or the bridge, reports the
   * status to its ticket, and then drops its references.
   */
  public class trpc_nonblocking_EFIM_ignoreBuffer extends Thread {
    HarmonyServerHandle server_handle;
    byte[] buffer;
    int buf_len;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_nonblocking_EFIM_ignoreBuffer(HarmonyServerHandle oSession, byte[] u_buffer, int int_buf_len, HarmonyNBTicket oNBticket, int int_trpc_use_backwards) {
      super("trpc_nonblocking_EFIM_ignoreBuffer_thread");
      server_handle = oSession;
      buffer = u_buffer;
      buf_len = int_buf_len;
      nbticket = oNBticket;
      trpc_use_backwards = int_trpc_use_backwards;
    }


    public void free() {
      server_handle = null;
      buffer = null;
      nbticket = null;
    }


    /**
     * finished() is called before free(), because free() nulls the ticket reference.
     */
    public void run() {

      int status = 0;
      if (trpc_use_backwards==0)
	status = trpc_blocking_EFIM_ignoreBuffer(server_handle, buffer, buf_len, nbticket);
      else {
	// backwards-server handling
	BridgeEFIM oBridgeEFIM = new BridgeEFIM();
	status = oBridgeEFIM.ignoreBuffer(server_handle, buffer, buf_len, nbticket);
      }
      if (nbticket!=null)
	nbticket.finished(status);
      free();
    }

  } // trpc_nonblocking_EFIM_ignoreBuffer()



  /**
   * The dispatch matches testFloats: a direct bridge call, a worker thread plus a wait, or a
   * queued thread whose status is delivered through the caller's ticket.
   */
  public int ignoreBuffer(HarmonyServerHandle oSession, byte[] buffer, int buf_len, HarmonyNBTicket oNBticket) {
    int trpc_use_backwards = 0;
    if (oSession!=null && oSession.backwards==true) {
      trpc_use_backwards = 1;
    }
    int status = 0;
    int int_use_nonblocking = 0;
    if (int_use_nonblocking==0) {
      if (oNBticket==null) {
	if (trpc_use_backwards==1) {
          // backwards-server handling
	  BridgeEFIM oBridgeEFIM = new BridgeEFIM();
	  status = oBridgeEFIM.ignoreBuffer(oSession, buffer, buf_len, oNBticket);
        } else {
          // blocking-forwards-server handling
	  HarmonyNBTicket oNBticketIntrinsic = new HarmonyNBTicket();
	  // The private ticket is what the worker calls finished() on, and block() waits for that.
	  trpc_nonblocking_EFIM_ignoreBuffer oThread = new trpc_nonblocking_EFIM_ignoreBuffer(oSession, buffer, buf_len, oNBticketIntrinsic, trpc_use_backwards);
          oThread.start();	
          oNBticketIntrinsic.block();
	  oNBticketIntrinsic.cancel();
          double[] doubleholder = new double[1];
	  int[] intholder_1 = new int[1];
	  int[] statusintholder = new int[1];
	  // The call's status is taken from the third holder once the private ticket has been
	  // released.
	  oNBticketIntrinsic.check_progress(doubleholder, intholder_1, statusintholder);
	  oThread = null;
	  doubleholder = null;
	  oNBticketIntrinsic = null;
          status = statusintholder[0];
	}
      } else {
        // nonblocking-forwards handling for custom N.B. Tickets
	status = 0;
	// The ticket is tied to this session before the thread is queued.
	oNBticket.server_handle = oSession;
	trpc_nonblocking_EFIM_ignoreBuffer oThread = new trpc_nonblocking_EFIM_ignoreBuffer(oSession, buffer, buf_len, oNBticket, trpc_use_backwards);
	oSession.addFunction(oThread);
	oThread = null;
      }
    }
    return status;
  }




  /**
   * oSession itself is dereferenced before the check, so it must not be null. Only a null
   * server_handle gives -12.
   */
  public int trpc_blocking_EFIM_enableRealFTDriveNames(HarmonySessionHandle oSession, boolean enable, HarmonyNBTicket oTicket) {
    int result = 0;
    int int_input_index = 0;
    int int_input_length = 0;
    int int_output_index = 0;
    int int_output_length = 0;
    byte[] input_array = null;
    byte[] output_array = null;
    int result_intern = 0;
    int blocksize = 16;
    int result_null = 0;
    HarmonyServerHandle oServerHandle = oSession.server_handle;
    if (oSession.server_handle==null)
      return -12;
    // begin thread protection
    synchronized (oServerHandle.fish_state_mutex) {
      long l_fish_counter = EFRPCUtility.getFishCounter(oServerHandle);
      int int_trpc_version = oSession.server_handle.trpc_version;
      int int_encrypt = oSession.server_handle.encrypt;
      boolean int_zero_terminator = oSession.server_handle.zero_terminator;
      // The request is 8 bytes: 4 for the boolean, then 4 for the session's secure_handle.
      int_input_length += 4;
      int_input_length += 4;
      result_null = 0;
      int_input_length += result_null;
      if (int_input_length>0) {
        input_array = new byte[int_input_length];
      }

      // pushin
      EFRPCUtility.booleanToBuffer(input_array, int_input_index, enable, int_trpc_version, oServerHandle, int_encrypt);
      int_input_index += 4;
      // The secure handle is sent after the flag, so the server can tell which session the request
      // belongs to.
      EFRPCUtility.int32ToBuffer(input_array, int_input_index, oSession.secure_handle, int_trpc_version, oServerHandle, int_encrypt);
      int_input_index += 4;
      // post-marshalling complete


      if (int_input_index!=int_input_length)
        System.err.println("EFIM_enableRealFTDriveNames: ERROR: input_index "+int_input_index+" != input_length "+int_input_length);

      // local variables
      int[] IntHolder172 = new int[1];
      IntHolder172[0] = 0;

      String ex_function_name = "EFIM_enableRealFTDriveNames";
      if (result_null!=0) {
	IntHolder172[0] = -89;
	output_array = null;
      }
      if (oSession.server_handle.m_socket==null) {
	IntHolder172[0] = -88;
	output_array = null;
      }
      if (IntHolder172[0]==0) {
        output_array = oSession.server_handle.m_socket.trpc_call(ex_function_name, input_array, IntHolder172, int_trpc_version, 1               , 11                  , oSession.server_handle.timeout, 0                  , l_fish_counter  , oTicket);
      }
      if (output_array!=null)
        int_output_length = output_array.length;
      else {
	if (IntHolder172[0]>=0) {
	  IntHolder172[0]=-1030;
	}
      }
      int int_exception = IntHolder172[0];
      // The codes map the same way as in the other calls. Any negative code not listed becomes
      // -100.
      if (IntHolder172[0]<0) {
	// a negative length marks the call as failed, so no output is read
	int_output_length = int_exception;
	if (int_exception==-2)
	  result_intern = -2;
	else if (int_exception==-4)
	  result_intern = -99;
	else if (int_exception==-90)
	  result_intern = -102;
	else if (int_exception==-1027)
	  result_intern = -103;
	else if (int_exception==-1030)
	  result_intern = -10;
	else if (int_exception==-1035)
	  result_intern = -60;
	else if (int_exception==-89)
	  result_intern = -41;
	else if (int_exception==-88)
	  result_intern = -12;
	else if (int_exception==-87)
	  result_intern = -24;
	else
	  result_intern = -100;
      }
      if (int_output_length<0) {
      } else {

        // marshalling output variables from server
	result_intern = EFRPCUtility.bufferToint32(output_array, int_output_index, int_trpc_version, oServerHandle, int_encrypt);
	int_output_index += 4;
	// post-marshalling complete

        if (int_output_index!=int_output_length) {
          System.err.println("EFIM_enableRealFTDriveNames: ERROR: output_index "+int_output_index+" != output_length "+int_output_length);
          result_intern = -3;
        }

      } // output was null

      // The result is copied out inside the lock, so the value returned is the one decoded for
      // this call.
      result = result_intern;
    } // thread protection

    return result;
  }




  /**
   * Worker thread for enableRealFTDriveNames. It holds the session handle rather than the server
   * handle, because the blocking call needs the secure handle too.
   */
  public class trpc_nonblocking_EFIM_enableRealFTDriveNames extends Thread {
    HarmonySessionHandle fthandle;
    boolean enable;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_nonblocking_EFIM_enableRealFTDriveNames(HarmonySessionHandle oSession, boolean b_enable, HarmonyNBTicket oNBticket, int int_trpc_use_backwards) {
      super("trpc_nonblocking_EFIM_enableRealFTDriveNames_thread");
      fthandle = oSession;
      enable = b_enable;
      nbticket = oNBticket;
      trpc_use_backwards = int_trpc_use_backwards;
    }


    public void free() {
      fthandle = null;
      nbticket = null;
    }


    /**
     * finished() is called before free(), because free() nulls the ticket reference.
     */
    public void run() {

      int status = 0;
      if (trpc_use_backwards==0)
	status = trpc_blocking_EFIM_enableRealFTDriveNames(fthandle, enable, nbticket);
      else {
	// backwards-server handling
	BridgeEFIM oBridgeEFIM = new BridgeEFIM();
	status = oBridgeEFIM.enableRealFTDriveNames(fthandle, enable, nbticket);
      }
      if (nbticket!=null)
	nbticket.finished(status);
      free();
    }

  } // trpc_nonblocking_EFIM_enableRealFTDriveNames()



  /**
   * oSession is dereferenced here, so it must not be null, unlike the server-handle variants.
   */
  public int enableRealFTDriveNames(HarmonySessionHandle oSession, boolean enable, HarmonyNBTicket oNBticket) {
    int trpc_use_backwards = 0;
    if (oSession.server_handle!=null && oSession.server_handle.backwards==true) {
      trpc_use_backwards = 1;
    }
    int status = 0;
    int int_use_nonblocking = 0;
    if (int_use_nonblocking==0) {
      if (oNBticket==null) {
	if (trpc_use_backwards==1) {
          // backwards-server handling
	  BridgeEFIM oBridgeEFIM = new BridgeEFIM();
	  status = oBridgeEFIM.enableRealFTDriveNames(oSession, enable, oNBticket);
        } else {
          // blocking-forwards-server handling
	  HarmonyNBTicket oNBticketIntrinsic = new HarmonyNBTicket();
	  trpc_nonblocking_EFIM_enableRealFTDriveNames oThread = new trpc_nonblocking_EFIM_enableRealFTDriveNames(oSession, enable, oNBticketIntrinsic, trpc_use_backwards);
          oThread.start();	
          oNBticketIntrinsic.block();
	  oNBticketIntrinsic.cancel();
          double[] doubleholder = new double[1];
	  int[] intholder_1 = new int[1];
	  int[] statusintholder = new int[1];
	  oNBticketIntrinsic.check_progress(doubleholder, intholder_1, statusintholder);
	  oThread = null;
	  doubleholder = null;
	  oNBticketIntrinsic = null;
          status = statusintholder[0];
	}
      } else {
        // nonblocking-forwards handling for custom N.B. Tickets
	status = 0;
	// The ticket gets the session's server handle, and the thread is queued on that same handle.
	oNBticket.server_handle = oSession.server_handle;
	trpc_nonblocking_EFIM_enableRealFTDriveNames oThread = new trpc_nonblocking_EFIM_enableRealFTDriveNames(oSession, enable, oNBticket, trpc_use_backwards);
	oSession.server_handle.addFunction(oThread);
	oThread = null;
      }
    }
    return status;
  }




  /**
   * The request is only the 4-byte attribute handle. The reply is only the 4-byte result.
   */
  public int trpc_blocking_EFIM_unhideATTRKeys(HarmonyServerHandle oSession, int attrhandle, HarmonyNBTicket oTicket) {
    int int_null = 0;
    int int_input_index = 0;
    int int_input_length = 0;
    int int_output_index = 0;
    int int_output_length = 0;
    byte[] input_array = null;
    byte[] output_array = null;
    int result = 0;
    int blocksize = 16;
    int result_null = 0;
    if (oSession==null)
      return -12;
    // begin thread protection
    synchronized (oSession.fish_state_mutex) {
      long l_fish_counter = EFRPCUtility.getFishCounter(oSession);
      int int_trpc_version = oSession.trpc_version;
      int int_encrypt = oSession.encrypt;
      boolean int_zero_terminator = oSession.zero_terminator;
      int_null = 0;
      // 4 bytes for attrhandle. No other input is marshalled.
      int_null += 4;
      int_input_length += int_null;
      int_null = 0;
      result_null = 0;
      int_input_length += result_null;
      int_null = 0;
      if (int_input_length>0) {
        input_array = new byte[int_input_length];
      }

      // pushin
      EFRPCUtility.int32ToBuffer(input_array, int_input_index, attrhandle, int_trpc_version, oSession, int_encrypt);
      int_input_index += 4;
      // post-marshalling complete


      if (int_input_index!=int_input_length)
        System.err.println("EFIM_unhideATTRKeys: ERROR: input_index "+int_input_index+" != input_length "+int_input_length);

      // local variables
      int[] IntHolder172 = new int[1];
      IntHolder172[0] = 0;

      String ex_function_name = "EFIM_unhideATTRKeys";
      if (result_null!=0) {
	IntHolder172[0] = -89;
	output_array = null;
      }
      if (oSession.m_socket==null) {
	IntHolder172[0] = -88;
	output_array = null;
      }
      if (IntHolder172[0]==0) {
        output_array = oSession.m_socket.trpc_call(ex_function_name, input_array, IntHolder172, int_trpc_version, 1               , 11                  , oSession.timeout, 0                  , l_fish_counter  , oTicket);
      }
      if (output_array!=null)
        int_output_length = output_array.length;
      else {
	if (IntHolder172[0]>=0) {
	  IntHolder172[0]=-1030;
	}
      }
      int int_exception = IntHolder172[0];
      // The codes map the same way as in the other calls. Any negative code not listed becomes
      // -100.
      if (IntHolder172[0]<0) {
	// a negative length marks the call as failed, so no output is read
	int_output_length = int_exception;
	if (int_exception==-2)
	  result = -2;
	else if (int_exception==-4)
	  result = -99;
	else if (int_exception==-90)
	  result = -102;
	else if (int_exception==-1027)
	  result = -103;
	else if (int_exception==-1030)
	  result = -10;
	else if (int_exception==-1035)
	  result = -60;
	else if (int_exception==-89)
	  result = -41;
	else if (int_exception==-88)
	  result = -12;
	else if (int_exception==-87)
	  result = -24;
	else
	  result = -100;
      }
      if (int_output_length<0) {
      } else {

        // marshalling output variables from server
	result = EFRPCUtility.bufferToint32(output_array, int_output_index, int_trpc_version, oSession, int_encrypt);
	int_output_index += 4;
	// post-marshalling complete

        if (int_output_index!=int_output_length) {
          System.err.println("EFIM_unhideATTRKeys: ERROR: output_index "+int_output_index+" != output_length "+int_output_length);
          result = -3;
        }

      } // output was null

    } // thread protection

    return result;
  }




  /**
   * Worker thread for unhideATTRKeys. It runs the forwards blocking call or the bridge, reports
   * the status to its ticket, and then drops its references.
   */
  public class trpc_nonblocking_EFIM_unhideATTRKeys extends Thread {
    HarmonyServerHandle server_handle;
    int attrhandle;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_nonblocking_EFIM_unhideATTRKeys(HarmonyServerHandle oSession, int int_attrhandle, HarmonyNBTicket oNBticket, int int_trpc_use_backwards) {
      super("trpc_nonblocking_EFIM_unhideATTRKeys_thread");
      server_handle = oSession;
      attrhandle = int_attrhandle;
      nbticket = oNBticket;
      trpc_use_backwards = int_trpc_use_backwards;
    }


    public void free() {
      server_handle = null;
      nbticket = null;
    }


    /**
     * finished() is called before free(), because free() nulls the ticket reference.
     */
    public void run() {

      int status = 0;
      if (trpc_use_backwards==0)
	status = trpc_blocking_EFIM_unhideATTRKeys(server_handle, attrhandle, nbticket);
      else {
	// backwards-server handling
	BridgeEFIM oBridgeEFIM = new BridgeEFIM();
	status = oBridgeEFIM.unhideATTRKeys(server_handle, attrhandle, nbticket);
      }
      if (nbticket!=null)
	nbticket.finished(status);
      free();
    }

  } // trpc_nonblocking_EFIM_unhideATTRKeys()



  /**
   * The dispatch matches the other calls. A null session counts as forwards, and its blocking call
   * returns -12.
   */
  public int unhideATTRKeys(HarmonyServerHandle oSession, int attrhandle, HarmonyNBTicket oNBticket) {
    int trpc_use_backwards = 0;
    if (oSession!=null && oSession.backwards==true) {
      trpc_use_backwards = 1;
    }
    int status = 0;
    int int_use_nonblocking = 0;
    if (int_use_nonblocking==0) {
      if (oNBticket==null) {
	if (trpc_use_backwards==1) {
          // backwards-server handling
	  BridgeEFIM oBridgeEFIM = new BridgeEFIM();
	  status = oBridgeEFIM.unhideATTRKeys(oSession, attrhandle, oNBticket);
        } else {
          // blocking-forwards-server handling
	  HarmonyNBTicket oNBticketIntrinsic = new HarmonyNBTicket();
	  trpc_nonblocking_EFIM_unhideATTRKeys oThread = new trpc_nonblocking_EFIM_unhideATTRKeys(oSession, attrhandle, oNBticketIntrinsic, trpc_use_backwards);
          oThread.start();	
          oNBticketIntrinsic.block();
	  oNBticketIntrinsic.cancel();
          double[] doubleholder = new double[1];
	  int[] intholder_1 = new int[1];
	  int[] statusintholder = new int[1];
	  // The call's status is taken from the third holder once the private ticket has been
	  // released.
	  oNBticketIntrinsic.check_progress(doubleholder, intholder_1, statusintholder);
	  oThread = null;
	  doubleholder = null;
	  oNBticketIntrinsic = null;
          status = statusintholder[0];
	}
      } else {
        // nonblocking-forwards handling for custom N.B. Tickets
	status = 0;
	// The ticket is tied to this session before the thread is queued.
	oNBticket.server_handle = oSession;
	trpc_nonblocking_EFIM_unhideATTRKeys oThread = new trpc_nonblocking_EFIM_unhideATTRKeys(oSession, attrhandle, oNBticket, trpc_use_backwards);
	oSession.addFunction(oThread);
	oThread = null;
      }
    }
    return status;
  }



} // class HarmonyEFIM
