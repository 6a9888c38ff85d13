package com.brirolor.harmony_core;

/**
 * <pre>
 *  <i><b>HarmonyTrayInfo</b></i> is info on each tray, including tray name, tray alias... etc
 *  <i><b>Fields:</b></i>
 *    <b>tray_name</b>: assigned name of the tray
 *    <b>tray_alias</b>: alternative name of tray
 *    <b>tray_number</b>: index for tray in the tray-supplier
 *    <b>duplex</b>: duplex setting of the tray
 *    <b>media_name</b>: assigned names of media contained in this tray
 *    <b>media_alias</b>: alternative names of media contained in this tray
 *    <b>media_duplex</b>: duplex setting of each media contained in this tray
 *    <b>num_media</b>: number of media resolved
 *    <b>alignment_A</b>: tray alignment along the electrophotographical scan direction
 *    <b>alignment_B</b>: whether sheet going through tray is near the top or bottom of the tray
 *    <b>alignment_C</b>: along which side of the sheet's new (rotated) shape the image runs
 *    <b>duplex_alignment_A</b>: duplex tray alignment along the electrophotographical scan direction
 *    <b>duplex_alignment_B</b>: duplex counterpart of alignment_B
 *    <b>duplex_alignment_C</b>: duplex counterpart of alignment_C
 *    <b>alignment_timestamp</b>: last update on tray's alignment information
 *    <b>duplex_alignment_timestamp</b>: last update on tray's duplex_alignment information
 * </pre>
 */
public class HarmonyTrayInfo {

