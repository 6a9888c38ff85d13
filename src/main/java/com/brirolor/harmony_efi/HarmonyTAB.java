/*
 * Client-side calls for sessions, templates and tab data on a remote server. Each public method
 * chooses a route and hands the work to a worker thread. It then either waits on a temporary
 * ticket and returns the worker's result, or returns 0 at once and lets the caller's ticket
 * receive the result later. Workers call a trpc_blocking_ method, or a BridgeTAB method when the
 * server handle's backwards flag is set. Each blocking method holds the server handle's
 * fish_state_mutex for the whole exchange, builds a tagged input buffer, sends it with
 * m_socket.trpc_call, maps transport errors to result codes and decodes the reply. openSession
 * goes through a second, queued worker layer, and client_api_version answers locally without any
 * server.
 */
package com.brirolor.harmony_efi;

import com.brirolor.harmony_bridge.BridgeTAB;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;
import com.brirolor.harmony_core.HarmonyTabJob;
import com.brirolor.harmony_core.HarmonyTabTemplate;

/**
 * Has no fields of its own. Every nested worker is a static class, so it keeps the HarmonyTAB it
 * was built with in a private final field and calls back into it from run.
 */
public class HarmonyTAB
{

//=================== open session TAB_openSession ===================


int trpc_blocking_TAB_openSession(HarmonyServerHandle server_handle,
    HarmonySessionHandle session_handle,
     HarmonyNBTicket nbticket)
{
    // Package-private entry used by the outer open worker. The nbticket argument is not forwarded:
    // the physical call receives null, so it builds its own temporary ticket and waits on it. This
    // makes the method return only after the queued marshalling worker has reported.
    if (server_handle == null)
    {
        return -12;
    }
    
    // The username and password come from the server handle rather than from arguments, so every
    // open on the same handle sends the same credential bytes.
    return trpc_physical_TAB_openSession(server_handle,server_handle.username,server_handle.password, 
        session_handle,null);
}



/**
 * Performs the TAB_openSession exchange itself. A null server_handle returns -12 before any lock
 * is taken. Otherwise the result is one of three things: the server's int32 on a well-formed
 * reply, -3 when the reply length does not match what was decoded, or a mapped transport code such
 * as -12 when the handle has no socket.
 */
public int trpc_physical_trpc_blocking_TAB_openSession(HarmonyServerHandle server_handle,
    byte[]  username, byte[]  password, HarmonySessionHandle session_handle,
	  HarmonyNBTicket nbticket)
{
       int input_length = 0, input_index = 0;
       byte [] input_buffer = null;
 
       int  output_length = 0, output_index = 0;
       byte []  output_buffer = null;

       int  result = 0;

    // Written before each argument that is present; an absent argument is written as 0x00 with no
    // payload, so the server can tell which arguments were supplied.
    byte present_tag = 0x10;
    // Set when an output holder that the reply must fill is null. It stops the call with transport
    // code -89 before anything is sent.
    boolean has_invalid_primitive_array = false;
    long fish_value;
	int encrypt;
	int trpc_version;
	boolean zero_terminator; 
    HarmonyServerHandle sh_ = server_handle;

	if (sh_ == null)
	{
	    return -12;
	}


	// Everything from reading the counter to decoding the reply runs under this lock, including
	// the network call. Calls on one server handle therefore never interleave, and each call uses
	// the counter value it read.
	synchronized(sh_.fish_state_mutex) {
	    fish_value = EFRPCUtility.getFishCounter(sh_);


		// Connection settings are copied into locals inside the lock, so marshalling and decoding
		// use one consistent snapshot for the whole call.
		trpc_version = sh_.trpc_version;
		encrypt = sh_.encrypt;
		zero_terminator = sh_.zero_terminator;

	    /* compute size of parameter block */
	    input_length += 0;
	    // The size rule is one tag byte per argument, plus bytestrlen + 1 for each non-null
	    // string. Example: a username of length 5 and a password of length 8 give 1 + 6 + 1 + 9 +
	    // 1 = 18 bytes.
	    input_length += 1; /*--- sizeof(tag) ---*/
	    if (username != null) {
	        input_length += ((0) + (EFRPCUtility.bytestrlen(username) + 1));

        }
	    input_length += 1; /*--- sizeof(tag) ---*/
	    if (password != null) {
	        input_length += ((0) + (EFRPCUtility.bytestrlen(password) + 1));

        }
	    // This tag belongs to session_handle, which sends no payload; only the reply fills it.
	    input_length += 1; /*--- sizeof(tag) ---*/


	    // input_length is at least 3 at this point, so the buffer is allocated on every path of
	    // this method.
	    if (input_length > 0) {
	        input_buffer = new byte[input_length];
        }

	    /* now marshall the parameter block */

	    /*--- session_handle ---*/
	    if (session_handle == null)
	    {
		// A missing session_handle still gets its tag so the layout stays fixed. The flag then
		// stops the call with transport code -89, which becomes result -41.
		has_invalid_primitive_array = true;
		input_buffer[input_index++] = 0x00; 
	    }
	    else
	    {
		input_buffer[input_index++] = present_tag;
	    }

	    /*--- password ---*/
	    if (password == null)
	    {
		input_buffer[input_index++] = 0x00; 
	    }
	    else
	    {
		input_buffer[input_index++] = present_tag;
		// Only bytestrlen(password) bytes are copied. The terminator is written separately, so the
		// bytes of the caller's array past that length are never sent.
		int str_len = EFRPCUtility.bytestrlen(password);
		int str_index = input_index;
		System.arraycopy(password, 0, input_buffer, input_index, str_len);

		// Encryption applies from trpc_version 10 when encrypt is 1, and from version 12 whatever
		// encrypt holds. Both branches consume str_len + 1 bytes, so the size computed earlier
		// holds either way.
		if (trpc_version >= 10 &&  ((trpc_version >= 12) || (encrypt == 1)))
		{
		    /* add extra null terminator for encryption */
		    input_buffer[str_index + str_len] = 0;

		    // Encrypts the copied string and its terminator in place, one byte at a time, using
		    // the shared handle. Example: str_len 5 at input_index 7 covers bytes 7 through 12,
		    // six bytes, and input_index then moves to 13.
		    for (; str_index < (input_index + str_len + 1); str_index++)
		    {
		        input_buffer[str_index] = EFRPCUtility.encryptByte(input_buffer[str_index], sh_);
		    }
		    input_index += str_len + 1;

		}
		else
		{
		    // Plain form: the copied bytes followed by one 0x00 terminator, which is the same
		    // total length as the encrypted form.
		    input_index += str_len;
			input_buffer[input_index++] = 0x00;
		}
	    }

	    /*--- username ---*/
	    if (username == null)
	    {
		input_buffer[input_index++] = 0x00; 
	    }
	    else
	    {
		input_buffer[input_index++] = present_tag;
		int str_len = EFRPCUtility.bytestrlen(username);
		int str_index = input_index;
		System.arraycopy(username, 0, input_buffer, input_index, str_len);

		// Same rule as for the password. The strings go out password first, then username, the
		// reverse of the parameter order, and the server reads them in that order.
		if (trpc_version >= 10 &&  ((trpc_version >= 12) || (encrypt == 1)))
		{
		    /* add extra null terminator for encryption */
		    input_buffer[str_index + str_len] = 0;

		    for (; str_index < (input_index + str_len + 1); str_index++)
		    {
		        input_buffer[str_index] = EFRPCUtility.encryptByte(input_buffer[str_index], sh_);
		    }
		    input_index += str_len + 1;
		}
		else
		{
		    input_index += str_len;
			input_buffer[input_index++] = 0x00;
		}
	    }



	    // A size mismatch is only printed to stderr; the buffer is still sent.
	    if (input_index != input_length) {

	        System.err.println("TAB_openSession: ERROR: input_index " +  input_index + " != input_length " + input_length);
        }
	    // A one-element array, so that trpc_call can report its transport error back through it.
	    int[] trpc_error = new int[1];
	    trpc_error[0] =  0;

	    // When both this check and the socket check below apply, the socket check runs later, so
	    // its -88 replaces -89.
	    if (output_buffer == null && has_invalid_primitive_array)
	    {
		trpc_error[0] = -89;
		output_buffer = null;
	    }
	    if (sh_.m_socket == null)
	    {
		trpc_error[0] = -88;
		output_buffer = null;
	    }
	    if (trpc_error[0] ==  0)
	    {
		// The procedure name selects the remote routine. The counter value read under the lock
		// travels with the request, along with the version snapshot and the handle's timeout.
		output_buffer = sh_.m_socket.trpc_call("TAB_openSession", input_buffer, 
			trpc_error, trpc_version,  1, 1, sh_.timeout, 
			0, fish_value, nbticket);
	    }   
	    // A null reply that comes without a negative error is forced to -1030, so a missing reply
	    // is never decoded; it ends as result -10.
	    if (output_buffer != null)
	    {
		output_length = output_buffer.length;
	    }
	    else if (trpc_error[0] >= 0)
	    {
		trpc_error[0] = -1030;
	    }


	    // Transport codes are translated into result codes, and output_length takes the negative
	    // code so that decoding below is skipped. Example: -88 gives -12, -1035 gives -60, and any
	    // code not listed gives -100.
	    if (trpc_error[0] < 0)
	    {
	        output_length = trpc_error[0];
		if (output_length == -2) result = -2;
		else if (output_length == -4) result = -99;
		else if (output_length == -90) result = -102;
		else if (output_length == -1027) result = -103;
		else if (output_length == -1030) result = -10;
		else if (output_length == -1035) result = -60;
		else if (output_length == -89) result = -41;
		else if (output_length == -88) result = -12;
		else if (output_length == -87) result = -24;
		else result = -100;
	    }




        // The session is tied to this server handle before the outcome is checked, so the link is
        // set even on failure. Later session calls find their server through this field.
        if (session_handle != null) {
            session_handle.server_handle = server_handle;
        }


	    // The reply is an int32 result, then a tag, then, when the tag is non-zero, the int32
	    // secure handle that later session calls send back.
	    if (output_length >= 0)
	    {
		/* decode from output buffer if there were no errors */

		/*--- return argument result ---*/
		result = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, sh_, encrypt);
		output_index += 4;

		/*--- untransfered argument secure_handle ---*/
		if (output_buffer[output_index++] == 0x00) {
            // Only the local reference is cleared here; the caller's session object keeps whatever
            // secure_handle it already had.
            session_handle = null;

        } else {
            session_handle.secure_handle = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, sh_, encrypt);
            output_index += 4;

        }



		// A reply longer or shorter than what was decoded replaces the server's result with -3.
		if (output_index != output_length)
		{

		    System.err.println("TAB_openSession: ERROR: output_index " +  output_index + " != output_length " + output_length);
		    result = -3;
		}
	    }
	} // end synchronization

	return result;
}


/**
 * Queued worker for the physical open. It runs the marshalling method and reports its result to
 * the ticket. With a nonzero trpc_use_backwards it reports 0 without calling anything; its only
 * creator passes 0.
 */
public static class trpc_physical_trpc_nonblocking_TAB_openSession extends Thread {
    HarmonyServerHandle server_handle;
    byte[] username;
    byte[] password;
    HarmonySessionHandle handle;
    HarmonyNBTicket nbticket;
    /**
     * 0 selects the direct exchange through the outer HarmonyTAB.
     */
    int trpc_use_backwards;

    public  trpc_physical_trpc_nonblocking_TAB_openSession( HarmonyTAB tab,
        HarmonyServerHandle server_handle,  byte[] username,
                                                           byte[] password, HarmonySessionHandle handle, HarmonyNBTicket nbticket,
                                                           int trpc_use_backwards)
    {
        super("trpc_physical_trpc_nonblocking_TAB_openSession_thread");
        this.tab = tab;
        this.server_handle = server_handle;
        this.username = username;
        this.password = password;
        this.handle = handle;
        this.nbticket = nbticket;
        this.trpc_use_backwards = trpc_use_backwards;
    }
    /**
     * Drops the argument references once the work is reported, so the finished thread object no
     * longer keeps the username, password or handles reachable.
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
        int result = 0;

        // Both strings are passed through unchanged; the marshalling method decides whether to
        // encrypt them.
        if (trpc_use_backwards == 0) {
            result = tab.trpc_physical_trpc_blocking_TAB_openSession(server_handle,  username, password,
                    handle, nbticket);
        }




	/*********************************************************/
	/* if the nbticket is invalid, that burden is on the app */
	/*********************************************************/
	if (nbticket != null)
	    nbticket.finished(result);
	// The references are cleared only after finished, so the ticket receives the result first.
	free(); 
    }

	private final HarmonyTAB tab;
}


