package com.brirolor.harmony_efi;

import com.brirolor.harmony_bridge.BridgePMAP;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonyServiceObj;

/**
 * Client-side stubs for the PMAP remote calls. Each call has a blocking encoder/decoder, a worker
 * thread class, and a public entry point that chooses between blocking and non-blocking use.
 * Servers flagged as backwards are routed through BridgePMAP instead.
 */
public class HarmonyPMAP
{

/**
 * Encodes name, ip and port as the request and sends it as "PMAP_registerService". It then decodes
 * the server's int32 result and the optional service reply. Returns -12 when there is no handle.
 * Otherwise it returns the server result, a mapped transport error, or -3 when the reply length
 * does not match what was decoded.
 */
public int
trpc_blocking_PMAP_registerService(
	HarmonyServerHandle server_handle,
	byte[] name, 
	byte[] ip, 
	int port, 
	HarmonyServiceObj[] service, 
	HarmonyNBTicket nbticket 
	) {

	int					index = 0;
	int					output_index = 0;
	int 				input_length = 0;
	int 				output_length = 0;
	byte 				input[] = null;
	byte				output[] = null;
	int					return_code = 0;
	byte				tag = 0;
	int					i = 0;
	boolean				failed = false;

	/* error: no server handle */
	if (server_handle == null) return(-12);

	// The fish counter is fetched and the whole request/reply exchange runs under this per-handle
	// mutex. Concurrent calls on one handle therefore cannot interleave counters or share the
	// socket mid-call.
	synchronized(server_handle.fish_state_mutex){

			/* get the fish counter for this call */
		long fish_counter_tag = EFRPCUtility.getFishCounter(server_handle);

	/* get all the parameters of the client handle for this connection */
	int trpc_version = server_handle.trpc_version;
	// Encryption and version are read once under the lock, so encoding and decoding of this call
	// use the same settings.
	int encrypt = server_handle.encrypt;

	boolean zero_terminator = server_handle.zero_terminator;

	/*
	 * compute the length of the input parameter list
	 * of the underlying RPC name, ip, port, service,  
	 */
		/* name parameter */
	input_length += 1;
	// Each string costs one tag byte, plus its bytestrlen length and one terminator byte when
	// present. For example, a 3-byte name and a 9-byte ip give (1+3+1) + (1+9+1) + 4 port + 1
	// service tag = 21 bytes.
	if (name != null) {
		i = EFRPCUtility.bytestrlen(name);
		input_length += i;
		/* bump input length for adding terminator if needed */
		input_length++;
	}
		/* ip parameter */
	input_length += 1;
	if (ip != null) {
		i = EFRPCUtility.bytestrlen(ip);
		input_length += i;
		/* bump input length for adding terminator if needed */
		input_length++;
	}
		/* port parameter */
	input_length += 4;
		/* service parameter */
	input_length += 1;
	/* allocate the input buffer space */
	if (input_length > 0)
	input = new byte[input_length];

	/* encode the service parameter */
	if (service == null) {
		// Parameters are written in reverse of the argument list: service tag, port, ip, name. The
		// server parses in this order, so reordering these blocks breaks the wire format. The
		// service slot carries only a presence tag (16 present, 0 absent) and no data.
		tag = (byte)0; input[index++] = tag;
	}
	else {
		tag = (byte)16; input[index++] = tag;
	}
	/* encode the port parameter */
	EFRPCUtility.int32ToBuffer(input, index, port, trpc_version, 
		server_handle, encrypt);
	// int32ToBuffer writes exactly 4 bytes here, matching the 4 counted in input_length.
	index += 4;
	/* encode the ip parameter */
	if (ip == null) {
		tag = (byte)0; input[index++] = tag;
	}
	else {
		// Only the first bytestrlen bytes of ip are copied; anything after its terminator in the
		// caller's array is ignored.
		tag = (byte)16; input[index++] = tag;
		i = EFRPCUtility.bytestrlen(ip);
        System.arraycopy(ip, 0, input, index, i);
		// From version 10 with encrypt set, the terminator is written first and encrypted along
		// with the text. Both branches consume i+1 bytes, so the length computed above holds
		// either way.
		if ((trpc_version >= 10) && (encrypt == 1)) {
			/* add the \0 terminator to the end to get encrypted too */
			input[index + i] = 0;
			/* encrypt the string in place */
			for (int j = index; j < (index + i + 1); j++) {
				input[j] = EFRPCUtility.encryptByte(input[j], server_handle);
			}
			index += i + 1;
		}
		else {
			// Unencrypted form writes the text and then a plain zero terminator.
			index += i;
			/* add the \0 terminator to the end */
			tag = (byte)0; input[index++] = tag;
		}
	}
	/* encode the name parameter */
	if (name == null) {
		tag = (byte)0; input[index++] = tag;
	}
	else {
		tag = (byte)16; input[index++] = tag;
		i = EFRPCUtility.bytestrlen(name);
        System.arraycopy(name, 0, input, index, i);
		// Same encrypted/plain string layout as for ip; the two must stay identical because the
		// server decodes both the same way.
		if ((trpc_version >= 10) && (encrypt == 1)) {
			/* add the \0 terminator to the end to get encrypted too */
			input[index + i] = 0;
			/* encrypt the string in place */
			for (int j = index; j < (index + i + 1); j++) {
				input[j] = EFRPCUtility.encryptByte(input[j], server_handle);
			}
			index += i + 1;
		}
		else {
			index += i;
			/* add the \0 terminator to the end */
			tag = (byte)0; input[index++] = tag;
		}
	}
	/* check for overruns */
	if (index != input_length) {
		// A mismatch is only logged; the request is still sent.
		System.err.println("PMAP_registerService: ERROR: input_index "
			+ index + " != input_length " + input_length);
	}

	/* 
	 * Now, call the trpc_call() method, with the appropriate input and 
	 * output arrays 
	 */

	/* setup the return code array for the trpc_call */
	int[] call_return_code = new int[1];
	// The one-element array is an out parameter that trpc_call fills with its status.
	call_return_code[0] = 0;

	/* simulated failure in the return code */
	if (failed) {
		// failed is never set true in this method, so this branch does not run.
		call_return_code[0] = -89;
		output = null;
	}

	/* check for null server socket */
	if (server_handle.m_socket == null) {
		// With no socket the call is not attempted; -88 maps to -12 below.
		call_return_code[0] = -88;
		output = null;
	}
	else {
	/* Normal execution */
	if (call_return_code[0] == 0) {
		// The reply is decoded only when output is non-null.
		output = server_handle.m_socket.trpc_call(
			"PMAP_registerService", /* function name */
			input, 					/* input argument list */
			call_return_code, 		/* error return code */
			trpc_version,
			2,
			0,
			server_handle.timeout, 	/* timeout override value */
            0,
			fish_counter_tag,
			nbticket);
	}
	}

	/* return from the call was successful */
	if (output != null) {
		// A non-null reply makes its length the decode limit; the status keeps whatever trpc_call
		// set.
		output_length = output.length;
	}
	/* 
	 * The output is null and the error return code was successful.
	 * Therefore, assume a failure to parse the output result.
	 */
	else if (call_return_code[0] >= 0) {
		// A null reply with a non-negative status is treated as a transport failure, giving -1030
		// and then -10.
		call_return_code[0] = -1030;
	}

	/* examine the error return code */
	if (call_return_code[0] < 0) {
		// Storing the negative status in output_length skips decoding below; the switch maps
		// transport codes to the values this API returns. For example, -1035 becomes -60, and any
		// code not listed becomes -100.
		output_length = call_return_code[0];
		/* some error occurred during trpc_call() */
		switch(output_length) {
			case (-87): return_code = -24;
						break;
			case (-88): return_code = -12;
						break;
			case (-89): 
						return_code = -41;
						break;
			case (-1030): return_code = -10;
						break;
			case (-1035): return_code = -60;
						break;
			case (-1027): return_code = -103;
						break;
			case (-90):  return_code = -102;
						break;
			case (-4):	return_code = -99;
						break;
			case (-2):	return_code = -2;
						break;
			default:	return_code = -100; 	    /* unknown error */
						break;
		}
	}

	// The reply starts with the server's 4-byte int32 result, followed by one tag byte per output
	// parameter.
	if (output_length >= 0 ) {
		return_code = EFRPCUtility.bufferToint32(output, output_index, trpc_version, 
			server_handle, encrypt);
		output_index += 4;

		/* decode the service parameter */
		if (service != null) {
			/* index needs to move one place for service */
			tag = (byte)0; tag = output[output_index++];
			// A zero tag means the server sent no service; the caller's slot is cleared to null.
			if (tag == (byte)0) {
				service[0] =  null;
			}
			else {
			// A fresh object is filled from the reply. The decoder returns the index just past the
			// struct, and that index drives the length check.
			service[0] = new HarmonyServiceObj();
			output_index = service[0].trpc_CLIENT_decode_struct_HarmonyServiceObj_from_output(
            	service[0], 
				zero_terminator, trpc_version, output, output_index, 
				0, 6, server_handle, encrypt);
			}
		}
		else {
			// When the caller passed no service array, the tag byte is still consumed so the index
			// stays aligned.
			tag = (byte)0; tag = output[output_index++];
			if (tag != (byte)0) {
			HarmonyServiceObj skipped_service = new HarmonyServiceObj();
			output_index = skipped_service.trpc_CLIENT_decode_struct_HarmonyServiceObj_from_output(
            	skipped_service, 
				zero_terminator, trpc_version, output, output_index, 
				1, 6, server_handle, encrypt);
			}
		}

		/* check for overruns */
		if (output_index != output_length) {
			// Any mismatch between consumed and received bytes overrides the server result with
			// -3.
			System.err.println("PMAP_registerService: ERROR: output_index "
				+ output_index + " != output_length " + output_length);
			return_code =-3;
		}
	}

	} /* synchronized block */

	/* return the results of the trpc_call() */
	return(return_code);
}

/**
 * Worker thread for registerService. It runs either the blocking encoder or the bridge, then
 * reports the result through the ticket.
 */
public class trpc_nonblocking_PMAP_registerService extends Thread {

