package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeFT;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyFT
{
	/**
	 * fileExists follows the same dispatch as mkdir. It has a ticket path, a direct bridge path,
	 * or a private thread with a blocking wait, and its result is taken from progress_count.
	 */
	public int fileExists(HarmonySessionHandle handle, byte[] pathname,
						  boolean[] file_exists, HarmonyNBTicket nbticket)     
	{
		int     bridge = 0;
		int     result = 0;
		boolean done   = false;
		if (handle.server_handle != null && 
		    handle.server_handle.backwards == true) {
			bridge = 1;
		}
		if (done == false) {
			if (nbticket == null) {
				if (bridge != 0) {
					result = new BridgeFT().fileExists(handle,
													   pathname,
													   file_exists,
													   nbticket);
				} else {
					HarmonyNBTicket ticket =
					new HarmonyNBTicket();
					trpc_nonblocking_FT_fileExists t =
					new trpc_nonblocking_FT_fileExists(this,
													   handle,
													   pathname,
													   file_exists,
													   ticket,
													   bridge);
					t.start();
					ticket.block();
					ticket.cancel();
					t = null;
					double [] progress_arg = new double[1];
					int [] progress_status = new int[1];
					int [] progress_count = new int[1];
					ticket.check_progress (progress_arg, progress_status, progress_count);
					progress_arg = null;
					result = progress_count[0];
				}
			} else {
				result = 0;
				nbticket.server_handle = handle.server_handle;
				trpc_nonblocking_FT_fileExists nextThread =
				new trpc_nonblocking_FT_fileExists(this,
												   handle,
												   pathname,
												   file_exists,
												   nbticket,
												   bridge);
				handle.server_handle.addFunction(nextThread);
				nextThread = null;
			}
		}
		return result;
	}

	public int trpc_blocking_FT_mkdir(HarmonySessionHandle handle,
									  byte[] pathname,
									  HarmonyNBTicket nbticket)      
	{
		byte[]		input_buffer = null;
		byte[]		output_buffer = null;
		int		result_status = 0;
		int		input_length   = 0;
		int		input_index    = 0;
		int		output_length  = 0;
		int		output_index   = 0;
		int		header_length  = 4;	   // secure handle
		int		term_length    = 1;
		int		extra_length   = 0;		   // miscellaneous
		int         DFS_MONIKER_LENGTH = 16;
		int             forceErrorPatch = 0; // non-zero for testing
		{
			HarmonyServerHandle sh = handle.server_handle;
			if (sh == null) {
				return (-12);	
			}
			// The whole encode, call and decode runs under fish_state_mutex, with the counter read
			// once at the start. Calls on the same server handle therefore go one at a time, and
			// each uses the session value read at its start.
			synchronized(sh.fish_state_mutex) {
			long    session       = EFRPCUtility.getFishCounter(sh);
			int  encrypt_buffers = 0;
			boolean zero_terminator	= true;
		    encrypt_buffers = handle.server_handle.encrypt;

			zero_terminator = handle.server_handle.zero_terminator;

		    input_length += header_length;	
		    input_length += term_length;		  // one byte for "string tag"
			if (pathname != null) {
				input_length += (EFRPCUtility.bytestrlen(pathname) + 1);
			}
			input_length += extra_length;
			
			if (input_length > 0) {
				input_buffer = new byte[input_length];
			}
			// With no pathname only the tag byte 0 is sent. With one, the tag is 16, then the
			// bytes up to bytestrlen, then one zero byte, which is why input_length adds
			// bytestrlen + 1.
			if( pathname == null){
				input_buffer[input_index++] = '\0';
			} else {
				input_buffer[input_index++] = (byte)DFS_MONIKER_LENGTH;

						int strLength = EFRPCUtility.bytestrlen(pathname);
						System.arraycopy(pathname,
										 0,
										 input_buffer,
										 input_index, 
										 strLength);
						// For trpc_version 10 and up with encrypt set, the terminator is written
						// before the loop, so the string and its zero byte are both passed through
						// encryptByte in order, strLength + 1 bytes in all. Otherwise the zero
						// byte is written in the clear after the copy.
						if ((handle.server_handle.trpc_version >= 10) && (encrypt_buffers == 1)) {
							input_buffer[input_index+strLength] = '\0';	
							int i;
							for(i=input_index; i<(input_index+strLength+1); i++){
								input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i],sh);
							}
							input_index += (1 + strLength);
						} else {
						input_index += strLength;
						input_buffer[input_index++] = '\0';
					}
			}
			// The secure handle comes last, after the string, as 4 bytes. For pathname "ab" the
			// request is 1 tag byte, 2 string bytes, 1 zero byte and 4 handle bytes, which gives
			// input_length 8.
			EFRPCUtility.int32ToBuffer(input_buffer,input_index,handle.secure_handle,handle.server_handle.trpc_version,sh,encrypt_buffers);
			input_index += 4;
			// This is only a consistency check. A mismatch is printed, but the request is still
			// sent.
			if (input_index != input_length) {
				System.err.println("FT_mkdir: ERROR: input_index " +
		                                       (input_index) +
		                                       " != input_length " +
		                                       (input_length));
			}
			int[] status = new int[1];
			status[0] = 0;
			// Left at zero, the transport call is made normally. A non-zero value stands in -89
			// for the call's status, which maps to -41.
			if (forceErrorPatch != 0) {
					status[0] = -89;
					output_buffer = null;
			}
			// With no socket the call is skipped and status -88 maps to result -12.
			if (handle.server_handle.m_socket == null) {
				status[0] = -88;
				output_buffer = null;
			}
			if (status[0] == 0) {
				output_buffer = handle.server_handle.m_socket.trpc_call("FT_mkdir", input_buffer, status, handle.server_handle.trpc_version,
				1,	
				3,
				handle.server_handle.timeout,
				0, session, nbticket);
			}
			// A null reply with a non-negative status counts as -1030, so it takes the error path
			// below and never reaches the decode.
			if (output_buffer != null) {
				output_length = output_buffer.length;
			} else if (status[0] >= 0) {
				status[0] = -1030;
			}
			{
				// map the transport status to a result code
				if (status[0] < 0) {
					// A negative status is stored as output_length so that the reply decode below
					// is skipped. Only the mapped code is returned.
					output_length = status[0];
					// Transport statuses become result codes. For example, -88 (no socket) becomes
					// -12, which is the code also returned when the server handle is missing. Any
					// status not listed becomes -100.
					if (status[0] == -2) {
						result_status = -2;
					} else if (status[0] == -4) {
						result_status = -99;
					} else if (status[0] == -90) {
						result_status = -102;
					} else if (status[0] == -1027) {
						result_status = -103;
					} else if (status[0] == -1030) {
						result_status = -10;
					} else if (status[0] == -1035) {
						result_status = -60;
					} else if (status[0] == -89) {
						result_status = -41;
					} else if (status[0] == -88) {
						result_status = -12;
					} else if (status[0] == -87) {
						result_status = -24;
					} else {
						result_status = -100;
					}
				}
			}
			// The reply must be exactly one 4-byte result code. Any other length overwrites the
			// server's code with -3.
			if (output_length >= 0) {
				result_status = EFRPCUtility.bufferToint32(output_buffer,output_index,handle.server_handle.trpc_version,sh,encrypt_buffers);
				output_index += 4;
				if (output_index != output_length) {
					System.err.println("FT_mkdir: ERROR: output_index " +
				 		(output_index) +
				 		" != output_length "+
				 		(output_length));
				 	result_status = -3;
				}
			} 
			}
		}
		return result_status;
	}
	/**
	 * This worker thread runs one mkdir, either over TRPC or through BridgeFT, depending on
	 * trpc_use_backwards. It reports the result on its ticket, if it has one, and then drops its
	 * references.
	 */
	public  static class trpc_nonblocking_FT_mkdir extends Thread
	{
		HarmonySessionHandle handle;
		byte[] pathname;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyFT owner;

		public trpc_nonblocking_FT_mkdir(HarmonyFT owner, HarmonySessionHandle handle,
										 byte[] pathname,
										 HarmonyNBTicket nbticket,
										 int trpc_use_backwards) {
			super("trpc_nonblocking_FT_mkdir_thread");
			this.owner = owner;
			this.handle = handle; 
			this.pathname = pathname; 
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		public void free() {
			this.handle = null; 
			this.pathname = null; 
			this.nbticket = null;
		}
		public void run() {
			int result = 0;
			if (trpc_use_backwards == 0) {
				result = owner.trpc_blocking_FT_mkdir(handle,
													  pathname,
													  nbticket);
			} else {
				result = new BridgeFT().mkdir(handle,
											  pathname,
											  nbticket);
			}
			// The ticket is signalled only after the call returns. The blocking path in mkdir
			// waits on this before it reads the result.
			if (nbticket != null) {
				nbticket.finished(result);
			}
			free();
		}
	}
	/**
	 * With a ticket, the work is queued on the server handle and 0 is returned at once, while the
	 * real result arrives through the ticket. Without a ticket, a bridged handle calls BridgeFT
	 * directly. Otherwise a private ticket and worker thread are used, and the caller waits for
	 * them.
	 */
	public int mkdir(HarmonySessionHandle handle, byte[] pathname, HarmonyNBTicket nbticket)      
	{
		int     bridge = 0;
		int     result = 0;
		boolean done   = false;
		// bridge is set only when the server handle exists and backwards is true. A null server
		// handle takes the TRPC path, where the blocking call returns -12.
		if (handle.server_handle != null && 
		    handle.server_handle.backwards == true) {
			bridge = 1;
		}
		if (done == false) {
			if (nbticket == null) {
				if (bridge != 0) {
					result = new BridgeFT().mkdir(handle,
												  pathname,
												  nbticket);
				} else {
					HarmonyNBTicket ticket =
					new HarmonyNBTicket();
					trpc_nonblocking_FT_mkdir t =
					new trpc_nonblocking_FT_mkdir(this,
												  handle,
												  pathname,
												  ticket,
												  bridge);
					t.start();
					// block waits for finished to be called, and the result is read from
					// progress_count afterwards. Reading it before block returns would give a
					// value that is not yet final.
					ticket.block();
					ticket.cancel();
					t = null;
					double [] progress_arg = new double[1];
					int [] progress_status = new int[1];
					int [] progress_count = new int[1];
					ticket.check_progress (progress_arg, progress_status, progress_count);
					progress_arg = null;
					result = progress_count[0];
				}
			} else {
				result = 0;
				// The ticket is tied to this server handle before the worker is queued. The queued
				// path dereferences server_handle without a null check.
				nbticket.server_handle = handle.server_handle;
				trpc_nonblocking_FT_mkdir nextThread =
				new trpc_nonblocking_FT_mkdir(this,
											  handle,
											  pathname,
											  nbticket,
											  bridge);
				handle.server_handle.addFunction(nextThread);
				nextThread = null;
			}
		}
		return result;
	}

	/**
	 * The request and reply layout, locking and error mapping are the same as in
	 * trpc_blocking_FT_mkdir. Only the call name FT_rmrfdir differs.
	 */
	public int trpc_blocking_FT_rmrfdir(HarmonySessionHandle handle,
									  byte[] pathname,
									  HarmonyNBTicket nbticket)      
	{
		byte[]		input_buffer = null;
		byte[]		output_buffer = null;
		int		result_status = 0;
		int		input_length   = 0;
		int		input_index    = 0;
		int		output_length  = 0;
		int		output_index   = 0;
		int		header_length  = 4;	   // secure handle
		int		term_length    = 1;
		int		extra_length   = 0;		   // miscellaneous
		int         DFS_MONIKER_LENGTH = 16;
		int             forceErrorPatch = 0; // non-zero for testing
		{
			HarmonyServerHandle sh = handle.server_handle;
			if (sh == null) {
				return (-12);	
			}
			synchronized(sh.fish_state_mutex) {
			long    session       = EFRPCUtility.getFishCounter(sh);
			int  encrypt_buffers = 0;
			boolean zero_terminator	= true;
		    encrypt_buffers = handle.server_handle.encrypt;

			zero_terminator = handle.server_handle.zero_terminator;

		    input_length += header_length;	
		    input_length += term_length;		  // one byte for "string tag"
			if (pathname != null) {
				input_length += (EFRPCUtility.bytestrlen(pathname) + 1);
			}
			input_length += extra_length;
			
			if (input_length > 0) {
				input_buffer = new byte[input_length];
			}
			if( pathname == null){
				input_buffer[input_index++] = '\0';
			} else {
				input_buffer[input_index++] = (byte)DFS_MONIKER_LENGTH;

						int strLength = EFRPCUtility.bytestrlen(pathname);
						System.arraycopy(pathname,
										 0,
										 input_buffer,
										 input_index, 
										 strLength);
						if ((handle.server_handle.trpc_version >= 10) && (encrypt_buffers == 1)) {
							input_buffer[input_index+strLength] = '\0';	
							int i;
							for(i=input_index; i<(input_index+strLength+1); i++){
								input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i],sh);
							}
							input_index += (1 + strLength);
						} else {
						input_index += strLength;
						input_buffer[input_index++] = '\0';
					}
			}
			EFRPCUtility.int32ToBuffer(input_buffer,input_index,handle.secure_handle,handle.server_handle.trpc_version,sh,encrypt_buffers);
			input_index += 4;
			if (input_index != input_length) {
				System.err.println("FT_rmrfdir: ERROR: input_index " +
		                                       (input_index) +
		                                       " != input_length " +
		                                       (input_length));
			}
			int[] status = new int[1];
			status[0] = 0;
			if (forceErrorPatch != 0) {
					status[0] = -89;
					output_buffer = null;
			}
			if (handle.server_handle.m_socket == null) {
				status[0] = -88;
				output_buffer = null;
			}
			if (status[0] == 0) {
				output_buffer = handle.server_handle.m_socket.trpc_call("FT_rmrfdir", input_buffer, status, handle.server_handle.trpc_version,
				1,	
				3,
				handle.server_handle.timeout,
				0, session, nbticket);
			}
			if (output_buffer != null) {
				output_length = output_buffer.length;
			} else if (status[0] >= 0) {
				status[0] = -1030;
			}
			{
				// map the transport status to a result code
				if (status[0] < 0) {
					output_length = status[0];
					if (status[0] == -2) {
						result_status = -2;
					} else if (status[0] == -4) {
						result_status = -99;
					} else if (status[0] == -90) {
						result_status = -102;
					} else if (status[0] == -1027) {
						result_status = -103;
					} else if (status[0] == -1030) {
						result_status = -10;
					} else if (status[0] == -1035) {
						result_status = -60;
					} else if (status[0] == -89) {
						result_status = -41;
					} else if (status[0] == -88) {
						result_status = -12;
					} else if (status[0] == -87) {
						result_status = -24;
					} else {
						result_status = -100;
					}
				}
			}
			if (output_length >= 0) {
				result_status = EFRPCUtility.bufferToint32(output_buffer,output_index,handle.server_handle.trpc_version,sh,encrypt_buffers);
				output_index += 4;
				if (output_index != output_length) {
					System.err.println("FT_rmrfdir: ERROR: output_index " +
				 		(output_index) +
				 		" != output_length "+
				 		(output_length));
				 	result_status = -3;
				}
			} 
			}
		}
		return result_status;
	}
	/**
	 * This is the rmrfdir worker. It follows the same life cycle as the mkdir worker.
	 */
	public  static class trpc_nonblocking_FT_rmrfdir extends Thread
	{
		HarmonySessionHandle handle;
		byte[] pathname;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyFT owner;

		public trpc_nonblocking_FT_rmrfdir(HarmonyFT owner, HarmonySessionHandle handle,
										 byte[] pathname,
										 HarmonyNBTicket nbticket,
										 int trpc_use_backwards) {
			super("trpc_nonblocking_FT_rmrfdir_thread");
			this.owner = owner;
			this.handle = handle; 
			this.pathname = pathname; 
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		public void free() {
			this.handle = null; 
			this.pathname = null; 
			this.nbticket = null;
		}
		public void run() {
			int result = 0;
			if (trpc_use_backwards == 0) {
				result = owner.trpc_blocking_FT_rmrfdir(handle,
													  pathname,
													  nbticket);
			} else {
				result = new BridgeFT().rmrfdir(handle,
											  pathname,
											  nbticket);
			}
			if (nbticket != null) {
				nbticket.finished(result);
			}
			free();
		}
	}
	/**
	 * The dispatch is the same as in mkdir: queue on a ticket, call BridgeFT directly, or wait on
	 * a private thread.
	 */
	public int rmrfdir(HarmonySessionHandle handle, byte[] pathname, HarmonyNBTicket nbticket)      
	{
		int     bridge = 0;
		int     result = 0;
		boolean done   = false;
		if (handle.server_handle != null && 
		    handle.server_handle.backwards == true) {
			bridge = 1;
		}
		if (done == false) {
			if (nbticket == null) {
				if (bridge != 0) {
					result = new BridgeFT().rmrfdir(handle,
												  pathname,
												  nbticket);
				} else {
					HarmonyNBTicket ticket =
					new HarmonyNBTicket();
					trpc_nonblocking_FT_rmrfdir t =
					new trpc_nonblocking_FT_rmrfdir(this,
												  handle,
												  pathname,
												  ticket,
												  bridge);
					t.start();
					ticket.block();
					ticket.cancel();
					t = null;
					double [] progress_arg = new double[1];
					int [] progress_status = new int[1];
					int [] progress_count = new int[1];
					ticket.check_progress (progress_arg, progress_status, progress_count);
					progress_arg = null;
					result = progress_count[0];
				}
			} else {
				result = 0;
				nbticket.server_handle = handle.server_handle;
				trpc_nonblocking_FT_rmrfdir nextThread =
				new trpc_nonblocking_FT_rmrfdir(this,
											  handle,
											  pathname,
											  nbticket,
											  bridge);
				handle.server_handle.addFunction(nextThread);
				nextThread = null;
			}
		}
		return result;
	}

	/**
	 * The request carries no string. The tag byte only says whether the caller passed a temp_dir
	 * holder, 16 if so and 0 if not. input_length is therefore always 5.
	 */
	public int trpc_blocking_FT_mktmpdir(HarmonySessionHandle handle,
									  byte[][] temp_dir,
									  HarmonyNBTicket nbticket)      
	{
		byte[]		input_buffer = null;
		byte[]		output_buffer = null;
		int		result_status = 0;
		int		input_length   = 0;
		int		input_index    = 0;
		int		output_length  = 0;
		int		output_index   = 0;
		int		header_length  = 4;	   // secure handle
		int		term_length    = 1;
		int		extra_length   = 0;		   // miscellaneous
		int         DFS_MONIKER_LENGTH = 16;
		int             forceErrorPatch = 0; // non-zero for testing
		{
			HarmonyServerHandle sh = handle.server_handle;
			if (sh == null) {
				return (-12);	
			}
			synchronized(sh.fish_state_mutex) {
			long    session       = EFRPCUtility.getFishCounter(sh);
			int  encrypt_buffers = 0;
			boolean zero_terminator	= true;
		    encrypt_buffers = handle.server_handle.encrypt;

			zero_terminator = handle.server_handle.zero_terminator;

		    input_length += header_length;	
		    input_length += term_length;		  // one byte for "string tag"
			input_length += extra_length;
			
			if (input_length > 0) {
				input_buffer = new byte[input_length];
			}
			if( temp_dir == null){
				input_buffer[input_index++] = '\0';
			} else {
				input_buffer[input_index++] = (byte)DFS_MONIKER_LENGTH;

			}
			EFRPCUtility.int32ToBuffer(input_buffer,input_index,handle.secure_handle,handle.server_handle.trpc_version,sh,encrypt_buffers);
			input_index += 4;
			if (input_index != input_length) {
				System.err.println("FT_mktmpdir: ERROR: input_index " +
		                                       (input_index) +
		                                       " != input_length " +
		                                       (input_length));
			}
			int[] status = new int[1];
			status[0] = 0;
			if (forceErrorPatch != 0) {
					status[0] = -89;
					output_buffer = null;
			}
			if (handle.server_handle.m_socket == null) {
				status[0] = -88;
				output_buffer = null;
			}
			if (status[0] == 0) {
				output_buffer = handle.server_handle.m_socket.trpc_call("FT_mktmpdir", input_buffer, status, handle.server_handle.trpc_version,
				1,	
				3,
				handle.server_handle.timeout,
				0, session, nbticket);
			}
			if (output_buffer != null) {
				output_length = output_buffer.length;
			} else if (status[0] >= 0) {
				status[0] = -1030;
			}
			{
				// map the transport status to a result code
				if (status[0] < 0) {
					output_length = status[0];
					if (status[0] == -2) {
						result_status = -2;
					} else if (status[0] == -4) {
						result_status = -99;
					} else if (status[0] == -90) {
						result_status = -102;
					} else if (status[0] == -1027) {
						result_status = -103;
					} else if (status[0] == -1030) {
						result_status = -10;
					} else if (status[0] == -1035) {
						result_status = -60;
					} else if (status[0] == -89) {
						result_status = -41;
					} else if (status[0] == -88) {
						result_status = -12;
					} else if (status[0] == -87) {
						result_status = -24;
					} else {
						result_status = -100;
					}
				}
			}
			if (output_length >= 0) {
				result_status = EFRPCUtility.bufferToint32(output_buffer,output_index,handle.server_handle.trpc_version,sh,encrypt_buffers);
				output_index += 4;
					// After the 4-byte result comes a tag byte. Zero means no name and leaves
					// temp_dir[0] null. Otherwise bufferToString decodes the name and reports in
					// strLengthLal how many bytes it used, which moves the index forward.
					if (temp_dir != null) {
						if (output_buffer[output_index++] == (byte)0) {
							temp_dir[0] = null;
						} else {
							int strLengthLal[] = new int[1];
							temp_dir[0] = EFRPCUtility.bufferToString(output_buffer, output_index, zero_terminator, handle.server_handle.trpc_version,sh,strLengthLal,encrypt_buffers);
							output_index += strLengthLal[0];
						}
					} else {
						// With no holder, a non-zero tag still advances the index only by the one
						// tag byte. The reply must then be exactly 5 bytes long, or the result
						// becomes -3.
						if (output_buffer[output_index++] != (byte)0) {
							int strLengthLal[] = new int[1];
							output_index += strLengthLal[0];
						}
					}
				if (output_index != output_length) {
					System.err.println("FT_mktmpdir: ERROR: output_index " +
				 		(output_index) +
				 		" != output_length "+
				 		(output_length));
				 	result_status = -3;
				}
			} 
			}
		}
		return result_status;
	}
	/**
	 * This is the mktmpdir worker. The decoded name is written into temp_dir[0] of the caller's
	 * array before the ticket is signalled.
	 */
	public  static class trpc_nonblocking_FT_mktmpdir extends Thread
	{
		HarmonySessionHandle handle;
		byte[][] temp_dir;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyFT owner;

		public trpc_nonblocking_FT_mktmpdir(HarmonyFT owner, HarmonySessionHandle handle,
										 byte[][] temp_dir,
										 HarmonyNBTicket nbticket,
										 int trpc_use_backwards) {
			super("trpc_nonblocking_FT_mktmpdir_thread");
			this.owner = owner;
			this.handle = handle; 
			this.temp_dir = temp_dir; 
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		public void free() {
			this.handle = null; 
			this.temp_dir = null; 
			this.nbticket = null;
		}
		public void run() {
			int result = 0;
			if (trpc_use_backwards == 0) {
				result = owner.trpc_blocking_FT_mktmpdir(handle,
													  temp_dir,
													  nbticket);
			} else {
				result = new BridgeFT().mktmpdir(handle,
											  temp_dir,
											  nbticket);
			}
			if (nbticket != null) {
				nbticket.finished(result);
			}
			free();
		}
	}
	/**
	 * The dispatch is the same as in mkdir. On the ticket path temp_dir is filled in only later,
	 * after the queued worker has run.
	 */
	public int mktmpdir(HarmonySessionHandle handle, byte[][] temp_dir, HarmonyNBTicket nbticket)      
	{
		int     bridge = 0;
		int     result = 0;
		boolean done   = false;
		if (handle.server_handle != null && 
		    handle.server_handle.backwards == true) {
			bridge = 1;
		}
		if (done == false) {
			if (nbticket == null) {
				if (bridge != 0) {
					result = new BridgeFT().mktmpdir(handle,
												  temp_dir,
												  nbticket);
				} else {
					HarmonyNBTicket ticket =
					new HarmonyNBTicket();
					trpc_nonblocking_FT_mktmpdir t =
					new trpc_nonblocking_FT_mktmpdir(this,
												  handle,
												  temp_dir,
												  ticket,
												  bridge);
					t.start();
					ticket.block();
					ticket.cancel();
					t = null;
					double [] progress_arg = new double[1];
					int [] progress_status = new int[1];
					int [] progress_count = new int[1];
					ticket.check_progress (progress_arg, progress_status, progress_count);
					progress_arg = null;
					result = progress_count[0];
				}
			} else {
				result = 0;
				nbticket.server_handle = handle.server_handle;
				trpc_nonblocking_FT_mktmpdir nextThread =
				new trpc_nonblocking_FT_mktmpdir(this,
											  handle,
											  temp_dir,
											  nbticket,
											  bridge);
				handle.server_handle.addFunction(nextThread);
				nextThread = null;
			}
		}
		return result;
	}

}