/**
 * Runs the physical open on a worker queued with server_handle.addFunction, so server_handle must
 * be non-null. With no ticket it makes a temporary one, waits on it and returns the third value
 * that check_progress fills. With a ticket it links the ticket to the server and returns 0 at
 * once.
 */
public int trpc_physical_TAB_openSession(HarmonyServerHandle server_handle,
    byte[]  username, byte[]  password, HarmonySessionHandle handle,
     HarmonyNBTicket nbticket)
{
	int result = 0;
	HarmonyNBTicket tmp_nbticket;

	// Fixed at 0 here, so the queued worker always performs the direct exchange.
	int trpc_use_backwards = 0;

	if (nbticket == null)    
	{
	    tmp_nbticket = new HarmonyNBTicket();

        // Queued on the server handle rather than started directly, so it runs on whatever thread
        // addFunction uses for that handle.
        server_handle.addFunction(new trpc_physical_trpc_nonblocking_TAB_openSession(this, server_handle,  username, 
        password, handle, tmp_nbticket, trpc_use_backwards));


	    // block, cancel and check_progress run in that order on a ticket that only this call and
	    // its worker hold.
	    tmp_nbticket.block();
	    tmp_nbticket.cancel();
	    double[] _percent = new double[1];
		    int[] _num_pages = new int[1];
		    int[] _num_copies = new int[1];
	    tmp_nbticket.check_progress(_percent, _num_pages, _num_copies);
		    tmp_nbticket = null;
	    // The worker's only report to the ticket is finished(result), and the call's return value
	    // is read back from the third array.
	    result = _num_copies[0];
	}
	else
	{
	    result = 0;
	    // The caller's ticket is linked to the server before the worker is queued.
	    nbticket.server_handle = server_handle;
        server_handle.addFunction(new trpc_physical_trpc_nonblocking_TAB_openSession(this, server_handle, 
        username, password, handle, nbticket, trpc_use_backwards));
		/* note: this should be modified to reflect actual error */
	}

	return result;
}


/* non-blocking version */

public static class trpc_nonblocking_TAB_openSession extends Thread {
    /**
     * Outer open worker, started directly as a thread by openSession. These fields hold the
     * arguments until run has reported.
     */
    HarmonyServerHandle server_handle;
    HarmonySessionHandle handle;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public  trpc_nonblocking_TAB_openSession(HarmonyTAB tab,  HarmonyServerHandle server_handle,
        HarmonySessionHandle handle, HarmonyNBTicket nbticket, int trpc_use_backwards)
    {
        super("trpc_nonblocking_TAB_openSession_thread");
        this.tab = tab;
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
    /**
     * Routes to the blocking open, or to BridgeTAB when the flag is set, then reports the result
     * on the ticket if one is set and clears its references.
     */
    public void run()
    {
        int result = 0;

        // This call itself queues a second worker and waits for it, so a blocking open ties up
        // this thread until the inner one finishes.
        if (trpc_use_backwards == 0) {
            result = tab.trpc_blocking_TAB_openSession(server_handle, 
                handle, nbticket);
        } else {
            result = new BridgeTAB().openSession(server_handle, 
                handle, nbticket);
        }



	/*********************************************************/
	/* if the nbticket is invalid, that burden is on the app */
	/*********************************************************/
	if (nbticket != null)
	    nbticket.finished(result);
	free();
    }

	private final HarmonyTAB tab;
}


/**
 * Public open. With no ticket and the backwards flag set, it calls BridgeTAB directly on the
 * caller's thread. Otherwise it starts the outer worker and either waits on a temporary ticket or
 * returns 0 while the caller's ticket receives the result. A null server_handle is accepted; the
 * blocking path then reports -12.
 */
public int openSession(HarmonyServerHandle server_handle,
    HarmonySessionHandle handle, HarmonyNBTicket nbticket)
{
	int result = 0;
	HarmonyNBTicket tmp_nbticket;

	int trpc_use_backwards = 0;
	boolean noblock = false;

	// The flag is read only when a server handle exists; a null handle takes the direct route.
	if (server_handle != null && server_handle.backwards) {
	    trpc_use_backwards = 1;
	}

	if (noblock)
	{

	}
	else if (nbticket == null)    
	{

	    // The backwards route runs synchronously, with no worker thread and no temporary ticket.
	    if (trpc_use_backwards != 0)
	    {
		result = new BridgeTAB().openSession(server_handle, 
		    handle, nbticket);
	    }
	    else
	    {
		tmp_nbticket = new HarmonyNBTicket();
		// Started with start() rather than addFunction. The inner physical worker is the one that
		// goes through the server's queue.
		new trpc_nonblocking_TAB_openSession(this, server_handle, 
		    handle, tmp_nbticket, trpc_use_backwards).start();

		// The caller waits here; the outer worker in turn waits for the inner one, so two extra
		// threads are involved per blocking open.
		tmp_nbticket.block();
		tmp_nbticket.cancel();
		double[] _percent = new double[1];
		int[] _num_pages = new int[1];
		int[] _num_copies = new int[1];

		tmp_nbticket.check_progress(_percent, _num_pages, _num_copies);

		tmp_nbticket = null;
		// The value given to finished(result) by the outer worker becomes the return value.
		result = _num_copies[0];
	    }
	}
	else
	{

	    // Returns 0 immediately. The real outcome reaches the caller only through
	    // nbticket.finished.
	    result = 0;
	    nbticket.server_handle = server_handle;
        new trpc_nonblocking_TAB_openSession(this, 
            server_handle, handle, nbticket, trpc_use_backwards).start();

	    /* note: this should be modified to reflect actual error */

	}

	return result;
}


//=================== close session TAB_closeSession ===================

public int trpc_blocking_TAB_closeSession(HarmonySessionHandle handle,
    HarmonyNBTicket nbticket)
{
    int input_length = 0, input_index = 0;
    byte [] input_buffer = null;

    int  output_length = 0, output_index = 0;
    byte []  output_buffer = null;

    int  result = 0;

    byte present_tag = 0x10;
    boolean has_invalid_primitive_array = false;
    long fish_value;
    int encrypt;
    int trpc_version;
    boolean zero_terminator; 
    HarmonyServerHandle sh_;
    // Expects a non-null handle. A handle with no server_handle returns -12 without locking.
    if (handle.server_handle == null)
    {
	    return -12;
    }else
    {
	    sh_ = handle.server_handle;
    }

    // Closing shares the open call's lock, so a close cannot interleave with another call on the
    // same server handle.
    synchronized(sh_.fish_state_mutex) {
	fish_value = EFRPCUtility.getFishCounter(sh_);


	trpc_version = sh_.trpc_version;
	encrypt = sh_.encrypt;
	zero_terminator = sh_.zero_terminator;

	/* compute size of parameter block */
	input_length += 0;
	// The request is just the 4-byte secure_handle obtained from the open.
	input_length += 4; /*--- sizeof(session_handle) ---*/


	if (input_length > 0) {
        input_buffer = new byte[input_length];

    }

	/* now marshall the parameter block */

	/*--- session_handle ---*/
	EFRPCUtility.int32ToBuffer(input_buffer,  input_index, handle.secure_handle, trpc_version, sh_, encrypt);
	// int32ToBuffer receives the version, the handle and the encrypt flag, so its byte encoding
	// follows the same snapshot as the rest of the call.
	input_index += 4;




	if (input_index != input_length) {
        System.err.println("TAB_closeSession: ERROR: input_index " +  input_index + " != input_length " + input_length);

    }
	int[] trpc_error = new int[1];
	trpc_error[0] =  0;

	if (output_buffer == null && has_invalid_primitive_array)
	{
	    trpc_error[0] = -89;
	    output_buffer = null;
	}
	// No socket means transport code -88 and result -12, and nothing is sent.
	if (handle.server_handle.m_socket == null)
	{
	    trpc_error[0] = -88;
	    output_buffer = null;
	}
	if (trpc_error[0] ==  0)
	{
	    // The server is reached through the session's own server_handle, the same object that sh_
	    // refers to.
	    output_buffer = handle.server_handle.m_socket.trpc_call("TAB_closeSession", input_buffer, 
		trpc_error, trpc_version,  1, 1, handle.server_handle.timeout, 
		0, fish_value, nbticket);
	}   
	if (output_buffer != null)
	{
	    output_length = output_buffer.length;
	}
	else if (trpc_error[0] >= 0)
	{
	    // A null reply with no reported error counts as -1030 and ends as result -10.
	    trpc_error[0] = -1030;
	}


	if (trpc_error[0] < 0)
	{
	    output_length = trpc_error[0];
	    // Same translation table as the other calls. Example: -1027 maps to -103, -4 to -99, and
	    // -2 stays -2.
	    if (output_length == -2) result = -2;
	    else if (output_length == -4) result = -99;
	    else if (output_length == -90) result = -102;
	    else if (output_length == -1027) result = -103;
	    else if (output_length == -1030) result = -10;
	    else if (output_length == -1035) result = -60;
	    else if (output_length == -89) result = -41;
	    else if (output_length == -88) result = -12;
	    else if (output_length == -87) result = -24;
	    else result = -100;
	}







	// The reply must be exactly one int32. Example: a 6-byte reply decodes 4 bytes, fails the
	// length check and yields -3.
	if (output_length >= 0)
	{
	    /* decode from output buffer if there were no errors */

	    /*--- return argument result ---*/
	    result = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, sh_, encrypt);
	    // Advances past the result so the length check can compare the decoded count with the
	    // reply size.
	    output_index += 4;



	    // Any extra bytes replace the server's result with -3.
	    if (output_index != output_length)
	    {

		System.err.println("TAB_closeSession: ERROR: output_index " +  output_index + " != output_length " + output_length);
		result = -3;
	    }
	}
    } // end synchronization

    return result;
}

/* non-blocking version */

public static class trpc_nonblocking_TAB_closeSession extends Thread {
    /**
     * Close worker. It holds the session handle and ticket until run reports, then clears them.
     */
    HarmonySessionHandle handle;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public  trpc_nonblocking_TAB_closeSession(HarmonyTAB tab, 
	HarmonySessionHandle handle, HarmonyNBTicket nbticket, int trpc_use_backwards)
    {
        super("trpc_nonblocking_TAB_closeSession_thread");
        this.tab = tab;
        this.handle = handle;
        this.nbticket = nbticket;
        this.trpc_use_backwards = trpc_use_backwards;
    }
    public void free()
    {
        handle = null;
        nbticket = null;
    }
    /**
     * Runs the close on this worker thread, reports to the ticket if one is set, then clears its
     * references.
     */
    public void run()
    {
        int result = 0;

        if (trpc_use_backwards == 0) {
            result = tab.trpc_blocking_TAB_closeSession(handle, 
                    nbticket);
        } else {
            // The bridge route receives the same handle and ticket as the direct route.
            result = new BridgeTAB().closeSession(handle, nbticket);
        }


	/*********************************************************/
	/* if the nbticket is invalid, that burden is on the app */
	/*********************************************************/
	if (nbticket != null)
	    nbticket.finished(result);
	free();
    }

	private final HarmonyTAB tab;
}


/**
 * Public close. The routing is the same as for the other wrappers, but the ticket path queues the
 * worker with the session's server_handle.addFunction. That path therefore needs
 * handle.server_handle to be set.
 */
