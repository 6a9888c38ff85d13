/*
 * Client calls for an LCD service reached through a HarmonyServerHandle: reading its dimensions
 * and row data, and querying the server's and this client's API version. Each public method checks
 * the handle's backwards flag. It then either calls BridgeLCD or runs a trpc_blocking_ method.
 * That method encodes presence markers and values into a request, sends it over the handle's
 * socket while holding fish_state_mutex, and decodes the reply into the caller's one-element
 * arrays. Without a ticket the public methods wait for the result. With a HarmonyNBTicket they
 * wrap the work in a nested Thread class, and completion is reported through that ticket.
 */
package com.brirolor.harmony_extra;

import com.brirolor.harmony_bridge.BridgeLCD;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

public class HarmonyLCD {
/**
 * Sends LCD_getDimensions and decodes the reply into num_columns[0] and num_rows[0]. Returns -12
 * for a null handle and a mapped negative code on transport failure. Returns -3 when the reply
 * length differs from what was decoded. Otherwise it returns the server's status word.
 */
public int trpc_blocking_LCD_getDimensions(HarmonyServerHandle server_handle_arg, int[] num_rows, int[] num_columns, HarmonyNBTicket ticket)
{
    byte[] rpc_call_buf = null;
    byte[] return_buf = null;
    int rpc_call_buf_idx = 0;
    int return_buf_idx = 0;
    int return_buf_len = 0;
    int input_length = 0;
    int status = 0;
    int[] socket_status_pntr = new int[1];
    HarmonyServerHandle server_handle = server_handle_arg;

    if (null == server_handle)
        return -12;

    // The counter read, the request encoding, the socket exchange and the decoding all happen
    // under fish_state_mutex, so two calls on one handle never interleave.
    synchronized (server_handle.fish_state_mutex)
    {
        long fish_counter = EFRPCUtility.getFishCounter(server_handle);
        int client_version = server_handle.trpc_version;
        int encrypt = server_handle.encrypt;
        boolean zero_terminator = server_handle.zero_terminator;
	
        // return_buf_len first counts request bytes, one presence marker per pointer argument,
        // which gives a 2-byte request here. Later it is overwritten with the reply length.
        return_buf_len++;

        return_buf_len++;
		
        int rpc_call_buf_length = return_buf_len;

        // input_length stays 0 in this method, so the request size equals the marker count.
        rpc_call_buf_length += input_length;

        if (rpc_call_buf_length > 0)
        {
            rpc_call_buf = new byte[rpc_call_buf_length];
        }
	
        /* Presence markers: 0 for a null argument, 16 for a present one. */
        if (null == num_columns)
        {
            // Columns are marked before rows, the reverse of the parameter order. The reply is
            // read back in this same order, so the encoder and decoder must change together.
            rpc_call_buf[rpc_call_buf_idx++] = 0;
        }
        else
        {
            rpc_call_buf[rpc_call_buf_idx++] = 16;
        }
		
        if (null == num_rows)
        {
            rpc_call_buf[rpc_call_buf_idx++] = 0;
        }
        else
        {
            rpc_call_buf[rpc_call_buf_idx++] = 16;
        }
        // A size mismatch is only logged; the request is still sent.
        if (rpc_call_buf_idx != rpc_call_buf_length)
        {
            System.err.println("LCD_getDimensions: ERROR: input_index "
                               +rpc_call_buf_idx+" != input_length "+rpc_call_buf_length);
        }


        socket_status_pntr[0] = 0;
	
        if (input_length < 0)
        {
            socket_status_pntr[0] = -89;
            rpc_call_buf = null;
        }

        // With no socket on the handle the status becomes -88 and no call is made. The table below
        // maps -88 to -12, the same code as a null handle.
        if (null == server_handle.m_socket)
        {
            socket_status_pntr[0] = -88;
            rpc_call_buf = null;
        }
	
        if (socket_status_pntr[0] == 0)
        {
            // trpc_call receives socket_status_pntr so it can report a transport status there. Its
            // return value is the reply buffer, or null.
            return_buf = server_handle.m_socket.trpc_call("LCD_getDimensions",
                                                          rpc_call_buf,
                                                          socket_status_pntr,
                                                          client_version,
                                                          1,
                                                          0,
                                                          server_handle.timeout,
                                                          0,
                                                          fish_counter,
                                                          ticket);
        }
	
        if (null != return_buf)
        {
            return_buf_len = return_buf.length;
        }
        else
        {
            // A null reply with no negative transport status is forced to -1030, which maps to
            // -10. A missing reply therefore never reaches the decoding step.
            if (socket_status_pntr[0]>=0)
            {
                socket_status_pntr[0] = -1030;
            }
        }

        if (socket_status_pntr[0] < 0)
        {
            // Storing the negative status in return_buf_len is what makes the decoding step below
            // skip this reply.
            return_buf_len = socket_status_pntr[0];
            status = socket_status_pntr[0];
			
            /* Map the transport error to the returned status code. */
            if (status == -2)
            {
                // -2 passes through unchanged. The other listed codes are renamed, for example -4
                // becomes -99 and -1035 becomes -60.
                status = -2;
            }
            else if (status == -4)
            {
                status = -99;
            }
            else if (status == -90)
            {
                status = -102;
            }
            else if (status == -1027)
            {
                status = -103;
            }
            else if (status == -1030)
            {
                status = -10;
            }
            else if (status == -1035)
            {
                status = -60;
            }
            else if (status == -89)
            {
                status = -41;
            }
            else if (status == -88)
            {
                status = -12;
            }
            else if (status == -87)
            {
                status = -24;
            }
            else
            {
                // Any code not listed, such as -5, becomes -100.
                status = -100;
            }
        }
        
        return_buf_idx = 0;
        // Reply layout: a 4-byte status, then for each argument a presence byte, followed by a
        // 4-byte value when that byte is nonzero. With both values present that is 4+1+4+1+4 = 14
        // bytes.
        if (return_buf_len >= 0)
        {
            // The server's status word replaces the transport status 0 and becomes the return
            // value unless the length check fails.
            status = EFRPCUtility.bufferToint32(return_buf, return_buf_idx, client_version, server_handle, encrypt);
            return_buf_idx += 4;
            if (null != num_columns)
            {
                // A zero marker from the server leaves the caller's num_columns[0] unchanged.
                if (return_buf[return_buf_idx++] == 0)
                {
                    num_columns = null;
                }
                else
                {
                    num_columns[0] = EFRPCUtility.bufferToint32(return_buf, return_buf_idx, client_version, server_handle, encrypt);
                    return_buf_idx += 4;
                }
            }
            else if (return_buf[return_buf_idx++] != 0) {
                // When the caller passed no array but the server sent a value, its 4 bytes are
                // still skipped, which keeps the index aligned for the rows field.
                return_buf_idx += 4;
            }

            if (null != num_rows)
            {
                if (return_buf[return_buf_idx++] == 0)
                {
                    num_rows = null;
                }
                else
                {
                    num_rows[0] = EFRPCUtility.bufferToint32(return_buf, return_buf_idx, client_version, server_handle, encrypt);
                    return_buf_idx += 4;
                }
            }
            else if (return_buf[return_buf_idx++] != 0) {
                return_buf_idx += 4;
            }

            // Leftover bytes, for example a 15-byte reply against 14 decoded, turn the status into
            // -3.
            if (return_buf_idx != return_buf_len)
            {
                System.err.println("LCD_getDimensions: ERROR: output_index "
                                   +return_buf_idx
                                   +" != output_length "
                                   +return_buf_len);
                status = -3;
            }
        }
    }
    return status;
}

/**
 * Thread that runs one getDimensions call, through trpc_blocking_LCD_getDimensions or through
 * BridgeLCD, then reports the status on the ticket.
 */
public static class trpc_nonblocking_LCD_getDimensions extends Thread
{
    private final HarmonyLCD owner;
    HarmonyServerHandle server_handle;
    int [] num_rows;
    int [] num_columns;
    HarmonyNBTicket nbticket;
    /**
     * 0 selects the direct RPC path; any other value selects the BridgeLCD path.
     */
    int trpc_use_backwards;
    
