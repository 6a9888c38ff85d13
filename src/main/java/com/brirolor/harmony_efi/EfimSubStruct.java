/*
 * Serializes a record of a 32-byte fixed array, a length-counted byte array, a terminated string
 * and two integers into a byte buffer, and reads it back. The tally method predicts the encoded
 * byte count so a caller can size the buffer. The encode method writes the fields at a running
 * offset and returns the offset past them. The decode method reads the same layout and either
 * stores the fields or steps over them. Bytes copied in this file go through encryptByte or
 * decryptByte only when protocolVersion is at least 10 and encrypt is 1.
 */
package com.brirolor.harmony_efi;

import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyServerHandle;

public class EfimSubStruct {

    public int n;
    public byte[] s;
    public byte[] ac;
    /**
     * Count of ac bytes that are encoded and decoded; it is written ahead of the presence marker
     * for ac.
     */
    public int sz;
    public byte[] fac;

    public EfimSubStruct() {
        this.n = 0;
        this.s = null;
        this.ac = null;
        this.sz = 0;
        // fac is allocated at its full 32 bytes because encoding reads all 32 entries without a
        // null check.
        this.fac = new byte[32];
    }

    public int trpc_CLIENT_tally_struct_EfimSubStruct_size(
        EfimSubStruct obj, int protocolVersion
    )
    {
        // Sums fixed widths and variable parts: with s holding 3 bytes as counted by bytestrlen
        // and ac present with sz 5, the size is 32 + 4 + 1 + 4 + 1 + 5 + 4 = 51 bytes.
        int size = 0;
        /* Array of char */
        for (int i = 0; i < 32; i++)
        {
            size += 1;
        }
        /* Integer */
        size += 4;
        /* Pointer to character array */
        size += 1;
        // A non-null s adds its bytestrlen length plus one for the terminator the encoder appends.
        if (obj.s != null) {
        /* String */
        size += (EFRPCUtility.bytestrlen(obj.s) + 1);

        }
        /* Pointer to character array */
        size += 1;
        if (obj.ac != null) {

        // Only sz bytes of ac are counted, with no terminator, matching the sz bytes the encoder
        // copies.
        size += obj.sz * 1;

        }
        /* Integer */
        size += 4;

        return size;
    }
    
    public int trpc_CLIENT_encode_struct_EfimSubStruct_as_input(
        EfimSubStruct obj, int protocolVersion,
        byte[] output, int o, HarmonyServerHandle handle, int encrypt
    )
    {
        int i;
        /* Array of char */
        for (i = 0; i < 32; i++)
        {
            // All 32 entries of fac are written whatever they hold, so fac must hold at least 32
            // bytes.
            output[o] = obj.fac[i];
            if (protocolVersion >= 10 && encrypt == 1) {
                output[o] = EFRPCUtility.encryptByte(output[o], handle);
            }
            o += 1;
        }

        /* Integer */
		EFRPCUtility.int32ToBuffer(output, o, obj.sz,
			protocolVersion, handle, encrypt);
        /* Pointer to character array */
        o += 4;
        if (obj.ac != null) {
            // Marker 16 tells the decoder that sz bytes of ac follow; a 0 marker means none
            // follow.
            output[o] = 16;
            o += 1;

            // ac must hold at least sz bytes, because its length is not checked here.
            for (int j = 0; j < obj.sz; j++)
            {
                output[o] = obj.ac[j];
                if (protocolVersion >= 10 && encrypt == 1) {
                    output[o] = EFRPCUtility.encryptByte(output[o], handle);
                }
                o += 1;
            }
        }
        else {
            output[o] = 0;
            o += 1;
        }
        

        /* Pointer to character array */
        
        if (obj.s == null) {
            output[o] = 0;
            o += 1;
        }
        else {
            output[o] = 16;
            o += 1;
    
            // Only the bytes before the terminator are copied and one zero byte is appended, so
            // both branches below advance o by len + 1.
            int len = EFRPCUtility.bytestrlen(obj.s);
            System.arraycopy(obj.s, 0, output, o, len);
            if (protocolVersion >= 10 && encrypt == 1) {
                // The terminator is placed before the loop so that it is encrypted along with the
                // string bytes.
                output[o+len] = (byte) '\0';
                for (int j = o; j < o + len + 1; j++)
                {
                    output[j] = EFRPCUtility.encryptByte(output[j], handle);
                }
                o += (len + 1);
            }
            else {
                o += len;
                output[o] = (byte) '\0';
                o += 1;
            }
        }


        /* Integer */
		EFRPCUtility.int32ToBuffer(output, o, obj.n,
			protocolVersion, handle, encrypt);
        o += 4;


        // The returned offset is where the next field of an enclosing structure begins.
        return o;
    }

