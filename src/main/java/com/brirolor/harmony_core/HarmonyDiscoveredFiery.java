/*
 * Holds three optional byte strings, device_name, server_name and ip_address, and converts them to
 * and from a remote-call byte layout. The tally method gives the buffer size, and the encode
 * method writes device_name, server_name, then ip_address. The decode method reads them back in
 * that order into the instance passed as inout. Each string is sent as a marker byte, 0x00 for
 * null or 0x10 for present, followed when present by its bytes and a 0x00 terminator.
 */
package com.brirolor.harmony_core;

/**
 * HarmonyDiscoveredFiery
 * HarmonyDiscoveredFiery -> device_name,  server_name,ip_address   
 * 
 */
public class HarmonyDiscoveredFiery {
    
     /**
      * Sent last and copied up to its bytestrlen length.
      */
     public byte[] ip_address;   
     /**
      * Sent second, between device_name and ip_address.
      */
     public byte[] server_name; 
     /**
      * Sent first in the encoded record.
      */
     public byte[] device_name; 
    
    
     /**
      * All three strings start null, so a fresh instance encodes as three 0x00 bytes.
      */
     public HarmonyDiscoveredFiery () {
                this.ip_address = null;
                this.server_name = null;
                this.device_name = null;
     }

     /**
      * Returns the bytes encode writes: one marker per string, plus the length and a terminator
      * for each present one. The fields are summed in the reverse of encode order, which does not
      * change the total. Example: device_name "dev" with the other two null gives 5 + 1 + 1 = 7.
      */
     public int trpc_CLIENT_tally_struct_HarmonyDiscoveredFiery_size ( HarmonyDiscoveredFiery inout, int version ) {

          int return_size = 0;

          //  Incrementing the space required by the client buffer to send data to the server for ip_address
          int num_bytes = 1;
          
          if( inout.ip_address != null ) {
               
               // Marker plus string plus terminator, so a 9-byte string counts 1 + 9 + 1 = 11.
               num_bytes = num_bytes + (EFRPCUtility.bytestrlen(inout.ip_address) + 1);
               
               return_size += num_bytes;
          }
          else {
               return_size += num_bytes;
          }
          
          
          //  Incrementing the space required by the client buffer to send data to the server for server_name
          num_bytes = 1;
          
          if( inout.server_name != null ) {
               
               num_bytes = num_bytes + ( EFRPCUtility.bytestrlen(inout.server_name) + 1);
               
               return_size += num_bytes;
          }
          else {
               return_size += num_bytes;
          }
          
          
          //  Incrementing the space required by the client buffer to send data to the server for device_name
          num_bytes = 1;
          
          if( inout.device_name != null ) {
               
               num_bytes = num_bytes + ( EFRPCUtility.bytestrlen(inout.device_name) + 1);
               
               return_size += num_bytes;
          }
          else {
               return_size += num_bytes;
          }
          
          
          

          return return_size;
     }

