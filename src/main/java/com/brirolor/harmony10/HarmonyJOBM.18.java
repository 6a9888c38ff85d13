package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeJOBM;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyAttributes;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyJOBM
{
	/**
	 * Gets the JMI version; blocks unless a ticket is given.
	 * @param server_handle server to query
	 * @param retval buffer for the version
	 * @param nbticket ticket for a non-blocking call, or null
	 */

	public int getJMIVersion( HarmonyServerHandle server_handle
		,byte[] retval
		,HarmonyNBTicket nbticket )
	{
		int retval_return_64 = 0;
		int trpc_use_backwards = 0;
		int really_skipit = 0;
		if (server_handle != null)
		{
			if (server_handle.backwards)
			{
				trpc_use_backwards = 1;
			}
		}
		if (really_skipit == 0)
		{
			if (nbticket == null)
			{
				HarmonyNBTicket trpc_ticket = null;
				if (trpc_use_backwards != 0)
				{
					BridgeJOBM bridge = new BridgeJOBM();
					retval_return_64 = bridge.getJMIVersion( server_handle, retval, nbticket );
				}
				else
				{
					trpc_ticket = new HarmonyNBTicket();
					HarmonyJOBM.trpc_nonblocking_JOBM_getJMIVersion t = new HarmonyJOBM.trpc_nonblocking_JOBM_getJMIVersion( this
					,server_handle
					,retval
					,trpc_ticket
					,trpc_use_backwards );
					t.start();
					// check_progress runs only after block returns; the error it reports becomes
					// the method result, and a null array is read as success.
					trpc_ticket.block();
					int[] trpc_ret_retval = null;
					trpc_ticket.cancel();
					trpc_ret_retval = null;
					double[] trpc_progress = new double[1];
					int[] finished = new int[1];
					int[] error = new int[1];
					trpc_ticket.check_progress( trpc_progress, finished, error );
					trpc_progress = null;
					finished = null;
					if (error == null)
					{
						retval_return_64 = 0;
					}
					else
					{
						retval_return_64 = error[0];
					}
					error = null;
					trpc_ticket = null;
				}
			}
			else
			{
				retval_return_64 = 0;
				// The ticket is tied to the handle before queuing, so it can be tracked through
				// that server.
				nbticket.server_handle = server_handle;
				HarmonyJOBM.trpc_nonblocking_JOBM_getJMIVersion t = new HarmonyJOBM.trpc_nonblocking_JOBM_getJMIVersion( this
				,server_handle
				,retval
				,nbticket
				,trpc_use_backwards );
				server_handle.addFunction( t );
				t = null;
			}
		}
		return retval_return_64;
	}

public int trpc_physical_trpc_blocking_JOBM_registerMask( HarmonySessionHandle session
		,int con_handle
		,HarmonyAttributes mask
		,HarmonyNBTicket nbticket )
	{
		int trpc_retval = 0;
		int trpc_skip_parameters = 0;
		HarmonyServerHandle server_handle = session.server_handle;

		// Without a server handle there is nothing to lock or call, so -12 is returned, the same
		// result as a missing socket.
		if (session.server_handle == null)
		{
			return -12;
		}
			// Holding fish_state_mutex keeps the counter value, the encoding and the socket call
			// together, so concurrent calls on one server handle run one at a time and each gets
			// its own xid.
			synchronized (server_handle.fish_state_mutex)
			{
			long trpc_fish_xid = EFRPCUtility.getFishCounter( server_handle );
			int trpc_version = session.server_handle.trpc_version;
			int trpc_trpc_format = session.server_handle.encrypt;
			byte[] trpc_outbuffer = null;
			int trpc_inlen = 0;
			int trpc_i = 0;
			int trpc_buf_i = 0;
			int trpc_outlen = 0;
			boolean zero_terminate = session.server_handle.zero_terminator;
			byte[] trpc_inbuffer = null;

			/* length of the input parameters for later allocation */
			trpc_inlen += 4; // con_handle
			trpc_inlen += 4; // session.secure_handle
			// One flag byte ahead of the struct says whether a mask follows; 0 means absent and 16
			// means present.
			trpc_inlen++; // mask != null
			if (mask != null)
			{
				// struct ptr
				trpc_inlen += (mask.trpc_CLIENT_tally_struct_HarmonyAttributes_size( mask, trpc_version ));
			}
			if (trpc_inlen > 0)
			{
				trpc_inbuffer = new byte[ trpc_inlen ];
			}

			/* start writing the buffer */
			if (mask == null)
			{
				trpc_inbuffer[ trpc_buf_i++ ] = 0;
			}
			else
			{
				trpc_inbuffer[ trpc_buf_i++ ] = 16; // NOT NULL
				trpc_buf_i = mask.trpc_CLIENT_encode_struct_HarmonyAttributes_as_input( mask, trpc_version, trpc_inbuffer, trpc_buf_i, server_handle, trpc_trpc_format );
			}
			EFRPCUtility.int32ToBuffer( trpc_inbuffer, trpc_buf_i, con_handle, trpc_version, server_handle, trpc_trpc_format ); 
			trpc_buf_i += 4;
			EFRPCUtility.int32ToBuffer( trpc_inbuffer, trpc_buf_i, session.secure_handle, trpc_version, server_handle, trpc_trpc_format ); 
			trpc_buf_i += 4;
			if (trpc_buf_i != trpc_inlen)
			{
				System.err.println( "JOBM_registerMask: ERROR: input_index " + trpc_buf_i + " != input_length " + trpc_inlen );
			}

			/*
			** check if we've forced it to return an error, and/or skip it altogether
			*/
			int[] trpc_error = new int[1];
			trpc_error[0] = 0;
			if (trpc_skip_parameters != 0)
			{
				trpc_error[0] = -89;
				trpc_outbuffer = null;
			}

			/* do the actual call */
			if (server_handle.m_socket == null)
			{
				trpc_error[0] = -88;
				trpc_outbuffer = null;
			}
			if (trpc_error[0] == 0)
			{
				trpc_outbuffer = server_handle.m_socket.trpc_call( "JOBM_registerMask", trpc_inbuffer, trpc_error, trpc_version, 3, 22, server_handle.timeout, 0, trpc_fish_xid, nbticket );
			}
			// A null buffer with no negative error is still a failure, so it becomes -1030 and is
			// later mapped to -10.
			if (trpc_outbuffer != null)
			{
				trpc_outlen = trpc_outbuffer.length;
			}
			else
			{
				if (trpc_error[0] >= 0)
				{
					trpc_error[0] = -1030; // bad output parameters
				}
			}
			if (trpc_error[0] < 0)
			{
				/*
				** there was an error
				*/
				trpc_outlen = trpc_error[0];
				if (trpc_outlen == -2)
				{
					trpc_retval = -2;
				}
				else if (trpc_outlen == -4)
				{
					trpc_retval = -99;
				}
				else if (trpc_outlen == -90)
				{
					trpc_retval = -102;
				}
				else if (trpc_outlen == -1027)
				{
					trpc_retval = -103;
				}
				else if (trpc_outlen == -1030)
				{
					trpc_retval = -10;
				}
				else if (trpc_outlen == -1035)
				{
					trpc_retval = -60;
				}
				else if (trpc_outlen == -89)
				{
					trpc_retval = -41;
				}
				else if (trpc_outlen == -88)
				{
					trpc_retval = -12;
				}
				else if (trpc_outlen == -87)
				{
					trpc_retval = -24;
				}
				else
				{
					trpc_retval = -100;
				}
			}
			/*
			** decode outbuffer
			*/
			if (trpc_outlen >= 0)
			{
				trpc_retval = EFRPCUtility.bufferToint32( trpc_outbuffer, trpc_i, trpc_version, server_handle, trpc_trpc_format );
				trpc_i += 4;
				if (trpc_i != trpc_outlen)
				{
					System.err.println( "JOBM_registerMask: ERROR: output_index " + trpc_i + " != output_length " + trpc_outlen );
					trpc_retval = -3;
				}
			}

			/* regular cleanup */
			trpc_inbuffer = null;
			trpc_outbuffer = null;
			trpc_error = null;
			}
		return trpc_retval;
	}
	/**
	 * A worker thread that carries the arguments of one registerMask call. The ticket is always
	 * notified on completion, whether the owner called it blocking or not.
	 */
	public static class trpc_physical_trpc_nonblocking_JOBM_registerMask extends Thread
	{
		HarmonySessionHandle session;
		int con_handle;
		HarmonyAttributes mask;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;

		private final HarmonyJOBM owner;
		public trpc_physical_trpc_nonblocking_JOBM_registerMask(HarmonyJOBM owner, HarmonySessionHandle session, int con_handle, HarmonyAttributes mask, HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_physical_trpc_nonblocking_JOBM_registerMask_thread");
			this.owner = owner;

			this.session = session;
			this.con_handle = con_handle;
			this.mask = mask;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		/**
		 * For garbage collection
		 */
		public void free()
		{
			this.session = null;





			this.mask = null;
			this.nbticket = null;
		}
		/**
		 * run method
		 */
public void run()
{
	int trpc_retval = 0;
	if (this.trpc_use_backwards == 0)
	{
		trpc_retval = this.owner.trpc_physical_trpc_blocking_JOBM_registerMask( this.session
		,this.con_handle
		,this.mask
		,this.nbticket );
	}
	/*
	** Finish before free() collects this
	*/
	if (this.nbticket != null)
	{
		this.nbticket.finished( trpc_retval );
	}
	this.free();
}
	}

	/**
	 * Calls JOBM_registerMask, blocking unless a ticket is given.
	 */
	public int trpc_physical_JOBM_registerMask( HarmonySessionHandle session
		,int con_handle
		,HarmonyAttributes mask
		,HarmonyNBTicket nbticket )
	{
		int trpc_retval = 0;
		int trpc_use_backwards = 0;
		int really_skipit = 0;
		if (really_skipit == 0)
		{
			if (nbticket == null)
			{
				HarmonyNBTicket trpc_ticket = null;
				if (trpc_use_backwards == 0)
				{
					trpc_ticket = new HarmonyNBTicket();
					HarmonyJOBM.trpc_physical_trpc_nonblocking_JOBM_registerMask t = new HarmonyJOBM.trpc_physical_trpc_nonblocking_JOBM_registerMask( this
					,session
					,con_handle
					,mask
					,trpc_ticket
					,trpc_use_backwards );
					session.server_handle.addFunction( t );
					t = null;
					// The caller waits until the queued worker calls finished with its result; the
					// error value taken from check_progress is that result.
					trpc_ticket.block();
					int[] trpc_ret_retval = null;
					trpc_ticket.cancel();
					trpc_ret_retval = null;
					double[] trpc_progress = new double[1];
					int[] finished = new int[1];
					int[] error = new int[1];
					trpc_ticket.check_progress( trpc_progress, finished, error );
					trpc_progress = null;
					finished = null;
					if (error == null)
					{
						trpc_retval = 0;
					}
					else
					{
						trpc_retval = error[0];
					}
					error = null;
					trpc_ticket = null;
				}
			}
			else
			{
				trpc_retval = 0;
				nbticket.server_handle = session.server_handle;
				HarmonyJOBM.trpc_physical_trpc_nonblocking_JOBM_registerMask t = new HarmonyJOBM.trpc_physical_trpc_nonblocking_JOBM_registerMask( this
				,session
				,con_handle
				,mask
				,nbticket
				,trpc_use_backwards );
				session.server_handle.addFunction( t );
				t = null;
			}
		}
		return trpc_retval;
	}

public void trpc_blocking_JOBM_query_api_version( HarmonyServerHandle server_handle
		,int[] major_version
		,int[] minor_version
		,HarmonyNBTicket nbticket )
	{
if (server_handle == null)
{
	return;
}
		int trpc_skip_parameters = 0;
			synchronized (server_handle.fish_state_mutex)
			{
			long trpc_fish_xid = EFRPCUtility.getFishCounter( server_handle );
			int trpc_version = server_handle.trpc_version;
			int trpc_trpc_format = server_handle.encrypt;
			byte[] trpc_outbuffer = null;
			int trpc_inlen = 0;
			int trpc_i = 0;
			int trpc_buf_i = 0;
			int trpc_outlen = 0;
			boolean zero_terminate = server_handle.zero_terminator;
			byte[] trpc_inbuffer = null;

			/* length of the input parameters for later allocation */
			trpc_inlen++; // minor_version != null
			trpc_inlen++; // major_version != null
			if (trpc_inlen > 0)
			{
				trpc_inbuffer = new byte[ trpc_inlen ];
			}

			/* start writing the buffer */
			if (minor_version == null)
			{
				trpc_inbuffer[ trpc_buf_i++ ] = 0;
			}
			else
			{
				trpc_inbuffer[ trpc_buf_i++ ] = 16; // NOT NULL
			}
			if (major_version == null)
			{
				trpc_inbuffer[ trpc_buf_i++ ] = 0;
			}
			else
			{
				trpc_inbuffer[ trpc_buf_i++ ] = 16; // NOT NULL
			}
			if (trpc_buf_i != trpc_inlen)
			{
				System.err.println( "JOBM_query_api_version: ERROR: input_index " + trpc_buf_i + " != input_length " + trpc_inlen );
			}

			/*
			** check if we've forced it to return an error, and/or skip it altogether
			*/
			int[] trpc_error = new int[1];
			trpc_error[0] = 0;
			if (trpc_skip_parameters != 0)
			{
				trpc_error[0] = -89;
				trpc_outbuffer = null;
			}

			/* do the actual call */
			if (server_handle.m_socket == null)
			{
				trpc_error[0] = -88;
				trpc_outbuffer = null;
			}
			if (trpc_error[0] == 0)
			{
				trpc_outbuffer = server_handle.m_socket.trpc_call( "JOBM_query_api_version", trpc_inbuffer, trpc_error, trpc_version, 3, 22, server_handle.timeout, 0, trpc_fish_xid, nbticket );
			}
			if (trpc_outbuffer != null)
			{
				trpc_outlen = trpc_outbuffer.length;
			}
			else
			{
				if (trpc_error[0] >= 0)
				{
					trpc_error[0] = -1030; // bad output parameters
				}
			}
			if (trpc_error[0] < 0)
			{
				/*
				** there was an error
				*/
				trpc_outlen = trpc_error[0];
			}
			/*
			** decode outbuffer
			*/
			if (trpc_outlen >= 0)
			{
				if (minor_version != null)
				{
					if (trpc_outbuffer[ trpc_i++ ] == 0)
					{
						// Only the local reference is cleared; the caller's array keeps whatever
						// it held before.
						minor_version = null;
					}
					else
					{
						minor_version[0] = EFRPCUtility.bufferToint32( trpc_outbuffer, trpc_i, trpc_version, server_handle, trpc_trpc_format );
						trpc_i += 4;
					}
				}
				else
				{
					if (trpc_outbuffer[ trpc_i++ ] != 0)
					{
						trpc_i += 4;
					}
				}
				if (major_version != null)
				{
					if (trpc_outbuffer[ trpc_i++ ] == 0)
					{
						major_version = null;
					}
					else
					{
						major_version[0] = EFRPCUtility.bufferToint32( trpc_outbuffer, trpc_i, trpc_version, server_handle, trpc_trpc_format );
						trpc_i += 4;
					}
				}
				else
				{
					if (trpc_outbuffer[ trpc_i++ ] != 0)
					{
						trpc_i += 4;
					}
				}
				// Unlike registerMask, a length mismatch here is only reported and returns
				// nothing, because this method has no result value.
				if (trpc_i != trpc_outlen)
				{
					System.err.println( "JOBM_query_api_version: ERROR: output_index " + trpc_i + " != output_length " + trpc_outlen );
				}
			}

			/* regular cleanup */
			trpc_inbuffer = null;
			trpc_outbuffer = null;
			trpc_error = null;
			}
	}
public static class trpc_nonblocking_JOBM_query_api_version extends Thread
	{
		HarmonyServerHandle server_handle;
		int[] major_version;
		int[] minor_version;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;

		private final HarmonyJOBM owner;
		public trpc_nonblocking_JOBM_query_api_version(HarmonyJOBM owner, HarmonyServerHandle server_handle, int[] major_version, int[] minor_version, HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_JOBM_query_api_version_thread");
			this.owner = owner;

			this.server_handle = server_handle;
			this.major_version = major_version;
			this.minor_version = minor_version;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		/**
		 * For garbage collection
		 */
		public void free()
		{
			this.server_handle = null;





			this.nbticket = null;
		}
		/**
		 * run method
		 */
public void run()
{
	if (this.trpc_use_backwards == 0)
	{
		this.owner.trpc_blocking_JOBM_query_api_version( this.server_handle
		,this.major_version
		,this.minor_version
		,this.nbticket );
	}
	else
	{
		BridgeJOBM bridge = new BridgeJOBM();
		bridge.query_api_version( this.server_handle, this.major_version, this.minor_version, this.nbticket );
	}
	/*
	** Finish before free() collects this
	*/
	if (this.nbticket != null)
	{
		this.nbticket.finished();
	}
	this.free();
}
	}

	/**
	 * A null server handle keeps the non-backwards path. In that case the worker's blocking call
	 * returns at once without writing either array, and the queued branch would fail on
	 * addFunction.
	 */
	public void query_api_version( HarmonyServerHandle server_handle
		,int[] major_version
		,int[] minor_version
		,HarmonyNBTicket nbticket )
	{
		int trpc_use_backwards = 0;
		int really_skipit = 0;
		if (server_handle != null)
		{
			if (server_handle.backwards)
			{
				trpc_use_backwards = 1;
			}
		}
		if (really_skipit == 0)
		{
			// When blocking, the version arrays are filled by the time this returns, and any error
			// reported by the ticket is dropped because the method returns nothing.
			if (nbticket == null)
			{
				HarmonyNBTicket trpc_ticket = null;
				if (trpc_use_backwards != 0)
				{
					BridgeJOBM bridge = new BridgeJOBM();
					bridge.query_api_version( server_handle, major_version, minor_version, nbticket );
				}
				else
				{
					trpc_ticket = new HarmonyNBTicket();
					HarmonyJOBM.trpc_nonblocking_JOBM_query_api_version t = new HarmonyJOBM.trpc_nonblocking_JOBM_query_api_version( this
					,server_handle
					,major_version
					,minor_version
					,trpc_ticket
					,trpc_use_backwards );
					t.start();
					trpc_ticket.block();
					int[] trpc_ret_retval = null;
					trpc_ticket.cancel();
					trpc_ret_retval = null;
					double[] trpc_progress = new double[1];
					int[] finished = new int[1];
					int[] error = new int[1];
					trpc_ticket.check_progress( trpc_progress, finished, error );
					trpc_progress = null;
					finished = null;
					error = null;
					trpc_ticket = null;
				}
			}
			else
			{
				nbticket.server_handle = server_handle;
				HarmonyJOBM.trpc_nonblocking_JOBM_query_api_version t = new HarmonyJOBM.trpc_nonblocking_JOBM_query_api_version( this
				,server_handle
				,major_version
				,minor_version
				,nbticket
				,trpc_use_backwards );
				server_handle.addFunction( t );
				t = null;
			}
		}
	}
public static class trpc_nonblocking_JOBM_client_api_version extends Thread
	{
		int[] major_version;
		int[] minor_version;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;

		private final HarmonyJOBM owner;
		public trpc_nonblocking_JOBM_client_api_version(HarmonyJOBM owner, int[] major_version, int[] minor_version, HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_JOBM_client_api_version_thread");
			this.owner = owner;

			this.major_version = major_version;
			this.minor_version = minor_version;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		/**
		 * For garbage collection
		 */
		public void free()
		{
			this.nbticket = null;
		}
		/**
		 * run method
		 */
public void run()
{
	if (this.trpc_use_backwards == 0)
	{
		this.owner.trpc_blocking_JOBM_client_api_version( this.major_version
		,this.minor_version
		,this.nbticket );
	}
	else
	{
		BridgeJOBM bridge = new BridgeJOBM();
		bridge.client_api_version( this.major_version, this.minor_version, this.nbticket );
	}
	/*
	** Finish before free() collects this
	*/
	if (this.nbticket != null)
	{
		this.nbticket.finished();
	}
	this.free();
}
	}

	/**
	 * This only reports the client's own version: 3 and 22, the same major and minor numbers
	 * passed to trpc_call. No network call is made.
	 */
	public void client_api_version( int[] major_version
		,int[] minor_version
		,HarmonyNBTicket nbticket )
	{
		int trpc_use_backwards = 0;
		int really_skipit = 0;
		if (really_skipit == 0)
		{
			if (nbticket == null)
			{
				HarmonyNBTicket trpc_ticket = null;
				if (trpc_use_backwards == 0)
				{
					trpc_ticket = new HarmonyNBTicket();
					HarmonyJOBM.trpc_nonblocking_JOBM_client_api_version t = new HarmonyJOBM.trpc_nonblocking_JOBM_client_api_version( this
					,major_version
					,minor_version
					,trpc_ticket
					,trpc_use_backwards );
					t.start();
					trpc_ticket.block();
					int[] trpc_ret_retval = null;
					trpc_ticket.cancel();
					trpc_ret_retval = null;
					double[] trpc_progress = new double[1];
					int[] finished = new int[1];
					int[] error = new int[1];
					trpc_ticket.check_progress( trpc_progress, finished, error );
					trpc_progress = null;
					finished = null;
					error = null;
					trpc_ticket = null;
				}
			}
			else
			{
				// No server is involved, so the worker is started directly and not queued on a
				// handle.
				nbticket.server_handle = null;
				HarmonyJOBM.trpc_nonblocking_JOBM_client_api_version t = new HarmonyJOBM.trpc_nonblocking_JOBM_client_api_version( this
				,major_version
				,minor_version
				,nbticket
				,trpc_use_backwards );
				t.start();
			}
		}
	}

	void trpc_blocking_JOBM_client_api_version( int[] major_version,
		int[] minor_version,
		HarmonyNBTicket nbticket)
	{
		// Both arrays must be non-null and hold at least one element, or an exception is thrown on
		// the worker thread.
		major_version[0] = 3;
		minor_version[0] = 22;
	}
}
