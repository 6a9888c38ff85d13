package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeAUTH;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonySessionHandle;

/** This class represents authentication-related Common RPC server
 *  calls.
 */
public class HarmonyAUTH {
	
	/** Find out if a particular user is allowed to access a particular
     *  object class on a particular device, using the class index.
     *  This call blocks until the server has answered.
     *  @param handle The session handle.
     *  @param device_index The index of the device about which the
     *         access info is being requested.
     *  @param class_index The index of the object class about which
     *         the access info is being requested.
     *  @param username The user whose access is checked; may be NULL.
     *  @param allowed Receives in its first element whether access
     *         is allowed; may be NULL.
     *  @param nbticket The nonblocking ticket passed on to the socket
     *         call, or NULL.
     *  @return The status returned by the server, or a negative error code.
     */
    public int trpc_blocking_AUTH_checkAccessByIndex
       (HarmonySessionHandle handle,
        int device_index,
        int class_index,
        byte[] username,
        boolean[] allowed,
        HarmonyNBTicket nbticket
       ){
       // Buffer input and output pointers.
       int input_index = 0;
       int output_index = 0;
       byte input_buffer[] = null;
       byte output_buffer[] = null;
       int input_length = 0;
       int output_length = 0;
       // Padding bytes for byte alignment.
       int padding = 0;
       // Return status of this function.
       int output_status = 0;
       // Status returned by the socket layer.
       int[] server_return = {0};
       // Client Version of the Common RPC protocol.
       int trpc_version = 0;
       // Encrypt variable for RPC protocol.
       int encrypt = 0;
       int calls_version = 1;
       int calls_type = 2;
       // For test purposes.
       int simulated_error = 0;
       // The fish counter of the server.
       long fish_counter;
       
       // Make sure we have a valid server handle.
       if(handle.server_handle == null){
           return -12;
       }     
       // The whole request runs while holding fish_state_mutex: reading the fish counter, encoding
       // the arguments, the socket call and decoding the reply. Calls on the same server handle
       // therefore never interleave their counter or their encryption state.
       synchronized(handle.server_handle.fish_state_mutex){
           fish_counter = EFRPCUtility.getFishCounter(handle.server_handle);
       
           // Input buffers and version info.
           trpc_version = handle.server_handle.trpc_version;
           encrypt = handle.server_handle.encrypt;
           boolean zero_terminator = handle.server_handle.zero_terminator;
           // Get the lengths.
           padding += 0;
           // Every padding step adds 0, so no alignment bytes are ever added. The input is three
           // int32 values (class_index, device_index, secure_handle), a presence byte for username
           // plus its bytes and terminator, and a presence byte for allowed. Example: the username
           // "bob" gives 4+4+4+1+(3+1)+1 = 18 bytes.
           input_length += padding;
           padding = 0;
           input_length += 4;

           padding += 0;
           input_length += padding;
           padding = 0;
           input_length += 4;

           padding += 0;
           input_length += padding;
           padding = 0;
           input_length += 4;

           padding += 0;
           input_length += padding;
           padding = 0;
           ++input_length;

           padding += 0;
           if(username != null){
               input_length += padding;
               padding = 0;
               // The size counts only up to bytestrlen, plus one byte for the terminator. Any
               // bytes after the first terminator in the username array are not sent.
               input_length += EFRPCUtility.bytestrlen(username) + 1;
           }

           // This is the presence byte for allowed. It is counted whether or not allowed is null,
           // because the flag is always written.
           ++input_length;

           padding += 0;
           input_length += padding;
           padding = 0;

           // Write the pad bytes.
           input_length += padding;
           padding = 0;
           if(input_length > 0){
               input_buffer = new byte[input_length];
           }

           // Write the arguments into the buffer.
           // object value in buffer mode
           if(allowed == null){
               // The arguments are written in the reverse of the parameter order: allowed flag,
               // username, class_index, device_index, and last the secure handle. The server reads
               // them in this order, so the order must not change.
               input_buffer[input_index++] = (byte)0;
           }
           else{
               // For allowed, only the presence marker 0x10 is sent and no value. The array serves
               // as an output only.
               input_buffer[input_index++] = (byte)0x10;
               input_index += padding;
               padding = 0;
           }

           // Do conversion from java string to C string.
           if(username == null){
               input_buffer[input_index++] = (byte)0;
           }
           else{
               input_buffer[input_index++] = (byte)0x10;
               input_index += padding;
               padding = 0;
               int crypt_len = EFRPCUtility.bytestrlen(username);
               System.arraycopy(username,
                                0,
                                input_buffer,
                                input_index,
                                crypt_len);
               // For protocol version 12 or later, or when encrypt is 1, the terminator is placed
               // first and then encrypted together with the string (crypt_len+1 bytes). Older
               // unencrypted peers receive a plain 0 terminator. Either way the string takes
               // crypt_len+1 bytes, which matches the length counted above.
               if(trpc_version >= 10){
                  if(trpc_version >= 12 || encrypt == 1){
                     input_buffer[input_index + crypt_len] = 0;
                     for(int i = input_index; 
                         i < input_index + crypt_len+1; 
                         ++i){
                        input_buffer[i] = 
                                         EFRPCUtility.encryptByte
                                          (input_buffer[i], 
                                           handle.server_handle);
                     }
                     input_index += crypt_len + 1;
                  }
                  else{
                     input_index += crypt_len;
                     input_buffer[input_index++] = 0;
                  }
               }
               else{
                  input_index += crypt_len;
                  // Terminate the string for old protocol servers.
                  input_buffer[input_index++] = 0;
               }
           }

           // int32 value in buffer mode
           EFRPCUtility.int32ToBuffer(input_buffer,
                                      input_index,
                                      class_index,
                                      trpc_version,
                                      handle.server_handle,
                                      encrypt);
           input_index += 4;
           input_index += padding;
           padding = 0;

           // int32 value in buffer mode
           EFRPCUtility.int32ToBuffer(input_buffer,
                                      input_index,
                                      device_index,
                                      trpc_version,
                                      handle.server_handle,
                                      encrypt);
           input_index += 4;
           input_index += padding;
           padding = 0;

           EFRPCUtility.int32ToBuffer(input_buffer,
                                      input_index,
                                      handle.secure_handle,
                                      trpc_version,
                                      handle.server_handle,
                                      encrypt);
           input_index += 4;
           input_index += padding;
           padding = 0;

           // A mismatch is only logged, and the request is still sent. The length counting and the
           // writing code must be kept in step by hand.
           if(input_index != input_length){
               System.err.println
                    ("AUTH_checkAccessByIndex: ERROR: input_index " +
                     input_index + " != input_length " + input_length);
           }
           // Simulated errors for testing.
           server_return[0] = 0;
           if(simulated_error != 0){
               server_return[0] = -89;
               output_buffer = null;
           }
           // A missing socket sets -88, which the table below maps to -12, the same code as a
           // missing server_handle.
           if(handle.server_handle.m_socket == null){
               server_return[0] = -88;
               output_buffer = null;
           }
           if(server_return[0] == 0){
               output_buffer = handle.server_handle.m_socket.trpc_call
                    ("AUTH_checkAccessByIndex",
                     input_buffer,
                     server_return,
                     trpc_version,
                     calls_version,
                     calls_type,
                     handle.server_handle.timeout,
                     padding,
                     fish_counter,
                     nbticket);
           }
           // If there is no reply buffer but the status is not negative, -1030 is forced. This way
           // a null buffer is never decoded; it is reported as -10.
           if(output_buffer != null){
               output_length = output_buffer.length;
           }
           else if(server_return[0] >= 0){
               server_return[0] = -1030;
           }
           // Translates the socket layer's code into this API's status. Any code not listed
           // becomes -100. Because output_length is set to the negative code, the decoding step
           // below is skipped.
           if(server_return[0] < 0){
               output_length = server_return[0];
               // trpc error code.
               if(output_length == -2){
                  output_status = -2;
               }
               // trpc error code.
               else if(output_length == -4){
                  output_status = -99;
               }
               // trpc error code.
               else if(output_length == -90){
                  output_status = -102;
               }
               else if(output_length == -1027){
                  output_status = -103;
               }
               else if(output_length == -1030){
                  output_status = -10;
               }
               else if(output_length == -1035){
                  output_status = -60;
               }
               else if(output_length == -89){
                  output_status = -41;
               }
               else if(output_length == -88){
                  output_status = -12;
               }
               else if(output_length == -87){
                  output_status = -24;
               }
               else{
                  // Unknown error that has not been listed.
                  output_status = -100;
               }
              
           }
           if(output_length >= 0){
               // The reply starts with the server's int32 status, followed by one presence byte
               // for allowed. If present, a 4-byte boolean follows. Example: a full reply is 4+1+4
               // = 9 bytes.
               output_status = EFRPCUtility.bufferToint32
                    (output_buffer,
                     output_index,
                     trpc_version,
                     handle.server_handle,
                     encrypt);
               output_index += 4;
               output_index += padding;
               padding = 0;
               if(allowed != null){
                  // object value in buffer mode
                  if(output_buffer[output_index++] == 0){
                      // A presence byte of 0 leaves the caller's allowed array unchanged. Only the
                      // local reference is cleared.
                      allowed = null;
                  }
                  else{
                      allowed[0] = EFRPCUtility.bufferToboolean
                       (output_buffer,
                        output_index,
                        trpc_version,
                        handle.server_handle,
                        encrypt);
                      output_index += 4;
                      output_index += padding;
                      padding = 0;
                  }
               }
               else if(output_buffer[output_index++] != 0){
                  output_index += 4;
                  output_index += padding;
                  padding = 0;
               }
               // A reply whose size differs from what was decoded replaces the server's status
               // with -3.
               if(output_index != output_length){
                  System.err.println
                        ("AUTH_checkAccessByIndex: ERROR: output_index " +
                         output_index + " " +
                         "!= output_length " + output_length);
                  output_status = -3;
               }

           }
    
       }
       return output_status;
       
    }
	
