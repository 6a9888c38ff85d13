/*
 * Holds the wait reason, job ID, title and message of a waiting job and moves them to and from a
 * byte buffer. A caller sizes the buffer with the tally method, fills it with the encode method
 * and reads a reply with the decode method. Each of these takes the running buffer index and
 * returns where the next item starts. Each byte string goes on the wire as a marker byte (0 for
 * null, 16 for present), then its bytes and a zero terminator; the int takes four bytes. Encode
 * and decode both walk error_message, title, JobID, then wait_type, so they must keep the same
 * order.
 */
package com.brirolor.harmony_core;

/**
* Job was Waiting with the current status Error Message.
*
*/
public class HarmonyJobWaiting {

	/**
	* Reason the job is waiting.
	*/
	public int wait_type = 0;

	/**
	* ID of the job.
	*/
	public byte[] JobID = null;

	/**
	* Title of job.
	*/
	public byte[] title = null;

	/**
	* User/automation friendly describes cause of job wait.
	*/
	public byte[] error_message = null;


	public HarmonyJobWaiting() 
	{
	}
	
	/**
	 * Returns the bytes encode will write for client_host: four for wait_type, plus one marker
	 * byte per string and, when the string is non-null, its length and terminator. For example, a
	 * JobID whose bytestrlen is 2, with title and error_message null, gives 4 + (1+3) + 1 + 1 =
	 * 10; wire_version is not used here.
	 */
	public int trpc_CLIENT_tally_struct_HarmonyJobWaiting_size(
		HarmonyJobWaiting client_host,
		int wire_version)
	{
		int count=0;
		
		// int: wait_type
		count += 4;
		
		// pointer bit
		count++;
		// byte[]: JobID
		if (client_host.JobID!=null)
		{
			int string_length = EFRPCUtility.bytestrlen(client_host.JobID);
			// The +1 covers the zero terminator that encode writes after the copied bytes.
			count+=string_length+1;
		}
		
		// pointer bit
		count++;
		// byte[]: title
		if (client_host.title!=null)
		{
			int string_length = EFRPCUtility.bytestrlen(client_host.title);
			count+=string_length+1;
		}
		
		// pointer bit
		count++;
		// byte[]: error_message
		if (client_host.error_message!=null)
		{
			int string_length = EFRPCUtility.bytestrlen(client_host.error_message);
			count+=string_length+1;
		}
		return count;
	}
	
