package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeFT;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyDirList;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyFT
{
  public int trpc_blocking_FT_getPartialDirList(HarmonySessionHandle handle, byte[] remoteDirName, int offset, int numEntries, HarmonyDirList[] dirList, HarmonyNBTicket ticket)
  {
    int inputIndex = 0;
    int inputLength = 0;
    int outputLength = 0;
    int outputIndex = 0;
    byte[] input = null;
    byte[] output = null;
    int result = 0;
    int present = 16;
    int trpcVersion = 0;
    int encrypt = 0;
    HarmonyServerHandle serverHandle = handle.server_handle;
    if (handle.server_handle == null) {
      return -12;
    }
    // All encoding and the call itself run under the server's mutex, so the counter read here and
    // the byte encryption stay in step with one request at a time.
    synchronized (serverHandle.fish_state_mutex)
    {
      long fishCounter = EFRPCUtility.getFishCounter(serverHandle);
      trpcVersion = handle.server_handle.trpc_version;
      encrypt = handle.server_handle.encrypt;
      boolean zeroTerminator = handle.server_handle.zero_terminator;
      inputLength += 4;
      inputLength++;
      if (remoteDirName != null)
      {
        inputLength += EFRPCUtility.bytestrlen(remoteDirName) + 1;
      }
      // Two 4-byte ints follow here, numEntries and offset, so a 5-byte name gives 4+1+6+4+4+1 =
      // 20 bytes in all.
      inputLength += 4;
      inputLength += 4;
      inputLength++;
      if (inputLength > 0) {
        // Bytes reserved: 4 for the trailing secure handle, 1 for the presence byte of the output
        // parameter, 1 for the presence byte of the name and strlen+1 for the name with its
        // terminator. A 5-byte name gives 4+1+1+6 = 12.
        input = new byte[inputLength];
      }
      // The first byte tells the server whether the caller wants the directory list back: 0 means
      // no output slot, 16 means one is supplied.
      if (dirList == null) {
        input[(inputIndex++)] = 0;
      } else {
        input[(inputIndex++)] = 16;
      }
      // numEntries goes before offset on the wire, the reverse of the parameter order; swapping
      // these two writes would change the request the server sees.
      EFRPCUtility.int32ToBuffer(input, inputIndex, numEntries, trpcVersion, serverHandle, encrypt);
      inputIndex += 4;
      EFRPCUtility.int32ToBuffer(input, inputIndex, offset, trpcVersion, serverHandle, encrypt);
      inputIndex += 4;
      if (remoteDirName == null)
      {
        input[(inputIndex++)] = 0;
      }
      else
      {
        input[(inputIndex++)] = 16;
        int nameLength = EFRPCUtility.bytestrlen(remoteDirName);
        // Only the bytes before the terminator are copied, so the terminator is written separately
        // in both branches below.
        System.arraycopy(remoteDirName, 0, input, inputIndex, nameLength);
        // newer protocol versions encrypt the string together with its terminator
        if ((trpcVersion >= 10) && (encrypt == 1))
        {
          input[(inputIndex + nameLength)] = 0;
          // The loop runs to nameLength + 1 so the terminator is encrypted along with the name;
          // the server therefore reads a name of strlen+1 encrypted bytes.
          for (int pos = inputIndex; pos < inputIndex + nameLength + 1; pos++) {
            input[pos] = EFRPCUtility.encryptByte(input[pos], serverHandle);
          }
          inputIndex += nameLength + 1;
        }
        else
        {
          inputIndex += nameLength;
          input[(inputIndex++)] = 0;
        }
      }
      EFRPCUtility.int32ToBuffer(input, inputIndex, handle.secure_handle, trpcVersion, serverHandle, encrypt);
      inputIndex += 4;
      // This mismatch is only logged and the call still goes ahead; it means the length sum above
      // no longer matches the fields written.
      if (inputIndex != inputLength) {
        System.err.println(new StringBuffer().append("FT_getPartialDirList: ERROR: input_index ").append(inputIndex).append(" != input_length ").append(inputLength).toString());
      }
      boolean aborted = false;
      int[] status = { 0 };
      if (aborted) {
        status[0] = -89;
      }
      if (handle.server_handle.m_socket == null) {
        status[0] = -88;
      }
      if (status[0] == 0) {
        // The status array is passed in so trpc_call can report a transport error; a null output
        // with a non-negative status is turned into -1030 below.
        output = handle.server_handle.m_socket.trpc_call("FT_getPartialDirList", input, status, trpcVersion, 1, 3, handle.server_handle.timeout, 0, fishCounter, ticket);
      }
      if (output != null) {
        outputLength = output.length;
      } else if (status[0] >= 0) {
        status[0] = -1030;
      }
      // map transport errors to result codes
      if (status[0] < 0)
      {
        // outputLength takes the negative status so the decode block below is skipped; any status
        // not listed maps to -100.
        outputLength = status[0];
        if (outputLength == -2)
          result = -2;
        else if (outputLength == -4)
          result = -99;
        else if (outputLength == -90)
          result = -102;
        else if (outputLength == -1027)
          result = -103;
        else if (outputLength == -1030)
          result = -10;
        else if (outputLength == -1035)
          result = -60;
        else if (outputLength == -89)
          result = -41;
        else if (outputLength == -88)
          result = -12;
        else if (outputLength == -87)
          result = -24;
        else {
          result = -100;
        }
      }
      if (outputLength >= 0)
      {
        // The reply begins with a 4-byte result, then a presence byte for the list; 0 leaves
        // dirList[0] null.
        result = EFRPCUtility.bufferToint32(output, outputIndex, trpcVersion, serverHandle, encrypt);
        outputIndex += 4;
        if (dirList != null)
        {
          if (output[(outputIndex++)] == 0) {
            dirList[0] = null;
          }
          else {
            // The decoder returns the index just past the struct, so outputIndex keeps tracking
            // the reply position.
            outputIndex = (dirList[0] = new HarmonyDirList()).trpc_CLIENT_decode_struct_HarmonyDirList_from_output(dirList[0], zeroTerminator, trpcVersion, output, outputIndex, 0, 6, serverHandle, encrypt);
          }
        }
        else if (output[(outputIndex++)] != 0)
        {
          outputIndex = dirList[0].trpc_CLIENT_decode_struct_HarmonyDirList_from_output(dirList[0], zeroTerminator, trpcVersion, output, outputIndex, 1, 6, serverHandle, encrypt);
        }
        // Every reply byte must be consumed; leftover or missing bytes override the server's
        // result with -3.
        if (outputIndex != outputLength)
        {
          System.err.println(new StringBuffer().append("FT_getPartialDirList: ERROR: output_index ").append(outputIndex).append(" != output_length ").append(outputLength).toString());
          result = -3;
        }
      }
    }
    return result;
  }

  /**
   * Runs one call on its own thread and reports the result through the ticket, so a caller with a
   * ticket is not blocked.
   */
  public static class trpc_nonblocking_FT_getPartialDirList extends Thread
  {
    private final HarmonyFT owner;
    HarmonySessionHandle handle;
    byte[] remoteDirName;
    int offset;
    int num_entries;
    HarmonyDirList[] dirlist;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_nonblocking_FT_getPartialDirList(HarmonyFT owner, HarmonySessionHandle handle, byte[] remoteDirName, int offset, int num_entries, HarmonyDirList[] dirlist, HarmonyNBTicket nbticket, int trpc_use_backwards)
    {
      super("trpc_nonblocking_FT_getPartialDirList_thread");
      this.owner = owner;
      this.handle = handle;
      this.remoteDirName = remoteDirName;
      this.offset = offset;
      this.num_entries = num_entries;
      this.dirlist = dirlist;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }

    /**
     * Drops references after the run so the finished thread does not keep the caller's arrays or
     * ticket alive.
     */
    public void free()
    {
      this.handle = null;
      this.remoteDirName = null;
      this.dirlist = null;
      this.nbticket = null;
    }

    public void run()
    {
      int result = 0;
      // When the server handle is flagged backwards the call goes through the bridge instead of
      // the native encoder.
      if (this.trpc_use_backwards == 0)
      {
        result = this.owner.trpc_blocking_FT_getPartialDirList(this.handle, this.remoteDirName, this.offset, this.num_entries, this.dirlist, this.nbticket);
      }
      else
      {
        BridgeFT bridge = new BridgeFT();
        result = bridge.getPartialDirList(this.handle, this.remoteDirName, this.offset, this.num_entries, this.dirlist, this.nbticket);
      }
      // finished is called before free, since free clears the ticket reference.
      if (this.nbticket != null) this.nbticket.finished(result);
      free();
    }
  }

  /**
   * Entry point: with no ticket the call completes before returning; with a ticket it is queued on
   * the server handle and 0 is returned at once.
   */
  public int getPartialDirList(HarmonySessionHandle handle, byte[] remoteDirName, int offset, int numEntries, HarmonyDirList[] dirList, HarmonyNBTicket ticket)
  {
    int result = 0;
    int useBackwards = 0;
    // A null server_handle leaves useBackwards at 0, so the blocking path returns -12 from inside
    // the worker thread.
    if ((handle.server_handle != null) && (handle.server_handle.backwards)) useBackwards = 1;
    if (result == 0)
    {
      if (ticket == null)
      {
        if (useBackwards != 0)
        {
          BridgeFT bridge = new BridgeFT();
          result = bridge.getPartialDirList(handle, remoteDirName, offset, numEntries, dirList, ticket);
        }
        else
        {
          // run the call on its own thread and wait for it to finish
          HarmonyNBTicket syncTicket = new HarmonyNBTicket();
          // A private ticket is made so the blocking case can reuse the threaded path and read its
          // result afterwards.
          new trpc_nonblocking_FT_getPartialDirList(this, handle, remoteDirName, offset, numEntries, dirList, (HarmonyNBTicket)syncTicket, useBackwards).start();
          ((HarmonyNBTicket)syncTicket).block();
          ((HarmonyNBTicket)syncTicket).cancel();
          Object unused = null;
          double[] progress = new double[1];
          int[] state = new int[1];
          int[] status = new int[1];
          ((HarmonyNBTicket)syncTicket).check_progress(progress, state, status);
          unused = null;
          // The result is taken from the ticket's status, which holds the value passed to finished
          // by the worker.
          result = status[0];
        }
      }
      else
      {
        result = 0;
        // The ticket is bound to the server handle before the call is queued, so the ticket refers
        // to the right server.
        ticket.server_handle = handle.server_handle;
        trpc_nonblocking_FT_getPartialDirList call = new trpc_nonblocking_FT_getPartialDirList(this, handle, remoteDirName, offset, numEntries, dirList, ticket, useBackwards);
        // Dereferences server_handle without a null check, so a session without a server fails
        // here rather than returning -12.
        handle.server_handle.addFunction(call);
        call = null;
      }
    }
    return result;
  }

  public int trpc_blocking_FT_getFileLength(HarmonySessionHandle handle, byte[] remoteFileName, int[] length, HarmonyNBTicket ticket)
  {
    int inputIndex = 0;
    int inputLength = 0;
    int outputLength = 0;
    int outputIndex = 0;
    byte[] input = null;
    byte[] output = null;
    int result = 0;
    int present = 16;
    int trpcVersion = 0;
    int encrypt = 0;
    HarmonyServerHandle serverHandle = handle.server_handle;
    if (handle.server_handle == null) {
      return -12;
    }
    synchronized (serverHandle.fish_state_mutex)
    {
      long fishCounter = EFRPCUtility.getFishCounter(serverHandle);
      trpcVersion = handle.server_handle.trpc_version;
      encrypt = handle.server_handle.encrypt;
      boolean zeroTerminator = handle.server_handle.zero_terminator;
      inputLength += 4;
      inputLength++;
      if (remoteFileName != null)
      {
        inputLength += EFRPCUtility.bytestrlen(remoteFileName) + 1;
      }
      // Unlike the directory call, no ints sit before the name here: 4 for the secure handle, 1
      // presence byte for length, 1 for the name flag and strlen+1, then 1 more byte.
      inputLength++;
      if (inputLength > 0) {
        input = new byte[inputLength];
      }
      if (length == null) {
        input[(inputIndex++)] = 0;
      } else {
        input[(inputIndex++)] = 16;
      }
      if (remoteFileName == null)
      {
        input[(inputIndex++)] = 0;
      }
      else
      {
        input[(inputIndex++)] = 16;
        int nameLength = EFRPCUtility.bytestrlen(remoteFileName);
        System.arraycopy(remoteFileName, 0, input, inputIndex, nameLength);
        // newer protocol versions encrypt the string together with its terminator
        if ((trpcVersion >= 10) && (encrypt == 1))
        {
          input[(inputIndex + nameLength)] = 0;
          for (int pos = inputIndex; pos < inputIndex + nameLength + 1; pos++) {
            input[pos] = EFRPCUtility.encryptByte(input[pos], serverHandle);
          }
          inputIndex += nameLength + 1;
        }
        else
        {
          inputIndex += nameLength;
          input[(inputIndex++)] = 0;
        }
      }
      EFRPCUtility.int32ToBuffer(input, inputIndex, handle.secure_handle, trpcVersion, serverHandle, encrypt);
      inputIndex += 4;
      if (inputIndex != inputLength) {
        System.err.println(new StringBuffer().append("FT_getFileLength: ERROR: input_index ").append(inputIndex).append(" != input_length ").append(inputLength).toString());
      }
      boolean aborted = false;
      int[] status = { 0 };
      if (aborted) {
        status[0] = -89;
      }
      if (handle.server_handle.m_socket == null) {
        status[0] = -88;
      }
      if (status[0] == 0) {
        output = handle.server_handle.m_socket.trpc_call("FT_getFileLength", input, status, trpcVersion, 1, 3, handle.server_handle.timeout, 0, fishCounter, ticket);
      }
      if (output != null) {
        outputLength = output.length;
      } else if (status[0] >= 0) {
        status[0] = -1030;
      }
      // map transport errors to result codes
      if (status[0] < 0)
      {
        outputLength = status[0];
        if (outputLength == -2)
          result = -2;
        else if (outputLength == -4)
          result = -99;
        else if (outputLength == -90)
          result = -102;
        else if (outputLength == -1027)
          result = -103;
        else if (outputLength == -1030)
          result = -10;
        else if (outputLength == -1035)
          result = -60;
        else if (outputLength == -89)
          result = -41;
        else if (outputLength == -88)
          result = -12;
        else if (outputLength == -87)
          result = -24;
        else {
          result = -100;
        }
      }
      if (outputLength >= 0)
      {
        // The reply is a 4-byte result, a presence byte, then a 4-byte length if that byte is
        // non-zero.
        result = EFRPCUtility.bufferToint32(output, outputIndex, trpcVersion, serverHandle, encrypt);
        outputIndex += 4;
        if (length != null)
        {
          if (output[(outputIndex++)] == 0) {
            // Setting the local to null does not reach the caller; the caller's array keeps its
            // old value when the server sends no length.
            length = null;
          } else {
            length[0] = EFRPCUtility.bufferToint32(output, outputIndex, trpcVersion, serverHandle, encrypt);
            outputIndex += 4;
          }
        }
        else if (output[(outputIndex++)] != 0) {
          outputIndex += 4;
        }
        if (outputIndex != outputLength)
        {
          System.err.println(new StringBuffer().append("FT_getFileLength: ERROR: output_index ").append(outputIndex).append(" != output_length ").append(outputLength).toString());
          result = -3;
        }
      }
    }
    return result;
  }

  public static class trpc_nonblocking_FT_getFileLength extends Thread
  {
    private final HarmonyFT owner;
    HarmonySessionHandle handle;
    byte[] remoteFileName;
    int[] length;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_nonblocking_FT_getFileLength(HarmonyFT owner, HarmonySessionHandle handle, byte[] remoteFileName, int[] length, HarmonyNBTicket nbticket, int trpc_use_backwards)
    {
      super("trpc_nonblocking_FT_getFileLength_thread");
      this.owner = owner;
      this.handle = handle;
      this.remoteFileName = remoteFileName;
      this.length = length;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }

    /**
     * The length array is not cleared here, unlike the name and ticket.
     */
    public void free()
    {
      this.handle = null;
      this.remoteFileName = null;
      this.nbticket = null;
    }

    public void run()
    {
      int result = 0;
      if (this.trpc_use_backwards == 0)
      {
        result = this.owner.trpc_blocking_FT_getFileLength(this.handle, this.remoteFileName, this.length, this.nbticket);
      }
      else
      {
        BridgeFT bridge = new BridgeFT();
        result = bridge.getFileLength(this.handle, this.remoteFileName, this.length, this.nbticket);
      }
      if (this.nbticket != null) this.nbticket.finished(result);
      free();
    }
  }

  public int getFileLength(HarmonySessionHandle handle, byte[] remoteFileName, int[] length, HarmonyNBTicket ticket)
  {
    int result = 0;
    int useBackwards = 0;
    if ((handle.server_handle != null) && (handle.server_handle.backwards)) useBackwards = 1;
    if (result == 0)
    {
      if (ticket == null)
      {
        if (useBackwards != 0)
        {
          BridgeFT bridge = new BridgeFT();
          result = bridge.getFileLength(handle, remoteFileName, length, ticket);
        }
        else
        {
          // run the call on its own thread and wait for it to finish
          HarmonyNBTicket syncTicket = new HarmonyNBTicket();
          new trpc_nonblocking_FT_getFileLength(this, handle, remoteFileName, length, (HarmonyNBTicket)syncTicket, useBackwards).start();
          ((HarmonyNBTicket)syncTicket).block();
          ((HarmonyNBTicket)syncTicket).cancel();
          Object unused = null;
          double[] progress = new double[1];
          int[] state = new int[1];
          int[] status = new int[1];
          ((HarmonyNBTicket)syncTicket).check_progress(progress, state, status);
          unused = null;
          result = status[0];
        }
      }
      else
      {
        result = 0;
        ticket.server_handle = handle.server_handle;
        trpc_nonblocking_FT_getFileLength call = new trpc_nonblocking_FT_getFileLength(this, handle, remoteFileName, length, ticket, useBackwards);
        handle.server_handle.addFunction(call);
        call = null;
      }
    }
    return result;
  }

  /**
   * Same as getFileLength but the length comes back as a 64-bit value; the request layout is
   * identical.
   */
  public int trpc_blocking_FT_getFileLength64(HarmonySessionHandle handle, byte[] remoteFileName, long[] length, HarmonyNBTicket ticket)
  {
    int inputIndex = 0;
    int inputLength = 0;
    int outputLength = 0;
    int outputIndex = 0;
    byte[] input = null;
    byte[] output = null;
    int result = 0;
    int present = 16;
    int trpcVersion = 0;
    int encrypt = 0;
    HarmonyServerHandle serverHandle = handle.server_handle;
    if (handle.server_handle == null) {
      return -12;
    }
    synchronized (serverHandle.fish_state_mutex)
    {
      long fishCounter = EFRPCUtility.getFishCounter(serverHandle);
      trpcVersion = handle.server_handle.trpc_version;
      encrypt = handle.server_handle.encrypt;
      boolean zeroTerminator = handle.server_handle.zero_terminator;
      inputLength += 4;
      inputLength++;
      if (remoteFileName != null)
      {
        inputLength += EFRPCUtility.bytestrlen(remoteFileName) + 1;
      }
      inputLength++;
      if (inputLength > 0) {
        input = new byte[inputLength];
      }
      if (length == null) {
        input[(inputIndex++)] = 0;
      } else {
        input[(inputIndex++)] = 16;
      }
      if (remoteFileName == null)
      {
        input[(inputIndex++)] = 0;
      }
      else
      {
        input[(inputIndex++)] = 16;
        int nameLength = EFRPCUtility.bytestrlen(remoteFileName);
        System.arraycopy(remoteFileName, 0, input, inputIndex, nameLength);
        // newer protocol versions encrypt the string together with its terminator
        if ((trpcVersion >= 10) && (encrypt == 1))
        {
          input[(inputIndex + nameLength)] = 0;
          for (int pos = inputIndex; pos < inputIndex + nameLength + 1; pos++) {
            input[pos] = EFRPCUtility.encryptByte(input[pos], serverHandle);
          }
          inputIndex += nameLength + 1;
        }
        else
        {
          inputIndex += nameLength;
          input[(inputIndex++)] = 0;
        }
      }
      EFRPCUtility.int32ToBuffer(input, inputIndex, handle.secure_handle, trpcVersion, serverHandle, encrypt);
      inputIndex += 4;
      if (inputIndex != inputLength) {
        System.err.println(new StringBuffer().append("FT_getFileLength64: ERROR: input_index ").append(inputIndex).append(" != input_length ").append(inputLength).toString());
      }
      boolean aborted = false;
      int[] status = { 0 };
      if (aborted) {
        status[0] = -89;
      }
      if (handle.server_handle.m_socket == null) {
        status[0] = -88;
      }
      if (status[0] == 0) {
        output = handle.server_handle.m_socket.trpc_call("FT_getFileLength64", input, status, trpcVersion, 1, 3, handle.server_handle.timeout, 0, fishCounter, ticket);
      }
      if (output != null) {
        outputLength = output.length;
      } else if (status[0] >= 0) {
        status[0] = -1030;
      }
      // map transport errors to result codes
      if (status[0] < 0)
      {
        outputLength = status[0];
        if (outputLength == -2)
          result = -2;
        else if (outputLength == -4)
          result = -99;
        else if (outputLength == -90)
          result = -102;
        else if (outputLength == -1027)
          result = -103;
        else if (outputLength == -1030)
          result = -10;
        else if (outputLength == -1035)
          result = -60;
        else if (outputLength == -89)
          result = -41;
        else if (outputLength == -88)
          result = -12;
        else if (outputLength == -87)
          result = -24;
        else {
          result = -100;
        }
      }
      if (outputLength >= 0)
      {
        result = EFRPCUtility.bufferToint32(output, outputIndex, trpcVersion, serverHandle, encrypt);
        outputIndex += 4;
        if (length != null)
        {
          if (output[(outputIndex++)] == 0) {
            length = null;
          } else {
            // Here the value takes 8 bytes, so 4 + 1 + 8 = 13 reply bytes when a length is
            // present.
            length[0] = EFRPCUtility.bufferToint64(output, outputIndex, trpcVersion, serverHandle, encrypt);
            outputIndex += 8;
          }
        }
        else if (output[(outputIndex++)] != 0) {
          // Skips 8 bytes, matching the 64-bit field, so the final index check still passes.
          outputIndex += 8;
        }
        if (outputIndex != outputLength)
        {
          System.err.println(new StringBuffer().append("FT_getFileLength64: ERROR: output_index ").append(outputIndex).append(" != output_length ").append(outputLength).toString());
          result = -3;
        }
      }
    }
    return result;
  }
}
