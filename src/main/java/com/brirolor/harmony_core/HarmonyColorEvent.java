/*
 * Holds an event made of an integer handle, a byte message with its length and a server handle,
 * and converts it to and from the trpc byte format. The tally method sizes the encoding. The
 * encode method writes a server_handle presence flag, message_length, a message presence flag with
 * the message bytes, and then handle. The decode method reads that same order back and either
 * stores each value or only steps past it.
 */
package com.brirolor.harmony_core;

public class HarmonyColorEvent {
  public int handle = 0;
  public byte[] message = null;
  public int message_length = 0;
  /**
   * Only the presence of the server handle goes on the wire, as a single flag byte with no
   * contents.
   */
  public HarmonyServerHandle server_handle;;

  /**
   * Size in bytes: 4 for message_length, 1 flag plus message_length bytes when message is
   * non-null, 4 for handle and 1 flag for server_handle. For example, a 3-byte message gives 4 + 1
   * + 3 + 4 + 1 = 13 bytes, and a null message gives 10. The msg argument is measured, not this
   * object.
   */
  public int trpc_CLIENT_tally_struct_HarmonyColorEvent_size(HarmonyColorEvent msg, int trpc_version) {
    int trpc_index = 0;
    /* message_length */
    trpc_index+=4;
    /* message */
    trpc_index++;
    if(msg.message != null){
      trpc_index+=1*(msg.message_length);
    }
    /* handle */
    trpc_index+=4;
    /* isnull(server_handle) */
    trpc_index++;
    if(msg.server_handle != null){
      trpc_index+=0;
    }
    return trpc_index;
  }

  /**
   * Writes msg into trpc_out starting at trpc_index and returns the index just past it, so the
   * buffer needs room for the tallied size. Only the first message_length bytes of message are
   * copied, so message must be at least that long.
   */
  public int trpc_CLIENT_encode_struct_HarmonyColorEvent_as_input(HarmonyColorEvent msg, int trpc_version, byte[] trpc_out, int trpc_index, HarmonyServerHandle sh, int encrypt)
  {
    /* isnull(server_handle) */
    if(msg.server_handle == null){
      trpc_out[trpc_index++] = 0;
    } else {
      trpc_out[trpc_index++] = 0x10;
    }
    /* message_length */
    EFRPCUtility.int32ToBuffer(trpc_out, trpc_index,msg.message_length,
                               trpc_version, sh, encrypt);
    trpc_index += 4;
    /* message */
    if(msg.message != null){
      trpc_out[trpc_index++] = 0x10;

      for(int trpc_i = 0; trpc_i<msg.message_length; trpc_i++) {
        trpc_out[trpc_index] = msg.message[trpc_i];

        // With protocol version 10 or later and encrypt equal to 1, each message byte goes through
        // encryptByte after it is copied; otherwise it is written unchanged.
        if(trpc_version >= 10 && (encrypt == 1)) {
          trpc_out[trpc_index] = EFRPCUtility.encryptByte(trpc_out[trpc_index], sh);
        }
        trpc_index += 1;
      }
    } else {
      trpc_out[trpc_index++] = 0;
    }
    /* handle */
    EFRPCUtility.int32ToBuffer(trpc_out, trpc_index,msg.handle,
                               trpc_version, sh, encrypt);
    trpc_index += 4;
    return trpc_index;
  }