    public trpc_nonblocking_LCD_getDimensions(HarmonyLCD Owner,HarmonyServerHandle aserver_handle, int [] anum_rows, int [] anum_columns,HarmonyNBTicket anbticket,int use_backwards_val)
    {
        super ("trpc_nonblocking_LCD_getDimensions_thread");
        owner = Owner;
        server_handle = aserver_handle;
        num_rows = anum_rows;
	num_columns = anum_columns;
	nbticket = anbticket;
        trpc_use_backwards = use_backwards_val;
    }

    /**
     * Called at the end of run. It clears the handle and ticket references, while the caller's
     * arrays keep any decoded values.
     */
    public void free()
    {
        server_handle = null;
	nbticket = null;
    }

    public void run()
    {
        int status;
        if(trpc_use_backwards == 0)
        {  
            status = owner.trpc_blocking_LCD_getDimensions(server_handle, num_rows, num_columns,nbticket);
        }
        else
        {
            BridgeLCD bridge_obj = new BridgeLCD();
            status = bridge_obj.getDimensions(server_handle, num_rows, num_columns, nbticket);
        }
        // finished(status) is how the result reaches whoever holds the ticket, such as
        // getDimensions waiting in block(). With a null ticket nobody is notified.
        if (null != nbticket)
        {
            nbticket.finished(status);
        }
	free();
    }
}

/**
 * Public entry point. With no ticket it returns only after the call completes. With a ticket it
 * hands the work to the handle and returns 0 at once, and the values arrive in the caller's arrays
 * later.
 */
public int getDimensions(HarmonyServerHandle arg_server_handle,int [] arg_num_rows,int [] arg_num_columns,HarmonyNBTicket arg_nbticket)
{
    HarmonyServerHandle server_handle = null;
    int status = 0;
    int aflags = 0;
    int trpc_use_backwards = 0;
    HarmonyNBTicket nbticket;

    server_handle = arg_server_handle;
   
    /* Detect Backward. */
    if(null != server_handle)
    {
        // The handle's backwards flag chooses BridgeLCD. A null handle stays on the RPC path,
        // where the blocking call returns -12.
        if( true == server_handle.backwards)
        {
            trpc_use_backwards = 1;
        }
    }

    if (0 == aflags)
    {
	
        if(null == arg_nbticket)
        {
            if(1 == trpc_use_backwards)
            {
                // Backwards with no ticket: the bridge is called on this thread and no worker is
                // spawned.
                status = new BridgeLCD().getDimensions(server_handle, arg_num_rows, arg_num_columns, arg_nbticket);
            }
            else
            {
                // On the RPC path even a waiting call uses a private ticket and a worker thread.
                // block() here pairs with the worker's finished(status).
                nbticket = new HarmonyNBTicket();
                HarmonyLCD.trpc_nonblocking_LCD_getDimensions getDimensions_proxy = new HarmonyLCD.trpc_nonblocking_LCD_getDimensions(this,server_handle, arg_num_rows, arg_num_columns, nbticket, trpc_use_backwards);
                getDimensions_proxy.start();
                nbticket.block();
                nbticket.cancel();
                double [] progress = null;
                double [] progress_arg = new double[1];
                int [] number_of_ticket_pntr = new int[1];
                int [] number_of_complete_pntr = new int[1];
                // The return value is read from number_of_complete_pntr[0] as filled by
                // check_progress.
                nbticket.check_progress(progress_arg,number_of_ticket_pntr,number_of_complete_pntr);
                progress = null;
                status = number_of_complete_pntr[0];
            }
        }
        else
        {
            status = 0;
            // The caller's ticket is bound to this handle. The worker is then passed to
            // addFunction instead of being started here, so the caller's arrays must stay in place
            // until the ticket finishes.
            arg_nbticket.server_handle = arg_server_handle;
            arg_server_handle.addFunction(new HarmonyLCD.trpc_nonblocking_LCD_getDimensions
                                          (this,arg_server_handle,arg_num_rows,arg_num_columns,arg_nbticket,trpc_use_backwards));
            server_handle = null;
        }
    }
    return status;
}

/**
 * Sends LCD_getData, carrying the num_rows value when present. It decodes the status, an updated
 * row count, and that many row strings into rows. Return codes follow
 * trpc_blocking_LCD_getDimensions, plus -3 when the returned count or reply length does not fit.
 */
public int trpc_blocking_LCD_getData(HarmonyServerHandle server_handle_arg, byte[][] rows, int[] num_rows, HarmonyNBTicket ticket)
{
    byte[] rpc_call_buf = null;
    byte[] return_buf = null;
    int rpc_call_buf_idx = 0;
    int return_buf_idx = 0;
    int return_buf_len = 0;
    int input_length = 0;
    int status = 0;
    int[] socket_status_pntr = new int[1];
    HarmonyServerHandle server_handle = server_handle_arg;
    
    if (null == server_handle)
        return -12;
    
    synchronized (server_handle.fish_state_mutex)
    {
        long fish_counter = EFRPCUtility.getFishCounter(server_handle);
        int client_version = server_handle.trpc_version;
        int encrypt = server_handle.encrypt;
        boolean zero_terminator = server_handle.zero_terminator;
	
        return_buf_len++;

        return_buf_len++;
		
        // A present num_rows adds its 4-byte value to the request: 1+4+1 = 6 bytes, or 2 bytes
        // without it.
        if (null != num_rows)
        {
            return_buf_len+=4;
        }

        int rpc_call_buf_length = return_buf_len;
        
        rpc_call_buf_length += input_length;

        if (rpc_call_buf_length > 0)
        {
            rpc_call_buf = new byte[rpc_call_buf_length];
        }

        /* Presence markers: 0 for a null argument, 16 for a present one. */
        if (null == num_rows)
        {
            rpc_call_buf[rpc_call_buf_idx++] = 0;
        }
        else
        {
            // num_rows goes first with its value, then the rows marker. For rows only the fact
            // that the caller supplied an array is sent, never its contents.
            rpc_call_buf[rpc_call_buf_idx++] = 16;
            EFRPCUtility.int32ToBuffer(rpc_call_buf, rpc_call_buf_idx, num_rows[0], client_version, server_handle, encrypt);
            rpc_call_buf_idx += 4;
        }
		
        if (null == rows)
        {
            rpc_call_buf[rpc_call_buf_idx++] = 0;
        }
        else
        {
            rpc_call_buf[rpc_call_buf_idx++] = 16;
        }
	
        // A size mismatch is only logged; the request is still sent.
        if (rpc_call_buf_idx != rpc_call_buf_length)
        {
            System.err.println("LCD_getData: ERROR: input_index "
                               +rpc_call_buf_idx
                               +" != input_length "
                               +rpc_call_buf_length);
        }


        socket_status_pntr[0] = 0;
        if (input_length < 0)
        {
            socket_status_pntr[0] = -89;
            rpc_call_buf = null;
        }
	
        // These transport checks and the error table below are the same as in
        // trpc_blocking_LCD_getDimensions.
        if (null == server_handle.m_socket)
        {
            socket_status_pntr[0] = -88;
            rpc_call_buf = null;
        }
	
        if (socket_status_pntr[0] == 0)
        {
            return_buf = server_handle.m_socket.trpc_call("LCD_getData",
                                                          rpc_call_buf,
                                                          socket_status_pntr,
                                                          client_version,
                                                          1,
                                                          0,
                                                          server_handle.timeout,
                                                          0,
                                                          fish_counter,
                                                          ticket);
        }
	
        if (null != return_buf)
        {
            return_buf_len = return_buf.length;
        }
        else
        {
            if (socket_status_pntr[0]>=0)
            {
                socket_status_pntr[0] = -1030;
            }
        }

        // Same mapping as in trpc_blocking_LCD_getDimensions, for example -88 becomes -12 and an
        // unlisted code becomes -100.
        if (socket_status_pntr[0] < 0)
        {
            return_buf_len = socket_status_pntr[0];
            status = socket_status_pntr[0];
            /* Map the transport error to the returned status code. */
            if (status == -2)
			{
				status = -2;
			}
            else if (status == -4)
            {
                status = -99;
            }
            else if (status == -90)
            {
                status = -102;
            }
            else if (status == -1027)
            {
                status = -103;
            }
            else if (status == -1030)
            {
                status = -10;
            }
            else if (status == -1035)
            {
                status = -60;
            }
            else if (status == -89)
            {
                status = -41;
            }
            else if (status == -88)
            {
                status = -12;
            }
            else if (status == -87)
            {
                status = -24;
            }
            else
            {
                status = -100;
			}
        }
        
        return_buf_idx = 0;
        if (return_buf_len >= 0)
        {
            // The server's status word replaces the transport status 0.
            status = EFRPCUtility.bufferToint32(return_buf, return_buf_idx, client_version, server_handle, encrypt);
            return_buf_idx += 4;
            if (null != num_rows)
            {
                if (return_buf[return_buf_idx++] == 0)
                {
                    num_rows = null;
                }
                else
                {
                    // num_rows[0] is overwritten with the server's count before the rows are read,
                    // so the loop below uses the returned count rather than the requested one.
                    num_rows[0] = EFRPCUtility.bufferToint32(return_buf, return_buf_idx, client_version, server_handle, encrypt);
                    return_buf_idx += 4;
                }
            }
            else if (return_buf[return_buf_idx++] != 0 ) {
                return_buf_idx += 4;
            }

            // A nonzero rows marker in the reply means row entries follow; a zero marker means the
            // reply ends here.
            if (return_buf[return_buf_idx++] != 0)
            {
                byte return_buf_row_present = 16;
                // With num_rows null the count is 0, so no row is read even though the marker says
                // rows are present.
                int row_count = (null != num_rows) ? num_rows[0] : 0;

                // A negative count, or one larger than the caller's array, stops decoding with -3
                // before any row is written. For example, 5 rows into a 4-slot array fails here.
                // Returning here also leaves the synchronized block.
                if (null == rows || row_count < 0 || row_count > rows.length)
                {
                    System.err.println("LCD_getData: ERROR: row count "
                                       +row_count
                                       +" does not fit rows array");
                    return -3;
                }
				
                for (int i = 0; i < row_count; i++)
                {
                    // Each row needs at least one byte left. Running out partway returns -3 with
                    // the earlier rows already stored.
                    if (return_buf_idx >= return_buf_len)
                    {
                        System.err.println("LCD_getData: ERROR: output_index "
                                           +return_buf_idx
                                           +" exceeds output_length "
                                           +return_buf_len);
                        return -3;
                    }
                    // From protocol version 2 each row carries its own presence byte. Older
                    // versions carry none, so the marker stays 16 and every row is decoded as a
                    // string.
                    if (client_version >= 2) {
                        return_buf_row_present = return_buf[return_buf_idx++];
                    }					
                    if (return_buf_row_present == 0)
                    {
                        rows[i] = null;
                    }
                    else
                    {
                        int[] tmp = new int[1];
                        // tmp[0] receives the number of bytes bufferToString consumed, and that
                        // count moves the index past this row.
                        rows[i] = EFRPCUtility.bufferToString(return_buf, return_buf_idx, zero_terminator, client_version, server_handle, tmp, encrypt);
                        return_buf_idx += tmp[0];
                    }
                }
            }
            else
            {
                rows = null;
            }

            // The index must land exactly on the reply length. Otherwise the status becomes -3,
            // although the rows already stored stay in place.
            if (return_buf_idx != return_buf_len)
            {
                System.err.println("LCD_getData: ERROR: output_index "
                                   +return_buf_idx
                                   +" != output_length "
                                   +return_buf_len);
                status = -3;
            }
        }
    }
    return status;
}

/**
 * Thread that runs one getData call, through trpc_blocking_LCD_getData or through BridgeLCD, then
 * reports the status on the ticket.
 */
public static class trpc_nonblocking_LCD_getData extends Thread
{
    private final HarmonyLCD owner;
    HarmonyServerHandle server_handle;	
    byte[][] rows;
    int [] num_rows;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    
    /* Constructor */
    public trpc_nonblocking_LCD_getData(HarmonyLCD Owner,HarmonyServerHandle aserver_handle, byte[][] anrows, int [] anum_rows,HarmonyNBTicket anbticket,int use_backwards_val)
    {
        super ("trpc_nonblocking_LCD_getData_thread");
        owner = Owner;
        server_handle = aserver_handle;
	rows = anrows;
        num_rows = anum_rows;		
        nbticket = anbticket;
        trpc_use_backwards = use_backwards_val;
    }
    
