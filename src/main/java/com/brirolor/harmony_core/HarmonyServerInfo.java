/*
 * Holds a server's description and converts it to and from a byte layout. The description is five
 * optional byte strings (name, version, serial_number, locale, timezone), four 32-bit disk and
 * memory counts, and two 64-bit time values. The encoder writes the six numbers first, then each
 * string as a flag byte followed by its bytes and a zero terminator. The decoder reads that order
 * back, and the tally method predicts the encoder's byte count. HarmonyServerEvent calls all three
 * methods for its server_info member.
 */
package com.brirolor.harmony_core;

public class HarmonyServerInfo
{

    // members

    // HarmonyServerInfo.name
    public	byte[]           name = null;

    // HarmonyServerInfo.version
    public	byte[]           version = null;

    // HarmonyServerInfo.serial_number
    public	byte[]           serial_number = null;

    // HarmonyServerInfo.locale
    public	byte[]           locale = null;

    // HarmonyServerInfo.timezone
    public	byte[]           timezone = null;

    // HarmonyServerInfo.disk_available
    public int          disk_available = 0;

    // HarmonyServerInfo.disk_total
    public int          disk_total = 0;

    // HarmonyServerInfo.memory_available
    public int          memory_available = 0;

    // HarmonyServerInfo.memory_total
    public int          memory_total = 0;

    // HarmonyServerInfo.epoch_time
    public long         epoch_time = 0;

    // HarmonyServerInfo.uptime
    public long         uptime = 0;

     /**
      * Counts one flag byte per string, plus its length and terminator when it is present, and a
      * fixed 4 × 4 + 2 × 8 = 32 bytes for the numbers. With every string null the result is 5 + 32
      * = 37. A three-byte name adds 3 + 1 to that, giving 41.
      */
     public int trpc_CLIENT_tally_struct_HarmonyServerInfo_size(HarmonyServerInfo MYSELF, int trpc_version)
      {
          int tally_total = 0;

        if( true == true ) // name always sent, along with its flag
        {
          int tally = 0;
          tally += 1; // that one's sent as a byte
          if( MYSELF.name != null )
          {
            // The +1 is the zero terminator, which the encoder writes after the string bytes in
            // both of its branches.
            tally += 0+
              (EFRPCUtility.bytestrlen(MYSELF.name)+1)
            ;
          }
          tally_total += tally;
          tally = 0;
        }
        if( true == true ) // version always sent, along with its flag
        {
          int tally = 0;
          tally += 1; // that one's sent as a byte
          if( MYSELF.version != null )
          {
            tally += 0+
              (EFRPCUtility.bytestrlen(MYSELF.version)+1)
            ;
          }
          tally_total += tally;
          tally = 0;
        }
        if( true == true ) // serial_number always sent, along with its flag
        {
          int tally = 0;
          tally += 1; // that one's sent as a byte
          if( MYSELF.serial_number != null )
          {
            tally += 0+
              (EFRPCUtility.bytestrlen(MYSELF.serial_number)+1)
            ;
          }
          tally_total += tally;
          tally = 0;
        }
        if( true == true ) // locale always sent, along with its flag
        {
          int tally = 0;
          tally += 1; // that one's sent as a byte
          if( MYSELF.locale != null )
          {
            tally += 0+
              (EFRPCUtility.bytestrlen(MYSELF.locale)+1)
            ;
          }
          tally_total += tally;
          tally = 0;
        }
        if( true == true ) // timezone always sent, along with its flag
        {
          int tally = 0;
          tally += 1; // that one's sent as a byte
          if( MYSELF.timezone != null )
          {
            tally += 0+
              (EFRPCUtility.bytestrlen(MYSELF.timezone)+1)
            ;
          }
          tally_total += tally;
          tally = 0;
        }
        // The numbers are counted after the strings here although the encoder writes them first.
        // The sum is the same either way.
        if( true == true ) // disk_available always sent
        {
          int tally = 0;
          tally += 4;
          tally_total += tally;
          tally = 0;

        }
        if( true == true ) // disk_total always sent
        {
          int tally = 0;
          tally += 4;
          tally_total += tally;
          tally = 0;

        }
        if( true == true ) // memory_available always sent
        {
          int tally = 0;
          tally += 4;
          tally_total += tally;
          tally = 0;

        }
        if( true == true ) // memory_total always sent
        {
          int tally = 0;
          tally += 4;
          tally_total += tally;
          tally = 0;

        }
        if( true == true ) // epoch_time always sent
        {
          int tally = 0;
          tally += 8;
          tally_total += tally;
          tally = 0;

        }
        if( true == true ) // uptime always sent
        {
          int tally = 0;
          tally += 8;
          tally_total += tally;
          tally = 0;

        }

        return( tally_total );

      }