	/**
	 * Worker thread that runs one checkAccessByIndex request and reports its status to the ticket.
	 * The front method starts it directly for blocking calls and hands it to the server handle's
	 * addFunction for nonblocking ones.
	 */
	public static class trpc_nonblocking_AUTH_checkAccessByIndex
    extends Thread{

        HarmonySessionHandle handle;
        int device_index;
        int class_index;
        byte[] username;
        boolean[] allowed;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyAUTH auth;
 
        public trpc_nonblocking_AUTH_checkAccessByIndex
                        (HarmonyAUTH l_auth,
                         HarmonySessionHandle l_handle,
                         int l_device_index,
                         int l_class_index,
                         byte[] l_username,
                         boolean[] l_allowed,
                         HarmonyNBTicket l_nbticket,
                         int use_backwards_RPC){
            super("trpc_nonblocking_AUTH_checkAccessByIndex_thread");
            auth = l_auth;
            handle = l_handle;
            device_index = l_device_index;
            class_index = l_class_index;
            username = l_username;
            allowed = l_allowed;
            nbticket = l_nbticket;
            trpc_use_backwards = use_backwards_RPC;
        }

        /**
         * Drops the handle, username and ticket references once the request is done. The allowed
         * array is kept, so results written into it stay reachable.
         */
        public void free(){
           handle = null;
           username = null;
           nbticket = null;
        }

        /**
         * Takes the same route the front method chose. A nonzero trpc_use_backwards sends the call
         * through BridgeAUTH instead of the encoded RPC.
         */
        public void run(){
            // The return value of this object.
            int status = 0;
        
            if(this.trpc_use_backwards == 0){
                status = auth.trpc_blocking_AUTH_checkAccessByIndex
                        (this.handle,
                         this.device_index,
                         this.class_index,
                         this.username,
                         this.allowed,
                         this.nbticket);
            }
            else{
                BridgeAUTH bridge = new BridgeAUTH();
                status = bridge.checkAccessByIndex
                        (this.handle,
                         this.device_index,
                         this.class_index,
                         this.username,
                         this.allowed,
                         this.nbticket);
        
            }
            // The ticket must be marked finished before free() clears it. A caller waiting in
            // block() on that ticket depends on this, and finished() also hands over the status.
            if(nbticket != null){
               this.nbticket.finished(status);
            }      
            free();
            
       }
        
    }
	
