package com.brirolor.harmony_core;

/**
 * Wire form of a printing job's progress. Byte-array fields hold strings, and null means absent.
 * The tally, encode and decode methods must agree on field order and sizes, or every later field
 * is read at the wrong offset.
 */
public class HarmonyJobPrinting {
  public byte []  JobID; /* string */
  public byte []   title; /* string */
  public byte []   error_message; /* string */
  public int device_index; /* int32 */
  public byte []   device_pretty_name; /* string */
  public int page_printed; /* int32 */
  public int pages_total; /* int32 */
  public int copies_printed; /* int32 */
  public int copies_total; /* int32 */
  public HarmonyJobPrinting() {  
    JobID = null;
    title = null;
    error_message = null;
    device_index = 0;
    device_pretty_name = null;
    page_printed = 0;
    pages_total = 0;
    copies_printed = 0;
    copies_total = 0;

  }

  /**
   * Returns how many bytes the encoder writes for obj, so callers can size c_msg from it. Each
   * string costs one flag byte, plus its bytestrlen length and one terminator when non-null. Each
   * int32 costs 4 bytes. Example: a 2-byte JobID with the other strings null gives (1+3) + 1 + 1 +
   * 1 + 5*4 = 27.
   */
  public int trpc_CLIENT_tally_struct_HarmonyJobPrinting_size(HarmonyJobPrinting obj, int trpc_server_version_number) {
  int       temp_length;
  int total_length = 0;
  
       // check for JobID being = to NULL. If so, just add 1 to message length and set send value to 0. Else add strlen+2 and send is set to 16 (then the string itself and a terminating 0x00 appended after this)
      total_length += 1;
    
      if (obj.JobID != null) {
        temp_length = EFRPCUtility.bytestrlen (obj.JobID);
        total_length += temp_length + 1;
      }
                          
       // check for title being = to NULL. If so, just add 1 to message length and set send value to 0. Else add strlen+2 and send is set to 16 (then the string itself and a terminating 0x00 appended after this)
      total_length += 1;
    
      if (obj.title != null) {
        temp_length = EFRPCUtility.bytestrlen (obj.title);
        total_length += temp_length + 1;
      }
                          
       // check for error_message being = to NULL. If so, just add 1 to message length and set send value to 0. Else add strlen+2 and send is set to 16 (then the string itself and a terminating 0x00 appended after this)
      total_length += 1;
    
      if (obj.error_message != null) {
        temp_length = EFRPCUtility.bytestrlen (obj.error_message);
        total_length += temp_length + 1;
      }
        // The sizes are added in a different order from the encoder's. Only the sum matters, so a
        // new field must be counted exactly once, anywhere.
        temp_length = 0;
        temp_length += 4;
        total_length += temp_length;
                        
       // check for device_pretty_name being = to NULL. If so, just add 1 to message length and set send value to 0. Else add strlen+2 and send is set to 16 (then the string itself and a terminating 0x00 appended after this)
      total_length += 1;
    
      if (obj.device_pretty_name != null) {
        temp_length = EFRPCUtility.bytestrlen (obj.device_pretty_name);
        total_length += temp_length + 1;
      }
        // The four progress counters, 4 bytes each.
        temp_length = 0;
        temp_length += 4;
        total_length += temp_length;
        
        temp_length = 0;
        temp_length += 4;
        total_length += temp_length;
        
        temp_length = 0;
        temp_length += 4;
        total_length += temp_length;
        
        temp_length = 0;
        temp_length += 4;
        total_length += temp_length;
        
     return total_length;
  }
  
