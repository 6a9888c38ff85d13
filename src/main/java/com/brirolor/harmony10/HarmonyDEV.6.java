package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeDEV;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

/**
 * Device calls: blocking RPC marshalling, non-blocking wrappers that run on a thread,
 * and the dispatch logic that chooses between the RPC path and the bridge path.
 */
public class HarmonyDEV {


	/**
	 * Marshals the arguments into one request buffer, makes the call and decodes a single int
	 * reply. Returns -12 when the handle is null. All work on the handle runs under its
	 * fish_state_mutex.
	 */
	public int trpc_blocking_DEV_printAlignmentConfirmationPage(HarmonyServerHandle server_handle , int device_index , byte[] tray_name , int duplex , byte[] pageSize , HarmonyNBTicket nb_data ) {
		int input_length = 0; 
		int input_index = 0; 
		int output_length = 0; 
		int output_index = 0; 
		byte[] output_buffer = null;
		byte[] input_buffer = null;
		int result = 0;
		int tag = 16;
		boolean call_failed = false;
		HarmonyServerHandle h = server_handle;
		if ( h == null )
		{
			return -12;
		}
		// The counter read, the per-byte encryption and the socket call all use the same handle
		// state, so they stay inside one lock and calls on the same handle are serialized.
		synchronized ( h.fish_state_mutex ) {
			long xid = EFRPCUtility.getFishCounter( h );
			int trpc_version = h.trpc_version;
			int zero_tag = h.encrypt;
			boolean do_zeros = h.zero_terminator;

			/* A tag byte, the string, and its terminator. */
			input_length = input_length + 1;
			// Length rule: a null string costs only its tag byte, so the field is 1 byte. A string
			// of bytestrlen n costs 1 + n + 1 bytes. For example, a 4-byte page size gives 6
			// bytes.
			if ( pageSize != null )
			{
				input_length = input_length + EFRPCUtility.bytestrlen( pageSize ) + 1;
			}

			/* An int */
			input_length = input_length + 4;

			/* A tag byte, the string, and its terminator. */
			input_length = input_length + 1;
			if ( tray_name != null )
			{
				input_length = input_length + ( EFRPCUtility.bytestrlen( tray_name ) ) + 1;
			}

			/* An int */
			input_length = input_length + 4;
			// With the two strings, input_length is always at least 10, so the buffer is always
			// allocated here.
			if ( input_length > 0 )
			{
				input_buffer = new byte[ input_length ];
			}

			/* A tag byte, the string, and its terminator. */
			if ( pageSize == null )
			{
				input_buffer[ input_index ] = 0;
				input_index++;
			}
			else
			{
				input_buffer[ input_index ] = (byte)tag;
				input_index++;
				int limit12 = EFRPCUtility.bytestrlen( pageSize );
				int i12;
				System.arraycopy ( pageSize, 0, input_buffer, input_index, limit12 );
				// On version 10 and later with encrypt set to 1, the terminator is written first
				// and then encrypted together with the string, so n + 1 bytes pass through
				// encryptByte. Otherwise, the string and its plain zero are copied unchanged.
				if ( ( trpc_version >= 10 ) && ( zero_tag == 1 ) )
				{
					// Only the bytestrlen prefix is copied from the source array. The terminator
					// is always written here, so the source array is never read past that length.
					input_buffer[ (input_index + limit12) ] = 0;
					for ( i12 = input_index; i12 < ( input_index + limit12 + 1 ); i12++ )
					{
						input_buffer[ i12 ] = EFRPCUtility.encryptByte( input_buffer[ i12 ], h );
					}
					input_index = input_index + limit12 + 1;
				}
				else
				{
					input_index = input_index + limit12;
					input_buffer[ input_index ] = 0;
					input_index++;
				}
			}

			// int32ToBuffer gets the version, handle and encrypt flag, so int encoding follows the
			// same mode as the strings. The index is advanced by the caller.
			EFRPCUtility.int32ToBuffer( input_buffer, input_index, duplex, trpc_version, h, zero_tag );
			input_index += 4;

			/* A tag byte, the string, and its terminator. */
			if ( tray_name == null )
			{
				input_buffer[ input_index ] = 0;
				input_index++;
			}
			else
			{
				input_buffer[ input_index ] = (byte)tag;
				input_index++;
				int limit19 = EFRPCUtility.bytestrlen( tray_name );
				int i19;
				System.arraycopy ( tray_name, 0, input_buffer, input_index, limit19 );
				if ( ( trpc_version >= 10 ) && ( zero_tag == 1 ) )
				{
					input_buffer[ (input_index + limit19) ] = 0;
					for ( i19 = input_index; i19 < ( input_index + limit19 + 1 ); i19++ )
					{
						input_buffer[ i19 ] = EFRPCUtility.encryptByte( input_buffer[ i19 ], h );
					}
					input_index = input_index + limit19 + 1;
				}
				else
				{
					input_index = input_index + limit19;
					input_buffer[ input_index ] = 0;
					input_index++;
				}
			}

			EFRPCUtility.int32ToBuffer( input_buffer, input_index, device_index, trpc_version, h, zero_tag );
			input_index += 4;
			// This mismatch is only logged and the request is still sent. It can only happen if
			// the sizing block and the write block stop matching.
			if ( input_index != input_length )
			{
				System.err.println ( "DEV_printAlignmentConfirmationPage: ERROR: input_index "+ input_index + " != input_length "+ input_length );
			}
			int[] call_failure = new int[ 1 ];
			call_failure[ 0 ] = 0;
			if ( call_failed )
			{
				call_failure[ 0 ] = -89;
				output_buffer = null;
			}
			// A handle with no socket is reported as -88, which maps to -12, the same code as a
			// null handle.
			if ( h.m_socket == null )
			{
				call_failure[ 0 ] = -88;
				output_buffer = null;
			}
			if ( call_failure[ 0 ] == 0 )
			{
				output_buffer = h.m_socket.trpc_call( "DEV_printAlignmentConfirmationPage", input_buffer, call_failure, trpc_version, 1, 18, h.timeout, 0, xid, nb_data );
			}
			if ( output_buffer != null )
			{
				output_length = output_buffer.length;
			}
			else
			{
				// A null reply with no failure reported is treated as -1030, so the reply is never
				// read from a null buffer.
				if ( call_failure[ 0 ] >= 0 )
				{
					call_failure[ 0 ] = -1030;
				}
			}
			if ( call_failure[ 0 ] < 0 )
			{
				/* Map the transport failure to a result code; the negative length skips reading the reply. */
				int call_failure_type = call_failure[ 0 ];
				// Setting the length to the negative failure code stops the reply decode below, so
				// the mapped result is kept.
				output_length = call_failure_type;
				if ( call_failure_type == -2 )
				{
					result = -2;
				}
				else if ( call_failure_type == -4 )
				{
					result = -99;
				}
				else if ( call_failure_type == -90 )
				{
					result = -102;
				}
				else if ( call_failure_type == -1027 )
				{
					result = -103;
				}
				else if ( call_failure_type == -1030 )
				{
					result = -10;
				}
				else if ( call_failure_type == -1035 )
				{
					result = -60;
				}
				else if ( call_failure_type == -89 )
				{
					result = -41;
				}
				else if ( call_failure_type == -88 )
				{
					result = -12;
				}
				else if ( call_failure_type == -87 )
				{
					result = -24;
				}
				else
				{
					result = -100;
				}
			}
			// A successful reply must be exactly one 4-byte int. Any other length gives -3, even
			// if the int was decoded.
			if ( output_length >= 0 )
			{
				result = EFRPCUtility.bufferToint32( output_buffer, output_index, trpc_version, h, zero_tag );
				output_index += 4;
				if ( output_index != output_length )
				{
					System.err.println ( "DEV_printAlignmentConfirmationPage: ERROR: output_index "+ output_index + " != output_length "+ output_length );
					result = -3;
				}
			}
		}
		return result;
	}

