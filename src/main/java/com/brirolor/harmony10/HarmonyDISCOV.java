/*
 * Runs network discovery of Fiery devices, and answers an API version query, each on its own
 * worker thread that calls a blocking implementation backed by a new discovery object. Every
 * public method follows one pattern. Without a caller ticket it creates a ticket, starts the
 * worker, waits on the ticket, then reads the error code from check_progress and returns it. With
 * a caller ticket it starts the worker and returns 0 at once, and results reach the caller later.
 * Each worker thread class copies its arguments into fields, picks the local trpc_blocking_ method
 * or BridgeDISCOV according to trpc_use_backwards, passes the error to the ticket's finished, and
 * then clears its references with free.
 */
package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeDISCOV;
import com.brirolor.harmony_core.HarmonyNBTicket;

public class HarmonyDISCOV
{
	/**
	 * Results go into fierys[0] and num_fierys[0], and per device to callback. A
	 * packets_per_second of -1 selects the default rate inside the blocking implementation.
	 * Returns the ticket's error code when it blocks, or 0 when nbticket is given.
	 */
	public int getFieryList(int timeout_seconds, int packets_per_second,
			byte[] ip_lo, byte[] ip_hi, com.brirolor.harmony_core.HarmonyAttributes extra_config,
			com.brirolor.harmony_core.HarmonyDiscoveryExCallback callback,
			com.brirolor.harmony_core.HarmonyDiscoveredFieryEx[][] fierys, int[] num_fierys,
			com.brirolor.harmony_core.HarmonyNBTicket nbticket)
	{
		// Stays 0 unless the blocking branch reads an error from the ticket, so a call that passes
		// nbticket always returns 0.
		int cpp_error = 0;
		if (true) 
		{
			byte local = (byte)0;
			if (local == 0 ) 
			{
				// Fixed at 0, so the worker thread takes the local
				// trpc_blocking_DISCOV_getFieryList path rather than BridgeDISCOV.
				int trpc_use_backwards = 0;

				if (nbticket == null)
				{
					if (trpc_use_backwards == 0)
					{
						HarmonyNBTicket bticket;

						bticket = new HarmonyNBTicket();
						(new trpc_nonblocking_DISCOV_getFieryList(this, 
								timeout_seconds, packets_per_second,
								ip_lo, ip_hi, extra_config, callback,
								fierys, num_fierys, bticket, trpc_use_backwards)).start();
						bticket.block(); // wait here for trpc_nonblocking_DISCOV_getFieryList to direct the ticket...
						bticket.cancel();
						double[] otmp = { 0 };
						int[] internalErrorCode = { 0 };
						int[] errorCode = { 0 };
						bticket.check_progress(otmp, internalErrorCode, errorCode);
						// Only errorCode[0] is kept; it is the error the worker passed to
						// finished, and it becomes the method's return value.
						cpp_error = errorCode[0];

						bticket = null;
					}
				}
				else
				{
					// The ticket's server handle is cleared before the ticket goes to the worker,
					// which later signals finished with the discovery error; results are valid
					// only after that.
					nbticket.server_handle = null;
					(new trpc_nonblocking_DISCOV_getFieryList(this, 
							timeout_seconds, packets_per_second,
							ip_lo, ip_hi, extra_config, callback,
							fierys, num_fierys, nbticket, trpc_use_backwards)).start();
					nbticket = null;
				}
			}
		}
		return cpp_error;
	}
	/**
	 * Same flow as getFieryList, but with plain HarmonyDiscoveredFiery results and no callback.
	 * The result arrays come before ip_lo and ip_hi in the argument list, and the thread
	 * constructor and run keep that order.
	 */
	public int getFieryListEx(int timeout_seconds,
			com.brirolor.harmony_core.HarmonyDiscoveredFiery[][] fierys, int[] num_fierys,
			byte[] ip_lo, byte[] ip_hi, com.brirolor.harmony_core.HarmonyNBTicket nbticket)
	{
		int cpp_error = 0;
		if (true) 
		{
			byte local = (byte)0;
			if (local == 0 ) 
			{
				int trpc_use_backwards = 0;

				if (nbticket == null)
				{
					if (trpc_use_backwards == 0)
					{
						HarmonyNBTicket bticket;

						bticket = new HarmonyNBTicket();
						(new trpc_nonblocking_DISCOV_getFieryListEx(this, 
								timeout_seconds,
								fierys, num_fierys, ip_lo, ip_hi,
								bticket, trpc_use_backwards)).start();
						bticket.block(); // wait here for trpc_nonblocking_DISCOV_getFieryListEx to direct the ticket...
						bticket.cancel();
						double[] otmp = { 0 };
						int[] internalErrorCode = { 0 };
						int[] errorCode = { 0 };
						bticket.check_progress(otmp, internalErrorCode, errorCode);
						cpp_error = errorCode[0];

						bticket = null;
					}
				}
				else
				{
					nbticket.server_handle = null;
					(new trpc_nonblocking_DISCOV_getFieryListEx(this, 
							timeout_seconds,
							fierys, num_fierys, ip_lo, ip_hi,
							nbticket, trpc_use_backwards)).start();
					nbticket = null;
				}
			}
		}
		return cpp_error;
	}
	/**
	 * Devices are reported only through callback: the blocking implementation passes null for both
	 * result arrays, so nothing is collected or counted here.
	 */
	public int getFieryListExCallback(int timeout_seconds,
			byte[] ip_lo, byte[] ip_hi, com.brirolor.harmony_core.HarmonyDiscoveryCallback callback,
			com.brirolor.harmony_core.HarmonyNBTicket nbticket)
	{
		int cpp_error = 0;
		if (true) 
		{
			byte local = (byte)0;
			if (local == 0 ) 
			{
				int trpc_use_backwards = 0;

				if (nbticket == null)
				{
					if (trpc_use_backwards == 0)
					{
						HarmonyNBTicket bticket;

						bticket = new HarmonyNBTicket();
						(new trpc_nonblocking_DISCOV_getFieryListExCallback(this, 
								timeout_seconds,
								ip_lo, ip_hi, callback,
								bticket, trpc_use_backwards)).start();
						bticket.block(); // wait here for trpc_nonblocking_DISCOV_getFieryListExCallback to direct the ticket...
						bticket.cancel();
						double[] otmp = { 0 };
						int[] internalErrorCode = { 0 };
						int[] errorCode = { 0 };
						bticket.check_progress(otmp, internalErrorCode, errorCode);
						cpp_error = errorCode[0];

						bticket = null;
					}
				}
				else
				{
					nbticket.server_handle = null;
					(new trpc_nonblocking_DISCOV_getFieryListExCallback(this, 
							timeout_seconds,
							ip_lo, ip_hi, callback,
							nbticket, trpc_use_backwards)).start();
					nbticket = null;
				}
			}
		}
		return cpp_error;
	}

