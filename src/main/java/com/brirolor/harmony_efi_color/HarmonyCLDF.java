/*
 * Client-side stubs for a set of remote CLDF operations: opening and closing a session, saving
 * settings, getting and setting a current key and default values, moving to a next key and value,
 * and querying API versions. For each remote operation, a blocking method packs the arguments into
 * a byte buffer and sends it through server_handle.m_socket.trpc_call while holding the server
 * handle's fish_state_mutex. It then decodes the reply into its return value, if any, and its out
 * parameters. A static Thread subclass runs that method, or its BridgeCLDF counterpart when the
 * server handle's backwards flag is set, and reports completion through its HarmonyNBTicket, if
 * any. The public wrapper of each remote operation queues such a thread on the server handle when
 * given a ticket; otherwise it runs the thread and waits on a private ticket, so the call blocks.
 * openSession fills a HarmonySessionHandle with the server handle and a secure_handle integer, and
 * each later session call sends that integer back.
 */
package com.brirolor.harmony_efi_color;

import com.brirolor.harmony_bridge.BridgeCLDF;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

/**
 * Keeps no fields of its own. Each instance is only the outer object that the worker threads call
 * back into. All per-call state lives in locals, the thread objects, the session handle and the
 * server handle.
 */
public class HarmonyCLDF
{

	// ###############################################################
	// CLDF_openSession  
	// ###############################################################
	/**
	 * Performs a blocking rpc call to CLDF function: openSession  
	 *
	 * @param  server_handle Parameter name: server_handle Mode: IN
	 * @param  devicename Parameter name: devicename Mode: IN
	 * @param  application Parameter name: application Mode: IN
	 * @param  userlevel Parameter name: userlevel Mode: IN
	 * @param  username Parameter name: username Mode: IN
	 * @param  password Parameter name: password Mode: IN
	 * @param  setting Parameter name: setting Mode: IN
	 * @param  handle Parameter name: handle Mode: OUT
	 * @param  ticket Internal notification object
	 * @return                        RPC return value
	 */ 
	public int trpc_blocking_CLDF_openSession(HarmonyServerHandle server_handle,byte[] devicename,byte[] application,byte[] userlevel,byte[] username,byte[] password,int setting,HarmonySessionHandle handle, HarmonyNBTicket ticket ) 
	{
		// Only a decoded reply assigns this. A null server handle, a disabled request or a
		// transport failure therefore all end with 0 returned.
		int return_value = 0;		
		
		// inputIndex and outputIndex are the write and read cursors. Packing must advance
		// inputIndex by exactly what the size pass put into inputLength, and unpacking must end
		// with outputIndex equal to the reply length.
		byte[] inputBuffer = null;
		byte[] outputBuffer = null;
		int inputIndex = 0;
		int inputLength = 0;
		int outputIndex = 0;
		int outputLength = 0;
		
		// With no server handle the method returns 0 at once, before the lock, the buffer or the
		// socket are touched, and handle is left as it was.
		boolean anon = (server_handle == null) ? true : false;
		if(anon)
		{
			return return_value;
		}
		// Everything from reading the fish counter to decoding the reply happens under this server
		// handle's fish_state_mutex. Concurrent calls from any method here that share one server
		// handle therefore run one after another, and the lock stays held during the network round
		// trip.
		synchronized(server_handle.fish_state_mutex) 
		{ 
			// Read inside the lock and handed to trpc_call together with this request.
			long fish_counter = EFRPCUtility.getFishCounter(server_handle);
			// The version, encrypt flag and zero-terminator setting are sampled once into locals.
			// Every integer and string this call encodes or decodes then uses the same settings,
			// even if the server handle's fields change later.
			int trpc_version = server_handle.trpc_version;
			int encrypt = server_handle.encrypt;
			boolean zt = server_handle.zero_terminator;
			
			// Becomes true only when handle is null. The request is then still built but never
			// sent, and the status becomes -89, or -88 if there is also no socket.
			boolean disable = false;
			
			// ### first pass: calculate size ################
			
			inputLength++; // type let
			// Size pass: each string costs one tag byte, plus its bytestrlen length and one
			// terminator when present. For devicename "dev", application "app", username "u" and
			// null userlevel and password, the strings take 5+5+1+3+1 = 15 bytes. With 4 for
			// setting and 1 for the handle tag, the buffer is 20 bytes. Only the total matters
			// here, not the order of the additions.
			if(devicename!=null) { inputLength+=EFRPCUtility.bytestrlen(devicename)+1; }
			inputLength++; // type let
			if(application!=null) { inputLength+=EFRPCUtility.bytestrlen(application)+1; }
			inputLength++; // type let
			if(userlevel!=null) { inputLength+=EFRPCUtility.bytestrlen(userlevel)+1; }
			inputLength++; // type let
			if(username!=null) { inputLength+=EFRPCUtility.bytestrlen(username)+1; }
			inputLength++; // type let
			if(password!=null) { inputLength+=EFRPCUtility.bytestrlen(password)+1; }
			// setting is a bare 4-byte integer; unlike the other arguments it has no tag byte.
			inputLength+=4;
			// handle is an out parameter, so the request carries only its tag and no value.
			inputLength++; // type let
			
			// ### allocate buffer and pack data ################
			
			if(inputLength>0) inputBuffer = new byte[inputLength];
			
			// The packing order, not the order of the size pass, is the wire layout: the handle
			// tag, then setting, then the strings in reverse parameter order (password, username,
			// userlevel, application, devicename). Reordering these blocks changes what the server
			// receives.
			if ( handle == null ) {
				
				disable = true;
				// Every argument tag in this file is 0 for a null argument and 16 for a present
				// one.
				inputBuffer[inputIndex++]=0;
			} else {
				inputBuffer[inputIndex++]=16; 
				
			}
			// Integers are written through int32ToBuffer with the sampled version, server handle
			// and encrypt flag, so their encoding follows the same session settings as the
			// strings. The caller advances the index by 4 itself.
			EFRPCUtility.int32ToBuffer(inputBuffer,inputIndex,setting,trpc_version,server_handle,encrypt);
			inputIndex += 4;
			
			// Each string block writes the tag, the first bytestrlen bytes of the array and a zero
			// terminator, len + 2 bytes in all. Any bytes of the array past that length are not
			// sent.
			if ( password == null ) {
				inputBuffer[inputIndex++]=0;
			} else {
				inputBuffer[inputIndex++]=16; 
				
				// len is recomputed here instead of being carried over from the size pass. If the
				// two counts differed, the index check after packing would log a mismatch or the
				// buffer would overflow.
				int len = EFRPCUtility.bytestrlen(password); 
				System.arraycopy(password,0,inputBuffer,inputIndex,len); 
				
				
				// From protocol version 10 with encrypt equal to 1, the terminator is written
				// first and then all len + 1 bytes, terminator included, go through encryptByte in
				// ascending order. Below version 10, or with any other encrypt value, the bytes
				// stay as copied. In the 20-byte example, username's tag sits at index 6, 'u' at 7
				// and the terminator at 8, so indexes 7 and 8 are encrypted.
				if(trpc_version>=10 && encrypt==1) { 
					inputBuffer[inputIndex+len]=0;  
					int buf_index;
					for(buf_index=inputIndex; buf_index<inputIndex+len+1;buf_index++)
						inputBuffer[buf_index] = EFRPCUtility.encryptByte( inputBuffer[buf_index],server_handle); }
				else
					inputBuffer[inputIndex+len]=0; 
				
				// Moves past the string and its terminator; the post-increment above already
				// consumed the tag byte.
				inputIndex += len + 1;
			} 
			
			// username, userlevel, application and devicename use the same block as password; only
			// the source array differs.
			if ( username == null ) {
				inputBuffer[inputIndex++]=0;
			} else {
				inputBuffer[inputIndex++]=16; 
				
				int len = EFRPCUtility.bytestrlen(username); 
				System.arraycopy(username,0,inputBuffer,inputIndex,len); 
				
				
				if(trpc_version>=10 && encrypt==1) { 
					inputBuffer[inputIndex+len]=0;  
					int buf_index;
					for(buf_index=inputIndex; buf_index<inputIndex+len+1;buf_index++)
						inputBuffer[buf_index] = EFRPCUtility.encryptByte( inputBuffer[buf_index],server_handle); }
				else
					inputBuffer[inputIndex+len]=0; 
				
				inputIndex += len + 1;
			} 
			
			if ( userlevel == null ) {
				inputBuffer[inputIndex++]=0;
			} else {
				inputBuffer[inputIndex++]=16; 
				
				int len = EFRPCUtility.bytestrlen(userlevel); 
				System.arraycopy(userlevel,0,inputBuffer,inputIndex,len); 
				
				
				if(trpc_version>=10 && encrypt==1) { 
					inputBuffer[inputIndex+len]=0;  
					int buf_index;
					for(buf_index=inputIndex; buf_index<inputIndex+len+1;buf_index++)
						inputBuffer[buf_index] = EFRPCUtility.encryptByte( inputBuffer[buf_index],server_handle); }
				else
					inputBuffer[inputIndex+len]=0; 
				
				inputIndex += len + 1;
			} 
			
			if ( application == null ) {
				inputBuffer[inputIndex++]=0;
			} else {
				inputBuffer[inputIndex++]=16; 
				
				int len = EFRPCUtility.bytestrlen(application); 
				System.arraycopy(application,0,inputBuffer,inputIndex,len); 
				
				
				if(trpc_version>=10 && encrypt==1) { 
					inputBuffer[inputIndex+len]=0;  
					int buf_index;
					for(buf_index=inputIndex; buf_index<inputIndex+len+1;buf_index++)
						inputBuffer[buf_index] = EFRPCUtility.encryptByte( inputBuffer[buf_index],server_handle); }
				else
					inputBuffer[inputIndex+len]=0; 
				
				inputIndex += len + 1;
			} 
			
			// devicename, the first parameter, ends the request.
			if ( devicename == null ) {
				inputBuffer[inputIndex++]=0;
			} else {
				inputBuffer[inputIndex++]=16; 
				
				int len = EFRPCUtility.bytestrlen(devicename); 
				System.arraycopy(devicename,0,inputBuffer,inputIndex,len); 
				
				
				if(trpc_version>=10 && encrypt==1) { 
					inputBuffer[inputIndex+len]=0;  
					int buf_index;
					for(buf_index=inputIndex; buf_index<inputIndex+len+1;buf_index++)
						inputBuffer[buf_index] = EFRPCUtility.encryptByte( inputBuffer[buf_index],server_handle); }
				else
					inputBuffer[inputIndex+len]=0; 
				
				inputIndex += len + 1;
			} 
			// A mismatch is only logged to standard error, and the request is still sent. An
			// overrun would already have thrown ArrayIndexOutOfBoundsException during packing.
			if(inputIndex!=inputLength) System.err.println("CLDF_openSession: ERROR: input_index "+inputIndex+" != input_length "+inputLength);
			
			// A one-element array lets trpc_call write a status back. It starts at 0, and the
			// socket is called only while it is still 0.
			int[] orpc=new int[1]; orpc[0]=0;
			if(disable) { orpc[0]=-89; outputBuffer=null; }
			// Checked after disable, so when handle is null and there is also no socket the status
			// ends as -88.
			if ( server_handle.m_socket==null) { orpc[0]=-88; outputBuffer=null; }
			
			// Besides the name and the packed bytes, trpc_call gets the status array, the sampled
			// version, the server timeout, the fish counter and the caller's ticket. The remaining
			// literal arguments are the same in every remote call in this class.
			if ( orpc[0] == 0 ) outputBuffer = server_handle.m_socket.trpc_call("CLDF_openSession", inputBuffer, orpc, trpc_version, 1,0, server_handle.timeout,0,fish_counter,ticket);
			// A missing reply with a non-negative status is forced to -1030, so a missing reply
			// always leaves a negative status. A reply that did arrive keeps whatever status
			// trpc_call wrote.
			if ( outputBuffer != null ) 
				outputLength = outputBuffer.length;
			else if ( orpc[0] >= 0 ) 
				orpc[0] = -1030;
			
			// A negative status is copied into outputLength, which skips decoding, so return_value
			// stays 0. Any buffer returned together with a negative status is ignored.
			if(orpc[0]<0) 
				outputLength = orpc[0];
			
			// The session handle is tied to this server handle whether or not the call succeeded.
			// The later session calls find their server through handle.server_handle.
			if(handle != null)
				handle.server_handle = server_handle;
			
			// Reply layout: a 4-byte return value, a tag for handle and, when that tag is
			// non-zero, a 4-byte secure_handle. A well-formed reply is therefore 5 or 9 bytes.
			if ( outputLength >=0) {
				// ### unpack results ################################
				
				// ### extract return value ################################
				
				return_value=EFRPCUtility.bufferToint32(outputBuffer,outputIndex,trpc_version,server_handle,encrypt);
				outputIndex+=4;
				
				// ### extract out parameters ################################
				if ( outputBuffer[outputIndex++]==0 ) {
				} else {handle.secure_handle=(EFRPCUtility.bufferToint32(outputBuffer,outputIndex,trpc_version,server_handle,encrypt));
				// secure_handle is overwritten only when the tag is non-zero; with a zero tag it
				// keeps whatever value it had.
				outputIndex+=4;}
				
				// If the reply length differs from the bytes consumed, the server's return value
				// is replaced by -3, though secure_handle may already have been set. For example,
				// a 9-byte reply with a zero tag stops decoding at 5, so the result is -3.
				if (outputLength != outputIndex) {
					System.err.println("CLDF_openSession: ERROR: output_index "+outputIndex+" != output_length "+outputLength);
					return_value=-3;
				}
				
			}
		}
		return return_value;
	}
	
