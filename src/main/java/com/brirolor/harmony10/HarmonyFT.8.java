package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeFT;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyFT{

	public int trpc_blocking_FT_lockFile(HarmonySessionHandle handle, byte[] filename, HarmonyNBTicket nbticket)
		{
		int intarg1=0;
		int inbuf_index=0;
		int outbuf_index=0;
		byte inbuf[]=null;
		byte outbuf[]=null; 
		int retcode=0;
		int ivlen;
		int tmplen;
		boolean cond;
		boolean zero_terminator;
		int trpc_version;
		int encrypt;
		HarmonyServerHandle h;
		
		h=handle.server_handle;
		// h is taken before this check, but the lock on h comes after it, so a null server handle
		// returns -12 without touching the mutex.
		if (handle.server_handle==null) return -12;
		long fishCounter;

		// Reading the fish counter, taking the connection settings and encrypting with them all
		// happen under fish_state_mutex, so one call's encryption state is never interleaved with
		// another's. The lock is held through the whole round trip.
		synchronized(h.fish_state_mutex) {
			fishCounter = EFRPCUtility.getFishCounter(h);
			trpc_version=handle.server_handle.trpc_version;
			encrypt=handle.server_handle.encrypt;
			zero_terminator=handle.server_handle.zero_terminator;
			ivlen=16;

			/* the following are used as lengths */
			int inbuf_length=intarg1;

			// sizeof handle
			inbuf_length+=4;

			// length of filename
			inbuf_length++;
			if (filename!=null) {
				// The name is sent only up to its first 0 byte, plus one terminator. For example,
				// a buffer holding "ab\0xyz" gives tmplen 2, so the request is 1 flag + 3 name + 4
				// handle = 8 bytes.
				tmplen=EFRPCUtility.bytestrlen(filename);
				inbuf_length+=tmplen+1;
			}

			int cypherlen=0;


			// length of message
			inbuf_length+=cypherlen;


			if (inbuf_length>0)
			{
				inbuf=new byte[inbuf_length];
			}


			if (filename==null)
			{
				inbuf[inbuf_index++]=0;
				
			}else{
				// A non-null argument is marked by the byte 16 (ivlen) before its bytes, and a
				// null one by a single 0 byte; the length count above reserves that flag byte
				// either way.
				inbuf[inbuf_index++]=(byte)ivlen;
				int slen=EFRPCUtility.bytestrlen(filename);
				System.arraycopy(filename,0,inbuf,inbuf_index,slen);
				if (trpc_version>=10 && encrypt==1)
				{
					// On the encrypted path the terminator is written first so that it is
					// encrypted along with the name: slen+1 bytes pass through encryptByte, and
					// the receiver sees no plain 0 byte.
					inbuf[inbuf_index+slen]=0;
					for(int i=inbuf_index;i<inbuf_index+slen+1;i++)
					{
						inbuf[i]=EFRPCUtility.encryptByte(inbuf[i],h);
						
					}
					inbuf_index+=(slen+1);
				}else{
					inbuf_index+=slen;
					inbuf[inbuf_index++]=0;
				}
			}

			// handle
			EFRPCUtility.int32ToBuffer(inbuf,inbuf_index,handle.secure_handle,trpc_version,h,encrypt);
			inbuf_index+=4;
			// The mismatch is only logged, and the request is sent anyway.
			if (inbuf_index!=inbuf_length)
				System.err.println("FT_lockFile: ERROR: input_index "+inbuf_index+" != input_length "+inbuf_length);


			int[] silent = new int[1];
			silent[0]=0;
			cond = false;
			if (cond) {
				silent[0]=-89;
				outbuf=null;
			}

			cond = handle.server_handle.m_socket==null;
			if (cond) {
				silent[0]=-88;
				outbuf=null;
			}
			
			// A non-zero silent means no socket, so no call is made. After the call, trpc_call
			// reports its failures through silent[0] as negative codes.
			if (silent[0]==0)
			{
				outbuf=handle.server_handle.m_socket.trpc_call("FT_lockFile", inbuf, silent, trpc_version, 1, 3, handle.server_handle.timeout, 0, fishCounter, nbticket);
			}


			tmplen=0;
			if (outbuf!=null) {
				outbuf_index=0;
				tmplen=outbuf.length;
			} else if (silent[0]>=0) {
				silent[0]=-1030;
			}


			// Negative transport codes map to this method's return codes. For example, -88 (no
			// socket) becomes -12, matching the early null-handle return, and any unlisted code
			// becomes -100.
			if (silent[0]<0)
			{
				tmplen=silent[0];
				cond=(tmplen==-2);
				if (cond)
					retcode=-2;
				else 
				{
					cond=(tmplen==-4);
					if (cond)
						retcode=-99;
					else
					{
						cond=(tmplen==-90);
						if (cond)
							retcode=-102;
						else
						{
							cond=(tmplen==-1027);
							if (cond)
								retcode=-103;
							else
							{
								cond=(tmplen==-1030);
								if (cond)
									retcode=-10;
								else
								{
									cond=(tmplen==-1035);
									if (cond)
										retcode=-60;
									else
									{
										cond=(tmplen==-89);
										if (cond)
											retcode=-41;
										else
										{
											cond=(tmplen==-88);
											if (cond)
												retcode=-12;
											else 
											{
												cond=(tmplen==-87);
												if (cond)
													retcode=-24;
												else
													retcode=-100;
											}
										}
									}
								}
							}
						}
					}
				}
			}

			// The reply has to be exactly one int32, the server's result. A reply of any other
			// length gives -3 in place of that result.
			cond=(tmplen>=0);
			if (cond)
			{
			 	retcode=EFRPCUtility.bufferToint32(outbuf,outbuf_index,trpc_version,h,encrypt);
				outbuf_index+=4;
				if (outbuf_index!=tmplen)
				{
					System.err.println("FT_lockFile: ERROR: output_index "+outbuf_index+" != output_length "+tmplen);
					retcode=-3;
				}
			}


		}
		
return retcode;
	}

	/**
	 * This runs one lockFile call on its own thread and reports the result through the ticket. The
	 * ticket's finished(x) is called only when the ticket is non-null.
	 */
	static public class trpc_nonblocking_FT_lockFile extends Thread{
		HarmonySessionHandle handle;
		byte[] filename;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyFT outer;

		public trpc_nonblocking_FT_lockFile(HarmonyFT outer, HarmonySessionHandle _handle, byte[] _filename, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
		{
			super("trpc_nonblocking_FT_lockFile_thread");
			this.outer = outer;
			handle = _handle;
			filename = _filename;
			nbticket = _nbticket;
			trpc_use_backwards = _trpc_use_backwards;
		}

		/**
		 * Dropping these references lets the handle, name and ticket be collected while the Thread
		 * object is still held, for example in the server handle's function queue.
		 */
		public void free()
		{
				handle = null;
				filename = null;
				nbticket = null;
		}

		public void run()
		{
			int x = 0;
			if (trpc_use_backwards==0) 
				x = outer.trpc_blocking_FT_lockFile(handle, filename, nbticket);
			else
				x = new BridgeFT().lockFile(handle, filename, nbticket);

			if (nbticket != null)
				nbticket.finished(x);

			free();
		}

	}


	/**
	 * This returns the lock result for a blocking call. When nbticket is given, it returns 0 at
	 * once and delivers the real result through the ticket.
	 */
	public int lockFile(HarmonySessionHandle handle, byte[] filename, HarmonyNBTicket nbticket)
	{
		int ret = 0;
		boolean trpc_use_backwards = false;
		boolean results_from_immediate_return = false;
		// With a null server handle the TRPC path is taken, and the blocking method returns -12.
		// The ticket path, however, reaches addFunction on null.
		if (handle.server_handle != null) {
			if (handle.server_handle.backwards) {
				trpc_use_backwards = true;
			}
		}

		if (!results_from_immediate_return) {
			if (nbticket == null) {
				if (trpc_use_backwards) {
					ret = new BridgeFT().lockFile(handle, filename, nbticket);
				}
				else {
					// Even a blocking call runs on a worker thread and waits on a private ticket.
					// This way both paths share the same ticket and trpc_call plumbing.
					HarmonyNBTicket subticket = new HarmonyNBTicket();
					HarmonyFT.trpc_nonblocking_FT_lockFile t = new HarmonyFT.trpc_nonblocking_FT_lockFile(this, handle, filename, subticket, trpc_use_backwards?1:0);
					t.start();
					subticket.block();
					// The result is read through check_progress after block() returns, and only
					// return_code is used.
					subticket.cancel();
					double[] progress = new double[1];
					int[] status = new int[1];
					int[] return_code = new int[1];
					subticket.check_progress(progress, status, return_code);
					subticket = null;
					ret = return_code[0]; 
				}
			}
			else {
				ret = 0;
				// The ticket is tied to the server handle before the thread is queued with
				// addFunction, so it knows its connection before the call runs. The thread is
				// queued, not started here.
				nbticket.server_handle = handle.server_handle;
				HarmonyFT.trpc_nonblocking_FT_lockFile t = new HarmonyFT.trpc_nonblocking_FT_lockFile(this, handle, filename, nbticket, trpc_use_backwards?1:0);
				handle.server_handle.addFunction(t);
				t = null;
			}
		}

		return ret;
	}

	/**
	 * This mirrors trpc_blocking_FT_lockFile, with the same wire layout and code mapping, under
	 * the call name "FT_unlockFile".
	 */
	public int trpc_blocking_FT_unlockFile(HarmonySessionHandle handle, byte[] filename, HarmonyNBTicket nbticket)
		{
		int intarg1=0;
		int inbuf_index=0;
		int outbuf_index=0;
		byte inbuf[]=null;
		byte outbuf[]=null; 
		int retcode=0;
		int ivlen;
		int tmplen;
		boolean cond;
		boolean zero_terminator;
		int trpc_version;
		int encrypt;
		HarmonyServerHandle h;
		
		h=handle.server_handle;
		if (handle.server_handle==null) return -12;
		long fishCounter;

		synchronized(h.fish_state_mutex) {
			fishCounter = EFRPCUtility.getFishCounter(h);
			trpc_version=handle.server_handle.trpc_version;
			encrypt=handle.server_handle.encrypt;
			zero_terminator=handle.server_handle.zero_terminator;
			ivlen=16;

			/* the following are used as lengths */
			int inbuf_length=intarg1;

			// sizeof handle
			inbuf_length+=4;

			// length of filename
			inbuf_length++;
			if (filename!=null) {
				tmplen=EFRPCUtility.bytestrlen(filename);
				inbuf_length+=tmplen+1;
			}

			int cypherlen=0;


			// length of message
			inbuf_length+=cypherlen;


			if (inbuf_length>0)
			{
				inbuf=new byte[inbuf_length];
			}


			if (filename==null)
			{
				inbuf[inbuf_index++]=0;
				
			}else{
				inbuf[inbuf_index++]=(byte)ivlen;
				int slen=EFRPCUtility.bytestrlen(filename);
				System.arraycopy(filename,0,inbuf,inbuf_index,slen);
				if (trpc_version>=10 && encrypt==1)
				{
					inbuf[inbuf_index+slen]=0;
					for(int i=inbuf_index;i<inbuf_index+slen+1;i++)
					{
						inbuf[i]=EFRPCUtility.encryptByte(inbuf[i],h);
						
					}
					inbuf_index+=(slen+1);
				}else{
					inbuf_index+=slen;
					inbuf[inbuf_index++]=0;
				}
			}

			// handle
			EFRPCUtility.int32ToBuffer(inbuf,inbuf_index,handle.secure_handle,trpc_version,h,encrypt);
			inbuf_index+=4;
			if (inbuf_index!=inbuf_length)
				System.err.println("FT_unlockFile: ERROR: input_index "+inbuf_index+" != input_length "+inbuf_length);


			int[] silent = new int[1];
			silent[0]=0;
			cond = false;
			if (cond) {
				silent[0]=-89;
				outbuf=null;
			}

			cond = handle.server_handle.m_socket==null;
			if (cond) {
				silent[0]=-88;
				outbuf=null;
			}
			
			if (silent[0]==0)
			{
				outbuf=handle.server_handle.m_socket.trpc_call("FT_unlockFile", inbuf, silent, trpc_version, 1, 3, handle.server_handle.timeout, 0, fishCounter, nbticket);
			}


			tmplen=0;
			if (outbuf!=null) {
				outbuf_index=0;
				tmplen=outbuf.length;
			} else if (silent[0]>=0) {
				silent[0]=-1030;
			}


			if (silent[0]<0)
			{
				tmplen=silent[0];
				cond=(tmplen==-2);
				if (cond)
					retcode=-2;
				else 
				{
					cond=(tmplen==-4);
					if (cond)
						retcode=-99;
					else
					{
						cond=(tmplen==-90);
						if (cond)
							retcode=-102;
						else
						{
							cond=(tmplen==-1027);
							if (cond)
								retcode=-103;
							else
							{
								cond=(tmplen==-1030);
								if (cond)
									retcode=-10;
								else
								{
									cond=(tmplen==-1035);
									if (cond)
										retcode=-60;
									else
									{
										cond=(tmplen==-89);
										if (cond)
											retcode=-41;
										else
										{
											cond=(tmplen==-88);
											if (cond)
												retcode=-12;
											else 
											{
												cond=(tmplen==-87);
												if (cond)
													retcode=-24;
												else
													retcode=-100;
											}
										}
									}
								}
							}
						}
					}
				}
			}

			cond=(tmplen>=0);
			if (cond)
			{
			 	retcode=EFRPCUtility.bufferToint32(outbuf,outbuf_index,trpc_version,h,encrypt);
				outbuf_index+=4;
				if (outbuf_index!=tmplen)
				{
					System.err.println("FT_unlockFile: ERROR: output_index "+outbuf_index+" != output_length "+tmplen);
					retcode=-3;
				}
			}


		}
		
return retcode;
	}

	static public class trpc_nonblocking_FT_unlockFile extends Thread{
		HarmonySessionHandle handle;
		byte[] filename;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyFT outer;

		public trpc_nonblocking_FT_unlockFile(HarmonyFT outer, HarmonySessionHandle _handle, byte[] _filename, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
		{
			super("trpc_nonblocking_FT_unlockFile_thread");
			this.outer = outer;
			handle = _handle;
			filename = _filename;
			nbticket = _nbticket;
			trpc_use_backwards = _trpc_use_backwards;
		}

		public void free()
		{
				handle = null;
				filename = null;
				nbticket = null;
		}

		public void run()
		{
			int x = 0;
			if (trpc_use_backwards==0) 
				x = outer.trpc_blocking_FT_unlockFile(handle, filename, nbticket);
			else
				x = new BridgeFT().unlockFile(handle, filename, nbticket);

			if (nbticket != null)
				nbticket.finished(x);

			free();
		}

	}


	public int unlockFile(HarmonySessionHandle handle, byte[] filename, HarmonyNBTicket nbticket)
	{
		int ret = 0;
		boolean trpc_use_backwards = false;
		boolean results_from_immediate_return = false;
		if (handle.server_handle != null) {
			if (handle.server_handle.backwards) {
				trpc_use_backwards = true;
			}
		}

		if (!results_from_immediate_return) {
			if (nbticket == null) {
				if (trpc_use_backwards) {
					ret = new BridgeFT().unlockFile(handle, filename, nbticket);
				}
				else {
					HarmonyNBTicket subticket = new HarmonyNBTicket();
					HarmonyFT.trpc_nonblocking_FT_unlockFile t = new HarmonyFT.trpc_nonblocking_FT_unlockFile(this, handle, filename, subticket, trpc_use_backwards?1:0);
					t.start();
					subticket.block();
					subticket.cancel();
					double[] progress = new double[1];
					int[] status = new int[1];
					int[] return_code = new int[1];
					subticket.check_progress(progress, status, return_code);
					subticket = null;
					ret = return_code[0]; 
				}
			}
			else {
				ret = 0;
				nbticket.server_handle = handle.server_handle;
				HarmonyFT.trpc_nonblocking_FT_unlockFile t = new HarmonyFT.trpc_nonblocking_FT_unlockFile(this, handle, filename, nbticket, trpc_use_backwards?1:0);
				handle.server_handle.addFunction(t);
				t = null;
			}
		}

		return ret;
	}

	/**
	 * The request holds only two presence bytes, one per out-array: 16 if the caller wants the
	 * value and 0 if not. The two bytes are written minor first, then major.
	 */
	public void trpc_blocking_FT_query_api_version(HarmonyServerHandle h, int[] major_version, int[] minor_version, HarmonyNBTicket nbticket)
		{
		int intarg1=0;
		int inbuf_index=0;
		int outbuf_index=0;
		byte inbuf[]=null;
		byte outbuf[]=null; 
		int ivlen;
		int tmplen;
		boolean cond;
		boolean zero_terminator;
		int trpc_version;
		int encrypt;
		

		// A null server handle leaves both arrays untouched. Transport errors leave them untouched
		// too, because the parse below needs tmplen >= 0.
		if (h==null) return;
		long fishCounter;

		synchronized(h.fish_state_mutex) {
			fishCounter = EFRPCUtility.getFishCounter(h);
			trpc_version=h.trpc_version;
			encrypt=h.encrypt;
			zero_terminator=h.zero_terminator;
			ivlen=16;

			/* the following are used as lengths */
			int inbuf_length=intarg1;

			// sizeof minor_version
			inbuf_length++;

			// sizeof major_version
			inbuf_length++;

			int cypherlen=0;


			// length of message
			inbuf_length+=cypherlen;


			if (inbuf_length>0)
			{
				inbuf=new byte[inbuf_length];
			}


			if (minor_version==null)
			{
				inbuf[inbuf_index++]=0;
				
			}else{
				inbuf[inbuf_index++]=(byte)ivlen;
			}
			if (major_version==null)
			{
				inbuf[inbuf_index++]=0;
				
			}else{
				inbuf[inbuf_index++]=(byte)ivlen;
			}
			if (inbuf_index!=inbuf_length)
				System.err.println("FT_query_api_version: ERROR: input_index "+inbuf_index+" != input_length "+inbuf_length);


			int[] silent = new int[1];
			silent[0]=0;
			cond = false;
			if (cond) {
				silent[0]=-89;
				outbuf=null;
			}

			cond = h.m_socket==null;
			if (cond) {
				silent[0]=-88;
				outbuf=null;
			}
			
			if (silent[0]==0)
			{
				outbuf=h.m_socket.trpc_call("FT_query_api_version", inbuf, silent, trpc_version, 1, 3, h.timeout, 0, fishCounter, nbticket);
			}


			tmplen=0;
			if (outbuf!=null) {
				outbuf_index=0;
				tmplen=outbuf.length;
			} else if (silent[0]>=0) {
				silent[0]=-1030;
			}


			if (silent[0]<0)
			{
				tmplen=silent[0];
			}

			cond=(tmplen>=0);
			if (cond)
			{
				// Each value in the reply is a flag byte followed by an int32 only when the flag
				// is non-zero. When the caller passed null for an array, that int32 is skipped, so
				// the following fields stay aligned.
				if (minor_version!=null) 
					if (outbuf[outbuf_index++]==0) minor_version=null; 
					else { minor_version[0]=EFRPCUtility.bufferToint32(outbuf,outbuf_index,trpc_version,h,encrypt); outbuf_index+=4; }
				else {
					if (outbuf[outbuf_index++]!=0) outbuf_index+=4;
				}
				if (major_version!=null) 
					if (outbuf[outbuf_index++]==0) major_version=null; 
					else { major_version[0]=EFRPCUtility.bufferToint32(outbuf,outbuf_index,trpc_version,h,encrypt); outbuf_index+=4; }
				else {
					if (outbuf[outbuf_index++]!=0) outbuf_index+=4;
				}
				// A length mismatch is only logged here; this method has no return code to set.
				if (outbuf_index!=tmplen)
				{
					System.err.println("FT_query_api_version: ERROR: output_index "+outbuf_index+" != output_length "+tmplen);
				}
			}


		}
		
	}

	static public class trpc_nonblocking_FT_query_api_version extends Thread{
		HarmonyServerHandle server_handle;
		int[] major_version;
		int[] minor_version;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyFT outer;

		public trpc_nonblocking_FT_query_api_version(HarmonyFT outer, HarmonyServerHandle _server_handle, int[] _major_version, int[] _minor_version, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
		{
			super("trpc_nonblocking_FT_query_api_version_thread");
			this.outer = outer;
			server_handle = _server_handle;
			major_version = _major_version;
			minor_version = _minor_version;
			nbticket = _nbticket;
			trpc_use_backwards = _trpc_use_backwards;
		}

		/**
		 * The version arrays are kept, because the caller reads its results from them.
		 */
		public void free()
		{
				server_handle = null;
				nbticket = null;
		}

		public void run()
		{
			if (trpc_use_backwards==0) 
				outer.trpc_blocking_FT_query_api_version(server_handle, major_version, minor_version, nbticket);
			else
				new BridgeFT().query_api_version(server_handle, major_version, minor_version, nbticket);

			if (nbticket != null)
				nbticket.finished();

			free();
		}

	}


	public void query_api_version(HarmonyServerHandle server_handle, int[] major_version, int[] minor_version, HarmonyNBTicket nbticket)
	{
		boolean trpc_use_backwards = false;
		boolean results_from_immediate_return = false;
		if (server_handle != null) {
			if (server_handle.backwards) {
				trpc_use_backwards = true;
			}
		}

		if (!results_from_immediate_return) {
			if (nbticket == null) {
				if (trpc_use_backwards) {
					new BridgeFT().query_api_version(server_handle, major_version, minor_version, nbticket);
				}
				else {
					HarmonyNBTicket subticket = new HarmonyNBTicket();
					new HarmonyFT.trpc_nonblocking_FT_query_api_version(this, server_handle, major_version, minor_version, subticket, trpc_use_backwards?1:0).start();
					subticket.block();
					subticket.cancel();
					double[] progress = new double[1];
					int[] status = new int[1];
					int[] return_code = new int[1];
					subticket.check_progress(progress, status, return_code);
					subticket = null; 
				}
			}
			else {
				nbticket.server_handle = server_handle;
				HarmonyFT.trpc_nonblocking_FT_query_api_version t = new HarmonyFT.trpc_nonblocking_FT_query_api_version(this, server_handle, major_version, minor_version, nbticket, trpc_use_backwards?1:0);
				server_handle.addFunction(t);
				t = null;
			}
		}

	}

	static public class trpc_nonblocking_FT_client_api_version extends Thread{
		int[] major_version;
		int[] minor_version;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyFT outer;

		public trpc_nonblocking_FT_client_api_version(HarmonyFT outer, int[] major_version, int[] minor_version, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
		{
			super("trpc_nonblocking_FT_client_api_version_thread");
			this.outer = outer;
			this.major_version = major_version;
			this.minor_version = minor_version;
			nbticket = _nbticket;
			trpc_use_backwards = _trpc_use_backwards;
		}

		public void free()
		{
				nbticket = null;
		}

		public void run()
		{
			if (trpc_use_backwards==0) 
				outer.trpc_blocking_FT_client_api_version(major_version, minor_version, nbticket);
			else
				new BridgeFT().client_api_version(major_version, minor_version, nbticket);

			if (nbticket != null)
				nbticket.finished();

			free();
		}

	}


	/**
	 * This runs locally with no server. The blocking path still goes through a worker thread and a
	 * private ticket, while the ticket path starts the thread directly instead of queuing it.
	 */
	public void client_api_version(int[] major_version, int[] minor_version, HarmonyNBTicket nbticket)
	{
		boolean trpc_use_backwards = false;
		boolean results_from_immediate_return = false;

		if (!results_from_immediate_return) {
			if (nbticket == null) {
				if (!trpc_use_backwards) {
					HarmonyNBTicket subticket = new HarmonyNBTicket();
					new HarmonyFT.trpc_nonblocking_FT_client_api_version( this,  major_version, minor_version, subticket, trpc_use_backwards?1:0).start();
					subticket.block();
					subticket.cancel();
					double[] progress = new double[1];
					int[] status = new int[1];
					int[] return_code = new int[1];
					subticket.check_progress(progress, status, return_code);
					subticket = null; 
				}
			}
			else {
				// There is no connection here, so the ticket has no server handle.
				nbticket.server_handle = null;
				new HarmonyFT.trpc_nonblocking_FT_client_api_version(this, major_version, minor_version, nbticket, trpc_use_backwards?1:0).start();
			}
		}

	}

	/**
	 * The values are written into index 0 with no null check, so both arrays must be non-null and
	 * non-empty.
	 */
	void trpc_blocking_FT_client_api_version(int[] major_version, int[] minor_version, HarmonyNBTicket nbticket)
	{
		major_version[0] = 1;
		minor_version[0] = 3;
	}

}
