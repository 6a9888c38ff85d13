/*
 * Client-side wrappers for the PERF remote calls sleep, ignoreBuffer and query_api_version, plus a
 * local client_api_version. Each remote call has a blocking method that holds the handle's
 * fish_state_mutex while it packs the arguments into a byte buffer, sends them with the socket's
 * trpc_call, and then decodes the reply or maps the transport error to a return code. A Thread
 * subclass for each call runs either that blocking method or the BridgePERF equivalent when the
 * handle is in backwards mode, then reports to its ticket. The public methods either run the
 * worker on a private ticket and return its status, or hand the worker to the handle through
 * addFunction when the caller supplies a ticket.
 */
package com.brirolor.harmony_efi;

import com.brirolor.harmony_bridge.BridgePERF;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

public class HarmonyPERF {

	/**
	 * Sends the wait time as one 4-byte integer and returns the server's 4-byte reply, or a
	 * negative local code: -12 for a null handle or a missing socket, -3 for a reply that is not
	 * exactly 4 bytes, and the mapped transport error otherwise.
	 */
	public int trpc_blocking_PERF_sleep (HarmonyServerHandle server_handle, int milliseconds, HarmonyNBTicket nbticket) {
		int input_index=0, input_length=0, output_index=0, output_length=0, return_code=0;
		byte [] input_buf=null, output_buf=null;
		/* Inits non dependent variables */
		boolean security_breach=false;
		
		if (server_handle == null) return -12;
		
		// The whole encode, call and decode sequence holds this lock, so calls on one handle run
		// one at a time and each uses the fish counter read here.
		synchronized(server_handle.fish_state_mutex) {
			/* inits */
			
			long fish_counter = EFRPCUtility.getFishCounter(server_handle);
		
			int trpc_version=server_handle.trpc_version;
			int encrypt=server_handle.encrypt;
			boolean zero_terminator=server_handle.zero_terminator;
			
			/* Computing the exact length for the input buffer */
			
			input_length += 4;  /* milliseconds */
	
			
			// input_length is always 4 at this point, so the buffer is always allocated before
			// int32ToBuffer writes into it.
			if (input_length > 0)
				input_buf=new byte[input_length];
			
			// The handle's trpc_version and encrypt flag are passed along with the value, and the
			// write position is advanced by hand afterwards.
			EFRPCUtility.int32ToBuffer(input_buf, input_index, milliseconds, trpc_version, server_handle, encrypt);
			input_index+=4;
			
			// A mismatch between the bytes written and the computed length is only logged, and the
			// call still goes ahead.
			if (input_index!=input_length) System.err.println("PERF_sleep: ERROR: input_index "+input_index+" != input_length "+input_length);
			
			/* Calling the server */
			
			int [] error=new int[1];
			error[0]=0;
			
			
			
			if (security_breach) { 
				error[0]=-89;
				output_buf=null; 
			} // to avoid the call
			
			// A handle without a socket sets error -88, which skips trpc_call and maps to return
			// code -12, the same code as a null handle.
			if (server_handle.m_socket == null) {
				error[0] = -88;
				output_buf=null;
			} // to avoid the call
			
			
			if (error[0]==0)
				output_buf=server_handle.m_socket.trpc_call("PERF_sleep",input_buf, error, trpc_version, 1, 0, server_handle.timeout, 0, fish_counter, nbticket);
			
			if (output_buf!=null) {
				output_length=output_buf.length;
			}
			else {
				// A null reply with no error reported becomes -1030, which the switch maps to -10,
				// so a null reply never reaches the decode step.
				if (error[0]>=0) error[0]=-1030;
				
			}
			// Copying the error into output_length makes it negative, and that is what keeps the
			// decode block below from running on a failed call. Example: error -1027 gives
			// output_length -1027 and return code -103, and any unlisted code, such as -5, gives
			// -100.
			if (error[0]<0) { // some error occurred
				output_length = error[0];
				switch(error[0]) {
				case -2:
					return_code = -2;
					break;
				case -4:
					return_code = -99;
					break;
				case -90:
					return_code = -102;
					break;
				case -1027:
					return_code = -103;
					break;
				case -1030:
					return_code = -10;
					break;
				case -1035:
					return_code = -60;
					break;
				case -89:
					return_code = -41;
					break;
				case -88:
					return_code = -12;
					break;
				case -87:
					return_code = -24;
					break;
				default:
					return_code = -100; 
				break;
				} // switch
			} // some error

			// The reply must hold exactly one 4-byte integer. Example: with a 6-byte reply the
			// first 4 bytes are decoded, output_index 4 differs from 6, and the result is
			// overwritten with -3.
			if (output_length>=0) {  // no error
				return_code = EFRPCUtility.bufferToint32(output_buf, output_index, trpc_version, server_handle, encrypt);
				output_index+=4;
				
				if (output_index!=output_length) {
					System.err.println("PERF_sleep: ERROR: output_index "+output_index+" != output_length "+output_length);
					return_code = -3;
				}
			} // no error
		} // synch		
		return return_code;
	} // PERF_sleep
	
