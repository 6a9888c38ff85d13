/*
 * Opens, configures, probes and closes connections to a harmony server, with all session state
 * kept in a HarmonyServerHandle. Each operation has a blocking worker method, a Thread subclass
 * that runs it and reports through HarmonyNBTicket.finished, and a public entry point. Given a
 * ticket, the entry point starts the thread and returns 0 at once. Given no ticket, it starts the
 * same thread with a private ticket and waits on it, except that handles marked backwards call
 * BridgeINIT on the caller's thread. Connecting tries a direct trpc socket first and falls back to
 * the bridge over "rqm", recording the choice in handle.backwards for every later call.
 */
package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeINIT;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

/**
 * Declares no fields of its own, only nested worker classes, so one instance can serve any number
 * of handles; all per-connection state lives in the handle passed to each call.
 */
public class HarmonyINIT
{
	/**
	 * Attempt to connect to a non-standard harmony server.
	 *
	 * @param  hostname      The name of the server to connect to.
	 * @param  username      If a password is required to connect to the
	 *                       harmony-10 server, then set the user name to a
	 *                       NULL terminated string containing the user name.
	 *                       Otherwise, set the user name to the empty string
	 *                       or to NULL.
	 * @param  password      If a password is required to connect to the
	 *                       harmony-10 server, then set the password to a
	 *                       NULL terminated string containing the password.
	 *                       Otherwise, set the password to the empty string
	 *                       or to NULL.
	 * @param  protocol      If you need to connect via "rqm" or "trpc", then
	 *                       set this to "rqm" or "trpc".  Pass NULL to try a
	 *                       direct connection first and fall back to "rqm".
	 * @param  port          The port to connect to.  A negative value selects
	 *                       the standard port 8021.
	 * @param  trpc_version  When sending trpc messages, use this version.
	 *                       A negative value selects version 12.
	 * @param  timeout_seconds The number of seconds that the client is
	 *                       willing to wait for the server to process a
	 *                       request.  A negative value selects 32.
	 * @param  handle        If the connection succeeds then this handle can
	 *                       be used to further communicate with the server.
	 * @param  ticket        a ticket used to pass status information back to
	 *                       the client.
	 *
	 * @return               0 - the connection succeeded and the handle is
	 *                       ready for use
	 *                       negative - the connection failed and the handle
	 *                       is not ready for use.
	 *
	 */

	int trpc_blocking_INIT_connectToNonStandardServer(byte hostname[],
			byte username[],
			byte password[],
			byte protocol[],
			int  port,
			int  trpc_version,
			int  timeout_seconds,
			HarmonyServerHandle handle,
			HarmonyNBTicket ticket)
	{
		// Becomes 1 only for a non-null, non-empty username whose first byte is not 0, and the
		// password check after a successful connect runs only when it is 1.
		int is_password_required = 0;

		/*****************************************/
		/* make sure the handle is for real      */
		/*****************************************/

		if(handle == null) {
			// A null handle or a null hostname fails with -41 before any field of the handle is
			// written.
			return(-41);
		}

		/* Make sure we have a hostname to connect to!!! */
		if(hostname == null) {
			return(-41);
		}

		/*****************************************/
		/* start doing the real work here        */
		/*****************************************/

		/* allow anonymous login */
		if((username!=null)&&(!(username.length<=0)))
		{
			// A leading 0 byte marks an empty, NULL-terminated name. Example: username {0} keeps
			// the login anonymous, while "bob".getBytes() sets the flag to 1.
			if(!(username[0] == 0)) {
				is_password_required = 1;
			}
		}

		// new String decodes with the platform default charset, and trim drops every char up to
		// U+0020. A hostname of only spaces or only NUL bytes, or an empty array, therefore yields
		// -7, but the untrimmed text is what gets stored in handle.hostname.
		if(new String(hostname).trim().equals("")) {
			return(-7); /* BAD CONNECTION INFO */
		}
		handle.hostname = new String(hostname);

		if(username == null)
		{
			// A null username or password becomes the one-byte array {0}, so later readers such as
			// monitorServer always find an array. A given array is copied, so changes the caller
			// makes afterwards do not reach the handle.
			handle.username = new byte[1];
			handle.username[0] = 0;
		}
		else
		{
			handle.username = new byte[username.length];
			System.arraycopy(username, 0, handle.username, 0, username.length);
		}

		if(password == null)
		{
			handle.password = new byte[1];
			handle.password[0] = 0;
		}
		else
		{
			handle.password = new byte[password.length];
			System.arraycopy(password, 0, handle.password, 0, password.length);
		}

		// Only negative values become 32, so 0 passes through. The adjusted value reaches only the
		// BridgeINIT calls below, because handle.timeout is set to 0 further down whatever is
		// passed here.
		if(timeout_seconds < 0) {
			timeout_seconds = 32;
		}

		// A negative port selects discovery.TRPC_PORT; 0 and positive values are used as given.
		if(port < 0) {
			port = discovery.TRPC_PORT;
		}

		// A negative argument stores version 12 in the handle. The BridgeINIT calls still receive
		// the raw trpc_version argument, not this default.
		if(trpc_version < 0)
		{
			/* default trpc version if we don't have one */
			handle.trpc_version = 12;
		}
		else
		{
			handle.trpc_version = trpc_version;
		}

		// These three fields are written on every connect, so a handle used before does not keep a
		// backwards, dedicated_thread or timeout value from its earlier session. encrypt is
		// written only on the explicit rqm path.
		handle.timeout  = 0; /* no timeout */
		handle.backwards = false;
		handle.dedicated_thread = false;

		int error_code = 0;


		/*****************************************/
		/* connect to the server using           */
		/*     backwards-compatible TRPC methods */
		/*****************************************/
		if(protocol == null)
		{
			/**********************************************************************/
			/* try to connect direct.  if we fail, then try to connect via rqm.   */
			/**********************************************************************/

			/* Try to connect direct to the RIP first*/
			handle.do_connect(port, true);

			// do_connect shows failure only by leaving m_socket null, so that is the test. When
			// the socket exists, error_code stays 0 and backwards stays false.
			if(handle.m_socket==null)
			{
				/* rqm is the only protocol we support besides trpc. */
				protocol = "rqm".getBytes();
				// From here on the handle is marked backwards, which makes disconnectFromServer,
				// getTimeout and the other public wrappers send this handle to BridgeINIT.
				handle.backwards = true;

				// The bridge result becomes this method's result; null is passed in place of a
				// ticket.
				error_code = new BridgeINIT().connectToNonStandardServer(hostname,
						username,
						password,
						protocol,
						port,
						trpc_version,
						timeout_seconds,
						handle,
						null);
			}


		}
		else if( (protocol != null ) &&  "rqm".equals( new String(protocol) ) )
		{
			// An explicit "rqm" skips the direct attempt. The string match is exact, so "RQM", or
			// "rqm" followed by a NUL byte, falls through to the -1 branch.
			handle.backwards = true;
			/* rqm connections run unencrypted */
			handle.encrypt = 0;

			error_code = new BridgeINIT().connectToNonStandardServer(hostname,
					username,
					password,
					protocol,
					port,
					trpc_version,
					timeout_seconds,
					handle,
					null);


		}
		else if( (protocol != null) && "trpc".equals( new String(protocol) ) )
		{
			// With "trpc" there is no fallback: a failed direct connect gives -11.
			handle.do_connect(port, false);

			if(handle.m_socket==null)
			{
				error_code = -11;
			}
		}
		else
		{
			// Any other protocol value gives -1 without touching the network.
			error_code = -1;
		}

		if(error_code==0)
		{
			// Reached only when connected; the printed line tells whether the bridge or a direct
			// trpc link is in use.
			if(handle.backwards)
			{
				System.out.println( "connected using bridge (R1.08.81)..."  );
			}
			else
			{
				System.out.println( "connected using trpc version " + handle.trpc_version + " (R1.08.81)..."  );
			}

			if(is_password_required != 0)
			{
				// The password check runs over the connection just opened. If it returns a nonzero
				// code, the connection is dropped so the caller never holds a connected handle
				// together with a failure, and that code is returned.
				error_code = (new HarmonyAUTH()).verifyPassword(handle, username, password, null);

				if(error_code != 0)
				{
					handle.do_disconnect();
				}
			}
		}


		return error_code;
	}

