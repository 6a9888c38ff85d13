/*
 * Holds a named key with a type, optional attributes, a values array and a parallel flags array,
 * and moves it to and from a byte buffer. The tally method sums the bytes encode will need,
 * calling the HarmonyAttributes and HarmonyValue tally methods for nested parts. Encode writes
 * num_values first, then values, flags, type, attributes and name, and decode reads them back in
 * that same order. Each optional part is preceded by a marker byte, 0 for null and 16 for present.
 * Nested structs are handled by their own encode and decode methods, and each method returns the
 * next buffer index.
 */
package com.brirolor.harmony_core;

/**
* A named key with typed values, per-value flags and attributes.
*
*/
public class HarmonyKey {

	/**
	* Name of the value.
	*/
	public byte[] name = null;

	/**
	* List of name-value attribute pairs specific to this Key object.
	*/
	public HarmonyAttributes attributes ;

	/**
	* Type of the value such Integer, Float, String, Boolean etc.
	*/
	public int type = 0;

	/**
	* Flags, one per value.
	*/
	public int[] flags = null;

	/**
	* Values of the Key.
	*/
	public HarmonyValue[] values = null;

	/**
	 * Count of entries in values and flags; both arrays are read and written only up to this
	 * count, so each must hold at least this many elements when non-null.
	 */
	public int num_values = 0;


	public HarmonyKey() 
	{
	}
	
	/**
	 * Returns the bytes encode will write: one marker byte per optional part, the nested tally
	 * sizes, 4 per flag, and 4 each for type and num_values. For example, a name whose bytestrlen
	 * is 1, no attributes, two flags and null values gives (1+2) + 1 + 4 + (1+8) + 1 + 4 = 22.
	 */
	public int trpc_CLIENT_tally_struct_HarmonyKey_size(
		HarmonyKey client_host,
		int wire_version)
	{
		int count=0;
		int i;
		
		// pointer bit
		count++;
		// byte[]: name
		if (client_host.name!=null)
		{
			int string_length = EFRPCUtility.bytestrlen(client_host.name);
			count+=string_length+1;
		}
		
		// pointer bit
		count++;
		// struct HarmonyAttributes : attributes
		if (client_host.attributes!=null)
		{
			count+=client_host.attributes.trpc_CLIENT_tally_struct_HarmonyAttributes_size(client_host.attributes,wire_version);
		}
		
		// int: type
		count += 4;
		
		// pointer bit
		count++;
		// int::flags
		if (client_host.flags!=null)
		{
			// flags adds num_values four-byte ints, whatever the array's own length.
			int array_length = 1;
			int element_size = 0;
			array_length *= client_host.num_values;
			element_size += 4;
			count += element_size*array_length;
		}
		
		// pointer bit
		count++;
		// struct HarmonyValue*: values
		if (client_host.values!=null)
		{
			int element_size = 0;
			for (i=0;i<client_host.num_values;i++)
			{
				// pointer bit
				if (wire_version>=2)
				{
					element_size++;
				}
				if (client_host.values[i]!=null)
				{
					element_size+=client_host.values[i].trpc_CLIENT_tally_struct_HarmonyValue_size(client_host.values[i],wire_version);
				}
				count += element_size;
				// The reset makes each element's bytes count only once.
				element_size=0;
			}
		}
		
		// int: num_values
		count += 4;
		return count;
	}
	
