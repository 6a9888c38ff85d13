package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeJOBM;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyJOBM {

/**
 * Worker for the physical unarchive call. Nothing runs when trpc_use_backwards is nonzero, and in
 * that case 0 is reported.
 */
public static class trpc_physical_trpc_nonblocking_JOBM_unarchiveFromPath extends Thread {
	HarmonySessionHandle session;
	boolean unarchive_from_client;
	byte[]  path;
	byte[][] job_id;

	HarmonyNBTicket nbticket;
	int trpc_use_backwards;

	private HarmonyJOBM local_master;
	

	public trpc_physical_trpc_nonblocking_JOBM_unarchiveFromPath (HarmonyJOBM master, HarmonySessionHandle Session_in, boolean Unarchive_from_client_in, 
	byte[] Path_in, byte[][] Job_id_in, HarmonyNBTicket Nbticket_in, int Trpc_use_backwards_in) {
		super ("trpc_physical_trpc_nonblocking_JOBM_unarchiveFromPath_thread");
		local_master = master;
		session = Session_in;
		unarchive_from_client = Unarchive_from_client_in;
		path = Path_in;
		job_id = Job_id_in;

		nbticket = Nbticket_in;
		trpc_use_backwards = Trpc_use_backwards_in;
	}

	public void free () {
	    session = null;
			path = null;
			job_id = null;
		
		nbticket = null;
	}

	public void run () {
		int return_value = 0;
		// physical commands have no bridge fallback
		if (trpc_use_backwards == 0) {
		return_value = local_master.trpc_physical_trpc_blocking_JOBM_unarchiveFromPath(session, unarchive_from_client, path, job_id, nbticket);
		}
		if (nbticket != null)  {
			nbticket.finished (return_value);
		}
		free ();
	}
}
 
 
 /**
  * trpc_use_backwards is fixed at 0 here, so both branches always take the physical path. The
  * blocking branch waits on a private ticket for the queued worker; the non-blocking branch
  * returns 0 right away.
  */
 public int trpc_physical_JOBM_unarchiveFromPath (
 HarmonySessionHandle session, boolean unarchive_from_client, byte [] path, 
 byte[][] job_id, HarmonyNBTicket nbticket) {
 	int return_int = 0;
 	int trpc_use_backwards = 0;
if (0 == 0) 
{
	if (nbticket == null) 
	{
		// send physical command - blocking;
		if (trpc_use_backwards == 0)  
		{
				HarmonyNBTicket placeholder_nbticket = new HarmonyNBTicket();
				HarmonyJOBM.trpc_physical_trpc_nonblocking_JOBM_unarchiveFromPath  local_trpc = new HarmonyJOBM.trpc_physical_trpc_nonblocking_JOBM_unarchiveFromPath (this, session, unarchive_from_client,  path, 
 job_id, placeholder_nbticket, trpc_use_backwards);
 			session.server_handle.addFunction (local_trpc);
				placeholder_nbticket.block ();
				placeholder_nbticket.cancel ();
				HarmonyServerHandle ha_tmp = null;
				double[] ticket_progress = new double [1];
				int[] current_byte = new int [1];
				int[] return_value = new int [1];
				placeholder_nbticket.check_progress (ticket_progress, current_byte, return_value);
				placeholder_nbticket = null;
				return_int = return_value[0];
		}
	}
	else 
	{
		return_int = 0;
		// send physical command - non-blocking;
		if (true) 
		{
			nbticket.server_handle = session.server_handle;
			HarmonyJOBM.trpc_physical_trpc_nonblocking_JOBM_unarchiveFromPath  local_trpc = new HarmonyJOBM.trpc_physical_trpc_nonblocking_JOBM_unarchiveFromPath (this, session, unarchive_from_client,  path, 
 job_id, nbticket, trpc_use_backwards);		
			session.server_handle.addFunction (local_trpc);
			HarmonyServerHandle ha_tmp = null;
		}
	}
}	
return return_int;
 }

public int trpc_blocking_JOBM_getNumPages (
 HarmonySessionHandle session, byte [] job_id, 
 int [] num_pages, HarmonyNBTicket nbticket) 
 {
 
 int return_int = 0;

byte[] inbuffer = null;
int index = 0;

byte[] response = null;
int response_length = 0;
int response_index = 0;
int trpc_ver = 16;
int fail_on_no_socket = 0;

boolean zeroTerminator = true;

// Returns -12 with no server handle, the same code used when the socket is missing.
if (session.server_handle == null) return (-12);
	HarmonyServerHandle tmp_server_handle = session.server_handle;

	// The whole encode, call and decode sequence holds the server handle's fish_state_mutex. The
	// call counter and any encryption state therefore advance in step for one call at a time.
	synchronized (tmp_server_handle.fish_state_mutex)
	{
		long trpc_call_counter = EFRPCUtility.getFishCounter(tmp_server_handle);
// version identification and encryption mode from server handle
		trpc_ver = session.server_handle.trpc_version;
		int encrypt = session.server_handle.encrypt;
		zeroTerminator = session.server_handle.zero_terminator;

		int final_len = 0;


		// Request size: int32 secure handle (4), job_id flag byte (1), optional job_id bytes plus
		// terminator, num_pages flag byte (1). With a 5-byte job_id this gives 4 + 1 + 6 + 1 = 12.
		final_len += 4;
		final_len += 1;
		if (job_id == null) {
		}
		else 
		{

			final_len += (EFRPCUtility.bytestrlen (job_id) + 1);
		}

		final_len += 1;
		inbuffer = new byte [final_len];

		// Fields are written in reverse of parameter order: output flag first, then job_id, then
		// the secure handle. The layout must match final_len exactly.
		if (num_pages == null)
		{
			inbuffer[index++] = (byte) 0;
		}
		else 
		{
			inbuffer[index++] = (byte) 0x10;
		}

		if (job_id == null) 
		{
			inbuffer[index++] = (byte) 0;
		}	
		else 
		{
			int tmp_len = 0;
			inbuffer[index++] =  (byte) 0x10;
			tmp_len = EFRPCUtility.bytestrlen (job_id);
			System.arraycopy (job_id, 0, inbuffer, index, tmp_len);

			// On encrypted sessions from version 10 on, the job_id bytes and their zero terminator
			// are encrypted in place after the copy. Otherwise the terminator is written in plain
			// form.
			if (trpc_ver >= 10 && encrypt == 1)
			{
				inbuffer[index+tmp_len] = (byte) 0; // the terminating zero is encrypted as well
				
				for (int i=index; i<index+tmp_len+1; i++) 
				{
				 inbuffer[i] = EFRPCUtility.encryptByte (inbuffer[i], tmp_server_handle);
				}
				index = index + tmp_len + 1;
				}
				else 
				{
					index = index + tmp_len;
					inbuffer[index++] =  (byte) 0;
				}
		}
			EFRPCUtility.int32ToBuffer (inbuffer, index, session.secure_handle, trpc_ver, tmp_server_handle, encrypt);
			index = index + 4;
			// A mismatch here is only logged. The request is still sent.
			if (index != final_len) {
				System.err.println("JOBM_getNumPages: ERROR: input_index " + index + " != input_length " + final_len);
			}
			
			int[] return_local = new int [1];
			return_local[0] = 0;
			
			if (fail_on_no_socket != 0) {
				return_local[0] = -89;
				response = null;
			}
			
			

	// A missing socket overrides every earlier status, giving -88, which later maps to -12.
	if (session.server_handle.m_socket == null)
	{
		return_local[0] = -88;
		response = null;
	}

			if (return_local[0] == 0)
			{
				response = session.server_handle.m_socket.trpc_call ("JOBM_getNumPages", inbuffer, return_local, trpc_ver, 3, 22, session.server_handle.timeout, 0, trpc_call_counter, nbticket);
			}

			if (response != null) 
			{	
				response_length = response.length;
			}
			else 
			{
				// A null response with a non-negative status is treated as a failure (-1030, which
				// maps to -10). This stops the decoder from reading a null array.
				if (return_local[0] >= 0) 
				{
				return_local[0] = -1030;
				}
			}
			
			
	
		

		// Transport status codes are mapped onto this API's error codes. Any code not listed
		// becomes -100.
		if (return_local[0] < 0)
		{
			response_length = return_local[0];
			if (response_length == -2) 
			{
				return_int = -2;
			}
			else if (response_length == -4)
			{
				return_int = -99;
			}
			else if (response_length == -90)
			{
				return_int = -102;
			}
			else if (response_length == -1027)
			{
				return_int = -103;
			}
			else if (response_length == -1030) 
			{
				return_int = -10;
			}
			else if (response_length == -1035) 
			{
				return_int = -60;
			}
			else if (response_length == -89) 
			{
				return_int = -41;
			}
			else if (response_length == -88)
			{
				return_int = -12;
			}
			else if (response_length == -87)
			{
				return_int = -24;
			}
			else 
			{
				return_int = -100;
			}
		} // receive trpc call failed
	

		// Response layout: int32 return value, then per output a flag byte, followed by its value
		// only if the flag is nonzero.
		if (response_length >= 0)   
		{
			return_int = EFRPCUtility.bufferToint32 (response, response_index, trpc_ver, tmp_server_handle, encrypt);
			response_index = response_index + 4;
		
			if (num_pages != null) {
				if (response[response_index++] == (char) 0) 
				{
				}
				else 
				{
			
					num_pages[0] = EFRPCUtility.bufferToint32(response, response_index, trpc_ver, tmp_server_handle, encrypt);

					response_index = response_index + 4;
				}
			} // first argument was not NULL
			else 
			{
			
				// skip the value the caller did not ask for
				if (response[response_index++] != (char) 0) 
				{
					response_index = response_index + 4;
				}
			}


			// Leftover or missing response bytes turn an otherwise good result into -3.
			if (response_index != response_length) 
			{
				System.err.println("JOBM_getNumPages: ERROR: output_index " + response_index + " != output_length " + response_length);
				return_int = -3;
			}		
		}
	}
	
 return return_int;
 }

/**
 * Worker thread for one getNumPages call. It runs the direct protocol call, or the bridge when
 * trpc_use_backwards is nonzero, then reports the result to the ticket.
 */
public static class trpc_nonblocking_JOBM_getNumPages extends Thread {
	HarmonySessionHandle session;
	byte[]  job_id;
	int[] num_pages;

	HarmonyNBTicket nbticket;
	int trpc_use_backwards;

	private HarmonyJOBM local_master;
	

	public trpc_nonblocking_JOBM_getNumPages (HarmonyJOBM master, HarmonySessionHandle Session_in, byte[]  Job_id_in, 
	int[] Num_pages_in, HarmonyNBTicket Nbticket_in, int Trpc_use_backwards_in) {
		super ("trpc_nonblocking_JOBM_getNumPages_thread");
		local_master = master;
		session = Session_in;
		job_id = Job_id_in;
		num_pages = Num_pages_in;

		nbticket = Nbticket_in;
		trpc_use_backwards = Trpc_use_backwards_in;
	}

	public void free () {
	    session = null;
			job_id = null;
		
		nbticket = null;
	}

	public void run () {
		int return_value = 0;
		// The ticket is handed to the blocking call as well, and finished is called only after
		// that call returns.
		if (trpc_use_backwards == 0) {
		return_value = local_master.trpc_blocking_JOBM_getNumPages(session, job_id, num_pages, nbticket);
		}
		else 
		{
			BridgeJOBM Obr_class = new BridgeJOBM();
		    return_value =  Obr_class.getNumPages(session, job_id, num_pages, nbticket);
		}
		if (nbticket != null)  {
			nbticket.finished (return_value);
		}
		// References are dropped after the ticket is signalled. num_pages is kept, since the
		// caller reads the result from it.
		free ();
	}
}

	
 /**
  * With no ticket the call blocks and returns its result code. With a ticket it queues the work
  * and returns 0 at once; the real result arrives through the ticket.
  */
 public int getNumPages (
 HarmonySessionHandle session, byte [] job_id, 
 int [] num_pages, HarmonyNBTicket nbticket) 
 {
 	int return_int = 0;
 	int trpc_use_backwards = 0;
 	boolean safeharbor = false;

// Sessions whose server handle is marked backwards go through BridgeJOBM instead of the direct
// protocol.
if (session.server_handle != null && session.server_handle.backwards == true) {
trpc_use_backwards = 1;
}
if (safeharbor == false)  // skip this phase (safeharbor = true)
{
	if (nbticket == null) 
	{
		// send function - blocking;
			if (trpc_use_backwards != 0)  
		{
			BridgeJOBM Obr_class = new BridgeJOBM();
		    return_int = Obr_class.getNumPages(session, job_id, num_pages, nbticket);
		}
		else
		{
			// Blocking direct path: a private ticket and a dedicated thread are used, and this
			// method waits on the ticket. The result is then read back through check_progress.
			nbticket = new HarmonyNBTicket();
			trpc_nonblocking_JOBM_getNumPages local_trpc = new trpc_nonblocking_JOBM_getNumPages (this, session,  job_id, 
 num_pages, nbticket, trpc_use_backwards);
			local_trpc.start();
			nbticket.block ();
			nbticket.cancel ();
			HarmonyServerHandle ha_tmp = null;
			double[] ticket_progress = new double [1];
			int[] current_byte = new int [1];
			int[] return_value = new int [1];
			nbticket.check_progress (ticket_progress, current_byte, return_value);
			nbticket = null;
			return_int = return_value[0];
		}
	}
	else 
	{
		return_int = 0;
		// send function - non-blocking;
		if (true) 
		{
			// The caller's ticket is bound to the server handle before the work is queued on it.
			nbticket.server_handle = session.server_handle;
		trpc_nonblocking_JOBM_getNumPages local_trpc = new trpc_nonblocking_JOBM_getNumPages (this, session,  job_id, 
 num_pages, nbticket, trpc_use_backwards);
		session.server_handle.addFunction (local_trpc);
			HarmonyServerHandle ha_tmp = null;
		}
	}
}
 return return_int;
}




public int  trpc_blocking_JOBM_getPreviewFilename (HarmonySessionHandle session, byte[] job_id, int page_number, 
 int size, float scale, int user_height, int user_width, int format, byte[] remote_path, 
 HarmonyNBTicket nbticket) {

 int return_int = 0;

byte[] inbuffer = null;
int index = 0;

byte[] response = null;
int response_length = 0;
int response_index = 0;
int trpc_ver = 16;
int fail_on_no_socket = 0;

boolean zeroTerminator = true;

if (session.server_handle == null) return (-12);
	HarmonyServerHandle tmp_server_handle = session.server_handle;

	synchronized (tmp_server_handle.fish_state_mutex)
	{
		long trpc_call_counter = EFRPCUtility.getFishCounter(tmp_server_handle);
// version identification and encryption mode from server handle
		trpc_ver = session.server_handle.trpc_version;
		int encrypt = session.server_handle.encrypt;
		zeroTerminator = session.server_handle.zero_terminator;

		int final_len = 0;


		final_len += 4;
		final_len += 1;
		if (job_id == null) {
		}
		else 
		{

			final_len += (EFRPCUtility.bytestrlen (job_id) + 1);
		}

		// Fixed-width request fields: int32 secure handle, then int32 page_number and size; each
		// field adds 4 bytes.
		final_len += 4;
		final_len += 4;
		// Below protocol version 7 the scale is sent as a 64-byte text field; from version 7 on it
		// is a 4-byte encoded float. The index advance further down must use the same split, or
		// every later field shifts.
		if (trpc_ver >= 7) {
			final_len += 4;
		}
		else 
		{
			final_len += 64;
		}
		// Three int32 fields: user_height, user_width and format.
		final_len += 4;
		final_len += 4;
		final_len += 4;
		// One flag byte for remote_path, written first in the buffer.
		final_len += 1;
		inbuffer = new byte [final_len];

		if (remote_path == null)
		{
			inbuffer[index++] = (byte) 0;
		}
		else 
		{
			inbuffer[index++] = (byte) 0x10;
		}
				EFRPCUtility.int32ToBuffer (inbuffer, index, format, trpc_ver, tmp_server_handle, encrypt);
				index = index + 4;
				EFRPCUtility.int32ToBuffer (inbuffer, index, user_width, trpc_ver, tmp_server_handle, encrypt);
				index = index + 4;
				EFRPCUtility.int32ToBuffer (inbuffer, index, user_height, trpc_ver, tmp_server_handle, encrypt);
				index = index + 4;
				// The text form is written into the 64-byte slot. Any comma byte is then replaced
				// by a point, so a locale that uses a decimal comma still sends a dot-separated
				// number.
				if (trpc_ver < 7) {
					EFRPCUtility.float32ToBuffer (inbuffer, index, scale);
					// replace decimal commas with decimal points
					for (int i=0; i<64; i++) {
						if (inbuffer[index+i] == (byte) 44) {
							inbuffer[index+i] = (byte) 46;
						}
					}
				}
				else 
				{
						EFRPCUtility.trpc_encode_float32 (inbuffer, index, scale);				
				}
				// Advances past the scale field by the same width that final_len reserved for it.
				if (trpc_ver >= 7) {
		  		  index = index + 4;
				}
				else 
				{
					index = index + 64;
				}
				EFRPCUtility.int32ToBuffer (inbuffer, index, size, trpc_ver, tmp_server_handle, encrypt);
				index = index + 4;
				EFRPCUtility.int32ToBuffer (inbuffer, index, page_number, trpc_ver, tmp_server_handle, encrypt);
				index = index + 4;
		if (job_id == null) {
				inbuffer[index++] =  (byte) 0;
		}
		else 
		{
			inbuffer[index++] =  (byte) 0x10;

				int tmp_len = 0;
			tmp_len = EFRPCUtility.bytestrlen (job_id);
			System.arraycopy (job_id, 0, inbuffer, index, tmp_len);
			if (trpc_ver >= 10 && encrypt == 1)
			{
				inbuffer[index+tmp_len] = (byte) 0; // the terminating zero is encrypted as well
				
				for (int i=index; i<index+tmp_len+1; i++) 
				{
				 inbuffer[i] = EFRPCUtility.encryptByte (inbuffer[i], tmp_server_handle);
				}
				index = index + tmp_len + 1;
				}
				else 
				{
					index = index + tmp_len;
					inbuffer[index++] =  (byte) 0;
				}
			}
			EFRPCUtility.int32ToBuffer (inbuffer, index, session.secure_handle, trpc_ver, tmp_server_handle, encrypt);
			index = index + 4;
			if (index != final_len) {
				System.err.println("JOBM_getPreviewFilename: ERROR: input_index " + index + " != input_length " + final_len);
			}
			
			int[] return_local = new int [1];
			return_local[0] = 0;
			
			if (fail_on_no_socket != 0) {
				return_local[0] = -89;
				response = null;
			}
			
			

	if (session.server_handle.m_socket == null)
	{
		return_local[0] = -88;
		response = null;
	}

			if (return_local[0] == 0)
			{
				response = session.server_handle.m_socket.trpc_call ("JOBM_getPreviewFilename", inbuffer, return_local, trpc_ver, 3, 22, session.server_handle.timeout, 0, trpc_call_counter, nbticket);
			}

			if (response != null) 
			{	
				response_length = response.length;
			}
			else 
			{
				if (return_local[0] >= 0) 
				{
				return_local[0] = -1030;
				}
			}
			
			
	
		

		if (return_local[0] < 0)
		{
			response_length = return_local[0];
			if (response_length == -2) 
			{
				return_int = -2;
			}
			else if (response_length == -4)
			{
				return_int = -99;
			}
			else if (response_length == -90)
			{
				return_int = -102;
			}
			else if (response_length == -1027)
			{
				return_int = -103;
			}
			else if (response_length == -1030) 
			{
				return_int = -10;
			}
			else if (response_length == -1035) 
			{
				return_int = -60;
			}
			else if (response_length == -89) 
			{
				return_int = -41;
			}
			else if (response_length == -88)
			{
				return_int = -12;
			}
			else if (response_length == -87)
			{
				return_int = -24;
			}
			else 
			{
				return_int = -100;
			}
		} // receive trpc call failed
	

		if (response_length >= 0)   
		{
			return_int = EFRPCUtility.bufferToint32 (response, response_index, trpc_ver, tmp_server_handle, encrypt);
			response_index = response_index + 4;
		
			// A nonzero flag means a string follows. Its decoded bytes are copied into the
			// caller's remote_path, which must already be at least that long. The bytes consumed
			// are reported through remote_path_read_fh_s.
			if (response[response_index++] == (char) 0) 
			{
			}
			else 
			{
			
				int[] remote_path_read_fh_s = new int [1];
				byte[] remote_path_ = EFRPCUtility.bufferToString(response, response_index, zeroTerminator, trpc_ver, tmp_server_handle, remote_path_read_fh_s, encrypt);
				System.arraycopy (remote_path_,0,remote_path,0,remote_path_.length);
				response_index = response_index + remote_path_read_fh_s[0];
			}
			if (response_index != response_length) 
			{
				System.err.println("JOBM_getPreviewFilename: ERROR: output_index " + response_index + " != output_length " + response_length);
				return_int = -3;
			}		
		}
	}
	

return return_int;
 }



/**
 * Worker thread for one getPreviewFilename call. It keeps remote_path until the call finishes,
 * because the result string is copied into it.
 */
public static class trpc_nonblocking_JOBM_getPreviewFilename extends Thread {
	HarmonySessionHandle session;
	byte[]  job_id;
	int page_number;
	int size;
	float scale;
	int user_height;
	int user_width;
	int format;
	byte[]  remote_path;

	HarmonyNBTicket nbticket;
	int trpc_use_backwards;

	private HarmonyJOBM local_master;
	

	public trpc_nonblocking_JOBM_getPreviewFilename (HarmonyJOBM master, HarmonySessionHandle Session_in, byte[]  Job_id_in, int Page_number_in, 
	int Size_in, float Scale_in, int User_height_in, int User_width_in, int Format_in, byte[] Remote_path_in, 
	HarmonyNBTicket Nbticket_in, int Trpc_use_backwards_in) {
		super ("trpc_nonblocking_JOBM_getPreviewFilename_thread");
		local_master = master;
		session = Session_in;
		job_id = Job_id_in;
		page_number = Page_number_in;
		size = Size_in;
		scale = Scale_in;
		user_height = User_height_in;
		user_width = User_width_in;
		format = Format_in;
		remote_path = Remote_path_in;

		nbticket = Nbticket_in;
		trpc_use_backwards = Trpc_use_backwards_in;
	}

	public void free () {
	    session = null;
			job_id = null;
		
			remote_path = null;
		
		nbticket = null;
	}

	public void run () {
		int return_value = 0;
		if (trpc_use_backwards == 0) {
		return_value = local_master.trpc_blocking_JOBM_getPreviewFilename(session, job_id, page_number, size, scale, user_height, user_width, format, 
 remote_path, nbticket);
		}
		else 
		{
			BridgeJOBM Obr_class = new BridgeJOBM();
		    return_value =  Obr_class.getPreviewFilename(session, job_id, page_number, size, scale, user_height, user_width, format, 
 remote_path, nbticket);
		}
		if (nbticket != null)  {
			nbticket.finished (return_value);
		}
		free ();
	}
}
	
 /**
  * Same blocking and non-blocking split as getNumPages. remote_path receives the server's path
  * when the response carries one.
  */
 public int getPreviewFilename (
 HarmonySessionHandle session, byte [] job_id, 
 int page_number, int size, float scale, int user_height, int user_width, int format, byte [] remote_path, 
 HarmonyNBTicket nbticket) 
 {
 	int return_int = 0;
 	int trpc_use_backwards = 0;
 	boolean safeharbor = false;

if (session.server_handle != null && session.server_handle.backwards == true) {
trpc_use_backwards = 1;
}
if (safeharbor == false)  // skip this phase (safeharbor = true)
{
	if (nbticket == null) 
	{
		// send function - blocking;
			if (trpc_use_backwards != 0)  
		{
			BridgeJOBM Obr_class = new BridgeJOBM();
		    return_int = Obr_class.getPreviewFilename(session, job_id, page_number, size, scale, user_height, user_width, format, 
 remote_path, nbticket);
		}
		else
		{
			nbticket = new HarmonyNBTicket();
			trpc_nonblocking_JOBM_getPreviewFilename local_trpc = new trpc_nonblocking_JOBM_getPreviewFilename (this, session,  job_id, page_number, size, scale, 
 user_height, user_width, format, remote_path, nbticket, trpc_use_backwards);
			local_trpc.start();
			nbticket.block ();
			nbticket.cancel ();
			HarmonyServerHandle ha_tmp = null;
			double[] ticket_progress = new double [1];
			int[] current_byte = new int [1];
			int[] return_value = new int [1];
			nbticket.check_progress (ticket_progress, current_byte, return_value);
			nbticket = null;
			return_int = return_value[0];
		}
	}
	else 
	{
		return_int = 0;
		// send function - non-blocking;
		if (true) 
		{
			nbticket.server_handle = session.server_handle;
		trpc_nonblocking_JOBM_getPreviewFilename local_trpc = new trpc_nonblocking_JOBM_getPreviewFilename (this, session,  job_id, page_number, size, 
 scale, user_height, user_width, format, remote_path, nbticket, trpc_use_backwards);
		session.server_handle.addFunction (local_trpc);
			HarmonyServerHandle ha_tmp = null;
		}
	}
}
 return return_int;
}



}