	int trpc_blocking_INIT_connectToServer(byte hostname[],
			byte username[],
			byte password[],
			HarmonyServerHandle handle,
			HarmonyNBTicket ticket)
	{
		// Connects with the defaults: null protocol for direct-then-rqm, the standard port,
		// version -1 (which becomes 12) and a 32 second timeout.
		return trpc_blocking_INIT_connectToNonStandardServer(      hostname,
				username,
				password,
				null,
				discovery.TRPC_PORT,
				-1,
				32,
				handle,
				ticket);
	}


	/*********************************************************/
	/* release a server handle after I am done talking to it */
	/*********************************************************/


	int trpc_blocking_INIT_disconnectFromServer(HarmonyServerHandle handle,
			HarmonyNBTicket ticket)
	{


		/****************************************/
		/* validate the handle                  */
		/****************************************/
		if(handle != null)
		{
			// A null handle is accepted and still reports 0.
			handle.do_disconnect();
		}

		return(0);

	}

	/*******************************************************************/
	/* Change the timeout period on a handle after it has been created */
	/*******************************************************************/

	int trpc_blocking_INIT_setTimeout(HarmonyServerHandle handle,
			int timeout_seconds,
			HarmonyNBTicket ticket)
	{
		// Stores the value unchecked and without a server round trip; handle must not be null.
		handle.timeout = timeout_seconds;
		return(0);
	}

	/**********************************************************/
	/* report the timeout stored in the handle                */
	/**********************************************************/

	int trpc_blocking_INIT_getTimeout(HarmonyServerHandle handle,
			int[] timeout_out,
			HarmonyNBTicket ticket)
	{
		// timeout_out needs at least one element. The value is whatever was last stored, which is
		// 0 right after a connect.
		timeout_out[0] = handle.timeout;
		return(0);

	}

	/**********************************************************/
	/* test for liveness                                      */
	/**********************************************************/

	int trpc_blocking_INIT_monitorServer(HarmonyServerHandle p_handle,
			int poll_seconds,
			int timeout_seconds,
			HarmonyNBTicket ticket)
	{
		// Runs until a probe fails or the ticket is cancelled, so a caller on the blocking path is
		// held for the whole monitoring period. It probes through a second connection, handle2,
		// opened with the credentials stored in p_handle, and leaves p_handle itself untouched.
		int error_code = 0;
		int[] nbticket = new int[1];
		HarmonyAUTH auth = new HarmonyAUTH();
		HarmonyServerHandle handle2 = new HarmonyServerHandle();

		String protocol = "trpc";

		// Values below 1 select the defaults. Example: poll_seconds 0 becomes 16, so each round
		// sleeps 16 * 1000 = 16000 ms; timeout_seconds 5 stays 5 and gives a 5000 ms socket
		// timeout.
		if(poll_seconds < 1)
		{
			poll_seconds = 16;
		}

		if(timeout_seconds < 1)
		{
			timeout_seconds = 32;
		}

		// The probe connection uses the same transport as the watched handle: "rqm" when it went
		// through the bridge, "trpc" otherwise. Because protocol is never null here, the
		// direct-then-rqm fallback is not used.
		if(p_handle.backwards)
		{
			protocol = "rqm";
		}
		else
		{
			protocol = "trpc";
		}

		// The public wrapper is called with a null ticket, so this waits for the connect thread.
		// The port is always discovery.TRPC_PORT and the version -1, whatever the watched handle
		// used.
		error_code = connectToNonStandardServer(p_handle.hostname.getBytes(),
				p_handle.username,
				p_handle.password,
				protocol.getBytes(),
				discovery.TRPC_PORT,
				-1,
				32,
				handle2,
				null);

		if(error_code == 0)
		{
			/* poll until a check fails or the ticket is cancelled */
			while(error_code == 0)
			{
				// The socket timeout, in milliseconds, is set again before every probe.
				handle2.m_socket.setTimeout(timeout_seconds*1000);
				// Each probe is a verifyPassword call with fixed credentials. A result of 0 or -2
				// counts as alive; any other code is printed, ends the loop and is returned.
				error_code = auth.verifyPassword(handle2, "guest".getBytes(),
						"INIT_monitorServer".getBytes(), null);
				if((error_code == 0)||(error_code == -2))
				{
					error_code = 0;
					/* Sleep of whatever you are waiting for and then check */
					blind_sleep(poll_seconds*1000);
					if((ticket != null)&&(ticket.cancel_flag))
					{
						// -103 reports cancellation and ends the loop.
						error_code = -103;
					}
				}
				else
				{
					System.out.println(
							"INIT_monitorserver polling failed : "  + error_code );
				}
			}

			// Runs whichever way the loop ended. If the first connect failed, handle2 was never
			// opened and this step is skipped.
			disconnectFromServer(handle2,null);
		}

		return error_code;
	}

