package com.brirolor.harmony_efi_color;

import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

/***********************************************/
// Client side of the COLOR-API calls
// Each call goes to the server over tRPC or through the bridge
/***********************************************/
public class HarmonyCOLORAPI {

    /** thread running one non-blocking FCAL_scanCancel call */
    public static class trpc_nonblocking_FCAL_scanCancel extends Thread {
        private final HarmonyCOLORAPI colorapi;
        HarmonySessionHandle handle;
        long scan_handle;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        public trpc_nonblocking_FCAL_scanCancel( 
               HarmonyCOLORAPI colorapi_obj,
               HarmonySessionHandle arg_handle, long arg_scan_handle, HarmonyNBTicket arg_nbticket,
               int arg_trpc_use_backwards)
        {
            super ("trpc_nonblocking_FCAL_scanCancel_thread");
            this.colorapi = colorapi_obj;
            handle = arg_handle;
            scan_handle = arg_scan_handle;
            nbticket = arg_nbticket;
            trpc_use_backwards = arg_trpc_use_backwards;
        }
        public void free()
        {
            handle = null;
            nbticket = null;
        }
        public void run()
        {
	    int nonblocking_error = 0;
            int trpc_error;
	    // A value of 0 selects the tRPC blocking call and any other value selects the bridge. The
	    // blocking call is given this thread's ticket.
	    if (trpc_use_backwards == 0)
	        trpc_error = colorapi.trpc_blocking_FCAL_scanCancel( 
                           handle, scan_handle, nbticket);
            else
	        trpc_error = (new com.brirolor.harmony_bridge.BridgeCOLORAPI ()).FCAL_scanCancel( 
                           handle, scan_handle, nbticket);
            // The result is reported before free() clears the ticket reference. Reversing the two
            // would lose the result.
            if (nbticket != null)
                nbticket.finished(trpc_error);
            // free() drops the references once the call is done, so the finished thread object no
            // longer holds the session handle or ticket.
            free();
        }
    }
    /** cancel scanning */
    public int FCAL_scanCancel( 
        HarmonySessionHandle handle, long scan_handle,
        HarmonyNBTicket nbticket)
    {
        boolean rpc_error = false;
	int trpc_error = 0;
	int trpc_use_backwards = 0;
        // Backwards mode is chosen only when a server handle exists and its backwards flag is set.
        // Otherwise the tRPC path is used.
        if (handle.server_handle != null && handle.server_handle.backwards)
	    trpc_use_backwards = 1;
        if (!rpc_error)
        {
            if (nbticket == null)
            {
                // In backwards mode a blocking call goes straight to the bridge on this thread.
                // Setting rpc_error then skips the worker thread below.
                if (trpc_use_backwards != 0)
                {
                    rpc_error = true;
	            trpc_error = (new com.brirolor.harmony_bridge.BridgeCOLORAPI ()).FCAL_scanCancel( 
                        handle, scan_handle, nbticket);
                }
                if (!rpc_error)
                {
                // The blocking form still runs the call on a worker thread, but with a local
                // ticket. It waits on that ticket and then reads the result from the ticket's
                // progress.
                HarmonyNBTicket local_nbticket = new HarmonyNBTicket ();
                new trpc_nonblocking_FCAL_scanCancel (this,
                    handle, scan_handle, local_nbticket, trpc_use_backwards).start();
                // block() returns once the worker has reported its result through finished().
                local_nbticket.block();
                local_nbticket.cancel();
                int[] progress_resource_id = new int [1];
                int[] progress_operation = new int [1];
                double[] progress_value = new double [1];
                local_nbticket.check_progress(progress_value, progress_operation, progress_resource_id);
                progress_value = null;
                // The result code is read from the resource-id slot that check_progress fills. The
                // operation and value slots are not used.
                trpc_error = progress_resource_id[0];
                progress_resource_id = null;
                }
            }
            else
            {
                // The non-blocking form returns 0 at once. The real result is delivered later
                // through nbticket.finished().
                trpc_error = 0;
                // The ticket is given the server handle before the worker is queued, so it is set
                // before the call can run.
                nbticket.server_handle = handle.server_handle;
                trpc_nonblocking_FCAL_scanCancel nbthread = 
                  new trpc_nonblocking_FCAL_scanCancel (this,
                    handle, scan_handle, nbticket, trpc_use_backwards);
                // The worker is handed to the server handle through addFunction rather than
                // started here.
                handle.server_handle.addFunction (nbthread);
                nbthread = null;
            }
        }
        return trpc_error;
    }
    /** sends FCAL_restore to the server and waits for the result */
    public int trpc_blocking_FCAL_restore (
        HarmonySessionHandle handle, byte[] arg_type, HarmonyNBTicket nbticket)
    {
        byte[] buffer_send = null;
        byte[] buffer_recv = null;
        int buffer_send_index = 0, buffer_recv_index = 0;
        int buffer_send_length = 0, buffer_recv_length = 0;	
	int rpc_error = 0;
	int NULL_HANDLESource = 16;//Marker for Null or non-Null
        HarmonyServerHandle serv_handle = handle.server_handle;
        // Without a server handle nothing is sent, and the initial value 0 is returned.
        if (serv_handle == null)
           return rpc_error;
        // Holding the server's fish_state_mutex while reading the fish counter and making the call
        // keeps calls on one server handle from interleaving, so each call is paired with the
        // counter it read.
        synchronized (serv_handle.fish_state_mutex)
        {
        long rpc_state = EFRPCUtility.getFishCounter (serv_handle);
        int trpc_version = handle.server_handle.trpc_version;
        int encrypt = handle.server_handle.encrypt;
      	boolean zero_byte_needed_for_string_terminator = handle.server_handle.zero_terminator;
	
	int buffer_send_mult_array, multiplier_array = 0;
	int buffer_recv_mult_array;
        // The send buffer is sized first and then filled, and the two must agree. For arg_type
        // "abc" the size is 4 (secure handle) + 1 (null marker) + 3 + 1 (string and terminator) =
        // 9 bytes.
        buffer_send_length += 4;// secure handle
        buffer_send_length += 1;// null marker of arg_type
	if (arg_type != null) {
            byte[] arg_type_buffer = arg_type;
	    multiplier_array = 0;
            buffer_send_length += multiplier_array;
            multiplier_array = 0;
            if (arg_type_buffer != null)
            {
              multiplier_array =
                 EFRPCUtility.bytestrlen(arg_type_buffer) + 1;// +1 for end marker
            }
            buffer_send_length += multiplier_array;
	}
        multiplier_array = 0;
        buffer_send_length += multiplier_array;
	if (buffer_send_length > 0)
            buffer_send = new byte[buffer_send_length];
        buffer_send_index = 0;
        buffer_recv_index = 0;
	// Wire order is the null marker, then the string with its zero terminator, then the secure
	// handle last. This differs from the order the length was summed in, but the total is the
	// same.
	if (arg_type == null) {
            buffer_send[buffer_send_index] = (byte)0;
            buffer_send_index += 1;
	} else {
            buffer_send[buffer_send_index] = (byte)NULL_HANDLESource;
            buffer_send_index += 1;
            multiplier_array = 0;
            if (arg_type != null)
                multiplier_array =
                   EFRPCUtility.bytestrlen(arg_type);
            // On protocol version 10 or later with encryption on, the string and its terminator
            // are encrypted byte by byte. Otherwise they are copied as they are.
            if (trpc_version >= 10 && encrypt == 1)
            {
                System.arraycopy (arg_type, 0, buffer_send, buffer_send_index, multiplier_array);
                buffer_send[buffer_send_index + multiplier_array] = (byte) 0;//string end marker
                // The loop runs multiplier_array + 1 times, so the terminator is encrypted as
                // well.
                for (int i = buffer_send_index; i < buffer_send_index+multiplier_array+1; i++)
                {
                    buffer_send[i] = EFRPCUtility.encryptByte(buffer_send[i],serv_handle);
                }
                buffer_send_index += multiplier_array+1;
            }
            else
            {
            	System.arraycopy (arg_type, 0, buffer_send, buffer_send_index, multiplier_array);
            	buffer_send_index += multiplier_array;
            	buffer_send[buffer_send_index++] = (byte)0;//string end marker          	
            }            
        }  
        // The int32 helper is given the version and encrypt flag, so integer fields follow the
        // same encryption setting as the string.
        EFRPCUtility.int32ToBuffer( buffer_send, buffer_send_index, handle.secure_handle,
                trpc_version, serv_handle, encrypt );
	buffer_send_index += 4;
	// A size mismatch is only logged, and the buffer is still sent.
	if (buffer_send_index != buffer_send_length)
	   System.err.println("FCAL_restore" + ": ERROR: input_index " +
        	buffer_send_index + " != input_length " + buffer_send_length);



        int[] status_array = new int[1];
        status_array[0] = 0;
        boolean rpc_skip = false;
        if (rpc_skip)
        {
            // Status -89 marks a skipped call and -88 a missing socket. Either one keeps the call
            // from being made below.
            status_array[0] = -89;
            buffer_recv = null;
        }
        if (handle.server_handle.m_socket == null)
        {
            status_array[0] = -88;
            buffer_recv = null;
        }

        if (status_array[0] == 0)
        buffer_recv = handle.server_handle.m_socket.trpc_call("FCAL_restore",buffer_send, 
                          status_array, trpc_version, 
                          1,
                          10,
                          handle.server_handle.timeout,
                          0,
                          rpc_state, nbticket);
        if (buffer_recv != null)
           buffer_recv_length = buffer_recv.length;
        else
        {
           // A null reply with a non-negative status is turned into -1030, so a missing reply is
           // always treated as a failure.
           if (status_array[0] >= 0)
               status_array[0] = -1030;
        }
        // A negative status is stored as the reply length, which skips the decoding below.
        if (status_array[0] < 0)
            buffer_recv_length = status_array[0];

        if (buffer_recv_length >= 0)
        {
            // The reply carries exactly one 4-byte result code. Any other reply length makes the
            // result -3.
            rpc_error = EFRPCUtility.bufferToint32( 
                            buffer_recv, buffer_recv_index, trpc_version, serv_handle, encrypt );
            buffer_recv_index += 4;
            if (buffer_recv_index != buffer_recv_length)
            {
                System.err.println("FCAL_restore" + ": ERROR: output_index " +
                    buffer_recv_index + " != output_length " + buffer_recv_length);
                rpc_error = -3;
            }
        }
	}
        return rpc_error;
    }