    /**
     * Writes the struct into buffer from index and returns the index just past it. The caller must
     * size buffer, for instance with the tally method, or a write past its end throws
     * ArrayIndexOutOfBoundsException.
     */
    public int trpc_CLIENT_encode_struct_HarmonyServerInfo_as_input(HarmonyServerInfo HarmonyServerInfo_to_send, int trpc_version, byte[] buffer, int index, HarmonyServerHandle handle, int encrypt)
    {
      int fee = index;

        // The 64-bit times come first, then the four 32-bit counts in the reverse of their
        // declaration order, and the decoder mirrors this exactly. Each helper writes at fee, and
        // fee is advanced on the following line.
        EFRPCUtility.int64ToBuffer(buffer, fee, HarmonyServerInfo_to_send.uptime, trpc_version, handle, encrypt);
        fee += 8;

        EFRPCUtility.int64ToBuffer(buffer, fee, HarmonyServerInfo_to_send.epoch_time, trpc_version, handle, encrypt);
        fee += 8;

        EFRPCUtility.int32ToBuffer(buffer, fee, HarmonyServerInfo_to_send.memory_total, trpc_version, handle, encrypt);

        fee += 4;

        EFRPCUtility.int32ToBuffer(buffer, fee, HarmonyServerInfo_to_send.memory_available, trpc_version, handle, encrypt);

        fee += 4;

        EFRPCUtility.int32ToBuffer(buffer, fee, HarmonyServerInfo_to_send.disk_total, trpc_version, handle, encrypt);

        fee += 4;

        EFRPCUtility.int32ToBuffer(buffer, fee, HarmonyServerInfo_to_send.disk_available, trpc_version, handle, encrypt);

        fee += 4;

        // A null string costs a single 0 byte. A present one costs the 16 flag, the bytestrlen
        // count of bytes, and a terminating 0.
        if( HarmonyServerInfo_to_send.timezone == null )
        {
           buffer[fee++] = (byte)0; // null pointer is not sent
        }
        else
        {
           buffer[fee++] = (byte)16; // non-zero means send what follows
            {
                int tmp_string_len = EFRPCUtility.bytestrlen(HarmonyServerInfo_to_send.timezone);
                // From version 10 onward, when encrypt is 1, the string and its
                // terminator are passed through encryptByte in place. The length on the wire is
                // the same either way: len + 1 bytes.
                if (trpc_version >= 10 && (encrypt == 1)) {
                    // For a three-byte string at fee = 10, positions 10 to 13 are written and
                    // transformed, and fee ends at 14.
                    System.arraycopy(HarmonyServerInfo_to_send.timezone, 0, buffer, fee, tmp_string_len);
                    buffer[fee + tmp_string_len] = 0;
                    for (int jjj = fee; jjj < (fee + tmp_string_len + 1); jjj++) {
                        buffer[jjj] = EFRPCUtility.encryptByte(buffer[jjj], handle);
                    }

                    fee += (tmp_string_len + 1);
                } else {
                    // Only tmp_string_len bytes are copied, so array bytes beyond that count are
                    // not sent. The terminator is written separately.
                    System.arraycopy(HarmonyServerInfo_to_send.timezone, 0, buffer, fee, tmp_string_len);
                    fee += tmp_string_len;
                    buffer[fee++] = 0;
                }
            }

        }

        // locale, serial_number, version and name repeat timezone's flag-and-terminated-string
        // steps, in that order.
        if( HarmonyServerInfo_to_send.locale == null )
        {
           buffer[fee++] = (byte)0; // null pointer is not sent
        }
        else
        {
           buffer[fee++] = (byte)16; // non-zero means send what follows
            {
                int tmp_string_len = EFRPCUtility.bytestrlen(HarmonyServerInfo_to_send.locale);
                if (trpc_version >= 10 && (encrypt == 1)) {
                    System.arraycopy(HarmonyServerInfo_to_send.locale, 0, buffer, fee, tmp_string_len);
                    buffer[fee + tmp_string_len] = 0;
                    for (int jjj = fee; jjj < (fee + tmp_string_len + 1); jjj++) {
                        buffer[jjj] = EFRPCUtility.encryptByte(buffer[jjj], handle);
                    }

                    fee += (tmp_string_len + 1);
                } else {
                    System.arraycopy(HarmonyServerInfo_to_send.locale, 0, buffer, fee, tmp_string_len);
                    fee += tmp_string_len;
                    buffer[fee++] = 0;
                }
            }

        }

        if( HarmonyServerInfo_to_send.serial_number == null )
        {
           buffer[fee++] = (byte)0; // null pointer is not sent
        }
        else
        {
           buffer[fee++] = (byte)16; // non-zero means send what follows
            {
                int tmp_string_len = EFRPCUtility.bytestrlen(HarmonyServerInfo_to_send.serial_number);
                if (trpc_version >= 10 && (encrypt == 1)) {
                    System.arraycopy(HarmonyServerInfo_to_send.serial_number, 0, buffer, fee, tmp_string_len);
                    buffer[fee + tmp_string_len] = 0;
                    for (int jjj = fee; jjj < (fee + tmp_string_len + 1); jjj++) {
                        buffer[jjj] = EFRPCUtility.encryptByte(buffer[jjj], handle);
                    }

                    fee += (tmp_string_len + 1);
                } else {
                    System.arraycopy(HarmonyServerInfo_to_send.serial_number, 0, buffer, fee, tmp_string_len);
                    fee += tmp_string_len;
                    buffer[fee++] = 0;
                }
            }

        }

        if( HarmonyServerInfo_to_send.version == null )
        {
           buffer[fee++] = (byte)0; // null pointer is not sent
        }
        else
        {
           buffer[fee++] = (byte)16; // non-zero means send what follows
            {
                int tmp_string_len = EFRPCUtility.bytestrlen(HarmonyServerInfo_to_send.version);
                if (trpc_version >= 10 && (encrypt == 1)) {
                    System.arraycopy(HarmonyServerInfo_to_send.version, 0, buffer, fee, tmp_string_len);
                    buffer[fee + tmp_string_len] = 0;
                    for (int jjj = fee; jjj < (fee + tmp_string_len + 1); jjj++) {
                        buffer[jjj] = EFRPCUtility.encryptByte(buffer[jjj], handle);
                    }

                    fee += (tmp_string_len + 1);
                } else {
                    System.arraycopy(HarmonyServerInfo_to_send.version, 0, buffer, fee, tmp_string_len);
                    fee += tmp_string_len;
                    buffer[fee++] = 0;
                }
            }

        }

        if( HarmonyServerInfo_to_send.name == null )
        {
           buffer[fee++] = (byte)0; // null pointer is not sent
        }
        else
        {
           buffer[fee++] = (byte)16; // non-zero means send what follows
            {
                int tmp_string_len = EFRPCUtility.bytestrlen(HarmonyServerInfo_to_send.name);
                if (trpc_version >= 10 && (encrypt == 1)) {
                    System.arraycopy(HarmonyServerInfo_to_send.name, 0, buffer, fee, tmp_string_len);
                    buffer[fee + tmp_string_len] = 0;
                    for (int jjj = fee; jjj < (fee + tmp_string_len + 1); jjj++) {
                        buffer[jjj] = EFRPCUtility.encryptByte(buffer[jjj], handle);
                    }

                    fee += (tmp_string_len + 1);
                } else {
                    System.arraycopy(HarmonyServerInfo_to_send.name, 0, buffer, fee, tmp_string_len);
                    fee += tmp_string_len;
                    buffer[fee++] = 0;
                }
            }

        }



      return(fee);
    }

