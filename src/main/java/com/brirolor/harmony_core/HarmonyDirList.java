/*
 * Holds four parallel arrays that share one count, num_elements, and converts them to and from a
 * remote-call byte layout. Entry i is made of elements[i], a byte string, with attributes[i],
 * mtime[i] and fsize[i]. The tally method sizes a buffer for the encode method, which writes
 * num_elements, fsize, mtime, attributes and then elements. The decode method reads them back in
 * that same order. Each array carries a one-byte marker, 0x00 for null and 0x10 for present, and
 * from version 2 each string in elements also carries its own marker.
 */
package com.brirolor.harmony_core;

/**
 *  HarmonyDirList
 * HarmonyDirList -> elements ,attributes, mtime,fsize
 * elements (byte , num_elements) , attributes (int ,num_elements) , mtime (long, num_elements), fsize (long, num_elements).
 * 
 */
public class HarmonyDirList {

       /**
        * Array of byte strings; from version 2 each entry has its own marker, so a null entry
        * decodes back as null. Each string is copied up to bytestrlen and given a 0x00 terminator.
        */
       public byte[][] elements ;
       /**
        * 4 bytes per entry on the wire, encoded after mtime.
        */
       public int[] attributes ;
       /**
        * 8 bytes per entry, encoded after fsize.
        */
       public long[] mtime;
        /**
         * 8 bytes per entry, the first array encoded.
         */
        public long[] fsize ;
     /**
      * Shared length for all four arrays: encode sends exactly this many entries from each
      * non-null array, so each such array needs at least this many slots.
      */
     public int num_elements;
     
     /**
      * Starts empty, with a zero count and all four arrays null, which encodes as 4 count bytes
      * and four 0x00 markers.
      */
     public HarmonyDirList () {
                this.elements = null;
                this.attributes = null;
                this.mtime = null;
                this.fsize = null;
                this.num_elements = 0;
     }

     /**
      * Returns the bytes encode will write: 4 for the count, one marker per array, 4 bytes per
      * attribute and 8 per mtime or fsize entry. For elements it adds each string's length plus a
      * terminator, plus a per-entry marker from version 2. Example at version 2 with num_elements
      * 2, elements "ab" and "c", and all arrays present: 8 + 9 + 17 + 17 + 4 = 55.
      */
     public int trpc_CLIENT_tally_struct_HarmonyDirList_size ( HarmonyDirList inout, int version ) {

          int return_size = 0;

          //  Incrementing the space required by the client buffer to send data to the server for elements
          // one byte for the pointer marker, then the elements if present
          int num_bytes = 1;
          return_size += num_bytes;

          if( inout.elements != null ) {
               for ( int i = 0; i < inout.num_elements; i++ ) {
                int   string_len = 0;
                
                    // From version 2, every entry, null or not, gets a one-byte marker.
                    if ( version >= 2 ) { string_len += 1; }
                    if( inout.elements[i] != null ) {
                         // A present string adds its bytes and the terminator, so "ab" at version
                         // 2 counts 1 + 2 + 1 = 4.
                         string_len =string_len + (EFRPCUtility.bytestrlen(inout.elements[i]) + 1);
                    }
                    num_bytes = string_len;
                    return_size += num_bytes;
                    string_len = 0;
                    
               }
          }
          
          
          //  Incrementing the space required by the client buffer to send data to the server for attributes
          num_bytes = 1;
          return_size += num_bytes;

          if( inout.attributes != null ) {
               int num_elements = 1;
               num_bytes = 0;
               num_elements *= inout.num_elements;
               num_bytes += 4;
               // 4 bytes times the shared count; the array's own length is not read.
               num_bytes *= num_elements;
               return_size += num_bytes;
          }
          
          
          //  Incrementing the space required by the client buffer to send data to the server for mtime
          num_bytes = 1;
          return_size += num_bytes;

          if( inout.mtime != null ) {
               int num_elements = 1;
               num_bytes = 0;
               num_elements *= inout.num_elements;
               num_bytes += 8;
               // 8-byte entries, so 3 entries add 24; fsize below is sized the same way.
               num_bytes *= num_elements;
               return_size += num_bytes;
          }
          
          
          //  Incrementing the space required by the client buffer to send data to the server for fsize
          num_bytes = 1;
          return_size += num_bytes;

          if( inout.fsize != null ) {
               int num_elements = 1;
               num_bytes = 0;
               num_elements *= inout.num_elements;
               num_bytes += 8;
               num_bytes *= num_elements;
               return_size += num_bytes;
          }
          
          
          //  Incrementing the space required by the client buffer to send data to the server for num_elements
          num_bytes = 0;

          // The count itself, always 4 bytes.
          num_bytes += 4;
          return_size += num_bytes;
          
          

          return return_size;
     }

