package com.brirolor.harmony_core;

/**
 * Holds one font description and writes or reads it in the RPC wire layout: filename, five 32-bit
 * ints, then name, each string preceded by a selector byte.
 */
public class HarmonyFontType{
    public byte[] name = null;
    public int pdl_type = 0;
    public int attributes = 0;
    public int format = 0;
    public int stroke_weight = 0;
    public int locked = 0;
    public byte[] filename = null;

     public HarmonyFontType(){

    }

    /**
     * Counts bytes for the wire form; must match what the encoder writes. Example: name "Arial"
     * and null filename gives 1+6+20+1 = 28.
     */
    public int trpc_CLIENT_tally_struct_HarmonyFontType_size(HarmonyFontType st, int version){
        int size = 0;
        // Selector for name; the string adds its length plus one terminator byte.
        size += 1; /* type selector byte  */
        if( st.name != null ){
            size += EFRPCUtility.bytestrlen(st.name) + 1;
        }
        size += 4;
        size += 4;
        size += 4;
        size += 4;
        size += 4;
        // Selector for filename, present even when filename is null.
        size += 1;
	if(st.filename != null)	{
		size += EFRPCUtility.bytestrlen(st.filename) + 1;
	}
        return(size);
    }

    /**
     * Writes fields in reverse declaration order, filename first and name last, and returns the
     * index just past the last byte; the decoder reads in this same order.
     */
    public int trpc_CLIENT_encode_struct_HarmonyFontType_as_input( HarmonyFontType st, int version, byte[] buf, int buf_index, HarmonyServerHandle server_ref, int encrypt ){
        int __req_size = 0;
	{
		/* filename: a type selector byte (0 = null, 16 = string) followed by the string */
		if( st.filename == null )
		{
			/* encode the type selector */
			buf[buf_index++] = 0;
		}
		else
		{
			/* encode the type selector */
			buf[buf_index++] = 16;
			// Length comes from bytestrlen, so bytes after the terminator in the array are not
			// copied.
			__req_size = EFRPCUtility.bytestrlen( st.filename );
			System.arraycopy(st.filename, 0, buf, buf_index, __req_size);
			// Encrypted path writes the terminator before the loop so the terminator byte is
			// encrypted too; both paths advance by length plus one.
			if( version >= 10 && encrypt == 1 ){
			    // For version >= 10 when writing, the string and its terminator are obfuscated
			    buf[buf_index + __req_size] = 0;
			    for(int i = buf_index; i < buf_index + __req_size + 1; i++)
			    {
				buf[i] = EFRPCUtility.encryptByte(buf[i], server_ref);
			    }
			    buf_index += __req_size + 1;
			}
			else{
			    buf_index += __req_size;
			    buf[buf_index++] = 0;
			}
		}
	}
	// Each int takes exactly four bytes; the index is advanced here because int32ToBuffer does not
	// return the new position.
	EFRPCUtility.int32ToBuffer(buf, buf_index, st.locked, version, server_ref, encrypt);
        buf_index += 4;
	EFRPCUtility.int32ToBuffer(buf, buf_index, st.stroke_weight, version, server_ref, encrypt);
        buf_index += 4;
	EFRPCUtility.int32ToBuffer(buf, buf_index, st.format, version, server_ref, encrypt);
        buf_index += 4;
	EFRPCUtility.int32ToBuffer(buf, buf_index, st.attributes, version, server_ref, encrypt);
        buf_index += 4;
	EFRPCUtility.int32ToBuffer(buf, buf_index, st.pdl_type, version, server_ref, encrypt);
        buf_index += 4;
	{
		/* name: a type selector byte (0 = null, 16 = string) followed by the string */
		if( st.name == null )
		{
			/* encode the type selector */
			buf[buf_index++] = 0;
		}
		else
		{
			/* encode the type selector */
			buf[buf_index++] = 16;
			__req_size = EFRPCUtility.bytestrlen( st.name );
			System.arraycopy(st.name, 0, buf, buf_index, __req_size);
			if( version >= 10 && encrypt == 1 ){
			    // For version >= 10 when writing, the string and its terminator are obfuscated
			    buf[buf_index + __req_size] = 0;
			    for(int i = buf_index; i < buf_index + __req_size + 1; i++)
			    {
				buf[i] = EFRPCUtility.encryptByte(buf[i], server_ref);
			    }
			    buf_index += __req_size + 1;
			}
			else{
			    buf_index += __req_size;
			    buf[buf_index++] = 0;
			}
		}
	}
        return(buf_index);
    }

