/*
 * Holds a scan event record, a job index and an ID plus an optional server handle, and converts it
 * to and from a fixed nine-byte layout: a handle marker byte, then scan_job_index, then ID, each
 * int taking four bytes. The tally method always returns 9. The encoder writes those bytes at a
 * given offset, and the decoder reads them back in the same order and returns the next offset.
 */
package com.brirolor.harmony_core;

public class HarmonyScanEvent {
    public static final int MAX_SCAN_ATTR_VAL_LEN = 80;
    public static final int MAX_SCAN_ATTR_KEY_LEN = 16;
    public static final int MAX_CTIME_LEN = 32;
    public static final int MAX_FILENAME_LEN = 32;
    public static final int MAX_USERNAME_LEN = 32;
    public int ID = 0;
    public int scan_job_index = 0;
    /**
     * Only whether this is null is sent, as marker 0 or 16; its contents never are.
     */
    public HarmonyServerHandle server_handle;

    public int trpc_CLIENT_tally_struct_HarmonyScanEvent_size(HarmonyScanEvent inVal, int version) {
        int totalSize = 0;
        int handleSize = 0;
        totalSize = 0 + 4;
        totalSize += 4;
        totalSize++;
        if (inVal.server_handle != null) {
            totalSize += 0;
            handleSize = 0;
        }
        return totalSize;
    }

    /**
     * val.server_handle contributes only the marker byte; the server_handle argument goes only to
     * int32ToBuffer.
     */
    public int trpc_CLIENT_encode_struct_HarmonyScanEvent_as_input(HarmonyScanEvent val, int version, byte[] buf, int offset, HarmonyServerHandle server_handle, int encrypt) {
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
        EFRPCUtility.int32ToBuffer(buf, offset2, val.ID, version, server_handle, encrypt);
        offset2 += 4;
        return offset2;
    }

    /**
     * Every branch advances exactly 9 bytes, so skip_flag and flags change only what is stored,
     * never the returned offset. With bit 4 of flags set, a non-zero marker creates a new empty
     * handle; without it, the existing handle is kept unless the marker is zero.
     */
    public int trpc_CLIENT_decode_struct_HarmonyScanEvent_from_output(HarmonyScanEvent val, boolean zero_terminator, int version, byte[] buf, int offset, int skip_flag, int flags, HarmonyServerHandle server_handle, int encrypt) {
        int offset2 = offset;
        // flag 4: allocate new storage for the pointer fields
        if ((flags & 4) != 0) {
            if (skip_flag == 0) {
                if (buf[offset2] == (byte) 0) {
                    val.server_handle = null;
                    offset2++;
                } else {
                    val.server_handle = new HarmonyServerHandle();
                    offset2++;
                }
                val.scan_job_index = EFRPCUtility.bufferToint32(buf, offset2, version, server_handle, encrypt);
                offset2 += 4;
                val.ID = EFRPCUtility.bufferToint32(buf, offset2, version, server_handle, encrypt);
                offset2 += 4;
            } else {
                offset2++;
                offset2 += 4;
                offset2 += 4;
            }
        } else if (skip_flag == 0) {
            if (buf[offset2] == (byte) 0) {
                val.server_handle = null;
            }
            offset2++;
            val.scan_job_index = EFRPCUtility.bufferToint32(buf, offset2, version, server_handle, encrypt);
            offset2 += 4;
            val.ID = EFRPCUtility.bufferToint32(buf, offset2, version, server_handle, encrypt);
            offset2 += 4;
        } else {
            offset2++;
            offset2 += 4;
            offset2 += 4;
        }
        return offset2;
    }
}
