/*
 * Implements the client side of the ATTR remote calls. Each operation has a trpc_blocking method
 * that packs its arguments into a byte array, sends it with the server handle's socket trpc_call
 * and unpacks the reply into one-element output arrays. A Thread subclass runs that method, or its
 * BridgeATTR counterpart, and reports the status to a HarmonyNBTicket. A public entry point
 * chooses between the bridge, waiting on a private ticket, and handing a worker to the caller's
 * ticket. Every trpc_call runs while the handle's fish_state_mutex is held, and requests carry one
 * presence byte per pointer argument before strings and 32-bit integers.
 */
package com.brirolor.harmony10;

import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyAttrCallback;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;
import com.brirolor.harmony_bridge.BridgeATTR;
import com.brirolor.harmony_core.HarmonyKey;
import com.brirolor.harmony_core.HarmonyValue;
import com.brirolor.harmony_core.HarmonyAttributes;
import com.brirolor.harmony_core.HarmonyAttrKeyConstraint;

/**
 * Has no instance fields of its own. Every worker thread keeps a reference to the HarmonyATTR that
 * created it, so its run method can call back into the blocking methods here. Entry points that
 * return an int give the call's status directly when no ticket is passed, and 0 when the work is
 * handed over with the caller's ticket, whose finished call carries the real status later.
 */
public class HarmonyATTR
{
	/**
	 * Opens a session using the user name and password stored on the server handle. A null handle
	 * gives -12 at once. Otherwise the work goes to trpc_physical_ATTR_openSession with a null
	 * ticket, so that dispatcher queues a worker on the handle and waits for it; the ticket
	 * received here is not passed along.
	 */
	int trpc_blocking_ATTR_openSession( HarmonyServerHandle serverHandle, HarmonySessionHandle secureHandle,
			HarmonyNBTicket ticket )
	{
		if ( serverHandle == null )
			return -12;
		// The value returned is the status read from the physical dispatcher's private ticket
		// after its worker has finished.
		return trpc_physical_ATTR_openSession( serverHandle, serverHandle.username, serverHandle.password, secureHandle,
				null );

	}

	/**
	 * Reports 0 without building or sending any request; trpc_nonblocking_ATTR_getEvents.run
	 * passes that value to its ticket.
	 */
	int trpc_blocking_ATTR_getEvents( HarmonyServerHandle serverHandle, HarmonyAttrCallback callback,
			HarmonyNBTicket ticket )
	{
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
		// Sends ATTR_openSession with explicit credentials and stores the returned secure handle
		// in secureHandle. The request is a type byte for secureHandle, then the password and the
		// user name, each as a type byte plus its bytes ending in 0. The reply is the 32-bit
		// result, a type byte, and the 4-byte handle when that byte is not 0. A null secureHandle
		// stops the call before anything is sent.
		final int SIZEOF_BYTE       = 1;
		
		// Write cursor into input_buffer; after packing it must equal input_length, which is
		// computed first from the same arguments.
		int input_index  = 0;
		int input_length = 0;
		// Set to the reply size on success, or to the negative transport status on failure; the
		// decode block runs only while it is 0 or more.
		int output_length = 0;
		int output_index = 0;
		byte[] input_buffer = null;
		byte[] output_buffer = null;
		int status = 0;
		// Type bytes written before each argument: 0 tells the server the argument is absent, 16
		// that bytes follow it.
		final byte NULL_TYPE	= 0; //null
		final byte BYTES_TYPE	= 16; //bytes.
		// True when secureHandle is null, which later stops the call with status -89. During
		// decoding it is reused to hold whether the reply's type byte was 0.
		boolean input_null = false;
		int input_string_len = 0;
		//Loop index...
		int i = 0;

		// Tested before the synchronized block, because locking on a field of a null handle would
		// throw.
		if ( serverHandle == null )
			return -12;

		// Holding fish_state_mutex keeps getFishCounter, the packing and the trpc_call that sends
		// the counter together, so two calls on the same server handle cannot interleave their
		// counters.
		synchronized ( serverHandle.fish_state_mutex )
		{
			long fishCounter = EFRPCUtility.getFishCounter( serverHandle );
			// Protocol version, encryption setting and terminator flag are copied once under the
			// lock, so the request and the reply are handled with one set of settings.
			int trpc_version = serverHandle.trpc_version;
			int encrypt = serverHandle.encrypt;
			boolean zero_terminator = serverHandle.zero_terminator;

			//END VARIABLES

			//Calculate how long the input needs to be: one type byte per argument
			//(0 stands for a null object), plus each string and its terminating 0.
			input_length += SIZEOF_BYTE;

			// A null user name adds only its type byte. Example: a 2-byte user name and a 3-byte
			// password give 1 + 3 + 1 + 4 + 1 = 10 bytes, which matches what the packing below
			// writes.
			if ( username != null )
				input_length += com.brirolor.harmony_core.EFRPCUtility.bytestrlen( username ) + 1;

			input_length += SIZEOF_BYTE;

			if ( password != null )
				input_length += com.brirolor.harmony_core.EFRPCUtility.bytestrlen( password ) + 1;

			// The third type byte belongs to secureHandle. It is written first but counted last,
			// which does not matter because only the total is used.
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
				// A null secureHandle leaves no object to receive the server's handle. The request
				// is still packed, but the call below is skipped with -89, which becomes -41.
				input_null = true;
				input_buffer[input_index++] = NULL_TYPE;
			}
			else
			{
				input_buffer[input_index++] = BYTES_TYPE;
			}

			//password
			if ( password == null )
			{
				// The password is written before the user name, the reverse of the parameter
				// order.
				input_buffer[input_index++] = NULL_TYPE;
			}
			else
			{

				input_buffer[input_index++] = BYTES_TYPE;

				// Only the bytes counted by bytestrlen are copied. The terminator is written
				// separately below, so the source array does not need to contain one.
				input_string_len = EFRPCUtility.bytestrlen( password );
				System.arraycopy( password, 0, input_buffer, input_index, input_string_len );

				// From protocol 12 on the string is always encrypted. For 10 and 11 this depends
				// on the handle's encrypt flag, and below 10 the string is sent plain. Example:
				// version 11 with encrypt 0 yields 0, so plain; version 12 with encrypt 0 yields
				// 1, so encrypted. The other calls in this class test only encrypt == 1.
				if ( trpc_version >= 10 && ( trpc_version < 12 ? encrypt : 1 ) == 1 )
				{
					//If the data is encrypted, we include a 0 marking the end of the
					//string and encrypt everything in the string when sent.

					input_buffer[input_index + input_string_len] = 0;

					// The loop runs up to and including the terminator position, so the 0 is
					// encrypted along with the string. The encrypted and plain forms both take
					// length + 1 bytes.
					for ( i = input_index; i < input_index + input_string_len + 1; i++ )
					{
						input_buffer[i] = EFRPCUtility.encryptByte( input_buffer[i], serverHandle );
					}

					// Steps past the string and its terminator together, because both were written
					// in place.
					input_index += ( input_string_len + 1 );
				}

				//Unencrypted transfers copy the string only; the next byte set
				//to 0 ends the string.
				else
				{
					// Plain form: step past the copied bytes, then write the 0 terminator and step
					// past it, giving the same length + 1 bytes as the encrypted form.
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

				// Same layout as the password: a type byte, the bytes up to bytestrlen, then a
				// terminator.
				input_buffer[input_index++] = BYTES_TYPE;

				input_string_len = EFRPCUtility.bytestrlen( username );
				System.arraycopy( username, 0, input_buffer, input_index, input_string_len );

				// Same version rule as for the password, so either both strings are encrypted or
				// neither is.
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
				// A mismatch means the sizing and the packing disagree. It is only logged to
				// stderr, and the request is sent anyway.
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

			// The missing-argument test comes first and the socket test second. When both apply,
			// the status ends as -88 and maps to -12.
			if ( input_null )
			{
				trpc_status_array[0] = -89;
				output_buffer = null;
			}
			// A null m_socket means there is no connection. Status -88 keeps trpc_call from being
			// reached.
			if ( serverHandle.m_socket == null )
			{
				trpc_status_array[0] = -88;
				output_buffer = null;
			}

			// trpc_call sends the packed request. It returns the reply array or null, and can
			// store a negative transport status in trpc_status_array[0]; the fish counter read
			// under the lock travels with the request.
			if ( trpc_status_array[0] == 0 )
			{
				/**
				** CALL SOCKET METHOD
				**/
				output_buffer = serverHandle.m_socket.trpc_call( "ATTR_openSession",
						input_buffer, trpc_status_array, trpc_version, 2, 4,
						serverHandle.timeout, 0, fishCounter, ticket );
			}

			// The reply's length is the decode limit, and every read below is checked against it
			// at the end.
			if ( output_buffer != null )
				output_length = output_buffer.length;
			else //there was a call error...
			{
				// A missing reply with no negative status is forced to -1030, so the failure is
				// not mistaken for success; it maps to -10.
				if ( trpc_status_array[0] >= 0 )
					trpc_status_array[0] = -1030;
			}

			/**
			 ** TRANSLATE ERROR CODE TO BLESS API CODE
			 **/

			if ( trpc_status_array[0] < 0 )
			{
				// Storing the negative status in output_length is what makes the decoding block
				// below skip.
				output_length = trpc_status_array[0];

				// Translates each transport status to a result code; anything not listed becomes
				// -100. Example: -1030 gives -10, -88 gives -12, -89 gives -41, and -5 gives -100.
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

			// The session handle is linked to its server handle before decoding and whatever the
			// outcome. closeSession and the other session calls later find the server through
			// handle.server_handle.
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

				// The first 4 bytes of this reply hold the server's return value, read with the
				// same version and encryption settings as the request.
				output_index += SIZEOF_INT;

				/**
				 ** MAP INPUTS
				 **/
				input_null = ( output_buffer[output_index++] == NULL_TYPE );

				// A non-zero type byte means the 4-byte secure handle follows. Example: a 9-byte
				// reply holds the result (4 bytes), type byte 16 (1 byte) and the handle (4
				// bytes), and decoding ends with output_index 9.
				if ( !input_null )
				{
					secureHandle.secure_handle = EFRPCUtility.bufferToint32( output_buffer, output_index,
							trpc_version, serverHandle, encrypt );

					output_index += SIZEOF_INT;
				}

				// Leftover or missing bytes mean the reply did not match the expected layout, so
				// -3 replaces the server's return value.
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

		// The result is the translated transport error, the server's return value, or -3 from a
		// layout mismatch.
		return status;

	}

	/**
	 * Worker thread for trpc_physical_ATTR_openSession that carries explicit credentials. It runs
	 * the physical blocking call only when trpc_use_backwards is 0. For any other value it makes
	 * no call and reports 0 to its ticket.
	 */
	public static class trpc_physical_trpc_nonblocking_ATTR_openSession extends Thread
	{
		/**
		 * Arguments captured at construction. run reads them on the worker thread, and free clears
		 * the reference fields afterwards.
		 */
		HarmonyServerHandle        server_handle;
		byte[]  username;
		byte[]  password;
		HarmonySessionHandle           handle;
		HarmonyNBTicket     nbticket;
		int                        trpc_use_backwards;
		/**
		 * The HarmonyATTR whose blocking method run calls.
		 */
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
			// The thread name identifies the operation in thread listings.
			super( "trpc_physical_trpc_nonblocking_ATTR_openSession_thread" );
			owner = attr;
			this.server_handle = server_handle;
			this.username = username;
			this.password = password;
			this.handle = handle;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}

		/**
		 * Clears the reference fields once the ticket has been finished, so a worker object that
		 * is still referenced does not keep the arguments reachable. The int flag is left
		 * unchanged.
		 */
		public void free()
		{
			server_handle = null;
			username = null;
			password = null;
			handle = null;
			nbticket = null;
		}

		/**
		 * Runs on the worker thread: it performs the call, reports the status to the ticket, then
		 * drops its references. finished must come before free, because free nulls nbticket.
		 */
		public void run()
		{
			int error = 0;
			if ( trpc_use_backwards == 0 )
			{
				error = owner.trpc_physical_trpc_blocking_ATTR_openSession( server_handle, username,
						password, handle, nbticket );
			}
			// Without a ticket nobody is waiting for the status, so it is dropped.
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
		// processed and trpc_use_backwards are fixed at false and 0 in this method, so the path
		// taken depends only on whether a ticket is given.
		boolean processed = false;
		int trpc_use_backwards = 0;

		if ( !processed )
		{
			// No ticket: the call blocks by queueing a worker on the server handle with a private
			// ticket and waiting on that ticket.
			if ( ticket == null )
			{
				if ( trpc_use_backwards == 0 )
				{

					HarmonyNBTicket nb = new HarmonyNBTicket();
					// addFunction hands the worker to the server handle instead of starting it
					// here; openSession, by contrast, starts its thread itself.
					server_handle.addFunction(
							new trpc_physical_trpc_nonblocking_ATTR_openSession( this, server_handle, username, password,
									handle, nb, trpc_use_backwards ) );

					// Waits on the private ticket, which the worker completes with
					// finished(error).
					nb.block();

					// free up the nb we created
					nb.cancel();
					// check_progress is given three one-element arrays, and only the third is
					// read, as the call's status.
					double progress_iii[] = new double[1];
					int blesscode_iii[] = new int[1];
					int error_iii[] = new int[1];
					nb.check_progress( progress_iii, blesscode_iii, error_iii );

					status = error_iii[0];
				}
			}
			else
			{
				// With a caller's ticket, the ticket is tied to the server handle, the worker is
				// queued, and 0 is returned at once; the real status reaches the caller through
				// the ticket.
				ticket.server_handle = server_handle;
				server_handle.addFunction(
						new trpc_physical_trpc_nonblocking_ATTR_openSession( this, server_handle, username, password,
								handle, ticket, trpc_use_backwards ) );
				status = 0;
			}
		}

		return status;
	}

	/**
	 * Worker thread for openSession. With trpc_use_backwards 0 it runs
	 * trpc_blocking_ATTR_openSession, which uses the credentials stored on the server handle;
	 * otherwise it calls BridgeATTR.openSession.
	 */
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
				// This blocking call itself queues a second worker on the server handle and waits
				// for it, so an openSession without a ticket involves two worker threads.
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
		// Entry point for opening a session. A backwards server handle without a ticket goes
		// straight to BridgeATTR and its result is returned. Without a ticket otherwise, a started
		// worker is awaited through a private ticket. With a ticket, a worker is started and 0 is
		// returned.
		boolean processed = false;
		int trpc_use_backwards = 0;

		// The backwards flag is read only for a non-null handle. A null handle takes the direct
		// path, whose blocking call reports -12.
		if ( server_handle != null && server_handle.backwards )
			trpc_use_backwards = 1;

		if ( !processed )
		{
			if ( ticket == null )
			{
				if ( trpc_use_backwards != 0 )
				{

					com.brirolor.harmony_bridge.BridgeATTR _bbe = new com.brirolor.harmony_bridge.BridgeATTR();
					// The bridge call runs on the caller's thread, and its result is returned
					// unchanged.
					return _bbe.openSession( server_handle, handle, ticket );
				}
				else
				{

					HarmonyNBTicket nb = new HarmonyNBTicket();
					( new trpc_nonblocking_ATTR_openSession( this, server_handle, handle, nb, trpc_use_backwards ) )
						.start();

					// Waits for the worker started just above to finish the private ticket.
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
				// The worker is started directly rather than through addFunction, so with a ticket
				// it begins at once on its own thread.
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
		
		// Sends ATTR_closeSession for the session's secure handle. The request is that 4-byte
		// handle alone, with no type bytes. The reply must be exactly the 4-byte result; any other
		// length gives -3. handle itself must be non-null, because its server_handle is read
		// first.
		int input_index  = 0;
		int input_length = 0;
		int output_length = 0;
		int output_index = 0;
		byte[] input_buffer = null;
		byte[] output_buffer = null;
		int status = 0;
		boolean input_null = false;

		HarmonyServerHandle server_handle = handle.server_handle;
		// A session never linked to a server handle gives -12 before any lock is taken.
		if ( handle.server_handle == null )
			return -12;

		synchronized ( server_handle.fish_state_mutex )
		{
			long fishCounter = EFRPCUtility.getFishCounter( server_handle );
			// The settings come from the server handle that the session was linked to when it was
			// opened.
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

			// int32ToBuffer writes the handle at the cursor with the version and encryption
			// settings; the cursor is then advanced by hand, 4 bytes per integer.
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

			// input_null is never set in this method, so only a missing socket can stop the call.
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

			// Sends the 4-byte request with the same counter, version and timeout settings as the
			// other calls.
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
				// Same translation table as in openSession. Keeping the negative value in
				// output_length also skips the decoding below.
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

				// The result is the only field. After it the cursor must sit at the end of the
				// reply. Example: a 4-byte reply ends with output_index 4.
				output_index += SIZEOF_INT;

				if ( output_index != output_length )
				{
					System.err.println( "ATTR_closeSession: ERROR: output_index " +
							output_index + " != output_length " + output_length 
					);
					// A reply of the wrong size gives -3, replacing the server's value.
					status = -3;
				}
			}

			//END deserializing output
		}

		return status;

	}

	/**
	 * Worker thread for closeSession. It runs the blocking call, or BridgeATTR.closeSession for a
	 * backwards handle, then finishes the ticket and clears its fields.
	 */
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
			// Only the session handle is kept; the server handle is reached through it when run
			// executes.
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
		// Entry point for closing a session; handle must be non-null, since its server_handle is
		// read at once. Without a ticket the worker is started and awaited. With a ticket it is
		// queued through the server handle's addFunction, the reverse of openSession's choice.
		boolean processed = false;
		int trpc_use_backwards = 0;

		if ( handle.server_handle != null && handle.server_handle.backwards )
			trpc_use_backwards = 1;

		if ( !processed )
		{
			if ( ticket == null )
			{
				if ( trpc_use_backwards != 0 )
				{

					com.brirolor.harmony_bridge.BridgeATTR _bbe = new com.brirolor.harmony_bridge.BridgeATTR();
					// The bridge handles the backwards case on the caller's thread, and its result
					// is returned directly.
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
				// The ticket is tied to the session's server handle, which must be non-null here
				// because addFunction is then called on it.
				ticket.server_handle = handle.server_handle;
				trpc_nonblocking_ATTR_closeSession session =
					new trpc_nonblocking_ATTR_closeSession( this, handle, ticket, trpc_use_backwards );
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
		// Sends ATTR_getScopes and fills scopes[0] with the returned strings and scope_count[0]
		// with their number. The request is the presence bytes of scope_count and scopes, then
		// flags and the secure handle as 4-byte integers, 10 bytes in all. A null scopes stops the
		// call with -89. The reply holds the result, a presence byte and the count, then a
		// presence byte and the strings, each string preceded by its own type byte from version 2
		// on.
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
		// Holder through which bufferToString reports how many reply bytes a string used; the
		// cursor advances by that amount.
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

			// Example: the two integers and the two type bytes give 4 + 4 + 1 + 1 = 10 bytes
			// whatever the argument values, so no string lengths enter the sizing.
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
				// Only the presence byte is sent for scope_count; the count itself comes back in
				// the reply.
				input_buffer[input_index++] = BYTES_TYPE;

			}

			//scopes
			if ( scopes == null )
			{
				// Without scopes there is nowhere to put the strings, so the call is refused with
				// -89 and the result becomes -41.
				input_null = true;
				input_buffer[input_index++] = NULL_TYPE;
			}
			else
			{

				input_buffer[input_index++] = BYTES_TYPE;

			}

			//flags
			com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer( input_buffer, input_index, flags, trpc_version, server_handle, encrypt );

			// No type bytes precede the two integers; they follow the presence bytes directly,
			// flags first and the secure handle last.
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
					// When the caller passed scope_count, the reply's type byte says whether a
					// count follows. A 0 byte leaves the caller's array untouched and nulls the
					// local reference, so the string count below becomes 0.
					input_null = ( output_buffer[output_index++] == NULL_TYPE );

					if ( !input_null )
					{
						scope_count[0] = EFRPCUtility.bufferToint32( output_buffer, output_index,
								trpc_version, server_handle, encrypt );

						output_index += SIZEOF_INT;
					}
					else
					{
						scope_count = null;
					}
				}
				else
				{
					// In this branch input_null is true when a value is present, the reverse of
					// its meaning above. A present count is skipped so the cursor stays aligned
					// with the next field.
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
						// The string count comes from the value just decoded, or is 0 when no
						// count holder is left.
						int count = ( scope_count != null ) ? scope_count[0] : 0;

						// Every string takes at least one byte of the response.
						if ( count > output_length - output_index )
						{
							// Example: a count of 50 with only 20 bytes left becomes 0, scopes[0]
							// is set to null, and the status is -3.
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
							// Stops with -3 as soon as the cursor reaches the end of the reply,
							// before reading a type byte that is not there.
							if ( output_index >= output_length )
							{
								status = -3;
								break;
							}

							// Protocol 1 sends no per-string type byte. data_type then keeps its
							// initial BYTES_TYPE, and every string is read.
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
								// The string is decoded with the handle's terminator flag, and the
								// cursor advances by the count bufferToString reports in
								// str_len[0].
								scopes[0][i] = EFRPCUtility.bufferToString( output_buffer, output_index,
									zero_terminator, trpc_version, server_handle, str_len, encrypt );
								output_index += str_len[0];
							}
						}
					}
					else
					{
						// A 0 presence byte for the list leaves scopes[0] null without reading any
						// strings.
						scopes[0] = null;
					}
				}
				else
				{
					// Mirrors the decode above without storing anything, consuming the same bytes
					// so the final length check can still hold.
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
								EFRPCUtility.bufferToString( output_buffer, output_index, zero_terminator, trpc_version, server_handle, str_len, encrypt );
								output_index += str_len[0];
							}
						}
					}
				}

				// The whole reply must have been consumed; otherwise -3 replaces the result, even
				// if an earlier step had already set it.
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

/**
Retrieves a list of scopes registered with the server
@param handle Type: HarmonySessionHandle,  Input to function, onto server
@param device_index Type: int,  Input to function, onto server
@param scopes Type: byte[][][] (array of size 1),  Output from function, from server
@param num_scopes Type: int[] (array of size 1),  Output from function, from server
@param nbticket Type: HarmonyNBTicket,  Input to function, onto server
@return 0 for success or a non-zero error code
 */
public int getScopes(HarmonySessionHandle handle, int device_index, byte[][][] scopes, int[] num_scopes, HarmonyNBTicket nbticket)
{
	// Entry point for listing scopes. device_index goes to the blocking method's flags parameter,
	// so it is sent as the first 4-byte integer of the request. A backwards handle without a
	// ticket goes through BridgeATTR. Without a ticket otherwise, a started worker is awaited.
	// With a ticket the worker is queued on the server handle and 0 is returned.
	int trpc_retval = 0;

	HarmonyNBTicket nb;

	int trpc_use_backwards = 0;
	// Fixed at 0, so the dispatch block below always runs.
	int trpc_bridgeErrorLoggingIsOn = 0;

	if ((handle.server_handle!=null) && (handle.server_handle.backwards))
	{
		trpc_use_backwards = 1;//true
	}

	if (trpc_bridgeErrorLoggingIsOn == 0)
	{
		if (nbticket==null)
		{
			if (trpc_use_backwards != 0)
			{
				// The bridge receives the original arguments, including device_index under its own
				// name, and runs on the caller's thread.
				trpc_retval = new BridgeATTR().getScopes(handle,device_index,scopes,num_scopes,nbticket);
			}
			else
			{
				nb = new HarmonyNBTicket();
				(new trpc_nonblocking_ATTR_getScopes(this,handle,device_index,scopes,num_scopes,nb,trpc_use_backwards)).start();
				// Waits for the worker; cancel is then called on the private ticket before its
				// values are read, as in every entry point that uses one.
				nb.block();
				nb.cancel();

				double[] percent_complete = new double[1];
				int[] pages_complete = new int[1];
				int[] job_is_complete = new int[1];
				nb.check_progress( percent_complete , pages_complete , job_is_complete );
				// Only the third array's value is used, as the status; the names of the first two
				// arrays here have no effect.
				trpc_retval = job_is_complete[0];
			}
		}
		else
		{
			trpc_retval = 0;
			// The caller's ticket is tied to the server handle and the worker is handed to
			// addFunction; the status arrives later through the ticket.
			nbticket.server_handle = handle.server_handle;
			trpc_nonblocking_ATTR_getScopes nb_bridge = new trpc_nonblocking_ATTR_getScopes(this,handle,device_index,scopes,num_scopes,nbticket,trpc_use_backwards);
			handle.server_handle.addFunction(nb_bridge);
		}
	}

	return trpc_retval;
}

/**
 * Worker for getScopes. It keeps the caller's output arrays, so the results land in them when run
 * finishes; device_index travels in the place of flags.
 */
public static class trpc_nonblocking_ATTR_getScopes extends Thread
{
	HarmonySessionHandle handle;
	int device_index;
	byte[][][] scopes;
	int[] num_scopes;
	HarmonyNBTicket nbticket;
	private final HarmonyATTR hold;
	int trpc_use_backwards;

	public trpc_nonblocking_ATTR_getScopes(HarmonyATTR other, HarmonySessionHandle mhandle,
		int mdevice_index,
		byte[][][] mscopes,
		int[] mnum_scopes,
		HarmonyNBTicket mnbticket,
		int mtrpc_use_backwards)
	{
		super("trpc_nonblocking_ATTR_getScopes_thread");
		hold = other;
		handle = mhandle;
		device_index = mdevice_index;
		scopes = mscopes;
		num_scopes = mnum_scopes;
		nbticket = mnbticket;
		trpc_use_backwards = mtrpc_use_backwards;
	}

	/**
	 * Clears handle, scopes and nbticket; num_scopes and device_index stay set.
	 */
	public void free()
	{
		handle = null;
		scopes = null;
		nbticket = null;
	}

