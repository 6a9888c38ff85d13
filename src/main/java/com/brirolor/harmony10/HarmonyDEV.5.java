package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeDEV;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

public class HarmonyDEV {

	public int printAlignmentPage(HarmonyServerHandle server_handle,int printer,byte[] page,int timeout,byte[] extra_data,HarmonyNBTicket ticket) { int trpc_return_value=0;
		boolean avoid_vocal_ticket_error=false;
		int backwards=0;
		// A handle flagged backwards sends every call through the bridge instead of the direct
		// path.
		if (server_handle!=null && server_handle.backwards) backwards=1;

		// With no ticket the call blocks and returns the result; with a ticket it is queued and
		// returns 0 at once, and the outcome is delivered through the ticket.
		if (!avoid_vocal_ticket_error) { if (ticket==null) {
			// BLOCKING        
			if (backwards!=0) {
					// Blocking call made through the bridge
					trpc_return_value=new BridgeDEV().printAlignmentPage( server_handle, printer, page, timeout, extra_data, ticket );
				} else {
					// Run the call on its own thread and wait for it to finish
					HarmonyNBTicket nbticket = new HarmonyNBTicket();
					new trpc_nonblocking_DEV_printAlignmentPage( this, server_handle, printer, page, timeout, extra_data, nbticket, backwards ).start();
					// Waits until the worker calls finished on the ticket; the result is then read
					// back as the error status from check_progress.
					nbticket.block();
					// The temporary ticket is cancelled once the result is in, since it was used
					// only for this wait.
					nbticket.cancel();
					double[] trpc_progress=new double[1];
					int[] trpc_count_units_per_second=new int[1];
					int[] trpc_error_status=new int[1];
					nbticket.check_progress( trpc_progress, trpc_count_units_per_second, trpc_error_status );
					trpc_return_value=trpc_error_status[0];
				}
			} else {
			// NON-BLOCKING
			trpc_return_value=0;
			// The ticket must carry the handle before the work is queued, because the queued work
			// reports back through it.
			ticket.server_handle=server_handle;
			server_handle.addFunction( new trpc_nonblocking_DEV_printAlignmentPage( this, server_handle,printer, page, timeout, extra_data, ticket, backwards ) );
			}
		}
	return trpc_return_value;
	}

	public int getPageName(HarmonyServerHandle server_handle,int requested_page,byte[][] actual_page,HarmonyNBTicket ticket) { int trpc_return_value=0;
		boolean avoid_vocal_ticket_error=false;
		int backwards=0;
		if (server_handle!=null && server_handle.backwards) backwards=1;

		if (!avoid_vocal_ticket_error) { if (ticket==null) {
			// BLOCKING        
			if (backwards!=0) {
					// Blocking call made through the bridge
					trpc_return_value=new BridgeDEV().getPageName( server_handle, requested_page, actual_page, ticket );
				} else {
					// Run the call on its own thread and wait for it to finish
					HarmonyNBTicket nbticket = new HarmonyNBTicket();
					new trpc_nonblocking_DEV_getPageName( this, server_handle, requested_page, actual_page, nbticket, backwards ).start();
					nbticket.block();
					nbticket.cancel();
					double[] trpc_progress=new double[1];
					int[] trpc_count_units_per_second=new int[1];
					int[] trpc_error_status=new int[1];
					nbticket.check_progress( trpc_progress, trpc_count_units_per_second, trpc_error_status );
					trpc_return_value=trpc_error_status[0];
				}
			} else {
			// NON-BLOCKING
			trpc_return_value=0;
			ticket.server_handle=server_handle;
			// Unlike printAlignmentPage, this non-blocking path starts a thread directly rather
			// than queueing on the handle.
			new trpc_nonblocking_DEV_getPageName( this, server_handle,requested_page, actual_page, ticket, backwards ).start();
			}
		}
	return trpc_return_value;
	}

////////// thread

