package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeAUTH;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyAUTH
{

	/**
	 Maximum number of characters in a user name.
	 */
	public static final int HARMONY_AUTH_MAX_USER_NAME_LEN			= 64;			
	public static final int HARMONY_AUTH_MAX_CLASS_NAME_LEN			= 32;
	public static final int HARMONY_AUTH_MAX_CLASS_SHORT_DESC_LEN	= 64;
	public static final int HARMONY_AUTH_MAX_CLASS_LONG_DESC_LEN	= 64;
	

	/**
	 * The ticket is not passed on, so the login always runs through the blocking path on the
	 * server handle's queue.
	 */
	int trpc_blocking_AUTH_openSession(HarmonyServerHandle server_handle, HarmonySessionHandle handle, HarmonyNBTicket ticket) {

		return trpc_physical_AUTH_login(server_handle, server_handle.username , server_handle.password , handle, null);
	}

	int trpc_blocking_AUTH_closeSession(HarmonySessionHandle handle, HarmonyNBTicket ticket) {

		return trpc_physical_AUTH_logout(handle, null);
		
	}

	/**
	 * A negative count is a failure code. It is returned as the result and also left in
	 * num_classes[0].
	 */
	int trpc_blocking_AUTH_getNumClasses(HarmonyServerHandle server_handle, int num_classes[], HarmonyNBTicket ticket) {
		int result = 0;

		num_classes[0] = trpc_physical_AUTH_getNumClasses(server_handle, null);
		if (num_classes[0] < 0) {
			result = num_classes[0];
		}
		return (result);
	}

	/**
	 * Always returns 0. Any failure code from the call is left only in num_users[0].
	 */
	int trpc_blocking_AUTH_getNumUsers(HarmonySessionHandle handle, int num_users[], HarmonyNBTicket ticket) {

		num_users[0] = trpc_physical_AUTH_getNumUsers(handle, null);
		return (0);
	}

	/**
	 * Runs an open-session request on its own thread and reports the result through the ticket's
	 * finished call.
	 */
	static public class trpc_nonblocking_AUTH_openSession extends Thread {
        HarmonyServerHandle server_handle;
        HarmonySessionHandle handle;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyAUTH auth;

        public trpc_nonblocking_AUTH_openSession( HarmonyAUTH auth1, HarmonyServerHandle server_handle1, HarmonySessionHandle handle1,  HarmonyNBTicket nbticket1, int use_backwards ) { 
			super("trpc_nonblocking_AUTH_openSession_thread");
			auth = auth1;
		
			server_handle = server_handle1;
			handle = handle1;
			nbticket = nbticket1;
			trpc_use_backwards = use_backwards;
        }

		public void free() {
			server_handle = null;
			handle = null;
			nbticket = null;
		}

        public void run() {
			int result = 0;
			
			if ( trpc_use_backwards == 0 ) {
				result = auth.trpc_blocking_AUTH_openSession(server_handle, handle, nbticket);
			} else {
				BridgeAUTH bauth = new BridgeAUTH();
				result = bauth.openSession(server_handle, handle, nbticket);
			}
			
			if ( nbticket != null ) {
				nbticket.finished(result);
			}
			
			// References are dropped only after finished, so the ticket has the result before the
			// thread lets go of its inputs.
			free();
        }
	}

	/**
	 * With a ticket, this returns 0 at once and the real result arrives through the ticket.
	 * Without one, it waits and returns the result. A backwards server with no ticket is handled
	 * by BridgeAUTH on the caller's thread.
	 */
	public int openSession(HarmonyServerHandle server_handle, HarmonySessionHandle handle, HarmonyNBTicket ticket) {
		int result = 0;
		int trpc_use_backwards = 0;
		boolean trpc_use_physical = false;
		
		if (server_handle != null && server_handle.backwards == true) {
			trpc_use_backwards = 1;
		}

		if (trpc_use_physical == false) {
			if ( ticket == null) {
				if ( trpc_use_backwards != 0 ) {
					BridgeAUTH bauth = new BridgeAUTH();
					result = bauth.openSession(server_handle, handle, ticket);
				}
				else {
					HarmonyNBTicket nbticket = new HarmonyNBTicket();
				
					trpc_nonblocking_AUTH_openSession auth_openSession = new trpc_nonblocking_AUTH_openSession(this, server_handle, handle, nbticket, trpc_use_backwards);
					auth_openSession.start();

					// Blocks until the worker thread calls finished. The result is then read back
					// from the need_work slot of check_progress.
					nbticket.block();
					nbticket.cancel();
					auth_openSession = null;

					int wait[] = new int[1];
					double progress[] = new double[1];
					int need_work[] = new int[1];

					nbticket.check_progress(progress, wait, need_work);
					result = need_work[0];
					nbticket = null;
				}
			}
			else {
				result = 0;
				// The ticket records its server before the thread starts, so the ticket is already
				// linked when finished runs.
				ticket.server_handle = server_handle;
				trpc_nonblocking_AUTH_openSession auth_openSession = new trpc_nonblocking_AUTH_openSession(this, server_handle, handle, ticket, trpc_use_backwards);
				auth_openSession.start();

				auth_openSession = null;
			}
		
			
		}
		return (result); 
	}

	/**
	 * Returns -12 for a null server handle. Otherwise it returns the server's result or a mapped
	 * transport error code.
	 */
	public int trpc_physical_trpc_blocking_AUTH_login(HarmonyServerHandle server_handle, byte username [] , byte password [] , HarmonySessionHandle handle, HarmonyNBTicket ticket) {
		int input_length = 0;
		int input_index = 0;
		int output_length = 0;
		int output_index = 0;
		int return_value = 0;
		byte [] input = null;
		byte [] output = null;
		int count = 0;
		boolean server_phandle_must_be_set = false;
		int return_length = 0;
		
        if (server_handle == null) {
            return (-12);
        }

		// The counter read and the call share one lock on fish_state_mutex, so concurrent calls on
		// the same server handle cannot interleave their counter values.
		synchronized (server_handle.fish_state_mutex) {
			long fish_counter = EFRPCUtility.getFishCounter(server_handle);

			int trpc_version = server_handle.trpc_version;
			int encrypt_strings = server_handle.encrypt;
			boolean no_trailing_zero = server_handle.zero_terminator;

			// The buffer holds the handle flag byte, then a flag byte, string and terminator for
			// the password, then the same for the user name. For user name "bob" and password "pw"
			// that is 1 + (1+2+1) + (1+3+1) = 10 bytes.
			input_length ++;
			if ( username != null ) {
				count = EFRPCUtility.bytestrlen(username);
				input_length += count + 1;
			}
			input_length ++;

			if ( password != null ) {
				count = EFRPCUtility.bytestrlen(password);
				input_length += count + 1;
			}
			input_length ++;
			
			return_value = 0;
			if (input_length > 0) {
				input = new byte[input_length];
			}
			// With no session handle the flag byte is 0 and the call is never sent: status becomes
			// -89, which maps to -41.
			if ( handle == null) {
				server_phandle_must_be_set = true;
				input[input_index++] = (byte) ( return_value & 0xFF);
			} else {
				return_length = 16;
				input[input_index++] = (byte) ( return_length & 0xFF);
			}
			// The password is written before the user name, the reverse of the argument order; the
			// server reads the fields in this order.
			if ( password == null ) {
				input[input_index++] = (byte) ( return_value & 0xFF);
			}
			else {
				count = EFRPCUtility.bytestrlen(password);

				return_length = 16;
				input[input_index++] = (byte) ( return_length & 0xFF);
				System.arraycopy(password, 0, input, input_index, count);
				// strings are encrypted from version 12 on, or from version 10 on when the server asks for it
				if ( (trpc_version < 10) || ( (trpc_version >= 12) ? false : encrypt_strings != 1 ) ) {
					// In the unencrypted case the terminator is not written; it stays zero because
					// the new array starts zeroed.
					input_index += (count + 1);
				}
				else {
					// In the encrypted case the terminator is written first and then encrypted
					// with the string, so count + 1 bytes go through encryptByte.
					input_index += (count);
					input[input_index++] = (byte) ( (0) & 0xFF);
					for (int i = (input_index - (count + 1)); i < input_index ; i++) {
						input[i] = (byte) (EFRPCUtility.encryptByte(input[i], server_handle) & 0xFF);
					}
				}
			}
			
			if ( username == null ) {
				input[input_index++] = (byte) ( return_value & 0xFF);
			}
			else {
				count = EFRPCUtility.bytestrlen(username);

				return_length = 16;
				input[input_index++] = (byte) ( return_length & 0xFF);
				System.arraycopy(username, 0, input, input_index, count);
				if ( (trpc_version < 10) || ( (trpc_version >= 12) ? false : encrypt_strings != 1 ) ) {
					input_index += (count + 1);
				}
				else {
					input_index += (count);
					input[input_index++] = (byte) ( (0) & 0xFF);
					for (int i = (input_index - (count + 1)); i < input_index ; i++) {
						input[i] = (byte) (EFRPCUtility.encryptByte(input[i], server_handle) & 0xFF);
					}
				}
			}
			
			// MAKE SURE OUR BUFFERS HAVE THE RIGHT LENGTHS
			if (input_index != input_length) {
				System.err.println("AUTH_login: ERROR: input_index " + input_index + " != input_length " + input_length);
			}
			
			int status[] = new int[1];
			status[0] = 0;

			if (server_phandle_must_be_set) {
				status[0] = -89;
				output = null;
			}
			if (server_handle.m_socket == null) {
				status[0] = -88;
				output = null;           
			}
			if (status[0] == 0) {
				output = server_handle.m_socket.trpc_call("AUTH_login",input,status, trpc_version, 1, 2, server_handle.timeout, 0, fish_counter, ticket);
			}

			// A missing reply with a non-negative status is turned into -1030, so the switch below
			// always sees a negative status and the method reports -10.
			if (output != null) {
				output_length = output.length;
			} else if (status[0] >= 0) {
				status[0] = -1030;
			}
			// output_length takes the negative status so that the reply parsing below is skipped.
			if ( status[0] < 0 ) {
				output_length = status[0];
				// map the transport status to a result code
				switch (status[0]) 
				{
					case -2: { return_value = -2; } break;
					case -4: { return_value = -99; } break;
					case -90: { return_value = -102; } break;
					case -1027: { return_value = -103; } break;
					case -1030: { return_value = -10; } break;
					case -1035: { return_value = -60; } break;
					case -89: { return_value = -41; } break;
					case -88: { return_value = -12; } break;
					case -87: { return_value = -24; } break;
					default: { return_value = -100; }
				}
			}
			
			// The session is linked to its server here even when the call failed, so a later
			// logout can find the server.
			if (handle != null) {
				handle.server_handle = server_handle;
			}
			
			// The reply is a 4-byte result, one flag byte and, if the flag is non-zero, a 4-byte
			// secure handle. Any other length turns the result into -3.
			if (output_length >= 0) {
				return_value = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle, encrypt_strings);
				output_index += 4;
				if (output[output_index++] != 0) {
					handle.secure_handle = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle, encrypt_strings);
					output_index += 4;
				}
				if (output_index != output_length) { System.err.println("AUTH_login: ERROR: output_index " + output_index + " != output_length " + output_length); return_value = -3; }	
			}
		}

		return (return_value); 
	}

	/**
	 * Unlike the session classes, this has no bridge branch: with use_backwards set it reports 0
	 * without logging in.
	 */
	static public class trpc_physical_trpc_nonblocking_AUTH_login extends Thread {
        HarmonyServerHandle server_handle;
        byte username [];
        byte password [];
        HarmonySessionHandle handle;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyAUTH auth;

        public trpc_physical_trpc_nonblocking_AUTH_login( HarmonyAUTH auth1, HarmonyServerHandle server_handle1, byte username1 [], byte password1 [], HarmonySessionHandle handle1,  HarmonyNBTicket nbticket1, int use_backwards ) { 
			super("trpc_physical_trpc_nonblocking_AUTH_login_thread");
			auth = auth1;
		
			server_handle = server_handle1;
			username = username1;
			password = password1;
			handle = handle1;
			nbticket = nbticket1;
			trpc_use_backwards = use_backwards;
        }

		public void free() {
			server_handle = null;
			username = null;
			password = null;
			handle = null;
			nbticket = null;
		}

        public void run() {
			int result = 0;

			if ( trpc_use_backwards == 0 ) {
				result = auth.trpc_physical_trpc_blocking_AUTH_login(server_handle, username, password, handle, nbticket);
			}
			
			if ( nbticket != null ) {
				nbticket.finished(result);
			}
			
			free();
        }
	}

	/**
	 * server_handle must not be null here, because it is used to queue the work. The request is
	 * handed to addFunction instead of being started directly, so it runs on whatever executes
	 * that server's queue.
	 */
	public int trpc_physical_AUTH_login(HarmonyServerHandle server_handle, byte username [], byte password [], HarmonySessionHandle handle, HarmonyNBTicket ticket) {
		int result = 0;
		int trpc_use_backwards = 0;
		boolean trpc_use_physical = true;

		if (trpc_use_physical == true) {
			if ( ticket == null) {
				if ( trpc_use_backwards == 0 ) {
					HarmonyNBTicket nbticket = new HarmonyNBTicket();
					trpc_physical_trpc_nonblocking_AUTH_login auth_login = new trpc_physical_trpc_nonblocking_AUTH_login(this, server_handle, username, password, handle, nbticket, trpc_use_backwards);
					server_handle.addFunction(auth_login);
					// Waits for the queued login, then takes its result from need_work the same
					// way openSession does.
					nbticket.block();
					nbticket.cancel();
					auth_login = null;

					int wait[] = new int[1];
					double progress[] = new double[1];
					int need_work[] = new int[1];

					nbticket.check_progress(progress, wait, need_work);
					result = need_work[0];
					nbticket = null;
				}
			}
			else {
				result = 0;
				ticket.server_handle = server_handle;
				trpc_physical_trpc_nonblocking_AUTH_login auth_login = new trpc_physical_trpc_nonblocking_AUTH_login(this, server_handle, username, password, handle, ticket, trpc_use_backwards);
				server_handle.addFunction(auth_login);
				
				auth_login = null;
			}
		}
		return (result); 
	}

	static public class trpc_nonblocking_AUTH_closeSession extends Thread {
        HarmonySessionHandle handle;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyAUTH auth;

        public trpc_nonblocking_AUTH_closeSession( HarmonyAUTH auth1, HarmonySessionHandle handle1,  HarmonyNBTicket nbticket1, int use_backwards ) { 
			super("trpc_nonblocking_AUTH_closeSession_thread");
			auth = auth1;
		
			handle = handle1;
			nbticket = nbticket1;
			trpc_use_backwards = use_backwards;
        }

		public void free() {
			handle = null;
			nbticket = null;
		}

        public void run() {
			int result = 0;

			if ( trpc_use_backwards == 0 ) {
				result = auth.trpc_blocking_AUTH_closeSession(handle, nbticket);
			} else {
				BridgeAUTH bauth = new BridgeAUTH();
				result = bauth.closeSession(handle, nbticket);
			}
			
			if ( nbticket != null ) {
				nbticket.finished(result);
			}
			
			free();
        }
	}

	/**
	 * handle must not be null; its server_handle decides whether BridgeAUTH is used. The ticket
	 * rules are the same as in openSession.
	 */
	public int closeSession(HarmonySessionHandle handle, HarmonyNBTicket ticket) {
		int result = 0;
		int trpc_use_backwards = 0;
		boolean trpc_use_physical = false;
		
		if (handle.server_handle != null && handle.server_handle.backwards == true) {
			trpc_use_backwards = 1;
		}

		if (trpc_use_physical == false) {
			if ( ticket == null) {
				if ( trpc_use_backwards != 0 ) {
					BridgeAUTH bauth = new BridgeAUTH();
					result = bauth.closeSession(handle, ticket);
				}
				else {
					HarmonyNBTicket nbticket = new HarmonyNBTicket();
					trpc_nonblocking_AUTH_closeSession auth_closeSession = new trpc_nonblocking_AUTH_closeSession(this, handle, nbticket, trpc_use_backwards);
					auth_closeSession.start();
					
					nbticket.block();
					nbticket.cancel();
					auth_closeSession = null;

					int wait[] = new int[1];
					double progress[] = new double[1];
					int need_work[] = new int[1];

					nbticket.check_progress(progress, wait, need_work);
					result = need_work[0];
					nbticket = null;
				}
			}
			else {
				result = 0;
				// The ticket takes the server from the session, since closeSession is given no
				// server handle.
				ticket.server_handle = handle.server_handle;
				trpc_nonblocking_AUTH_closeSession auth_closeSession = new trpc_nonblocking_AUTH_closeSession(this, handle, ticket, trpc_use_backwards);
				auth_closeSession.start();

				auth_closeSession = null;
			}
		}
		return (result); 
	}
	/**
	 * Sends only the 4-byte secure_handle set by login. The reply must be exactly one 4-byte
	 * result, otherwise the method returns -3. A session with no server returns -12.
	 */
	public int trpc_physical_trpc_blocking_AUTH_logout(HarmonySessionHandle handle, HarmonyNBTicket ticket) {
		int input_length = 0;
		int input_index = 0;
		int output_length = 0;
		int output_index = 0;
		int return_value = 0;
		byte [] input = null;
		byte [] output = null;
		boolean server_phandle_must_be_set = false;

        HarmonyServerHandle server_handle;

		server_handle = handle.server_handle;
        if (handle.server_handle == null) {
            return (-12);
        }

		synchronized (server_handle.fish_state_mutex) {
			long fish_counter = EFRPCUtility.getFishCounter(server_handle);

			int trpc_version = handle.server_handle.trpc_version;
			int encrypt_strings = handle.server_handle.encrypt;
			boolean no_trailing_zero = handle.server_handle.zero_terminator;

			input_length += 4;
			
			return_value = 0;
			if (input_length > 0) {
				input = new byte[input_length];
			}
			EFRPCUtility.int32ToBuffer(input, input_index, handle.secure_handle, trpc_version, server_handle, encrypt_strings);
			input_index += 4;
			
			// MAKE SURE OUR BUFFERS HAVE THE RIGHT LENGTHS
			if (input_index != input_length) {
				System.err.println("AUTH_logout: ERROR: input_index " + input_index + " != input_length " + input_length);
			}
			
			int status[] = new int[1];
			status[0] = 0;

			if (server_phandle_must_be_set) {
				status[0] = -89;
				output = null;
			}
			// With no socket the status becomes -88, which maps to -12, the same code as a missing
			// server handle.
			if (handle.server_handle.m_socket == null) {
				status[0] = -88;
				output = null;           
			}
			if (status[0] == 0) {
				output = handle.server_handle.m_socket.trpc_call("AUTH_logout",input,status, trpc_version, 1, 2, handle.server_handle.timeout, 0, fish_counter, ticket);
			}

			if (output != null) {
				output_length = output.length;
			} else if (status[0] >= 0) {
				status[0] = -1030;
			}
			if ( status[0] < 0 ) {
				output_length = status[0];
				// map the transport status to a result code
				switch (status[0]) 
				{
					case -2: { return_value = -2; } break;
					case -4: { return_value = -99; } break;
					case -90: { return_value = -102; } break;
					case -1027: { return_value = -103; } break;
					case -1030: { return_value = -10; } break;
					case -1035: { return_value = -60; } break;
					case -89: { return_value = -41; } break;
					case -88: { return_value = -12; } break;
					case -87: { return_value = -24; } break;
					default: { return_value = -100; }
				}
			}
			
			if (output_length >= 0) {
				return_value = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle, encrypt_strings);
				output_index += 4;
				if (output_index != output_length) { System.err.println("AUTH_logout: ERROR: output_index " + output_index + " != output_length " + output_length); return_value = -3; }	
			}
		}

		return (return_value); 
	}

	static public class trpc_physical_trpc_nonblocking_AUTH_logout extends Thread {
        HarmonySessionHandle handle;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyAUTH auth;

        public trpc_physical_trpc_nonblocking_AUTH_logout( HarmonyAUTH auth1, HarmonySessionHandle handle1,  HarmonyNBTicket nbticket1, int use_backwards ) { 
			super("trpc_physical_trpc_nonblocking_AUTH_logout_thread");
			auth = auth1;
		
			handle = handle1;
			nbticket = nbticket1;
			trpc_use_backwards = use_backwards;
        }

		public void free() {
			handle = null;
			nbticket = null;
		}

        public void run() {
			int result = 0;
			
			if ( trpc_use_backwards == 0 ) {
				result = auth.trpc_physical_trpc_blocking_AUTH_logout(handle, nbticket);
			}
			
			if ( nbticket != null ) {
				nbticket.finished(result);
			}
			
			free();
        }
	}

	/**
	 * The session must already have a server handle, because the logout is queued on that server
	 * through addFunction. Without a ticket it waits and returns the result; with one it returns 0
	 * at once.
	 */
	public int trpc_physical_AUTH_logout(HarmonySessionHandle handle, HarmonyNBTicket ticket) {
		int result = 0;
		int trpc_use_backwards = 0;
		boolean trpc_use_physical = true;

		if (trpc_use_physical == true) {
			if ( ticket == null) {
				if ( trpc_use_backwards == 0 ) {
					HarmonyNBTicket nbticket = new HarmonyNBTicket();
					trpc_physical_trpc_nonblocking_AUTH_logout auth_logout = new trpc_physical_trpc_nonblocking_AUTH_logout(this, handle, nbticket, trpc_use_backwards);
					handle.server_handle.addFunction(auth_logout);

					nbticket.block();
					nbticket.cancel();
					auth_logout = null;

					int wait[] = new int[1];
					double progress[] = new double[1];
					int need_work[] = new int[1];

					nbticket.check_progress(progress, wait, need_work);
					result = need_work[0];
					nbticket = null;
				}
			}
			else {
				result = 0;
				ticket.server_handle = handle.server_handle;
				trpc_physical_trpc_nonblocking_AUTH_logout auth_logout = new trpc_physical_trpc_nonblocking_AUTH_logout(this, handle, ticket, trpc_use_backwards);
				handle.server_handle.addFunction(auth_logout);
			}
		}
		return (result); 
	}

}
