package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeLP;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyAttributes;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyLP{

	int trpc_blocking_LP_openSession(HarmonyServerHandle server_handle, HarmonySessionHandle handle, HarmonyNBTicket nbticket){
		if (null == server_handle) {
			return -12;
		}
		// The ticket passed in is not forwarded. A null ticket is sent instead, so this always
		// takes the blocking path of trpc_physical_LP_openSession, which queues a helper on the
		// server and waits for it.
		return trpc_physical_LP_openSession(server_handle, server_handle.username, server_handle.password, handle, null);
	}


	/* trpc_physical_trpc_blocking_LP_openSession*/
	public  int trpc_physical_trpc_blocking_LP_openSession(
			HarmonyServerHandle	server_handle,    /* In out out */
			byte[]				username,         /* In */
			byte[]				password,         /* In */
			HarmonySessionHandle	handle,           /* In out out */
			HarmonyNBTicket		nbticket          /* Ticket out */
	)
	{
		/* client vars */
		int[] transport_err_code = new int[1];
		int output_floats;
		int output_length;
		byte[] input_buffer;
		int input_length;
		int input_index;
		byte[] output_buffer = null;
		int output_index = 0;
		long fish_count;
		int return_value = 0;
		int trpc_version;
		int encrypt;
		boolean zero_terminator;
		int iii;
		/* Me must verify that the server handle is non-NULL */
		if (null == server_handle )
		{
			// A null server handle returns -12, the same code a missing socket maps to further
			// down.
			return -12;
		}

		/* Begin fish critical section */
		synchronized(server_handle.fish_state_mutex)
		{

			/* Cache off the current fish value */
			fish_count = EFRPCUtility.getFishCounter(server_handle);

			/* Retrieve data */
			trpc_version = server_handle.trpc_version;
			// The protocol settings are copied once inside the lock. The tally, the fill and the
			// decode all use the same version, encrypt and terminator values even if the handle
			// changes meanwhile.
			encrypt = server_handle.encrypt;
			zero_terminator = server_handle.zero_terminator;
		
			// Now we do tally-get-allocate-fill for the input
			input_length = 0;

			// for dynamic char* password
			input_length += 1;
			// A present string costs a marker byte, its bytes and one terminator byte. An absent
			// string costs only the marker. Example: password "abcd" adds 1 + 1 + 4 = 6.
			iii = 0;
			if( null != password) {
				iii = EFRPCUtility.bytestrlen(password);
				input_length += 1 + iii;
			}
	
			// for dynamic char* username
			input_length += 1;
			iii = 0;
			if( null != username) {
				iii = EFRPCUtility.bytestrlen(username);
				input_length += 1 + iii;
			}

			// for dynamic HarmonySessionHandle* handle
			input_length += 1;

			// The tally order differs from the fill order below, but only the total matters here.
			// The server reads the bytes in fill order: handle marker, password, username. For
			// username "bob" and password "abcd" the total is 1 + 6 + 5 = 12 bytes.
			input_buffer = null;
			if (input_length > 0) {
				input_buffer = new byte[input_length];
			}

			input_index = 0;


			// for dynamic HarmonySessionHandle* handle
			if( null == handle) {
				// Only a presence marker is sent for the session handle. The server fills it in
				// and returns it in the reply.
				input_buffer[input_index++] = 0;
			} else {
				input_buffer[input_index++] = 16;
			}


			// for dynamic char* password
			if( null == password) {
				input_buffer[input_index++] = 0;
			} else {
				input_buffer[input_index++] = 16;


				iii = EFRPCUtility.bytestrlen(password);
				System.arraycopy(password, 0, input_buffer, input_index, iii);
				// For version 10 and up with encrypt on, or for any version 12 and up, the
				// terminator is written first. The terminator is then encrypted together with the
				// string bytes, so all iii + 1 bytes are encrypted. Otherwise the bytes stay plain
				// and a plain 0 terminator follows.
				if (trpc_version >= 10 &&  ( encrypt == 1 || trpc_version >= 12)) { 
					input_buffer[input_index+iii] = 0;
					int i;
					for(i=input_index;i<((input_index)+(iii+1));i++) {
						input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i],server_handle);
					}
					input_index += iii + 1;
				} else {
					
					// The unencrypted branch advances by the same iii + 1 bytes as the encrypted
					// one, so the tally holds either way.
					input_index += iii;
					input_buffer[input_index++] = 0;
				}

			}	
	
			// for dynamic char* username
			if( null == username) {
				input_buffer[input_index++] = 0;
			} else {
				input_buffer[input_index++] = 16;


				iii = EFRPCUtility.bytestrlen(username);
				System.arraycopy(username, 0, input_buffer, input_index, iii);
				if (trpc_version >= 10 &&  ( encrypt == 1 || trpc_version >= 12)) { 
					input_buffer[input_index+iii] = 0;
					int i;
					for(i=input_index;i<((input_index)+(iii+1));i++) {
						input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i],server_handle);
					}
					input_index += iii + 1;
				} else {
					
					input_index += iii;
					input_buffer[input_index++] = 0;
				}

			}	

			// A mismatch between the tally and the fill is only logged. The request is still sent.
			if (input_index != input_length){
				System.err.println("LP_openSession: ERROR: input_index "+input_index + " != input_length " + input_length);	
			}

			// A nonzero code here stops the call below. The later check wins, so a missing socket
			// reports -88 even when the handle is also null.
			transport_err_code[0] = 0;
				
			/* Check if handle is not null */
			if (null == handle){
				transport_err_code[0] = -89;	
			}

			/* Check if socket is valid */
			if (null == server_handle.m_socket){
				transport_err_code[0] = -88;
			}

			/* Make the trpc_blocking_call to the server */

			output_buffer = null;
			// The server is contacted only when both local checks passed. Otherwise the local code
			// goes through the same mapping as a transport error.
			if (transport_err_code[0] == 0) {
				output_buffer = server_handle.m_socket.trpc_call( "LP_openSession", input_buffer, transport_err_code, 
				trpc_version, 1, 3, server_handle.timeout, 
				0, fish_count, nbticket );
			}

			output_length = 0;
			if (null != output_buffer){
				output_length = output_buffer.length;
			}
			else if (transport_err_code[0] >= 0) {
				// A null reply with no negative code is treated as -1030, which maps to -10.
				transport_err_code[0] = -1030;
			}
				
			/* Look for a transport error and deal with it. */
			output_floats = output_length;
				
			// Transport codes are mapped to API return values. -89 becomes -41, -88 becomes -12,
			// and any code not listed becomes -100. output_floats then holds the negative code, so
			// the decode below is skipped.
			if (transport_err_code[0] < 0) {
					
				output_floats = transport_err_code[0];
					
				if (output_floats == -2) {
						return_value = -2;
				} else if (output_floats == -4) {
						return_value = -99;
				} else if (output_floats == -90) {
						return_value = -102;
				} else if (output_floats == -1027) {
						return_value = -103;
				} else if (output_floats == -1030) {
					return_value = -10;		
				} else if (output_floats == -1035) {
					return_value = -60;		
				} else if (output_floats == -89) {
					return_value = -41;		
				} else if (output_floats == -88) {
					return_value = -12;		
				} else if (output_floats == -87) {
					return_value = -24;		
				} else /* other transport level errors */
				{
					return_value = -100;
				}					
			}
				
			if (null != handle) {
				// The session is bound to its server even when the call failed. Later calls on the
				// session read handle.server_handle.
				handle.server_handle = server_handle;
			}
			// output_floats is the reply length after a good call, or the negative transport code
			// after a failure.
			if ( output_floats >= 0 ) { // only decode output if there was no transport error
				/* Extract the return value */
				return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
				output_index += 4;

				// The reply is a 4-byte return value and a marker byte. When the marker is
				// nonzero, a 4-byte secure_handle follows. That makes 5 or 9 bytes in all.
				if( 0 == output_buffer[output_index++]) {
					/* no data there */
				} else {
		

					// secure_handle is sent as the first 4 request bytes by most later LP calls on
					// this session.
					handle.secure_handle = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
					output_index += 4;
				}

					
				// Any leftover or missing bytes replace the server's return value with -3.
				if (output_index != output_length) {
					System.err.println("LP_openSession: ERROR: output_index " + output_index + " != output_length " + output_length);
					return_value = -3;
				}
			} // done decoding output for successful transport
		} // end fish critical section

		return return_value;
	}//end trpc_physical_trpc_blocking_LP_openSession


	/***********************/
	/* Nonblocking Helper */

	public class trpc_physical_trpc_nonblocking_LP_openSession extends Thread{

		// This is how those helper functions access input to the top function.
		HarmonyServerHandle	server_handle;    /* In out out */
		byte[]				username;         /* In */
		byte[]				password;         /* In */
		HarmonySessionHandle	handle;           /* In out out */
		HarmonyNBTicket		nbticket;          /* Ticket out */
		int trpc_use_backwards;

		/**Set each of the fields*/
		public  trpc_physical_trpc_nonblocking_LP_openSession(
			HarmonyServerHandle	server_handle,    /* In out out */
			byte[]				username,         /* In */
			byte[]				password,         /* In */
			HarmonySessionHandle	handle,           /* In out out */
			HarmonyNBTicket		nbticket,          /* Ticket out */
			int trpc_use_backwards
		)
		{
			// Runs one openSession request on its own thread and reports the result through the
			// ticket.
			super("trpc_physical_trpc_nonblocking_LP_openSession_thread");
			this.server_handle=server_handle;
			this.username=username;
			this.password=password;
			this.handle=handle;
			this.nbticket=nbticket;
			this.trpc_use_backwards=trpc_use_backwards;
		}

		/**
		 * Drops the references once the result has been handed to the ticket.
		 */
		public void free()
		{
			server_handle = null;
			username = null;      /* In */
			password = null;        /* In */
			handle = null;          /* In out out */
			nbticket = null;         /* Ticket out */
		}

		public void run()
		{
			int return_value = 0;
			// Only the value 0 makes a call. Any other value finishes the ticket with 0 and sends
			// nothing. The only caller shown always passes 0.
			if (0==trpc_use_backwards)
			{
				return_value =
					trpc_physical_trpc_blocking_LP_openSession(server_handle, username, password, handle, nbticket );
			}

			// finished is called only after the call has returned, so a waiter released by block
			// sees any output the call filled in.
			if (nbticket != null)
				nbticket.finished(return_value);

			/* Free our copy of the data */
			this.free();

		}
	}//end physical helper


	/* trpc_physical_LP_openSession */
	public  int trpc_physical_LP_openSession(
			HarmonyServerHandle	server_handle,    /* In out out */
			byte[]				username,         /* In */
			byte[]				password,         /* In */
			HarmonySessionHandle	handle,           /* In out out */
			HarmonyNBTicket		nbticket          /* Ticket out */
	)
	{
		// invalid_input and trpc_use_backwards never change here, so only the ticket decides the
		// path.
		int return_value = 0;
		int invalid_input = 0;
		int trpc_use_backwards = 0;
		/* Check for valid handles */
		if (0 == invalid_input){

			// With no ticket, a private ticket is created. The helper is queued on the server, and
			// this thread waits on block until the helper calls finished.
			if ( nbticket == null){
				/* Call us in blocking mode */
				HarmonyNBTicket block_ticket = new HarmonyNBTicket(); 
				trpc_physical_trpc_nonblocking_LP_openSession nbfunction =
				new trpc_physical_trpc_nonblocking_LP_openSession( server_handle, username, password, handle, block_ticket, trpc_use_backwards ); 
				/* Add it to the pending queue before it is run*/
				server_handle.addFunction(nbfunction);
				// cancel comes after block and before check_progress, so the private ticket is
				// released by that next check_progress call.
				block_ticket.block();
				/* Tell ticket it should delete itself on the next call to
				check_progress */
				block_ticket.cancel();
				/* return value */
				double fraction_complete[] = new double[1];
				int tr[] = new int[1];
				int server[] = new int[1];
				// The result of the call is taken from the third out array of check_progress.
				block_ticket.check_progress(fraction_complete, tr, server);
				block_ticket = null;
				return_value = server[0];
			}
			else{
				// Non-blocking mode.
				return_value = 0;
				// Bind the ticket to the server.
				nbticket.server_handle = server_handle;
		
				// With a caller ticket, the helper is queued and 0 returns at once. The real
				// result comes later through the ticket.
				trpc_physical_trpc_nonblocking_LP_openSession nbfunction =
				new trpc_physical_trpc_nonblocking_LP_openSession(
					server_handle, username, password, handle, nbticket, trpc_use_backwards ); 
				/* Add it to the pending queue before it is run*/
				server_handle.addFunction(nbfunction);
				// Run the openSession request on a helper thread. A server marked backwards goes
				// through BridgeLP, and every other server goes through the blocking trpc path.
				nbfunction = null;
			}	
		}
		return return_value;
	}//end trpc_physical_LP_openSession




	/***********************/
	/* Nonblocking Helper */

	public class trpc_nonblocking_LP_openSession extends Thread{

		// This is how those helper functions access input to the top function.
		HarmonyServerHandle	server_handle;    /* In out out */
		HarmonySessionHandle	handle;           /* In out out */
		HarmonyNBTicket		nbticket;          /* Ticket out */
		int trpc_use_backwards;
		
		/**Set each of the fields*/
		public  trpc_nonblocking_LP_openSession(
			HarmonyServerHandle	server_handle,    /* In out out */	
			HarmonySessionHandle	handle,           /* In out out */
			HarmonyNBTicket		nbticket,          /* Ticket out */
			int trpc_use_backwards
		)
		{
			super("trpc_nonblocking_LP_openSession_thread");
			this.server_handle=server_handle;
			this.handle=handle;
			this.nbticket=nbticket;
			this.trpc_use_backwards= trpc_use_backwards;
		}
		
		public void free()
		{
			server_handle = null;	
			handle = null;          /* In out out */
			nbticket = null;         /* Ticket out */
		}
		
		public void run()
		{

			int return_value = 0;
			// trpc_use_backwards selects the bridge layer (nonzero) or the direct trpc path (0).
			if (0==trpc_use_backwards)
			{
				return_value =
				trpc_blocking_LP_openSession( server_handle, handle, nbticket );
			}else{
				return_value =
				new BridgeLP().openSession(server_handle,handle,nbticket);
			}
	
			if (nbticket != null)
				nbticket.finished(return_value);
			
			/* Free our copy of the data */
			this.free();
	
		}
		
	}//end trpc_nonblocking_LP_openSession


	/* LP_openSession */
	public int openSession(
			HarmonyServerHandle	server_handle,    /* In out out */
			
			HarmonySessionHandle	handle,           /* In out out */
			HarmonyNBTicket		nbticket          /* Ticket out */
	)
	{

		/* Make some global error checks */
		int return_value = 0;
				
		int invalid_input = 0;
		int trpc_use_backwards = 0;
		// A null server handle leaves trpc_use_backwards at 0, so the request goes down the trpc
		// path and is rejected there with -12.
		if(server_handle!=null) {
		    if ( server_handle.backwards ){
		    	trpc_use_backwards = 1;
			}
			else{
				trpc_use_backwards = 0;
			}
		}
		
		if (0==invalid_input){
		
			// A backwards server with no ticket is answered synchronously by BridgeLP on the
			// calling thread.
			if (nbticket == null){			
				if(trpc_use_backwards != 0) {
					// Backwards-compatible servers are served by the bridge layer
					return_value = new BridgeLP().openSession( server_handle, handle ,nbticket);	
					
				}
				
				else{
					/* Call us in blocking mode */
					HarmonyNBTicket block_ticket = new HarmonyNBTicket();
					(new trpc_nonblocking_LP_openSession(
					 	server_handle, handle, block_ticket, trpc_use_backwards)).start();
					// Unlike the other LP calls, openSession starts its helper thread directly in
					// both modes instead of queuing it with addFunction. It still waits on the
					// private ticket in the same way.
					block_ticket.block();
					block_ticket.cancel();
					double fraction_complete[] = new double[1];
					int tr[] = new int[1];
					int server[] = new int[1];
					block_ticket.check_progress(fraction_complete, tr, server);
					block_ticket = null;
					// The blocking result is the server value reported through the private ticket.
					return_value = server[0];
				}
			}
			else{
				// Non-blocking mode.
				return_value = 0;
								
				// Bind the ticket to the server.
				nbticket.server_handle = server_handle;
				
				trpc_nonblocking_LP_openSession nbfunction =
					new trpc_nonblocking_LP_openSession(
						server_handle, handle, nbticket, trpc_use_backwards ); 
				// Non-blocking: the helper thread is started and 0 returns at once. The result
				// arrives through the caller's ticket.
				nbfunction.start();
                nbfunction = null;
                
				
			} // end nonblocking
		} // end input handles are not null
		
		return return_value;
	}//end open_session
	