	public static class trpc_nonblocking_DEV_getPageName extends Thread { 
	public trpc_nonblocking_DEV_getPageName( HarmonyDEV parent_, HarmonyServerHandle server_handle_,int requested_page_,byte[][] actual_page_,HarmonyNBTicket nbticket_,int backwards_ ) {
		super( "trpc_nonblocking_DEV_getPageName_thread" );
		m_parent=parent_;
		server_handle=server_handle_;
		requested_page=requested_page_;
		actual_page=actual_page_;
		nbticket=nbticket_;
		trpc_use_backwards=backwards_;
		return;
	}

	public void free() {
		server_handle=null;
		actual_page=null;
		nbticket=null;
		return;
	}

	/**
	 * Runs the blocking call on this thread and always signals the ticket, even with an error
	 * code, so a waiter on block() is released.
	 */
	public void run() { int trpc_return_value=0;
		if (trpc_use_backwards==0) trpc_return_value=m_parent.trpc_blocking_DEV_getPageName( server_handle, requested_page, actual_page,
																						 nbticket );
		else trpc_return_value=new BridgeDEV().getPageName(server_handle, requested_page, actual_page, nbticket );
		if (nbticket!=null) nbticket.finished(trpc_return_value);
		// Drops references once the result is delivered so the finished thread keeps no handle,
		// buffers or ticket alive.
		free();
		return;
	}

	int requested_page;
	byte[][] actual_page;
	HarmonyNBTicket nbticket;
	HarmonyServerHandle server_handle;
	private final HarmonyDEV m_parent;
	int trpc_use_backwards; 
	}

	public int getAvailablePages(HarmonyServerHandle server_handle,int[][] pages,int[] num_pages,HarmonyNBTicket ticket) { int trpc_return_value=0;
		boolean avoid_vocal_ticket_error=false;
		int backwards=0;
		if (server_handle!=null && server_handle.backwards) backwards=1;

		if (!avoid_vocal_ticket_error) { if (ticket==null) {
			// BLOCKING        
			if (backwards!=0) {
					// Blocking call made through the bridge
					trpc_return_value=new BridgeDEV().getAvailablePages( server_handle, pages, num_pages, ticket );
				} else {
					// Run the call on its own thread and wait for it to finish
					HarmonyNBTicket nbticket = new HarmonyNBTicket();
					new trpc_nonblocking_DEV_getAvailablePages( this, server_handle, pages, num_pages, nbticket, backwards ).start();
					nbticket.block();
					nbticket.cancel();
					double[] trpc_progress=new double[1];
					int[] trpc_count_units_per_second=new int[1];
					int[] trpc_error_status=new int[1];
					nbticket.check_progress( trpc_progress, trpc_count_units_per_second, trpc_error_status );
					trpc_return_value=trpc_error_status[0];
				}
			} else {
			// NON-BLOCKING
			trpc_return_value=0;
			ticket.server_handle=server_handle;
			new trpc_nonblocking_DEV_getAvailablePages( this, server_handle,pages, num_pages, ticket, backwards ).start();
			}
		}
	return trpc_return_value;
	}

////////// thread

	public static class trpc_nonblocking_DEV_getAvailablePages extends Thread { 
	public trpc_nonblocking_DEV_getAvailablePages( HarmonyDEV parent_, HarmonyServerHandle server_handle_,int[][] pages_,int[] num_pages_,HarmonyNBTicket nbticket_,int backwards_ ) {
		super( "trpc_nonblocking_DEV_getAvailablePages_thread" );
		m_parent=parent_;
		server_handle=server_handle_;
		pages=pages_;
		num_pages=num_pages_;
		nbticket=nbticket_;
		trpc_use_backwards=backwards_;
		return;
	}

	public void free() {
		server_handle=null;
		nbticket=null;
		return;
	}