	/**
	 * Writes client_host into server_buffer from wire_index and returns the index just past the
	 * last byte written, so the buffer needs at least the tally size free from wire_index;
	 * server_handle and encrypt are only passed on to the byte and int helpers.
	 */
	public int trpc_CLIENT_encode_struct_HarmonyJobWaiting_as_input (
		HarmonyJobWaiting client_host,
		 int wire_version,
		byte[] server_buffer,
		int wire_index,
		HarmonyServerHandle server_handle,
		int encrypt)
	{
		int string_length;
		int start,limit;

		
		// fixup swizzling code
		if(client_host.error_message==null)
		{
			// A single 0 byte stands for a null string, and nothing else is written for it.
			server_buffer[wire_index++] = 0;
		}
		else
		{
			// 16 marks a present string; decode treats any nonzero marker the same way.
			server_buffer[wire_index++] = 16;

			string_length = EFRPCUtility.bytestrlen(client_host.error_message);
			// Only bytestrlen bytes are copied; the terminator is added below.
			System.arraycopy(client_host.error_message,0,server_buffer,wire_index,string_length);

			// With wire version 10 or later and encrypt equal to 1, the terminator is placed first
			// so the loop encrypts the string and its terminator together, in place. Otherwise the
			// bytes stay as copied and a plain 0 ends the string. Both paths advance wire_index by
			// string_length+1.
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
		
		// fixup swizzling code
		if(client_host.title==null)
		{
			server_buffer[wire_index++] = 0;
		}
		else
		{
			server_buffer[wire_index++] = 16;

			string_length = EFRPCUtility.bytestrlen(client_host.title);
			System.arraycopy(client_host.title,0,server_buffer,wire_index,string_length);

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
		
		// fixup swizzling code
		if(client_host.JobID==null)
		{
			server_buffer[wire_index++] = 0;
		}
		else
		{
			server_buffer[wire_index++] = 16;

			string_length = EFRPCUtility.bytestrlen(client_host.JobID);
			System.arraycopy(client_host.JobID,0,server_buffer,wire_index,string_length);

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
		
		// client_host: wait_type
		{
			// The int goes last, after the three strings, and the index is moved on by its four
			// bytes below.
			EFRPCUtility.int32ToBuffer(server_buffer,wire_index,client_host.wait_type,wire_version,server_handle,encrypt);
		}
		wire_index+=4;
		
		return wire_index;
	}

	/**
	 * Reads the fields back in encode's order and returns the index past them. A nonzero skip_flag
	 * reads past the bytes but leaves my_host unchanged, so a caller can step over this struct.
	 * Both branches of the flags test do the same work for this struct.
	 */
	public int trpc_CLIENT_decode_struct_HarmonyJobWaiting_from_output (
		HarmonyJobWaiting my_host,
		boolean zero_terminator,
		int wire_version,
		byte[] server_buffer,
		int wire_index,
		int skip_flag,
		int flags,
		HarmonyServerHandle server_handle,
		int encrypt)
	{
		// bufferToString reports the bytes it consumed in index_list[0], which is reset before
		// each call and then added to wire_index.
		int index_list[] = new int[1];

		if ((flags & 4)!=0)
		{
			if (skip_flag == 0)
			{
		          // start of struct HarmonyJobWaiting

				// allocate memory?
				if (server_buffer[wire_index++] == 0)
				{
					// A 0 marker means the sender had a null string, so only the marker byte is
					// consumed.
					my_host.error_message = null;
				}
				else
				{
					index_list[0] = 0;
					my_host.error_message = EFRPCUtility.bufferToString(server_buffer,wire_index,zero_terminator,wire_version,server_handle,index_list,encrypt);
					wire_index += index_list[0];
				}
				
				// allocate memory?
				if (server_buffer[wire_index++] == 0)
				{
					my_host.title = null;
				}
				else
				{
					index_list[0] = 0;
					my_host.title = EFRPCUtility.bufferToString(server_buffer,wire_index,zero_terminator,wire_version,server_handle,index_list,encrypt);
					wire_index += index_list[0];
				}
				
				// allocate memory?
				if (server_buffer[wire_index++] == 0)
				{
					my_host.JobID = null;
				}
				else
				{
					index_list[0] = 0;
					my_host.JobID = EFRPCUtility.bufferToString(server_buffer,wire_index,zero_terminator,wire_version,server_handle,index_list,encrypt);
					wire_index += index_list[0];
				}
					

				my_host.wait_type = EFRPCUtility.bufferToint32(server_buffer,wire_index,wire_version,server_handle,encrypt);
				wire_index += 4;

				// end of struct HarmonyJobWaiting
			}
			else
			{
				// start of struct HarmonyJobWaiting
				if (server_buffer[wire_index++] != 0)
				{
					index_list[0] = 0;
					// The string is still parsed so its length moves the index past it; the result
					// is dropped.
					EFRPCUtility.bufferToString(server_buffer,wire_index,zero_terminator,wire_version,server_handle,index_list,encrypt);
					wire_index += index_list[0];
				}
				
				if (server_buffer[wire_index++] != 0)
				{
					index_list[0] = 0;
					EFRPCUtility.bufferToString(server_buffer,wire_index,zero_terminator,wire_version,server_handle,index_list,encrypt);
					wire_index += index_list[0];
				}
				
				if (server_buffer[wire_index++] != 0)
				{
					index_list[0] = 0;
					EFRPCUtility.bufferToString(server_buffer,wire_index,zero_terminator,wire_version,server_handle,index_list,encrypt);
					wire_index += index_list[0];
				}
				

				// wait_type is stepped over by its fixed four bytes without being read.
				wire_index += 4;

				// end of struct HarmonyJobWaiting
			}
		}
        else
		{
			if (skip_flag == 0)
			{
		          // start of struct HarmonyJobWaiting

				if (server_buffer[wire_index++] == 0)
				{
					// pointer is NULL
					my_host.error_message = null;
				}
				else
				{
					index_list[0] = 0;
					my_host.error_message = EFRPCUtility.bufferToString(server_buffer,wire_index,zero_terminator,wire_version,server_handle,index_list,encrypt);
					wire_index += index_list[0];
				}
				
				if (server_buffer[wire_index++] == 0)
				{
					// pointer is NULL
					my_host.title = null;
				}
				else
				{
					index_list[0] = 0;
					my_host.title = EFRPCUtility.bufferToString(server_buffer,wire_index,zero_terminator,wire_version,server_handle,index_list,encrypt);
					wire_index += index_list[0];
				}
				
				if (server_buffer[wire_index++] == 0)
				{
					// pointer is NULL
					my_host.JobID = null;
				}
				else
				{
					index_list[0] = 0;
					my_host.JobID = EFRPCUtility.bufferToString(server_buffer,wire_index,zero_terminator,wire_version,server_handle,index_list,encrypt);
					wire_index += index_list[0];
				}
				

				my_host.wait_type = EFRPCUtility.bufferToint32(server_buffer,wire_index,wire_version,server_handle,encrypt);
				wire_index += 4;

				// end of struct HarmonyJobWaiting
			}
			else
			{
				// start of struct HarmonyJobWaiting

				if (server_buffer[wire_index++] != 0)
				{
					index_list[0] = 0;
					EFRPCUtility.bufferToString(server_buffer,wire_index,zero_terminator,wire_version,server_handle,index_list,encrypt);
					wire_index += index_list[0];
				}
				
				if (server_buffer[wire_index++] != 0)
				{
					index_list[0] = 0;
					EFRPCUtility.bufferToString(server_buffer,wire_index,zero_terminator,wire_version,server_handle,index_list,encrypt);
					wire_index += index_list[0];
				}
				
				if (server_buffer[wire_index++] != 0)
				{
					index_list[0] = 0;
					EFRPCUtility.bufferToString(server_buffer,wire_index,zero_terminator,wire_version,server_handle,index_list,encrypt);
					wire_index += index_list[0];
				}
				

				wire_index += 4;

				// end of struct HarmonyJobWaiting
			}
		}
		return wire_index;
	}

}
