package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeDEV;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyDeviceCallback;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

public class HarmonyDEV
{
int trpc_blocking_DEV_getNumDevices(HarmonyServerHandle server_handle, int[] num_devices, HarmonyNBTicket nbticket)
{
     int return_value = 0;

    // The device count is written into num_devices[0]; this method itself always returns 0.
    num_devices[0] = trpc_physical_DEV_getNumDevices(server_handle, null);

    return return_value;
}

int trpc_blocking_DEV_getEvents(HarmonyServerHandle server_handle, HarmonyDeviceCallback callback, HarmonyNBTicket nbticket)
{
    // The watcher is registered before blocking, so events are delivered to the callback for as
    // long as this call waits.
    server_handle.do_dispatch_events.register_dev_watcher(callback);

    if (nbticket != null)
    {
		// The call returns only once the ticket is canceled, and the watcher is then removed so no
		// further events reach the callback.
		nbticket.block_until_canceled();
		server_handle.do_dispatch_events.unregister_dev_watcher(callback);
    }
	else
    {
        // blocking; never returns

        while (true)
        {
            // Without a ticket the call can never end. Interrupts are swallowed, so the loop keeps
            // sleeping.
            try { Thread.sleep(32767L); } catch (InterruptedException ex) { }
        }
    }

	return 0;
}

int trpc_blocking_DEV_getPageName(HarmonyServerHandle server_handle, int page, byte[][] name, HarmonyNBTicket nbticket)
{
     int return_value = -1;

    // first, try to get PAGE_NAME by talking to a server; fall back to the local table only on -100
    return_value = trpc_physical_DEV_getPageName(server_handle, page, name, null);
    // Only -100 falls back to the local table. Any other code, success or error, is returned as
    // the server gave it.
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

    // This is a linear search over a small table; a page not listed returns the -100 received from
    // the server.
    for (int pg_name_i=0; pg_name_i < pg_names.length; pg_name_i++)
    {
        if (page == ((Integer)pg_names[pg_name_i][0]).intValue())
        {
            // The key is encoded with the platform default charset.
            name[0] = ((String)pg_names[pg_name_i][1]).getBytes(); // not a number, but a string key

            return 0;
        }
    }

    return return_value;
}

int trpc_blocking_DEV_getAvailablePages(HarmonyServerHandle server_handle,int[][] supported_pages,int[] pages_count, HarmonyNBTicket nbticket)
{
     int return_value = 0;

	// First, ask the server directly; fall back to the feature list only on -100

    return_value = trpc_physical_DEV_getAvailablePages(server_handle,supported_pages,pages_count, null);
    if (return_value != -100)
        return return_value;

    int i = 0;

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

    HarmonyFEAT feat_obj = new HarmonyFEAT();

    return_value = feat_obj.getFeatureList(server_handle, feat_name, feat_value, feat_count, null);
    if (return_value == 0)
    {
        for (i=0; i < feat_count[0]; i++)
        {
            if ((feat_name[0][i] != null) && (new String(feat_name[0][i]).equals("LCDPages")))
            {
                if (feat_value[0][i] != null)
                {
                    // NOTE:  this is hex
                    pages_mask = Integer.parseInt(new String(feat_value[0][i]),16);
                }
                // Only the first "LCDPages" entry is used. If it is missing, the mask stays 0 and
                // no pages are reported.
                break;
            }
        }

        pages_count[0] = 0;

        // Two passes are made over the table: the first counts matching bits so the array can be
        // sized, and the second fills it. The pages come out in table order, not page order. For
        // example, mask 0x5 gives {0, 5}.
        for (i=0; i < feat_mask_2_page.length; i++)
        {
            if ( (feat_mask_2_page[i][0] & pages_mask) == feat_mask_2_page[i][0] )
            {
                pages_count[0]++;
            }
        }

        // With no bits set, supported_pages[0] is left untouched while pages_count[0] is 0 and the
        // result is 0.
        if (pages_count[0] > 0)
        {
            supported_pages[0] = new int[pages_count[0]];

            int pages_count_temp = 0;

            for (i=0; i < feat_mask_2_page.length; i++)
            {
                if ( (feat_mask_2_page[i][0] & pages_mask) == feat_mask_2_page[i][0] )
                {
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
 * This worker thread runs a blocking call and reports its result through the ticket's finished
 * method.
 */
public static class trpc_nonblocking_DEV_getNumDevices extends Thread
{
    HarmonyServerHandle server_handle;
    HarmonyNBTicket nbticket;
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

	public void free()
	{
		server_handle = null;
		nbticket = null;
	}

	public void run()
	{
		int return_value = 0;

        if (trpc_use_backwards == 0)
        {
            return_value = owner.trpc_blocking_DEV_getNumDevices(server_handle,num_devices,nbticket);
        }
		else
		{
			BridgeDEV bridge_obj = new BridgeDEV();
			return_value = bridge_obj.getNumDevices(server_handle,num_devices,nbticket);
		}

        if (nbticket != null)
		{
			nbticket.finished(return_value);
		}

	    // References are dropped only after finished, so the ticket is never used after being
	    // released.
	    free();
	}
}

public int getNumDevices(HarmonyServerHandle server_handle, int[] num_devices, HarmonyNBTicket nbticket)
{
	int return_value = 0;
	
	int backwards = 0;
	boolean skip_function = false;
	
	// A handle marked backwards routes the call through BridgeDEV; a null handle takes the
	// non-bridge path.
	if ((server_handle != null) && (server_handle.backwards == true)) backwards = 1;
	
	if (skip_function == false)
	{
		if (nbticket == null)
		{
			if (backwards != 0)
			{
				BridgeDEV bridge_obj = new BridgeDEV();
				return_value = bridge_obj.getNumDevices(server_handle, num_devices, nbticket);
			}
			else
			{
				// The synchronous path still runs on a worker thread, using a private ticket that
				// is waited on and then canceled before the result is read.
				HarmonyNBTicket temp_nbticket = new HarmonyNBTicket();
				new trpc_nonblocking_DEV_getNumDevices(this,server_handle,num_devices,temp_nbticket,backwards).start();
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
			// The asynchronous path returns 0 at once; the real result arrives later through
			// nbticket.finished.
			return_value = 0;
			
			nbticket.server_handle = server_handle;

			new trpc_nonblocking_DEV_getNumDevices(this,server_handle,num_devices,nbticket,backwards).start();
		}
	}
	
	return return_value;
}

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
	
	// The lock covers the call number, the encrypt snapshot and the socket exchange, so concurrent
	// calls on one handle cannot interleave their requests or take call numbers out of order.
	synchronized(server_handle.fish_state_mutex)
	{
		// Each request takes the next call number while the lock is held, so numbers on one handle
		// stay unique and in send order.
		long trpc_call_number = EFRPCUtility.getFishCounter(server_handle);
		
		int trpc_version = server_handle.trpc_version;
		
		// NOTE:
		//    server_handle.encrypt is the full encryption level session variable, it is used for en/decoding all messages
		//    encrypt is a temp variable, in case the server_handle.encrypt changes during the decoding of this request, all
        //            requests for encryption during the decoding of this request will use the flag value from the
		//            beginning of the request

		int encrypt = server_handle.encrypt;
		
		boolean trpc_safety = server_handle.zero_terminator;
		
		int input_message_size = 0;
		
		input_byte_array = null;
		// This call has no input arguments, so the payload size is 0 and input_byte_array stays
		// null when passed to trpc_call.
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
		
		if (backwards)
		{
			output_buffer      = null;
			trpc_error_return_value_ref[0] = -89;
		}
		
		if (server_handle.m_socket == null) {
			trpc_error_return_value_ref[0] = -88;
			output_buffer = null;
		}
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
		// Having no buffer and no error code is turned into -1030, so a missing reply is never
		// decoded as a valid one.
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
		
		// on a transport error the result stays 0
		if (output_message_size >= 0)
		{
			// With output_message_size of 0 (an empty buffer), bufferToint32 still reads at index
			// 0; the length check that follows does not run until after that read.
			return_value = 
			EFRPCUtility.bufferToint32(output_buffer,output_index,trpc_version,server_handle,encrypt);
			output_index += 4;
			// The reply must be exactly one 4-byte int; a 6-byte reply, for example, gives -3 and
			// the decoded count is discarded.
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

public static class trpc_physical_trpc_nonblocking_DEV_getNumDevices extends Thread
{
    HarmonyServerHandle server_handle;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyDEV owner;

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

         // With a nonzero backwards flag, nothing runs and the ticket is finished with 0.
         if (trpc_use_backwards == 0)
			{
            return_value = owner.trpc_physical_trpc_blocking_DEV_getNumDevices(server_handle,nbticket);
			}

  		if (nbticket != null)
		{
			nbticket.finished(return_value);
		}

	 	free();
	}
}

public int trpc_physical_DEV_getNumDevices(HarmonyServerHandle server_handle, HarmonyNBTicket nbticket)
{
	int return_value = 0;
	
	int backwards = 0;
	boolean skip_function = false;
	
	if (skip_function == false)
	{
		if (nbticket == null)
		{
			if (backwards == 0)
			{
				HarmonyNBTicket temp_nbticket = new HarmonyNBTicket();
				// The task is queued on the handle rather than started as a thread; the caller
				// then waits on the temporary ticket for the result.
				server_handle.addFunction( new trpc_physical_trpc_nonblocking_DEV_getNumDevices (this,server_handle,temp_nbticket,backwards) );
				temp_nbticket.block();
				temp_nbticket.cancel();
				double[] percent = new double[1];
				int[] error_number = new int[1];
				int[] sub_error_number = new int[1];
				temp_nbticket.check_progress(percent, error_number, sub_error_number);
				// The result comes back through the ticket's sub_error_number, not from a return
				// value.
				return_value = sub_error_number[0];
			}
		}
		else
		{
			return_value = 0;
			
			nbticket.server_handle = server_handle;

			server_handle.addFunction( new trpc_physical_trpc_nonblocking_DEV_getNumDevices (this,server_handle,nbticket,backwards) );
		}
	}
	
	return return_value;
}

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
		long trpc_call_number = EFRPCUtility.getFishCounter(server_handle);
		
		int trpc_version = server_handle.trpc_version;
		
		// NOTE:
		//    server_handle.encrypt is the full encryption level session variable, it is used for en/decoding all messages
		//    encrypt is a temp variable, in case the server_handle.encrypt changes during the decoding of this request, all
		//            requests for encryption during the decoding of this request will use the flag value from the
		//            beginning of the request

		int encrypt = server_handle.encrypt;
		
		boolean trpc_safety = server_handle.zero_terminator;
		
		int input_message_size = 0;
		
		input_message_size += 0;
		
		// conditional size sum for num_names, optional field
		input_message_size += 1;
		
		// conditional size sum for names, optional field
		input_message_size += 1;
		
		input_byte_array = null;
		if (input_message_size > 0)
			input_byte_array = new byte[input_message_size];
		
		input_index = 0;
		// presence flags: 0 = null, 16 = has value
		if (num_names == null)
		{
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
		
		if (input_index != input_message_size)
		{
			System.err.println("DEV_getDeviceNameList: ERROR: input_index "+input_index+
			" != input_length "+input_message_size );
		}
		
		// invoke the TRPC layer to send the call to the Harmony Server.
		
		int[] trpc_error_return_value_ref = new int [1];
		
		trpc_error_return_value_ref[0] = 0;
		
		if (backwards)
		{
			output_buffer      = null;
			trpc_error_return_value_ref[0] = -89;
		}
		
		if (server_handle.m_socket == null) {
			trpc_error_return_value_ref[0] = -88;
			output_buffer = null;
		}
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
		
		// Transport codes are translated into API codes; an unlisted negative code becomes -100,
		// the value that getPageName and getAvailablePages treat as "fall back locally".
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
			output_length = output_message_size;
			return_value = 
			EFRPCUtility.bufferToint32(output_buffer,output_index,trpc_version,server_handle,encrypt);
			output_index += 4;
			// Each optional output in the reply begins with one presence byte; 0 means the field
			// is absent, and the 4-byte value follows only otherwise.
			if (num_names != null)
			{
				if (output_buffer[output_index++] == 0)
				{
					num_names = null;
				}
				else
				{
					num_names[0] =
					 EFRPCUtility.bufferToint32(output_buffer,output_index,trpc_version,server_handle,encrypt);
					output_index += 4;
				}
			}
			else
			{
				// The caller passed no holder, but the server sent a value, so its 4 bytes are
				// stepped over to keep output_index aligned with the stream.
				if (output_buffer[output_index++] != 0)
				{
					// Output has a value, but the input parameter was NULL:
					// skip data in the output stream.
					
					output_index += 4;
				}
			}
			if (names != null)
			{
				if (output_buffer[output_index++] == 0)
				{
					names[0] = null;
				}
				else
				{
					// The element count for names is the value just decoded into num_names[0] from
					// this same reply, so num_names must be decoded before names.
					if (num_names[0] <= 0)
					{
						names[0] = null;
					}
					else if (num_names[0] > output_message_size - output_index)
					{
						// each element occupies at least one byte of the reply
						System.err.println("DEV_getDeviceNameList: ERROR: num_names "+num_names[0]+
						" exceeds remaining output_length "+(output_message_size - output_index) );
						names[0] = null;
						return_value = -3;
						return return_value;
					}
					else
					{
						names[0] = new byte[num_names[0]][];
					}
					for (int i = 0;i < num_names[0];i++)
					{
						// Replies below version 2 carry no per-element flag byte, so every element
						// is treated as present.
						byte flag = 16;

						// Versions <2 did not have possibility of null fields in arrays
						if (trpc_version >= 2)
							flag = output_buffer[output_index++];

						if (flag == 0)
						{
							names[0][i] = null;
						}
						else
						{
							int[] trpc_temp_index_int_ref = new int [1];
							
								names[0][i] = 
							EFRPCUtility.bufferToString(output_buffer,output_index,trpc_safety,trpc_version,server_handle,
							trpc_temp_index_int_ref,encrypt);
							// bufferToString reports how many bytes it consumed through the ref,
							// and the index is advanced by that amount.
							output_index += trpc_temp_index_int_ref[0];
						}
					}
				}
			}
			else
			{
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
			// The whole reply must be consumed exactly; any leftover or overrun bytes make the
			// result -3.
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

        if (trpc_use_backwards == 0)
        {
            return_value = owner.trpc_blocking_DEV_getDeviceNameList(server_handle,names,num_names,nbticket);
        }
		else
		{
			BridgeDEV bridge_obj = new BridgeDEV();
			return_value = bridge_obj.getDeviceNameList(server_handle,names,num_names,nbticket);
		}

        if (nbticket != null)
		{
			nbticket.finished(return_value);
		}

	    free();
	}
}

public int getDeviceNameList(HarmonyServerHandle server_handle, byte[][][] names, int[] num_names, HarmonyNBTicket nbticket)
{
	int return_value = 0;
	
	int backwards = 0;
	boolean skip_function = false;
	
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
			
			nbticket.server_handle = server_handle;

			// Unlike getNumDevices, the asynchronous request is queued on the handle through
			// addFunction rather than started as its own thread.
			server_handle.addFunction( new trpc_nonblocking_DEV_getDeviceNameList (this,server_handle,names,num_names,nbticket,backwards) );
		}
	}
	
	return return_value;
}


}