	HarmonyServerHandle				server_handle;
	byte[] 							name;
	byte[] 							ip;
	int 							port;
	HarmonyServiceObj[] 			service;
	HarmonyNBTicket             	nbticket;
	int								trpc_use_backwards;

	public trpc_nonblocking_PMAP_registerService(
		HarmonyServerHandle server_handle,
		byte[] name, 
		byte[] ip, 
		int port, 
		HarmonyServiceObj[] service, 
		HarmonyNBTicket nbticket,
		int use_backwards )
	{
		super("trpc_nonblocking_PMAP_registerService_thread");
		this.server_handle = server_handle;
		this.name = name;
		this.ip = ip;
		this.port = port;
		this.service = service;
		this.nbticket = nbticket;
		trpc_use_backwards = use_backwards;
	}

	/**
	 * Drops references after completion so the thread holds nothing once the ticket is signalled.
	 */
	public void free(){
		this.server_handle = null;
		this.name = null;
		this.ip = null;
		this.service = null;
		this.nbticket = null;
	}

	/**
	 * Runs on the worker thread. The error is passed to nbticket.finished, which is how callers of
	 * the non-blocking form learn the result.
	 */
	public void run(){

		int error = 0;

		if ( trpc_use_backwards == 0 ) {
		/* call the trpc blocking method */
		error = HarmonyPMAP.this.trpc_blocking_PMAP_registerService(
			server_handle,	name, ip, port, service,	nbticket );
		}
		
		else {
			/* call the harmony bridge method */
			error = new BridgePMAP().registerService(
				server_handle,	name, ip, port, service,	nbticket );
		}
			
		/* callback into the nbticket and tell them its done */
		if (nbticket != null) nbticket.finished(error);

		/* free the memory used in this class */
		this.free();
	}
}

/**
 * Public entry. A null ticket means the caller waits for the result. A non-null ticket queues the
 * call on the handle and returns 0 at once; the real result arrives through the ticket.
 */
public int   
registerService(
	HarmonyServerHandle servHandle,
	byte[] 			 servicename, 	
	byte[] 			 ipAddress, 	
	int 			 port,	 		
	HarmonyServiceObj[] service,	 	
	HarmonyNBTicket  ticket	    
	) {

	int 			trpcError = 0;
	boolean		 	do_blocking = false;
	int				trpc_on = 0;
	int				trpc_use_backwards = 0;
	
	/* 
	 * Servers flagged as backwards use the bridge implementation
	 */
	if((servHandle != null) && (servHandle.backwards)) {
		// The backwards flag is read without locking and fixed for the lifetime of this call.
		trpc_use_backwards = 1;
	}

	// trpc_on is always 0 here, so this block always runs.
	if (trpc_on == 0) {

		/* 
		 *  determine blocking or nonblocking call by 
		 *  checking the non-blocking ticket 
		 */
		if (ticket == null) {
			do_blocking = true;
		}
		else do_blocking = false;
	
		/* setup the blocking call if requested */
		if (do_blocking == true) {
			// In the blocking backwards case the bridge runs on the caller's thread with the null
			// ticket.
			if ( trpc_use_backwards != 0 ) {
				trpcError = new BridgePMAP().registerService( 
					servHandle, servicename, ipAddress, port, service, ticket ); 
			}
			else {
				// In the blocking native case the worker runs with a private ticket. The caller
				// waits on the ticket and reads the error out of it, so both modes share one code
				// path.
				HarmonyNBTicket t = new HarmonyNBTicket();
				new trpc_nonblocking_PMAP_registerService( 
					servHandle, servicename, ipAddress, port, service, t, trpc_use_backwards  ).start();
				
				// block returns once the worker has called finished, so check_progress sees the
				// final error.
				t.block(); /* wait until the NB function returns */
				t.cancel();
				/* read the error code out of the callback pair */
				double[] callback_value = new double[1];
				int[] 	 progress = new int[1];
				int[] 	 trpcError_array = new int[1];
				t.check_progress(callback_value, progress, trpcError_array);
				callback_value = null;
				progress = null;
				// Only the error slot is used; the value and progress slots are discarded.
				trpcError = trpcError_array[0];
				trpcError_array = null;
			}
		} /* end do_blocking */
		else {

			/* 
			 * Tag the ticket with the server handle so that other parties
			 * receiving this ticket may use the correct server handle 
			 */	
			ticket.server_handle = servHandle;
			/* do nonblocking */
			servHandle.addFunction(
				new trpc_nonblocking_PMAP_registerService( 
									servHandle, servicename, 
									ipAddress, port, service, 
									ticket, trpc_use_backwards ) );
			// The non-blocking call reports 0 here; the actual result is delivered later through
			// the ticket.
			trpcError = 0;
		}
	}
	return trpcError;
}

/**
 * Sends "PMAP_unregisterService" with a tagged service struct. The reply holds only the 4-byte
 * int32 result. Returns codes the same way registerService does.
 */
public int
trpc_blocking_PMAP_unregisterService(
	HarmonyServerHandle server_handle, 
 	HarmonyServiceObj service, 
 	HarmonyNBTicket nbticket 
	) {

	int					index = 0;
	int					output_index = 0;
	int 				input_length = 0;
	int 				output_length = 0;
	byte 				input[] = null;
	byte				output[] = null;
	int					return_code = 0;
	byte				tag = 0;
	boolean				failed = false;
	
	

	/* error: no server handle */
	if (server_handle == null) return(-12);

	synchronized(server_handle.fish_state_mutex){

			/* get the fish counter for this call */
		long fish_counter_tag = EFRPCUtility.getFishCounter(server_handle);

	/* get all the parameters of the client handle for this connection */
	int trpc_version = server_handle.trpc_version;
	int encrypt = server_handle.encrypt;

	boolean zero_terminator = server_handle.zero_terminator;

	/*
	 * compute the length of the input parameter list
	 * of the underlying RPC service, 
	 */
		/* service parameter */
	input_length += 1;
	// The struct contributes its own tallied size after the tag byte. Its encoder must write
	// exactly that many bytes or the overrun check fires.
	if (service != null) {
		input_length += service.trpc_CLIENT_tally_struct_HarmonyServiceObj_size(
			service, trpc_version);
	}
	/* allocate the input buffer space */
	if (input_length > 0)
	input = new byte[input_length];

	/* encode the service parameter */
	if (service == null) {
		tag = (byte)0; input[index++] = tag;
	}
	else {
		tag = (byte)16; input[index++] = tag;
		// The encoder returns the next free index, which replaces the running index.
		index = service.trpc_CLIENT_encode_struct_HarmonyServiceObj_as_input(
            service, trpc_version, input, index, 
            server_handle, encrypt);
	}
	/* check for overruns */
	if (index != input_length) {
		System.err.println("PMAP_unregisterService: ERROR: input_index "
			+ index + " != input_length " + input_length);
	}

	/* 
	 * Now, call the trpc_call() method, with the appropriate input and 
	 * output arrays 
	 */

	/* setup the return code array for the trpc_call */
	int[] call_return_code = new int[1];
	call_return_code[0] = 0;

	/* simulated failure in the return code */
	if (failed) {
		call_return_code[0] = -89;
		output = null;
	}

	/* check for null server socket */
	if (server_handle.m_socket == null) {
		call_return_code[0] = -88;
		output = null;
	}
	else {
	/* Normal execution */
	if (call_return_code[0] == 0) {
		output = server_handle.m_socket.trpc_call(
			"PMAP_unregisterService", /* function name */
			input, 					/* input argument list */
			call_return_code, 		/* error return code */
			trpc_version,
			2,
			0,
			server_handle.timeout, 	/* timeout override value */
            0,
			fish_counter_tag,
			nbticket);
	}
	}

	/* return from the call was successful */
	if (output != null) {
		output_length = output.length;
	}
	/* 
	 * The output is null and the error return code was successful.
	 * Therefore, assume a failure to parse the output result.
	 */
	else if (call_return_code[0] >= 0) {
		call_return_code[0] = -1030;
	}

	/* examine the error return code */
	if (call_return_code[0] < 0) {
		output_length = call_return_code[0];
		/* some error occurred during trpc_call() */
		switch(output_length) {
			case (-87): return_code = -24;
						break;
			case (-88): return_code = -12;
						break;
			case (-89): return_code = -41;
						break;
			case (-1030): return_code = -10;
						break;
			case (-1035): return_code = -60;
						break;

			case (-1027): return_code = -103;
						break;

			case (-90):  return_code = -102;
						break;
			case (-4):	return_code = -99;
						break;
			case (-2):	return_code = -2;
						break;
			default:	return_code = -100; 	    /* unknown error */
						break;
		}
	}

	// No output parameters follow the result, so the reply must be exactly 4 bytes.
	if (output_length >= 0 ) {
		return_code = EFRPCUtility.bufferToint32(output, output_index, trpc_version, 
			server_handle, encrypt);
		output_index += 4;

		/* check for overruns */
		if (output_index != output_length) {
			System.err.println("PMAP_unregisterService: ERROR: output_index "
				+ output_index + " != output_length " + output_length);
			return_code =-3;
		}
	}

	} /* synchronized block */

	/* return the results of the trpc_call() */
	return(return_code);
	}

/**
 * Worker thread for unregisterService; same pattern as the register worker.
 */
public class trpc_nonblocking_PMAP_unregisterService extends Thread {

	HarmonyServerHandle server_handle;
 	HarmonyServiceObj service;
	HarmonyNBTicket             nbticket;
	int							trpc_use_backwards;

	public trpc_nonblocking_PMAP_unregisterService(
		HarmonyServerHandle server_handle, 
 		HarmonyServiceObj service, 
		HarmonyNBTicket nbticket,
		int use_backwards )
	{
		super("trpc_nonblocking_PMAP_unregisterService_thread");
		this.server_handle = server_handle;
 		this.service = service;
		this.nbticket = nbticket;
		trpc_use_backwards = use_backwards;
	}

