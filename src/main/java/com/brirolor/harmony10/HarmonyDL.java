package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeDL;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class HarmonyDL 
{
	// The maximum block size for a single I/O.
	public static final int DOWNLOAD_BLOCK_SIZE = 131072;
	// ----------------------------------------------
	// HarmonyDL methods
	// ----------------------------------------------
	int trpc_blocking_DL_openSession(HarmonyServerHandle _server, 
			byte[] _logical_printer,
			byte[] _jobtitle,
			byte[] _jobuser,
			HarmonySessionHandle _session, 
			HarmonyNBTicket _ticket)
	{
		// Utilize the physical function, passing the server's credentials
		if ( _server == null ) return -12;
	    return trpc_physical_DL_openSession(_server, _logical_printer, _jobtitle, _jobuser, _server.username, _server.password, _session, null);
	}
	
	/**
	 * Sends a local file in blocks of up to DOWNLOAD_BLOCK_SIZE bytes. Each block waits for the
	 * physical write to finish, and progress goes to _ticket when one is given.
	 */
	int trpc_blocking_DL_writeFile(HarmonySessionHandle _session, byte[] _file_name, HarmonyNBTicket _ticket)
	{
		int return_value = 0;
		boolean done = false;
		int update_ret = 0; 
		FileInputStream fis = null;
		try
		{
			// The name is decoded with the platform's default charset.
			File raw_file = new File(new String(_file_name, 0, EFRPCUtility.bytestrlen(_file_name)));
			fis = new FileInputStream(raw_file);
			// Get the upload length
			long file_length = raw_file.length();
			// Bytes uploaded so far
			int size_uploaded = 0;
			// Now go through the file and loop until the entire file is uploaded,
			// or you receive an error.
			while (done == false)
			{
				// Use a very standard buffer size (see DOWNLOAD_BLOCK_SIZE above)
				byte[] buffer = new byte[DOWNLOAD_BLOCK_SIZE];
				// This block size can actually come back smaller, based on the bytes left
				// in the file.
				int block_size = fis.read(buffer, 0, DOWNLOAD_BLOCK_SIZE);
				// read returns -1 at end of file, and 0 when no bytes are read; both end the loop.
				if (block_size >= 1)
				{
					// Prime the return value for the upload. A full upload stream (-6)
					// makes us wait and resubmit the same block.
					return_value = -3;
					// Write the block and detect any problems
					while (return_value != 0)
					{
						return_value = trpc_physical_DL_writeBuffer(_session, buffer, block_size, null);
						// Check for a stream full and wait
						if (return_value == -6)
						{
							blind_sleep(50);
						}
						else if (return_value != 0 && return_value != -6)
						{
							done = true;
							break;
						}
					}
					// The block counts toward progress even when the write failed, because the
					// loop ends right after this step.
					size_uploaded += block_size;
					if (_ticket != null)
					{
						// Progress is based on the bytes uploaded
						double percent = 0.0;
						// An empty file would divide by zero, so progress stays at 0.
						if (file_length > 0)
						{
							// For example, a file of 300000 bytes sent in blocks of 131072 reports
							// about 43.7, 87.4 and then 100.0.
							percent = 100.0 * size_uploaded / file_length;
						}
						// A nonzero value means the client asked us to stop
						update_ret = _ticket.update_progress(percent, 0);
						// A nonzero reply from the ticket ends the upload after this block. It
						// also stops the final 100% update below.
						if (update_ret != 0)
						{
							done = true;
						}
					}
				}
				else
				{
					// We are done or got an error on the read
					done = true;
				}
				buffer = null;
				// Yield to the other threads
				Thread.yield();
			}	
			// Close the file.
			fis.close();
			fis = null;
		}
		catch (FileNotFoundException fnfe)
		{
			// A missing file is reported as -5 without sending anything.
			return_value = -5;
		}
		catch (IOException e)
		{
			System.out.println("Write FILE: IO exception\n");
			// An I/O failure during a read gives -3. That replaces any earlier return code, and
			// fis is not closed on this path.
			return_value = -3;
		}
		// Report final progress unless the client asked us to stop
		if (_ticket != null && update_ret == 0)
		{
			_ticket.update_progress(100.0, 0);
		}
		// The result is the code from the last block written, or 0 for an empty file.
		return(return_value);
	}

	/**
	 * Splits a caller's buffer into blocks of up to DOWNLOAD_BLOCK_SIZE bytes and sends each one
	 * through the physical write. Progress and stop requests work the same way as in
	 * trpc_blocking_DL_writeFile.
	 */
	int trpc_blocking_DL_writeBuffer(HarmonySessionHandle _session, byte[] _buffer, int _buffer_size, HarmonyNBTicket _ticket)
	{
		// The starting value of -1 is returned only when there was nothing to send.
		int return_value = -1;
		boolean done = false;
		int update_ret = 0; 
		// Start the at beginning
		int size_uploaded = 0;
		// Now go through the buffer and loop until the entire buffer is uploaded,
		// or you receive an error.
		while (done == false)
		{
			// Use a very standard buffer size (see DOWNLOAD_BLOCK_SIZE above)
			int block_size = DOWNLOAD_BLOCK_SIZE;
			// Adjust for short blocks
			if ((size_uploaded + block_size) > _buffer_size)
			{
				// The last block is trimmed to what is left. For example, _buffer_size 300000
				// gives blocks of 131072, 131072 and 37856.
				block_size = _buffer_size - size_uploaded;	
			}
			// A _buffer_size of 0 or less sends nothing and returns -1, the starting value.
			if (block_size >= 1)
			{
				// Get a NEW buffer (allocate down to the smallest block)
				byte[] buffer = new byte[block_size];
				// Copy the underlying block into the buffer
				System.arraycopy(_buffer, size_uploaded, buffer, 0, block_size);
				// Prime the return value for the upload. A full upload stream (-6)
				// makes us wait and resubmit the same block.
				return_value = -3;
				// Write the block and detect any problems
				while (return_value != 0)
				{
					return_value = trpc_physical_DL_writeBuffer(_session, buffer, block_size, null);
					// Check for a stream full and wait
					if (return_value == -6)
					{
						blind_sleep(50);
					}
					else if (return_value != 0 && return_value != -6)
					{
						// A hard error stops the loop and returns that code. The blocks already
						// sent are not taken back.
						done = true;
						break;
					}
				}
				size_uploaded += block_size;
				if (_ticket != null)
				{
					// Progress is based on the bytes uploaded
					double percent = 0.0;
					if (_buffer_size > 0)
					{
						percent = 100.0 * size_uploaded / _buffer_size;
					}
					// A nonzero value means the client asked us to stop
					update_ret = _ticket.update_progress(percent, 0);
					if (update_ret != 0)
					{
						done = true;
					}
				}
				// Free the buffer
				buffer = null;
			}
			else
			{
				// We are done
				done = true;
			}
			// Yield to the other threads
			Thread.yield();
		}	
		// Report final progress unless the client asked us to stop
		if (_ticket != null && update_ret == 0)
		{
			_ticket.update_progress(100.0, 0);
		}
		return(return_value);
	}

	/**
	 * Sleeps for the given number of milliseconds. An interrupt cuts the sleep short and is
	 * swallowed, so the thread's interrupt status is cleared.
	 */
	void blind_sleep(long _duration)
	{
		try
    	{
    		Thread.sleep(_duration);
    	}
    	catch (InterruptedException e)
    	{
    	}		
	}
	
	/**
	 * Marshals and sends DL_openSession with explicit credentials, and stores the server and the
	 * returned secure handle on the session. Returns -12 when there is no server.
	 */
	public int trpc_physical_trpc_blocking_DL_openSession(HarmonyServerHandle _server, 
			byte[] _logical_printer,
			byte[] _jobtitle,
			byte[] _jobuser,
			byte[] _username,
			byte[] _password,
			HarmonySessionHandle _session, 
			HarmonyNBTicket _ticket)
	{
		// general utility indexes
		int input_index = 0;
		int input_length = 0;
		int output_index = 0;
		int output_length = 0;
		byte[] input_buffer = null;
		byte[] output_buffer = null;
		
		// start the return value at 0 (success)
		int return_value = 0;
		
		// --- Open the locks and start counting ---
		// Allow no re-entry for a given handle
		if ( _server == null ) return 
			-12;
			
		// Everything from reading the counter to decoding the reply happens under the server's
		// lock, so calls on the same server never interleave on the socket.
		synchronized (_server.fish_state_mutex)
		{
			// The counter is read inside the lock so each call gets its own value for the
			// exchange.
			long _fish_counter = EFRPCUtility.getFishCounter(_server);
			// Save local copies of the data for protection on the outside
			int l_trpc_version = _server.trpc_version;
			int l_encrypt = _server.encrypt;
			boolean l_zero_terminator = _server.zero_terminator;
			
			// Marshall "DL_openSession" data into a local stream
			// no header, start to decide the length of our input
			input_length += 0;
			// allocate size of this arg
			input_length++;
			if( _logical_printer != null ) input_length += EFRPCUtility.bytestrlen(_logical_printer) + 1;
			input_length += 0;
			// allocate size of this arg
			input_length++;
			if( _jobtitle != null ) input_length += EFRPCUtility.bytestrlen(_jobtitle) + 1;
			input_length += 0;
			// allocate size of this arg
			input_length++;
			if( _jobuser != null ) input_length += EFRPCUtility.bytestrlen(_jobuser) + 1;	
			input_length += 0;
			// allocate size of this arg
			input_length++;
			if( _username != null ) input_length += EFRPCUtility.bytestrlen(_username) + 1;       
			input_length += 0;
			// allocate size of this arg
			input_length++;
			if( _password != null ) input_length += EFRPCUtility.bytestrlen(_password) + 1;
			// allocate size of the session handle flag
			input_length++;
			input_length += 0;
			int must_use_handoff = 0;
				
			// Create the input array according to our data, no header
			if (input_length > 0)
			{
				input_buffer = new byte[input_length];
			}
			// Check for a NO-HANDLE failure
			if( _session == null) 
			{ 
				// A null session or a null logical printer still marshals every byte, but the call
				// is then stopped at the handle gate and reported as -41.
				must_use_handoff = 1; 
				// The flag order on the wire is session, password, username, job user, job title,
				// logical printer. This is the reverse of the sizing order, so keep the two lists
				// in step when adding an argument.
				input_buffer[input_index++] = 0; 
			} 
			else 
			{ 
				input_buffer[input_index++] = 16; 
			}       
			// Encrypt cleartext
			
			if( _password == null) 
			{ 
				input_buffer[input_index++] = 0;
			} 
			else 
			{ 
				input_buffer[input_index++] = 16; 
				int text_length = EFRPCUtility.bytestrlen(_password);
				System.arraycopy(_password, 0, input_buffer, input_index, text_length );
				// Encrypt the string from input_index, to the zero terminator
				if( l_trpc_version >= 10 && ((l_trpc_version >= 12) ? 1 : l_encrypt) == 1 ) 
				{
					// Null terminate
					input_buffer[input_index + text_length] = 0;
					// Encrypt the data plus the zero
					for( int x = input_index; x < input_index + text_length + 1 ; x++ )
					{
						// Obtain the original byte
						byte original = input_buffer[x];
						// We ALWAYS set it to a new value here
						input_buffer[x] = EFRPCUtility.encryptByte(original, _server);
					}
					input_index += (text_length + 1);
				} 
				else 	
				{ 
					// Bump clear text
					input_index += text_length;
					// Still bump the 0, but don't stamp it
					input_buffer[ input_index++ ] = 0;
				}
			}       
			// Encrypt cleartext
			
			if( _username == null) 
			{ 
				input_buffer[input_index++] = 0;
			} 
			else 
			{ 
				input_buffer[input_index++] = 16; 
				int text_length = EFRPCUtility.bytestrlen(_username);
				System.arraycopy(_username, 0, input_buffer, input_index, text_length );
				// Encrypt the string from input_index, to the zero terminator
				if( l_trpc_version >= 10 && ((l_trpc_version >= 12) ? 1 : l_encrypt) == 1 ) 
				{
					// Null terminate
					input_buffer[input_index + text_length] = 0;
					// Encrypt the data plus the zero
					for( int x = input_index; x < input_index + text_length + 1 ; x++ )
					{
						// Obtain the original byte
						byte original = input_buffer[x];
						// We ALWAYS set it to a new value here
						input_buffer[x] = EFRPCUtility.encryptByte(original, _server);
					}
					input_index += (text_length + 1);
				} 
				else 	
				{ 
					// Bump clear text
					input_index += text_length;
					// Still bump the 0, but don't stamp it
					input_buffer[ input_index++ ] = 0;
				}
			}       
			// Check for a cleartext string in input_buffer
			if( _jobuser== null) { input_buffer[input_index++] = 0;} else { input_buffer[input_index++] = 16; int text_length = EFRPCUtility.bytestrlen(_jobuser); System.arraycopy(_jobuser, 0, input_buffer, input_index, text_length ); if( l_trpc_version >= 10 && l_encrypt == 1 ) { input_buffer[input_index + text_length] = 0; for( int x = input_index; x < input_index + text_length + 1 ; x++ ) { byte original = input_buffer[x]; input_buffer[x] = EFRPCUtility.encryptByte(original, _server); } input_index += (text_length + 1); } else { input_index += text_length; input_buffer[ input_index++ ] = 0; } }       
			// Check for a cleartext string in input_buffer
			if( _jobtitle == null) { input_buffer[input_index++] = 0;} else { input_buffer[input_index++] = 16; int text_length = EFRPCUtility.bytestrlen(_jobtitle); System.arraycopy(_jobtitle, 0, input_buffer, input_index, text_length ); if( l_trpc_version >= 10 && l_encrypt == 1 ) { input_buffer[input_index + text_length] = 0; for( int x = input_index; x < input_index + text_length + 1 ; x++ ) { byte original = input_buffer[x]; input_buffer[x] = EFRPCUtility.encryptByte(original, _server); } input_index += (text_length + 1); } else { input_index += text_length; input_buffer[ input_index++ ] = 0; } }       
			// A missing logical printer fails the call
			if( _logical_printer == null) { must_use_handoff = 1; }
			// Check for a cleartext string in input_buffer
			if( _logical_printer == null) { input_buffer[input_index++] = 0;} else { input_buffer[input_index++] = 16; int text_length = EFRPCUtility.bytestrlen(_logical_printer); System.arraycopy(_logical_printer, 0, input_buffer, input_index, text_length ); if( l_trpc_version >= 10 && l_encrypt == 1 ) { input_buffer[input_index + text_length] = 0; for( int x = input_index; x < input_index + text_length + 1 ; x++ ) { byte original = input_buffer[x]; input_buffer[x] = EFRPCUtility.encryptByte(original, _server); } input_index += (text_length + 1); } else { input_index += text_length; input_buffer[ input_index++ ] = 0; } }       
					
			// A mismatch is only logged and the call still goes out, so a sizing mistake shows up
			// here and not as an exception.
			if (input_index != input_length)
			{
				System.err.println("DL_openSession: ERROR: input_index " +
						input_index + " != input_length " + input_length);
			}
			
			// Create our returning error array
			int[] trpc_error = new int[1];
			trpc_error[ 0 ] = 0;
			
			// Did we fail the "handle gate"?
			if( must_use_handoff != 0 ) 
			{ 
				trpc_error[ 0 ] = -89;
				output_buffer = null;
			}
			
			// Did we fail the "network gate"?
			if( _server.m_socket == null )
			{
				trpc_error[ 0 ] = -88;
				output_buffer = null;
			}
				
			// Keep failing or keep passing...
			if( trpc_error[ 0 ] == 0 )
			{
				output_buffer = _server.m_socket.trpc_call("DL_openSession", input_buffer, trpc_error, 
					l_trpc_version,
					1,
					6,
					_server.timeout,
					0,
					_fish_counter,
					_ticket);
				if( output_buffer != null )
				{
					output_length = output_buffer.length;
				}
				else
				{
					// A null reply without a negative transport code counts as -1030, which the
					// table below turns into -10.
					if( trpc_error[ 0 ] >= 0 )
					{
						trpc_error[ 0 ] = -1030; 
					}
				}
			}
			// See if there is no data, and if so, set the error code
			if( trpc_error[ 0 ] < 0 )
			{
				// Mark this as an output error
				output_length = trpc_error[ 0 ];
				// Translate the transport failure into an API error code
				if( output_length == -2 ) 
				{
					return_value = -2;
				}
				else if( output_length == -4 ) 
				{
					return_value = -99;
				} 
				else if( output_length == -90 ) 
				{
					return_value = -102;
				} 
				else if( output_length == -1027 ) 
				{
					return_value = -103;
				} 
				else if( output_length == -1030 ) 
				{
					return_value = -10;
				} 
				else if( output_length == -1035 ) 
				{
					return_value = -60;
				} 
				else if( output_length == -89 ) 
				{
					return_value = -41;
				} 
				else if( output_length == -88 ) 
				{
					return_value = -12;
				} 
				else if( output_length == -87 ) 
				{
					return_value = -24;
				} 
				else
				{ 
					return_value = -100; 
				} 
			}  
			
			// Attach the server handle to the session
			if (_session != null)
			{
				_session.server_handle = _server;
			}
						
			// If we have a return value, go ahead and decode it
			if( output_length >= 0 )
			{
				// Start over with a clean stream
				output_index = 0;
					
				// Decode return value first
				return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, l_trpc_version, _server, l_encrypt );	
				output_index += 4;
				
				// The secure session handle follows when present
				if( output_buffer[ output_index++ ] == 0 )
				{
					// No handle returned
				}
				else
				{
					int server_secure_handle = EFRPCUtility.bufferToint32(output_buffer, output_index, l_trpc_version, _server, l_encrypt );
					output_index += 4;
					// The session is written only when the server returns a handle. A null session
					// is stopped at the handle gate before the call, so no reply reaches this
					// point.
					_session.secure_handle = server_secure_handle;
				}
				
				// And make sure the code is consistent
				if (output_index != output_length)
				{
					System.err.println("DL_openSession: ERROR: output_index " +
							output_index + " != output_length " + output_length);
					return_value = -3;
				}
			}
		} // .end of sycnronized
		return(return_value);
	}