	/**********************************************************/
	/* test for complete startup                              */
	/**********************************************************/

	int trpc_blocking_INIT_serverIsReady(HarmonyServerHandle handle,
			HarmonyNBTicket ticket)
	{
		// Sends one trpc call and maps the single int the server writes into is_ready to a status
		// code.
		int error_code;
		int is_ready[] = new int[1];
		is_ready[0] = 0;
		handle.m_socket.trpc_call("are_all_services_ready",
				null,
				is_ready,
				handle.trpc_version,
				0,
				0,
				0,0,0,null);

		// is_ready starts at 0, so a reply that leaves it untouched maps to -100. Example: -7246
		// gives 0, -7245 gives -6, -1030 gives -10, anything else -100.
		if(is_ready[0] == -7246)
		{
			error_code = 0;
		}
		else if(is_ready[0] == -7245)
		{
			error_code = -6;
		}
		else if(is_ready[0] == -1030)
		{
			error_code = -10;
		}
		else
		{
			error_code = -100;
		}

		return error_code;
	}

	/***************************************************/
	/* Use a background thread to respond to requests  */
	/***************************************************/

	int trpc_blocking_INIT_useDedicatedThread(HarmonyServerHandle handle,
			HarmonyNBTicket ticket)
	{
		int error_code;
		int background_thread_result[] = new int[1];
		background_thread_result[0] = 0;
		handle.m_socket.trpc_call("trpc_dedicated_thread",
				null,
				background_thread_result,
				handle.trpc_version,
				0,
				0,
				0,0,0,null);

		// dedicated_thread is set only for the -7248 reply. -7249 gives -6 and any other value
		// gives -100, and both leave the flag unchanged.
		if(background_thread_result[0] == -7248)
		{
			error_code = 0;
			handle.dedicated_thread = true;

		}
		else if(background_thread_result[0] == -7249)
		{
			error_code = -6;
		}
		else
		{
			error_code = -100;
		}

		return error_code;
	}


	/*****************************************************************************/
	/* Turn encryption off                                                       */
	/*****************************************************************************/
	int trpc_blocking_INIT_unencrypt(HarmonyServerHandle handle,
			HarmonyNBTicket ticket)
	{
		int result_buffer[] = new int[1];
		// The local flag changes before the call, and the reply in result_buffer is never read, so
		// neither the flag nor the 0 result depends on what the server answers.
		handle.encrypt = 0;
		handle.m_socket.trpc_call("trpc_unencrypt",
				null,
				result_buffer,
				handle.trpc_version,
				0,
				0,
				0,0,0,null);


		return(0); /* always succeeds */
	}

	/*****************************************************************************/
	/* Turn encryption on                                                        */
	/*****************************************************************************/

	int trpc_blocking_INIT_encrypt(HarmonyServerHandle handle,
			HarmonyNBTicket ticket)
	{
		int result_buffer[] = new int[1];
		// As with unencrypt, the flag is set first and the server reply is not checked.
		handle.encrypt = 1;

		handle.m_socket.trpc_call("trpc_encrypt",
				null,
				result_buffer,
				handle.trpc_version,
				0,
				0,
				0,0,0,null);

		return(0); /* always succeeds */
	}

	/*********************************************************************/
	/**** Helper Functions:   ********************************************/
	/*********************************************************************/

	private void blind_sleep(long msec)
	{
		// Thread.sleep clears the interrupt status when it throws, and the exception is dropped
		// here, so an interrupt only cuts the current sleep short and leaves no trace for the
		// caller.
		try {
			Thread.sleep(msec);
		} catch(InterruptedException e) {
		}
	}

	/**
	 * Worker for connectToServer. It copies the call's arguments into fields, runs the connect on
	 * its own thread and reports the status to the ticket. Because the class is static, the outer
	 * instance arrives through owner.
	 */
	public static class trpc_nonblocking_INIT_connectToServer extends Thread {
		private final HarmonyINIT owner;
		byte hostname[];
		byte username[];
		byte password[];
		HarmonyServerHandle handle;
		HarmonyNBTicket nbticket;
		/**
		 * 0 runs the owner's trpc connect, which may itself fall back to the bridge; any other
		 * value calls BridgeINIT.connectToServer directly.
		 */
		int trpc_use_backwards;
		public trpc_nonblocking_INIT_connectToServer(HarmonyINIT owner_in, byte[] hostname,
				byte[] username,
				byte[] password,
				HarmonyServerHandle handle,
				HarmonyNBTicket init_struct,
				int trpc_use_backwards) {
			super("trpc_nonblocking_INIT_connectToServer_thread");
			owner = owner_in;
			this.hostname = hostname;
			this.username = username;
			this.password = password;
			this.handle = handle;
			nbticket = init_struct;
			this.trpc_use_backwards = trpc_use_backwards;

		}

		/**
		 * Drops the references to credentials, handle and ticket once run has reported, so the
		 * finished thread object no longer keeps them reachable.
		 */
		public void free() {
			hostname = null;
			username = null;
			password = null;
			handle = null;
			nbticket = null;
		}

		public void run() {
			int error_code=0;
			if(trpc_use_backwards==0)
			{
				// nbticket is also passed down as the blocking method's ticket argument.
				error_code = owner.trpc_blocking_INIT_connectToServer
				(
						hostname,
						username,
						password,
						handle,
						nbticket
				);

			}
			else
			{
				error_code = new BridgeINIT().connectToServer
				(
						hostname,
						username,
						password,
						handle, nbticket);
			}

			/* report the result to the waiting caller */
			if(nbticket!=null)
			{
				// finished is called after the work returns, with its status code. Both a caller's
				// ticket and the private ticket of a blocking call receive their result this way.
				nbticket.finished(error_code);
			}


			free();

		}
	}