	public void free(){
		this.server_handle = null;
 		this.service = null;
		this.nbticket = null;
	}

	public void run(){

		int error = 0;
		if ( trpc_use_backwards == 0 ) {
			/* call the trpc blocking method */
			error = HarmonyPMAP.this.trpc_blocking_PMAP_unregisterService(
				server_handle,	service,	nbticket );
		}

		else {
			/* call the harmony bridge method */
			error = new BridgePMAP().unregisterService( 
				server_handle,	service,	nbticket );
		}	

		/* callback into the nbticket and tell them its done */
		if (nbticket != null) nbticket.finished(error);
		/* free the memory used in this class */
		this.free();
	}
}

/**
 * Same blocking or queued dispatch as registerService, for unregister.
 */
public int   
unregisterService(
	HarmonyServerHandle servHandle,
	HarmonyServiceObj 	service, 	
	HarmonyNBTicket  	ticket	    
	) {

	int 			trpcError = 0;
	boolean		 	do_blocking = false;
	int				trpc_on = 0;
	int				trpc_use_backwards = 0;
	
	/* 
	 * Servers flagged as backwards use the bridge implementation
	 */
	if((servHandle != null) && (servHandle.backwards)) {
		trpc_use_backwards = 1;
	}

	if (trpc_on == 0) {

		/* 
		 *  determine blocking or nonblocking call by 
		 *  checking the non-blocking ticket 
		 */
		if (ticket == null) {
			do_blocking = true;
		}
		else do_blocking = false;
	
		/* setup the blocking call if requested */
		if (do_blocking == true) {
			if ( trpc_use_backwards != 0 ) {
				trpcError = new BridgePMAP().unregisterService( 
					servHandle, service, ticket ); 
			}
			else {
				HarmonyNBTicket t = new HarmonyNBTicket();
				new trpc_nonblocking_PMAP_unregisterService( 
					servHandle, service, t, trpc_use_backwards  ).start();
				
				t.block(); /* wait until the NB function returns */
				t.cancel();
				/* read the error code out of the callback pair */
				double[] callback_value = new double[1];
				int[] 	 progress = new int[1];
				int[] 	 trpcError_array = new int[1];
				t.check_progress(callback_value, progress, trpcError_array);
				callback_value = null;
				progress = null;
				trpcError = trpcError_array[0];
				trpcError_array = null;
			}
		} /* end do_blocking */
		else {

			/* 
			 * Tag the ticket with the server handle so that other parties
			 * receiving this ticket may use the correct server handle 
			 */	
			ticket.server_handle = servHandle;
			/* do nonblocking */
			servHandle.addFunction(
				new trpc_nonblocking_PMAP_unregisterService( 
									servHandle, service, 
									ticket, trpc_use_backwards  ) );
			trpcError = 0;
		}
	}
	return trpcError;
}

/**
 * Sends "PMAP_lookupService". It decodes the int32 result and, when the tag is nonzero, a service
 * struct into service[0].
 */
public int
trpc_blocking_PMAP_lookupService(
	HarmonyServerHandle server_handle, 
	byte[] name, 
	int instance, 
	byte[] ip, 
	HarmonyServiceObj[] service, 
	HarmonyNBTicket nbticket 
	) {

	int					index = 0;
	int					output_index = 0;
	int 				input_length = 0;
	int 				output_length = 0;
	byte 				input[] = null;
	byte				output[] = null;
	int					return_code = 0;
	byte				tag = 0;
	int					i = 0;
	boolean				failed = false;

	/* error: no server handle */
	if (server_handle == null) return(-12);

	synchronized(server_handle.fish_state_mutex){

			/* get the fish counter for this call */
		long fish_counter_tag = EFRPCUtility.getFishCounter(server_handle);

	/* get all the parameters of the client handle for this connection */
	int trpc_version = server_handle.trpc_version;
	int encrypt = server_handle.encrypt;

	boolean zero_terminator = server_handle.zero_terminator;

	/*
	 * compute the length of the input parameter list
	 * of the underlying RPC name, instance, ip, service,  
	 */
		/* name parameter */
	input_length += 1;
	if (name != null) {
		i = EFRPCUtility.bytestrlen(name);
		input_length += i;
		/* bump input length for adding terminator if needed */
		input_length++;
	}
		/* instance parameter */
	input_length += 4;
		/* ip parameter */
	input_length += 1;
	if (ip != null) {
		i = EFRPCUtility.bytestrlen(ip);
		input_length += i;
		/* bump input length for adding terminator if needed */
		input_length++;
	}
		/* service parameter */
	input_length += 1;
	/* allocate the input buffer space */
	if (input_length > 0)
	input = new byte[input_length];

	/* encode the service parameter */
	if (service == null) {
		// Wire order is service tag, ip, instance, name, the reverse of the argument list.
		tag = (byte)0; input[index++] = tag;
	}
	else {
		tag = (byte)16; input[index++] = tag;
	}
	/* encode the ip parameter */
	if (ip == null) {
		tag = (byte)0; input[index++] = tag;
	}
	else {
		tag = (byte)16; input[index++] = tag;
		i = EFRPCUtility.bytestrlen(ip);
        System.arraycopy(ip, 0, input, index, i);
		if ((trpc_version >= 10) && (encrypt == 1)) {
			/* add the \0 terminator to the end to get encrypted too */
			input[index + i] = 0;
			/* encrypt the string in place */
			for (int j = index; j < (index + i + 1); j++) {
				input[j] = EFRPCUtility.encryptByte(input[j], server_handle);
			}
			index += i + 1;
		}
		else {
			index += i;
			/* add the \0 terminator to the end */
			tag = (byte)0; input[index++] = tag;
		}
	}
	/* encode the instance parameter */
	EFRPCUtility.int32ToBuffer(input, index, instance, trpc_version, 
		server_handle, encrypt);
	// instance occupies a fixed 4 bytes between ip and name.
	index += 4;
	/* encode the name parameter */
	if (name == null) {
		tag = (byte)0; input[index++] = tag;
	}
	else {
		tag = (byte)16; input[index++] = tag;
		i = EFRPCUtility.bytestrlen(name);
        System.arraycopy(name, 0, input, index, i);
		if ((trpc_version >= 10) && (encrypt == 1)) {
			/* add the \0 terminator to the end to get encrypted too */
			input[index + i] = 0;
			/* encrypt the string in place */
			for (int j = index; j < (index + i + 1); j++) {
				input[j] = EFRPCUtility.encryptByte(input[j], server_handle);
			}
			index += i + 1;
		}
		else {
			index += i;
			/* add the \0 terminator to the end */
			tag = (byte)0; input[index++] = tag;
		}
	}
	/* check for overruns */
	if (index != input_length) {
		System.err.println("PMAP_lookupService: ERROR: input_index "
			+ index + " != input_length " + input_length);
	}

	/* 
	 * Now, call the trpc_call() method, with the appropriate input and 
	 * output arrays 
	 */

	/* setup the return code array for the trpc_call */
	int[] call_return_code = new int[1];
	call_return_code[0] = 0;

	/* simulated failure in the return code */
	if (failed) {
		call_return_code[0] = -89;
		output = null;
	}

	/* check for null server socket */
	if (server_handle.m_socket == null) {
		call_return_code[0] = -88;
		output = null;
	}
	else {
	/* Normal execution */
	if (call_return_code[0] == 0) {
		output = server_handle.m_socket.trpc_call(
			"PMAP_lookupService", /* function name */
			input, 					/* input argument list */
			call_return_code, 		/* error return code */
			trpc_version,
			2,
			0,
			server_handle.timeout, 	/* timeout override value */
            0,
			fish_counter_tag,
			nbticket);
	}
	}

	/* return from the call was successful */
	if (output != null) {
		output_length = output.length;
	}
	/* 
	 * The output is null and the error return code was successful.
	 * Therefore, assume a failure to parse the output result.
	 */
	else if (call_return_code[0] >= 0) {
		call_return_code[0] = -1030;
	}

	/* examine the error return code */
	if (call_return_code[0] < 0) {
		output_length = call_return_code[0];
		/* some error occurred during trpc_call() */
		switch(output_length) {
			case (-87): return_code = -24;
						break;
			case (-88): return_code = -12;
						break;
			case (-89): return_code = -41;
						break;
			case (-1030): return_code = -10;
						break;
			case (-1035): return_code = -60;
						break;
			case (-1027): return_code = -103;
						break;
			case (-90):  return_code = -102;
						break;
			case (-4):	return_code = -99;
						break;
			case (-2):	return_code = -2;
						break;
			default:	return_code = -100; 	    /* unknown error */
						break;
		}
	}

	if (output_length >= 0 ) {
		return_code = EFRPCUtility.bufferToint32(output, output_index, trpc_version, 
			server_handle, encrypt);
		output_index += 4;

		/* decode the service parameter */
		if (service != null) {
			/* index needs to move one place for service */
			tag = (byte)0; tag = output[output_index++];
			if (tag == (byte)0) {
				service[0] =  null;
			}
			else {
			// Each successful lookup replaces service[0] with a new object rather than filling an
			// existing one.
			service[0] = new HarmonyServiceObj();
			output_index = service[0].trpc_CLIENT_decode_struct_HarmonyServiceObj_from_output(
            	service[0], 
				zero_terminator, trpc_version, output, output_index, 
				0, 6, server_handle, encrypt);
			}
		}
		else {
			tag = (byte)0; tag = output[output_index++];
			if (tag != (byte)0) {
			HarmonyServiceObj skipped_service = new HarmonyServiceObj();
			output_index = skipped_service.trpc_CLIENT_decode_struct_HarmonyServiceObj_from_output(
            	skipped_service, 
				zero_terminator, trpc_version, output, output_index, 
				1, 6, server_handle, encrypt);
			}
		}

		/* check for overruns */
		if (output_index != output_length) {
			System.err.println("PMAP_lookupService: ERROR: output_index "
				+ output_index + " != output_length " + output_length);
			return_code =-3;
		}
	}

	} /* synchronized block */

	/* return the results of the trpc_call() */
	return(return_code);
}

/**
 * Worker thread for lookupService; same pattern as the register worker.
 */
public class trpc_nonblocking_PMAP_lookupService extends Thread {