/* trpc_blocking_LP_closeSession*/
public  int trpc_blocking_LP_closeSession(
		HarmonySessionHandle	handle,           /* In out out */
		HarmonyNBTicket		nbticket          /* Ticket out */
)
{
	/* client vars */
	int[] transport_err_code = new int[1];
	int output_floats;
	int output_length;
	byte[] input_buffer;
	int input_length;
	int input_index;
	byte[] output_buffer = null;
	int output_index = 0;
	long fish_count;
	int return_value = 0;
	int trpc_version;
	int encrypt;
	boolean zero_terminator;
	/* Me must verify that the server handle is non-NULL */
	HarmonyServerHandle					server_handle;

	// handle must be non-null. It is read here, before any other check.
	server_handle = handle.server_handle;
	if (null == handle.server_handle )
	{
		return -12;
	}

	/* Begin fish critical section */
	synchronized(server_handle.fish_state_mutex)
	{

		/* Cache off the current fish value */
		fish_count = EFRPCUtility.getFishCounter(server_handle);

		/* Retrieve data */
		trpc_version = handle.server_handle.trpc_version;
		encrypt =  handle.server_handle.encrypt;
		zero_terminator =  handle.server_handle.zero_terminator;
	
		// Now we do tally-get-allocate-fill for the input
		input_length = 0;

		// for regular HarmonySessionHandle handle
		input_length += 4;

		input_buffer = null;
		if (input_length > 0) {
			input_buffer = new byte[input_length];
		}

		input_index = 0;

		// The close request is only the 4-byte secure_handle that openSession obtained.
		EFRPCUtility.int32ToBuffer(input_buffer, input_index, handle.secure_handle, trpc_version, server_handle, encrypt);
		input_index += 4;

		if (input_index != input_length){
				System.err.println("LP_closeSession: ERROR: input_index "+input_index + " != input_length " + input_length);	
			}

		transport_err_code[0] = 0;

		/* Check if handle is not null */
		if (null == handle){
			transport_err_code[0] = -89;	
		}

		/* Check if socket is valid */
		if (null == handle.server_handle.m_socket){
			transport_err_code[0] = -88;
		}

		/* Make the trpc_blocking_call to the server */

		output_buffer = null;
		// The call goes out only when the local checks left the code at 0.
		if (transport_err_code[0] == 0) {
			output_buffer = handle.server_handle.m_socket.trpc_call( "LP_closeSession", input_buffer, transport_err_code, 
			trpc_version, 1, 3, handle.server_handle.timeout, 
			0, fish_count, nbticket );
		}

		output_length = 0;
		if (null != output_buffer){
			output_length = output_buffer.length;
		}
		else if (transport_err_code[0] >= 0) {
			transport_err_code[0] = -1030;
		}
			
		/* Look for a transport error and deal with it. */
		output_floats = output_length;
			
		// This uses the same transport-to-API mapping as openSession. Unknown codes become -100.
		if (transport_err_code[0] < 0) {
				
			output_floats = transport_err_code[0];
				
			if (output_floats == -2) {
					return_value = -2;
			} else if (output_floats == -4) {
					return_value = -99;
			} else if (output_floats == -90) {
					return_value = -102;
			} else if (output_floats == -1027) {
					return_value = -103;
			} else if (output_floats == -1030) {
				return_value = -10;		
			} else if (output_floats == -1035) {
				return_value = -60;		
			} else if (output_floats == -89) {
				return_value = -41;		
			} else if (output_floats == -88) {
				return_value = -12;		
			} else if (output_floats == -87) {
				return_value = -24;		
			} else /* other transport level errors */
			{
				return_value = -100;
			}					
		}
			
		// The close reply must be exactly the 4-byte return value. Any other length gives -3.
		if ( output_floats >= 0 ) { // only decode output if there was no transport error
			/* Extract the return value */
			return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
			output_index += 4;

			if (output_index != output_length) {
				System.err.println("LP_closeSession: ERROR: output_index " + output_index + " != output_length " + output_length);
				return_value = -3;
			}
		} // done decoding output for successful transport
	} // end fish critical section

	return return_value;
}//end trpc_blocking_LP_closeSession



/***********************/
/* Nonblocking Helper */

public class trpc_nonblocking_LP_closeSession extends Thread{

	// This is how those helper functions access input to the top function.
	HarmonySessionHandle	handle;           /* In out out */
	HarmonyNBTicket		nbticket;          /* Ticket out */
	int trpc_use_backwards;

	/**Set each of the fields*/
	public  trpc_nonblocking_LP_closeSession(
		HarmonySessionHandle	handle,           /* In out out */
		HarmonyNBTicket		nbticket          /* Ticket out */
		,int trpc_use_backwards
	)
	{
		// Runs one closeSession request on its own thread and passes the result to the ticket.
		super("trpc_nonblocking_LP_closeSession_thread");
		this.handle=handle;
		this.nbticket=nbticket;
		this.trpc_use_backwards= trpc_use_backwards;
	}

	public void free()
	{
		handle = null;          /* In out out */
		nbticket = null;         /* Ticket out */
	}

	public void run()
	{
		
		int return_value = 0;
		// 0 sends the request over trpc. Any other value hands it to BridgeLP.
		if (0==trpc_use_backwards)
		{
		return_value = trpc_blocking_LP_closeSession( handle, nbticket
		);
		}
		else{
			return_value = new BridgeLP().closeSession(handle,nbticket);
		
		}

		if (nbticket != null)
			nbticket.finished(return_value);

		/* Free our copy of the data */
		this.free();

	}
}//end trpc_nonblocking_LP_closeSession



/* LP_closeSession */
public int closeSession(
		HarmonySessionHandle	handle,           /* In out out */
		HarmonyNBTicket		nbticket          /* Ticket out */
)
{

	/* Make some global error checks */
	int return_value = 0;
			
	int invalid_input = 0;
	int trpc_use_backwards = 0;
	// handle must be non-null. Only its server_handle may be null, and then trpc_use_backwards
	// stays 0.
	if(handle.server_handle!=null) {
	    if ( handle.server_handle.backwards ){
	    	trpc_use_backwards = 1;
		}
		else{
			trpc_use_backwards = 0;
		}
	}
	
	if (0==invalid_input){
	
		// With no ticket, a backwards server is served directly by BridgeLP. Any other server gets
		// a started helper thread and a wait on a private ticket.
		if (nbticket == null){			
			if(trpc_use_backwards != 0) {
	
				// Backwards-compatible servers are served by the bridge layer
				return_value = new BridgeLP().closeSession( handle ,nbticket);	
				
			}
			
			else{
				/* Call us in blocking mode */
				HarmonyNBTicket block_ticket = new HarmonyNBTicket();
				(new trpc_nonblocking_LP_closeSession(
				 	handle, block_ticket, trpc_use_backwards)).start();
				// block returns once the helper has called finished. cancel then lets
				// check_progress release the ticket.
				block_ticket.block();
				block_ticket.cancel();
				double fraction_complete[] = new double[1];
				int tr[] = new int[1];
				int server[] = new int[1];
				block_ticket.check_progress(fraction_complete, tr, server);
				block_ticket = null;
				// The blocking result is the server value carried in the ticket.
				return_value = server[0];
			}
		}
		else{
			// Non-blocking mode.
			return_value = 0;
							
			// Bind the ticket to the server.
			nbticket.server_handle = handle.server_handle;
			
			/* Add it to the queue */
			trpc_nonblocking_LP_closeSession nbfunction =
				new trpc_nonblocking_LP_closeSession(
					handle, nbticket, trpc_use_backwards ); 
			// In non-blocking mode the helper is queued on the server with addFunction rather than
			// started here. The method returns 0 at once.
			handle.server_handle.addFunction(nbfunction);
            nbfunction = null;
            
			
		} // end nonblocking
	} // end input handles are not null
	
	return return_value;
}//end closeSession







