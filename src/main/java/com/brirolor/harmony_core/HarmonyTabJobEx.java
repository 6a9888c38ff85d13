/*
 * Serializes a tab job record to and from an RPC byte buffer: two optional byte strings, five
 * 32-bit integers and a counted array of HarmonyTabSettingEx entries. The tally method computes
 * how many bytes the encoder will write, so a caller can size the buffer before encoding. Encode
 * and decode walk the same field order, which differs from the declaration order: num_tabs, tabs,
 * template_name, the five integers, then font_name. Each returns the advanced buffer position for
 * whatever follows. Nested tab entries are sized, written and read by delegating to each
 * HarmonyTabSettingEx's own methods with the same version, handle and encryption arguments.
 */
package com.brirolor.harmony_core;

/**
 * The public fields are the only state; the three methods work on the struct passed in as s rather
 * than on this.
 */
public class HarmonyTabJobEx
{
   //APIMember
   public byte[] template_name = null;
   //APIMember
   public int text_justify = 0;
   //APIMember
   public int text_rotation = 0;
   //APIMember
   public int y_offset = 0;
   //APIMember
   public int x_offset = 0;
   //APIMember
   public int font_size = 0;
   //APIMember
   public byte[] font_name = null;
   //APIMember
   public HarmonyTabSettingEx[] tabs = null; //array
   //APIMember
   public int num_tabs = 0;

   /**
    * Sums one presence byte per string plus its length and a terminator when non-null, 4 bytes per
    * integer, and one presence byte for tabs plus each entry's own tally. Example: template_name
    * null, font_name of 5 bytes and tabs null give 1 + 20 + 7 + 1 + 4 = 33 bytes.
    */
   public int trpc_CLIENT_tally_struct_HarmonyTabJobEx_size( HarmonyTabJobEx s, int clientVersion )
   {
      //HarmonyTabJobEx
      //returnedSize
      int serializedSize = 0;

      //template_name
      serializedSize += 1;
      if( s.template_name != null )
      {
         // The +1 counts the terminator byte that the encoder appends after the copied bytes in
         // both its encrypted and plain branches.
         serializedSize += EFRPCUtility.bytestrlen( s.template_name ) + 1;
      }

      //text_justify
      serializedSize += 4;

      //text_rotation
      serializedSize += 4;

      //y_offset
      serializedSize += 4;

      //x_offset
      serializedSize += 4;

      //font_size
      serializedSize += 4;

      //font_name
      serializedSize += 1;
      if( s.font_name != null )
      {
         serializedSize += EFRPCUtility.bytestrlen( s.font_name ) + 1;
      }

      //tabs
      serializedSize += 1;
      if( s.tabs != null )
      {
         // Only the first num_tabs entries are counted, so tabs must hold at least that many
         // non-null elements; the encoder uses the same bound, so the totals agree.
         for( int i = 0 ; i < s.num_tabs ; i++ )
         {
            serializedSize += s.tabs[i].trpc_CLIENT_tally_struct_HarmonyTabSettingEx_size( s.tabs[i], clientVersion );
         }
      }

      //num_tabs
      serializedSize += 4;

      return serializedSize;
   }

