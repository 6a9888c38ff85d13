package com.brirolor.harmony_core;

/**
 * Wire form of a ripping job's progress. thumbnail is raw bytes with no terminator. Its byte count
 * travels in thumbnail_len, which is sent ahead of it, and when encoding thumbnail must hold at
 * least thumbnail_len bytes.
 */
public class HarmonyJobRipping {
  public int    thumbnail_len;
  public byte []  JobID; /* string */
  public byte []   thumbnail; /* odata */
  public int most_recent_thumbnail; /* int32 */
  public byte []   title; /* string */
  public byte []   error_message; /* string */
  public int pages_total; /* int32 */
  public int page_ripping; /* int32 */
  public int bytes_total; /* int32 */
  public int bytes_ripped; /* int32 */
  public int rip_index; /* int32 */
  public byte []   rip_name; /* string */
  public HarmonyJobRipping() {  
    thumbnail_len = 0;
    JobID = null;
    thumbnail = null;
    most_recent_thumbnail = 0;
    title = null;
    error_message = null;
    pages_total = 0;
    page_ripping = 0;
    bytes_total = 0;
    bytes_ripped = 0;
    rip_index = 0;
    rip_name = null;

  }

  /**
   * Returns the encoded size of obj for sizing c_msg. Strings cost a flag byte plus length and
   * terminator when present, int32s cost 4, and the thumbnail costs a flag byte plus
   * thumbnail_len. Example: a 10-byte thumbnail with all strings null gives 4 flags + 7*4 + 1 + 10
   * = 43.
   */
  public int trpc_CLIENT_tally_struct_HarmonyJobRipping_size(HarmonyJobRipping obj, int trpc_server_version_number) {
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
        temp_length = 0;
        temp_length += 4;
        total_length += temp_length;
                        
       // check for rip_name being = to NULL. If so, just add 1 to message length and set send value to 0. Else add strlen+2 and send is set to 16 (then the string itself and a terminating 0x00 appended after this)
      total_length += 1;
    
      if (obj.rip_name != null) {
        temp_length = EFRPCUtility.bytestrlen (obj.rip_name);
        total_length += temp_length + 1;
      }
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
        
        temp_length = 0;
        temp_length += 4;
        total_length += temp_length;
        
      // flag byte, followed by thumbnail_len data bytes when the thumbnail is present
      total_length += 1;
    
      // The count comes from thumbnail_len rather than the array length, matching what the encoder
      // writes. temp_length is the 1-byte element size. If thumbnail is null, only the flag is
      // counted, whatever thumbnail_len holds.
      if (obj.thumbnail != null) {
        temp_length = 1;
        total_length += temp_length * obj.thumbnail_len;
      }
                          
        // The 4 bytes of thumbnail_len itself, sent even when thumbnail is null.
        temp_length = 0;
        temp_length += 4;
        total_length += temp_length;
        
     return total_length;
  }
  
