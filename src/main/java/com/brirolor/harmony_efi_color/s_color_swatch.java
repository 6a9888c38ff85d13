package com.brirolor.harmony_efi_color;

import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyServerHandle;

/**
 * One swatch of a spot colour table, as the SPOT calls of the colour server carry it.
 * <p>
 * Fields, in declaration order (the server plug-in and any server use this order):
 * <pre>
 *   swatchName  char[32]    fixed, zero padded, at most 31 characters and a terminating zero
 *   tint        int16       tint in percent, 100 for the full colour
 *   cmyk        uint8[4]    C, M, Y, K, 0..255 (one byte each; read back as signed bytes)
 *   Lab         uint16[3]   CIE L*, a*, b* in the table's Lab encoding
 * </pre>
 * As in every generated struct, the fields travel in reverse order: Lab, cmyk, tint, swatchName,
 * 44 bytes in all. The fixed arrays have no presence flag.
 */
public class s_color_swatch {
  static final public int SWATCH_NAME_LEN = 32;

  public byte[] swatchName;
  public short tint;
  public short[] cmyk;
  public int[] Lab;

  public s_color_swatch() {
    swatchName = new byte[SWATCH_NAME_LEN];
    tint = 0;
    cmyk = new short[4];
    Lab = new int[3];
  }

  /**
   * Does not depend on ptr or protocolVer: 32 + 2 + 4 + 6 = 44 bytes for every swatch and every
   * version.
   */
  public int trpc_CLIENT_tally_struct_s_color_swatch_size(s_color_swatch ptr, int protocolVer) {
    int size = 0;
    size += 1 * SWATCH_NAME_LEN; // fixed array of char
    size += 2; // size of int16
    size += 1 * 4; // fixed array of short, one byte each
    size += 2 * 3; // fixed array of uint16_t
    return size;
  }

  public int trpc_CLIENT_encode_struct_s_color_swatch_as_input(s_color_swatch ptr, int protocolVer, byte[] buffer,
      int index, HarmonyServerHandle conn, int encrypt) {
    // The write order (Lab, cmyk, tint, swatchName) must match the decoder step for step. The
    // returned index is index + 44.
    int i = index;
    int j = 0;
    for (j = 0; j < 3; j++) {
      EFRPCUtility.uint16ToBuffer(buffer, i, ptr.Lab[j], protocolVer, conn, encrypt);
      i += 2; // sizeof(uint16_t)
    }
    for (j = 0; j < 4; j++) {
      // The cast keeps only the low 8 bits, so a cmyk value of 256 goes out as 0.
      buffer[i] = (byte) ptr.cmyk[j];
      // Bytes are encrypted only when protocolVer is 10 or more and encrypt is 1. The uint16 and
      // int16 helpers get the same flags.
      if (protocolVer >= 10) // encrypted
        if (encrypt == 1) // encrypting
          buffer[i] = EFRPCUtility.encryptByte(buffer[i], conn);
      ++i; // one byte per short
    }
    EFRPCUtility.int16ToBuffer(buffer, i, ptr.tint, protocolVer, conn, encrypt);
    i += 2; // sizeof(short)
    for (j = 0; j < SWATCH_NAME_LEN; ++j) {
      // A name shorter than 32 bytes is zero padded and bytes past 32 are dropped. A name of
      // exactly 32 bytes goes out with no terminating zero.
      buffer[i] = (j < ptr.swatchName.length) ? ptr.swatchName[j] : 0;
      if (protocolVer >= 10) // encrypted
        if (encrypt == 1) // encrypting
          buffer[i] = EFRPCUtility.encryptByte(buffer[i], conn);
      ++i; // sizeof(char)
    }
    return i;
  }

  /**
   * Reads a swatch written by the encoder. With skip_flag 1 the bytes are stepped over. With bit 4 of
   * structID the arrays are allocated here, else the ones already in ptr are filled.
   */
  public int trpc_CLIENT_decode_struct_s_color_swatch_from_output(s_color_swatch ptr, boolean nulltieFlag,
      int protocolVer, byte[] buffer, int index, int skip_flag, int structID, HarmonyServerHandle conn, int encrypt) {
    int i = index;
    int j = 0;
    // Skipping still advances by the full 44 bytes, so the next member starts where it would after
    // a real decode.
    if (skip_flag != 0) { // step over the encoded members without storing them
      return i + trpc_CLIENT_tally_struct_s_color_swatch_size(ptr, protocolVer);
    }
    // Without bit 4, ptr must already hold arrays of at least 3, 4 and 32 elements.
    if ((structID & 4) != 0) { // members are allocated here
      ptr.Lab = new int[3];
      ptr.cmyk = new short[4];
      ptr.swatchName = new byte[SWATCH_NAME_LEN];
    }
    for (j = 0; j < 3; j++) {
      ptr.Lab[j] = EFRPCUtility.bufferTouint16(buffer, i, protocolVer, conn, encrypt);
      i += 2; // sizeof(uint16_t)
    }
    // Each byte is read back signed, so a C value sent as 200 arrives as -56.
    for (j = 0; j < 4; j++) {
      if (protocolVer >= 10 && encrypt == 1) // encrypted
        ptr.cmyk[j] = (short) EFRPCUtility.decryptByte(buffer[i], conn);
      else
        ptr.cmyk[j] = (short) buffer[i];
      ++i; // one byte per short
    }
    ptr.tint = EFRPCUtility.bufferToint16(buffer, i, protocolVer, conn, encrypt);
    i += 2; // sizeof(short)
    for (j = 0; j < SWATCH_NAME_LEN; j++) {
      if (protocolVer >= 10 && encrypt == 1) // encrypted
        ptr.swatchName[j] = EFRPCUtility.decryptByte(buffer[i], conn);
      else
        ptr.swatchName[j] = buffer[i];
      ++i; // sizeof(char)
    }
    return i;
  }
}