	HarmonyServerHandle server_handle;
	byte[] name;
	int instance;
	byte[] ip;
	HarmonyServiceObj[] service;
	HarmonyNBTicket             nbticket;
	int							trpc_use_backwards;

	public trpc_nonblocking_PMAP_lookupService(
		HarmonyServerHandle server_handle, 
		byte[] name, 
		int instance, 
		byte[] ip, 
		HarmonyServiceObj[] service, 
		HarmonyNBTicket nbticket,
		int use_backwards )
	{
		super("trpc_nonblocking_PMAP_lookupService_thread");
		this.server_handle = server_handle;
		this.name = name;
		this.instance = instance;
		this.ip = ip;
		this.service = service;
		this.nbticket = nbticket;
		trpc_use_backwards = use_backwards;
	}

	public void free(){
		this.server_handle = null;
		this.name = null;
		this.ip = null;
		this.service = null;
		this.nbticket = null;
	}

	public void run(){

		int error = 0;
		if ( trpc_use_backwards == 0 ) {
			
			/* call the trpc blocking method */
			error = HarmonyPMAP.this.trpc_blocking_PMAP_lookupService(
				server_handle,	name, instance, ip, service,	nbticket );
			}

		else {
			/* call the harmony bridge method */
			error = new BridgePMAP().lookupService(
				server_handle,	name, instance, ip, service,	nbticket );
			}
			
		/* callback into the nbticket and tell them its done */
		if (nbticket != null) nbticket.finished(error);

		/* free the memory used in this class */
		this.free();
	}
}

/**
 * Same blocking or queued dispatch as registerService, for lookup.
 */
public int   
lookupService(
	HarmonyServerHandle servHandle,
	byte[] 			 servicename, 	
	int 			 instance, 	
	byte[] 			 ipAddress, 	
	HarmonyServiceObj[] service,	 	
	HarmonyNBTicket  ticket	    
	) {

	int 			trpcError = 0;
	boolean		 	do_blocking = false;
	int				trpc_on = 0;
	int				trpc_use_backwards = 0;
	
	/* 
	 * Servers flagged as backwards use the bridge implementation
	 */
	if((servHandle != null) && (servHandle.backwards)) {
		trpc_use_backwards = 1;
	}

	if (trpc_on == 0) {

		/* 
		 *  determine blocking or nonblocking call by 
		 *  checking the non-blocking ticket 
		 */
		if (ticket == null) {
			do_blocking = true;
		}
		else do_blocking = false;
	
		/* setup the blocking call if requested */
		if (do_blocking == true) {
			if ( trpc_use_backwards != 0 ) {
				trpcError = new BridgePMAP().lookupService( 
					servHandle, servicename, instance, ipAddress, service, ticket ); 
			}
			else {
				HarmonyNBTicket t = new HarmonyNBTicket();
				new trpc_nonblocking_PMAP_lookupService( 
					servHandle, servicename, instance, ipAddress, service, t, trpc_use_backwards  ).start();
				
				t.block(); /* wait until the NB function returns */
				t.cancel();
				/* read the error code out of the callback pair */
				double[] callback_value = new double[1];
				int[] 	 progress = new int[1];
				int[] 	 trpcError_array = new int[1];
				t.check_progress(callback_value, progress, trpcError_array);
				callback_value = null;
				progress = null;
				trpcError = trpcError_array[0];
				trpcError_array = null;
			}
		} /* end do_blocking */
		else {

			/* 
			 * Tag the ticket with the server handle so that other parties
			 * receiving this ticket may use the correct server handle 
			 */	
			ticket.server_handle = servHandle;
			/* do nonblocking */
			servHandle.addFunction(
				new trpc_nonblocking_PMAP_lookupService( 
									servHandle, servicename, 
									instance, ipAddress, service, 
									ticket, trpc_use_backwards ) );
			trpcError = 0;
		}
	}
	return trpcError;
}

/**
 * Sends "PMAP_lookupAllService" and decodes a count into numService[0]. It then decodes an array
 * of that many tagged service structs into serviceList[0].
 */
public int
trpc_blocking_PMAP_lookupAllService(
	HarmonyServerHandle server_handle, 
	byte[] name, 
	byte[] ip,
	int 			port,
	HarmonyServiceObj[][] serviceList, 
	int[] numService, 
	HarmonyNBTicket nbticket 
	) {

	int					index = 0;
	int					output_index = 0;
	int 				input_length = 0;
	int 				output_length = 0;
	byte 				input[] = null;
	byte				output[] = null;
	int					return_code = 0;
	// tag starts at 16 but is overwritten before any use.
	byte				tag = 16;
	int					i = 0;
	boolean				failed = false;
	
	/* error: no server handle */
	if (server_handle == null) return(-12);

	synchronized(server_handle.fish_state_mutex){

			/* get the fish counter for this call */
		long fish_counter_tag = EFRPCUtility.getFishCounter(server_handle);

	/* get all the parameters of the client handle for this connection */
	int trpc_version = server_handle.trpc_version;
	int encrypt = server_handle.encrypt;

	boolean zero_terminator = server_handle.zero_terminator;

	/*
	 * compute the length of the input parameter list
	 * of the underlying RPC name, ip, port, serviceList, numService 
	 */
		/* name parameter */
	input_length += 1;
	if (name != null) {
		i = EFRPCUtility.bytestrlen(name);
		input_length += i;
		/* bump input length for adding terminator if needed */
		input_length++;
	}
		/* ip parameter */
	input_length += 1;
	if (ip != null) {
		i = EFRPCUtility.bytestrlen(ip);
		input_length += i;
		// ip costs its length plus one terminator byte, as in the other calls.
		input_length++;
	}
		/* port parameter */
	input_length += 4;
		/* numService parameter */
	input_length += 1;
		/* serviceList parameter */
	input_length += 1;

	/* allocate the input buffer space */
	if (input_length > 0)
	input = new byte[input_length];
	
	/* encode the numService parameter */
	if (numService == null) {
		// Wire order is numService tag, serviceList tag, port, ip, name.
		tag = (byte)0; input[index++] = tag;
	}
	else {
		tag = (byte)16; input[index++] = tag;
	}
	/* encode the serviceList parameter */
	if (serviceList == null) {
		tag = (byte)0; input[index++] = tag;
	}
	else {
		tag = (byte)16; input[index++] = tag;
	}
	/* encode the port parameter */
	EFRPCUtility.int32ToBuffer(input, index, port, trpc_version, 
		server_handle, encrypt);
	index += 4;
	/* encode the ip parameter */
	if (ip == null) {
		tag = (byte)0; input[index++] = tag;
	}
	else {
		tag = (byte)16; input[index++] = tag;
		i = EFRPCUtility.bytestrlen(ip);
        System.arraycopy(ip, 0, input, index, i);
		if ((trpc_version >= 10) && (encrypt == 1)) {
			/* add the \0 terminator to the end to get encrypted too */
			input[index + i] = 0;
			/* encrypt the string in place */
			for (int j = index; j < (index + i + 1); j++) {
				input[j] = EFRPCUtility.encryptByte(input[j], server_handle);
			}
			index += i + 1;
		}
		else {
			index += i;
			/* add the \0 terminator to the end */
			tag = (byte)0; input[index++] = tag;
		}
	}
	/* encode the name parameter */
	if (name == null) {
		tag = (byte)0; input[index++] = tag;
	}
	else {
		tag = (byte)16; input[index++] = tag;
		i = EFRPCUtility.bytestrlen(name);
        System.arraycopy(name, 0, input, index, i);
		if ((trpc_version >= 10) && (encrypt == 1)) {
			/* add the \0 terminator to the end to get encrypted too */
			input[index + i] = 0;
			/* encrypt the string in place */
			for (int j = index; j < (index + i + 1); j++) {
				input[j] = EFRPCUtility.encryptByte(input[j], server_handle);
			}
			index += i + 1;
		}
		else {
			index += i;
			/* add the \0 terminator to the end */
			tag = (byte)0; input[index++] = tag;
		}
	}
	/* check for overruns */
	if (index != input_length) {
		System.err.println("PMAP_lookupAllService: ERROR: input_index "
			+ index + " != input_length " + input_length);
	}

	/* 
	 * Now, call the trpc_call() method, with the appropriate input and 
	 * output arrays 
	 */

	/* setup the return code array for the trpc_call */
	int[] call_return_code = new int[1];
	call_return_code[0] = 0;

	/* simulated failure in the return code */
	if (failed) {
		call_return_code[0] = -89;
		output = null;
	}

	/* check for null server socket */
	if (server_handle.m_socket == null) {
		call_return_code[0] = -88;
		output = null;
	}
	else {
	/* Normal execution */
	if (call_return_code[0] == 0) {
		output = server_handle.m_socket.trpc_call(
			"PMAP_lookupAllService", /* function name */
			input, 					/* input argument list */
			call_return_code, 		/* error return code */
			trpc_version,
			2,
			0,
			server_handle.timeout, 	/* timeout override value */
            0,
			fish_counter_tag,
			nbticket);
	}
	}

	/* return from the call was successful */
	if (output != null) {
		output_length = output.length;
	}
	/* 
	 * The output is null and the error return code was successful.
	 * Therefore, assume a failure to parse the output result.
	 */
	else if (call_return_code[0] >= 0) {
		call_return_code[0] = -1030;
	}

	/* examine the error return code */
	if (call_return_code[0] < 0) {
		output_length = call_return_code[0];
		/* some error occurred during trpc_call() */
		switch(output_length) {
			case (-87): return_code = -24;
						break;
			case (-88): return_code = -12;
						break;
			case (-89): return_code = -41;
						break;
			case (-1030): return_code = -10;
						break;
			case (-1035): return_code = -60;
						break;
			case (-1027): return_code = -103;
						break;
			case (-90):  return_code = -102;
						break;
			case (-4):	return_code = -99;
						break;
			case (-2):	return_code = -2;
						break;
			default:	return_code = -100; 	    /* unknown error */
						break;
		}
	}

	if (output_length >= 0 ) {
		return_code = EFRPCUtility.bufferToint32(output, output_index, trpc_version, 
			server_handle, encrypt);
		output_index += 4;

		int list_count = 0;
		/* decode the numService parameter */
		if (numService != null) {
			/* index needs to move one place for numService */
			tag = (byte)0; tag = output[output_index++];
			if (tag == (byte)0) {
				numService =  null;
			}
			else {
				// The count is decoded before the list because it sizes the list allocation below.
				numService[0] = EFRPCUtility.bufferToint32(output, output_index, 
					trpc_version, server_handle, encrypt);
				list_count = numService[0];
				output_index += 4;
			}
		}
		else {
			tag = (byte)0; tag = output[output_index++];
			if (tag != (byte)0) {
				// With no caller array the count is still read, as it sizes the list below.
				list_count = EFRPCUtility.bufferToint32(output, output_index, 
					trpc_version, server_handle, encrypt);
				output_index += 4;
			}
		}

		/* the reply cannot hold more entries than it has bytes left */
		if (list_count > (output_length - output_index)) {
			// Each element occupies at least one byte when tags are present, so a count larger
			// than the bytes left cannot be valid. Zeroing the count stops the list loops from
			// running, and the result becomes -3.
			System.err.println("PMAP_lookupAllService: ERROR: numService "
				+ list_count + " exceeds remaining output "
				+ (output_length - output_index));
			if (numService != null)
				numService[0] = 0;
			list_count = 0;
			return_code =-3;
		}

		/* decode the serviceList parameter */
		if (serviceList != null) {
			/* index needs to move one place for serviceList */
			tag = (byte)0; tag = output[output_index++];
			if (tag != (byte)0) {
				// A count of zero or less leaves serviceList[0] null, and the loops below do
				// nothing.
				if (list_count <= 0) {
					serviceList[0] = null;
				}
				else {
				serviceList[0] = new HarmonyServiceObj[list_count];
				}
				// Slots are pre-filled, then each one is replaced or nulled per its own tag in the
				// next loop.
				for (i = 0; i < list_count; i++) {
					serviceList[0][i] = new HarmonyServiceObj();
				} /* end for */
				// From version 2, each element has its own tag. Below version 2, tag keeps the
				// nonzero list tag, so every element is decoded.
				for (i = 0; i < list_count; i++) {
					/* older protocol versions carry no per-element tag */
					if (trpc_version >= 2) 
                            tag = output[output_index++];
					if (tag == (byte)0) {
						serviceList[0][i] = null;
					}
					else {
					serviceList[0][i] = new HarmonyServiceObj();
					output_index = serviceList[0][i].trpc_CLIENT_decode_struct_HarmonyServiceObj_from_output(
            			serviceList[0][i], 
						zero_terminator, trpc_version, output, output_index, 
						0, 6, server_handle, encrypt);
					}
				} /* end for */
			}
			else {
				// A zero list tag means the server returned no list.
				serviceList[0] = null;
			}
		}
		else {
			tag = (byte)0; tag = output[output_index++];
			if (tag != (byte)0) {
				for (i = 0; i < list_count; i++) {
					if (trpc_version >= 2) 
                            tag = output[output_index++];
					if (tag != (byte)0) {
						HarmonyServiceObj skipped_service = new HarmonyServiceObj();
						output_index = skipped_service.trpc_CLIENT_decode_struct_HarmonyServiceObj_from_output(
            			skipped_service, 
						zero_terminator, trpc_version, output, output_index, 
						1, 6, server_handle, encrypt);
					}
				} /* end for */
			}
		}

		/* check for overruns */
		if (output_index != output_length) {
			System.err.println("PMAP_lookupAllService: ERROR: output_index "
				+ output_index + " != output_length " + output_length);
			return_code =-3;
		}
	}

	} /* synchronized block */

	/* return the results of the trpc_call() */
	return(return_code);
}

/**
 * Worker thread for lookupAllService. It also carries the numService out array, which free leaves
 * set.
 */
public class trpc_nonblocking_PMAP_lookupAllService extends Thread {