	/**
	 * Carries one openSession call to another thread. The constructor stores the argument
	 * references and run() performs the call with them, so the handle it fills is the caller's own
	 * object.
	 */
	public static class trpc_nonblocking_CLDF_openSession extends Thread
	{
		/**
		 * The HarmonyCLDF whose blocking method run() invokes; it is passed in explicitly because
		 * this nested class is static.
		 */
		private final HarmonyCLDF outer;
		HarmonyServerHandle server_handle;
		byte[] devicename;
		byte[] application;
		byte[] userlevel;
		byte[] username;
		byte[] password;
		int setting;
		HarmonySessionHandle handle;
		HarmonyNBTicket nbticket;
		/**
		 * Non-zero sends run() to BridgeCLDF instead of the socket-based method. It is fixed at
		 * construction, taken from the server handle's backwards flag.
		 */
		int trpc_use_backwards;
		
		public trpc_nonblocking_CLDF_openSession(HarmonyCLDF HarmonyObject, HarmonyServerHandle msg_handle, byte[] msg_devicename, byte[] msg_application, byte[] msg_userlevel, byte[] msg_username, byte[] msg_password, int msg_setting, HarmonySessionHandle msg_handle2, HarmonyNBTicket msg_nbticket, int msg_trpc_use_backwards ) {
			super("trpc_nonblocking_CLDF_openSession_thread");
			outer=HarmonyObject;
			server_handle=msg_handle;
			devicename=msg_devicename;
			application=msg_application;
			userlevel=msg_userlevel;
			username=msg_username;
			password=msg_password;
			setting=msg_setting;
			handle=msg_handle2;
			nbticket=msg_nbticket;
			trpc_use_backwards=msg_trpc_use_backwards;
		}
		
		/**
		 * Drops the thread's references after the call, so the thread object no longer holds the
		 * arguments or the ticket. The contents of the arrays, the password included, are left
		 * unchanged.
		 */
		public void free() {
			server_handle=null;
			devicename=null;
			application=null;
			userlevel=null;
			username=null;
			password=null;
			handle=null;
			nbticket=null;
		}
		
		/**
		 * Runs one of the two call paths, reports its int result through nbticket.finished, then
		 * frees the fields. finished must come before free, because free nulls nbticket.
		 */
		public void run() {
			int[] retvals = {0};
			int retval;
			if(trpc_use_backwards==0) {
				retvals[0] = outer.trpc_blocking_CLDF_openSession(server_handle,devicename,application,userlevel,username,password,setting,handle, nbticket );
			} else {
				// BridgeCLDF gets the same arguments and ticket, and its result is reported
				// exactly like the socket path's.
				retvals[0] = new BridgeCLDF().openSession(server_handle,devicename,application,userlevel,username,password,setting,handle, nbticket );	
			}
			retval = retvals[0];
			// A null ticket only skips the completion report; the out values still land in handle.
			if(nbticket!=null) { 
				nbticket.finished(retval); 
			}
			free();
		}
	}
	/**
	 * Performs an rpc call to CLDF function: openSession,
	 * non-blocking when a ticket is given  
	 *
	 * @param  server_handle Parameter name: server_handle Mode: IN
	 * @param  devicename Parameter name: devicename Mode: IN
	 * @param  application Parameter name: application Mode: IN
	 * @param  userlevel Parameter name: userlevel Mode: IN
	 * @param  username Parameter name: username Mode: IN
	 * @param  password Parameter name: password Mode: IN
	 * @param  setting Parameter name: setting Mode: IN
	 * @param  handle Parameter name: handle Mode: OUT
	 * @param  nbticket Parameter name: nbticket Mode: IN
	 * @return                        RPC return value
	 */ 
	public int openSession(HarmonyServerHandle server_handle,byte[] devicename,byte[] application,byte[] userlevel,byte[] username,byte[] password,int setting,HarmonySessionHandle handle, HarmonyNBTicket nbticket ) {
		int return_value = 0;
		// Taken per call from server_handle.backwards; a null server handle leaves it at 0.
		int trpc_use_backwards=0;
		// This is always true, so the dispatch below always runs.
		boolean isNonBlocking = (1 != 0);
		if(server_handle!=null && (server_handle).backwards) trpc_use_backwards=1;
		
		if(isNonBlocking)
		{
			// With a ticket the call is asynchronous. This method returns 0 straight away, and the
			// real result arrives later through nbticket.finished.
			if ( nbticket != null )
			{
				// The ticket is pointed at the server handle before the worker is queued.
				nbticket.server_handle=server_handle;
				trpc_nonblocking_CLDF_openSession this_thread=new trpc_nonblocking_CLDF_openSession(this, server_handle,devicename,application,userlevel,username,password,setting,handle, nbticket, trpc_use_backwards);
				
				// The worker is handed to the server handle with addFunction rather than started
				// here, so HarmonyServerHandle decides when and where it runs. This dereferences
				// server_handle, so the ticket path needs a non-null server handle.
				server_handle.addFunction(this_thread);
				this_thread=null;
			}
			else
			{
				// Without a ticket and with backwards set, BridgeCLDF runs synchronously on the
				// caller's thread with the null ticket, and its result is returned directly.
				if(trpc_use_backwards!=0)
				{
					return_value=new BridgeCLDF().openSession(server_handle,devicename,application,userlevel,username,password,setting,handle, nbticket );
				}
				else
				{
					// Otherwise a private ticket is created and the worker is started directly,
					// bypassing addFunction, while the caller blocks on that ticket. The worker
					// reports its result through finished on this same ticket.
					nbticket = new HarmonyNBTicket();
					new trpc_nonblocking_CLDF_openSession(this, server_handle,devicename,application,userlevel,username,password,setting,handle, nbticket, trpc_use_backwards).start();
					nbticket.block();
					// cancel() is called after block() returns and before the outcome is read
					// back.
					nbticket.cancel();
					double[] percent_complete = new double[1];
					int[] count_complete = new int[1];
					int[] result = new int[1];
					// The call's return value comes back in the third out slot. percent_complete and
					// count_complete are fetched but not used.
					nbticket.check_progress(percent_complete,count_complete,result);
					nbticket = null;
					return_value=result[0];
				}
			}
		} 
		return return_value;
	}
	
	
	// ###############################################################
	// CLDF_saveSettings  
	// ###############################################################
	/**
	 * Performs a blocking rpc call to CLDF function: saveSettings  
	 *
	 * @param  handle Parameter name: handle Mode: IN
	 * @param  ticket Internal notification object
	 * @return                        RPC return value
	 */ 
	public int trpc_blocking_CLDF_saveSettings(HarmonySessionHandle handle, HarmonyNBTicket ticket ) 
	{
		int return_value = 0;		
		
		byte[] inputBuffer = null;
		byte[] outputBuffer = null;
		int inputIndex = 0;
		int inputLength = 0;
		int outputIndex = 0;
		int outputLength = 0;
		
		// handle is dereferenced before any check, so it must be non-null. A null server_handle
		// inside it makes the call return 0 without sending anything.
		HarmonyServerHandle server_handle = handle.server_handle;
		boolean anon = (handle.server_handle == null) ? true : false;
		if(anon)
		{
			return return_value;
		}
		// The same lock guards every call on this server handle, openSession included.
		synchronized(server_handle.fish_state_mutex) 
		{ 
			long fish_counter = EFRPCUtility.getFishCounter(server_handle);
			int trpc_version = handle.server_handle.trpc_version;
			int encrypt = handle.server_handle.encrypt;
			boolean zt = handle.server_handle.zero_terminator;
			
			boolean disable = false;
			
			// ### first pass: calculate size ################
			
			inputLength+=4;
			
			// ### allocate buffer and pack data ################
			
			if(inputLength>0) inputBuffer = new byte[inputLength];
			
			// The whole request is the 4-byte secure_handle that openSession stored in the handle,
			// sent without a tag byte.
			EFRPCUtility.int32ToBuffer(inputBuffer,inputIndex,handle.secure_handle,trpc_version,server_handle,encrypt);
			inputIndex += 4;
			if(inputIndex!=inputLength) System.err.println("CLDF_saveSettings: ERROR: input_index "+inputIndex+" != input_length "+inputLength);
			
			// Nothing in this method sets disable, so the only failure before sending is a missing
			// socket, with status -88.
			int[] orpc=new int[1]; orpc[0]=0;
			if(disable) { orpc[0]=-89; outputBuffer=null; }
			if ( handle.server_handle.m_socket==null) { orpc[0]=-88; outputBuffer=null; }
			
			if ( orpc[0] == 0 ) outputBuffer = handle.server_handle.m_socket.trpc_call("CLDF_saveSettings", inputBuffer, orpc, trpc_version, 1,0, handle.server_handle.timeout,0,fish_counter,ticket);
			if ( outputBuffer != null ) 
				outputLength = outputBuffer.length;
			else if ( orpc[0] >= 0 ) 
				orpc[0] = -1030;
			
			if(orpc[0]<0) 
				outputLength = orpc[0];
			
			
			// The reply must be exactly the 4-byte return value; a longer reply turns the result
			// into -3.
			if ( outputLength >=0) {
				// ### unpack results ################################
				
				// ### extract return value ################################
				
				return_value=EFRPCUtility.bufferToint32(outputBuffer,outputIndex,trpc_version,server_handle,encrypt);
				outputIndex+=4;
				
				if (outputLength != outputIndex) {
					System.err.println("CLDF_saveSettings: ERROR: output_index "+outputIndex+" != output_length "+outputLength);
					return_value=-3;
				}
				
			}
		}
		return return_value;
	}
	
	/**
	 * Worker for saveSettings with the same shape as the openSession worker: stored references,
	 * one call in run(), then the report and free.
	 */
	public static class trpc_nonblocking_CLDF_saveSettings extends Thread
	{
		private final HarmonyCLDF outer;
		HarmonySessionHandle handle;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		
		public trpc_nonblocking_CLDF_saveSettings(HarmonyCLDF HarmonyObject, HarmonySessionHandle msg_handle, HarmonyNBTicket msg_nbticket, int msg_trpc_use_backwards ) {
			super("trpc_nonblocking_CLDF_saveSettings_thread");
			outer=HarmonyObject;
			handle=msg_handle;
			nbticket=msg_nbticket;
			trpc_use_backwards=msg_trpc_use_backwards;
		}
		
		public void free() {
			handle=null;
			nbticket=null;
		}
		