	/**
	 * Worker thread that runs one call and reports its result on the ticket. With
	 * trpc_use_backwards set to 0 it uses the RPC path, otherwise the bridge path.
	 */
	public static class trpc_nonblocking_DEV_printAlignmentConfirmationPage
	extends	Thread {
		HarmonyServerHandle	server_handle;
		int	device_index;
		byte[]	tray_name;
		int	duplex;
		byte[]	pageSize;
		HarmonyNBTicket	nbticket;
		int	trpc_use_backwards;
		private final HarmonyDEV hdev_this;

		public trpc_nonblocking_DEV_printAlignmentConfirmationPage(	HarmonyDEV hdev_this,
		HarmonyServerHandle server_handle_param, 
		int device_index_param, 
		byte[] tray_name_param, 
		int duplex_param, 
		byte[] pageSize_param, 
		HarmonyNBTicket nb_data, 
		int use_backwards ) {
			super( "trpc_nonblocking_DEV_printAlignmentConfirmationPage_thread" );
			this.hdev_this = hdev_this;
			server_handle = server_handle_param; 
			device_index = device_index_param; 
			tray_name = tray_name_param; 
			duplex = duplex_param; 
			pageSize = pageSize_param; 
			nbticket = nb_data;
			trpc_use_backwards = use_backwards;
		}
		/**
		 * Drops the references once the call is done. The thread object may stay alive in the
		 * handle's function list.
		 */
		public void free() {
			server_handle   = null;
			tray_name   = null;
			pageSize   = null;
			nbticket   = null;
		}



		public void run() {
			int result = 0;
			if ( trpc_use_backwards == 0 )
			{
				result = hdev_this.trpc_blocking_DEV_printAlignmentConfirmationPage( server_handle, device_index, tray_name, duplex, pageSize, nbticket );
			}
			else
			{
				result = ( new BridgeDEV() ).printAlignmentConfirmationPage( server_handle, device_index, tray_name, duplex, pageSize, nbticket );
			}
			// finished is only called when a ticket was given. Both dispatchers always pass a
			// ticket.
			if ( nbticket != null )
			{
				nbticket.finished( result );
			}
			free();
		}
	}

