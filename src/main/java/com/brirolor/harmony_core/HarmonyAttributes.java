package com.brirolor.harmony_core;

/**
 * Parallel arrays with one entry per attribute: keys, values, locked and nested subattrs.
 * num_attributes, not the array lengths, sets how many entries are sized, written and read. Any
 * array may be null as a whole, and elements of keys, values and subattrs may be null
 * individually.
 */
public class HarmonyAttributes {
  public byte[][] keys = null;

  public byte[][] values = null;

  public boolean[] locked = null;

  public HarmonyAttributes[] subattrs = null;

  public int num_attributes = 0;

  /**
   * Returns the size for the memory buffer. Recursive
   */
  public int trpc_CLIENT_tally_struct_HarmonyAttributes_size(HarmonyAttributes obj, int protocolVer) {
    // Each array costs one marker byte. Under protocol 2 and later, each element adds one more
    // byte. Each non-null string adds its length plus a terminator. locked adds 4 bytes per entry,
    // subattrs are sized recursively, and 4 bytes hold the count. Example at protocol 2 with one
    // attribute: key "ab" costs 1+1+3 = 5, and values holding one null element cost 1+1 = 2. With
    // locked and subattrs null (1 each) and the count (4), the total is 13.
    int bufferSize;
    int ptrSize = 1;
    int size = 0;
    bufferSize = 0;

    bufferSize = ptrSize; // taking pointer size

    if (obj.keys != null) {

      for (int i = 0; i < obj.num_attributes; i++) {
        if (protocolVer >= 2) {
          bufferSize++;
        } // end if
        if (obj.keys[i] != null) {
          bufferSize = bufferSize + EFRPCUtility.bytestrlen(obj.keys[i]) + 1;
        } // end if
      }

    } // end if
    size = size + bufferSize;
    bufferSize = 0;
    ptrSize = 1;
    bufferSize = ptrSize; // taking pointer size

    if (obj.values != null) {

      for (int i = 0; i < obj.num_attributes; i++) {
        if (protocolVer >= 2) {
          bufferSize++;
        } // end if
        if (obj.values[i] != null) {
          bufferSize = bufferSize + EFRPCUtility.bytestrlen(obj.values[i]) + 1;
        } // end if
      }

    } // end if
    size = size + bufferSize;
    bufferSize = 0;
    ptrSize = 1;
    bufferSize = ptrSize; // taking pointer size

    if (obj.locked != null) {
      int cellSize = 1;
      int count = cellSize * obj.num_attributes;
      // for boolean we will add 4 bytes
      bufferSize = bufferSize + count * 4;
    } // end if
    size = size + bufferSize;
    bufferSize = 0;
    ptrSize = 1;
    bufferSize = ptrSize; // taking pointer size

    if (obj.subattrs != null) {

      for (int i = 0; i < obj.num_attributes; i++) {
        if (protocolVer >= 2) {
          bufferSize++;
        } // end if
        if (obj.subattrs[i] != null) {
          bufferSize = bufferSize
              + obj.subattrs[i].trpc_CLIENT_tally_struct_HarmonyAttributes_size(obj.subattrs[i], protocolVer);
        } // end if
      }

    } // end if
    size = size + bufferSize;
    bufferSize = 0;
    // These 4 bytes are the int32 num_attributes that encode writes first.
    bufferSize = bufferSize + 4;
    size = size + bufferSize;
    bufferSize = 0;

    return size;

  } // End size function