	public void run()
	{
		int job_is_complete = 0;
		int retval;

		if ( trpc_use_backwards == 0 )
		{
			// The blocking call fills the caller's arrays before finished is called below.
			retval = hold.trpc_blocking_ATTR_getScopes(handle,device_index,scopes,num_scopes,nbticket);
		}
		else
		{
			retval = new BridgeATTR().getScopes(handle,device_index,scopes,num_scopes,nbticket);
		}

		if (nbticket!=null)
		{
			nbticket.finished( retval );
		}

		free();
	}
}

// Serializes the ATTR_getGroups call, sends it to the server and decodes the reply.
public int trpc_blocking_ATTR_getGroups(HarmonySessionHandle handle,int device_index,byte[] scope,byte[][][] groups,int[] num_groups,HarmonyNBTicket nbticket)
{
	// Sends ATTR_getGroups for one scope string and fills groups[0] and num_groups[0]. The request
	// is the presence bytes of num_groups and groups, the scope as a type byte plus terminated
	// string, then device_index and the secure handle. A null groups is refused with -89 before
	// sending. The reply holds the result, the count after its presence byte, and the strings,
	// each with its own type byte from version 2 on.
	int trpc_retval = 0;
	int trpc_input_index = 0;						// current input byte array index
	int trpc_input_length = 0;						// input byte array length
	int trpc_output_index = 0;						// current output byte array index
	int trpc_output_length = 0;						// output byte array length
	byte[] trpc_input_buf=null;						// raw input byte array
	byte[] trpc_output_buf=null;						// raw output byte array
	int trpc_i=0;// array index
	// Used when the protocol sends no per-item byte (before version 2): every item then counts as
	// present.
	byte trpc_item_present = 16;					// presence flag of the current array item
	// Set to 1 when groups is null, which stops the call with -89.
	int trpc_missing_argument = 0;					// a required output argument was not passed

	HarmonyServerHandle server_handle=handle.server_handle;
	if (server_handle==null)
	{
		return -12;
	}

	synchronized (server_handle.fish_state_mutex)
	{
	long trpc_fishcounter=EFRPCUtility.getFishCounter( server_handle );
	int trpc_version=handle.server_handle.trpc_version;
	int trpc_dataformat=handle.server_handle.encrypt;
	boolean trpc_zero_terminator=handle.server_handle.zero_terminator;
	final String trpc_functionname = "ATTR_getGroups";

	// trpc_input_index first serves as a size counter and is reset to 0 before packing. Example: a
	// 2-byte scope gives 8 + 1 + 3 + 1 + 1 = 14 bytes.
	trpc_input_index += 4+4;

	/* scope is a VARIABLE length NULL terminated string */
	trpc_input_index += 1;
	if(scope!=null)
	{
		trpc_input_index += (EFRPCUtility.bytestrlen(scope)+1);
	}

	trpc_input_index++;

	trpc_input_index++;

	trpc_input_length += trpc_input_index;


	//Create input byte array
	if (trpc_input_length > 0)
	{
		trpc_input_buf = new byte[ trpc_input_length ];
    }

	// Reset so the same variable becomes the write cursor.
	trpc_input_index = 0;


	// Presence bytes go out in the order num_groups, groups, scope; the reply returns num_groups
	// and groups in that same order.
	if (num_groups==null)
	{
		//Write to argument not present list
		trpc_input_buf[trpc_input_index++]=0;

	}
	else
	{
		//Write to argument present
		trpc_input_buf[trpc_input_index++]=16;

	}
	if (groups==null)
	{
		//Write to argument not present list
		trpc_missing_argument=1;
		trpc_input_buf[trpc_input_index++]=0;

	}
	else
	{
		//Write to argument present
		trpc_input_buf[trpc_input_index++]=16;

	}
	if (scope==null)
	{
		//Write to argument not present list
		trpc_input_buf[trpc_input_index++]=0;

	}
	else
	{
		//Write to argument present
		trpc_input_buf[trpc_input_index++]=16;

		int tempstrlen = EFRPCUtility.bytestrlen( scope );
		System.arraycopy( scope , 0 , trpc_input_buf , trpc_input_index , tempstrlen );

		// Unlike openSession, only version 10 or later together with encrypt == 1 selects the
		// encrypted form; version 12 alone does not.
		if ( trpc_version >= 10 && trpc_dataformat == 1 )
		{
			trpc_input_buf[ trpc_input_index + tempstrlen ] = 0;//terminate in place
		// The range includes the terminator written just above, so it is encrypted too.
		for ( trpc_i = trpc_input_index ; trpc_i < trpc_input_index+tempstrlen+1 ; ++trpc_i )
		{
			trpc_input_buf[ trpc_i ] = EFRPCUtility.encryptByte( trpc_input_buf[ trpc_i ] , server_handle );
		}
			trpc_input_index += tempstrlen+1;
		}
		else
		{
			trpc_input_index += tempstrlen;
			// Plain form: the same length + 1 bytes as the encrypted one, which keeps the size
			// computed above valid.
			trpc_input_buf[ trpc_input_index++ ] = 0;//null terminate after copy
		}
	}
//WRITING from reference & value argument declarations.
	/* 'by value' argument */
	EFRPCUtility.int32ToBuffer( trpc_input_buf , trpc_input_index , device_index , trpc_version, server_handle, trpc_dataformat );
	trpc_input_index += 4;
	/* 'by value' argument */
	EFRPCUtility.int32ToBuffer( trpc_input_buf , trpc_input_index , handle.secure_handle , trpc_version, server_handle, trpc_dataformat );
	trpc_input_index += 4;

	if ( trpc_input_index != trpc_input_length )
	{
		// Only logged; the request goes out regardless.
		System.err.println("ATTR_getGroups: ERROR: input_index "+trpc_input_index+" != input_length "+trpc_input_length);
	}


	int[] trpc_socketresult=new int[1];
	trpc_socketresult[0] = 0;

	if ( trpc_missing_argument != 0 )
	{
		trpc_socketresult[0] = -89;
		trpc_output_buf = null;
	}

	// Setting -88 after -89 overrides it, so a missing socket is what gets reported.
	if ( handle.server_handle.m_socket==null )
	{
		trpc_socketresult[0] = -88;// socket is gone
		trpc_output_buf = null;
	}

	if ( trpc_socketresult[0] == 0 )
	{
		//Perform blocking comms
		trpc_output_buf = handle.server_handle.m_socket.trpc_call( trpc_functionname, trpc_input_buf , trpc_socketresult , trpc_version , 2, 4, handle.server_handle.timeout , 0 , trpc_fishcounter , nbticket );
	}


	if ( trpc_output_buf != null )
	{//no socket or function errors
		trpc_output_length = trpc_output_buf.length;
	}
	else if ( trpc_socketresult[0] >= 0 )
	{//in case of no early parameter check
		trpc_socketresult[0] = -1030;
	}

	if ( trpc_socketresult[0] < 0 )
	{
		//Map the socket result to an error code
		trpc_output_length = trpc_socketresult[0];
		// Same translation table as in the other calls. The value is compared through
		// trpc_output_length, which stays negative and so blocks decoding.
		if ( trpc_output_length == -2 )
		{
			trpc_retval = -2;
		}
		else if ( trpc_output_length == -4 )
		{
			trpc_retval = -99;
		}
		else if ( trpc_output_length == -90 )
		{
			trpc_retval = -102;
		}
		else if ( trpc_output_length == -1027 )
		{
			trpc_retval = -103;
		}
		else if ( trpc_output_length == -1030 )
		{
			trpc_retval = -10;
		}
		else if ( trpc_output_length == -1035 )
		{
			trpc_retval = -60;
		}
		else if ( trpc_output_length == -89 )
		{
			trpc_retval = -41;
		}
		else if ( trpc_output_length == -88 )
		{
			trpc_retval = -12;
		}
		else if ( trpc_output_length == -87 )
		{
			trpc_retval = -24;
		}
		else
		{
			trpc_retval = -100;
		}
	}


	//Unpack output_buf byte array
	if (trpc_output_length >= 0)
	{		// IF successful so far in communication...

		// The server's return value comes first in every successful reply to this call.
		trpc_retval = EFRPCUtility.bufferToint32( trpc_output_buf , trpc_output_index , trpc_version, server_handle, trpc_dataformat  );// Deserialize 'by value' retval from output_buf
		trpc_output_index += 4; // advance output_buf index

		/* 'by reference' output 'num_groups' */
		if (num_groups==null)
		{
			// a local holder, so the count can still size groups below
			num_groups = new int[1];
		}
		// Because a null argument was replaced by a local holder just above, this branch runs in
		// every case and the count can size groups.
		if (num_groups!=null)
		{
			/* get whether value is present in buffer */
			if ( trpc_output_buf[ trpc_output_index++ ] == 0 )
			{
				// This replaces only the local reference with a zero count. The caller's
				// num_groups array keeps whatever it held before.
				num_groups = new int[1];
			}
			else
			{
				// The count is read only when the presence byte is non-zero; when the caller
				// supplied num_groups, the caller's element is written here.
				num_groups[0] = EFRPCUtility.bufferToint32( trpc_output_buf , trpc_output_index , trpc_version, server_handle, trpc_dataformat  );
				trpc_output_index += 4;
			}
		}
		else if ( trpc_output_buf[ trpc_output_index++ ] != 0 )
		{
			// skip the value
			trpc_output_index += 4;
		}

		// 'char **' with ASCIZ strings from buffer
		if (groups!=null)
		{
			// 'is present' flag
			if (trpc_output_buf[ trpc_output_index++ ]!=0)
			{
				// array size flag
				if (num_groups[0] <= 0)
				{
					// A count of 0 or less leaves groups[0] null, and the loop below then does not
					// run.
					groups[0] = null;
				}
				else if (num_groups[0] > trpc_output_length - trpc_output_index)
				{
					// more items announced than bytes left in the reply
					groups[0] = null;
					// Example: a count of 30 with 12 bytes remaining leaves groups[0] null and
					// sets -3.
					trpc_retval = -3;
				}
				else
				{
					groups[0] = new byte[num_groups[0]][];
				}

				// The groups[0] != null test stops the loop when no array was allocated.
				for ( trpc_i = 0 ; groups[0] != null && trpc_i < num_groups[0] ; ++trpc_i )
				{
					// individual item present flag
					if (trpc_version >= 2)
					{
						// Bounds test before reading each item's presence byte; running out of
						// bytes ends the loop with -3.
						if (trpc_output_index >= trpc_output_length)
						{
							trpc_retval = -3;
							break;
						}
						trpc_item_present = trpc_output_buf[ trpc_output_index++ ];
					}
					if (trpc_item_present == 0)
					{
						groups[0][trpc_i] = null;
					}
					else
					{
						int tempstrlen[] = new int[1];
						// Decodes one group string with the handle's terminator flag; the cursor
						// then advances by the length reported in tempstrlen.
						groups[0][trpc_i] = EFRPCUtility.bufferToString( trpc_output_buf , trpc_output_index , trpc_zero_terminator , trpc_version, server_handle, tempstrlen, trpc_dataformat  );
						trpc_output_index += tempstrlen[0];
					}
				}
			}
			else
			{
				groups[0] = null;
			}
		}
		else
		{
			// is the OUT being skipped?
			if (trpc_output_buf[ trpc_output_index++ ]!=0)
			{
				// The skipping loop also stops at the end of the reply, so it cannot read past the
				// last byte.
				for ( trpc_i = 0 ; trpc_i < num_groups[0] && trpc_output_index < trpc_output_length ; ++trpc_i )
				{
					// individual item present flag
					if (trpc_version >= 2)
					{
						trpc_item_present = trpc_output_buf[ trpc_output_index++ ];
					}
					if (trpc_item_present != 0)
					{
						// remove size of item
						int json_tempcount[] = new int[1];
						EFRPCUtility.bufferToString( trpc_output_buf , trpc_output_index , trpc_zero_terminator , trpc_version, server_handle, json_tempcount, trpc_dataformat  );
						trpc_output_index += json_tempcount[0];
					}
				}
			}
		}

	if ( trpc_output_index != trpc_output_length)
	{	//Output length error

  		System.err.println("ATTR_getGroups: ERROR: output_index "+trpc_output_index+" != output_length "+trpc_output_length);
		// -3 replaces the server's value when the cursor does not end exactly at the reply's end.
		trpc_retval = -3;
	}

	}	// IF successful so far in communication...

	}//sync
	return trpc_retval;
}



/**
 * Worker for getGroups. run calls the blocking method, or BridgeATTR.getGroups for a backwards
 * handle, and passes the status to the ticket.
 */
public static class trpc_nonblocking_ATTR_getGroups extends Thread
{
	HarmonySessionHandle handle;
	int device_index;
	byte[] scope;
	byte[][][] groups;
	int[] num_groups;
	HarmonyNBTicket nbticket;
	private final HarmonyATTR hold;
	int trpc_use_backwards;

	public trpc_nonblocking_ATTR_getGroups(HarmonyATTR other, HarmonySessionHandle mhandle,
		int mdevice_index,
		byte[] mscope,
		byte[][][] mgroups,
		int[] mnum_groups,
		HarmonyNBTicket mnbticket,
		int mtrpc_use_backwards)
	{
		super("trpc_nonblocking_ATTR_getGroups_thread");
		hold = other;
		handle = mhandle;
		device_index = mdevice_index;
		scope = mscope;
		groups = mgroups;
		num_groups = mnum_groups;
		nbticket = mnbticket;
		trpc_use_backwards = mtrpc_use_backwards;
	}

	/**
	 * Clears the references except num_groups, which keeps pointing at the caller's count holder.
	 */
	public void free()
	{
		handle = null;
		scope = null;
		groups = null;
		nbticket = null;
	}

	public void run()
	{
		int job_is_complete = 0;
		int retval;

		if ( trpc_use_backwards == 0 )
		{
			retval = hold.trpc_blocking_ATTR_getGroups(handle,device_index,scope,groups,num_groups,nbticket);
		}
		else
		{
			retval = new BridgeATTR().getGroups(handle,device_index,scope,groups,num_groups,nbticket);
		}

		if (nbticket!=null)
		{
			nbticket.finished( retval );
		}

		free();
	}
}
/**
Retrieves a list of groups that have been registered with the server.
@param handle Type: HarmonySessionHandle,  Input to function, onto server
@param device_index Type: int,  Input to function, onto server
@param scope Type: byte[],  Input to function, onto server
@param groups Type: byte[][][] (array of size 1),  Output from function, from server
@param num_groups Type: int[] (array of size 1),  Output from function, from server
@param nbticket Type: HarmonyNBTicket,  Input to function, onto server
@return 0 for success or a non-zero error code
 */
public int getGroups(HarmonySessionHandle handle, int device_index, byte[] scope, byte[][][] groups, int[] num_groups, HarmonyNBTicket nbticket)
{
	// Entry point for listing groups; it dispatches as getScopes does, with the scope string
	// passed through unchanged.
	int trpc_retval = 0;

	HarmonyNBTicket nb;

	int trpc_use_backwards = 0;
	// Fixed at 0, so the dispatch block below always runs.
	int trpc_bridgeErrorLoggingIsOn = 0;

	if ((handle.server_handle!=null) && (handle.server_handle.backwards))
	{
		trpc_use_backwards = 1;//true
	}

	if (trpc_bridgeErrorLoggingIsOn == 0)
	{
		if (nbticket==null)
		{
			if (trpc_use_backwards != 0)
			{
				trpc_retval = new BridgeATTR().getGroups(handle,device_index,scope,groups,num_groups,nbticket);
			}
			else
			{
				nb = new HarmonyNBTicket();
				(new trpc_nonblocking_ATTR_getGroups(this,handle,device_index,scope,groups,num_groups,nb,trpc_use_backwards)).start();
				nb.block();
				nb.cancel();

				double[] percent_complete = new double[1];
				int[] pages_complete = new int[1];
				int[] job_is_complete = new int[1];
				nb.check_progress( percent_complete , pages_complete , job_is_complete );
				trpc_retval = job_is_complete[0];
			}
		}
		else
		{
			trpc_retval = 0;
			// With a caller's ticket the worker is queued on the server handle and 0 is returned
			// at once.
			nbticket.server_handle = handle.server_handle;
			trpc_nonblocking_ATTR_getGroups nb_bridge = new trpc_nonblocking_ATTR_getGroups(this,handle,device_index,scope,groups,num_groups,nbticket,trpc_use_backwards);
			handle.server_handle.addFunction(nb_bridge);
		}
	}

	return trpc_retval;
}

// Serializes the ATTR_getAttributeKey call, sends it to the server and decodes the reply.
public int trpc_blocking_ATTR_getAttributeKey(HarmonySessionHandle handle,int device_index,byte[] keyname,HarmonyKey[] key,byte[][] scopes,HarmonyNBTicket nbticket)
{
	// Sends ATTR_getAttributeKey for one key name and returns a HarmonyKey in key[0] and a string
	// in scopes[0]. The request is the presence bytes of scopes and key, the key name as a type
	// byte plus terminated string, then device_index and the secure handle. The reply holds the
	// result, a presence byte plus string, then a presence byte plus an encoded HarmonyKey.
	int trpc_retval = 0;
	int trpc_input_index = 0;						// current input byte array index
	int trpc_input_length = 0;						// input byte array length
	int trpc_output_index = 0;						// current output byte array index
	int trpc_output_length = 0;						// output byte array length
	byte[] trpc_input_buf=null;						// raw input byte array
	byte[] trpc_output_buf=null;						// raw output byte array
	int trpc_i=0;// array index
	// Stays 0 in this method, so null output arrays are announced with 0 bytes but never stop the
	// call.
	int trpc_missing_argument = 0;					// a required output argument was not passed

	HarmonyServerHandle server_handle=handle.server_handle;
	if (server_handle==null)
	{
		return -12;
	}

	synchronized (server_handle.fish_state_mutex)
	{
	long trpc_fishcounter=EFRPCUtility.getFishCounter( server_handle );
	int trpc_version=handle.server_handle.trpc_version;
	int trpc_dataformat=handle.server_handle.encrypt;
	boolean trpc_zero_terminator=handle.server_handle.zero_terminator;
	final String trpc_functionname = "ATTR_getAttributeKey";

	// Example: a 5-byte key name gives 8 + 1 + 6 + 1 + 1 = 17 bytes.
	trpc_input_index += 4+4;

	/* keyname is a VARIABLE length NULL terminated string */
	trpc_input_index += 1;
	if(keyname!=null)
	{
		trpc_input_index += (EFRPCUtility.bytestrlen(keyname)+1);
	}

	trpc_input_index++;

	trpc_input_index++;

	trpc_input_length += trpc_input_index;


	//Create input byte array
	if (trpc_input_length > 0)
	{
		trpc_input_buf = new byte[ trpc_input_length ];
	}

	trpc_input_index = 0;


	// Presence bytes are written as scopes, key, keyname, and the reply returns scopes before key
	// in the same order.
	if (scopes==null)
	{
		//Write to argument not present list
		trpc_input_buf[trpc_input_index++]=0;
	}
	else
	{
		//Write to argument present
		trpc_input_buf[trpc_input_index++]=16;
	}
	if (key==null)
	{
		//Write to argument not present list
		trpc_input_buf[trpc_input_index++]=0;
	}
	else
	{
		//Write to argument present
		trpc_input_buf[trpc_input_index++]=16;
	}
	if (keyname==null)
	{
		//Write to argument not present list
		trpc_input_buf[trpc_input_index++]=0;
	}
	else
	{
		//Write to argument present
		trpc_input_buf[trpc_input_index++]=16;

		int tempstrlen = EFRPCUtility.bytestrlen( keyname );
		System.arraycopy( keyname , 0 , trpc_input_buf , trpc_input_index , tempstrlen );

		// The encrypted form is used from version 10 when encrypt is 1; the terminator is
		// encrypted along with the string.
		if ( trpc_version >= 10 && trpc_dataformat == 1 )
		{
			trpc_input_buf[ trpc_input_index + tempstrlen ] = 0;//terminate in place
		for ( trpc_i = trpc_input_index ; trpc_i < trpc_input_index+tempstrlen+1 ; ++trpc_i )
		{
			trpc_input_buf[ trpc_i ] = EFRPCUtility.encryptByte( trpc_input_buf[ trpc_i ] , server_handle );
		}
			trpc_input_index += tempstrlen+1;
		}
		else
		{
			trpc_input_index += tempstrlen;
			trpc_input_buf[ trpc_input_index++ ] = 0;//null terminate after copy
		}
	}
//WRITING from reference & value argument declarations.
	/* 'by value' argument */
	EFRPCUtility.int32ToBuffer( trpc_input_buf , trpc_input_index , device_index , trpc_version, server_handle, trpc_dataformat );
	trpc_input_index += 4;
	/* 'by value' argument */
	EFRPCUtility.int32ToBuffer( trpc_input_buf , trpc_input_index , handle.secure_handle , trpc_version, server_handle, trpc_dataformat );
	trpc_input_index += 4;

	if ( trpc_input_index != trpc_input_length )
	{
		System.err.println("ATTR_getAttributeKey: ERROR: input_index "+trpc_input_index+" != input_length "+trpc_input_length);
	}


	int[] trpc_socketresult=new int[1];
	trpc_socketresult[0] = 0;

	if ( trpc_missing_argument != 0 )
	{
		trpc_socketresult[0] = -89;
		trpc_output_buf = null;
	}

	// A missing socket gives -88, which maps to -12, and nothing is sent.
	if ( handle.server_handle.m_socket==null )
	{
		trpc_socketresult[0] = -88;// socket is gone
		trpc_output_buf = null;
	}

	if ( trpc_socketresult[0] == 0 )
	{
		//Perform blocking comms
		trpc_output_buf = handle.server_handle.m_socket.trpc_call( trpc_functionname, trpc_input_buf , trpc_socketresult , trpc_version , 2, 4, handle.server_handle.timeout , 0 , trpc_fishcounter , nbticket );
	}


	if ( trpc_output_buf != null )
	{//no socket or function errors
		trpc_output_length = trpc_output_buf.length;
	}
	else if ( trpc_socketresult[0] >= 0 )
	{//in case of no early parameter check
		trpc_socketresult[0] = -1030;
	}

	if ( trpc_socketresult[0] < 0 )
	{
		//Map the socket result to an error code
		trpc_output_length = trpc_socketresult[0];
		if ( trpc_output_length == -2 )
		{
			trpc_retval = -2;
		}
		else if ( trpc_output_length == -4 )
		{
			trpc_retval = -99;
		}
		else if ( trpc_output_length == -90 )
		{
			trpc_retval = -102;
		}
		else if ( trpc_output_length == -1027 )
		{
			trpc_retval = -103;
		}
		else if ( trpc_output_length == -1030 )
		{
			trpc_retval = -10;
		}
		else if ( trpc_output_length == -1035 )
		{
			trpc_retval = -60;
		}
		else if ( trpc_output_length == -89 )
		{
			trpc_retval = -41;
		}
		else if ( trpc_output_length == -88 )
		{
			trpc_retval = -12;
		}
		else if ( trpc_output_length == -87 )
		{
			trpc_retval = -24;
		}
		else
		{
			trpc_retval = -100;
		}
	}


	//Unpack output_buf byte array
	if (trpc_output_length >= 0)
	{		// IF successful so far in communication...

		trpc_retval = EFRPCUtility.bufferToint32( trpc_output_buf , trpc_output_index , trpc_version, server_handle, trpc_dataformat  );// Deserialize 'by value' retval from output_buf
		trpc_output_index += 4; // advance output_buf index

		/* 'by reference' string output 'scopes' */
		if (scopes!=null)
		{
			/* get whether string is present in buffer */
			if ( trpc_output_buf[ trpc_output_index++ ] == 0 )
			{
				scopes[0] = null;
			}
			else
			{
				int[] tempstrlen = new int[1];
				// bufferToString yields the string and reports through tempstrlen how far the
				// cursor must move.
				scopes[0] = EFRPCUtility.bufferToString( trpc_output_buf , trpc_output_index , trpc_zero_terminator , trpc_version, server_handle, tempstrlen, trpc_dataformat  );
				trpc_output_index += tempstrlen[0];
			}
		}
		else if ( trpc_output_buf[ trpc_output_index++ ] != 0 )
		{
			// remove size of item
			int json_tempcount[] = new int[1];
			// A string the caller did not ask for is still decoded, because that is how its length
			// in the reply is learned.
			EFRPCUtility.bufferToString( trpc_output_buf , trpc_output_index , trpc_zero_terminator , trpc_version, server_handle, json_tempcount, trpc_dataformat  );
			trpc_output_index += json_tempcount[0];
		}

		/* 'by reference' struct output 'key' */
		if (key!=null)
		{
			// HarmonyKey decodes itself; its decode method returns the index just past the struct,
			// which becomes the new cursor.
			if ( trpc_output_buf[ trpc_output_index++ ] == 0 )
			{
				key[0] = null;
			}
			else
			{
				key[0] = new HarmonyKey();
				trpc_output_index = key[0].trpc_CLIENT_decode_struct_HarmonyKey_from_output( key[0] , trpc_zero_terminator , trpc_version , trpc_output_buf , trpc_output_index , 0 , 6 , server_handle , trpc_dataformat );
			}
		}
		else if ( trpc_output_buf[ trpc_output_index++ ] != 0 )
		{
			// skip the struct
			HarmonyKey skipped_key = new HarmonyKey();
			// A struct the caller did not ask for is still decoded into a scratch object, because
			// only its decoder knows how many bytes it spans.
			trpc_output_index = skipped_key.trpc_CLIENT_decode_struct_HarmonyKey_from_output( skipped_key , trpc_zero_terminator , trpc_version , trpc_output_buf , trpc_output_index , 0 , 6 , server_handle , trpc_dataformat );
		}

	if ( trpc_output_index != trpc_output_length)
	{	//Output length error

		System.err.println("ATTR_getAttributeKey: ERROR: output_index "+trpc_output_index+" != output_length "+trpc_output_length);
		// -3 replaces the result when the reply length does not line up with what was decoded.
		trpc_retval = -3;
	}

	}	// IF successful so far in communication...

	}//sync
	return trpc_retval;
}

/**
 * Worker for getAttributeKey. It keeps the caller's key and scopes arrays, so the blocking call or
 * BridgeATTR.getAttributeKey fills them directly.
 */
public static class trpc_nonblocking_ATTR_getAttributeKey extends Thread
{
	HarmonySessionHandle handle;
	int device_index;
	byte[] keyname;
	HarmonyKey[] key;
	byte[][] scopes;
	HarmonyNBTicket nbticket;
	private final HarmonyATTR hold;
	int trpc_use_backwards;

	public trpc_nonblocking_ATTR_getAttributeKey(HarmonyATTR other, HarmonySessionHandle mhandle,
		int mdevice_index,
		byte[] mkeyname,
		HarmonyKey[] mkey,
		byte[][] mscopes,
		HarmonyNBTicket mnbticket,
		int mtrpc_use_backwards)
	{
		super("trpc_nonblocking_ATTR_getAttributeKey_thread");
		hold = other;
		handle = mhandle;
		device_index = mdevice_index;
		keyname = mkeyname;
		key = mkey;
		scopes = mscopes;
		nbticket = mnbticket;
		trpc_use_backwards = mtrpc_use_backwards;
	}

	public void free()
	{
		handle = null;
		keyname = null;
		key = null;
		scopes = null;
		nbticket = null;
	}