public int closeSession(HarmonySessionHandle handle, HarmonyNBTicket nbticket)
{
	int result = 0;
	HarmonyNBTicket tmp_nbticket;

	int trpc_use_backwards = 0;
	boolean noblock = false;
    // A handle with no server takes the direct route, whose blocking method then returns -12.
    if (handle.server_handle != null && handle.server_handle.backwards) {
	    trpc_use_backwards = 1;
	}

    
	if (noblock)
	{
	}
	else if (nbticket == null)    
	{


	    if (trpc_use_backwards != 0)
	    {
		result = new BridgeTAB().closeSession(handle, nbticket);
	    }
	    else
	    {
		tmp_nbticket = new HarmonyNBTicket();
		// The waiting path starts the worker directly; only the ticket path uses the server's
		// queue.
		new trpc_nonblocking_TAB_closeSession(this, handle, tmp_nbticket, trpc_use_backwards).start();

		tmp_nbticket.block();
		tmp_nbticket.cancel();

		double[] _percent = new double[1];
		int[] _num_pages = new int[1];
		int[] _num_copies = new int[1];
		tmp_nbticket.check_progress(_percent, _num_pages, _num_copies);
		tmp_nbticket = null;
		// The return value is the close result reported by the worker through finished(result).
		result = _num_copies[0];
	    }
	}
	else
	{

	    result = 0;
	    // The ticket is linked to the session's server before the worker is queued.
	    nbticket.server_handle = handle.server_handle;
	    trpc_nonblocking_TAB_closeSession nbtab = new trpc_nonblocking_TAB_closeSession(this, handle, nbticket, trpc_use_backwards);
        // Queued rather than started, so it runs on whatever thread the server handle uses for
        // queued work.
        handle.server_handle.addFunction(nbtab);
		
	}
	return result;
}


//=================== get templates TAB_getTemplates ===================

public int trpc_blocking_TAB_getTemplates(HarmonySessionHandle handle,
    HarmonyTabTemplate[]   template_structs[],
     int[]  num_templates, HarmonyNBTicket nbticket)
{
    // Fetches the server's template list. template_structs is a one-element holder that receives a
    // new array, and num_templates a one-element holder for the count. A null template_structs
    // stops the call with result -41, unless a missing socket turns it into -12.
    int input_length = 0, input_index = 0;
    byte [] input_buffer = null;

    int  output_length = 0, output_index = 0;
    byte []  output_buffer = null;

    int  result = 0;

    byte present_tag = 0x10;
    boolean has_invalid_primitive_array = false;
    long fish_value;
    int encrypt;
    int trpc_version;
    boolean zero_terminator; 
    HarmonyServerHandle sh_;
    // Expects a non-null handle; a handle with no server returns -12 before locking.
    if (handle.server_handle == null)
    {
	    return -12;
    }else
    {
	    sh_ = handle.server_handle;
    }

    synchronized(sh_.fish_state_mutex) {
	fish_value = EFRPCUtility.getFishCounter(sh_);


	trpc_version = sh_.trpc_version;
	encrypt = sh_.encrypt;
	zero_terminator = sh_.zero_terminator;

	/* compute size of parameter block */
	input_length += 0;
	// The request is a fixed 6 bytes: a 4-byte session handle and two tag bytes.
	input_length += 4; /*--- sizeof(session_handle) ---*/
	input_length += 1; /*--- sizeof(tag) ---*/
	input_length += 1; /*--- sizeof(tag) ---*/


	if (input_length > 0) {
        input_buffer = new byte[input_length];

    }

	/* now marshall the parameter block */

	/*--- num_templates ---*/
	if (num_templates == null)
	{
	    input_buffer[input_index++] = 0x00; 
	}
	else
	{
	    // Out-only arguments send just a tag, telling the server whether the caller wants that
	    // value.
	    input_buffer[input_index++] = present_tag;
	}

	/*--- template_structs ---*/
	if (template_structs == null)
	{
	    // Without a holder there is nowhere to put the array, so the call is stopped before
	    // sending.
	    has_invalid_primitive_array = true;
	    input_buffer[input_index++] = 0x00; 
	}
	else
	{
	    input_buffer[input_index++] = present_tag;
	}

	/*--- session_handle ---*/
	EFRPCUtility.int32ToBuffer(input_buffer,  input_index, handle.secure_handle, trpc_version, sh_, encrypt);
	// The session handle is marshalled last, after both tags, matching the server's expected
	// order.
	input_index += 4;



	if (input_index != input_length) {

        System.err.println("TAB_getTemplates: ERROR: input_index " +  input_index + " != input_length " + input_length);
    }
	int[] trpc_error = new int[1];
	trpc_error[0] =  0;

	// This flag comes from the null template_structs check above and yields -89, unless the socket
	// check below replaces it.
	if (output_buffer == null && has_invalid_primitive_array)
	{
	    trpc_error[0] = -89;
	    output_buffer = null;
	}
	if (handle.server_handle.m_socket == null)
	{
	    trpc_error[0] = -88;
	    output_buffer = null;
	}
	// Runs only when neither check above set an error.
	if (trpc_error[0] ==  0)
	{
	    output_buffer = handle.server_handle.m_socket.trpc_call("TAB_getTemplates", input_buffer, 
		trpc_error, trpc_version,  1, 1, handle.server_handle.timeout, 
		0, fish_value, nbticket);
	}   
	if (output_buffer != null)
	{
	    output_length = output_buffer.length;
	}
	else if (trpc_error[0] >= 0)
	{
	    trpc_error[0] = -1030;
	}


	if (trpc_error[0] < 0)
	{
	    output_length = trpc_error[0];
	    if (output_length == -2) result = -2;
	    else if (output_length == -4) result = -99;
	    else if (output_length == -90) result = -102;
	    else if (output_length == -1027) result = -103;
	    else if (output_length == -1030) result = -10;
	    else if (output_length == -1035) result = -60;
	    else if (output_length == -89) result = -41;
	    else if (output_length == -88) result = -12;
	    else if (output_length == -87) result = -24;
	    else result = -100;
	}







	// The reply is an int32 result; a tag and int32 count; a tag; then, for each template, an
	// optional tag byte followed by the encoded template.
	if (output_length >= 0)
	{
	    /* decode from output buffer if there were no errors */

	    /*--- return argument result ---*/
	    result = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, sh_, encrypt);
	    // The count field starts right after the result.
	    output_index += 4;

	    /*--- untransfered argument num_templates ---*/
	    if (num_templates == null)
	    {
		// a local holder, so the count can still size template_structs below
		num_templates = new int[1];
	    }
	    // num_templates is non-null from here on because of the holder made above.
	    if (num_templates != null)
	    {
		    // A 0x00 tag swaps in a fresh zero holder. The caller's array keeps its previous
		    // value, and the zero count means no templates are built.
		    if (output_buffer[output_index++] == 0x00) {
                num_templates = new int[1];

            } else {
                // The count is written into the caller's holder, or into the local one when the
                // caller passed null.
                num_templates[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, sh_, encrypt);
                output_index += 4;

            }
	    }
	    else if (output_buffer[output_index++] != 0x00)
	    {
		output_index += 4;
	    }

	    /*--- untransfered argument template_structs ---*/
	    if (template_structs != null)
	    {
		int trpc_cached_template_structs;
		   // A 0x00 tag leaves the caller with a null array.
		   if (output_buffer[output_index++] == 0x00) {
               template_structs[0] = null;
        } else if (num_templates == null || num_templates[0] > output_length - output_index) {
               // Rejects a count larger than the number of bytes left in the reply, which bounds
               // the allocation by the reply size. Example: a 40-byte reply at index 14 with count
               // 30 exceeds 26, so the array stays null and the result is -3.
               template_structs[0] = null;
               System.err.println("TAB_getTemplates: ERROR: template count exceeds output_length " + output_length);
               result = -3;
        } else {

               // A zero or negative count yields a null array, and both loops below run zero
               // times.
               if (num_templates[0] <= 0) {
                template_structs[0] = null;
            } else {
                template_structs[0] = new HarmonyTabTemplate[num_templates[0]];

            }
           // Fills every slot with an empty template; the decode loop below assigns each slot
           // again.
           for (trpc_cached_template_structs = 0; trpc_cached_template_structs < num_templates[0]; trpc_cached_template_structs++)
           {
               template_structs[0][trpc_cached_template_structs] = new HarmonyTabTemplate();
           }
           for (trpc_cached_template_structs = 0;  trpc_cached_template_structs < num_templates[0]; trpc_cached_template_structs++)
           {
                // From version 2 on, each template has its own tag. Before that, present_tag keeps
                // its initial 0x10, so every template is decoded.
                if (trpc_version >= 2)
                {
                    present_tag = output_buffer[output_index++];
                }
                // A 0x00 element tag leaves that slot null, so callers must allow for null entries
                // inside the array.
                if (present_tag == 0x00)
                {
                    template_structs[0][trpc_cached_template_structs] = null;
                }
                else
               {
                   template_structs[0][trpc_cached_template_structs] = new HarmonyTabTemplate();
                   // The decoder fills the new template from the buffer and returns the index just
                   // past it, so each element starts where the previous one ended.
                   output_index = template_structs[0][trpc_cached_template_structs].trpc_CLIENT_decode_struct_HarmonyTabTemplate_from_output( template_structs[0][trpc_cached_template_structs],  zero_terminator, trpc_version, output_buffer, output_index, 0, 6, sh_, encrypt);
                }
           }
        }
	    }
	    else
	    {
	    if (output_buffer[output_index++] != 0x00) {

		int trpc_cached_template_structs;
		   for (trpc_cached_template_structs = 0; trpc_cached_template_structs < num_templates[0]; trpc_cached_template_structs++)
		   {
		  if (trpc_version >= 2)
		  {
		      present_tag = output_buffer[output_index++];
		  }
		  if (present_tag != 0x00)
		  {
		      output_index = template_structs[0][trpc_cached_template_structs].trpc_CLIENT_decode_struct_HarmonyTabTemplate_from_output( template_structs[0][trpc_cached_template_structs],  zero_terminator, trpc_version, output_buffer, output_index, 1, 6, sh_, encrypt);
		  }
		   }
	     }
	    }



	    // Reaching the end exactly is the only proof that the count and element sizes agreed;
	    // otherwise the result is -3.
	    if (output_index != output_length)
	    {

		System.err.println("TAB_getTemplates: ERROR: output_index " +  output_index + " != output_length " + output_length);
		result = -3;
	    }
	}
    } // end synchronization

    return result;
}

/* non-blocking version */

public static class trpc_nonblocking_TAB_getTemplates extends Thread {
    /**
     * Template-list worker. The holders it keeps are the same arrays the caller reads after the
     * ticket reports.
     */
    HarmonySessionHandle handle;
    HarmonyTabTemplate[] templates[];
    int[] num_templates;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public  trpc_nonblocking_TAB_getTemplates(HarmonyTAB tab, 
        HarmonySessionHandle handle, HarmonyTabTemplate[] templates[], int[] num_templates,
        HarmonyNBTicket nbticket, int trpc_use_backwards)
    {
        super("trpc_nonblocking_TAB_getTemplates_thread");
        this.tab = tab;
        this.handle = handle;
        this.templates = templates;
        this.num_templates = num_templates;
        this.nbticket = nbticket;
        this.trpc_use_backwards = trpc_use_backwards;
    }
    public void free()
    {
        handle = null;
        templates = null;
        nbticket = null;
    }
    /**
     * Fills the caller's holders on this thread and then reports the result.
     */
    public void run()
    {
        int result = 0;

        if (trpc_use_backwards == 0) {
            result = tab.trpc_blocking_TAB_getTemplates(handle,
                    templates, num_templates, nbticket);
        } else {
            // The bridge route receives the same holders, so callers read the results from the
            // same place on either route.
            result = new BridgeTAB().getTemplates(handle,
                    templates, num_templates, nbticket);
        }


	/*********************************************************/
	/* if the nbticket is invalid, that burden is on the app */
	/*********************************************************/
	if (nbticket != null)
	    nbticket.finished(result);
	free();
    }

	private final HarmonyTAB tab;
}


/**
 * Public template fetch. On the ticket path this returns 0, and the worker fills the holders later
 * on its own thread. Callers should read them only after the ticket reports.
 */
