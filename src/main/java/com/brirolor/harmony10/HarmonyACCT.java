/*
 * Client-side stubs for the accounting calls: opening and closing a session, reading the job log
 * (whole, in portions, from an index or with selected attributes), reading its length and first
 * index, getting and setting a limit, clearing the log, watching events and querying API versions.
 * Each public method chooses a path. If the handle's backwards flag is set and no ticket is given,
 * the matching BridgeACCT method runs on the caller's thread. Otherwise a worker runs either that
 * bridge method or a trpc_blocking_ACCT_* stub, which packs the arguments into a byte buffer,
 * sends it with m_socket.trpc_call and unpacks the reply. Without a ticket the caller waits on a
 * private HarmonyNBTicket and reads the result back through check_progress; with a ticket it
 * returns 0 at once and the worker reports through finished. Every stub that calls trpc_call holds
 * the server handle's fish_state_mutex from encoding to decoding.
 */
package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeACCT;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyAccountingCallback;
import com.brirolor.harmony_core.HarmonyAttributes;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

/**
 * Holds no state of its own; each call carries its own server or session handle. The nested worker
 * classes keep an outer reference back to an instance so their run methods can reach the blocking
 * stubs.
 */
public class HarmonyACCT
{
	/**
	 * Returns -12 for a null server handle before reading any of its fields. Otherwise it runs the
	 * credential-based open with a null ticket, so trpc_physical_ACCT_openSession waits for its
	 * own worker and this method returns that worker's result.
	 */
	int trpc_blocking_ACCT_openSession( HarmonyServerHandle server_handle, HarmonySessionHandle session_handle, HarmonyNBTicket ticket)
	{
		if (server_handle == null)
			return -12;
		// The username and password are taken from the server handle, not from the session handle.
		// On success the session handle receives server_handle and the secure handle used by every
		// later call.
		return trpc_physical_ACCT_openSession( server_handle, server_handle.username, server_handle.password, session_handle, (HarmonyNBTicket)null );
	}

	/**
	 * Registers callback as an accounting watcher on the server handle's do_dispatch_events before
	 * any waiting, so the watcher is live from this point. No network exchange happens here, and
	 * with a ticket the method returns 0.
	 */
	int trpc_blocking_ACCT_getEvents( HarmonySessionHandle handle, HarmonyAccountingCallback callback, HarmonyNBTicket ticket)
	{
		handle.server_handle.do_dispatch_events.register_acct_watcher( handle, callback );
		// From trpc_nonblocking_ACCT_getEvents the ticket is never null, because getEvents without
		// a ticket passes its own blocking_ticket to the worker.
		if (ticket != null)
		{
			// Unregistering happens only after block_until_canceled returns, so the same callback
			// stays registered for exactly as long as the ticket stays uncanceled.
			ticket.block_until_canceled();
			handle.server_handle.do_dispatch_events.unregister_acct_watcher( callback );
		}
		else
		{
			// without a ticket the watcher stays registered forever
			while (true)
			{
				try
				{
					// Each sleep lasts Short.MAX_VALUE, 32767 milliseconds. An interrupt is caught
					// and dropped, so interrupting this thread only starts the next sleep; this
					// branch never returns.
					Thread.sleep( Short.MAX_VALUE );
				}
				catch (InterruptedException ie)
				{
				}
			}
		}
		return 0;
	}
	
	/**
	 * Performs the ACCT_openSession exchange with explicit credentials. The request is a presence
	 * byte for the session handle, then the password and the username, each as a presence byte
	 * followed by zero-terminated text. The reply is an int32 result, a presence byte and an int32
	 * secure handle, which is stored in handle.secure_handle. The method returns the server's
	 * result, a mapped transport error, -12 for a null server handle, or -3 when the reply length
	 * does not match what was decoded.
	 */
	public int trpc_physical_trpc_blocking_ACCT_openSession( HarmonyServerHandle server_handle, byte[] username, byte[] password, HarmonySessionHandle handle,
			HarmonyNBTicket nbticket )
	{
		int status = 0;
		int output_index = 0;
		int input_length = 0;
		int output_length = 0;
		int input_index = 0;
		byte[] input_buffer = null;
		byte[] output_buffer = null;
		int i;
		int return_value = 0;
		int error = 0;
		int header_length = 16;
		int trpc_use_backwards = 0;
		int back_pointer = 0;
		if (server_handle == null)
			return -12;
		// Encoding, trpc_call and decoding all happen inside this monitor, so two calls on one
		// server handle never interleave. Any return from inside the block releases the monitor,
		// as Java does on every exit.
		synchronized (server_handle.fish_state_mutex)
		{
			// The counter is read under the same lock that covers the trpc_call it is passed to,
			// so the value belongs to that call alone.
			long fish_counter = EFRPCUtility.getFishCounter( server_handle );
			// The version and encrypt setting are copied once, so every encode and decode in this
			// exchange uses the same values.
			int trpc_version = server_handle.trpc_version;
			int trpc_private_encrypt = server_handle.encrypt;
			boolean trpc_private_zt = server_handle.zero_terminator;
			/*
			 * interpreting input, count the input in bytes
			 */
			input_length += 0;
			i = 0;
			// Presence byte for the session handle. Nothing else is sent for the handle, because
			// the reply is what fills it.
			input_length++;
			if (username != null)
			{
				// bytestrlen gives the text length without a terminator. The extra 1 is for the
				// zero byte written after the text.
				input_length += EFRPCUtility.bytestrlen( username ) + 1;
				i = 0;
			}
			input_length++;
			if (password != null)
			{
				input_length += EFRPCUtility.bytestrlen( password ) + 1;
				i = 0;
			}
			// Three presence bytes are counted in all. Only the total matters, because the buffer
			// is filled in a different order: handle, password, username. Example: username ab and
			// password xyz give 3 + (2+1) + (3+1) = 10 bytes, and writing them gives 1 + 5 + 4 =
			// 10.
			input_length++;
			input_length += 0;
			i = 0;
			// input_length is at least 3 here, so the buffer always exists in this method.
			if (input_length > 0)
				input_buffer = new byte[input_length];
			// A null handle still writes its 0 marker, but it sets back_pointer. That later turns
			// the call into status -89, and so a result of -41, without contacting the server.
			if (handle == null)
			{
				back_pointer = 1;
				input_buffer[input_index++] = (byte) 0;
			}
			else
			{
				// A present handle is marked with 16. The secure handle comes back in the reply
				// rather than going out.
				input_buffer[input_index++] = (byte) 16;
			}
			// A null password sends only its 0 marker. The username below follows the same rules.
			if (password == null)
				input_buffer[input_index++] = (byte) 0;
			else
			{
				input_buffer[input_index++] = (byte) 16;
				i = EFRPCUtility.bytestrlen( password );
				System.arraycopy( password, 0, input_buffer, input_index, i );
				// Text is encrypted from version 10 on: for versions 10 and 11 only when the
				// encrypt setting is 1, and from version 12 always. Example: version 11 with
				// encrypt 0 sends plain text, while version 12 with encrypt 0 still encrypts.
				if ((trpc_version >= 10)
						&& (((trpc_version < 12) ? trpc_private_encrypt : 1) == 1 ? true : false))
				{
					// The terminator is placed before the loop so it is encrypted together with
					// the text. The loop covers i + 1 bytes, from the first text byte through the
					// terminator.
					input_buffer[i + input_index] = 0;
					for (int j = input_index; j < (input_index + i + 1); j++)
					{
						// Bytes are encrypted one at a time, in order, with the server handle
						// passed in.
						input_buffer[j] = EFRPCUtility.encryptByte( input_buffer[j], server_handle);
					}
					input_index += i + 1;
				}
				else
				{
					// Plain text gets a plain zero terminator. Both branches advance input_index
					// by the length plus one, matching the tally above.
					input_index += i;
					input_buffer[input_index++] = (byte) 0;
				}
			}
			// The username goes after the password and uses exactly the same presence, terminator
			// and encryption rules.
			if (username == null)
				input_buffer[input_index++] = (byte) 0;
			else
			{
				input_buffer[input_index++] = (byte) 16;
				i = EFRPCUtility.bytestrlen( username );
				System.arraycopy( username, 0, input_buffer, input_index, i );
				if ((trpc_version >= 10)
						&& (((trpc_version < 12) ? trpc_private_encrypt : 1) == 1 ? true : false))
				{
					input_buffer[i + input_index] = 0;
					for (int j = input_index; j < (input_index + i + 1); j++)
					{
						input_buffer[j] = EFRPCUtility.encryptByte( input_buffer[j], server_handle);
					}
					input_index += i + 1;
				}
				else
				{
					input_index += i;
					input_buffer[input_index++] = (byte) 0;
				}
			}
			// A mismatch between the bytes written and the bytes counted is only logged; the call
			// still goes ahead.
			if (input_index != input_length)
			{
				System.err.println( "ACCT_openSession: ERROR: input_index " + input_index + " != input_length " + input_length );
			}
			// A one-element array lets trpc_call hand its status back through the argument.
			int[] status_code = new int[1];
			status_code[0] = 0;
			// back_pointer is set only for a null session handle.
			if (back_pointer != 0)
			{
				status_code[0] = -89;
				output_buffer = null;
			}
			// This check runs after the back_pointer check, so with no socket -88 overwrites -89
			// and the result is -12.
			if (server_handle.m_socket == null)
			{
				status_code[0] = -88;
				output_buffer = null;
			}
			// trpc_call runs only when both checks left the status at 0. It passes the method
			// name, the request, the version, the handle's timeout, the counter and the caller's
			// ticket.
			if (status_code[0] == 0)
			{
				output_buffer = server_handle.m_socket.trpc_call( "ACCT_openSession", input_buffer, status_code, trpc_version, 1, 3,
						server_handle.timeout, 0, fish_counter, nbticket);
			}
			// A null reply with a non-negative status is turned into -1030. That makes a missing
			// reply an error, which becomes -10 below.
			if (output_buffer != null)
				output_length = output_buffer.length;
			else if (status_code[0] >= 0)
				status_code[0] = -1030;
			// Transport statuses map to results as follows: -2 stays -2, -4 gives -99, -90 gives
			// -102, -1027 gives -103, -1030 gives -10, -1035 gives -60, -89 gives -41, -88 gives
			// -12, -87 gives -24, and any other negative status gives -100.
			if (status_code[0] < 0)
			{
				// map the transport status to a service error code
				if (status_code[0] == -2)
				{
					return_value = -2;
				}
				else if (status_code[0] == -4)
				{
					return_value = -99;
				}
				else if (status_code[0] == -90)
				{
					return_value = -102;
				}
				else if (status_code[0] == -1027)
				{
					return_value = -103;
				}
				else if (status_code[0] == -1030)
				{
					return_value = -10;
				}
				else if (status_code[0] == -1035)
				{
					return_value = -60;
				}
				else if (status_code[0] == -89)
				{
					return_value = -41;
				}
				else if (status_code[0] == -88)
				{
					return_value = -12;
				}
				else if (status_code[0] == -87)
				{
					return_value = -24;
				}
				else
				{
					return_value = -100;
				}
				// Storing the negative status in output_length makes the decode below skip, so
				// return_value keeps the mapped code.
				output_length = status_code[0];
			}
			// The session handle is linked to its server handle even when the call failed, and
			// before any reply is decoded.
			if (handle != null)
				handle.server_handle = server_handle;
			// Reply layout: int32 result, one presence byte, then the int32 secure handle when
			// that byte is non-zero.
			if (output_length >= 0)
			{
				// The server's result replaces return_value. Decoding uses the same version and
				// encrypt values that encoded the request.
				return_value = EFRPCUtility.bufferToint32( output_buffer, output_index, trpc_version, server_handle, trpc_private_encrypt );
				output_index += 4;
				// A zero presence byte means no secure handle was sent, so handle.secure_handle
				// keeps whatever it held before.
				if (output_buffer[output_index++] == 0)
				{
					handle = null;
				}
				else
				{
					handle.secure_handle = EFRPCUtility.bufferToint32( output_buffer, output_index, trpc_version, server_handle, trpc_private_encrypt );
					output_index += 4;
				}
				// A reply with leftover or missing bytes has its server result replaced by -3.
				// Example: a reply of 4 + 1 + 4 = 9 bytes ends with output_index 9 and passes,
				// while a 12-byte reply fails.
				if (output_index != output_length)
				{
					System.err.println( "ACCT_openSession: ERROR: output_index " + output_index + " != output_length " + output_length );
					return_value = -3;
				}
			}
		}
		return return_value;
	}