     /**
      * Reads the struct from buffer at index into HarmonyServerInfo_output and returns the index
      * just past it. The two branches of the bit-4 test on alloc_mem_if_true read this layout in
      * the same way, since the struct holds no nested objects to create.
      */
     public int  trpc_CLIENT_decode_struct_HarmonyServerInfo_from_output(HarmonyServerInfo HarmonyServerInfo_output, boolean use_zero_terminators, int trpc_version, byte[] buffer, int index, int skip_flag, int alloc_mem_if_true, HarmonyServerHandle handle, int encrypt)
     {
       int fee = index;
      byte is_there_a_pointer = 16;

       if( (alloc_mem_if_true&4) ==0)
       {
          if( skip_flag == 0 )
          {
             // The bufferTo helpers read at fee without moving it, so each call is followed by an
             // advance of its fixed width: 8 for the times, 4 for the counts.
             HarmonyServerInfo_output.uptime = EFRPCUtility.bufferToint64(buffer, fee, trpc_version, handle, encrypt);
                fee += 8;

             HarmonyServerInfo_output.epoch_time = EFRPCUtility.bufferToint64(buffer, fee, trpc_version, handle, encrypt);
                fee += 8;

             HarmonyServerInfo_output.memory_total = EFRPCUtility.bufferToint32(buffer, fee, trpc_version, handle, encrypt);
                fee += 4;

             HarmonyServerInfo_output.memory_available = EFRPCUtility.bufferToint32(buffer, fee, trpc_version, handle, encrypt);
                fee += 4;

             HarmonyServerInfo_output.disk_total = EFRPCUtility.bufferToint32(buffer, fee, trpc_version, handle, encrypt);
                fee += 4;

             HarmonyServerInfo_output.disk_available = EFRPCUtility.bufferToint32(buffer, fee, trpc_version, handle, encrypt);
                fee += 4;

             // A zero flag stores null and consumes only that byte. Any other value means string
             // bytes follow.
             is_there_a_pointer=buffer[fee++];
             if( is_there_a_pointer==0 )
             {
                HarmonyServerInfo_output.timezone = null;
             }
             else
             {
             {
                // bufferToString reports the number of bytes it consumed through this one-element
                // array, and fee moves by that count.
                int    string_len[] = new int[1];
                HarmonyServerInfo_output.timezone = EFRPCUtility.bufferToString(buffer, fee,use_zero_terminators, trpc_version, handle, string_len, encrypt);

                fee += string_len[0];

             }
             }

             // The next four strings repeat these steps in encoder order: locale, serial_number,
             // version, name.
             is_there_a_pointer=buffer[fee++];
             if( is_there_a_pointer==0 )
             {
                HarmonyServerInfo_output.locale = null;
             }
             else
             {
             {
                int    string_len[] = new int[1];
                HarmonyServerInfo_output.locale = EFRPCUtility.bufferToString(buffer, fee,use_zero_terminators, trpc_version, handle, string_len, encrypt);

                fee += string_len[0];

             }
             }

             is_there_a_pointer=buffer[fee++];
             if( is_there_a_pointer==0 )
             {
                HarmonyServerInfo_output.serial_number = null;
             }
             else
             {
             {
                int    string_len[] = new int[1];
                HarmonyServerInfo_output.serial_number = EFRPCUtility.bufferToString(buffer, fee,use_zero_terminators, trpc_version, handle, string_len, encrypt);

                fee += string_len[0];

             }
             }

             is_there_a_pointer=buffer[fee++];
             if( is_there_a_pointer==0 )
             {
                HarmonyServerInfo_output.version = null;
             }
             else
             {
             {
                int    string_len[] = new int[1];
                HarmonyServerInfo_output.version = EFRPCUtility.bufferToString(buffer, fee,use_zero_terminators, trpc_version, handle, string_len, encrypt);

                fee += string_len[0];

             }
             }

             is_there_a_pointer=buffer[fee++];
             if( is_there_a_pointer==0 )
             {
                HarmonyServerInfo_output.name = null;
             }
             else
             {
             {
                int    string_len[] = new int[1];
                HarmonyServerInfo_output.name = EFRPCUtility.bufferToString(buffer, fee,use_zero_terminators, trpc_version, handle, string_len, encrypt);

                fee += string_len[0];

             }
             }

          }
          else
          {
             // When skip_flag is set nothing is assigned, and the numeric fields are skipped by their
             // fixed widths.
             fee += 8; // uptime

             fee += 8; // epoch_time

             fee += 4; // memory_total

             fee += 4; // memory_available

             fee += 4; // disk_total

             fee += 4; // disk_available

             is_there_a_pointer=buffer[fee++];
             if( is_there_a_pointer != 0 )
             {
                // string_len is filled by bufferToString, so a present string's bytes are skipped
                // after its flag byte.
                int    string_len[] = new int[1];
                EFRPCUtility.bufferToString(buffer, fee,use_zero_terminators, trpc_version, handle, string_len, encrypt);

                fee += string_len[0];

             }
             is_there_a_pointer=buffer[fee++];
             if( is_there_a_pointer != 0 )
             {
                int    string_len[] = new int[1];
                EFRPCUtility.bufferToString(buffer, fee,use_zero_terminators, trpc_version, handle, string_len, encrypt);

                fee += string_len[0];

             }
             is_there_a_pointer=buffer[fee++];
             if( is_there_a_pointer != 0 )
             {
                int    string_len[] = new int[1];
                EFRPCUtility.bufferToString(buffer, fee,use_zero_terminators, trpc_version, handle, string_len, encrypt);

                fee += string_len[0];

             }
             is_there_a_pointer=buffer[fee++];
             if( is_there_a_pointer != 0 )
             {
                int    string_len[] = new int[1];
                EFRPCUtility.bufferToString(buffer, fee,use_zero_terminators, trpc_version, handle, string_len, encrypt);

                fee += string_len[0];

             }
             is_there_a_pointer=buffer[fee++];
             if( is_there_a_pointer != 0 )
             {
                int    string_len[] = new int[1];
                EFRPCUtility.bufferToString(buffer, fee,use_zero_terminators, trpc_version, handle, string_len, encrypt);

                fee += string_len[0];

             }
          }
       }
       else
       {
          // This branch is a separate copy of the reads above, so a layout change must be made in
          // both.
          if( skip_flag == 0)
          {
             HarmonyServerInfo_output.uptime = EFRPCUtility.bufferToint64(buffer, fee, trpc_version, handle, encrypt);
             fee += 8;
             HarmonyServerInfo_output.epoch_time = EFRPCUtility.bufferToint64(buffer, fee, trpc_version, handle, encrypt);
             fee += 8;
             HarmonyServerInfo_output.memory_total = EFRPCUtility.bufferToint32(buffer, fee, trpc_version, handle, encrypt);
             fee += 4;
             HarmonyServerInfo_output.memory_available = EFRPCUtility.bufferToint32(buffer, fee, trpc_version, handle, encrypt);
             fee += 4;
             HarmonyServerInfo_output.disk_total = EFRPCUtility.bufferToint32(buffer, fee, trpc_version, handle, encrypt);
             fee += 4;
             HarmonyServerInfo_output.disk_available = EFRPCUtility.bufferToint32(buffer, fee, trpc_version, handle, encrypt);
             fee += 4;
             // Worked example: from index 0 the numbers leave fee at 32. If every string is null,
             // the five flag bytes then bring it to 37, the same as the tally.
             is_there_a_pointer=buffer[fee++];
             if( is_there_a_pointer==0 )
             {
                HarmonyServerInfo_output.timezone = null;
             }
             else
             {
             {
                int[]        string_len=new int[1];
                HarmonyServerInfo_output.timezone = EFRPCUtility.bufferToString(buffer, fee, use_zero_terminators, trpc_version, handle, string_len, encrypt);
                fee += string_len[0];

             }
             }
             is_there_a_pointer=buffer[fee++];
             if( is_there_a_pointer==0 )
             {
                HarmonyServerInfo_output.locale = null;
             }
             else
             {
             {
                int[]        string_len=new int[1];
                HarmonyServerInfo_output.locale = EFRPCUtility.bufferToString(buffer, fee, use_zero_terminators, trpc_version, handle, string_len, encrypt);
                fee += string_len[0];

             }
             }
             is_there_a_pointer=buffer[fee++];
             if( is_there_a_pointer==0 )
             {
                HarmonyServerInfo_output.serial_number = null;
             }
             else
             {
             {
                int[]        string_len=new int[1];
                HarmonyServerInfo_output.serial_number = EFRPCUtility.bufferToString(buffer, fee, use_zero_terminators, trpc_version, handle, string_len, encrypt);
                fee += string_len[0];

             }
             }
             is_there_a_pointer=buffer[fee++];
             if( is_there_a_pointer==0 )
             {
                HarmonyServerInfo_output.version = null;
             }
             else
             {
             {
                int[]        string_len=new int[1];
                HarmonyServerInfo_output.version = EFRPCUtility.bufferToString(buffer, fee, use_zero_terminators, trpc_version, handle, string_len, encrypt);
                fee += string_len[0];

             }
             }
             is_there_a_pointer=buffer[fee++];
             if( is_there_a_pointer==0 )
             {
                HarmonyServerInfo_output.name = null;
             }
             else
             {
             {
                int[]        string_len=new int[1];
                HarmonyServerInfo_output.name = EFRPCUtility.bufferToString(buffer, fee, use_zero_terminators, trpc_version, handle, string_len, encrypt);
                fee += string_len[0];

             }
             }
          }
          else
          {
             // Skipping with bit 4 set still assigns nothing. The 32 bytes of numbers are passed
             // by width, and present strings are decoded only to learn their lengths.
             fee += 8; // uptime
             fee += 8; // epoch_time
             fee += 4; // memory_total
             fee += 4; // memory_available
             fee += 4; // disk_total
             fee += 4; // disk_available
             is_there_a_pointer=buffer[fee++];
             if( is_there_a_pointer != 0 )
             {
                int[]        string_len=new int[1];
                EFRPCUtility.bufferToString(buffer, fee, use_zero_terminators, trpc_version, handle, string_len, encrypt);
                fee += string_len[0];

             }
             is_there_a_pointer=buffer[fee++];
             if( is_there_a_pointer != 0 )
             {
                int[]        string_len=new int[1];
                EFRPCUtility.bufferToString(buffer, fee, use_zero_terminators, trpc_version, handle, string_len, encrypt);
                fee += string_len[0];

             }
             is_there_a_pointer=buffer[fee++];
             if( is_there_a_pointer != 0 )
             {
                int[]        string_len=new int[1];
                EFRPCUtility.bufferToString(buffer, fee, use_zero_terminators, trpc_version, handle, string_len, encrypt);
                fee += string_len[0];

             }
             is_there_a_pointer=buffer[fee++];
             if( is_there_a_pointer != 0 )
             {
                int[]        string_len=new int[1];
                EFRPCUtility.bufferToString(buffer, fee, use_zero_terminators, trpc_version, handle, string_len, encrypt);
                fee += string_len[0];

             }
             is_there_a_pointer=buffer[fee++];
             if( is_there_a_pointer != 0 )
             {
                int[]        string_len=new int[1];
                EFRPCUtility.bufferToString(buffer, fee, use_zero_terminators, trpc_version, handle, string_len, encrypt);
                fee += string_len[0];

             }
           }
       }

    // fee now points just past the name string, where the caller's next field starts.
    return(fee);
    }


};					                                    

// end of HarmonyServerInfo.java