    /**
     * Reports version 2.0 through element 0 of each array. Unlike the discovery methods it returns
     * nothing, so any error read from the ticket is not passed back.
     */
    public void client_api_version( int[] major_version, int[] minor_version,
			 com.brirolor.harmony_core.HarmonyNBTicket nbticket)
    {
    	if (true) 
		{
			byte local = (byte)0;
			if (local == 0 ) 
			{
				int trpc_use_backwards = 0;

				if (nbticket == null)
				{
					if (trpc_use_backwards == 0)
					{
						HarmonyNBTicket bticket;

						bticket = new HarmonyNBTicket();
						(new trpc_nonblocking_DISCOV_client_api_version(this,
								major_version, minor_version, bticket, trpc_use_backwards)).start();
						bticket.block(); // wait here for trpc_nonblocking_DISCOV_client_api_version to direct the ticket...
						bticket.cancel();
						double[] otmp = { 0 };
						int[] internalErrorCode = { 0 };
						int[] errorCode = { 0 };
						bticket.check_progress(otmp, internalErrorCode, errorCode);

						bticket = null;
					}
				}
				else
				{
					nbticket.server_handle = null;
					(new trpc_nonblocking_DISCOV_client_api_version(this,
							major_version, minor_version, nbticket, trpc_use_backwards)).start();
					nbticket = null;
				}
			}
		}
    }