/* trpc_blocking_LP_getNumLogicalPrinters*/
public  int trpc_blocking_LP_getNumLogicalPrinters(
		HarmonySessionHandle	handle,           /* In */
		int[] numLogicalPrinters,         /* Out */
		HarmonyNBTicket		nbticket          /* Ticket out */
)
{
	/* client vars */
	int[] transport_err_code = new int[1];
	int output_floats;
	int output_length;
	byte[] input_buffer;
	int input_length;
	int input_index;
	byte[] output_buffer = null;
	int output_index = 0;
	long fish_count;
	int return_value = 0;
	int trpc_version;
	int encrypt;
	boolean zero_terminator;
	/* Me must verify that the server handle is non-NULL */
	HarmonyServerHandle					server_handle;

	// handle must be non-null. The null check that follows covers only its server handle.
	server_handle = handle.server_handle;
	if (null == handle.server_handle )
	{
		return -12;
	}

	/* Begin fish critical section */
	synchronized(server_handle.fish_state_mutex)
	{

		/* Cache off the current fish value */
		fish_count = EFRPCUtility.getFishCounter(server_handle);

		/* Retrieve data */
		trpc_version = handle.server_handle.trpc_version;
		encrypt =  handle.server_handle.encrypt;
		zero_terminator =  handle.server_handle.zero_terminator;
	
		// Now we do tally-get-allocate-fill for the input
		input_length = 0;

		// for regular HarmonySessionHandle handle
		input_length += 4;


		// for dynamic int* numLogicalPrinters
		input_length += 1;
	
		input_buffer = null;
		if (input_length > 0) {
			input_buffer = new byte[input_length];
		}

		input_index = 0;

		// for dynamic int* numLogicalPrinters
		if( null == numLogicalPrinters) {
			// The marker tells the server whether the caller wants the count. The layout is
			// marker, then secure_handle: 6 bytes.
			input_buffer[input_index++] = 0;
		} else {
			input_buffer[input_index++] = 16;
		}

		EFRPCUtility.int32ToBuffer(input_buffer, input_index, handle.secure_handle, trpc_version, server_handle, encrypt);
		input_index += 4;

		if (input_index != input_length){
				System.err.println("LP_getNumLogicalPrinters: ERROR: input_index "+input_index + " != input_length " + input_length);	
			}

		transport_err_code[0] = 0;

		/* Check if handle is not null */
		if (null == handle){
			transport_err_code[0] = -89;	
		}

		/* Check if socket is valid */
		if (null == handle.server_handle.m_socket){
			transport_err_code[0] = -88;
		}

		/* Make the trpc_blocking_call to the server */

		output_buffer = null;
		// The call goes out only when no local check failed.
		if (transport_err_code[0] == 0) {
			output_buffer = handle.server_handle.m_socket.trpc_call( "LP_getNumLogicalPrinters", input_buffer, transport_err_code, 
			trpc_version, 1, 3, handle.server_handle.timeout, 
			0, fish_count, nbticket );
		}

		output_length = 0;
		if (null != output_buffer){
			output_length = output_buffer.length;
		}
		else if (transport_err_code[0] >= 0) {
			transport_err_code[0] = -1030;
		}
			
		/* Look for a transport error and deal with it. */
		output_floats = output_length;
			
		// This uses the same transport-to-API mapping as the other LP calls.
		if (transport_err_code[0] < 0) {
				
			output_floats = transport_err_code[0];
				
			if (output_floats == -2) {
					return_value = -2;
			} else if (output_floats == -4) {
					return_value = -99;
			} else if (output_floats == -90) {
					return_value = -102;
			} else if (output_floats == -1027) {
					return_value = -103;
			} else if (output_floats == -1030) {
				return_value = -10;		
			} else if (output_floats == -1035) {
				return_value = -60;		
			} else if (output_floats == -89) {
				return_value = -41;		
			} else if (output_floats == -88) {
				return_value = -12;		
			} else if (output_floats == -87) {
				return_value = -24;		
			} else /* other transport level errors */
			{
				return_value = -100;
			}					
		}
			
		// The reply is a 4-byte return value and a marker byte. When the marker is nonzero, a
		// 4-byte count follows.
		if ( output_floats >= 0 ) { // only decode output if there was no transport error
			/* Extract the return value */
			return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
			output_index += 4;


			// for dynamic int* numLogicalPrinters

			if( null != numLogicalPrinters) {
				// With a zero marker, numLogicalPrinters[0] keeps whatever the caller put there.
				if( 0 == output_buffer[output_index++]){
					/* no data there */
				} else {
					numLogicalPrinters[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
					output_index += 4;
				} // non-null in output
			} else if( 0 != output_buffer[output_index++]){
				/* skip the value nobody asked for */
				output_index += 4;
			}
	
			// A reply whose length differs from what was decoded gives -3, even after a good
			// server value.
			if (output_index != output_length) {
				System.err.println("LP_getNumLogicalPrinters: ERROR: output_index " + output_index + " != output_length " + output_length);
				return_value = -3;
			}
		} // done decoding output for successful transport
	} // end fish critical section

	return return_value;
}//end trpc_blocking_LP_getNumLogicalPrinters



/***********************/
/* Nonblocking Helper */

public class trpc_nonblocking_LP_getNumLogicalPrinters extends Thread{

	// This is how those helper functions access input to the top function.
	HarmonySessionHandle	handle;           /* In */
	int[] numLogicalPrinters;         /* Out */
	HarmonyNBTicket		nbticket;          /* Ticket out */
	int trpc_use_backwards;

	/**Set each of the fields*/
	public  trpc_nonblocking_LP_getNumLogicalPrinters(
		HarmonySessionHandle	handle,           /* In out out */
		int[] numLogicalPrinters,         /* Out */
		HarmonyNBTicket		nbticket          /* Ticket out */
		,int trpc_use_backwards
	)
	{
		// Runs one getNumLogicalPrinters request on its own thread.
		super("trpc_nonblocking_LP_getNumLogicalPrinters_thread");
		this.handle=handle;
		this.numLogicalPrinters=numLogicalPrinters;
		this.nbticket=nbticket;
		this.trpc_use_backwards= trpc_use_backwards;
	}

	/**
	 * Only handle and nbticket are cleared. The caller still owns numLogicalPrinters, which holds
	 * the result.
	 */
	public void free()
	{
		handle = null;          /* In out out */
		nbticket = null;         /* Ticket out */
	}

	public void run()
	{
		
		int return_value = 0;
		if (0==trpc_use_backwards)
		{
		return_value = trpc_blocking_LP_getNumLogicalPrinters( handle, numLogicalPrinters, nbticket
		);
		}
		else{
			return_value = new BridgeLP().getNumLogicalPrinters(handle, numLogicalPrinters, nbticket);
		
		}

		if (nbticket != null)
			nbticket.finished(return_value);

		/* Free our copy of the data */
		this.free();

	}
}//end trpc_nonblocking_LP_getNumLogicalPrinters



/* LP_getNumLogicalPrinters */
public int getNumLogicalPrinters(
		HarmonySessionHandle	handle,           /* In out out */
		int[] numLogicalPrinters,         /* Out */
		HarmonyNBTicket		nbticket          /* Ticket out */
)
{

	/* Make some global error checks */
	int return_value = 0;
			
	int invalid_input = 0;
	int trpc_use_backwards = 0;
	// handle must be non-null. A null server_handle keeps the trpc path.
	if(handle.server_handle!=null) {
	    if ( handle.server_handle.backwards ){
	    	trpc_use_backwards = 1;
		}
		else{
			trpc_use_backwards = 0;
		}
	}
	
	if (0==invalid_input){
	
		// Blocking mode returns the server value. Non-blocking mode returns 0 and queues the
		// helper on the server.
		if (nbticket == null){			
			if(trpc_use_backwards != 0) {
	
				// Backwards-compatible servers are served by the bridge layer
				return_value = new BridgeLP().getNumLogicalPrinters( handle, numLogicalPrinters ,nbticket);	
				
			}
			
			else{
				/* Call us in blocking mode */
				HarmonyNBTicket block_ticket = new HarmonyNBTicket();
				(new trpc_nonblocking_LP_getNumLogicalPrinters(
				 	handle, numLogicalPrinters, block_ticket, trpc_use_backwards)).start();
				block_ticket.block();
				block_ticket.cancel();
				double fraction_complete[] = new double[1];
				int tr[] = new int[1];
				int server[] = new int[1];
				block_ticket.check_progress(fraction_complete, tr, server);
				block_ticket = null;
				return_value = server[0];
			}
		}
		else{
			// Non-blocking mode.
			return_value = 0;
							
			// Bind the ticket to the server.
			nbticket.server_handle = handle.server_handle;
			
			/* Add it to the queue */
			trpc_nonblocking_LP_getNumLogicalPrinters nbfunction =
				new trpc_nonblocking_LP_getNumLogicalPrinters(
					handle, numLogicalPrinters, nbticket, trpc_use_backwards ); 
			// The helper is queued on the server, and the result comes back through nbticket.
			handle.server_handle.addFunction(nbfunction);
            nbfunction = null;
            
			
		} // end nonblocking
	} // end input handles are not null
	
	return return_value;
}//end getNumLogicalPrinters







/* trpc_blocking_LP_getLogicalPrinterNameList*/
public  int trpc_blocking_LP_getLogicalPrinterNameList(
		HarmonySessionHandle	handle,           /* In */
		byte[][][] names,                /* Out */
		int[] num_names,                  /* Out */
		HarmonyNBTicket		nbticket          /* Ticket out */
)
{
	/* client vars */
	int[] transport_err_code = new int[1];
	int output_floats;
	int output_length;
	byte[] input_buffer;
	int input_length;
	int input_index;
	byte[] output_buffer = null;
	int output_index = 0;
	long fish_count;
	int return_value = 0;
	int trpc_version;
	int encrypt;
	boolean zero_terminator;
	// Used as the index over list entries when decoding.
	int loop_index;
	/* presence marker of each list entry; older protocols send none */
	byte eitherchar = 16;
	/* Me must verify that the server handle is non-NULL */
	HarmonyServerHandle					server_handle;

	// handle must be non-null. It is read before any check.
	server_handle = handle.server_handle;
	if (null == handle.server_handle )
	{
		return -12;
	}

	/* Begin fish critical section */
	synchronized(server_handle.fish_state_mutex)
	{

		/* Cache off the current fish value */
		fish_count = EFRPCUtility.getFishCounter(server_handle);

		/* Retrieve data */
		trpc_version = handle.server_handle.trpc_version;
		encrypt =  handle.server_handle.encrypt;
		zero_terminator =  handle.server_handle.zero_terminator;
	
		// Now we do tally-get-allocate-fill for the input
		input_length = 0;

		// for regular HarmonySessionHandle handle
		input_length += 4;


		// for dynamic int* num_names
		input_length += 1;


		// for dynamic char** * names
		input_length += 1;
	
		input_buffer = null;
		if (input_length > 0) {
			input_buffer = new byte[input_length];
		}

		input_index = 0;

		// for dynamic int* num_names
		if( null == num_names) {
			// The request layout is the num_names marker, the names marker, then the 4-byte
			// secure_handle: 6 bytes.
			input_buffer[input_index++] = 0;
		} else {
			input_buffer[input_index++] = 16;
		}


	
		// for dynamic char** * names
		if( null == names) {
			input_buffer[input_index++] = 0;
		} else {
			input_buffer[input_index++] = 16;
		}

		EFRPCUtility.int32ToBuffer(input_buffer, input_index, handle.secure_handle, trpc_version, server_handle, encrypt);
		input_index += 4;

		if (input_index != input_length){
				System.err.println("LP_getLogicalPrinterNameList: ERROR: input_index "+input_index + " != input_length " + input_length);	
			}

		transport_err_code[0] = 0;

		/* Check if handle is not null */
		if (null == handle){
			transport_err_code[0] = -89;	
		}

		/* Check if socket is valid */
		if (null == handle.server_handle.m_socket){
			transport_err_code[0] = -88;
		}

		/* Make the trpc_blocking_call to the server */

		output_buffer = null;
		if (transport_err_code[0] == 0) {
			// The call goes out only when no local check failed.
			output_buffer = handle.server_handle.m_socket.trpc_call( "LP_getLogicalPrinterNameList", input_buffer, transport_err_code, 
			trpc_version, 1, 3, handle.server_handle.timeout, 
			0, fish_count, nbticket );
		}

		output_length = 0;
		if (null != output_buffer){
			output_length = output_buffer.length;
		}
		else if (transport_err_code[0] >= 0) {
			transport_err_code[0] = -1030;
		}
			
		/* Look for a transport error and deal with it. */
		output_floats = output_length;
			
		// This uses the same transport-to-API mapping as the other LP calls.
		if (transport_err_code[0] < 0) {
				
			output_floats = transport_err_code[0];
				
			if (output_floats == -2) {
					return_value = -2;
			} else if (output_floats == -4) {
					return_value = -99;
			} else if (output_floats == -90) {
					return_value = -102;
			} else if (output_floats == -1027) {
					return_value = -103;
			} else if (output_floats == -1030) {
				return_value = -10;		
			} else if (output_floats == -1035) {
				return_value = -60;		
			} else if (output_floats == -89) {
				return_value = -41;		
			} else if (output_floats == -88) {
				return_value = -12;		
			} else if (output_floats == -87) {
				return_value = -24;		
			} else /* other transport level errors */
			{
				return_value = -100;
			}					
		}
			
		// The reply layout is the return value, then the count (marker plus optional 4 bytes),
		// then the name list (marker, then one entry per count).
		if ( output_floats >= 0 ) { // only decode output if there was no transport error
			/* Extract the return value */
			return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
			output_index += 4;


			// for dynamic int* num_names

			if( null == num_names) {
				num_names = new int[1]; // local holder, so the count can size the list below
			}
			if( null != num_names) {
				// With a zero count marker, the local num_names reference is replaced by a zero
				// count. The caller's array is not changed.
				if( 0 == output_buffer[output_index++]){
					num_names = new int[1];
				} else {
					num_names[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
					output_index += 4;
				} // non-null in output
			} else if( 0 != output_buffer[output_index++]){
				output_index += 4;
			}



			// for dynamic char** * names
			// every entry takes at least one byte, so the count cannot exceed what remains

			if( null != num_names && num_names[0] > output_length - output_index) {
				System.err.println("LP_getLogicalPrinterNameList: ERROR: num_names " + num_names[0] + " exceeds remaining output " + (output_length - output_index));
				return_value = -3;
			} else if( null != names) {
				if( 0 != output_buffer[output_index++]){
					// A count of 0 or less leaves names[0] null and reads no entries.
					if (num_names[0]<=0){
						names[0] = null;
					} else {
						names[0] = new byte[num_names[0]][];
					}

					for(loop_index=0;loop_index<(num_names[0]);loop_index++) {
					}

					for(loop_index=0;loop_index<(num_names[0]);loop_index++) {
						// From version 2 on, each entry has its own presence byte. Below version
						// 2, eitherchar stays 16, so every entry is read as present.
						if (trpc_version >= 2){
							eitherchar =  output_buffer[output_index++];
						}
						if (eitherchar == 0) {
							names[0][loop_index] = null;
						} else {
							int[] string_length = new int[1];
							// bufferToString reports the bytes it used through string_length, and
							// that advances the index past the string.
							names[0][loop_index] = EFRPCUtility.bufferToString(output_buffer, output_index, zero_terminator, trpc_version, server_handle, string_length, encrypt);
							output_index += string_length[0];
						}
					}
				} else {
					// A zero list marker leaves names[0] null.
					names[0] = null;
				} // non-null in output
			} else if( 0 != output_buffer[output_index++]){
				for(loop_index=0;loop_index<(num_names[0]);loop_index++) {
					if (trpc_version >= 2){
						eitherchar =  output_buffer[output_index++];
					}
					if (eitherchar != 0) {
						int[] string_length = new int[1];
						EFRPCUtility.bufferToString(output_buffer, output_index, zero_terminator, trpc_version, server_handle, string_length, encrypt);
						output_index += string_length[0];
					}
				}
			}
	
			// Any bytes left unread, or read past the decoded length, turn the result into -3.
			if (output_index != output_length) {
				System.err.println("LP_getLogicalPrinterNameList: ERROR: output_index " + output_index + " != output_length " + output_length);
				return_value = -3;
			}
		} // done decoding output for successful transport
	} // end fish critical section

	return return_value;
}//end trpc_blocking_LP_getLogicalPrinterNameList



/***********************/
/* Nonblocking Helper */

public class trpc_nonblocking_LP_getLogicalPrinterNameList extends Thread{

	// This is how those helper functions access input to the top function.
	HarmonySessionHandle	handle;           /* In */
	byte[][][] names;                /* Out */
	int[] num_names;                  /* Out */
	HarmonyNBTicket		nbticket;          /* Ticket out */
	int trpc_use_backwards;

	/**Set each of the fields*/
	public  trpc_nonblocking_LP_getLogicalPrinterNameList(
		HarmonySessionHandle	handle,           /* In out out */
		byte[][][] names,                /* Out */
		int[] num_names,                  /* Out */
		HarmonyNBTicket		nbticket          /* Ticket out */
		,int trpc_use_backwards
	)
	{
		// Runs one getLogicalPrinterNameList request on its own thread.
		super("trpc_nonblocking_LP_getLogicalPrinterNameList_thread");
		this.handle=handle;
		this.names=names;
		this.num_names=num_names;
		this.nbticket=nbticket;
		this.trpc_use_backwards= trpc_use_backwards;
	}

	/**
	 * num_names is not cleared, because the caller reads the count from it.
	 */
	public void free()
	{
		handle = null;          /* In out out */
		names = null;
		nbticket = null;         /* Ticket out */
	}

	public void run()
	{
		
		int return_value = 0;
		if (0==trpc_use_backwards)
		{
		return_value = trpc_blocking_LP_getLogicalPrinterNameList( handle, names, num_names, nbticket
		);
		}
		else{
			return_value = new BridgeLP().getLogicalPrinterNameList(handle, names, num_names, nbticket);
		
		}

		if (nbticket != null)
			nbticket.finished(return_value);

		/* Free our copy of the data */
		this.free();

	}
}//end trpc_nonblocking_LP_getLogicalPrinterNameList



/* LP_getLogicalPrinterNameList */
public int getLogicalPrinterNameList(
		HarmonySessionHandle	handle,           /* In out out */
		byte[][][] names,                /* Out */
		int[] num_names,                  /* Out */
		HarmonyNBTicket		nbticket          /* Ticket out */
)
{

	/* Make some global error checks */
	int return_value = 0;
			
	int invalid_input = 0;
	int trpc_use_backwards = 0;
	// handle must be non-null. A null server_handle keeps the trpc path.
	if(handle.server_handle!=null) {
	    if ( handle.server_handle.backwards ){
	    	trpc_use_backwards = 1;
		}
		else{
			trpc_use_backwards = 0;
		}
	}
	
	if (0==invalid_input){
	
		// Blocking mode waits on a private ticket and returns the server value. Non-blocking mode
		// returns 0.
		if (nbticket == null){			
			if(trpc_use_backwards != 0) {
	
				// Backwards-compatible servers are served by the bridge layer
				return_value = new BridgeLP().getLogicalPrinterNameList( handle, names, num_names ,nbticket);	
				
			}
			
			else{
				/* Call us in blocking mode */
				HarmonyNBTicket block_ticket = new HarmonyNBTicket();
				(new trpc_nonblocking_LP_getLogicalPrinterNameList(
				 	handle, names, num_names, block_ticket, trpc_use_backwards)).start();
				block_ticket.block();
				block_ticket.cancel();
				double fraction_complete[] = new double[1];
				int tr[] = new int[1];
				int server[] = new int[1];
				block_ticket.check_progress(fraction_complete, tr, server);
				block_ticket = null;
				return_value = server[0];
			}
		}
		else{
			// Non-blocking mode.
			return_value = 0;
							
			// Bind the ticket to the server.
			nbticket.server_handle = handle.server_handle;
			
			/* Add it to the queue */
			trpc_nonblocking_LP_getLogicalPrinterNameList nbfunction =
				new trpc_nonblocking_LP_getLogicalPrinterNameList(
					handle, names, num_names, nbticket, trpc_use_backwards ); 
			// The helper is queued on the session's server, and the result arrives through
			// nbticket.
			handle.server_handle.addFunction(nbfunction);
            nbfunction = null;
            
			
		} // end nonblocking
	} // end input handles are not null
	
	return return_value;
}//end getLogicalPrinterNameList







/* trpc_blocking_LP_getLogicalPrinterAttributesList*/
public  int trpc_blocking_LP_getLogicalPrinterAttributesList(
		HarmonySessionHandle	handle,           /* In */
		HarmonyAttributes[][] attributes, 
		byte[][][] names,                /* Out */
		int[] num_lps,                    /* Out */
		HarmonyNBTicket		nbticket          /* Ticket out */
)
{
	/* client vars */
	int[] transport_err_code = new int[1];
	int output_floats;
	int output_length;
	byte[] input_buffer;
	int input_length;
	int input_index;
	byte[] output_buffer = null;
	int output_index = 0;
	long fish_count;
	int return_value = 0;
	int trpc_version;
	int encrypt;
	boolean zero_terminator;
	int loop_index;
	/* presence marker of each list entry; older protocols send none */
	byte eitherchar = 16;
	/* Me must verify that the server handle is non-NULL */
	HarmonyServerHandle					server_handle;

	// handle must be non-null. It is read before any check.
	server_handle = handle.server_handle;
	if (null == handle.server_handle )
	{
		return -12;
	}

	/* Begin fish critical section */
	synchronized(server_handle.fish_state_mutex)
	{

		/* Cache off the current fish value */
		fish_count = EFRPCUtility.getFishCounter(server_handle);

		/* Retrieve data */
		trpc_version = handle.server_handle.trpc_version;
		encrypt =  handle.server_handle.encrypt;
		zero_terminator =  handle.server_handle.zero_terminator;
	
		// Now we do tally-get-allocate-fill for the input
		input_length = 0;

		// for regular HarmonySessionHandle handle
		input_length += 4;


		// for dynamic int* num_lps
		input_length += 1;


		// for dynamic char** * names
		input_length += 1;


		// for dynamic AttributesList** * AttributesList
		input_length += 1;
	
		input_buffer = null;
		if (input_length > 0) {
			input_buffer = new byte[input_length];
		}

		input_index = 0;

		// for dynamic int* num_lps
		if( null == num_lps) {
			// The request is three presence markers (count, names, attributes) and then the 4-byte
			// secure_handle: 7 bytes.
			input_buffer[input_index++] = 0;
		} else {
			input_buffer[input_index++] = 16;
		}


	
		// for dynamic char** * names
		if( null == names) {
			input_buffer[input_index++] = 0;
		} else {
			input_buffer[input_index++] = 16;
		}


	
		// for dynamic AttributesList** * AttributesList
		if( null == attributes) {
			input_buffer[input_index++] = 0;
		} else {
			input_buffer[input_index++] = 16;
		}

		EFRPCUtility.int32ToBuffer(input_buffer, input_index, handle.secure_handle, trpc_version, server_handle, encrypt);
		input_index += 4;

		if (input_index != input_length){
				System.err.println("LP_getLogicalPrinterAttributesList: ERROR: input_index "+input_index + " != input_length " + input_length);	
			}

		transport_err_code[0] = 0;

		/* Check if handle is not null */
		if (null == handle){
			transport_err_code[0] = -89;	
		}

		/* Check if socket is valid */
		if (null == handle.server_handle.m_socket){
			transport_err_code[0] = -88;
		}

		/* Make the trpc_blocking_call to the server */

		output_buffer = null;
		if (transport_err_code[0] == 0) {
			// The call goes out only when no local check failed.
			output_buffer = handle.server_handle.m_socket.trpc_call( "LP_getLogicalPrinterAttributesList", input_buffer, transport_err_code, 
			trpc_version, 1, 3, handle.server_handle.timeout, 
			0, fish_count, nbticket );
		}

		output_length = 0;
		if (null != output_buffer){
			output_length = output_buffer.length;
		}
		else if (transport_err_code[0] >= 0) {
			transport_err_code[0] = -1030;
		}
			
		/* Look for a transport error and deal with it. */
		output_floats = output_length;
			
		// This uses the same transport-to-API mapping as the other LP calls.
		if (transport_err_code[0] < 0) {
				
			output_floats = transport_err_code[0];
				
			if (output_floats == -2) {
					return_value = -2;
			} else if (output_floats == -4) {
					return_value = -99;
			} else if (output_floats == -90) {
					return_value = -102;
			} else if (output_floats == -1027) {
					return_value = -103;
			} else if (output_floats == -1030) {
				return_value = -10;		
			} else if (output_floats == -1035) {
				return_value = -60;		
			} else if (output_floats == -89) {
				return_value = -41;		
			} else if (output_floats == -88) {
				return_value = -12;		
			} else if (output_floats == -87) {
				return_value = -24;		
			} else /* other transport level errors */
			{
				return_value = -100;
			}					
		}
			
		// The reply order is return value, count, name list, attribute list. Both lists use the
		// same count num_lps.
		if ( output_floats >= 0 ) { // only decode output if there was no transport error
			/* Extract the return value */
			return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
			output_index += 4;


			// for dynamic int* num_lps

			if( null == num_lps) {
				num_lps = new int[1]; // local holder, so the count can size the lists below
			}
			if( null != num_lps) {
				// With a zero count marker, the local num_lps reference is replaced by a zero
				// count; the caller's array is not changed.
				if( 0 == output_buffer[output_index++]){
					num_lps = new int[1];
				} else {
					num_lps[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
					output_index += 4;
				} // non-null in output
			} else if( 0 != output_buffer[output_index++]){
				output_index += 4;
			}



			// for dynamic char** * names
			// every entry takes at least one byte, so the count cannot exceed what remains

			if( null != num_lps && num_lps[0] > output_length - output_index) {
				System.err.println("LP_getLogicalPrinterAttributesList: ERROR: num_lps " + num_lps[0] + " exceeds remaining output " + (output_length - output_index));
				return_value = -3;
			} else if( null != names) {
				if( 0 != output_buffer[output_index++]){
					// A count of 0 or less leaves names[0] null.
					if (num_lps[0]<=0){
						names[0] = null;
					} else {
						names[0] = new byte[num_lps[0]][];
					}

					for(loop_index=0;loop_index<(num_lps[0]);loop_index++) {
					}

					for(loop_index=0;loop_index<(num_lps[0]);loop_index++) {
						// From version 2 on, each entry has a presence byte. Older versions leave
						// eitherchar at 16, so every entry counts as present.
						if (trpc_version >= 2){
							eitherchar =  output_buffer[output_index++];
						}
						if (eitherchar == 0) {
							names[0][loop_index] = null;
						} else {
							int[] string_length = new int[1];
							// The string length, as reported by bufferToString, moves the index
							// past the name.
							names[0][loop_index] = EFRPCUtility.bufferToString(output_buffer, output_index, zero_terminator, trpc_version, server_handle, string_length, encrypt);
							output_index += string_length[0];
						}
					}
				} else {
					names[0] = null;
				} // non-null in output
			} else if( 0 != output_buffer[output_index++]){
				for(loop_index=0;loop_index<(num_lps[0]);loop_index++) {
					if (trpc_version >= 2){
						eitherchar =  output_buffer[output_index++];
					}
					if (eitherchar != 0) {
						int[] string_length = new int[1];
						EFRPCUtility.bufferToString(output_buffer, output_index, zero_terminator, trpc_version, server_handle, string_length, encrypt);
						output_index += string_length[0];
					}
				}
			}
	

			// for dynamic AttributesList* * * AttributesList
			// every entry takes at least one byte, so the count cannot exceed what remains

			if( null != num_lps && num_lps[0] > output_length - output_index) {
				return_value = -3;
			} else if( null != attributes) {
				if( 0 != output_buffer[output_index++]){
					if (num_lps[0]<=0){
						attributes[0] = null;
					} else {
						// The array is sized to the count. Every slot first gets an empty object,
						// which the loop below replaces or sets to null.
						attributes[0] = new HarmonyAttributes[num_lps[0]];
					}

					for(loop_index=0;loop_index<(num_lps[0]);loop_index++) {
						attributes[0][loop_index] = new HarmonyAttributes();
					}

					for(loop_index=0;loop_index<(num_lps[0]);loop_index++) {
						if (trpc_version >= 2){
							eitherchar =  output_buffer[output_index++];
						}
						if  (eitherchar == 0) {
							attributes[0][loop_index] = null;
						} else {	
							attributes[0][loop_index] = new HarmonyAttributes();
							// The struct decoder returns the index just past the entry it read.
							output_index = attributes[0][loop_index].trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(attributes[0][loop_index], zero_terminator, trpc_version,output_buffer, output_index,  0, 6, server_handle, encrypt);
						}
					}
				} else {
					// A zero list marker leaves attributes[0] null.
					attributes[0] = null;
				} // non-null in output
			} else if( 0 != output_buffer[output_index++]){
				for(loop_index=0;loop_index<(num_lps[0]);loop_index++) {
					if (trpc_version >= 2){
						eitherchar =  output_buffer[output_index++];
					}
					if (eitherchar != 0) {
						HarmonyAttributes skipped_attributes = new HarmonyAttributes();
						output_index = skipped_attributes.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(skipped_attributes, zero_terminator, trpc_version,output_buffer, output_index,  0, 6, server_handle, encrypt);
					}
				}
			}
	
			// A reply whose length differs from the decoded bytes gives -3.
			if (output_index != output_length) {
				System.err.println("LP_getLogicalPrinterAttributesList: ERROR: output_index " + output_index + " != output_length " + output_length);
				return_value = -3;
			}
		} // done decoding output for successful transport
	} // end fish critical section

	return return_value;
}//end trpc_blocking_LP_getLogicalPrinterAttributesList



/***********************/
/* Nonblocking Helper */

public class trpc_nonblocking_LP_getLogicalPrinterAttributesList extends Thread{

	// This is how those helper functions access input to the top function.
	HarmonySessionHandle	handle;           /* In */
	HarmonyAttributes[][] attributes;
	byte[][][] names;                /* Out */
	int[] num_lps;                    /* Out */
	HarmonyNBTicket		nbticket;          /* Ticket out */
	int trpc_use_backwards;

	/**Set each of the fields*/
	public  trpc_nonblocking_LP_getLogicalPrinterAttributesList(
		HarmonySessionHandle	handle,           /* In out out */
		HarmonyAttributes[][] attributes,
		byte[][][] names,                /* Out */
		int[] num_lps,                    /* Out */
		HarmonyNBTicket		nbticket          /* Ticket out */
		,int trpc_use_backwards
	)
	{
		// Runs one getLogicalPrinterAttributesList request on its own thread.
		super("trpc_nonblocking_LP_getLogicalPrinterAttributesList_thread");
		this.handle=handle;
		this.attributes = attributes;
		this.names=names;
		this.num_lps=num_lps;
		this.nbticket=nbticket;
		this.trpc_use_backwards= trpc_use_backwards;
	}

	/**
	 * num_lps is not cleared, because the caller reads the count from it.
	 */
	public void free()
	{
		handle = null;          /* In out out */
		attributes = null;
		names = null;
		nbticket = null;         /* Ticket out */
	}

	public void run()
	{
		
		int return_value = 0;
		if (0==trpc_use_backwards)
		{
		return_value = trpc_blocking_LP_getLogicalPrinterAttributesList( handle, attributes, names, num_lps, nbticket
		);
		}
		else{
			return_value = new BridgeLP().getLogicalPrinterAttributesList(handle, attributes,names, num_lps, nbticket);
		
		}

		if (nbticket != null)
			nbticket.finished(return_value);

		/* Free our copy of the data */
		this.free();

	}
}//end trpc_nonblocking_LP_getLogicalPrinterAttributesList



/* LP_getLogicalPrinterAttributesList */
public int getLogicalPrinterAttributesList(
		HarmonySessionHandle	handle,           /* In out out */
		HarmonyAttributes[][] attributes, 
		byte[][][] names,                /* Out */
		int[] num_lps,                    /* Out */
		HarmonyNBTicket		nbticket          /* Ticket out */
)
{

	/* Make some global error checks */
	int return_value = 0;
			
	int invalid_input = 0;
	int trpc_use_backwards = 0;
	// handle must be non-null. A null server_handle keeps the trpc path.
	if(handle.server_handle!=null) {
	    if ( handle.server_handle.backwards ){
	    	trpc_use_backwards = 1;
		}
		else{
			trpc_use_backwards = 0;
		}
	}
	
	if (0==invalid_input){
	
		// Blocking mode returns the server value from the private ticket. Non-blocking mode
		// returns 0.
		if (nbticket == null){			
			if(trpc_use_backwards != 0) {
	
				// Backwards-compatible servers are served by the bridge layer
				return_value = new BridgeLP().getLogicalPrinterAttributesList( handle, attributes, names, num_lps ,nbticket);	
				
			}
			
			else{
				/* Call us in blocking mode */
				HarmonyNBTicket block_ticket = new HarmonyNBTicket();
				(new trpc_nonblocking_LP_getLogicalPrinterAttributesList(
				 	handle, attributes, names, num_lps, block_ticket, trpc_use_backwards)).start();
				block_ticket.block();
				block_ticket.cancel();
				double fraction_complete[] = new double[1];
				int tr[] = new int[1];
				int server[] = new int[1];
				block_ticket.check_progress(fraction_complete, tr, server);
				block_ticket = null;
				return_value = server[0];
			}
		}
		else{
			// Non-blocking mode.
			return_value = 0;
							
			// Bind the ticket to the server.
			nbticket.server_handle = handle.server_handle;
			
			/* Add it to the queue */
			trpc_nonblocking_LP_getLogicalPrinterAttributesList nbfunction =
				new trpc_nonblocking_LP_getLogicalPrinterAttributesList(
					handle, attributes, names, num_lps, nbticket, trpc_use_backwards ); 
			// The helper is queued on the server, and the result comes back through nbticket.
			handle.server_handle.addFunction(nbfunction);
            nbfunction = null;
            
			
		} // end nonblocking
	} // end input handles are not null
	
	return return_value;
}//end getLogicalPrinterAttributesList







/* trpc_blocking_LP_create*/
public  int trpc_blocking_LP_create(
		HarmonySessionHandle	handle,           /* In out out */
		byte[]                      name,                  /* In */
		HarmonyAttributes           attributes,                  /* In */
		HarmonyNBTicket		nbticket          /* Ticket out */
)
{
	/* client vars */
	int[] transport_err_code = new int[1];
	int output_floats;
	int output_length;
	byte[] input_buffer;
	int input_length;
	int input_index;
	byte[] output_buffer = null;
	int output_index = 0;
	long fish_count;
	int return_value = 0;
	int trpc_version;
	int encrypt;
	boolean zero_terminator;
	int iii;
	/* Me must verify that the server handle is non-NULL */
	HarmonyServerHandle					server_handle;

	// handle must be non-null. It is read before any check.
	server_handle = handle.server_handle;
	if (null == handle.server_handle )
	{
		return -12;
	}

	/* Begin fish critical section */
	synchronized(server_handle.fish_state_mutex)
	{

		/* Cache off the current fish value */
		fish_count = EFRPCUtility.getFishCounter(server_handle);

		/* Retrieve data */
		trpc_version = handle.server_handle.trpc_version;
		encrypt =  handle.server_handle.encrypt;
		zero_terminator =  handle.server_handle.zero_terminator;
	
		// Now we do tally-get-allocate-fill for the input
		input_length = 0;

		// for regular HarmonySessionHandle handle
		input_length += 4;


		// for dynamic char* name
		input_length += 1;
		// The name costs a marker, its bytes and a terminator. Example: "lp1" adds 1 + 3 + 1 = 5.
		iii = 0;
		if( null != name) {
			iii = EFRPCUtility.bytestrlen(name);
			input_length += 1 + iii;
		}


		// for dynamic HarmonyAttributes* attributes
		input_length += 1;
		// The attributes cost a marker plus the size the struct reports for this protocol version.
		// That size must equal what the encoder writes below.
		if( null != attributes) {
			input_length += attributes.trpc_CLIENT_tally_struct_HarmonyAttributes_size(attributes, trpc_version);
		}
	
		input_buffer = null;
		if (input_length > 0) {
			input_buffer = new byte[input_length];
		}

		input_index = 0;

		// for dynamic HarmonyAttributes* attributes
		if( null == attributes) {
			input_buffer[input_index++] = 0;
		} else {
			input_buffer[input_index++] = 16;

			// The attributes are encoded before the name, and secure_handle comes last. The
			// encoder returns the index after its bytes.
			input_index = attributes.trpc_CLIENT_encode_struct_HarmonyAttributes_as_input( attributes, trpc_version, input_buffer, input_index, server_handle, encrypt );
		}



	
		// for dynamic char* name
		if( null == name) {
			input_buffer[input_index++] = 0;
		} else {
			input_buffer[input_index++] = 16;


			iii = EFRPCUtility.bytestrlen(name);
			System.arraycopy(name, 0, input_buffer, input_index, iii);
				// Here the name is encrypted only when version is 10 or more and encrypt is 1. A
				// version of 12 or more alone does not encrypt it, unlike the openSession strings.
				if (trpc_version >= 10 && encrypt == 1) { 
					input_buffer[input_index+iii] = 0;
					int i;
					for(i=input_index;i<((input_index)+(iii+1));i++) {
						input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i],server_handle);
					}
					input_index += iii + 1;
				} else {
					
					input_index += iii;
					input_buffer[input_index++] = 0;
				}

		}

		EFRPCUtility.int32ToBuffer(input_buffer, input_index, handle.secure_handle, trpc_version, server_handle, encrypt);
		input_index += 4;

		// A tally mismatch is only logged. The request is still sent.
		if (input_index != input_length){
				System.err.println("LP_create: ERROR: input_index "+input_index + " != input_length " + input_length);	
			}

		transport_err_code[0] = 0;

		/* Check if handle is not null */
		if (null == handle){
			transport_err_code[0] = -89;	
		}

		/* Check if socket is valid */
		if (null == handle.server_handle.m_socket){
			transport_err_code[0] = -88;
		}

		/* Make the trpc_blocking_call to the server */

		output_buffer = null;
		if (transport_err_code[0] == 0) {
			// The call goes out only when no local check failed.
			output_buffer = handle.server_handle.m_socket.trpc_call( "LP_create", input_buffer, transport_err_code, 
			trpc_version, 1, 3, handle.server_handle.timeout, 
			0, fish_count, nbticket );
		}

		output_length = 0;
		if (null != output_buffer){
			output_length = output_buffer.length;
		}
		else if (transport_err_code[0] >= 0) {
			transport_err_code[0] = -1030;
		}
			
		/* Look for a transport error and deal with it. */
		output_floats = output_length;
			
		// This uses the same transport-to-API mapping as the other LP calls.
		if (transport_err_code[0] < 0) {
				
			output_floats = transport_err_code[0];
				
			if (output_floats == -2) {
					return_value = -2;
			} else if (output_floats == -4) {
					return_value = -99;
			} else if (output_floats == -90) {
					return_value = -102;
			} else if (output_floats == -1027) {
					return_value = -103;
			} else if (output_floats == -1030) {
				return_value = -10;		
			} else if (output_floats == -1035) {
				return_value = -60;		
			} else if (output_floats == -89) {
				return_value = -41;		
			} else if (output_floats == -88) {
				return_value = -12;		
			} else if (output_floats == -87) {
				return_value = -24;		
			} else /* other transport level errors */
			{
				return_value = -100;
			}					
		}
			
		// The create reply must be exactly the 4-byte return value.
		if ( output_floats >= 0 ) { // only decode output if there was no transport error
			/* Extract the return value */
			return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
			output_index += 4;

			if (output_index != output_length) {
				System.err.println("LP_create: ERROR: output_index " + output_index + " != output_length " + output_length);
				return_value = -3;
			}
		} // done decoding output for successful transport
	} // end fish critical section

	return return_value;
}//end trpc_blocking_LP_create



/***********************/
/* Nonblocking Helper */

public class trpc_nonblocking_LP_create extends Thread{

	// This is how those helper functions access input to the top function.
	HarmonySessionHandle	handle;           /* In out out */
	byte[]                  name;                  /* In */
	HarmonyAttributes       LP;                  /* In */
	HarmonyNBTicket		nbticket;          /* Ticket out */
	int trpc_use_backwards;

	/**Set each of the fields*/
	public  trpc_nonblocking_LP_create(
		HarmonySessionHandle	handle,           /* In out out */
		byte[]                  name,                  /* In */
		HarmonyAttributes       attributes,                  /* In */
		HarmonyNBTicket		nbticket          /* Ticket out */
		,int trpc_use_backwards
	)
	{
		// Runs one create request on its own thread. The attributes are held in the field LP.
		super("trpc_nonblocking_LP_create_thread");
		this.handle=handle;
		this.name=name;
		this.LP=attributes;
		this.nbticket=nbticket;
		this.trpc_use_backwards= trpc_use_backwards;
	}

	public void free()
	{
		handle = null;          /* In out out */
		name = null;          /* In */
		LP = null;                  /* In */
		nbticket = null;         /* Ticket out */
	}

	public void run()
	{
		
		int return_value = 0;
		if (0==trpc_use_backwards)
		{
		return_value = trpc_blocking_LP_create( handle, name, LP, nbticket
		);
		}
		else{
			return_value = new BridgeLP().create(handle, name, LP, nbticket);
		
		}

		if (nbticket != null)
			nbticket.finished(return_value);

		/* Free our copy of the data */
		this.free();

	}
}//end trpc_nonblocking_LP_create



/* LP_create */
public int create(
		HarmonySessionHandle	handle,           /* In out out */
		byte[]                  name,                  /* In */
		HarmonyAttributes       attributes,                  /* In */
		HarmonyNBTicket		nbticket          /* Ticket out */
)
{

	/* Make some global error checks */
	int return_value = 0;
			
	int invalid_input = 0;
	int trpc_use_backwards = 0;
	// handle must be non-null. A null server_handle keeps the trpc path.
	if(handle.server_handle!=null) {
	    if ( handle.server_handle.backwards ){
	    	trpc_use_backwards = 1;
		}
		else{
			trpc_use_backwards = 0;
		}
	}
	
	if (0==invalid_input){
	
		// Blocking mode returns the server value. Non-blocking mode returns 0 and queues the
		// helper.
		if (nbticket == null){			
			if(trpc_use_backwards != 0) {
	
				// Backwards-compatible servers are served by the bridge layer
				return_value = new BridgeLP().create( handle, name, attributes ,nbticket);	
				
			}
			
			else{
				/* Call us in blocking mode */
				HarmonyNBTicket block_ticket = new HarmonyNBTicket();
				(new trpc_nonblocking_LP_create(
				 	handle, name, attributes, block_ticket, trpc_use_backwards)).start();
				block_ticket.block();
				block_ticket.cancel();
				double fraction_complete[] = new double[1];
				int tr[] = new int[1];
				int server[] = new int[1];
				block_ticket.check_progress(fraction_complete, tr, server);
				block_ticket = null;
				return_value = server[0];
			}
		}
		else{
			// Non-blocking mode.
			return_value = 0;
							
			// Bind the ticket to the server.
			nbticket.server_handle = handle.server_handle;
			
			/* Add it to the queue */
			trpc_nonblocking_LP_create nbfunction =
				new trpc_nonblocking_LP_create(
					handle, name, attributes, nbticket, trpc_use_backwards ); 
			// The helper is queued on the server, and the result comes back through nbticket.
			handle.server_handle.addFunction(nbfunction);
            nbfunction = null;
            
			
		} // end nonblocking
	} // end input handles are not null
	
	return return_value;
}//end create







/* trpc_blocking_LP_delete*/
public  int trpc_blocking_LP_delete(
		HarmonySessionHandle	handle,           /* In out out */
		byte[]                      /* In */
lpName,                    /* In */
		HarmonyNBTicket		nbticket          /* Ticket out */
)
{
	/* client vars */
	int[] transport_err_code = new int[1];
	int output_floats;
	int output_length;
	byte[] input_buffer;
	int input_length;
	int input_index;
	byte[] output_buffer = null;
	int output_index = 0;
	long fish_count;
	int return_value = 0;
	int trpc_version;
	int encrypt;
	boolean zero_terminator;
	int iii;
	/* Me must verify that the server handle is non-NULL */
	HarmonyServerHandle					server_handle;

	// handle must be non-null. It is read before any check.
	server_handle = handle.server_handle;
	if (null == handle.server_handle )
	{
		return -12;
	}

	/* Begin fish critical section */
	synchronized(server_handle.fish_state_mutex)
	{

		/* Cache off the current fish value */
		fish_count = EFRPCUtility.getFishCounter(server_handle);

		/* Retrieve data */
		trpc_version = handle.server_handle.trpc_version;
		encrypt =  handle.server_handle.encrypt;
		zero_terminator =  handle.server_handle.zero_terminator;
	
		// Now we do tally-get-allocate-fill for the input
		input_length = 0;

		// for regular HarmonySessionHandle handle
		input_length += 4;


		// for dynamic char* lpName
		input_length += 1;
		// The name costs a marker, its bytes and a terminator.
		iii = 0;
		if( null != lpName) {
			iii = EFRPCUtility.bytestrlen(lpName);
			input_length += 1 + iii;
		}
	
		input_buffer = null;
		if (input_length > 0) {
			input_buffer = new byte[input_length];
		}

		input_index = 0;

		// for dynamic char* lpName
		if( null == lpName) {
			input_buffer[input_index++] = 0;
		} else {
			input_buffer[input_index++] = 16;


			iii = EFRPCUtility.bytestrlen(lpName);
			System.arraycopy(lpName, 0, input_buffer, input_index, iii);
				// The name is encrypted only when version is 10 or more and encrypt is 1.
				if (trpc_version >= 10 && encrypt == 1) { 
					input_buffer[input_index+iii] = 0;
					int i;
					for(i=input_index;i<((input_index)+(iii+1));i++) {
						input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i],server_handle);
					}
					input_index += iii + 1;
				} else {
					
					input_index += iii;
					input_buffer[input_index++] = 0;
				}

		}

		// The request layout is the name field, then the 4-byte secure_handle.
		EFRPCUtility.int32ToBuffer(input_buffer, input_index, handle.secure_handle, trpc_version, server_handle, encrypt);
		input_index += 4;

		if (input_index != input_length){
				System.err.println("LP_delete: ERROR: input_index "+input_index + " != input_length " + input_length);	
			}

		transport_err_code[0] = 0;

		/* Check if handle is not null */
		if (null == handle){
			transport_err_code[0] = -89;	
		}

		/* Check if socket is valid */
		if (null == handle.server_handle.m_socket){
			transport_err_code[0] = -88;
		}

		/* Make the trpc_blocking_call to the server */

		output_buffer = null;
		if (transport_err_code[0] == 0) {
			// The call goes out only when no local check failed.
			output_buffer = handle.server_handle.m_socket.trpc_call( "LP_delete", input_buffer, transport_err_code, 
			trpc_version, 1, 3, handle.server_handle.timeout, 
			0, fish_count, nbticket );
		}

		output_length = 0;
		if (null != output_buffer){
			output_length = output_buffer.length;
		}
		else if (transport_err_code[0] >= 0) {
			transport_err_code[0] = -1030;
		}
			
		/* Look for a transport error and deal with it. */
		output_floats = output_length;
			
		// This uses the same transport-to-API mapping as the other LP calls.
		if (transport_err_code[0] < 0) {
				
			output_floats = transport_err_code[0];
				
			if (output_floats == -2) {
					return_value = -2;
			} else if (output_floats == -4) {
					return_value = -99;
			} else if (output_floats == -90) {
					return_value = -102;
			} else if (output_floats == -1027) {
					return_value = -103;
			} else if (output_floats == -1030) {
				return_value = -10;		
			} else if (output_floats == -1035) {
				return_value = -60;		
			} else if (output_floats == -89) {
				return_value = -41;		
			} else if (output_floats == -88) {
				return_value = -12;		
			} else if (output_floats == -87) {
				return_value = -24;		
			} else /* other transport level errors */
			{
				return_value = -100;
			}					
		}
			
		// The delete reply must be exactly the 4-byte return value.
		if ( output_floats >= 0 ) { // only decode output if there was no transport error
			/* Extract the return value */
			return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
			output_index += 4;

			if (output_index != output_length) {
				System.err.println("LP_delete: ERROR: output_index " + output_index + " != output_length " + output_length);
				return_value = -3;
			}
		} // done decoding output for successful transport
	} // end fish critical section

	return return_value;
}//end trpc_blocking_LP_delete