   /**
    * Writes s into buffer starting at bufPos and returns the position just past the last byte
    * written; the buffer must already have room for the size the tally method reports. num_tabs
    * goes first so the decoder knows the entry count before it reaches the entries.
    */
   public int trpc_CLIENT_encode_struct_HarmonyTabJobEx_as_input( HarmonyTabJobEx s,
      int clientVersion, byte[]buffer, int bufPos, HarmonyServerHandle svrHandle,
      int encrypt )
   {
      //HarmonyTabJobEx
      int numBytes;
      //num_tabs
      EFRPCUtility.int32ToBuffer( buffer, bufPos, s.num_tabs, clientVersion, svrHandle, encrypt );
      bufPos += 4;

      //tabs
      if( s.tabs != null )
      {
         // A nonzero marker tells the decoder the array follows; the decoder treats any nonzero
         // byte as present and zero as absent.
         buffer[ bufPos++ ] = (byte)0x10;
         for( int i = 0 ; i < s.num_tabs ; i++ )
         {
            // Each entry writes itself and returns the advanced position, which becomes the start
            // for the next entry.
            bufPos = s.tabs[i].trpc_CLIENT_encode_struct_HarmonyTabSettingEx_as_input( s.tabs[i],
               clientVersion, buffer, bufPos, svrHandle, encrypt );
         }
      }
      else
      {
         // With tabs null only the zero marker is written, even when num_tabs is nonzero, so the
         // decoder reads no entries and clears its array.
         buffer[ bufPos++ ] = (byte)0x00;
      }

      //template_name
      if( s.template_name == null )
      {
         buffer[ bufPos++ ] = (byte)0x00;
      }
      else
      {
         buffer[ bufPos++ ] = (byte)0x10;
         numBytes = EFRPCUtility.bytestrlen( s.template_name );
         // Only numBytes bytes are copied; the terminator is written by whichever branch follows.
         System.arraycopy( s.template_name, 0, buffer, bufPos, numBytes );
         //Encode RPCMisc only on Encryption packets
         if( ( clientVersion >= 10 ) && ( encrypt == 1 ) )
         {
            // Null Terminate
            buffer[ bufPos + numBytes ] = (byte)0x00;
            // For version 10 or later with encrypt equal to 1, the copied bytes and the
            // terminator, numBytes + 1 in all, each pass in place through encryptByte with
            // svrHandle. The plain branch leaves them unencrypted. Either way the position
            // advances by numBytes + 1, e.g. 6 bytes after the marker for a 5-byte name.
            for( int i = bufPos ; i < ( bufPos + numBytes + 1 ) ; i++ )
            {
               buffer[ i ] = EFRPCUtility.encryptByte( buffer[ i ], svrHandle );
            }
            bufPos += numBytes + 1;
         }
         else
         {
            // Plain path: the terminator is a literal zero placed right after the copied bytes.
            bufPos += numBytes;
            buffer[ bufPos++ ] = (byte)0x00;
         }
      }

      //text_justify
      EFRPCUtility.int32ToBuffer( buffer, bufPos, s.text_justify, clientVersion, svrHandle, encrypt );
      // Each integer takes a fixed 4 bytes; int32ToBuffer receives the version, handle and encrypt
      // flag, and the position is advanced here rather than by the helper.
      bufPos += 4;

      //text_rotation
      EFRPCUtility.int32ToBuffer( buffer, bufPos, s.text_rotation, clientVersion, svrHandle, encrypt );
      bufPos += 4;

      //y_offset
      EFRPCUtility.int32ToBuffer( buffer, bufPos, s.y_offset, clientVersion, svrHandle, encrypt );
      bufPos += 4;

      //x_offset
      EFRPCUtility.int32ToBuffer( buffer, bufPos, s.x_offset, clientVersion, svrHandle, encrypt );
      bufPos += 4;

      //font_size
      EFRPCUtility.int32ToBuffer( buffer, bufPos, s.font_size, clientVersion, svrHandle, encrypt );
      bufPos += 4;

      //font_name
      if( s.font_name == null )
      {
         buffer[ bufPos++ ] = (byte)0x00;
      }
      else
      {
         buffer[ bufPos++ ] = (byte)0x10;
         // font_name uses the same layout as template_name: marker, string bytes, terminator, with
         // the same version 10 encryption rule.
         numBytes = EFRPCUtility.bytestrlen( s.font_name );
         System.arraycopy( s.font_name, 0, buffer, bufPos, numBytes );
         //Encode RPCMisc only on Encryption packets
         if( ( clientVersion >= 10 ) && ( encrypt == 1 ) )
         {
            // Null Terminate
            buffer[ bufPos + numBytes ] = (byte)0x00;
            for( int i = bufPos ; i < ( bufPos + numBytes + 1 ) ; i++ )
            {
               buffer[ i ] = EFRPCUtility.encryptByte( buffer[ i ], svrHandle );
            }
            bufPos += numBytes + 1;
         }
         else
         {
            bufPos += numBytes;
            buffer[ bufPos++ ] = (byte)0x00;
         }
      }

      // The caller writes the next field or struct at the returned position.
      return bufPos;
   }

