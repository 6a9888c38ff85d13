package com.brirolor.harmony_efi;

import com.brirolor.harmony_bridge.BridgeNESTING;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

/**
 * Wraps the server's nesting calls. Auto nest arrangement and nest job information each have
 * a blocking call that encodes the request and decodes the reply, a non-blocking thread and
 * an entry point that picks between them.
 */
public class HarmonyNESTING {

	public int trpc_blocking_NESTING_do_auto_nest_arrangement
	(
	final HarmonyServerHandle server_handle,
	HARMONY_NEST_PROPERTY_STRUCT harmony_nest_property_ptr,
	com.brirolor.harmony_efi.HARMONY_NESTED_JOB_INFO harmony_nest_job_ptr [ ],
	int harmony_nest_job_ptr_dimension_1_size [ ],
	short [  ]	num_jobs,
	final HarmonyNBTicket nbticket
	)
	{
		HarmonyServerHandle this_server_handle;

		byte input_buffer[] = null;
		int input_index = 0;

		byte output_buffer[] = null;
		int output_length = 0;
		int output_index = 0;

		int error_return = 0;

		// A null connection returns an invalid connection error.
		if ( server_handle == null )
		{
			return ( -12 );
		}
		this_server_handle = server_handle;

		// The lock on fish_state_mutex covers the fish counter, the encoding, the call and the
		// decoding. Calls on one handle therefore run one at a time and each uses its own counter
		// value.
		synchronized ( this_server_handle.fish_state_mutex ) {

		// Fetch the fish counter for this call.
		long impression = EFRPCUtility.getFishCounter ( this_server_handle );

		// Fetch the members of the connection handle.
		int trpc_version_ = this_server_handle.trpc_version;
		int encryption_steps_ = this_server_handle.encrypt;
		boolean backwards_compatibility_ = this_server_handle.zero_terminator;
		

		//
		// Input parameter buffer counting stage.
		//

		int input_buffer_index = 0;


		// Consume space for the input struct HARMONY_NEST_PROPERTY_STRUCT.
		input_buffer_index += harmony_nest_property_ptr.
			trpc_CLIENT_tally_struct_HARMONY_NEST_PROPERTY_STRUCT_size
			( harmony_nest_property_ptr , trpc_version_ );
		

		// One byte for the null token of harmony_nest_job_ptr.
		input_buffer_index++;
		

		// Consume space for the input array of HARMONY_NESTED_JOB_INFO.
		if ( harmony_nest_job_ptr != null )
		{

		// Tally each entry in the list.
		for ( int i0 = 0; i0 < harmony_nest_job_ptr_dimension_1_size [ 0 ]; i0++ )
		{
			int tally = 0;
			// From version 2 on, each entry carries one token byte before its struct.
			if ( trpc_version_ >= 2 ) tally++;
			// If this list member exists then count out its size.
			if ( harmony_nest_job_ptr[ i0 ] != null )
			{
				// Add each object size to the total input stream size.
				tally += harmony_nest_job_ptr[ i0 ].
				trpc_CLIENT_tally_struct_HARMONY_NESTED_JOB_INFO_size
				( harmony_nest_job_ptr[ i0 ] , trpc_version_ );
			}
			input_buffer_index += tally;
		}
		}
		

		// One byte for the null token of harmony_nest_job_ptr_dimension_1_size.
		input_buffer_index++;
		

		// An INT32 takes four bytes.
		if ( harmony_nest_job_ptr_dimension_1_size != null )
		{
			input_buffer_index += 4;
		}
		

		// One byte for the null token of num_jobs.
		input_buffer_index++;
		

		// A UINT16 takes two bytes.
		if ( num_jobs != null )
		{
			input_buffer_index += 2;
		}
		

		//
		// Input parameter buffer filling stage.
		//

		if ( input_buffer_index > 0 )
		{
			// The buffer is sized from the tally above, so every write below must stay within that
			// count.
			input_buffer = new byte [ input_buffer_index ];
		}


		// Write the null token, then the value if there is one.
		if ( num_jobs == null )
		{
			input_buffer [ input_index++ ] = 0x0;
		}
		else
		{

			// 0x10 marks a present value and 0x0 marks an absent one. The reader tests only for
			// 0x0.
			input_buffer [ input_index++ ] = 0x10;

			EFRPCUtility.int16ToBuffer
			( input_buffer , input_index , num_jobs[ 0 ] , trpc_version_ , this_server_handle , encryption_steps_ );
			input_index += 2;

		}

		// Write the null token, then the value if there is one.
		if ( harmony_nest_job_ptr_dimension_1_size == null )
		{
			input_buffer [ input_index++ ] = 0x0;
		}
		else
		{

			input_buffer [ input_index++ ] = 0x10;

			EFRPCUtility.int32ToBuffer
			( input_buffer , input_index , harmony_nest_job_ptr_dimension_1_size[ 0 ] , trpc_version_ , this_server_handle , encryption_steps_ );
			input_index += 4;

		}

		// Write the null token, then the entries if there is a list.
		if ( harmony_nest_job_ptr == null )
		{

			input_buffer [ input_index++ ] = 0x0;

		}
		else
		{

			input_buffer [ input_index++ ] = 0x10;

				// Fill in the array.
				for ( int i0 = 0; i0 < harmony_nest_job_ptr_dimension_1_size [ 0 ]; i0++ )
				{
					// A missing entry is written as a null token.
					if ( harmony_nest_job_ptr[ i0 ] == null )
					{
						input_buffer [ input_index++ ] = 0x0;
					}
					else
					{
						// From protocol version 2 on each entry starts with a presence token.
						if ( trpc_version_ >= 2 )
						{
							input_buffer[ input_index++ ] = 0x10;
						}
						input_index =
						harmony_nest_job_ptr[ i0 ].
						trpc_CLIENT_encode_struct_HARMONY_NESTED_JOB_INFO_as_input
						( harmony_nest_job_ptr[ i0 ] , trpc_version_ , input_buffer , input_index , this_server_handle , encryption_steps_ );
					}
				} // lfor ( int i0 = 0; i0 < harmony_nest_job_ptr_dimension_1_size [ 0 ]; i0++ )
		} // lelse ( harmony_nest_job_ptr == null )

		// The property struct goes last.
		input_index =
		harmony_nest_property_ptr.
		trpc_CLIENT_encode_struct_HARMONY_NEST_PROPERTY_STRUCT_as_input
		( harmony_nest_property_ptr , trpc_version_ , input_buffer , input_index , this_server_handle , encryption_steps_ );

		// A mismatch is only logged, and the request is still sent.
		if ( input_index != input_buffer_index )
		{
			System.err.println
			( "NESTING_do_auto_nest_arrangement" + ": " + "ERROR: input_index " + input_index + " != input_length " + input_buffer_index );
		}

		//
		// RPC transmission stage.
		//

		int[] buffer_size = new int[1];
		buffer_size[ 0 ] = 0;

		
		// Inject a fault here.
		if ( false )
		{
			buffer_size[ 0 ] = -89;
			output_buffer = null;
		}

		// A handle without a socket gives -88, which maps to the same -12 status as a null handle.
		if ( server_handle.m_socket == null )
		{
			buffer_size[ 0 ] = -88;
			output_buffer = null;
		}
		

		// Perform the remote procedure call.
		if ( buffer_size[ 0 ] == 0 )
		{
			// buffer_size carries the reply status back. A negative value means the call failed,
			// and output_buffer is not read in that case.
			output_buffer = server_handle.m_socket.trpc_call
			( "NESTING_do_auto_nest_arrangement" , input_buffer , buffer_size , trpc_version_ ,
			1 , 7 , server_handle.timeout , 0 , impression , nbticket );
		}

		
		if ( output_buffer != null )
		{
			output_length = output_buffer.length;
		}
		else
		{
			// A null reply with no error code set is treated as -1030, which maps to status -10.
			if ( buffer_size[ 0 ] >= 0 )
			{
				// No reply came back.
				buffer_size[ 0 ] = -1030;
			}
		}
		// Map a failed call to the status returned to the caller.
		if ( buffer_size[ 0 ] < 0 )
		{
			// A negative output_length also stops the unmarshalling stage below.
			output_length = buffer_size[ 0 ];
			if ( output_length == -2 )
			{
				error_return = -2;
			}
			else if ( output_length == -4 )
			{
				error_return = -99;
			}
			else if ( output_length == -90 )
			{
				error_return = -102;
			}
			else if ( output_length == -1027 )
			{
				error_return = -103;
			}
			else if ( output_length == -1030 )
			{
				error_return = -10;
			}
			else if ( output_length == -1035 )
			{
				error_return = -60;
			}
			else if ( output_length == -89 )
			{
				error_return = -41;
			}
			else if ( output_length == -88 )
			{
				error_return = -12;
			}
			else if ( output_length == -87 )
			{
				error_return = -24;
			}
			else
			{
				error_return = -100;
			}
		}
		
		
		//
		// RPC unmarshalling stage.
		//

		// Only read the results when there is a reply to scan.

		if ( output_length >= 0 )
		{

			// Initialize the output buffer index.
			output_index = 0;

			// The reply starts with the 4-byte status returned by the server. The output
			// parameters follow it, in the same order as the request, minus the property struct.
			error_return = EFRPCUtility.bufferToint32
			( output_buffer , output_index , trpc_version_ , this_server_handle , encryption_steps_ );
			output_index += 4;

		// Extract the output parameter num_jobs from the output buffer.
		if ( num_jobs != null )
		{

			// Determine if the object is null.
			boolean null_parameter = ( output_buffer [ output_index++ ] == 0x0 ) ? true : false;

			// If it is not null then read it from the stream.
			if ( null_parameter == true )
			{
				// This clears only the local reference. The caller's array keeps its old value.
				num_jobs = null;
			}
			else
			{

			num_jobs [ 0 ] = EFRPCUtility.bufferToint16
			( output_buffer , output_index , trpc_version_ , this_server_handle , encryption_steps_ );
			output_index += 2;

			} // lesle null_parameter
		} // lif ( num_jobs != null )
		else
		{
			// Skip the value when the caller gave no buffer for it.
			if ( output_buffer [ output_index++ ] != 0x0 ) // Check the null token.
			{
				output_index += 2;
			}
		}

		// Extract the output parameter harmony_nest_job_ptr_dimension_1_size from the output buffer.
		if ( harmony_nest_job_ptr_dimension_1_size != null )
		{

			// Determine if the object is null.
			boolean null_parameter = ( output_buffer [ output_index++ ] == 0x0 ) ? true : false;

			// If it is not null then read it from the stream.
			if ( null_parameter == true )
			{
				harmony_nest_job_ptr_dimension_1_size = null;
			}
			else
			{

			harmony_nest_job_ptr_dimension_1_size [ 0 ] = EFRPCUtility.bufferToint32
			( output_buffer , output_index , trpc_version_ , this_server_handle , encryption_steps_ );
			output_index += 4;

			} // lesle null_parameter
		} // lif ( harmony_nest_job_ptr_dimension_1_size != null )
		else
		{
			// Skip the value when the caller gave no buffer for it.
			if ( output_buffer [ output_index++ ] != 0x0 ) // Check the null token.
			{
				output_index += 4;
			}
		}

		// Extract the output parameter harmony_nest_job_ptr from the output buffer.
		{

			// Determine if the object is null.
			boolean null_parameter = ( output_buffer [ output_index++ ] == 0x0 ) ? true : false;

			// If it is not null then read it from the stream.
			if ( null_parameter == true )
			{
				harmony_nest_job_ptr = null;
			}
			else
			{

			// The count read just above bounds this loop. If the reply held a null size, that
			// array was set to null above, and this loop needs it.
			for ( int i0 = 0; i0 < harmony_nest_job_ptr_dimension_1_size [ 0 ]; i0++ )
			{
				// Before version 2 there is no per-entry token, so every entry is decoded.
				int next_token = 0x10;
					if ( trpc_version_ >= 2 )
					{
						next_token = output_buffer [ output_index++ ];
					}
					// Check for an empty entry in the list.
					if ( next_token == 0x0 )
					{
						harmony_nest_job_ptr [ i0 ] = null;
					}
					else
					{
					// Decode the output buffer into the array member.
					output_index =
					harmony_nest_job_ptr[ i0 ].
					trpc_CLIENT_decode_struct_HARMONY_NESTED_JOB_INFO_from_output
					( harmony_nest_job_ptr[ i0 ] , backwards_compatibility_ , trpc_version_ , output_buffer , output_index , 0 , 3 , this_server_handle , encryption_steps_ );
					}
			} // lfor ( int i0 = 0; i0 < harmony_nest_job_ptr_dimension_1_size [ 0 ]; i0++ )

			} // lesle null_parameter
		}
		

		// The whole reply must have been read.
		if ( output_index != output_length )
		{
			System.err.println
			( "NESTING_do_auto_nest_arrangement" + ": " + "ERROR: output_index " + output_index + " != output_length " + output_length );
			error_return = -3;
		}

		} // lif ( output_length >= 0 )

		} // lfuction lock.

		// Return the return status returned by the function.
		return error_return;
	}