	/** This is the front for the checkAccessByIndex call. It access the auto-generated
     *  or bridge versions of the server call to complete blocking or 
     *  nonblocking request.
     *  @param handle The session handle.
     *  @param device_index The index of the device about which the
     *         access info is being requested.
     *  @param class_index The index of the object class about which
     *         the access info is being requested.
     *  @param username The user whose access is checked; may be NULL.
     *  @param allowed Receives in its first element whether access
     *         is allowed; may be NULL.
     *  @param nbticket A nonblocking ticket object. If
     *         <PRE>nbticket</PRE> is not NULL, this function will
     *         return without waiting for a response from the server.
     *         To block until a response is received, call
     *         <PRE>block()</PRE> on the object
     *         <PRE>nbticket</PRE>. <PRE>nbticket</PRE> is also used
     *         to check the final status of the nonblocking call. To
     *         initiate a blocking request, set <PRE>nbticket</PRE> to
     *         NULL.
     *  @return Success/Error code of the request; 0 for a nonblocking
     *          request.
     */	
    public int checkAccessByIndex(HarmonySessionHandle handle, int device_index,
            int class_index, byte[] username, boolean[] allowed, HarmonyNBTicket nbticket){
        
        // This is the return value of the function. 
        int status = 0;
        
        // Determines if this server call will be routed to the bridge layer.
        int use_backwards_RPC = 0;
        
        // For testing purposes.
        int simulated_error = 0;
        
        // The routing code is very different for the backwards-compatible RPC layer.
        if(handle.server_handle != null && handle.server_handle.backwards){
            // The choice of layer is made here once and passed to the worker thread, so both the
            // blocking and nonblocking paths use the same layer.
            use_backwards_RPC = 1;
        }
        
        // simulated_error is a local fixed at 0, so this branch always runs and the method never
        // returns the initial status on that account.
        if(simulated_error == 0){
            // Request is blocking -> nb_ticket is null.
            if(nbticket == null){
                // Go directly to the bridge layer for backwards-compatibility.
                if(use_backwards_RPC != 0){
                    BridgeAUTH bridge = new BridgeAUTH();
                    status = bridge.checkAccessByIndex
                        (handle,
                         device_index,
                         class_index,
                         username,
                         allowed,
                         nbticket);
                }
                else{
                
                    // A blocking call on the encoded layer still runs in a worker thread, driven
                    // by a private ticket. The caller waits in block(), and the result is read
                    // back from the ticket's error slot.
                    HarmonyNBTicket auto_ticket = null;
                
                    auto_ticket = new HarmonyNBTicket();
                
                    trpc_nonblocking_AUTH_checkAccessByIndex request = new 
                       trpc_nonblocking_AUTH_checkAccessByIndex
                          (this, handle, device_index,
                           class_index, username,
                           allowed, auto_ticket, use_backwards_RPC);
                
                    request.start();
                
                    auto_ticket.block();
                    // The private ticket is used only for this one call. It is cancelled after it
                    // has finished, before its progress is read.
                    auto_ticket.cancel();
                    request = null;
                
                    double[] request_status = {0};
                    int[] nb_request_id = {0};
                    int[] nb_request_error = {0};
                    auto_ticket.check_progress(request_status, nb_request_id, nb_request_error);
                    auto_ticket = null;
                
                    // The request's status comes back through the error slot of check_progress,
                    // not through the return value of block().
                    status = nb_request_error[0];
                }
            }
            else{
                // Request is nonblocking -> nb_ticket is set.
                status = 0;
            
                // A nonblocking request requires a non-null server_handle. That handle is stored
                // on the ticket, and the request is queued on it. The method returns 0 at once,
                // and the real status arrives later through the ticket.
                nbticket.server_handle = handle.server_handle;
                trpc_nonblocking_AUTH_checkAccessByIndex nb_request = new 
                        trpc_nonblocking_AUTH_checkAccessByIndex
                          (this, handle, device_index, class_index, username,
                           allowed, nbticket, use_backwards_RPC);
                    
                handle.server_handle.addFunction(nb_request);
                nb_request = null;
            }
        }
       
        return status;
        
    }
	