	/**
	 * Dispatch: a handle with backwards set takes the bridge path. With no ticket the call is
	 * synchronous. With a ticket it is queued on the handle and returns 0 at once, and the real
	 * result arrives through the ticket.
	 */
	public int printAlignmentConfirmationPage (HarmonyServerHandle server_handle , int device_index , byte[] tray_name , int duplex , byte[] pageSize , HarmonyNBTicket nb_data ) {
		int result = 0;
		boolean use_backwards_boolean = false;
		boolean bc = false;
		// A null handle is allowed here. In the synchronous RPC path it reaches the blocking call,
		// which returns -12.
		if ( server_handle != null )
		{
			if ( server_handle.backwards == true )
			{
				use_backwards_boolean = true;
			}
		}
		if ( !bc )
		{
			HarmonyServerHandle h1 = server_handle;
			if ( nb_data == null )
			{
				if ( use_backwards_boolean )
				{
					result = ( new BridgeDEV() ).printAlignmentConfirmationPage ( server_handle, device_index, tray_name, duplex, pageSize, nb_data );
				}
				else
				{
					// Even the synchronous RPC path runs on a fresh thread with a temporary
					// ticket. This thread waits on block and then reads the result back as
					// progress_err.
					HarmonyNBTicket tmp_nbticket = new HarmonyNBTicket();
					( new trpc_nonblocking_DEV_printAlignmentConfirmationPage ( this, server_handle, device_index, tray_name, duplex, pageSize, tmp_nbticket, 0 ) ).start();
					tmp_nbticket.block();
					tmp_nbticket.cancel();
					double[] progress = new double[1];
					int[] progress_code = new int[1];
					int[] progress_err = new int[1];
					tmp_nbticket.check_progress(progress, progress_code, progress_err);
					tmp_nbticket = null;
					// The caller's result is the value read from progress_err after the worker
					// called finished.
					result = progress_err[0];
				}
			}
			else
			{
				// The ticket branch dereferences h1 without a null check, so a ticket requires a
				// non-null handle.
				result = 0;
				nb_data.server_handle = server_handle;
				// The backwards flag is passed into the worker, so the queued work also picks the
				// bridge or RPC path when it runs.
				h1.addFunction ( new trpc_nonblocking_DEV_printAlignmentConfirmationPage ( this, server_handle, device_index, tray_name, duplex, pageSize, nb_data, use_backwards_boolean ? 1 : 0 ) );
				h1 = null;
			}
		}
		return result;
	}

