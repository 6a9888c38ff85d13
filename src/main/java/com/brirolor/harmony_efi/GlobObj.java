/*
 * Serializes a record of four booleans, three 64-bit values and an optional terminated name into a
 * byte buffer, and reads it back. The tally method gives the encoded size so the buffer can be
 * allocated. The encode method writes the fields at a running offset and returns the offset past
 * them. The decode method reads them in the same order, or in skip mode only advances past them.
 * Both must agree on the order: cacheOnlySelected, selected, canDelete, terminal, then cacheSize,
 * srcSize, mtime, then the name.
 */
package com.brirolor.harmony_efi;

import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyServerHandle;

public class GlobObj {

    public boolean cacheOnlySelected;
    public boolean selected;
    public boolean canDelete;
    public boolean terminal;
    public byte[] name;
    public long mtime;
    public long srcSize;
    public long cacheSize;

    public GlobObj() {
        this.name = null;
        this.mtime = 0L;
        this.srcSize = 0L;
        this.cacheSize = 0L;
        this.terminal = false;
        this.canDelete = false;
        this.selected = false;
        this.cacheOnlySelected = false;
    }

    public int trpc_CLIENT_tally_struct_GlobObj_size(
        GlobObj obj, int protocolVersion
    )
    {
        // Each boolean takes 4 bytes and each 64-bit value 8. A name of 4 bytes before its
        // terminator gives 16 + 24 + 1 + 5 = 46 bytes, and a null name gives 41.
        int size = 0;
        /* Boolean */
        size += 4;
        /* Boolean */
        size += 4;
        /* Boolean */
        size += 4;
        /* Boolean */
        size += 4;
        /* 64 bit Integer */
        size += 8;
        /* 64 bit Integer */
        size += 8;
        /* 64 bit Integer */
        size += 8;
        /* Pointer to character array */
        size += 1;
        if (obj.name != null) {
            size += (EFRPCUtility.bytestrlen(obj.name) + 1);
        }

        return size;
    }

    public int trpc_CLIENT_encode_struct_GlobObj_as_input(
        GlobObj obj, int protocolVersion,
        byte[] output, int o, HarmonyServerHandle handle, int encrypt
    )
    {
        int i;
        /* Boolean */
        EFRPCUtility.booleanToBuffer(output, o, obj.cacheOnlySelected, protocolVersion, handle, encrypt);
        o += 4;
        /* Boolean */
		EFRPCUtility.booleanToBuffer(output, o, obj.selected, protocolVersion, handle, encrypt);
        o += 4;
        /* Boolean */
		EFRPCUtility.booleanToBuffer( output, o, obj.canDelete,
			protocolVersion, handle, encrypt );
        o += 4;
        /* Boolean */
		EFRPCUtility.booleanToBuffer( output, o, obj.terminal,
			protocolVersion, handle, encrypt );
        o += 4;
        /* 64 bit Integer */
        EFRPCUtility.int64ToBuffer(output, o, obj.cacheSize, protocolVersion, handle, encrypt);
        o += 8;
        /* 64 bit Integer */
		EFRPCUtility.int64ToBuffer( output, o, obj.srcSize,
			protocolVersion, handle, encrypt );
        o += 8;
        /* 64 bit Integer */
		EFRPCUtility.int64ToBuffer( output, o, obj.mtime,
			protocolVersion, handle, encrypt );
        o += 8;
        /* Pointer to character array */
        if (obj.name == null) {
            output[o] = 0;
            o += 1;
        }
        else {
            // Marker 16 flags that the name bytes follow; on a 0 marker the decoder sets name to
            // null.
            output[o] = 16;
            o += 1;
            
            // Only bytestrlen bytes are copied and one zero byte is appended, so both branches use
            // len + 1 bytes after the marker.
            int len = EFRPCUtility.bytestrlen(obj.name);
            System.arraycopy(obj.name, 0, output,o, len);
            if (protocolVersion >= 10 && encrypt == 1) {
                output[o+len] = (byte) '\0';    
                for (i = o; i < o + len + 1; i++)
                {
                    output[i] = EFRPCUtility.encryptByte(output[i], handle);
                }
                // Returning here gives the same offset the other branch reaches, because the name
                // is the last field.
                return o + (len + 1);
            }
            else {
                o += len;
                output[o] = (byte) '\0';
                o += 1;
            }
        }


        return o;
    }

    public int trpc_CLIENT_decode_struct_GlobObj_from_output(
        GlobObj obj, boolean zero_terminator, int protocolVersion,
        byte[] output, int o, int skip_flag, int apiFlags, HarmonyServerHandle handle, int encrypt
    )
    {
        // Skip mode moves past the record without changing obj. It skips 16 bytes of booleans, 24
        // bytes of 64-bit values, the marker byte and, when the marker is non-zero, the string.
        if (skip_flag != 0)
        {
            // The fixed-size fields, the pointer flag and the string are stepped over
            o += 4 * 4;
            o += 3 * 8;
            if (output[o++] != 0) {
                // The string is stepped over
                int[] strLen = new int[1];
                // bufferToString is called only for the length it reports in strLen; its result is
                // discarded.
                EFRPCUtility.bufferToString(output, o, zero_terminator, protocolVersion, handle, strLen, encrypt);
                o += strLen[0];
            }
            return o;
        }

        /* Boolean */
    		obj.cacheOnlySelected = EFRPCUtility.bufferToboolean( output, o,
			protocolVersion, handle, encrypt );
        
        o += 4;
        /* Boolean */
    		obj.selected = EFRPCUtility.bufferToboolean( output, o,
			protocolVersion, handle, encrypt );
        
        o += 4;
        /* Boolean */
    		obj.canDelete = EFRPCUtility.bufferToboolean( output, o,
			protocolVersion, handle, encrypt );
        
        o += 4;
        /* Boolean */
    		obj.terminal = EFRPCUtility.bufferToboolean( output, o,
			protocolVersion, handle, encrypt );
        
        o += 4;
        /* 64 bit Integer */
    		obj.cacheSize = EFRPCUtility.bufferToint64( output, o,
			protocolVersion, handle, encrypt );
        
        o += 8;
        /* 64 bit Integer */
    		obj.srcSize = EFRPCUtility.bufferToint64( output, o,
			protocolVersion, handle, encrypt );
        
        o += 8;
        /* 64 bit Integer */
    		obj.mtime = EFRPCUtility.bufferToint64( output, o,
			protocolVersion, handle, encrypt );
        
        o += 8;
        /* Pointer to character array */
        if (output[o++] == 0)
        {
            // A zero marker clears name, so an earlier value in obj does not survive decoding.
            obj.name = null;
        }
        else {
            // strLen[0] receives the count of buffer bytes the string used, which moves o past it.
            int[] strLen = new int[1];
            obj.name = EFRPCUtility.bufferToString(output, o, zero_terminator, protocolVersion, handle, strLen, encrypt);
            o += strLen[0];
        }

        return o;
    }

}
