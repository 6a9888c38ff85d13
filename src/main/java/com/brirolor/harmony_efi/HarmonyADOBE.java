/*
 * Client-side stubs turn each file-system call into a byte request, send it through the handle's
 * m_socket with trpc_call, and decode the reply into a return value and the caller's one-element
 * arrays. Most operations have three parts: a trpc_blocking_ method that builds, sends and parses
 * while holding fish_state_mutex; a Thread subclass whose run calls that method, or BridgeADOBE
 * when the handle's backwards flag is set, and reports to an HarmonyNBTicket; and a public wrapper
 * that picks the path. With no ticket the wrapper runs the worker on a private ticket and waits
 * for it, and with a ticket it queues the worker through addFunction and returns at once. Each
 * optional value on the wire is preceded by a presence byte, 0x00 for null and 0x10 for present.
 * Strings and data buffers pass through encryptByte or decryptByte when trpc_version is at least
 * 10 and encrypt is 1.
 */
package com.brirolor.harmony_efi;

import com.brirolor.harmony_bridge.BridgeADOBE;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

public class HarmonyADOBE {

	/**
	 * Builds the request as the fP presence byte, mode in two bytes, then pathName as a presence
	 * byte followed by its bytes and a zero terminator. The reply is a four-byte return code, then
	 * fP's presence byte and an optional int32. For pathName "abc", where bytestrlen gives 3, the
	 * request is 1 + 2 + 1 + 4 = 8 bytes. A null handle returns 0 without building or sending
	 * anything.
	 */
	public int trpc_blocking_ASFileSysOpenProc(HarmonyServerHandle fish_server_handle, byte [] pathName, int mode, int [] fP, HarmonyNBTicket nbticket)
	{
		int fish_rc;
		byte [] input_data = null;
		int input_index = 0;
		int input_length = 0;
		byte [] output_data = null;
		int output_index = 0;
		int output_length = 0;

		fish_rc = 0;

		if (fish_server_handle == null)
		{
			return fish_rc;
		}

		// Building the request, calling the socket and parsing the reply all happen while
		// fish_state_mutex is held, so stubs in this class that share a handle do not interleave
		// their use of its counter, version or encryption state.
		synchronized(fish_server_handle.fish_state_mutex)
		{
			// The counter is read once inside the lock and passed to trpc_call with this request.
			long fish_state_counter = EFRPCUtility.getFishCounter(fish_server_handle);

			// Version and encrypt flag are read once so the whole request and reply use the same
			// setting; they decide whether strings and buffers are encrypted and are also passed
			// to every integer codec call.
			int trpc_version = fish_server_handle.trpc_version;
			int trpc_encrypt = fish_server_handle.encrypt;

			/* Now compute size and allocate the array */
			{
				// cardinal adds up the wire size in a different order than the fields are written:
				// pathName's presence byte, its bytes plus terminator, two bytes of mode, and fP's
				// presence byte. The total must match exactly what the writing code below
				// produces.
				int cardinal = 0;
				cardinal = cardinal + 1;
				if (pathName != null)
					cardinal = cardinal + EFRPCUtility.bytestrlen(pathName) + 1;
				cardinal = cardinal + 2;
				cardinal = cardinal + 1;
				input_length = cardinal;
				// The smallest possible size is 1 + 2 + 1 = 4, so the array is allocated in every
				// case.
				if (input_length > 0)
					input_data = new byte[input_length];
			}

			// fP pointer flag
			if (fP == null) input_data[input_index++] = 0x00;
			else input_data[input_index++] = 0x10;
			// mode
			EFRPCUtility.uint16ToBuffer(input_data, input_index, mode, trpc_version, fish_server_handle, trpc_encrypt);
			// mode takes exactly two bytes; the index is advanced here because uint16ToBuffer is
			// given an offset, not a cursor.
			input_index += 2;

			// pathName string
			if (pathName == null) input_data[input_index++] = 0x00;
			else {
				// A non-null string is marked 0x10 and then copied up to bytestrlen(pathName)
				// bytes, so any bytes in the array past that length are not sent.
				input_data[input_index++] = 0x10;
				int length = EFRPCUtility.bytestrlen(pathName);
				System.arraycopy(pathName, 0, input_data, input_index, length);
				// With encryption, the terminator slot is zeroed before the loop so that it passes
				// through encryptByte along with the characters; for "abc" the loop encrypts four
				// bytes and the index moves on by four.
				if (trpc_version >= 10 && trpc_encrypt == 1)
				{
					// the terminator is encrypted together with the characters
					input_data[input_index + length] = 0;
					for (int index = input_index; index < input_index + length + 1; index++)
						input_data[index] = EFRPCUtility.encryptByte(input_data[index], fish_server_handle);
					input_index += length + 1;
				}
				else
				{
					// Without encryption the characters go out unchanged and a plain zero byte
					// follows them as the terminator.
					input_index += length;
					input_data[input_index++] = 0;
				}
			}

			// A size mismatch is only logged to stderr; the request is still sent as built.
			if (input_index != input_length)
				System.err.println("ASFileSysOpenProc: ERROR: input_index " + input_index + " != input_length " + input_length);

			// status is a one-element array so that trpc_call can report a status back through it.
			int status[] = new int[1];
			status [0] = 0;

			if (0 <0) { /*error*/
				status [0] = -89;
				output_data = null; }

			// With no socket the status is set to -88 and the check below skips trpc_call.
			if (fish_server_handle.m_socket == null)
			{
				status [0] = -88;
				output_data = null;
			}

			if (status [0] == 0)
			{
				// direction, thread and ping are passed as 0 and the timeout comes from the
				// handle; the caller's nbticket is passed through to trpc_call.
				output_data = fish_server_handle.m_socket.trpc_call("ASFileSysOpenProc" , input_data, status, trpc_version, 0 /*direction*/, 0 /*thread*/, fish_server_handle.timeout /*timeout*/, 0 /*ping*/, fish_state_counter, nbticket);
			}

			// A reply array is taken as the output length; a null reply is handled in the else
			// branch below.
			if (output_data != null)
				output_length = output_data.length;
			else
			{
				// A null reply is turned into -1030 unless trpc_call has already set a negative
				// status, so every missing reply ends with a negative status.
				if (status[0]>= 0)
					status[0] = -1030;
			}

			// A negative status is copied into output_length, which skips parsing below and leaves
			// fish_rc at its initial 0.
			if (status[0] < 0)
				output_length = status[0];

			if (output_length >= 0)
			{
				/* Parse Data Output */
				fish_rc = EFRPCUtility.bufferToint32(output_data, output_index, trpc_version, fish_server_handle, trpc_encrypt);
				// The return code always comes first and takes four bytes.
				output_index += 4;
				// fP pointer
				if (fP != null)
				{
					// fP[0] is overwritten only when the server marks the value present, and
					// otherwise keeps what the caller put there. When fP is null the presence byte
					// is still consumed and four bytes are skipped if it is set, so the index
					// stays aligned.
					if (output_data[output_index++] != 0)
					{
						fP[0] = EFRPCUtility.bufferToint32(output_data, output_index, trpc_version, fish_server_handle, trpc_encrypt);
						output_index += 4;
					}
				}
				else if (output_data[output_index++] != 0)
					output_index += 4;

				// The reply must be used up exactly: 5 bytes when fP's value is absent, 9 when
				// present. Any other length replaces the decoded code with -3.
				if (output_index != output_length)
				{
					System.err.println("ASFileSysOpenProc: ERROR: output_index " + output_index + " != output_length " + output_length);
					fish_rc = -3;
				}
			}

		} /* state critical section */

		return fish_rc;
	}

/* non-blocking support */
	public static class trpc_nonblocking_ASFileSysOpenProc extends Thread
	{
	/**
	 * The call's arguments are stored so that run can make the call later on the worker thread; fP
	 * is kept so the parsed value lands in the caller's own array.
	 */
	HarmonyServerHandle server_handle;
	byte [] pathName;
	int mode;
	int [] fP;
	HarmonyNBTicket nbticket;
	/**
	 * 1 when the wrapper saw server_handle.backwards set; run then calls BridgeADOBE instead of
	 * the blocking stub.
	 */
	int trpc_use_backwards;
	/**
	 * The instance whose blocking stub run calls.
	 */
	private final HarmonyADOBE adobe;
	/**
	 * Drops the handle, path and ticket references once run is done; fP, mode and adobe stay set.
	 */
	public void free()
	{
		server_handle = null;
		pathName = null;
		nbticket = null;
	}
	/**
	 * Gives the thread a fixed name so it can be told apart in thread dumps.
	 */
	public trpc_nonblocking_ASFileSysOpenProc(HarmonyADOBE _adobe, HarmonyServerHandle _server_handle, byte [] _pathName, int _mode, int [] _fP, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
	{
		super("trpc_nonblocking_ASFileSysOpenProc_thread");
		adobe = _adobe;
		server_handle = _server_handle;
		pathName = _pathName;
		mode = _mode;
		fP = _fP;
		nbticket = _nbticket;
		trpc_use_backwards = _trpc_use_backwards;
	}

	/**
	 * Runs the blocking stub or the bridge call, passes the result to nbticket.finished(rc), then
	 * calls free. With a null ticket only the report is skipped.
	 */
	public void run()
	{
		int rc = 0;
		// The choice between stub and bridge was made by the wrapper and is fixed for the life of
		// this thread.
		if (trpc_use_backwards == 0)
		{
		rc = adobe.trpc_blocking_ASFileSysOpenProc(server_handle, pathName, mode, fP, nbticket);
		}
		else
		{
			BridgeADOBE harmony_bridge = new BridgeADOBE();
			rc = harmony_bridge.ASFileSysOpenProc(server_handle, pathName, mode, fP, nbticket);
		}

		// A transport failure that made the stub skip parsing reaches the ticket as 0, because
		// that is what the stub returned.
		if (nbticket != null)
		{
			nbticket.finished(rc);
		}

		// free runs last so the ticket is reported before its reference is dropped.
		free();
	}

	}

	/**
	 * Picks one of three paths. With no ticket and no backwards flag, it runs the worker on a
	 * private ticket and waits for its result; with no ticket and backwards set, it calls
	 * BridgeADOBE directly on this thread; with a ticket, it queues the worker and returns 0 at
	 * once, and the real code arrives through the ticket.
	 */
	public int ASFileSysOpenProc(HarmonyServerHandle server_handle, byte [] pathName, int mode, int [] fP, HarmonyNBTicket nbticket)
	{
		int rc = 0;
		boolean use_backwards = false;
		boolean error = false;

		if (error == true)
		return rc;

		// A null server_handle leaves use_backwards false, so the synchronous path still starts
		// the worker, whose blocking stub returns 0 straight away.
		if (server_handle != null)
		{
			if (server_handle.backwards)
				use_backwards = true;
			else
				use_backwards = false;
		}

		// A null ticket means the caller wants the result returned from this call.
		if (nbticket == null)
		{
			if (use_backwards == false)
			{
				// A private ticket takes the caller's place so the worker's finished(rc) has
				// somewhere to deliver the code.
				HarmonyNBTicket nbticket2 = new HarmonyNBTicket();
				// use_backwards is false on this path, so the worker is built with 0 and will call
				// the blocking stub.
				trpc_nonblocking_ASFileSysOpenProc t_thread = new trpc_nonblocking_ASFileSysOpenProc(this, server_handle, pathName, mode, fP, nbticket2, (use_backwards ? 1 : 0));
				t_thread.start();
				// block is called right after start and before check_progress, so the wait covers
				// the worker's run; cancel comes next, then the result is read.
				nbticket2.block();

				nbticket2.cancel();
				t_thread = null;

				// Get Status and RV from nbticket
				double completed2[] = new double[1];
				int state2[] = new int[1];
				int rv2[] = new int[1];
				// check_progress fills completed2, state2 and rv2; only rv2, the code passed to
				// finished, is used.
				nbticket2.check_progress(completed2, state2, rv2);
				nbticket2 = null;
				// rc is the stub's return code as the worker delivered it through the ticket.
				rc = rv2[0];
			}
			else
			{
				// In backwards mode the bridge is called inline on the caller's thread, and the
				// null nbticket is passed through to it.
				BridgeADOBE harmony_bridge = new BridgeADOBE();
				rc = harmony_bridge.ASFileSysOpenProc(server_handle, pathName, mode, fP, nbticket);
			}
		}
		else
		{
			// 0 here only means the worker was queued; the open result comes later through
			// nbticket.
			rc = 0;
			// The ticket records the handle before the worker is queued.
			nbticket.server_handle = server_handle;
			trpc_nonblocking_ASFileSysOpenProc t_thread = new trpc_nonblocking_ASFileSysOpenProc(this, server_handle, pathName, mode, fP, nbticket, (use_backwards ? 1 : 0));
			// The worker is not started here but handed to addFunction, so server_handle must be
			// non-null in this branch. fP is filled only once the ticket has finished.
			server_handle.addFunction(t_thread);
		}
		return rc;
	}


	/**
	 * Sends f as a single int32, four bytes, and expects back exactly a four-byte int32 return
	 * code; any other reply length gives -3.
	 */
	public int trpc_blocking_ASFileSysCloseProc(HarmonyServerHandle fish_server_handle, int f, HarmonyNBTicket nbticket)
	{
		int fish_rc;
		byte [] input_data = null;
		int input_index = 0;
		int input_length = 0;
		byte [] output_data = null;
		int output_index = 0;
		int output_length = 0;

		fish_rc = 0;

		// Without a handle nothing is sent and 0 is returned.
		if (fish_server_handle == null)
		{
			return fish_rc;
		}

		// The lock is held for the counter read, request build, socket call and parse, in that
		// order, as in every value-returning stub here.
		synchronized(fish_server_handle.fish_state_mutex)
		{
			// The counter travels with the request to trpc_call.
			long fish_state_counter = EFRPCUtility.getFishCounter(fish_server_handle);

			int trpc_version = fish_server_handle.trpc_version;
			int trpc_encrypt = fish_server_handle.encrypt;

			/* Now compute size and allocate the array */
			input_length = 4;
			// The request size is fixed at four bytes for f, so the buffer is always allocated.
			if (input_length > 0)
				input_data = new byte[input_length];

			// f
			EFRPCUtility.int32ToBuffer(input_data, input_index, f, trpc_version, fish_server_handle, trpc_encrypt);
			input_index += 4;

			if (input_index != input_length)
				System.err.println("ASFileSysCloseProc: ERROR: input_index " + input_index + " != input_length " + input_length);

			int status[] = new int[1];
			status [0] = 0;

			if (0 <0) { /*error*/
				status [0] = -89;
				output_data = null; }

			// -88 is set when the handle has no socket, and trpc_call is then never reached.
			if (fish_server_handle.m_socket == null)
			{
				status [0] = -88;
				output_data = null;
			}

			if (status [0] == 0)
			{
				// Only a zero status reaches this call, so the -88 case above sends nothing.
				output_data = fish_server_handle.m_socket.trpc_call("ASFileSysCloseProc" , input_data, status, trpc_version, 0 /*direction*/, 0 /*thread*/, fish_server_handle.timeout /*timeout*/, 0 /*ping*/, fish_state_counter, nbticket);
			}

			if (output_data != null)
				output_length = output_data.length;
			else
			{
				// -1030 is set only when trpc_call returned no data without reporting a negative
				// status itself.
				if (status[0]>= 0)
					status[0] = -1030;
			}

			if (status[0] < 0)
				output_length = status[0];

			// Parsing runs only when output_length is not negative; after a failure fish_rc stays
			// 0.
			if (output_length >= 0)
			{
				/* Parse Data Output */
				fish_rc = EFRPCUtility.bufferToint32(output_data, output_index, trpc_version, fish_server_handle, trpc_encrypt);
				// After the code the index must be 4, the whole reply.
				output_index += 4;

				// A reply longer or shorter than four bytes replaces the decoded code with -3.
				if (output_index != output_length)
				{
					System.err.println("ASFileSysCloseProc: ERROR: output_index " + output_index + " != output_length " + output_length);
					fish_rc = -3;
				}
			}

		} /* state critical section */

		return fish_rc;
	}

/* non-blocking support */
	public static class trpc_nonblocking_ASFileSysCloseProc extends Thread
	{
	/**
	 * Holds f and the ticket for the deferred call; f stays set after free.
	 */
	HarmonyServerHandle server_handle;
	int f;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;
	private final HarmonyADOBE adobe;
	/**
	 * Clears only the handle and ticket references.
	 */
	public void free()
	{
		server_handle = null;
		nbticket = null;
	}
	public trpc_nonblocking_ASFileSysCloseProc(HarmonyADOBE _adobe, HarmonyServerHandle _server_handle, int _f, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
	{
		super("trpc_nonblocking_ASFileSysCloseProc_thread");
		adobe = _adobe;
		server_handle = _server_handle;
		f = _f;
		nbticket = _nbticket;
		trpc_use_backwards = _trpc_use_backwards;
	}

	/**
	 * Runs the stub or the bridge, reports the code to the ticket if there is one, then clears its
	 * references.
	 */
	public void run()
	{
		int rc = 0;
		if (trpc_use_backwards == 0)
		{
		rc = adobe.trpc_blocking_ASFileSysCloseProc(server_handle, f, nbticket);
		}
		else
		{
			BridgeADOBE harmony_bridge = new BridgeADOBE();
			rc = harmony_bridge.ASFileSysCloseProc(server_handle, f, nbticket);
		}

		// A null ticket skips the report; the code is then lost, since run returns nothing.
		if (nbticket != null)
		{
			nbticket.finished(rc);
		}

		free();
	}

	}

	/**
	 * Same three-way dispatch as ASFileSysOpenProc: private ticket and wait, inline bridge call,
	 * or queued worker with an immediate 0.
	 */
	public int ASFileSysCloseProc(HarmonyServerHandle server_handle, int f, HarmonyNBTicket nbticket)
	{
		int rc = 0;
		boolean use_backwards = false;
		boolean error = false;

		if (error == true)
		return rc;

		// Only a non-null handle can switch this call to the bridge.
		if (server_handle != null)
		{
			if (server_handle.backwards)
				use_backwards = true;
			else
				use_backwards = false;
		}

		if (nbticket == null)
		{
			if (use_backwards == false)
			{
				// The private ticket is used only inside this call and is dropped once its result
				// has been read.
				HarmonyNBTicket nbticket2 = new HarmonyNBTicket();
				trpc_nonblocking_ASFileSysCloseProc t_thread = new trpc_nonblocking_ASFileSysCloseProc(this, server_handle, f, nbticket2, (use_backwards ? 1 : 0));
				t_thread.start();
				nbticket2.block();

				nbticket2.cancel();
				t_thread = null;

				// Get Status and RV from nbticket
				double completed2[] = new double[1];
				int state2[] = new int[1];
				int rv2[] = new int[1];
				// The three arrays are throwaway one-element outputs; rv2 carries the worker's
				// code.
				nbticket2.check_progress(completed2, state2, rv2);
				nbticket2 = null;
				// rc is the value the worker passed to finished(rc).
				rc = rv2[0];
			}
			else
			{
				// The bridge result is returned directly, with no thread involved.
				BridgeADOBE harmony_bridge = new BridgeADOBE();
				rc = harmony_bridge.ASFileSysCloseProc(server_handle, f, nbticket);
			}
		}
		else
		{
			// Returning 0 says only that the worker was queued; the close result arrives through
			// nbticket.
			rc = 0;
			nbticket.server_handle = server_handle;
			trpc_nonblocking_ASFileSysCloseProc t_thread = new trpc_nonblocking_ASFileSysCloseProc(this, server_handle, f, nbticket, (use_backwards ? 1 : 0));
			// Queued, not started here; server_handle must be non-null.
			server_handle.addFunction(t_thread);
		}
		return rc;
	}


