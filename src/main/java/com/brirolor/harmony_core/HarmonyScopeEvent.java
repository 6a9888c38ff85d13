/*
 * Holds a scope change record (four optional byte strings, a type, a device index and an optional
 * server handle) and converts it to and from a byte layout through the EFRPCUtility helpers. On
 * the wire, each string is a marker byte, 0 for absent or 16 for present, followed when present by
 * its bytes and a terminating zero; ints take four bytes, and the handle is only a marker. The
 * tally method returns the byte count the encoder writes, and the decoder reads the same order
 * back, relying on bufferToString's length output to find where each string ends. From version 10
 * with encrypt set to 1, string bytes, terminator included, pass through encryptByte.
 */
package com.brirolor.harmony_core;

public class HarmonyScopeEvent {
    public int device_index = 0;
    /**
     * The encoder and tally both use the length that EFRPCUtility.bytestrlen reports, so array
     * bytes beyond that length are not sent; the encoder then writes its own zero after the copied
     * bytes.
     */
    public byte[] key = null;
    public byte[] new_value = null;
    public byte[] old_value = null;
    public byte[] scope = null;
    /**
     * Only whether this is null is sent, as one marker byte.
     */
    public HarmonyServerHandle server_handle;
    /**
     * Sent as a four-byte int between the key string and the handle marker.
     */
    public int type = 0;

    /**
     * Sums the encoder's widths: 4 for type, 1 for the handle marker, 4 for device_index, one
     * marker byte per string, and bytestrlen + 1 for each present string. With every string null
     * that is 4 + 1 + 4 + 4 = 13; adding a three-byte new_value gives 13 + 3 + 1 = 17.
     */
    public int trpc_CLIENT_tally_struct_HarmonyScopeEvent_size(HarmonyScopeEvent inVal, int version) {
        int totalSize = 0;
        int extraSize = 0;
        totalSize = 0 + 4;
        totalSize++;
        // extraSize starts at 0 and is only ever set to 0, so it adds nothing to the string terms
        // below.
        if (inVal.server_handle != null) {
            totalSize += 0;
            extraSize = 0;
        }
        totalSize += 4;
        totalSize++;
        if (inVal.key != null) {
            totalSize += (EFRPCUtility.bytestrlen(inVal.key) + 1) + 0;
            extraSize = 0;
        }
        totalSize++;
        if (inVal.scope != null) {
            totalSize += (EFRPCUtility.bytestrlen(inVal.scope) + 1) + extraSize;
            extraSize = 0;
        }
        totalSize++;
        if (inVal.old_value != null) {
            totalSize += (EFRPCUtility.bytestrlen(inVal.old_value) + 1) + extraSize;
            extraSize = 0;
        }
        totalSize++;
        if (inVal.new_value != null) {
            totalSize += (EFRPCUtility.bytestrlen(inVal.new_value) + 1) + extraSize;
        }
        return totalSize;
    }