	/**
	 * Worker for the credential-based open. It runs trpc_physical_trpc_blocking_ACCT_openSession,
	 * reports the result through its ticket and then drops its references.
	 * trpc_physical_ACCT_openSession builds it with trpc_use_backwards 0 and hands it to
	 * server_handle.addFunction.
	 */
	public static class trpc_physical_trpc_nonblocking_ACCT_openSession extends Thread
	{
		HarmonyServerHandle server_handle;
		byte[] username;
		byte[] password;
		HarmonySessionHandle handle;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		/**
		 * The class is static, so the instance whose stub run calls is passed in explicitly.
		 */
		private final HarmonyACCT outer;
		public trpc_physical_trpc_nonblocking_ACCT_openSession( HarmonyACCT _this, HarmonyServerHandle _server_handle,
			byte[] _username, byte[] _password, HarmonySessionHandle _handle, HarmonyNBTicket _nbticket, int _trpc_use_backwards )
		{
			super( "trpc_physical_trpc_nonblocking_ACCT_openSession_thread" );
			outer = _this;
			server_handle = _server_handle;
			username = _username;
			password = _password;
			handle = _handle;
			nbticket = _nbticket;
			trpc_use_backwards = _trpc_use_backwards;
		}
		/**
		 * Clears the handles, credentials and ticket so the worker no longer keeps them reachable.
		 * It is the last step of run.
		 */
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
			int return_value = 0;
			// From trpc_physical_ACCT_openSession this flag is always 0. With a non-zero flag no
			// call is made and the ticket is told 0.
			if (trpc_use_backwards == 0)
			{
				return_value = outer.trpc_physical_trpc_blocking_ACCT_openSession( server_handle, username, password, handle, nbticket );
			}
			if (nbticket != null)
			{
				// finished receives the stub's result. Blocking callers read it back through
				// check_progress on the same ticket.
				nbticket.finished( return_value );
			}
			free();
		}
	}


	/**
	 * Runs the credential-based open by handing a worker to server_handle.addFunction instead of
	 * starting a thread itself. Without a ticket it waits on a private ticket and returns the
	 * result read back from it; with a ticket it records the server handle on the ticket and
	 * returns 0 at once. trpc_use_backwards and back_pointer are fixed at 0 here, so the
	 * BridgeACCT path is never taken and server_handle must be non-null.
	 */
	public int trpc_physical_ACCT_openSession( HarmonyServerHandle server_handle, byte[] username, byte[] password, HarmonySessionHandle handle,
			HarmonyNBTicket nbticket )
	{
		int return_value = 0;
		int trpc_use_backwards = 0;
		int back_pointer = 0;
		if (back_pointer == 0)
		{
			if (nbticket == null)
			{
				if (trpc_use_backwards == 0)
				{
					// A fresh ticket for every call, so concurrent callers never wait on the same
					// one.
					HarmonyNBTicket blocking_ticket = new HarmonyNBTicket();
					server_handle.addFunction( new trpc_physical_trpc_nonblocking_ACCT_openSession( this, server_handle, username, password, handle,
							blocking_ticket, trpc_use_backwards ) );
					// The caller stays here until the worker is done; the worker calls finished on
					// this same ticket at the end of run.
					blocking_ticket.block();
					blocking_ticket.cancel();
					// check_progress fills three one-element out-arrays. Only the return value is
					// used; the percentage and the intermediate length are dropped.
					double[] percent_complete = new double[1];
					int[] intermediate_results_length = new int[1];
					int[] return_value_array = new int[1];
					blocking_ticket.check_progress( percent_complete, intermediate_results_length, return_value_array );
					return_value = return_value_array[0];
				}
			}
			else
			{
				return_value = 0;
				// The ticket records the server handle its call went to before the worker is
				// queued.
				nbticket.server_handle = server_handle;
				server_handle.addFunction( new trpc_physical_trpc_nonblocking_ACCT_openSession( this, server_handle, username, password, handle, nbticket,
						trpc_use_backwards ) );
			}
		}
		return return_value;
	}

	/**
	 * Worker for the public openSession. It runs trpc_blocking_ACCT_openSession, or
	 * BridgeACCT.openSession when the flag is non-zero, then reports the result through the ticket
	 * and frees its fields.
	 */
	public static class trpc_nonblocking_ACCT_openSession extends Thread
	{
		HarmonyServerHandle server_handle;
		HarmonySessionHandle handle;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyACCT outer;
		/**
		 * trpc_use_backwards carries the public method's choice: 0 runs the stub, and non-zero
		 * runs the bridge.
		 */
		public trpc_nonblocking_ACCT_openSession( HarmonyACCT _this, HarmonyServerHandle _server_handle, HarmonySessionHandle _handle, HarmonyNBTicket _nbticket,
				int _trpc_use_backwards )
		{
			super( "trpc_nonblocking_ACCT_openSession_thread" );
			outer = _this;
			server_handle = _server_handle;
			handle = _handle;
			nbticket = _nbticket;
			trpc_use_backwards = _trpc_use_backwards;
		}
		public void free()
		{
			server_handle = null;
			handle = null;
			nbticket = null;
		}
		public void run()
		{
			int return_value = 0;
			if (trpc_use_backwards == 0)
			{
				return_value = outer.trpc_blocking_ACCT_openSession( server_handle, handle, nbticket );
			}
			else
			{
				// A new BridgeACCT is made for each bridge call, with the same handle and ticket
				// the stub would have used.
				return_value = (new BridgeACCT()).openSession( server_handle, handle, nbticket );
			}
			if (nbticket != null)
			{
				nbticket.finished( return_value );
			}
			free();
		}
	}

	/**
	 * Public entry point for opening a session. Without a ticket it returns the open result. With
	 * a ticket it returns 0 at once, and the worker thread reports the result through the ticket.
	 * When backwards is set and no ticket is given, BridgeACCT runs directly on the caller's
	 * thread; with a ticket the bridge call runs inside the worker instead.
	 */
	public int openSession( HarmonyServerHandle server_handle, HarmonySessionHandle handle, HarmonyNBTicket nbticket )
	{
		int return_value = 0;
		int trpc_use_backwards = 0;
		int back_pointer = 0;
		// A null server handle takes the direct path. The blocking open then returns -12 from its
		// null check.
		if (server_handle != null)
			if (server_handle.backwards)
				trpc_use_backwards = 1;
		if (back_pointer == 0)
		{
			if (nbticket == null)
			{
				if (trpc_use_backwards != 0)
				{
					return_value = (new BridgeACCT()).openSession( server_handle, handle, nbticket );
				}
				else
				{
					HarmonyNBTicket blocking_ticket = new HarmonyNBTicket();
					// The worker goes through trpc_blocking_ACCT_openSession and
					// trpc_physical_ACCT_openSession. The latter queues a second worker with
					// addFunction and waits for it, so one open uses two worker objects and two
					// waits.
					new trpc_nonblocking_ACCT_openSession( this, server_handle, handle, blocking_ticket, trpc_use_backwards ).start();
					blocking_ticket.block();
					blocking_ticket.cancel();
					double[] percent_complete = new double[1];
					int[] intermediate_results_length = new int[1];
					int[] return_value_array = new int[1];
					blocking_ticket.check_progress( percent_complete, intermediate_results_length, return_value_array );
					return_value = return_value_array[0];
				}
			}
			else
			{
				return_value = 0;
				nbticket.server_handle = server_handle;
				// With a ticket this call starts its thread directly. closeSession and the
				// job-log, index, length and limit calls instead hand their ticket workers to
				// server_handle.addFunction.
				new trpc_nonblocking_ACCT_openSession( this, server_handle, handle, nbticket, trpc_use_backwards ).start();
			}
		}
		return return_value;
	}

	/**
	 * Sends the session's secure handle as the only argument and returns the int32 result from the
	 * reply. handle must be non-null, since it is read at once. A handle without a server handle
	 * gives -12, and any reply other than exactly 4 bytes gives -3.
	 */
	public int trpc_blocking_ACCT_closeSession( HarmonySessionHandle handle, HarmonyNBTicket nbticket )
	{
		int status = 0;
		int output_index = 0;
		int input_length = 0;
		int output_length = 0;
		int input_index = 0;
		byte[] input_buffer = null;
		byte[] output_buffer = null;
		int i;
		int return_value = 0;
		int error = 0;
		int header_length = 16;
		int trpc_use_backwards = 0;
		int back_pointer = 0;
		HarmonyServerHandle server_handle = handle.server_handle;
		if (handle.server_handle == null)
			return -12;
		// Same locking as the open: the counter, the encoding, the call and the decoding all
		// happen under fish_state_mutex.
		synchronized (server_handle.fish_state_mutex)
		{
			long fish_counter = EFRPCUtility.getFishCounter( server_handle );
			int trpc_version = handle.server_handle.trpc_version;
			int trpc_private_encrypt = handle.server_handle.encrypt;
			boolean trpc_private_zt = handle.server_handle.zero_terminator;
			/*
			 * interpreting input, count the input in bytes
			 */
			input_length += 0;
			i = 0;
			// The request is exactly 4 bytes, the secure handle as an int32, written by
			// int32ToBuffer with the version and encrypt settings.
			input_length += 4;
			input_length += 0;
			i = 0;
			input_length += 0;
			i = 0;
			if (input_length > 0)
				input_buffer = new byte[input_length];
			EFRPCUtility.int32ToBuffer( input_buffer, input_index, handle.secure_handle, trpc_version, server_handle,
					trpc_private_encrypt );
			input_index += 4;
			if (input_index != input_length)
			{
				System.err.println( "ACCT_closeSession: ERROR: input_index " + input_index + " != input_length " + input_length );
			}
			int[] status_code = new int[1];
			status_code[0] = 0;
			// back_pointer stays 0 in this stub, so only a missing socket can stop the call,
			// giving -88 and a result of -12.
			if (back_pointer != 0)
			{
				status_code[0] = -89;
				output_buffer = null;
			}
			if (handle.server_handle.m_socket == null)
			{
				status_code[0] = -88;
				output_buffer = null;
			}
			if (status_code[0] == 0)
			{
				output_buffer = handle.server_handle.m_socket.trpc_call( "ACCT_closeSession", input_buffer, status_code, trpc_version,
						1, 3, handle.server_handle.timeout, 0, fish_counter, nbticket);
			}
			if (output_buffer != null)
				output_length = output_buffer.length;
			else if (status_code[0] >= 0)
				status_code[0] = -1030;
			// The status mapping is identical to the open's. A mapped error is returned unchanged,
			// because output_length becomes negative.
			if (status_code[0] < 0)
			{
				// map the transport status to a service error code
				if (status_code[0] == -2)
				{
					return_value = -2;
				}
				else if (status_code[0] == -4)
				{
					return_value = -99;
				}
				else if (status_code[0] == -90)
				{
					return_value = -102;
				}
				else if (status_code[0] == -1027)
				{
					return_value = -103;
				}
				else if (status_code[0] == -1030)
				{
					return_value = -10;
				}
				else if (status_code[0] == -1035)
				{
					return_value = -60;
				}
				else if (status_code[0] == -89)
				{
					return_value = -41;
				}
				else if (status_code[0] == -88)
				{
					return_value = -12;
				}
				else if (status_code[0] == -87)
				{
					return_value = -24;
				}
				else
				{
					return_value = -100;
				}
				output_length = status_code[0];
			}
			if (output_length >= 0)
			{
				// The reply holds only the int32 result, so decoding ends at index 4.
				return_value = EFRPCUtility.bufferToint32( output_buffer, output_index, trpc_version, server_handle, trpc_private_encrypt );
				output_index += 4;
				if (output_index != output_length)
				{
					System.err.println( "ACCT_closeSession: ERROR: output_index " + output_index + " != output_length " + output_length );
					return_value = -3;
				}
			}
		}
		return return_value;
	}

	/**
	 * Worker for closeSession. It runs the stub or BridgeACCT.closeSession, reports the result
	 * through its ticket and then clears its fields.
	 */
	public static class trpc_nonblocking_ACCT_closeSession extends Thread
	{
		HarmonySessionHandle handle;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyACCT outer;
		public trpc_nonblocking_ACCT_closeSession( HarmonyACCT _this, HarmonySessionHandle _handle, HarmonyNBTicket _nbticket, int _trpc_use_backwards )
		{
			super( "trpc_nonblocking_ACCT_closeSession_thread" );
			outer = _this;
			handle = _handle;
			nbticket = _nbticket;
			trpc_use_backwards = _trpc_use_backwards;
		}
		public void free()
		{
			handle = null;
			nbticket = null;
		}
		public void run()
		{
			int return_value = 0;
			if (trpc_use_backwards == 0)
			{
				return_value = outer.trpc_blocking_ACCT_closeSession( handle, nbticket );
			}
			else
			{
				return_value = (new BridgeACCT()).closeSession( handle, nbticket );
			}
			if (nbticket != null)
			{
				nbticket.finished( return_value );
			}
			free();
		}
	}

	/**
	 * Dispatches the same way as the other session calls: BridgeACCT directly when backwards is
	 * set and no ticket is given; a started worker thread waited on through a private ticket when
	 * no ticket is given; or, with a ticket, a worker handed to server_handle.addFunction with 0
	 * returned at once. handle must be non-null, and on the ticket path handle.server_handle must
	 * be non-null as well.
	 */
	public int closeSession( HarmonySessionHandle handle, HarmonyNBTicket nbticket )
	{
		int return_value = 0;
		int trpc_use_backwards = 0;
		int back_pointer = 0;
		// backwards is read only when a server handle exists. A null server handle leads to the
		// worker, whose stub returns -12.
		if (handle.server_handle != null)
			if (handle.server_handle.backwards)
				trpc_use_backwards = 1;
		if (back_pointer == 0)
		{
			if (nbticket == null)
			{
				if (trpc_use_backwards != 0)
				{
					return_value = (new BridgeACCT()).closeSession( handle, nbticket );
				}
				else
				{
					HarmonyNBTicket blocking_ticket = new HarmonyNBTicket();
					(new trpc_nonblocking_ACCT_closeSession( this, handle, blocking_ticket, trpc_use_backwards )).start();
					blocking_ticket.block();
					blocking_ticket.cancel();
					double[] percent_complete = new double[1];
					int[] intermediate_results_length = new int[1];
					int[] return_value_array = new int[1];
					blocking_ticket.check_progress( percent_complete, intermediate_results_length, return_value_array );
					return_value = return_value_array[0];
				}
			}
			else
			{
				return_value = 0;
				// The ticket is given the server handle before the worker is queued on that same
				// handle.
				nbticket.server_handle = handle.server_handle;
				trpc_nonblocking_ACCT_closeSession worker = new trpc_nonblocking_ACCT_closeSession( this, handle, nbticket, trpc_use_backwards );
				handle.server_handle.addFunction( worker );
			}
		}
		return return_value;
	}

	/**
	 * Fetches the whole job log. The request is one marker each for num_jobs and attributes, then
	 * the secure handle. The reply is an int32 result, an optional int32 count and an optional
	 * list of that many HarmonyAttributes entries. On success num_jobs[0] receives the count and
	 * attributes[0] a new array. The result is -3 when a list comes without a usable count, when
	 * the count exceeds the bytes left, or when the decode does not end at the reply's last byte.
	 */
	public int trpc_blocking_ACCT_getJobLog( HarmonySessionHandle handle, HarmonyAttributes[][] attributes, int[] num_jobs, HarmonyNBTicket nbticket)
	{
		int status = 0;
		int input_index = 0;
		int input_length = 0;
		int output_index = 0;
		int output_length = 0;
		byte[] input_buffer = null;
		byte[] output_buffer = null;
		int i;
		byte b;
		int return_value = 0;
		int error = 0;
		int header_length = 16;
		int trpc_use_backwards = 0;
		int back_pointer = 0;
		HarmonyServerHandle server_handle = handle.server_handle;
		if (handle.server_handle == null)
			return -12;
		synchronized (server_handle.fish_state_mutex)
		{
			long fish_counter = EFRPCUtility.getFishCounter( server_handle );
			int trpc_version = handle.server_handle.trpc_version;
			int trpc_private_encrypt = handle.server_handle.encrypt;
			boolean trpc_private_zt = handle.server_handle.zero_terminator;
			/*
			 * interpreting input, count the input in bytes
			 */
			input_length += 0;
			i = 0;
			// Request size: 4 bytes for the secure handle plus one marker byte each for num_jobs
			// and attributes, 6 bytes in all.
			input_length += 4;
			input_length++;
			input_length++;
			input_length += 0;
			i = 0;
			if (input_length > 0)
				input_buffer = new byte[input_length];
			// Only a marker goes out for each output argument: 16 when the caller passed an array
			// and 0 for null. No array contents are sent.
			if (num_jobs == null)
				input_buffer[input_index++] = (byte) 0;
			else
			{
				input_buffer[input_index++] = (byte) 16;
			}
			if (attributes == null)
				input_buffer[input_index++] = (byte) 0;
			else
			{
				input_buffer[input_index++] = (byte) 16;
			}
			// The secure handle that openSession stored on the session handle is written last.
			EFRPCUtility.int32ToBuffer( input_buffer, input_index, handle.secure_handle, trpc_version, server_handle,
					trpc_private_encrypt );
			input_index += 4;
			if (input_index != input_length)
			{
				System.err.println( "ACCT_getJobLog: ERROR: input_index " + input_index + " != input_length " + input_length );
			}
			int[] status_code = new int[1];
			status_code[0] = 0;
			if (back_pointer != 0)
			{
				status_code[0] = -89;
				output_buffer = null;
			}
			if (handle.server_handle.m_socket == null)
			{
				status_code[0] = -88;
				output_buffer = null;
			}
			if (status_code[0] == 0)
			{
				output_buffer = handle.server_handle.m_socket.trpc_call( "ACCT_getJobLog", input_buffer, status_code, trpc_version,
						1, 3, handle.server_handle.timeout, 0, fish_counter, nbticket);
			}
			if (output_buffer != null)
				output_length = output_buffer.length;
			else if (status_code[0] >= 0)
				status_code[0] = -1030;
			if (status_code[0] < 0)
			{
				// map the transport status to a service error code
				if (status_code[0] == -2)
				{
					return_value = -2;
				}
				else if (status_code[0] == -4)
				{
					return_value = -99;
				}
				else if (status_code[0] == -90)
				{
					return_value = -102;
				}
				else if (status_code[0] == -1027)
				{
					return_value = -103;
				}
				else if (status_code[0] == -1030)
				{
					return_value = -10;
				}
				else if (status_code[0] == -1035)
				{
					return_value = -60;
				}
				else if (status_code[0] == -89)
				{
					return_value = -41;
				}
				else if (status_code[0] == -88)
				{
					return_value = -12;
				}
				else if (status_code[0] == -87)
				{
					return_value = -24;
				}
				else
				{
					return_value = -100;
				}
				output_length = status_code[0];
			}
			// Decoding follows the reply's order: result, count, list. A reply of 4 + 1 + 4 + 1 +
			// 1 + n bytes holds one present entry whose struct used n bytes.
			if (output_length >= 0)
			{
				return_value = EFRPCUtility.bufferToint32( output_buffer, output_index, trpc_version, server_handle, trpc_private_encrypt );
				output_index += 4;
				// If the count's presence byte is 0, num_jobs is set to null only locally. The
				// caller's array keeps its old value, and a list that follows is rejected with -3
				// below.
				if (num_jobs != null)
				{
					if (output_buffer[output_index++] == 0)
					{
						num_jobs = null;
					}
					else
					{
						num_jobs[0] = EFRPCUtility.bufferToint32( output_buffer, output_index, trpc_version, server_handle, trpc_private_encrypt );
						output_index += 4;
					}
				}
				else
				{
					// When the caller passed no count array, a count sent anyway is stepped over
					// by 4 bytes and then treated as missing.
					if (output_buffer[output_index++] != 0)
						output_index += 4;
				}
				if (attributes != null)
				{
					// A non-zero byte announces the list. A zero byte leaves attributes[0] set to
					// null.
					if (output_buffer[output_index++] != 0)
					{
						// Without a count the list cannot be decoded, so -3 is returned.
						if (num_jobs == null)
						{
							System.err.println( "ACCT_getJobLog: ERROR: num_jobs missing for attributes" );
							return -3;
						}
						// From version 2 on, every entry takes at least its presence byte, so a
						// count larger than the bytes left cannot fit. This also bounds the array
						// allocation by the reply size. Example: with 3 bytes left, a count of 5
						// returns -3 before anything is allocated.
						if (num_jobs[0] > output_length - output_index)
						{
							System.err.println( "ACCT_getJobLog: ERROR: num_jobs " + num_jobs[0] + " exceeds output_length " + output_length );
							return -3;
						}
						// A count of 0 or less leaves attributes[0] null, and neither loop runs.
						if (num_jobs[0] <= 0)
						{
							attributes[0] = null;
						}
						else
						{
							attributes[0] = new HarmonyAttributes[num_jobs[0]];
						}
						for (i = 0; i < num_jobs[0]; i++)
						{
							attributes[0][i] = new HarmonyAttributes();
						}
						for (i = 0; i < num_jobs[0]; i++)
						{
							// From version 2 on, each entry has its own presence byte. Older
							// versions send none, and every entry is decoded.
							if (trpc_version >= 2)
								b = output_buffer[output_index++];
							else
								b = 16;
							if (b == 0)
							{
								// A zero entry byte leaves a null slot at that position in the
								// caller's array.
								attributes[0][i] = null;
							}
							else
							{
								attributes[0][i] = new HarmonyAttributes();
								// The struct decoder returns the index just past the entry, so
								// output_index moves by however many bytes that entry used.
								output_index = attributes[0][i].trpc_CLIENT_decode_struct_HarmonyAttributes_from_output( attributes[0][i], trpc_private_zt,
										trpc_version, output_buffer, output_index, 0, 6, server_handle, trpc_private_encrypt );
							}
						}
					}
					else
					{
						attributes[0] = null;
					}
				}
				else
				{
					// The caller passed no attributes array, so each present entry is decoded into a
					// scratch object to move past it. Without a count, -3 is returned.
					if (output_buffer[output_index++] != 0)
					{
						if (num_jobs == null)
						{
							System.err.println( "ACCT_getJobLog: ERROR: num_jobs missing for attributes" );
							return -3;
						}
						i = 0;
						// No size check is needed here, because nothing is allocated. Each decoded
						// entry is thrown away once output_index has moved past it, which keeps
						// the final length check exact.
						for (; i < num_jobs[0]; i++)
						{
							if (trpc_version >= 2)
								b = output_buffer[output_index++];
							else
								b = 16;
							if (b != 0)
							{
								HarmonyAttributes skipped_job = new HarmonyAttributes();
								output_index = skipped_job.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output( skipped_job, trpc_private_zt,
										trpc_version, output_buffer, output_index, 0, 6, server_handle, trpc_private_encrypt );
							}
						}
					}
				}
				// The final length check replaces the server's result with -3 when decoding did
				// not stop exactly at the reply's end.
				if (output_index != output_length)
				{
					System.err.println( "ACCT_getJobLog: ERROR: output_index " + output_index + " != output_length " + output_length );
					return_value = -3;
				}
			}
		}
		return return_value;
	}

	/**
	 * Carries the getJobLog arguments to a worker. jobLog and num_jobs are the caller's own
	 * arrays, so the stub's writes to index 0 show up in them.
	 */
	public static class trpc_nonblocking_ACCT_getJobLog extends Thread
	{
		HarmonySessionHandle handle;
		HarmonyAttributes[][] jobLog;
		int[] num_jobs;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyACCT outer;
		public trpc_nonblocking_ACCT_getJobLog( HarmonyACCT _this, HarmonySessionHandle _handle, HarmonyAttributes[][] _jobLog, int[] _num_jobs,
				HarmonyNBTicket _nbticket, int _trpc_use_backwards )
		{
			super( "trpc_nonblocking_ACCT_getJobLog_thread" );
			outer = _this;
			handle = _handle;
			jobLog = _jobLog;
			num_jobs = _num_jobs;
			nbticket = _nbticket;
			trpc_use_backwards = _trpc_use_backwards;
		}
		/**
		 * Clears the handle, the list holder and the ticket after run has reported.
		 */
		public void free()
		{
			handle = null;
			jobLog = null;
			nbticket = null;
		}
		public void run()
		{
			int return_value = 0;
			if (trpc_use_backwards == 0)
			{
				return_value = outer.trpc_blocking_ACCT_getJobLog( handle, jobLog, num_jobs, nbticket );
			}
			else
			{
				return_value = (new BridgeACCT()).getJobLog( handle, jobLog, num_jobs, nbticket );
			}
			if (nbticket != null)
			{
				nbticket.finished( return_value );
			}
			free();
		}
	}

	/**
	 * Dispatches like closeSession. With a ticket, jobLog[0] and num_jobs[0] are filled by the
	 * worker only later, so the caller can read them once the ticket reports completion.
	 */
	public int getJobLog( HarmonySessionHandle handle, HarmonyAttributes[][] jobLog, int[] num_jobs, HarmonyNBTicket nbticket )
	{
		int return_value = 0;
		int trpc_use_backwards = 0;
		int back_pointer = 0;
		if (handle.server_handle != null)
			if (handle.server_handle.backwards)
				trpc_use_backwards = 1;
		if (back_pointer == 0)
		{
			if (nbticket == null)
			{
				if (trpc_use_backwards != 0)
				{
					return_value = (new BridgeACCT()).getJobLog( handle, jobLog, num_jobs, nbticket );
				}
				else
				{
					HarmonyNBTicket blocking_ticket = new HarmonyNBTicket();
					(new trpc_nonblocking_ACCT_getJobLog( this, handle, jobLog, num_jobs, blocking_ticket, trpc_use_backwards )).start();
					blocking_ticket.block();
					blocking_ticket.cancel();
					double[] percent_complete = new double[1];
					int[] intermediate_results_length = new int[1];
					int[] return_value_array = new int[1];
					blocking_ticket.check_progress( percent_complete, intermediate_results_length, return_value_array );
					return_value = return_value_array[0];
				}
			}
			else
			{
				return_value = 0;
				nbticket.server_handle = handle.server_handle;
				trpc_nonblocking_ACCT_getJobLog worker = new trpc_nonblocking_ACCT_getJobLog( this, handle, jobLog, num_jobs, nbticket, trpc_use_backwards );
				handle.server_handle.addFunction( worker );
			}
		}
		return return_value;
	}

	/**
	 * Reads the first job-log index. The request is a presence marker for index plus the secure
	 * handle, 5 bytes. The reply is an int32 result, a presence byte and, when that byte is
	 * non-zero, an 8-byte value. A 13-byte reply with the value, or a 5-byte reply without it,
	 * passes the length check.
	 */
	public int trpc_blocking_ACCT_getFirstIndex( HarmonySessionHandle handle, long[] index, HarmonyNBTicket nbticket)
	{
		int status = 0;
		int input_index = 0;
		int input_length = 0;
		int output_index = 0;
		int output_length = 0;
		byte[] input_buffer = null;
		byte[] output_buffer = null;
		int i;
		int return_value = 0;
		int error = 0;
		int header_length = 16;
		int trpc_use_backwards = 0;
		int back_pointer = 0;
		HarmonyServerHandle server_handle = handle.server_handle;
		if (handle.server_handle == null)
			return -12;
		synchronized (server_handle.fish_state_mutex)
		{
			long fish_counter = EFRPCUtility.getFishCounter( server_handle );
			int trpc_version = handle.server_handle.trpc_version;
			int trpc_private_encrypt = handle.server_handle.encrypt;
			boolean trpc_private_zt = handle.server_handle.zero_terminator;
			/*
			 * interpreting input, count the input in bytes
			 */
			input_length += 0;
			i = 0;
			input_length += 4;
			input_length++;
			input_length += 0;
			i = 0;
			if (input_length > 0)
				input_buffer = new byte[input_length];
			// index is an out-argument, so only its marker is sent.
			if (index == null)
				input_buffer[input_index++] = (byte) 0;
			else
			{
				input_buffer[input_index++] = (byte) 16;
			}
			EFRPCUtility.int32ToBuffer( input_buffer, input_index, handle.secure_handle, trpc_version, server_handle,
					trpc_private_encrypt );
			input_index += 4;
			if (input_index != input_length)
			{
				System.err.println( "ACCT_getFirstIndex: ERROR: input_index " + input_index + " != input_length " + input_length );
			}
			int[] status_code = new int[1];
			status_code[0] = 0;
			if (back_pointer != 0)
			{
				status_code[0] = -89;
				output_buffer = null;
			}
			if (handle.server_handle.m_socket == null)
			{
				status_code[0] = -88;
				output_buffer = null;
			}
			if (status_code[0] == 0)
			{
				output_buffer = handle.server_handle.m_socket.trpc_call( "ACCT_getFirstIndex", input_buffer, status_code,
						trpc_version, 1, 3, handle.server_handle.timeout, 0, fish_counter, nbticket);
			}
			if (output_buffer != null)
				output_length = output_buffer.length;
			else if (status_code[0] >= 0)
				status_code[0] = -1030;
			if (status_code[0] < 0)
			{
				// map the transport status to a service error code
				if (status_code[0] == -2)
				{
					return_value = -2;
				}
				else if (status_code[0] == -4)
				{
					return_value = -99;
				}
				else if (status_code[0] == -90)
				{
					return_value = -102;
				}
				else if (status_code[0] == -1027)
				{
					return_value = -103;
				}
				else if (status_code[0] == -1030)
				{
					return_value = -10;
				}
				else if (status_code[0] == -1035)
				{
					return_value = -60;
				}
				else if (status_code[0] == -89)
				{
					return_value = -41;
				}
				else if (status_code[0] == -88)
				{
					return_value = -12;
				}
				else if (status_code[0] == -87)
				{
					return_value = -24;
				}
				else
				{
					return_value = -100;
				}
				output_length = status_code[0];
			}
			if (output_length >= 0)
			{
				return_value = EFRPCUtility.bufferToint32( output_buffer, output_index, trpc_version, server_handle, trpc_private_encrypt );
				output_index += 4;
				// A value the caller did not ask for is stepped over by 8 bytes, so the length
				// check still holds.
				if (index == null)
				{
					if (output_buffer[output_index++] != 0)
						output_index += 8;
				}
				else
				{
					if (output_buffer[output_index++] == 0)
					{
						index = null;
					}
					else
					{
						// bufferTouint64 reads the same 8-byte width that getJobLogPortionEx and
						// getJobLogWithSelectedAttributesEx write with uint64ToBuffer for their
						// index argument.
						index[0] = EFRPCUtility.bufferTouint64( output_buffer, output_index, trpc_version, server_handle, trpc_private_encrypt );
						output_index += 8;
					}
				}
				if (output_index != output_length)
				{
					System.err.println( "ACCT_getFirstIndex: ERROR: output_index " + output_index + " != output_length " + output_length );
					return_value = -3;
				}
			}
		}
		return return_value;
	}

	/**
	 * Worker for getFirstIndex. index is the caller's array, and the stub writes index[0].
	 */
	public static class trpc_nonblocking_ACCT_getFirstIndex extends Thread
	{
		HarmonySessionHandle handle;
		long[] index;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyACCT outer;
		public trpc_nonblocking_ACCT_getFirstIndex( HarmonyACCT _this, HarmonySessionHandle _handle, long[] _index, HarmonyNBTicket _nbticket,
				int _trpc_use_backwards )
		{
			super( "trpc_nonblocking_ACCT_getFirstIndex_thread" );
			outer = _this;
			handle = _handle;
			index = _index;
			nbticket = _nbticket;
			trpc_use_backwards = _trpc_use_backwards;
		}
		public void free()
		{
			handle = null;
			nbticket = null;
		}
		public void run()
		{
			int return_value = 0;
			if (trpc_use_backwards == 0)
			{
				return_value = outer.trpc_blocking_ACCT_getFirstIndex( handle, index, nbticket );
			}
			else
			{
				return_value = (new BridgeACCT()).getFirstIndex( handle, index, nbticket );
			}
			if (nbticket != null)
			{
				nbticket.finished( return_value );
			}
			free();
		}
	}

	/**
	 * The result comes back in index[0]. With a ticket, the worker fills it after 0 has already
	 * been returned.
	 */
	public int getFirstIndex( HarmonySessionHandle handle, long[] index, HarmonyNBTicket nbticket )
	{
		int return_value = 0;
		int trpc_use_backwards = 0;
		int back_pointer = 0;
		if (handle.server_handle != null)
			if (handle.server_handle.backwards)
				trpc_use_backwards = 1;
		if (back_pointer == 0)
		{
			if (nbticket == null)
			{
				if (trpc_use_backwards != 0)
				{
					return_value = (new BridgeACCT()).getFirstIndex( handle, index, nbticket );
				}
				else
				{
					HarmonyNBTicket blocking_ticket = new HarmonyNBTicket();
					(new trpc_nonblocking_ACCT_getFirstIndex( this, handle, index, blocking_ticket, trpc_use_backwards )).start();
					blocking_ticket.block();
					blocking_ticket.cancel();
					double[] percent_complete = new double[1];
					int[] intermediate_results_length = new int[1];
					int[] return_value_array = new int[1];
					blocking_ticket.check_progress( percent_complete, intermediate_results_length, return_value_array );
					return_value = return_value_array[0];
				}
			}
			else
			{
				return_value = 0;
				nbticket.server_handle = handle.server_handle;
				trpc_nonblocking_ACCT_getFirstIndex worker = new trpc_nonblocking_ACCT_getFirstIndex( this, handle, index, nbticket, trpc_use_backwards );
				handle.server_handle.addFunction( worker );
			}
		}
		return return_value;
	}

	/**
	 * Reads up to max_jobs job-log entries starting at an 8-byte index. The request is max_jobs,
	 * the index, the two output markers and the secure handle, 18 bytes in all. The reply is
	 * decoded exactly as in trpc_blocking_ACCT_getJobLog, with the same -3 cases.
	 */
	public int trpc_blocking_ACCT_getJobLogPortionEx( HarmonySessionHandle handle, HarmonyAttributes[][] attributes, int[] num_jobs, long index, int max_jobs,
			HarmonyNBTicket nbticket)
	{
		int status = 0;
		int input_index = 0;
		int input_length = 0;
		int output_index = 0;
		int output_length = 0;
		byte[] input_buffer = null;
		byte[] output_buffer = null;
		int i;
		byte b;
		int return_value = 0;
		int error = 0;
		int header_length = 16;
		int trpc_use_backwards = 0;
		int back_pointer = 0;
		HarmonyServerHandle server_handle = handle.server_handle;
		if (handle.server_handle == null)
			return -12;
		synchronized (server_handle.fish_state_mutex)
		{
			long fish_counter = EFRPCUtility.getFishCounter( server_handle );
			int trpc_version = handle.server_handle.trpc_version;
			int trpc_private_encrypt = handle.server_handle.encrypt;
			boolean trpc_private_zt = handle.server_handle.zero_terminator;
			/*
			 * interpreting input, count the input in bytes
			 */
			input_length += 0;
			i = 0;
			// The tally adds the fields in a different order from how they are written. Only the
			// total, 4 + 1 + 1 + 8 + 4 = 18, has to match.
			input_length += 4;
			input_length++;
			input_length++;
			input_length += 8;
			input_length += 0;
			i = 0;
			input_length += 4;
			input_length += 0;
			i = 0;
			if (input_length > 0)
				input_buffer = new byte[input_length];
			// max_jobs goes first as an int32, followed by the index through uint64ToBuffer.
			EFRPCUtility.int32ToBuffer( input_buffer, input_index, max_jobs, trpc_version, server_handle,
					trpc_private_encrypt );
			input_index += 4;
			EFRPCUtility.uint64ToBuffer( input_buffer, input_index, index, trpc_version, server_handle, trpc_private_encrypt );
			input_index += 8;
			// The output markers follow the index and come before the secure handle.
			if (num_jobs == null)
				input_buffer[input_index++] = (byte) 0;
			else
			{
				input_buffer[input_index++] = (byte) 16;
			}
			if (attributes == null)
				input_buffer[input_index++] = (byte) 0;
			else
			{
				input_buffer[input_index++] = (byte) 16;
			}
			EFRPCUtility.int32ToBuffer( input_buffer, input_index, handle.secure_handle, trpc_version, server_handle,
					trpc_private_encrypt );
			input_index += 4;
			if (input_index != input_length)
			{
				System.err.println( "ACCT_getJobLogPortionEx: ERROR: input_index " + input_index + " != input_length " + input_length );
			}
			int[] status_code = new int[1];
			status_code[0] = 0;
			if (back_pointer != 0)
			{
				status_code[0] = -89;
				output_buffer = null;
			}
			if (handle.server_handle.m_socket == null)
			{
				status_code[0] = -88;
				output_buffer = null;
			}
			if (status_code[0] == 0)
			{
				output_buffer = handle.server_handle.m_socket.trpc_call( "ACCT_getJobLogPortionEx", input_buffer, status_code,
						trpc_version, 1, 3, handle.server_handle.timeout, 0, fish_counter, nbticket);
			}
			if (output_buffer != null)
				output_length = output_buffer.length;
			else if (status_code[0] >= 0)
				status_code[0] = -1030;
			if (status_code[0] < 0)
			{
				// map the transport status to a service error code
				if (status_code[0] == -2)
				{
					return_value = -2;
				}
				else if (status_code[0] == -4)
				{
					return_value = -99;
				}
				else if (status_code[0] == -90)
				{
					return_value = -102;
				}
				else if (status_code[0] == -1027)
				{
					return_value = -103;
				}
				else if (status_code[0] == -1030)
				{
					return_value = -10;
				}
				else if (status_code[0] == -1035)
				{
					return_value = -60;
				}
				else if (status_code[0] == -89)
				{
					return_value = -41;
				}
				else if (status_code[0] == -88)
				{
					return_value = -12;
				}
				else if (status_code[0] == -87)
				{
					return_value = -24;
				}
				else
				{
					return_value = -100;
				}
				output_length = status_code[0];
			}
			if (output_length >= 0)
			{
				return_value = EFRPCUtility.bufferToint32( output_buffer, output_index, trpc_version, server_handle, trpc_private_encrypt );
				output_index += 4;
				// A zero presence byte for the count makes num_jobs locally null, so a list that
				// follows returns -3.
				if (num_jobs != null)
				{
					if (output_buffer[output_index++] == 0)
					{
						num_jobs = null;
					}
					else
					{
						num_jobs[0] = EFRPCUtility.bufferToint32( output_buffer, output_index, trpc_version, server_handle, trpc_private_encrypt );
						output_index += 4;
					}
				}
				else
				{
					if (output_buffer[output_index++] != 0)
						output_index += 4;
				}
				// The list handling matches getJobLog: a zero list byte sets attributes[0] to
				// null, and a present list needs a usable count.
				if (attributes != null)
				{
					if (output_buffer[output_index++] != 0)
					{
						// Without a count the list cannot be decoded, so -3 is returned.
						if (num_jobs == null)
						{
							System.err.println( "ACCT_getJobLogPortionEx: ERROR: num_jobs missing for attributes" );
							return -3;
						}
						// The count may not exceed the bytes left in the reply. Example: a count
						// of 10 with 6 bytes remaining returns -3.
						if (num_jobs[0] > output_length - output_index)
						{
							System.err.println( "ACCT_getJobLogPortionEx: ERROR: num_jobs " + num_jobs[0] + " exceeds output_length " + output_length );
							return -3;
						}
						// A count of 0 or less gives a null array, and the loops below then do
						// nothing.
						if (num_jobs[0] <= 0)
						{
							attributes[0] = null;
						}
						else
						{
							attributes[0] = new HarmonyAttributes[num_jobs[0]];
						}
						for (i = 0; i < num_jobs[0]; i++)
						{
							attributes[0][i] = new HarmonyAttributes();
						}
						for (i = 0; i < num_jobs[0]; i++)
						{
							if (trpc_version >= 2)
								b = output_buffer[output_index++];
							else
								b = 16;
							if (b == 0)
							{
								attributes[0][i] = null;
							}
							else
							{
								attributes[0][i] = new HarmonyAttributes();
								output_index = attributes[0][i].trpc_CLIENT_decode_struct_HarmonyAttributes_from_output( attributes[0][i], trpc_private_zt,
										trpc_version, output_buffer, output_index, 0, 6, server_handle, trpc_private_encrypt );
							}
						}
					}
					else
					{
						attributes[0] = null;
					}
				}
				else
				{
					if (output_buffer[output_index++] != 0)
					{
						if (num_jobs == null)
						{
							System.err.println( "ACCT_getJobLogPortionEx: ERROR: num_jobs missing for attributes" );
							return -3;
						}
						i = 0;
						for (; i < num_jobs[0]; i++)
						{
							if (trpc_version >= 2)
								b = output_buffer[output_index++];
							else
								b = 16;
							if (b != 0)
							{
								HarmonyAttributes skipped_job = new HarmonyAttributes();
								output_index = skipped_job.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output( skipped_job, trpc_private_zt,
										trpc_version, output_buffer, output_index, 0, 6, server_handle, trpc_private_encrypt );
							}
						}
					}
				}
				// Decoding must end on the reply's last byte, or the server's result becomes -3.
				if (output_index != output_length)
				{
					System.err.println( "ACCT_getJobLogPortionEx: ERROR: output_index " + output_index + " != output_length " + output_length );
					return_value = -3;
				}
			}
		}
		return return_value;
	}

	/**
	 * Worker for getJobLogPortionEx. It keeps the index and max_jobs values along with the
	 * caller's out-arrays.
	 */
	public static class trpc_nonblocking_ACCT_getJobLogPortionEx extends Thread
	{
		HarmonySessionHandle handle;
		HarmonyAttributes[][] jobLog;
		int[] num_jobs;
		/**
		 * The starting index as the public caller passed it. It is sent as 8 bytes.
		 */
		long index;
		int max_jobs;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyACCT outer;
		public trpc_nonblocking_ACCT_getJobLogPortionEx( HarmonyACCT _this, HarmonySessionHandle _handle, HarmonyAttributes[][] _jobLog, int[] _num_jobs,
				long _index, int _max_jobs, HarmonyNBTicket _nbticket, int _trpc_use_backwards )
		{
			super( "trpc_nonblocking_ACCT_getJobLogPortionEx_thread" );
			outer = _this;
			handle = _handle;
			jobLog = _jobLog;
			num_jobs = _num_jobs;
			index = _index;
			max_jobs = _max_jobs;
			nbticket = _nbticket;
			trpc_use_backwards = _trpc_use_backwards;
		}
		public void free()
		{
			handle = null;
			jobLog = null;
			nbticket = null;
		}
		/**
		 * The stub receives the index and max_jobs in the same order as the public method's
		 * parameters.
		 */
		public void run()
		{
			int return_value = 0;
			if (trpc_use_backwards == 0)
			{
				return_value = outer.trpc_blocking_ACCT_getJobLogPortionEx( handle, jobLog, num_jobs, index, max_jobs, nbticket );
			}
			else
			{
				return_value = (new BridgeACCT()).getJobLogPortionEx( handle, jobLog, num_jobs, index, max_jobs, nbticket );
			}
			if (nbticket != null)
			{
				nbticket.finished( return_value );
			}
			free();
		}
	}

	/**
	 * Dispatches like closeSession, carrying index and max_jobs through to the stub or to
	 * BridgeACCT.getJobLogPortionEx.
	 */
	public int getJobLogPortionEx( HarmonySessionHandle handle, HarmonyAttributes[][] jobLog, int[] num_jobs, long index, int max_jobs, HarmonyNBTicket nbticket )
	{
		int return_value = 0;
		int trpc_use_backwards = 0;
		int back_pointer = 0;
		if (handle.server_handle != null)
			if (handle.server_handle.backwards)
				trpc_use_backwards = 1;
		if (back_pointer == 0)
		{
			if (nbticket == null)
			{
				if (trpc_use_backwards != 0)
				{
					return_value = (new BridgeACCT()).getJobLogPortionEx( handle, jobLog, num_jobs, index, max_jobs, nbticket );
				}
				else
				{
					HarmonyNBTicket blocking_ticket = new HarmonyNBTicket();
					(new trpc_nonblocking_ACCT_getJobLogPortionEx( this, handle, jobLog, num_jobs, index, max_jobs, blocking_ticket, trpc_use_backwards )).start();
					blocking_ticket.block();
					blocking_ticket.cancel();
					double[] percent_complete = new double[1];
					int[] intermediate_results_length = new int[1];
					int[] return_value_array = new int[1];
					blocking_ticket.check_progress( percent_complete, intermediate_results_length, return_value_array );
					return_value = return_value_array[0];
				}
			}
			else
			{
				return_value = 0;
				nbticket.server_handle = handle.server_handle;
				trpc_nonblocking_ACCT_getJobLogPortionEx worker = new trpc_nonblocking_ACCT_getJobLogPortionEx( this, handle, jobLog, num_jobs, index,
						max_jobs, nbticket, trpc_use_backwards );
				handle.server_handle.addFunction( worker );
			}
		}
		return return_value;
	}

	/**
	 * Like getJobLogPortionEx, but the position is given as a number of entries to skip rather
	 * than an index. Both are int32, so the request is 14 bytes: max_jobs, num_to_skip, two
	 * markers and the secure handle.
	 */
	public int trpc_blocking_ACCT_getJobLogPortion( HarmonySessionHandle handle, HarmonyAttributes[][] attributes, int[] num_jobs, int num_to_skip, int max_jobs,
			HarmonyNBTicket nbticket)
	{
		int status = 0;
		int input_index = 0;
		int input_length = 0;
		int output_index = 0;
		int output_length = 0;
		byte[] input_buffer = null;
		byte[] output_buffer = null;
		int i;
		byte b;
		int return_value = 0;
		int error = 0;
		int header_length = 16;
		int trpc_use_backwards = 0;
		int back_pointer = 0;
		HarmonyServerHandle server_handle = handle.server_handle;
		if (handle.server_handle == null)
			return -12;
		synchronized (server_handle.fish_state_mutex)
		{
			long fish_counter = EFRPCUtility.getFishCounter( server_handle );
			int trpc_version = handle.server_handle.trpc_version;
			int trpc_private_encrypt = handle.server_handle.encrypt;
			boolean trpc_private_zt = handle.server_handle.zero_terminator;
			/*
			 * interpreting input, count the input in bytes
			 */
			input_length += 0;
			i = 0;
			// The tally totals 4 + 1 + 1 + 4 + 4 = 14, matching the writes below.
			input_length += 4;
			input_length++;
			input_length++;
			input_length += 4;
			input_length += 4;
			input_length += 0;
			i = 0;
			if (input_length > 0)
				input_buffer = new byte[input_length];
			// max_jobs is written before num_to_skip. The server reads them in this order.
			EFRPCUtility.int32ToBuffer( input_buffer, input_index, max_jobs, trpc_version, server_handle,
					trpc_private_encrypt );
			input_index += 4;
			EFRPCUtility.int32ToBuffer( input_buffer, input_index, num_to_skip, trpc_version, server_handle,
					trpc_private_encrypt );
			input_index += 4;
			if (num_jobs == null)
				input_buffer[input_index++] = (byte) 0;
			else
			{
				input_buffer[input_index++] = (byte) 16;
			}
			if (attributes == null)
				input_buffer[input_index++] = (byte) 0;
			else
			{
				input_buffer[input_index++] = (byte) 16;
			}
			EFRPCUtility.int32ToBuffer( input_buffer, input_index, handle.secure_handle, trpc_version, server_handle,
					trpc_private_encrypt );
			input_index += 4;
			if (input_index != input_length)
			{
				System.err.println( "ACCT_getJobLogPortion: ERROR: input_index " + input_index + " != input_length " + input_length );
			}
			int[] status_code = new int[1];
			status_code[0] = 0;
			if (back_pointer != 0)
			{
				status_code[0] = -89;
				output_buffer = null;
			}
			if (handle.server_handle.m_socket == null)
			{
				status_code[0] = -88;
				output_buffer = null;
			}
			if (status_code[0] == 0)
			{
				output_buffer = handle.server_handle.m_socket.trpc_call( "ACCT_getJobLogPortion", input_buffer, status_code,
						trpc_version, 1, 3, handle.server_handle.timeout, 0, fish_counter, nbticket);
			}
			if (output_buffer != null)
				output_length = output_buffer.length;
			else if (status_code[0] >= 0)
				status_code[0] = -1030;
			if (status_code[0] < 0)
			{
				// map the transport status to a service error code
				if (status_code[0] == -2)
				{
					return_value = -2;
				}
				else if (status_code[0] == -4)
				{
					return_value = -99;
				}
				else if (status_code[0] == -90)
				{
					return_value = -102;
				}
				else if (status_code[0] == -1027)
				{
					return_value = -103;
				}
				else if (status_code[0] == -1030)
				{
					return_value = -10;
				}
				else if (status_code[0] == -1035)
				{
					return_value = -60;
				}
				else if (status_code[0] == -89)
				{
					return_value = -41;
				}
				else if (status_code[0] == -88)
				{
					return_value = -12;
				}
				else if (status_code[0] == -87)
				{
					return_value = -24;
				}
				else
				{
					return_value = -100;
				}
				output_length = status_code[0];
			}
			if (output_length >= 0)
			{
				// The reply is decoded as for getJobLog: result, optional count, then an optional
				// list of optional entries.
				return_value = EFRPCUtility.bufferToint32( output_buffer, output_index, trpc_version, server_handle, trpc_private_encrypt );
				output_index += 4;
				if (num_jobs != null)
				{
					if (output_buffer[output_index++] == 0)
					{
						num_jobs = null;
					}
					else
					{
						num_jobs[0] = EFRPCUtility.bufferToint32( output_buffer, output_index, trpc_version, server_handle, trpc_private_encrypt );
						output_index += 4;
					}
				}
				else
				{
					if (output_buffer[output_index++] != 0)
						output_index += 4;
				}
				// A present list needs the count decoded just above. If it is absent, -3 is
				// returned before anything is allocated.
				if (attributes != null)
				{
					if (output_buffer[output_index++] != 0)
					{
						// Without a count the list cannot be decoded, so -3 is returned.
						if (num_jobs == null)
						{
							System.err.println( "ACCT_getJobLogPortion: ERROR: num_jobs missing for attributes" );
							return -3;
						}
						// The count is bounded by the reply's remaining bytes, so a count of 5
						// with 3 bytes left returns -3.
						if (num_jobs[0] > output_length - output_index)
						{
							System.err.println( "ACCT_getJobLogPortion: ERROR: num_jobs " + num_jobs[0] + " exceeds output_length " + output_length );
							return -3;
						}
						if (num_jobs[0] <= 0)
						{
							attributes[0] = null;
						}
						else
						{
							attributes[0] = new HarmonyAttributes[num_jobs[0]];
						}
						for (i = 0; i < num_jobs[0]; i++)
						{
							attributes[0][i] = new HarmonyAttributes();
						}
						for (i = 0; i < num_jobs[0]; i++)
						{
							if (trpc_version >= 2)
								b = output_buffer[output_index++];
							else
								b = 16;
							if (b == 0)
							{
								attributes[0][i] = null;
							}
							else
							{
								attributes[0][i] = new HarmonyAttributes();
								output_index = attributes[0][i].trpc_CLIENT_decode_struct_HarmonyAttributes_from_output( attributes[0][i], trpc_private_zt,
										trpc_version, output_buffer, output_index, 0, 6, server_handle, trpc_private_encrypt );
							}
						}
					}
					else
					{
						attributes[0] = null;
					}
				}
				else
				{
					if (output_buffer[output_index++] != 0)
					{
						if (num_jobs == null)
						{
							System.err.println( "ACCT_getJobLogPortion: ERROR: num_jobs missing for attributes" );
							return -3;
						}
						i = 0;
						for (; i < num_jobs[0]; i++)
						{
							if (trpc_version >= 2)
								b = output_buffer[output_index++];
							else
								b = 16;
							if (b != 0)
							{
								HarmonyAttributes skipped_job = new HarmonyAttributes();
								output_index = skipped_job.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output( skipped_job, trpc_private_zt,
										trpc_version, output_buffer, output_index, 0, 6, server_handle, trpc_private_encrypt );
							}
						}
					}
				}
				// Leftover or missing bytes after the list turn the result into -3.
				if (output_index != output_length)
				{
					System.err.println( "ACCT_getJobLogPortion: ERROR: output_index " + output_index + " != output_length " + output_length );
					return_value = -3;
				}
			}
		}
		return return_value;
	}

	/**
	 * Worker for getJobLogPortion. Its offset is passed on as the num_to_skip argument.
	 */
	public static class trpc_nonblocking_ACCT_getJobLogPortion extends Thread
	{
		HarmonySessionHandle handle;
		HarmonyAttributes[][] jobLog;
		int[] num_jobs;
		/**
		 * Skip count handed to the stub as num_to_skip and to BridgeACCT unchanged.
		 */
		int offset;
		int max_jobs;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyACCT outer;
		public trpc_nonblocking_ACCT_getJobLogPortion( HarmonyACCT _this, HarmonySessionHandle _handle, HarmonyAttributes[][] _jobLog, int[] _num_jobs,
				int _offset, int _max_jobs, HarmonyNBTicket _nbticket, int _trpc_use_backwards )
		{
			super( "trpc_nonblocking_ACCT_getJobLogPortion_thread" );
			outer = _this;
			handle = _handle;
			jobLog = _jobLog;
			num_jobs = _num_jobs;
			offset = _offset;
			max_jobs = _max_jobs;
			nbticket = _nbticket;
			trpc_use_backwards = _trpc_use_backwards;
		}
		public void free()
		{
			handle = null;
			jobLog = null;
			nbticket = null;
		}
		public void run()
		{
			int return_value = 0;
			if (trpc_use_backwards == 0)
			{
				return_value = outer.trpc_blocking_ACCT_getJobLogPortion( handle, jobLog, num_jobs, offset, max_jobs, nbticket );
			}
			else
			{
				return_value = (new BridgeACCT()).getJobLogPortion( handle, jobLog, num_jobs, offset, max_jobs, nbticket );
			}
			if (nbticket != null)
			{
				nbticket.finished( return_value );
			}
			free();
		}
	}

	/**
	 * Dispatches like closeSession. With a ticket, jobLog[0] and num_jobs[0] are filled by the
	 * worker later.
	 */
	public int getJobLogPortion( HarmonySessionHandle handle, HarmonyAttributes[][] jobLog, int[] num_jobs, int offset, int max_jobs, HarmonyNBTicket nbticket )
	{
		int return_value = 0;
		int trpc_use_backwards = 0;
		int back_pointer = 0;
		if (handle.server_handle != null)
			if (handle.server_handle.backwards)
				trpc_use_backwards = 1;
		if (back_pointer == 0)
		{
			if (nbticket == null)
			{
				if (trpc_use_backwards != 0)
				{
					return_value = (new BridgeACCT()).getJobLogPortion( handle, jobLog, num_jobs, offset, max_jobs, nbticket );
				}
				else
				{
					HarmonyNBTicket blocking_ticket = new HarmonyNBTicket();
					(new trpc_nonblocking_ACCT_getJobLogPortion( this, handle, jobLog, num_jobs, offset, max_jobs, blocking_ticket, trpc_use_backwards )).start();
					blocking_ticket.block();
					blocking_ticket.cancel();
					double[] percent_complete = new double[1];
					int[] intermediate_results_length = new int[1];
					int[] return_value_array = new int[1];
					blocking_ticket.check_progress( percent_complete, intermediate_results_length, return_value_array );
					return_value = return_value_array[0];
				}
			}
			else
			{
				return_value = 0;
				nbticket.server_handle = handle.server_handle;
				trpc_nonblocking_ACCT_getJobLogPortion worker = new trpc_nonblocking_ACCT_getJobLogPortion( this, handle, jobLog, num_jobs, offset,
						max_jobs, nbticket, trpc_use_backwards );
				handle.server_handle.addFunction( worker );
			}
		}
		return return_value;
	}

	/**
	 * Reads the job-log length. The request is 5 bytes: a marker for jobLogLength and the secure
	 * handle. The reply is an int32 result plus an optional int32 written to jobLogLength[0].
	 * Example: a reply with the length present is 9 bytes; without it, 5.
	 */
	public int trpc_blocking_ACCT_getJobLogLength( HarmonySessionHandle handle, int[] jobLogLength, HarmonyNBTicket nbticket)
	{
		int status = 0;
		int input_index = 0;
		int input_length = 0;
		int output_index = 0;
		int output_length = 0;
		byte[] input_buffer = null;
		byte[] output_buffer = null;
		int i;
		int return_value = 0;
		int error = 0;
		int header_length = 16;
		int trpc_use_backwards = 0;
		int back_pointer = 0;
		HarmonyServerHandle server_handle = handle.server_handle;
		if (handle.server_handle == null)
			return -12;
		synchronized (server_handle.fish_state_mutex)
		{
			long fish_counter = EFRPCUtility.getFishCounter( server_handle );
			int trpc_version = handle.server_handle.trpc_version;
			int trpc_private_encrypt = handle.server_handle.encrypt;
			boolean trpc_private_zt = handle.server_handle.zero_terminator;
			/*
			 * interpreting input, count the input in bytes
			 */
			input_length += 0;
			i = 0;
			// 4 bytes for the secure handle and 1 for the output marker.
			input_length += 4;
			input_length++;
			input_length += 0;
			i = 0;
			if (input_length > 0)
				input_buffer = new byte[input_length];
			// 16 marks that the caller wants the length, and 0 that it passed null.
			if (jobLogLength == null)
				input_buffer[input_index++] = (byte) 0;
			else
			{
				input_buffer[input_index++] = (byte) 16;
			}
			EFRPCUtility.int32ToBuffer( input_buffer, input_index, handle.secure_handle, trpc_version, server_handle,
					trpc_private_encrypt );
			input_index += 4;
			if (input_index != input_length)
			{
				System.err.println( "ACCT_getJobLogLength: ERROR: input_index " + input_index + " != input_length " + input_length );
			}
			int[] status_code = new int[1];
			status_code[0] = 0;
			if (back_pointer != 0)
			{
				status_code[0] = -89;
				output_buffer = null;
			}
			if (handle.server_handle.m_socket == null)
			{
				status_code[0] = -88;
				output_buffer = null;
			}
			if (status_code[0] == 0)
			{
				output_buffer = handle.server_handle.m_socket.trpc_call( "ACCT_getJobLogLength", input_buffer, status_code,
						trpc_version, 1, 3, handle.server_handle.timeout, 0, fish_counter, nbticket);
			}
			if (output_buffer != null)
				output_length = output_buffer.length;
			else if (status_code[0] >= 0)
				status_code[0] = -1030;
			if (status_code[0] < 0)
			{
				// map the transport status to a service error code
				if (status_code[0] == -2)
				{
					return_value = -2;
				}
				else if (status_code[0] == -4)
				{
					return_value = -99;
				}
				else if (status_code[0] == -90)
				{
					return_value = -102;
				}
				else if (status_code[0] == -1027)
				{
					return_value = -103;
				}
				else if (status_code[0] == -1030)
				{
					return_value = -10;
				}
				else if (status_code[0] == -1035)
				{
					return_value = -60;
				}
				else if (status_code[0] == -89)
				{
					return_value = -41;
				}
				else if (status_code[0] == -88)
				{
					return_value = -12;
				}
				else if (status_code[0] == -87)
				{
					return_value = -24;
				}
				else
				{
					return_value = -100;
				}
				output_length = status_code[0];
			}
			if (output_length >= 0)
			{
				return_value = EFRPCUtility.bufferToint32( output_buffer, output_index, trpc_version, server_handle, trpc_private_encrypt );
				output_index += 4;
				// A null array makes a sent length be stepped over by 4 bytes. A zero presence
				// byte leaves the caller's array untouched.
				if (jobLogLength != null)
				{
					if (output_buffer[output_index++] == 0)
					{
						jobLogLength = null;
					}
					else
					{
						jobLogLength[0] = EFRPCUtility.bufferToint32( output_buffer, output_index, trpc_version, server_handle, trpc_private_encrypt );
						output_index += 4;
					}
				}
				else
				{
					if (output_buffer[output_index++] != 0)
						output_index += 4;
				}
				// The same exact-length rule as the other stubs: any mismatch gives -3.
				if (output_index != output_length)
				{
					System.err.println( "ACCT_getJobLogLength: ERROR: output_index " + output_index + " != output_length " + output_length );
					return_value = -3;
				}
			}
		}
		return return_value;
	}

	/**
	 * Worker for getJobLogLength. length is the caller's one-element out-array.
	 */
	public static class trpc_nonblocking_ACCT_getJobLogLength extends Thread
	{
		HarmonySessionHandle handle;
		/**
		 * Filled at index 0 by the stub.
		 */
		int[] length;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyACCT outer;
		public trpc_nonblocking_ACCT_getJobLogLength( HarmonyACCT _this, HarmonySessionHandle _handle, int[] _length, HarmonyNBTicket _nbticket,
				int _trpc_use_backwards )
		{
			super( "trpc_nonblocking_ACCT_getJobLogLength_thread" );
			outer = _this;
			handle = _handle;
			length = _length;
			nbticket = _nbticket;
			trpc_use_backwards = _trpc_use_backwards;
		}
		public void free()
		{
			handle = null;
			nbticket = null;
		}
		public void run()
		{
			int return_value = 0;
			if (trpc_use_backwards == 0)
			{
				return_value = outer.trpc_blocking_ACCT_getJobLogLength( handle, length, nbticket );
			}
			else
			{
				return_value = (new BridgeACCT()).getJobLogLength( handle, length, nbticket );
			}
			if (nbticket != null)
			{
				nbticket.finished( return_value );
			}
			free();
		}
	}

	/**
	 * The length comes back in length[0]. With a ticket, the worker fills it after this method has
	 * returned 0.
	 */
	public int getJobLogLength( HarmonySessionHandle handle, int[] length, HarmonyNBTicket nbticket )
	{
		int return_value = 0;
		int trpc_use_backwards = 0;
		int back_pointer = 0;
		if (handle.server_handle != null)
			if (handle.server_handle.backwards)
				trpc_use_backwards = 1;
		if (back_pointer == 0)
		{
			if (nbticket == null)
			{
				if (trpc_use_backwards != 0)
				{
					return_value = (new BridgeACCT()).getJobLogLength( handle, length, nbticket );
				}
				else
				{
					HarmonyNBTicket blocking_ticket = new HarmonyNBTicket();
					(new trpc_nonblocking_ACCT_getJobLogLength( this, handle, length, blocking_ticket, trpc_use_backwards )).start();
					blocking_ticket.block();
					blocking_ticket.cancel();
					double[] percent_complete = new double[1];
					int[] intermediate_results_length = new int[1];
					int[] return_value_array = new int[1];
					blocking_ticket.check_progress( percent_complete, intermediate_results_length, return_value_array );
					return_value = return_value_array[0];
				}
			}
			else
			{
				return_value = 0;
				nbticket.server_handle = handle.server_handle;
				trpc_nonblocking_ACCT_getJobLogLength worker = new trpc_nonblocking_ACCT_getJobLogLength( this, handle, length, nbticket, trpc_use_backwards );
				handle.server_handle.addFunction( worker );
			}
		}
		return return_value;
	}

	/**
	 * Sends a new limit and returns the int32 result. The request is the limit followed by the
	 * secure handle, 8 bytes, and the reply must be exactly 4 bytes or the result is -3.
	 */
	public int trpc_blocking_ACCT_setLimit( HarmonySessionHandle handle, int limit, HarmonyNBTicket nbticket)
	{
		int status = 0;
		int input_index = 0;
		int input_length = 0;
		int output_index = 0;
		int output_length = 0;
		byte[] input_buffer = null;
		byte[] output_buffer = null;
		int i;
		int return_value = 0;
		int error = 0;
		int header_length = 16;
		int trpc_use_backwards = 0;
		int back_pointer = 0;
		HarmonyServerHandle server_handle = handle.server_handle;
		if (handle.server_handle == null)
			return -12;
		synchronized (server_handle.fish_state_mutex)
		{
			long fish_counter = EFRPCUtility.getFishCounter( server_handle );
			int trpc_version = handle.server_handle.trpc_version;
			int trpc_private_encrypt = handle.server_handle.encrypt;
			boolean trpc_private_zt = handle.server_handle.zero_terminator;
			/*
			 * interpreting input, count the input in bytes
			 */
			input_length += 0;
			i = 0;
			// Two int32 fields, 4 + 4 = 8 bytes, with no markers because nothing is returned
			// besides the result.
			input_length += 4;
			input_length += 4;
			input_length += 0;
			i = 0;
			if (input_length > 0)
				input_buffer = new byte[input_length];
			// The limit goes before the secure handle.
			EFRPCUtility.int32ToBuffer( input_buffer, input_index, limit, trpc_version, server_handle,
					trpc_private_encrypt );
			input_index += 4;
			EFRPCUtility.int32ToBuffer( input_buffer, input_index, handle.secure_handle, trpc_version, server_handle,
					trpc_private_encrypt );
			input_index += 4;
			if (input_index != input_length)
			{
				System.err.println( "ACCT_setLimit: ERROR: input_index " + input_index + " != input_length " + input_length );
			}
			int[] status_code = new int[1];
			status_code[0] = 0;
			if (back_pointer != 0)
			{
				status_code[0] = -89;
				output_buffer = null;
			}
			if (handle.server_handle.m_socket == null)
			{
				status_code[0] = -88;
				output_buffer = null;
			}
			if (status_code[0] == 0)
			{
				output_buffer = handle.server_handle.m_socket.trpc_call( "ACCT_setLimit", input_buffer, status_code,
						trpc_version, 1, 3, handle.server_handle.timeout, 0, fish_counter, nbticket);
			}
			if (output_buffer != null)
				output_length = output_buffer.length;
			else if (status_code[0] >= 0)
				status_code[0] = -1030;
			if (status_code[0] < 0)
			{
				// map the transport status to a service error code
				if (status_code[0] == -2)
				{
					return_value = -2;
				}
				else if (status_code[0] == -4)
				{
					return_value = -99;
				}
				else if (status_code[0] == -90)
				{
					return_value = -102;
				}
				else if (status_code[0] == -1027)
				{
					return_value = -103;
				}
				else if (status_code[0] == -1030)
				{
					return_value = -10;
				}
				else if (status_code[0] == -1035)
				{
					return_value = -60;
				}
				else if (status_code[0] == -89)
				{
					return_value = -41;
				}
				else if (status_code[0] == -88)
				{
					return_value = -12;
				}
				else if (status_code[0] == -87)
				{
					return_value = -24;
				}
				else
				{
					return_value = -100;
				}
				output_length = status_code[0];
			}
			if (output_length >= 0)
			{
				// Only the int32 result is in the reply.
				return_value = EFRPCUtility.bufferToint32( output_buffer, output_index, trpc_version, server_handle, trpc_private_encrypt );
				output_index += 4;
				if (output_index != output_length)
				{
					System.err.println( "ACCT_setLimit: ERROR: output_index " + output_index + " != output_length " + output_length );
					return_value = -3;
				}
			}
		}
		return return_value;
	}

	/**
	 * Worker for setLimit. It holds the limit by value, so later changes by the caller do not
	 * reach it.
	 */
	public static class trpc_nonblocking_ACCT_setLimit extends Thread
	{
		HarmonySessionHandle handle;
		int limit;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyACCT outer;
		public trpc_nonblocking_ACCT_setLimit( HarmonyACCT _this, HarmonySessionHandle _handle, int _limit, HarmonyNBTicket _nbticket, int _trpc_use_backwards )
		{
			super( "trpc_nonblocking_ACCT_setLimit_thread" );
			outer = _this;
			handle = _handle;
			limit = _limit;
			nbticket = _nbticket;
			trpc_use_backwards = _trpc_use_backwards;
		}
		public void free()
		{
			handle = null;
			nbticket = null;
		}
		public void run()
		{
			int return_value = 0;
			if (trpc_use_backwards == 0)
			{
				return_value = outer.trpc_blocking_ACCT_setLimit( handle, limit, nbticket );
			}
			else
			{
				return_value = (new BridgeACCT()).setLimit( handle, limit, nbticket );
			}
			if (nbticket != null)
			{
				nbticket.finished( return_value );
			}
			free();
		}
	}

	/**
	 * Dispatches like closeSession. With a ticket, the limit is sent by the worker after 0 has
	 * been returned.
	 */
	public int setLimit( HarmonySessionHandle handle, int limit, HarmonyNBTicket nbticket )
	{
		int return_value = 0;
		int trpc_use_backwards = 0;
		int back_pointer = 0;
		if (handle.server_handle != null)
			if (handle.server_handle.backwards)
				trpc_use_backwards = 1;
		if (back_pointer == 0)
		{
			if (nbticket == null)
			{
				if (trpc_use_backwards != 0)
				{
					return_value = (new BridgeACCT()).setLimit( handle, limit, nbticket );
				}
				else
				{
					HarmonyNBTicket blocking_ticket = new HarmonyNBTicket();
					(new trpc_nonblocking_ACCT_setLimit( this, handle, limit, blocking_ticket, trpc_use_backwards )).start();
					blocking_ticket.block();
					blocking_ticket.cancel();
					double[] percent_complete = new double[1];
					int[] intermediate_results_length = new int[1];
					int[] return_value_array = new int[1];
					blocking_ticket.check_progress( percent_complete, intermediate_results_length, return_value_array );
					return_value = return_value_array[0];
				}
			}
			else
			{
				return_value = 0;
				nbticket.server_handle = handle.server_handle;
				trpc_nonblocking_ACCT_setLimit worker = new trpc_nonblocking_ACCT_setLimit( this, handle, limit, nbticket, trpc_use_backwards );
				handle.server_handle.addFunction( worker );
			}
		}
		return return_value;
	}

	/**
	 * Reads the limit. The request is a marker for limit plus the secure handle, 5 bytes. The
	 * reply is an int32 result and an optional int32 written to limit[0]; 9 bytes when present, 5
	 * when not.
	 */
	public int trpc_blocking_ACCT_getLimit( HarmonySessionHandle handle, int[] limit, HarmonyNBTicket nbticket)
	{
		int status = 0;
		int input_index = 0;
		int input_length = 0;
		int output_index = 0;
		int output_length = 0;
		byte[] input_buffer = null;
		byte[] output_buffer = null;
		int i;
		int return_value = 0;
		int error = 0;
		int header_length = 16;
		int trpc_use_backwards = 0;
		int back_pointer = 0;
		HarmonyServerHandle server_handle = handle.server_handle;
		if (handle.server_handle == null)
			return -12;
		synchronized (server_handle.fish_state_mutex)
		{
			long fish_counter = EFRPCUtility.getFishCounter( server_handle );
			int trpc_version = handle.server_handle.trpc_version;
			int trpc_private_encrypt = handle.server_handle.encrypt;
			boolean trpc_private_zt = handle.server_handle.zero_terminator;
			/*
			 * interpreting input, count the input in bytes
			 */
			input_length += 0;
			i = 0;
			input_length += 4;
			input_length++;
			input_length += 0;
			i = 0;
			if (input_length > 0)
				input_buffer = new byte[input_length];
			// Only the marker is sent, so a caller can ask for the result code alone by passing
			// null.
			if (limit == null)
				input_buffer[input_index++] = (byte) 0;
			else
			{
				input_buffer[input_index++] = (byte) 16;
			}
			EFRPCUtility.int32ToBuffer( input_buffer, input_index, handle.secure_handle, trpc_version, server_handle,
					trpc_private_encrypt );
			input_index += 4;
			if (input_index != input_length)
			{
				System.err.println( "ACCT_getLimit: ERROR: input_index " + input_index + " != input_length " + input_length );
			}
			int[] status_code = new int[1];
			status_code[0] = 0;
			if (back_pointer != 0)
			{
				status_code[0] = -89;
				output_buffer = null;
			}
			if (handle.server_handle.m_socket == null)
			{
				status_code[0] = -88;
				output_buffer = null;
			}
			if (status_code[0] == 0)
			{
				output_buffer = handle.server_handle.m_socket.trpc_call( "ACCT_getLimit", input_buffer, status_code,
						trpc_version, 1, 3, handle.server_handle.timeout, 0, fish_counter, nbticket);
			}
			if (output_buffer != null)
				output_length = output_buffer.length;
			else if (status_code[0] >= 0)
				status_code[0] = -1030;
			if (status_code[0] < 0)
			{
				// map the transport status to a service error code
				if (status_code[0] == -2)
				{
					return_value = -2;
				}
				else if (status_code[0] == -4)
				{
					return_value = -99;
				}
				else if (status_code[0] == -90)
				{
					return_value = -102;
				}
				else if (status_code[0] == -1027)
				{
					return_value = -103;
				}
				else if (status_code[0] == -1030)
				{
					return_value = -10;
				}
				else if (status_code[0] == -1035)
				{
					return_value = -60;
				}
				else if (status_code[0] == -89)
				{
					return_value = -41;
				}
				else if (status_code[0] == -88)
				{
					return_value = -12;
				}
				else if (status_code[0] == -87)
				{
					return_value = -24;
				}
				else
				{
					return_value = -100;
				}
				output_length = status_code[0];
			}
			if (output_length >= 0)
			{
				return_value = EFRPCUtility.bufferToint32( output_buffer, output_index, trpc_version, server_handle, trpc_private_encrypt );
				output_index += 4;
				// A zero presence byte leaves limit[0] as it was.
				if (limit != null)
				{
					if (output_buffer[output_index++] == 0)
					{
						limit = null;
					}
					else
					{
						limit[0] = EFRPCUtility.bufferToint32( output_buffer, output_index, trpc_version, server_handle, trpc_private_encrypt );
						output_index += 4;
					}
				}
				else
				{
					if (output_buffer[output_index++] != 0)
						output_index += 4;
				}
				// Leftover or missing bytes give -3.
				if (output_index != output_length)
				{
					System.err.println( "ACCT_getLimit: ERROR: output_index " + output_index + " != output_length " + output_length );
					return_value = -3;
				}
			}
		}
		return return_value;
	}

	/**
	 * Worker for getLimit. limit is the caller's out-array.
	 */
	public static class trpc_nonblocking_ACCT_getLimit extends Thread
	{
		HarmonySessionHandle handle;
		int[] limit;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyACCT outer;
		public trpc_nonblocking_ACCT_getLimit( HarmonyACCT _this, HarmonySessionHandle _handle, int[] _limit, HarmonyNBTicket _nbticket, int _trpc_use_backwards )
		{
			super( "trpc_nonblocking_ACCT_getLimit_thread" );
			outer = _this;
			handle = _handle;
			limit = _limit;
			nbticket = _nbticket;
			trpc_use_backwards = _trpc_use_backwards;
		}
		public void free()
		{
			handle = null;
			nbticket = null;
		}
		public void run()
		{
			int return_value = 0;
			if (trpc_use_backwards == 0)
			{
				return_value = outer.trpc_blocking_ACCT_getLimit( handle, limit, nbticket );
			}
			else
			{
				return_value = (new BridgeACCT()).getLimit( handle, limit, nbticket );
			}
			if (nbticket != null)
			{
				nbticket.finished( return_value );
			}
			free();
		}
	}

	/**
	 * The limit comes back in limit[0]. With a ticket, the worker writes it later.
	 */
	public int getLimit( HarmonySessionHandle handle, int[] limit, HarmonyNBTicket nbticket )
	{
		int return_value = 0;
		int trpc_use_backwards = 0;
		int back_pointer = 0;
		if (handle.server_handle != null)
			if (handle.server_handle.backwards)
				trpc_use_backwards = 1;
		if (back_pointer == 0)
		{
			if (nbticket == null)
			{
				if (trpc_use_backwards != 0)
				{
					return_value = (new BridgeACCT()).getLimit( handle, limit, nbticket );
				}
				else
				{
					HarmonyNBTicket blocking_ticket = new HarmonyNBTicket();
					(new trpc_nonblocking_ACCT_getLimit( this, handle, limit, blocking_ticket, trpc_use_backwards )).start();
					blocking_ticket.block();
					blocking_ticket.cancel();
					double[] percent_complete = new double[1];
					int[] intermediate_results_length = new int[1];
					int[] return_value_array = new int[1];
					blocking_ticket.check_progress( percent_complete, intermediate_results_length, return_value_array );
					return_value = return_value_array[0];
				}
			}
			else
			{
				return_value = 0;
				nbticket.server_handle = handle.server_handle;
				trpc_nonblocking_ACCT_getLimit worker = new trpc_nonblocking_ACCT_getLimit( this, handle, limit, nbticket, trpc_use_backwards );
				handle.server_handle.addFunction( worker );
			}
		}
		return return_value;
	}

	/**
	 * Clears the job log on the server. The request is only the secure handle and the reply only
	 * the int32 result; it has the same shape as closeSession.
	 */
	public int trpc_blocking_ACCT_clearJobLog( HarmonySessionHandle handle, HarmonyNBTicket nbticket)
	{
		int status = 0;
		int input_index = 0;
		int input_length = 0;
		int output_index = 0;
		int output_length = 0;
		byte[] input_buffer = null;
		byte[] output_buffer = null;
		int i;
		int return_value = 0;
		int error = 0;
		int header_length = 16;
		int trpc_use_backwards = 0;
		int back_pointer = 0;
		HarmonyServerHandle server_handle = handle.server_handle;
		if (handle.server_handle == null)
			return -12;
		synchronized (server_handle.fish_state_mutex)
		{
			long fish_counter = EFRPCUtility.getFishCounter( server_handle );
			int trpc_version = handle.server_handle.trpc_version;
			int trpc_private_encrypt = handle.server_handle.encrypt;
			boolean trpc_private_zt = handle.server_handle.zero_terminator;
			/*
			 * interpreting input, count the input in bytes
			 */
			input_length += 0;
			i = 0;
			// The whole request is the 4-byte secure handle.
			input_length += 4;
			input_length += 0;
			i = 0;
			if (input_length > 0)
				input_buffer = new byte[input_length];
			EFRPCUtility.int32ToBuffer( input_buffer, input_index, handle.secure_handle, trpc_version, server_handle,
					trpc_private_encrypt );
			input_index += 4;
			if (input_index != input_length)
			{
				System.err.println( "ACCT_clearJobLog: ERROR: input_index " + input_index + " != input_length " + input_length );
			}
			int[] status_code = new int[1];
			status_code[0] = 0;
			if (back_pointer != 0)
			{
				status_code[0] = -89;
				output_buffer = null;
			}
			if (handle.server_handle.m_socket == null)
			{
				status_code[0] = -88;
				output_buffer = null;
			}
			if (status_code[0] == 0)
			{
				output_buffer = handle.server_handle.m_socket.trpc_call( "ACCT_clearJobLog", input_buffer, status_code,
						trpc_version, 1, 3, handle.server_handle.timeout, 0, fish_counter, nbticket);
			}
			if (output_buffer != null)
				output_length = output_buffer.length;
			else if (status_code[0] >= 0)
				status_code[0] = -1030;
			if (status_code[0] < 0)
			{
				// map the transport status to a service error code
				if (status_code[0] == -2)
				{
					return_value = -2;
				}
				else if (status_code[0] == -4)
				{
					return_value = -99;
				}
				else if (status_code[0] == -90)
				{
					return_value = -102;
				}
				else if (status_code[0] == -1027)
				{
					return_value = -103;
				}
				else if (status_code[0] == -1030)
				{
					return_value = -10;
				}
				else if (status_code[0] == -1035)
				{
					return_value = -60;
				}
				else if (status_code[0] == -89)
				{
					return_value = -41;
				}
				else if (status_code[0] == -88)
				{
					return_value = -12;
				}
				else if (status_code[0] == -87)
				{
					return_value = -24;
				}
				else
				{
					return_value = -100;
				}
				output_length = status_code[0];
			}
			if (output_length >= 0)
			{
				// Exactly 4 reply bytes are expected.
				return_value = EFRPCUtility.bufferToint32( output_buffer, output_index, trpc_version, server_handle, trpc_private_encrypt );
				output_index += 4;
				if (output_index != output_length)
				{
					System.err.println( "ACCT_clearJobLog: ERROR: output_index " + output_index + " != output_length " + output_length );
					return_value = -3;
				}
			}
		}
		return return_value;
	}

	/**
	 * Worker for clearJobLog. It carries only the handle and the ticket.
	 */
	public static class trpc_nonblocking_ACCT_clearJobLog extends Thread
	{
		HarmonySessionHandle handle;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyACCT outer;
		public trpc_nonblocking_ACCT_clearJobLog( HarmonyACCT _this, HarmonySessionHandle _handle, HarmonyNBTicket _nbticket, int _trpc_use_backwards )
		{
			super( "trpc_nonblocking_ACCT_clearJobLog_thread" );
			outer = _this;
			handle = _handle;
			nbticket = _nbticket;
			trpc_use_backwards = _trpc_use_backwards;
		}
		public void free()
		{
			handle = null;
			nbticket = null;
		}
		public void run()
		{
			int return_value = 0;
			if (trpc_use_backwards == 0)
			{
				return_value = outer.trpc_blocking_ACCT_clearJobLog( handle, nbticket );
			}
			else
			{
				return_value = (new BridgeACCT()).clearJobLog( handle, nbticket );
			}
			if (nbticket != null)
			{
				nbticket.finished( return_value );
			}
			free();
		}
	}

	/**
	 * Dispatches like closeSession.
	 */
	public int clearJobLog( HarmonySessionHandle handle, HarmonyNBTicket nbticket )
	{
		int return_value = 0;
		int trpc_use_backwards = 0;
		int back_pointer = 0;
		if (handle.server_handle != null)
			if (handle.server_handle.backwards)
				trpc_use_backwards = 1;
		if (back_pointer == 0)
		{
			if (nbticket == null)
			{
				if (trpc_use_backwards != 0)
				{
					return_value = (new BridgeACCT()).clearJobLog( handle, nbticket );
				}
				else
				{
					HarmonyNBTicket blocking_ticket = new HarmonyNBTicket();
					(new trpc_nonblocking_ACCT_clearJobLog( this, handle, blocking_ticket, trpc_use_backwards )).start();
					blocking_ticket.block();
					blocking_ticket.cancel();
					double[] percent_complete = new double[1];
					int[] intermediate_results_length = new int[1];
					int[] return_value_array = new int[1];
					blocking_ticket.check_progress( percent_complete, intermediate_results_length, return_value_array );
					return_value = return_value_array[0];
				}
			}
			else
			{
				return_value = 0;
				nbticket.server_handle = handle.server_handle;
				trpc_nonblocking_ACCT_clearJobLog worker = new trpc_nonblocking_ACCT_clearJobLog( this, handle, nbticket, trpc_use_backwards );
				handle.server_handle.addFunction( worker );
			}
		}
		return return_value;
	}

	/**
	 * Like getJobLogPortion, but it also sends selected_attributes encoded as a HarmonyAttributes
	 * struct. The request is the num_jobs and attributes markers, the selected_attributes marker
	 * and struct, then max_decodes, num_to_skip and the secure handle. The reply is decoded as in
	 * trpc_blocking_ACCT_getJobLog.
	 */
	public int trpc_blocking_ACCT_getJobLogWithSelectedAttributes( HarmonySessionHandle handle, int num_to_skip, int max_decodes, HarmonyAttributes selected_attributes,
			HarmonyAttributes[][] attributes, int[] num_jobs, HarmonyNBTicket nbticket)
	{
		int status = 0;
		int input_index = 0;
		int input_length = 0;
		int output_index = 0;
		int output_length = 0;
		byte[] input_buffer = null;
		byte[] output_buffer = null;
		int i;
		byte b;
		int return_value = 0;
		int error = 0;
		int header_length = 16;
		int trpc_use_backwards = 0;
		int back_pointer = 0;
		HarmonyServerHandle server_handle = handle.server_handle;
		if (handle.server_handle == null)
			return -12;
		synchronized (server_handle.fish_state_mutex)
		{
			long fish_counter = EFRPCUtility.getFishCounter( server_handle );
			int trpc_version = handle.server_handle.trpc_version;
			int trpc_private_encrypt = handle.server_handle.encrypt;
			boolean trpc_private_zt = handle.server_handle.zero_terminator;
			/*
			 * interpreting input, count the input in bytes
			 */
			input_length += 0;
			i = 0;
			// Three int32 fields and three markers make 15 bytes, plus the struct size. Example: a
			// struct tallied at 20 bytes gives a 35-byte request.
			input_length += 4;
			input_length += 4;
			input_length += 4;
			input_length += 0;
			i = 0;
			input_length++;
			if (selected_attributes != null)
			{
				// The buffer is sized from this tally, so it must equal what the encoder below
				// writes for the same version.
				input_length += 0 + selected_attributes.trpc_CLIENT_tally_struct_HarmonyAttributes_size( selected_attributes, trpc_version );
				i = 0;
			}
			input_length++;
			input_length++;
			input_length += 0;
			i = 0;
			if (input_length > 0)
				input_buffer = new byte[input_length];
			// Output markers come first here, unlike getJobLogPortion, where the int32 fields
			// lead.
			if (num_jobs == null)
				input_buffer[input_index++] = (byte) 0;
			else
			{
				input_buffer[input_index++] = (byte) 16;
			}
			if (attributes == null)
				input_buffer[input_index++] = (byte) 0;
			else
			{
				input_buffer[input_index++] = (byte) 16;
			}
			// A null selected_attributes sends only its 0 marker and no struct bytes.
			if (selected_attributes == null)
				input_buffer[input_index++] = (byte) 0;
			else
			{
				input_buffer[input_index++] = (byte) 16;
				// The encoder returns the next free index, so input_index moves past the whole
				// struct.
				input_index = selected_attributes.trpc_CLIENT_encode_struct_HarmonyAttributes_as_input( selected_attributes, trpc_version, input_buffer,
						input_index, server_handle, trpc_private_encrypt );
			}
			// After the struct come max_decodes, num_to_skip and the secure handle, in that order.
			EFRPCUtility.int32ToBuffer( input_buffer, input_index, max_decodes, trpc_version, server_handle,
					trpc_private_encrypt );
			input_index += 4;
			EFRPCUtility.int32ToBuffer( input_buffer, input_index, num_to_skip, trpc_version, server_handle,
					trpc_private_encrypt );
			input_index += 4;
			EFRPCUtility.int32ToBuffer( input_buffer, input_index, handle.secure_handle, trpc_version, server_handle,
					trpc_private_encrypt );
			input_index += 4;
			if (input_index != input_length)
			{
				System.err.println( "ACCT_getJobLogWithSelectedAttributes: ERROR: input_index " + input_index + " != input_length " + input_length );
			}
			int[] status_code = new int[1];
			status_code[0] = 0;
			if (back_pointer != 0)
			{
				status_code[0] = -89;
				output_buffer = null;
			}
			if (handle.server_handle.m_socket == null)
			{
				status_code[0] = -88;
				output_buffer = null;
			}
			if (status_code[0] == 0)
			{
				output_buffer = handle.server_handle.m_socket.trpc_call( "ACCT_getJobLogWithSelectedAttributes", input_buffer,
						status_code, trpc_version, 1, 3, handle.server_handle.timeout, 0, fish_counter, nbticket);
			}
			if (output_buffer != null)
				output_length = output_buffer.length;
			else if (status_code[0] >= 0)
				status_code[0] = -1030;
			if (status_code[0] < 0)
			{
				// map the transport status to a service error code
				if (status_code[0] == -2)
				{
					return_value = -2;
				}
				else if (status_code[0] == -4)
				{
					return_value = -99;
				}
				else if (status_code[0] == -90)
				{
					return_value = -102;
				}
				else if (status_code[0] == -1027)
				{
					return_value = -103;
				}
				else if (status_code[0] == -1030)
				{
					return_value = -10;
				}
				else if (status_code[0] == -1035)
				{
					return_value = -60;
				}
				else if (status_code[0] == -89)
				{
					return_value = -41;
				}
				else if (status_code[0] == -88)
				{
					return_value = -12;
				}
				else if (status_code[0] == -87)
				{
					return_value = -24;
				}
				else
				{
					return_value = -100;
				}
				output_length = status_code[0];
			}
			if (output_length >= 0)
			{
				// The reply starts with the int32 result, followed by the count and the list.
				return_value = EFRPCUtility.bufferToint32( output_buffer, output_index, trpc_version, server_handle, trpc_private_encrypt );
				output_index += 4;
				if (num_jobs != null)
				{
					if (output_buffer[output_index++] == 0)
					{
						num_jobs = null;
					}
					else
					{
						num_jobs[0] = EFRPCUtility.bufferToint32( output_buffer, output_index, trpc_version, server_handle, trpc_private_encrypt );
						output_index += 4;
					}
				}
				else
				{
					if (output_buffer[output_index++] != 0)
						output_index += 4;
				}
				// A present list needs the count decoded above, or -3 is returned.
				if (attributes != null)
				{
					if (output_buffer[output_index++] != 0)
					{
						// Without a count the list cannot be decoded, so -3 is returned.
						if (num_jobs == null)
						{
							System.err.println( "ACCT_getJobLogWithSelectedAttributes: ERROR: num_jobs missing for attributes" );
							return -3;
						}
						if (num_jobs[0] > output_length - output_index)
						{
							System.err.println( "ACCT_getJobLogWithSelectedAttributes: ERROR: num_jobs " + num_jobs[0] + " exceeds output_length " + output_length );
							return -3;
						}
						// Here the array and its placeholder entries are created together. A count
						// of 0 or less leaves attributes[0] null.
						if (num_jobs[0] > 0)
						{
							attributes[0] = new HarmonyAttributes[num_jobs[0]];
							for (int k = 0; k < num_jobs[0]; k++)
							{
								attributes[0][k] = new HarmonyAttributes();
							}
						}
						else
						{
							attributes[0] = null;
						}
						// Each slot is either set to null by a zero entry byte or replaced by a
						// freshly decoded struct.
						for (i = 0; i < num_jobs[0]; i++)
						{
							if (trpc_version >= 2)
								b = output_buffer[output_index++];
							else
								b = 16;
							if (b == 0)
							{
								attributes[0][i] = null;
							}
							else
							{
								attributes[0][i] = new HarmonyAttributes();
								output_index = attributes[0][i].trpc_CLIENT_decode_struct_HarmonyAttributes_from_output( attributes[0][i], trpc_private_zt,
										trpc_version, output_buffer, output_index, 0, 6, server_handle, trpc_private_encrypt );
							}
						}
					}
					else
					{
						attributes[0] = null;
					}
				}
				else
				{
					if (output_buffer[output_index++] != 0)
					{
						if (num_jobs == null)
						{
							System.err.println( "ACCT_getJobLogWithSelectedAttributes: ERROR: num_jobs missing for attributes" );
							return -3;
						}
						i = 0;
						for (; i < num_jobs[0]; i++)
						{
							if (trpc_version >= 2)
								b = output_buffer[output_index++];
							else
								b = 16;
							if (b != 0)
							{
								HarmonyAttributes skipped_job = new HarmonyAttributes();
								output_index = skipped_job.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output( skipped_job, trpc_private_zt,
										trpc_version, output_buffer, output_index, 0, 6, server_handle, trpc_private_encrypt );
							}
						}
					}
				}
				if (output_index != output_length)
				{
					System.err.println( "ACCT_getJobLogWithSelectedAttributes: ERROR: output_index " + output_index + " != output_length " + output_length );
					return_value = -3;
				}
			}
		}
		return return_value;
	}

	/**
	 * Worker for getJobLogWithSelectedAttributes. It keeps the skip and max values and a reference
	 * to the caller's selected_attributes object.
	 */
	public static class trpc_nonblocking_ACCT_getJobLogWithSelectedAttributes extends Thread
	{
		HarmonySessionHandle handle;
		/**
		 * Sent as num_to_skip; max is sent as max_decodes.
		 */
		int skip;
		int max;
		HarmonyAttributes selected_attributes;
		HarmonyAttributes[][] attributes;
		int[] num_jobs;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyACCT outer;
		public trpc_nonblocking_ACCT_getJobLogWithSelectedAttributes( HarmonyACCT _this, HarmonySessionHandle _handle, int _skip, int _max,
				HarmonyAttributes _selected_attributes, HarmonyAttributes[][] _attributes, int[] _num_jobs, HarmonyNBTicket _nbticket,
				int _trpc_use_backwards )
		{
			super( "trpc_nonblocking_ACCT_getJobLogWithSelectedAttributes_thread" );
			outer = _this;
			handle = _handle;
			skip = _skip;
			max = _max;
			selected_attributes = _selected_attributes;
			attributes = _attributes;
			num_jobs = _num_jobs;
			nbticket = _nbticket;
			trpc_use_backwards = _trpc_use_backwards;
		}
		public void free()
		{
			handle = null;
			selected_attributes = null;
			attributes = null;
			nbticket = null;
		}
		public void run()
		{
			int return_value = 0;
			if (trpc_use_backwards == 0)
			{
				return_value = outer.trpc_blocking_ACCT_getJobLogWithSelectedAttributes( handle, skip, max, selected_attributes, attributes, num_jobs,
						nbticket );
			}
			else
			{
				return_value = (new BridgeACCT()).getJobLogWithSelectedAttributes( handle, skip, max, selected_attributes, attributes, num_jobs, nbticket );
			}
			if (nbticket != null)
			{
				nbticket.finished( return_value );
			}
			free();
		}
	}

	/**
	 * Dispatches like closeSession. skip and max become the stub's num_to_skip and max_decodes.
	 */
	public int getJobLogWithSelectedAttributes( HarmonySessionHandle handle, int skip, int max, HarmonyAttributes selected_attributes,
			HarmonyAttributes[][] attributes, int[] num_jobs, HarmonyNBTicket nbticket )
	{
		int return_value = 0;
		int trpc_use_backwards = 0;
		int back_pointer = 0;
		if (handle.server_handle != null)
			if (handle.server_handle.backwards)
				trpc_use_backwards = 1;
		if (back_pointer == 0)
		{
			if (nbticket == null)
			{
				if (trpc_use_backwards != 0)
				{
					return_value = (new BridgeACCT()).getJobLogWithSelectedAttributes( handle, skip, max, selected_attributes, attributes,
							num_jobs, nbticket );
				}
				else
				{
					HarmonyNBTicket blocking_ticket = new HarmonyNBTicket();
					(new trpc_nonblocking_ACCT_getJobLogWithSelectedAttributes( this, handle, skip, max, selected_attributes, attributes, num_jobs,
							blocking_ticket, trpc_use_backwards )).start();
					blocking_ticket.block();
					blocking_ticket.cancel();
					double[] percent_complete = new double[1];
					int[] intermediate_results_length = new int[1];
					int[] return_value_array = new int[1];
					blocking_ticket.check_progress( percent_complete, intermediate_results_length, return_value_array );
					return_value = return_value_array[0];
				}
			}
			else
			{
				return_value = 0;
				nbticket.server_handle = handle.server_handle;
				trpc_nonblocking_ACCT_getJobLogWithSelectedAttributes worker = new trpc_nonblocking_ACCT_getJobLogWithSelectedAttributes( this, handle,
						skip, max, selected_attributes, attributes, num_jobs, nbticket, trpc_use_backwards );
				handle.server_handle.addFunction( worker );
			}
		}
		return return_value;
	}

	/**
	 * Like trpc_blocking_ACCT_getJobLogWithSelectedAttributes, but the position is an 8-byte index
	 * instead of a skip count. The request is the three markers, the selected_attributes struct,
	 * max_decodes, the index and the secure handle, 19 bytes plus the struct size.
	 */
	public int trpc_blocking_ACCT_getJobLogWithSelectedAttributesEx( HarmonySessionHandle handle, long index, int max_decodes,
			HarmonyAttributes selected_attributes, HarmonyAttributes[][] attributes, int[] num_jobs, HarmonyNBTicket nbticket)
	{
		int status = 0;
		int input_index = 0;
		int input_length = 0;
		int output_index = 0;
		int output_length = 0;
		byte[] input_buffer = null;
		byte[] output_buffer = null;
		int i;
		byte b;
		int return_value = 0;
		int error = 0;
		int header_length = 16;
		int trpc_use_backwards = 0;
		int back_pointer = 0;
		HarmonyServerHandle server_handle = handle.server_handle;
		if (handle.server_handle == null)
			return -12;
		synchronized (server_handle.fish_state_mutex)
		{
			long fish_counter = EFRPCUtility.getFishCounter( server_handle );
			int trpc_version = handle.server_handle.trpc_version;
			int trpc_private_encrypt = handle.server_handle.encrypt;
			boolean trpc_private_zt = handle.server_handle.zero_terminator;
			/*
			 * interpreting input, count the input in bytes
			 */
			input_length += 0;
			i = 0;
			input_length += 4;
			// The 8 bytes for the index take the place of the 4-byte skip count in the non-Ex
			// form.
			input_length += 8;
			input_length += 4;
			input_length += 0;
			i = 0;
			input_length++;
			if (selected_attributes != null)
			{
				// The struct's tallied size must match the bytes the encoder writes, because the
				// buffer is sized from this total.
				input_length += 0 + selected_attributes.trpc_CLIENT_tally_struct_HarmonyAttributes_size( selected_attributes, trpc_version );
				i = 0;
			}
			input_length++;
			input_length++;
			input_length += 0;
			i = 0;
			if (input_length > 0)
				input_buffer = new byte[input_length];
			if (num_jobs == null)
				input_buffer[input_index++] = (byte) 0;
			else
			{
				input_buffer[input_index++] = (byte) 16;
			}
			if (attributes == null)
				input_buffer[input_index++] = (byte) 0;
			else
			{
				input_buffer[input_index++] = (byte) 16;
			}
			if (selected_attributes == null)
				input_buffer[input_index++] = (byte) 0;
			else
			{
				input_buffer[input_index++] = (byte) 16;
				input_index = selected_attributes.trpc_CLIENT_encode_struct_HarmonyAttributes_as_input( selected_attributes, trpc_version, input_buffer,
						input_index, server_handle, trpc_private_encrypt );
			}
			// max_decodes comes before the index, and the secure handle goes last.
			EFRPCUtility.int32ToBuffer( input_buffer, input_index, max_decodes, trpc_version, server_handle,
					trpc_private_encrypt );
			input_index += 4;
			// The index goes out through uint64ToBuffer, the same 8-byte width that getFirstIndex
			// reads.
			EFRPCUtility.uint64ToBuffer( input_buffer, input_index, index, trpc_version, server_handle, trpc_private_encrypt );
			input_index += 8;
			EFRPCUtility.int32ToBuffer( input_buffer, input_index, handle.secure_handle, trpc_version, server_handle,
					trpc_private_encrypt );
			input_index += 4;
			if (input_index != input_length)
			{
				System.err.println( "ACCT_getJobLogWithSelectedAttributesEx: ERROR: input_index " + input_index + " != input_length " + input_length );
			}
			int[] status_code = new int[1];
			status_code[0] = 0;
			if (back_pointer != 0)
			{
				status_code[0] = -89;
				output_buffer = null;
			}
			if (handle.server_handle.m_socket == null)
			{
				status_code[0] = -88;
				output_buffer = null;
			}
			if (status_code[0] == 0)
			{
				output_buffer = handle.server_handle.m_socket.trpc_call( "ACCT_getJobLogWithSelectedAttributesEx", input_buffer,
						status_code, trpc_version, 1, 3, handle.server_handle.timeout, 0, fish_counter, nbticket);
			}
			if (output_buffer != null)
				output_length = output_buffer.length;
			else if (status_code[0] >= 0)
				status_code[0] = -1030;
			if (status_code[0] < 0)
			{
				// map the transport status to a service error code
				if (status_code[0] == -2)
				{
					return_value = -2;
				}
				else if (status_code[0] == -4)
				{
					return_value = -99;
				}
				else if (status_code[0] == -90)
				{
					return_value = -102;
				}
				else if (status_code[0] == -1027)
				{
					return_value = -103;
				}
				else if (status_code[0] == -1030)
				{
					return_value = -10;
				}
				else if (status_code[0] == -1035)
				{
					return_value = -60;
				}
				else if (status_code[0] == -89)
				{
					return_value = -41;
				}
				else if (status_code[0] == -88)
				{
					return_value = -12;
				}
				else if (status_code[0] == -87)
				{
					return_value = -24;
				}
				else
				{
					return_value = -100;
				}
				output_length = status_code[0];
			}
			if (output_length >= 0)
			{
				return_value = EFRPCUtility.bufferToint32( output_buffer, output_index, trpc_version, server_handle, trpc_private_encrypt );
				output_index += 4;
				if (num_jobs != null)
				{
					if (output_buffer[output_index++] == 0)
					{
						num_jobs = null;
					}
					else
					{
						num_jobs[0] = EFRPCUtility.bufferToint32( output_buffer, output_index, trpc_version, server_handle, trpc_private_encrypt );
						output_index += 4;
					}
				}
				else
				{
					if (output_buffer[output_index++] != 0)
						output_index += 4;
				}
				if (attributes != null)
				{
					if (output_buffer[output_index++] != 0)
					{
						// Without a count the list cannot be decoded, so -3 is returned.
						if (num_jobs == null)
						{
							System.err.println( "ACCT_getJobLogWithSelectedAttributesEx: ERROR: num_jobs missing for attributes" );
							return -3;
						}
						if (num_jobs[0] > output_length - output_index)
						{
							System.err.println( "ACCT_getJobLogWithSelectedAttributesEx: ERROR: num_jobs " + num_jobs[0] + " exceeds output_length " + output_length );
							return -3;
						}
						// A positive count gets an array of placeholders. Otherwise attributes[0]
						// stays null and the decode loop does nothing.
						if (num_jobs[0] > 0)
						{
							attributes[0] = new HarmonyAttributes[num_jobs[0]];
							for (int k = 0; k < num_jobs[0]; k++)
							{
								attributes[0][k] = new HarmonyAttributes();
							}
						}
						else
						{
							attributes[0] = null;
						}
						for (i = 0; i < num_jobs[0]; i++)
						{
							if (trpc_version >= 2)
								b = output_buffer[output_index++];
							else
								b = 16;
							if (b == 0)
							{
								attributes[0][i] = null;
							}
							else
							{
								attributes[0][i] = new HarmonyAttributes();
								output_index = attributes[0][i].trpc_CLIENT_decode_struct_HarmonyAttributes_from_output( attributes[0][i], trpc_private_zt,
										trpc_version, output_buffer, output_index, 0, 6, server_handle, trpc_private_encrypt );
							}
						}
					}
					else
					{
						attributes[0] = null;
					}
				}
				else
				{
					if (output_buffer[output_index++] != 0)
					{
						if (num_jobs == null)
						{
							System.err.println( "ACCT_getJobLogWithSelectedAttributesEx: ERROR: num_jobs missing for attributes" );
							return -3;
						}
						i = 0;
						for (; i < num_jobs[0]; i++)
						{
							if (trpc_version >= 2)
								b = output_buffer[output_index++];
							else
								b = 16;
							if (b != 0)
							{
								HarmonyAttributes skipped_job = new HarmonyAttributes();
								output_index = skipped_job.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output( skipped_job, trpc_private_zt,
										trpc_version, output_buffer, output_index, 0, 6, server_handle, trpc_private_encrypt );
							}
						}
					}
				}
				if (output_index != output_length)
				{
					System.err.println( "ACCT_getJobLogWithSelectedAttributesEx: ERROR: output_index " + output_index + " != output_length " + output_length );
					return_value = -3;
				}
			}
		}
		return return_value;
	}

	/**
	 * Worker for getJobLogWithSelectedAttributesEx. It keeps the index, max and
	 * selected_attributes along with the caller's out-arrays.
	 */
	public static class trpc_nonblocking_ACCT_getJobLogWithSelectedAttributesEx extends Thread
	{
		HarmonySessionHandle handle;
		/**
		 * The 8-byte starting index passed through to the stub.
		 */
		long index;
		int max;
		HarmonyAttributes selected_attributes;
		HarmonyAttributes[][] attributes;
		int[] num_jobs;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyACCT outer;
		public trpc_nonblocking_ACCT_getJobLogWithSelectedAttributesEx( HarmonyACCT _this, HarmonySessionHandle _handle, long _index, int _max,
				HarmonyAttributes _selected_attributes, HarmonyAttributes[][] _attributes, int[] _num_jobs, HarmonyNBTicket _nbticket,
				int _trpc_use_backwards )
		{
			super( "trpc_nonblocking_ACCT_getJobLogWithSelectedAttributesEx_thread" );
			outer = _this;
			handle = _handle;
			index = _index;
			max = _max;
			selected_attributes = _selected_attributes;
			attributes = _attributes;
			num_jobs = _num_jobs;
			nbticket = _nbticket;
			trpc_use_backwards = _trpc_use_backwards;
		}
		public void free()
		{
			handle = null;
			selected_attributes = null;
			attributes = null;
			nbticket = null;
		}
		public void run()
		{
			int return_value = 0;
			if (trpc_use_backwards == 0)
			{
				return_value = outer.trpc_blocking_ACCT_getJobLogWithSelectedAttributesEx( handle, index, max, selected_attributes, attributes, num_jobs,
						nbticket );
			}
			else
			{
				return_value = (new BridgeACCT()).getJobLogWithSelectedAttributesEx( handle, index, max, selected_attributes, attributes, num_jobs, nbticket );
			}
			if (nbticket != null)
			{
				nbticket.finished( return_value );
			}
			free();
		}
	}

	/**
	 * Dispatches like closeSession, passing max to the stub as max_decodes.
	 */
	public int getJobLogWithSelectedAttributesEx( HarmonySessionHandle handle, long index, int max, HarmonyAttributes selected_attributes,
			HarmonyAttributes[][] attributes, int[] num_jobs, HarmonyNBTicket nbticket )
	{
		int return_value = 0;
		int trpc_use_backwards = 0;
		int back_pointer = 0;
		if (handle.server_handle != null)
			if (handle.server_handle.backwards)
				trpc_use_backwards = 1;
		if (back_pointer == 0)
		{
			if (nbticket == null)
			{
				if (trpc_use_backwards != 0)
				{
					return_value = (new BridgeACCT()).getJobLogWithSelectedAttributesEx( handle, index, max, selected_attributes, attributes,
							num_jobs, nbticket );
				}
				else
				{
					HarmonyNBTicket blocking_ticket = new HarmonyNBTicket();
					(new trpc_nonblocking_ACCT_getJobLogWithSelectedAttributesEx( this, handle, index, max, selected_attributes, attributes, num_jobs,
							blocking_ticket, trpc_use_backwards )).start();
					blocking_ticket.block();
					blocking_ticket.cancel();
					double[] percent_complete = new double[1];
					int[] intermediate_results_length = new int[1];
					int[] return_value_array = new int[1];
					blocking_ticket.check_progress( percent_complete, intermediate_results_length, return_value_array );
					return_value = return_value_array[0];
				}
			}
			else
			{
				return_value = 0;
				nbticket.server_handle = handle.server_handle;
				trpc_nonblocking_ACCT_getJobLogWithSelectedAttributesEx worker = new trpc_nonblocking_ACCT_getJobLogWithSelectedAttributesEx( this,
						handle, index, max, selected_attributes, attributes, num_jobs, nbticket, trpc_use_backwards );
				handle.server_handle.addFunction( worker );
			}
		}
		return return_value;
	}

	/**
	 * Worker that runs the event watch on its own thread. While trpc_blocking_ACCT_getEvents
	 * waits, this thread stays inside run.
	 */
	public static class trpc_nonblocking_ACCT_getEvents extends Thread
	{
		HarmonySessionHandle handle;
		HarmonyAccountingCallback callback;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyACCT outer;
		public trpc_nonblocking_ACCT_getEvents( HarmonyACCT _this, HarmonySessionHandle _handle, HarmonyAccountingCallback _callback, HarmonyNBTicket _nbticket,
				int _trpc_use_backwards )
		{
			super( "trpc_nonblocking_ACCT_getEvents_thread" );
			outer = _this;
			handle = _handle;
			callback = _callback;
			nbticket = _nbticket;
			trpc_use_backwards = _trpc_use_backwards;
		}
		public void free()
		{
			handle = null;
			callback = null;
			nbticket = null;
		}
		/**
		 * finished is called only after the stub returns, which with a ticket means after the
		 * ticket was canceled and the watcher removed.
		 */
		public void run()
		{
			int return_value = 0;
			if (trpc_use_backwards == 0)
			{
				return_value = outer.trpc_blocking_ACCT_getEvents( handle, callback, nbticket );
			}
			else
			{
				return_value = (new BridgeACCT()).getEvents( handle, callback, nbticket );
			}
			if (nbticket != null)
			{
				nbticket.finished( return_value );
			}
			free();
		}
	}


	/**
	 * Starts watching accounting events for callback. With a ticket it returns 0 at once, and the
	 * watcher stays registered until that ticket is canceled. Without one, the private
	 * blocking_ticket is also the ticket the worker waits on in block_until_canceled, and this
	 * method calls cancel on it after block returns.
	 */
	public int getEvents( HarmonySessionHandle handle, HarmonyAccountingCallback callback, HarmonyNBTicket nbticket )
	{
		int return_value = 0;
		int trpc_use_backwards = 0;
		int back_pointer = 0;
		if (handle.server_handle != null)
			if (handle.server_handle.backwards)
				trpc_use_backwards = 1;
		if (back_pointer == 0)
		{
			if (nbticket == null)
			{
				if (trpc_use_backwards != 0)
				{
					return_value = (new BridgeACCT()).getEvents( handle, callback, nbticket );
				}
				else
				{
					// The same ticket goes to the worker, so the stub's wait and this method's
					// block and cancel all act on one object.
					HarmonyNBTicket blocking_ticket = new HarmonyNBTicket();
					(new trpc_nonblocking_ACCT_getEvents( this, handle, callback, blocking_ticket, trpc_use_backwards )).start();
					blocking_ticket.block();
					blocking_ticket.cancel();
					double[] percent_complete = new double[1];
					int[] intermediate_results_length = new int[1];
					int[] return_value_array = new int[1];
					blocking_ticket.check_progress( percent_complete, intermediate_results_length, return_value_array );
					return_value = return_value_array[0];
				}
			}
			else
			{
				return_value = 0;
				// Unlike most ticket paths, the worker thread is started directly rather than
				// handed to addFunction.
				nbticket.server_handle = handle.server_handle;
				(new trpc_nonblocking_ACCT_getEvents( this, handle, callback, nbticket, trpc_use_backwards )).start();
			}
		}
		return return_value;
	}

	/**
	 * Asks the server for its ACCT API version. Unlike the other stubs it returns nothing. The
	 * reply has no leading result, only minor and then major, each as a presence byte and an
	 * optional int32. On a null server handle or a transport error, neither array is written, and
	 * a length mismatch is only logged.
	 */
	public void trpc_blocking_ACCT_query_api_version( HarmonyServerHandle server_handle, int[] major, int[] minor, HarmonyNBTicket nbticket)
	{
		int input_index = 0;
		int input_length = 0;
		int output_index = 0;
		int output_length = 0;
		byte[] input_buffer = null;
		byte[] output_buffer = null;
		int i;
		int header_length = 16;
		int trpc_use_backwards = 0;
		int back_pointer = 0;
		// A null server handle returns without touching either array.
		if (server_handle == null)
			return;
		synchronized (server_handle.fish_state_mutex)
		{
			long fish_counter = EFRPCUtility.getFishCounter( server_handle );
			int trpc_version = server_handle.trpc_version;
			int trpc_private_encrypt = server_handle.encrypt;
			boolean trpc_private_zt = server_handle.zero_terminator;
			/*
			 * interpreting input, count the input in bytes
			 */
			input_length += 0;
			i = 0;
			// Two marker bytes make up the whole request.
			input_length++;
			input_length++;
			input_length += 0;
			i = 0;
			if (input_length > 0)
				input_buffer = new byte[input_length];
			// minor's marker goes before major's, and the reply uses the same order.
			if (minor == null)
				input_buffer[input_index++] = (byte) 0;
			else
			{
				input_buffer[input_index++] = (byte) 16;
			}
			if (major == null)
				input_buffer[input_index++] = (byte) 0;
			else
			{
				input_buffer[input_index++] = (byte) 16;
			}
			if (input_index != input_length)
			{
				System.err.println( "ACCT_query_api_version: ERROR: input_index " + input_index + " != input_length " + input_length );
			}
			int[] status_code = new int[1];
			status_code[0] = 0;
			if (back_pointer != 0)
			{
				status_code[0] = -89;
				output_buffer = null;
			}
			if (server_handle.m_socket == null)
			{
				status_code[0] = -88;
				output_buffer = null;
			}
			if (status_code[0] == 0)
			{
				output_buffer = server_handle.m_socket.trpc_call( "ACCT_query_api_version", input_buffer, status_code, trpc_version, 1, 3,
						server_handle.timeout, 0, fish_counter, nbticket);
			}
			if (output_buffer != null)
				output_length = output_buffer.length;
			else if (status_code[0] >= 0)
				status_code[0] = -1030;
			// No error mapping is done here. The negative status only makes the decode below skip.
			if (status_code[0] < 0)
			{
				output_length = status_code[0];
			}
			// A reply of 1 + 4 + 1 + 4 = 10 bytes carries both values.
			if (output_length >= 0)
			{
				// An unrequested minor value is stepped over by 4 bytes.
				if (minor == null)
				{
					if (output_buffer[output_index++] != 0)
						output_index += 4;
				}
				else
				{
					if (output_buffer[output_index++] == 0)
					{
						minor = null;
					}
					else
					{
						minor[0] = EFRPCUtility.bufferToint32( output_buffer, output_index, trpc_version, server_handle, trpc_private_encrypt );
						output_index += 4;
					}
				}
				// major is decoded the same way, after minor.
				if (major == null)
				{
					if (output_buffer[output_index++] != 0)
						output_index += 4;
				}
				else
				{
					if (output_buffer[output_index++] == 0)
					{
						major = null;
					}
					else
					{
						major[0] = EFRPCUtility.bufferToint32( output_buffer, output_index, trpc_version, server_handle, trpc_private_encrypt );
						output_index += 4;
					}
				}
				// The mismatch is logged, but the values already decoded stay in the arrays.
				if (output_index != output_length)
				{
					System.err.println( "ACCT_query_api_version: ERROR: output_index " + output_index + " != output_length " + output_length );
				}
			}
		}
	}

	/**
	 * Worker for query_api_version. The arrays are the caller's, so the decoded versions appear in
	 * them.
	 */
	public static class trpc_nonblocking_ACCT_query_api_version extends Thread
	{
		HarmonyServerHandle server_handle;
		int[] major_version;
		int[] minor_version;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyACCT outer;
		public trpc_nonblocking_ACCT_query_api_version( HarmonyACCT _this, HarmonyServerHandle _server_handle, int[] _major_version, int[] _minor_version,
				HarmonyNBTicket _nbticket, int _trpc_use_backwards )
		{
			super( "trpc_nonblocking_ACCT_query_api_version_thread" );
			outer = _this;
			server_handle = _server_handle;
			major_version = _major_version;
			minor_version = _minor_version;
			nbticket = _nbticket;
			trpc_use_backwards = _trpc_use_backwards;
		}
		public void free()
		{
			server_handle = null;
			nbticket = null;
		}
		/**
		 * There is no result value, so the ticket is only told that the call finished.
		 */
		public void run()
		{
			if (trpc_use_backwards == 0)
			{
				outer.trpc_blocking_ACCT_query_api_version( server_handle, major_version, minor_version, nbticket );
			}
			else
			{
				(new BridgeACCT()).query_api_version( server_handle, major_version, minor_version, nbticket );
			}
			if (nbticket != null)
			{
				// finished takes no argument here, because the call produces no result code.
				nbticket.finished();
			}
			free();
		}
	}

	/**
	 * The versions arrive in major_version[0] and minor_version[0]. Nothing is returned, so on the
	 * stub path a failure shows only as arrays left unchanged.
	 */
	public void query_api_version( HarmonyServerHandle handle, int[] major_version, int[] minor_version, HarmonyNBTicket nbticket )
	{

		int trpc_use_backwards = 0;
		int back_pointer = 0;
		// A null handle skips the backwards check and goes to the worker, whose stub returns at
		// once.
		if (handle != null)
			if (handle.backwards)
				trpc_use_backwards = 1;
		if (back_pointer == 0)
		{
			if (nbticket == null)
			{
				if (trpc_use_backwards != 0)
				{
					(new BridgeACCT()).query_api_version( handle, major_version, minor_version, nbticket );
				}
				else
				{
					// As in the other blocking paths, the result array from check_progress is
					// filled but not used.
					HarmonyNBTicket blocking_ticket = new HarmonyNBTicket();
					(new trpc_nonblocking_ACCT_query_api_version( this, handle, major_version, minor_version, blocking_ticket, trpc_use_backwards )).start();
					blocking_ticket.block();
					blocking_ticket.cancel();
					double[] percent_complete = new double[1];
					int[] intermediate_results_length = new int[1];
					int[] return_value_array = new int[1];
					blocking_ticket.check_progress( percent_complete, intermediate_results_length, return_value_array );
				}
			}
			else
			{
				// With a ticket, the worker goes to handle.addFunction, so handle must be non-null
				// on this path.
				nbticket.server_handle = handle;
				handle.addFunction( new trpc_nonblocking_ACCT_query_api_version( this, handle, major_version, minor_version, nbticket, trpc_use_backwards ) );
			}
		}
		return;
	}

	/**
	 * Worker for client_api_version. It holds only the two out-arrays and the ticket.
	 */
	public static class trpc_nonblocking_ACCT_client_api_version extends Thread
	{
		int[] major_version;
		int[] minor_version;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyACCT outer;
		public trpc_nonblocking_ACCT_client_api_version( HarmonyACCT _this, int[] _major_version, int[] _minor_version, HarmonyNBTicket _nbticket,
				int _trpc_use_backwards )
		{
			super( "trpc_nonblocking_ACCT_client_api_version_thread" );
			outer = _this;
			major_version = _major_version;
			minor_version = _minor_version;
			nbticket = _nbticket;
			trpc_use_backwards = _trpc_use_backwards;
		}
		public void free()
		{
			nbticket = null;
		}
		/**
		 * With trpc_use_backwards 0, which is the only value client_api_version passes, the local
		 * stub writes the fixed version.
		 */
		public void run()
		{
			if (trpc_use_backwards == 0)
			{
				outer.trpc_blocking_ACCT_client_api_version( major_version, minor_version, nbticket );
			}
			else
			{
				(new BridgeACCT()).client_api_version( major_version, minor_version, nbticket );
			}
			if (nbticket != null)
			{
				nbticket.finished();
			}
			free();
		}
	}

	/**
	 * Reports the client's own ACCT API version without contacting a server. Even the no-ticket
	 * form runs the worker on a thread and waits on a private ticket.
	 */
	public void client_api_version( int[] major_version, int[] minor_version, HarmonyNBTicket nbticket )
	{

		int trpc_use_backwards = 0;
		int back_pointer = 0;
		if (back_pointer == 0)
		{
			if (nbticket == null)
			{
				if (trpc_use_backwards == 0)
				{
					HarmonyNBTicket blocking_ticket = new HarmonyNBTicket();
					(new trpc_nonblocking_ACCT_client_api_version( this, major_version, minor_version, blocking_ticket, trpc_use_backwards )).start();
					blocking_ticket.block();
					blocking_ticket.cancel();
					double[] percent_complete = new double[1];
					int[] intermediate_results_length = new int[1];
					int[] return_value_array = new int[1];
					blocking_ticket.check_progress( percent_complete, intermediate_results_length, return_value_array );
				}
			}
			else
			{
				// No server handle is involved, so the ticket's server_handle is set to null.
				nbticket.server_handle = null;
				(new trpc_nonblocking_ACCT_client_api_version( this, major_version, minor_version, nbticket, trpc_use_backwards )).start();
			}
		}
		return;
	}

	/**
	 * Writes the fixed client version 1.3 into index 0 of each array. Both arrays must be
	 * non-null, since they are indexed directly.
	 */
	void trpc_blocking_ACCT_client_api_version( int[] major, int[] minor, HarmonyNBTicket nbticket)
	{
		major[0] = 1;
		minor[0] = 3;
	}
}