    /** thread running one non-blocking FCAL_restore call */
    public static class trpc_nonblocking_FCAL_restore extends Thread {
        private final HarmonyCOLORAPI colorapi;
        HarmonySessionHandle handle;
        byte[] classname;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        public trpc_nonblocking_FCAL_restore( 
               HarmonyCOLORAPI colorapi_obj,
               HarmonySessionHandle arg_handle, byte[] arg_classname, HarmonyNBTicket arg_nbticket,
               int arg_trpc_use_backwards)
        {
            super ("trpc_nonblocking_FCAL_restore_thread");
            this.colorapi = colorapi_obj;
            handle = arg_handle;
            classname = arg_classname;
            nbticket = arg_nbticket;
            trpc_use_backwards = arg_trpc_use_backwards;
        }
        public void free()
        {
            handle = null;
            classname = null;
            nbticket = null;
        }
        public void run()
        {
	    int nonblocking_error = 0;
            int trpc_error;
	    // A value of 0 selects the tRPC path. The classname is passed as arg_type.
	    if (trpc_use_backwards == 0)
	        trpc_error = colorapi.trpc_blocking_FCAL_restore( 
                           handle, classname, nbticket);
            else
	        trpc_error = (new com.brirolor.harmony_bridge.BridgeCOLORAPI ()).FCAL_restore( 
                           handle, classname, nbticket);
            if (nbticket != null)
                nbticket.finished(trpc_error);
            free();
        }
    }
    /** FCAL_restore; blocks unless a ticket is given */
    public int FCAL_restore( 
        HarmonySessionHandle handle, byte[] classname,
        HarmonyNBTicket nbticket)
    {
        boolean rpc_error = false;
	int trpc_error = 0;
	int trpc_use_backwards = 0;
        if (handle.server_handle != null && handle.server_handle.backwards)
	    trpc_use_backwards = 1;
        if (!rpc_error)
        {
            if (nbticket == null)
            {
                // As in FCAL_scanCancel, backwards mode with no ticket calls the bridge directly
                // and skips the worker thread.
                if (trpc_use_backwards != 0)
                {
                    rpc_error = true;
	            trpc_error = (new com.brirolor.harmony_bridge.BridgeCOLORAPI ()).FCAL_restore( 
                        handle, classname, nbticket);
                }
                if (!rpc_error)
                {
                // This uses the same local-ticket pattern as FCAL_scanCancel. The result code
                // comes back through the resource-id slot.
                HarmonyNBTicket local_nbticket = new HarmonyNBTicket ();
                new trpc_nonblocking_FCAL_restore (this,
                    handle, classname, local_nbticket, trpc_use_backwards).start();
                local_nbticket.block();
                local_nbticket.cancel();
                int[] progress_resource_id = new int [1];
                int[] progress_operation = new int [1];
                double[] progress_value = new double [1];
                local_nbticket.check_progress(progress_value, progress_operation, progress_resource_id);
                progress_value = null;
                trpc_error = progress_resource_id[0];
                progress_resource_id = null;
                }
            }
            else
            {
                // With a caller ticket, 0 is returned at once and the worker is queued on the
                // server handle.
                trpc_error = 0;
                nbticket.server_handle = handle.server_handle;
                trpc_nonblocking_FCAL_restore nbthread = 
                  new trpc_nonblocking_FCAL_restore (this,
                    handle, classname, nbticket, trpc_use_backwards);
                handle.server_handle.addFunction (nbthread);
                nbthread = null;
            }
        }
        return trpc_error;
    }
    /** match non-spooled job info */
    public int trpc_blocking_FCAL_matchNonSpoolJobInfo (
        HarmonySessionHandle handle, int jobNum, byte[] job_title, HarmonyNBTicket nbticket)
    {
        byte[] buffer_send = null;
        byte[] buffer_recv = null;
        int buffer_send_index = 0, buffer_recv_index = 0;
        int buffer_send_length = 0, buffer_recv_length = 0;	
	int rpc_error = 0;
	int NULL_HANDLESource = 16;//Marker for Null or non-Null
        HarmonyServerHandle serv_handle = handle.server_handle;
        if (serv_handle == null)
           return rpc_error;
        synchronized (serv_handle.fish_state_mutex)
        {
        long rpc_state = EFRPCUtility.getFishCounter (serv_handle);
        int trpc_version = handle.server_handle.trpc_version;
        int encrypt = handle.server_handle.encrypt;
      	boolean zero_byte_needed_for_string_terminator = handle.server_handle.zero_terminator;
	
	int buffer_send_mult_array, multiplier_array = 0;
	int buffer_recv_mult_array;
        // These two 4-byte fields are jobNum and the secure handle. Both are written after the
        // job_title string.
        buffer_send_length += 4;
        buffer_send_length += 4;
        buffer_send_length += 1;// null marker of job_title
	if (job_title != null) {
            byte[] job_title_buffer = job_title;
	    multiplier_array = 0;
            buffer_send_length += multiplier_array;
            multiplier_array = 0;
            if (job_title_buffer != null)
            {
              multiplier_array =
                 EFRPCUtility.bytestrlen(job_title_buffer) + 1;// +1 for end marker
            }
            buffer_send_length += multiplier_array;
	}
        multiplier_array = 0;
        buffer_send_length += multiplier_array;
	if (buffer_send_length > 0)
            buffer_send = new byte[buffer_send_length];
        buffer_send_index = 0;
        buffer_recv_index = 0;
        
	// Wire order is the job_title marker and string, then jobNum, then the secure handle.
	if (job_title == null) {
            buffer_send[buffer_send_index] = (byte)0;
            buffer_send_index += 1;
	} else {
            buffer_send[buffer_send_index] = (byte)NULL_HANDLESource;
            buffer_send_index += 1;
            multiplier_array = 0;
            if (job_title != null)
                multiplier_array =
                   EFRPCUtility.bytestrlen(job_title);
            if (trpc_version >= 10 && encrypt == 1)
            {
                System.arraycopy (job_title, 0, buffer_send, buffer_send_index, multiplier_array);
                buffer_send[buffer_send_index + multiplier_array] = (byte) 0;//string end marker
                for (int i = buffer_send_index; i < buffer_send_index+multiplier_array+1; i++)
                {
                    buffer_send[i] = EFRPCUtility.encryptByte(buffer_send[i],serv_handle);
                }
                buffer_send_index += multiplier_array+1;
            }
            else
            {
            	System.arraycopy (job_title, 0, buffer_send, buffer_send_index, multiplier_array);
            	buffer_send_index += multiplier_array;
            	buffer_send[buffer_send_index++] = (byte)0;//string end marker          	
            }            
        }  
        // jobNum goes through the same int32 encoding as the secure handle.
        EFRPCUtility.int32ToBuffer( buffer_send, buffer_send_index, jobNum,
            trpc_version, serv_handle, encrypt);
        buffer_send_index += 4;  
        EFRPCUtility.int32ToBuffer( buffer_send, buffer_send_index, handle.secure_handle,
                trpc_version, serv_handle, encrypt );
	buffer_send_index += 4;
	if (buffer_send_index != buffer_send_length)
	   System.err.println("FCAL_matchNonSpoolJobInfo" + ": ERROR: input_index " +
        	buffer_send_index + " != input_length " + buffer_send_length);



        int[] status_array = new int[1];
        status_array[0] = 0;
        boolean rpc_skip = false;
        if (rpc_skip)
        {
            status_array[0] = -89;
            buffer_recv = null;
        }
        if (handle.server_handle.m_socket == null)
        {
            status_array[0] = -88;
            buffer_recv = null;
        }

        if (status_array[0] == 0)
        buffer_recv = handle.server_handle.m_socket.trpc_call("FCAL_matchNonSpoolJobInfo",buffer_send, 
                          status_array, trpc_version, 
                          1,
                          10,
                          handle.server_handle.timeout,
                          0,
                          rpc_state, nbticket);
        if (buffer_recv != null)
           buffer_recv_length = buffer_recv.length;
        else
        {
           if (status_array[0] >= 0)
               status_array[0] = -1030;
        }
        if (status_array[0] < 0)
            buffer_recv_length = status_array[0];

        if (buffer_recv_length >= 0)
        {
            rpc_error = EFRPCUtility.bufferToint32( 
                            buffer_recv, buffer_recv_index, trpc_version, serv_handle, encrypt );
            buffer_recv_index += 4;
            // As in FCAL_restore, the reply must be exactly the 4-byte result code.
            if (buffer_recv_index != buffer_recv_length)
            {
                System.err.println("FCAL_matchNonSpoolJobInfo" + ": ERROR: output_index " +
                    buffer_recv_index + " != output_length " + buffer_recv_length);
                rpc_error = -3;
            }
        }
	}
        return rpc_error;
    }

