/*
 * Holds a byte-string key and a server handle and converts them to and from the trpc byte format.
 * The layout is a server_handle presence flag, then a key presence flag followed by the key bytes
 * and a zero terminator. Tally gives the size, encode writes the layout, and decode reads it back,
 * either storing the key or only stepping past it.
 */
package com.brirolor.harmony_core;

public class HarmonyCpoolEvent {
  public byte[] key = null;
  public HarmonyServerHandle server_handle;;

  /**
   * Counts 1 flag byte per field, plus bytestrlen of the key and 1 for its terminator when the key
   * is present. A key of string length 2 gives 1 + 3 + 1 = 5 bytes, and a null key gives 2.
   */
  public int trpc_CLIENT_tally_struct_HarmonyCpoolEvent_size(HarmonyCpoolEvent msg, int trpc_version) {
    int trpc_index = 0;
    /* key */
    trpc_index++;
    if(msg.key != null){
      trpc_index+=1*((EFRPCUtility.bytestrlen(msg.key)+ 1));
    }
    /* isnull(server_handle) */
    trpc_index++;
    if(msg.server_handle != null){
      trpc_index+=0;
    }
    return trpc_index;
  }

  /**
   * Returns the index just past the written struct. Only bytestrlen(key) bytes are copied from
   * key, and this method always writes the terminator, so the key need not carry one itself.
   */
  public int trpc_CLIENT_encode_struct_HarmonyCpoolEvent_as_input(HarmonyCpoolEvent msg, int trpc_version, byte[] trpc_out, int trpc_index, HarmonyServerHandle sh, int encrypt)
  {
    /* isnull(server_handle) */
    if(msg.server_handle == null){
      trpc_out[trpc_index++] = 0;
    } else {
      trpc_out[trpc_index++] = 0x10;
    }

    /* key */
    if(msg.key == null){
      trpc_out[trpc_index++] = 0;
    } else {
      trpc_out[trpc_index++] = 0x10;

      int zt_arr_len = EFRPCUtility.bytestrlen(msg.key);
      System.arraycopy(msg.key, 0, trpc_out, trpc_index, zt_arr_len);
      // With version 10 or later and encrypt equal to 1, the terminator is placed first so that
      // the loop below encrypts it along with the key, zt_arr_len + 1 bytes in all. Otherwise a
      // plain zero is appended after the copy.
      if(trpc_version >= 10 && (encrypt == 1)) {
        trpc_out[trpc_index+zt_arr_len] = 0;
      }

      if(trpc_version >= 10 && (encrypt == 1)) {
        for(int trpc_i = trpc_index; trpc_i<(trpc_index+zt_arr_len+1); trpc_i++) {
          trpc_out[trpc_i] = EFRPCUtility.encryptByte(trpc_out[trpc_i], sh);
        }
        trpc_index += zt_arr_len+1;
      } else {
        trpc_index += zt_arr_len;
        trpc_out[trpc_index++] = 0;
      }
    }
    return trpc_index;
  }

  /**
   * Reads the encode layout back and returns the next index. bufferToString reports through
   * trpc_cb_ziplen how many bytes the string used, and that count is what moves the index past the
   * key.
   */
  public int trpc_CLIENT_decode_struct_HarmonyCpoolEvent_from_output(HarmonyCpoolEvent msg,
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

    // Without mode bit 4, a set server flag leaves server_handle as it was; with the bit, a new
    // HarmonyServerHandle is created. The key is decoded the same way in both modes.
    if((mode & 4) == 0) {
      if(skip_flag == 0) {

        /* isnull(server_handle) */
        if(trpc_out[trpc_index++] == 0) {
          msg.server_handle = null;
        }

        /* key */
        if(trpc_out[trpc_index++] == 0) {
          msg.key = null;
        } else {
          int trpc_cb_ziplen[] = new int[1];
          msg.key = EFRPCUtility.bufferToString(trpc_out, trpc_index, zt, trpc_version, sh, trpc_cb_ziplen, encrypt);
          trpc_index += trpc_cb_ziplen[0];
        }
      } else {
        /* isnull(server_handle) */
        if(trpc_out[trpc_index++] == 0) {
        }

        /* key */
        if(trpc_out[trpc_index++] == 0) {
        } else {
          // When skipping, the string is still decoded, only to learn how many bytes it used, and
          // the result is discarded.
          int trpc_cb_ziplen[] = new int[1];
          EFRPCUtility.bufferToString(trpc_out, trpc_index, zt, trpc_version, sh, trpc_cb_ziplen, encrypt);
          trpc_index += trpc_cb_ziplen[0];
        }
      }
    }
    else
    {
      if(skip_flag == 0) {

        /* isnull(server_handle) */
        if(trpc_out[trpc_index++] == 0) {
          msg.server_handle = null;
        } else {
          msg.server_handle = new HarmonyServerHandle();
        }

        /* key */
        if(trpc_out[trpc_index++] == 0) {
          msg.key = null;
        } else {
          int trpc_cb_ziplen[] = new int[1];
          msg.key = EFRPCUtility.bufferToString(trpc_out, trpc_index, zt, trpc_version, sh, trpc_cb_ziplen, encrypt);
          trpc_index += trpc_cb_ziplen[0];
        }
      } else {

        /* isnull(server_handle) */
        if(trpc_out[trpc_index++] == 0) {
        } else {
        }

        /* key */
        if(trpc_out[trpc_index++] == 0) {
        } else {
          int trpc_cb_ziplen[] = new int[1];
          EFRPCUtility.bufferToString(trpc_out, trpc_index, zt, trpc_version, sh, trpc_cb_ziplen, encrypt);
          trpc_index += trpc_cb_ziplen[0];
        }
      }
    }


    return trpc_index;
  }
}
