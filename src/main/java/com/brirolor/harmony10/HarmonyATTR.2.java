package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeATTR;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyKey;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyATTR
{
/**
Retrieves a list of scopes registered with the server
@param handle Type: HarmonySessionHandle,  Input to function, onto server
@param device_index Type: int,  Input to function, onto server
@param scopes Type: byte[][][] (array of size 1),  Output from function, from server
@param num_scopes Type: int[] (array of size 1),  Output from function, from server
@param nbticket Type: HarmonyNBTicket,  Input to function, onto server
@return 0 for success or a non-zero error code
 */
public int getScopes(HarmonySessionHandle handle, int device_index, byte[][][] scopes, int[] num_scopes, HarmonyNBTicket nbticket)
{
	// Runs the call on a worker thread. The synchronous path waits for it through a private
	// ticket, and the queued path returns 0 at once.
	int trpc_retval = 0;

	HarmonyNBTicket nb;

	int trpc_use_backwards = 0;
	int trpc_bridgeErrorLoggingIsOn = 0;

	// The bridge is used only when the server handle exists and is marked backwards. With a null
	// server handle, the native path runs.
	if ((handle.server_handle!=null) && (handle.server_handle.backwards))
	{
		trpc_use_backwards = 1;//true
	}

	// This flag is a local that is always 0, so this branch always runs.
	if (trpc_bridgeErrorLoggingIsOn == 0)
	{
		// With no caller ticket, the call is synchronous. With a ticket, it is queued and finishes
		// later through that ticket.
		if (nbticket==null)
		{
			if (trpc_use_backwards != 0)
			{
				trpc_retval = new BridgeATTR().getScopes(handle,device_index,scopes,num_scopes,nbticket);
			}
			else
			{
				// A fresh ticket lets this thread block until the worker calls finished() with its
				// return value.
				nb = new HarmonyNBTicket();
				(new trpc_nonblocking_ATTR_getScopes(this,handle,device_index,scopes,num_scopes,nb,trpc_use_backwards)).start();
				nb.block();
				nb.cancel();

				double[] percent_complete = new double[1];
				int[] pages_complete = new int[1];
				int[] job_is_complete = new int[1];
				nb.check_progress( percent_complete , pages_complete , job_is_complete );
				// The worker's return code is read from the job_is_complete slot that
				// check_progress fills, not from a separate result field.
				trpc_retval = job_is_complete[0];
			}
		}
		else
		{
			// Queued calls report 0 here. The real result reaches the caller through nbticket once
			// the server handle runs the worker.
			trpc_retval = 0;
			// Binds the ticket to this server before queueing, so the ticket and the queue refer
			// to the same connection.
			nbticket.server_handle = handle.server_handle;
			trpc_nonblocking_ATTR_getScopes nb_bridge = new trpc_nonblocking_ATTR_getScopes(this,handle,device_index,scopes,num_scopes,nbticket,trpc_use_backwards);
			handle.server_handle.addFunction(nb_bridge);
		}
	}

	return trpc_retval;
}

public static class trpc_nonblocking_ATTR_getScopes extends Thread
{
	HarmonySessionHandle handle;
	int device_index;
	byte[][][] scopes;
	int[] num_scopes;
	HarmonyNBTicket nbticket;
	private final HarmonyATTR hold;
	int trpc_use_backwards;

	public trpc_nonblocking_ATTR_getScopes(HarmonyATTR other, HarmonySessionHandle mhandle,
		int mdevice_index,
		byte[][][] mscopes,
		int[] mnum_scopes,
		HarmonyNBTicket mnbticket,
		int mtrpc_use_backwards)
	{
		super("trpc_nonblocking_ATTR_getScopes_thread");
		hold = other;
		handle = mhandle;
		device_index = mdevice_index;
		scopes = mscopes;
		num_scopes = mnum_scopes;
		nbticket = mnbticket;
		trpc_use_backwards = mtrpc_use_backwards;
	}

	public void free()
	{
		handle = null;
		scopes = null;
		nbticket = null;
	}

	/**
	 * Runs the transfer, hands the result to the ticket, then drops the references so the finished
	 * thread keeps no caller buffers alive.
	 */
	public void run()
	{
		int job_is_complete = 0;
		int retval;

		if ( trpc_use_backwards == 0 )
		{
			retval = hold.trpc_blocking_ATTR_getScopes(handle,device_index,scopes,num_scopes,nbticket);
		}
		else
		{
			retval = new BridgeATTR().getScopes(handle,device_index,scopes,num_scopes,nbticket);
		}

		// The ticket passed here is never null from the wrappers above, but the check keeps a
		// direct run() without one from failing.
		if (nbticket!=null)
		{
			nbticket.finished( retval );
		}

		free();
	}
}

// Serializes the ATTR_getGroups call, sends it to the server and decodes the reply.
public int trpc_blocking_ATTR_getGroups(HarmonySessionHandle handle,int device_index,byte[] scope,byte[][][] groups,int[] num_groups,HarmonyNBTicket nbticket)
{
	int trpc_retval = 0;
	int trpc_input_index = 0;						// current input byte array index
	int trpc_input_length = 0;						// input byte array length
	int trpc_output_index = 0;						// current output byte array index
	int trpc_output_length = 0;						// output byte array length
	byte[] trpc_input_buf=null;						// raw input byte array
	byte[] trpc_output_buf=null;						// raw output byte array
	int trpc_i=0;// array index
	byte trpc_item_present = 16;					// presence flag of the current array item
	int trpc_missing_argument = 0;					// a required output argument was not passed

	HarmonyServerHandle server_handle=handle.server_handle;
	if (server_handle==null)
	{
		return -12;
	}

	// Holding this lock for the whole encode, call and decode keeps the fish counter and the
	// connection state consistent across calls on one server handle.
	synchronized (server_handle.fish_state_mutex)
	{
	long trpc_fishcounter=EFRPCUtility.getFishCounter( server_handle );
	int trpc_version=handle.server_handle.trpc_version;
	int trpc_dataformat=handle.server_handle.encrypt;
	boolean trpc_zero_terminator=handle.server_handle.zero_terminator;
	final String trpc_functionname = "ATTR_getGroups";

	// These 8 bytes are reserved for the two trailing int32 values, device_index and
	// secure_handle.
	trpc_input_index += 4+4;

	/* scope is a VARIABLE length NULL terminated string */
	trpc_input_index += 1;
	if(scope!=null)
	{
		// Counts the string bytes plus one terminator. For example, a 3-byte scope gives 8 + 1 + 4
		// + 1 + 1 = 15 input bytes in all.
		trpc_input_index += (EFRPCUtility.bytestrlen(scope)+1);
	}

	// This byte is the presence flag for num_groups.
	trpc_input_index++;

	// This byte is the presence flag for groups. It must be counted, or the writes below overrun
	// the buffer.
	trpc_input_index++;

	trpc_input_length += trpc_input_index;


	//Create input byte array
	if (trpc_input_length > 0)
	{
		trpc_input_buf = new byte[ trpc_input_length ];
    }

	// The index is reused as the write cursor. Writes must follow the order num_groups, groups,
	// scope, device_index, secure_handle to match what the server reads.
	trpc_input_index = 0;


	if (num_groups==null)
	{
		//Write to argument not present list
		trpc_input_buf[trpc_input_index++]=0;

	}
	else
	{
		//Write to argument present
		trpc_input_buf[trpc_input_index++]=16;

	}
	// Only groups is required. When it is null, the call is refused below with -89 before any
	// socket traffic.
	if (groups==null)
	{
		//Write to argument not present list
		trpc_missing_argument=1;
		trpc_input_buf[trpc_input_index++]=0;

	}
	else
	{
		//Write to argument present
		trpc_input_buf[trpc_input_index++]=16;

	}
	if (scope==null)
	{
		//Write to argument not present list
		trpc_input_buf[trpc_input_index++]=0;

	}
	else
	{
		//Write to argument present
		trpc_input_buf[trpc_input_index++]=16;

		// Only the bytes before the first zero are sent, so a caller array with trailing data is
		// cut at its terminator.
		int tempstrlen = EFRPCUtility.bytestrlen( scope );
		System.arraycopy( scope , 0 , trpc_input_buf , trpc_input_index , tempstrlen );

		// In encrypted mode from version 10, the terminator is written first so it is encrypted
		// along with the text. Otherwise a plain zero is appended.
		if ( trpc_version >= 10 && trpc_dataformat == 1 )
		{
			trpc_input_buf[ trpc_input_index + tempstrlen ] = 0;//terminate in place
		for ( trpc_i = trpc_input_index ; trpc_i < trpc_input_index+tempstrlen+1 ; ++trpc_i )
		{
			trpc_input_buf[ trpc_i ] = EFRPCUtility.encryptByte( trpc_input_buf[ trpc_i ] , server_handle );
		}
			trpc_input_index += tempstrlen+1;
		}
		else
		{
			trpc_input_index += tempstrlen;
			trpc_input_buf[ trpc_input_index++ ] = 0;//null terminate after copy
		}
	}
//WRITING from reference & value argument declarations.
	/* 'by value' argument */
	EFRPCUtility.int32ToBuffer( trpc_input_buf , trpc_input_index , device_index , trpc_version, server_handle, trpc_dataformat );
	trpc_input_index += 4;
	/* 'by value' argument */
	EFRPCUtility.int32ToBuffer( trpc_input_buf , trpc_input_index , handle.secure_handle , trpc_version, server_handle, trpc_dataformat );
	trpc_input_index += 4;

	// A mismatch here means the size pass above and the write pass disagree. It is only logged,
	// and the call still proceeds.
	if ( trpc_input_index != trpc_input_length )
	{
		System.err.println("ATTR_getGroups: ERROR: input_index "+trpc_input_index+" != input_length "+trpc_input_length);
	}


	int[] trpc_socketresult=new int[1];
	trpc_socketresult[0] = 0;

	// -89 and -88 suppress the network call. -88 is checked last, so it overrides -89 when both
	// apply.
	if ( trpc_missing_argument != 0 )
	{
		trpc_socketresult[0] = -89;
		trpc_output_buf = null;
	}

	if ( handle.server_handle.m_socket==null )
	{
		trpc_socketresult[0] = -88;// socket is gone
		trpc_output_buf = null;
	}

	if ( trpc_socketresult[0] == 0 )
	{
		//Perform blocking comms
		trpc_output_buf = handle.server_handle.m_socket.trpc_call( trpc_functionname, trpc_input_buf , trpc_socketresult , trpc_version , 2, 4, handle.server_handle.timeout , 0 , trpc_fishcounter , nbticket );
	}


	// A null reply with a non-negative status is treated as a communication failure (-1030), so it
	// cannot be decoded as success.
	if ( trpc_output_buf != null )
	{//no socket or function errors
		trpc_output_length = trpc_output_buf.length;
	}
	else if ( trpc_socketresult[0] >= 0 )
	{//in case of no early parameter check
		trpc_socketresult[0] = -1030;
	}

	// Negative statuses are translated into the API's own error codes. Any status not listed
	// becomes -100.
	if ( trpc_socketresult[0] < 0 )
	{
		//Map the socket result to an error code
		trpc_output_length = trpc_socketresult[0];
		if ( trpc_output_length == -2 )
		{
			trpc_retval = -2;
		}
		else if ( trpc_output_length == -4 )
		{
			trpc_retval = -99;
		}
		else if ( trpc_output_length == -90 )
		{
			trpc_retval = -102;
		}
		else if ( trpc_output_length == -1027 )
		{
			trpc_retval = -103;
		}
		else if ( trpc_output_length == -1030 )
		{
			trpc_retval = -10;
		}
		else if ( trpc_output_length == -1035 )
		{
			trpc_retval = -60;
		}
		else if ( trpc_output_length == -89 )
		{
			trpc_retval = -41;
		}
		else if ( trpc_output_length == -88 )
		{
			trpc_retval = -12;
		}
		else if ( trpc_output_length == -87 )
		{
			trpc_retval = -24;
		}
		else
		{
			trpc_retval = -100;
		}
	}


	//Unpack output_buf byte array
	if (trpc_output_length >= 0)
	{		// IF successful so far in communication...

		// The first 4 reply bytes always hold the server's own return value. A later decode error
		// overwrites it with -3.
		trpc_retval = EFRPCUtility.bufferToint32( trpc_output_buf , trpc_output_index , trpc_version, server_handle, trpc_dataformat  );// Deserialize 'by value' retval from output_buf
		trpc_output_index += 4; // advance output_buf index

		/* 'by reference' output 'num_groups' */
		if (num_groups!=null)
		{
			/* get whether value is present in buffer */
			if ( trpc_output_buf[ trpc_output_index++ ] == 0 )
			{
				// This clears only the local reference. The caller's num_groups array keeps
				// whatever it held before.
				num_groups = null;
			}
			else
			{
				num_groups[0] = EFRPCUtility.bufferToint32( trpc_output_buf , trpc_output_index , trpc_version, server_handle, trpc_dataformat  );
				trpc_output_index += 4;
			}
		}
		else if ( trpc_output_buf[ trpc_output_index++ ] != 0 )
		{
			// skip the value
			trpc_output_index += 4;
		}

		// 'char **' with ASCIZ strings from buffer
		if (groups!=null)
		{
			// 'is present' flag
			if (trpc_output_buf[ trpc_output_index++ ]!=0)
			{
				// array size flag
				if (num_groups[0] <= 0)
				{
					groups[0] = null;
				}
				else if (num_groups[0] > trpc_output_length - trpc_output_index)
				{
					// more items announced than bytes left in the reply
					groups[0] = null;
					trpc_retval = -3;
				}
				else
				{
					groups[0] = new byte[num_groups[0]][];
				}

				for ( trpc_i = 0 ; groups[0] != null && trpc_i < num_groups[0] ; ++trpc_i )
				{
					// individual item present flag
					if (trpc_version >= 2)
					{
						// Stops before reading past the reply when the item flags run out early.
						if (trpc_output_index >= trpc_output_length)
						{
							trpc_retval = -3;
							break;
						}
						trpc_item_present = trpc_output_buf[ trpc_output_index++ ];
					}
					if (trpc_item_present == 0)
					{
						groups[0][trpc_i] = null;
					}
					else
					{
						int tempstrlen[] = new int[1];
						groups[0][trpc_i] = EFRPCUtility.bufferToString( trpc_output_buf , trpc_output_index , trpc_zero_terminator , trpc_version, server_handle, tempstrlen, trpc_dataformat  );
						trpc_output_index += tempstrlen[0];
					}
				}
			}
			else
			{
				groups[0] = null;
			}
		}
		else
		{
			// is the OUT being skipped?
			if (trpc_output_buf[ trpc_output_index++ ]!=0)
			{
				for ( trpc_i = 0 ; trpc_i < num_groups[0] && trpc_output_index < trpc_output_length ; ++trpc_i )
				{
					// individual item present flag
					if (trpc_version >= 2)
					{
						trpc_item_present = trpc_output_buf[ trpc_output_index++ ];
					}
					if (trpc_item_present != 0)
					{
						// remove size of item
						int json_tempcount[] = new int[1];
						trpc_output_index += json_tempcount[0];
					}
				}
			}
		}

	// Every reply byte must be consumed exactly. Leftover or overrun bytes mean the layout did not
	// match, and the result becomes -3.
	if ( trpc_output_index != trpc_output_length)
	{	//Output length error

  		System.err.println("ATTR_getGroups: ERROR: output_index "+trpc_output_index+" != output_length "+trpc_output_length);
		trpc_retval = -3;
	}

	}	// IF successful so far in communication...

	}//sync
	return trpc_retval;
}



public static class trpc_nonblocking_ATTR_getGroups extends Thread
{
	HarmonySessionHandle handle;
	int device_index;
	byte[] scope;
	byte[][][] groups;
	int[] num_groups;
	HarmonyNBTicket nbticket;
	private final HarmonyATTR hold;
	int trpc_use_backwards;

	public trpc_nonblocking_ATTR_getGroups(HarmonyATTR other, HarmonySessionHandle mhandle,
		int mdevice_index,
		byte[] mscope,
		byte[][][] mgroups,
		int[] mnum_groups,
		HarmonyNBTicket mnbticket,
		int mtrpc_use_backwards)
	{
		super("trpc_nonblocking_ATTR_getGroups_thread");
		hold = other;
		handle = mhandle;
		device_index = mdevice_index;
		scope = mscope;
		groups = mgroups;
		num_groups = mnum_groups;
		nbticket = mnbticket;
		trpc_use_backwards = mtrpc_use_backwards;
	}

	public void free()
	{
		handle = null;
		scope = null;
		groups = null;
		nbticket = null;
	}

	public void run()
	{
		int job_is_complete = 0;
		int retval;

		if ( trpc_use_backwards == 0 )
		{
			retval = hold.trpc_blocking_ATTR_getGroups(handle,device_index,scope,groups,num_groups,nbticket);
		}
		else
		{
			retval = new BridgeATTR().getGroups(handle,device_index,scope,groups,num_groups,nbticket);
		}

		if (nbticket!=null)
		{
			nbticket.finished( retval );
		}

		free();
	}
}
/**
Retrieves a list of groups that have been registered with the server.
@param handle Type: HarmonySessionHandle,  Input to function, onto server
@param device_index Type: int,  Input to function, onto server
@param scope Type: byte[],  Input to function, onto server
@param groups Type: byte[][][] (array of size 1),  Output from function, from server
@param num_groups Type: int[] (array of size 1),  Output from function, from server
@param nbticket Type: HarmonyNBTicket,  Input to function, onto server
@return 0 for success or a non-zero error code
 */
public int getGroups(HarmonySessionHandle handle, int device_index, byte[] scope, byte[][][] groups, int[] num_groups, HarmonyNBTicket nbticket)
{
	// Same dispatch as getScopes. The synchronous path blocks on a private ticket, and the queued
	// path returns 0 and reports through nbticket.
	int trpc_retval = 0;

	HarmonyNBTicket nb;

	int trpc_use_backwards = 0;
	int trpc_bridgeErrorLoggingIsOn = 0;

	if ((handle.server_handle!=null) && (handle.server_handle.backwards))
	{
		trpc_use_backwards = 1;//true
	}

	if (trpc_bridgeErrorLoggingIsOn == 0)
	{
		if (nbticket==null)
		{
			if (trpc_use_backwards != 0)
			{
				trpc_retval = new BridgeATTR().getGroups(handle,device_index,scope,groups,num_groups,nbticket);
			}
			else
			{
				nb = new HarmonyNBTicket();
				(new trpc_nonblocking_ATTR_getGroups(this,handle,device_index,scope,groups,num_groups,nb,trpc_use_backwards)).start();
				nb.block();
				nb.cancel();

				double[] percent_complete = new double[1];
				int[] pages_complete = new int[1];
				int[] job_is_complete = new int[1];
				nb.check_progress( percent_complete , pages_complete , job_is_complete );
				trpc_retval = job_is_complete[0];
			}
		}
		else
		{
			// The result for queued calls arrives later through nbticket.
			trpc_retval = 0;
			nbticket.server_handle = handle.server_handle;
			trpc_nonblocking_ATTR_getGroups nb_bridge = new trpc_nonblocking_ATTR_getGroups(this,handle,device_index,scope,groups,num_groups,nbticket,trpc_use_backwards);
			handle.server_handle.addFunction(nb_bridge);
		}
	}

	return trpc_retval;
}

// Serializes the ATTR_getAttributeKey call, sends it to the server and decodes the reply.
public int trpc_blocking_ATTR_getAttributeKey(HarmonySessionHandle handle,int device_index,byte[] keyname,HarmonyKey[] key,byte[][] scopes,HarmonyNBTicket nbticket)
{
	int trpc_retval = 0;
	int trpc_input_index = 0;						// current input byte array index
	int trpc_input_length = 0;						// input byte array length
	int trpc_output_index = 0;						// current output byte array index
	int trpc_output_length = 0;						// output byte array length
	byte[] trpc_input_buf=null;						// raw input byte array
	byte[] trpc_output_buf=null;						// raw output byte array
	int trpc_i=0;// array index
	int trpc_missing_argument = 0;					// a required output argument was not passed

	HarmonyServerHandle server_handle=handle.server_handle;
	if (server_handle==null)
	{
		return -12;
	}

	synchronized (server_handle.fish_state_mutex)
	{
	long trpc_fishcounter=EFRPCUtility.getFishCounter( server_handle );
	int trpc_version=handle.server_handle.trpc_version;
	int trpc_dataformat=handle.server_handle.encrypt;
	boolean trpc_zero_terminator=handle.server_handle.zero_terminator;
	final String trpc_functionname = "ATTR_getAttributeKey";

	// Same layout as getGroups: two trailing int32 values, one keyname flag and string, and
	// presence flags for scopes and key.
	trpc_input_index += 4+4;

	/* keyname is a VARIABLE length NULL terminated string */
	trpc_input_index += 1;
	if(keyname!=null)
	{
		trpc_input_index += (EFRPCUtility.bytestrlen(keyname)+1);
	}

	trpc_input_index++;

	trpc_input_index++;

	trpc_input_length += trpc_input_index;


	//Create input byte array
	if (trpc_input_length > 0)
	{
		trpc_input_buf = new byte[ trpc_input_length ];
	}

	trpc_input_index = 0;


	// Flag order here is scopes, key, keyname, and the server reads them in that order.
	if (scopes==null)
	{
		//Write to argument not present list
		trpc_input_buf[trpc_input_index++]=0;
	}
	else
	{
		//Write to argument present
		trpc_input_buf[trpc_input_index++]=16;
	}
	if (key==null)
	{
		//Write to argument not present list
		trpc_input_buf[trpc_input_index++]=0;
	}
	else
	{
		//Write to argument present
		trpc_input_buf[trpc_input_index++]=16;
	}
	if (keyname==null)
	{
		//Write to argument not present list
		trpc_input_buf[trpc_input_index++]=0;
	}
	else
	{
		//Write to argument present
		trpc_input_buf[trpc_input_index++]=16;

		int tempstrlen = EFRPCUtility.bytestrlen( keyname );
		System.arraycopy( keyname , 0 , trpc_input_buf , trpc_input_index , tempstrlen );

		// In encrypted mode from version 10, the terminator is encrypted with the string.
		// Otherwise a plain zero follows the copy.
		if ( trpc_version >= 10 && trpc_dataformat == 1 )
		{
			trpc_input_buf[ trpc_input_index + tempstrlen ] = 0;//terminate in place
		for ( trpc_i = trpc_input_index ; trpc_i < trpc_input_index+tempstrlen+1 ; ++trpc_i )
		{
			trpc_input_buf[ trpc_i ] = EFRPCUtility.encryptByte( trpc_input_buf[ trpc_i ] , server_handle );
		}
			trpc_input_index += tempstrlen+1;
		}
		else
		{
			trpc_input_index += tempstrlen;
			trpc_input_buf[ trpc_input_index++ ] = 0;//null terminate after copy
		}
	}
//WRITING from reference & value argument declarations.
	/* 'by value' argument */
	EFRPCUtility.int32ToBuffer( trpc_input_buf , trpc_input_index , device_index , trpc_version, server_handle, trpc_dataformat );
	trpc_input_index += 4;
	/* 'by value' argument */
	EFRPCUtility.int32ToBuffer( trpc_input_buf , trpc_input_index , handle.secure_handle , trpc_version, server_handle, trpc_dataformat );
	trpc_input_index += 4;

	if ( trpc_input_index != trpc_input_length )
	{
		System.err.println("ATTR_getAttributeKey: ERROR: input_index "+trpc_input_index+" != input_length "+trpc_input_length);
	}


	int[] trpc_socketresult=new int[1];
	trpc_socketresult[0] = 0;

	// No argument here is marked required, so this stays 0 and only a missing socket stops the
	// call.
	if ( trpc_missing_argument != 0 )
	{
		trpc_socketresult[0] = -89;
		trpc_output_buf = null;
	}

	if ( handle.server_handle.m_socket==null )
	{
		trpc_socketresult[0] = -88;// socket is gone
		trpc_output_buf = null;
	}

	if ( trpc_socketresult[0] == 0 )
	{
		//Perform blocking comms
		trpc_output_buf = handle.server_handle.m_socket.trpc_call( trpc_functionname, trpc_input_buf , trpc_socketresult , trpc_version , 2, 4, handle.server_handle.timeout , 0 , trpc_fishcounter , nbticket );
	}


	if ( trpc_output_buf != null )
	{//no socket or function errors
		trpc_output_length = trpc_output_buf.length;
	}
	else if ( trpc_socketresult[0] >= 0 )
	{//in case of no early parameter check
		trpc_socketresult[0] = -1030;
	}

	if ( trpc_socketresult[0] < 0 )
	{
		//Map the socket result to an error code
		trpc_output_length = trpc_socketresult[0];
		if ( trpc_output_length == -2 )
		{
			trpc_retval = -2;
		}
		else if ( trpc_output_length == -4 )
		{
			trpc_retval = -99;
		}
		else if ( trpc_output_length == -90 )
		{
			trpc_retval = -102;
		}
		else if ( trpc_output_length == -1027 )
		{
			trpc_retval = -103;
		}
		else if ( trpc_output_length == -1030 )
		{
			trpc_retval = -10;
		}
		else if ( trpc_output_length == -1035 )
		{
			trpc_retval = -60;
		}
		else if ( trpc_output_length == -89 )
		{
			trpc_retval = -41;
		}
		else if ( trpc_output_length == -88 )
		{
			trpc_retval = -12;
		}
		else if ( trpc_output_length == -87 )
		{
			trpc_retval = -24;
		}
		else
		{
			trpc_retval = -100;
		}
	}


	//Unpack output_buf byte array
	if (trpc_output_length >= 0)
	{		// IF successful so far in communication...

		// This is the server's return value. Output arguments follow in the order scopes, then
		// key.
		trpc_retval = EFRPCUtility.bufferToint32( trpc_output_buf , trpc_output_index , trpc_version, server_handle, trpc_dataformat  );// Deserialize 'by value' retval from output_buf
		trpc_output_index += 4; // advance output_buf index

		/* 'by reference' string output 'scopes' */
		if (scopes!=null)
		{
			/* get whether string is present in buffer */
			if ( trpc_output_buf[ trpc_output_index++ ] == 0 )
			{
				scopes[0] = null;
			}
			else
			{
				int[] tempstrlen = new int[1];
				scopes[0] = EFRPCUtility.bufferToString( trpc_output_buf , trpc_output_index , trpc_zero_terminator , trpc_version, server_handle, tempstrlen, trpc_dataformat  );
				trpc_output_index += tempstrlen[0];
			}
		}
		else if ( trpc_output_buf[ trpc_output_index++ ] != 0 )
		{
			// remove size of item
			int json_tempcount[] = new int[1];
			trpc_output_index += json_tempcount[0];
		}

		/* 'by reference' struct output 'key' */
		if (key!=null)
		{
			if ( trpc_output_buf[ trpc_output_index++ ] == 0 )
			{
				key[0] = null;
			}
			else
			{
				key[0] = new HarmonyKey();
				// The struct decoder returns the new read position, so the cursor follows however
				// many bytes the key used.
				trpc_output_index = key[0].trpc_CLIENT_decode_struct_HarmonyKey_from_output( key[0] , trpc_zero_terminator , trpc_version , trpc_output_buf , trpc_output_index , 0 , 6 , server_handle , trpc_dataformat );
			}
		}
		else if ( trpc_output_buf[ trpc_output_index++ ] != 0 )
		{
			// skip the struct
			trpc_output_index = key[0].trpc_CLIENT_decode_struct_HarmonyKey_from_output( key[0] , trpc_zero_terminator , trpc_version , trpc_output_buf , trpc_output_index , 1 , 6 , server_handle , trpc_dataformat );
		}

	// The whole reply must be consumed. Otherwise the result becomes -3, even when the server
	// reported success.
	if ( trpc_output_index != trpc_output_length)
	{	//Output length error

		System.err.println("ATTR_getAttributeKey: ERROR: output_index "+trpc_output_index+" != output_length "+trpc_output_length);
		trpc_retval = -3;
	}

	}	// IF successful so far in communication...

	}//sync
	return trpc_retval;
}

public static class trpc_nonblocking_ATTR_getAttributeKey extends Thread
{
	HarmonySessionHandle handle;
	int device_index;
	byte[] keyname;
	HarmonyKey[] key;
	byte[][] scopes;
	HarmonyNBTicket nbticket;
	private final HarmonyATTR hold;
	int trpc_use_backwards;

	public trpc_nonblocking_ATTR_getAttributeKey(HarmonyATTR other, HarmonySessionHandle mhandle,
		int mdevice_index,
		byte[] mkeyname,
		HarmonyKey[] mkey,
		byte[][] mscopes,
		HarmonyNBTicket mnbticket,
		int mtrpc_use_backwards)
	{
		super("trpc_nonblocking_ATTR_getAttributeKey_thread");
		hold = other;
		handle = mhandle;
		device_index = mdevice_index;
		keyname = mkeyname;
		key = mkey;
		scopes = mscopes;
		nbticket = mnbticket;
		trpc_use_backwards = mtrpc_use_backwards;
	}

	public void free()
	{
		handle = null;
		keyname = null;
		key = null;
		scopes = null;
		nbticket = null;
	}

	public void run()
	{
		int job_is_complete = 0;
		int retval;

		if ( trpc_use_backwards == 0 )
		{
			retval = hold.trpc_blocking_ATTR_getAttributeKey(handle,device_index,keyname,key,scopes,nbticket);
		}
		else
		{
			retval = new BridgeATTR().getAttributeKey(handle,device_index,keyname,key,scopes,nbticket);
		}

		if (nbticket!=null)
		{
			nbticket.finished( retval );
		}

		free();
	}
}
/**
Retrieves key configuration for the attribute specified and returns it in the passed HarmonyKey structure if it is available.
@param handle Type: HarmonySessionHandle,  Input to function, onto server
@param device_index Type: int,  Input to function, onto server
@param keyname Type: byte[],  Input to function, onto server
@param key Type: HarmonyKey[] (array of size 1),  Output from function, from server
@param scopes Type: byte[][] (array of size 1),  Output from function, from server
@param nbticket Type: HarmonyNBTicket,  Input to function, onto server
@return 0 for success or a non-zero error code
 */
public int getAttributeKey(HarmonySessionHandle handle, int device_index, byte[] keyname, HarmonyKey[] key, byte[][] scopes, HarmonyNBTicket nbticket)
{
	// Same dispatch as the other wrappers. Backwards servers go through the bridge, and others go
	// through a worker thread.
	int trpc_retval = 0;

	HarmonyNBTicket nb;

	int trpc_use_backwards = 0;
	int trpc_bridgeErrorLoggingIsOn = 0;

	if ((handle.server_handle!=null) && (handle.server_handle.backwards))
	{
		trpc_use_backwards = 1;//true
	}

	if (trpc_bridgeErrorLoggingIsOn == 0)
	{
		if (nbticket==null)
		{
			if (trpc_use_backwards != 0)
			{
				trpc_retval = new BridgeATTR().getAttributeKey(handle,device_index,keyname,key,scopes,nbticket);
			}
			else
			{
				nb = new HarmonyNBTicket();
				(new trpc_nonblocking_ATTR_getAttributeKey(this,handle,device_index,keyname,key,scopes,nb,trpc_use_backwards)).start();
				nb.block();
				nb.cancel();

				double[] percent_complete = new double[1];
				int[] pages_complete = new int[1];
				int[] job_is_complete = new int[1];
				nb.check_progress( percent_complete , pages_complete , job_is_complete );
				trpc_retval = job_is_complete[0];
			}
		}
		else
		{
			// Queued calls return 0 here. The server's result is delivered through nbticket when
			// the queued worker finishes.
			trpc_retval = 0;
			nbticket.server_handle = handle.server_handle;
			trpc_nonblocking_ATTR_getAttributeKey nb_bridge = new trpc_nonblocking_ATTR_getAttributeKey(this,handle,device_index,keyname,key,scopes,nbticket,trpc_use_backwards);
			handle.server_handle.addFunction(nb_bridge);
		}
	}

	return trpc_retval;
}
}