	/**
	 * The request is five ints, 20 bytes, written from valC down to device_index, which is the
	 * reverse of the parameter order. The reply handling is the same as in
	 * printAlignmentConfirmationPage.
	 */
	public int trpc_blocking_DEV_setAlignmentValues(HarmonyServerHandle server_handle , int device_index , int tray_num , int valA , int valB , int valC , HarmonyNBTicket nb_data ) {
		int input_length = 0; 
		int input_index = 0; 
		int output_length = 0; 
		int output_index = 0; 
		byte[] output_buffer = null;
		byte[] input_buffer = null;
		int result = 0;
		int tag = 16;
		boolean call_failed = false;
		HarmonyServerHandle h = server_handle;
		if ( h == null )
		{
			return -12;
		}
		synchronized ( h.fish_state_mutex ) {
			long xid = EFRPCUtility.getFishCounter( h );
			int trpc_version = h.trpc_version;
			int zero_tag = h.encrypt;
			boolean do_zeros = h.zero_terminator;

			/* An int */
			input_length = input_length + 4;

			/* An int */
			input_length = input_length + 4;

			/* An int */
			input_length = input_length + 4;

			/* An int */
			input_length = input_length + 4;

			/* An int */
			input_length = input_length + 4;
			if ( input_length > 0 )
			{
				input_buffer = new byte[ input_length ];
			}

			// The write order valC, valB, valA, tray_num, device_index is part of the wire format.
			// Changing it changes which values the server receives.
			EFRPCUtility.int32ToBuffer( input_buffer, input_index, valC, trpc_version, h, zero_tag );
			input_index += 4;

			EFRPCUtility.int32ToBuffer( input_buffer, input_index, valB, trpc_version, h, zero_tag );
			input_index += 4;

			EFRPCUtility.int32ToBuffer( input_buffer, input_index, valA, trpc_version, h, zero_tag );
			input_index += 4;

			EFRPCUtility.int32ToBuffer( input_buffer, input_index, tray_num, trpc_version, h, zero_tag );
			input_index += 4;

			EFRPCUtility.int32ToBuffer( input_buffer, input_index, device_index, trpc_version, h, zero_tag );
			input_index += 4;
			if ( input_index != input_length )
			{
				System.err.println ( "DEV_setAlignmentValues: ERROR: input_index "+ input_index + " != input_length "+ input_length );
			}
			int[] call_failure = new int[ 1 ];
			call_failure[ 0 ] = 0;
			if ( call_failed )
			{
				call_failure[ 0 ] = -89;
				output_buffer = null;
			}
			if ( h.m_socket == null )
			{
				call_failure[ 0 ] = -88;
				output_buffer = null;
			}
			if ( call_failure[ 0 ] == 0 )
			{
				output_buffer = h.m_socket.trpc_call( "DEV_setAlignmentValues", input_buffer, call_failure, trpc_version, 1, 18, h.timeout, 0, xid, nb_data );
			}
			if ( output_buffer != null )
			{
				output_length = output_buffer.length;
			}
			else
			{
				if ( call_failure[ 0 ] >= 0 )
				{
					call_failure[ 0 ] = -1030;
				}
			}
			if ( call_failure[ 0 ] < 0 )
			{
				/* Map the transport failure to a result code; the negative length skips reading the reply. */
				int call_failure_type = call_failure[ 0 ];
				output_length = call_failure_type;
				if ( call_failure_type == -2 )
				{
					result = -2;
				}
				else if ( call_failure_type == -4 )
				{
					result = -99;
				}
				else if ( call_failure_type == -90 )
				{
					result = -102;
				}
				else if ( call_failure_type == -1027 )
				{
					result = -103;
				}
				else if ( call_failure_type == -1030 )
				{
					result = -10;
				}
				else if ( call_failure_type == -1035 )
				{
					result = -60;
				}
				else if ( call_failure_type == -89 )
				{
					result = -41;
				}
				else if ( call_failure_type == -88 )
				{
					result = -12;
				}
				else if ( call_failure_type == -87 )
				{
					result = -24;
				}
				else
				{
					result = -100;
				}
			}
			if ( output_length >= 0 )
			{
				result = EFRPCUtility.bufferToint32( output_buffer, output_index, trpc_version, h, zero_tag );
				output_index += 4;
				if ( output_index != output_length )
				{
					System.err.println ( "DEV_setAlignmentValues: ERROR: output_index "+ output_index + " != output_length "+ output_length );
					result = -3;
				}
			}
		}
		return result;
	}