	/**
	 * Writes 2 and 0 into element 0 of the arrays on the worker thread; the ticket is not read.
	 */
	void trpc_blocking_DISCOV_client_api_version(int[] major_version, int[] minor_version,
			com.brirolor.harmony_core.HarmonyNBTicket nbticket)
	{
		/* trpc-service-implementation-code: begin */
		major_version[0] = 2;
		minor_version[0] = 0;
		return;
		/* trpc-service-implementation-code: end */
	}

	/**
	 * Each call builds its own discovery object, so concurrent discoveries share no discovery
	 * state here. In the argument order handed to trpc_discovery_discover, callback comes first,
	 * then num_fierys before fierys.
	 */
	int trpc_blocking_DISCOV_getFieryList(int timeout_seconds, int packets_per_second,
			byte[] ip_lo, byte[] ip_hi, com.brirolor.harmony_core.HarmonyAttributes extra_config,
			com.brirolor.harmony_core.HarmonyDiscoveryExCallback callback,
			com.brirolor.harmony_core.HarmonyDiscoveredFieryEx[][] fierys, int[] num_fierys,
			com.brirolor.harmony_core.HarmonyNBTicket nbticket)
	{
		int error = 0;
		/* trpc-service-implementation-code: begin */
		// Call a new instance of a discovery object to do the work.
		discovery disco = new discovery();
		// handle the -1 value here, before calling #discover
		if (packets_per_second == -1) { packets_per_second = 5000;}
		// With packets_per_second at -1 the discovery runs at 5000, while a caller's 200 reaches
		// it unchanged. The returned error becomes the worker's argument to finished.
		error = disco.trpc_discovery_discover(timeout_seconds, packets_per_second,
										   ip_lo, ip_hi, callback,
										   num_fierys, fierys,
										   nbticket);
		return error;
		/* trpc-service-implementation-code: end */
	}

	int trpc_blocking_DISCOV_getFieryListEx(int timeout_seconds,
			com.brirolor.harmony_core.HarmonyDiscoveredFiery[][] fierys, int[] num_fierys,
			byte[] ip_lo, byte[] ip_hi, com.brirolor.harmony_core.HarmonyNBTicket nbticket)
	{
		int error = 0;
		/* trpc-service-implementation-code: begin */
		discovery disco = new discovery();
		// The rate is always 5000 packets per second and there is no callback, so results come
		// back only in fierys and num_fierys.
		error = disco.trpc_discovery_discover(timeout_seconds, 5000, ip_lo, ip_hi, 
											null, num_fierys, fierys, nbticket);
		return error;
		/* trpc-service-implementation-code: end */
	}
	int trpc_blocking_DISCOV_getFieryListExCallback(int timeout_seconds,
			byte[] ip_lo, byte[] ip_hi, com.brirolor.harmony_core.HarmonyDiscoveryCallback callback,
			com.brirolor.harmony_core.HarmonyNBTicket nbticket)
	{
		int error = 0;
		/* trpc-service-implementation-code: begin */
		discovery disco = new discovery();
		error = disco.trpc_discovery_discover(timeout_seconds, 5000, ip_lo, ip_hi, 
			callback, null, null, nbticket);
		return error;
		/* trpc-service-implementation-code: end */
	}