	public void run() { int trpc_return_value=0;
		if (trpc_use_backwards==0) trpc_return_value=m_parent.trpc_blocking_DEV_getAvailablePages( server_handle, pages, num_pages,
																						 nbticket );
		else trpc_return_value=new BridgeDEV().getAvailablePages(server_handle, pages, num_pages, nbticket );
		if (nbticket!=null) nbticket.finished(trpc_return_value);
		free();
		return;
	}

	int[][] pages;
	int[] num_pages;
	HarmonyNBTicket nbticket;
	HarmonyServerHandle server_handle;
	private final HarmonyDEV m_parent;
	int trpc_use_backwards; 
	}

	/**
	 * Sends DEV_getPageName to the server and decodes a 32-bit return value, followed by an
	 * optional name behind a flag byte.
	 */
	public int trpc_physical_trpc_blocking_DEV_getPageName( HarmonyServerHandle server_handle,int requested_page,byte[][] actual_page,HarmonyNBTicket ticket ) { int trpc_return_value=0;
	int input_index=0, output_index=0, output_length=0;
	byte[] input=null, output=null;
	boolean missing_pointer=false;
	HarmonyServerHandle locked_handle=server_handle;
	// Returns before any lock or allocation; -12 is also what a missing socket maps to.
	if (server_handle==null) return -12;
	// The fish counter, version and encryption settings are read and used under this mutex, so
	// concurrent calls on one handle encode with a consistent counter.
	synchronized (locked_handle.fish_state_mutex) {
		long trpc_fish_new_counter=EFRPCUtility.getFishCounter( locked_handle );
		int trpc_version=server_handle.trpc_version;
		int trpc_fish=server_handle.encrypt;
		boolean trpc_zero_terminator=server_handle.zero_terminator;
		// 4 bytes for the page number plus one pointer flag byte
		int input_length=4;
		input_length++;
		if (input_length>0) input=new byte[input_length];
		if (actual_page==null) {
			missing_pointer=true;
			// The flag byte tells the server whether the caller wants the page name back: 0 for
			// no, 16 for yes.
			input[input_index++]=0;
		} else {
			input[input_index++]=16;
		}
		// The page number follows the flag byte; the version, handle and fish value decide how it
		// is written.
		EFRPCUtility.int32ToBuffer( input, input_index, requested_page, trpc_version, locked_handle, trpc_fish );
		input_index+=4;
		if (input_index!=input_length) System.err.println( "DEV_getPageName: ERROR: input_index "+input_index+" != input_length "+input_length );
		int[] trpc_error_status=new int[1];
		trpc_error_status[0]=0;
		// The request is still encoded when actual_page is null, but the call is not sent and the
		// result maps to -41.
		if (missing_pointer) {
			trpc_error_status[0]=-89;
			output=null;
		}
		// A missing socket overrides the missing-pointer status, so in that case the caller sees
		// -12 rather than -41.
		if (server_handle.m_socket==null) {
			trpc_error_status[0]=-88;
			output=null;
		}
		if (trpc_error_status[0]==0) output=server_handle.m_socket.trpc_call( "DEV_getPageName", input, trpc_error_status, trpc_version, 1, 18, server_handle.timeout, 0, trpc_fish_new_counter, ticket );
		if (output!=null) {
			output_length=output.length;
		} else if (trpc_error_status[0]>=0) {
			trpc_error_status[0]=-1030;
		}
		// Map the transport error to the function's error code
		if (trpc_error_status[0]<0) {
			output_length=trpc_error_status[0];
			if (output_length==-2) trpc_return_value=-2;
			else if (output_length==-4) trpc_return_value=-99;
			else if (output_length==-90) trpc_return_value=-102;
			else if (output_length==-1027) trpc_return_value=-103;
			else if (output_length==-1030) trpc_return_value=-10;
			else if (output_length==-1035) trpc_return_value=-60;
			else if (output_length==-89) trpc_return_value=-41;
			else if (output_length==-88) trpc_return_value=-12;
			else if (output_length==-87) trpc_return_value=-24;
			else trpc_return_value=-100;
		}
		// A negative output_length means the error was already mapped above, so the reply is
		// parsed only when the call produced bytes.
		if (output_length>=0) {
			trpc_return_value=EFRPCUtility.bufferToint32( output, output_index, trpc_version, locked_handle, trpc_fish );
			output_index+=4;
			if (actual_page!=null) {
				// A zero flag from the server means no name, so the caller's slot is cleared to
				// null instead of keeping stale data.
				if (output[output_index++]==0) {
					actual_page[0]=null;
				} else {
					int[] string_length=new int[1];
					actual_page[0]=EFRPCUtility.bufferToString( output, output_index, trpc_zero_terminator, trpc_version, locked_handle, string_length, trpc_fish );
					output_index+=string_length[0];
				}
			} else if (output[output_index++]!=0) {
				int[] string_length=new int[1];
				output_index+=string_length[0];
			}
			// Every byte of the reply must be consumed; a leftover or overrun means the layout
			// disagrees with the server, and the call reports -3 even if the server returned
			// success.
			if (output_index!=output_length) {
				System.err.println( "DEV_getPageName: ERROR: output_index "+output_index+" != output_length "+output_length );
				trpc_return_value=-3;
			}
		}
	}
	return trpc_return_value;
	}

