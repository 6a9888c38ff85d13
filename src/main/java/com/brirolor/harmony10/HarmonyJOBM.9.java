package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeJOBM;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonySessionHandle;

/** HarmonyJOBM
 */

public class HarmonyJOBM {
/******************************************************************************
 *
 * M_trpc_physical_trpc_blocking_JOBM_relocateJobs(HarmonySessionHandle, byte[][], byte[][][], int[][], int[], byte[], byte[], byte[], HarmonyNBTicket)
 *
 * Make the actual call to the Job Manager to 
 *   Relocate one or more jobs to a different job store.  
 *
 * 
 * Parameters:
 * [IN] session
 *   A successful JOBM_login Session Handle.
 *
 * [IN] joblist[]
 *   An array of job_ids for the transfered jobs.
 *
 * [OUT] new_job_ids[]
 *   The new JobIDs of the relocated jobs.
 *
 * [IN/OUT] num_jobs[]
 *   Number of entries in joblist.
 *
 * [IN] pointer to null terminated string to job storage location 
 *      to be relocated to.
 * [IN] remote_user
 *      user name at target node. 
 * [IN] remote_password 
 *      password for access to target node. 
 * 
 * Return:  int
 *   error code.
 *
 *****************************************************************************/


  public class trpc_nonblocking_JOBM_relocateJobs
    extends Thread {
    HarmonySessionHandle session;
    byte[][] joblist;
    byte[][][] new_job_ids;
    int[][] results;
    int[] num_jobs;
    byte[] destination;
    byte[] remoteuser;
    byte[] remotepassword;
    /* place to store nonblocking state */
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_nonblocking_JOBM_relocateJobs(HarmonySessionHandle session,
					      byte[][] joblist,
					      byte[][][] new_job_ids,
					      int[][] results,
					      int[] num_jobs,
					      byte[] destination,
					      byte[] remoteuser,
					      byte[] remotepassword,
					      HarmonyNBTicket nbticket,
					      int trpc_use_backwards) {
      super("trpc_nonblocking_JOBM_relocateJobs_thread");
      this.session = session;
      this.joblist = joblist;
      this.new_job_ids = new_job_ids;
      this.results = results;
      this.num_jobs = num_jobs;
      this.destination = destination;
      this.remoteuser = remoteuser;
      this.remotepassword = remotepassword;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }

    //** declare local function to free this object
    public void free() {
      session = null;
      joblist = null;
      new_job_ids = null;
      destination = null;
      remoteuser = null;
      remotepassword = null;
      nbticket = null;
    }

    public void run() {
      int result = 0;
      if (trpc_use_backwards == 0) {
	result = trpc_blocking_JOBM_relocateJobs(session,
						 joblist,
						 new_job_ids,
						 results,
						 num_jobs,
						 destination,
						 remoteuser,
						 remotepassword,
						 nbticket);
      } else {
	BridgeJOBM jsb = new BridgeJOBM();

	result = jsb.relocateJobs(session,
				  joblist,
				  new_job_ids,
				  results,
				  num_jobs,
				  destination,
				  remoteuser,
				  remotepassword,
				  nbticket);
      }
      // The finished call must come before free(), since free() nulls nbticket.
      if (nbticket != null) {
	nbticket.finished(result);
      }
      free();
    }
  }


/******************************************************************************
 *  JOBM_relocateJobs(HarmonySessionHandle, byte[][], byte[][][], int[][], int[], byte[], byte[], byte[], HarmonyNBTicket)
 *****************************************************************************/
  /**
   *  relocate Jobs 
   */
  public int relocateJobs(HarmonySessionHandle session,
			  byte[][] joblist,
			  byte[][][] new_job_ids,
			  int[][] results,
			  int[] num_jobs,
			  byte[] destination,
			  byte[] remoteuser,
			  byte[] remotepassword,
			  HarmonyNBTicket nbticket) {
    int result = 0;
    int trpc_use_backwards = 0;
    int trpc_fake_call = 0;

    if (session.server_handle != null) {
      if (session.server_handle.backwards) {
        trpc_use_backwards = 1;
      }
    }

    if (trpc_fake_call == 0) {
      if (nbticket != null) {
        result = 0;
        // The ticket is tied to this server before the thread starts, so progress checks can reach
        // it.
        nbticket.server_handle = session.server_handle;
        trpc_nonblocking_JOBM_relocateJobs ff =
        new trpc_nonblocking_JOBM_relocateJobs(session,
					       joblist,
					       new_job_ids,
					       results,
					       num_jobs,
					       destination,
					       remoteuser,
					       remotepassword,
					       nbticket,
					       trpc_use_backwards);
        ff.start();
        java.lang.Object ex = null;
      } else if (trpc_use_backwards != 0) {
	BridgeJOBM jsb = new BridgeJOBM();
	result = jsb.relocateJobs(session,
				  joblist,
				  new_job_ids,
				  results,
				  num_jobs,
				  destination,
				  remoteuser,
				  remotepassword,
				  nbticket);
      } else {
	HarmonyNBTicket ticket = new HarmonyNBTicket();
        trpc_nonblocking_JOBM_relocateJobs ff =
        new trpc_nonblocking_JOBM_relocateJobs(session,
					       joblist,
					       new_job_ids,
					       results,
					       num_jobs,
					       destination,
					       remoteuser,
					       remotepassword,
					       ticket,
					       trpc_use_backwards);
        ff.start();
        // block() waits for the worker; the call's result is then read back as error_code from
        // check_progress.
        ticket.block();
        ticket.cancel();
        java.lang.Object ex = null;
        double[] fraction_finished = new double[1];
        int[] seconds_remaining = new int[1];
        int[] error_code = new int[1];
        ticket.check_progress(fraction_finished, seconds_remaining, error_code);
        ex = null;
        result = error_code[0];
      }

    }
    return result;
  }

