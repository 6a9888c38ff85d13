package com.brirolor.harmony10;

import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyAttrCallback;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyATTR
{
	int trpc_blocking_ATTR_openSession( HarmonyServerHandle serverHandle, HarmonySessionHandle secureHandle,
			HarmonyNBTicket ticket )
	{
		// Uses the credentials stored on the server handle and passes a null ticket, so the
		// physical call blocks until the worker finishes. The ticket given here is not used.
		return trpc_physical_ATTR_openSession( serverHandle, serverHandle.username, serverHandle.password, secureHandle,
				null );

	}

	int trpc_blocking_ATTR_getEvents( HarmonyServerHandle serverHandle, HarmonyAttrCallback callback,
			HarmonyNBTicket ticket )
	{
		// Does nothing and reports 0.
		return 0;
	}

	/**
	 ** trpc_blocking_ATTR_openSession data conversion helper method.
	 **/
	public int trpc_physical_trpc_blocking_ATTR_openSession( HarmonyServerHandle serverHandle, byte[] username,
			byte[] password, HarmonySessionHandle secureHandle, HarmonyNBTicket ticket )
	{
		//Standard variables.
		final int SIZEOF_INT        = 4;
		final int SIZEOF_BYTE       = 1;
		
		int input_index  = 0;
		int input_length = 0;
		int output_length = 0;
		int output_index = 0;
		byte[] input_buffer = null;
		byte[] output_buffer = null;
		int status = 0;
		final byte NULL_TYPE	= 0; //null
		final byte BYTES_TYPE	= 16; //bytes.
		boolean input_null = false;
		int input_string_len = 0;
		//Loop index...
		int i = 0;

		// Without a server handle no call is attempted; -12 is the same code a missing socket maps
		// to.
		if ( serverHandle == null )
			return -12;

		// The fish counter read, the serialization and the socket call all happen while holding
		// fish_state_mutex, so calls on one server handle do not interleave.
		synchronized ( serverHandle.fish_state_mutex )
		{
			long fishCounter = EFRPCUtility.getFishCounter( serverHandle );
			int trpc_version = serverHandle.trpc_version;
			int encrypt = serverHandle.encrypt;
			boolean zero_terminator = serverHandle.zero_terminator;

			//END VARIABLES

			//Calculate how long the input needs to be: one type byte per argument
			//(0 stands for a null object), plus each string and its terminating 0.
			input_length += SIZEOF_BYTE;

			if ( username != null )
				input_length += com.brirolor.harmony_core.EFRPCUtility.bytestrlen( username ) + 1;

			input_length += SIZEOF_BYTE;

			if ( password != null )
				input_length += com.brirolor.harmony_core.EFRPCUtility.bytestrlen( password ) + 1;

			input_length += SIZEOF_BYTE;

			//Allocate memory for the arrays and size if > 0.
			if ( input_length > 0 )
				input_buffer = new byte[input_length];

			//BEGIN serializing input

			/**
			 ** SERIALIZE INPUT
			 **/
			//1 byte where 0 is NULL, and 16 is BYTES data type...

			//handle
			if ( secureHandle == null )
			{
				// A null session handle sets input_null, so the call is later refused with -89,
				// which maps to -41, and no socket call is made.
				input_null = true;
				input_buffer[input_index++] = NULL_TYPE;
			}
			else
			{
				// Type bytes go out in the order handle, password, username, which is not the
				// parameter order. Only the handle's type byte is sent, never its value.
				input_buffer[input_index++] = BYTES_TYPE;
			}

			//password
			if ( password == null )
			{
				input_buffer[input_index++] = NULL_TYPE;
			}
			else
			{

				input_buffer[input_index++] = BYTES_TYPE;

				input_string_len = EFRPCUtility.bytestrlen( password );
				System.arraycopy( password, 0, input_buffer, input_index, input_string_len );

				// Strings are encrypted from protocol 10 on. Versions 10 and 11 encrypt only when
				// the handle's encrypt flag is 1, and 12 and later always encrypt. For example,
				// version 11 with encrypt 0 sends plain bytes, while version 12 encrypts whatever
				// the flag says.
				if ( trpc_version >= 10 && ( trpc_version < 12 ? encrypt : 1 ) == 1 )
				{
					//If the data is encrypted, we include a 0 marking the end of the
					//string and encrypt everything in the string when sent.

					input_buffer[input_index + input_string_len] = 0;

					for ( i = input_index; i < input_index + input_string_len + 1; i++ )
					{
						input_buffer[i] = EFRPCUtility.encryptByte( input_buffer[i], serverHandle );
					}

					// Both branches move past length + 1 bytes, the string plus its 0. This
					// matches the + 1 added per string when sizing the buffer.
					input_index += ( input_string_len + 1 );
				}

				//Unencrypted transfers copy the string only; the next byte set
				//to 0 ends the string.
				else
				{
					input_index += input_string_len;
					input_buffer[input_index++] = 0;
				}
			}

			//username
			if ( username == null )
			{
				input_buffer[input_index++] = NULL_TYPE;
			}
			else
			{

				input_buffer[input_index++] = BYTES_TYPE;

				input_string_len = EFRPCUtility.bytestrlen( username );
				System.arraycopy( username, 0, input_buffer, input_index, input_string_len );

				if ( trpc_version >= 10 && ( trpc_version < 12 ? encrypt : 1 ) == 1 )
				{
					//If the data is encrypted, we include a 0 marking the end of the
					//string and encrypt everything in the string when sent.

					input_buffer[input_index + input_string_len] = 0;

					for ( i = input_index; i < input_index + input_string_len + 1; i++ )
					{
						input_buffer[i] = EFRPCUtility.encryptByte( input_buffer[i], serverHandle );
					}

					input_index += ( input_string_len + 1 );
				}

				//Unencrypted transfers copy the string only; the next byte set
				//to 0 ends the string.
				else
				{
					input_index += input_string_len;
					input_buffer[input_index++] = 0;
				}
			}

			//Check for serialize errors.
			if ( input_index != input_length )
			{
				System.err.println( "ATTR_openSession: ERROR: input_index " +
						input_index + " != input_length " + input_length 
				);
			}

			//END serializing input

			/**
			 ** CALL
			 **/
			int[] trpc_status_array = new int[1]; //So we can pass the value by reference.
			trpc_status_array[0] = 0; //Assume successful call until otherwise...

			if ( input_null )
			{
				trpc_status_array[0] = -89;
				output_buffer = null;
			}
			// This check comes after the input_null check, so a missing socket replaces -89 with
			// -88 when both apply.
			if ( serverHandle.m_socket == null )
			{
				trpc_status_array[0] = -88;
				output_buffer = null;
			}

			if ( trpc_status_array[0] == 0 )
			{
				/**
				** CALL SOCKET METHOD
				**/
				output_buffer = serverHandle.m_socket.trpc_call( "ATTR_openSession",
						input_buffer, trpc_status_array, trpc_version, 2, 4,
						serverHandle.timeout, 0, fishCounter, ticket );
			}

			if ( output_buffer != null )
				output_length = output_buffer.length;
			else //there was a call error...
			{
				// A null response with no negative status from the call is treated as a call
				// error, -1030, which maps to status -10.
				if ( trpc_status_array[0] >= 0 )
					trpc_status_array[0] = -1030;
			}

			/**
			 ** TRANSLATE ERROR CODE TO BLESS API CODE
			 **/

			if ( trpc_status_array[0] < 0 )
			{
				// Making output_length negative here skips deserialization, so status keeps the
				// mapped error code.
				output_length = trpc_status_array[0];

				if ( trpc_status_array[0] == -2 )
					status = -2;
				else if ( trpc_status_array[0] == -4 )
					status = -99;
				else if ( trpc_status_array[0] == -90 )
					status = -102;
				else if ( trpc_status_array[0] == -1027 )
					status = -103;
				else if ( trpc_status_array[0] == -1030 )
					status = -10;
				else if ( trpc_status_array[0] == -1035 )
					status = -60;
				else if ( trpc_status_array[0] == -89 )
					status = -41;
				else if ( trpc_status_array[0] == -88 )
					status = -12;
				else if ( trpc_status_array[0] == -87 )
					status = -24;
				else
					status = -100;
			}

			// The session handle is bound to the server handle even when the call failed.
			if ( secureHandle != null )
				secureHandle.server_handle = serverHandle;

			//BEGIN deserializing output

			/*
			 ** CHECK FOR POINTER NULLNESS
			 */
			if ( output_length >= 0 )
			{
				/**
				 ** MAP RETURN VALUE
				 **/
				status = EFRPCUtility.bufferToint32( output_buffer, output_index,
						trpc_version, serverHandle, encrypt );

				output_index += SIZEOF_INT;

				/**
				 ** MAP INPUTS
				 **/
				input_null = ( output_buffer[output_index++] == NULL_TYPE );

				if ( !input_null )
				{
					secureHandle.secure_handle = EFRPCUtility.bufferToint32( output_buffer, output_index,
							trpc_version, serverHandle, encrypt );

					output_index += SIZEOF_INT;
				}

				// A length mismatch replaces the server's status with -3, even when the server
				// reported success.
				if ( output_index != output_length )
				{
					System.err.println( "ATTR_openSession: ERROR: output_index " +
							output_index + " != output_length " + output_length 
					);
					status = -3;
				}
			}

			//END deserializing output
		}

		return status;

	}

	/**
	 * A worker queued on the server handle that runs the physical openSession and reports the
	 * result through its ticket.
	 */
	public static class trpc_physical_trpc_nonblocking_ATTR_openSession extends Thread
	{
		HarmonyServerHandle        server_handle;
		byte[]  username;
		byte[]  password;
		HarmonySessionHandle           handle;
		HarmonyNBTicket     nbticket;
		int                        trpc_use_backwards;
		private final HarmonyATTR owner;

		/**
		 **  Non-blocking call trpc_physical_trpc_nonblocking_ATTR_openSession
		 **
		 **  Reads/writes the socket on a secondary thread....
		 **/
		public trpc_physical_trpc_nonblocking_ATTR_openSession( final HarmonyATTR attr, HarmonyServerHandle server_handle, 
				byte[]      username, byte[]      password, HarmonySessionHandle           handle, 
				HarmonyNBTicket     nbticket, int                        trpc_use_backwards )
		{
			super( "trpc_physical_trpc_nonblocking_ATTR_openSession_thread" );
			owner = attr;
			this.server_handle = server_handle;
			this.username = username;
			this.password = password;
			this.handle = handle;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}

		public void free()
		{
			server_handle = null;
			username = null;
			password = null;
			handle = null;
			nbticket = null;
		}

		public void run()
		{
			int error = 0;
			// When trpc_use_backwards is not 0 nothing is called, and 0 is reported as the result.
			if ( trpc_use_backwards == 0 )
			{
				error = owner.trpc_physical_trpc_blocking_ATTR_openSession( server_handle, username,
						password, handle, nbticket );
			}
			// The ticket is signalled before free() drops the references, so a waiting caller
			// always gets the error code.
			if ( nbticket != null )
				nbticket.finished( error );

			free();
		}
	}

	/**
	 * @brief Creates a HarmonySessionHandle session with the given user name and password.
	 * @param server_handle The ::HarmonyServerHandle object representing the server
	 *        and protocol object to reflect your session.
	 * @param handle A reference to a HarmonySessionHandle session object.
	 * @return A Blocking Return code of type HarmonyJobCodes.
	 */

	public int trpc_physical_ATTR_openSession( HarmonyServerHandle server_handle, 
			byte[]      username, byte[]      password, HarmonySessionHandle           handle, 
			HarmonyNBTicket     ticket )
	{
		// these vars help decide how to dispatch the RPC call
		int status = 0;
		boolean processed = false;
		int trpc_use_backwards = 0;

		if ( !processed )
		{
			if ( ticket == null )
			{
				if ( trpc_use_backwards == 0 )
				{

					HarmonyNBTicket nb = new HarmonyNBTicket();
					// With no ticket, a private ticket is created, the worker is queued on the
					// server handle, and this thread blocks until the worker calls finished. The
					// result is then read back through check_progress.
					server_handle.addFunction(
							new trpc_physical_trpc_nonblocking_ATTR_openSession( this, server_handle, username, password,
									handle, nb, trpc_use_backwards ) );

					nb.block();

					// free up the nb we created
					nb.cancel();
					double progress_iii[] = new double[1];
					int blesscode_iii[] = new int[1];
					int error_iii[] = new int[1];
					nb.check_progress( progress_iii, blesscode_iii, error_iii );

					status = error_iii[0];
				}
			}
			else
			{
				// With a caller ticket this returns 0 at once. The real result arrives later on
				// that ticket.
				ticket.server_handle = server_handle;
				server_handle.addFunction(
						new trpc_physical_trpc_nonblocking_ATTR_openSession( this, server_handle, username, password,
								handle, ticket, trpc_use_backwards ) );
				status = 0;
			}
		}

		return status;
	}

	public static class trpc_nonblocking_ATTR_openSession extends Thread
	{
		HarmonyServerHandle        server_handle;
		HarmonySessionHandle           handle;
		HarmonyNBTicket     nbticket;
		int                        trpc_use_backwards;
		private final HarmonyATTR owner;

		/**
		 **  Non-blocking call trpc_nonblocking_ATTR_openSession
		 **
		 **  Reads/writes the socket on a secondary thread....
		 **/
		public trpc_nonblocking_ATTR_openSession( final HarmonyATTR attr, HarmonyServerHandle server_handle, 
				HarmonySessionHandle           handle, HarmonyNBTicket     nbticket, 
				int                        trpc_use_backwards )
		{
			super( "trpc_nonblocking_ATTR_openSession_thread" );
			owner = attr;
			this.server_handle = server_handle;
			this.handle = handle;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}

		public void free()
		{
			server_handle = null;
			handle = null;
			nbticket = null;
		}

		public void run()
		{
			int error = 0;
			if ( trpc_use_backwards == 0 )
			{
				error = owner.trpc_blocking_ATTR_openSession( server_handle, handle, nbticket );
			}
			else
			{
				com.brirolor.harmony_bridge.BridgeATTR ba = new com.brirolor.harmony_bridge.BridgeATTR();
				error = ba.openSession( server_handle, handle, nbticket );
			}
			if ( nbticket != null )
				nbticket.finished( error );

			free();
		}
	}

	/**
	 * @brief Creates a HarmonySessionHandle session.
	 * @param server_handle The ::HarmonyServerHandle object representing the server
	 *        and protocol object to reflect your session.
	 * @param handle A reference to a HarmonySessionHandle session object.
	 * @return A Blocking Return code of type HarmonyJobCodes.
	 */

	public int openSession( HarmonyServerHandle server_handle, HarmonySessionHandle handle,
			HarmonyNBTicket ticket )
	{
		// these vars help decide how to dispatch the RPC call
		int status = 0;
		boolean processed = false;
		int trpc_use_backwards = 0;

		// Servers flagged backwards are handled by BridgeATTR instead of the TRPC socket path.
		if ( server_handle != null && server_handle.backwards )
			trpc_use_backwards = 1;

		if ( !processed )
		{
			if ( ticket == null )
			{
				if ( trpc_use_backwards != 0 )
				{

					com.brirolor.harmony_bridge.BridgeATTR _bbe = new com.brirolor.harmony_bridge.BridgeATTR();
					// Without a ticket, the bridge is called directly on this thread, with no
					// worker thread.
					return _bbe.openSession( server_handle, handle, ticket );
				}
				else
				{

					HarmonyNBTicket nb = new HarmonyNBTicket();
					( new trpc_nonblocking_ATTR_openSession( this, server_handle, handle, nb, trpc_use_backwards ) )
						.start();

					nb.block();

					// free up the nb we created
					nb.cancel();
					double progress_iii[] = new double[1];
					int blesscode_iii[] = new int[1];
					int error_iii[] = new int[1];
					nb.check_progress( progress_iii, blesscode_iii, error_iii );

					status = error_iii[0];
				}
			}
			else
			{
				// The ticket is tied to the server handle before the worker starts, and 0 means
				// only that the call was dispatched.
				ticket.server_handle = server_handle;
				( new trpc_nonblocking_ATTR_openSession( this, server_handle, handle, ticket, trpc_use_backwards ) )
					.start();
				status = 0;
			}
		}

		return status;
	}

	/**
	 * @brief Closes a session on the target server.
	 * @param handle The HarmonySessionHandle session object representing what session to close.
	 * @return A Blocking Return code of type HarmonyJobCodes.
	 */
	public int trpc_blocking_ATTR_closeSession( HarmonySessionHandle handle, HarmonyNBTicket ticket )
	{
		//Standard variables.
		final int SIZEOF_INT        = 4;
		
		int input_index  = 0;
		int input_length = 0;
		int output_length = 0;
		int output_index = 0;
		byte[] input_buffer = null;
		byte[] output_buffer = null;
		int status = 0;
		boolean input_null = false;

		// handle must not be null, since it is dereferenced before any check. A handle with no
		// server handle returns -12.
		HarmonyServerHandle server_handle = handle.server_handle;
		if ( handle.server_handle == null )
			return -12;

		synchronized ( server_handle.fish_state_mutex )
		{
			long fishCounter = EFRPCUtility.getFishCounter( server_handle );
			int trpc_version = handle.server_handle.trpc_version;
			int encrypt = handle.server_handle.encrypt;
			boolean zero_terminator = handle.server_handle.zero_terminator;

			//END VARIABLES

			//The only input is the 4 byte secure handle.
			input_length += SIZEOF_INT;

			//Allocate memory for the arrays and size if > 0.
			if ( input_length > 0 )
				input_buffer = new byte[input_length];

			//BEGIN serializing input

			/**
			 ** SERIALIZE INPUT
			 **/

			//secure_handle
			com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer( input_buffer, input_index, handle.secure_handle, trpc_version, server_handle, encrypt );

			input_index += SIZEOF_INT;

			//Check for serialize errors.
			if ( input_index != input_length )
			{
				System.err.println( "ATTR_closeSession: ERROR: input_index " +
						input_index + " != input_length " + input_length 
				);
			}

			//END serializing input

			/**
			 ** CALL
			 **/
			int[] trpc_status_array = new int[1]; //So we can pass the value by reference.
			trpc_status_array[0] = 0; //Assume successful call until otherwise...

			if ( input_null )
			{
				trpc_status_array[0] = -89;
				output_buffer = null;
			}
			if ( handle.server_handle.m_socket == null )
			{
				trpc_status_array[0] = -88;
				output_buffer = null;
			}

			if ( trpc_status_array[0] == 0 )
			{
				/**
				** CALL SOCKET METHOD
				**/
				output_buffer = handle.server_handle.m_socket.trpc_call( "ATTR_closeSession",
						input_buffer, trpc_status_array, trpc_version, 2, 4,
						handle.server_handle.timeout, 0, fishCounter, ticket );
			}

			if ( output_buffer != null )
				output_length = output_buffer.length;
			else //there was a call error...
			{
				if ( trpc_status_array[0] >= 0 )
					trpc_status_array[0] = -1030;
			}

			/**
			 ** TRANSLATE ERROR CODE TO BLESS API CODE
			 **/

			if ( trpc_status_array[0] < 0 )
			{
				output_length = trpc_status_array[0];

				if ( trpc_status_array[0] == -2 )
					status = -2;
				else if ( trpc_status_array[0] == -4 )
					status = -99;
				else if ( trpc_status_array[0] == -90 )
					status = -102;
				else if ( trpc_status_array[0] == -1027 )
					status = -103;
				else if ( trpc_status_array[0] == -1030 )
					status = -10;
				else if ( trpc_status_array[0] == -1035 )
					status = -60;
				else if ( trpc_status_array[0] == -89 )
					status = -41;
				else if ( trpc_status_array[0] == -88 )
					status = -12;
				else if ( trpc_status_array[0] == -87 )
					status = -24;
				else
					status = -100;
			}

			//BEGIN deserializing output

			/*
			 ** CHECK FOR POINTER NULLNESS
			 */
			if ( output_length >= 0 )
			{
				/**
				 ** MAP RETURN VALUE
				 **/
				status = EFRPCUtility.bufferToint32( output_buffer, output_index,
						trpc_version, server_handle, encrypt );

				output_index += SIZEOF_INT;

				if ( output_index != output_length )
				{
					System.err.println( "ATTR_closeSession: ERROR: output_index " +
							output_index + " != output_length " + output_length 
					);
					status = -3;
				}
			}

			//END deserializing output
		}

		return status;

	}

	public static class trpc_nonblocking_ATTR_closeSession extends Thread
	{
		HarmonySessionHandle           handle;
		HarmonyNBTicket     nbticket;
		int                        trpc_use_backwards;
		private final HarmonyATTR owner;

		/**
		 **  Non-blocking call trpc_nonblocking_ATTR_closeSession
		 **
		 **  Reads/writes the socket on a secondary thread....
		 **/
		public trpc_nonblocking_ATTR_closeSession( final HarmonyATTR attr, HarmonySessionHandle handle, 
				HarmonyNBTicket nbticket, int trpc_use_backwards )
		{
			super( "trpc_nonblocking_ATTR_closeSession_thread" );
			owner = attr;
			this.handle = handle;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}

		public void free()
		{
			handle = null;
			nbticket = null;
		}

		public void run()
		{
			int error = 0;
			if ( trpc_use_backwards == 0 )
			{
				error = owner.trpc_blocking_ATTR_closeSession( handle, nbticket );
			}
			else
			{
				com.brirolor.harmony_bridge.BridgeATTR ba = new com.brirolor.harmony_bridge.BridgeATTR();
				error = ba.closeSession( handle, nbticket );
			}
			if ( nbticket != null )
				nbticket.finished( error );

			free();
		}
	}

	/**
	 * @brief Closes a session on the target server.
	 * @param handle The HarmonySessionHandle session object representing what session to close.
	 * @return A Blocking Return code of type HarmonyJobCodes.
	 */

	public int closeSession( HarmonySessionHandle handle, HarmonyNBTicket ticket )
	{
		// these vars help decide how to dispatch the RPC call
		int status = 0;
		boolean processed = false;
		int trpc_use_backwards = 0;

		// The bridge choice uses the session's server handle, as openSession does.
		if ( handle.server_handle != null && handle.server_handle.backwards )
			trpc_use_backwards = 1;

		if ( !processed )
		{
			if ( ticket == null )
			{
				if ( trpc_use_backwards != 0 )
				{

					com.brirolor.harmony_bridge.BridgeATTR _bbe = new com.brirolor.harmony_bridge.BridgeATTR();
					return _bbe.closeSession( handle, ticket );
				}
				else
				{

					HarmonyNBTicket nb = new HarmonyNBTicket();
					( new trpc_nonblocking_ATTR_closeSession( this, handle, nb, trpc_use_backwards ) ).start();

					nb.block();

					// free up the nb we created
					nb.cancel();
					double progress_iii[] = new double[1];
					int blesscode_iii[] = new int[1];
					int error_iii[] = new int[1];
					nb.check_progress( progress_iii, blesscode_iii, error_iii );

					status = error_iii[0];
				}
			}
			else
			{
				ticket.server_handle = handle.server_handle;
				trpc_nonblocking_ATTR_closeSession session =
					new trpc_nonblocking_ATTR_closeSession( this, handle, ticket, trpc_use_backwards );
				// With a ticket, the worker is queued on the server handle; the blocking path
				// starts a thread directly.
				handle.server_handle.addFunction( session );
				status = 0;
			}
		}

		return status;
	}

	/**
	 * @brief Obtains a list of scopes available on the target system for a specified session.
	 * @param handle The HarmonySessionHandle session.
	 * @param flags Flags sent with the request.
	 * @param scopes Return An array  of strings representing the scopes;  An optional outgoing argument
	 *              that contains an array of strings. Each string represents a scope.
	 * @param scope_count An optional outgoing argument that receives the array length
	 *              for the scopes parameter.
	 * @return A Blocking Return code of type HarmonyJobCodes.
	 */
	public int trpc_blocking_ATTR_getScopes( HarmonySessionHandle handle, int flags,
			byte[][][] scopes, int[] scope_count, HarmonyNBTicket ticket )
	{
		//Standard variables.
		final int SIZEOF_INT        = 4;
		final int SIZEOF_BYTE       = 1;
		
		int input_index  = 0;
		int input_length = 0;
		int output_length = 0;
		int output_index = 0;
		byte[] input_buffer = null;
		byte[] output_buffer = null;
		int status = 0;
		final byte NULL_TYPE	= 0; //null
		final byte BYTES_TYPE	= 16; //bytes.
		byte data_type = BYTES_TYPE; //Type of the next string; only sent from protocol 2 on.
		boolean input_null = false;
		int[] str_len = null;
		//Loop index...
		int i = 0;

		HarmonyServerHandle server_handle = handle.server_handle;
		if ( handle.server_handle == null )
			return -12;

		synchronized ( server_handle.fish_state_mutex )
		{
			long fishCounter = EFRPCUtility.getFishCounter( server_handle );
			int trpc_version = handle.server_handle.trpc_version;
			int encrypt = handle.server_handle.encrypt;
			boolean zero_terminator = handle.server_handle.zero_terminator;

			//END VARIABLES

			//Calculate how long the input needs to be: two 4 byte integers
			//and one type byte for each outgoing argument (0 stands for null).
			input_length += SIZEOF_INT;

			input_length += SIZEOF_INT;

			input_length += SIZEOF_BYTE;
			input_length += SIZEOF_BYTE;

			//Allocate memory for the arrays and size if > 0.
			if ( input_length > 0 )
				input_buffer = new byte[input_length];

			//BEGIN serializing input

			/**
			 ** SERIALIZE INPUT
			 **/
			//1 byte where 0 is NULL, and 16 is BYTES data type...

			//scope_count
			if ( scope_count == null )
				input_buffer[input_index++] = NULL_TYPE;
			else
			{
				input_buffer[input_index++] = BYTES_TYPE;

			}

			//scopes
			if ( scopes == null )
			{
				// A null scopes array blocks the call with -89, so callers must always pass a
				// holder for the result.
				input_null = true;
				input_buffer[input_index++] = NULL_TYPE;
			}
			else
			{

				input_buffer[input_index++] = BYTES_TYPE;

			}

			//flags
			com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer( input_buffer, input_index, flags, trpc_version, server_handle, encrypt );

			input_index += SIZEOF_INT;

			//secure_handle
			com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer( input_buffer, input_index, handle.secure_handle, trpc_version, server_handle, encrypt );

			input_index += SIZEOF_INT;

			//Check for serialize errors.
			if ( input_index != input_length )
			{
				System.err.println( "ATTR_getScopes: ERROR: input_index " +
						input_index + " != input_length " + input_length 
				);
			}

			//END serializing input

			/**
			 ** CALL
			 **/
			int[] trpc_status_array = new int[1]; //So we can pass the value by reference.
			trpc_status_array[0] = 0; //Assume successful call until otherwise...

			if ( input_null )
			{
				trpc_status_array[0] = -89;
				output_buffer = null;
			}
			if ( handle.server_handle.m_socket == null )
			{
				trpc_status_array[0] = -88;
				output_buffer = null;
			}

			if ( trpc_status_array[0] == 0 )
			{
				/**
				** CALL SOCKET METHOD
				**/
				output_buffer = handle.server_handle.m_socket.trpc_call( "ATTR_getScopes",
						input_buffer, trpc_status_array, trpc_version, 2, 4,
						handle.server_handle.timeout, 0, fishCounter, ticket );
			}

			if ( output_buffer != null )
				output_length = output_buffer.length;
			else //there was a call error...
			{
				if ( trpc_status_array[0] >= 0 )
					trpc_status_array[0] = -1030;
			}

			/**
			 ** TRANSLATE ERROR CODE TO BLESS API CODE
			 **/

			if ( trpc_status_array[0] < 0 )
			{
				output_length = trpc_status_array[0];

				if ( trpc_status_array[0] == -2 )
					status = -2;
				else if ( trpc_status_array[0] == -4 )
					status = -99;
				else if ( trpc_status_array[0] == -90 )
					status = -102;
				else if ( trpc_status_array[0] == -1027 )
					status = -103;
				else if ( trpc_status_array[0] == -1030 )
					status = -10;
				else if ( trpc_status_array[0] == -1035 )
					status = -60;
				else if ( trpc_status_array[0] == -89 )
					status = -41;
				else if ( trpc_status_array[0] == -88 )
					status = -12;
				else if ( trpc_status_array[0] == -87 )
					status = -24;
				else
					status = -100;
			}

			//BEGIN deserializing output

			/*
			 ** CHECK FOR POINTER NULLNESS
			 */
			if ( output_length >= 0 )
			{
				/**
				 ** MAP RETURN VALUE
				 **/
				status = EFRPCUtility.bufferToint32( output_buffer, output_index,
						trpc_version, server_handle, encrypt );

				output_index += SIZEOF_INT;

				/**
				 ** MAP INPUTS
				 **/

				//scope_count
				if ( scope_count != null )
				{
					// The reply holds, in order, the status, a type byte with an optional 4 byte
					// count, and a type byte followed by the strings.
					input_null = ( output_buffer[output_index++] == NULL_TYPE );

					if ( !input_null )
					{
						scope_count[0] = EFRPCUtility.bufferToint32( output_buffer, output_index,
								trpc_version, server_handle, encrypt );

						output_index += SIZEOF_INT;
					}
					else
					{
						// Clearing the local copy makes the scope loop below read 0 strings.
						scope_count = null;
					}
				}
				else
				{
					// If the caller passed no count holder but the server sent a count, its 4
					// bytes are skipped.
					input_null = ( output_buffer[output_index++] != NULL_TYPE );

					if ( input_null )
						output_index += SIZEOF_INT;
				}

				//scopes

				if ( scopes != null )
				{
					input_null = ( output_buffer[output_index++] == NULL_TYPE );

					if ( !input_null )
					{
						// The number of strings comes only from the count sent back. If there is
						// no count holder, nothing is read into scopes.
						int count = ( scope_count != null ) ? scope_count[0] : 0;

						// Every string takes at least one byte of the response.
						if ( count > output_length - output_index )
						{
							count = 0;
							status = -3;
						}

						// Allocate room for scope_count strings.
						if ( count <= 0 )
							scopes[0] = null;
						else
							scopes[0] = new byte[count][];

						// Each string is preceded by its own type byte.
						for ( i = 0; i < count; i++ )
						{
							// A reply that ends early stops the loop with -3, leaving the
							// remaining entries null.
							if ( output_index >= output_length )
							{
								status = -3;
								break;
							}

							// Before protocol 2 strings carry no type byte. data_type then stays
							// BYTES_TYPE, so every entry is read as a string.
							if ( trpc_version >= 2 )
							{
								data_type = output_buffer[output_index++];
							}

							if ( data_type == NULL_TYPE )
							{
								scopes[0][i] = null;
							}
							else
							{

								str_len = new int[1];
								scopes[0][i] = EFRPCUtility.bufferToString( output_buffer, output_index,
									zero_terminator, trpc_version, server_handle, str_len, encrypt );
								// bufferToString reports through str_len how many bytes it
								// consumed, including any terminator or encryption framing.
								output_index += str_len[0];
							}
						}
					}
					else
					{
						scopes[0] = null;
					}
				}
				else
				{
					// If the caller passed no scopes holder, the strings the server sent are
					// walked but not kept.
					input_null = ( output_buffer[output_index++] != NULL_TYPE );

					if ( input_null )
					{

						int count = ( scope_count != null ) ? scope_count[0] : 0;

						// Loop through the identifier tags.
						for ( i = 0; i < count; i++ )
						{
							if ( output_index >= output_length )
							{
								status = -3;
								break;
							}

							if ( trpc_version >= 2 )
							{
								input_null = ( output_buffer[output_index++] != NULL_TYPE );
							}

							// Disregard value if not NULL.
							if ( input_null )
							{
								str_len = new int[1];
								output_index += str_len[0];
							}
						}
					}
				}

				if ( output_index != output_length )
				{
					System.err.println( "ATTR_getScopes: ERROR: output_index " +
							output_index + " != output_length " + output_length 
					);
					status = -3;
				}
			}

			//END deserializing output
		}

		return status;

	}

}
