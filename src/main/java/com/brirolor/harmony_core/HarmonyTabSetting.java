/*
 * Serializes one tab setting to and from an RPC byte buffer: two optional byte strings and nine
 * 32-bit integers. The tally method gives the byte count that encode will write. Encode and decode
 * use the same order, the reverse of the field declarations: tab_pos_7 down to tab_pos_0, then
 * tab_after_page, text_1 and text_0. Each method takes the struct as s and returns or threads the
 * buffer position, so calls can be chained across consecutive structs. Strings carry a presence
 * byte and a terminator, and are encrypted byte by byte for clients at version 10 or later when
 * encryption is requested.
 */
package com.brirolor.harmony_core;

/**
 * The public fields are the only state; the methods read and write them on the passed-in s rather
 * than on this.
 */
public class HarmonyTabSetting
{
   //APIMember
   public byte[] text_0 = null;
   //APIMember
   public byte[] text_1 = null;
   //APIMember
   public int tab_after_page = 0;
   //APIMember
   public int tab_pos_0 = 0;
   //APIMember
   public int tab_pos_1 = 0;
   //APIMember
   public int tab_pos_2 = 0;
   //APIMember
   public int tab_pos_3 = 0;
   //APIMember
   public int tab_pos_4 = 0;
   //APIMember
   public int tab_pos_5 = 0;
   //APIMember
   public int tab_pos_6 = 0;
   //APIMember
   public int tab_pos_7 = 0;

   /**
    * The size is 36 bytes for the nine integers, plus one presence byte per string, plus length +
    * 1 for each non-null string. Example: text_0 of 3 bytes and text_1 null give 36 + (1 + 3 + 1)
    * + 1 = 42.
    */
   public int trpc_CLIENT_tally_struct_HarmonyTabSetting_size( HarmonyTabSetting s, int clientVersion )
   {
      //HarmonyTabSetting
      //returnedSize
      int serializedSize = 0;

      //text_0
      serializedSize += 1;
      if( s.text_0 != null )
      {
         // The +1 counts the terminator byte that encode appends after the copied string bytes,
         // whether or not encryption is applied.
         serializedSize += EFRPCUtility.bytestrlen( s.text_0 ) + 1;
      }

      //text_1
      serializedSize += 1;
      if( s.text_1 != null )
      {
         serializedSize += EFRPCUtility.bytestrlen( s.text_1 ) + 1;
      }

      //tab_after_page
      serializedSize += 4;

      //tab_pos_0
      serializedSize += 4;

      //tab_pos_1
      serializedSize += 4;

      //tab_pos_2
      serializedSize += 4;

      //tab_pos_3
      serializedSize += 4;

      //tab_pos_4
      serializedSize += 4;

      //tab_pos_5
      serializedSize += 4;

      //tab_pos_6
      serializedSize += 4;

      //tab_pos_7
      serializedSize += 4;

      return serializedSize;
   }

