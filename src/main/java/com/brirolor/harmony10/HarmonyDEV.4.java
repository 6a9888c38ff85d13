package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeDEV;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

/*
 *	Description:
 *
 *		Harmony Device object.
 *
 */



public class HarmonyDEV {

    /**
     * Worker thread for one pause request. It runs either the direct RPC or the bridge call,
     * depending on trpc_use_backwards (0 means direct). It reports the result through the ticket
     * and then drops its references.
     */
    public class trpc_nonblocking_DEV_pause extends Thread {
        HarmonyServerHandle server_handle;
        int	device_index;
        HarmonyNBTicket nbticket;
        int		trpc_use_backwards;
        
	    public trpc_nonblocking_DEV_pause(HarmonyServerHandle in_handle, int in_index, HarmonyNBTicket in_nbticket, int in_trpc_use_backwards) {
			super("trpc_nonblocking_DEV_pause_thread");
			server_handle = in_handle;
			device_index = in_index;
			nbticket = in_nbticket;
			trpc_use_backwards = in_trpc_use_backwards;
		}
		
	    public void free() {
			server_handle = null;
			nbticket = null;
		}
		
		public void run() {           
			int ret = 0;

			if (trpc_use_backwards == 0)
				ret = HarmonyDEV.this.trpc_blocking_DEV_pause(server_handle, device_index, nbticket);
			else
				ret = new BridgeDEV().pause(server_handle, device_index, nbticket);

			// The ticket may be null only on the bridge path. The direct path always creates or
			// receives one.
			if (nbticket != null)
				nbticket.finished(ret);

			free();
        }

	}//end pause
    /**
     * With no ticket the call is synchronous and returns the result code. With a ticket it is
     * queued on the handle and returns 0 at once, and the result arrives through the ticket.
     */
    public int pause(HarmonyServerHandle handle, int index, HarmonyNBTicket nbticket) {
        
        int rc = 0;
        boolean trpc_use_backwards = false;
        
        // A null handle takes the direct path, and the blocking RPC then returns -12.
        if (handle != null && handle.backwards) {
	        trpc_use_backwards = true;
        }
        
        if ((rc == 0)&&(nbticket == null)) {
			// The bridge is called inline with a null ticket, so no thread is started on this
			// path.
			if (trpc_use_backwards) {
				rc = new BridgeDEV().pause(handle, index, nbticket);
			}
			else {
	            // The direct synchronous path still runs the RPC on a worker thread. It waits on a
	            // private ticket, then reads the result code back out of the ticket's err slot.
	            HarmonyNBTicket nb_ticket = new HarmonyNBTicket();
	           (new trpc_nonblocking_DEV_pause(handle, index, nb_ticket, (trpc_use_backwards) ? 1 : 0)).start();
			    nb_ticket.block();			    
			    nb_ticket.cancel();
			    
			    //Read the result code from the finished ticket
				String [] str_err = null;	 
                double[] percent = new double[1];
                int [] completed = new int[1];
                int [] err = new int[1];
       		    nb_ticket.check_progress(percent, completed, err);
				str_err = null;
				rc = err[0];
				
			}
		} else if (rc == 0) {
			// The caller's ticket is tied to this handle before the worker is queued. The handle,
			// not this method, starts the worker.
			nbticket.server_handle = handle;
			handle.addFunction(new trpc_nonblocking_DEV_pause(handle, index, nbticket, (trpc_use_backwards) ? 1 : 0));
		}
			
	return rc;	
	}
  	//Resume blocking call below
 	public int trpc_blocking_DEV_resume(HarmonyServerHandle handle, int index, HarmonyNBTicket nbticket) {

        int input_index = 0;
        int output_length = 0;
        int output_index = 0;
        byte[] input = null;
        byte[] output = null;
        int rc = 0;
        boolean cancelled = false;

        // A null handle returns -12 at once, the same code a missing socket maps to below.
        if (handle == null) {
            return -12;
        }

        // Everything from reading the fish counter through decoding the reply is done under
        // fish_state_mutex. This keeps the counter, protocol version and encryption settings taken
        // here consistent with the call that uses them when several threads share one handle.
        synchronized(handle.fish_state_mutex) {

            long fish_ctr = EFRPCUtility.getFishCounter(handle);
            int m_trpc_version = handle.trpc_version;
            int m_encrypt = handle.encrypt;

            boolean zero_terminator = handle.zero_terminator;

            int length = 0;
            length += 4; // int
            length += 0;

            if (length > 0) {
                input = new byte[length];
            }

            EFRPCUtility.int32ToBuffer(input, input_index, index, m_trpc_version, handle, m_encrypt);
            input_index += 4;

            if (input_index != length){
                System.err.println("DEV_resume: ERROR: input_index "+input_index+" != input_length "+length);
            }
            int[] err = new int[1];

            err[0] = 0;

            if (cancelled) {
                err[0] = -89;
                output = null;
            }
            if (handle.m_socket == null) {
                err[0] = -88;
                output = null;
            }
            // The call is only made when neither the cancel nor the missing-socket check set an
            // error. The last check that fires wins, so -88 overrides -89.
            if (err[0] == 0) {
                output = handle.m_socket.trpc_call("DEV_resume", input, err, m_trpc_version, 1, 18, handle.timeout, 0, fish_ctr, nbticket);
            }
            if (output != null) {
                output_length = output.length;
            }
            else {
                // A null reply with no negative error is still treated as a failure (-1030). It
                // then maps to -10 below, so the reply is never dereferenced.
                if (err[0] >= 0) {
                    err[0] = -1030;
                }
            }
            // Transport codes are translated to this API's result codes. For example, -1035
            // becomes -60 and -88 (no socket) becomes -12. Any code not listed becomes -100.
            // output_length takes the negative code, so the reply-decoding block below is skipped.
            if (err[0] < 0) {
                output_length = err[0]; // SCE err codes < 0
                if (output_length == -2) {
                    rc = -2;
                }
                else if (output_length == -4) {
                    rc = -99;
                }
                else if (output_length == -90) {
                    rc = -102;
                }
                else if (output_length == -1027) {
                    rc = -103;
                }
                else if (output_length == -1030) {
                    rc = -10;
                }
                else if (output_length == -1035) {
                    rc = -60;
                }
                else if (output_length == -89) {
                    rc = -41;
                }
                else if (output_length == -88) {
                    rc = -12;
                }
                else if (output_length == -87) {
                    rc = -24;
                }
                else {
                    rc = -100;
                }
            }
            // A successful reply must be exactly one 4-byte int, the server's result code. Any
            // other length overrides that code with -3.
            if (output_length >= 0) {
                // result code from the server
                rc = EFRPCUtility.bufferToint32(output, output_index, m_trpc_version, handle, m_encrypt);
                output_index += 4;
                if (output_index != output_length){
                    System.err.println("DEV_resume: ERROR: output_index "+output_index+" != output_length "+output_length);
                    rc = -3;
                }
            }

        }

     return rc;
 }
 	