	/**
	 * Worker thread for setAlignmentValues. It carries only ints besides the handle and ticket, so
	 * free clears just those two.
	 */
	public static class trpc_nonblocking_DEV_setAlignmentValues
	extends	Thread {
		HarmonyServerHandle	server_handle;
		int	device_index;
		int	tray_num;
		int	valA;
		int	valB;
		int	valC;
		HarmonyNBTicket	nbticket;
		int	trpc_use_backwards;
		private final HarmonyDEV hdev_this;

		public trpc_nonblocking_DEV_setAlignmentValues( HarmonyDEV hdev_this, HarmonyServerHandle server_handle_param, 
		int device_index_param, 
		int tray_num_param, 
		int valA_param, 
		int valB_param, 
		int valC_param, 
		HarmonyNBTicket nb_data, 
		int use_backwards ) {
			super( "trpc_nonblocking_DEV_setAlignmentValues_thread" );
			this.hdev_this = hdev_this;
			server_handle = server_handle_param; 
			device_index = device_index_param; 
			tray_num = tray_num_param; 
			valA = valA_param; 
			valB = valB_param; 
			valC = valC_param; 
			nbticket = nb_data;
			trpc_use_backwards = use_backwards;
		}
		public void free() {
			server_handle   = null;
			nbticket   = null;
		}



		public void run() {
			int result = 0;
			if ( trpc_use_backwards == 0 )
			{
				result = hdev_this.trpc_blocking_DEV_setAlignmentValues( server_handle, device_index, tray_num, valA, valB, valC, nbticket );
			}
			else
			{
				result = ( new BridgeDEV() ).setAlignmentValues( server_handle, device_index, tray_num, valA, valB, valC, nbticket );
			}
			if ( nbticket != null )
			{
				nbticket.finished( result );
			}
			free();
		}
	}

	/**
	 * Same dispatch rules as printAlignmentConfirmationPage: bridge when backwards is set, a
	 * blocking thread when there is no ticket, and queued with an immediate 0 when a ticket is
	 * given.
	 */
	public int setAlignmentValues (HarmonyServerHandle server_handle , int device_index , int tray_num , int valA , int valB , int valC , HarmonyNBTicket nb_data ) {
		int result = 0;
		boolean use_backwards_boolean = false;
		boolean bc = false;
		if ( server_handle != null )
		{
			if ( server_handle.backwards == true )
			{
				use_backwards_boolean = true;
			}
		}
		if ( !bc )
		{
			HarmonyServerHandle h1 = server_handle;
			if ( nb_data == null )
			{
				if ( use_backwards_boolean )
				{
					result = ( new BridgeDEV() ).setAlignmentValues ( server_handle, device_index, tray_num, valA, valB, valC, nb_data );
				}
				else
				{
					HarmonyNBTicket tmp_nbticket = new HarmonyNBTicket();
					( new trpc_nonblocking_DEV_setAlignmentValues ( this, server_handle, device_index, tray_num, valA, valB, valC, tmp_nbticket, 0 ) ).start();
					tmp_nbticket.block();
					tmp_nbticket.cancel();
					double[] progress = new double[1];
					int[] progress_code = new int[1];
					int[] progress_err = new int[1];
					tmp_nbticket.check_progress(progress, progress_code, progress_err);
					tmp_nbticket = null;
					result = progress_err[0];
				}
			}
			else
			{
				result = 0;
				nb_data.server_handle = server_handle;
				h1.addFunction ( new trpc_nonblocking_DEV_setAlignmentValues ( this, server_handle, device_index, tray_num, valA, valB, valC, nb_data, use_backwards_boolean ? 1 : 0 ) );
				h1 = null;
			}
		}
		return result;
	}