	/**
	 * Blocking calls wait on a private ticket for work queued on the handle; non-blocking calls
	 * queue the same work with the caller's ticket.
	 */
	public int trpc_physical_DEV_getPageName( HarmonyServerHandle server_handle,int requested_page,byte[][] actual_page,HarmonyNBTicket ticket ) { int trpc_return_value=0;
	int backwards_only=0;
	boolean avoid_vocal_ticket_error=false;
	if (!avoid_vocal_ticket_error) { if (ticket==null) {
		// BLOCKING        
		if (backwards_only==0) {
			HarmonyNBTicket nbticket = new HarmonyNBTicket();
			// Queuing on the handle instead of starting a thread serialises this call with other
			// work on the same handle.
			server_handle.addFunction( new trpc_physical_trpc_nonblocking_DEV_getPageName( this, server_handle,requested_page, actual_page, nbticket, backwards_only ) );
			nbticket.block();
			nbticket.cancel();
			double[] trpc_progress=new double[1];
			int[] trpc_count_units_per_second=new int[1];
			int[] trpc_error_status=new int[1];
			nbticket.check_progress( trpc_progress, trpc_count_units_per_second, trpc_error_status );
			trpc_return_value=trpc_error_status[0];
			}
		} else {
		// NON-BLOCKING
		trpc_return_value=0;
		ticket.server_handle=server_handle;
		server_handle.addFunction( new trpc_physical_trpc_nonblocking_DEV_getPageName( this, server_handle,requested_page, actual_page, ticket, backwards_only ) );
		}
	}
	return trpc_return_value;
	}

	public static class trpc_physical_trpc_nonblocking_DEV_getPageName extends Thread { 
		public trpc_physical_trpc_nonblocking_DEV_getPageName( HarmonyDEV parent, HarmonyServerHandle server_handle_,int requested_page_,byte[][] actual_page_,HarmonyNBTicket nbticket_,int backwards_ ) {
		super( "trpc_physical_trpc_nonblocking_DEV_getPageName_thread" );
		m_parent=parent;
		server_handle=server_handle_;
		requested_page=requested_page_;
		actual_page=actual_page_;
		nbticket=nbticket_;
		backwards_only=backwards_;
		return;
		}

	public void free() {
		server_handle=null;
		actual_page=null;
		nbticket=null;
		return;
	}

	/**
	 * With backwards_only set, no call is made and the ticket is finished with 0.
	 */
	public void run() { int trpc_return_value=0;
		if (backwards_only==0) trpc_return_value=m_parent.trpc_physical_trpc_blocking_DEV_getPageName( server_handle, requested_page, actual_page,
																							nbticket );
		if (nbticket!=null) nbticket.finished(trpc_return_value);
		free();
		return;
		}

