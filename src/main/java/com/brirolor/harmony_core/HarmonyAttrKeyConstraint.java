/*
 * Holds two key/value pairs of byte strings and converts them to and from an RPC byte buffer. The
 * tally method computes how many bytes encode will write, so a buffer can be sized before
 * encoding. Encode writes each field as a marker byte followed by its zero-terminated text, which
 * can be encrypted. Decode reads the fields back in the same order, either into obj or only
 * stepping past them. Each method works on its obj argument rather than on this, and encode and
 * decode take and return bufIndex so several items can be chained through one buffer.
 */
package com.brirolor.harmony_core;

public class HarmonyAttrKeyConstraint {
  /**
   * Each of these four fields goes on the wire as one marker byte; a non-null field then adds the
   * bytes up to the length reported by EFRPCUtility.bytestrlen, followed by a zero terminator.
   */
  public byte[] key_1 = null;

  public byte[] value_1 = null;

  public byte[] key_2 = null;

  public byte[] value_2 = null;

  /**
   * Returns the size for the memory buffer.
   */
  public int trpc_CLIENT_tally_struct_HarmonyAttrKeyConstraint_size(HarmonyAttrKeyConstraint obj, int protocolVer) {
    // Each field adds one marker byte, plus bytestrlen + 1 when it is non-null; for example, key_1
    // of length 3 with the other three null gives 5 + 1 + 1 + 1 = 8.
    int bufferSize;
    int ptrSize = 1;
    int size = 0;
    bufferSize = 0;

    bufferSize = ptrSize; // taking pointer size

    if (obj.key_1 != null) {
      bufferSize = bufferSize + EFRPCUtility.bytestrlen(obj.key_1) + 1;
    } // end if

    // bufferSize is reset after each field and added into size, so each field's cost is counted on
    // its own.
    size = size + bufferSize;
    bufferSize = 0;
    ptrSize = 1;
    bufferSize = ptrSize; // taking pointer size

    if (obj.value_1 != null) {
      bufferSize = bufferSize + EFRPCUtility.bytestrlen(obj.value_1) + 1;
    } // end if

    size = size + bufferSize;
    bufferSize = 0;
    ptrSize = 1;
    bufferSize = ptrSize; // taking pointer size

    if (obj.key_2 != null) {
      bufferSize = bufferSize + EFRPCUtility.bytestrlen(obj.key_2) + 1;
    } // end if

    size = size + bufferSize;
    bufferSize = 0;
    ptrSize = 1;
    bufferSize = ptrSize; // taking pointer size

    if (obj.value_2 != null) {
      bufferSize = bufferSize + EFRPCUtility.bytestrlen(obj.value_2) + 1;
    } // end if

    size = size + bufferSize;
    bufferSize = 0;

    // The total equals the bytes encode writes for the same object, with or without encryption: 1
    // for a null field and 1 + length + 1 otherwise.
    return size;

  } // End size function

