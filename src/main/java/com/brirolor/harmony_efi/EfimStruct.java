/*
 * Serializes a record made of scalars, strings, fixed arrays, sub-struct arrays and an optional
 * nested record of the same type to and from a byte buffer for a remote-call connection, and
 * counts the bytes it expects that to take. The encode method writes the members in a fixed order,
 * starting with the ten-element int array and ending with n, and every decode path reads the same
 * order back. Nested sub-structs and the nested record use recursive calls that take the running
 * buffer index and return the index past what they handled. Optional members and arrays are
 * preceded by a presence byte, 16 when present and 0 when absent. The protocol version turns on
 * per-element presence bytes from 2, binary floats from 7, and byte encryption from 10 when
 * encrypt is 1.
 */
package com.brirolor.harmony_efi;

import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyServerHandle;

/**
 * The tally, encode and decode methods read and write these public fields on the record passed as
 * ptr, not on this.
 */
public class EfimStruct {
  public int n;
  public byte c;
  public byte[] s;
  public boolean b;
  public byte[][] as;
  /**
   * Every slot up to sz is encoded with no presence byte of its own, so no slot in that range may
   * be null when encoding or tallying.
   */
  public EfimSubStruct[] ass;
  /**
   * Slots may be null one by one; from protocol 2 on, each slot carries its own presence byte.
   */
  public EfimSubStruct[] apss;
  /**
   * Element count shared by the three sub-struct and string arrays; tally, encode and decode all
   * loop to it, so each of those arrays that is non-null needs at least sz entries.
   */
  public int sz;
  /**
   * Nested record of this same type, encoded recursively after a presence byte; the chain ends at
   * the first null.
   */
  public EfimStruct ps;
  /**
   * Fixed 32 bytes, always sent in full with no presence byte.
   */
  public byte[] fac;
  /**
   * Exactly two sub-structs, always encoded, with no presence byte.
   */
  public EfimSubStruct[] fass;
  /**
   * Its length is held in the next field, which is written even when this array is null; decoding
   * with allocation sizes the array from that value.
   */
  public float[] i_am_too_bloody_lazy_to_define_dimensions_for_this_array;
  public int i_am_too_bloody_lazy_to_define_dimensions_for_this_array_dimension_1_size;
  /**
   * Ten entries, of which only the low byte of each goes on the wire.
   */
  public short[] ai;
  /**
   * Ten entries, two bytes each on the wire.
   */
  public int[] ar;

  /**
   * Fixed-size members are allocated at their wire sizes and optional ones start null. The two
   * fass slots start null, and tally and encode call methods on each slot, so both must be filled
   * before those run.
   */
  public EfimStruct() {
    n = 0;
    s = null;
    b = false;
    as = null;
    ass = null;
    apss = null;
    sz = 0;
    fac = new byte[32];
    fass = new EfimSubStruct[2];
    i_am_too_bloody_lazy_to_define_dimensions_for_this_array = null;
    i_am_too_bloody_lazy_to_define_dimensions_for_this_array_dimension_1_size = 0;
    ai = new short[10];
    ar = new int[10];
  }

  /**
   * Adds up byte counts member by member and recurses into sub-structs and the nested record; each
   * optional member adds one presence byte plus its payload when present. Example: s holding
   * "hello" adds 1 presence byte and 5 + 1 for text and terminator, so 7 bytes.
   */
  public int trpc_CLIENT_tally_struct_EfimStruct_size(EfimStruct ptr, int protocolVer) {
    int size = 0;
    size += 4; // size of int
    size++; // size of unsigned char
    size++; // size of bool
    if (ptr.s != null) {
      // The string length plus one byte for the zero terminator.
      size += EFRPCUtility.bytestrlen(ptr.s) + 1;
    }
    size += 4; // size of bool
    size++; // size of bool
    if (ptr.as != null) {
      // From protocol 2 on, each slot adds a prefix byte even when the slot is null, so sz = 3
      // with one null slot still adds 3 prefix bytes.
      for (int i1 = 0; i1 < ptr.sz; ++i1) {
        if (protocolVer >= 2)
          ++size; // size of bool prefix
        if (ptr.as[i1] != null) {
          size += EFRPCUtility.bytestrlen(ptr.as[i1]) + 1;
        }
      }
    }
    size++; // size of bool
    if (ptr.ass != null) {
      for (int i1 = 0; i1 < ptr.sz; ++i1) {
        // No null check here, so every slot up to sz must hold a sub-struct.
        size += ptr.ass[i1].trpc_CLIENT_tally_struct_EfimSubStruct_size(ptr.ass[i1], protocolVer);
      }
    }
    size++; // size of bool
    if (ptr.apss != null) {
      for (int i1 = 0; i1 < ptr.sz; ++i1) {
        if (protocolVer >= 2)
          ++size; // size of bool prefix
        if (ptr.apss[i1] != null) {
          size += ptr.apss[i1].trpc_CLIENT_tally_struct_EfimSubStruct_size(ptr.apss[i1], protocolVer);
        }
      }
    }
    size += 4; // size of int
    size++; // size of bool
    if (ptr.ps != null) {
      size += ptr.ps.trpc_CLIENT_tally_struct_EfimStruct_size(ptr.ps, protocolVer);
    }
    size += 1 * 32; // fixed array of unsigned char
    for (int i1 = 0; i1 < 2; ++i1) {
      // Both fass slots are counted unconditionally, matching the constructor's fixed size of two.
      size += ptr.fass[i1].trpc_CLIENT_tally_struct_EfimSubStruct_size(ptr.fass[i1], protocolVer);
    }
    size++; // size of bool
    if (ptr.i_am_too_bloody_lazy_to_define_dimensions_for_this_array != null) {
      // Element count for the single dimension. Example: a dimension of 3 adds 3 * 4 = 12 bytes at
      // protocol 7, and 3 * 64 = 192 below it.
      int n2 = 1; // tally dimensions
      n2 *= ptr.i_am_too_bloody_lazy_to_define_dimensions_for_this_array_dimension_1_size;
      int elementSize2 = 0;
      if (protocolVer >= 7) // for version 7 and up
        elementSize2 += 4; // binary float
      else
        elementSize2 += 64; // float sent as text
      size += n2 * elementSize2;
    }
    size += 4; // size of int
    // One byte per entry because encode casts each short to a byte.
    size += 1 * 10; // fixed array of short, one byte each
    size += 2 * 10; // fixed array of uint16_t
    return size;
  }