    /**
     * Reads the layout written by the encoder and returns the index past it. Fields are filled
     * only when skip_flag is 0; otherwise the bytes are skipped.
     */
    public int trpc_CLIENT_decode_struct_HarmonyFontType_from_output( HarmonyFontType st, boolean zero_terminator, int version, byte[] buf, int index, int skip_flag, int bitfield, HarmonyServerHandle server_ref, int encrypt ){
        int[] __req_size = new int[1];
	// Both bitfield branches perform identical steps.
	if( (bitfield & 4) == 0 )
	{
		if(	skip_flag == 0 )
		{
			{
				/* filename: type selector byte, then the string */
				int bi;
				bi = buf[index++];
				if( bi == 0 )		/* NULL */
				{
					st.filename = null;
				}
				else			/* string */
				{
					// bufferToString reports the bytes consumed through __req_size, which already
					// includes the terminator.
					st.filename = EFRPCUtility.bufferToString(buf, index, zero_terminator, version, server_ref, __req_size, encrypt);
					index += __req_size[0];
				}
			}
			st.locked = EFRPCUtility.bufferToint32(buf, index, version, server_ref, encrypt);
            index += 4;
			st.stroke_weight = EFRPCUtility.bufferToint32(buf, index, version, server_ref, encrypt);
            index += 4;
			st.format = EFRPCUtility.bufferToint32(buf, index, version, server_ref, encrypt);
            index += 4;
			st.attributes = EFRPCUtility.bufferToint32(buf, index, version, server_ref, encrypt);
            index += 4;
			st.pdl_type = EFRPCUtility.bufferToint32(buf, index, version, server_ref, encrypt);
            index += 4;
			{
				/* name: type selector byte, then the string */
				int bi;
				bi = buf[index++];
				if( bi == 0 )		/* NULL */
				{
					st.name = null;
				}
				else			/* string */
				{
					st.name = EFRPCUtility.bufferToString(buf, index, zero_terminator, version, server_ref, __req_size, encrypt);
					index += __req_size[0];
				}
			}
		}
		else
		{
			// Skip path: bufferToString is called only to learn how many bytes a non-null string
			// occupies.
			int bi;
			bi = buf[index++];
			if( bi == 0 )		/* NULL */
			{
				;
			}
			else			/* string */
			{
				EFRPCUtility.bufferToString(buf, index, zero_terminator, version, server_ref, __req_size, encrypt);
				index += __req_size[0];
			}
			index += 4;
			index += 4;
			index += 4;
			index += 4;
			index += 4;
			bi = buf[index++];
			if( bi == 0 )		/* NULL */
			{
				;
			}
			else			/* string */
			{
				EFRPCUtility.bufferToString(buf, index, zero_terminator, version, server_ref, __req_size, encrypt);
				index += __req_size[0];
			}
		}
	}
	else
	{
		if(	skip_flag == 0 )
		{
			{
				/* filename: type selector byte, then the string */
				int bi;
				bi = buf[index++];
				if( bi == 0 )		/* NULL */
				{
					st.filename = null;
				}
				else			/* string */
				{
					st.filename = EFRPCUtility.bufferToString(buf, index, zero_terminator, version, server_ref, __req_size, encrypt);
					index += __req_size[0];
				}
			}
			st.locked = EFRPCUtility.bufferToint32(buf, index, version, server_ref, encrypt);
            index += 4;
			st.stroke_weight = EFRPCUtility.bufferToint32(buf, index, version, server_ref, encrypt);
            index += 4;
			st.format = EFRPCUtility.bufferToint32(buf, index, version, server_ref, encrypt);
            index += 4;
			st.attributes = EFRPCUtility.bufferToint32(buf, index, version, server_ref, encrypt);
            index += 4;
			st.pdl_type = EFRPCUtility.bufferToint32(buf, index, version, server_ref, encrypt);
            index += 4;
			{
				/* name: type selector byte, then the string */
				int bi;
				bi = buf[index++];
				if( bi == 0 )		/* NULL */
				{
					st.name = null;
				}
				else			/* string */
				{
					st.name = EFRPCUtility.bufferToString(buf, index, zero_terminator, version, server_ref, __req_size, encrypt);
					index += __req_size[0];
				}
			}
		}
		else
		{
			int bi;
			bi = buf[index++];
			if( bi == 0 )		/* NULL */
			{
				;
			}
			else			/* string */
			{
				EFRPCUtility.bufferToString(buf, index, zero_terminator, version, server_ref, __req_size, encrypt);
				index += __req_size[0];
			}
			index += 4;
			index += 4;
			index += 4;
			index += 4;
			index += 4;
			bi = buf[index++];
			if( bi == 0 )		/* NULL */
			{
				;
			}
			else			/* string */
			{
				EFRPCUtility.bufferToString(buf, index, zero_terminator, version, server_ref, __req_size, encrypt);
				index += __req_size[0];
			}
		}
	}
        return index;
    }
}
