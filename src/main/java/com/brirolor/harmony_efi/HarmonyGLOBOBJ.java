package com.brirolor.harmony_efi;

import com.brirolor.harmony_bridge.BridgeGLOBOBJ;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyGLOBOBJ {

	public int trpc_blocking_GLOBOBJ_GetGlobObjSubPathTitles(
		HarmonySessionHandle session, byte[] vdpLanguage,
		GlobObjPath titles[], HarmonyNBTicket nbticket)
	{
		int trpc_result = 0;
		int input_index = 0;
		int output_index = 0;
		byte [] input_buffer = null;
		byte [] output_buffer = null;

		int input_length = 0;
		int output_length = 0;
		int trpc_use_backwards = 0;
		byte trpc_null = 16;
		boolean have_params = true;

		HarmonyServerHandle handle = null;

		// A session with no server handle fails at once with -12, before any lock is taken.
		if (session.server_handle == null)
		{
			trpc_result = -12;
			return trpc_result;
		}

		handle = session.server_handle;
		// All encoding, the call and decoding happen under the fish-state lock. This keeps the
		// version, the encrypt flag and the counter consistent for the whole round trip, and it
		// serialises calls on one server handle.
		synchronized (handle.fish_state_mutex)
		{

			long trpc_cfishcounter = EFRPCUtility.getFishCounter(handle);
			// we have the lock on the state and have ensured that the
			// TRPC_VERSION values in globals cannot change
			int trpc_version = handle.trpc_version;
			// copy encrypt flag, so
			// it does not change midstream
			int encrypt = handle.encrypt;
			boolean terminate = handle.zero_terminator;

			// make a call to compute the length of the input
			// data

			input_length = 0;

			// The input length must match exactly what the loading code below writes, byte for
			// byte. For example, a three-character vdpLanguage gives 4 + 1 + (3 + 1) + 1 = 10
			// bytes.
			input_length += 4;			//int	secure_handle
			input_length++;			//boolean	!NULL vdpLanguage
			if (vdpLanguage != null)		//boolean	vdpLanguage non NULL
			{
				input_length += EFRPCUtility.bytestrlen(vdpLanguage) + 1;
			}
			input_length++;			//boolean	!NULL titles
			// titles is output only, so the request carries just its presence byte.
			input_length += 0;			//GlobObjPath	titles

			// check the input_length
			if (input_length > 0)
			{
				input_buffer = new byte[input_length];
			}

			// load all parameters from the input
			if (titles == null)
			{
				have_params = false;
				input_buffer[input_index] = 0;
				input_index++;	/* bytes increment */
			} else {
				input_buffer[input_index] = trpc_null;
				input_index++;	/* bytes increment */
			}

			if (vdpLanguage == null)
			{
				input_buffer[input_index] = 0;
				input_index++;	/* bytes increment */
			} else {
				input_buffer[input_index] = trpc_null;
				input_index++;	/* bytes increment */
				// load string
				// newer protocol versions with encryption encrypt the
				// string together with its terminator
				if ((trpc_version >= 10)
					&& (encrypt == 1))
				{
					int loadcount = EFRPCUtility.bytestrlen(vdpLanguage);
					System.arraycopy(vdpLanguage, 0, input_buffer, input_index, loadcount);
					input_buffer[input_index + loadcount] = '\0';
					for (int tmpIndex = input_index; tmpIndex < (input_index + loadcount+1); tmpIndex++)
					{
						input_buffer[tmpIndex] = EFRPCUtility.encryptByte(input_buffer[tmpIndex],handle);
					}
					input_index += loadcount+1;
				}
				else
				{
					int loadcount = EFRPCUtility.bytestrlen(vdpLanguage);
					System.arraycopy(vdpLanguage, 0, input_buffer, input_index, loadcount);
					input_index += loadcount;
					input_buffer[input_index] = 0;	/* to terminate */
					input_index++;		/* bytes to increment by */
				}
			}

			// load the authentication entities

			EFRPCUtility.int32ToBuffer(input_buffer, input_index, session.secure_handle, trpc_version, handle, encrypt);
			input_index += 4;

			// check the input data
			if (input_index != input_length)
			{
				System.err.println("GLOBOBJ_GetGlobObjSubPathTitles: " +
					       "ERROR: input_index " + input_index +
					       " != input_length " + input_length);
			}

			int respTypeStatus[] = new int[1];
			respTypeStatus[0] = 0;
			if (have_params == false)
			{
				// A null output array is reported as -89, which maps to result -41. No bytes are
				// sent to the server in that case.
				respTypeStatus[0] = -89;
				output_buffer = null;
			}
			// A missing socket overrides any earlier -89 with -88, so a closed connection is
			// reported as -12 even when parameters were also missing.
			if (handle.m_socket == null)
			{
				respTypeStatus[0] = -88;
				output_buffer = null;
			}
			// send the data through the socket
			if (respTypeStatus[0] == 0)
			{
				output_buffer = handle.m_socket.trpc_call("GLOBOBJ_GetGlobObjSubPathTitles", input_buffer,
							  respTypeStatus, trpc_version,
							  1, 3, handle.timeout,
							  0,
							  trpc_cfishcounter, nbticket);
			}
			// check the output_buffer
			if (output_buffer != null)
			{
				output_length = output_buffer.length;
			} else if (respTypeStatus[0] >= 0)
			{	/* we have a non-fatal error */
				respTypeStatus[0] = -1030;	/* replace the non-fatal error code */
			}	/* else pass through the fatal errors */

			if (respTypeStatus[0] < 0)	/* looks like an error code */
			{
				// From here output_length holds the negative status. That keeps the parse block
				// below from running, because it requires output_length >= 0.
				output_length = respTypeStatus[0];	/* stores the error */

				// map the transport status to the API result
				if (output_length == -2)
				{
					trpc_result = -2;
				}
				else
				if (output_length == -4)
				{
					trpc_result = -99;
				}
				else
				if (output_length == -90)
				{
					trpc_result = -102;
				}
				else
				if (output_length == -1027)
				{
					trpc_result = -103;
				}
				else
				if (output_length == -1030)
				{
					trpc_result = -10;
				}
				else
				if (output_length == -1035)
				{
					trpc_result = -60;
				}
				else
				if (output_length == -89)
				{
					trpc_result = -41;
				}
				else
				if (output_length == -88)
				{
					trpc_result = -12;
				}
				else
				if (output_length == -87)
				{
					trpc_result = -24;
				}
				else
				{
					trpc_result = -100;
				}
			}
			/* all OK then go ahead with parsing the response */
			if (output_length >= 0)
			{
				// parse the output_buffer now
				output_index = 0;
				// The first four bytes of every reply hold the server's return code, and that code
				// becomes the result unless the length check below fails.
				trpc_result = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, handle, encrypt);
				output_index += 4;

				if (titles != null)
				{
					// A zero presence byte means the server returned no struct, so the caller's
					// slot is cleared rather than left holding a stale value.
					if (output_buffer[output_index++] == 0)
					{
						titles[0] = null;
					} else {
						titles[0] = new GlobObjPath();
						output_index = titles[0].trpc_CLIENT_decode_struct_GlobObjPath_from_output(
							titles[0], terminate,
							trpc_version,
							output_buffer,
							output_index,
							trpc_use_backwards,
							6,
							handle, encrypt);
					}
				} else {
					// When the caller passes a null titles array, the reply may still carry a
					// struct marked present, and this branch then dereferences titles[0]. The
					// null-titles case, though, is already stopped before sending because
					// have_params is false and the status is -89, so with a null array this branch
					// is never reached.
					if (output_buffer[output_index++] != 0)
					{
						output_index = titles[0].trpc_CLIENT_decode_struct_GlobObjPath_from_output(
							titles[0], terminate,
							trpc_version,
							output_buffer,
							output_index,
							1,
							6,
							handle, encrypt);
					}
				}

				// check the output_buffer
				if (output_index != output_length)
				{
					System.err.println("GLOBOBJ_GetGlobObjSubPathTitles: " +
						       "ERROR: output_index " + output_index +
						       " != output_length " + output_length);
					trpc_result = -3;
				}
			}
		}
		return trpc_result;
	}

	/**
	 * This worker runs one GetGlobObjSubPathTitles call off the caller's thread. It reports the
	 * result through the ticket and then drops its references.
	 */
	public static class trpc_nonblocking_GLOBOBJ_GetGlobObjSubPathTitles extends Thread
	{
		HarmonyNBTicket nbticket;
		HarmonySessionHandle session;
		byte[] vdpLanguage;
		GlobObjPath[] titles;
		int trpc_use_backwards;

		private final HarmonyGLOBOBJ outer;

		public trpc_nonblocking_GLOBOBJ_GetGlobObjSubPathTitles(HarmonyGLOBOBJ out, HarmonySessionHandle session, byte [] vdpLanguage,
			GlobObjPath [] titles,HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_GLOBOBJ_GetGlobObjSubPathTitles_thread");
			this.outer = out;
			this.session = session;
			this.vdpLanguage = vdpLanguage;
			this.titles = titles;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		public void free()
		{
			this.session = null;
			this.vdpLanguage = null;
			this.titles = null;
			this.nbticket = null;
		}
		public void run()
		{

			int trpc_result = 0;

			// The choice between the direct path and the bridge is fixed when the worker is built,
			// so a later change to the server's backwards flag does not affect a queued call.
			if (trpc_use_backwards == 0)
			{
				trpc_result = outer.trpc_blocking_GLOBOBJ_GetGlobObjSubPathTitles(session, vdpLanguage, titles, nbticket);
			} else {
				BridgeGLOBOBJ trpc_backwards_API;
				trpc_backwards_API = new BridgeGLOBOBJ();
				trpc_result = trpc_backwards_API.GetGlobObjSubPathTitles(session, vdpLanguage, titles, nbticket);
			}

			// When there is no ticket the result is discarded, because run cannot return it.
			if (nbticket != null)
			{
				nbticket.finished(trpc_result);
			}
			free();
		}
	}
	/**
	 * With no ticket, the direct path still runs the call on a worker thread but blocks until the
	 * ticket finishes, then reads the result back from it. The bridge path instead runs
	 * synchronously on this thread.
	 */
	public int GetGlobObjSubPathTitles(HarmonySessionHandle session, byte[] vdpLanguage, GlobObjPath[] titles, HarmonyNBTicket nbticket)
	{
		int trpc_result = 0;

		boolean local = false;
		int trpc_use_backwards = 0;

		// use the backwards bridge if the server requires it
		if (session.server_handle != null)
		{
			if (session.server_handle.backwards == true)
			{
				trpc_use_backwards = 1;
			}
		}

		// test if this should be handled locally
		if (local == false)
		{
			if (nbticket == null)
			{
				if (trpc_use_backwards == 0)
				{
					HarmonyNBTicket blocking_nbticket = new HarmonyNBTicket();
					(new trpc_nonblocking_GLOBOBJ_GetGlobObjSubPathTitles(this, session, vdpLanguage, titles, blocking_nbticket, trpc_use_backwards)).start();
					blocking_nbticket.block();
					blocking_nbticket.cancel();
					double [] blocking_progress = new double[1];
					int [] blocking_status = new int[1];
					int [] blocking_trpc_result = new int[1];
					blocking_nbticket.check_progress(blocking_progress, blocking_status, blocking_trpc_result);
					blocking_nbticket = null;
					trpc_result = blocking_trpc_result[0];
				} else {
					BridgeGLOBOBJ trpc_backwards_API;
					trpc_backwards_API = new BridgeGLOBOBJ();
					trpc_result = trpc_backwards_API.GetGlobObjSubPathTitles(session, vdpLanguage, titles, nbticket);
				}
			} else {
				// When a ticket is given, 0 only means the call was queued. The real result
				// arrives through the ticket.
				trpc_result = 0;
				// The ticket records the server so that it can be tied to the handle's queue.
				// Unlike the blocking path, the worker is handed to addFunction rather than
				// started here.
				nbticket.server_handle = session.server_handle;
				trpc_nonblocking_GLOBOBJ_GetGlobObjSubPathTitles nbapi = new trpc_nonblocking_GLOBOBJ_GetGlobObjSubPathTitles(this, session, vdpLanguage, titles, nbticket, trpc_use_backwards);
				session.server_handle.addFunction(nbapi);
				nbapi = null;
			}
		}
		return trpc_result;
	}


	public int trpc_blocking_GLOBOBJ_GetObjList(
		HarmonySessionHandle session, GlobObjPath path,
		GlobObjList objList[], HarmonyNBTicket nbticket)
	{
		int trpc_result = 0;
		int input_index = 0;
		int output_index = 0;
		byte [] input_buffer = null;
		byte [] output_buffer = null;

		int input_length = 0;
		int output_length = 0;
		int trpc_use_backwards = 0;
		byte trpc_null = 16;
		boolean have_params = true;

		HarmonyServerHandle handle = null;

		if (session.server_handle == null)
		{
			trpc_result = -12;
			return trpc_result;
		}

		handle = session.server_handle;
		synchronized (handle.fish_state_mutex)
		{

			long trpc_cfishcounter = EFRPCUtility.getFishCounter(handle);
			// we have the lock on the state and have ensured that the
			// TRPC_VERSION values in globals cannot change
			int trpc_version = handle.trpc_version;
			// copy encrypt flag, so
			// it does not change midstream
			int encrypt = handle.encrypt;
			boolean terminate = handle.zero_terminator;

			// make a call to compute the length of the input
			// data

			input_length = 0;

			input_length += 4;			//int	secure_handle
			// The path is sent inline after its presence byte. Its size comes from the struct's
			// own tally, which must agree with what its encoder writes.
			input_length++;			//boolean	!NULL path
			if (path != null)		//boolean	path non NULL
			{
				input_length += path.trpc_CLIENT_tally_struct_GlobObjPath_size(path,trpc_version);
			}
			input_length++;			//boolean	!NULL objList
			input_length += 0;			//GlobObjList	objList

			// check the input_length
			if (input_length > 0)
			{
				input_buffer = new byte[input_length];
			}

			// load all parameters from the input
			if (objList == null)
			{
				// A null objList or a null path both mark the parameters missing, so the call ends
				// with -41 and nothing is sent.
				have_params = false;
				input_buffer[input_index] = 0;
				input_index++;	/* bytes increment */
			} else {
				input_buffer[input_index] = trpc_null;
				input_index++;	/* bytes increment */
			}

			// Here the output presence byte again comes before the input struct, matching the
			// server's reading order.
			if (path == null)
			{
				have_params = false;
				input_buffer[input_index] = 0;
				input_index++;	/* bytes increment */
			} else {
				input_buffer[input_index] = trpc_null;
				input_index++;	/* bytes increment */
				input_index = path.trpc_CLIENT_encode_struct_GlobObjPath_as_input(
					path,
					trpc_version,
					input_buffer,
					input_index,
					handle,
					encrypt);
			}

			// load the authentication entities

			EFRPCUtility.int32ToBuffer(input_buffer, input_index, session.secure_handle, trpc_version, handle, encrypt);
			input_index += 4;

			// check the input data
			if (input_index != input_length)
			{
				System.err.println("GLOBOBJ_GetObjList: " +
					       "ERROR: input_index " + input_index +
					       " != input_length " + input_length);
			}

			int respTypeStatus[] = new int[1];
			respTypeStatus[0] = 0;
			if (have_params == false)
			{
				respTypeStatus[0] = -89;
				output_buffer = null;
			}
			if (handle.m_socket == null)
			{
				respTypeStatus[0] = -88;
				output_buffer = null;
			}
			// send the data through the socket
			if (respTypeStatus[0] == 0)
			{
				output_buffer = handle.m_socket.trpc_call("GLOBOBJ_GetObjList", input_buffer,
							  respTypeStatus, trpc_version,
							  1, 3, handle.timeout,
							  0,
							  trpc_cfishcounter, nbticket);
			}
			// check the output_buffer
			if (output_buffer != null)
			{
				output_length = output_buffer.length;
			} else if (respTypeStatus[0] >= 0)
			{	/* we have a non-fatal error */
				respTypeStatus[0] = -1030;	/* replace the non-fatal error code */
			}	/* else pass through the fatal errors */

			if (respTypeStatus[0] < 0)	/* looks like an error code */
			{
				output_length = respTypeStatus[0];	/* stores the error */

				// map the transport status to the API result
				if (output_length == -2)
				{
					trpc_result = -2;
				}
				else
				if (output_length == -4)
				{
					trpc_result = -99;
				}
				else
				if (output_length == -90)
				{
					trpc_result = -102;
				}
				else
				if (output_length == -1027)
				{
					trpc_result = -103;
				}
				else
				if (output_length == -1030)
				{
					trpc_result = -10;
				}
				else
				if (output_length == -1035)
				{
					trpc_result = -60;
				}
				else
				if (output_length == -89)
				{
					trpc_result = -41;
				}
				else
				if (output_length == -88)
				{
					trpc_result = -12;
				}
				else
				if (output_length == -87)
				{
					trpc_result = -24;
				}
				else
				{
					trpc_result = -100;
				}
			}
			/* all OK then go ahead with parsing the response */
			if (output_length >= 0)
			{
				// parse the output_buffer now
				output_index = 0;
				trpc_result = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, handle, encrypt);
				output_index += 4;

				if (objList != null)
				{
					if (output_buffer[output_index++] == 0)
					{
						objList[0] = null;
					} else {
						objList[0] = new GlobObjList();
						output_index = objList[0].trpc_CLIENT_decode_struct_GlobObjList_from_output(
							objList[0], terminate,
							trpc_version,
							output_buffer,
							output_index,
							trpc_use_backwards,
							6,
							handle, encrypt);
					}
				} else {
					// Only reached when objList is non-null in the request but null here, which
					// cannot happen because a null objList or path stops the call before sending
					// with status -89.
					if (output_buffer[output_index++] != 0)
					{
						output_index = objList[0].trpc_CLIENT_decode_struct_GlobObjList_from_output(
							objList[0], terminate,
							trpc_version,
							output_buffer,
							output_index,
							1,
							6,
							handle, encrypt);
					}
				}

				// check the output_buffer
				if (output_index != output_length)
				{
					System.err.println("GLOBOBJ_GetObjList: " +
						       "ERROR: output_index " + output_index +
						       " != output_length " + output_length);
					trpc_result = -3;
				}
			}
		}
		return trpc_result;
	}

	public static class trpc_nonblocking_GLOBOBJ_GetObjList extends Thread
	{
		HarmonyNBTicket nbticket;
		HarmonySessionHandle session;
		GlobObjPath path;
		GlobObjList[] objList;
		int trpc_use_backwards;

		private final HarmonyGLOBOBJ outer;

		public trpc_nonblocking_GLOBOBJ_GetObjList(HarmonyGLOBOBJ out, HarmonySessionHandle session, GlobObjPath path,
			GlobObjList [] objList,HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_GLOBOBJ_GetObjList_thread");
			this.outer = out;
			this.session = session;
			this.path = path;
			this.objList = objList;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		public void free()
		{
			this.session = null;
			this.path = null;
			this.objList = null;
			this.nbticket = null;
		}
		public void run()
		{

			int trpc_result = 0;

			if (trpc_use_backwards == 0)
			{
				trpc_result = outer.trpc_blocking_GLOBOBJ_GetObjList(session, path, objList, nbticket);
			} else {
				BridgeGLOBOBJ trpc_backwards_API;
				trpc_backwards_API = new BridgeGLOBOBJ();
				trpc_result = trpc_backwards_API.GetObjList(session, path, objList, nbticket);
			}

			if (nbticket != null)
			{
				nbticket.finished(trpc_result);
			}
			free();
		}
	}
	public int GetObjList(HarmonySessionHandle session, GlobObjPath path, GlobObjList[] objList, HarmonyNBTicket nbticket)
	{
		int trpc_result = 0;

		boolean local = false;
		int trpc_use_backwards = 0;

		// use the backwards bridge if the server requires it
		if (session.server_handle != null)
		{
			if (session.server_handle.backwards == true)
			{
				trpc_use_backwards = 1;
			}
		}

		// test if this should be handled locally
		if (local == false)
		{
			if (nbticket == null)
			{
				if (trpc_use_backwards == 0)
				{
					HarmonyNBTicket blocking_nbticket = new HarmonyNBTicket();
					(new trpc_nonblocking_GLOBOBJ_GetObjList(this, session, path, objList, blocking_nbticket, trpc_use_backwards)).start();
					blocking_nbticket.block();
					blocking_nbticket.cancel();
					double [] blocking_progress = new double[1];
					int [] blocking_status = new int[1];
					int [] blocking_trpc_result = new int[1];
					blocking_nbticket.check_progress(blocking_progress, blocking_status, blocking_trpc_result);
					blocking_nbticket = null;
					trpc_result = blocking_trpc_result[0];
				} else {
					BridgeGLOBOBJ trpc_backwards_API;
					trpc_backwards_API = new BridgeGLOBOBJ();
					trpc_result = trpc_backwards_API.GetObjList(session, path, objList, nbticket);
				}
			} else {
				trpc_result = 0;
				nbticket.server_handle = session.server_handle;
				trpc_nonblocking_GLOBOBJ_GetObjList nbapi = new trpc_nonblocking_GLOBOBJ_GetObjList(this, session, path, objList, nbticket, trpc_use_backwards);
				session.server_handle.addFunction(nbapi);
				nbapi = null;
			}
		}
		return trpc_result;
	}


	public int trpc_blocking_GLOBOBJ_DelSelectedElements(
		HarmonySessionHandle session, GlobObjList objList,
		HarmonyNBTicket nbticket)
	{
		int trpc_result = 0;
		int input_index = 0;
		int output_index = 0;
		byte [] input_buffer = null;
		byte [] output_buffer = null;

		int input_length = 0;
		int output_length = 0;
		byte trpc_null = 16;
		boolean have_params = true;

		HarmonyServerHandle handle = null;

		if (session.server_handle == null)
		{
			trpc_result = -12;
			return trpc_result;
		}

		handle = session.server_handle;
		synchronized (handle.fish_state_mutex)
		{

			long trpc_cfishcounter = EFRPCUtility.getFishCounter(handle);
			// we have the lock on the state and have ensured that the
			// TRPC_VERSION values in globals cannot change
			int trpc_version = handle.trpc_version;
			// copy encrypt flag, so
			// it does not change midstream
			int encrypt = handle.encrypt;
			boolean terminate = handle.zero_terminator;

			// make a call to compute the length of the input
			// data

			input_length = 0;

			input_length += 4;			//int	secure_handle
			// For a null objList only the presence byte is sent. Here have_params stays true, so
			// the server does receive the call.
			input_length++;			//boolean	!NULL objList
			if (objList != null)		//boolean	objList non NULL
			{
				input_length += objList.trpc_CLIENT_tally_struct_GlobObjList_size(objList,trpc_version);
			}
			input_length += 0;			//GlobObjList	objList

			// check the input_length
			if (input_length > 0)
			{
				input_buffer = new byte[input_length];
			}

			// load all parameters from the input
			if (objList == null)
			{
				input_buffer[input_index] = 0;
				input_index++;	/* bytes increment */
			} else {
				input_buffer[input_index] = trpc_null;
				input_index++;	/* bytes increment */
				input_index = objList.trpc_CLIENT_encode_struct_GlobObjList_as_input(
					objList,
					trpc_version,
					input_buffer,
					input_index,
					handle,
					encrypt);
			}

			// load the authentication entities

			EFRPCUtility.int32ToBuffer(input_buffer, input_index, session.secure_handle, trpc_version, handle, encrypt);
			input_index += 4;

			// check the input data
			if (input_index != input_length)
			{
				System.err.println("GLOBOBJ_DelSelectedElements: " +
					       "ERROR: input_index " + input_index +
					       " != input_length " + input_length);
			}

			int respTypeStatus[] = new int[1];
			respTypeStatus[0] = 0;
			if (have_params == false)
			{
				respTypeStatus[0] = -89;
				output_buffer = null;
			}
			if (handle.m_socket == null)
			{
				respTypeStatus[0] = -88;
				output_buffer = null;
			}
			// send the data through the socket
			if (respTypeStatus[0] == 0)
			{
				output_buffer = handle.m_socket.trpc_call("GLOBOBJ_DelSelectedElements", input_buffer,
							  respTypeStatus, trpc_version,
							  1, 3, handle.timeout,
							  0,
							  trpc_cfishcounter, nbticket);
			}
			// check the output_buffer
			if (output_buffer != null)
			{
				output_length = output_buffer.length;
			} else if (respTypeStatus[0] >= 0)
			{	/* we have a non-fatal error */
				respTypeStatus[0] = -1030;	/* replace the non-fatal error code */
			}	/* else pass through the fatal errors */

			if (respTypeStatus[0] < 0)	/* looks like an error code */
			{
				output_length = respTypeStatus[0];	/* stores the error */

				// map the transport status to the API result
				if (output_length == -2)
				{
					trpc_result = -2;
				}
				else
				if (output_length == -4)
				{
					trpc_result = -99;
				}
				else
				if (output_length == -90)
				{
					trpc_result = -102;
				}
				else
				if (output_length == -1027)
				{
					trpc_result = -103;
				}
				else
				if (output_length == -1030)
				{
					trpc_result = -10;
				}
				else
				if (output_length == -1035)
				{
					trpc_result = -60;
				}
				else
				if (output_length == -89)
				{
					trpc_result = -41;
				}
				else
				if (output_length == -88)
				{
					trpc_result = -12;
				}
				else
				if (output_length == -87)
				{
					trpc_result = -24;
				}
				else
				{
					trpc_result = -100;
				}
			}
			/* all OK then go ahead with parsing the response */
			if (output_length >= 0)
			{
				// parse the output_buffer now
				output_index = 0;
				// Delete returns only the server's code, so the reply must be exactly four bytes.
				trpc_result = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, handle, encrypt);
				output_index += 4;

				// check the output_buffer
				if (output_index != output_length)
				{
					System.err.println("GLOBOBJ_DelSelectedElements: " +
						       "ERROR: output_index " + output_index +
						       " != output_length " + output_length);
					trpc_result = -3;
				}
			}
		}
		return trpc_result;
	}

	public static class trpc_nonblocking_GLOBOBJ_DelSelectedElements extends Thread
	{
		HarmonyNBTicket nbticket;
		HarmonySessionHandle session;
		GlobObjList objList;
		int trpc_use_backwards;

		private final HarmonyGLOBOBJ outer;

		public trpc_nonblocking_GLOBOBJ_DelSelectedElements(HarmonyGLOBOBJ out, HarmonySessionHandle session, GlobObjList objList,HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_GLOBOBJ_DelSelectedElements_thread");
			this.outer = out;
			this.session = session;
			this.objList = objList;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		public void free()
		{
			this.session = null;
			this.objList = null;
			this.nbticket = null;
		}
		public void run()
		{

			int trpc_result = 0;

			if (trpc_use_backwards == 0)
			{
				trpc_result = outer.trpc_blocking_GLOBOBJ_DelSelectedElements(session, objList, nbticket);
			} else {
				BridgeGLOBOBJ trpc_backwards_API;
				trpc_backwards_API = new BridgeGLOBOBJ();
				trpc_result = trpc_backwards_API.DelSelectedElements(session, objList, nbticket);
			}

			if (nbticket != null)
			{
				nbticket.finished(trpc_result);
			}
			free();
		}
	}
	public int DelSelectedElements(HarmonySessionHandle session, GlobObjList objList, HarmonyNBTicket nbticket)
	{
		int trpc_result = 0;

		boolean local = false;
		int trpc_use_backwards = 0;

		// use the backwards bridge if the server requires it
		if (session.server_handle != null)
		{
			if (session.server_handle.backwards == true)
			{
				trpc_use_backwards = 1;
			}
		}

		// test if this should be handled locally
		if (local == false)
		{
			if (nbticket == null)
			{
				if (trpc_use_backwards == 0)
				{
					HarmonyNBTicket blocking_nbticket = new HarmonyNBTicket();
					(new trpc_nonblocking_GLOBOBJ_DelSelectedElements(this, session, objList, blocking_nbticket, trpc_use_backwards)).start();
					blocking_nbticket.block();
					blocking_nbticket.cancel();
					double [] blocking_progress = new double[1];
					int [] blocking_status = new int[1];
					int [] blocking_trpc_result = new int[1];
					blocking_nbticket.check_progress(blocking_progress, blocking_status, blocking_trpc_result);
					blocking_nbticket = null;
					trpc_result = blocking_trpc_result[0];
				} else {
					BridgeGLOBOBJ trpc_backwards_API;
					trpc_backwards_API = new BridgeGLOBOBJ();
					trpc_result = trpc_backwards_API.DelSelectedElements(session, objList, nbticket);
				}
			} else {
				trpc_result = 0;
				nbticket.server_handle = session.server_handle;
				trpc_nonblocking_GLOBOBJ_DelSelectedElements nbapi = new trpc_nonblocking_GLOBOBJ_DelSelectedElements(this, session, objList, nbticket, trpc_use_backwards);
				session.server_handle.addFunction(nbapi);
				nbapi = null;
			}
		}
		return trpc_result;
	}


	public int trpc_blocking_GLOBOBJ_openSession(
		HarmonyServerHandle server, HarmonySessionHandle session,
		HarmonyNBTicket nbticket)
	{
		int trpc_result = 0;
		int input_index = 0;
		int output_index = 0;
		byte [] input_buffer = null;
		byte [] output_buffer = null;

		int input_length = 0;
		int output_length = 0;
		byte trpc_null = 16;
		boolean have_params = true;

		HarmonyServerHandle handle = null;

		if (server == null)
		{
			trpc_result = -12;
			return trpc_result;
		}

		handle = server;
		synchronized (handle.fish_state_mutex)
		{

			long trpc_cfishcounter = EFRPCUtility.getFishCounter(handle);
			// we have the lock on the state and have ensured that the
			// TRPC_VERSION values in globals cannot change
			int trpc_version = handle.trpc_version;
			// copy encrypt flag, so
			// it does not change midstream
			int encrypt = handle.encrypt;
			boolean terminate = handle.zero_terminator;

			// make a call to compute the length of the input
			// data

			input_length = 0;

			// Only a presence byte for the session is sent. The session's contents are filled in
			// from the reply, and no secure handle is sent because the session has none yet.
			input_length++;			//boolean	!NULL session
			input_length += 0;			//HarmonySessionHandle	session

			// check the input_length
			if (input_length > 0)
			{
				input_buffer = new byte[input_length];
			}

			// load all parameters from the input
			if (session == null)
			{
				// A null session stops the call with -41, which also keeps the session writes
				// below from running.
				have_params = false;
				input_buffer[input_index] = 0;
				input_index++;	/* bytes increment */
			} else {
				input_buffer[input_index] = trpc_null;
				input_index++;	/* bytes increment */
			}

			// check the input data
			if (input_index != input_length)
			{
				System.err.println("GLOBOBJ_openSession: " +
					       "ERROR: input_index " + input_index +
					       " != input_length " + input_length);
			}

			int respTypeStatus[] = new int[1];
			respTypeStatus[0] = 0;
			if (have_params == false)
			{
				respTypeStatus[0] = -89;
				output_buffer = null;
			}
			if (handle.m_socket == null)
			{
				respTypeStatus[0] = -88;
				output_buffer = null;
			}
			// send the data through the socket
			if (respTypeStatus[0] == 0)
			{
				output_buffer = handle.m_socket.trpc_call("GLOBOBJ_openSession", input_buffer,
							  respTypeStatus, trpc_version,
							  1, 3, handle.timeout,
							  0,
							  trpc_cfishcounter, nbticket);
			}
			// check the output_buffer
			if (output_buffer != null)
			{
				output_length = output_buffer.length;
			} else if (respTypeStatus[0] >= 0)
			{	/* we have a non-fatal error */
				respTypeStatus[0] = -1030;	/* replace the non-fatal error code */
			}	/* else pass through the fatal errors */

			if (respTypeStatus[0] < 0)	/* looks like an error code */
			{
				output_length = respTypeStatus[0];	/* stores the error */

				// map the transport status to the API result
				if (output_length == -2)
				{
					trpc_result = -2;
				}
				else
				if (output_length == -4)
				{
					trpc_result = -99;
				}
				else
				if (output_length == -90)
				{
					trpc_result = -102;
				}
				else
				if (output_length == -1027)
				{
					trpc_result = -103;
				}
				else
				if (output_length == -1030)
				{
					trpc_result = -10;
				}
				else
				if (output_length == -1035)
				{
					trpc_result = -60;
				}
				else
				if (output_length == -89)
				{
					trpc_result = -41;
				}
				else
				if (output_length == -88)
				{
					trpc_result = -12;
				}
				else
				if (output_length == -87)
				{
					trpc_result = -24;
				}
				else
				{
					trpc_result = -100;
				}
			}
			// The server is bound to the session even when the call failed, so later calls on the
			// session find this handle.
			if (session != null)
			{
				session.server_handle = server;
			}
			/* all OK then go ahead with parsing the response */
			if (output_length >= 0)
			{
				// parse the output_buffer now
				output_index = 0;
				trpc_result = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, handle, encrypt);
				output_index += 4;

				// A zero presence byte leaves the session's existing secure_handle unchanged.
				if (output_buffer[output_index++] == 0)
				{	/* no secure handle returned */
					;
				} else {
					session.secure_handle = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, handle, encrypt);

					output_index += 4;
				}

				// check the output_buffer
				if (output_index != output_length)
				{
					System.err.println("GLOBOBJ_openSession: " +
						       "ERROR: output_index " + output_index +
						       " != output_length " + output_length);
					trpc_result = -3;
				}
			}
		}
		return trpc_result;
	}

	public static class trpc_nonblocking_GLOBOBJ_openSession extends Thread
	{
		HarmonyNBTicket nbticket;
		HarmonyServerHandle server_handle;
		HarmonySessionHandle session;
		int trpc_use_backwards;

		private final HarmonyGLOBOBJ outer;

		public trpc_nonblocking_GLOBOBJ_openSession(HarmonyGLOBOBJ out, HarmonyServerHandle server_handle, HarmonySessionHandle session,HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_GLOBOBJ_openSession_thread");
			this.outer = out;
			this.server_handle = server_handle;
			this.session = session;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		public void free()
		{
			this.server_handle = null;
			this.session = null;
			this.nbticket = null;
		}
		public void run()
		{

			int trpc_result = 0;

			if (trpc_use_backwards == 0)
			{
				trpc_result = outer.trpc_blocking_GLOBOBJ_openSession(server_handle, session, nbticket);
			} else {
				BridgeGLOBOBJ trpc_backwards_API;
				trpc_backwards_API = new BridgeGLOBOBJ();
				trpc_result = trpc_backwards_API.openSession(server_handle, session, nbticket);
			}

			if (nbticket != null)
			{
				nbticket.finished(trpc_result);
			}
			free();
		}
	}
	public int openSession(HarmonyServerHandle server, HarmonySessionHandle session, HarmonyNBTicket nbticket)
	{
		int trpc_result = 0;

		boolean local = false;
		int trpc_use_backwards = 0;

		// use the backwards bridge if the server requires it
		if (server != null)
		{
			if (server.backwards == true)
			{
				trpc_use_backwards = 1;
			}
		}

		// test if this should be handled locally
		if (local == false)
		{
			if (nbticket == null)
			{
				if (trpc_use_backwards == 0)
				{
					HarmonyNBTicket blocking_nbticket = new HarmonyNBTicket();
					(new trpc_nonblocking_GLOBOBJ_openSession(this, server, session, blocking_nbticket, trpc_use_backwards)).start();
					blocking_nbticket.block();
					blocking_nbticket.cancel();
					double [] blocking_progress = new double[1];
					int [] blocking_status = new int[1];
					int [] blocking_trpc_result = new int[1];
					blocking_nbticket.check_progress(blocking_progress, blocking_status, blocking_trpc_result);
					blocking_nbticket = null;
					trpc_result = blocking_trpc_result[0];
				} else {
					BridgeGLOBOBJ trpc_backwards_API;
					trpc_backwards_API = new BridgeGLOBOBJ();
					trpc_result = trpc_backwards_API.openSession(server, session, nbticket);
				}
			} else {
				trpc_result = 0;
				nbticket.server_handle = server;
				server.addFunction((new trpc_nonblocking_GLOBOBJ_openSession(this, server, session, nbticket, trpc_use_backwards)));
			}
		}
		return trpc_result;
	}


	public int trpc_blocking_GLOBOBJ_closeSession(
		HarmonySessionHandle session,
		HarmonyNBTicket nbticket)
	{
		int trpc_result = 0;
		int input_index = 0;
		int output_index = 0;
		byte [] input_buffer = null;
		byte [] output_buffer = null;

		int input_length = 0;
		int output_length = 0;
		boolean have_params = true;

		HarmonyServerHandle handle = null;

		if (session.server_handle == null)
		{
			trpc_result = -12;
			return trpc_result;
		}

		handle = session.server_handle;
		synchronized (handle.fish_state_mutex)
		{

			long trpc_cfishcounter = EFRPCUtility.getFishCounter(handle);
			// we have the lock on the state and have ensured that the
			// TRPC_VERSION values in globals cannot change
			int trpc_version = handle.trpc_version;
			// copy encrypt flag, so
			// it does not change midstream
			int encrypt = handle.encrypt;
			boolean terminate = handle.zero_terminator;

			// make a call to compute the length of the input
			// data

			input_length = 0;

			// closeSession sends only the secure handle, so the request is always four bytes.
			input_length += 4;			//int	secure_handle

			// check the input_length
			if (input_length > 0)
			{
				input_buffer = new byte[input_length];
			}
			// load the authentication entities

			EFRPCUtility.int32ToBuffer(input_buffer, input_index, session.secure_handle, trpc_version, handle, encrypt);
			input_index += 4;

			// check the input data
			if (input_index != input_length)
			{
				System.err.println("GLOBOBJ_closeSession: " +
					       "ERROR: input_index " + input_index +
					       " != input_length " + input_length);
			}

			int respTypeStatus[] = new int[1];
			respTypeStatus[0] = 0;
			if (have_params == false)
			{
				respTypeStatus[0] = -89;
				output_buffer = null;
			}
			if (handle.m_socket == null)
			{
				respTypeStatus[0] = -88;
				output_buffer = null;
			}
			// send the data through the socket
			if (respTypeStatus[0] == 0)
			{
				output_buffer = handle.m_socket.trpc_call("GLOBOBJ_closeSession", input_buffer,
							  respTypeStatus, trpc_version,
							  1, 3, handle.timeout,
							  0,
							  trpc_cfishcounter, nbticket);
			}
			// check the output_buffer
			if (output_buffer != null)
			{
				output_length = output_buffer.length;
			} else if (respTypeStatus[0] >= 0)
			{	/* we have a non-fatal error */
				respTypeStatus[0] = -1030;	/* replace the non-fatal error code */
			}	/* else pass through the fatal errors */

			if (respTypeStatus[0] < 0)	/* looks like an error code */
			{
				output_length = respTypeStatus[0];	/* stores the error */

				// map the transport status to the API result
				if (output_length == -2)
				{
					trpc_result = -2;
				}
				else
				if (output_length == -4)
				{
					trpc_result = -99;
				}
				else
				if (output_length == -90)
				{
					trpc_result = -102;
				}
				else
				if (output_length == -1027)
				{
					trpc_result = -103;
				}
				else
				if (output_length == -1030)
				{
					trpc_result = -10;
				}
				else
				if (output_length == -1035)
				{
					trpc_result = -60;
				}
				else
				if (output_length == -89)
				{
					trpc_result = -41;
				}
				else
				if (output_length == -88)
				{
					trpc_result = -12;
				}
				else
				if (output_length == -87)
				{
					trpc_result = -24;
				}
				else
				{
					trpc_result = -100;
				}
			}
			/* all OK then go ahead with parsing the response */
			if (output_length >= 0)
			{
				// parse the output_buffer now
				output_index = 0;
				trpc_result = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, handle, encrypt);
				output_index += 4;

				// check the output_buffer
				if (output_index != output_length)
				{
					System.err.println("GLOBOBJ_closeSession: " +
						       "ERROR: output_index " + output_index +
						       " != output_length " + output_length);
					trpc_result = -3;
				}
			}
		}
		return trpc_result;
	}

	public static class trpc_nonblocking_GLOBOBJ_closeSession extends Thread
	{
		HarmonyNBTicket nbticket;
		HarmonySessionHandle session;
		int trpc_use_backwards;

		private final HarmonyGLOBOBJ outer;

		public trpc_nonblocking_GLOBOBJ_closeSession(HarmonyGLOBOBJ out, HarmonySessionHandle session,HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_GLOBOBJ_closeSession_thread");
			this.outer = out;
			this.session = session;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		public void free()
		{
			this.session = null;
			this.nbticket = null;
		}
		public void run()
		{

			int trpc_result = 0;

			if (trpc_use_backwards == 0)
			{
				trpc_result = outer.trpc_blocking_GLOBOBJ_closeSession(session, nbticket);
			} else {
				BridgeGLOBOBJ trpc_backwards_API;
				trpc_backwards_API = new BridgeGLOBOBJ();
				trpc_result = trpc_backwards_API.closeSession(session, nbticket);
			}

			if (nbticket != null)
			{
				nbticket.finished(trpc_result);
			}
			free();
		}
	}
	public int closeSession(HarmonySessionHandle session, HarmonyNBTicket nbticket)
	{
		int trpc_result = 0;

		boolean local = false;
		int trpc_use_backwards = 0;

		// use the backwards bridge if the server requires it
		if (session.server_handle != null)
		{
			if (session.server_handle.backwards == true)
			{
				trpc_use_backwards = 1;
			}
		}

		// test if this should be handled locally
		if (local == false)
		{
			if (nbticket == null)
			{
				if (trpc_use_backwards == 0)
				{
					HarmonyNBTicket blocking_nbticket = new HarmonyNBTicket();
					(new trpc_nonblocking_GLOBOBJ_closeSession(this, session, blocking_nbticket, trpc_use_backwards)).start();
					blocking_nbticket.block();
					blocking_nbticket.cancel();
					double [] blocking_progress = new double[1];
					int [] blocking_status = new int[1];
					int [] blocking_trpc_result = new int[1];
					blocking_nbticket.check_progress(blocking_progress, blocking_status, blocking_trpc_result);
					blocking_nbticket = null;
					trpc_result = blocking_trpc_result[0];
				} else {
					BridgeGLOBOBJ trpc_backwards_API;
					trpc_backwards_API = new BridgeGLOBOBJ();
					trpc_result = trpc_backwards_API.closeSession(session, nbticket);
				}
			} else {
				trpc_result = 0;
				nbticket.server_handle = session.server_handle;
				trpc_nonblocking_GLOBOBJ_closeSession nbapi = new trpc_nonblocking_GLOBOBJ_closeSession(this, session, nbticket, trpc_use_backwards);
				session.server_handle.addFunction(nbapi);
				nbapi = null;
			}
		}
		return trpc_result;
	}

	public void trpc_blocking_GLOBOBJ_query_api_version(
		HarmonyServerHandle server, int[] majorVersion,
		int[] minorVersion, HarmonyNBTicket nbticket)
	{
		int input_index = 0;
		int output_index = 0;
		byte [] input_buffer = null;
		byte [] output_buffer = null;

		int input_length = 0;
		int output_length = 0;
		byte trpc_null = 16;
		boolean have_params = true;

		HarmonyServerHandle handle = null;

		// With no server the outputs are left untouched and nothing is reported, because this
		// method returns void.
		if (server == null)
		{
			return ;
		}

		handle = server;
		synchronized (handle.fish_state_mutex)
		{

			long trpc_cfishcounter = EFRPCUtility.getFishCounter(handle);
			// we have the lock on the state and have ensured that the
			// TRPC_VERSION values in globals cannot change
			int trpc_version = handle.trpc_version;
			// copy encrypt flag, so
			// it does not change midstream
			int encrypt = handle.encrypt;
			boolean terminate = handle.zero_terminator;

			// make a call to compute the length of the input
			// data

			input_length = 0;

			// Minor comes before major on the wire, which is the reverse of the parameter order.
			// Both the request and the reply keep this order.
			input_length++;			//boolean	!NULL minorVersion
			input_length++;			//boolean	!NULL majorVersion

			// check the input_length
			if (input_length > 0)
			{
				input_buffer = new byte[input_length];
			}

			// load all parameters from the input
			if (minorVersion == null)
			{
				input_buffer[input_index] = 0;
				input_index++;	/* bytes increment */
			} else {
				input_buffer[input_index] = trpc_null;
				input_index++;	/* bytes increment */
			}

			if (majorVersion == null)
			{
				input_buffer[input_index] = 0;
				input_index++;	/* bytes increment */
			} else {
				input_buffer[input_index] = trpc_null;
				input_index++;	/* bytes increment */
			}

			// check the input data
			if (input_index != input_length)
			{
				System.err.println("GLOBOBJ_query_api_version: " +
					       "ERROR: input_index " + input_index +
					       " != input_length " + input_length);
			}

			int respTypeStatus[] = new int[1];
			respTypeStatus[0] = 0;
			if (have_params == false)
			{
				respTypeStatus[0] = -89;
				output_buffer = null;
			}
			if (handle.m_socket == null)
			{
				respTypeStatus[0] = -88;
				output_buffer = null;
			}
			// send the data through the socket
			if (respTypeStatus[0] == 0)
			{
				output_buffer = handle.m_socket.trpc_call("GLOBOBJ_query_api_version", input_buffer,
							  respTypeStatus, trpc_version,
							  1, 3, handle.timeout,
							  0,
							  trpc_cfishcounter, nbticket);
			}
			// check the output_buffer
			if (output_buffer != null)
			{
				output_length = output_buffer.length;
			} else if (respTypeStatus[0] >= 0)
			{	/* we have a non-fatal error */
				respTypeStatus[0] = -1030;	/* replace the non-fatal error code */
			}	/* else pass through the fatal errors */

			// Errors here produce no result code. The caller sees them only as output arrays that
			// were left unchanged.
			if (respTypeStatus[0] < 0)	/* looks like an error code */
			{
				output_length = respTypeStatus[0];	/* stores the error */
			}
			/* all OK then go ahead with parsing the response */
			if (output_length >= 0)
			{
				// parse the output_buffer now
				output_index = 0;
				if (minorVersion != null)
				{
					if (output_buffer[output_index++] == 0)
					{	/* no value returned */
						;
					} else {
						minorVersion[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, handle, encrypt);

						output_index += 4;
					}
				} else {
					// A value the caller did not ask for is still skipped, four bytes, so the
					// following field stays aligned.
					if (output_buffer[output_index++] != 0)
					{
						output_index += 4;
					}
				} /* ignore it */
				if (majorVersion != null)
				{
					if (output_buffer[output_index++] == 0)
					{	/* no value returned */
						;
					} else {
						majorVersion[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, handle, encrypt);

						output_index += 4;
					}
				} else {
					if (output_buffer[output_index++] != 0)
					{
						output_index += 4;
					}
				} /* ignore it */

				// check the output_buffer
				if (output_index != output_length)
				{
					System.err.println("GLOBOBJ_query_api_version: " +
						       "ERROR: output_index " + output_index +
						       " != output_length " + output_length);
				}
			}
		}
		return;
	}

	public static class trpc_nonblocking_GLOBOBJ_query_api_version extends Thread
	{
		HarmonyNBTicket nbticket;
		HarmonyServerHandle server_handle;
		int[] major_version;
		int[] minor_version;
		int trpc_use_backwards;

		private final HarmonyGLOBOBJ outer;

		public trpc_nonblocking_GLOBOBJ_query_api_version(HarmonyGLOBOBJ out, HarmonyServerHandle server_handle, int [] major_version,
			int [] minor_version,HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_GLOBOBJ_query_api_version_thread");
			this.outer = out;
			this.server_handle = server_handle;
			this.major_version = major_version;
			this.minor_version = minor_version;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		public void free()
		{
			this.server_handle = null;
			this.nbticket = null;
		}
		public void run()
		{


			if (trpc_use_backwards == 0)
			{
				outer.trpc_blocking_GLOBOBJ_query_api_version(server_handle, major_version, minor_version, nbticket);
			} else {
				BridgeGLOBOBJ trpc_backwards_API;
				trpc_backwards_API = new BridgeGLOBOBJ();
				trpc_backwards_API.query_api_version(server_handle, major_version, minor_version, nbticket);
			}

			if (nbticket != null)
			{
				// The ticket finishes with no result, matching the void API.
				nbticket.finished();
			}
			free();
		}
	}
	public void query_api_version(HarmonyServerHandle server, int[] majorVersion, int[] minorVersion, HarmonyNBTicket nbticket)
	{

		boolean local = false;
		int trpc_use_backwards = 0;

		// use the backwards bridge if the server requires it
		if (server != null)
		{
			if (server.backwards == true)
			{
				trpc_use_backwards = 1;
			}
		}

		// test if this should be handled locally
		if (local == false)
		{
			if (nbticket == null)
			{
				if (trpc_use_backwards == 0)
				{
					HarmonyNBTicket blocking_nbticket = new HarmonyNBTicket();
					(new trpc_nonblocking_GLOBOBJ_query_api_version(this, server, majorVersion, minorVersion, blocking_nbticket, trpc_use_backwards)).start();
					blocking_nbticket.block();
					blocking_nbticket.cancel();
					double [] blocking_progress = new double[1];
					int [] blocking_status = new int[1];
					int [] blocking_trpc_result = new int[1];
					blocking_nbticket.check_progress(blocking_progress, blocking_status, blocking_trpc_result);
					blocking_nbticket = null;
				} else {
					BridgeGLOBOBJ trpc_backwards_API;
					trpc_backwards_API = new BridgeGLOBOBJ();
					trpc_backwards_API.query_api_version(server, majorVersion, minorVersion, nbticket);
				}
			} else {
				nbticket.server_handle = server;
				server.addFunction((new trpc_nonblocking_GLOBOBJ_query_api_version(this, server, majorVersion, minorVersion, nbticket, trpc_use_backwards)));
			}
		}
		return;
	}

	/**
	 * This is a worker for the version reported locally by the client. It never touches the
	 * server, so it holds no handle.
	 */
	public static class trpc_nonblocking_GLOBOBJ_client_api_version extends Thread
	{
		HarmonyNBTicket nbticket;
		int[] major_version;
		int[] minor_version;
		int trpc_use_backwards;

		private final HarmonyGLOBOBJ outer;

		public trpc_nonblocking_GLOBOBJ_client_api_version(HarmonyGLOBOBJ out, int [] major_version,
			int [] minor_version,HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_GLOBOBJ_client_api_version_thread");
			this.outer = out;
			this.major_version = major_version;
			this.minor_version = minor_version;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		public void free()
		{
			this.nbticket = null;
		}
		public void run()
		{


			if (trpc_use_backwards == 0)
			{
				outer.trpc_blocking_GLOBOBJ_client_api_version(major_version, minor_version, nbticket);
			} else {
				BridgeGLOBOBJ trpc_backwards_API;
				trpc_backwards_API = new BridgeGLOBOBJ();
				trpc_backwards_API.client_api_version(major_version, minor_version, nbticket);
			}

			if (nbticket != null)
			{
				nbticket.finished();
			}
			free();
		}
	}
	/**
	 * There is no server here, so trpc_use_backwards is always 0 and the bridge is never used.
	 */
	public void client_api_version(int[] majorVersion, int[] minorVersion, HarmonyNBTicket nbticket)
	{

		boolean local = false;
		int trpc_use_backwards = 0;

		// test if this should be handled locally
		if (local == false)
		{
			if (nbticket == null)
			{
				if (trpc_use_backwards == 0)
				{
					HarmonyNBTicket blocking_nbticket = new HarmonyNBTicket();
					(new trpc_nonblocking_GLOBOBJ_client_api_version(this, majorVersion, minorVersion, blocking_nbticket, trpc_use_backwards)).start();
					blocking_nbticket.block();
					blocking_nbticket.cancel();
					double [] blocking_progress = new double[1];
					int [] blocking_status = new int[1];
					int [] blocking_trpc_result = new int[1];
					blocking_nbticket.check_progress(blocking_progress, blocking_status, blocking_trpc_result);
					blocking_nbticket = null;
				}
			} else {
				// The ticket is not tied to any server queue. Instead the worker thread is started
				// directly.
				nbticket.server_handle = null;
				(new trpc_nonblocking_GLOBOBJ_client_api_version(this, majorVersion, minorVersion, nbticket, trpc_use_backwards)).start();
			}
		}
		return;
	}

	/**
	 * These are the constant client API version numbers, 1 and 3, and the same pair is passed as
	 * arguments to trpc_call in every method above. Both arrays must be non-null and have at least
	 * one element.
	 */
	void trpc_blocking_GLOBOBJ_client_api_version(int[] majorVersion, int[] minorVersion, HarmonyNBTicket nbticket)
	{
		majorVersion[0] = 1;
		minorVersion[0] = 3;
	}
}