	HarmonyServerHandle server_handle;
	byte[] name;
	byte[] ip;
	int port;
	HarmonyServiceObj[][] serviceList;
	int[] numService;
	HarmonyNBTicket             nbticket;
	int							trpc_use_backwards;

	public trpc_nonblocking_PMAP_lookupAllService(
		HarmonyServerHandle server_handle, 
		byte[] name, 
		byte[] ip,
		int port,
		HarmonyServiceObj[][] serviceList, 
		int[] numService, 
		HarmonyNBTicket nbticket,
		int use_backwards )
	{
		super("trpc_nonblocking_PMAP_lookupAllService_thread");
		this.server_handle = server_handle;
		this.name = name;
		this.ip = ip;
		this.port = port;
		this.serviceList = serviceList;
		this.numService = numService;
		this.nbticket = nbticket;
		trpc_use_backwards = use_backwards;
	}

	public void free(){
		this.server_handle = null;
		this.name = null;
		this.ip = null;
		this.serviceList = null;
		this.nbticket = null;
	}

	public void run(){

		int error = 0;

		if ( trpc_use_backwards == 0 ) {
			/* call the trpc blocking method */
			error = HarmonyPMAP.this.trpc_blocking_PMAP_lookupAllService(
				server_handle,	name, ip, port, serviceList, numService,	nbticket );
		}
		
		else {
			/* call the harmony bridge method */
			error = new BridgePMAP().lookupAllService(
				server_handle,	name, ip, port, serviceList, numService, nbticket );
		}

		/* callback into the nbticket and tell them its done */
		if (nbticket != null) nbticket.finished(error);

		/* free the memory used in this class */
		this.free();
	}
}

/**
 * Same blocking or queued dispatch as registerService, for lookupAll. The caller reads
 * numService[0] and serviceList[0] after completion.
 */
public int   
lookupAllService(
	HarmonyServerHandle servHandle,
	byte[] 			 servicename, 	
	byte[] 			 ipAddress, 	
	int 			 port,	 		
	HarmonyServiceObj[][] serviceList,	 	
	int[] 			 numService,	 		
	HarmonyNBTicket  ticket	    
	) {

	int 			trpcError = 0;
	boolean		 	do_blocking = false;
	int				trpc_on = 0;
	int				trpc_use_backwards = 0;
	
	/* 
	 * Servers flagged as backwards use the bridge implementation
	 */
	if((servHandle != null) && (servHandle.backwards)) {
		trpc_use_backwards = 1;
	}


	if (trpc_on == 0) {

		/* 
		 *  determine blocking or nonblocking call by 
		 *  checking the non-blocking ticket 
		 */
		if (ticket == null) {
			do_blocking = true;
		}
		else do_blocking = false;
	
		/* setup the blocking call if requested */
		if (do_blocking == true) {
			if ( trpc_use_backwards != 0 ) {
				trpcError = new BridgePMAP().lookupAllService( 
					servHandle, servicename, ipAddress, port, serviceList, numService, ticket ); 
			}
			else {
				HarmonyNBTicket t = new HarmonyNBTicket();
				new trpc_nonblocking_PMAP_lookupAllService( 
					servHandle, servicename, ipAddress, port, serviceList, numService, t, trpc_use_backwards  ).start();
				
				t.block(); /* wait until the NB function returns */
				t.cancel();
				/* read the error code out of the callback pair */
				double[] callback_value = new double[1];
				int[] 	 progress = new int[1];
				int[] 	 trpcError_array = new int[1];
				t.check_progress(callback_value, progress, trpcError_array);
				callback_value = null;
				progress = null;
				trpcError = trpcError_array[0];
				trpcError_array = null;
			}
		} /* end do_blocking */
		else {

			/* 
			 * Tag the ticket with the server handle so that other parties
			 * receiving this ticket may use the correct server handle 
			 */	
			ticket.server_handle = servHandle;
			/* do nonblocking */
			servHandle.addFunction(
				new trpc_nonblocking_PMAP_lookupAllService( 
									servHandle, servicename, ipAddress, port, serviceList, numService, 
									ticket, trpc_use_backwards ) );
			trpcError = 0;
		}
	}
	return trpcError;
}

/**
 * Sends "PMAP_numService" with ip and port. The reply is the int32 result and an optional tagged
 * int32 count.
 */
public int
trpc_blocking_PMAP_numService(
	HarmonyServerHandle server_handle, 
	byte[] ip, 
	int port, 
	int[] numService, 
	HarmonyNBTicket nbticket 
	) {

	int					index = 0;
	int					output_index = 0;
	int 				input_length = 0;
	int 				output_length = 0;
	byte 				input[] = null;
	byte				output[] = null;
	int					return_code = 0;
	byte				tag = 0;
	int					i = 0;
	boolean				failed = false;
	
	/* error: no server handle */
	if (server_handle == null) return(-12);

	synchronized(server_handle.fish_state_mutex){

			/* get the fish counter for this call */
		long fish_counter_tag = EFRPCUtility.getFishCounter(server_handle);

	/* get all the parameters of the client handle for this connection */
	int trpc_version = server_handle.trpc_version;
	int encrypt = server_handle.encrypt;

	boolean zero_terminator = server_handle.zero_terminator;

	/*
	 * compute the length of the input parameter list
	 * of the underlying RPC ip, port, numService 
	 */
		/* ip parameter */
	input_length += 1;
	if (ip != null) {
		i = EFRPCUtility.bytestrlen(ip);
		input_length += i;
		input_length++;
	}
		/* port parameter */
	input_length += 4;
		/* numService parameter */
	input_length += 1;
	/* allocate the input buffer space */
	if (input_length > 0)
	input = new byte[input_length];

	/* encode the numService parameter */
	if (numService == null) {
		// Wire order is numService tag, port, ip.
		tag = (byte)0; input[index++] = tag;
	}
	else {
		tag = (byte)16; input[index++] = tag;
	}
	/* encode the port parameter */
	EFRPCUtility.int32ToBuffer(input, index, port, trpc_version, 
		server_handle, encrypt);
	index += 4;
	/* encode the ip parameter */
	if (ip == null) {
		tag = (byte)0; input[index++] = tag;
	}
	else {
		tag = (byte)16; input[index++] = tag;
		i = EFRPCUtility.bytestrlen(ip);
        System.arraycopy(ip, 0, input, index, i);
		if ((trpc_version >= 10) && (encrypt == 1)) {
			/* add the \0 terminator to the end to get encrypted too */
			input[index + i] = 0;
			/* encrypt the string in place */
			for (int j = index; j < (index + i + 1); j++) {
				input[j] = EFRPCUtility.encryptByte(input[j], server_handle);
			}
			index += i + 1;
		}
		else {
			index += i;
			/* add the \0 terminator to the end */
			tag = (byte)0; input[index++] = tag;
		}
	}
	/* check for overruns */
	if (index != input_length) {
		System.err.println("PMAP_numService: ERROR: input_index "
			+ index + " != input_length " + input_length);
	}

	/* 
	 * Now, call the trpc_call() method, with the appropriate input and 
	 * output arrays 
	 */

	/* setup the return code array for the trpc_call */
	int[] call_return_code = new int[1];
	call_return_code[0] = 0;

	/* simulated failure in the return code */
	if (failed) {
		call_return_code[0] = -89;
		output = null;
	}

	/* check for null server socket */
	if (server_handle.m_socket == null) {
		call_return_code[0] = -88;
		output = null;
	}
	else {
	/* Normal execution */
	if (call_return_code[0] == 0) {
		output = server_handle.m_socket.trpc_call(
			"PMAP_numService", /* function name */
			input, 					/* input argument list */
			call_return_code, 		/* error return code */
			trpc_version,
			2,
			0,
			server_handle.timeout, 	/* timeout override value */
            0,
			fish_counter_tag,
			nbticket);
	}
	}

	/* return from the call was successful */
	if (output != null) {
		output_length = output.length;
	}
	/* 
	 * The output is null and the error return code was successful.
	 * Therefore, assume a failure to parse the output result.
	 */
	else if (call_return_code[0] >= 0) {
		call_return_code[0] = -1030;
	}

	/* examine the error return code */
	if (call_return_code[0] < 0) {
		output_length = call_return_code[0];
		/* some error occurred during trpc_call() */
		switch(output_length) {
			case (-87): return_code = -24;
						break;
			case (-88): return_code = -12;
						break;
			case (-89): return_code = -41;
						break;
			case (-1030): return_code = -10;
						break;
			case (-1035): return_code = -60;
						break;
			case (-1027): return_code = -103;
						break;
			case (-90):  return_code = -102;
						break;
			case (-4):	return_code = -99;
						break;
			case (-2):	return_code = -2;
						break;
			default:	return_code = -100; 	    /* unknown error */
						break;
		}
	}

	if (output_length >= 0 ) {
		return_code = EFRPCUtility.bufferToint32(output, output_index, trpc_version, 
			server_handle, encrypt);
		output_index += 4;

		/* decode the numService parameter */
		if (numService != null) {
			/* index needs to move one place for numService */
			tag = (byte)0; tag = output[output_index++];
			if (tag == (byte)0) {
				numService = null;
			}
			else {
				// The count is written into the caller's array only when the server tags it
				// present.
				numService[0] = EFRPCUtility.bufferToint32(output, output_index, 
					trpc_version, server_handle, encrypt);
				output_index += 4;
			}
		}
		else {
			tag = (byte)0; tag = output[output_index++];
			if (tag != (byte)0) {
				output_index += 4;
			}
		}

		/* check for overruns */
		if (output_index != output_length) {
			System.err.println("PMAP_numService: ERROR: output_index "
				+ output_index + " != output_length " + output_length);
			return_code =-3;
		}
	}

	} /* synchronized block */

	/* return the results of the trpc_call() */
	return(return_code);
}

/**
 * Worker thread for numService. free leaves numService set so the result stays reachable through
 * the caller's array.
 */
public class trpc_nonblocking_PMAP_numService extends Thread {