     /**
      * Writes inout into stream at input_index and returns the index after the last byte; stream
      * needs room for the tally count from there.
      */
     public int trpc_CLIENT_encode_struct_HarmonyDiscoveredFiery_as_input ( HarmonyDiscoveredFiery inout, int version, byte[] stream, int input_index, HarmonyServerHandle serverConnectionHandle, int encrypt ) {
          int data_count = input_index;
          
          if( inout.device_name == null ) {
               
               stream[data_count++] = (byte)0x00;
          }
          else {
               // 0x10 says a string follows; the decoder treats any non-zero marker as present.
               stream[data_count++] = (byte)0x10;
               
                 // Only bytestrlen bytes are copied, and a 0x00 terminator is appended below.
                 int len1 = EFRPCUtility.bytestrlen( inout.device_name );
                 System.arraycopy( inout.device_name, 0, stream, data_count, len1); data_count += len1;
               
               int strStartIndex = data_count - len1;
               // From version 10 with encrypt exactly 1, the copied bytes and the terminator pass
               // through encryptByte in place using the connection handle, while the marker is
               // left plain. Writing the terminator first lets the loop bound data_count include
               // it.
               if ( version >= 10 && encrypt == 0x01 ) {
                    stream[data_count++] = (byte)0x00;
                    for ( int i = strStartIndex; i < data_count; i++ ) {
                         stream[i] = EFRPCUtility.encryptByte(stream[i], serverConnectionHandle); 
                    }
               }
               else {
                    stream[data_count++] = (byte)0x00;
               }
          }
          
          if( inout.server_name == null ) {
               
               stream[data_count++] = (byte)0x00;
          }
          else {
               stream[data_count++] = (byte)0x10;
               
              
                 int len1 = EFRPCUtility.bytestrlen( inout.server_name );
                 System.arraycopy( inout.server_name, 0, stream, data_count, len1); data_count += len1;
              
               
               int strStartIndex = data_count - len1;
               // Same encryption rule as for device_name.
               if ( version >= 10 && encrypt == 0x01 ) {
                    stream[data_count++] = (byte)0x00;
                    for ( int i = strStartIndex; i < data_count; i++ ) {
                         stream[i] = EFRPCUtility.encryptByte(stream[i], serverConnectionHandle); 
                    }
               }
               else {
                    stream[data_count++] = (byte)0x00;
               }
          }
          
          if( inout.ip_address == null ) {
               
               stream[data_count++] = (byte)0x00;
          }
          else {
               stream[data_count++] = (byte)0x10;
               
                 int len1 = EFRPCUtility.bytestrlen( inout.ip_address );
                 System.arraycopy( inout.ip_address, 0, stream, data_count, len1); data_count += len1;
              
               
               int strStartIndex = data_count - len1;
               if ( version >= 10 && encrypt == 0x01 ) {
                    stream[data_count++] = (byte)0x00;
                    for ( int i = strStartIndex; i < data_count; i++ ) {
                         stream[i] = EFRPCUtility.encryptByte(stream[i], serverConnectionHandle); 
                    }
               }
               else {
                    stream[data_count++] = (byte)0x00;
               }
          }
          
          // Example: device_name "dev", the others null, unencrypted gives 0x10 d e v 0x00, then
          // 0x00, 0x00, so 7 bytes, matching the tally.
          return data_count;
     }