/***********************/
/* Nonblocking Helper */

public class trpc_nonblocking_LP_delete extends Thread{

	// This is how those helper functions access input to the top function.
	HarmonySessionHandle	handle;           /* In out out */
	byte[]                  lpName;                    /* In */
	HarmonyNBTicket		nbticket;          /* Ticket out */
	int trpc_use_backwards;

	/**Set each of the fields*/
	public  trpc_nonblocking_LP_delete(
		HarmonySessionHandle	handle,           /* In out out */
		byte[]                  lpName,                    /* In */
		HarmonyNBTicket		nbticket          /* Ticket out */
		,int trpc_use_backwards
	)
	{
		// Runs one delete request on its own thread.
		super("trpc_nonblocking_LP_delete_thread");
		this.handle=handle;
		this.lpName=lpName;
		this.nbticket=nbticket;
		this.trpc_use_backwards= trpc_use_backwards;
	}

	public void free()
	{
		handle = null;          /* In out out */
		lpName = null;          /* In */
		nbticket = null;         /* Ticket out */
	}

	public void run()
	{
		
		int return_value = 0;
		if (0==trpc_use_backwards)
		{
		return_value = trpc_blocking_LP_delete( handle, lpName, nbticket
		);
		}
		else{
			return_value = new BridgeLP().delete(handle, lpName, nbticket);
		
		}

		if (nbticket != null)
			nbticket.finished(return_value);

		/* Free our copy of the data */
		this.free();

	}
}//end trpc_nonblocking_LP_delete