	public void run()
	{
		int job_is_complete = 0;
		int retval;

		if ( trpc_use_backwards == 0 )
		{
			retval = hold.trpc_blocking_ATTR_getAttributeKey(handle,device_index,keyname,key,scopes,nbticket);
		}
		else
		{
			retval = new BridgeATTR().getAttributeKey(handle,device_index,keyname,key,scopes,nbticket);
		}

		if (nbticket!=null)
		{
			nbticket.finished( retval );
		}

		free();
	}
}
/**
Retrieves key configuration for the attribute specified and returns it in the passed HarmonyKey structure if it is available.
@param handle Type: HarmonySessionHandle,  Input to function, onto server
@param device_index Type: int,  Input to function, onto server
@param keyname Type: byte[],  Input to function, onto server
@param key Type: HarmonyKey[] (array of size 1),  Output from function, from server
@param scopes Type: byte[][] (array of size 1),  Output from function, from server
@param nbticket Type: HarmonyNBTicket,  Input to function, onto server
@return 0 for success or a non-zero error code
 */
public int getAttributeKey(HarmonySessionHandle handle, int device_index, byte[] keyname, HarmonyKey[] key, byte[][] scopes, HarmonyNBTicket nbticket)
{
	// Entry point for getAttributeKey, dispatching like getScopes: bridge on a backwards handle
	// without a ticket, a worker awaited on a private ticket, or a worker queued with the caller's
	// ticket and an immediate 0.
	int trpc_retval = 0;

	HarmonyNBTicket nb;

	int trpc_use_backwards = 0;
	int trpc_bridgeErrorLoggingIsOn = 0;

	if ((handle.server_handle!=null) && (handle.server_handle.backwards))
	{
		trpc_use_backwards = 1;//true
	}

	if (trpc_bridgeErrorLoggingIsOn == 0)
	{
		if (nbticket==null)
		{
			if (trpc_use_backwards != 0)
			{
				trpc_retval = new BridgeATTR().getAttributeKey(handle,device_index,keyname,key,scopes,nbticket);
			}
			else
			{
				nb = new HarmonyNBTicket();
				(new trpc_nonblocking_ATTR_getAttributeKey(this,handle,device_index,keyname,key,scopes,nb,trpc_use_backwards)).start();
				nb.block();
				nb.cancel();

				double[] percent_complete = new double[1];
				int[] pages_complete = new int[1];
				int[] job_is_complete = new int[1];
				nb.check_progress( percent_complete , pages_complete , job_is_complete );
				trpc_retval = job_is_complete[0];
			}
		}
		else
		{
			trpc_retval = 0;
			nbticket.server_handle = handle.server_handle;
			trpc_nonblocking_ATTR_getAttributeKey nb_bridge = new trpc_nonblocking_ATTR_getAttributeKey(this,handle,device_index,keyname,key,scopes,nbticket,trpc_use_backwards);
			handle.server_handle.addFunction(nb_bridge);
		}
	}

	return trpc_retval;
}