		public void run() {
			int[] retvals = {0};
			int retval;
			if(trpc_use_backwards==0) {
				retvals[0] = outer.trpc_blocking_CLDF_saveSettings(handle, nbticket );
			} else {
				retvals[0] = new BridgeCLDF().saveSettings(handle, nbticket );	
			}
			retval = retvals[0];
			if(nbticket!=null) { 
				nbticket.finished(retval); 
			}
			free();
		}
	}
	/**
	 * Performs an rpc call to CLDF function: saveSettings,
	 * non-blocking when a ticket is given  
	 *
	 * @param  handle Parameter name: handle Mode: IN
	 * @param  nbticket Parameter name: nbticket Mode: IN
	 * @return                        RPC return value
	 */ 
	public int saveSettings(HarmonySessionHandle handle, HarmonyNBTicket nbticket ) {
		int return_value = 0;
		int trpc_use_backwards=0;
		boolean isNonBlocking = (1 != 0);
		// handle is dereferenced first, so a null handle throws NullPointerException on every
		// path. A null server handle inside it leaves trpc_use_backwards at 0.
		if((handle.server_handle)!=null && (handle.server_handle).backwards) trpc_use_backwards=1;
		
		if(isNonBlocking)
		{
			if ( nbticket != null )
			{
				nbticket.server_handle=handle.server_handle;
				trpc_nonblocking_CLDF_saveSettings this_thread=new trpc_nonblocking_CLDF_saveSettings(this, handle, nbticket, trpc_use_backwards);
				
				// Queued on the server handle that openSession stored in the session handle.
				handle.server_handle.addFunction(this_thread);
				this_thread=null;
			}
			else
			{
				if(trpc_use_backwards!=0)
				{
					return_value=new BridgeCLDF().saveSettings(handle, nbticket );
				}
				else
				{
					// The same blocking emulation as openSession: a private ticket, a directly
					// started worker, block, cancel, then the result read from check_progress.
					nbticket = new HarmonyNBTicket();
					new trpc_nonblocking_CLDF_saveSettings(this, handle, nbticket, trpc_use_backwards).start();
					nbticket.block();
					nbticket.cancel();
					double[] percent_complete = new double[1];
					int[] count_complete = new int[1];
					int[] result = new int[1];
					nbticket.check_progress(percent_complete,count_complete,result);
					nbticket = null;
					return_value=result[0];
				}
			}
		} 
		return return_value;
	}
	
	
	// ###############################################################
	// CLDF_closeSession  
	// ###############################################################
	/**
	 * Performs a blocking rpc call to CLDF function: closeSession  
	 *
	 * @param  handle Parameter name: handle Mode: IN
	 * @param  ticket Internal notification object
	 * @return                        RPC return value
	 */ 
	public int trpc_blocking_CLDF_closeSession(HarmonySessionHandle handle, HarmonyNBTicket ticket ) 
	{
		int return_value = 0;		
		
		byte[] inputBuffer = null;
		byte[] outputBuffer = null;
		int inputIndex = 0;
		int inputLength = 0;
		int outputIndex = 0;
		int outputLength = 0;
		
		// handle must be non-null, because its server handle is read before any check.
		HarmonyServerHandle server_handle = handle.server_handle;
		boolean anon = (handle.server_handle == null) ? true : false;
		if(anon)
		{
			return return_value;
		}
		synchronized(server_handle.fish_state_mutex) 
		{ 
			long fish_counter = EFRPCUtility.getFishCounter(server_handle);
			int trpc_version = handle.server_handle.trpc_version;
			int encrypt = handle.server_handle.encrypt;
			boolean zt = handle.server_handle.zero_terminator;
			
			boolean disable = false;
			
			// ### first pass: calculate size ################
			
			inputLength++; // type let
			// handle was already dereferenced, so it is non-null here and the request is always 5
			// bytes: the tag 16 and the secure_handle.
			if(handle!=null) { 
				inputLength+=4;
			}
			
			// ### allocate buffer and pack data ################
			
			if(inputLength>0) inputBuffer = new byte[inputLength];
			
			if ( handle == null ) {
				
				disable = true;
				inputBuffer[inputIndex++]=0;
			} else {
				inputBuffer[inputIndex++]=16; 
				
				// Unlike saveSettings, the secure_handle here is preceded by a presence tag.
				EFRPCUtility.int32ToBuffer(inputBuffer,inputIndex,handle.secure_handle,trpc_version,server_handle,encrypt);
				inputIndex += 4;
				
			}
			if(inputIndex!=inputLength) System.err.println("CLDF_closeSession: ERROR: input_index "+inputIndex+" != input_length "+inputLength);
			
			int[] orpc=new int[1]; orpc[0]=0;
			// disable stays false because handle is non-null, so only a missing socket stops the
			// call before sending.
			if(disable) { orpc[0]=-89; outputBuffer=null; }
			if ( handle.server_handle.m_socket==null) { orpc[0]=-88; outputBuffer=null; }
			
			if ( orpc[0] == 0 ) outputBuffer = handle.server_handle.m_socket.trpc_call("CLDF_closeSession", inputBuffer, orpc, trpc_version, 1,0, handle.server_handle.timeout,0,fish_counter,ticket);
			if ( outputBuffer != null ) 
				outputLength = outputBuffer.length;
			else if ( orpc[0] >= 0 ) 
				orpc[0] = -1030;
			
			if(orpc[0]<0) 
				outputLength = orpc[0];
			
			if(handle != null)
				handle.server_handle = handle.server_handle;
			
			// Reply layout matches openSession: a return value, a tag and, when the tag is
			// non-zero, a 4-byte secure_handle that replaces the handle's value. A well-formed
			// reply is 5 or 9 bytes; any other length yields -3.
			if ( outputLength >=0) {
				// ### unpack results ################################
				
				// ### extract return value ################################
				
				return_value=EFRPCUtility.bufferToint32(outputBuffer,outputIndex,trpc_version,server_handle,encrypt);
				outputIndex+=4;
				
				// ### extract out parameters ################################
				if ( outputBuffer[outputIndex++]==0 ) {
				} else {handle.secure_handle=(EFRPCUtility.bufferToint32(outputBuffer,outputIndex,trpc_version,server_handle,encrypt));
				outputIndex+=4;}
				
				if (outputLength != outputIndex) {
					System.err.println("CLDF_closeSession: ERROR: output_index "+outputIndex+" != output_length "+outputLength);
					return_value=-3;
				}
				
			}
		}
		return return_value;
	}
	
	/**
	 * Worker for closeSession; the secure_handle the call writes goes into the caller's own handle
	 * object.
	 */
	public static class trpc_nonblocking_CLDF_closeSession extends Thread
	{
		private final HarmonyCLDF outer;
		HarmonySessionHandle handle;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		
		public trpc_nonblocking_CLDF_closeSession(HarmonyCLDF HarmonyObject, HarmonySessionHandle msg_handle, HarmonyNBTicket msg_nbticket, int msg_trpc_use_backwards ) {
			super("trpc_nonblocking_CLDF_closeSession_thread");
			outer=HarmonyObject;
			handle=msg_handle;
			nbticket=msg_nbticket;
			trpc_use_backwards=msg_trpc_use_backwards;
		}
		
		public void free() {
			handle=null;
			nbticket=null;
		}
		
		public void run() {
			int[] retvals = {0};
			int retval;
			if(trpc_use_backwards==0) {
				retvals[0] = outer.trpc_blocking_CLDF_closeSession(handle, nbticket );
			} else {
				retvals[0] = new BridgeCLDF().closeSession(handle, nbticket );	
			}
			retval = retvals[0];
			if(nbticket!=null) { 
				nbticket.finished(retval); 
			}
			free();
		}
	}
	/**
	 * Performs an rpc call to CLDF function: closeSession,
	 * non-blocking when a ticket is given  
	 *
	 * @param  handle Parameter name: handle Mode: IN
	 * @param  nbticket Parameter name: nbticket Mode: IN
	 * @return                        RPC return value
	 */ 
	public int closeSession(HarmonySessionHandle handle, HarmonyNBTicket nbticket ) {
		int return_value = 0;
		int trpc_use_backwards=0;
		boolean isNonBlocking = (1 != 0);
		// As in every session wrapper, handle must be non-null, and backwards on its server handle
		// selects BridgeCLDF.
		if((handle.server_handle)!=null && (handle.server_handle).backwards) trpc_use_backwards=1;
		
		if(isNonBlocking)
		{
			if ( nbticket != null )
			{
				nbticket.server_handle=handle.server_handle;
				trpc_nonblocking_CLDF_closeSession this_thread=new trpc_nonblocking_CLDF_closeSession(this, handle, nbticket, trpc_use_backwards);
				
				handle.server_handle.addFunction(this_thread);
				this_thread=null;
			}
			else
			{
				if(trpc_use_backwards!=0)
				{
					return_value=new BridgeCLDF().closeSession(handle, nbticket );
				}
				else
				{
					// Without a ticket and without backwards, waiting on a private ticket makes
					// the call blocking.
					nbticket = new HarmonyNBTicket();
					new trpc_nonblocking_CLDF_closeSession(this, handle, nbticket, trpc_use_backwards).start();
					nbticket.block();
					nbticket.cancel();
					double[] percent_complete = new double[1];
					int[] count_complete = new int[1];
					int[] result = new int[1];
					nbticket.check_progress(percent_complete,count_complete,result);
					nbticket = null;
					return_value=result[0];
				}
			}
		} 
		return return_value;
	}
	
	
	// ###############################################################
	// CLDF_getCurrentKey  
	// ###############################################################
	/**
	 * Performs a blocking rpc call to CLDF function: getCurrentKey  
	 *
	 * @param  handle Parameter name: handle Mode: IN
	 * @param  key Parameter name: key Mode: OUT
	 * @param  ticket Internal notification object
	 * @return                        RPC return value
	 */ 
	public int trpc_blocking_CLDF_getCurrentKey(HarmonySessionHandle handle,byte[] key, HarmonyNBTicket ticket ) 
	{
		int return_value = 0;		
		
		byte[] inputBuffer = null;
		byte[] outputBuffer = null;
		int inputIndex = 0;
		int inputLength = 0;
		int outputIndex = 0;
		int outputLength = 0;
		
		HarmonyServerHandle server_handle = handle.server_handle;
		boolean anon = (handle.server_handle == null) ? true : false;
		if(anon)
		{
			return return_value;
		}
		synchronized(server_handle.fish_state_mutex) 
		{ 
			long fish_counter = EFRPCUtility.getFishCounter(server_handle);
			int trpc_version = handle.server_handle.trpc_version;
			int encrypt = handle.server_handle.encrypt;
			boolean zt = handle.server_handle.zero_terminator;
			
			// bufferToString writes into this the number of reply bytes the key took, and
			// outputIndex later moves by that amount.
			int[] key_string_length =new int[1]; 
			boolean disable = false;
			
			// ### first pass: calculate size ################
			
			inputLength++; // type let
			// The request is 5 bytes, a key tag followed by secure_handle. The contents of key are
			// never sent, only whether an array was supplied.
			inputLength+=4;
			
			// ### allocate buffer and pack data ################
			
			if(inputLength>0) inputBuffer = new byte[inputLength];
			
			if ( key == null ) {
				inputBuffer[inputIndex++]=0;
			} else {
				inputBuffer[inputIndex++]=16; 
				
			} 
			
			// secure_handle follows the tag, at offset 1.
			EFRPCUtility.int32ToBuffer(inputBuffer,inputIndex,handle.secure_handle,trpc_version,server_handle,encrypt);
			inputIndex += 4;
			if(inputIndex!=inputLength) System.err.println("CLDF_getCurrentKey: ERROR: input_index "+inputIndex+" != input_length "+inputLength);
			
			int[] orpc=new int[1]; orpc[0]=0;
			if(disable) { orpc[0]=-89; outputBuffer=null; }
			if ( handle.server_handle.m_socket==null) { orpc[0]=-88; outputBuffer=null; }
			
			if ( orpc[0] == 0 ) outputBuffer = handle.server_handle.m_socket.trpc_call("CLDF_getCurrentKey", inputBuffer, orpc, trpc_version, 1,0, handle.server_handle.timeout,0,fish_counter,ticket);
			if ( outputBuffer != null ) 
				outputLength = outputBuffer.length;
			else if ( orpc[0] >= 0 ) 
				orpc[0] = -1030;
			
			if(orpc[0]<0) 
				outputLength = orpc[0];
			
			
			// Reply layout: a 4-byte return value, a tag and, when the tag is non-zero, the key
			// string, which bufferToString decodes under the zero-terminator and encrypt settings.
			if ( outputLength >=0) {
				// ### unpack results ################################
				
				// ### extract return value ################################
				
				return_value=EFRPCUtility.bufferToint32(outputBuffer,outputIndex,trpc_version,server_handle,encrypt);
				outputIndex+=4;
				
				// ### extract out parameters ################################
				if ( outputBuffer[outputIndex++]==0 ) {
				} else {key_string_length = new int[1];
					{byte[] key_buffer=(EFRPCUtility.bufferToString(outputBuffer,outputIndex,zt,trpc_version,server_handle,key_string_length,encrypt));
						// The decoded key is copied into the caller's array from index 0. key must
						// therefore be non-null and at least key_buffer.length long, or
						// System.arraycopy throws; bytes past that keep their old contents.
						// outputIndex then advances by the count bufferToString reported, not by
						// key_buffer.length.
						System.arraycopy(key_buffer,0,key,0,key_buffer.length);
					}outputIndex+=key_string_length[0];}
				
				// A reply with bytes left over after the key yields -3, though key may already
				// have been overwritten.
				if (outputLength != outputIndex) {
					System.err.println("CLDF_getCurrentKey: ERROR: output_index "+outputIndex+" != output_length "+outputLength);
					return_value=-3;
				}
				
			}
		}
		return return_value;
	}
	
	/**
	 * Worker for getCurrentKey; key is the caller's array, so the decoded bytes land there when
	 * the thread runs.
	 */
	public static class trpc_nonblocking_CLDF_getCurrentKey extends Thread
	{
		private final HarmonyCLDF outer;
		HarmonySessionHandle handle;
		byte[] key;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		
		public trpc_nonblocking_CLDF_getCurrentKey(HarmonyCLDF HarmonyObject, HarmonySessionHandle msg_handle, byte[] msg_key, HarmonyNBTicket msg_nbticket, int msg_trpc_use_backwards ) {
			super("trpc_nonblocking_CLDF_getCurrentKey_thread");
			outer=HarmonyObject;
			handle=msg_handle;
			key=msg_key;
			nbticket=msg_nbticket;
			trpc_use_backwards=msg_trpc_use_backwards;
		}
		
		public void free() {
			handle=null;
			key=null;
			nbticket=null;
		}
		
