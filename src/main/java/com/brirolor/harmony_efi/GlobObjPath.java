/*
 * Serializes a counted array of optional terminated byte strings into a byte buffer, and reads it
 * back. The tally method gives the encoded size. The encode method writes the count, an array
 * marker and then each string. The decode method reads the same layout into subPaths, or in skip
 * mode only advances the offset. The protocol version changes the element layout: from version 2
 * every element has its own marker byte, while earlier versions write a marker only for a null
 * element.
 */
package com.brirolor.harmony_efi;

import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyServerHandle;

public class GlobObjPath {

    /**
     * When subPaths is non-null, nLevels of its entries are processed, so the array must be at
     * least that long.
     */
    public int nLevels;
    public byte[][] subPaths;

    public GlobObjPath() {
        this.subPaths = null;
        this.nLevels = 0;
    }

    public int trpc_CLIENT_tally_struct_GlobObjPath_size(
        GlobObjPath obj, int protocolVersion
    )
    {
        // At version 2, with nLevels 2 and subPaths holding one 2-byte string and one null, the
        // size is 1 + (1 + 3) + 1 + 4 = 9 bytes.
        int size = 0;

        /* Pointer to a structure */
        size += 1;
        if (obj.subPaths != null) {
            for (int i = 0; i < obj.nLevels; i++)
            {
                // A marker byte is counted from version 2 on, or for a null element at any
                // version, matching what the encoder writes.
                if (protocolVersion >= 2 || obj.subPaths[i] == null) {
                    size += 1;
                }
                if (obj.subPaths[i] != null) {
                    size += (EFRPCUtility.bytestrlen(obj.subPaths[i]) + 1);
                }
            }
        }
        /* Integer */
        size += 4;

        return size;
    }

    public int trpc_CLIENT_encode_struct_GlobObjPath_as_input(
        GlobObjPath obj, int protocolVersion,
        byte[] output, int o, HarmonyServerHandle handle, int encrypt
    )
    {
        int i;
        /* Integer */
		EFRPCUtility.int32ToBuffer( output, o, obj.nLevels,
			protocolVersion, handle, encrypt );
        o += 4;
        /* Pointer to a structure */
        if (obj.subPaths != null) {
            output[o] = 16;
            o += 1;


            for (int j = 0; j < obj.nLevels; j++)
            {
                // A null element is written as a single 0 byte at every version.
                if (obj.subPaths[j] == null) {
                    output[o] = 0;
                    o += 1;
                }
                else {
                    // Before version 2 a present element has no marker and is written directly as
                    // its string bytes.
                    if (protocolVersion >= 2) {
                        output[o] = 16;
                        o += 1;
                    }

                    // Each string is copied up to bytestrlen bytes plus one zero byte, so both
                    // branches below use len + 1 bytes.
                    int len = EFRPCUtility.bytestrlen(obj.subPaths[j]);
                    System.arraycopy(obj.subPaths[j], 0, output, o, len);
                    if (protocolVersion >= 10 && encrypt == 1) {
                        output[o+len] = (byte) '\0';   
                        for (i = o; i < o + len + 1; i++)
                        {
                            output[i] = EFRPCUtility.encryptByte(output[i], handle);
                        }
                        o += (len + 1);
                    }
                    else {
                        o += len;
                        output[o] = (byte) '\0';
                        o += 1;
                    }
                }
            }
        }
        else {
            output[o] = 0;
            o += 1;
        }
        return o;
    }

    public int trpc_CLIENT_decode_struct_GlobObjPath_from_output(
        GlobObjPath obj, boolean zero_terminator, int protocolVersion,
        byte[] output, int o, int skip_flag, int apiFlags, HarmonyServerHandle handle, int encrypt
    )
    {
        // With flag 4 set the array is allocated here before being filled
        boolean allocate = (apiFlags & 4) != 0;
        // Before version 2 the elements carry no flag and always count as present
        byte nullFlag = 16;
        int i;

        /* Integer */
        int levels = EFRPCUtility.bufferToint32( output, o,
			protocolVersion, handle, encrypt );
        // The count is read in both modes because it decides how many elements to walk, but it is
        // stored only outside skip mode.
        if (skip_flag == 0) {
            obj.nLevels = levels;
        }
        /* Pointer */
        o += 4;
        if (output[o++] != 0)
        {
            // Without flag 4, obj.subPaths must already have room for nLevels entries.
            if (skip_flag == 0 && allocate) {
                if (obj.nLevels <= 0)
                    obj.subPaths = null;
                else
                    obj.subPaths = new byte[obj.nLevels][];
            }

            for (i = 0; i < levels; i++)
            {
                // From version 2 each element's own marker replaces nullFlag; before version 2
                // nullFlag stays 16, so every element is read as a string.
                if (protocolVersion >= 2) {
                    nullFlag = output[o];
                    o += 1;
                }

                if (skip_flag != 0) {
                    // The string is stepped over without being stored
                    if (nullFlag != 0) {
                        // Only the consumed length reported in skipLen is used, to move o past the
                        // string.
                        int[] skipLen = new int[1];
                        EFRPCUtility.bufferToString(output, o, zero_terminator, protocolVersion, handle, skipLen, encrypt);
                        o += skipLen[0];
                    }
                    continue;
                }

                if (nullFlag == 0) {
                    // A zero marker stores null for this element instead of leaving an earlier
                    // value.
                    obj.subPaths[i] = null;
                } else {
                    int[] strLen = new int[1];
                    obj.subPaths[i] = EFRPCUtility.bufferToString(output, o, zero_terminator, protocolVersion, handle, strLen, encrypt);
                    o += strLen[0];
                }
            }
        }
        else if (skip_flag == 0)
        {
            // A zero array marker clears subPaths, while nLevels keeps the count read above.
            obj.subPaths = null;
        }

        return o;
    }

}