	HarmonyServerHandle server_handle;
	byte[] ip;
	int port;
	int[] numService;
	HarmonyNBTicket             nbticket;
	int							trpc_use_backwards;

	public trpc_nonblocking_PMAP_numService(
		HarmonyServerHandle server_handle, 
		byte[] ip, 
		int port, 
		int[] numService, 
		HarmonyNBTicket nbticket,
		int use_backwards )
	{
		super("trpc_nonblocking_PMAP_numService_thread");
		this.server_handle = server_handle;
		this.ip = ip;
		this.port = port;
		this.numService = numService;
		this.nbticket = nbticket;
		trpc_use_backwards = use_backwards;
	}

	public void free(){
		this.server_handle = null;
		this.ip = null;
		this.nbticket = null;
	}

	public void run(){

		int error = 0;

		if ( trpc_use_backwards == 0 ) {
			/* call the trpc blocking method */
			error = HarmonyPMAP.this.trpc_blocking_PMAP_numService(
				server_handle, ip, port, numService, nbticket );
		}

		else {
			/* call the harmony bridge method */
			error = new BridgePMAP().numService(
				server_handle, ip, port, numService, nbticket );
		}

		/* callback into the nbticket and tell them its done */
		if (nbticket != null) nbticket.finished(error);

		/* free the memory used in this class */
		this.free();
	}
}

/**
 * Same blocking or queued dispatch as registerService, for numService.
 */
public int   
numService(
	HarmonyServerHandle servHandle,
	byte[] 		 ipAddress, 	
	int 		 port,	 		
	int[] 		 numService,
	HarmonyNBTicket  ticket	    
	) {

	int 			trpcError = 0;
	boolean		 	do_blocking = false;
	int				trpc_on = 0;
	int				trpc_use_backwards = 0;
	
	/* 
	 * Servers flagged as backwards use the bridge implementation
	 */
	if((servHandle != null) && (servHandle.backwards)) {
		trpc_use_backwards = 1;
	}

	if (trpc_on == 0) {

		/* 
		 *  determine blocking or nonblocking call by 
		 *  checking the non-blocking ticket 
		 */
		if (ticket == null) {
			do_blocking = true;
		}
		else do_blocking = false;
	
		/* setup the blocking call if requested */
		if (do_blocking == true) {
			if ( trpc_use_backwards != 0 ) {
				trpcError = new BridgePMAP().numService( 
					servHandle, ipAddress, port, numService, ticket ); 
			}	
			else {
				HarmonyNBTicket t = new HarmonyNBTicket();
				new trpc_nonblocking_PMAP_numService( 
					servHandle, ipAddress, port, numService, t, trpc_use_backwards  ).start();
				
				t.block(); /* wait until the NB function returns */
				t.cancel();
				/* read the error code out of the callback pair */
				double[] callback_value = new double[1];
				int[] 	 progress = new int[1];
				int[] 	 trpcError_array = new int[1];
				t.check_progress(callback_value, progress, trpcError_array);
				callback_value = null;
				progress = null;
				trpcError = trpcError_array[0];
				trpcError_array = null;
			}
		} /* end do_blocking */
		else {

			/* 
			 * Tag the ticket with the server handle so that other parties
			 * receiving this ticket may use the correct server handle 
			 */	
			ticket.server_handle = servHandle;
			/* do nonblocking */
			servHandle.addFunction(
				new trpc_nonblocking_PMAP_numService( 
									servHandle, ipAddress, 
									port, numService, 
									ticket, trpc_use_backwards ) );
			trpcError = 0;
		}
	}
	return trpcError;
}

/**
 * Sends "PMAP_numInstance" with name, ip and port. The reply is the int32 result and an optional
 * tagged int32 instance count.
 */
public int
trpc_blocking_PMAP_numInstance(
	HarmonyServerHandle server_handle, 
	byte[] name, 
	byte[] ip, 
	int port, 
	int[] numInstance, 
	HarmonyNBTicket nbticket 
	) {

	int					index = 0;
	int					output_index = 0;
	int 				input_length = 0;
	int 				output_length = 0;
	byte 				input[] = null;
	byte				output[] = null;
	int					return_code = 0;
	byte				tag = 0;
	int					i = 0;
	boolean				failed = false;
	
	/* error: no server handle */
	if (server_handle == null) return(-12);

	synchronized(server_handle.fish_state_mutex){

			/* get the fish counter for this call */
		long fish_counter_tag = EFRPCUtility.getFishCounter(server_handle);

	/* get all the parameters of the client handle for this connection */
	int trpc_version = server_handle.trpc_version;
	int encrypt = server_handle.encrypt;

	boolean zero_terminator = server_handle.zero_terminator;

	/*
	 * compute the length of the input parameter list
	 * of the underlying RPC name, ip, port, numInstance 
	 */
		/* name parameter */
	input_length += 1;
	if (name != null) {
		i = EFRPCUtility.bytestrlen(name);
		input_length += i;
		/* bump input length for adding terminator if needed */
		input_length++;
	}
		/* ip parameter */
	input_length += 1;
	if (ip != null) {
		i = EFRPCUtility.bytestrlen(ip);
		input_length += i;
		/* bump input length for adding terminator if needed */
		input_length++;
	}
		/* port parameter */
	input_length += 4;
		/* numInstance parameter */
	input_length += 1;
	/* allocate the input buffer space */
	if (input_length > 0)
	input = new byte[input_length];

	/* encode the numInstance parameter */
	if (numInstance == null) {
		// Wire order is numInstance tag, port, ip, name.
		tag = (byte)0; input[index++] = tag;
	}
	else {
		tag = (byte)16; input[index++] = tag;
	}
	/* encode the port parameter */
	EFRPCUtility.int32ToBuffer(input, index, port, trpc_version, 
		server_handle, encrypt);
	index += 4;
	/* encode the ip parameter */
	if (ip == null) {
		tag = (byte)0; input[index++] = tag;
	}
	else {
		tag = (byte)16; input[index++] = tag;
		i = EFRPCUtility.bytestrlen(ip);
        System.arraycopy(ip, 0, input, index, i);
		if ((trpc_version >= 10) && (encrypt == 1)) {
			/* add the \0 terminator to the end to get encrypted too */
			input[index + i] = 0;
			/* encrypt the string in place */
			for (int j = index; j < (index + i + 1); j++) {
				input[j] = EFRPCUtility.encryptByte(input[j], server_handle);
			}
			index += i + 1;
		}
		else {
			index += i;
			/* add the \0 terminator to the end */
			tag = (byte)0; input[index++] = tag;
		}
	}
	/* encode the name parameter */
	if (name == null) {
		tag = (byte)0; input[index++] = tag;
	}
	else {
		tag = (byte)16; input[index++] = tag;
		i = EFRPCUtility.bytestrlen(name);
        System.arraycopy(name, 0, input, index, i);
		if ((trpc_version >= 10) && (encrypt == 1)) {
			/* add the \0 terminator to the end to get encrypted too */
			input[index + i] = 0;
			/* encrypt the string in place */
			for (int j = index; j < (index + i + 1); j++) {
				input[j] = EFRPCUtility.encryptByte(input[j], server_handle);
			}
			index += i + 1;
		}
		else {
			index += i;
			/* add the \0 terminator to the end */
			tag = (byte)0; input[index++] = tag;
		}
	}
	/* check for overruns */
	if (index != input_length) {
		System.err.println("PMAP_numInstance: ERROR: input_index "
			+ index + " != input_length " + input_length);
	}

	/* 
	 * Now, call the trpc_call() method, with the appropriate input and 
	 * output arrays 
	 */

	/* setup the return code array for the trpc_call */
	int[] call_return_code = new int[1];
	call_return_code[0] = 0;

	/* simulated failure in the return code */
	if (failed) {
		call_return_code[0] = -89;
		output = null;
	}

	/* check for null server socket */
	if (server_handle.m_socket == null) {
		call_return_code[0] = -88;
		output = null;
	}
	else {
	/* Normal execution */
	if (call_return_code[0] == 0) {
		output = server_handle.m_socket.trpc_call(
			"PMAP_numInstance", /* function name */
			input, 					/* input argument list */
			call_return_code, 		/* error return code */
			trpc_version,
			2,
			0,
			server_handle.timeout, 	/* timeout override value */
            0,
			fish_counter_tag,
			nbticket);
	}
	}

	/* return from the call was successful */
	if (output != null) {
		output_length = output.length;
	}
	/* 
	 * The output is null and the error return code was successful.
	 * Therefore, assume a failure to parse the output result.
	 */
	else if (call_return_code[0] >= 0) {
		call_return_code[0] = -1030;
	}

	/* examine the error return code */
	if (call_return_code[0] < 0) {
		output_length = call_return_code[0];
		/* some error occurred during trpc_call() */
		switch(output_length) {
			case (-87): return_code = -24;
						break;
			case (-88): return_code = -12;
						break;
			case (-89): return_code = -41;
						break;
			case (-1030): return_code = -10;
						break;
			case (-1035): return_code = -60;
						break;
			case (-1027): return_code = -103;
						break;
			case (-90):  return_code = -102;
						break;
			case (-4):	return_code = -99;
						break;
			case (-2):	return_code = -2;
						break;
			default:	return_code = -100; 	    /* unknown error */
						break;
		}
	}

	if (output_length >= 0 ) {
		return_code = EFRPCUtility.bufferToint32(output, output_index, trpc_version, 
			server_handle, encrypt);
		output_index += 4;

		/* decode the numInstance parameter */
		if (numInstance != null) {
			/* index needs to move one place for numInstance */
			tag = (byte)0; tag = output[output_index++];
			if (tag == (byte)0) {
				numInstance = null;
			}
			else {
				// The count is written into the caller's array only when the server tags it
				// present.
				numInstance[0] = EFRPCUtility.bufferToint32(output, output_index, 
					trpc_version, server_handle, encrypt);
				output_index += 4;
			}
		}
		else {
			tag = (byte)0; tag = output[output_index++];
			if (tag != (byte)0) {
				output_index += 4;
			}
		}

		/* check for overruns */
		if (output_index != output_length) {
			System.err.println("PMAP_numInstance: ERROR: output_index "
				+ output_index + " != output_length " + output_length);
			return_code =-3;
		}
	}

	} /* synchronized block */

	/* return the results of the trpc_call() */
	return(return_code);
}

/**
 * Worker thread for numInstance. free leaves numInstance set so the caller's array stays
 * reachable.
 */
public class trpc_nonblocking_PMAP_numInstance extends Thread {