	/**
	 * Runs one sleep call on its own thread, using the direct-protocol method when
	 * trpc_use_backwards is 0 and BridgePERF otherwise, then reports the code to the ticket if one
	 * is set and drops its references.
	 */
	static public class trpc_nonblocking_PERF_sleep extends Thread {
		HarmonyServerHandle server_handle;
		int milliseconds;
		HarmonyNBTicket nbticket;
		/**
		 * Holds 0 or 1 as passed in, and any nonzero value selects the bridge.
		 */
		int trpc_use_backwards;
		private final HarmonyPERF parent;
		public trpc_nonblocking_PERF_sleep(HarmonyPERF parent, HarmonyServerHandle handle, int milliseconds, HarmonyNBTicket ticket, int backwards) { 
			super("trpc_nonblocking_PERF_sleep_thread");
			this.parent = parent;
			this.server_handle = handle; 
			this.milliseconds = milliseconds; 
			this.nbticket = ticket; 
			this.trpc_use_backwards = backwards;
		}
		
		/**
		 * Called at the end of run, so the finished thread no longer refers to the handle or the
		 * ticket.
		 */
		public void free() {
			this.server_handle = null; 
			this.nbticket = null; 
		}

		public void run() {
			int return_code;
			if (trpc_use_backwards == 0)
				return_code=this.parent.trpc_blocking_PERF_sleep(this.server_handle, this.milliseconds, this.nbticket);
			else
				return_code=new BridgePERF().sleep(this.server_handle, this.milliseconds, this.nbticket);
			
			// finished receives the same code that the chosen path returned.
			if (this.nbticket != null)
				this.nbticket.finished(return_code);
			
			this.free();
		}		
	} 


