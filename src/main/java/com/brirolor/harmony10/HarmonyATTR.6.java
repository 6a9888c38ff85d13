package com.brirolor.harmony10;

import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyATTR
{

  /** Check the constraints for an attribute.  The 'key' is the attribute name,
  * and the 'conflict_key' array is a set of strings representing the other conflicting
  * attributes.  'num_solutions' gives the number of solution strings, and each
  * 'solution_values' element is a list of strings for that particular solution.
  **/
  public int checkConstraint(com.brirolor.harmony_core.HarmonySessionHandle handle, int device_index,
       byte key[], byte value[],
       byte conflict_key[][], byte conflict_value[][],
       byte solution_values[][][], int num_solutions[],
       com.brirolor.harmony_core.HarmonyNBTicket nbticket)
  {
    int return_value = 0;
    boolean use_backwards = false;
    boolean backwards_supported = true;

    if (handle.server_handle!= null)
      if (handle.server_handle.backwards)
      {
        use_backwards = true;
      }

    if (backwards_supported)
    {
      if (nbticket == null)
      {
        if (use_backwards)
        {
          // In bridge mode with no ticket, the call goes straight to the bridge on the caller's
          // thread, and no worker thread is created.
          com.brirolor.harmony_bridge.BridgeATTR btc = new com.brirolor.harmony_bridge.BridgeATTR();
          return_value = btc.checkConstraint(handle, device_index, key, value, conflict_key, conflict_value, solution_values, num_solutions, nbticket);
        }
        else
        {
          com.brirolor.harmony_core.HarmonyNBTicket my_nbticket = new com.brirolor.harmony_core.HarmonyNBTicket();

          // The last argument is always 0 here, because this branch runs only when use_backwards
          // is false.
          trpc_nonblocking_ATTR_checkConstraint nb_thread = new trpc_nonblocking_ATTR_checkConstraint(this, handle, device_index, key, value, conflict_key, conflict_value, solution_values, num_solutions, my_nbticket, (use_backwards ? 1 : 0));
          nb_thread.start();
          // The call runs on its own thread, but this caller waits for it here. The result is read
          // back through the ticket's progress slots, so the method still returns only after the
          // call has finished.
          my_nbticket.block();
          my_nbticket.cancel();
          nb_thread = null;
          double percentcomplete[] = new double[1];
          int bytesSent[] = new int[1];
          int bytesTotal[] = new int[1];
          my_nbticket.check_progress(percentcomplete, bytesSent, bytesTotal);
          my_nbticket = null;
          // In the blocking path, the result reaches this method only through bytesTotal[0], not
          // from the thread itself.
          return_value = bytesTotal[0];
        }
      }
      else
      {
        return_value=0;
        // The ticket must carry the server handle before the thread is queued, so that whoever
        // later waits on or cancels it reaches the same server.
        nbticket.server_handle = handle.server_handle;
        trpc_nonblocking_ATTR_checkConstraint nb_thread = new trpc_nonblocking_ATTR_checkConstraint(this, handle, device_index, key, value, conflict_key, conflict_value, solution_values, num_solutions, nbticket, (use_backwards ? 1 : 0));
        // The thread is queued on the server handle rather than started here. This method then
        // returns 0 at once, and the real result arrives later through the caller's ticket.
        handle.server_handle.addFunction(nb_thread);
        nb_thread = null;
      }
    }
    return (return_value);
  }


  /**
   * A worker that runs one checkConstraint call on its own thread. It passes the result to the
   * ticket and then drops every argument it holds.
   */
  public static class trpc_nonblocking_ATTR_checkConstraint extends Thread
  {
    private HarmonyATTR mthis;
    com.brirolor.harmony_core.HarmonySessionHandle handle;int device_index;byte key[];byte value[];byte conflict_key[][];byte conflict_value[][];byte solution_values[][][];int num_solutions[]; com.brirolor.harmony_core.HarmonyNBTicket nbticket;int trpc_use_backwards;
    public trpc_nonblocking_ATTR_checkConstraint(HarmonyATTR mthis, com.brirolor.harmony_core.HarmonySessionHandle handle, int device_index,
        byte key[], byte value[],
        byte conflict_key[][], byte conflict_value[][],
        byte solution_values[][][], int num_solutions[], com.brirolor.harmony_core.HarmonyNBTicket nbticket,
        int use_backwards)
    {
      super("trpc_nonblocking_ATTR_checkConstraint_thread");

      this.mthis = mthis;
      this.handle = handle;
      this.device_index = device_index;
      this.key = key;
      this.value = value;
      this.conflict_key = conflict_key;
      this.conflict_value = conflict_value;
      this.solution_values = solution_values;
      this.num_solutions = num_solutions;
      this.nbticket = nbticket;
      this.trpc_use_backwards = use_backwards;
    }
    public void free()
    {
      this.nbticket = null;
      this.handle = null;
      this.key = null;
      this.value = null;
      this.conflict_key = null;
      this.conflict_value = null;
      this.solution_values = null;
    }
    public void run()
    {
      int return_value = 0;
      // A use_backwards value of 0 selects the direct server call, and any other value selects the
      // bridge.
      if (this.trpc_use_backwards == 0 )
         return_value = ( this.mthis.trpc_blocking_ATTR_checkConstraint(this.handle, this.device_index, this.key, this.value, this.conflict_key, this.conflict_value, this.solution_values, this.num_solutions, this.nbticket));
      else
      {
        com.brirolor.harmony_bridge.BridgeATTR btc = new com.brirolor.harmony_bridge.BridgeATTR();
        return_value = btc.checkConstraint(this.handle, this.device_index, this.key, this.value, this.conflict_key, this.conflict_value, this.solution_values, this.num_solutions, this.nbticket);
      }
      // The result reaches the ticket only if one was given. The thread's own return value is lost
      // otherwise.
      if (nbticket != null)
        nbticket.finished(return_value);

      // Releasing the arguments once the call has finished stops a queued or finished thread from
      // keeping the caller's arrays alive.
      this.free();
    }
  }


  /** Blocking server call for ATTR_setDefault. **/
  public int trpc_blocking_ATTR_setDefault(HarmonySessionHandle handle, int device_index,
       byte key[], byte value[],
       HarmonyNBTicket nbticket)
  {
    int input_index = 0;
    int output_index = 0;
    int output_length = 0;
    byte input_buffer[] = null;
    byte output_buffer[] = null;
    int return_value = 0;
    int missing_output = 0;
    HarmonyServerHandle server_handle = handle.server_handle;

    // With no server handle, this returns -12, the same code used for a missing socket.
    if (handle.server_handle == null)
      return (-12);

    // The fish counter, the encryption of every byte and the call itself must happen under one
    // lock. Another call on the same server in between would change the state that encryptByte and
    // the counter depend on.
    synchronized (server_handle.fish_state_mutex)
    {
      long fish_counter = EFRPCUtility.getFishCounter(server_handle);
      int trpc_version = handle.server_handle.trpc_version;
      int encrypt = handle.server_handle.encrypt;

      // device index and secure handle, then a marker byte plus terminated string per argument
      int input_length = 4 + 4;
      // Each argument takes one marker byte, and a non-null one adds its bytes plus a terminator.
      // For example, key "AB" and value "XYZ" give 8 + (1+2+1) + (1+3+1) = 17 bytes. Two null
      // arguments give 10 bytes.
      input_length++;
      if (key != null)
        input_length += EFRPCUtility.bytestrlen(key) + 1;
      input_length++;
      if (value != null)
        input_length += EFRPCUtility.bytestrlen(value) + 1;

      // input_length is at least 10 here, so the buffer is always allocated.
      if (input_length > 0)
        input_buffer = new byte[input_length];

      // the value is written before the key
      if (value == null)
        input_buffer[input_index++] = 0;
      else
      {
        // A marker of 16 means a string follows, and a marker of 0 means the argument is null with
        // no bytes after it.
        input_buffer[input_index++] = 16;
        int length = EFRPCUtility.bytestrlen(value);
        System.arraycopy(value, 0, input_buffer, input_index, length);
        // On encrypted connections from version 10 onward, the terminator is written first and
        // then encrypted along with the string. Both paths advance input_index by length + 1.
        if (trpc_version >= 10 && encrypt == 1)
        {
          input_buffer[input_index + length] = 0;
          // The loop bound includes the terminator, so for a 3-byte string it encrypts 4 bytes.
          for (int j = input_index; j < input_index + length + 1; j++)
            input_buffer[j] = EFRPCUtility.encryptByte(input_buffer[j], server_handle);
          input_index += length + 1;
        }
        else
        {
          input_index += length;
          input_buffer[input_index++] = 0;
        }
      }
      if (key == null)
        input_buffer[input_index++] = 0;
      else
      {
        input_buffer[input_index++] = 16;
        int length = EFRPCUtility.bytestrlen(key);
        System.arraycopy(key, 0, input_buffer, input_index, length);
        if (trpc_version >= 10 && encrypt == 1)
        {
          input_buffer[input_index + length] = 0;
          for (int j = input_index; j < input_index + length + 1; j++)
            input_buffer[j] = EFRPCUtility.encryptByte(input_buffer[j], server_handle);
          input_index += length + 1;
        }
        else
        {
          input_index += length;
          input_buffer[input_index++] = 0;
        }
      }
      // The two integers come after the strings, so a change to the string layout must keep this
      // order to match the server.
      EFRPCUtility.int32ToBuffer(input_buffer, input_index, device_index, trpc_version, server_handle, encrypt);
      input_index += 4;
      EFRPCUtility.int32ToBuffer(input_buffer, input_index, handle.secure_handle, trpc_version, server_handle, encrypt);
      input_index += 4;
      // A mismatch is only logged, and the request is still sent.
      if (input_index != input_length)
        System.err.println("ATTR_setDefault: ERROR: input_index " + input_index + " != input_length " + input_length);

      int status[] = new int[1];
      status[0] = 0;
      if (missing_output != 0)
      {
        status[0] = -89;
        output_buffer = null;
      }
      if (handle.server_handle.m_socket == null)
      {
        status[0] = -88;
        output_buffer = null;
      }
      if (status[0] == 0)
        output_buffer = handle.server_handle.m_socket.trpc_call("ATTR_setDefault", input_buffer, status, trpc_version, 2, 4, handle.server_handle.timeout, 0, fish_counter, nbticket);
      // An empty reply with a non-negative status is treated as a failed call, and it maps to -10
      // below.
      if (output_buffer != null)
        output_length = output_buffer.length;
      else if (status[0] >= 0)
        status[0] = -1030;

      // map transport status codes to result codes
      if (status[0] < 0)
      {
        // Storing the negative status in output_length also keeps the parse block below from
        // running on the failure path.
        output_length = status[0];
        // Any transport code not listed here becomes -100.
        if (output_length == -2)
          return_value = -2;
        else if (output_length == -4)
          return_value = -99;
        else if (output_length == -90)
          return_value = -102;
        else if (output_length == -1027)
          return_value = -103;
        else if (output_length == -1030)
          return_value = -10;
        else if (output_length == -1035)
          return_value = -60;
        else if (output_length == -89)
          return_value = -41;
        else if (output_length == -88)
          return_value = -12;
        else if (output_length == -87)
          return_value = -24;
        else
          return_value = -100;
      }
      // The reply must be exactly one 4-byte result and nothing else. Extra or missing bytes turn
      // the result into -3, even when the server reported success.
      if (output_length >= 0)
      {
        return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
        output_index += 4;
        if (output_index != output_length)
        {
          System.err.println("ATTR_setDefault: ERROR: output_index " + output_index + " != output_length " + output_length);
          return_value = -3;
        }
      }
    }
    return (return_value);
  }

  /**
   * This is the setDefault counterpart of the checkConstraint worker. It has the same lifecycle:
   * run once, report to the ticket, then free.
   */
  public static class trpc_nonblocking_ATTR_setDefault extends Thread
  {
    private HarmonyATTR mthis;
    com.brirolor.harmony_core.HarmonySessionHandle handle;int device_index;byte key[];byte value[]; com.brirolor.harmony_core.HarmonyNBTicket nbticket;int trpc_use_backwards;
    public trpc_nonblocking_ATTR_setDefault(HarmonyATTR mthis, com.brirolor.harmony_core.HarmonySessionHandle handle, int device_index,
       byte[] key, byte[]value, com.brirolor.harmony_core.HarmonyNBTicket nbticket, int use_backwards)
    {
      super("trpc_nonblocking_ATTR_setDefault_thread");

      this.mthis = mthis;
      this.handle = handle;
      this.device_index = device_index;
      this.key = key;
      this.value = value;
      this.nbticket = nbticket;
      this.trpc_use_backwards = use_backwards;
    }

    public void free()
    {
      this.nbticket = null;
      this.handle = null;
      this.key = null;
      this.value = null;
    }

    public void run()
    {
      int return_value = 0;
      if (this.trpc_use_backwards == 0)
        return_value = (this.mthis.trpc_blocking_ATTR_setDefault(this.handle, this.device_index, this.key, this.value, this.nbticket));
      else
      {
        com.brirolor.harmony_bridge.BridgeATTR btc = new com.brirolor.harmony_bridge.BridgeATTR();
        return_value = btc.setDefault(this.handle, this.device_index, this.key, this.value, this.nbticket);
      }
      if (nbticket != null)
        nbticket.finished(return_value);

      this.free();
    }
  }

  /** Set a default attribute value. **/
  public int setDefault(com.brirolor.harmony_core.HarmonySessionHandle handle, int device_index,
       byte key[],
       byte value[],
       com.brirolor.harmony_core.HarmonyNBTicket nbticket)
  {
    int ret_val = 0;
    boolean use_backwards = false;
    boolean backwards_supported = true;

    if (handle.server_handle!= null)
      if (handle.server_handle.backwards)
      {
        use_backwards = true;
      }

    if (backwards_supported)
    {
      if (nbticket == null)
      {
        if (use_backwards)
        {
          com.brirolor.harmony_bridge.BridgeATTR btc = new com.brirolor.harmony_bridge.BridgeATTR();
          ret_val = btc.setDefault(handle, device_index, key, value, nbticket);
        }
        else
        {
          com.brirolor.harmony_core.HarmonyNBTicket my_nbticket = new com.brirolor.harmony_core.HarmonyNBTicket();

          // The last argument is always 0 here, because this branch runs only when use_backwards
          // is false.
          trpc_nonblocking_ATTR_setDefault nb_thread = new trpc_nonblocking_ATTR_setDefault(this, handle, device_index, key, value, my_nbticket, (use_backwards ? 1 : 0));
          nb_thread.start();
          my_nbticket.block();
          my_nbticket.cancel();
          nb_thread = null;
          double percentcomplete[] = new double[1];
          int bytesSent[] = new int[1];
          int bytesTotal[] = new int[1];
          my_nbticket.check_progress(percentcomplete, bytesSent, bytesTotal);
          my_nbticket = null;
          ret_val = bytesTotal[0];
        }
      }
      else
      {
        ret_val=0;
        nbticket.server_handle = handle.server_handle;
        trpc_nonblocking_ATTR_setDefault nb_thread = new trpc_nonblocking_ATTR_setDefault(this, handle, device_index, key, value, nbticket, (use_backwards ? 1 : 0));
        handle.server_handle.addFunction(nb_thread);
        nb_thread = null;
      }
    }
    return (ret_val);
  }

  /** Blocking server call for ATTR_getDefault. **/
  public int trpc_blocking_ATTR_getDefault(HarmonySessionHandle handle, int device_index,
       byte key[], byte value[][],
       HarmonyNBTicket nbticket)
  {
    int input_index = 0;
    int output_index = 0;
    int output_length = 0;
    byte input_buffer[] = null;
    byte output_buffer[] = null;
    int return_value = 0;
    int missing_output = 0;
    HarmonyServerHandle server_handle = handle.server_handle;

    if (handle.server_handle == null)
      return (-12);

    synchronized (server_handle.fish_state_mutex)
    {
      long fish_counter = EFRPCUtility.getFishCounter(server_handle);
      int trpc_version = handle.server_handle.trpc_version;
      int encrypt = handle.server_handle.encrypt;
      // The zero_terminator setting decides how the returned string is read from the reply.
      boolean zero_terminator = handle.server_handle.zero_terminator;

      // device index and secure handle, the key with its marker byte, and a marker byte for the output value
      int input_length = 4 + 4;
      input_length++;
      if (key != null)
        input_length += EFRPCUtility.bytestrlen(key) + 1;
      input_length++;

      if (input_length > 0)
        input_buffer = new byte[input_length];

      if (value == null)
      {
        // A null value array means there is nowhere to put the answer. The call is then skipped
        // with status -89, which the caller sees as -41.
        missing_output = 1;
        input_buffer[input_index++] = 0;
      }
      else
        input_buffer[input_index++] = 16;
      if (key == null)
        input_buffer[input_index++] = 0;
      else
      {
        input_buffer[input_index++] = 16;
        int length = EFRPCUtility.bytestrlen(key);
        System.arraycopy(key, 0, input_buffer, input_index, length);
        if (trpc_version >= 10 && encrypt == 1)
        {
          input_buffer[input_index + length] = 0;
          for (int j = input_index; j < input_index + length + 1; j++)
            input_buffer[j] = EFRPCUtility.encryptByte(input_buffer[j], server_handle);
          input_index += length + 1;
        }
        else
        {
          input_index += length;
          input_buffer[input_index++] = 0;
        }
      }
      EFRPCUtility.int32ToBuffer(input_buffer, input_index, device_index, trpc_version, server_handle, encrypt);
      input_index += 4;
      EFRPCUtility.int32ToBuffer(input_buffer, input_index, handle.secure_handle, trpc_version, server_handle, encrypt);
      input_index += 4;
      if (input_index != input_length)
        System.err.println("ATTR_getDefault: ERROR: input_index " + input_index + " != input_length " + input_length);

      int status[] = new int[1];
      status[0] = 0;
      if (missing_output != 0)
      {
        status[0] = -89;
        output_buffer = null;
      }
      if (handle.server_handle.m_socket == null)
      {
        status[0] = -88;
        output_buffer = null;
      }
      if (status[0] == 0)
        output_buffer = handle.server_handle.m_socket.trpc_call("ATTR_getDefault", input_buffer, status, trpc_version, 2, 4, handle.server_handle.timeout, 0, fish_counter, nbticket);
      if (output_buffer != null)
        output_length = output_buffer.length;
      else if (status[0] >= 0)
        status[0] = -1030;

      // map transport status codes to result codes
      if (status[0] < 0)
      {
        output_length = status[0];
        if (output_length == -2)
          return_value = -2;
        else if (output_length == -4)
          return_value = -99;
        else if (output_length == -90)
          return_value = -102;
        else if (output_length == -1027)
          return_value = -103;
        else if (output_length == -1030)
          return_value = -10;
        else if (output_length == -1035)
          return_value = -60;
        else if (output_length == -89)
          return_value = -41;
        else if (output_length == -88)
          return_value = -12;
        else if (output_length == -87)
          return_value = -24;
        else
          return_value = -100;
      }
      if (output_length >= 0)
      {
        return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
        output_index += 4;
        if (value != null)
        {
          // A marker of 0 in the reply means the server has no value, and value[0] is set to null.
          if (output_buffer[output_index++] == 0)
            value[0] = null;
          else
          {
            int string_length[] = new int[1];
            // string_length receives the number of bytes read, so the parse can move past the
            // string.
            value[0] = EFRPCUtility.bufferToString(output_buffer, output_index, zero_terminator, trpc_version, server_handle, string_length, encrypt);
            output_index += string_length[0];
          }
        }
        else if (output_buffer[output_index++] != 0)
        {
          int string_length[] = new int[1];
          output_index += string_length[0];
        }
        // Any bytes left over after the marker and the string turn the result into -3.
        if (output_index != output_length)
        {
          System.err.println("ATTR_getDefault: ERROR: output_index " + output_index + " != output_length " + output_length);
          return_value = -3;
        }
      }
    }
    return (return_value);
  }

  /**
   * This is the getDefault worker. It writes its answer into the caller's value array before
   * reporting to the ticket.
   */
  public static class trpc_nonblocking_ATTR_getDefault extends Thread
  {
    private HarmonyATTR mthis;
    com.brirolor.harmony_core.HarmonySessionHandle handle;int device_index;byte key[];byte value[][]; com.brirolor.harmony_core.HarmonyNBTicket nbticket;int trpc_use_backwards;
    public trpc_nonblocking_ATTR_getDefault(HarmonyATTR mthis, com.brirolor.harmony_core.HarmonySessionHandle handle, int device_index,
       byte key[], byte value[][], com.brirolor.harmony_core.HarmonyNBTicket nbticket, int use_backwards)
    {
      super("trpc_nonblocking_ATTR_getDefault_thread");

      this.mthis = mthis;
      this.handle = handle;
      this.device_index = device_index;
      this.key = key;
      this.value = value;
      this.nbticket = nbticket;
      this.trpc_use_backwards = use_backwards;
    }

    public void free()
    {
      this.nbticket = null;
      this.handle = null;
      this.key = null;
      this.value = null;
    }

    public void run()
    {
      int return_value = 0;
      if (this.trpc_use_backwards == 0)
        return_value = (this.mthis.trpc_blocking_ATTR_getDefault(this.handle, this.device_index, this.key, this.value, this.nbticket));
      else
      {
        com.brirolor.harmony_bridge.BridgeATTR btc = new com.brirolor.harmony_bridge.BridgeATTR();
        return_value = btc.getDefault(this.handle, this.device_index, this.key, this.value, this.nbticket);
      }
      if (nbticket != null)
        nbticket.finished(return_value);

      this.free();
    }
  }

  /** Get a default attribute value. The value is returned in value[0]. **/
  public int getDefault(com.brirolor.harmony_core.HarmonySessionHandle handle, int device_index,
       byte key[],
       byte value[][],
       com.brirolor.harmony_core.HarmonyNBTicket nbticket)
  {
    int ret_val = 0;
    boolean use_backwards = false;
    boolean backwards_supported = true;

    if (handle.server_handle!= null)
      if (handle.server_handle.backwards)
      {
        use_backwards = true;
      }

    if (backwards_supported)
    {
      if (nbticket == null)
      {
        if (use_backwards)
        {
          com.brirolor.harmony_bridge.BridgeATTR btc = new com.brirolor.harmony_bridge.BridgeATTR();
          ret_val = btc.getDefault(handle, device_index, key, value, nbticket);
        }
        else
        {
          com.brirolor.harmony_core.HarmonyNBTicket my_nbticket = new com.brirolor.harmony_core.HarmonyNBTicket();

          // The last argument is always 0 here, because this branch runs only when use_backwards
          // is false.
          trpc_nonblocking_ATTR_getDefault nb_thread = new trpc_nonblocking_ATTR_getDefault(this, handle, device_index, key, value, my_nbticket, (use_backwards ? 1 : 0));
          nb_thread.start();
          my_nbticket.block();
          my_nbticket.cancel();
          nb_thread = null;
          double percentcomplete[] = new double[1];
          int bytesSent[] = new int[1];
          int bytesTotal[] = new int[1];
          my_nbticket.check_progress(percentcomplete, bytesSent, bytesTotal);
          my_nbticket = null;
          ret_val = bytesTotal[0];
        }
      }
      else
      {
        ret_val=0;
        // As in checkConstraint, the ticket is bound to the server before the thread is queued.
        nbticket.server_handle = handle.server_handle;
        trpc_nonblocking_ATTR_getDefault nb_thread = new trpc_nonblocking_ATTR_getDefault(this, handle, device_index, key, value, nbticket, (use_backwards ? 1 : 0));
        handle.server_handle.addFunction(nb_thread);
        nb_thread = null;
      }
    }
    return (ret_val);
  }

}