	/**
	 * Same four-byte request and four-byte reply as ASFileSysCloseProc, sent under the procedure
	 * name ASFileSysFlushProc.
	 */
	public int trpc_blocking_ASFileSysFlushProc(HarmonyServerHandle fish_server_handle, int f, HarmonyNBTicket nbticket)
	{
		int fish_rc;
		byte [] input_data = null;
		int input_index = 0;
		int input_length = 0;
		byte [] output_data = null;
		int output_index = 0;
		int output_length = 0;

		fish_rc = 0;

		if (fish_server_handle == null)
		{
			return fish_rc;
		}

		// Holding fish_state_mutex across trpc_call serialises this call with every other stub in
		// this class on the same handle.
		synchronized(fish_server_handle.fish_state_mutex)
		{
			long fish_state_counter = EFRPCUtility.getFishCounter(fish_server_handle);

			// trpc_version and encrypt are passed to int32ToBuffer and bufferToint32 so the
			// integer codec follows the session's setting.
			int trpc_version = fish_server_handle.trpc_version;
			int trpc_encrypt = fish_server_handle.encrypt;

			/* Now compute size and allocate the array */
			input_length = 4;
			// Four bytes for f; the buffer is always allocated.
			if (input_length > 0)
				input_data = new byte[input_length];

			// f
			EFRPCUtility.int32ToBuffer(input_data, input_index, f, trpc_version, fish_server_handle, trpc_encrypt);
			input_index += 4;

			if (input_index != input_length)
				System.err.println("ASFileSysFlushProc: ERROR: input_index " + input_index + " != input_length " + input_length);

			int status[] = new int[1];
			status [0] = 0;

			if (0 <0) { /*error*/
				status [0] = -89;
				output_data = null; }

			if (fish_server_handle.m_socket == null)
			{
				status [0] = -88;
				output_data = null;
			}

			if (status [0] == 0)
			{
				// The procedure is chosen by name; the request body is just f.
				output_data = fish_server_handle.m_socket.trpc_call("ASFileSysFlushProc" , input_data, status, trpc_version, 0 /*direction*/, 0 /*thread*/, fish_server_handle.timeout /*timeout*/, 0 /*ping*/, fish_state_counter, nbticket);
			}

			if (output_data != null)
				output_length = output_data.length;
			else
			{
				// A missing reply becomes -1030 unless trpc_call already set a negative status.
				if (status[0]>= 0)
					status[0] = -1030;
			}

			if (status[0] < 0)
				output_length = status[0];

			if (output_length >= 0)
			{
				/* Parse Data Output */
				fish_rc = EFRPCUtility.bufferToint32(output_data, output_index, trpc_version, fish_server_handle, trpc_encrypt);
				// The index should now equal the reply length of 4.
				output_index += 4;

				// A reply of any other length is treated as malformed and returns -3.
				if (output_index != output_length)
				{
					System.err.println("ASFileSysFlushProc: ERROR: output_index " + output_index + " != output_length " + output_length);
					fish_rc = -3;
				}
			}

		} /* state critical section */

		return fish_rc;
	}

/* non-blocking support */
	public static class trpc_nonblocking_ASFileSysFlushProc extends Thread
	{
	/**
	 * Holds f and the ticket for the deferred flush.
	 */
	HarmonyServerHandle server_handle;
	int f;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;
	private final HarmonyADOBE adobe;
	/**
	 * Clears the handle and ticket references; f is left as is.
	 */
	public void free()
	{
		server_handle = null;
		nbticket = null;
	}
	public trpc_nonblocking_ASFileSysFlushProc(HarmonyADOBE _adobe, HarmonyServerHandle _server_handle, int _f, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
	{
		super("trpc_nonblocking_ASFileSysFlushProc_thread");
		adobe = _adobe;
		server_handle = _server_handle;
		f = _f;
		nbticket = _nbticket;
		trpc_use_backwards = _trpc_use_backwards;
	}

	/**
	 * Runs the flush on this thread and reports its code, then clears its references.
	 */
	public void run()
	{
		int rc = 0;
		if (trpc_use_backwards == 0)
		{
		rc = adobe.trpc_blocking_ASFileSysFlushProc(server_handle, f, nbticket);
		}
		else
		{
			BridgeADOBE harmony_bridge = new BridgeADOBE();
			rc = harmony_bridge.ASFileSysFlushProc(server_handle, f, nbticket);
		}

		// Without a ticket the code is not passed on.
		if (nbticket != null)
		{
			nbticket.finished(rc);
		}

		free();
	}

	}

	/**
	 * Dispatches on the ticket and on server_handle.backwards, as the other wrappers do.
	 */
	public int ASFileSysFlushProc(HarmonyServerHandle server_handle, int f, HarmonyNBTicket nbticket)
	{
		int rc = 0;
		boolean use_backwards = false;
		boolean error = false;

		if (error == true)
		return rc;

		if (server_handle != null)
		{
			if (server_handle.backwards)
				use_backwards = true;
			else
				use_backwards = false;
		}

		if (nbticket == null)
		{
			if (use_backwards == false)
			{
				// The caller gave no ticket, so a private one collects the worker's result.
				HarmonyNBTicket nbticket2 = new HarmonyNBTicket();
				trpc_nonblocking_ASFileSysFlushProc t_thread = new trpc_nonblocking_ASFileSysFlushProc(this, server_handle, f, nbticket2, (use_backwards ? 1 : 0));
				t_thread.start();
				nbticket2.block();

				nbticket2.cancel();
				t_thread = null;

				// Get Status and RV from nbticket
				double completed2[] = new double[1];
				int state2[] = new int[1];
				int rv2[] = new int[1];
				nbticket2.check_progress(completed2, state2, rv2);
				nbticket2 = null;
				// rc takes the code from rv2 after block and cancel.
				rc = rv2[0];
			}
			else
			{
				// With backwards set, the flush goes to BridgeADOBE on the caller's thread.
				BridgeADOBE harmony_bridge = new BridgeADOBE();
				rc = harmony_bridge.ASFileSysFlushProc(server_handle, f, nbticket);
			}
		}
		else
		{
			// The real code is delivered later through nbticket.finished.
			rc = 0;
			nbticket.server_handle = server_handle;
			trpc_nonblocking_ASFileSysFlushProc t_thread = new trpc_nonblocking_ASFileSysFlushProc(this, server_handle, f, nbticket, (use_backwards ? 1 : 0));
			// server_handle must be non-null here because addFunction is called on it.
			server_handle.addFunction(t_thread);
		}
		return rc;
	}


	/**
	 * Writes pos as a four-byte uint32 ahead of f as an int32, eight bytes in all, though the Java
	 * parameters list f first; the reply is a single four-byte code.
	 */
	public int trpc_blocking_ASFileSysSetPosProc(HarmonyServerHandle fish_server_handle, int f, long pos, HarmonyNBTicket nbticket)
	{
		int fish_rc;
		byte [] input_data = null;
		int input_index = 0;
		int input_length = 0;
		byte [] output_data = null;
		int output_index = 0;
		int output_length = 0;

		fish_rc = 0;

		if (fish_server_handle == null)
		{
			return fish_rc;
		}

		// The whole exchange runs under fish_state_mutex, like the other stubs.
		synchronized(fish_server_handle.fish_state_mutex)
		{
			long fish_state_counter = EFRPCUtility.getFishCounter(fish_server_handle);

			int trpc_version = fish_server_handle.trpc_version;
			int trpc_encrypt = fish_server_handle.encrypt;

			/* Now compute size and allocate the array */
			input_length = 4 + 4;
			// input_length is 4 + 4 for pos and f; the buffer is always allocated.
			if (input_length > 0)
				input_data = new byte[input_length];

			// pos
			EFRPCUtility.uint32ToBuffer(input_data, input_index, pos, trpc_version, fish_server_handle, trpc_encrypt);
			// pos is a long, but only four bytes are set aside for it on the wire.
			input_index += 4;
			// f
			EFRPCUtility.int32ToBuffer(input_data, input_index, f, trpc_version, fish_server_handle, trpc_encrypt);
			// With both fields written, the index must equal 8.
			input_index += 4;

			if (input_index != input_length)
				System.err.println("ASFileSysSetPosProc: ERROR: input_index " + input_index + " != input_length " + input_length);

			int status[] = new int[1];
			status [0] = 0;

			if (0 <0) { /*error*/
				status [0] = -89;
				output_data = null; }

			// No socket gives -88, and the call is skipped.
			if (fish_server_handle.m_socket == null)
			{
				status [0] = -88;
				output_data = null;
			}

			if (status [0] == 0)
			{
				// The eight-byte body is sent under the procedure name ASFileSysSetPosProc.
				output_data = fish_server_handle.m_socket.trpc_call("ASFileSysSetPosProc" , input_data, status, trpc_version, 0 /*direction*/, 0 /*thread*/, fish_server_handle.timeout /*timeout*/, 0 /*ping*/, fish_state_counter, nbticket);
			}

			if (output_data != null)
				output_length = output_data.length;
			else
			{
				// A null reply with no negative status becomes -1030.
				if (status[0]>= 0)
					status[0] = -1030;
			}

			if (status[0] < 0)
				output_length = status[0];

			// After a failure this block is skipped and fish_rc stays 0.
			if (output_length >= 0)
			{
				/* Parse Data Output */
				fish_rc = EFRPCUtility.bufferToint32(output_data, output_index, trpc_version, fish_server_handle, trpc_encrypt);
				output_index += 4;

				if (output_index != output_length)
				{
					System.err.println("ASFileSysSetPosProc: ERROR: output_index " + output_index + " != output_length " + output_length);
					// The decoded code is replaced by -3 when the reply is not exactly four bytes.
					fish_rc = -3;
				}
			}

		} /* state critical section */

		return fish_rc;
	}

/* non-blocking support */
	public static class trpc_nonblocking_ASFileSysSetPosProc extends Thread
	{
	HarmonyServerHandle server_handle;
	int f;
	/**
	 * pos is held by value and sent exactly as the caller passed it.
	 */
	long pos;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;
	private final HarmonyADOBE adobe;
	/**
	 * Clears the handle and ticket; f and pos remain.
	 */
	public void free()
	{
		server_handle = null;
		nbticket = null;
	}
	/**
	 * Arguments are stored in Java order; the stub decides the wire order.
	 */
	public trpc_nonblocking_ASFileSysSetPosProc(HarmonyADOBE _adobe, HarmonyServerHandle _server_handle, int _f, long _pos, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
	{
		super("trpc_nonblocking_ASFileSysSetPosProc_thread");
		adobe = _adobe;
		server_handle = _server_handle;
		f = _f;
		pos = _pos;
		nbticket = _nbticket;
		trpc_use_backwards = _trpc_use_backwards;
	}

	/**
	 * Runs the set-position call on this thread and reports its code to the ticket.
	 */
	public void run()
	{
		int rc = 0;
		if (trpc_use_backwards == 0)
		{
		rc = adobe.trpc_blocking_ASFileSysSetPosProc(server_handle, f, pos, nbticket);
		}
		else
		{
			BridgeADOBE harmony_bridge = new BridgeADOBE();
			rc = harmony_bridge.ASFileSysSetPosProc(server_handle, f, pos, nbticket);
		}

		if (nbticket != null)
		{
			nbticket.finished(rc);
		}

		free();
	}

	}

	/**
	 * Dispatches the set-position call like the other wrappers; with a ticket it returns 0 and the
	 * code arrives later.
	 */
	public int ASFileSysSetPosProc(HarmonyServerHandle server_handle, int f, long pos, HarmonyNBTicket nbticket)
	{
		int rc = 0;
		boolean use_backwards = false;
		boolean error = false;

		if (error == true)
		return rc;

		if (server_handle != null)
		{
			if (server_handle.backwards)
				use_backwards = true;
			else
				use_backwards = false;
		}

		if (nbticket == null)
		{
			if (use_backwards == false)
			{
				// Private ticket for the synchronous path.
				HarmonyNBTicket nbticket2 = new HarmonyNBTicket();
				// The worker takes f and pos in parameter order; the stub writes pos first.
				trpc_nonblocking_ASFileSysSetPosProc t_thread = new trpc_nonblocking_ASFileSysSetPosProc(this, server_handle, f, pos, nbticket2, (use_backwards ? 1 : 0));
				t_thread.start();
				nbticket2.block();

				nbticket2.cancel();
				t_thread = null;

				// Get Status and RV from nbticket
				double completed2[] = new double[1];
				int state2[] = new int[1];
				int rv2[] = new int[1];
				nbticket2.check_progress(completed2, state2, rv2);
				nbticket2 = null;
				rc = rv2[0];
			}
			else
			{
				BridgeADOBE harmony_bridge = new BridgeADOBE();
				rc = harmony_bridge.ASFileSysSetPosProc(server_handle, f, pos, nbticket);
			}
		}
		else
		{
			// 0 only means the call was queued.
			rc = 0;
			nbticket.server_handle = server_handle;
			trpc_nonblocking_ASFileSysSetPosProc t_thread = new trpc_nonblocking_ASFileSysSetPosProc(this, server_handle, f, pos, nbticket, (use_backwards ? 1 : 0));
			// Queued on the handle, not started here.
			server_handle.addFunction(t_thread);
		}
		return rc;
	}


	/**
	 * The request is pos's presence byte then f, five bytes. The reply is a four-byte code, a
	 * presence byte, and, when that byte is non-zero, a uint32 stored in pos[0]. A full reply is 9
	 * bytes, and one with presence 0 is 5.
	 */
	public int trpc_blocking_ASFileSysGetPosProc(HarmonyServerHandle fish_server_handle, int f, long [] pos, HarmonyNBTicket nbticket)
	{
		int fish_rc;
		byte [] input_data = null;
		int input_index = 0;
		int input_length = 0;
		byte [] output_data = null;
		int output_index = 0;
		int output_length = 0;

		fish_rc = 0;

		if (fish_server_handle == null)
		{
			return fish_rc;
		}

		// The lock covers building, sending and parsing.
		synchronized(fish_server_handle.fish_state_mutex)
		{
			long fish_state_counter = EFRPCUtility.getFishCounter(fish_server_handle);

			int trpc_version = fish_server_handle.trpc_version;
			int trpc_encrypt = fish_server_handle.encrypt;

			/* Now compute size and allocate the array */
			input_length = 4 + 1;
			// Fixed size of 4 + 1; pos is sent only as a flag, so its current value does not
			// travel.
			if (input_length > 0)
				input_data = new byte[input_length];

			// pos pointer flag
			if (pos == null) input_data[input_index++] = 0x00;
			else input_data[input_index++] = 0x10;
			// f
			EFRPCUtility.int32ToBuffer(input_data, input_index, f, trpc_version, fish_server_handle, trpc_encrypt);
			// After the flag and f, the index must equal 5.
			input_index += 4;

			// A mismatch is only logged; the call proceeds.
			if (input_index != input_length)
				System.err.println("ASFileSysGetPosProc: ERROR: input_index " + input_index + " != input_length " + input_length);

			int status[] = new int[1];
			status [0] = 0;

			if (0 <0) { /*error*/
				status [0] = -89;
				output_data = null; }

			if (fish_server_handle.m_socket == null)
			{
				status [0] = -88;
				output_data = null;
			}

			if (status [0] == 0)
			{
				// The five-byte body goes out under ASFileSysGetPosProc.
				output_data = fish_server_handle.m_socket.trpc_call("ASFileSysGetPosProc" , input_data, status, trpc_version, 0 /*direction*/, 0 /*thread*/, fish_server_handle.timeout /*timeout*/, 0 /*ping*/, fish_state_counter, nbticket);
			}

			if (output_data != null)
				output_length = output_data.length;
			else
			{
				if (status[0]>= 0)
					status[0] = -1030;
			}

			if (status[0] < 0)
				output_length = status[0];

			// Skipped after a transport failure, leaving pos untouched and fish_rc at 0.
			if (output_length >= 0)
			{
				/* Parse Data Output */
				fish_rc = EFRPCUtility.bufferToint32(output_data, output_index, trpc_version, fish_server_handle, trpc_encrypt);
				// The code is read first; the position follows.
				output_index += 4;
				// pos pointer
				if (pos != null)
				{
					// pos[0] is updated only when the server marks the value present; otherwise it
					// keeps the caller's value. With a null pos, the presence byte is still
					// consumed and four bytes skipped.
					if (output_data[output_index++] != 0)
					{
						// The position is decoded with bufferTouint32 and stored as a long.
						pos[0] = EFRPCUtility.bufferTouint32(output_data, output_index, trpc_version, fish_server_handle, trpc_encrypt);
						output_index += 4;
					}
				}
				else if (output_data[output_index++] != 0)
					output_index += 4;

				// 5 or 9 bytes are expected; any other length gives -3.
				if (output_index != output_length)
				{
					System.err.println("ASFileSysGetPosProc: ERROR: output_index " + output_index + " != output_length " + output_length);
					fish_rc = -3;
				}
			}

		} /* state critical section */

		return fish_rc;
	}

/* non-blocking support */
	public static class trpc_nonblocking_ASFileSysGetPosProc extends Thread
	{
	HarmonyServerHandle server_handle;
	int f;
	/**
	 * The caller's array; the worker's stub writes into it, so for a queued call it holds the
	 * result only after the ticket finishes.
	 */
	long [] pos;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;
	private final HarmonyADOBE adobe;
	public void free()
	{
		server_handle = null;
		nbticket = null;
	}
	public trpc_nonblocking_ASFileSysGetPosProc(HarmonyADOBE _adobe, HarmonyServerHandle _server_handle, int _f, long [] _pos, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
	{
		super("trpc_nonblocking_ASFileSysGetPosProc_thread");
		adobe = _adobe;
		server_handle = _server_handle;
		f = _f;
		pos = _pos;
		nbticket = _nbticket;
		trpc_use_backwards = _trpc_use_backwards;
	}

	/**
	 * Runs the query and reports its code; the position itself reaches the caller through pos.
	 */
	public void run()
	{
		int rc = 0;
		if (trpc_use_backwards == 0)
		{
		rc = adobe.trpc_blocking_ASFileSysGetPosProc(server_handle, f, pos, nbticket);
		}
		else
		{
			BridgeADOBE harmony_bridge = new BridgeADOBE();
			rc = harmony_bridge.ASFileSysGetPosProc(server_handle, f, pos, nbticket);
		}

		if (nbticket != null)
		{
			nbticket.finished(rc);
		}

		free();
	}

	}

	/**
	 * Dispatches the position query; the caller reads pos after this returns on the synchronous
	 * paths, or after the ticket finishes on the queued one.
	 */
	public int ASFileSysGetPosProc(HarmonyServerHandle server_handle, int f, long [] pos, HarmonyNBTicket nbticket)
	{
		int rc = 0;
		boolean use_backwards = false;
		boolean error = false;

		if (error == true)
		return rc;

		if (server_handle != null)
		{
			if (server_handle.backwards)
				use_backwards = true;
			else
				use_backwards = false;
		}

		if (nbticket == null)
		{
			if (use_backwards == false)
			{
				// The private ticket lets the wrapper wait for the worker.
				HarmonyNBTicket nbticket2 = new HarmonyNBTicket();
				trpc_nonblocking_ASFileSysGetPosProc t_thread = new trpc_nonblocking_ASFileSysGetPosProc(this, server_handle, f, pos, nbticket2, (use_backwards ? 1 : 0));
				t_thread.start();
				nbticket2.block();

				nbticket2.cancel();
				t_thread = null;

				// Get Status and RV from nbticket
				double completed2[] = new double[1];
				int state2[] = new int[1];
				int rv2[] = new int[1];
				nbticket2.check_progress(completed2, state2, rv2);
				nbticket2 = null;
				// rc is the code; the position is already in pos[0] if the server sent one.
				rc = rv2[0];
			}
			else
			{
				BridgeADOBE harmony_bridge = new BridgeADOBE();
				rc = harmony_bridge.ASFileSysGetPosProc(server_handle, f, pos, nbticket);
			}
		}
		else
		{
			rc = 0;
			nbticket.server_handle = server_handle;
			trpc_nonblocking_ASFileSysGetPosProc t_thread = new trpc_nonblocking_ASFileSysGetPosProc(this, server_handle, f, pos, nbticket, (use_backwards ? 1 : 0));
			// Queued through addFunction; server_handle must be non-null.
			server_handle.addFunction(t_thread);
		}
		return rc;
	}


