package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeDEV;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyAttributes;
import com.brirolor.harmony_core.HarmonyDeviceCallback;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonyTrayInfo;

/**
* This class provides access to the Harmony DEV interface functions. 
*/

public class HarmonyDEV
{

    /**
     * Returns information about an output tray.
     */
    public int getTrayInfo( final HarmonyServerHandle server_handle, final int device_index, final HarmonyTrayInfo[][] tray_info, final int[] trays_support, final HarmonyNBTicket ticket)
	{

		int rc = 0;
		int trpc_use_backwards = 0;
		boolean trpc_non_blocking = false;

		// A backwards handle calls BridgeDEV directly on the caller's thread, and only when no
		// ticket is given. With a ticket, the backwards flag is handed to the worker instead.
		if (server_handle != null && server_handle.backwards) {
		    trpc_use_backwards = 1;
		}

		// trpc_non_blocking is always false here, so this branch always runs.
		if (!trpc_non_blocking) {

		    if (ticket == null) {

			if (trpc_use_backwards != 0) {

			    rc = (new BridgeDEV()).getTrayInfo(server_handle, device_index, tray_info, trays_support, ticket);

			} else {

			    // Without a ticket the call still runs on a worker thread, and this thread waits
			    // on a private ticket. The result is read from it after block returns, and rc
			    // takes the code passed to finished.
			    HarmonyNBTicket local_ticket = new HarmonyNBTicket();
			    new trpc_nonblocking_DEV_getTrayInfo(this, server_handle, device_index, tray_info, trays_support, local_ticket, trpc_use_backwards).start();

			    local_ticket.block();
			    local_ticket.cancel();
			    double[] progress = new double[1];
			    int[] status = new int[1];
			    int[] results = new int[1];
			    local_ticket.check_progress(progress, status, results);
			    rc = results[0];
			}

		    } else {

			// With a caller ticket the method returns 0 at once, and the real result arrives
			// through the ticket. Setting server_handle first lets the ticket refer back to the
			// handle; a null server_handle throws here.
			rc = 0;
			ticket.server_handle = server_handle;
			// Unlike getEvents, the worker is queued on the handle rather than started directly.
			server_handle.addFunction(new trpc_nonblocking_DEV_getTrayInfo(this, server_handle, device_index, tray_info, trays_support, ticket, trpc_use_backwards));

		    }

		}

		return(rc);

	}