// ------------------------------------------------------------
// Internal trpc_physical_trpc_nonblocking_DL_openSession OBJECT
// ------------------------------------------------------------
// This class implements the FXTRPC nonblocking object, using a local
// reference to the common dispatcher. It does a trpc_physical_trpc_blocking_DL_openSession 
// call then resolves the ticket, attaching it to the failure code.
	public static class trpc_physical_trpc_nonblocking_DL_openSession extends Thread 
	{
	HarmonyDL dispatcher;
	// Private local storage
	HarmonyServerHandle server_handle;
	byte[] logical_printer;
	byte[] jobtitle;
	byte[] jobuser;
	byte[] username;
	byte[] password;
	HarmonySessionHandle handle;
	HarmonyNBTicket nbticket;
	
	int trpc_use_backwards;
	
	public trpc_physical_trpc_nonblocking_DL_openSession(HarmonyDL _dispatcher,
				HarmonyServerHandle _server_handle,
				byte[] _logical_printer,
				byte[] _jobtitle,
				byte[] _jobuser,
				byte[] _username,
				byte[] _password,
				HarmonySessionHandle _handle, 
				HarmonyNBTicket _nbticket,
				int _use_backwards)
	{
		super("trpc_physical_trpc_nonblocking_DL_openSession_thread");
		dispatcher = _dispatcher;
		server_handle = _server_handle;
		logical_printer = _logical_printer;
		jobtitle = _jobtitle;
		jobuser = _jobuser;
		username = _username;
		password = _password;
		handle = _handle;
		nbticket = _nbticket;
		trpc_use_backwards = _use_backwards;
	}
	
	// Drop references once the call has finished.
	public void free()
	{
		server_handle = null;
		logical_printer = null;
		jobtitle = null;
		jobuser = null;
		username = null;
		password = null;
		handle = null;
		nbticket = null;
	}
	
	// Run/Predicate
	public void run()
	{
		int return_value = 0;
		// Perform the actual function call
		if (trpc_use_backwards == 0)
		{
			return_value = dispatcher.trpc_physical_trpc_blocking_DL_openSession(server_handle,
							logical_printer,
							jobtitle,
							jobuser,
							username,
							password,
							handle, 
							nbticket);
		}
		// Resolve the ticket
		if (nbticket != null)
		{
			// finished must run after the call, because it is what wakes a caller blocked in
			// trpc_physical_DL_openSession.
			nbticket.finished(return_value);
		}
		// This doesn't free the HarmonySessionHandle here, as the user may well be
		// using the handle later.
		free();
	}
	} // .end internal class
	// ------------------------------------------------------------
	// PHYSICAL FUNCTION PROTOTYPE WITH TICKET (NB CLASS)
	// ------------------------------------------------------------
	public int trpc_physical_DL_openSession(HarmonyServerHandle _server_handle,
			byte[] _logical_printer,
			byte[] _jobtitle,
			byte[] _jobuser,
			byte[] _username,
			byte[] _password,
			HarmonySessionHandle _handle,
			HarmonyNBTicket _nbticket)
	{
		// This defaults to success, and is truly success only for
		// nonblocking calls!
		int return_value = 0; 
		boolean use_backwards = false;
		
		// Physical calls never use a backwards-style call
		if (_nbticket == null && use_backwards == false)
		{
			HarmonyNBTicket blocking_ticket = new HarmonyNBTicket();
			// We are being EXTERNALLY requested to make this call blocking. . . we can
			// do it by creating a NON-BLOCKING ticket, creating the nonblocking thread here, 
			// and blocking on the resolution of that ticket!
			trpc_physical_trpc_nonblocking_DL_openSession blocking_proxy = 
				new trpc_physical_trpc_nonblocking_DL_openSession(this,
						_server_handle,
						_logical_printer,
						_jobtitle,
						_jobuser,
						_username,
						_password,
						_handle,
						blocking_ticket,
						( (use_backwards) ? 1 : 0 ) );	
			// Queue the call on the server handle
			_server_handle.addFunction(blocking_proxy);

			// Now block on the ticket resolution, and clean up after
			blocking_ticket.block();
			blocking_ticket.cancel();
		
			// Peek at the status array
			double foo1[] = new double[ 1 ];
			int foo2[] = new int[ 1 ];
			int foo3[] = new int[ 1 ];
			// The call's return code is read from the third status slot.
			blocking_ticket.check_progress( foo1, foo2, foo3 );
			blocking_ticket = null;
			return_value = foo3[ 0 ];
		}
		else
		{
			// We are being EXTERNALLY requested to make this call nonblocking, so we can
			// implement this by creating the nonblocking thread here (taking care of sync)
			// and immediately exiting.
			trpc_physical_trpc_nonblocking_DL_openSession nonblocking_proxy = 
				new trpc_physical_trpc_nonblocking_DL_openSession(this,
						_server_handle,
						_logical_printer,
						_jobtitle,
						_jobuser,
						_username,
						_password,
						_handle,
						_nbticket,
						( (use_backwards) ? 1 : 0 ) );
			// Attach the server handle to the nonblocking ticket
			_nbticket.server_handle = _server_handle;
			// Queue the call on the server handle
			_server_handle.addFunction(nonblocking_proxy);
		}	
		return(return_value);
	}
	
	// ------------------------------------------------------------
	// Internal HarmonyDL_openSession OBJECT
	// ------------------------------------------------------------
	// This class implements the FXTRPC nonblocking object, using a local
	// reference to the common dispatcher. It does a trpc_openSession call then resolves
	// the ticket, attaching it to the failure code.
	public static class trpc_nonblocking_DL_openSession extends Thread 
	{
		HarmonyDL dispatcher;
		// Private local storage
		HarmonyServerHandle server_handle;
		byte[] logical_printer;
		byte[] jobtitle;
		byte[] jobuser;
		HarmonySessionHandle handle;
		HarmonyNBTicket nbticket;
	
		int trpc_use_backwards;
	
		public trpc_nonblocking_DL_openSession(HarmonyDL _dispatcher,
				HarmonyServerHandle _server_handle,
				byte[] _logical_printer,
				byte[] _jobtitle,
				byte[] _jobuser,
				HarmonySessionHandle _handle, 
				HarmonyNBTicket _nbticket,
				int _use_backwards)
		{
			super("trpc_nonblocking_DL_openSession_thread");
			dispatcher = _dispatcher;
			server_handle = _server_handle;
			logical_printer = _logical_printer;
			jobtitle = _jobtitle;
			jobuser = _jobuser;
			handle = _handle;
			nbticket = _nbticket;
			trpc_use_backwards = _use_backwards;
		}
	
		// Drop references once the call has finished.
		public void free()
		{
			server_handle = null;
			logical_printer = null;
			jobtitle = null;
			jobuser = null;
			handle = null;
			nbticket = null;
		}
	
		// Run/Predicate
		public void run()
		{
			int return_value = 0;
			// Perform the actual function call
			if (trpc_use_backwards == 0)
			{
				return_value = dispatcher.trpc_blocking_DL_openSession(server_handle,
								logical_printer,
								jobtitle,
								jobuser,
								handle, 
								nbticket);
			}
			else
			{	
				// Use the bridge for backwards servers
				return_value = new BridgeDL().openSession(server_handle,
								logical_printer,
								jobtitle,
								jobuser,
								handle, 
								nbticket);
			}
			// Resolve the ticket
			if (nbticket != null)
			{
				nbticket.finished(return_value);
			}
			// This doesn't free the HarmonySessionHandle here, as the user may well be
			// using the handle later.
			free();
		}
	} // .end internal class
	// ------------------------------------------------------------
	// PHYSICAL FUNCTION PROTOTYPE WITH TICKET (NB CLASS)
	// ------------------------------------------------------------
	public int openSession(HarmonyServerHandle _server_handle,
			byte[] _logical_printer,
			byte[] _jobtitle,
			byte[] _jobuser,
			HarmonySessionHandle _handle,
			HarmonyNBTicket _nbticket)
	{
		// This defaults to success, and is truly success only for
		// nonblocking calls!
		int return_value = 0; 
		boolean use_backwards = false;
		
		// See if we need a backwards-style call
		if (_server_handle != null)
		{
			// A null server handle means a forward-style call. On that path the physical open
			// later returns -12.
			use_backwards = _server_handle.backwards;
		}
		
		if (_nbticket == null)
		{
			if (use_backwards != false)
			{
				// Call the bridge directly
				return_value = new BridgeDL().openSession(_server_handle,
						_logical_printer,
						_jobtitle,
						_jobuser,
						_handle,
						_nbticket);
			}
			else
			{
				HarmonyNBTicket blocking_ticket = new HarmonyNBTicket();
				// We are being EXTERNALLY requested to make this call blocking. . . we can
				// do it by creating a NON-BLOCKING ticket, creating the nonblocking thread here, 
				// and blocking on the resolution of that ticket!
				trpc_nonblocking_DL_openSession blocking_proxy = 
					new trpc_nonblocking_DL_openSession(this,
							_server_handle,
							_logical_printer,
							_jobtitle,
							_jobuser,
							_handle,
							blocking_ticket,
							( (use_backwards) ? 1 : 0 ) );
				// Start it
				blocking_proxy.start();
				blocking_proxy = null;

				// Now block on the ticket resolution, and clean up after
				blocking_ticket.block();
				blocking_ticket.cancel();
			
				// Peek at the status array
				double foo1[] = new double[ 1 ];
				int foo2[] = new int[ 1 ];
				int foo3[] = new int[ 1 ];
				blocking_ticket.check_progress( foo1, foo2, foo3 );
				blocking_ticket = null;
				return_value = foo3[ 0 ];
			}
		}
		else
		{
			// We are being EXTERNALLY requested to make this call nonblocking, so we can
			// implement this by creating the nonblocking thread here (taking care of sync)
			// and immediately exiting.
			trpc_nonblocking_DL_openSession nonblocking_proxy = 
				new trpc_nonblocking_DL_openSession(this,
						_server_handle,
						_logical_printer,
						_jobtitle,
						_jobuser,
						_handle,
						_nbticket,
						( (use_backwards) ? 1 : 0 ) );
			// Attach the server handle to the nonblocking ticket
			_nbticket.server_handle = _server_handle;
			// Start it
			nonblocking_proxy.start();
			nonblocking_proxy = null;
		}	
		return(return_value);
	}