    /**
     * Writes val into buf at offset in the order new_value, old_value, scope, key, type, handle
     * marker, device_index, and returns the offset after the last byte. This order differs from
     * the field declarations, and the decoder depends on it; buf needs room for the tally result.
     */
    public int trpc_CLIENT_encode_struct_HarmonyScopeEvent_as_input(HarmonyScopeEvent val, int version, byte[] buf, int offset, HarmonyServerHandle server_handle, int encrypt) {
        int offset2 = offset;
        int ptr_len;
        int j;
        // pointer fields are preceded by a marker byte: 0 for null, 16 otherwise;
        // strings are written with their terminating zero
        if (val.new_value == null) {
            buf[offset2] = (byte) 0;
            offset2++;
        } else {
            buf[offset2] = (byte) 16;
            offset2++;
            ptr_len = EFRPCUtility.bytestrlen(val.new_value);
            System.arraycopy(val.new_value, 0, buf, offset2, ptr_len);
            // Plain path: the terminator follows the ptr_len copied bytes, so a 3-byte string at
            // offset 10 fills 10 through 12, puts the zero at 13 and leaves offset2 at 14.
            if (version < 10 || encrypt != 1) {
                offset2 += ptr_len;
                j = offset2 + 1;
                buf[offset2] = (byte) 0;
                offset2 = j;
            } else {
                buf[offset2 + ptr_len] = (byte) 0;
                for (j = offset2; j < offset2 + (ptr_len + 1); j++) {
                    buf[j] = EFRPCUtility.encryptByte(buf[j], server_handle);
                }
                offset2 += ptr_len + 1;
            }
        }
        // old_value, scope and key repeat the same marker, copy and terminator steps in this
        // order.
        if (val.old_value == null) {
            buf[offset2] = (byte) 0;
            offset2++;
        } else {
            buf[offset2] = (byte) 16;
            offset2++;
            ptr_len = EFRPCUtility.bytestrlen(val.old_value);
            System.arraycopy(val.old_value, 0, buf, offset2, ptr_len);
            if (version < 10 || encrypt != 1) {
                offset2 += ptr_len;
                j = offset2 + 1;
                buf[offset2] = (byte) 0;
                offset2 = j;
            } else {
                buf[offset2 + ptr_len] = (byte) 0;
                for (j = offset2; j < offset2 + (ptr_len + 1); j++) {
                    buf[j] = EFRPCUtility.encryptByte(buf[j], server_handle);
                }
                offset2 += ptr_len + 1;
            }
        }
        if (val.scope == null) {
            buf[offset2] = (byte) 0;
            offset2++;
        } else {
            buf[offset2] = (byte) 16;
            offset2++;
            ptr_len = EFRPCUtility.bytestrlen(val.scope);
            System.arraycopy(val.scope, 0, buf, offset2, ptr_len);
            if (version < 10 || encrypt != 1) {
                offset2 += ptr_len;
                j = offset2 + 1;
                buf[offset2] = (byte) 0;
                offset2 = j;
            } else {
                buf[offset2 + ptr_len] = (byte) 0;
                for (j = offset2; j < offset2 + (ptr_len + 1); j++) {
                    buf[j] = EFRPCUtility.encryptByte(buf[j], server_handle);
                }
                offset2 += ptr_len + 1;
            }
        }
        if (val.key == null) {
            buf[offset2] = (byte) 0;
            offset2++;
        } else {
            buf[offset2] = (byte) 16;
            offset2++;
            ptr_len = EFRPCUtility.bytestrlen(val.key);
            System.arraycopy(val.key, 0, buf, offset2, ptr_len);
            if (version < 10 || encrypt != 1) {
                offset2 += ptr_len;
                j = offset2 + 1;
                buf[offset2] = (byte) 0;
                offset2 = j;
            } else {
                buf[offset2 + ptr_len] = (byte) 0;
                for (j = offset2; j < offset2 + (ptr_len + 1); j++) {
                    buf[j] = EFRPCUtility.encryptByte(buf[j], server_handle);
                }
                offset2 += ptr_len + 1;
            }
        }
        // type follows the four strings. The server_handle passed here is the argument used for
        // encryption, not val.server_handle, which only sets the marker below.
        EFRPCUtility.int32ToBuffer(buf, offset2, val.type, version, server_handle, encrypt);
        offset2 += 4;
        if (val.server_handle == null) {
            buf[offset2] = (byte) 0;
            offset2++;
        } else {
            buf[offset2] = (byte) 16;
            offset2++;
        }
        EFRPCUtility.int32ToBuffer(buf, offset2, val.device_index, version, server_handle, encrypt);
        offset2 += 4;
        return offset2;
    }

