package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeFT;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyFT {

    /**
     * Sends FT_move and returns the server's 32-bit result, or a negative local code. A null
     * session server handle gives -12 before the lock is taken.
     */
    public int trpc_blocking_FT_move(HarmonySessionHandle handle, byte[] bFileName, byte[] bNewName, HarmonyNBTicket nbticket) {
        int ret = 0;
        byte[] to_trpc_server = null;
        boolean[] skip_do;
        int[] trpc_status_ptr;
        int trpc_set_to_server_pos;
        byte[] from_trpc_server = null;
        int trpc_length;
        int from_trpc_length = 0;
        int from_trpc_server_pos;
        
        int i;
        HarmonyServerHandle trpc_ServerHandle = null;
        long trpc_callnum = 0;

        trpc_ServerHandle = handle.server_handle;
        if (handle.server_handle == null) 
            return -12;

        // The whole call runs under the server handle's state lock, so the counter read, the byte
        // encryption and the request/reply exchange for one call never interleave with another
        // call on the same server handle.
        synchronized (trpc_ServerHandle.fish_state_mutex) {
            // The counter value read under the lock is passed to trpc_call as the call number.
            trpc_callnum = EFRPCUtility.getFishCounter(trpc_ServerHandle);
            
        int trpc_version = handle.server_handle.trpc_version;
        int trpc_encrypt = handle.server_handle.encrypt;
        boolean trpc_zero_terminator = handle.server_handle.zero_terminator;

        // secure handle (4 bytes) plus one marker byte per string argument
        trpc_length = 0;
        trpc_length += 4;

        trpc_length += 1;

        if (bFileName != null) {
            trpc_length += 1 + EFRPCUtility.bytestrlen(bFileName);
        } 

        trpc_length += 1;

        if (bNewName != null) {
            trpc_length += 1 + EFRPCUtility.bytestrlen(bNewName);
        } 
        if (trpc_length > 0)
            to_trpc_server = new byte[trpc_length];

        skip_do=new boolean[1];
        trpc_set_to_server_pos = 0;
        // marker byte: 0 = nil, 16 = zero-terminated string follows
        if (bNewName == null) {
            to_trpc_server[trpc_set_to_server_pos++] = 0;
        } else {
            to_trpc_server[trpc_set_to_server_pos++] = 16;
            i = EFRPCUtility.bytestrlen(bNewName);     /* Length of the string  */
            System.arraycopy(bNewName, 0, to_trpc_server, trpc_set_to_server_pos, i);
            // For protocol version 10 and up with encryption on, the terminator is written first
            // and then encrypted along with the string bytes. For "ab" that is 3 encrypted bytes;
            // otherwise the 2 bytes are copied and a plain 0 is appended.
            if (trpc_version >= 10 && trpc_encrypt == 1) {
                to_trpc_server[trpc_set_to_server_pos+i] = 0;
                // Each byte goes through encryptByte in order under the lock, so the byte order
                // here must match what the server expects.
                for(int trpc_index=trpc_set_to_server_pos; trpc_index<(trpc_set_to_server_pos+ i+1); trpc_index++)
                    to_trpc_server[trpc_index] = EFRPCUtility.encryptByte(to_trpc_server[trpc_index], trpc_ServerHandle);
                trpc_set_to_server_pos += i +1;
            } else {
                trpc_set_to_server_pos += i;
                to_trpc_server[trpc_set_to_server_pos++] = 0;
            }
        }

        if (bFileName == null) {
            to_trpc_server[trpc_set_to_server_pos++] = 0;
        } else {
            to_trpc_server[trpc_set_to_server_pos++] = 16;
            i = EFRPCUtility.bytestrlen(bFileName);     /* Length of the string  */
            System.arraycopy(bFileName, 0, to_trpc_server, trpc_set_to_server_pos, i);
            if (trpc_version >= 10 && trpc_encrypt == 1) {
                to_trpc_server[trpc_set_to_server_pos+i] = 0;
                for(int trpc_index=trpc_set_to_server_pos; trpc_index<(trpc_set_to_server_pos+ i+1); trpc_index++)
                    to_trpc_server[trpc_index] = EFRPCUtility.encryptByte(to_trpc_server[trpc_index], trpc_ServerHandle);
                trpc_set_to_server_pos += i +1;
            } else {
                trpc_set_to_server_pos += i;
                to_trpc_server[trpc_set_to_server_pos++] = 0;
            }
        }
        // The 4-byte secure handle goes last, after both strings, although it is counted first in
        // the length.
        EFRPCUtility.int32ToBuffer(to_trpc_server,trpc_set_to_server_pos,handle.secure_handle,trpc_version,trpc_ServerHandle,trpc_encrypt);
        trpc_set_to_server_pos+=4;
        // The encoded position must equal the precomputed length. A mismatch is only logged and
        // the request is still sent.
        if (trpc_set_to_server_pos != trpc_length) 
        System.err.println("FT_move: ERROR: input_index "+trpc_set_to_server_pos+" != input_length "+trpc_length);	
        trpc_status_ptr= new int[1];
        trpc_status_ptr[0]=0;
        // skip_do is never set in this method, so this branch does not change the status here.
        if (skip_do[0]) 
        {
            trpc_status_ptr[0] = -89;
            from_trpc_server = null;
        }
        // A missing socket gives -88, which the mapping below turns into -12, the same result as a
        // missing server handle.
        if (handle.server_handle.m_socket == null) {
            trpc_status_ptr[0] = -88;
            from_trpc_server = null;
        }
        if (trpc_status_ptr[0] == 0) {
            // Arguments after the version and before the timeout are passed unchanged for every FT
            // call in this class.
            from_trpc_server = handle.server_handle.m_socket.trpc_call("FT_move", to_trpc_server, trpc_status_ptr, trpc_version, 1, 3, handle.server_handle.timeout, 0, trpc_callnum, nbticket);
        }
        // A null reply with a non-negative status is treated as -1030, which maps to -10.
        if (from_trpc_server != null) 
            from_trpc_length = from_trpc_server.length;
        else if (trpc_status_ptr[0] >= 0) 
            trpc_status_ptr[0] = -1030;
        // map transport status codes to the function's result codes
        if (trpc_status_ptr[0] < 0) {
            // The negative status is stored in from_trpc_length so that the reply decoding below
            // is skipped.
            from_trpc_length = trpc_status_ptr[0];
            // Known transport codes get fixed result codes, for example -1027 gives -103 and -87
            // gives -24. Any unlisted negative code gives -100.
            if (from_trpc_length == -2) {
                ret = -2;
            } else if (from_trpc_length == -4) {
        		ret = -99;
            } else if (from_trpc_length == -90) {
            	ret = -102;
            } else if (from_trpc_length == -1027) {
            	ret = -103;
            } else if (from_trpc_length == -1030) {
	            ret = -10;
            } else if (from_trpc_length == -1035) {
        	    ret = -60;
            } else if (from_trpc_length == -89) {
        	    ret = -41;
            } else if (from_trpc_length == -88) {
        	    ret = -12;
            } else if (from_trpc_length == -87) {
            	ret = -24;
            } else {
                ret = -100;
            }
        }
        // Only the 4-byte return value is expected back. A reply of any other length gives -3 even
        // if the value decoded.
        if (from_trpc_length >= 0) {	    
            from_trpc_server_pos=0;
            ret = EFRPCUtility.bufferToint32(from_trpc_server,from_trpc_server_pos,trpc_version,trpc_ServerHandle,trpc_encrypt);
    	    from_trpc_server_pos+=4;
            if (from_trpc_server_pos != from_trpc_length) {
                System.err.println("FT_move: ERROR: output_index "+from_trpc_server_pos+" != output_length "+from_trpc_length);
		ret = -3;
            }
        }
        }
        return ret;	
    }

    /**
     * Worker thread that runs one move either over TRPC or through BridgeFT, reports the status to
     * the ticket, then drops its references.
     */
    public static class trpc_nonblocking_FT_move extends Thread {
        HarmonySessionHandle handle;
        byte[] remoteFileNameSource;
        byte[] remoteFileNameDestination;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyFT outer;

        public trpc_nonblocking_FT_move(HarmonyFT ft, HarmonySessionHandle trpc_H_handle, byte[] remoteFileNameSource, byte[] remoteFileNameDestination, HarmonyNBTicket nbticket,
									int trpc_use_backwards) {
	        super("trpc_nonblocking_FT_move_thread");

	        this.outer = ft;
	        this.handle = trpc_H_handle;
	        this.remoteFileNameSource = remoteFileNameSource;
	        this.remoteFileNameDestination = remoteFileNameDestination;
            this.nbticket = nbticket;
           this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free() {
            handle = null;
            remoteFileNameSource = null;
	        remoteFileNameDestination = null;
            nbticket = null;
        }

        public void run() {
	        int trpc_status = 0;
	        BridgeFT bft = null;

	        // trpc_use_backwards is fixed when the thread is built, so the path taken does not
	        // change if the server flag changes later.
	        if (trpc_use_backwards == 0)
	            trpc_status = outer.trpc_blocking_FT_move(handle, remoteFileNameSource, remoteFileNameDestination, nbticket);
	        else
	        {
	            bft = new BridgeFT();
	            trpc_status = bft.move(handle, remoteFileNameSource, remoteFileNameDestination, nbticket);
        	}

            // With a null ticket the status is lost, so callers that need a result must pass a
            // ticket.
            if (nbticket != null) {
	        nbticket.finished(trpc_status);
            }
            free();
        }
    }

    /**
     * With no ticket the call is synchronous and the return value is the status. With a ticket the
     * work is queued on the server handle and 0 is returned at once; the status arrives through
     * nbticket.finished.
     */
    public int move(HarmonySessionHandle handle, byte[] bFileName, byte[] bNewName, HarmonyNBTicket nbticket) {
        int trpc_ret = 0;
	    HarmonyNBTicket ticket;
	    int trpc_use_backwards = 0;
	    double trpc_percent_complete[];
	    int[] trpc_cancel_check;
	    int[] trpc_status;
	    BridgeFT bft = null;
        
        // A null server handle does not select the bridge path here; the TRPC path then reports
        // -12.
        if ((handle.server_handle != null) && (handle.server_handle.backwards == true)) {
            trpc_use_backwards = 1;
        }               

        if (trpc_ret == 0) {
            // The bridge path is called directly on this thread, while the TRPC path always goes
            // through a worker thread and a private ticket.
            if (nbticket == null) {
	            if (trpc_use_backwards != 0)
	            {
	                bft = new BridgeFT();
	                trpc_ret = bft.move(handle, bFileName, bNewName, nbticket);
	            }
	            else
		        {
	            	// run the call on a worker thread and wait for its result
	            	ticket = new HarmonyNBTicket();
	            	new trpc_nonblocking_FT_move(this, handle, bFileName, bNewName, ticket, trpc_use_backwards).start();
	            	// block waits for the worker's finished call. The status is then read back
	            	// through check_progress.
	            	ticket.block();
	            	ticket.cancel();
	            	trpc_percent_complete = new double[1];
	            	trpc_cancel_check = new int[1];
	            	trpc_status = new int[1];
	            	ticket.check_progress(trpc_percent_complete, trpc_cancel_check, trpc_status);
	            	trpc_percent_complete = null;
	            	trpc_cancel_check = null;
	            	trpc_ret = trpc_status[0];
	            	trpc_status = null;
		        }
            } else {
	            trpc_ret = 0;
                // The ticket is tied to the server handle before queuing so it can be used with
                // that server.
                nbticket.server_handle = handle.server_handle;
                HarmonyFT.trpc_nonblocking_FT_move trpc_nonblocking_skel = new HarmonyFT.trpc_nonblocking_FT_move
			(this, handle, bFileName, bNewName, nbticket, trpc_use_backwards);
                // This needs a non-null server handle. A null one would fail here, unlike the
                // blocking path.
                handle.server_handle.addFunction(trpc_nonblocking_skel);
                trpc_nonblocking_skel = null;
            }
        }
        return (trpc_ret);
    }

    /**
     * Sends FT_delete with one string argument and returns the server's 32-bit result, or a
     * negative local code. Status mapping and length checks follow FT_move.
     */
    public int trpc_blocking_FT_delete(HarmonySessionHandle handle, byte[] bFileName, HarmonyNBTicket nbticket) {
        int ret = 0;
        byte[] to_trpc_server = null;
        boolean[] skip_do;
        int[] trpc_status_ptr;
        int trpc_set_to_server_pos;
        byte[] from_trpc_server = null;
        int trpc_length;
        int from_trpc_length = 0;
        int from_trpc_server_pos;
        
        int i;
        HarmonyServerHandle trpc_ServerHandle = null;
        long trpc_callnum = 0;

        trpc_ServerHandle = handle.server_handle;
        if (handle.server_handle == null) 
            return -12;

        synchronized (trpc_ServerHandle.fish_state_mutex) {
            trpc_callnum = EFRPCUtility.getFishCounter(trpc_ServerHandle);
            
        int trpc_version = handle.server_handle.trpc_version;
        int trpc_encrypt = handle.server_handle.encrypt;
        boolean trpc_zero_terminator = handle.server_handle.zero_terminator;

        // secure handle (4 bytes) plus one marker byte for the string argument
        trpc_length = 0;
        trpc_length += 4;

        trpc_length += 1;

        if (bFileName != null) {
            trpc_length += 1 + EFRPCUtility.bytestrlen(bFileName);
        } 
        if (trpc_length > 0)
            to_trpc_server = new byte[trpc_length];

        skip_do=new boolean[1];
        trpc_set_to_server_pos = 0;
        // marker byte: 0 = nil, 16 = zero-terminated string follows
        if (bFileName == null) {
            to_trpc_server[trpc_set_to_server_pos++] = 0;
        } else {
            to_trpc_server[trpc_set_to_server_pos++] = 16;
            i = EFRPCUtility.bytestrlen(bFileName);     /* Length of the string  */
            System.arraycopy(bFileName, 0, to_trpc_server, trpc_set_to_server_pos, i);
            // Same string encoding as FT_move: for version 10 and up with encryption on, the
            // terminator is encrypted with the text.
            if (trpc_version >= 10 && trpc_encrypt == 1) {
                to_trpc_server[trpc_set_to_server_pos+i] = 0;
                for(int trpc_index=trpc_set_to_server_pos; trpc_index<(trpc_set_to_server_pos+ i+1); trpc_index++)
                    to_trpc_server[trpc_index] = EFRPCUtility.encryptByte(to_trpc_server[trpc_index], trpc_ServerHandle);
                trpc_set_to_server_pos += i +1;
            } else {
                trpc_set_to_server_pos += i;
                to_trpc_server[trpc_set_to_server_pos++] = 0;
            }
        }
        // The secure handle follows the string, as in FT_move.
        EFRPCUtility.int32ToBuffer(to_trpc_server,trpc_set_to_server_pos,handle.secure_handle,trpc_version,trpc_ServerHandle,trpc_encrypt);
        trpc_set_to_server_pos+=4;
        if (trpc_set_to_server_pos != trpc_length) 
        System.err.println("FT_delete: ERROR: input_index "+trpc_set_to_server_pos+" != input_length "+trpc_length);	
        trpc_status_ptr= new int[1];
        trpc_status_ptr[0]=0;
        if (skip_do[0]) 
        {
            trpc_status_ptr[0] = -89;
            from_trpc_server = null;
        }
        if (handle.server_handle.m_socket == null) {
            trpc_status_ptr[0] = -88;
            from_trpc_server = null;
        }
        if (trpc_status_ptr[0] == 0) {
            from_trpc_server = handle.server_handle.m_socket.trpc_call("FT_delete", to_trpc_server, trpc_status_ptr, trpc_version, 1, 3, handle.server_handle.timeout, 0, trpc_callnum, nbticket);
        }
        if (from_trpc_server != null) 
            from_trpc_length = from_trpc_server.length;
        else if (trpc_status_ptr[0] >= 0) 
            trpc_status_ptr[0] = -1030;
        // map transport status codes to the function's result codes
        if (trpc_status_ptr[0] < 0) {
            from_trpc_length = trpc_status_ptr[0];
            if (from_trpc_length == -2) {
                ret = -2;
            } else if (from_trpc_length == -4) {
        		ret = -99;
            } else if (from_trpc_length == -90) {
            	ret = -102;
            } else if (from_trpc_length == -1027) {
            	ret = -103;
            } else if (from_trpc_length == -1030) {
	            ret = -10;
            } else if (from_trpc_length == -1035) {
        	    ret = -60;
            } else if (from_trpc_length == -89) {
        	    ret = -41;
            } else if (from_trpc_length == -88) {
        	    ret = -12;
            } else if (from_trpc_length == -87) {
            	ret = -24;
            } else {
                ret = -100;
            }
        }
        // The reply must be exactly the 4-byte result, or -3 is returned.
        if (from_trpc_length >= 0) {	    
            from_trpc_server_pos=0;
            ret = EFRPCUtility.bufferToint32(from_trpc_server,from_trpc_server_pos,trpc_version,trpc_ServerHandle,trpc_encrypt);
    	    from_trpc_server_pos+=4;
            if (from_trpc_server_pos != from_trpc_length) {
                System.err.println("FT_delete: ERROR: output_index "+from_trpc_server_pos+" != output_length "+from_trpc_length);
		ret = -3;
            }
        }
        }
        return ret;	
    }

    /**
     * Worker thread for one delete. It behaves like the FT_move worker.
     */
    public static class trpc_nonblocking_FT_delete extends Thread {
        HarmonySessionHandle handle;
        byte[] remoteFileName;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyFT outer;

        public trpc_nonblocking_FT_delete(HarmonyFT ft, HarmonySessionHandle trpc_H_handle, byte[] remoteFileName, HarmonyNBTicket nbticket,
									int trpc_use_backwards) {
	        super("trpc_nonblocking_FT_delete_thread");

	        this.outer = ft;
	        this.handle = trpc_H_handle;
	        this.remoteFileName = remoteFileName;
            this.nbticket = nbticket;
           this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free() {
            handle = null;
            remoteFileName = null;
            nbticket = null;
        }

        public void run() {
	        int trpc_status = 0;
	        BridgeFT bft = null;

	        if (trpc_use_backwards == 0)
	            trpc_status = outer.trpc_blocking_FT_delete(handle, remoteFileName, nbticket);
	        else
	        {
	            bft = new BridgeFT();
	            trpc_status = bft.delete(handle, remoteFileName, nbticket);
        	}

            if (nbticket != null) {
	        nbticket.finished(trpc_status);
            }
            free();
        }
    }

    /**
     * Same dispatch as move: a null ticket waits for the status, a non-null ticket queues the work
     * and returns 0.
     */
    public int delete(HarmonySessionHandle handle, byte[] bFileName, HarmonyNBTicket nbticket) {
        int trpc_ret = 0;
	    HarmonyNBTicket ticket;
	    int trpc_use_backwards = 0;
	    double trpc_percent_complete[];
	    int[] trpc_cancel_check;
	    int[] trpc_status;
	    BridgeFT bft = null;
        
        if ((handle.server_handle != null) && (handle.server_handle.backwards == true)) {
            trpc_use_backwards = 1;
        }               

        if (trpc_ret == 0) {
            if (nbticket == null) {
	            if (trpc_use_backwards != 0)
	            {
	                bft = new BridgeFT();
	                trpc_ret = bft.delete(handle, bFileName, nbticket);
	            }
	            else
		        {
	            	// run the call on a worker thread and wait for its result
	            	ticket = new HarmonyNBTicket();
	            	new trpc_nonblocking_FT_delete(this, handle, bFileName, ticket, trpc_use_backwards).start();
	            	// The private ticket is cancelled after it finishes and before its status is
	            	// read.
	            	ticket.block();
	            	ticket.cancel();
	            	trpc_percent_complete = new double[1];
	            	trpc_cancel_check = new int[1];
	            	trpc_status = new int[1];
	            	ticket.check_progress(trpc_percent_complete, trpc_cancel_check, trpc_status);
	            	trpc_percent_complete = null;
	            	trpc_cancel_check = null;
	            	trpc_ret = trpc_status[0];
	            	trpc_status = null;
		        }
            } else {
	            trpc_ret = 0;
                nbticket.server_handle = handle.server_handle;
                HarmonyFT.trpc_nonblocking_FT_delete trpc_nonblocking_skel = new HarmonyFT.trpc_nonblocking_FT_delete
			(this, handle, bFileName, nbticket, trpc_use_backwards);
                handle.server_handle.addFunction(trpc_nonblocking_skel);
                trpc_nonblocking_skel = null;
            }
        }
        return (trpc_ret);
    }

    /**
     * Sends FT_fileExists. fileExists is an output slot: only its presence is sent, as a marker
     * byte, and the answer is written to fileExists[0] if the reply carries one.
     */
    public int trpc_blocking_FT_fileExists(HarmonySessionHandle handle, byte[] bFileName, boolean[] fileExists, HarmonyNBTicket nbticket) {
        int ret = 0;
        byte[] to_trpc_server = null;
        boolean[] skip_do;
        int[] trpc_status_ptr;
        int trpc_set_to_server_pos;
        byte[] from_trpc_server = null;
        int trpc_length;
        int from_trpc_length = 0;
        int from_trpc_server_pos;
        
        int i;
        HarmonyServerHandle trpc_ServerHandle = null;
        long trpc_callnum = 0;

        trpc_ServerHandle = handle.server_handle;
        if (handle.server_handle == null) 
            return -12;

        synchronized (trpc_ServerHandle.fish_state_mutex) {
            trpc_callnum = EFRPCUtility.getFishCounter(trpc_ServerHandle);
            
        int trpc_version = handle.server_handle.trpc_version;
        int trpc_encrypt = handle.server_handle.encrypt;
        boolean trpc_zero_terminator = handle.server_handle.zero_terminator;

        // secure handle (4 bytes) plus one marker byte per argument
        trpc_length = 0;
        trpc_length += 4;

        trpc_length += 1;

        if (bFileName != null) {
            trpc_length += 1 + EFRPCUtility.bytestrlen(bFileName);
        } 

        trpc_length += 1;
        if (trpc_length > 0)
            to_trpc_server = new byte[trpc_length];

        skip_do=new boolean[1];
        trpc_set_to_server_pos = 0;
        // marker byte: 0 = nil, 16 = value present
        if (fileExists == null) {
            to_trpc_server[trpc_set_to_server_pos++] = 0;
        } else {
            to_trpc_server[trpc_set_to_server_pos++] = 16;
        }

        if (bFileName == null) {
            to_trpc_server[trpc_set_to_server_pos++] = 0;
        } else {
            to_trpc_server[trpc_set_to_server_pos++] = 16;
            i = EFRPCUtility.bytestrlen(bFileName);     /* Length of the string  */
            System.arraycopy(bFileName, 0, to_trpc_server, trpc_set_to_server_pos, i);
            if (trpc_version >= 10 && trpc_encrypt == 1) {
                to_trpc_server[trpc_set_to_server_pos+i] = 0;
                for(int trpc_index=trpc_set_to_server_pos; trpc_index<(trpc_set_to_server_pos+ i+1); trpc_index++)
                    to_trpc_server[trpc_index] = EFRPCUtility.encryptByte(to_trpc_server[trpc_index], trpc_ServerHandle);
                trpc_set_to_server_pos += i +1;
            } else {
                trpc_set_to_server_pos += i;
                to_trpc_server[trpc_set_to_server_pos++] = 0;
            }
        }
        EFRPCUtility.int32ToBuffer(to_trpc_server,trpc_set_to_server_pos,handle.secure_handle,trpc_version,trpc_ServerHandle,trpc_encrypt);
        trpc_set_to_server_pos+=4;
        if (trpc_set_to_server_pos != trpc_length) 
        System.err.println("FT_fileExists: ERROR: input_index "+trpc_set_to_server_pos+" != input_length "+trpc_length);	
        trpc_status_ptr= new int[1];
        trpc_status_ptr[0]=0;
        if (skip_do[0]) 
        {
            trpc_status_ptr[0] = -89;
            from_trpc_server = null;
        }
        if (handle.server_handle.m_socket == null) {
            trpc_status_ptr[0] = -88;
            from_trpc_server = null;
        }
        if (trpc_status_ptr[0] == 0) {
            from_trpc_server = handle.server_handle.m_socket.trpc_call("FT_fileExists", to_trpc_server, trpc_status_ptr, trpc_version, 1, 3, handle.server_handle.timeout, 0, trpc_callnum, nbticket);
        }
        if (from_trpc_server != null) 
            from_trpc_length = from_trpc_server.length;
        else if (trpc_status_ptr[0] >= 0) 
            trpc_status_ptr[0] = -1030;
        // map transport status codes to the function's result codes
        if (trpc_status_ptr[0] < 0) {
            from_trpc_length = trpc_status_ptr[0];
            if (from_trpc_length == -2) {
                ret = -2;
            } else if (from_trpc_length == -4) {
        		ret = -99;
            } else if (from_trpc_length == -90) {
            	ret = -102;
            } else if (from_trpc_length == -1027) {
            	ret = -103;
            } else if (from_trpc_length == -1030) {
	            ret = -10;
            } else if (from_trpc_length == -1035) {
        	    ret = -60;
            } else if (from_trpc_length == -89) {
        	    ret = -41;
            } else if (from_trpc_length == -88) {
        	    ret = -12;
            } else if (from_trpc_length == -87) {
            	ret = -24;
            } else {
                ret = -100;
            }
        }
        // The reply is the 4-byte result, a marker byte, and a 4-byte boolean if the marker is
        // nonzero. That is 5 or 9 bytes in total.
        if (from_trpc_length >= 0) {	    
            from_trpc_server_pos=0;
            ret = EFRPCUtility.bufferToint32(from_trpc_server,from_trpc_server_pos,trpc_version,trpc_ServerHandle,trpc_encrypt);
    	    from_trpc_server_pos+=4;
            if (fileExists != null) {
                // A zero marker leaves fileExists[0] untouched, so the caller's prior value
                // remains.
                if (from_trpc_server[from_trpc_server_pos++] != 0) {
                    fileExists[0] = EFRPCUtility.bufferToboolean(from_trpc_server, from_trpc_server_pos, trpc_version, trpc_ServerHandle, trpc_encrypt);
    		        from_trpc_server_pos+=4;
                } 
            } else {
                // With no output slot, a present value is still skipped so the length check below
                // stays correct.
                if(from_trpc_server[from_trpc_server_pos++] != 0)    
                    from_trpc_server_pos += 4;
                    
            }
            // Any leftover or missing bytes make the result -3, even after fileExists[0] was
            // written.
            if (from_trpc_server_pos != from_trpc_length) {
                System.err.println("FT_fileExists: ERROR: output_index "+from_trpc_server_pos+" != output_length "+from_trpc_length);
		ret = -3;
            }
        }
        }
        return ret;	
    }

    /**
     * Worker thread for one fileExists call. The answer is written into the caller's array before
     * the ticket is finished.
     */
    public static class trpc_nonblocking_FT_fileExists extends Thread {
        HarmonySessionHandle handle;
        byte[] remoteFileName;
        boolean[] fileExists;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyFT outer;

        public trpc_nonblocking_FT_fileExists(HarmonyFT ft, HarmonySessionHandle trpc_H_handle, byte[] remoteFileName, boolean[] fileExists, HarmonyNBTicket nbticket,
									int trpc_use_backwards) {
	        super("trpc_nonblocking_FT_fileExists_thread");

	        this.outer = ft;
	        this.handle = trpc_H_handle;
	        this.remoteFileName = remoteFileName;
	        this.fileExists = fileExists;
            this.nbticket = nbticket;
           this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free() {
            handle = null;
            remoteFileName = null;
            nbticket = null;
        }

        public void run() {
	        int trpc_status = 0;
	        BridgeFT bft = null;

	        if (trpc_use_backwards == 0)
	            trpc_status = outer.trpc_blocking_FT_fileExists(handle, remoteFileName, fileExists, nbticket);
	        else
	        {
	            bft = new BridgeFT();
	            trpc_status = bft.fileExists(handle, remoteFileName, fileExists, nbticket);
        	}

            if (nbticket != null) {
	        nbticket.finished(trpc_status);
            }
            free();
        }
    }

}