//----------------------------------------------
// API FUNCTION trpc_blocking_DL_cancel
//----------------------------------------------

	public int trpc_blocking_DL_cancel(HarmonySessionHandle _session,
				HarmonyNBTicket _ticket)
	{
		// general utility indexes
		int input_index = 0;
		int input_length = 0;
		int output_index = 0;
		int output_length = 0;
		byte[] input_buffer = null;
		byte[] output_buffer = null;
		
		// start the return value at 0 (success)
		int return_value = 0;
		
		// Access the handle so we don't keep re-accessing
		HarmonyServerHandle _server = _session.server_handle;
			
		// null handle check
		if( _server == null ) return 
			-12;
			
		// --- Open the locks and start counting ---
		// Allow no re-entry for a given handle
		synchronized (_server.fish_state_mutex)
		{
			long _fish_counter = EFRPCUtility.getFishCounter(_server);
			// Save local copies of the data for protection on the outside
			int l_trpc_version = _server.trpc_version;
			int l_encrypt = _server.encrypt;
			boolean l_zero_terminator = _server.zero_terminator;
			
			// Marshall "DL_cancel" data into a local stream
			// no header, start to decide the length of our input
			input_length += 0;
			// allocate size of this arg
			input_length += 4;
			int must_use_handoff = 0;
				
			// Create the input array according to our data, no header
			if (input_length > 0)
			{
				input_buffer = new byte[input_length];
			}
			
			int server_secure_handle = _session.secure_handle;
			EFRPCUtility.int32ToBuffer( input_buffer, input_index, server_secure_handle, l_trpc_version, _server, l_encrypt );
			input_index += 4;
					
			if (input_index != input_length)
			{
				System.err.println("DL_cancel: ERROR: input_index " +
						input_index + " != input_length " + input_length);
			}
			
			// Create our returning error array
			int[] trpc_error = new int[1];
			trpc_error[ 0 ] = 0;
			
			// Did we fail the "handle gate"?
			if( must_use_handoff != 0 ) 
			{ 
				trpc_error[ 0 ] = -89;
				output_buffer = null;
			}
			
			// Did we fail the "network gate"?
			if( _session.server_handle.m_socket == null )
			{
				trpc_error[ 0 ] = -88;
				output_buffer = null;
			}
				
			// Keep failing or keep passing...
			if( trpc_error[ 0 ] == 0 )
			{
				output_buffer = _session.server_handle.m_socket.trpc_call("DL_cancel", input_buffer, trpc_error, 
					l_trpc_version,
					1,
					6,
					_session.server_handle.timeout,
					0,
					_fish_counter,
					_ticket);
				if( output_buffer != null )
				{
					output_length = output_buffer.length;
				}
				else
				{
					if( trpc_error[ 0 ] >= 0 )
					{
						trpc_error[ 0 ] = -1030; 
					}
				}
			}
			// See if there is no data, and if so, set the error code
			if( trpc_error[ 0 ] < 0 )
			{
				// Mark this as an output error
				output_length = trpc_error[ 0 ];
				// Translate the transport failure into an API error code
				if( output_length == -2 ) 
				{
					return_value = -2;
				}
				else if( output_length == -4 ) 
				{
					return_value = -99;
				} 
				else if( output_length == -90 ) 
				{
					return_value = -102;
				} 
				else if( output_length == -1027 ) 
				{
					return_value = -103;
				} 
				else if( output_length == -1030 ) 
				{
					return_value = -10;
				} 
				else if( output_length == -1035 ) 
				{
					return_value = -60;
				} 
				else if( output_length == -89 ) 
				{
					return_value = -41;
				} 
				else if( output_length == -88 ) 
				{
					return_value = -12;
				} 
				else if( output_length == -87 ) 
				{
					return_value = -24;
				} 
				else
				{ 
					return_value = -100; 
				} 
			}  
						
			// If we have a return value, go ahead and decode it
			if( output_length >= 0 )
			{
				// Start over with a clean stream
				output_index = 0;
					
				// Decode return value first
				return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, l_trpc_version, _server, l_encrypt );	
				output_index += 4;
													
				// And make sure the code is consistent
				if (output_index != output_length)
				{
					System.err.println("DL_cancel: ERROR: output_index " +
							output_index + " != output_length " + output_length);
					return_value = -3;
				}
			}
		} // .end of sycnronized
		return(return_value);
	}

//------------------------------------------------------------
// Internal trpc_nonblocking_DL_cancel OBJECT
//------------------------------------------------------------
// This class implements the FXTRPC nonblocking object. It does a 
// trpc_blocking_DL_cancel call, using a synchronous TRPC socket. It then
// resolves the ticket, attaching it to the failure code.
	public static class trpc_nonblocking_DL_cancel extends Thread 
	{
	HarmonyDL dispatcher;
	// Private local storage
	HarmonySessionHandle handle;
	HarmonyNBTicket nbticket;
	
	int trpc_use_backwards;
	
	public trpc_nonblocking_DL_cancel(HarmonyDL _dispatcher,
				HarmonySessionHandle _handle, 
				HarmonyNBTicket _nbticket,
				int _use_backwards)
	{
		super("trpc_nonblocking_DL_cancel_thread");
		dispatcher = _dispatcher;
		handle = _handle;
		nbticket = _nbticket;
		trpc_use_backwards = _use_backwards;
	}
	
	// Drop references once the call has finished.
	public void free()
	{
		handle = null;
		nbticket = null;
	}
	
	// Run/Predicate
	public void run()
	{
		int return_value = 0;
		// Perform the actual function call
		if (trpc_use_backwards == 0)
		{
			return_value = dispatcher.trpc_blocking_DL_cancel(handle,
							nbticket);
		}
		else
		{
			// Use the bridge for backwards servers
			return_value = new BridgeDL().cancel(handle,
							nbticket);
		}
		// Resolve the ticket
		if (nbticket != null)
		{
			nbticket.finished(return_value);
		}
		// This doesn't free the HarmonySessionHandle here, as the user may well be
		// using the handle later.
		free();
	}
	} // .end internal class
	
	// ------------------------------------------------------------
	// PHYSICAL FUNCTION PROTOTYPE WITH TICKET (NB CLASS)
	// ------------------------------------------------------------
	public int cancel(HarmonySessionHandle _handle,
			HarmonyNBTicket _nbticket)
	{
		// This defaults to success, and is truly success only for
		// nonblocking calls!
		int return_value = 0; 
		boolean use_backwards = false;
		
		// See if we need a backwards-style call
		if (_handle.server_handle != null)
		{
			use_backwards = _handle.server_handle.backwards;
		}
		
		if (_nbticket == null)
		{
			if (use_backwards != false)
			{
				// Call the bridge directly
				return_value = new BridgeDL().cancel(_handle, _nbticket);
			}
			else
			{
				HarmonyNBTicket blocking_ticket = new HarmonyNBTicket();
				// We are being EXTERNALLY requested to make this call blocking. . . we can
				// do it by creating a NON-BLOCKING ticket, creating the nonblocking thread here, 
				// and blocking on the resolution of that ticket!
				trpc_nonblocking_DL_cancel blocking_proxy = 
					new trpc_nonblocking_DL_cancel(this,
							_handle,
							blocking_ticket,
							( (use_backwards) ? 1 : 0 ) );
				// Start it
				blocking_proxy.start();
				blocking_proxy = null;

				// Now block on the ticket resolution, and clean up after
				blocking_ticket.block();
				blocking_ticket.cancel();
			
				// Peek at the status array
				double foo1[] = new double[ 1 ];
				int foo2[] = new int[ 1 ];
				int foo3[] = new int[ 1 ];
				blocking_ticket.check_progress( foo1, foo2, foo3 );
				blocking_ticket = null;
				return_value = foo3[ 0 ];
			}
		}
		else
		{
			// We are being EXTERNALLY requested to make this call nonblocking, so we can
			// implement this by creating the nonblocking thread here (taking care of sync)
			// and immediately exiting.
			trpc_nonblocking_DL_cancel nonblocking_proxy = 
				new trpc_nonblocking_DL_cancel(this,
						_handle,
						_nbticket,
						( (use_backwards) ? 1 : 0 ) );
			// Attach the server handle to the nonblocking ticket
			_nbticket.server_handle = _handle.server_handle;
			// Queue the call on the server handle
			_handle.server_handle.addFunction(nonblocking_proxy);
		}	
		return(return_value);
	}

//----------------------------------------------
// API FUNCTION trpc_blocking_DL_closeSession
//----------------------------------------------

	public int trpc_blocking_DL_closeSession(HarmonySessionHandle _session,
				HarmonyNBTicket _ticket)
	{
		// general utility indexes
		int input_index = 0;
		int input_length = 0;
		int output_index = 0;
		int output_length = 0;
		byte[] input_buffer = null;
		byte[] output_buffer = null;
		
		// start the return value at 0 (success)
		int return_value = 0;
		
		// Access the handle so we don't keep re-accessing
		HarmonyServerHandle _server = _session.server_handle;
			
		// null handle check
		if( _server == null ) return 
			-12;
			
		// --- Open the locks and start counting ---
		// Allow no re-entry for a given handle
		synchronized (_server.fish_state_mutex)
		{
			long _fish_counter = EFRPCUtility.getFishCounter(_server);
			// Save local copies of the data for protection on the outside
			int l_trpc_version = _server.trpc_version;
			int l_encrypt = _server.encrypt;
			boolean l_zero_terminator = _server.zero_terminator;
			
			// Marshall "DL_closeSession" data into a local stream
			// no header, start to decide the length of our input
			input_length += 0;
			// allocate size of this arg
			input_length += 4;
			int must_use_handoff = 0;
				
			// Create the input array according to our data, no header
			if (input_length > 0)
			{
				input_buffer = new byte[input_length];
			}
			
			int server_secure_handle = _session.secure_handle;
			EFRPCUtility.int32ToBuffer( input_buffer, input_index, server_secure_handle, l_trpc_version, _server, l_encrypt );
			input_index += 4;
					
			if (input_index != input_length)
			{
				System.err.println("DL_closeSession: ERROR: input_index " +
						input_index + " != input_length " + input_length);
			}
			
			// Create our returning error array
			int[] trpc_error = new int[1];
			trpc_error[ 0 ] = 0;
			
			// Did we fail the "handle gate"?
			if( must_use_handoff != 0 ) 
			{ 
				trpc_error[ 0 ] = -89;
				output_buffer = null;
			}
			
			// Did we fail the "network gate"?
			if( _session.server_handle.m_socket == null )
			{
				trpc_error[ 0 ] = -88;
				output_buffer = null;
			}
				
			// Keep failing or keep passing...
			if( trpc_error[ 0 ] == 0 )
			{
				output_buffer = _session.server_handle.m_socket.trpc_call("DL_closeSession", input_buffer, trpc_error, 
					l_trpc_version,
					1,
					6,
					_session.server_handle.timeout,
					0,
					_fish_counter,
					_ticket);
				if( output_buffer != null )
				{
					output_length = output_buffer.length;
				}
				else
				{
					if( trpc_error[ 0 ] >= 0 )
					{
						trpc_error[ 0 ] = -1030; 
					}
				}
			}
			// See if there is no data, and if so, set the error code
			if( trpc_error[ 0 ] < 0 )
			{
				// Mark this as an output error
				output_length = trpc_error[ 0 ];
				// Translate the transport failure into an API error code
				if( output_length == -2 ) 
				{
					return_value = -2;
				}
				else if( output_length == -4 ) 
				{
					return_value = -99;
				} 
				else if( output_length == -90 ) 
				{
					return_value = -102;
				} 
				else if( output_length == -1027 ) 
				{
					return_value = -103;
				} 
				else if( output_length == -1030 ) 
				{
					return_value = -10;
				} 
				else if( output_length == -1035 ) 
				{
					return_value = -60;
				} 
				else if( output_length == -89 ) 
				{
					return_value = -41;
				} 
				else if( output_length == -88 ) 
				{
					return_value = -12;
				} 
				else if( output_length == -87 ) 
				{
					return_value = -24;
				} 
				else
				{ 
					return_value = -100; 
				} 
			}  
						
			// If we have a return value, go ahead and decode it
			if( output_length >= 0 )
			{
				// Start over with a clean stream
				output_index = 0;
					
				// Decode return value first
				return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, l_trpc_version, _server, l_encrypt );	
				output_index += 4;
													
				// And make sure the code is consistent
				if (output_index != output_length)
				{
					System.err.println("DL_closeSession: ERROR: output_index " +
							output_index + " != output_length " + output_length);
					return_value = -3;
				}
			}
		} // .end of sycnronized
		return(return_value);
	}

//------------------------------------------------------------
// Internal trpc_nonblocking_DL_closeSession OBJECT
//------------------------------------------------------------
// This class implements the FXTRPC nonblocking object. It does a 
// trpc_blocking_DL_closeSession call, using a synchronous TRPC socket. It then
// resolves the ticket, attaching it to the failure code.
	public static class trpc_nonblocking_DL_closeSession extends Thread 
	{
	HarmonyDL dispatcher;
	// Private local storage
	HarmonySessionHandle handle;
	HarmonyNBTicket nbticket;
	
	int trpc_use_backwards;
	
	public trpc_nonblocking_DL_closeSession(HarmonyDL _dispatcher,
				HarmonySessionHandle _handle, 
				HarmonyNBTicket _nbticket,
				int _use_backwards)
	{
		super("trpc_nonblocking_DL_closeSession_thread");
		dispatcher = _dispatcher;
		handle = _handle;
		nbticket = _nbticket;
		trpc_use_backwards = _use_backwards;
	}
	
	// Drop references once the call has finished.
	public void free()
	{
		handle = null;
		nbticket = null;
	}
	
	// Run/Predicate
	public void run()
	{
		int return_value = 0;
		// Perform the actual function call
		if (trpc_use_backwards == 0)
		{
			return_value = dispatcher.trpc_blocking_DL_closeSession(handle,
							nbticket);
		}
		else
		{
			// Use the bridge for backwards servers
			return_value = new BridgeDL().closeSession(handle,
							nbticket);
		}
		// Resolve the ticket
		if (nbticket != null)
		{
			nbticket.finished(return_value);
		}
		// This doesn't free the HarmonySessionHandle here, as the user may well be
		// using the handle later.
		free();
	}
	} // .end internal class
	
	// ------------------------------------------------------------
	// PHYSICAL FUNCTION PROTOTYPE WITH TICKET (NB CLASS)
	// ------------------------------------------------------------
	public int closeSession(HarmonySessionHandle _handle,
			HarmonyNBTicket _nbticket)
	{
		// This defaults to success, and is truly success only for
		// nonblocking calls!
		int return_value = 0; 
		boolean use_backwards = false;
		
		// See if we need a backwards-style call
		if (_handle.server_handle != null)
		{
			use_backwards = _handle.server_handle.backwards;
		}
		
		if (_nbticket == null)
		{
			if (use_backwards != false)
			{
				// Call the bridge directly
				return_value = new BridgeDL().closeSession(_handle, _nbticket);
			}
			else
			{
				HarmonyNBTicket blocking_ticket = new HarmonyNBTicket();
				// We are being EXTERNALLY requested to make this call blocking. . . we can
				// do it by creating a NON-BLOCKING ticket, creating the nonblocking thread here, 
				// and blocking on the resolution of that ticket!
				trpc_nonblocking_DL_closeSession blocking_proxy = 
					new trpc_nonblocking_DL_closeSession(this,
							_handle,
							blocking_ticket,
							( (use_backwards) ? 1 : 0 ) );
				// Start it
				blocking_proxy.start();
				blocking_proxy = null;

				// Now block on the ticket resolution, and clean up after
				blocking_ticket.block();
				blocking_ticket.cancel();
			
				// Peek at the status array
				double foo1[] = new double[ 1 ];
				int foo2[] = new int[ 1 ];
				int foo3[] = new int[ 1 ];
				blocking_ticket.check_progress( foo1, foo2, foo3 );
				blocking_ticket = null;
				return_value = foo3[ 0 ];
			}
		}
		else
		{
			// We are being EXTERNALLY requested to make this call nonblocking, so we can
			// implement this by creating the nonblocking thread here (taking care of sync)
			// and immediately exiting.
			trpc_nonblocking_DL_closeSession nonblocking_proxy = 
				new trpc_nonblocking_DL_closeSession(this,
						_handle,
						_nbticket,
						( (use_backwards) ? 1 : 0 ) );
			// Attach the server handle to the nonblocking ticket
			_nbticket.server_handle = _handle.server_handle;
			// Queue the call on the server handle
			_handle.server_handle.addFunction(nonblocking_proxy);
		}	
		return(return_value);
	}