	/**
	 * Same layout as ASFileSysSetPosProc: pos as a uint32 then f as an int32, eight bytes, sent
	 * under its own procedure name; the reply carries only the code.
	 */
	public int trpc_blocking_ASFileSysSetEofProc(HarmonyServerHandle fish_server_handle, int f, long pos, HarmonyNBTicket nbticket)
	{
		int fish_rc;
		byte [] input_data = null;
		int input_index = 0;
		int input_length = 0;
		byte [] output_data = null;
		int output_index = 0;
		int output_length = 0;

		fish_rc = 0;

		if (fish_server_handle == null)
		{
			return fish_rc;
		}

		// All work happens while fish_state_mutex is held.
		synchronized(fish_server_handle.fish_state_mutex)
		{
			long fish_state_counter = EFRPCUtility.getFishCounter(fish_server_handle);

			int trpc_version = fish_server_handle.trpc_version;
			int trpc_encrypt = fish_server_handle.encrypt;

			/* Now compute size and allocate the array */
			input_length = 4 + 4;
			// Four bytes each for pos and f.
			if (input_length > 0)
				input_data = new byte[input_length];

			// pos
			EFRPCUtility.uint32ToBuffer(input_data, input_index, pos, trpc_version, fish_server_handle, trpc_encrypt);
			// pos is written first; its long value has only four bytes reserved.
			input_index += 4;
			// f
			EFRPCUtility.int32ToBuffer(input_data, input_index, f, trpc_version, fish_server_handle, trpc_encrypt);
			// The index should now be 8.
			input_index += 4;

			if (input_index != input_length)
				System.err.println("ASFileSysSetEofProc: ERROR: input_index " + input_index + " != input_length " + input_length);

			int status[] = new int[1];
			status [0] = 0;

			if (0 <0) { /*error*/
				status [0] = -89;
				output_data = null; }

			if (fish_server_handle.m_socket == null)
			{
				status [0] = -88;
				output_data = null;
			}

			if (status [0] == 0)
			{
				// Sent under ASFileSysSetEofProc.
				output_data = fish_server_handle.m_socket.trpc_call("ASFileSysSetEofProc" , input_data, status, trpc_version, 0 /*direction*/, 0 /*thread*/, fish_server_handle.timeout /*timeout*/, 0 /*ping*/, fish_state_counter, nbticket);
			}

			if (output_data != null)
				output_length = output_data.length;
			else
			{
				// A missing reply becomes -1030 unless a negative status is already set.
				if (status[0]>= 0)
					status[0] = -1030;
			}

			if (status[0] < 0)
				output_length = status[0];

			// Parsing runs only after a successful call.
			if (output_length >= 0)
			{
				/* Parse Data Output */
				fish_rc = EFRPCUtility.bufferToint32(output_data, output_index, trpc_version, fish_server_handle, trpc_encrypt);
				output_index += 4;

				// Exactly four reply bytes are expected; any other count gives -3.
				if (output_index != output_length)
				{
					System.err.println("ASFileSysSetEofProc: ERROR: output_index " + output_index + " != output_length " + output_length);
					fish_rc = -3;
				}
			}

		} /* state critical section */

		return fish_rc;
	}

/* non-blocking support */
	public static class trpc_nonblocking_ASFileSysSetEofProc extends Thread
	{
	HarmonyServerHandle server_handle;
	int f;
	/**
	 * End position held by value for the deferred call.
	 */
	long pos;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;
	private final HarmonyADOBE adobe;
	/**
	 * Clears the handle and ticket; f and pos remain.
	 */
	public void free()
	{
		server_handle = null;
		nbticket = null;
	}
	public trpc_nonblocking_ASFileSysSetEofProc(HarmonyADOBE _adobe, HarmonyServerHandle _server_handle, int _f, long _pos, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
	{
		super("trpc_nonblocking_ASFileSysSetEofProc_thread");
		adobe = _adobe;
		server_handle = _server_handle;
		f = _f;
		pos = _pos;
		nbticket = _nbticket;
		trpc_use_backwards = _trpc_use_backwards;
	}

	/**
	 * Runs the set-end call and reports its code.
	 */
	public void run()
	{
		int rc = 0;
		if (trpc_use_backwards == 0)
		{
		rc = adobe.trpc_blocking_ASFileSysSetEofProc(server_handle, f, pos, nbticket);
		}
		else
		{
			BridgeADOBE harmony_bridge = new BridgeADOBE();
			rc = harmony_bridge.ASFileSysSetEofProc(server_handle, f, pos, nbticket);
		}

		// A missing ticket drops the code.
		if (nbticket != null)
		{
			nbticket.finished(rc);
		}

		free();
	}

	}

	/**
	 * Same dispatch as the other wrappers, passing f and pos through unchanged.
	 */
	public int ASFileSysSetEofProc(HarmonyServerHandle server_handle, int f, long pos, HarmonyNBTicket nbticket)
	{
		int rc = 0;
		boolean use_backwards = false;
		boolean error = false;

		if (error == true)
		return rc;

		if (server_handle != null)
		{
			if (server_handle.backwards)
				use_backwards = true;
			else
				use_backwards = false;
		}

		if (nbticket == null)
		{
			if (use_backwards == false)
			{
				// Private ticket for the blocking path.
				HarmonyNBTicket nbticket2 = new HarmonyNBTicket();
				trpc_nonblocking_ASFileSysSetEofProc t_thread = new trpc_nonblocking_ASFileSysSetEofProc(this, server_handle, f, pos, nbticket2, (use_backwards ? 1 : 0));
				t_thread.start();
				nbticket2.block();

				nbticket2.cancel();
				t_thread = null;

				// Get Status and RV from nbticket
				double completed2[] = new double[1];
				int state2[] = new int[1];
				int rv2[] = new int[1];
				nbticket2.check_progress(completed2, state2, rv2);
				nbticket2 = null;
				// rc is read from the ticket after the worker has run.
				rc = rv2[0];
			}
			else
			{
				// Backwards mode calls the bridge inline.
				BridgeADOBE harmony_bridge = new BridgeADOBE();
				rc = harmony_bridge.ASFileSysSetEofProc(server_handle, f, pos, nbticket);
			}
		}
		else
		{
			rc = 0;
			nbticket.server_handle = server_handle;
			trpc_nonblocking_ASFileSysSetEofProc t_thread = new trpc_nonblocking_ASFileSysSetEofProc(this, server_handle, f, pos, nbticket, (use_backwards ? 1 : 0));
			// Queued through addFunction; the code arrives via nbticket.
			server_handle.addFunction(t_thread);
		}
		return rc;
	}


	/**
	 * Same wire shape as ASFileSysGetPosProc: a five-byte request of pos's flag and f, and a reply
	 * of the code plus an optional uint32 written into pos[0].
	 */
	public int trpc_blocking_ASFileSysGetEofProc(HarmonyServerHandle fish_server_handle, int f, long [] pos, HarmonyNBTicket nbticket)
	{
		int fish_rc;
		byte [] input_data = null;
		int input_index = 0;
		int input_length = 0;
		byte [] output_data = null;
		int output_index = 0;
		int output_length = 0;

		fish_rc = 0;

		if (fish_server_handle == null)
		{
			return fish_rc;
		}

		// The lock covers the whole exchange.
		synchronized(fish_server_handle.fish_state_mutex)
		{
			long fish_state_counter = EFRPCUtility.getFishCounter(fish_server_handle);

			int trpc_version = fish_server_handle.trpc_version;
			int trpc_encrypt = fish_server_handle.encrypt;

			/* Now compute size and allocate the array */
			input_length = 4 + 1;
			// Flag byte plus four bytes for f.
			if (input_length > 0)
				input_data = new byte[input_length];

			// pos pointer flag
			if (pos == null) input_data[input_index++] = 0x00;
			else input_data[input_index++] = 0x10;
			// f
			EFRPCUtility.int32ToBuffer(input_data, input_index, f, trpc_version, fish_server_handle, trpc_encrypt);
			// The index should now be 5.
			input_index += 4;

			if (input_index != input_length)
				System.err.println("ASFileSysGetEofProc: ERROR: input_index " + input_index + " != input_length " + input_length);

			int status[] = new int[1];
			status [0] = 0;

			if (0 <0) { /*error*/
				status [0] = -89;
				output_data = null; }

			if (fish_server_handle.m_socket == null)
			{
				status [0] = -88;
				output_data = null;
			}

			if (status [0] == 0)
			{
				// Sent under ASFileSysGetEofProc.
				output_data = fish_server_handle.m_socket.trpc_call("ASFileSysGetEofProc" , input_data, status, trpc_version, 0 /*direction*/, 0 /*thread*/, fish_server_handle.timeout /*timeout*/, 0 /*ping*/, fish_state_counter, nbticket);
			}

			if (output_data != null)
				output_length = output_data.length;
			else
			{
				if (status[0]>= 0)
					status[0] = -1030;
			}

			if (status[0] < 0)
				output_length = status[0];

			// Skipped on a negative status, leaving pos untouched.
			if (output_length >= 0)
			{
				/* Parse Data Output */
				fish_rc = EFRPCUtility.bufferToint32(output_data, output_index, trpc_version, fish_server_handle, trpc_encrypt);
				// The code occupies the first four bytes.
				output_index += 4;
				// pos pointer
				if (pos != null)
				{
					// pos[0] is written only when the presence byte is non-zero.
					if (output_data[output_index++] != 0)
					{
						// Decoded as uint32 into the caller's long array.
						pos[0] = EFRPCUtility.bufferTouint32(output_data, output_index, trpc_version, fish_server_handle, trpc_encrypt);
						output_index += 4;
					}
				}
				else if (output_data[output_index++] != 0)
					output_index += 4;

				// 5 or 9 bytes are valid; anything else gives -3.
				if (output_index != output_length)
				{
					System.err.println("ASFileSysGetEofProc: ERROR: output_index " + output_index + " != output_length " + output_length);
					fish_rc = -3;
				}
			}

		} /* state critical section */

		return fish_rc;
	}

/* non-blocking support */
	public static class trpc_nonblocking_ASFileSysGetEofProc extends Thread
	{
	HarmonyServerHandle server_handle;
	int f;
	/**
	 * The caller's array, written by the worker's stub.
	 */
	long [] pos;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;
	private final HarmonyADOBE adobe;
	public void free()
	{
		server_handle = null;
		nbticket = null;
	}
	public trpc_nonblocking_ASFileSysGetEofProc(HarmonyADOBE _adobe, HarmonyServerHandle _server_handle, int _f, long [] _pos, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
	{
		super("trpc_nonblocking_ASFileSysGetEofProc_thread");
		adobe = _adobe;
		server_handle = _server_handle;
		f = _f;
		pos = _pos;
		nbticket = _nbticket;
		trpc_use_backwards = _trpc_use_backwards;
	}

	/**
	 * Runs the query and reports its code; the value goes into pos.
	 */
	public void run()
	{
		int rc = 0;
		if (trpc_use_backwards == 0)
		{
		rc = adobe.trpc_blocking_ASFileSysGetEofProc(server_handle, f, pos, nbticket);
		}
		else
		{
			BridgeADOBE harmony_bridge = new BridgeADOBE();
			rc = harmony_bridge.ASFileSysGetEofProc(server_handle, f, pos, nbticket);
		}

		if (nbticket != null)
		{
			nbticket.finished(rc);
		}

		free();
	}

	}

	/**
	 * Dispatches the end-position query like the other wrappers.
	 */
	public int ASFileSysGetEofProc(HarmonyServerHandle server_handle, int f, long [] pos, HarmonyNBTicket nbticket)
	{
		int rc = 0;
		boolean use_backwards = false;
		boolean error = false;

		if (error == true)
		return rc;

		if (server_handle != null)
		{
			if (server_handle.backwards)
				use_backwards = true;
			else
				use_backwards = false;
		}

		if (nbticket == null)
		{
			if (use_backwards == false)
			{
				// A private ticket collects the worker's code.
				HarmonyNBTicket nbticket2 = new HarmonyNBTicket();
				trpc_nonblocking_ASFileSysGetEofProc t_thread = new trpc_nonblocking_ASFileSysGetEofProc(this, server_handle, f, pos, nbticket2, (use_backwards ? 1 : 0));
				t_thread.start();
				nbticket2.block();

				nbticket2.cancel();
				t_thread = null;

				// Get Status and RV from nbticket
				double completed2[] = new double[1];
				int state2[] = new int[1];
				int rv2[] = new int[1];
				nbticket2.check_progress(completed2, state2, rv2);
				nbticket2 = null;
				// rc is the code; pos[0] already holds the value if one was sent.
				rc = rv2[0];
			}
			else
			{
				BridgeADOBE harmony_bridge = new BridgeADOBE();
				rc = harmony_bridge.ASFileSysGetEofProc(server_handle, f, pos, nbticket);
			}
		}
		else
		{
			rc = 0;
			// The ticket records the handle before the worker is queued.
			nbticket.server_handle = server_handle;
			trpc_nonblocking_ASFileSysGetEofProc t_thread = new trpc_nonblocking_ASFileSysGetEofProc(this, server_handle, f, pos, nbticket, (use_backwards ? 1 : 0));
			// Not started here; addFunction takes the worker.
			server_handle.addFunction(t_thread);
		}
		return rc;
	}


	/**
	 * The request is pError's presence byte, f, count, asize's presence byte with asize[0] when
	 * given, and ptr's presence byte; the data itself comes only in the reply. The reply holds the
	 * code, pError's presence and value, asize's presence and value, then ptr's presence byte
	 * followed by asize[0] data bytes. With asize non-null the request is 1 + 4 + 4 + 5 + 1 = 15
	 * bytes.
	 */
	public int trpc_blocking_ASFileSysReadProc(HarmonyServerHandle fish_server_handle, byte [] ptr, int [] asize, int count, int f, int [] pError, HarmonyNBTicket nbticket)
	{
		int fish_rc;
		byte [] input_data = null;
		int input_index = 0;
		int input_length = 0;
		byte [] output_data = null;
		int output_index = 0;
		int output_length = 0;

		fish_rc = 0;

		if (fish_server_handle == null)
		{
			return fish_rc;
		}

		// The lock spans the request, the socket call and the copy into ptr.
		synchronized(fish_server_handle.fish_state_mutex)
		{
			long fish_state_counter = EFRPCUtility.getFishCounter(fish_server_handle);

			int trpc_version = fish_server_handle.trpc_version;
			int trpc_encrypt = fish_server_handle.encrypt;

			/* Now compute size and allocate the array */
			{
				// cardinal counts ptr's flag, asize's flag and its optional four bytes, count, f,
				// and pError's flag; the total is 11, or 15 with asize.
				int cardinal = 0;
				cardinal = cardinal + 1;
				cardinal = cardinal + 1;
				// asize's value is sent only when the array is given.
				if (asize != null)
					cardinal = cardinal + 4;
				cardinal = cardinal + 4;
				cardinal = cardinal + 4;
				cardinal = cardinal + 1;
				// The size is always at least 11, so the buffer is always allocated.
				input_length = cardinal;
				if (input_length > 0)
					input_data = new byte[input_length];
			}

			// pError pointer flag
			if (pError == null) input_data[input_index++] = 0x00;
			else input_data[input_index++] = 0x10;
			// f
			EFRPCUtility.int32ToBuffer(input_data, input_index, f, trpc_version, fish_server_handle, trpc_encrypt);
			// f follows pError's flag.
			input_index += 4;
			// count
			EFRPCUtility.int32ToBuffer(input_data, input_index, count, trpc_version, fish_server_handle, trpc_encrypt);
			// count follows f.
			input_index += 4;
			// asize pointer
			if (asize == null) input_data[input_index++] = 0x00;
			else
			{
				// asize[0] goes out as an input here; the reply's asize value later overwrites it.
				input_data[input_index++] = 0x10;
				EFRPCUtility.int32ToBuffer(input_data, input_index, asize[0], trpc_version, fish_server_handle, trpc_encrypt);
				input_index += 4;
			}
			// ptr buffer flag
			if (ptr == null) input_data[input_index++] = 0x00;
			else input_data[input_index++] = 0x10;

			// The index must match the 11 or 15 bytes counted above.
			if (input_index != input_length)
				System.err.println("ASFileSysReadProc: ERROR: input_index " + input_index + " != input_length " + input_length);

			int status[] = new int[1];
			status [0] = 0;

			if (0 <0) { /*error*/
				status [0] = -89;
				output_data = null; }

			if (fish_server_handle.m_socket == null)
			{
				status [0] = -88;
				output_data = null;
			}

			if (status [0] == 0)
			{
				// The body is sent under ASFileSysReadProc.
				output_data = fish_server_handle.m_socket.trpc_call("ASFileSysReadProc" , input_data, status, trpc_version, 0 /*direction*/, 0 /*thread*/, fish_server_handle.timeout /*timeout*/, 0 /*ping*/, fish_state_counter, nbticket);
			}

			if (output_data != null)
				output_length = output_data.length;
			else
			{
				if (status[0]>= 0)
					status[0] = -1030;
			}

			if (status[0] < 0)
				output_length = status[0];

			// After a failure nothing is parsed, so ptr, asize and pError keep their previous
			// contents.
			if (output_length >= 0)
			{
				/* Parse Data Output */
				fish_rc = EFRPCUtility.bufferToint32(output_data, output_index, trpc_version, fish_server_handle, trpc_encrypt);
				// The code comes first.
				output_index += 4;
				// pError pointer
				if (pError != null)
				{
					// pError[0] is written only when the server marks it present; a null pError
					// still consumes the flag and, if set, four bytes.
					if (output_data[output_index++] != 0)
					{
						pError[0] = EFRPCUtility.bufferToint32(output_data, output_index, trpc_version, fish_server_handle, trpc_encrypt);
						output_index += 4;
					}
				}
				else if (output_data[output_index++] != 0)
					output_index += 4;
				// asize pointer
				if (asize != null)
				{
					// A zero presence byte drops the local asize reference; a non-zero one stores
					// the server's count in asize[0], which sets the length of the copy that
					// follows.
					if (output_data[output_index++] == 0x00) asize = null;
					else
					{
						// This count, not the one sent, decides how many data bytes are read.
						asize[0] = EFRPCUtility.bufferToint32(output_data, output_index, trpc_version, fish_server_handle, trpc_encrypt);
						output_index += 4;
					}
				}
				else if (output_data[output_index++] != 0)
					output_index += 4;
				// ptr buffer, asize[0] bytes long
				if (output_data[output_index++] != 0x00)
				{
					// Copies asize[0] bytes starting right after the flag; ptr must have room for
					// that many. For asize[0] = 3 with pError and asize both present, the reply is
					// 4 + 5 + 5 + 1 + 3 = 18 bytes.
					for (int index=0; index<asize[0]; index++)
					{
						// Each byte is decrypted only when trpc_version >= 10 and encrypt == 1;
						// otherwise it is copied as is.
						if ( trpc_version >= 10 && trpc_encrypt == 1 )
						{
							ptr[index] = EFRPCUtility.decryptByte(output_data[output_index], fish_server_handle);
						}
						else
							ptr[index] = output_data[output_index];
						// The index moves on once per data byte, whichever branch was taken.
						output_index++;
					}
				}

				// The whole reply must be used up; any leftover or shortfall gives -3.
				if (output_index != output_length)
				{
					System.err.println("ASFileSysReadProc: ERROR: output_index " + output_index + " != output_length " + output_length);
					fish_rc = -3;
				}
			}

		} /* state critical section */

		return fish_rc;
	}

/* non-blocking support */
	public static class trpc_nonblocking_ASFileSysReadProc extends Thread
	{
	HarmonyServerHandle server_handle;
	byte [] ptr;
	/**
	 * asize and pError are the caller's arrays; the worker's stub writes into them, and free
	 * leaves them set.
	 */
	int [] asize;
	int count;
	int f;
	int [] pError;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;
	private final HarmonyADOBE adobe;
	/**
	 * Clears the handle, the data buffer and the ticket.
	 */
	public void free()
	{
		server_handle = null;
		ptr = null;
		nbticket = null;
	}
	/**
	 * ptr is stored as given, so the stub later fills the caller's own buffer.
	 */
	public trpc_nonblocking_ASFileSysReadProc(HarmonyADOBE _adobe, HarmonyServerHandle _server_handle, byte [] _ptr, int [] _asize, int _count, int _f, int [] _pError, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
	{
		super("trpc_nonblocking_ASFileSysReadProc_thread");
		adobe = _adobe;
		server_handle = _server_handle;
		ptr = _ptr;
		asize = _asize;
		count = _count;
		f = _f;
		pError = _pError;
		nbticket = _nbticket;
		trpc_use_backwards = _trpc_use_backwards;
	}

	/**
	 * Runs the read on this thread and reports its code once ptr has been filled.
	 */
	public void run()
	{
		int rc = 0;
		if (trpc_use_backwards == 0)
		{
		rc = adobe.trpc_blocking_ASFileSysReadProc(server_handle, ptr, asize, count, f, pError, nbticket);
		}
		else
		{
			BridgeADOBE harmony_bridge = new BridgeADOBE();
			rc = harmony_bridge.ASFileSysReadProc(server_handle, ptr, asize, count, f, pError, nbticket);
		}

		if (nbticket != null)
		{
			nbticket.finished(rc);
		}

		free();
	}

	}