	/**
	 * Writes client_host from wire_index and returns the index past the last byte, so the buffer
	 * needs the tally size free. num_values goes first so that the decoder knows how many values
	 * and flags follow before it reads them.
	 */
	public int trpc_CLIENT_encode_struct_HarmonyKey_as_input (
		HarmonyKey client_host,
		 int wire_version,
		byte[] server_buffer,
		int wire_index,
		HarmonyServerHandle server_handle,
		int encrypt)
	{
		int string_length;
		int i,start,limit;

		
		// client_host: num_values
		{
			EFRPCUtility.int32ToBuffer(server_buffer,wire_index,client_host.num_values,wire_version,server_handle,encrypt);
		}
		wire_index+=4;
		
		// fixup swizzling code
		if(client_host.values==null)
		{
			server_buffer[wire_index++] = 0;
		}
		else
		{
			server_buffer[wire_index++] = 16;
			// Elements are written in index order. A null element writes a single 0 byte; a
			// present one writes a 16 marker from wire version 2 on, followed by the nested value.
			for(i =0;i<client_host.num_values;i++)
			{
				if(client_host.values[i]==null)
				{
					server_buffer[wire_index++] = 0;
				}
				else
				{
					if (wire_version >=2)
					{
						server_buffer[wire_index++] = 16;
					}
					wire_index = client_host.values[i].trpc_CLIENT_encode_struct_HarmonyValue_as_input(client_host.values[i],wire_version,server_buffer,wire_index,server_handle,encrypt);
				}
			}
		}
		
		// fixup swizzling code
		if(client_host.flags==null)
		{
			server_buffer[wire_index++] = 0;
		}
		else
		{
			server_buffer[wire_index++] = 16;

			{
				// flags is written as num_values ints, so it must have at least num_values
				// entries.
				for (i=0;i<client_host.num_values;i++)
				{
					EFRPCUtility.int32ToBuffer(server_buffer,wire_index,client_host.flags[i],wire_version,server_handle,encrypt);
					wire_index+=4;
				}
			}
		}
		
		// client_host: type
		{
			EFRPCUtility.int32ToBuffer(server_buffer,wire_index,client_host.type,wire_version,server_handle,encrypt);
		}
		wire_index+=4;
		
		// fixup swizzling code
		if(client_host.attributes==null)
		{
			server_buffer[wire_index++] = 0;
		}
		else
		{
			server_buffer[wire_index++] = 16;

			// The attributes struct writes itself after its marker and returns the next index.
			wire_index = client_host.attributes.trpc_CLIENT_encode_struct_HarmonyAttributes_as_input(client_host.attributes,wire_version,server_buffer,wire_index,server_handle,encrypt);
		}
		
		// fixup swizzling code
		if(client_host.name==null)
		{
			server_buffer[wire_index++] = 0;
		}
		else
		{
			server_buffer[wire_index++] = 16;

			string_length = EFRPCUtility.bytestrlen(client_host.name);
			System.arraycopy(client_host.name,0,server_buffer,wire_index,string_length);

			// As with the other strings, version 10 or later with encrypt set to 1 encrypts the
			// string and its terminator in place; otherwise a plain 0 terminator follows the
			// copied bytes.
			if (wire_version>=10 && 
					encrypt == 1)
			{
				server_buffer[wire_index+string_length]=0;
				for(start = wire_index,limit = wire_index+string_length+1;start<limit;start++)
				{
					server_buffer[start] = EFRPCUtility.encryptByte(server_buffer[start],server_handle);
				}
				wire_index += string_length+1;

			}
			else
			{
				wire_index += string_length;
				server_buffer[wire_index++] = 0;
			}
			
		}
		
		return wire_index;
	}

