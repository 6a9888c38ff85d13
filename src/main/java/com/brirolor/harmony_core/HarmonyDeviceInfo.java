/*
 * Holds one device record and converts it to and from the byte layout of a remote call. The tally
 * method sizes a buffer, the encode method fills it, and the decode method reads a reply back. All
 * three walk the fields in the same order: load, calibration_time, pretty_name, device_name,
 * num_events, events, state, device_index. Each method works on the instance passed as inout
 * rather than on this. Each string or array is preceded by a one-byte marker, 0x00 for null and
 * 0x10 for present, and num_events, not the length of events, decides how many entries are written
 * or read.
 */
package com.brirolor.harmony_core;

/**
 *HarmonyDeviceInfo
 * HarmonyDeviceInfo -> pretty_name, device_name, load
 * 
 */
public class HarmonyDeviceInfo {
     /**
      * Written as the last 4-byte integer of the record, after state.
      */
     public int device_index;
     /**
      * Plain int on the wire, 4 bytes, encoded just before device_index.
      */
     public int state;      
     /**
      * Entries are encoded and decoded by index from 0 to num_events - 1, so a non-null array
      * needs at least num_events entries; null is sent as a lone 0x00 marker.
      */
     public int[] events;
     /**
      * Count of events entries; it is written even when events is null, and decoding uses it to
      * fill or size the array.
      */
     public int num_events;
     /**
      * Byte string whose length comes from EFRPCUtility.bytestrlen; encode copies that many bytes
      * and appends its own 0x00 terminator.
      */
     public byte[] device_name;
     /**
      * Sent before device_name, with the same layout: marker, copied bytes, then terminator.
      */
     public byte[] pretty_name;
     /**
      * The only 64-bit field, taking 8 bytes on the wire.
      */
     public long calibration_time;
    /**
     * First field written to and read from the stream, 4 bytes.
     */
    public int load;
     
     /**
      * Starts with zero numbers and null arrays, so encoding a fresh instance writes a 0x00 marker
      * for each string and for events.
      */
     public HarmonyDeviceInfo () {
                this.device_index = 0;
                this.state = 0;
                this.events = null;
                this.num_events = 0;
                this.device_name = null;
                this.pretty_name = null;
                this.calibration_time = 0;
                this.load = 0;
     }

     /**
      * Returns the byte count encode will write for inout. The fixed part is 27 bytes: five
      * numeric fields totalling 24 bytes plus three one-byte markers. Each non-null string adds
      * its length plus a terminator, and a non-null events adds 4 bytes per counted entry.
      * Example: pretty_name "abc", device_name null and 2 events gives 27 + 4 + 8 = 39.
      */
     public int trpc_CLIENT_tally_struct_HarmonyDeviceInfo_size ( HarmonyDeviceInfo inout, int version ) {

          int return_size = 0;

          //  Incrementing the space required by the client buffer to send data to the server for load   
          int num_bytes = 0;

          num_bytes += 4;
          return_size += num_bytes;
          
          
          //  Incrementing the space required by the client buffer to send data to the server for calibration_time
          num_bytes = 0;

          num_bytes += 8;
          return_size += num_bytes;
          
          
          //  Incrementing the space required by the client buffer to send data to the server for pretty_name
          num_bytes = 1;

          if( inout.pretty_name != null ) {
               // Marker byte plus the string bytes plus the terminator that encode appends, so
               // "abc" counts 1 + 3 + 1 = 5.
               num_bytes = num_bytes + ( EFRPCUtility.bytestrlen(inout.pretty_name) + 1);
               return_size += num_bytes;
          }
          else {
               return_size += num_bytes;
          }
          
          
          //  Incrementing the space required by the client buffer to send data to the server for device_name
          num_bytes = 1;

          if( inout.device_name != null ) {
               // Same 1 + length + 1 count as pretty_name.
               num_bytes = num_bytes + ( EFRPCUtility.bytestrlen(inout.device_name) + 1);
               return_size += num_bytes;
          }
          else {
               return_size += num_bytes;
          }
          
          
          //  Incrementing the space required by the client buffer to send data to the server for num_events
          num_bytes = 0;

          num_bytes += 4;
          return_size += num_bytes;
          
          
          //  Incrementing the space required by the client buffer to send data to the server for events
          // one byte for the pointer marker, then the elements if present
          num_bytes = 1;
          return_size += num_bytes;

          // Only a non-null array adds its entries; a null one costs just the marker counted
          // above.
          if( inout.events != null ) {
               int num_elements = 1;
               num_bytes = 0;
               num_elements *= inout.num_events;
               num_bytes += 4;
               // 4 bytes times num_events, so 3 events add 12; the array's own length is not
               // consulted.
               num_bytes *= num_elements;
               return_size += num_bytes;
          }
          
          //  Incrementing the space required by the client buffer to send data to the server for state
          num_bytes = 0;

          num_bytes += 4;
          return_size += num_bytes;
          
          
          //  Incrementing the space required by the client buffer to send data to the server for device_index
          num_bytes = 0;

          num_bytes += 4;
          return_size += num_bytes;
          
          

          return return_size;
     }