		public void run() {
			int[] retvals = {0};
			int retval;
			if(trpc_use_backwards==0) {
				retvals[0] = outer.trpc_blocking_CLDF_getCurrentKey(handle,key, nbticket );
			} else {
				retvals[0] = new BridgeCLDF().getCurrentKey(handle,key, nbticket );	
			}
			retval = retvals[0];
			if(nbticket!=null) { 
				nbticket.finished(retval); 
			}
			free();
		}
	}
	/**
	 * Performs an rpc call to CLDF function: getCurrentKey,
	 * non-blocking when a ticket is given  
	 *
	 * @param  handle Parameter name: handle Mode: IN
	 * @param  nbticket Parameter name: nbticket Mode: IN
	 * @param  key Parameter name: key Mode: OUT
	 * @return                        RPC return value
	 */ 
	public int getCurrentKey(HarmonySessionHandle handle,byte[] key, HarmonyNBTicket nbticket ) {
		int return_value = 0;
		int trpc_use_backwards=0;
		boolean isNonBlocking = (1 != 0);
		if((handle.server_handle)!=null && (handle.server_handle).backwards) trpc_use_backwards=1;
		
		if(isNonBlocking)
		{
			// With a ticket, key is filled only later, when the queued worker runs; this method
			// returns 0 before that.
			if ( nbticket != null )
			{
				nbticket.server_handle=handle.server_handle;
				trpc_nonblocking_CLDF_getCurrentKey this_thread=new trpc_nonblocking_CLDF_getCurrentKey(this, handle,key, nbticket, trpc_use_backwards);
				
				handle.server_handle.addFunction(this_thread);
				this_thread=null;
			}
			else
			{
				if(trpc_use_backwards!=0)
				{
					return_value=new BridgeCLDF().getCurrentKey(handle,key, nbticket );
				}
				else
				{
					nbticket = new HarmonyNBTicket();
					new trpc_nonblocking_CLDF_getCurrentKey(this, handle,key, nbticket, trpc_use_backwards).start();
					nbticket.block();
					nbticket.cancel();
					double[] percent_complete = new double[1];
					int[] count_complete = new int[1];
					int[] result = new int[1];
					nbticket.check_progress(percent_complete,count_complete,result);
					nbticket = null;
					return_value=result[0];
				}
			}
		} 
		return return_value;
	}
	
	
	// ###############################################################
	// CLDF_setCurrentKey  
	// ###############################################################
	/**
	 * Performs a blocking rpc call to CLDF function: setCurrentKey  
	 *
	 * @param  handle Parameter name: handle Mode: IN
	 * @param  key Parameter name: key Mode: IN
	 * @param  ticket Internal notification object
	 * @return                        RPC return value
	 */ 
	public int trpc_blocking_CLDF_setCurrentKey(HarmonySessionHandle handle,byte[] key, HarmonyNBTicket ticket ) 
	{
		int return_value = 0;		
		
		byte[] inputBuffer = null;
		byte[] outputBuffer = null;
		int inputIndex = 0;
		int inputLength = 0;
		int outputIndex = 0;
		int outputLength = 0;
		
		HarmonyServerHandle server_handle = handle.server_handle;
		boolean anon = (handle.server_handle == null) ? true : false;
		if(anon)
		{
			return return_value;
		}
		synchronized(server_handle.fish_state_mutex) 
		{ 
			long fish_counter = EFRPCUtility.getFishCounter(server_handle);
			int trpc_version = handle.server_handle.trpc_version;
			int encrypt = handle.server_handle.encrypt;
			boolean zt = handle.server_handle.zero_terminator;
			
			boolean disable = false;
			
			// ### first pass: calculate size ################
			
			inputLength+=4;
			inputLength++; // type let
			// Request: the key tag, the key bytes and terminator when present, then the 4-byte
			// secure_handle. Key "ab" gives 1 + 3 + 4 = 8 bytes.
			if(key!=null) { inputLength+=EFRPCUtility.bytestrlen(key)+1; 
			 }
			
			// ### allocate buffer and pack data ################
			
			if(inputLength>0) inputBuffer = new byte[inputLength];
			
			if ( key == null ) {
				inputBuffer[inputIndex++]=0;
			} else {
				inputBuffer[inputIndex++]=16; 
				
				int len = EFRPCUtility.bytestrlen(key); 
				System.arraycopy(key,0,inputBuffer,inputIndex,len); 
				
				
				// The same optional byte-wise encryption of string and terminator as in
				// openSession.
				if(trpc_version>=10 && encrypt==1) { 
					inputBuffer[inputIndex+len]=0;  
					int buf_index;
					for(buf_index=inputIndex; buf_index<inputIndex+len+1;buf_index++)
						inputBuffer[buf_index] = EFRPCUtility.encryptByte( inputBuffer[buf_index],server_handle); }
				else
					inputBuffer[inputIndex+len]=0; 
				
				inputIndex += len + 1;
			} 
			
			// secure_handle follows the key, so its offset depends on the key length; with "ab" it
			// occupies indexes 4 to 7.
			EFRPCUtility.int32ToBuffer(inputBuffer,inputIndex,handle.secure_handle,trpc_version,server_handle,encrypt);
			inputIndex += 4;
			if(inputIndex!=inputLength) System.err.println("CLDF_setCurrentKey: ERROR: input_index "+inputIndex+" != input_length "+inputLength);
			
			int[] orpc=new int[1]; orpc[0]=0;
			if(disable) { orpc[0]=-89; outputBuffer=null; }
			if ( handle.server_handle.m_socket==null) { orpc[0]=-88; outputBuffer=null; }
			
			if ( orpc[0] == 0 ) outputBuffer = handle.server_handle.m_socket.trpc_call("CLDF_setCurrentKey", inputBuffer, orpc, trpc_version, 1,0, handle.server_handle.timeout,0,fish_counter,ticket);
			if ( outputBuffer != null ) 
				outputLength = outputBuffer.length;
			else if ( orpc[0] >= 0 ) 
				orpc[0] = -1030;
			
			if(orpc[0]<0) 
				outputLength = orpc[0];
			
			
			// Only a 4-byte return value comes back; any other reply length gives -3.
			if ( outputLength >=0) {
				// ### unpack results ################################
				
				// ### extract return value ################################
				
				return_value=EFRPCUtility.bufferToint32(outputBuffer,outputIndex,trpc_version,server_handle,encrypt);
				outputIndex+=4;
				
				if (outputLength != outputIndex) {
					System.err.println("CLDF_setCurrentKey: ERROR: output_index "+outputIndex+" != output_length "+outputLength);
					return_value=-3;
				}
				
			}
		}
		return return_value;
	}
	
	/**
	 * Worker for setCurrentKey; the call only reads key, so nothing is written back.
	 */
	public static class trpc_nonblocking_CLDF_setCurrentKey extends Thread
	{
		private final HarmonyCLDF outer;
		HarmonySessionHandle handle;
		byte[] key;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		
		public trpc_nonblocking_CLDF_setCurrentKey(HarmonyCLDF HarmonyObject, HarmonySessionHandle msg_handle, byte[] msg_key, HarmonyNBTicket msg_nbticket, int msg_trpc_use_backwards ) {
			super("trpc_nonblocking_CLDF_setCurrentKey_thread");
			outer=HarmonyObject;
			handle=msg_handle;
			key=msg_key;
			nbticket=msg_nbticket;
			trpc_use_backwards=msg_trpc_use_backwards;
		}
		
		public void free() {
			handle=null;
			key=null;
			nbticket=null;
		}
		
		public void run() {
			int[] retvals = {0};
			int retval;
			if(trpc_use_backwards==0) {
				retvals[0] = outer.trpc_blocking_CLDF_setCurrentKey(handle,key, nbticket );
			} else {
				retvals[0] = new BridgeCLDF().setCurrentKey(handle,key, nbticket );	
			}
			retval = retvals[0];
			if(nbticket!=null) { 
				nbticket.finished(retval); 
			}
			free();
		}
	}
	/**
	 * Performs an rpc call to CLDF function: setCurrentKey,
	 * non-blocking when a ticket is given  
	 *
	 * @param  handle Parameter name: handle Mode: IN
	 * @param  nbticket Parameter name: nbticket Mode: IN
	 * @param  key Parameter name: key Mode: IN
	 * @return                        RPC return value
	 */ 
	public int setCurrentKey(HarmonySessionHandle handle,byte[] key, HarmonyNBTicket nbticket ) {
		int return_value = 0;
		int trpc_use_backwards=0;
		boolean isNonBlocking = (1 != 0);
		if((handle.server_handle)!=null && (handle.server_handle).backwards) trpc_use_backwards=1;
		
		if(isNonBlocking)
		{
			if ( nbticket != null )
			{
				nbticket.server_handle=handle.server_handle;
				trpc_nonblocking_CLDF_setCurrentKey this_thread=new trpc_nonblocking_CLDF_setCurrentKey(this, handle,key, nbticket, trpc_use_backwards);
				
				handle.server_handle.addFunction(this_thread);
				this_thread=null;
			}
			else
			{
				if(trpc_use_backwards!=0)
				{
					return_value=new BridgeCLDF().setCurrentKey(handle,key, nbticket );
				}
				else
				{
					nbticket = new HarmonyNBTicket();
					new trpc_nonblocking_CLDF_setCurrentKey(this, handle,key, nbticket, trpc_use_backwards).start();
					nbticket.block();
					nbticket.cancel();
					double[] percent_complete = new double[1];
					int[] count_complete = new int[1];
					int[] result = new int[1];
					nbticket.check_progress(percent_complete,count_complete,result);
					nbticket = null;
					return_value=result[0];
				}
			}
		} 
		return return_value;
	}
	
	
	// ###############################################################
	// CLDF_getDefaultValue  
	// ###############################################################
	/**
	 * Performs a blocking rpc call to CLDF function: getDefaultValue  
	 *
	 * @param  handle Parameter name: handle Mode: IN
	 * @param  value Parameter name: value Mode: OUT
	 * @param  ticket Internal notification object
	 * @return                        RPC return value
	 */ 
	public int trpc_blocking_CLDF_getDefaultValue(HarmonySessionHandle handle,byte[][] value, HarmonyNBTicket ticket ) 
	{
		int return_value = 0;		
		
		byte[] inputBuffer = null;
		byte[] outputBuffer = null;
		int inputIndex = 0;
		int inputLength = 0;
		int outputIndex = 0;
		int outputLength = 0;
		
		HarmonyServerHandle server_handle = handle.server_handle;
		boolean anon = (handle.server_handle == null) ? true : false;
		if(anon)
		{
			return return_value;
		}
		synchronized(server_handle.fish_state_mutex) 
		{ 
			long fish_counter = EFRPCUtility.getFishCounter(server_handle);
			int trpc_version = handle.server_handle.trpc_version;
			int encrypt = handle.server_handle.encrypt;
			boolean zt = handle.server_handle.zero_terminator;
			
			// Receives from bufferToString how many reply bytes the value took.
			int[] value_string_length =new int[1]; 
			boolean disable = false;
			
			// ### first pass: calculate size ################
			
			inputLength++; // type let
			// The request is 5 bytes: a presence tag for the out array value, then secure_handle.
			inputLength+=4;
			
			// ### allocate buffer and pack data ################
			
			if(inputLength>0) inputBuffer = new byte[inputLength];
			
			// value is an out array, so only whether it was supplied is sent.
			if ( value == null ) {
				inputBuffer[inputIndex++]=0;
			} else {
				inputBuffer[inputIndex++]=16; 
				
			} 
			
			EFRPCUtility.int32ToBuffer(inputBuffer,inputIndex,handle.secure_handle,trpc_version,server_handle,encrypt);
			inputIndex += 4;
			if(inputIndex!=inputLength) System.err.println("CLDF_getDefaultValue: ERROR: input_index "+inputIndex+" != input_length "+inputLength);
			
			int[] orpc=new int[1]; orpc[0]=0;
			if(disable) { orpc[0]=-89; outputBuffer=null; }
			if ( handle.server_handle.m_socket==null) { orpc[0]=-88; outputBuffer=null; }
			
			if ( orpc[0] == 0 ) outputBuffer = handle.server_handle.m_socket.trpc_call("CLDF_getDefaultValue", inputBuffer, orpc, trpc_version, 1,0, handle.server_handle.timeout,0,fish_counter,ticket);
			if ( outputBuffer != null ) 
				outputLength = outputBuffer.length;
			else if ( orpc[0] >= 0 ) 
				orpc[0] = -1030;
			
			if(orpc[0]<0) 
				outputLength = orpc[0];
			
			
			if ( outputLength >=0) {
				// ### unpack results ################################
				
				// ### extract return value ################################
				
				return_value=EFRPCUtility.bufferToint32(outputBuffer,outputIndex,trpc_version,server_handle,encrypt);
				outputIndex+=4;
				
				// ### extract out parameters ################################
				if ( value == null ) {
					outputIndex++; // type let of the value that was not requested
				} else {
					// value[0] is replaced by the array bufferToString returns, whereas
					// getCurrentKey copies into the caller's buffer, so the caller need not size
					// it in advance. value must still have at least one element.
					if ( outputBuffer[outputIndex++]==0 ) {
						// A zero reply tag clears value[0] instead of leaving an older result in
						// place.
						value[0]=null; 
					} else {value_string_length = new int[1];
						{value[0]=(EFRPCUtility.bufferToString(outputBuffer,outputIndex,zt,trpc_version,server_handle,value_string_length,encrypt));
						}outputIndex+=value_string_length[0];}
				} 
				
				// With value null only the tag is skipped, so a reply that still carries a string
				// ends with a mismatch here and a result of -3.
				if (outputLength != outputIndex) {
					System.err.println("CLDF_getDefaultValue: ERROR: output_index "+outputIndex+" != output_length "+outputLength);
					return_value=-3;
				}
				
			}
		}
		return return_value;
	}
	