/* LP_delete */
public int delete(
		HarmonySessionHandle	handle,           /* In out out */
		byte[]                  lpName,                    /* In */
		HarmonyNBTicket		nbticket          /* Ticket out */
)
{

	/* Make some global error checks */
	int return_value = 0;
			
	int invalid_input = 0;
	int trpc_use_backwards = 0;
	// handle must be non-null. A null server_handle keeps the trpc path.
	if(handle.server_handle!=null) {
	    if ( handle.server_handle.backwards ){
	    	trpc_use_backwards = 1;
		}
		else{
			trpc_use_backwards = 0;
		}
	}
	
	if (0==invalid_input){
	
		// Blocking mode returns the server value. Non-blocking mode returns 0.
		if (nbticket == null){			
			if(trpc_use_backwards != 0) {
	
				// Backwards-compatible servers are served by the bridge layer
				return_value = new BridgeLP().delete( handle, lpName ,nbticket);	
				
			}
			
			else{
				/* Call us in blocking mode */
				HarmonyNBTicket block_ticket = new HarmonyNBTicket();
				(new trpc_nonblocking_LP_delete(
				 	handle, lpName, block_ticket, trpc_use_backwards)).start();
				block_ticket.block();
				block_ticket.cancel();
				double fraction_complete[] = new double[1];
				int tr[] = new int[1];
				int server[] = new int[1];
				block_ticket.check_progress(fraction_complete, tr, server);
				block_ticket = null;
				return_value = server[0];
			}
		}
		else{
			// Non-blocking mode.
			return_value = 0;
							
			// Bind the ticket to the server.
			nbticket.server_handle = handle.server_handle;
			
			/* Add it to the queue */
			trpc_nonblocking_LP_delete nbfunction =
				new trpc_nonblocking_LP_delete(
					handle, lpName, nbticket, trpc_use_backwards ); 
			// The helper is queued on the server, and the result comes back through nbticket.
			handle.server_handle.addFunction(nbfunction);
            nbfunction = null;
            
			
		} // end nonblocking
	} // end input handles are not null
	
	return return_value;
}//end delete







