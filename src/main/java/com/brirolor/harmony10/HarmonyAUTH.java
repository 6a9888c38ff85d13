/*
 * Client side of an authentication and access-control service. It opens and closes sessions and
 * checks or changes passwords, users, classes and per-device access rights. Each operation is sent
 * as a named call through server_handle.m_socket.trpc_call. Most operations have three layers: a
 * public front that chooses a path, a worker thread that runs the call and posts its status on a
 * HarmonyNBTicket, and a blocking method that encodes, sends and decodes under
 * server_handle.fish_state_mutex. When server_handle.backwards is set, most fronts and workers
 * pass the work to BridgeAUTH. Login, logout and the two counting calls add a physical layer whose
 * workers go to addFunction.
 */
package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeAUTH;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

/**
 * Apart from the constants, the class keeps no fields of its own. All call state lives in the
 * handles, arrays and tickets passed in. Worker threads reach the blocking methods through an
 * instance of this class. Most workers hold it in an explicit final field. The workers for
 * getUserListByClass and getClassInfo are non-static, so they reach it through their enclosing
 * instance.
 */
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
	 * Opens a session by logging in through trpc_physical_AUTH_login, using the username and
	 * password stored on the server handle. The ticket parameter is not forwarded; null is passed
	 * down instead. The physical layer therefore takes its waiting path, and this method returns
	 * the decoded login result. A null server handle returns -12 before any of its fields are
	 * read.
	 */
	int trpc_blocking_AUTH_openSession(HarmonyServerHandle server_handle, HarmonySessionHandle handle, HarmonyNBTicket ticket) {

		if (server_handle == null) {
			return -12;
		}
		// The session handle is passed through unchanged, and the login fills in its server_handle
		// and secure_handle.
		return trpc_physical_AUTH_login(server_handle, server_handle.username , server_handle.password , handle, null);
	}

	/**
	 * Closes the session by running the logout call through trpc_physical_AUTH_logout with a null
	 * ticket, so it waits for the reply and returns its result. handle must be non-null and must
	 * carry the server handle set at login, because the physical layer calls addFunction on it.
	 */
	int trpc_blocking_AUTH_closeSession(HarmonySessionHandle handle, HarmonyNBTicket ticket) {

		return trpc_physical_AUTH_logout(handle, null);
		
	}

	/**
	 * Gets the class count through trpc_physical_AUTH_getNumClasses, whose result value is the
	 * count itself. num_classes must have at least one element. Example: a result of 5 leaves
	 * num_classes[0] = 5 and returns 0. A result of -12 leaves num_classes[0] = -12 and also
	 * returns -12.
	 */
	int trpc_blocking_AUTH_getNumClasses(HarmonyServerHandle server_handle, int num_classes[], HarmonyNBTicket ticket) {
		int result = 0;

		num_classes[0] = trpc_physical_AUTH_getNumClasses(server_handle, null);
		// Only a negative value becomes the returned status. Any value of 0 or above counts as
		// success.
		if (num_classes[0] < 0) {
			result = num_classes[0];
		}
		return (result);
	}

	/**
	 * Gets the user count the same way and stores the physical result in num_users[0]. The status
	 * returned here is 0 whatever that result is, so a negative number in num_users[0] is how a
	 * failed call reaches the caller. num_users needs at least one element.
	 */
	int trpc_blocking_AUTH_getNumUsers(HarmonySessionHandle handle, int num_users[], HarmonyNBTicket ticket) {

		num_users[0] = trpc_physical_AUTH_getNumUsers(handle, null);
		return (0);
	}

	/**
	 * Worker thread behind openSession. It keeps the arguments until run, then opens the session
	 * locally or through BridgeAUTH, posts the status on its ticket and clears its references.
	 * Each instance serves a single call, and openSession starts it itself instead of passing it
	 * to addFunction.
	 */
	static public class trpc_nonblocking_AUTH_openSession extends Thread {
        HarmonyServerHandle server_handle;
        HarmonySessionHandle handle;
		HarmonyNBTicket nbticket;
		/**
		 * Set to 0 to run the blocking method of the owning instance. Any other value sends the
		 * call to BridgeAUTH.openSession.
		 */
		int trpc_use_backwards;
		/**
		 * The instance whose trpc_blocking_AUTH_openSession run calls. It is final because every
		 * run needs it, while free clears the other references.
		 */
		private final HarmonyAUTH auth;

        public trpc_nonblocking_AUTH_openSession( HarmonyAUTH auth1, HarmonyServerHandle server_handle1, HarmonySessionHandle handle1,  HarmonyNBTicket nbticket1, int use_backwards ) { 
			super("trpc_nonblocking_AUTH_openSession_thread");
			auth = auth1;
		
			server_handle = server_handle1;
			handle = handle1;
			nbticket = nbticket1;
			trpc_use_backwards = use_backwards;
        }

		/**
		 * Drops the handles and the ticket once run has posted its result, so the finished thread
		 * object no longer holds them. auth and trpc_use_backwards keep their values.
		 */
		public void free() {
			server_handle = null;
			handle = null;
			nbticket = null;
		}

        /**
         * Both paths produce one int status. It is posted through nbticket.finished, and the
         * waiting openSession reads it back with check_progress.
         */
        public void run() {
			int result = 0;
			
			if ( trpc_use_backwards == 0 ) {
				result = auth.trpc_blocking_AUTH_openSession(server_handle, handle, nbticket);
			} else {
				BridgeAUTH bauth = new BridgeAUTH();
				result = bauth.openSession(server_handle, handle, nbticket);
			}
			
			// With a null ticket nobody waits on this thread, so the status is dropped.
			// openSession always passes a ticket, either the caller's or its own.
			if ( nbticket != null ) {
				nbticket.finished(result);
			}
			
			// free runs after finished, so the ticket reference is not cleared before the result
			// is posted.
			free();
        }
	}

	/**
	 * Public entry for opening a session. With a ticket, it binds the ticket to the server, starts
	 * the worker and returns 0 at once; the real status arrives on that ticket. Without a ticket
	 * and with a backwards server, it calls BridgeAUTH directly. Without a ticket otherwise, it
	 * starts the worker on a private ticket and waits for it, so the caller sees the final status
	 * either way.
	 */
	public int openSession(HarmonyServerHandle server_handle, HarmonySessionHandle handle, HarmonyNBTicket ticket) {
		int result = 0;
		int trpc_use_backwards = 0;
		// This flag is false and is never changed here, so the block below always runs.
		boolean trpc_use_physical = false;
		
		// A null server handle leaves the backwards flag off, so the call takes the local path.
		// There trpc_blocking_AUTH_openSession returns -12, and that value comes back through the
		// ticket as this method's result.
		if (server_handle != null && server_handle.backwards == true) {
			trpc_use_backwards = 1;
		}

		if (trpc_use_physical == false) {
			if ( ticket == null) {
				// Bridge path for a blocking call: BridgeAUTH receives the null ticket and its
				// result is returned as is.
				if ( trpc_use_backwards != 0 ) {
					BridgeAUTH bauth = new BridgeAUTH();
					result = bauth.openSession(server_handle, handle, ticket);
				}
				else {
					// This private ticket exists only so the method can wait for its own worker
					// and collect the status. The caller never sees it.
					HarmonyNBTicket nbticket = new HarmonyNBTicket();
				
					// The worker gets this method's backwards value, which is 0 on this branch, so
					// it runs the local blocking open.
					trpc_nonblocking_AUTH_openSession auth_openSession = new trpc_nonblocking_AUTH_openSession(this, server_handle, handle, nbticket, trpc_use_backwards);
					auth_openSession.start();

					// Waits for the worker. The status read below is only meaningful after this
					// returns.
					nbticket.block();
					// cancel is called once the wait is over, and check_progress is still used
					// afterwards to read the posted status.
					nbticket.cancel();
					auth_openSession = null;

					int wait[] = new int[1];
					double progress[] = new double[1];
					int need_work[] = new int[1];

					// The third array is read as the call's status. The progress and wait values
					// are filled in but not used.
					nbticket.check_progress(progress, wait, need_work);
					result = need_work[0];
					nbticket = null;
				}
			}
			else {
				// Non-blocking path: 0 only means the worker was launched, and the call's own
				// status comes later on the caller's ticket.
				result = 0;
				// The ticket is bound to the server before the worker starts, so the binding is
				// already in place by the time finished can be called on it.
				ticket.server_handle = server_handle;
				trpc_nonblocking_AUTH_openSession auth_openSession = new trpc_nonblocking_AUTH_openSession(this, server_handle, handle, ticket, trpc_use_backwards);
				// This worker is started directly rather than passed to addFunction, and the
				// method returns without waiting for it.
				auth_openSession.start();

				auth_openSession = null;
			}
		
			
		}
		return (result); 
	}

	/**
	 * Blocking AUTH_login. The request holds a handle presence byte, then the password, then the
	 * user name, each as a tag byte followed by its string. The reply holds a 4-byte result, then
	 * a flag byte, then a 4-byte secure handle when the flag is nonzero; the secure handle is
	 * stored into handle.secure_handle. Transport failures map to negative codes, and a reply of
	 * the wrong length gives -3.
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
		// Set when no session handle is given. It later forces status -89, so the socket call is
		// skipped and the method returns -41.
		boolean server_phandle_must_be_set = false;
		int return_length = 0;
		
        if (server_handle == null) {
            return (-12);
        }

		// The counter read, the encoding that uses server_handle, the socket call and the decoding
		// all happen under this lock. They are therefore not interleaved with other methods here
		// that lock the same server handle.
		synchronized (server_handle.fish_state_mutex) {
			// Read once inside the lock and passed to trpc_call below with the request.
			long fish_counter = EFRPCUtility.getFishCounter(server_handle);

			// The version and encrypt values are copied once, so the request encoding and the
			// reply decoding use the same settings.
			int trpc_version = server_handle.trpc_version;
			int encrypt_strings = server_handle.encrypt;
			boolean zero_terminator = server_handle.zero_terminator;

			// The length counts one byte for the handle flag, one tag byte each for the user name
			// and the password, and each non-null string's length plus one terminator. For user
			// "ab" and password "xyz" that is 1 + 3 + 1 + 4 + 1 = 10 bytes, which is exactly what
			// the encoding below writes.
			input_length ++;
			if ( username != null ) {
				// bytestrlen gives the length used both for sizing and for the later copy, so the
				// two stay in step.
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
			// The length is at least 3 here, so the buffer is always allocated.
			if (input_length > 0) {
				input = new byte[input_length];
			}
			// The first byte only flags whether a session handle was passed: 0 for none, 16
			// otherwise. return_value and return_length are reused as these byte values.
			if ( handle == null) {
				server_phandle_must_be_set = true;
				input[input_index++] = (byte) ( return_value & 0xFF);
			} else {
				return_length = 16;
				input[input_index++] = (byte) ( return_length & 0xFF);
			}
			// A null password is sent as a single 0 tag with no string bytes after it.
			if ( password == null ) {
				input[input_index++] = (byte) ( return_value & 0xFF);
			}
			else {
				// count is the length without the terminator. count + 1 buffer bytes hold the
				// string and its terminator.
				count = EFRPCUtility.bytestrlen(password);

				return_length = 16;
				input[input_index++] = (byte) ( return_length & 0xFF);
				System.arraycopy(password, 0, input, input_index, count);
				// strings are encrypted from version 12 on, or from version 10 on when the server asks for it
				if ( (trpc_version < 10) || ( (trpc_version >= 12) ? false : encrypt_strings != 1 ) ) {
					// Plain string: arraycopy placed count bytes. Skipping count + 1 leaves the
					// terminator slot at the zero that every new byte array starts with.
					input_index += (count + 1);
				}
				else {
					// Encrypted string: the terminator is written explicitly so that it is
					// encrypted together with the text.
					input_index += (count);
					input[input_index++] = (byte) ( (0) & 0xFF);
					// The loop starts count + 1 bytes before the new index, so it covers exactly
					// the text and the terminator. With count 3 and the text starting at index 2,
					// bytes 2 to 5 are encrypted.
					for (int i = (input_index - (count + 1)); i < input_index ; i++) {
						input[i] = (byte) (EFRPCUtility.encryptByte(input[i], server_handle) & 0xFF);
					}
				}
			}
			
			// The user name follows the password, with the same tag, copy and encryption rules.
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
				// A length mismatch is only reported on standard error. The buffer is still sent.
				System.err.println("AUTH_login: ERROR: input_index " + input_index + " != input_length " + input_length);
			}
			
			// A one-element array, so trpc_call can write its transport status back into it.
			int status[] = new int[1];
			status[0] = 0;

			// Both checks below can set the status. The socket check comes second, so a null
			// socket gives -88 even when the session handle was also null.
			if (server_phandle_must_be_set) {
				status[0] = -89;
				output = null;
			}
			if (server_handle.m_socket == null) {
				status[0] = -88;
				output = null;           
			}
			if (status[0] == 0) {
				// Sends the operation name, the request, the counter taken under the lock, the
				// server's timeout and the caller's ticket. It returns the reply bytes or null.
				output = server_handle.m_socket.trpc_call("AUTH_login",input,status, trpc_version, 1, 2, server_handle.timeout, 0, fish_counter, ticket);
			}

			// A null reply with a non-negative status becomes -1030, so it goes through the
			// mapping below and ends as -10.
			if (output != null) {
				output_length = output.length;
			} else if (status[0] >= 0) {
				status[0] = -1030;
			}
			if ( status[0] < 0 ) {
				// The negative status is stored as the output length so that the decode block
				// below skips this reply.
				output_length = status[0];
				// map the transport status to a result code
				switch (status[0]) 
				{
					// Each listed status maps to one result code. For example, -88 from the
					// null-socket check becomes -12, the same value returned for a null server
					// handle. Any status not listed becomes -100.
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
			
			// The session handle is tied to the server before decoding, even when the call failed,
			// so later logout and session calls find server_handle on it.
			if (handle != null) {
				handle.server_handle = server_handle;
			}
			
			if (output_length >= 0) {
				// The first four reply bytes are the server's result, decoded with the version and
				// encrypt values used for the request.
				return_value = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle, encrypt_strings);
				output_index += 4;
				// A nonzero flag byte means a secure handle follows. handle is non-null here,
				// because a null handle made the call fail before this block.
				if (output[output_index++] != 0) {
					handle.secure_handle = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle, encrypt_strings);
					output_index += 4;
				}
				// A valid reply is exactly 5 bytes, or 9 with the secure handle. Any other length
				// replaces the result with -3.
				if (output_index != output_length) { System.err.println("AUTH_login: ERROR: output_index " + output_index + " != output_length " + output_length); return_value = -3; }	
			}
		}

		return (return_value); 
	}

	/**
	 * Worker that trpc_physical_AUTH_login passes to addFunction. It runs the blocking login only
	 * when trpc_use_backwards is 0; otherwise it posts 0 without any call. The front always passes
	 * 0.
	 */
	static public class trpc_physical_trpc_nonblocking_AUTH_login extends Thread {
        HarmonyServerHandle server_handle;
        byte username [];
        byte password [];
        HarmonySessionHandle handle;
		HarmonyNBTicket nbticket;
		/**
		 * Always 0 from the front, which picks the blocking login in run.
		 */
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

		/**
		 * Clears the handles, the ticket and both string arrays, including the password bytes
		 * reference, after the result is posted.
		 */
		public void free() {
			server_handle = null;
			username = null;
			password = null;
			handle = null;
			nbticket = null;
		}

        /**
         * The status is posted before free, so nbticket is still set when finished is called.
         */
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
	 * Login front used by trpc_blocking_AUTH_openSession. Both routing values are fixed, so the
	 * worker always goes to server_handle.addFunction, and server_handle must be non-null. Without
	 * a ticket, the front waits on a private ticket and returns the login result. With a ticket,
	 * it binds the ticket to the server and returns 0.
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
					// The worker is handed to the server handle rather than started here.
					server_handle.addFunction(auth_login);
					// Waits until the worker has posted its result on the private ticket.
					nbticket.block();
					nbticket.cancel();
					auth_login = null;

					int wait[] = new int[1];
					double progress[] = new double[1];
					int need_work[] = new int[1];

					nbticket.check_progress(progress, wait, need_work);
					// The login result comes from the third array, the same slot every front in
					// this class reads.
					result = need_work[0];
					nbticket = null;
				}
			}
			else {
				result = 0;
				// The result arrives later through the caller's ticket, so 0 is returned now.
				ticket.server_handle = server_handle;
				trpc_physical_trpc_nonblocking_AUTH_login auth_login = new trpc_physical_trpc_nonblocking_AUTH_login(this, server_handle, username, password, handle, ticket, trpc_use_backwards);
				server_handle.addFunction(auth_login);
				
				auth_login = null;
			}
		}
		return (result); 
	}

	/**
	 * Worker behind closeSession. It runs either the local blocking close or
	 * BridgeAUTH.closeSession, then posts the status and clears its references.
	 */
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

		/**
		 * Only handle and nbticket are cleared, since those are the only references this worker
		 * holds besides auth.
		 */
		public void free() {
			handle = null;
			nbticket = null;
		}

        /**
         * The status from whichever path ran goes onto the ticket, where closeSession reads it.
         */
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
	 * Public entry for closing a session. handle must be non-null, because handle.server_handle is
	 * read first. Routing matches openSession. Without a ticket, a backwards server goes to the
	 * bridge and any other server uses a started worker on a private ticket. With a ticket, a
	 * started worker runs on the caller's ticket and 0 is returned.
	 */
	public int closeSession(HarmonySessionHandle handle, HarmonyNBTicket ticket) {
		int result = 0;
		int trpc_use_backwards = 0;
		boolean trpc_use_physical = false;
		
		// Backwards routing is decided by the server stored on the session, not by a server handle
		// argument.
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
					// Private ticket used only to wait for this worker's status.
					HarmonyNBTicket nbticket = new HarmonyNBTicket();
					trpc_nonblocking_AUTH_closeSession auth_closeSession = new trpc_nonblocking_AUTH_closeSession(this, handle, nbticket, trpc_use_backwards);
					auth_closeSession.start();
					
					// Waits for the worker before reading the status below.
					nbticket.block();
					nbticket.cancel();
					auth_closeSession = null;

					int wait[] = new int[1];
					double progress[] = new double[1];
					int need_work[] = new int[1];

					nbticket.check_progress(progress, wait, need_work);
					// The close status, taken from the third array.
					result = need_work[0];
					nbticket = null;
				}
			}
			else {
				result = 0;
				// The caller's ticket takes its server from the session handle.
				ticket.server_handle = handle.server_handle;
				trpc_nonblocking_AUTH_closeSession auth_closeSession = new trpc_nonblocking_AUTH_closeSession(this, handle, ticket, trpc_use_backwards);
				// Started directly, not passed to addFunction. 0 is returned without waiting.
				auth_closeSession.start();

				auth_closeSession = null;
			}
		}
		return (result); 
	}
	/**
	 * Blocking AUTH_logout. The 4-byte request holds only handle.secure_handle, and the reply is a
	 * 4-byte result. It uses the same lock, transport status mapping and length checks as login. A
	 * session without server_handle returns -12 before locking.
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

		// The local copy is taken before the null check. The lock and utility calls use this copy,
		// while the other reads go through handle.server_handle.
		server_handle = handle.server_handle;
        if (handle.server_handle == null) {
            return (-12);
        }

		// Encoding and the call run under the server's fish_state_mutex, like every other blocking
		// call here.
		synchronized (server_handle.fish_state_mutex) {
			long fish_counter = EFRPCUtility.getFishCounter(server_handle);

			int trpc_version = handle.server_handle.trpc_version;
			int encrypt_strings = handle.server_handle.encrypt;
			boolean zero_terminator = handle.server_handle.zero_terminator;

			// The request is one int32, the secure handle from login, so its length is 4.
			input_length += 4;
			
			return_value = 0;
			if (input_length > 0) {
				input = new byte[input_length];
			}
			// The secure handle is encoded with the session's version and encrypt values, the same
			// settings used to decode the reply.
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
			// A null socket sets -88, which maps to -12 below, and the call is skipped.
			if (handle.server_handle.m_socket == null) {
				status[0] = -88;
				output = null;           
			}
			// Only a clean status makes the call. The session server's timeout and the caller's
			// ticket go with it.
			if (status[0] == 0) {
				output = handle.server_handle.m_socket.trpc_call("AUTH_logout",input,status, trpc_version, 1, 2, handle.server_handle.timeout, 0, fish_counter, ticket);
			}

			// A null reply with a non-negative status is turned into -1030, which maps to -10.
			if (output != null) {
				output_length = output.length;
			} else if (status[0] >= 0) {
				status[0] = -1030;
			}
			if ( status[0] < 0 ) {
				// A negative output length keeps the decode block from reading a reply that does
				// not exist.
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
				// The reply's first four bytes are the logout result.
				return_value = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle, encrypt_strings);
				output_index += 4;
				// A valid reply is exactly the 4-byte result. Any other length gives -3.
				if (output_index != output_length) { System.err.println("AUTH_logout: ERROR: output_index " + output_index + " != output_length " + output_length); return_value = -3; }	
			}
		}

		return (return_value); 
	}

	/**
	 * Worker that trpc_physical_AUTH_logout passes to addFunction. With trpc_use_backwards at 0,
	 * run calls the blocking logout and posts the result.
	 */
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

        /**
         * With trpc_use_backwards nonzero no call is made, and 0 is posted.
         */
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
	 * Logout front used by trpc_blocking_AUTH_closeSession. The worker always goes to
	 * handle.server_handle.addFunction, so handle and its server handle must both be non-null.
	 * Without a ticket, it waits on a private ticket and returns the logout result. With a ticket,
	 * it returns 0 and the result is posted on that ticket.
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
					// The worker is handed to the session's server handle, not started here.
					handle.server_handle.addFunction(auth_logout);

					// Blocks until the worker has posted the logout result.
					nbticket.block();
					nbticket.cancel();
					auth_logout = null;

					int wait[] = new int[1];
					double progress[] = new double[1];
					int need_work[] = new int[1];

					nbticket.check_progress(progress, wait, need_work);
					// The logout result, from the third array.
					result = need_work[0];
					nbticket = null;
				}
			}
			else {
				result = 0;
				// Binding the caller's ticket to the session's server before handing over the
				// worker.
				ticket.server_handle = handle.server_handle;
				trpc_physical_trpc_nonblocking_AUTH_logout auth_logout = new trpc_physical_trpc_nonblocking_AUTH_logout(this, handle, ticket, trpc_use_backwards);
				// 0 is returned right after this, while the logout runs later.
				handle.server_handle.addFunction(auth_logout);
			}
		}
		return (result); 
	}

  /** blocking trpc_AUTH_verifyPassword */
  public int trpc_blocking_AUTH_verifyPassword(HarmonyServerHandle server_handle,
     byte[] username,
     byte[] password,
     HarmonyNBTicket nbticket)
    {
    // Blocking AUTH_verifyPassword. The request is the password and then the user name, each as a
    // tag byte plus its string, and the reply is a 4-byte result. The whole exchange runs under
    // server_handle.fish_state_mutex, and a null server handle returns -12. Transport failures map
    // to negative codes as in login, and a reply other than 4 bytes gives -3.
    int retval = 0;
    int i = 0;
    int input_index = 0;
    int input_length = 0;
    int output_index = 0;
    int output_length = 0;
    byte[] input = null;
    byte[] output = null;
    int local_error = 0;


    if(server_handle == null)
      {return(-12);}

    // Holding the lock from the counter read through decoding keeps this exchange from
    // interleaving with other calls on the same server handle.
    synchronized(server_handle.fish_state_mutex)
      {
      // Taken inside the lock and sent with the request.
      long fish_counter = EFRPCUtility.getFishCounter(server_handle);
      int trpc_version = server_handle.trpc_version;
      int encrypt = server_handle.encrypt;
      boolean zero_terminator = server_handle.zero_terminator;


      /* calculate input length */

      /* AUTH_verifyPassword_PASSWORD */
      input_length++;
      if(password != null)
        {
        // i is still 0 here, so the length grows by the string length plus one terminator. With
        // the tag, the password "pw" takes 1 + 3 = 4 bytes.
        input_length = input_length + i + (EFRPCUtility.bytestrlen(password) + 1);
        }


      /* AUTH_verifyPassword_USERNAME */
      input_length++;
      if(username != null)
        {
        // Same sizing for the user name. With both strings null the request is just the two tag
        // bytes.
        input_length = input_length + i + (EFRPCUtility.bytestrlen(username) + 1);
        }


      /* create buffer */
      if(input_length > 0)
        {
        // The length is at least 2, the two tag bytes, so the buffer always exists.
        input = new byte[input_length];
        }

      /* AUTH_verifyPassword_PASSWORD */
      if(password == null)
	{
	// A null string is one 0 byte with nothing after it.
	input[input_index++] = 0;  /* NULL string */
	}
      else
        {
	// Tag 16 marks a present string, followed by its bytes.
	input[input_index++] = (byte)16;  /* string tag */
	i = EFRPCUtility.bytestrlen(password);
	System.arraycopy(password,0,input,input_index,i);
	// Encrypted when the version is at least 10 and either the version is 12 or more or encrypt is
	// 1. Version 11 with encrypt 0 sends plain text, while version 12 encrypts whatever encrypt
	// holds.
	if(trpc_version >= (int)(10) && (trpc_version < (int)(12) ? encrypt : (byte)(1)) == 1)  /* strings are encrypted */
	  {
	  /* string terminator gets encrypted too */
	  input[input_index + i] = 0;
	    
	  /* encrypt string */
	  for(int j = input_index; j < (input_index + i + 1); j++)
	    {
	    // Each byte is encrypted in place. The range covers the text and the terminator written
	    // just above.
	    input[j] = EFRPCUtility.encryptByte(input[j],server_handle);
	    }

	  /* adjust index */
	  input_index += i + 1;
	  }
	else  /* non-encrypted strings need string terminator added by client */
	  {
	  // Plain text: the copy is already in place, so the index moves past it and a 0 terminator is
	  // written.
	  input_index += i;
	  input[input_index++] = 0;
	  }
        }


      /* AUTH_verifyPassword_USERNAME */
      if(username == null)
	{
	// The user name follows the password, with the same null handling.
	input[input_index++] = 0;  /* NULL string */
	}
      else
        {
	input[input_index++] = (byte)16;  /* string tag */
	i = EFRPCUtility.bytestrlen(username);
	System.arraycopy(username,0,input,input_index,i);
	// Same encryption rule as the password above.
	if(trpc_version >= (int)(10) && (trpc_version < (int)(12) ? encrypt : (byte)(1)) == 1)  /* strings are encrypted */
	  {
	  /* string terminator gets encrypted too */
	  input[input_index + i] = 0;
	    
	  /* encrypt string */
	  for(int j = input_index; j < (input_index + i + 1); j++)
	    {
	    input[j] = EFRPCUtility.encryptByte(input[j],server_handle);
	    }

	  /* adjust index */
	  input_index += i + 1;
	  }
	else  /* non-encrypted strings need string terminator added by client */
	  {
	  input_index += i;
	  input[input_index++] = 0;
	  }
        }


      /* check input_index */
      if(input_index != input_length)
        {
        // A mismatch is only printed. The buffer is still sent.
        System.err.println("AUTH_verifyPassword: ERROR: input_index " + input_index + " != input_length " + input_length);
        }

      int[] tcpipcode = new int[1];
      tcpipcode[0] = 0;

      if(local_error != 0)
        {
        tcpipcode[0] = -89;
        output = null;
        }

      // A null socket sets -88 and the call is skipped.
      if(server_handle.m_socket == null)
        {
        tcpipcode[0] = -88;
        output = null;
        }

      if(tcpipcode[0] == 0)
        {
        // The caller's ticket goes to trpc_call. When verifyPassword waits for the result, this is
        // its private ticket.
        output = server_handle.m_socket.trpc_call("AUTH_verifyPassword",input,tcpipcode,trpc_version,1,2,
            server_handle.timeout,0,
            fish_counter,nbticket);
        }

      // With a reply present, its length is what the decoding must consume exactly.
      if(output != null)
        {
        output_length = output.length;
        }
      else
        {
        if(tcpipcode[0] >= 0)
          {
          // A null reply with a non-negative status becomes -1030, which maps to -10 below.
          tcpipcode[0] = -1030;
          }
        }

      /* AUTH_verifyPassword_SERVER_ERROR_SETS: map transport errors to return codes */
      if(tcpipcode[0] < 0)
        {
        // The negative status also becomes the output length, so decoding is skipped.
        output_length = tcpipcode[0];
        int poovprc_error_id = output_length;
        if(poovprc_error_id == -2)
          {
          retval = -2;
          }
        else if(poovprc_error_id == -4)
          {
          retval = -99;
          }
        else if(poovprc_error_id == -90)
          {
          retval = -102;
          }
        else if(poovprc_error_id == -1027)
          {
          retval = -103;
          }
        else if(poovprc_error_id == -1030)
          {
          retval = -10;
          }
        else if(poovprc_error_id == -1035)
          {
          retval = -60;
          }
        else if(poovprc_error_id == -89)
          {
          retval = -41;
          }
        else if(poovprc_error_id == -88)
          {
          retval = -12;
          }
        else if(poovprc_error_id == -87)
          {
          retval = -24;
          }
        else
          {
          // Any status not listed above, including unknown negatives, ends as -100.
          retval = -100;
          }

        }  /* tcpipcode */


      // Reached only with a reply buffer, since every failure left a negative length.
      if(output_length >= 0)
        {
        /* return value */
        retval = EFRPCUtility.bufferToint32(output,output_index,trpc_version,server_handle,encrypt);
        // The index now points just past the 4-byte result.
        output_index += 4;

	/* check output_index */
	if(output_index != output_length)
	  {
	  System.err.println("AUTH_verifyPassword: ERROR: output_index " + output_index + " != output_length " + output_length);
	  // A reply longer or shorter than the result replaces the result with -3.
	  retval = -3;
	  }

        }  /* retval */

      }  /* fish_state_mutex */

    return(retval);
    }  /* trpc_blocking_AUTH_verifyPassword */

  /** non-blocking trpc_AUTH_verifyPassword */
  static public class trpc_nonblocking_AUTH_verifyPassword extends Thread
    {
    /**
     * Fields of the verifyPassword worker. They hold the call's arguments until run, and free
     * clears them afterwards.
     */
    HarmonyServerHandle server_handle;
    byte[] username;
    byte[] password;
    HarmonyNBTicket nbticket;
    /**
     * 0 sends run to the owner's blocking method. Any other value sends it to
     * BridgeAUTH.verifyPassword.
     */
    int trpc_use_backwards = 0;
    /**
     * The instance whose blocking method run uses.
     */
    private final HarmonyAUTH owner;
  
    public trpc_nonblocking_AUTH_verifyPassword(
        HarmonyAUTH owner,
	HarmonyServerHandle server_handle,
	byte[] username,byte[] password,
	HarmonyNBTicket nbticket,
        int trpc_use_backwards)
      {
      super("trpc_nonblocking_AUTH_verifyPassword_thread");
      this.owner = owner;
      this.server_handle = server_handle;
      this.username = username;
      this.password = password;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
      }

    /**
     * Drops the handle, strings and ticket after the result has been posted.
     */
    public void free()
      {
      server_handle = null;
      username = null;
      password = null;
      nbticket = null;
      }

    /**
     * The status from either path is posted on the ticket before free clears the reference.
     */
    public void run()
      {
      int retval = 0;
      if(trpc_use_backwards == 0)
        {
        retval = owner.trpc_blocking_AUTH_verifyPassword(
		    server_handle, 
		    username,
		    password, 
		    nbticket);
	}
	else
	  {
	  retval = new BridgeAUTH().verifyPassword(server_handle, username, password, nbticket);
	  }
	if(nbticket != null)
	  {
	  nbticket.finished(retval);
	  }
      this.free();
      }
    }

  /**
   * verifyPassword
   * <BR>
   * This function checks the password of the current user.
   * <BR>
   * @param   server_handle  (input) -  server handle
   * @param   username  (input) -  user
   * @param   password  (input) -  password of current user
   * @param   nbticket  (input) -  nonblocking ticket, or null to wait for the result
   * @return  result code of the call
   */
  public int verifyPassword(HarmonyServerHandle server_handle,
byte[] username,
byte[] password,
HarmonyNBTicket nbticket)
    {
    // doit is fixed at true, so the routing below always runs. With a ticket, the worker is passed
    // to server_handle.addFunction and 0 is returned, so server_handle must then be non-null.
    // Without a ticket, a backwards server goes straight to BridgeAUTH. Otherwise a worker starts
    // on a private ticket and its status is returned.
    int retval = 0;
    boolean doit = true;
    boolean usingBackwards = false;
    // A null server handle keeps usingBackwards false. The blocking path then reaches the worker,
    // whose blocking call returns -12.
    if(server_handle != null)
      {
	if (server_handle.backwards)
	{
		usingBackwards = true;
	}
      }
    if(doit)
      {
      // A caller ticket means non-blocking: the status returned here stays 0.
      if(nbticket != null)
        {
          // The ticket is bound before the worker is handed over, so the binding is in place when
          // the worker posts its result.
          nbticket.server_handle = server_handle;

		trpc_nonblocking_AUTH_verifyPassword thread = new trpc_nonblocking_AUTH_verifyPassword(this,
			    server_handle, username, password, nbticket,
			    (usingBackwards == true ? 1 : 0));
          // The worker is given to the server handle, not started here.
          server_handle.addFunction(thread);
          }
        else
          {
		// Blocking call on a backwards server: the bridge runs in this thread with the null
		// ticket.
		if (usingBackwards)
		{
			retval = new BridgeAUTH().verifyPassword(server_handle, username, password, nbticket);
		}
		else
		{
          		// The parameter is reused to hold the private ticket, which nothing outside this
          		// method sees.
          		nbticket = new HarmonyNBTicket();

			(new trpc_nonblocking_AUTH_verifyPassword(this,
			    server_handle, username, password, nbticket,
			    (usingBackwards == true ? 1 : 0))).start();

          		// Waits until the worker has posted its status.
          		nbticket.block();
          		nbticket.cancel();
			double[] jProgress = new double[1];
			int[] jNPages = new int[1];
			int[] eStatus = new int[1];
			// Only the third array is used. The other two are filled and dropped.
			nbticket.check_progress(jProgress, jNPages, eStatus);
			nbticket = null;
			// The worker's status becomes this method's result.
			retval = eStatus[0];
		}
        }
      }
    return retval;
    }  /* verifyPassword */

  /** blocking trpc_AUTH_setPassword */
  public int trpc_blocking_AUTH_setPassword(HarmonySessionHandle secure_handle,
     byte[] username,
     byte[] password,
     HarmonyNBTicket nbticket)
    {
    // Blocking AUTH_setPassword. The request holds the password and the user name as tagged
    // strings, then the session's secure handle. The reply is a 4-byte result. The length is 4 for
    // the secure handle, plus one tag per string, plus each non-null string and its terminator.
    // For password "new" and user "u" that is 4 + 1 + 4 + 1 + 2 = 12 bytes.
    int retval = 0;
    int i = 0;
    int input_index = 0;
    int input_length = 0;
    int output_index = 0;
    int output_length = 0;
    byte[] input = null;
    byte[] output = null;
    int local_error = 0;


    HarmonyServerHandle server_handle;
    // Read before the null check, which reads the field again through secure_handle. The local
    // copy is used for the lock and encoding.
    server_handle = secure_handle.server_handle;
    if(secure_handle.server_handle == null)
      {return(-12);}

    // Everything from the counter read to the decoded result happens under the server's lock.
    synchronized(server_handle.fish_state_mutex)
      {
      long fish_counter = EFRPCUtility.getFishCounter(server_handle);
      int trpc_version = secure_handle.server_handle.trpc_version;
      int encrypt = secure_handle.server_handle.encrypt;
      boolean zero_terminator = secure_handle.server_handle.zero_terminator;


      /* calculate input length */

      /* session's secure handle */
      input_length = input_length + 4;  /* integer */


      /* AUTH_setPassword_PASSWORD */
      input_length++;
      if(password != null)
        {
        // i is still 0 here, so only the length and terminator are added.
        input_length = input_length + i + (EFRPCUtility.bytestrlen(password) + 1);
        }


      /* AUTH_setPassword_USERNAME */
      input_length++;
      if(username != null)
        {
        input_length = input_length + i + (EFRPCUtility.bytestrlen(username) + 1);
        }


      /* create buffer */
      if(input_length > 0)
        {
        // The length is at least 6, so the buffer is always allocated.
        input = new byte[input_length];
        }

      /* AUTH_setPassword_PASSWORD */
      if(password == null)
	{
	// A null password is one 0 byte.
	input[input_index++] = 0;  /* NULL string */
	}
      else
        {
	// Present password: tag 16, then its bytes.
	input[input_index++] = (byte)16;  /* string tag */
	i = EFRPCUtility.bytestrlen(password);
	System.arraycopy(password,0,input,input_index,i);
	// Same encryption rule as verifyPassword. Version 12 and above always encrypt, version 10 and
	// 11 only when encrypt is 1.
	if(trpc_version >= (int)(10) && (trpc_version < (int)(12) ? encrypt : (byte)(1)) == 1)  /* strings are encrypted */
	  {
	  /* string terminator gets encrypted too */
	  input[input_index + i] = 0;
	    
	  /* encrypt string */
	  for(int j = input_index; j < (input_index + i + 1); j++)
	    {
	    // Encrypted in place over the text and its terminator.
	    input[j] = EFRPCUtility.encryptByte(input[j],server_handle);
	    }

	  /* adjust index */
	  input_index += i + 1;
	  }
	else  /* non-encrypted strings need string terminator added by client */
	  {
	  // Plain text gets an explicit 0 terminator.
	  input_index += i;
	  input[input_index++] = 0;
	  }
        }


      /* AUTH_setPassword_USERNAME */
      if(username == null)
	{
	// The user name follows, with the same null and tag handling.
	input[input_index++] = 0;  /* NULL string */
	}
      else
        {
	input[input_index++] = (byte)16;  /* string tag */
	i = EFRPCUtility.bytestrlen(username);
	System.arraycopy(username,0,input,input_index,i);
	if(trpc_version >= (int)(10) && (trpc_version < (int)(12) ? encrypt : (byte)(1)) == 1)  /* strings are encrypted */
	  {
	  /* string terminator gets encrypted too */
	  input[input_index + i] = 0;
	    
	  /* encrypt string */
	  for(int j = input_index; j < (input_index + i + 1); j++)
	    {
	    input[j] = EFRPCUtility.encryptByte(input[j],server_handle);
	    }

	  /* adjust index */
	  input_index += i + 1;
	  }
	else  /* non-encrypted strings need string terminator added by client */
	  {
	  input_index += i;
	  input[input_index++] = 0;
	  }
        }


      /* session's secure handle */
      EFRPCUtility.int32ToBuffer(input,input_index,secure_handle.secure_handle,trpc_version,server_handle,encrypt);
      // The secure handle is the last field, after both strings, so it fills the final four bytes.
      input_index += 4;


      /* check input_index */
      if(input_index != input_length)
        {
        // Only a report. The request is sent anyway.
        System.err.println("AUTH_setPassword: ERROR: input_index " + input_index + " != input_length " + input_length);
        }

      int[] tcpipcode = new int[1];
      tcpipcode[0] = 0;

      if(local_error != 0)
        {
        tcpipcode[0] = -89;
        output = null;
        }

      // A null socket sets -88 and skips the call.
      if(secure_handle.server_handle.m_socket == null)
        {
        tcpipcode[0] = -88;
        output = null;
        }

      if(tcpipcode[0] == 0)
        {
        // Sent as AUTH_setPassword with the session server's timeout and the caller's ticket.
        output = secure_handle.server_handle.m_socket.trpc_call("AUTH_setPassword",input,tcpipcode,trpc_version,1,2,
            secure_handle.server_handle.timeout,0,
            fish_counter,nbticket);
        }

      // A reply's length is what decoding must match exactly.
      if(output != null)
        {
        output_length = output.length;
        }
      else
        {
        if(tcpipcode[0] >= 0)
          {
          tcpipcode[0] = -1030;
          }
        }

      /* AUTH_setPassword_SERVER_ERROR_SETS: map transport errors to return codes */
      if(tcpipcode[0] < 0)
        {
        // The negative status also becomes the output length, so decoding is skipped.
        output_length = tcpipcode[0];
        int poovprc_error_id = output_length;
        if(poovprc_error_id == -2)
          {
          retval = -2;
          }
        else if(poovprc_error_id == -4)
          {
          retval = -99;
          }
        else if(poovprc_error_id == -90)
          {
          retval = -102;
          }
        else if(poovprc_error_id == -1027)
          {
          retval = -103;
          }
        else if(poovprc_error_id == -1030)
          {
          retval = -10;
          }
        else if(poovprc_error_id == -1035)
          {
          retval = -60;
          }
        else if(poovprc_error_id == -89)
          {
          retval = -41;
          }
        else if(poovprc_error_id == -88)
          {
          retval = -12;
          }
        else if(poovprc_error_id == -87)
          {
          retval = -24;
          }
        else
          {
          // Statuses not in the list become -100.
          retval = -100;
          }

        }  /* tcpipcode */


      // Reached only when a reply buffer came back.
      if(output_length >= 0)
        {
        /* return value */
        retval = EFRPCUtility.bufferToint32(output,output_index,trpc_version,server_handle,encrypt);
        output_index += 4;

	/* check output_index */
	if(output_index != output_length)
	  {
	  System.err.println("AUTH_setPassword: ERROR: output_index " + output_index + " != output_length " + output_length);
	  // A reply other than the 4-byte result yields -3.
	  retval = -3;
	  }

        }  /* retval */

      }  /* fish_state_mutex */

    return(retval);
    }  /* trpc_blocking_AUTH_setPassword */

  /** non-blocking trpc_AUTH_setPassword */
  static public class trpc_nonblocking_AUTH_setPassword extends Thread
    {
    /**
     * Fields of the setPassword worker. It holds a session handle rather than a server handle, and
     * run passes it to the blocking setPassword or to BridgeAUTH.setPassword.
     */
    HarmonySessionHandle handle;
    byte[] username;
    byte[] password;
    HarmonyNBTicket nbticket;
    /**
     * 0 selects the blocking method, anything else the bridge.
     */
    int trpc_use_backwards = 0;
    private final HarmonyAUTH owner;
  
    public trpc_nonblocking_AUTH_setPassword(
        HarmonyAUTH owner,
	HarmonySessionHandle handle,
	byte[] username,byte[] password,
	HarmonyNBTicket nbticket,
        int trpc_use_backwards)
      {
      super("trpc_nonblocking_AUTH_setPassword_thread");
      this.owner = owner;
      this.handle = handle;
      this.username = username;
      this.password = password;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
      }

    /**
     * Drops the session handle, both strings and the ticket once the status has been posted.
     */
    public void free()
      {
      handle = null;
      username = null;
      password = null;
      nbticket = null;
      }

    /**
     * The status from either path goes onto the ticket before free.
     */
    public void run()
      {
      int retval = 0;
      if(trpc_use_backwards == 0)
        {
        retval = owner.trpc_blocking_AUTH_setPassword(
		    handle,
		    username,
		    password, 
		    nbticket);
	}
	else
	  {
	  retval = new BridgeAUTH().setPassword(handle, username, password, nbticket);
	  }
	if(nbticket != null)
	  {
	  nbticket.finished(retval);
	  }
      this.free();
      }
    }

  /**
   * setPassword
   * <BR>
   * This function changes the password of the current user.
   * <BR>
   * @param   handle  (input) -  session handle
   * @param   username  (input) -  user
   * @param   password  (input) -  new password for current user
   * @param   nbticket  (input) -  nonblocking ticket, or null to wait for the result
   * @return  result code of the call
   */
  public int setPassword(HarmonySessionHandle handle,
byte[] username,
byte[] password,
HarmonyNBTicket nbticket)
    {
    // Same routing as verifyPassword, keyed on the session's server handle. handle must be
    // non-null. With a ticket, handle.server_handle must also be non-null, because the worker is
    // passed to its addFunction.
    int retval = 0;
    boolean doit = true;
    boolean usingBackwards = false;
    // A session without a server leaves usingBackwards false, so the local path runs and its
    // blocking call returns -12.
    if(handle.server_handle != null)
      {
	if (handle.server_handle.backwards)
	{
		usingBackwards = true;
	}
      }
    if(doit)
      {
      // With a caller ticket only 0 is returned, and the real status comes later on that ticket.
      if(nbticket != null)
        {
          // The ticket takes the session's server before the worker is handed over.
          nbticket.server_handle = handle.server_handle;

		trpc_nonblocking_AUTH_setPassword thread = new trpc_nonblocking_AUTH_setPassword(this,
			    handle, username, password, nbticket,
			    (usingBackwards == true ? 1 : 0));
		// Handed to the session's server, not started here.
		handle.server_handle.addFunction(thread);
          }
        else
          {
		// Blocking on a backwards server: the bridge runs in the calling thread.
		if (usingBackwards)
		{
			retval = new BridgeAUTH().setPassword(handle, username, password, nbticket);
		}
		else
		{
          		// The parameter is reused for a private ticket that only this method waits on.
          		nbticket = new HarmonyNBTicket();

			(new trpc_nonblocking_AUTH_setPassword(this,
			    handle, username, password, nbticket,
			    (usingBackwards == true ? 1 : 0))).start();

          		// Blocks until the worker has finished.
          		nbticket.block();
          		nbticket.cancel();
			double[] jProgress = new double[1];
			int[] jNPages = new int[1];
			int[] eStatus = new int[1];
			nbticket.check_progress(jProgress, jNPages, eStatus);
			nbticket = null;
			// The posted status, from the third array.
			retval = eStatus[0];
		}
        }
      }
    return retval;
    }  /* setPassword */

  /** blocking trpc_AUTH_getPassword */
  public int trpc_blocking_AUTH_getPassword(HarmonyServerHandle server_handle,
     byte[] username,
     byte[][] password,
     HarmonyNBTicket nbticket)
    {
    // Blocking AUTH_getPassword, which asks for a user's password. The request holds a presence
    // tag for the password output and the user name as a tagged string. The reply holds a 4-byte
    // result, a flag byte, and the password string when the flag is nonzero. A non-null password
    // array receives the string in password[0]. With a null array the string is still read past,
    // so the final length check holds.
    int retval = 0;
    int i = 0;
    int input_index = 0;
    int input_length = 0;
    int output_index = 0;
    int output_length = 0;
    byte[] input = null;
    byte[] output = null;
    int local_error = 0;


    // A null server handle returns -12 before locking.
    if(server_handle == null)
      {return(-12);}

    // Encoding, the call and decoding all run under the server's lock.
    synchronized(server_handle.fish_state_mutex)
      {
      long fish_counter = EFRPCUtility.getFishCounter(server_handle);
      int trpc_version = server_handle.trpc_version;
      int encrypt = server_handle.encrypt;
      boolean zero_terminator = server_handle.zero_terminator;


      /* calculate input length */

      /* AUTH_getPassword_PASSWORD: only the tag is sent */
      input_length++;


      /* AUTH_getPassword_USERNAME */
      input_length++;
      // Only the user name adds string bytes. The password slot in the request is a single tag
      // byte.
      if(username != null)
        {
        input_length = input_length + i + (EFRPCUtility.bytestrlen(username) + 1);
        }


      /* create buffer */
      if(input_length > 0)
        {
        // The length is at least 2, so the buffer is always allocated.
        input = new byte[input_length];
        }

      /* AUTH_getPassword_PASSWORD */
      if(password == null)
	{
	// 0 when no output array was given, 16 when one was. No string bytes follow in either case.
	input[input_index++] = 0;  /* NULL string */
	}
      else
        {
	input[input_index++] = (byte)16;  /* string tag */
        }


      /* AUTH_getPassword_USERNAME */
      if(username == null)
	{
	// A null user name is a single 0 byte.
	input[input_index++] = 0;  /* NULL string */
	}
      else
        {
	// Present user name: tag 16, then its bytes.
	input[input_index++] = (byte)16;  /* string tag */
	i = EFRPCUtility.bytestrlen(username);
	System.arraycopy(username,0,input,input_index,i);
	// Same encryption rule as the other user name encodings: from version 12 always, at versions
	// 10 and 11 only when encrypt is 1.
	if(trpc_version >= (int)(10) && (trpc_version < (int)(12) ? encrypt : (byte)(1)) == 1)  /* strings are encrypted */
	  {
	  /* string terminator gets encrypted too */
	  input[input_index + i] = 0;
	    
	  /* encrypt string */
	  for(int j = input_index; j < (input_index + i + 1); j++)
	    {
	    input[j] = EFRPCUtility.encryptByte(input[j],server_handle);
	    }

	  /* adjust index */
	  input_index += i + 1;
	  }
	else  /* non-encrypted strings need string terminator added by client */
	  {
	  input_index += i;
	  input[input_index++] = 0;
	  }
        }


      /* check input_index */
      if(input_index != input_length)
        {
        System.err.println("AUTH_getPassword: ERROR: input_index " + input_index + " != input_length " + input_length);
        }

      int[] tcpipcode = new int[1];
      tcpipcode[0] = 0;

      if(local_error != 0)
        {
        tcpipcode[0] = -89;
        output = null;
        }

      // A null socket sets -88 and skips the call.
      if(server_handle.m_socket == null)
        {
        tcpipcode[0] = -88;
        output = null;
        }

      if(tcpipcode[0] == 0)
        {
        // Sent as AUTH_getPassword with the server's timeout and the caller's ticket.
        output = server_handle.m_socket.trpc_call("AUTH_getPassword",input,tcpipcode,trpc_version,1,2,
            server_handle.timeout,0,
            fish_counter,nbticket);
        }

      if(output != null)
        {
        output_length = output.length;
        }
      else
        {
        if(tcpipcode[0] >= 0)
          {
          // No reply with a non-negative status becomes -1030, which maps to -10.
          tcpipcode[0] = -1030;
          }
        }

      /* AUTH_getPassword_SERVER_ERROR_SETS: map transport errors to return codes */
      if(tcpipcode[0] < 0)
        {
        // The negative status is stored as the length, which turns off decoding.
        output_length = tcpipcode[0];
        int poovprc_error_id = output_length;
        if(poovprc_error_id == -2)
          {
          retval = -2;
          }
        else if(poovprc_error_id == -4)
          {
          retval = -99;
          }
        else if(poovprc_error_id == -90)
          {
          retval = -102;
          }
        else if(poovprc_error_id == -1027)
          {
          retval = -103;
          }
        else if(poovprc_error_id == -1030)
          {
          retval = -10;
          }
        else if(poovprc_error_id == -1035)
          {
          retval = -60;
          }
        else if(poovprc_error_id == -89)
          {
          retval = -41;
          }
        else if(poovprc_error_id == -88)
          {
          retval = -12;
          }
        else if(poovprc_error_id == -87)
          {
          retval = -24;
          }
        else
          {
          retval = -100;
          }

        }  /* tcpipcode */


      if(output_length >= 0)
        {
        /* return value */
        retval = EFRPCUtility.bufferToint32(output,output_index,trpc_version,server_handle,encrypt);
        output_index += 4;


	/* AUTH_getPassword_PASSWORD */
        if(password != null)
	  {
	  // Flag 0 means the server sent no string, and password[0] becomes null.
	  if(output[output_index++] == 0)
	    {
	    password[0] = null;  /* NULL string */
	    }
	  else
	    {
	    // One-element array so bufferToString can report how many reply bytes it used.
	    int[] strsize = new int[1];
	    // Decodes from output_index. Strings are treated as encrypted from version 12 on, and by
	    // the encrypt setting below that.
	    password[0] = EFRPCUtility.bufferToString(output,output_index,zero_terminator,trpc_version,server_handle,strsize,
                                                 trpc_version < (int)(12) ? encrypt : (byte)(1));
	    // The index moves by the bytes consumed, not by the returned array's length.
	    output_index += strsize[0];
	    }
	  }
        else
          {
          // When the caller passed no output array, the password tag and string are still read so
          // the index stays aligned.
          if(output[output_index++] != 0)
            {
            // The string is decoded only to learn its size, and the result is thrown away.
            int[] strsize = new int[1];
            EFRPCUtility.bufferToString(output,output_index,zero_terminator,trpc_version,server_handle,strsize,
                                        trpc_version < (int)(12) ? encrypt : (byte)(1));
            // Skipping the consumed bytes keeps the final length check valid.
            output_index += strsize[0];
            }
          }


	/* check output_index */
	if(output_index != output_length)
	  {
	  System.err.println("AUTH_getPassword: ERROR: output_index " + output_index + " != output_length " + output_length);
	  // -3 when the bytes consumed differ from the reply length.
	  retval = -3;
	  }

        }  /* retval */

      }  /* fish_state_mutex */

    return(retval);
    }  /* trpc_blocking_AUTH_getPassword */

  /** non-blocking trpc_AUTH_getPassword */
  static public class trpc_nonblocking_AUTH_getPassword extends Thread
    {
    /**
     * Fields of the getPassword worker. It holds the arguments until run hands them to the
     * blocking call or to BridgeAUTH.getPassword.
     */
    HarmonyServerHandle server_handle;
    byte[] username;
    /**
     * An array of arrays, so the blocking call can store a new byte array in password[0] for the
     * caller.
     */
    byte[][] password;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards = 0;
    private final HarmonyAUTH owner;
  
    public trpc_nonblocking_AUTH_getPassword(
        HarmonyAUTH owner,
	HarmonyServerHandle server_handle,
	byte[] username,byte[][] password,
	HarmonyNBTicket nbticket,
        int trpc_use_backwards)
      {
      super("trpc_nonblocking_AUTH_getPassword_thread");
      this.owner = owner;
      this.server_handle = server_handle;
      this.username = username;
      this.password = password;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
      }

    /**
     * Clears the references after posting. The caller still holds its own password array.
     */
    public void free()
      {
      server_handle = null;
      username = null;
      password = null;
      nbticket = null;
      }

    /**
     * The status is posted on the ticket, then the fields are cleared.
     */
    public void run()
      {
      int retval = 0;
      // 0 selects the local blocking method.
      if(trpc_use_backwards == 0)
        {
        retval = owner.trpc_blocking_AUTH_getPassword(
		    server_handle, 
		    username,
		    password, 
		    nbticket);
	}
	else
	  {
	  retval = new BridgeAUTH().getPassword(server_handle, username, password, nbticket);
	  }
	if(nbticket != null)
	  {
	  nbticket.finished(retval);
	  }
      this.free();
      }
    }

  /**
   * getPassword
   * <BR>
   * This function returns the password of the current user.
   * <BR>
   * @param   server_handle  (input) -  server handle
   * @param   username  (input) -  user
   * @param   password  (output) -  current password of current user
   * @param   nbticket  (input) -  nonblocking ticket, or null to wait for the result
   * @return  result code of the call
   */
  public int getPassword(HarmonyServerHandle server_handle,
byte[] username,
byte[][] password,
HarmonyNBTicket nbticket)
    {
    // Same routing as verifyPassword. With a ticket, the worker goes to server_handle.addFunction,
    // which must then be non-null. password[0] is filled only when the worker runs, so the caller
    // should wait on the ticket before reading it.
    int retval = 0;
    boolean doit = true;
    boolean usingBackwards = false;
    if(server_handle != null)
      {
	if (server_handle.backwards)
	{
		usingBackwards = true;
	}
      }
    if(doit)
      {
      // Non-blocking: 0 now, the status later on the ticket.
      if(nbticket != null)
        {
          nbticket.server_handle = server_handle;

		trpc_nonblocking_AUTH_getPassword thread = new trpc_nonblocking_AUTH_getPassword(this,
			    server_handle, username, password, nbticket,
			    (usingBackwards == true ? 1 : 0));
		// Handed to the server handle, not started here.
		server_handle.addFunction(thread);
          }
        else
          {
		// Blocking on a backwards server: the bridge fills password directly in this thread.
		if (usingBackwards)
		{
			retval = new BridgeAUTH().getPassword(server_handle, username, password, nbticket);
		}
		else
		{
          		// A private ticket that only this method waits on.
          		nbticket = new HarmonyNBTicket();

			(new trpc_nonblocking_AUTH_getPassword(this,
			    server_handle, username, password, nbticket,
			    (usingBackwards == true ? 1 : 0))).start();

          		nbticket.block();
          		nbticket.cancel();
			double[] jProgress = new double[1];
			int[] jNPages = new int[1];
			int[] eStatus = new int[1];
			nbticket.check_progress(jProgress, jNPages, eStatus);
			nbticket = null;
			// The status from the third array. password[0] is already filled by the time block
			// returned.
			retval = eStatus[0];
		}
        }
      }
    return retval;
    }  /* getPassword */

    /**
     * Worker for getNumClasses. Its run either calls trpc_blocking_AUTH_getNumClasses, which
     * writes the count into num_classes[0], or calls BridgeAUTH.getNumClasses. It then posts the
     * status.
     */
    public static class trpc_nonblocking_AUTH_getNumClasses extends Thread {
        HarmonyServerHandle server_handle;
        /**
         * The caller's array. The count is written into its first element.
         */
        int[] num_classes;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyAUTH outer;

        public trpc_nonblocking_AUTH_getNumClasses(HarmonyAUTH _t, HarmonyServerHandle _server_handle, int[] _num_classes, HarmonyNBTicket _nbticket, int _trpc_use_backwards) {
            super("trpc_nonblocking_AUTH_getNumClasses_thread");
            this.outer = _t;
            server_handle = _server_handle;
            num_classes = _num_classes;
            nbticket = _nbticket;
            trpc_use_backwards = _trpc_use_backwards;
        }

            /**
             * num_classes is left alone, because the caller reads the count from it.
             */
            public void free()
            {
                server_handle = null;
                nbticket = null;
            }

            /**
             * The status is posted before the references are cleared.
             */
            public void run() {
                int trpc_out = 0;
                // 0 runs the local chain through the physical layer.
                if (trpc_use_backwards == 0) {
                    trpc_out = outer.trpc_blocking_AUTH_getNumClasses(server_handle, num_classes, nbticket);
                } else {
                    trpc_out = (new BridgeAUTH()).getNumClasses(server_handle, num_classes, nbticket);
                }
                if (nbticket != null) {
                nbticket.finished(trpc_out);
            }
                this.free(); 
            }
        }

    /**
     * Same routing as openSession. With neither a ticket nor a backwards server, a worker on a
     * private ticket runs trpc_blocking_AUTH_getNumClasses. That method goes through the physical
     * layer and its own addFunction worker, so two threads take part before the count lands in
     * num_classes[0]. With a ticket, the worker is started directly and 0 is returned.
     */
    public int getNumClasses(HarmonyServerHandle server_handle, int[] num_classes, HarmonyNBTicket nbticket)
    {
        int trpc_out = 0;
        int trpc_use_backwards = 0;
        // A null server handle keeps the local path.
        if (server_handle != null && server_handle.backwards) {
            trpc_use_backwards = 1;
        }
            // No ticket: the caller gets a final status from this call.
            if (nbticket == null) {
                if (trpc_use_backwards != 0) {
                    trpc_out = (new BridgeAUTH()).getNumClasses(server_handle, num_classes, nbticket);
                } else {
                // A private ticket just for this wait.
                HarmonyNBTicket trpc_alt_nbticket = new HarmonyNBTicket();
                (new trpc_nonblocking_AUTH_getNumClasses(this, server_handle, num_classes, trpc_alt_nbticket, trpc_use_backwards)).start();
                    // Waits for the worker, and through it for the physical call.
                    trpc_alt_nbticket.block();
                    trpc_alt_nbticket.cancel();
                double trpc_progress[] = new double[1];
                int trpc_ituple[] = new int[1];
                int trpc_ituple2[] = new int[1];
                trpc_alt_nbticket.check_progress(trpc_progress,trpc_ituple,trpc_ituple2);
                // This is the status only. The count itself is in num_classes[0].
                trpc_out = trpc_ituple2[0];
                }
            } else {
                trpc_out = 0;
                // The caller's ticket is bound before the worker starts.
                nbticket.server_handle = server_handle;
                (new trpc_nonblocking_AUTH_getNumClasses(this, server_handle, num_classes, nbticket, trpc_use_backwards)).start();
            }
        return trpc_out;
    }

    /**
     * Physical AUTH_getNumClasses call. It sends no request body and reads back one int32, which
     * trpc_blocking_AUTH_getNumClasses stores as the class count. It runs under the server's
     * fish_state_mutex, maps transport statuses like the other blocking calls, and gives -3 for a
     * reply that is not exactly 4 bytes.
     */
    public int trpc_physical_trpc_blocking_AUTH_getNumClasses(HarmonyServerHandle server_handle, HarmonyNBTicket nbticket)
    {
        int trpc_out = 0;
        int trpc_Ioffset = 0;
        int trpc_Ooffset = 0;
        int trpc_Ointerval = 0;
        byte trpc_ibuffer[] = null;
        byte trpc_obuffer[] = null;
        int trpc_single_size = 16;
        int trpc_fish_inject_error = 0;
        if (server_handle == null)
            return trpc_out;
        // The lock covers the counter read, the call and the decoding.
        synchronized(server_handle.fish_state_mutex){
            long trpc_fish = com.brirolor.harmony_core.EFRPCUtility.getFishCounter(server_handle);

        // The version and encrypt values are read once and used to decode the reply.
        int trpc_v1 = server_handle.trpc_version;
        int trpc_e1 = server_handle.encrypt;
        boolean trpc_got_reply = false;
           int trpc_Ilength = 0;
           // The request length is 0, so the buffer stays null and trpc_call receives no body.
           if (trpc_Ilength > 0) trpc_ibuffer = new byte[trpc_Ilength]; else trpc_ibuffer = null;
        
            // With nothing written, both values are 0 and no message is printed.
            if (trpc_Ioffset != trpc_Ilength) System.err.println("AUTH_getNumClasses: ERROR: input_index "+trpc_Ioffset+" != input_length "+trpc_Ilength);
            int trpc_status[] = new int[1];
            trpc_status[0] = 0;
            
            // This value is 0 here, so only the socket check can stop the call.
            if (trpc_fish_inject_error != 0)
            {
                trpc_status[0] = -89;
                trpc_obuffer = null;
            }
            
            // A null socket sets -88 and skips the call.
            if (server_handle.m_socket == null) {
                  trpc_status[0] = -88;
                  trpc_obuffer = null;
                }
            // trpc_got_reply is false, so the argument after the timeout is 0, as in the other
            // calls.
            if (trpc_status[0] == 0)
            trpc_obuffer = server_handle.m_socket.trpc_call("AUTH_getNumClasses", trpc_ibuffer, trpc_status, trpc_v1,1,2 ,server_handle.timeout,trpc_got_reply?1:0, trpc_fish, nbticket);
            // A reply sets the length, and a null reply with a non-negative status becomes -1030.
            if (trpc_obuffer != null) trpc_Ointerval = trpc_obuffer.length;
                else if (trpc_status[0] >= 0) trpc_status[0] = -1030;
            // A negative status is stored in the length so the decode block below is skipped, and
            // it is mapped to the result code that is returned.
            if (trpc_status[0] < 0)
            {
                trpc_Ointerval = trpc_status[0];
                // map transport status codes to result codes
                if (trpc_Ointerval == -2)
                                trpc_out = -2;
                else if (trpc_Ointerval == -4)
                                trpc_out = -99;
                else if (trpc_Ointerval == -90)
                                trpc_out = -102;
                else if (trpc_Ointerval == -1027)
                                trpc_out = -103;
                else if (trpc_Ointerval == -1030)
                                trpc_out = -10;
                else if (trpc_Ointerval == -1035)
                                trpc_out = -60;
                else if (trpc_Ointerval == -89)
                                trpc_out = -41;
                else if (trpc_Ointerval == -88)
                                trpc_out = -12;
                else if (trpc_Ointerval == -87)
                                trpc_out = -24;
                else    trpc_out = -100;
            }
            if (trpc_Ointerval >= 0)
            {
                // The whole reply is the 4-byte count. For a server with 7 classes this returns 7,
                // which the caller treats as a count rather than a status.
                trpc_out = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(trpc_obuffer,trpc_Ooffset,trpc_v1,server_handle,trpc_e1);
                trpc_Ooffset += 4;
                
                // Anything but exactly 4 bytes replaces the count with -3.
                if (trpc_Ooffset != trpc_Ointerval)
                {
                    System.err.println("AUTH_getNumClasses: ERROR: output_index "+trpc_Ooffset+" != output_length "+trpc_Ointerval);
                    trpc_out = -3;
                }
            }            
        }
        return trpc_out;
    }

    /**
     * Worker that trpc_physical_AUTH_getNumClasses passes to addFunction. With trpc_use_backwards
     * 0, run calls the physical blocking method and posts the count as the ticket's result.
     */
    public static class trpc_physical_trpc_nonblocking_AUTH_getNumClasses extends Thread {
        HarmonyServerHandle server_handle;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyAUTH outer;
        public trpc_physical_trpc_nonblocking_AUTH_getNumClasses(HarmonyAUTH _t, HarmonyServerHandle _server_handle, HarmonyNBTicket _nbticket, int _trpc_use_backwards) {
            super("trpc_physical_trpc_nonblocking_AUTH_getNumClasses_thread");
            this.outer = _t;
            server_handle = _server_handle;
            nbticket = _nbticket;
            trpc_use_backwards = _trpc_use_backwards;
        }

            public void free()
            {
                server_handle = null;
                nbticket = null;
            }

            /**
             * With trpc_use_backwards nonzero, 0 is posted and no call is made.
             */
            public void run() {
                int trpc_out = 0;
                if (trpc_use_backwards == 0) {
                    trpc_out = outer.trpc_physical_trpc_blocking_AUTH_getNumClasses(server_handle, nbticket);
                }
                if (nbticket != null) {
                nbticket.finished(trpc_out);
            }
                this.free(); 
            }
    }

    /**
     * Physical front for the class count, called with a null ticket by
     * trpc_blocking_AUTH_getNumClasses. Its worker goes to server_handle.addFunction, so
     * server_handle must be non-null. Without a ticket, it waits and returns the count. With a
     * ticket, it returns 0 and the count is posted on that ticket.
     */
    public int trpc_physical_AUTH_getNumClasses(HarmonyServerHandle server_handle, HarmonyNBTicket nbticket)
    {
        int trpc_out = 0;
        int trpc_use_backwards = 0;
        // trpc_use_backwards is 0 here, so this branch always runs.
        if (trpc_use_backwards == 0) {
            if (nbticket == null) {
                // A private ticket that carries the count back to this thread.
                HarmonyNBTicket trpc_alt_nbticket = new HarmonyNBTicket();
                // Handed to the server handle, not started here.
                server_handle.addFunction(new trpc_physical_trpc_nonblocking_AUTH_getNumClasses(this, server_handle, trpc_alt_nbticket, trpc_use_backwards));
// Waits until the worker has posted the count.
trpc_alt_nbticket.block();
            trpc_alt_nbticket.cancel();
            double trpc_progress[] = new double[1];
            int trpc_ituple[] = new int[1];
            int trpc_ituple2[] = new int[1];
            trpc_alt_nbticket.check_progress(trpc_progress,trpc_ituple,trpc_ituple2);
                // The count, read from the third array.
                trpc_out = trpc_ituple2[0];
            } else {
                trpc_out = 0;
                // The caller's ticket takes the server before the worker is handed over.
                nbticket.server_handle = server_handle;
                // The worker is handed over and 0 is returned without waiting.
                server_handle.addFunction(new trpc_physical_trpc_nonblocking_AUTH_getNumClasses(this, server_handle, nbticket, trpc_use_backwards));
        }
        }
        return trpc_out;
    }

    /**
     * Worker for getNumUsers. Its run either calls trpc_blocking_AUTH_getNumUsers, which writes
     * the count into num_users[0], or calls BridgeAUTH.getNumUsers. It then posts the status.
     */
    public static class trpc_nonblocking_AUTH_getNumUsers extends Thread {
        HarmonySessionHandle handle;
        /**
         * The caller's array. The count goes into element 0.
         */
        int[] num_users;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyAUTH outer;

        public trpc_nonblocking_AUTH_getNumUsers(HarmonyAUTH _t, HarmonySessionHandle _handle, int[] _num_users, HarmonyNBTicket _nbticket, int _trpc_use_backwards) {
            super("trpc_nonblocking_AUTH_getNumUsers_thread");
            this.outer = _t;
            handle = _handle;
            num_users = _num_users;
            nbticket = _nbticket;
            trpc_use_backwards = _trpc_use_backwards;
        }

            /**
             * num_users stays, since the caller reads it.
             */
            public void free()
            {
                handle = null;
                nbticket = null;
            }

            /**
             * Posting comes before clearing, as in the other workers.
             */
            public void run() {
                int trpc_out = 0;
                if (trpc_use_backwards == 0) {
                    trpc_out = outer.trpc_blocking_AUTH_getNumUsers(handle, num_users, nbticket);
                } else {
                    trpc_out = (new BridgeAUTH()).getNumUsers(handle, num_users, nbticket);
                }
                if (nbticket != null) {
                nbticket.finished(trpc_out);
            }
                this.free(); 
            }
        }

    /**
     * Same routing as getNumClasses, keyed on the session's server handle, and handle must be
     * non-null. The local path again passes through two threads: this worker, then the physical
     * worker given to addFunction.
     */
    public int getNumUsers(HarmonySessionHandle handle, int[] num_users, HarmonyNBTicket nbticket)
    {
        int trpc_out = 0;
        int trpc_use_backwards = 0;
        // A session without a server keeps the local path.
        if (handle.server_handle != null && handle.server_handle.backwards) {
            trpc_use_backwards = 1;
        }
            if (nbticket == null) {
                if (trpc_use_backwards != 0) {
                    trpc_out = (new BridgeAUTH()).getNumUsers(handle, num_users, nbticket);
                } else {
                // A private ticket for this wait only.
                HarmonyNBTicket trpc_alt_nbticket = new HarmonyNBTicket();
                (new trpc_nonblocking_AUTH_getNumUsers(this, handle, num_users, trpc_alt_nbticket, trpc_use_backwards)).start();
                    trpc_alt_nbticket.block();
                    trpc_alt_nbticket.cancel();
                double trpc_progress[] = new double[1];
                int trpc_ituple[] = new int[1];
                int trpc_ituple2[] = new int[1];
                trpc_alt_nbticket.check_progress(trpc_progress,trpc_ituple,trpc_ituple2);
                // The status. The count itself is in num_users[0].
                trpc_out = trpc_ituple2[0];
                }
            } else {
                // Non-blocking: 0 now, and the result later on the ticket.
                trpc_out = 0;
                nbticket.server_handle = handle.server_handle;
                (new trpc_nonblocking_AUTH_getNumUsers(this, handle, num_users, nbticket, trpc_use_backwards)).start();
            }
        return trpc_out;
    }

    /**
     * Physical AUTH_getNumUsers call. It sends the session's 4-byte secure handle and returns the
     * single int32 in the reply, which trpc_blocking_AUTH_getNumUsers stores as the user count.
     * Locking, transport mapping and the 4-byte length check match the class count call.
     */
    public int trpc_physical_trpc_blocking_AUTH_getNumUsers(HarmonySessionHandle handle, HarmonyNBTicket nbticket)
    {
        int trpc_out = 0;
        int trpc_Ioffset = 0;
        int trpc_Ooffset = 0;
        int trpc_Ointerval = 0;
        byte trpc_ibuffer[] = null;
        byte trpc_obuffer[] = null;
        int trpc_single_size = 16;
        int trpc_fish_inject_error = 0;
        // Copied before the null check. The check returns before the copy is used for locking.
        com.brirolor.harmony_core.HarmonyServerHandle trpc_Ostate = handle.server_handle;
        if (handle.server_handle == null) return trpc_out;
        synchronized(trpc_Ostate.fish_state_mutex){
            long trpc_fish = com.brirolor.harmony_core.EFRPCUtility.getFishCounter(trpc_Ostate);

        int trpc_v1 = handle.server_handle.trpc_version;
        int trpc_e1 = handle.server_handle.encrypt;
        boolean trpc_got_reply = false;
           int trpc_Ilength = 0;
           // The request is one int32, the secure handle.
           trpc_Ilength += 4;
           if (trpc_Ilength > 0) trpc_ibuffer = new byte[trpc_Ilength]; else trpc_ibuffer = null;
            // The secure handle is encoded with the session's version and encrypt values.
            com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(trpc_ibuffer,trpc_Ioffset,handle.secure_handle,trpc_v1,trpc_Ostate,trpc_e1);
            trpc_Ioffset += 4;
        
            if (trpc_Ioffset != trpc_Ilength) System.err.println("AUTH_getNumUsers: ERROR: input_index "+trpc_Ioffset+" != input_length "+trpc_Ilength);
            int trpc_status[] = new int[1];
            trpc_status[0] = 0;
            
            if (trpc_fish_inject_error != 0)
            {
                trpc_status[0] = -89;
                trpc_obuffer = null;
            }
            
            // A null socket sets -88 and skips the call.
            if (handle.server_handle.m_socket == null) {
                  trpc_status[0] = -88;
                  trpc_obuffer = null;
                }
            // Sent as AUTH_getNumUsers with the server's timeout and the ticket passed in.
            if (trpc_status[0] == 0)
            trpc_obuffer = handle.server_handle.m_socket.trpc_call("AUTH_getNumUsers", trpc_ibuffer, trpc_status, trpc_v1,1,2 ,handle.server_handle.timeout,trpc_got_reply?1:0, trpc_fish, nbticket);
            if (trpc_obuffer != null) trpc_Ointerval = trpc_obuffer.length;
                else if (trpc_status[0] >= 0) trpc_status[0] = -1030;
            if (trpc_status[0] < 0)
            {
                // The negative status also becomes the output length, so decoding is skipped.
                trpc_Ointerval = trpc_status[0];
                // map transport status codes to result codes
                if (trpc_Ointerval == -2)
                                trpc_out = -2;
                else if (trpc_Ointerval == -4)
                                trpc_out = -99;
                else if (trpc_Ointerval == -90)
                                trpc_out = -102;
                else if (trpc_Ointerval == -1027)
                                trpc_out = -103;
                else if (trpc_Ointerval == -1030)
                                trpc_out = -10;
                else if (trpc_Ointerval == -1035)
                                trpc_out = -60;
                else if (trpc_Ointerval == -89)
                                trpc_out = -41;
                else if (trpc_Ointerval == -88)
                                trpc_out = -12;
                else if (trpc_Ointerval == -87)
                                trpc_out = -24;
                else    trpc_out = -100;
            }
            if (trpc_Ointerval >= 0)
            {
                // The reply's only value is the user count.
                trpc_out = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(trpc_obuffer,trpc_Ooffset,trpc_v1,trpc_Ostate,trpc_e1);
                trpc_Ooffset += 4;
                
                // A reply other than 4 bytes gives -3 instead of a count.
                if (trpc_Ooffset != trpc_Ointerval)
                {
                    System.err.println("AUTH_getNumUsers: ERROR: output_index "+trpc_Ooffset+" != output_length "+trpc_Ointerval);
                    trpc_out = -3;
                }
            }            
        }
        return trpc_out;
    }

    /**
     * Worker that trpc_physical_AUTH_getNumUsers passes to addFunction. It posts the physical
     * call's count as the ticket result.
     */
    public static class trpc_physical_trpc_nonblocking_AUTH_getNumUsers extends Thread {
        HarmonySessionHandle handle;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyAUTH outer;
        public trpc_physical_trpc_nonblocking_AUTH_getNumUsers(HarmonyAUTH _t, HarmonySessionHandle _handle, HarmonyNBTicket _nbticket, int _trpc_use_backwards) {
            super("trpc_physical_trpc_nonblocking_AUTH_getNumUsers_thread");
            this.outer = _t;
            handle = _handle;
            nbticket = _nbticket;
            trpc_use_backwards = _trpc_use_backwards;
        }

            public void free()
            {
                handle = null;
                nbticket = null;
            }

            /**
             * With trpc_use_backwards 0, the physical call runs. Otherwise 0 is posted.
             */
            public void run() {
                int trpc_out = 0;
                if (trpc_use_backwards == 0) {
                    trpc_out = outer.trpc_physical_trpc_blocking_AUTH_getNumUsers(handle, nbticket);
                }
                if (nbticket != null) {
                nbticket.finished(trpc_out);
            }
                this.free(); 
            }
    }

    /**
     * Physical front for the user count. The worker goes to handle.server_handle.addFunction, so
     * handle and its server handle must both be non-null. Without a ticket, it waits and returns
     * the count. With a ticket, it returns 0.
     */
    public int trpc_physical_AUTH_getNumUsers(HarmonySessionHandle handle, HarmonyNBTicket nbticket)
    {
        int trpc_out = 0;
        int trpc_use_backwards = 0;
        if (trpc_use_backwards == 0) {
            if (nbticket == null) {
                HarmonyNBTicket trpc_alt_nbticket = new HarmonyNBTicket();
                // Handed to the session's server, not started here.
                handle.server_handle.addFunction(new trpc_physical_trpc_nonblocking_AUTH_getNumUsers(this, handle, trpc_alt_nbticket, trpc_use_backwards));
trpc_alt_nbticket.block();
            trpc_alt_nbticket.cancel();
            double trpc_progress[] = new double[1];
            int trpc_ituple[] = new int[1];
            int trpc_ituple2[] = new int[1];
            trpc_alt_nbticket.check_progress(trpc_progress,trpc_ituple,trpc_ituple2);
                // The count, from the third array.
                trpc_out = trpc_ituple2[0];
            } else {
                trpc_out = 0;
                nbticket.server_handle = handle.server_handle;
                // Non-blocking: handed over, and 0 is returned.
                handle.server_handle.addFunction(new trpc_physical_trpc_nonblocking_AUTH_getNumUsers(this, handle, nbticket, trpc_use_backwards));
        }
        }
        return trpc_out;
    }

    /**
     * Blocking AUTH_getUserList for a session. The request holds the num_users tag and value, the
     * usernames tag and the secure handle. The reply holds a result, an optional count and, when
     * flagged, one entry per user. Entries fill usernames from index 0. A count below 0 or above
     * usernames.length reads no entries and sets -3.
     */
    public int trpc_blocking_AUTH_getUserList(HarmonySessionHandle handle, byte usernames[][], int[] num_users, HarmonyNBTicket nbticket)
    {
        int trpc_out = 0;
        int trpc_Ioffset = 0;
        int trpc_Ooffset = 0;
        int trpc_Ointerval = 0;
        byte trpc_ibuffer[] = null;
        byte trpc_obuffer[] = null;
        // Entry tag used when the version is below 2 and the reply has no per-entry tag. Every
        // entry is then read as a string.
        int trpc_text_type = 16;
        int trpc_fish_inject_error = 0;
        com.brirolor.harmony_core.HarmonyServerHandle trpc_Ostate = handle.server_handle;
        
        // A session without a server returns -12 before locking.
        if (handle.server_handle == null) return -12;
        synchronized(trpc_Ostate.fish_state_mutex){
            
            long trpc_fish = com.brirolor.harmony_core.EFRPCUtility.getFishCounter(trpc_Ostate);
        int trpc_v1 = handle.server_handle.trpc_version;
        int trpc_e1 = handle.server_handle.encrypt;
        boolean trpc_zero_terminator = handle.server_handle.zero_terminator;
        boolean trpc_got_reply = false;
           int trpc_Ilength = 0;
           // The length is 4 for the secure handle, one tag each for num_users and usernames, and
           // 4 more when num_users is given: 6 or 10 bytes.
           trpc_Ilength += 4;
           trpc_Ilength ++;
           trpc_Ilength ++;
           if (num_users != null)
           {
           trpc_Ilength += 4;
           }
        
           // Always allocated, since the length is at least 6.
           if (trpc_Ilength > 0) trpc_ibuffer = new byte[trpc_Ilength]; else trpc_ibuffer = null;
            // num_users comes first in the request, as a tag and then its value.
            if (num_users == null)
            {
                trpc_ibuffer[trpc_Ioffset++] = (byte) (0);
            } else
            {
                trpc_ibuffer[trpc_Ioffset++] = (byte) (16);
                // The caller's current num_users[0] goes out with the request, and the reply may
                // replace it.
                com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(trpc_ibuffer,trpc_Ioffset,num_users[0],trpc_v1,trpc_Ostate,trpc_e1);
                trpc_Ioffset += 4;
            }
            // usernames is output only, so just its presence tag is sent.
            if (usernames == null)
            {
                trpc_ibuffer[trpc_Ioffset++] = (byte) (0);
            } else
            {
                trpc_ibuffer[trpc_Ioffset++] = (byte) (16);
            }            com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(trpc_ibuffer,trpc_Ioffset,handle.secure_handle,trpc_v1,trpc_Ostate,trpc_e1);
            // The secure handle fills the last four request bytes.
            trpc_Ioffset += 4;
        
            // Only a report. The request is still sent.
            if (trpc_Ioffset != trpc_Ilength) System.err.println("AUTH_getUserList: ERROR: input_index "+trpc_Ioffset+" != input_length "+trpc_Ilength);
            int trpc_status[] = new int[1];
            trpc_status[0] = 0;
            
            if (trpc_fish_inject_error != 0)
            {
                trpc_status[0] = -89;
                trpc_obuffer = null;
            }
            
            if (handle.server_handle.m_socket == null) {
                  trpc_status[0] = -88;
                  trpc_obuffer = null;
                }
            // Only a clean status makes the call.
            if (trpc_status[0] == 0)
            trpc_obuffer = handle.server_handle.m_socket.trpc_call("AUTH_getUserList", trpc_ibuffer, trpc_status, trpc_v1,1,2 ,handle.server_handle.timeout,trpc_got_reply?1:0, trpc_fish, nbticket);
            // The reply length is recorded, and no reply with a good status becomes -1030.
            if (trpc_obuffer != null) trpc_Ointerval = trpc_obuffer.length;
                else if (trpc_status[0] >= 0) trpc_status[0] = -1030;
            if (trpc_status[0] < 0)
            {
                // The negative status becomes the output length, so decoding is skipped.
                trpc_Ointerval = trpc_status[0];
                // map transport status codes to result codes
                if (trpc_Ointerval == -2)
                                trpc_out = -2;
                else if (trpc_Ointerval == -4)
                                trpc_out = -99;
                else if (trpc_Ointerval == -90)
                                trpc_out = -102;
                else if (trpc_Ointerval == -1027)
                                trpc_out = -103;
                else if (trpc_Ointerval == -1030)
                                trpc_out = -10;
                else if (trpc_Ointerval == -1035)
                                trpc_out = -60;
                else if (trpc_Ointerval == -89)
                                trpc_out = -41;
                else if (trpc_Ointerval == -88)
                                trpc_out = -12;
                else if (trpc_Ointerval == -87)
                                trpc_out = -24;
                else    trpc_out = -100;
            }
            if (trpc_Ointerval >= 0)
            {
                // The first four bytes are the result.
                trpc_out = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(trpc_obuffer,trpc_Ooffset,trpc_v1,trpc_Ostate,trpc_e1);
                trpc_Ooffset += 4;
                
            // With a caller array, the count is read into it when the reply carries one.
            if (num_users != null)
            {
                // The offset is checked first, so a reply that ends here clears num_users locally
                // instead of reading past its end.
                if (trpc_Ooffset >= trpc_Ointerval || trpc_obuffer[trpc_Ooffset++] == 0)
                {
                    // Only the local reference is cleared, and the caller's array keeps its old
                    // value. The entry count below then becomes 0.
                    num_users = null;
                } else
                {
                    // The server's count replaces the value the caller sent.
                    num_users[0] = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(trpc_obuffer,trpc_Ooffset,trpc_v1,trpc_Ostate,trpc_e1);
                    trpc_Ooffset += 4;
                }            }
            else
            {
                // Without a caller array, the count field is skipped: one flag byte, plus four
                // more when the flag is set.
                if (trpc_Ooffset < trpc_Ointerval && trpc_obuffer[trpc_Ooffset++] != 0)
                {
                    trpc_Ooffset += 4;
                }
            }            if (trpc_Ooffset < trpc_Ointerval && trpc_obuffer[trpc_Ooffset++] != 0){
            // The entry count comes from the count just decoded. With no num_users it is 0, so no
            // entries are read.
            int trpc_count = (num_users != null) ? num_users[0] : 0;
            // A null usernames array, a negative count, or a count above usernames.length reads no
            // entries. With an array of length 5 and a count of 8, nothing is stored.
            if (usernames == null || trpc_count < 0 || trpc_count > usernames.length)
            {
                trpc_count = 0;
                // Marks the list as not decoded.
                trpc_out = -3;
            }
            // The loop also stops at the end of the reply, leaving later entries untouched.
            for( int p = 0 ; p < trpc_count && trpc_Ooffset < trpc_Ointerval; p++)
            {
                // From version 2 each entry starts with its own tag byte.
                if (trpc_v1 >= 2) trpc_text_type = trpc_obuffer[trpc_Ooffset++];
                // Tag 0 stores null for this entry and reads no string.
                if (trpc_text_type == 0)
                {
                    usernames[p] = null;
                } else
                {
                    int trpc_string_length[] = new int[1];
                    // Entries are decoded as encrypted from version 12 on, and by the encrypt
                    // setting below that.
                    usernames[p] = com.brirolor.harmony_core.EFRPCUtility.bufferToString(trpc_obuffer,trpc_Ooffset,trpc_zero_terminator,trpc_v1,trpc_Ostate,trpc_string_length,(trpc_v1<12)?trpc_e1:1);
                    // The index moves by the consumed byte count.
                    trpc_Ooffset += trpc_string_length[0];
                }
            }            }
        
                // Leftover or missing bytes give -3, even when the entries were stored.
                if (trpc_Ooffset != trpc_Ointerval)
                {
                    System.err.println("AUTH_getUserList: ERROR: output_index "+trpc_Ooffset+" != output_length "+trpc_Ointerval);
                    trpc_out = -3;
                }
            }            
        }
        return trpc_out;
    }

    /**
     * Worker for getUserList. usernames and num_users are the caller's arrays, and the blocking
     * call or BridgeAUTH.getUserList fills them while the thread runs.
     */
    public static class trpc_nonblocking_AUTH_getUserList extends Thread {
        HarmonySessionHandle handle;
        byte[][] usernames;
        int[] num_users;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyAUTH outer;

        public trpc_nonblocking_AUTH_getUserList(HarmonyAUTH _t, HarmonySessionHandle _handle, byte[][] _usernames, int[] _num_users, HarmonyNBTicket _nbticket, int _trpc_use_backwards) {
            super("trpc_nonblocking_AUTH_getUserList_thread");
            this.outer = _t;
            handle = _handle;
            usernames = _usernames;
            num_users = _num_users;
            nbticket = _nbticket;
            trpc_use_backwards = _trpc_use_backwards;
        }

            /**
             * num_users is kept, and the other references are cleared after posting.
             */
            public void free()
            {
                handle = null;
                usernames = null;
                nbticket = null;
            }

            /**
             * The status goes onto the ticket, then the references are dropped.
             */
            public void run() {
                int trpc_out = 0;
                if (trpc_use_backwards == 0) {
                    trpc_out = outer.trpc_blocking_AUTH_getUserList(handle, usernames, num_users, nbticket);
                } else {
                    trpc_out = (new BridgeAUTH()).getUserList(handle, usernames, num_users, nbticket);
                }
                if (nbticket != null) {
                nbticket.finished(trpc_out);
            }
                this.free(); 
            }
        }

    /**
     * Routing as in the other fronts, keyed on the session's server handle. Without a ticket, the
     * worker is started directly on a private ticket. With a caller ticket, it is passed to
     * handle.server_handle.addFunction, so that server handle must be non-null. usernames and
     * num_users are final only once the ticket reports completion.
     */
    public int getUserList(HarmonySessionHandle handle, byte usernames[][], int[] num_users, HarmonyNBTicket nbticket)
    {
        int trpc_out = 0;
        int trpc_use_backwards = 0;
        if (handle.server_handle != null && handle.server_handle.backwards) {
            trpc_use_backwards = 1;
        }
            // No ticket: wait for a final status.
            if (nbticket == null) {
                if (trpc_use_backwards != 0) {
                    trpc_out = (new BridgeAUTH()).getUserList(handle, usernames, num_users, nbticket);
                } else {
                // A private ticket, used only to wait.
                HarmonyNBTicket trpc_alt_nbticket = new HarmonyNBTicket();
                (new trpc_nonblocking_AUTH_getUserList(this, handle, usernames, num_users, trpc_alt_nbticket, trpc_use_backwards)).start();
                    trpc_alt_nbticket.block();
                    trpc_alt_nbticket.cancel();
                double trpc_progress[] = new double[1];
                int trpc_ituple[] = new int[1];
                int trpc_ituple2[] = new int[1];
                trpc_alt_nbticket.check_progress(trpc_progress,trpc_ituple,trpc_ituple2);
                // The status from the third array. The list is already in usernames.
                trpc_out = trpc_ituple2[0];
                }
            } else {
                // Non-blocking: 0 now.
                trpc_out = 0;
                nbticket.server_handle = handle.server_handle;
                // Handed to the session's server rather than started.
                handle.server_handle.addFunction(new trpc_nonblocking_AUTH_getUserList(this, handle, usernames, num_users, nbticket, trpc_use_backwards));
            }
        return trpc_out;
    }

    //----------------------------------------------------------------------------
    // Description: Returns a list of all of the users that can send jobs to the
    //              given class id.
    // Param: handle -  Session handle.
    // Param: device_index -  Index of the class.
    // Param: classname -  Name of the class.
    // Param: usernames -  List of User names
    // Param: num_users -  Number of users in the list.
    public int trpc_blocking_AUTH_getUserListByClass(com.brirolor.harmony_core.HarmonySessionHandle handle, int device_index, byte[] classname, byte[][] usernames, int[] num_users, com.brirolor.harmony_core.HarmonyNBTicket ticket)
    {
	// Blocking AUTH_getUserListByClass. The request holds the num_users tag and value, the
	// usernames tag, the class name as a tagged string, the device index and the secure handle.
	// The reply has getUserList's layout: result, optional count, then a flagged list. Here a
	// reply that ends before the last entry breaks the loop with -3.
	final String mrs_function = "AUTH_getUserListByClass";
	int input_index = 0;
	int input_length = 0;
	int output_length = 0;
	int output_index = 0;
	byte[] input = null;
	byte[] output = null;
	int result = 0;
        // bool_flag holds each flag byte read. element_flag starts at 16, so entries are read as
        // strings when the version is below 2 and carries no entry tag.
        int bool_flag = 16, element_flag = 16;  // check if pointer is null
	// A session without a server returns -12 before locking.
	if (handle.server_handle == null)
	    return -12;
        
        synchronized(handle.server_handle.fish_state_mutex) {
        
        long fish_counter = com.brirolor.harmony_core.EFRPCUtility.getFishCounter(handle.server_handle);
        int trpc_version = handle.server_handle.trpc_version;
        
        int encrypt = handle.server_handle.encrypt;
	boolean zero_terminated = handle.server_handle.zero_terminator;
        
        // The length counts 4 for the device index, 4 for the secure handle, one tag each for
        // class name, usernames and num_users, the class name and terminator, and 4 for the count
        // when num_users is given. For class "lp" with num_users set: 8 + 1 + 3 + 1 + 1 + 4 = 18.
        input_length += 4;
        input_length += 4;
	input_length++;  // presence flag
	if(classname != null)
	    input_length += com.brirolor.harmony_core.EFRPCUtility.bytestrlen(classname) + 1;
	input_length++;  // presence flag
	input_length++;  // presence flag
	if (num_users != null)
	    input_length += 4;		    
	
	if (input_length > 0)
	    input = new byte[input_length];
	// num_users is written first: a tag, then the caller's current count.
	if (num_users == null) {
	    input[input_index++] = 0;
	} else {
	    input[input_index++] = 16;
            
            com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(input,input_index,num_users[0],trpc_version, handle.server_handle,encrypt);
            input_index += 4;
	}
	
	// usernames is output only, so only its tag is sent.
	if (usernames == null) {
	    input[input_index++] = 0;
	} else {
	    input[input_index++] = 16;
	}
	// The class name follows, as a tag and then its string.
	if (classname == null) {
	    input[input_index++] = 0;
	} else {
	    input[input_index++] = 16;
	    int strlength = com.brirolor.harmony_core.EFRPCUtility.bytestrlen(classname);
	    System.arraycopy(classname, 0, input, input_index, strlength);
	    // The class name is encrypted exactly when the version is at least 10 and encrypt is 1.
	    // Version 13 with encrypt 0 sends it plain.
	    if(trpc_version >= 10 && encrypt == 1)
	    {
		input[input_index + strlength] = 0; 
		for(int i = input_index; i < input_index + strlength + 1; i++)
		{
		     input[i] = com.brirolor.harmony_core.EFRPCUtility.encryptByte(input[i],handle.server_handle);
		}
		input_index += strlength + 1;
	    }
	    else
	    {
		// Plain text: step past the copy and write a 0 terminator.
		input_index += strlength;
		input[input_index++] = 0;
	    }
	}
        
        
	// The device index and then the secure handle close the request.
	com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(input,input_index,device_index,trpc_version, handle.server_handle,encrypt);
        input_index += 4;
        com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(input,input_index,handle.secure_handle,trpc_version, handle.server_handle,encrypt);
        input_index += 4;	
        
        
        // A mismatch is only printed.
        if (input_index!=input_length) {
	    System.err.println("AUTH_getUserListByClass: ERROR: input_index " + 
			       input_index + " != input_length " + input_length);
	}
	int[] mrs_status_p = new int[1];
	int[] mrs_status = mrs_status_p;
  	mrs_status[0] = 0;
	// This flag is false, so only the null-socket check can stop the call.
	boolean mrs_skip_call = false;
	if (mrs_skip_call) {
	    mrs_status[0] = -89; 
	    output = null;
	}
	// A null socket sets -88 and skips the call.
	if (handle.server_handle.m_socket == null){
	    mrs_status[0] = -88; 
	    output = null;
	}
	
        if(mrs_status[0] == 0)        
               output = handle.server_handle.m_socket.trpc_call(mrs_function,input,mrs_status,trpc_version,1,2,handle.server_handle.timeout, 0,fish_counter, ticket);
	
	// A reply gives the length to match. A null reply with a good status becomes -1030.
	if (output != null)
	    output_length = (output).length;
	else if (mrs_status[0] >=0)
	    mrs_status[0] = -1030;  // no reply: treat the call as failed

	if (mrs_status[0] < 0)
	{
	    int ec = mrs_status[0];
	    // The negative status also becomes the length, which turns off decoding.
	    output_length = ec;
	    // Each listed status maps to one code. Others become -100.
	    if(ec == -2) 
		result = -2;
	    else if(ec == -4) 
		result = -99;
	    else if(ec == -90) 
		result = -102;
	    else if(ec == -1027) 
		result = -103;
	    else if(ec == -1030) 
		result = -10;
	    else if(ec == -1035) 
		result = -60;
	    else if(ec == -89) 
		result = -41;
	    else if(ec == -88) 
		result = -12;
	    else if(ec == -87) 
		result = -24;
	    else 
		result = -100;
	}
	// Reached only with a reply buffer.
	if (output_length >=0) {
	    result = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output,output_index,trpc_version,handle.server_handle,encrypt);
            output_index += 4;
            // With a caller array, the reply's count flag decides whether it is filled.
            if (num_users != null){
		// Flag 0 means no count in the reply. The local num_users is dropped, and the list below
		// is then rejected with -3 unless its own flag is 0.
		bool_flag = output[output_index++];
		if (bool_flag == 0) {
		    num_users = null;
		} else {
                    num_users[0] = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output,output_index,trpc_version,handle.server_handle,encrypt);
                    output_index += 4;
		}
            }
            else{
		// The count is present but not wanted, so its four bytes are skipped.
		bool_flag = output[output_index++];
		if(bool_flag != 0)
		    output_index += 4;
            }
            // Flag for the name list. 0 leaves the caller's array untouched.
            bool_flag = output[output_index++];
            if(bool_flag == 0)
		usernames = null;
            else if (num_users == null || usernames == null || num_users[0] < 0 || num_users[0] > usernames.length)
		result = -3;
            else{
		// The count was checked against usernames.length before the loop, so every index stays
		// within the array.
		for ( int i = 0; i < num_users[0]; i ++)
		{
		    // A reply that runs out before the count is reached stops the loop and sets -3.
		    if (output_index >= output_length) {
			result = -3;
			break;
		    }
		    // From version 2 each entry carries its own tag byte.
		    if (trpc_version >= 2) 
			element_flag = output[output_index++];
		    if (element_flag == 0) 
			{ usernames[i] = null; }
		    else {
                        int[] arrLen = new int[1];
                        // Entries are decoded as encrypted from version 12 on, and by the encrypt
                        // setting below that.
                        usernames[i] = com.brirolor.harmony_core.EFRPCUtility.bufferToString(output,output_index,zero_terminated,trpc_version,handle.server_handle,arrLen,trpc_version < 12 ? encrypt : 1);
                        output_index +=arrLen[0];
		    }    
		}
            }

            // Leftover bytes also give -3.
            if (output_index!=output_length) {
                System.err.println("AUTH_getUserListByClass: ERROR: output_index " + 
                               output_index + " != output_length " + output_length);
		result = -3;
	    }	    
	}
        
        } // end synchronized(handle.server_handle.fish_state_mutex)

	return result;
    }

	/**
	 * Non-static worker for getUserListByClass. run calls the enclosing instance's blocking method
	 * or BridgeAUTH.getUserListByClass, posts the status and clears its references. It has no
	 * owner field, because the enclosing instance plays that part.
	 */
	public class trpc_nonblocking_AUTH_getUserListByClass extends Thread {
        com.brirolor.harmony_core.HarmonySessionHandle handle;
        int device_index;
        byte[] classname;
        byte[][] usernames;
        int[] num_users;
		com.brirolor.harmony_core.HarmonyNBTicket nbticket;
		int trpc_use_backwards;
        
        
        public trpc_nonblocking_AUTH_getUserListByClass(HarmonySessionHandle handle, int device_index, byte[] classname, byte[][] usernames, int[] num_users, com.brirolor.harmony_core.HarmonyNBTicket nbticket,int backwards_use) {
            super("trpc_nonblocking_AUTH_getUserListByClass_thread");
            this.handle = handle;
            this.device_index = device_index;
            this.classname = classname;
            this.usernames = usernames;
            this.num_users = num_users;
			this.nbticket = nbticket;
			trpc_use_backwards = backwards_use;
        }
        /**
         * num_users is left for the caller. The rest is cleared.
         */
        public void free() {
            handle = null;
            classname = null;
            usernames = null;
            nbticket = null;
        }
        /**
         * The status is posted before free.
         */
        public void run() {
            int result;
			if (trpc_use_backwards == 0)
				result = trpc_blocking_AUTH_getUserListByClass(handle, device_index, classname, usernames, num_users, nbticket);
			else {
				BridgeAUTH bridge_mrs = new BridgeAUTH();
				result = bridge_mrs.getUserListByClass(handle, device_index, classname, usernames, num_users, nbticket);
			}
            if(nbticket != null)
                nbticket.finished(result);
            this.free();
        }
    }
    /**
     * Public front for getUserListByClass. Without a ticket, a backwards server goes to the
     * bridge; otherwise a worker starts on a private ticket and its status is returned. With a
     * ticket, the worker goes to handle.server_handle.addFunction and 0 is returned.
     */
    public int getUserListByClass(HarmonySessionHandle handle, int device_index, byte[] classname, byte[][] usernames, int[] num_users, com.brirolor.harmony_core.HarmonyNBTicket ticket) {
        int result = 0;
		boolean safe = false;
		int use_backwards = 0;
		// A session without a server keeps the local path.
		if (handle.server_handle != null && handle.server_handle.backwards)
		    use_backwards = 1;
        // The flag tested here starts false and is not changed, so the routing always runs.
        if (!safe)
        {
            if(ticket == null)
            {
				if (use_backwards != 0)
				{
					BridgeAUTH bridge_mrs = new BridgeAUTH();
                    result = bridge_mrs.getUserListByClass(handle,  device_index,classname, usernames, num_users, ticket);
				}
				else
				{
					//Create the ticket just for ready state
					com.brirolor.harmony_core.HarmonyNBTicket empty_ticket = new com.brirolor.harmony_core.HarmonyNBTicket();
					// Built on the private ticket with this method's backwards value, which is 0
					// on this branch.
					trpc_nonblocking_AUTH_getUserListByClass tmp_f = new trpc_nonblocking_AUTH_getUserListByClass(handle, device_index, classname, usernames, num_users, empty_ticket, use_backwards);
					tmp_f.start();
					// Waits for the worker's result.
					empty_ticket.block();
					empty_ticket.cancel();	//Just in case
					tmp_f = null;
					double[] percent_complete = new double[1]; int[] count_complete = new int[1];int[] ticket_result = new int[1];
					empty_ticket.check_progress(percent_complete,count_complete,ticket_result);
					empty_ticket = null;
					// The status from the third array.
					result = ticket_result[0];
				}
            }
            else
            {
                result = 0;
                // The caller's ticket takes the session's server.
                ticket.server_handle = handle.server_handle;
                trpc_nonblocking_AUTH_getUserListByClass tmp_f = new trpc_nonblocking_AUTH_getUserListByClass(handle,device_index, classname, usernames, num_users, ticket,use_backwards);
                // Handed to the session's server, not started here.
                handle.server_handle.addFunction(tmp_f); 
                tmp_f = null;
            }
        }
        return result;
    }
    //----------------------------------------------------------------------------
    // Description: Gets the information about a specified class.
    // Param: handle -  Handle of the session to the server.
    // Param: class_index -  Index (number) of the class that is to be found.
    // Param: classname -  The returned classname.
    // Param: long_description -  The long description of the class.
    // Param: short_description -  The short description of the class.
    public int trpc_blocking_AUTH_getClassInfo(HarmonyServerHandle handle, int class_index, byte[] classname, byte[] short_description, byte[] long_description, com.brirolor.harmony_core.HarmonyNBTicket ticket)
    {
	// Blocking AUTH_getClassInfo. The request is three presence tags, for the long description,
	// the short description and the class name, then the class index: 7 bytes. The reply holds the
	// result, then the three strings in the same order, each behind its own flag. Each string is
	// copied to the front of the caller's array if it fits. One that does not fit, or has no
	// array, sets -3.
	final String mrs_function = "AUTH_getClassInfo";
	int input_index = 0;
	int input_length = 0;
	int output_length = 0;
	int output_index = 0;
	byte[] input = null;
	byte[] output = null;
	int result = 0;
        // Holds each flag byte read from the reply.
        int bool_flag = 16;  // check if pointer is null
	// This call takes a server handle, not a session. Null returns -12 before locking.
	if (handle == null)
	    return -12;

        // The lock covers the counter read, encoding, call and decoding.
        synchronized(handle.fish_state_mutex) {
        
        long fish_counter = com.brirolor.harmony_core.EFRPCUtility.getFishCounter(handle);
        int trpc_version = handle.trpc_version;
        
        int encrypt = handle.encrypt;
	boolean zero_terminated = handle.zero_terminator;
        
        // 4 for the class index plus three presence bytes.
        input_length += 4;
	input_length++;  // presence flag
	input_length++;  // presence flag
	input_length++;  // presence flag
	
	if (input_length > 0)
	    input = new byte[input_length];
	// Only presence tags are sent for the three outputs. No string bytes go out.
	if (long_description == null) {
	    input[input_index++] = 0;
	} else {
	    input[input_index++] = 16;
	}
	if (short_description == null) {
	    input[input_index++] = 0;
	} else {
	    input[input_index++] = 16;
	}
	if (classname == null) {
	    input[input_index++] = 0;
	} else {
	    input[input_index++] = 16;
	}
        
	// The class index is the only value field and comes after the three tags.
	com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(input,input_index,class_index,trpc_version, handle,encrypt);
        input_index += 4;	
        
        
        // Only a report. The request is still sent.
        if (input_index!=input_length) {
	    System.err.println("AUTH_getClassInfo: ERROR: input_index " + 
			       input_index + " != input_length " + input_length);
	}
	int[] mrs_status_p = new int[1];
	int[] mrs_status = mrs_status_p;
  	mrs_status[0] = 0;
	boolean mrs_skip_call = false;
	if (mrs_skip_call) {
	    mrs_status[0] = -89; 
	    output = null;
	}
	// A null socket sets -88 and skips the call.
	if (handle.m_socket == null){
	    mrs_status[0] = -88; 
	    output = null;
	}
	
        // Sent as AUTH_getClassInfo with the server's timeout.
        if(mrs_status[0] == 0)        
               output = handle.m_socket.trpc_call(mrs_function,input,mrs_status,trpc_version,1,2,handle.timeout, 0,fish_counter, ticket);
	
	// A null reply with a good status becomes -1030.
	if (output != null)
	    output_length = (output).length;
	else if (mrs_status[0] >=0)
	    mrs_status[0] = -1030;  // no reply: treat the call as failed

	if (mrs_status[0] < 0)
	{
	    int ec = mrs_status[0];
	    // The negative status becomes the length, so decoding is skipped.
	    output_length = ec;
	    if(ec == -2) 
		result = -2;
	    else if(ec == -4) 
		result = -99;
	    else if(ec == -90) 
		result = -102;
	    else if(ec == -1027) 
		result = -103;
	    else if(ec == -1030) 
		result = -10;
	    else if(ec == -1035) 
		result = -60;
	    else if(ec == -89) 
		result = -41;
	    else if(ec == -88) 
		result = -12;
	    else if(ec == -87) 
		result = -24;
	    else 
		result = -100;
	}
	if (output_length >=0) {
	    // The result comes first.
	    result = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output,output_index,trpc_version,handle,encrypt);
            output_index += 4;
            // The long description flag comes next.
            bool_flag = output[output_index++];
            if (bool_flag == 0) {
                // Only the local reference is cleared. The caller's array keeps its content.
                long_description = null;
            } else {   
		int[] arrLen = new int[1];
		// Strings here are decoded with the encrypt setting alone, at every version.
		byte[] str = com.brirolor.harmony_core.EFRPCUtility.bufferToString(output,output_index,zero_terminated,trpc_version,handle,arrLen,encrypt);
		// Only str.length bytes are copied, and bytes after that in the caller's array keep their
		// old values. A 70-byte string into a 64-byte array copies nothing and sets -3.
		if (long_description != null && str.length <= long_description.length)
		    System.arraycopy(str, 0, long_description, 0, str.length);
		else
		    result = -3;
                // The index advances by the consumed bytes whether or not the copy happened, so
                // the next flag is read from the right place.
                output_index += arrLen[0];	
	    }        
            // The short description comes next, with the same fit check.
            bool_flag = output[output_index++];
            if (bool_flag == 0) {
                short_description = null;
            } else {   
		int[] arrLen = new int[1];
		byte[] str = com.brirolor.harmony_core.EFRPCUtility.bufferToString(output,output_index,zero_terminated,trpc_version,handle,arrLen,encrypt);
		if (short_description != null && str.length <= short_description.length)
		    System.arraycopy(str, 0, short_description, 0, str.length);
		else
		    result = -3;
                output_index += arrLen[0];	
	    }        
            // The class name comes last, with the same fit check.
            bool_flag = output[output_index++];
            if (bool_flag == 0) {
                classname = null;
            } else {   
		int[] arrLen = new int[1];
		byte[] str = com.brirolor.harmony_core.EFRPCUtility.bufferToString(output,output_index,zero_terminated,trpc_version,handle,arrLen,encrypt);
		if (classname != null && str.length <= classname.length)
		    System.arraycopy(str, 0, classname, 0, str.length);
		else
		    result = -3;
                output_index += arrLen[0];	
	    }        

            // Leftover or missing bytes give -3.
            if (output_index!=output_length) {
                System.err.println("AUTH_getClassInfo: ERROR: output_index " + 
                               output_index + " != output_length " + output_length);
		result = -3;
	    }	    
	}
        
        } // end synchronized(handle.fish_state_mutex)

	return result;
    }

	/**
	 * Non-static worker for getClassInfo. run calls the enclosing instance's blocking method or
	 * BridgeAUTH.getClassInfo, posts the status and clears its references.
	 */
	public class trpc_nonblocking_AUTH_getClassInfo extends Thread {
        com.brirolor.harmony_core.HarmonyServerHandle server_handle;
        int class_index;
        byte[] classname;
        byte[]  short_description;
        byte[]  long_description;
		com.brirolor.harmony_core.HarmonyNBTicket nbticket;
		int trpc_use_backwards;
        
        
        public trpc_nonblocking_AUTH_getClassInfo(HarmonyServerHandle server_handle, int class_index, byte[] classname, byte[] short_description, byte[] long_description, com.brirolor.harmony_core.HarmonyNBTicket nbticket,int backwards_use) {
            super("trpc_nonblocking_AUTH_getClassInfo_thread");
            this.server_handle = server_handle;
            this.class_index = class_index;
            this.classname = classname;
            this.short_description = short_description;
            this.long_description = long_description;
			this.nbticket = nbticket;
			trpc_use_backwards = backwards_use;
        }
        /**
         * Clears the server handle, the three caller arrays and the ticket after posting.
         */
        public void free() {
            server_handle = null;
            classname = null;
            short_description = null;
            long_description = null;
            nbticket = null;
        }
        /**
         * 0 selects the local blocking call, and the status is posted before free.
         */
        public void run() {
            int result;
			if (trpc_use_backwards == 0)
				result = trpc_blocking_AUTH_getClassInfo(server_handle, class_index, classname, short_description, long_description, nbticket);
			else {
				BridgeAUTH bridge_mrs = new BridgeAUTH();
				result = bridge_mrs.getClassInfo(server_handle, class_index, classname, short_description, long_description, nbticket);
			}
            if(nbticket != null)
                nbticket.finished(result);
            this.free();
        }
    }
    /**
     * Public front for getClassInfo, keyed on the server handle. Without a ticket, a backwards
     * server goes to the bridge; otherwise a worker runs on a private ticket and its status is
     * returned. With a ticket, the worker goes to server_handle.addFunction, which must then be
     * non-null, and 0 is returned.
     */
    public int getClassInfo(HarmonyServerHandle server_handle, int class_index, byte[] classname, byte[] short_description, byte[] long_description, com.brirolor.harmony_core.HarmonyNBTicket ticket) {
        int result = 0;
		boolean safe = false;
		int use_backwards = 0;
		// A null server handle keeps the local path, whose blocking call returns -12.
		if (server_handle != null && server_handle.backwards)
		    use_backwards = 1;
        // The flag tested here is false and stays false, so the routing always runs.
        if (!safe)
        {
            if(ticket == null)
            {
				if (use_backwards != 0)
				{
					BridgeAUTH bridge_mrs = new BridgeAUTH();
                    result = bridge_mrs.getClassInfo(server_handle,  class_index,classname, short_description, long_description, ticket);
				}
				else
				{
					//Create the ticket just for ready state
					com.brirolor.harmony_core.HarmonyNBTicket empty_ticket = new com.brirolor.harmony_core.HarmonyNBTicket();
					// The worker gets the private ticket and this method's backwards value.
					trpc_nonblocking_AUTH_getClassInfo tmp_f = new trpc_nonblocking_AUTH_getClassInfo(server_handle, class_index, classname, short_description, long_description, empty_ticket, use_backwards);
					tmp_f.start();
					empty_ticket.block();
					empty_ticket.cancel();	//Just in case
					tmp_f = null;
					double[] percent_complete = new double[1]; int[] count_complete = new int[1];int[] ticket_result = new int[1];
					empty_ticket.check_progress(percent_complete,count_complete,ticket_result);
					empty_ticket = null;
					// The status from the third array.
					result = ticket_result[0];
				}
            }
            else
            {
                result = 0;
                // The ticket is bound before the worker is handed over.
                ticket.server_handle = server_handle;
                trpc_nonblocking_AUTH_getClassInfo tmp_f = new trpc_nonblocking_AUTH_getClassInfo(server_handle,class_index, classname, short_description, long_description, ticket,use_backwards);
                // Handed to the server handle, not started here.
                server_handle.addFunction(tmp_f); 
                tmp_f = null;
            }
        }
        return result;
    }
    //----------------------------------------------------------------------------
    // Description: Returns all of the class information on the server.
    // Param: handle -  Handle of the session to the server.
    // Param: names -  An array of the class names
    // Param: short_descriptions -  An array of the short descriptions
    // Param: long_descriptions -  An array of the long descriptions
    // Param: num_classes -  The number of classes returned.
    public int trpc_blocking_AUTH_getClassInfoAll(HarmonyServerHandle handle, byte[][] names, byte[][] short_descriptions, byte[][] long_descriptions, int[] num_classes, com.brirolor.harmony_core.HarmonyNBTicket ticket)
    {
	// Blocking AUTH_getClassInfoAll. The request is the num_classes tag and value, then presence
	// tags for long descriptions, short descriptions and names: 4 or 8 bytes. The reply holds the
	// result, the optional count, then three flagged lists in the same order, each read up to the
	// count. Each list is checked against its own array, so one short array sets -3 and skips only
	// that list.
	final String mrs_function = "AUTH_getClassInfoAll";
	int input_index = 0;
	int input_length = 0;
	int output_length = 0;
	int output_index = 0;
	byte[] input = null;
	byte[] output = null;
	int result = 0;
        // bool_flag holds list flags. element_flag starts at 16, so entries are read as strings
        // below version 2.
        int bool_flag = 16, element_flag = 16;  // check if pointer is null
	// A null server handle returns -12 before locking.
	if (handle == null)
	    return -12;
        
        synchronized(handle.fish_state_mutex) {
        
        long fish_counter = com.brirolor.harmony_core.EFRPCUtility.getFishCounter(handle);
        int trpc_version = handle.trpc_version;
        
        int encrypt = handle.encrypt;
	boolean zero_terminated = handle.zero_terminator;
        
	// Four presence bytes, plus the count when given: 8 bytes with num_classes, 4 without.
	input_length++;  // presence flag
	input_length++;  // presence flag
	input_length++;  // presence flag
	input_length++;  // presence flag
	if (num_classes != null)
	    input_length += 4;		    
	
	if (input_length > 0)
	    input = new byte[input_length];
	// num_classes comes first in the request.
	if (num_classes == null) {
	    input[input_index++] = 0;
	} else {
	    input[input_index++] = 16;
            
            // The caller's current count travels with the request, and the reply's count replaces
            // it.
            com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(input,input_index,num_classes[0],trpc_version, handle,encrypt);
            input_index += 4;
	}
	
	// The three list tags follow, long descriptions first.
	if (long_descriptions == null) {
	    input[input_index++] = 0;
	} else {
	    input[input_index++] = 16;
	}
	if (short_descriptions == null) {
	    input[input_index++] = 0;
	} else {
	    input[input_index++] = 16;
	}
	if (names == null) {
	    input[input_index++] = 0;
	} else {
	    input[input_index++] = 16;
	}
        
        
        // Only a report. The request is still sent.
        if (input_index!=input_length) {
	    System.err.println("AUTH_getClassInfoAll: ERROR: input_index " + 
			       input_index + " != input_length " + input_length);
	}
	int[] mrs_status_p = new int[1];
	int[] mrs_status = mrs_status_p;
  	mrs_status[0] = 0;
	boolean mrs_skip_call = false;
	if (mrs_skip_call) {
	    mrs_status[0] = -89; 
	    output = null;
	}
	if (handle.m_socket == null){
	    mrs_status[0] = -88; 
	    output = null;
	}
	
        // Sent as AUTH_getClassInfoAll with the server's timeout.
        if(mrs_status[0] == 0)        
               output = handle.m_socket.trpc_call(mrs_function,input,mrs_status,trpc_version,1,2,handle.timeout, 0,fish_counter, ticket);
	
	if (output != null)
	    output_length = (output).length;
	else if (mrs_status[0] >=0)
	    mrs_status[0] = -1030;  // no reply: treat the call as failed

	if (mrs_status[0] < 0)
	{
	    int ec = mrs_status[0];
	    // The negative status becomes the length, which turns off decoding.
	    output_length = ec;
	    if(ec == -2) 
		result = -2;
	    else if(ec == -4) 
		result = -99;
	    else if(ec == -90) 
		result = -102;
	    else if(ec == -1027) 
		result = -103;
	    else if(ec == -1030) 
		result = -10;
	    else if(ec == -1035) 
		result = -60;
	    else if(ec == -89) 
		result = -41;
	    else if(ec == -88) 
		result = -12;
	    else if(ec == -87) 
		result = -24;
	    else 
		result = -100;
	}
	// Reached only with a reply buffer.
	if (output_length >=0) {
	    result = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output,output_index,trpc_version,handle,encrypt);
            output_index += 4;
            // With a caller array, the count is read into it when flagged.
            if (num_classes != null){
		bool_flag = output[output_index++];
		if (bool_flag == 0) {
		    // Without a count from the server the local reference is dropped, so each flagged list
		    // that follows is rejected with -3.
		    num_classes = null;
		} else {
                    num_classes[0] = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output,output_index,trpc_version,handle,encrypt);
                    output_index += 4;
		}
            }
            else{
		// The count is present but not wanted, so its four bytes are skipped.
		bool_flag = output[output_index++];
		if(bool_flag != 0)
		    output_index += 4;
            }
            // Long descriptions come first in the reply, matching the request order.
            bool_flag = output[output_index++];
            if(bool_flag == 0)
		long_descriptions = null;
            else if (num_classes == null || long_descriptions == null || num_classes[0] < 0 || num_classes[0] > long_descriptions.length)
		result = -3;
            else{
		// Up to num_classes[0] entries. An early end of the reply stops with -3 and keeps the
		// entries already stored.
		for ( int i = 0; i < num_classes[0]; i ++)
		{
		    if (output_index >= output_length) {
			result = -3;
			break;
		    }
		    // From version 2 each entry has its own tag, and 0 stores null.
		    if (trpc_version >= 2) 
			element_flag = output[output_index++];
		    if (element_flag == 0) 
			{ long_descriptions[i] = null; }
		    else {
                        int[] arrLen = new int[1];
                        // Entries are decoded with the encrypt setting as it stands, at every
                        // version.
                        long_descriptions[i] = com.brirolor.harmony_core.EFRPCUtility.bufferToString(output,output_index,zero_terminated,trpc_version,handle,arrLen,encrypt);
                        output_index +=arrLen[0];
		    }    
		}
            }
            // Short descriptions follow, with the same checks against their own array.
            bool_flag = output[output_index++];
            if(bool_flag == 0)
		short_descriptions = null;
            else if (num_classes == null || short_descriptions == null || num_classes[0] < 0 || num_classes[0] > short_descriptions.length)
		result = -3;
            else{
		for ( int i = 0; i < num_classes[0]; i ++)
		{
		    if (output_index >= output_length) {
			result = -3;
			break;
		    }
		    if (trpc_version >= 2) 
			element_flag = output[output_index++];
		    if (element_flag == 0) 
			{ short_descriptions[i] = null; }
		    else {
                        int[] arrLen = new int[1];
                        // Decoded the same way as the long descriptions.
                        short_descriptions[i] = com.brirolor.harmony_core.EFRPCUtility.bufferToString(output,output_index,zero_terminated,trpc_version,handle,arrLen,encrypt);
                        output_index +=arrLen[0];
		    }    
		}
            }
            // Names come last, with the same checks.
            bool_flag = output[output_index++];
            if(bool_flag == 0)
		names = null;
            else if (num_classes == null || names == null || num_classes[0] < 0 || num_classes[0] > names.length)
		result = -3;
            else{
		for ( int i = 0; i < num_classes[0]; i ++)
		{
		    if (output_index >= output_length) {
			result = -3;
			break;
		    }
		    if (trpc_version >= 2) 
			element_flag = output[output_index++];
		    if (element_flag == 0) 
			{ names[i] = null; }
		    else {
                        int[] arrLen = new int[1];
                        names[i] = com.brirolor.harmony_core.EFRPCUtility.bufferToString(output,output_index,zero_terminated,trpc_version,handle,arrLen,encrypt);
                        output_index +=arrLen[0];
		    }    
		}
            }

            // Leftover bytes give -3.
            if (output_index!=output_length) {
                System.err.println("AUTH_getClassInfoAll: ERROR: output_index " + 
                               output_index + " != output_length " + output_length);
		result = -3;
	    }	    
	}
        
        } // end synchronized(handle.fish_state_mutex)

	return result;
    }

   /**
    * Static worker for getClassInfoAll. It holds the four output arrays until run, where the
    * blocking call or BridgeAUTH fills them, and then posts the status.
    */
   public static class trpc_nonblocking_AUTH_getClassInfoAll extends Thread

   {
      HarmonyServerHandle server_handle;
      byte[][] classes;
      byte[][] short_descriptions;
      byte[][] long_descriptions;
      int[] num_classes;
      HarmonyNBTicket nbticket;
      /**
       * 0 selects the owner's blocking method, anything else the bridge.
       */
      int trpc_use_backwards;
      private final HarmonyAUTH auth;

      public trpc_nonblocking_AUTH_getClassInfoAll(HarmonyAUTH auth,
                                                   HarmonyServerHandle server_handle,
                                                   byte[][] classes,
                                                   byte[][] short_descriptions,
                                                   byte[][] long_descriptions,
                                                   int[] num_classes,
                                                   HarmonyNBTicket nbticket,
                                                   int trpc_use_backwards)

      {
         super("trpc_nonblocking_AUTH_getClassInfoAll_thread");
         this.auth = auth;
         this.server_handle = server_handle;
         this.classes = classes;
         this.short_descriptions = short_descriptions;
         this.long_descriptions = long_descriptions;
         this.num_classes = num_classes;
         this.nbticket = nbticket;
         this.trpc_use_backwards = trpc_use_backwards;
      }
      /**
       * num_classes stays for the caller, and the other references are cleared.
       */
      public void free()

      {
         server_handle = null;
         classes = null;
         short_descriptions = null;
         long_descriptions = null;
         nbticket = null;
      }
      /**
       * The status from either path is posted before free.
       */
      public void run()

      {
         int status = 0;

         // 0 takes the local blocking call.
         if(trpc_use_backwards == 0)
         {
            status = auth.trpc_blocking_AUTH_getClassInfoAll(server_handle,
                                                             classes,
                                                             short_descriptions,
                                                             long_descriptions,
                                                             num_classes,
                                                             nbticket);
         } // fi
         else
         {
            status = new BridgeAUTH().getClassInfoAll(server_handle,
                                                       classes,
                                                       short_descriptions,
                                                       long_descriptions,
                                                       num_classes,
                                                       nbticket);
         } // else

         // With no ticket the status is dropped. Fronts always pass one.
         if(nbticket != null)
         {
            nbticket.finished(status);
         } // fi
         free();
      } // run
   } // trpc_nonblocking_AUTH_getClassInfoAll

   /**
    * Public front for getClassInfoAll, keyed on the server handle. Without a ticket, a backwards
    * server goes to the bridge; otherwise a worker runs on a private ticket and its status is
    * returned. With a ticket, the worker goes to server_handle.addFunction, which must then be
    * non-null, and 0 is returned.
    */
   public int getClassInfoAll(HarmonyServerHandle server_handle,
                              byte[][] classes,
                              byte[][] short_descriptions,
                              byte[][] long_descriptions,
                              int[] num_classes,
                              HarmonyNBTicket nbticket)
   {
      int status = 0;

      boolean trpc_use_backwards = false;
      boolean status_set = false;
      // A null server handle keeps the local path.
      if((server_handle != null) && (server_handle.backwards == true))
      {
         status = 0;
         trpc_use_backwards = true;
         status_set = false;
      } // fi

      // status_set stays false, so this block always runs.
      if(status_set == false)
      {
         // No ticket: the caller gets a final status.
         if(nbticket == null)
         {
            if(trpc_use_backwards == true)
            {
               status = new BridgeAUTH().getClassInfoAll(server_handle,
                                                          classes,
                                                          short_descriptions,
                                                          long_descriptions,
                                                          num_classes,
                                                          nbticket);
            } // fi
            else
            {
               // A private ticket used only to wait.
               HarmonyNBTicket stack_nbticket = new HarmonyNBTicket();
               trpc_nonblocking_AUTH_getClassInfoAll getClassInfoAllThread = new trpc_nonblocking_AUTH_getClassInfoAll(this,
                                                                                                                        server_handle,
                                                                                                                        classes,
                                                                                                                        short_descriptions,
                                                                                                                        long_descriptions,
                                                                                                                        num_classes,
                                                                                                                        stack_nbticket,
                                                                                                                        (trpc_use_backwards == true) ? 1 : 0);
               // Started directly on this branch.
               getClassInfoAllThread.start();
               // Waits until the arrays are filled and the status is posted.
               stack_nbticket.block();
               stack_nbticket.cancel();
               getClassInfoAllThread = null;
               double[] progress_vals = new double[1];
               int[] completion_vals = new int[1];
               int[] status_vals = new int[1];
               stack_nbticket.check_progress(progress_vals, completion_vals, status_vals);
               stack_nbticket = null;
               progress_vals = null;
               completion_vals = null;
               // The status from the third array.
               status = status_vals[0];
            } // else
         } // fi
         else
         {
            // Non-blocking.
            status = 0;
            // The ticket is bound before handing over the worker.
            nbticket.server_handle = server_handle;
            trpc_nonblocking_AUTH_getClassInfoAll getClassInfoAllThread = new trpc_nonblocking_AUTH_getClassInfoAll(this,
                                                                                                                     server_handle,
                                                                                                                     classes,
                                                                                                                     short_descriptions,
                                                                                                                     long_descriptions,
                                                                                                                     num_classes,
                                                                                                                     nbticket,
                                                                                                                     (trpc_use_backwards == true) ? 1 : 0);
            // Handed to the server handle, and 0 is returned.
            server_handle.addFunction(getClassInfoAllThread);
            getClassInfoAllThread = null;
         } // else
      } // fi


      return status;
   } // getClassInfoAll

   // trpc_blocking_AUTH stuff

   public int trpc_blocking_AUTH_needPassword(HarmonyServerHandle server_handle,
                                               byte[][] usernames,
                                               boolean[] needs_password,
                                               int[] num_users,
                                               HarmonyNBTicket nbticket)

   {
      // Blocking AUTH_needPassword. The request holds the num_users tag and value, a presence tag
      // for needs_password, and the user name list, each entry as a tag and string. The reply
      // holds the result, the optional count and, when flagged, one 4-byte boolean per user
      // written into needs_password. With usernames given, num_users must be non-null, since
      // num_users[0] sets how many entries are sent.
      byte[] trpc_input_buffer = null;
      int trpc_input_buffer_i = 0;
      int trpc_input_buffer_length = 0;
      int trpc_buffer_tmp;
      byte[] trpc_output_buffer = null;
      int trpc_output_buffer_length = 0;
      int trpc_output_buffer_i = 0;
      int trpc_status = 0;

      int aborted = 0;

      int j;

      // A null server handle returns -12 before locking.
      if (server_handle == null)
      {
         return -12;
      } // fi

      // The lock covers the counter read through decoding.
      synchronized(server_handle.fish_state_mutex)
      {
         // Taken inside the lock and sent with the call.
         long fish_number = EFRPCUtility.getFishCounter(server_handle);
         int trpc_version = server_handle.trpc_version;
         int has_encryption = server_handle.encrypt;
         boolean hasZeroTerminator = server_handle.zero_terminator;

         // Starts at 0. The first byte counted is the usernames presence flag.
         trpc_input_buffer_length += (0);
         trpc_input_buffer_length++; // usernames_not_null flag
         if(usernames != null)
         {
            int array_len;
            int entry_num;

            array_len = 0;
            // Each entry adds one tag byte from version 2 on and, when present, its length plus a
            // terminator. At version 12 with names "al" and "bo", each entry takes 4 bytes. Adding
            // the three flags and the 4-byte count gives a 15-byte request.
            for(entry_num = 0; entry_num < num_users[0]; entry_num++)
            {
               if(trpc_version >= 2)
               {
                  array_len++;  // entry null_indicator
               } // fi
               if(usernames[entry_num] != null)
               {
                  array_len += (EFRPCUtility.bytestrlen(usernames[entry_num]) + 1);
               } // fi
               // The entry's bytes are added and the per-entry counter is reset for the next one.
               trpc_input_buffer_length += (array_len);
               array_len = 0;
            } // efor
         } // fi
         trpc_input_buffer_length++; // needs_password_not_null flag
         trpc_input_buffer_length++; // num_users_not_null flag
         // The count adds 4 bytes only when num_users is given.
         trpc_input_buffer_length += (num_users == null) ? 0 : 4;

         // At least 3 bytes, so the buffer always exists.
         trpc_input_buffer = new byte[trpc_input_buffer_length];
         trpc_input_buffer_i = 0;

         // num_users goes first in the request.
         if(num_users == null)
         {
            trpc_input_buffer[trpc_input_buffer_i++] = 0;
         } // fi
         else
         {
            trpc_input_buffer[trpc_input_buffer_i++] = (byte) 0x10;
            // The caller's count is sent, and the reply may replace it.
            EFRPCUtility.int32ToBuffer(trpc_input_buffer, trpc_input_buffer_i, num_users[0], trpc_version, server_handle, has_encryption);
            trpc_input_buffer_i += 4;
         } // else

         // needs_password is output only, so just its tag is sent.
         if(needs_password == null)
         {
            trpc_input_buffer[trpc_input_buffer_i++] = 0;
         } // fi
         else
         {
            trpc_input_buffer[trpc_input_buffer_i++] = (byte) 0x10;
         } // else

         // The user name list comes last.
         if (usernames == null)
         {
            trpc_input_buffer[trpc_input_buffer_i++] = 0;
         } // fi
         else
         {
            trpc_input_buffer[trpc_input_buffer_i++] = (byte) 0x10;
            // num_users[0] sets how many entries are written.
            for (j = 0; j < num_users[0]; j++)
            {
               // A null entry is one 0 byte. Present entries get 0x10 only from version 2 on.
               if (usernames[j] == null)
               {
                  trpc_input_buffer[trpc_input_buffer_i++] = 0;
               } // fi
               else
               {
                  if(trpc_version >= 2)
                  {
                    trpc_input_buffer[trpc_input_buffer_i++] = (byte)0x10;   // entry_null_indicator
                  } // fi
                  // The entry's length, without the terminator.
                  trpc_buffer_tmp = EFRPCUtility.bytestrlen(usernames[j]);
                  System.arraycopy(usernames[j], 0, trpc_input_buffer, trpc_input_buffer_i, trpc_buffer_tmp);
                  // Plain below version 10, and at versions 10 and 11 when encrypt is not 1.
                  // Encrypted otherwise.
                  if ((trpc_version < 10) || (((trpc_version < 12) ? has_encryption : 1) != 1))
                  {
                     trpc_input_buffer_i += trpc_buffer_tmp;
                     // We always insert the null terminator.
                     trpc_input_buffer[trpc_input_buffer_i++] = 0; // for null terminator
                  } // fi
                  else
                  {
                     // The terminator is written before encryption so it is encrypted with the
                     // text.
                     trpc_input_buffer[trpc_input_buffer_i + trpc_buffer_tmp] = 0;
                     for (int d = trpc_input_buffer_i; d < trpc_input_buffer_i + trpc_buffer_tmp + 1; d++)
                     {
                        trpc_input_buffer[d] = EFRPCUtility.encryptByte(trpc_input_buffer[d], server_handle);
                     } // efor
                     // The index passes the encrypted text and terminator.
                     trpc_input_buffer_i += trpc_buffer_tmp + 1;
                  } // else
               } // else
            } // efor
         } // else

         // Only a report. The request is still sent.
         if (trpc_input_buffer_i != trpc_input_buffer_length)
         {
            System.err.println("AUTH_needPassword: ERROR: input_index " + trpc_input_buffer_i + " != input_length " + trpc_input_buffer_length);
         } // fi

         int[] input_status = new int[1];
         input_status[0] = 0;

         // This value is 0, so only the socket check can stop the call.
         if (aborted != 0)
         {
            input_status[0] = -89;
            trpc_input_buffer = null;
         } // fi

         // A null socket sets -88, and the request is not sent.
         if (server_handle.m_socket == null)
         {
            input_status[0] = -88;
            trpc_input_buffer = null;
         } // fi

         //Make the call.
         if (input_status[0] == 0)
         {
            trpc_output_buffer = server_handle.m_socket.trpc_call("AUTH_needPassword",
                                                                   trpc_input_buffer,
                                                                   input_status,
                                                                   trpc_version,
                                                                   1,  // insert null indicator
                                                                   2 /*version*/,
                                                                   server_handle.timeout, /* timeout */
                                                                   0,
                                                                   fish_number,
                                                                   nbticket);
         } // fi

         // A reply gives the length decoding must match.
         if (trpc_output_buffer != null)
         {
            trpc_output_buffer_length = trpc_output_buffer.length;
         } // fi
         else
         {
            // No reply with a good status is forced negative below.
            if (input_status[0] >= 0)
            {
               //This is a contract violation error on the part of the client lib
               //for not returning a pointer to a response buffer
               //when the input_status and errno indicate success.
               input_status[0] = -1030;
            } // fi
         } // else

         if (input_status[0] < 0)
         {
            // The negative status also becomes the length, so decoding is skipped.
            trpc_output_buffer_length = input_status[0];
            // map the call error to a service status
            switch (input_status[0])
            {
               // The same mapping as the other calls, written as a switch. Any unlisted status
               // reaches default.
               case -1027:
                  trpc_status = -103;
                  break;
               case -90:
                  trpc_status = -102;
                  break;
               case -4:
                  trpc_status = -99;
                  break;
               case -1030:
                  trpc_status = -10;
                  break;
               case -2:
                  trpc_status = -2;
                  break;
               case -1035:
                  trpc_status = -60;
                  break;
               case -89:
                  trpc_status = -41;
                  break;
               case -88:
                  trpc_status = -12;
                  break;
               case -87:
                  trpc_status = -24;
                  break;
               default:
                  trpc_status = -100;
                  break;
            } // eswitch
         } // fi

         // Reached only with a reply buffer.
         if (trpc_output_buffer_length >= 0)
         {

            // read the service return val
            trpc_status = EFRPCUtility.bufferToint32(trpc_output_buffer, trpc_output_buffer_i, trpc_version, server_handle, has_encryption);
            // The index now sits after the result.
            trpc_output_buffer_i += 4;

            // With a caller array, the count flag decides whether it is filled.
            if (num_users != null)
            {
               // Flag 0 means no count. Only the local reference is cleared.
               if (trpc_output_buffer[trpc_output_buffer_i++] == 0)
               {
                  num_users = null;
               } // fi
               else
               {
                  // The server's count replaces the one sent.
                  num_users[0] = EFRPCUtility.bufferToint32(trpc_output_buffer, trpc_output_buffer_i, trpc_version, server_handle, has_encryption);
                  trpc_output_buffer_i += 4;
               } // else
            } // fi
            else
            {
               // skip over the unwanted value
               if (trpc_output_buffer[trpc_output_buffer_i++] != 0)
               {
                  // Unwanted count: skip its four bytes.
                  trpc_output_buffer_i += 4;
               } // fi
            } // else

            // With the list flag set, num_users[0] booleans follow, 4 bytes each, so num_users and
            // needs_password must both be non-null. A count of 3 reads 12 bytes.
            if (trpc_output_buffer[trpc_output_buffer_i++] != 0)
            {
               for (j = 0; j < num_users[0]; j++)
               {
                  // bufferToboolean reads 4 bytes at the index with the same version and encrypt
                  // as the int32 reads.
                  needs_password[j] = EFRPCUtility.bufferToboolean(trpc_output_buffer, trpc_output_buffer_i, trpc_version, server_handle, has_encryption);
                  trpc_output_buffer_i += 4;
               }
            } // fi
            else
            {
               //nothing to do here.
            } // fi

            // Leftover bytes give -3.
            if (trpc_output_buffer_i != trpc_output_buffer_length)
            {
               System.err.println("AUTH_needPassword: ERROR: output_index " + trpc_output_buffer_i + " != output_length " + trpc_output_buffer_length);
               trpc_status = -3;
            } // fi

         } // if output no error

      } // synch

      return trpc_status;
   } // trpc_blocking_AUTH_needPassword

   /**
    * Static worker for needPassword. run dispatches to the blocking method or
    * BridgeAUTH.needPassword and posts the status.
    */
   public static class trpc_nonblocking_AUTH_needPassword extends Thread
   {

      HarmonyServerHandle server_handle;
      byte[][] usernames;
      boolean[] needs_password;
      int[] num_users;
      HarmonyNBTicket nbticket;
      int trpc_use_backwards;
      private final HarmonyAUTH auth;

      public trpc_nonblocking_AUTH_needPassword(HarmonyAUTH auth,
                                                HarmonyServerHandle server_handle,
                                                byte[][] usernames,
                                                boolean[] needs_password,
                                                int[] num_users,
                                                HarmonyNBTicket nbticket,
                                                int trpc_use_backwards)
      {
         super("trpc_nonblocking_AUTH_needPassword_thread");

         this.auth = auth;
         this.server_handle = server_handle;
         this.usernames = usernames;
         this.needs_password = needs_password;
         this.num_users = num_users;
         this.nbticket = nbticket;
         this.trpc_use_backwards = trpc_use_backwards;
      }

      /**
       * needs_password and num_users stay set, since the caller reads them.
       */
      public void free()
      {
         server_handle = null;
         usernames = null;
         nbticket = null;
      }

      /**
       * Posting precedes free.
       */
      public void run()
      {
         int status = 0;

         // 0 selects the local blocking call.
         if(trpc_use_backwards == 0)
         {
            status = auth.trpc_blocking_AUTH_needPassword(server_handle,
                                                           usernames,
                                                           needs_password,
                                                           num_users,
                                                           nbticket);
         } // fi
         else
         {
            status = new BridgeAUTH().needPassword(server_handle,
                                                    usernames,
                                                    needs_password,
                                                    num_users,
                                                    nbticket);
         } // else

         // The status goes onto the ticket when one is set.
         if(nbticket != null)
         {
            nbticket.finished(status);
         } // fi
         free();
      } // run

   } // trpc_nonblocking_AUTH_needPassword

   /**
    * Public front for needPassword. Without a ticket, a backwards server goes to the bridge;
    * otherwise a worker runs on a private ticket and its status is returned. With a ticket, the
    * worker goes to server_handle.addFunction, which must then be non-null, and 0 is returned.
    */
   public int needPassword(HarmonyServerHandle server_handle,
                            byte[][] usernames,
                            boolean[] needs_password,
                            int[] num_users,
                            HarmonyNBTicket nbticket)
   {
      int status = 0;

      boolean trpc_use_backwards = false;
      boolean status_set = false;
      // A null server handle keeps the local path.
      if((server_handle != null) && (server_handle.backwards == true))
      {
         status = 0;
         trpc_use_backwards = true;
         status_set = false;
      } // fi

      if(status_set == false)
      {
         // No ticket: wait for a final status.
         if(nbticket == null)
         {
            if(trpc_use_backwards == true)
            {
               status = new BridgeAUTH().needPassword(server_handle,
                                                       usernames,
                                                       needs_password,
                                                       num_users,
                                                       nbticket);
            } // fi
            else
            {
               // A private ticket used only for this wait.
               HarmonyNBTicket stack_nbticket = new HarmonyNBTicket();
               trpc_nonblocking_AUTH_needPassword needPasswordThread = new trpc_nonblocking_AUTH_needPassword(this,
                                                                                                                server_handle,
                                                                                                                usernames,
                                                                                                                needs_password,
                                                                                                                num_users,
                                                                                                                stack_nbticket,
                                                                                                                (trpc_use_backwards == true) ? 1 : 0);
               // Started here rather than given to addFunction.
               needPasswordThread.start();
               stack_nbticket.block();
               stack_nbticket.cancel();
               needPasswordThread = null;
               double[] progress_vals = new double[1];
               int[] completion_vals = new int[1];
               int[] status_vals = new int[1];
               stack_nbticket.check_progress(progress_vals, completion_vals, status_vals);
               stack_nbticket = null;
               progress_vals = null;
               completion_vals = null;
               // The status from the third array.
               status = status_vals[0];
            } // else
         } // fi
         else
         {
            // Non-blocking.
            status = 0;
            // The ticket is bound before handing over.
            nbticket.server_handle = server_handle;
            trpc_nonblocking_AUTH_needPassword needPasswordThread = new trpc_nonblocking_AUTH_needPassword(this,
                                                                                                             server_handle,
                                                                                                             usernames,
                                                                                                             needs_password,
                                                                                                             num_users,
                                                                                                             nbticket,
                                                                                                             (trpc_use_backwards == true) ? 1 : 0);
            // Handed to the server handle, and 0 is returned.
            server_handle.addFunction(needPasswordThread);
            needPasswordThread = null;
         } // else
      } // fi

      return status;
   } // needPassword

   public int trpc_blocking_AUTH_checkAccessByName(HarmonySessionHandle session_handle,
                                                    int device_index,
                                                    byte[] class_name,
                                                    byte[] username,
                                                    boolean[] allowed,
                                                    HarmonyNBTicket nbticket)

   {
      // Blocking AUTH_checkAccessByName. The request holds the allowed tag, the user name and
      // class name as tagged strings, the device index and the secure handle. The reply is the
      // result plus, when flagged, a 4-byte boolean written to allowed[0]. If the reply's allowed
      // flag is 0, allowed[0] keeps its value.
      byte[] trpc_input_buffer = null;
      int trpc_input_buffer_i = 0;
      int trpc_input_buffer_length = 0;
      int trpc_buffer_tmp;
      byte[] trpc_output_buffer = null;
      int trpc_output_buffer_length = 0;
      int trpc_output_buffer_i = 0;
      int trpc_status = 0;

      int aborted = 0;

      // Copied before the null check. The lock uses this copy.
      HarmonyServerHandle server_handle = session_handle.server_handle;

      // A session without a server returns -12 before locking.
      if (session_handle.server_handle == null)
      {
         return -12;
      } // fi

      // The lock covers the counter read through decoding.
      synchronized(server_handle.fish_state_mutex)
      {
         long fish_number = EFRPCUtility.getFishCounter(server_handle);
         int trpc_version = session_handle.server_handle.trpc_version;
         int has_encryption = session_handle.server_handle.encrypt;
         boolean hasZeroTerminator = session_handle.server_handle.zero_terminator;

         // The length counts 8 for the two ints, one tag each for class name, user name and
         // allowed, and each present string with its terminator. For user "u" and class "c": 8 + 1
         // + 2 + 1 + 2 + 1 = 15.
         trpc_input_buffer_length += 4; // device_index
         trpc_input_buffer_length += 4; // secure_handle
         // handle class_name as a bytestring,
         trpc_input_buffer_length++; // class_name_not_null flag
         if(class_name != null)
         {
           trpc_input_buffer_length += (EFRPCUtility.bytestrlen(class_name) + 1);
         } // fi
         // handle username as a bytestring.
         trpc_input_buffer_length++; // username_not_null flag
         if(username != null)
         {
           trpc_input_buffer_length += (EFRPCUtility.bytestrlen(username) + 1);
         } // fi

         // The allowed tag is counted last but written first.
         trpc_input_buffer_length++; // allowed not null flag

         // At least 11 bytes, so the buffer always exists.
         trpc_input_buffer = new byte[trpc_input_buffer_length];
         trpc_input_buffer_i = 0;

         // Just copy the input buffer flags, we don't care whether they are
         // allocated or not.
         if(allowed == null)
         {
            trpc_input_buffer[trpc_input_buffer_i++] = 0;
         } // fi
         else
         {
            trpc_input_buffer[trpc_input_buffer_i++] = (byte) 0x10;
         } // else

         // username
         if(username == null)
         {
            // A null user name is one 0 byte.
            trpc_input_buffer[trpc_input_buffer_i++] = 0;
         } // fi
         else
         {
            trpc_input_buffer[trpc_input_buffer_i++] = (byte) 0x10;
            // The name's length, without the terminator.
            trpc_buffer_tmp = EFRPCUtility.bytestrlen(username);
            System.arraycopy(username, 0, trpc_input_buffer, trpc_input_buffer_i, trpc_buffer_tmp);
            // User name: plain below version 10, and at versions 10 and 11 when encrypt is not 1.
            if ((trpc_version < 10) || (((trpc_version < 12) ? has_encryption : 1) != 1))
            {
               // We always insert the null terminator.
               trpc_input_buffer_i += trpc_buffer_tmp;
               trpc_input_buffer[trpc_input_buffer_i++] = 0;
            } // fi
            else
            {
               // The terminator is written before encryption so it is encrypted too.
               trpc_input_buffer[trpc_input_buffer_i + trpc_buffer_tmp] = 0;
               for (int d = trpc_input_buffer_i; d < trpc_input_buffer_i + trpc_buffer_tmp + 1; d++)
               {
                  trpc_input_buffer[d] = EFRPCUtility.encryptByte(trpc_input_buffer[d], server_handle);
               } // efor
               trpc_input_buffer_i += trpc_buffer_tmp + 1;
            } // else
         }

         // class_name
         if(class_name == null)
         {
            trpc_input_buffer[trpc_input_buffer_i++] = 0;
         } // fi
         else
         {
            // Present class name: tag, then its bytes.
            trpc_input_buffer[trpc_input_buffer_i++] = (byte) 0x10;
            trpc_buffer_tmp = EFRPCUtility.bytestrlen(class_name);
            System.arraycopy(class_name, 0, trpc_input_buffer, trpc_input_buffer_i, trpc_buffer_tmp);
            // Class name: plain below version 10 or whenever encrypt is not 1, at any version.
            // Version 12 with encrypt 0 sends it plain.
            if ((trpc_version < 10) || (has_encryption != 1))
            {
               trpc_input_buffer_i += trpc_buffer_tmp;
               trpc_input_buffer[trpc_input_buffer_i++] = 0;
            } // fi
            else
            {
               // The terminator is written before encryption so it is encrypted too.
               trpc_input_buffer[trpc_input_buffer_i + trpc_buffer_tmp] = 0;
               for (int d = trpc_input_buffer_i; d < trpc_input_buffer_i + trpc_buffer_tmp + 1; d++)
               {
                  trpc_input_buffer[d] = EFRPCUtility.encryptByte(trpc_input_buffer[d], server_handle);
               } // efor
               trpc_input_buffer_i += trpc_buffer_tmp + 1;
            } // else
         } // else

         // The device index and the secure handle end the request.
         EFRPCUtility.int32ToBuffer(trpc_input_buffer, trpc_input_buffer_i, device_index, trpc_version, server_handle, has_encryption);
         trpc_input_buffer_i += 4;
         EFRPCUtility.int32ToBuffer(trpc_input_buffer, trpc_input_buffer_i, session_handle.secure_handle, trpc_version, server_handle, has_encryption);
         trpc_input_buffer_i += 4;

         // Only a report. The request is still sent.
         if(trpc_input_buffer_i != trpc_input_buffer_length)
         {
            System.err.println("AUTH_checkAccessByName: ERROR: input_index " + trpc_input_buffer_i + " != input_length " + trpc_input_buffer_length);
         } // fi

         int[] input_status = new int[1];
         input_status[0] = 0;

         if(aborted != 0)
         {
            input_status[0] = -89;
            trpc_input_buffer = null;
         } // fi

         // A null socket sets -88, and the request is not sent.
         if(session_handle.server_handle.m_socket == null)
         {
            input_status[0] = -88;
            trpc_input_buffer = null;
         } // fi

         //Make the call.
         if(input_status[0] == 0)
         {
            // Sent as AUTH_checkAccessByName with the session server's timeout.
            trpc_output_buffer = session_handle.server_handle.m_socket.trpc_call("AUTH_checkAccessByName",
                                                                                  trpc_input_buffer,
                                                                                  input_status,
                                                                                  trpc_version,
                                                                                  1,
                                                                                  2 /* Version. */,
                                                                                  session_handle.server_handle.timeout, /* timeout */
                                                                                  0,
                                                                                  fish_number,
                                                                                  nbticket);
         } // fi

         // A reply gives the length decoding must match.
         if(trpc_output_buffer != null)
         {
            trpc_output_buffer_length = trpc_output_buffer.length;
         } // fi
         else
         {
            // No reply with a good status is forced negative below.
            if(input_status[0] >= 0)
            {
               //This is a contract violation error on the part of the client lib
               //for not returning a pointer to a response buffer
               //when the input_status and errno indicate success.
               input_status[0] = -1030;
            } // fi
         } // else

         if(input_status[0] < 0)
         {
            // The negative status becomes the length, which turns off decoding.
            trpc_output_buffer_length = input_status[0];
            // map the call error to a service status
            switch(input_status[0])
            {
               case -1027:
                  trpc_status = -103;
                  break;
               case -4:
                  trpc_status = -99;
                  break;
               case -90:
                  trpc_status = -102;
                  break;
               case -2:
                  trpc_status = -2;
                  break;
               case -1030:
                  trpc_status = -10;
                  break;
               case -1035:
                  trpc_status = -60;
                  break;
               case -89:
                  trpc_status = -41;
                  break;
               case -88:
                  trpc_status = -12;
                  break;
               case -87:
                  trpc_status = -24;
                  break;
               // Statuses not in the list become -100.
               default:
                  trpc_status = -100;
                  break;
            } // eswitch
         } // fi

         // Reached only with a reply buffer.
         if(trpc_output_buffer_length >= 0)
         {
            // Read the service return val.
            trpc_status = EFRPCUtility.bufferToint32(trpc_output_buffer, trpc_output_buffer_i, trpc_version, server_handle, has_encryption);
            // The index now sits after the result.
            trpc_output_buffer_i += 4;

            // With allowed given, its flag is read, then the boolean when flagged.
            if(allowed != null)
            {
               if(trpc_output_buffer[trpc_output_buffer_i++] == 0)
               {
                  //nothing to do here.
               } // fi
               else
               {
                  // The boolean takes 4 bytes.
                  allowed[0] = EFRPCUtility.bufferToboolean(trpc_output_buffer, trpc_output_buffer_i, trpc_version, server_handle, has_encryption);
                  trpc_output_buffer_i += 4;
               } // else
            } // fi
            else
            {
               // skip over the unwanted value
               if(trpc_output_buffer[trpc_output_buffer_i++] != 0)
               {
                  // Unwanted value: 4 bytes after a nonzero flag.
                  trpc_output_buffer_i += 4;
               } // fi
            } // else

            // Leftover bytes give -3.
            if(trpc_output_buffer_i != trpc_output_buffer_length)
            {
               System.err.println("AUTH_checkAccessByName: ERROR: output_index " + trpc_output_buffer_i + " != output_length " + trpc_output_buffer_length);
               trpc_status = -3;
            } // fi
         } // if output no error
      } // synch

      return trpc_status;
   } // trpc_blocking_AUTH_checkAccessByName

   /**
    * Static worker for checkAccessByName. run dispatches to the blocking call or
    * BridgeAUTH.checkAccessByName and posts the status.
    */
   public static class trpc_nonblocking_AUTH_checkAccessByName extends Thread
   {
      HarmonySessionHandle handle;
      int device_index;
      byte[] classname;
      byte[] username;
      boolean[] allowed;
      HarmonyNBTicket nbticket;
      int trpc_use_backwards;
      private final HarmonyAUTH auth;

      public trpc_nonblocking_AUTH_checkAccessByName(HarmonyAUTH auth,
                                                     HarmonySessionHandle handle,
                                                     int device_index,
                                                     byte[] classname,
                                                     byte[] username,
                                                     boolean[] allowed,
                                                     HarmonyNBTicket nbticket,
                                                     int trpc_use_backwards)
      {
         super("trpc_nonblocking_AUTH_checkAccessByName_thread");

         this.auth = auth;
         this.handle = handle;
         this.device_index = device_index;
         this.classname = classname;
         this.username = username;
         this.allowed = allowed;
         this.nbticket = nbticket;
         this.trpc_use_backwards = trpc_use_backwards;
      } // constructor

      /**
       * allowed stays for the caller, and the other references are cleared.
       */
      public void free()
      {
         handle = null;
         classname = null;
         username = null;
         nbticket = null;
      } // free

      /**
       * The status is posted before free.
       */
      public void run()
      {
         int status = 0;

         // 0 selects the owner's blocking method.
         if(trpc_use_backwards == 0)
         {
            status = auth.trpc_blocking_AUTH_checkAccessByName(handle,
                                                               device_index,
                                                               classname,
                                                               username,
                                                               allowed,
                                                               nbticket);
         } // fi
         else
         {
            status = new BridgeAUTH().checkAccessByName(handle,
                                                         device_index,
                                                         classname,
                                                         username,
                                                         allowed,
                                                         nbticket);
         } // else

         if(nbticket != null)
         {
            nbticket.finished(status);
         } // fi
         free();
      } // run
   } // trpc_nonblocking_AUTH_checkAccessByName

   /**
    * Public front for checkAccessByName, keyed on the session's server handle. handle must be
    * non-null. Without a ticket, a backwards server goes to the bridge; otherwise a worker runs on
    * a private ticket and its status is returned. With a ticket, the worker goes to
    * handle.server_handle.addFunction and 0 is returned.
    */
   public int checkAccessByName(HarmonySessionHandle handle,
                               int device_index,
                               byte[] classname,
                               byte[] username,
                               boolean[] allowed,
                               HarmonyNBTicket nbticket)

   {
      int status = 0;

      boolean trpc_use_backwards = false;
      boolean status_set = false;
      // A session without a server keeps the local path, whose blocking call returns -12.
      if((handle.server_handle != null) && (handle.server_handle.backwards == true))
      {
         status = 0;
         trpc_use_backwards = true;
         status_set = false;
      } // fi

      if(status_set == false)
      {
         // No ticket: the caller gets a final status.
         if(nbticket == null)
         {
            if(trpc_use_backwards == true)
            {
               status = new BridgeAUTH().checkAccessByName(handle,
                                                            device_index,
                                                            classname,
                                                            username,
                                                            allowed,
                                                            nbticket);
            } // fi
            else
            {
               // A private ticket used only to wait.
               HarmonyNBTicket stack_nbticket = new HarmonyNBTicket();
               trpc_nonblocking_AUTH_checkAccessByName nonblocking_AUTH_checkAccessByName =
                     new trpc_nonblocking_AUTH_checkAccessByName(this,
                                                                 handle,
                                                                 device_index,
                                                                 classname,
                                                                 username,
                                                                 allowed,
                                                                 stack_nbticket,
                                                                 (trpc_use_backwards == true) ? 1 : 0);
               // Started here on the blocking path.
               nonblocking_AUTH_checkAccessByName.start();
               // Waits for the posted status.
               stack_nbticket.block();
               stack_nbticket.cancel();
               nonblocking_AUTH_checkAccessByName = null;
               double[] progress_vals = new double[1];
               int[] completion_vals = new int[1];
               int[] status_vals = new int[1];
               stack_nbticket.check_progress(progress_vals, completion_vals, status_vals);
               stack_nbticket = null;
               progress_vals = null;
               completion_vals = null;
               // The status from the third array.
               status = status_vals[0];
            } // else
         } // fi
         else
         {
            status = 0;
            // The ticket takes the session's server.
            nbticket.server_handle = handle.server_handle;
            trpc_nonblocking_AUTH_checkAccessByName nonblocking_AUTH_checkAccessByName =
                  new trpc_nonblocking_AUTH_checkAccessByName(this,
                                                              handle,
                                                              device_index,
                                                              classname,
                                                              username,
                                                              allowed,
                                                              nbticket,
                                                              (trpc_use_backwards == true) ? 1 : 0);
            // Handed to the session's server, and 0 is returned.
            handle.server_handle.addFunction(nonblocking_AUTH_checkAccessByName);
            nonblocking_AUTH_checkAccessByName = null;
         } // else
      } // fi
      return status;
   } // checkAccessByName

	
	/** Find out if a particular user is allowed to access a particular
     *  object class on a particular device, using the class index.
     *  This call blocks until the server has answered.
     *  @param handle The session handle.
     *  @param device_index The index of the device about which the
     *         access info is being requested.
     *  @param class_index The index of the object class about which
     *         the access info is being requested.
     *  @param username The user whose access is checked; may be NULL.
     *  @param allowed Receives in its first element whether access
     *         is allowed; may be NULL.
     *  @param nbticket The nonblocking ticket passed on to the socket
     *         call, or NULL.
     *  @return The status returned by the server, or a negative error code.
     */
    public int trpc_blocking_AUTH_checkAccessByIndex
       (HarmonySessionHandle handle,
        int device_index,
        int class_index,
        byte[] username,
        boolean[] allowed,
        HarmonyNBTicket nbticket
       ){
       // Buffer input and output pointers.
       int input_index = 0;
       // The request holds the allowed tag, the user name tag and string, the class index, the
       // device index and the secure handle. The reply is the result plus an optional 4-byte
       // boolean. All work from the counter read to decoding runs under the server's
       // fish_state_mutex.
       int output_index = 0;
       byte input_buffer[] = null;
       byte output_buffer[] = null;
       int input_length = 0;
       int output_length = 0;
       // Padding bytes for byte alignment.
       int padding = 0;
       // Return status of this function.
       int output_status = 0;
       // Status returned by the socket layer.
       int[] server_return = {0};
       // Client Version of the Common RPC protocol.
       int trpc_version = 0;
       // Encrypt variable for RPC protocol.
       int encrypt = 0;
       // Passed to trpc_call as the two values after the version, the same 1 and 2 the other calls
       // pass directly.
       int calls_version = 1;
       int calls_type = 2;
       // For test purposes.
       int simulated_error = 0;
       // The fish counter of the server.
       long fish_counter;
       
       // Make sure we have a valid server handle.
       if(handle.server_handle == null){
           // A session without a server returns -12 before locking.
           return -12;
       }     
       // The lock covers the counter read through decoding.
       synchronized(handle.server_handle.fish_state_mutex){
           fish_counter = EFRPCUtility.getFishCounter(handle.server_handle);
       
           // Input buffers and version info.
           trpc_version = handle.server_handle.trpc_version;
           encrypt = handle.server_handle.encrypt;
           boolean zero_terminator = handle.server_handle.zero_terminator;
           // Get the lengths.
           padding += 0;
           // padding stays 0 throughout, so every step that adds it changes nothing. The length is
           // 4 + 4 + 4 + 1 + 1 plus the user name and its terminator. For "ann" that is 14 + 4 =
           // 18.
           input_length += padding;
           padding = 0;
           // Three int32 fields: class index, device index and secure handle.
           input_length += 4;

           padding += 0;
           input_length += padding;
           padding = 0;
           input_length += 4;

           padding += 0;
           input_length += padding;
           padding = 0;
           input_length += 4;

           padding += 0;
           input_length += padding;
           padding = 0;
           // The tag byte for the user name.
           ++input_length;

           padding += 0;
           if(username != null){
               input_length += padding;
               padding = 0;
               input_length += EFRPCUtility.bytestrlen(username) + 1;
           }

           // The tag byte for allowed.
           ++input_length;

           padding += 0;
           input_length += padding;
           padding = 0;

           // Write the pad bytes.
           input_length += padding;
           padding = 0;
           // At least 14 bytes, so the buffer always exists.
           if(input_length > 0){
               input_buffer = new byte[input_length];
           }

           // Write the arguments into the buffer.
           // object value in buffer mode
           if(allowed == null){
               // No allowed array: tag 0.
               input_buffer[input_index++] = (byte)0;
           }
           else{
               // allowed present: tag 0x10, and no value bytes follow in the request.
               input_buffer[input_index++] = (byte)0x10;
               input_index += padding;
               padding = 0;
           }

           // Do conversion from java string to C string.
           if(username == null){
               input_buffer[input_index++] = (byte)0;
           }
           else{
               // Present user name: tag, then its bytes.
               input_buffer[input_index++] = (byte)0x10;
               input_index += padding;
               padding = 0;
               // The name's length, without the terminator.
               int crypt_len = EFRPCUtility.bytestrlen(username);
               System.arraycopy(username,
                                0,
                                input_buffer,
                                input_index,
                                crypt_len);
               // From version 10, the name is encrypted at version 12 and above or when encrypt is
               // 1. Below 10 it is always plain.
               if(trpc_version >= 10){
                  if(trpc_version >= 12 || encrypt == 1){
                     input_buffer[input_index + crypt_len] = 0;
                     for(int i = input_index; 
                         i < input_index + crypt_len+1; 
                         ++i){
                        input_buffer[i] = 
                                         EFRPCUtility.encryptByte
                                          (input_buffer[i], 
                                           handle.server_handle);
                     }
                     // The index passes the encrypted text and terminator.
                     input_index += crypt_len + 1;
                  }
                  else{
                     // Plain at versions 10 and 11 with encrypt not 1: terminator added.
                     input_index += crypt_len;
                     input_buffer[input_index++] = 0;
                  }
               }
               else{
                  input_index += crypt_len;
                  // Terminate the string for old protocol servers.
                  input_buffer[input_index++] = 0;
               }
           }

           // int32 value in buffer mode
           EFRPCUtility.int32ToBuffer(input_buffer,
                                      input_index,
                                      class_index,
                                      trpc_version,
                                      handle.server_handle,
                                      encrypt);
           // The class index is written before the device index.
           input_index += 4;
           input_index += padding;
           padding = 0;

           // int32 value in buffer mode
           EFRPCUtility.int32ToBuffer(input_buffer,
                                      input_index,
                                      device_index,
                                      trpc_version,
                                      handle.server_handle,
                                      encrypt);
           // Then the device index.
           input_index += 4;
           input_index += padding;
           padding = 0;

           EFRPCUtility.int32ToBuffer(input_buffer,
                                      input_index,
                                      handle.secure_handle,
                                      trpc_version,
                                      handle.server_handle,
                                      encrypt);
           // The secure handle is last.
           input_index += 4;
           input_index += padding;
           padding = 0;

           // Only a report. The request is still sent.
           if(input_index != input_length){
               System.err.println
                    ("AUTH_checkAccessByIndex: ERROR: input_index " +
                     input_index + " != input_length " + input_length);
           }
           // Simulated errors for testing.
           server_return[0] = 0;
           // simulated_error is 0, so only the socket check can stop the call.
           if(simulated_error != 0){
               server_return[0] = -89;
               output_buffer = null;
           }
           // A null socket sets -88 and skips the call.
           if(handle.server_handle.m_socket == null){
               server_return[0] = -88;
               output_buffer = null;
           }
           // padding is passed where the other calls pass 0, and it is 0 here too.
           if(server_return[0] == 0){
               output_buffer = handle.server_handle.m_socket.trpc_call
                    ("AUTH_checkAccessByIndex",
                     input_buffer,
                     server_return,
                     trpc_version,
                     calls_version,
                     calls_type,
                     handle.server_handle.timeout,
                     padding,
                     fish_counter,
                     nbticket);
           }
           // A reply gives the length to match.
           if(output_buffer != null){
               output_length = output_buffer.length;
           }
           else if(server_return[0] >= 0){
               // No reply with a good status becomes -1030.
               server_return[0] = -1030;
           }
           if(server_return[0] < 0){
               // The negative status becomes the length, so decoding is skipped.
               output_length = server_return[0];
               // trpc error code.
               if(output_length == -2){
                  output_status = -2;
               }
               // trpc error code.
               else if(output_length == -4){
                  output_status = -99;
               }
               // trpc error code.
               else if(output_length == -90){
                  output_status = -102;
               }
               else if(output_length == -1027){
                  output_status = -103;
               }
               else if(output_length == -1030){
                  output_status = -10;
               }
               else if(output_length == -1035){
                  output_status = -60;
               }
               else if(output_length == -89){
                  output_status = -41;
               }
               else if(output_length == -88){
                  output_status = -12;
               }
               else if(output_length == -87){
                  output_status = -24;
               }
               else{
                  // Unknown error that has not been listed.
                  output_status = -100;
               }
              
           }
           // Reached only with a reply buffer.
           if(output_length >= 0){
               output_status = EFRPCUtility.bufferToint32
                    (output_buffer,
                     output_index,
                     trpc_version,
                     handle.server_handle,
                     encrypt);
               // The index now sits after the result.
               output_index += 4;
               output_index += padding;
               padding = 0;
               // With allowed given, the flag decides whether allowed[0] is written.
               if(allowed != null){
                  // object value in buffer mode
                  if(output_buffer[output_index++] == 0){
                      // Only the local reference is cleared. The caller's array keeps its value.
                      allowed = null;
                  }
                  else{
                      // The boolean takes 4 bytes, decoded with the same settings.
                      allowed[0] = EFRPCUtility.bufferToboolean
                       (output_buffer,
                        output_index,
                        trpc_version,
                        handle.server_handle,
                        encrypt);
                      output_index += 4;
                      output_index += padding;
                      padding = 0;
                  }
               }
               else if(output_buffer[output_index++] != 0){
                  // Unwanted value skipped: 4 bytes after a nonzero flag.
                  output_index += 4;
                  output_index += padding;
                  padding = 0;
               }
               // Leftover bytes give -3.
               if(output_index != output_length){
                  System.err.println
                        ("AUTH_checkAccessByIndex: ERROR: output_index " +
                         output_index + " " +
                         "!= output_length " + output_length);
                  output_status = -3;
               }

           }
    
       }
       return output_status;
       
    }
	
	/**
	 * Static worker for checkAccessByIndex. run dispatches to the blocking call or
	 * BridgeAUTH.checkAccessByIndex and posts the status.
	 */
	public static class trpc_nonblocking_AUTH_checkAccessByIndex
    extends Thread{

        HarmonySessionHandle handle;
        int device_index;
        int class_index;
        byte[] username;
        boolean[] allowed;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyAUTH auth;
 
        public trpc_nonblocking_AUTH_checkAccessByIndex
                        (HarmonyAUTH l_auth,
                         HarmonySessionHandle l_handle,
                         int l_device_index,
                         int l_class_index,
                         byte[] l_username,
                         boolean[] l_allowed,
                         HarmonyNBTicket l_nbticket,
                         int use_backwards_RPC){
            super("trpc_nonblocking_AUTH_checkAccessByIndex_thread");
            auth = l_auth;
            handle = l_handle;
            device_index = l_device_index;
            class_index = l_class_index;
            username = l_username;
            allowed = l_allowed;
            nbticket = l_nbticket;
            trpc_use_backwards = use_backwards_RPC;
        }

        /**
         * allowed stays for the caller, and the other references are cleared.
         */
        public void free(){
           handle = null;
           username = null;
           nbticket = null;
        }

        /**
         * The status is posted before free.
         */
        public void run(){
            // The return value of this object.
            int status = 0;
        
            // 0 selects the local blocking call.
            if(this.trpc_use_backwards == 0){
                status = auth.trpc_blocking_AUTH_checkAccessByIndex
                        (this.handle,
                         this.device_index,
                         this.class_index,
                         this.username,
                         this.allowed,
                         this.nbticket);
            }
            else{
                BridgeAUTH bridge = new BridgeAUTH();
                status = bridge.checkAccessByIndex
                        (this.handle,
                         this.device_index,
                         this.class_index,
                         this.username,
                         this.allowed,
                         this.nbticket);
        
            }
            // Only set tickets receive the status.
            if(nbticket != null){
               this.nbticket.finished(status);
            }      
            free();
            
       }
        
    }
	
	/** This is the front for the checkAccessByIndex call. It access the auto-generated
     *  or bridge versions of the server call to complete blocking or 
     *  nonblocking request.
     *  @param handle The session handle.
     *  @param device_index The index of the device about which the
     *         access info is being requested.
     *  @param class_index The index of the object class about which
     *         the access info is being requested.
     *  @param username The user whose access is checked; may be NULL.
     *  @param allowed Receives in its first element whether access
     *         is allowed; may be NULL.
     *  @param nbticket A nonblocking ticket object. If
     *         <PRE>nbticket</PRE> is not NULL, this function will
     *         return without waiting for a response from the server.
     *         To block until a response is received, call
     *         <PRE>block()</PRE> on the object
     *         <PRE>nbticket</PRE>. <PRE>nbticket</PRE> is also used
     *         to check the final status of the nonblocking call. To
     *         initiate a blocking request, set <PRE>nbticket</PRE> to
     *         NULL.
     *  @return Success/Error code of the request; 0 for a nonblocking
     *          request.
     */	
    public int checkAccessByIndex(HarmonySessionHandle handle, int device_index,
            int class_index, byte[] username, boolean[] allowed, HarmonyNBTicket nbticket){
        
        // This is the return value of the function. 
        int status = 0;
        
        // Determines if this server call will be routed to the bridge layer.
        int use_backwards_RPC = 0;
        
        // For testing purposes.
        int simulated_error = 0;
        
        // The routing code is very different for the backwards-compatible RPC layer.
        if(handle.server_handle != null && handle.server_handle.backwards){
            // Backwards is set only when the session has a server flagged that way.
            use_backwards_RPC = 1;
        }
        
        // simulated_error is 0, so this block always runs.
        if(simulated_error == 0){
            // Request is blocking -> nb_ticket is null.
            if(nbticket == null){
                // Go directly to the bridge layer for backwards-compatibility.
                if(use_backwards_RPC != 0){
                    // Blocking on a backwards server: the bridge runs in the calling thread with
                    // the null ticket.
                    BridgeAUTH bridge = new BridgeAUTH();
                    status = bridge.checkAccessByIndex
                        (handle,
                         device_index,
                         class_index,
                         username,
                         allowed,
                         nbticket);
                }
                else{
                
                    HarmonyNBTicket auto_ticket = null;
                
                    // A private ticket used only for this wait.
                    auto_ticket = new HarmonyNBTicket();
                
                    trpc_nonblocking_AUTH_checkAccessByIndex request = new 
                       trpc_nonblocking_AUTH_checkAccessByIndex
                          (this, handle, device_index,
                           class_index, username,
                           allowed, auto_ticket, use_backwards_RPC);
                
                    // Started directly on the blocking path.
                    request.start();
                
                    // Waits until the worker has posted its status.
                    auto_ticket.block();
                    auto_ticket.cancel();
                    request = null;
                
                    double[] request_status = {0};
                    int[] nb_request_id = {0};
                    int[] nb_request_error = {0};
                    auto_ticket.check_progress(request_status, nb_request_id, nb_request_error);
                    auto_ticket = null;
                
                    // The status from the third array.
                    status = nb_request_error[0];
                }
            }
            else{
                // Request is nonblocking -> nb_ticket is set.
                status = 0;
            
                // The caller's ticket takes the session's server.
                nbticket.server_handle = handle.server_handle;
                trpc_nonblocking_AUTH_checkAccessByIndex nb_request = new 
                        trpc_nonblocking_AUTH_checkAccessByIndex
                          (this, handle, device_index, class_index, username,
                           allowed, nbticket, use_backwards_RPC);
                    
                // Handed to the session's server, and 0 is returned.
                handle.server_handle.addFunction(nb_request);
                nb_request = null;
            }
        }
       
        return status;
        
    }
	
    /** Find out which object classes a particular user is allowed to
     *  access on a particular device. This call blocks until the
     *  server has answered.
     *  @param handle The session handle.
     *  @param device_index The index of the device.
     *  @param username The user whose access is checked; may be NULL.
     *  @param allowed Receives one access flag per object class.
     *  @param num_classes Holds the number of object classes in its
     *         first element.
     *  @param nbticket The nonblocking ticket passed on to the socket
     *         call, or NULL.
     *  @return The status returned by the server, or a negative error code.
     */
    public int trpc_blocking_AUTH_checkAccessAll
       (HarmonySessionHandle handle,
        int device_index,
        byte[] username,
        boolean[] allowed,
        int[] num_classes,
        HarmonyNBTicket nbticket
       ){
       // Buffer input and output pointers.
       int input_index = 0;
       // The request holds the num_classes tag and value, the allowed tag, the user name tag and
       // string, the device index and the secure handle. The reply holds the result, an optional
       // class count, then one 4-byte boolean per class into allowed when flagged. padding stays
       // 0, so the length is 4 + 4 + 1 + 1 + 1, plus the name and terminator, plus 4 when
       // num_classes is given.
       int output_index = 0;
       byte input_buffer[] = null;
       byte output_buffer[] = null;
       int input_length = 0;
       int output_length = 0;
       // Padding bytes for byte alignment.
       int padding = 0;
       // Return status of this function.
       int output_status = 0;
       // Status returned by the socket layer.
       int[] server_return = {0};
       // Client Version of the Common RPC protocol.
       int trpc_version = 0;
       // Encrypt variable for RPC protocol.
       int encrypt = 0;
       int calls_version = 1;
       int calls_type = 2;
       // For test purposes.
       int simulated_error = 0;
       // The fish counter of the server.
       long fish_counter;
       
       // Make sure we have a valid server handle.
       if(handle.server_handle == null){
           return -12;
       }     
       // The lock covers the counter read through decoding.
       synchronized(handle.server_handle.fish_state_mutex){
           fish_counter = EFRPCUtility.getFishCounter(handle.server_handle);
       
           // Input buffers and version info.
           trpc_version = handle.server_handle.trpc_version;
           encrypt = handle.server_handle.encrypt;
           boolean zero_terminator = handle.server_handle.zero_terminator;
           // Get the lengths.
           padding += 0;
           // Two int32 fields: device index and secure handle.
           input_length += padding;
           padding = 0;
           input_length += 4;

           padding += 0;
           input_length += padding;
           padding = 0;
           input_length += 4;

           padding += 0;
           input_length += padding;
           padding = 0;
           ++input_length;

           padding += 0;
           if(username != null){
               input_length += padding;
               padding = 0;
               input_length += EFRPCUtility.bytestrlen(username) + 1;
           }

           ++input_length;

           ++input_length;

           padding += 0;
           // The count adds 4 bytes only when num_classes is given.
           if(num_classes != null){
               input_length += padding;
               padding = 0;
               input_length += 4;
           }

           padding += 0;
           input_length += padding;
           padding = 0;

           // Write the pad bytes.
           input_length += padding;
           padding = 0;
           // At least 11 bytes, so the buffer always exists.
           if(input_length > 0){
               input_buffer = new byte[input_length];
           }

           // Write the arguments into the buffer.
           if(num_classes == null){
               // num_classes comes first: tag 0 when absent.
               input_buffer[input_index++] = (byte)0;
           }
           else{
               // Present: tag, then the caller's current count.
               input_buffer[input_index++] = (byte)0x10;
               EFRPCUtility.int32ToBuffer(input_buffer,
                                          input_index,
                                          num_classes[0],
                                          trpc_version,
                                          handle.server_handle,
                                          encrypt);
               input_index += 4;
               input_index += padding;
               padding = 0;
           }

           // object value in buffer mode
           if(allowed == null){
               input_buffer[input_index++] = (byte)0;
           }
           else{
               // allowed is output only, so only its tag is sent.
               input_buffer[input_index++] = (byte)0x10;
               input_index += padding;
               padding = 0;
           }

           // Do conversion from java string to C string.
           if(username == null){
               input_buffer[input_index++] = (byte)0;
           }
           else{
               // Present user name: tag, then its bytes.
               input_buffer[input_index++] = (byte)0x10;
               input_index += padding;
               padding = 0;
               int crypt_len = EFRPCUtility.bytestrlen(username);
               System.arraycopy(username,
                                0,
                                input_buffer,
                                input_index,
                                crypt_len);
               // Same user name encryption rule as checkAccessByIndex.
               if(trpc_version >= 10){
                  if(trpc_version >= 12 || encrypt == 1){
                     input_buffer[input_index + crypt_len] = 0;
                     for(int i = input_index; 
                         i < input_index + crypt_len+1; 
                         ++i){
                        input_buffer[i] = 
                                         EFRPCUtility.encryptByte
                                          (input_buffer[i], 
                                           handle.server_handle);
                     }
                     input_index += crypt_len + 1;
                  }
                  else{
                     input_index += crypt_len;
                     input_buffer[input_index++] = 0;
                  }
               }
               else{
                  input_index += crypt_len;
                  // Terminate the string for old protocol servers.
                  input_buffer[input_index++] = 0;
               }
           }

           // int32 value in buffer mode
           EFRPCUtility.int32ToBuffer(input_buffer,
                                      input_index,
                                      device_index,
                                      trpc_version,
                                      handle.server_handle,
                                      encrypt);
           // The device index precedes the secure handle.
           input_index += 4;
           input_index += padding;
           padding = 0;

           EFRPCUtility.int32ToBuffer(input_buffer,
                                      input_index,
                                      handle.secure_handle,
                                      trpc_version,
                                      handle.server_handle,
                                      encrypt);
           // The secure handle closes the request.
           input_index += 4;
           input_index += padding;
           padding = 0;

           if(input_index != input_length){
               System.err.println
                    ("AUTH_checkAccessAll: ERROR: input_index " +
                     input_index + " != input_length " + input_length);
           }
           // Simulated errors for testing.
           server_return[0] = 0;
           if(simulated_error != 0){
               server_return[0] = -89;
               output_buffer = null;
           }
           if(handle.server_handle.m_socket == null){
               server_return[0] = -88;
               output_buffer = null;
           }
           // Only a clean status makes the call.
           if(server_return[0] == 0){
               output_buffer = handle.server_handle.m_socket.trpc_call
                    ("AUTH_checkAccessAll",
                     input_buffer,
                     server_return,
                     trpc_version,
                     calls_version,
                     calls_type,
                     handle.server_handle.timeout,
                     padding,
                     fish_counter,
                     nbticket);
           }
           if(output_buffer != null){
               output_length = output_buffer.length;
           }
           else if(server_return[0] >= 0){
               // No reply with a good status becomes -1030.
               server_return[0] = -1030;
           }
           if(server_return[0] < 0){
               // The negative status becomes the length, so decoding is skipped.
               output_length = server_return[0];
               // trpc error code.
               if(output_length == -2){
                  output_status = -2;
               }
               // trpc error code.
               else if(output_length == -4){
                  output_status = -99;
               }
               // trpc error code.
               else if(output_length == -90){
                  output_status = -102;
               }
               else if(output_length == -1027){
                  output_status = -103;
               }
               else if(output_length == -1030){
                  output_status = -10;
               }
               else if(output_length == -1035){
                  output_status = -60;
               }
               else if(output_length == -89){
                  output_status = -41;
               }
               else if(output_length == -88){
                  output_status = -12;
               }
               else if(output_length == -87){
                  output_status = -24;
               }
               else{
                  // Unknown error that has not been listed.
                  output_status = -100;
               }
              
           }
           // Reached only with a reply buffer.
           if(output_length >= 0){
               output_status = EFRPCUtility.bufferToint32
                    (output_buffer,
                     output_index,
                     trpc_version,
                     handle.server_handle,
                     encrypt);
               output_index += 4;
               output_index += padding;
               padding = 0;
               // With a caller array, the count flag decides whether it is filled.
               if(num_classes != null){
                  if(output_buffer[output_index++] == 0){
                      // Only the local reference is cleared.
                      num_classes = null;
                  }
                  else{
                      // The server's count replaces the one sent.
                      num_classes[0] = EFRPCUtility.bufferToint32
                       (output_buffer,
                        output_index,
                        trpc_version,
                        handle.server_handle,
                        encrypt);
                      output_index += 4;
                      output_index += padding;
                      padding = 0;
                  }
               }
               else if(output_buffer[output_index++] != 0){
                  // Unwanted count: skip its four bytes.
                  output_index += 4;
                  output_index += padding;
                  padding = 0;
               }
               // When flagged, num_classes[0] booleans are read, so num_classes and allowed must
               // be non-null and allowed must hold at least that many. A count of 4 reads 16
               // bytes.
               if(output_buffer[output_index++] == 0){
                   allowed = null;
               }
               else{
                   int allowedsize = num_classes[0];
                   // One 4-byte boolean per class, in index order.
                   for(int i = 0; i < allowedsize; ++i){
                        allowed[i] = EFRPCUtility.bufferToboolean
                         (output_buffer,
                          output_index,
                          trpc_version,
                          handle.server_handle,
                          encrypt);
                        output_index += 4;
                        output_index += padding;
                        padding = 0;
                   }
               }
               // Leftover bytes give -3.
               if(output_index != output_length){
                  System.err.println
                        ("AUTH_checkAccessAll: ERROR: output_index " +
                         output_index + " " +
                         "!= output_length " + output_length);
                  output_status = -3;
               }

           }
    
       }
       return output_status;
       
    }
	
	/**
	 * Static worker for checkAccessAll. run dispatches to the blocking call or
	 * BridgeAUTH.checkAccessAll and posts the status.
	 */
	public static class trpc_nonblocking_AUTH_checkAccessAll
    extends Thread{

        HarmonySessionHandle handle;
        int device_index;
        byte[] username;
        boolean[] allowed;
        int[] num_classes;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyAUTH auth;
 
        public trpc_nonblocking_AUTH_checkAccessAll
                        (HarmonyAUTH l_auth,
                         HarmonySessionHandle l_handle,
                         int l_device_index,
                         byte[] l_username,
                         boolean[] l_allowed,
                         int[] l_num_classes,
                         HarmonyNBTicket l_nbticket,
                         int use_backwards_RPC){
            super("trpc_nonblocking_AUTH_checkAccessAll_thread");
            auth = l_auth;
            handle = l_handle;
            device_index = l_device_index;
            username = l_username;
            allowed = l_allowed;
            num_classes = l_num_classes;
            nbticket = l_nbticket;
            trpc_use_backwards = use_backwards_RPC;
        }

        /**
         * allowed and num_classes stay for the caller.
         */
        public void free(){
           handle = null;
           username = null;
           nbticket = null;
        }

        /**
         * The status is posted before free.
         */
        public void run(){
            // The return value of this object.
            int status = 0;
        
            if(this.trpc_use_backwards == 0){
                status = auth.trpc_blocking_AUTH_checkAccessAll
                        (this.handle,
                         this.device_index,
                         this.username,
                         this.allowed,
                         this.num_classes,
                         this.nbticket);
            }
            else{
                BridgeAUTH bridge = new BridgeAUTH();
                status = bridge.checkAccessAll
                        (this.handle,
                         this.device_index,
                         this.username,
                         this.allowed,
                         this.num_classes,
                         this.nbticket);
        
            }
            if(nbticket != null){
               this.nbticket.finished(status);
            }      
            free();
            
       }
        
    }
	
	/** This is the front for the checkAccessAll call. It routes the
     *  request to the auto-generated or bridge versions of the server
     *  call, blocking if <PRE>nbticket</PRE> is NULL.
     *  @return Success/Error code of the request; 0 for a nonblocking
     *          request.
     */
	public int checkAccessAll(HarmonySessionHandle handle, int device_index,
            byte[] username, boolean[] allowed, int[] num_classes, HarmonyNBTicket nbticket){
        
        // This is the return value of the function. 
        int status = 0;
        
        // Determines if this server call will be routed to the bridge layer.
        int use_backwards_RPC = 0;
        
        // For testing purposes.
        int simulated_error = 0;
        
        // The routing code is very different for the backwards-compatible RPC layer.
        if(handle.server_handle != null && handle.server_handle.backwards){
            // Backwards is set only when the session has a server flagged that way.
            use_backwards_RPC = 1;
        }
        
        // simulated_error is 0, so this block always runs.
        if(simulated_error == 0){
            // Request is blocking -> nb_ticket is null.
            if(nbticket == null){
                // Go directly to the bridge layer for backwards-compatibility.
                if(use_backwards_RPC != 0){
                    // Blocking on a backwards server: the bridge runs in the calling thread.
                    BridgeAUTH bridge = new BridgeAUTH();
                    status = bridge.checkAccessAll
                        (handle,
                         device_index,
                         username,
                         allowed,
                         num_classes,
                         nbticket);
                }
                else{
                
                    HarmonyNBTicket auto_ticket = null;
                
                    // A private ticket used only for this wait.
                    auto_ticket = new HarmonyNBTicket();
                
                    trpc_nonblocking_AUTH_checkAccessAll request = new 
                       trpc_nonblocking_AUTH_checkAccessAll
                          (this, handle, device_index,
                           username, allowed,
                           num_classes, auto_ticket,
                           use_backwards_RPC);
                
                    // Started directly on the blocking path.
                    request.start();
                
                    auto_ticket.block();
                    auto_ticket.cancel();
                    request = null;
                
                    double[] request_status = {0};
                    int[] nb_request_id = {0};
                    int[] nb_request_error = {0};
                    auto_ticket.check_progress(request_status, nb_request_id, nb_request_error);
                    auto_ticket = null;
                
                    // The status from the third array.
                    status = nb_request_error[0];
                }
            }
            else{
                // Request is nonblocking -> nb_ticket is set.
                status = 0;
            
                // The caller's ticket takes the session's server.
                nbticket.server_handle = handle.server_handle;
                trpc_nonblocking_AUTH_checkAccessAll nb_request = new 
                        trpc_nonblocking_AUTH_checkAccessAll
                          (this, handle, device_index, username,
                           allowed, num_classes, nbticket,
                           use_backwards_RPC);
                    
                // Handed to the session's server, and 0 is returned.
                handle.server_handle.addFunction(nb_request);
                nb_request = null;
            }
        }
       
        return status;
        
    }
	
    /** Set the access rights for an object class, using the class name to refer to it.
     *  This call blocks until the server has answered.
     *  @param handle The session handle.
     *  @param device_index The index of the device whose access
     *            info is being set.
     *  @param username The identifier (login name) of the user 
     *            for which the mode will be set; may be NULL.
     *  @param class_name The name of the object class for which the mode 
     *            will be set; may be NULL.
     *  @param allowed The access mode.
     *  @param nbticket The nonblocking ticket passed on to the socket
     *            call, or NULL.
     *  @return The status returned by the server, or a negative error code.
     */	
    public int trpc_blocking_AUTH_setAccessByName
       (HarmonySessionHandle handle,
        int device_index,
        byte[] username,
        byte[] class_name,
        boolean allowed,
        HarmonyNBTicket nbticket
       ){
       // Buffer input and output pointers.
       int input_index = 0;
       // The request holds allowed as a 4-byte boolean, the class name tag and string, the user
       // name tag and string, the device index and the secure handle. The reply is one 4-byte
       // result. The length is 4 + 4 + 1 + 1 + 4 plus each present string and its terminator. For
       // user "u" and class "c" that is 14 + 2 + 2 = 18.
       int output_index = 0;
       byte input_buffer[] = null;
       byte output_buffer[] = null;
       int input_length = 0;
       int output_length = 0;
       // Padding bytes for byte alignment.
       int padding = 0;
       // Return status of this function.
       int output_status = 0;
       // Status returned by the socket layer.
       int[] server_return = {0};
       // Client Version of the Common RPC protocol.
       int trpc_version = 0;
       // Encrypt variable for RPC protocol.
       int encrypt = 0;
       int calls_version = 1;
       int calls_type = 2;
       // For test purposes.
       int simulated_error = 0;
       // The fish counter of the server.
       long fish_counter;
       
       // Make sure we have a valid server handle.
       if(handle.server_handle == null){
           return -12;
       }     
       // The lock covers the counter read through decoding.
       synchronized(handle.server_handle.fish_state_mutex){
           fish_counter = EFRPCUtility.getFishCounter(handle.server_handle);
       
           // Input buffers and version info.
           trpc_version = handle.server_handle.trpc_version;
           encrypt = handle.server_handle.encrypt;
           boolean zero_terminator = handle.server_handle.zero_terminator;
           // Get the lengths.
           padding += 0;
           // Two int32 fields: device index and secure handle.
           input_length += padding;
           padding = 0;
           input_length += 4;

           padding += 0;
           input_length += padding;
           padding = 0;
           input_length += 4;

           padding += 0;
           input_length += padding;
           padding = 0;
           ++input_length;

           padding += 0;
           if(username != null){
               input_length += padding;
               padding = 0;
               // User name bytes plus terminator.
               input_length += EFRPCUtility.bytestrlen(username) + 1;
           }

           ++input_length;

           padding += 0;
           if(class_name != null){
               input_length += padding;
               padding = 0;
               // Class name bytes plus terminator.
               input_length += EFRPCUtility.bytestrlen(class_name) + 1;
           }

           padding += 0;
           input_length += padding;
           padding = 0;
           // 4 bytes for the allowed boolean.
           input_length += 4;

           padding += 0;
           input_length += padding;
           padding = 0;

           // Write the pad bytes.
           input_length += padding;
           padding = 0;
           // At least 14 bytes, so the buffer always exists.
           if(input_length > 0){
               input_buffer = new byte[input_length];
           }

           // Write the arguments into the buffer.
           EFRPCUtility.booleanToBuffer(input_buffer,
                                      input_index,
                                      allowed,
                                      trpc_version,
                                      handle.server_handle,
                                      encrypt);
           // The boolean takes 4 bytes, like an int32.
           input_index += 4;
           input_index += padding;
           padding = 0;

           // Do conversion from java string to C string.
           if(class_name == null){
               // A null class name is one 0 byte.
               input_buffer[input_index++] = (byte)0;
           }
           else{
               input_buffer[input_index++] = (byte)0x10;
               input_index += padding;
               padding = 0;
               // The class name's length, without the terminator.
               int crypt_len = EFRPCUtility.bytestrlen(class_name);
               System.arraycopy(class_name,
                                0,
                                input_buffer,
                                input_index,
                                crypt_len);
               // Class name: from version 10, encrypted at 12 and above or when encrypt is 1.
               if(trpc_version >= 10){
                  if(trpc_version >= 12 || encrypt == 1){
                     input_buffer[input_index + crypt_len] = 0;
                     for(int i = input_index; 
                         i < input_index + crypt_len+1; 
                         ++i){
                        input_buffer[i] = 
                                         EFRPCUtility.encryptByte
                                          (input_buffer[i], 
                                           handle.server_handle);
                     }
                     input_index += crypt_len + 1;
                  }
                  else{
                     input_index += crypt_len;
                     input_buffer[input_index++] = 0;
                  }
               }
               else{
                  // Below version 10 the name is plain and terminated.
                  input_index += crypt_len;
                  // Terminate the string for old protocol servers.
                  input_buffer[input_index++] = 0;
               }
           }

           // Do conversion from java string to C string.
           if(username == null){
               // A null user name is one 0 byte.
               input_buffer[input_index++] = (byte)0;
           }
           else{
               input_buffer[input_index++] = (byte)0x10;
               input_index += padding;
               padding = 0;
               int crypt_len = EFRPCUtility.bytestrlen(username);
               System.arraycopy(username,
                                0,
                                input_buffer,
                                input_index,
                                crypt_len);
               // User name: encrypted only when the version is at least 10 and encrypt is 1.
               // Version 12 with encrypt 0 sends it plain.
               if(trpc_version >= 10 && encrypt == 1){
                  input_buffer[input_index + crypt_len] = 0;
                  for(int i = input_index; i < input_index + crypt_len+1; ++i){
                     input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], handle.server_handle);
                  }
                  input_index += crypt_len + 1;
               }
               else{
                  // Plain text: terminator added after the copy.
                  input_index += crypt_len;
                  // Terminate the unencrypted string.
                  input_buffer[input_index++] = 0;
               }
           }

           // int32 value in buffer mode
           EFRPCUtility.int32ToBuffer(input_buffer,
                                      input_index,
                                      device_index,
                                      trpc_version,
                                      handle.server_handle,
                                      encrypt);
           // Then the device index.
           input_index += 4;
           input_index += padding;
           padding = 0;

           EFRPCUtility.int32ToBuffer(input_buffer,
                                      input_index,
                                      handle.secure_handle,
                                      trpc_version,
                                      handle.server_handle,
                                      encrypt);
           // The secure handle closes the request.
           input_index += 4;
           input_index += padding;
           padding = 0;

           // Only a report. The request is still sent.
           if(input_index != input_length){
               System.err.println
                    ("AUTH_setAccessByName: ERROR: input_index " +
                     input_index + " != input_length " + input_length);
           }
           // Simulated errors for testing.
           server_return[0] = 0;
           if(simulated_error != 0){
               server_return[0] = -89;
               output_buffer = null;
           }
           // A null socket sets -88 and skips the call.
           if(handle.server_handle.m_socket == null){
               server_return[0] = -88;
               output_buffer = null;
           }
           // Sent as AUTH_setAccessByName with the session server's timeout.
           if(server_return[0] == 0){
               output_buffer = handle.server_handle.m_socket.trpc_call
                    ("AUTH_setAccessByName",
                     input_buffer,
                     server_return,
                     trpc_version,
                     calls_version,
                     calls_type,
                     handle.server_handle.timeout,
                     padding,
                     fish_counter,
                     nbticket);
           }
           // A reply gives the length to match.
           if(output_buffer != null){
               output_length = output_buffer.length;
           }
           else if(server_return[0] >= 0){
               server_return[0] = -1030;
           }
           if(server_return[0] < 0){
               // The negative status becomes the length, so decoding is skipped.
               output_length = server_return[0];
               // trpc error code.
               if(output_length == -2){
                  output_status = -2;
               }
               // trpc error code.
               else if(output_length == -4){
                  output_status = -99;
               }
               // trpc error code.
               else if(output_length == -90){
                  output_status = -102;
               }
               else if(output_length == -1027){
                  output_status = -103;
               }
               else if(output_length == -1030){
                  output_status = -10;
               }
               else if(output_length == -1035){
                  output_status = -60;
               }
               else if(output_length == -89){
                  output_status = -41;
               }
               else if(output_length == -88){
                  output_status = -12;
               }
               else if(output_length == -87){
                  output_status = -24;
               }
               else{
                  // Unknown error that has not been listed.
                  output_status = -100;
               }
              
           }
           // Reached only with a reply buffer.
           if(output_length >= 0){
               output_status = EFRPCUtility.bufferToint32
                    (output_buffer,
                     output_index,
                     trpc_version,
                     handle.server_handle,
                     encrypt);
               output_index += 4;
               output_index += padding;
               padding = 0;
               // A reply other than the 4-byte result gives -3.
               if(output_index != output_length){
                  System.err.println
                        ("AUTH_setAccessByName: ERROR: output_index " +
                         output_index + " " +
                         "!= output_length " + output_length);
                  output_status = -3;
               }

           }
    
       }
       return output_status;
       
    }
	

    /**
     * Static worker for setAccessByName. allowed is held as a plain boolean copied at
     * construction. run calls the blocking method or BridgeAUTH.setAccessByName and posts the
     * status.
     */
    public static class trpc_nonblocking_AUTH_setAccessByName extends Thread
    {
        HarmonySessionHandle handle;
        int device_index;
        byte[] classname;
        byte[] username;
        boolean allowed;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        /**
         * The instance whose blocking method run calls.
         */
        private final HarmonyAUTH owner;

        public trpc_nonblocking_AUTH_setAccessByName( HarmonyAUTH owner, HarmonySessionHandle handle, int device_index, byte[] classname, byte[] username, boolean allowed, HarmonyNBTicket nbticket, int trpc_use_backwards )
        {
            super( "trpc_nonblocking_AUTH_setAccessByName" + "_thread" );
            this.owner = owner;
            this.handle = handle;
            this.device_index = device_index;
            this.classname = classname;
            this.username = username;
            this.allowed = allowed;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        /**
         * Clears the handle, strings and ticket after posting.
         */
        public void free()
        {
            handle = null;
            classname = null;
            username = null;
            nbticket = null;
        }

        /**
         * The status is posted before free.
         */
        public void run()
        {
            int returnvalue = 0;
            // 0 selects the local blocking call.
            if( trpc_use_backwards == 0 )
            {
                returnvalue = owner.trpc_blocking_AUTH_setAccessByName( handle, device_index, classname, username, allowed, nbticket );
            }
            else
            {
                returnvalue = new BridgeAUTH().setAccessByName( handle, device_index, classname, username, allowed, nbticket );
            }

            // return the value by calling the callback that was provided
            if( nbticket != null )
            {
                nbticket.finished( returnvalue );
            }

            free();
        }
    }

    /**
     * Public front for setAccessByName. handle must be non-null. Without a ticket, a backwards
     * server goes to the bridge; otherwise a worker runs on a private ticket and its status is
     * returned. With a ticket, the worker goes to handle.server_handle.addFunction and 0 is
     * returned.
     */
    public int setAccessByName( HarmonySessionHandle handle, int device_index, byte[] classname, byte[] username, boolean allowed, HarmonyNBTicket nbticket )
    {
        int returnvalue = 0;
        int trpc_use_backwards = 0;

        /* Servers flagged as backwards are served through the bridge. */
        if( handle.server_handle != null )
        {
            // Only a server flagged backwards sends the call to the bridge.
            if( handle.server_handle.backwards )
            {
                trpc_use_backwards = 1;
            }
        }

        // No ticket: the caller gets a final status.
        if( nbticket == null )
        {
            if( trpc_use_backwards != 0 )
            {
                returnvalue = new BridgeAUTH().setAccessByName( handle, device_index, classname, username, allowed, nbticket );
            }
            else
            {
                // A private ticket used only for this wait.
                HarmonyNBTicket nonblocking_ticket = new HarmonyNBTicket();

                // ok, we are going to create a thread to launch this as non-blocking
                (new trpc_nonblocking_AUTH_setAccessByName( this, handle, device_index, classname, username, allowed, nonblocking_ticket, trpc_use_backwards )).start();

                // now we block until it is done
                nonblocking_ticket.block();

                // Called after the wait. The status is still read below.
                nonblocking_ticket.cancel();

                // now, in the return, we extract the return code and return the value
                double progress[] = new double[1];
                int progress_value[] = new int[1];
                int returnvalue_array[] = new int[1];

                nonblocking_ticket.check_progress( progress, progress_value, returnvalue_array );

                // The status from the third array.
                returnvalue = returnvalue_array[ 0 ];
            }
        }
        else // ( nbticket != null ) this case is where we are going to not return a valid value
        {
            returnvalue = 0;
            // The caller's ticket takes the session's server.
            nbticket.server_handle = handle.server_handle;

            trpc_nonblocking_AUTH_setAccessByName trpc_nonblocking_AUTH_setAccessByName_instance = new trpc_nonblocking_AUTH_setAccessByName( this, handle, device_index, classname, username, allowed, nbticket, trpc_use_backwards );

            // Handed to the session's server, not started here.
            handle.server_handle.addFunction( trpc_nonblocking_AUTH_setAccessByName_instance );
            trpc_nonblocking_AUTH_setAccessByName_instance = null;
        }

        return returnvalue;
    }

    /**
     * Blocking AUTH_setAccessByIndex. The request holds allowed as a 4-byte boolean, the user name
     * tag and string, the class index, the device index and the secure handle. The reply is a
     * single 4-byte result. The method returns from inside the synchronized block, which releases
     * the lock on return. Only the null-socket check can stop the call here.
     */
    public int trpc_blocking_AUTH_setAccessByIndex( HarmonySessionHandle handle, int device_index, int class_index, byte[] username, boolean allowed, HarmonyNBTicket harmonynbticket )
    {
        int output_length = 0;
        int output_index = 0;
        byte[] output = null;
        int return_code = 0;
        /* get the server handle. */
        HarmonyServerHandle server_handle = handle.server_handle;

        /* The server handle is NULL */
        if( handle.server_handle == null )
        {
            // A session without a server returns -12 before locking.
            return -12;
        }

        // The lock covers the counter read through decoding.
        synchronized( server_handle.fish_state_mutex )
        {
            /* Handle the multi-threading consistency problems by caching the state of the fishkey value */
            long cached_fishkey = EFRPCUtility.getFishCounter( server_handle );

            /* Set the RPC settings into the temporary variables */
            int trpc_version = handle.server_handle.trpc_version;
            // The version and encrypt values are read once for encoding and decoding.
            int encrypt = handle.server_handle.encrypt;
            boolean zero_terminator = handle.server_handle.zero_terminator;

            // allocate en buffer and fill it with our content
            byte[] enbuff = null;
            int enbuff_index = 0;

            // The length is three ints and the boolean (16 bytes), one tag byte, and the user name
            // plus terminator when present. For "bob" that is 16 + 1 + 4 = 21.
            int spaceLength = 0;
            spaceLength += 4;
            spaceLength += 4;
            spaceLength += 4;
            spaceLength++;
            if (username != null) {
                spaceLength += 1 + (EFRPCUtility.bytestrlen(username));
            }
            spaceLength += 4;

            // Always allocated, at least 17 bytes.
            enbuff = new byte[spaceLength];

            /* Put in the parameter: allowed */

            EFRPCUtility.booleanToBuffer( enbuff, enbuff_index, allowed, trpc_version, server_handle, encrypt );
            // The boolean fills the first four bytes.
            enbuff_index += 4;
            /* Put in the tag for the string value. */
            if( username == null )
            {
                // A null user name is one 0 byte.
                enbuff[ enbuff_index++ ] = 0;
            }
            else
            {
                // Present user name: tag 16, then its bytes.
                enbuff[ enbuff_index++ ] = 16;
                int l = EFRPCUtility.bytestrlen( username );
                System.arraycopy( username, 0, enbuff, enbuff_index, l );

                // From version 12, (1==1) encrypts every name. Versions 10 and 11 encrypt only
                // when encrypt is 1, and below 10 names are always plain.
                if( ( trpc_version >= 10 ) && ( ( trpc_version < 12 )? ( encrypt == 1 )  :  (1==1) ) )
                {
                    // encrypt the buffer contents as it is filled
                    enbuff[ enbuff_index + l ] = 0;

                    // Encrypts the text and its terminator in place.
                    for( int index = enbuff_index; index < enbuff_index + l + 1; index++ )
                    {
                        enbuff[ index ] = EFRPCUtility.encryptByte( enbuff[ index ], server_handle );
                    }

                    enbuff_index += l + 1;
                }
                else
                {
                    // do not encrypt the buffer contents, but fill it in
                    enbuff_index += l;
                    // Plain text: terminator added after the copy.
                    enbuff[ enbuff_index++ ] = 0;
                }
            }

            /* Fill in the class_index. */

            EFRPCUtility.int32ToBuffer( enbuff, enbuff_index, class_index, trpc_version, server_handle, encrypt );
            // The class index, then the device index.
            enbuff_index += 4;
            /* Fill in the deviceID. */

            EFRPCUtility.int32ToBuffer( enbuff, enbuff_index, device_index, trpc_version, server_handle, encrypt );
            enbuff_index += 4;
            /* Fill in the handle. */

            EFRPCUtility.int32ToBuffer( enbuff, enbuff_index, handle.secure_handle, trpc_version, server_handle, encrypt );
            // The secure handle closes the request.
            enbuff_index += 4;
            /* make certain that everything has been filled */

            if( enbuff_index != enbuff.length )
            {
                // Only a report. The request is still sent.
                System.err.println( new StringBuffer().append( "AUTH_setAccessByIndex: ERROR: input_index " ).append( enbuff_index ).append( " != input_length " ).append( enbuff.length ).toString() );
            }

            /* Transmit the buffer if there is a socket to send it on */

            int[] call_status = new int[1];
            call_status[ 0 ] = 0;

            // A null socket sets -88 and skips the call.
            if( handle.server_handle.m_socket == null )
            {
                call_status[ 0 ] = -88;
                output = null;
            }

            if( call_status[ 0 ] == 0 )
            {
              output = handle.server_handle.m_socket.trpc_call( "AUTH_setAccessByIndex", enbuff, call_status, trpc_version, 1, 2, handle.server_handle.timeout, 0, cached_fishkey, harmonynbticket );
                // The request reference is dropped once the call returns.
                enbuff = null;
            }

            /* If there is no output, this is an internal error */

            if( output != null )
            {
                // A reply gives the length to match.
                output_length = output.length;
            }
            else if( call_status[ 0 ] >= 0 )
            {
                // No reply with a good status becomes -1030.
                call_status[ 0 ] = -1030;
            }

            /* A negative call status indicates an error. */

            if( call_status[ 0 ] < 0 )
            {
                // The negative status becomes the length, so decoding is skipped.
                output_length = call_status[ 0 ];

                if( output_length == -2 )
                {
                    return_code = -2;
                }
                else if( output_length == -4 )
                {
                    return_code = -99;
                }
                else if( output_length == -90 )
                {
                    return_code = -102;
                }
                else if( output_length == -1027 )
                {
                    return_code = -103;
                }
                else if( output_length == -1030 )
                {
                    return_code = -10;
                }
                else if( output_length == -1035 )
                {
                    return_code = -60;
                }
                else if( output_length == -89 )
                {
                    return_code = -41;
                }
                else if( output_length == -88 )
                {
                    return_code = -12;
                }
                else if( output_length == -87 )
                {
                    return_code = -24;
                }
                else
                {
                    // Statuses not in the list become -100.
                    return_code = -100;
                }
            }

            /* Read the return value: int */
            if( output_length >= 0 )
            {
                // The reply's first four bytes are the result.
                return_code = EFRPCUtility.bufferToint32( output, output_index, trpc_version, server_handle, encrypt );
                output_index += 4;

                // A reply other than 4 bytes gives -3.
                if( output_index != output_length )
                {
                    System.err.println( new StringBuffer().append( "AUTH_setAccessByIndex: ERROR: output_index " ).append( output_index ).append( " != output_length " ).append( output_length ).toString() );
                    return_code = -3;
                }
            }

            // Returning here leaves the synchronized block and releases the lock.
            return return_code;
        }
    }

    /**
     * Static worker for setAccessByIndex. run calls the blocking method or
     * BridgeAUTH.setAccessByIndex and posts the status.
     */
    public static class trpc_nonblocking_AUTH_setAccessByIndex extends Thread
    {
        HarmonySessionHandle handle;
        int device_index;
        int class_index;
        byte[] username;
        boolean allowed;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyAUTH owner;

        public trpc_nonblocking_AUTH_setAccessByIndex( HarmonyAUTH owner, HarmonySessionHandle handle, int device_index, int class_index, byte[] username, boolean allowed, HarmonyNBTicket nbticket, int trpc_use_backwards )
        {
            super( "trpc_nonblocking_AUTH_setAccessByIndex" + "_thread" );
            this.owner = owner;
            this.handle = handle;
            this.device_index = device_index;
            this.class_index = class_index;
            this.username = username;
            this.allowed = allowed;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        /**
         * Clears the handle, the user name and the ticket after posting.
         */
        public void free()
        {
            handle = null;
            username = null;
            nbticket = null;
        }

        /**
         * The status is posted before free.
         */
        public void run()
        {
            int returnvalue = 0;
            if( trpc_use_backwards == 0 )
            {
                returnvalue = owner.trpc_blocking_AUTH_setAccessByIndex( handle, device_index, class_index, username, allowed, nbticket );
            }
            else
            {
                returnvalue = new BridgeAUTH().setAccessByIndex( handle, device_index, class_index, username, allowed, nbticket );
            }

            // return the value by calling the callback that was provided
            if( nbticket != null )
            {
                nbticket.finished( returnvalue );
            }

            free();
        }
    }

    /**
     * Public front for setAccessByIndex, with the same routing as setAccessByName. handle must be
     * non-null, and with a ticket its server handle must be too.
     */
    public int setAccessByIndex( HarmonySessionHandle handle, int device_index, int class_index, byte[] username, boolean allowed, HarmonyNBTicket nbticket )
    {
        int returnvalue = 0;
        int trpc_use_backwards = 0;

        /* Servers flagged as backwards are served through the bridge. */
        if( handle.server_handle != null )
        {
            // Only a server flagged backwards sends the call to the bridge.
            if( handle.server_handle.backwards )
            {
                trpc_use_backwards = 1;
            }
        }

        // No ticket: the caller gets a final status.
        if( nbticket == null )
        {
            if( trpc_use_backwards != 0 )
            {
                returnvalue = new BridgeAUTH().setAccessByIndex( handle, device_index, class_index, username, allowed, nbticket );
            }
            else
            {
                // A private ticket used only to wait.
                HarmonyNBTicket nonblocking_ticket = new HarmonyNBTicket();

                // ok, we are going to create a thread to launch this as non-blocking
                (new trpc_nonblocking_AUTH_setAccessByIndex( this, handle, device_index, class_index, username, allowed, nonblocking_ticket, trpc_use_backwards )).start();

                // now we block until it is done
                nonblocking_ticket.block();

                nonblocking_ticket.cancel();

                // now, in the return, we extract the return code and return the value
                double progress[] = new double[1];
                int progress_value[] = new int[1];
                int returnvalue_array[] = new int[1];

                nonblocking_ticket.check_progress( progress, progress_value, returnvalue_array );

                // The status from the third array.
                returnvalue = returnvalue_array[ 0 ];
            }
        }
        else // ( nbticket != null ) this case is where we are going to not return a valid value
        {
            returnvalue = 0;
            // The caller's ticket takes the session's server.
            nbticket.server_handle = handle.server_handle;

            trpc_nonblocking_AUTH_setAccessByIndex trpc_nonblocking_AUTH_setAccessByIndex_instance = new trpc_nonblocking_AUTH_setAccessByIndex( this, handle, device_index, class_index, username, allowed, nbticket, trpc_use_backwards );

            // Handed to the session's server, and 0 is returned.
            handle.server_handle.addFunction( trpc_nonblocking_AUTH_setAccessByIndex_instance );
            trpc_nonblocking_AUTH_setAccessByIndex_instance = null;
        }

        return returnvalue;
    }

    /**
     * Blocking AUTH_createUser. The request holds the password tag and string, the user id tag and
     * string, and the secure handle. The reply is a single 4-byte result. The length is 4 + 2 plus
     * each present string and its terminator. For password "pw" and id "id" that is 6 + 3 + 3 =
     * 12.
     */
    public int trpc_blocking_AUTH_createUser( HarmonySessionHandle handle, byte[] userid, byte[] password, HarmonyNBTicket harmonynbticket )
    {
        int output_length = 0;
        int output_index = 0;
        byte[] output = null;
        int return_code = 0;
        /* get the server handle. */
        HarmonyServerHandle server_handle = handle.server_handle;

        /* The server handle is NULL */
        if( handle.server_handle == null )
        {
            // A session without a server returns -12 before locking.
            return -12;
        }

        // The lock covers the counter read through decoding, and the method returns from inside
        // it.
        synchronized( server_handle.fish_state_mutex )
        {
            /* Handle the multi-threading consistency problems by caching the state of the fishkey value */
            long cached_fishkey = EFRPCUtility.getFishCounter( server_handle );

            /* Set the RPC settings into the temporary variables */
            int trpc_version = handle.server_handle.trpc_version;
            int encrypt = handle.server_handle.encrypt;
            boolean zero_terminator = handle.server_handle.zero_terminator;

            // allocate en buffer and fill it with our content
            byte[] enbuff = null;
            int enbuff_index = 0;

            // The secure handle, two tags, and each present string with its terminator.
            int spaceLength = 0;
            spaceLength += 4;
            spaceLength++;
            if (userid != null) {
                spaceLength += 1 + (EFRPCUtility.bytestrlen(userid));
            }
            spaceLength++;
            if (password != null) {
                spaceLength += 1 + (EFRPCUtility.bytestrlen(password));
            }

            // Always allocated, at least 6 bytes.
            enbuff = new byte[spaceLength];

            /* Put in the parameter: password */

            if( password == null )
            {
                // A null password is one 0 byte.
                enbuff[ enbuff_index++ ] = 0;
            }
            else
            {
                // Present password: tag 16, then its bytes.
                enbuff[ enbuff_index++ ] = 16;
                int l = EFRPCUtility.bytestrlen( password );
                System.arraycopy( password, 0, enbuff, enbuff_index, l );

                // From version 12 every string is encrypted. At versions 10 and 11 only when
                // encrypt is 1.
                if( ( trpc_version >= 10 ) && ( ( trpc_version < 12 )? ( encrypt == 1 )  :  (1==1) ) )
                {
                    // encrypt the buffer contents as it is filled
                    enbuff[ enbuff_index + l ] = 0;

                    for( int index = enbuff_index; index < enbuff_index + l + 1; index++ )
                    {
                        enbuff[ index ] = EFRPCUtility.encryptByte( enbuff[ index ], server_handle );
                    }

                    // The index passes the encrypted text and terminator.
                    enbuff_index += l + 1;
                }
                else
                {
                    // do not encrypt the buffer contents, but fill it in
                    enbuff_index += l;
                    // Plain text: terminator added after the copy.
                    enbuff[ enbuff_index++ ] = 0;
                }
            }

            /* Put in the parameter: userid */
            if( userid == null )
            {
                // The user id follows, with the same rules.
                enbuff[ enbuff_index++ ] = 0;
            }
            else
            {
                enbuff[ enbuff_index++ ] = 16;
                int l = EFRPCUtility.bytestrlen( userid );
                System.arraycopy( userid, 0, enbuff, enbuff_index, l );

                // Same encryption rule as the password.
                if( ( trpc_version >= 10 ) && ( ( trpc_version < 12 )? ( encrypt == 1 )  :  (1==1) ) )
                {
                    // encrypt the buffer contents as it is filled
                    enbuff[ enbuff_index + l ] = 0;

                    for( int index = enbuff_index; index < enbuff_index + l + 1; index++ )
                    {
                        enbuff[ index ] = EFRPCUtility.encryptByte( enbuff[ index ], server_handle );
                    }

                    enbuff_index += l + 1;
                }
                else
                {
                    // do not encrypt the buffer contents, but fill it in
                    enbuff_index += l;
                    enbuff[ enbuff_index++ ] = 0;
                }
            }

            /* Fill in the secure_handle. */

            EFRPCUtility.int32ToBuffer( enbuff, enbuff_index, handle.secure_handle, trpc_version, server_handle, encrypt );
            // The secure handle closes the request.
            enbuff_index += 4;
            /* make certain that everything has been filled */

            if( enbuff_index != enbuff.length )
            {
                // Only a report. The request is still sent.
                System.err.println( new StringBuffer().append( "AUTH_createUser: ERROR: input_index " ).append( enbuff_index ).append( " != input_length " ).append( enbuff.length ).toString() );
            }

            /* Transmit the buffer if there is a socket to send it on */

            int[] call_status = new int[1];
            call_status[ 0 ] = 0;

            // A null socket sets -88 and skips the call.
            if( handle.server_handle.m_socket == null )
            {
                call_status[ 0 ] = -88;
                output = null;
            }

            if( call_status[ 0 ] == 0 )
            {
              // Sent as AUTH_createUser with the session server's timeout and the ticket passed
              // in.
              output = handle.server_handle.m_socket.trpc_call( "AUTH_createUser", enbuff, call_status, trpc_version, 1, 2, handle.server_handle.timeout, 0, cached_fishkey, harmonynbticket );
                // The request reference is dropped after the call.
                enbuff = null;
            }

            /* If there is no output, this is an internal error */

            if( output != null )
            {
                output_length = output.length;
            }
            else if( call_status[ 0 ] >= 0 )
            {
                // No reply with a good status becomes -1030.
                call_status[ 0 ] = -1030;
            }

            /* A negative call status indicates an error. */

            if( call_status[ 0 ] < 0 )
            {
                // The negative status becomes the length, so decoding is skipped.
                output_length = call_status[ 0 ];

                if( output_length == -2 )
                {
                    return_code = -2;
                }
                else if( output_length == -4 )
                {
                    return_code = -99;
                }
                else if( output_length == -90 )
                {
                    return_code = -102;
                }
                else if( output_length == -1027 )
                {
                    return_code = -103;
                }
                else if( output_length == -1030 )
                {
                    return_code = -10;
                }
                else if( output_length == -1035 )
                {
                    return_code = -60;
                }
                else if( output_length == -89 )
                {
                    return_code = -41;
                }
                else if( output_length == -88 )
                {
                    return_code = -12;
                }
                else if( output_length == -87 )
                {
                    return_code = -24;
                }
                else
                {
                    return_code = -100;
                }
            }

            /* Read the return value: int */
            if( output_length >= 0 )
            {
                // The reply's first four bytes are the result.
                return_code = EFRPCUtility.bufferToint32( output, output_index, trpc_version, server_handle, encrypt );
                output_index += 4;

                // A reply other than 4 bytes gives -3.
                if( output_index != output_length )
                {
                    System.err.println( new StringBuffer().append( "AUTH_createUser: ERROR: output_index " ).append( output_index ).append( " != output_length " ).append( output_length ).toString() );
                    return_code = -3;
                }
            }

            // Returning inside the block releases the lock.
            return return_code;
        }
    }

    /**
     * Static worker for createUser. run calls the blocking method or BridgeAUTH.createUser and
     * posts the status.
     */
    public static class trpc_nonblocking_AUTH_createUser extends Thread
    {
        HarmonySessionHandle handle;
        /**
         * Holds the value createUser passes as userid.
         */
        byte[] username;
        byte[] password;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyAUTH owner;

        public trpc_nonblocking_AUTH_createUser( HarmonyAUTH owner, HarmonySessionHandle handle, byte[] username, byte[] password, HarmonyNBTicket nbticket, int trpc_use_backwards )
        {
            super( "trpc_nonblocking_AUTH_createUser" + "_thread" );
            this.owner = owner;
            this.handle = handle;
            this.username = username;
            this.password = password;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        /**
         * Clears the handle, both strings and the ticket after posting.
         */
        public void free()
        {
            handle = null;
            username = null;
            password = null;
            nbticket = null;
        }

        /**
         * The status is posted before free.
         */
        public void run()
        {
            int returnvalue = 0;
            if( trpc_use_backwards == 0 )
            {
                returnvalue = owner.trpc_blocking_AUTH_createUser( handle, username, password, nbticket );
            }
            else
            {
                returnvalue = new BridgeAUTH().createUser( handle, username, password, nbticket );
            }

            // return the value by calling the callback that was provided
            if( nbticket != null )
            {
                nbticket.finished( returnvalue );
            }

            free();
        }
    }

    /**
     * Public front for createUser. handle must be non-null. Without a ticket, a backwards server
     * goes to the bridge; otherwise a worker runs on a private ticket and its status is returned.
     * With a ticket, the worker goes to handle.server_handle.addFunction and 0 is returned.
     */
    public int createUser( HarmonySessionHandle handle, byte[] userid, byte[] password, HarmonyNBTicket nbticket )
    {
        int returnvalue = 0;
        int trpc_use_backwards = 0;

        /* Servers flagged as backwards are served through the bridge. */
        if( handle.server_handle != null )
        {
            if( handle.server_handle.backwards )
            {
                trpc_use_backwards = 1;
            }
        }

        // No ticket: the caller gets a final status.
        if( nbticket == null )
        {
            if( trpc_use_backwards != 0 )
            {
                returnvalue = new BridgeAUTH().createUser( handle, userid, password, nbticket );
            }
            else
            {
                // A private ticket used only to wait.
                HarmonyNBTicket nonblocking_ticket = new HarmonyNBTicket();

                // ok, we are going to create a thread to launch this as non-blocking
                (new trpc_nonblocking_AUTH_createUser( this, handle, userid, password, nonblocking_ticket, trpc_use_backwards )).start();

                // now we block until it is done
                nonblocking_ticket.block();

                // Called after the wait. The status is still read below.
                nonblocking_ticket.cancel();

                // now, in the return, we extract the return code and return the value
                double progress[] = new double[1];
                int progress_value[] = new int[1];
                int returnvalue_array[] = new int[1];

                nonblocking_ticket.check_progress( progress, progress_value, returnvalue_array );

                // The status from the third array.
                returnvalue = returnvalue_array[ 0 ];
            }
        }
        else // ( nbticket != null ) this case is where we are going to not return a valid value
        {
            returnvalue = 0;
            // The caller's ticket takes the session's server.
            nbticket.server_handle = handle.server_handle;

            trpc_nonblocking_AUTH_createUser trpc_nonblocking_AUTH_createUser_instance = new trpc_nonblocking_AUTH_createUser( this, handle, userid, password, nbticket, trpc_use_backwards );

            // Handed to the session's server, not started here.
            handle.server_handle.addFunction( trpc_nonblocking_AUTH_createUser_instance );
            trpc_nonblocking_AUTH_createUser_instance = null;
        }

        return returnvalue;
    }

public int trpc_blocking_AUTH_deleteUser(HarmonySessionHandle handle, // IN
	byte[] username, // IN
	HarmonyNBTicket ticket // IN
	)
{
	// Blocking AUTH_deleteUser. The request is the user name tag and string, then the secure
	// handle, and the reply is one 4-byte result. Transport statuses map to negative codes.
	// ret_status is set to 0 for a good transport status, so decoding runs only in that case.
	int input_index = 0;
	byte[] input_buffer = null;
	int input_length = 0;

	int output_index = 0;
	byte[] output_buffer = null;
	int output_length = 0;

	// One-element status array that trpc_call writes into.
	int[] status = new int[1];
	int ret_status;

	int block_size = 16;
	int skip_call = 0;

	// Copied before the null check. The lock uses this copy.
	HarmonyServerHandle server_handle = handle.server_handle;

	if ( handle.server_handle == null )
		return -12;
// Holds the counter taken under the lock.
long cc;

	// lock the state mutex
	synchronized (server_handle.fish_state_mutex) {
		// fish counter for this call
		cc = EFRPCUtility.getFishCounter( server_handle);

			// RPC version and encryption settings
		int version = handle.server_handle.trpc_version;
		int encrypt = handle.server_handle.encrypt;
		boolean zero_terminator = handle.server_handle.zero_terminator;

		// init size of input buffer
		input_length = 0;

		// 4 bytes for the secure handle.
		input_length += 4; // secure_handle
		// One tag byte. With the name "al", the request is 4 + 1 + 3 = 8 bytes.
		input_length += 0 + 1;
		if (username != null)
			input_length += EFRPCUtility.bytestrlen(username) + 1; // null term.


		// allocate storage for input data
		if (input_length > 0)
			input_buffer = new byte[ input_length];

			// fill input buffer with request data.
		if ( username == null) {
			// A null user name is one 0 byte.
			input_buffer[input_index++] = 0;
		} else {
			// Present user name: tag 16, then its bytes.
			input_buffer[input_index++] = 16;
			// copy string and null terminator
			int strlen = EFRPCUtility.bytestrlen(username);
			System.arraycopy(username, 0, input_buffer, input_index, strlen);
			// from version 12 on the string is always encrypted
			if (version >= 10 && (version < 12 ? encrypt : 1) == 1) {
				// The terminator is written first so it is encrypted with the name.
				input_buffer[input_index + strlen] = 0;
				for (int j = input_index; j < input_index + strlen+1; j++)
					input_buffer[j] = EFRPCUtility.encryptByte(input_buffer[j], server_handle);
				// The index passes the encrypted text and terminator.
				input_index += strlen + 1;
			} else {
				// Plain text: terminator added after the copy.
				input_index += strlen;
				input_buffer[input_index++] = 0;
			}
		}


		// The secure handle closes the request.
		EFRPCUtility.int32ToBuffer( input_buffer, input_index, handle.secure_handle, version, server_handle, encrypt);
		input_index += 4;

		if ( input_index != input_length )
			System.err.println("AUTH_deleteUser: ERROR: input_index "+input_index+" != input_length "+input_length);

		// invoke call
		status[0] = 0;
		// skip_call is 0, so only the socket check can stop the call.
		if (skip_call != 0) {
			status[0] = -89;
			output_buffer = null;
		}


		// A null socket sets -88 and skips the call.
		if ( handle.server_handle.m_socket == null) {
			status[0] = -88;
			output_buffer = null;
		}
		if (status[0] == 0)
			output_buffer = handle.server_handle.m_socket.trpc_call(
				"AUTH_deleteUser", // OPERATION
				input_buffer, // INPUT
				status, // STATUS
				version, // TRPC VERSION
		 		1,
				2,
			 		handle.server_handle.timeout,    // TIMEOUT
			 		0,
			 		cc,
			 		ticket);    // Ticket

		// A reply gives the length to match.
		if (output_buffer != null) // success
			output_length = output_buffer.length;
		else if (status[0] >= 0) {	// if no flow control code
			// No reply with a good status becomes -1030, which maps to -10.
			status[0] = -1030;
		}

		// convert flow control codes to return codes.
		if (status[0] < 0) {
			// Every case maps to a negative code, including the default.
			switch ( status[0] ) {
				case -2:
					ret_status = -2;
					break;
				case -4:
					ret_status = -99;
					break;
				case -90:
					ret_status = -102;
					break;
				case -1027:
					ret_status = -103;
					break;
				case -1030:
					ret_status = -10;
					break;
				case -1035:
					ret_status = -60;
					break;
				case -89:
					ret_status = -41;
					break;
				case -88:
					ret_status = -12;
					break;
				case -87:
					ret_status = -24;
					break;
				default:
					ret_status = -100; // unrecognized flow control code
					break;
			}
		} else ret_status = 0;

		// Every mapped code is negative, so only a good transport status reaches decoding.
		if ( ret_status >= 0) { // call succeeded

			// The server's result replaces the 0 set above.
			ret_status = EFRPCUtility.bufferToint32( output_buffer, output_index, version, server_handle, encrypt);
			output_index += 4;
			// A reply other than 4 bytes gives -3.
			if ( output_index != output_length ) {
				System.err.println("AUTH_deleteUser: ERROR: output_index "+output_index+" != output_length "+output_length);
				ret_status = -3;
			}

		}

	}
	// The result, or the mapped transport code.
	return ret_status;
}

// non-blocking thread wrapper for trpc_blocking_AUTH_deleteUser() function
public static class trpc_nonblocking_AUTH_deleteUser extends Thread {
	/**
	 * Fields of the deleteUser worker. They hold the arguments until run hands them to the
	 * blocking call or BridgeAUTH.deleteUser.
	 */
	HarmonySessionHandle		handle;
	byte[ ]		username;

	HarmonyNBTicket		nbticket;

	/**
	 * 0 selects the owner's blocking method.
	 */
	int			trpc_use_backwards;

	// point back to main object
	private final HarmonyAUTH owner;

	public trpc_nonblocking_AUTH_deleteUser(HarmonyAUTH owner, HarmonySessionHandle handle, // IN
			byte[ ] username, // IN
			HarmonyNBTicket nbticket, // IN
			int trpc_use_backwards) {
		super("trpc_nonblocking_AUTH_deleteUser_thread");

		this.owner = owner;
		this.handle = handle;
		this.username = username;
		this.nbticket = nbticket;
		this.trpc_use_backwards = trpc_use_backwards;
	}

	/**
	 * Clears the handle, the name and the ticket after posting.
	 */
	public void free( ) {
		handle = null;
		username = null;
		nbticket = null;
	}

	/**
	 * The status is posted before free.
	 */
	public void run( ) {
		int ret_status = 0;

		// 0 runs the local blocking call.
		if (trpc_use_backwards == 0) {
			ret_status = owner.trpc_blocking_AUTH_deleteUser(handle, username, nbticket);
		} else {
			BridgeAUTH api = new BridgeAUTH();
			ret_status = api.deleteUser(handle, username, nbticket);
		}

		// Only a set ticket receives the status.
		if (nbticket != null) { // report the result on the ticket
			nbticket.finished(ret_status);
		}

		free();
	}
}


/**
 * Public front for deleteUser. handle must be non-null. Without a ticket, a backwards server goes
 * to the bridge; otherwise a worker runs on a private ticket and its status is returned. With a
 * ticket, the worker goes to handle.server_handle.addFunction and 0 is returned.
 */
public int deleteUser(HarmonySessionHandle handle, // IN
		byte[ ] username, // IN
		HarmonyNBTicket ticket) // IN
{
	int ret_status = 0;
	int trpc_use_backwards = 0;
	int skip_call = 0;

	// temp arrays for polling ticket
	double[ ] c_percent = null;
	int[ ] c_nbstatus = null;
	int[ ] c_retval = null;

	// Only a server flagged backwards uses the bridge.
	if (handle.server_handle != null && handle.server_handle.backwards) // route the call through the bridge
		trpc_use_backwards = 1;

	// skip_call is 0, so routing always runs.
	if (skip_call == 0)
	{
		// No ticket: the caller gets a final status.
		if ( ticket == null ) { // if blocking mode
			/*********** blocking mode **************/
			if ( trpc_use_backwards != 0 ) { // bridge implementation
				// The bridge runs in the calling thread with the null ticket.
				BridgeAUTH api = new BridgeAUTH();
				ret_status = api.deleteUser(handle, username, ticket);
			} else { // threaded implementation
				// create AND START the thread
				HarmonyNBTicket localTicket = new HarmonyNBTicket();
				(new trpc_nonblocking_AUTH_deleteUser(
					this,
					handle,	// IN
					username,	// IN
					localTicket,		//IN to internal wrapper
					trpc_use_backwards)).start();

				// wait here for thread to finish
				localTicket.block();

				// release memory holding the ticket
				localTicket.cancel();
				// extract return value
				c_percent = new double[1];
				// Arrays for check_progress. Only the third one is used.
				c_nbstatus = new int[1];
				c_retval = new int[1];
				localTicket.check_progress( c_percent, c_nbstatus, c_retval);
				c_percent = null;
				c_nbstatus = null;
				// The status from the third array.
				ret_status = c_retval[0];
				c_retval = null;
			}
		} else {
			/******* non-blocking mode **************/
			ret_status = 0;
			// The caller's ticket takes the session's server.
			ticket.server_handle = handle.server_handle;
			trpc_nonblocking_AUTH_deleteUser tfn = new trpc_nonblocking_AUTH_deleteUser(
				this,
				handle,	// IN
				username,	// IN
				ticket,		//IN to internal wrapper
				trpc_use_backwards);
			// Handed to the session's server, and 0 is returned.
			handle.server_handle.addFunction( tfn);
			tfn = null;
		}
	}
	return ret_status;
}



/**
 * Blocking AUTH_createClass. The request holds the long description, the short description and the
 * class name, each as a tag and string, then the secure handle. The reply is one 4-byte result.
 * The length is 4 + 3 plus each present string and its terminator. For "c", "s" and "l" that is 4
 * + 3 + 2 + 2 + 2 = 13.
 */
public int trpc_blocking_AUTH_createClass(HarmonySessionHandle handle, // IN
	byte[] classname, // IN
	byte[] short_description, // IN
	byte[] long_description, // IN
	HarmonyNBTicket ticket // IN
	)
{
	int input_index = 0;
	byte[] input_buffer = null;
	int input_length = 0;

	int output_index = 0;
	byte[] output_buffer = null;
	int output_length = 0;

	int[] status = new int[1];
	int ret_status;

	int block_size = 16;
	int skip_call = 0;

	HarmonyServerHandle server_handle = handle.server_handle;

	// A session without a server returns -12 before locking.
	if ( handle.server_handle == null )
		return -12;
long cc;

	// lock the state mutex
	synchronized (server_handle.fish_state_mutex) {
		// fish counter for this call
		cc = EFRPCUtility.getFishCounter( server_handle);

			// RPC version and encryption settings
		int version = handle.server_handle.trpc_version;
		int encrypt = handle.server_handle.encrypt;
		boolean zero_terminator = handle.server_handle.zero_terminator;

		// init size of input buffer
		input_length = 0;

		// 4 bytes for the secure handle.
		input_length += 4; // secure_handle
		// One tag byte per string, three in all.
		input_length += 0 + 1;
		if (classname != null)
			input_length += EFRPCUtility.bytestrlen(classname) + 1; // null term.
		input_length += 0 + 1;
		if (short_description != null)
			input_length += EFRPCUtility.bytestrlen(short_description) + 1; // null term.
		input_length += 0 + 1;
		if (long_description != null)
			input_length += EFRPCUtility.bytestrlen(long_description) + 1; // null term.


		// allocate storage for input data
		if (input_length > 0)
			input_buffer = new byte[ input_length];

			// fill input buffer with request data.
		if ( long_description == null) {
			// A null long description is one 0 byte.
			input_buffer[input_index++] = 0;
		} else {
			// Present: tag 16, then its bytes.
			input_buffer[input_index++] = 16;
			// copy string and null terminator
			int strlen = EFRPCUtility.bytestrlen(long_description);
			System.arraycopy(long_description, 0, input_buffer, input_index, strlen);
			// Encrypted only when the version is at least 10 and encrypt is 1, at every version.
			// Version 12 with encrypt 0 sends it plain.
			if (version >= 10 && encrypt == 1) {
				input_buffer[input_index + strlen] = 0;
				for (int j = input_index; j < input_index + strlen+1; j++)
					input_buffer[j] = EFRPCUtility.encryptByte(input_buffer[j], server_handle);
				input_index += strlen + 1;
			} else {
				input_index += strlen;
				input_buffer[input_index++] = 0;
			}
		}

		// The short description follows, with the same rules.
		if ( short_description == null) {
			input_buffer[input_index++] = 0;
		} else {
			input_buffer[input_index++] = 16;
			// copy string and null terminator
			int strlen = EFRPCUtility.bytestrlen(short_description);
			System.arraycopy(short_description, 0, input_buffer, input_index, strlen);
			if (version >= 10 && encrypt == 1) {
				input_buffer[input_index + strlen] = 0;
				for (int j = input_index; j < input_index + strlen+1; j++)
					input_buffer[j] = EFRPCUtility.encryptByte(input_buffer[j], server_handle);
				input_index += strlen + 1;
			} else {
				input_index += strlen;
				input_buffer[input_index++] = 0;
			}
		}

		// The class name comes third, with the same rules.
		if ( classname == null) {
			input_buffer[input_index++] = 0;
		} else {
			input_buffer[input_index++] = 16;
			// copy string and null terminator
			int strlen = EFRPCUtility.bytestrlen(classname);
			System.arraycopy(classname, 0, input_buffer, input_index, strlen);
			if (version >= 10 && encrypt == 1) {
				input_buffer[input_index + strlen] = 0;
				for (int j = input_index; j < input_index + strlen+1; j++)
					input_buffer[j] = EFRPCUtility.encryptByte(input_buffer[j], server_handle);
				input_index += strlen + 1;
			} else {
				input_index += strlen;
				input_buffer[input_index++] = 0;
			}
		}



		// The secure handle closes the request.
		EFRPCUtility.int32ToBuffer( input_buffer, input_index, handle.secure_handle, version, server_handle, encrypt);
		input_index += 4;

		if ( input_index != input_length )
			System.err.println("AUTH_createClass: ERROR: input_index "+input_index+" != input_length "+input_length);

		// invoke call
		status[0] = 0;
		if (skip_call != 0) {
			status[0] = -89;
			output_buffer = null;
		}


		// A null socket sets -88 and skips the call.
		if ( handle.server_handle.m_socket == null) {
			status[0] = -88;
			output_buffer = null;
		}
		if (status[0] == 0)
			output_buffer = handle.server_handle.m_socket.trpc_call(
				"AUTH_createClass", // OPERATION
				input_buffer, // INPUT
				status, // STATUS
				version, // TRPC VERSION
		 		1,
				2,
			 		handle.server_handle.timeout,    // TIMEOUT
			 		0,
			 		cc,
			 		ticket);    // Ticket

		// A reply gives the length to match.
		if (output_buffer != null) // success
			output_length = output_buffer.length;
		else if (status[0] >= 0) {	// if no flow control code
			status[0] = -1030;
		}

		// convert flow control codes to return codes.
		if (status[0] < 0) {
			// Every case maps to a negative code.
			switch ( status[0] ) {
				case -2:
					ret_status = -2;
					break;
				case -4:
					ret_status = -99;
					break;
				case -90:
					ret_status = -102;
					break;
				case -1027:
					ret_status = -103;
					break;
				case -1030:
					ret_status = -10;
					break;
				case -1035:
					ret_status = -60;
					break;
				case -89:
					ret_status = -41;
					break;
				case -88:
					ret_status = -12;
					break;
				case -87:
					ret_status = -24;
					break;
				default:
					ret_status = -100; // unrecognized flow control code
					break;
			}
		} else ret_status = 0;

		// Only a good transport status reaches decoding.
		if ( ret_status >= 0) { // call succeeded

			// The reply's first four bytes are the result.
			ret_status = EFRPCUtility.bufferToint32( output_buffer, output_index, version, server_handle, encrypt);
			output_index += 4;
			// A reply other than 4 bytes gives -3.
			if ( output_index != output_length ) {
				System.err.println("AUTH_createClass: ERROR: output_index "+output_index+" != output_length "+output_length);
				ret_status = -3;
			}

		}

	}
	return ret_status;
}

// non-blocking thread wrapper for trpc_blocking_AUTH_createClass() function
public static class trpc_nonblocking_AUTH_createClass extends Thread {
	/**
	 * Fields of the createClass worker. They hold the three strings until run hands them to the
	 * blocking call or BridgeAUTH.createClass.
	 */
	HarmonySessionHandle		handle;
	byte[ ]		classname;
	byte[ ]		short_description;
	byte[ ]		long_description;

	HarmonyNBTicket		nbticket;

	int			trpc_use_backwards;

	// point back to main object
	private final HarmonyAUTH owner;

	public trpc_nonblocking_AUTH_createClass(HarmonyAUTH owner, HarmonySessionHandle handle, // IN
			byte[ ] classname, // IN
			byte[ ] short_description, // IN
			byte[ ] long_description, // IN
			HarmonyNBTicket nbticket, // IN
			int trpc_use_backwards) {
		super("trpc_nonblocking_AUTH_createClass_thread");

		this.owner = owner;
		this.handle = handle;
		this.classname = classname;
		this.short_description = short_description;
		this.long_description = long_description;
		this.nbticket = nbticket;
		this.trpc_use_backwards = trpc_use_backwards;
	}

	/**
	 * Clears the handle, the strings and the ticket after posting.
	 */
	public void free( ) {
		handle = null;
		classname = null;
		short_description = null;
		long_description = null;
		nbticket = null;
	}

	/**
	 * The status is posted before free.
	 */
	public void run( ) {
		int ret_status = 0;

		if (trpc_use_backwards == 0) {
			ret_status = owner.trpc_blocking_AUTH_createClass(handle, classname, short_description, long_description, nbticket);
		} else {
			BridgeAUTH api = new BridgeAUTH();
			ret_status = api.createClass(handle, classname, short_description, long_description, nbticket);
		}

		if (nbticket != null) { // report the result on the ticket
			nbticket.finished(ret_status);
		}

		free();
	}
}


/**
 * Public front for createClass. handle must be non-null. Without a ticket, a backwards server goes
 * to the bridge; otherwise a worker runs on a private ticket and its status is returned. With a
 * ticket, the worker goes to handle.server_handle.addFunction and 0 is returned.
 */
public int createClass(HarmonySessionHandle handle, // IN
		byte[ ] classname, // IN
		byte[ ] short_description, // IN
		byte[ ] long_description, // IN
		HarmonyNBTicket ticket) // IN
{
	int ret_status = 0;
	int trpc_use_backwards = 0;
	int skip_call = 0;

	// temp arrays for polling ticket
	double[ ] c_percent = null;
	int[ ] c_nbstatus = null;
	int[ ] c_retval = null;

	// Only a server flagged backwards uses the bridge.
	if (handle.server_handle != null && handle.server_handle.backwards) // route the call through the bridge
		trpc_use_backwards = 1;

	if (skip_call == 0)
	{
		// No ticket: the caller gets a final status.
		if ( ticket == null ) { // if blocking mode
			/*********** blocking mode **************/
			if ( trpc_use_backwards != 0 ) { // bridge implementation
				BridgeAUTH api = new BridgeAUTH();
				ret_status = api.createClass(handle, classname, short_description, long_description, ticket);
			} else { // threaded implementation
				// create AND START the thread
				HarmonyNBTicket localTicket = new HarmonyNBTicket();
				(new trpc_nonblocking_AUTH_createClass(
					this,
					handle,	// IN
					classname,	// IN
					short_description,	// IN
					long_description,	// IN
					localTicket,		//IN to internal wrapper
					trpc_use_backwards)).start();

				// wait here for thread to finish
				localTicket.block();

				// release memory holding the ticket
				localTicket.cancel();
				// extract return value
				c_percent = new double[1];
				// Arrays for check_progress. Only the third one is used.
				c_nbstatus = new int[1];
				c_retval = new int[1];
				localTicket.check_progress( c_percent, c_nbstatus, c_retval);
				c_percent = null;
				c_nbstatus = null;
				// The status from the third array.
				ret_status = c_retval[0];
				c_retval = null;
			}
		} else {
			/******* non-blocking mode **************/
			ret_status = 0;
			// The caller's ticket takes the session's server.
			ticket.server_handle = handle.server_handle;
			trpc_nonblocking_AUTH_createClass tfn = new trpc_nonblocking_AUTH_createClass(
				this,
				handle,	// IN
				classname,	// IN
				short_description,	// IN
				long_description,	// IN
				ticket,		//IN to internal wrapper
				trpc_use_backwards);
			// Handed to the session's server, and 0 is returned.
			handle.server_handle.addFunction( tfn);
			tfn = null;
		}
	}
	return ret_status;
}



/**
 * Blocking AUTH_deleteClass. The request is the class name tag and string, then the secure handle,
 * and the reply is one 4-byte result. With class "lp" the request is 4 + 1 + 3 = 8 bytes.
 */
public int trpc_blocking_AUTH_deleteClass(HarmonySessionHandle handle, // IN
	byte[] classname, // IN
	HarmonyNBTicket ticket // IN
	)
{
	int input_index = 0;
	byte[] input_buffer = null;
	int input_length = 0;

	int output_index = 0;
	byte[] output_buffer = null;
	int output_length = 0;

	int[] status = new int[1];
	int ret_status;

	int block_size = 16;
	int skip_call = 0;

	HarmonyServerHandle server_handle = handle.server_handle;

	if ( handle.server_handle == null )
		return -12;
long cc;

	// lock the state mutex
	synchronized (server_handle.fish_state_mutex) {
		// fish counter for this call
		cc = EFRPCUtility.getFishCounter( server_handle);

			// RPC version and encryption settings
		int version = handle.server_handle.trpc_version;
		int encrypt = handle.server_handle.encrypt;
		boolean zero_terminator = handle.server_handle.zero_terminator;

		// init size of input buffer
		input_length = 0;

		input_length += 4; // secure_handle
		// One tag byte for the class name.
		input_length += 0 + 1;
		if (classname != null)
			input_length += EFRPCUtility.bytestrlen(classname) + 1; // null term.


		// allocate storage for input data
		if (input_length > 0)
			input_buffer = new byte[ input_length];

			// fill input buffer with request data.
		if ( classname == null) {
			// A null class name is one 0 byte.
			input_buffer[input_index++] = 0;
		} else {
			input_buffer[input_index++] = 16;
			// copy string and null terminator
			int strlen = EFRPCUtility.bytestrlen(classname);
			System.arraycopy(classname, 0, input_buffer, input_index, strlen);
			// Encrypted only when the version is at least 10 and encrypt is 1.
			if (version >= 10 && encrypt == 1) {
				input_buffer[input_index + strlen] = 0;
				for (int j = input_index; j < input_index + strlen+1; j++)
					input_buffer[j] = EFRPCUtility.encryptByte(input_buffer[j], server_handle);
				input_index += strlen + 1;
			} else {
				input_index += strlen;
				input_buffer[input_index++] = 0;
			}
		}



		// The secure handle closes the request.
		EFRPCUtility.int32ToBuffer( input_buffer, input_index, handle.secure_handle, version, server_handle, encrypt);
		input_index += 4;

		if ( input_index != input_length )
			System.err.println("AUTH_deleteClass: ERROR: input_index "+input_index+" != input_length "+input_length);

		// invoke call
		status[0] = 0;
		if (skip_call != 0) {
			status[0] = -89;
			output_buffer = null;
		}


		// A null socket sets -88 and skips the call.
		if ( handle.server_handle.m_socket == null) {
			status[0] = -88;
			output_buffer = null;
		}
		if (status[0] == 0)
			output_buffer = handle.server_handle.m_socket.trpc_call(
				"AUTH_deleteClass", // OPERATION
				input_buffer, // INPUT
				status, // STATUS
				version, // TRPC VERSION
		 		1,
				2,
			 		handle.server_handle.timeout,    // TIMEOUT
			 		0,
			 		cc,
			 		ticket);    // Ticket

		// A reply gives the length to match.
		if (output_buffer != null) // success
			output_length = output_buffer.length;
		else if (status[0] >= 0) {	// if no flow control code
			status[0] = -1030;
		}

		// convert flow control codes to return codes.
		if (status[0] < 0) {
			switch ( status[0] ) {
				case -2:
					ret_status = -2;
					break;
				case -4:
					ret_status = -99;
					break;
				case -90:
					ret_status = -102;
					break;
				case -1027:
					ret_status = -103;
					break;
				case -1030:
					ret_status = -10;
					break;
				case -1035:
					ret_status = -60;
					break;
				case -89:
					ret_status = -41;
					break;
				case -88:
					ret_status = -12;
					break;
				case -87:
					ret_status = -24;
					break;
				default:
					ret_status = -100; // unrecognized flow control code
					break;
			}
		} else ret_status = 0;

		// Only a good transport status reaches decoding.
		if ( ret_status >= 0) { // call succeeded

			ret_status = EFRPCUtility.bufferToint32( output_buffer, output_index, version, server_handle, encrypt);
			output_index += 4;
			if ( output_index != output_length ) {
				System.err.println("AUTH_deleteClass: ERROR: output_index "+output_index+" != output_length "+output_length);
				ret_status = -3;
			}

		}

	}
	return ret_status;
}

// non-blocking thread wrapper for trpc_blocking_AUTH_deleteClass() function
public static class trpc_nonblocking_AUTH_deleteClass extends Thread {
	/**
	 * Fields of the deleteClass worker. They hold the arguments until run hands them to the
	 * blocking call or BridgeAUTH.deleteClass.
	 */
	HarmonySessionHandle		handle;
	byte[ ]		classname;

	HarmonyNBTicket		nbticket;

	int			trpc_use_backwards;

	// point back to main object
	private final HarmonyAUTH owner;

	public trpc_nonblocking_AUTH_deleteClass(HarmonyAUTH owner, HarmonySessionHandle handle, // IN
			byte[ ] classname, // IN
			HarmonyNBTicket nbticket, // IN
			int trpc_use_backwards) {
		super("trpc_nonblocking_AUTH_deleteClass_thread");

		this.owner = owner;
		this.handle = handle;
		this.classname = classname;
		this.nbticket = nbticket;
		this.trpc_use_backwards = trpc_use_backwards;
	}

	/**
	 * Clears the handle, the class name and the ticket after posting.
	 */
	public void free( ) {
		handle = null;
		classname = null;
		nbticket = null;
	}

	/**
	 * The status is posted before free.
	 */
	public void run( ) {
		int ret_status = 0;

		if (trpc_use_backwards == 0) {
			ret_status = owner.trpc_blocking_AUTH_deleteClass(handle, classname, nbticket);
		} else {
			BridgeAUTH api = new BridgeAUTH();
			ret_status = api.deleteClass(handle, classname, nbticket);
		}

		if (nbticket != null) { // report the result on the ticket
			nbticket.finished(ret_status);
		}

		free();
	}
}


/**
 * Public front for deleteClass. handle must be non-null. Without a ticket, a backwards server goes
 * to the bridge; otherwise a worker runs on a private ticket and its status is returned. With a
 * ticket, the worker goes to handle.server_handle.addFunction and 0 is returned.
 */
public int deleteClass(HarmonySessionHandle handle, // IN
		byte[ ] classname, // IN
		HarmonyNBTicket ticket) // IN
{
	int ret_status = 0;
	int trpc_use_backwards = 0;
	int skip_call = 0;

	// temp arrays for polling ticket
	double[ ] c_percent = null;
	int[ ] c_nbstatus = null;
	int[ ] c_retval = null;

	// Only a server flagged backwards uses the bridge.
	if (handle.server_handle != null && handle.server_handle.backwards) // route the call through the bridge
		trpc_use_backwards = 1;

	if (skip_call == 0)
	{
		// No ticket: the caller gets a final status.
		if ( ticket == null ) { // if blocking mode
			/*********** blocking mode **************/
			if ( trpc_use_backwards != 0 ) { // bridge implementation
				BridgeAUTH api = new BridgeAUTH();
				ret_status = api.deleteClass(handle, classname, ticket);
			} else { // threaded implementation
				// create AND START the thread
				HarmonyNBTicket localTicket = new HarmonyNBTicket();
				(new trpc_nonblocking_AUTH_deleteClass(
					this,
					handle,	// IN
					classname,	// IN
					localTicket,		//IN to internal wrapper
					trpc_use_backwards)).start();

				// wait here for thread to finish
				localTicket.block();

				// release memory holding the ticket
				localTicket.cancel();
				// extract return value
				c_percent = new double[1];
				c_nbstatus = new int[1];
				c_retval = new int[1];
				localTicket.check_progress( c_percent, c_nbstatus, c_retval);
				c_percent = null;
				c_nbstatus = null;
				// The status from the third array.
				ret_status = c_retval[0];
				c_retval = null;
			}
		} else {
			/******* non-blocking mode **************/
			ret_status = 0;
			// The caller's ticket takes the session's server.
			ticket.server_handle = handle.server_handle;
			trpc_nonblocking_AUTH_deleteClass tfn = new trpc_nonblocking_AUTH_deleteClass(
				this,
				handle,	// IN
				classname,	// IN
				ticket,		//IN to internal wrapper
				trpc_use_backwards);
			handle.server_handle.addFunction( tfn);
			tfn = null;
		}
	}
	return ret_status;
}

  /**
   * Asks the server for its API version with AUTH_query_api_version. The request is two presence
   * tags, minor first, then major. The reply carries, in the same order, a flag and a 4-byte value
   * for each, with no separate result code. The method returns nothing, so after a failed call or
   * a 0 flag the arrays keep their old values.
   */
  public void trpc_blocking_AUTH_query_api_version(HarmonyServerHandle server_handle, int[] major_version, int[] minor_version,
                                                   HarmonyNBTicket nbticket)
   {
    byte[] trpc_input = null;
    byte[] trpc_output = null;
    int[]  trpc_error = new int[1];
    int    trpc_outsize = 0;
    int    trpc_halrpc_version = 0;
    long   trpc_fish = 0;
    int    trpc_encrypt = 0;
    // Passed to trpc_call where the other calls pass 2.
    int    trpc_function = 2;
    boolean trpc_zeroterm = false;
    // Stays 0. It is passed as the argument after the timeout and also decides the -89 check
    // below.
    int    trpc_socket = 0;
    HarmonyServerHandle this_handle = server_handle;
    int    i = 0;

    // A null server handle returns at once and leaves the arrays unchanged.
    if (server_handle == null)
     {
      return;
     }

    // The lock covers the counter read through decoding.
    synchronized (this_handle.fish_state_mutex)
    {
     trpc_fish = EFRPCUtility.getFishCounter(this_handle);
     trpc_halrpc_version = server_handle.trpc_version;
     trpc_encrypt = server_handle.encrypt;

    trpc_zeroterm = server_handle.zero_terminator;

    // one presence flag byte per output argument
    int trpc_inpsize = 0;
    trpc_inpsize++;
    trpc_inpsize++;

    if (trpc_inpsize > 0)
    {
     trpc_input = new byte[trpc_inpsize];
     i = 0;
    }

    // Tag 0 when no minor array is given, 16 when one is.
    if (  minor_version == null) {trpc_input[i]=0; i++;}
    else {trpc_input[i]=16; i++;}

    // The major tag comes second.
    if (  major_version == null) {trpc_input[i]=0; i++;}
    else {trpc_input[i]=16; i++;}

    // Only a report. The request is still sent.
    if (i != trpc_inpsize)
     System.err.println("AUTH_query_api_version: ERROR: input_index "+i+" != input_length "+trpc_inpsize);

     // The index is reset so it can read the reply from its first byte.
     i = 0;

     trpc_error[0] = 0;
     if (trpc_socket != 0) {trpc_error[0] = -89; trpc_output = null;}
     // A null socket sets -88 and skips the call.
     if (server_handle.m_socket  == null) {trpc_error[0] = -88; trpc_output = null;}
     // Sent as AUTH_query_api_version with the server's timeout and the ticket passed in.
     if (trpc_error[0] == 0)
      trpc_output = server_handle.m_socket.trpc_call("AUTH_query_api_version",trpc_input,trpc_error,
                                         trpc_halrpc_version,1,trpc_function,server_handle.timeout,trpc_socket,trpc_fish,nbticket);

     // A reply gives the length. No reply with a good status becomes -1030.
     if (trpc_output != null) trpc_outsize = trpc_output.length;
     else
      if (trpc_error[0] >= 0) trpc_error[0] = -1030;

    // A negative status becomes the length, so decoding is skipped and there is no code to report.
    if (trpc_error[0] < 0)
     trpc_outsize = trpc_error[0];

    if (trpc_outsize >= 0)
    {

    // Minor comes first in the reply: a flag byte, then 4 bytes when set.
    if (minor_version != null)
    {
     if (trpc_output[i] == 0) {i++;}
     else
     {
      i++;
      // Stores the server's minor version.
      minor_version[0] = EFRPCUtility.bufferToint32(trpc_output, i, trpc_halrpc_version, this_handle, trpc_encrypt);
      i += 4;
     }
    }
    else
    {
     // No minor array given: the value is skipped.
     if (trpc_output[i] == 0) {i++;}
     else
     {
      i++;
      i += 4;
     }
    }

    // Major comes second, read the same way.
    if (major_version != null)
    {
     if (trpc_output[i] == 0) {i++;}
     else
     {
      i++;
      major_version[0] = EFRPCUtility.bufferToint32(trpc_output, i, trpc_halrpc_version, this_handle, trpc_encrypt);
      i += 4;
     }
    }
    else
    {
     if (trpc_output[i] == 0) {i++;}
     else
     {
      i++;
      i += 4;
     }
    }

    // The mismatch is only reported. There is no status to replace.
    if (i != trpc_outsize)
     System.err.println("AUTH_query_api_version: ERROR: output_index "+i+" != output_length "+trpc_outsize);

    }
   }

   return;
  }

  /**
   * Static worker for query_api_version. run ignores any status and posts completion through the
   * no-argument finished.
   */
  public static class trpc_nonblocking_AUTH_query_api_version extends Thread
  {
   HarmonyServerHandle server_handle;
   int[]  major_version;
   int[]  minor_version;
   HarmonyNBTicket nbticket;
   private final HarmonyAUTH tmodule;
   /**
    * 0 selects the owner's blocking method, anything else the bridge.
    */
   int trpc_use_backwards = 0;

  public trpc_nonblocking_AUTH_query_api_version(HarmonyAUTH parent, HarmonyServerHandle li_server_handle, int[] li_major_version, int[] li_minor_version,
                                                 HarmonyNBTicket li_nbticket, int use_backwards)
   {
    super("trpc_nonblocking_AUTH_query_api_version_thread");
    tmodule = parent;
    server_handle = li_server_handle;
    major_version = li_major_version;
    minor_version = li_minor_version;
    nbticket = li_nbticket;
    trpc_use_backwards = use_backwards;
   }

  /**
   * Only the server handle and ticket are cleared. The version arrays stay with the caller.
   */
  public void free()
   {
    server_handle = null;
    nbticket = null;
   }

  public void run()
  {

  // The local blocking call fills the arrays directly.
  if (trpc_use_backwards == 0)
   tmodule.trpc_blocking_AUTH_query_api_version(server_handle, major_version, minor_version, nbticket);
  else
  {
   BridgeAUTH bridge = new BridgeAUTH();
   bridge.query_api_version(server_handle, major_version, minor_version, nbticket);
   bridge = null;
  }

  // Completion is posted without a status value.
  if (nbticket != null) nbticket.finished();
  free();
  return;
 }
}

/**
 * trpc_block is 1, so the body always runs. Without a ticket, a backwards server goes to
 * BridgeAUTH; otherwise a worker runs on a private ticket and the front waits, reading and
 * dropping the progress values. With a ticket, the worker goes to server_handle.addFunction, so
 * server_handle must then be non-null.
 */
public void query_api_version(HarmonyServerHandle server_handle, int[] major_version, int[] minor_version,
                              HarmonyNBTicket nbticket)
{

 int trpc_block = 1;
 int trpc_use_backwards = 0;

     // Only a server flagged backwards uses the bridge.
     if ( (server_handle != null) && (server_handle.backwards == true) )
       trpc_use_backwards = 1;

 if (trpc_block != 0)
 {

 // No ticket: the arrays are filled before this method returns.
 if (nbticket == null)
 {
  if (trpc_use_backwards != 0)
  {
   BridgeAUTH bridge = new BridgeAUTH();
   bridge.query_api_version(server_handle, major_version, minor_version, nbticket);
   bridge = null;
  }
  else
  {
  // The parameter is reused for a private ticket.
  nbticket = new HarmonyNBTicket();
  new trpc_nonblocking_AUTH_query_api_version(this, server_handle, major_version, minor_version, nbticket, trpc_use_backwards).start();
  // Waits until the worker has filled the arrays.
  nbticket.block();
  nbticket.cancel();
  { double[] oarg0 = new double[1]; int[] oarg1 = new int[1]; int[] oarg2 = new int[1];
  // Read to complete the ticket's use. The values themselves are dropped.
  nbticket.check_progress(oarg0, oarg1, oarg2);
  nbticket = null; }

  nbticket = null;
  }
 }
 else
 {
 // The caller's ticket is bound before the worker is handed over.
 nbticket.server_handle = server_handle;
 // Handed to the server handle. The arrays are filled when it runs.
 server_handle.addFunction( new trpc_nonblocking_AUTH_query_api_version(this, server_handle, major_version, minor_version, nbticket, trpc_use_backwards) );
 nbticket = null;
 }

 }
}

  /**
   * Worker for client_api_version. It needs no server handle, and free clears only the ticket.
   */
  public static class trpc_nonblocking_AUTH_client_api_version extends Thread
  {
   int[]  major_version;
   int[]  minor_version;
   HarmonyNBTicket nbticket;
   private final HarmonyAUTH tmodule;
   int trpc_use_backwards = 0;

  public trpc_nonblocking_AUTH_client_api_version(HarmonyAUTH parent, int[] li_major_version, int[] li_minor_version,
                                                 HarmonyNBTicket li_nbticket, int use_backwards)
   {
    super("trpc_nonblocking_AUTH_client_api_version_thread");
    tmodule = parent;
    major_version = li_major_version;
    minor_version = li_minor_version;
    nbticket = li_nbticket;
    trpc_use_backwards = use_backwards;
   }

  /**
   * The version arrays are left for the caller.
   */
  public void free()
   {
    nbticket = null;
   }

  public void run()
  {

  // 0 runs the local method, which writes fixed numbers.
  if (trpc_use_backwards == 0)
   tmodule.trpc_blocking_AUTH_client_api_version(major_version, minor_version, nbticket);
  else
  {
   BridgeAUTH bridge = new BridgeAUTH();
   bridge.client_api_version(major_version, minor_version, nbticket);
   bridge = null;
  }

  // Completion is posted without a status.
  if (nbticket != null) nbticket.finished();
  free();
  return;
 }
}

/**
 * Reports the client's own API version through a worker thread. trpc_use_backwards is fixed at 0,
 * so the local worker is always used. Without a ticket, the front starts it on a private ticket
 * and waits. With a ticket, the ticket's server is set to null and the worker is started directly.
 */
public void client_api_version(int[] major_version, int[] minor_version,
                              HarmonyNBTicket nbticket)
{

 int trpc_block = 1;
 int trpc_use_backwards = 0;

 // trpc_block is 1, so the body always runs.
 if (trpc_block != 0)
 {

 if (nbticket == null)
 {
  if (trpc_use_backwards != 0)
  {
  }
  else
  {
  // The parameter is reused for a private ticket.
  nbticket = new HarmonyNBTicket();
  new trpc_nonblocking_AUTH_client_api_version(this, major_version, minor_version, nbticket, trpc_use_backwards).start();
  nbticket.block();
  nbticket.cancel();
  { double[] oarg0 = new double[1]; int[] oarg1 = new int[1]; int[] oarg2 = new int[1];
  // Progress values are read and dropped.
  nbticket.check_progress(oarg0, oarg1, oarg2);
  nbticket = null; }

  nbticket = null;
  }
 }
 else
 {
 // No server is involved, so the caller's ticket is bound to null.
 nbticket.server_handle = null;
 // Started directly, without addFunction, since there is no server handle.
 new trpc_nonblocking_AUTH_client_api_version(this, major_version, minor_version, nbticket, trpc_use_backwards).start();
 nbticket = null;
 }

 }
}

/**
 * Reports the client-side version without any server call: major 1, minor 2. Both arrays must be
 * non-null and have at least one element.
 */
void trpc_blocking_AUTH_client_api_version(int[] major_version, int[] minor_version,
                              HarmonyNBTicket nbticket)
   {
    major_version[0] = 1;
    minor_version[0] = 2;
  }

}
