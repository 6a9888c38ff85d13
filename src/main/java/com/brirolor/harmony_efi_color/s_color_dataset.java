package com.brirolor.harmony_efi_color;

import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyServerHandle;

/**
 * A measurement, target or simulation data set, as DSET_load/DSET_save, ICCM_fromDataset and
 * COLR_convertColorArrayToDataSet carry it. The fields follow the items of the flamingo data
 * transport list (CBFlamMeasDataUtils.makeDataList), in the same order.
 * <p>
 * Fields, in declaration order (the server plug-in and any server use this order):
 * <pre>
 *   version                    uint32     data version
 *   datetime                   string     creation date, "yyyyMMddHHmmss" and the zone, e.g. "-0800"
 *   dataType                   int32
 *   description                string
 *   dataStyle                  int32
 *   comment                    string
 *   instrument                 string     e.g. "INSTR_XR_DTP32"
 *   sourceSpace                int32      server source space code
 *   measSpace                  int32      server measurement space code
 *   measScale                  int32
 *   whitePoint                 float32[]  whitePoint_dimension_1_size entries
 *   attributes                 string[]   attributes_dimension_1_size entries
 *   username                   string
 *   numRepeats                 uint32
 *   numSetsPerRepeat           uint32
 *   origDmax                   float32[]  origDmax_dimension_1_size entries (original Dmax)
 *   dmax                       float32[]  dmax_dimension_1_size entries (current Dmax)
 *   numSamplesPerSet           uint32[]   numSamplesPerSet_dimension_1_size entries, one per set
 *   numSourceComps             uint32     source components of each point
 *   numMeasComps               uint32     measured components of each point
 *   data                       float32[]  data_dimension_1_size entries: for each repeat, set and
 *                                         point the source components, then the measured ones
 *   numCustPointsPerSet        uint32[]   numCustPointsPerSet_dimension_1_size entries
 *   splineMethod               int32      custom spline method
 *   custData                   float32[]  custData_dimension_1_size entries: in, out pairs per point
 *   privateData                uint8[]    privateData_dimension_1_size bytes
 * </pre>
 * As in every generated struct, the fields travel in reverse order, each array's count just
 * before it. Numbers are big-endian; a string is a presence flag (0 or 16), its bytes and a zero;
 * an array is a presence flag and its entries (string entries with their own flag from protocol 2
 * on); floats take 4 bytes from protocol 7 on, 64 bytes of text before.
 */
public class s_color_dataset {
  public long version;
  public byte[] datetime;
  public int dataType;
  public byte[] description;
  public int dataStyle;
  public byte[] comment;
  public byte[] instrument;
  public int sourceSpace;
  public int measSpace;
  public int measScale;
  public float[] whitePoint;
  public int whitePoint_dimension_1_size;
  public byte[][] attributes;
  public int attributes_dimension_1_size;
  public byte[] username;
  public long numRepeats;
  public long numSetsPerRepeat;
  public float[] origDmax;
  public int origDmax_dimension_1_size;
  public float[] dmax;
  public int dmax_dimension_1_size;
  public long[] numSamplesPerSet;
  public int numSamplesPerSet_dimension_1_size;
  public long numSourceComps;
  public long numMeasComps;
  public float[] data;
  public int data_dimension_1_size;
  public long[] numCustPointsPerSet;
  public int numCustPointsPerSet_dimension_1_size;
  public int splineMethod;
  public float[] custData;
  public int custData_dimension_1_size;
  public byte[] privateData;
  public int privateData_dimension_1_size;

  public s_color_dataset() {
  }