	/**
	 * This entry point chooses between three paths: a blocking call on its own thread, the
	 * backwards bridge, or queuing the call on the caller's ticket.
	 */
	public int do_auto_nest_arrangement(
	final HarmonyServerHandle server_handle,
	HARMONY_NEST_PROPERTY_STRUCT harmony_nest_property_ptr,
	com.brirolor.harmony_efi.HARMONY_NESTED_JOB_INFO harmony_nest_job_ptr [ ],
	int harmony_nest_job_ptr_dimension_1_size [ ],
	short [  ]	num_jobs,
	HarmonyNBTicket nbticket
	)
	{
		int error_return = 0;
		int trpc_use_backwards = 0;
		int function_is_local_ = 0;

		// A null handle does not stop this method here. The -12 status comes from the blocking
		// call.
		if ( ( server_handle != null ) && ( server_handle.backwards == true ) )
		{
			trpc_use_backwards = 1;
		}

		if ( function_is_local_ == 0 )
		{

			if ( nbticket == null )
			{

				if ( trpc_use_backwards == 0 )
				{
					// Run the call on its own thread with a local ticket and wait for it.
					HarmonyNBTicket local_ticket = new HarmonyNBTicket();
					// Even the blocking path runs on a separate thread. The local ticket carries
					// the status back.
					new trpc_nonblocking_NESTING_do_auto_nest_arrangement( server_handle , harmony_nest_property_ptr , harmony_nest_job_ptr , harmony_nest_job_ptr_dimension_1_size , num_jobs , local_ticket , trpc_use_backwards ).start();
					// block returns once the thread has called finished on the ticket.
					local_ticket.block();
					local_ticket.cancel();

					// The call's return status comes back in the last array.
					double[] progress = new double[1];
					int[] state = new int[1];
					int[] status = new int[1];
					local_ticket.check_progress( progress , state , status );
					error_return = status[ 0 ];
				}
				else
				{
					// Invoke this function on the backwards server in a synchronous fashion.
					error_return = new BridgeNESTING().
					do_auto_nest_arrangement(server_handle , harmony_nest_property_ptr , harmony_nest_job_ptr , harmony_nest_job_ptr_dimension_1_size , num_jobs , nbticket );
				}
			} // lif ( nbticket == null )

			else
			{
				// With a caller ticket, the method returns 0 at once. The call's own status
				// arrives later through the ticket.
				error_return = 0;
				
				// Associate the nonblocking ticket with its server handle.
				nbticket.server_handle = server_handle;

				// Add the nonblocking service thread to the list of unfinished nonblocking processes.
				server_handle.addFunction ( new trpc_nonblocking_NESTING_do_auto_nest_arrangement( server_handle , harmony_nest_property_ptr , harmony_nest_job_ptr , harmony_nest_job_ptr_dimension_1_size , num_jobs , nbticket , trpc_use_backwards ) );
			} // lese nbticket != null

		}

		return error_return;			
	}