  /**
   * trpc_physical_trpc_blocking_JOBM_relocateJobs Blocking External Subroutine Call
   */
  public int trpc_physical_trpc_blocking_JOBM_relocateJobs(
                                      HarmonySessionHandle session,
                                      byte[][] joblist,
                                      byte[][][] new_job_ids,
                                      int[][] results,
                                      int[] num_jobs,
                                      byte[] destination,
                                      byte[] remoteuser,
                                      byte[] remotepassword,
                                      HarmonyNBTicket nbticket)
  {
    int input_length = 0;
    int input_index = 0;

    byte[] input_buffer = null;

    byte[] output_buffer = null;

    int output_length = 0;
    int output_index = 0;

    int result = 0;


    int jobs_not_found = 0;

    if (session.server_handle == null) {
      // -12 is the same code used when there is no socket.
      return -12;
    }
    
    // This holds the per-server mutex for the whole build, send and unpack, so fish counter ids
    // and socket use stay in order across threads.
    synchronized (session.server_handle.fish_state_mutex) {
      long id = EFRPCUtility.getFishCounter(session.server_handle);
    
      // local shadow of handle variables
      int trpc_version = session.server_handle.trpc_version;
      int encrypt = session.server_handle.encrypt;
      boolean zero_term = session.server_handle.zero_terminator;
  

      /************************************************************
       * Calculate input_length
       ***********************************************************/
      /*########################################*/
        /* unsigned int VFL */
        input_length += 4;
    
        /*########################################*/
        /* byte array */
        input_length += 1;
              
        if (joblist != null) {
          int joblist_i = 0;
          int elemlen = 0;
          // Each joblist entry costs one sub-marker byte from version 2, plus its length and
          // terminator when present. For entries "ab" and null at version 2: (1+3)+1 = 5 bytes.
          for (joblist_i = 0; joblist_i < num_jobs[0]; joblist_i++) {
            if (trpc_version >= 2) {
              elemlen += 1;
            }
          
            if (joblist[joblist_i] != null) {
              elemlen += EFRPCUtility.bytestrlen(joblist[joblist_i]) + 1;
            }
          
            input_length += elemlen;
            elemlen = 0;
          }
        }
      
        /*########################################*/
        /* byte array */
        input_length += 1;
              
        /*////////////////////////////////////////*/
      
        /*########################################*/
        /* byte array */
        input_length += 1;
              
        /*////////////////////////////////////////*/
      
        /*########################################*/
        /* int */
        input_length += 1;
              
        if (num_jobs != null) {
          int elemlen = 0;
    
          elemlen += 4;
          input_length += elemlen;
          elemlen = 0;
        }
      
        /*////////////////////////////////////////*/
  
  
        /*########################################*/
        /* string */
        input_length += 1;
              
        if (destination != null) {
          int elemlen = 0;
    
          elemlen += EFRPCUtility.bytestrlen(destination) + 1;
    
          input_length += elemlen;
          elemlen = 0;
        }
      
        /*////////////////////////////////////////*/
      
      
        /*########################################*/
        /* string */
        input_length += 1;
              
        if (remoteuser != null) {
          int elemlen = 0;
    
          elemlen += EFRPCUtility.bytestrlen(remoteuser) + 1;
    
          input_length += elemlen;
          elemlen = 0;
        }
            
        /*////////////////////////////////////////*/
      
        /*########################################*/
        /* string */
        input_length += 1;
              
        if (remotepassword != null) {
          int elemlen = 0;
    
          elemlen += EFRPCUtility.bytestrlen(remotepassword) + 1;
    
          input_length += elemlen;
          elemlen = 0;
        }
      
        /*////////////////////////////////////////*/
    
      /*########################################*/
    
      if (input_length > 0) {
        input_buffer = new byte[input_length];
      }
        
      /*----------------------------------------*/
      /* string */
      if (remotepassword == null) {
        input_buffer[input_index++] = 0x00;
      } else {
        input_buffer[input_index++] = 15+1;
        int len = EFRPCUtility.bytestrlen(remotepassword);
        System.arraycopy(remotepassword, 0, input_buffer,
                         input_index, len);
        if (trpc_version >= 10 &&
            (trpc_version < 12 ? encrypt == 1 : true)) {
          // The terminator is written before the loop so that it is encrypted along with the len
          // bytes; the loop runs len+1 times. For "ab" it covers three bytes.
          input_buffer[input_index+len] = 0x00;
          for (int str_i = input_index;
               str_i < input_index+len+1;
               str_i++) {
            input_buffer[str_i] = EFRPCUtility.encryptByte(input_buffer[str_i],session.server_handle);    
          }
          input_index += len + 1;
        } else {
          // Plain path: the len bytes go out as is, followed by one clear 0x00 terminator, so both
          // paths use len+1 bytes.
          input_index += len;
          input_buffer[input_index++] = 0x00;         
        }
      }
      
      /*----------------------------------------*/
      /* string */
      if (remoteuser == null) {
        input_buffer[input_index++] = 0x00;
      } else {
        input_buffer[input_index++] = 15+1;
        int len = EFRPCUtility.bytestrlen(remoteuser);
        System.arraycopy(remoteuser, 0, input_buffer,
                         input_index, len);
        if (trpc_version >= 10 &&
            (trpc_version < 12 ? encrypt == 1 : true)) {
          input_buffer[input_index+len] = 0x00;
          for (int str_i = input_index;
               str_i < input_index+len+1;
               str_i++) {
            input_buffer[str_i] = EFRPCUtility.encryptByte(input_buffer[str_i],session.server_handle);    
          }
          input_index += len + 1;
        } else {
          input_index += len;
          input_buffer[input_index++] = 0x00;         
        }
      }
      
      /*----------------------------------------*/
      /* string */
      if (destination == null) {
        input_buffer[input_index++] = 0x00;
      } else {
        input_buffer[input_index++] = 15+1;
        int len = EFRPCUtility.bytestrlen(destination);
        System.arraycopy(destination, 0, input_buffer,
                         input_index, len);
        if (trpc_version >= 10 &&
            encrypt == 1) {
          input_buffer[input_index+len] = 0x00;
          for (int str_i = input_index;
               str_i < input_index+len+1;
               str_i++) {
            input_buffer[str_i] = EFRPCUtility.encryptByte(input_buffer[str_i],session.server_handle);    
          }
          input_index += len + 1;
        } else {
          input_index += len;
          input_buffer[input_index++] = 0x00;         
        }
      }
      
      /*----------------------------------------*/
      /* int */
      if (num_jobs == null) {
        input_buffer[input_index++] = 0x00;
      } else {
        input_buffer[input_index++] = 15+1;
        EFRPCUtility.int32ToBuffer(input_buffer, input_index, num_jobs[0], trpc_version, session.server_handle, encrypt);
        input_index += 4;   
      }
      
      /*----------------------------------------*/
      /* int array */
      if (results == null) {
        jobs_not_found = 1;
        input_buffer[input_index++] = 0x00;
      } else {
        input_buffer[input_index++] = 15+1;
      }
      
      /*----------------------------------------*/
      /* byte array */
      if (new_job_ids == null) {
        input_buffer[input_index++] = 0x00;
      } else {
        input_buffer[input_index++] = 15+1;
      }
      
      /*----------------------------------------*/
      /* byte array */
      if (joblist == null) {
        input_buffer[input_index++] = 0x00;
      } else {
        input_buffer[input_index++] = 15+1;
        // Needs num_jobs to be non-null, and joblist to hold at least num_jobs[0] entries,
        // whenever joblist is non-null. The length pass assumes the same.
        for (int index1_i = 0;
             index1_i < num_jobs[0];
             index1_i++) {
          if (joblist[index1_i] == null) {
            input_buffer[input_index++] = 0x00;
          } else {
            // The per-element marker is sent only from version 2. An older peer gets no marker for
            // present entries but still gets 0x00 for null ones, which matches the length pass.
            if (trpc_version >= 2) {
              input_buffer[input_index++] = 0x0F+1;
            }


            int len = EFRPCUtility.bytestrlen(joblist[index1_i]);
            System.arraycopy(joblist[index1_i], 0, input_buffer,
                             input_index, len);
            if (trpc_version >= 10 &&
                encrypt == 1) {
              input_buffer[input_index+len] = 0x00;
              for (int str_i = input_index;
                   str_i < input_index+len+1;
                   str_i++) {
                input_buffer[str_i] = EFRPCUtility.encryptByte(input_buffer[str_i],session.server_handle);    
              }
              input_index += len + 1;
            } else {
              input_index += len;
              input_buffer[input_index++] = 0x00;         
            }
          }
        }
      }
      
      /*----------------------------------------*/
      /* byte sequence */
      EFRPCUtility.int32ToBuffer(input_buffer, input_index, session.secure_handle, trpc_version, session.server_handle, encrypt);
      input_index += 4;
    
      // A mismatch is only logged and the call goes ahead anyway, so the length pass and the
      // packing order must be changed together.
      if (input_index != input_length) {
        System.err.println("JOBM_relocateJobs: ERROR: input_index " +
                           input_index +
                           " != input_length " +
                           input_length);
      }
      int[] code = new int[1];
      code[0] = 0;
      // Codes -89 (results null) and -88 (no socket) skip the socket call. They map below to -41
      // and -12.
      if (jobs_not_found == 1) {
        code[0] = -89;
        output_buffer = null;
      }
    
      if (session.server_handle.m_socket == null) {
        code[0] = -88;
        output_buffer = null;
      }
    
      if (code[0] == 0) {
        output_buffer = session.server_handle.m_socket.trpc_call("JOBM_relocateJobs",
                                             input_buffer, code,
                                             trpc_version, 3, 22,
                                             session.server_handle.timeout,
                                             0, id, nbticket);
      }
    
      // A null reply with a non-negative code is turned into -1030, which maps to -10, so the
      // unpack loop never reads a null buffer.
      if (output_buffer != null) {
        output_length = output_buffer.length;
      } else if (code[0] >= 0) {
        code[0] = -1030;
      }
    
      // Maps socket and transport codes to API error codes. Any code not listed becomes -100.
      if (code[0] < 0) {
        output_length = code[0];
        if (output_length == -2) {
          result = -2;
        } else if (output_length == -4) {
          result = -99;
        } else if (output_length == -90) {
          result = -102;
        } else if (output_length == -1027) {
          result = -103;
        } else if (output_length == -1030) {
          result = -10;
        } else if (output_length == -1035) {
          result = -60;
        } else if (output_length == -89) {
          result = -41;
        } else if (output_length == -88) {
          result = -12;
        } else if (output_length == -87) {
          result = -24;
        } else {
          result = -100;
        }
      }
      /**************************************************************************
       * Unpacking CMIT Outputs
       *************************************************************************/
      int cont = 1;
      // This loop runs at most once; it exists so that the malformed-reply checks can break out of
      // it. On a transport error nothing is unpacked and the mapped result stands.
      while (cont == 1) {
        if (output_length < 0) {
          cont = 0;
        }
    
        if (output_length >= 0) {
          /*----------------------------------------*/
          /* int */
          result = EFRPCUtility.bufferToint32(output_buffer, output_index,
                               trpc_version, session.server_handle, encrypt);
          output_index += 4;
        
          /*----------------------------------------*/
        
          /*----------------------------------------*/
          /* int */
          if (num_jobs != null) {
            if (output_buffer[output_index++] == 0x00) {
              // This clears only the local reference; the caller's array keeps its old value.
              num_jobs = null;
            } else {
              num_jobs[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, session.server_handle, encrypt);
        
              output_index += 4;
            }
          } else {
            if (output_buffer[output_index++] == 0x00) {
            } else {
              output_index += 4;
            }
          }
      
          /*----------------------------------------*/
        
          /*----------------------------------------*/
          /* int array */
          if (num_jobs != null && num_jobs[0] > output_length - output_index) {
            result = -3;
            break;
          }
          if (results != null) {
            if (output_buffer[output_index++] != 0x00) {
              // Each result is 4 bytes. For example, 3 jobs need 12 bytes left after the marker,
              // or the reply is rejected with -3.
              if (num_jobs[0] > (output_length - output_index) / 4) {
                result = -3;
                break;
              }
    
              if (num_jobs[0] <= 0) {
                results[0] = null;
              } else {  
                results[0] = new int[num_jobs[0]];
              }
    
    
              int array_ptr = 0;
              for (int index1_i = 0;
                   index1_i < num_jobs[0];
                   index1_i++) {
              }
              for (int index1_i = 0;
                   index1_i < num_jobs[0];
                   index1_i++) {
                results[0][index1_i] = EFRPCUtility.bufferToint32(output_buffer,
                                                   output_index+array_ptr,
                                                   trpc_version,
                                                   session.server_handle,
                                                   encrypt);
                array_ptr += 4;
              }
              output_index += array_ptr;
              array_ptr = 0;
            } else {
              results[0] = null;
            }
          } else {
            if (output_buffer[output_index++] != 0x00) {
              for (int index1_i = 0;
                   index1_i < num_jobs[0];
                   index1_i++) {
    
                output_index += 4;
              }
            }
          }
      
          /*----------------------------------------*/
        
          /*----------------------------------------*/
          /* byte array */
          byte sub_byte_type = 15+1;
          if (new_job_ids != null) {
            if (output_buffer[output_index++] != 0x00) {
    
              if (num_jobs[0] <= 0) {
                new_job_ids[0] = null;
              } else {  
                new_job_ids[0] = new byte[num_jobs[0]][];
              }
    
    
              for (int index1_i = 0;
                   index1_i < num_jobs[0];
                   index1_i++) {
    
              }
    
              for (int index1_i = 0;
                   index1_i < num_jobs[0];
                   index1_i++) {
                // Before version 2 no per-element marker is sent, so sub_byte_type keeps its prior
                // value, which starts as present (16).
                if (trpc_version >= 2) {
                  sub_byte_type = output_buffer[output_index++];
                }
    
    
                if (sub_byte_type == 0x00) {
                  new_job_ids[0][index1_i] = null;
                } else {
                  int[] len = new int[1];
                  new_job_ids[0][index1_i] =
                     EFRPCUtility.bufferToString(output_buffer,
                                                 output_index,
                                                 zero_term,
                                                 trpc_version,
                                                 session.server_handle,
                                                 len,
                                                 encrypt);
               
                  // len[0] is filled in by bufferToString with the number of bytes it used,
                  // terminator included, for this entry.
                  output_index += len[0];
              
                }
              }
            } else {
              new_job_ids[0] = null;
            }
          } else {
            if (output_buffer[output_index++] != 0x00) {
      
              for (int index1_i = 0;
                   index1_i < num_jobs[0];
                   index1_i++) {
                if (trpc_version >= 2) {
                  sub_byte_type = output_buffer[output_index++];
                }
    
    
                if (sub_byte_type == 0x00) {
                } else {
                  int[] len = new int[1];
                  output_index += len[0];
                }
    
              }
            }
          }
      
          /*----------------------------------------*/
          if (output_index != output_length) {
            System.err.println("JOBM_relocateJobs: ERROR: output_index " +
                               output_index +
                               " != output_length " +
                               output_length);
            result = -3;
          }
    
          cont = 0;
        }
      }
    }
    return result;
  }
  


