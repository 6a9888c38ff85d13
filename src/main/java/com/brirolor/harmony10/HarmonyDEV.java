/*
 * Client-side calls for a Harmony server's DEV functions. Each one packs its arguments into a byte
 * packet, sends it with the handle socket's trpc_call, and decodes the reply into the caller's
 * one-element arrays. Most operations have three layers: a public entry point that picks the
 * route, a Thread subclass that runs the call and reports its code on an HarmonyNBTicket, and a
 * trpc_blocking_ method that encodes, calls and decodes while holding
 * server_handle.fish_state_mutex. A handle with backwards set sends the call to BridgeDEV instead.
 * With no ticket the entry point still runs the worker on a thread, waits on a private ticket and
 * reads the code back from the third array check_progress fills; with a caller ticket it returns
 * at once and the results arrive later. Transport statuses map to a fixed set of result codes, and
 * getPageName and getAvailablePages fall back to local tables only when the server attempt yields
 * -100.
 */
package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeDEV;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyDeviceCallback;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonyDeviceInfo;
import com.brirolor.harmony_core.HarmonyTrayInfo;
import com.brirolor.harmony_core.HarmonyAttributes;

/**
 * HarmonyDEV declares no fields, so one instance can serve any number of handles. Per-call state
 * lives in the HarmonyServerHandle, the tickets and the caller's one-element arrays. The worker
 * classes keep a reference back to an instance only to reach its trpc_blocking_ methods.
 */
public class HarmonyDEV
{
/**
 * Reports the device count by storing in num_devices[0] whatever trpc_physical_DEV_getNumDevices
 * returns, which is the int32 the server puts first in its reply. This method's own return value
 * is 0 on every path. nbticket is not passed on, so the inner call always takes its no-ticket
 * route and this line waits for the reply.
 */
int trpc_blocking_DEV_getNumDevices(HarmonyServerHandle server_handle, int[] num_devices, HarmonyNBTicket nbticket)
{
     int return_value = 0;

    // A null ticket makes trpc_physical_DEV_getNumDevices queue its worker on the handle and wait
    // for it. So this line completes only after the reply has been decoded or the transport has
    // failed.
    num_devices[0] = trpc_physical_DEV_getNumDevices(server_handle, null);

    return return_value;
}

/**
 * Subscribes callback with the handle's event dispatcher and keeps it subscribed for as long as
 * this call lasts. With a ticket, the call ends when the ticket wait returns, and only then is the
 * callback removed. Without a ticket the method never returns, so the final return 0 is reached
 * only on the ticket path.
 */
int trpc_blocking_DEV_getEvents(HarmonyServerHandle server_handle, HarmonyDeviceCallback callback, HarmonyNBTicket nbticket)
{
    server_handle.do_dispatch_events.register_dev_watcher(callback);

    // The ticket decides how long the subscription lives: it is the only way this method can
    // finish.
    if (nbticket != null)
    {
		// block_until_canceled must come before unregister_dev_watcher so that the watcher stays
		// registered for the whole time the caller keeps the ticket open.
		nbticket.block_until_canceled();
		server_handle.do_dispatch_events.unregister_dev_watcher(callback);
    }
	else
    {
        // blocking; never returns

        while (true)
        {
            // InterruptedException is caught and ignored, so interrupting this thread does not end
            // the loop; the long sleep only keeps the thread from spinning.
            try { Thread.sleep(32767L); } catch (InterruptedException ex) { }
        }
    }

	return 0;
}

/**
 * Fills name[0] with a page name as bytes. The server is asked first through
 * trpc_physical_DEV_getPageName. Only a result of -100, which the transport mapping uses for any
 * status it does not list, sends the lookup to the local table. Every other result, success or
 * failure, is returned unchanged.
 */
int trpc_blocking_DEV_getPageName(HarmonyServerHandle server_handle, int page, byte[][] name, HarmonyNBTicket nbticket)
{
     int return_value = -1;

    // first, try to get PAGE_NAME by talking to a server; fall back to the local table only on -100
    return_value = trpc_physical_DEV_getPageName(server_handle, page, name, null);
    // Example: a missing socket yields -12 from the remote attempt and is returned here without a
    // table lookup. A status outside the mapped list yields -100, and a request for page 3 then
    // gets FONTLISTTITLE from the table with result 0.
    if (return_value != -100)
        return return_value;

    // page number -> page name key
    Object pg_names[][] = new Object[][]
     {
      { new Integer( 0 ),  "CONFIGTITLE" }
     ,{ new Integer( 1 ),  "PSTESTPAGE"  }
     ,{ new Integer( 2 ),  "PCLTESTPAGE" }
     ,{ new Integer( 3 ),  "FONTLISTTITLE" }
     ,{ new Integer( 4 ),  "PCLFONTLISTTITLE" }
     ,{ new Integer( 5 ),  "HELPTITLE" }
     ,{ new Integer( 6 ),  "COLREFTITLE" }
     ,{ new Integer( 7 ),  "JOBLOGTITLE" }
     ,{ new Integer( 8 ),  "DEMOPAGETITLE" }
     ,{ new Integer( 19 ), "MAILCOMMLOG" }
     ,{ new Integer( 20 ), "SFTP_LOGNAME" }
     };

    // Linear search over number/name pairs. The page numbers have gaps (9 through 18 are absent),
    // so the page cannot index the table directly. Example: page 19 matches the tenth pair and
    // yields MAILCOMMLOG, while page 10 matches nothing.
    for (int pg_name_i=0; pg_name_i < pg_names.length; pg_name_i++)
    {
        // Each key is boxed as an Integer and unboxed for comparison, so matching is by value, not
        // by object identity.
        if (page == ((Integer)pg_names[pg_name_i][0]).intValue())
        {
            // String.getBytes() uses the platform default charset. These keys are plain ASCII, so
            // any ASCII-compatible default gives one byte per character.
            name[0] = ((String)pg_names[pg_name_i][1]).getBytes(); // not a number, but a string key

            // A table hit overrides the -100 from the server with success.
            return 0;
        }
    }

    // Reached only when the page is not in the table. return_value still holds -100 from the
    // remote attempt, so the caller sees that code and name[0] is not set by this method.
    return return_value;
}

/**
 * Fills supported_pages[0] with page numbers and pages_count[0] with their count. The server is
 * asked first. On -100 the list is rebuilt from the LCDPages entry of HarmonyFEAT.getFeatureList,
 * whose hexadecimal value is a bit mask that feat_mask_2_page turns into page numbers.
 */
int trpc_blocking_DEV_getAvailablePages(HarmonyServerHandle server_handle,int[][] supported_pages,int[] pages_count, HarmonyNBTicket nbticket)
{
     int return_value = 0;

	// First, ask the server directly; fall back to the feature list only on -100

    return_value = trpc_physical_DEV_getAvailablePages(server_handle,supported_pages,pages_count, null);
    // Only -100 starts the fallback. Success, or any other error from the server such as -3 for a
    // malformed reply, is passed straight back with the outputs as the remote decode left them.
    if (return_value != -100)
        return return_value;

    // i is shared by the search loop and both table passes below; each loop resets it.
    int i = 0;

    // Single-element arrays act as out parameters: getFeatureList stores the name list, the value
    // list and the entry count in element 0 of each.
    byte[][][] feat_name = new byte[1][][];
    byte[][][] feat_value = new byte[1][][];
    int[] feat_count = new int[1];

    //
    // Attempt to get the list of supported pages from the Server's "LCDPages" feature.
    // If this call fails, return an error.
    //

    int pages_mask = 0;

    // feature bit -> page number
    int[][] feat_mask_2_page =
    {
         {   1,  0 }
        ,{   2,  1 }
        ,{   4,  5 }
        ,{   8,  3 }
        ,{  16,  7 }
        ,{  32,  4 }
        ,{  64,  2 }
        ,{ 128,  6 }
        ,{ 256, 19 }
        ,{ 512, 20 }
    };

    // A fresh HarmonyFEAT is made for each fallback. It gets the same handle and a null ticket.
    HarmonyFEAT feat_obj = new HarmonyFEAT();

    // return_value is overwritten here, so the -100 from the server attempt no longer matters once
    // the feature list is read.
    return_value = feat_obj.getFeatureList(server_handle, feat_name, feat_value, feat_count, null);
    // A nonzero result from getFeatureList makes the method return -3 and leaves both outputs
    // unchanged. On success the method returns 0, even when no LCDPages entry exists.
    if (return_value == 0)
    {
        // feat_count[0] bounds the scan, so entries past it in the returned arrays are ignored.
        for (i=0; i < feat_count[0]; i++)
        {
            // The name must equal LCDPages exactly, case included; null names are skipped. new
            // String(byte[]) decodes with the platform default charset.
            if ((feat_name[0][i] != null) && (new String(feat_name[0][i]).equals("LCDPages")))
            {
                // The value is parsed as hexadecimal: 41 gives 0x41 = 65, which has bits 1 and 64
                // set. A value that is not valid hex makes Integer.parseInt throw
                // NumberFormatException out of this method. A null value leaves the mask at 0.
                if (feat_value[0][i] != null)
                {
                    // NOTE:  this is hex
                    pages_mask = Integer.parseInt(new String(feat_value[0][i]),16);
                }
                // Only the first LCDPages entry is used; the scan stops there even when its value
                // was null.
                break;
            }
        }

        // Two passes over the table. The first counts matching bits so the result array can be
        // sized exactly, and the second fills it. Both must use the same test, or the fill would
        // overrun the array or leave zero slots.
        pages_count[0] = 0;

        for (i=0; i < feat_mask_2_page.length; i++)
        {
            // Each table entry holds a single bit, so (bit & mask) == bit just tests that bit.
            // Example: mask 0x0C (12) has bits 4 and 8 set, giving pages 5 and 3 in that order.
            // The output follows table order, not page order.
            if ( (feat_mask_2_page[i][0] & pages_mask) == feat_mask_2_page[i][0] )
            {
                pages_count[0]++;
            }
        }

        // With no bits set the count is 0 and supported_pages[0] is not touched, so it keeps
        // whatever it held before.
        if (pages_count[0] > 0)
        {
            // The array is allocated fresh, so any earlier array in supported_pages[0] is
            // replaced, not reused.
            supported_pages[0] = new int[pages_count[0]];

            // pages_count_temp is the write position; after the loop it equals pages_count[0]
            // because both passes apply the same test.
            int pages_count_temp = 0;

            for (i=0; i < feat_mask_2_page.length; i++)
            {
                if ( (feat_mask_2_page[i][0] & pages_mask) == feat_mask_2_page[i][0] )
                {
                    // Each set bit contributes the page number in column 1 of its row. Example:
                    // mask 0x300 writes 19 then 20.
                    supported_pages[0][pages_count_temp++] = feat_mask_2_page[i][1];
                }
            }
        }
    }
    else
        return_value = -3;
    
    return return_value;
}

/**
 * Worker thread for getNumDevices. It carries the call's arguments, runs either the local blocking
 * call or the BridgeDEV version, and reports the code on its ticket. run() has no return value, so
 * the ticket is the only way the outcome reaches a waiting caller.
 */
public static class trpc_nonblocking_DEV_getNumDevices extends Thread
{
    HarmonyServerHandle server_handle;
    HarmonyNBTicket nbticket;
    /**
     * Nonzero routes run() to BridgeDEV; callers pass the int form of server_handle.backwards.
     */
    int trpc_use_backwards;
    private final HarmonyDEV owner;
	int[] num_devices;

	public trpc_nonblocking_DEV_getNumDevices(HarmonyDEV parent, HarmonyServerHandle server_handle, int[] num_devices, HarmonyNBTicket nbticket, int trpc_use_backwards)
	{
		super("trpc_nonblocking_DEV_getNumDevices_thread");
        owner = parent;
		this.server_handle = server_handle;
		this.num_devices = num_devices;
		this.nbticket = nbticket;
		this.trpc_use_backwards = trpc_use_backwards;
	}

	/**
	 * Drops the handle and ticket so the finished thread object keeps neither alive. num_devices
	 * stays set because the caller still holds that array.
	 */
	public void free()
	{
		server_handle = null;
		nbticket = null;
	}

	/**
	 * The code must go through finished before free() clears nbticket, otherwise finished would
	 * not be called.
	 */
	public void run()
	{
		int return_value = 0;

        // The flag was fixed when the worker was built, so a later change to
        // server_handle.backwards does not affect this run.
        if (trpc_use_backwards == 0)
        {
            // The local path runs the blocking call, which itself queues a physical worker on the
            // handle and waits for it.
            return_value = owner.trpc_blocking_DEV_getNumDevices(server_handle,num_devices,nbticket);
        }
		else
		{
			// A new BridgeDEV is created for every bridged call; no bridge object is shared.
			BridgeDEV bridge_obj = new BridgeDEV();
			return_value = bridge_obj.getNumDevices(server_handle,num_devices,nbticket);
		}

        // nbticket is null only when the thread was constructed without one; the result is then
        // dropped.
        if (nbticket != null)
		{
			nbticket.finished(return_value);
		}

	    free();
	}
}

/**
 * Public entry point. With a ticket it stores the handle on the ticket, starts the worker and
 * returns 0 at once; the count lands in num_devices[0] later. Without a ticket it calls BridgeDEV
 * directly for backwards handles, or runs the worker on a thread and waits, then returns the code
 * the worker reported.
 */
public int getNumDevices(HarmonyServerHandle server_handle, int[] num_devices, HarmonyNBTicket nbticket)
{
	int return_value = 0;
	
	int backwards = 0;
	// skip_function is never set, so the body always runs.
	boolean skip_function = false;
	
	// A null handle leaves backwards at 0, which sends the call down the local path rather than to
	// the bridge.
	if ((server_handle != null) && (server_handle.backwards == true)) backwards = 1;
	
	if (skip_function == false)
	{
		// The ticket decides blocking or not: null blocks this caller, non-null returns at once.
		if (nbticket == null)
		{
			if (backwards != 0)
			{
				BridgeDEV bridge_obj = new BridgeDEV();
				return_value = bridge_obj.getNumDevices(server_handle, num_devices, nbticket);
			}
			else
			{
				// A private ticket lets the blocking path reuse the worker. The sequence is:
				// start, wait in block(), cancel, then read the code that finished() stored.
				// Cancelling after the wait releases the private ticket before its progress is
				// read.
				HarmonyNBTicket temp_nbticket = new HarmonyNBTicket();
				new trpc_nonblocking_DEV_getNumDevices(this,server_handle,num_devices,temp_nbticket,backwards).start();
				temp_nbticket.block();
				temp_nbticket.cancel();
				double[] percent = new double[1];
				int[] error_number = new int[1];
				int[] sub_error_number = new int[1];
				// check_progress fills three one-element arrays; the code the worker passed to
				// finished comes back in the third, and the other two are not used.
				temp_nbticket.check_progress(percent, error_number, sub_error_number);
				return_value = sub_error_number[0];
			}
		}
		else
		{
			return_value = 0;
			
			// The handle is recorded on the caller's ticket before the worker starts.
			nbticket.server_handle = server_handle;

			// This path starts the thread directly rather than handing it to
			// server_handle.addFunction, as the getDeviceNameList entry point does.
			new trpc_nonblocking_DEV_getNumDevices(this,server_handle,num_devices,nbticket,backwards).start();
		}
	}
	
	return return_value;
}

/**
 * Sends DEV_getNumDevices with an empty request and decodes a reply made of one int32, which is
 * returned as the result. A null handle returns 0, and so does any transport failure, because only
 * a non-negative size reaches the decode. A reply whose length is not exactly 4 bytes returns -3.
 */
public int trpc_physical_trpc_blocking_DEV_getNumDevices(HarmonyServerHandle server_handle, HarmonyNBTicket nbticket)
{
	int    return_value = 0;
	int extended_message_header = 0;

	byte[] output_buffer = null;
	
	int             input_index = 0;
	byte[]           input_byte_array = null;
	
	int    output_index = 0;
	
	boolean backwards = false;
	
	if (server_handle == null)
		return return_value;
	
	// Holding fish_state_mutex across the counter read, the send and the decode serializes every
	// call that locks the same handle. Each call's counter, request and reply therefore stay
	// together.
	synchronized(server_handle.fish_state_mutex)
	{
		// The counter is taken inside the lock and passed to trpc_call, so requests on one handle
		// get their counter values in lock order.
		long trpc_call_number = EFRPCUtility.getFishCounter(server_handle);
		
		// Version, encryption level and zero_terminator are read once inside the lock, so encoding
		// and decoding of this call use the same settings.
		int trpc_version = server_handle.trpc_version;
		
		// NOTE:
		//    server_handle.encrypt is the full encryption level session variable, it is used for en/decoding all messages
		//    encrypt is a temp variable, in case the server_handle.encrypt changes during the decoding of this request, all
        //            requests for encryption during the decoding of this request will use the flag value from the
		//            beginning of the request

		int encrypt = server_handle.encrypt;
		
		boolean zero_terminator = server_handle.zero_terminator;
		
		int input_message_size = 0;
		
		input_byte_array = null;
		// The request has no arguments. input_message_size is 0, so input_byte_array stays null
		// and the size check below passes with both values at 0.
		input_message_size = input_index + 0;
		
		input_index = 0;
		
		//
		// Serialize this message into a byte array for the TRPC layer.
		//
		
		if (input_message_size > 0)
			input_byte_array = new byte[input_message_size];
		
		if (input_index != input_message_size)
		{
			System.err.println("DEV_getNumDevices: ERROR: input_index "+input_index+
			" != input_length "+input_message_size );
		}
		
		// invoke the TRPC layer to send the call to the Harmony Server.
		
		int[] trpc_error_return_value_ref = new int [1];
		
		trpc_error_return_value_ref[0] = 0;
		
		// backwards is a constant false here, so the -89 branch is not taken; the bridge is chosen
		// by the callers instead.
		if (backwards)
		{
			output_buffer      = null;
			trpc_error_return_value_ref[0] = -89;
		}
		
		// A missing socket sets -88 and skips trpc_call. It is tested after the -89 branch, so -88
		// wins when both would apply.
		if (server_handle.m_socket == null) {
			trpc_error_return_value_ref[0] = -88;
			output_buffer = null;
		}
		// trpc_call is reached only with status still 0; it may write a negative status back into
		// the same array.
		if (trpc_error_return_value_ref[0] == 0) {
			output_buffer = server_handle.m_socket.trpc_call("DEV_getNumDevices",
					input_byte_array, trpc_error_return_value_ref,
					trpc_version,
					1, 18,
					server_handle.timeout,
					extended_message_header,
					trpc_call_number,
					nbticket);
		}
		
		
		int output_message_size = 0;
		// A null reply with no error status becomes -1030, so it cannot be mistaken for a
		// zero-length success.
		if (output_buffer != null)
		{
			output_message_size = output_buffer.length;
		}
		else if (trpc_error_return_value_ref[0] >= 0)
		{
			// Only do this if valid buffer wasn't received, and no error
			trpc_error_return_value_ref[0] = -1030;
		}

		
		// Allow the Server-generated error to override any generated above.
		if (trpc_error_return_value_ref[0] < 0)
		{
			// A negative status becomes the size, which makes the decode below skip. This method
			// has no status-to-code mapping, so its result stays 0.
			output_message_size = trpc_error_return_value_ref[0];
		}
		
		// on a transport error the result stays 0
		if (output_message_size >= 0)
		{
			// The int32 is read with the version and the encrypt value captured at the start of
			// the request.
			return_value = 
			EFRPCUtility.bufferToint32(output_buffer,output_index,trpc_version,server_handle,encrypt);
			output_index += 4;
			// Example: a 4-byte reply ends with output_index 4 and passes. An 8-byte reply logs
			// the mismatch and returns -3 in place of the decoded count.
			if (output_index != output_message_size)
			{
				System.err.println("DEV_getNumDevices: ERROR: output_index "+output_index+
				" != output_length "+output_message_size );
				return_value = -3;
			}
		}
	}
	
	return return_value;
}

/**
 * Worker for the physical getNumDevices call. trpc_physical_DEV_getNumDevices queues it on the
 * handle, and it reports the decoded count itself as the ticket's result.
 */
public static class trpc_physical_trpc_nonblocking_DEV_getNumDevices extends Thread
{
    HarmonyServerHandle server_handle;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyDEV owner;

	/**
	 * backwards is passed in, but trpc_physical_DEV_getNumDevices always supplies 0.
	 */
	public trpc_physical_trpc_nonblocking_DEV_getNumDevices(HarmonyDEV parent, HarmonyServerHandle server_handle, HarmonyNBTicket nbticket, int trpc_use_backwards)
	{
		super("trpc_physical_trpc_nonblocking_DEV_getNumDevices_thread");
        owner = parent;
		this.server_handle = server_handle;
		this.nbticket = nbticket;
		this.trpc_use_backwards = trpc_use_backwards;
	}

	public void free()
	{
	 	server_handle = null;
	 	nbticket = null;
	}

	public void run()
	{
		int return_value = 0;

         // There is no bridge branch: with a nonzero flag the call is skipped and 0 is reported.
         if (trpc_use_backwards == 0)
			{
            return_value = owner.trpc_physical_trpc_blocking_DEV_getNumDevices(server_handle,nbticket);
			}

  		// The count is reported through finished, so a waiting caller reads it back as the third
  		// check_progress value.
  		if (nbticket != null)
		{
			nbticket.finished(return_value);
		}

	 	free();
	}
}

/**
 * Runs trpc_physical_trpc_blocking_DEV_getNumDevices through a worker queued with
 * server_handle.addFunction. With a null ticket the caller waits and gets the worker's result,
 * which here is the device count. With a ticket it returns 0 and the count is reported on that
 * ticket.
 */
public int trpc_physical_DEV_getNumDevices(HarmonyServerHandle server_handle, HarmonyNBTicket nbticket)
{
	int return_value = 0;
	
	// backwards and skip_function are fixed, so with a null ticket the waiting branch is always
	// taken.
	int backwards = 0;
	boolean skip_function = false;
	
	if (skip_function == false)
	{
		if (nbticket == null)
		{
			if (backwards == 0)
			{
				HarmonyNBTicket temp_nbticket = new HarmonyNBTicket();
				// The worker is handed to the handle with addFunction instead of being started
				// here. block() then waits for it to finish, and cancel() releases the private
				// ticket.
				server_handle.addFunction( new trpc_physical_trpc_nonblocking_DEV_getNumDevices (this,server_handle,temp_nbticket,backwards) );
				temp_nbticket.block();
				temp_nbticket.cancel();
				double[] percent = new double[1];
				int[] error_number = new int[1];
				int[] sub_error_number = new int[1];
				temp_nbticket.check_progress(percent, error_number, sub_error_number);
				// The value read back is the count decoded from the reply, or 0 or -3 from the
				// physical call.
				return_value = sub_error_number[0];
			}
		}
		else
		{
			return_value = 0;
			
			nbticket.server_handle = server_handle;

			// On the ticket path the count arrives later through the ticket; the 0 returned here
			// says nothing about the server.
			server_handle.addFunction( new trpc_physical_trpc_nonblocking_DEV_getNumDevices (this,server_handle,nbticket,backwards) );
		}
	}
	
	return return_value;
}

/**
 * Asks the server for the device names. The request is two presence bytes, one for num_names and
 * one for names, and nothing else. The reply is an int32 result, then num_names as a flagged
 * int32, then names as a flagged array of flagged strings. A null handle returns -12.
 */
public int trpc_blocking_DEV_getDeviceNameList(HarmonyServerHandle server_handle,byte[][][] names,int[] num_names, HarmonyNBTicket nbticket)
{
     int return_value = 0;
	
	int extended_message_header = 0;

	byte[] output_buffer = null;
	
	int             input_index = 0;
	byte[]           input_byte_array = null;
	
	int    output_index = 0;
	int    output_length = 0;
	
	boolean backwards = false;
	
	if (server_handle == null)
		return -12;

	synchronized(server_handle.fish_state_mutex)
	{
		// The counter is taken under the lock, so it stays paired with this request.
		long trpc_call_number = EFRPCUtility.getFishCounter(server_handle);
		
		int trpc_version = server_handle.trpc_version;
		
		// NOTE:
		//    server_handle.encrypt is the full encryption level session variable, it is used for en/decoding all messages
		//    encrypt is a temp variable, in case the server_handle.encrypt changes during the decoding of this request, all
		//            requests for encryption during the decoding of this request will use the flag value from the
		//            beginning of the request

		int encrypt = server_handle.encrypt;
		
		// zero_terminator is handed to bufferToString when names are decoded below.
		boolean zero_terminator = server_handle.zero_terminator;
		
		int input_message_size = 0;
		
		input_message_size += 0;
		
		// conditional size sum for num_names, optional field
		input_message_size += 1;
		
		// conditional size sum for names, optional field
		input_message_size += 1;
		
		input_byte_array = null;
		// Two bytes: presence flags for num_names, then names. The reply fields come back in the
		// same order.
		if (input_message_size > 0)
			input_byte_array = new byte[input_message_size];
		
		input_index = 0;
		// presence flags: 0 = null, 16 = has value
		if (num_names == null)
		{
			// 0 tells the server the caller does not want this output, 16 that it does. The
			// caller's null or non-null arguments are all the request carries.
			input_byte_array[input_index++] = 0;
		}
		else
		{
			input_byte_array[input_index++] = 16;
		}
		
		if (names == null)
		{
			input_byte_array[input_index++] = 0;
		}
		else
		{
			input_byte_array[input_index++] = 16;
		}
		
		// Both flags are always written, so this check cannot fail unless the size sum above
		// changes.
		if (input_index != input_message_size)
		{
			System.err.println("DEV_getDeviceNameList: ERROR: input_index "+input_index+
			" != input_length "+input_message_size );
		}
		
		// invoke the TRPC layer to send the call to the Harmony Server.
		
		int[] trpc_error_return_value_ref = new int [1];
		
		trpc_error_return_value_ref[0] = 0;
		
		// backwards is a constant false, so -89 is never produced here.
		if (backwards)
		{
			output_buffer      = null;
			trpc_error_return_value_ref[0] = -89;
		}
		
		if (server_handle.m_socket == null) {
			trpc_error_return_value_ref[0] = -88;
			output_buffer = null;
		}
		// The socket is called only when neither earlier check set a status.
		if (trpc_error_return_value_ref[0] == 0) {
			output_buffer = server_handle.m_socket.trpc_call("DEV_getDeviceNameList",
					input_byte_array, trpc_error_return_value_ref,
					trpc_version,
					1, 18,
					server_handle.timeout,
					extended_message_header,
					trpc_call_number,
					nbticket);
		}
		
		
		// On a real reply output_message_size is its length; on failure it becomes the negative
		// status below.
		int output_message_size = 0;
		if (output_buffer != null)
		{
			output_message_size = output_buffer.length;
		}
		else if (trpc_error_return_value_ref[0] >= 0)
		{
			// Only do this if valid buffer wasn't received, and no error
			trpc_error_return_value_ref[0] = -1030;
		}

		// Allow the Server-generated error to override any generated above.
		
		if (trpc_error_return_value_ref[0] < 0)
		{
			output_message_size = trpc_error_return_value_ref[0];
		}
		
		// Transport statuses become API codes: -2 stays -2; -4 → -99; -90 → -102; -1027 → -103;
		// -1030 → -10; -1035 → -60; -89 → -41; -88 → -12; -87 → -24; anything else → -100. The
		// output arrays are left untouched on this path.
		if (output_message_size < 0)
		{
			// Map the transport error to an API error code.
			switch (output_message_size)
			{
				case -4     : return_value = -99; break;
				case -2     : return_value = -2; break;
				case -90    : return_value = -102; break;
				case -1027  : return_value = -103; break;
				case -1030  : return_value = -10; break;
				case -1035  : return_value = -60; break;
				case -89    : return_value = -41; break;
				case -88  	: return_value = -12; break;
				case -87  	: return_value = -24; break;
				default     : return_value = -100; break;
			}
		}
		else
		{
			// The server's int32 result comes first and is returned unless a later check replaces
			// it.
			output_length = output_message_size;
			return_value = 
			EFRPCUtility.bufferToint32(output_buffer,output_index,trpc_version,server_handle,encrypt);
			output_index += 4;
			// Each output is a flag byte, followed by the value only when the flag is nonzero. The
			// decode consumes those bytes whether or not the caller asked for the value; otherwise
			// every later field would be read from the wrong offset.
			if (num_names != null)
			{
				if (output_buffer[output_index++] == 0)
				{
					// Only the local reference is cleared; the caller's array keeps its old
					// contents.
					num_names = null;
				}
				else
				{
					// The count is read right after its flag and moves the offset 4 bytes.
					num_names[0] =
					 EFRPCUtility.bufferToint32(output_buffer,output_index,trpc_version,server_handle,encrypt);
					output_index += 4;
				}
			}
			else
			{
				// The caller did not ask for the count but the server sent it anyway, so its 4
				// bytes are skipped to keep the offset right.
				if (output_buffer[output_index++] != 0)
				{
					// Output has a value, but the input parameter was NULL:
					// skip data in the output stream.
					
					output_index += 4;
				}
			}
			// The names decode relies on num_names[0] having been read just above.
			if (names != null)
			{
				if (output_buffer[output_index++] == 0)
				{
					// A zero array flag stores null in names[0].
					names[0] = null;
				}
				else
				{
					// A count of 0 or less leaves names[0] null and the loop below does nothing. A
					// count larger than the bytes left is rejected with -3 before any allocation,
					// because each element needs at least one byte. Example: 5 names with 3 bytes
					// left fails; 3 names with 12 bytes left proceeds.
					if (num_names[0] <= 0)
					{
						names[0] = null;
					}
					else if (num_names[0] > output_message_size - output_index)
					{
						// each element occupies at least one byte of the reply
						System.err.println("DEV_getDeviceNameList: ERROR: num_names "+num_names[0]+
						" exceeds remaining output_length "+(output_message_size - output_index) );
						// On rejection names[0] is cleared and the method returns at once,
						// skipping the final length check.
						names[0] = null;
						return_value = -3;
						return return_value;
					}
					else
					{
						// Each name is a separate byte array; the outer array is sized to the
						// count.
						names[0] = new byte[num_names[0]][];
					}
					for (int i = 0;i < num_names[0];i++)
					{
						// Versions below 2 carry no per-element flag, so every element is treated
						// as present. From version 2 on, each element starts with its own flag
						// byte.
						byte flag = 16;

						// Versions <2 did not have possibility of null fields in arrays
						if (trpc_version >= 2)
							flag = output_buffer[output_index++];

						// A zero element flag leaves that slot null, with no string bytes
						// consumed.
						if (flag == 0)
						{
							names[0][i] = null;
						}
						else
						{
							int[] trpc_temp_index_int_ref = new int [1];
							
								// bufferToString returns the string bytes and stores, through
								// trpc_temp_index_int_ref, how many bytes it consumed. Adding that
								// moves output_index to the next element.
								names[0][i] = 
							EFRPCUtility.bufferToString(output_buffer,output_index,zero_terminator,trpc_version,server_handle,
							trpc_temp_index_int_ref,encrypt);
							output_index += trpc_temp_index_int_ref[0];
						}
					}
				}
			}
			else
			{
				// When names is null but the server sent the array, the count is still checked
				// against the remaining bytes and each element's flag byte is read so the offset
				// advances.
				if (output_buffer[output_index++] != 0)
				{
					// Output has a value, but the input parameter was NULL:
					// walk over the element flags.
					
					if (num_names[0] > output_message_size - output_index)
					{
						System.err.println("DEV_getDeviceNameList: ERROR: num_names "+num_names[0]+
						" exceeds remaining output_length "+(output_message_size - output_index) );
						return_value = -3;
						return return_value;
					}
					
					for (int i = 0;i < num_names[0];i++)
					{
						byte flag = 16;

						// Versions <2 did not have possibility of null fields in arrays
						if (trpc_version >= 2)
							flag = output_buffer[output_index++];

						if (flag != 0)
						{
							int[] trpc_temp_index_int_ref = new int [1];
							
							output_index += trpc_temp_index_int_ref[0];
						}
					}
				}
			}
			// Every byte of the reply must be consumed. A mismatch logs both values and replaces
			// the server's result with -3, but outputs already decoded stay in place.
			if (output_index != output_message_size)
			{
				System.err.println("DEV_getDeviceNameList: ERROR: output_index "+output_index+
				" != output_length "+output_length );
				return_value = -3;
			}
		}
	}
	
	return return_value;
}

/**
 * Worker for getDeviceNameList. It runs the blocking call or the bridge call and reports the code
 * on its ticket. free() drops names but keeps num_names, which the caller still holds.
 */
public static class trpc_nonblocking_DEV_getDeviceNameList extends Thread
{
    HarmonyServerHandle server_handle;
    byte[][][] names;
    int[] num_names;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyDEV owner;