	// Runs do_auto_nest_arrangement on its own thread and reports the status to the ticket.
	public class trpc_nonblocking_NESTING_do_auto_nest_arrangement extends Thread
	{
		// Store a reference to the server handle.
		HarmonyServerHandle						server_handle;
		
		HARMONY_NEST_PROPERTY_STRUCT harmonyNestPropertyPtr;
		com.brirolor.harmony_efi.HARMONY_NESTED_JOB_INFO	harmonyNestJobPtr [ ];

		int harmonyNestJobPtr_dimension_1_size[  ];

		short numJobs [  ];
		
		// The caller's nonblocking ticket, which receives the completion status.
		HarmonyNBTicket							nbticket;
		
		// Whether the call goes to the backwards server.
		int trpc_use_backwards;

		/**
		 * trpc_use_backwards_ is nonzero to route the call through the bridge.
		 */
		public trpc_nonblocking_NESTING_do_auto_nest_arrangement
		(
	HarmonyServerHandle server_handle,
		HARMONY_NEST_PROPERTY_STRUCT harmony_nest_property_ptr,
		com.brirolor.harmony_efi.HARMONY_NESTED_JOB_INFO harmony_nest_job_ptr [ ],
		int harmony_nest_job_ptr_dimension_1_size [ ],
		short [  ]	num_jobs,
HarmonyNBTicket nbticket,
int trpc_use_backwards_
		)
		{
			super( "trpc_nonblocking_NESTING_do_auto_nest_arrangement" + "_thread");

			this.server_handle = server_handle;
			this.harmonyNestPropertyPtr = harmony_nest_property_ptr;
			this.harmonyNestJobPtr = harmony_nest_job_ptr;
			this.harmonyNestJobPtr_dimension_1_size = harmony_nest_job_ptr_dimension_1_size;
			this.numJobs = num_jobs;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards_;
		}