    /** thread running one non-blocking FCAL_matchNonSpoolJobInfo call */
    public static class trpc_nonblocking_FCAL_matchNonSpoolJobInfo extends Thread {
        private final HarmonyCOLORAPI colorapi;
        HarmonySessionHandle handle;
	int jobNum;
        byte[] job_title;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        public trpc_nonblocking_FCAL_matchNonSpoolJobInfo( 
               HarmonyCOLORAPI colorapi_obj,
               HarmonySessionHandle arg_handle, int arg_jobNum, byte[] arg_job_title, 
	       HarmonyNBTicket arg_nbticket, int arg_trpc_use_backwards)
        {
            super ("trpc_nonblocking_FCAL_matchNonSpoolJobInfo_thread");
            this.colorapi = colorapi_obj;
            handle = arg_handle;
            jobNum = arg_jobNum ;
            job_title = arg_job_title;
            nbticket = arg_nbticket;
            trpc_use_backwards = arg_trpc_use_backwards;
        }
        public void free()
        {
            handle = null;
            job_title = null;
            nbticket = null;
        }
        public void run()
        {
	    int nonblocking_error = 0;
            int trpc_error;
	    if (trpc_use_backwards == 0)
	        trpc_error = colorapi.trpc_blocking_FCAL_matchNonSpoolJobInfo( 
                           handle, jobNum, job_title, nbticket);
            else
	        trpc_error = (new com.brirolor.harmony_bridge.BridgeCOLORAPI ()).FCAL_matchNonSpoolJobInfo( 
                           handle, jobNum, job_title, nbticket);
            if (nbticket != null)
                nbticket.finished(trpc_error);
            free();
        }
    }
    /** match non-spooled job info */
    public int FCAL_matchNonSpoolJobInfo( 
        HarmonySessionHandle handle, int jobNum, byte[] job_title,
        HarmonyNBTicket nbticket)
    {
        boolean rpc_error = false;
	int trpc_error = 0;
	int trpc_use_backwards = 0;
        if (handle.server_handle != null && handle.server_handle.backwards)
	    trpc_use_backwards = 1;
        if (!rpc_error)
        {
            if (nbticket == null)
            {
                // Backwards mode with no ticket calls the bridge directly, and the worker thread
                // is not used.
                if (trpc_use_backwards != 0)
                {
                    rpc_error = true;
	            trpc_error = (new com.brirolor.harmony_bridge.BridgeCOLORAPI ()).FCAL_matchNonSpoolJobInfo( 
                        handle, jobNum, job_title, nbticket);
                }
                if (!rpc_error)
                {
                // The call blocks on a local ticket and reads the result from its resource-id
                // slot.
                HarmonyNBTicket local_nbticket = new HarmonyNBTicket ();
                new trpc_nonblocking_FCAL_matchNonSpoolJobInfo (this,
                    handle, jobNum, job_title, local_nbticket, trpc_use_backwards).start();
                local_nbticket.block();
                local_nbticket.cancel();
                int[] progress_resource_id = new int [1];
                int[] progress_operation = new int [1];
                double[] progress_value = new double [1];
                local_nbticket.check_progress(progress_value, progress_operation, progress_resource_id);
                progress_value = null;
                trpc_error = progress_resource_id[0];
                progress_resource_id = null;
                }
            }
            else
            {
                // With a caller ticket, 0 is returned at once and the result is delivered through
                // the ticket later.
                trpc_error = 0;
                nbticket.server_handle = handle.server_handle;
                trpc_nonblocking_FCAL_matchNonSpoolJobInfo nbthread = 
                  new trpc_nonblocking_FCAL_matchNonSpoolJobInfo (this,
                    handle, jobNum, job_title, nbticket, trpc_use_backwards);
                handle.server_handle.addFunction (nbthread);
                nbthread = null;
            }
        }
        return trpc_error;
    }
    /** Open a profile using the profile ID */
    public int trpc_blocking_ICCM_openProfile (
        HarmonySessionHandle handle, byte[] profile_id, int access, HarmonySessionHandle icc_handle, 
	HarmonyNBTicket nbticket)
    {
        byte[] buffer_send = null;
        byte[] buffer_recv = null;
        int buffer_send_index = 0, buffer_recv_index = 0;
        int buffer_send_length = 0, buffer_recv_length = 0;	
	int rpc_error = 0;
	int NULL_HANDLESource = 16;//Marker for Null or non-Null
        boolean rpc_skip = false;
        HarmonyServerHandle serv_handle = handle.server_handle;
        if (serv_handle == null)
           return rpc_error;
        synchronized (serv_handle.fish_state_mutex)
        {
        long rpc_state = EFRPCUtility.getFishCounter (serv_handle);
        int trpc_version = handle.server_handle.trpc_version;
        int encrypt = handle.server_handle.encrypt;
      	boolean zero_byte_needed_for_string_terminator = handle.server_handle.zero_terminator;
	
	int buffer_send_mult_array, multiplier_array = 0;
	int buffer_recv_mult_array;
        // For profile_id "ab" the size is 4 (access) + 4 (secure handle) + 1 + 2 + 1 (marker,
        // string, terminator) + 1 (icc_handle marker) = 13 bytes.
        buffer_send_length += 4;
        buffer_send_length += 4;
        buffer_send_length += 1;// null marker of profile_id
	if (profile_id != null) {
            byte[] profile_id_buffer = profile_id;
	    multiplier_array = 0;
            buffer_send_length += multiplier_array;
            multiplier_array = 0;
            if (profile_id_buffer != null)
            {
              multiplier_array =
                 EFRPCUtility.bytestrlen(profile_id_buffer) + 1;// +1 for end marker
            }
            buffer_send_length += multiplier_array;
	}
        buffer_send_length += 1;// null marker of icc_handle
        multiplier_array = 0;
        buffer_send_length += multiplier_array;
	if (buffer_send_length > 0)
            buffer_send = new byte[buffer_send_length];
        buffer_send_index = 0;
        // A null icc_handle is sent as marker 0 and sets rpc_skip. Status -89 then keeps the call
        // from being sent.
        if (icc_handle == null) {
            // no handle to receive the result: the call is not sent
            rpc_skip = true;
            buffer_send[buffer_send_index] = (byte)0;
            buffer_send_index += 1;
	} else {
            // Wire order for this call is the icc_handle marker, access, the profile_id marker and
            // string, then the secure handle.
            buffer_send[buffer_send_index] = (byte) NULL_HANDLESource;
            buffer_send_index += 1;
        }
        EFRPCUtility.int32ToBuffer( buffer_send, buffer_send_index, access,
            trpc_version, serv_handle, encrypt);
        buffer_send_index += 4;  
	if (profile_id == null) {
            buffer_send[buffer_send_index] = (byte)0;
            buffer_send_index += 1;
	} else {
            buffer_send[buffer_send_index] = (byte)NULL_HANDLESource;
            buffer_send_index += 1;
            multiplier_array = 0;
            if (profile_id != null)
                multiplier_array =
                   EFRPCUtility.bytestrlen(profile_id);
            if (trpc_version >= 10 && encrypt == 1)
            {
                System.arraycopy (profile_id, 0, buffer_send, buffer_send_index, multiplier_array);
                buffer_send[buffer_send_index + multiplier_array] = (byte) 0;//string end marker
                for (int i = buffer_send_index; i < buffer_send_index+multiplier_array+1; i++)
                {
                    buffer_send[i] = EFRPCUtility.encryptByte(buffer_send[i],serv_handle);
                }
                buffer_send_index += multiplier_array+1;
            }
            else
            {
            	System.arraycopy (profile_id, 0, buffer_send, buffer_send_index, multiplier_array);
            	buffer_send_index += multiplier_array;
            	buffer_send[buffer_send_index++] = (byte)0;//string end marker          	
            }            
        }  
        EFRPCUtility.int32ToBuffer( buffer_send, buffer_send_index, handle.secure_handle,
                trpc_version, serv_handle, encrypt );
	buffer_send_index += 4;
	if (buffer_send_index != buffer_send_length)
	   System.err.println("ICCM_openProfile" + ": ERROR: input_index " +
        	buffer_send_index + " != input_length " + buffer_send_length);



        int[] status_array = new int[1];
        status_array[0] = 0;
        if (rpc_skip)
        {
            status_array[0] = -89;
            buffer_recv = null;
        }
        if (handle.server_handle.m_socket == null)
        {
            status_array[0] = -88;
            buffer_recv = null;
        }

        if (status_array[0] == 0)
        buffer_recv = handle.server_handle.m_socket.trpc_call("ICCM_openProfile",buffer_send, 
                          status_array, trpc_version, 
                          1,
                          10,
                          handle.server_handle.timeout,
                          0,
                          rpc_state, nbticket);
        if (buffer_recv != null)
           buffer_recv_length = buffer_recv.length;
        else
        {
           if (status_array[0] >= 0)
               status_array[0] = -1030;
        }
        if (status_array[0] < 0)
            buffer_recv_length = status_array[0];
	// icc_handle is bound to the same server before the reply is decoded, including when the call
	// failed.
	if (icc_handle != null) {
        	icc_handle.server_handle = handle.server_handle;
	}

        if (buffer_recv_length >= 0)
        {
            rpc_error = EFRPCUtility.bufferToint32( 
                            buffer_recv, buffer_recv_index, trpc_version, serv_handle, encrypt );
            buffer_recv_index += 4;
	    // After the 4-byte result comes a 1-byte flag. When the flag is nonzero, a 4-byte secure
	    // handle for icc_handle follows, so a full reply is 4 or 9 bytes.
	    if (buffer_recv[buffer_recv_index++] != 0) {
                icc_handle.secure_handle = EFRPCUtility.bufferToint32( 
                            buffer_recv, buffer_recv_index, trpc_version, serv_handle, encrypt );
		buffer_recv_index += 4;
	    }
            // Bytes left over or missing after the optional handle make the result -3.
            if (buffer_recv_index != buffer_recv_length)
            {
                System.err.println("ICCM_openProfile" + ": ERROR: output_index " +
                    buffer_recv_index + " != output_length " + buffer_recv_length);
                rpc_error = -3;
            }
        }
	}
        return rpc_error;
    }