	public int connectToServer(
			byte hostname[],
			byte username[],
			byte password[],
			HarmonyServerHandle handle_out,
			HarmonyNBTicket init_struct)
	{

		int error_code = 0;
		// This local stays 0, so the outer branch is always taken, and the choice between direct
		// trpc and rqm is made inside the worker.
		int trpc_use_backwards=0;

		if( trpc_use_backwards == 0)
		{
			// With a ticket the call returns 0 as soon as the thread starts, and the connect
			// result arrives later through finished. server_handle is cleared here, while the
			// other wrappers store the handle in it.
			if( init_struct != null)
			{
				error_code = 0;
				init_struct.server_handle = null;
				new trpc_nonblocking_INIT_connectToServer(  this,
						hostname,
						username,
						password,
						handle_out,
						init_struct, trpc_use_backwards).start();
				error_code = 0;
			}
			else
			{
				/* this is a blocking call */
				HarmonyNBTicket my_init_struct = new HarmonyNBTicket();

				// Without a ticket the same thread runs with a private ticket. The result is read
				// only after block() returns. check_progress fills three one-element arrays, of
				// which only the error code is used.
				new trpc_nonblocking_INIT_connectToServer(  this,
						hostname,
						username,
						password,
						handle_out,
						my_init_struct, trpc_use_backwards).start();
				my_init_struct.block();
				my_init_struct.cancel();
				double[] mypercent = new double[1];
				int[] mystatus = new int[1];
				int[] myerrorcode = new int[1];
				my_init_struct.check_progress(mypercent,mystatus,myerrorcode);
				my_init_struct = null;

				error_code = myerrorcode[0];

			}
		}


		return error_code;
	}



	/**
	 * Same worker pattern as the plain connect, also carrying protocol, port, trpc_version and
	 * timeout_seconds unchanged. Defaults for negative values are therefore applied only inside
	 * the blocking method.
	 */
	public static class trpc_nonblocking_INIT_connectToNonStandardServer extends Thread {
		private final HarmonyINIT owner;
		byte hostname[];
		byte username[];
		byte password[];
		byte protocol[];
		int  port;
		int  trpc_version;
		int  timeout_seconds;
		HarmonyServerHandle handle;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		public trpc_nonblocking_INIT_connectToNonStandardServer(HarmonyINIT owner_in, byte[] hostname,
				byte[] username,
				byte[] password,
				byte[] protocol,
				int  port,
				int  trpc_version,
				int  timeout_seconds,
				HarmonyServerHandle handle,
				HarmonyNBTicket init_struct,
				int trpc_use_backwards) {
			super("trpc_nonblocking_INIT_connectToNonStandardServer_thread");
			owner = owner_in;
			this.hostname = hostname;
			this.username = username;
			this.password = password;
			this.protocol = protocol;
			this.port = port;
			this.trpc_version = trpc_version;
			this.timeout_seconds = timeout_seconds;
			this.handle = handle;
			nbticket = init_struct;
			this.trpc_use_backwards = trpc_use_backwards;

		}

		public void free() {
			hostname = null;
			username = null;
			password = null;
			protocol = null;
			handle = null;
			nbticket = null;
		}

		public void run() {
			int error_code=0;

			if(trpc_use_backwards==0)
			{
				error_code = owner.trpc_blocking_INIT_connectToNonStandardServer
				(
						hostname,
						username,
						password,
						protocol,
						port,
						trpc_version,
						timeout_seconds,
						handle,
						nbticket
				);

			}
			else
			{
				// With a nonzero flag the bridge receives the raw arguments and this thread's
				// ticket.
				error_code =  new BridgeINIT().connectToNonStandardServer
				(
						hostname,
						username,
						password,
						protocol,
						port,
						trpc_version,
						timeout_seconds,
						handle, nbticket);

			}

			/* report the result to the waiting caller */
			if(nbticket!=null)
			{
				nbticket.finished(error_code);
			}

			free();

		}
	}

	/**
	 * Entry point for connects with an explicit protocol, port, version or timeout. Its local
	 * trpc_use_backwards stays 0, so the work always goes through the worker thread and the
	 * blocking method; monitorServer calls it with a null ticket.
	 */
	public int connectToNonStandardServer(
			byte hostname[],
			byte username[],
			byte password[],
			byte protocol[],
			int  port,
			int  trpc_version,
			int  timeout_seconds,
			HarmonyServerHandle handle_out,
			HarmonyNBTicket init_struct)
	{

		int error_code = 0;
		int trpc_use_backwards=0;

		if( trpc_use_backwards == 0)
		{
			if( init_struct != null)
			{
				// With a ticket, 0 means only that the thread was started. Failures such as an
				// empty hostname appear on the ticket later.
				error_code = 0;
				init_struct.server_handle = null;
				new trpc_nonblocking_INIT_connectToNonStandardServer(  this,
						hostname,
						username,
						password,
						protocol,
						port,
						trpc_version,
						timeout_seconds,
						handle_out,
						init_struct,
						trpc_use_backwards).start();
				error_code = 0;
			}
			else
			{
				/* this is a blocking call */
				HarmonyNBTicket my_init_struct = new HarmonyNBTicket();

				// Blocking path: the worker reports into a private ticket, and the status is taken
				// from it after block() and cancel().
				new trpc_nonblocking_INIT_connectToNonStandardServer(  this,
						hostname,
						username,
						password,
						protocol,
						port,
						trpc_version,
						timeout_seconds,
						handle_out,
						my_init_struct,
						trpc_use_backwards).start();
				my_init_struct.block();
				my_init_struct.cancel();
				double[] mypercent = new double[1];
				int[] mystatus = new int[1];
				int[] myerrorcode = new int[1];
				my_init_struct.check_progress(mypercent,mystatus,myerrorcode);
				my_init_struct = null;

				error_code = myerrorcode[0];

			}
		}


		return error_code;
	}




	/**
	 * Worker for disconnectFromServer; the flag, taken from handle.backwards by the caller, picks
	 * between the trpc close and BridgeINIT.disconnectFromServer.
	 */
	public static class trpc_nonblocking_INIT_disconnectFromServer extends Thread {
		private final HarmonyINIT owner;
		HarmonyServerHandle handle;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		public trpc_nonblocking_INIT_disconnectFromServer(HarmonyINIT owner_in, HarmonyServerHandle handle,
				HarmonyNBTicket init_struct,
				int trpc_use_backwards) {
			super("trpc_nonblocking_INIT_disconnectFromServer_thread");
			owner = owner_in;
			this.handle = handle;
			nbticket = init_struct;
			this.trpc_use_backwards = trpc_use_backwards;

		}

		public void free() {
			handle = null;
			nbticket = null;
		}

		public void run() {
			int error_code=0;

			if(trpc_use_backwards==0)
			{
				error_code = owner.trpc_blocking_INIT_disconnectFromServer
				(
						handle,
						nbticket
				);

			}
			else
			{
				error_code = new BridgeINIT().disconnectFromServer
				(
						handle, nbticket);
			}

			/* report the result to the waiting caller */
			if(nbticket!=null)
			{
				nbticket.finished(error_code);
			}

			free();

		}
	}