    /**
     * Also clears this thread's rows reference; the caller's array still holds the decoded rows.
     */
    public void free()
    {
        server_handle = null;
	rows = null; 
        nbticket = null;
    }

    public void run()
    {
        int status;
	if(trpc_use_backwards == 0)
        {  
	    status = owner.trpc_blocking_LCD_getData(server_handle, rows,num_rows,nbticket);
	}
	else
        {
            BridgeLCD bridge_obj = new BridgeLCD();
            status = bridge_obj.getData(server_handle, rows, num_rows, nbticket);
	}
	
        if (null != nbticket)
        {
            nbticket.finished(status);
        }
        free();
    }
}

/**
 * Public entry point with the same dispatch as getDimensions: a direct bridge call, a private
 * ticket and worker thread, or work handed to the handle with the caller's ticket.
 */
public int getData(HarmonyServerHandle arg_server_handle, byte[][] arg_rows,int [] arg_num_rows,HarmonyNBTicket arg_nbticket)
{
    HarmonyServerHandle server_handle = null;
    int status = 0;
    int aflags = 0;
    int trpc_use_backwards = 0;
    HarmonyNBTicket nbticket;

    server_handle = arg_server_handle;
   
    /* Detect Backward. */
    if(null !=  server_handle)
    {
        if(true == server_handle.backwards)
        {
            trpc_use_backwards = 1;
        }
    }

    if (0 == aflags)
    {
        if(null == arg_nbticket)
        {
            if(1 == trpc_use_backwards)
            {
                // Backwards with no ticket: the bridge is called on this thread.
                status = new BridgeLCD().getData(server_handle, arg_rows, arg_num_rows, arg_nbticket);
            }
            else
            {
                // Private ticket and worker thread; block() pairs with the worker's
                // finished(status), and the result is read through check_progress as in
                // getDimensions.
                nbticket = new HarmonyNBTicket();
                HarmonyLCD.trpc_nonblocking_LCD_getData getData_proxy = new HarmonyLCD.trpc_nonblocking_LCD_getData(this,server_handle, arg_rows, arg_num_rows, nbticket, trpc_use_backwards);              
                getData_proxy.start();
                nbticket.block();
                nbticket.cancel();
                double [] progress = null;
                double [] progress_arg = new double[1];
                int [] number_of_ticket_pntr = new int[1];
                int [] number_of_complete_pntr = new int[1];
                nbticket.check_progress(progress_arg,number_of_ticket_pntr,number_of_complete_pntr);
                progress = null;
                status = number_of_complete_pntr[0];
            }
        }
        else
        {
            status = 0;
            // The caller's ticket is bound to the handle. The worker goes to addFunction and 0 is
            // returned at once.
            arg_nbticket.server_handle = arg_server_handle;
            arg_server_handle.addFunction(new HarmonyLCD.trpc_nonblocking_LCD_getData
                                          (this,arg_server_handle,arg_rows,arg_num_rows,arg_nbticket,trpc_use_backwards));
            server_handle = null;
        }
    }
    return status;
}
/**
 * Fetches the server's LCD API version into minor_version[0] and major_version[0] and returns
 * nothing. On a null handle, a missing socket or a transport error the caller's arrays are left
 * untouched. Unlike the other calls, the reply has no leading status word.
 */
public void trpc_blocking_LCD_query_api_version(HarmonyServerHandle server_handle_arg, int[] major_version, int[] minor_version, HarmonyNBTicket ticket)
{
    byte[] rpc_call_buf = null;
    byte[] return_buf = null;
    int rpc_call_buf_idx = 0;
    int return_buf_idx = 0;
    int return_buf_len = 0;
    int input_length = 0;
    int[] socket_status_pntr = new int[1];
    HarmonyServerHandle server_handle = server_handle_arg;

    if (null == server_handle)
        return ;

    synchronized (server_handle.fish_state_mutex)
    {
        long fish_counter = EFRPCUtility.getFishCounter(server_handle);
        int client_version = server_handle.trpc_version;
        int encrypt = server_handle.encrypt;
        boolean zero_terminator = server_handle.zero_terminator;
	
        return_buf_len++;
		
        return_buf_len++;
		
        int rpc_call_buf_length = return_buf_len;

        rpc_call_buf_length += input_length;

        if (rpc_call_buf_length > 0)
        {
            rpc_call_buf = new byte[rpc_call_buf_length];
        }
	
        /* Presence markers: 0 for a null argument, 16 for a present one. */
        if (null == minor_version)
        {
            rpc_call_buf[rpc_call_buf_idx++] = 0;
        }
        else
        {
            rpc_call_buf[rpc_call_buf_idx++] = 16;
        }
		
        if (null == major_version)
        {
            rpc_call_buf[rpc_call_buf_idx++] = 0;
        }
        else
        {
            rpc_call_buf[rpc_call_buf_idx++] = 16;
        }
        if (rpc_call_buf_idx != rpc_call_buf_length)
        {
            System.err.println("LCD_query_api_version: ERROR: input_index "
                               +rpc_call_buf_idx+" != input_length "+rpc_call_buf_length);
        }


        socket_status_pntr[0] = 0;
	
        if (input_length < 0)
        {
            socket_status_pntr[0] = -89;
            rpc_call_buf = null;
        }

        if (null == server_handle.m_socket)
        {
            socket_status_pntr[0] = -88;
            rpc_call_buf = null;
        }
	
        if (socket_status_pntr[0] == 0)
        {
            return_buf = server_handle.m_socket.trpc_call("LCD_query_api_version",
                                                          rpc_call_buf,
                                                          socket_status_pntr,
                                                          client_version,
                                                          1,
                                                          0,
                                                          server_handle.timeout,
                                                          0,
                                                          fish_counter,
                                                          ticket);
        }
	
        if (null != return_buf)
        {
            return_buf_len = return_buf.length;
        }
        else
        {
            if (socket_status_pntr[0]>=0)
            {
                socket_status_pntr[0] = -1030;
            }
        }

        if (socket_status_pntr[0] < 0)
        {
            // A negative length only skips decoding. There is no error table because this method
            // has no status to return.
            return_buf_len = socket_status_pntr[0];
        }
        
        return_buf_idx = 0;
        if (return_buf_len >= 0)
        {
            // The reply starts directly with the minor marker, then the major marker. With both
            // values present that is 1+4+1+4 = 10 bytes.
            if (null != minor_version)
            {
                if (return_buf[return_buf_idx++] == 0)
                {
                    minor_version = null;
                }
                else
                {
                    minor_version[0] = EFRPCUtility.bufferToint32(return_buf, return_buf_idx, client_version, server_handle, encrypt);
                    return_buf_idx += 4;
                }
            }
            else if (return_buf[return_buf_idx++] != 0) {
                return_buf_idx += 4;
            }

            if (null != major_version)
            {
                if (return_buf[return_buf_idx++] == 0)
                {
                    major_version = null;
                }
                else
                {
                    major_version[0] = EFRPCUtility.bufferToint32(return_buf, return_buf_idx, client_version, server_handle, encrypt);
                    return_buf_idx += 4;
                }
            }
            else if (return_buf[return_buf_idx++] != 0) {
                return_buf_idx += 4;
            }

            // A length mismatch is only logged, since there is no status to set.
            if (return_buf_idx != return_buf_len)
            {
                System.err.println("LCD_query_api_version: ERROR: output_index "
                                   +return_buf_idx
                                   +" != output_length "
                                   +return_buf_len);
            }
        }
    }
}

/**
 * Thread that runs one query_api_version call on either path, then marks the ticket finished.
 */
public static class trpc_nonblocking_LCD_query_api_version extends Thread
{
    private final HarmonyLCD owner;
    HarmonyServerHandle server_handle;
    int [] major_version;
    int [] minor_version;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    
    public trpc_nonblocking_LCD_query_api_version(HarmonyLCD Owner,HarmonyServerHandle aserver_handle, int [] amajor_version, int [] aminor_version,HarmonyNBTicket anbticket,int use_backwards_val)
    {
        super ("trpc_nonblocking_LCD_query_api_version_thread");
        owner = Owner;
        server_handle = aserver_handle;
        major_version = amajor_version;
	minor_version = aminor_version;
	nbticket = anbticket;
        trpc_use_backwards = use_backwards_val;
    }