    public int trpc_CLIENT_decode_struct_EfimSubStruct_from_output(
        EfimSubStruct obj, boolean zero_terminator, int protocolVersion,
        byte[] output, int o, int skip_flag, int apiFlags, HarmonyServerHandle handle, int encrypt
    )
    {
        // With flag 4 set the arrays are allocated here before being filled
        boolean allocate = (apiFlags & 4) != 0;
        int i, j;

        // In skip mode obj is left untouched, but sz must still be read because it sets how many
        // array bytes to step over.
        if (skip_flag != 0)
        {
            // The fixed array, the integers, the array contents and the string are stepped over
            o += 32;
            int skipSz = EFRPCUtility.bufferToint32( output, o,
			protocolVersion, handle, encrypt );
            o += 4;
            if (output[o++] != 0) {
                for (j = 0; j < skipSz; j++)
                    o += 1;
            }
            // bufferToString is called only for the consumed length it reports through strLen; the
            // decoded string is discarded.
            if (output[o++] != 0) {
                int[] strLen = new int[1];
                EFRPCUtility.bufferToString(output, o, zero_terminator, protocolVersion, handle, strLen, encrypt);
                o += strLen[0];
            }
            // The trailing 4 bytes are the integer n.
            o += 4;
            return o;
        }

        /* Array of char */
        if (allocate)
        {
            obj.fac = new byte[32];
        }
        // Without flag 4, obj.fac must already hold 32 bytes to receive the data.
        for (i = 0; i < 32; i++)
        {
            if (protocolVersion < 10 || encrypt != 1) {
                obj.fac[i] = output[o];
            }
            else {
                obj.fac[i] = EFRPCUtility.decryptByte(output[o], handle);
            }
            o += 1;
        }

        /* Integer */
        obj.sz = EFRPCUtility.bufferToint32( output, o,
			protocolVersion, handle, encrypt );
        /* Pointer */
        o += 4;

        // Any non-zero marker means sz array bytes follow; the encoder writes 16.
        if (output[o++] != 0)
        {
            if (allocate)
            {
                // A zero or negative count leaves ac null, and the copy loop below then runs no
                // times.
                if (obj.sz <= 0)
                    obj.ac = null;
                else
                    obj.ac = new byte[obj.sz];
            }

            // Without flag 4, obj.ac must already hold at least sz bytes.
            for (j = 0; j < obj.sz; j++)
            {
                if (protocolVersion < 10 || encrypt != 1) {
                    obj.ac[j] = output[o];
                }
                else {
                    obj.ac[j] = EFRPCUtility.decryptByte(output[o], handle);
                }
                o += 1;
            }
        }
        else
        {
            obj.ac = null;
        }

        /* Pointer to character array */
        if (output[o++] == 0)
        {
            obj.s = null;
        }
        else
        {
            // bufferToString returns the string and puts the count of buffer bytes it used into
            // strLen[0], which moves o past the string.
            int[] strLen = new int[1];
            obj.s = EFRPCUtility.bufferToString(output, o, zero_terminator, protocolVersion, handle, strLen, encrypt);
            o += strLen[0];
        }

        /* Integer */
        obj.n = EFRPCUtility.bufferToint32( output, o,
			protocolVersion, handle, encrypt );
		
        o += 4;

        return o;
    }

}