    /**
     * Resume counterpart of the pause worker, with the same dispatch and ticket reporting.
     */
    public class trpc_nonblocking_DEV_resume extends Thread {
        HarmonyServerHandle server_handle;
        int	device_index;
        HarmonyNBTicket nbticket;
        int		trpc_use_backwards;
        
	    public trpc_nonblocking_DEV_resume(HarmonyServerHandle in_handle, int in_index, HarmonyNBTicket in_nbticket, int in_trpc_use_backwards) {
			super("trpc_nonblocking_DEV_resume_thread");
			server_handle = in_handle;
			device_index = in_index;
			nbticket = in_nbticket;
			trpc_use_backwards = in_trpc_use_backwards;
		}
		
	    public void free() {
			server_handle = null;
			nbticket = null;
		}
		
		public void run() {           
			int ret = 0;

			if (trpc_use_backwards == 0)
				ret = HarmonyDEV.this.trpc_blocking_DEV_resume(server_handle, device_index, nbticket);
			else
				ret = new BridgeDEV().resume(server_handle, device_index, nbticket);

			if (nbticket != null)
				nbticket.finished(ret);

			free();
        }

	}//end resume
    /**
     * The same synchronous/queued contract as pause: it returns the result code with no ticket, or
     * 0 after queuing when a ticket is given.
     */
    public int resume(HarmonyServerHandle handle, int index, HarmonyNBTicket nbticket) {
        
        int rc = 0;
        boolean trpc_use_backwards = false;
        
        if (handle != null && handle.backwards) {
	        trpc_use_backwards = true;
        }
        
        if ((rc == 0)&&(nbticket == null)) {
			if (trpc_use_backwards) {
				rc = new BridgeDEV().resume(handle, index, nbticket);
			}
			else {
	            // This waits on a private ticket and takes the result from its err slot, as pause
	            // does.
	            HarmonyNBTicket nb_ticket = new HarmonyNBTicket();
	           (new trpc_nonblocking_DEV_resume(handle, index, nb_ticket, (trpc_use_backwards) ? 1 : 0)).start();
			    nb_ticket.block();			    
			    nb_ticket.cancel();
			    
			    //Read the result code from the finished ticket
				String [] str_err = null;	 
                double[] percent = new double[1];
                int [] completed = new int[1];
                int [] err = new int[1];
       		    nb_ticket.check_progress(percent, completed, err);
				str_err = null;
				rc = err[0];
				
			}
		} else if (rc == 0) {
			// The ticket is bound to the handle before queuing, so the worker's RPC can be tied to
			// it.
			nbticket.server_handle = handle;
			handle.addFunction(new trpc_nonblocking_DEV_resume(handle, index, nbticket, (trpc_use_backwards) ? 1 : 0));
		}
			
	return rc;	
	}