  /**
   * Same worker as above, except that the backwards flag skips the call and reports 0. It is
   * queued on the server handle rather than started here.
   */
  public class trpc_physical_trpc_nonblocking_JOBM_relocateJobs
    extends Thread {
    HarmonySessionHandle session;
    byte[][] joblist;
    byte[][][] new_job_ids;
    int[][] results;
    int[] num_jobs;
    byte[] destination;
    byte[] remoteuser;
    byte[] remotepassword;
    /* place to store nonblocking state */
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_physical_trpc_nonblocking_JOBM_relocateJobs(HarmonySessionHandle session,
							    byte[][] joblist,
							    byte[][][] new_job_ids,
							    int[][] results,
							    int[] num_jobs,
							    byte[] destination,
							    byte[] remoteuser,
							    byte[] remotepassword,
							    HarmonyNBTicket nbticket,
							    int trpc_use_backwards) {
      super("trpc_physical_trpc_nonblocking_JOBM_relocateJobs_thread");
      this.session = session;
      this.joblist = joblist;
      this.new_job_ids = new_job_ids;
      this.results = results;
      this.num_jobs = num_jobs;
      this.destination = destination;
      this.remoteuser = remoteuser;
      this.remotepassword = remotepassword;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }

    //** declare local function to free this object
    public void free() {
      session = null;
      joblist = null;
      new_job_ids = null;
      destination = null;
      remoteuser = null;
      remotepassword = null;
      nbticket = null;
    }

    public void run() {
      int result = 0;
      if (trpc_use_backwards == 0) {
	result = trpc_physical_trpc_blocking_JOBM_relocateJobs(session,
							       joblist,
							       new_job_ids,
							       results,
							       num_jobs,
							       destination,
							       remoteuser,
							       remotepassword,
							       nbticket);
      }
      if (nbticket != null) {
	nbticket.finished(result);
      }
      free();
    }
  }