  /**
   * Writes ptr into buffer from index and returns the index just past the last byte written, so
   * nested writes can chain. Nothing here grows buffer; it must already be large enough, or Java
   * throws an index exception partway through.
   */
  public int trpc_CLIENT_encode_struct_EfimStruct_as_input(EfimStruct ptr, int protocolVer, byte[] buffer, int index,
      HarmonyServerHandle conn, int encrypt) {
    int i = index;
    int k = 0;
    int j = 0;
    for (j = 0; j < 10; j++) {
      // Multi-byte values pass protocolVer, conn and encrypt to the utility, which settles their
      // encryption itself.
      EFRPCUtility.uint16ToBuffer(buffer, i, ptr.ar[j], protocolVer, conn, encrypt);
      i += 2; // sizeof(uint16_t)
    }
    for (j = 0; j < 10; j++) {
      // The cast keeps only the low 8 bits. Example: 300 is written as 44.
      buffer[i] = (byte) ptr.ai[j];
      // Single bytes are encrypted here only when the protocol is 10 or later and encrypt is 1;
      // otherwise they go out unchanged.
      if (protocolVer >= 10) // encrypted
        if (encrypt == 1) // encrypting
          buffer[i] = EFRPCUtility.encryptByte(buffer[i], conn);
      ++i; // one byte per short
    }
    // The dimension is written before the presence byte and even for a null array, so the decoder
    // always finds it at this offset.
    EFRPCUtility.int32ToBuffer(buffer, i, ptr.i_am_too_bloody_lazy_to_define_dimensions_for_this_array_dimension_1_size,
        protocolVer, conn, encrypt);
    i += 4; // sizeof(int)
    if (ptr.i_am_too_bloody_lazy_to_define_dimensions_for_this_array != null) {
      buffer[i++] = 16; // array not NULL
      for (j = 0; j < ptr.i_am_too_bloody_lazy_to_define_dimensions_for_this_array_dimension_1_size; ++j) {

        if (protocolVer < 7) // before version 7 floats are sent as text
        {
          // The text form fills a fixed 64-byte slot per float.
          EFRPCUtility.float32ToBuffer(buffer, i, ptr.i_am_too_bloody_lazy_to_define_dimensions_for_this_array[j]);
          // The whole 64-byte slot is scanned, so a comma anywhere in it, not just in the number,
          // becomes a point.
          for (k = 0; k < 64; ++k) // use a decimal point instead of a comma
            if (buffer[i + k] == (byte) ',')
              buffer[i + k] = (byte) '.';
        } else {
          EFRPCUtility.trpc_encode_float32(buffer, i, ptr.i_am_too_bloody_lazy_to_define_dimensions_for_this_array[j]);
        }
        // Advance by the slot width used above, so text and binary floats stay aligned with the
        // tally's sizes.
        if (protocolVer >= 7) // for version 7 and up
          i += 4; // binary float
        else
          i += 64; // float sent as text
      }
    } else {
      buffer[i++] = 0; // NULL
    }
    for (j = 0; j < 2; ++j) {
      // Each call returns the index past the sub-struct it wrote; it must be assigned back to i so
      // the next member lands after it.
      i = ptr.fass[j].trpc_CLIENT_encode_struct_EfimSubStruct_as_input(ptr.fass[j], protocolVer, buffer, i, conn,
          encrypt);
    }
    for (j = 0; j < 32; ++j) {
      buffer[i] = ptr.fac[j];
      if (protocolVer >= 10) // encrypted
        if (encrypt == 1) // encrypting
          buffer[i] = EFRPCUtility.encryptByte(buffer[i], conn);
      ++i; // sizeof(unsigned char)
    }
    // A 0 ends the nested chain; otherwise 16 is followed by the whole nested record, encoded with
    // the same protocol and encryption settings.
    if (ptr.ps == null) // only write if not NULL
      buffer[i++] = 0;
    else {
      buffer[i++] = 16;
      i = ptr.ps.trpc_CLIENT_encode_struct_EfimStruct_as_input(ptr.ps, protocolVer, buffer, i, conn, encrypt);
    }
    // sz goes out before the three arrays so the decoder knows how many elements each of them
    // holds.
    EFRPCUtility.int32ToBuffer(buffer, i, ptr.sz, protocolVer, conn, encrypt);
    i += 4; // sizeof(int)
    if (ptr.apss != null) {
      buffer[i++] = 16; // array not NULL
      for (j = 0; j < ptr.sz; ++j) {
        // A null slot is a single 0; a filled slot gets a 16 first only from protocol 2 on, since
        // decoders below 2 read no per-slot byte.
        if (ptr.apss[j] == null) // only write if not NULL
        {
          buffer[i++] = 0;
        } else {
          if (protocolVer >= 2)
            buffer[i++] = 16; // versioned bool
          i = ptr.apss[j].trpc_CLIENT_encode_struct_EfimSubStruct_as_input(ptr.apss[j], protocolVer, buffer, i,
              conn, encrypt);
        }
      }
    } else {
      buffer[i++] = 0; // NULL
    }
    // Slots are encoded back to back without presence bytes, so the decoder relies on sz alone.
    if (ptr.ass != null) {
      buffer[i++] = 16; // array not NULL
      for (j = 0; j < ptr.sz; ++j) {
        i = ptr.ass[j].trpc_CLIENT_encode_struct_EfimSubStruct_as_input(ptr.ass[j], protocolVer, buffer, i, conn,
            encrypt);
      }
    } else {
      buffer[i++] = 0; // NULL
    }
    if (ptr.as != null) {
      buffer[i++] = 16; // array not NULL
      for (j = 0; j < ptr.sz; ++j) {
        if (ptr.as[j] == null) // only write if not NULL
        {
          buffer[i++] = 0;
        } else {
          if (protocolVer >= 2)
            buffer[i++] = 16; // versioned bool
          // Only bytestrlen's count of bytes is copied, and the terminator is written separately
          // below.
          int l = EFRPCUtility.bytestrlen(ptr.as[j]);
          System.arraycopy(ptr.as[j], 0, buffer, i, l);
          if (protocolVer >= 10) // encrypted string
            if (encrypt == 1) // encrypting
            {
              // When encrypting, the terminator is placed first so it is encrypted with the text.
              // Example: "abc" encrypts 4 bytes and i moves on by 4.
              buffer[i + l] = (byte) 0; // NULL terminator
              for (k = i; k < i + l + 1; ++k)
                buffer[k] = EFRPCUtility.encryptByte(buffer[k], conn);
              i += l + 1;
            } else {
              i += l;
              buffer[i++] = 0; // NULL terminator
            }
          else {
            i += l;
            buffer[i++] = 0; // NULL terminator
          }
        }
      }
    } else {
      buffer[i++] = 0; // NULL
    }
    // The boolean takes 4 bytes here, not 1.
    EFRPCUtility.booleanToBuffer(buffer, i, ptr.b, protocolVer, conn, encrypt);
    i += 4; // sizeof(bool)
    // Same scheme as the string array: a presence byte, the bytes, then a zero terminator,
    // encrypted together from protocol 10 when encrypt is 1.
    if (ptr.s == null) // only write if not NULL
      buffer[i++] = 0;
    else {
      buffer[i++] = 16;
      int l = EFRPCUtility.bytestrlen(ptr.s);
      System.arraycopy(ptr.s, 0, buffer, i, l);
      if (protocolVer >= 10) // encrypted string
        if (encrypt == 1) // encrypting
        {
          buffer[i + l] = (byte) 0; // NULL terminator
          for (k = i; k < i + l + 1; ++k)
            buffer[k] = EFRPCUtility.encryptByte(buffer[k], conn);
          i += l + 1;
        } else {
          i += l;
          buffer[i++] = 0; // NULL terminator
        }
      else {
        i += l;
        buffer[i++] = 0; // NULL terminator
      }
    }
    // Single byte, encrypted under the same condition as the other lone bytes.
    buffer[i] = ptr.c;
    if (protocolVer >= 10) // encrypted
      if (encrypt == 1) // encrypting
        buffer[i] = EFRPCUtility.encryptByte(buffer[i], conn);
    ++i; // sizeof(unsigned char)
    EFRPCUtility.int32ToBuffer(buffer, i, ptr.n, protocolVer, conn, encrypt);
    i += 4; // sizeof(int)
    // Index just past n, the last member written.
    return i;
  }