	/**
	 * Dispatches the read. On the queued path, ptr, asize and pError are written only when the
	 * worker runs, so the caller must wait for the ticket before using them.
	 */
	public int ASFileSysReadProc(HarmonyServerHandle server_handle, byte [] ptr, int [] asize, int count, int f, int [] pError, HarmonyNBTicket nbticket)
	{
		int rc = 0;
		boolean use_backwards = false;
		boolean error = false;

		if (error == true)
		return rc;

		if (server_handle != null)
		{
			if (server_handle.backwards)
				use_backwards = true;
			else
				use_backwards = false;
		}

		if (nbticket == null)
		{
			if (use_backwards == false)
			{
				HarmonyNBTicket nbticket2 = new HarmonyNBTicket();
				// The worker is built with the caller's arrays so the results land there directly.
				trpc_nonblocking_ASFileSysReadProc t_thread = new trpc_nonblocking_ASFileSysReadProc(this, server_handle, ptr, asize, count, f, pError, nbticket2, (use_backwards ? 1 : 0));
				t_thread.start();
				nbticket2.block();

				nbticket2.cancel();
				t_thread = null;

				// Get Status and RV from nbticket
				double completed2[] = new double[1];
				int state2[] = new int[1];
				int rv2[] = new int[1];
				nbticket2.check_progress(completed2, state2, rv2);
				nbticket2 = null;
				// rc is the code from the ticket; the data is already in ptr.
				rc = rv2[0];
			}
			else
			{
				BridgeADOBE harmony_bridge = new BridgeADOBE();
				rc = harmony_bridge.ASFileSysReadProc(server_handle, ptr, asize, count, f, pError, nbticket);
			}
		}
		else
		{
			rc = 0;
			// The ticket records the handle before queueing.
			nbticket.server_handle = server_handle;
			trpc_nonblocking_ASFileSysReadProc t_thread = new trpc_nonblocking_ASFileSysReadProc(this, server_handle, ptr, asize, count, f, pError, nbticket, (use_backwards ? 1 : 0));
			// Queued, not started; server_handle must be non-null.
			server_handle.addFunction(t_thread);
		}
		return rc;
	}


	/**
	 * The request is pError's presence byte, f, count, asize as an int32, then ptr as a presence
	 * byte followed by asize data bytes. The reply is the code plus pError's presence byte and
	 * optional int32. For asize 5 the request is 1 + 4 + 4 + 4 + 1 + 5 = 19 bytes.
	 */
	public int trpc_blocking_ASFileSysWriteProc(HarmonyServerHandle fish_server_handle, byte [] ptr, int asize, int count, int f, int [] pError, HarmonyNBTicket nbticket)
	{
		int fish_rc;
		byte [] input_data = null;
		int input_index = 0;
		int input_length = 0;
		byte [] output_data = null;
		int output_index = 0;
		int output_length = 0;

		fish_rc = 0;

		if (fish_server_handle == null)
		{
			return fish_rc;
		}

		// The lock covers the encryption of the data bytes as well as the call.
		synchronized(fish_server_handle.fish_state_mutex)
		{
			long fish_state_counter = EFRPCUtility.getFishCounter(fish_server_handle);

			int trpc_version = fish_server_handle.trpc_version;
			int trpc_encrypt = fish_server_handle.encrypt;

			/* Now compute size and allocate the array */
			{
				// cardinal counts ptr's flag, its asize data bytes, three four-byte integers and
				// pError's flag.
				int cardinal = 0;
				cardinal = cardinal + 1;
				// A null ptr still takes its flag byte but no data bytes.
				if (ptr != null)
					cardinal = cardinal + asize;
				cardinal = cardinal + 4;
				cardinal = cardinal + 4;
				cardinal = cardinal + 4;
				cardinal = cardinal + 1;
				// 14 + asize bytes with data, 14 without.
				input_length = cardinal;
				if (input_length > 0)
					input_data = new byte[input_length];
			}

			// pError pointer flag
			if (pError == null) input_data[input_index++] = 0x00;
			else input_data[input_index++] = 0x10;
			// f
			EFRPCUtility.int32ToBuffer(input_data, input_index, f, trpc_version, fish_server_handle, trpc_encrypt);
			// f comes right after pError's flag.
			input_index += 4;
			// count
			EFRPCUtility.int32ToBuffer(input_data, input_index, count, trpc_version, fish_server_handle, trpc_encrypt);
			// count follows f.
			input_index += 4;
			// asize
			EFRPCUtility.int32ToBuffer(input_data, input_index, asize, trpc_version, fish_server_handle, trpc_encrypt);
			// asize is sent as a plain int32 whether or not ptr is null.
			input_index += 4;
			// ptr buffer, asize bytes long
			if (ptr != null)
			{
				// 0x10 marks the data as present.
				input_data[input_index++] = 0x10;
				// Copies asize bytes from the start of ptr; ptr must hold at least that many.
				for (int index=0; index<asize; index++)
				{
					input_data[input_index] = ptr[index];
					// Each byte is encrypted in place after copying when trpc_version >= 10 and
					// encrypt == 1.
					if ( trpc_version >= 10 && trpc_encrypt == 1 )
					{
						input_data[input_index] = EFRPCUtility.encryptByte(input_data[input_index], fish_server_handle);
					}
					input_index++;
				}
			}
			else input_data[input_index++] = 0x00; /* Null Pointer */

			// The index should equal 14 + asize, or 14 when ptr is null.
			if (input_index != input_length)
				System.err.println("ASFileSysWriteProc: ERROR: input_index " + input_index + " != input_length " + input_length);

			int status[] = new int[1];
			status [0] = 0;

			if (0 <0) { /*error*/
				status [0] = -89;
				output_data = null; }

			if (fish_server_handle.m_socket == null)
			{
				status [0] = -88;
				output_data = null;
			}

			if (status [0] == 0)
			{
				// Sent under ASFileSysWriteProc.
				output_data = fish_server_handle.m_socket.trpc_call("ASFileSysWriteProc" , input_data, status, trpc_version, 0 /*direction*/, 0 /*thread*/, fish_server_handle.timeout /*timeout*/, 0 /*ping*/, fish_state_counter, nbticket);
			}

			if (output_data != null)
				output_length = output_data.length;
			else
			{
				if (status[0]>= 0)
					status[0] = -1030;
			}

			if (status[0] < 0)
				output_length = status[0];

			if (output_length >= 0)
			{
				/* Parse Data Output */
				fish_rc = EFRPCUtility.bufferToint32(output_data, output_index, trpc_version, fish_server_handle, trpc_encrypt);
				// The reply begins with the four-byte code.
				output_index += 4;
				// pError pointer
				if (pError != null)
				{
					// pError[0] is written only when the server marks it present; a null pError
					// still consumes its flag and, if set, four bytes.
					if (output_data[output_index++] != 0)
					{
						pError[0] = EFRPCUtility.bufferToint32(output_data, output_index, trpc_version, fish_server_handle, trpc_encrypt);
						output_index += 4;
					}
				}
				else if (output_data[output_index++] != 0)
					output_index += 4;

				// Valid replies are 5 or 9 bytes; any other length gives -3.
				if (output_index != output_length)
				{
					System.err.println("ASFileSysWriteProc: ERROR: output_index " + output_index + " != output_length " + output_length);
					fish_rc = -3;
				}
			}

		} /* state critical section */

		return fish_rc;
	}

/* non-blocking support */
	public static class trpc_nonblocking_ASFileSysWriteProc extends Thread
	{
	HarmonyServerHandle server_handle;
	/**
	 * The caller's data buffer, read by the stub when the worker runs.
	 */
	byte [] ptr;
	int asize;
	int count;
	int f;
	int [] pError;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;
	private final HarmonyADOBE adobe;
	/**
	 * Clears the handle, the data buffer and the ticket.
	 */
	public void free()
	{
		server_handle = null;
		ptr = null;
		nbticket = null;
	}
	public trpc_nonblocking_ASFileSysWriteProc(HarmonyADOBE _adobe, HarmonyServerHandle _server_handle, byte [] _ptr, int _asize, int _count, int _f, int [] _pError, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
	{
		super("trpc_nonblocking_ASFileSysWriteProc_thread");
		adobe = _adobe;
		server_handle = _server_handle;
		ptr = _ptr;
		asize = _asize;
		count = _count;
		f = _f;
		pError = _pError;
		nbticket = _nbticket;
		trpc_use_backwards = _trpc_use_backwards;
	}

	/**
	 * Runs the write and reports its code.
	 */
	public void run()
	{
		int rc = 0;
		if (trpc_use_backwards == 0)
		{
		rc = adobe.trpc_blocking_ASFileSysWriteProc(server_handle, ptr, asize, count, f, pError, nbticket);
		}
		else
		{
			BridgeADOBE harmony_bridge = new BridgeADOBE();
			rc = harmony_bridge.ASFileSysWriteProc(server_handle, ptr, asize, count, f, pError, nbticket);
		}

		if (nbticket != null)
		{
			nbticket.finished(rc);
		}

		free();
	}

	}

	/**
	 * Dispatches the write. On the queued path ptr is read only when the worker runs, so the
	 * caller must not change it until the ticket finishes.
	 */
	public int ASFileSysWriteProc(HarmonyServerHandle server_handle, byte [] ptr, int asize, int count, int f, int [] pError, HarmonyNBTicket nbticket)
	{
		int rc = 0;
		boolean use_backwards = false;
		boolean error = false;

		if (error == true)
		return rc;

		if (server_handle != null)
		{
			if (server_handle.backwards)
				use_backwards = true;
			else
				use_backwards = false;
		}

		if (nbticket == null)
		{
			if (use_backwards == false)
			{
				HarmonyNBTicket nbticket2 = new HarmonyNBTicket();
				// The worker holds the caller's ptr; nothing is copied before the thread starts.
				trpc_nonblocking_ASFileSysWriteProc t_thread = new trpc_nonblocking_ASFileSysWriteProc(this, server_handle, ptr, asize, count, f, pError, nbticket2, (use_backwards ? 1 : 0));
				t_thread.start();
				nbticket2.block();

				nbticket2.cancel();
				t_thread = null;

				// Get Status and RV from nbticket
				double completed2[] = new double[1];
				int state2[] = new int[1];
				int rv2[] = new int[1];
				nbticket2.check_progress(completed2, state2, rv2);
				nbticket2 = null;
				// rc is the code from the ticket; pError already holds any returned value.
				rc = rv2[0];
			}
			else
			{
				BridgeADOBE harmony_bridge = new BridgeADOBE();
				rc = harmony_bridge.ASFileSysWriteProc(server_handle, ptr, asize, count, f, pError, nbticket);
			}
		}
		else
		{
			// 0 only means the write was queued.
			rc = 0;
			nbticket.server_handle = server_handle;
			trpc_nonblocking_ASFileSysWriteProc t_thread = new trpc_nonblocking_ASFileSysWriteProc(this, server_handle, ptr, asize, count, f, pError, nbticket, (use_backwards ? 1 : 0));
			// Queued through addFunction.
			server_handle.addFunction(t_thread);
		}
		return rc;
	}


	/**
	 * Sends only pathName, as a presence byte plus its bytes and terminator, and expects a
	 * four-byte code back. For "tmp" the request is 1 + 3 + 1 = 5 bytes, and a null pathName sends
	 * the single byte 0x00.
	 */
	public int trpc_blocking_ASFileSysRemoveProc(HarmonyServerHandle fish_server_handle, byte [] pathName, HarmonyNBTicket nbticket)
	{
		int fish_rc;
		byte [] input_data = null;
		int input_index = 0;
		int input_length = 0;
		byte [] output_data = null;
		int output_index = 0;
		int output_length = 0;

		fish_rc = 0;

		if (fish_server_handle == null)
		{
			return fish_rc;
		}

		// The lock covers path encryption and the socket call.
		synchronized(fish_server_handle.fish_state_mutex)
		{
			long fish_state_counter = EFRPCUtility.getFishCounter(fish_server_handle);

			int trpc_version = fish_server_handle.trpc_version;
			int trpc_encrypt = fish_server_handle.encrypt;

			/* Now compute size and allocate the array */
			{
				// One flag byte plus, for a non-null path, its length and terminator.
				int cardinal = 0;
				cardinal = cardinal + 1;
				if (pathName != null)
					cardinal = cardinal + EFRPCUtility.bytestrlen(pathName) + 1;
				// The smallest size is 1, so the buffer is always allocated.
				input_length = cardinal;
				if (input_length > 0)
					input_data = new byte[input_length];
			}

			// pathName string
			if (pathName == null) input_data[input_index++] = 0x00;
			else {
				// 0x10 marks the path as present.
				input_data[input_index++] = 0x10;
				// Only bytes up to bytestrlen are sent.
				int length = EFRPCUtility.bytestrlen(pathName);
				System.arraycopy(pathName, 0, input_data, input_index, length);
				// With encryption the terminator is encrypted along with the characters.
				if (trpc_version >= 10 && trpc_encrypt == 1)
				{
					// the terminator is encrypted together with the characters
					input_data[input_index + length] = 0;
					for (int index = input_index; index < input_index + length + 1; index++)
						input_data[index] = EFRPCUtility.encryptByte(input_data[index], fish_server_handle);
					input_index += length + 1;
				}
				else
				{
					// Otherwise a plain zero byte ends the string.
					input_index += length;
					input_data[input_index++] = 0;
				}
			}

			// The index must equal the counted size.
			if (input_index != input_length)
				System.err.println("ASFileSysRemoveProc: ERROR: input_index " + input_index + " != input_length " + input_length);

			int status[] = new int[1];
			status [0] = 0;

			if (0 <0) { /*error*/
				status [0] = -89;
				output_data = null; }

			if (fish_server_handle.m_socket == null)
			{
				status [0] = -88;
				output_data = null;
			}

			if (status [0] == 0)
			{
				// Sent under ASFileSysRemoveProc.
				output_data = fish_server_handle.m_socket.trpc_call("ASFileSysRemoveProc" , input_data, status, trpc_version, 0 /*direction*/, 0 /*thread*/, fish_server_handle.timeout /*timeout*/, 0 /*ping*/, fish_state_counter, nbticket);
			}

			if (output_data != null)
				output_length = output_data.length;
			else
			{
				if (status[0]>= 0)
					status[0] = -1030;
			}

			if (status[0] < 0)
				output_length = status[0];

			// Skipped after a transport failure, leaving fish_rc at 0.
			if (output_length >= 0)
			{
				/* Parse Data Output */
				fish_rc = EFRPCUtility.bufferToint32(output_data, output_index, trpc_version, fish_server_handle, trpc_encrypt);
				output_index += 4;

				// Exactly four reply bytes are expected; otherwise -3.
				if (output_index != output_length)
				{
					System.err.println("ASFileSysRemoveProc: ERROR: output_index " + output_index + " != output_length " + output_length);
					fish_rc = -3;
				}
			}

		} /* state critical section */

		return fish_rc;
	}

/* non-blocking support */
	public static class trpc_nonblocking_ASFileSysRemoveProc extends Thread
	{
	HarmonyServerHandle server_handle;
	/**
	 * The path bytes are kept until run has sent them.
	 */
	byte [] pathName;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;
	private final HarmonyADOBE adobe;
	/**
	 * Clears the handle, path and ticket.
	 */
	public void free()
	{
		server_handle = null;
		pathName = null;
		nbticket = null;
	}
	public trpc_nonblocking_ASFileSysRemoveProc(HarmonyADOBE _adobe, HarmonyServerHandle _server_handle, byte [] _pathName, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
	{
		super("trpc_nonblocking_ASFileSysRemoveProc_thread");
		adobe = _adobe;
		server_handle = _server_handle;
		pathName = _pathName;
		nbticket = _nbticket;
		trpc_use_backwards = _trpc_use_backwards;
	}

	/**
	 * Runs the remove and reports its code.
	 */
	public void run()
	{
		int rc = 0;
		if (trpc_use_backwards == 0)
		{
		rc = adobe.trpc_blocking_ASFileSysRemoveProc(server_handle, pathName, nbticket);
		}
		else
		{
			BridgeADOBE harmony_bridge = new BridgeADOBE();
			rc = harmony_bridge.ASFileSysRemoveProc(server_handle, pathName, nbticket);
		}

		if (nbticket != null)
		{
			nbticket.finished(rc);
		}

		free();
	}

	}

	/**
	 * Dispatches the remove like the other wrappers; on the queued path pathName is read only when
	 * the worker runs.
	 */
	public int ASFileSysRemoveProc(HarmonyServerHandle server_handle, byte [] pathName, HarmonyNBTicket nbticket)
	{
		int rc = 0;
		boolean use_backwards = false;
		boolean error = false;

		if (error == true)
		return rc;

		if (server_handle != null)
		{
			if (server_handle.backwards)
				use_backwards = true;
			else
				use_backwards = false;
		}

		if (nbticket == null)
		{
			if (use_backwards == false)
			{
				// Private ticket for waiting on the worker.
				HarmonyNBTicket nbticket2 = new HarmonyNBTicket();
				trpc_nonblocking_ASFileSysRemoveProc t_thread = new trpc_nonblocking_ASFileSysRemoveProc(this, server_handle, pathName, nbticket2, (use_backwards ? 1 : 0));
				t_thread.start();
				nbticket2.block();

				nbticket2.cancel();
				t_thread = null;

				// Get Status and RV from nbticket
				double completed2[] = new double[1];
				int state2[] = new int[1];
				int rv2[] = new int[1];
				nbticket2.check_progress(completed2, state2, rv2);
				nbticket2 = null;
				// rc is the code the worker passed to finished.
				rc = rv2[0];
			}
			else
			{
				// Backwards mode calls the bridge inline.
				BridgeADOBE harmony_bridge = new BridgeADOBE();
				rc = harmony_bridge.ASFileSysRemoveProc(server_handle, pathName, nbticket);
			}
		}
		else
		{
			rc = 0;
			// The handle is recorded on the ticket before queueing.
			nbticket.server_handle = server_handle;
			trpc_nonblocking_ASFileSysRemoveProc t_thread = new trpc_nonblocking_ASFileSysRemoveProc(this, server_handle, pathName, nbticket, (use_backwards ? 1 : 0));
			// Queued, not started here.
			server_handle.addFunction(t_thread);
		}
		return rc;
	}


