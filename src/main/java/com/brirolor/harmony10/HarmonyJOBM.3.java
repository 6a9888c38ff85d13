package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeJOBM;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyJobCallback;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyJOBM {

	/**
	 * Worker thread that runs one getEvents request, either over trpc or through the bridge, and
	 * hands its status to the ticket.
	 */
	public static class trpc_nonblocking_JOBM_getEvents extends Thread {
		private final HarmonyJOBM owner;
		HarmonySessionHandle session;
		boolean initialize;
		HarmonyJobCallback callback;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
	    

		public trpc_nonblocking_JOBM_getEvents (HarmonyJOBM ownerPtr, HarmonySessionHandle session, 
			boolean initialize, HarmonyJobCallback callback, HarmonyNBTicket 
			nbticket, int trpc_use_backwards) {
				super("trpc_nonblocking_JOBM_getEvents_thread");
				owner = ownerPtr;
				this.session = session;
				this.initialize = initialize;
				this.callback = callback;
				this.nbticket = nbticket;
				this.trpc_use_backwards = trpc_use_backwards;
		}
	
		public void free() {
			session = null;
			callback = null;
			nbticket = null;
		}
	
		/**
		 * The status reaches the caller only through nbticket.finished. free() runs afterwards to
		 * drop the session, callback and ticket references once the result has been delivered.
		 */
		public void run() {
			int status = 0;
			int ignore;
			if (trpc_use_backwards == 0) {
				status = owner.trpc_blocking_JOBM_getEvents(session,initialize,
					callback,nbticket);
			}
			else {
				BridgeJOBM bridge = new BridgeJOBM();
				status = bridge.getEvents(session,initialize,callback
					,nbticket);
			}
			// The nbticket is never null on the paths in getEvents that create this thread, but
			// the check keeps run() usable with no ticket.
			if (nbticket != null) {
				nbticket.finished(status);
			}
			free();
		}

	}

	
	/**
	 * When nbticket is null, the call returns the final status. When nbticket is given, it returns
	 * 0 at once and the real status is delivered later through nbticket.finished.
	 */
	public int getEvents (HarmonySessionHandle session, boolean initialize, 
		HarmonyJobCallback callback, HarmonyNBTicket nbticket) {
	    int status = 0;
	    int trpc_use_backwards = 0;
	    int disable_callback = 0;

	    // A server handle flagged backwards routes the request through BridgeJOBM instead of the
	    // trpc wire call.
	    if (session.server_handle != null
	        && session.server_handle.backwards) {
	        trpc_use_backwards = 1;
	    }
	
	    // disable_callback is always 0, so this branch is always taken.
	    if (disable_callback == 0) /* perform callback */
	    {
	        if (nbticket == null) {
				// use java threads to impersonate non blocking calls
				if (trpc_use_backwards != 0) {
					BridgeJOBM bridge = new BridgeJOBM();
					status = bridge.getEvents(session,initialize,
						callback,nbticket);
				}
				else {
					// A private ticket lets the synchronous path reuse the worker thread. The
					// caller waits on it, then reads the worker's status out of results[0].
					HarmonyNBTicket ticket = new HarmonyNBTicket();
					trpc_nonblocking_JOBM_getEvents post =
						new trpc_nonblocking_JOBM_getEvents(this,session,
						initialize,callback,ticket,trpc_use_backwards);
					post.start();
					ticket.block();
					ticket.cancel();
					post = null;
		    			double	progress[] = new double[1];
		    			int		statuses[] = new int[1];
		    			int		results[]  = new int[1];
				
		    			// Only results[0] is used; progress and statuses are read and discarded.
		    			ticket.check_progress(progress,statuses,results);
		    			ticket = null;
					status = results[0];
				}
	        } 
	        else {
	            status = 0;
	            // The ticket is given the server handle before the worker starts, so it is already
	            // set by the time the worker uses the ticket.
	            nbticket.server_handle = session.server_handle; 
				trpc_nonblocking_JOBM_getEvents post =
					new trpc_nonblocking_JOBM_getEvents(this,session,
					initialize,callback,nbticket,trpc_use_backwards);
				// This path starts its own thread, while the ticketed lockJobList and
				// unlockJobList paths hand the worker to server_handle.addFunction instead.
				post.start();
				post = null;
	        }
	    }
	
	    return status;
	}


	 public int trpc_physical_trpc_blocking_JOBM_getInitialJobEvents (
			HarmonySessionHandle session, HarmonyNBTicket nbticket)
    {
        byte[] input_buffer = null;
        int input_length = 0;
        int input_block = 0;
        int input_index = 0;
        
        byte[] output_buffer = null;
        int output_length = 0;
        int output_block = 0;
        int output_index = 0;
        int status = 0;
        int function_size_limitation = 16; /* macro substitution goes here */
        int error_sim = 0;
        
        HarmonyServerHandle trpc_server = session.server_handle;
        // trpc_server was already read from session.server_handle above. This check runs before
        // the lock is taken, so a session with no server handle returns -12 without ever touching
        // fish_state_mutex.
        if (session.server_handle == null) {
            return -12;
        }
        
        // The fish counter is read and the call is made under fish_state_mutex. So on one server
        // handle these blocking calls run one at a time, and each trpc_call is paired with the
        // fish number taken inside the same lock.
        synchronized ( trpc_server.fish_state_mutex ) {	
            long trpc_fish_number = EFRPCUtility.getFishCounter(trpc_server);
            int trpc_interface_version = session.server_handle.trpc_version;
            int trpc_encrypt = session.server_handle.encrypt;
            boolean trpc_zero_terminator = session.server_handle.zero_terminator;
            
            /* input block */
            input_block += 4; /* secure_handle */

    
            input_length = input_block + 0;
    
            if (input_length > 0) {
                input_buffer = new byte[input_length];
            }

            EFRPCUtility.int32ToBuffer(
                input_buffer,
                input_index,
                session.secure_handle,
                trpc_interface_version,
                trpc_server,
                trpc_encrypt);
            input_index += 4;
          
            // This check is diagnostic only: a mismatch is printed but the call still goes out.
            if (input_index != input_length) {
                System.err.println("JOBM_getInitialJobEvents: ERROR: input_index " + input_index + " != input_length " + input_length);
            }
    
            int[] trpc_status = new int[1];
            trpc_status[0] = 0;
            
            // error_sim is always 0 here, so the simulated -89 path is never taken.
            if (error_sim != 0) {
                trpc_status[0] = -89;
                output_buffer = null;
            }
            
            // With no socket the status is forced to -88, which the switch below maps to -12. It
            // is the same code the method returns when there is no server handle at all.
            if (session.server_handle.m_socket == null) {
                trpc_status[0] = -88;
                output_buffer = null;
            }
            
            if (trpc_status[0] == 0) {
                // All wire calls here pass the same fixed arguments 3, 22, the server timeout and
                // 0. Only the function name string and the 4-byte input differ between
                // JOBM_getInitialJobEvents, JOBM_lockJobList and JOBM_unlockJobList.
                output_buffer = session.server_handle.m_socket.trpc_call("JOBM_getInitialJobEvents", input_buffer, 
                trpc_status, trpc_interface_version, 3, 22, 
                session.server_handle.timeout, 0, trpc_fish_number, nbticket);
            }
            
            // When no reply buffer arrives and trpc_call reported no negative status, the call is
            // treated as timed out: -1030 becomes -10 below. A negative status from trpc_call is
            // kept as it is.
            if (output_buffer != null) {
                output_length = output_buffer.length;
            /*
            ** If output_buffer is NULL for some other reason, then assume
            ** Statement Timed Out. If there is a communications error, then
            ** the communications error should have been returned by trpc_call().
            ** If the status says there is no string and output_buffer is NULL,
            ** then probably the server program had a protections violation.
            */  
            } else if (trpc_status[0] >= 0) {
                trpc_status[0] = -1030;
            }
    
            if (trpc_status[0] < 0) {
                // output_length is set to the negative transport status, which skips the decode
                // block below. The mapped status from the switch is then what gets returned.
                output_length = trpc_status[0];
                switch (trpc_status[0]) {
                    case -1030: { status = -10;   break; } /* SE_STMT_TIMED_OUT */
                    case -1035: { status = -60;   break; } /* SE_MMTP_REJECTED_FUNCTION, */                
                    case -1027: { status = -103;  break; } /* SE_MMTP_DEADLOCKED */               
                    case -90:   { status = -102;  break; } /* SE_FUNCTION_TABLE_FULL */           
                    case -89:   { status = -41;   break; } /* ST_TRPC_SIM_NETWORK_IPHASE_ERROR */
                    case -88:   { status = -12;   break; } /* SE_INVALID_SESSION_HANDLE */        
                    case -87:   { status = -24;   break; } /* SE_STMT_INVALID */               
                    case -4:    { status = -99;   break; } /* trpc conn lost, try restarting */   
                    case -2:    { status = -2;    break; } /* already busy */                     
                
                    // Any transport code not listed here, for example -5, collapses to -100.
                    default:    { status = -100;    break; } /* unexpected error */
                } 
            }
            
            // A well-formed reply is exactly one 4-byte int, the server status. For example, a
            // 4-byte reply returns the decoded int, while an 8-byte reply, or an empty non-null
            // one, returns -3. An empty buffer has output_length 0, so it still enters this block
            // before the length check.
            if (output_length >= 0) {
                /* status (int) */
                status = EFRPCUtility.bufferToint32(
                    output_buffer,
                    output_index,
                    trpc_interface_version,
                    trpc_server,
                    trpc_encrypt);
                output_index += 4;
                
                if (output_index != output_length) {
                    System.err.println("JOBM_getInitialJobEvents: ERROR: output_index " + output_index + " != output_length " + output_length);
                    status = -3; /* bad data on client side */
                }
            }
        }
        
        return status;
	}


	/**
	 * Unlike the other workers, this one has no bridge branch. When trpc_use_backwards is nonzero
	 * it reports status 0 without making any call.
	 */
	public static class trpc_physical_trpc_nonblocking_JOBM_getInitialJobEvents extends Thread {
		private final HarmonyJOBM		owner;
		HarmonySessionHandle			session;
		HarmonyNBTicket 				nbticket;
		int		trpc_use_backwards;

		public trpc_physical_trpc_nonblocking_JOBM_getInitialJobEvents (HarmonyJOBM ownerPtr,
			HarmonySessionHandle session, HarmonyNBTicket nbticket, int trpc_use_backwards) {
				super("trpc_physical_trpc_nonblocking_JOBM_getInitialJobEvents_thread");
				owner = ownerPtr;
				this.session = session;
				this.nbticket = nbticket;
				this.trpc_use_backwards = trpc_use_backwards;
		}
	
		public void free() {
			session = null;
			nbticket = null;
		}
	
		public void run() {
			int		status = 0;
			if (trpc_use_backwards == 0) {
				status = owner.trpc_physical_trpc_blocking_JOBM_getInitialJobEvents
					(session,nbticket);
			}
			if (nbticket != null) {
				nbticket.finished(status);
			}
			free();
		}

	}



	/**
	 * trpc_use_backwards is never set from the server handle here, so this call always goes over
	 * trpc and never through BridgeJOBM.
	 */
	public int trpc_physical_JOBM_getInitialJobEvents (
	    HarmonySessionHandle session, HarmonyNBTicket nbticket) 
	{
	    int status = 0; /* 0=Success */
	    int trpc_use_backwards = 0;
	    int disable_callback = 0;
	
	    if (disable_callback == 0) /* perform callback */
	    {
	        if (nbticket == null) {
	            if (trpc_use_backwards == 0) {
					HarmonyNBTicket ticket = new HarmonyNBTicket();
					trpc_physical_trpc_nonblocking_JOBM_getInitialJobEvents post =
						new trpc_physical_trpc_nonblocking_JOBM_getInitialJobEvents(this,session,ticket,
						trpc_use_backwards);
		        			// The worker is queued with server_handle.addFunction rather than
		        			// started directly, and the caller then waits on the private ticket
		        			// for the result.
		        			session.server_handle.addFunction(post);
					ticket.block();
					ticket.cancel();
					post = null;
		    			double	progress[] = new double[1];
		    			int		statuses[] = new int[1];
		    			int		results[]  = new int[1];
	
		    			ticket.check_progress(progress,statuses,results);
		    			ticket = null;
					status = results[0];
	            } 
	        } 
	        else {
	            // With a caller-supplied ticket, 0 is returned at once and the real status arrives
	            // through nbticket.finished.
	            status = 0;
	            nbticket.server_handle = session.server_handle; 
	            if (trpc_use_backwards == 0) {
	            	trpc_physical_trpc_nonblocking_JOBM_getInitialJobEvents post =
			    		new trpc_physical_trpc_nonblocking_JOBM_getInitialJobEvents(this,session,nbticket,
						trpc_use_backwards);
		        		session.server_handle.addFunction(post);
		    		post = null;
	            }
	        }
	    }
	
	    return status;
	}

	/**
	 * This takes the job list lock on the server. Its result is the server's int status or a
	 * mapped negative transport code.
	 */
	public int trpc_blocking_JOBM_lockJobList (
			    HarmonySessionHandle session, HarmonyNBTicket nbticket)
    {
        byte[] input_buffer = null;
        int input_length = 0;
        int input_block = 0;
        int input_index = 0;
        
        byte[] output_buffer = null;
        int output_length = 0;
        int output_block = 0;
        int output_index = 0;
        int status = 0;
        int function_size_limitation = 16; /* macro substitution goes here */
        int error_sim = 0;
			    
        HarmonyServerHandle trpc_server = session.server_handle;
        if (session.server_handle == null) {
            return -12;
        }
			    
        synchronized ( trpc_server.fish_state_mutex ) {
            long trpc_fish_number = EFRPCUtility.getFishCounter(trpc_server);
            int trpc_interface_version = session.server_handle.trpc_version;
            int trpc_encrypt = session.server_handle.encrypt;
            boolean trpc_zero_terminator = session.server_handle.zero_terminator;
			            
            /* input block */
            input_block += 4; /* secure_handle */		
					    
    
					    
            input_length = input_block + 0;
    
            if (input_length > 0) {
                input_buffer = new byte[input_length];
            }
            EFRPCUtility.int32ToBuffer(
                    input_buffer,
                    input_index,
                    session.secure_handle,
                    trpc_interface_version,
                    trpc_server,
                    trpc_encrypt);
            input_index += 4;
          
            if (input_index != input_length) {
                System.err.println("JOBM_lockJobList: ERROR: input_index " + input_index + " != input_length " + input_length);
            }
    
            int[] trpc_status = new int[1];
            trpc_status[0] = 0;
                
            if (error_sim != 0) {
                trpc_status[0] = -89;
                output_buffer = null;
            }

            if (session.server_handle.m_socket == null) {
                trpc_status[0] = -88;
                output_buffer = null;
            }
                
            if (trpc_status[0] == 0) {
                output_buffer = session.server_handle.m_socket.
                                 trpc_call("JOBM_lockJobList", input_buffer, 
                                 trpc_status, trpc_interface_version, 3, 22, 
                                 session.server_handle.timeout, 0, trpc_fish_number,
                                 nbticket);
            }
    
            if (output_buffer != null) {
                output_length = output_buffer.length;
                /*
                ** If output_buffer is NULL for some other reason, then assume
                ** Statement Timed Out. If there is a communications error, then
                ** the communications error should have been returned by trpc_call().
                ** If the status says there is no string and output_buffer is NULL,
                ** then probably the server program had a protections violation.
                */  
            } else if (trpc_status[0] >= 0) {
                trpc_status[0] = -1030;
            }
    
            if (trpc_status[0] < 0) {
                output_length = trpc_status[0];
                switch (trpc_status[0]) {
                    case -1030: { status = -10;   break; } /* SE_STMT_TIMED_OUT */
                    case -1035: { status = -60;   break; } /* SE_MMTP_REJECTED_FUNCTION, */                
                    case -1027: { status = -103;  break; } /* SE_MMTP_DEADLOCKED */               
                    case -90:   { status = -102;  break; } /* SE_FUNCTION_TABLE_FULL */           
                    case -89:   { status = -41;   break; } /* ST_TRPC_SIM_NETWORK_IPHASE_ERROR */
                    case -88:   { status = -12;   break; } /* SE_INVALID_SESSION_HANDLE */        
                    case -87:   { status = -24;   break; } /* SE_STMT_INVALID */               
                    case -4:    { status = -99;   break; } /* trpc conn lost, try restarting */   
                    case -2:    { status = -2;    break; } /* already busy */                     
                
                    default:    { status = -100;    break; } /* unexpected error */
                } 
            }
                
            // Only a reply of exactly 4 bytes yields the server's status. Any other length is
            // reported as -3.
            if (output_length >= 0) {
				    
                /* status (int) */
                status = EFRPCUtility.bufferToint32(
                    output_buffer,
                    output_index,
                    trpc_interface_version,
                    trpc_server,
                    trpc_encrypt);
                output_index += 4;
                
                if (output_index != output_length) {
                    System.err.println("JOBM_lockJobList: ERROR: output_index " + output_index + " != output_length " + output_length);
                    status = -3; /* bad data on client side */
                }
            }
        }
        return status;
	}

	
	public static class trpc_nonblocking_JOBM_lockJobList extends Thread {
		private final HarmonyJOBM		owner;
		HarmonySessionHandle			session;
		HarmonyNBTicket 				nbticket;
		int		trpc_use_backwards;

		public trpc_nonblocking_JOBM_lockJobList (HarmonyJOBM ownerPtr,
			HarmonySessionHandle session, HarmonyNBTicket nbticket, int trpc_use_backwards) {
				super("trpc_nonblocking_JOBM_lockJobList_thread");
				owner = ownerPtr;
				this.session = session;
				this.nbticket = nbticket;
				this.trpc_use_backwards = trpc_use_backwards;
		}
	
		public void free() {
			session = null;
			nbticket = null;
		}
	
		/**
		 * The worker picks the bridge or the trpc call according to the backwards flag captured
		 * when it was built.
		 */
		public void run() {
			int		status = 0;
			int ignore;
			if (trpc_use_backwards == 0) {
				status = owner.trpc_blocking_JOBM_lockJobList(session,nbticket);
			}
			else {
				BridgeJOBM bridge = new BridgeJOBM();
				status = bridge.lockJobList(session,nbticket);
			}
			if (nbticket != null) {
				nbticket.finished(status);
			}
			free();
		}

	}

	public int lockJobList (HarmonySessionHandle session, HarmonyNBTicket nbticket) {
	    int status = 0; /* 0=Success */
	    int trpc_use_backwards = 0;
	    int disable_callback = 0;
	
	    if (session.server_handle != null
	        && session.server_handle.backwards) {
	        trpc_use_backwards = 1;
	    }
	
	    if (disable_callback == 0) /* perform callback */
	    {
	        // With no ticket and the backwards flag set, the bridge runs synchronously on the
	        // caller's thread.
	        if (nbticket == null) {
				// use java threads to impersonate non blocking calls
	            if (trpc_use_backwards != 0) {
					BridgeJOBM bridge = new BridgeJOBM();
					status = bridge.lockJobList(session,nbticket);
				}
	            else {
					// Without a ticket, a private ticket plus a directly started thread give
					// blocking behaviour, and the result is taken from results[0].
					HarmonyNBTicket ticket = new HarmonyNBTicket();
					trpc_nonblocking_JOBM_lockJobList post =
						new trpc_nonblocking_JOBM_lockJobList(this,session,
						ticket,trpc_use_backwards);
					post.start();
					ticket.block();
					ticket.cancel();
					post = null;
		    			double	progress[] = new double[1];
		    			int		statuses[] = new int[1];
		    			int		results[]  = new int[1];
				
		    			ticket.check_progress(progress,statuses,results);
		    			ticket = null;
					status = results[0];
				}
			} else {
	            status = 0;
	            // The ticket gets the server handle before the worker is queued through
	            // addFunction, and the method returns 0 immediately.
	            nbticket.server_handle = session.server_handle; 
				trpc_nonblocking_JOBM_lockJobList post =
					new trpc_nonblocking_JOBM_lockJobList(this,session,nbticket,
					trpc_use_backwards);
	        			session.server_handle.addFunction(post);
	    			post = null;
			}
	    }
	
	    return status;
	}
	
	
	/**
	 * This releases the job list lock taken by lockJobList, using the same request and reply
	 * layout: a 4-byte secure_handle in, a 4-byte status out.
	 */
	public int trpc_blocking_JOBM_unlockJobList (HarmonySessionHandle session,
			HarmonyNBTicket nbticket)
    {
        byte[] input_buffer = null;
        int input_length = 0;
        int input_block = 0;
        int input_index = 0;
        
        byte[] output_buffer = null;
        int output_length = 0;
        int output_block = 0;
        int output_index = 0;
        int status = 0;
        int function_size_limitation = 16; /* macro substitution goes here */
        int error_sim = 0;
        
        HarmonyServerHandle trpc_server = session.server_handle;
        if (session.server_handle == null) {
            return -12;
        }
        
        synchronized ( trpc_server.fish_state_mutex ) {	
            long trpc_fish_number = EFRPCUtility.getFishCounter(trpc_server);
            int trpc_interface_version = session.server_handle.trpc_version;
            int trpc_encrypt = session.server_handle.encrypt;
            boolean trpc_zero_terminator = session.server_handle.zero_terminator;
            
            /* input block */

            input_block += 4; /* secure_handle */


			    
            input_length = input_block + 0;
    
            if (input_length > 0) {
                input_buffer = new byte[input_length];
            }

            EFRPCUtility.int32ToBuffer(
                input_buffer,
                input_index,
                session.secure_handle,
                trpc_interface_version,
                trpc_server,
                trpc_encrypt);
            input_index += 4;
          
            if (input_index != input_length) {
                System.err.println("JOBM_unlockJobList: ERROR: input_index " + input_index + " != input_length " + input_length);
            }
    
            int[] trpc_status = new int[1];
            trpc_status[0] = 0;
            
            if (error_sim != 0) {
                trpc_status[0] = -89;
                output_buffer = null;
            }

            if (session.server_handle.m_socket == null) {
                trpc_status[0] = -88;
                output_buffer = null;
            }

            if (trpc_status[0] == 0) {
                output_buffer = session.server_handle.m_socket.
								 trpc_call("JOBM_unlockJobList", input_buffer, 
                                 trpc_status, trpc_interface_version, 3, 22, 
                                 session.server_handle.timeout, 0, trpc_fish_number, nbticket);
            }
    
            if (output_buffer != null) {
                output_length = output_buffer.length;
            /*
            ** If output_buffer is NULL for some other reason, then assume
            ** Statement Timed Out. If there is a communications error, then
            ** the communications error should have been returned by trpc_call().
            ** If the status says there is no string and output_buffer is NULL,
            ** then probably the server program had a protections violation.
            */  
            } else if (trpc_status[0] >= 0) {
                trpc_status[0] = -1030;
            }

            // A negative transport status takes output_length below zero, so the reply is not
            // decoded and the mapped code is returned.
            if (trpc_status[0] < 0) {
                output_length = trpc_status[0];
                switch (trpc_status[0]) {
                    case -1030: { status = -10;   break; } /* SE_STMT_TIMED_OUT */
                    case -1035: { status = -60;   break; } /* SE_MMTP_REJECTED_FUNCTION, */                
                    case -1027: { status = -103;  break; } /* SE_MMTP_DEADLOCKED */               
                    case -90:   { status = -102;  break; } /* SE_FUNCTION_TABLE_FULL */           
                    case -89:   { status = -41;   break; } /* ST_TRPC_SIM_NETWORK_IPHASE_ERROR */
                    case -88:   { status = -12;   break; } /* SE_INVALID_SESSION_HANDLE */        
                    case -87:   { status = -24;   break; } /* SE_STMT_INVALID */               
                    case -4:    { status = -99;   break; } /* trpc conn lost, try restarting */   
                    case -2:    { status = -2;    break; } /* already busy */                     
                
                    default:    { status = -100;    break; } /* unexpected error */
                } 
            }
            
            // The reply must be exactly one int. Any other length turns the result into -3.
            if (output_length >= 0) {
                /* status (int) */
                status = EFRPCUtility.bufferToint32(
                    output_buffer,
                    output_index,
                    trpc_interface_version,
                    trpc_server,
                    trpc_encrypt);
                output_index += 4;
                
                if (output_index != output_length) {
                    System.err.println("JOBM_unlockJobList: ERROR: output_index " + output_index + " != output_length " + output_length);
                    status = -3; /* bad data on client side */
                }
            }
        }
        return status;
	}



	public static class trpc_nonblocking_JOBM_unlockJobList extends Thread {
		private final HarmonyJOBM		owner;
		HarmonySessionHandle			session;
		HarmonyNBTicket 				nbticket;
		int		trpc_use_backwards;

		public trpc_nonblocking_JOBM_unlockJobList (HarmonyJOBM ownerPtr,
			HarmonySessionHandle session, HarmonyNBTicket nbticket, int trpc_use_backwards) {
				super("trpc_nonblocking_JOBM_unlockJobList_thread");
				owner = ownerPtr;
				this.session = session;
				this.nbticket = nbticket;
				this.trpc_use_backwards = trpc_use_backwards;
		}
	
		public void free() {
			session = null;
			nbticket = null;
		}
	
		public void run() {
			int		status = 0;
			int ignore;
			if (trpc_use_backwards == 0) {
				status = owner.trpc_blocking_JOBM_unlockJobList(session,nbticket);
			}
			else {
				BridgeJOBM bridge = new BridgeJOBM();
				status = bridge.unlockJobList(session,nbticket);
			}
			if (nbticket != null) {
				nbticket.finished(status);
			}
			free();

		}

	}

	/**
	 * This mirrors lockJobList. It is synchronous when nbticket is null, and otherwise it returns
	 * 0 and reports the result through the ticket.
	 */
	public int unlockJobList (HarmonySessionHandle session, HarmonyNBTicket nbticket) {
	    int status = 0; /* 0=Success */
	    int trpc_use_backwards = 0;
	    int disable_callback = 0;
	
	    if (session.server_handle != null
	        && session.server_handle.backwards) {
	        trpc_use_backwards = 1;
	    }
	
	    if (disable_callback == 0) /* perform callback */
	    {
	        if (nbticket == null) {
				// use java threads to impersonate non blocking calls
	            if (trpc_use_backwards != 0) {
					BridgeJOBM bridge = new BridgeJOBM();
					status = bridge.unlockJobList(session,nbticket);
				}
			else {
					// The caller waits on this private ticket until the worker finishes, then
					// reads the status from results[0].
					HarmonyNBTicket ticket = new HarmonyNBTicket();
					trpc_nonblocking_JOBM_unlockJobList post =
						new trpc_nonblocking_JOBM_unlockJobList(this,session,
							ticket,trpc_use_backwards);
					post.start();
					ticket.block();
					ticket.cancel();
					post = null;
		    			double	progress[] = new double[1];
		    			int		statuses[] = new int[1];
		    			int		results[]  = new int[1];
			
		    			ticket.check_progress(progress,statuses,results);
		    			ticket = null;
					status = results[0];
				}
		} else {
	            status = 0;
	            // The ticket must carry the server handle before the worker is queued.
	            nbticket.server_handle = session.server_handle; 
				trpc_nonblocking_JOBM_unlockJobList post =
					new trpc_nonblocking_JOBM_unlockJobList(this,session,
						nbticket,trpc_use_backwards);
	       			session.server_handle.addFunction(post);
	    			post = null;
			}
	    }
	
	    return status;
	}
	
}