  /**
   * Reads members in the order encode writes them and returns the index past the record. Bit 4 of
   * structID chooses whether ptr's arrays and sub-objects already exist (bit clear) or are
   * allocated here (bit set). A nonzero skip_flag steps over the bytes without storing anything.
   * Nested calls pass structID 0 or 4 and skip_flag 0 or 1 down the same way.
   */
  public int trpc_CLIENT_decode_struct_EfimStruct_from_output(EfimStruct ptr, boolean nulltieFlag, int protocolVer,
      byte[] buffer, int index, int skip_flag, int structID, HarmonyServerHandle conn, int encrypt) {
    int i = index;
    int k = 0;
    int j = 0;
    // Holds the latest presence byte read. Below protocol 2 no per-slot byte is read, so in the
    // element loops it keeps the array's own nonzero flag and every slot is treated as present.
    byte __trpc_boolean_values_array = 16;
    // In this branch values go into existing storage, so ar, ai and fac must already be allocated.
    // So must the fass objects, the float array, and ps, apss, ass and as with at least sz slots,
    // whenever the stream marks them present.
    if ((structID & 4) == 0) { // members are already allocated
      if (skip_flag == 0) {
        for (j = 0; j < 10; j++) {
          ptr.ar[j] = EFRPCUtility.bufferTouint16(buffer, i, protocolVer, conn, encrypt);
          i += 2; // sizeof(uint16_t)
        }
        for (j = 0; j < 10; j++) {
          if (protocolVer >= 10) // encrypted
            if (encrypt == 1) // encrypting
              ptr.ai[j] = (short) EFRPCUtility.decryptByte(buffer[i], conn);
            else
              ptr.ai[j] = (short) buffer[i];
          else
            ptr.ai[j] = (short) buffer[i];
          ++i; // one byte per short
        }
        ptr.i_am_too_bloody_lazy_to_define_dimensions_for_this_array_dimension_1_size = EFRPCUtility.bufferToint32(buffer,
            i, protocolVer, conn, encrypt);
        i += 4; // sizeof(int)
        __trpc_boolean_values_array = buffer[i++];
        if (__trpc_boolean_values_array != 0) {
          for (j = 0; j < ptr.i_am_too_bloody_lazy_to_define_dimensions_for_this_array_dimension_1_size; ++j) {

            if (protocolVer < 7) // before version 7 floats are sent as text
            {
              // The rewrite changes the caller's buffer in place before the text is parsed.
              for (k = 0; k < 64; ++k) // use a decimal point instead of a comma
                if (buffer[i + k] == (byte) ',')
                  buffer[i + k] = (byte) '.';
              ptr.i_am_too_bloody_lazy_to_define_dimensions_for_this_array[j] = EFRPCUtility.bufferTofloat32(buffer, i);
            } else {
              ptr.i_am_too_bloody_lazy_to_define_dimensions_for_this_array[j] = EFRPCUtility.trpc_decode_float32(buffer,
                  i);
            }
            if (protocolVer >= 7) // for version 7 and up
              i += 4; // binary float
            else
              i += 64; // float sent as text
          }
        } else {
          ptr.i_am_too_bloody_lazy_to_define_dimensions_for_this_array = null;
        }
        for (j = 0; j < 2; ++j) {
          // structID 0 tells each sub-struct to decode into its existing members.
          i = ptr.fass[j].trpc_CLIENT_decode_struct_EfimSubStruct_from_output(ptr.fass[j], nulltieFlag, protocolVer,
              buffer, i, 0, 0, conn, encrypt);
        }
        for (j = 0; j < 32; j++) {
          if (protocolVer >= 10) // encrypted
            if (encrypt == 1) // encrypting
              ptr.fac[j] = EFRPCUtility.decryptByte(buffer[i], conn);
            else
              ptr.fac[j] = buffer[i];
          else
            ptr.fac[j] = buffer[i];
          ++i; // sizeof(unsigned char)
        }
        __trpc_boolean_values_array = buffer[i++];
        if (__trpc_boolean_values_array == 0) // only copy if not NULL
          ptr.ps = null;
        else {
          // A present nested record is decoded into the existing ps object, which must therefore
          // not be null.
          i = ptr.ps.trpc_CLIENT_decode_struct_EfimStruct_from_output(ptr.ps, nulltieFlag, protocolVer, buffer, i, 0,
              0, conn, encrypt);
        }
        // The decoded sz sets the loop bounds for the three arrays that follow.
        ptr.sz = EFRPCUtility.bufferToint32(buffer, i, protocolVer, conn, encrypt);
        i += 4; // sizeof(int)
        __trpc_boolean_values_array = buffer[i++];
        if (__trpc_boolean_values_array != 0) {
          for (j = 0; j < ptr.sz; ++j) {
            if (protocolVer >= 2) // versioned bool
              __trpc_boolean_values_array = buffer[i++];
            // A 0 slot byte clears the existing entry instead of decoding into it.
            if (__trpc_boolean_values_array == 0) // only copy if not NULL
              ptr.apss[j] = null;
            else {
              i = ptr.apss[j].trpc_CLIENT_decode_struct_EfimSubStruct_from_output(ptr.apss[j], nulltieFlag,
                  protocolVer, buffer, i, 0, 0, conn, encrypt);
            }
          }
        } else {
          ptr.apss = null;
        }
        __trpc_boolean_values_array = buffer[i++];
        if (__trpc_boolean_values_array != 0) {
          for (j = 0; j < ptr.sz; ++j) {
            i = ptr.ass[j].trpc_CLIENT_decode_struct_EfimSubStruct_from_output(ptr.ass[j], nulltieFlag, protocolVer,
                buffer, i, 0, 0, conn, encrypt);
          }
        } else {
          ptr.ass = null;
        }
        __trpc_boolean_values_array = buffer[i++];
        if (__trpc_boolean_values_array != 0) {
          for (j = 0; j < ptr.sz; ++j) {
            if (protocolVer >= 2) // versioned bool
              __trpc_boolean_values_array = buffer[i++];
            if (__trpc_boolean_values_array == 0) // only copy if not NULL
              ptr.as[j] = null;
            else {
              // One-element array used as an out parameter; bufferToString stores in it the number
              // of bytes it consumed, which advances i.
              int[] l = new int[1];
              ptr.as[j] = EFRPCUtility.bufferToString(buffer, i, nulltieFlag, protocolVer, conn, l, encrypt);
              i += l[0];
            }
          }
        } else {
          ptr.as = null;
        }
        // Four bytes, matching encode.
        ptr.b = EFRPCUtility.bufferToboolean(buffer, i, protocolVer, conn, encrypt);
        i += 4; // sizeof(bool)
        __trpc_boolean_values_array = buffer[i++];
        if (__trpc_boolean_values_array == 0) // only copy if not NULL
          ptr.s = null;
        else {
          int[] l = new int[1];
          ptr.s = EFRPCUtility.bufferToString(buffer, i, nulltieFlag, protocolVer, conn, l, encrypt);
          i += l[0];
        }
        // Decrypted only under the same protocol and encrypt condition that encode used.
        if (protocolVer >= 10) // encrypted
          if (encrypt == 1) // encrypting
            ptr.c = EFRPCUtility.decryptByte(buffer[i], conn);
          else
            ptr.c = buffer[i];
        else
          ptr.c = buffer[i];
        ++i; // sizeof(unsigned char)
        ptr.n = EFRPCUtility.bufferToint32(buffer, i, protocolVer, conn, encrypt);
        i += 4; // sizeof(int)
        return i;
      }
      // step over the encoded members without storing them
      for (j = 0; j < 10; j++) {
        i += 2; // sizeof(uint16_t)
      }
      for (j = 0; j < 10; j++) {
        ++i; // one byte per short
      }
      // The dimension is decoded, not stepped over, because it sets how many float slots follow.
      // Example: 3 floats at protocol 6 take 192 bytes.
      int dimCount = EFRPCUtility.bufferToint32(buffer, i, protocolVer, conn, encrypt);
      i += 4; // sizeof(int)
      __trpc_boolean_values_array = buffer[i++];
      if (__trpc_boolean_values_array != 0) {
        for (j = 0; j < dimCount; ++j) {
          if (protocolVer >= 7) // for version 7 and up
            i += 4; // binary float
          else
            i += 64; // float sent as text
        }
      }
      for (j = 0; j < 2; ++j) {
        // skip_flag 1 makes each sub-struct step over its bytes without storing.
        i = ptr.fass[j].trpc_CLIENT_decode_struct_EfimSubStruct_from_output(ptr.fass[j], nulltieFlag, protocolVer,
            buffer, i, 1, 0, conn, encrypt);
      }
      for (j = 0; j < 32; ++j) {
        ++i; // sizeof(unsigned char)
      }
      __trpc_boolean_values_array = buffer[i++];
      if (__trpc_boolean_values_array != 0) {
        // The nested record is stepped over through the existing ps object, so ps must exist when
        // the stream marks it present.
        i = ptr.ps.trpc_CLIENT_decode_struct_EfimStruct_from_output(ptr.ps, nulltieFlag, protocolVer, buffer, i, 1, 0,
            conn, encrypt);
      }
      // This count bounds all three array loops below, as sz does when storing.
      int count = EFRPCUtility.bufferToint32(buffer, i, protocolVer, conn, encrypt);
      i += 4; // sizeof(int)
      __trpc_boolean_values_array = buffer[i++];
      if (__trpc_boolean_values_array != 0) {
        for (j = 0; j < count; ++j) {
          if (protocolVer >= 2) // versioned bool
            __trpc_boolean_values_array = buffer[i++];
          if (__trpc_boolean_values_array != 0) {
            // A throwaway sub-struct used only to advance i past the encoded slot.
            EfimSubStruct skippedSub = new EfimSubStruct();
            i = skippedSub.trpc_CLIENT_decode_struct_EfimSubStruct_from_output(skippedSub, nulltieFlag,
                protocolVer, buffer, i, 1, 0, conn, encrypt);
          }
        }
      }
      __trpc_boolean_values_array = buffer[i++];
      if (__trpc_boolean_values_array != 0) {
        for (j = 0; j < count; ++j) {
          EfimSubStruct skippedSub = new EfimSubStruct();
          i = skippedSub.trpc_CLIENT_decode_struct_EfimSubStruct_from_output(skippedSub, nulltieFlag, protocolVer,
              buffer, i, 1, 0, conn, encrypt);
        }
      }
      __trpc_boolean_values_array = buffer[i++];
      if (__trpc_boolean_values_array != 0) {
        for (j = 0; j < count; ++j) {
          if (protocolVer >= 2) // versioned bool
            __trpc_boolean_values_array = buffer[i++];
          if (__trpc_boolean_values_array != 0) {
            int[] l = new int[1];
            // The decoded string is discarded; only the length in l[0] is used.
            EFRPCUtility.bufferToString(buffer, i, nulltieFlag, protocolVer, conn, l, encrypt);
            i += l[0];
          }
        }
      }
      // Steps over the 4-byte boolean, the presence byte of s, its text, then the single byte and
      // the final int.
      i += 4; // sizeof(bool)
      __trpc_boolean_values_array = buffer[i++];
      if (__trpc_boolean_values_array != 0) {
        int[] l = new int[1];
        EFRPCUtility.bufferToString(buffer, i, nulltieFlag, protocolVer, conn, l, encrypt);
        i += l[0];
      }
      ++i; // sizeof(unsigned char)
      i += 4; // sizeof(int)
      return i;
    } else { // members are allocated here
      // Fresh storage replaces whatever ptr held. Fixed arrays are sized from their wire sizes and
      // variable ones from the decoded counts, and each nested object is created before its
      // recursive decode with structID 4.
      if (skip_flag == 0) {
        ptr.ar = new int[10];
        for (j = 0; j < 10; ++j) {}
        for (j = 0; j < 10; j++) {
          ptr.ar[j] = EFRPCUtility.bufferTouint16(buffer, i, protocolVer, conn, encrypt);
          i += 2; // sizeof(uint16_t)
        }
        ptr.ai = new short[10];
        for (j = 0; j < 10; ++j) {}
        for (j = 0; j < 10; j++) {
          if (protocolVer >= 10) // encrypted
            if (encrypt == 1) // encrypting
              ptr.ai[j] = (short) EFRPCUtility.decryptByte(buffer[i], conn);
            else
              ptr.ai[j] = (short) buffer[i];
          else
            ptr.ai[j] = (short) buffer[i];
          ++i; // one byte per short
        }
        ptr.i_am_too_bloody_lazy_to_define_dimensions_for_this_array_dimension_1_size = EFRPCUtility.bufferToint32(buffer,
            i, protocolVer, conn, encrypt);
        i += 4; // sizeof(int)
        __trpc_boolean_values_array = buffer[i++];
        if (__trpc_boolean_values_array != 0) {
          // A dimension of 0 or less leaves the array null, and the loop below then reads no
          // floats even though the presence byte was nonzero.
          if (ptr.i_am_too_bloody_lazy_to_define_dimensions_for_this_array_dimension_1_size <= 0)
            ptr.i_am_too_bloody_lazy_to_define_dimensions_for_this_array = null;
          else
            ptr.i_am_too_bloody_lazy_to_define_dimensions_for_this_array = new float[ptr.i_am_too_bloody_lazy_to_define_dimensions_for_this_array_dimension_1_size];
          for (j = 0; j < ptr.i_am_too_bloody_lazy_to_define_dimensions_for_this_array_dimension_1_size; ++j) {}
          for (j = 0; j < ptr.i_am_too_bloody_lazy_to_define_dimensions_for_this_array_dimension_1_size; ++j) {

            if (protocolVer < 7) // before version 7 floats are sent as text
            {
              for (k = 0; k < 64; ++k) // use a decimal point instead of a comma
                if (buffer[i + k] == (byte) ',')
                  buffer[i + k] = (byte) '.';
              ptr.i_am_too_bloody_lazy_to_define_dimensions_for_this_array[j] = EFRPCUtility.bufferTofloat32(buffer, i);
            } else {
              ptr.i_am_too_bloody_lazy_to_define_dimensions_for_this_array[j] = EFRPCUtility.trpc_decode_float32(buffer,
                  i);
            }
            if (protocolVer >= 7) // for version 7 and up
              i += 4; // binary float
            else
              i += 64; // float sent as text
          }
        } else {
          ptr.i_am_too_bloody_lazy_to_define_dimensions_for_this_array = null;
        }
        // Two new sub-structs are created first, so earlier contents of ptr.fass are not reused.
        ptr.fass = new EfimSubStruct[2];
        for (j = 0; j < 2; ++j) {
          ptr.fass[j] = new EfimSubStruct();
        }
        for (j = 0; j < 2; ++j) {
          i = ptr.fass[j].trpc_CLIENT_decode_struct_EfimSubStruct_from_output(ptr.fass[j], nulltieFlag, protocolVer,
              buffer, i, 0, 4, conn, encrypt);
        }
        ptr.fac = new byte[32];
        for (j = 0; j < 32; ++j) {}
        for (j = 0; j < 32; ++j) {
          if (protocolVer >= 10) // encrypted
            if (encrypt == 1) // encrypting
              ptr.fac[j] = EFRPCUtility.decryptByte(buffer[i], conn);
            else
              ptr.fac[j] = buffer[i];
          else
            ptr.fac[j] = buffer[i];
          ++i; // sizeof(unsigned char)
        }
        __trpc_boolean_values_array = buffer[i++];
        if (__trpc_boolean_values_array == 0) // only copy if not NULL
          ptr.ps = null;
        else {
          // Each present nested record gets a new object, and recursion continues until a 0
          // presence byte.
          ptr.ps = new EfimStruct();
          i = ptr.ps.trpc_CLIENT_decode_struct_EfimStruct_from_output(ptr.ps, nulltieFlag, protocolVer, buffer, i, 0,
              4, conn, encrypt);
        }
        ptr.sz = EFRPCUtility.bufferToint32(buffer, i, protocolVer, conn, encrypt);
        i += 4; // sizeof(int)
        __trpc_boolean_values_array = buffer[i++];
        if (__trpc_boolean_values_array != 0) {
          // A count of 0 or less yields a null array, and the loops below then run zero times, so
          // no slot bytes are read.
          if (ptr.sz <= 0)
            ptr.apss = null;
          else
            ptr.apss = new EfimSubStruct[ptr.sz];
          for (j = 0; j < ptr.sz; ++j) {
            ptr.apss[j] = new EfimSubStruct();
          }
          for (j = 0; j < ptr.sz; ++j) {
            if (protocolVer >= 2) // versioned bool
              __trpc_boolean_values_array = buffer[i++];
            if (__trpc_boolean_values_array == 0) // only copy if not NULL
              ptr.apss[j] = null;
            else {
              // The pre-filled slot is replaced by a new object; absent slots become null.
              ptr.apss[j] = new EfimSubStruct();
              i = ptr.apss[j].trpc_CLIENT_decode_struct_EfimSubStruct_from_output(ptr.apss[j], nulltieFlag,
                  protocolVer, buffer, i, 0, 4, conn, encrypt);
            }
          }
        } else {
          ptr.apss = null;
        }
        __trpc_boolean_values_array = buffer[i++];
        if (__trpc_boolean_values_array != 0) {
          if (ptr.sz <= 0)
            ptr.ass = null;
          else
            ptr.ass = new EfimSubStruct[ptr.sz];
          for (j = 0; j < ptr.sz; ++j) {
            ptr.ass[j] = new EfimSubStruct();
          }
          for (j = 0; j < ptr.sz; ++j) {
            // structID 4 makes each sub-struct allocate its own members in turn.
            i = ptr.ass[j].trpc_CLIENT_decode_struct_EfimSubStruct_from_output(ptr.ass[j], nulltieFlag, protocolVer,
                buffer, i, 0, 4, conn, encrypt);
          }
        } else {
          ptr.ass = null;
        }
        __trpc_boolean_values_array = buffer[i++];
        if (__trpc_boolean_values_array != 0) {
          if (ptr.sz <= 0)
            ptr.as = null;
          else
            ptr.as = new byte[ptr.sz][];
          for (j = 0; j < ptr.sz; ++j) {}
          for (j = 0; j < ptr.sz; ++j) {
            if (protocolVer >= 2) // versioned bool
              __trpc_boolean_values_array = buffer[i++];
            if (__trpc_boolean_values_array == 0) // only copy if not NULL
              ptr.as[j] = null;
            else {
              int[] l = new int[1];
              ptr.as[j] = EFRPCUtility.bufferToString(buffer, i, nulltieFlag, protocolVer, conn, l, encrypt);
              i += l[0];
            }
          }
        } else {
          ptr.as = null;
        }
        ptr.b = EFRPCUtility.bufferToboolean(buffer, i, protocolVer, conn, encrypt);
        i += 4; // sizeof(bool)
        __trpc_boolean_values_array = buffer[i++];
        if (__trpc_boolean_values_array == 0) // only copy if not NULL
          ptr.s = null;
        else {
          int[] l = new int[1];
          ptr.s = EFRPCUtility.bufferToString(buffer, i, nulltieFlag, protocolVer, conn, l, encrypt);
          i += l[0];
        }
        if (protocolVer >= 10) // encrypted
          if (encrypt == 1) // encrypting
            ptr.c = EFRPCUtility.decryptByte(buffer[i], conn);
          else
            ptr.c = buffer[i];
        else
          ptr.c = buffer[i];
        ++i; // sizeof(unsigned char)
        ptr.n = EFRPCUtility.bufferToint32(buffer, i, protocolVer, conn, encrypt);
        i += 4; // sizeof(int)
        return i;
      }
      // step over the encoded members without storing them
      for (j = 0; j < 10; j++) {
        i += 2; // sizeof(uint16_t)
      }
      for (j = 0; j < 10; j++) {
        ++i; // one byte per short
      }
      int dimCount = EFRPCUtility.bufferToint32(buffer, i, protocolVer, conn, encrypt);
      i += 4; // sizeof(int)
      __trpc_boolean_values_array = buffer[i++];
      if (__trpc_boolean_values_array != 0) {
        for (j = 0; j < dimCount; ++j) {
          if (protocolVer >= 7) // for version 7 and up
            i += 4; // binary float
          else
            i += 64; // float sent as text
        }
      }
      for (j = 0; j < 2; ++j) {
        // Temporary sub-struct with skip_flag 1 and structID 4, so ptr.fass need not exist.
        EfimSubStruct skippedSub = new EfimSubStruct();
        i = skippedSub.trpc_CLIENT_decode_struct_EfimSubStruct_from_output(skippedSub, nulltieFlag, protocolVer,
            buffer, i, 1, 4, conn, encrypt);
      }
      for (j = 0; j < 32; ++j) {
        ++i; // sizeof(unsigned char)
      }
      __trpc_boolean_values_array = buffer[i++];
      if (__trpc_boolean_values_array != 0) {
        // Temporary record used only to step over a present nested record, so ptr.ps is neither
        // read nor changed.
        EfimStruct skippedStruct = new EfimStruct();
        i = skippedStruct.trpc_CLIENT_decode_struct_EfimStruct_from_output(skippedStruct, nulltieFlag, protocolVer, buffer, i, 1, 4,
            conn, encrypt);
      }
      // The decoded count sets how many slots each of the three arrays below occupies.
      int count = EFRPCUtility.bufferToint32(buffer, i, protocolVer, conn, encrypt);
      i += 4; // sizeof(int)
      __trpc_boolean_values_array = buffer[i++];
      if (__trpc_boolean_values_array != 0) {
        for (j = 0; j < count; ++j) {
          if (protocolVer >= 2) // versioned bool
            __trpc_boolean_values_array = buffer[i++];
          if (__trpc_boolean_values_array != 0) {
            EfimSubStruct skippedSub = new EfimSubStruct();
            i = skippedSub.trpc_CLIENT_decode_struct_EfimSubStruct_from_output(skippedSub, nulltieFlag,
                protocolVer, buffer, i, 1, 4, conn, encrypt);
          }
        }
      }
      __trpc_boolean_values_array = buffer[i++];
      if (__trpc_boolean_values_array != 0) {
        for (j = 0; j < count; ++j) {
          EfimSubStruct skippedSub = new EfimSubStruct();
          i = skippedSub.trpc_CLIENT_decode_struct_EfimSubStruct_from_output(skippedSub, nulltieFlag, protocolVer,
              buffer, i, 1, 4, conn, encrypt);
        }
      }
      __trpc_boolean_values_array = buffer[i++];
      if (__trpc_boolean_values_array != 0) {
        for (j = 0; j < count; ++j) {
          if (protocolVer >= 2) // versioned bool
            __trpc_boolean_values_array = buffer[i++];
          if (__trpc_boolean_values_array != 0) {
            int[] l = new int[1];
            // Called only for its length output; the string itself is dropped.
            EFRPCUtility.bufferToString(buffer, i, nulltieFlag, protocolVer, conn, l, encrypt);
            i += l[0];
          }
        }
      }
      // The 4-byte boolean is stepped over, then the presence byte and text of s, then the single
      // byte and the final int.
      i += 4; // sizeof(bool)
      __trpc_boolean_values_array = buffer[i++];
      if (__trpc_boolean_values_array != 0) {
        int[] l = new int[1];
        EFRPCUtility.bufferToString(buffer, i, nulltieFlag, protocolVer, conn, l, encrypt);
        i += l[0];
      }
      ++i; // sizeof(unsigned char)
      i += 4; // sizeof(int)
      return i;
    }
  }
}