	/**
	 * Worker thread for client_api_version. Its run ends by calling finished with no error
	 * argument, since the version query yields no error code.
	 */
	public static class trpc_nonblocking_DISCOV_client_api_version extends Thread
	{
		public trpc_nonblocking_DISCOV_client_api_version(HarmonyDISCOV o,
														  int[] major_version, int[] minor_version,
														  com.brirolor.harmony_core.HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_DISCOV_client_api_version" + "_thread");
			owner = o;
			this.major_version = major_version;
			this.minor_version = minor_version;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
 
		private final HarmonyDISCOV owner;
		int[] major_version;
		int[] minor_version;
		com.brirolor.harmony_core.HarmonyNBTicket nbticket;
		int trpc_use_backwards;

		public void free()
		{
    			nbticket = null;
		}

		public void run()
		{
		    	if ( trpc_use_backwards==0 )
		    	{
				owner.trpc_blocking_DISCOV_client_api_version(major_version, minor_version,
					nbticket);
			}
			else
			{
	    			BridgeDISCOV bridge = new BridgeDISCOV();
	    			bridge.client_api_version(major_version, minor_version, nbticket);
			}

			if (nbticket != null)
			{
				nbticket.finished();
			}

			free();
		}
	}

	/**
	 * Worker thread for getFieryList. The fields hold the call's arguments until run completes,
	 * and the thread name identifies the operation.
	 */
	public static class trpc_nonblocking_DISCOV_getFieryList extends Thread
	{
		public trpc_nonblocking_DISCOV_getFieryList(HarmonyDISCOV o,
			int timeout_seconds,
			int packets_per_second, byte[] ip_lo, byte[] ip_hi,
			com.brirolor.harmony_core.HarmonyAttributes extra_config, com.brirolor.harmony_core.HarmonyDiscoveryExCallback callback,
			com.brirolor.harmony_core.HarmonyDiscoveredFieryEx[][] fierys, int[] num_fierys,
			com.brirolor.harmony_core.HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_DISCOV_getFieryList" + "_thread");
			owner = o;
			this.timeout_seconds = timeout_seconds;
			this.packets_per_second = packets_per_second;
			this.ip_lo = ip_lo;
			this.ip_hi = ip_hi;
			this.extra_config = extra_config;
			this.callback = callback;
			this.fierys = fierys;
			this.num_fierys = num_fierys;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
 
		private final HarmonyDISCOV owner;
		int timeout_seconds;
		int packets_per_second;
		byte[] ip_lo;
		byte[] ip_hi;
		com.brirolor.harmony_core.HarmonyAttributes extra_config;
		com.brirolor.harmony_core.HarmonyDiscoveryExCallback callback;
		com.brirolor.harmony_core.HarmonyDiscoveredFieryEx[][] fierys;
		int[] num_fierys;
		com.brirolor.harmony_core.HarmonyNBTicket nbticket;
		int trpc_use_backwards;

		/**
		 * Drops the references to the caller's arrays, callback, config and ticket once the work
		 * is done; num_fierys and the int fields stay set.
		 */
		public void free()
		{
    			ip_lo = null;
    			ip_hi = null;
    			extra_config = null;
    			callback = null;
    			fierys = null;
    			nbticket = null;
		}

		public void run()
		{
    			int error = 0;
		    	// Either path yields an int error, which is then handed to the ticket so the
		    	// caller can read it back.
		    	if ( trpc_use_backwards==0 )
		    	{
				error = owner.trpc_blocking_DISCOV_getFieryList(
					timeout_seconds,
					packets_per_second, ip_lo, ip_hi,
					extra_config, callback,
					fierys, num_fierys,
					nbticket);
			}
			else
			{
	    			BridgeDISCOV bridge = new BridgeDISCOV();
	    			error = bridge.getFieryList(
					timeout_seconds,
					packets_per_second, ip_lo, ip_hi,
					extra_config, callback,
					fierys, num_fierys,
					nbticket);
			}

			// With a null ticket the error has no receiver and is dropped.
			if (nbticket != null)
			{
				(nbticket).finished(error);
			}

			free();
		}
	}
	/**
	 * Worker thread for getFieryListEx. Its run follows the same steps as the other discovery
	 * workers: dispatch, then finished with the error, then free.
	 */
	public static class trpc_nonblocking_DISCOV_getFieryListEx extends Thread
	{
		public trpc_nonblocking_DISCOV_getFieryListEx(HarmonyDISCOV o,
			int timeout_seconds,
			com.brirolor.harmony_core.HarmonyDiscoveredFiery[][] fierys, int[] num_fierys,
			byte[] ip_lo, byte[] ip_hi, com.brirolor.harmony_core.HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_DISCOV_getFieryListEx" + "_thread");
			owner = o;
			this.timeout_seconds = timeout_seconds;
			this.fierys = fierys;
			this.num_fierys = num_fierys;
			this.ip_lo = ip_lo;
			this.ip_hi = ip_hi;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
 
		private final HarmonyDISCOV owner;
		int timeout_seconds;
		com.brirolor.harmony_core.HarmonyDiscoveredFiery[][] fierys;
		int[] num_fierys;
		byte[] ip_lo;
		byte[] ip_hi;
		com.brirolor.harmony_core.HarmonyNBTicket nbticket;
		int trpc_use_backwards;

		public void free()
		{
    			fierys = null;
    			ip_lo = null;
    			ip_hi = null;
    			nbticket = null;
		}

		public void run()
		{
    			int error = 0;
		    	if ( trpc_use_backwards==0 )
		    	{
				error = owner.trpc_blocking_DISCOV_getFieryListEx(
					timeout_seconds,
					fierys, num_fierys, ip_lo, ip_hi,
					nbticket);
			}
			else
			{
	    			BridgeDISCOV bridge = new BridgeDISCOV();
	    			error = bridge.getFieryListEx(
					timeout_seconds,
					fierys, num_fierys, ip_lo, ip_hi,
					nbticket);
			}

			if (nbticket != null)
			{
				(nbticket).finished(error);
			}

			free();
		}
	}
	/**
	 * Worker thread for getFieryListExCallback. Results go only to callback, so it carries no
	 * result arrays.
	 */
	public static class trpc_nonblocking_DISCOV_getFieryListExCallback extends Thread
	{
		public trpc_nonblocking_DISCOV_getFieryListExCallback(HarmonyDISCOV o,
			int timeout_seconds,
			byte[] ip_lo, byte[] ip_hi,
			com.brirolor.harmony_core.HarmonyDiscoveryCallback callback,
			com.brirolor.harmony_core.HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_DISCOV_getFieryListExCallback" + "_thread");
			owner = o;
			this.timeout_seconds = timeout_seconds;
			this.ip_lo = ip_lo;
			this.ip_hi = ip_hi;
			this.callback = callback;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
 
		private final HarmonyDISCOV owner;
		int timeout_seconds;
		byte[] ip_lo;
		byte[] ip_hi;
		com.brirolor.harmony_core.HarmonyDiscoveryCallback callback;
		com.brirolor.harmony_core.HarmonyNBTicket nbticket;
		int trpc_use_backwards;

		public void free()
		{
    			ip_lo = null;
    			ip_hi = null;
    			callback = null;
    			nbticket = null;
		}

		public void run()
		{
    			int error = 0;
		    	if ( trpc_use_backwards==0 )
		    	{
				error = owner.trpc_blocking_DISCOV_getFieryListExCallback(
					timeout_seconds,
					ip_lo, ip_hi, callback,
					nbticket);
			}
			else
			{
	    			BridgeDISCOV bridge = new BridgeDISCOV();
	    			error = bridge.getFieryListExCallback(
					timeout_seconds,
					ip_lo, ip_hi, callback,
					nbticket);
			}

			if (nbticket != null)
			{
				(nbticket).finished(error);
			}

			// free runs after finished, so the ticket is signalled before the references are
			// dropped.
			free();
		}
	}
}
