/*
 * Holds one job event and converts it to and from the byte layout used by the RPC client code. The
 * tally method predicts how many bytes the encoder will write. The encoder fills a caller-supplied
 * buffer from a start index and returns the next free index. The decoder reads the same layout
 * back, either filling fields or only advancing the index. Nested attributes are handled by
 * HarmonyAttributes' own tally, encode and decode methods, so all three must agree on field order
 * and on which selector bytes are present.
 */
package com.brirolor.harmony_core;

public class HarmonyJobEvent {
    public static final int MAX_JOBID_LEN = 64;

    public int event_type = 0;
    public byte[] JobID = null;
    public int bytes = 0;
    public int page_number = 0;
    public int rip_index = 0;
    public int device_index = 0;
    public HarmonyAttributes attributes;
    public HarmonyServerHandle server_handle;

    /**
     * Sums the bytes the encoder writes: five 4-byte ints, one selector byte each for JobID,
     * attributes and the server handle, and a string's length plus its terminator. For JobID "AB"
     * and null attributes the total is 4+1+3+16+1+1 = 26.
     */
    public int trpc_CLIENT_tally_struct_HarmonyJobEvent_size(HarmonyJobEvent st, int version){
        int size = 0;	
        size += 4;
        size += 1;
	if(st.JobID != null)
	{
		size += EFRPCUtility.bytestrlen(st.JobID) + 1;
	}
        size += 4;
        size += 4;
        size += 4;
        size += 4;
	size += 1;
	if(st.attributes != null)
	{
		size += st.attributes.trpc_CLIENT_tally_struct_HarmonyAttributes_size(st.attributes, version);
	}
        /* only the selector byte of the server handle is transferred */
        size += 1;
        return(size);
    }

    /**
     * Writes the struct starting at buf_index and returns the index just past it, so buf must
     * already hold at least the tally size from that point. Fields go in exactly the reverse of
     * their declared order, and the decoder reads them in this same sequence.
     */
    public int trpc_CLIENT_encode_struct_HarmonyJobEvent_as_input(HarmonyJobEvent st, int version, byte[] buf, int buf_index, HarmonyServerHandle srv_ref, int encrypt){
        int __req_size;

	// Only a presence marker is written for the server handle, 0x00 when null and 0x10 otherwise.
	// None of its contents go into the buffer.
	if(st.server_handle == null)
       {
                buf[buf_index++] = 0x00;
        }
	else
	{
		buf[buf_index++] = 0x10;
	}
	if(st.attributes == null)
       {
                buf[buf_index++] = 0x00;
        }
	else
	{
		buf[buf_index++] = 0x10;
		// The nested encoder returns its own end index, which becomes the position for
		// device_index.
		buf_index = st.attributes.trpc_CLIENT_encode_struct_HarmonyAttributes_as_input(st.attributes, version, buf, buf_index, srv_ref, encrypt);
	}
	EFRPCUtility.int32ToBuffer(buf, buf_index, st.device_index , version, srv_ref, encrypt);
	buf_index += 4;
	EFRPCUtility.int32ToBuffer(buf, buf_index, st.rip_index , version, srv_ref, encrypt);
	buf_index += 4;
	EFRPCUtility.int32ToBuffer(buf, buf_index, st.page_number , version, srv_ref, encrypt);
	buf_index += 4;
	EFRPCUtility.int32ToBuffer(buf, buf_index, st.bytes , version, srv_ref, encrypt);
	buf_index += 4;
	if(st.JobID == null)
       {
                buf[buf_index++] = 0x00;
        }
	else
	{
		buf[buf_index++] = 0x10;
		__req_size = EFRPCUtility.bytestrlen(st.JobID);
		System.arraycopy(st.JobID, 0, buf, buf_index, __req_size);
			// Both branches use bytestrlen plus one bytes after the selector. With version 10 or
			// higher and encrypt 1, the terminator is placed first so the loop can pass it and
			// every string byte through encryptByte. Otherwise the string is copied unchanged and
			// a zero terminator follows.
			if( version >= 10 && encrypt == 1 ){
			    // For version >= 10 when writing, the string and its terminator are obfuscated
			    buf[buf_index + __req_size] = 0;
			    for(int i = buf_index; i < buf_index + __req_size + 1; i++)
			    {
				buf[i] = EFRPCUtility.encryptByte(buf[i], srv_ref);
			    }
			    buf_index += __req_size + 1;
			}
			else{
			    buf_index += __req_size;
			    buf[buf_index++] = 0;
			}
	}
	// event_type comes last, so the returned index is four bytes past the end of the JobID.
	EFRPCUtility.int32ToBuffer(buf, buf_index, st.event_type , version, srv_ref, encrypt);
	buf_index += 4;
        return(buf_index);
    }