//----------------------------------------------
// API FUNCTION trpc_blocking_DL_getJobID
//----------------------------------------------

	public int trpc_blocking_DL_getJobID(HarmonySessionHandle _session,
				byte[] _job_id,
				HarmonyNBTicket _ticket)
	{
		// general utility indexes
		int input_index = 0;
		int input_length = 0;
		int output_index = 0;
		int output_length = 0;
		byte[] input_buffer = null;
		byte[] output_buffer = null;
		
		// start the return value at 0 (success)
		int return_value = 0;
		
		// Access the handle so we don't keep re-accessing
		HarmonyServerHandle _server = _session.server_handle;
			
		// null handle check
		if( _server == null ) return 
			-12;
			
		// --- Open the locks and start counting ---
		// Allow no re-entry for a given handle
		synchronized (_server.fish_state_mutex)
		{
			long _fish_counter = EFRPCUtility.getFishCounter(_server);
			// Save local copies of the data for protection on the outside
			int l_trpc_version = _server.trpc_version;
			int l_encrypt = _server.encrypt;
			boolean l_zero_terminator = _server.zero_terminator;
			
			// Marshall "DL_getJobID" data into a local stream
			// no header, start to decide the length of our input
			input_length += 0;
			// allocate size of this arg
			input_length += 4;
			input_length += 0;
			// allocate size of this arg
			input_length++;
			int must_use_handoff = 0;
				
			// Create the input array according to our data, no header
			if (input_length > 0)
			{
				input_buffer = new byte[input_length];
			}
			// Flag whether the caller supplied a job id buffer
			if( _job_id == null)
			{
				input_buffer[input_index++] = 0;
			}
			else
			{
				input_buffer[input_index++] = 16;
			}
			int server_secure_handle = _session.secure_handle;
			EFRPCUtility.int32ToBuffer( input_buffer, input_index, server_secure_handle, l_trpc_version, _server, l_encrypt );
			input_index += 4;
					
			if (input_index != input_length)
			{
				System.err.println("DL_getJobID: ERROR: input_index " +
						input_index + " != input_length " + input_length);
			}
			
			// Create our returning error array
			int[] trpc_error = new int[1];
			trpc_error[ 0 ] = 0;
			
			// Did we fail the "handle gate"?
			if( must_use_handoff != 0 ) 
			{ 
				trpc_error[ 0 ] = -89;
				output_buffer = null;
			}
			
			// Did we fail the "network gate"?
			if( _session.server_handle.m_socket == null )
			{
				trpc_error[ 0 ] = -88;
				output_buffer = null;
			}
				
			// Keep failing or keep passing...
			if( trpc_error[ 0 ] == 0 )
			{
				output_buffer = _session.server_handle.m_socket.trpc_call("DL_getJobID", input_buffer, trpc_error, 
					l_trpc_version,
					1,
					6,
					_session.server_handle.timeout,
					0,
					_fish_counter,
					_ticket);
				if( output_buffer != null )
				{
					output_length = output_buffer.length;
				}
				else
				{
					if( trpc_error[ 0 ] >= 0 )
					{
						trpc_error[ 0 ] = -1030; 
					}
				}
			}
			// See if there is no data, and if so, set the error code
			if( trpc_error[ 0 ] < 0 )
			{
				// Mark this as an output error
				output_length = trpc_error[ 0 ];
				// Translate the transport failure into an API error code
				if( output_length == -2 ) 
				{
					return_value = -2;
				}
				else if( output_length == -4 ) 
				{
					return_value = -99;
				} 
				else if( output_length == -90 ) 
				{
					return_value = -102;
				} 
				else if( output_length == -1027 ) 
				{
					return_value = -103;
				} 
				else if( output_length == -1030 ) 
				{
					return_value = -10;
				} 
				else if( output_length == -1035 ) 
				{
					return_value = -60;
				} 
				else if( output_length == -89 ) 
				{
					return_value = -41;
				} 
				else if( output_length == -88 ) 
				{
					return_value = -12;
				} 
				else if( output_length == -87 ) 
				{
					return_value = -24;
				} 
				else
				{ 
					return_value = -100; 
				} 
			}  
						
			// If we have a return value, go ahead and decode it
			if( output_length >= 0 )
			{
				// Start over with a clean stream
				output_index = 0;
					
				// Decode return value first
				return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, l_trpc_version, _server, l_encrypt );	
				output_index += 4;
													
				// The job id follows when present
				int[] string_length = new int[ 1 ];
				// The job id is present only when the flag byte is nonzero. string_length gives
				// the bytes the string used in the reply, so the index can advance past it.
				if( output_buffer[ output_index++ ] == 0 )
				{
					// No job id returned
				}
				else
				{
					byte[] buffer = EFRPCUtility.bufferToString(output_buffer, output_index, l_zero_terminator, l_trpc_version, _server, string_length, l_encrypt );
					// The decoded string is copied into the caller's array, which must be at least
					// as long as the decoded string.
					System.arraycopy( buffer, 0, _job_id, 0, buffer.length ); 
					output_index += string_length[ 0 ];
				}
				
				// And make sure the code is consistent
				if (output_index != output_length)
				{
					System.err.println("DL_getJobID: ERROR: output_index " +
							output_index + " != output_length " + output_length);
					return_value = -3;
				}
			}
		} // .end of sycnronized
		return(return_value);
	}

//------------------------------------------------------------
// Internal trpc_nonblocking_DL_getJobID OBJECT
//------------------------------------------------------------
// This class implements the FXTRPC nonblocking object. It does a 
// trpc_blocking_DL_getJobID call, using a synchronous TRPC socket. It then
// resolves the ticket, attaching it to the failure code.
	public static class trpc_nonblocking_DL_getJobID extends Thread 
	{
	HarmonyDL dispatcher;
	// Private local storage
	HarmonySessionHandle handle;
	byte[] job_id;
	HarmonyNBTicket nbticket;
	
	int trpc_use_backwards;
	
	public trpc_nonblocking_DL_getJobID(HarmonyDL _dispatcher,
				HarmonySessionHandle _handle, 
				byte[] _job_id,
				HarmonyNBTicket _nbticket,
				int _use_backwards)
	{
		super("trpc_nonblocking_DL_getJobID_thread");
		dispatcher = _dispatcher;
		handle = _handle;
		job_id = _job_id;
		nbticket = _nbticket;
		trpc_use_backwards = _use_backwards;
	}
	
	// Drop references once the call has finished.
	public void free()
	{
		handle = null;
		job_id = null;
		nbticket = null;
	}
	
	// Run/Predicate
	public void run()
	{
		int return_value = 0;
		// Perform the actual function call
		if (trpc_use_backwards == 0)
		{
			return_value = dispatcher.trpc_blocking_DL_getJobID(handle,
							job_id,
							nbticket);
		}
		else
		{
			// Use the bridge for backwards servers
			return_value = new BridgeDL().getJobID(handle,
							job_id,
							nbticket);
		}
		// Resolve the ticket
		if (nbticket != null)
		{
			nbticket.finished(return_value);
		}
		// This doesn't free the HarmonySessionHandle here, as the user may well be
		// using the handle later.
		free();
	}
	} // .end internal class
	
	// ------------------------------------------------------------
	// PHYSICAL FUNCTION PROTOTYPE WITH TICKET (NB CLASS)
	// ------------------------------------------------------------
	public int getJobID(HarmonySessionHandle _handle,
			byte[] _job_id,
			HarmonyNBTicket _nbticket)
	{
		// This defaults to success, and is truly success only for
		// nonblocking calls!
		int return_value = 0; 
		boolean use_backwards = false;
		
		// See if we need a backwards-style call
		if (_handle.server_handle != null)
		{
			use_backwards = _handle.server_handle.backwards;
		}
		
		if (_nbticket == null)
		{
			if (use_backwards != false)
			{
				// Call the bridge directly
				return_value = new BridgeDL().getJobID(_handle, _job_id, _nbticket);
			}
			else
			{
				HarmonyNBTicket blocking_ticket = new HarmonyNBTicket();
				// We are being EXTERNALLY requested to make this call blocking. . . we can
				// do it by creating a NON-BLOCKING ticket, creating the nonblocking thread here, 
				// and blocking on the resolution of that ticket!
				trpc_nonblocking_DL_getJobID blocking_proxy = 
					new trpc_nonblocking_DL_getJobID(this,
							_handle,
							_job_id,
							blocking_ticket,
							( (use_backwards) ? 1 : 0 ) );
				// Start it
				blocking_proxy.start();
				blocking_proxy = null;

				// Now block on the ticket resolution, and clean up after
				blocking_ticket.block();
				blocking_ticket.cancel();
			
				// Peek at the status array
				double foo1[] = new double[ 1 ];
				int foo2[] = new int[ 1 ];
				int foo3[] = new int[ 1 ];
				blocking_ticket.check_progress( foo1, foo2, foo3 );
				blocking_ticket = null;
				return_value = foo3[ 0 ];
			}
		}
		else
		{
			// We are being EXTERNALLY requested to make this call nonblocking, so we can
			// implement this by creating the nonblocking thread here (taking care of sync)
			// and immediately exiting.
			trpc_nonblocking_DL_getJobID nonblocking_proxy = 
				new trpc_nonblocking_DL_getJobID(this,
						_handle,
						_job_id,
						_nbticket,
						( (use_backwards) ? 1 : 0 ) );
			// Attach the server handle to the nonblocking ticket
			_nbticket.server_handle = _handle.server_handle;
			// Queue the call on the server handle
			_handle.server_handle.addFunction(nonblocking_proxy);
		}	
		return(return_value);
	}

//------------------------------------------------------------
// Internal trpc_nonblocking_DL_writeBuffer OBJECT
//------------------------------------------------------------
// This class implements the FXTRPC nonblocking object. It does a 
// trpc_blocking_DL_writeBuffer call, using a synchronous TRPC socket. It then
// resolves the ticket, attaching it to the failure code.
	public static class trpc_nonblocking_DL_writeBuffer extends Thread 
	{
	HarmonyDL dispatcher;
	// Private local storage
	HarmonySessionHandle handle;
	byte[] buf;
	int length;
	HarmonyNBTicket nbticket;
	
	int trpc_use_backwards;
	
	public trpc_nonblocking_DL_writeBuffer(HarmonyDL _dispatcher,
				HarmonySessionHandle _handle, 
				byte[] _buf,
				int _length,
				HarmonyNBTicket _nbticket,
				int _use_backwards)
	{
		super("trpc_nonblocking_DL_writeBuffer_thread");
		dispatcher = _dispatcher;
		handle = _handle;
		buf = _buf;
		length = _length;
		nbticket = _nbticket;
		trpc_use_backwards = _use_backwards;
	}
	
	// Drop references once the call has finished.
	public void free()
	{
		handle = null;
		buf = null;
		nbticket = null;
	}
	
	// Run/Predicate
	public void run()
	{
		int return_value = 0;
		// Perform the actual function call
		if (trpc_use_backwards == 0)
		{
			return_value = dispatcher.trpc_blocking_DL_writeBuffer(handle,
							buf,
							length,
							nbticket);
		}
		else
		{
			// Use the bridge for backwards servers
			return_value = new BridgeDL().writeBuffer(handle,
							buf,
							length,
							nbticket);
		}
		// Resolve the ticket
		if (nbticket != null)
		{
			nbticket.finished(return_value);
		}
		// This doesn't free the HarmonySessionHandle here, as the user may well be
		// using the handle later.
		free();
	}
	} // .end internal class
	
	// ------------------------------------------------------------
	// PHYSICAL FUNCTION PROTOTYPE WITH TICKET (NB CLASS)
	// ------------------------------------------------------------
	public int writeBuffer(HarmonySessionHandle _handle,
			byte[] _buf,
			int _length,
			HarmonyNBTicket _nbticket)
	{
		// This defaults to success, and is truly success only for
		// nonblocking calls!
		int return_value = 0; 
		boolean use_backwards = false;
		
		// See if we need a backwards-style call
		if (_handle.server_handle != null)
		{
			use_backwards = _handle.server_handle.backwards;
		}
		
		if (_nbticket == null)
		{
			if (use_backwards != false)
			{
				// Call the bridge directly
				return_value = new BridgeDL().writeBuffer(_handle, _buf, _length, _nbticket);
			}
			else
			{
				HarmonyNBTicket blocking_ticket = new HarmonyNBTicket();
				// We are being EXTERNALLY requested to make this call blocking. . . we can
				// do it by creating a NON-BLOCKING ticket, creating the nonblocking thread here, 
				// and blocking on the resolution of that ticket!
				trpc_nonblocking_DL_writeBuffer blocking_proxy = 
					new trpc_nonblocking_DL_writeBuffer(this,
							_handle,
							_buf,
							_length,
							blocking_ticket,
							( (use_backwards) ? 1 : 0 ) );
				// Start it
				blocking_proxy.start();
				blocking_proxy = null;

				// Now block on the ticket resolution, and clean up after
				blocking_ticket.block();
				blocking_ticket.cancel();
			
				// Peek at the status array
				double foo1[] = new double[ 1 ];
				int foo2[] = new int[ 1 ];
				int foo3[] = new int[ 1 ];
				blocking_ticket.check_progress( foo1, foo2, foo3 );
				blocking_ticket = null;
				return_value = foo3[ 0 ];
			}
		}
		else
		{
			// We are being EXTERNALLY requested to make this call nonblocking, so we can
			// implement this by creating the nonblocking thread here (taking care of sync)
			// and immediately exiting.
			trpc_nonblocking_DL_writeBuffer nonblocking_proxy = 
				new trpc_nonblocking_DL_writeBuffer(this,
						_handle,
						_buf,
						_length,
						_nbticket,
						( (use_backwards) ? 1 : 0 ) );
			// Attach the server handle to the nonblocking ticket
			_nbticket.server_handle = _handle.server_handle;
			// Start it
			nonblocking_proxy.start();
			nonblocking_proxy = null;
		}	
		return(return_value);
	}