		/**
		 * Drops the references held for the call.
		 */
		public void
		free()
		{
			this.server_handle			= null;
			this.harmonyNestPropertyPtr			= null;
			this.harmonyNestJobPtr			= null;
			this.nbticket						= null;
		}
		
		/**
		 * The ticket is passed into the blocking call so that trpc_call receives it.
		 */
		public void run()
		{
			int error_return = 0;
			if ( trpc_use_backwards == 0 )
			{
				error_return = trpc_blocking_NESTING_do_auto_nest_arrangement
				( this.server_handle , this.harmonyNestPropertyPtr , this.harmonyNestJobPtr , this.harmonyNestJobPtr_dimension_1_size , this.numJobs , this.nbticket );
			}
			else
			{
				error_return = new BridgeNESTING().
				do_auto_nest_arrangement(server_handle , this.harmonyNestPropertyPtr , this.harmonyNestJobPtr , this.harmonyNestJobPtr_dimension_1_size , this.numJobs , this.nbticket );
			}

			// Set the completion status in the nonblocking ticket object.
			if ( nbticket != null )
			{
				// finished is called with every status, including failures.
				nbticket.finished( error_return );
			}
			
			// free runs only after finished, so the ticket has its status before the references
			// are dropped.
			this.free();
		}
	}