  /**
   * Must count exactly the bytes the encoder writes, since the buffer is sized from it. Each array
   * adds its 4-byte count and 1-byte flag. For example, a 3-float whitePoint takes 4 + 1 + 12 = 17
   * bytes at protocol 7 and 4 + 1 + 192 = 197 before it.
   */
  public int trpc_CLIENT_tally_struct_s_color_dataset_size(s_color_dataset ptr, int protocolVer) {
    int size = 0;
    size += 4; // size of uint32 (version)
    size += tallyString(ptr.datetime);
    size += 4; // size of int (dataType)
    size += tallyString(ptr.description);
    size += 4; // size of int (dataStyle)
    size += tallyString(ptr.comment);
    size += tallyString(ptr.instrument);
    size += 4 * 3; // sourceSpace, measSpace, measScale
    size += 4 + tallyFloats(ptr.whitePoint, ptr.whitePoint_dimension_1_size, protocolVer);
    size += 4 + tallyStrings(ptr.attributes, ptr.attributes_dimension_1_size, protocolVer);
    size += tallyString(ptr.username);
    size += 4 * 2; // numRepeats, numSetsPerRepeat
    size += 4 + tallyFloats(ptr.origDmax, ptr.origDmax_dimension_1_size, protocolVer);
    size += 4 + tallyFloats(ptr.dmax, ptr.dmax_dimension_1_size, protocolVer);
    // uint32 entries take 4 bytes at every protocol.
    size += 4 + 1 + ((ptr.numSamplesPerSet != null) ? 4 * ptr.numSamplesPerSet_dimension_1_size : 0);
    size += 4 * 2; // numSourceComps, numMeasComps
    size += 4 + tallyFloats(ptr.data, ptr.data_dimension_1_size, protocolVer);
    size += 4 + 1 + ((ptr.numCustPointsPerSet != null) ? 4 * ptr.numCustPointsPerSet_dimension_1_size : 0);
    size += 4; // size of int (splineMethod)
    size += 4 + tallyFloats(ptr.custData, ptr.custData_dimension_1_size, protocolVer);
    // privateData is one byte per entry; encryption keeps that size.
    size += 4 + 1 + ((ptr.privateData != null) ? ptr.privateData_dimension_1_size : 0);
    return size;
  }