//----------------------------------------------
// PHYSICAL FUNCTION trpc_physical_trpc_blocking_DL_writeBuffer
//----------------------------------------------

	public int trpc_physical_trpc_blocking_DL_writeBuffer(HarmonySessionHandle _session,
				byte[] _buf,
				int _length,
				HarmonyNBTicket _ticket)
	{
		// general utility indexes
		int input_index = 0;
		int input_length = 0;
		int output_index = 0;
		int output_length = 0;
		byte[] input_buffer = null;
		byte[] output_buffer = null;
		
		// start the return value at 0 (success)
		int return_value = 0;
		
		// Access the handle so we don't keep re-accessing
		HarmonyServerHandle _server = _session.server_handle;
			
		// null handle check
		if( _server == null ) return 
			-12;
			
		// --- Open the locks and start counting ---
		// Allow no re-entry for a given handle
		synchronized (_server.fish_state_mutex)
		{
			long _fish_counter = EFRPCUtility.getFishCounter(_server);
			// Save local copies of the data for protection on the outside
			int l_trpc_version = _server.trpc_version;
			int l_encrypt = _server.encrypt;
			boolean l_zero_terminator = _server.zero_terminator;
			
			// Marshall "DL_writeBuffer" data into a local stream
			// allocate size of the length arg
			input_length += 4;
			// allocate the buffer flag, plus the buffer bytes
			input_length++;
			// The length field always carries _length, even when _buf is null. Only the payload
			// bytes are left out then: 4 + 1 + _length + 4 bytes with a buffer, or 9 bytes without
			// one. For example, 100 data bytes make a 109-byte message.
			if( _buf != null ) input_length += _length;
			// allocate size of the secure handle
			input_length += 4;
			int must_use_handoff = 0;
				
			// Create the input array according to our data, no header
			if (input_length > 0)
			{
				input_buffer = new byte[input_length];
			}
			
			// The first 4 bytes hold the length, written before the data and before the flag byte.
			EFRPCUtility.int32ToBuffer( input_buffer, input_index, _length, l_trpc_version, _server, l_encrypt );
			input_index += 4;
			// Copy the data, encrypting each byte when required
			if( _buf != null )
			{
				input_buffer[input_index++] = 16;
				for( int x = 0; x < _length; x++ )
				{
					input_buffer[input_index] = _buf[x];
					// Each data byte is encrypted on its own as it is copied, only for version 10
					// and later with l_encrypt set. _buf itself is never changed.
					if( l_trpc_version >= 10 && l_encrypt == 1 )
					{
						input_buffer[input_index] = EFRPCUtility.encryptByte(input_buffer[input_index], _server);
					}
					input_index++;
				}
			}
			else
			{
				input_buffer[input_index++] = 0;
			}
			int server_secure_handle = _session.secure_handle;
			EFRPCUtility.int32ToBuffer( input_buffer, input_index, server_secure_handle, l_trpc_version, _server, l_encrypt );
			input_index += 4;
					
			if (input_index != input_length)
			{
				System.err.println("DL_writeBuffer: ERROR: input_index " +
						input_index + " != input_length " + input_length);
			}
			
			// Create our returning error array
			int[] trpc_error = new int[1];
			trpc_error[ 0 ] = 0;
			
			// Did we fail the "handle gate"?
			if( must_use_handoff != 0 ) 
			{ 
				trpc_error[ 0 ] = -89;
				output_buffer = null;
			}
			
			// Did we fail the "network gate"?
			if( _session.server_handle.m_socket == null )
			{
				trpc_error[ 0 ] = -88;
				output_buffer = null;
			}
				
			// Keep failing or keep passing...
			if( trpc_error[ 0 ] == 0 )
			{
				output_buffer = _session.server_handle.m_socket.trpc_call("DL_writeBuffer", input_buffer, trpc_error, 
					l_trpc_version,
					1,
					6,
					_session.server_handle.timeout,
					0,
					_fish_counter,
					_ticket);
				if( output_buffer != null )
				{
					output_length = output_buffer.length;
				}
				else
				{
					if( trpc_error[ 0 ] >= 0 )
					{
						trpc_error[ 0 ] = -1030; 
					}
				}
			}
			// See if there is no data, and if so, set the error code
			if( trpc_error[ 0 ] < 0 )
			{
				// Mark this as an output error
				output_length = trpc_error[ 0 ];
				// Translate the transport failure into an API error code
				if( output_length == -2 ) 
				{
					return_value = -2;
				}
				else if( output_length == -4 ) 
				{
					return_value = -99;
				} 
				else if( output_length == -90 ) 
				{
					return_value = -102;
				} 
				else if( output_length == -1027 ) 
				{
					return_value = -103;
				} 
				else if( output_length == -1030 ) 
				{
					return_value = -10;
				} 
				else if( output_length == -1035 ) 
				{
					return_value = -60;
				} 
				else if( output_length == -89 ) 
				{
					return_value = -41;
				} 
				else if( output_length == -88 ) 
				{
					return_value = -12;
				} 
				else if( output_length == -87 ) 
				{
					return_value = -24;
				} 
				else
				{ 
					return_value = -100; 
				} 
			}  
						
			// If we have a return value, go ahead and decode it
			if( output_length >= 0 )
			{
				// Start over with a clean stream
				output_index = 0;
					
				// Decode return value first
				return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, l_trpc_version, _server, l_encrypt );	
				output_index += 4;
													
				// And make sure the code is consistent
				if (output_index != output_length)
				{
					System.err.println("DL_writeBuffer: ERROR: output_index " +
							output_index + " != output_length " + output_length);
					return_value = -3;
				}
			}
		} // .end of sycnronized
		return(return_value);
	}

// ------------------------------------------------------------
// Internal trpc_physical_trpc_nonblocking_DL_writeBuffer OBJECT
// ------------------------------------------------------------
// This class implements the FXTRPC nonblocking object, using a local
// reference to the common dispatcher. It does a trpc_physical_trpc_blocking_DL_writeBuffer 
// call then resolves the ticket, attaching it to the failure code.
	public static class trpc_physical_trpc_nonblocking_DL_writeBuffer extends Thread 
	{
	HarmonyDL dispatcher;
	// Private local storage
	HarmonySessionHandle handle;
	byte[] buf;
	int length;
	HarmonyNBTicket nbticket;
	
	int trpc_use_backwards;
	
	public trpc_physical_trpc_nonblocking_DL_writeBuffer(HarmonyDL _dispatcher,
				HarmonySessionHandle _handle,
				byte[] _buf,
				int _length,
				HarmonyNBTicket _nbticket,
				int _use_backwards)
	{
		super("trpc_physical_trpc_nonblocking_DL_writeBuffer_thread");
		dispatcher = _dispatcher;
		handle = _handle;
		buf = _buf;
		length = _length;
		nbticket = _nbticket;
		trpc_use_backwards = _use_backwards;
	}
	
	// Drop references once the call has finished.
	public void free()
	{
		handle = null;
		buf = null;
		nbticket = null;
	}
	
	// Run/Predicate
	public void run()
	{
		int return_value = 0;
		// Perform the actual function call
		if (trpc_use_backwards == 0)
		{
			return_value = dispatcher.trpc_physical_trpc_blocking_DL_writeBuffer(handle,
							buf,
							length,
							nbticket);
		}
		// Resolve the ticket
		if (nbticket != null)
		{
			nbticket.finished(return_value);
		}
		// This doesn't free the HarmonySessionHandle here, as the user may well be
		// using the handle later.
		free();
	}
	} // .end internal class
	// ------------------------------------------------------------
	// PHYSICAL FUNCTION PROTOTYPE WITH TICKET (NB CLASS)
	// ------------------------------------------------------------
	public int trpc_physical_DL_writeBuffer(HarmonySessionHandle _handle,
			byte[] _buf,
			int _length,
			HarmonyNBTicket _nbticket)
	{
		// This defaults to success, and is truly success only for
		// nonblocking calls!
		int return_value = 0; 
		boolean use_backwards = false;
		
		// Physical calls never use a backwards-style call
		if (_nbticket == null && use_backwards == false)
		{
			HarmonyNBTicket blocking_ticket = new HarmonyNBTicket();
			// We are being EXTERNALLY requested to make this call blocking. . . we can
			// do it by queueing the nonblocking proxy and blocking on its ticket.
			trpc_physical_trpc_nonblocking_DL_writeBuffer blocking_proxy = 
				new trpc_physical_trpc_nonblocking_DL_writeBuffer(this,
						_handle,
						_buf,
						_length,
						blocking_ticket,
						( (use_backwards) ? 1 : 0 ) );	
			// Queue the call on the server handle
			_handle.server_handle.addFunction(blocking_proxy);

			// Now block on the ticket resolution, and clean up after
			blocking_ticket.block();
			blocking_ticket.cancel();
		
			// Peek at the status array
			double foo1[] = new double[ 1 ];
			int foo2[] = new int[ 1 ];
			int foo3[] = new int[ 1 ];
			blocking_ticket.check_progress( foo1, foo2, foo3 );
			blocking_ticket = null;
			return_value = foo3[ 0 ];
		}
		else
		{
			// We are being EXTERNALLY requested to make this call nonblocking, so we can
			// implement this by creating the nonblocking thread here (taking care of sync)
			// and immediately exiting.
			trpc_physical_trpc_nonblocking_DL_writeBuffer nonblocking_proxy = 
				new trpc_physical_trpc_nonblocking_DL_writeBuffer(this,
						_handle,
						_buf,
						_length,
						_nbticket,
						( (use_backwards) ? 1 : 0 ) );
			// Attach the server handle to the nonblocking ticket
			_nbticket.server_handle = _handle.server_handle;
			// Queue the call on the server handle
			_handle.server_handle.addFunction(nonblocking_proxy);
		}	
		return(return_value);
	}

//----------------------------------------------
// PHYSICAL FUNCTION trpc_physical_trpc_blocking_DL_pushBuffer
//----------------------------------------------

	public int trpc_physical_trpc_blocking_DL_pushBuffer(HarmonySessionHandle _session,
				byte[] _buf,
				int _length,
				HarmonyNBTicket _ticket)
	{
		// general utility indexes
		int input_index = 0;
		int input_length = 0;
		int output_index = 0;
		int output_length = 0;
		byte[] input_buffer = null;
		byte[] output_buffer = null;
		
		// start the return value at 0 (success)
		int return_value = 0;
		
		// Access the handle so we don't keep re-accessing
		HarmonyServerHandle _server = _session.server_handle;
			
		// null handle check
		if( _server == null ) return 
			-12;
			
		// --- Open the locks and start counting ---
		// Allow no re-entry for a given handle
		synchronized (_server.fish_state_mutex)
		{
			long _fish_counter = EFRPCUtility.getFishCounter(_server);
			// Save local copies of the data for protection on the outside
			int l_trpc_version = _server.trpc_version;
			int l_encrypt = _server.encrypt;
			boolean l_zero_terminator = _server.zero_terminator;
			
			// Marshall "DL_pushBuffer" data into a local stream
			// allocate size of the length arg
			input_length += 4;
			// allocate the buffer flag, plus the buffer bytes
			input_length++;
			// Same layout as DL_writeBuffer: a 4-byte length, a flag, the data, then a 4-byte
			// secure handle.
			if( _buf != null ) input_length += _length;
			// allocate size of the secure handle
			input_length += 4;
			int must_use_handoff = 0;
				
			// Create the input array according to our data, no header
			if (input_length > 0)
			{
				input_buffer = new byte[input_length];
			}
			
			EFRPCUtility.int32ToBuffer( input_buffer, input_index, _length, l_trpc_version, _server, l_encrypt );
			input_index += 4;
			// Copy the data, encrypting each byte when required
			if( _buf != null )
			{
				input_buffer[input_index++] = 16;
				for( int x = 0; x < _length; x++ )
				{
					input_buffer[input_index] = _buf[x];
					if( l_trpc_version >= 10 && l_encrypt == 1 )
					{
						input_buffer[input_index] = EFRPCUtility.encryptByte(input_buffer[input_index], _server);
					}
					input_index++;
				}
			}
			else
			{
				input_buffer[input_index++] = 0;
			}
			int server_secure_handle = _session.secure_handle;
			EFRPCUtility.int32ToBuffer( input_buffer, input_index, server_secure_handle, l_trpc_version, _server, l_encrypt );
			input_index += 4;
					
			if (input_index != input_length)
			{
				System.err.println("DL_pushBuffer: ERROR: input_index " +
						input_index + " != input_length " + input_length);
			}
			
			// Create our returning error array
			int[] trpc_error = new int[1];
			trpc_error[ 0 ] = 0;
			
			// Did we fail the "handle gate"?
			if( must_use_handoff != 0 ) 
			{ 
				trpc_error[ 0 ] = -89;
				output_buffer = null;
			}
			
			// Did we fail the "network gate"?
			if( _session.server_handle.m_socket == null )
			{
				trpc_error[ 0 ] = -88;
				output_buffer = null;
			}
				
			// Keep failing or keep passing...
			if( trpc_error[ 0 ] == 0 )
			{
				// This call passes 1 in the sixth argument position, where every other DL call
				// here passes 0.
				output_buffer = _session.server_handle.m_socket.trpc_call("DL_pushBuffer", input_buffer, trpc_error, 
					l_trpc_version,
					1,
					6,
					_session.server_handle.timeout,
					1,
					_fish_counter,
					_ticket);
				if( output_buffer != null )
				{
					output_length = output_buffer.length;
				}
				else
				{
					if( trpc_error[ 0 ] >= 0 )
					{
						trpc_error[ 0 ] = -1030; 
					}
				}
			}
			// See if there is no data, and if so, set the error code
			if( trpc_error[ 0 ] < 0 )
			{
				// Mark this as an output error
				output_length = trpc_error[ 0 ];
				// Translate the transport failure into an API error code
				if( output_length == -2 ) 
				{
					return_value = -2;
				}
				else if( output_length == -4 ) 
				{
					return_value = -99;
				} 
				else if( output_length == -90 ) 
				{
					return_value = -102;
				} 
				else if( output_length == -1027 ) 
				{
					return_value = -103;
				} 
				else if( output_length == -1030 ) 
				{
					return_value = -10;
				} 
				else if( output_length == -1035 ) 
				{
					return_value = -60;
				} 
				else if( output_length == -89 ) 
				{
					return_value = -41;
				} 
				else if( output_length == -88 ) 
				{
					return_value = -12;
				} 
				else if( output_length == -87 ) 
				{
					return_value = -24;
				} 
				else
				{ 
					return_value = -100; 
				} 
			}  
						
			// If we have a return value, go ahead and decode it
			if( output_length >= 0 )
			{
				// Start over with a clean stream
				output_index = 0;
					
				// Decode return value first
				return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, l_trpc_version, _server, l_encrypt );	
				output_index += 4;
													
				// And make sure the code is consistent
				if (output_index != output_length)
				{
					System.err.println("DL_pushBuffer: ERROR: output_index " +
							output_index + " != output_length " + output_length);
					return_value = -3;
				}
			}
		} // .end of sycnronized
		return(return_value);
	}
	