	/**
	 * This works like the auto nest call, except the request holds only num_schedule and the job
	 * list with its size.
	 */
	public int trpc_blocking_NESTING_get_nest_jobinfomation
	(
	final HarmonyServerHandle server_handle,
	short [  ]	num_schedule,
	com.brirolor.harmony_efi.HARMONY_NESTED_JOB_INFO harmony_nest_job_ptr [ ],
	int harmony_nest_job_ptr_dimension_1_size [ ],
	final HarmonyNBTicket nbticket
	)
	{
		HarmonyServerHandle this_server_handle;

		byte input_buffer[] = null;
		int input_index = 0;

		byte output_buffer[] = null;
		int output_length = 0;
		int output_index = 0;

		int error_return = 0;

		// A null connection returns an invalid connection error.
		if ( server_handle == null )
		{
			return ( -12 );
		}
		this_server_handle = server_handle;

		synchronized ( this_server_handle.fish_state_mutex ) {

		// Fetch the fish counter for this call.
		long impression = EFRPCUtility.getFishCounter ( this_server_handle );

		// Fetch the members of the connection handle.
		int trpc_version_ = this_server_handle.trpc_version;
		int encryption_steps_ = this_server_handle.encrypt;
		boolean backwards_compatibility_ = this_server_handle.zero_terminator;
		

		//
		// Input parameter buffer counting stage.
		//

		int input_buffer_index = 0;


		// One byte for the null token of num_schedule.
		input_buffer_index++;

		// A UINT16 takes two bytes.
		if ( num_schedule != null )
		{
			input_buffer_index += 2;
		}
		

		// Consume space for the input array of HARMONY_NESTED_JOB_INFO.
		if ( harmony_nest_job_ptr != null )
		{

		// Tally each entry in the list.
		for ( int i0 = 0; i0 < harmony_nest_job_ptr_dimension_1_size [ 0 ]; i0++ )
		{
			int tally = 0;
			if ( trpc_version_ >= 2 ) tally++;
			// If this list member exists then count out its size.
			if ( harmony_nest_job_ptr[ i0 ] != null )
			{
				// Add each object size to the total input stream size.
				tally += harmony_nest_job_ptr[ i0 ].
				trpc_CLIENT_tally_struct_HARMONY_NESTED_JOB_INFO_size
				( harmony_nest_job_ptr[ i0 ] , trpc_version_ );
			}
			input_buffer_index += tally;
		}
		}
		

		// One byte for the null token of harmony_nest_job_ptr.
		input_buffer_index++;
		

		// An INT32 takes four bytes.
		if ( harmony_nest_job_ptr_dimension_1_size != null )
		{
			input_buffer_index += 4;
		}
		

		// One byte for the null token of harmony_nest_job_ptr_dimension_1_size.
		input_buffer_index++;
		

		//
		// Input parameter buffer filling stage.
		//

		if ( input_buffer_index > 0 )
		{
			input_buffer = new byte [ input_buffer_index ];
		}


		// Write the null token, then the value if there is one.
		if ( harmony_nest_job_ptr_dimension_1_size == null )
		{
			input_buffer [ input_index++ ] = 0x0;
		}
		else
		{

			input_buffer [ input_index++ ] = 0x10;

			EFRPCUtility.int32ToBuffer
			( input_buffer , input_index , harmony_nest_job_ptr_dimension_1_size[ 0 ] , trpc_version_ , this_server_handle , encryption_steps_ );
			input_index += 4;

		}

		// Write the null token, then the entries if there is a list.
		if ( harmony_nest_job_ptr == null )
		{

			input_buffer [ input_index++ ] = 0x0;

		}
		else
		{

			input_buffer [ input_index++ ] = 0x10;

				// Fill in the array.
				for ( int i0 = 0; i0 < harmony_nest_job_ptr_dimension_1_size [ 0 ]; i0++ )
				{
					// A missing entry is written as a null token.
					if ( harmony_nest_job_ptr[ i0 ] == null )
					{
						input_buffer [ input_index++ ] = 0x0;
					}
					else
					{
						// From protocol version 2 on each entry starts with a presence token.
						if ( trpc_version_ >= 2 )
						{
							input_buffer[ input_index++ ] = 0x10;
						}
						input_index =
						harmony_nest_job_ptr[ i0 ].
						trpc_CLIENT_encode_struct_HARMONY_NESTED_JOB_INFO_as_input
						( harmony_nest_job_ptr[ i0 ] , trpc_version_ , input_buffer , input_index , this_server_handle , encryption_steps_ );
					}
				} // lfor ( int i0 = 0; i0 < harmony_nest_job_ptr_dimension_1_size [ 0 ]; i0++ )
		} // lelse ( harmony_nest_job_ptr == null )


		// Write the null token, then the value if there is one.
		if ( num_schedule == null )
		{
			input_buffer [ input_index++ ] = 0x0;
		}
		else
		{

			input_buffer [ input_index++ ] = 0x10;

			EFRPCUtility.int16ToBuffer
			( input_buffer , input_index , num_schedule[ 0 ] , trpc_version_ , this_server_handle , encryption_steps_ );
			input_index += 2;

		}

		if ( input_index != input_buffer_index )
		{
			System.err.println
			( "NESTING_get_nest_jobinfomation" + ": " + "ERROR: input_index " + input_index + " != input_length " + input_buffer_index );
		}

		//
		// RPC transmission stage.
		//

		int[] buffer_size = new int[1];
		buffer_size[ 0 ] = 0;

		
		// Inject a fault here.
		if ( false )
		{
			buffer_size[ 0 ] = -89;
			output_buffer = null;
		}

		// A handle without a socket gives -88, which maps to status -12.
		if ( server_handle.m_socket == null )
		{
			buffer_size[ 0 ] = -88;
			output_buffer = null;
		}
		

		// Perform the remote procedure call.
		if ( buffer_size[ 0 ] == 0 )
		{
			output_buffer = server_handle.m_socket.trpc_call
			( "NESTING_get_nest_jobinfomation" , input_buffer , buffer_size , trpc_version_ ,
			1 , 7 , server_handle.timeout , 0 , impression , nbticket );
		}

		
		if ( output_buffer != null )
		{
			output_length = output_buffer.length;
		}
		else
		{
			if ( buffer_size[ 0 ] >= 0 )
			{
				// No reply came back.
				buffer_size[ 0 ] = -1030;
			}
		}
		// Map a failed call to the status returned to the caller.
		if ( buffer_size[ 0 ] < 0 )
		{
			output_length = buffer_size[ 0 ];
			if ( output_length == -2 )
			{
				error_return = -2;
			}
			else if ( output_length == -4 )
			{
				error_return = -99;
			}
			else if ( output_length == -90 )
			{
				error_return = -102;
			}
			else if ( output_length == -1027 )
			{
				error_return = -103;
			}
			else if ( output_length == -1030 )
			{
				error_return = -10;
			}
			else if ( output_length == -1035 )
			{
				error_return = -60;
			}
			else if ( output_length == -89 )
			{
				error_return = -41;
			}
			else if ( output_length == -88 )
			{
				error_return = -12;
			}
			else if ( output_length == -87 )
			{
				error_return = -24;
			}
			else
			{
				error_return = -100;
			}
		}
		
		
		//
		// RPC unmarshalling stage.
		//

		// Only read the results when there is a reply to scan.

		if ( output_length >= 0 )
		{

			// Initialize the output buffer index.
			output_index = 0;

			// The 4-byte server status comes first. The size, the list and num_schedule follow, in
			// the request order.
			error_return = EFRPCUtility.bufferToint32
			( output_buffer , output_index , trpc_version_ , this_server_handle , encryption_steps_ );
			output_index += 4;

		// Extract the output parameter harmony_nest_job_ptr_dimension_1_size from the output buffer.
		if ( harmony_nest_job_ptr_dimension_1_size != null )
		{

			// Determine if the object is null.
			boolean null_parameter = ( output_buffer [ output_index++ ] == 0x0 ) ? true : false;

			// If it is not null then read it from the stream.
			if ( null_parameter == true )
			{
				harmony_nest_job_ptr_dimension_1_size = null;
			}
			else
			{

			harmony_nest_job_ptr_dimension_1_size [ 0 ] = EFRPCUtility.bufferToint32
			( output_buffer , output_index , trpc_version_ , this_server_handle , encryption_steps_ );
			output_index += 4;

			} // lesle null_parameter
		} // lif ( harmony_nest_job_ptr_dimension_1_size != null )
		else
		{
			// Skip the value when the caller gave no buffer for it.
			if ( output_buffer [ output_index++ ] != 0x0 ) // Check the null token.
			{
				output_index += 4;
			}
		}

		// Extract the output parameter harmony_nest_job_ptr from the output buffer.
		{

			// Determine if the object is null.
			boolean null_parameter = ( output_buffer [ output_index++ ] == 0x0 ) ? true : false;

			// If it is not null then read it from the stream.
			if ( null_parameter == true )
			{
				harmony_nest_job_ptr = null;
			}
			else
			{

			// The size just decoded bounds this loop. A null size reply leaves that array null
			// here.
			for ( int i0 = 0; i0 < harmony_nest_job_ptr_dimension_1_size [ 0 ]; i0++ )
			{
				int next_token = 0x10;
					if ( trpc_version_ >= 2 )
					{
						next_token = output_buffer [ output_index++ ];
					}
					// Check for an empty entry in the list.
					if ( next_token == 0x0 )
					{
						harmony_nest_job_ptr [ i0 ] = null;
					}
					else
					{
					// Decode the output buffer into the array member.
					output_index =
					harmony_nest_job_ptr[ i0 ].
					trpc_CLIENT_decode_struct_HARMONY_NESTED_JOB_INFO_from_output
					( harmony_nest_job_ptr[ i0 ] , backwards_compatibility_ , trpc_version_ , output_buffer , output_index , 0 , 3 , this_server_handle , encryption_steps_ );
					}
			} // lfor ( int i0 = 0; i0 < harmony_nest_job_ptr_dimension_1_size [ 0 ]; i0++ )

			} // lesle null_parameter
		}
		

		// Extract the output parameter num_schedule from the output buffer.
		if ( num_schedule != null )
		{

			// Determine if the object is null.
			boolean null_parameter = ( output_buffer [ output_index++ ] == 0x0 ) ? true : false;

			// If it is not null then read it from the stream.
			if ( null_parameter == true )
			{
				num_schedule = null;
			}
			else
			{

			num_schedule [ 0 ] = EFRPCUtility.bufferToint16
			( output_buffer , output_index , trpc_version_ , this_server_handle , encryption_steps_ );
			output_index += 2;

			} // lesle null_parameter
		} // lif ( num_schedule != null )
		else
		{
			// Skip the value when the caller gave no buffer for it.
			if ( output_buffer [ output_index++ ] != 0x0 ) // Check the null token.
			{
				output_index += 2;
			}
		}

		// The whole reply must have been read.
		if ( output_index != output_length )
		{
			System.err.println
			( "NESTING_get_nest_jobinfomation" + ": " + "ERROR: output_index " + output_index + " != output_length " + output_length );
			error_return = -3;
		}

		} // lif ( output_length >= 0 )

		} // lfuction lock.

		// Return the return status returned by the function.
		return error_return;
	}

