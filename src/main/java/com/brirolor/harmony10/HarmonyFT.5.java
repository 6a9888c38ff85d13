package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeFT;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyFT extends Object
{
  /**
   * Worker thread that performs one read and reports the result through the ticket; blocking
   * callers also use it and wait on their own ticket.
   */
  public static class trpc_nonblocking_FT_read extends Thread
  {
    HarmonySessionHandle handle;
    byte[] remoteFileName;
    byte[] buf;
    int offset;
    int[] length;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyFT owner;
    
    public trpc_nonblocking_FT_read(HarmonyFT _owner, HarmonySessionHandle _handle, byte[] _remoteFileName, byte[] _buf, int _offset, int[] _length, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
    {
      super("trpc_nonblocking_FT_read_thread");
      owner = _owner;
      handle = _handle;
      remoteFileName = _remoteFileName;
      buf = _buf;
      offset = _offset;
      length = _length;
      nbticket = _nbticket;
      trpc_use_backwards = _trpc_use_backwards;
    }
    
    public void free() {
    	handle = null;
        remoteFileName = null;
        buf = null;
        nbticket = null;
    }
    
    public void run()
    {
      int rc = 0;
      // Chooses between the direct protocol call and the bridge implementation, depending on the
      // backwards flag captured when the thread was created.
      if (trpc_use_backwards == 0)
        rc = owner.trpc_blocking_FT_read(handle, remoteFileName, buf, offset, length, nbticket);
      else {
        rc = (new BridgeFT()).read(handle, remoteFileName, buf, offset, length, nbticket);
      }
      if (nbticket != null) {
        nbticket.finished(rc);
      }
      // Drops references to the caller's buffers and ticket once the result has been reported.
      free();
    }
  }
  
  /** Reads a portion or all of a file and returns the data in a caller-specified byte buffer.  The caller must specify the name of the file to be read, the desired buffer size to read into, the buffer offset to use, and the number of bytes to read.
   * @param handle identifies an already-opened Harmony session
   * @param remoteFileName zero-terminated filename string
   * @param buf user-provided buffer that receives the data from server
   * @param offset offset within the file in bytes
   * @param length on input is the length of the user-provided buffer, on output from server is number of bytes read
   * @param nbticket info for non-blocking calls, can be null for blocking calls
   * @return Harmony status code
   **/
  public int read(HarmonySessionHandle handle, byte[] remoteFileName, byte[] buf, int offset, int[] length, HarmonyNBTicket nbticket)
  {
    int rc = 0;
    int trpc_use_backwards = 0;
    boolean wasOpen = true;
    
    // Servers flagged as backwards are served through BridgeFT instead of the direct protocol
    // call.
    if ((handle.server_handle != null) && (handle.server_handle.backwards)) {
      trpc_use_backwards = 1;
    }
    if (wasOpen) {
      if (nbticket == null) {
        // A blocking call to a backwards server runs on the caller's thread; otherwise the call
        // runs on a worker thread while the caller waits on a private ticket.
        if (trpc_use_backwards == 1)
        {
          rc = (new BridgeFT()).read(handle, remoteFileName, buf, offset, length, nbticket);
        } else {
          HarmonyNBTicket ticket = new HarmonyNBTicket();
          Thread thread = new trpc_nonblocking_FT_read(this, handle, remoteFileName, buf, offset, length, ticket, trpc_use_backwards);
          thread.start();
          // The worker calls finished on this ticket, which ends the wait; the return code is then
          // read back from the ticket.
          ticket.block();
          
          ticket.cancel();
          thread = null;
          double[] completion = new double[1];
          int[] timetogo = new int[1];
          int[] threadrc = new int[1];
          ticket.check_progress(completion, timetogo, threadrc);
          ticket = null;
          rc = threadrc[0];
        }
      } else {
        // Non-blocking call: returns 0 at once, and the real status arrives later through
        // nbticket.finished.
        rc = 0;
        // Records the server on the caller's ticket before the worker starts, so the ticket is
        // usable while the call is still running.
        nbticket.server_handle = handle.server_handle;
        Thread thread = new trpc_nonblocking_FT_read(this, handle, remoteFileName, buf, offset, length, nbticket, trpc_use_backwards);
        thread.start();
        thread = null;
      } }
    return rc;
  }
  
  public int trpc_physical_trpc_blocking_FT_read(HarmonySessionHandle handle, byte[] remoteFileName, byte[] buf, int offset, int[] length, HarmonyNBTicket nbticket)
  {
    int rc = 0;
    
    int input_length = 0;int input_index = 0;int output_length = 0;int output_index = 0;
    byte[] input_buffer = null;byte[] output_buffer = null;
    
    int source_lineno = 0;
    
    HarmonyServerHandle server_handle = handle.server_handle;
    
    // server_handle is dereferenced before this check only by being copied, so a null server
    // handle returns -12 before any use.
    if (handle.server_handle == null) {
      return -12;
    }
    // Transaction id, encoding and the call itself run under this lock, so requests on one server
    // handle are numbered and sent one at a time.
    synchronized (server_handle.fish_state_mutex) {
      long transaction_id = EFRPCUtility.getFishCounter(handle.server_handle);
      int trpc_version = handle.server_handle.trpc_version;
      int encrypt = handle.server_handle.encrypt;
      boolean zero_term = handle.server_handle.zero_terminator;
      // Size sum must match the bytes written below, in order: length flag plus 4-byte value,
      // 4-byte offset, buf flag, name flag plus name and terminator, and 4-byte secure handle. A
      // mismatch is only reported by the check further down.
      input_length += 4;input_length += 1;
      
      if (remoteFileName != null) {
        input_length += EFRPCUtility.bytestrlen(remoteFileName) + 1; }
      input_length++; input_length += 4;input_length++;
      
      if (length != null) {
        input_length += 4;
      }
      input_length += 0;
      if (input_length > 0) {
        input_buffer = new byte[input_length];
      }
      // Field order on the wire is length, offset, buf flag, file name, secure handle; the server
      // reads them in that order, so reordering these blocks changes the request.
      if (length == null) {
        input_buffer[(input_index++)] = 0;
      } else {
        input_buffer[(input_index++)] = 16;
        EFRPCUtility.int32ToBuffer(input_buffer, input_index, length[0], trpc_version, handle.server_handle, encrypt);
        input_index += 4;
      }
      EFRPCUtility.int32ToBuffer(input_buffer, input_index, offset, trpc_version, handle.server_handle, encrypt);
      input_index += 4;
      if (buf == null) {
        input_buffer[(input_index++)] = 0;
      } else {
        input_buffer[(input_index++)] = 16;
      }
      if (remoteFileName == null) {
        input_buffer[(input_index++)] = 0;
      } else {
        input_buffer[(input_index++)] = 16;
        int strLen = EFRPCUtility.bytestrlen(remoteFileName);
        System.arraycopy(remoteFileName, 0, input_buffer, input_index, strLen);
        if ((trpc_version >= 10) && (encrypt == 1)) {
          input_buffer[(input_index + strLen)] = 0;
          // With protocol version 10 or above and encryption on, the terminating zero is encrypted
          // along with the name, so it is written first and then included in the loop.
          for (int byteCount = input_index; byteCount < input_index + strLen + 1; byteCount++) {
            input_buffer[byteCount] = EFRPCUtility.encryptByte(input_buffer[byteCount], handle.server_handle);
          }
          input_index += strLen + 1;
        } else {
          input_index += strLen;
          input_buffer[(input_index++)] = 0;
        }
      }
      EFRPCUtility.int32ToBuffer(input_buffer, input_index, handle.secure_handle, trpc_version, handle.server_handle, encrypt);
      input_index += 4;
      if (input_index != input_length) {
        System.err.println("FT_read: ERROR: input_index " + input_index + " != input_length " + input_length);
      }
      source_lineno = 0;
      int[] status_array = new int[1];
      status_array[0] = 0;
      if (source_lineno != 0) {
        status_array[0] = -89;
        output_buffer = null;
      }
      if (handle.server_handle.m_socket == null) {
        status_array[0] = -88;
        output_buffer = null;
      }
      if (status_array[0] == 0) {
        output_buffer = handle.server_handle.m_socket.trpc_call("FT_read", input_buffer, status_array, trpc_version, 1, 3, handle.server_handle.timeout, 0, transaction_id, nbticket);
      }
      // A null reply with a non-negative status is turned into -1030, which the switch below maps
      // to -10.
      if (output_buffer != null) {
        output_length = output_buffer.length;
      } else if (status_array[0] >= 0) {
        status_array[0] = -1030;
      }
      // A negative status is stored in output_length so that the reply parsing below is skipped
      // and rc keeps the mapped code.
      if (status_array[0] < 0) {
        output_length = status_array[0];
        // map transport status to Harmony status code
        switch (output_length) {
        case -4: 
          rc = -99;
          break;
        case -2: 
          rc = -2;
          break;
        case -1035: 
          rc = -60;
          break;
        case -1027: 
          rc = -103;
          break;
        case -1030: 
          rc = -10;
          break;
        case -89: 
          rc = -41;
          break;
        case -88: 
          rc = -12;
          break;
        case -90: 
          rc = -102;
          break;
        case -87: 
          rc = -24;
          break;
        default: 
          rc = -100;
        }
        
      }
      if (output_length >= 0)
      {
        // Reply must hold at least the 4-byte status and the 1-byte length-present flag, and one
        // more byte is needed for the data-present flag read later; 6 bytes is the smallest valid
        // reply.
        if (output_length < output_index + 6) {
          System.err.println("FT_read: ERROR: output_length " + output_length + " too short");
          return -3;
        }
        rc = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, handle.server_handle, encrypt);
        output_index += 4;
        if (length != null) {
          // A zero flag means the server sent no length; length is set to null here so the data
          // check below treats any data block as malformed.
          if (output_buffer[(output_index++)] == 0) {
            length = null;
          }
          else {
            // Needs 4 bytes for the length plus 1 for the data-present flag that follows.
            if (output_length < output_index + 5) {
              System.err.println("FT_read: ERROR: output_length " + output_length + " too short");
              return -3;
            }
            length[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, handle.server_handle, encrypt);
            output_index += 4;
          }
        } else if (output_buffer[(output_index++)] != 0) {
          if (output_length < output_index + 5) {
            System.err.println("FT_read: ERROR: output_length " + output_length + " too short");
            return -3;
          }
          output_index += 4;
        }
        
        // A nonzero flag means a data block follows; its size is the length value just read, so a
        // reply with data but no length is rejected above.
        if (output_buffer[(output_index++)] != 0) {
          // The reported length must be non-negative, fit in buf and not run past the reply,
          // because the loop below copies exactly length[0] bytes from output_index into buf
          // starting at index 0.
          if ((length == null) || (buf == null) || (length[0] < 0) || (length[0] > buf.length) || (length[0] > output_length - output_index)) {
            System.err.println("FT_read: ERROR: data length does not fit buffer");
            return -3;
          }
          // Data is always written from buf[0]; the offset argument is sent to the server as the
          // file position and is never used as a position within buf.
          for (int byteCount = 0; byteCount < length[0]; output_index++) {
            if ((trpc_version >= 10) && (encrypt == 1)) {
              buf[byteCount] = EFRPCUtility.decryptByte(output_buffer[output_index], handle.server_handle);
            } else {
              buf[byteCount] = output_buffer[output_index];
            }
            byteCount++;
          }
        }
        
        if (output_index != output_length) {
          System.err.println("FT_read: ERROR: output_index " + output_index + " != output_length " + output_length);
          rc = -3;
        }
      }
    }
    
    return rc;
  }
  

  /**
   * Worker that runs the direct read without a bridge fallback; it is queued on the server handle
   * through addFunction rather than started here.
   */
  public static class trpc_physical_trpc_nonblocking_FT_read
    extends Thread
  {
    HarmonySessionHandle handle;
    byte[] remoteFileName;
    byte[] buf;
    int offset;
    int[] length;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
  
  
    private final HarmonyFT owner;
    
    public trpc_physical_trpc_nonblocking_FT_read(HarmonyFT _owner, HarmonySessionHandle _handle, byte[] _remoteFileName, byte[] _buf, int _offset, int[] _length, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
    {
      super("trpc_physical_trpc_nonblocking_FT_read_thread");
      owner = _owner;
      handle = _handle;
      remoteFileName = _remoteFileName;
      buf = _buf;
      offset = _offset;
      length = _length;
      nbticket = _nbticket;
      trpc_use_backwards = _trpc_use_backwards;
    }
    
    public void free() {
    	handle = null;
        remoteFileName = null;
        buf = null;
        nbticket = null;
    }
    
    public void run()
    {
      int rc = 0;
      // When trpc_use_backwards is nonzero nothing is called, and finished reports 0.
      if (trpc_use_backwards == 0) {
        rc = owner.trpc_physical_trpc_blocking_FT_read(handle, remoteFileName, buf, offset, length, nbticket);
      }
      if (nbticket != null) {
        nbticket.finished(rc);
      }
      free();
    }
  }
  
  /** Reads a portion or all of a file and returns the data in a caller-specified byte buffer.  The caller must specify the name of the file to be read, the desired buffer size to read into, the buffer offset to use, and the number of bytes to read.
   * @param handle identifies an already-opened Harmony session
   * @param remoteFileName zero-terminated filename string
   * @param buf user-provided buffer that receives the data from server
   * @param offset offset within the file in bytes
   * @param length on input is the length of the user-provided buffer, on output from server is number of bytes read
   * @param nbticket info for non-blocking calls, can be null for blocking calls
   * @return Harmony status code
   **/
  public int trpc_physical_FT_read(HarmonySessionHandle handle, byte[] remoteFileName, byte[] buf, int offset, int[] length, HarmonyNBTicket nbticket)
  {
    int rc = 0;
    // Stays 0, so this entry point always uses the direct protocol and never the bridge.
    int trpc_use_backwards = 0;
    boolean wasOpen = true;
    
    if (wasOpen) {
      if (nbticket == null) {
        if (trpc_use_backwards == 0) {
          HarmonyNBTicket ticket = new HarmonyNBTicket();
          trpc_physical_trpc_nonblocking_FT_read thread = new trpc_physical_trpc_nonblocking_FT_read(this, handle, remoteFileName, buf, offset, length, ticket, trpc_use_backwards);
          
          // Queued on the server handle instead of started directly; the wait below depends on the
          // queued worker eventually running and calling finished.
          handle.server_handle.addFunction(thread);
          
          ticket.block();
          
          ticket.cancel();
          thread = null;
          double[] completion = new double[1];
          int[] timetogo = new int[1];
          int[] threadrc = new int[1];
          ticket.check_progress(completion, timetogo, threadrc);
          ticket = null;
          rc = threadrc[0];
        }
      } else {
        rc = 0;
        nbticket.server_handle = handle.server_handle;
        trpc_physical_trpc_nonblocking_FT_read thread = new trpc_physical_trpc_nonblocking_FT_read(this, handle, remoteFileName, buf, offset, length, nbticket, trpc_use_backwards);
        handle.server_handle.addFunction(thread);
        thread = null;
      } }
    return rc;
  }
  
  public static class trpc_nonblocking_FT_close extends Thread
  {
    HarmonySessionHandle handle;
    byte[] remoteFileName;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyFT owner;
    
    public trpc_nonblocking_FT_close(HarmonyFT _owner, HarmonySessionHandle _handle, byte[] _remoteFileName, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
    {
      super("trpc_nonblocking_FT_close_thread");
      owner = _owner;
      handle = _handle;
      remoteFileName = _remoteFileName;
      nbticket = _nbticket;
      trpc_use_backwards = _trpc_use_backwards;
    }
    
    public void free() {
    	handle = null;
        remoteFileName = null;
        nbticket = null;
    }
    
    public void run()
    {
      int rc = 0;
      if (trpc_use_backwards == 0)
        rc = owner.trpc_blocking_FT_close(handle, remoteFileName, nbticket);
      else {
        rc = (new BridgeFT()).close(handle, remoteFileName, nbticket);
      }
      if (nbticket != null) {
        nbticket.finished(rc);
      }
      free();
    }
  }
  
  /** Closes a remote file.
   * @param handle identifies an already-opened Harmony session
   * @param remoteFileName zero-terminated filename string
   * @param nbticket info for non-blocking calls, can be null for blocking calls
   * @return Harmony status code
   **/
  public int close(HarmonySessionHandle handle, byte[] remoteFileName, HarmonyNBTicket nbticket)
  {
    int rc = 0;
    int trpc_use_backwards = 0;
    boolean wasOpen = true;
    
    // Same routing as read: backwards servers use BridgeFT, and a blocking call to one runs on the
    // caller's thread.
    if ((handle.server_handle != null) && (handle.server_handle.backwards)) {
      trpc_use_backwards = 1;
    }
    if (wasOpen) {
      if (nbticket == null) {
        if (trpc_use_backwards == 1)
        {
          rc = (new BridgeFT()).close(handle, remoteFileName, nbticket);
        } else {
          HarmonyNBTicket ticket = new HarmonyNBTicket();
          Thread thread = new trpc_nonblocking_FT_close(this, handle, remoteFileName, ticket, trpc_use_backwards);
          thread.start();
          ticket.block();
          
          ticket.cancel();
          thread = null;
          double[] completion = new double[1];
          int[] timetogo = new int[1];
          int[] threadrc = new int[1];
          ticket.check_progress(completion, timetogo, threadrc);
          ticket = null;
          rc = threadrc[0];
        }
      } else {
        rc = 0;
        nbticket.server_handle = handle.server_handle;
        Thread thread = new trpc_nonblocking_FT_close(this, handle, remoteFileName, nbticket, trpc_use_backwards);
        thread.start();
        thread = null;
      } }
    return rc;
  }
  
  public int trpc_blocking_FT_copy(HarmonySessionHandle handle, byte[] remoteFileNameSource, byte[] remoteFileNameDestination, HarmonyNBTicket nbticket)
  {
    int rc = 0;
    
    int input_length = 0;int input_index = 0;int output_length = 0;int output_index = 0;
    byte[] input_buffer = null;byte[] output_buffer = null;
    
    int source_lineno = 0;
    
    HarmonyServerHandle server_handle = handle.server_handle;
    
    if (handle.server_handle == null) {
      return -12;
    }
    synchronized (server_handle.fish_state_mutex) {
      long transaction_id = EFRPCUtility.getFishCounter(handle.server_handle);
      int trpc_version = handle.server_handle.trpc_version;
      int encrypt = handle.server_handle.encrypt;
      boolean zero_term = handle.server_handle.zero_terminator;
      // Request size is the destination flag plus destination name and terminator, the source flag
      // plus source name and terminator, and the 4-byte secure handle.
      input_length += 4;input_length += 1;
      
      if (remoteFileNameSource != null) {
        input_length += EFRPCUtility.bytestrlen(remoteFileNameSource) + 1; }
      input_length++;
      if (remoteFileNameDestination != null) {
        input_length += EFRPCUtility.bytestrlen(remoteFileNameDestination) + 1;
      }
      input_length += 0;
      
      if (input_length > 0) {
        input_buffer = new byte[input_length];
      }
      // Destination is encoded before source; the server expects this order even though the
      // parameters list the source first.
      if (remoteFileNameDestination == null) {
        input_buffer[(input_index++)] = 0;
      } else {
        input_buffer[(input_index++)] = 16;
        int strLen = EFRPCUtility.bytestrlen(remoteFileNameDestination);
        System.arraycopy(remoteFileNameDestination, 0, input_buffer, input_index, strLen);
        if ((trpc_version >= 10) && (encrypt == 1)) {
          input_buffer[(input_index + strLen)] = 0;
          for (int byteCount = input_index; byteCount < input_index + strLen + 1; byteCount++) {
            input_buffer[byteCount] = EFRPCUtility.encryptByte(input_buffer[byteCount], handle.server_handle);
          }
          input_index += strLen + 1;
        } else {
          input_index += strLen;
          input_buffer[(input_index++)] = 0;
        }
      }
      if (remoteFileNameSource == null) {
        input_buffer[(input_index++)] = 0;
      } else {
        input_buffer[(input_index++)] = 16;
        int strLen = EFRPCUtility.bytestrlen(remoteFileNameSource);
        System.arraycopy(remoteFileNameSource, 0, input_buffer, input_index, strLen);
        if ((trpc_version >= 10) && (encrypt == 1)) {
          input_buffer[(input_index + strLen)] = 0;
          for (int byteCount = input_index; byteCount < input_index + strLen + 1; byteCount++) {
            input_buffer[byteCount] = EFRPCUtility.encryptByte(input_buffer[byteCount], handle.server_handle);
          }
          input_index += strLen + 1;
        } else {
          input_index += strLen;
          input_buffer[(input_index++)] = 0;
        }
      }
      EFRPCUtility.int32ToBuffer(input_buffer, input_index, handle.secure_handle, trpc_version, handle.server_handle, encrypt);
      input_index += 4;
      if (input_index != input_length) {
        System.err.println("FT_copy: ERROR: input_index " + input_index + " != input_length " + input_length);
      }
      source_lineno = 0;
      int[] status_array = new int[1];
      status_array[0] = 0;
      if (source_lineno != 0) {
        status_array[0] = -89;
        output_buffer = null;
      }
      if (handle.server_handle.m_socket == null) {
        status_array[0] = -88;
        output_buffer = null;
      }
      if (status_array[0] == 0) {
        output_buffer = handle.server_handle.m_socket.trpc_call("FT_copy", input_buffer, status_array, trpc_version, 1, 3, handle.server_handle.timeout, 0, transaction_id, nbticket);
      }
      if (output_buffer != null) {
        output_length = output_buffer.length;
      } else if (status_array[0] >= 0) {
        status_array[0] = -1030;
      }
      if (status_array[0] < 0) {
        output_length = status_array[0];
        // map transport status to Harmony status code
        switch (output_length) {
        case -4: 
          rc = -99;
          break;
        case -2: 
          rc = -2;
          break;
        case -1035: 
          rc = -60;
          break;
        case -1027: 
          rc = -103;
          break;
        case -1030: 
          rc = -10;
          break;
        case -89: 
          rc = -41;
          break;
        case -88: 
          rc = -12;
          break;
        case -90: 
          rc = -102;
          break;
        case -87: 
          rc = -24;
          break;
        default: 
          rc = -100;
        }
        
      }
      // A copy reply carries only the 4-byte status; any additional bytes lead to -3.
      if (output_length >= 0)
      {
        // Reply length is not checked before this read, unlike in FT_read.
        rc = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, handle.server_handle, encrypt);
        output_index += 4;
        
        if (output_index != output_length) {
          System.err.println("FT_copy: ERROR: output_index " + output_index + " != output_length " + output_length);
          
          rc = -3;
        }
      }
    }
    
    return rc;
  }
  
  public static class trpc_nonblocking_FT_copy extends Thread
  {
    HarmonySessionHandle handle;
    byte[] remoteFileNameSource;
    byte[] remoteFileNameDestination;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyFT owner;
    
    public trpc_nonblocking_FT_copy(HarmonyFT _owner, HarmonySessionHandle _handle, byte[] _remoteFileNameSource, byte[] _remoteFileNameDestination, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
    {
      super("trpc_nonblocking_FT_copy_thread");
      owner = _owner;
      handle = _handle;
      remoteFileNameSource = _remoteFileNameSource;
      remoteFileNameDestination = _remoteFileNameDestination;
      nbticket = _nbticket;
      trpc_use_backwards = _trpc_use_backwards;
    }
    
    public void free() {
    	handle = null;
        remoteFileNameSource = null;
        remoteFileNameDestination = null;
        nbticket = null;
    }
    
    public void run()
    {
      int rc = 0;
      if (trpc_use_backwards == 0) {
        rc = owner.trpc_blocking_FT_copy(handle, remoteFileNameSource, remoteFileNameDestination, nbticket);
      }
      else {
        rc = (new BridgeFT()).copy(handle, remoteFileNameSource, remoteFileNameDestination, nbticket);
      }
      if (nbticket != null) {
        nbticket.finished(rc);
      }
      free();
    }
  }
  
  /** Copies a file from the server side to the server side.
   * @param handle identifies an already-opened Harmony session
   * @param remoteFileNameSource zero-terminated filename string
   * @param remoteFileNameDestination zero-terminated filename string
   * @param nbticket info for non-blocking calls, can be null for blocking calls
   * @return Harmony status code
   **/
  public int copy(HarmonySessionHandle handle, byte[] remoteFileNameSource, byte[] remoteFileNameDestination, HarmonyNBTicket nbticket)
  {
    int rc = 0;
    int trpc_use_backwards = 0;
    boolean wasOpen = true;
    
    if ((handle.server_handle != null) && (handle.server_handle.backwards)) {
      trpc_use_backwards = 1;
    }
    if (wasOpen) {
      if (nbticket == null) {
        if (trpc_use_backwards == 1)
        {
          rc = (new BridgeFT()).copy(handle, remoteFileNameSource, remoteFileNameDestination, nbticket);
        } else {
          HarmonyNBTicket ticket = new HarmonyNBTicket();
          Thread thread = new trpc_nonblocking_FT_copy(this, handle, remoteFileNameSource, remoteFileNameDestination, ticket, trpc_use_backwards);
          thread.start();
          ticket.block();
          
          ticket.cancel();
          thread = null;
          double[] completion = new double[1];
          int[] timetogo = new int[1];
          int[] threadrc = new int[1];
          ticket.check_progress(completion, timetogo, threadrc);
          ticket = null;
          rc = threadrc[0];
        }
      } else {
        rc = 0;
        nbticket.server_handle = handle.server_handle;
        trpc_nonblocking_FT_copy thread = new trpc_nonblocking_FT_copy(this, handle, remoteFileNameSource, remoteFileNameDestination, nbticket, trpc_use_backwards);
        // Unlike the blocking path, the non-blocking copy is queued on the server handle instead
        // of started as its own thread.
        handle.server_handle.addFunction(thread);
        thread = null;
      } }
    return rc;
  }
}