	int requested_page;
	byte[][] actual_page;
	HarmonyNBTicket nbticket;
	HarmonyServerHandle server_handle;
	private final HarmonyDEV m_parent;
	int backwards_only; 
	}

	/**
	 * Sends DEV_getAvailablePages and decodes the return value, an optional page count and an
	 * optional list of that many 32-bit page numbers.
	 */
	public int trpc_physical_trpc_blocking_DEV_getAvailablePages( HarmonyServerHandle server_handle,int[][] pages,int[] num_pages,HarmonyNBTicket ticket ) { int trpc_return_value=0;
	int input_index=0, output_index=0, output_length=0;
	byte[] input=null, output=null;
	boolean missing_pointer=false;
	HarmonyServerHandle locked_handle=server_handle;
	if (server_handle==null) return -12;
	synchronized (locked_handle.fish_state_mutex) {
		long trpc_fish_new_counter=EFRPCUtility.getFishCounter( locked_handle );
		int trpc_version=server_handle.trpc_version;
		int trpc_fish=server_handle.encrypt;
		// one pointer flag byte for each of the two output parameters
		int input_length=0;
		input_length++;
		input_length++;
		if (input_length>0) input=new byte[input_length];
		// num_pages may be null without failing the call; only a null pages holder is treated as a
		// missing pointer.
		if (num_pages==null) {
			input[input_index++]=0;
		} else {
			input[input_index++]=16;
		}
		// The flag bytes go in parameter order, num_pages first and pages second, and the reply is
		// read in that same order.
		if (pages==null) {
			missing_pointer=true;
			input[input_index++]=0;
		} else {
			input[input_index++]=16;
		}
		if (input_index!=input_length) System.err.println( "DEV_getAvailablePages: ERROR: input_index "+input_index+" != input_length "+input_length );
		int[] trpc_error_status=new int[1];
		trpc_error_status[0]=0;
		if (missing_pointer) {
			trpc_error_status[0]=-89;
			output=null;
		}
		if (server_handle.m_socket==null) {
			trpc_error_status[0]=-88;
			output=null;
		}
		if (trpc_error_status[0]==0) output=server_handle.m_socket.trpc_call( "DEV_getAvailablePages", input, trpc_error_status, trpc_version, 1, 18, server_handle.timeout, 0, trpc_fish_new_counter, ticket );
		if (output!=null) {
			output_length=output.length;
		} else if (trpc_error_status[0]>=0) {
			trpc_error_status[0]=-1030;
		}
		// Map the transport error to the function's error code
		if (trpc_error_status[0]<0) {
			output_length=trpc_error_status[0];
			if (output_length==-2) trpc_return_value=-2;
			else if (output_length==-4) trpc_return_value=-99;
			else if (output_length==-90) trpc_return_value=-102;
			else if (output_length==-1027) trpc_return_value=-103;
			else if (output_length==-1030) trpc_return_value=-10;
			else if (output_length==-1035) trpc_return_value=-60;
			else if (output_length==-89) trpc_return_value=-41;
			else if (output_length==-88) trpc_return_value=-12;
			else if (output_length==-87) trpc_return_value=-24;
			else trpc_return_value=-100;
		}
		if (output_length>=0) {
			trpc_return_value=EFRPCUtility.bufferToint32( output, output_index, trpc_version, locked_handle, trpc_fish );
			output_index+=4;
			if (num_pages!=null) {
				if (output[output_index++]==0) {
					// Only the local reference is cleared here; the caller's array keeps its old
					// contents, and the later pages check still reads num_pages[0].
					num_pages=null;
				} else {
					num_pages[0]=EFRPCUtility.bufferToint32( output, output_index, trpc_version, locked_handle, trpc_fish );
					output_index+=4;
				}
			} else if (output[output_index++]!=0) {
				output_index+=4;
			}
			if (pages!=null) {
				if (output[output_index++]!=0) {
					// A count larger than the remaining words would fit is rejected before
					// allocating, so a bad count cannot index past the end of output; each page
					// takes 4 bytes, e.g. 10 bytes left allows at most 2 pages.
					if (num_pages[0]>(output_length-output_index)/4) {
						System.err.println( "DEV_getAvailablePages: ERROR: num_pages "+num_pages[0]+" exceeds output_length "+output_length );
						pages[0]=null;
						trpc_return_value=-3;
					} else {
						// A count of zero or less yields a null array, and the loop below then
						// runs no times.
						if (num_pages[0]<=0) {
							pages[0]=null;
						} else {
							pages[0]=new int[num_pages[0]];
						}
						for (int page_index=0; page_index<num_pages[0]; page_index++) {}
						for (int page_index=0; page_index<num_pages[0]; page_index++) {
							pages[0][page_index]=EFRPCUtility.bufferToint32( output, output_index, trpc_version, locked_handle, trpc_fish );
							output_index+=4;
						}
					}
				} else {
					pages[0]=null;
				}
			} else if (output[output_index++]!=0) {
				for (int page_index=0; page_index<num_pages[0]; page_index++) {
					output_index+=4;
				}
			}
			if (output_index!=output_length) {
				System.err.println( "DEV_getAvailablePages: ERROR: output_index "+output_index+" != output_length "+output_length );
				trpc_return_value=-3;
			}
		}
	}
	return trpc_return_value;
	}