  /**
   * Writes obj into c_msg from message_ptr and returns the offset just past it. c_msg needs room
   * for at least the tally result from message_ptr. Wire order is copies_total, copies_printed,
   * pages_total, page_printed, device_pretty_name, device_index, error_message, title, JobID. The
   * decoder reads the same order, so changing one side alone breaks the other.
   */
  public int trpc_CLIENT_encode_struct_HarmonyJobPrinting_as_input( HarmonyJobPrinting obj, int trpc_server_version_number, byte[] c_msg, int message_ptr, HarmonyServerHandle t, int session_encrypted_flag ) {
  int       temp_length;
  int       k;  
  
       // print INT32 into message
    EFRPCUtility.int32ToBuffer (c_msg, message_ptr,
     obj.copies_total,
     trpc_server_version_number, t,
     session_encrypted_flag
    );
    message_ptr += 4;
        
       // print INT32 into message
    EFRPCUtility.int32ToBuffer (c_msg, message_ptr,
     obj.copies_printed,
     trpc_server_version_number, t,
     session_encrypted_flag
    );
    message_ptr += 4;
        
       // print INT32 into message
    EFRPCUtility.int32ToBuffer (c_msg, message_ptr,
     obj.pages_total,
     trpc_server_version_number, t,
     session_encrypted_flag
    );
    message_ptr += 4;
        
       // print INT32 into message
    EFRPCUtility.int32ToBuffer (c_msg, message_ptr,
     obj.page_printed,
     trpc_server_version_number, t,
     session_encrypted_flag
    );
    message_ptr += 4;
        
       // print STRING into message
      if ( obj.device_pretty_name == null) {
    c_msg[message_ptr++]    = 0;  
        } else {
    // 16 marks a present string. The decoder treats any nonzero flag as present. The flag byte
    // itself is never passed through encryptByte.
    c_msg[message_ptr++]    = 16;
                        
    	  // Only the first bytestrlen bytes are copied. The terminator is written by the branches
    	  // below.
    	  temp_length = EFRPCUtility.bytestrlen (obj.device_pretty_name);
    System.arraycopy (obj.device_pretty_name, 0, c_msg, message_ptr, temp_length);
    
      // Both branches advance by length + 1, so encrypted and plain output are the same size and
      // the tally holds either way. In encrypted mode the terminator is encrypted too, so it can
      // only be found after decryption.
      if ((trpc_server_version_number >= 10) && (session_encrypted_flag == 1)) {
      // copy all the data into the message adding 0x00 at the end (null terminated strings). Each byte is also encrypted
      // encrypt null terminating 0x00 byte
      c_msg [message_ptr + temp_length] = 0;
      for (k=message_ptr; k<message_ptr+temp_length+1; k++) {
          c_msg [k] = EFRPCUtility.encryptByte (c_msg [k], t);
      }
      message_ptr += temp_length + 1;
    } else {
      // copy all the data into message and add 0x00 character to null terminate the string
      message_ptr += temp_length;
      c_msg [message_ptr++] = 0;
    }}
    
       // print INT32 into message
    EFRPCUtility.int32ToBuffer (c_msg, message_ptr,
     obj.device_index,
     trpc_server_version_number, t,
     session_encrypted_flag
    );
    message_ptr += 4;
        
       // print STRING into message
      if ( obj.error_message == null) {
    c_msg[message_ptr++]    = 0;  
        } else {
    c_msg[message_ptr++]    = 16;
                        
    	  temp_length = EFRPCUtility.bytestrlen (obj.error_message);
    System.arraycopy (obj.error_message, 0, c_msg, message_ptr, temp_length);
    
      if ((trpc_server_version_number >= 10) && (session_encrypted_flag == 1)) {
      // copy all the data into the message adding 0x00 at the end (null terminated strings). Each byte is also encrypted
      // encrypt null terminating 0x00 byte
      c_msg [message_ptr + temp_length] = 0;
      for (k=message_ptr; k<message_ptr+temp_length+1; k++) {
          c_msg [k] = EFRPCUtility.encryptByte (c_msg [k], t);
      }
      message_ptr += temp_length + 1;
    } else {
      // copy all the data into message and add 0x00 character to null terminate the string
      message_ptr += temp_length;
      c_msg [message_ptr++] = 0;
    }}
    
       // print STRING into message
      if ( obj.title == null) {
    c_msg[message_ptr++]    = 0;  
        } else {
    c_msg[message_ptr++]    = 16;
                        
    	  temp_length = EFRPCUtility.bytestrlen (obj.title);
    System.arraycopy (obj.title, 0, c_msg, message_ptr, temp_length);
    
      if ((trpc_server_version_number >= 10) && (session_encrypted_flag == 1)) {
      // copy all the data into the message adding 0x00 at the end (null terminated strings). Each byte is also encrypted
      // encrypt null terminating 0x00 byte
      c_msg [message_ptr + temp_length] = 0;
      for (k=message_ptr; k<message_ptr+temp_length+1; k++) {
          c_msg [k] = EFRPCUtility.encryptByte (c_msg [k], t);
      }
      message_ptr += temp_length + 1;
    } else {
      // copy all the data into message and add 0x00 character to null terminate the string
      message_ptr += temp_length;
      c_msg [message_ptr++] = 0;
    }}
    
       // print STRING into message
      if ( obj.JobID == null) {
    c_msg[message_ptr++]    = 0;  
        } else {
    c_msg[message_ptr++]    = 16;
                        
    	  temp_length = EFRPCUtility.bytestrlen (obj.JobID);
    System.arraycopy (obj.JobID, 0, c_msg, message_ptr, temp_length);
    
      if ((trpc_server_version_number >= 10) && (session_encrypted_flag == 1)) {
      // copy all the data into the message adding 0x00 at the end (null terminated strings). Each byte is also encrypted
      // encrypt null terminating 0x00 byte
      c_msg [message_ptr + temp_length] = 0;
      for (k=message_ptr; k<message_ptr+temp_length+1; k++) {
          c_msg [k] = EFRPCUtility.encryptByte (c_msg [k], t);
      }
      message_ptr += temp_length + 1;
    } else {
      // copy all the data into message and add 0x00 character to null terminate the string
      message_ptr += temp_length;
      c_msg [message_ptr++] = 0;
    }}
    
    return message_ptr;
  }