	public int disconnectFromServer(
			HarmonyServerHandle handle_out,
			HarmonyNBTicket init_struct)
	{


		int error_code = 0;
		boolean goto_backwards_port = false;
		int trpc_use_backwards=0;

		// A null handle counts as a trpc handle. Only a handle whose backwards field is true
		// selects the bridge.
		if(handle_out!=null)
		{
			if(handle_out.backwards )
			{
				trpc_use_backwards=1;
			}
		}

		// goto_backwards_port is never set to true, so this block always runs; the same holds in
		// each wrapper below.
		if(goto_backwards_port==false)
		{


			if( init_struct != null)
			{
				error_code = 0;
				// The handle is recorded on the ticket before the thread starts, so it is already
				// in place when the worker reports.
				init_struct.server_handle = handle_out;
				new trpc_nonblocking_INIT_disconnectFromServer(  this,
						handle_out,
						init_struct, trpc_use_backwards).start();
				error_code = 0;
			}
			else if( trpc_use_backwards == 0)
			{
				/* this is a blocking call */
				HarmonyNBTicket my_init_struct = new HarmonyNBTicket();

				// No ticket and a trpc handle: wait on a private ticket for the worker's status.
				new trpc_nonblocking_INIT_disconnectFromServer(  this,
						handle_out,
						my_init_struct, trpc_use_backwards).start();
				my_init_struct.block();
				my_init_struct.cancel();
				double[] mypercent = new double[1];
				int[] mystatus = new int[1];
				int[] myerrorcode = new int[1];
				my_init_struct.check_progress(mypercent,mystatus,myerrorcode);
				my_init_struct = null;

				error_code = myerrorcode[0];

			}
			else
			{
				// No ticket and a bridge handle: skip the thread and return the bridge result
				// directly on the caller's thread.
				error_code = new BridgeINIT().disconnectFromServer(handle_out,init_struct);
			}
		}





		return error_code;
	}




	/**
	 * timeout_seconds is the caller's output array, and the worker writes it on its own thread.
	 * With a ticket, the value should be read only after the ticket reports.
	 */
	public static class trpc_nonblocking_INIT_getTimeout extends Thread {
		private final HarmonyINIT owner;
		HarmonyServerHandle handle;
		int[] timeout_seconds;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		public trpc_nonblocking_INIT_getTimeout(HarmonyINIT owner_in, HarmonyServerHandle handle,
				int[] timeout_seconds,
				HarmonyNBTicket init_struct,
				int trpc_use_backwards) {
			super("trpc_nonblocking_INIT_getTimeout_thread");
			owner = owner_in;
			this.handle = handle;
			this.timeout_seconds = timeout_seconds;
			nbticket = init_struct;
			this.trpc_use_backwards = trpc_use_backwards;

		}

		/**
		 * Only handle and ticket are cleared; the output array stays referenced.
		 */
		public void free() {
			handle = null;
			nbticket = null;
		}

		public void run() {
			int error_code=0;

			if(trpc_use_backwards==0)
			{
				error_code = owner.trpc_blocking_INIT_getTimeout
				(
						handle,
						timeout_seconds,
						nbticket
				);

			}
			else
			{
				error_code = new BridgeINIT().getTimeout
				(
						handle,
						timeout_seconds,
						nbticket);
			}

			/* report the result to the waiting caller */
			if(nbticket!=null)
			{
				nbticket.finished(error_code);
			}


			free();

		}
	}

	/**
	 * Same routing as disconnectFromServer. For a trpc handle, the value comes from handle.timeout
	 * without contacting the server.
	 */
	public int getTimeout(
			HarmonyServerHandle handle_out,
			int[] timeout_out,
			HarmonyNBTicket init_struct)
	{


		int error_code = 0;
		boolean goto_backwards_port = false;
		int trpc_use_backwards=0;

		if(handle_out!=null)
		{
			if(handle_out.backwards )
			{
				trpc_use_backwards=1;
			}
		}

		if(goto_backwards_port==false)
		{


			if( init_struct != null)
			{
				error_code = 0;
				init_struct.server_handle = handle_out;
				new trpc_nonblocking_INIT_getTimeout(  this,
						handle_out,
						timeout_out,
						init_struct,
						trpc_use_backwards).start();
				error_code = 0;
			}
			else if( trpc_use_backwards == 0)
			{
				/* this is a blocking call */
				HarmonyNBTicket my_init_struct = new HarmonyNBTicket();

				new trpc_nonblocking_INIT_getTimeout(  this,
						handle_out,
						timeout_out,
						my_init_struct,
						trpc_use_backwards).start();
				my_init_struct.block();
				my_init_struct.cancel();
				double[] mypercent = new double[1];
				int[] mystatus = new int[1];
				int[] myerrorcode = new int[1];
				my_init_struct.check_progress(mypercent,mystatus,myerrorcode);
				my_init_struct = null;

				error_code = myerrorcode[0];

			}
			else
			{
				error_code = new BridgeINIT().getTimeout(handle_out,timeout_out,init_struct);
			}
		}





		return error_code;
	}

	/**
	 * Carries the new timeout by value; the trpc path stores it unchanged in handle.timeout.
	 */
	public static class trpc_nonblocking_INIT_setTimeout extends Thread {
		private final HarmonyINIT owner;
		HarmonyServerHandle handle;
		int  timeout_seconds;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		public trpc_nonblocking_INIT_setTimeout(HarmonyINIT owner_in, HarmonyServerHandle handle,
				int  timeout_seconds,
				HarmonyNBTicket init_struct,
				int trpc_use_backwards) {
			super("trpc_nonblocking_INIT_setTimeout_thread");
			owner = owner_in;
			this.handle = handle;
			this.timeout_seconds = timeout_seconds;
			nbticket = init_struct;
			this.trpc_use_backwards = trpc_use_backwards;

		}

		public void free() {
			handle = null;
			nbticket = null;
		}

		public void run() {
			int error_code=0;

			if(trpc_use_backwards==0)
			{
				error_code = owner.trpc_blocking_INIT_setTimeout
				(
						handle,
						timeout_seconds,
						nbticket
				);

			}
			else
			{
				error_code =  new BridgeINIT().setTimeout
				(
						handle,
						timeout_seconds,
						nbticket);
			}

			/* report the result to the waiting caller */
			if(nbticket!=null)
			{
				nbticket.finished(error_code);
			}


			free();

		}
	}