    /** Find out which object classes a particular user is allowed to
     *  access on a particular device. This call blocks until the
     *  server has answered.
     *  @param handle The session handle.
     *  @param device_index The index of the device.
     *  @param username The user whose access is checked; may be NULL.
     *  @param allowed Receives one access flag per object class.
     *  @param num_classes Holds the number of object classes in its
     *         first element.
     *  @param nbticket The nonblocking ticket passed on to the socket
     *         call, or NULL.
     *  @return The status returned by the server, or a negative error code.
     */
    public int trpc_blocking_AUTH_checkAccessAll
       (HarmonySessionHandle handle,
        int device_index,
        byte[] username,
        boolean[] allowed,
        int[] num_classes,
        HarmonyNBTicket nbticket
       ){
       // Buffer input and output pointers.
       int input_index = 0;
       int output_index = 0;
       byte input_buffer[] = null;
       byte output_buffer[] = null;
       int input_length = 0;
       int output_length = 0;
       // Padding bytes for byte alignment.
       int padding = 0;
       // Return status of this function.
       int output_status = 0;
       // Status returned by the socket layer.
       int[] server_return = {0};
       // Client Version of the Common RPC protocol.
       int trpc_version = 0;
       // Encrypt variable for RPC protocol.
       int encrypt = 0;
       int calls_version = 1;
       int calls_type = 2;
       // For test purposes.
       int simulated_error = 0;
       // The fish counter of the server.
       long fish_counter;
       
       // Make sure we have a valid server handle.
       if(handle.server_handle == null){
           return -12;
       }     
       synchronized(handle.server_handle.fish_state_mutex){
           fish_counter = EFRPCUtility.getFishCounter(handle.server_handle);
       
           // Input buffers and version info.
           trpc_version = handle.server_handle.trpc_version;
           encrypt = handle.server_handle.encrypt;
           // In checkAccessAll the input is two int32 values (device_index, secure_handle), the
           // username flag and bytes, a presence byte for allowed, and a presence byte for
           // num_classes plus 4 bytes when it is given. Example: the username "bob" with
           // num_classes gives 4+4+1+4+1+1+4 = 19 bytes.
           boolean zero_terminator = handle.server_handle.zero_terminator;
           // Get the lengths.
           padding += 0;
           input_length += padding;
           padding = 0;
           input_length += 4;

           padding += 0;
           input_length += padding;
           padding = 0;
           input_length += 4;

           padding += 0;
           input_length += padding;
           padding = 0;
           ++input_length;

           padding += 0;
           if(username != null){
               input_length += padding;
               padding = 0;
               input_length += EFRPCUtility.bytestrlen(username) + 1;
           }

           ++input_length;

           ++input_length;

           padding += 0;
           if(num_classes != null){
               input_length += padding;
               padding = 0;
               input_length += 4;
           }

           padding += 0;
           input_length += padding;
           padding = 0;

           // Write the pad bytes.
           input_length += padding;
           padding = 0;
           if(input_length > 0){
               input_buffer = new byte[input_length];
           }

           // Write the arguments into the buffer.
           if(num_classes == null){
               input_buffer[input_index++] = (byte)0;
           }
           else{
               input_buffer[input_index++] = (byte)0x10;
               EFRPCUtility.int32ToBuffer(input_buffer,
                                          input_index,
                                          num_classes[0],
                                          trpc_version,
                                          handle.server_handle,
                                          encrypt);
               input_index += 4;
               input_index += padding;
               padding = 0;
           }

           // object value in buffer mode
           if(allowed == null){
               input_buffer[input_index++] = (byte)0;
           }
           else{
               input_buffer[input_index++] = (byte)0x10;
               input_index += padding;
               padding = 0;
           }

           // Do conversion from java string to C string.
           if(username == null){
               input_buffer[input_index++] = (byte)0;
           }
           else{
               input_buffer[input_index++] = (byte)0x10;
               input_index += padding;
               padding = 0;
               int crypt_len = EFRPCUtility.bytestrlen(username);
               System.arraycopy(username,
                                0,
                                input_buffer,
                                input_index,
                                crypt_len);
               if(trpc_version >= 10){
                  if(trpc_version >= 12 || encrypt == 1){
                     input_buffer[input_index + crypt_len] = 0;
                     for(int i = input_index; 
                         i < input_index + crypt_len+1; 
                         ++i){
                        input_buffer[i] = 
                                         EFRPCUtility.encryptByte
                                          (input_buffer[i], 
                                           handle.server_handle);
                     }
                     input_index += crypt_len + 1;
                  }
                  else{
                     input_index += crypt_len;
                     input_buffer[input_index++] = 0;
                  }
               }
               else{
                  input_index += crypt_len;
                  // Terminate the string for old protocol servers.
                  input_buffer[input_index++] = 0;
               }
           }

           // int32 value in buffer mode
           EFRPCUtility.int32ToBuffer(input_buffer,
                                      input_index,
                                      device_index,
                                      trpc_version,
                                      handle.server_handle,
                                      encrypt);
           input_index += 4;
           input_index += padding;
           padding = 0;

           EFRPCUtility.int32ToBuffer(input_buffer,
                                      input_index,
                                      handle.secure_handle,
                                      trpc_version,
                                      handle.server_handle,
                                      encrypt);
           input_index += 4;
           input_index += padding;
           padding = 0;

           if(input_index != input_length){
               System.err.println
                    ("AUTH_checkAccessAll: ERROR: input_index " +
                     input_index + " != input_length " + input_length);
           }
           // Simulated errors for testing.
           server_return[0] = 0;
           if(simulated_error != 0){
               server_return[0] = -89;
               output_buffer = null;
           }
           if(handle.server_handle.m_socket == null){
               server_return[0] = -88;
               output_buffer = null;
           }
           if(server_return[0] == 0){
               output_buffer = handle.server_handle.m_socket.trpc_call
                    ("AUTH_checkAccessAll",
                     input_buffer,
                     server_return,
                     trpc_version,
                     calls_version,
                     calls_type,
                     handle.server_handle.timeout,
                     padding,
                     fish_counter,
                     nbticket);
           }
           if(output_buffer != null){
               output_length = output_buffer.length;
           }
           else if(server_return[0] >= 0){
               server_return[0] = -1030;
           }
           if(server_return[0] < 0){
               output_length = server_return[0];
               // trpc error code.
               if(output_length == -2){
                  output_status = -2;
               }
               // trpc error code.
               else if(output_length == -4){
                  output_status = -99;
               }
               // trpc error code.
               else if(output_length == -90){
                  output_status = -102;
               }
               else if(output_length == -1027){
                  output_status = -103;
               }
               else if(output_length == -1030){
                  output_status = -10;
               }
               else if(output_length == -1035){
                  output_status = -60;
               }
               else if(output_length == -89){
                  output_status = -41;
               }
               else if(output_length == -88){
                  output_status = -12;
               }
               else if(output_length == -87){
                  output_status = -24;
               }
               else{
                  // Unknown error that has not been listed.
                  output_status = -100;
               }
              
           }
           // Reply layout: an int32 status, then num_classes (a presence byte plus an int32 when
           // present), then a presence byte for allowed followed by one 4-byte boolean per class.
           // Example: 3 classes gives 4+1+4+1+3*4 = 22 bytes.
           if(output_length >= 0){
               output_status = EFRPCUtility.bufferToint32
                    (output_buffer,
                     output_index,
                     trpc_version,
                     handle.server_handle,
                     encrypt);
               output_index += 4;
               output_index += padding;
               padding = 0;
               if(num_classes != null){
                  if(output_buffer[output_index++] == 0){
                      // A presence byte of 0 leaves the caller's num_classes unchanged and clears
                      // only the local reference.
                      num_classes = null;
                  }
                  else{
                      num_classes[0] = EFRPCUtility.bufferToint32
                       (output_buffer,
                        output_index,
                        trpc_version,
                        handle.server_handle,
                        encrypt);
                      output_index += 4;
                      output_index += padding;
                      padding = 0;
                  }
               }
               else if(output_buffer[output_index++] != 0){
                  output_index += 4;
                  output_index += padding;
                  padding = 0;
               }
               if(output_buffer[output_index++] == 0){
                   allowed = null;
               }
               else{
                   // The number of flags read is taken from num_classes[0] as just updated by the
                   // reply, not from the length of allowed. The allowed array must have at least
                   // that many elements, and num_classes must be non-null whenever the server
                   // sends flags.
                   int allowedsize = num_classes[0];
                   for(int i = 0; i < allowedsize; ++i){
                        allowed[i] = EFRPCUtility.bufferToboolean
                         (output_buffer,
                          output_index,
                          trpc_version,
                          handle.server_handle,
                          encrypt);
                        output_index += 4;
                        output_index += padding;
                        padding = 0;
                   }
               }
               // Every per-class boolean is counted in output_index. A class count that disagrees
               // with the reply size therefore ends up as -3.
               if(output_index != output_length){
                  System.err.println
                        ("AUTH_checkAccessAll: ERROR: output_index " +
                         output_index + " " +
                         "!= output_length " + output_length);
                  output_status = -3;
               }

           }
    
       }
       return output_status;
       
    }
	