     /**
      * Writes inout into stream from input_index and returns the index after the last byte; stream
      * must hold the tally count from there. The count goes first so the decoder knows how many
      * entries each present array carries.
      */
     public int trpc_CLIENT_encode_struct_HarmonyDirList_as_input ( HarmonyDirList inout, int version, byte[] stream, int input_index, HarmonyServerHandle serverConnectionHandle, int encrypt ) {
          int data_count = input_index;
                
          EFRPCUtility.int32ToBuffer(stream, data_count, inout.num_elements, version, serverConnectionHandle, encrypt );
          data_count += 4;
                    
          if( inout.fsize == null ) {
               
            stream[data_count++] = (byte)0x00;
          } else {
               // Present marker, then num_elements 8-byte values; the same pattern repeats for
               // mtime, and for attributes with 4-byte values.
               stream[data_count++] = (byte)0x10;
               
               for ( int i = 0; i < inout.num_elements; i++ ) {
                    EFRPCUtility.int64ToBuffer(stream, data_count, inout.fsize[i], version, serverConnectionHandle, encrypt );
                    data_count += 8;
               }
          }
                    
          if( inout.mtime == null ) {
               
            stream[data_count++] = (byte)0x00;
          } else {
               stream[data_count++] = (byte)0x10;
               
               for ( int i = 0; i < inout.num_elements; i++ ) {
                    EFRPCUtility.int64ToBuffer(stream, data_count, inout.mtime[i], version, serverConnectionHandle, encrypt );
                    data_count += 8;
               }
          }
                    
          if( inout.attributes == null ) {
               
            stream[data_count++] = (byte)0x00;
          } else {
               stream[data_count++] = (byte)0x10;
               
               for ( int i = 0; i < inout.num_elements; i++ ) {
                    EFRPCUtility.int32ToBuffer(stream, data_count, inout.attributes[i], version, serverConnectionHandle, encrypt );
                    data_count += 4;
               }
          }
                    
          if( inout.elements == null ) {
               
            stream[data_count++] = (byte)0x00;
          } else {
               stream[data_count++] = (byte)0x10;
               
               for ( int i = 0; i < inout.num_elements; i++ ) {
                    
                    // Inside elements, each entry has its own null test.
                    if( inout.elements[i] == null ) {
                         
                    stream[data_count++] = (byte)0x00;
                    } else {
                         // The per-entry 0x10 marker is written only from version 2; earlier
                         // versions put the string directly after the array marker.
                         if ( version >= 2 ) {
                         stream[data_count++] = (byte)0x10;
                         }
                         
                         // Copies bytestrlen bytes and then adds a 0x00 terminator.
                         int len2 = EFRPCUtility.bytestrlen( inout.elements[i] );
                         System.arraycopy( inout.elements[i], 0, stream, data_count, len2); data_count += len2;
                         
                         int strStartIndex2 = data_count - len2;
                         // Version 10 or later with encrypt exactly 1 runs encryptByte in place
                         // over the copied bytes and the terminator; the markers stay plain.
                         if ( version >= 10 && encrypt == 0x01 ) {    
                         stream[data_count++] = (byte)0x00; 
                         for ( int j = strStartIndex2; j < data_count; j++ ) {
                              stream[j] = EFRPCUtility.encryptByte(stream[j], serverConnectionHandle);    
                         }
                         }
                         else {                
                         stream[data_count++] = (byte)0x00;                }
                }
               }
          }
                    
          return data_count;
     }

