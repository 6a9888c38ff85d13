/*
 * Converts a record holding a nested HarmonyAttributes, a device count, two arrays of byte names,
 * a server name and an ip_address byte string to and from a byte buffer. The tally method counts
 * the bytes the fields need. The encode method writes the fields from a given position and returns
 * the next free one. The decode method reads them back in the encoder's order. Each optional field
 * is preceded by a marker byte, 16 when present and 0 when null, and peer_version decides whether
 * array elements carry their own markers and whether strings are encrypted.
 */
package com.brirolor.harmony_core;

@SuppressWarnings({"unused", "unchecked"})
public class HarmonyDiscoveredFieryEx
{
  // Per-device byte strings, used up to their first zero byte; when non-null, the loops index
  // entries 0 to num_devices-1, so the array must be at least that long.
  public byte[][] device_ugly_names;
  // Indexed in parallel with device_ugly_names and encoded right after it.
  public byte[][] device_pretty_names;
  public byte[]   ip_address;
  public byte[]   server_name;
  // Nested struct whose own tally, encode and decode methods are called for its bytes.
  public HarmonyAttributes   fiery_info;
  // Element count for both name arrays; it is sent as a 4-byte integer even when both arrays are
  // null.
  public int      num_devices;

  // With every reference null and zero devices, tally and encode both come to 9 bytes: five null
  // markers plus the 4-byte count.
  public HarmonyDiscoveredFieryEx()
  {
     this.ip_address = null;
     this.server_name = null;
     this.device_pretty_names = null;
     this.device_ugly_names = null;
     this.num_devices = 0;
     this.fiery_info = null;
  }

  // return sizeof(HarmonyDiscoveredFieryEx)
  public int trpc_CLIENT_tally_struct_HarmonyDiscoveredFieryEx_size(HarmonyDiscoveredFieryEx struct, int peer_version)
  {
    // Adds one marker byte per field, 4 for num_devices, and bytestrlen plus 1 for the terminator
    // of each present string; for example, a 5-byte server_name adds 6.
    int size = 0;

    // The ip_address field
    size += 1; // marker byte
    if (struct.ip_address != null)
    {
       size += EFRPCUtility.bytestrlen(struct.ip_address)+1;
    }

    // The server_name field
    size += 1; // marker byte
    if (struct.server_name != null)
    {
       size += EFRPCUtility.bytestrlen(struct.server_name)+1;
    }

    // The device_pretty_names field
    size += 1; // marker byte
    if (struct.device_pretty_names != null)
    {
       // Each of num_devices elements costs one element marker for peers of version 2 and up, plus
       // length+1 when present; with num_devices 2, peer version 2 and names "ab" and null, the
       // array totals 1 + (1+3) + 1 = 6.
       for (int array_index=0; array_index<struct.num_devices; array_index++)
       {
         if (peer_version >= 2)
           size++;

         if (struct.device_pretty_names[array_index] != null)
         {
           size += EFRPCUtility.bytestrlen(struct.device_pretty_names[array_index])+1;
         }
       }
    }

    // The device_ugly_names field
    size += 1; // marker byte
    if (struct.device_ugly_names != null)
    {
       for (int array_index=0; array_index<struct.num_devices; array_index++)
       {
         if (peer_version >= 2)
           size++;

         if (struct.device_ugly_names[array_index] != null)
         {
           size += EFRPCUtility.bytestrlen(struct.device_ugly_names[array_index])+1;
         }
       }
    }

    // The num_devices field
    size += 4;

    // The fiery_info field
    size += 1; // marker byte
    if (struct.fiery_info != null)
    {
       // The nested struct's own tally gives its size for the same peer version.
       size += struct.fiery_info.trpc_CLIENT_tally_struct_HarmonyAttributes_size(struct.fiery_info, peer_version);
    }

    return size;
  }