	public trpc_nonblocking_DEV_getDeviceNameList(HarmonyDEV parent, HarmonyServerHandle server_handle, byte[][][] names, int[] num_names, HarmonyNBTicket nbticket, int trpc_use_backwards)
	{
		super("trpc_nonblocking_DEV_getDeviceNameList_thread");
        owner = parent;
		this.server_handle = server_handle;
		this.names = names;
		this.num_names = num_names;
		this.nbticket = nbticket;
		this.trpc_use_backwards = trpc_use_backwards;
	}

	public void free()
	{
		server_handle = null;
		names = null;
		nbticket = null;
	}

	public void run()
	{
		int return_value = 0;

        // Flag 0 takes the local path; any other value uses BridgeDEV.getDeviceNameList.
        if (trpc_use_backwards == 0)
        {
            return_value = owner.trpc_blocking_DEV_getDeviceNameList(server_handle,names,num_names,nbticket);
        }
		else
		{
			BridgeDEV bridge_obj = new BridgeDEV();
			return_value = bridge_obj.getDeviceNameList(server_handle,names,num_names,nbticket);
		}

        // The code must be delivered before free() clears nbticket.
        if (nbticket != null)
		{
			nbticket.finished(return_value);
		}

	    free();
	}
}

/**
 * Public entry point for device names. Backwards handles with no ticket go straight to BridgeDEV.
 * Other calls without a ticket start the worker and wait on a private ticket. With a caller ticket
 * the worker is queued with addFunction and 0 is returned; names[0] and num_names[0] are filled
 * when the worker finishes.
 */
public int getDeviceNameList(HarmonyServerHandle server_handle, byte[][][] names, int[] num_names, HarmonyNBTicket nbticket)
{
	int return_value = 0;
	
	int backwards = 0;
	boolean skip_function = false;
	
	// A null handle leaves backwards at 0; the blocking method then returns -12.
	if ((server_handle != null) && (server_handle.backwards == true)) backwards = 1;
	
	if (skip_function == false)
	{
		if (nbticket == null)
		{
			if (backwards != 0)
			{
				BridgeDEV bridge_obj = new BridgeDEV();
				return_value = bridge_obj.getDeviceNameList(server_handle, names, num_names, nbticket);
			}
			else
			{
				// The private ticket exists only for this call; the code comes back in the third
				// check_progress array.
				HarmonyNBTicket temp_nbticket = new HarmonyNBTicket();
				new trpc_nonblocking_DEV_getDeviceNameList(this,server_handle,names,num_names,temp_nbticket,backwards).start();
				temp_nbticket.block();
				temp_nbticket.cancel();
				double[] percent = new double[1];
				int[] error_number = new int[1];
				int[] sub_error_number = new int[1];
				temp_nbticket.check_progress(percent, error_number, sub_error_number);
				return_value = sub_error_number[0];
			}
		}
		else
		{
			return_value = 0;
			
			// The handle is recorded on the caller's ticket before the worker is queued.
			nbticket.server_handle = server_handle;

			// Unlike the getNumDevices entry point, this path queues the worker with addFunction
			// rather than starting it directly.
			server_handle.addFunction( new trpc_nonblocking_DEV_getDeviceNameList (this,server_handle,names,num_names,nbticket,backwards) );
		}
	}
	
	return return_value;
}

