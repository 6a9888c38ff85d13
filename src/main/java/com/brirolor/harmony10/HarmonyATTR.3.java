package com.brirolor.harmony10;

public class HarmonyATTR {

  public int trpc_blocking_ATTR_getAttributeKeys(com.brirolor.harmony_core.HarmonySessionHandle handle, 
     int device_index, 
     byte[] scope, 
     byte[][][] keys, 
     byte[][][] scopes, 
     int[][] types, 
     int[] num_keys, 
     com.brirolor.harmony_core.HarmonyNBTicket nbticket)
  {

    int return_value              = 0;
    int input_length              = 0;
    int input_index               = 0;
    int output_length             = 0;
    int output_index              = 0;
    byte[] input                  = null;
    byte[] output                 = null;
    int ret = 0;
    byte C = (byte)0x10;
    boolean has_missing           = false;
    com.brirolor.harmony_core.HarmonyServerHandle server_handle = handle.server_handle;

    if (handle.server_handle == null)
        return -12;

    // The fish counter and the whole request and reply run under the server's fish-state mutex, so
    // concurrent calls on one server are serialized.
    synchronized (server_handle.fish_state_mutex)
    {

    long fishCounter              = com.brirolor.harmony_core.EFRPCUtility.getFishCounter(server_handle);
    int trpc_version              = handle.server_handle.trpc_version;
    int encrypt                   = handle.server_handle.encrypt;
    boolean zero_terminator       = handle.server_handle.zero_terminator;


    // Size the request buffer:
    input_length += 4;
    input_length += 4;
    // Add one byte alignment for reference sanity and reference type
    input_length += 1;
    if (scope != null) {
      // Only the bytes up to the first NUL are counted, plus one for the terminator written below.
      // For example, a scope of "ab" adds 3 bytes, giving 4+4+1+3+4 = 16 in total.
      input_length += com.brirolor.harmony_core.EFRPCUtility.bytestrlen(scope)+1; // include NUL for null-term
    }
    // Add one byte alignment for reference sanity and reference type
    input_length += 1;
    // Add one byte alignment for referencing keys sanity and reference type
    input_length += 1;
    // Add one byte alignment for referencing types sanity and reference type
    input_length += 1;
    // Add one byte alignment for referencing num_keys sanity and reference type
    input_length += 1;
    input_length += 0;
    if (input_length > 0) {
      input = new byte[input_length];
    }
    // The reference markers are written in reverse argument order (num_keys, types, scopes, keys,
    // scope), followed by device_index and secure_handle; the server reads them in this fixed
    // order.
    if (num_keys == null) {
      input[input_index++] = (byte)0x00;
    }
    else {
      input[input_index++] = C;
    }
    
    if (types == null) {
      input[input_index++] = (byte)0x00;
    }
    else {
      input[input_index++] = C;
    }
    if (scopes == null) {
      input[input_index++] = (byte)0x00;
    }
    else {
      input[input_index++] = C;
    }
    // keys is the only required output; without it the call is never sent and the result maps to
    // -41.
    if (keys == null) {
      has_missing = true;
      input[input_index++] = (byte)0x00;
    }
    else {
      input[input_index++] = C;
    }
    if (scope == null) {
      input[input_index++] = (byte)0x00;
    }
    else {
      input[input_index++] = C;
      int l_scope = com.brirolor.harmony_core.EFRPCUtility.bytestrlen(scope);
      System.arraycopy(scope,0,input,input_index, l_scope);
      
      // With protocol 10 and above and encryption on, the scope string and its NUL are encrypted
      // byte by byte; otherwise they go out as plain bytes.
      if (trpc_version >= 10 && encrypt == 1) {
        input[input_index + l_scope] = (byte)0; // Add a NULL
        for (int i = input_index ; i < input_index + l_scope + 1;i++){
          input[i] = com.brirolor.harmony_core.EFRPCUtility.encryptByte(input[i],server_handle);
        }
        input_index += (l_scope + 1);
      }
      else{
        input_index += l_scope;
        input[input_index++] = (byte)0; // Add a NULL
      }
    }
    com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(input, input_index, device_index  , trpc_version,server_handle,encrypt);
    input_index += 4;
    com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(input, input_index, handle.secure_handle, trpc_version,server_handle,encrypt);
    input_index += 4;
    // A size mismatch is only logged; the request is still sent.
    if (input_index != input_length){
      System.err.println("ATTR_getAttributeKeys: ERROR: input_index " + input_index
  	+ " != input_length " + input_length);
    }
    int[] status = new int[1];
    status[0] = 0;
    // The socket check comes after the missing-argument check, so a null socket reports -12 even
    // when keys is also missing.
    if (has_missing) {
      status[0] = -89;
      output = null;
    }
    if (handle.server_handle.m_socket == null) {
      status[0] = -88;
      output = null;
    }
    if (status[0] == 0) {
      output = handle.server_handle.m_socket.trpc_call("ATTR_getAttributeKeys", input, status, trpc_version, 2, 4, handle.server_handle.timeout, 0, fishCounter, nbticket);
    }
    // A null reply with a non-negative status is treated as an unexpected error (-1030, returned
    // as -10).
    if (output != null){
      output_length = output.length;
    }
    else if (status[0] >= 0){
      status[0] = -1030;
    }
    // Transport status codes are mapped to this API's return codes; any unlisted negative code
    // becomes -100.
    if (status[0] < 0){
      output_length = status[0];
      if (output_length == -2) {
      return_value = -2;
    }
    else if (output_length == -4) {
        return_value = -99;
    }
    else if (output_length == -90) {
        return_value = -102;
    }
    else if (output_length == -1027) {
        return_value = -103;
    }
    else if (output_length == -1030) { // Unexpected Error
        return_value = -10;
    }
    else if (output_length == -1035) {
        return_value = -60;
    }
    else if (output_length == -89) { // Missing Function Argument
        return_value = -41;
    }
    else if (output_length == -88) { // Socket Invalid
        return_value = -12;
    }
    else if (output_length == -87) {
        return_value = -24;
    }
    else {
        return_value = -100; // Unexpected Error
    }
  }
  if (output_length >= 0){
    // The first reply field is the server's own return value; it becomes the result unless the
    // reply length turns out to be inconsistent.
    return_value = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output, output_index, trpc_version,server_handle,encrypt);
    output_index += 4;
    if (num_keys != null) {
      // When the server marks num_keys absent, only the local reference is dropped; the caller's
      // array keeps its old value and no count is read.
      if (output[output_index++] == (byte)0x00){
        num_keys = null;
     }
     else {
        num_keys[0] = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output, output_index, trpc_version,server_handle,encrypt);
        output_index += 4;
        // The count is rejected when it exceeds the bytes left, since every entry takes at least
        // one byte; this stops a bad count from driving huge allocations below.
        if (num_keys[0] > output_length - output_index) {
          System.err.println("ATTR_getAttributeKeys: ERROR: num_keys " + num_keys[0]
  	+ " exceeds output_length " + output_length);
          return -3;
        }
     }
   }
   else {
      if (output[output_index++] != (byte)0x00){
        // The client did not provide a reference to restore into:
        output_index += 4;
     }
   }
    if (types != null) {
      if (output[output_index++] == (byte)0x00){
        types[0] = null;
     }
     else {
        // types, scopes and keys all read num_keys[0], so they rely on num_keys being non-null and
        // sent back by the server; the array itself is only allocated for a positive count.
        if (num_keys[0] <= 0)  
          types[0] = null;
        else
          types[0] = new int[num_keys[0]];
        for(int i = 0; i < num_keys[0]; i++){
        }
        for(int j = 0; j < num_keys[0]; j++){
            types[0][j] = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output, output_index, trpc_version,server_handle,encrypt);
            output_index += 4;
        }
     }
   }
   else {
      if (output[output_index++] != (byte)0x00){
        // The client did not provide a reference to restore into:
        for(int k = 0; k < num_keys[0]; k++){
          output_index += 4;
        }
     }
   }
    if (scopes != null) {
      if (output[output_index++] == (byte)0x00){
        scopes[0] = null;
     }
     else {
        if (num_keys[0] <= 0)  
          scopes[0] = null;
        else
          scopes[0] = new byte[num_keys[0]][];
        for(int l = 0; l < num_keys[0]; l++){
        }
        for(int m = 0; m < num_keys[0]; m++){
            // From protocol version 2 each entry carries its own presence byte; below that, C
            // keeps its last value, which starts as the 0x10 present marker.
            if (trpc_version >= 2) {
                C = output[output_index++];
            }
            if (C == (byte)0x00) {
                scopes[0][m] = null;
            }
            else {
              int[] len = new int[1];
              // bufferToString reports through len how many bytes it consumed, so the cursor stays
              // aligned with the next entry.
              scopes[0][m] = com.brirolor.harmony_core.EFRPCUtility.bufferToString(output,output_index,zero_terminator,trpc_version,server_handle,len,encrypt);
              output_index += len[0];
            }
        }
     }
   }
   else {
      if (output[output_index++] != (byte)0x00){
        // The client did not provide a reference to restore into:
        for (int n = 0; n < num_keys[0]; n++){
          if (trpc_version >= 2) {
            C = output[output_index++];
          }
          // Here len stays 0 when nothing is decoded, so the cursor moves only by the presence
          // byte.
          if (C != (byte)0x00) {
              int[] len = new int[1];
              output_index += len[0];
          }
        }
     }
   }
    if (keys != null) {
      if (output[output_index++] == (byte)0x00){
        keys[0] = null;
     }
     else {
        if (num_keys[0] <= 0)  
          keys[0] = null;
        else
          keys[0] = new byte[num_keys[0]][];
        for(int i2 = 0; i2 < num_keys[0]; i2++){
        }
        for(int j2 = 0; j2 < num_keys[0]; j2++){
            if (trpc_version >= 2) {
                C = output[output_index++];
            }
            if (C == (byte)0x00) {
                keys[0][j2] = null;
            }
            else {
              int[] len = new int[1];
              keys[0][j2] = com.brirolor.harmony_core.EFRPCUtility.bufferToString(output,output_index,zero_terminator,trpc_version,server_handle,len,encrypt);
              output_index += len[0];
            }
        }
     }
   }
   else {
      if (output[output_index++] != (byte)0x00){
        // The client did not provide a reference to restore into:
        for (int k2 = 0; k2 < num_keys[0]; k2++){
          if (trpc_version >= 2) {
            C = output[output_index++];
          }
          if (C != (byte)0x00) {
              int[] len = new int[1];
              output_index += len[0];
          }
        }
     }
   }
    // Any leftover or overrun bytes make the whole call return -3, even if the outputs were
    // filled.
    if (output_index != output_length){
      System.err.println("ATTR_getAttributeKeys: ERROR: output_index " + output_index
  	+ " != output_length " + output_length);
      return_value = -3;
    }
  }

    } //- synchronized
    return return_value;
  }



  /**
   * Worker thread that runs one getAttributeKeys call, either over TRPC or through the bridge, and
   * reports its status to the ticket.
   */
  public static class trpc_nonblocking_ATTR_getAttributeKeys extends Thread{
    com.brirolor.harmony_core.HarmonySessionHandle handle;
    int device_index;
    byte[] scope;
    byte[][][] keys; 
    byte[][][] scopes; 
    int[][] types; 
    int[] num_keys; 
    com.brirolor.harmony_core.HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyATTR _harmonyATTR;

    public trpc_nonblocking_ATTR_getAttributeKeys(HarmonyATTR in_harmonyATTR, com.brirolor.harmony_core.HarmonySessionHandle in_handle, int in_device_index, byte[] in_scope, byte[][][] in_keys, byte[][][] in_scopes, int[][] in_types, int[] in_num_keys, com.brirolor.harmony_core.HarmonyNBTicket in_nbticket, int in_trpc_use_backwards){
      super("trpc_nonblocking_ATTR_getAttributeKeys_thread");
      _harmonyATTR = in_harmonyATTR;
      handle = in_handle;
      device_index = in_device_index;
      scope = in_scope;
      keys = in_keys;
      scopes = in_scopes;
      types = in_types;
      num_keys = in_num_keys;
      nbticket = in_nbticket;
      trpc_use_backwards = in_trpc_use_backwards;
    }

    /**
     * Drops references once the call is done so the thread does not keep caller buffers alive.
     */
    public void free(){
      handle = null;
      scope = null;
      keys = null;
      scopes = null;
      nbticket = null;
    }
      
    public void run(){
      int status = 0;
      if (trpc_use_backwards == 0) {
        status = this._harmonyATTR.trpc_blocking_ATTR_getAttributeKeys(handle, device_index, scope, keys, scopes, types, num_keys,nbticket);
      }
      else {
        status = (new com.brirolor.harmony_bridge.BridgeATTR()).getAttributeKeys(handle, device_index, scope, keys, scopes, types, num_keys, nbticket); 
      }
      // The ticket receives the final status before the references are cleared.
      if (nbticket != null) {
        nbticket.finished(status);
      }

      free();
    }
  }

  /**
   * Without a ticket, the call blocks until done; with a ticket, it is queued on the server
   * handle, returns 0 at once, and the result arrives through the ticket.
   */
  public int getAttributeKeys(com.brirolor.harmony_core.HarmonySessionHandle handle, 
     int device_index, 
     byte[] scope, 
     byte[][][] keys, 
     byte[][][] scopes, 
     int[][] types, 
     int[] num_keys, 
     com.brirolor.harmony_core.HarmonyNBTicket nbticket)
  {
    Object lock_handle;

    int return_value = 0;
    int trpc_use_backwards = 0;


    boolean passthrough = false;
    // A server handle flagged backwards routes the call through the bridge instead of TRPC.
    if(handle.server_handle != null &&
    handle.server_handle.backwards == true) {
      trpc_use_backwards = 1;
    }



    if (!passthrough) {
      if (nbticket == null) {
        if (trpc_use_backwards != 0) {
          return_value = (new com.brirolor.harmony_bridge.BridgeATTR()).getAttributeKeys(handle, device_index, scope, keys, scopes, types, num_keys,nbticket);
        }
        else { //- No Backwards interface
          // A blocking call with no ticket still runs on a worker thread, using a private ticket,
          // and waits on it; the status is read back as the operation status.
          com.brirolor.harmony_core.HarmonyNBTicket _nbticket = new com.brirolor.harmony_core.HarmonyNBTicket();
          new trpc_nonblocking_ATTR_getAttributeKeys(this, handle, device_index, scope, keys, scopes, types, num_keys, _nbticket, trpc_use_backwards).start();
          _nbticket.block();
          _nbticket.cancel();
          lock_handle = null;
          double[] _progress = new double[1];
          int[] _operation_type = new int[1];
          int[] _Op_status = new int[1];
          _nbticket.check_progress(_progress, _operation_type, _Op_status);
          lock_handle = null;
          return_value = _Op_status[0];
        }
      }
      else { //- normal non-blocking call
        return_value = 0;
        // The ticket is bound to the server before the operation is queued, so it can be tracked
        // there.
        nbticket.server_handle = handle.server_handle;
        trpc_nonblocking_ATTR_getAttributeKeys op = new trpc_nonblocking_ATTR_getAttributeKeys(this, handle, device_index, scope, keys, scopes, types, num_keys, nbticket, trpc_use_backwards);
        handle.server_handle.addFunction(op);
        lock_handle = null;
      }
    }

    return return_value;
  }


  /**
   * Same wire layout as getAttributeKeys, but with no types field; each key is decoded as a
   * HarmonyKey structure rather than a string.
   */
  public int trpc_blocking_ATTR_getAttributeKeysEx(com.brirolor.harmony_core.HarmonySessionHandle handle, 
     int device_index, 
     byte[] scope, 
     com.brirolor.harmony_core.HarmonyKey[][] keys, 
     byte[][][] scopes, 
     int[] num_keys, 
     com.brirolor.harmony_core.HarmonyNBTicket nbticket)
  {

    int return_value              = 0;
    int input_length              = 0;
    int input_index               = 0;
    int output_length             = 0;
    int output_index              = 0;
    byte[] input                  = null;
    byte[] output                 = null;
    int ret = 0;
    byte C = (byte)0x10;
    boolean has_missing           = false;
    com.brirolor.harmony_core.HarmonyServerHandle server_handle = handle.server_handle;

    if (handle.server_handle == null)
        return -12;

    synchronized (server_handle.fish_state_mutex)
    {

    long fishCounter              = com.brirolor.harmony_core.EFRPCUtility.getFishCounter(server_handle);
    int trpc_version              = handle.server_handle.trpc_version;
    int encrypt                   = handle.server_handle.encrypt;
    boolean zero_terminator       = handle.server_handle.zero_terminator;


    // Size the request buffer:
    input_length += 4;
    input_length += 4;
    // Add one byte alignment for reference sanity and reference type
    input_length += 1;
    if (scope != null) {
      input_length += com.brirolor.harmony_core.EFRPCUtility.bytestrlen(scope)+1; // include NUL for null-term
    }
    // Add one byte alignment for reference sanity and reference type
    input_length += 1;
    // Add one byte alignment for referencing keys sanity and reference type
    input_length += 1;
    // Add one byte alignment for referencing num_keys sanity and reference type
    input_length += 1;
    input_length += 0;
    if (input_length > 0) {
      input = new byte[input_length];
    }
    if (num_keys == null) {
      input[input_index++] = (byte)0x00;
    }
    else {
      input[input_index++] = C;
    }
    
    if (scopes == null) {
      input[input_index++] = (byte)0x00;
    }
    else {
      input[input_index++] = C;
    }
    if (keys == null) {
      has_missing = true;
      input[input_index++] = (byte)0x00;
    }
    else {
      input[input_index++] = C;
    }
    if (scope == null) {
      input[input_index++] = (byte)0x00;
    }
    else {
      input[input_index++] = C;
      int l_scope = com.brirolor.harmony_core.EFRPCUtility.bytestrlen(scope);
      System.arraycopy(scope,0,input,input_index, l_scope);
      
      if (trpc_version >= 10 && encrypt == 1) {
        input[input_index + l_scope] = (byte)0; // Add a NULL
        for (int i = input_index ; i < input_index + l_scope + 1;i++){
          input[i] = com.brirolor.harmony_core.EFRPCUtility.encryptByte(input[i],server_handle);
        }
        input_index += (l_scope + 1);
      }
      else{
        input_index += l_scope;
        input[input_index++] = (byte)0; // Add a NULL
      }
    }
    com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(input, input_index, device_index  , trpc_version,server_handle,encrypt);
    input_index += 4;
    com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(input, input_index, handle.secure_handle, trpc_version,server_handle,encrypt);
    input_index += 4;
    if (input_index != input_length){
      System.err.println("ATTR_getAttributeKeysEx: ERROR: input_index " + input_index
  	+ " != input_length " + input_length);
    }
    int[] status = new int[1];
    status[0] = 0;
    if (has_missing) {
      status[0] = -89;
      output = null;
    }
    if (handle.server_handle.m_socket == null) {
      status[0] = -88;
      output = null;
    }
    if (status[0] == 0) {
      output = handle.server_handle.m_socket.trpc_call("ATTR_getAttributeKeysEx", input, status, trpc_version, 2, 4, handle.server_handle.timeout, 0, fishCounter, nbticket);
    }
    if (output != null){
      output_length = output.length;
    }
    else if (status[0] >= 0){
      status[0] = -1030;
    }
    if (status[0] < 0){
      output_length = status[0];
      if (output_length == -2) {
      return_value = -2;
    }
    else if (output_length == -4) {
        return_value = -99;
    }
    else if (output_length == -90) {
        return_value = -102;
    }
    else if (output_length == -1027) {
        return_value = -103;
    }
    else if (output_length == -1030) { // Unexpected Error
        return_value = -10;
    }
    else if (output_length == -1035) {
        return_value = -60;
    }
    else if (output_length == -89) { // Missing Function Argument
        return_value = -41;
    }
    else if (output_length == -88) { // Socket Invalid
        return_value = -12;
    }
    else if (output_length == -87) {
        return_value = -24;
    }
    else {
        return_value = -100; // Unexpected Error
    }
  }
  if (output_length >= 0){
    return_value = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output, output_index, trpc_version,server_handle,encrypt);
    output_index += 4;
    if (num_keys != null) {
      if (output[output_index++] == (byte)0x00){
        num_keys = null;
     }
     else {
        num_keys[0] = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output, output_index, trpc_version,server_handle,encrypt);
        output_index += 4;
        if (num_keys[0] > output_length - output_index) {
          System.err.println("ATTR_getAttributeKeysEx: ERROR: num_keys " + num_keys[0]
  	+ " exceeds output_length " + output_length);
          return -3;
        }
     }
   }
   else {
      if (output[output_index++] != (byte)0x00){
        // The client did not provide a reference to restore into:
        output_index += 4;
     }
   }
    if (scopes != null) {
      if (output[output_index++] == (byte)0x00){
        scopes[0] = null;
     }
     else {
        if (num_keys[0] <= 0)  
          scopes[0] = null;
        else
          scopes[0] = new byte[num_keys[0]][];
        for(int l = 0; l < num_keys[0]; l++){
        }
        for(int m = 0; m < num_keys[0]; m++){
            if (trpc_version >= 2) {
                C = output[output_index++];
            }
            if (C == (byte)0x00) {
                scopes[0][m] = null;
            }
            else {
              int[] len = new int[1];
              scopes[0][m] = com.brirolor.harmony_core.EFRPCUtility.bufferToString(output,output_index,zero_terminator,trpc_version,server_handle,len,encrypt);
              output_index += len[0];
            }
        }
     }
   }
   else {
      if (output[output_index++] != (byte)0x00){
        // The client did not provide a reference to restore into:
        for (int n = 0; n < num_keys[0]; n++){
          if (trpc_version >= 2) {
            C = output[output_index++];
          }
          if (C != (byte)0x00) {
              int[] len = new int[1];
              output_index += len[0];
          }
        }
     }
   }
    if (keys != null) {
      if (output[output_index++] == (byte)0x00){
        keys[0] = null;
     }
     else {
        if (num_keys[0] <= 0)  
          keys[0] = null;
        else
          keys[0] = new com.brirolor.harmony_core.HarmonyKey[num_keys[0]];
        // These placeholder objects are replaced below by a fresh key or null for each entry.
        for(int i2 = 0; i2 < num_keys[0]; i2++){
          keys[0][i2] = new com.brirolor.harmony_core.HarmonyKey();
        }
        for(int j2 = 0; j2 < num_keys[0]; j2++){
            if (trpc_version >= 2) {
                C = output[output_index++];
            }
            if (C == (byte)0x00) {
                keys[0][j2] = null;
            }
            else {
                keys[0][j2] = new com.brirolor.harmony_core.HarmonyKey();
              // The struct decoder returns the new cursor position, so no separate length is
              // needed.
              output_index = keys[0][j2].trpc_CLIENT_decode_struct_HarmonyKey_from_output(keys[0][j2], zero_terminator,trpc_version, output,output_index,0,6,server_handle,encrypt);
            }
        }
     }
   }
   else {
      if (output[output_index++] != (byte)0x00){
        // The client did not provide a reference to restore into:
        for (int k2 = 0; k2 < num_keys[0]; k2++){
          if (trpc_version >= 2) {
            C = output[output_index++];
          }
          if (C != (byte)0x00) {
              // This skip path reads keys[0] although keys is null in this branch.
              output_index = keys[0][k2].trpc_CLIENT_decode_struct_HarmonyKey_from_output(keys[0][k2], zero_terminator,trpc_version, output,output_index,1,6,server_handle,encrypt);
          }
        }
     }
   }
    if (output_index != output_length){
      System.err.println("ATTR_getAttributeKeysEx: ERROR: output_index " + output_index
  	+ " != output_length " + output_length);
      return_value = -3;
    }
  }

    } //- synchronized
    return return_value;
  }



  /**
   * Worker thread for getAttributeKeysEx; it behaves like the getAttributeKeys worker.
   */
  public static class trpc_nonblocking_ATTR_getAttributeKeysEx extends Thread{
    com.brirolor.harmony_core.HarmonySessionHandle handle;
    int device_index;
    byte[] scope;
    com.brirolor.harmony_core.HarmonyKey[][] keys; 
    byte[][][] scopes; 
    int[] num_keys; 
    com.brirolor.harmony_core.HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyATTR _harmonyATTR;

    public trpc_nonblocking_ATTR_getAttributeKeysEx(HarmonyATTR in_harmonyATTR, com.brirolor.harmony_core.HarmonySessionHandle in_handle, int in_device_index, byte[] in_scope, com.brirolor.harmony_core.HarmonyKey[][] in_keys, byte[][][] in_scopes, int[] in_num_keys, com.brirolor.harmony_core.HarmonyNBTicket in_nbticket, int in_trpc_use_backwards){
      super("trpc_nonblocking_ATTR_getAttributeKeysEx_thread");
      _harmonyATTR = in_harmonyATTR;
      handle = in_handle;
      device_index = in_device_index;
      scope = in_scope;
      keys = in_keys;
      scopes = in_scopes;
      num_keys = in_num_keys;
      nbticket = in_nbticket;
      trpc_use_backwards = in_trpc_use_backwards;
    }

    public void free(){
      handle = null;
      scope = null;
      keys = null;
      scopes = null;
      nbticket = null;
    }
      
    public void run(){
      int status = 0;
      if (trpc_use_backwards == 0) {
        status = this._harmonyATTR.trpc_blocking_ATTR_getAttributeKeysEx(handle, device_index, scope, keys, scopes, num_keys,nbticket);
      }
      else {
        status = (new com.brirolor.harmony_bridge.BridgeATTR()).getAttributeKeysEx(handle, device_index, scope, keys, scopes, num_keys, nbticket); 
      }
      if (nbticket != null) {
        nbticket.finished(status);
      }

      free();
    }
  }

}