    /**
     * Returns a list of available events.
     */
    public int getEvents( final HarmonyServerHandle server_handle, final HarmonyDeviceCallback event, final HarmonyNBTicket ticket)
	{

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
			// getEvents starts its worker thread at once instead of queuing it on the handle.
			new trpc_nonblocking_DEV_getEvents(this, server_handle, event, ticket, trpc_use_backwards).start();

		    }

		}

		return(rc);

	}

    /**
     * Worker that runs one getEvents call and reports its result to the ticket. free then drops
     * the handle, callback and ticket references once run is done.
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


	/**
	 * finished must be called before free, because free clears nbticket.
	 */
	public void run ()
	    {

		int rc = 0;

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

		int input_index = 0;
		int output_length = 0;
		int output_index = 0;
		byte[] input_buffer = null;
		byte[] output_buffer = null;
		int rc = 0;
		int null_output = 0;

		if (handle == null) {
		    // A null handle returns the same -12 that a missing socket produces.
		    return -12;
		}

		// Holding the handle's fish_state_mutex serialises every call on this handle, so the
		// counter, version and encryption settings read here stay consistent for the whole request
		// and reply.
		synchronized (handle.fish_state_mutex) {

		    long fishCounter = EFRPCUtility.getFishCounter(handle);
		    int trpc_version = handle.trpc_version;
		    int encrypt = handle.encrypt;
		    boolean zero_terminator = handle.zero_terminator;

		    // device_index plus the presence flag of the output argument
		    int input_length = 0;
		    // Four bytes for device_index and one presence byte for attrs, so the buffer is
		    // exactly 5 bytes long.
		    input_length += 4;
		    input_length++;

		    if (input_length > 0) {
			input_buffer = new byte[input_length];
		    }

		    // presence flag: 0 = null, 16 = present
		    if (attrs == null) {
			null_output = 1;
			input_buffer[input_index++] = 0;
		    } else {
			input_buffer[input_index++] = 16;
		    }

		    // The presence byte goes first and device_index second; the server decodes in this
		    // order, so the two must not be swapped.
		    EFRPCUtility.int32ToBuffer(input_buffer, input_index, device_index, trpc_version, handle, encrypt);
		    input_index += 4;

		    if (input_index != input_length) {
			System.err.println("DEV_getDeviceAttributes: ERROR: input_index " + input_index + " != input_length " + input_length);
		    }

		    int[] status = new int[1];
		    status[0] = 0;

		    // A null output argument short-circuits the call with -89, which the mapping below
		    // turns into result -41 without touching the socket.
		    if (null_output != 0) {
			status[0] = -89;
			output_buffer = null;
		    }

		    // A missing socket wins over a null output, since it overwrites the status with -88,
		    // which becomes result -12.
		    if (handle.m_socket == null) {
			status[0] = -88;
			output_buffer = null;
		    }

		    if (status[0] == 0) {
			output_buffer = handle.m_socket.trpc_call("DEV_getDeviceAttributes", input_buffer, status, trpc_version, 1, 18, handle.timeout, 0, fishCounter, ticket);
		    }

		    // A null buffer with a non-negative status is treated as a transport failure, -1030,
		    // so that the decode below never runs on a null buffer; it maps to result -10.
		    if (output_buffer != null) {
			output_length = output_buffer.length;
		    } else if (status[0] >= 0) {
			status[0] = -1030;
		    }

		    // map the transport status to a Harmony result code
		    if (status[0] < 0) {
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

		    // Decoding happens only when the call succeeded. The reply starts with a 4-byte result
		    // code, then a presence byte, then the encoded attributes if that byte is non-zero.
		    if (output_length >= 0) {

			rc = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, handle, encrypt);
			output_index += 4;

			if (attrs != null) {
			    if (output_buffer[output_index++] == 0) {
				attrs[0] = null;
			    } else {
				attrs[0] = new HarmonyAttributes();
				output_index = attrs[0].trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(attrs[0], zero_terminator, trpc_version, output_buffer, output_index, 0, 6, handle, encrypt);
			    }
			} else if (output_buffer[output_index++] != 0) {
			    // When attrs is null but the server reports a present value, this dereferences
			    // attrs[0] and throws; in practice it is not reached because a null attrs sets
			    // status -89 and the call never goes out.
			    output_index = attrs[0].trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(attrs[0], zero_terminator, trpc_version, output_buffer, output_index, 1, 6, handle, encrypt);
			}

			// A length mismatch overrides whatever result the server sent with -3, so that a
			// partly decoded reply is never reported as success.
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
     * Worker for getDeviceAttributes. The attrs array keeps its reference until free; the decoded
     * result is written into attrs[0] by the blocking call.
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

		int input_index = 0;
		int output_length = 0;
		int output_index = 0;
		byte[] input_buffer = null;
		byte[] output_buffer = null;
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
		    // Two presence bytes, one per output array, and no other input, so the request is 2
		    // bytes long.
		    input_length++;
		    input_length++;

		    if (input_length > 0) {
			input_buffer = new byte[input_length];
		    }

		    // presence flag: 0 = null, 16 = present
		    if (minor_version == null) {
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

		    // A failed status only suppresses decoding. This method returns nothing, so the
		    // caller's arrays keep whatever they held before.
		    if (status[0] < 0) {
			output_length = status[0];
		    }

		    if (output_length >= 0) {

			if (minor_version != null) {
			    if (output_buffer[output_index++] != 0) {
				minor_version[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, handle, encrypt);
				output_index += 4;
			    }
			} else if (output_buffer[output_index++] != 0) {
			    output_index += 4;
			}

			if (major_version != null) {
			    if (output_buffer[output_index++] != 0) {
				major_version[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, handle, encrypt);
				output_index += 4;
			    }
			} else if (output_buffer[output_index++] != 0) {
			    output_index += 4;
			}

			// A mismatch here is only logged and there is no result code to change; the versions
			// already decoded are left in place.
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
    
	/**
	 * The version arrays are not cleared here, unlike the other workers' free methods.
	 */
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
		    // Void calls signal completion without a result code, so waiters on a local ticket
		    // read no meaningful value back.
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
	int trpc_use_backwards = 0;
	boolean trpc_non_blocking = false;

	if (! trpc_non_blocking) {
	    if (ticket == null) {
		// trpc_use_backwards is always 0 here, so the value is always produced locally on a worker
		// thread, and no server is involved.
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
		// There is no server for this call, so the ticket's handle is cleared and the worker is
		// started directly.
		ticket.server_handle = null;
		new trpc_nonblocking_DEV_client_api_version(this, major_version, minor_version, ticket, trpc_use_backwards).start();
	    }
	}
    }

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
     * Both arrays must be non-null and have at least one element; otherwise this throws on the
     * worker thread.
     */
    void trpc_blocking_DEV_client_api_version ( final int[] major_version, final int[] minor_version, final HarmonyNBTicket ticket)
    {

	major_version[0] = 1;  // always return 1 for major version number.
	minor_version[0] = 18;


    }

}