	/**
	 * The request is the page size string followed by five ints. For a 4-byte page size the length
	 * is 20 + 6 = 26 bytes. A null pageSize gives 21 bytes.
	 */
	public int trpc_blocking_DEV_setAlignmentValuesWithPageSize(HarmonyServerHandle server_handle , int device_index , int tray_num , int valA , int valB , int valC , byte[] pageSize , HarmonyNBTicket nb_data ) {
		int input_length = 0; 
		int input_index = 0; 
		int output_length = 0; 
		int output_index = 0; 
		byte[] output_buffer = null;
		byte[] input_buffer = null;
		int result = 0;
		int tag = 16;
		boolean call_failed = false;
		HarmonyServerHandle h = server_handle;
		if ( h == null )
		{
			return -12;
		}
		synchronized ( h.fish_state_mutex ) {
			long xid = EFRPCUtility.getFishCounter( h );
			int trpc_version = h.trpc_version;
			int zero_tag = h.encrypt;
			boolean do_zeros = h.zero_terminator;

			/* An int */
			input_length = input_length + 4;

			/* An int */
			input_length = input_length + 4;

			/* An int */
			input_length = input_length + 4;

			/* An int */
			input_length = input_length + 4;

			/* An int */
			input_length = input_length + 4;

			/* A tag byte, the string, and its terminator. */
			input_length = input_length + 1;
			if ( pageSize != null )
			{
				input_length = input_length + EFRPCUtility.bytestrlen( pageSize ) + 1;
			}
			if ( input_length > 0 )
			{
				input_buffer = new byte[ input_length ];
			}

			// The string is written first, even though it is sized last. Only the total length has
			// to match, not the order of the sizing steps.
			if ( pageSize == null )
			{
				input_buffer[ input_index ] = 0;
				input_index++;
			}
			else
			{
				input_buffer[ input_index ] = (byte)tag;
				input_index++;
				int limit12 = EFRPCUtility.bytestrlen( pageSize );
				int i12;
				System.arraycopy ( pageSize, 0, input_buffer, input_index, limit12 );
				if ( ( trpc_version >= 10 ) && ( zero_tag == 1 ) )
				{
					input_buffer[ (input_index + limit12) ] = 0;
					for ( i12 = input_index; i12 < ( input_index + limit12 + 1 ); i12++ )
					{
						input_buffer[ i12 ] = EFRPCUtility.encryptByte( input_buffer[ i12 ], h );
					}
					input_index = input_index + limit12 + 1;
				}
				else
				{
					input_index = input_index + limit12;
					input_buffer[ input_index ] = 0;
					input_index++;
				}
			}

			EFRPCUtility.int32ToBuffer( input_buffer, input_index, valC, trpc_version, h, zero_tag );
			input_index += 4;

			EFRPCUtility.int32ToBuffer( input_buffer, input_index, valB, trpc_version, h, zero_tag );
			input_index += 4;

			EFRPCUtility.int32ToBuffer( input_buffer, input_index, valA, trpc_version, h, zero_tag );
			input_index += 4;

			EFRPCUtility.int32ToBuffer( input_buffer, input_index, tray_num, trpc_version, h, zero_tag );
			input_index += 4;

			EFRPCUtility.int32ToBuffer( input_buffer, input_index, device_index, trpc_version, h, zero_tag );
			input_index += 4;
			if ( input_index != input_length )
			{
				System.err.println ( "DEV_setAlignmentValuesWithPageSize: ERROR: input_index "+ input_index + " != input_length "+ input_length );
			}
			int[] call_failure = new int[ 1 ];
			call_failure[ 0 ] = 0;
			if ( call_failed )
			{
				call_failure[ 0 ] = -89;
				output_buffer = null;
			}
			if ( h.m_socket == null )
			{
				call_failure[ 0 ] = -88;
				output_buffer = null;
			}
			if ( call_failure[ 0 ] == 0 )
			{
				output_buffer = h.m_socket.trpc_call( "DEV_setAlignmentValuesWithPageSize", input_buffer, call_failure, trpc_version, 1, 18, h.timeout, 0, xid, nb_data );
			}
			if ( output_buffer != null )
			{
				output_length = output_buffer.length;
			}
			else
			{
				if ( call_failure[ 0 ] >= 0 )
				{
					call_failure[ 0 ] = -1030;
				}
			}
			if ( call_failure[ 0 ] < 0 )
			{
				/* Map the transport failure to a result code; the negative length skips reading the reply. */
				int call_failure_type = call_failure[ 0 ];
				output_length = call_failure_type;
				if ( call_failure_type == -2 )
				{
					result = -2;
				}
				else if ( call_failure_type == -4 )
				{
					result = -99;
				}
				else if ( call_failure_type == -90 )
				{
					result = -102;
				}
				else if ( call_failure_type == -1027 )
				{
					result = -103;
				}
				else if ( call_failure_type == -1030 )
				{
					result = -10;
				}
				else if ( call_failure_type == -1035 )
				{
					result = -60;
				}
				else if ( call_failure_type == -89 )
				{
					result = -41;
				}
				else if ( call_failure_type == -88 )
				{
					result = -12;
				}
				else if ( call_failure_type == -87 )
				{
					result = -24;
				}
				else
				{
					result = -100;
				}
			}
			if ( output_length >= 0 )
			{
				result = EFRPCUtility.bufferToint32( output_buffer, output_index, trpc_version, h, zero_tag );
				output_index += 4;
				if ( output_index != output_length )
				{
					System.err.println ( "DEV_setAlignmentValuesWithPageSize: ERROR: output_index "+ output_index + " != output_length "+ output_length );
					result = -3;
				}
			}
		}
		return result;
	}

}