     /**
      * Reads or skips one list from decode_index and returns the index past it. A skip_flag of
      * zero stores into inout; any other value only advances the index. The packetFlags bit with
      * value 4 decides whether the arrays come from the caller or are allocated here. Each
      * string's consumed length comes back through a one-element int array that
      * EFRPCUtility.bufferToString fills.
      */
     public int trpc_CLIENT_decode_struct_HarmonyDirList_from_output ( HarmonyDirList inout, boolean zero_terminator, int version, byte[] stream, int decode_index, int skip_flag, int packetFlags, HarmonyServerHandle serverConnectionHandle, int encrypt)  {
          int data_count = decode_index;
          int new_data_count = 0;

          // packet flag bit 4 clear: the arrays must already be allocated
          if ( (packetFlags & 4) == 0) { 
               if (skip_flag == 0) { // read every field from the stream
                    
          // The count is read first and reused for all four arrays.
          inout.num_elements = EFRPCUtility.bufferToint32(stream, data_count, version, serverConnectionHandle, encrypt);
          data_count += 4;
                    
          byte ptrCheck = (byte) 0x00;
          ptrCheck = stream[data_count++];
          if ( ptrCheck != (byte)0x00 ) { 
               int num_elements = inout.num_elements;
               // Stores into the caller's arrays by index, so each present array must already have
               // at least num_elements slots.
               for ( int i = 0; i < num_elements; i++ ) {
                    
          inout.fsize[i] = EFRPCUtility.bufferToint64(stream, data_count, version, serverConnectionHandle, encrypt);
          data_count += 8;
               }
          }
          else {
               // A 0x00 marker replaces the caller's array with null.
               inout.fsize = null;
          }
                    
          ptrCheck = (byte) 0x00;
          ptrCheck = stream[data_count++];
          if ( ptrCheck != (byte)0x00 ) { 
               int num_elements = inout.num_elements;
               for ( int i = 0; i < num_elements; i++ ) {
                    
          inout.mtime[i] = EFRPCUtility.bufferToint64(stream, data_count, version, serverConnectionHandle, encrypt);
          data_count += 8;
               }
          }
          else {
               inout.mtime = null;
          }
                    
          ptrCheck = (byte) 0x00;
          ptrCheck = stream[data_count++];
          if ( ptrCheck != (byte)0x00 ) { 
               int num_elements = inout.num_elements;
               for ( int i = 0; i < num_elements; i++ ) {
                    
          inout.attributes[i] = EFRPCUtility.bufferToint32(stream, data_count, version, serverConnectionHandle, encrypt);
          data_count += 4;
               }
          }
          else {
               inout.attributes = null;
          }
                    
          ptrCheck = (byte) 0x00;
          ptrCheck = stream[data_count++];
          if ( ptrCheck != (byte)0x00 ) { 
               int num_elements = inout.num_elements;
               for ( int i = 0; i < num_elements; i++ ) {
                    
                    // before version 2 every element is present without its own marker
                    if ( version >= 2 ) {
                    // From version 2, this per-entry byte decides whether a string follows; a zero
                    // leaves elements[i] null.
                    ptrCheck = stream[data_count++];
                    }
                    else {
                         ptrCheck = (byte) 0x10;
                    }
          if ( ptrCheck != (byte)0x00 ) { 
          int[] elements_str_len = new int[1]; 
          inout.elements[i] = EFRPCUtility.bufferToString( stream, data_count, zero_terminator, version, serverConnectionHandle, elements_str_len,encrypt);
               data_count += elements_str_len[0]; 
          }
          else {
               inout.elements[i] = null;
          }
               }
          }
          else {
               inout.elements = null;
          }
                    
               }
               // otherwise only step over the fields
               else {
                    
          // Skipping still needs the count, since it fixes how far each present array extends.
          int skip_num_elements = EFRPCUtility.bufferToint32(stream, data_count, version, serverConnectionHandle, encrypt);
          data_count += 4;
                    
          byte ptrCheck = (byte) 0x00;
          ptrCheck = stream[data_count++];
          if ( ptrCheck != (byte)0x00) {
               int num_elements = skip_num_elements;
               for ( int i = 0; i < num_elements; i++ ) {
                    
          // 8 bytes per fsize entry, then the same for mtime and 4 per entry for attributes below.
          data_count += 8;
               }
          }
                    
          ptrCheck = (byte) 0x00;
          ptrCheck = stream[data_count++];
          if ( ptrCheck != (byte)0x00) {
               int num_elements = skip_num_elements;
               for ( int i = 0; i < num_elements; i++ ) {
                    
          data_count += 8;
               }
          }
                    
          ptrCheck = (byte) 0x00;
          ptrCheck = stream[data_count++];
          if ( ptrCheck != (byte)0x00) {
               int num_elements = skip_num_elements;
               for ( int i = 0; i < num_elements; i++ ) {
                    
          data_count += 4;
               }
          }
                    
          ptrCheck = (byte) 0x00;
          ptrCheck = stream[data_count++];
          if ( ptrCheck != (byte)0x00) {
               int num_elements = skip_num_elements;
               for ( int i = 0; i < num_elements; i++ ) {
                    
                    if ( version >= 2 ) {
                    ptrCheck = stream[data_count++];
                    }
                    else {
                         ptrCheck = (byte) 0x10;
                    }
                    // Only a present string is decoded, and just to find how many bytes to pass
                    // over.
                    if ( ptrCheck != (byte)0x00 ) { 
                    int[] elements_str_len = new int[1]; 
                    EFRPCUtility.bufferToString( stream, data_count, zero_terminator, version, serverConnectionHandle, elements_str_len,encrypt);
                    new_data_count = elements_str_len[0];
                    data_count += new_data_count;
                    }
               }
          }
                    
               }
          }
          // packet flag bit 4 set: the arrays are allocated while decoding
          else {
               if (skip_flag == 0) {// read every field from the stream
                    
          inout.num_elements = EFRPCUtility.bufferToint32(stream, data_count, version, serverConnectionHandle, encrypt);
          data_count += 4;
                    
          byte ptrCheck = (byte) 0x00;
          ptrCheck = stream[data_count++];
          if ( ptrCheck != (byte)0x00 ) { 
               // With a count of zero or less, a present marker still yields null and the loop
               // reads nothing.
               if ( inout.num_elements <= 0 ) {
                    inout.fsize = null;
               }
               else {
                    // Sized exactly to the count, replacing any array the caller had.
                    inout.fsize = new long[inout.num_elements];
               }
               int num_elements = inout.num_elements;
               for ( int i = 0; i < num_elements; i++ ) {
                    
          inout.fsize[i] = EFRPCUtility.bufferToint64(stream, data_count, version, serverConnectionHandle, encrypt);
          data_count += 8;
               }
          }
          else {
               inout.fsize = null;
          }
                    
          ptrCheck = (byte) 0x00;
          ptrCheck = stream[data_count++];
          if ( ptrCheck != (byte)0x00 ) { 
               if ( inout.num_elements <= 0 ) {
                    inout.mtime = null;
               }
               else {
                    inout.mtime = new long[inout.num_elements];
               }
               int num_elements = inout.num_elements;
               for ( int i = 0; i < num_elements; i++ ) {
                    
          inout.mtime[i] = EFRPCUtility.bufferToint64(stream, data_count, version, serverConnectionHandle, encrypt);
          data_count += 8;
               }
          }
          else {
               inout.mtime = null;
          }
                    
          ptrCheck = (byte) 0x00;
          ptrCheck = stream[data_count++];
          if ( ptrCheck != (byte)0x00 ) { 
               if ( inout.num_elements <= 0 ) {
                    inout.attributes = null;
               }
               else {
                    inout.attributes = new int[inout.num_elements];
               }
               int num_elements = inout.num_elements;
               for ( int i = 0; i < num_elements; i++ ) {
                    
          inout.attributes[i] = EFRPCUtility.bufferToint32(stream, data_count, version, serverConnectionHandle, encrypt);
          data_count += 4;
               }
          }
          else {
               inout.attributes = null;
          }
                    
          ptrCheck = (byte) 0x00;
          ptrCheck = stream[data_count++];
          if ( ptrCheck != (byte)0x00 ) { 
               if ( inout.num_elements <= 0 ) {
                    inout.elements = null;
               }
               else {
                    // Only the outer array is made here; each entry is then filled by
                    // bufferToString or set to null.
                    inout.elements = new byte[inout.num_elements][];
               }
               int num_elements = inout.num_elements;
               for ( int i = 0; i < num_elements; i++ ) {
                    
                    // before version 2 every element is present without its own marker
                    if ( version >= 2 ) {
                    ptrCheck = stream[data_count++];
                    }
                    else {
                         ptrCheck = (byte) 0x10;
                    }
          if ( ptrCheck != (byte)0x00 ) { 
          int[] elements_str_len = new int[1]; 
          inout.elements[i] = EFRPCUtility.bufferToString( stream, data_count, zero_terminator, version, serverConnectionHandle, elements_str_len,encrypt);
               data_count += elements_str_len[0]; 
          }
          else {
               inout.elements[i] = null;
          }
               }
          }
          else {
               inout.elements = null;
          }
                    
               }
               else {// otherwise only step over the fields
                    
          // Same skipping steps as in the packetFlags-clear branch.
          int skip_num_elements = EFRPCUtility.bufferToint32(stream, data_count, version, serverConnectionHandle, encrypt);
          data_count += 4;
                    
          byte ptrCheck = (byte) 0x00;
          ptrCheck = stream[data_count++];
          if ( ptrCheck != (byte)0x00) {
               int num_elements = skip_num_elements;
               for ( int i = 0; i < num_elements; i++ ) {
                    
          data_count += 8;
               }
          }
                    
          ptrCheck = (byte) 0x00;
          ptrCheck = stream[data_count++];
          if ( ptrCheck != (byte)0x00) {
               int num_elements = skip_num_elements;
               for ( int i = 0; i < num_elements; i++ ) {
                    
          data_count += 8;
               }
          }
                    
          ptrCheck = (byte) 0x00;
          ptrCheck = stream[data_count++];
          if ( ptrCheck != (byte)0x00) {
               int num_elements = skip_num_elements;
               for ( int i = 0; i < num_elements; i++ ) {
                    
          data_count += 4;
               }
          }
                    
          ptrCheck = (byte) 0x00;
          ptrCheck = stream[data_count++];
          if ( ptrCheck != (byte)0x00) {
               int num_elements = skip_num_elements;
               for ( int i = 0; i < num_elements;i++ ) {
                    
                    if ( version >= 2 ) {
                    ptrCheck = stream[data_count++];
                    }
                    else {
                         ptrCheck = (byte) 0x10;
                    }
          if ( ptrCheck != (byte)0x00) { 
          int[] elements_str_len = new int[1]; 
          EFRPCUtility.bufferToString( stream, data_count, zero_terminator, version, serverConnectionHandle, elements_str_len,encrypt);
          data_count += elements_str_len[0]; 
          }
               }
          }
                    
               }
          }
          // Index just past the list, for reading whatever follows.
          return data_count;
     }

}
