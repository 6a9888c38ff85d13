package com.brirolor.harmony_efi_color;

import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyCOLORAPI
{

	/**
	 * Same dispatch as SPOT_saveSpotTableState. In the ticket path, addFunction makes the server
	 * handle run the worker later.
	 */
	public int SPOT_reorderSwatches(HarmonySessionHandle spot_handle, byte selectedSwatches[][], int reorderMethod, HarmonyNBTicket nbticket)
	{
		int trpc_vtable_backwards;
		int returnValue = 0;
		int indirect = 0;
		trpc_vtable_backwards = 0;
		if (spot_handle.server_handle != null) {
			if (spot_handle.server_handle.backwards) {
				trpc_vtable_backwards = 1;
			}
		}
		if (indirect == 0) {
		if (nbticket == null) {
			if (trpc_vtable_backwards != 0) {
				returnValue = (new com.brirolor.harmony_bridge.BridgeCOLORAPI()).SPOT_reorderSwatches(spot_handle, selectedSwatches, reorderMethod, nbticket);
			} else {
				HarmonyNBTicket trpc_ticket;
				trpc_ticket = new HarmonyNBTicket();
				(new trpc_nonblocking_SPOT_reorderSwatches(this,spot_handle,selectedSwatches,reorderMethod, trpc_ticket,trpc_vtable_backwards)).start();
				trpc_ticket.block();
				trpc_ticket.cancel();
				double[] trpc_cookie_p = null;
				double[] trpc_cookie = new double[1];
				int[] trpc_numBytesReceived = new int[1];
				int[] trpc_numBytesToTransmit = new int[1];
				trpc_ticket.check_progress(trpc_cookie,trpc_numBytesReceived,trpc_numBytesToTransmit);
				trpc_cookie_p = null;
				returnValue = trpc_numBytesToTransmit[0];
			}
		} else {
			returnValue = 0;
			nbticket.server_handle = spot_handle.server_handle;
			trpc_nonblocking_SPOT_reorderSwatches trpc_thread;
			trpc_thread = new trpc_nonblocking_SPOT_reorderSwatches(this,spot_handle,selectedSwatches,reorderMethod,nbticket,trpc_vtable_backwards);
			spot_handle.server_handle.addFunction(trpc_thread);
			trpc_thread = null;
		}
		}
		return returnValue;
	}

/**
 * The request is only the session's secure_handle: 4 bytes. The reply must be exactly one 4-byte
 * status.
 */
public int trpc_blocking_SPOT_saveSpotTableState(HarmonySessionHandle spot_handle, HarmonyNBTicket nbticket)
{
	byte[] trpc_buffer = null;
	byte[] trpc_output = null;
	int trpc_return_bytecount = 0;
	int trpc_buffer_offset = 0;
	int trpc_buffer_size = 0;
	int trpc_output_offset = 0;
	int trpc_return_method = 0;
	int trpc_return_status = 0;
	HarmonyServerHandle trpc_server_handle = spot_handle.server_handle;

	if (spot_handle.server_handle == null) {
			return trpc_return_status;
	}

	synchronized (trpc_server_handle.fish_state_mutex) {
	long trpc_fish_index = EFRPCUtility.getFishCounter(trpc_server_handle);
	int trpc_version = spot_handle.server_handle.trpc_version; 
	final int __trpc_original_version = trpc_version; 
	int trpc_encrypt = spot_handle.server_handle.encrypt; 
	boolean trpc_zero_terminator = spot_handle.server_handle.zero_terminator; 
	trpc_buffer_offset = 0;
	int trpc_buffer_allocsize = trpc_buffer_size;  
		trpc_buffer_size = trpc_buffer_allocsize + 4;
	trpc_buffer_allocsize = 0;
	trpc_buffer_size = trpc_buffer_size + trpc_buffer_allocsize;
	trpc_buffer_allocsize = 0;
		if (trpc_buffer_size > 0){
		trpc_buffer = new byte[trpc_buffer_size];
		
		}
	EFRPCUtility.int32ToBuffer(trpc_buffer,trpc_buffer_offset,spot_handle.secure_handle,__trpc_original_version,trpc_server_handle,trpc_encrypt);
	trpc_buffer_offset = trpc_buffer_offset + 4;
		if (trpc_buffer_offset != trpc_buffer_size) {
			System.err.println(new StringBuffer().append("SPOT_saveSpotTableState").append(": ERROR: input_index ").append(trpc_buffer_offset).append(" != input_length ").append(trpc_buffer_size).toString());
	}
	int[] __trpc_input_status = new int[1];
	__trpc_input_status[0] = 0;
	if (trpc_return_method != 0) {
			__trpc_input_status[0] = -89;
		trpc_output = null;
	}
	// no connection to the server
	if (spot_handle.server_handle.m_socket == null) {
		__trpc_input_status[0] = -88;
		trpc_output = null;
	}
	if (__trpc_input_status[0] == 0) {
	trpc_output = spot_handle.server_handle.m_socket.trpc_call("SPOT_saveSpotTableState",trpc_buffer,__trpc_input_status,trpc_version,1,10,spot_handle.server_handle.timeout,trpc_return_method,trpc_fish_index,nbticket);
	}
	if (trpc_output != null) {
		trpc_return_bytecount = trpc_output.length;
	} 
	else {
		// no reply without an error status is still an error
		if (__trpc_input_status[0] >= 0) {
			__trpc_input_status[0] = -1030;
		}
	}
	if (__trpc_input_status[0] < 0) {
		trpc_return_bytecount = __trpc_input_status[0];
	}
	if (trpc_return_bytecount >= 0) {
		trpc_return_status = EFRPCUtility.bufferToint32(trpc_output,trpc_output_offset,__trpc_original_version,trpc_server_handle,trpc_encrypt);
		trpc_output_offset = trpc_output_offset + 4;
				if (trpc_output_offset != trpc_return_bytecount) {
			System.err.println(new StringBuffer().append("SPOT_saveSpotTableState").append(": ERROR: output_index ").append(trpc_output_offset).append(" != output_length ").append(trpc_return_bytecount).toString());
			trpc_return_status = -3;
			}
	}
	}		return trpc_return_status;
}

/**
 * Carries the call onto a separate thread so the caller's ticket can wait on it or receive the
 * result later.
 */
public static class trpc_nonblocking_SPOT_saveSpotTableState extends Thread
{
	HarmonySessionHandle spot_handle;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;

	private final HarmonyCOLORAPI this$0;

	public  trpc_nonblocking_SPOT_saveSpotTableState(HarmonyCOLORAPI trpcthis,HarmonySessionHandle spot_handle,
			HarmonyNBTicket nbticket,int trpc_use_backwards)
	{
		super("trpc_nonblocking_SPOT_saveSpotTableState_thread");
		this.this$0 = trpcthis;
		this.spot_handle = spot_handle;
		this.nbticket = nbticket;
		this.trpc_use_backwards = trpc_use_backwards;
	}
	public void free()
	{
		spot_handle = null;
		nbticket = null;
	}
	public void run()
	{
		int trpc_return;
		trpc_return = 0;
		if (trpc_use_backwards == 0) {
			trpc_return = this$0.trpc_blocking_SPOT_saveSpotTableState(spot_handle,nbticket);
		} else {
			trpc_return = (new com.brirolor.harmony_bridge.BridgeCOLORAPI()).SPOT_saveSpotTableState(spot_handle,nbticket);
		}
		if (nbticket != null) {
			nbticket.finished(trpc_return);
		}

		free();
	}
}
public int SPOT_saveSpotTableState(HarmonySessionHandle spot_handle, HarmonyNBTicket nbticket)
{
	int trpc_vtable_backwards;
	int returnValue = 0;
	int indirect = 0;
	trpc_vtable_backwards = 0;
	if (spot_handle.server_handle != null) {
		if (spot_handle.server_handle.backwards) {
			trpc_vtable_backwards = 1;
		}
	}
		if (indirect == 0) {
		if (nbticket == null) {
			if (trpc_vtable_backwards != 0) {
				returnValue = (new com.brirolor.harmony_bridge.BridgeCOLORAPI()).SPOT_saveSpotTableState(spot_handle, nbticket);
			} else {
				HarmonyNBTicket trpc_ticket;
				trpc_ticket = new HarmonyNBTicket();
				(new trpc_nonblocking_SPOT_saveSpotTableState(this,spot_handle,trpc_ticket,trpc_vtable_backwards)).start();
				trpc_ticket.block();
				trpc_ticket.cancel();
				double[] trpc_cookie_p = null;
				double[] trpc_cookie = new double[1];
				int[] trpc_numBytesReceived = new int[1];
				int[] trpc_numBytesToTransmit = new int[1];
				trpc_ticket.check_progress(trpc_cookie,trpc_numBytesReceived,trpc_numBytesToTransmit);
				trpc_cookie_p = null;
				returnValue = trpc_numBytesToTransmit[0];
			}
		} else {
			returnValue = 0;
			nbticket.server_handle = spot_handle.server_handle;
			trpc_nonblocking_SPOT_saveSpotTableState trpc_thread;
			trpc_thread = new trpc_nonblocking_SPOT_saveSpotTableState(this,spot_handle,nbticket,trpc_vtable_backwards);
			spot_handle.server_handle.addFunction(trpc_thread);
			trpc_thread = null;
		}
		}
		return returnValue;
	}

/**
 * The request is revertmethod then secure_handle, 8 bytes in this order, and the server reads them
 * in this order.
 */
public int trpc_blocking_SPOT_revertColorTable(HarmonySessionHandle spot_handle, int revertmethod, HarmonyNBTicket nbticket)
{
	byte[] trpc_buffer = null;
	byte[] trpc_output = null;
	int trpc_return_bytecount = 0;
	int trpc_buffer_offset = 0;
	int trpc_buffer_size = 0;
	int trpc_output_offset = 0;
	int trpc_return_method = 0;
	int trpc_return_status = 0;
	HarmonyServerHandle trpc_server_handle = spot_handle.server_handle;

	if (spot_handle.server_handle == null) {
			return trpc_return_status;
	}

	synchronized (trpc_server_handle.fish_state_mutex) {
	long trpc_fish_index = EFRPCUtility.getFishCounter(trpc_server_handle);
	int trpc_version = spot_handle.server_handle.trpc_version; 
	final int __trpc_original_version = trpc_version; 
	int trpc_encrypt = spot_handle.server_handle.encrypt; 
	boolean trpc_zero_terminator = spot_handle.server_handle.zero_terminator; 
	trpc_buffer_offset = 0;
	int trpc_buffer_allocsize = trpc_buffer_size;  
		trpc_buffer_size = trpc_buffer_allocsize + 4;
	trpc_buffer_allocsize = 0;
		trpc_buffer_size = trpc_buffer_size + 4;
	trpc_buffer_allocsize = 0;
	trpc_buffer_size = trpc_buffer_size + trpc_buffer_allocsize;
	trpc_buffer_allocsize = 0;
		if (trpc_buffer_size > 0){
		trpc_buffer = new byte[trpc_buffer_size];
		
		}
	EFRPCUtility.int32ToBuffer(trpc_buffer,trpc_buffer_offset,revertmethod,__trpc_original_version,trpc_server_handle,trpc_encrypt);
	trpc_buffer_offset = trpc_buffer_offset + 4;
	EFRPCUtility.int32ToBuffer(trpc_buffer,trpc_buffer_offset,spot_handle.secure_handle,__trpc_original_version,trpc_server_handle,trpc_encrypt);
	trpc_buffer_offset = trpc_buffer_offset + 4;
		if (trpc_buffer_offset != trpc_buffer_size) {
			System.err.println(new StringBuffer().append("SPOT_revertColorTable").append(": ERROR: input_index ").append(trpc_buffer_offset).append(" != input_length ").append(trpc_buffer_size).toString());
	}
	int[] __trpc_input_status = new int[1];
	__trpc_input_status[0] = 0;
	if (trpc_return_method != 0) {
			__trpc_input_status[0] = -89;
		trpc_output = null;
	}
	// no connection to the server
	if (spot_handle.server_handle.m_socket == null) {
		__trpc_input_status[0] = -88;
		trpc_output = null;
	}
	if (__trpc_input_status[0] == 0) {
	trpc_output = spot_handle.server_handle.m_socket.trpc_call("SPOT_revertColorTable",trpc_buffer,__trpc_input_status,trpc_version,1,10,spot_handle.server_handle.timeout,trpc_return_method,trpc_fish_index,nbticket);
	}
	if (trpc_output != null) {
		trpc_return_bytecount = trpc_output.length;
	} 
	else {
		// no reply without an error status is still an error
		if (__trpc_input_status[0] >= 0) {
			__trpc_input_status[0] = -1030;
		}
	}
	if (__trpc_input_status[0] < 0) {
		trpc_return_bytecount = __trpc_input_status[0];
	}
	if (trpc_return_bytecount >= 0) {
		trpc_return_status = EFRPCUtility.bufferToint32(trpc_output,trpc_output_offset,__trpc_original_version,trpc_server_handle,trpc_encrypt);
		trpc_output_offset = trpc_output_offset + 4;
				if (trpc_output_offset != trpc_return_bytecount) {
			System.err.println(new StringBuffer().append("SPOT_revertColorTable").append(": ERROR: output_index ").append(trpc_output_offset).append(" != output_length ").append(trpc_return_bytecount).toString());
			trpc_return_status = -3;
			}
	}
	}		return trpc_return_status;
}

public static class trpc_nonblocking_SPOT_revertColorTable extends Thread
{
	HarmonySessionHandle spot_handle;
	int revertmethod;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;

	private final HarmonyCOLORAPI this$0;

	public  trpc_nonblocking_SPOT_revertColorTable(HarmonyCOLORAPI trpcthis,HarmonySessionHandle spot_handle,
			int revertmethod,HarmonyNBTicket nbticket,int trpc_use_backwards)
	{
		super("trpc_nonblocking_SPOT_revertColorTable_thread");
		this.this$0 = trpcthis;
		this.spot_handle = spot_handle;
		this.revertmethod = revertmethod;
		this.nbticket = nbticket;
		this.trpc_use_backwards = trpc_use_backwards;
	}
	public void free()
	{
		spot_handle = null;
		nbticket = null;
	}
	public void run()
	{
		int trpc_return;
		trpc_return = 0;
		if (trpc_use_backwards == 0) {
			trpc_return = this$0.trpc_blocking_SPOT_revertColorTable(spot_handle,revertmethod,nbticket);
		} else {
			trpc_return = (new com.brirolor.harmony_bridge.BridgeCOLORAPI()).SPOT_revertColorTable(spot_handle,revertmethod,nbticket);
		}
		if (nbticket != null) {
			nbticket.finished(trpc_return);
		}

		free();
	}
}
public int SPOT_revertColorTable(HarmonySessionHandle spot_handle, int revertmethod, HarmonyNBTicket nbticket)
{
	int trpc_vtable_backwards;
	int returnValue = 0;
	int indirect = 0;
	trpc_vtable_backwards = 0;
	if (spot_handle.server_handle != null) {
		if (spot_handle.server_handle.backwards) {
			trpc_vtable_backwards = 1;
		}
	}
		if (indirect == 0) {
		if (nbticket == null) {
			if (trpc_vtable_backwards != 0) {
				returnValue = (new com.brirolor.harmony_bridge.BridgeCOLORAPI()).SPOT_revertColorTable(spot_handle, revertmethod, nbticket);
			} else {
				HarmonyNBTicket trpc_ticket;
				trpc_ticket = new HarmonyNBTicket();
				(new trpc_nonblocking_SPOT_revertColorTable(this,spot_handle,revertmethod,trpc_ticket,trpc_vtable_backwards)).start();
				trpc_ticket.block();
				trpc_ticket.cancel();
				double[] trpc_cookie_p = null;
				double[] trpc_cookie = new double[1];
				int[] trpc_numBytesReceived = new int[1];
				int[] trpc_numBytesToTransmit = new int[1];
				trpc_ticket.check_progress(trpc_cookie,trpc_numBytesReceived,trpc_numBytesToTransmit);
				trpc_cookie_p = null;
				returnValue = trpc_numBytesToTransmit[0];
			}
		} else {
			returnValue = 0;
			nbticket.server_handle = spot_handle.server_handle;
			trpc_nonblocking_SPOT_revertColorTable trpc_thread;
			trpc_thread = new trpc_nonblocking_SPOT_revertColorTable(this,spot_handle,revertmethod,nbticket,trpc_vtable_backwards);
			spot_handle.server_handle.addFunction(trpc_thread);
			trpc_thread = null;
		}
		}
		return returnValue;
	}

/**
 * Encodes revertmethod, the swatch count, the optional swatch array and the session's
 * secure_handle, in that order. It sends them synchronously and returns the server's 32-bit
 * status, or 0 when there is no server handle. numOfSwatches_XDIM1 must not exceed swatches.length
 * when swatches is non-null.
 */
public int trpc_blocking_SPOT_revertSwatches(HarmonySessionHandle spot_handle, s_color_swatch swatches[], int numOfSwatches_XDIM1, int revertmethod, HarmonyNBTicket nbticket)
{
	byte[] trpc_buffer = null;
	byte[] trpc_output = null;
	int trpc_return_bytecount = 0;
	int trpc_buffer_offset = 0;
	int trpc_buffer_size = 0;
	int trpc_output_offset = 0;
	int trpc_return_method = 0;
	int trpc_return_status = 0;
	HarmonyServerHandle trpc_server_handle = spot_handle.server_handle;

	// Without a server handle nothing is sent and 0 is returned. Callers cannot tell this apart
	// from a server reply of 0.
	if (spot_handle.server_handle == null) {
			return trpc_return_status;
	}

	synchronized (trpc_server_handle.fish_state_mutex) {
	long trpc_fish_index = EFRPCUtility.getFishCounter(trpc_server_handle);
	int trpc_version = spot_handle.server_handle.trpc_version; 
	final int __trpc_original_version = trpc_version; 
	int trpc_encrypt = spot_handle.server_handle.encrypt; 
	boolean trpc_zero_terminator = spot_handle.server_handle.zero_terminator; 
	// The fish index is read under fish_state_mutex, so building and sending the request share one
	// lock with any other call on this server handle.
	trpc_buffer_offset = 0;
	int trpc_buffer_allocsize = trpc_buffer_size + 4;
	int trpc_for_size = 0;
	// Pre-counts the request size per element. For example, version 2 with three swatches of 20
	// bytes each gives 3 * (1 + 20) = 63, plus 1 presence byte and 4 for the count, then 4 for
	// revertmethod and 4 for the handle, for 76 bytes in all.
	if (swatches != null) {
		int trpc_m_cranker;
		int trpc_m_cranklimit_1 = numOfSwatches_XDIM1;
		for(trpc_m_cranker = 0; trpc_m_cranker < trpc_m_cranklimit_1; trpc_m_cranker++){
														if (__trpc_original_version >= 2){
					trpc_for_size = trpc_for_size + 1;
				}
										if (swatches[trpc_m_cranker] != null){
						trpc_for_size += swatches[trpc_m_cranker].trpc_CLIENT_tally_struct_s_color_swatch_size(swatches[trpc_m_cranker],__trpc_original_version);
					}
			trpc_buffer_allocsize += trpc_for_size;
			trpc_for_size = 0;
			}
	}
	// one byte flags whether the swatch array is present
	trpc_buffer_allocsize += 1;
	trpc_buffer_allocsize += 4; 
	trpc_buffer_size = trpc_buffer_size + trpc_buffer_allocsize;
	trpc_buffer_allocsize = 0;
		trpc_buffer_size = trpc_buffer_size + 4;
	trpc_buffer_allocsize = 0;
	trpc_buffer_size = trpc_buffer_size + trpc_buffer_allocsize;
	trpc_buffer_allocsize = 0;
		if (trpc_buffer_size > 0){
		trpc_buffer = new byte[trpc_buffer_size];
		
		}
	EFRPCUtility.int32ToBuffer(trpc_buffer,trpc_buffer_offset,revertmethod,__trpc_original_version,trpc_server_handle,trpc_encrypt);
	trpc_buffer_offset = trpc_buffer_offset + 4;
	EFRPCUtility.int32ToBuffer(trpc_buffer,trpc_buffer_offset,numOfSwatches_XDIM1,__trpc_original_version,trpc_server_handle,trpc_encrypt);
	trpc_buffer_offset = trpc_buffer_offset + 4;
	if (swatches != null) {
	// Marker byte 16 means the swatch array follows; when swatches is null a single 0 byte is
	// written instead, matching the one byte always reserved in the size tally.
	trpc_buffer[trpc_buffer_offset] = 16;
		trpc_buffer_offset = trpc_buffer_offset + 1;
		{
		int trpc_m_cranker;
		int trpc_m_cranklimit_1 = numOfSwatches_XDIM1;
		for(trpc_m_cranker = 0; trpc_m_cranker < trpc_m_cranklimit_1; trpc_m_cranker++){
														// A null element is sent as one 0 byte. The size
														// tally reserves that byte only when the version is
														// 2 or more, so with an older version and a null
														// element the written length runs past the tally.
														if (swatches[trpc_m_cranker] == null) {
					trpc_buffer[trpc_buffer_offset] = 0;
					trpc_buffer_offset = trpc_buffer_offset + 1;
												}else{
					// Version 2 and later put a 16 marker before each present swatch. Older
					// versions send the swatch encoding with no marker, which is why the tally
					// adds 1 per element only for version 2 and later.
					if (__trpc_original_version >= 2){
					trpc_buffer[trpc_buffer_offset] = 16;
					trpc_buffer_offset = trpc_buffer_offset + 1;
				}
										// The encoder returns the next write offset, so the offset
										// is replaced here, not advanced by a fixed amount.
										trpc_buffer_offset = swatches[trpc_m_cranker].trpc_CLIENT_encode_struct_s_color_swatch_as_input(swatches[trpc_m_cranker],__trpc_original_version,trpc_buffer,trpc_buffer_offset,trpc_server_handle,trpc_encrypt);
			}
			}
					} } else {
			trpc_buffer[trpc_buffer_offset] = 0;
			trpc_buffer_offset = trpc_buffer_offset + 1;
	}
	EFRPCUtility.int32ToBuffer(trpc_buffer,trpc_buffer_offset,spot_handle.secure_handle,__trpc_original_version,trpc_server_handle,trpc_encrypt);
	trpc_buffer_offset = trpc_buffer_offset + 4;
		// A mismatch between the tallied size and the bytes actually written is only logged. The
		// request is still sent with the buffer as it stands.
		if (trpc_buffer_offset != trpc_buffer_size) {
			System.err.println(new StringBuffer().append("SPOT_revertSwatches").append(": ERROR: input_index ").append(trpc_buffer_offset).append(" != input_length ").append(trpc_buffer_size).toString());
	}
	int[] __trpc_input_status = new int[1];
	__trpc_input_status[0] = 0;
	if (trpc_return_method != 0) {
			__trpc_input_status[0] = -89;
		trpc_output = null;
	}
	// no connection to the server
	if (spot_handle.server_handle.m_socket == null) {
		__trpc_input_status[0] = -88;
		trpc_output = null;
	}
	if (__trpc_input_status[0] == 0) {
	trpc_output = spot_handle.server_handle.m_socket.trpc_call("SPOT_revertSwatches",trpc_buffer,__trpc_input_status,trpc_version,1,10,spot_handle.server_handle.timeout,trpc_return_method,trpc_fish_index,nbticket);
	}
	if (trpc_output != null) {
		trpc_return_bytecount = trpc_output.length;
	} 
	else {
		// no reply without an error status is still an error
		if (__trpc_input_status[0] >= 0) {
			__trpc_input_status[0] = -1030;
		}
	}
	if (__trpc_input_status[0] < 0) {
		// A negative transport status stands in for the byte count, so the reply is not decoded
		// and trpc_return_status keeps its initial 0.
		trpc_return_bytecount = __trpc_input_status[0];
	}
	if (trpc_return_bytecount >= 0) {
		trpc_return_status = EFRPCUtility.bufferToint32(trpc_output,trpc_output_offset,__trpc_original_version,trpc_server_handle,trpc_encrypt);
		trpc_output_offset = trpc_output_offset + 4;
				// The reply must hold exactly one 32-bit status. Any other length is logged and
				// reported as -3.
				if (trpc_output_offset != trpc_return_bytecount) {
			System.err.println(new StringBuffer().append("SPOT_revertSwatches").append(": ERROR: output_index ").append(trpc_output_offset).append(" != output_length ").append(trpc_return_bytecount).toString());
			trpc_return_status = -3;
			}
	}
	}		return trpc_return_status;
}

/**
 * One-shot worker that carries the arguments to the blocking call or to the bridge, reports the
 * result on the ticket, then drops its references.
 */
public static class trpc_nonblocking_SPOT_revertSwatches extends Thread
{
	HarmonySessionHandle spot_handle;
	s_color_swatch swatches[];
	int swatches_dimension_1_size;
	int revertmethod;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;

	private final HarmonyCOLORAPI this$0;

	public  trpc_nonblocking_SPOT_revertSwatches(HarmonyCOLORAPI trpcthis,HarmonySessionHandle spot_handle,
			s_color_swatch swatches[],int swatches_dimension_1_size,int revertmethod,HarmonyNBTicket nbticket,
			int trpc_use_backwards)
	{
		super("trpc_nonblocking_SPOT_revertSwatches_thread");
		this.this$0 = trpcthis;
		this.spot_handle = spot_handle;
		this.swatches = swatches;
		this.swatches_dimension_1_size = swatches_dimension_1_size;
		this.revertmethod = revertmethod;
		this.nbticket = nbticket;
		this.trpc_use_backwards = trpc_use_backwards;
	}
	public void free()
	{
		spot_handle = null;
		swatches = null;
		nbticket = null;
	}
	public void run()
	{
		int trpc_return;
		trpc_return = 0;
		if (trpc_use_backwards == 0) {
			trpc_return = this$0.trpc_blocking_SPOT_revertSwatches(spot_handle,swatches,swatches_dimension_1_size,revertmethod,nbticket);
		} else {
			trpc_return = (new com.brirolor.harmony_bridge.BridgeCOLORAPI()).SPOT_revertSwatches(spot_handle,swatches,swatches_dimension_1_size,revertmethod,nbticket);
		}
		if (nbticket != null) {
			nbticket.finished(trpc_return);
		}

		// References are cleared after finished, so the ticket has already received the result
		// before they go.
		free();
	}
}
/**
 * With no ticket the call blocks: in backwards mode it goes through the bridge directly, otherwise
 * a worker thread runs and the result is read back from the ticket. With a ticket the worker is
 * queued on the server handle and 0 is returned at once; the real status is delivered through
 * nbticket.finished.
 */
public int SPOT_revertSwatches(HarmonySessionHandle spot_handle, s_color_swatch swatches[], int numOfSwatches_XDIM1, int revertmethod, HarmonyNBTicket nbticket)
{
	int trpc_vtable_backwards;
	int returnValue = 0;
	int indirect = 0;
	trpc_vtable_backwards = 0;
	if (spot_handle.server_handle != null) {
		if (spot_handle.server_handle.backwards) {
			trpc_vtable_backwards = 1;
		}
	}
		if (indirect == 0) {
		if (nbticket == null) {
			if (trpc_vtable_backwards != 0) {
				returnValue = (new com.brirolor.harmony_bridge.BridgeCOLORAPI()).SPOT_revertSwatches(spot_handle, swatches, numOfSwatches_XDIM1, revertmethod, nbticket);
			} else {
				HarmonyNBTicket trpc_ticket;
				trpc_ticket = new HarmonyNBTicket();
				(new trpc_nonblocking_SPOT_revertSwatches(this,spot_handle,swatches,numOfSwatches_XDIM1,revertmethod,trpc_ticket,trpc_vtable_backwards)).start();
				// block waits for the worker's finished call. The status is then read back from
				// the ticket's numBytesToTransmit slot, which is where finished leaves it for this
				// path.
				trpc_ticket.block();
				trpc_ticket.cancel();
				double[] trpc_cookie_p = null;
				double[] trpc_cookie = new double[1];
				int[] trpc_numBytesReceived = new int[1];
				int[] trpc_numBytesToTransmit = new int[1];
				trpc_ticket.check_progress(trpc_cookie,trpc_numBytesReceived,trpc_numBytesToTransmit);
				trpc_cookie_p = null;
				returnValue = trpc_numBytesToTransmit[0];
			}
		} else {
			returnValue = 0;
			// The ticket is tied to this server before the worker is queued, so the ticket refers
			// to the connection that will run the call.
			nbticket.server_handle = spot_handle.server_handle;
			trpc_nonblocking_SPOT_revertSwatches trpc_thread;
			trpc_thread = new trpc_nonblocking_SPOT_revertSwatches(this,spot_handle,swatches,numOfSwatches_XDIM1,revertmethod,nbticket,trpc_vtable_backwards);
			spot_handle.server_handle.addFunction(trpc_thread);
			trpc_thread = null;
		}
		}
		return returnValue;
	}

}