  /**
   * Fields are written from privateData back to version. The decoder reads in the same order, so
   * both must change together. buffer must have room for the tallied size from index.
   */
  public int trpc_CLIENT_encode_struct_s_color_dataset_as_input(s_color_dataset ptr, int protocolVer, byte[] buffer,
      int index, HarmonyServerHandle conn, int encrypt) {
    int i = index;
    int j = 0;
    EFRPCUtility.int32ToBuffer(buffer, i, ptr.privateData_dimension_1_size, protocolVer, conn, encrypt);
    i += 4; // sizeof(int)
    if (ptr.privateData != null) {
      buffer[i++] = 16; // array not NULL
      // The loop trusts privateData_dimension_1_size, so privateData must have at least that many
      // entries.
      for (j = 0; j < ptr.privateData_dimension_1_size; ++j) {
        buffer[i] = ptr.privateData[j];
        // Bytes are encrypted one at a time, and only from protocol 10 with encrypt 1. Earlier
        // protocols send them plain.
        if (protocolVer >= 10 && encrypt == 1) // encrypted
          buffer[i] = EFRPCUtility.encryptByte(buffer[i], conn);
        ++i; // sizeof(unsigned char)
      }
    } else {
      buffer[i++] = 0; // NULL
    }
    i = encodeFloats(ptr.custData, ptr.custData_dimension_1_size, protocolVer, buffer, i, conn, encrypt);
    EFRPCUtility.int32ToBuffer(buffer, i, ptr.splineMethod, protocolVer, conn, encrypt);
    i += 4; // sizeof(int)
    i = encodeUint32s(ptr.numCustPointsPerSet, ptr.numCustPointsPerSet_dimension_1_size, protocolVer, buffer, i, conn,
        encrypt);
    i = encodeFloats(ptr.data, ptr.data_dimension_1_size, protocolVer, buffer, i, conn, encrypt);
    EFRPCUtility.uint32ToBuffer(buffer, i, ptr.numMeasComps, protocolVer, conn, encrypt);
    i += 4; // sizeof(uint32)
    EFRPCUtility.uint32ToBuffer(buffer, i, ptr.numSourceComps, protocolVer, conn, encrypt);
    i += 4; // sizeof(uint32)
    i = encodeUint32s(ptr.numSamplesPerSet, ptr.numSamplesPerSet_dimension_1_size, protocolVer, buffer, i, conn,
        encrypt);
    i = encodeFloats(ptr.dmax, ptr.dmax_dimension_1_size, protocolVer, buffer, i, conn, encrypt);
    i = encodeFloats(ptr.origDmax, ptr.origDmax_dimension_1_size, protocolVer, buffer, i, conn, encrypt);
    EFRPCUtility.uint32ToBuffer(buffer, i, ptr.numSetsPerRepeat, protocolVer, conn, encrypt);
    i += 4; // sizeof(uint32)
    EFRPCUtility.uint32ToBuffer(buffer, i, ptr.numRepeats, protocolVer, conn, encrypt);
    i += 4; // sizeof(uint32)
    i = encodeString(ptr.username, protocolVer, buffer, i, conn, encrypt);
    EFRPCUtility.int32ToBuffer(buffer, i, ptr.attributes_dimension_1_size, protocolVer, conn, encrypt);
    i += 4; // sizeof(int)
    if (ptr.attributes != null) {
      buffer[i++] = 16; // array not NULL
      for (j = 0; j < ptr.attributes_dimension_1_size; ++j) {
        // A null entry takes a single 0 byte at every protocol.
        if (ptr.attributes[j] == null) // only write if not NULL
          buffer[i++] = 0;
        else {
          // Before protocol 2 a present entry has no flag, and its text starts at once.
          if (protocolVer >= 2)
            buffer[i++] = 16; // versioned bool
          i = encodeChars(ptr.attributes[j], protocolVer, buffer, i, conn, encrypt);
        }
      }
    } else {
      buffer[i++] = 0; // NULL
    }
    i = encodeFloats(ptr.whitePoint, ptr.whitePoint_dimension_1_size, protocolVer, buffer, i, conn, encrypt);
    EFRPCUtility.int32ToBuffer(buffer, i, ptr.measScale, protocolVer, conn, encrypt);
    i += 4; // sizeof(int)
    EFRPCUtility.int32ToBuffer(buffer, i, ptr.measSpace, protocolVer, conn, encrypt);
    i += 4; // sizeof(int)
    EFRPCUtility.int32ToBuffer(buffer, i, ptr.sourceSpace, protocolVer, conn, encrypt);
    i += 4; // sizeof(int)
    i = encodeString(ptr.instrument, protocolVer, buffer, i, conn, encrypt);
    i = encodeString(ptr.comment, protocolVer, buffer, i, conn, encrypt);
    EFRPCUtility.int32ToBuffer(buffer, i, ptr.dataStyle, protocolVer, conn, encrypt);
    i += 4; // sizeof(int)
    i = encodeString(ptr.description, protocolVer, buffer, i, conn, encrypt);
    EFRPCUtility.int32ToBuffer(buffer, i, ptr.dataType, protocolVer, conn, encrypt);
    i += 4; // sizeof(int)
    i = encodeString(ptr.datetime, protocolVer, buffer, i, conn, encrypt);
    EFRPCUtility.uint32ToBuffer(buffer, i, ptr.version, protocolVer, conn, encrypt);
    i += 4; // sizeof(uint32)
    return i;
  }