  // Writes fiery_info, num_devices, ugly names, pretty names, server_name and ip_address in that
  // order, which the decoder reads back in the same order. There are no bounds checks, so buff
  // must have room from pos onward or an ArrayIndexOutOfBoundsException is thrown.
  public int trpc_CLIENT_encode_struct_HarmonyDiscoveredFieryEx_as_input( HarmonyDiscoveredFieryEx struct, int peer_version, byte[] buff, int pos, HarmonyServerHandle h, int encr)
  {
    // fiery_info field.
    if (struct.fiery_info == null)
    {
      buff[pos] = (byte)0;
      pos+=1; // advance 1 for a NULL field
    }
    else
    {
      buff[pos] = (byte)16;
      pos += 1; // advance 1 for the marker field
      // The nested encoder starts right after the marker and returns the position following its
      // bytes.
      pos = struct.fiery_info.trpc_CLIENT_encode_struct_HarmonyAttributes_as_input(struct.fiery_info, peer_version, buff, pos, h, encr);
    }

    // num_devices field.
    EFRPCUtility.int32ToBuffer(buff, pos, struct.num_devices, peer_version, h, encr);
    // int32ToBuffer returns no position, so its 4 bytes are stepped over here.
    pos += 4;      //moved into int32

    // device_ugly_names field.
    if (struct.device_ugly_names == null)
    {
      buff[pos] = (byte)0;
      pos+=1; // advance 1 for a NULL field
    }
    else
    {
      buff[pos] = (byte)16;
      pos+=1; // advance for the ugly marker byte
      int i;         //loop that runs for all the device ugly u8s
      for(i = 0; i < struct.num_devices; i++) {
         // A null element is written as a single 0 byte at any peer version.
         if (struct.device_ugly_names[i] == null) {
            buff[pos] = 0;
            pos++;
         } //field being marked null
         else {
            // Present elements get a 16 marker only for peers of version 2 and up; older peers
            // receive the string bytes directly.
            if (peer_version >= 2)
                buff[pos++] = (byte)16;  //element marker byte
            // Only the bytes before the first zero are copied; the terminator is added separately
            // below.
            int j = EFRPCUtility.bytestrlen(struct.device_ugly_names[i]);
            System.arraycopy(struct.device_ugly_names[i], 0, buff, pos, j);
            // For peers of version 10 and up with encr equal to 1, the terminator is placed first
            // and then all j+1 bytes, terminator included, pass through encryptByte with the
            // handle; otherwise a plain 0 follows. Both paths advance pos by j+1, for example 4
            // for a 3-byte name.
            if((peer_version >= 10) && (encr == 1)) {
                buff[pos+j] = 0;
                for(int x = pos; x < (pos + j + 1); x++) {
                    buff[x] = EFRPCUtility.encryptByte(buff[x], h);
                }
                pos += (j+1);
            }
            else {
                pos += j;      //String length
                buff[pos++] = 0;     //0 terminator
            }
         }
       }
    }

    // device_pretty_names field.
    if (struct.device_pretty_names == null)
    {
      buff[pos] = (byte)0;
      pos+=1; // advance 1 for a NULL field
    }
    else
    {
      buff[pos] = (byte)16;
      pos+=1; // advance for the pretty marker byte
      int i;         //loop that runs for all the device pretty u8s
      // Same per-element layout as the ugly-names loop above.
      for(i = 0; i < struct.num_devices; i++) {
         if (struct.device_pretty_names[i] == null) {
            buff[pos] = 0;
            pos++;
         } //field being marked null
         else {
            if (peer_version >= 2)
                buff[pos++] = (byte)16;  //element marker byte
            int j = EFRPCUtility.bytestrlen(struct.device_pretty_names[i]);
            System.arraycopy(struct.device_pretty_names[i], 0, buff, pos, j);
            if((peer_version >= 10) && (encr == 1)) {
                buff[pos+j] = 0;
                for(int x = pos; x < (pos + j + 1); x++) {
                    buff[x] = EFRPCUtility.encryptByte(buff[x], h);
                }
                pos += (j+1);
            }
            else {
                pos += j;      //String length
                buff[pos++] = 0;     //0 terminator
            }
         }
       }
    }

    // server_name field.
    if (struct.server_name == null)
    {
      buff[pos] = (byte)0;
      pos+=1; // advance 1 for a NULL field
    }
    else
    {
      buff[pos] = (byte)16;
     pos+=1; // advance for the marker byte
     // Same marker, copy and optional encryption steps as an array element, but with no element
     // marker.
     int i = EFRPCUtility.bytestrlen(struct.server_name); //this returns the number of chars till \0 is hit
     System.arraycopy(struct.server_name, 0, buff, pos, i);
     if((peer_version >= 10) && (encr == 1)) {
         buff[pos+i] = 0;
         for(int x = pos; x < (pos + i + 1); x++) {
             buff[x] = EFRPCUtility.encryptByte(buff[x], h);
         }
         pos += (i + 1);
     }
     else {
        pos += i;   //String length
        buff[pos++] = 0;  //0 terminator
     }
    }

    // ip_address field.
    if (struct.ip_address == null)
    {
      buff[pos] = (byte)0;
      pos+=1; // advance 1 for a NULL field
    }
    else
    {
      buff[pos] = (byte)16;
     pos+=1; // advance for the marker byte
     // Encoded exactly like server_name.
     int i = EFRPCUtility.bytestrlen(struct.ip_address); //this returns the number of chars till \0 is hit
     System.arraycopy(struct.ip_address, 0, buff, pos, i);
     if((peer_version >= 10) && (encr == 1)) {
         buff[pos+i] = 0;
         for(int x = pos; x < (pos + i + 1); x++) {
             buff[x] = EFRPCUtility.encryptByte(buff[x], h);
         }
         pos += (i + 1);
     }
     else {
        pos += i;   //String length
        buff[pos++] = 0;  //0 terminator
     }
    }

    // The returned position is where the next field or struct continues.
    return pos;
  }

