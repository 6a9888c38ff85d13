/*
 * Holds a scan alert record and converts it to and from a byte layout through the EFRPCUtility
 * helpers. The tally method returns the byte count that the encoder writes. The encoder lays the
 * fields into buf from a given offset, and the decoder reads the same order back into a supplied
 * instance; each returns the offset just past the record. The handle and the message each travel
 * behind a one-byte marker, 0 when null and 16 otherwise, and ints take four bytes each.
 */
package com.brirolor.harmony_core;

public class HarmonyScanAlert {
    public static final int MAX_SCAN_ATTR_VAL_LEN = 80;
    public static final int MAX_SCAN_ATTR_KEY_LEN = 16;
    public static final int MAX_CTIME_LEN = 32;
    public static final int MAX_FILENAME_LEN = 32;
    public static final int MAX_USERNAME_LEN = 32;
    public int ID = 0;
    public int has_message = 0;
    public byte[] message = null;
    /**
     * Sent even when message is null, and ahead of the message, so the decoder knows how many
     * message bytes to read or skip.
     */
    public int message_len = 0;
    public int scan_job_index = 0;
    /**
     * Only whether this is null crosses the wire, as one marker byte; none of its contents are
     * encoded.
     */
    public HarmonyServerHandle server_handle;

    /**
     * Sums the widths the encoder writes, reading inVal rather than this: 1 handle marker, 4
     * scan_job_index, 4 message_len, 1 message marker, 4 has_message and 4 ID, plus message_len
     * bytes when message is non-null. A 5-byte message gives 18 + 5 = 23; a null message gives 18.
     */
    public int trpc_CLIENT_tally_struct_HarmonyScanAlert_size(HarmonyScanAlert inVal, int version) {
        int totalSize = 0;
        int handleSize = 0;
        int fieldSize = 0 + 4;
        totalSize = 0 + 4;
        totalSize += 4;
        totalSize++;
        if (inVal.message != null) {
            totalSize += (1 * inVal.message_len) + 0;
            fieldSize = 0;
        }
        totalSize += 4;
        totalSize += 4;
        totalSize++;
        if (inVal.server_handle != null) {
            totalSize += 0;
            handleSize = 0;
        }
        return totalSize;
    }

    /**
     * Writes val, not this, into buf from offset and returns the offset after the last byte, so
     * buf needs room for the tally result. The server_handle argument goes only to the encryption
     * helpers, while val.server_handle sets just the marker.
     */
    public int trpc_CLIENT_encode_struct_HarmonyScanAlert_as_input(HarmonyScanAlert val, int version, byte[] buf, int offset, HarmonyServerHandle server_handle, int encrypt) {
        int offset2 = offset;
        // pointer fields are preceded by a marker byte: 0 for null, 16 otherwise
        if (val.server_handle == null) {
            buf[offset2] = (byte) 0;
            offset2++;
        } else {
            buf[offset2] = (byte) 16;
            offset2++;
        }
        EFRPCUtility.int32ToBuffer(buf, offset2, val.scan_job_index, version, server_handle, encrypt);
        offset2 += 4;
        EFRPCUtility.int32ToBuffer(buf, offset2, val.message_len, version, server_handle, encrypt);
        offset2 += 4;
        if (val.message != null) {
            buf[offset2] = (byte) 16;
            offset2++;
            int i = 0;
            // message must hold at least message_len bytes, or this loop throws
            // ArrayIndexOutOfBoundsException; bytes are encrypted only from version 10 with
            // encrypt set to 1.
            while (i < val.message_len) {
                buf[offset2] = val.message[i];
                if (version >= 10 && encrypt == 1) {
                    buf[offset2] = EFRPCUtility.encryptByte(buf[offset2], server_handle);
                }
                offset2++;
                i++;
            }
        } else {
            buf[offset2] = (byte) 0;
            offset2++;
        }
        EFRPCUtility.int32ToBuffer(buf, offset2, val.has_message, version, server_handle, encrypt);
        offset2 += 4;
        EFRPCUtility.int32ToBuffer(buf, offset2, val.ID, version, server_handle, encrypt);
        offset2 += 4;
        return offset2;
    }