public int getTemplates(HarmonySessionHandle handle,
    HarmonyTabTemplate[] templates[], int[] num_templates,
    HarmonyNBTicket nbticket)
{
	int result = 0;
	HarmonyNBTicket tmp_nbticket;

	int trpc_use_backwards = 0;
	boolean noblock = false;

	// Expects a non-null handle; the flag is read only when it has a server.
	if (handle.server_handle != null && handle.server_handle.backwards) {
	    trpc_use_backwards = 1;
	}

	if (noblock)
	{
	}
	else if (nbticket == null)    
	{

	    if (trpc_use_backwards != 0)
	    {
		// The backwards route fills the holders synchronously on the caller's thread.
		result = new BridgeTAB().getTemplates(handle,
		    templates, num_templates, nbticket);
	    }
	    else
	    {
		tmp_nbticket = new HarmonyNBTicket();
		// The worker gets a private ticket so the caller can wait for this one call alone.
		new trpc_nonblocking_TAB_getTemplates(this, handle,
		    templates, num_templates, tmp_nbticket, trpc_use_backwards).start();

		tmp_nbticket.block();
		tmp_nbticket.cancel();

		double[] _percent = new double[1];
		int[] _num_pages = new int[1];
		int[] _num_copies = new int[1];
		tmp_nbticket.check_progress(_percent, _num_pages, _num_copies);
		tmp_nbticket = null;
		// Returns the fetch result that the worker reported; the holders are filled by the worker
		// before it reports.
		result = _num_copies[0];
	    }
	}
	else
	{

	    // The ticket path reports 0 here no matter what the fetch later returns.
	    result = 0;
	    nbticket.server_handle = handle.server_handle;
	    trpc_nonblocking_TAB_getTemplates nbtab =  new trpc_nonblocking_TAB_getTemplates(this, handle, 
		templates, num_templates, nbticket, trpc_use_backwards);
        // Queued on the session's server handle, so handle.server_handle must be non-null on this
        // path.
        handle.server_handle.addFunction(nbtab);

		/* note: this should be modified to reflect actual error */
	}
	return result;
}


//=================== delete template TAB_deleteTemplate ===================

public int trpc_blocking_TAB_deleteTemplate(HarmonySessionHandle handle,
    byte[]   template_name, HarmonyNBTicket nbticket)
{
    // Removes a template by name. The request is the name, tagged and null-terminated, followed by
    // the 4-byte session handle, and the reply is a single int32 result.
    int input_length = 0, input_index = 0;
    byte [] input_buffer = null;

    int  output_length = 0, output_index = 0;
    byte []  output_buffer = null;

    int  result = 0;

    byte present_tag = 0x10;
    boolean has_invalid_primitive_array = false;
    long fish_value;
    int encrypt;
    int trpc_version;
    boolean zero_terminator; 
    HarmonyServerHandle sh_;
    if (handle.server_handle == null)
    {
	    return -12;
    }else
    {
	    sh_ = handle.server_handle;
    }

    synchronized(sh_.fish_state_mutex) {
	fish_value = EFRPCUtility.getFishCounter(sh_);


	trpc_version = sh_.trpc_version;
	encrypt = sh_.encrypt;
	zero_terminator = sh_.zero_terminator;

	/* compute size of parameter block */
	input_length += 0;
	// Example: a 7-byte name gives 4 + 1 + 8 = 13 bytes; a null name gives 5.
	input_length += 4; /*--- sizeof(session_handle) ---*/
	input_length += 1; /*--- sizeof(tag) ---*/
	if (template_name != null) {
	    input_length += ((0) + (EFRPCUtility.bytestrlen(template_name) + 1));

        }


	if (input_length > 0) {
        input_buffer = new byte[input_length];

    }

	/* now marshall the parameter block */

	/*--- template_name ---*/
	if (template_name == null)
	{
	    input_buffer[input_index++] = 0x00; 
	}
	else
	{
	    input_buffer[input_index++] = present_tag;
	    int str_len = EFRPCUtility.bytestrlen(template_name);
	    int str_index = input_index;
	    System.arraycopy(template_name, 0, input_buffer, input_index, str_len);

	    // Here encryption needs version 10 or later with encrypt equal to 1. Unlike the open call,
	    // version 12 alone does not turn it on.
	    if (trpc_version >= 10 && encrypt == 1)
	    {
		/* add extra null terminator for encryption */
		input_buffer[str_index + str_len] = 0;

		// Encrypts the name and its terminator together, str_len + 1 bytes, in place.
		for (; str_index < (input_index + str_len + 1); str_index++)
		{
		    input_buffer[str_index] = EFRPCUtility.encryptByte(input_buffer[str_index], sh_);
		}
		input_index += str_len + 1;
	    }
	    else
	    {
		input_index += str_len;
		// Plain form: a single terminator after the copied bytes.
		input_buffer[input_index++] = 0x00;
	    }
	}

	/*--- session_handle ---*/
	EFRPCUtility.int32ToBuffer(input_buffer,  input_index, handle.secure_handle, trpc_version, sh_, encrypt);
	// The handle follows the name, so its position depends on the name's length.
	input_index += 4;




	if (input_index != input_length) {

        System.err.println("TAB_deleteTemplate: ERROR: input_index " +  input_index + " != input_length " + input_length);
    }
	int[] trpc_error = new int[1];
	trpc_error[0] =  0;

	if (output_buffer == null && has_invalid_primitive_array)
	{
	    trpc_error[0] = -89;
	    output_buffer = null;
	}
	if (handle.server_handle.m_socket == null)
	{
	    trpc_error[0] = -88;
	    output_buffer = null;
	}
	if (trpc_error[0] ==  0)
	{
	    // A null name is still sent, as a bare 0x00 tag; the server decides what that means.
	    output_buffer = handle.server_handle.m_socket.trpc_call("TAB_deleteTemplate", input_buffer, 
		trpc_error, trpc_version,  1, 1, handle.server_handle.timeout, 
		0, fish_value, nbticket);
	}   
	if (output_buffer != null)
	{
	    output_length = output_buffer.length;
	}
	else if (trpc_error[0] >= 0)
	{
	    trpc_error[0] = -1030;
	}


	if (trpc_error[0] < 0)
	{
	    output_length = trpc_error[0];
	    if (output_length == -2) result = -2;
	    else if (output_length == -4) result = -99;
	    else if (output_length == -90) result = -102;
	    else if (output_length == -1027) result = -103;
	    else if (output_length == -1030) result = -10;
	    else if (output_length == -1035) result = -60;
	    else if (output_length == -89) result = -41;
	    else if (output_length == -88) result = -12;
	    else if (output_length == -87) result = -24;
	    else result = -100;
	}







	// Only the int32 result comes back; any other reply length gives -3.
	if (output_length >= 0)
	{
	    /* decode from output buffer if there were no errors */

	    /*--- return argument result ---*/
	    result = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, sh_, encrypt);
	    output_index += 4;



	    // Extra or missing bytes replace the server's result with -3.
	    if (output_index != output_length)
	    {

		System.err.println("TAB_deleteTemplate: ERROR: output_index " +  output_index + " != output_length " + output_length);
		result = -3;
	    }
	}
    } // end synchronization

    return result;
}

/* non-blocking version */

public static class trpc_nonblocking_TAB_deleteTemplate extends Thread {
    /**
     * Delete-template worker. It holds the name bytes until run reports.
     */
    HarmonySessionHandle handle;
    byte[] template_name;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public  trpc_nonblocking_TAB_deleteTemplate(HarmonyTAB tab, 
        HarmonySessionHandle handle, byte[] template_name, 
        HarmonyNBTicket nbticket, int trpc_use_backwards)
    {
        super("trpc_nonblocking_TAB_deleteTemplate_thread");
        this.tab = tab;
        this.handle = handle;
        this.template_name = template_name;
        this.nbticket = nbticket;
        this.trpc_use_backwards = trpc_use_backwards;
    }
    public void free()
    {
        handle = null;
        template_name = null;
        nbticket = null;
    }
    public void run()
    {
        int result = 0;

        // The direct route goes through the outer HarmonyTAB, and the bridge route through a new
        // BridgeTAB.
        if (trpc_use_backwards == 0) {
            result = tab.trpc_blocking_TAB_deleteTemplate(handle,
                    template_name, nbticket);
        } else {
            result = new BridgeTAB().deleteTemplate(handle,
                    template_name, nbticket);
        }


	/*********************************************************/
	/* if the nbticket is invalid, that burden is on the app */
	/*********************************************************/
	if (nbticket != null)
	    nbticket.finished(result);
	free();
    }

	private final HarmonyTAB tab;
}


/**
 * Public delete. With no ticket it returns the worker's result. With a ticket it returns 0 and
 * queues the worker on the session's server handle.
 */
public int deleteTemplate(HarmonySessionHandle handle,
    byte[] template_name, HarmonyNBTicket nbticket)
{
	int result = 0;
	HarmonyNBTicket tmp_nbticket;

	int trpc_use_backwards = 0;
	boolean noblock = false;

	if (handle.server_handle != null && handle.server_handle.backwards) {
	    trpc_use_backwards = 1;
	}

	if (noblock)
	{
	}
	else if (nbticket == null)    
	{

	    if (trpc_use_backwards != 0)
	    {
		// Synchronous bridge call on the caller's thread; no ticket is involved.
		result = new BridgeTAB().deleteTemplate(handle,
		    template_name, nbticket);
	    }
	    else
	    {
		tmp_nbticket = new HarmonyNBTicket();
		new trpc_nonblocking_TAB_deleteTemplate(this, handle,
		    template_name, tmp_nbticket, trpc_use_backwards).start();

		tmp_nbticket.block();
		tmp_nbticket.cancel();

		double[] _percent = new double[1];
		int[] _num_pages = new int[1];
		int[] _num_copies = new int[1];
		tmp_nbticket.check_progress(_percent, _num_pages, _num_copies);
		tmp_nbticket = null;
		result = _num_copies[0];
	    }
	}
	else
	{

	    result = 0;
	    nbticket.server_handle = handle.server_handle;
	    trpc_nonblocking_TAB_deleteTemplate nbtab = new trpc_nonblocking_TAB_deleteTemplate(this, handle, 
		template_name, nbticket, trpc_use_backwards);
	    // This requires handle.server_handle to be non-null.
	    handle.server_handle.addFunction(nbtab);
		
	}
	return result;
}


//=================== add template TAB_addTemplate ===================

public int trpc_blocking_TAB_addTemplate(HarmonySessionHandle handle,
    HarmonyTabTemplate template_struct, HarmonyNBTicket nbticket)
{
    // Sends one template. Its encoded size comes from the template's own tally method, so the
    // buffer can be allocated before encoding.
    int input_length = 0, input_index = 0;
    byte [] input_buffer = null;

    int  output_length = 0, output_index = 0;
    byte []  output_buffer = null;

    int  result = 0;

    byte present_tag = 0x10;
    boolean has_invalid_primitive_array = false;
    long fish_value;
    int encrypt;
    int trpc_version;
    boolean zero_terminator; 
    HarmonyServerHandle sh_;
    if (handle.server_handle == null)
    {
	    return -12;
    }else
    {
	    sh_ = handle.server_handle;
    }

    synchronized(sh_.fish_state_mutex) {
	fish_value = EFRPCUtility.getFishCounter(sh_);


	trpc_version = sh_.trpc_version;
	encrypt = sh_.encrypt;
	zero_terminator = sh_.zero_terminator;

	/* compute size of parameter block */
	input_length += 0;
	input_length += 4; /*--- sizeof(session_handle) ---*/
	input_length += 1; /*--- sizeof(tag) ---*/
	if (template_struct != null) {
	    // The tally and encode methods must agree. If encode writes a different count, the index
	    // check below prints a mismatch but the call still goes out.
	    input_length += ((0) + template_struct.trpc_CLIENT_tally_struct_HarmonyTabTemplate_size(template_struct, trpc_version));

        }


	if (input_length > 0) {
        input_buffer = new byte[input_length];

    }

	/* now marshall the parameter block */

	/*--- template_struct ---*/
	if (template_struct == null)
	{
	    // A null template is sent as a bare 0x00 tag, and the call still proceeds.
	    input_buffer[input_index++] = 0x00; 
	}
	else
	{
	    input_buffer[input_index++] = present_tag;
	    // The encoder writes from input_index and returns the next free index, where the session
	    // handle follows.
	    input_index = template_struct.trpc_CLIENT_encode_struct_HarmonyTabTemplate_as_input(template_struct, trpc_version, input_buffer, input_index, sh_, encrypt);
	}

	/*--- session_handle ---*/
	EFRPCUtility.int32ToBuffer(input_buffer,  input_index, handle.secure_handle, trpc_version, sh_, encrypt);
	// The handle is last in the request, after the template.
	input_index += 4;




	if (input_index != input_length) {

        System.err.println("TAB_addTemplate: ERROR: input_index " +  input_index + " != input_length " + input_length);
    }
	int[] trpc_error = new int[1];
	trpc_error[0] =  0;

	if (output_buffer == null && has_invalid_primitive_array)
	{
	    trpc_error[0] = -89;
	    output_buffer = null;
	}
	if (handle.server_handle.m_socket == null)
	{
	    trpc_error[0] = -88;
	    output_buffer = null;
	}
	if (trpc_error[0] ==  0)
	{
	    // The template bytes were encoded with the same version and encrypt snapshot that is
	    // passed here.
	    output_buffer = handle.server_handle.m_socket.trpc_call("TAB_addTemplate", input_buffer, 
		trpc_error, trpc_version,  1, 1, handle.server_handle.timeout, 
		0, fish_value, nbticket);
	}   
	if (output_buffer != null)
	{
	    output_length = output_buffer.length;
	}
	else if (trpc_error[0] >= 0)
	{
	    trpc_error[0] = -1030;
	}


	if (trpc_error[0] < 0)
	{
	    output_length = trpc_error[0];
	    if (output_length == -2) result = -2;
	    else if (output_length == -4) result = -99;
	    else if (output_length == -90) result = -102;
	    else if (output_length == -1027) result = -103;
	    else if (output_length == -1030) result = -10;
	    else if (output_length == -1035) result = -60;
	    else if (output_length == -89) result = -41;
	    else if (output_length == -88) result = -12;
	    else if (output_length == -87) result = -24;
	    else result = -100;
	}







	// The reply is only the server's int32 result.
	if (output_length >= 0)
	{
	    /* decode from output buffer if there were no errors */

	    /*--- return argument result ---*/
	    result = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, sh_, encrypt);
	    output_index += 4;



	    if (output_index != output_length)
	    {

		System.err.println("TAB_addTemplate: ERROR: output_index " +  output_index + " != output_length " + output_length);
		result = -3;
	    }
	}
    } // end synchronization

    return result;
}