	/**
	 * Worker thread for one checkAccessAll request. It works like the checkAccessByIndex worker
	 * and also carries the num_classes in/out array.
	 */
	public static class trpc_nonblocking_AUTH_checkAccessAll
    extends Thread{

        HarmonySessionHandle handle;
        int device_index;
        byte[] username;
        boolean[] allowed;
        int[] num_classes;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyAUTH auth;
 
        public trpc_nonblocking_AUTH_checkAccessAll
                        (HarmonyAUTH l_auth,
                         HarmonySessionHandle l_handle,
                         int l_device_index,
                         byte[] l_username,
                         boolean[] l_allowed,
                         int[] l_num_classes,
                         HarmonyNBTicket l_nbticket,
                         int use_backwards_RPC){
            super("trpc_nonblocking_AUTH_checkAccessAll_thread");
            auth = l_auth;
            handle = l_handle;
            device_index = l_device_index;
            username = l_username;
            allowed = l_allowed;
            num_classes = l_num_classes;
            nbticket = l_nbticket;
            trpc_use_backwards = use_backwards_RPC;
        }

        public void free(){
           handle = null;
           username = null;
           nbticket = null;
        }

        public void run(){
            // The return value of this object.
            int status = 0;
        
            if(this.trpc_use_backwards == 0){
                status = auth.trpc_blocking_AUTH_checkAccessAll
                        (this.handle,
                         this.device_index,
                         this.username,
                         this.allowed,
                         this.num_classes,
                         this.nbticket);
            }
            else{
                BridgeAUTH bridge = new BridgeAUTH();
                status = bridge.checkAccessAll
                        (this.handle,
                         this.device_index,
                         this.username,
                         this.allowed,
                         this.num_classes,
                         this.nbticket);
        
            }
            // The ticket is finished before free() drops the reference to it.
            if(nbticket != null){
               this.nbticket.finished(status);
            }      
            free();
            
       }
        
    }
	