  /**
   * Reads a struct in the encode layout from trpc_out at trpc_index and returns the index after
   * it. A non-zero skip_flag moves past the fields without storing anything, and mode bit 4
   * decides whether the decoder allocates.
   */
  public int trpc_CLIENT_decode_struct_HarmonyColorEvent_from_output(HarmonyColorEvent msg,
                                                                     boolean zt,
                                                                     int trpc_version,
                                                                     byte[]trpc_out,
                                                                     int trpc_index,
                                                                     int skip_flag,
                                                                     int mode,
                                                                     HarmonyServerHandle sh,
                                                                     int encrypt)
  {
    int trpc_primitive_return_length = 16;

    // Without mode bit 4, the existing message array is filled in place, so it must already hold
    // at least message_length bytes. A zero server flag nulls server_handle, and a non-zero flag
    // leaves it as it was.
    if((mode & 4) == 0) {
      if(skip_flag == 0) {

        /* isnull(server_handle) */
        if(trpc_out[trpc_index++] == 0) {
          msg.server_handle = null;
        }
        /* message_length */
        msg.message_length = EFRPCUtility.bufferToint32(trpc_out, trpc_index, trpc_version, sh, encrypt);
        trpc_index += 4;

        /* message */
        if(trpc_out[trpc_index++] != 0) {
          for(int trpc_i = 0; trpc_i<msg.message_length; trpc_i++) {
            if(trpc_version >= 10 && (encrypt == 1)) {
              byte enc_byte = EFRPCUtility.decryptByte(trpc_out[trpc_index], sh);
              msg.message[trpc_i] = enc_byte;
            } else {
              msg.message[trpc_i] = trpc_out[trpc_index];
            }
            trpc_index += 1;
          }
        } else {
          msg.message = null;
        }
        /* handle */
        msg.handle = EFRPCUtility.bufferToint32(trpc_out, trpc_index, trpc_version, sh, encrypt);
        trpc_index += 4;

      } else {
        /* isnull(server_handle) */
        if(trpc_out[trpc_index++] == 0) {
        }
        /* message_length */
        int trpc_skip_length = EFRPCUtility.bufferToint32(trpc_out, trpc_index, trpc_version, sh, encrypt);
        trpc_index += 4;
        /* message */
        if(trpc_out[trpc_index++] != 0) {
          // Skipping still reads the length, because it is needed to count the message bytes to
          // pass over; the 4-byte handle is stepped over after that.
          for(int trpc_i = 0; trpc_i<trpc_skip_length; trpc_i++) {
            trpc_index += 1;
          }
        }
        /* handle */
        trpc_index += 4;

      }
    }
    else
    {
      // With mode bit 4, the decoder allocates: a new HarmonyServerHandle when the flag is set,
      // and a new message array of message_length bytes, left null when that length is zero or
      // negative.
      if(skip_flag == 0) {

        /* isnull(server_handle) */
        if(trpc_out[trpc_index++] == 0) {
          msg.server_handle = null;
        } else {
          msg.server_handle = new HarmonyServerHandle();
        }

        /* message_length */
        msg.message_length = EFRPCUtility.bufferToint32(trpc_out, trpc_index, trpc_version, sh, encrypt);
        trpc_index += 4;

        /* message */
        if(trpc_out[trpc_index++] != 0) {
          /* allocate space for the message */
          if(msg.message_length <= 0) {
            msg.message = null;
          } else {
            msg.message = new byte[msg.message_length];
          }

          for(int trpc_i = 0; trpc_i<msg.message_length; trpc_i++) {
          }

          for(int trpc_i = 0; trpc_i<msg.message_length; trpc_i++) {
            if(trpc_version >= 10 && (encrypt == 1)) {
              byte enc_byte = EFRPCUtility.decryptByte(trpc_out[trpc_index], sh);
              msg.message[trpc_i] = enc_byte;
            } else {
              msg.message[trpc_i] = trpc_out[trpc_index];
            }
            trpc_index += 1;
          }
        } else {
          msg.message = null;
        }
        /* handle */
        msg.handle = EFRPCUtility.bufferToint32(trpc_out, trpc_index, trpc_version, sh, encrypt);
        trpc_index += 4;

      } else {

        /* isnull(server_handle) */
        if(trpc_out[trpc_index++] == 0) {
        }

        /* message_length */
        int trpc_skip_length = EFRPCUtility.bufferToint32(trpc_out, trpc_index, trpc_version, sh, encrypt);
        trpc_index += 4;

        /* message */
        if(trpc_out[trpc_index++] != 0) {
          for(int trpc_i = 0; trpc_i<trpc_skip_length; trpc_i++) {
            trpc_index += 1;
          }
        }
        /* handle */
        trpc_index += 4;

      }
    }


    return trpc_index;
  }
}