	/**
	 * Worker for getDefaultValue; value is the caller's array, so value[0] is set there when the
	 * thread runs.
	 */
	public static class trpc_nonblocking_CLDF_getDefaultValue extends Thread
	{
		private final HarmonyCLDF outer;
		HarmonySessionHandle handle;
		byte[][] value;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		
		public trpc_nonblocking_CLDF_getDefaultValue(HarmonyCLDF HarmonyObject, HarmonySessionHandle msg_handle, byte[][] msg_value, HarmonyNBTicket msg_nbticket, int msg_trpc_use_backwards ) {
			super("trpc_nonblocking_CLDF_getDefaultValue_thread");
			outer=HarmonyObject;
			handle=msg_handle;
			value=msg_value;
			nbticket=msg_nbticket;
			trpc_use_backwards=msg_trpc_use_backwards;
		}
		
		public void free() {
			handle=null;
			value=null;
			nbticket=null;
		}
		
		public void run() {
			int[] retvals = {0};
			int retval;
			if(trpc_use_backwards==0) {
				retvals[0] = outer.trpc_blocking_CLDF_getDefaultValue(handle,value, nbticket );
			} else {
				retvals[0] = new BridgeCLDF().getDefaultValue(handle,value, nbticket );	
			}
			retval = retvals[0];
			if(nbticket!=null) { 
				nbticket.finished(retval); 
			}
			free();
		}
	}
	/**
	 * Performs an rpc call to CLDF function: getDefaultValue,
	 * non-blocking when a ticket is given  
	 *
	 * @param  handle Parameter name: handle Mode: IN
	 * @param  nbticket Parameter name: nbticket Mode: IN
	 * @param  value Parameter name: value Mode: OUT
	 * @return                        RPC return value
	 */ 
	public int getDefaultValue(HarmonySessionHandle handle,byte[][] value, HarmonyNBTicket nbticket ) {
		int return_value = 0;
		int trpc_use_backwards=0;
		boolean isNonBlocking = (1 != 0);
		if((handle.server_handle)!=null && (handle.server_handle).backwards) trpc_use_backwards=1;
		
		if(isNonBlocking)
		{
			if ( nbticket != null )
			{
				nbticket.server_handle=handle.server_handle;
				trpc_nonblocking_CLDF_getDefaultValue this_thread=new trpc_nonblocking_CLDF_getDefaultValue(this, handle,value, nbticket, trpc_use_backwards);
				
				handle.server_handle.addFunction(this_thread);
				this_thread=null;
			}
			else
			{
				if(trpc_use_backwards!=0)
				{
					return_value=new BridgeCLDF().getDefaultValue(handle,value, nbticket );
				}
				else
				{
					nbticket = new HarmonyNBTicket();
					new trpc_nonblocking_CLDF_getDefaultValue(this, handle,value, nbticket, trpc_use_backwards).start();
					nbticket.block();
					nbticket.cancel();
					double[] percent_complete = new double[1];
					int[] count_complete = new int[1];
					int[] result = new int[1];
					nbticket.check_progress(percent_complete,count_complete,result);
					nbticket = null;
					return_value=result[0];
				}
			}
		} 
		return return_value;
	}
	
	
	// ###############################################################
	// CLDF_setDefaultValue  
	// ###############################################################
	/**
	 * Performs a blocking rpc call to CLDF function: setDefaultValue  
	 *
	 * @param  handle Parameter name: handle Mode: IN
	 * @param  value Parameter name: value Mode: IN
	 * @param  ticket Internal notification object
	 * @return                        RPC return value
	 */ 
	public int trpc_blocking_CLDF_setDefaultValue(HarmonySessionHandle handle,byte[] value, HarmonyNBTicket ticket ) 
	{
		int return_value = 0;		
		
		byte[] inputBuffer = null;
		byte[] outputBuffer = null;
		int inputIndex = 0;
		int inputLength = 0;
		int outputIndex = 0;
		int outputLength = 0;
		
		HarmonyServerHandle server_handle = handle.server_handle;
		boolean anon = (handle.server_handle == null) ? true : false;
		if(anon)
		{
			return return_value;
		}
		synchronized(server_handle.fish_state_mutex) 
		{ 
			long fish_counter = EFRPCUtility.getFishCounter(server_handle);
			int trpc_version = handle.server_handle.trpc_version;
			int encrypt = handle.server_handle.encrypt;
			boolean zt = handle.server_handle.zero_terminator;
			
			boolean disable = false;
			
			// ### first pass: calculate size ################
			
			inputLength+=4;
			inputLength++; // type let
			// Request: the value tag and string, then secure_handle, the same layout as
			// setCurrentKey. Value "xyz" takes 1 + 4 + 4 = 9 bytes.
			if(value!=null) { inputLength+=EFRPCUtility.bytestrlen(value)+1; 
			 }
			
			// ### allocate buffer and pack data ################
			
			if(inputLength>0) inputBuffer = new byte[inputLength];
			
			if ( value == null ) {
				inputBuffer[inputIndex++]=0;
			} else {
				inputBuffer[inputIndex++]=16; 
				
				int len = EFRPCUtility.bytestrlen(value); 
				System.arraycopy(value,0,inputBuffer,inputIndex,len); 
				
				
				// Encryption covers the value bytes and the terminator, as for the other strings.
				if(trpc_version>=10 && encrypt==1) { 
					inputBuffer[inputIndex+len]=0;  
					int buf_index;
					for(buf_index=inputIndex; buf_index<inputIndex+len+1;buf_index++)
						inputBuffer[buf_index] = EFRPCUtility.encryptByte( inputBuffer[buf_index],server_handle); }
				else
					inputBuffer[inputIndex+len]=0; 
				
				inputIndex += len + 1;
			} 
			
			// secure_handle goes after the string at offset len + 2, which is index 5 for "xyz".
			EFRPCUtility.int32ToBuffer(inputBuffer,inputIndex,handle.secure_handle,trpc_version,server_handle,encrypt);
			inputIndex += 4;
			if(inputIndex!=inputLength) System.err.println("CLDF_setDefaultValue: ERROR: input_index "+inputIndex+" != input_length "+inputLength);
			
			int[] orpc=new int[1]; orpc[0]=0;
			if(disable) { orpc[0]=-89; outputBuffer=null; }
			if ( handle.server_handle.m_socket==null) { orpc[0]=-88; outputBuffer=null; }
			
			if ( orpc[0] == 0 ) outputBuffer = handle.server_handle.m_socket.trpc_call("CLDF_setDefaultValue", inputBuffer, orpc, trpc_version, 1,0, handle.server_handle.timeout,0,fish_counter,ticket);
			if ( outputBuffer != null ) 
				outputLength = outputBuffer.length;
			else if ( orpc[0] >= 0 ) 
				orpc[0] = -1030;
			
			if(orpc[0]<0) 
				outputLength = orpc[0];
			
			
			// The reply is only the 4-byte return value.
			if ( outputLength >=0) {
				// ### unpack results ################################
				
				// ### extract return value ################################
				
				return_value=EFRPCUtility.bufferToint32(outputBuffer,outputIndex,trpc_version,server_handle,encrypt);
				outputIndex+=4;
				
				if (outputLength != outputIndex) {
					System.err.println("CLDF_setDefaultValue: ERROR: output_index "+outputIndex+" != output_length "+outputLength);
					return_value=-3;
				}
				
			}
		}
		return return_value;
	}
	
	/**
	 * Worker for setDefaultValue; value is only read.
	 */
	public static class trpc_nonblocking_CLDF_setDefaultValue extends Thread
	{
		private final HarmonyCLDF outer;
		HarmonySessionHandle handle;
		byte[] value;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		
		public trpc_nonblocking_CLDF_setDefaultValue(HarmonyCLDF HarmonyObject, HarmonySessionHandle msg_handle, byte[] msg_value, HarmonyNBTicket msg_nbticket, int msg_trpc_use_backwards ) {
			super("trpc_nonblocking_CLDF_setDefaultValue_thread");
			outer=HarmonyObject;
			handle=msg_handle;
			value=msg_value;
			nbticket=msg_nbticket;
			trpc_use_backwards=msg_trpc_use_backwards;
		}
		
		public void free() {
			handle=null;
			value=null;
			nbticket=null;
		}
		
		public void run() {
			int[] retvals = {0};
			int retval;
			if(trpc_use_backwards==0) {
				retvals[0] = outer.trpc_blocking_CLDF_setDefaultValue(handle,value, nbticket );
			} else {
				retvals[0] = new BridgeCLDF().setDefaultValue(handle,value, nbticket );	
			}
			retval = retvals[0];
			if(nbticket!=null) { 
				nbticket.finished(retval); 
			}
			free();
		}
	}
	/**
	 * Performs an rpc call to CLDF function: setDefaultValue,
	 * non-blocking when a ticket is given  
	 *
	 * @param  handle Parameter name: handle Mode: IN
	 * @param  nbticket Parameter name: nbticket Mode: IN
	 * @param  value Parameter name: value Mode: IN
	 * @return                        RPC return value
	 */ 
	public int setDefaultValue(HarmonySessionHandle handle,byte[] value, HarmonyNBTicket nbticket ) {
		int return_value = 0;
		int trpc_use_backwards=0;
		boolean isNonBlocking = (1 != 0);
		if((handle.server_handle)!=null && (handle.server_handle).backwards) trpc_use_backwards=1;
		
		if(isNonBlocking)
		{
			if ( nbticket != null )
			{
				nbticket.server_handle=handle.server_handle;
				trpc_nonblocking_CLDF_setDefaultValue this_thread=new trpc_nonblocking_CLDF_setDefaultValue(this, handle,value, nbticket, trpc_use_backwards);
				
				handle.server_handle.addFunction(this_thread);
				this_thread=null;
			}
			else
			{
				if(trpc_use_backwards!=0)
				{
					return_value=new BridgeCLDF().setDefaultValue(handle,value, nbticket );
				}
				else
				{
					nbticket = new HarmonyNBTicket();
					new trpc_nonblocking_CLDF_setDefaultValue(this, handle,value, nbticket, trpc_use_backwards).start();
					nbticket.block();
					nbticket.cancel();
					double[] percent_complete = new double[1];
					int[] count_complete = new int[1];
					int[] result = new int[1];
					nbticket.check_progress(percent_complete,count_complete,result);
					nbticket = null;
					return_value=result[0];
				}
			}
		} 
		return return_value;
	}
	
	
	// ###############################################################
	// CLDF_setNextKey  
	// ###############################################################
	/**
	 * Performs a blocking rpc call to CLDF function: setNextKey  
	 *
	 * @param  handle Parameter name: handle Mode: IN
	 * @param  ticket Internal notification object
	 * @return                        RPC return value
	 */ 
	public int trpc_blocking_CLDF_setNextKey(HarmonySessionHandle handle, HarmonyNBTicket ticket ) 
	{
		int return_value = 0;		
		
		byte[] inputBuffer = null;
		byte[] outputBuffer = null;
		int inputIndex = 0;
		int inputLength = 0;
		int outputIndex = 0;
		int outputLength = 0;
		
		HarmonyServerHandle server_handle = handle.server_handle;
		boolean anon = (handle.server_handle == null) ? true : false;
		if(anon)
		{
			return return_value;
		}
		synchronized(server_handle.fish_state_mutex) 
		{ 
			long fish_counter = EFRPCUtility.getFishCounter(server_handle);
			int trpc_version = handle.server_handle.trpc_version;
			int encrypt = handle.server_handle.encrypt;
			boolean zt = handle.server_handle.zero_terminator;
			
			boolean disable = false;
			
			// ### first pass: calculate size ################
			
			inputLength+=4;
			
			// ### allocate buffer and pack data ################
			
			if(inputLength>0) inputBuffer = new byte[inputLength];
			
			// The request is just the 4-byte secure_handle with no tag, as in saveSettings.
			EFRPCUtility.int32ToBuffer(inputBuffer,inputIndex,handle.secure_handle,trpc_version,server_handle,encrypt);
			inputIndex += 4;
			if(inputIndex!=inputLength) System.err.println("CLDF_setNextKey: ERROR: input_index "+inputIndex+" != input_length "+inputLength);
			
			int[] orpc=new int[1]; orpc[0]=0;
			if(disable) { orpc[0]=-89; outputBuffer=null; }
			if ( handle.server_handle.m_socket==null) { orpc[0]=-88; outputBuffer=null; }
			
			if ( orpc[0] == 0 ) outputBuffer = handle.server_handle.m_socket.trpc_call("CLDF_setNextKey", inputBuffer, orpc, trpc_version, 1,0, handle.server_handle.timeout,0,fish_counter,ticket);
			if ( outputBuffer != null ) 
				outputLength = outputBuffer.length;
			else if ( orpc[0] >= 0 ) 
				orpc[0] = -1030;
			
			if(orpc[0]<0) 
				outputLength = orpc[0];
			
			
			// A reply of any length other than 4 bytes returns -3.
			if ( outputLength >=0) {
				// ### unpack results ################################
				
				// ### extract return value ################################
				
				return_value=EFRPCUtility.bufferToint32(outputBuffer,outputIndex,trpc_version,server_handle,encrypt);
				outputIndex+=4;
				
				if (outputLength != outputIndex) {
					System.err.println("CLDF_setNextKey: ERROR: output_index "+outputIndex+" != output_length "+outputLength);
					return_value=-3;
				}
				
			}
		}
		return return_value;
	}
	