  /**
   * Reads a data set written by the encoder. With skip_flag 1 the bytes are stepped over and ptr is
   * left alone. Arrays are allocated here; nulltieFlag keeps the zero at the end of each string.
   */
  public int trpc_CLIENT_decode_struct_s_color_dataset_from_output(s_color_dataset ptr, boolean nulltieFlag,
      int protocolVer, byte[] buffer, int index, int skip_flag, int structID, HarmonyServerHandle conn, int encrypt) {
    // With skip_flag set, fields land in a throwaway instance. The cursor then moves exactly as in
    // a real read while ptr is left unchanged.
    s_color_dataset d = (skip_flag == 0) ? ptr : new s_color_dataset();
    // A one-element array serves as a cursor that the helpers advance in place.
    int[] at = new int[] { index };
    int j = 0;
    d.privateData_dimension_1_size = readInt(buffer, at, protocolVer, conn, encrypt);
    if (buffer[at[0]++] != 0) {
      // A negative count gives an empty array, and no entry bytes are read after the flag.
      d.privateData = new byte[Math.max(d.privateData_dimension_1_size, 0)];
      for (j = 0; j < d.privateData_dimension_1_size; ++j) {
        if (protocolVer >= 10 && encrypt == 1) // encrypted
          d.privateData[j] = EFRPCUtility.decryptByte(buffer[at[0]], conn);
        else
          d.privateData[j] = buffer[at[0]];
        at[0]++; // sizeof(unsigned char)
      }
    } else {
      d.privateData = null;
    }
    d.custData_dimension_1_size = readInt(buffer, at, protocolVer, conn, encrypt);
    d.custData = decodeFloats(d.custData_dimension_1_size, protocolVer, buffer, at);
    d.splineMethod = readInt(buffer, at, protocolVer, conn, encrypt);
    d.numCustPointsPerSet_dimension_1_size = readInt(buffer, at, protocolVer, conn, encrypt);
    d.numCustPointsPerSet = decodeUint32s(d.numCustPointsPerSet_dimension_1_size, protocolVer, buffer, at, conn,
        encrypt);
    d.data_dimension_1_size = readInt(buffer, at, protocolVer, conn, encrypt);
    d.data = decodeFloats(d.data_dimension_1_size, protocolVer, buffer, at);
    d.numMeasComps = readUint32(buffer, at, protocolVer, conn, encrypt);
    d.numSourceComps = readUint32(buffer, at, protocolVer, conn, encrypt);
    d.numSamplesPerSet_dimension_1_size = readInt(buffer, at, protocolVer, conn, encrypt);
    d.numSamplesPerSet = decodeUint32s(d.numSamplesPerSet_dimension_1_size, protocolVer, buffer, at, conn, encrypt);
    d.dmax_dimension_1_size = readInt(buffer, at, protocolVer, conn, encrypt);
    d.dmax = decodeFloats(d.dmax_dimension_1_size, protocolVer, buffer, at);
    d.origDmax_dimension_1_size = readInt(buffer, at, protocolVer, conn, encrypt);
    d.origDmax = decodeFloats(d.origDmax_dimension_1_size, protocolVer, buffer, at);
    d.numSetsPerRepeat = readUint32(buffer, at, protocolVer, conn, encrypt);
    d.numRepeats = readUint32(buffer, at, protocolVer, conn, encrypt);
    d.username = decodeString(nulltieFlag, protocolVer, buffer, at, conn, encrypt);
    d.attributes_dimension_1_size = readInt(buffer, at, protocolVer, conn, encrypt);
    if (buffer[at[0]++] != 0) {
      // A negative count gives an empty array and reads no entries.
      d.attributes = new byte[Math.max(d.attributes_dimension_1_size, 0)][];
      for (j = 0; j < d.attributes_dimension_1_size; ++j) {
        // Before protocol 2 there is no per-entry flag, so every entry is read as present.
        byte __trpc_boolean_values_array = 16;
        if (protocolVer >= 2) // versioned bool
          __trpc_boolean_values_array = buffer[at[0]++];
        if (__trpc_boolean_values_array == 0) // only copy if not NULL
          d.attributes[j] = null;
        else {
          int[] l = new int[1];
          d.attributes[j] = EFRPCUtility.bufferToString(buffer, at[0], nulltieFlag, protocolVer, conn, l, encrypt);
          // l[0] is how far the cursor moves past this string.
          at[0] += l[0];
        }
      }
    } else {
      d.attributes = null;
    }
    d.whitePoint_dimension_1_size = readInt(buffer, at, protocolVer, conn, encrypt);
    d.whitePoint = decodeFloats(d.whitePoint_dimension_1_size, protocolVer, buffer, at);
    d.measScale = readInt(buffer, at, protocolVer, conn, encrypt);
    d.measSpace = readInt(buffer, at, protocolVer, conn, encrypt);
    d.sourceSpace = readInt(buffer, at, protocolVer, conn, encrypt);
    d.instrument = decodeString(nulltieFlag, protocolVer, buffer, at, conn, encrypt);
    d.comment = decodeString(nulltieFlag, protocolVer, buffer, at, conn, encrypt);
    d.dataStyle = readInt(buffer, at, protocolVer, conn, encrypt);
    d.description = decodeString(nulltieFlag, protocolVer, buffer, at, conn, encrypt);
    d.dataType = readInt(buffer, at, protocolVer, conn, encrypt);
    d.datetime = decodeString(nulltieFlag, protocolVer, buffer, at, conn, encrypt);
    d.version = readUint32(buffer, at, protocolVer, conn, encrypt);
    return at[0];
  }