	/**
	 * Reads a key in encode's order and returns the index past it. In the path without flag 4, the
	 * decoded num_values sets how far the existing values and flags arrays are indexed, so they
	 * must be at least that long, and attributes must exist when its marker is nonzero. A nonzero
	 * skip_flag reads past the key into throwaway objects and leaves my_host unchanged.
	 */
	public int trpc_CLIENT_decode_struct_HarmonyKey_from_output (
		HarmonyKey my_host,
		boolean zero_terminator,
		int wire_version,
		byte[] server_buffer,
		int wire_index,
		int skip_flag,
		int flags,
		HarmonyServerHandle server_handle,
		int encrypt)
	{
		int index_list[] = new int[1];
		int i;
		int count;

		// without flag 4 the existing elements are decoded into; with it new ones are allocated
		if ((flags & 4)==0)
		{
			if (skip_flag == 0)
			{
		          // start of struct HarmonyKey

				my_host.num_values = EFRPCUtility.bufferToint32(server_buffer,wire_index,wire_version,server_handle,encrypt);
				wire_index += 4;

				// A nonzero marker means values is present. Each element is then decoded in place
				// with skip_flag 0 and flags 0, so the nested decode also fills existing objects.
				if (server_buffer[wire_index++] != 0)
				{
					for (i = 0; i < my_host.num_values; i++)
					{
						// Before wire version 2 elements carry no marker, so count is fixed at
						// 0x10 and every element is treated as present.
						if (wire_version >= 2)
						{
							// The marker byte is widened to int; only zero versus nonzero matters.
							count = (int)(server_buffer[wire_index++]);
						}
						else
						{
							count = 0x10;
						}
						
						if (count == 0)
						{
							// skip this empty item in the array
							my_host.values[i] = null;
						}
						else
						{
							wire_index = my_host.values[i].trpc_CLIENT_decode_struct_HarmonyValue_from_output(my_host.values[i], zero_terminator, wire_version, server_buffer, wire_index,0, 0,server_handle,encrypt);
						}
					}
				}
				else
				{
					// pointer is NULL
					my_host.values = null;
				}
				
				if (server_buffer[wire_index++] != 0)
				{
					for (i = 0; i < my_host.num_values; i++)
					{
						// Each flag is read as a four-byte int into the existing array.
						my_host.flags[i] = EFRPCUtility.bufferToint32(server_buffer,wire_index,wire_version,server_handle,encrypt);
						wire_index += 4;
					}
				}
				else
				{
					// pointer is NULL
					my_host.flags = null;
				}
				
				my_host.type = EFRPCUtility.bufferToint32(server_buffer,wire_index,wire_version,server_handle,encrypt);
				wire_index += 4;

				if (server_buffer[wire_index++] == 0)
				{
					my_host.attributes = null;
				}
				else
				{
					// Nested attributes are read into the object already held by my_host.
					wire_index = my_host.attributes.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(my_host.attributes, zero_terminator, wire_version, server_buffer, wire_index,0, 0, server_handle,encrypt);
				}
				
				if (server_buffer[wire_index++] == 0)
				{
					my_host.name = null;
				}
				else
				{
					index_list[0] = 0;
					my_host.name = EFRPCUtility.bufferToString(server_buffer,wire_index,zero_terminator,wire_version,server_handle,index_list,encrypt);
					wire_index += index_list[0];
				}
					

				// end of struct HarmonyKey
			}
			else
			{
				// start of struct HarmonyKey
				int skip_num_values = EFRPCUtility.bufferToint32(server_buffer,wire_index,wire_version,server_handle,encrypt);
				// skip_num_values is kept local, so stepping over the key never touches
				// my_host.num_values.
				wire_index += 4;

				if (server_buffer[wire_index++] != 0)
				{
					for (i = 0; i < skip_num_values; i++)
					{
						if (wire_version >= 2)
						{
							count = (int)(server_buffer[wire_index++]);
						}
						else
						{
							count = 0x10;
						}
						
						if (count != 0)
						{
							// Each present value is decoded into a throwaway object with skip_flag
							// 1, only to find where it ends.
							HarmonyValue skipped_value = new HarmonyValue();
							wire_index = skipped_value.trpc_CLIENT_decode_struct_HarmonyValue_from_output(skipped_value, zero_terminator, wire_version, server_buffer, wire_index,1, 0, server_handle,encrypt);
						}
						}
				}
				
				if (server_buffer[wire_index++] != 0)
				{
					for (i = 0; i < skip_num_values; i++)
					{
						// Flags are stepped over four bytes apiece without being read.
						wire_index += 4;
					}
				}
				
				// Moves past the four-byte type.
				wire_index += 4;

				if (server_buffer[wire_index++] != 0)
				{
					HarmonyAttributes skipped_attributes = new HarmonyAttributes();
					wire_index = skipped_attributes.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(skipped_attributes, zero_terminator, wire_version, server_buffer, wire_index,1, 0, server_handle,encrypt);
				}
				
				if (server_buffer[wire_index++] != 0)
				{
					index_list[0] = 0;
					EFRPCUtility.bufferToString(server_buffer,wire_index,zero_terminator,wire_version,server_handle,index_list,encrypt);
					wire_index += index_list[0];
				}
				

				// end of struct HarmonyKey
			}
		}
        else
		{
			if (skip_flag == 0)
			{
		          // start of struct HarmonyKey

				my_host.num_values = EFRPCUtility.bufferToint32(server_buffer,wire_index,wire_version,server_handle,encrypt);
				wire_index += 4;

				if (server_buffer[wire_index++] != 0)
				{
					// A count of zero or less leaves values null, and the loops below then run no
					// iterations.
					if (my_host.num_values <= 0)
					{
						my_host.values = null;
					}
					else
					{
						my_host.values = new HarmonyValue[my_host.num_values];
					}
					
					for (i=0;i<my_host.num_values;i++)
					{
						my_host.values[i] = new HarmonyValue();
					}
					
					for (i = 0; i < my_host.num_values; i++)
					{
						if (wire_version >= 2)
						{
							count = (int)(server_buffer[wire_index++]);
						}
						else
						{
							count = 0x10;
						}
						
						if (count == 0)
						{
							// skip this empty item in the array
							my_host.values[i] = null;
						}
						else
						{
							// Each present slot gets a new HarmonyValue, and flag 4 is passed down
							// to its decode.
							my_host.values[i] = new HarmonyValue();
							wire_index = my_host.values[i].trpc_CLIENT_decode_struct_HarmonyValue_from_output(my_host.values[i], zero_terminator, wire_version, server_buffer, wire_index,0, 4, server_handle,encrypt);
						}
					}
				}
				else
				{
					// pointer is NULL
					my_host.values = null;
				}
				
				if (server_buffer[wire_index++] != 0)
				{
					if (my_host.num_values <= 0)
					{
						my_host.flags = null;
					}
					else
					{
						// flags is sized to num_values, matching the ints encode wrote.
						my_host.flags = new int[my_host.num_values];
					}
					
					for(i=0;i<my_host.num_values;i++)
					{
					}
					
					for (i = 0; i < my_host.num_values; i++)
					{
						my_host.flags[i] = EFRPCUtility.bufferToint32(server_buffer,wire_index,wire_version,server_handle,encrypt);
						wire_index += 4;
					}
				}
				else
				{
					// pointer is NULL
					my_host.flags = null;
				}
				
				my_host.type = EFRPCUtility.bufferToint32(server_buffer,wire_index,wire_version,server_handle,encrypt);
				wire_index += 4;

				if (server_buffer[wire_index++] == 0)
				{
					// pointer is NULL
					my_host.attributes = null;
				}
				else
				{
					// A new attributes object is created before it is filled, with flag 4 passed
					// on.
					my_host.attributes = new HarmonyAttributes();
					wire_index = my_host.attributes.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(my_host.attributes, zero_terminator, wire_version, server_buffer, wire_index,0, 4, server_handle,encrypt);
				}
				
				if (server_buffer[wire_index++] == 0)
				{
					// pointer is NULL
					my_host.name = null;
				}
				else
				{
					index_list[0] = 0;
					my_host.name = EFRPCUtility.bufferToString(server_buffer,wire_index,zero_terminator,wire_version,server_handle,index_list,encrypt);
					wire_index += index_list[0];
				}
				

				// end of struct HarmonyKey
			}
			else
			{
				// start of struct HarmonyKey
				int skip_num_values = EFRPCUtility.bufferToint32(server_buffer,wire_index,wire_version,server_handle,encrypt);
				wire_index += 4;

				if (server_buffer[wire_index++] != 0)
				{
					for (i = 0; i < skip_num_values; i++)
					{
						if (wire_version >= 2)
						{
							count = (int)(server_buffer[wire_index++]);
						}
						else
						{
							count = 0x10;
						}
						
						if (count != 0)
						{
							HarmonyValue skipped_value = new HarmonyValue();
							// Flag 4 is passed through here, but skip_flag 1 keeps the decoded
							// data from reaching my_host.
							wire_index = skipped_value.trpc_CLIENT_decode_struct_HarmonyValue_from_output(skipped_value, zero_terminator, wire_version, server_buffer, wire_index,1, 4, server_handle,encrypt);
						}
						}
				}
				
				if (server_buffer[wire_index++] != 0)
				{
					for (i = 0; i < skip_num_values; i++)
					{
						wire_index += 4;
					}
				}
				
				wire_index += 4;

				if (server_buffer[wire_index++] != 0)
				{
					HarmonyAttributes skipped_attributes = new HarmonyAttributes();
					wire_index = skipped_attributes.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(skipped_attributes, zero_terminator, wire_version, server_buffer, wire_index,1, 4, server_handle,encrypt);
				}
				
				if (server_buffer[wire_index++] != 0)
				{
					index_list[0] = 0;
					EFRPCUtility.bufferToString(server_buffer,wire_index,zero_terminator,wire_version,server_handle,index_list,encrypt);
					wire_index += index_list[0];
				}
				

				// end of struct HarmonyKey
			}
		}
		// wire_index now points at the byte after the name, where the caller's next item starts.
		return wire_index;
	}

}