	/**
	 * Worker for setNextKey; only the handle and the ticket travel with it.
	 */
	public static class trpc_nonblocking_CLDF_setNextKey extends Thread
	{
		private final HarmonyCLDF outer;
		HarmonySessionHandle handle;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		
		public trpc_nonblocking_CLDF_setNextKey(HarmonyCLDF HarmonyObject, HarmonySessionHandle msg_handle, HarmonyNBTicket msg_nbticket, int msg_trpc_use_backwards ) {
			super("trpc_nonblocking_CLDF_setNextKey_thread");
			outer=HarmonyObject;
			handle=msg_handle;
			nbticket=msg_nbticket;
			trpc_use_backwards=msg_trpc_use_backwards;
		}
		
		public void free() {
			handle=null;
			nbticket=null;
		}
		
		public void run() {
			int[] retvals = {0};
			int retval;
			if(trpc_use_backwards==0) {
				retvals[0] = outer.trpc_blocking_CLDF_setNextKey(handle, nbticket );
			} else {
				retvals[0] = new BridgeCLDF().setNextKey(handle, nbticket );	
			}
			retval = retvals[0];
			if(nbticket!=null) { 
				nbticket.finished(retval); 
			}
			free();
		}
	}
	/**
	 * Performs an rpc call to CLDF function: setNextKey,
	 * non-blocking when a ticket is given  
	 *
	 * @param  handle Parameter name: handle Mode: IN
	 * @param  nbticket Parameter name: nbticket Mode: IN
	 * @return                        RPC return value
	 */ 
	public int setNextKey(HarmonySessionHandle handle, HarmonyNBTicket nbticket ) {
		int return_value = 0;
		int trpc_use_backwards=0;
		boolean isNonBlocking = (1 != 0);
		if((handle.server_handle)!=null && (handle.server_handle).backwards) trpc_use_backwards=1;
		
		if(isNonBlocking)
		{
			if ( nbticket != null )
			{
				nbticket.server_handle=handle.server_handle;
				trpc_nonblocking_CLDF_setNextKey this_thread=new trpc_nonblocking_CLDF_setNextKey(this, handle, nbticket, trpc_use_backwards);
				
				handle.server_handle.addFunction(this_thread);
				this_thread=null;
			}
			else
			{
				if(trpc_use_backwards!=0)
				{
					return_value=new BridgeCLDF().setNextKey(handle, nbticket );
				}
				else
				{
					nbticket = new HarmonyNBTicket();
					new trpc_nonblocking_CLDF_setNextKey(this, handle, nbticket, trpc_use_backwards).start();
					nbticket.block();
					nbticket.cancel();
					double[] percent_complete = new double[1];
					int[] count_complete = new int[1];
					int[] result = new int[1];
					nbticket.check_progress(percent_complete,count_complete,result);
					nbticket = null;
					return_value=result[0];
				}
			}
		} 
		return return_value;
	}
	
	
	// ###############################################################
	// CLDF_getNextValue  
	// ###############################################################
	/**
	 * Performs a blocking rpc call to CLDF function: getNextValue  
	 *
	 * @param  handle Parameter name: handle Mode: IN
	 * @param  value Parameter name: value Mode: OUT
	 * @param  ticket Internal notification object
	 * @return                        RPC return value
	 */ 
	public int trpc_blocking_CLDF_getNextValue(HarmonySessionHandle handle,byte[][] value, HarmonyNBTicket ticket ) 
	{
		int return_value = 0;		
		
		byte[] inputBuffer = null;
		byte[] outputBuffer = null;
		int inputIndex = 0;
		int inputLength = 0;
		int outputIndex = 0;
		int outputLength = 0;
		
		HarmonyServerHandle server_handle = handle.server_handle;
		boolean anon = (handle.server_handle == null) ? true : false;
		if(anon)
		{
			return return_value;
		}
		synchronized(server_handle.fish_state_mutex) 
		{ 
			long fish_counter = EFRPCUtility.getFishCounter(server_handle);
			int trpc_version = handle.server_handle.trpc_version;
			int encrypt = handle.server_handle.encrypt;
			boolean zt = handle.server_handle.zero_terminator;
			
			int[] value_string_length =new int[1]; 
			boolean disable = false;
			
			// ### first pass: calculate size ################
			
			inputLength++; // type let
			// The same request layout as getDefaultValue: a presence tag for value, then
			// secure_handle, 5 bytes.
			inputLength+=4;
			
			// ### allocate buffer and pack data ################
			
			if(inputLength>0) inputBuffer = new byte[inputLength];
			
			if ( value == null ) {
				inputBuffer[inputIndex++]=0;
			} else {
				inputBuffer[inputIndex++]=16; 
				
			} 
			
			EFRPCUtility.int32ToBuffer(inputBuffer,inputIndex,handle.secure_handle,trpc_version,server_handle,encrypt);
			inputIndex += 4;
			if(inputIndex!=inputLength) System.err.println("CLDF_getNextValue: ERROR: input_index "+inputIndex+" != input_length "+inputLength);
			
			int[] orpc=new int[1]; orpc[0]=0;
			if(disable) { orpc[0]=-89; outputBuffer=null; }
			if ( handle.server_handle.m_socket==null) { orpc[0]=-88; outputBuffer=null; }
			
			if ( orpc[0] == 0 ) outputBuffer = handle.server_handle.m_socket.trpc_call("CLDF_getNextValue", inputBuffer, orpc, trpc_version, 1,0, handle.server_handle.timeout,0,fish_counter,ticket);
			if ( outputBuffer != null ) 
				outputLength = outputBuffer.length;
			else if ( orpc[0] >= 0 ) 
				orpc[0] = -1030;
			
			if(orpc[0]<0) 
				outputLength = orpc[0];
			
			
			if ( outputLength >=0) {
				// ### unpack results ################################
				
				// ### extract return value ################################
				
				return_value=EFRPCUtility.bufferToint32(outputBuffer,outputIndex,trpc_version,server_handle,encrypt);
				outputIndex+=4;
				
				// ### extract out parameters ################################
				if ( value == null ) {
					outputIndex++; // type let of the value that was not requested
				} else {
					// A zero tag sets value[0] to null. Otherwise value[0] becomes the decoded
					// string, and outputIndex advances by the length bufferToString reports.
					if ( outputBuffer[outputIndex++]==0 ) {
						value[0]=null; 
					} else {value_string_length = new int[1];
						{value[0]=(EFRPCUtility.bufferToString(outputBuffer,outputIndex,zt,trpc_version,server_handle,value_string_length,encrypt));
						}outputIndex+=value_string_length[0];}
				} 
				
				// As with getDefaultValue, any reply bytes beyond the return value and the value
				// field turn the result into -3.
				if (outputLength != outputIndex) {
					System.err.println("CLDF_getNextValue: ERROR: output_index "+outputIndex+" != output_length "+outputLength);
					return_value=-3;
				}
				
			}
		}
		return return_value;
	}
	
	/**
	 * Worker for getNextValue; value[0] is set in the caller's array.
	 */
	public static class trpc_nonblocking_CLDF_getNextValue extends Thread
	{
		private final HarmonyCLDF outer;
		HarmonySessionHandle handle;
		byte[][] value;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		
		public trpc_nonblocking_CLDF_getNextValue(HarmonyCLDF HarmonyObject, HarmonySessionHandle msg_handle, byte[][] msg_value, HarmonyNBTicket msg_nbticket, int msg_trpc_use_backwards ) {
			super("trpc_nonblocking_CLDF_getNextValue_thread");
			outer=HarmonyObject;
			handle=msg_handle;
			value=msg_value;
			nbticket=msg_nbticket;
			trpc_use_backwards=msg_trpc_use_backwards;
		}
		
		public void free() {
			handle=null;
			value=null;
			nbticket=null;
		}
		
		public void run() {
			int[] retvals = {0};
			int retval;
			if(trpc_use_backwards==0) {
				retvals[0] = outer.trpc_blocking_CLDF_getNextValue(handle,value, nbticket );
			} else {
				retvals[0] = new BridgeCLDF().getNextValue(handle,value, nbticket );	
			}
			retval = retvals[0];
			if(nbticket!=null) { 
				nbticket.finished(retval); 
			}
			free();
		}
	}
	/**
	 * Performs an rpc call to CLDF function: getNextValue,
	 * non-blocking when a ticket is given  
	 *
	 * @param  handle Parameter name: handle Mode: IN
	 * @param  nbticket Parameter name: nbticket Mode: IN
	 * @param  value Parameter name: value Mode: OUT
	 * @return                        RPC return value
	 */ 
	public int getNextValue(HarmonySessionHandle handle,byte[][] value, HarmonyNBTicket nbticket ) {
		int return_value = 0;
		int trpc_use_backwards=0;
		boolean isNonBlocking = (1 != 0);
		if((handle.server_handle)!=null && (handle.server_handle).backwards) trpc_use_backwards=1;
		
		if(isNonBlocking)
		{
			// With a ticket, value[0] is set only later, once the queued worker runs.
			if ( nbticket != null )
			{
				nbticket.server_handle=handle.server_handle;
				trpc_nonblocking_CLDF_getNextValue this_thread=new trpc_nonblocking_CLDF_getNextValue(this, handle,value, nbticket, trpc_use_backwards);
				
				handle.server_handle.addFunction(this_thread);
				this_thread=null;
			}
			else
			{
				if(trpc_use_backwards!=0)
				{
					return_value=new BridgeCLDF().getNextValue(handle,value, nbticket );
				}
				else
				{
					nbticket = new HarmonyNBTicket();
					new trpc_nonblocking_CLDF_getNextValue(this, handle,value, nbticket, trpc_use_backwards).start();
					nbticket.block();
					nbticket.cancel();
					double[] percent_complete = new double[1];
					int[] count_complete = new int[1];
					int[] result = new int[1];
					nbticket.check_progress(percent_complete,count_complete,result);
					nbticket = null;
					return_value=result[0];
				}
			}
		} 
		return return_value;
	}
	
	
	// ###############################################################
	// CLDF_setCurrentKey_getDefaultValue  
	// ###############################################################
	/**
	 * Performs a blocking rpc call to CLDF function: setCurrentKey_getDefaultValue  
	 *
	 * @param  handle Parameter name: handle Mode: IN
	 * @param  key Parameter name: key Mode: IN
	 * @param  value Parameter name: value Mode: OUT
	 * @param  ticket Internal notification object
	 * @return                        RPC return value
	 */ 
	public int trpc_blocking_CLDF_setCurrentKey_getDefaultValue(HarmonySessionHandle handle,byte[] key,byte[][] value, HarmonyNBTicket ticket ) 
	{
		int return_value = 0;		
		
		byte[] inputBuffer = null;
		byte[] outputBuffer = null;
		int inputIndex = 0;
		int inputLength = 0;
		int outputIndex = 0;
		int outputLength = 0;
		
		HarmonyServerHandle server_handle = handle.server_handle;
		boolean anon = (handle.server_handle == null) ? true : false;
		if(anon)
		{
			return return_value;
		}
		synchronized(server_handle.fish_state_mutex) 
		{ 
			long fish_counter = EFRPCUtility.getFishCounter(server_handle);
			int trpc_version = handle.server_handle.trpc_version;
			int encrypt = handle.server_handle.encrypt;
			boolean zt = handle.server_handle.zero_terminator;
			
			int[] value_string_length =new int[1]; 
			boolean disable = false;
			
			// ### first pass: calculate size ################
			
			inputLength++; // type let
			// Size: the value tag, secure_handle, the key tag and the optional key string. For key
			// "ab" that is 1 + 4 + 1 + 3 = 9 bytes.
			inputLength+=4;
			inputLength++; // type let
			if(key!=null) { inputLength+=EFRPCUtility.bytestrlen(key)+1; 
			 }
			
			// ### allocate buffer and pack data ################
			
			if(inputLength>0) inputBuffer = new byte[inputLength];
			
			// Wire order is the value tag, then the key tag and key string, then secure_handle at
			// the end. With key "ab" the key tag is at index 1 and secure_handle at 5.
			if ( value == null ) {
				inputBuffer[inputIndex++]=0;
			} else {
				inputBuffer[inputIndex++]=16; 
				
			} 
			
			if ( key == null ) {
				inputBuffer[inputIndex++]=0;
			} else {
				inputBuffer[inputIndex++]=16; 
				
				int len = EFRPCUtility.bytestrlen(key); 
				System.arraycopy(key,0,inputBuffer,inputIndex,len); 
				
				
				// The key string is encrypted together with its terminator under the same version
				// and flag test as elsewhere.
				if(trpc_version>=10 && encrypt==1) { 
					inputBuffer[inputIndex+len]=0;  
					int buf_index;
					for(buf_index=inputIndex; buf_index<inputIndex+len+1;buf_index++)
						inputBuffer[buf_index] = EFRPCUtility.encryptByte( inputBuffer[buf_index],server_handle); }
				else
					inputBuffer[inputIndex+len]=0; 
				
				inputIndex += len + 1;
			} 
			
			EFRPCUtility.int32ToBuffer(inputBuffer,inputIndex,handle.secure_handle,trpc_version,server_handle,encrypt);
			inputIndex += 4;
			if(inputIndex!=inputLength) System.err.println("CLDF_setCurrentKey_getDefaultValue: ERROR: input_index "+inputIndex+" != input_length "+inputLength);
			
			int[] orpc=new int[1]; orpc[0]=0;
			if(disable) { orpc[0]=-89; outputBuffer=null; }
			if ( handle.server_handle.m_socket==null) { orpc[0]=-88; outputBuffer=null; }
			
			if ( orpc[0] == 0 ) outputBuffer = handle.server_handle.m_socket.trpc_call("CLDF_setCurrentKey_getDefaultValue", inputBuffer, orpc, trpc_version, 1,0, handle.server_handle.timeout,0,fish_counter,ticket);
			if ( outputBuffer != null ) 
				outputLength = outputBuffer.length;
			else if ( orpc[0] >= 0 ) 
				orpc[0] = -1030;
			
			if(orpc[0]<0) 
				outputLength = orpc[0];
			
			
			// The reply holds the return value followed by the value field only; key is not echoed
			// back.
			if ( outputLength >=0) {
				// ### unpack results ################################
				
				// ### extract return value ################################
				
				return_value=EFRPCUtility.bufferToint32(outputBuffer,outputIndex,trpc_version,server_handle,encrypt);
				outputIndex+=4;
				
				// ### extract out parameters ################################
				if ( value == null ) {
					outputIndex++; // type let of the value that was not requested
				} else {
					// The same decoding as getDefaultValue: a zero tag clears value[0], otherwise
					// the decoded string replaces it.
					if ( outputBuffer[outputIndex++]==0 ) {
						value[0]=null; 
					} else {value_string_length = new int[1];
						{value[0]=(EFRPCUtility.bufferToString(outputBuffer,outputIndex,zt,trpc_version,server_handle,value_string_length,encrypt));
						}outputIndex+=value_string_length[0];}
				} 
				
				if (outputLength != outputIndex) {
					System.err.println("CLDF_setCurrentKey_getDefaultValue: ERROR: output_index "+outputIndex+" != output_length "+outputLength);
					return_value=-3;
				}
				
			}
		}
		return return_value;
	}
	