    public byte[] tray_name = null;
    public byte[] tray_alias = null;
    public int tray_number = 0;
    public int duplex = 0;
    public byte[][] media_name = null;
	public byte[][] media_alias = null;
	public int[] media_duplex = null;
	public int num_media = 0;
	public int alignment_A = 0;
    public int alignment_B = 0;
    public int alignment_C = 0;            
    public int duplex_alignment_A = 0;
    public int duplex_alignment_B = 0;
    public int duplex_alignment_C = 0;
    public long alignment_timestamp = 0;
	public long duplex_alignment_timestamp = 0;
	
	
	/**
    *  Function name: trpc_CLIENT_tally_struct_HarmonyTrayInfo_size
    *     This function takes a HarmonyTrayInfo instance <i><b>input_struct</b></i> and <i><b>version</b></i> as inputs, and returns the encoding size of the structure will be in the stream.
    *  Parameters:
    *    input_struct: The structure instance
    *    version: the version of the HarmonyTrayInfo structure
    *  Returns:
    *    Returns the size of the structure's encoded data
    */
    public int trpc_CLIENT_tally_struct_HarmonyTrayInfo_size (HarmonyTrayInfo input_struct, int version)
    {

        // Sums the bytes the encoder produces; the order of the sum does not matter, only the
        // total. The fixed-width part is 52 bytes: nine 4-byte ints and two 8-byte timestamps.
        // Each of the five nullable fields adds one presence byte. With every nullable field null
        // the result is 57; setting tray_name to a value whose bytestrlen is 2 makes it 60.
        int temp_total=0;
        int single=0;

        /* tray_name */
        temp_total += 1; /* for the byte indicating if variable is null or not */
        // The +1 is the trailing zero written after the string bytes.
        if (input_struct.tray_name != null) {   /* variable has data */
            single = EFRPCUtility.bytestrlen(input_struct.tray_name)+1;
            temp_total += single;
            single = 0;;

        }
        else 
        {       /*  variable is null */
            single = 0;
        }

        /* tray_alias */
        temp_total += 1; /* for the byte indicating if variable is null or not */
        if (input_struct.tray_alias != null) {   /* variable has data */
            single = EFRPCUtility.bytestrlen(input_struct.tray_alias)+1;
            temp_total += single;
            single = 0;;

        }
        else 
        {       /*  variable is null */
            single = 0;
        }

        /* tray_number */
        single += 4;
        temp_total += single;
        single = 0;

        /* duplex */
        single += 4;
        temp_total += single;
        single = 0;;

        /* num_media */
        single += 4;
        temp_total += single;
        single = 0;

        /* media_name */
        temp_total += 1; /* for the byte indicating if variable is null or not */
        if (input_struct.media_name != null) {      /* variable has data */
            // The loop runs to num_media, not to the array length. From version 2 each entry adds
            // one presence byte, and a present entry also adds its bytestrlen plus one. For
            // version 2 with entries of length 2 and null, the field takes 1 + (1 + 2 + 1) + 1 = 6
            // bytes, counting the array's own marker.
            for (int x=0;x<input_struct.num_media;x++)
            {
                if  (version>=2)  { single += 1; }  /* Byte indicating if array element is null */
                if  (input_struct.media_name[x] != null) {
                    single += EFRPCUtility.bytestrlen(input_struct.media_name[x])+1;
                }

            temp_total += single;
            single = 0;
            }

        }
        else 
        {       /*  variable is null */
            single = 0;
        }

        /* media_alias */
        temp_total += 1; /* for the byte indicating if variable is null or not */
        if (input_struct.media_alias != null) {      /* variable has data */
            for (int x=0;x<input_struct.num_media;x++)
            {
                if  (version>=2)  { single += 1; }  /* Byte indicating if array element is null */
                if  (input_struct.media_alias[x] != null) {
                    single += EFRPCUtility.bytestrlen(input_struct.media_alias[x])+1;
                }

            temp_total += single;
            single = 0;
            }

        }
        else 
        {       /*  variable is null */
            single = 0;
        }

        /* media_duplex */
        temp_total+=1; /* for indicating if variable is null or not */
        if (input_struct.media_duplex != null) {    /* variable has a value */
            // No per-element markers here: three media give 12 bytes after the presence byte.
            single = 4* input_struct.num_media;

            temp_total += single;
            single = 0;
        }


        /* alignment_A */
        single += 4;
        temp_total += single;
        single = 0;

        /* alignment_B */
        single += 4;
        temp_total += single;
        single = 0;

        /* alignment_C */
        single += 4;
        temp_total += single;
        single = 0;

        /* duplex_alignment_A */
        single += 4;
        temp_total += single;
        single = 0;

        /* duplex_alignment_B */
        single += 4;
        temp_total += single;
        single = 0;

        /* duplex_alignment_C */
        single += 4;
        temp_total += single;
        single = 0;

        /* alignment_timestamp */
        single += 8;
        temp_total += single;
        single = 0;

        /* duplex_alignment_timestamp */
        single += 8;
        temp_total += single;
        single = 0;

        return temp_total;
    }
	
	
	/**
    * Function name: trpc_CLIENT_encode_struct_HarmonyTrayInfo_as_input
    * The function encodes the data in the <i><b>input_struct</b></i> structure into <i><b>buffer </b></i> and returns the offset just after the encoded data.
    * <b>Parameters:</b> 
    *   <i><b>input_struct</b></i> = the structure
    *   <i><b>version</b></i> = corresponding version of the structure
    *   <i><b>buffer</b></i> = the buffer into which the data will be encoded
    *   <i><b>offset</b></i> = the location in <i><b>buffer</b></i> into which the new data will be encoded
    * <b>Returns:</b> the offset just after the encoded data.
    */
    public int trpc_CLIENT_encode_struct_HarmonyTrayInfo_as_input (HarmonyTrayInfo input_struct, int version, byte[] buffer, int offset, HarmonyServerHandle handle, int encrypt_enabled)
    {
        // Fields are written in the reverse of their declaration order, from
        // duplex_alignment_timestamp down to tray_name. Both decode paths and both skip paths read
        // in this same order, so any change here must be made in all of them. Nothing checks the
        // buffer length before writing: it must hold the tally size from offset on, or Java throws
        // ArrayIndexOutOfBoundsException part way through.
        int temp_offset = offset;
        int tmp_i = 0;	
        
        /* duplex_alignment_timestamp */
        EFRPCUtility.uint64ToBuffer (buffer, temp_offset, input_struct.duplex_alignment_timestamp,version, handle, encrypt_enabled);
        // 8 bytes per timestamp and 4 per int, as counted in the tally.
        temp_offset += 8;

        /* alignment_timestamp */
        EFRPCUtility.uint64ToBuffer (buffer, temp_offset, input_struct.alignment_timestamp,version, handle, encrypt_enabled);
        temp_offset += 8;

        /* duplex_alignment_C */
        EFRPCUtility.int32ToBuffer (buffer, temp_offset, input_struct.duplex_alignment_C,version, handle, encrypt_enabled);
        temp_offset += 4;

        /* duplex_alignment_B */
        EFRPCUtility.int32ToBuffer (buffer, temp_offset, input_struct.duplex_alignment_B,version, handle, encrypt_enabled);
        temp_offset += 4;
        
        /* duplex_alignment_A */
        EFRPCUtility.int32ToBuffer (buffer, temp_offset, input_struct.duplex_alignment_A,version, handle, encrypt_enabled);
        temp_offset += 4;
        
        /* alignment_C */
        EFRPCUtility.int32ToBuffer (buffer, temp_offset, input_struct.alignment_C,version, handle, encrypt_enabled);
        temp_offset += 4;

        /* alignment_B */
        EFRPCUtility.int32ToBuffer (buffer, temp_offset, input_struct.alignment_B,version, handle, encrypt_enabled);
        temp_offset += 4;
        
        /* alignment_A */
        EFRPCUtility.int32ToBuffer (buffer, temp_offset, input_struct.alignment_A,version, handle, encrypt_enabled);
        temp_offset += 4;
        
        /* num_media */
        EFRPCUtility.int32ToBuffer (buffer, temp_offset, input_struct.num_media,version, handle, encrypt_enabled);
        temp_offset += 4;
        
        /* media_duplex */
        if (input_struct.media_duplex != null){
            // 16 marks a present field and 0 an absent one; the decoders only test for nonzero.
            buffer[temp_offset]=16; temp_offset++;   /* hard coded byte indicating the variable is not null */

            // The bound is num_media, so media_duplex must hold at least that many entries. With
            // num_media of zero only the marker byte is written.
            for(tmp_i = 0; tmp_i < input_struct.num_media; tmp_i++){
                EFRPCUtility.int32ToBuffer (buffer, temp_offset, input_struct.media_duplex[tmp_i],version, handle, encrypt_enabled);
                temp_offset += 4;
            }
        }
        else {      /* variable is null */
            buffer[temp_offset]=0; temp_offset++;  /* byte indicating the variable is null */
        }
        
        /* media_alias */
        if (input_struct.media_alias != null) {
            buffer[temp_offset]=16; temp_offset++;   /* hard coded byte indicating the variable is not null */
            for(  tmp_i = 0; tmp_i < input_struct.num_media; tmp_i++ ) {
                // A null entry is always written as a single 0 byte, whatever the version.
                if (input_struct.media_alias[tmp_i] == null) {
                    buffer[temp_offset]=0; temp_offset++;  /* byte indicating the variable is null */
                } else {
                    // Before version 2 a present entry has no marker, only its bytes and the
                    // trailing zero.
                    if (version >= 2) {
                        buffer[temp_offset]=16; temp_offset++;  /* Non-null scalar variable PRODUCED */
                    }   
                    int length_of_arraybuffer  = EFRPCUtility.bytestrlen(input_struct.media_alias[tmp_i]);
                    // Only bytestrlen bytes are copied; the trailing zero is written separately
                    // below.
                    System.arraycopy (input_struct.media_alias[tmp_i], 0, buffer, temp_offset, length_of_arraybuffer);
                    
                    // With version 10 or later and encryption on, the zero is stored first so it
                    // passes through encryptByte together with the string. Both branches advance
                    // by length + 1, so the size is the same either way.
                    if((version >= 10) && (encrypt_enabled==1)){
                        int buf_index = 0;
                        buffer[temp_offset + length_of_arraybuffer] = 0x00; /* NULL terminator char */
                        for(buf_index = temp_offset; buf_index < (temp_offset + length_of_arraybuffer + 1); buf_index++){
                                buffer[buf_index] = EFRPCUtility.encryptByte(buffer[buf_index], handle);
                        }
                        temp_offset += length_of_arraybuffer + 1;
                    } else {
                        temp_offset += length_of_arraybuffer;
                        buffer[temp_offset]=0x00; temp_offset++;  /* null terminate the string */
                    }
                }
            }


        } else {
            buffer[temp_offset]=0; temp_offset++; /* byte indicating the variable is null */
        }

        /* media_name */
        if (input_struct.media_name != null) {
            buffer[temp_offset]=16; temp_offset++;   /* hard coded byte indicating the variable is not null */
            for(  tmp_i = 0; tmp_i < input_struct.num_media; tmp_i++ ) {
                if (input_struct.media_name[tmp_i] == null) {
                    buffer[temp_offset]=0; temp_offset++;  /* byte indicating the variable is null */
                } else {
                    // Same per-entry layout as media_alias above.
                    if (version >= 2) {
                        buffer[temp_offset]=16; temp_offset++;  /* Non-null scalar variable PRODUCED */
                    }   
                    int length_of_arraybuffer  = EFRPCUtility.bytestrlen(input_struct.media_name[tmp_i]);
                    System.arraycopy (input_struct.media_name[tmp_i], 0, buffer, temp_offset, length_of_arraybuffer);
                    
                    if((version >= 10) && (encrypt_enabled==1)){
                        int buf_index = 0;
                        buffer[temp_offset + length_of_arraybuffer] = 0x00; /* NULL terminator char */
                        for(buf_index = temp_offset; buf_index < (temp_offset + length_of_arraybuffer + 1); buf_index++){
                                buffer[buf_index] = EFRPCUtility.encryptByte(buffer[buf_index], handle);
                        }
                        temp_offset += length_of_arraybuffer + 1;
                    } else {
                        temp_offset += length_of_arraybuffer;
                        buffer[temp_offset]=0x00; temp_offset++;  /* null terminate the string */
                    }
                }
            }


        } else {
            buffer[temp_offset]=0; temp_offset++; /* byte indicating the variable is null */
        }

        /* duplex */
        EFRPCUtility.int32ToBuffer (buffer, temp_offset, input_struct.duplex,version, handle, encrypt_enabled);
        temp_offset += 4;
        
        /* tray_number */
        EFRPCUtility.int32ToBuffer (buffer, temp_offset, input_struct.tray_number,version, handle, encrypt_enabled);
        temp_offset += 4;
        
        /* tray_alias */
        if (input_struct.tray_alias == null) {
            buffer[temp_offset]=0; temp_offset++; /* byte indicating the variable is null */
        } else {
            buffer[temp_offset]=16; temp_offset++;   /* hard coded byte indicating the variable is NOT null */
            int length_of_arraybuffer  = EFRPCUtility.bytestrlen(input_struct.tray_alias);
            System.arraycopy (input_struct.tray_alias, 0, buffer, temp_offset, length_of_arraybuffer);
            // Same string layout as the media entries, but with the 16 marker always written,
            // whatever the version.
            if((version >= 10) && (encrypt_enabled==1)){
                    int buf_index = 0;
                    buffer[temp_offset + length_of_arraybuffer] = 0x00; /* NULL terminator char */
                    for(buf_index = temp_offset; buf_index < (temp_offset + length_of_arraybuffer + 1); buf_index++){
                            buffer[buf_index] = EFRPCUtility.encryptByte(buffer[buf_index], handle);
                    }
                    temp_offset += length_of_arraybuffer + 1;
            } else {
                    temp_offset += length_of_arraybuffer;
                    buffer[temp_offset]=0x00; temp_offset++;   /* null terminate the string */
            }
        }

        /* tray_name */
        if (input_struct.tray_name == null) {
            buffer[temp_offset]=0; temp_offset++; /* byte indicating the variable is null */
        } else {
            buffer[temp_offset]=16; temp_offset++;   /* hard coded byte indicating the variable is NOT null */
            int length_of_arraybuffer  = EFRPCUtility.bytestrlen(input_struct.tray_name);
            System.arraycopy (input_struct.tray_name, 0, buffer, temp_offset, length_of_arraybuffer);
            if((version >= 10) && (encrypt_enabled==1)){
                    int buf_index = 0;
                    buffer[temp_offset + length_of_arraybuffer] = 0x00; /* NULL terminator char */
                    for(buf_index = temp_offset; buf_index < (temp_offset + length_of_arraybuffer + 1); buf_index++){
                            buffer[buf_index] = EFRPCUtility.encryptByte(buffer[buf_index], handle);
                    }
                    temp_offset += length_of_arraybuffer + 1;
            } else {
                    temp_offset += length_of_arraybuffer;
                    buffer[temp_offset]=0x00; temp_offset++;   /* null terminate the string */
            }
        }



        // The returned offset is just past tray_name, the last field written; anything that
        // follows in the stream starts here.
        return temp_offset;

    }
          
    
    /**
    * Function name: trpc_CLIENT_decode_struct_HarmonyTrayInfo_from_output
    *    This function decodes the data in the <i><b>buffer</b></i> into the <i><b>struct_ret</b></i> structure. <i><b>Buffer</b></i> must be pre-allocated.
    *  Parameters:
    *    <i><b>struct_ret</b></i> = the structure
    *    <i><b>zero_terminator</b></i> = True if decoded strings keep their terminating zero, false if not 
    *    <i><b>version</b></i> = corresponding version of the structure
    *    <i><b>buffer</b></i> = the buffer containing the encoded data
    *    <i><b>offset</b></i> = the location in <i><b>buffer</b></i> at which the desired data is located
    *    <i><b>skip_flag</b></i> = 0 to decode each variable in the structure, anything else to skip over the data
    *    <i><b>decode_called_from</b></i> = flags; bit 4 set means called from an event, in which case the arrays are allocated while decoding
    *  Returns:
    *    Returns the offset of the bytes after <i><b>struct_ret</b></i> in <i><b>buffer</b></i>
    */
    public int trpc_CLIENT_decode_struct_HarmonyTrayInfo_from_output(
            HarmonyTrayInfo struct_ret, boolean zero_terminator, int version, byte[] buffer, int offset, 
            int skip_flag, int decode_called_from, HarmonyServerHandle handle, int decrypt_enabled){

        int temp_offset = offset;
        
        // Starts at 16 so that before version 2, when no per-element presence byte is sent, every
        // media entry is read as present. From version 2 on it is overwritten by each entry's own
        // byte before it is tested.
        int curByte = 16;
        
        // The mask 4 chooses between the two paths. Outside it, media_duplex, media_alias and
        // media_name are filled in place, so the caller must already have allocated each with at
        // least num_media entries whenever the stream marks them present. Otherwise the writes
        // below throw a NullPointerException or an ArrayIndexOutOfBoundsException.
        if ((decode_called_from & 4) == 0) {    /* not called from an event */
            if (skip_flag == 0) {

			/* duplex_alignment_timestamp */
			struct_ret.duplex_alignment_timestamp = EFRPCUtility.bufferTouint64(buffer, temp_offset,version, handle, decrypt_enabled);
			temp_offset += 8;

			/* alignment_timestamp */
			struct_ret.alignment_timestamp = EFRPCUtility.bufferTouint64(buffer, temp_offset,version, handle, decrypt_enabled);
			temp_offset += 8;

			/* duplex_alignment_C */
			struct_ret.duplex_alignment_C = EFRPCUtility.bufferToint32(buffer, temp_offset,version, handle, decrypt_enabled);
			temp_offset += 4;

			/* duplex_alignment_B */
			struct_ret.duplex_alignment_B = EFRPCUtility.bufferToint32(buffer, temp_offset,version, handle, decrypt_enabled);
			temp_offset += 4;

			/* duplex_alignment_A */
			struct_ret.duplex_alignment_A = EFRPCUtility.bufferToint32(buffer, temp_offset,version, handle, decrypt_enabled);
			temp_offset += 4;

			/* alignment_C */
			struct_ret.alignment_C = EFRPCUtility.bufferToint32(buffer, temp_offset,version, handle, decrypt_enabled);
			temp_offset += 4;

			/* alignment_B */
			struct_ret.alignment_B = EFRPCUtility.bufferToint32(buffer, temp_offset,version, handle, decrypt_enabled);
			temp_offset += 4;

			/* alignment_A */
			struct_ret.alignment_A = EFRPCUtility.bufferToint32(buffer, temp_offset,version, handle, decrypt_enabled);
			temp_offset += 4;

			/* num_media */
			struct_ret.num_media = EFRPCUtility.bufferToint32(buffer, temp_offset,version, handle, decrypt_enabled);
			temp_offset += 4;

			/* media_duplex */

			if (buffer[temp_offset] != 0){   /* variable is NOT null */
				// Skips the presence byte; the num_media values follow with no per-element
				// markers.
				temp_offset ++;  /* point to the actual data */

				for (int tmp_i = 0; tmp_i < struct_ret.num_media; tmp_i++) {
					struct_ret.media_duplex[tmp_i] = EFRPCUtility.bufferToint32(buffer,temp_offset,version, handle, decrypt_enabled);
					temp_offset += 4;
				}
			}
			else {      /* variable is null */
				struct_ret.media_duplex = null;
				temp_offset ++;    /* point to just after the null indicator byte */
			}

			/* media_alias */
			if (buffer[temp_offset] != 0){   /* variable is NOT null */
				temp_offset ++;  /* point to the actual data */
					// The count comes from num_media just decoded from the stream, not from the
					// array's length.
					for (int x = 0; (x < struct_ret.num_media); x++) {
						if(version >= 2) {
						   curByte = buffer[temp_offset];
						   // The per-element byte is consumed before the test, so a null entry
						   // takes exactly one byte.
						   temp_offset++;
						}
						if(curByte == 0) {
							struct_ret.media_alias[x] = null;
						}
						else {
							int[] length_temp = new int[1];
							// bufferToString reports in length_temp[0] how many bytes it consumed;
							// the offset moves by that count, because string lengths are known
							// only from the stream.
							struct_ret.media_alias[x] = EFRPCUtility.bufferToString(buffer,temp_offset,zero_terminator, version, handle, length_temp, decrypt_enabled);
							temp_offset += length_temp[0];
						}
					}
			}
			else {      /* variable is null */
				struct_ret.media_alias = null;
				temp_offset ++;    /* point to just after the null indicator byte */
			}

			/* media_name */
			if (buffer[temp_offset] != 0){   /* variable is NOT null */
				temp_offset ++;  /* point to the actual data */
					for (int x = 0; (x < struct_ret.num_media); x++) {
						if(version >= 2) {
						   curByte = buffer[temp_offset];
						   temp_offset++;
						}
						if(curByte == 0) {
							struct_ret.media_name[x] = null;
						}
						else {
							int[] length_temp = new int[1];
							struct_ret.media_name[x] = EFRPCUtility.bufferToString(buffer,temp_offset,zero_terminator, version, handle, length_temp, decrypt_enabled);
							temp_offset += length_temp[0];
						}
					}
			}
			else {      /* variable is null */
				struct_ret.media_name = null;
				temp_offset ++;    /* point to just after the null indicator byte */
			}

			/* duplex */
			struct_ret.duplex = EFRPCUtility.bufferToint32(buffer, temp_offset,version, handle, decrypt_enabled);
			temp_offset += 4;

			/* tray_number */
			struct_ret.tray_number = EFRPCUtility.bufferToint32(buffer, temp_offset,version, handle, decrypt_enabled);
			temp_offset += 4;

			/* tray_alias */
			if (buffer[temp_offset] == 0){   /* variable is null */
				struct_ret.tray_alias = null;
				temp_offset ++;    /* point to just after the null indicator byte */
			}
			else{    /* variable is NOT null */
				temp_offset ++;  /* point to the actual data */
				int[] length_temp = new int[1];
				struct_ret.tray_alias = EFRPCUtility.bufferToString(buffer, temp_offset, zero_terminator, version, handle, length_temp, decrypt_enabled);
				temp_offset += length_temp[0];

			}

			/* tray_name */
			if (buffer[temp_offset] == 0){   /* variable is null */
				struct_ret.tray_name = null;
				temp_offset ++;    /* point to just after the null indicator byte */
			}
			else{    /* variable is NOT null */
				temp_offset ++;  /* point to the actual data */
				int[] length_temp = new int[1];
				struct_ret.tray_name = EFRPCUtility.bufferToString(buffer, temp_offset, zero_terminator, version, handle, length_temp, decrypt_enabled);
				temp_offset += length_temp[0];

			}


            } else {

					/* duplex_alignment_timestamp */
					temp_offset += 8;

					/* alignment_timestamp */
					temp_offset += 8;

					/* duplex_alignment_C */
					temp_offset += 4;

					/* duplex_alignment_B */
					temp_offset += 4;

					/* duplex_alignment_A */
					temp_offset += 4;

					/* alignment_C */
					temp_offset += 4;

					/* alignment_B */
					temp_offset += 4;

					/* alignment_A */
					temp_offset += 4;

					/* num_media */
					int skip_num_media = EFRPCUtility.bufferToint32(buffer, temp_offset,version, handle, decrypt_enabled);
					// The count is decoded even when skipping, because the three media fields that
					// follow need it to find their end.
					temp_offset += 4;

					/* media_duplex */
					if (buffer[temp_offset] != 0){   /* variable is NOT null */
						temp_offset ++;  /* point to the actual data */
						// Each duplex value is 4 bytes, so three entries skip 12.
						for (int x = 0; (x < skip_num_media); x++) {
							temp_offset += 4;
						}
					}
					else {      /* variable is null */
						temp_offset ++;    /* point to just after the null indicator byte */
					}

					/* media_alias */
					if (buffer[temp_offset] != 0){   /* variable is NOT null */
						temp_offset ++;  /* point to the actual data */
						for (int x = 0; (x < skip_num_media); x++) {
							// Same version rule as in decoding: before version 2, curByte keeps
							// its starting 16 and every entry is treated as present.
							if(version >= 2) {
							   curByte = buffer[temp_offset];
							   temp_offset++;
							}
							if(curByte != 0) {
								int[] length_temp = new int[1];
								// The string is decoded and discarded only to learn how many bytes
								// it takes in the stream.
								EFRPCUtility.bufferToString(buffer,temp_offset,zero_terminator, version, handle, length_temp, decrypt_enabled);
								temp_offset += length_temp[0];
							}
						}
					}
					else {      /* variable is null */
						temp_offset ++;    /* point to just after the null indicator byte */
					}

					/* media_name */
					 if (buffer[temp_offset] != 0){   /* variable is NOT null */
						 temp_offset ++;  /* point to the actual data */
						 for (int x = 0; (x < skip_num_media); x++) {
							if(version >= 2) {
							   curByte = buffer[temp_offset];
							   temp_offset++;
							}
							if(curByte != 0) {
								int[] length_temp = new int[1];
								EFRPCUtility.bufferToString(buffer,temp_offset,zero_terminator, version, handle, length_temp, decrypt_enabled);
								temp_offset += length_temp[0];
							}
						 }
					}
					 else {      /* variable is null */
						 temp_offset ++;    /* point to just after the null indicator byte */
					}

					/* duplex */
					temp_offset += 4;

					/* tray_number */
					temp_offset += 4;

					/* tray_alias */
                    if ( buffer[temp_offset++] != 0) {   /* variable is NOT null */
                         // The post-increment above moves past the presence byte whether or not it
                         // is zero, which matches the null branch of the decoding path.
                         int[] length_temp = new int[1];
                         EFRPCUtility.bufferToString(buffer, temp_offset, zero_terminator, version, handle, length_temp, decrypt_enabled);
                         temp_offset += length_temp[0];
                    }

					/* tray_name */
                    if ( buffer[temp_offset++] != 0) {   /* variable is NOT null */
                         int[] length_temp = new int[1];
                         EFRPCUtility.bufferToString(buffer, temp_offset, zero_terminator, version, handle, length_temp, decrypt_enabled);
                         temp_offset += length_temp[0];
                    }

            }

        } else {    /* if an event */
            // On this path the media arrays are allocated from the decoded num_media rather than
            // taken from the caller.
            if (skip_flag == 0) {

			/* duplex_alignment_timestamp */
			struct_ret.duplex_alignment_timestamp = EFRPCUtility.bufferTouint64(buffer, temp_offset,version, handle, decrypt_enabled);
			temp_offset += 8;

			/* alignment_timestamp */
			struct_ret.alignment_timestamp = EFRPCUtility.bufferTouint64(buffer, temp_offset,version, handle, decrypt_enabled);
			temp_offset += 8;

			/* duplex_alignment_C */
			struct_ret.duplex_alignment_C = EFRPCUtility.bufferToint32(buffer, temp_offset,version, handle, decrypt_enabled);
			temp_offset += 4;

			/* duplex_alignment_B */
			struct_ret.duplex_alignment_B = EFRPCUtility.bufferToint32(buffer, temp_offset,version, handle, decrypt_enabled);
			temp_offset += 4;

			/* duplex_alignment_A */
			struct_ret.duplex_alignment_A = EFRPCUtility.bufferToint32(buffer, temp_offset,version, handle, decrypt_enabled);
			temp_offset += 4;

			/* alignment_C */
			struct_ret.alignment_C = EFRPCUtility.bufferToint32(buffer, temp_offset,version, handle, decrypt_enabled);
			temp_offset += 4;

			/* alignment_B */
			struct_ret.alignment_B = EFRPCUtility.bufferToint32(buffer, temp_offset,version, handle, decrypt_enabled);
			temp_offset += 4;

			/* alignment_A */
			struct_ret.alignment_A = EFRPCUtility.bufferToint32(buffer, temp_offset,version, handle, decrypt_enabled);
			temp_offset += 4;

			/* num_media */
			struct_ret.num_media = EFRPCUtility.bufferToint32(buffer, temp_offset,version, handle, decrypt_enabled);
			temp_offset += 4;

			/* media_duplex */

			if (buffer[temp_offset] != 0){   /* variable is NOT null */
				// With num_media zero or negative the array is left null even though the stream
				// marked it present. The loop below then reads nothing, so only the marker byte is
				// consumed.
				if (struct_ret.num_media <= 0) struct_ret.media_duplex = null; 
				else struct_ret.media_duplex = new int[struct_ret.num_media];
				temp_offset ++;  /* point to the actual data */

				for (int tmp_i = 0; tmp_i < struct_ret.num_media; tmp_i++) {
				}
				for (int tmp_i = 0; tmp_i < struct_ret.num_media; tmp_i++) {
					// The array allocated just above has exactly num_media entries, so this loop
					// stays in range.
					struct_ret.media_duplex[tmp_i] = EFRPCUtility.bufferToint32(buffer,temp_offset,version, handle, decrypt_enabled);
					temp_offset += 4;
				}
			}
			else {      /* variable is null */
				struct_ret.media_duplex = null;
				temp_offset ++;    /* point to just after the null indicator byte */
			}

			/* media_alias */
			if (buffer[temp_offset] != 0){   /* variable is NOT null */
				// Same rule as media_duplex: a count of zero or less leaves the field null and
				// consumes only the marker.
				if (struct_ret.num_media <= 0) struct_ret.media_alias = null; 
				else struct_ret.media_alias = new byte[struct_ret.num_media][];
				temp_offset ++;  /* point to the actual data */
					for (int x = 0; (x < struct_ret.num_media); x++) {
					}
					// Entries start out null in the new array, so a null marker and a missing
					// string look the same to the caller.
					for (int x = 0; (x < struct_ret.num_media); x++) {
						if(version >= 2) {
						   curByte = buffer[temp_offset];
						   temp_offset++;
						}
						if(curByte == 0) {
							struct_ret.media_alias[x] = null;
						}
						else {
							int[] length_temp = new int[1];
							struct_ret.media_alias[x] = EFRPCUtility.bufferToString(buffer,temp_offset,zero_terminator, version, handle, length_temp, decrypt_enabled);
							temp_offset += length_temp[0];
						}
					}
			}
			else {      /* variable is null */
				struct_ret.media_alias= null;
				temp_offset ++;    /* point to just after the null indicator byte */
			}

			/* media_name */
			if (buffer[temp_offset] != 0){   /* variable is NOT null */
				// Same allocation rule as media_alias.
				if (struct_ret.num_media <= 0) struct_ret.media_name = null; 
				else struct_ret.media_name = new byte[struct_ret.num_media][];
				temp_offset ++;  /* point to the actual data */
					for (int x = 0; (x < struct_ret.num_media); x++) {
					}
					for (int x = 0; (x < struct_ret.num_media); x++) {
						if(version >= 2) {
						   curByte = buffer[temp_offset];
						   temp_offset++;
						}
						if(curByte == 0) {
							struct_ret.media_name[x] = null;
						}
						else {
							int[] length_temp = new int[1];
							struct_ret.media_name[x] = EFRPCUtility.bufferToString(buffer,temp_offset,zero_terminator, version, handle, length_temp, decrypt_enabled);
							temp_offset += length_temp[0];
						}
					}
			}
			else {      /* variable is null */
				struct_ret.media_name= null;
				temp_offset ++;    /* point to just after the null indicator byte */
			}

			/* duplex */
			struct_ret.duplex = EFRPCUtility.bufferToint32(buffer, temp_offset,version, handle, decrypt_enabled);
			temp_offset += 4;

			/* tray_number */
			struct_ret.tray_number = EFRPCUtility.bufferToint32(buffer, temp_offset,version, handle, decrypt_enabled);
			temp_offset += 4;

			/* tray_alias */
			if (buffer[temp_offset] == 0){   /* variable is null */
				struct_ret.tray_alias = null;
				temp_offset ++;    /* point to just after the null indicator byte */
			}
			else{    /* variable is NOT null */
				temp_offset ++;  /* point to the actual data */
				int[] length_temp = new int[1];
				struct_ret.tray_alias = EFRPCUtility.bufferToString(buffer, temp_offset, zero_terminator, version, handle, length_temp, decrypt_enabled);
				temp_offset += length_temp[0];

			}

			/* tray_name */
			if (buffer[temp_offset] == 0){   /* variable is null */
				struct_ret.tray_name = null;
				temp_offset ++;    /* point to just after the null indicator byte */
			}
			else{    /* variable is NOT null */
				temp_offset ++;  /* point to the actual data */
				int[] length_temp = new int[1];
				struct_ret.tray_name = EFRPCUtility.bufferToString(buffer, temp_offset, zero_terminator, version, handle, length_temp, decrypt_enabled);
				temp_offset += length_temp[0];

			}


            } else {

					/* duplex_alignment_timestamp */
					temp_offset += 8;

					/* alignment_timestamp */
					temp_offset += 8;

					/* duplex_alignment_C */
					temp_offset += 4;

					/* duplex_alignment_B */
					temp_offset += 4;

					/* duplex_alignment_A */
					temp_offset += 4;

					/* alignment_C */
					temp_offset += 4;

					/* alignment_B */
					temp_offset += 4;

					/* alignment_A */
					temp_offset += 4;

					/* num_media */
					int skip_num_media = EFRPCUtility.bufferToint32(buffer, temp_offset,version, handle, decrypt_enabled);
					// As in the non-event skip path, the count is still decoded so the media
					// fields can be stepped over.
					temp_offset += 4;

					/* media_duplex */
					if (buffer[temp_offset] != 0){   /* variable is NOT null */
						temp_offset ++;  /* point to the actual data */
						for (int x = 0; (x < skip_num_media); x++) {
							temp_offset += 4;
						}
					}
					else {      /* variable is null */
						temp_offset ++;    /* point to just after the null indicator byte */
					}

					/* media_alias */
					if (buffer[temp_offset] != 0){   /* variable is NOT null */
						temp_offset ++;  /* point to the actual data */
						for (int x = 0; (x < skip_num_media); x++) {
							if(version >= 2) {
							   curByte = buffer[temp_offset];
							   temp_offset++;
							}
							if(curByte != 0) {
								int[] length_temp = new int[1];
								EFRPCUtility.bufferToString(buffer,temp_offset,zero_terminator, version, handle, length_temp, decrypt_enabled);
								temp_offset += length_temp[0];
							}
						}
					}
					else {      /* variable is null */
						temp_offset ++;    /* point to just after the null indicator byte */
					}

					/* media_name */
					 if (buffer[temp_offset] != 0){   /* variable is NOT null */
						 temp_offset ++;  /* point to the actual data */
						 for (int x = 0; (x < skip_num_media); x++) {
							if(version >= 2) {
							   curByte = buffer[temp_offset];
							   temp_offset++;
							}
							if(curByte != 0) {
								int[] length_temp = new int[1];
								EFRPCUtility.bufferToString(buffer,temp_offset,zero_terminator, version, handle, length_temp, decrypt_enabled);
								temp_offset += length_temp[0];
							}
						 }
					}
					 else {      /* variable is null */
						 temp_offset ++;    /* point to just after the null indicator byte */
					}

					/* duplex */
					temp_offset += 4;

					/* tray_number */
					temp_offset += 4;

					/* tray_alias */
                    if ( buffer[temp_offset++] != 0) {   /* variable is NOT null */
                         int[] length_temp = new int[1];
                         EFRPCUtility.bufferToString(buffer, temp_offset, zero_terminator, version, handle, length_temp, decrypt_enabled);
                         temp_offset += length_temp[0];
                    }

					/* tray_name */
                    if ( buffer[temp_offset++] != 0) {   /* variable is NOT null */
                         int[] length_temp = new int[1];
                         EFRPCUtility.bufferToString(buffer, temp_offset, zero_terminator, version, handle, length_temp, decrypt_enabled);
                         temp_offset += length_temp[0];
                    }

            } 
        }
                    
         // Every path returns the offset just past tray_name, so the caller can go on decoding
         // from here whether the fields were filled or skipped.
         return temp_offset;
    }      

}