  // ---- field codecs shared by the three methods above ----

  private static int tallyString(byte[] s) {
    // For example, a string whose bytestrlen is 3 takes 1 + 3 + 1 = 5 bytes, and a null string
    // takes only its flag.
    return 1 + ((s != null) ? EFRPCUtility.bytestrlen(s) + 1 : 0); // flag, bytes and zero
  }

  /**
   * Excludes the 4-byte count, which the caller adds.
   */
  private static int tallyStrings(byte[][] as, int n, int protocolVer) {
    int size = 1; // size of bool
    if (as != null) {
      for (int j = 0; j < n; ++j) {
        // From protocol 2 every entry has a flag. Before it, only a null entry has a byte of its
        // own: the 0 the encoder writes in its place.
        if (protocolVer >= 2)
          ++size; // size of bool prefix
        else if (as[j] == null)
          ++size; // a NULL entry still takes its zero byte
        if (as[j] != null)
          size += EFRPCUtility.bytestrlen(as[j]) + 1;
      }
    }
    return size;
  }

  private static int tallyFloats(float[] a, int n, int protocolVer) {
    // Excludes the 4-byte count. For example, 3 floats take 1 + 12 = 13 bytes at protocol 7 and 1
    // + 192 = 193 before; a null array takes only its flag.
    return 1 + ((a != null) ? n * ((protocolVer >= 7) ? 4 : 64) : 0);
  }

  private static int encodeChars(byte[] s, int protocolVer, byte[] buffer, int i, HarmonyServerHandle conn,
      int encrypt) {
    int l = EFRPCUtility.bytestrlen(s);
    // Only the first bytestrlen bytes of s are copied. The zero is written here, so s need not end
    // in one.
    System.arraycopy(s, 0, buffer, i, l);
    buffer[i + l] = (byte) 0; // NULL terminator
    // The terminator is encrypted too, so the length on the wire is the same either way.
    if (protocolVer >= 10 && encrypt == 1) // encrypted string
      for (int k = i; k < i + l + 1; ++k)
        buffer[k] = EFRPCUtility.encryptByte(buffer[k], conn);
    return i + l + 1;
  }

  private static int encodeString(byte[] s, int protocolVer, byte[] buffer, int i, HarmonyServerHandle conn,
      int encrypt) {
    if (s == null) { // only write if not NULL
      buffer[i++] = 0;
      return i;
    }
    buffer[i++] = 16;
    return encodeChars(s, protocolVer, buffer, i, conn, encrypt);
  }

