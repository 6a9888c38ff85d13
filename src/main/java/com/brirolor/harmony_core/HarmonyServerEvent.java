/*
 * Holds one server event, which is an integer ID plus optional server info, rip info and server
 * handle, and converts it to and from a byte layout. The size tally, the encoder and the decoder
 * must agree on that layout. The encoder writes the server_handle flag, then the rip_info flag and
 * body, then the server_info flag and body, then the 4-byte ID. The decoder reads them back in
 * that same order and hands nested bodies to HarmonyRipInfo's and HarmonyServerInfo's own coders.
 * Each reference gets one flag byte, 0 for null and 16 for present.
 */
package com.brirolor.harmony_core;

public class HarmonyServerEvent
{

    // members
   
    // HarmonyServerEvent.ID
    public int          ID = 0;
   
    // HarmonyServerEvent.server_info
    public HarmonyServerInfo           server_info;
   
    // HarmonyServerEvent.rip_info
    public HarmonyRipInfo           rip_info;
   
    // HarmonyServerEvent.server_handle
    public HarmonyServerHandle           server_handle;

     /**
      * Returns the byte count the encoder will write for MYSELF: 4 for ID, plus one flag byte for
      * each of the three references and the nested size of each one that is non-null. With all
      * three null the total is 4 + 1 + 1 + 1 = 7. The sum does not depend on order, so listing ID
      * first here while the encoder writes it last gives the same number.
      */
     public int trpc_CLIENT_tally_struct_HarmonyServerEvent_size(HarmonyServerEvent MYSELF, int trpc_version)
      {
          int tally_total = 0;

          // 1st up
          if( true ) // If I send the first member
            tally_total += 4;   // then add its length

        if( true == true ) // server_info always sent, along with its flag
        {
          int tally = 0;
          tally += 1; // that one's sent as a byte
          if( MYSELF.server_info != null )
          {
            int tally_encoded = MYSELF.server_info.trpc_CLIENT_tally_struct_HarmonyServerInfo_size(MYSELF.server_info, trpc_version);
            tally += 0 + tally_encoded;
            tally_encoded = 0;
          }
          tally_total += tally;
          tally = 0;
        }
        if( true == true ) // rip_info always sent, along with its flag
        {
          int tally = 0;
          tally += 1; // that one's sent as a byte
          if( MYSELF.rip_info != null )
          {
            int tally_encoded = MYSELF.rip_info.trpc_CLIENT_tally_struct_HarmonyRipInfo_size(MYSELF.rip_info, trpc_version);
            tally += 0 + tally_encoded;
            tally_encoded = 0;
          }
          tally_total += tally;
          tally = 0;
        }
        if( true == true ) // server_handle always sent, along with its flag
        {
          int tally = 0;
          tally += 1; // that one's sent as a byte
          // server_handle adds only its flag byte, matching the encoder, which writes no body
          // after that flag.
          if( MYSELF.server_handle != null )
          {
            tally += 0;
          }
          tally_total += tally;
          tally = 0;
        }

        return( tally_total );

      }

    /**
     * Writes the event into buffer starting at index and returns the index just past the last byte
     * written. The caller must size buffer, for example with the tally method, or a write past its
     * end throws ArrayIndexOutOfBoundsException. handle and encrypt pass unchanged to the nested
     * encoders and to EFRPCUtility.
     */
    public int trpc_CLIENT_encode_struct_HarmonyServerEvent_as_input(HarmonyServerEvent HarmonyServerEvent_to_send, int trpc_version, byte[] buffer, int index, HarmonyServerHandle handle, int encrypt)
    {
      int fee = index;



        if( HarmonyServerEvent_to_send.server_handle == null )
        {
           buffer[fee++] = (byte)0; // null pointer is not sent
        }
        else
        {
           buffer[fee++] = (byte)16; // non-zero means send what follows
        }

        if( HarmonyServerEvent_to_send.rip_info == null )
        {
           buffer[fee++] = (byte)0; // null pointer is not sent
        }
        else
        {
           buffer[fee++] = (byte)16; // non-zero means send what follows

           fee = HarmonyServerEvent_to_send.rip_info.trpc_CLIENT_encode_struct_HarmonyRipInfo_as_input(HarmonyServerEvent_to_send.rip_info, trpc_version, buffer, fee, handle, encrypt);

        }

        if( HarmonyServerEvent_to_send.server_info == null )
        {
           buffer[fee++] = (byte)0; // null pointer is not sent
        }
        else
        {
           buffer[fee++] = (byte)16; // non-zero means send what follows

           fee = HarmonyServerEvent_to_send.server_info.trpc_CLIENT_encode_struct_HarmonyServerInfo_as_input(HarmonyServerEvent_to_send.server_info, trpc_version, buffer, fee, handle, encrypt);

        }

        // ID is a fixed 4 bytes and the helper does not move fee, so fee is advanced by hand on
        // the next line.
        EFRPCUtility.int32ToBuffer(buffer, fee, HarmonyServerEvent_to_send.ID, trpc_version, handle, encrypt);

        fee += 4;




      return(fee);
    }