 	//Print Page blocking call below
 	public int trpc_blocking_DEV_printPage(HarmonyServerHandle handle, int index, int pageIndex, HarmonyNBTicket nbticket) {

        int input_index = 0;
        int output_length = 0;
        int output_index = 0;
        byte[] input = null;
        byte[] output = null;
        int rc = 0;
        boolean cancelled = false;

        if (handle == null) {
            return -12;
        }

        synchronized(handle.fish_state_mutex) {

            long fish_ctr = EFRPCUtility.getFishCounter(handle);
            int m_trpc_version = handle.trpc_version;
            int m_encrypt = handle.encrypt;

            boolean zero_terminator = handle.zero_terminator;

            int length = 0;
            length += 4; // int
            length += 4; // int
            length += 0;

            if (length > 0) {
                input = new byte[length];
            }

            // pageIndex goes on the wire before the device index, the reverse of this method's
            // parameter order.
            EFRPCUtility.int32ToBuffer(input, input_index, pageIndex, m_trpc_version, handle, m_encrypt);
            input_index += 4;

            EFRPCUtility.int32ToBuffer(input, input_index, index, m_trpc_version, handle, m_encrypt);
            input_index += 4;

            if (input_index != length){
                System.err.println("DEV_printPage: ERROR: input_index "+input_index+" != input_length "+length);
            }
            int[] err = new int[1];

            err[0] = 0;

            if (cancelled) {
                err[0] = -89;
                output = null;
            }
            if (handle.m_socket == null) {
                err[0] = -88;
                output = null;
            }
            if (err[0] == 0) {
                output = handle.m_socket.trpc_call("DEV_printPage", input, err, m_trpc_version, 1, 18, handle.timeout, 0, fish_ctr, nbticket);
            }
            if (output != null) {
                output_length = output.length;
            }
            else {
                if (err[0] >= 0) {
                    err[0] = -1030;
                }
            }
            if (err[0] < 0) {
                output_length = err[0]; // SCE err codes < 0
                if (output_length == -2) {
                    rc = -2;
                }
                else if (output_length == -4) {
                    rc = -99;
                }
                else if (output_length == -90) {
                    rc = -102;
                }
                else if (output_length == -1027) {
                    rc = -103;
                }
                else if (output_length == -1030) {
                    rc = -10;
                }
                else if (output_length == -1035) {
                    rc = -60;
                }
                else if (output_length == -89) {
                    rc = -41;
                }
                else if (output_length == -88) {
                    rc = -12;
                }
                else if (output_length == -87) {
                    rc = -24;
                }
                else {
                    rc = -100;
                }
            }
            if (output_length >= 0) {
                // result code from the server
                rc = EFRPCUtility.bufferToint32(output, output_index, m_trpc_version, handle, m_encrypt);
                output_index += 4;
                if (output_index != output_length){
                    System.err.println("DEV_printPage: ERROR: output_index "+output_index+" != output_length "+output_length);
                    rc = -3;
                }
            }

        }

     return rc;
 }

 	
    /**
     * Print-page worker. It carries the page index in addition to the device index.
     */
    public class trpc_nonblocking_DEV_printPage extends Thread {
        HarmonyServerHandle server_handle;
        int	device_index;
        int page;
        HarmonyNBTicket nbticket;
        int		trpc_use_backwards;
        