	/** This is the front for the checkAccessAll call. It routes the
     *  request to the auto-generated or bridge versions of the server
     *  call, blocking if <PRE>nbticket</PRE> is NULL.
     *  @return Success/Error code of the request; 0 for a nonblocking
     *          request.
     */
	public int checkAccessAll(HarmonySessionHandle handle, int device_index,
            byte[] username, boolean[] allowed, int[] num_classes, HarmonyNBTicket nbticket){
        
        // This is the return value of the function. 
        int status = 0;
        
        // Determines if this server call will be routed to the bridge layer.
        int use_backwards_RPC = 0;
        
        // For testing purposes.
        int simulated_error = 0;
        
        // The routing code is very different for the backwards-compatible RPC layer.
        if(handle.server_handle != null && handle.server_handle.backwards){
            use_backwards_RPC = 1;
        }
        
        if(simulated_error == 0){
            // Request is blocking -> nb_ticket is null.
            if(nbticket == null){
                // Go directly to the bridge layer for backwards-compatibility.
                if(use_backwards_RPC != 0){
                    BridgeAUTH bridge = new BridgeAUTH();
                    status = bridge.checkAccessAll
                        (handle,
                         device_index,
                         username,
                         allowed,
                         num_classes,
                         nbticket);
                }
                else{
                
                    HarmonyNBTicket auto_ticket = null;
                
                    auto_ticket = new HarmonyNBTicket();
                
                    // Blocking call on the encoded layer: it runs on a worker thread with a
                    // private ticket and waits in block(). The status is then read from the
                    // ticket's error slot.
                    trpc_nonblocking_AUTH_checkAccessAll request = new 
                       trpc_nonblocking_AUTH_checkAccessAll
                          (this, handle, device_index,
                           username, allowed,
                           num_classes, auto_ticket,
                           use_backwards_RPC);
                
                    request.start();
                
                    auto_ticket.block();
                    auto_ticket.cancel();
                    request = null;
                
                    double[] request_status = {0};
                    int[] nb_request_id = {0};
                    int[] nb_request_error = {0};
                    auto_ticket.check_progress(request_status, nb_request_id, nb_request_error);
                    auto_ticket = null;
                
                    status = nb_request_error[0];
                }
            }
            else{
                // Request is nonblocking -> nb_ticket is set.
                status = 0;
            
                // Requires a non-null server_handle. The request is queued on the handle, and the
                // method returns 0 before the server has answered.
                nbticket.server_handle = handle.server_handle;
                trpc_nonblocking_AUTH_checkAccessAll nb_request = new 
                        trpc_nonblocking_AUTH_checkAccessAll
                          (this, handle, device_index, username,
                           allowed, num_classes, nbticket,
                           use_backwards_RPC);
                    
                handle.server_handle.addFunction(nb_request);
                nb_request = null;
            }
        }
       
        return status;
        
    }
	