    /**
     * Reads the encoder's layout into val and returns the offset past the record; a non-zero
     * skip_flag only walks the same bytes. Each present string is parsed by bufferToString, which
     * stores a count in a one-element array; offset2 advances by that count, since strings carry
     * no length prefix.
     */
    public int trpc_CLIENT_decode_struct_HarmonyScopeEvent_from_output(HarmonyScopeEvent val, boolean zero_terminator, int version, byte[] buf, int offset, int skip_flag, int flags, HarmonyServerHandle server_handle, int encrypt) {
        int offset2 = offset;
        int[] str_len;
        // flag 4: allocate new storage for the pointer fields
        if ((flags & 4) == 0) {
            int[] val_len;
            if (skip_flag == 0) {
                if (buf[offset2] == (byte) 0) {
                    val.new_value = null;
                    offset2++;
                } else {
                    offset2++;
                    val_len = new int[1];
                    val.new_value = EFRPCUtility.bufferToString(buf, offset2, zero_terminator, version, server_handle, val_len, encrypt);
                    offset2 += val_len[0];
                }
                if (buf[offset2] == (byte) 0) {
                    val.old_value = null;
                    offset2++;
                } else {
                    offset2++;
                    val_len = new int[1];
                    val.old_value = EFRPCUtility.bufferToString(buf, offset2, zero_terminator, version, server_handle, val_len, encrypt);
                    offset2 += val_len[0];
                }
                if (buf[offset2] == (byte) 0) {
                    val.scope = null;
                    offset2++;
                } else {
                    offset2++;
                    val_len = new int[1];
                    val.scope = EFRPCUtility.bufferToString(buf, offset2, zero_terminator, version, server_handle, val_len, encrypt);
                    offset2 += val_len[0];
                }
                if (buf[offset2] == (byte) 0) {
                    val.key = null;
                    offset2++;
                } else {
                    offset2++;
                    val_len = new int[1];
                    val.key = EFRPCUtility.bufferToString(buf, offset2, zero_terminator, version, server_handle, val_len, encrypt);
                    offset2 += val_len[0];
                }
                val.type = EFRPCUtility.bufferToint32(buf, offset2, version, server_handle, encrypt);
                offset2 += 4;
                // The handle marker is consumed as one byte either way; no handle data follows it.
                if (buf[offset2] == (byte) 0) {
                    val.server_handle = null;
                }
                offset2++;
                val.device_index = EFRPCUtility.bufferToint32(buf, offset2, version, server_handle, encrypt);
                offset2 += 4;
            } else {
                if (buf[offset2] != (byte) 0) {
                    offset2++;
                    val_len = new int[1];
                    EFRPCUtility.bufferToString(buf, offset2, zero_terminator, version, server_handle, val_len, encrypt);
                    offset2 += val_len[0];
                } else {
                    offset2++;
                }
                if (buf[offset2] != (byte) 0) {
                    offset2++;
                    val_len = new int[1];
                    EFRPCUtility.bufferToString(buf, offset2, zero_terminator, version, server_handle, val_len, encrypt);
                    offset2 += val_len[0];
                } else {
                    offset2++;
                }
                if (buf[offset2] != (byte) 0) {
                    offset2++;
                    val_len = new int[1];
                    EFRPCUtility.bufferToString(buf, offset2, zero_terminator, version, server_handle, val_len, encrypt);
                    offset2 += val_len[0];
                } else {
                    offset2++;
                }
                if (buf[offset2] != (byte) 0) {
                    offset2++;
                    val_len = new int[1];
                    EFRPCUtility.bufferToString(buf, offset2, zero_terminator, version, server_handle, val_len, encrypt);
                    offset2 += val_len[0];
                } else {
                    offset2++;
                }
                // Then come type (4 bytes), the handle marker (1 byte, whatever its value) and
                // device_index (4 bytes).
                offset2 += 4;
                if (buf[offset2] == (byte) 0) {
                    offset2++;
                } else {
                    offset2++;
                }
                offset2 += 4;
            }
        } else if (skip_flag == 0) {
            if (buf[offset2] == (byte) 0) {
                val.new_value = null;
                offset2++;
            } else {
                offset2++;
                str_len = new int[1];
                val.new_value = EFRPCUtility.bufferToString(buf, offset2, zero_terminator, version, server_handle, str_len, encrypt);
                offset2 += str_len[0];
            }
            if (buf[offset2] == (byte) 0) {
                val.old_value = null;
                offset2++;
            } else {
                offset2++;
                str_len = new int[1];
                val.old_value = EFRPCUtility.bufferToString(buf, offset2, zero_terminator, version, server_handle, str_len, encrypt);
                offset2 += str_len[0];
            }
            if (buf[offset2] == (byte) 0) {
                val.scope = null;
                offset2++;
            } else {
                offset2++;
                str_len = new int[1];
                val.scope = EFRPCUtility.bufferToString(buf, offset2, zero_terminator, version, server_handle, str_len, encrypt);
                offset2 += str_len[0];
            }
            if (buf[offset2] == (byte) 0) {
                val.key = null;
                offset2++;
            } else {
                offset2++;
                str_len = new int[1];
                val.key = EFRPCUtility.bufferToString(buf, offset2, zero_terminator, version, server_handle, str_len, encrypt);
                offset2 += str_len[0];
            }
            val.type = EFRPCUtility.bufferToint32(buf, offset2, version, server_handle, encrypt);
            offset2 += 4;
            if (buf[offset2] == (byte) 0) {
                val.server_handle = null;
            } else {
                val.server_handle = new HarmonyServerHandle();
            }
            offset2++;
            val.device_index = EFRPCUtility.bufferToint32(buf, offset2, version, server_handle, encrypt);
            offset2 += 4;
        } else {
            if (buf[offset2] != (byte) 0) {
                offset2++;
                str_len = new int[1];
                EFRPCUtility.bufferToString(buf, offset2, zero_terminator, version, server_handle, str_len, encrypt);
                offset2 += str_len[0];
            } else {
                offset2++;
            }
            if (buf[offset2] != (byte) 0) {
                offset2++;
                str_len = new int[1];
                EFRPCUtility.bufferToString(buf, offset2, zero_terminator, version, server_handle, str_len, encrypt);
                offset2 += str_len[0];
            } else {
                offset2++;
            }
            if (buf[offset2] != (byte) 0) {
                offset2++;
                str_len = new int[1];
                EFRPCUtility.bufferToString(buf, offset2, zero_terminator, version, server_handle, str_len, encrypt);
                offset2 += str_len[0];
            } else {
                offset2++;
            }
            if (buf[offset2] != (byte) 0) {
                offset2++;
                str_len = new int[1];
                EFRPCUtility.bufferToString(buf, offset2, zero_terminator, version, server_handle, str_len, encrypt);
                offset2 += str_len[0];
            } else {
                offset2++;
            }
            offset2 += 4;
            if (buf[offset2] == (byte) 0) {
                offset2++;
            } else {
                offset2++;
            }
            offset2 += 4;
        }
        return offset2;
    }
}