	    public trpc_nonblocking_DEV_printPage(HarmonyServerHandle in_handle, int in_index, int in_page, HarmonyNBTicket in_nbticket, int in_trpc_use_backwards) {
			super("trpc_nonblocking_DEV_printPage_thread");
			server_handle = in_handle;
			device_index = in_index;
			page = in_page;
			nbticket = in_nbticket;
			trpc_use_backwards = in_trpc_use_backwards;
		}
		
	    public void free() {
			server_handle = null;
			nbticket = null;
		}
		
		public void run() {           
			int ret = 0;

			if (trpc_use_backwards == 0)
				ret = HarmonyDEV.this.trpc_blocking_DEV_printPage(server_handle, device_index, page, nbticket);
			else
				ret = new BridgeDEV().printPage(server_handle, device_index, page, nbticket);

			if (nbticket != null)
				nbticket.finished(ret);

			free();
        }

	}//end printPage
    /**
     * The same contract as pause and resume, with pageIndex passed through unchanged to either the
     * RPC or the bridge.
     */
    public int printPage(HarmonyServerHandle handle, int index, int pageIndex, HarmonyNBTicket nbticket) {
        
        int rc = 0;
        boolean trpc_use_backwards = false;
        
        if (handle != null && handle.backwards) {
	        trpc_use_backwards = true;
        }
        
        if ((rc == 0)&&(nbticket == null)) {
			if (trpc_use_backwards) {
				rc = new BridgeDEV().printPage(handle, index, pageIndex, nbticket);
			}
			else {
	            HarmonyNBTicket nb_ticket = new HarmonyNBTicket();
	           (new trpc_nonblocking_DEV_printPage(handle, index, pageIndex, nb_ticket, (trpc_use_backwards) ? 1 : 0)).start();
			    nb_ticket.block();			    
			    nb_ticket.cancel();
			    
			    //Read the result code from the finished ticket
				String [] str_err = null;	 
                double[] percent = new double[1];
                int [] completed = new int[1];
                int [] err = new int[1];
       		    nb_ticket.check_progress(percent, completed, err);
				str_err = null;
				rc = err[0];
				
			}
		} else if (rc == 0) {
			nbticket.server_handle = handle;
			handle.addFunction(new trpc_nonblocking_DEV_printPage(handle, index, pageIndex, nbticket, (trpc_use_backwards) ? 1 : 0));
		}
			
	return rc;	
	}