    /**
     * is_dummy bit 4 selects whether null-to-present fields are created fresh; skip_flag 0
     * fills fields, nonzero only advances the index.
     */
    public int trpc_CLIENT_decode_struct_HarmonyJobEvent_from_output(HarmonyJobEvent st, boolean zero_terminator, int version, byte[] buf, int  index, int skip_flag, int is_dummy, HarmonyServerHandle srv_ref, int encrypt){
        int[] __req_size = new int[1];

                // Both arms of this test read the same layout. They differ only in whether
                // server_handle and attributes are created here or expected to exist already.
                if( (is_dummy&4) == 0 )
                {
			if(	skip_flag == 0 )
			{
				int bi;
				bi = buf[index++];
				if( bi == 0 )		/* NULL */
				{
					// In this arm, a nonzero server handle selector leaves st.server_handle as it
					// was, and nothing follows the selector in the buffer.
					st.server_handle = null;
				}
				bi = buf[index++];
				if( bi == 0 )		/* NULL */
				{
					st.attributes = null;
				}
				else			/* struct */
				{
					// Decodes into the existing st.attributes object, so a nonzero selector here
					// relies on the caller having already set that field. A flag of 0 is passed to
					// the nested decode.
					index = st.attributes.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output( st.attributes, zero_terminator, version, buf, index, 0, 0, srv_ref, encrypt );
				}
				st.device_index = EFRPCUtility.bufferToint32(buf, index, version, srv_ref, encrypt);
				index += 4;
				st.rip_index = EFRPCUtility.bufferToint32(buf, index, version, srv_ref, encrypt);
				index += 4;
				st.page_number = EFRPCUtility.bufferToint32(buf, index, version, srv_ref, encrypt);
				index += 4;
				st.bytes = EFRPCUtility.bufferToint32(buf, index, version, srv_ref, encrypt);
				index += 4;
				bi = buf[index++];
				if( bi == 0 )		/* NULL */
				{
					st.JobID = null;
				}
				else			/* string */
				{
					// bufferToString reports the bytes it consumed through __req_size[0], and that
					// count moves the index on to event_type.
					st.JobID = EFRPCUtility.bufferToString( buf, index, zero_terminator, version, srv_ref, __req_size, encrypt );
					index += __req_size[0];
				}
				st.event_type = EFRPCUtility.bufferToint32(buf, index, version, srv_ref, encrypt);
				index += 4;
			}
			else
			{
				int bi;
				bi = buf[index++];
				// The first selector byte, for the server handle, has no payload, so it is
				// overwritten at once by the attributes selector.
				bi = buf[index++];
				if( bi == 0 )		/* NULL */
				{
					;
				}
				else			/* struct */
				{
					// With skip_flag 1, the nested decode only advances past the attributes'
					// bytes. The four steps after it cover device_index, rip_index, page_number
					// and bytes.
					index = st.attributes.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output( st.attributes, zero_terminator, version, buf, index, 1, 0, srv_ref, encrypt );
				}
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
					// The string is read only to learn how many bytes a present JobID occupies.
					EFRPCUtility.bufferToString( buf, index, zero_terminator, version, srv_ref, __req_size, encrypt );
					index += __req_size[0];
				}
				index += 4;
			}
		}
		else
		{
			if(	skip_flag == 0 )
			{
				int bi;
				bi = buf[index++];
				if( bi == 0 )		/* NULL */
				{
					st.server_handle = null;
				}
				else
				{
					// In this arm, a present server handle gets a fresh HarmonyServerHandle, since
					// the buffer holds no fields for it.
					st.server_handle = new HarmonyServerHandle();
				}
				bi = buf[index++];
				if( bi == 0 )		/* NULL */
				{
					st.attributes = null;
				}
				else			/* struct */
				{
					st.attributes = new HarmonyAttributes();
					// A fresh HarmonyAttributes is filled, and 4 is passed as the nested flag
					// argument, matching the value tested above.
					index = st.attributes.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output( st.attributes, zero_terminator, version, buf, index, 0, 4, srv_ref, encrypt );
				}
				st.device_index = EFRPCUtility.bufferToint32(buf, index, version, srv_ref, encrypt);
				index += 4;
				st.rip_index = EFRPCUtility.bufferToint32(buf, index, version, srv_ref, encrypt);
				index += 4;
				st.page_number = EFRPCUtility.bufferToint32(buf, index, version, srv_ref, encrypt);
				index += 4;
				st.bytes = EFRPCUtility.bufferToint32(buf, index, version, srv_ref, encrypt);
				index += 4;
				bi = buf[index++];
				if( bi == 0 )		/* NULL */
				{
					st.JobID = null;
				}
				else			/* string */
				{
					st.JobID = EFRPCUtility.bufferToString( buf, index, zero_terminator, version, srv_ref, __req_size, encrypt );
					index += __req_size[0];
				}
				st.event_type = EFRPCUtility.bufferToint32(buf, index, version, srv_ref, encrypt);
				index += 4;
			}
			else
			{
				int bi;
				bi = buf[index++];
				bi = buf[index++];
				if( bi == 0 )		/* NULL */
				{
					;
				}
				else			/* struct */
				{
					// Skipping still goes through st.attributes, now with skip_flag 1 and flag 4,
					// so a nonzero selector again relies on that field being set.
					index = st.attributes.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output( st.attributes, zero_terminator, version, buf, index, 1, 4, srv_ref, encrypt );
				}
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
					EFRPCUtility.bufferToString( buf, index, zero_terminator, version, srv_ref, __req_size, encrypt );
					index += __req_size[0];
				}
				index += 4;
			}
		}
        // For a buffer written by the encoder above, this index is the first byte after
        // event_type, the same index the encoder returned.
        return(index);
    }
}