/* trpc_blocking_LP_getAttributes*/
public  int trpc_blocking_LP_getAttributes(
		HarmonySessionHandle	handle,           /* In out out */
		byte[]                      /* In */
lpName,                    /* In */
		HarmonyAttributes[]               /* Out */
attributes,
		HarmonyNBTicket		nbticket          /* Ticket out */
)
{
	/* client vars */
	int[] transport_err_code = new int[1];
	int output_floats;
	int output_length;
	byte[] input_buffer;
	int input_length;
	int input_index;
	byte[] output_buffer = null;
	int output_index = 0;
	long fish_count;
	int return_value = 0;
	int trpc_version;
	int encrypt;
	boolean zero_terminator;
	int iii;
	/* Me must verify that the server handle is non-NULL */
	HarmonyServerHandle					server_handle;

	// handle must be non-null. It is read before any check.
	server_handle = handle.server_handle;
	if (null == handle.server_handle )
	{
		return -12;
	}

	/* Begin fish critical section */
	synchronized(server_handle.fish_state_mutex)
	{

		/* Cache off the current fish value */
		fish_count = EFRPCUtility.getFishCounter(server_handle);

		/* Retrieve data */
		trpc_version = handle.server_handle.trpc_version;
		encrypt =  handle.server_handle.encrypt;
		zero_terminator =  handle.server_handle.zero_terminator;
	
		// Now we do tally-get-allocate-fill for the input
		input_length = 0;

		// for regular HarmonySessionHandle handle
		input_length += 4;


		// for dynamic char* lpName
		input_length += 1;
		iii = 0;
		if( null != lpName) {
			iii = EFRPCUtility.bytestrlen(lpName);
			input_length += 1 + iii;
		}


		// for dynamic HarmonyAttributes* attributes
		input_length += 1;
	
		input_buffer = null;
		if (input_length > 0) {
			input_buffer = new byte[input_length];
		}

		input_index = 0;

		// for dynamic HarmonyAttributes* attributes
		if( null == attributes) {
			// The attributes marker goes first, then the name field, then secure_handle. Example:
			// name "lp1" gives 1 + 5 + 4 = 10 bytes.
			input_buffer[input_index++] = 0;
		} else {
			input_buffer[input_index++] = 16;
		}


	
		// for dynamic char* lpName
		if( null == lpName) {
			input_buffer[input_index++] = 0;
		} else {
			input_buffer[input_index++] = 16;


			iii = EFRPCUtility.bytestrlen(lpName);
			System.arraycopy(lpName, 0, input_buffer, input_index, iii);
				// The name is encrypted only when version is 10 or more and encrypt is 1.
				if (trpc_version >= 10 && encrypt == 1) { 
					input_buffer[input_index+iii] = 0;
					int i;
					for(i=input_index;i<((input_index)+(iii+1));i++) {
						input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i],server_handle);
					}
					input_index += iii + 1;
				} else {
					
					input_index += iii;
					input_buffer[input_index++] = 0;
				}

		}

		EFRPCUtility.int32ToBuffer(input_buffer, input_index, handle.secure_handle, trpc_version, server_handle, encrypt);
		input_index += 4;

		if (input_index != input_length){
				System.err.println("LP_getAttributes: ERROR: input_index "+input_index + " != input_length " + input_length);	
			}

		transport_err_code[0] = 0;

		/* The output array is required */
		if (null == attributes){
			transport_err_code[0] = -89;	
		}

		/* Check if socket is valid */
		if (null == handle.server_handle.m_socket){
			transport_err_code[0] = -88;
		}

		/* Make the trpc_blocking_call to the server */

		output_buffer = null;
		if (transport_err_code[0] == 0) {
			// The call goes out only when no local check failed.
			output_buffer = handle.server_handle.m_socket.trpc_call( "LP_getAttributes", input_buffer, transport_err_code, 
			trpc_version, 1, 3, handle.server_handle.timeout, 
			0, fish_count, nbticket );
		}

		output_length = 0;
		if (null != output_buffer){
			output_length = output_buffer.length;
		}
		else if (transport_err_code[0] >= 0) {
			transport_err_code[0] = -1030;
		}
			
		/* Look for a transport error and deal with it. */
		output_floats = output_length;
			
		// This uses the same transport-to-API mapping as the other LP calls.
		if (transport_err_code[0] < 0) {
				
			output_floats = transport_err_code[0];
				
			if (output_floats == -2) {
					return_value = -2;
			} else if (output_floats == -4) {
					return_value = -99;
			} else if (output_floats == -90) {
					return_value = -102;
			} else if (output_floats == -1027) {
					return_value = -103;
			} else if (output_floats == -1030) {
				return_value = -10;		
			} else if (output_floats == -1035) {
				return_value = -60;		
			} else if (output_floats == -89) {
				return_value = -41;		
			} else if (output_floats == -88) {
				return_value = -12;		
			} else if (output_floats == -87) {
				return_value = -24;		
			} else /* other transport level errors */
			{
				return_value = -100;
			}					
		}
			
		// The reply is a 4-byte return value and a marker. When the marker is nonzero, an encoded
		// attributes struct follows.
		if ( output_floats >= 0 ) { // only decode output if there was no transport error
			/* Extract the return value */
			return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
			output_index += 4;



			if( null != attributes) {

				if( 0 == output_buffer[output_index++]){

					// A zero marker stores null in attributes[0].
					attributes[0] = null;
				} else {

					// A fresh object is always decoded into, so the caller's earlier object in
					// attributes[0] is not changed.
					attributes[0] = new HarmonyAttributes();
					output_index = attributes[0].trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(attributes[0], zero_terminator, trpc_version,output_buffer, output_index,  0, 6, server_handle, encrypt);
				}
			} else if( 0 != output_buffer[output_index++]){
				output_index = attributes[0].trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(attributes[0], zero_terminator, trpc_version,output_buffer, output_index,  1, 6, server_handle, encrypt);
			}
	
			// A reply whose length differs from the decoded bytes gives -3.
			if (output_index != output_length) {
				System.err.println("LP_getAttributes: ERROR: output_index " + output_index + " != output_length " + output_length);
				return_value = -3;
			}
		} // done decoding output for successful transport
	} // end fish critical section

	return return_value;
}//end trpc_blocking_LP_getAttributes