// ------------------------------------------------------------
// Internal trpc_physical_trpc_nonblocking_DL_pushBuffer OBJECT
// ------------------------------------------------------------
// This class implements the FXTRPC nonblocking object, using a local
// reference to the common dispatcher. It does a trpc_physical_trpc_blocking_DL_pushBuffer 
// call then resolves the ticket, attaching it to the failure code.
	public static class trpc_physical_trpc_nonblocking_DL_pushBuffer extends Thread 
	{
	HarmonyDL dispatcher;
	// Private local storage
	HarmonySessionHandle handle;
	byte[] buf;
	int length;
	HarmonyNBTicket nbticket;
	
	int trpc_use_backwards;
	
	public trpc_physical_trpc_nonblocking_DL_pushBuffer(HarmonyDL _dispatcher,
				HarmonySessionHandle _handle,
				byte[] _buf,
				int _length,
				HarmonyNBTicket _nbticket,
				int _use_backwards)
	{
		super("trpc_physical_trpc_nonblocking_DL_pushBuffer_thread");
		dispatcher = _dispatcher;
		handle = _handle;
		buf = _buf;
		length = _length;
		nbticket = _nbticket;
		trpc_use_backwards = _use_backwards;
	}
	
	// Drop references once the call has finished.
	public void free()
	{
		handle = null;
		buf = null;
		nbticket = null;
	}
	
	// Run/Predicate
	public void run()
	{
		int return_value = 0;
		// Perform the actual function call
		if (trpc_use_backwards == 0)
		{
			return_value = dispatcher.trpc_physical_trpc_blocking_DL_pushBuffer(handle,
							buf,
							length,
							nbticket);
		}
		// Resolve the ticket
		if (nbticket != null)
		{
			nbticket.finished(return_value);
		}
		// This doesn't free the HarmonySessionHandle here, as the user may well be
		// using the handle later.
		free();
	}
	} // .end internal class
	// ------------------------------------------------------------
	// PHYSICAL FUNCTION PROTOTYPE WITH TICKET (NB CLASS)
	// ------------------------------------------------------------
	public int trpc_physical_DL_pushBuffer(HarmonySessionHandle _handle,
			byte[] _buf,
			int _length,
			HarmonyNBTicket _nbticket)
	{
		// This defaults to success, and is truly success only for
		// nonblocking calls!
		int return_value = 0; 
		boolean use_backwards = false;
		
		// Physical calls never use a backwards-style call
		if (_nbticket == null && use_backwards == false)
		{
			HarmonyNBTicket blocking_ticket = new HarmonyNBTicket();
			// We are being EXTERNALLY requested to make this call blocking. . . we can
			// do it by queueing the nonblocking proxy and blocking on its ticket.
			trpc_physical_trpc_nonblocking_DL_pushBuffer blocking_proxy = 
				new trpc_physical_trpc_nonblocking_DL_pushBuffer(this,
						_handle,
						_buf,
						_length,
						blocking_ticket,
						( (use_backwards) ? 1 : 0 ) );	
			// Queue the call on the server handle
			_handle.server_handle.addFunction(blocking_proxy);

			// Now block on the ticket resolution, and clean up after
			blocking_ticket.block();
			blocking_ticket.cancel();
		
			// Peek at the status array
			double foo1[] = new double[ 1 ];
			int foo2[] = new int[ 1 ];
			int foo3[] = new int[ 1 ];
			blocking_ticket.check_progress( foo1, foo2, foo3 );
			blocking_ticket = null;
			return_value = foo3[ 0 ];
		}
		else
		{
			// We are being EXTERNALLY requested to make this call nonblocking, so we can
			// implement this by creating the nonblocking thread here (taking care of sync)
			// and immediately exiting.
			trpc_physical_trpc_nonblocking_DL_pushBuffer nonblocking_proxy = 
				new trpc_physical_trpc_nonblocking_DL_pushBuffer(this,
						_handle,
						_buf,
						_length,
						_nbticket,
						( (use_backwards) ? 1 : 0 ) );
			// Attach the server handle to the nonblocking ticket
			_nbticket.server_handle = _handle.server_handle;
			// Queue the call on the server handle
			_handle.server_handle.addFunction(nonblocking_proxy);
		}	
		return(return_value);
	}

//----------------------------------------------
// PHYSICAL FUNCTION trpc_physical_trpc_blocking_DL_checkError
//----------------------------------------------

	public int trpc_physical_trpc_blocking_DL_checkError(HarmonySessionHandle _session,
				HarmonyNBTicket _ticket)
	{
		// general utility indexes
		int input_index = 0;
		int input_length = 0;
		int output_index = 0;
		int output_length = 0;
		byte[] input_buffer = null;
		byte[] output_buffer = null;
		
		// start the return value at 0 (success)
		int return_value = 0;
		
		// Access the handle so we don't keep re-accessing
		HarmonyServerHandle _server = _session.server_handle;
			
		// null handle check
		if( _server == null ) return 
			-12;
			
		// --- Open the locks and start counting ---
		// Allow no re-entry for a given handle
		synchronized (_server.fish_state_mutex)
		{
			long _fish_counter = EFRPCUtility.getFishCounter(_server);
			// Save local copies of the data for protection on the outside
			int l_trpc_version = _server.trpc_version;
			int l_encrypt = _server.encrypt;
			boolean l_zero_terminator = _server.zero_terminator;
			
			// Marshall "DL_checkError" data into a local stream
			// no header, start to decide the length of our input
			input_length += 0;
			// allocate size of this arg
			input_length += 4;
			int must_use_handoff = 0;
				
			// Create the input array according to our data, no header
			if (input_length > 0)
			{
				input_buffer = new byte[input_length];
			}
			
			int server_secure_handle = _session.secure_handle;
			EFRPCUtility.int32ToBuffer( input_buffer, input_index, server_secure_handle, l_trpc_version, _server, l_encrypt );
			input_index += 4;
					
			if (input_index != input_length)
			{
				System.err.println("DL_checkError: ERROR: input_index " +
						input_index + " != input_length " + input_length);
			}
			
			// Create our returning error array
			int[] trpc_error = new int[1];
			trpc_error[ 0 ] = 0;
			
			// Did we fail the "handle gate"?
			if( must_use_handoff != 0 ) 
			{ 
				trpc_error[ 0 ] = -89;
				output_buffer = null;
			}
			
			// Did we fail the "network gate"?
			if( _session.server_handle.m_socket == null )
			{
				trpc_error[ 0 ] = -88;
				output_buffer = null;
			}
				
			// Keep failing or keep passing...
			if( trpc_error[ 0 ] == 0 )
			{
				output_buffer = _session.server_handle.m_socket.trpc_call("DL_checkError", input_buffer, trpc_error, 
					l_trpc_version,
					1,
					6,
					_session.server_handle.timeout,
					0,
					_fish_counter,
					_ticket);
				if( output_buffer != null )
				{
					output_length = output_buffer.length;
				}
				else
				{
					if( trpc_error[ 0 ] >= 0 )
					{
						trpc_error[ 0 ] = -1030; 
					}
				}
			}
			// See if there is no data, and if so, set the error code
			if( trpc_error[ 0 ] < 0 )
			{
				// Mark this as an output error
				output_length = trpc_error[ 0 ];
				// Translate the transport failure into an API error code
				if( output_length == -2 ) 
				{
					return_value = -2;
				}
				else if( output_length == -4 ) 
				{
					return_value = -99;
				} 
				else if( output_length == -90 ) 
				{
					return_value = -102;
				} 
				else if( output_length == -1027 ) 
				{
					return_value = -103;
				} 
				else if( output_length == -1030 ) 
				{
					return_value = -10;
				} 
				else if( output_length == -1035 ) 
				{
					return_value = -60;
				} 
				else if( output_length == -89 ) 
				{
					return_value = -41;
				} 
				else if( output_length == -88 ) 
				{
					return_value = -12;
				} 
				else if( output_length == -87 ) 
				{
					return_value = -24;
				} 
				else
				{ 
					return_value = -100; 
				} 
			}  
						
			// If we have a return value, go ahead and decode it
			if( output_length >= 0 )
			{
				// Start over with a clean stream
				output_index = 0;
					
				// Decode return value first
				return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, l_trpc_version, _server, l_encrypt );	
				output_index += 4;
													
				// And make sure the code is consistent
				if (output_index != output_length)
				{
					System.err.println("DL_checkError: ERROR: output_index " +
							output_index + " != output_length " + output_length);
					return_value = -3;
				}
			}
		} // .end of sycnronized
		return(return_value);
	}
	
// ------------------------------------------------------------
// Internal trpc_physical_trpc_nonblocking_DL_checkError OBJECT
// ------------------------------------------------------------
// This class implements the FXTRPC nonblocking object, using a local
// reference to the common dispatcher. It does a trpc_physical_trpc_blocking_DL_checkError 
// call then resolves the ticket, attaching it to the failure code.
	public static class trpc_physical_trpc_nonblocking_DL_checkError extends Thread 
	{
	HarmonyDL dispatcher;
	// Private local storage
	HarmonySessionHandle handle;
	HarmonyNBTicket nbticket;
	
	int trpc_use_backwards;
	
	public trpc_physical_trpc_nonblocking_DL_checkError(HarmonyDL _dispatcher,
				HarmonySessionHandle _handle, 
				HarmonyNBTicket _nbticket,
				int _use_backwards)
	{
		super("trpc_physical_trpc_nonblocking_DL_checkError_thread");
		dispatcher = _dispatcher;
		handle = _handle;
		nbticket = _nbticket;
		trpc_use_backwards = _use_backwards;
	}
	
	// Drop references once the call has finished.
	public void free()
	{
		handle = null;
		nbticket = null;
	}
	
	// Run/Predicate
	public void run()
	{
		int return_value = 0;
		// Perform the actual function call
		if (trpc_use_backwards == 0)
		{
			return_value = dispatcher.trpc_physical_trpc_blocking_DL_checkError(handle,
							nbticket);
		}
		// Resolve the ticket
		if (nbticket != null)
		{
			nbticket.finished(return_value);
		}
		// This doesn't free the HarmonySessionHandle here, as the user may well be
		// using the handle later.
		free();
	}
	} // .end internal class
	
	// ------------------------------------------------------------
	// PHYSICAL FUNCTION PROTOTYPE WITH TICKET (NB CLASS)
	// ------------------------------------------------------------
	public int trpc_physical_DL_checkError(HarmonySessionHandle _handle,
			HarmonyNBTicket _nbticket)
	{
		// This defaults to success, and is truly success only for
		// nonblocking calls!
		int return_value = 0; 
		boolean use_backwards = false;
		
		// Physical calls never use a backwards-style call
		if (_nbticket == null && use_backwards == false)
		{
			HarmonyNBTicket blocking_ticket = new HarmonyNBTicket();
			// We are being EXTERNALLY requested to make this call blocking. . . we can
			// do it by queueing the nonblocking proxy and blocking on its ticket.
			trpc_physical_trpc_nonblocking_DL_checkError blocking_proxy = 
				new trpc_physical_trpc_nonblocking_DL_checkError(this,
						_handle,
						blocking_ticket,
						( (use_backwards) ? 1 : 0 ) );	
			// Queue the call on the server handle
			_handle.server_handle.addFunction(blocking_proxy);

			// Now block on the ticket resolution, and clean up after
			blocking_ticket.block();
			blocking_ticket.cancel();
		
			// Peek at the status array
			double foo1[] = new double[ 1 ];
			int foo2[] = new int[ 1 ];
			int foo3[] = new int[ 1 ];
			blocking_ticket.check_progress( foo1, foo2, foo3 );
			blocking_ticket = null;
			return_value = foo3[ 0 ];
		}
		else
		{
			// We are being EXTERNALLY requested to make this call nonblocking, so we can
			// implement this by creating the nonblocking thread here (taking care of sync)
			// and immediately exiting.
			trpc_physical_trpc_nonblocking_DL_checkError nonblocking_proxy = 
				new trpc_physical_trpc_nonblocking_DL_checkError(this,
						_handle,
						_nbticket,
						( (use_backwards) ? 1 : 0 ) );
			// Attach the server handle to the nonblocking ticket
			_nbticket.server_handle = _handle.server_handle;
			// Queue the call on the server handle
			_handle.server_handle.addFunction(nonblocking_proxy);
		}	
		return(return_value);
	}
	
//------------------------------------------------------------
// Internal trpc_nonblocking_DL_writeFile OBJECT
//------------------------------------------------------------
// This class implements the FXTRPC nonblocking object. It does a 
// trpc_blocking_DL_writeFile call, using a synchronous TRPC socket. It then
// resolves the ticket, attaching it to the failure code.
	public static class trpc_nonblocking_DL_writeFile extends Thread 
	{
	HarmonyDL dispatcher;
	// Private local storage
	HarmonySessionHandle handle;
	byte[] fileName;
	HarmonyNBTicket nbticket;
	
	int trpc_use_backwards;
	
	public trpc_nonblocking_DL_writeFile(HarmonyDL _dispatcher,
				HarmonySessionHandle _handle, 
				byte[] _fileName,
				HarmonyNBTicket _nbticket,
				int _use_backwards)
	{
		super("trpc_nonblocking_DL_writeFile_thread");
		dispatcher = _dispatcher;
		handle = _handle;
		fileName = _fileName;
		nbticket = _nbticket;
		trpc_use_backwards = _use_backwards;
	}
	
	// Drop references once the call has finished.
	public void free()
	{
		handle = null;
		fileName = null;
		nbticket = null;
	}
	
	// Run/Predicate
	public void run()
	{
		int return_value = 0;
		// Perform the actual function call
		if (trpc_use_backwards == 0)
		{
			return_value = dispatcher.trpc_blocking_DL_writeFile(handle,
							fileName,
							nbticket);
		}
		else
		{
			// Use the bridge for backwards servers
			return_value = new BridgeDL().writeFile(handle,
							fileName,
							nbticket);
		}
		// Resolve the ticket
		if (nbticket != null)
		{
			nbticket.finished(return_value);
		}
		// This doesn't free the HarmonySessionHandle here, as the user may well be
		// using the handle later.
		free();
	}
	} // .end internal class
	
	// ------------------------------------------------------------
	// PHYSICAL FUNCTION PROTOTYPE WITH TICKET (NB CLASS)
	// ------------------------------------------------------------
	public int writeFile(HarmonySessionHandle _handle,
			byte[] _fileName,
			HarmonyNBTicket _nbticket)
	{
		// This defaults to success, and is truly success only for
		// nonblocking calls!
		int return_value = 0; 
		boolean use_backwards = false;
		
		// See if we need a backwards-style call
		if (_handle.server_handle != null)
		{
			use_backwards = _handle.server_handle.backwards;
		}
		
		if (_nbticket == null)
		{
			if (use_backwards != false)
			{
				// Call the bridge directly
				return_value = new BridgeDL().writeFile(_handle, _fileName, _nbticket);
			}
			else
			{
				HarmonyNBTicket blocking_ticket = new HarmonyNBTicket();
				// We are being EXTERNALLY requested to make this call blocking. . . we can
				// do it by creating a NON-BLOCKING ticket, creating the nonblocking thread here, 
				// and blocking on the resolution of that ticket!
				trpc_nonblocking_DL_writeFile blocking_proxy = 
					new trpc_nonblocking_DL_writeFile(this,
							_handle,
							_fileName,
							blocking_ticket,
							( (use_backwards) ? 1 : 0 ) );
				// Start it
				blocking_proxy.start();
				blocking_proxy = null;

				// Now block on the ticket resolution, and clean up after
				blocking_ticket.block();
				blocking_ticket.cancel();
			
				// Peek at the status array
				double foo1[] = new double[ 1 ];
				int foo2[] = new int[ 1 ];
				int foo3[] = new int[ 1 ];
				blocking_ticket.check_progress( foo1, foo2, foo3 );
				blocking_ticket = null;
				return_value = foo3[ 0 ];
			}
		}
		else
		{
			// We are being EXTERNALLY requested to make this call nonblocking, so we can
			// implement this by creating the nonblocking thread here (taking care of sync)
			// and immediately exiting.
			trpc_nonblocking_DL_writeFile nonblocking_proxy = 
				new trpc_nonblocking_DL_writeFile(this,
						_handle,
						_fileName,
						_nbticket,
						( (use_backwards) ? 1 : 0 ) );
			// Attach the server handle to the nonblocking ticket
			_nbticket.server_handle = _handle.server_handle;
			// Start it
			nonblocking_proxy.start();
			nonblocking_proxy = null;
		}	
		return(return_value);
	}