	/**
	 * Packs newPath, then oldPath, then f as a presence byte with f[0]: the reverse of the
	 * parameter order. f is only sent here, since the reply carries just the four-byte code. With
	 * f non-null, oldPath "a" and newPath "bc", the request is 4 + 3 + 5 = 12 bytes.
	 */
	public int trpc_blocking_ASFileSysRenameProc(HarmonyServerHandle fish_server_handle, int [] f, byte [] oldPath, byte [] newPath, HarmonyNBTicket nbticket)
	{
		int fish_rc;
		byte [] input_data = null;
		int input_index = 0;
		int input_length = 0;
		byte [] output_data = null;
		int output_index = 0;
		int output_length = 0;

		fish_rc = 0;

		if (fish_server_handle == null)
		{
			return fish_rc;
		}

		// The lock covers both path encodings and the call.
		synchronized(fish_server_handle.fish_state_mutex)
		{
			long fish_state_counter = EFRPCUtility.getFishCounter(fish_server_handle);

			int trpc_version = fish_server_handle.trpc_version;
			int trpc_encrypt = fish_server_handle.encrypt;

			/* Now compute size and allocate the array */
			{
				// cardinal counts f's flag and optional four bytes first, then each path's flag
				// and bytes with terminator; the counting order differs from the writing order,
				// but the total is the same.
				int cardinal = 0;
				cardinal = cardinal + 1;
				// f[0] is sent only when the array is given.
				if (f != null)
					cardinal = cardinal + 4;
				cardinal = cardinal + 1;
				if (oldPath != null)
					cardinal = cardinal + EFRPCUtility.bytestrlen(oldPath) + 1;
				cardinal = cardinal + 1;
				if (newPath != null)
					cardinal = cardinal + EFRPCUtility.bytestrlen(newPath) + 1;
				// At least 3 bytes, one flag per field.
				input_length = cardinal;
				if (input_length > 0)
					input_data = new byte[input_length];
			}

			// newPath string
			if (newPath == null) input_data[input_index++] = 0x00;
			else {
				// newPath is written first, marked 0x10.
				input_data[input_index++] = 0x10;
				int length = EFRPCUtility.bytestrlen(newPath);
				System.arraycopy(newPath, 0, input_data, input_index, length);
				// Encrypted together with its terminator when trpc_version >= 10 and encrypt == 1.
				if (trpc_version >= 10 && trpc_encrypt == 1)
				{
					// the terminator is encrypted together with the characters
					input_data[input_index + length] = 0;
					for (int index = input_index; index < input_index + length + 1; index++)
						input_data[index] = EFRPCUtility.encryptByte(input_data[index], fish_server_handle);
					input_index += length + 1;
				}
				else
				{
					input_index += length;
					input_data[input_index++] = 0;
				}
			}
			// oldPath string
			if (oldPath == null) input_data[input_index++] = 0x00;
			else {
				// oldPath follows newPath with the same string encoding.
				input_data[input_index++] = 0x10;
				int length = EFRPCUtility.bytestrlen(oldPath);
				System.arraycopy(oldPath, 0, input_data, input_index, length);
				// The terminator is encrypted along with the characters, as for newPath.
				if (trpc_version >= 10 && trpc_encrypt == 1)
				{
					input_data[input_index + length] = 0;
					for (int index = input_index; index < input_index + length + 1; index++)
						input_data[index] = EFRPCUtility.encryptByte(input_data[index], fish_server_handle);
					input_index += length + 1;
				}
				else
				{
					input_index += length;
					input_data[input_index++] = 0;
				}
			}
			// f pointer
			if (f == null) input_data[input_index++] = 0x00;
			else {
				// f goes last, as a flag and its first element.
				input_data[input_index++] = 0x10;
				// Only f[0] is sent; the array is not written back.
				EFRPCUtility.int32ToBuffer(input_data, input_index, f[0], trpc_version, fish_server_handle, trpc_encrypt);
				input_index += 4;
			}

			// The index must equal the size counted above.
			if (input_index != input_length)
				System.err.println("ASFileSysRenameProc: ERROR: input_index " + input_index + " != input_length " + input_length);

			int status[] = new int[1];
			status [0] = 0;

			if (0 <0) { /*error*/
				status [0] = -89;
				output_data = null; }

			if (fish_server_handle.m_socket == null)
			{
				status [0] = -88;
				output_data = null;
			}

			if (status [0] == 0)
			{
				// Sent under ASFileSysRenameProc.
				output_data = fish_server_handle.m_socket.trpc_call("ASFileSysRenameProc" , input_data, status, trpc_version, 0 /*direction*/, 0 /*thread*/, fish_server_handle.timeout /*timeout*/, 0 /*ping*/, fish_state_counter, nbticket);
			}

			if (output_data != null)
				output_length = output_data.length;
			else
			{
				if (status[0]>= 0)
					status[0] = -1030;
			}

			if (status[0] < 0)
				output_length = status[0];

			// Skipped after a failure, leaving fish_rc at 0.
			if (output_length >= 0)
			{
				/* Parse Data Output */
				fish_rc = EFRPCUtility.bufferToint32(output_data, output_index, trpc_version, fish_server_handle, trpc_encrypt);
				output_index += 4;

				// Exactly four bytes are expected; otherwise -3.
				if (output_index != output_length)
				{
					System.err.println("ASFileSysRenameProc: ERROR: output_index " + output_index + " != output_length " + output_length);
					fish_rc = -3;
				}
			}

		} /* state critical section */

		return fish_rc;
	}

/* non-blocking support */
	public static class trpc_nonblocking_ASFileSysRenameProc extends Thread
	{
	HarmonyServerHandle server_handle;
	/**
	 * Kept for the deferred call and sent as f[0].
	 */
	int [] f;
	byte [] oldPath;
	byte [] newPath;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;
	private final HarmonyADOBE adobe;
	/**
	 * Clears the handle, both paths and the ticket; f stays.
	 */
	public void free()
	{
		server_handle = null;
		oldPath = null;
		newPath = null;
		nbticket = null;
	}
	public trpc_nonblocking_ASFileSysRenameProc(HarmonyADOBE _adobe, HarmonyServerHandle _server_handle, int [] _f, byte [] _oldPath, byte [] _newPath, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
	{
		super("trpc_nonblocking_ASFileSysRenameProc_thread");
		adobe = _adobe;
		server_handle = _server_handle;
		f = _f;
		oldPath = _oldPath;
		newPath = _newPath;
		nbticket = _nbticket;
		trpc_use_backwards = _trpc_use_backwards;
	}

	/**
	 * Runs the rename and reports its code.
	 */
	public void run()
	{
		int rc = 0;
		if (trpc_use_backwards == 0)
		{
		rc = adobe.trpc_blocking_ASFileSysRenameProc(server_handle, f, oldPath, newPath, nbticket);
		}
		else
		{
			BridgeADOBE harmony_bridge = new BridgeADOBE();
			rc = harmony_bridge.ASFileSysRenameProc(server_handle, f, oldPath, newPath, nbticket);
		}

		if (nbticket != null)
		{
			nbticket.finished(rc);
		}

		free();
	}

	}

	/**
	 * Dispatches the rename; on the queued path both paths and f are read only when the worker
	 * runs.
	 */
	public int ASFileSysRenameProc(HarmonyServerHandle server_handle, int [] f, byte [] oldPath, byte [] newPath, HarmonyNBTicket nbticket)
	{
		int rc = 0;
		boolean use_backwards = false;
		boolean error = false;

		if (error == true)
		return rc;

		if (server_handle != null)
		{
			if (server_handle.backwards)
				use_backwards = true;
			else
				use_backwards = false;
		}

		if (nbticket == null)
		{
			if (use_backwards == false)
			{
				HarmonyNBTicket nbticket2 = new HarmonyNBTicket();
				// The worker takes the arguments in Java order; the stub reverses them on the
				// wire.
				trpc_nonblocking_ASFileSysRenameProc t_thread = new trpc_nonblocking_ASFileSysRenameProc(this, server_handle, f, oldPath, newPath, nbticket2, (use_backwards ? 1 : 0));
				t_thread.start();
				nbticket2.block();

				nbticket2.cancel();
				t_thread = null;

				// Get Status and RV from nbticket
				double completed2[] = new double[1];
				int state2[] = new int[1];
				int rv2[] = new int[1];
				nbticket2.check_progress(completed2, state2, rv2);
				nbticket2 = null;
				// rc is read from the ticket.
				rc = rv2[0];
			}
			else
			{
				BridgeADOBE harmony_bridge = new BridgeADOBE();
				rc = harmony_bridge.ASFileSysRenameProc(server_handle, f, oldPath, newPath, nbticket);
			}
		}
		else
		{
			rc = 0;
			// The ticket records the handle before queueing.
			nbticket.server_handle = server_handle;
			trpc_nonblocking_ASFileSysRenameProc t_thread = new trpc_nonblocking_ASFileSysRenameProc(this, server_handle, f, oldPath, newPath, nbticket, (use_backwards ? 1 : 0));
			// Queued through addFunction.
			server_handle.addFunction(t_thread);
		}
		return rc;
	}


	/**
	 * The request is newPathName, pathName, then f as an int32, each string with its presence byte
	 * and terminator; the reply is a four-byte code. For pathName "x" and newPathName "yz" the
	 * size is 4 + (1 + 2) + (1 + 3) = 11 bytes.
	 */
	public int trpc_blocking_ASFileSysIsSameFileProc(HarmonyServerHandle fish_server_handle, int f, byte [] pathName, byte [] newPathName, HarmonyNBTicket nbticket)
	{
		int fish_rc;
		byte [] input_data = null;
		int input_index = 0;
		int input_length = 0;
		byte [] output_data = null;
		int output_index = 0;
		int output_length = 0;

		fish_rc = 0;

		if (fish_server_handle == null)
		{
			return fish_rc;
		}

		// The whole exchange runs under fish_state_mutex.
		synchronized(fish_server_handle.fish_state_mutex)
		{
			long fish_state_counter = EFRPCUtility.getFishCounter(fish_server_handle);

			int trpc_version = fish_server_handle.trpc_version;
			int trpc_encrypt = fish_server_handle.encrypt;

			/* Now compute size and allocate the array */
			{
				// cardinal starts with f's four bytes, then adds each string's flag and bytes.
				int cardinal = 0;
				cardinal = cardinal + 4;
				cardinal = cardinal + 1;
				if (pathName != null)
					cardinal = cardinal + EFRPCUtility.bytestrlen(pathName) + 1;
				cardinal = cardinal + 1;
				if (newPathName != null)
					cardinal = cardinal + EFRPCUtility.bytestrlen(newPathName) + 1;
				// At least 6 bytes: f plus two flags.
				input_length = cardinal;
				if (input_length > 0)
					input_data = new byte[input_length];
			}

			// newPathName string
			if (newPathName == null) input_data[input_index++] = 0x00;
			else {
				// newPathName is written first.
				input_data[input_index++] = 0x10;
				int length = EFRPCUtility.bytestrlen(newPathName);
				System.arraycopy(newPathName, 0, input_data, input_index, length);
				// When encrypting, the terminator is included in the encrypted bytes.
				if (trpc_version >= 10 && trpc_encrypt == 1)
				{
					// the terminator is encrypted together with the characters
					input_data[input_index + length] = 0;
					for (int index = input_index; index < input_index + length + 1; index++)
						input_data[index] = EFRPCUtility.encryptByte(input_data[index], fish_server_handle);
					input_index += length + 1;
				}
				else
				{
					input_index += length;
					input_data[input_index++] = 0;
				}
			}
			// pathName string
			if (pathName == null) input_data[input_index++] = 0x00;
			else {
				// pathName follows with the same encoding.
				input_data[input_index++] = 0x10;
				int length = EFRPCUtility.bytestrlen(pathName);
				System.arraycopy(pathName, 0, input_data, input_index, length);
				// Same encryption rule as for newPathName.
				if (trpc_version >= 10 && trpc_encrypt == 1)
				{
					input_data[input_index + length] = 0;
					for (int index = input_index; index < input_index + length + 1; index++)
						input_data[index] = EFRPCUtility.encryptByte(input_data[index], fish_server_handle);
					input_index += length + 1;
				}
				else
				{
					input_index += length;
					input_data[input_index++] = 0;
				}
			}
			// f
			EFRPCUtility.int32ToBuffer(input_data, input_index, f, trpc_version, fish_server_handle, trpc_encrypt);
			// f is last; after it the index must equal input_length.
			input_index += 4;

			// A mismatch is only logged.
			if (input_index != input_length)
				System.err.println("ASFileSysIsSameFileProc: ERROR: input_index " + input_index + " != input_length " + input_length);

			int status[] = new int[1];
			status [0] = 0;

			if (0 <0) { /*error*/
				status [0] = -89;
				output_data = null; }

			if (fish_server_handle.m_socket == null)
			{
				status [0] = -88;
				output_data = null;
			}

			if (status [0] == 0)
			{
				// Sent under ASFileSysIsSameFileProc.
				output_data = fish_server_handle.m_socket.trpc_call("ASFileSysIsSameFileProc" , input_data, status, trpc_version, 0 /*direction*/, 0 /*thread*/, fish_server_handle.timeout /*timeout*/, 0 /*ping*/, fish_state_counter, nbticket);
			}

			if (output_data != null)
				output_length = output_data.length;
			else
			{
				if (status[0]>= 0)
					status[0] = -1030;
			}

			if (status[0] < 0)
				output_length = status[0];

			if (output_length >= 0)
			{
				/* Parse Data Output */
				fish_rc = EFRPCUtility.bufferToint32(output_data, output_index, trpc_version, fish_server_handle, trpc_encrypt);
				output_index += 4;

				// Four reply bytes are expected; any other length gives -3.
				if (output_index != output_length)
				{
					System.err.println("ASFileSysIsSameFileProc: ERROR: output_index " + output_index + " != output_length " + output_length);
					fish_rc = -3;
				}
			}

		} /* state critical section */

		return fish_rc;
	}

/* non-blocking support */
	public static class trpc_nonblocking_ASFileSysIsSameFileProc extends Thread
	{
	HarmonyServerHandle server_handle;
	/**
	 * Sent by value as the last field.
	 */
	int f;
	byte [] pathName;
	byte [] newPathName;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;
	private final HarmonyADOBE adobe;
	/**
	 * Clears the handle, both paths and the ticket.
	 */
	public void free()
	{
		server_handle = null;
		pathName = null;
		newPathName = null;
		nbticket = null;
	}
	public trpc_nonblocking_ASFileSysIsSameFileProc(HarmonyADOBE _adobe, HarmonyServerHandle _server_handle, int _f, byte [] _pathName, byte [] _newPathName, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
	{
		super("trpc_nonblocking_ASFileSysIsSameFileProc_thread");
		adobe = _adobe;
		server_handle = _server_handle;
		f = _f;
		pathName = _pathName;
		newPathName = _newPathName;
		nbticket = _nbticket;
		trpc_use_backwards = _trpc_use_backwards;
	}

	/**
	 * Runs the comparison and reports its code.
	 */
	public void run()
	{
		int rc = 0;
		if (trpc_use_backwards == 0)
		{
		rc = adobe.trpc_blocking_ASFileSysIsSameFileProc(server_handle, f, pathName, newPathName, nbticket);
		}
		else
		{
			BridgeADOBE harmony_bridge = new BridgeADOBE();
			rc = harmony_bridge.ASFileSysIsSameFileProc(server_handle, f, pathName, newPathName, nbticket);
		}

		if (nbticket != null)
		{
			nbticket.finished(rc);
		}

		free();
	}

	}

	/**
	 * Dispatches the comparison like the other wrappers.
	 */
	public int ASFileSysIsSameFileProc(HarmonyServerHandle server_handle, int f, byte [] pathName, byte [] newPathName, HarmonyNBTicket nbticket)
	{
		int rc = 0;
		boolean use_backwards = false;
		boolean error = false;

		if (error == true)
		return rc;

		if (server_handle != null)
		{
			if (server_handle.backwards)
				use_backwards = true;
			else
				use_backwards = false;
		}

		if (nbticket == null)
		{
			if (use_backwards == false)
			{
				HarmonyNBTicket nbticket2 = new HarmonyNBTicket();
				// The worker gets f and both paths in Java order.
				trpc_nonblocking_ASFileSysIsSameFileProc t_thread = new trpc_nonblocking_ASFileSysIsSameFileProc(this, server_handle, f, pathName, newPathName, nbticket2, (use_backwards ? 1 : 0));
				t_thread.start();
				nbticket2.block();

				nbticket2.cancel();
				t_thread = null;

				// Get Status and RV from nbticket
				double completed2[] = new double[1];
				int state2[] = new int[1];
				int rv2[] = new int[1];
				nbticket2.check_progress(completed2, state2, rv2);
				nbticket2 = null;
				// rc is the code from the ticket.
				rc = rv2[0];
			}
			else
			{
				BridgeADOBE harmony_bridge = new BridgeADOBE();
				rc = harmony_bridge.ASFileSysIsSameFileProc(server_handle, f, pathName, newPathName, nbticket);
			}
		}
		else
		{
			rc = 0;
			// The handle is recorded on the ticket.
			nbticket.server_handle = server_handle;
			trpc_nonblocking_ASFileSysIsSameFileProc t_thread = new trpc_nonblocking_ASFileSysIsSameFileProc(this, server_handle, f, pathName, newPathName, nbticket, (use_backwards ? 1 : 0));
			// Queued, not started here.
			server_handle.addFunction(t_thread);
		}
		return rc;
	}


	/**
	 * The request is maxLength, then name as a string, then a presence byte for pathName. The
	 * reply is the code, a presence byte and, when that byte is set, a string that bufferToString
	 * decodes and copies into pathName. With name "ab" the request is 4 + 1 + 3 + 1 = 9 bytes.
	 */
	public int trpc_blocking_ASFileSysGetNameProc(HarmonyServerHandle fish_server_handle, byte [] pathName, byte [] name, int maxLength, HarmonyNBTicket nbticket)
	{
		int fish_rc;
		byte [] input_data = null;
		int input_index = 0;
		int input_length = 0;
		byte [] output_data = null;
		int output_index = 0;
		int output_length = 0;

		fish_rc = 0;

		if (fish_server_handle == null)
		{
			return fish_rc;
		}

		// The lock also covers the decoding of the returned string.
		synchronized(fish_server_handle.fish_state_mutex)
		{
			long fish_state_counter = EFRPCUtility.getFishCounter(fish_server_handle);

			int trpc_version = fish_server_handle.trpc_version;
			int trpc_encrypt = fish_server_handle.encrypt;
			// zero_terminator is read from the handle only here and is passed to bufferToString
			// for the returned string.
			boolean trpc_zero_terminator = fish_server_handle.zero_terminator;

			/* Now compute size and allocate the array */
			{
				// cardinal counts pathName's flag, name's flag, name's bytes with terminator, and
				// maxLength.
				int cardinal = 0;
				cardinal = cardinal + 1;
				cardinal = cardinal + 1;
				// name adds bytestrlen plus one when present.
				if (name != null)
					cardinal = cardinal + EFRPCUtility.bytestrlen(name) + 1;
				cardinal = cardinal + 4;
				// At least 6 bytes, so the buffer is always allocated.
				input_length = cardinal;
				if (input_length > 0)
					input_data = new byte[input_length];
			}

			// maxLength
			EFRPCUtility.int32ToBuffer(input_data, input_index, maxLength, trpc_version, fish_server_handle, trpc_encrypt);
			// maxLength is written first and is the only integer in the request.
			input_index += 4;
			// name string
			if (name == null) input_data[input_index++] = 0x00;
			else {
				// name follows, marked 0x10.
				input_data[input_index++] = 0x10;
				int length = EFRPCUtility.bytestrlen(name);
				System.arraycopy(name, 0, input_data, input_index, length);
				// With encryption the terminator is encrypted along with the characters.
				if (trpc_version >= 10 && trpc_encrypt == 1)
				{
					// the terminator is encrypted together with the characters
					input_data[input_index + length] = 0;
					for (int index = input_index; index < input_index + length + 1; index++)
						input_data[index] = EFRPCUtility.encryptByte(input_data[index], fish_server_handle);
					input_index += length + 1;
				}
				else
				{
					input_index += length;
					input_data[input_index++] = 0;
				}
			}
			// pathName pointer flag
			if (pathName == null) input_data[input_index++] = 0x00;
			else input_data[input_index++] = 0x10;

			// pathName is sent only as a flag; its contents are not transmitted.
			if (input_index != input_length)
				System.err.println("ASFileSysGetNameProc: ERROR: input_index " + input_index + " != input_length " + input_length);

			int status[] = new int[1];
			status [0] = 0;

			if (0 <0) { /*error*/
				status [0] = -89;
				output_data = null; }

			if (fish_server_handle.m_socket == null)
			{
				status [0] = -88;
				output_data = null;
			}

			if (status [0] == 0)
			{
				// Sent under ASFileSysGetNameProc.
				output_data = fish_server_handle.m_socket.trpc_call("ASFileSysGetNameProc" , input_data, status, trpc_version, 0 /*direction*/, 0 /*thread*/, fish_server_handle.timeout /*timeout*/, 0 /*ping*/, fish_state_counter, nbticket);
			}

			if (output_data != null)
				output_length = output_data.length;
			else
			{
				if (status[0]>= 0)
					status[0] = -1030;
			}

			if (status[0] < 0)
				output_length = status[0];

			// Skipped after a failure, so pathName keeps its contents.
			if (output_length >= 0)
			{
				/* Parse Data Output */
				fish_rc = EFRPCUtility.bufferToint32(output_data, output_index, trpc_version, fish_server_handle, trpc_encrypt);
				// The code takes the first four bytes.
				output_index += 4;

				// returned string is copied into pathName
				if (output_data[output_index++] != 0x00)
				{
					// bufferToString reports through length[0] how many reply bytes the string
					// took.
					int [] length = new int[1];
					// The version, encryption and zero_terminator settings decide how the string
					// is decoded.
					byte [] return_string = EFRPCUtility.bufferToString(output_data, output_index, trpc_zero_terminator, trpc_version, fish_server_handle, length, trpc_encrypt);
					// Copies return_string.length bytes into pathName, so pathName must be at
					// least that long.
					System.arraycopy(return_string, 0, pathName, 0, return_string.length);
					// The index moves past the string by the count the decoder reported, not by
					// the decoded length.
					output_index += length[0];
				}

				// Any bytes left over or missing after the string give -3.
				if (output_index != output_length)
				{
					System.err.println("ASFileSysGetNameProc: ERROR: output_index " + output_index + " != output_length " + output_length);
					fish_rc = -3;
				}
			}

		} /* state critical section */

		return fish_rc;
	}

/* non-blocking support */
	public static class trpc_nonblocking_ASFileSysGetNameProc extends Thread
	{
	HarmonyServerHandle server_handle;
	/**
	 * The caller's output buffer, written by the stub when the worker runs.
	 */
	byte [] pathName;
	byte [] name;
	int maxLength;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;
	private final HarmonyADOBE adobe;
	/**
	 * Clears the handle, both buffers and the ticket.
	 */
	public void free()
	{
		server_handle = null;
		pathName = null;
		name = null;
		nbticket = null;
	}
	public trpc_nonblocking_ASFileSysGetNameProc(HarmonyADOBE _adobe, HarmonyServerHandle _server_handle, byte [] _pathName, byte [] _name, int _maxLength, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
	{
		super("trpc_nonblocking_ASFileSysGetNameProc_thread");
		adobe = _adobe;
		server_handle = _server_handle;
		pathName = _pathName;
		name = _name;
		maxLength = _maxLength;
		nbticket = _nbticket;
		trpc_use_backwards = _trpc_use_backwards;
	}

	/**
	 * Runs the name query and reports its code.
	 */
	public void run()
	{
		int rc = 0;
		if (trpc_use_backwards == 0)
		{
		rc = adobe.trpc_blocking_ASFileSysGetNameProc(server_handle, pathName, name, maxLength, nbticket);
		}
		else
		{
			BridgeADOBE harmony_bridge = new BridgeADOBE();
			rc = harmony_bridge.ASFileSysGetNameProc(server_handle, pathName, name, maxLength, nbticket);
		}

		if (nbticket != null)
		{
			nbticket.finished(rc);
		}

		free();
	}

	}