	/**
	 * Worker for the combined call; it reads key and writes value[0] in the caller's array.
	 */
	public static class trpc_nonblocking_CLDF_setCurrentKey_getDefaultValue extends Thread
	{
		private final HarmonyCLDF outer;
		HarmonySessionHandle handle;
		byte[] key;
		byte[][] value;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		
		public trpc_nonblocking_CLDF_setCurrentKey_getDefaultValue(HarmonyCLDF HarmonyObject, HarmonySessionHandle msg_handle, byte[] msg_key, byte[][] msg_value, HarmonyNBTicket msg_nbticket, int msg_trpc_use_backwards ) {
			super("trpc_nonblocking_CLDF_setCurrentKey_getDefaultValue_thread");
			outer=HarmonyObject;
			handle=msg_handle;
			key=msg_key;
			value=msg_value;
			nbticket=msg_nbticket;
			trpc_use_backwards=msg_trpc_use_backwards;
		}
		
		public void free() {
			handle=null;
			key=null;
			value=null;
			nbticket=null;
		}
		
		public void run() {
			int[] retvals = {0};
			int retval;
			if(trpc_use_backwards==0) {
				retvals[0] = outer.trpc_blocking_CLDF_setCurrentKey_getDefaultValue(handle,key,value, nbticket );
			} else {
				retvals[0] = new BridgeCLDF().setCurrentKey_getDefaultValue(handle,key,value, nbticket );	
			}
			retval = retvals[0];
			if(nbticket!=null) { 
				nbticket.finished(retval); 
			}
			free();
		}
	}
	/**
	 * Performs an rpc call to CLDF function: setCurrentKey_getDefaultValue,
	 * non-blocking when a ticket is given  
	 *
	 * @param  handle Parameter name: handle Mode: IN
	 * @param  nbticket Parameter name: nbticket Mode: IN
	 * @param  key Parameter name: key Mode: IN
	 * @param  value Parameter name: value Mode: OUT
	 * @return                        RPC return value
	 */ 
	public int setCurrentKey_getDefaultValue(HarmonySessionHandle handle,byte[] key,byte[][] value, HarmonyNBTicket nbticket ) {
		int return_value = 0;
		int trpc_use_backwards=0;
		boolean isNonBlocking = (1 != 0);
		if((handle.server_handle)!=null && (handle.server_handle).backwards) trpc_use_backwards=1;
		
		if(isNonBlocking)
		{
			// With a ticket, value[0] is set only once the queued worker has run.
			if ( nbticket != null )
			{
				nbticket.server_handle=handle.server_handle;
				trpc_nonblocking_CLDF_setCurrentKey_getDefaultValue this_thread=new trpc_nonblocking_CLDF_setCurrentKey_getDefaultValue(this, handle,key,value, nbticket, trpc_use_backwards);
				
				handle.server_handle.addFunction(this_thread);
				this_thread=null;
			}
			else
			{
				if(trpc_use_backwards!=0)
				{
					return_value=new BridgeCLDF().setCurrentKey_getDefaultValue(handle,key,value, nbticket );
				}
				else
				{
					nbticket = new HarmonyNBTicket();
					new trpc_nonblocking_CLDF_setCurrentKey_getDefaultValue(this, handle,key,value, nbticket, trpc_use_backwards).start();
					nbticket.block();
					nbticket.cancel();
					double[] percent_complete = new double[1];
					int[] count_complete = new int[1];
					int[] result = new int[1];
					nbticket.check_progress(percent_complete,count_complete,result);
					nbticket = null;
					return_value=result[0];
				}
			}
		} 
		return return_value;
	}
	
	
	// ###############################################################
	// CLDF_setCurrentKey_setDefaultValue  
	// ###############################################################
	/**
	 * Performs a blocking rpc call to CLDF function: setCurrentKey_setDefaultValue  
	 *
	 * @param  handle Parameter name: handle Mode: IN
	 * @param  key Parameter name: key Mode: IN
	 * @param  value Parameter name: value Mode: IN
	 * @param  ticket Internal notification object
	 * @return                        RPC return value
	 */ 
	public int trpc_blocking_CLDF_setCurrentKey_setDefaultValue(HarmonySessionHandle handle,byte[] key,byte[] value, HarmonyNBTicket ticket ) 
	{
		int return_value = 0;		
		
		byte[] inputBuffer = null;
		byte[] outputBuffer = null;
		int inputIndex = 0;
		int inputLength = 0;
		int outputIndex = 0;
		int outputLength = 0;
		
		HarmonyServerHandle server_handle = handle.server_handle;
		boolean anon = (handle.server_handle == null) ? true : false;
		if(anon)
		{
			return return_value;
		}
		synchronized(server_handle.fish_state_mutex) 
		{ 
			long fish_counter = EFRPCUtility.getFishCounter(server_handle);
			int trpc_version = handle.server_handle.trpc_version;
			int encrypt = handle.server_handle.encrypt;
			boolean zt = handle.server_handle.zero_terminator;
			
			boolean disable = false;
			
			// ### first pass: calculate size ################
			
			inputLength+=4;
			// Size: secure_handle, then a tag plus an optional string for key and for value. Key
			// "k" and value "vv" give 4 + 3 + 4 = 11 bytes.
			inputLength++; // type let
			if(key!=null) { inputLength+=EFRPCUtility.bytestrlen(key)+1; 
			 }
			inputLength++; // type let
			if(value!=null) { inputLength+=EFRPCUtility.bytestrlen(value)+1; 
			 }
			
			// ### allocate buffer and pack data ################
			
			if(inputLength>0) inputBuffer = new byte[inputLength];
			
			// Packing puts value first, then key, then secure_handle, the reverse of the parameter
			// order. In the example, value's tag is at index 0, key's tag at 4 and secure_handle
			// at 7.
			if ( value == null ) {
				inputBuffer[inputIndex++]=0;
			} else {
				inputBuffer[inputIndex++]=16; 
				
				int len = EFRPCUtility.bytestrlen(value); 
				System.arraycopy(value,0,inputBuffer,inputIndex,len); 
				
				
				if(trpc_version>=10 && encrypt==1) { 
					inputBuffer[inputIndex+len]=0;  
					int buf_index;
					for(buf_index=inputIndex; buf_index<inputIndex+len+1;buf_index++)
						inputBuffer[buf_index] = EFRPCUtility.encryptByte( inputBuffer[buf_index],server_handle); }
				else
					inputBuffer[inputIndex+len]=0; 
				
				inputIndex += len + 1;
			} 
			
			if ( key == null ) {
				inputBuffer[inputIndex++]=0;
			} else {
				inputBuffer[inputIndex++]=16; 
				
				int len = EFRPCUtility.bytestrlen(key); 
				System.arraycopy(key,0,inputBuffer,inputIndex,len); 
				
				
				if(trpc_version>=10 && encrypt==1) { 
					inputBuffer[inputIndex+len]=0;  
					int buf_index;
					for(buf_index=inputIndex; buf_index<inputIndex+len+1;buf_index++)
						inputBuffer[buf_index] = EFRPCUtility.encryptByte( inputBuffer[buf_index],server_handle); }
				else
					inputBuffer[inputIndex+len]=0; 
				
				inputIndex += len + 1;
			} 
			
			EFRPCUtility.int32ToBuffer(inputBuffer,inputIndex,handle.secure_handle,trpc_version,server_handle,encrypt);
			inputIndex += 4;
			if(inputIndex!=inputLength) System.err.println("CLDF_setCurrentKey_setDefaultValue: ERROR: input_index "+inputIndex+" != input_length "+inputLength);
			
			int[] orpc=new int[1]; orpc[0]=0;
			if(disable) { orpc[0]=-89; outputBuffer=null; }
			if ( handle.server_handle.m_socket==null) { orpc[0]=-88; outputBuffer=null; }
			
			if ( orpc[0] == 0 ) outputBuffer = handle.server_handle.m_socket.trpc_call("CLDF_setCurrentKey_setDefaultValue", inputBuffer, orpc, trpc_version, 1,0, handle.server_handle.timeout,0,fish_counter,ticket);
			if ( outputBuffer != null ) 
				outputLength = outputBuffer.length;
			else if ( orpc[0] >= 0 ) 
				orpc[0] = -1030;
			
			if(orpc[0]<0) 
				outputLength = orpc[0];
			
			
			// Only a 4-byte return value comes back.
			if ( outputLength >=0) {
				// ### unpack results ################################
				
				// ### extract return value ################################
				
				return_value=EFRPCUtility.bufferToint32(outputBuffer,outputIndex,trpc_version,server_handle,encrypt);
				outputIndex+=4;
				
				if (outputLength != outputIndex) {
					System.err.println("CLDF_setCurrentKey_setDefaultValue: ERROR: output_index "+outputIndex+" != output_length "+outputLength);
					return_value=-3;
				}
				
			}
		}
		return return_value;
	}
	
	/**
	 * Worker for the combined set call; key and value are only read.
	 */
	public static class trpc_nonblocking_CLDF_setCurrentKey_setDefaultValue extends Thread
	{
		private final HarmonyCLDF outer;
		HarmonySessionHandle handle;
		byte[] key;
		byte[] value;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		
		public trpc_nonblocking_CLDF_setCurrentKey_setDefaultValue(HarmonyCLDF HarmonyObject, HarmonySessionHandle msg_handle, byte[] msg_key, byte[] msg_value, HarmonyNBTicket msg_nbticket, int msg_trpc_use_backwards ) {
			super("trpc_nonblocking_CLDF_setCurrentKey_setDefaultValue_thread");
			outer=HarmonyObject;
			handle=msg_handle;
			key=msg_key;
			value=msg_value;
			nbticket=msg_nbticket;
			trpc_use_backwards=msg_trpc_use_backwards;
		}
		
		public void free() {
			handle=null;
			key=null;
			value=null;
			nbticket=null;
		}
		