/* non-blocking version */

public static class trpc_nonblocking_TAB_addTemplate extends Thread {
    /**
     * Add-template worker. It keeps the caller's template object, not a copy, until run reports.
     */
    HarmonySessionHandle handle;
    HarmonyTabTemplate template_struct;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public  trpc_nonblocking_TAB_addTemplate(HarmonyTAB tab, 
        HarmonySessionHandle handle, HarmonyTabTemplate template_struct, 
        HarmonyNBTicket nbticket, int trpc_use_backwards)
    {
        super("trpc_nonblocking_TAB_addTemplate_thread");
        this.tab = tab;
        this.handle = handle;
        this.template_struct = template_struct;
        this.nbticket = nbticket;
        this.trpc_use_backwards = trpc_use_backwards;
    }
    public void free()
    {
        handle = null;
        template_struct = null;
        nbticket = null;
    }
    public void run()
    {
        int result = 0;

        // The template object is passed unchanged to either route.
        if (trpc_use_backwards == 0) {
            result = tab.trpc_blocking_TAB_addTemplate(handle,
                    template_struct, nbticket);
        } else {
            result = new BridgeTAB().addTemplate(handle,
                    template_struct, nbticket);
        }


	/*********************************************************/
	/* if the nbticket is invalid, that burden is on the app */
	/*********************************************************/
	if (nbticket != null)
	    nbticket.finished(result);
	free();
    }

	private final HarmonyTAB tab;
}


/**
 * Public add. The routing is the same as for delete: a direct bridge call, a waited worker, or a
 * worker queued on the session's server.
 */
public int addTemplate(HarmonySessionHandle handle,
    HarmonyTabTemplate template_struct, HarmonyNBTicket nbticket)
{
	int result = 0;
	HarmonyNBTicket tmp_nbticket;

	int trpc_use_backwards = 0;
	boolean noblock = false;

	if (handle.server_handle != null && handle.server_handle.backwards) {
	    trpc_use_backwards = 1;
	}

	if (noblock)
	{
	}
	else if (nbticket == null)    
	{

	    if (trpc_use_backwards != 0)
	    {
		result = new BridgeTAB().addTemplate(handle,
		    template_struct, nbticket);
	    }
	    else
	    {
		tmp_nbticket = new HarmonyNBTicket();
		new trpc_nonblocking_TAB_addTemplate(this, handle,
		    template_struct, tmp_nbticket, trpc_use_backwards).start();

		tmp_nbticket.block();
		tmp_nbticket.cancel();

		double[] _percent = new double[1];
		int[] _num_pages = new int[1];
		int[] _num_copies = new int[1];
		tmp_nbticket.check_progress(_percent, _num_pages, _num_copies);
		tmp_nbticket = null;
		result = _num_copies[0];
	    }
	}
	else
	{

	    result = 0;
	    nbticket.server_handle = handle.server_handle;
	    trpc_nonblocking_TAB_addTemplate nbtab = new trpc_nonblocking_TAB_addTemplate(this, handle, 
		template_struct, nbticket, trpc_use_backwards);
	    
        // This requires handle.server_handle to be non-null.
        handle.server_handle.addFunction(nbtab);

		/* note: this should be modified to reflect actual error */
	}
	return result;
}


//=================== modify template TAB_modifyTemplate ===================

public int trpc_blocking_TAB_modifyTemplate(HarmonySessionHandle handle,
    HarmonyTabTemplate template_struct, HarmonyNBTicket nbticket)
{
    // Same request and reply layout as the add call, sent under the procedure name
    // TAB_modifyTemplate.
    int input_length = 0, input_index = 0;
    byte [] input_buffer = null;

    int  output_length = 0, output_index = 0;
    byte []  output_buffer = null;

    int  result = 0;

    byte present_tag = 0x10;
    boolean has_invalid_primitive_array = false;
    long fish_value;
    int encrypt;
    int trpc_version;
    boolean zero_terminator; 
    HarmonyServerHandle sh_;
    if (handle.server_handle == null)
    {
	    return -12;
    }else
    {
	    sh_ = handle.server_handle;
    }

    synchronized(sh_.fish_state_mutex) {
	fish_value = EFRPCUtility.getFishCounter(sh_);


	trpc_version = sh_.trpc_version;
	encrypt = sh_.encrypt;
	zero_terminator = sh_.zero_terminator;

	/* compute size of parameter block */
	input_length += 0;
	input_length += 4; /*--- sizeof(session_handle) ---*/
	input_length += 1; /*--- sizeof(tag) ---*/
	if (template_struct != null) {
	    // The template size depends on the version snapshot, which is passed to the tally method.
	    input_length += ((0) + template_struct.trpc_CLIENT_tally_struct_HarmonyTabTemplate_size(template_struct, trpc_version));

        }


	if (input_length > 0) {
        input_buffer = new byte[input_length];

    }

	/* now marshall the parameter block */

	/*--- template_struct ---*/
	if (template_struct == null)
	{
	    input_buffer[input_index++] = 0x00; 
	}
	else
	{
	    input_buffer[input_index++] = present_tag;
	    // The returned index must land 4 bytes before the end of the buffer, where the session
	    // handle goes.
	    input_index = template_struct.trpc_CLIENT_encode_struct_HarmonyTabTemplate_as_input(template_struct, trpc_version, input_buffer, input_index, sh_, encrypt);
	}

	/*--- session_handle ---*/
	EFRPCUtility.int32ToBuffer(input_buffer,  input_index, handle.secure_handle, trpc_version, sh_, encrypt);
	input_index += 4;




	if (input_index != input_length) {

        System.err.println("TAB_modifyTemplate: ERROR: input_index " +  input_index + " != input_length " + input_length);
    }
	int[] trpc_error = new int[1];
	trpc_error[0] =  0;

	if (output_buffer == null && has_invalid_primitive_array)
	{
	    trpc_error[0] = -89;
	    output_buffer = null;
	}
	if (handle.server_handle.m_socket == null)
	{
	    trpc_error[0] = -88;
	    output_buffer = null;
	}
	if (trpc_error[0] ==  0)
	{
	    // The procedure name is the only difference on the wire from the add call.
	    output_buffer = handle.server_handle.m_socket.trpc_call("TAB_modifyTemplate", input_buffer, 
		trpc_error, trpc_version,  1, 1, handle.server_handle.timeout, 
		0, fish_value, nbticket);
	}   
	if (output_buffer != null)
	{
	    output_length = output_buffer.length;
	}
	else if (trpc_error[0] >= 0)
	{
	    trpc_error[0] = -1030;
	}


	if (trpc_error[0] < 0)
	{
	    output_length = trpc_error[0];
	    if (output_length == -2) result = -2;
	    else if (output_length == -4) result = -99;
	    else if (output_length == -90) result = -102;
	    else if (output_length == -1027) result = -103;
	    else if (output_length == -1030) result = -10;
	    else if (output_length == -1035) result = -60;
	    else if (output_length == -89) result = -41;
	    else if (output_length == -88) result = -12;
	    else if (output_length == -87) result = -24;
	    else result = -100;
	}







	// Only the int32 result is decoded; the template passed in is not updated from the reply.
	if (output_length >= 0)
	{
	    /* decode from output buffer if there were no errors */

	    /*--- return argument result ---*/
	    result = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, sh_, encrypt);
	    output_index += 4;



	    if (output_index != output_length)
	    {

		System.err.println("TAB_modifyTemplate: ERROR: output_index " +  output_index + " != output_length " + output_length);
		result = -3;
	    }
	}
    } // end synchronization

    return result;
}

/* non-blocking version */

public static class trpc_nonblocking_TAB_modifyTemplate extends Thread {
    /**
     * Modify-template worker.
     */
    HarmonySessionHandle handle;
    HarmonyTabTemplate template_struct;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public  trpc_nonblocking_TAB_modifyTemplate(HarmonyTAB tab, 
        HarmonySessionHandle handle, HarmonyTabTemplate template_struct, 
        HarmonyNBTicket nbticket, int trpc_use_backwards)
    {
        super("trpc_nonblocking_TAB_modifyTemplate_thread");
        this.tab = tab;
        this.handle = handle;
        this.template_struct = template_struct;
        this.nbticket = nbticket;
        this.trpc_use_backwards = trpc_use_backwards;
    }
    public void free()
    {
        handle = null;
        template_struct = null;
        nbticket = null;
    }
    public void run()
    {
        int result = 0;

        if (trpc_use_backwards == 0) {
            result = tab.trpc_blocking_TAB_modifyTemplate(handle,
                    template_struct, nbticket);
        } else {
            result = new BridgeTAB().modifyTemplate(handle,
                    template_struct, nbticket);
        }


	/*********************************************************/
	/* if the nbticket is invalid, that burden is on the app */
	/*********************************************************/
	if (nbticket != null)
	    nbticket.finished(result);
	free();
    }

	private final HarmonyTAB tab;
}


/**
 * Public modify; it follows the same three routes as the add call.
 */
public int modifyTemplate(HarmonySessionHandle handle,
    HarmonyTabTemplate template_struct, HarmonyNBTicket nbticket)
{
	int result = 0;
	HarmonyNBTicket tmp_nbticket;

	int trpc_use_backwards = 0;
	boolean noblock = false;

	if (handle.server_handle != null && handle.server_handle.backwards) {
	    trpc_use_backwards = 1;
	}

	if (noblock)
	{
	}
	else if (nbticket == null)    
	{

	    if (trpc_use_backwards != 0)
	    {
		result = new BridgeTAB().modifyTemplate(handle,
		    template_struct, nbticket);
	    }
	    else
	    {
		tmp_nbticket = new HarmonyNBTicket();
		new trpc_nonblocking_TAB_modifyTemplate(this, handle,
		    template_struct, tmp_nbticket, trpc_use_backwards).start();

		tmp_nbticket.block();
		tmp_nbticket.cancel();

		double[] _percent = new double[1];
		int[] _num_pages = new int[1];
		int[] _num_copies = new int[1];
		tmp_nbticket.check_progress(_percent, _num_pages, _num_copies);
		tmp_nbticket = null;
		result = _num_copies[0];
	    }
	}
	else
	{

	    result = 0;
	    nbticket.server_handle = handle.server_handle;
	    trpc_nonblocking_TAB_modifyTemplate nbtab = new trpc_nonblocking_TAB_modifyTemplate(this, handle, 
		template_struct, nbticket, trpc_use_backwards);
	    handle.server_handle.addFunction(nbtab);
		
	}
	return result;
}


//=================== get tabs TAB_getTabs ===================