	/**
	 * A null handle does not count as backwards, so it takes the direct path, where the blocking
	 * method returns -12 for it.
	 */
	public int sleep(HarmonyServerHandle server_handle, int milliseconds, HarmonyNBTicket nbticket) {
		
		int return_code = 0;
		boolean handledAlready = false;
		boolean trpc_use_backwards = false;
        if (server_handle != null&&server_handle.backwards)
        	trpc_use_backwards=true;
		if (!handledAlready)
		if (nbticket == null) {
			if (trpc_use_backwards) {
				return_code= new BridgePERF().sleep(server_handle, milliseconds, nbticket);
			}else {
				// The worker reports its code to this private ticket through finished, and after
				// block and cancel the status read by check_progress is what this method returns.
				// The worker's backwards flag is always 0 in this branch.
				HarmonyNBTicket ticket=new HarmonyNBTicket();
				trpc_nonblocking_PERF_sleep worker=new trpc_nonblocking_PERF_sleep(this, server_handle, milliseconds, ticket, trpc_use_backwards?1:0);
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
			// With a caller ticket, 0 is returned at once and the worker is queued through the
			// handle's addFunction, so server_handle must be non-null here. The call's own code
			// reaches the caller's ticket through finished.
			return_code = 0;
			nbticket.server_handle = server_handle;
		
			server_handle.addFunction(new trpc_nonblocking_PERF_sleep(this, server_handle, milliseconds, nbticket, trpc_use_backwards?1:0));
		}
		return return_code;
	}

	

	

	/**
	 * Sends buf_len and an optional byte buffer and returns the server's 4-byte reply, using the
	 * same error codes as sleep. When buffer is non-null, buf_len must not exceed buffer.length,
	 * because that many bytes are copied from it.
	 */
	public int trpc_blocking_PERF_ignoreBuffer (HarmonyServerHandle server_handle, byte[] buffer, int buf_len, HarmonyNBTicket nbticket) {
		int i, input_index=0, input_length=0, output_index=0, output_length=0, return_code=0;
		byte [] input_buf=null, output_buf=null;
		/* Inits non dependent variables */
		boolean security_breach=false;
		
		if (server_handle == null) return -12;
		
		synchronized(server_handle.fish_state_mutex) {
			/* inits */
			
			long fish_counter = EFRPCUtility.getFishCounter(server_handle);
		
			int trpc_version=server_handle.trpc_version;
			int encrypt=server_handle.encrypt;
			boolean zero_terminator=server_handle.zero_terminator;
			
			/* Computing the exact length for the input buffer */
			
			input_length += 4;  /* buf_len */
			// Layout: 4 bytes of buf_len, one presence byte, then buf_len payload bytes only when
			// buffer is non-null. Example: buf_len 3 with a buffer gives 4+1+3 = 8 bytes, while a
			// null buffer gives 5 bytes and buf_len is still sent as given.
			input_length += 1; /* buffer present */
			if (buffer != null) 
				input_length += 1 * buf_len; /* buffer */
			
			if (input_length > 0)
				input_buf=new byte[input_length];
			
			EFRPCUtility.int32ToBuffer(input_buf, input_index, buf_len, trpc_version, server_handle, encrypt);
			input_index+=4;
			
			// The presence byte is 16 when the buffer is sent and 0 when it is absent.
			if (buffer!= null) {
				input_buf[input_index++]=16;
				for (i=0;i<buf_len;i++) {
					input_buf[input_index]=buffer[i];
					// Each payload byte is encrypted separately, and only when the protocol
					// version is at least 10 and encrypt is 1; otherwise it is copied as is.
					if ((trpc_version >= 10) && (encrypt == 1)){
						input_buf[input_index] = EFRPCUtility.encryptByte(input_buf[input_index], server_handle);
					}
					input_index+=1;
				}	
			}
			else {
				input_buf[input_index++]=0;
			}
			
			if (input_index!=input_length) System.err.println("PERF_ignoreBuffer: ERROR: input_index "+input_index+" != input_length "+input_length);
			
			/* Calling the server */
			
			int [] error=new int[1];
			error[0]=0;
			
			
			
			if (security_breach) { 
				error[0]=-89;
				output_buf=null; 
			} // to avoid the call
			
			if (server_handle.m_socket == null) {
				error[0] = -88;
				output_buf=null;
			} // to avoid the call
			
			
			if (error[0]==0)
				output_buf=server_handle.m_socket.trpc_call("PERF_ignoreBuffer",input_buf, error, trpc_version, 1, 0, server_handle.timeout, 0, fish_counter, nbticket);
			
			if (output_buf!=null) {
				output_length=output_buf.length;
			}
			else {
				if (error[0]>=0) error[0]=-1030;
				
			}
			if (error[0]<0) { // some error occurred
				output_length = error[0];
				switch(error[0]) {
				case -2:
					return_code = -2;
					break;
				case -4:
					return_code = -99;
					break;
				case -90:
					return_code = -102;
					break;
				case -1027:
					return_code = -103;
					break;
				case -1030:
					return_code = -10;
					break;
				case -1035:
					return_code = -60;
					break;
				case -89:
					return_code = -41;
					break;
				case -88:
					return_code = -12;
					break;
				case -87:
					return_code = -24;
					break;
				default:
					return_code = -100; 
				break;
				} // switch
			} // some error

			// Same exact-length rule as sleep: any reply other than 4 bytes returns -3.
			if (output_length>=0) {  // no error
				return_code = EFRPCUtility.bufferToint32(output_buf, output_index, trpc_version, server_handle, encrypt);
				output_index+=4;
				
				if (output_index!=output_length) {
					System.err.println("PERF_ignoreBuffer: ERROR: output_index "+output_index+" != output_length "+output_length);
					return_code = -3;
				}
			} // no error
		} // synch		
		return return_code;
	} // PERF_ignoreBuffer
	
	/**
	 * Thread wrapper for ignoreBuffer, with the same dispatch and reporting as the sleep worker.
	 */
	static public class trpc_nonblocking_PERF_ignoreBuffer extends Thread {
		HarmonyServerHandle server_handle;
		byte[] buffer;
		int buf_len;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyPERF parent;
		public trpc_nonblocking_PERF_ignoreBuffer(HarmonyPERF parent, HarmonyServerHandle handle, byte[] buffer, int buf_len, HarmonyNBTicket ticket, int backwards) { 
			super("trpc_nonblocking_PERF_ignoreBuffer_thread");
			this.parent = parent;
			this.server_handle = handle; 
			this.buffer = buffer; 
			this.buf_len = buf_len; 
			this.nbticket = ticket; 
			this.trpc_use_backwards = backwards;
		}
		
		/**
		 * Also drops the buffer reference, leaving the caller's array itself as it was.
		 */
		public void free() {
			this.server_handle = null; 
			this.buffer = null; 
			this.nbticket = null; 
		}

		public void run() {
			int return_code;
			if (trpc_use_backwards == 0)
				return_code=this.parent.trpc_blocking_PERF_ignoreBuffer(this.server_handle, this.buffer, this.buf_len, this.nbticket);
			else
				return_code=new BridgePERF().ignoreBuffer(this.server_handle, this.buffer, this.buf_len, this.nbticket);
			
			if (this.nbticket != null)
				this.nbticket.finished(return_code);
			
			this.free();
		}		
	} 


	/**
	 * Same dispatch as sleep: with no ticket the result comes back synchronously, and with a
	 * ticket 0 is returned and the worker is queued through addFunction on the handle.
	 */
	public int ignoreBuffer(HarmonyServerHandle server_handle, byte[] buffer, int buf_len, HarmonyNBTicket nbticket) {
		
		int return_code = 0;
		boolean handledAlready = false;
		boolean trpc_use_backwards = false;
        if (server_handle != null&&server_handle.backwards)
        	trpc_use_backwards=true;
		if (!handledAlready)
		if (nbticket == null) {
			if (trpc_use_backwards) {
				return_code= new BridgePERF().ignoreBuffer(server_handle, buffer, buf_len, nbticket);
			}else {
				HarmonyNBTicket ticket=new HarmonyNBTicket();
				trpc_nonblocking_PERF_ignoreBuffer worker=new trpc_nonblocking_PERF_ignoreBuffer(this, server_handle, buffer, buf_len, ticket, trpc_use_backwards?1:0);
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
			return_code = 0;
			nbticket.server_handle = server_handle;
		
			server_handle.addFunction(new trpc_nonblocking_PERF_ignoreBuffer(this, server_handle, buffer, buf_len, nbticket, trpc_use_backwards?1:0));
		}
		return return_code;
	}

	

	

	/**
	 * Asks the server for its version and fills major_version[0] and minor_version[0] when the
	 * caller passed arrays and the reply carries the values. Nothing is returned: a null handle, a
	 * missing socket or a transport error leaves both arrays untouched, and a length mismatch is
	 * only logged.
	 */
	public void trpc_blocking_PERF_query_api_version (HarmonyServerHandle server_handle, int [] major_version, int [] minor_version, HarmonyNBTicket nbticket) {
		int input_index=0, input_length=0, output_index=0, output_length=0;
		byte [] input_buf=null, output_buf=null;
		/* Inits non dependent variables */
		boolean security_breach=false;
		
		 
		
		if (server_handle == null) return;
		
		synchronized(server_handle.fish_state_mutex) {
			/* inits */
			
			long fish_counter = EFRPCUtility.getFishCounter(server_handle);
		
			int trpc_version=server_handle.trpc_version;
			int encrypt=server_handle.encrypt;
			boolean zero_terminator=server_handle.zero_terminator;
			
			/* Computing the exact length for the input buffer */
			
			input_length += 1; /* minor_version present */
			input_length += 1; /* major_version present */
			
			if (input_length > 0)
				input_buf=new byte[input_length];
			
			if (minor_version == null) 
				input_buf[input_index++]=0;
			else
				input_buf[input_index++]=16;
			
			if (major_version == null) 
				input_buf[input_index++]=0;
			else
				input_buf[input_index++]=16;
			
			if (input_index!=input_length) System.err.println("PERF_query_api_version: ERROR: input_index "+input_index+" != input_length "+input_length);
			
			/* Calling the server */
			
			int [] error=new int[1];
			error[0]=0;
			
			
			
			if (security_breach) { 
				error[0]=-89;
				output_buf=null; 
			} // to avoid the call
			
			if (server_handle.m_socket == null) {
				error[0] = -88;
				output_buf=null;
			} // to avoid the call
			
			
			if (error[0]==0)
				output_buf=server_handle.m_socket.trpc_call("PERF_query_api_version",input_buf, error, trpc_version, 1, 0, server_handle.timeout, 0, fish_counter, nbticket);
			
			if (output_buf!=null) {
				output_length=output_buf.length;
			}
			else {
				if (error[0]>=0) error[0]=-1030;
				
			}
			// A negative error only stops decoding, and there is no code mapping because this
			// method returns nothing.
			if (error[0]<0) { // some error occurred
				output_length = error[0];
			} // some error

			// The reply holds, for minor and then major, one flag byte followed by a 4-byte
			// integer when the flag is nonzero. Example: both values present gives 1+4+1+4 = 10
			// bytes. A value the caller did not ask for but the server sent is skipped by
			// advancing 4 bytes, so the next field still lines up.
			if (output_length>=0) {  // no error
				if (minor_version!= null) {
					// A zero flag sets the parameter to null, which clears only the local
					// reference, so the caller's array keeps its previous contents.
					if (output_buf[output_index++]==0)
						minor_version=null;
					else {
						minor_version[0] = EFRPCUtility.bufferToint32(output_buf, output_index, trpc_version, server_handle, encrypt);
						output_index+=4;
					}
					
				}
				else {
					if (output_buf[output_index++] !=0) 
						output_index +=4;		
				}
				if (major_version!= null) {
					if (output_buf[output_index++]==0)
						major_version=null;
					else {
						major_version[0] = EFRPCUtility.bufferToint32(output_buf, output_index, trpc_version, server_handle, encrypt);
						output_index+=4;
					}
					
				}
				else {
					if (output_buf[output_index++] !=0) 
						output_index +=4;		
				}
				if (output_index!=output_length) {
					System.err.println("PERF_query_api_version: ERROR: output_index "+output_index+" != output_length "+output_length);
				}
			} // no error
		} // synch		
	} // PERF_query_api_version
	
	/**
	 * Worker for query_api_version; since that call has no result, it reports with finished() and
	 * no code.
	 */
	static public class trpc_nonblocking_PERF_query_api_version extends Thread {
		HarmonyServerHandle server_handle;
		int[] major_version;
		int[] minor_version;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyPERF parent;
		public trpc_nonblocking_PERF_query_api_version(HarmonyPERF parent, HarmonyServerHandle handle, int[] major_version, int[] minor_version, HarmonyNBTicket ticket, int backwards) { 
			super("trpc_nonblocking_PERF_query_api_version_thread");
			this.parent = parent;
			this.server_handle = handle; 
			this.major_version = major_version; 
			this.minor_version = minor_version; 
			this.nbticket = ticket; 
			this.trpc_use_backwards = backwards;
		}
		
		public void free() {
			this.server_handle = null; 
			this.nbticket = null; 
		}

		public void run() {
			if (trpc_use_backwards == 0)
				this.parent.trpc_blocking_PERF_query_api_version(this.server_handle, this.major_version, this.minor_version, this.nbticket);
			else
				new BridgePERF().query_api_version(this.server_handle, this.major_version, this.minor_version, this.nbticket);
			
			if (this.nbticket != null)
				this.nbticket.finished();
			
			this.free();
		}		
	} 


	/**
	 * Same dispatch as sleep but returns nothing. In the synchronous path the ticket status is
	 * read and then discarded, so the caller sees the outcome only in its arrays.
	 */
	public void query_api_version(HarmonyServerHandle server_handle, int[] major_version, int[] minor_version, HarmonyNBTicket nbticket) {
		
		
		
		boolean handledAlready = false;
		boolean trpc_use_backwards = false;
        if (server_handle != null&&server_handle.backwards)
        	trpc_use_backwards=true;
		if (!handledAlready)
		if (nbticket == null) {
			if (trpc_use_backwards) {
				new BridgePERF().query_api_version(server_handle, major_version, minor_version, nbticket);
			}else {
				HarmonyNBTicket ticket=new HarmonyNBTicket();
				trpc_nonblocking_PERF_query_api_version worker=new trpc_nonblocking_PERF_query_api_version(this, server_handle, major_version, minor_version, ticket, trpc_use_backwards?1:0);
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
			nbticket.server_handle = server_handle;
		
			server_handle.addFunction(new trpc_nonblocking_PERF_query_api_version(this, server_handle, major_version, minor_version, nbticket, trpc_use_backwards?1:0));
		}
	}

	

	


	/**
	 * Worker for the local client_api_version, holding no server handle and making no remote call.
	 */
	static public class trpc_nonblocking_PERF_client_api_version extends Thread {
		int[] major_version;
		int[] minor_version;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyPERF parent;
				
		public trpc_nonblocking_PERF_client_api_version(HarmonyPERF parent, int[] major_version, int[] minor_version, HarmonyNBTicket ticket, int backwards) { 
			super("trpc_nonblocking_PERF_client_api_version_thread");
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
				this.parent.trpc_blocking_PERF_client_api_version(this.major_version, this.minor_version, this.nbticket);
			else
				new BridgePERF().client_api_version(this.major_version, this.minor_version, this.nbticket);
			
			if (this.nbticket != null)
				this.nbticket.finished();
			
			this.free();
		}		
	} 		


	/**
	 * Reports the version built into this client, with no server involved. trpc_use_backwards is
	 * always false, so without a ticket a worker always runs on a private ticket; with a ticket,
	 * the ticket's server_handle is cleared and the worker is started directly instead of through
	 * addFunction.
	 */
	public void client_api_version(int [] major_version, int [] minor_version, HarmonyNBTicket nbticket) {
		boolean trpc_use_backwards=false;
		
 		if (nbticket == null) {
 			if (!trpc_use_backwards) {
				HarmonyNBTicket ticket=new HarmonyNBTicket();
				trpc_nonblocking_PERF_client_api_version worker=new trpc_nonblocking_PERF_client_api_version(this, major_version, minor_version, ticket, 0);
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
			(new trpc_nonblocking_PERF_client_api_version(this, major_version, minor_version, nbticket, 0)).start();
		}

	}

	/**
	 * Writes 1.0 into element 0 of both arrays, so each must be non-null with a length of at least
	 * 1.
	 */
	void trpc_blocking_PERF_client_api_version (int [] major_version, int [] minor_version, HarmonyNBTicket nbticket) {
	    major_version[0] = 1;
	    minor_version[0] = 0;
	} // PERF_client_api_version

}
