package com.brirolor.harmony_efi_color;

import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyServerHandle;

/**
 * A colour value handed to or returned by COLR_convertColorValue.
 * <p>
 * Fields, in declaration order (the server plug-in and any server use this order):
 * <pre>
 *   data                    float32[]  the colour components, e.g. C, M, Y densities
 *   data_dimension_1_size   int32      number of entries of data
 * </pre>
 * As in every generated struct, the fields travel in reverse order: the count, then a presence
 * flag (0 or 16) and, when present, the count's floats (4 bytes each from protocol 7 on, 64
 * bytes of text before).
 */
public class s_color_convert {
  public float[] data;
  public int data_dimension_1_size;

  public s_color_convert() {
    data = null;
    data_dimension_1_size = 0;
  }

  /**
   * Must count exactly the bytes the encoder writes: count, flag, then entries. For example, 3
   * floats take 4 + 1 + 12 = 17 bytes at protocol 7 and 4 + 1 + 192 = 197 before it.
   */
  public int trpc_CLIENT_tally_struct_s_color_convert_size(s_color_convert ptr, int protocolVer) {
    int size = 0;
    size++; // size of bool
    if (ptr.data != null) {
      if (protocolVer >= 7) // for version 7 and up
        size += ptr.data_dimension_1_size * 4; // binary float
      else
        size += ptr.data_dimension_1_size * 64; // float sent as text
    }
    size += 4; // size of int
    return size;
  }

  public int trpc_CLIENT_encode_struct_s_color_convert_as_input(s_color_convert ptr, int protocolVer, byte[] buffer,
      int index, HarmonyServerHandle conn, int encrypt) {
    int i = index;
    int k = 0;
    int j = 0;
    EFRPCUtility.int32ToBuffer(buffer, i, ptr.data_dimension_1_size, protocolVer, conn, encrypt);
    i += 4; // sizeof(int)
    if (ptr.data != null) {
      buffer[i++] = 16; // array not NULL
      // The loop runs to data_dimension_1_size, not data.length, so data must hold at least that
      // many entries.
      for (j = 0; j < ptr.data_dimension_1_size; ++j) {
        if (protocolVer < 7) // before version 7 floats are sent as text
        {
          EFRPCUtility.float32ToBuffer(buffer, i, ptr.data[j]);
          // The whole 64-byte slot is scanned, not just the text that was written.
          for (k = 0; k < 64; ++k) // use a decimal point instead of a comma
            if (buffer[i + k] == (byte) ',')
              buffer[i + k] = (byte) '.';
          i += 64; // float sent as text
        } else {
          EFRPCUtility.trpc_encode_float32(buffer, i, ptr.data[j]);
          i += 4; // binary float
        }
      }
    } else {
      buffer[i++] = 0; // NULL
    }
    return i;
  }

  /**
   * Reads a value written by the encoder. With skip_flag 1 the bytes are stepped over. With bit 4 of
   * structID the array is allocated here, else the one in ptr is filled when it is large enough.
   */
  public int trpc_CLIENT_decode_struct_s_color_convert_from_output(s_color_convert ptr, boolean nulltieFlag,
      int protocolVer, byte[] buffer, int index, int skip_flag, int structID, HarmonyServerHandle conn, int encrypt) {
    int i = index;
    int j = 0;
    int n = EFRPCUtility.bufferToint32(buffer, i, protocolVer, conn, encrypt);
    i += 4; // sizeof(int)
    byte __trpc_boolean_values_array = buffer[i++];
    int elementSize = (protocolVer >= 7) ? 4 : 64; // binary float or float sent as text
    if (skip_flag != 0) { // step over the encoded members without storing them
      // A missing array, or a count of zero or less, has no entries to step over.
      if (__trpc_boolean_values_array != 0 && n > 0)
        i += n * elementSize;
      return i;
    }
    ptr.data_dimension_1_size = n;
    if (__trpc_boolean_values_array == 0) {
      ptr.data = null;
      return i;
    }
    // A reused array may be longer than n. Entries past n keep their old values, and
    // data_dimension_1_size gives the valid count.
    if ((structID & 4) != 0 || ptr.data == null || ptr.data.length < n) // members are allocated here
      ptr.data = (n <= 0) ? null : new float[n];
    for (j = 0; j < n; ++j) {
      if (protocolVer >= 7)
        ptr.data[j] = EFRPCUtility.trpc_decode_float32(buffer, i);
      else
        ptr.data[j] = EFRPCUtility.bufferTofloat32(buffer, i);
      i += elementSize;
    }
    return i;
  }
}