  /**
   * Encodes the object into the buffer and returns the next buffer index. Recursive
   */
  public int trpc_CLIENT_encode_struct_HarmonyAttributes_as_input(HarmonyAttributes obj, int protocolVer,
      byte[] buf, int bufIndex, HarmonyServerHandle con, int encrypt_ok) {

    // Now encoding the object
    EFRPCUtility.int32ToBuffer(buf, bufIndex, obj.num_attributes, protocolVer, con, encrypt_ok);
    // The count takes 4 bytes, and decode reads it first to size every array. The write order is
    // count, subattrs, locked, values, keys, which is the reverse of the field declarations;
    // decode reads in the same order.
    bufIndex = bufIndex + 4;

    if (obj.subattrs == null) {
      buf[bufIndex++] = 0; // NULL Pointer
    } else {
      // A non-null array gets marker 16, then one slot per element. A null element is a single 0
      // byte. A non-null element is preceded by 16 only from protocol 2; below that it carries no
      // marker. Each array must hold at least num_attributes entries.
      buf[bufIndex++] = 16; // Not NULL Pointer

      for (int i = 0; i < obj.num_attributes; i++) {
        if (obj.subattrs[i] == null) {
          // NULL element
          buf[bufIndex++] = 0;
        } else {
          if (protocolVer >= 2) {
            buf[bufIndex++] = 16;
          } // end if
          // A nested struct is written inline at this point, including its own count, and the
          // returned index continues after it.
          bufIndex = obj.subattrs[i].trpc_CLIENT_encode_struct_HarmonyAttributes_as_input(obj.subattrs[i],
              protocolVer, buf, bufIndex, con, encrypt_ok);
        } // end if
      } // end for
    } // end if
    if (obj.locked == null) {
      buf[bufIndex++] = 0; // NULL Pointer
    } else {
      buf[bufIndex++] = 16; // Not NULL Pointer

      for (int i = 0; i < obj.num_attributes; i++) {
        // Each boolean takes exactly 4 bytes, matching both the tally and decode.
        EFRPCUtility.booleanToBuffer(buf, bufIndex, obj.locked[i], protocolVer, con, encrypt_ok);
        bufIndex = bufIndex + 4;
      }
    } // end if
    if (obj.values == null) {
      buf[bufIndex++] = 0; // NULL Pointer
    } else {
      buf[bufIndex++] = 16; // Not NULL Pointer

      for (int i = 0; i < obj.num_attributes; i++) {
        if (obj.values[i] == null) {
          // NULL element
          buf[bufIndex++] = 0;
        } else {
          if (protocolVer >= 2) {
            buf[bufIndex++] = 16;
          } // end if
          int length = EFRPCUtility.bytestrlen(obj.values[i]);
          System.arraycopy(obj.values[i], 0, buf, bufIndex, length);

          // The same rule as for the other strings applies. From protocol 10 with encrypt_ok == 1,
          // the zero terminator is encrypted along with the bytes; otherwise it is written plain.
          if ((protocolVer >= 10) && (encrypt_ok == 1)) {
            buf[bufIndex + length] = 0;
            for (int g = bufIndex; g < bufIndex + length + 1; g++) {
              buf[g] = EFRPCUtility.encryptByte(buf[g], con);
            } // end for

            bufIndex = bufIndex + length + 1;
          } else {
            bufIndex = bufIndex + length;
            buf[bufIndex++] = 0;
          } // end if
        } // end if
      } // end for
    } // end if
    if (obj.keys == null) {
      buf[bufIndex++] = 0; // NULL Pointer
    } else {
      buf[bufIndex++] = 16; // Not NULL Pointer

      for (int i = 0; i < obj.num_attributes; i++) {
        if (obj.keys[i] == null) {
          // NULL element
          buf[bufIndex++] = 0;
        } else {
          if (protocolVer >= 2) {
            buf[bufIndex++] = 16;
          } // end if
          int length = EFRPCUtility.bytestrlen(obj.keys[i]);
          System.arraycopy(obj.keys[i], 0, buf, bufIndex, length);

          if ((protocolVer >= 10) && (encrypt_ok == 1)) {
            buf[bufIndex + length] = 0;
            for (int g = bufIndex; g < bufIndex + length + 1; g++) {
              buf[g] = EFRPCUtility.encryptByte(buf[g], con);
            } // end for

            bufIndex = bufIndex + length + 1;
          } else {
            bufIndex = bufIndex + length;
            buf[bufIndex++] = 0;
          } // end if
        } // end if
      } // end for
    } // end if

    return bufIndex;
  } // End encode