     /**
      * Writes inout into stream starting at input_index and returns the index just past the last
      * byte written. stream must have room for the tally count from input_index on, or a write
      * past its end fails with an index exception.
      */
     public int trpc_CLIENT_encode_struct_HarmonyDeviceInfo_as_input ( HarmonyDeviceInfo inout, int version, byte[] stream, int input_index, HarmonyServerHandle serverConnectionHandle, int encrypt ) {
          int data_count = input_index;
                
          // Numeric fields go through EFRPCUtility with version, handle and encrypt, so their byte
          // form is decided there; each one advances the index by its fixed width.
          EFRPCUtility.int32ToBuffer(stream, data_count, inout.load, version, serverConnectionHandle, encrypt );
          data_count += 4;
                    
          EFRPCUtility.int64ToBuffer(stream, data_count, inout.calibration_time, version, serverConnectionHandle, encrypt );
          data_count += 8;
                    
          if( inout.pretty_name == null ) {
               
               stream[data_count++] = (byte)0x00;
          }
          else {
               // 0x10 marks a present string; the decoder only tests the marker for non-zero.
               stream[data_count++] = (byte)0x10;
               
               // Copies just the bytestrlen bytes, not the whole array, and then appends a 0x00
               // terminator itself.
               int len1 = EFRPCUtility.bytestrlen( inout.pretty_name );
               System.arraycopy( inout.pretty_name, 0, stream, data_count, len1); data_count += len1;
               
               int strStartIndex = data_count - len1;
               // Only version 10 or later with encrypt exactly 1 passes the string bytes and the
               // terminator through encryptByte in place; the marker byte stays plain. The
               // terminator is written first so that the loop, which runs up to data_count, covers
               // it too.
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
                    
          if( inout.device_name == null ) {
               
               stream[data_count++] = (byte)0x00;
          }
          else {
               stream[data_count++] = (byte)0x10;
               
               int len1 = EFRPCUtility.bytestrlen( inout.device_name );
               System.arraycopy( inout.device_name, 0, stream, data_count, len1); data_count += len1;
               
               int strStartIndex = data_count - len1;
               // Same rule as pretty_name: encryption covers the copied bytes and the terminator,
               // never the marker.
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
                    
         // The count goes out before the array, even when events is null, so the decoder knows how
         // many entries follow the marker.
         EFRPCUtility.int32ToBuffer(stream, data_count, inout.num_events, version, serverConnectionHandle, encrypt );
        data_count += 4;
                    
          if( inout.events == null ) {
               
               stream[data_count++] = (byte)0x00;
          }
          else {
               // Exactly num_events entries follow, 4 bytes each; a zero or negative count writes
               // none.
               stream[data_count++] = (byte)0x10;
               
                for ( int i = 0; i < inout.num_events; i++ ) {
                     EFRPCUtility.int32ToBuffer(stream, data_count, inout.events[i], version, serverConnectionHandle, encrypt );
                     data_count += 4;
               }
          }
                    
         // state and device_index close the record, in that order, matching the decoder.
         EFRPCUtility.int32ToBuffer(stream, data_count, inout.state, version, serverConnectionHandle, encrypt );
        data_count += 4;
                    
        EFRPCUtility.int32ToBuffer(stream, data_count, inout.device_index, version, serverConnectionHandle, encrypt );
        data_count += 4;
                    
          return data_count;
     }

     /**
      * Reads or skips one record starting at decode_index and returns the index just past it, so a
      * caller can go on to whatever follows. A skip_flag of zero stores the values into inout; any
      * other value only advances the index. The packetFlags bit with value 4 chooses whether the
      * caller supplies events or it is allocated here. Strings come from
      * EFRPCUtility.bufferToString, which reports the bytes it consumed through a one-element int
      * array used as an out parameter.
      */
     public int trpc_CLIENT_decode_struct_HarmonyDeviceInfo_from_output ( HarmonyDeviceInfo inout, boolean zero_terminator, int version, byte[] stream, int decode_index, int skip_flag, int packetFlags, HarmonyServerHandle serverConnectionHandle, int encrypt) {
          int data_count = decode_index;
          int new_data_count = 0;

          // packet flag bit 4 clear: the events array must already be allocated
          if ( (packetFlags & 4) == 0) { 
               if (skip_flag == 0) { // read every field from the stream
                    
          inout.load = EFRPCUtility.bufferToint32(stream, data_count, version, serverConnectionHandle, encrypt);
          data_count += 4;
                    
          inout.calibration_time = EFRPCUtility.bufferToint64(stream, data_count, version, serverConnectionHandle, encrypt);
          data_count += 8;
                    
          byte ptrCheck = (byte) 0x00;
          // Marker byte: zero means the string was null when sent, and any other value means
          // string bytes follow.
          ptrCheck = stream[data_count++];
          if ( ptrCheck != (byte)0x00 ) { 
          int[] pretty_name_len = new int[1]; 
          inout.pretty_name = EFRPCUtility.bufferToString( stream, data_count, zero_terminator, version, serverConnectionHandle, pretty_name_len,encrypt);
               data_count += pretty_name_len[0]; 
          }
          else {
               inout.pretty_name = null;
          }
                    
          ptrCheck = (byte) 0x00;
          ptrCheck = stream[data_count++];
          if ( ptrCheck != (byte)0x00 ) { 
          int[] device_name_len = new int[1]; 
          inout.device_name = EFRPCUtility.bufferToString( stream, data_count, zero_terminator, version, serverConnectionHandle, device_name_len,encrypt);
               data_count += device_name_len[0]; 
          }
          else {
               inout.device_name = null;
          }
                    
          // The count is stored before the marker is checked, so num_events keeps the sent value
          // even when events comes back null.
          inout.num_events = EFRPCUtility.bufferToint32(stream, data_count, version, serverConnectionHandle, encrypt);
          data_count += 4;
                    
          ptrCheck = (byte) 0x00;
          ptrCheck = stream[data_count++];
          if ( ptrCheck != (byte)0x00 ) { 
               int num_events = inout.num_events;
               // Writes into the caller's events array in place, so it must have at least
               // num_events slots.
               for ( int i = 0; i < num_events; i++ ) {
                    
          inout.events[i] = EFRPCUtility.bufferToint32(stream, data_count, version, serverConnectionHandle, encrypt);
          data_count += 4;
                    
               }
          }
          else {
               inout.events = null;
          }
                    
          inout.state = EFRPCUtility.bufferToint32(stream, data_count, version, serverConnectionHandle, encrypt);
          data_count += 4;
                    
          inout.device_index = EFRPCUtility.bufferToint32(stream, data_count, version, serverConnectionHandle, encrypt);
        data_count += 4;
                    
               }
               // otherwise only step over the fields
               else {
                    
          // Skipping moves by the same widths as reading: 4 for load, then 8 for calibration_time.
          data_count += 4;
                    
          data_count += 8;
                    
          byte ptrCheck = (byte) 0x00;
          ptrCheck = stream[data_count++];
          if ( ptrCheck != (byte)0x00 ) { 
               int[] str_len = new int[1]; 
               // The string is decoded and dropped only to learn how many bytes it used.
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
                    
          // The count must be read even when skipping, because it fixes how many 4-byte entries to
          // pass over.
          int skip_num_events = EFRPCUtility.bufferToint32(stream, data_count, version, serverConnectionHandle, encrypt);
          data_count += 4;
                    
          ptrCheck = (byte) 0x00;
          ptrCheck = stream[data_count++];
          if ( ptrCheck != (byte)0x00) {
               int num_events = skip_num_events;
               for ( int i = 0; i < num_events; i++ ) {
                    
          data_count += 4;
               }
          }
                    
          // state and then device_index, 4 bytes each.
          data_count += 4;
                    
          data_count += 4;
                    
               }
          }
          // packet flag bit 4 set: the events array is allocated while decoding
          else {
               if (skip_flag == 0) { // read every field from the stream
                    
          inout.load = EFRPCUtility.bufferToint32(stream, data_count, version, serverConnectionHandle, encrypt);
          data_count += 4;
                    
          inout.calibration_time = EFRPCUtility.bufferToint64(stream, data_count, version, serverConnectionHandle, encrypt);
          data_count += 8;
                    
          byte ptrCheck = (byte) 0x00;
          ptrCheck = stream[data_count++];
          if ( ptrCheck != (byte)0x00 ) { 
          int[] pretty_name_len = new int[1]; 
          inout.pretty_name = EFRPCUtility.bufferToString( stream, data_count, zero_terminator, version, serverConnectionHandle, pretty_name_len,encrypt);
               data_count += pretty_name_len[0]; 
          }
          else {
               inout.pretty_name = null;
          }
                    
          ptrCheck = (byte) 0x00;
          ptrCheck = stream[data_count++];
          if ( ptrCheck != (byte)0x00 ) { 
          int[] device_name_len = new int[1]; 
          inout.device_name = EFRPCUtility.bufferToString( stream, data_count, zero_terminator, version, serverConnectionHandle, device_name_len,encrypt);
               data_count += device_name_len[0]; 
          }
          else {
               inout.device_name = null;
          }
                    
          inout.num_events = EFRPCUtility.bufferToint32(stream, data_count, version, serverConnectionHandle, encrypt);
          data_count += 4;
                    
          ptrCheck = (byte) 0x00;
          ptrCheck = stream[data_count++];
          if ( ptrCheck != (byte)0x00 ) { 
               // A zero or negative count leaves events null even though the marker said present;
               // the loop below then runs no times.
               if ( inout.num_events <= 0 ) {
                    inout.events = null;
               }
               else {
                    // A fresh array, sized exactly to the count, replaces whatever events held
                    // before.
                    inout.events = new int[inout.num_events];
               }
               int num_events = inout.num_events;
               for ( int i = 0; i < num_events; i++ ) {
                    
          inout.events[i] = EFRPCUtility.bufferToint32(stream, data_count, version, serverConnectionHandle, encrypt);
          data_count += 4;
               }
          }
          else {
               inout.events = null;
          }
                    
          inout.state = EFRPCUtility.bufferToint32(stream, data_count, version, serverConnectionHandle, encrypt);
          data_count += 4;
                    
          inout.device_index = EFRPCUtility.bufferToint32(stream, data_count, version, serverConnectionHandle, encrypt);
          data_count += 4;
                    
               }
               else { // otherwise only step over the fields

          data_count += 4;
                    
          data_count += 8;
                    
          byte ptrCheck = (byte) 0x00;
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
                    
          int skip_num_events = EFRPCUtility.bufferToint32(stream, data_count, version, serverConnectionHandle, encrypt);
          data_count += 4;
                    
          ptrCheck = (byte) 0x00;
          ptrCheck = stream[data_count++];
          if ( ptrCheck != (byte)0x00 ) { 
               int num_events = skip_num_events;
               for ( int i = 0; i < num_events; i++ ) {
                    
          data_count += 4;
               }
          }
                    
          data_count += 4;
                    
          data_count += 4;
                    
               }
          }
          // Both packetFlags branches end here with the index past the record, and for the same
          // input reading and skipping consume the same bytes.
          return data_count;
     }
}