    /**
     * Reads the encoder's layout into val and returns the offset past the record, which comes out
     * the same for every combination of flags and skip_flag. A non-zero skip_flag only moves the
     * offset and stores nothing.
     */
    public int trpc_CLIENT_decode_struct_HarmonyScanAlert_from_output(HarmonyScanAlert val, boolean zero_terminator, int version, byte[] buf, int offset, int skip_flag, int flags, HarmonyServerHandle server_handle, int encrypt) {
        int offset2 = offset;
        // flag 4: allocate new storage for the pointer fields
        if ((flags & 4) != 0) {
            if (skip_flag == 0) {
                byte tmp;
                if (buf[offset2] == (byte) 0) {
                    val.server_handle = null;
                    offset2++;
                } else {
                    val.server_handle = new HarmonyServerHandle();
                    offset2++;
                }
                val.scan_job_index = EFRPCUtility.bufferToint32(buf, offset2, version, server_handle, encrypt);
                offset2 += 4;
                val.message_len = EFRPCUtility.bufferToint32(buf, offset2, version, server_handle, encrypt);
                offset2 += 4;
                if (buf[offset2] == (byte) 0) {
                    val.message = null;
                    offset2++;
                } else {
                    offset2++;
                    int i;
                    // A non-zero marker with a message_len of zero or less leaves message null,
                    // and the copy loop below then runs no times, so only the marker byte is
                    // consumed.
                    if (val.message_len <= 0) {
                        val.message = null;
                    } else {
                        val.message = new byte[val.message_len];
                    }
                    for (i = 0; i < val.message_len; i++) {
                    }
                    for (i = 0; i < val.message_len; i++) {
                        if (version >= 10 && encrypt == 1) {
                            tmp = EFRPCUtility.decryptByte(buf[offset2], server_handle);
                            val.message[i] = tmp;
                        } else {
                            val.message[i] = buf[offset2];
                        }
                        offset2++;
                    }
                }
                val.has_message = EFRPCUtility.bufferToint32(buf, offset2, version, server_handle, encrypt);
                offset2 += 4;
                val.ID = EFRPCUtility.bufferToint32(buf, offset2, version, server_handle, encrypt);
                offset2 += 4;
            } else {
                // Skipping walks the same widths without storing anything; message_len is read as
                // skip_len because the message length varies. With 5 message bytes present, this
                // moves 1 + 4 + 4 + 1 + 5 + 4 + 4 = 23 bytes, the tally result.
                offset2++;
                offset2 += 4;
                int skip_len = EFRPCUtility.bufferToint32(buf, offset2, version, server_handle, encrypt);
                offset2 += 4;
                if (buf[offset2] != (byte) 0) {
                    offset2++;
                    int i2 = 0;
                    while (i2 < skip_len) {
                        offset2++;
                        i2++;
                    }
                } else {
                    offset2++;
                }
                offset2 += 4;
                offset2 += 4;
            }
        } else if (skip_flag == 0) {
            byte tmp;
            if (buf[offset2] == (byte) 0) {
                val.server_handle = null;
            }
            offset2++;
            val.scan_job_index = EFRPCUtility.bufferToint32(buf, offset2, version, server_handle, encrypt);
            offset2 += 4;
            val.message_len = EFRPCUtility.bufferToint32(buf, offset2, version, server_handle, encrypt);
            offset2 += 4;
            if (buf[offset2] == (byte) 0) {
                val.message = null;
                offset2++;
            } else {
                offset2++;
                for (int i = 0; i < val.message_len; i++) {
                    if (version >= 10 && encrypt == 1) {
                        tmp = EFRPCUtility.decryptByte(buf[offset2], server_handle);
                        val.message[i] = tmp;
                    } else {
                        val.message[i] = buf[offset2];
                    }
                    offset2++;
                }
            }
            val.has_message = EFRPCUtility.bufferToint32(buf, offset2, version, server_handle, encrypt);
            offset2 += 4;
            val.ID = EFRPCUtility.bufferToint32(buf, offset2, version, server_handle, encrypt);
            offset2 += 4;
        } else {
            offset2++;
            offset2 += 4;
            int skip_len = EFRPCUtility.bufferToint32(buf, offset2, version, server_handle, encrypt);
            offset2 += 4;
            if (buf[offset2] != (byte) 0) {
                offset2++;
                int i = 0;
                while (i < skip_len) {
                    offset2++;
                    i++;
                }
            } else {
                offset2++;
            }
            offset2 += 4;
            offset2 += 4;
        }
        return offset2;
    }
}