public int trpc_blocking_TAB_getTabs(HarmonySessionHandle handle, byte[]   jobid,
     HarmonyTabJob[]   tabjob_structs, HarmonyNBTicket nbticket)
{
    // Fetches tab data for one job. jobid goes out as a string, and tabjob_structs is a holder
    // whose first slot receives a newly decoded HarmonyTabJob. A null holder stops the call with
    // result -41.
    int input_length = 0, input_index = 0;
    byte [] input_buffer = null;

    int  output_length = 0, output_index = 0;
    byte []  output_buffer = null;

    int  result = 0;

    byte present_tag = 0x10;
    boolean has_invalid_primitive_array = false;
    long fish_value;
    int encrypt;
    int trpc_version;
    boolean zero_terminator; 
    HarmonyServerHandle sh_;
    if (handle.server_handle == null)
    {
	    return -12;
    }else
    {
	    sh_ = handle.server_handle;
    }

    synchronized(sh_.fish_state_mutex) {
	fish_value = EFRPCUtility.getFishCounter(sh_);


	trpc_version = sh_.trpc_version;
	encrypt = sh_.encrypt;
	zero_terminator = sh_.zero_terminator;

	/* compute size of parameter block */
	input_length += 0;
	// Example: a jobid of length 10 gives 4 + 1 + 11 + 1 = 17 bytes.
	input_length += 4; /*--- sizeof(session_handle) ---*/
	input_length += 1; /*--- sizeof(tag) ---*/
	if (jobid != null) {
	    input_length += ((0) + (EFRPCUtility.bytestrlen(jobid) + 1));

        }
	input_length += 1; /*--- sizeof(tag) ---*/


	if (input_length > 0) {
        input_buffer = new byte[input_length];

    }

	/* now marshall the parameter block */

	/*--- tabjob_structs ---*/
	if (tabjob_structs == null)
	{
	    // Without a holder there is nowhere to store the job, so the call is stopped before
	    // sending.
	    has_invalid_primitive_array = true;
	    input_buffer[input_index++] = 0x00; 
	}
	else
	{
	    // Only a tag is sent for the holder; the job itself comes back in the reply.
	    input_buffer[input_index++] = present_tag;
	}

	/*--- jobid ---*/
	if (jobid == null)
	{
	    input_buffer[input_index++] = 0x00; 
	}
	else
	{
	    input_buffer[input_index++] = present_tag;
	    int str_len = EFRPCUtility.bytestrlen(jobid);
	    int str_index = input_index;
	    System.arraycopy(jobid, 0, input_buffer, input_index, str_len);

	    // Encryption here needs version 10 or later and encrypt equal to 1.
	    if (trpc_version >= 10 && encrypt == 1)
	    {
		/* add extra null terminator for encryption */
		input_buffer[str_index + str_len] = 0;

		for (; str_index < (input_index + str_len + 1); str_index++)
		{
		    input_buffer[str_index] = EFRPCUtility.encryptByte(input_buffer[str_index], sh_);
		}
		input_index += str_len + 1;
	    }
	    else
	    {
		input_index += str_len;
		input_buffer[input_index++] = 0x00;
	    }
	}

	/*--- session_handle ---*/
	EFRPCUtility.int32ToBuffer(input_buffer,  input_index, handle.secure_handle, trpc_version, sh_, encrypt);
	input_index += 4;




	if (input_index != input_length) {

        System.err.println("TAB_getTabs: ERROR: input_index " +  input_index + " != input_length " + input_length);
    }
	int[] trpc_error = new int[1];
	trpc_error[0] =  0;

	if (output_buffer == null && has_invalid_primitive_array)
	{
	    trpc_error[0] = -89;
	    output_buffer = null;
	}
	if (handle.server_handle.m_socket == null)
	{
	    trpc_error[0] = -88;
	    output_buffer = null;
	}
	if (trpc_error[0] ==  0)
	{
	    // Both the counter and the version snapshot travel with the request.
	    output_buffer = handle.server_handle.m_socket.trpc_call("TAB_getTabs", input_buffer, 
		trpc_error, trpc_version,  1, 1, handle.server_handle.timeout, 
		0, fish_value, nbticket);
	}   
	if (output_buffer != null)
	{
	    output_length = output_buffer.length;
	}
	else if (trpc_error[0] >= 0)
	{
	    trpc_error[0] = -1030;
	}


	if (trpc_error[0] < 0)
	{
	    output_length = trpc_error[0];
	    if (output_length == -2) result = -2;
	    else if (output_length == -4) result = -99;
	    else if (output_length == -90) result = -102;
	    else if (output_length == -1027) result = -103;
	    else if (output_length == -1030) result = -10;
	    else if (output_length == -1035) result = -60;
	    else if (output_length == -89) result = -41;
	    else if (output_length == -88) result = -12;
	    else if (output_length == -87) result = -24;
	    else result = -100;
	}







	// The reply is an int32 result, a tag and, when the tag is not 0x00, an encoded job.
	if (output_length >= 0)
	{
	    /* decode from output buffer if there were no errors */

	    /*--- return argument result ---*/
	    result = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, sh_, encrypt);
	    output_index += 4;

	    /*--- untransfered argument tabjob_structs ---*/
	    if (tabjob_structs != null)
	    {
		   // A 0x00 tag leaves slot 0 null, so callers must check it before use.
		   if (output_buffer[output_index++] == 0x00) {
               tabjob_structs[0] = null;
        } else {

               // Decoding goes into a fresh object, so anything already in slot 0 is replaced
               // rather than updated.
               tabjob_structs[0] = new HarmonyTabJob();
               output_index = tabjob_structs[0].trpc_CLIENT_decode_struct_HarmonyTabJob_from_output( tabjob_structs[0],  zero_terminator, trpc_version, output_buffer, output_index, 0, 6, sh_, encrypt);
        }
	    }
	    else
	    {
	    if (output_buffer[output_index++] != 0x00) {

		  output_index = tabjob_structs[0].trpc_CLIENT_decode_struct_HarmonyTabJob_from_output( tabjob_structs[0],  zero_terminator, trpc_version, output_buffer, output_index, 1, 6, sh_, encrypt);
	     }
	    }



	    // A mismatch means the job decoder consumed a different number of bytes than the server
	    // sent; the result becomes -3.
	    if (output_index != output_length)
	    {

		System.err.println("TAB_getTabs: ERROR: output_index " +  output_index + " != output_length " + output_length);
		result = -3;
	    }
	}
    } // end synchronization

    return result;
}

/* non-blocking version */

public static class trpc_nonblocking_TAB_getTabs extends Thread {
    /**
     * Get-tabs worker; it fills the caller's holder on its own thread.
     */
    HarmonySessionHandle handle;
    byte[] jobid;
    HarmonyTabJob[] tabjob;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public  trpc_nonblocking_TAB_getTabs(HarmonyTAB tab, 
        HarmonySessionHandle handle, byte[] jobid, HarmonyTabJob[] tabjob,
        HarmonyNBTicket nbticket, int trpc_use_backwards)
    {
        super("trpc_nonblocking_TAB_getTabs_thread");
        this.tab = tab;
        this.handle = handle;
        this.jobid = jobid;
        this.tabjob = tabjob;
        this.nbticket = nbticket;
        this.trpc_use_backwards = trpc_use_backwards;
    }
    public void free()
    {
        handle = null;
        jobid = null;
        tabjob = null;
        nbticket = null;
    }
    public void run()
    {
        int result = 0;

        // Both routes write into the same holder array.
        if (trpc_use_backwards == 0) {
            result = tab.trpc_blocking_TAB_getTabs(handle,
                    jobid, tabjob, nbticket);
        } else {
            result = new BridgeTAB().getTabs(handle,
                    jobid, tabjob, nbticket);
        }


	/*********************************************************/
	/* if the nbticket is invalid, that burden is on the app */
	/*********************************************************/
	if (nbticket != null)
	    nbticket.finished(result);
	free();
    }

	private final HarmonyTAB tab;
}


/**
 * Public get-tabs. On the ticket path it returns 0, and the holder is filled later by the worker.
 */
public int getTabs(HarmonySessionHandle handle, byte[] jobid,
    HarmonyTabJob[] tabjob, HarmonyNBTicket nbticket)
{
	int result = 0;
	HarmonyNBTicket tmp_nbticket;

	int trpc_use_backwards = 0;
	boolean noblock = false;

	if (handle.server_handle != null && handle.server_handle.backwards) {
	    trpc_use_backwards = 1;
	}

	if (noblock)
	{
	}
	else if (nbticket == null)    
	{

	    // Synchronous bridge call on the caller's thread.
	    if (trpc_use_backwards != 0)
	    {
		result = new BridgeTAB().getTabs(handle, jobid,
		    tabjob, nbticket);
	    }
	    else
	    {
		tmp_nbticket = new HarmonyNBTicket();
		new trpc_nonblocking_TAB_getTabs(this, handle, jobid,
		    tabjob, tmp_nbticket, trpc_use_backwards).start();

		tmp_nbticket.block();
		tmp_nbticket.cancel();

		double[] _percent = new double[1];
		int[] _num_pages = new int[1];
		int[] _num_copies = new int[1];
		tmp_nbticket.check_progress(_percent, _num_pages, _num_copies);
		tmp_nbticket = null;
		result = _num_copies[0];
	    }
	}
	else
	{

	    result = 0;
	    nbticket.server_handle = handle.server_handle;
	    trpc_nonblocking_TAB_getTabs nbtab = new trpc_nonblocking_TAB_getTabs(this, handle, jobid,
		tabjob, nbticket, trpc_use_backwards);
	    handle.server_handle.addFunction(nbtab);
		
	}
	return result;
}


//=================== set tab TAB_setTabs ===================

public int trpc_blocking_TAB_setTabs(HarmonySessionHandle handle,
    byte[]   jobid, HarmonyTabJob tabjob_struct, HarmonyNBTicket nbticket)
{
    // Sends a job's tab data: the encoded job first, then jobid, then the session handle. Only an
    // int32 result is read back.
    int input_length = 0, input_index = 0;
    byte [] input_buffer = null;

    int  output_length = 0, output_index = 0;
    byte []  output_buffer = null;

    int  result = 0;

    byte present_tag = 0x10;
    boolean has_invalid_primitive_array = false;
    long fish_value;
    int encrypt;
    int trpc_version;
    boolean zero_terminator; 
    HarmonyServerHandle sh_;
    if (handle.server_handle == null)
    {
	    return -12;
    }else
    {
	    sh_ = handle.server_handle;
    }

    synchronized(sh_.fish_state_mutex) {
	fish_value = EFRPCUtility.getFishCounter(sh_);


	trpc_version = sh_.trpc_version;
	encrypt = sh_.encrypt;
	zero_terminator = sh_.zero_terminator;

	/* compute size of parameter block */
	input_length += 0;
	// Example: a jobid of length 10 plus a job tallied at 20 bytes gives 4 + 1 + 11 + 1 + 20 = 37
	// bytes.
	input_length += 4; /*--- sizeof(session_handle) ---*/
	input_length += 1; /*--- sizeof(tag) ---*/
	if (jobid != null) {
	    input_length += ((0) + (EFRPCUtility.bytestrlen(jobid) + 1));

        }
	input_length += 1; /*--- sizeof(tag) ---*/
	if (tabjob_struct != null) {
	    // The job's own tally method sizes its encoding for this version.
	    input_length += ((0) + tabjob_struct.trpc_CLIENT_tally_struct_HarmonyTabJob_size(tabjob_struct, trpc_version));

        }


	if (input_length > 0) {
        input_buffer = new byte[input_length];

    }

	/* now marshall the parameter block */

	/*--- tabjob_struct ---*/
	if (tabjob_struct == null)
	{
	    // A null job is sent as a bare 0x00 tag and the call proceeds.
	    input_buffer[input_index++] = 0x00; 
	}
	else
	{
	    input_buffer[input_index++] = present_tag;
	    // The encoder returns the next free index, where the jobid tag goes.
	    input_index = tabjob_struct.trpc_CLIENT_encode_struct_HarmonyTabJob_as_input(tabjob_struct, trpc_version, input_buffer, input_index, sh_, encrypt);
	}

	/*--- jobid ---*/
	if (jobid == null)
	{
	    input_buffer[input_index++] = 0x00; 
	}
	else
	{
	    input_buffer[input_index++] = present_tag;
	    int str_len = EFRPCUtility.bytestrlen(jobid);
	    int str_index = input_index;
	    System.arraycopy(jobid, 0, input_buffer, input_index, str_len);

	    // Same encryption rule as the other jobid calls.
	    if (trpc_version >= 10 && encrypt == 1)
	    {
		/* add extra null terminator for encryption */
		input_buffer[str_index + str_len] = 0;

		for (; str_index < (input_index + str_len + 1); str_index++)
		{
		    input_buffer[str_index] = EFRPCUtility.encryptByte(input_buffer[str_index], sh_);
		}
		input_index += str_len + 1;
	    }
	    else
	    {
		input_index += str_len;
		input_buffer[input_index++] = 0x00;
	    }
	}

	/*--- session_handle ---*/
	EFRPCUtility.int32ToBuffer(input_buffer,  input_index, handle.secure_handle, trpc_version, sh_, encrypt);
	input_index += 4;




	// The check only prints; it does not stop the send.
	if (input_index != input_length) {

        System.err.println("TAB_setTabs: ERROR: input_index " +  input_index + " != input_length " + input_length);
    }
	int[] trpc_error = new int[1];
	trpc_error[0] =  0;

	if (output_buffer == null && has_invalid_primitive_array)
	{
	    trpc_error[0] = -89;
	    output_buffer = null;
	}
	if (handle.server_handle.m_socket == null)
	{
	    trpc_error[0] = -88;
	    output_buffer = null;
	}
	if (trpc_error[0] ==  0)
	{
	    output_buffer = handle.server_handle.m_socket.trpc_call("TAB_setTabs", input_buffer, 
		trpc_error, trpc_version,  1, 1, handle.server_handle.timeout, 
		0, fish_value, nbticket);
	}   
	if (output_buffer != null)
	{
	    output_length = output_buffer.length;
	}
	else if (trpc_error[0] >= 0)
	{
	    trpc_error[0] = -1030;
	}


	if (trpc_error[0] < 0)
	{
	    output_length = trpc_error[0];
	    if (output_length == -2) result = -2;
	    else if (output_length == -4) result = -99;
	    else if (output_length == -90) result = -102;
	    else if (output_length == -1027) result = -103;
	    else if (output_length == -1030) result = -10;
	    else if (output_length == -1035) result = -60;
	    else if (output_length == -89) result = -41;
	    else if (output_length == -88) result = -12;
	    else if (output_length == -87) result = -24;
	    else result = -100;
	}







	// Only the int32 result is decoded; the job sent is not updated.
	if (output_length >= 0)
	{
	    /* decode from output buffer if there were no errors */

	    /*--- return argument result ---*/
	    result = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, sh_, encrypt);
	    output_index += 4;



	    if (output_index != output_length)
	    {

		System.err.println("TAB_setTabs: ERROR: output_index " +  output_index + " != output_length " + output_length);
		result = -3;
	    }
	}
    } // end synchronization

    return result;
}