    public void free()
    {
        server_handle = null;
	nbticket = null;
    }

    public void run()
    {
        if(trpc_use_backwards == 0)
        {  
            owner.trpc_blocking_LCD_query_api_version(server_handle, major_version, minor_version,nbticket);
        }
        else
        {
            BridgeLCD bridge_obj = new BridgeLCD();
            bridge_obj.query_api_version(server_handle, major_version, minor_version, nbticket);
        }
        if (null != nbticket)
        {
            // finished() is called with no argument because this call produces no status.
            nbticket.finished();
        }
	free();
     }
}

/**
 * Public entry point with the same dispatch as getDimensions, but nothing is returned. The
 * versions arrive only through the caller's arrays.
 */
public void query_api_version(HarmonyServerHandle arg_server_handle, int [] arg_major_version, int [] arg_minor_version, HarmonyNBTicket arg_nbticket)
{
    HarmonyServerHandle server_handle = null;
    int aflags = 0;
    int trpc_use_backwards = 0;
    HarmonyNBTicket nbticket;

    server_handle = arg_server_handle;
   
    /* Detect Backward. */
    if(null != server_handle) {
      if(true == server_handle.backwards){
	    trpc_use_backwards = 1;
      }
    }

    if (0 == aflags)
    {
        if(null == arg_nbticket) {
            if(1 == trpc_use_backwards) {
                BridgeLCD bridge_obj = new BridgeLCD();
                bridge_obj.query_api_version(server_handle, arg_major_version, arg_minor_version, arg_nbticket);
            } else {              
                // A private ticket and worker thread are used, and this method waits on block()
                // until the worker calls finished().
                nbticket = new HarmonyNBTicket();
                HarmonyLCD.trpc_nonblocking_LCD_query_api_version query_api_version_proxy = new HarmonyLCD.trpc_nonblocking_LCD_query_api_version(this,server_handle, arg_major_version, arg_minor_version, nbticket, trpc_use_backwards);              
                query_api_version_proxy.start();
                nbticket.block();
                nbticket.cancel();
		double [] progress = null;
		double [] progress_arg = new double[1];
		int [] number_of_ticket_pntr = new int[1];
		int [] number_of_complete_pntr = new int[1];
		nbticket.check_progress(progress_arg,number_of_ticket_pntr,number_of_complete_pntr);
		progress = null;		
            }
        }
        else
        {

            arg_nbticket.server_handle = arg_server_handle;
            arg_server_handle.addFunction(new HarmonyLCD.trpc_nonblocking_LCD_query_api_version
                                          (this,arg_server_handle,arg_major_version,arg_minor_version,arg_nbticket,trpc_use_backwards));
            server_handle = null;
        }
    }
}

/**
 * Thread that obtains this client's own API version. It holds no server handle, so free only
 * clears the ticket.
 */
public static class trpc_nonblocking_LCD_client_api_version extends Thread
{
    private final HarmonyLCD owner;
    int [] major_version;
    int [] minor_version;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    
    public trpc_nonblocking_LCD_client_api_version(HarmonyLCD Owner,int [] amajor_version, int [] aminor_version,HarmonyNBTicket anbticket,int use_backwards_val)
    {
        super ("trpc_nonblocking_LCD_client_api_version_thread");
        owner = Owner;
        major_version = amajor_version;
	minor_version = aminor_version;
	nbticket = anbticket;
        trpc_use_backwards = use_backwards_val;
    }