//----------------------------------------------
// API FUNCTION trpc_blocking_DL_writeRemoteFile
//----------------------------------------------

	public int trpc_blocking_DL_writeRemoteFile(HarmonySessionHandle _session,
				byte[] _filePath,
				HarmonyNBTicket _ticket)
	{
		// general utility indexes
		int input_index = 0;
		int input_length = 0;
		int output_index = 0;
		int output_length = 0;
		byte[] input_buffer = null;
		byte[] output_buffer = null;
		
		// start the return value at 0 (success)
		int return_value = 0;
		
		// Access the handle so we don't keep re-accessing
		HarmonyServerHandle _server = _session.server_handle;
			
		// null handle check
		if( _server == null ) return 
			-12;
			
		// --- Open the locks and start counting ---
		// Allow no re-entry for a given handle
		synchronized (_server.fish_state_mutex)
		{
			long _fish_counter = EFRPCUtility.getFishCounter(_server);
			// Save local copies of the data for protection on the outside
			int l_trpc_version = _server.trpc_version;
			int l_encrypt = _server.encrypt;
			boolean l_zero_terminator = _server.zero_terminator;
			
			// Marshall "DL_writeRemoteFile" data into a local stream
			// no header, start to decide the length of our input
			input_length += 0;
			// allocate size of the secure handle
			input_length += 4;
			// allocate size of this arg
			input_length++;
			// The size is 4 for the handle, plus 1 for the flag, plus the path length and a
			// terminator when a path is given. For example, "a/b" gives 4+1+3+1 = 9.
			if( _filePath != null ) input_length += EFRPCUtility.bytestrlen(_filePath) + 1;
			int must_use_handoff = 0;
				
			// Create the input array according to our data, no header
			if (input_length > 0)
			{
				input_buffer = new byte[input_length];
			}
			// Check for a cleartext string in input_buffer
			if( _filePath == null) { input_buffer[input_index++] = 0;} else { input_buffer[input_index++] = 16; int text_length = EFRPCUtility.bytestrlen(_filePath); System.arraycopy(_filePath, 0, input_buffer, input_index, text_length ); if( l_trpc_version >= 10 && l_encrypt == 1 ) { input_buffer[input_index + text_length] = 0; for( int x = input_index; x < input_index + text_length + 1 ; x++ ) { byte original = input_buffer[x]; input_buffer[x] = EFRPCUtility.encryptByte(original, _server); } input_index += (text_length + 1); } else { input_index += text_length; input_buffer[ input_index++ ] = 0; } }       
			
			int server_secure_handle = _session.secure_handle;
			EFRPCUtility.int32ToBuffer( input_buffer, input_index, server_secure_handle, l_trpc_version, _server, l_encrypt );
			input_index += 4;
					
			if (input_index != input_length)
			{
				System.err.println("DL_writeRemoteFile: ERROR: input_index " +
						input_index + " != input_length " + input_length);
			}
			
			// Create our returning error array
			int[] trpc_error = new int[1];
			trpc_error[ 0 ] = 0;
			
			// Did we fail the "handle gate"?
			if( must_use_handoff != 0 ) 
			{ 
				trpc_error[ 0 ] = -89;
				output_buffer = null;
			}
			
			// Did we fail the "network gate"?
			if( _session.server_handle.m_socket == null )
			{
				trpc_error[ 0 ] = -88;
				output_buffer = null;
			}
				
			// Keep failing or keep passing...
			if( trpc_error[ 0 ] == 0 )
			{
				output_buffer = _session.server_handle.m_socket.trpc_call("DL_writeRemoteFile", input_buffer, trpc_error, 
					l_trpc_version,
					1,
					6,
					_session.server_handle.timeout,
					0,
					_fish_counter,
					_ticket);
				if( output_buffer != null )
				{
					output_length = output_buffer.length;
				}
				else
				{
					if( trpc_error[ 0 ] >= 0 )
					{
						trpc_error[ 0 ] = -1030; 
					}
				}
			}
			// See if there is no data, and if so, set the error code
			if( trpc_error[ 0 ] < 0 )
			{
				// Mark this as an output error
				output_length = trpc_error[ 0 ];
				// Translate the transport failure into an API error code
				if( output_length == -2 ) 
				{
					return_value = -2;
				}
				else if( output_length == -4 ) 
				{
					return_value = -99;
				} 
				else if( output_length == -90 ) 
				{
					return_value = -102;
				} 
				else if( output_length == -1027 ) 
				{
					return_value = -103;
				} 
				else if( output_length == -1030 ) 
				{
					return_value = -10;
				} 
				else if( output_length == -1035 ) 
				{
					return_value = -60;
				} 
				else if( output_length == -89 ) 
				{
					return_value = -41;
				} 
				else if( output_length == -88 ) 
				{
					return_value = -12;
				} 
				else if( output_length == -87 ) 
				{
					return_value = -24;
				} 
				else
				{ 
					return_value = -100; 
				} 
			}  
						
			// If we have a return value, go ahead and decode it
			if( output_length >= 0 )
			{
				// Start over with a clean stream
				output_index = 0;
					
				// Decode return value first
				return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, l_trpc_version, _server, l_encrypt );	
				output_index += 4;
													
				// And make sure the code is consistent
				if (output_index != output_length)
				{
					System.err.println("DL_writeRemoteFile: ERROR: output_index " +
							output_index + " != output_length " + output_length);
					return_value = -3;
				}
			}
		} // .end of sycnronized
		return(return_value);
	}

//------------------------------------------------------------
// Internal trpc_nonblocking_DL_writeRemoteFile OBJECT
//------------------------------------------------------------
// This class implements the FXTRPC nonblocking object. It does a 
// trpc_blocking_DL_writeRemoteFile call, using a synchronous TRPC socket. It then
// resolves the ticket, attaching it to the failure code.
	public static class trpc_nonblocking_DL_writeRemoteFile extends Thread 
	{
	HarmonyDL dispatcher;
	// Private local storage
	HarmonySessionHandle handle;
	byte[] filePath;
	HarmonyNBTicket nbticket;
	
	int trpc_use_backwards;
	
	public trpc_nonblocking_DL_writeRemoteFile(HarmonyDL _dispatcher,
				HarmonySessionHandle _handle, 
				byte[] _filePath,
				HarmonyNBTicket _nbticket,
				int _use_backwards)
	{
		super("trpc_nonblocking_DL_writeRemoteFile_thread");
		dispatcher = _dispatcher;
		handle = _handle;
		filePath = _filePath;
		nbticket = _nbticket;
		trpc_use_backwards = _use_backwards;
	}
	
	// Drop references once the call has finished.
	public void free()
	{
		handle = null;
		filePath = null;
		nbticket = null;
	}
	
	// Run/Predicate
	public void run()
	{
		int return_value = 0;
		// Perform the actual function call
		if (trpc_use_backwards == 0)
		{
			return_value = dispatcher.trpc_blocking_DL_writeRemoteFile(handle,
							filePath,
							nbticket);
		}
		else
		{
			// Use the bridge for backwards servers
			return_value = new BridgeDL().writeRemoteFile(handle,
							filePath,
							nbticket);
		}
		// Resolve the ticket
		if (nbticket != null)
		{
			nbticket.finished(return_value);
		}
		// This doesn't free the HarmonySessionHandle here, as the user may well be
		// using the handle later.
		free();
	}
	} // .end internal class
	
	// ------------------------------------------------------------
	// PHYSICAL FUNCTION PROTOTYPE WITH TICKET (NB CLASS)
	// ------------------------------------------------------------
	public int writeRemoteFile(HarmonySessionHandle _handle,
			byte[] _filePath,
			HarmonyNBTicket _nbticket)
	{
		// This defaults to success, and is truly success only for
		// nonblocking calls!
		int return_value = 0; 
		boolean use_backwards = false;
		
		// See if we need a backwards-style call
		if (_handle.server_handle != null)
		{
			use_backwards = _handle.server_handle.backwards;
		}
		
		if (_nbticket == null)
		{
			if (use_backwards != false)
			{
				// Call the bridge directly
				return_value = new BridgeDL().writeRemoteFile(_handle, _filePath, _nbticket);
			}
			else
			{
				HarmonyNBTicket blocking_ticket = new HarmonyNBTicket();
				// We are being EXTERNALLY requested to make this call blocking. . . we can
				// do it by creating a NON-BLOCKING ticket, creating the nonblocking thread here, 
				// and blocking on the resolution of that ticket!
				trpc_nonblocking_DL_writeRemoteFile blocking_proxy = 
					new trpc_nonblocking_DL_writeRemoteFile(this,
							_handle,
							_filePath,
							blocking_ticket,
							( (use_backwards) ? 1 : 0 ) );
				// Start it
				blocking_proxy.start();
				blocking_proxy = null;

				// Now block on the ticket resolution, and clean up after
				blocking_ticket.block();
				blocking_ticket.cancel();
			
				// Peek at the status array
				double foo1[] = new double[ 1 ];
				int foo2[] = new int[ 1 ];
				int foo3[] = new int[ 1 ];
				blocking_ticket.check_progress( foo1, foo2, foo3 );
				blocking_ticket = null;
				return_value = foo3[ 0 ];
			}
		}
		else
		{
			// We are being EXTERNALLY requested to make this call nonblocking, so we can
			// implement this by creating the nonblocking thread here (taking care of sync)
			// and immediately exiting.
			trpc_nonblocking_DL_writeRemoteFile nonblocking_proxy = 
				new trpc_nonblocking_DL_writeRemoteFile(this,
						_handle,
						_filePath,
						_nbticket,
						( (use_backwards) ? 1 : 0 ) );
			// Attach the server handle to the nonblocking ticket
			_nbticket.server_handle = _handle.server_handle;
			// Queue the call on the server handle
			_handle.server_handle.addFunction(nonblocking_proxy);
		}	
		return(return_value);
	}

//----------------------------------------------
// API FUNCTION trpc_blocking_DL_newSubFile
//----------------------------------------------

	public int trpc_blocking_DL_newSubFile(HarmonySessionHandle _session,
				HarmonyNBTicket _ticket)
	{
		// general utility indexes
		int input_index = 0;
		int input_length = 0;
		int output_index = 0;
		int output_length = 0;
		byte[] input_buffer = null;
		byte[] output_buffer = null;
		
		// start the return value at 0 (success)
		int return_value = 0;
		
		// Access the handle so we don't keep re-accessing
		HarmonyServerHandle _server = _session.server_handle;
			
		// null handle check
		if( _server == null ) return 
			-12;
			
		// --- Open the locks and start counting ---
		// Allow no re-entry for a given handle
		synchronized (_server.fish_state_mutex)
		{
			long _fish_counter = EFRPCUtility.getFishCounter(_server);
			// Save local copies of the data for protection on the outside
			int l_trpc_version = _server.trpc_version;
			int l_encrypt = _server.encrypt;
			boolean l_zero_terminator = _server.zero_terminator;
			
			// Marshall "DL_newSubFile" data into a local stream
			// no header, start to decide the length of our input
			input_length += 0;
			// allocate size of this arg
			input_length += 4;
			int must_use_handoff = 0;
				
			// Create the input array according to our data, no header
			if (input_length > 0)
			{
				input_buffer = new byte[input_length];
			}
			
			int server_secure_handle = _session.secure_handle;
			EFRPCUtility.int32ToBuffer( input_buffer, input_index, server_secure_handle, l_trpc_version, _server, l_encrypt );
			input_index += 4;
					
			if (input_index != input_length)
			{
				System.err.println("DL_newSubFile: ERROR: input_index " +
						input_index + " != input_length " + input_length);
			}
			
			// Create our returning error array
			int[] trpc_error = new int[1];
			trpc_error[ 0 ] = 0;
			
			// Did we fail the "handle gate"?
			if( must_use_handoff != 0 ) 
			{ 
				trpc_error[ 0 ] = -89;
				output_buffer = null;
			}
			
			// Did we fail the "network gate"?
			if( _session.server_handle.m_socket == null )
			{
				trpc_error[ 0 ] = -88;
				output_buffer = null;
			}
				
			// Keep failing or keep passing...
			if( trpc_error[ 0 ] == 0 )
			{
				output_buffer = _session.server_handle.m_socket.trpc_call("DL_newSubFile", input_buffer, trpc_error, 
					l_trpc_version,
					1,
					6,
					_session.server_handle.timeout,
					0,
					_fish_counter,
					_ticket);
				if( output_buffer != null )
				{
					output_length = output_buffer.length;
				}
				else
				{
					if( trpc_error[ 0 ] >= 0 )
					{
						trpc_error[ 0 ] = -1030; 
					}
				}
			}
			// See if there is no data, and if so, set the error code
			if( trpc_error[ 0 ] < 0 )
			{
				// Mark this as an output error
				output_length = trpc_error[ 0 ];
				// Translate the transport failure into an API error code
				if( output_length == -2 ) 
				{
					return_value = -2;
				}
				else if( output_length == -4 ) 
				{
					return_value = -99;
				} 
				else if( output_length == -90 ) 
				{
					return_value = -102;
				} 
				else if( output_length == -1027 ) 
				{
					return_value = -103;
				} 
				else if( output_length == -1030 ) 
				{
					return_value = -10;
				} 
				else if( output_length == -1035 ) 
				{
					return_value = -60;
				} 
				else if( output_length == -89 ) 
				{
					return_value = -41;
				} 
				else if( output_length == -88 ) 
				{
					return_value = -12;
				} 
				else if( output_length == -87 ) 
				{
					return_value = -24;
				} 
				else
				{ 
					return_value = -100; 
				} 
			}  
						
			// If we have a return value, go ahead and decode it
			if( output_length >= 0 )
			{
				// Start over with a clean stream
				output_index = 0;
					
				// Decode return value first
				return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, l_trpc_version, _server, l_encrypt );	
				output_index += 4;
													
				// And make sure the code is consistent
				if (output_index != output_length)
				{
					System.err.println("DL_newSubFile: ERROR: output_index " +
							output_index + " != output_length " + output_length);
					return_value = -3;
				}
			}
		} // .end of sycnronized
		return(return_value);
	}