	HarmonyServerHandle server_handle;
	byte[] name;
	byte[] ip;
	int port;
	int[] numInstance;
	HarmonyNBTicket             nbticket;
	int							trpc_use_backwards;

	public trpc_nonblocking_PMAP_numInstance(
		HarmonyServerHandle server_handle, 
		byte[] name, 
		byte[] ip, 
		int port, 
		int[] numInstance, 
		HarmonyNBTicket nbticket,
		int use_backwards )
	{
		super("trpc_nonblocking_PMAP_numInstance_thread");
		this.server_handle = server_handle;
		this.name = name;
		this.ip = ip;
		this.port = port;
		this.numInstance = numInstance;
		this.nbticket = nbticket;
		trpc_use_backwards = use_backwards;
	}

	public void free(){
		this.server_handle = null;
		this.name = null;
		this.ip = null;
		this.nbticket = null;
	}

	public void run(){

		int error = 0;

		if ( trpc_use_backwards == 0 ) {
			/* call the trpc blocking method */
			error = HarmonyPMAP.this.trpc_blocking_PMAP_numInstance(
				server_handle,	name, ip, port, numInstance,	nbticket );
		}
		
		else {
			/* call the harmony bridge method */
			error = new BridgePMAP().numInstance(
				server_handle,	name, ip, port, numInstance,	nbticket );
		}

		/* callback into the nbticket and tell them its done */
		if (nbticket != null) nbticket.finished(error);

		/* free the memory used in this class */
		this.free();
	}
}

/**
 * Same blocking or queued dispatch as registerService, for numInstance.
 */
public int   
numInstance(
	HarmonyServerHandle servHandle,
	byte[] 			 serviceName, 	
	byte[] 			 ipAddress, 	
	int 			 port,	 		
	int[] 		 	 numInstance,	 		
	HarmonyNBTicket  ticket	    
	) {

	int 			trpcError = 0;
	boolean		 	do_blocking = false;
	int				trpc_on = 0;
	int				trpc_use_backwards = 0;
	
	/* 
	 * Servers flagged as backwards use the bridge implementation
	 */
	if((servHandle != null) && (servHandle.backwards)) {
		trpc_use_backwards = 1;
	}


	if (trpc_on == 0) {

		/* 
		 *  determine blocking or nonblocking call by 
		 *  checking the non-blocking ticket 
		 */
		if (ticket == null) {
			do_blocking = true;
		}
		else do_blocking = false;
	
		/* setup the blocking call if requested */
		if (do_blocking == true) {
			if ( trpc_use_backwards != 0 ) {
				trpcError = new BridgePMAP().numInstance( 
					servHandle, serviceName, ipAddress, port, numInstance, ticket ); 
			}
			else {
				HarmonyNBTicket t = new HarmonyNBTicket();
				new trpc_nonblocking_PMAP_numInstance( 
					servHandle, serviceName, ipAddress, port, numInstance, t, trpc_use_backwards  ).start();
				
				t.block(); /* wait until the NB function returns */
				t.cancel();
				/* read the error code out of the callback pair */
				double[] callback_value = new double[1];
				int[] 	 progress = new int[1];
				int[] 	 trpcError_array = new int[1];
				t.check_progress(callback_value, progress, trpcError_array);
				callback_value = null;
				progress = null;
				trpcError = trpcError_array[0];
				trpcError_array = null;
			}
		} /* end do_blocking */
		else {

			/* 
			 * Tag the ticket with the server handle so that other parties
			 * receiving this ticket may use the correct server handle 
			 */	
			ticket.server_handle = servHandle;
			/* do nonblocking */
			servHandle.addFunction(
				new trpc_nonblocking_PMAP_numInstance( 
									servHandle, serviceName, 
									ipAddress, port, numInstance, 
									ticket, trpc_use_backwards ) );
			trpcError = 0;
		}
	}
	return trpcError;
}

/**
 * Sends "PMAP_query_api_version" with two presence tags. Unlike the other calls, the reply has no
 * leading int32 result; it starts directly with the minor tag and then the major tag. Transport
 * errors are not reported to the caller, and the version arrays are simply left unchanged.
 */
public void 
trpc_blocking_PMAP_query_api_version(
	HarmonyServerHandle server_handle, 
	int[] major_version, 
	int[] minor_version, 
	HarmonyNBTicket nbticket 
    ) {

	int					index = 0;
	int					output_index = 0;
	int 				input_length = 0;
	int 				output_length = 0;
	byte 				input[] = null;
	byte				output[] = null;
	byte				tag = 0;
	boolean				failed = false;

	/* error: no server handle */
	if (server_handle == null) return;

	synchronized(server_handle.fish_state_mutex){

			/* get the fish counter for this call */
		long fish_counter_tag = EFRPCUtility.getFishCounter(server_handle);

	/* get all the parameters of the client handle for this connection */
	int trpc_version = server_handle.trpc_version;
	int encrypt = server_handle.encrypt;

	boolean zero_terminator = server_handle.zero_terminator;

	/*
	 * compute the length of the input parameter list
	 * of the underlying RPC minor_version, major_version,  
	 */
		/* minor_version parameter */
	input_length += 1;
	/* major_version parameter */
	input_length += 1;
	/* allocate the input buffer space */
	if (input_length > 0)
	input = new byte[input_length];

	/* encode the minor_version parameter */
	if (minor_version == null) {
		// minor_version is encoded before major_version, the reverse of the argument list.
		tag = (byte)0; input[index++] = tag;
	}
	else {
		tag = (byte)16; input[index++] = tag;
	}
	/* encode the major_version parameter */
	if (major_version == null) {
		tag = (byte)0; input[index++] = tag;
	}
	else {
		tag = (byte)16; input[index++] = tag;
	}
	/* check for overruns */
	if (index != input_length) {
		System.err.println("PMAP_query_api_version: ERROR: input_index "
			+ index + " != input_length " + input_length);
	}

	/* 
	 * Now, call the trpc_call() method, with the appropriate input and 
	 * output arrays 
	 */

	/* setup the return code array for the trpc_call */
	int[] call_return_code = new int[1];
	call_return_code[0] = 0;

	/* simulated failure in the return code */
	if (failed) {
		call_return_code[0] = -89;
		output = null;
	}

	/* check for null server socket */
	if (server_handle.m_socket == null) {
		call_return_code[0] = -88;
		output = null;
	}
	else {
	/* Normal execution */
	if (call_return_code[0] == 0) {
		output = server_handle.m_socket.trpc_call(
			"PMAP_query_api_version", /* function name */
			input, 					/* input argument list */
			call_return_code, 		/* error return code */
			trpc_version,
			2,
			0,
			server_handle.timeout, 	/* timeout override value */
            0,
			fish_counter_tag,
			nbticket);
	}
	}

	/* return from the call was successful */
	if (output != null) {
		output_length = output.length;
	}
	/* 
	 * The output is null and the error return code was successful.
	 * Therefore, assume a failure to parse the output result.
	 */
	else if (call_return_code[0] >= 0) {
		call_return_code[0] = -1030;
	}

	/* examine the error return code */
	if (call_return_code[0] < 0) {
		// A negative status only suppresses decoding; nothing is returned.
		output_length = call_return_code[0];
	}

	if (output_length >= 0 ) {

		/* decode the minor_version parameter */
		if (minor_version != null) {
			/* index needs to move one place for minor_version */
			tag = (byte)0; tag = output[output_index++];
			if (tag == (byte)0) {
				minor_version =  null;
			}
			else {
				minor_version[0] = EFRPCUtility.bufferToint32(output, output_index, 
					trpc_version, server_handle, encrypt);
				output_index += 4;
			}
		}
		else {
			tag = (byte)0; tag = output[output_index++];
			if (tag != (byte)0) {
				output_index += 4;
			}
		}

		/* decode the major_version parameter */
		if (major_version != null) {
			/* index needs to move one place for major_version */
			tag = (byte)0; tag = output[output_index++];
			if (tag == (byte)0) {
				major_version = null;
			}
			else {
				major_version[0] = EFRPCUtility.bufferToint32(output, output_index, 
					trpc_version, server_handle, encrypt);
				output_index += 4;
			}
		}
		else {
			tag = (byte)0; tag = output[output_index++];
			if (tag != (byte)0) {
				output_index += 4;
			}
		}

		/* check for overruns */
		if (output_index != output_length) {
			// A mismatch is logged but cannot be reported, because the method returns void.
			System.err.println("PMAP_query_api_version: ERROR: output_index "
				+ output_index + " != output_length " + output_length);
		}
	}

	} /* synchronized block */

	return;
}

/**
 * Worker thread for query_api_version. It signals the ticket with finished() without an error
 * value.
 */
public class trpc_nonblocking_PMAP_query_api_version extends Thread {