    public void free()
    {
	nbticket = null;
    }

    public void run()
    {
        if(trpc_use_backwards == 0)
        {  
            owner.trpc_blocking_LCD_client_api_version(major_version, minor_version,nbticket);
        }
        else
        {
            BridgeLCD bridge_obj = new BridgeLCD();
            bridge_obj.client_api_version(major_version, minor_version, nbticket);
        }
        if (null != nbticket)
        {
            nbticket.finished();
        }
	free();
     }
}

/**
 * Reports this client's LCD API version without contacting a server.
 */
public void client_api_version(int [] arg_major_version, int [] arg_minor_version, HarmonyNBTicket arg_nbticket)
{
    int aflags = 0;
    int trpc_use_backwards = 0;
    HarmonyNBTicket nbticket;

    if (0 == aflags)
    {
        if(null == arg_nbticket) {
            // trpc_use_backwards is fixed at 0 here, so without a ticket the worker thread always
            // runs and this method waits on its ticket.
            if(0 == trpc_use_backwards) {
                nbticket = new HarmonyNBTicket();
                HarmonyLCD.trpc_nonblocking_LCD_client_api_version client_api_version_proxy = new HarmonyLCD.trpc_nonblocking_LCD_client_api_version(this, arg_major_version, arg_minor_version, nbticket, trpc_use_backwards);              
                client_api_version_proxy.start();
                nbticket.block();
                nbticket.cancel();
		double [] progress = null;
		double [] progress_arg = new double[1];
		int [] number_of_ticket_pntr = new int[1];
		int [] number_of_complete_pntr = new int[1];
		nbticket.check_progress(progress_arg,number_of_ticket_pntr,number_of_complete_pntr);
		progress = null;		
            }
        }
        else
        {
            // With a caller's ticket there is no handle to hand the work to. The ticket's handle
            // is cleared and the worker is started directly, so this method returns before the
            // values are written.
            arg_nbticket.server_handle = null;
            HarmonyLCD.trpc_nonblocking_LCD_client_api_version client_api_version_proxy = new HarmonyLCD.trpc_nonblocking_LCD_client_api_version(this, arg_major_version, arg_minor_version, arg_nbticket, trpc_use_backwards);              
            client_api_version_proxy.start();  
        }
    }
}

/**
 * Writes the fixed version 1.0 into element 0 of both arrays, so both must be non-null with at
 * least one element.
 */
void trpc_blocking_LCD_client_api_version(int [] major_version, int [] minor_version, HarmonyNBTicket ticket)
{
    major_version[0] = 1;  
    minor_version[0] = 0;  
}

}