  /**
   * Decode Function. Returns the next buffer index.
   */
  public int trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(HarmonyAttributes obj, boolean zero_terminator,
      int protocolVer, byte[] buf, int bufIndex, int skip_flag, int rpcFlags, HarmonyServerHandle con,
      int encrypt) {

    // per-element presence flag; only read from the buffer for protocol version 2 and later
    byte present = 16;

    // present carries over from one element to the next. Below protocol 2 it is never read, so it
    // stays 16 and every element is treated as present. With rpcFlags bit 4 clear, results go into
    // obj's existing arrays, which must already hold num_attributes entries, and subattrs entries
    // must be instances. With the bit set, new arrays are allocated.
    if ((rpcFlags & 4) == 0) {
      if (skip_flag == 0) {
        // The count is read before any array, and it bounds every loop that follows.
        obj.num_attributes = EFRPCUtility.bufferToint32(buf, bufIndex, protocolVer, con, encrypt);
        bufIndex = bufIndex + 4;
        if (buf[bufIndex++] == 0) {
          // NULL pointer
          obj.subattrs = null;
        } else {

          // Not NULL pointer
          for (int g = 0; g < obj.num_attributes; g++) {
            if (protocolVer >= 2) {
              present = buf[bufIndex++];
            } // end if
            if (present == 0) {
              obj.subattrs[g] = null;
            } else {
              // A nested struct is decoded with skip_flag 0 and rpcFlags 0, so it also fills
              // arrays it already has.
              bufIndex = obj.subattrs[g].trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(obj.subattrs[g],
                  zero_terminator, protocolVer, buf, bufIndex, 0, 0, con, encrypt);
            } // end if
          } // end for
        } // end if
        if (buf[bufIndex++] == 0) {
          // NULL pointer
          obj.locked = null;
        } else {

          // Not NULL pointer
          for (int g = 0; g < obj.num_attributes; g++) {
            obj.locked[g] = EFRPCUtility.bufferToboolean(buf, bufIndex, protocolVer, con, encrypt);
            bufIndex = bufIndex + 4;
          }
        } // end if
        if (buf[bufIndex++] == 0) {
          // NULL pointer
          obj.values = null;
        } else {

          // Not NULL pointer
          for (int g = 0; g < obj.num_attributes; g++) {
            if (protocolVer >= 2) {
              present = buf[bufIndex++];
            } // end if
            if (present == 0) {
              obj.values[g] = null;
            } else {
              int[] read_len = new int[1];
              obj.values[g] = EFRPCUtility.bufferToString(buf, bufIndex, zero_terminator, protocolVer, con, read_len,
                  encrypt);
              bufIndex = bufIndex + read_len[0];
            } // end if
          } // end for
        } // end if
        if (buf[bufIndex++] == 0) {
          // NULL pointer
          obj.keys = null;
        } else {

          // Not NULL pointer
          for (int g = 0; g < obj.num_attributes; g++) {
            if (protocolVer >= 2) {
              present = buf[bufIndex++];
            } // end if
            if (present == 0) {
              obj.keys[g] = null;
            } else {
              int[] read_len = new int[1];
              obj.keys[g] = EFRPCUtility.bufferToString(buf, bufIndex, zero_terminator, protocolVer, con, read_len,
                  encrypt);
              bufIndex = bufIndex + read_len[0];
            } // end if
          } // end for
        } // end if
      } else {
        // In skip mode the count goes into a local, so obj.num_attributes is left unchanged. Every
        // field is still parsed so bufIndex ends after the struct.
        int skip_num_attributes = EFRPCUtility.bufferToint32(buf, bufIndex, protocolVer, con, encrypt);
        bufIndex = bufIndex + 4;
        if (buf[bufIndex++] == 0) {
        } else {
          // Not NULL pointer
          for (int g = 0; g < skip_num_attributes; g++) {
            if (protocolVer >= 2) {
              present = buf[bufIndex++];
            } // end if
            if (present == 0) {
            } else {
              // A throwaway instance gives the recursive call something to parse into. skip_flag 1
              // keeps it from storing anything.
              HarmonyAttributes skipped_subattr = new HarmonyAttributes();
              bufIndex = skipped_subattr.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(skipped_subattr,
                  zero_terminator, protocolVer, buf, bufIndex, 1, 0, con, encrypt);
            } // end if
          } // end for
        } // end if
        if (buf[bufIndex++] == 0) {
        } else {
          // Not NULL pointer
          for (int g = 0; g < skip_num_attributes; g++) {
            // Skipped booleans advance 4 bytes each without being read.
            bufIndex = bufIndex + 4;
          }
        } // end if
        if (buf[bufIndex++] == 0) {
        } else {
          // Not NULL pointer
          for (int g = 0; g < skip_num_attributes; g++) {
            if (protocolVer >= 2) {
              present = buf[bufIndex++];
            } // end if
            if (present == 0) {
            } else {
              int[] read_len = new int[1];
              EFRPCUtility.bufferToString(buf, bufIndex, zero_terminator, protocolVer, con, read_len, encrypt);
              bufIndex = bufIndex + read_len[0];
            } // end if
          } // end for
        } // end if
        if (buf[bufIndex++] == 0) {
        } else {
          // Not NULL pointer
          for (int g = 0; g < skip_num_attributes; g++) {
            if (protocolVer >= 2) {
              present = buf[bufIndex++];
            } // end if
            if (present == 0) {
            } else {
              int[] read_len = new int[1];
              EFRPCUtility.bufferToString(buf, bufIndex, zero_terminator, protocolVer, con, read_len, encrypt);
              bufIndex = bufIndex + read_len[0];
            } // end if
          } // end for
        } // end if
      } // end if
    } else {
      if (skip_flag == 0) {
        obj.num_attributes = EFRPCUtility.bufferToint32(buf, bufIndex, protocolVer, con, encrypt);
        bufIndex = bufIndex + 4;
        if (buf[bufIndex++] == 0) {
          // NULL pointer
          obj.subattrs = null;
        } else {
          // A zero or negative count leaves the array null even though its marker was non-null.
          // The loops below then run zero times.
          if (obj.num_attributes <= 0) {
            obj.subattrs = null;
          } else {
            obj.subattrs = new HarmonyAttributes[obj.num_attributes];
          } // end if
          for (int g = 0; g < obj.num_attributes; g++) {
            // These are placeholders; the loop below replaces each one with null or a freshly
            // decoded instance.
            obj.subattrs[g] = new HarmonyAttributes();
          } // end for
          // Not NULL pointer
          for (int g = 0; g < obj.num_attributes; g++) {
            if (protocolVer >= 2) {
              present = buf[bufIndex++];
            } // end if
            if (present == 0) {
              obj.subattrs[g] = null;
            } else {
              obj.subattrs[g] = new HarmonyAttributes();
              // Passing rpcFlags 4 makes nested levels allocate their own arrays as well.
              bufIndex = obj.subattrs[g].trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(obj.subattrs[g],
                  zero_terminator, protocolVer, buf, bufIndex, 0, 4, con, encrypt);
            } // end if
          } // end for
        } // end if
        if (buf[bufIndex++] == 0) {
          // NULL pointer
          obj.locked = null;
        } else {
          if (obj.num_attributes <= 0) {
            obj.locked = null;
          } else {
            obj.locked = new boolean[obj.num_attributes];
          } // end if
          for (int g = 0; g < obj.num_attributes; g++) {
          } // end for
          // Not NULL pointer
          for (int g = 0; g < obj.num_attributes; g++) {
            obj.locked[g] = EFRPCUtility.bufferToboolean(buf, bufIndex, protocolVer, con, encrypt);
            bufIndex = bufIndex + 4;
          }
        } // end if
        if (buf[bufIndex++] == 0) {
          // NULL pointer
          obj.values = null;
        } else {
          if (obj.num_attributes <= 0) {
            obj.values = null;
          } else {
            obj.values = new byte[obj.num_attributes][];
          } // end if
          for (int g = 0; g < obj.num_attributes; g++) {
          } // end for
          // Not NULL pointer
          for (int g = 0; g < obj.num_attributes; g++) {
            if (protocolVer >= 2) {
              present = buf[bufIndex++];
            } // end if
            if (present == 0) {
              obj.values[g] = null;
            } else {
              int[] read_len = new int[1];
              obj.values[g] = EFRPCUtility.bufferToString(buf, bufIndex, zero_terminator, protocolVer, con, read_len,
                  encrypt);
              bufIndex = bufIndex + read_len[0];
            } // end if
          } // end for
        } // end if
        if (buf[bufIndex++] == 0) {
          // NULL pointer
          obj.keys = null;
        } else {
          if (obj.num_attributes <= 0) {
            obj.keys = null;
          } else {
            obj.keys = new byte[obj.num_attributes][];
          } // end if
          for (int g = 0; g < obj.num_attributes; g++) {
          } // end for
          // Not NULL pointer
          for (int g = 0; g < obj.num_attributes; g++) {
            if (protocolVer >= 2) {
              present = buf[bufIndex++];
            } // end if
            if (present == 0) {
              obj.keys[g] = null;
            } else {
              int[] read_len = new int[1];
              obj.keys[g] = EFRPCUtility.bufferToString(buf, bufIndex, zero_terminator, protocolVer, con, read_len,
                  encrypt);
              bufIndex = bufIndex + read_len[0];
            } // end if
          } // end for
        } // end if
      } else {
        int skip_num_attributes = EFRPCUtility.bufferToint32(buf, bufIndex, protocolVer, con, encrypt);
        bufIndex = bufIndex + 4;
        if (buf[bufIndex++] == 0) {
        } else {
          // Not NULL pointer
          for (int g = 0; g < skip_num_attributes; g++) {
            if (protocolVer >= 2) {
              present = buf[bufIndex++];
            } // end if
            if (present == 0) {
            } else {
              // This is the allocating variant of the skip pass. It differs only in passing
              // rpcFlags 4 to nested skips, and the bytes consumed are the same.
              HarmonyAttributes skipped_subattr = new HarmonyAttributes();
              bufIndex = skipped_subattr.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(skipped_subattr,
                  zero_terminator, protocolVer, buf, bufIndex, 1, 4, con, encrypt);
            } // end if
          } // end for
        } // end if
        if (buf[bufIndex++] == 0) {
        } else {
          // Not NULL pointer
          for (int g = 0; g < skip_num_attributes; g++) {
            bufIndex = bufIndex + 4;
          }
        } // end if
        if (buf[bufIndex++] == 0) {
        } else {
          // Not NULL pointer
          for (int g = 0; g < skip_num_attributes; g++) {
            if (protocolVer >= 2) {
              present = buf[bufIndex++];
            } // end if
            if (present == 0) {
            } else {
              int[] read_len = new int[1];
              EFRPCUtility.bufferToString(buf, bufIndex, zero_terminator, protocolVer, con, read_len, encrypt);
              bufIndex = bufIndex + read_len[0];
            } // end if
          } // end for
        } // end if
        if (buf[bufIndex++] == 0) {
        } else {
          // Not NULL pointer
          for (int g = 0; g < skip_num_attributes; g++) {
            if (protocolVer >= 2) {
              present = buf[bufIndex++];
            } // end if
            if (present == 0) {
            } else {
              int[] read_len = new int[1];
              EFRPCUtility.bufferToString(buf, bufIndex, zero_terminator, protocolVer, con, read_len, encrypt);
              bufIndex = bufIndex + read_len[0];
            } // end if
          } // end for
        } // end if
      } // end if
    } // end if

    return bufIndex;
  } // end function
}