    /** Set the access rights for an object class, using the class name to refer to it.
     *  This call blocks until the server has answered.
     *  @param handle The session handle.
     *  @param device_index The index of the device whose access
     *            info is being set.
     *  @param username The identifier (login name) of the user 
     *            for which the mode will be set; may be NULL.
     *  @param class_name The name of the object class for which the mode 
     *            will be set; may be NULL.
     *  @param allowed The access mode.
     *  @param nbticket The nonblocking ticket passed on to the socket
     *            call, or NULL.
     *  @return The status returned by the server, or a negative error code.
     */	
    public int trpc_blocking_AUTH_setAccessByName
       (HarmonySessionHandle handle,
        int device_index,
        byte[] username,
        byte[] class_name,
        boolean allowed,
        HarmonyNBTicket nbticket
       ){
       // Buffer input and output pointers.
       int input_index = 0;
       int output_index = 0;
       byte input_buffer[] = null;
       byte output_buffer[] = null;
       int input_length = 0;
       int output_length = 0;
       // Padding bytes for byte alignment.
       int padding = 0;
       // Return status of this function.
       int output_status = 0;
       // Status returned by the socket layer.
       int[] server_return = {0};
       // Client Version of the Common RPC protocol.
       int trpc_version = 0;
       // Encrypt variable for RPC protocol.
       int encrypt = 0;
       int calls_version = 1;
       int calls_type = 2;
       // For test purposes.
       int simulated_error = 0;
       // The fish counter of the server.
       long fish_counter;
       
       // Make sure we have a valid server handle.
       if(handle.server_handle == null){
           return -12;
       }     
       // The fish counter read, encoding, socket call and decoding all happen under the handle's
       // mutex, as in the other calls.
       synchronized(handle.server_handle.fish_state_mutex){
           fish_counter = EFRPCUtility.getFishCounter(handle.server_handle);
       
           // Input buffers and version info.
           trpc_version = handle.server_handle.trpc_version;
           encrypt = handle.server_handle.encrypt;
           boolean zero_terminator = handle.server_handle.zero_terminator;
           // Get the lengths.
           padding += 0;
           input_length += padding;
           padding = 0;
           input_length += 4;

           padding += 0;
           input_length += padding;
           padding = 0;
           input_length += 4;

           padding += 0;
           input_length += padding;
           padding = 0;
           ++input_length;

           padding += 0;
           if(username != null){
               input_length += padding;
               padding = 0;
               input_length += EFRPCUtility.bytestrlen(username) + 1;
           }

           ++input_length;

           padding += 0;
           if(class_name != null){
               input_length += padding;
               padding = 0;
               input_length += EFRPCUtility.bytestrlen(class_name) + 1;
           }

           padding += 0;
           input_length += padding;
           padding = 0;
           // Input for setAccessByName: the username and class_name flags with their bytes, a
           // 4-byte boolean, device_index and secure_handle. Example: username "bob" and class "x"
           // give 4+4+1+4+1+2+4 = 20 bytes.
           input_length += 4;

           padding += 0;
           input_length += padding;
           padding = 0;

           // Write the pad bytes.
           input_length += padding;
           padding = 0;
           if(input_length > 0){
               input_buffer = new byte[input_length];
           }

           // Write the arguments into the buffer.
           EFRPCUtility.booleanToBuffer(input_buffer,
                                      input_index,
                                      allowed,
                                      trpc_version,
                                      handle.server_handle,
                                      encrypt);
           input_index += 4;
           input_index += padding;
           padding = 0;

           // Do conversion from java string to C string.
           if(class_name == null){
               input_buffer[input_index++] = (byte)0;
           }
           else{
               input_buffer[input_index++] = (byte)0x10;
               input_index += padding;
               padding = 0;
               int crypt_len = EFRPCUtility.bytestrlen(class_name);
               System.arraycopy(class_name,
                                0,
                                input_buffer,
                                input_index,
                                crypt_len);
               if(trpc_version >= 10){
                  if(trpc_version >= 12 || encrypt == 1){
                     input_buffer[input_index + crypt_len] = 0;
                     for(int i = input_index; 
                         i < input_index + crypt_len+1; 
                         ++i){
                        input_buffer[i] = 
                                         EFRPCUtility.encryptByte
                                          (input_buffer[i], 
                                           handle.server_handle);
                     }
                     input_index += crypt_len + 1;
                  }
                  else{
                     input_index += crypt_len;
                     input_buffer[input_index++] = 0;
                  }
               }
               else{
                  input_index += crypt_len;
                  // Terminate the string for old protocol servers.
                  input_buffer[input_index++] = 0;
               }
           }

           // Do conversion from java string to C string.
           if(username == null){
               input_buffer[input_index++] = (byte)0;
           }
           else{
               input_buffer[input_index++] = (byte)0x10;
               input_index += padding;
               padding = 0;
               int crypt_len = EFRPCUtility.bytestrlen(username);
               System.arraycopy(username,
                                0,
                                input_buffer,
                                input_index,
                                crypt_len);
               // For username, the string is encrypted, terminator included, only when the version
               // is at least 10 and encrypt is 1. Version 12 on its own does not trigger it,
               // unlike class_name above. In both branches the string takes crypt_len+1 bytes.
               if(trpc_version >= 10 && encrypt == 1){
                  input_buffer[input_index + crypt_len] = 0;
                  for(int i = input_index; i < input_index + crypt_len+1; ++i){
                     input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], handle.server_handle);
                  }
                  input_index += crypt_len + 1;
               }
               else{
                  input_index += crypt_len;
                  // Terminate the unencrypted string.
                  input_buffer[input_index++] = 0;
               }
           }

