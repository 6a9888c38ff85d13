package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeAUTH;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyAUTH {


public int trpc_blocking_AUTH_deleteUser(HarmonySessionHandle handle, // IN
	byte[] username, // IN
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
		// Each string costs one tag byte even when null; a present string adds its length plus a
		// terminator. Example: a 5-byte user name gives 4 + 1 + 6 = 11 bytes.
		input_length += 0 + 1;
		if (username != null)
			input_length += EFRPCUtility.bytestrlen(username) + 1; // null term.


		// allocate storage for input data
		if (input_length > 0)
			input_buffer = new byte[ input_length];

			// fill input buffer with request data.
		if ( username == null) {
			input_buffer[input_index++] = 0;
		} else {
			// Tag 16 marks a present string and tag 0 marks a null one, which is sent with no
			// body.
			input_buffer[input_index++] = 16;
			// copy string and null terminator
			int strlen = EFRPCUtility.bytestrlen(username);
			System.arraycopy(username, 0, input_buffer, input_index, strlen);
			// from version 12 on the string is always encrypted
			if (version >= 10 && (version < 12 ? encrypt : 1) == 1) {
				input_buffer[input_index + strlen] = 0;
				// The loop covers strlen + 1 bytes so the terminator written just above is
				// encrypted too.
				for (int j = input_index; j < input_index + strlen+1; j++)
					input_buffer[j] = EFRPCUtility.encryptByte(input_buffer[j], server_handle);
				input_index += strlen + 1;
			} else {
				input_index += strlen;
				input_buffer[input_index++] = 0;
			}
		}


		// The secure handle goes after the string arguments, although the length count listed it
		// first; order of the length terms does not matter but order of writes does.
		EFRPCUtility.int32ToBuffer( input_buffer, input_index, handle.secure_handle, version, server_handle, encrypt);
		input_index += 4;

		// A mismatch here only logs; the request is still sent.
		if ( input_index != input_length )
			System.err.println("AUTH_deleteUser: ERROR: input_index "+input_index+" != input_length "+input_length);

		// invoke call
		status[0] = 0;
		if (skip_call != 0) {
			status[0] = -89;
			output_buffer = null;
		}


		if ( handle.server_handle.m_socket == null) {
			status[0] = -88;
			output_buffer = null;
		}
		// The call is attempted only when no earlier step set a negative status, and trpc_call may
		// itself write a negative flow-control code into status.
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

		if (output_buffer != null) // success
			output_length = output_buffer.length;
		else if (status[0] >= 0) {	// if no flow control code
			status[0] = -1030;
		}

		// convert flow control codes to return codes.
		if (status[0] < 0) {
			// Transport and flow-control codes are translated into this API's return codes; any
			// code not listed becomes -100.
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

		// On success the reply must be exactly one 32-bit result; it becomes the return value, and
		// any extra or missing bytes turn the result into -3.
		if ( ret_status >= 0) { // call succeeded

			ret_status = EFRPCUtility.bufferToint32( output_buffer, output_index, version, server_handle, encrypt);
			output_index += 4;
			if ( output_index != output_length ) {
				System.err.println("AUTH_deleteUser: ERROR: output_index "+output_index+" != output_length "+output_length);
				ret_status = -3;
			}

		}

	}
	return ret_status;
}

// non-blocking thread wrapper for trpc_blocking_AUTH_deleteUser() function
public static class trpc_nonblocking_AUTH_deleteUser extends Thread {
	HarmonySessionHandle		handle;
	byte[ ]		username;

	HarmonyNBTicket		nbticket;

	/**
	 * Zero sends the request directly; any other value routes it through BridgeAUTH.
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
	 * Drops the references to the arguments and ticket once the thread is done.
	 */
	public void free( ) {
		handle = null;
		username = null;
		nbticket = null;
	}

	public void run( ) {
		int ret_status = 0;

		if (trpc_use_backwards == 0) {
			ret_status = owner.trpc_blocking_AUTH_deleteUser(handle, username, nbticket);
		} else {
			BridgeAUTH api = new BridgeAUTH();
			ret_status = api.deleteUser(handle, username, nbticket);
		}

		// The ticket can be null only if the caller passed null; both public entry points always
		// supply one.
		if (nbticket != null) { // report the result on the ticket
			nbticket.finished(ret_status);
		}

		free();
	}
}


/**
 * Public entry point. With a null ticket the call blocks and returns the server result; with a
 * ticket it queues a worker on the server handle, returns 0 at once, and the result arrives
 * through the ticket.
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

	// The bridge flag is read only when a server handle exists; without one the direct path
	// returns -12.
	if (handle.server_handle != null && handle.server_handle.backwards) // route the call through the bridge
		trpc_use_backwards = 1;

	if (skip_call == 0)
	{
		// A blocking call on the bridge route runs on the caller's thread, while the direct route
		// still starts a worker thread and waits on a private ticket.
		if ( ticket == null ) { // if blocking mode
			/*********** blocking mode **************/
			if ( trpc_use_backwards != 0 ) { // bridge implementation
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
				c_nbstatus = new int[1];
				c_retval = new int[1];
				// Only the return value is kept; the progress and status slots are required by
				// check_progress and then dropped.
				localTicket.check_progress( c_percent, c_nbstatus, c_retval);
				c_percent = null;
				c_nbstatus = null;
				ret_status = c_retval[0];
				c_retval = null;
			}
		} else {
			/******* non-blocking mode **************/
			ret_status = 0;
			// The ticket is tied to the server handle before the worker is queued, so it can be
			// tracked from there.
			ticket.server_handle = handle.server_handle;
			trpc_nonblocking_AUTH_deleteUser tfn = new trpc_nonblocking_AUTH_deleteUser(
				this,
				handle,	// IN
				username,	// IN
				ticket,		//IN to internal wrapper
				trpc_use_backwards);
			// The worker is handed to the server handle instead of being started here; when it
			// runs depends on addFunction.
			handle.server_handle.addFunction( tfn);
			tfn = null;
		}
	}
	return ret_status;
}