	HarmonyServerHandle server_handle;
	int[] major_version;
	int[] minor_version;
	HarmonyNBTicket             nbticket;
	int							trpc_use_backwards;

	public trpc_nonblocking_PMAP_query_api_version(
		HarmonyServerHandle server_handle, 
		int[] major_version, 
		int[] minor_version, 
		HarmonyNBTicket nbticket,
		int use_backwards )
	{
		super("trpc_nonblocking_PMAP_query_api_version_thread");
		this.server_handle = server_handle;
		this.major_version = major_version;
		this.minor_version = minor_version;
		this.nbticket = nbticket;
		trpc_use_backwards = use_backwards;
	}

	public void free(){
		this.server_handle = null;
		this.nbticket = null;
	}

	public void run(){

		if ( trpc_use_backwards == 0 ) {
			/* call the trpc blocking method */
			HarmonyPMAP.this.trpc_blocking_PMAP_query_api_version(
				server_handle,	major_version, minor_version,	nbticket );
		}
		
		else {
			/* call the harmony bridge method */
			new BridgePMAP().query_api_version(
				server_handle,	major_version, minor_version,	nbticket );
		}
			
		/* callback into the nbticket and tell them its done */
		if (nbticket != null) nbticket.finished();

		/* free the memory used in this class */
		this.free();
	}
}

/**
 * Blocking or queued dispatch for the version query. The results appear in the caller's arrays
 * after completion.
 */
public void   
query_api_version(
	HarmonyServerHandle servHandle,
	int[] 			 majorVersion, 	
	int[] 			 minorVersion, 	
	HarmonyNBTicket  ticket	    
	) {

	int				trpc_on = 0;
	boolean		 	do_blocking = false;
	int				trpc_use_backwards = 0;
	
	/* 
	 * Servers flagged as backwards use the bridge implementation
	 */
	if((servHandle != null) && (servHandle.backwards)) {
		trpc_use_backwards = 1;
	}


	if (trpc_on == 0) {

		/* 
		 *  determine blocking or nonblocking call by 
		 *  checking the non-blocking ticket 
		 */
		if (ticket == null) {
			do_blocking = true;
		}
		else do_blocking = false;
	
		/* setup the blocking call if requested */
		if (do_blocking == true) {
			if ( trpc_use_backwards != 0 ) {
				new BridgePMAP().query_api_version( 
					servHandle, majorVersion, minorVersion, ticket ); 
			}
			else {
				HarmonyNBTicket t = new HarmonyNBTicket();
				new trpc_nonblocking_PMAP_query_api_version( 
					servHandle, majorVersion, minorVersion, t, trpc_use_backwards  ).start();
				
				t.block(); /* wait until the NB function returns */
				t.cancel();
				/* read the error code out of the callback pair */
				double[] callback_value = new double[1];
				int[] 	 progress = new int[1];
				int[] 	 trpcError_array = new int[1];
				t.check_progress(callback_value, progress, trpcError_array);
				callback_value = null;
				progress = null;
				trpcError_array = null;
			}
		} /* end do_blocking */
		else {

			/* 
			 * Tag the ticket with the server handle so that other parties
			 * receiving this ticket may use the correct server handle 
			 */	
			ticket.server_handle = servHandle;
			/* do nonblocking */
			servHandle.addFunction(
				new trpc_nonblocking_PMAP_query_api_version( 
									servHandle, majorVersion, 
									minorVersion,  
									ticket, trpc_use_backwards ) );
		}
	}
	return;
}

/**
 * Worker thread for the local client version query; it needs no server handle.
 */
public class trpc_nonblocking_PMAP_client_api_version extends Thread {

	int[] major_version;
	int[] minor_version;
	HarmonyNBTicket             nbticket;
	int							trpc_use_backwards;

	public trpc_nonblocking_PMAP_client_api_version(
		int[] major_version, 
		int[] minor_version, 
		HarmonyNBTicket nbticket,
		int use_backwards )
	{
		super("trpc_nonblocking_PMAP_client_api_version_thread");
		this.major_version = major_version;
		this.minor_version = minor_version;
		this.nbticket = nbticket;
		trpc_use_backwards = use_backwards;
	}

	public void free(){
		this.nbticket = null;
	}

	public void run(){

		if ( trpc_use_backwards == 0 ) {
			/* call the trpc blocking method */
			HarmonyPMAP.this.trpc_blocking_PMAP_client_api_version(
				major_version, minor_version,	nbticket );
		}

		else {
			/* call the harmony bridge method */
			new BridgePMAP().client_api_version(
				major_version, minor_version,	nbticket );
		}

		/* callback into the nbticket and tell them its done */
		if (nbticket != null) nbticket.finished();

		/* free the memory used in this class */
		this.free();
	}

}

/**
 * Reports the client's own API version without contacting a server. With a null ticket the caller
 * waits; otherwise a thread is started directly instead of being queued on a handle.
 */
public void   
client_api_version(
	int[] 			 majorVersion, 	
	int[] 			 minorVersion, 	
	HarmonyNBTicket  ticket	    
	) {

	int				trpc_on = 0;
	boolean		 	do_blocking = false;
	int				trpc_use_backwards = 0;

	if (trpc_on == 0) {

		/*
		 *  determine blocking or nonblocking call by
		 *  checking the non-blocking ticket
		 */
		if (ticket == null) {
			do_blocking = true;
		}
		else do_blocking = false;

		/* setup the blocking call if requested */
		if (do_blocking == true) {
			// trpc_use_backwards is always 0 here, so the blocking path always uses the worker
			// thread.
			if ( trpc_use_backwards == 0 ) {
			HarmonyNBTicket t = new HarmonyNBTicket();
			new trpc_nonblocking_PMAP_client_api_version(
				majorVersion, minorVersion, t, trpc_use_backwards  ).start();

			t.block(); /* wait until the NB function returns */
			t.cancel();
			/* read the error code out of the callback pair */
			double[] callback_value = new double[1];
			int[] 	 progress = new int[1];
			int[] 	 trpcError_array = new int[1];
			t.check_progress(callback_value, progress, trpcError_array);
			callback_value = null;
			progress = null;
			trpcError_array = null;
			}
		} /* end do_blocking */
		else {

			/*
			 * The client side call has no server handle
			 */
			ticket.server_handle = null;
			/* do nonblocking */
			new trpc_nonblocking_PMAP_client_api_version(
								majorVersion,
								minorVersion,
								ticket, trpc_use_backwards ).start();
		}
	}
	return;
}

/**
 * Fixed client API version 2.0. Both arrays must be non-null with at least one slot each.
 */
void
trpc_blocking_PMAP_client_api_version(
	int[] 					majorVersion, 	
	int[] 					minorVersion, 	
	HarmonyNBTicket 		nbTicket	
    ) {

	majorVersion[0] = 2;
	minorVersion[0] = 0;

}

}