     /**
      * Reads an event from buffer at index into HarmonyServerEvent_output and returns the index
      * just past it. Bit 4 of alloc_mem_if_true chooses whether nested objects are newly created
      * before they are filled. A nonzero skip_flag walks over the same bytes without storing the
      * ID.
      */
     public int  trpc_CLIENT_decode_struct_HarmonyServerEvent_from_output(HarmonyServerEvent HarmonyServerEvent_output, boolean use_zero_terminators, int trpc_version, byte[] buffer, int index, int skip_flag, int alloc_mem_if_true, HarmonyServerHandle handle, int encrypt)
     {
       int fee = index;
      byte is_there_a_pointer = 16;

       // Without bit 4, a rip_info or server_info field that is null while its flag byte is
       // nonzero makes the nested call throw NullPointerException.
       if( (alloc_mem_if_true&4) ==0)
       {
          if( skip_flag == 0 )
          {
             is_there_a_pointer=buffer[fee++];
             if( is_there_a_pointer==0 )
             {
                HarmonyServerEvent_output.server_handle = null;
             }
             // The server_handle flag carries no body, so a nonzero value leaves that field as it
             // was, and the very next byte is rip_info's flag.
             is_there_a_pointer=buffer[fee++];
             if( is_there_a_pointer==0 )
             {
                HarmonyServerEvent_output.rip_info = null;
             }
             else
             {
                // Nested decoders get 0 for both skip_flag and alloc_mem_if_true, so they
                // only fill objects that already exist.
                fee = HarmonyServerEvent_output.rip_info.trpc_CLIENT_decode_struct_HarmonyRipInfo_from_output(HarmonyServerEvent_output.rip_info, use_zero_terminators,trpc_version,  buffer, fee, 0, 0, handle, encrypt);
             }

             is_there_a_pointer=buffer[fee++];
             if( is_there_a_pointer==0 )
             {
                HarmonyServerEvent_output.server_info = null;
             }
             else
             {
                fee = HarmonyServerEvent_output.server_info.trpc_CLIENT_decode_struct_HarmonyServerInfo_from_output(HarmonyServerEvent_output.server_info, use_zero_terminators,trpc_version,  buffer, fee, 0, 0, handle, encrypt);
             }

             HarmonyServerEvent_output.ID = EFRPCUtility.bufferToint32(buffer, fee, trpc_version, handle, encrypt);
                fee += 4;

          }
          else
          {
             // The server_handle flag is read only to step past it. Nested bodies are still walked
             // with skip_flag 1 so that their lengths are consumed.
             is_there_a_pointer=buffer[fee++];

             is_there_a_pointer=buffer[fee++];
             if( is_there_a_pointer != 0 )
             {
                fee = HarmonyServerEvent_output.rip_info.trpc_CLIENT_decode_struct_HarmonyRipInfo_from_output(HarmonyServerEvent_output.rip_info, use_zero_terminators,trpc_version,  buffer, fee, 1, 0, handle, encrypt);
             }
             is_there_a_pointer=buffer[fee++];
             if( is_there_a_pointer != 0 )
             {
                fee = HarmonyServerEvent_output.server_info.trpc_CLIENT_decode_struct_HarmonyServerInfo_from_output(HarmonyServerEvent_output.server_info, use_zero_terminators,trpc_version,  buffer, fee, 1, 0, handle, encrypt);
             }

             // Steps over the 4-byte ID without reading it.
             fee += 4;

          }
       }
       else
       {
          if( skip_flag == 0)
          {
             is_there_a_pointer=buffer[fee++];
             if( is_there_a_pointer==0 )
             {
                HarmonyServerEvent_output.server_handle = null;
             }
             else
             {
                // A present server_handle becomes a handle from the no-argument constructor, which
                // sets defaults but opens no connection.
                HarmonyServerEvent_output.server_handle = new HarmonyServerHandle();
             }
             is_there_a_pointer=buffer[fee++];
             if( is_there_a_pointer==0 )
             {
                HarmonyServerEvent_output.rip_info = null;
             }
             else
             {
                HarmonyServerEvent_output.rip_info = new HarmonyRipInfo();
                // Passing 4 down lets the nested decoder create any objects it owns as well.
                fee = HarmonyServerEvent_output.rip_info.trpc_CLIENT_decode_struct_HarmonyRipInfo_from_output(HarmonyServerEvent_output.rip_info, use_zero_terminators,trpc_version,  buffer, fee, 0, 4, handle, encrypt);
             }
             is_there_a_pointer=buffer[fee++];
             if( is_there_a_pointer==0 )
             {
                HarmonyServerEvent_output.server_info = null;
             }
             else
             {
                HarmonyServerEvent_output.server_info = new HarmonyServerInfo();
                fee = HarmonyServerEvent_output.server_info.trpc_CLIENT_decode_struct_HarmonyServerInfo_from_output(HarmonyServerEvent_output.server_info, use_zero_terminators,trpc_version,  buffer, fee, 0, 4, handle, encrypt);
             }
             HarmonyServerEvent_output.ID = EFRPCUtility.bufferToint32(buffer, fee, trpc_version, handle, encrypt);
             fee += 4;
          }
          else
          {
             // Even when skipping, bit 4 assigns fresh rip_info and server_info objects before the
             // nested skip, which replaces whatever the fields held.
             is_there_a_pointer=buffer[fee++];

             is_there_a_pointer=buffer[fee++];
             if( is_there_a_pointer != 0 )
             {
                HarmonyServerEvent_output.rip_info = new HarmonyRipInfo();
                fee = HarmonyServerEvent_output.rip_info.trpc_CLIENT_decode_struct_HarmonyRipInfo_from_output(HarmonyServerEvent_output.rip_info, use_zero_terminators,trpc_version,  buffer, fee, 1, 4, handle, encrypt);
             }
             is_there_a_pointer=buffer[fee++];
             if( is_there_a_pointer != 0 )
             {
                HarmonyServerEvent_output.server_info = new HarmonyServerInfo();
                fee = HarmonyServerEvent_output.server_info.trpc_CLIENT_decode_struct_HarmonyServerInfo_from_output(HarmonyServerEvent_output.server_info, use_zero_terminators,trpc_version,  buffer, fee, 1, 4, handle, encrypt);
             }

             fee += 4;

           }
       }

    return(fee);
    }


};					                                    

// end of HarmonyServerEvent.java