/* non-blocking version */

public static class trpc_nonblocking_TAB_setTabs extends Thread {
    /**
     * Set-tabs worker; it keeps the caller's job object until run reports.
     */
    HarmonySessionHandle handle;
    byte[] jobid;
    HarmonyTabJob tabjob;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public  trpc_nonblocking_TAB_setTabs(HarmonyTAB tab, 
        HarmonySessionHandle handle, byte[] jobid, HarmonyTabJob tabjob, 
        HarmonyNBTicket nbticket, int trpc_use_backwards)
    {
        super("trpc_nonblocking_TAB_setTabs_thread");
        this.tab = tab;
        this.handle = handle;
        this.jobid = jobid;
        this.tabjob = tabjob;
        this.nbticket = nbticket;
        this.trpc_use_backwards = trpc_use_backwards;
    }
    public void free()
    {
        handle = null;
        jobid = null;
        tabjob = null;
        nbticket = null;
    }
    public void run()
    {
        int result = 0;

        if (trpc_use_backwards == 0) {
            result = tab.trpc_blocking_TAB_setTabs(handle,
                    jobid, tabjob, nbticket);
        } else {
            result = new BridgeTAB().setTabs(handle,
                    jobid, tabjob, nbticket);
        }


	/*********************************************************/
	/* if the nbticket is invalid, that burden is on the app */
	/*********************************************************/
	if (nbticket != null)
	    nbticket.finished(result);
	free();
    }

	private final HarmonyTAB tab;
}


/**
 * Public set-tabs; it follows the same three routes as the other template and tab calls.
 */
public int setTabs(HarmonySessionHandle handle, byte[] jobid,
    HarmonyTabJob tabjob, HarmonyNBTicket nbticket)
{
	int result = 0;
	HarmonyNBTicket tmp_nbticket;

	int trpc_use_backwards = 0;
	boolean noblock = false;

	if (handle.server_handle != null && handle.server_handle.backwards) {
	    trpc_use_backwards = 1;
	}

	if (noblock)
	{
	}
	else if (nbticket == null)    
	{

	    if (trpc_use_backwards != 0)
	    {
		result = new BridgeTAB().setTabs(handle, jobid,
		    tabjob, nbticket);
	    }
	    else
	    {
		tmp_nbticket = new HarmonyNBTicket();
		new trpc_nonblocking_TAB_setTabs(this, handle, jobid,
		    tabjob, tmp_nbticket, trpc_use_backwards).start();

		tmp_nbticket.block();
		tmp_nbticket.cancel();

		double[] _percent = new double[1];
		int[] _num_pages = new int[1];
		int[] _num_copies = new int[1];
		tmp_nbticket.check_progress(_percent, _num_pages, _num_copies);
		tmp_nbticket = null;
		result = _num_copies[0];
	    }
	}
	else
	{

	    result = 0;
	    nbticket.server_handle = handle.server_handle;
	    trpc_nonblocking_TAB_setTabs nbtab = new trpc_nonblocking_TAB_setTabs(this, handle, jobid,
		tabjob, nbticket, trpc_use_backwards);
	    // This requires handle.server_handle to be non-null.
	    handle.server_handle.addFunction(nbtab);

		/* note: this should be modified to reflect actual error */
	}
	return result;
}


//=================== delete tabs TAB_deleteTabs ===================

public int trpc_blocking_TAB_deleteTabs(HarmonySessionHandle handle,
    byte[]   jobid, HarmonyNBTicket nbticket)
{
    // Deletes the tab data of one job. The request is the tagged jobid string followed by the
    // session handle, and the reply is one int32 result.
    int input_length = 0, input_index = 0;
    byte [] input_buffer = null;

    int  output_length = 0, output_index = 0;
    byte []  output_buffer = null;

    int  result = 0;

    byte present_tag = 0x10;
    boolean has_invalid_primitive_array = false;
    long fish_value;
    int encrypt;
    int trpc_version;
    boolean zero_terminator; 
    HarmonyServerHandle sh_;
    if (handle.server_handle == null)
    {
	    return -12;
    }else
    {
	    sh_ = handle.server_handle;
    }

    synchronized(sh_.fish_state_mutex) {
	fish_value = EFRPCUtility.getFishCounter(sh_);


	trpc_version = sh_.trpc_version;
	encrypt = sh_.encrypt;
	zero_terminator = sh_.zero_terminator;

	/* compute size of parameter block */
	input_length += 0;
	// Example: a jobid of length 6 gives 4 + 1 + 7 = 12 bytes.
	input_length += 4; /*--- sizeof(session_handle) ---*/
	input_length += 1; /*--- sizeof(tag) ---*/
	if (jobid != null) {
	    input_length += ((0) + (EFRPCUtility.bytestrlen(jobid) + 1));

        }


	if (input_length > 0) {
        input_buffer = new byte[input_length];

    }

	/* now marshall the parameter block */

	/*--- jobid ---*/
	if (jobid == null)
	{
	    // A null jobid is sent as a bare tag and the call proceeds.
	    input_buffer[input_index++] = 0x00; 
	}
	else
	{
	    input_buffer[input_index++] = present_tag;
	    int str_len = EFRPCUtility.bytestrlen(jobid);
	    int str_index = input_index;
	    System.arraycopy(jobid, 0, input_buffer, input_index, str_len);

	    // Encryption needs version 10 or later with encrypt equal to 1.
	    if (trpc_version >= 10 && encrypt == 1)
	    {
		/* add extra null terminator for encryption */
		input_buffer[str_index + str_len] = 0;

		for (; str_index < (input_index + str_len + 1); str_index++)
		{
		    input_buffer[str_index] = EFRPCUtility.encryptByte(input_buffer[str_index], sh_);
		}
		input_index += str_len + 1;
	    }
	    else
	    {
		input_index += str_len;
		input_buffer[input_index++] = 0x00;
	    }
	}

	/*--- session_handle ---*/
	EFRPCUtility.int32ToBuffer(input_buffer,  input_index, handle.secure_handle, trpc_version, sh_, encrypt);
	input_index += 4;




	if (input_index != input_length) {

        System.err.println("TAB_deleteTabs: ERROR: input_index " +  input_index + " != input_length " + input_length);
    }
	int[] trpc_error = new int[1];
	trpc_error[0] =  0;

	if (output_buffer == null && has_invalid_primitive_array)
	{
	    trpc_error[0] = -89;
	    output_buffer = null;
	}
	if (handle.server_handle.m_socket == null)
	{
	    trpc_error[0] = -88;
	    output_buffer = null;
	}
	if (trpc_error[0] ==  0)
	{
	    // Sent under the lock, as in every other exchange in this class.
	    output_buffer = handle.server_handle.m_socket.trpc_call("TAB_deleteTabs", input_buffer, 
		trpc_error, trpc_version,  1, 1, handle.server_handle.timeout, 
		0, fish_value, nbticket);
	}   
	if (output_buffer != null)
	{
	    output_length = output_buffer.length;
	}
	else if (trpc_error[0] >= 0)
	{
	    trpc_error[0] = -1030;
	}


	if (trpc_error[0] < 0)
	{
	    output_length = trpc_error[0];
	    if (output_length == -2) result = -2;
	    else if (output_length == -4) result = -99;
	    else if (output_length == -90) result = -102;
	    else if (output_length == -1027) result = -103;
	    else if (output_length == -1030) result = -10;
	    else if (output_length == -1035) result = -60;
	    else if (output_length == -89) result = -41;
	    else if (output_length == -88) result = -12;
	    else if (output_length == -87) result = -24;
	    else result = -100;
	}







	// The reply must be exactly 4 bytes.
	if (output_length >= 0)
	{
	    /* decode from output buffer if there were no errors */

	    /*--- return argument result ---*/
	    result = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, sh_, encrypt);
	    output_index += 4;



	    if (output_index != output_length)
	    {

		System.err.println("TAB_deleteTabs: ERROR: output_index " +  output_index + " != output_length " + output_length);
		result = -3;
	    }
	}
    } // end synchronization

    return result;
}

/* non-blocking version */

public static class trpc_nonblocking_TAB_deleteTabs extends Thread {
    /**
     * Delete-tabs worker.
     */
    HarmonySessionHandle handle;
    byte[] jobid;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public  trpc_nonblocking_TAB_deleteTabs(HarmonyTAB tab, 
        HarmonySessionHandle handle, byte[] jobid, HarmonyNBTicket nbticket,
        int trpc_use_backwards)
    {
        super("trpc_nonblocking_TAB_deleteTabs_thread");
        this.tab = tab;
        this.handle = handle;
        this.jobid = jobid;
        this.nbticket = nbticket;
        this.trpc_use_backwards = trpc_use_backwards;
    }
    public void free()
    {
        handle = null;
        jobid = null;
        nbticket = null;
    }
    public void run()
    {
        int result = 0;

        // The direct route through the outer HarmonyTAB; otherwise BridgeTAB handles it.
        if (trpc_use_backwards == 0) {
            result = tab.trpc_blocking_TAB_deleteTabs(handle,
                    jobid, nbticket);
        } else {
            result = new BridgeTAB().deleteTabs(handle,
                    jobid, nbticket);
        }


	/*********************************************************/
	/* if the nbticket is invalid, that burden is on the app */
	/*********************************************************/
	if (nbticket != null)
	    nbticket.finished(result);
	free();
    }

	private final HarmonyTAB tab;
}


/**
 * Public delete-tabs. On the ticket path it returns 0 and queues the worker on the session's
 * server handle.
 */
