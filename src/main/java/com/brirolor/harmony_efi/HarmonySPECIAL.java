/*
 * Wrappers for two special calls. The first, harmony_server_debug, returns -100 on the direct path
 * and is forwarded to BridgeSPECIAL when the handle is in backwards mode. The second,
 * client_api_version, is answered locally. Each call has a Thread subclass that runs the direct or
 * bridge method and reports to a ticket. The public method either waits on a private ticket and
 * reads its status, or starts the worker for the caller's ticket.
 */
package com.brirolor.harmony_efi;

import com.brirolor.harmony_bridge.BridgeSPECIAL;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

public class HarmonySPECIAL {

	int trpc_blocking_harmony_server_debug (HarmonyServerHandle server_handle, int [] visible, HarmonyNBTicket nbticket) {
		// not supported through the direct protocol
		return -100;
	} // harmony_server_debug
	
	static public class trpc_nonblocking_harmony_server_debug extends Thread {
		HarmonyServerHandle handle;
		int[] level;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonySPECIAL parent;
		public trpc_nonblocking_harmony_server_debug(HarmonySPECIAL parent, HarmonyServerHandle handle, int[] level, HarmonyNBTicket ticket, int backwards) { 
			super("trpc_nonblocking_harmony_server_debug_thread");
			this.parent = parent;
			this.handle = handle; 
			this.level = level; 
			this.nbticket = ticket; 
			this.trpc_use_backwards = backwards;
		}
		
		public void free() {
			this.handle = null; 
			this.nbticket = null; 
		}

		public void run() {
			int return_code;
			if (trpc_use_backwards == 0)
				return_code=this.parent.trpc_blocking_harmony_server_debug(this.handle, this.level, this.nbticket);
			else
				return_code=new BridgeSPECIAL().harmony_server_debug(this.handle, this.level, this.nbticket);
			
			if (this.nbticket != null)
				this.nbticket.finished(return_code);
			this.free();
		}		
	} 


	/**
	 * A null handle does not count as backwards, so it takes the direct path and ends with -100.
	 */
	public int harmony_server_debug(HarmonyServerHandle server_handle, int[] level, HarmonyNBTicket nbticket) {
		int return_code = 0;
		boolean handledAlready = false;
		boolean trpc_use_backwards = false;
        if (server_handle != null&&server_handle.backwards)
        	trpc_use_backwards=true;
		if (!handledAlready)
		if (nbticket == null) {
			if (trpc_use_backwards) {
				return_code= new BridgeSPECIAL().harmony_server_debug(server_handle, level, nbticket);
			}else {
				// Blocking path: the status read from the private ticket after block and cancel is
				// returned. On the direct path that status comes from a worker whose run reported
				// -100.
				HarmonyNBTicket ticket=new HarmonyNBTicket();
				trpc_nonblocking_harmony_server_debug worker=new trpc_nonblocking_harmony_server_debug(this, server_handle, level, ticket, trpc_use_backwards?1:0);
				worker.start();
				ticket.block();
				ticket.cancel();
				
				double [] progress= new double[1];
				int []route_client_id =new int[1];
				int []status =new int[1];
				ticket.check_progress(progress, route_client_id, status);
				return_code = status[0];
				worker=null;
				ticket=null;
			}
		} else {
			// With a caller ticket, 0 is returned at once and the worker is started directly
			// rather than queued through addFunction, so a null handle is accepted here. The real
			// code arrives on the ticket through finished.
			return_code = 0;
			nbticket.server_handle = server_handle;
			
			(new trpc_nonblocking_harmony_server_debug(this, server_handle, level, nbticket, trpc_use_backwards?1:0)).start();
		}
		return return_code;
	}

	static public class trpc_nonblocking_SPECIAL_client_api_version extends Thread {
		int[] major_version;
		int[] minor_version;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonySPECIAL parent;
				
		public trpc_nonblocking_SPECIAL_client_api_version(HarmonySPECIAL parent, int[] major_version, int[] minor_version, HarmonyNBTicket ticket, int backwards) { 
			super("trpc_nonblocking_SPECIAL_client_api_version_thread");
			this.parent = parent;
			this.major_version = major_version; 
			this.minor_version = minor_version; 
			this.nbticket = ticket; 
			this.trpc_use_backwards = backwards;
		}
		
		public void free() {
			this.nbticket = null; 
		}

		public void run() {
			if (trpc_use_backwards == 0)
				this.parent.trpc_blocking_SPECIAL_client_api_version(this.major_version, this.minor_version, this.nbticket);
			else
				new BridgeSPECIAL().client_api_version(this.major_version, this.minor_version, this.nbticket);
			
			if (this.nbticket != null)
				this.nbticket.finished();	
			
			this.free();
		}		
	} 		



	/**
	 * Same flow as the PERF client_api_version, with no server involved and a private ticket
	 * whenever the caller passes none.
	 */
	public void client_api_version(int [] major_version, int [] minor_version, HarmonyNBTicket nbticket) {
		boolean trpc_use_backwards=false;
		
 		if (nbticket == null) {
 			if (!trpc_use_backwards) {
				HarmonyNBTicket ticket=new HarmonyNBTicket();
				trpc_nonblocking_SPECIAL_client_api_version worker=new trpc_nonblocking_SPECIAL_client_api_version(this, major_version, minor_version, ticket, 0);
				worker.start();
				ticket.block();
				ticket.cancel();
				
				double [] progress= new double[1];
				int []route_client_id =new int[1];
				int []status =new int[1];
				ticket.check_progress(progress, route_client_id, status);
				
				worker=null;
				ticket=null;
			}
		} else {
			nbticket.server_handle=null;
			(new trpc_nonblocking_SPECIAL_client_api_version(this, major_version, minor_version, nbticket, 0)).start();
		}
	}

	/**
	 * Writes 2.1 into element 0 of both arrays, so each must be non-null with a length of at least
	 * 1.
	 */
	void trpc_blocking_SPECIAL_client_api_version (int [] major_version, int [] minor_version, HarmonyNBTicket nbticket) {
	    major_version[0] = 2;
	    minor_version[0] = 1;
	} // SPECIAL_client_api_version

}