	/**
	 * Dispatches the name query; on the queued path pathName is filled only after the ticket
	 * finishes.
	 */
	public int ASFileSysGetNameProc(HarmonyServerHandle server_handle, byte [] pathName, byte [] name, int maxLength, HarmonyNBTicket nbticket)
	{
		int rc = 0;
		boolean use_backwards = false;
		boolean error = false;

		if (error == true)
		return rc;

		if (server_handle != null)
		{
			if (server_handle.backwards)
				use_backwards = true;
			else
				use_backwards = false;
		}

		if (nbticket == null)
		{
			if (use_backwards == false)
			{
				HarmonyNBTicket nbticket2 = new HarmonyNBTicket();
				// The worker holds the caller's pathName so the result lands there.
				trpc_nonblocking_ASFileSysGetNameProc t_thread = new trpc_nonblocking_ASFileSysGetNameProc(this, server_handle, pathName, name, maxLength, nbticket2, (use_backwards ? 1 : 0));
				t_thread.start();
				nbticket2.block();

				nbticket2.cancel();
				t_thread = null;

				// Get Status and RV from nbticket
				double completed2[] = new double[1];
				int state2[] = new int[1];
				int rv2[] = new int[1];
				nbticket2.check_progress(completed2, state2, rv2);
				nbticket2 = null;
				// rc is the code; pathName already holds the name if one was returned.
				rc = rv2[0];
			}
			else
			{
				BridgeADOBE harmony_bridge = new BridgeADOBE();
				rc = harmony_bridge.ASFileSysGetNameProc(server_handle, pathName, name, maxLength, nbticket);
			}
		}
		else
		{
			rc = 0;
			// The handle is recorded on the ticket before queueing.
			nbticket.server_handle = server_handle;
			trpc_nonblocking_ASFileSysGetNameProc t_thread = new trpc_nonblocking_ASFileSysGetNameProc(this, server_handle, pathName, name, maxLength, nbticket, (use_backwards ? 1 : 0));
			// Queued through addFunction.
			server_handle.addFunction(t_thread);
		}
		return rc;
	}


	/**
	 * Sends pathName the same way as ASFileSysRemoveProc but returns nothing; the reply is
	 * expected to be empty.
	 */
	public void trpc_blocking_ASFileSysDisposePathNameProc(HarmonyServerHandle fish_server_handle, byte [] pathName, HarmonyNBTicket nbticket)
	{
		byte [] input_data = null;
		int input_index = 0;
		int input_length = 0;
		byte [] output_data = null;
		int output_index = 0;
		int output_length = 0;

		// With no handle it returns at once and sends nothing.
		if (fish_server_handle == null)
		{
			return;
		}

		// The lock is held for the encode and the call.
		synchronized(fish_server_handle.fish_state_mutex)
		{
			long fish_state_counter = EFRPCUtility.getFishCounter(fish_server_handle);

			int trpc_version = fish_server_handle.trpc_version;
			int trpc_encrypt = fish_server_handle.encrypt;

			/* Now compute size and allocate the array */
			{
				// One flag byte plus the path bytes and terminator.
				int cardinal = 0;
				cardinal = cardinal + 1;
				if (pathName != null)
					cardinal = cardinal + EFRPCUtility.bytestrlen(pathName) + 1;
				input_length = cardinal;
				if (input_length > 0)
					input_data = new byte[input_length];
			}

			// pathName string
			if (pathName == null) input_data[input_index++] = 0x00;
			else {
				// 0x10 marks the path as present.
				input_data[input_index++] = 0x10;
				int length = EFRPCUtility.bytestrlen(pathName);
				System.arraycopy(pathName, 0, input_data, input_index, length);
				if (trpc_version >= 10 && trpc_encrypt == 1)
				{
					// the terminator is encrypted together with the characters
					input_data[input_index + length] = 0;
					for (int index = input_index; index < input_index + length + 1; index++)
						input_data[index] = EFRPCUtility.encryptByte(input_data[index], fish_server_handle);
					input_index += length + 1;
				}
				else
				{
					input_index += length;
					input_data[input_index++] = 0;
				}
			}

			// The index must equal the counted size.
			if (input_index != input_length)
				System.err.println("ASFileSysDisposePathNameProc: ERROR: input_index " + input_index + " != input_length " + input_length);

			int status[] = new int[1];
			status [0] = 0;

			if (0 <0) { /*error*/
				status [0] = -89;
				output_data = null; }

			if (fish_server_handle.m_socket == null)
			{
				status [0] = -88;
				output_data = null;
			}

			if (status [0] == 0)
			{
				// Sent under ASFileSysDisposePathNameProc.
				output_data = fish_server_handle.m_socket.trpc_call("ASFileSysDisposePathNameProc" , input_data, status, trpc_version, 0 /*direction*/, 0 /*thread*/, fish_server_handle.timeout /*timeout*/, 0 /*ping*/, fish_state_counter, nbticket);
			}

			if (output_data != null)
				output_length = output_data.length;
			else
			{
				if (status[0]>= 0)
					status[0] = -1030;
			}

			// A negative status becomes output_length, which skips the check below.
			if (status[0] < 0)
				output_length = status[0];

			// no output data is expected
			if (output_length >= 0 && output_index != output_length)
			{
				// A non-empty reply is only logged; there is no return value to carry the error.
				System.err.println("ASFileSysDisposePathNameProc: ERROR: output_index " + output_index + " != output_length " + output_length);
			}

		} /* state critical section */

	}

/* non-blocking support */
	public static class trpc_nonblocking_ASFileSysDisposePathNameProc extends Thread
	{
	HarmonyServerHandle server_handle;
	/**
	 * Kept until run has sent it.
	 */
	byte [] pathName;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;
	private final HarmonyADOBE adobe;
	/**
	 * Clears the handle, path and ticket.
	 */
	public void free()
	{
		server_handle = null;
		pathName = null;
		nbticket = null;
	}
	public trpc_nonblocking_ASFileSysDisposePathNameProc(HarmonyADOBE _adobe, HarmonyServerHandle _server_handle, byte [] _pathName, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
	{
		super("trpc_nonblocking_ASFileSysDisposePathNameProc_thread");
		adobe = _adobe;
		server_handle = _server_handle;
		pathName = _pathName;
		nbticket = _nbticket;
		trpc_use_backwards = _trpc_use_backwards;
	}

	/**
	 * Runs the dispose call, then marks the ticket finished with no code, since the stub returns
	 * nothing.
	 */
	public void run()
	{
		if (trpc_use_backwards == 0)
		{
		adobe.trpc_blocking_ASFileSysDisposePathNameProc(server_handle, pathName, nbticket);
		}
		else
		{
			BridgeADOBE harmony_bridge = new BridgeADOBE();
			harmony_bridge.ASFileSysDisposePathNameProc(server_handle, pathName, nbticket);
		}

		// The no-argument finished is used because there is no result to pass.
		if (nbticket != null)
			nbticket.finished();

		free();
	}

	}

	/**
	 * Same three-way dispatch as the value-returning wrappers, but nothing is read back and the
	 * method returns void.
	 */
	public void ASFileSysDisposePathNameProc(HarmonyServerHandle server_handle, byte [] pathName, HarmonyNBTicket nbticket)
	{
		boolean use_backwards = false;

		if (server_handle != null)
		{
			if (server_handle.backwards)
				use_backwards = true;
			else
				use_backwards = false;
		}

		if (nbticket == null)
		{
			if (use_backwards == false)
			{
				// The private ticket exists only so the call can wait for the worker.
				HarmonyNBTicket nbticket2 = new HarmonyNBTicket();
				trpc_nonblocking_ASFileSysDisposePathNameProc t_thread = new trpc_nonblocking_ASFileSysDisposePathNameProc(this, server_handle, pathName, nbticket2, (use_backwards ? 1 : 0));
				t_thread.start();
				nbticket2.block();

				nbticket2.cancel();
				t_thread = null;

				// check_progress is still called after cancel, with throwaway arrays whose values
				// are discarded.
				nbticket2.check_progress(new double[1], new int[1], new int[1]);
				nbticket2 = null;
			}
			else
			{
				// Backwards mode calls the bridge inline.
				BridgeADOBE harmony_bridge = new BridgeADOBE();
				harmony_bridge.ASFileSysDisposePathNameProc(server_handle, pathName, nbticket);
			}
		}
		else
		{
			// The handle is recorded on the ticket before queueing.
			nbticket.server_handle = server_handle;
			trpc_nonblocking_ASFileSysDisposePathNameProc t_thread = new trpc_nonblocking_ASFileSysDisposePathNameProc(this, server_handle, pathName, nbticket, (use_backwards ? 1 : 0));
			// Queued through addFunction; server_handle must be non-null.
			server_handle.addFunction(t_thread);
		}
	}


	/**
	 * Sends pathName as a presence byte, bytes and terminator, and decodes the four-byte reply as
	 * a signed int32 return value.
	 */
	public int trpc_blocking_ASFileSysGetStorageFreeSpaceProc(HarmonyServerHandle fish_server_handle, byte [] pathName, HarmonyNBTicket nbticket)
	{
		int fish_rc;
		byte [] input_data = null;
		int input_index = 0;
		int input_length = 0;
		byte [] output_data = null;
		int output_index = 0;
		int output_length = 0;

		fish_rc = 0;

		if (fish_server_handle == null)
		{
			return fish_rc;
		}

		// The whole exchange runs under fish_state_mutex.
		synchronized(fish_server_handle.fish_state_mutex)
		{
			long fish_state_counter = EFRPCUtility.getFishCounter(fish_server_handle);

			int trpc_version = fish_server_handle.trpc_version;
			int trpc_encrypt = fish_server_handle.encrypt;

			/* Now compute size and allocate the array */
			{
				// Flag byte plus the path bytes and terminator when present.
				int cardinal = 0;
				cardinal = cardinal + 1;
				if (pathName != null)
					cardinal = cardinal + EFRPCUtility.bytestrlen(pathName) + 1;
				input_length = cardinal;
				if (input_length > 0)
					input_data = new byte[input_length];
			}

			// pathName string
			if (pathName == null) input_data[input_index++] = 0x00;
			else {
				// 0x10 marks the path as present.
				input_data[input_index++] = 0x10;
				int length = EFRPCUtility.bytestrlen(pathName);
				System.arraycopy(pathName, 0, input_data, input_index, length);
				// With encryption the terminator is encrypted along with the characters.
				if (trpc_version >= 10 && trpc_encrypt == 1)
				{
					// the terminator is encrypted together with the characters
					input_data[input_index + length] = 0;
					for (int index = input_index; index < input_index + length + 1; index++)
						input_data[index] = EFRPCUtility.encryptByte(input_data[index], fish_server_handle);
					input_index += length + 1;
				}
				else
				{
					input_index += length;
					input_data[input_index++] = 0;
				}
			}

			// The index must equal the counted size.
			if (input_index != input_length)
				System.err.println("ASFileSysGetStorageFreeSpaceProc: ERROR: input_index " + input_index + " != input_length " + input_length);

			int status[] = new int[1];
			status [0] = 0;

			if (0 <0) { /*error*/
				status [0] = -89;
				output_data = null; }

			if (fish_server_handle.m_socket == null)
			{
				status [0] = -88;
				output_data = null;
			}

			if (status [0] == 0)
			{
				// Sent under ASFileSysGetStorageFreeSpaceProc.
				output_data = fish_server_handle.m_socket.trpc_call("ASFileSysGetStorageFreeSpaceProc" , input_data, status, trpc_version, 0 /*direction*/, 0 /*thread*/, fish_server_handle.timeout /*timeout*/, 0 /*ping*/, fish_state_counter, nbticket);
			}

			if (output_data != null)
				output_length = output_data.length;
			else
			{
				if (status[0]>= 0)
					status[0] = -1030;
			}

			if (status[0] < 0)
				output_length = status[0];

			// Skipped on a negative status; fish_rc then stays 0.
			if (output_length >= 0)
			{
				/* Parse Data Output */
				fish_rc = EFRPCUtility.bufferToint32(output_data, output_index, trpc_version, fish_server_handle, trpc_encrypt);
				// The value is decoded with bufferToint32, so it comes back as a signed int.
				output_index += 4;

				// Exactly four bytes are expected; otherwise -3.
				if (output_index != output_length)
				{
					System.err.println("ASFileSysGetStorageFreeSpaceProc: ERROR: output_index " + output_index + " != output_length " + output_length);
					fish_rc = -3;
				}
			}

		} /* state critical section */

		return fish_rc;
	}

/* non-blocking support */
	public static class trpc_nonblocking_ASFileSysGetStorageFreeSpaceProc extends Thread
	{
	HarmonyServerHandle server_handle;
	/**
	 * Kept for the deferred call.
	 */
	byte [] pathName;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;
	private final HarmonyADOBE adobe;
	public void free()
	{
		server_handle = null;
		pathName = null;
		nbticket = null;
	}
	public trpc_nonblocking_ASFileSysGetStorageFreeSpaceProc(HarmonyADOBE _adobe, HarmonyServerHandle _server_handle, byte [] _pathName, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
	{
		super("trpc_nonblocking_ASFileSysGetStorageFreeSpaceProc_thread");
		adobe = _adobe;
		server_handle = _server_handle;
		pathName = _pathName;
		nbticket = _nbticket;
		trpc_use_backwards = _trpc_use_backwards;
	}

	/**
	 * Runs the query and reports its result as the ticket's code.
	 */
	public void run()
	{
		int rc = 0;
		if (trpc_use_backwards == 0)
		{
		rc = adobe.trpc_blocking_ASFileSysGetStorageFreeSpaceProc(server_handle, pathName, nbticket);
		}
		else
		{
			BridgeADOBE harmony_bridge = new BridgeADOBE();
			rc = harmony_bridge.ASFileSysGetStorageFreeSpaceProc(server_handle, pathName, nbticket);
		}

		// Without a ticket the result is dropped.
		if (nbticket != null)
		{
			nbticket.finished(rc);
		}

		free();
	}

	}

	/**
	 * Dispatches like the other wrappers; the queued path returns 0 and the value arrives through
	 * nbticket.
	 */
	public int ASFileSysGetStorageFreeSpaceProc(HarmonyServerHandle server_handle, byte [] pathName, HarmonyNBTicket nbticket)
	{
		int rc = 0;
		boolean use_backwards = false;
		boolean error = false;

		if (error == true)
		return rc;

		if (server_handle != null)
		{
			if (server_handle.backwards)
				use_backwards = true;
			else
				use_backwards = false;
		}

		if (nbticket == null)
		{
			if (use_backwards == false)
			{
				HarmonyNBTicket nbticket2 = new HarmonyNBTicket();
				// Private ticket for the synchronous path.
				trpc_nonblocking_ASFileSysGetStorageFreeSpaceProc t_thread = new trpc_nonblocking_ASFileSysGetStorageFreeSpaceProc(this, server_handle, pathName, nbticket2, (use_backwards ? 1 : 0));
				t_thread.start();
				nbticket2.block();

				nbticket2.cancel();
				t_thread = null;

				// Get Status and RV from nbticket
				double completed2[] = new double[1];
				int state2[] = new int[1];
				int rv2[] = new int[1];
				nbticket2.check_progress(completed2, state2, rv2);
				nbticket2 = null;
				// rc is the value from the ticket.
				rc = rv2[0];
			}
			else
			{
				// Backwards mode returns the bridge's result directly.
				BridgeADOBE harmony_bridge = new BridgeADOBE();
				rc = harmony_bridge.ASFileSysGetStorageFreeSpaceProc(server_handle, pathName, nbticket);
			}
		}
		else
		{
			// 0 only means the call was queued.
			rc = 0;
			nbticket.server_handle = server_handle;
			trpc_nonblocking_ASFileSysGetStorageFreeSpaceProc t_thread = new trpc_nonblocking_ASFileSysGetStorageFreeSpaceProc(this, server_handle, pathName, nbticket, (use_backwards ? 1 : 0));
			// Queued through addFunction.
			server_handle.addFunction(t_thread);
		}
		return rc;
	}