  /**
   * Sends ATTR_getAttributeKeys and returns parallel arrays: strings in keys[0] and scopes[0] and
   * integers in types[0], all sized by the count in num_keys[0]. The request carries presence
   * bytes for num_keys, types, scopes, keys and scope, then the scope string, device_index and the
   * secure handle. A null keys refuses the call with -89. The reply fields follow the same order:
   * count, types as bare integers, then scopes and keys as strings with per-item type bytes from
   * version 2 on.
   */
  public int trpc_blocking_ATTR_getAttributeKeys(com.brirolor.harmony_core.HarmonySessionHandle handle, 
     int device_index, 
     byte[] scope, 
     byte[][][] keys, 
     byte[][][] scopes, 
     int[][] types, 
     int[] num_keys, 
     com.brirolor.harmony_core.HarmonyNBTicket nbticket)
  {

    int return_value              = 0;
    int input_length              = 0;
    int input_index               = 0;
    int output_length             = 0;
    int output_index              = 0;
    byte[] input                  = null;
    byte[] output                 = null;
    int ret = 0;
    // C starts as the present marker 0x10 and later holds each item's type byte read from the
    // reply. Before version 2 it is never reassigned, so every item counts as present.
    byte C = (byte)0x10;
    boolean has_missing           = false;
    com.brirolor.harmony_core.HarmonyServerHandle server_handle = handle.server_handle;

    if (handle.server_handle == null)
        return -12;

    synchronized (server_handle.fish_state_mutex)
    {

    long fishCounter              = com.brirolor.harmony_core.EFRPCUtility.getFishCounter(server_handle);
    int trpc_version              = handle.server_handle.trpc_version;
    int encrypt                   = handle.server_handle.encrypt;
    boolean zero_terminator       = handle.server_handle.zero_terminator;


    // Size the request buffer:
    input_length += 4;
    // Example: a null scope gives 4 + 4 + 1 + 1 + 1 + 1 + 1 = 13 bytes; a 3-byte scope adds 4
    // more, for 17.
    input_length += 4;
    // Add one byte alignment for reference sanity and reference type
    input_length += 1;
    if (scope != null) {
      input_length += com.brirolor.harmony_core.EFRPCUtility.bytestrlen(scope)+1; // include NUL for null-term
    }
    // Add one byte alignment for reference sanity and reference type
    input_length += 1;
    // Add one byte alignment for referencing keys sanity and reference type
    input_length += 1;
    // Add one byte alignment for referencing types sanity and reference type
    input_length += 1;
    // Add one byte alignment for referencing num_keys sanity and reference type
    input_length += 1;
    input_length += 0;
    if (input_length > 0) {
      input = new byte[input_length];
    }
    // Presence bytes go out as num_keys, types, scopes, keys, scope, and the reply returns the
    // outputs in this same order.
    if (num_keys == null) {
      input[input_index++] = (byte)0x00;
    }
    else {
      input[input_index++] = C;
    }
    
    if (types == null) {
      input[input_index++] = (byte)0x00;
    }
    else {
      input[input_index++] = C;
    }
    if (scopes == null) {
      input[input_index++] = (byte)0x00;
    }
    else {
      input[input_index++] = C;
    }
    if (keys == null) {
      // keys is required: without it the call stops with -89, reported as -41.
      has_missing = true;
      input[input_index++] = (byte)0x00;
    }
    else {
      input[input_index++] = C;
    }
    if (scope == null) {
      input[input_index++] = (byte)0x00;
    }
    else {
      input[input_index++] = C;
      int l_scope = com.brirolor.harmony_core.EFRPCUtility.bytestrlen(scope);
      System.arraycopy(scope,0,input,input_index, l_scope);
      
      // The scope is encrypted together with its terminator when the version is 10 or later and
      // encrypt is 1.
      if (trpc_version >= 10 && encrypt == 1) {
        input[input_index + l_scope] = (byte)0; // Add a NULL
        for (int i = input_index ; i < input_index + l_scope + 1;i++){
          input[i] = com.brirolor.harmony_core.EFRPCUtility.encryptByte(input[i],server_handle);
        }
        input_index += (l_scope + 1);
      }
      else{
        input_index += l_scope;
        input[input_index++] = (byte)0; // Add a NULL
      }
    }
    com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(input, input_index, device_index  , trpc_version,server_handle,encrypt);
    input_index += 4;
    com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(input, input_index, handle.secure_handle, trpc_version,server_handle,encrypt);
    input_index += 4;
    // A size mismatch is logged only; the request is still sent.
    if (input_index != input_length){
      System.err.println("ATTR_getAttributeKeys: ERROR: input_index " + input_index
  	+ " != input_length " + input_length);
    }
    int[] status = new int[1];
    status[0] = 0;
    // has_missing is tested before the socket, so a missing socket overrides it.
    if (has_missing) {
      status[0] = -89;
      output = null;
    }
    if (handle.server_handle.m_socket == null) {
      status[0] = -88;
      output = null;
    }
    if (status[0] == 0) {
      output = handle.server_handle.m_socket.trpc_call("ATTR_getAttributeKeys", input, status, trpc_version, 2, 4, handle.server_handle.timeout, 0, fishCounter, nbticket);
    }
    if (output != null){
      output_length = output.length;
    }
    else if (status[0] >= 0){
      status[0] = -1030;
    }
    // Translates the negative transport status by the same table as the other calls, and the
    // negative output_length blocks decoding.
    if (status[0] < 0){
      output_length = status[0];
      if (output_length == -2) {
      return_value = -2;
    }
    else if (output_length == -4) {
        return_value = -99;
    }
    else if (output_length == -90) {
        return_value = -102;
    }
    else if (output_length == -1027) {
        return_value = -103;
    }
    else if (output_length == -1030) { // Unexpected Error
        return_value = -10;
    }
    else if (output_length == -1035) {
        return_value = -60;
    }
    else if (output_length == -89) { // Missing Function Argument
        return_value = -41;
    }
    else if (output_length == -88) { // Socket Invalid
        return_value = -12;
    }
    else if (output_length == -87) {
        return_value = -24;
    }
    else {
        return_value = -100; // Unexpected Error
    }
  }
  if (output_length >= 0){
    return_value = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output, output_index, trpc_version,server_handle,encrypt);
    output_index += 4;
    if (num_keys == null) {
      num_keys = new int[1]; // local holder, so the count can size the arrays below
    }
    // num_keys is non-null here in every case, because a local holder replaced a null argument
    // just above.
    if (num_keys != null) {
      // When the server marks num_keys absent, only the local reference is replaced by a zero
      // count; the caller's array keeps its old value and no count is read.
      if (output[output_index++] == (byte)0x00){
        num_keys = new int[1];
     }
     else {
        num_keys[0] = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output, output_index, trpc_version,server_handle,encrypt);
        output_index += 4;
        // Each key needs at least one reply byte, so a larger count is rejected at once with -3
        // and the remaining fields are not read. Example: a count of 1000 with 40 bytes left
        // returns -3. Returning inside the synchronized block releases the lock.
        if (num_keys[0] > output_length - output_index) {
          System.err.println("ATTR_getAttributeKeys: ERROR: num_keys " + num_keys[0]
  	+ " exceeds output_length " + output_length);
          return -3;
        }
     }
   }
   else {
      if (output[output_index++] != (byte)0x00){
        // The client did not provide a reference to restore into:
        output_index += 4;
     }
   }
    if (types != null) {
      // types have no per-item type bytes: after its presence byte the reply holds count 4-byte
      // integers back to back.
      if (output[output_index++] == (byte)0x00){
        types[0] = null;
     }
     else {
        // A count of 0 or less leaves types[0] null, and the read loop then runs zero times.
        if (num_keys[0] <= 0)  
          types[0] = null;
        else
          types[0] = new int[num_keys[0]];
        for(int i = 0; i < num_keys[0]; i++){
        }
        for(int j = 0; j < num_keys[0]; j++){
            types[0][j] = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output, output_index, trpc_version,server_handle,encrypt);
            output_index += 4;
        }
     }
   }
   else {
      // Skips count times 4 bytes so the later fields stay aligned. Example: a count of 3 skips 12
      // bytes.
      if (output[output_index++] != (byte)0x00){
        // The client did not provide a reference to restore into:
        for(int k = 0; k < num_keys[0]; k++){
          output_index += 4;
        }
     }
   }
    if (scopes != null) {
      if (output[output_index++] == (byte)0x00){
        scopes[0] = null;
     }
     else {
        if (num_keys[0] <= 0)  
          scopes[0] = null;
        else
          scopes[0] = new byte[num_keys[0]][];
        for(int l = 0; l < num_keys[0]; l++){
        }
        for(int m = 0; m < num_keys[0]; m++){
            if (trpc_version >= 2) {
                // From version 2 each string has its own type byte; 0 marks a null entry with no
                // string bytes after it.
                C = output[output_index++];
            }
            if (C == (byte)0x00) {
                scopes[0][m] = null;
            }
            else {
              int[] len = new int[1];
              scopes[0][m] = com.brirolor.harmony_core.EFRPCUtility.bufferToString(output,output_index,zero_terminator,trpc_version,server_handle,len,encrypt);
              output_index += len[0];
            }
        }
     }
   }
   else {
      if (output[output_index++] != (byte)0x00){
        // The client did not provide a reference to restore into:
        for (int n = 0; n < num_keys[0]; n++){
          if (trpc_version >= 2) {
            C = output[output_index++];
          }
          // bufferToString reports through len how many bytes the string takes, so the cursor
          // moves past it as in the decode above.
          if (C != (byte)0x00) {
              int[] len = new int[1];
              com.brirolor.harmony_core.EFRPCUtility.bufferToString(output,output_index,zero_terminator,trpc_version,server_handle,len,encrypt);
              output_index += len[0];
          }
        }
     }
   }
    // keys come last in the reply and use the same string layout as scopes.
    if (keys != null) {
      if (output[output_index++] == (byte)0x00){
        keys[0] = null;
     }
     else {
        if (num_keys[0] <= 0)  
          keys[0] = null;
        else
          keys[0] = new byte[num_keys[0]][];
        for(int i2 = 0; i2 < num_keys[0]; i2++){
        }
        for(int j2 = 0; j2 < num_keys[0]; j2++){
            if (trpc_version >= 2) {
                C = output[output_index++];
            }
            if (C == (byte)0x00) {
                keys[0][j2] = null;
            }
            else {
              int[] len = new int[1];
              keys[0][j2] = com.brirolor.harmony_core.EFRPCUtility.bufferToString(output,output_index,zero_terminator,trpc_version,server_handle,len,encrypt);
              output_index += len[0];
            }
        }
     }
   }
   else {
      if (output[output_index++] != (byte)0x00){
        // The client did not provide a reference to restore into:
        for (int k2 = 0; k2 < num_keys[0]; k2++){
          if (trpc_version >= 2) {
            C = output[output_index++];
          }
          if (C != (byte)0x00) {
              int[] len = new int[1];
              com.brirolor.harmony_core.EFRPCUtility.bufferToString(output,output_index,zero_terminator,trpc_version,server_handle,len,encrypt);
              output_index += len[0];
          }
        }
     }
   }
    // The four output fields must account for every reply byte; otherwise the result becomes -3.
    if (output_index != output_length){
      System.err.println("ATTR_getAttributeKeys: ERROR: output_index " + output_index
  	+ " != output_length " + output_length);
      return_value = -3;
    }
  }

    } //- synchronized
    return return_value;
  }



  /**
   * Worker for getAttributeKeys. It holds all the output references, so the blocking call or
   * BridgeATTR.getAttributeKeys fills the caller's arrays.
   */
  public static class trpc_nonblocking_ATTR_getAttributeKeys extends Thread{
    com.brirolor.harmony_core.HarmonySessionHandle handle;
    int device_index;
    byte[] scope;
    byte[][][] keys; 
    byte[][][] scopes; 
    int[][] types; 
    int[] num_keys; 
    com.brirolor.harmony_core.HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyATTR _harmonyATTR;

    public trpc_nonblocking_ATTR_getAttributeKeys(HarmonyATTR in_harmonyATTR, com.brirolor.harmony_core.HarmonySessionHandle in_handle, int in_device_index, byte[] in_scope, byte[][][] in_keys, byte[][][] in_scopes, int[][] in_types, int[] in_num_keys, com.brirolor.harmony_core.HarmonyNBTicket in_nbticket, int in_trpc_use_backwards){
      super("trpc_nonblocking_ATTR_getAttributeKeys_thread");
      _harmonyATTR = in_harmonyATTR;
      handle = in_handle;
      device_index = in_device_index;
      scope = in_scope;
      keys = in_keys;
      scopes = in_scopes;
      types = in_types;
      num_keys = in_num_keys;
      nbticket = in_nbticket;
      trpc_use_backwards = in_trpc_use_backwards;
    }

    /**
     * types and num_keys keep their references after free; the other reference fields are cleared.
     */
    public void free(){
      handle = null;
      scope = null;
      keys = null;
      scopes = null;
      nbticket = null;
    }
      
    public void run(){
      int status = 0;
      if (trpc_use_backwards == 0) {
        status = this._harmonyATTR.trpc_blocking_ATTR_getAttributeKeys(handle, device_index, scope, keys, scopes, types, num_keys,nbticket);
      }
      else {
        status = (new com.brirolor.harmony_bridge.BridgeATTR()).getAttributeKeys(handle, device_index, scope, keys, scopes, types, num_keys, nbticket); 
      }
      if (nbticket != null) {
        nbticket.finished(status);
      }

      free();
    }
  }

  /**
   * Entry point for getAttributeKeys. passthrough stays false, so the ticket and backwards tests
   * decide the path: the bridge without a ticket on a backwards handle, a started worker awaited
   * on a private ticket, or a worker queued on the server handle with the caller's ticket and an
   * immediate 0.
   */
  public int getAttributeKeys(com.brirolor.harmony_core.HarmonySessionHandle handle, 
     int device_index, 
     byte[] scope, 
     byte[][][] keys, 
     byte[][][] scopes, 
     int[][] types, 
     int[] num_keys, 
     com.brirolor.harmony_core.HarmonyNBTicket nbticket)
  {
    Object lock_handle;

    int return_value = 0;
    int trpc_use_backwards = 0;


    boolean passthrough = false;
    if(handle.server_handle != null &&
    handle.server_handle.backwards == true) {
      trpc_use_backwards = 1;
    }



    if (!passthrough) {
      if (nbticket == null) {
        if (trpc_use_backwards != 0) {
          return_value = (new com.brirolor.harmony_bridge.BridgeATTR()).getAttributeKeys(handle, device_index, scope, keys, scopes, types, num_keys,nbticket);
        }
        else { //- No Backwards interface
          com.brirolor.harmony_core.HarmonyNBTicket _nbticket = new com.brirolor.harmony_core.HarmonyNBTicket();
          new trpc_nonblocking_ATTR_getAttributeKeys(this, handle, device_index, scope, keys, scopes, types, num_keys, _nbticket, trpc_use_backwards).start();
          // Waits for the worker, then cancels the private ticket before reading its progress.
          _nbticket.block();
          _nbticket.cancel();
          lock_handle = null;
          double[] _progress = new double[1];
          int[] _operation_type = new int[1];
          int[] _Op_status = new int[1];
          _nbticket.check_progress(_progress, _operation_type, _Op_status);
          lock_handle = null;
          // The third progress array holds the status the worker passed to finished.
          return_value = _Op_status[0];
        }
      }
      else { //- normal non-blocking call
        return_value = 0;
        nbticket.server_handle = handle.server_handle;
        trpc_nonblocking_ATTR_getAttributeKeys op = new trpc_nonblocking_ATTR_getAttributeKeys(this, handle, device_index, scope, keys, scopes, types, num_keys, nbticket, trpc_use_backwards);
        // The queued worker reports through the caller's ticket, which was tied to the server
        // handle just above.
        handle.server_handle.addFunction(op);
        lock_handle = null;
      }
    }

    return return_value;
  }


  /**
   * Same exchange as getAttributeKeys without the types field, and with each key returned as a
   * decoded HarmonyKey struct instead of a string. Presence bytes are num_keys, scopes, keys and
   * scope, and the reply returns count, scopes and keys in that order. A null keys refuses the
   * call with -89.
   */
  public int trpc_blocking_ATTR_getAttributeKeysEx(com.brirolor.harmony_core.HarmonySessionHandle handle, 
     int device_index, 
     byte[] scope, 
     com.brirolor.harmony_core.HarmonyKey[][] keys, 
     byte[][][] scopes, 
     int[] num_keys, 
     com.brirolor.harmony_core.HarmonyNBTicket nbticket)
  {

    int return_value              = 0;
    int input_length              = 0;
    int input_index               = 0;
    int output_length             = 0;
    int output_index              = 0;
    byte[] input                  = null;
    byte[] output                 = null;
    int ret = 0;
    byte C = (byte)0x10;
    boolean has_missing           = false;
    com.brirolor.harmony_core.HarmonyServerHandle server_handle = handle.server_handle;

    if (handle.server_handle == null)
        return -12;

    synchronized (server_handle.fish_state_mutex)
    {

    long fishCounter              = com.brirolor.harmony_core.EFRPCUtility.getFishCounter(server_handle);
    int trpc_version              = handle.server_handle.trpc_version;
    int encrypt                   = handle.server_handle.encrypt;
    boolean zero_terminator       = handle.server_handle.zero_terminator;


    // Size the request buffer:
    input_length += 4;
    input_length += 4;
    // Add one byte alignment for reference sanity and reference type
    input_length += 1;
    if (scope != null) {
      input_length += com.brirolor.harmony_core.EFRPCUtility.bytestrlen(scope)+1; // include NUL for null-term
    }
    // Add one byte alignment for reference sanity and reference type
    input_length += 1;
    // Add one byte alignment for referencing keys sanity and reference type
    input_length += 1;
    // Add one byte alignment for referencing num_keys sanity and reference type
    input_length += 1;
    // Example: a null scope gives 4 + 4 + 1 + 1 + 1 + 1 = 12 bytes.
    input_length += 0;
    if (input_length > 0) {
      input = new byte[input_length];
    }
    if (num_keys == null) {
      input[input_index++] = (byte)0x00;
    }
    else {
      input[input_index++] = C;
    }
    
    if (scopes == null) {
      input[input_index++] = (byte)0x00;
    }
    else {
      input[input_index++] = C;
    }
    if (keys == null) {
      has_missing = true;
      input[input_index++] = (byte)0x00;
    }
    else {
      input[input_index++] = C;
    }
    if (scope == null) {
      input[input_index++] = (byte)0x00;
    }
    else {
      input[input_index++] = C;
      int l_scope = com.brirolor.harmony_core.EFRPCUtility.bytestrlen(scope);
      System.arraycopy(scope,0,input,input_index, l_scope);
      
      if (trpc_version >= 10 && encrypt == 1) {
        input[input_index + l_scope] = (byte)0; // Add a NULL
        for (int i = input_index ; i < input_index + l_scope + 1;i++){
          input[i] = com.brirolor.harmony_core.EFRPCUtility.encryptByte(input[i],server_handle);
        }
        input_index += (l_scope + 1);
      }
      else{
        input_index += l_scope;
        input[input_index++] = (byte)0; // Add a NULL
      }
    }
    com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(input, input_index, device_index  , trpc_version,server_handle,encrypt);
    input_index += 4;
    com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(input, input_index, handle.secure_handle, trpc_version,server_handle,encrypt);
    input_index += 4;
    if (input_index != input_length){
      System.err.println("ATTR_getAttributeKeysEx: ERROR: input_index " + input_index
  	+ " != input_length " + input_length);
    }
    int[] status = new int[1];
    status[0] = 0;
    if (has_missing) {
      status[0] = -89;
      output = null;
    }
    if (handle.server_handle.m_socket == null) {
      status[0] = -88;
      output = null;
    }
    if (status[0] == 0) {
      output = handle.server_handle.m_socket.trpc_call("ATTR_getAttributeKeysEx", input, status, trpc_version, 2, 4, handle.server_handle.timeout, 0, fishCounter, nbticket);
    }
    if (output != null){
      output_length = output.length;
    }
    else if (status[0] >= 0){
      status[0] = -1030;
    }
    if (status[0] < 0){
      output_length = status[0];
      if (output_length == -2) {
      return_value = -2;
    }
    else if (output_length == -4) {
        return_value = -99;
    }
    else if (output_length == -90) {
        return_value = -102;
    }
    else if (output_length == -1027) {
        return_value = -103;
    }
    else if (output_length == -1030) { // Unexpected Error
        return_value = -10;
    }
    else if (output_length == -1035) {
        return_value = -60;
    }
    else if (output_length == -89) { // Missing Function Argument
        return_value = -41;
    }
    else if (output_length == -88) { // Socket Invalid
        return_value = -12;
    }
    else if (output_length == -87) {
        return_value = -24;
    }
    else {
        return_value = -100; // Unexpected Error
    }
  }
  if (output_length >= 0){
    return_value = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output, output_index, trpc_version,server_handle,encrypt);
    output_index += 4;
    if (num_keys == null) {
      num_keys = new int[1]; // local holder, so the count can size the arrays below
    }
    if (num_keys != null) {
      if (output[output_index++] == (byte)0x00){
        num_keys = new int[1];
     }
     else {
        num_keys[0] = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output, output_index, trpc_version,server_handle,encrypt);
        output_index += 4;
        // Same bound as in getAttributeKeys: a count above the remaining bytes returns -3 at once,
        // before any array is allocated.
        if (num_keys[0] > output_length - output_index) {
          System.err.println("ATTR_getAttributeKeysEx: ERROR: num_keys " + num_keys[0]
  	+ " exceeds output_length " + output_length);
          return -3;
        }
     }
   }
   else {
      if (output[output_index++] != (byte)0x00){
        // The client did not provide a reference to restore into:
        output_index += 4;
     }
   }
    if (scopes != null) {
      if (output[output_index++] == (byte)0x00){
        scopes[0] = null;
     }
     else {
        if (num_keys[0] <= 0)  
          scopes[0] = null;
        else
          scopes[0] = new byte[num_keys[0]][];
        for(int l = 0; l < num_keys[0]; l++){
        }
        for(int m = 0; m < num_keys[0]; m++){
            if (trpc_version >= 2) {
                C = output[output_index++];
            }
            if (C == (byte)0x00) {
                scopes[0][m] = null;
            }
            else {
              int[] len = new int[1];
              scopes[0][m] = com.brirolor.harmony_core.EFRPCUtility.bufferToString(output,output_index,zero_terminator,trpc_version,server_handle,len,encrypt);
              output_index += len[0];
            }
        }
     }
   }
   else {
      if (output[output_index++] != (byte)0x00){
        // The client did not provide a reference to restore into:
        for (int n = 0; n < num_keys[0]; n++){
          if (trpc_version >= 2) {
            C = output[output_index++];
          }
          if (C != (byte)0x00) {
              int[] len = new int[1];
              com.brirolor.harmony_core.EFRPCUtility.bufferToString(output,output_index,zero_terminator,trpc_version,server_handle,len,encrypt);
              output_index += len[0];
          }
        }
     }
   }
    if (keys != null) {
      if (output[output_index++] == (byte)0x00){
        keys[0] = null;
     }
     else {
        if (num_keys[0] <= 0)  
          keys[0] = null;
        else
          keys[0] = new com.brirolor.harmony_core.HarmonyKey[num_keys[0]];
        // Each slot first receives an empty HarmonyKey; the loop below then sets every slot either
        // to null or to a freshly decoded key.
        for(int i2 = 0; i2 < num_keys[0]; i2++){
          keys[0][i2] = new com.brirolor.harmony_core.HarmonyKey();
        }
        for(int j2 = 0; j2 < num_keys[0]; j2++){
            if (trpc_version >= 2) {
                C = output[output_index++];
            }
            // A 0 type byte leaves the slot null; otherwise the struct's own decoder reads it and
            // returns the next cursor.
            if (C == (byte)0x00) {
                keys[0][j2] = null;
            }
            else {
                keys[0][j2] = new com.brirolor.harmony_core.HarmonyKey();
              output_index = keys[0][j2].trpc_CLIENT_decode_struct_HarmonyKey_from_output(keys[0][j2], zero_terminator,trpc_version, output,output_index,0,6,server_handle,encrypt);
            }
        }
     }
   }
   else {
      if (output[output_index++] != (byte)0x00){
        // The client did not provide a reference to restore into:
        for (int k2 = 0; k2 < num_keys[0]; k2++){
          if (trpc_version >= 2) {
            C = output[output_index++];
          }
          if (C != (byte)0x00) {
              // Unrequested keys are decoded into a scratch struct only to learn where they end.
              com.brirolor.harmony_core.HarmonyKey skipped_key = new com.brirolor.harmony_core.HarmonyKey();
              output_index = skipped_key.trpc_CLIENT_decode_struct_HarmonyKey_from_output(skipped_key, zero_terminator,trpc_version, output,output_index,0,6,server_handle,encrypt);
          }
        }
     }
   }
    if (output_index != output_length){
      System.err.println("ATTR_getAttributeKeysEx: ERROR: output_index " + output_index
  	+ " != output_length " + output_length);
      // A reply that does not end exactly where decoding stopped gives -3.
      return_value = -3;
    }
  }

    } //- synchronized
    return return_value;
  }



  /**
   * Worker for getAttributeKeysEx, which runs the blocking call or BridgeATTR.getAttributeKeysEx
   * and reports the status to the ticket.
   */
  public static class trpc_nonblocking_ATTR_getAttributeKeysEx extends Thread{
    com.brirolor.harmony_core.HarmonySessionHandle handle;
    int device_index;
    byte[] scope;
    com.brirolor.harmony_core.HarmonyKey[][] keys; 
    byte[][][] scopes; 
    int[] num_keys; 
    com.brirolor.harmony_core.HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyATTR _harmonyATTR;

    public trpc_nonblocking_ATTR_getAttributeKeysEx(HarmonyATTR in_harmonyATTR, com.brirolor.harmony_core.HarmonySessionHandle in_handle, int in_device_index, byte[] in_scope, com.brirolor.harmony_core.HarmonyKey[][] in_keys, byte[][][] in_scopes, int[] in_num_keys, com.brirolor.harmony_core.HarmonyNBTicket in_nbticket, int in_trpc_use_backwards){
      super("trpc_nonblocking_ATTR_getAttributeKeysEx_thread");
      _harmonyATTR = in_harmonyATTR;
      handle = in_handle;
      device_index = in_device_index;
      scope = in_scope;
      keys = in_keys;
      scopes = in_scopes;
      num_keys = in_num_keys;
      nbticket = in_nbticket;
      trpc_use_backwards = in_trpc_use_backwards;
    }

    public void free(){
      handle = null;
      scope = null;
      keys = null;
      scopes = null;
      nbticket = null;
    }
      
    public void run(){
      int status = 0;
      if (trpc_use_backwards == 0) {
        status = this._harmonyATTR.trpc_blocking_ATTR_getAttributeKeysEx(handle, device_index, scope, keys, scopes, num_keys,nbticket);
      }
      else {
        status = (new com.brirolor.harmony_bridge.BridgeATTR()).getAttributeKeysEx(handle, device_index, scope, keys, scopes, num_keys, nbticket); 
      }
      if (nbticket != null) {
        nbticket.finished(status);
      }

      free();
    }
  }

	/**
	 * Entry point for getAttributeKeysEx. The parameters type, name, keyValues and numKeys are
	 * passed in the places of device_index, scope, scopes and num_keys, so type is sent as the
	 * device index and name as the scope string. Dispatch otherwise follows getAttributeKeys.
	 */
	public int getAttributeKeysEx(HarmonySessionHandle handle,
		int type,
		byte[] name,
		HarmonyKey[][] keys, 
		byte[][][] keyValues,
		int [] numKeys,
		HarmonyNBTicket nbticket)
	{
		int status = 0;
		int backwards = 0;
		// Fixed at 0, so the dispatch block always runs.
		int backwardsDisabled = 0;

		if (handle.server_handle != null && handle.server_handle.backwards) backwards = 1;


		if (backwardsDisabled == 0)
		{
			if (nbticket == null)
			{
				if (backwards != 0)
				{
					status = new BridgeATTR().getAttributeKeysEx(
						handle,
						type,
						name,
						keys,
						keyValues,
						numKeys,
						nbticket);
				}
				else
				{
					HarmonyNBTicket ticket = new HarmonyNBTicket();
					new trpc_nonblocking_ATTR_getAttributeKeysEx(
						this,
						handle,
						type,
						name,
						keys,
						keyValues,
						numKeys,
						ticket,
						backwards).start();
					// Waits for the worker started just above, then cancels the private ticket.
					ticket.block();
					ticket.cancel();
					double[] handle_double = new double[1];
					int[] command = new int[1];
					int[] result = new int[1];
					ticket.check_progress(handle_double, command, result);
					status = result[0];
				}
			}
			else
			{
				status = 0;
				nbticket.server_handle = handle.server_handle;
				trpc_nonblocking_ATTR_getAttributeKeysEx non_blocking_call = new trpc_nonblocking_ATTR_getAttributeKeysEx(
					this,
					handle,
					type,
					name,
					keys,
					keyValues,
					numKeys,
					nbticket,
					backwards);
				// Queued on the server handle; 0 is returned and the status arrives through
				// nbticket.
				handle.server_handle.addFunction(non_blocking_call);
			}
		}
		return status;
	}

	/**
	 * Sends ATTR_getAttributeValues for one key and fills values[0] with strings, flags[0] with
	 * integers and num_values[0] with their count. The request carries presence bytes for
	 * num_values, flags, values and key, the key string, device_index and the secure handle.
	 * cancelFlag stays false, so null outputs are announced with 0 bytes but never stop the call.
	 * Decoding runs before error mapping, and failures return directly from inside the lock.
	 */
	public int trpc_blocking_ATTR_getAttributeValues(HarmonySessionHandle handle, int    device_index, byte[]    key, byte[][][]    values, int[][]    flags, int[]		num_values, HarmonyNBTicket    ticket)
	{
		int output_index = 0;
		int input_index = 0;
		int output_length = 0;
		int status = 0;
		byte byValue = 16;	//valid marker, used when the server sends no per-element markers
		boolean cancelFlag = false;

		int trpc_version;
		boolean zero_terminator;
		long fishCounter;
		int encrypt;

		HarmonyServerHandle server_handle = handle.server_handle;
		if (handle.server_handle == null)
		{
			return -12;
		}

		synchronized (server_handle.fish_state_mutex)	//Synchronized block for fish_state_mutex
		{
			fishCounter = EFRPCUtility.getFishCounter(server_handle);

			trpc_version = handle.server_handle.trpc_version;
			encrypt = handle.server_handle.encrypt;
			zero_terminator = handle.server_handle.zero_terminator;

			//input computation
			int input_length = 0;
			input_length += 4;
			input_length += 4;

			input_length += 1;                            //num_values
			input_length += 1;                            //flags
			input_length += 1;                            //values
			// Example: a 4-byte key gives 4 + 4 + 1 + 1 + 1 + 1 + 5 = 17 bytes.
			input_length += 1;							//key marker
			if (key != null)
			{
				input_length += EFRPCUtility.bytestrlen(key) + 1;
			}

			//input marshalling
			byte[] input;

			if (input_length > 0)
			{
				input = new byte[input_length];
			}
			else
			{
				input = null;
			}

			//markers: 0 for a null argument, 16 for a valid one
			if (num_values == null)    //arg5 may be a null pointer
			{
				input[input_index++] = 0;
			}
			else
			{
				input[input_index++] = 16;
			}

			if (flags == null)
			{
				input[input_index++] = 0;
			}
			else
			{
				input[input_index++] = 16;
			}
			if (values == null)
			{
				input[input_index++] = 0;
			}
			else
			{
				input[input_index++] = 16;
			}

			if (key == null)
			{
				input[input_index++] = 0;
			}
			else
			{
				input[input_index++] = 16;
				int len = EFRPCUtility.bytestrlen(key);
				System.arraycopy(key, 0, input, input_index, len);
				// The encrypted form covers the key and its terminator when the version is 10 or
				// later and encrypt is 1.
				if (trpc_version >= 10 && encrypt == 1)
				{
					input[input_index + len] = 0;    //zero terminator
					for (int idx = input_index; idx < input_index + len + 1; idx++)
					{
						input[idx] = EFRPCUtility.encryptByte(input[idx], server_handle);
					}
					input_index += len + 1;
				}
				else
				{
					input_index += len;
					input[input_index++] = 0;
				}
			}

			EFRPCUtility.int32ToBuffer(input, input_index, device_index, trpc_version, server_handle, encrypt);
			input_index += 4;
			EFRPCUtility.int32ToBuffer(input, input_index, handle.secure_handle, trpc_version, server_handle, encrypt);
			input_index += 4;

			if (input_index != input_length)
			{
				System.err.println("ATTR_getAttributeValues: ERROR: input_index " + input_index + " != input_length " + input_length);
			}

			//if (callStatus==-89) cancelFlag == true
			//if (callStatus==-88) socket == null
			byte [] output = null;
			int[] callStatus = {0};

			if (cancelFlag)
			{
				callStatus [0] = -89;
				output = null;
			}

			if (handle.server_handle.m_socket == null)
			{
				callStatus [0] = -88;
				output = null;
			}

			if (callStatus[0] == 0)
				output = handle.server_handle.m_socket.trpc_call("ATTR_getAttributeValues", input, callStatus, trpc_version, 2, 4, handle.server_handle.timeout, 0, fishCounter, ticket);

			if (output != null) output_length = output.length;
			// A missing reply without a transport error is forced to -1030, so it fails the test
			// below and maps to -10.
			if (output == null && callStatus[0] >= 0) callStatus[0] = -1030;

			// Decoding happens only for a non-negative status; with a negative one the mapping at
			// the end decides the result.
			if (callStatus[0] >= 0)
			{
				//output parsing
				status = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle, encrypt);
				output_index += 4;

				if (num_values == null)
				{
					// a local holder, so the count can still size the arrays below
					num_values = new int[1];
				}
				// num_values is non-null from here on, since a local holder replaced a null
				// argument.
				if (num_values != null) //if input arg5 was null, the output of arg5 remains null also
				{
					if (output[output_index++] == 0)
					{
						// Only the local reference is replaced by a zero count; the caller's
						// array keeps its old contents.
						num_values = new int[1];
					}
					else
					{
						num_values[0] = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle, encrypt);
						output_index += 4;
					}
				}
				else
				{
					if (output[output_index++] != 0)
					{
						output_index += 4;
					}
				}

				if (flags != null)
				{
					if (output[output_index++] == 0)
					{
						flags[0] = null;
					}
					else
					{
						// Each flag takes 4 bytes, so the count may not exceed the remaining bytes
						// divided by 4. Example: 12 bytes left allow at most 3 flags, and a count
						// of 4 returns -3 without reading further.
						if (num_values[0] > (output_length - output_index) / 4) return -3;
						// A count of 0 or less leaves flags[0] null, and the loop reads nothing.
						if (num_values[0] <= 0) flags[0] = null;
						else flags[0] = new int[num_values[0]];
						for (int i = 0; i < num_values[0]; i++)
						{
							flags[0][i] = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle, encrypt);
							output_index += 4;
						}
					}
				}
				else
				{
					if (output[output_index++] != 0)
					{
						// Skips count flags of 4 bytes each so the values field stays aligned.
						for (int i = 0; i < num_values[0]; i++)
						{
							output_index += 4;
						}
					}
				}

				if (values != null)
				{

					if (output[output_index++] == 0)
					{
						values[0] = null;
					}
					else
					{
						// Each value needs at least one byte, so a count above the remaining bytes
						// returns -3 before any allocation.
						if (num_values[0] > output_length - output_index) return -3;
						if (num_values[0] <= 0) values[0] = null;
						else values[0] = new byte[num_values[0]][];
						for (int i = 0; i < num_values[0]; i++)
						{
							// Before version 2 byValue keeps 16, so every value is read as
							// present.
							if (trpc_version >= 2)
							{
								byValue = output[output_index++];
							}
							if (byValue == 0)
							{
								values[0][i] = null;
							}
							else
							{
								int[] string_length = new int[1];
								values[0][i] = EFRPCUtility.bufferToString(output, output_index, zero_terminator, trpc_version, server_handle, string_length, encrypt);
								output_index += string_length[0];
							}
						}

					}
				}
				else
				{
					if (output[output_index++] != 0)
					{
						for (int i = 0; i < num_values[0]; i++)
						{
							if (trpc_version >= 2)
							{
								byValue = output[output_index++];
							}
							if (byValue != 0)
							{
								int[] string_length = new int[1];
								EFRPCUtility.bufferToString(output, output_index, zero_terminator, trpc_version, server_handle, string_length, encrypt);
								output_index += string_length[0];
							}
						}
					}
				}

				// Returning -3 here skips the status mapping below, which applies only to negative
				// transport statuses.
				if (output_index != output_length)
				{
					System.err.println("ATTR_getAttributeValues: ERROR: output_index " + output_index + " != output_length " + output_length);
					return -3;
				}
			}

			// Each negative status is translated by an early return; values not listed end as
			// -100.
			if (callStatus[0] < 0)
			{
				if (callStatus[0] == -2) return -2;
				if (callStatus[0] == -4) return -99;
				if (callStatus[0] == -90) return -102;
				if (callStatus[0] == -1027) return -103;
				if (callStatus[0] == -1030) return -10;	//no output received
				if (callStatus[0] == -1035) return -60;
				if (callStatus[0] == -89) return -41;	//cancelled
				if (callStatus[0] == -88) return -12;	//trpc_call was not made because the socket was null
				if (callStatus[0] == -87) return -24;
				return -100;
			}
			// The server's return value, reached only when decoding succeeded.
			return status;
		}
	}

	/**
	 * Worker for getAttributeValues. It runs the blocking call or BridgeATTR.getAttributeValues
	 * with the caller's arrays, then finishes the ticket.
	 */
	public static class trpc_nonblocking_ATTR_getAttributeValues extends Thread
	{
		HarmonySessionHandle handle;
		int		device_index;
		byte[]		key;
		byte[][][]		values;
		int[][]		flags;
		int[]		num_values;
		HarmonyNBTicket    nbticket;
		int trpc_use_backwards;
		private final HarmonyATTR attr;

		public trpc_nonblocking_ATTR_getAttributeValues(
			HarmonyATTR attr,
			HarmonySessionHandle handle,
			int		device_index,
			byte[]		key,
			byte[][][]		values,
			int[][]		flags,
			int[]		num_values,
			HarmonyNBTicket	nbticket,
			int  trpc_use_backwards)
		{
			super("trpc_nonblocking_ATTR_getAttributeValues_thread");
			this.attr = attr;
			this.handle = handle;
			this.device_index = device_index;
			this.key = key;
			this.values = values;
			this.flags = flags;
			this.num_values = num_values;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		/**
		 * flags and num_values keep their references; the other reference fields are cleared.
		 */
		public void free()
		{
			handle = null;
			key = null;
			values = null;
			nbticket = null;
		}
		public void run()
		{
			int status;
			if (trpc_use_backwards == 0)
			{
				status = attr.trpc_blocking_ATTR_getAttributeValues(
					this.handle,
					this.device_index,
					this.key,
					this.values,
					this.flags,
					this.num_values,
					this.nbticket);

			}
			else
				status = new BridgeATTR().getAttributeValues(
					this.handle,
					this.device_index,
					this.key,
					this.values,
					this.flags,
					this.num_values,
					this.nbticket);

			if (nbticket != null)
			{
				nbticket.finished(status);
			}
			free();
		}

	}

	/**
	 * Entry point for getAttributeValues; type is passed on as the device index. A backwards
	 * handle without a ticket uses BridgeATTR directly; otherwise a worker runs the call, awaited
	 * on a private ticket or queued with the caller's ticket.
	 */
	public int getAttributeValues(HarmonySessionHandle handle,
		int type,
		byte[] key,
		byte[][][] values,
		int[][] flags,
		int []  num_values,
		HarmonyNBTicket nbticket)
	{
		int status = 0;
		int backwards = 0;
		// Fixed at 0, so the dispatch block always runs.
		int backwardsDisabled = 0;

		if (handle.server_handle != null && handle.server_handle.backwards) backwards = 1;


		if (backwardsDisabled == 0)
		{
			if (nbticket == null)
			{
				if (backwards != 0)
				{
					status = new BridgeATTR().getAttributeValues(
						handle,
						type,
						key,
						values,
						flags,
						num_values,
						nbticket);
				}
				else
				{
					HarmonyNBTicket ticket = new HarmonyNBTicket();
					new trpc_nonblocking_ATTR_getAttributeValues(
						this,
						handle,
						type,
						key,
						values,
						flags,
						num_values,
						ticket,
						backwards).start();
					ticket.block();
					ticket.cancel();
					double[] handle_double = new double[1];
					int[] command = new int[1];
					int[] result = new int[1];
					ticket.check_progress(handle_double, command, result);
					status = result[0];
				}
			}
			else
			{
				status = 0;
				nbticket.server_handle = handle.server_handle;
				trpc_nonblocking_ATTR_getAttributeValues non_blocking_call = new trpc_nonblocking_ATTR_getAttributeValues(
					this,
					handle,
					type,
					key,
					values,
					flags,
					num_values,
					nbticket,
					backwards);
				handle.server_handle.addFunction(non_blocking_call);
			}
		}
		return status;
	}

	/**
	 * Same exchange as getAttributeValues, but each value comes back as a HarmonyValue struct that
	 * decodes itself and returns the next cursor position.
	 */
	public int trpc_blocking_ATTR_getAttributeValuesEx(HarmonySessionHandle handle, int    device_index, byte[]    key, HarmonyValue[][]    values, int[][]    flags, int[]		num_values, HarmonyNBTicket    ticket)
	{
		int output_index = 0;
		int input_index = 0;
		int output_length = 0;
		int status = 0;
		byte byValue = 16;	//valid marker, used when the server sends no per-element markers
		boolean cancelFlag = false;

		int trpc_version;
		boolean zero_terminator;
		long fishCounter;
		int encrypt;

		HarmonyServerHandle server_handle = handle.server_handle;
		if (handle.server_handle == null)
		{
			return -12;
		}

		synchronized (server_handle.fish_state_mutex)	//Synchronized block for fish_state_mutex
		{
			fishCounter = EFRPCUtility.getFishCounter(server_handle);

			trpc_version = handle.server_handle.trpc_version;
			encrypt = handle.server_handle.encrypt;
			zero_terminator = handle.server_handle.zero_terminator;

			//input computation
			int input_length = 0;
			input_length += 4;
			input_length += 4;

			input_length += 1;                            //num_values
			input_length += 1;                            //flags
			input_length += 1;                            //values
			input_length += 1;							//key marker
			if (key != null)
			{
				input_length += EFRPCUtility.bytestrlen(key) + 1;
			}

			//input marshalling
			byte[] input;

			if (input_length > 0)
			{
				input = new byte[input_length];
			}
			else
			{
				input = null;
			}

			//markers: 0 for a null argument, 16 for a valid one
			if (num_values == null)    //arg5 may be a null pointer
			{
				input[input_index++] = 0;
			}
			else
			{
				input[input_index++] = 16;
			}

			if (flags == null)
			{
				input[input_index++] = 0;
			}
			else
			{
				input[input_index++] = 16;
			}
			if (values == null)
			{
				input[input_index++] = 0;
			}
			else
			{
				input[input_index++] = 16;
			}

			if (key == null)
			{
				input[input_index++] = 0;
			}
			else
			{
				input[input_index++] = 16;
				int len = EFRPCUtility.bytestrlen(key);
				System.arraycopy(key, 0, input, input_index, len);
				if (trpc_version >= 10 && encrypt == 1)
				{
					input[input_index + len] = 0;    //zero terminator
					for (int idx = input_index; idx < input_index + len + 1; idx++)
					{
						input[idx] = EFRPCUtility.encryptByte(input[idx], server_handle);
					}
					input_index += len + 1;
				}
				else
				{
					input_index += len;
					input[input_index++] = 0;
				}
			}

			EFRPCUtility.int32ToBuffer(input, input_index, device_index, trpc_version, server_handle, encrypt);
			input_index += 4;
			EFRPCUtility.int32ToBuffer(input, input_index, handle.secure_handle, trpc_version, server_handle, encrypt);
			input_index += 4;

			if (input_index != input_length)
			{
				System.err.println("ATTR_getAttributeValuesEx: ERROR: input_index " + input_index + " != input_length " + input_length);
			}

			//if (callStatus==-89) cancelFlag == true
			//if (callStatus==-88) socket == null
			byte [] output = null;
			int[] callStatus = {0};

			if (cancelFlag)
			{
				callStatus [0] = -89;
				output = null;
			}

			if (handle.server_handle.m_socket == null)
			{
				callStatus [0] = -88;
				output = null;
			}

			if (callStatus[0] == 0)
				output = handle.server_handle.m_socket.trpc_call("ATTR_getAttributeValuesEx", input, callStatus, trpc_version, 2, 4, handle.server_handle.timeout, 0, fishCounter, ticket);

			if (output != null) output_length = output.length;
			if (output == null && callStatus[0] >= 0) callStatus[0] = -1030;

			if (callStatus[0] >= 0)
			{
				//output parsing
				status = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle, encrypt);
				output_index += 4;

				if (num_values == null)
				{
					// a local holder, so the count can still size the arrays below
					num_values = new int[1];
				}
				if (num_values != null) //if input arg5 was null, the output of arg5 remains null also
				{
					if (output[output_index++] == 0)
					{
						// Replaces only the local reference by a zero count; the caller's array is
						// left as it was.
						num_values = new int[1];
					}
					else
					{
						num_values[0] = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle, encrypt);
						output_index += 4;
					}
				}
				else
				{
					if (output[output_index++] != 0)
					{
						output_index += 4;
					}
				}

				if (flags != null)
				{
					if (output[output_index++] == 0)
					{
						flags[0] = null;
					}
					else
					{
						// Same 4-bytes-per-flag bound as in getAttributeValues. Example: 8 bytes
						// left allow at most 2 flags.
						if (num_values[0] > (output_length - output_index) / 4) return -3;
						if (num_values[0] <= 0) flags[0] = null;
						else flags[0] = new int[num_values[0]];
						for (int i = 0; i < num_values[0]; i++)
						{
							flags[0][i] = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle, encrypt);
							output_index += 4;
						}
					}
				}
				else
				{
					if (output[output_index++] != 0)
					{
						for (int i = 0; i < num_values[0]; i++)
						{
							output_index += 4;
						}
					}
				}

				if (values != null)
				{

					if (output[output_index++] == 0)
					{
						values[0] = null;
					}
					else
					{
						// Bounding the count by the bytes left before allocation keeps a bad count
						// from sizing a large array.
						if (num_values[0] > output_length - output_index) return -3;
						if (num_values[0] <= 0) values[0] = null;
						else values[0] = new HarmonyValue[num_values[0]];
						// Slots are pre-filled with empty HarmonyValue objects; the loop below
						// replaces each with null or a newly decoded value.
						for (int i = 0; i < num_values[0]; i++) values[0][i] = new HarmonyValue();
						for (int i = 0; i < num_values[0]; i++)
						{
							if (trpc_version >= 2)
							{
								byValue = output[output_index++];
							}
							if (byValue == 0)
							{
								values[0][i] = null;
							}
							else
							{
								values[0][i] = new HarmonyValue();
								output_index = values[0][i].trpc_CLIENT_decode_struct_HarmonyValue_from_output(values[0][i], zero_terminator, trpc_version, output, output_index, 0, 6, server_handle, encrypt);
							}
						}

					}
				}
				else
				{
					if (output[output_index++] != 0)
					{
						for (int i = 0; i < num_values[0]; i++)
						{
							if (trpc_version >= 2)
							{
								byValue = output[output_index++];
							}
							if (byValue != 0)
							{
								HarmonyValue skipped_value = new HarmonyValue();
								// Unrequested values are decoded into a scratch object, since only
								// the struct decoder knows where each one ends.
								output_index = skipped_value.trpc_CLIENT_decode_struct_HarmonyValue_from_output(skipped_value, zero_terminator, trpc_version, output, output_index, 0, 6, server_handle, encrypt);
							}
						}
					}
				}

				if (output_index != output_length)
				{
					System.err.println("ATTR_getAttributeValuesEx: ERROR: output_index " + output_index + " != output_length " + output_length);
					// A reply that is not consumed exactly returns -3 directly, skipping the
					// mapping below.
					return -3;
				}
			}

			if (callStatus[0] < 0)
			{
				if (callStatus[0] == -2) return -2;
				if (callStatus[0] == -4) return -99;
				if (callStatus[0] == -90) return -102;
				if (callStatus[0] == -1027) return -103;
				if (callStatus[0] == -1030) return -10;	//no output received
				if (callStatus[0] == -1035) return -60;
				if (callStatus[0] == -89) return -41;	//cancelled
				if (callStatus[0] == -88) return -12;	//trpc_call was not made because the socket was null
				if (callStatus[0] == -87) return -24;
				return -100;
			}
			return status;
		}
	}

	/**
	 * Worker for getAttributeValuesEx. run picks the blocking call or the bridge, finishes the
	 * ticket, then clears references.
	 */
	public static class trpc_nonblocking_ATTR_getAttributeValuesEx extends Thread
	{
		HarmonySessionHandle handle;
		int		device_index;
		byte[]		key;
		HarmonyValue[][]		values;
		int[][]		flags;
		int[]		num_values;
		HarmonyNBTicket    nbticket;
		int trpc_use_backwards;
		private final HarmonyATTR attr;

		public trpc_nonblocking_ATTR_getAttributeValuesEx(
			HarmonyATTR attr,
			HarmonySessionHandle handle,
			int		device_index,
			byte[]		key,
			HarmonyValue[][]		values,
			int[][]		flags,
			int[]		num_values,
			HarmonyNBTicket	nbticket,
			int  trpc_use_backwards)
		{
			super("trpc_nonblocking_ATTR_getAttributeValuesEx_thread");
			this.attr = attr;
			this.handle = handle;
			this.device_index = device_index;
			this.key = key;
			this.values = values;
			this.flags = flags;
			this.num_values = num_values;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		public void free()
		{
			handle = null;
			key = null;
			values = null;
			nbticket = null;
		}
		public void run()
		{
			int status;
			if (trpc_use_backwards == 0)
			{
				status = attr.trpc_blocking_ATTR_getAttributeValuesEx(
					this.handle,
					this.device_index,
					this.key,
					this.values,
					this.flags,
					this.num_values,
					this.nbticket);

			}
			else
				status = new BridgeATTR().getAttributeValuesEx(
					this.handle,
					this.device_index,
					this.key,
					this.values,
					this.flags,
					this.num_values,
					this.nbticket);

			if (nbticket != null)
			{
				nbticket.finished(status);
			}
			free();
		}

	}

    /* ---------------------------------------------------------------------- */
    /* getAttributeValuesEx */
    /* ---------------------------------------------------------------------- */

    public int getAttributeValuesEx(
            HarmonySessionHandle handle,
            int device_index,
            byte[] attr_name, // IN <native_data> string
            HarmonyValue[][] values, // OUT <array> <array_object> <native_data> struct
            int[][] value_sizes, // OUT <native_data> int
            int[] num_values, // OUT <native_data> int
            HarmonyNBTicket ticket) // IN Ticket (or null)
    {
        // Entry point for getAttributeValuesEx; value_sizes is passed in the flags position. The
        // labeled block nextcall acts as an if/else: the branch without a ticket ends with break
        // nextcall, so the queued path after it runs only when a ticket is given.
        int retval;
        // Fixed at 0, so the dispatch block always runs.
        int trpc_use_localhost = 0;
        int trpc_use_backwards = 0;

        retval = 0;
        if (handle.server_handle != null) {
            if (handle.server_handle.backwards) {
                trpc_use_backwards = 1;
            }
        }

        if (trpc_use_localhost == 0) {
            nextcall: {
            if (ticket == null) {
                if (trpc_use_backwards != 0) {
                    retval = new BridgeATTR().getAttributeValuesEx(handle, device_index, attr_name, values, value_sizes, num_values, ticket);
                }
                else
                {
                HarmonyNBTicket nbticket;
                nbticket = new HarmonyNBTicket();
                trpc_nonblocking_ATTR_getAttributeValuesEx nbs;
                    nbs = new trpc_nonblocking_ATTR_getAttributeValuesEx(this, handle, device_index, attr_name, values, value_sizes, num_values, nbticket, trpc_use_backwards);
                nbs.start();

                // Waits for the worker; the private ticket is then cancelled and its third
                // progress value taken as the status.
                nbticket.block();
                nbticket.cancel();

                double[] progress = new double[1];
                int[] timeout = new int[1];
                int[] trpc_value = new int[1];
                nbticket.check_progress(progress, timeout, trpc_value);
                nbticket = null;
                retval = trpc_value[0];
                }
                break nextcall;
            } // if
            retval = 0;
            // With a caller's ticket the worker is queued on the server handle and 0 is returned.
            ticket.server_handle = handle.server_handle;
            trpc_nonblocking_ATTR_getAttributeValuesEx nb;
            nb = new trpc_nonblocking_ATTR_getAttributeValuesEx (this, handle, device_index, attr_name, values, value_sizes, num_values, ticket, trpc_use_backwards);
            handle.server_handle.addFunction(nb);
            nb = null;
            break nextcall;
        } // nextcall:
        } // if //localhost

        return retval;
    } // getAttributeValuesEx


    /**
     * Sends a HarmonyAttributes set to be checked and returns solutions in solutions[0], their
     * count in num_solutions[0] and a conflicting set in conflict[0]. The request carries presence
     * bytes for num_solutions, solutions, conflict and attr, the encoded attr struct, device_index
     * and the secure handle. The reply gives the result, then the count, the solutions and the
     * conflict, each after a presence byte; the solutions have no per-item byte.
     */
    public int trpc_blocking_ATTR_checkConstraints(
            HarmonySessionHandle handle,
            int device_index,
            HarmonyAttributes attr, // IN <class> HarmonyAttributes
            HarmonyAttributes[] conflict, // OUT one-element array for the conflicting HarmonyAttributes
            HarmonyAttributes[][] solutions, // OUT ptr_object -> array <array_object> <class> HarmonyAttributes
            int[] num_solutions, // OUT <native_data> int
            HarmonyNBTicket ticket) // IN Ticket (or null)
    {
        int retval;
        int input_index = 0;
        int output_index = 0;
        byte[] input_buf;
        byte[] output_buf;
        int input_length;
        int output_length;
        int[] my_call_status;
        int trpc_version;
        int encrypt;
        boolean zero_terminator;
        int abort = 0;

        retval = 0;
        output_buf = null;
        my_call_status = null;
        input_buf = null;
        output_length = 0;
        HarmonyServerHandle server_handle = handle.server_handle;
        if (handle.server_handle == null) {
            return(-12);
        }
        synchronized (server_handle.fish_state_mutex) {
            long fishCounter = EFRPCUtility.getFishCounter(server_handle);
            trpc_version = handle.server_handle.trpc_version;
            encrypt = handle.server_handle.encrypt;
            zero_terminator = handle.server_handle.zero_terminator;
            input_length = 0;
            input_length += 4; /* device_index */
            input_length += 4; /* secure handle */

            input_length += 1; // Non NULL attr
            // The struct reports its own encoded size through its tally method, so the buffer can
            // be sized before encoding.
            if (attr != null)
                input_length += 0 + attr.trpc_CLIENT_tally_struct_HarmonyAttributes_size(attr, trpc_version);
            else
                input_length += 0;
            input_length += 1; // Non NULL conflict
            input_length += 1; // Non NULL solutions
            input_length += 1; // Non NULL num_solutions
            input_length += 0;

            if (input_length > 0) {
                input_buf = new byte[input_length];
            }

            /* DO INPUTS */
            if (num_solutions == null) {
                input_buf[input_index++] = 0; // NULL (otherwise 16 NON)
            } else {
                input_buf[input_index++] = 16; // 16 NON NULL (otherwise 0)
            }

            if (solutions == null) {
                input_buf[input_index++] = 0; // NULL (otherwise 16 NON)
            } else {
                input_buf[input_index++] = 16; // 16 NON NULL (otherwise 0)
            }

            if (conflict == null) {
                input_buf[input_index++] = 0; // NULL (otherwise 16 NON)
            } else {
                input_buf[input_index++] = 16; // 16 NON NULL (otherwise 0)
            }

            if (attr == null) {
                input_buf[input_index++] = 0; // NULL (otherwise 16 NON)
            } else {
                input_buf[input_index++] = 16; // 16 NON NULL (otherwise 0)
                // The struct encodes itself right after its marker and returns the index just past
                // it.
                input_index = attr.trpc_CLIENT_encode_struct_HarmonyAttributes_as_input(attr, trpc_version, input_buf, input_index, server_handle, encrypt);
            }

            /* device_index and secure handle */
            EFRPCUtility.int32ToBuffer(input_buf, input_index, device_index, trpc_version, server_handle, encrypt);
            input_index += 4;

            EFRPCUtility.int32ToBuffer(input_buf, input_index, handle.secure_handle, trpc_version, server_handle, encrypt);
            input_index += 4;

            // A size mismatch between tally and encoding is only logged; the request is still
            // sent.
            if (input_index != input_length) {
                System.err.println("ATTR_checkConstraints: ERROR: input_index " + input_index + " != input_length " + input_length);
            } // if
            // The labeled block lets a bad count leave decoding early with break nextcall while
            // still reaching the single return after the lock.
            nextcall: {
                my_call_status = new int[1];
                my_call_status[0] = 0;
                // abort is always 0 in this method, so the cancel status is never set here.
                if (abort != 0) {
                    my_call_status[0] = -89; // Server returns -41 for cancel
                    output_buf = null;
                }
                if (handle.server_handle.m_socket == null) {
                    my_call_status[0] = -88; // Reported as -12 for bad socket
                    output_buf = null;
                }
                if (my_call_status[0] == 0) {
                    output_buf = handle.server_handle.m_socket.trpc_call("ATTR_checkConstraints", input_buf, my_call_status, trpc_version, 2, 4, handle.server_handle.timeout, 0, fishCounter, ticket);
                }
                if (output_buf != null) {
                    output_length = output_buf.length;
                } else {
                    if (my_call_status[0] >= 0) {
                        my_call_status[0] = -1030;
                    } // if
                } // else block
                if (my_call_status[0] < 0) // an error
                {
                    // The translated code stays in output_length, which is negative for every
                    // entry in the table, so the decode block below is skipped.
                    output_length = my_call_status[0];
                    if (output_length == -2) {
                        output_length = -2;
                    } else if (output_length == -4) {
                        output_length = -99;
                    } else if (output_length == -90) {
                        output_length = -102;
                    } else if (output_length == -1027) {
                        output_length = -103;
                    } else if (output_length == -1030) {
                        output_length = -10;
                    } else if (output_length == -1035) {
                        output_length = -60;
                    } else if (output_length == -89) {
                        output_length = -41;
                    } else if (output_length == -88) {
                        output_length = -12;
                    } else if (output_length == -87) {
                        output_length = -24;
                    } else {
                        output_length = -100;
                    } // if return value is not an EFRPCUtility error
                    // retval takes the translated code, which is the method's result on a
                    // transport failure.
                    retval = output_length;
                } // if return value is an error
                if (output_length >= 0) {
                    retval = EFRPCUtility.bufferToint32(output_buf, output_index, trpc_version, server_handle, encrypt);
                    output_index += 4;

                    int matchbyte[] = new int[1];


                    if (num_solutions == null) {
                        num_solutions = new int[1]; // local holder, so the count can size the arrays below
                    }
                    // Non-null in every case from here on, so the count always has a holder.
                    if (num_solutions != null) {
                        matchbyte[0] = output_buf[output_index++];
                        if (matchbyte[0] == 0) {
                            // A zero count in a local holder leaves the caller's array unchanged.
                            num_solutions = new int[1];
                        } else {
                            num_solutions[0] = EFRPCUtility.bufferToint32(output_buf, output_index, trpc_version, server_handle, encrypt);
                            output_index += 4;
                            // Each solution needs at least one byte, so a larger count sets -3 and
                            // leaves nextcall, skipping the solutions and the conflict.
                            if (num_solutions[0] > output_length - output_index) {
                                System.err.println("ATTR_checkConstraints: ERROR: num_solutions " + num_solutions[0] + " exceeds remaining output " + (output_length - output_index));
                                retval = (-3);
                                break nextcall;
                            }
                        }
                    }
                    else {
                        matchbyte[0] = output_buf[output_index++];
                        if (matchbyte[0] != 0) {
                            output_index += 4;
                        }
                    }
                    if (solutions != null) {
                        matchbyte[0] = output_buf[output_index++];
                        if (matchbyte[0] == 0) {
                            solutions[0] = null;
                        } else {
                            // A count of 0 or less leaves solutions[0] null; the loops below then
                            // run zero times.
                            if (num_solutions[0] <= 0) {
                                solutions[0] = null;
                            } else {
                                solutions[0] = new HarmonyAttributes[num_solutions[0]];
                            }
                            // Every slot receives a fresh HarmonyAttributes, which the next loop
                            // fills by decoding in place. There is no per-item presence byte, so
                            // every solution is read.
                            for (int g = 0; g < num_solutions[0]; g++) {
                                solutions[0][g] = new HarmonyAttributes();
                            }

                            for (int ttt = 0; ttt < num_solutions[0]; ttt++) {
                                output_index = solutions[0][ttt].trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(solutions[0][ttt], zero_terminator, trpc_version, output_buf, output_index, 0, 6, server_handle, encrypt);
                            }
                        }
                    }
                    else {
                        matchbyte[0] = output_buf[output_index++];
                        if (matchbyte[0] != 0) {
                            // Unrequested solutions are decoded into scratch objects only to move
                            // the cursor past them.
                            for (int ttt = 0; ttt < num_solutions[0]; ttt++) {
                                {
                                    HarmonyAttributes skipped_solution = new HarmonyAttributes();
                                    output_index = skipped_solution.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(skipped_solution, zero_terminator, trpc_version, output_buf, output_index, 0, 6, server_handle, encrypt);
                                }
                            }
                        }
                    }
                    if (conflict != null) {
                        matchbyte[0] = output_buf[output_index++];
                        if (matchbyte[0] == 0) {
                            conflict[0] = null;
                        } else {
                            // The conflicting set is decoded into a new object when its presence
                            // byte is non-zero.
                            conflict[0] = new HarmonyAttributes();
                            output_index = conflict[0].trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(conflict[0], zero_terminator, trpc_version, output_buf, output_index, 0, 6, server_handle, encrypt);
                        }
                    }
                    else {
                        matchbyte[0] = output_buf[output_index++];
                        if (matchbyte[0] != 0) {
                            HarmonyAttributes skipped_conflict = new HarmonyAttributes();
                            output_index = skipped_conflict.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(skipped_conflict, zero_terminator, trpc_version, output_buf, output_index, 0, 6, server_handle, encrypt);
                        }
                    }
                    if (output_index != output_length) {
                        System.err.println("ATTR_checkConstraints: ERROR: output_index " + output_index + " != output_length " + output_length);
                        // -3 replaces the result when any reply byte is left over.
                        retval = (-3);
                    } // if
                } // if return buffer is not an RPC error
                break nextcall;
        } // nextcall:
        } // synchronized method
        // Returns the translated transport code, the server's value, or -3.
        return retval;
    } // trpc_blocking_ATTR_checkConstraints

    /**
     * Worker for checkConstraints. It runs the blocking call or BridgeATTR.checkConstraints with
     * the caller's arrays and reports the status to the ticket.
     */
    public static class trpc_nonblocking_ATTR_checkConstraints extends Thread {
        com.brirolor.harmony_core.HarmonySessionHandle handle;
        int device_index;
        com.brirolor.harmony_core.HarmonyAttributes attr; // IN <class> HarmonyAttributes
        HarmonyAttributes[] conflict; // OUT one-element array for the conflicting HarmonyAttributes
        HarmonyAttributes[][] solutions; // OUT ptr_object -> array <array_object> <class> HarmonyAttributes
        int[] num_solutions; // OUT <native_data> int
        com.brirolor.harmony_core.HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyATTR outer;

        public trpc_nonblocking_ATTR_checkConstraints(HarmonyATTR in_outer, HarmonySessionHandle in_handle, int in_device_index,
                                                      com.brirolor.harmony_core.HarmonyAttributes in_attr, // IN <class> HarmonyAttributes
                                                      HarmonyAttributes[] in_conflict, // OUT one-element array for the conflicting HarmonyAttributes
                                                      HarmonyAttributes[][] in_solutions, // OUT ptr_object -> array <array_object> <class> HarmonyAttributes
                                                      int[] in_num_solutions, // OUT <native_data> int
                                                      com.brirolor.harmony_core.HarmonyNBTicket in_nbticket,
                                                      int in_trpc_use_backwards) {
            super("trpc_nonblocking_ATTR_checkConstraints_thread");
            outer = in_outer;
            handle = in_handle;
            device_index = in_device_index;
            attr = in_attr;
            conflict = in_conflict;
            solutions = in_solutions;
            num_solutions = in_num_solutions;
            nbticket = in_nbticket;
            trpc_use_backwards = in_trpc_use_backwards;
        }

        public void free() {
            handle = null;
            attr = null;
            conflict = null;
            solutions = null;
            nbticket = null;
        }

        public void run() {
            // Local holder for the status; run stores and reads it on the same thread.
            class ReturnValue {
                int value;
            }

            ReturnValue retval;
            retval = new ReturnValue();
            retval.value = 0;
            if (trpc_use_backwards == 0) {
                retval.value = outer.trpc_blocking_ATTR_checkConstraints(handle, device_index, attr, conflict, solutions, num_solutions, nbticket);
            }
            else // backwards compatible server, go through the bridge
            {
                retval.value = new BridgeATTR().checkConstraints(handle, device_index, attr, conflict, solutions, num_solutions, nbticket);
            }

            if (nbticket != null) {
                nbticket.finished(retval.value);
            }
            free();
        } // run
    } // trpc_nonblocking_ATTR_checkConstraints

    /**
     * Entry point for checkConstraints, using the same labeled-block dispatch as
     * getAttributeValuesEx: bridge or private-ticket wait without a ticket, otherwise a queued
     * worker and an immediate 0.
     */
    public int checkConstraints(
            HarmonySessionHandle handle,
            int device_index,
            HarmonyAttributes attr, // IN <class> HarmonyAttributes
            HarmonyAttributes[] conflict, // OUT one-element array for the conflicting HarmonyAttributes
            HarmonyAttributes[][] solutions, // OUT ptr_object -> array <array_object> <class> HarmonyAttributes
            int[] num_solutions, // OUT <native_data> int
            HarmonyNBTicket ticket) // IN Ticket (or null)
    {
        int retval;
        // Fixed at 0, so the dispatch block always runs.
        int trpc_use_localhost = 0;
        int trpc_use_backwards = 0;
        retval = 0;
        if (handle.server_handle != null) {
            if (handle.server_handle.backwards) {
                trpc_use_backwards = 1;
            }
        }

        if (trpc_use_localhost == 0) {
            nextcall: {
           if (ticket == null) {
                if (trpc_use_backwards != 0) {
                    retval = new BridgeATTR().checkConstraints(handle, device_index, attr, conflict, solutions, num_solutions, ticket);
                }
                else
                {
                    HarmonyNBTicket nbticket;
                    nbticket = new HarmonyNBTicket();
                    trpc_nonblocking_ATTR_checkConstraints nbs;
                    nbs = new trpc_nonblocking_ATTR_checkConstraints(this, handle, device_index, attr, conflict, solutions, num_solutions, nbticket, trpc_use_backwards);
                    nbs.start();

                    nbticket.block();
                    nbticket.cancel();
                    double[] progress = new double[1];
                    int[] timeout = new int[1];
                    int[] trpc_value = new int[1];
                    nbticket.check_progress(progress, timeout, trpc_value);
                    nbticket = null;
                    retval = trpc_value[0];
                }
                break nextcall;
            } // if
            retval = 0;
            ticket.server_handle = handle.server_handle;
            trpc_nonblocking_ATTR_checkConstraints nb;
            nb = new trpc_nonblocking_ATTR_checkConstraints(this, handle, device_index, attr, conflict, solutions, num_solutions, ticket, trpc_use_backwards);
            handle.server_handle.addFunction(nb);
            nb = null;
            break nextcall;
        } // nextcall:
        } // if //localhost
        return retval;
    } // checkConstraints

    /**
     * Sends one attribute name and value to be checked. It returns two strings in out_first[0] and
     * out_second[0], and a list of strings in out_list[0] with its count in num_items[0]. Presence
     * bytes go num_items, out_list, out_second, out_first; then come attr_value and attr_name as
     * terminated strings, device_index and the secure handle. The reply returns count, list,
     * out_second, out_first in that order.
     */
    public int trpc_blocking_ATTR_checkConstraint(
            HarmonySessionHandle handle,
            int device_index,
            byte[] attr_name, // IN <native_data> string
            byte[] attr_value, // IN <native_data> string
            byte[][] out_first, // OUT ptr_object -> native_data string
            byte[][] out_second, // OUT ptr_object -> native_data string
            byte[][][] out_list, // OUT ptr_object -> array <array_object> <native_data> string
            int[] num_items, // OUT <native_data> int
            HarmonyNBTicket ticket) // IN Ticket (or null)
    {
        int retval;
        int input_index = 0;
        int output_index = 0;
        byte[] input_buf;
        byte[] output_buf;
        int input_length;
        int output_length;
        int[] my_call_status;
        int trpc_version;
        int encrypt;
        boolean zero_terminator;
        int abort = 0;

        retval = 0;
        output_buf = null;
        my_call_status = null;
        input_buf = null;
        output_length = 0;
        HarmonyServerHandle server_handle = handle.server_handle;
        if (handle.server_handle == null) {
            return(-12);
        }
        synchronized (server_handle.fish_state_mutex) {
            long fishCounter = EFRPCUtility.getFishCounter(server_handle);
            trpc_version = handle.server_handle.trpc_version;
            encrypt = handle.server_handle.encrypt;
            zero_terminator = handle.server_handle.zero_terminator;
            input_length = 0;
            input_length += 4; /* device_index */
            input_length += 4; /* secure handle */

            input_length += 1; // Non NULL attr_name
            if (attr_name != null) {
                input_length += EFRPCUtility.bytestrlen(attr_name) + 1; // string and terminator
            }

            input_length += 1; // Non NULL attr_value
            if (attr_value != null) {
                input_length += EFRPCUtility.bytestrlen(attr_value) + 1; // string and terminator
            }
            input_length += 1; // Non NULL num_items
            input_length += 1; // Non NULL out_first
            input_length += 1; // Non NULL out_second
            input_length += 1; // Non NULL out_list
            // Example: a 3-byte name and a 2-byte value give 8 + 1 + 4 + 1 + 3 + 4 = 21 bytes.
            input_length += 0;

            if (input_length > 0) {
                input_buf = new byte[input_length];
            }

            /* DO INPUTS */
            if (num_items == null) {
                input_buf[input_index++] = 0; // NULL (otherwise 16 NON)
            } else {
                input_buf[input_index++] = 16; // 16 NON NULL (otherwise 0)
            }

            if (out_list == null) {
                input_buf[input_index++] = 0; // NULL (otherwise 16 NON)
            } else {
                input_buf[input_index++] = 16; // 16 NON NULL (otherwise 0)
            }

            if (out_second == null) {
                input_buf[input_index++] = 0; // NULL (otherwise 16 NON)
            } else {
                input_buf[input_index++] = 16; // 16 NON NULL (otherwise 0)
            }

            if (out_first == null) {
                input_buf[input_index++] = 0; // NULL (otherwise 16 NON)
            } else {
                input_buf[input_index++] = 16; // 16 NON NULL (otherwise 0)
            }

            // attr_value is written before attr_name, the reverse of the parameter order.
            if (attr_value == null) {
                input_buf[input_index++] = 0; // NULL (otherwise 16 NON)
            } else {
                input_buf[input_index++] = 16; // 16 NON NULL (otherwise 0)

                {
                    int slen;
                    slen = EFRPCUtility.bytestrlen(attr_value);
                    System.arraycopy(attr_value, 0, input_buf, input_index, slen);
                    // The string and its terminator are encrypted together when the version is 10
                    // or later and encrypt is 1.
                    if (trpc_version >= 10 && encrypt == 1) {
                        int n;
                        input_buf[input_index + slen] = (byte)0;
                        for (n = input_index; n < (input_index + slen + 1); n++) {
                            input_buf[n] = EFRPCUtility.encryptByte(input_buf[n], server_handle);
                        } // for
                        input_index += slen + 1;
                    }
                    else
                    {
                        input_index += slen;
                        input_buf[input_index++] = 0;
                    } // else block
                }
            }

            if (attr_name == null) {
                input_buf[input_index++] = 0; // NULL (otherwise 16 NON)
            } else {
                input_buf[input_index++] = 16; // 16 NON NULL (otherwise 0)

                {
                    int slen;
                    slen = EFRPCUtility.bytestrlen(attr_name);
                    System.arraycopy(attr_name, 0, input_buf, input_index, slen);
                    if (trpc_version >= 10 && encrypt == 1) {
                        int n;
                        input_buf[input_index + slen] = (byte)0;
                        for (n = input_index; n < (input_index + slen + 1); n++) {
                            input_buf[n] = EFRPCUtility.encryptByte(input_buf[n], server_handle);
                        } // for
                        input_index += slen + 1;
                    }
                    else
                    {
                        input_index += slen;
                        input_buf[input_index++] = 0;
                    } // else block
                }
            }

            /* device_index and secure handle */
            EFRPCUtility.int32ToBuffer(input_buf, input_index, device_index, trpc_version, server_handle, encrypt);
            input_index += 4;

            EFRPCUtility.int32ToBuffer(input_buf, input_index, handle.secure_handle, trpc_version, server_handle, encrypt);
            input_index += 4;

            if (input_index != input_length) {
                System.err.println("ATTR_checkConstraint: ERROR: input_index " + input_index + " != input_length " + input_length);
            } // if
            nextcall: {

                my_call_status = new int[1];
                my_call_status[0] = 0;
                if (abort != 0) {
                    my_call_status[0] = -89; // Server returns -41 for cancel
                    output_buf = null;
                }
                if (handle.server_handle.m_socket == null) {
                    my_call_status[0] = -88; // Reported as -12 for bad socket
                    output_buf = null;
                }
                if (my_call_status[0] == 0) {
                    output_buf = handle.server_handle.m_socket.trpc_call("ATTR_checkConstraint", input_buf, my_call_status, trpc_version, 2, 4, handle.server_handle.timeout, 0, fishCounter, ticket);
                }
                if (output_buf != null) {
                    output_length = output_buf.length;
                } else {
                    if (my_call_status[0] >= 0) {
                        my_call_status[0] = -1030;
                    } // if
                } // else block
                if (my_call_status[0] < 0) // an error
                {
                    output_length = my_call_status[0];
                    if (output_length == -2) {
                        output_length = -2;
                    } else if (output_length == -4) {
                        output_length = -99;
                    } else if (output_length == -90) {
                        output_length = -102;
                    } else if (output_length == -1027) {
                        output_length = -103;
                    } else if (output_length == -1030) {
                        output_length = -10;
                    } else if (output_length == -1035) {
                        output_length = -60;
                    } else if (output_length == -89) {
                        output_length = -41;
                    } else if (output_length == -88) {
                        output_length = -12;
                    } else if (output_length == -87) {
                        output_length = -24;
                    } else {
                        output_length = -100;
                    } // if return value is not an EFRPCUtility error
                    retval = output_length;
                } // if return value is an error
                if (output_length >= 0) {
                    retval = EFRPCUtility.bufferToint32(output_buf, output_index, trpc_version, server_handle, encrypt);
                    output_index += 4;

                    int matchbyte[] = new int[1];
                    if (num_items == null) {
                        num_items = new int[1]; // local holder, so the count can size the arrays below
                    }
                    if (num_items != null) {
                        matchbyte[0] = output_buf[output_index++];
                        if (matchbyte[0] == 0) {
                            num_items = new int[1];
                        } else {
                            num_items[0] = EFRPCUtility.bufferToint32(output_buf, output_index, trpc_version, server_handle, encrypt);
                            output_index += 4;
                            // Each list item needs at least one byte, so a larger count sets -3
                            // and leaves nextcall before the list and strings are read.
                            if (num_items[0] > output_length - output_index) {
                                System.err.println("ATTR_checkConstraint: ERROR: num_items " + num_items[0] + " exceeds remaining output " + (output_length - output_index));
                                retval = (-3);
                                break nextcall;
                            }
                        }
                    }
                    else
                    {
                        matchbyte[0] = output_buf[output_index++];
                        if (matchbyte[0] != 0) {
                            {
                                output_index += 4;
                            }
                        }
                    }
                    if (out_list != null) {
                        matchbyte[0] = output_buf[output_index++];
                        if (matchbyte[0] == 0) {
                            out_list[0] = null;
                        } else {
                            // A count of 0 or less leaves out_list[0] null, and the item loop does
                            // not run.
                            if (num_items[0] <= 0) {
                                out_list[0] = null;
                            }
                            else
                            {
                                out_list[0] = new byte[num_items[0]][];
                            }

                            for (int k = 0; k < num_items[0]; k++) {
                            }
                            for (int k = 0; k < num_items[0]; k++) {
                                int item_present;
                                int[] slen;
                                // Before version 2 the list has no per-item bytes, so every item
                                // counts as present.
                                if (trpc_version < 2) {
                                    item_present = 1;
                                }
                                else {
                                    item_present = output_buf[output_index++];
                                }
                                if (item_present == 0) {
                                    out_list[0][k] = null;
                                }
                                else {
                                    slen = new int[1];
                                    out_list[0][k] = EFRPCUtility.bufferToString(output_buf, output_index, zero_terminator, trpc_version, server_handle, slen, encrypt);

                                    output_index += slen[0];
                                }
                            }
                        }
                    }
                    else
                    {
                        matchbyte[0] = output_buf[output_index++];
                        if (matchbyte[0] != 0) {
                            for (int k = 0; k < num_items[0]; k++) {
                                int item_present;
                                if (trpc_version < 2) {
                                    item_present = 1;
                                }
                                else
                                {
                                    item_present = output_buf[output_index++];
                                }
                                if (item_present != 0) {
                                    int[] slen;
                                    slen = new int[1];
                                    EFRPCUtility.bufferToString(output_buf, output_index, zero_terminator, trpc_version, server_handle, slen, encrypt);
                                    output_index += slen[0];
                                }
                            }
                        }
                    }
                    // out_second comes before out_first in the reply, matching the order their
                    // presence bytes were sent.
                    if (out_second != null) {
                        matchbyte[0] = output_buf[output_index++];
                        if (matchbyte[0] == 0) {
                            out_second[0] = null;
                        }
                        else
                        {
                            int[] slen;
                            slen = new int[1];
                            out_second[0] = EFRPCUtility.bufferToString(output_buf, output_index, zero_terminator, trpc_version, server_handle, slen, encrypt);
                            output_index += slen[0];
                        }
                    }
                    else
                    {
                        matchbyte[0] = output_buf[output_index++];
                        if (matchbyte[0] != 0) {
                            {
                                int[] slen;
                                slen = new int[1];
                                EFRPCUtility.bufferToString(output_buf, output_index, zero_terminator, trpc_version, server_handle, slen, encrypt);
                                output_index += slen[0];
                            }
                        }
                    }
                    if (out_first != null) {
                        matchbyte[0] = output_buf[output_index++];
                        if (matchbyte[0] == 0) {
                            out_first[0] = null;
                        }
                        else
                        {
                            int[] slen;
                            slen = new int[1];
                            out_first[0] = EFRPCUtility.bufferToString(output_buf, output_index, zero_terminator, trpc_version, server_handle, slen, encrypt);
                            output_index += slen[0];
                        }
                    }
                    else
                    {
                        matchbyte[0] = output_buf[output_index++];
                        if (matchbyte[0] != 0) {
                            {
                                int[] slen;
                                slen = new int[1];
                                EFRPCUtility.bufferToString(output_buf, output_index, zero_terminator, trpc_version, server_handle, slen, encrypt);
                                output_index += slen[0];
                            }
                        }
                    }
                    // The final length check turns any leftover byte into -3.
                    if (output_index != output_length) {
                        System.err.println("ATTR_checkConstraint: ERROR: output_index " + output_index + " != output_length " + output_length);
                        retval = (-3);
                    } // if
                } // if return buffer is not an RPC error
                break nextcall;
        } // nextcall:
        } // synchronized method
        return retval;
    } // trpc_blocking_ATTR_checkConstraint

  /** Check the constraints for an attribute.  The 'key' is the attribute name,
  * and the 'conflict_key' array is a set of strings representing the other conflicting
  * attributes.  'num_solutions' gives the number of solution strings, and each
  * 'solution_values' element is a list of strings for that particular solution.
  **/
  public int checkConstraint(com.brirolor.harmony_core.HarmonySessionHandle handle, int device_index,
       byte key[], byte value[],
       byte conflict_key[][], byte conflict_value[][],
       byte solution_values[][][], int num_solutions[],
       com.brirolor.harmony_core.HarmonyNBTicket nbticket)
  {
    // Entry point for checkConstraint. Its parameters are passed on by position: key and value
    // become attr_name and attr_value, conflict_key receives out_first, conflict_value out_second,
    // solution_values the list and num_solutions its count. backwards_supported is fixed at true,
    // so the dispatch always runs.
    int return_value = 0;
    boolean use_backwards = false;
    boolean backwards_supported = true;

    if (handle.server_handle!= null)
      if (handle.server_handle.backwards)
      {
        use_backwards = true;
      }

    if (backwards_supported)
    {
      if (nbticket == null)
      {
        if (use_backwards)
        {
          com.brirolor.harmony_bridge.BridgeATTR bridge = new com.brirolor.harmony_bridge.BridgeATTR();
          return_value = bridge.checkConstraint(handle, device_index, key, value, conflict_key, conflict_value, solution_values, num_solutions, nbticket);
        }
        else
        {
          com.brirolor.harmony_core.HarmonyNBTicket my_nbticket = new com.brirolor.harmony_core.HarmonyNBTicket();

          trpc_nonblocking_ATTR_checkConstraint nb_thread = new trpc_nonblocking_ATTR_checkConstraint(this, handle, device_index, key, value, conflict_key, conflict_value, solution_values, num_solutions, my_nbticket, (use_backwards ? 1 : 0));
          nb_thread.start();
          // Waits for the worker, then cancels the private ticket before reading its progress.
          my_nbticket.block();
          my_nbticket.cancel();
          nb_thread = null;
          double percentcomplete[] = new double[1];
          int bytesSent[] = new int[1];
          int bytesTotal[] = new int[1];
          my_nbticket.check_progress(percentcomplete, bytesSent, bytesTotal);
          my_nbticket = null;
          // The third progress array, named bytesTotal here, holds the status.
          return_value = bytesTotal[0];
        }
      }
      else
      {
        return_value=0;
        // The caller's ticket is tied to the server handle, and the worker is queued with
        // addFunction.
        nbticket.server_handle = handle.server_handle;
        trpc_nonblocking_ATTR_checkConstraint nb_thread = new trpc_nonblocking_ATTR_checkConstraint(this, handle, device_index, key, value, conflict_key, conflict_value, solution_values, num_solutions, nbticket, (use_backwards ? 1 : 0));
        handle.server_handle.addFunction(nb_thread);
        nb_thread = null;
      }
    }
    return (return_value);
  }


  /**
   * Worker for checkConstraint. The fields keep the caller's parameter names, and run passes them
   * to the blocking call or the bridge by position.
   */
  public static class trpc_nonblocking_ATTR_checkConstraint extends Thread
  {
    private HarmonyATTR mthis;
    com.brirolor.harmony_core.HarmonySessionHandle handle;int device_index;byte key[];byte value[];byte conflict_key[][];byte conflict_value[][];byte solution_values[][][];int num_solutions[]; com.brirolor.harmony_core.HarmonyNBTicket nbticket;int trpc_use_backwards;
    public trpc_nonblocking_ATTR_checkConstraint(HarmonyATTR mthis, com.brirolor.harmony_core.HarmonySessionHandle handle, int device_index,
        byte key[], byte value[],
        byte conflict_key[][], byte conflict_value[][],
        byte solution_values[][][], int num_solutions[], com.brirolor.harmony_core.HarmonyNBTicket nbticket,
        int use_backwards)
    {
      super("trpc_nonblocking_ATTR_checkConstraint_thread");

      this.mthis = mthis;
      this.handle = handle;
      this.device_index = device_index;
      this.key = key;
      this.value = value;
      this.conflict_key = conflict_key;
      this.conflict_value = conflict_value;
      this.solution_values = solution_values;
      this.num_solutions = num_solutions;
      this.nbticket = nbticket;
      this.trpc_use_backwards = use_backwards;
    }
    /**
     * num_solutions and device_index are left set; the other reference fields are cleared.
     */
    public void free()
    {
      this.nbticket = null;
      this.handle = null;
      this.key = null;
      this.value = null;
      this.conflict_key = null;
      this.conflict_value = null;
      this.solution_values = null;
    }
    public void run()
    {
      int return_value = 0;
      if (this.trpc_use_backwards == 0 )
         return_value = ( this.mthis.trpc_blocking_ATTR_checkConstraint(this.handle, this.device_index, this.key, this.value, this.conflict_key, this.conflict_value, this.solution_values, this.num_solutions, this.nbticket));
      else
      {
        com.brirolor.harmony_bridge.BridgeATTR bridge = new com.brirolor.harmony_bridge.BridgeATTR();
        return_value = bridge.checkConstraint(this.handle, this.device_index, this.key, this.value, this.conflict_key, this.conflict_value, this.solution_values, this.num_solutions, this.nbticket);
      }
      if (nbticket != null)
        nbticket.finished(return_value);

      this.free();
    }
  }


  /** Blocking server call for ATTR_setDefault. **/
  public int trpc_blocking_ATTR_setDefault(HarmonySessionHandle handle, int device_index,
       byte key[], byte value[],
       HarmonyNBTicket nbticket)
  {
    // Sends one key and value to ATTR_setDefault; the reply is only the 4-byte result. Both
    // strings are sent as a presence byte plus terminated string, value first, followed by
    // device_index and the secure handle. missing_output stays 0 here, so null strings are sent as
    // 0 bytes and never stop the call.
    int input_index = 0;
    int output_index = 0;
    int output_length = 0;
    byte input_buffer[] = null;
    byte output_buffer[] = null;
    int return_value = 0;
    int missing_output = 0;
    HarmonyServerHandle server_handle = handle.server_handle;

    if (handle.server_handle == null)
      return (-12);

    synchronized (server_handle.fish_state_mutex)
    {
      long fish_counter = EFRPCUtility.getFishCounter(server_handle);
      int trpc_version = handle.server_handle.trpc_version;
      int encrypt = handle.server_handle.encrypt;

      // device index and secure handle, then a marker byte plus terminated string per argument
      int input_length = 4 + 4;
      // Example: a 4-byte key and a 1-byte value give 8 + 1 + 5 + 1 + 2 = 17 bytes.
      input_length++;
      if (key != null)
        input_length += EFRPCUtility.bytestrlen(key) + 1;
      input_length++;
      if (value != null)
        input_length += EFRPCUtility.bytestrlen(value) + 1;

      if (input_length > 0)
        input_buffer = new byte[input_length];

      // the value is written before the key
      if (value == null)
        input_buffer[input_index++] = 0;
      else
      {
        input_buffer[input_index++] = 16;
        int length = EFRPCUtility.bytestrlen(value);
        System.arraycopy(value, 0, input_buffer, input_index, length);
        // Same encryption rule as the other calls: version 10 or later with encrypt 1 encrypts the
        // value and its terminator.
        if (trpc_version >= 10 && encrypt == 1)
        {
          input_buffer[input_index + length] = 0;
          for (int j = input_index; j < input_index + length + 1; j++)
            input_buffer[j] = EFRPCUtility.encryptByte(input_buffer[j], server_handle);
          input_index += length + 1;
        }
        else
        {
          input_index += length;
          input_buffer[input_index++] = 0;
        }
      }
      if (key == null)
        input_buffer[input_index++] = 0;
      else
      {
        input_buffer[input_index++] = 16;
        int length = EFRPCUtility.bytestrlen(key);
        System.arraycopy(key, 0, input_buffer, input_index, length);
        if (trpc_version >= 10 && encrypt == 1)
        {
          input_buffer[input_index + length] = 0;
          for (int j = input_index; j < input_index + length + 1; j++)
            input_buffer[j] = EFRPCUtility.encryptByte(input_buffer[j], server_handle);
          input_index += length + 1;
        }
        else
        {
          input_index += length;
          input_buffer[input_index++] = 0;
        }
      }
      EFRPCUtility.int32ToBuffer(input_buffer, input_index, device_index, trpc_version, server_handle, encrypt);
      input_index += 4;
      EFRPCUtility.int32ToBuffer(input_buffer, input_index, handle.secure_handle, trpc_version, server_handle, encrypt);
      input_index += 4;
      if (input_index != input_length)
        System.err.println("ATTR_setDefault: ERROR: input_index " + input_index + " != input_length " + input_length);

      int status[] = new int[1];
      status[0] = 0;
      if (missing_output != 0)
      {
        status[0] = -89;
        output_buffer = null;
      }
      if (handle.server_handle.m_socket == null)
      {
        status[0] = -88;
        output_buffer = null;
      }
      if (status[0] == 0)
        output_buffer = handle.server_handle.m_socket.trpc_call("ATTR_setDefault", input_buffer, status, trpc_version, 2, 4, handle.server_handle.timeout, 0, fish_counter, nbticket);
      if (output_buffer != null)
        output_length = output_buffer.length;
      else if (status[0] >= 0)
        status[0] = -1030;

      // map transport status codes to result codes
      if (status[0] < 0)
      {
        output_length = status[0];
        if (output_length == -2)
          return_value = -2;
        else if (output_length == -4)
          return_value = -99;
        else if (output_length == -90)
          return_value = -102;
        else if (output_length == -1027)
          return_value = -103;
        else if (output_length == -1030)
          return_value = -10;
        else if (output_length == -1035)
          return_value = -60;
        else if (output_length == -89)
          return_value = -41;
        else if (output_length == -88)
          return_value = -12;
        else if (output_length == -87)
          return_value = -24;
        else
          return_value = -100;
      }
      if (output_length >= 0)
      {
        return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
        output_index += 4;
        // Any reply longer or shorter than the 4-byte result is a layout error and gives -3.
        if (output_index != output_length)
        {
          System.err.println("ATTR_setDefault: ERROR: output_index " + output_index + " != output_length " + output_length);
          return_value = -3;
        }
      }
    }
    return (return_value);
  }

  /**
   * Worker for setDefault, which runs the blocking call or BridgeATTR.setDefault and reports the
   * status to the ticket.
   */
  public static class trpc_nonblocking_ATTR_setDefault extends Thread
  {
    private HarmonyATTR mthis;
    com.brirolor.harmony_core.HarmonySessionHandle handle;int device_index;byte key[];byte value[]; com.brirolor.harmony_core.HarmonyNBTicket nbticket;int trpc_use_backwards;
    public trpc_nonblocking_ATTR_setDefault(HarmonyATTR mthis, com.brirolor.harmony_core.HarmonySessionHandle handle, int device_index,
       byte[] key, byte[]value, com.brirolor.harmony_core.HarmonyNBTicket nbticket, int use_backwards)
    {
      super("trpc_nonblocking_ATTR_setDefault_thread");

      this.mthis = mthis;
      this.handle = handle;
      this.device_index = device_index;
      this.key = key;
      this.value = value;
      this.nbticket = nbticket;
      this.trpc_use_backwards = use_backwards;
    }

    public void free()
    {
      this.nbticket = null;
      this.handle = null;
      this.key = null;
      this.value = null;
    }

    public void run()
    {
      int return_value = 0;
      if (this.trpc_use_backwards == 0)
        return_value = (this.mthis.trpc_blocking_ATTR_setDefault(this.handle, this.device_index, this.key, this.value, this.nbticket));
      else
      {
        com.brirolor.harmony_bridge.BridgeATTR bridge = new com.brirolor.harmony_bridge.BridgeATTR();
        return_value = bridge.setDefault(this.handle, this.device_index, this.key, this.value, this.nbticket);
      }
      if (nbticket != null)
        nbticket.finished(return_value);

      this.free();
    }
  }

  /** Set a default attribute value. **/
  public int setDefault(com.brirolor.harmony_core.HarmonySessionHandle handle, int device_index,
       byte key[],
       byte value[],
       com.brirolor.harmony_core.HarmonyNBTicket nbticket)
  {
    // Entry point for setDefault. backwards_supported is fixed at true; the ticket and the
    // handle's backwards flag then pick the bridge, a private-ticket wait, or a queued worker.
    int ret_val = 0;
    boolean use_backwards = false;
    boolean backwards_supported = true;

    if (handle.server_handle!= null)
      if (handle.server_handle.backwards)
      {
        use_backwards = true;
      }

    if (backwards_supported)
    {
      if (nbticket == null)
      {
        if (use_backwards)
        {
          com.brirolor.harmony_bridge.BridgeATTR bridge = new com.brirolor.harmony_bridge.BridgeATTR();
          ret_val = bridge.setDefault(handle, device_index, key, value, nbticket);
        }
        else
        {
          com.brirolor.harmony_core.HarmonyNBTicket my_nbticket = new com.brirolor.harmony_core.HarmonyNBTicket();

          trpc_nonblocking_ATTR_setDefault nb_thread = new trpc_nonblocking_ATTR_setDefault(this, handle, device_index, key, value, my_nbticket, (use_backwards ? 1 : 0));
          nb_thread.start();
          my_nbticket.block();
          my_nbticket.cancel();
          nb_thread = null;
          double percentcomplete[] = new double[1];
          int bytesSent[] = new int[1];
          int bytesTotal[] = new int[1];
          my_nbticket.check_progress(percentcomplete, bytesSent, bytesTotal);
          my_nbticket = null;
          // The third progress value is the status returned to the caller.
          ret_val = bytesTotal[0];
        }
      }
      else
      {
        ret_val=0;
        nbticket.server_handle = handle.server_handle;
        trpc_nonblocking_ATTR_setDefault nb_thread = new trpc_nonblocking_ATTR_setDefault(this, handle, device_index, key, value, nbticket, (use_backwards ? 1 : 0));
        handle.server_handle.addFunction(nb_thread);
        nb_thread = null;
      }
    }
    return (ret_val);
  }

  /** Blocking server call for ATTR_getDefault. **/
  public int trpc_blocking_ATTR_getDefault(HarmonySessionHandle handle, int device_index,
       byte key[], byte value[][],
       HarmonyNBTicket nbticket)
  {
    // Asks ATTR_getDefault for the value stored under key and returns it in value[0]. The request
    // is value's presence byte, the key string, device_index and the secure handle; a null value
    // array stops the call with -89. The reply is the result, then a presence byte and the string.
    int input_index = 0;
    int output_index = 0;
    int output_length = 0;
    byte input_buffer[] = null;
    byte output_buffer[] = null;
    int return_value = 0;
    int missing_output = 0;
    HarmonyServerHandle server_handle = handle.server_handle;

    if (handle.server_handle == null)
      return (-12);

    synchronized (server_handle.fish_state_mutex)
    {
      long fish_counter = EFRPCUtility.getFishCounter(server_handle);
      int trpc_version = handle.server_handle.trpc_version;
      int encrypt = handle.server_handle.encrypt;
      boolean zero_terminator = handle.server_handle.zero_terminator;

      // device index and secure handle, the key with its marker byte, and a marker byte for the output value
      int input_length = 4 + 4;
      input_length++;
      if (key != null)
        input_length += EFRPCUtility.bytestrlen(key) + 1;
      // Example: a 4-byte key gives 8 + 1 + 5 + 1 = 15 bytes.
      input_length++;

      if (input_length > 0)
        input_buffer = new byte[input_length];

      if (value == null)
      {
        // Without value there is nowhere to return the string, so the call is refused and the
        // result becomes -41.
        missing_output = 1;
        input_buffer[input_index++] = 0;
      }
      else
        input_buffer[input_index++] = 16;
      if (key == null)
        input_buffer[input_index++] = 0;
      else
      {
        input_buffer[input_index++] = 16;
        int length = EFRPCUtility.bytestrlen(key);
        System.arraycopy(key, 0, input_buffer, input_index, length);
        if (trpc_version >= 10 && encrypt == 1)
        {
          input_buffer[input_index + length] = 0;
          for (int j = input_index; j < input_index + length + 1; j++)
            input_buffer[j] = EFRPCUtility.encryptByte(input_buffer[j], server_handle);
          input_index += length + 1;
        }
        else
        {
          input_index += length;
          input_buffer[input_index++] = 0;
        }
      }
      EFRPCUtility.int32ToBuffer(input_buffer, input_index, device_index, trpc_version, server_handle, encrypt);
      input_index += 4;
      EFRPCUtility.int32ToBuffer(input_buffer, input_index, handle.secure_handle, trpc_version, server_handle, encrypt);
      input_index += 4;
      if (input_index != input_length)
        System.err.println("ATTR_getDefault: ERROR: input_index " + input_index + " != input_length " + input_length);

      int status[] = new int[1];
      status[0] = 0;
      if (missing_output != 0)
      {
        status[0] = -89;
        output_buffer = null;
      }
      if (handle.server_handle.m_socket == null)
      {
        status[0] = -88;
        output_buffer = null;
      }
      if (status[0] == 0)
        output_buffer = handle.server_handle.m_socket.trpc_call("ATTR_getDefault", input_buffer, status, trpc_version, 2, 4, handle.server_handle.timeout, 0, fish_counter, nbticket);
      if (output_buffer != null)
        output_length = output_buffer.length;
      else if (status[0] >= 0)
        status[0] = -1030;

      // map transport status codes to result codes
      if (status[0] < 0)
      {
        output_length = status[0];
        if (output_length == -2)
          return_value = -2;
        else if (output_length == -4)
          return_value = -99;
        else if (output_length == -90)
          return_value = -102;
        else if (output_length == -1027)
          return_value = -103;
        else if (output_length == -1030)
          return_value = -10;
        else if (output_length == -1035)
          return_value = -60;
        else if (output_length == -89)
          return_value = -41;
        else if (output_length == -88)
          return_value = -12;
        else if (output_length == -87)
          return_value = -24;
        else
          return_value = -100;
      }
      if (output_length >= 0)
      {
        return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
        output_index += 4;
        if (value != null)
        {
          // A 0 presence byte leaves value[0] null; otherwise the string is decoded and the cursor
          // moves past it.
          if (output_buffer[output_index++] == 0)
            value[0] = null;
          else
          {
            int string_length[] = new int[1];
            value[0] = EFRPCUtility.bufferToString(output_buffer, output_index, zero_terminator, trpc_version, server_handle, string_length, encrypt);
            output_index += string_length[0];
          }
        }
        else if (output_buffer[output_index++] != 0)
        {
          int string_length[] = new int[1];
          EFRPCUtility.bufferToString(output_buffer, output_index, zero_terminator, trpc_version, server_handle, string_length, encrypt);
          output_index += string_length[0];
        }
        // Leftover bytes after the value give -3.
        if (output_index != output_length)
        {
          System.err.println("ATTR_getDefault: ERROR: output_index " + output_index + " != output_length " + output_length);
          return_value = -3;
        }
      }
    }
    return (return_value);
  }

  /**
   * Worker for getDefault, which passes the caller's value array to the blocking call or
   * BridgeATTR.getDefault.
   */
  public static class trpc_nonblocking_ATTR_getDefault extends Thread
  {
    private HarmonyATTR mthis;
    com.brirolor.harmony_core.HarmonySessionHandle handle;int device_index;byte key[];byte value[][]; com.brirolor.harmony_core.HarmonyNBTicket nbticket;int trpc_use_backwards;
    public trpc_nonblocking_ATTR_getDefault(HarmonyATTR mthis, com.brirolor.harmony_core.HarmonySessionHandle handle, int device_index,
       byte key[], byte value[][], com.brirolor.harmony_core.HarmonyNBTicket nbticket, int use_backwards)
    {
      super("trpc_nonblocking_ATTR_getDefault_thread");

      this.mthis = mthis;
      this.handle = handle;
      this.device_index = device_index;
      this.key = key;
      this.value = value;
      this.nbticket = nbticket;
      this.trpc_use_backwards = use_backwards;
    }

    public void free()
    {
      this.nbticket = null;
      this.handle = null;
      this.key = null;
      this.value = null;
    }

    public void run()
    {
      int return_value = 0;
      if (this.trpc_use_backwards == 0)
        return_value = (this.mthis.trpc_blocking_ATTR_getDefault(this.handle, this.device_index, this.key, this.value, this.nbticket));
      else
      {
        com.brirolor.harmony_bridge.BridgeATTR bridge = new com.brirolor.harmony_bridge.BridgeATTR();
        return_value = bridge.getDefault(this.handle, this.device_index, this.key, this.value, this.nbticket);
      }
      if (nbticket != null)
        nbticket.finished(return_value);

      this.free();
    }
  }

  /** Get a default attribute value. The value is returned in value[0]. **/
  public int getDefault(com.brirolor.harmony_core.HarmonySessionHandle handle, int device_index,
       byte key[],
       byte value[][],
       com.brirolor.harmony_core.HarmonyNBTicket nbticket)
  {
    // Entry point for getDefault, dispatching like setDefault.
    int ret_val = 0;
    boolean use_backwards = false;
    boolean backwards_supported = true;

    if (handle.server_handle!= null)
      if (handle.server_handle.backwards)
      {
        use_backwards = true;
      }

    if (backwards_supported)
    {
      if (nbticket == null)
      {
        if (use_backwards)
        {
          com.brirolor.harmony_bridge.BridgeATTR bridge = new com.brirolor.harmony_bridge.BridgeATTR();
          ret_val = bridge.getDefault(handle, device_index, key, value, nbticket);
        }
        else
        {
          com.brirolor.harmony_core.HarmonyNBTicket my_nbticket = new com.brirolor.harmony_core.HarmonyNBTicket();

          trpc_nonblocking_ATTR_getDefault nb_thread = new trpc_nonblocking_ATTR_getDefault(this, handle, device_index, key, value, my_nbticket, (use_backwards ? 1 : 0));
          nb_thread.start();
          my_nbticket.block();
          my_nbticket.cancel();
          nb_thread = null;
          double percentcomplete[] = new double[1];
          int bytesSent[] = new int[1];
          int bytesTotal[] = new int[1];
          my_nbticket.check_progress(percentcomplete, bytesSent, bytesTotal);
          my_nbticket = null;
          ret_val = bytesTotal[0];
        }
      }
      else
      {
        ret_val=0;
        nbticket.server_handle = handle.server_handle;
        trpc_nonblocking_ATTR_getDefault nb_thread = new trpc_nonblocking_ATTR_getDefault(this, handle, device_index, key, value, nbticket, (use_backwards ? 1 : 0));
        handle.server_handle.addFunction(nb_thread);
        nb_thread = null;
      }
    }
    return (ret_val);
  }

    /**
     * Set user level values and metadata for all the named attributes in the
     * given attributes object.
     * 
     * @param handle
     * @param device_index -
     *            index of the device to modify
     * @param newdefaults -
     *            The attributes and their value ranges, names, and initial
     *            values.
     * @param nbticket -
     *            A object used to keep track of this non-blocking call and get
     *            its result.
     * @return error - Non-zero return value indicates an error.
     */
    public int trpc_blocking_ATTR_setMultipleDefaults(HarmonySessionHandle handle, int device_index,
            HarmonyAttributes newdefaults, HarmonyNBTicket nbticket) {
        // Sends a whole HarmonyAttributes set to ATTR_setMultipleDefaults; the reply is only the
        // 4-byte result. The request is a presence byte and the encoded struct, then device_index
        // and the secure handle, so a null set gives 9 bytes. link_error stays 0, so only a
        // missing socket stops the call.
        int output_index;
        int input_length = 0, n = 0, output_length = 0;
        byte[] input_buffer = null, output_buffer = null;
        // null_checker 0x10 is the present marker written before the struct.
        int answer = 0, temp_answer = 0, null_checker = 0x10;
        int link_error = 0;
        long counter;

        HarmonyServerHandle server_handle = handle.server_handle;
        if (server_handle == null) {
            return -12; //error
        }
        synchronized (server_handle.fish_state_mutex) {

            counter = EFRPCUtility.getFishCounter(server_handle);

            // Move server state into stack
            int trpc_version = server_handle.trpc_version;
            int encrypt = server_handle.encrypt;
            boolean zero_terminator = server_handle.zero_terminator;

            // ===============================================
            // Compute size of input buffer
            // ===============================================
            // Argument: device_index
            input_length += 4;
            // Secure Handle
            input_length += 4;
            // Additional space for one byte per argument for a type specifier
            input_length += 1;
            // newdefaults
            if (newdefaults != null) {
                // The struct's tally method gives its encoded size so the buffer can be allocated
                // in one piece.
                input_length += newdefaults.trpc_CLIENT_tally_struct_HarmonyAttributes_size(newdefaults, trpc_version);
            }
            if (input_length > 0) {
                input_buffer = new byte[input_length];
            }

            // ===============================================
            // Serialize Input Buffer
            // ===============================================
            n = 0;
            // Copy if arg is not Null.  Set Null-byte otherwise
            if (newdefaults == null) {
                input_buffer[n++] = 0;
            } else {
                input_buffer[n++] = (byte) null_checker;
                // The encoder writes after the marker and returns the next free index, which n
                // then tracks.
                n = newdefaults.trpc_CLIENT_encode_struct_HarmonyAttributes_as_input(newdefaults, trpc_version,
                        input_buffer, n, server_handle, encrypt);
            }
            EFRPCUtility.int32ToBuffer(input_buffer, n, device_index, trpc_version, server_handle, encrypt);
            n += 4;
            EFRPCUtility.int32ToBuffer(input_buffer, n, handle.secure_handle, trpc_version, server_handle, encrypt);
            n += 4;

            // A size mismatch is logged only, and the request is still sent.
            if (n != input_length) {
                System.err.println("ATTR_setMultipleDefaults: ERROR: input_index " + n + " != input_length "
                        + input_length);
            }

            // ===============================================
            // Link/SSL Issues--
            // ===============================================
            // Make the RPC call
            int trpc_status[] = new int[1];
            trpc_status[0] = 0;

            if (link_error != 0) {
                trpc_status[0] = -89;
                output_buffer = null;
            }
            if (server_handle.m_socket == null) {
                trpc_status[0] = -88;
                output_buffer = null;
            }

            if (trpc_status[0] == 0) {
                output_buffer = server_handle.m_socket.trpc_call("ATTR_setMultipleDefaults", input_buffer, trpc_status,
                        trpc_version, 2, 4, server_handle.timeout, 0, counter, nbticket);

            }
            if (output_buffer != null) {
                output_length = output_buffer.length;
            } else if (trpc_status[0] >= 0) {
                trpc_status[0] = -1030;
            }

            // Error occurred, map the socket status to a return code
            if (trpc_status[0] < 0) {
                // Harmony SOCKET Issue
                temp_answer = trpc_status[0];
                output_length = temp_answer;
                // Same translation table as the other calls; the negative output_length keeps the
                // decode block from running.
                if (temp_answer == -2) {
                    answer = -2;
                } else if (temp_answer == -4) {
                    answer = -99;
                } else if (temp_answer == -90) {
                    answer = -102;
                } else if (temp_answer == -1027) {
                    answer = -103;
                } else if (temp_answer == -1030) {
                    answer = -10;
                } else if (temp_answer == -1035) {
                    answer = -60;
                } else if (temp_answer == -89) {
                    answer = -41;
                } else if (temp_answer == -88) {
                    answer = -12;
                } else if (temp_answer == -87) {
                    answer = -24;
                } else {
                    answer = -100;
                }
            }
            // No Errors Occured: trpc_status = 0 or positive
            if (output_length >= 0) {
                // ===============================================
                // Parse Received Buffer, copy into local values
                // ===============================================
                output_index = 0;

                // Return Type
                answer = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
                output_index += 4;

                // Anything beyond the 4-byte result gives -3.
                if (output_index != output_length) {
                    System.err.println("ATTR_setMultipleDefaults: ERROR: output_index " + output_index
                            + " != output_length " + output_length);
                    answer = -3;
                }
            }

        } // synchronized(server_handle)
        return answer;
    }

    /**
     * Worker for setMultipleDefaults, which runs the blocking call or
     * BridgeATTR.setMultipleDefaults and reports the status to the ticket.
     */
    public static class trpc_nonblocking_ATTR_setMultipleDefaults extends Thread {

        private final HarmonyATTR attr;
        
        public trpc_nonblocking_ATTR_setMultipleDefaults(
                HarmonyATTR attr,
                HarmonySessionHandle h_i, 
                int di_i,
                HarmonyAttributes nd_i, 
                HarmonyNBTicket nb_i, 
                int use_backwards) {
            super("trpc_nonblocking_ATTR_setMultipleDefaults_thread");
            this.attr = attr;
            handle = h_i;
            device_index = di_i;
            newdefaults = nd_i;
            nbticket = nb_i;
            trpc_use_backwards = use_backwards;
        }

        HarmonySessionHandle handle;

        int device_index;

        HarmonyAttributes newdefaults;

        HarmonyNBTicket nbticket;

        int trpc_use_backwards;

        // Drops the references held by this call
        public void free() {

            handle = null;
            newdefaults = null;
            nbticket = null;
        }

        public void run() {
            int answer = 0;
            if (trpc_use_backwards == 0) {
                //
                // DEFAULT
                //
                answer = attr.trpc_blocking_ATTR_setMultipleDefaults(handle, device_index, newdefaults, nbticket);
            } else {
                answer = new BridgeATTR().setMultipleDefaults(handle, device_index, newdefaults, nbticket);
            }

            if (nbticket != null) {
                nbticket.finished(answer);
            }
            free();
        }
    }

    /**
     * Set user level values and metadata for all the named attributes in the
     * given attributes object.
     * 
     * @param handle
     * @param device_index -
     *            index of the device to modify
     * @param newdefaults -
     *            The attributes and their value ranges, names, and initial
     *            values.
     * @param nbticket -
     *            A object used to keep track of this non-blocking call and get
     *            its result.
     * @return error - Non-zero return value indicates an error.
     */
    public int setMultipleDefaults(HarmonySessionHandle handle, int device_index, HarmonyAttributes newdefaults,
            HarmonyNBTicket nbticket) 
    {
        // Entry point for setMultipleDefaults. trpc_blocking is fixed at 0, so the dispatch always
        // runs; blocking or queued is decided by the ticket alone.
        int answer = 0;
        int trpc_use_backwards = 0;
        int trpc_blocking = 0;
        if (handle.server_handle != null && handle.server_handle.backwards) {
            trpc_use_backwards = 1;
        }

        if (trpc_blocking == 0) {
            if (nbticket == null) {
                //
                // BLOCKING CALL
                //
                if (trpc_use_backwards != 0) {
                    /* The following code is required by the HARMONY backwards-compatibility */
                    /* layer. */
                	
                    answer = new BridgeATTR().setMultipleDefaults(handle, device_index, newdefaults, nbticket);
                } else {
                       
                    HarmonyNBTicket nb_ticket = new HarmonyNBTicket();
                    (new trpc_nonblocking_ATTR_setMultipleDefaults(this, handle, device_index, newdefaults, nb_ticket,
                            trpc_use_backwards)).start();

                    // Waits for the worker, then cancels the private ticket.
                    nb_ticket.block();
                    nb_ticket.cancel();
                    // ======================================================
                    // No Need to check if waiting or Not
                    // ======================================================

                    double[] progress = new double[1];
                    int[] remaining = new int[1];
                    int[] status = new int[1];
                    nb_ticket.check_progress(progress, remaining, status);
                    progress = null;
                    nb_ticket = null;
                    // The third progress array holds the status.
                    answer = status[0];
                }
            } else {
                //
                // NONBLOCKING CALL
                //
                answer = 0;
                nbticket.server_handle = handle.server_handle;
                trpc_nonblocking_ATTR_setMultipleDefaults temp_nb_fn = new trpc_nonblocking_ATTR_setMultipleDefaults(
                        this, handle, device_index, newdefaults, nbticket, trpc_use_backwards);
                // The worker is queued on the server handle; the status arrives through the
                // caller's ticket.
                handle.server_handle.addFunction(temp_nb_fn);
                temp_nb_fn = null;

            }
        }
        return answer;
    }

    /**
     * Worker for getEvents. It holds a server handle rather than a session handle, matching the
     * getEvents signature.
     */
    public static class trpc_nonblocking_ATTR_getEvents extends Thread {

        private final HarmonyATTR attr;
        
        public trpc_nonblocking_ATTR_getEvents(
                HarmonyATTR attr,
                HarmonyServerHandle h_i, 
                HarmonyAttrCallback c_i, 
                HarmonyNBTicket nb_i,
                int use_backwards) {
            super("trpc_nonblocking_ATTR_getEvents_thread");
            this.attr = attr;
            server_handle = h_i;
            callback = c_i;
            nbticket = nb_i;
            trpc_use_backwards = use_backwards;
        }

        HarmonyServerHandle server_handle;

        HarmonyAttrCallback callback;

        HarmonyNBTicket nbticket;

        int trpc_use_backwards;

        // Drops the references held by this call
        public void free() {

            server_handle = null;
            callback = null;
            nbticket = null;

        }

        public void run() {
            int answer = 0;
            if (trpc_use_backwards == 0) {
                //
                // DEFAULT
                //
                answer = attr.trpc_blocking_ATTR_getEvents(server_handle, callback, nbticket);
            } else {
                answer = new BridgeATTR().getEvents(server_handle, callback, nbticket);
            }

            if (nbticket != null) {
                nbticket.finished(answer);
            }
            free();
        }
    }

    /**
     * Keeps the server handle and callback routine for receiving events, such
     * as out-of-range messages.
     * 
     * @param server_handle -
     *            The current server handle.
     * @param callback -
     *            The server's function for handling received events
     * @param nbticket -
     *            A object used to keep track of this non-blocking call and get
     *            its result.
     * @return error - Non-zero return value indicates an error.
     */
    public int getEvents(HarmonyServerHandle server_handle, HarmonyAttrCallback callback, HarmonyNBTicket nbticket) {
        // Entry point for getEvents. Without a ticket on a direct handle, the worker is awaited on
        // a private ticket whose status comes from trpc_blocking_ATTR_getEvents, which is 0. With
        // a ticket the worker is started directly rather than queued through addFunction, so a
        // null server_handle does not stop it.
        int answer = 0;
        int trpc_use_backwards = 0;
        int trpc_blocking = 0;
        if (server_handle != null && server_handle.backwards) {
            trpc_use_backwards = 1;
        }

        if (trpc_blocking == 0) {
            if (nbticket == null) {
                //
                // BLOCKING CALL
                //
                if (trpc_use_backwards != 0) {
                    /* The following code is required by the HARMONY backwards-compatibility */
                    /* layer. */
                	
                    answer = new BridgeATTR().getEvents(server_handle, callback, nbticket);
                } else {
                    HarmonyNBTicket nb_ticket = new HarmonyNBTicket();
                    (new trpc_nonblocking_ATTR_getEvents(this, server_handle, callback, nb_ticket, trpc_use_backwards))
                            .start();

                    nb_ticket.block();
                    nb_ticket.cancel();
                    // ======================================================
                    // No Need to check if waiting or Not
                    // ======================================================

                    double[] progress = new double[1];
                    int[] remaining = new int[1];
                    int[] status = new int[1];
                    nb_ticket.check_progress(progress, remaining, status);
                    progress = null;
                    nb_ticket = null;
                    answer = status[0];
                }
            } else {
                //
                // NONBLOCKING CALL
                //
                answer = 0;
                // The ticket is tied to the given server handle, which may be null on this path.
                nbticket.server_handle = server_handle;
                (new trpc_nonblocking_ATTR_getEvents(this, server_handle, callback, nbticket, trpc_use_backwards))
                        .start();

            }
        }

        return answer;
    }

    /**
     * Query the attributes to determine key constraints for key valued
     * attributes such as Media Size.
     * @param handle
     * @param device_index
     * @param keyname - keyname value.
     * @param constraints - returned constraints 
     * @param num_constraints - returned number of constraints
     * @param nbticket - non-blocking query ticket for callback messages
     * @return error - Non-zero return value indicates an error.
     */
    public int trpc_blocking_ATTR_getKeyConstraints(HarmonySessionHandle handle, int device_index,
            byte[] keyname, HarmonyAttrKeyConstraint[][] constraints, int[] num_constraints,
            HarmonyNBTicket nbticket) {
        // Sends a key name to ATTR_getKeyConstraints and returns HarmonyAttrKeyConstraint structs
        // in constraints[0] with their count in num_constraints[0]. Presence bytes are
        // num_constraints, constraints and keyname, followed by the keyname string, device_index
        // and the secure handle. n is the running cursor for both packing and unpacking, copied
        // back to output_index after each field.
        int output_index;
        int input_length = 0, n = 0, output_length = 0;
        byte[] input_buffer = null, output_buffer = null;
        // Starts as the present marker 0x10 and is later reused for each constraint's type byte,
        // so before version 2 every constraint counts as present.
        int answer = 0, temp_answer = 0, null_checker = 0x10;
        int link_error = 0;
        long counter;
        int tmpb = 0;

        HarmonyServerHandle server_handle = handle.server_handle;
        if (server_handle == null) {
            return -12; //error
        }
        synchronized (server_handle.fish_state_mutex) {

            counter = EFRPCUtility.getFishCounter(server_handle);

            // Move server state into stack
            int trpc_version = server_handle.trpc_version;
            int encrypt = server_handle.encrypt;
            boolean zero_terminator = server_handle.zero_terminator;

            // ===============================================
            // Compute size of input buffer
            // ===============================================
            // device_index
            input_length += 4;
            // Secure Handle
            input_length += 4;
            // keyname
            input_length += 1;
            // constraints
            input_length += 1;
            // num_constraints
            input_length += 1;
            // keyname
            if (keyname != null) {
                // Example: a 6-byte key name gives 8 + 1 + 1 + 1 + 7 = 18 bytes.
                input_length += EFRPCUtility.bytestrlen(keyname) + 1;
            }
            if (input_length > 0) {
                input_buffer = new byte[input_length];
            }

            // ===============================================
            // Serialize Input Buffer
            // ===============================================
            n = 0;
            // Copy if arg is not Null.  Set Null-byte otherwise
            if (num_constraints == null) {
                input_buffer[n++] = 0;
            } else {
                input_buffer[n++] = (byte) null_checker;
            }
            // Copy if arg is not Null.  Set Null-byte otherwise
            if (constraints == null) {
                input_buffer[n++] = 0;
            } else {
                input_buffer[n++] = (byte) null_checker;
            }
            // String Type.  Copy if arg is not Null
            if (keyname == null) {
                input_buffer[n++] = 0;
            } else {
                input_buffer[n++] = (byte) null_checker;
                byte[] tmpbs0 = keyname;
                tmpb = EFRPCUtility.bytestrlen(tmpbs0);
                System.arraycopy(tmpbs0, 0, input_buffer, n, tmpb);
                // The key name and its terminator are encrypted together when the version is 10 or
                // later and encrypt is 1.
                if (trpc_version >= 10 && encrypt == 1) {
                    input_buffer[n + tmpb] = 0;
                    for (int ioi0 = n; ioi0 < n + tmpb + 1; ioi0++) {
                        input_buffer[ioi0] = EFRPCUtility.encryptByte(input_buffer[ioi0], server_handle);
                    }
                    n += tmpb + 1;
                } else {
                    n += tmpb;
                    input_buffer[n++] = 0;
                }
            }
            EFRPCUtility.int32ToBuffer(input_buffer, n, device_index, trpc_version, server_handle, encrypt);
            n += 4;
            EFRPCUtility.int32ToBuffer(input_buffer, n, handle.secure_handle, trpc_version, server_handle, encrypt);
            n += 4;

            if (n != input_length) {
                System.err.println("ATTR_getKeyConstraints: ERROR: input_index " + n + " != input_length "
                        + input_length);
            }

            // ===============================================
            // Link/SSL Issues--
            // ===============================================
            // Make the RPC call
            int trpc_status[] = new int[1];
            trpc_status[0] = 0;

            if (link_error != 0) {
                trpc_status[0] = -89;
                output_buffer = null;
            }
            if (server_handle.m_socket == null) {
                trpc_status[0] = -88;
                output_buffer = null;
            }

            if (trpc_status[0] == 0) {
                output_buffer = server_handle.m_socket.trpc_call("ATTR_getKeyConstraints", input_buffer, trpc_status,
                        trpc_version, 2, 4, server_handle.timeout, 0, counter, nbticket);

            }
            if (output_buffer != null) {
                output_length = output_buffer.length;
            } else if (trpc_status[0] >= 0) {
                trpc_status[0] = -1030;
            }

            // Error occurred, map the socket status to a return code
            if (trpc_status[0] < 0) {
                // Harmony SOCKET Issue
                temp_answer = trpc_status[0];
                output_length = temp_answer;
                if (temp_answer == -2) {
                    answer = -2;
                } else if (temp_answer == -4) {
                    answer = -99;
                } else if (temp_answer == -90) {
                    answer = -102;
                } else if (temp_answer == -1027) {
                    answer = -103;
                } else if (temp_answer == -1030) {
                    answer = -10;
                } else if (temp_answer == -1035) {
                    answer = -60;
                } else if (temp_answer == -89) {
                    answer = -41;
                } else if (temp_answer == -88) {
                    answer = -12;
                } else if (temp_answer == -87) {
                    answer = -24;
                } else {
                    answer = -100;
                }
            }
            // No Errors Occured: trpc_status = 0 or positive
            if (output_length >= 0) {
                // ===============================================
                // Parse Received Buffer, copy into local values
                // ===============================================
                output_index = 0;

                // Return Type
                answer = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
                output_index += 4;

                if (num_constraints == null) {
                    num_constraints = new int[1]; // local holder, so the count can size the arrays below
                }
                // Non-null in every case from here on, since a local holder replaced a null
                // argument.
                if (num_constraints != null) {
                    n = output_index;
                    if (output_buffer[n++] == 0) {
                        num_constraints = new int[1];
                    } else {
                        num_constraints[0] = EFRPCUtility.bufferToint32(output_buffer, n, trpc_version, server_handle, encrypt);
                        n += 4;
                    }
                } else {
                    n = output_index;
                    if (output_buffer[n++] != 0) {
                        n += 4;
                    }
                }
                output_index = n;
                if (constraints != null) {
                    n = output_index;
                    if (output_buffer[n++] != 0) {
                        // A count above the remaining bytes clears constraints[0], writes 0 into
                        // the count holder (the caller's array when one was given), and returns -3
                        // at once.
                        if (num_constraints[0] > output_length - n) {
                            System.err.println("ATTR_getKeyConstraints: ERROR: num_constraints " + num_constraints[0]
                                    + " exceeds remaining output_length " + (output_length - n));
                            constraints[0] = null;
                            num_constraints[0] = 0;
                            return -3;
                        }
                        if ((num_constraints[0]) <= 0) {
                            constraints[0] = null;
                        } else {
                            constraints[0] = new HarmonyAttrKeyConstraint[num_constraints[0]];
                        }
                        // Each slot is pre-filled with a fresh struct; the loop below sets every
                        // slot to null or to a newly decoded one.
                        HarmonyAttrKeyConstraint NDRCONST_constraints_0;
                        for (int i = 0; i < num_constraints[0]; i++) {
                            NDRCONST_constraints_0 = new HarmonyAttrKeyConstraint();
                            constraints[0][i] = NDRCONST_constraints_0;
                        }
                        for (int pi0 = 0; pi0 < num_constraints[0]; pi0++) {
                            // From version 2 each constraint has its own type byte; 0 leaves the
                            // slot null.
                            if (trpc_version >= 2) {
                                null_checker = output_buffer[n++];
                            }
                            if (null_checker == 0) {
                                constraints[0][pi0] = null;
                            } else {
                                // 0: decode into a freshly allocated struct
                                constraints[0][pi0] = new HarmonyAttrKeyConstraint(); n = constraints[0][pi0].trpc_CLIENT_decode_struct_HarmonyAttrKeyConstraint_from_output(
                                        constraints[0][pi0], zero_terminator, trpc_version,
                                        output_buffer, n, 0, 6, 
                                        server_handle, encrypt);
                            }
                        }
                    } else {
                        constraints[0] = null;
                    }
                    output_index = n;
                } else {
                    n = output_index;
                    if (output_buffer[n++] != 0) {
                        for (int pi0 = 0; pi0 < num_constraints[0]; pi0++) {
                            HarmonyAttrKeyConstraint temp_constraints_0 = new HarmonyAttrKeyConstraint();
                            if (trpc_version >= 2) {
                                null_checker = output_buffer[n++];
                            }
                            if (null_checker != 0) {
                                // 0: decode into a scratch object, which moves n past the struct
                                n = temp_constraints_0.trpc_CLIENT_decode_struct_HarmonyAttrKeyConstraint_from_output(
                                        temp_constraints_0, zero_terminator, trpc_version,
                                        output_buffer, n, 0, 6, 
                                        server_handle, encrypt);
                            }
                        }
                    }
                    output_index = n;
                }

                // Any byte left over gives -3.
                if (output_index != output_length) {
                    System.err.println("ATTR_getKeyConstraints: ERROR: output_index " + output_index
                            + " != output_length " + output_length);
                    answer = -3;
                }
            }

        } // synchronized(server_handle)
        return answer;
    }

    /**
     * Worker for getKeyConstraints, which passes the caller's arrays to the blocking call or
     * BridgeATTR.getKeyConstraints.
     */
    public static class trpc_nonblocking_ATTR_getKeyConstraints extends Thread {

        private final HarmonyATTR attr;
        
        public trpc_nonblocking_ATTR_getKeyConstraints(
                HarmonyATTR attr,
                HarmonySessionHandle h_i, 
                int device_index,
                byte[] kn_i, 
                HarmonyAttrKeyConstraint[][] dc_i,
                int[] nc_i,
                HarmonyNBTicket nb_i, 
                int use_backwards) {
            super("trpc_nonblocking_ATTR_getKeyConstraints_thread");
            this.attr = attr;
            handle = h_i;
            keyname = kn_i;
            this.device_index = device_index;
            this.constraints = dc_i;
            num_constraints = nc_i;
            nbticket = nb_i;
            trpc_use_backwards = use_backwards;
        }

        HarmonySessionHandle handle;

        byte[] keyname;

        int device_index;

        HarmonyAttrKeyConstraint[][] constraints;

        int[] num_constraints;

        HarmonyNBTicket nbticket;

        int trpc_use_backwards;

        // Drops the references held by this call
        public void free() {

            handle = null;
            keyname = null;
            constraints = null;
            nbticket = null;

        }

        public void run() {
            int answer = 0;
            if (trpc_use_backwards == 0) {
                //
                // DEFAULT
                //
                answer = attr.trpc_blocking_ATTR_getKeyConstraints(handle, device_index, keyname, constraints, num_constraints,
                        nbticket);
            } else {
                answer = new BridgeATTR().getKeyConstraints(handle, device_index, keyname, constraints, num_constraints,
                        nbticket);
            }

            if (nbticket != null) {
                nbticket.finished(answer);
            }
            free();
        }
    }

    /**
     * Query the attributes to determine key constraints for key valued
     * attributes such as Media Size.
     * @param handle
     * @param device_index
     * @param keyname - keyname value.
     * @param constraints - returned constraints 
     * @param num_constraints - returned number of constraints
     * @param nbticket - non-blocking query ticket for callback messages
     * @return error - Non-zero return value indicates an error.
     */
    public int getKeyConstraints(HarmonySessionHandle handle, int device_index, byte[] keyname,
            HarmonyAttrKeyConstraint[][] constraints, int[] num_constraints, HarmonyNBTicket nbticket) {
        // Entry point for getKeyConstraints, with the same fixed trpc_blocking flag and dispatch
        // as setMultipleDefaults.
        int answer = 0;
        int trpc_use_backwards = 0;
        int trpc_blocking = 0;
        if (handle.server_handle != null && handle.server_handle.backwards) {
            trpc_use_backwards = 1;
        }

        if (trpc_blocking == 0) {
            if (nbticket == null) {
                //
                // BLOCKING CALL
                //
                if (trpc_use_backwards != 0) {
                    /* The following code is required by the HARMONY backwards-compatibility */
                    /* layer. */
                    answer = new BridgeATTR().getKeyConstraints(handle, device_index, keyname, constraints, num_constraints, nbticket);
                } else {
                    HarmonyNBTicket nb_ticket = new HarmonyNBTicket();
                    (new trpc_nonblocking_ATTR_getKeyConstraints(this, handle, device_index, keyname, constraints, num_constraints,
                            nb_ticket, trpc_use_backwards)).start();

                    nb_ticket.block();
                    nb_ticket.cancel();
                    // ======================================================
                    // No Need to check if waiting or Not
                    // ======================================================

                    double[] progress = new double[1];
                    int[] remaining = new int[1];
                    int[] status = new int[1];
                    nb_ticket.check_progress(progress, remaining, status);
                    progress = null;
                    nb_ticket = null;
                    answer = status[0];
                }
            } else {
                //
                // NONBLOCKING CALL
                //
                answer = 0;
                nbticket.server_handle = handle.server_handle;
                trpc_nonblocking_ATTR_getKeyConstraints temp_nb_fn = new trpc_nonblocking_ATTR_getKeyConstraints(this, handle,
                        device_index, keyname, constraints, num_constraints, nbticket, trpc_use_backwards);
                handle.server_handle.addFunction(temp_nb_fn);
                temp_nb_fn = null;

            }
        }

        return answer;
    }

    /**
     * Sends ATTR_checkConstraintsEx to the server and decodes the answer
     * into the output parameters.
     * 
     * @param handle
     *                Session connected to a server.
     * @param attrs
     *                The attributes to check.
     * @param key
     *                Key sent with the request.
     * @param value
     *                Value sent with the request.
     * @param conflict_key
     *                Receives the conflicting key, if any.
     * @param conflict_value
     *                Receives the conflicting value, if any.
     * @param solution_values
     *                Receives the solution values.
     * @param num_solutions
     *                Receives the number of solution values.
     * @param ticket
     *                A HarmonyNBTicket object used for non-blocking calls.
     * @return the status code of the call.
     */
    public int trpc_blocking_ATTR_checkConstraintsEx(
	    HarmonySessionHandle handle, HarmonyAttributes attrs, byte[] key,
	    byte[] value, byte[][] conflict_key, byte[][] conflict_value,
	    byte[][][] solution_values, int[] num_solutions,
	    HarmonyNBTicket ticket) {

	// Sends a HarmonyAttributes set with a key and value to ATTR_checkConstraintsEx and returns
	// solution strings, a conflicting value and a conflicting key. Unlike checkConstraints there
	// is no device_index: the request ends with the secure handle alone. Presence bytes go
	// num_solutions, solution_values, conflict_value, conflict_key, then value, key and attrs with
	// their contents; the reply returns count, solutions, conflict_value, conflict_key in that
	// order.
	HarmonyServerHandle handle_copy;

	int input_index = 0;
	int input_length = 0;
	int output_index = 0;
	int output_length = 0;
	byte[] input_bytes = null;
	byte[] output_bytes = null;
	int harmony_return_code = 0;
	// Present marker written before each non-null argument.
	final int DUMMYBOGUS = 16;
	/* presence byte of each solution string; only sent from version 2 on */
	byte pointer_flag = 16;
	// Stays 0 here, so only a missing socket stops the call.
	int conn_failure = 0;

	handle_copy = handle.server_handle;
	if (handle.server_handle == null) {
	    return -12;
	}
	synchronized (handle_copy.fish_state_mutex) {
	    long fish_counter = EFRPCUtility.getFishCounter(handle_copy);
	    int trpc_version = handle.server_handle.trpc_version;
	    int encrypt = handle.server_handle.encrypt;
	    boolean zero_term = handle.server_handle.zero_terminator;

	    /* secure handle */
	    input_length += 4;
	    /* presence byte and contents of each input parameter */
	    input_length++;
	    if (attrs != null) {
		input_length += attrs
			.trpc_CLIENT_tally_struct_HarmonyAttributes_size(attrs,
				trpc_version);
	    }
	    input_length++;
	    if (key != null) {
		input_length += EFRPCUtility.bytestrlen(key) + 1;
	    }
	    input_length++;
	    if (value != null) {
		input_length += EFRPCUtility.bytestrlen(value) + 1;
	    }
	    /* presence bytes of the four output pointers */
	    input_length++;
	    input_length++;
	    input_length++;
	    // Example: null attrs, a 1-byte key and a 2-byte value give 4 + 1 + 1 + 2 + 1 + 3 + 4 = 16
	    // bytes.
	    input_length++;
	    if (input_length > 0) {
		input_bytes = new byte[input_length];
	    }

	    if (num_solutions == null) {
		input_bytes[input_index++] = 0;
	    } else {
		input_bytes[input_index++] = DUMMYBOGUS;
	    }
	    if (solution_values == null) {
		input_bytes[input_index++] = 0;
	    } else {
		input_bytes[input_index++] = DUMMYBOGUS;
	    }
	    if (conflict_value == null) {
		input_bytes[input_index++] = 0;
	    } else {
		input_bytes[input_index++] = DUMMYBOGUS;
	    }
	    if (conflict_key == null) {
		input_bytes[input_index++] = 0;
	    } else {
		input_bytes[input_index++] = DUMMYBOGUS;
	    }
	    if (value == null) {
		input_bytes[input_index++] = 0;
	    } else {
		input_bytes[input_index++] = DUMMYBOGUS;
		int len = EFRPCUtility.bytestrlen(value);
		System.arraycopy(value, 0, input_bytes, input_index, len);
		if (trpc_version >= 10 && encrypt == 1) {
		    /* the terminator is encrypted together with the string */
		    input_bytes[input_index + len] = 0;
		    for (int j = input_index; j < input_index + len + 1; j++) {
			input_bytes[j] = EFRPCUtility.encryptByte(
				input_bytes[j], handle_copy);
		    }
		    input_index += len + 1;
		} else {
		    input_index += len;
		    input_bytes[input_index++] = 0;
		}
	    }
	    if (key == null) {
		input_bytes[input_index++] = 0;
	    } else {
		input_bytes[input_index++] = DUMMYBOGUS;
		int len = EFRPCUtility.bytestrlen(key);
		System.arraycopy(key, 0, input_bytes, input_index, len);
		if (trpc_version >= 10 && encrypt == 1) {
		    /* the terminator is encrypted together with the string */
		    input_bytes[input_index + len] = 0;
		    for (int j = input_index; j < input_index + len + 1; j++) {
			input_bytes[j] = EFRPCUtility.encryptByte(
				input_bytes[j], handle_copy);
		    }
		    input_index += len + 1;
		} else {
		    input_index += len;
		    input_bytes[input_index++] = 0;
		}
	    }
	    if (attrs == null) {
		input_bytes[input_index++] = 0;
	    } else {
		input_bytes[input_index++] = DUMMYBOGUS;
		// The attribute set encodes itself after its marker and returns the next free index.
		input_index = attrs
			.trpc_CLIENT_encode_struct_HarmonyAttributes_as_input(
				attrs, trpc_version, input_bytes, input_index,
				handle_copy, encrypt);
	    }
	    EFRPCUtility.int32ToBuffer(input_bytes, input_index,
		    handle.secure_handle, trpc_version, handle_copy,
		    encrypt);
	    input_index += 4;
	    // A size mismatch is logged only, and the request is still sent.
	    if (input_index != input_length) {
		System.err
			.println("ATTR_checkConstraintsEx: ERROR: input_index "
				+ input_index
				+ " != input_length "
				+ input_length);
	    }

	    int[] internal_return = new int[1];
	    internal_return[0] = 0;
	    if (conn_failure != 0) {
		internal_return[0] = -89;
		output_bytes = null;
	    }
	    if (handle.server_handle.m_socket == null) {
		internal_return[0] = -88;
		output_bytes = null;
	    }
	    if (internal_return[0] == 0) {
		output_bytes = handle.server_handle.m_socket.trpc_call(
			"ATTR_checkConstraintsEx", input_bytes,
			internal_return, trpc_version, 2, 4,
			handle.server_handle.timeout, 0, fish_counter, ticket);
	    }
	    if (output_bytes != null) {
		output_length = output_bytes.length;
	    } else if (internal_return[0] >= 0) {
		/* no buffer and no error reported */
		internal_return[0] = -1030;
	    }
	    // Same translation as the if-chains elsewhere, written as a switch; unlisted statuses give
	    // -100.
	    if (internal_return[0] < 0) {
		output_length = internal_return[0];
		/* map the transport error to a Harmony error code */
		switch (output_length) {
		case -2:
		    harmony_return_code = -2;
		    break;
		case -4:
		    harmony_return_code = -99;
		    break;
		case -90:
		    harmony_return_code = -102;
		    break;
		case -1027:
		    harmony_return_code = -103;
		    break;
		case -1030:
		    harmony_return_code = -10;
		    break;
		case -1035:
		    harmony_return_code = -60;
		    break;
		case -89:
		    harmony_return_code = -41;
		    break;
		case -88:
		    harmony_return_code = -12;
		    break;
		case -87:
		    harmony_return_code = -24;
		    break;
		default:
		    harmony_return_code = -100;
		    break;
		}
	    }

	    if (output_length >= 0) {
		/* this function's return code */
		harmony_return_code = EFRPCUtility.bufferToint32(output_bytes,
			output_index, trpc_version, handle_copy,
			encrypt);
		output_index += 4;
		if (num_solutions == null) {
		    num_solutions = new int[1]; // local holder, so the count can size the arrays below
		}
		// No bound is applied to the count here; the solutions block below checks it before
		// allocating.
		if (num_solutions != null) {
		    if (output_bytes[output_index++] == 0) {
			num_solutions = new int[1];
		    } else {
			num_solutions[0] = EFRPCUtility.bufferToint32(
				output_bytes, output_index, trpc_version,
				handle_copy, encrypt);
			output_index += 4;
		    }
		} else if (output_bytes[output_index++] != 0) {
		    output_index += 4;
		}
		if (solution_values != null) {
		    if (output_bytes[output_index++] != 0) {
			// A larger count returns -3 immediately, before allocation, and the later fields are
			// not read. Example: 10 solutions with 6 bytes left.
			if (num_solutions[0] > output_length - output_index) {
			    /* each solution takes at least one byte */
			    solution_values[0] = null;
			    System.err
				    .println("ATTR_checkConstraintsEx: ERROR: num_solutions "
					    + num_solutions[0]
					    + " exceeds output_length "
					    + output_length);
			    return -3;
			}
			if (num_solutions[0] <= 0) {
			    solution_values[0] = null;
			} else {
			    solution_values[0] = new byte[num_solutions[0]][];
			}
			for (int j = 0; j < num_solutions[0]; j++) {
			    // From version 2 each solution string has its own presence byte; before that
			    // pointer_flag stays 16 and every string is read.
			    if (trpc_version >= 2) {
				pointer_flag = output_bytes[output_index++];
			    }
			    if (pointer_flag == 0) {
				solution_values[0][j] = null;
			    } else {
				int[] str_len = new int[1];
				solution_values[0][j] = EFRPCUtility
					.bufferToString(output_bytes,
						output_index, zero_term,
						trpc_version, handle_copy,
						str_len, encrypt);
				output_index += str_len[0];
			    }
			}
		    } else {
			solution_values[0] = null;
		    }
		} else if (output_bytes[output_index++] != 0) {
		    // The same bound applies when the solutions are only being skipped.
		    if (num_solutions[0] > output_length - output_index) {
			/* each solution takes at least one byte */
			System.err
				.println("ATTR_checkConstraintsEx: ERROR: num_solutions "
					+ num_solutions[0]
					+ " exceeds output_length "
					+ output_length);
			return -3;
		    }
		    for (int j = 0; j < num_solutions[0]; j++) {
			if (trpc_version >= 2) {
			    pointer_flag = output_bytes[output_index++];
			}
			if (pointer_flag != 0) {
			    int[] skipped_len = new int[1];
			    EFRPCUtility.bufferToString(output_bytes, output_index, zero_term,
				    trpc_version, handle_copy, skipped_len, encrypt);
			    output_index += skipped_len[0];
			}
		    }
		}
		// conflict_value precedes conflict_key in the reply, as their presence bytes did in the
		// request.
		if (conflict_value != null) {
		    if (output_bytes[output_index++] == 0) {
			conflict_value[0] = null;
		    } else {
			int[] str_len = new int[1];
			conflict_value[0] = EFRPCUtility.bufferToString(
				output_bytes, output_index, zero_term,
				trpc_version, handle_copy, str_len,
				encrypt);
			output_index += str_len[0];
		    }
		} else if (output_bytes[output_index++] != 0) {
		    int[] skipped_len = new int[1];
		    EFRPCUtility.bufferToString(output_bytes, output_index, zero_term,
			    trpc_version, handle_copy, skipped_len, encrypt);
		    output_index += skipped_len[0];
		}
		if (conflict_key != null) {
		    if (output_bytes[output_index++] == 0) {
			conflict_key[0] = null;
		    } else {
			int[] str_len = new int[1];
			conflict_key[0] = EFRPCUtility.bufferToString(
				output_bytes, output_index, zero_term,
				trpc_version, handle_copy, str_len,
				encrypt);
			output_index += str_len[0];
		    }
		} else if (output_bytes[output_index++] != 0) {
		    int[] skipped_len = new int[1];
		    EFRPCUtility.bufferToString(output_bytes, output_index, zero_term,
			    trpc_version, handle_copy, skipped_len, encrypt);
		    output_index += skipped_len[0];
		}
		// Any reply bytes left over give -3.
		if (output_index != output_length) {
		    System.err
			    .println("ATTR_checkConstraintsEx: ERROR: output_index "
				    + output_index
				    + " != output_length "
				    + output_length);
		    harmony_return_code = -3;
		}
	    }
	}
	return harmony_return_code;
    }

    /**
     * Run thread class used by checkConstraintsEx to handle non-blocking
     * calls. The main work of this class is in the method run() where a
     * blocking call is issued and then the HarmonyNBTicket object is
     * finished.
     * 
     */
    public static class trpc_nonblocking_ATTR_checkConstraintsEx extends Thread {

	/**
	 * Worker for checkConstraintsEx. Its fields mirror the call's parameters and are cleared by
	 * free once the ticket is finished.
	 */
	HarmonySessionHandle handle;

	HarmonyAttributes attrs;

	byte[] key;

	byte[] value;

	byte[][] conflict_key;

	byte[][] conflict_value;

	byte[][][] solution_values;

	int[] num_solutions;

	HarmonyNBTicket nbticket;

	int trpc_use_backwards;

	private final HarmonyATTR attr;

	public trpc_nonblocking_ATTR_checkConstraintsEx(
		HarmonyATTR attr, HarmonySessionHandle handle,
		HarmonyAttributes attrs, byte[] key, byte[] value, byte[][] conflict_key,
		byte[][] conflict_value, byte[][][] solution_values,
		int[] num_solutions, HarmonyNBTicket nbticket,
		int trpc_use_backwards) {

	    super("trpc_nonblocking_ATTR_checkConstraintsEx_thread");
	    this.attr = attr;
	    this.handle = handle;
	    this.attrs = attrs;
	    this.key = key;
	    this.value = value;
	    this.conflict_key = conflict_key;
	    this.conflict_value = conflict_value;
	    this.solution_values = solution_values;
	    this.num_solutions = num_solutions;
	    this.nbticket = nbticket;
	    this.trpc_use_backwards = trpc_use_backwards;
	}

	/**
	 * A method to clear the member variables of this object to help with
	 * garbage collection once the call has finished.
	 */
	public void free() {
	    this.handle = null;
	    this.attrs = null;
	    this.key = null;
	    this.value = null;
	    this.conflict_key = null;
	    this.conflict_value = null;
	    this.solution_values = null;
	    this.nbticket = null;
	}

	/**
	 * Called by start(); a method used to make a blocking call to
	 * trpc_blocking_ATTR_checkConstraintsEx and then finish the HarmonyNBTicket
	 * object.
	 */
	public void run() {
	    int harmony_return_code;
	    if (trpc_use_backwards == 0) {
		harmony_return_code = attr.trpc_blocking_ATTR_checkConstraintsEx(
			handle, attrs, key, value, conflict_key, conflict_value,
			solution_values, num_solutions, nbticket);
	    } else {
		BridgeATTR bridge = new BridgeATTR();
		harmony_return_code = bridge.checkConstraintsEx(handle, attrs,
			key, value, conflict_key, conflict_value, solution_values,
			num_solutions, nbticket);
	    }
	    if (nbticket != null) {
		nbticket.finished(harmony_return_code);
	    }
	    free();
	}
    };

    /**
     * Checks a set of attributes against the server's constraints.
     * <p>
     * Without a ticket the call blocks until it is done; with a ticket it is
     * queued on the server handle and completes through the ticket.
     * 
     * @param handle
     *                This parameter reflects a remote connection created with a
     *                server.
     * @param attrs
     *                The attributes to check.
     * @param key
     *                Key sent with the request.
     * @param value
     *                Value sent with the request.
     * @param conflict_key
     *                Receives the conflicting key, if any.
     * @param conflict_value
     *                Receives the conflicting value, if any.
     * @param solution_values
     *                Receives the solution values.
     * @param num_solutions
     *                Receives the number of solution values.
     * @param ticket
     *                This is an object through which non-blocking calls are handled.
     * @return the status code of the call; 0 when a ticket is given.
     * 
     */
    public int checkConstraintsEx(HarmonySessionHandle handle,
	    HarmonyAttributes attrs, byte[] key, byte[] value,
	    byte[][] conflict_key, byte[][] conflict_value,
	    byte[][][] solution_values, int[] num_solutions,
	    HarmonyNBTicket ticket) {
	// Entry point for checkConstraintsEx. trpc_freed_mutex_initialization is fixed at 0, so the
	// dispatch block always runs.
	int harmony_return_code = 0;
	int trpc_use_backwards = 0;
	int trpc_freed_mutex_initialization = 0;
	if (handle.server_handle != null) {
	    if (handle.server_handle.backwards) {
		trpc_use_backwards = 1;
	    }
	}

	if (trpc_freed_mutex_initialization == 0) {
	    if (ticket == null) {

		if (trpc_use_backwards != 0) {

		    BridgeATTR bridge = new BridgeATTR();
		    harmony_return_code = bridge.checkConstraintsEx(handle,
			    attrs, key, value, conflict_key, conflict_value,
			    solution_values, num_solutions, ticket);

		} else {
		    HarmonyNBTicket ticket2 = new HarmonyNBTicket();
		    trpc_nonblocking_ATTR_checkConstraintsEx trpcattrs = new trpc_nonblocking_ATTR_checkConstraintsEx(
			    this, handle, attrs, key, value, conflict_key,
			    conflict_value, solution_values, num_solutions,
			    ticket2, trpc_use_backwards);

		    trpcattrs.start();
		    // Waits for the worker, then cancels the private ticket and reads the third progress
		    // value as the status.
		    ticket2.block();
		    ticket2.cancel();
		    double[] percent_done = new double[1];
		    int[] percent = new int[1];
		    int[] bytes = new int[1];
		    ticket2.check_progress(percent_done, percent, bytes);
		    harmony_return_code = bytes[0];
		}

	    } else {
		harmony_return_code = 0;
		// The ticket is tied to the server handle and the worker queued with addFunction; 0 is
		// returned at once.
		ticket.server_handle = handle.server_handle;
		trpc_nonblocking_ATTR_checkConstraintsEx ta = new trpc_nonblocking_ATTR_checkConstraintsEx(
			this, handle, attrs, key, value, conflict_key,
			conflict_value, solution_values, num_solutions, ticket,
			trpc_use_backwards);
		handle.server_handle.addFunction(ta);
	    }
	}
	return harmony_return_code;
    }

    /**
     * Asks the server for its API version.
     * 
     * @param handle
     *                A remote connection with a server.
     * @param major_version
     *                The major_version parameter where the server major version
     *                returns.
     * @param minor_version
     *                The minor_version parameter where the server minor
     *                version returns.
     * @param ticket
     *                A HarmonyNBTicket object used for non-blocking calls.
     */
    public void trpc_blocking_ATTR_query_api_version(
	    HarmonyServerHandle handle, int[] major_version,
	    int[] minor_version, HarmonyNBTicket ticket) {

	// Asks the server for its API version and writes the major and minor numbers into the caller's
	// arrays. The request is just two presence bytes, minor first; it carries no secure handle.
	// The reply has no return value, only minor and major, each after a presence byte. Transport
	// errors are not translated: they only prevent decoding, and nothing reports a failure to the
	// caller.
	HarmonyServerHandle handle_copy;

	int input_index = 0;
	int input_length = 0;
	int output_index = 0;
	int output_length = 0;
	byte[] input_bytes = null;
	byte[] output_bytes = null;
	final int DUMMYBOGUS = 16;
	int byte_value;
	int conn_failure = 0;

	long fish_counter;
	int trpc_version;
	int encrypt;

	handle_copy = handle;
	// A null handle returns without touching the arrays.
	if (handle_copy == null) {
	    return;
	}
	/* must force synchronized GET of this fish_counter */
	synchronized (handle_copy.fish_state_mutex) {

	    fish_counter = EFRPCUtility.getFishCounter(handle_copy);
	    trpc_version = handle_copy.trpc_version;
	    encrypt = handle_copy.encrypt;

	    /* one presence byte for each output pointer */
	    input_length++;
	    // Example: the request is 2 bytes whatever the arguments.
	    input_length++;
	    if (input_length > 0) {
		input_bytes = new byte[input_length];
	    }

	    if (minor_version == null) {
		input_bytes[input_index++] = 0;
	    } else {
		input_bytes[input_index++] = DUMMYBOGUS;
	    }
	    if (major_version == null) {
		input_bytes[input_index++] = 0;
	    } else {
		input_bytes[input_index++] = DUMMYBOGUS;
	    }
	    if (input_index != input_length) {
		System.err
			.println("ATTR_query_api_version: ERROR: input_index "
				+ input_index
				+ " != input_length "
				+ input_length);
	    }

	    int[] internal_return = new int[1];
	    internal_return[0] = 0;
	    // Stays 0, so only a missing socket stops the call.
	    if (conn_failure != 0) {
		internal_return[0] = -89;
		output_bytes = null;
	    }
	    if (handle_copy.m_socket == null) {
		internal_return[0] = -88;
		output_bytes = null;
	    }

	    if (internal_return[0] == 0) {

		output_bytes = handle_copy.m_socket
			.trpc_call("ATTR_query_api_version",
				input_bytes, internal_return,
				trpc_version, 2,
				4, handle_copy.timeout,
				0, fish_counter,
				ticket);

	    }

	    if (output_bytes != null) {
		output_length = output_bytes.length;
	    } else // buffer not available
	    {/* set your own error indicator */
		if (internal_return[0] >= 0) {
		    internal_return[0] = -1030;
		}
	    }
	    // A negative status makes output_length negative, so decoding is skipped and the arrays
	    // keep their previous contents.
	    if (internal_return[0] < 0) {
		output_length = internal_return[0];
	    }

	    if (output_length >= 0) {
		if (minor_version != null) {
		    // A 0 presence byte reassigns only the local parameter; the caller's array keeps its
		    // contents.
		    byte_value = output_bytes[output_index++];
		    if (byte_value == 0) {
			/* null pointer */
			minor_version = null;
		    } else {
			minor_version[0] = EFRPCUtility
				.bufferToint32(output_bytes,
					output_index, trpc_version,
					handle_copy, encrypt);
			output_index += 4;
		    }
		} else {
		    // Skips an unrequested integer so the major field stays aligned.
		    if ((byte_value = output_bytes[output_index++]) != 0) {
			output_index += 4;
		    }
		}
		if (major_version != null) {
		    byte_value = output_bytes[output_index++];
		    if (byte_value == 0) {
			/* null pointer */
			major_version = null;
		    } else {
			major_version[0] = EFRPCUtility
				.bufferToint32(output_bytes,
					output_index, trpc_version,
					handle_copy, encrypt);
			output_index += 4;
		    }
		} else {
		    if ((byte_value = output_bytes[output_index++]) != 0) {
			output_index += 4;
		    }
		}

		// A mismatch is logged only; with no return value there is no status to change.
		if (output_index != output_length) {
		    System.err
			    .println("ATTR_query_api_version: ERROR: output_index "
				    + output_index
				    + " != output_length "
				    + output_length);
		}
	    }
	} /* end of synchronized set of a fish_counter */

    } // trpc_blocking_ATTR_query_api_version

    /**
     * Run thread class used by query_api_version to handle non-blocking
     * calls. The main work of this class is in the method run() where a
     * blocking call is issued and then the HarmonyNBTicket object is
     * finished.
     * 
     */
    public static class trpc_nonblocking_ATTR_query_api_version extends Thread {

	/**
	 * Worker for query_api_version, holding the server handle and the two result arrays.
	 */
	HarmonyServerHandle server_handle;

	int[] major_version;

	int[] minor_version;

	HarmonyNBTicket nbticket;

	int trpc_use_backwards;

	private final HarmonyATTR attr;

	public trpc_nonblocking_ATTR_query_api_version(HarmonyATTR attr,
		HarmonyServerHandle server_handle, int[] major_version,
		int[] minor_version, HarmonyNBTicket nbticket,
		int trpc_use_backwards) {
	    super("trpc_nonblocking_ATTR_query_api_version_thread");
	    this.attr = attr;
	    this.server_handle = server_handle;
	    this.major_version = major_version;
	    this.minor_version = minor_version;
	    this.nbticket = nbticket;
	    this.trpc_use_backwards = trpc_use_backwards;
	}

	/**
	 * A method to clear the member variables of this object to help with
	 * garbage collection once the call has finished.
	 */
	public void free() {
	    // The version arrays are kept, so they still hold the results after free.
	    server_handle = null;
	    nbticket = null;
	}

	/**
	 * Called by start(); a method used to make a blocking call to
	 * trpc_blocking_ATTR_query_api_version and then finish the
	 * HarmonyNBTicket object.
	 */
	public void run() {
	    if (trpc_use_backwards == 0) {
		attr.trpc_blocking_ATTR_query_api_version(server_handle,
			major_version, minor_version, nbticket);
	    } else {
		BridgeATTR bridge = new BridgeATTR();
		bridge.query_api_version(server_handle, major_version,
			minor_version, nbticket);
	    }

	    if (nbticket != null) {
		// finished is called without a status, since the query returns none.
		nbticket.finished();
	    }
	    free();
	}
    };

    /**
     * Asks the server for its API version.
     * 
     * @param sh
     *                A remote connection with a server.
     * @param major_version
     *                The major_version parameter where the server major version
     *                returns.
     * @param minor_version
     *                The minor_version parameter where the server minor
     *                version returns.
     * @param ticket
     *                A HarmonyNBTicket object used for non-blocking calls.
     */
    public void query_api_version(HarmonyServerHandle sh, int[] major_version,
	    int[] minor_version, HarmonyNBTicket ticket) {
	// Entry point for query_api_version. It returns nothing, so results reach the caller only
	// through the arrays. A backwards handle without a ticket uses BridgeATTR; otherwise a worker
	// runs the query, awaited on a private ticket or queued on sh with the caller's ticket.
	int trpc_use_backwards = 0;
	int trpc_freed_mutex_initialization = 0;
	if (sh != null) {
	    if (sh.backwards) {
		trpc_use_backwards = 1;
	    }
	}

	if (trpc_freed_mutex_initialization == 0) {
	    if (ticket == null) {

		if (trpc_use_backwards != 0) {

		    BridgeATTR bridge = new BridgeATTR();
		    bridge.query_api_version(sh, major_version, minor_version,
			    ticket);

		} else {
		    HarmonyNBTicket ticket2 = new HarmonyNBTicket();
		    trpc_nonblocking_ATTR_query_api_version trpcattrs = new trpc_nonblocking_ATTR_query_api_version(
			    this, sh, major_version, minor_version, ticket2,
			    trpc_use_backwards);

		    trpcattrs.start();
		    ticket2.block();
		    ticket2.cancel();
		    double[] percent_done = new double[1];
		    int[] percent = new int[1];
		    int[] bytes = new int[1];
		    // Progress is read but not used, since there is no status to return.
		    ticket2.check_progress(percent_done, percent, bytes);
		}

	    } else {
		ticket.server_handle = sh;
		trpc_nonblocking_ATTR_query_api_version ta = new trpc_nonblocking_ATTR_query_api_version(
			this, sh, major_version, minor_version, ticket,
			trpc_use_backwards);
		sh.addFunction(ta);
	    }
	}
    }

    /**
     * Run thread class used by client_api_version to handle non-blocking
     * calls. The main work of this class is in the method run() where a
     * blocking call is issued and then the HarmonyNBTicket object is
     * finished.
     * 
     */
    public static class trpc_nonblocking_ATTR_client_api_version extends Thread {

	/**
	 * Worker for client_api_version, which never contacts a server.
	 */
	int[] major_version;

	int[] minor_version;

	HarmonyNBTicket nbticket;

	int trpc_use_backwards;

	private final HarmonyATTR attr;

	public trpc_nonblocking_ATTR_client_api_version(HarmonyATTR attr,
		int[] major_version, int[] minor_version,
		HarmonyNBTicket nbticket, int trpc_use_backwards) {
	    super("trpc_nonblocking_ATTR_client_api_version_thread");
	    this.attr = attr;
	    this.major_version = major_version;
	    this.minor_version = minor_version;
	    this.nbticket = nbticket;
	    this.trpc_use_backwards = trpc_use_backwards;
	}

	/**
	 * A method to clear the member variables of this object to help with
	 * garbage collection once the call has finished.
	 */
	public void free() {
	    // Only the ticket is cleared; the version arrays stay referenced.
	    nbticket = null;
	}

	/**
	 * Called by start(); a method used to make a blocking call to
	 * trpc_blocking_ATTR_client_api_version and then finish the
	 * HarmonyNBTicket object.
	 */
	public void run() {
	    // With trpc_use_backwards 0 the local method fills the arrays; otherwise
	    // BridgeATTR.client_api_version is asked.
	    if (trpc_use_backwards == 0) {
		attr.trpc_blocking_ATTR_client_api_version(major_version,
			minor_version, nbticket);
	    } else {
		BridgeATTR bridge = new BridgeATTR();
		bridge
			.client_api_version(major_version, minor_version,
				nbticket);
	    }
	    if (nbticket != null) {
		nbticket.finished();
	    }
	    free();
	}
    };

    /**
     * Returns the API version of this client.
     * 
     * @param major_version
     *                The major_version parameter where the client major version
     *                returns.
     * @param minor_version
     *                The minor_version parameter where the client minor
     *                version returns.
     * @param ticket
     *                A HarmonyNBTicket object used for non-blocking calls.
     */
    public void client_api_version(int[] major_version, int[] minor_version,
	    HarmonyNBTicket ticket) {
	// Reports this client's own version without a server. trpc_use_backwards is fixed at 0, so the
	// path without a ticket always starts a worker and waits for it. With a ticket, the ticket is
	// given a null server handle and the worker is started directly.
	int trpc_use_backwards = 0;
	int trpc_freed_mutex_initialization = 0;

	if (trpc_freed_mutex_initialization == 0) {
	    if (ticket == null) {

		if (trpc_use_backwards == 0) {
		    HarmonyNBTicket ticket2 = new HarmonyNBTicket();
		    trpc_nonblocking_ATTR_client_api_version trpcattrs = new trpc_nonblocking_ATTR_client_api_version(
			    this, major_version, minor_version, ticket2,
			    trpc_use_backwards);
		    trpcattrs.start();
		    ticket2.block();
		    ticket2.cancel();
		    double[] percent_done = new double[1];
		    int[] percent = new int[1];
		    int[] bytes = new int[1];
		    ticket2.check_progress(percent_done, percent, bytes);
		}

	    } else {
		ticket.server_handle = null;
		trpc_nonblocking_ATTR_client_api_version ta = new trpc_nonblocking_ATTR_client_api_version(
			this, major_version, minor_version, ticket,
			trpc_use_backwards);
		ta.start();
	    }
	}
    }

    /**
     * A method performed by the client.
     * 
     * @param major_version
     *                The major_version parameter where the client major version
     *                returns.
     * @param minor_version
     *                The minor_version parameter where the client minor
     *                version returns.
     * @param ticket
     *                A HarmonyNBTicket object used for non-blocking calls.
     */
    void trpc_blocking_ATTR_client_api_version(int[] major_version,
	    int[] minor_version, HarmonyNBTicket ticket) {
	// Both arrays must be non-null, since the numbers are written without checks. The client
	// reports major 2, minor 4.
	major_version[0] = 2;
	minor_version[0] = 4;
    }   

}