	/**
	 * Same routing as disconnectFromServer. A trpc handle only has its field updated, with no
	 * validation of the value.
	 */
	public int setTimeout(
			HarmonyServerHandle handle_out,
			int  timeout_seconds,
			HarmonyNBTicket init_struct)
	{


		int error_code = 0;
		boolean goto_backwards_port = false;
		int trpc_use_backwards=0;

		if(handle_out!=null)
		{
			if(handle_out.backwards )
			{
				trpc_use_backwards=1;
			}
		}

		if(goto_backwards_port==false)
		{


			if( init_struct != null)
			{
				error_code = 0;
				init_struct.server_handle = handle_out;
				new trpc_nonblocking_INIT_setTimeout(  this,
						handle_out,
						timeout_seconds,
						init_struct,
						trpc_use_backwards).start();
				error_code = 0;
			}
			else if( trpc_use_backwards == 0)
			{
				/* this is a blocking call */
				HarmonyNBTicket my_init_struct = new HarmonyNBTicket();

				new trpc_nonblocking_INIT_setTimeout(  this,
						handle_out,
						timeout_seconds,
						my_init_struct,
						trpc_use_backwards).start();
				my_init_struct.block();
				my_init_struct.cancel();
				double[] mypercent = new double[1];
				int[] mystatus = new int[1];
				int[] myerrorcode = new int[1];
				my_init_struct.check_progress(mypercent,mystatus,myerrorcode);
				my_init_struct = null;

				error_code = myerrorcode[0];

			}
			else
			{
				// For a bridge handle without a ticket, the value goes to BridgeINIT instead of
				// being written to handle.timeout here.
				error_code = new BridgeINIT().setTimeout(handle_out,timeout_seconds,init_struct);
			}
		}





		return error_code;
	}
	/**
	 * The trpc monitor loop returns only on a failed probe or cancellation, so this thread may run
	 * indefinitely. The ticket held here is the one whose cancel_flag stops it.
	 */
	public static class trpc_nonblocking_INIT_monitorServer extends Thread {
		private final HarmonyINIT owner;
		HarmonyServerHandle handle;
		int  poll_seconds;
		int  timeout_seconds;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		public trpc_nonblocking_INIT_monitorServer(HarmonyINIT owner_in, HarmonyServerHandle handle,
				int  poll_seconds,
				int  timeout_seconds,
				HarmonyNBTicket init_struct,
				int trpc_use_backwards) {
			super("trpc_nonblocking_INIT_monitorServer_thread");
			owner = owner_in;
			this.handle = handle;
			this.poll_seconds = poll_seconds;
			this.timeout_seconds = timeout_seconds;
			nbticket = init_struct;
			this.trpc_use_backwards = trpc_use_backwards;

		}

		public void free() {
			handle = null;
			nbticket = null;
		}

		public void run() {
			int error_code=0;

			if(trpc_use_backwards==0)
			{
				error_code = owner.trpc_blocking_INIT_monitorServer
				(
						handle,
						poll_seconds,
						timeout_seconds,
						nbticket
				);

			}
			else
			{
				error_code = new BridgeINIT().monitorServer
				(
						handle,
						poll_seconds,
						timeout_seconds,
						nbticket);
			}

			/* report the result to the waiting caller */
			if(nbticket!=null)
			{
				nbticket.finished(error_code);
			}


			free();

		}
	}

	/**
	 * With a ticket, returns 0 at once while monitoring continues in the background until that
	 * ticket's cancel_flag is set. Without a ticket, a trpc handle blocks the caller until a probe
	 * fails.
	 */
	public int monitorServer(
			HarmonyServerHandle handle_out,
			int  poll_seconds,
			int  timeout_seconds,
			HarmonyNBTicket init_struct)
	{


		int error_code = 0;
		boolean goto_backwards_port = false;
		int trpc_use_backwards=0;

		if(handle_out!=null)
		{
			if(handle_out.backwards )
			{
				trpc_use_backwards=1;
			}
		}

		if(goto_backwards_port==false)
		{


			if( init_struct != null)
			{
				error_code = 0;
				init_struct.server_handle = handle_out;
				new trpc_nonblocking_INIT_monitorServer(  this,
						handle_out,
						poll_seconds,
						timeout_seconds,
						init_struct,
						trpc_use_backwards).start();
				error_code = 0;
			}
			else if( trpc_use_backwards == 0)
			{
				/* this is a blocking call */
				HarmonyNBTicket my_init_struct = new HarmonyNBTicket();

				// The private ticket is out of the caller's reach, so nothing outside can cancel
				// this wait; it ends only when a probe fails.
				new trpc_nonblocking_INIT_monitorServer(  this,
						handle_out,
						poll_seconds,
						timeout_seconds,
						my_init_struct,
						trpc_use_backwards).start();
				my_init_struct.block();
				my_init_struct.cancel();
				double[] mypercent = new double[1];
				int[] mystatus = new int[1];
				int[] myerrorcode = new int[1];
				my_init_struct.check_progress(mypercent,mystatus,myerrorcode);
				my_init_struct = null;

				error_code = myerrorcode[0];

			}
			else
			{
				error_code = new BridgeINIT().monitorServer(handle_out,poll_seconds,timeout_seconds,init_struct);
			}
		}





		return error_code;
	}




	/**
	 * Worker that runs the readiness query and reports the mapped status.
	 */
	public static class trpc_nonblocking_INIT_serverIsReady extends Thread {
		private final HarmonyINIT owner;
		HarmonyServerHandle handle;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		public trpc_nonblocking_INIT_serverIsReady(HarmonyINIT owner_in, HarmonyServerHandle handle,

				HarmonyNBTicket init_struct,
				int trpc_use_backwards) {
			super("trpc_nonblocking_INIT_serverIsReady_thread");
			owner = owner_in;
			this.handle = handle;
			nbticket = init_struct;
			this.trpc_use_backwards = trpc_use_backwards;

		}

		public void free() {
			handle = null;
			nbticket = null;
		}

		public void run() {
			int error_code=0;

			if(trpc_use_backwards==0)
			{
				error_code = owner.trpc_blocking_INIT_serverIsReady
				(
						handle,

						nbticket
				);

			}
			else
			{
				error_code =  new BridgeINIT().serverIsReady
				(
						handle,

						nbticket);
			}

			/* report the result to the waiting caller */
			if(nbticket!=null)
			{
				nbticket.finished(error_code);
			}


			free();

		}
	}