/**
 * Same framing as deleteUser, but with three optional strings. With all three null the request is
 * 4 + 3 = 7 bytes: three null tags and the handle.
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
			input_buffer[input_index++] = 0;
		} else {
			input_buffer[input_index++] = 16;
			// copy string and null terminator
			int strlen = EFRPCUtility.bytestrlen(long_description);
			System.arraycopy(long_description, 0, input_buffer, input_index, strlen);
			// Unlike the user name in deleteUser, these strings are encrypted only when the
			// version is 10 or above and encrypt is 1; there is no forced encryption from version
			// 12 on.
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

		if ( ret_status >= 0) { // call succeeded

			ret_status = EFRPCUtility.bufferToint32( output_buffer, output_index, version, server_handle, encrypt);
			output_index += 4;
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

	public void free( ) {
		handle = null;
		classname = null;
		short_description = null;
		long_description = null;
		nbticket = null;
	}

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
 * Public entry point for createClass; the blocking and non-blocking rules are the same as for
 * deleteUser.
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

	if (handle.server_handle != null && handle.server_handle.backwards) // route the call through the bridge
		trpc_use_backwards = 1;

	if (skip_call == 0)
	{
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
				c_nbstatus = new int[1];
				c_retval = new int[1];
				localTicket.check_progress( c_percent, c_nbstatus, c_retval);
				c_percent = null;
				c_nbstatus = null;
				ret_status = c_retval[0];
				c_retval = null;
			}
		} else {
			/******* non-blocking mode **************/
			ret_status = 0;
			ticket.server_handle = handle.server_handle;
			trpc_nonblocking_AUTH_createClass tfn = new trpc_nonblocking_AUTH_createClass(
				this,
				handle,	// IN
				classname,	// IN
				short_description,	// IN
				long_description,	// IN
				ticket,		//IN to internal wrapper
				trpc_use_backwards);
			handle.server_handle.addFunction( tfn);
			tfn = null;
		}
	}
	return ret_status;
}



/**
 * Same framing as deleteUser, with the class name as the only string.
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
		input_length += 0 + 1;
		if (classname != null)
			input_length += EFRPCUtility.bytestrlen(classname) + 1; // null term.


		// allocate storage for input data
		if (input_length > 0)
			input_buffer = new byte[ input_length];

			// fill input buffer with request data.
		if ( classname == null) {
			input_buffer[input_index++] = 0;
		} else {
			input_buffer[input_index++] = 16;
			// copy string and null terminator
			int strlen = EFRPCUtility.bytestrlen(classname);
			System.arraycopy(classname, 0, input_buffer, input_index, strlen);
			// This encryption rule is the same as createClass's, without deleteUser's forced
			// encryption from version 12 on.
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

	public void free( ) {
		handle = null;
		classname = null;
		nbticket = null;
	}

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
 * Public entry point for deleteClass; the blocking and non-blocking rules are the same as for
 * deleteUser.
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

	if (handle.server_handle != null && handle.server_handle.backwards) // route the call through the bridge
		trpc_use_backwards = 1;

	if (skip_call == 0)
	{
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
				ret_status = c_retval[0];
				c_retval = null;
			}
		} else {
			/******* non-blocking mode **************/
			ret_status = 0;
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



}