	/**
	 * Same request and reply shape as ASFileSysRemoveProc, a path in and a four-byte code out,
	 * sent under ASFileSysFlushVolumeProc.
	 */
	public int trpc_blocking_ASFileSysFlushVolumeProc(HarmonyServerHandle fish_server_handle, byte [] pathName, HarmonyNBTicket nbticket)
	{
		int fish_rc;
		byte [] input_data = null;
		int input_index = 0;
		int input_length = 0;
		byte [] output_data = null;
		int output_index = 0;
		int output_length = 0;

		fish_rc = 0;

		if (fish_server_handle == null)
		{
			return fish_rc;
		}

		// The lock covers the encode and the call.
		synchronized(fish_server_handle.fish_state_mutex)
		{
			long fish_state_counter = EFRPCUtility.getFishCounter(fish_server_handle);

			int trpc_version = fish_server_handle.trpc_version;
			int trpc_encrypt = fish_server_handle.encrypt;

			/* Now compute size and allocate the array */
			{
				// Flag byte plus the path bytes and terminator.
				int cardinal = 0;
				cardinal = cardinal + 1;
				if (pathName != null)
					cardinal = cardinal + EFRPCUtility.bytestrlen(pathName) + 1;
				input_length = cardinal;
				if (input_length > 0)
					input_data = new byte[input_length];
			}

			// pathName string
			if (pathName == null) input_data[input_index++] = 0x00;
			else {
				// 0x10 marks the path as present.
				input_data[input_index++] = 0x10;
				int length = EFRPCUtility.bytestrlen(pathName);
				System.arraycopy(pathName, 0, input_data, input_index, length);
				// The terminator is included in the encrypted bytes.
				if (trpc_version >= 10 && trpc_encrypt == 1)
				{
					// the terminator is encrypted together with the characters
					input_data[input_index + length] = 0;
					for (int index = input_index; index < input_index + length + 1; index++)
						input_data[index] = EFRPCUtility.encryptByte(input_data[index], fish_server_handle);
					input_index += length + 1;
				}
				else
				{
					input_index += length;
					input_data[input_index++] = 0;
				}
			}

			// The index must equal the counted size.
			if (input_index != input_length)
				System.err.println("ASFileSysFlushVolumeProc: ERROR: input_index " + input_index + " != input_length " + input_length);

			int status[] = new int[1];
			status [0] = 0;

			if (0 <0) { /*error*/
				status [0] = -89;
				output_data = null; }

			if (fish_server_handle.m_socket == null)
			{
				status [0] = -88;
				output_data = null;
			}

			if (status [0] == 0)
			{
				// Sent under ASFileSysFlushVolumeProc.
				output_data = fish_server_handle.m_socket.trpc_call("ASFileSysFlushVolumeProc" , input_data, status, trpc_version, 0 /*direction*/, 0 /*thread*/, fish_server_handle.timeout /*timeout*/, 0 /*ping*/, fish_state_counter, nbticket);
			}

			if (output_data != null)
				output_length = output_data.length;
			else
			{
				if (status[0]>= 0)
					status[0] = -1030;
			}

			if (status[0] < 0)
				output_length = status[0];

			// Parsing runs only after a successful call.
			if (output_length >= 0)
			{
				/* Parse Data Output */
				fish_rc = EFRPCUtility.bufferToint32(output_data, output_index, trpc_version, fish_server_handle, trpc_encrypt);
				output_index += 4;

				// Exactly four bytes are expected; otherwise -3.
				if (output_index != output_length)
				{
					System.err.println("ASFileSysFlushVolumeProc: ERROR: output_index " + output_index + " != output_length " + output_length);
					fish_rc = -3;
				}
			}

		} /* state critical section */

		return fish_rc;
	}

/* non-blocking support */
	public static class trpc_nonblocking_ASFileSysFlushVolumeProc extends Thread
	{
	HarmonyServerHandle server_handle;
	/**
	 * Kept for the deferred call.
	 */
	byte [] pathName;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;
	private final HarmonyADOBE adobe;
	public void free()
	{
		server_handle = null;
		pathName = null;
		nbticket = null;
	}
	public trpc_nonblocking_ASFileSysFlushVolumeProc(HarmonyADOBE _adobe, HarmonyServerHandle _server_handle, byte [] _pathName, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
	{
		super("trpc_nonblocking_ASFileSysFlushVolumeProc_thread");
		adobe = _adobe;
		server_handle = _server_handle;
		pathName = _pathName;
		nbticket = _nbticket;
		trpc_use_backwards = _trpc_use_backwards;
	}

	/**
	 * Runs the volume flush and reports its code.
	 */
	public void run()
	{
		int rc = 0;
		if (trpc_use_backwards == 0)
		{
		rc = adobe.trpc_blocking_ASFileSysFlushVolumeProc(server_handle, pathName, nbticket);
		}
		else
		{
			BridgeADOBE harmony_bridge = new BridgeADOBE();
			rc = harmony_bridge.ASFileSysFlushVolumeProc(server_handle, pathName, nbticket);
		}

		if (nbticket != null)
		{
			nbticket.finished(rc);
		}

		free();
	}

	}

	/**
	 * Dispatches like the other wrappers.
	 */
	public int ASFileSysFlushVolumeProc(HarmonyServerHandle server_handle, byte [] pathName, HarmonyNBTicket nbticket)
	{
		int rc = 0;
		boolean use_backwards = false;
		boolean error = false;

		if (error == true)
		return rc;

		if (server_handle != null)
		{
			if (server_handle.backwards)
				use_backwards = true;
			else
				use_backwards = false;
		}

		if (nbticket == null)
		{
			if (use_backwards == false)
			{
				HarmonyNBTicket nbticket2 = new HarmonyNBTicket();
				// Private ticket for the blocking path.
				trpc_nonblocking_ASFileSysFlushVolumeProc t_thread = new trpc_nonblocking_ASFileSysFlushVolumeProc(this, server_handle, pathName, nbticket2, (use_backwards ? 1 : 0));
				t_thread.start();
				nbticket2.block();

				nbticket2.cancel();
				t_thread = null;

				// Get Status and RV from nbticket
				double completed2[] = new double[1];
				int state2[] = new int[1];
				int rv2[] = new int[1];
				nbticket2.check_progress(completed2, state2, rv2);
				nbticket2 = null;
				// rc is the code from the ticket.
				rc = rv2[0];
			}
			else
			{
				// Backwards mode calls the bridge inline.
				BridgeADOBE harmony_bridge = new BridgeADOBE();
				rc = harmony_bridge.ASFileSysFlushVolumeProc(server_handle, pathName, nbticket);
			}
		}
		else
		{
			rc = 0;
			// The handle is recorded on the ticket before queueing.
			nbticket.server_handle = server_handle;
			trpc_nonblocking_ASFileSysFlushVolumeProc t_thread = new trpc_nonblocking_ASFileSysFlushVolumeProc(this, server_handle, pathName, nbticket, (use_backwards ? 1 : 0));
			// Queued through addFunction.
			server_handle.addFunction(t_thread);
		}
		return rc;
	}


	/**
	 * Returns a long: the four-byte reply is decoded with bufferTouint32 rather than
	 * bufferToint32, and a malformed reply gives -3L. The request is f alone, four bytes.
	 */
	public long trpc_blocking_ASFileSysGetFileFlags(HarmonyServerHandle fish_server_handle, int f, HarmonyNBTicket nbticket)
	{
		// long so the uint32 decode can be held without narrowing inside this stub.
		long fish_rc;
		byte [] input_data = null;
		int input_index = 0;
		int input_length = 0;
		byte [] output_data = null;
		int output_index = 0;
		int output_length = 0;

		// Stays 0 when there is no handle or the call fails.
		fish_rc = 0;

		if (fish_server_handle == null)
		{
			return fish_rc;
		}

		// The lock covers the whole exchange.
		synchronized(fish_server_handle.fish_state_mutex)
		{
			long fish_state_counter = EFRPCUtility.getFishCounter(fish_server_handle);

			int trpc_version = fish_server_handle.trpc_version;
			int trpc_encrypt = fish_server_handle.encrypt;

			/* Now compute size and allocate the array */
			input_length = 4;
			// Four bytes for f.
			if (input_length > 0)
				input_data = new byte[input_length];

			// f
			EFRPCUtility.int32ToBuffer(input_data, input_index, f, trpc_version, fish_server_handle, trpc_encrypt);
			input_index += 4;

			if (input_index != input_length)
				System.err.println("ASFileSysGetFileFlags: ERROR: input_index " + input_index + " != input_length " + input_length);

			int status[] = new int[1];
			status [0] = 0;

			if (0 <0) { /*error*/
				status [0] = -89;
				output_data = null; }

			if (fish_server_handle.m_socket == null)
			{
				status [0] = -88;
				output_data = null;
			}

			if (status [0] == 0)
			{
				// Sent under ASFileSysGetFileFlags.
				output_data = fish_server_handle.m_socket.trpc_call("ASFileSysGetFileFlags" , input_data, status, trpc_version, 0 /*direction*/, 0 /*thread*/, fish_server_handle.timeout /*timeout*/, 0 /*ping*/, fish_state_counter, nbticket);
			}

			if (output_data != null)
				output_length = output_data.length;
			else
			{
				if (status[0]>= 0)
					status[0] = -1030;
			}

			if (status[0] < 0)
				output_length = status[0];

			// Skipped after a failure, leaving 0.
			if (output_length >= 0)
			{
				/* Parse Data Output */
				fish_rc = EFRPCUtility.bufferTouint32(output_data, output_index, trpc_version, fish_server_handle, trpc_encrypt);
				// The index should now equal the reply length of 4.
				output_index += 4;

				// Any other reply length gives -3L.
				if (output_index != output_length)
				{
					System.err.println("ASFileSysGetFileFlags: ERROR: output_index " + output_index + " != output_length " + output_length);
					fish_rc = -3L;
				}
			}

		} /* state critical section */

		return fish_rc;
	}

/* non-blocking support */
	public static class trpc_nonblocking_ASFileSysGetFileFlags extends Thread
	{
	HarmonyServerHandle server_handle;
	/**
	 * Sent by value when the worker runs.
	 */
	int f;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;
	private final HarmonyADOBE adobe;
	/**
	 * Clears the handle and ticket.
	 */
	public void free()
	{
		server_handle = null;
		nbticket = null;
	}
	public trpc_nonblocking_ASFileSysGetFileFlags(HarmonyADOBE _adobe, HarmonyServerHandle _server_handle, int _f, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
	{
		super("trpc_nonblocking_ASFileSysGetFileFlags_thread");
		adobe = _adobe;
		server_handle = _server_handle;
		f = _f;
		nbticket = _nbticket;
		trpc_use_backwards = _trpc_use_backwards;
	}

	/**
	 * The stub's long result is passed to finished() as an int.
	 */
	public void run()
	{
		// rc is a long so both the stub's and the bridge's results are held unchanged until the
		// report.
		long rc = 0;
		if (trpc_use_backwards == 0)
		{
		rc = adobe.trpc_blocking_ASFileSysGetFileFlags(server_handle, f, nbticket);
		}
		else
		{
			BridgeADOBE harmony_bridge = new BridgeADOBE();
			rc = harmony_bridge.ASFileSysGetFileFlags(server_handle, f, nbticket);
		}

		if (nbticket != null)
			nbticket.finished((int) rc);

		free();
	}

	}

	/**
	 * The synchronous path returns rv2[0], the int handed to finished(), widened back to long; the
	 * backwards path returns the bridge's long directly.
	 */
	public long ASFileSysGetFileFlags(HarmonyServerHandle server_handle, int f, HarmonyNBTicket nbticket)
	{
		// Stays 0 on the queued path.
		long rc = 0;
		boolean use_backwards = false;
		boolean error = false;

		if (error == true)
		return rc;

		if (server_handle != null)
		{
			if (server_handle.backwards)
				use_backwards = true;
			else
				use_backwards = false;
		}

		if (nbticket == null)
		{
			if (use_backwards == false)
			{
				HarmonyNBTicket nbticket2 = new HarmonyNBTicket();
				// Private ticket for the synchronous path.
				trpc_nonblocking_ASFileSysGetFileFlags t_thread = new trpc_nonblocking_ASFileSysGetFileFlags(this, server_handle, f, nbticket2, (use_backwards ? 1 : 0));
				t_thread.start();
				nbticket2.block();

				nbticket2.cancel();
				t_thread = null;

				// Get Status and RV from nbticket
				double completed2[] = new double[1];
				int state2[] = new int[1];
				int rv2[] = new int[1];
				nbticket2.check_progress(completed2, state2, rv2);
				nbticket2 = null;
				// Assigning the int rv2[0] widens it to long.
				rc = rv2[0];
			}
			else
			{
				// The bridge result keeps its full long value.
				BridgeADOBE harmony_bridge = new BridgeADOBE();
				rc = harmony_bridge.ASFileSysGetFileFlags(server_handle, f, nbticket);
			}
		}
		else
		{
			// 0 only means the call was queued.
			rc = 0;
			nbticket.server_handle = server_handle;
			trpc_nonblocking_ASFileSysGetFileFlags t_thread = new trpc_nonblocking_ASFileSysGetFileFlags(this, server_handle, f, nbticket, (use_backwards ? 1 : 0));
			// Queued through addFunction.
			server_handle.addFunction(t_thread);
		}
		return rc;
	}


	/**
	 * Sends f as four bytes and returns the server's four-byte code, like ASFileSysCloseProc.
	 */
	public int trpc_blocking_ASFileSysYieldProc(HarmonyServerHandle fish_server_handle, int f, HarmonyNBTicket nbticket)
	{
		int fish_rc;
		byte [] input_data = null;
		int input_index = 0;
		int input_length = 0;
		byte [] output_data = null;
		int output_index = 0;
		int output_length = 0;

		fish_rc = 0;

		if (fish_server_handle == null)
		{
			return fish_rc;
		}

		// The lock covers the whole exchange.
		synchronized(fish_server_handle.fish_state_mutex)
		{
			long fish_state_counter = EFRPCUtility.getFishCounter(fish_server_handle);

			int trpc_version = fish_server_handle.trpc_version;
			int trpc_encrypt = fish_server_handle.encrypt;

			/* Now compute size and allocate the array */
			input_length = 4;
			// Four bytes for f.
			if (input_length > 0)
				input_data = new byte[input_length];

			// f
			EFRPCUtility.int32ToBuffer(input_data, input_index, f, trpc_version, fish_server_handle, trpc_encrypt);
			input_index += 4;

			if (input_index != input_length)
				System.err.println("ASFileSysYieldProc: ERROR: input_index " + input_index + " != input_length " + input_length);

			int status[] = new int[1];
			status [0] = 0;

			if (0 <0) { /*error*/
				status [0] = -89;
				output_data = null; }

			if (fish_server_handle.m_socket == null)
			{
				status [0] = -88;
				output_data = null;
			}

			if (status [0] == 0)
			{
				// Sent under ASFileSysYieldProc.
				output_data = fish_server_handle.m_socket.trpc_call("ASFileSysYieldProc" , input_data, status, trpc_version, 0 /*direction*/, 0 /*thread*/, fish_server_handle.timeout /*timeout*/, 0 /*ping*/, fish_state_counter, nbticket);
			}

			if (output_data != null)
				output_length = output_data.length;
			else
			{
				if (status[0]>= 0)
					status[0] = -1030;
			}

			if (status[0] < 0)
				output_length = status[0];

			// Skipped after a failure, leaving 0.
			if (output_length >= 0)
			{
				/* Parse Data Output */
				fish_rc = EFRPCUtility.bufferToint32(output_data, output_index, trpc_version, fish_server_handle, trpc_encrypt);
				output_index += 4;

				// Exactly four bytes are expected; otherwise -3.
				if (output_index != output_length)
				{
					System.err.println("ASFileSysYieldProc: ERROR: output_index " + output_index + " != output_length " + output_length);
					fish_rc = -3;
				}
			}

		} /* state critical section */

		return fish_rc;
	}

/* non-blocking support */
	public static class trpc_nonblocking_ASFileSysYieldProc extends Thread
	{
	HarmonyServerHandle server_handle;
	/**
	 * Sent by value when the worker runs.
	 */
	int f;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;
	private final HarmonyADOBE adobe;
	public void free()
	{
		server_handle = null;
		nbticket = null;
	}
	public trpc_nonblocking_ASFileSysYieldProc(HarmonyADOBE _adobe, HarmonyServerHandle _server_handle, int _f, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
	{
		super("trpc_nonblocking_ASFileSysYieldProc_thread");
		adobe = _adobe;
		server_handle = _server_handle;
		f = _f;
		nbticket = _nbticket;
		trpc_use_backwards = _trpc_use_backwards;
	}

	/**
	 * Runs the call and reports its code.
	 */
	public void run()
	{
		int rc = 0;
		if (trpc_use_backwards == 0)
		{
		rc = adobe.trpc_blocking_ASFileSysYieldProc(server_handle, f, nbticket);
		}
		else
		{
			BridgeADOBE harmony_bridge = new BridgeADOBE();
			rc = harmony_bridge.ASFileSysYieldProc(server_handle, f, nbticket);
		}

		if (nbticket != null)
		{
			nbticket.finished(rc);
		}

		free();
	}

	}

	/**
	 * Dispatches like the other wrappers.
	 */
	public int ASFileSysYieldProc(HarmonyServerHandle server_handle, int f, HarmonyNBTicket nbticket)
	{
		int rc = 0;
		boolean use_backwards = false;
		boolean error = false;

		if (error == true)
		return rc;

		if (server_handle != null)
		{
			if (server_handle.backwards)
				use_backwards = true;
			else
				use_backwards = false;
		}

		if (nbticket == null)
		{
			if (use_backwards == false)
			{
				HarmonyNBTicket nbticket2 = new HarmonyNBTicket();
				// The worker runs with a private ticket while this call waits.
				trpc_nonblocking_ASFileSysYieldProc t_thread = new trpc_nonblocking_ASFileSysYieldProc(this, server_handle, f, nbticket2, (use_backwards ? 1 : 0));
				t_thread.start();
				nbticket2.block();

				nbticket2.cancel();
				t_thread = null;

				// Get Status and RV from nbticket
				double completed2[] = new double[1];
				int state2[] = new int[1];
				int rv2[] = new int[1];
				nbticket2.check_progress(completed2, state2, rv2);
				nbticket2 = null;
				// rc is the code from the ticket.
				rc = rv2[0];
			}
			else
			{
				// Backwards mode calls the bridge inline.
				BridgeADOBE harmony_bridge = new BridgeADOBE();
				rc = harmony_bridge.ASFileSysYieldProc(server_handle, f, nbticket);
			}
		}
		else
		{
			// 0 only means the call was queued.
			rc = 0;
			nbticket.server_handle = server_handle;
			trpc_nonblocking_ASFileSysYieldProc t_thread = new trpc_nonblocking_ASFileSysYieldProc(this, server_handle, f, nbticket, (use_backwards ? 1 : 0));
			// Queued through addFunction.
			server_handle.addFunction(t_thread);
		}
		return rc;
	}