	/**
	 * For trpc handles the status follows the reply mapping in trpc_blocking_INIT_serverIsReady.
	 * With a ticket, the immediate 0 says nothing about readiness.
	 */
	public int serverIsReady(
			HarmonyServerHandle handle_out,
			HarmonyNBTicket init_struct)
	{


		int error_code = 0;
		boolean goto_backwards_port = false;
		int trpc_use_backwards=0;

		if(handle_out!=null)
		{
			if(handle_out.backwards )
			{
				trpc_use_backwards=1;
			}
		}

		if(goto_backwards_port==false)
		{


			if( init_struct != null)
			{
				error_code = 0;
				init_struct.server_handle = handle_out;
				new trpc_nonblocking_INIT_serverIsReady(  this,
						handle_out,

						init_struct,
						trpc_use_backwards).start();
				error_code = 0;
			}
			else if( trpc_use_backwards == 0)
			{
				/* this is a blocking call */
				HarmonyNBTicket my_init_struct = new HarmonyNBTicket();

				new trpc_nonblocking_INIT_serverIsReady(  this,
						handle_out,

						my_init_struct,
						trpc_use_backwards).start();
				my_init_struct.block();
				my_init_struct.cancel();
				double[] mypercent = new double[1];
				int[] mystatus = new int[1];
				int[] myerrorcode = new int[1];
				my_init_struct.check_progress(mypercent,mystatus,myerrorcode);
				my_init_struct = null;

				error_code = myerrorcode[0];

			}
			else
			{
				error_code = new BridgeINIT().serverIsReady(handle_out,init_struct);
			}
		}





		return error_code;
	}
	/**
	 * Worker that asks the server for a dedicated thread and reports the mapped status.
	 */
	public static class trpc_nonblocking_INIT_useDedicatedThread extends Thread {
		private final HarmonyINIT owner;
		HarmonyServerHandle handle;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		public trpc_nonblocking_INIT_useDedicatedThread(HarmonyINIT owner_in, HarmonyServerHandle handle,

				HarmonyNBTicket init_struct,
				int trpc_use_backwards) {
			super("trpc_nonblocking_INIT_useDedicatedThread_thread");
			owner = owner_in;
			this.handle = handle;
			nbticket = init_struct;
			this.trpc_use_backwards = trpc_use_backwards;

		}

		public void free() {
			handle = null;
			nbticket = null;
		}

		public void run() {
			int error_code=0;

			if(trpc_use_backwards==0)
			{
				error_code = owner.trpc_blocking_INIT_useDedicatedThread
				(
						handle,

						nbticket
				);

			}
			else
			{
				error_code = new BridgeINIT().useDedicatedThread
				(
						handle,

						nbticket);
			}

			/* report the result to the waiting caller */
			if(nbticket!=null)
			{
				nbticket.finished(error_code);
			}


			free();

		}
	}

	/**
	 * On a trpc handle, a successful reply also sets handle.dedicated_thread. With a ticket, that
	 * flag changes on the worker thread after this method has returned.
	 */
	public int useDedicatedThread(
			HarmonyServerHandle handle_out,
			HarmonyNBTicket init_struct)
	{


		int error_code = 0;
		boolean goto_backwards_port = false;
		int trpc_use_backwards=0;

		if(handle_out!=null)
		{
			if(handle_out.backwards )
			{
				trpc_use_backwards=1;
			}
		}

		if(goto_backwards_port==false)
		{


			if( init_struct != null)
			{
				error_code = 0;
				init_struct.server_handle = handle_out;
				new trpc_nonblocking_INIT_useDedicatedThread(  this,
						handle_out,

						init_struct,
						trpc_use_backwards).start();
				error_code = 0;
			}
			else if( trpc_use_backwards == 0)
			{
				/* this is a blocking call */
				HarmonyNBTicket my_init_struct = new HarmonyNBTicket();

				new trpc_nonblocking_INIT_useDedicatedThread(  this,
						handle_out,

						my_init_struct,
						trpc_use_backwards).start();
				my_init_struct.block();
				my_init_struct.cancel();
				double[] mypercent = new double[1];
				int[] mystatus = new int[1];
				int[] myerrorcode = new int[1];
				my_init_struct.check_progress(mypercent,mystatus,myerrorcode);
				my_init_struct = null;

				error_code = myerrorcode[0];

			}
			else
			{
				error_code = new BridgeINIT().useDedicatedThread(handle_out,init_struct);
			}
		}





		return error_code;
	}



	/**
	 * Worker that clears the encryption flag and sends the matching trpc request.
	 */
	public static class trpc_nonblocking_INIT_unencrypt extends Thread {
		private final HarmonyINIT owner;
		HarmonyServerHandle handle;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		public trpc_nonblocking_INIT_unencrypt(HarmonyINIT owner_in, HarmonyServerHandle handle,

				HarmonyNBTicket init_struct,
				int trpc_use_backwards) {
			super("trpc_nonblocking_INIT_unencrypt_thread");
			owner = owner_in;
			this.handle = handle;
			nbticket = init_struct;
			this.trpc_use_backwards = trpc_use_backwards;

		}

		public void free() {
			handle = null;
			nbticket = null;
		}

		public void run() {
			int error_code=0;

			if(trpc_use_backwards==0)
			{
				error_code = owner.trpc_blocking_INIT_unencrypt
				(
						handle,

						nbticket
				);

			}
			else
			{
				error_code = new BridgeINIT().unencrypt
				(
						handle,

						nbticket);
			}

			/* report the result to the waiting caller */
			if(nbticket!=null)
			{
				nbticket.finished(error_code);
			}


			free();

		}
	}