           // int32 value in buffer mode
           EFRPCUtility.int32ToBuffer(input_buffer,
                                      input_index,
                                      device_index,
                                      trpc_version,
                                      handle.server_handle,
                                      encrypt);
           input_index += 4;
           input_index += padding;
           padding = 0;

           EFRPCUtility.int32ToBuffer(input_buffer,
                                      input_index,
                                      handle.secure_handle,
                                      trpc_version,
                                      handle.server_handle,
                                      encrypt);
           input_index += 4;
           input_index += padding;
           padding = 0;

           if(input_index != input_length){
               System.err.println
                    ("AUTH_setAccessByName: ERROR: input_index " +
                     input_index + " != input_length " + input_length);
           }
           // Simulated errors for testing.
           server_return[0] = 0;
           if(simulated_error != 0){
               server_return[0] = -89;
               output_buffer = null;
           }
           if(handle.server_handle.m_socket == null){
               server_return[0] = -88;
               output_buffer = null;
           }
           if(server_return[0] == 0){
               output_buffer = handle.server_handle.m_socket.trpc_call
                    ("AUTH_setAccessByName",
                     input_buffer,
                     server_return,
                     trpc_version,
                     calls_version,
                     calls_type,
                     handle.server_handle.timeout,
                     padding,
                     fish_counter,
                     nbticket);
           }
           if(output_buffer != null){
               output_length = output_buffer.length;
           }
           else if(server_return[0] >= 0){
               server_return[0] = -1030;
           }
           if(server_return[0] < 0){
               output_length = server_return[0];
               // trpc error code.
               if(output_length == -2){
                  output_status = -2;
               }
               // trpc error code.
               else if(output_length == -4){
                  output_status = -99;
               }
               // trpc error code.
               else if(output_length == -90){
                  output_status = -102;
               }
               else if(output_length == -1027){
                  output_status = -103;
               }
               else if(output_length == -1030){
                  output_status = -10;
               }
               else if(output_length == -1035){
                  output_status = -60;
               }
               else if(output_length == -89){
                  output_status = -41;
               }
               else if(output_length == -88){
                  output_status = -12;
               }
               else if(output_length == -87){
                  output_status = -24;
               }
               else{
                  // Unknown error that has not been listed.
                  output_status = -100;
               }
              
           }
           // The reply holds only the int32 status. Any other size gives -3.
           if(output_length >= 0){
               output_status = EFRPCUtility.bufferToint32
                    (output_buffer,
                     output_index,
                     trpc_version,
                     handle.server_handle,
                     encrypt);
               output_index += 4;
               output_index += padding;
               padding = 0;
               if(output_index != output_length){
                  System.err.println
                        ("AUTH_setAccessByName: ERROR: output_index " +
                         output_index + " " +
                         "!= output_length " + output_length);
                  output_status = -3;
               }

           }
    
       }
       return output_status;
       
    }
	
}