  private static int encodeFloats(float[] a, int n, int protocolVer, byte[] buffer, int i, HarmonyServerHandle conn,
      int encrypt) {
    // The count is written even for a null array, because the decoder always reads it before the
    // flag.
    EFRPCUtility.int32ToBuffer(buffer, i, n, protocolVer, conn, encrypt);
    i += 4; // sizeof(int)
    if (a == null) {
      buffer[i++] = 0; // NULL
      return i;
    }
    buffer[i++] = 16; // array not NULL
    for (int j = 0; j < n; ++j) {
      if (protocolVer < 7) // before version 7 floats are sent as text
      {
        EFRPCUtility.float32ToBuffer(buffer, i, a[j]);
        i += 64; // float sent as text
      } else {
        EFRPCUtility.trpc_encode_float32(buffer, i, a[j]);
        i += 4; // binary float
      }
    }
    return i;
  }

  private static int encodeUint32s(long[] a, int n, int protocolVer, byte[] buffer, int i, HarmonyServerHandle conn,
      int encrypt) {
    // The count is written even for a null array, because the decoder always reads it before the
    // flag.
    EFRPCUtility.int32ToBuffer(buffer, i, n, protocolVer, conn, encrypt);
    i += 4; // sizeof(int)
    if (a == null) {
      buffer[i++] = 0; // NULL
      return i;
    }
    buffer[i++] = 16; // array not NULL
    for (int j = 0; j < n; ++j) {
      EFRPCUtility.uint32ToBuffer(buffer, i, a[j], protocolVer, conn, encrypt);
      i += 4; // sizeof(uint32)
    }
    return i;
  }

  private static int readInt(byte[] buffer, int[] at, int protocolVer, HarmonyServerHandle conn, int encrypt) {
    int v = EFRPCUtility.bufferToint32(buffer, at[0], protocolVer, conn, encrypt);
    at[0] += 4; // sizeof(int)
    return v;
  }

  private static long readUint32(byte[] buffer, int[] at, int protocolVer, HarmonyServerHandle conn, int encrypt) {
    long v = EFRPCUtility.bufferTouint32(buffer, at[0], protocolVer, conn, encrypt);
    at[0] += 4; // sizeof(uint32)
    return v;
  }

  private static byte[] decodeString(boolean nulltieFlag, int protocolVer, byte[] buffer, int[] at,
      HarmonyServerHandle conn, int encrypt) {
    if (buffer[at[0]++] == 0) // only copy if not NULL
      return null;
    int[] l = new int[1];
    byte[] s = EFRPCUtility.bufferToString(buffer, at[0], nulltieFlag, protocolVer, conn, l, encrypt);
    // l[0] is how far the cursor moves past the string.
    at[0] += l[0];
    return s;
  }

  /**
   * Reads the flag and entries only; the caller has already read the count.
   */
  private static float[] decodeFloats(int n, int protocolVer, byte[] buffer, int[] at) {
    if (buffer[at[0]++] == 0)
      return null;
    // A negative count gives an empty array, and the loop reads nothing.
    float[] a = new float[Math.max(n, 0)];
    for (int j = 0; j < n; ++j) {
      if (protocolVer >= 7) {
        a[j] = EFRPCUtility.trpc_decode_float32(buffer, at[0]);
        at[0] += 4; // binary float
      } else {
        a[j] = EFRPCUtility.bufferTofloat32(buffer, at[0]);
        at[0] += 64; // float sent as text
      }
    }
    return a;
  }

  private static long[] decodeUint32s(int n, int protocolVer, byte[] buffer, int[] at, HarmonyServerHandle conn,
      int encrypt) {
    if (buffer[at[0]++] == 0)
      return null;
    // A negative count gives an empty array, and the loop reads nothing.
    long[] a = new long[Math.max(n, 0)];
    for (int j = 0; j < n; ++j)
      a[j] = readUint32(buffer, at, protocolVer, conn, encrypt);
    return a;
  }
}