	/**
	 * For a trpc handle the status is 0 once the worker finishes, because the blocking method
	 * ignores the server reply.
	 */
	public int unencrypt(
			HarmonyServerHandle handle_out,
			HarmonyNBTicket init_struct)
	{


		int error_code = 0;
		boolean goto_backwards_port = false;
		int trpc_use_backwards=0;

		if(handle_out!=null)
		{
			if(handle_out.backwards )
			{
				trpc_use_backwards=1;
			}
		}

		if(goto_backwards_port==false)
		{


			if( init_struct != null)
			{
				error_code = 0;
				init_struct.server_handle = handle_out;
				new trpc_nonblocking_INIT_unencrypt(  this,
						handle_out,

						init_struct,
						trpc_use_backwards).start();
				error_code = 0;
			}
			else if( trpc_use_backwards == 0)
			{
				/* this is a blocking call */
				HarmonyNBTicket my_init_struct = new HarmonyNBTicket();

				new trpc_nonblocking_INIT_unencrypt(  this,
						handle_out,

						my_init_struct,
						trpc_use_backwards).start();
				my_init_struct.block();
				my_init_struct.cancel();
				double[] mypercent = new double[1];
				int[] mystatus = new int[1];
				int[] myerrorcode = new int[1];
				my_init_struct.check_progress(mypercent,mystatus,myerrorcode);
				my_init_struct = null;

				error_code = myerrorcode[0];

			}
			else
			{
				error_code = new BridgeINIT().unencrypt(handle_out,init_struct);
			}
		}





		return error_code;
	}
	/**
	 * Worker that sets the encryption flag and sends the matching trpc request.
	 */
	public static class trpc_nonblocking_INIT_encrypt extends Thread {
		private final HarmonyINIT owner;
		HarmonyServerHandle handle;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		public trpc_nonblocking_INIT_encrypt(HarmonyINIT owner_in, HarmonyServerHandle handle,

				HarmonyNBTicket init_struct,
				int trpc_use_backwards) {
			super("trpc_nonblocking_INIT_encrypt_thread");
			owner = owner_in;
			this.handle = handle;
			nbticket = init_struct;
			this.trpc_use_backwards = trpc_use_backwards;

		}

		public void free() {
			handle = null;
			nbticket = null;
		}

		public void run() {
			int error_code=0;

			if(trpc_use_backwards==0)
			{
				error_code = owner.trpc_blocking_INIT_encrypt
				(
						handle,

						nbticket
				);

			}
			else
			{
				error_code =  new BridgeINIT().encrypt
				(
						handle,

						nbticket);
			}

			/* report the result to the waiting caller */
			if(nbticket!=null)
			{
				nbticket.finished(error_code);
			}


			free();

		}
	}

	/**
	 * Mirrors unencrypt: a trpc handle gets 0 back, whatever the server replies.
	 */
	public int encrypt(
			HarmonyServerHandle handle_out,
			HarmonyNBTicket init_struct)
	{


		int error_code = 0;
		boolean goto_backwards_port = false;
		int trpc_use_backwards=0;

		if(handle_out!=null)
		{
			if(handle_out.backwards )
			{
				trpc_use_backwards=1;
			}
		}

		if(goto_backwards_port==false)
		{


			if( init_struct != null)
			{
				error_code = 0;
				init_struct.server_handle = handle_out;
				new trpc_nonblocking_INIT_encrypt(  this,
						handle_out,

						init_struct,
						trpc_use_backwards).start();
				error_code = 0;
			}
			else if( trpc_use_backwards == 0)
			{
				/* this is a blocking call */
				HarmonyNBTicket my_init_struct = new HarmonyNBTicket();

				new trpc_nonblocking_INIT_encrypt(  this,
						handle_out,

						my_init_struct,
						trpc_use_backwards).start();
				my_init_struct.block();
				my_init_struct.cancel();
				double[] mypercent = new double[1];
				int[] mystatus = new int[1];
				int[] myerrorcode = new int[1];
				my_init_struct.check_progress(mypercent,mystatus,myerrorcode);
				my_init_struct = null;

				error_code = myerrorcode[0];

			}
			else
			{
				error_code = new BridgeINIT().encrypt(handle_out,init_struct);
			}
		}





		return error_code;
	}





	/**
	 * Unlike the other workers, run discards the version call's result and reports with the
	 * no-argument finished(), so the ticket carries no status code from here.
	 */
	public static class trpc_nonblocking_INIT_client_api_version extends Thread {
    private final HarmonyINIT owner;
    int[] major_version  ;
    int[] minor_version;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;


    public trpc_nonblocking_INIT_client_api_version(HarmonyINIT owner_in, int[] major_version,
                                                    int[] minor_version,
                                                    HarmonyNBTicket init_struct,
                                                    int trpc_use_backwards) {
        super ("trpc_nonblocking_INIT_client_api_version_thread");
        owner = owner_in;
        this.major_version = major_version;
        this.minor_version = minor_version;
        nbticket = init_struct;
        this.trpc_use_backwards = trpc_use_backwards;

    }

    /**
     * Only the ticket reference is cleared; the version arrays remain referenced.
     */
    public void free() {
        nbticket = null;

    }

    public void run() {
        if (trpc_use_backwards == 0)
        {
            owner.trpc_blocking_INIT_client_api_version
                (
                 major_version,
                 minor_version,
                 nbticket
                 );

        }
        else
        {
            new BridgeINIT().client_api_version
                (
                 major_version,
                 minor_version,
                 nbticket);
        }

        /* report completion to the waiting caller */
        if (nbticket != null) {
            nbticket.finished ();
        }


        free ();

    }

}

/**
 * Returns nothing: the version comes back in element 0 of each array, so both need at least one
 * element. trpc_use_backwards stays 0, so the worker's bridge branch is never chosen from here.
 */
public void client_api_version
(
 int[] major_version,
 int[] minor_version,
 HarmonyNBTicket init_struct)
{


    boolean goto_backwards_port = false;
    int trpc_use_backwards = 0;



    if (goto_backwards_port == false)
    {


        // With a ticket, the arrays are filled on the worker thread after this method returns.
        if (init_struct != null)
        {
            init_struct.server_handle = null;
            new trpc_nonblocking_INIT_client_api_version (this,
                    major_version,
                    minor_version,
                    init_struct,
                    trpc_use_backwards).start ();
        }
        else if (trpc_use_backwards == 0)
        {
            /* this is a blocking call */
            HarmonyNBTicket my_init_struct = new HarmonyNBTicket ();

            // Without a ticket the caller waits on a private ticket. check_progress still runs,
            // but its outputs are discarded because there is no status to return.
            new trpc_nonblocking_INIT_client_api_version (this,
                    major_version,
                    minor_version,
                    my_init_struct,
                    trpc_use_backwards).start ();
            my_init_struct.block ();
            my_init_struct.cancel ();
            double[] mypercent = new double[1];
            int[] mystatus = new int[1];
            int[] myerrorcode = new int[1];
            my_init_struct.check_progress (mypercent, mystatus, myerrorcode);
            my_init_struct = null;

        }
    }


}

/**
 * Writes version 1.1 into element 0 of each array; the ticket is not used.
 */
void trpc_blocking_INIT_client_api_version(int[] major_version, int[] minor_version, HarmonyNBTicket ticket) {
    major_version[0] = 1;
    minor_version[0] = 1;
}


}