     /**
      * Reads or skips the three strings from decode_index and returns the index just past them. A
      * skip_flag of zero stores them into inout and sets a field to null when its marker is 0x00;
      * any other value only advances the index. Both branches of the packetFlags test do the same
      * work here. bufferToString reports the bytes it consumed through a one-element int array.
      */
     public int trpc_CLIENT_decode_struct_HarmonyDiscoveredFiery_from_output ( HarmonyDiscoveredFiery inout, boolean zero_terminator, int version, byte[] stream, int decode_index, int skip_flag, int packetFlags, HarmonyServerHandle serverConnectionHandle, int encrypt)  {
          int data_count = decode_index;
          int new_data_count = 0;
          
          // The packetFlags bit with value 4 is tested as in the other records, though both
          // outcomes read identically.
          if ( (packetFlags & 4) == 0) { 
               if (skip_flag == 0) { // read every field from the stream
                    byte ptrCheck = (byte) 0x00;
                    // Marker: zero leaves device_name null, and anything else means string bytes
                    // follow.
                    ptrCheck = stream[data_count++];
                    if ( ptrCheck != (byte)0x00) { 
               int[] device_name_len = new int[1]; 
               inout.device_name = EFRPCUtility.bufferToString( stream, data_count, zero_terminator, version, serverConnectionHandle, device_name_len,encrypt);
                    // Moves by the consumed count reported by bufferToString, which is how the
                    // next marker is found.
                    data_count += device_name_len[0]; 
               }
                    else {
                         inout.device_name = null;
                    }
                    
                    ptrCheck = (byte) 0x00;
                    ptrCheck = stream[data_count++];
                    if ( ptrCheck != (byte)0x00) { 
               int[] server_name_len = new int[1]; 
               inout.server_name = EFRPCUtility.bufferToString( stream, data_count, zero_terminator, version, serverConnectionHandle, server_name_len,encrypt);
                    data_count += server_name_len[0]; 
               }
                    else {
                         inout.server_name = null;
                    }
                    
                    ptrCheck = (byte) 0x00;
                    ptrCheck = stream[data_count++];
                    if ( ptrCheck != (byte)0x00) { 
               int[] ip_address_len = new int[1]; 
               inout.ip_address = EFRPCUtility.bufferToString( stream, data_count, zero_terminator, version, serverConnectionHandle, ip_address_len,encrypt);
                    data_count += ip_address_len[0]; 
               }
                    else {
                         inout.ip_address = null;
                    }
                    
               }
               // otherwise only step over the fields
               else{
                    
                    byte ptrCheck = (byte) 0x00;
                    ptrCheck = stream[data_count++];
                    if ( ptrCheck != (byte)0x00 ) { 
                         int[] str_len = new int[1]; 
                         // Decoded and discarded only to learn its length.
                         EFRPCUtility.bufferToString( stream, data_count, zero_terminator, version, serverConnectionHandle, str_len,encrypt);
                         new_data_count = str_len[0];
                         data_count += new_data_count;
                    }
                    
                    ptrCheck = (byte) 0x00;
                    ptrCheck = stream[data_count++];
                    if ( ptrCheck != (byte)0x00 ) { 
                         int[] str_len = new int[1]; 
                         EFRPCUtility.bufferToString( stream, data_count, zero_terminator, version, serverConnectionHandle, str_len,encrypt);
                         new_data_count = str_len[0];
                         data_count += new_data_count;
                    }
                    
                    ptrCheck = (byte) 0x00;
                    ptrCheck = stream[data_count++];
                    if ( ptrCheck != (byte)0x00 ) { 
                         int[] str_len = new int[1]; 
                         EFRPCUtility.bufferToString( stream, data_count, zero_terminator, version, serverConnectionHandle, str_len,encrypt);
                         new_data_count = str_len[0];
                         data_count += new_data_count;
                    }
               }
          }
          else{
               // Same reading steps as in the packetFlags-clear branch.
               if (skip_flag == 0) {// read every field from the stream
                    byte ptrCheck = (byte) 0x00;
                    ptrCheck = stream[data_count++];
                    if ( ptrCheck != (byte)0x00) { 
               int[] device_name_len = new int[1]; 
               inout.device_name = EFRPCUtility.bufferToString( stream, data_count, zero_terminator, version, serverConnectionHandle, device_name_len,encrypt);
                    data_count += device_name_len[0]; 
               }
                    else {
                         inout.device_name = null;
                    }
                    
                    ptrCheck = (byte) 0x00;
                    ptrCheck = stream[data_count++];
                    if ( ptrCheck != (byte)0x00) { 
               int[] server_name_len = new int[1]; 
               inout.server_name = EFRPCUtility.bufferToString( stream, data_count, zero_terminator, version, serverConnectionHandle, server_name_len,encrypt);
                    data_count += server_name_len[0]; 
               }
                    else {
                         inout.server_name = null;
                    }
                    
                    ptrCheck = (byte) 0x00;
                    ptrCheck = stream[data_count++];
                    if ( ptrCheck != (byte)0x00) { 
               int[] ip_address_len = new int[1]; 
               inout.ip_address = EFRPCUtility.bufferToString( stream, data_count, zero_terminator, version, serverConnectionHandle, ip_address_len,encrypt);
                    data_count += ip_address_len[0]; 
               }
                    else {
                         inout.ip_address = null;
                    }
                    
               }
               else { // otherwise only step over the fields
                    
                    byte ptrCheck = (byte) 0x00;
                    ptrCheck = stream[data_count++];
                    if ( ptrCheck != (byte)0x00) { 
                         int[] str_len = new int[1]; 
                         EFRPCUtility.bufferToString( stream, data_count, zero_terminator, version, serverConnectionHandle, str_len,encrypt);
                         new_data_count = str_len[0];
                         data_count += new_data_count;
                    }
                    
                    ptrCheck = (byte) 0x00;
                    ptrCheck = stream[data_count++];
                    if ( ptrCheck != (byte)0x00) { 
                         int[] str_len = new int[1]; 
                         EFRPCUtility.bufferToString( stream, data_count, zero_terminator, version, serverConnectionHandle, str_len,encrypt);
                         new_data_count = str_len[0];
                         data_count += new_data_count;
                    }
                    
                    ptrCheck = (byte) 0x00;
                    ptrCheck = stream[data_count++];
                    if ( ptrCheck != (byte)0x00) { 
                         int[] str_len = new int[1]; 
                         EFRPCUtility.bufferToString( stream, data_count, zero_terminator, version, serverConnectionHandle, str_len,encrypt);
                         new_data_count = str_len[0];
                         data_count += new_data_count;
                    }
                    
               }
          }
          // Index just past the third string.
          return data_count;
     }
     
}