    /** thread running one non-blocking ICCM_openProfile call */
    public static class trpc_nonblocking_ICCM_openProfile extends Thread {
        private final HarmonyCOLORAPI colorapi;
        HarmonySessionHandle handle;
        byte[] profile_id;
	int access;
	HarmonySessionHandle icc_handle;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        public trpc_nonblocking_ICCM_openProfile( 
               HarmonyCOLORAPI colorapi_obj,
               HarmonySessionHandle arg_handle, byte[] arg_profile_id, int arg_access, HarmonySessionHandle arg_icc_handle, 
	       HarmonyNBTicket arg_nbticket, int arg_trpc_use_backwards)
        {
            super ("trpc_nonblocking_ICCM_openProfile_thread");
            this.colorapi = colorapi_obj;
            handle = arg_handle;
            profile_id = arg_profile_id;
            access = arg_access;
            icc_handle = arg_icc_handle;
            nbticket = arg_nbticket;
            trpc_use_backwards = arg_trpc_use_backwards;
        }
        public void free()
        {
            handle = null;
            profile_id = null;
            // Clearing icc_handle here drops only this thread's reference. The caller's handle
            // keeps whatever the call wrote into it.
            icc_handle = null;
            nbticket = null;
        }
        public void run()
        {
	    int nonblocking_error = 0;
            int trpc_error;
	    // A value of 0 selects the tRPC path, and any other value selects the bridge with the same
	    // arguments.
	    if (trpc_use_backwards == 0)
	        trpc_error = colorapi.trpc_blocking_ICCM_openProfile( 
                           handle, profile_id, access, icc_handle, nbticket);
            else
	        trpc_error = (new com.brirolor.harmony_bridge.BridgeCOLORAPI ()).ICCM_openProfile( 
                           handle, profile_id, access, icc_handle, nbticket);
            if (nbticket != null)
                nbticket.finished(trpc_error);
            free();
        }
    }
}