  /**
   * @param CAFlags bit 0x4 selects the event layout, in which the nested struct and the name arrays are allocated here.
   * A non-zero index only moves past the entry.
   */
  public int trpc_CLIENT_decode_struct_HarmonyDiscoveredFieryEx_from_output( HarmonyDiscoveredFieryEx struct,
                                                                             boolean zero_terminator,
                                                                             int peer_version,
                                                                             byte[] recv_buff,
                                                                             int pos,
                                                                             int skip_flag,
                                                                             int CAFlags,
                                                                             HarmonyServerHandle h,
                                                                             int encr)
  {
    // Starts at 16 so that, for peers below version 2, which send no element markers, every array
    // element is read as present; for newer peers it is overwritten from the buffer before each
    // element.
    byte marker = 16; // per-element marker; only sent by peers of version 2 and up
    // Bit 0x4 selects the branch that allocates fiery_info and the name arrays itself; the other
    // branch writes into objects the caller already allocated.
    if ((CAFlags & 0x4) != 0) //event
    {
      if (skip_flag == 0)
      {
        // The fiery_info field
        if (recv_buff[pos++] == 0)
        {
          struct.fiery_info = null;
        }
        else
        {
          struct.fiery_info = new HarmonyAttributes();
          // Passes skip flag 0 and CAFlags 4 so the nested struct is also decoded in the
          // allocating layout.
          pos = struct.fiery_info.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(struct.fiery_info, zero_terminator, peer_version, recv_buff, pos, 0, 4, h, encr);
        }

        // The num_devices field
        struct.num_devices = EFRPCUtility.bufferToint32(recv_buff, pos, peer_version, h, encr);
        pos += 4;

        // The device_ugly_names field
        if (recv_buff[pos++] != 0)      //there's stuff in this array
        {
          // When the array marker is present but the count is zero or less, the array stays null
          // and the loop below runs no iterations.
          if(struct.num_devices <= 0) {
              struct.device_ugly_names = null;
          }
          else {
              struct.device_ugly_names = new byte[struct.num_devices][];
          }
          for(int x = 0; x < struct.num_devices; x++) {
          }
          for(int i = 0; i < struct.num_devices; i++) {
              if (peer_version >= 2)
                  marker = recv_buff[pos++];
              if (marker == 0)    //this element doesn't exist in the array
              {
                  struct.device_ugly_names[i] = null;
              } else {
                  // len is a one-element out parameter that bufferToString fills with the byte
                  // count used to step pos past the string.
                  int[] len = new int[1];
                  struct.device_ugly_names[i] = EFRPCUtility.bufferToString(recv_buff, pos, zero_terminator, peer_version, h, len, encr);
                  pos += len[0];
              }
          }
        }
        else
        {
          struct.device_ugly_names = null;
        }

        // The device_pretty_names field
        if (recv_buff[pos++] != 0)      //there's stuff in this array
        {
          if(struct.num_devices <= 0) {
              struct.device_pretty_names = null;
          }
          else {
              struct.device_pretty_names = new byte[struct.num_devices][];
          }
          for(int x = 0; x < struct.num_devices; x++) {
          }
          for(int i = 0; i < struct.num_devices; i++) {
              if (peer_version >= 2)
                  marker = recv_buff[pos++];
              if (marker == 0)    //this element doesn't exist in the array
              {
                  struct.device_pretty_names[i] = null;
              } else {
                  int[] len = new int[1];
                  struct.device_pretty_names[i] = EFRPCUtility.bufferToString(recv_buff, pos, zero_terminator, peer_version, h, len, encr);
                  pos += len[0];
              }
          }
        }
        else
        {
          struct.device_pretty_names = null;
        }

        // The server_name field
        if (recv_buff[pos++] == 0)
        {
          struct.server_name = null;
        }
        else
        {
          int[] len = new int[1];
          struct.server_name = EFRPCUtility.bufferToString(recv_buff, pos, zero_terminator, peer_version, h, len, encr);
          pos += len[0];
        }

        // The ip_address field
        if (recv_buff[pos++] == 0)
        {
          struct.ip_address = null;
        }
        else
        {
          int[] len = new int[1];
          struct.ip_address = EFRPCUtility.bufferToString(recv_buff, pos, zero_terminator, peer_version, h, len, encr);
          pos += len[0];
        }
      } else
      {
        // The fiery_info field
        if (recv_buff[pos++] != 0)
        {
          // The nested record is still parsed, into a throwaway object with skip flag 1, because
          // only its decoder knows how many bytes it spans.
          HarmonyAttributes skipped_info = new HarmonyAttributes();
          pos = skipped_info.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(skipped_info, zero_terminator, peer_version, recv_buff, pos, 1, 4, h, encr);
        }

        // The num_devices field
        int skip_num_devices = EFRPCUtility.bufferToint32(recv_buff, pos, peer_version, h, encr);
        pos += 4;

        // The device_ugly_names field
        if (recv_buff[pos++] != 0)
        {
          // Uses the count read from the buffer rather than struct.num_devices, so skipping does
          // not depend on the struct's contents.
          for(int i = 0; i < skip_num_devices; i++) {
              if (peer_version >= 2)
                  marker = recv_buff[pos++];
              if (marker != 0) {
                  int[] len = new int[1];
                  // The decoded string is discarded; only len is needed to advance.
                  EFRPCUtility.bufferToString(recv_buff, pos, zero_terminator, peer_version, h, len, encr);
                  pos += len[0];
              }
          }
        }

        // The device_pretty_names field
        if (recv_buff[pos++] != 0)
        {
          for(int i = 0; i < skip_num_devices; i++) {
              if (peer_version >= 2)
                  marker = recv_buff[pos++];
              if (marker != 0) {
                  int[] len = new int[1];
                  EFRPCUtility.bufferToString(recv_buff, pos, zero_terminator, peer_version, h, len, encr);
                  pos += len[0];
              }
          }
        }

        // The server_name field
        if (recv_buff[pos++] != 0)
        {
          int[] len = new int[1];
          EFRPCUtility.bufferToString(recv_buff, pos, zero_terminator, peer_version, h, len, encr);
          pos += len[0];
        }

        // The ip_address field
        if (recv_buff[pos++] != 0)
        {
          int[] len = new int[1];
          EFRPCUtility.bufferToString(recv_buff, pos, zero_terminator, peer_version, h, len, encr);
          pos += len[0];
        }
      }
    } else
    {
      // Stores the values into the caller's existing objects instead of allocating new ones.
      if (skip_flag == 0)
      {
        // The fiery_info field
        if (recv_buff[pos++] == 0)
        {
          struct.fiery_info = null;
        }
        else
        {
          // Decodes into the existing struct.fiery_info, so the caller must have allocated it, or
          // a NullPointerException is thrown.
          pos = struct.fiery_info.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(struct.fiery_info, zero_terminator, peer_version, recv_buff, pos, 0, 0, h, encr);
        }

        // The num_devices field
        struct.num_devices = EFRPCUtility.bufferToint32(recv_buff, pos, peer_version, h, encr);
        pos += 4;

        // The device_ugly_names field
        if (recv_buff[pos++] != 0)      //there's stuff in this array
        {
          // Writes into the caller's device_ugly_names array, which must be non-null and hold at
          // least num_devices entries, where num_devices is the value just read from the buffer.
          for(int i = 0; i < struct.num_devices; i++) {
              if (peer_version >= 2)
                  marker = recv_buff[pos++];
              if (marker == 0)    //this element doesn't exist in the array
              {
                  struct.device_ugly_names[i] = null;
              } else {
                  int[] len = new int[1];
                  struct.device_ugly_names[i] = EFRPCUtility.bufferToString(recv_buff, pos, zero_terminator, peer_version, h, len, encr);
                  pos += len[0];
              }
          }
        }
        else
        {
          struct.device_ugly_names = null;
        }

        // The device_pretty_names field
        if (recv_buff[pos++] != 0)      //there's stuff in this array
        {
          // Same precondition for device_pretty_names as for the ugly-names array above.
          for(int i = 0; i < struct.num_devices; i++) {
              if (peer_version >= 2)
                  marker = recv_buff[pos++];
              if (marker == 0)    //this element doesn't exist in the array
              {
                  struct.device_pretty_names[i] = null;
              } else {
                  int[] len = new int[1];
                  struct.device_pretty_names[i] = EFRPCUtility.bufferToString(recv_buff, pos, zero_terminator, peer_version, h, len, encr);
                  pos += len[0];
              }
          }
        }
        else
        {
          struct.device_pretty_names = null;
        }

        // The server_name field
        if (recv_buff[pos++] == 0)
        {
          struct.server_name = null;
        }
        else
        {
          int[] len = new int[1];
          struct.server_name = EFRPCUtility.bufferToString(recv_buff, pos, zero_terminator, peer_version, h, len, encr);
          pos += len[0];
        }

        // The ip_address field
        if (recv_buff[pos++] == 0)
        {
          struct.ip_address = null;
        }
        else
        {
          int[] len = new int[1];
          struct.ip_address = EFRPCUtility.bufferToString(recv_buff, pos, zero_terminator, peer_version, h, len, encr);
          pos += len[0];
        }
      } else
      {
        // The fiery_info field
        if (recv_buff[pos++] != 0)
        {
          HarmonyAttributes skipped_info = new HarmonyAttributes();
          // CAFlags 0 keeps the nested skip in the same non-allocating layout as this branch.
          pos = skipped_info.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(skipped_info, zero_terminator, peer_version, recv_buff, pos, 1, 0, h, encr);
        }

        // The num_devices field
        int skip_num_devices = EFRPCUtility.bufferToint32(recv_buff, pos, peer_version, h, encr);
        pos += 4;

        // The device_ugly_names field
        if (recv_buff[pos++] != 0)
        {
          for(int i = 0; i < skip_num_devices; i++) {
              if (peer_version >= 2)
                  marker = recv_buff[pos++];
              if (marker != 0) {
                  int[] len = new int[1];
                  EFRPCUtility.bufferToString(recv_buff, pos, zero_terminator, peer_version, h, len, encr);
                  pos += len[0];
              }
          }
        }

        // The device_pretty_names field
        if (recv_buff[pos++] != 0)
        {
          for(int i = 0; i < skip_num_devices; i++) {
              if (peer_version >= 2)
                  marker = recv_buff[pos++];
              if (marker != 0) {
                  int[] len = new int[1];
                  EFRPCUtility.bufferToString(recv_buff, pos, zero_terminator, peer_version, h, len, encr);
                  pos += len[0];
              }
          }
        }

        // The server_name field
        if (recv_buff[pos++] != 0)
        {
          int[] len = new int[1];
          EFRPCUtility.bufferToString(recv_buff, pos, zero_terminator, peer_version, h, len, encr);
          pos += len[0];
        }

        // The ip_address field
        if (recv_buff[pos++] != 0)
        {
          int[] len = new int[1];
          EFRPCUtility.bufferToString(recv_buff, pos, zero_terminator, peer_version, h, len, encr);
          pos += len[0];
        }
      }
    }
    // Every branch ends with pos just past this struct's bytes, so the caller can continue
    // decoding from there.
    return pos;
  }
}