		public void run() {
			int[] retvals = {0};
			int retval;
			if(trpc_use_backwards==0) {
				retvals[0] = outer.trpc_blocking_CLDF_setCurrentKey_setDefaultValue(handle,key,value, nbticket );
			} else {
				retvals[0] = new BridgeCLDF().setCurrentKey_setDefaultValue(handle,key,value, nbticket );	
			}
			retval = retvals[0];
			if(nbticket!=null) { 
				nbticket.finished(retval); 
			}
			free();
		}
	}
	/**
	 * Performs an rpc call to CLDF function: setCurrentKey_setDefaultValue,
	 * non-blocking when a ticket is given  
	 *
	 * @param  handle Parameter name: handle Mode: IN
	 * @param  nbticket Parameter name: nbticket Mode: IN
	 * @param  key Parameter name: key Mode: IN
	 * @param  value Parameter name: value Mode: IN
	 * @return                        RPC return value
	 */ 
	public int setCurrentKey_setDefaultValue(HarmonySessionHandle handle,byte[] key,byte[] value, HarmonyNBTicket nbticket ) {
		int return_value = 0;
		int trpc_use_backwards=0;
		boolean isNonBlocking = (1 != 0);
		if((handle.server_handle)!=null && (handle.server_handle).backwards) trpc_use_backwards=1;
		
		if(isNonBlocking)
		{
			if ( nbticket != null )
			{
				nbticket.server_handle=handle.server_handle;
				trpc_nonblocking_CLDF_setCurrentKey_setDefaultValue this_thread=new trpc_nonblocking_CLDF_setCurrentKey_setDefaultValue(this, handle,key,value, nbticket, trpc_use_backwards);
				
				handle.server_handle.addFunction(this_thread);
				this_thread=null;
			}
			else
			{
				if(trpc_use_backwards!=0)
				{
					return_value=new BridgeCLDF().setCurrentKey_setDefaultValue(handle,key,value, nbticket );
				}
				else
				{
					nbticket = new HarmonyNBTicket();
					new trpc_nonblocking_CLDF_setCurrentKey_setDefaultValue(this, handle,key,value, nbticket, trpc_use_backwards).start();
					nbticket.block();
					nbticket.cancel();
					double[] percent_complete = new double[1];
					int[] count_complete = new int[1];
					int[] result = new int[1];
					nbticket.check_progress(percent_complete,count_complete,result);
					nbticket = null;
					return_value=result[0];
				}
			}
		} 
		return return_value;
	}
	
	
	// ###############################################################
	// CLDF_query_api_version  
	// ###############################################################
	/**
	 * Performs a blocking rpc call to CLDF function: CLDF_query_api_version  
	 *
	 * @param  server_handle Parameter name: server_handle Mode: INOUT
	 * @param  major_version output value
	 * @param  minor_version output value
	 * @param  ticket Internal notification object
	 */ 
	public void trpc_blocking_CLDF_query_api_version(HarmonyServerHandle server_handle,int[] major_version,int[] minor_version, HarmonyNBTicket ticket ) 
	{
		
		byte[] inputBuffer = null;
		byte[] outputBuffer = null;
		int inputIndex = 0;
		int inputLength = 0;
		int outputIndex = 0;
		int outputLength = 0;
		
		// This call has no int result; with a null server handle it simply returns and leaves the
		// arrays unchanged.
		boolean anon = (server_handle == null) ? true : false;
		if(anon)
		{
			return;
		}
		synchronized(server_handle.fish_state_mutex) 
		{ 
			long fish_counter = EFRPCUtility.getFishCounter(server_handle);
			int trpc_version = server_handle.trpc_version;
			int encrypt = server_handle.encrypt;
			boolean zt = server_handle.zero_terminator;
			
			boolean disable = false;
			
			// ### first pass: calculate size ################
			
			inputLength++; // type let
			// The request is two tag bytes, minor_version first and then major_version, saying
			// which outputs are wanted. No session or secure_handle is sent.
			inputLength++; // type let
			
			// ### allocate buffer and pack data ################
			
			if(inputLength>0) inputBuffer = new byte[inputLength];
			
			if ( minor_version == null ) {
				inputBuffer[inputIndex++]=0;
			} else {
				inputBuffer[inputIndex++]=16; 
				
			} 
			
			if ( major_version == null ) {
				inputBuffer[inputIndex++]=0;
			} else {
				inputBuffer[inputIndex++]=16; 
				
			} 
			
			if(inputIndex!=inputLength) System.err.println("CLDF_query_api_version: ERROR: input_index "+inputIndex+" != input_length "+inputLength);
			
			int[] orpc=new int[1]; orpc[0]=0;
			if(disable) { orpc[0]=-89; outputBuffer=null; }
			if ( server_handle.m_socket==null) { orpc[0]=-88; outputBuffer=null; }
			
			if ( orpc[0] == 0 ) outputBuffer = server_handle.m_socket.trpc_call("CLDF_query_api_version", inputBuffer, orpc, trpc_version, 1,0, server_handle.timeout,0,fish_counter,ticket);
			if ( outputBuffer != null ) 
				outputLength = outputBuffer.length;
			else if ( orpc[0] >= 0 ) 
				orpc[0] = -1030;
			
			if(orpc[0]<0) 
				outputLength = orpc[0];
			
			
			// Reply layout: for minor and then major, a tag and, when it is non-zero, a 4-byte
			// integer, giving 2, 6 or 10 bytes. There is no leading return value here.
			if ( outputLength >=0) {
				// ### unpack results ################################
				
				// ### extract out parameters ################################
				if ( minor_version == null ) {
					// For an array that was not supplied, its field is still skipped: the tag,
					// plus 4 bytes when the tag is non-zero.
					if ( outputBuffer[outputIndex++]!=0 ) outputIndex+=4;
				} else {
					if ( outputBuffer[outputIndex++]==0 ) {
					} else {
						// Only element 0 is written, so minor_version needs at least one element;
						// a zero tag leaves it unchanged.
						minor_version[0]=(EFRPCUtility.bufferToint32(outputBuffer,outputIndex,trpc_version,server_handle,encrypt));
						outputIndex+=4;}
				} 
				if ( major_version == null ) {
					if ( outputBuffer[outputIndex++]!=0 ) outputIndex+=4;
				} else {
					if ( outputBuffer[outputIndex++]==0 ) {
					} else {
						major_version[0]=(EFRPCUtility.bufferToint32(outputBuffer,outputIndex,trpc_version,server_handle,encrypt));
						outputIndex+=4;}
				} 
				
				// A mismatch is only logged. With no return value, a failure shows only as arrays
				// left unchanged.
				if (outputLength != outputIndex) {
					System.err.println("CLDF_query_api_version: ERROR: output_index "+outputIndex+" != output_length "+outputLength);
				}
				
			}
		}
	}
	
	// Runs the call on its own thread for non-blocking use.
	public static class trpc_nonblocking_CLDF_query_api_version extends Thread
	{
		private final HarmonyCLDF outer;
		HarmonyServerHandle server_handle;
		int[] major_version;
		int[] minor_version;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		
		public trpc_nonblocking_CLDF_query_api_version(HarmonyCLDF HarmonyObject, HarmonyServerHandle msg_handle, int[] msg_major_version, int[] msg_minor_version, HarmonyNBTicket msg_nbticket, int msg_trpc_use_backwards ) {
			super("trpc_nonblocking_CLDF_query_api_version_thread");
			outer=HarmonyObject;
			server_handle=msg_handle;
			major_version=msg_major_version;
			minor_version=msg_minor_version;
			nbticket=msg_nbticket;
			trpc_use_backwards=msg_trpc_use_backwards;
		}
		
		/**
		 * Only the server handle and the ticket are dropped; the version arrays stay referenced by
		 * the thread object.
		 */
		public void free() {
			server_handle=null;
			nbticket=null;
		}
		
		public void run() {
			if(trpc_use_backwards==0) {
				outer.trpc_blocking_CLDF_query_api_version(server_handle,major_version,minor_version, nbticket );
			} else {
				new BridgeCLDF().query_api_version(server_handle,major_version,minor_version, nbticket );	
			}
			if(nbticket!=null) { 
				// finished() takes no argument here because the call yields no int.
				nbticket.finished(); 
			}
			free();
		}
	}
	/**
	 * Performs an rpc call to CLDF function: CLDF_query_api_version,
	 * non-blocking when a ticket is given  
	 *
	 * @param  server_handle Parameter name: server_handle Mode: INOUT
	 * @param  nbticket Parameter name: nbticket Mode: IN
	 * @param  major_version output value
	 * @param  minor_version output value
	 */ 
	public void query_api_version(HarmonyServerHandle msg_handle,int[] msg_major_version,int[] msg_minor_version, HarmonyNBTicket nbticket ) {
		int trpc_use_backwards=0;
		boolean isNonBlocking = (1 != 0);
		HarmonyServerHandle server_handle = msg_handle;
		// backwards on the server handle selects BridgeCLDF, as for the session calls; this call
		// needs no session handle.
		if((server_handle)!=null && (server_handle).backwards) trpc_use_backwards=1;
		
		if(isNonBlocking)
		{
			if ( nbticket != null )
			{
				nbticket.server_handle=server_handle;
				trpc_nonblocking_CLDF_query_api_version this_thread=new trpc_nonblocking_CLDF_query_api_version(this, server_handle,msg_major_version,msg_minor_version, nbticket, trpc_use_backwards);
				
				// The ticket path dereferences server_handle, so it must be non-null there.
				server_handle.addFunction(this_thread);
				this_thread=null;
			}
			else
			{
				if(trpc_use_backwards!=0)
				{
					// Without a ticket and with backwards set, BridgeCLDF fills the arrays on the
					// caller's thread.
					new BridgeCLDF().query_api_version(server_handle,msg_major_version,msg_minor_version, nbticket );
				}
				else
				{
					nbticket = new HarmonyNBTicket();
					new trpc_nonblocking_CLDF_query_api_version(this, server_handle,msg_major_version,msg_minor_version, nbticket, trpc_use_backwards).start();
					nbticket.block();
					nbticket.cancel();
					double[] percent_complete = new double[1];
					int[] count_complete = new int[1];
					int[] result = new int[1];
					// The progress values are read and discarded; the versions reach the caller
					// through the arrays the worker filled.
					nbticket.check_progress(percent_complete,count_complete,result);
					nbticket = null;
				}
			}
		} 
	}
	
	
	// ###############################################################
	// CLDF_client_api_version  
	// ###############################################################
	/**
	 * Reports the CLDF api version implemented by this client (1.0).  
	 *
	 * @param  major_version output value
	 * @param  minor_version output value
	 * @param  ticket Internal notification object
	 */ 
	void trpc_blocking_CLDF_client_api_version(int[] major_version,int[] minor_version, HarmonyNBTicket ticket ) 
	{
		// No server or lock is involved. Both arrays must be non-null with at least one element,
		// and the ticket is ignored.
		major_version[0]=1;
		minor_version[0]=0;
	}
	/**
	 * Worker for the local version query, built like the remote workers although its blocking
	 * method touches no server.
	 */
	public static class trpc_nonblocking_CLDF_client_api_version extends Thread {
		private final HarmonyCLDF outer;
		int[] major_version;
		int[] minor_version;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		
		public trpc_nonblocking_CLDF_client_api_version(HarmonyCLDF HarmonyObject, int[] msg_major_version, int[] msg_minor_version, HarmonyNBTicket msg_nbticket, int msg_trpc_use_backwards ) {
			super("trpc_nonblocking_CLDF_client_api_version_thread");
			outer=HarmonyObject;
			major_version=msg_major_version;
			minor_version=msg_minor_version;
			nbticket=msg_nbticket;
			trpc_use_backwards=msg_trpc_use_backwards;
		}
		
		public void free() {
			nbticket=null;
		}
		
		public void run() {
			if(trpc_use_backwards==0) {
				outer.trpc_blocking_CLDF_client_api_version(major_version,minor_version, nbticket );
			} else {
				// Reached only when trpc_use_backwards is non-zero, which client_api_version never
				// passes.
				new BridgeCLDF().client_api_version(major_version,minor_version, nbticket );	
			}
			if(nbticket!=null) { 
				nbticket.finished(); 
			}
			free();
		}
	}
	/**
	 * Queries the client api version, non-blocking when a ticket is given  
	 *
	 * @param  nbticket Parameter name: nbticket Mode: IN
	 * @param  major_version output value
	 * @param  minor_version output value
	 */ 
	public void client_api_version(int[] msg_major_version,int[] msg_minor_version, HarmonyNBTicket nbticket ) {
		int trpc_use_backwards=0;
		boolean isNonBlocking = (1 != 0);
		
		if(isNonBlocking)
		{
			if ( nbticket != null )
			{
				// There is no server for this call, so the ticket's server handle is cleared.
				nbticket.server_handle=null;
				trpc_nonblocking_CLDF_client_api_version this_thread=new trpc_nonblocking_CLDF_client_api_version(this, msg_major_version,msg_minor_version, nbticket, trpc_use_backwards);
				// Unlike the remote calls, this worker is started directly instead of being queued
				// through addFunction.
				this_thread.start();
				this_thread=null;
			}
			else
			{
				// trpc_use_backwards is always 0 here, so without a ticket the version is filled
				// by a started worker while the caller blocks on a private ticket.
				if(trpc_use_backwards==0)
				{
					nbticket = new HarmonyNBTicket();
					new trpc_nonblocking_CLDF_client_api_version(this, msg_major_version,msg_minor_version, nbticket, trpc_use_backwards).start();
					nbticket.block();
					nbticket.cancel();
					double[] percent_complete = new double[1];
					int[] count_complete = new int[1];
					int[] result = new int[1];
					nbticket.check_progress(percent_complete,count_complete,result);
					nbticket = null;
				}
			}
		} 
	}
	
}