  /**
   * Encodes the object into the buffer and returns the next buffer index.
   */
  public int trpc_CLIENT_encode_struct_HarmonyAttrKeyConstraint_as_input(HarmonyAttrKeyConstraint obj,
      int protocolVer, byte[] buf, int bufIndex, HarmonyServerHandle con, int encrypt_ok) {

    // Fields are written in the order value_2, key_2, value_1, key_1, the reverse of their
    // declaration order; decode reads this same order, so a change to one must be matched in the
    // other.
    if (obj.value_2 == null) {
      buf[bufIndex++] = 0; // NULL Pointer
    } else {
      // Marker 16 means a string follows; the marker byte itself is not passed through
      // encryptByte.
      buf[bufIndex++] = 16; // Not NULL Pointer
      int length = EFRPCUtility.bytestrlen(obj.value_2);
      // buf must have room for length + 1 bytes from bufIndex, or the copy or the terminator write
      // throws an index exception.
      System.arraycopy(obj.value_2, 0, buf, bufIndex, length);

      // With protocol version 10 or later and encrypt_ok equal to 1, the terminator is written
      // first so that the text and its zero byte, length + 1 bytes in all, go through encryptByte;
      // both paths advance bufIndex by length + 1.
      if ((protocolVer >= 10) && (encrypt_ok == 1)) {
        buf[bufIndex + length] = 0;
        for (int i = bufIndex; i < bufIndex + length + 1; i++) {
          buf[i] = EFRPCUtility.encryptByte(buf[i], con);
        } // end for

        bufIndex = bufIndex + length + 1;
      } else {
        bufIndex = bufIndex + length;
        buf[bufIndex++] = 0;
      } // end if
    } // end if
    if (obj.key_2 == null) {
      buf[bufIndex++] = 0; // NULL Pointer
    } else {
      buf[bufIndex++] = 16; // Not NULL Pointer
      int length = EFRPCUtility.bytestrlen(obj.key_2);
      System.arraycopy(obj.key_2, 0, buf, bufIndex, length);

      if ((protocolVer >= 10) && (encrypt_ok == 1)) {
        buf[bufIndex + length] = 0;
        for (int i = bufIndex; i < bufIndex + length + 1; i++) {
          buf[i] = EFRPCUtility.encryptByte(buf[i], con);
        } // end for

        bufIndex = bufIndex + length + 1;
      } else {
        bufIndex = bufIndex + length;
        buf[bufIndex++] = 0;
      } // end if
    } // end if
    if (obj.value_1 == null) {
      buf[bufIndex++] = 0; // NULL Pointer
    } else {
      buf[bufIndex++] = 16; // Not NULL Pointer
      int length = EFRPCUtility.bytestrlen(obj.value_1);
      System.arraycopy(obj.value_1, 0, buf, bufIndex, length);

      if ((protocolVer >= 10) && (encrypt_ok == 1)) {
        buf[bufIndex + length] = 0;
        for (int i = bufIndex; i < bufIndex + length + 1; i++) {
          buf[i] = EFRPCUtility.encryptByte(buf[i], con);
        } // end for

        bufIndex = bufIndex + length + 1;
      } else {
        bufIndex = bufIndex + length;
        buf[bufIndex++] = 0;
      } // end if
    } // end if
    // key_1 is written last, so the returned index points just past its terminator.
    if (obj.key_1 == null) {
      buf[bufIndex++] = 0; // NULL Pointer
    } else {
      buf[bufIndex++] = 16; // Not NULL Pointer
      int length = EFRPCUtility.bytestrlen(obj.key_1);
      System.arraycopy(obj.key_1, 0, buf, bufIndex, length);

      if ((protocolVer >= 10) && (encrypt_ok == 1)) {
        buf[bufIndex + length] = 0;
        for (int i = bufIndex; i < bufIndex + length + 1; i++) {
          buf[i] = EFRPCUtility.encryptByte(buf[i], con);
        } // end for

        bufIndex = bufIndex + length + 1;
      } else {
        bufIndex = bufIndex + length;
        buf[bufIndex++] = 0;
      } // end if
    } // end if

    return bufIndex;
  } // End encode