	public int get_nest_jobinfomation(
	final HarmonyServerHandle server_handle,
	short [  ]	num_schedule,
	com.brirolor.harmony_efi.HARMONY_NESTED_JOB_INFO harmony_nest_job_ptr [ ],
	int harmony_nest_job_ptr_dimension_1_size [ ],
	HarmonyNBTicket nbticket
	)
	{
		int error_return = 0;
		int trpc_use_backwards = 0;
		int function_is_local_ = 0;

		if ( ( server_handle != null ) && ( server_handle.backwards == true ) )
		{
			trpc_use_backwards = 1;
		}

		if ( function_is_local_ == 0 )
		{

			if ( nbticket == null )
			{

				if ( trpc_use_backwards == 0 )
				{
					// Run the call on its own thread with a local ticket and wait for it.
					HarmonyNBTicket local_ticket = new HarmonyNBTicket();
					// The call runs on a thread with a local ticket, and this method waits for its
					// status.
					new trpc_nonblocking_NESTING_get_nest_jobinfomation( server_handle , num_schedule , harmony_nest_job_ptr , harmony_nest_job_ptr_dimension_1_size , local_ticket , trpc_use_backwards ).start();
					local_ticket.block();
					local_ticket.cancel();

					// The call's return status comes back in the last array.
					double[] progress = new double[1];
					int[] state = new int[1];
					int[] status = new int[1];
					local_ticket.check_progress( progress , state , status );
					error_return = status[ 0 ];
				}
				else
				{
					// Invoke this function on the backwards server in a synchronous fashion.
					error_return = new BridgeNESTING().
					get_nest_jobinfomation(server_handle , num_schedule , harmony_nest_job_ptr , harmony_nest_job_ptr_dimension_1_size , nbticket );
				}
			} // lif ( nbticket == null )

			else
			{
				// The method returns 0 now, and the real status reaches the caller's ticket later.
				error_return = 0;
				
				// Associate the nonblocking ticket with its server handle.
				nbticket.server_handle = server_handle;

				// Add the nonblocking service thread to the list of unfinished nonblocking processes.
				server_handle.addFunction ( new trpc_nonblocking_NESTING_get_nest_jobinfomation( server_handle , num_schedule , harmony_nest_job_ptr , harmony_nest_job_ptr_dimension_1_size , nbticket , trpc_use_backwards ) );
			} // lese nbticket != null

		}

		return error_return;			
	}