   /**
    * Writes s at bufPos and returns the position after the last byte. The buffer must already be
    * large enough, which the tally method determines, because every byte is written at computed
    * offsets.
    */
   public int trpc_CLIENT_encode_struct_HarmonyTabSetting_as_input( HarmonyTabSetting s,
      int clientVersion, byte[]buffer, int bufPos, HarmonyServerHandle svrHandle,
      int encrypt )
   {
      //HarmonyTabSetting
      int numBytes;
      //tab_pos_7
      EFRPCUtility.int32ToBuffer( buffer, bufPos, s.tab_pos_7, clientVersion, svrHandle, encrypt );
      // Integers start with tab_pos_7 and count down; both decode branches depend on exactly this
      // order, so any reordering here must be repeated there.
      bufPos += 4;

      //tab_pos_6
      EFRPCUtility.int32ToBuffer( buffer, bufPos, s.tab_pos_6, clientVersion, svrHandle, encrypt );
      bufPos += 4;

      //tab_pos_5
      EFRPCUtility.int32ToBuffer( buffer, bufPos, s.tab_pos_5, clientVersion, svrHandle, encrypt );
      bufPos += 4;

      //tab_pos_4
      EFRPCUtility.int32ToBuffer( buffer, bufPos, s.tab_pos_4, clientVersion, svrHandle, encrypt );
      bufPos += 4;

      //tab_pos_3
      EFRPCUtility.int32ToBuffer( buffer, bufPos, s.tab_pos_3, clientVersion, svrHandle, encrypt );
      bufPos += 4;

      //tab_pos_2
      EFRPCUtility.int32ToBuffer( buffer, bufPos, s.tab_pos_2, clientVersion, svrHandle, encrypt );
      bufPos += 4;

      //tab_pos_1
      EFRPCUtility.int32ToBuffer( buffer, bufPos, s.tab_pos_1, clientVersion, svrHandle, encrypt );
      bufPos += 4;

      //tab_pos_0
      EFRPCUtility.int32ToBuffer( buffer, bufPos, s.tab_pos_0, clientVersion, svrHandle, encrypt );
      bufPos += 4;

      //tab_after_page
      EFRPCUtility.int32ToBuffer( buffer, bufPos, s.tab_after_page, clientVersion, svrHandle, encrypt );
      // After the nine integers, 36 bytes past the starting position, come the two strings, text_1
      // first.
      bufPos += 4;

      //text_1
      if( s.text_1 == null )
      {
         buffer[ bufPos++ ] = (byte)0x00;
      }
      else
      {
         // Marker 0x10 signals a present string; decode treats any nonzero marker as present and
         // zero as null.
         buffer[ bufPos++ ] = (byte)0x10;
         numBytes = EFRPCUtility.bytestrlen( s.text_1 );
         // Copies only the length found by bytestrlen; the terminator is written by the branch
         // that follows.
         System.arraycopy( s.text_1, 0, buffer, bufPos, numBytes );
         //Encode RPCMisc only on Encryption packets
         if( ( clientVersion >= 10 ) && ( encrypt == 1 ) )
         {
            // Null Terminate
            buffer[ bufPos + numBytes ] = (byte)0x00;
            // For version 10 or later with encrypt equal to 1, the numBytes string bytes and the
            // terminator are encrypted in place one at a time through encryptByte with svrHandle.
            // The plain branch writes the same numBytes + 1 bytes unencrypted. For example, a
            // 4-byte string fills positions bufPos through bufPos + 4.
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

      //text_0
      if( s.text_0 == null )
      {
         buffer[ bufPos++ ] = (byte)0x00;
      }
      else
      {
         buffer[ bufPos++ ] = (byte)0x10;
         numBytes = EFRPCUtility.bytestrlen( s.text_0 );
         // text_0 follows text_1 with the same marker, copy, terminator and encryption steps.
         System.arraycopy( s.text_0, 0, buffer, bufPos, numBytes );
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

      // The next field or struct begins at the returned position.
      return bufPos;
   }

   /**
    * Reads s back from buffer in encode order and returns the position after it; a nonzero
    * skip_flag only advances the position. Both branches on bit 4 of encodeFlags run identical
    * steps, since this struct has no nested array to allocate.
    */
   public int trpc_CLIENT_decode_struct_HarmonyTabSetting_from_output( HarmonyTabSetting s,
      boolean zero_terminator, int clientVersion, byte[]buffer, int bufPos, int skip_flag,
      int encodeFlags, HarmonyServerHandle svrHandle, int encryptionType )
   {
      //HarmonyTabSetting
      int __encodeFlagMask = 16;

      //Strings
      int tempSize;

      if( (encodeFlags & 4 ) == 0 )
      {
         if( skip_flag == 0 )
         {
            //tab_pos_7
            s.tab_pos_7 = EFRPCUtility.bufferToint32( buffer, bufPos, clientVersion, svrHandle, encryptionType );
            // Each integer is read as 4 bytes at the current position, in the encoder's descending
            // order.
            bufPos += 4;

            //tab_pos_6
            s.tab_pos_6 = EFRPCUtility.bufferToint32( buffer, bufPos, clientVersion, svrHandle, encryptionType );
            bufPos += 4;

            //tab_pos_5
            s.tab_pos_5 = EFRPCUtility.bufferToint32( buffer, bufPos, clientVersion, svrHandle, encryptionType );
            bufPos += 4;

            //tab_pos_4
            s.tab_pos_4 = EFRPCUtility.bufferToint32( buffer, bufPos, clientVersion, svrHandle, encryptionType );
            bufPos += 4;

            //tab_pos_3
            s.tab_pos_3 = EFRPCUtility.bufferToint32( buffer, bufPos, clientVersion, svrHandle, encryptionType );
            bufPos += 4;

            //tab_pos_2
            s.tab_pos_2 = EFRPCUtility.bufferToint32( buffer, bufPos, clientVersion, svrHandle, encryptionType );
            bufPos += 4;

            //tab_pos_1
            s.tab_pos_1 = EFRPCUtility.bufferToint32( buffer, bufPos, clientVersion, svrHandle, encryptionType );
            bufPos += 4;

            //tab_pos_0
            s.tab_pos_0 = EFRPCUtility.bufferToint32( buffer, bufPos, clientVersion, svrHandle, encryptionType );
            bufPos += 4;

            //tab_after_page
            s.tab_after_page = EFRPCUtility.bufferToint32( buffer, bufPos, clientVersion, svrHandle, encryptionType );
            // After this read, bufPos is 36 bytes past its starting value, at text_1's marker.
            bufPos += 4;

            //text_1
            if( buffer[ bufPos++ ] == 0x00 )
            {
               // A zero marker means the sender had no string, so the field is set to null rather
               // than keeping an earlier value.
               s.text_1 = null;
            }
            else
            {
               tempSize = 0;
               {
                  int[] myTempSize = new int[ 1 ];
                  // bufferToString returns the string and puts its consumed byte count in
                  // myTempSize[0]; tempSize is 0, so bufPos moves by exactly that count.
                  s.text_1 = EFRPCUtility.bufferToString( buffer , bufPos, zero_terminator, clientVersion, svrHandle, myTempSize, encryptionType );
                  bufPos += myTempSize[0] - tempSize;
               }
            }

            //text_0
            if( buffer[ bufPos++ ] == 0x00 )
            {
               s.text_0 = null;
            }
            else
            {
               tempSize = 0;
               {
                  int[] myTempSize = new int[ 1 ];
                  s.text_0 = EFRPCUtility.bufferToString( buffer , bufPos, zero_terminator, clientVersion, svrHandle, myTempSize, encryptionType );
                  bufPos += myTempSize[0] - tempSize;
               }
            }

         }
         else
         {
            //tab_pos_7
            bufPos += 4;

            //tab_pos_6
            bufPos += 4;

            //tab_pos_5
            bufPos += 4;

            //tab_pos_4
            bufPos += 4;

            //tab_pos_3
            bufPos += 4;

            //tab_pos_2
            bufPos += 4;

            //tab_pos_1
            bufPos += 4;

            //tab_pos_0
            bufPos += 4;

            //tab_after_page
            bufPos += 4;

            //text_1
            if( buffer[ bufPos++ ] != 0x00 )
            {
               // the string is read only to find its size
               int[] tempSizeForBufferToString = new int[ 1 ];
               // In skip mode the integers are passed over by a fixed 36 bytes, but the strings
               // must still be parsed, because their length is known only from the buffer.
               EFRPCUtility.bufferToString( buffer , bufPos, zero_terminator, clientVersion, svrHandle, tempSizeForBufferToString, encryptionType );
               bufPos += tempSizeForBufferToString[0];
            }

            //text_0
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
         // These are the same steps as the branch above; bit 4 changes nothing in this struct's
         // layout.
         if( skip_flag == 0 )
         {
            //tab_pos_7
            s.tab_pos_7 = EFRPCUtility.bufferToint32( buffer, bufPos, clientVersion, svrHandle, encryptionType );
            bufPos += 4;

            //tab_pos_6
            s.tab_pos_6 = EFRPCUtility.bufferToint32( buffer, bufPos, clientVersion, svrHandle, encryptionType );
            bufPos += 4;

            //tab_pos_5
            s.tab_pos_5 = EFRPCUtility.bufferToint32( buffer, bufPos, clientVersion, svrHandle, encryptionType );
            bufPos += 4;

            //tab_pos_4
            s.tab_pos_4 = EFRPCUtility.bufferToint32( buffer, bufPos, clientVersion, svrHandle, encryptionType );
            bufPos += 4;

            //tab_pos_3
            s.tab_pos_3 = EFRPCUtility.bufferToint32( buffer, bufPos, clientVersion, svrHandle, encryptionType );
            bufPos += 4;

            //tab_pos_2
            s.tab_pos_2 = EFRPCUtility.bufferToint32( buffer, bufPos, clientVersion, svrHandle, encryptionType );
            bufPos += 4;

            //tab_pos_1
            s.tab_pos_1 = EFRPCUtility.bufferToint32( buffer, bufPos, clientVersion, svrHandle, encryptionType );
            bufPos += 4;

            //tab_pos_0
            s.tab_pos_0 = EFRPCUtility.bufferToint32( buffer, bufPos, clientVersion, svrHandle, encryptionType );
            bufPos += 4;

            //tab_after_page
            s.tab_after_page = EFRPCUtility.bufferToint32( buffer, bufPos, clientVersion, svrHandle, encryptionType );
            bufPos += 4;

            //text_1
            if( buffer[ bufPos++ ] == 0x00 )
            {
               s.text_1 = null;
            }
            else
            {
               tempSize = 0;
               {
                  int[] myTempSize = new int[ 1 ];
                  s.text_1 = EFRPCUtility.bufferToString( buffer , bufPos, zero_terminator, clientVersion, svrHandle, myTempSize, encryptionType );
                  bufPos += myTempSize[0] - tempSize;
               }
            }

            //text_0
            if( buffer[ bufPos++ ] == 0x00 )
            {
               s.text_0 = null;
            }
            else
            {
               tempSize = 0;
               {
                  int[] myTempSize = new int[ 1 ];
                  s.text_0 = EFRPCUtility.bufferToString( buffer , bufPos, zero_terminator, clientVersion, svrHandle, myTempSize, encryptionType );
                  bufPos += myTempSize[0] - tempSize;
               }
            }

         }
         else
         {
            //tab_pos_7
            bufPos += 4;

            //tab_pos_6
            bufPos += 4;

            //tab_pos_5
            bufPos += 4;

            //tab_pos_4
            bufPos += 4;

            //tab_pos_3
            bufPos += 4;

            //tab_pos_2
            bufPos += 4;

            //tab_pos_1
            bufPos += 4;

            //tab_pos_0
            bufPos += 4;

            //tab_after_page
            bufPos += 4;

            //text_1
            if( buffer[ bufPos++ ] != 0x00 )
            {
               // the string is read only to find its size
               int[] tempSizeForBufferToString = new int[ 1 ];
               // Skipping text_1 and then text_0 in encode order leaves bufPos just past this
               // struct for the caller's next read.
               EFRPCUtility.bufferToString( buffer , bufPos, zero_terminator, clientVersion, svrHandle, tempSizeForBufferToString, encryptionType );
               bufPos += tempSizeForBufferToString[0];
            }

            //text_0
            if( buffer[ bufPos++ ] != 0x00 )
            {
               // the string is read only to find its size
               int[] tempSizeForBufferToString = new int[ 1 ];
               EFRPCUtility.bufferToString( buffer , bufPos, zero_terminator, clientVersion, svrHandle, tempSizeForBufferToString, encryptionType );
               bufPos += tempSizeForBufferToString[0];
            }

         }

      }

      return bufPos;
   }

}