	public int trpc_physical_DEV_getAvailablePages( HarmonyServerHandle server_handle,int[][] pages,int[] num_pages,HarmonyNBTicket ticket ) { int trpc_return_value=0;
	int backwards_only=0;
	boolean avoid_vocal_ticket_error=false;
	if (!avoid_vocal_ticket_error) { if (ticket==null) {
		// BLOCKING        
		if (backwards_only==0) {
			HarmonyNBTicket nbticket = new HarmonyNBTicket();
			server_handle.addFunction( new trpc_physical_trpc_nonblocking_DEV_getAvailablePages( this, server_handle,pages, num_pages, nbticket, backwards_only ) );
			nbticket.block();
			nbticket.cancel();
			double[] trpc_progress=new double[1];
			int[] trpc_count_units_per_second=new int[1];
			int[] trpc_error_status=new int[1];
			nbticket.check_progress( trpc_progress, trpc_count_units_per_second, trpc_error_status );
			trpc_return_value=trpc_error_status[0];
			}
		} else {
		// NON-BLOCKING
		trpc_return_value=0;
		ticket.server_handle=server_handle;
		server_handle.addFunction( new trpc_physical_trpc_nonblocking_DEV_getAvailablePages( this, server_handle,pages, num_pages, ticket, backwards_only ) );
		}
	}
	return trpc_return_value;
	}

	public static class trpc_physical_trpc_nonblocking_DEV_getAvailablePages extends Thread { 
		public trpc_physical_trpc_nonblocking_DEV_getAvailablePages( HarmonyDEV parent, HarmonyServerHandle server_handle_,int[][] pages_,int[] num_pages_,HarmonyNBTicket nbticket_,int backwards_ ) {
		super( "trpc_physical_trpc_nonblocking_DEV_getAvailablePages_thread" );
		m_parent=parent;
		server_handle=server_handle_;
		pages=pages_;
		num_pages=num_pages_;
		nbticket=nbticket_;
		backwards_only=backwards_;
		return;
		}

	public void free() {
		server_handle=null;
		nbticket=null;
		return;
	}

	public void run() { int trpc_return_value=0;
		if (backwards_only==0) trpc_return_value=m_parent.trpc_physical_trpc_blocking_DEV_getAvailablePages( server_handle, pages, num_pages,
																							nbticket );
		if (nbticket!=null) nbticket.finished(trpc_return_value);
		free();
		return;
		}

	int[][] pages;
	int[] num_pages;
	HarmonyNBTicket nbticket;
	HarmonyServerHandle server_handle;
	private final HarmonyDEV m_parent;
	int backwards_only; 
	}

}