	/**
	 * Same shape as ASFileSysGetFileFlags: f in, a uint32 decoded into a long out, and -3L for a
	 * malformed reply.
	 */
	public long trpc_blocking_ASFileSysGetStatusProc(HarmonyServerHandle fish_server_handle, int f, HarmonyNBTicket nbticket)
	{
		// long to hold the uint32 decode.
		long fish_rc;
		byte [] input_data = null;
		int input_index = 0;
		int input_length = 0;
		byte [] output_data = null;
		int output_index = 0;
		int output_length = 0;

		fish_rc = 0;

		if (fish_server_handle == null)
		{
			return fish_rc;
		}

		// The lock covers the whole exchange.
		synchronized(fish_server_handle.fish_state_mutex)
		{
			long fish_state_counter = EFRPCUtility.getFishCounter(fish_server_handle);

			int trpc_version = fish_server_handle.trpc_version;
			int trpc_encrypt = fish_server_handle.encrypt;

			/* Now compute size and allocate the array */
			input_length = 4;
			// Four bytes for f.
			if (input_length > 0)
				input_data = new byte[input_length];

			// f
			EFRPCUtility.int32ToBuffer(input_data, input_index, f, trpc_version, fish_server_handle, trpc_encrypt);
			input_index += 4;

			if (input_index != input_length)
				System.err.println("ASFileSysGetStatusProc: ERROR: input_index " + input_index + " != input_length " + input_length);

			int status[] = new int[1];
			status [0] = 0;

			if (0 <0) { /*error*/
				status [0] = -89;
				output_data = null; }

			if (fish_server_handle.m_socket == null)
			{
				status [0] = -88;
				output_data = null;
			}

			if (status [0] == 0)
			{
				// Sent under ASFileSysGetStatusProc.
				output_data = fish_server_handle.m_socket.trpc_call("ASFileSysGetStatusProc" , input_data, status, trpc_version, 0 /*direction*/, 0 /*thread*/, fish_server_handle.timeout /*timeout*/, 0 /*ping*/, fish_state_counter, nbticket);
			}

			if (output_data != null)
				output_length = output_data.length;
			else
			{
				if (status[0]>= 0)
					status[0] = -1030;
			}

			if (status[0] < 0)
				output_length = status[0];

			// Skipped after a failure; the result then stays 0.
			if (output_length >= 0)
			{
				/* Parse Data Output */
				fish_rc = EFRPCUtility.bufferTouint32(output_data, output_index, trpc_version, fish_server_handle, trpc_encrypt);
				// The index should be 4 after the value.
				output_index += 4;

				// Any other reply length gives -3L.
				if (output_index != output_length)
				{
					System.err.println("ASFileSysGetStatusProc: ERROR: output_index " + output_index + " != output_length " + output_length);
					fish_rc = -3L;
				}
			}

		} /* state critical section */

		return fish_rc;
	}

/* non-blocking support */
	public static class trpc_nonblocking_ASFileSysGetStatusProc extends Thread
	{
	HarmonyServerHandle server_handle;
	/**
	 * Sent by value when the worker runs.
	 */
	int f;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;
	private final HarmonyADOBE adobe;
	public void free()
	{
		server_handle = null;
		nbticket = null;
	}
	public trpc_nonblocking_ASFileSysGetStatusProc(HarmonyADOBE _adobe, HarmonyServerHandle _server_handle, int _f, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
	{
		super("trpc_nonblocking_ASFileSysGetStatusProc_thread");
		adobe = _adobe;
		server_handle = _server_handle;
		f = _f;
		nbticket = _nbticket;
		trpc_use_backwards = _trpc_use_backwards;
	}

	/**
	 * The stub's long result is passed to finished() as an int.
	 */
	public void run()
	{
		// Holds the stub's or the bridge's long result until it is reported.
		long rc = 0;
		if (trpc_use_backwards == 0)
		{
		rc = adobe.trpc_blocking_ASFileSysGetStatusProc(server_handle, f, nbticket);
		}
		else
		{
			BridgeADOBE harmony_bridge = new BridgeADOBE();
			rc = harmony_bridge.ASFileSysGetStatusProc(server_handle, f, nbticket);
		}

		if (nbticket != null)
			nbticket.finished((int) rc);

		free();
	}

	}

	/**
	 * The synchronous path returns the int passed to finished, widened to long; the backwards path
	 * returns the bridge's long unchanged.
	 */
	public long ASFileSysGetStatusProc(HarmonyServerHandle server_handle, int f, HarmonyNBTicket nbticket)
	{
		long rc = 0;
		boolean use_backwards = false;
		boolean error = false;

		if (error == true)
		return rc;

		if (server_handle != null)
		{
			if (server_handle.backwards)
				use_backwards = true;
			else
				use_backwards = false;
		}

		if (nbticket == null)
		{
			if (use_backwards == false)
			{
				HarmonyNBTicket nbticket2 = new HarmonyNBTicket();
				// Private ticket for the synchronous path.
				trpc_nonblocking_ASFileSysGetStatusProc t_thread = new trpc_nonblocking_ASFileSysGetStatusProc(this, server_handle, f, nbticket2, (use_backwards ? 1 : 0));
				t_thread.start();
				nbticket2.block();

				nbticket2.cancel();
				t_thread = null;

				// Get Status and RV from nbticket
				double completed2[] = new double[1];
				int state2[] = new int[1];
				int rv2[] = new int[1];
				nbticket2.check_progress(completed2, state2, rv2);
				nbticket2 = null;
				// rv2[0] is an int and is widened on assignment.
				rc = rv2[0];
			}
			else
			{
				// The bridge's long result is returned as is.
				BridgeADOBE harmony_bridge = new BridgeADOBE();
				rc = harmony_bridge.ASFileSysGetStatusProc(server_handle, f, nbticket);
			}
		}
		else
		{
			// 0 only means the call was queued.
			rc = 0;
			nbticket.server_handle = server_handle;
			trpc_nonblocking_ASFileSysGetStatusProc t_thread = new trpc_nonblocking_ASFileSysGetStatusProc(this, server_handle, f, nbticket, (use_backwards ? 1 : 0));
			// Queued through addFunction.
			server_handle.addFunction(t_thread);
		}
		return rc;
	}


	/**
	 * Sends f and expects an empty reply; nothing is returned, and a non-empty reply is only
	 * logged.
	 */
	public void trpc_blocking_ASFileSysClearOutstandingMReadsProc(HarmonyServerHandle fish_server_handle, int f, HarmonyNBTicket nbticket)
	{
		byte [] input_data = null;
		int input_index = 0;
		int input_length = 0;
		byte [] output_data = null;
		int output_index = 0;
		int output_length = 0;

		// Without a handle nothing is sent.
		if (fish_server_handle == null)
		{
			return;
		}

		// The lock covers the encode and the call.
		synchronized(fish_server_handle.fish_state_mutex)
		{
			long fish_state_counter = EFRPCUtility.getFishCounter(fish_server_handle);

			int trpc_version = fish_server_handle.trpc_version;
			int trpc_encrypt = fish_server_handle.encrypt;

			/* Now compute size and allocate the array */
			input_length = 4;
			// Four bytes for f.
			if (input_length > 0)
				input_data = new byte[input_length];

			// f
			EFRPCUtility.int32ToBuffer(input_data, input_index, f, trpc_version, fish_server_handle, trpc_encrypt);
			input_index += 4;

			if (input_index != input_length)
				System.err.println("ASFileSysClearOutstandingMReadsProc: ERROR: input_index " + input_index + " != input_length " + input_length);

			int status[] = new int[1];
			status [0] = 0;

			if (0 <0) { /*error*/
				status [0] = -89;
				output_data = null; }

			if (fish_server_handle.m_socket == null)
			{
				status [0] = -88;
				output_data = null;
			}

			if (status [0] == 0)
			{
				// Sent under ASFileSysClearOutstandingMReadsProc.
				output_data = fish_server_handle.m_socket.trpc_call("ASFileSysClearOutstandingMReadsProc" , input_data, status, trpc_version, 0 /*direction*/, 0 /*thread*/, fish_server_handle.timeout /*timeout*/, 0 /*ping*/, fish_state_counter, nbticket);
			}

			if (output_data != null)
				output_length = output_data.length;
			else
			{
				if (status[0]>= 0)
					status[0] = -1030;
			}

			// A negative status skips the length check below.
			if (status[0] < 0)
				output_length = status[0];

			// no output data is expected
			if (output_length >= 0 && output_index != output_length)
			{
				// The mismatch is logged only; no error value exists to set.
				System.err.println("ASFileSysClearOutstandingMReadsProc: ERROR: output_index " + output_index + " != output_length " + output_length);
			}

		} /* state critical section */

	}

/* non-blocking support */
	public static class trpc_nonblocking_ASFileSysClearOutstandingMReadsProc extends Thread
	{
	HarmonyServerHandle server_handle;
	/**
	 * Sent by value when the worker runs.
	 */
	int f;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;
	private final HarmonyADOBE adobe;
	/**
	 * Clears the handle and ticket.
	 */
	public void free()
	{
		server_handle = null;
		nbticket = null;
	}
	public trpc_nonblocking_ASFileSysClearOutstandingMReadsProc(HarmonyADOBE _adobe, HarmonyServerHandle _server_handle, int _f, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
	{
		super("trpc_nonblocking_ASFileSysClearOutstandingMReadsProc_thread");
		adobe = _adobe;
		server_handle = _server_handle;
		f = _f;
		nbticket = _nbticket;
		trpc_use_backwards = _trpc_use_backwards;
	}

	/**
	 * Runs the call, then marks the ticket finished with no code.
	 */
	public void run()
	{
		if (trpc_use_backwards == 0)
		{
		adobe.trpc_blocking_ASFileSysClearOutstandingMReadsProc(server_handle, f, nbticket);
		}
		else
		{
			BridgeADOBE harmony_bridge = new BridgeADOBE();
			harmony_bridge.ASFileSysClearOutstandingMReadsProc(server_handle, f, nbticket);
		}

		// The no-argument finished is used because there is no result.
		if (nbticket != null)
			nbticket.finished();

		free();
	}

	}

	/**
	 * Same dispatch as ASFileSysDisposePathNameProc, with nothing returned.
	 */
	public void ASFileSysClearOutstandingMReadsProc(HarmonyServerHandle server_handle, int f, HarmonyNBTicket nbticket)
	{
		boolean use_backwards = false;

		if (server_handle != null)
		{
			if (server_handle.backwards)
				use_backwards = true;
			else
				use_backwards = false;
		}

		if (nbticket == null)
		{
			if (use_backwards == false)
			{
				HarmonyNBTicket nbticket2 = new HarmonyNBTicket();
				// Private ticket so this call can wait for the worker.
				trpc_nonblocking_ASFileSysClearOutstandingMReadsProc t_thread = new trpc_nonblocking_ASFileSysClearOutstandingMReadsProc(this, server_handle, f, nbticket2, (use_backwards ? 1 : 0));
				t_thread.start();
				nbticket2.block();

				nbticket2.cancel();
				t_thread = null;

				// check_progress runs with throwaway arrays; its values are not used.
				nbticket2.check_progress(new double[1], new int[1], new int[1]);
				nbticket2 = null;
			}
			else
			{
				// Backwards mode calls the bridge inline.
				BridgeADOBE harmony_bridge = new BridgeADOBE();
				harmony_bridge.ASFileSysClearOutstandingMReadsProc(server_handle, f, nbticket);
			}
		}
		else
		{
			// The handle is recorded on the ticket before queueing.
			nbticket.server_handle = server_handle;
			trpc_nonblocking_ASFileSysClearOutstandingMReadsProc t_thread = new trpc_nonblocking_ASFileSysClearOutstandingMReadsProc(this, server_handle, f, nbticket, (use_backwards ? 1 : 0));
			// Queued through addFunction; server_handle must be non-null.
			server_handle.addFunction(t_thread);
		}
	}


	/**
	 * Sends only two presence bytes, minor_version's then major_version's, and reads back the same
	 * two in that order, each followed by an int32 when the server marks it present; there is no
	 * leading return code. With both arrays given and both values present the reply is 10 bytes.
	 */
	public void trpc_blocking_ADOBE_query_api_version(HarmonyServerHandle fish_server_handle, int [] major_version, int [] minor_version, HarmonyNBTicket nbticket)
	{
		byte [] input_data = null;
		int input_index = 0;
		int input_length = 0;
		byte [] output_data = null;
		int output_index = 0;
		int output_length = 0;

		// Without a handle neither array is touched.
		if (fish_server_handle == null)
		{
			return;
		}

		// The lock covers the exchange like the other stubs.
		synchronized(fish_server_handle.fish_state_mutex)
		{
			long fish_state_counter = EFRPCUtility.getFishCounter(fish_server_handle);

			int trpc_version = fish_server_handle.trpc_version;
			int trpc_encrypt = fish_server_handle.encrypt;

			/* Now compute size and allocate the array */
			input_length = 1 + 1;
			// Two flag bytes; the version values themselves are not sent.
			if (input_length > 0)
				input_data = new byte[input_length];

			// minor_version comes first on the wire although the parameters list major first; the
			// reply follows the same order.
			if (minor_version == null) input_data[input_index++] = 0x00; /* null ptr */
			else input_data[input_index++] = 0x10; /* int32 ptr */
			// major_version's flag is second.
			if (major_version == null) input_data[input_index++] = 0x00; /* null ptr */
			else input_data[input_index++] = 0x10; /* int32 ptr */

			if (input_index != input_length)
				System.err.println("ADOBE_query_api_version: ERROR: input_index " + input_index + " != input_length " + input_length);

			int status[] = new int[1];
			status [0] = 0;

			if (0 <0) { /*error*/
				status [0] = -89;
				output_data = null; }

			if (fish_server_handle.m_socket == null)
			{
				status [0] = -88;
				output_data = null;
			}

			if (status [0] == 0)
			{
				// Sent under ADOBE_query_api_version.
				output_data = fish_server_handle.m_socket.trpc_call("ADOBE_query_api_version" , input_data, status, trpc_version, 0 /*direction*/, 0 /*thread*/, fish_server_handle.timeout /*timeout*/, 0 /*ping*/, fish_state_counter, nbticket);
			}

			if (output_data != null)
				output_length = output_data.length;
			else
			{
				if (status[0]>= 0)
					status[0] = -1030;
			}

			if (status[0] < 0)
				output_length = status[0];

			// Skipped after a failure, leaving both arrays untouched.
			if (output_length >= 0)
			{
				/* Parse Data Output */
				if (minor_version != null)
				{
					// minor_version[0] is written only when the server marks it present; with a
					// null array the flag is consumed and four bytes skipped if set.
					if (output_data[output_index++] != 0)
					{
						minor_version[0] = EFRPCUtility.bufferToint32(output_data, output_index, trpc_version, fish_server_handle, trpc_encrypt);
						output_index += 4;
					}
				}
				else if (output_data[output_index++] != 0)
					output_index += 4;
				// major_version is parsed second with the same rule.
				if (major_version != null)
				{
					if (output_data[output_index++] != 0)
					{
						major_version[0] = EFRPCUtility.bufferToint32(output_data, output_index, trpc_version, fish_server_handle, trpc_encrypt);
						output_index += 4;
					}
				}
				else if (output_data[output_index++] != 0)
					output_index += 4;

				// A length mismatch is only logged; with no return value nothing else marks the
				// error.
				if (output_index != output_length)
				{
					System.err.println("ADOBE_query_api_version: ERROR: output_index " + output_index + " != output_length " + output_length);
				}
			}

		} /* state critical section */

	}

/* non-blocking support */
	public static class trpc_nonblocking_ADOBE_query_api_version extends Thread
	{
	HarmonyServerHandle server_handle;
	/**
	 * The caller's arrays, filled by the stub when the worker runs.
	 */
	int [] major_version;
	int [] minor_version;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;
	private final HarmonyADOBE adobe;
	/**
	 * Clears the handle and ticket; the arrays stay set.
	 */
	public void free()
	{
		server_handle = null;
		nbticket = null;
	}
	public trpc_nonblocking_ADOBE_query_api_version(HarmonyADOBE _adobe, HarmonyServerHandle _server_handle, int [] _major_version, int [] _minor_version, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
	{
		super("trpc_nonblocking_ADOBE_query_api_version_thread");
		adobe = _adobe;
		server_handle = _server_handle;
		major_version = _major_version;
		minor_version = _minor_version;
		nbticket = _nbticket;
		trpc_use_backwards = _trpc_use_backwards;
	}

	/**
	 * Runs the query, then marks the ticket finished with no code.
	 */
	public void run()
	{
		if (trpc_use_backwards == 0)
		{
		adobe.trpc_blocking_ADOBE_query_api_version(server_handle, major_version, minor_version, nbticket);
		}
		else
		{
			BridgeADOBE harmony_bridge = new BridgeADOBE();
			// The bridge method is named query_api_version, without the ADOBE_ prefix.
			harmony_bridge.query_api_version(server_handle, major_version, minor_version, nbticket);
		}

		if (nbticket != null)
			nbticket.finished();

		free();
	}

	}

	/**
	 * Dispatches the version query like the other void wrappers; on the queued path the arrays are
	 * filled only once the ticket finishes.
	 */
	public void query_api_version(HarmonyServerHandle server_handle, int [] major_version, int [] minor_version, HarmonyNBTicket nbticket)
	{
		boolean use_backwards = false;

		if (server_handle != null)
		{
			if (server_handle.backwards)
				use_backwards = true;
			else
				use_backwards = false;
		}

		if (nbticket == null)
		{
			if (use_backwards == false)
			{
				HarmonyNBTicket nbticket2 = new HarmonyNBTicket();
				// The worker holds the caller's arrays so the parsed values land there.
				trpc_nonblocking_ADOBE_query_api_version t_thread = new trpc_nonblocking_ADOBE_query_api_version(this, server_handle, major_version, minor_version, nbticket2, (use_backwards ? 1 : 0));
				t_thread.start();
				nbticket2.block();

				nbticket2.cancel();
				t_thread = null;

				// check_progress runs with throwaway arrays.
				nbticket2.check_progress(new double[1], new int[1], new int[1]);
				nbticket2 = null;
			}
			else
			{
				// Backwards mode calls the bridge inline.
				BridgeADOBE harmony_bridge = new BridgeADOBE();
				harmony_bridge.query_api_version(server_handle, major_version, minor_version, nbticket);
			}
		}
		else
		{
			// The handle is recorded on the ticket before queueing.
			nbticket.server_handle = server_handle;
			trpc_nonblocking_ADOBE_query_api_version t_thread = new trpc_nonblocking_ADOBE_query_api_version(this, server_handle, major_version, minor_version, nbticket, (use_backwards ? 1 : 0));
			// Queued through addFunction.
			server_handle.addFunction(t_thread);
		}
	}

	/**
	 * Worker for client_api_version; unlike the other workers it holds no server handle.
	 */
	public static class trpc_nonblocking_ADOBE_client_api_version extends Thread
	{
	/**
	 * The caller's arrays, written by the local method this worker calls.
	 */
	int [] major_version;
	int [] minor_version;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;
	private final HarmonyADOBE adobe;
	/**
	 * Only the ticket reference is cleared, as there is no handle to drop.
	 */
	public void free()
	{
		nbticket = null;
	}
	public trpc_nonblocking_ADOBE_client_api_version(HarmonyADOBE _adobe, int [] _major_version, int [] _minor_version, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
	{
		super("trpc_nonblocking_ADOBE_client_api_version_thread");
		adobe = _adobe;
		major_version = _major_version;
		minor_version = _minor_version;
		nbticket = _nbticket;
		trpc_use_backwards = _trpc_use_backwards;
	}

	/**
	 * Calls the local version method or the bridge, then marks the ticket finished with no code.
	 */
	public void run()
	{
		if (trpc_use_backwards == 0)
		{
		adobe.trpc_blocking_ADOBE_client_api_version(major_version, minor_version, nbticket);
		}
		else
		{
			BridgeADOBE harmony_bridge = new BridgeADOBE();
			// The bridge's client_api_version is called with the same arrays.
			harmony_bridge.client_api_version(major_version, minor_version, nbticket);
		}

		if (nbticket != null)
			nbticket.finished();

		free();
	}

	}

	/**
	 * use_backwards is fixed at false, so with no ticket the worker always runs on a private
	 * ticket. With a ticket the worker is started directly instead of being queued, since there is
	 * no handle to queue it on.
	 */
	public void client_api_version(int [] major_version, int [] minor_version, HarmonyNBTicket nbticket)
	{
		boolean use_backwards = false;

		// With no ticket this call waits for the worker before returning.
		if (nbticket == null)
		{
			if (use_backwards == false)
			{
				HarmonyNBTicket nbticket2 = new HarmonyNBTicket();
				// use_backwards is false, so the worker builds with 0 and calls the local method.
				trpc_nonblocking_ADOBE_client_api_version t_thread = new trpc_nonblocking_ADOBE_client_api_version(this, major_version, minor_version, nbticket2, (use_backwards ? 1 : 0));
				t_thread.start();
				nbticket2.block();

				nbticket2.cancel();
				t_thread = null;

				// check_progress runs with throwaway arrays; nothing is returned.
				nbticket2.check_progress(new double[1], new int[1], new int[1]);
				nbticket2 = null;
			}
		}
		else
		{
			// The ticket's server_handle is set to null, as no server is involved.
			nbticket.server_handle = null;
			trpc_nonblocking_ADOBE_client_api_version t_thread = new trpc_nonblocking_ADOBE_client_api_version(this, major_version, minor_version, nbticket, (use_backwards ? 1 : 0));
			// Started here directly rather than passed to addFunction.
			t_thread.start();
		}
	}


	/**
	 * Answers locally without any server call: both version numbers are set to 0, so major_version
	 * and minor_version must be non-null arrays with at least one element.
	 */
	void trpc_blocking_ADOBE_client_api_version(int [] major_version, int [] minor_version, HarmonyNBTicket nbticket)
	{
		// The nbticket argument is not used here; the worker reports to it after this returns.
		major_version[0] = 0;
		minor_version[0] = 0;
	}

}