  /**
   * trpc_physical_JOBM_relocateJobs
   */
  public int trpc_physical_JOBM_relocateJobs(HarmonySessionHandle session,
					     byte[][] joblist,
					     byte[][][] new_job_ids,
					     int[][] results,
					     int[] num_jobs,
					     byte[] destination,
					     byte[] remoteuser,
					     byte[] remotepassword,
					     HarmonyNBTicket nbticket) {
    int result = 0;
    int trpc_use_backwards = 0;
    int trpc_fake_call = 0;

    if (trpc_fake_call == 0) {
      if (nbticket != null) {
        result = 0;
        nbticket.server_handle = session.server_handle;
        trpc_physical_trpc_nonblocking_JOBM_relocateJobs ff = 
        new trpc_physical_trpc_nonblocking_JOBM_relocateJobs(session,
							     joblist,
							     new_job_ids,
							     results,
							     num_jobs,
							     destination,
							     remoteuser,
							     remotepassword,
							     nbticket,
							     trpc_use_backwards);
        session.server_handle.addFunction(ff);
        java.lang.Object ex = null;
      } else if (trpc_use_backwards != 0) {
      } else {
	HarmonyNBTicket ticket = new HarmonyNBTicket();
        trpc_physical_trpc_nonblocking_JOBM_relocateJobs ff = 
        new trpc_physical_trpc_nonblocking_JOBM_relocateJobs(session,
							     joblist,
							     new_job_ids,
							     results,
							     num_jobs,
							     destination,
							     remoteuser,
							     remotepassword,
							     ticket,
							     trpc_use_backwards);
        session.server_handle.addFunction(ff);
        // This waits for the queued function to finish; the result comes from check_progress as
        // error_code.
        ticket.block();
        ticket.cancel();
        java.lang.Object ex = null;
        double[] fraction_finished = new double[1];
        int[] seconds_remaining = new int[1];
        int[] error_code = new int[1];
        ticket.check_progress(fraction_finished, seconds_remaining, error_code);
        ex = null;
        result = error_code[0];
      }

    }

    return result;
  }


}
/****************************** HarmonyJOBM **************************/
