/*
 * Reports the client API version (major 1, minor 3) through one-element int arrays, doing the work
 * on a separate worker thread. client_api_version either makes its own ticket, starts the worker
 * and waits on that ticket, or, when the caller passes a ticket, starts the worker and returns at
 * once, so the caller must watch that ticket. The worker thread writes the version, calls finished
 * on the ticket, then drops its ticket reference.
 */
package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeCOMMON;
import com.brirolor.harmony_core.HarmonyNBTicket;

public class HarmonyCOMMON
{
	public static final int HARMONY_TRUE = 1;
	public static final int HARMONY_FALSE = 0;

    /**
     * Results land in element 0 of each array, so callers pass arrays of length at least one. When
     * a ticket is given, the arrays are filled only after this method has returned.
     */
    public void client_api_version( int[] major_version, int[] minor_version,
			 com.brirolor.harmony_core.HarmonyNBTicket nbticket)
    {
    	if (true) 
		{
			byte local = (byte)0;
			if (local == 0 ) 
			{
				// Fixed at 0, so the worker thread takes the local path and not BridgeCOMMON.
				int trpc_use_backwards = 0;

				if (nbticket == null)
				{
					if (trpc_use_backwards == 0)
					{
						HarmonyNBTicket bticket;

						bticket = new HarmonyNBTicket();
						(new trpc_nonblocking_COMMON_client_api_version(this,
								major_version, minor_version, bticket, trpc_use_backwards)).start();
						bticket.block(); // wait here for trpc_nonblocking_COMMON_client_api_version to direct the ticket...
						bticket.cancel();
						double[] otmp = { 0 };
						int[] internalErrorCode = { 0 };
						int[] errorCode = { 0 };
						// The three progress values are read into locals and then discarded; the
						// version itself arrives only through the arrays.
						bticket.check_progress(otmp, internalErrorCode, errorCode);

						bticket = null;
					}
				}
				else
				{
					// The caller's ticket goes to the worker thread, which signals it when done;
					// nothing here waits for it.
					nbticket.server_handle = null;
					(new trpc_nonblocking_COMMON_client_api_version(this,
							major_version, minor_version, nbticket, trpc_use_backwards)).start();
					nbticket = null;
				}
			}
		}
    }

	/**
	 * Runs on the worker thread and writes 1 and 3 into element 0 of the arrays; the ticket is not
	 * used.
	 */
	void trpc_blocking_COMMON_client_api_version(int[] major_version, int[] minor_version,
			com.brirolor.harmony_core.HarmonyNBTicket nbticket)
	{
		/* trpc-service-implementation-code: begin */
		major_version[0] = 1;
		minor_version[0] = 3;
		return;
		/* trpc-service-implementation-code: end */
	}

	public static class trpc_nonblocking_COMMON_client_api_version extends Thread
	{
		public trpc_nonblocking_COMMON_client_api_version(HarmonyCOMMON o,
														  int[] major_version, int[] minor_version,
														  com.brirolor.harmony_core.HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_COMMON_client_api_version" + "_thread");
			owner = o;
			this.major_version = major_version;
			this.minor_version = minor_version;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
 
		private final HarmonyCOMMON owner;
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
				owner.trpc_blocking_COMMON_client_api_version(major_version, minor_version,
					nbticket);
			}
			else
			{
	    			BridgeCOMMON bridge = new BridgeCOMMON();
	    			bridge.client_api_version(major_version, minor_version, nbticket);
			}

			if (nbticket != null)
			{
				nbticket.finished();
			}

			// free runs last, after finished, and drops only the ticket reference.
			free();
		}
	}
}