public int deleteTabs(HarmonySessionHandle handle, byte[] jobid,
    HarmonyNBTicket nbticket)
{
	int result = 0;
	HarmonyNBTicket tmp_nbticket;

	int trpc_use_backwards = 0;
	boolean noblock = false;

	if (handle.server_handle != null && handle.server_handle.backwards) {
	    trpc_use_backwards = 1;
	}

	if (noblock)
	{
	}
	else if (nbticket == null)    
	{

	    if (trpc_use_backwards != 0)
	    {
		result = new BridgeTAB().deleteTabs(handle, jobid,
		    nbticket);
	    }
	    else
	    {
		tmp_nbticket = new HarmonyNBTicket();
		new trpc_nonblocking_TAB_deleteTabs(this, handle, jobid,
		    tmp_nbticket, trpc_use_backwards).start();

		tmp_nbticket.block();
		tmp_nbticket.cancel();

		double[] _percent = new double[1];
		int[] _num_pages = new int[1];
		int[] _num_copies = new int[1];
		tmp_nbticket.check_progress(_percent, _num_pages, _num_copies);
		tmp_nbticket = null;
		result = _num_copies[0];
	    }
	}
	else
	{

	    result = 0;
	    nbticket.server_handle = handle.server_handle;
	    trpc_nonblocking_TAB_deleteTabs nbtab = new trpc_nonblocking_TAB_deleteTabs(this, handle, jobid,
		nbticket, trpc_use_backwards);
	    handle.server_handle.addFunction(nbtab);

		/* note: this should be modified to reflect actual error */
	}
	return result;
}


// routines to query the current tab api version 


public void trpc_blocking_TAB_query_api_version(HarmonyServerHandle server_handle,
    int[]  major_version, int[]  minor_version,
	 HarmonyNBTicket nbticket)
{
    // Asks the server for its interface version and writes the numbers into the caller's
    // one-element arrays. It returns nothing. On a null handle or any transport error the arrays
    // are left untouched, and a length mismatch is only printed.
    int input_length = 0, input_index = 0;
    byte [] input_buffer = null;

    int  output_length = 0, output_index = 0;
    byte []  output_buffer = null;


    byte present_tag = 0x10;
    boolean has_invalid_primitive_array = false;
    long fish_value;
	int encrypt;
	int trpc_version;
	boolean zero_terminator; 
    HarmonyServerHandle sh_ = server_handle;

	// A null server handle returns before locking, with nothing written.
	if (sh_ == null)
	{
	    return;
	}


	synchronized(sh_.fish_state_mutex) {
	    fish_value = EFRPCUtility.getFishCounter(sh_);


		trpc_version = sh_.trpc_version;
		encrypt = sh_.encrypt;
		zero_terminator = sh_.zero_terminator;

	    /* compute size of parameter block */
	    input_length += 0;
	    // Only two tag bytes, minor first and then major, telling the server which values the
	    // caller wants.
	    input_length += 1; /*--- sizeof(tag) ---*/
	    input_length += 1; /*--- sizeof(tag) ---*/


	    if (input_length > 0) {
	        input_buffer = new byte[input_length];
        }

	    /* now marshall the parameter block */

	    /*--- minor_version ---*/
	    if (minor_version == null)
	    {
		input_buffer[input_index++] = 0x00; 
	    }
	    else
	    {
		// A non-null array only asks the server for the value; its current contents are not sent.
		input_buffer[input_index++] = present_tag;
	    }

	    /*--- major_version ---*/
	    if (major_version == null)
	    {
		input_buffer[input_index++] = 0x00; 
	    }
	    else
	    {
		input_buffer[input_index++] = present_tag;
	    }



	    if (input_index != input_length) {

	        System.err.println("TAB_query_api_version: ERROR: input_index " +  input_index + " != input_length " + input_length);
        }
	    int[] trpc_error = new int[1];
	    trpc_error[0] =  0;

	    if (output_buffer == null && has_invalid_primitive_array)
	    {
		trpc_error[0] = -89;
		output_buffer = null;
	    }
	    if (sh_.m_socket == null)
	    {
		trpc_error[0] = -88;
		output_buffer = null;
	    }
	    if (trpc_error[0] ==  0)
	    {
		// No session handle is sent; this query works on the server handle alone.
		output_buffer = sh_.m_socket.trpc_call("TAB_query_api_version", input_buffer, 
			trpc_error, trpc_version,  1, 1, sh_.timeout, 
			0, fish_value, nbticket);
	    }   
	    if (output_buffer != null)
	    {
		output_length = output_buffer.length;
	    }
	    else if (trpc_error[0] >= 0)
	    {
		trpc_error[0] = -1030;
	    }


	    // There is no result mapping here; a negative code only skips decoding.
	    if (trpc_error[0] < 0)
	    {
	        output_length = trpc_error[0];
	    }




	    // The reply is a tag and int32 minor, then a tag and int32 major.
	    if (output_length >= 0)
	    {
		/* decode from output buffer if there were no errors */

		/*--- untransfered argument minor_version ---*/
		if (minor_version != null)
		{
			// A 0x00 tag leaves the caller's minor value as it was.
			if (output_buffer[output_index++] == 0x00) {
                int[] trpc_cached_minor_version = null;

            } else {
                minor_version[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, sh_, encrypt);
                output_index += 4;

            }
		}
		else if (output_buffer[output_index++] != 0x00)
		{
		    // The caller did not ask for the minor value but the server sent one, so its 4 bytes
		    // are skipped and the major value is read from the right place.
		    output_index += 4;
		}

		/*--- untransfered argument major_version ---*/
		if (major_version != null)
		{
			// A 0x00 tag leaves the caller's major value as it was.
			if (output_buffer[output_index++] == 0x00) {
                int[] trpc_cached_major_version = null;

            } else {
                major_version[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, sh_, encrypt);
                output_index += 4;

            }
		}
		else if (output_buffer[output_index++] != 0x00)
		{
		    // The same skip for an unrequested major value.
		    output_index += 4;
		}



		// A mismatch is only printed; values already written stay in the arrays.
		if (output_index != output_length)
		{

		    System.err.println("TAB_query_api_version: ERROR: output_index " +  output_index + " != output_length " + output_length);
		}
	    }
	} // end synchronization

}

/* non-blocking version */

public static class trpc_nonblocking_TAB_query_api_version extends Thread {
    /**
     * Version-query worker. It calls finished() with no result, since the query returns nothing.
     */
    HarmonyServerHandle server_handle;
    int[] major_version;
    int[] minor_version;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public  trpc_nonblocking_TAB_query_api_version(HarmonyTAB tab, 
        HarmonyServerHandle server_handle, int[] major_version, int[] minor_version,
        HarmonyNBTicket nbticket, int trpc_use_backwards)
    {
        super("trpc_nonblocking_TAB_query_api_version_thread");
        this.tab = tab;
        this.server_handle = server_handle;
        this.major_version = major_version;
        this.minor_version = minor_version;
        this.nbticket = nbticket;
        this.trpc_use_backwards = trpc_use_backwards;
    }
    public void free()
    {
        server_handle = null;
        nbticket = null;
    }
    /**
     * Writes into the caller's arrays on this thread, then reports.
     */
    public void run()
    {

        if (trpc_use_backwards == 0) {
            tab.trpc_blocking_TAB_query_api_version(server_handle,
                    major_version, minor_version, nbticket);
        } else {
            new BridgeTAB().query_api_version(server_handle, 
                    major_version, minor_version, nbticket);
        }


	/*********************************************************/
	/* if the nbticket is invalid, that burden is on the app */
	/*********************************************************/
	if (nbticket != null)
	    nbticket.finished();
	// Clears the handle and ticket once the ticket has been told.
	free();
    }

	private final HarmonyTAB tab;
}

/**
 * Public version query. The ticket path queues on server_handle, so that path needs a non-null
 * handle. The waiting path accepts null and leaves the arrays unchanged.
 */
public void query_api_version( HarmonyServerHandle server_handle,  int[]  major_version, int[]  minor_version,
     HarmonyNBTicket nbticket)
{
	HarmonyNBTicket tmp_nbticket;

	int trpc_use_backwards = 0;
	boolean noblock = false;

	if (server_handle != null && server_handle.backwards) {
	    trpc_use_backwards = 1;
	}

	if (noblock)
	{

	}
	else if (nbticket == null)    
	{

	    // The bridge route runs on the caller's thread and fills the arrays directly.
	    if (trpc_use_backwards != 0)
	    {
		new BridgeTAB().query_api_version(server_handle, 
		    major_version, minor_version, nbticket);
	    }
	    else
	    {
		tmp_nbticket = new HarmonyNBTicket();
		// On return from the wait, the arrays hold whatever the worker wrote; there is no result
		// value to read back.
		new trpc_nonblocking_TAB_query_api_version(this, server_handle, 
		    major_version, minor_version, tmp_nbticket, trpc_use_backwards).start();

		tmp_nbticket.block();
		tmp_nbticket.cancel();
		double[] _percent = new double[1];
		int[] _num_pages = new int[1];
		int[] _num_copies = new int[1];
		tmp_nbticket.check_progress(_percent, _num_pages, _num_copies);
		tmp_nbticket = null;
	    }
	}
	else
	{

	    // The ticket is linked to the server before the worker is queued on it.
	    nbticket.server_handle = server_handle;
        server_handle.addFunction(new trpc_nonblocking_TAB_query_api_version(this, 
            server_handle, major_version, minor_version, nbticket, trpc_use_backwards));

	}

}

// routines to provide the client library's api version of TAB


/* non-blocking version */

public static class trpc_nonblocking_TAB_client_api_version extends Thread {
    /**
     * Worker for the client library's own version; nothing goes over the network.
     */
    int[] major_version;
    int[] minor_version;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public  trpc_nonblocking_TAB_client_api_version(HarmonyTAB tab, int[] major_version,
        int[] minor_version, HarmonyNBTicket nbticket, int trpc_use_backwards)
    {
        super("trpc_nonblocking_TAB_client_api_version_thread");
        this.tab = tab;
        this.major_version = major_version;
        this.minor_version = minor_version;
        this.nbticket = nbticket;
        this.trpc_use_backwards = trpc_use_backwards;
    }
    public void free()
    {
        nbticket = null;
    }
    /**
     * Fills the caller's arrays through the outer HarmonyTAB, then reports with finished().
     */
    public void run()
    {

        if (trpc_use_backwards == 0) {
            tab.trpc_blocking_TAB_client_api_version(major_version,
                    minor_version, nbticket);
        } else {
            new BridgeTAB().client_api_version(major_version,
                    minor_version, nbticket);
        }


	/*********************************************************/
	/* if the nbticket is invalid, that burden is on the app */
	/*********************************************************/
	if (nbticket != null) {
        nbticket.finished();
    }
	free();
    }

	private final HarmonyTAB tab;
}

/**
 * Reports the client library's version. There is no server handle, so this method never checks a
 * backwards flag.
 */
public void client_api_version( int[]  major_version, int[]  minor_version,
     HarmonyNBTicket nbticket)
{
	HarmonyNBTicket tmp_nbticket;

	int trpc_use_backwards = 0;
	boolean noblock = false;

	if (noblock)
	{

	}
	else if (nbticket == null)    
	{

	    // The waiting path: the worker runs on its own thread while the caller blocks on a private
	    // ticket.
	    if (trpc_use_backwards == 0)
	    {
		tmp_nbticket = new HarmonyNBTicket();
		new trpc_nonblocking_TAB_client_api_version(this, major_version,
		    minor_version, tmp_nbticket, trpc_use_backwards).start();

		tmp_nbticket.block();
		tmp_nbticket.cancel();
		double[] _percent = new double[1];
		int[] _num_pages = new int[1];
		int[] _num_copies = new int[1];
		tmp_nbticket.check_progress(_percent, _num_pages, _num_copies);
		tmp_nbticket = null;
	    }
	}
	else
	{

	    // There is no server for this call, so the ticket's server link is cleared. The worker is
	    // started directly because there is no handle to queue it on.
	    nbticket.server_handle = null;
	    new trpc_nonblocking_TAB_client_api_version(this, major_version, 
		minor_version, nbticket, trpc_use_backwards).start();

	}

}


/**
 * Reports version 1.1 by writing into both one-element arrays, so both must be non-null; the
 * ticket is not used.
 */
void trpc_blocking_TAB_client_api_version( int[] major_version,   int[] minor_version, HarmonyNBTicket nbticket)
{
    major_version[0] = 1;
    minor_version[0] = 1;
}


}