   /**
    * Reads fields in the encoder's order from buffer at bufPos and returns the position after
    * them. Bit 4 of encodeFlags chooses whether tab entries are allocated here, and a nonzero
    * skip_flag only advances past the data without storing into s. zero_terminator and
    * encryptionType are passed through to the string and integer helpers.
    */
   public int trpc_CLIENT_decode_struct_HarmonyTabJobEx_from_output( HarmonyTabJobEx s,
      boolean zero_terminator, int clientVersion, byte[]buffer, int bufPos, int skip_flag,
      int encodeFlags, HarmonyServerHandle svrHandle, int encryptionType )
   {
      //HarmonyTabJobEx
      int __encodeFlagMask = 16;

      //Strings
      int tempSize;

      // Without bit 4, the entries already in s.tabs are the decode targets, so the caller must
      // have filled s.tabs with at least num_tabs elements beforehand.
      if( (encodeFlags & 4 ) == 0 )
      {
         if( skip_flag == 0 )
         {
            //num_tabs
            s.num_tabs = EFRPCUtility.bufferToint32( buffer, bufPos, clientVersion, svrHandle, encryptionType );
            bufPos += 4;

            //tabs
            if( buffer[ bufPos++ ] != 0x00 )
            {
               // The loop count is the num_tabs just read; children are passed skip 0 and
               // encodeFlags 0, the same mode as this call.
               for( int i = 0 ; i < s.num_tabs ; i++ )
               {
                  bufPos = s.tabs[i].trpc_CLIENT_decode_struct_HarmonyTabSettingEx_from_output( s.tabs[i],
                     zero_terminator, clientVersion, buffer, bufPos, 0, 0, svrHandle, encryptionType );
               }
            }
            else
            {
               // A zero marker clears s.tabs, while num_tabs keeps the value just read from the
               // buffer.
               s.tabs = null;
            }

            //template_name
            if( buffer[ bufPos++ ] == 0x00 )
            {
               s.template_name = null;
            }
            else
            {
               tempSize = 0;
               {
                  int[] myTempSize = new int[ 1 ];
                  // bufferToString returns the decoded bytes and reports in myTempSize[0] how many
                  // buffer bytes it consumed; tempSize is 0, so bufPos advances by exactly that
                  // count.
                  s.template_name = EFRPCUtility.bufferToString( buffer , bufPos, zero_terminator, clientVersion, svrHandle, myTempSize, encryptionType );
                  bufPos += myTempSize[0] - tempSize;
               }
            }

            //text_justify
            s.text_justify = EFRPCUtility.bufferToint32( buffer, bufPos, clientVersion, svrHandle, encryptionType );
            // Each integer is read at the current position and bufPos moves by 4, matching the
            // encoder.
            bufPos += 4;

            //text_rotation
            s.text_rotation = EFRPCUtility.bufferToint32( buffer, bufPos, clientVersion, svrHandle, encryptionType );
            bufPos += 4;

            //y_offset
            s.y_offset = EFRPCUtility.bufferToint32( buffer, bufPos, clientVersion, svrHandle, encryptionType );
            bufPos += 4;

            //x_offset
            s.x_offset = EFRPCUtility.bufferToint32( buffer, bufPos, clientVersion, svrHandle, encryptionType );
            bufPos += 4;

            //font_size
            s.font_size = EFRPCUtility.bufferToint32( buffer, bufPos, clientVersion, svrHandle, encryptionType );
            bufPos += 4;

            //font_name
            if( buffer[ bufPos++ ] == 0x00 )
            {
               s.font_name = null;
            }
            else
            {
               tempSize = 0;
               {
                  int[] myTempSize = new int[ 1 ];
                  s.font_name = EFRPCUtility.bufferToString( buffer , bufPos, zero_terminator, clientVersion, svrHandle, myTempSize, encryptionType );
                  bufPos += myTempSize[0] - tempSize;
               }
            }

         }
         else
         {
            //num_tabs
            bufPos += 4;

            //tabs
            if( buffer[ bufPos++ ] != 0x00 )
            {
               // Skip mode still walks the entries so their variable-length strings are passed
               // over. The count comes from s.num_tabs already on the object, not from the 4 bytes
               // skipped above, and entries are called with skip 1.
               for( int i = 0 ; i < s.num_tabs ; i++ )
               {
                  bufPos = s.tabs[i].trpc_CLIENT_decode_struct_HarmonyTabSettingEx_from_output( s.tabs[i],
                     zero_terminator, clientVersion, buffer, bufPos, 1, 0, svrHandle, encryptionType );
               }
            }

            //template_name
            if( buffer[ bufPos++ ] != 0x00 )
            {
               // the string is read only to find its size
               int[] tempSizeForBufferToString = new int[ 1 ];
               EFRPCUtility.bufferToString( buffer , bufPos, zero_terminator, clientVersion, svrHandle, tempSizeForBufferToString, encryptionType );
               // Advancing by the reported size keeps the position in step even though the decoded
               // string is discarded.
               bufPos += tempSizeForBufferToString[0];
            }

            //text_justify
            bufPos += 4;

            //text_rotation
            bufPos += 4;

            //y_offset
            bufPos += 4;

            //x_offset
            bufPos += 4;

            //font_size
            bufPos += 4;

            //font_name
            if( buffer[ bufPos++ ] != 0x00 )
            {
               // the string is read only to find its size
               int[] tempSizeForBufferToString = new int[ 1 ];
               EFRPCUtility.bufferToString( buffer , bufPos, zero_terminator, clientVersion, svrHandle, tempSizeForBufferToString, encryptionType );
               bufPos += tempSizeForBufferToString[0];
            }

         }

      }
      else
      {
         // With bit 4 set, the array is built here, so the caller does not have to prepare s.tabs.
         if( skip_flag == 0 )
         {
            //num_tabs
            s.num_tabs = EFRPCUtility.bufferToint32( buffer, bufPos, clientVersion, svrHandle, encryptionType );
            bufPos += 4;

            //tabs
            if( buffer[ bufPos++ ] != 0x00 )
            {
               // A count of zero or less leaves s.tabs null, and both loops below run no times;
               // num_tabs 3 instead gives an array of three new entries, decoded in order.
               if( s.num_tabs <= 0 )
               {
                  s.tabs = null;
               }
               else
               {
                  s.tabs = new HarmonyTabSettingEx[ s.num_tabs ];
               }
               // Every slot is filled before decoding starts, because each child decode is called
               // on the element itself.
               for( int i = 0 ; i < s.num_tabs ; i++ )
               {
                  s.tabs[ i ] = new HarmonyTabSettingEx();
               }
               for( int i = 0 ; i < s.num_tabs ; i++ )
               {
                  // encodeFlags 4 is passed on, so each nested decode runs in the same allocating
                  // mode.
                  bufPos = s.tabs[i].trpc_CLIENT_decode_struct_HarmonyTabSettingEx_from_output( s.tabs[i],
                     zero_terminator, clientVersion, buffer, bufPos, 0, 4, svrHandle, encryptionType );
               }
            }
            else
            {
               s.tabs = null;
            }

            //template_name
            if( buffer[ bufPos++ ] == 0x00 )
            {
               s.template_name = null;
            }
            else
            {
               tempSize = 0;
               {
                  int[] myTempSize = new int[ 1 ];
                  s.template_name = EFRPCUtility.bufferToString( buffer , bufPos, zero_terminator, clientVersion, svrHandle, myTempSize, encryptionType );
                  bufPos += myTempSize[0] - tempSize;
               }
            }

            //text_justify
            s.text_justify = EFRPCUtility.bufferToint32( buffer, bufPos, clientVersion, svrHandle, encryptionType );
            bufPos += 4;

            //text_rotation
            s.text_rotation = EFRPCUtility.bufferToint32( buffer, bufPos, clientVersion, svrHandle, encryptionType );
            bufPos += 4;

            //y_offset
            s.y_offset = EFRPCUtility.bufferToint32( buffer, bufPos, clientVersion, svrHandle, encryptionType );
            bufPos += 4;

            //x_offset
            s.x_offset = EFRPCUtility.bufferToint32( buffer, bufPos, clientVersion, svrHandle, encryptionType );
            bufPos += 4;

            //font_size
            s.font_size = EFRPCUtility.bufferToint32( buffer, bufPos, clientVersion, svrHandle, encryptionType );
            bufPos += 4;

            //font_name
            if( buffer[ bufPos++ ] == 0x00 )
            {
               s.font_name = null;
            }
            else
            {
               tempSize = 0;
               {
                  int[] myTempSize = new int[ 1 ];
                  s.font_name = EFRPCUtility.bufferToString( buffer , bufPos, zero_terminator, clientVersion, svrHandle, myTempSize, encryptionType );
                  bufPos += myTempSize[0] - tempSize;
               }
            }

         }
         else
         {
            //num_tabs
            bufPos += 4;

            //tabs
            if( buffer[ bufPos++ ] != 0x00 )
            {
               // In skip mode nothing is allocated; the existing entries in s.tabs are walked with
               // skip 1 and flags 4 only to move bufPos past them.
               for( int i = 0 ; i < s.num_tabs ; i++ )
               {
                  bufPos = s.tabs[i].trpc_CLIENT_decode_struct_HarmonyTabSettingEx_from_output( s.tabs[i],
                     zero_terminator, clientVersion, buffer, bufPos, 1, 4, svrHandle, encryptionType );
               }
            }

            //template_name
            if( buffer[ bufPos++ ] != 0x00 )
            {
               // the string is read only to find its size
               int[] tempSizeForBufferToString = new int[ 1 ];
               EFRPCUtility.bufferToString( buffer , bufPos, zero_terminator, clientVersion, svrHandle, tempSizeForBufferToString, encryptionType );
               bufPos += tempSizeForBufferToString[0];
            }

            //text_justify
            bufPos += 4;

            //text_rotation
            bufPos += 4;

            //y_offset
            bufPos += 4;

            //x_offset
            bufPos += 4;

            //font_size
            bufPos += 4;

            //font_name
            if( buffer[ bufPos++ ] != 0x00 )
            {
               // the string is read only to find its size
               int[] tempSizeForBufferToString = new int[ 1 ];
               EFRPCUtility.bufferToString( buffer , bufPos, zero_terminator, clientVersion, svrHandle, tempSizeForBufferToString, encryptionType );
               bufPos += tempSizeForBufferToString[0];
            }

         }

      }

      // The caller continues decoding the enclosing message from the returned position.
      return bufPos;
   }

}