  /**
   * Writes obj into c_msg from message_ptr and returns the offset past it. Wire order is
   * thumbnail_len, thumbnail, most_recent_thumbnail, pages_total, page_ripping, bytes_total,
   * bytes_ripped, rip_name, rip_index, error_message, title, JobID. The decoder relies on this
   * order.
   */
  public int trpc_CLIENT_encode_struct_HarmonyJobRipping_as_input( HarmonyJobRipping obj, int trpc_server_version_number, byte[] c_msg, int message_ptr, HarmonyServerHandle t, int session_encrypted_flag ) {
  int       temp_length;
  int       k;  
  
       // print INT32 into message
    EFRPCUtility.int32ToBuffer (c_msg, message_ptr,
     obj.thumbnail_len,
     trpc_server_version_number, t,
     session_encrypted_flag
    );
    message_ptr += 4;
        
       // print ODATA into message
    if (obj.thumbnail != null) {
      c_msg [message_ptr++] = (byte) 16;
                        
      // Exactly thumbnail_len bytes are written, with no terminator. A shorter thumbnail array
      // throws ArrayIndexOutOfBoundsException. Each byte is encrypted on its own, under the same
      // version and session test as the strings.
      for (k=0; k < obj.thumbnail_len; k++)
      {
        c_msg [message_ptr] = obj.thumbnail [k];
                          
        if ((trpc_server_version_number >= 10) && (session_encrypted_flag == 1)) {
          // encrypt each byte using encryption algorithm
          c_msg [message_ptr] = EFRPCUtility.encryptByte (c_msg [message_ptr], t);
        }
        message_ptr ++;
      }
    } else {
      c_msg [message_ptr++] = 0;
    }
       
       // print INT32 into message
    EFRPCUtility.int32ToBuffer (c_msg, message_ptr,
     obj.most_recent_thumbnail,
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
     obj.page_ripping,
     trpc_server_version_number, t,
     session_encrypted_flag
    );
    message_ptr += 4;
        
       // print INT32 into message
    EFRPCUtility.int32ToBuffer (c_msg, message_ptr,
     obj.bytes_total,
     trpc_server_version_number, t,
     session_encrypted_flag
    );
    message_ptr += 4;
        
       // print INT32 into message
    EFRPCUtility.int32ToBuffer (c_msg, message_ptr,
     obj.bytes_ripped,
     trpc_server_version_number, t,
     session_encrypted_flag
    );
    message_ptr += 4;
        
       // print STRING into message
      if ( obj.rip_name == null) {
    c_msg[message_ptr++]    = 0;  
        } else {
    c_msg[message_ptr++]    = 16;
                        
    	  temp_length = EFRPCUtility.bytestrlen (obj.rip_name);
    System.arraycopy (obj.rip_name, 0, c_msg, message_ptr, temp_length);
    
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
     obj.rip_index,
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
   * Reads the fields in encoder order into obj and returns the offset past the struct. With
   * skip_flag nonzero it only advances and leaves obj unchanged.
   */
  public int trpc_CLIENT_decode_struct_HarmonyJobRipping_from_output( HarmonyJobRipping obj, boolean zero_terminator, int trpc_server_version_number, byte[] c_msg, int message_ptr, int skip_flag, int trpc_structure_type, HarmonyServerHandle t, int session_encrypted_flag ) { 
              
  int []    t_length       = new int [1];  
  int    member_ptr     = 16;                     

  if( ( trpc_structure_type & 4 ) == 0) {                      
    if (skip_flag == 0) { 
      // thumbnail_len comes before the thumbnail flag, so the byte count is known before any data
      // is read.
      obj.thumbnail_len = EFRPCUtility.bufferToint32 (c_msg, message_ptr, trpc_server_version_number, t, session_encrypted_flag);    
            message_ptr  += 4;                              
 
            // In this branch the bytes go into the array already in obj.thumbnail. The caller must
            // supply one of at least thumbnail_len bytes, otherwise Java throws when thumbnail_len
            // is positive. A 0 flag replaces the array with null instead.
            if (c_msg [message_ptr++] != 0) {
                int i;

                // thumbnail storage is not allocated here, the existing array is filled
                for (i=0; i<obj.thumbnail_len; i++) {
                         if ((trpc_server_version_number >= 10) && (session_encrypted_flag == 1)) {
          obj.thumbnail [i] = EFRPCUtility.decryptByte (c_msg  [message_ptr], t);
      } else {
          obj.thumbnail [i] = c_msg [message_ptr];
      }
                    message_ptr++;
                  }
    } else {
            obj.thumbnail = null;   
    }
 
      obj.most_recent_thumbnail = EFRPCUtility.bufferToint32 (c_msg, message_ptr, trpc_server_version_number, t, session_encrypted_flag);    
            message_ptr  += 4;                              
 
      obj.pages_total = EFRPCUtility.bufferToint32 (c_msg, message_ptr, trpc_server_version_number, t, session_encrypted_flag);    
            message_ptr  += 4;                              
 
      obj.page_ripping = EFRPCUtility.bufferToint32 (c_msg, message_ptr, trpc_server_version_number, t, session_encrypted_flag);    
            message_ptr  += 4;                              
 
      obj.bytes_total = EFRPCUtility.bufferToint32 (c_msg, message_ptr, trpc_server_version_number, t, session_encrypted_flag);    
            message_ptr  += 4;                              
 
      obj.bytes_ripped = EFRPCUtility.bufferToint32 (c_msg, message_ptr, trpc_server_version_number, t, session_encrypted_flag);    
            message_ptr  += 4;                              
 
            if (c_msg [message_ptr++] == 0) {
            obj.rip_name = null;   
    } else {
            obj.rip_name = EFRPCUtility.bufferToString (c_msg, 
     		      message_ptr, zero_terminator, trpc_server_version_number,
     			  t, t_length, session_encrypted_flag);
      message_ptr += t_length[0];
    }
 
      obj.rip_index = EFRPCUtility.bufferToint32 (c_msg, message_ptr, trpc_server_version_number, t, session_encrypted_flag);    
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
      
       // Even when skipping, the length must be read to step over the thumbnail bytes. Those bytes
       // are skipped only when the flag is set, and a length of 0 or less skips none.
       int skip_len = EFRPCUtility.bufferToint32 (c_msg, message_ptr, trpc_server_version_number, t, session_encrypted_flag);
       message_ptr += 4;         
       if (c_msg [message_ptr++] != 0) {
                int i;

                for (i=0; i<skip_len; i++) { message_ptr++; }
    }
       // Five int32s: most_recent_thumbnail, pages_total, page_ripping, bytes_total, bytes_ripped.
       message_ptr += 4;         
       message_ptr += 4;         
       message_ptr += 4;         
       message_ptr += 4;         
       message_ptr += 4;         
       if (c_msg [message_ptr++] != 0) {
      // Only the consumed length in t_length[0] matters here. The decoded string is dropped.
      EFRPCUtility.bufferToString (c_msg, message_ptr, false, trpc_server_version_number, t, t_length, session_encrypted_flag);
      message_ptr += t_length[0];
     }
       // rip_index.
       message_ptr += 4;         
       if (c_msg [message_ptr++] != 0) {
      EFRPCUtility.bufferToString (c_msg, message_ptr, false, trpc_server_version_number, t, t_length, session_encrypted_flag);
      message_ptr += t_length[0];
     }
       if (c_msg [message_ptr++] != 0) {
      EFRPCUtility.bufferToString (c_msg, message_ptr, false, trpc_server_version_number, t, t_length, session_encrypted_flag);
      message_ptr += t_length[0];
     }
       if (c_msg [message_ptr++] != 0) {
      EFRPCUtility.bufferToString (c_msg, message_ptr, false, trpc_server_version_number, t, t_length, session_encrypted_flag);
      message_ptr += t_length[0];
     }
    }
  } else { 
    // Same layout as the other branch, but the thumbnail array is allocated here instead of being
    // filled in place.
    if (skip_flag == 0) { 
      obj.thumbnail_len = EFRPCUtility.bufferToint32 (c_msg, message_ptr, trpc_server_version_number, t, session_encrypted_flag);    
            message_ptr  += 4;                              
 
            if (c_msg [message_ptr++] != 0) {
                int i;

                // allocate storage for the thumbnail data before copying it
                                  if (obj.thumbnail_len <= 0) {
                        // With the flag set but a length of 0 or less, thumbnail becomes null, the
                        // same as an absent thumbnail, and no data bytes are consumed. Otherwise a
                        // fresh array of exactly thumbnail_len bytes replaces any earlier one.
                        obj.thumbnail  =  null;
                          } else {
                        obj.thumbnail  =  new byte [obj.thumbnail_len];
                         }
                      for (i=0; i<obj.thumbnail_len; i++) {}
             for (i=0; i<obj.thumbnail_len; i++) {
                         if ((trpc_server_version_number >= 10) && (session_encrypted_flag == 1)) {
          obj.thumbnail [i] = EFRPCUtility.decryptByte (c_msg  [message_ptr], t);
      } else {
          obj.thumbnail [i] = c_msg [message_ptr];
      }
                    message_ptr++;
                  }
    } else {
            obj.thumbnail = null;   
    }
 
      obj.most_recent_thumbnail = EFRPCUtility.bufferToint32 (c_msg, message_ptr, trpc_server_version_number, t, session_encrypted_flag);    
            message_ptr  += 4;                              
 
      obj.pages_total = EFRPCUtility.bufferToint32 (c_msg, message_ptr, trpc_server_version_number, t, session_encrypted_flag);    
            message_ptr  += 4;                              
 
      obj.page_ripping = EFRPCUtility.bufferToint32 (c_msg, message_ptr, trpc_server_version_number, t, session_encrypted_flag);    
            message_ptr  += 4;                              
 
      obj.bytes_total = EFRPCUtility.bufferToint32 (c_msg, message_ptr, trpc_server_version_number, t, session_encrypted_flag);    
            message_ptr  += 4;                              
 
      obj.bytes_ripped = EFRPCUtility.bufferToint32 (c_msg, message_ptr, trpc_server_version_number, t, session_encrypted_flag);    
            message_ptr  += 4;                              
 
            if (c_msg [message_ptr++] == 0) {
            obj.rip_name = null;   
    } else {
            obj.rip_name = EFRPCUtility.bufferToString (c_msg, 
     		      message_ptr, zero_terminator, trpc_server_version_number,
     			  t, t_length, session_encrypted_flag);
      message_ptr += t_length[0];
    }
 
      obj.rip_index = EFRPCUtility.bufferToint32 (c_msg, message_ptr, trpc_server_version_number, t, session_encrypted_flag);    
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
      
       // The length is read only to find where the next field starts.
       int skip_len = EFRPCUtility.bufferToint32 (c_msg, message_ptr, trpc_server_version_number, t, session_encrypted_flag);
       message_ptr += 4;         
       if (c_msg [message_ptr++] != 0) {
                int i;

                for (i=0; i<skip_len; i++) { message_ptr++; }
    }
       message_ptr += 4;         
       message_ptr += 4;         
       message_ptr += 4;         
       message_ptr += 4;         
       message_ptr += 4;         
       if (c_msg [message_ptr++] != 0) {
      EFRPCUtility.bufferToString (c_msg, message_ptr, false, trpc_server_version_number, t, t_length, session_encrypted_flag);
      message_ptr += t_length[0];
     }
       message_ptr += 4;         
       if (c_msg [message_ptr++] != 0) {
      EFRPCUtility.bufferToString (c_msg, message_ptr, false, trpc_server_version_number, t, t_length, session_encrypted_flag);
      message_ptr += t_length[0];
     }
       if (c_msg [message_ptr++] != 0) {
      EFRPCUtility.bufferToString (c_msg, message_ptr, false, trpc_server_version_number, t, t_length, session_encrypted_flag);
      message_ptr += t_length[0];
     }
       if (c_msg [message_ptr++] != 0) {
      EFRPCUtility.bufferToString (c_msg, message_ptr, false, trpc_server_version_number, t, t_length, session_encrypted_flag);
      message_ptr += t_length[0];
     }
    }
  }
  return message_ptr;
 
    }
}