  /**
   * Decode Function. Returns the next buffer index.
   */
  public int trpc_CLIENT_decode_struct_HarmonyAttrKeyConstraint_from_output(
      HarmonyAttrKeyConstraint obj, boolean zero_terminator, int protocolVer, byte[] buf, int bufIndex, int skip_flag,
      int rpcFlags, HarmonyServerHandle con, int encrypt) {

    // Bit 4 of rpcFlags selects one of two branches that read the same four fields in the same
    // order encode wrote them.
    if ((rpcFlags & 4) == 0) {
      // skip_flag 0 stores each field into obj; any other value only advances bufIndex past the
      // fields and leaves obj unchanged.
      if (skip_flag == 0) {
        // A zero marker means null and uses only that byte; any other value means a string
        // follows.
        if (buf[bufIndex++] == 0) {
          obj.value_2 = null;
        } else {
          // read_len is a one-element out-parameter through which bufferToString reports how many
          // bytes it consumed, and that count is added to bufIndex.
          int[] read_len = new int[1];
          obj.value_2 = EFRPCUtility.bufferToString(buf, bufIndex, zero_terminator, protocolVer, con, read_len, encrypt);
          bufIndex = bufIndex + read_len[0];
        } // end if
        if (buf[bufIndex++] == 0) {
          obj.key_2 = null;
        } else {
          int[] read_len = new int[1];
          obj.key_2 = EFRPCUtility.bufferToString(buf, bufIndex, zero_terminator, protocolVer, con, read_len, encrypt);
          bufIndex = bufIndex + read_len[0];
        } // end if
        if (buf[bufIndex++] == 0) {
          obj.value_1 = null;
        } else {
          int[] read_len = new int[1];
          obj.value_1 = EFRPCUtility.bufferToString(buf, bufIndex, zero_terminator, protocolVer, con, read_len, encrypt);
          bufIndex = bufIndex + read_len[0];
        } // end if
        if (buf[bufIndex++] == 0) {
          obj.key_1 = null;
        } else {
          int[] read_len = new int[1];
          obj.key_1 = EFRPCUtility.bufferToString(buf, bufIndex, zero_terminator, protocolVer, con, read_len, encrypt);
          bufIndex = bufIndex + read_len[0];
        } // end if
      } else {
        // The strings are still decoded here and the results dropped, so that bufIndex lands after
        // them.
        if (buf[bufIndex++] == 0) {
        } else {
          int[] read_len = new int[1];
          EFRPCUtility.bufferToString(buf, bufIndex, zero_terminator, protocolVer, con, read_len, encrypt);
          bufIndex = bufIndex + read_len[0];
        } // end if
        if (buf[bufIndex++] == 0) {
        } else {
          int[] read_len = new int[1];
          EFRPCUtility.bufferToString(buf, bufIndex, zero_terminator, protocolVer, con, read_len, encrypt);
          bufIndex = bufIndex + read_len[0];
        } // end if
        if (buf[bufIndex++] == 0) {
        } else {
          int[] read_len = new int[1];
          EFRPCUtility.bufferToString(buf, bufIndex, zero_terminator, protocolVer, con, read_len, encrypt);
          bufIndex = bufIndex + read_len[0];
        } // end if
        if (buf[bufIndex++] == 0) {
        } else {
          int[] read_len = new int[1];
          EFRPCUtility.bufferToString(buf, bufIndex, zero_terminator, protocolVer, con, read_len, encrypt);
          bufIndex = bufIndex + read_len[0];
        } // end if
      } // end if
    } else {
      if (skip_flag == 0) {
        if (buf[bufIndex++] == 0) {
          obj.value_2 = null;
        } else {
          int[] read_len = new int[1];
          obj.value_2 = EFRPCUtility.bufferToString(buf, bufIndex, zero_terminator, protocolVer, con, read_len, encrypt);
          bufIndex = bufIndex + read_len[0];
        } // end if
        if (buf[bufIndex++] == 0) {
          obj.key_2 = null;
        } else {
          int[] read_len = new int[1];
          obj.key_2 = EFRPCUtility.bufferToString(buf, bufIndex, zero_terminator, protocolVer, con, read_len, encrypt);
          bufIndex = bufIndex + read_len[0];
        } // end if
        if (buf[bufIndex++] == 0) {
          obj.value_1 = null;
        } else {
          int[] read_len = new int[1];
          obj.value_1 = EFRPCUtility.bufferToString(buf, bufIndex, zero_terminator, protocolVer, con, read_len, encrypt);
          bufIndex = bufIndex + read_len[0];
        } // end if
        if (buf[bufIndex++] == 0) {
          obj.key_1 = null;
        } else {
          int[] read_len = new int[1];
          obj.key_1 = EFRPCUtility.bufferToString(buf, bufIndex, zero_terminator, protocolVer, con, read_len, encrypt);
          bufIndex = bufIndex + read_len[0];
        } // end if
      } else {
        if (buf[bufIndex++] == 0) {
        } else {
          int[] read_len = new int[1];
          EFRPCUtility.bufferToString(buf, bufIndex, zero_terminator, protocolVer, con, read_len, encrypt);
          bufIndex = bufIndex + read_len[0];
        } // end if
        if (buf[bufIndex++] == 0) {
        } else {
          int[] read_len = new int[1];
          EFRPCUtility.bufferToString(buf, bufIndex, zero_terminator, protocolVer, con, read_len, encrypt);
          bufIndex = bufIndex + read_len[0];
        } // end if
        if (buf[bufIndex++] == 0) {
        } else {
          int[] read_len = new int[1];
          EFRPCUtility.bufferToString(buf, bufIndex, zero_terminator, protocolVer, con, read_len, encrypt);
          bufIndex = bufIndex + read_len[0];
        } // end if
        if (buf[bufIndex++] == 0) {
        } else {
          int[] read_len = new int[1];
          EFRPCUtility.bufferToString(buf, bufIndex, zero_terminator, protocolVer, con, read_len, encrypt);
          bufIndex = bufIndex + read_len[0];
        } // end if
      } // end if
    } // end if

    // Returns the index just past key_1, the last field read.
    return bufIndex;
  } // end function
}