//------------------------------------------------------------
// Internal trpc_nonblocking_DL_newSubFile OBJECT
//------------------------------------------------------------
// This class implements the FXTRPC nonblocking object. It does a 
// trpc_blocking_DL_newSubFile call, using a synchronous TRPC socket. It then
// resolves the ticket, attaching it to the failure code.
	public static class trpc_nonblocking_DL_newSubFile extends Thread 
	{
	HarmonyDL dispatcher;
	// Private local storage
	HarmonySessionHandle handle;
	HarmonyNBTicket nbticket;
	
	int trpc_use_backwards;
	
	public trpc_nonblocking_DL_newSubFile(HarmonyDL _dispatcher,
				HarmonySessionHandle _handle, 
				HarmonyNBTicket _nbticket,
				int _use_backwards)
	{
		super("trpc_nonblocking_DL_newSubFile_thread");
		dispatcher = _dispatcher;
		handle = _handle;
		nbticket = _nbticket;
		trpc_use_backwards = _use_backwards;
	}
	
	// Drop references once the call has finished.
	public void free()
	{
		handle = null;
		nbticket = null;
	}
	
	// Run/Predicate
	public void run()
	{
		int return_value = 0;
		// Perform the actual function call
		if (trpc_use_backwards == 0)
		{
			return_value = dispatcher.trpc_blocking_DL_newSubFile(handle,
							nbticket);
		}
		else
		{
			// Use the bridge for backwards servers
			return_value = new BridgeDL().newSubFile(handle,
							nbticket);
		}
		// Resolve the ticket
		if (nbticket != null)
		{
			nbticket.finished(return_value);
		}
		// This doesn't free the HarmonySessionHandle here, as the user may well be
		// using the handle later.
		free();
	}
	} // .end internal class
	
	// ------------------------------------------------------------
	// PHYSICAL FUNCTION PROTOTYPE WITH TICKET (NB CLASS)
	// ------------------------------------------------------------
	public int newSubFile(HarmonySessionHandle _handle,
			HarmonyNBTicket _nbticket)
	{
		// This defaults to success, and is truly success only for
		// nonblocking calls!
		int return_value = 0; 
		boolean use_backwards = false;
		
		// See if we need a backwards-style call
		if (_handle.server_handle != null)
		{
			use_backwards = _handle.server_handle.backwards;
		}
		
		if (_nbticket == null)
		{
			if (use_backwards != false)
			{
				// Call the bridge directly
				return_value = new BridgeDL().newSubFile(_handle, _nbticket);
			}
			else
			{
				HarmonyNBTicket blocking_ticket = new HarmonyNBTicket();
				// We are being EXTERNALLY requested to make this call blocking. . . we can
				// do it by creating a NON-BLOCKING ticket, creating the nonblocking thread here, 
				// and blocking on the resolution of that ticket!
				trpc_nonblocking_DL_newSubFile blocking_proxy = 
					new trpc_nonblocking_DL_newSubFile(this,
							_handle,
							blocking_ticket,
							( (use_backwards) ? 1 : 0 ) );
				// Start it
				blocking_proxy.start();
				blocking_proxy = null;

				// Now block on the ticket resolution, and clean up after
				blocking_ticket.block();
				blocking_ticket.cancel();
			
				// Peek at the status array
				double foo1[] = new double[ 1 ];
				int foo2[] = new int[ 1 ];
				int foo3[] = new int[ 1 ];
				blocking_ticket.check_progress( foo1, foo2, foo3 );
				blocking_ticket = null;
				return_value = foo3[ 0 ];
			}
		}
		else
		{
			// We are being EXTERNALLY requested to make this call nonblocking, so we can
			// implement this by creating the nonblocking thread here (taking care of sync)
			// and immediately exiting.
			trpc_nonblocking_DL_newSubFile nonblocking_proxy = 
				new trpc_nonblocking_DL_newSubFile(this,
						_handle,
						_nbticket,
						( (use_backwards) ? 1 : 0 ) );
			// Attach the server handle to the nonblocking ticket
			_nbticket.server_handle = _handle.server_handle;
			// Queue the call on the server handle
			_handle.server_handle.addFunction(nonblocking_proxy);
		}	
		return(return_value);
	}

//----------------------------------------------
// API FUNCTION trpc_blocking_DL_query_api_version
//----------------------------------------------

	public void trpc_blocking_DL_query_api_version(HarmonyServerHandle _server,
				int[] _major_version,
				int[] _minor_version,
				HarmonyNBTicket _ticket)
	{
		// general utility indexes
		int input_index = 0;
		int input_length = 0;
		int output_index = 0;
		int output_length = 0;
		byte[] input_buffer = null;
		byte[] output_buffer = null;
		
		// --- Open the locks and start counting ---
		// Allow no re-entry for a given handle
		if ( _server == null ) return;
			
		synchronized (_server.fish_state_mutex)
		{
			long _fish_counter = EFRPCUtility.getFishCounter(_server);
			// Save local copies of the data for protection on the outside
			int l_trpc_version = _server.trpc_version;
			int l_encrypt = _server.encrypt;
			boolean l_zero_terminator = _server.zero_terminator;
			
			// Marshall "DL_query_api_version" data into a local stream
			// no header, start to decide the length of our input
			input_length += 0;
			// allocate size of this arg
			input_length++;
			// allocate size of this arg
			input_length++;
			int must_use_handoff = 0;
				
			// Create the input array according to our data, no header
			if (input_length > 0)
			{
				input_buffer = new byte[input_length];
			}
			// The minor flag comes before the major flag, both in the request and in the reply.
			if( _minor_version == null)
			{
				input_buffer[input_index++] = 0;
			}
			else
			{
				input_buffer[input_index++] = 16;
			}
			if( _major_version == null)
			{
				input_buffer[input_index++] = 0;
			}
			else
			{
				input_buffer[input_index++] = 16;
			}
					
			if (input_index != input_length)
			{
				System.err.println("DL_query_api_version: ERROR: input_index " +
						input_index + " != input_length " + input_length);
			}
			
			// Create our returning error array
			int[] trpc_error = new int[1];
			trpc_error[ 0 ] = 0;
			
			// Did we fail the "handle gate"?
			if( must_use_handoff != 0 ) 
			{ 
				trpc_error[ 0 ] = -89;
				output_buffer = null;
			}
			
			// Did we fail the "network gate"?
			if( _server.m_socket == null )
			{
				trpc_error[ 0 ] = -88;
				output_buffer = null;
			}
				
			// Keep failing or keep passing...
			if( trpc_error[ 0 ] == 0 )
			{
				output_buffer = _server.m_socket.trpc_call("DL_query_api_version", input_buffer, trpc_error, 
					l_trpc_version,
					1,
					6,
					_server.timeout,
					0,
					_fish_counter,
					_ticket);
				if( output_buffer != null )
				{
					output_length = output_buffer.length;
				}
				else
				{
					if( trpc_error[ 0 ] >= 0 )
					{
						trpc_error[ 0 ] = -1030;
					}
				}
			}
			// See if there is no data, and if so, set the error code
			if( trpc_error[ 0 ] < 0 )
			{
				// Mark this as an output error
				output_length = trpc_error[ 0 ];
			}  
						
			// If we have a return value, go ahead and decode it
			if( output_length >= 0 )
			{
				// Start over with a clean stream
				output_index = 0;
					
				// Now on to the FIRST ARG
				if( _minor_version != null) 
				{
					// Each reply argument has a flag byte, then 4 bytes when the flag is nonzero.
					// For example, a reply carrying both values is 1+4+1+4 = 10 bytes.
					if( output_buffer[ output_index++ ] == 0 )
					{
						// No value returned
					}
					else
					{
						_minor_version[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, l_trpc_version, _server, l_encrypt );
						output_index += 4;
					}
				} else { if( output_buffer[ output_index++ ] != 0 ) output_index += 4; }
				// Now on to the SECOND ARG
				if( _major_version != null) 
				{
					if( output_buffer[ output_index++ ] == 0 )
					{
						// No value returned
					}
					else
					{
						_major_version[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, l_trpc_version, _server, l_encrypt );
						output_index += 4;
					}
				} else { if( output_buffer[ output_index++ ] != 0 ) output_index += 4; }
				
				// And make sure the code is consistent
				if (output_index != output_length)
				{
					System.err.println("DL_query_api_version: ERROR: output_index " +
							output_index + " != output_length " + output_length);
				}
			}
		} // .end of sycnronized
	}

//------------------------------------------------------------
// Internal trpc_nonblocking_DL_query_api_version OBJECT
//------------------------------------------------------------
// This class implements the FXTRPC nonblocking object. It does a 
// trpc_blocking_DL_query_api_version call, using a synchronous TRPC socket. It then
// resolves the ticket.
	public static class trpc_nonblocking_DL_query_api_version extends Thread 
	{
	HarmonyDL dispatcher;
	// Private local storage
	HarmonyServerHandle server_handle;
	int[] major_version;
	int[] minor_version;
	HarmonyNBTicket nbticket;
	
	int trpc_use_backwards;
	
	public trpc_nonblocking_DL_query_api_version(HarmonyDL _dispatcher,
				HarmonyServerHandle _server_handle, 
				int[] _major_version,
				int[] _minor_version,
				HarmonyNBTicket _nbticket,
				int _use_backwards)
	{
		super("trpc_nonblocking_DL_query_api_version_thread");
		dispatcher = _dispatcher;
		server_handle = _server_handle;
		major_version = _major_version;
		minor_version = _minor_version;
		nbticket = _nbticket;
		trpc_use_backwards = _use_backwards;
	}
	
	// Drop references once the call has finished.
	public void free()
	{
		server_handle = null;
		nbticket = null;
	}
	
	// Run/Predicate
	public void run()
	{
		// Perform the actual function call
		if (trpc_use_backwards == 0)
		{
			dispatcher.trpc_blocking_DL_query_api_version(server_handle,
							major_version,
							minor_version,
							nbticket);
		}
		else
		{
			// Use the bridge for backwards servers
			new BridgeDL().query_api_version(server_handle,
							major_version,
							minor_version,
							nbticket);
		}
		// Resolve the ticket
		if (nbticket != null)
		{
			// This call has no return code, so the ticket is finished without one.
			nbticket.finished();
		}
		// This doesn't free the HarmonyServerHandle here, as the user may well be
		// using the handle later.
		free();
	}
	} // .end internal class
	
	// ------------------------------------------------------------
	// PHYSICAL FUNCTION PROTOTYPE WITH TICKET (NB CLASS)
	// ------------------------------------------------------------
	public void query_api_version(HarmonyServerHandle _server_handle,
			int[] _major_version,
			int[] _minor_version,
			HarmonyNBTicket _nbticket)
	{
		boolean use_backwards = false;
		
		// See if we need a backwards-style call
		if (_server_handle != null)
		{
			use_backwards = _server_handle.backwards;
		}
		
		if (_nbticket == null)
		{
			if (use_backwards != false)
			{
				// Call the bridge directly
				new BridgeDL().query_api_version(_server_handle, _major_version, _minor_version, _nbticket);
			}
			else
			{
				HarmonyNBTicket blocking_ticket = new HarmonyNBTicket();
				// We are being EXTERNALLY requested to make this call blocking. . . we can
				// do it by creating a NON-BLOCKING ticket, creating the nonblocking thread here, 
				// and blocking on the resolution of that ticket!
				trpc_nonblocking_DL_query_api_version blocking_proxy = 
					new trpc_nonblocking_DL_query_api_version(this,
							_server_handle,
							_major_version,
							_minor_version,
							blocking_ticket,
							( (use_backwards) ? 1 : 0 ) );
				// Start it
				blocking_proxy.start();
				blocking_proxy = null;

				// Now block on the ticket resolution, and clean up after
				blocking_ticket.block();
				blocking_ticket.cancel();
			
				// Peek at the status array
				double foo1[] = new double[ 1 ];
				int foo2[] = new int[ 1 ];
				int foo3[] = new int[ 1 ];
				blocking_ticket.check_progress( foo1, foo2, foo3 );
				blocking_ticket = null;
			}
		}
		else
		{
			// We are being EXTERNALLY requested to make this call nonblocking, so we can
			// implement this by creating the nonblocking thread here (taking care of sync)
			// and immediately exiting.
			trpc_nonblocking_DL_query_api_version nonblocking_proxy = 
				new trpc_nonblocking_DL_query_api_version(this,
						_server_handle,
						_major_version,
						_minor_version,
						_nbticket,
						( (use_backwards) ? 1 : 0 ) );
			// Attach the server handle to the nonblocking ticket
			_nbticket.server_handle = _server_handle;
			// Queue the call on the server handle
			_server_handle.addFunction(nonblocking_proxy);
		}	
	}

// ------------------------------------------------------------
// Internal trpc_nonblocking_DL_client_api_version OBJECT
// ------------------------------------------------------------
// This class implements the FXTRPC nonblocking object. It does a 
// trpc_blocking_DL_client_api_version call, then resolves the ticket.
	public static class trpc_nonblocking_DL_client_api_version extends Thread 
	{
	HarmonyDL dispatcher;
	// Private local storage
	int[] major_version;
	int[] minor_version;
	HarmonyNBTicket nbticket;
	
	int trpc_use_backwards;
	
	public trpc_nonblocking_DL_client_api_version(HarmonyDL _dispatcher,
				int[] _major_version,
				int[] _minor_version,
				HarmonyNBTicket _nbticket,
				int _use_backwards)
	{
		super("trpc_nonblocking_DL_client_api_version_thread");
		dispatcher = _dispatcher;
		major_version = _major_version;
		minor_version = _minor_version;
		nbticket = _nbticket;
		trpc_use_backwards = _use_backwards;
	}
	
	// Drop references once the call has finished.
	public void free()
	{
		nbticket = null;
	}
	
	// Run/Predicate
	public void run()
	{
		// Perform the actual function call
		if (trpc_use_backwards == 0)
		{
			dispatcher.trpc_blocking_DL_client_api_version(major_version,
							minor_version,
							nbticket);
		}
		else
		{
			// Use the bridge for backwards servers
			new BridgeDL().client_api_version(major_version,
							minor_version,
							nbticket);
		}
		// Resolve the ticket
		if (nbticket != null)
		{
			nbticket.finished();
		}
		free();
	}
	} // .end internal class
	
	// ------------------------------------------------------------
	// PHYSICAL FUNCTION PROTOTYPE WITH TICKET (NB CLASS)
	// ------------------------------------------------------------
	public void client_api_version(int[] _major_version,
			int[] _minor_version,
			HarmonyNBTicket _nbticket)
	{
		boolean use_backwards = false;
		
		// The client version never needs a backwards-style call
		if (_nbticket == null && use_backwards == false)
		{
			HarmonyNBTicket blocking_ticket = new HarmonyNBTicket();
			// We are being EXTERNALLY requested to make this call blocking. . . we can
			// do it by creating a NON-BLOCKING ticket, creating the nonblocking thread here, 
			// and blocking on the resolution of that ticket!
			trpc_nonblocking_DL_client_api_version blocking_proxy = 
				new trpc_nonblocking_DL_client_api_version(this,
						_major_version,
						_minor_version,
						blocking_ticket,
						( (use_backwards) ? 1 : 0 ) );
			// Start it
			blocking_proxy.start();
			blocking_proxy = null;

			// Now block on the ticket resolution, and clean up after
			blocking_ticket.block();
			blocking_ticket.cancel();
		
			// Peek at the status array
			double foo1[] = new double[ 1 ];
			int foo2[] = new int[ 1 ];
			int foo3[] = new int[ 1 ];
			blocking_ticket.check_progress( foo1, foo2, foo3 );
			blocking_ticket = null;
		}
		else
		{
			// We are being EXTERNALLY requested to make this call nonblocking, so we can
			// implement this by creating the nonblocking thread here (taking care of sync)
			// and immediately exiting.
			trpc_nonblocking_DL_client_api_version nonblocking_proxy = 
				new trpc_nonblocking_DL_client_api_version(this,
						_major_version,
						_minor_version,
						_nbticket,
						( (use_backwards) ? 1 : 0 ) );
			// No server handle is involved in this call
			_nbticket.server_handle = null;
			// Start it
			nonblocking_proxy.start();
			nonblocking_proxy = null;
		}	
	}
	
	/**
	 * Fills in the fixed client version 1.6; the ticket is not used.
	 */
	void trpc_blocking_DL_client_api_version(int[] _major_version,
			int[] _minor_version,
			HarmonyNBTicket _nbticket)
	{
		_major_version[0] = 1;
		_minor_version[0] = 6;
	}
	
}