  /**
   * Reads the fields in encoder order from c_msg at message_ptr into obj and returns the offset
   * past the struct. With skip_flag nonzero it only advances past the struct and leaves obj
   * unchanged.
   */
  public int trpc_CLIENT_decode_struct_HarmonyJobPrinting_from_output( HarmonyJobPrinting obj, boolean zero_terminator, int trpc_server_version_number, byte[] c_msg, int message_ptr, int skip_flag, int trpc_structure_type, HarmonyServerHandle t, int session_encrypted_flag ) { 
              
  int []    t_length       = new int [1];  
  int    member_ptr     = 16;                     

  // Bit 4 of trpc_structure_type selects the branch. For this struct both branches read the same
  // layout.
  if( ( trpc_structure_type & 4 ) == 0) {                      
    if (skip_flag == 0) { 
      obj.copies_total = EFRPCUtility.bufferToint32 (c_msg, message_ptr, trpc_server_version_number, t, session_encrypted_flag);    
            message_ptr  += 4;                              
 
      obj.copies_printed = EFRPCUtility.bufferToint32 (c_msg, message_ptr, trpc_server_version_number, t, session_encrypted_flag);    
            message_ptr  += 4;                              
 
      obj.pages_total = EFRPCUtility.bufferToint32 (c_msg, message_ptr, trpc_server_version_number, t, session_encrypted_flag);    
            message_ptr  += 4;                              
 
      obj.page_printed = EFRPCUtility.bufferToint32 (c_msg, message_ptr, trpc_server_version_number, t, session_encrypted_flag);    
            message_ptr  += 4;                              
 
            // A 0 flag consumes just that byte and sets the field to null. Any other value means
            // string data follows.
            if (c_msg [message_ptr++] == 0) {
            obj.device_pretty_name = null;   
    } else {
            obj.device_pretty_name = EFRPCUtility.bufferToString (c_msg, 
     		      message_ptr, zero_terminator, trpc_server_version_number,
     			  t, t_length, session_encrypted_flag);
      // A string's length is only known by reading it, so the offset advances by the count
      // bufferToString leaves in t_length[0].
      message_ptr += t_length[0];
    }
 
      obj.device_index = EFRPCUtility.bufferToint32 (c_msg, message_ptr, trpc_server_version_number, t, session_encrypted_flag);    
            message_ptr  += 4;                              
 
            if (c_msg [message_ptr++] == 0) {
            obj.error_message = null;   
    } else {
            obj.error_message = EFRPCUtility.bufferToString (c_msg, 
     		      message_ptr, zero_terminator, trpc_server_version_number,
     			  t, t_length, session_encrypted_flag);
      message_ptr += t_length[0];
    }
            if (c_msg [message_ptr++] == 0) {
            obj.title = null;   
    } else {
            obj.title = EFRPCUtility.bufferToString (c_msg, 
     		      message_ptr, zero_terminator, trpc_server_version_number,
     			  t, t_length, session_encrypted_flag);
      message_ptr += t_length[0];
    }
            if (c_msg [message_ptr++] == 0) {
            obj.JobID = null;   
    } else {
            obj.JobID = EFRPCUtility.bufferToString (c_msg, 
     		      message_ptr, zero_terminator, trpc_server_version_number,
     			  t, t_length, session_encrypted_flag);
      message_ptr += t_length[0];
    }
    } else {
      
       // When skipping, int32 fields are stepped over by size alone. Strings still go through
       // bufferToString to learn how many bytes they take, and the decoded value is dropped.
       message_ptr += 4;         
       message_ptr += 4;         
       message_ptr += 4;         
       message_ptr += 4;         
       if (c_msg [message_ptr++] != 0) {
      EFRPCUtility.bufferToString (c_msg, message_ptr, zero_terminator, trpc_server_version_number, t, t_length, session_encrypted_flag);
      message_ptr += t_length[0];
     }
       message_ptr += 4;         
       if (c_msg [message_ptr++] != 0) {
      EFRPCUtility.bufferToString (c_msg, message_ptr, zero_terminator, trpc_server_version_number, t, t_length, session_encrypted_flag);
      message_ptr += t_length[0];
     }
       if (c_msg [message_ptr++] != 0) {
      EFRPCUtility.bufferToString (c_msg, message_ptr, zero_terminator, trpc_server_version_number, t, t_length, session_encrypted_flag);
      message_ptr += t_length[0];
     }
       if (c_msg [message_ptr++] != 0) {
      EFRPCUtility.bufferToString (c_msg, message_ptr, zero_terminator, trpc_server_version_number, t, t_length, session_encrypted_flag);
      message_ptr += t_length[0];
     }
    }
  } else { 
    if (skip_flag == 0) { 
      obj.copies_total = EFRPCUtility.bufferToint32 (c_msg, message_ptr, trpc_server_version_number, t, session_encrypted_flag);    
            message_ptr  += 4;                              
 
      obj.copies_printed = EFRPCUtility.bufferToint32 (c_msg, message_ptr, trpc_server_version_number, t, session_encrypted_flag);    
            message_ptr  += 4;                              
 
      obj.pages_total = EFRPCUtility.bufferToint32 (c_msg, message_ptr, trpc_server_version_number, t, session_encrypted_flag);    
            message_ptr  += 4;                              
 
      obj.page_printed = EFRPCUtility.bufferToint32 (c_msg, message_ptr, trpc_server_version_number, t, session_encrypted_flag);    
            message_ptr  += 4;                              
 
            if (c_msg [message_ptr++] == 0) {
            obj.device_pretty_name = null;   
    } else {
            obj.device_pretty_name = EFRPCUtility.bufferToString (c_msg, 
     		      message_ptr, zero_terminator, trpc_server_version_number,
     			  t, t_length, session_encrypted_flag);
      message_ptr += t_length[0];
    }
 
      obj.device_index = EFRPCUtility.bufferToint32 (c_msg, message_ptr, trpc_server_version_number, t, session_encrypted_flag);    
            message_ptr  += 4;                              
 
            if (c_msg [message_ptr++] == 0) {
            obj.error_message = null;   
    } else {
            obj.error_message = EFRPCUtility.bufferToString (c_msg, 
     		      message_ptr, zero_terminator, trpc_server_version_number,
     			  t, t_length, session_encrypted_flag);
      message_ptr += t_length[0];
    }
            if (c_msg [message_ptr++] == 0) {
            obj.title = null;   
    } else {
            obj.title = EFRPCUtility.bufferToString (c_msg, 
     		      message_ptr, zero_terminator, trpc_server_version_number,
     			  t, t_length, session_encrypted_flag);
      message_ptr += t_length[0];
    }
            if (c_msg [message_ptr++] == 0) {
            obj.JobID = null;   
    } else {
            obj.JobID = EFRPCUtility.bufferToString (c_msg, 
     		      message_ptr, zero_terminator, trpc_server_version_number,
     			  t, t_length, session_encrypted_flag);
      message_ptr += t_length[0];
    }
    } else {
      
       message_ptr += 4;         
       message_ptr += 4;         
       message_ptr += 4;         
       message_ptr += 4;         
       if (c_msg [message_ptr++] != 0) {
      EFRPCUtility.bufferToString (c_msg, message_ptr, zero_terminator, trpc_server_version_number, t, t_length, session_encrypted_flag);
      message_ptr += t_length[0];
     }
       message_ptr += 4;         
       if (c_msg [message_ptr++] != 0) {
      EFRPCUtility.bufferToString (c_msg, message_ptr, zero_terminator, trpc_server_version_number, t, t_length, session_encrypted_flag);
      message_ptr += t_length[0];
     }
       if (c_msg [message_ptr++] != 0) {
      EFRPCUtility.bufferToString (c_msg, message_ptr, zero_terminator, trpc_server_version_number, t, t_length, session_encrypted_flag);
      message_ptr += t_length[0];
     }
       if (c_msg [message_ptr++] != 0) {
      EFRPCUtility.bufferToString (c_msg, message_ptr, zero_terminator, trpc_server_version_number, t, t_length, session_encrypted_flag);
      message_ptr += t_length[0];
     }
    }
  }
  return message_ptr;
 
    }
}