    /*
     * trpc_blocking_DEV_getPrettyDeviceNameList
     */
    public int trpc_blocking_DEV_getPrettyDeviceNameList(
            HarmonyServerHandle server_handle, byte [][][] names,
            int [] num_names, HarmonyNBTicket ticket){
        // Same request and reply layout as trpc_blocking_DEV_getDeviceNameList, for
        // DEV_getPrettyDeviceNameList: two presence bytes out; an int32 result, a flagged count
        // and a flagged array of flagged strings back. Transport failures return their mapped code
        // at once instead of falling through. The result read from the reply is returned unless
        // the final length check replaces it with -3.
        int          output_index     = 0;
        int          input_index      = 0;
        int          output_length    = 0;
        byte []      input             = null;
        byte []      output            = null;
        int          trpc_extra_flag  = 0x00;
        int          trpc_version     = 0;
        // return_immediately stays false, so the -89 branch never runs and the call is sent even
        // when both outputs are null.
        boolean      return_immediately  = false;
        long         fish_counter        = 0;
        int          return_struct       = 0;

        // A null handle is rejected before the lock is taken.
        if (server_handle == null) { return (-12); }
        synchronized (server_handle.fish_state_mutex) {
           // Counter, version, encryption level and zero_terminator are read together under the
           // lock, so the whole call uses one consistent set.
           fish_counter          = EFRPCUtility.getFishCounter(server_handle);
           trpc_version          = server_handle.trpc_version;
           int encrypt           = server_handle.encrypt;
           boolean zero_terminator = server_handle.zero_terminator;

           /*
            * client request encoding:  trpc_blocking_DEV_getPrettyDeviceNameList
            */
           input_index = 0;
           int input_length = 0;
           {
              /* one presence byte per parameter */
              int trpc_array_size_1 = 0;
                      trpc_array_size_1 += 1;
                      trpc_array_size_1 += 1;
              // input_length ends at 2: one presence byte for num_names and one for names.
              input_length = 0 + trpc_array_size_1;
              /* now allocate array */
              if (input_length > 0) { input = new byte[input_length]; }
           }
           /*
            * encode request params:  num_names, names
            */
           if (num_names == null) {
              // The order here, num_names then names, must match the decode order below.
              input[input_index++] = 0x00;
           }
           else {
              input[input_index++] = (byte) 0x10;
           }
           if (names == null) {
              input[input_index++] = 0x00;
           }
           else {
              input[input_index++] = (byte) 0x10;
           }
           // Both flags are always written, so the check only guards the size sum.
           if (input_index != input_length) {
              System.err.println("DEV_getPrettyDeviceNameList: ERROR: input_index " + input_index + " != input_length " + input_length);
           }
           /*
            * issue the call
            */
           int [] call_status = new int[1];
           call_status[0] = 0;
           if (return_immediately) { call_status[0] = -89; output = null; }
           if (server_handle.m_socket == null) { call_status[0] = -88; output = null; }
           // trpc_call receives the function name, the request bytes, the status array it updates,
           // the protocol version, two fixed values, the handle timeout, an extended header of 0,
           // the fish counter and the caller's ticket.
           if (call_status[0] == 0) { output = server_handle.m_socket.trpc_call("DEV_getPrettyDeviceNameList", input, call_status, (int) trpc_version, 1, (int) 0x12, server_handle.timeout, 0, fish_counter, ticket); }
           // A reply sets output_length; with no reply and no status, -1030 is substituted.
           if (output != null) { output_length = output.length; }
           else {
              /* no output -- report a generic failure */
              if (call_status[0] >= 0) { call_status[0] = -1030; }
           }
           // Each status returns its code at once, so nothing below runs and the caller's arrays
           // stay as they were.
           if (call_status[0] < 0) {
              /* remote function call refused / did not occur */
              if (call_status[0] == -2) { return(-2); }
              if (call_status[0] == -4) { return(-99); }
              if (call_status[0] == -90) { return(-102); }
              if (call_status[0] == -1027) { return(-103); }
              if (call_status[0] == -1030) { return(-10); }
              if (call_status[0] == -1035) { return(-60); }
              if (call_status[0] == -89) { return(-41); }
              if (call_status[0] == -88) { return(-12); }
              if (call_status[0] == -87) { return(-24); }
              return(-100);
           }
            /*
              * decode function output variable: return
              */
              return_struct = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle, encrypt);
              output_index +=  4;
              /*
              * decode output vars
              */
           if (output_length >= 0) {
              /*
               * decode function output variable: num_names
               */
              if (num_names != null) {
                 // The flag is masked with 0xff before the comparison, so any nonzero byte,
                 // including values above 127, counts as present.
                 trpc_extra_flag = 0;
                 if ((int) (output[output_index++] & 0xff) != 0x00) {
                    trpc_extra_flag = 1;
                 }
                 // Clearing num_names affects only this method's copy; the caller's array is not
                 // changed.
                 if (trpc_extra_flag == 0) { num_names = null; } else {
                 num_names[0] = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle, encrypt);
              output_index +=  4;
            }
             }
              else {
                 trpc_extra_flag = 0;
                 if ((int) (output[output_index++] & 0xff) != 0x00) {
                    trpc_extra_flag = 1;
                 }
                 if (trpc_extra_flag == 0) { } else {
              // The count was not requested but was sent, so its 4 bytes are skipped.
              output_index +=  4;
            }
             }
              /*
               * decode function output variable: names
               */
              if (names != null) {
                 trpc_extra_flag = 0;
                 // The array flag is tested the same way as the count flag.
                 if ((int) (output[output_index++] & 0xff) != 0x00) {
                    trpc_extra_flag = 1;
                 }
                 if (trpc_extra_flag == 0) { names[0] = null; }
                 else {
                    // Here the count is checked against the remaining bytes before the <= 0 test.
                    // Example: a count of 4 with 10 bytes left passes; 11 fails with -3 and
                    // names[0] set to null.
                    if (num_names[0] > output_length - output_index) {
                       System.err.println("DEV_getPrettyDeviceNameList: ERROR: num_names " + num_names[0] + " exceeds remaining output " + (output_length - output_index));
                       names[0] = null;
                       return(-3);
                    }
                    // A count of 0 or less leaves names[0] null, and the element loop runs zero
                    // times.
                    if (num_names[0] <= 0) {
                       names[0] = null;
                    }
                    else {
                       names[0] = new byte[num_names[0]][];
                    }
                    for (int i0 = 0; i0 < num_names[0]; i0++) { }
                    // One pass per element. From version 2 each element has its own flag byte;
                    // earlier versions mark every element present.
                    for (int i0 = 0; i0 < num_names[0]; i0++) {
                       trpc_extra_flag = 0;
                       if (trpc_version >= 2) { if ((int) (byte) (output[output_index++] & 0xff) != 0x00) { trpc_extra_flag = 1; } }
                       else { trpc_extra_flag = 1; }
                       if (trpc_extra_flag == 0) { names[0][i0] = null; }
                       else {
                       int [] trpc_temp_int = new int [1];
                         // trpc_temp_int receives the bytes consumed by the string, so
                         // output_index lands on the next element's flag.
                         names[0][i0] = EFRPCUtility.bufferToString(output, output_index, zero_terminator, (int) trpc_version, server_handle, trpc_temp_int, encrypt);
                         output_index += trpc_temp_int[0];
                       }
                    }
                 }
              }
              else {
                 // names not requested: the array flag is read, and when the array was sent each
                 // element's flag byte is consumed.
                 trpc_extra_flag = 0;
                 if ((int) (output[output_index++] & 0xff) != 0x00) {
                    trpc_extra_flag = 1;
                 }
                 if (trpc_extra_flag == 0) { } else {
                    for (int i0 = 0; i0 < num_names[0]; i0++) {
                       trpc_extra_flag = 0;
                       if (trpc_version >= 2) { if ((int) (byte) (output[output_index++] & 0xff) != 0x00) { trpc_extra_flag = 1; } }
                       else { trpc_extra_flag = 1; }
                       if (trpc_extra_flag == 0) { } else {
                       int [] trpc_temp_int = new int [1];
                         output_index += trpc_temp_int[0];
                       }
                    }
                 }
              }
              // Leftover bytes, or an offset past the end, log both positions and make the result
              // -3.
              if (output_index != output_length) {
                 System.err.println("DEV_getPrettyDeviceNameList: ERROR: output_index " + output_index + " != output_length " + output_length);
                 return_struct = -3;
              }
           }
        }
        return(return_struct);
    }


    /*
    * trpc_nonblocking_DEV_getPrettyDeviceNameList
    */
    public static class trpc_nonblocking_DEV_getPrettyDeviceNameList extends java.lang.Thread {
         /* variables used in method definition */
        HarmonyServerHandle  server_handle;
        /**
         * One-element arrays shared with the caller; the worker writes its results into them.
         */
        int                 [] num_names;
        byte             [][][] names;
        /* special variables */
        HarmonyNBTicket         nbticket;
        int                 trpc_use_backwards;
        /**
         * The enclosing HarmonyDEV whose blocking method run() calls. The class is static, so the
         * instance is passed in explicitly.
         */
        private final HarmonyDEV this$0;

        public trpc_nonblocking_DEV_getPrettyDeviceNameList(HarmonyDEV enclosing_instance, HarmonyServerHandle trpc_server_handle,
               byte             [][][] trpc_names,
               int                 [] trpc_num_names,
               HarmonyNBTicket  trpc_ticket,
               int trpc_use_backwards) {
            super("trpc_nonblocking_DEV_getPrettyDeviceNameList_thread");
            this$0 = enclosing_instance;
            /* general variables */
            server_handle = trpc_server_handle;
            names = trpc_names;
            num_names = trpc_num_names;
            nbticket = trpc_ticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free() {
           /* general variables */
           server_handle = null;
           names = null;
           nbticket = null;
        }

        /**
         * Runs the blocking call or BridgeDEV, reports the code with finished, then drops its
         * references.
         */
        public void run() {
           int nb_ret_value = 0;
           if (trpc_use_backwards == 0) {
             nb_ret_value = this$0.trpc_blocking_DEV_getPrettyDeviceNameList(server_handle, names,
                num_names, nbticket);
           } else {
             BridgeDEV bridge = new BridgeDEV();
             nb_ret_value = bridge.getPrettyDeviceNameList(server_handle, names,
                num_names, nbticket);
           }
           // Reporting comes before free() so the ticket is still referenced.
           if (nbticket != null) { nbticket.finished(nb_ret_value); }
           free();
        }
    }


    /* trpc_nonblocking_DEV_getPrettyDeviceNameList: user calls this normally */
    public int getPrettyDeviceNameList(HarmonyServerHandle server_handle, byte [][][] names,
    int [] num_names, HarmonyNBTicket ticket) {
        // Public entry point for pretty device names, shaped like getDeviceNameList. Backwards
        // handles without a ticket use the bridge; other calls without a ticket use a thread plus
        // a private ticket. With a caller ticket the worker goes to addFunction and 0 returns at
        // once.
        int ret_value = 0;
        boolean trpc_use_backwards = false;
        // using_castanet is never set, so the body always runs.
        boolean using_castanet     = false;
        if ((server_handle != null) && (server_handle.backwards)) { trpc_use_backwards = true; }
        if (!using_castanet) {
           if (ticket == null) { /* blocking call */
              if (trpc_use_backwards) {
                   BridgeDEV bridge = new BridgeDEV();
                   ret_value = bridge.getPrettyDeviceNameList(server_handle, names, num_names, ticket);
              } else {
                  /* run on a thread and wait; the result comes back as the third progress value */
                  HarmonyNBTicket local_ticket = new HarmonyNBTicket();
                  // The flag passed to the worker is 0 on this branch, because trpc_use_backwards
                  // was false to get here.
                  trpc_nonblocking_DEV_getPrettyDeviceNameList blocking_thread = new trpc_nonblocking_DEV_getPrettyDeviceNameList(this, server_handle, names, num_names, local_ticket, ((trpc_use_backwards) ? 1 : 0));
                  blocking_thread.start();
                  local_ticket.block();
                  // cancel() follows block(), so the private ticket is released before its
                  // progress is read.
                  local_ticket.cancel();
                  blocking_thread = null;
                  double [] trpc_progress         = new double[1];
                  int    [] trpc_elapsed_time     = new int[1];
                  int    [] trpc_estimated_time   = new int[1];
                  int       trpc_ret              = 0;
                  local_ticket.check_progress(trpc_progress,trpc_elapsed_time,trpc_estimated_time);
                  local_ticket = null;
                  trpc_progress = null;
                  trpc_elapsed_time = null;
                  // The third array filled by check_progress holds the code the worker passed to
                  // finished. The progress value and the second array are discarded.
                  trpc_ret = trpc_estimated_time[0];
                  trpc_estimated_time = null;
                  ret_value = (int) trpc_ret;
              }
        } else {
           /* non-blocking call */
           ret_value = 0;
           // The handle goes on the caller's ticket before the worker is queued.
           ticket.server_handle = server_handle;
           trpc_nonblocking_DEV_getPrettyDeviceNameList nonblocking_thread = new trpc_nonblocking_DEV_getPrettyDeviceNameList(this, server_handle, names, num_names, ticket, ((trpc_use_backwards) ? 1 : 0));
           server_handle.addFunction(nonblocking_thread);
          }
        }
        return(ret_value);
    }


    /*
    * trpc_blocking_DEV_getDeviceEventDescription
    */
    public int trpc_blocking_DEV_getDeviceEventDescription(
            HarmonyServerHandle server_handle, int id, byte [][] description,
            HarmonyNBTicket ticket){
        // Fetches a description string for event id. The request is a presence byte for
        // description followed by id as an int32. The reply is an int32 result, then a flagged
        // string. A null handle returns -12, and a null description stops the call before sending
        // and returns -41.
        int          output_index     = 0;
        int          input_index      = 0;
        int          output_length    = 0;
        byte []      input             = null;
        byte []      output            = null;
        int          trpc_extra_flag  = 0x10;
        int          trpc_version     = 0;
        boolean      return_immediately  = false;
        // 0x10 is the presence value written for a non-null output argument; OR-ing it with 0
        // leaves it 0x10.
        int          trpc_type_struct    = 0x10;  /* marker byte for a present parameter */
        long         fish_counter        = 0;
        int          return_struct       = 0;

        if (server_handle == null) { return (-12); }
        synchronized (server_handle.fish_state_mutex) {
           fish_counter          = EFRPCUtility.getFishCounter(server_handle);
           trpc_version          = server_handle.trpc_version;
           int encrypt           = server_handle.encrypt;
           boolean zero_terminator = server_handle.zero_terminator;

           /*
            * client request encoding:  trpc_blocking_DEV_getDeviceEventDescription
            */
           input_index = 0;
           int input_length = 0;
           {
                  int trpc_array_size_1 = 0;
                  /*
                   * (trpc_array_size_1) accumulate array sizes
                   */
                      trpc_array_size_1 += 4;
                      // input_length is 5: 4 bytes for id and 1 presence byte.
                      trpc_array_size_1 += 1;
              input_length = 0 + trpc_array_size_1;
              /* now allocate array */
              if (input_length > 0) { input = new byte[input_length]; }
           }
           /*
            * encode request params:  description
            */
           if (description == null) {
              /* without a receiving area the call is not issued */
              return_immediately = true;
              // The presence byte is written even though the call will not be sent, so the size
              // check below still balances.
              input[input_index++] = 0x00;
           }
           else {
              input[input_index++] = (byte) (trpc_type_struct | (byte) 0x00);
           }
           /*
            * encode request params:  id
            */
                 EFRPCUtility.int32ToBuffer(input, input_index, id, (int) trpc_version, server_handle, encrypt);
                 // id follows the flag, at offsets 1 through 4.
                 input_index += 4;
           if (input_index != input_length) {
              System.err.println("DEV_getDeviceEventDescription: ERROR: input_index " + input_index + " != input_length " + input_length);
           }
           /*
            * issue the call
            */
           int [] call_status = new int[1];
           call_status[0] = 0;
           // With description null this sets -89, which maps to -41 below. A missing socket then
           // overrides it with -88, which maps to -12.
           if (return_immediately) { call_status[0] = -89; output = null; }
           if (server_handle.m_socket == null) { call_status[0] = -88; output = null; }
           if (call_status[0] == 0) { output = server_handle.m_socket.trpc_call("DEV_getDeviceEventDescription", input, call_status, (int) trpc_version, 1, (int) 0x12, server_handle.timeout, 0, fish_counter, ticket); }
           if (output != null) { output_length = output.length; }
           else {
              /* no output -- report a generic failure */
              if (call_status[0] >= 0) { call_status[0] = -1030; }
           }
           // Every transport failure returns before any decode, leaving description[0] untouched.
           if (call_status[0] < 0) {
              /* remote function call refused / did not occur */
              if (call_status[0] == -2) { return(-2); }
              if (call_status[0] == -4) { return(-99); }
              if (call_status[0] == -90) { return(-102); }
              if (call_status[0] == -1027) { return(-103); }
              if (call_status[0] == -1030) { return(-10); }
              if (call_status[0] == -1035) { return(-60); }
              if (call_status[0] == -89) { return(-41); }
              if (call_status[0] == -88) { return(-12); }
              if (call_status[0] == -87) { return(-24); }
              return(-100);
           }
            /*
              * decode function output variable: return
              */
              return_struct = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle, encrypt);
              output_index +=  4;
              /*
              * decode output vars
              */
           if (output_length >= 0) {
              /*
               * decode function output variable: description
               */
              if (description != null) {
                 // A zero flag stores null in description[0]; otherwise the decoded bytes replace
                 // it and output_index advances by the length bufferToString reports.
                 trpc_extra_flag = 0;
                 if ((int) (output[output_index++] & 0xff) != 0x00) {
                    trpc_extra_flag = 1;
                 }
                 if (trpc_extra_flag == 0) { description[0] = null; }
                 else {
                 int [] trpc_temp_int = new int [1];
                   description[0] = EFRPCUtility.bufferToString(output, output_index, zero_terminator, (int) trpc_version, server_handle, trpc_temp_int, encrypt);
                   output_index += trpc_temp_int[0];
                 }
              }
              else {
                 trpc_extra_flag = 0;
                 if ((int) (output[output_index++] & 0xff) != 0x00) {
                    trpc_extra_flag = 1;
                 }
                 if (trpc_extra_flag == 0) { } else {
                 int [] trpc_temp_int = new int [1];
                   output_index += trpc_temp_int[0];
                 }
              }
              // The reply must be exactly 4 result bytes, one flag byte and the string bytes;
              // anything else gives -3.
              if (output_index != output_length) {
                 System.err.println("DEV_getDeviceEventDescription: ERROR: output_index " + output_index + " != output_length " + output_length);
                 return_struct = -3;
              }
           }
        }
        return(return_struct);
    }


    /*
    * trpc_nonblocking_DEV_getDeviceEventDescription
    */
    public static class trpc_nonblocking_DEV_getDeviceEventDescription extends java.lang.Thread {
         /* variables used in method definition */
        HarmonyServerHandle  server_handle;
        /**
         * id is an int copied at construction, so later changes by the caller do not affect a
         * queued call.
         */
        int                 id;
        byte [][]           description;
        /* special variables */
        HarmonyNBTicket         nbticket;
        int                 trpc_use_backwards;
        private final HarmonyDEV this$0;

        public trpc_nonblocking_DEV_getDeviceEventDescription(HarmonyDEV enclosing_instance, HarmonyServerHandle trpc_server_handle,
               int                trpc_id,
               byte [][]          trpc_description,
               HarmonyNBTicket  trpc_ticket,
               int trpc_use_backwards) {
            super("trpc_nonblocking_DEV_getDeviceEventDescription_thread");
            this$0 = enclosing_instance;
            /* general variables */
            server_handle = trpc_server_handle;
            id = trpc_id;
            description = trpc_description;
            nbticket = trpc_ticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free() {
           /* general variables */
           server_handle = null;
           description = null;
           nbticket = null;
        }

        /**
         * Runs the local call or BridgeDEV.getDeviceEventDescription, reports the code, then frees
         * references.
         */
        public void run() {
           int nb_ret_value = 0;
           if (trpc_use_backwards == 0) {
             nb_ret_value = this$0.trpc_blocking_DEV_getDeviceEventDescription(server_handle, id,
                description, nbticket);
           } else {
             BridgeDEV bridge = new BridgeDEV();
             nb_ret_value = bridge.getDeviceEventDescription(server_handle, id,
                description, nbticket);
           }
           if (nbticket != null) { nbticket.finished(nb_ret_value); }
           free();
        }
    }


    /* trpc_nonblocking_DEV_getDeviceEventDescription: user calls this normally */
    public int getDeviceEventDescription(HarmonyServerHandle server_handle, int id, byte [][] description,
    HarmonyNBTicket ticket) {
        // Public entry point for event descriptions, with the same dispatch as
        // getPrettyDeviceNameList. A call with a ticket returns 0 even when description is null;
        // the -41 from the rejected call then arrives only through the ticket.
        int ret_value = 0;
        boolean trpc_use_backwards = false;
        boolean using_castanet     = false;
        // The route is fixed here from server_handle.backwards and passed to the worker as 0 or 1.
        if ((server_handle != null) && (server_handle.backwards)) { trpc_use_backwards = true; }
        if (!using_castanet) {
           if (ticket == null) { /* blocking call */
              if (trpc_use_backwards) {
                   BridgeDEV bridge = new BridgeDEV();
                   ret_value = bridge.getDeviceEventDescription(server_handle, id, description, ticket);
              } else {
                  /* run on a thread and wait; the result comes back as the third progress value */
                  HarmonyNBTicket local_ticket = new HarmonyNBTicket();
                  trpc_nonblocking_DEV_getDeviceEventDescription blocking_thread = new trpc_nonblocking_DEV_getDeviceEventDescription(this, server_handle, id, description, local_ticket, ((trpc_use_backwards) ? 1 : 0));
                  blocking_thread.start();
                  local_ticket.block();
                  local_ticket.cancel();
                  blocking_thread = null;
                  double [] trpc_progress         = new double[1];
                  int    [] trpc_elapsed_time     = new int[1];
                  int    [] trpc_estimated_time   = new int[1];
                  int       trpc_ret              = 0;
                  local_ticket.check_progress(trpc_progress,trpc_elapsed_time,trpc_estimated_time);
                  local_ticket = null;
                  trpc_progress = null;
                  trpc_elapsed_time = null;
                  trpc_ret = trpc_estimated_time[0];
                  trpc_estimated_time = null;
                  ret_value = (int) trpc_ret;
              }
        } else {
           /* non-blocking call */
           ret_value = 0;
           ticket.server_handle = server_handle;
           trpc_nonblocking_DEV_getDeviceEventDescription nonblocking_thread = new trpc_nonblocking_DEV_getDeviceEventDescription(this, server_handle, id, description, ticket, ((trpc_use_backwards) ? 1 : 0));
           server_handle.addFunction(nonblocking_thread);
          }
        }
        return(ret_value);
    }


    /*
    * trpc_blocking_DEV_getInfo
    */
    public int trpc_blocking_DEV_getInfo(
            HarmonyServerHandle server_handle, int device_index, HarmonyDeviceInfo [] info,
            HarmonyNBTicket ticket){
        // Fetches the device information structure for device_index. The request is one presence
        // byte for info, then the index as an int32. The reply is an int32 result and a flagged
        // HarmonyDeviceInfo decoded by that class's own decoder. Unlike
        // DEV_getDeviceEventDescription, a null info does not stop the call.
        int          output_index     = 0;
        int          input_index      = 0;
        int          output_length    = 0;
        byte []      input             = null;
        byte []      output            = null;
        int          trpc_extra_flag  = 0x10;
        int          trpc_version     = 0;
        // return_immediately is never set here, so the call is sent whenever a socket exists.
        boolean      return_immediately  = false;
        int          trpc_type_struct    = 0x10;  /* marker byte for a present parameter */
        long         fish_counter        = 0;
        int          return_struct       = 0;

        if (server_handle == null) { return (-12); }
        synchronized (server_handle.fish_state_mutex) {
           fish_counter          = EFRPCUtility.getFishCounter(server_handle);
           trpc_version          = server_handle.trpc_version;
           int encrypt           = server_handle.encrypt;
           boolean zero_terminator = server_handle.zero_terminator;

           /*
            * client request encoding:  trpc_blocking_DEV_getInfo
            */
           input_index = 0;
           int input_length = 0;
           {
                  int trpc_array_size_1 = 0;
                  /*
                   * (trpc_array_size_1) accumulate array sizes
                   */
                      trpc_array_size_1 += 4;
                      // 5 bytes: the presence flag first, then the 4-byte index.
                      trpc_array_size_1 += 1;
              input_length = 0 + trpc_array_size_1;
              /* now allocate array */
              if (input_length > 0) { input = new byte[input_length]; }
           }
           /*
            * encode request params:  info
            */
           if (info == null) {
              input[input_index++] = 0x00;
           }
           else {
              // 0x10 marks info as wanted.
              input[input_index++] = (byte) (trpc_type_struct | (byte) 0x00);
           }
           /*
            * encode request params:  device_index
            */
                 EFRPCUtility.int32ToBuffer(input, input_index, device_index, (int) trpc_version, server_handle, encrypt);
                 // device_index sits at offsets 1 through 4.
                 input_index += 4;
           if (input_index != input_length) {
              System.err.println("DEV_getInfo: ERROR: input_index " + input_index + " != input_length " + input_length);
           }
           /*
            * issue the call
            */
           int [] call_status = new int[1];
           call_status[0] = 0;
           if (return_immediately) { call_status[0] = -89; output = null; }
           if (server_handle.m_socket == null) { call_status[0] = -88; output = null; }
           // trpc_call gets the caller's ticket, so the same ticket the worker reports on is also
           // passed to the transport.
           if (call_status[0] == 0) { output = server_handle.m_socket.trpc_call("DEV_getInfo", input, call_status, (int) trpc_version, 1, (int) 0x12, server_handle.timeout, 0, fish_counter, ticket); }
           if (output != null) { output_length = output.length; }
           else {
              /* no output -- report a generic failure */
              if (call_status[0] >= 0) { call_status[0] = -1030; }
           }
           if (call_status[0] < 0) {
              /* remote function call refused / did not occur */
              if (call_status[0] == -2) { return(-2); }
              if (call_status[0] == -4) { return(-99); }
              if (call_status[0] == -90) { return(-102); }
              if (call_status[0] == -1027) { return(-103); }
              if (call_status[0] == -1030) { return(-10); }
              if (call_status[0] == -1035) { return(-60); }
              if (call_status[0] == -89) { return(-41); }
              if (call_status[0] == -88) { return(-12); }
              if (call_status[0] == -87) { return(-24); }
              return(-100);
           }
            /*
              * decode function output variable: return
              */
              return_struct = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle, encrypt);
              // The 4 result bytes always come first; the structure follows.
              output_index +=  4;
              /*
              * decode output vars
              */
           if (output_length >= 0) {
              /*
               * decode function output variable: info
               */
              if (info != null) {
                 trpc_extra_flag = 0;
                 if ((int) (output[output_index++] & 0xff) != 0x00) {
                    trpc_extra_flag = 1;
                 }
                 // A new HarmonyDeviceInfo is made for every present reply, replacing any object
                 // the caller left in info[0]. The decoder fills it and returns the offset just
                 // past it, which becomes output_index.
                 if (trpc_extra_flag == 0) { info[0] = null; } else {
                 info[0] = new HarmonyDeviceInfo();
                 /*
                   * the decoder returns the index just past the decoded element
                   */
                 output_index = info[0].trpc_CLIENT_decode_struct_HarmonyDeviceInfo_from_output(info[0], zero_terminator, (int) trpc_version, output, output_index, 0, 0x06, server_handle, encrypt);
                 }
              }
              else {
                 trpc_extra_flag = 0;
                 if ((int) (output[output_index++] & 0xff) != 0x00) {
                    trpc_extra_flag = 1;
                 }
                 if (trpc_extra_flag == 0) { } else {
                 /*
                   * the decoder returns the index just past the decoded element
                   */
                 output_index = info[0].trpc_CLIENT_decode_struct_HarmonyDeviceInfo_from_output(info[0], zero_terminator, (int) trpc_version, output, output_index, 1, 0x06, server_handle, encrypt);
                 }
              }
              // Leftover bytes after the structure, or a decoder offset beyond the end, give -3.
              if (output_index != output_length) {
                 System.err.println("DEV_getInfo: ERROR: output_index " + output_index + " != output_length " + output_length);
                 return_struct = -3;
              }
           }
        }
        return(return_struct);
    }


    /*
    * trpc_nonblocking_DEV_getInfo
    */
    public static class trpc_nonblocking_DEV_getInfo extends java.lang.Thread {
         /* variables used in method definition */
        HarmonyServerHandle  server_handle;
        /**
         * device_index is copied by value; info is the caller's array and receives the decoded
         * structure.
         */
        int                 device_index;
        HarmonyDeviceInfo []          info;
        /* special variables */
        HarmonyNBTicket         nbticket;
        int                 trpc_use_backwards;
        private final HarmonyDEV this$0;

        public trpc_nonblocking_DEV_getInfo(HarmonyDEV enclosing_instance, HarmonyServerHandle trpc_server_handle,
               int                trpc_device_index,
               HarmonyDeviceInfo []         trpc_info,
               HarmonyNBTicket  trpc_ticket,
               int trpc_use_backwards) {
            super("trpc_nonblocking_DEV_getInfo_thread");
            this$0 = enclosing_instance;
            /* general variables */
            server_handle = trpc_server_handle;
            device_index = trpc_device_index;
            info = trpc_info;
            nbticket = trpc_ticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free() {
           /* general variables */
           server_handle = null;
           info = null;
           nbticket = null;
        }

        /**
         * Local blocking call or BridgeDEV.getInfo, then finished, then free.
         */
        public void run() {
           int nb_ret_value = 0;
           if (trpc_use_backwards == 0) {
             nb_ret_value = this$0.trpc_blocking_DEV_getInfo(server_handle, device_index,
                info, nbticket);
           } else {
             BridgeDEV bridge = new BridgeDEV();
             nb_ret_value = bridge.getInfo(server_handle, device_index,
                info, nbticket);
           }
           if (nbticket != null) { nbticket.finished(nb_ret_value); }
           free();
        }
    }

// -----------------------------------------------------------------------------------------------------------------------------------//
// RPC_SPEC getInfo
// -----------------------------------------------------------------------------------------------------------------------------------//

    // nonblocking - if nbticket is null, then will be a blocking call
    public int getInfo(
      HarmonyServerHandle server_handle,
      int device_index,
      HarmonyDeviceInfo[] device_info,
      HarmonyNBTicket nbticket
    )
      {
        // Public entry point for device info. The ticket test comes first here: a caller ticket
        // always gets the worker queued, with the backwards flag passed along so the worker picks
        // BridgeDEV when needed. Without a ticket, backwards handles call BridgeDEV on this
        // thread, and others run the worker on a thread and wait.
        int return_value = 0;
        // err_printed is never set, so the body always runs.
        boolean err_printed = false;
        boolean trpc_use_backwards = false;

        if ((server_handle != null) && (server_handle.backwards))
          {
            trpc_use_backwards = true;
          }

        if (!err_printed)
          {
            if (nbticket != null)
              {
                return_value = 0;
                // The handle is recorded on the ticket before the worker is queued.
                nbticket.server_handle = server_handle;
                server_handle.addFunction(new trpc_nonblocking_DEV_getInfo(
                  this,
                  server_handle,
                  device_index,
                  device_info,
                  nbticket,
                  trpc_use_backwards == true ? 1 : 0
                ));
              }
            else
              {
                // Only the ticketless branch calls the bridge on the caller's own thread.
                if (trpc_use_backwards)
                  {
                    BridgeDEV trpc_bridge = new BridgeDEV();
                    return_value = trpc_bridge.getInfo(
                      server_handle,
                      device_index,
                      device_info,
                      nbticket
                    );
                  }
                else
                  {
                    // get a Ticket
                    HarmonyNBTicket nt = new HarmonyNBTicket();

                    // start the Thread that will do the call
                    Thread call_thread = new trpc_nonblocking_DEV_getInfo(
                      this,
                      server_handle,
                      device_index,
                      device_info,
                      nt,
                      trpc_use_backwards == true ? 1 : 0
                    );
                    // The worker is started directly here, not queued with addFunction, because
                    // this caller waits for it anyway.
                    call_thread.start();

                    // block until the call thread completes the call
                    nt.block();
                    // cancel() follows block() on the private ticket, which is read once more
                    // through check_progress and then dropped.
                    nt.cancel();
                    call_thread = null;

                    // get the return value from the Ticket
                    double[] progress = new double[1];
                    int[] current_command = new int[1];
                    int[] current_return = new int[1];
                    // current_return, the third array, receives the worker's code; progress and
                    // current_command are unused.
                    nt.check_progress(progress, current_command, current_return);
                    nt = null;

                    return_value = current_return[0];
                  }
              }
          }

        return return_value;
      }


// -----------------------------------------------------------------------------------------------------------------------------------//
// RPC_SPEC getCurrentEvents
// -----------------------------------------------------------------------------------------------------------------------------------//
    public int trpc_blocking_DEV_getCurrentEvents(
      HarmonyServerHandle server_handle,
      int device_index,
      int[][] event_id,
      byte[][][] event_data,
      int[] num_events,
      HarmonyNBTicket nbticket
    )
      {
        // Fetches the current events of device_index: their count, each event's data string and
        // each event's id. The request is three presence bytes (num_events, event_data, event_id)
        // and then device_index. Any null among the three outputs means the request is not sent
        // and -41 is returned. The reply repeats the three outputs in the same order after an
        // int32 result.
        int return_value = 0;

        // err_printed is set when any output array is null; at the send step it becomes status
        // -89.
        boolean err_printed = false;

        // check the object handle(s) for validity
        if (server_handle == null)
          {
            return -12;
          }

        // lock out the HarmonyServerHandle
        synchronized(server_handle.fish_state_mutex)
          {
            // get this_fish_counter
            long this_fish_counter = EFRPCUtility.getFishCounter(server_handle);

            // get trpc_version
            int trpc_version
              = server_handle.trpc_version;

            // get encrypt
            int encrypt = server_handle.encrypt;

            // declare result_id
            int result_id;

            // get zero_terminator
            boolean zero_terminator
              = server_handle.zero_terminator;

            // get buffer_length
                return_value = 0;

              (return_value)
                += 4 /* sizeof (int) */;

              (return_value)
                += 1 /* sizeof (byte) */;
              (return_value)
                += 1 /* sizeof (byte) */;
              (return_value)
                += 1 /* sizeof (byte) */;

            // return_value first serves as the size accumulator: 4 + 1 + 1 + 1 gives 7 bytes.
            int buffer_length = return_value;
            // The reset to 0 is required: from here return_value is the write position in buffer,
            // and it must end at 7 for the size check.
            return_value = 0;

            // create buffer
            byte[] buffer
              = null;
            if (buffer_length > 0)
              {
                buffer = new byte[buffer_length];
              }

            // result buffer of the RPC call
            byte[] trpc_buffer = null;

// check NULL pointers and fill buffer
            // for num_events
            if (num_events != null)
              {
                // Flags go in the order num_events, event_data, event_id. The reply uses the same
                // order, and the decode sections below follow it.
                buffer[return_value++]
                   = (byte) 16;
              }
            else
              {
                err_printed = true;
                buffer[return_value++]
                    = (byte)0;
              }

            // for event_data
            if (event_data != null)
              {
                buffer[return_value++]
                   = (byte) 16;
              }
            else
              {
                err_printed = true;
                buffer[return_value++]
                    = (byte)0;
              }

            // for event_id
            if (event_id != null)
              {
                buffer[return_value++]
                   = (byte) 16;
              }
            else
              {
                err_printed = true;
                buffer[return_value++]
                    = (byte)0;
              }

              // device_index
              EFRPCUtility.int32ToBuffer(buffer,return_value,device_index, trpc_version, server_handle, encrypt);
              // device_index follows the three flags, at offsets 3 through 6.
              return_value += 4;

            // be sure return_value == buffer_length
            if (return_value != buffer_length)
              {
                System.err.println("" + "DEV_getCurrentEvents: ERROR: input_index " + return_value + " != input_length " + buffer_length);
              }

            // make RPC call
            int[] err = new int[1];
            err[0] = 0;
            // A null output array means the call is never sent; -89 maps to -41 below.
            if (err_printed == true)
              {
                err[0] = -89;
                trpc_buffer = null;
              }
            if (server_handle.m_socket == null)
              {
                err[0] = -88;
                trpc_buffer = null;
              }
            if (err[0] == 0)
              {
                trpc_buffer = server_handle.m_socket.trpc_call(
                  "DEV_getCurrentEvents",
                  buffer,
                  err,
                  trpc_version,
                  1,
                  18,
                  server_handle.timeout,
                  0,
                  this_fish_counter,
                  nbticket
                );
              }

            // get the length of the returned data
            if (trpc_buffer != null) {
              // buffer_length is reused for the reply size. The 0 set when no reply arrives is
              // replaced by the negative status in the next block.
              buffer_length = trpc_buffer.length;
            } else {
              if (err[0] >= 0) {
                err[0] = -1030;
              }
              buffer_length = 0;
            }

            // check for errors from the network
            if (err[0] < 0)
              {
                // Storing the negative status in buffer_length is what makes the decode below
                // skip; the switch picks the code returned.
                buffer_length = err[0];
                switch (buffer_length)
                  {
                    case -2:
                      return_value = -2;
                      break;
                    case -4:
                      return_value = -99;
                      break;
                    case -90:
                      return_value = -102;
                      break;
                    case -1027:
                      return_value = -103;
                      break;
                    case -1030:
                      return_value = -10;
                      break;
                    case -1035:
                      return_value = -60;
                      break;
                    case -89:
                      return_value = -41;
                      break;
                    case -88:
                      return_value = -12;
                      break;
                    case -87:
                      return_value = -24;
                      break;
                    default:
                      return_value = -100;
                      break;
                  }
              }

            // now process the return data
            if (buffer_length >= 0)
              {
                // Decoding starts at 0 with the server's int32 result, which becomes the return
                // value unless a later check replaces it.
                int output_index = 0;

                // return_value
                return_value = EFRPCUtility.bufferToint32(trpc_buffer, output_index, trpc_version, server_handle, encrypt);
                output_index += 4;

// process results for parameters
                // process result for parameter num_events
                if (num_events != null)
                  {
                    // result_id holds the flag as a signed byte widened to int. Only equality with
                    // 0 matters, so bytes above 127 still count as present.
                    result_id = trpc_buffer[output_index++];
                    if (result_id == 0)
                      {
                        // When the server omits the count, only the local reference is replaced
                        // by a zero count. The caller's array is left unchanged.
                        num_events = new int[1];
                      }
                    else
                      {
                        // The count is checked against the remaining bytes because each event
                        // needs at least one. Example: a count of 6 with 4 bytes left sets
                        // num_events[0] to 0 and returns -3 before event_data or event_id are
                        // touched.
                        num_events[0] = EFRPCUtility.bufferToint32(trpc_buffer, output_index, trpc_version, server_handle, encrypt);
                        output_index += 4;

                        // each event takes at least one byte of the returned data
                        if (num_events[0] > buffer_length - output_index)
                          {
                            System.err.println("" + "DEV_getCurrentEvents: ERROR: num_events " + num_events[0] + " exceeds output_length " + buffer_length);
                            num_events[0] = 0;
                            return -3;
                          }
                      }
                  }
                else
                  {
                    result_id = trpc_buffer[output_index++];
                    if (result_id != 0)
                      {
                        // The count was not requested but is present, so its 4 bytes are skipped.
                        output_index += 4;
                      }
                  }

                // process result for parameter event_data
                if (event_data != null)
                  {
                    result_id = trpc_buffer[output_index++];
                    if (result_id == 0)
                      {
                        // A zero array flag stores null in event_data[0].
                        event_data[0] = null;
                      }
                    else
                      {
                        // With a count of 0 or less, event_data[0] becomes null and both loops
                        // below run zero times.
                        if (num_events[0] <= 0)
                          {
                            event_data[0] = null;
                          }
                        else
                          {
                            event_data[0] = new byte[num_events[0]][];
                          }
                        // EventData_t aliases event_data[0]. The first loop clears every slot so
                        // that elements the second loop marks absent stay null.
                        byte[][] EventData_t = event_data[0];
                        for (int EventData_t_index = 0; EventData_t_index < num_events[0]; EventData_t_index++)
                          {
                            EventData_t[EventData_t_index] = null;
                          }
                        for (int EventData_t_index = 0; EventData_t_index < num_events[0]; EventData_t_index++)
                          {
                            // for trpc version 2, must check if element is not null
                            if (trpc_version >= 2)
                              {
                                // From version 2 each string has its own flag byte; below 2 every
                                // element is present.
                                result_id = trpc_buffer[output_index++];
                              }
                            else
                              {
                                result_id = 16;
                              }
                            if (result_id == 0)
                              {
                                EventData_t[EventData_t_index] = null;
                              }
                            else
                              {
                                int[] StringLength_t = new int[1];
                                // StringLength_t receives the bytes consumed, which moves
                                // output_index to the next element.
                                EventData_t[EventData_t_index] = EFRPCUtility.bufferToString(trpc_buffer, output_index, zero_terminator, trpc_version, server_handle, StringLength_t, encrypt);
                                output_index += StringLength_t[0];
                              }
                          }
                      }
                  }
                else
                  {
                    // event_data was not requested: the array flag and, when the array is present,
                    // each element flag are still consumed.
                    result_id = trpc_buffer[output_index++];
                    if (result_id != 0)
                      {
                        for (int EventData_t_index = 0; EventData_t_index < num_events[0]; EventData_t_index++)
                          {
                            // for trpc version 2, must check if element is not null
                            if (trpc_version >= 2)
                              {
                                result_id = trpc_buffer[output_index++];
                              }
                            else
                              {
                                result_id = 16;
                              }
                            if (result_id != 0)
                              {
                                int[] StringLength_t = new int[1];
                                output_index += StringLength_t[0];
                              }
                          }
                      }
                  }

                // process result for parameter event_id
                if (event_id != null)
                  {
                    // event_id is decoded last, after both earlier sections have moved the offset
                    // past their data.
                    result_id = trpc_buffer[output_index++];
                    if (result_id == 0)
                      {
                        event_id[0] = null;
                      }
                    else
                      {
                        if (num_events[0] <= 0)
                          {
                            event_id[0] = null;
                          }
                        else
                          {
                            // event_id[0] gets exactly num_events[0] ints; the reply must hold 4
                            // bytes per id.
                            event_id[0] = new int[num_events[0]];
                          }
                        int[] EventID_t = event_id[0];
                        int dummy;
                        // The ids are zeroed first, then each one is read as a 4-byte int32 in
                        // reply order.
                        for (int EventID_t_index = 0; EventID_t_index < num_events[0]; EventID_t_index++)
                          {
                            dummy = 0;
                            EventID_t[EventID_t_index] = dummy;
                          }
                        for (int EventID_t_index = 0; EventID_t_index < num_events[0]; EventID_t_index++)
                          {
                            EventID_t[EventID_t_index] = EFRPCUtility.bufferToint32(trpc_buffer, output_index, trpc_version, server_handle, encrypt);
                            output_index += 4;
                          }
                      }
                  }
                else
                  {
                    // event_id was not requested: when the array is present, 4 bytes are skipped
                    // for each of num_events[0] ids.
                    result_id = trpc_buffer[output_index++];
                    if (result_id != 0)
                      {
                        for (int EventID_t_index = 0; EventID_t_index < num_events[0]; EventID_t_index++)
                          {
                            output_index += 4;
                          }
                      }
                  }

                // be sure output_index == buffer size
                if (output_index != buffer_length)
                  {
                    // Leftover bytes replace the result with -3; outputs decoded so far stay in
                    // the caller's arrays.
                    System.err.println("" + "DEV_getCurrentEvents: ERROR: output_index " + output_index + " != output_length " + buffer_length);
                    return_value = -3;
                  }
              }
          }
        return return_value;
      }

    /**
     * Worker for getCurrentEvents. Its events and messages fields hold the caller's event_id and
     * event_data arrays and are passed to the blocking call in that parameter order.
     */
    public static class trpc_nonblocking_DEV_getCurrentEvents extends Thread
      {
        HarmonyServerHandle server_handle;
        int device_index;
        int[][] events;
        byte[][][] messages;
        int[] num_events;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        // the HarmonyDEV that makes the blocking call
        private final HarmonyDEV harmony_dev;

        // constructor
        public trpc_nonblocking_DEV_getCurrentEvents(
          HarmonyDEV harmony_dev,
          HarmonyServerHandle server_handle,
          int device_index,
          int[][] events,
          byte[][][] messages,
          int[] num_events,
          HarmonyNBTicket nbticket,
          int trpc_use_backwards
        )
          {
            super("trpc_nonblocking_DEV_getCurrentEvents_thread");
            this.harmony_dev = harmony_dev;
            this.server_handle = server_handle;
            this.device_index = device_index;
            this.events = events;
            this.messages = messages;
            this.num_events = num_events;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
          }

        // release references
        public void free()
          {
            this.server_handle = null;
            // free() drops the handle, messages and ticket; events and num_events stay referenced.
            this.messages = null;
            this.nbticket = null;
          }

        // run the call, then report its result on the ticket
        public void run()
          {
            // Runs the blocking call unless the flag asks for BridgeDEV, then reports the code and
            // releases references.
            int return_value = 0;
            if (this.trpc_use_backwards == 0)
              {
                return_value = this.harmony_dev.trpc_blocking_DEV_getCurrentEvents(
                  this.server_handle,
                  this.device_index,
                  this.events,
                  this.messages,
                  this.num_events,
                  this.nbticket
                );
              }
            else
              {
                BridgeDEV trpc_bridge = new BridgeDEV();
                return_value = trpc_bridge.getCurrentEvents(
                  this.server_handle,
                  this.device_index,
                  this.events,
                  this.messages,
                  this.num_events,
                  this.nbticket
                );
              }

            if (this.nbticket != null)
              {
                this.nbticket.finished(return_value);
              }

            free();
          }
      }


    // nonblocking - if nbticket is null, then will be a blocking call
    public int getCurrentEvents(
      HarmonyServerHandle server_handle,
      int device_index,
      int[][] event_id,
      byte[][][] event_data,
      int[] num_events,
      HarmonyNBTicket nbticket
    )
      {
        // Public entry point for current events, with the same dispatch as getInfo. The three
        // output arrays go unchanged to the worker or to BridgeDEV.
        int return_value = 0;
        boolean err_printed = false;
        boolean trpc_use_backwards = false;

        if ((server_handle != null) && (server_handle.backwards))
          {
            trpc_use_backwards = true;
          }

        if (!err_printed)
          {
            if (nbticket != null)
              {
                return_value = 0;
                nbticket.server_handle = server_handle;
                server_handle.addFunction(new trpc_nonblocking_DEV_getCurrentEvents(
                  this,
                  server_handle,
                  device_index,
                  event_id,
                  event_data,
                  num_events,
                  nbticket,
                  trpc_use_backwards == true ? 1 : 0
                ));
              }
            else
              {
                if (trpc_use_backwards)
                  {
                    BridgeDEV trpc_bridge = new BridgeDEV();
                    return_value = trpc_bridge.getCurrentEvents(
                      server_handle,
                      device_index,
                      event_id,
                      event_data,
                      num_events,
                      nbticket
                    );
                  }
                else
                  {
                    // get a Ticket
                    HarmonyNBTicket nt = new HarmonyNBTicket();

                    // start the Thread that will do the call
                    Thread call_thread = new trpc_nonblocking_DEV_getCurrentEvents(
                      this,
                      server_handle,
                      device_index,
                      event_id,
                      event_data,
                      num_events,
                      nt,
                      trpc_use_backwards == true ? 1 : 0
                    );
                    call_thread.start();

                    // block until the call thread completes the call
                    nt.block();
                    nt.cancel();
                    call_thread = null;

                    // get the return value from the Ticket
                    double[] progress = new double[1];
                    int[] current_command = new int[1];
                    int[] current_return = new int[1];
                    nt.check_progress(progress, current_command, current_return);
                    nt = null;

                    return_value = current_return[0];
                  }
              }
          }

        return return_value;
      }


// -----------------------------------------------------------------------------------------------------------------------------------//
// RPC_SPEC getMessages
// -----------------------------------------------------------------------------------------------------------------------------------//
    public int trpc_blocking_DEV_getMessages(
      HarmonyServerHandle server_handle,
      int device_index,
      byte[][] status_message,
      byte[][] error_message,
      HarmonyNBTicket nbticket
    )
      {
        // Fetches the status and error message strings of device_index. The request holds presence
        // flags for error_message then status_message, followed by device_index. The reply holds
        // an int32 result and the two flagged strings in that same order. Unlike getCurrentEvents,
        // null arrays do not stop the call.
        int return_value = 0;

        boolean err_printed = false;

        // check the object handle(s) for validity
        if (server_handle == null)
          {
            return -12;
          }

        // lock out the HarmonyServerHandle
        synchronized(server_handle.fish_state_mutex)
          {
            // get this_fish_counter
            long this_fish_counter = EFRPCUtility.getFishCounter(server_handle);

            // get trpc_version
            int trpc_version
              = server_handle.trpc_version;

            // get encrypt
            int encrypt = server_handle.encrypt;

            // declare result_id
            int result_id;

            // get zero_terminator
            boolean zero_terminator
              = server_handle.zero_terminator;

            // get buffer_length
                return_value = 0;

              (return_value)
                += 4 /* sizeof (int) */;

              (return_value)
                += 1 /* sizeof (byte) */;
              (return_value)
                += 1 /* sizeof (byte) */;

            // 6 bytes: two flags and the 4-byte index. return_value is then reset to serve as the
            // write position.
            int buffer_length = return_value;
            return_value = 0;

            // create buffer
            byte[] buffer
              = null;
            if (buffer_length > 0)
              {
                buffer = new byte[buffer_length];
              }

            // result buffer of the RPC call
            byte[] trpc_buffer = null;

// check NULL pointers and fill buffer
            // for error_message
            if (error_message != null)
              {
                // error_message's flag comes first although status_message is declared first; the
                // decode below uses the same order.
                buffer[return_value++]
                   = (byte) 16;
              }
            else
              {
                buffer[return_value++]
                    = (byte)0;
              }

            // for status_message
            if (status_message != null)
              {
                buffer[return_value++]
                   = (byte) 16;
              }
            else
              {
                buffer[return_value++]
                    = (byte)0;
              }

              // device_index
              EFRPCUtility.int32ToBuffer(buffer,return_value,device_index, trpc_version, server_handle, encrypt);
              // After the index, return_value should equal 6.
              return_value += 4;

            // be sure return_value == buffer_length
            if (return_value != buffer_length)
              {
                System.err.println("" + "DEV_getMessages: ERROR: input_index " + return_value + " != input_length " + buffer_length);
              }

            // make RPC call
            int[] err = new int[1];
            err[0] = 0;
            // err_printed is never set in this method, so the call goes ahead unless the socket is
            // missing.
            if (err_printed == true)
              {
                err[0] = -89;
                trpc_buffer = null;
              }
            if (server_handle.m_socket == null)
              {
                err[0] = -88;
                trpc_buffer = null;
              }
            if (err[0] == 0)
              {
                trpc_buffer = server_handle.m_socket.trpc_call(
                  "DEV_getMessages",
                  buffer,
                  err,
                  trpc_version,
                  1,
                  18,
                  server_handle.timeout,
                  0,
                  this_fish_counter,
                  nbticket
                );
              }

            // get the length of the returned data
            if (trpc_buffer != null) {
              buffer_length = trpc_buffer.length;
            } else {
              if (err[0] >= 0) {
                err[0] = -1030;
              }
              buffer_length = 0;
            }

            // check for errors from the network
            if (err[0] < 0)
              {
                // The negative status in buffer_length keeps the decode from running; the switch
                // sets the code returned.
                buffer_length = err[0];
                switch (buffer_length)
                  {
                    case -2:
                      return_value = -2;
                      break;
                    case -4:
                      return_value = -99;
                      break;
                    case -90:
                      return_value = -102;
                      break;
                    case -1027:
                      return_value = -103;
                      break;
                    case -1030:
                      return_value = -10;
                      break;
                    case -1035:
                      return_value = -60;
                      break;
                    case -89:
                      return_value = -41;
                      break;
                    case -88:
                      return_value = -12;
                      break;
                    case -87:
                      return_value = -24;
                      break;
                    default:
                      return_value = -100;
                      break;
                  }
              }

            // now process the return data
            if (buffer_length >= 0)
              {
                int output_index = 0;

                // return_value
                return_value = EFRPCUtility.bufferToint32(trpc_buffer, output_index, trpc_version, server_handle, encrypt);
                // The result int32 precedes both strings.
                output_index += 4;

// process results for parameters
                // process result for parameter error_message
                if (error_message != null)
                  {
                    // A zero flag stores null in error_message[0]; otherwise the decoded string
                    // replaces it.
                    result_id = trpc_buffer[output_index++];
                    if (result_id == 0)
                      {
                        error_message[0] = null;
                      }
                    else
                      {

                        int[] ErrorMessageLength_t = new int[1];
                        error_message[0] = EFRPCUtility.bufferToString(trpc_buffer, output_index, zero_terminator, trpc_version, server_handle, ErrorMessageLength_t, encrypt);
                        output_index += ErrorMessageLength_t[0];
                      }
                  }
                else
                  {
                    // error_message was not requested but was sent. The string is still decoded
                    // and discarded, because that is how its byte length is learned before
                    // skipping it.
                    result_id = trpc_buffer[output_index++];
                    if (result_id != 0)
                      {
                        int[] ErrorMessageLength_t = new int[1];
                        EFRPCUtility.bufferToString(trpc_buffer, output_index, zero_terminator, trpc_version, server_handle, ErrorMessageLength_t, encrypt);
                        output_index += ErrorMessageLength_t[0];
                      }
                  }

                // process result for parameter status_message
                if (status_message != null)
                  {
                    // status_message follows error_message in the reply and is handled the same
                    // way.
                    result_id = trpc_buffer[output_index++];
                    if (result_id == 0)
                      {
                        status_message[0] = null;
                      }
                    else
                      {

                        int[] StatusMessageLength_t = new int[1];
                        status_message[0] = EFRPCUtility.bufferToString(trpc_buffer, output_index, zero_terminator, trpc_version, server_handle, StatusMessageLength_t, encrypt);
                        output_index += StatusMessageLength_t[0];
                      }
                  }
                else
                  {
                    // status_message was not requested: it is decoded only to learn how far to
                    // advance.
                    result_id = trpc_buffer[output_index++];
                    if (result_id != 0)
                      {
                        int[] StatusMessageLength_t = new int[1];
                        EFRPCUtility.bufferToString(trpc_buffer, output_index, zero_terminator, trpc_version, server_handle, StatusMessageLength_t, encrypt);
                        output_index += StatusMessageLength_t[0];
                      }
                  }

                // be sure output_index == buffer size
                if (output_index != buffer_length)
                  {
                    // Leftover bytes yield -3 even though both strings were decoded.
                    System.err.println("" + "DEV_getMessages: ERROR: output_index " + output_index + " != output_length " + buffer_length);
                    return_value = -3;
                  }
              }
          }
        return return_value;
      }

    /**
     * Worker for getMessages; it keeps both message arrays until free().
     */
    public static class trpc_nonblocking_DEV_getMessages extends Thread
      {
        HarmonyServerHandle server_handle;
        int device_index;
        byte[][] status_message;
        byte[][] error_message;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        // the HarmonyDEV that makes the blocking call
        private final HarmonyDEV harmony_dev;

        // constructor
        public trpc_nonblocking_DEV_getMessages(
          HarmonyDEV harmony_dev,
          HarmonyServerHandle server_handle,
          int device_index,
          byte[][] status_message,
          byte[][] error_message,
          HarmonyNBTicket nbticket,
          int trpc_use_backwards
        )
          {
            super("trpc_nonblocking_DEV_getMessages_thread");
            this.harmony_dev = harmony_dev;
            this.server_handle = server_handle;
            this.device_index = device_index;
            this.status_message = status_message;
            this.error_message = error_message;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
          }

        // release references
        public void free()
          {
            this.server_handle = null;
            this.status_message = null;
            this.error_message = null;
            this.nbticket = null;
          }

        // run the call, then report its result on the ticket
        public void run()
          {
            int return_value = 0;
            // Flag 0 takes the local blocking call; otherwise BridgeDEV.getMessages.
            if (this.trpc_use_backwards == 0)
              {
                return_value = this.harmony_dev.trpc_blocking_DEV_getMessages(
                  this.server_handle,
                  this.device_index,
                  this.status_message,
                  this.error_message,
                  this.nbticket
                );
              }
            else
              {
                BridgeDEV trpc_bridge = new BridgeDEV();
                return_value = trpc_bridge.getMessages(
                  this.server_handle,
                  this.device_index,
                  this.status_message,
                  this.error_message,
                  this.nbticket
                );
              }

            if (this.nbticket != null)
              {
                this.nbticket.finished(return_value);
              }

            free();
          }
      }


    // nonblocking - if nbticket is null, then will be a blocking call
    public int getMessages(
      HarmonyServerHandle server_handle,
      int device_index,
      byte[][] status_message,
      byte[][] error_message,
      HarmonyNBTicket nbticket
    )
      {
        // Public entry point for messages, with the same dispatch as getInfo.
        int return_value = 0;
        boolean err_printed = false;
        boolean trpc_use_backwards = false;

        if ((server_handle != null) && (server_handle.backwards))
          {
            trpc_use_backwards = true;
          }

        if (!err_printed)
          {
            if (nbticket != null)
              {
                return_value = 0;
                nbticket.server_handle = server_handle;
                server_handle.addFunction(new trpc_nonblocking_DEV_getMessages(
                  this,
                  server_handle,
                  device_index,
                  status_message,
                  error_message,
                  nbticket,
                  trpc_use_backwards == true ? 1 : 0
                ));
              }
            else
              {
                if (trpc_use_backwards)
                  {
                    BridgeDEV trpc_bridge = new BridgeDEV();
                    return_value = trpc_bridge.getMessages(
                      server_handle,
                      device_index,
                      status_message,
                      error_message,
                      nbticket
                    );
                  }
                else
                  {
                    // get a Ticket
                    HarmonyNBTicket nt = new HarmonyNBTicket();

                    // start the Thread that will do the call
                    Thread call_thread = new trpc_nonblocking_DEV_getMessages(
                      this,
                      server_handle,
                      device_index,
                      status_message,
                      error_message,
                      nt,
                      trpc_use_backwards == true ? 1 : 0
                    );
                    call_thread.start();

                    // block until the call thread completes the call
                    nt.block();
                    nt.cancel();
                    call_thread = null;

                    // get the return value from the Ticket
                    double[] progress = new double[1];
                    int[] current_command = new int[1];
                    int[] current_return = new int[1];
                    nt.check_progress(progress, current_command, current_return);
                    nt = null;

                    return_value = current_return[0];
                  }
              }
          }

        return return_value;
      }


// -----------------------------------------------------------------------------------------------------------------------------------//
// RPC_SPEC pause
// -----------------------------------------------------------------------------------------------------------------------------------//
    public int trpc_blocking_DEV_pause(
      HarmonyServerHandle server_handle,
      int device_index,
      HarmonyNBTicket nbticket
    )
      {
        // Sends DEV_pause for device_index. The request is the index alone and the reply is a
        // single int32 result, which is returned. A null handle gives -12.
        int return_value = 0;

        boolean err_printed = false;

        // check the object handle(s) for validity
        if (server_handle == null)
          {
            return -12;
          }

        // lock out the HarmonyServerHandle
        synchronized(server_handle.fish_state_mutex)
          {
            // get this_fish_counter
            long this_fish_counter = EFRPCUtility.getFishCounter(server_handle);

            // get trpc_version
            int trpc_version
              = server_handle.trpc_version;

            // get encrypt
            int encrypt = server_handle.encrypt;

            // get zero_terminator
            boolean zero_terminator
              = server_handle.zero_terminator;

            // get buffer_length
                return_value = 0;

              (return_value)
                += 4 /* sizeof (int) */;

            // buffer_length is 4, and return_value is reset to serve as the write index from 0.
            int buffer_length = return_value;
            return_value = 0;

            // create buffer
            byte[] buffer
              = null;
            if (buffer_length > 0)
              {
                buffer = new byte[buffer_length];
              }

            // result buffer of the RPC call
            byte[] trpc_buffer = null;

// fill buffer
              // device_index
              EFRPCUtility.int32ToBuffer(buffer,return_value,device_index, trpc_version, server_handle, encrypt);
              return_value += 4;

            // be sure return_value == buffer_length
            if (return_value != buffer_length)
              {
                System.err.println("" + "DEV_pause: ERROR: input_index " + return_value + " != input_length " + buffer_length);
              }

            // make RPC call
            int[] err = new int[1];
            err[0] = 0;
            // err_printed is never set here, so only a missing socket stops the call.
            if (err_printed == true)
              {
                err[0] = -89;
                trpc_buffer = null;
              }
            if (server_handle.m_socket == null)
              {
                err[0] = -88;
                trpc_buffer = null;
              }
            if (err[0] == 0)
              {
                trpc_buffer = server_handle.m_socket.trpc_call(
                  "DEV_pause",
                  buffer,
                  err,
                  trpc_version,
                  1,
                  18,
                  server_handle.timeout,
                  0,
                  this_fish_counter,
                  nbticket
                );
              }

            // get the length of the returned data
            if (trpc_buffer != null) {
              buffer_length = trpc_buffer.length;
            } else {
              if (err[0] >= 0) {
                err[0] = -1030;
              }
              buffer_length = 0;
            }

            // check for errors from the network
            if (err[0] < 0)
              {
                // The negative status takes the place of the length, so the decode is skipped and
                // only the mapped code is returned.
                buffer_length = err[0];
                switch (buffer_length)
                  {
                    case -2:
                      return_value = -2;
                      break;
                    case -4:
                      return_value = -99;
                      break;
                    case -90:
                      return_value = -102;
                      break;
                    case -1027:
                      return_value = -103;
                      break;
                    case -1030:
                      return_value = -10;
                      break;
                    case -1035:
                      return_value = -60;
                      break;
                    case -89:
                      return_value = -41;
                      break;
                    case -88:
                      return_value = -12;
                      break;
                    case -87:
                      return_value = -24;
                      break;
                    default:
                      return_value = -100;
                      break;
                  }
              }

            // now process the return data
            if (buffer_length >= 0)
              {
                int output_index = 0;

                // return_value
                return_value = EFRPCUtility.bufferToint32(trpc_buffer, output_index, trpc_version, server_handle, encrypt);
                // The reply must be exactly the 4 result bytes; any extra bytes give -3.
                output_index += 4;

                // be sure output_index == buffer size
                if (output_index != buffer_length)
                  {
                    System.err.println("" + "DEV_pause: ERROR: output_index " + output_index + " != output_length " + buffer_length);
                    return_value = -3;
                  }
              }
          }
        return return_value;
      }

    /**
     * Worker for pause. It is an inner (non-static) class, so it reaches the blocking method
     * through HarmonyDEV.this and can only be created from a HarmonyDEV instance.
     */
    public class trpc_nonblocking_DEV_pause extends Thread {
        HarmonyServerHandle server_handle;
        int	device_index;
        HarmonyNBTicket nbticket;
        int		trpc_use_backwards;
        
	    public trpc_nonblocking_DEV_pause(HarmonyServerHandle in_handle, int in_index, HarmonyNBTicket in_nbticket, int in_trpc_use_backwards) {
			super("trpc_nonblocking_DEV_pause_thread");
			server_handle = in_handle;
			device_index = in_index;
			nbticket = in_nbticket;
			trpc_use_backwards = in_trpc_use_backwards;
		}
		
	    public void free() {
			server_handle = null;
			nbticket = null;
		}
		
		public void run() {           
			int ret = 0;

			// Flag 0 runs the local blocking call; any other value calls BridgeDEV.pause.
			if (trpc_use_backwards == 0)
				ret = HarmonyDEV.this.trpc_blocking_DEV_pause(server_handle, device_index, nbticket);
			else
				ret = new BridgeDEV().pause(server_handle, device_index, nbticket);

			// The code is reported before free() clears the ticket.
			if (nbticket != null)
				nbticket.finished(ret);

			free();
        }

	}//end pause
    /**
     * Public entry point for pause. rc starts at 0 and is unchanged before the tests, so the rc ==
     * 0 conditions reduce to the ticket check. No ticket means a bridge call or a waited worker
     * thread; a ticket means the worker is queued and 0 is returned.
     */
    public int pause(HarmonyServerHandle handle, int index, HarmonyNBTicket nbticket) {
        
        int rc = 0;
        boolean trpc_use_backwards = false;
        
        if (handle != null && handle.backwards) {
	        trpc_use_backwards = true;
        }
        
        if ((rc == 0)&&(nbticket == null)) {
			if (trpc_use_backwards) {
				rc = new BridgeDEV().pause(handle, index, nbticket);
			}
			else {
	            // On this branch trpc_use_backwards is false, so the worker always runs the local
	            // blocking call.
	            HarmonyNBTicket nb_ticket = new HarmonyNBTicket();
	           (new trpc_nonblocking_DEV_pause(handle, index, nb_ticket, (trpc_use_backwards) ? 1 : 0)).start();
			    nb_ticket.block();			    
			    nb_ticket.cancel();
			    
			    //Read the result code from the finished ticket
				String [] str_err = null;	 
                // err, the third array, receives the code passed to finished. percent and
                // completed are unused, and str_err takes no part.
                double[] percent = new double[1];
                int [] completed = new int[1];
                int [] err = new int[1];
       		    nb_ticket.check_progress(percent, completed, err);
				str_err = null;
				rc = err[0];
				
			}
		} else if (rc == 0) {
			// The handle is recorded on the caller's ticket before the worker is queued.
			nbticket.server_handle = handle;
			handle.addFunction(new trpc_nonblocking_DEV_pause(handle, index, nbticket, (trpc_use_backwards) ? 1 : 0));
		}
			
	return rc;	
	}
  	//Resume blocking call below
 	public int trpc_blocking_DEV_resume(HarmonyServerHandle handle, int index, HarmonyNBTicket nbticket) {

        // Sends DEV_resume for device index, with the same layout as DEV_pause: a 4-byte index
        // out, a 4-byte result back, -12 for a null handle and -3 for a length mismatch.
        int input_index = 0;
        int output_length = 0;
        int output_index = 0;
        byte[] input = null;
        byte[] output = null;
        int rc = 0;
        // cancelled is never set, so the -89 path is not taken.
        boolean cancelled = false;

        if (handle == null) {
            return -12;
        }

        synchronized(handle.fish_state_mutex) {

            // Counter, version and encryption level are captured under the lock for this one call.
            long fish_ctr = EFRPCUtility.getFishCounter(handle);
            int m_trpc_version = handle.trpc_version;
            int m_encrypt = handle.encrypt;

            boolean zero_terminator = handle.zero_terminator;

            int length = 0;
            length += 4; // int
            length += 0;

            if (length > 0) {
                input = new byte[length];
            }

            // index is the only argument, at offsets 0 through 3.
            EFRPCUtility.int32ToBuffer(input, input_index, index, m_trpc_version, handle, m_encrypt);
            input_index += 4;

            if (input_index != length){
                System.err.println("DEV_resume: ERROR: input_index "+input_index+" != input_length "+length);
            }
            int[] err = new int[1];

            err[0] = 0;

            if (cancelled) {
                err[0] = -89;
                output = null;
            }
            if (handle.m_socket == null) {
                err[0] = -88;
                output = null;
            }
            if (err[0] == 0) {
                output = handle.m_socket.trpc_call("DEV_resume", input, err, m_trpc_version, 1, 18, handle.timeout, 0, fish_ctr, nbticket);
            }
            if (output != null) {
                output_length = output.length;
            }
            else {
                if (err[0] >= 0) {
                    err[0] = -1030;
                }
            }
            if (err[0] < 0) {
                // The negative status is kept in output_length so the decode below is skipped,
                // then mapped to the result code.
                output_length = err[0]; // SCE err codes < 0
                if (output_length == -2) {
                    rc = -2;
                }
                else if (output_length == -4) {
                    rc = -99;
                }
                else if (output_length == -90) {
                    rc = -102;
                }
                else if (output_length == -1027) {
                    rc = -103;
                }
                else if (output_length == -1030) {
                    rc = -10;
                }
                else if (output_length == -1035) {
                    rc = -60;
                }
                else if (output_length == -89) {
                    rc = -41;
                }
                else if (output_length == -88) {
                    rc = -12;
                }
                else if (output_length == -87) {
                    rc = -24;
                }
                else {
                    rc = -100;
                }
            }
            // Only a non-negative length, which means a real reply, is decoded.
            if (output_length >= 0) {
                // result code from the server
                rc = EFRPCUtility.bufferToint32(output, output_index, m_trpc_version, handle, m_encrypt);
                output_index += 4;
                if (output_index != output_length){
                    System.err.println("DEV_resume: ERROR: output_index "+output_index+" != output_length "+output_length);
                    rc = -3;
                }
            }

        }

     return rc;
 }
 	
    /**
     * Worker for resume; an inner class like the pause worker.
     */
    public class trpc_nonblocking_DEV_resume extends Thread {
        HarmonyServerHandle server_handle;
        int	device_index;
        HarmonyNBTicket nbticket;
        int		trpc_use_backwards;
        
	    public trpc_nonblocking_DEV_resume(HarmonyServerHandle in_handle, int in_index, HarmonyNBTicket in_nbticket, int in_trpc_use_backwards) {
			super("trpc_nonblocking_DEV_resume_thread");
			server_handle = in_handle;
			device_index = in_index;
			nbticket = in_nbticket;
			trpc_use_backwards = in_trpc_use_backwards;
		}
		
	    public void free() {
			server_handle = null;
			nbticket = null;
		}
		
		public void run() {           
			int ret = 0;

			if (trpc_use_backwards == 0)
				ret = HarmonyDEV.this.trpc_blocking_DEV_resume(server_handle, device_index, nbticket);
			else
				ret = new BridgeDEV().resume(server_handle, device_index, nbticket);

			if (nbticket != null)
				nbticket.finished(ret);

			free();
        }

	}//end resume
    /**
     * Public entry point for resume, with the same dispatch as pause.
     */
    public int resume(HarmonyServerHandle handle, int index, HarmonyNBTicket nbticket) {
        
        int rc = 0;
        boolean trpc_use_backwards = false;
        
        if (handle != null && handle.backwards) {
	        trpc_use_backwards = true;
        }
        
        if ((rc == 0)&&(nbticket == null)) {
			if (trpc_use_backwards) {
				rc = new BridgeDEV().resume(handle, index, nbticket);
			}
			else {
	            HarmonyNBTicket nb_ticket = new HarmonyNBTicket();
	           (new trpc_nonblocking_DEV_resume(handle, index, nb_ticket, (trpc_use_backwards) ? 1 : 0)).start();
			    nb_ticket.block();			    
			    nb_ticket.cancel();
			    
			    //Read the result code from the finished ticket
				String [] str_err = null;	 
                double[] percent = new double[1];
                int [] completed = new int[1];
                int [] err = new int[1];
       		    nb_ticket.check_progress(percent, completed, err);
				str_err = null;
				rc = err[0];
				
			}
		} else if (rc == 0) {
			nbticket.server_handle = handle;
			handle.addFunction(new trpc_nonblocking_DEV_resume(handle, index, nbticket, (trpc_use_backwards) ? 1 : 0));
		}
			
	return rc;	
	}

 	//Print Page blocking call below
 	public int trpc_blocking_DEV_printPage(HarmonyServerHandle handle, int index, int pageIndex, HarmonyNBTicket nbticket) {

        // Sends DEV_printPage. The request is 8 bytes, pageIndex first and then index, the reverse
        // of the parameter order. The reply is a single int32 result.
        int input_index = 0;
        int output_length = 0;
        int output_index = 0;
        byte[] input = null;
        byte[] output = null;
        int rc = 0;
        boolean cancelled = false;

        if (handle == null) {
            return -12;
        }

        synchronized(handle.fish_state_mutex) {

            long fish_ctr = EFRPCUtility.getFishCounter(handle);
            int m_trpc_version = handle.trpc_version;
            int m_encrypt = handle.encrypt;

            boolean zero_terminator = handle.zero_terminator;

            int length = 0;
            length += 4; // int
            length += 4; // int
            length += 0;

            if (length > 0) {
                input = new byte[length];
            }

            // pageIndex goes at offset 0 and index at 4; swapping these two writes swaps the
            // values in the request.
            EFRPCUtility.int32ToBuffer(input, input_index, pageIndex, m_trpc_version, handle, m_encrypt);
            input_index += 4;

            EFRPCUtility.int32ToBuffer(input, input_index, index, m_trpc_version, handle, m_encrypt);
            input_index += 4;

            if (input_index != length){
                System.err.println("DEV_printPage: ERROR: input_index "+input_index+" != input_length "+length);
            }
            int[] err = new int[1];

            err[0] = 0;

            if (cancelled) {
                err[0] = -89;
                output = null;
            }
            if (handle.m_socket == null) {
                err[0] = -88;
                output = null;
            }
            if (err[0] == 0) {
                output = handle.m_socket.trpc_call("DEV_printPage", input, err, m_trpc_version, 1, 18, handle.timeout, 0, fish_ctr, nbticket);
            }
            if (output != null) {
                output_length = output.length;
            }
            else {
                if (err[0] >= 0) {
                    err[0] = -1030;
                }
            }
            if (err[0] < 0) {
                // A negative status replaces output_length so no reply bytes are read.
                output_length = err[0]; // SCE err codes < 0
                if (output_length == -2) {
                    rc = -2;
                }
                else if (output_length == -4) {
                    rc = -99;
                }
                else if (output_length == -90) {
                    rc = -102;
                }
                else if (output_length == -1027) {
                    rc = -103;
                }
                else if (output_length == -1030) {
                    rc = -10;
                }
                else if (output_length == -1035) {
                    rc = -60;
                }
                else if (output_length == -89) {
                    rc = -41;
                }
                else if (output_length == -88) {
                    rc = -12;
                }
                else if (output_length == -87) {
                    rc = -24;
                }
                else {
                    rc = -100;
                }
            }
            if (output_length >= 0) {
                // result code from the server
                rc = EFRPCUtility.bufferToint32(output, output_index, m_trpc_version, handle, m_encrypt);
                // Any reply longer than 4 bytes yields -3.
                output_index += 4;
                if (output_index != output_length){
                    System.err.println("DEV_printPage: ERROR: output_index "+output_index+" != output_length "+output_length);
                    rc = -3;
                }
            }

        }

     return rc;
 }

 	
    /**
     * Worker for printPage; page holds pageIndex and device_index holds index.
     */
    public class trpc_nonblocking_DEV_printPage extends Thread {
        HarmonyServerHandle server_handle;
        int	device_index;
        int page;
        HarmonyNBTicket nbticket;
        int		trpc_use_backwards;
        
	    public trpc_nonblocking_DEV_printPage(HarmonyServerHandle in_handle, int in_index, int in_page, HarmonyNBTicket in_nbticket, int in_trpc_use_backwards) {
			super("trpc_nonblocking_DEV_printPage_thread");
			server_handle = in_handle;
			device_index = in_index;
			page = in_page;
			nbticket = in_nbticket;
			trpc_use_backwards = in_trpc_use_backwards;
		}
		
	    public void free() {
			server_handle = null;
			nbticket = null;
		}
		
		public void run() {           
			int ret = 0;

			if (trpc_use_backwards == 0)
				ret = HarmonyDEV.this.trpc_blocking_DEV_printPage(server_handle, device_index, page, nbticket);
			else
				ret = new BridgeDEV().printPage(server_handle, device_index, page, nbticket);

			if (nbticket != null)
				nbticket.finished(ret);

			free();
        }

	}//end printPage
    /**
     * Public entry point for printPage, with the same dispatch as pause; pageIndex is carried to
     * the worker's page field.
     */
    public int printPage(HarmonyServerHandle handle, int index, int pageIndex, HarmonyNBTicket nbticket) {
        
        int rc = 0;
        boolean trpc_use_backwards = false;
        
        if (handle != null && handle.backwards) {
	        trpc_use_backwards = true;
        }
        
        if ((rc == 0)&&(nbticket == null)) {
			if (trpc_use_backwards) {
				rc = new BridgeDEV().printPage(handle, index, pageIndex, nbticket);
			}
			else {
	            HarmonyNBTicket nb_ticket = new HarmonyNBTicket();
	           (new trpc_nonblocking_DEV_printPage(handle, index, pageIndex, nb_ticket, (trpc_use_backwards) ? 1 : 0)).start();
			    nb_ticket.block();			    
			    nb_ticket.cancel();
			    
			    //Read the result code from the finished ticket
				String [] str_err = null;	 
                double[] percent = new double[1];
                int [] completed = new int[1];
                int [] err = new int[1];
       		    nb_ticket.check_progress(percent, completed, err);
				str_err = null;
				rc = err[0];
				
			}
		} else if (rc == 0) {
			nbticket.server_handle = handle;
			handle.addFunction(new trpc_nonblocking_DEV_printPage(handle, index, pageIndex, nbticket, (trpc_use_backwards) ? 1 : 0));
		}
			
	return rc;	
	}

 	//printAlignmentPage blocking call below
 	public int trpc_blocking_DEV_printAlignmentPage(HarmonyServerHandle handle, int index, byte[] tray_name, int duplex, byte[] pageSize, HarmonyNBTicket nbticket) {

        // Sends DEV_printAlignmentPage. The request holds pageSize as a flagged string, duplex,
        // tray_name as a flagged string, and index, in that order; the reply is an int32 result.
        // Example: a two-character pageSize and a two-character tray_name give 1+2+1 + 4 + 1+2+1 +
        // 4 = 16 bytes.
        int input_index = 0;
        int output_length = 0;
        int output_index = 0;
        byte[] input = null;
        byte[] output = null;
        int rc = 0;
        boolean cancelled = false;

        if (handle == null) {
            return -12;
        }

        synchronized(handle.fish_state_mutex) {

            long fish_ctr = EFRPCUtility.getFishCounter(handle);
            int m_trpc_version = handle.trpc_version;
            int m_encrypt = handle.encrypt;

            boolean zero_terminator = handle.zero_terminator;

            // The size is computed before writing. Each string costs a flag byte plus, when
            // present, its bytestrlen length and a terminator; each int costs 4 bytes.
            int length = 0;
            length += 4; // int
            length += 1; // Pointer
            if (tray_name != null) {
                length += EFRPCUtility.bytestrlen(tray_name) + 1;
            }
            length += 4; // int
            length += 1; // Pointer
            if (pageSize != null) {
                length += EFRPCUtility.bytestrlen(pageSize) + 1;
            }
            length += 0;

            if (length > 0) {
                input = new byte[length];
            }

            // A null pageSize writes only the 0 flag; no string bytes follow.
            if (pageSize == null) {
                input[input_index] = 0; // Pointer to null value
                input_index += 1;
            }
            else {
                input[input_index] = 16; // Pointer is valid
                input_index += 1;

                // Only bytestrlen bytes are copied. The terminator is written separately, so the
                // packet has one whatever follows in the caller's array.
                int max_str_len = EFRPCUtility.bytestrlen(pageSize);
                System.arraycopy(pageSize, 0, input, input_index, max_str_len);
                // For protocol version 10 or higher with encrypt equal to 1, the copied string and
                // its terminator go through encryptByte one byte at a time; otherwise they are
                // sent as is. Both branches advance input_index by length + 1.
                if (m_trpc_version >= 10 && m_encrypt == 1) {
                    // Get pointer to next position.
                    // Add 1 to get the null terminator.
                    input[input_index+max_str_len] = 0;
                    for (int i=input_index;i<input_index+max_str_len+1;i++){
                        input[i] = EFRPCUtility.encryptByte(input[i], handle);
                    }

                    input_index += max_str_len + 1;
                }
                else {
                    // Get pointer to next position.
                    // Add 1 to get the null terminator.
                    input_index +=max_str_len;
                    input[input_index] = 0;
                    input_index++;
                }
            }

            // duplex sits between the two strings.
            EFRPCUtility.int32ToBuffer(input, input_index, duplex, m_trpc_version, handle, m_encrypt);
            input_index += 4;

            // tray_name is encoded the same way as pageSize.
            if (tray_name == null) {
                input[input_index] = 0; // Pointer to null value
                input_index += 1;
            }
            else {
                input[input_index] = 16; // Pointer is valid
                input_index += 1;

                int max_str_len = EFRPCUtility.bytestrlen(tray_name);
                System.arraycopy(tray_name, 0, input, input_index, max_str_len);
                if (m_trpc_version >= 10 && m_encrypt == 1) {
                    // Get pointer to next position.
                    // Add 1 to get the null terminator.
                    input[input_index+max_str_len] = 0;
                    for (int i=input_index;i<input_index+max_str_len+1;i++){
                        input[i] = EFRPCUtility.encryptByte(input[i], handle);
                    }

                    input_index += max_str_len + 1;
                }
                else {
                    // Get pointer to next position.
                    // Add 1 to get the null terminator.
                    input_index +=max_str_len;
                    input[input_index] = 0;
                    input_index++;
                }
            }
            // index occupies the final four bytes.
            EFRPCUtility.int32ToBuffer(input, input_index, index, m_trpc_version, handle, m_encrypt);
            input_index += 4;

            if (input_index != length){
                System.err.println("DEV_printAlignmentPage: ERROR: input_index "+input_index+" != input_length "+length);
            }
            int[] err = new int[1];

            err[0] = 0;

            if (cancelled) {
                err[0] = -89;
                output = null;
            }
            if (handle.m_socket == null) {
                err[0] = -88;
                output = null;
            }
            if (err[0] == 0) {
                output = handle.m_socket.trpc_call("DEV_printAlignmentPage", input, err, m_trpc_version, 1, 18, handle.timeout, 0, fish_ctr, nbticket);
            }
            if (output != null) {
                output_length = output.length;
            }
            else {
                if (err[0] >= 0) {
                    err[0] = -1030;
                }
            }
            if (err[0] < 0) {
                output_length = err[0]; // SCE err codes < 0
                if (output_length == -2) {
                    rc = -2;
                }
                else if (output_length == -4) {
                    rc = -99;
                }
                else if (output_length == -90) {
                    rc = -102;
                }
                else if (output_length == -1027) {
                    rc = -103;
                }
                else if (output_length == -1030) {
                    rc = -10;
                }
                else if (output_length == -1035) {
                    rc = -60;
                }
                else if (output_length == -89) {
                    rc = -41;
                }
                else if (output_length == -88) {
                    rc = -12;
                }
                else if (output_length == -87) {
                    rc = -24;
                }
                else {
                    rc = -100;
                }
            }
            if (output_length >= 0) {
                // result code from the server
                rc = EFRPCUtility.bufferToint32(output, output_index, m_trpc_version, handle, m_encrypt);
                output_index += 4;
                // A reply of anything but 4 bytes gives -3.
                if (output_index != output_length){
                    System.err.println("DEV_printAlignmentPage: ERROR: output_index "+output_index+" != output_length "+output_length);
                    rc = -3;
                }
            }

        }

     return rc;
 }

 	
    /**
     * Worker for printAlignmentPage; it holds both strings until free().
     */
    public class trpc_nonblocking_DEV_printAlignmentPage extends Thread {
        HarmonyServerHandle server_handle;
        int	device_index;
        byte[]	tray_name;
        int  duplex;
		byte[] pageSize;
        HarmonyNBTicket nbticket;
        int		trpc_use_backwards;
        
	    public trpc_nonblocking_DEV_printAlignmentPage(HarmonyServerHandle in_handle, int in_index, byte[] in_tray_name, int in_duplex, byte[] in_pageSize, HarmonyNBTicket in_nbticket, int in_trpc_use_backwards) {
			super("trpc_nonblocking_DEV_printAlignmentPage_thread");
			server_handle = in_handle;
			device_index = in_index;
			tray_name = in_tray_name;
			duplex = in_duplex;
			pageSize = in_pageSize;
			nbticket = in_nbticket;
			trpc_use_backwards = in_trpc_use_backwards;	
		}
		
	    public void free() {
			server_handle = null;
			tray_name = null;
			pageSize = null;
			nbticket = null;
		}
		
		public void run() {           
			int ret = 0;

			// Flag 0 runs the enclosing instance's blocking call; otherwise
			// BridgeDEV.printAlignmentPage.
			if (trpc_use_backwards == 0)
				ret = HarmonyDEV.this.trpc_blocking_DEV_printAlignmentPage(server_handle, device_index, tray_name, duplex, pageSize, nbticket);
			else
				ret = new BridgeDEV().printAlignmentPage(server_handle, device_index, tray_name, duplex, pageSize, nbticket);

			if (nbticket != null)
				nbticket.finished(ret);

			free();
        }

	}//end printAlignmentPage

	/**
	 * Public entry point for printAlignmentPage. Its printer, page, timeout and extra_data
	 * arguments fill the worker's device_index, tray_name, duplex and pageSize in that order, so
	 * page travels as the tray name and timeout as duplex. Otherwise the dispatch matches pause:
	 * bridge or waited thread without a ticket, queued worker and 0 with one.
	 */
	public int printAlignmentPage(HarmonyServerHandle server_handle,int printer,byte[] page,int timeout,byte[] extra_data,HarmonyNBTicket ticket) { int trpc_return_value=0;
		// avoid_vocal_ticket_error is never set, so the body always runs.
		boolean avoid_vocal_ticket_error=false;
		int backwards=0;
		if (server_handle!=null && server_handle.backwards) backwards=1;

		if (!avoid_vocal_ticket_error) { if (ticket==null) {
			// BLOCKING        
			if (backwards!=0) {
					// Blocking call made through the bridge
					trpc_return_value=new BridgeDEV().printAlignmentPage( server_handle, printer, page, timeout, extra_data, ticket );
				} else {
					// Run the call on its own thread and wait for it to finish
					HarmonyNBTicket nbticket = new HarmonyNBTicket();
					// backwards is 0 on this branch, so the worker runs the local blocking call.
					new trpc_nonblocking_DEV_printAlignmentPage( server_handle, printer, page, timeout, extra_data, nbticket, backwards ).start();
					nbticket.block();
					nbticket.cancel();
					double[] trpc_progress=new double[1];
					int[] trpc_count_units_per_second=new int[1];
					int[] trpc_error_status=new int[1];
					nbticket.check_progress( trpc_progress, trpc_count_units_per_second, trpc_error_status );
					trpc_return_value=trpc_error_status[0];
				}
			} else {
			// NON-BLOCKING
			trpc_return_value=0;
			// The handle is stored on the caller's ticket before the worker is queued.
			ticket.server_handle=server_handle;
			server_handle.addFunction( new trpc_nonblocking_DEV_printAlignmentPage( server_handle,printer, page, timeout, extra_data, ticket, backwards ) );
			}
		}
	return trpc_return_value;
	}

	/**
	 * Public entry point for page names. The ticket path starts the worker thread directly rather
	 * than through addFunction. When the handle is not backwards the worker runs
	 * trpc_blocking_DEV_getPageName, so the local-table fallback applies on both the waited and
	 * the ticket paths.
	 */
	public int getPageName(HarmonyServerHandle server_handle,int requested_page,byte[][] actual_page,HarmonyNBTicket ticket) { int trpc_return_value=0;
		boolean avoid_vocal_ticket_error=false;
		int backwards=0;
		if (server_handle!=null && server_handle.backwards) backwards=1;

		if (!avoid_vocal_ticket_error) { if (ticket==null) {
			// BLOCKING        
			if (backwards!=0) {
					// Blocking call made through the bridge
					trpc_return_value=new BridgeDEV().getPageName( server_handle, requested_page, actual_page, ticket );
				} else {
					// Run the call on its own thread and wait for it to finish
					HarmonyNBTicket nbticket = new HarmonyNBTicket();
					// The worker gets this instance as its parent because the class is static.
					new trpc_nonblocking_DEV_getPageName( this, server_handle, requested_page, actual_page, nbticket, backwards ).start();
					nbticket.block();
					nbticket.cancel();
					double[] trpc_progress=new double[1];
					int[] trpc_count_units_per_second=new int[1];
					int[] trpc_error_status=new int[1];
					nbticket.check_progress( trpc_progress, trpc_count_units_per_second, trpc_error_status );
					// The code comes back in the third check_progress array.
					trpc_return_value=trpc_error_status[0];
				}
			} else {
			// NON-BLOCKING
			trpc_return_value=0;
			ticket.server_handle=server_handle;
			new trpc_nonblocking_DEV_getPageName( this, server_handle,requested_page, actual_page, ticket, backwards ).start();
			}
		}
	return trpc_return_value;
	}

////////// thread

	public static class trpc_nonblocking_DEV_getPageName extends Thread { 
	/**
	 * Stores the arguments; trpc_use_backwards fixes the route for run().
	 */
	public trpc_nonblocking_DEV_getPageName( HarmonyDEV parent_, HarmonyServerHandle server_handle_,int requested_page_,byte[][] actual_page_,HarmonyNBTicket nbticket_,int backwards_ ) {
		super( "trpc_nonblocking_DEV_getPageName_thread" );
		m_parent=parent_;
		server_handle=server_handle_;
		requested_page=requested_page_;
		actual_page=actual_page_;
		nbticket=nbticket_;
		trpc_use_backwards=backwards_;
		return;
	}

	public void free() {
		server_handle=null;
		actual_page=null;
		nbticket=null;
		return;
	}

	/**
	 * Runs trpc_blocking_DEV_getPageName, which itself waits for a queued physical call, or
	 * BridgeDEV.getPageName for backwards handles, then reports the code.
	 */
	public void run() { int trpc_return_value=0;
		if (trpc_use_backwards==0) trpc_return_value=m_parent.trpc_blocking_DEV_getPageName( server_handle, requested_page, actual_page,
																						 nbticket );
		else trpc_return_value=new BridgeDEV().getPageName(server_handle, requested_page, actual_page, nbticket );
		if (nbticket!=null) nbticket.finished(trpc_return_value);
		// free() runs after finished so the ticket is still available for reporting.
		free();
		return;
	}

	int requested_page;
	byte[][] actual_page;
	HarmonyNBTicket nbticket;
	HarmonyServerHandle server_handle;
	private final HarmonyDEV m_parent;
	int trpc_use_backwards; 
	}

	/**
	 * Public entry point for available pages, shaped like getPageName, with the worker started
	 * directly on the ticket path.
	 */
	public int getAvailablePages(HarmonyServerHandle server_handle,int[][] pages,int[] num_pages,HarmonyNBTicket ticket) { int trpc_return_value=0;
		boolean avoid_vocal_ticket_error=false;
		int backwards=0;
		if (server_handle!=null && server_handle.backwards) backwards=1;

		if (!avoid_vocal_ticket_error) { if (ticket==null) {
			// BLOCKING        
			if (backwards!=0) {
					// Blocking call made through the bridge
					trpc_return_value=new BridgeDEV().getAvailablePages( server_handle, pages, num_pages, ticket );
				} else {
					// Run the call on its own thread and wait for it to finish
					HarmonyNBTicket nbticket = new HarmonyNBTicket();
					// With backwards 0 the worker runs trpc_blocking_DEV_getAvailablePages and so
					// gets the feature-list fallback.
					new trpc_nonblocking_DEV_getAvailablePages( this, server_handle, pages, num_pages, nbticket, backwards ).start();
					nbticket.block();
					nbticket.cancel();
					double[] trpc_progress=new double[1];
					int[] trpc_count_units_per_second=new int[1];
					int[] trpc_error_status=new int[1];
					nbticket.check_progress( trpc_progress, trpc_count_units_per_second, trpc_error_status );
					trpc_return_value=trpc_error_status[0];
				}
			} else {
			// NON-BLOCKING
			trpc_return_value=0;
			ticket.server_handle=server_handle;
			new trpc_nonblocking_DEV_getAvailablePages( this, server_handle,pages, num_pages, ticket, backwards ).start();
			}
		}
	return trpc_return_value;
	}

////////// thread

	public static class trpc_nonblocking_DEV_getAvailablePages extends Thread { 
	public trpc_nonblocking_DEV_getAvailablePages( HarmonyDEV parent_, HarmonyServerHandle server_handle_,int[][] pages_,int[] num_pages_,HarmonyNBTicket nbticket_,int backwards_ ) {
		super( "trpc_nonblocking_DEV_getAvailablePages_thread" );
		m_parent=parent_;
		server_handle=server_handle_;
		pages=pages_;
		num_pages=num_pages_;
		nbticket=nbticket_;
		trpc_use_backwards=backwards_;
		return;
	}

	/**
	 * free() clears only the handle and ticket; pages and num_pages keep the caller's arrays.
	 */
	public void free() {
		server_handle=null;
		nbticket=null;
		return;
	}

	public void run() { int trpc_return_value=0;
		if (trpc_use_backwards==0) trpc_return_value=m_parent.trpc_blocking_DEV_getAvailablePages( server_handle, pages, num_pages,
																						 nbticket );
		else trpc_return_value=new BridgeDEV().getAvailablePages(server_handle, pages, num_pages, nbticket );
		if (nbticket!=null) nbticket.finished(trpc_return_value);
		free();
		return;
	}

	int[][] pages;
	int[] num_pages;
	HarmonyNBTicket nbticket;
	HarmonyServerHandle server_handle;
	private final HarmonyDEV m_parent;
	int trpc_use_backwards; 
	}

	/**
	 * Sends DEV_getPageName: one presence byte for actual_page, then requested_page as an int32.
	 * The reply is an int32 result and a flagged string. A null actual_page means the call is not
	 * sent and -41 comes back; a null handle gives -12.
	 */
	public int trpc_physical_trpc_blocking_DEV_getPageName( HarmonyServerHandle server_handle,int requested_page,byte[][] actual_page,HarmonyNBTicket ticket ) { int trpc_return_value=0;
	int input_index=0, output_index=0, output_length=0;
	byte[] input=null, output=null;
	boolean missing_pointer=false;
	// locked_handle is the same object as server_handle; it is used for the lock and the codec
	// calls.
	HarmonyServerHandle locked_handle=server_handle;
	if (server_handle==null) return -12;
	synchronized (locked_handle.fish_state_mutex) {
		long trpc_fish_new_counter=EFRPCUtility.getFishCounter( locked_handle );
		int trpc_version=server_handle.trpc_version;
		int trpc_fish=server_handle.encrypt;
		boolean trpc_zero_terminator=server_handle.zero_terminator;
		// 4 bytes for the page number plus one pointer flag byte
		int input_length=4;
		// 5 bytes: 4 for the page number and 1 for the presence flag.
		input_length++;
		if (input_length>0) input=new byte[input_length];
		if (actual_page==null) {
			missing_pointer=true;
			input[input_index++]=0;
		} else {
			input[input_index++]=16;
		}
		// requested_page follows the flag, at offsets 1 through 4.
		EFRPCUtility.int32ToBuffer( input, input_index, requested_page, trpc_version, locked_handle, trpc_fish );
		input_index+=4;
		if (input_index!=input_length) System.err.println( "DEV_getPageName: ERROR: input_index "+input_index+" != input_length "+input_length );
		int[] trpc_error_status=new int[1];
		trpc_error_status[0]=0;
		// missing_pointer becomes status -89, mapped to -41 below, unless a missing socket
		// overrides it with -88.
		if (missing_pointer) {
			trpc_error_status[0]=-89;
			output=null;
		}
		if (server_handle.m_socket==null) {
			trpc_error_status[0]=-88;
			output=null;
		}
		if (trpc_error_status[0]==0) output=server_handle.m_socket.trpc_call( "DEV_getPageName", input, trpc_error_status, trpc_version, 1, 18, server_handle.timeout, 0, trpc_fish_new_counter, ticket );
		if (output!=null) {
			output_length=output.length;
		} else if (trpc_error_status[0]>=0) {
			trpc_error_status[0]=-1030;
		}
		// Map the transport error to the function's error code
		if (trpc_error_status[0]<0) {
			// The negative status replaces output_length, which keeps the decode block from
			// running.
			output_length=trpc_error_status[0];
			if (output_length==-2) trpc_return_value=-2;
			else if (output_length==-4) trpc_return_value=-99;
			else if (output_length==-90) trpc_return_value=-102;
			else if (output_length==-1027) trpc_return_value=-103;
			else if (output_length==-1030) trpc_return_value=-10;
			else if (output_length==-1035) trpc_return_value=-60;
			else if (output_length==-89) trpc_return_value=-41;
			else if (output_length==-88) trpc_return_value=-12;
			else if (output_length==-87) trpc_return_value=-24;
			else trpc_return_value=-100;
		}
		if (output_length>=0) {
			// The server's result is read first and returned unless the length check replaces it.
			trpc_return_value=EFRPCUtility.bufferToint32( output, output_index, trpc_version, locked_handle, trpc_fish );
			output_index+=4;
			if (actual_page!=null) {
				// actual_page[0] becomes null on a zero flag, otherwise the decoded bytes;
				// string_length advances the offset.
				if (output[output_index++]==0) {
					actual_page[0]=null;
				} else {
					int[] string_length=new int[1];
					actual_page[0]=EFRPCUtility.bufferToString( output, output_index, trpc_zero_terminator, trpc_version, locked_handle, string_length, trpc_fish );
					output_index+=string_length[0];
				}
			} else if (output[output_index++]!=0) {
				int[] string_length=new int[1];
				output_index+=string_length[0];
			}
			// Bytes left after the string give -3.
			if (output_index!=output_length) {
				System.err.println( "DEV_getPageName: ERROR: output_index "+output_index+" != output_length "+output_length );
				trpc_return_value=-3;
			}
		}
	}
	return trpc_return_value;
	}

	/**
	 * Runs the physical page-name call on a worker queued with addFunction. backwards_only is
	 * fixed at 0, so there is no bridge route. With no ticket the caller waits and reads the
	 * worker's code from the third check_progress array; with a ticket it returns 0 at once.
	 */
	public int trpc_physical_DEV_getPageName( HarmonyServerHandle server_handle,int requested_page,byte[][] actual_page,HarmonyNBTicket ticket ) { int trpc_return_value=0;
	int backwards_only=0;
	boolean avoid_vocal_ticket_error=false;
	if (!avoid_vocal_ticket_error) { if (ticket==null) {
		// BLOCKING        
		if (backwards_only==0) {
			HarmonyNBTicket nbticket = new HarmonyNBTicket();
			// The worker is queued on the handle, not started here; block() then waits for it.
			server_handle.addFunction( new trpc_physical_trpc_nonblocking_DEV_getPageName( this, server_handle,requested_page, actual_page, nbticket, backwards_only ) );
			nbticket.block();
			nbticket.cancel();
			double[] trpc_progress=new double[1];
			int[] trpc_count_units_per_second=new int[1];
			int[] trpc_error_status=new int[1];
			nbticket.check_progress( trpc_progress, trpc_count_units_per_second, trpc_error_status );
			trpc_return_value=trpc_error_status[0];
			}
		} else {
		// NON-BLOCKING
		trpc_return_value=0;
		ticket.server_handle=server_handle;
		// The ticket path queues the same worker with the caller's ticket, which also goes to
		// trpc_call.
		server_handle.addFunction( new trpc_physical_trpc_nonblocking_DEV_getPageName( this, server_handle,requested_page, actual_page, ticket, backwards_only ) );
		}
	}
	return trpc_return_value;
	}

	/**
	 * Worker for the physical page-name call; a nonzero backwards_only skips the call and reports
	 * 0.
	 */
	public static class trpc_physical_trpc_nonblocking_DEV_getPageName extends Thread { 
		public trpc_physical_trpc_nonblocking_DEV_getPageName( HarmonyDEV parent, HarmonyServerHandle server_handle_,int requested_page_,byte[][] actual_page_,HarmonyNBTicket nbticket_,int backwards_ ) {
		super( "trpc_physical_trpc_nonblocking_DEV_getPageName_thread" );
		m_parent=parent;
		server_handle=server_handle_;
		requested_page=requested_page_;
		actual_page=actual_page_;
		nbticket=nbticket_;
		backwards_only=backwards_;
		return;
		}

	public void free() {
		server_handle=null;
		actual_page=null;
		nbticket=null;
		return;
	}

	public void run() { int trpc_return_value=0;
		if (backwards_only==0) trpc_return_value=m_parent.trpc_physical_trpc_blocking_DEV_getPageName( server_handle, requested_page, actual_page,
																							nbticket );
		if (nbticket!=null) nbticket.finished(trpc_return_value);
		free();
		return;
		}

	int requested_page;
	byte[][] actual_page;
	HarmonyNBTicket nbticket;
	HarmonyServerHandle server_handle;
	private final HarmonyDEV m_parent;
	int backwards_only; 
	}

	/**
	 * Sends DEV_getAvailablePages with presence bytes for num_pages then pages, and nothing else.
	 * The reply is an int32 result, a flagged count and a flagged array of int32 page numbers.
	 * Only a null pages array stops the call (-41); a null num_pages still sends it.
	 */
	public int trpc_physical_trpc_blocking_DEV_getAvailablePages( HarmonyServerHandle server_handle,int[][] pages,int[] num_pages,HarmonyNBTicket ticket ) { int trpc_return_value=0;
	int input_index=0, output_index=0, output_length=0;
	byte[] input=null, output=null;
	boolean missing_pointer=false;
	HarmonyServerHandle locked_handle=server_handle;
	if (server_handle==null) return -12;
	synchronized (locked_handle.fish_state_mutex) {
		long trpc_fish_new_counter=EFRPCUtility.getFishCounter( locked_handle );
		int trpc_version=server_handle.trpc_version;
		int trpc_fish=server_handle.encrypt;
		// one pointer flag byte for each of the two output parameters
		int input_length=0;
		// Two flag bytes, one per output argument.
		input_length++;
		input_length++;
		if (input_length>0) input=new byte[input_length];
		if (num_pages==null) {
			input[input_index++]=0;
		} else {
			input[input_index++]=16;
		}
		// Only pages sets missing_pointer; num_pages may be null.
		if (pages==null) {
			missing_pointer=true;
			input[input_index++]=0;
		} else {
			input[input_index++]=16;
		}
		if (input_index!=input_length) System.err.println( "DEV_getAvailablePages: ERROR: input_index "+input_index+" != input_length "+input_length );
		int[] trpc_error_status=new int[1];
		trpc_error_status[0]=0;
		if (missing_pointer) {
			trpc_error_status[0]=-89;
			output=null;
		}
		if (server_handle.m_socket==null) {
			trpc_error_status[0]=-88;
			output=null;
		}
		if (trpc_error_status[0]==0) output=server_handle.m_socket.trpc_call( "DEV_getAvailablePages", input, trpc_error_status, trpc_version, 1, 18, server_handle.timeout, 0, trpc_fish_new_counter, ticket );
		if (output!=null) {
			output_length=output.length;
		} else if (trpc_error_status[0]>=0) {
			trpc_error_status[0]=-1030;
		}
		// Map the transport error to the function's error code
		if (trpc_error_status[0]<0) {
			output_length=trpc_error_status[0];
			if (output_length==-2) trpc_return_value=-2;
			else if (output_length==-4) trpc_return_value=-99;
			else if (output_length==-90) trpc_return_value=-102;
			else if (output_length==-1027) trpc_return_value=-103;
			else if (output_length==-1030) trpc_return_value=-10;
			else if (output_length==-1035) trpc_return_value=-60;
			else if (output_length==-89) trpc_return_value=-41;
			else if (output_length==-88) trpc_return_value=-12;
			else if (output_length==-87) trpc_return_value=-24;
			else trpc_return_value=-100;
		}
		if (output_length>=0) {
			// The server's result comes first and is returned unless a check below replaces it.
			trpc_return_value=EFRPCUtility.bufferToint32( output, output_index, trpc_version, locked_handle, trpc_fish );
			output_index+=4;
			// num_pages[0] receives the count; a zero flag only clears the local reference.
			if (num_pages!=null) {
				if (output[output_index++]==0) {
					num_pages=null;
				} else {
					num_pages[0]=EFRPCUtility.bufferToint32( output, output_index, trpc_version, locked_handle, trpc_fish );
					output_index+=4;
				}
			} else if (output[output_index++]!=0) {
				output_index+=4;
			}
			if (pages!=null) {
				if (output[output_index++]!=0) {
					// Each page number takes 4 bytes, so the count may not exceed the remaining
					// bytes divided by 4. Example: 10 bytes left allow at most 2 pages. A count of
					// 3 sets pages[0] to null and the result to -3; those bytes then stay unread,
					// so the final check also reports -3.
					if (num_pages[0]>(output_length-output_index)/4) {
						System.err.println( "DEV_getAvailablePages: ERROR: num_pages "+num_pages[0]+" exceeds output_length "+output_length );
						pages[0]=null;
						trpc_return_value=-3;
					} else {
						if (num_pages[0]<=0) {
							pages[0]=null;
						} else {
							// pages[0] is sized to the count; a count of 0 or less stores null and
							// the read loop runs zero times.
							pages[0]=new int[num_pages[0]];
						}
						for (int page_index=0; page_index<num_pages[0]; page_index++) {}
						// Each page number is one int32, read in reply order.
						for (int page_index=0; page_index<num_pages[0]; page_index++) {
							pages[0][page_index]=EFRPCUtility.bufferToint32( output, output_index, trpc_version, locked_handle, trpc_fish );
							output_index+=4;
						}
					}
				} else {
					// A zero array flag stores null in pages[0].
					pages[0]=null;
				}
			} else if (output[output_index++]!=0) {
				// pages was not requested but was sent, so 4 bytes are skipped per page.
				for (int page_index=0; page_index<num_pages[0]; page_index++) {
					output_index+=4;
				}
			}
			// The reply must end exactly after the last page number.
			if (output_index!=output_length) {
				System.err.println( "DEV_getAvailablePages: ERROR: output_index "+output_index+" != output_length "+output_length );
				trpc_return_value=-3;
			}
		}
	}
	return trpc_return_value;
	}

	/**
	 * Queues the physical available-pages worker with addFunction, with the same waiting and
	 * ticket behaviour as trpc_physical_DEV_getPageName.
	 */
	public int trpc_physical_DEV_getAvailablePages( HarmonyServerHandle server_handle,int[][] pages,int[] num_pages,HarmonyNBTicket ticket ) { int trpc_return_value=0;
	int backwards_only=0;
	boolean avoid_vocal_ticket_error=false;
	if (!avoid_vocal_ticket_error) { if (ticket==null) {
		// BLOCKING        
		if (backwards_only==0) {
			HarmonyNBTicket nbticket = new HarmonyNBTicket();
			server_handle.addFunction( new trpc_physical_trpc_nonblocking_DEV_getAvailablePages( this, server_handle,pages, num_pages, nbticket, backwards_only ) );
			nbticket.block();
			nbticket.cancel();
			double[] trpc_progress=new double[1];
			int[] trpc_count_units_per_second=new int[1];
			int[] trpc_error_status=new int[1];
			nbticket.check_progress( trpc_progress, trpc_count_units_per_second, trpc_error_status );
			trpc_return_value=trpc_error_status[0];
			}
		} else {
		// NON-BLOCKING
		trpc_return_value=0;
		ticket.server_handle=server_handle;
		server_handle.addFunction( new trpc_physical_trpc_nonblocking_DEV_getAvailablePages( this, server_handle,pages, num_pages, ticket, backwards_only ) );
		}
	}
	return trpc_return_value;
	}

	/**
	 * Worker for the physical available-pages call; like its page-name counterpart it has no
	 * bridge branch.
	 */
	public static class trpc_physical_trpc_nonblocking_DEV_getAvailablePages extends Thread { 
		public trpc_physical_trpc_nonblocking_DEV_getAvailablePages( HarmonyDEV parent, HarmonyServerHandle server_handle_,int[][] pages_,int[] num_pages_,HarmonyNBTicket nbticket_,int backwards_ ) {
		super( "trpc_physical_trpc_nonblocking_DEV_getAvailablePages_thread" );
		m_parent=parent;
		server_handle=server_handle_;
		pages=pages_;
		num_pages=num_pages_;
		nbticket=nbticket_;
		backwards_only=backwards_;
		return;
		}

	public void free() {
		server_handle=null;
		nbticket=null;
		return;
	}

	public void run() { int trpc_return_value=0;
		if (backwards_only==0) trpc_return_value=m_parent.trpc_physical_trpc_blocking_DEV_getAvailablePages( server_handle, pages, num_pages,
																							nbticket );
		if (nbticket!=null) nbticket.finished(trpc_return_value);
		free();
		return;
		}

	int[][] pages;
	int[] num_pages;
	HarmonyNBTicket nbticket;
	HarmonyServerHandle server_handle;
	private final HarmonyDEV m_parent;
	int backwards_only; 
	}

	/**
	 * Sends DEV_printAlignmentConfirmationPage with the same request layout as
	 * DEV_printAlignmentPage: pageSize as a flagged string, duplex, tray_name as a flagged string,
	 * then device_index. The reply is one int32 result. call_failed is never set, so only a
	 * missing socket keeps the call from being sent.
	 */
	public int trpc_blocking_DEV_printAlignmentConfirmationPage(HarmonyServerHandle server_handle , int device_index , byte[] tray_name , int duplex , byte[] pageSize , HarmonyNBTicket nb_data ) {
		int input_length = 0; 
		int input_index = 0; 
		int output_length = 0; 
		int output_index = 0; 
		byte[] output_buffer = null;
		byte[] input_buffer = null;
		int result = 0;
		// tag is the presence value 16 written before each non-null string.
		int tag = 16;
		boolean call_failed = false;
		HarmonyServerHandle h = server_handle;
		if ( h == null )
		{
			return -12;
		}
		synchronized ( h.fish_state_mutex ) {
			long xid = EFRPCUtility.getFishCounter( h );
			int trpc_version = h.trpc_version;
			int encrypt = h.encrypt;
			boolean do_zeros = h.zero_terminator;

			/* A tag byte, the string, and its terminator. */
			input_length = input_length + 1;
			// Example: a pageSize of six characters adds 1 + 6 + 1 = 8 bytes; a null pageSize adds
			// just 1.
			if ( pageSize != null )
			{
				input_length = input_length + EFRPCUtility.bytestrlen( pageSize ) + 1;
			}

			/* An int */
			input_length = input_length + 4;

			/* A tag byte, the string, and its terminator. */
			input_length = input_length + 1;
			if ( tray_name != null )
			{
				input_length = input_length + ( EFRPCUtility.bytestrlen( tray_name ) ) + 1;
			}

			/* An int */
			input_length = input_length + 4;
			if ( input_length > 0 )
			{
				input_buffer = new byte[ input_length ];
			}

			/* A tag byte, the string, and its terminator. */
			if ( pageSize == null )
			{
				input_buffer[ input_index ] = 0;
				input_index++;
			}
			else
			{
				input_buffer[ input_index ] = (byte)tag;
				input_index++;
				int limit12 = EFRPCUtility.bytestrlen( pageSize );
				int i12;
				System.arraycopy ( pageSize, 0, input_buffer, input_index, limit12 );
				// Strings are encrypted only for version 10 and above with encrypt equal to 1, and
				// the terminator is inside the encrypted range.
				if ( ( trpc_version >= 10 ) && ( encrypt == 1 ) )
				{
					input_buffer[ (input_index + limit12) ] = 0;
					for ( i12 = input_index; i12 < ( input_index + limit12 + 1 ); i12++ )
					{
						input_buffer[ i12 ] = EFRPCUtility.encryptByte( input_buffer[ i12 ], h );
					}
					input_index = input_index + limit12 + 1;
				}
				else
				{
					input_index = input_index + limit12;
					input_buffer[ input_index ] = 0;
					input_index++;
				}
			}

			// duplex follows pageSize.
			EFRPCUtility.int32ToBuffer( input_buffer, input_index, duplex, trpc_version, h, encrypt );
			input_index += 4;

			/* A tag byte, the string, and its terminator. */
			if ( tray_name == null )
			{
				input_buffer[ input_index ] = 0;
				input_index++;
			}
			else
			{
				// tray_name uses the same flag-string-terminator form.
				input_buffer[ input_index ] = (byte)tag;
				input_index++;
				int limit19 = EFRPCUtility.bytestrlen( tray_name );
				int i19;
				System.arraycopy ( tray_name, 0, input_buffer, input_index, limit19 );
				if ( ( trpc_version >= 10 ) && ( encrypt == 1 ) )
				{
					input_buffer[ (input_index + limit19) ] = 0;
					for ( i19 = input_index; i19 < ( input_index + limit19 + 1 ); i19++ )
					{
						input_buffer[ i19 ] = EFRPCUtility.encryptByte( input_buffer[ i19 ], h );
					}
					input_index = input_index + limit19 + 1;
				}
				else
				{
					input_index = input_index + limit19;
					input_buffer[ input_index ] = 0;
					input_index++;
				}
			}

			// device_index is last.
			EFRPCUtility.int32ToBuffer( input_buffer, input_index, device_index, trpc_version, h, encrypt );
			input_index += 4;
			if ( input_index != input_length )
			{
				System.err.println ( "DEV_printAlignmentConfirmationPage: ERROR: input_index "+ input_index + " != input_length "+ input_length );
			}
			int[] call_failure = new int[ 1 ];
			call_failure[ 0 ] = 0;
			if ( call_failed )
			{
				call_failure[ 0 ] = -89;
				output_buffer = null;
			}
			if ( h.m_socket == null )
			{
				call_failure[ 0 ] = -88;
				output_buffer = null;
			}
			if ( call_failure[ 0 ] == 0 )
			{
				output_buffer = h.m_socket.trpc_call( "DEV_printAlignmentConfirmationPage", input_buffer, call_failure, trpc_version, 1, 18, h.timeout, 0, xid, nb_data );
			}
			if ( output_buffer != null )
			{
				output_length = output_buffer.length;
			}
			else
			{
				if ( call_failure[ 0 ] >= 0 )
				{
					call_failure[ 0 ] = -1030;
				}
			}
			if ( call_failure[ 0 ] < 0 )
			{
				/* Map the transport failure to a result code; the negative length skips reading the reply. */
				int call_failure_type = call_failure[ 0 ];
				// The negative status replaces the length, so the reply decode below is skipped.
				output_length = call_failure_type;
				if ( call_failure_type == -2 )
				{
					result = -2;
				}
				else if ( call_failure_type == -4 )
				{
					result = -99;
				}
				else if ( call_failure_type == -90 )
				{
					result = -102;
				}
				else if ( call_failure_type == -1027 )
				{
					result = -103;
				}
				else if ( call_failure_type == -1030 )
				{
					result = -10;
				}
				else if ( call_failure_type == -1035 )
				{
					result = -60;
				}
				else if ( call_failure_type == -89 )
				{
					result = -41;
				}
				else if ( call_failure_type == -88 )
				{
					result = -12;
				}
				else if ( call_failure_type == -87 )
				{
					result = -24;
				}
				else
				{
					result = -100;
				}
			}
			if ( output_length >= 0 )
			{
				// The result is the server's int32, unless the reply is longer than 4 bytes, which
				// yields -3.
				result = EFRPCUtility.bufferToint32( output_buffer, output_index, trpc_version, h, encrypt );
				output_index += 4;
				if ( output_index != output_length )
				{
					System.err.println ( "DEV_printAlignmentConfirmationPage: ERROR: output_index "+ output_index + " != output_length "+ output_length );
					result = -3;
				}
			}
		}
		return result;
	}

	/**
	 * Worker for printAlignmentConfirmationPage. It is static, so its owning HarmonyDEV arrives as
	 * hdev_this.
	 */
	public static class trpc_nonblocking_DEV_printAlignmentConfirmationPage
	extends	Thread {
		HarmonyServerHandle	server_handle;
		int	device_index;
		byte[]	tray_name;
		int	duplex;
		byte[]	pageSize;
		HarmonyNBTicket	nbticket;
		int	trpc_use_backwards;
		private final HarmonyDEV hdev_this;

		public trpc_nonblocking_DEV_printAlignmentConfirmationPage(	HarmonyDEV hdev_this,
		HarmonyServerHandle server_handle_param, 
		int device_index_param, 
		byte[] tray_name_param, 
		int duplex_param, 
		byte[] pageSize_param, 
		HarmonyNBTicket nb_data, 
		int use_backwards ) {
			super( "trpc_nonblocking_DEV_printAlignmentConfirmationPage_thread" );
			this.hdev_this = hdev_this;
			server_handle = server_handle_param; 
			device_index = device_index_param; 
			tray_name = tray_name_param; 
			duplex = duplex_param; 
			pageSize = pageSize_param; 
			nbticket = nb_data;
			trpc_use_backwards = use_backwards;
		}
		public void free() {
			server_handle   = null;
			tray_name   = null;
			pageSize   = null;
			nbticket   = null;
		}



		public void run() {
			int result = 0;
			// Flag 0 runs hdev_this's blocking call; otherwise the bridge.
			if ( trpc_use_backwards == 0 )
			{
				result = hdev_this.trpc_blocking_DEV_printAlignmentConfirmationPage( server_handle, device_index, tray_name, duplex, pageSize, nbticket );
			}
			else
			{
				result = ( new BridgeDEV() ).printAlignmentConfirmationPage( server_handle, device_index, tray_name, duplex, pageSize, nbticket );
			}
			if ( nbticket != null )
			{
				nbticket.finished( result );
			}
			free();
		}
	}

	/**
	 * Public entry point for printAlignmentConfirmationPage; bc is never set. Without a ticket,
	 * backwards handles go to BridgeDEV and others start the worker with flag 0 and wait. With a
	 * ticket the worker is queued on the handle with the backwards flag and 0 is returned.
	 */
	public int printAlignmentConfirmationPage (HarmonyServerHandle server_handle , int device_index , byte[] tray_name , int duplex , byte[] pageSize , HarmonyNBTicket nb_data ) {
		int result = 0;
		boolean use_backwards_boolean = false;
		boolean bc = false;
		if ( server_handle != null )
		{
			if ( server_handle.backwards == true )
			{
				use_backwards_boolean = true;
			}
		}
		if ( !bc )
		{
			// h1 is another reference to server_handle, used to queue the worker and then cleared.
			HarmonyServerHandle h1 = server_handle;
			if ( nb_data == null )
			{
				if ( use_backwards_boolean )
				{
					result = ( new BridgeDEV() ).printAlignmentConfirmationPage ( server_handle, device_index, tray_name, duplex, pageSize, nb_data );
				}
				else
				{
					HarmonyNBTicket tmp_nbticket = new HarmonyNBTicket();
					( new trpc_nonblocking_DEV_printAlignmentConfirmationPage ( this, server_handle, device_index, tray_name, duplex, pageSize, tmp_nbticket, 0 ) ).start();
					tmp_nbticket.block();
					tmp_nbticket.cancel();
					double[] progress = new double[1];
					int[] progress_code = new int[1];
					int[] progress_err = new int[1];
					tmp_nbticket.check_progress(progress, progress_code, progress_err);
					tmp_nbticket = null;
					// The code comes back in the third check_progress array.
					result = progress_err[0];
				}
			}
			else
			{
				result = 0;
				nb_data.server_handle = server_handle;
				h1.addFunction ( new trpc_nonblocking_DEV_printAlignmentConfirmationPage ( this, server_handle, device_index, tray_name, duplex, pageSize, nb_data, use_backwards_boolean ? 1 : 0 ) );
				h1 = null;
			}
		}
		return result;
	}

	/**
	 * Sends DEV_setAlignmentValues as five int32 values, 20 bytes in all. Returns the server's
	 * int32 result, or -3 if the reply is not exactly 4 bytes.
	 */
	public int trpc_blocking_DEV_setAlignmentValues(HarmonyServerHandle server_handle , int device_index , int tray_num , int valA , int valB , int valC , HarmonyNBTicket nb_data ) {
		int input_length = 0; 
		int input_index = 0; 
		int output_length = 0; 
		int output_index = 0; 
		byte[] output_buffer = null;
		byte[] input_buffer = null;
		int result = 0;
		int tag = 16;
		boolean call_failed = false;
		HarmonyServerHandle h = server_handle;
		if ( h == null )
		{
			return -12;
		}
		synchronized ( h.fish_state_mutex ) {
			long xid = EFRPCUtility.getFishCounter( h );
			int trpc_version = h.trpc_version;
			int encrypt = h.encrypt;
			boolean do_zeros = h.zero_terminator;

			/* An int */
			input_length = input_length + 4;

			/* An int */
			input_length = input_length + 4;

			/* An int */
			input_length = input_length + 4;

			/* An int */
			input_length = input_length + 4;

			/* An int */
			input_length = input_length + 4;
			if ( input_length > 0 )
			{
				input_buffer = new byte[ input_length ];
			}

			// Values go out in reverse parameter order: valC, valB, valA, tray_num, device_index
			// at offsets 0, 4, 8, 12 and 16. Reordering these writes changes the packet.
			EFRPCUtility.int32ToBuffer( input_buffer, input_index, valC, trpc_version, h, encrypt );
			input_index += 4;

			EFRPCUtility.int32ToBuffer( input_buffer, input_index, valB, trpc_version, h, encrypt );
			input_index += 4;

			EFRPCUtility.int32ToBuffer( input_buffer, input_index, valA, trpc_version, h, encrypt );
			input_index += 4;

			EFRPCUtility.int32ToBuffer( input_buffer, input_index, tray_num, trpc_version, h, encrypt );
			input_index += 4;

			EFRPCUtility.int32ToBuffer( input_buffer, input_index, device_index, trpc_version, h, encrypt );
			input_index += 4;
			// Five fixed-width writes always total 20, so this check only guards the size sum.
			if ( input_index != input_length )
			{
				System.err.println ( "DEV_setAlignmentValues: ERROR: input_index "+ input_index + " != input_length "+ input_length );
			}
			int[] call_failure = new int[ 1 ];
			call_failure[ 0 ] = 0;
			if ( call_failed )
			{
				call_failure[ 0 ] = -89;
				output_buffer = null;
			}
			if ( h.m_socket == null )
			{
				call_failure[ 0 ] = -88;
				output_buffer = null;
			}
			if ( call_failure[ 0 ] == 0 )
			{
				output_buffer = h.m_socket.trpc_call( "DEV_setAlignmentValues", input_buffer, call_failure, trpc_version, 1, 18, h.timeout, 0, xid, nb_data );
			}
			if ( output_buffer != null )
			{
				output_length = output_buffer.length;
			}
			else
			{
				if ( call_failure[ 0 ] >= 0 )
				{
					call_failure[ 0 ] = -1030;
				}
			}
			if ( call_failure[ 0 ] < 0 )
			{
				/* Map the transport failure to a result code; the negative length skips reading the reply. */
				int call_failure_type = call_failure[ 0 ];
				output_length = call_failure_type;
				if ( call_failure_type == -2 )
				{
					result = -2;
				}
				else if ( call_failure_type == -4 )
				{
					result = -99;
				}
				else if ( call_failure_type == -90 )
				{
					result = -102;
				}
				else if ( call_failure_type == -1027 )
				{
					result = -103;
				}
				else if ( call_failure_type == -1030 )
				{
					result = -10;
				}
				else if ( call_failure_type == -1035 )
				{
					result = -60;
				}
				else if ( call_failure_type == -89 )
				{
					result = -41;
				}
				else if ( call_failure_type == -88 )
				{
					result = -12;
				}
				else if ( call_failure_type == -87 )
				{
					result = -24;
				}
				else
				{
					result = -100;
				}
			}
			if ( output_length >= 0 )
			{
				result = EFRPCUtility.bufferToint32( output_buffer, output_index, trpc_version, h, encrypt );
				output_index += 4;
				if ( output_index != output_length )
				{
					System.err.println ( "DEV_setAlignmentValues: ERROR: output_index "+ output_index + " != output_length "+ output_length );
					result = -3;
				}
			}
		}
		return result;
	}

	/**
	 * Worker for setAlignmentValues. Its arguments are ints copied at construction, so free() only
	 * has the handle and ticket to drop.
	 */
	public static class trpc_nonblocking_DEV_setAlignmentValues
	extends	Thread {
		HarmonyServerHandle	server_handle;
		int	device_index;
		int	tray_num;
		int	valA;
		int	valB;
		int	valC;
		HarmonyNBTicket	nbticket;
		int	trpc_use_backwards;
		private final HarmonyDEV hdev_this;

		public trpc_nonblocking_DEV_setAlignmentValues( HarmonyDEV hdev_this, HarmonyServerHandle server_handle_param, 
		int device_index_param, 
		int tray_num_param, 
		int valA_param, 
		int valB_param, 
		int valC_param, 
		HarmonyNBTicket nb_data, 
		int use_backwards ) {
			super( "trpc_nonblocking_DEV_setAlignmentValues_thread" );
			this.hdev_this = hdev_this;
			server_handle = server_handle_param; 
			device_index = device_index_param; 
			tray_num = tray_num_param; 
			valA = valA_param; 
			valB = valB_param; 
			valC = valC_param; 
			nbticket = nb_data;
			trpc_use_backwards = use_backwards;
		}
		public void free() {
			server_handle   = null;
			nbticket   = null;
		}



		public void run() {
			int result = 0;
			if ( trpc_use_backwards == 0 )
			{
				result = hdev_this.trpc_blocking_DEV_setAlignmentValues( server_handle, device_index, tray_num, valA, valB, valC, nbticket );
			}
			else
			{
				result = ( new BridgeDEV() ).setAlignmentValues( server_handle, device_index, tray_num, valA, valB, valC, nbticket );
			}
			if ( nbticket != null )
			{
				nbticket.finished( result );
			}
			free();
		}
	}

	/**
	 * Public entry point for setAlignmentValues, with the same dispatch as
	 * printAlignmentConfirmationPage.
	 */
	public int setAlignmentValues (HarmonyServerHandle server_handle , int device_index , int tray_num , int valA , int valB , int valC , HarmonyNBTicket nb_data ) {
		int result = 0;
		boolean use_backwards_boolean = false;
		boolean bc = false;
		if ( server_handle != null )
		{
			if ( server_handle.backwards == true )
			{
				use_backwards_boolean = true;
			}
		}
		if ( !bc )
		{
			HarmonyServerHandle h1 = server_handle;
			if ( nb_data == null )
			{
				if ( use_backwards_boolean )
				{
					result = ( new BridgeDEV() ).setAlignmentValues ( server_handle, device_index, tray_num, valA, valB, valC, nb_data );
				}
				else
				{
					HarmonyNBTicket tmp_nbticket = new HarmonyNBTicket();
					( new trpc_nonblocking_DEV_setAlignmentValues ( this, server_handle, device_index, tray_num, valA, valB, valC, tmp_nbticket, 0 ) ).start();
					tmp_nbticket.block();
					tmp_nbticket.cancel();
					double[] progress = new double[1];
					int[] progress_code = new int[1];
					int[] progress_err = new int[1];
					tmp_nbticket.check_progress(progress, progress_code, progress_err);
					tmp_nbticket = null;
					result = progress_err[0];
				}
			}
			else
			{
				result = 0;
				nb_data.server_handle = server_handle;
				h1.addFunction ( new trpc_nonblocking_DEV_setAlignmentValues ( this, server_handle, device_index, tray_num, valA, valB, valC, nb_data, use_backwards_boolean ? 1 : 0 ) );
				h1 = null;
			}
		}
		return result;
	}

	/**
	 * Sends DEV_setAlignmentValuesWithPageSize: pageSize as a flagged string, then valC, valB,
	 * valA, tray_num and device_index as int32 values. Example: a two-character pageSize gives 1 +
	 * 2 + 1 + 20 = 24 bytes, and a null pageSize gives 21. The reply is one int32 result.
	 */
	public int trpc_blocking_DEV_setAlignmentValuesWithPageSize(HarmonyServerHandle server_handle , int device_index , int tray_num , int valA , int valB , int valC , byte[] pageSize , HarmonyNBTicket nb_data ) {
		int input_length = 0; 
		int input_index = 0; 
		int output_length = 0; 
		int output_index = 0; 
		byte[] output_buffer = null;
		byte[] input_buffer = null;
		int result = 0;
		int tag = 16;
		boolean call_failed = false;
		HarmonyServerHandle h = server_handle;
		if ( h == null )
		{
			return -12;
		}
		synchronized ( h.fish_state_mutex ) {
			long xid = EFRPCUtility.getFishCounter( h );
			int trpc_version = h.trpc_version;
			int encrypt = h.encrypt;
			boolean do_zeros = h.zero_terminator;

			/* An int */
			input_length = input_length + 4;

			/* An int */
			input_length = input_length + 4;

			/* An int */
			input_length = input_length + 4;

			/* An int */
			input_length = input_length + 4;

			/* An int */
			input_length = input_length + 4;

			/* A tag byte, the string, and its terminator. */
			input_length = input_length + 1;
			if ( pageSize != null )
			{
				input_length = input_length + EFRPCUtility.bytestrlen( pageSize ) + 1;
			}
			if ( input_length > 0 )
			{
				input_buffer = new byte[ input_length ];
			}

			// pageSize comes first in the packet even though it is the last value parameter.
			if ( pageSize == null )
			{
				input_buffer[ input_index ] = 0;
				input_index++;
			}
			else
			{
				input_buffer[ input_index ] = (byte)tag;
				input_index++;
				int limit12 = EFRPCUtility.bytestrlen( pageSize );
				int i12;
				System.arraycopy ( pageSize, 0, input_buffer, input_index, limit12 );
				// Encryption applies only from version 10 with encrypt equal to 1.
				if ( ( trpc_version >= 10 ) && ( encrypt == 1 ) )
				{
					input_buffer[ (input_index + limit12) ] = 0;
					for ( i12 = input_index; i12 < ( input_index + limit12 + 1 ); i12++ )
					{
						input_buffer[ i12 ] = EFRPCUtility.encryptByte( input_buffer[ i12 ], h );
					}
					input_index = input_index + limit12 + 1;
				}
				else
				{
					input_index = input_index + limit12;
					input_buffer[ input_index ] = 0;
					input_index++;
				}
			}

			// The five ints follow in reverse parameter order.
			EFRPCUtility.int32ToBuffer( input_buffer, input_index, valC, trpc_version, h, encrypt );
			input_index += 4;

			EFRPCUtility.int32ToBuffer( input_buffer, input_index, valB, trpc_version, h, encrypt );
			input_index += 4;

			EFRPCUtility.int32ToBuffer( input_buffer, input_index, valA, trpc_version, h, encrypt );
			input_index += 4;

			EFRPCUtility.int32ToBuffer( input_buffer, input_index, tray_num, trpc_version, h, encrypt );
			input_index += 4;

			EFRPCUtility.int32ToBuffer( input_buffer, input_index, device_index, trpc_version, h, encrypt );
			input_index += 4;
			if ( input_index != input_length )
			{
				System.err.println ( "DEV_setAlignmentValuesWithPageSize: ERROR: input_index "+ input_index + " != input_length "+ input_length );
			}
			int[] call_failure = new int[ 1 ];
			call_failure[ 0 ] = 0;
			if ( call_failed )
			{
				call_failure[ 0 ] = -89;
				output_buffer = null;
			}
			if ( h.m_socket == null )
			{
				call_failure[ 0 ] = -88;
				output_buffer = null;
			}
			if ( call_failure[ 0 ] == 0 )
			{
				output_buffer = h.m_socket.trpc_call( "DEV_setAlignmentValuesWithPageSize", input_buffer, call_failure, trpc_version, 1, 18, h.timeout, 0, xid, nb_data );
			}
			if ( output_buffer != null )
			{
				output_length = output_buffer.length;
			}
			else
			{
				if ( call_failure[ 0 ] >= 0 )
				{
					call_failure[ 0 ] = -1030;
				}
			}
			if ( call_failure[ 0 ] < 0 )
			{
				/* Map the transport failure to a result code; the negative length skips reading the reply. */
				int call_failure_type = call_failure[ 0 ];
				output_length = call_failure_type;
				if ( call_failure_type == -2 )
				{
					result = -2;
				}
				else if ( call_failure_type == -4 )
				{
					result = -99;
				}
				else if ( call_failure_type == -90 )
				{
					result = -102;
				}
				else if ( call_failure_type == -1027 )
				{
					result = -103;
				}
				else if ( call_failure_type == -1030 )
				{
					result = -10;
				}
				else if ( call_failure_type == -1035 )
				{
					result = -60;
				}
				else if ( call_failure_type == -89 )
				{
					result = -41;
				}
				else if ( call_failure_type == -88 )
				{
					result = -12;
				}
				else if ( call_failure_type == -87 )
				{
					result = -24;
				}
				else
				{
					result = -100;
				}
			}
			if ( output_length >= 0 )
			{
				result = EFRPCUtility.bufferToint32( output_buffer, output_index, trpc_version, h, encrypt );
				output_index += 4;
				if ( output_index != output_length )
				{
					System.err.println ( "DEV_setAlignmentValuesWithPageSize: ERROR: output_index "+ output_index + " != output_length "+ output_length );
					result = -3;
				}
			}
		}
		return result;
	}

/**
 * Worker for setAlignmentValuesWithPageSize. It is an inner (non-static) class, so run() calls the
 * enclosing instance's blocking method directly, and it must be created from a HarmonyDEV
 * instance.
 */
public class trpc_nonblocking_DEV_setAlignmentValuesWithPageSize
    extends Thread
{
    HarmonyServerHandle server_handle;
    int device_index;
    int tray_num;
    int valA;
    int valB;
    int valC;
    byte[] pageSize;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_nonblocking_DEV_setAlignmentValuesWithPageSize(HarmonyServerHandle server_handle,
    int device_index, int tray_num, int valA, int valB, int valC, byte[] pageSize,
    HarmonyNBTicket nbticket, int trpc_use_backwards)
    {
        super("trpc_nonblocking_DEV_setAlignmentValuesWithPageSize_thread");
        this.server_handle = server_handle;
        this.device_index = device_index;
        this.tray_num = tray_num;
        this.valA = valA;
        this.valB = valB;
        this.valC = valC;
        this.pageSize = pageSize;
        this.nbticket = nbticket;
        this.trpc_use_backwards = trpc_use_backwards;
    }

    public void free()
    {
        this.server_handle= null;
        this.pageSize = null;

        this.nbticket = null;
    }

    public void run()
    {
        int rc=0;

        if (this.trpc_use_backwards == 0)
            rc = trpc_blocking_DEV_setAlignmentValuesWithPageSize(this.server_handle,this.device_index, this.tray_num, this.valA,
        this.valB, this.valC, this.pageSize, this.nbticket);
        else
        {
            BridgeDEV  tmp = new BridgeDEV();
        rc = tmp.setAlignmentValuesWithPageSize(this.server_handle,this.device_index, this.tray_num, this.valA,
        this.valB, this.valC, this.pageSize, this.nbticket);
        }

        // finished comes before free() so the ticket reference is still set.
        if (this.nbticket != null)
            this.nbticket.finished(rc);

        free();
    }
}

/**
 * Public entry point for setAlignmentValuesWithPageSize; skip is never set. Without a ticket,
 * backwards handles call BridgeDEV, and others run the worker, wait, and take the code from the
 * third check_progress array. With a ticket the worker is queued with addFunction and 0 is
 * returned.
 */
public int setAlignmentValuesWithPageSize(HarmonyServerHandle server_handle, 
            int device_index, int tray_num, int valA, int valB, int valC, byte[] pageSize, HarmonyNBTicket ticket)
{
    int rc=0;
    int trpc_use_backwards = 0;
    int skip = 0;

    if (server_handle != null && server_handle.backwards)
       trpc_use_backwards = 1;

    if (skip == 0)
    {
        if (ticket == null)
        {
            if (trpc_use_backwards != 0)
            {
                BridgeDEV tmp = new BridgeDEV();
        rc = tmp.setAlignmentValuesWithPageSize(server_handle,device_index, tray_num, valA, valB, valC,
        pageSize, ticket);
                tmp = null;

            }
            else
            {
        HarmonyNBTicket tmp = new HarmonyNBTicket();
        trpc_nonblocking_DEV_setAlignmentValuesWithPageSize t = new trpc_nonblocking_DEV_setAlignmentValuesWithPageSize(
        server_handle, device_index, tray_num, valA, valB, valC, pageSize, tmp, trpc_use_backwards);
        t.start();
        tmp.block();
        tmp.cancel();
        t = null;
        double[] progress = new double[1];
        int status[] = new int[1];
        int[] ret_rc = new int[1];
        tmp.check_progress( progress, status, ret_rc);
        t= null;
        rc = ret_rc[0];
            }
        }
        else
        {
            rc = 0;
            ticket.server_handle = server_handle;

            trpc_nonblocking_DEV_setAlignmentValuesWithPageSize m = new trpc_nonblocking_DEV_setAlignmentValuesWithPageSize( server_handle,
            device_index, tray_num, valA , valB, valC, pageSize, ticket, trpc_use_backwards);
            // The handle was stored on the ticket just before the worker is queued.
            server_handle.addFunction(m);

            m = null;
        }
    }
    return rc;
} // end of setAlignmentValuesWithPageSize()

////////////////////////////////////////////////////////////////////////////////

public int trpc_blocking_DEV_setDuplexAlignmentValuesWithPageSize(HarmonyServerHandle server_handle, 
            int device_index, int tray_num, int valA, int valB, int valC, int duplex_valA, int duplex_valB,
            int duplex_valC, byte[] pageSize, HarmonyNBTicket nb_ticket)
{
    // Sends DEV_setDuplexAlignmentValuesWithPageSize: pageSize as a flagged string, then
    // duplex_valC, duplex_valB, duplex_valA, valC, valB, valA, tray_num and device_index, each as
    // an int32. The reply is one int32 result; a null handle returns -12.
    int rc=0;
    byte[] input_buffer = null;
    int input_index = 0;
    int input_length = 0;
    byte[] output_buffer = null;
    int output_index = 0;
    int output_length = 0;
    // dont_decode is never set here, so the -89 path is not taken.
    boolean dont_decode=false;

    if (server_handle == null)
        return -12; // no server handle

    // lock the fish state mutex
    synchronized (server_handle.fish_state_mutex)
    {
        long fish_counter = EFRPCUtility.getFishCounter(server_handle);

    int trpc_version = server_handle.trpc_version;
    int encrypt = server_handle.encrypt;
    boolean zero_terminator = server_handle.zero_terminator;
    int len=0;

        //
        // input structure allocation
        //
        len += 0;
    // Length: one flag byte, the string and its terminator when present, and eight 4-byte ints.
    // Example: a two-character pageSize gives 1 + 3 + 32 = 36 bytes.
    len += 1;  // string present flag
    if (pageSize != null)
        len += EFRPCUtility.bytestrlen(pageSize) + 1;
    len +=  4;
    len +=  4;
    len +=  4;
    len +=  4;
    len +=  4;
    len +=  4;
    len +=  4;
    len += 4;

    input_length = len;

    // allocate input packet
    if (input_length > 0)
        input_buffer = new byte[input_length];

    input_index = 0;
        if (pageSize == null)
    input_buffer[input_index++] = 0;  // don't have the string
        else
    {
    input_buffer[input_index++] = 0x10;  // have the string
    int len_of_string = EFRPCUtility.bytestrlen(pageSize);
    System.arraycopy(pageSize, 0, input_buffer, input_index, len_of_string);
        // The string and terminator are encrypted only for version 10 or later with encrypt equal
        // to 1.
        if (trpc_version >= 10 && encrypt == 1)
        {
           input_buffer[input_index + len_of_string] = 0;
               for (int encryptloop =input_index; encryptloop <  (input_index + len_of_string + 1); encryptloop++)
             input_buffer[encryptloop] = EFRPCUtility.encryptByte(input_buffer[encryptloop], server_handle );
               input_index += (len_of_string + 1);
        }
        else
       {
        input_index += len_of_string;
    input_buffer[input_index++] = 0;
       }
    }

    // The duplex values come first, in C, B, A order, then the single-sided values in the same
    // order, then tray and device.
    EFRPCUtility.int32ToBuffer(input_buffer, input_index, duplex_valC, trpc_version, server_handle, encrypt);
    input_index += 4;

    EFRPCUtility.int32ToBuffer(input_buffer, input_index, duplex_valB, trpc_version, server_handle, encrypt);
    input_index += 4;

    EFRPCUtility.int32ToBuffer(input_buffer, input_index, duplex_valA, trpc_version, server_handle, encrypt);
    input_index += 4;

    EFRPCUtility.int32ToBuffer(input_buffer, input_index, valC, trpc_version, server_handle, encrypt);
    input_index += 4;

    EFRPCUtility.int32ToBuffer(input_buffer, input_index, valB, trpc_version, server_handle, encrypt);
    input_index += 4;

    EFRPCUtility.int32ToBuffer(input_buffer, input_index, valA, trpc_version, server_handle, encrypt);
    input_index += 4;

    EFRPCUtility.int32ToBuffer(input_buffer, input_index, tray_num, trpc_version, server_handle, encrypt);
    input_index += 4;

    EFRPCUtility.int32ToBuffer(input_buffer, input_index, device_index, trpc_version, server_handle, encrypt);
    input_index += 4;

    if (input_index != input_length)
{
    // this should never happen, unless unmarshalling code
    // is bad
    System.err.println("DEV_setDuplexAlignmentValuesWithPageSize: ERROR: input_index "+input_index+
        " != input_length "+input_length);
}

    int[] status_local = new int[1];
    status_local[0] = 0;

        // the call is rejected before it is sent
        if (dont_decode)
    {
        status_local[0] = -89;
        output_buffer = null;
    }

    // have a socket?  if not, no go
        if (server_handle.m_socket == null)
    {
        status_local[0] = -88;
        output_buffer = null;
    }

    if (status_local[0] == 0)
    {
        // call the socket-specific function
        output_buffer= server_handle.m_socket.trpc_call("DEV_setDuplexAlignmentValuesWithPageSize", input_buffer,
                status_local, trpc_version, 1, 18, server_handle.timeout,
                0, fish_counter, nb_ticket);
    }

    if (output_buffer != null)
    {
        // trpc_call returned an output packet of output_length bytes
        output_length = output_buffer.length;
    }
    else if (status_local[0] >= 0)
    {
        // no reply and no error: treat as a bad output packet
        status_local[0] = -1030;
    }

    if (status_local[0] < 0)
    {
        // The negative status replaces the length so no reply bytes are read.
        output_length = status_local[0];
        // map the transport status to the return code
        if (status_local[0] == -2)
            rc =  -2; 
        else if (status_local[0] == -4)
            rc =  -99; 
        else  if (status_local[0] == -90)
            rc = -102;
        else  if (status_local[0] == -1027)
            rc =  -103;
        else if (status_local[0] == -1030)
            rc =  -10;   // no output packet
        else if (status_local[0] == -1035)
            rc =  -60;
        else if (status_local[0] == -89)
            rc =  -41;   // call rejected before sending
        else if (status_local[0] == -88)
            rc =  -12;   // no socket
        else if (status_local[0] == -87)
            rc =  -24; 
        else
            rc = -100;
    }

    if (output_length >= 0)
    {
            //
            // output structure unmarshalling
            //

            // read rc first
            rc = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
            output_index += 4;
            // Exactly 4 bytes must come back; more gives -3.
            if (output_index != output_length)
            {
                // this should never happen, unless unmarshalling code
                // is bad, server is bad, or communication path is bad
                System.err.println("DEV_setDuplexAlignmentValuesWithPageSize: ERROR: output_index "+output_index+
                    " != output_length "+output_length);
                rc = -3;
            }
    }
    } // end of server_handle.fish_state_mutex lock

    return rc;
}

/**
 * Worker for setDuplexAlignmentValuesWithPageSize; an inner class like the one for
 * setAlignmentValuesWithPageSize.
 */
public class trpc_nonblocking_DEV_setDuplexAlignmentValuesWithPageSize
    extends Thread
{
    HarmonyServerHandle server_handle;
    int device_index;
    int tray_num;
    int valA;
    int valB;
    int valC;
    int duplex_valA;
    int duplex_valB;
    int duplex_valC;
    byte[] pageSize;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_nonblocking_DEV_setDuplexAlignmentValuesWithPageSize(HarmonyServerHandle server_handle,
    int device_index, int tray_num, int valA, int valB, int valC, int duplex_valA, int duplex_valB,
            int duplex_valC, byte[] pageSize,
    HarmonyNBTicket nbticket, int trpc_use_backwards)
    {
        super("trpc_nonblocking_DEV_setDuplexAlignmentValuesWithPageSize_thread");
        this.server_handle = server_handle;
        this.device_index = device_index;
        this.tray_num = tray_num;
        this.valA = valA;
        this.valB = valB;
        this.valC = valC;
        this.duplex_valA = duplex_valA;
        this.duplex_valB = duplex_valB;
        this.duplex_valC = duplex_valC;
        this.pageSize = pageSize;
        this.nbticket = nbticket;
        this.trpc_use_backwards = trpc_use_backwards;
    }

    public void free()
    {
        this.server_handle= null;
        this.pageSize = null;

        this.nbticket = null;
    }

    public void run()
    {
        int rc=0;

        if (this.trpc_use_backwards == 0)
            rc = trpc_blocking_DEV_setDuplexAlignmentValuesWithPageSize(this.server_handle,this.device_index, this.tray_num, this.valA,
                this.valB, this.valC, this.duplex_valA, this.duplex_valB, this.duplex_valC, this.pageSize, this.nbticket);
        else
        {
            BridgeDEV  tmp = new BridgeDEV();
        rc = tmp.setDuplexAlignmentValuesWithPageSize(this.server_handle,this.device_index, this.tray_num, this.valA,
        this.valB, this.valC, this.duplex_valA, this.duplex_valB, this.duplex_valC,this.pageSize, this.nbticket);
        }

        if (this.nbticket != null)
            this.nbticket.finished(rc);

        free();
    }
}

/**
 * Public entry point, with the same dispatch as setAlignmentValuesWithPageSize; the three duplex
 * values are carried along.
 */
public int setDuplexAlignmentValuesWithPageSize(HarmonyServerHandle server_handle, 
            int device_index, int tray_num, int valA, int valB, int valC, int duplex_valA, int duplex_valB,
            int duplex_valC, byte[] pageSize, HarmonyNBTicket ticket)
{
    int rc=0;
    int trpc_use_backwards = 0;
    int skip = 0;

    if (server_handle != null && server_handle.backwards)
       trpc_use_backwards = 1;

    if (skip == 0)
    {
        if (ticket == null)
        {
            if (trpc_use_backwards != 0)
            {
                BridgeDEV tmp = new BridgeDEV();
                rc = tmp.setDuplexAlignmentValuesWithPageSize(server_handle,device_index, tray_num, valA, valB, valC,
                        duplex_valA, duplex_valB, duplex_valC,pageSize, ticket);
                tmp = null;

            }
            else
            {
        HarmonyNBTicket tmp = new HarmonyNBTicket();
        trpc_nonblocking_DEV_setDuplexAlignmentValuesWithPageSize t = new trpc_nonblocking_DEV_setDuplexAlignmentValuesWithPageSize(
                server_handle, device_index, tray_num, valA, valB, valC, duplex_valA, duplex_valB, duplex_valC,
                pageSize, tmp, trpc_use_backwards);
        t.start();
        tmp.block();
        tmp.cancel();
        t = null;
        double[] progress = new double[1];
        int status[] = new int[1];
        int[] ret_rc = new int[1];
        tmp.check_progress( progress, status, ret_rc);
        t= null;
        rc = ret_rc[0];
            }
        }
        else
        {
            rc = 0;
            ticket.server_handle = server_handle;

            trpc_nonblocking_DEV_setDuplexAlignmentValuesWithPageSize m = new trpc_nonblocking_DEV_setDuplexAlignmentValuesWithPageSize( server_handle, device_index, tray_num, valA , valB, valC, duplex_valA, duplex_valB, duplex_valC,pageSize, ticket, trpc_use_backwards);
            server_handle.addFunction(m);

            m = null;
        }
    }
    return rc;

} // end of setDuplexAlignmentValuesWithPageSize()

public int trpc_blocking_DEV_getTrayInfo(
HarmonyServerHandle server_handle,
int device_index,
HarmonyTrayInfo[][] tray_info,
int[] num_trays,
HarmonyNBTicket nb_ticket)
{
    // Fetches tray information for device_index. The request is presence flags for num_trays and
    // tray_info, then the index; if either array is null the call is not sent and -41 is returned.
    // The reply holds an int32 result, a flagged count and a flagged array of flagged
    // HarmonyTrayInfo structures. Decoding runs inside a try, so a short reply becomes -3 rather
    // than an exception.
    int rc=0;
    byte[] input_buffer = null;
    int input_index = 0;
    int input_length = 0;
    byte[] output_buffer = null;
    int output_index = 0;
    int output_length = 0;
    boolean dont_decode=false;
    boolean has_data = false;
    // bad_count records that the count exceeded the remaining bytes, so its -3 can be set after
    // the usual length check.
    boolean bad_count = false;

    if (server_handle == null)
        return -12; // no server handle

    // lock the fish state mutex
    synchronized (server_handle.fish_state_mutex)
    {
        long fish_counter = EFRPCUtility.getFishCounter(server_handle);

    int trpc_version = server_handle.trpc_version;
    int encrypt = server_handle.encrypt;
    boolean zero_terminator = server_handle.zero_terminator;
    int len=0;

        //
        // input structure allocation
        //
        len += 0;
    // 6 bytes: 4 for device_index plus two flags; the flags are written first.
    len +=  4;
    len += 1;  // tray_info
    len += 1;  // num_trays

    input_length = len;

    // allocate input packet
    if (input_length > 0)
        input_buffer = new byte[input_length];

    input_index = 0;
        if (num_trays != null)
        {
            input_buffer[input_index++] = 0x10;  // not NULL
        }
        else
        {
            // A null num_trays or tray_info sets dont_decode, which later becomes status -89 and
            // result -41.
            dont_decode = true;
            input_buffer[input_index++] = 0;
        }

        if (tray_info != null)
        {
            input_buffer[input_index++] = 0x10;  // not NULL
        }
        else
        {
            dont_decode = true;
            input_buffer[input_index++] = 0;
        }

    // device_index follows the two flags, at offsets 2 through 5.
    EFRPCUtility.int32ToBuffer(input_buffer, input_index, device_index, trpc_version, server_handle, encrypt);
    input_index += 4;

    if (input_index != input_length)
{
    // this should never happen, unless unmarshalling code
    // is bad
    System.err.println("DEV_getTrayInfo: ERROR: input_index "+input_index+
        " != input_length "+input_length);
}

    int[] status_local = new int[1];
    status_local[0] = 0;

        // a required output argument is null: reject the call
        if (dont_decode)
    {
        status_local[0] = -89;
        output_buffer = null;
    }

    // have a socket?  if not, no go
        if (server_handle.m_socket == null)
    {
        status_local[0] = -88;
        output_buffer = null;
    }

    if (status_local[0] == 0)
    {
        // call the socket-specific function
        output_buffer= server_handle.m_socket.trpc_call("DEV_getTrayInfo", input_buffer,
                status_local, trpc_version, 1, 18, server_handle.timeout,
                0, fish_counter, nb_ticket);
    }

    if (output_buffer != null)
    {
        // trpc_call returned an output packet of output_length bytes
        output_length = output_buffer.length;
    }
    else if (status_local[0] >= 0)
    {
        // no reply and no error: treat as a bad output packet
        status_local[0] = -1030;
    }

    if (status_local[0] < 0)
    {
        output_length = status_local[0];
        // map the transport status to the return code
        if (status_local[0] == -2)
            rc =  -2; 
        else if (status_local[0] == -4)
            rc =  -99; 
        else  if (status_local[0] == -90)
            rc = -102;
        else  if (status_local[0] == -1027)
            rc =  -103;
        else if (status_local[0] == -1030)
            rc =  -10;   // no output packet
        else if (status_local[0] == -1035)
            rc =  -60;
        else if (status_local[0] == -89)
            rc =  -41;   // call rejected before sending
        else if (status_local[0] == -88)
            rc =  -12;   // no socket
        else if (status_local[0] == -87)
            rc =  -24; 
        else
            rc = -100;
    }

    if (output_length >= 0)
    {
            //
            // output structure unmarshalling
            //

            try
            {
            // read rc first
            rc = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
            // The server's result is read first and returned unless a later check replaces it.
            output_index += 4;
        if (num_trays != null) {
            // A zero flag gives this method a fresh zero count; the caller's array keeps its old
            // value.
            has_data = (output_buffer[output_index++] != 0);
            if (!has_data)
            {
                // server returned no value: a local zero count
                num_trays = new int[1];
            }
            else
            {
                // read the value returned by the server
            num_trays[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
            output_index += 4;
            }
        } else {
            // skip over a value the server sent anyway
            has_data = (output_buffer[output_index++] != 0);
   
            // The count was not requested but was sent, so its 4 bytes are skipped.
            if (has_data) {
                output_index += 4;
            }
        }

        if (tray_info != null) {
            has_data = (output_buffer[output_index++] != 0x0);  // not a NULL pointer
            if (!has_data)
            {
                // server returned no array
                tray_info[0] = null;
            }
            else
            {
                int i;

                // allocate the array for the entries sent by the server
                if (num_trays[0] <= 0)
                    tray_info[0] = null;
                else if (num_trays[0] > output_length - output_index)
                {
                    // more entries than bytes left in the reply
                    tray_info[0] = null;
                    // Example: a count of 20 with 12 bytes left leaves tray_info[0] null and sets
                    // bad_count. No entries are decoded, so both the length check and the
                    // bad_count check set -3.
                    bad_count = true;
                }
                else
                    tray_info[0] = new HarmonyTrayInfo[num_trays[0]];
                // Each slot first gets an empty object; the decode loop below then replaces it
                // with a freshly decoded one or with null.
                if (tray_info[0] != null)
                {
                    // now, allocate an object at each spot in the buffer
                    for (i=0; i< num_trays[0]; i++) 
                        tray_info[0][i] = new HarmonyTrayInfo();
                }

                // decode each entry the server returned
                if (tray_info[0] != null)
                {
                    for (i=0; i< num_trays[0]; i++) 
                    {
                        // Versions below 2 have no per-element flag, so has_ref keeps 0x10 and
                        // every entry is decoded.
                        byte has_ref=0x10;
                    if (trpc_version >= 2)
                        has_ref = output_buffer[output_index++];
                        // A zero flag leaves a null entry in the array.
                        if (has_ref==0)
                        {
                            tray_info[0][i]=null;
                        }
                        else
                        {
            // allocate the struct before decoding
            tray_info[0][i] = new HarmonyTrayInfo();
                        // decode the struct
                            output_index = tray_info[0][i].trpc_CLIENT_decode_struct_HarmonyTrayInfo_from_output(
                            tray_info[0][i], zero_terminator, trpc_version, output_buffer, output_index,
                            0, 6, server_handle, encrypt);

        }
                    }
                }
            }
        } else {
            // the server may still have sent struct data
            has_data = (output_buffer[output_index++] != 0);
   
            if (has_data) {
                // decode each object
        for (int i = 0; i< num_trays[0]; i++) 
        {
                byte has_ref=0x10;
            if (trpc_version >= 2)
                has_ref = output_buffer[output_index++];
            if (has_ref==0)
                continue;             // null passed
            output_index = tray_info[0][i].trpc_CLIENT_decode_struct_HarmonyTrayInfo_from_output(
                        tray_info[0][i], zero_terminator, trpc_version,
                        output_buffer, output_index, 1, 6, server_handle, encrypt);
        }
        }
        }

            // return the RPC function call result
            if (output_index != output_length)
            {
                // this should never happen, unless unmarshalling code
                // is bad, server is bad, or communication path is bad
                System.err.println("DEV_getTrayInfo: ERROR: output_index "+output_index+
                    " != output_length "+output_length);
                rc = -3;
            }
            // bad_count is applied after the length check so its message is printed too; both set
            // -3.
            if (bad_count)
            {
                System.err.println("DEV_getTrayInfo: ERROR: num_trays "+num_trays[0]+
                    " exceeds output_length "+output_length);
                rc = -3;
            }
            }
            catch (ArrayIndexOutOfBoundsException e)
            {
                // output packet is shorter than its contents claim
                System.err.println("DEV_getTrayInfo: ERROR: output packet too short, output_length "+output_length);
                // An index beyond the reply during decoding lands here. The length is reported and
                // the result becomes -3; outputs decoded before the failure stay in place.
                rc = -3;
            }
    }
    } // end of server_handle.fish_state_mutex lock

    return rc;
}

 ///////////////////////////////////////////////////////////////

public class trpc_nonblocking_DEV_getTrayInfo
    extends Thread
{
    /**
     * Worker for getTrayInfo. It is an inner class, so run() calls the enclosing instance's
     * blocking method.
     */
    HarmonyServerHandle server_handle;
    int device_index;
    HarmonyTrayInfo[][] tray_info;
            int[] num_trays;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_nonblocking_DEV_getTrayInfo(HarmonyServerHandle server_handle,
    int device_index, HarmonyTrayInfo[][] tray_info,
            int[] num_trays, HarmonyNBTicket nbticket, int trpc_use_backwards)
    {
        super("trpc_nonblocking_DEV_getTrayInfo_thread");
        this.server_handle = server_handle;
        this.device_index = device_index;
        this.tray_info = tray_info;
        this.num_trays = num_trays;
        this.nbticket = nbticket;
        this.trpc_use_backwards = trpc_use_backwards;
    }

    public void free()
    {
        this.server_handle= null;
        this.tray_info = null;
        this.nbticket = null;
    }

    public void run()
    {
        int rc=0;

        if (this.trpc_use_backwards == 0)
            rc = trpc_blocking_DEV_getTrayInfo(this.server_handle,this.device_index, this.tray_info, this.num_trays, this.nbticket);
        else
        {
            BridgeDEV  tmp = new BridgeDEV();
        rc = tmp.getTrayInfo(this.server_handle,this.device_index, this.tray_info, this.num_trays, this.nbticket);
        }

        if (this.nbticket != null)
            this.nbticket.finished(rc);

        free();
    }
}

    /**
     * Returns information about an output tray.
     */
    public int getTrayInfo( final HarmonyServerHandle server_handle, final int device_index, final HarmonyTrayInfo[][] tray_info, final int[] trays_support, final HarmonyNBTicket ticket)
	{

		// Public entry point for tray information; trays_support is the caller's count array and
		// is passed on as num_trays. Without a ticket, backwards handles call BridgeDEV and others
		// run a waited worker. With a ticket the worker is queued and 0 is returned.
		int rc = 0;
		int trpc_use_backwards = 0;
		boolean trpc_non_blocking = false;

		if (server_handle != null && server_handle.backwards) {
		    trpc_use_backwards = 1;
		}

		if (!trpc_non_blocking) {

		    if (ticket == null) {

			if (trpc_use_backwards != 0) {

			    rc = (new BridgeDEV()).getTrayInfo(server_handle, device_index, tray_info, trays_support, ticket);

			} else {

			    HarmonyNBTicket local_ticket = new HarmonyNBTicket();
			    new trpc_nonblocking_DEV_getTrayInfo(server_handle, device_index, tray_info, trays_support, local_ticket, trpc_use_backwards).start();

			    local_ticket.block();
			    local_ticket.cancel();
			    double[] progress = new double[1];
			    int[] status = new int[1];
			    int[] results = new int[1];
			    local_ticket.check_progress(progress, status, results);
			    rc = results[0];
			}

		    } else {

			rc = 0;
			ticket.server_handle = server_handle;
			server_handle.addFunction(new trpc_nonblocking_DEV_getTrayInfo(server_handle, device_index, tray_info, trays_support, ticket, trpc_use_backwards));

		    }

		}

		return(rc);

	}


    /**
     * Returns a list of available events.
     */
    public int getEvents( final HarmonyServerHandle server_handle, final HarmonyDeviceCallback event, final HarmonyNBTicket ticket)
	{

		// Public entry point for device events. With a ticket the worker is started directly and 0
		// returned, and the subscription lasts until that ticket is cancelled. Without a ticket,
		// backwards handles call BridgeDEV, and others start the worker on a private ticket and
		// wait on it.
		int rc = 0;
		int trpc_use_backwards = 0;
		boolean trpc_non_blocking = false;

		if (server_handle != null && server_handle.backwards) {
		    trpc_use_backwards = 1;
		}

		if (!trpc_non_blocking) {

		    if (ticket == null) {

			if (trpc_use_backwards != 0) {

			    rc = (new BridgeDEV()).getEvents(server_handle, event, ticket);

			} else {

			    HarmonyNBTicket local_ticket = new HarmonyNBTicket();
			    new trpc_nonblocking_DEV_getEvents(this, server_handle, event, local_ticket, trpc_use_backwards).start();

			    local_ticket.block();
			    local_ticket.cancel();
			    double[] progress = new double[1];
			    int[] status = new int[1];
			    int[] results = new int[1];
			    local_ticket.check_progress(progress, status, results);
			    rc = results[0];
			}

		    } else {

			rc = 0;
			ticket.server_handle = server_handle;
			new trpc_nonblocking_DEV_getEvents(this, server_handle, event, ticket, trpc_use_backwards).start();

		    }

		}

		return(rc);

	}

    /**
     * Worker that holds an event subscription. run() calls trpc_blocking_DEV_getEvents, which
     * keeps the callback registered until its ticket wait ends, and only then reports the code and
     * frees its references.
     */
    public static class trpc_nonblocking_DEV_getEvents extends Thread
    {

	public trpc_nonblocking_DEV_getEvents ( HarmonyDEV owner, HarmonyServerHandle server_handle, HarmonyDeviceCallback event, HarmonyNBTicket nbticket, int trpc_use_backwards)
	    {
		super("trpc_nonblocking_DEV_getEvents_thread");
		this.owner = owner;
		this.server_handle = server_handle;
		this.callback = event;
		this.nbticket = nbticket;
		this.trpc_use_backwards = trpc_use_backwards;
	    }
    
	public void free()
	    {
		server_handle = null;
		callback = null;
		nbticket = null;
	    }


	public void run ()
	    {

		int rc = 0;

		// Here a nonzero flag picks the bridge, the reverse test order of the earlier workers with
		// the same effect.
		if (trpc_use_backwards != 0) {
		    rc = (new BridgeDEV()).getEvents(server_handle, callback, nbticket);
		} else {
		    rc = owner.trpc_blocking_DEV_getEvents(server_handle, callback, nbticket);
		}

		if (nbticket != null) {
		    nbticket.finished(rc);
		}

		free();

	    }


	private final HarmonyDEV owner;
	HarmonyServerHandle server_handle;
	HarmonyDeviceCallback callback;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;
    }


    public int trpc_blocking_DEV_getDeviceAttributes( final HarmonyServerHandle handle, final int device_index, final HarmonyAttributes[] attrs, final HarmonyNBTicket ticket)
	{

		// Fetches the attribute structure for device_index. The request is one presence flag for
		// attrs, then the index; a null attrs stops the call with -41. The reply holds an int32
		// result and a flagged HarmonyAttributes, whose decoder returns the offset past the
		// structure.
		int input_index = 0;
		int output_length = 0;
		int output_index = 0;
		byte[] input_buffer = null;
		byte[] output_buffer = null;
		int rc = 0;
		int null_output = 0;

		if (handle == null) {
		    return -12;
		}

		synchronized (handle.fish_state_mutex) {

		    long fishCounter = EFRPCUtility.getFishCounter(handle);
		    int trpc_version = handle.trpc_version;
		    int encrypt = handle.encrypt;
		    boolean zero_terminator = handle.zero_terminator;

		    // device_index plus the presence flag of the output argument
		    int input_length = 0;
		    input_length += 4;
		    input_length++;

		    if (input_length > 0) {
			input_buffer = new byte[input_length];
		    }

		    // presence flag: 0 = null, 16 = present
		    if (attrs == null) {
			// null_output becomes status -89 below. The flag byte is still written so the size
			// check balances.
			null_output = 1;
			input_buffer[input_index++] = 0;
		    } else {
			input_buffer[input_index++] = 16;
		    }

		    // device_index follows the flag, at offsets 1 through 4.
		    EFRPCUtility.int32ToBuffer(input_buffer, input_index, device_index, trpc_version, handle, encrypt);
		    input_index += 4;

		    if (input_index != input_length) {
			System.err.println("DEV_getDeviceAttributes: ERROR: input_index " + input_index + " != input_length " + input_length);
		    }

		    int[] status = new int[1];
		    status[0] = 0;

		    if (null_output != 0) {
			status[0] = -89;
			output_buffer = null;
		    }

		    if (handle.m_socket == null) {
			status[0] = -88;
			output_buffer = null;
		    }

		    if (status[0] == 0) {
			output_buffer = handle.m_socket.trpc_call("DEV_getDeviceAttributes", input_buffer, status, trpc_version, 1, 18, handle.timeout, 0, fishCounter, ticket);
		    }

		    if (output_buffer != null) {
			output_length = output_buffer.length;
		    } else if (status[0] >= 0) {
			status[0] = -1030;
		    }

		    // map the transport status to a Harmony result code
		    if (status[0] < 0) {
			// The negative status takes the place of the length, so the decode block is skipped.
			output_length = status[0];
			if (output_length == -2) {
			    rc = -2;
			} else if (output_length == -4) {
			    rc = -99;
			} else if (output_length == -90) {
			    rc = -102;
			} else if (output_length == -1027) {
			    rc = -103;
			} else if (output_length == -1030) {
			    rc = -10;
			} else if (output_length == -1035) {
			    rc = -60;
			} else if (output_length == -89) {
			    rc = -41;
			} else if (output_length == -88) {
			    rc = -12;
			} else if (output_length == -87) {
			    rc = -24;
			} else {
			    rc = -100;
			}
		    }

		    if (output_length >= 0) {

			// The server's result comes first; the structure, if present, follows.
			rc = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, handle, encrypt);
			output_index += 4;

			if (attrs != null) {
			    if (output_buffer[output_index++] == 0) {
				attrs[0] = null;
			    } else {
				// A fresh HarmonyAttributes replaces attrs[0] whenever the flag is nonzero; a zero
				// flag stores null.
				attrs[0] = new HarmonyAttributes();
				output_index = attrs[0].trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(attrs[0], zero_terminator, trpc_version, output_buffer, output_index, 0, 6, handle, encrypt);
			    }
			} else if (output_buffer[output_index++] != 0) {
			    output_index = attrs[0].trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(attrs[0], zero_terminator, trpc_version, output_buffer, output_index, 1, 6, handle, encrypt);
			}

			// Bytes left after the structure give -3.
			if (output_index != output_length) {
			    System.err.println("DEV_getDeviceAttributes: ERROR: output_index " + output_index + " != output_length " + output_length);
			    rc = -3;
			}
		    }
		}

		return(rc);

	}


    /**
     * Returns an attribute list that describes a device.
     */
    public int getDeviceAttributes( final HarmonyServerHandle server_handle, final int device_index, final HarmonyAttributes[] attrs, final HarmonyNBTicket ticket)
	{

		// Public entry point for device attributes. Without a ticket: the bridge for backwards
		// handles, otherwise a waited worker. With a ticket the worker is queued with addFunction
		// and 0 is returned.
		int rc = 0;
		int trpc_use_backwards = 0;
		boolean trpc_non_blocking = false;

		if (server_handle != null && server_handle.backwards) {
		    trpc_use_backwards = 1;
		}

		if (!trpc_non_blocking) {

		    if (ticket == null) {

			if (trpc_use_backwards != 0) {

			    rc = (new BridgeDEV()).getDeviceAttributes(server_handle, device_index, attrs, ticket);

			} else {

			    HarmonyNBTicket local_ticket = new HarmonyNBTicket();
			    new trpc_nonblocking_DEV_getDeviceAttributes(this, server_handle, device_index, attrs, local_ticket, trpc_use_backwards).start();

			    local_ticket.block();
			    local_ticket.cancel();
			    double[] progress = new double[1];
			    int[] status = new int[1];
			    int[] results = new int[1];
			    local_ticket.check_progress(progress, status, results);
			    rc = results[0];
			}

		    } else {

			rc = 0;
			ticket.server_handle = server_handle;
			server_handle.addFunction(new trpc_nonblocking_DEV_getDeviceAttributes(this, server_handle, device_index, attrs, ticket, trpc_use_backwards));

		    }

		}

		return(rc);

	}

    /**
     * Worker for getDeviceAttributes; it keeps attrs until free() and writes the decoded structure
     * into it.
     */
    public static class trpc_nonblocking_DEV_getDeviceAttributes extends Thread
    {

	public trpc_nonblocking_DEV_getDeviceAttributes ( HarmonyDEV owner, HarmonyServerHandle server_handle, int device_index, HarmonyAttributes[] attrs, HarmonyNBTicket nbticket, int trpc_use_backwards)
	    {
		super("trpc_nonblocking_DEV_getDeviceAttributes_thread");
		this.owner = owner;
		this.server_handle = server_handle;
		this.device_index = device_index;
		this.attrs = attrs;
		this.nbticket = nbticket;
		this.trpc_use_backwards = trpc_use_backwards;
	    }
    
	public void free()
	    {
		server_handle = null;
		attrs = null;
		nbticket = null;
	    }


	public void run ()
	    {

		int rc = 0;

		if (trpc_use_backwards != 0) {
		    rc = (new BridgeDEV()).getDeviceAttributes(server_handle, device_index, attrs, nbticket);
		} else {
		    rc = owner.trpc_blocking_DEV_getDeviceAttributes(server_handle, device_index, attrs, nbticket);
		}

		if (nbticket != null) {
		    nbticket.finished(rc);
		}

		free();

	    }


	private final HarmonyDEV owner;
	HarmonyServerHandle server_handle;
	int device_index;
	HarmonyAttributes[] attrs;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;
    }


    public void trpc_blocking_DEV_query_api_version( final HarmonyServerHandle handle, final int[] major_version, final int[] minor_version, final HarmonyNBTicket ticket)
	{

		// Asks the server for the DEV API version it supports and writes minor_version[0] and
		// major_version[0]. There is no result code: a null handle, a transport failure or a
		// length mismatch all return silently, and the arrays keep their previous values. Unlike
		// the other replies here, this one has no leading int32 result, only the two flagged ints.
		int input_index = 0;
		int output_length = 0;
		int output_index = 0;
		byte[] input_buffer = null;
		byte[] output_buffer = null;
		// null_output is never set here, so the request is sent even when both arrays are null.
		int null_output = 0;

		if (handle == null) {
		    return;
		}

		synchronized (handle.fish_state_mutex) {

		    long fishCounter = EFRPCUtility.getFishCounter(handle);
		    int trpc_version = handle.trpc_version;
		    int encrypt = handle.encrypt;
		    boolean zero_terminator = handle.zero_terminator;

		    // one presence flag per output argument
		    int input_length = 0;
		    input_length++;
		    input_length++;

		    if (input_length > 0) {
			input_buffer = new byte[input_length];
		    }

		    // presence flag: 0 = null, 16 = present
		    if (minor_version == null) {
			// minor_version's flag comes before major_version's, and the reply uses the same
			// order.
			input_buffer[input_index++] = 0;
		    } else {
			input_buffer[input_index++] = 16;
		    }

		    if (major_version == null) {
			input_buffer[input_index++] = 0;
		    } else {
			input_buffer[input_index++] = 16;
		    }

		    if (input_index != input_length) {
			System.err.println("DEV_query_api_version: ERROR: input_index " + input_index + " != input_length " + input_length);
		    }

		    int[] status = new int[1];
		    status[0] = 0;

		    if (null_output != 0) {
			status[0] = -89;
			output_buffer = null;
		    }

		    if (handle.m_socket == null) {
			status[0] = -88;
			output_buffer = null;
		    }

		    if (status[0] == 0) {
			output_buffer = handle.m_socket.trpc_call("DEV_query_api_version", input_buffer, status, trpc_version, 1, 18, handle.timeout, 0, fishCounter, ticket);
		    }

		    if (output_buffer != null) {
			output_length = output_buffer.length;
		    } else if (status[0] >= 0) {
			status[0] = -1030;
		    }

		    // A negative status only blocks the decode; it is not mapped or reported.
		    if (status[0] < 0) {
			output_length = status[0];
		    }

		    if (output_length >= 0) {

			if (minor_version != null) {
			    // A zero flag leaves minor_version[0] as it was; a nonzero flag reads 4 bytes into
			    // it.
			    if (output_buffer[output_index++] != 0) {
				minor_version[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, handle, encrypt);
				output_index += 4;
			    }
			} else if (output_buffer[output_index++] != 0) {
			    output_index += 4;
			}

			if (major_version != null) {
			    if (output_buffer[output_index++] != 0) {
				// major_version is read the same way, right after minor_version.
				major_version[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, handle, encrypt);
				output_index += 4;
			    }
			} else if (output_buffer[output_index++] != 0) {
			    output_index += 4;
			}

			// A mismatch is only logged; there is no result code to replace.
			if (output_index != output_length) {
			    System.err.println("DEV_query_api_version: ERROR: output_index " + output_index + " != output_length " + output_length);
			}
		    }
		}

	}


    /**
     * Returns current DEV major and minor version numbers supported by the server/spooler.
     */
    public void query_api_version( final HarmonyServerHandle server_handle, final int[] major_version, final int[] minor_version, final HarmonyNBTicket ticket)
	{

		// Public entry point for the server's DEV API version; nothing is returned. Without a
		// ticket, backwards handles call BridgeDEV, and others run the worker and wait, ignoring
		// what check_progress reports. With a ticket the worker is queued and the versions arrive
		// in the arrays later.
		int trpc_use_backwards = 0;
		boolean trpc_non_blocking = false;

		if (server_handle != null && server_handle.backwards) {
		    trpc_use_backwards = 1;
		}

		if (!trpc_non_blocking) {

		    if (ticket == null) {

			if (trpc_use_backwards != 0) {

			    (new BridgeDEV()).query_api_version(server_handle, major_version, minor_version, ticket);

			} else {

			    HarmonyNBTicket local_ticket = new HarmonyNBTicket();
			    new trpc_nonblocking_DEV_query_api_version(this, server_handle, major_version, minor_version, local_ticket, trpc_use_backwards).start();

			    local_ticket.block();
			    local_ticket.cancel();
			    double[] progress = new double[1];
			    int[] status = new int[1];
			    int[] results = new int[1];
			    local_ticket.check_progress(progress, status, results);
			}

		    } else {

			ticket.server_handle = server_handle;
			server_handle.addFunction(new trpc_nonblocking_DEV_query_api_version(this, server_handle, major_version, minor_version, ticket, trpc_use_backwards));

		    }

		}

	}

    public static class trpc_nonblocking_DEV_query_api_version extends Thread
    {

	public trpc_nonblocking_DEV_query_api_version ( HarmonyDEV owner, HarmonyServerHandle server_handle, int[] major_version, int[] minor_version, HarmonyNBTicket nbticket, int trpc_use_backwards)
	    {
		super("trpc_nonblocking_DEV_query_api_version_thread");
		this.owner = owner;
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


	public void run ()
	    {

		if (trpc_use_backwards != 0) {
		    (new BridgeDEV()).query_api_version(server_handle, major_version, minor_version, nbticket);
		} else {
		    owner.trpc_blocking_DEV_query_api_version(server_handle, major_version, minor_version, nbticket);
		}

		if (nbticket != null) {
		    // finished() is called with no argument, as the version call produces no result code.
		    nbticket.finished();
		}

		free();

	    }


	private final HarmonyDEV owner;
	HarmonyServerHandle server_handle;
	int[] major_version;
	int[] minor_version;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;
    }


    /**
     * Returns RPC client DEV major and minor version numbers.
     */
    public void client_api_version( final int[] major_version, final int[] minor_version, final HarmonyNBTicket ticket)
    {
	// Reports the client's own DEV API version without contacting a server. trpc_use_backwards is
	// fixed at 0, so with no ticket the worker runs on a thread and this call waits for it. With a
	// ticket the worker is started directly and the ticket's handle is set to null, since no
	// server is involved.
	int trpc_use_backwards = 0;
	boolean trpc_non_blocking = false;

	if (! trpc_non_blocking) {
	    if (ticket == null) {
		if (trpc_use_backwards == 0) {
		    HarmonyNBTicket local_ticket = new HarmonyNBTicket();
		    new trpc_nonblocking_DEV_client_api_version(this, major_version, minor_version, local_ticket, trpc_use_backwards).start();
		    local_ticket.block();
		    local_ticket.cancel();
		    double[] progress = new double[1];
		    int[] status = new int[1];
		    int[] results = new int[1];
		    local_ticket.check_progress(progress, status, results);
		}
	    } else {
		ticket.server_handle = null;
		new trpc_nonblocking_DEV_client_api_version(this, major_version, minor_version, ticket, trpc_use_backwards).start();
	    }
	}
    }

    /**
     * Worker for client_api_version; free() clears only the ticket, because no handle is held.
     */
    public static class trpc_nonblocking_DEV_client_api_version extends Thread
    {

	public trpc_nonblocking_DEV_client_api_version ( HarmonyDEV owner, int[] major_version, int[] minor_version, HarmonyNBTicket nbticket, int trpc_use_backwards)
	    {
		super("trpc_nonblocking_DEV_client_api_version_thread");
		this.owner = owner;
		this.major_version = major_version;
		this.minor_version = minor_version;
		this.nbticket = nbticket;
		this.trpc_use_backwards = trpc_use_backwards;
	    }
    
	public void free()
	    {
		nbticket = null;
	    }


	public void run ()
	    {

		if (trpc_use_backwards != 0) {
		    (new BridgeDEV()).client_api_version(major_version, minor_version, nbticket);
		} else {
		    // The local method fills the arrays synchronously on this worker thread.
		    owner.trpc_blocking_DEV_client_api_version(major_version, minor_version, nbticket);
		}

		if (nbticket != null) {
		    nbticket.finished();
		}

		free();

	    }


	private final HarmonyDEV owner;
	int[] major_version;
	int[] minor_version;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;
    }



    /**
     * Writes the fixed pair 1 and 18 into the two arrays; the ticket is unused and no I/O takes
     * place. Both arrays must be non-null, since element 0 of each is written unconditionally.
     */
    void trpc_blocking_DEV_client_api_version ( final int[] major_version, final int[] minor_version, final HarmonyNBTicket ticket)
    {

	major_version[0] = 1;  // always return 1 for major version number.
	minor_version[0] = 18;


    }

}