	// Runs get_nest_jobinfomation on its own thread and reports the status to the ticket.
	public class trpc_nonblocking_NESTING_get_nest_jobinfomation extends Thread
	{
		// Store a reference to the server handle.
		HarmonyServerHandle						server_handle;
		
		/**
		 * numPages holds the num_schedule array passed to the constructor.
		 */
		short numPages [  ];
		com.brirolor.harmony_efi.HARMONY_NESTED_JOB_INFO	harmonyNestJobPtr [ ];

		int harmonyNestJobPtr_dimension_1_size[  ];

		// The caller's nonblocking ticket, which receives the completion status.
		HarmonyNBTicket							nbticket;
		
		// Whether the call goes to the backwards server.
		int trpc_use_backwards;

		public trpc_nonblocking_NESTING_get_nest_jobinfomation
		(
	HarmonyServerHandle server_handle,
		short [  ]	num_schedule,
		com.brirolor.harmony_efi.HARMONY_NESTED_JOB_INFO harmony_nest_job_ptr [ ],
		int harmony_nest_job_ptr_dimension_1_size [ ],
HarmonyNBTicket nbticket,
int trpc_use_backwards_
		)
		{
			super( "trpc_nonblocking_NESTING_get_nest_jobinfomation" + "_thread");

			this.server_handle = server_handle;
			this.numPages = num_schedule;
			this.harmonyNestJobPtr = harmony_nest_job_ptr;
			this.harmonyNestJobPtr_dimension_1_size = harmony_nest_job_ptr_dimension_1_size;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards_;
		}

		/**
		 * Drops the references held for the call.
		 */
		public void
		free()
		{
			this.server_handle			= null;
			this.harmonyNestJobPtr			= null;
			this.nbticket						= null;
		}
		
		public void run()
		{
			int error_return = 0;
			if ( trpc_use_backwards == 0 )
			{
				error_return = trpc_blocking_NESTING_get_nest_jobinfomation
				( this.server_handle , this.numPages , this.harmonyNestJobPtr , this.harmonyNestJobPtr_dimension_1_size , this.nbticket );
			}
			else
			{
				error_return = new BridgeNESTING().
				get_nest_jobinfomation(server_handle , this.numPages , this.harmonyNestJobPtr , this.harmonyNestJobPtr_dimension_1_size , this.nbticket );
			}

			// Set the completion status in the nonblocking ticket object.
			if ( nbticket != null )
			{
				// Every status, including failures, is reported to the ticket before free runs.
				nbticket.finished( error_return );
			}
			
			this.free();
		}
	}

}