/***********************/
/* Nonblocking Helper */

public class trpc_nonblocking_LP_getAttributes extends Thread{

	// This is how those helper functions access input to the top function.
	HarmonySessionHandle	handle;           /* In out out */
	byte[]                  lpName;                    /* In */
	HarmonyAttributes[]     attributes;                  /* Out */
	HarmonyNBTicket		nbticket;          /* Ticket out */
	int trpc_use_backwards;

	/**Set each of the fields*/
	public  trpc_nonblocking_LP_getAttributes(
		HarmonySessionHandle	handle,           /* In out out */
		byte[]                  lpName,                    /* In */
		HarmonyAttributes[]     attributes,                  /* Out */
		HarmonyNBTicket		nbticket          /* Ticket out */
		,int trpc_use_backwards
	)
	{
		// Runs one getAttributes request on its own thread.
		super("trpc_nonblocking_LP_getAttributes_thread");
		this.handle=handle;
		this.lpName=lpName;
		this.attributes=attributes;
		this.nbticket=nbticket;
		this.trpc_use_backwards= trpc_use_backwards;
	}

	public void free()
	{
		handle = null;          /* In out out */
		lpName = null;          /* In */
		attributes = null;                  /* Out */
		nbticket = null;         /* Ticket out */
	}

	public void run()
	{
		
		int return_value = 0;
		if (0==trpc_use_backwards)
		{
		return_value = trpc_blocking_LP_getAttributes( handle, lpName, attributes, nbticket
		);
		}
		else{
			return_value = new BridgeLP().getAttributes(handle, lpName, attributes, nbticket);
		
		}

		if (nbticket != null)
			nbticket.finished(return_value);

		/* Free our copy of the data */
		this.free();

	}
}//end trpc_nonblocking_LP_getAttributes



/* LP_getAttributes */
public int getAttributes(
		HarmonySessionHandle	handle,           /* In out out */
		byte[]                  lpName,                    /* In */
		HarmonyAttributes[]     attributes,                  /* Out */
		HarmonyNBTicket		nbticket          /* Ticket out */
)
{

	/* Make some global error checks */
	int return_value = 0;
			
	int invalid_input = 0;
	int trpc_use_backwards = 0;
	// handle must be non-null. A null server_handle keeps the trpc path.
	if(handle.server_handle!=null) {
	    if ( handle.server_handle.backwards ){
	    	trpc_use_backwards = 1;
		}
		else{
			trpc_use_backwards = 0;
		}
	}
	
	if (0==invalid_input){
	
		// Blocking mode returns the server value. Non-blocking mode returns 0.
		if (nbticket == null){			
			if(trpc_use_backwards != 0) {
	
				// Backwards-compatible servers are served by the bridge layer
				return_value = new BridgeLP().getAttributes( handle, lpName, attributes ,nbticket);	
				
			}
			
			else{
				/* Call us in blocking mode */
				HarmonyNBTicket block_ticket = new HarmonyNBTicket();
				(new trpc_nonblocking_LP_getAttributes(
				 	handle, lpName, attributes, block_ticket, trpc_use_backwards)).start();
				block_ticket.block();
				block_ticket.cancel();
				double fraction_complete[] = new double[1];
				int tr[] = new int[1];
				int server[] = new int[1];
				block_ticket.check_progress(fraction_complete, tr, server);
				block_ticket = null;
				return_value = server[0];
			}
		}
		else{
			// Non-blocking mode.
			return_value = 0;
							
			// Bind the ticket to the server.
			nbticket.server_handle = handle.server_handle;
			
			/* Add it to the queue */
			trpc_nonblocking_LP_getAttributes nbfunction =
				new trpc_nonblocking_LP_getAttributes(
					handle, lpName, attributes, nbticket, trpc_use_backwards ); 
			// The helper is queued on the server, and the result comes back through nbticket.
			handle.server_handle.addFunction(nbfunction);
            nbfunction = null;
            
			
		} // end nonblocking
	} // end input handles are not null
	
	return return_value;
}//end getAttributes







/* trpc_blocking_LP_setAttributes*/
public  int trpc_blocking_LP_setAttributes(
		HarmonySessionHandle	handle,           /* In out out */
		byte[]                      /* In */
lpName,                    /* In */
		HarmonyAttributes                     /* In */
attributes,                  /* In */
		HarmonyNBTicket		nbticket          /* Ticket out */
)
{
	/* client vars */
	int[] transport_err_code = new int[1];
	int output_floats;
	int output_length;
	byte[] input_buffer;
	int input_length;
	int input_index;
	byte[] output_buffer = null;
	int output_index = 0;
	long fish_count;
	int return_value = 0;
	int trpc_version;
	int encrypt;
	boolean zero_terminator;
	int iii;
	/* Me must verify that the server handle is non-NULL */
	HarmonyServerHandle					server_handle;

	// handle must be non-null. It is read before any check.
	server_handle = handle.server_handle;
	if (null == handle.server_handle )
	{
		return -12;
	}

	/* Begin fish critical section */
	synchronized(server_handle.fish_state_mutex)
	{

		/* Cache off the current fish value */
		fish_count = EFRPCUtility.getFishCounter(server_handle);

		/* Retrieve data */
		trpc_version = handle.server_handle.trpc_version;
		encrypt =  handle.server_handle.encrypt;
		zero_terminator =  handle.server_handle.zero_terminator;
	
		// Now we do tally-get-allocate-fill for the input
		input_length = 0;

		// for regular HarmonySessionHandle handle
		input_length += 4;


		// for dynamic char* lpName
		input_length += 1;
		iii = 0;
		if( null != lpName) {
			iii = EFRPCUtility.bytestrlen(lpName);
			input_length += 1 + iii;
		}


		// for dynamic HarmonyAttributes* attributes
		input_length += 1;
		// The attributes tally must match what the struct encoder writes, or the input check below
		// logs a mismatch.
		if( null != attributes) {
			input_length += attributes.trpc_CLIENT_tally_struct_HarmonyAttributes_size(attributes, trpc_version);
		}
	
		input_buffer = null;
		if (input_length > 0) {
			input_buffer = new byte[input_length];
		}

		input_index = 0;

		// for dynamic HarmonyAttributes* attributes
		if( null == attributes) {
			input_buffer[input_index++] = 0;
		} else {
			input_buffer[input_index++] = 16;

			// The attributes are encoded first, then the name, then secure_handle.
			input_index = attributes.trpc_CLIENT_encode_struct_HarmonyAttributes_as_input( attributes, trpc_version, input_buffer, input_index, server_handle, encrypt );
		}


	
		// for dynamic char* lpName
		if( null == lpName) {
			input_buffer[input_index++] = 0;
		} else {
			input_buffer[input_index++] = 16;


			iii = EFRPCUtility.bytestrlen(lpName);
			System.arraycopy(lpName, 0, input_buffer, input_index, iii);
				// The name is encrypted only when version is 10 or more and encrypt is 1.
				if (trpc_version >= 10 && encrypt == 1) { 
					input_buffer[input_index+iii] = 0;
					int i;
					for(i=input_index;i<((input_index)+(iii+1));i++) {
						input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i],server_handle);
					}
					input_index += iii + 1;
				} else {
					
					input_index += iii;
					input_buffer[input_index++] = 0;
				}

		}

		EFRPCUtility.int32ToBuffer(input_buffer, input_index, handle.secure_handle, trpc_version, server_handle, encrypt);
		input_index += 4;

		if (input_index != input_length){
				System.err.println("LP_setAttributes: ERROR: input_index "+input_index + " != input_length " + input_length);	
			}

		transport_err_code[0] = 0;

		/* Check if handle is not null */
		if (null == handle){
			transport_err_code[0] = -89;	
		}

		/* Check if socket is valid */
		if (null == handle.server_handle.m_socket){
			transport_err_code[0] = -88;
		}

		/* Make the trpc_blocking_call to the server */

		output_buffer = null;
		if (transport_err_code[0] == 0) {
			// The call goes out only when no local check failed.
			output_buffer = handle.server_handle.m_socket.trpc_call( "LP_setAttributes", input_buffer, transport_err_code, 
			trpc_version, 1, 3, handle.server_handle.timeout, 
			0, fish_count, nbticket );
		}

		output_length = 0;
		if (null != output_buffer){
			output_length = output_buffer.length;
		}
		else if (transport_err_code[0] >= 0) {
			transport_err_code[0] = -1030;
		}
			
		/* Look for a transport error and deal with it. */
		output_floats = output_length;
			
		// This uses the same transport-to-API mapping as the other LP calls.
		if (transport_err_code[0] < 0) {
				
			output_floats = transport_err_code[0];
				
			if (output_floats == -2) {
					return_value = -2;
			} else if (output_floats == -4) {
					return_value = -99;
			} else if (output_floats == -90) {
					return_value = -102;
			} else if (output_floats == -1027) {
					return_value = -103;
			} else if (output_floats == -1030) {
				return_value = -10;		
			} else if (output_floats == -1035) {
				return_value = -60;		
			} else if (output_floats == -89) {
				return_value = -41;		
			} else if (output_floats == -88) {
				return_value = -12;		
			} else if (output_floats == -87) {
				return_value = -24;		
			} else /* other transport level errors */
			{
				return_value = -100;
			}					
		}
			
		// The setAttributes reply must be exactly the 4-byte return value.
		if ( output_floats >= 0 ) { // only decode output if there was no transport error
			/* Extract the return value */
			return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
			output_index += 4;

			if (output_index != output_length) {
				System.err.println("LP_setAttributes: ERROR: output_index " + output_index + " != output_length " + output_length);
				return_value = -3;
			}
		} // done decoding output for successful transport
	} // end fish critical section

	return return_value;
}//end trpc_blocking_LP_setAttributes



/***********************/
/* Nonblocking Helper */

public class trpc_nonblocking_LP_setAttributes extends Thread{

	// This is how those helper functions access input to the top function.
	HarmonySessionHandle	handle;           /* In out out */
	byte[]                  lpName;                    /* In */
	HarmonyAttributes       attributes;                  /* In */
	HarmonyNBTicket		nbticket;          /* Ticket out */
	int trpc_use_backwards;

	/**Set each of the fields*/
	public  trpc_nonblocking_LP_setAttributes(
		HarmonySessionHandle	handle,           /* In out out */
		byte[]                  lpName,                    /* In */
		HarmonyAttributes       attributes,                  /* In */
		HarmonyNBTicket		nbticket          /* Ticket out */
		,int trpc_use_backwards
	)
	{
		// Runs one setAttributes request on its own thread.
		super("trpc_nonblocking_LP_setAttributes_thread");
		this.handle=handle;
		this.lpName=lpName;
		this.attributes=attributes;
		this.nbticket=nbticket;
		this.trpc_use_backwards= trpc_use_backwards;
	}

	public void free()
	{
		handle = null;          /* In out out */
		lpName = null;          /* In */
		attributes = null;                  /* In */
		nbticket = null;         /* Ticket out */
	}

	public void run()
	{
		
		int return_value = 0;
		if (0==trpc_use_backwards)
		{
		return_value = trpc_blocking_LP_setAttributes( handle, lpName, attributes, nbticket
		);
		}
		else{
			return_value = new BridgeLP().setAttributes(handle, lpName, attributes, nbticket);
		
		}

		if (nbticket != null)
			nbticket.finished(return_value);

		/* Free our copy of the data */
		this.free();

	}
}//end trpc_nonblocking_LP_setAttributes