 	//printAlignmentPage blocking call below
 	public int trpc_blocking_DEV_printAlignmentPage(HarmonyServerHandle handle, int index, byte[] tray_name, int duplex, byte[] pageSize, HarmonyNBTicket nbticket) {

        int input_index = 0;
        int output_length = 0;
        int output_index = 0;
        byte[] input = null;
        byte[] output = null;
        int rc = 0;
        boolean cancelled = false;

        if (handle == null) {
            return -12;
        }

        synchronized(handle.fish_state_mutex) {

            long fish_ctr = EFRPCUtility.getFishCounter(handle);
            int m_trpc_version = handle.trpc_version;
            int m_encrypt = handle.encrypt;

            boolean zero_terminator = handle.zero_terminator;

            // Each string adds a 1-byte marker, plus its bytestrlen length and a terminator when
            // it is non-null. For example, a 3-byte tray_name and a 2-byte pageSize give 4 +
            // (1+3+1) + 4 + (1+2+1) + 4 = 21 bytes.
            int length = 0;
            length += 4; // int
            length += 1; // Pointer
            if (tray_name != null) {
                length += EFRPCUtility.bytestrlen(tray_name) + 1;
            }
            length += 4; // int
            length += 1; // Pointer
            if (pageSize != null) {
                length += EFRPCUtility.bytestrlen(pageSize) + 1;
            }
            length += 0;

            if (length > 0) {
                input = new byte[length];
            }

            // The wire order here is pageSize, duplex, tray_name, index. The length sum above adds
            // tray_name before pageSize, but the total is the same, so only this write order
            // counts. The receiver reads fields by position, so reordering these blocks changes
            // the request.
            if (pageSize == null) {
                input[input_index] = 0; // Pointer to null value
                input_index += 1;
            }
            else {
                // A marker byte of 16 means a string follows. A marker of 0 means a null pointer
                // and no string bytes follow. That is why a null argument adds only 1 byte to the
                // length.
                input[input_index] = 16; // Pointer is valid
                input_index += 1;

                int max_str_len = EFRPCUtility.bytestrlen(pageSize);
                System.arraycopy(pageSize, 0, input, input_index, max_str_len);
                // With protocol version 10 or later and encryption on, the terminator is written
                // first so the loop below encrypts the string bytes and the terminator together,
                // max_str_len + 1 bytes in all.
                if (m_trpc_version >= 10 && m_encrypt == 1) {
                    // Get pointer to next position.
                    // Add 1 to get the null terminator.
                    input[input_index+max_str_len] = 0;
                    for (int i=input_index;i<input_index+max_str_len+1;i++){
                        input[i] = EFRPCUtility.encryptByte(input[i], handle);
                    }

                    input_index += max_str_len + 1;
                }
                else {
                    // Get pointer to next position.
                    // Add 1 to get the null terminator.
                    input_index +=max_str_len;
                    // In the unencrypted branch the terminator stays a plain zero byte, so both
                    // branches advance input_index by the same max_str_len + 1.
                    input[input_index] = 0;
                    input_index++;
                }
            }

            EFRPCUtility.int32ToBuffer(input, input_index, duplex, m_trpc_version, handle, m_encrypt);
            input_index += 4;

            if (tray_name == null) {
                input[input_index] = 0; // Pointer to null value
                input_index += 1;
            }
            else {
                input[input_index] = 16; // Pointer is valid
                input_index += 1;

                int max_str_len = EFRPCUtility.bytestrlen(tray_name);
                System.arraycopy(tray_name, 0, input, input_index, max_str_len);
                if (m_trpc_version >= 10 && m_encrypt == 1) {
                    // Get pointer to next position.
                    // Add 1 to get the null terminator.
                    input[input_index+max_str_len] = 0;
                    for (int i=input_index;i<input_index+max_str_len+1;i++){
                        input[i] = EFRPCUtility.encryptByte(input[i], handle);
                    }

                    input_index += max_str_len + 1;
                }
                else {
                    // Get pointer to next position.
                    // Add 1 to get the null terminator.
                    input_index +=max_str_len;
                    input[input_index] = 0;
                    input_index++;
                }
            }
            EFRPCUtility.int32ToBuffer(input, input_index, index, m_trpc_version, handle, m_encrypt);
            input_index += 4;

            // A mismatch is only logged. The request is still sent with whatever the buffer holds.
            if (input_index != length){
                System.err.println("DEV_printAlignmentPage: ERROR: input_index "+input_index+" != input_length "+length);
            }
            int[] err = new int[1];

            err[0] = 0;

            if (cancelled) {
                err[0] = -89;
                output = null;
            }
            if (handle.m_socket == null) {
                err[0] = -88;
                output = null;
            }
            if (err[0] == 0) {
                output = handle.m_socket.trpc_call("DEV_printAlignmentPage", input, err, m_trpc_version, 1, 18, handle.timeout, 0, fish_ctr, nbticket);
            }
            if (output != null) {
                output_length = output.length;
            }
            else {
                if (err[0] >= 0) {
                    err[0] = -1030;
                }
            }
            if (err[0] < 0) {
                output_length = err[0]; // SCE err codes < 0
                if (output_length == -2) {
                    rc = -2;
                }
                else if (output_length == -4) {
                    rc = -99;
                }
                else if (output_length == -90) {
                    rc = -102;
                }
                else if (output_length == -1027) {
                    rc = -103;
                }
                else if (output_length == -1030) {
                    rc = -10;
                }
                else if (output_length == -1035) {
                    rc = -60;
                }
                else if (output_length == -89) {
                    rc = -41;
                }
                else if (output_length == -88) {
                    rc = -12;
                }
                else if (output_length == -87) {
                    rc = -24;
                }
                else {
                    rc = -100;
                }
            }
            if (output_length >= 0) {
                // result code from the server
                rc = EFRPCUtility.bufferToint32(output, output_index, m_trpc_version, handle, m_encrypt);
                output_index += 4;
                if (output_index != output_length){
                    System.err.println("DEV_printAlignmentPage: ERROR: output_index "+output_index+" != output_length "+output_length);
                    rc = -3;
                }
            }

        }

     return rc;
 }

 	
    /**
     * Alignment-page worker. free() also clears the two string buffers so they are not kept alive
     * after the thread ends.
     */
    public class trpc_nonblocking_DEV_printAlignmentPage extends Thread {
        HarmonyServerHandle server_handle;
        int	device_index;
        byte[]	tray_name;
        int  duplex;
		byte[] pageSize;
        HarmonyNBTicket nbticket;
        int		trpc_use_backwards;
        
	    public trpc_nonblocking_DEV_printAlignmentPage(HarmonyServerHandle in_handle, int in_index, byte[] in_tray_name, int in_duplex, byte[] in_pageSize, HarmonyNBTicket in_nbticket, int in_trpc_use_backwards) {
			super("trpc_nonblocking_DEV_printAlignmentPage_thread");
			server_handle = in_handle;
			device_index = in_index;
			tray_name = in_tray_name;
			duplex = in_duplex;
			pageSize = in_pageSize;
			nbticket = in_nbticket;
			trpc_use_backwards = in_trpc_use_backwards;	
		}
		
	    public void free() {
			server_handle = null;
			tray_name = null;
			pageSize = null;
			nbticket = null;
		}
		
		public void run() {           
			int ret = 0;

			if (trpc_use_backwards == 0)
				ret = HarmonyDEV.this.trpc_blocking_DEV_printAlignmentPage(server_handle, device_index, tray_name, duplex, pageSize, nbticket);
			else
				ret = new BridgeDEV().printAlignmentPage(server_handle, device_index, tray_name, duplex, pageSize, nbticket);

			if (nbticket != null)
				nbticket.finished(ret);

			free();
        }

	}//end printAlignmentPage
}