/* LP_setAttributes */
public int setAttributes(
		HarmonySessionHandle	handle,           /* In out out */
		byte[]                  lpName,                    /* In */
		HarmonyAttributes       attributes,                  /* In */
		HarmonyNBTicket		nbticket          /* Ticket out */
)
{

	/* Make some global error checks */
	int return_value = 0;
			
	int invalid_input = 0;
	int trpc_use_backwards = 0;
	// handle must be non-null. A null server_handle keeps the trpc path.
	if(handle.server_handle!=null) {
	    if ( handle.server_handle.backwards ){
	    	trpc_use_backwards = 1;
		}
		else{
			trpc_use_backwards = 0;
		}
	}
	
	if (0==invalid_input){
	
		// Blocking mode returns the server value. Non-blocking mode returns 0.
		if (nbticket == null){			
			if(trpc_use_backwards != 0) {
	
				// Backwards-compatible servers are served by the bridge layer
				return_value = new BridgeLP().setAttributes( handle, lpName, attributes ,nbticket);	
				
			}
			
			else{
				/* Call us in blocking mode */
				HarmonyNBTicket block_ticket = new HarmonyNBTicket();
				(new trpc_nonblocking_LP_setAttributes(
				 	handle, lpName, attributes, block_ticket, trpc_use_backwards)).start();
				block_ticket.block();
				block_ticket.cancel();
				double fraction_complete[] = new double[1];
				int tr[] = new int[1];
				int server[] = new int[1];
				block_ticket.check_progress(fraction_complete, tr, server);
				block_ticket = null;
				return_value = server[0];
			}
		}
		else{
			// Non-blocking mode.
			return_value = 0;
							
			// Bind the ticket to the server.
			nbticket.server_handle = handle.server_handle;
			
			/* Add it to the queue */
			trpc_nonblocking_LP_setAttributes nbfunction =
				new trpc_nonblocking_LP_setAttributes(
					handle, lpName, attributes, nbticket, trpc_use_backwards ); 
			// The helper is queued on the server, and the result comes back through nbticket.
			handle.server_handle.addFunction(nbfunction);
            nbfunction = null;
            
			
		} // end nonblocking
	} // end input handles are not null
	
	return return_value;
}//end setAttributes





/* trpc_blocking_LP_query_api_version*/
public  void trpc_blocking_LP_query_api_version(
		HarmonyServerHandle	handle,           /* In out out */
		int[] major_version,             /* Out */
		int[] minor_version,             /* Out */
		HarmonyNBTicket		nbticket          /* Ticket out */
)
{
	/* client vars */
	int output_length;
	byte[] input_buffer;
	int input_length;
	int input_index;
	byte[] output_buffer = null;
	int output_index = 0;
	long fish_count;
	int trpc_version;
	int encrypt; 
	boolean zero_terminator; 
	/* Me must verify that the server handle is non-NULL */
	HarmonyServerHandle					server_handle;
	int[] transport_err_code = new int[1]; 

	// This call takes the server handle itself, not a session. It sends no secure_handle and
	// returns no status.
	server_handle = handle;
	if (null == handle )
	{
		// A null server handle returns with the version arrays untouched.
		return  ;
	}

	/* Begin fish critical section */
	synchronized(server_handle.fish_state_mutex)
	{

		/* Cache off the current fish value */
		fish_count = EFRPCUtility.getFishCounter(server_handle);

		/* Retrieve data */
		trpc_version = handle.trpc_version;
		encrypt =  handle.encrypt;
		zero_terminator =  handle.zero_terminator;
	
		// Now we do tally-get-allocate-fill for the input
		input_length = 0;


		// for int* major_version
		input_length += 1;


		// for int* minor_version
		input_length += 1;
	
		input_buffer = null;
		if (input_length > 0) {
			input_buffer = new byte[input_length];
		}

		input_index = 0;
	
		// for minor_version
		if( null == minor_version) {
			// minor_version is marked first and major_version second, which is the same order the
			// reply is decoded in. The request is 2 bytes.
			input_buffer[input_index++] = 0;
		} else {
			input_buffer[input_index++] = 16;
		}


	
		// for major_version
		if( null == major_version) {
			input_buffer[input_index++] = 0;
		} else {
			input_buffer[input_index++] = 16;
		}

		if (input_index != input_length){
				System.err.println("LP_query_api_version: ERROR: input_index "+input_index + " != input_length " + input_length);	
			}

		transport_err_code[0] = 0;

		/* Check if handle is not null */
		if (null == handle){
			transport_err_code[0] = -89;	
		}

		/* Check if socket is valid */
		if (null == handle.m_socket){
			transport_err_code[0] = -88;
		}

		/* Make the trpc_blocking_call to the server */

		output_buffer = null;
		if (transport_err_code[0] == 0) {
			// The call goes out only when no local check failed.
			output_buffer = handle.m_socket.trpc_call( "LP_query_api_version", input_buffer, transport_err_code, 
			trpc_version, 1, 3, handle.timeout, 
			0, fish_count, nbticket );
		}

		output_length = 0;
		if (null != output_buffer){
			output_length = output_buffer.length;
		}
		else if (transport_err_code[0] >= 0) {
			transport_err_code[0] = -1030;
		}
			
		/* On a transport error there is nothing to decode */
		if (transport_err_code[0] < 0) {
			// The negative code goes into output_length, so the decode is skipped. No status
			// reaches the caller.
			output_length = transport_err_code[0];
		}
			
		if ( output_length >= 0 ) { // only decode output if there was no transport error

			// Each version is a marker byte and, when the marker is nonzero, 4 bytes. A reply with
			// both versions is 10 bytes.
			if( null != minor_version) {
				// With a zero marker, the caller's value is left as it was.
				if( 0 == output_buffer[output_index++]){
					/* no data there */
				} else {
					minor_version[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
					output_index += 4;
				} // non-null in output
			} else if( 0 != output_buffer[output_index++]){
				output_index += 4;
			}
	

			if( null != major_version) {
				if( 0 == output_buffer[output_index++]){
					/* no data there */
				} else {
					major_version[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
					output_index += 4;
				} // non-null in output
			} else if( 0 != output_buffer[output_index++]){
				output_index += 4;
			}
	
			// A length mismatch is only logged. There is no status to replace.
			if (output_index != output_length) {
				System.err.println("LP_query_api_version: ERROR: output_index " + output_index + " != output_length " + output_length);
			}
		} // done decoding output for successful transport
	} // end fish critical section


}//end trpc_blocking_LP_query_api_version



/***********************/
/* Nonblocking Helper */

public class trpc_nonblocking_LP_query_api_version extends Thread{

	// This is how those helper functions access input to the top function.
	HarmonyServerHandle	server_handle;    /* In out out */
	int[] major_version;
	int[] minor_version;
	HarmonyNBTicket		nbticket;          /* Ticket out */
	int trpc_use_backwards;

	/**Set each of the fields*/
	public  trpc_nonblocking_LP_query_api_version(
		HarmonyServerHandle	server_handle,    /* In out out */
		int[] major_version,
		int[] minor_version,
		HarmonyNBTicket		nbticket          /* Ticket out */
		,int trpc_use_backwards
	)
	{
		// Runs one query_api_version request on its own thread.
		super("trpc_nonblocking_LP_query_api_version_thread");
		this.server_handle=server_handle;
		this.major_version=major_version;
		this.minor_version=minor_version;
		this.nbticket=nbticket;
		this.trpc_use_backwards= trpc_use_backwards;
	}

	public void free()
	{
		server_handle = null;          /* In out out */
		nbticket = null;         /* Ticket out */
	}

	public void run()
	{
		
		if (0==trpc_use_backwards)
		{
		trpc_blocking_LP_query_api_version( server_handle, major_version, minor_version, nbticket
		);
		}
		else{
		new BridgeLP().query_api_version( server_handle, major_version, minor_version , nbticket);
		
		}

		// finished is called with no value, because this call has no return status.
		if (nbticket != null)
			nbticket.finished();

		/* Free our copy of the data */
		this.free();

	}
}//end trpc_nonblocking_LP_query_api_version



/* LP_query_api_version */
public void query_api_version(
		HarmonyServerHandle	server_handle,    /* In out out */
		int[] major_version,
		int[] minor_version,
		HarmonyNBTicket		nbticket          /* Ticket out */
)
{

	/* Make some global error checks */

			
	int invalid_input = 0;
	int trpc_use_backwards = 0;
	// A null server handle keeps the trpc path, and that path returns without a call.
	if(server_handle!=null) {
	    if ( server_handle.backwards ){
	    	trpc_use_backwards = 1;
		}
		else{
			trpc_use_backwards = 0;
		}
	}
	
	if (0==invalid_input){
	
		// Blocking mode waits on a private ticket. The results are in the caller's arrays, not in
		// the ticket.
		if (nbticket == null){			
			if(trpc_use_backwards != 0) {
	
				// Backwards-compatible servers are served by the bridge layer
				new BridgeLP().query_api_version( server_handle, major_version, minor_version ,nbticket);	
				
				
			}
			
			else{
				/* Call us in blocking mode */
				HarmonyNBTicket block_ticket = new HarmonyNBTicket();
				(new trpc_nonblocking_LP_query_api_version(
				 	server_handle, major_version, minor_version, block_ticket, trpc_use_backwards)).start();
				block_ticket.block();
				block_ticket.cancel();
				double fraction_complete[] = new double[1];
				int tr[] = new int[1];
				int server[] = new int[1];
				block_ticket.check_progress(fraction_complete, tr, server);
				block_ticket = null;
				
			}
		}
		else{
			// Non-blocking mode.
			
							
			// Bind the ticket to the server.
			nbticket.server_handle = server_handle;
			
			/* Add it to the queue */
			trpc_nonblocking_LP_query_api_version nbfunction =
				new trpc_nonblocking_LP_query_api_version(
					server_handle, major_version, minor_version, nbticket, trpc_use_backwards ); 
			// The helper is queued on the server, and completion is signalled through nbticket.
			server_handle.addFunction(nbfunction);
            nbfunction = null;
            
			
		} // end nonblocking
	} // end input handles are not null
	
}//end query_api_version





/***********************/
/* Nonblocking Helper */

public class trpc_nonblocking_LP_client_api_version extends Thread{

	// This is how those helper functions access input to the top function.
	int[] major_version;
	int[] minor_version;
	HarmonyNBTicket		nbticket;          /* Ticket out */
	int trpc_use_backwards;

	/**Set each of the fields*/
	public  trpc_nonblocking_LP_client_api_version(
		int[] major_version,
		int[] minor_version,
		HarmonyNBTicket		nbticket          /* Ticket out */
		,int trpc_use_backwards
	)
	{
		// Runs client_api_version on its own thread. trpc_use_backwards is always 0 from the
		// caller shown, so the local values are used.
		super("trpc_nonblocking_LP_client_api_version_thread");
		this.major_version=major_version;
		this.minor_version=minor_version;
		this.nbticket=nbticket;
		this.trpc_use_backwards= trpc_use_backwards;
	}

	public void free()
	{
		nbticket = null;         /* Ticket out */
	}

	public void run()
	{
		
		if (0==trpc_use_backwards)
		{
		trpc_blocking_LP_client_api_version(  major_version, minor_version, nbticket
		);
		}
		else{
		new BridgeLP().client_api_version( major_version, minor_version , nbticket);
		
		
		}

		if (nbticket != null)
			nbticket.finished();

		/* Free our copy of the data */
		this.free();

	}
}//end trpc_nonblocking_LP_client_api_version



/* LP_client_api_version */
public void client_api_version(
		int[] major_version,
		int[] minor_version,
		HarmonyNBTicket		nbticket          /* Ticket out */
)
{

	/* The client version is answered locally, never through a server */
	int trpc_use_backwards = 0;

	// Blocking mode starts the helper and waits on a private ticket until it has filled both
	// arrays.
	if (nbticket == null){			
		/* Call us in blocking mode */
		HarmonyNBTicket block_ticket = new HarmonyNBTicket();
		(new trpc_nonblocking_LP_client_api_version(
		 	 major_version, minor_version, block_ticket, trpc_use_backwards)).start();
		// block, then cancel, then check_progress, in the same order as the other calls, so the
		// private ticket is released.
		block_ticket.block();
		block_ticket.cancel();
		double fraction_complete[] = new double[1];
		int tr[] = new int[1];
		int server[] = new int[1];
		block_ticket.check_progress(fraction_complete, tr, server);
		block_ticket = null;
	}
	else{
		// Non-blocking mode.
		nbticket.server_handle = null;
		
		// The ticket is bound to no server because nothing is sent. The helper thread is started
		// directly.
		trpc_nonblocking_LP_client_api_version nbfunction =
			new trpc_nonblocking_LP_client_api_version(
				 major_version, minor_version, nbticket, trpc_use_backwards ); 
		
		nbfunction.start();
        nbfunction = null;
        
	} // end nonblocking
	
}//end client_api_version





/* trpc_blocking_LP_client_api_version*/
void trpc_blocking_LP_client_api_version(
	int[] major_version,             /* Out */
	int[] minor_version,            /* Out */
	HarmonyNBTicket		nbticket          /* Ticket out */
		)
{	
	// The client's own API version is fixed at 1.3. Both arrays must be non-null and hold at least
	// one element.
	major_version[0] = 1;
	minor_version[0] = 3;
} // end trpc_blocking_LP_client_api_version

	
} // end HarmonyLP class
