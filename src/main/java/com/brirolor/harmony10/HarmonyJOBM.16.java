package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeJOBM;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyJOBM {

  // all jobm calls come in both synchronous and asynchronous versions.
  // synchronous versions cause current thread to block, asynchronous versions
  // return immediately and return results to the nbticket.finished method.
  // there are 2 levels of calls, one goes to trpc, the other goes to backwards.

  /**  Inserts a range of pages from the source job into the destination job
    at the given entry page. Blocks when nbticket is null, otherwise the
    result is reported to nbticket.
  */
  public int insertPageRange(HarmonySessionHandle session, byte[] source_job_id, int first_page_number, int last_page_number,
        byte[] destination_job_id, int entry_page_number, HarmonyNBTicket nbticket) {
    int result = 0;

    // use session to determine if message is backwards compatible.

    boolean trpc_use_backwards = false;

    int input_error = 0;

    // Routing depends only on the server handle's backwards flag. With a null handle the call
    // takes the trpc path, which then fails with -12.
    if ( session.server_handle != null && session.server_handle.backwards ) trpc_use_backwards = true;

    if ( input_error==0 ) {
      // With no ticket the call is synchronous. Backwards servers use the bridge directly, while
      // the others run the nonblocking thread with a private ticket and wait on it.
      if ( nbticket==null ) {
        if ( trpc_use_backwards ) {
          BridgeJOBM newbridge = new BridgeJOBM();
          result = newbridge.insertPageRange( session, source_job_id, first_page_number, last_page_number, destination_job_id, entry_page_number, nbticket );
        } else {
          // create a local ticket and use a separate thread to run the non-blocking version.
          HarmonyNBTicket local_ticket = new HarmonyNBTicket();
          trpc_nonblocking_JOBM_insertPageRange current_thread = new trpc_nonblocking_JOBM_insertPageRange( this, session, source_job_id, first_page_number, last_page_number, destination_job_id, entry_page_number, local_ticket, trpc_use_backwards ? 1 : 0 );
          current_thread.start();
          // block() waits for the worker's finished() call. The result is then read from the
          // ticket's progress, and cancel() comes first to release the ticket.
          local_ticket.block();
          local_ticket.cancel();
          current_thread = null;
          double[] percent_complete = new double[1];
          int[] progress_status = new int[1];
          int[] progress_result = new int[1];
          local_ticket.check_progress( percent_complete, progress_status, progress_result );
          local_ticket = null;
          result = progress_result[0];
        }
      } else {
        // store the server handle on the ticket
        nbticket.server_handle = session.server_handle;
        // hand a new nonblocking thread to the server handle
        trpc_nonblocking_JOBM_insertPageRange current_thread = new trpc_nonblocking_JOBM_insertPageRange( this, session, source_job_id, first_page_number, last_page_number, destination_job_id, entry_page_number, nbticket, trpc_use_backwards ? 1 : 0 );
        // The worker is queued on the server handle rather than started here, so the call returns
        // 0 at once and the real result arrives through nbticket.finished().
        session.server_handle.addFunction( current_thread );
        current_thread = null;
      }
    }

    return result;
  }

  public int trpc_blocking_JOBM_moveJobs(HarmonySessionHandle session, byte[][] job_list, int num_of_jobs, int which_queue, int queue_move_action, HarmonyNBTicket nbticket) {
    final String trpc_function_name = "JOBM_moveJobs";

    int input_length = 0;
    int input_index = 0;

    int output_length_returned = 0;
    int output_index = 0;

    byte[] input_serialized_result = null;
    byte[] output_serialized_result = null;

    int trpc_result_int = 0;

    // disable low-level network message-path for debug: set true to disable
    boolean trpc_disable = false;

    HarmonyServerHandle server_handle = session.server_handle;
    
    // Without a server handle the call fails before anything is built and returns -12. That is the
    // same code produced below when the socket is missing.
    if (server_handle==null) {
      trpc_result_int = -12;
      return trpc_result_int;
    }

    // The fish counter and the whole request/response exchange are held under fish_state_mutex.
    // This keeps concurrent calls on the same server handle from interleaving their counter values
    // and messages.
    synchronized( server_handle.fish_state_mutex ) {
      long fish_value = EFRPCUtility.getFishCounter( server_handle );

    int trpc_version = session.server_handle.trpc_version;
    int encryption_value = session.server_handle.encrypt;
    boolean zero_termination = session.server_handle.zero_terminator;

    // COMPUTE MESSAGE LENGTHS (input only)

    // queue_move_action
    input_length += 4;

    // array marker, or NULL array terminator
    input_length += 1;

    // array job_list
    if ( job_list != null ) {
      // The loop must count exactly what the write loop below emits for each entry: one marker
      // byte when trpc_version >= 2, plus string bytes and one terminator for a non-null entry.
      // For example, with version 2 and entries "ab" and null, that is 1+2+1 plus 1, so 5 bytes.
      int array_dimension_bytes = 0;
      // Only the first num_of_jobs entries are read, so job_list must hold at least that many
      // entries or the loop throws ArrayIndexOutOfBoundsException.
      for( int index_job_list = 0; index_job_list < num_of_jobs; index_job_list++ ) {
        int array_address_size = 0;
        if ( trpc_version >= 2 ) {
          array_address_size = 1;
        }
        array_dimension_bytes += array_address_size;
        int string_length = 0;
        // A null entry is counted only for its version marker here, but the write loop emits a
        // single 0 byte for it and no marker. The two counts agree only while that difference
        // stays as written, so change both loops together.
        if ( job_list[ index_job_list ] != null ) {
          int array_null_size = 1;
          string_length += EFRPCUtility.bytestrlen(job_list[ index_job_list ]);
          array_dimension_bytes += array_null_size;
        }
        array_dimension_bytes += string_length;
      }
      input_length += array_dimension_bytes;
    }

    // which_queue
    input_length += 4;

    // array numjobs
    input_length += 4;

    // secure_handle
    input_length += 4;

    if ( input_length > 0 ) {
      input_serialized_result = new byte[input_length];
    }

    // queue_move_action

    EFRPCUtility.int32ToBuffer( input_serialized_result, input_index, queue_move_action, trpc_version, server_handle, encryption_value );
    input_index += 4;

    // which_queue

    EFRPCUtility.int32ToBuffer( input_serialized_result, input_index, which_queue, trpc_version, server_handle, encryption_value );
    input_index += 4;

    // array numjobs

    EFRPCUtility.int32ToBuffer( input_serialized_result, input_index, num_of_jobs, trpc_version, server_handle, encryption_value );
    input_index += 4;

    // array job_list

    if ( job_list != null ) {
      // The marker byte is always written and is sized by the single byte counted above. A null
      // job_list is sent instead as one 0 byte, so both cases take exactly one byte.
      input_serialized_result[ input_index++ ] = (byte) 16;
      for( int index_job_list = 0; index_job_list < num_of_jobs; index_job_list++ ) {
        if ( job_list[ index_job_list ]==null ) {
          input_serialized_result[ input_index++ ] = 0;
        } else {
          if ( trpc_version >= 2 ) {
            input_serialized_result[ input_index++ ] = (byte) 16;
          }
          // string
          int bytestrlen = EFRPCUtility.bytestrlen( job_list[ index_job_list ] );
          // Non-null entries are written as the bytes before the first zero, as counted by
          // bytestrlen, followed by a single zero terminator. Sizing counts the same one
          // terminator byte, so "ab" takes 3 bytes, or 4 with the version 2 marker.
          System.arraycopy( job_list[ index_job_list ], 0, input_serialized_result, input_index, bytestrlen );
          // With trpc_version 10 or later and encryption_value 1, the terminator is placed first
          // and then encrypted with the string bytes. The position advance below is the same
          // bytestrlen + 1 as the plain path, so the sized length still matches.
          if ( trpc_version >= 10 && encryption_value == 1 ) {
            input_serialized_result[ input_index + bytestrlen ] = 0;
            for( int encrypt_index = input_index; encrypt_index < ( input_index + bytestrlen + 1 ); encrypt_index++ ) {
              input_serialized_result[ encrypt_index ] = EFRPCUtility.encryptByte( input_serialized_result[ encrypt_index ], server_handle );
            }
            input_index += bytestrlen + 1;
          } else {
            input_index += bytestrlen;
            // null terminator
            input_serialized_result[ input_index++ ] = 0;
          }
        }
      }
    } else {
      // NULL array terminator
      input_serialized_result[ input_index++ ] = 0;
    }

    // secure_handle

    EFRPCUtility.int32ToBuffer( input_serialized_result, input_index, session.secure_handle, trpc_version, server_handle, encryption_value );
    input_index += 4;

    // A mismatch here is only logged and the message is still sent. It means the sizing and write
    // loops have drifted apart.
    if ( input_index != input_length ) {
      System.err.println( "JOBM_moveJobs: ERROR: input_index " + input_index + " != input_length " + input_length );
    }

    int[] send_message_error_code_int = new int[1];
    byte[] send_message_return_value = null;
    send_message_error_code_int[0] = 0;
    if ( trpc_disable ) {
      send_message_error_code_int[0] = -89;
      send_message_return_value = null;
    }
    // This check runs after the debug disable, so a missing socket's -88 overrides -89 when both
    // apply.
    if ( server_handle.m_socket == null ) {
      send_message_error_code_int[0] = -88;
      send_message_return_value = null;
    }
    if ( send_message_error_code_int[0] == 0 ) {
      send_message_return_value = server_handle.m_socket.trpc_call( trpc_function_name, input_serialized_result, send_message_error_code_int, trpc_version, 3, 22, server_handle.timeout, 0, fish_value, nbticket );
    }
    // A null reply that carries a non-negative status is treated as a failure and forced to -1030,
    // which maps to -10.
    if ( send_message_return_value != null ) {
      output_length_returned = send_message_return_value.length;
      output_serialized_result = send_message_return_value;
    } else if( send_message_error_code_int[0] >= 0 ) {
      send_message_error_code_int[0] = -1030;
    }
    // map a failed call's status to a result code
    if ( send_message_error_code_int[0] < 0 ) {
      output_length_returned = send_message_error_code_int[0];
      switch( output_length_returned ) {
        case -2:
          trpc_result_int = -2;
          break;
        case -4:
          trpc_result_int = -99;
          break;
        case -90:
          trpc_result_int = -102;
          break;
        case -1027:
          trpc_result_int = -103;
          break;
        case -1030:
          trpc_result_int = -10 ;
          break;
        case -1035:
          trpc_result_int = -60;
          break;
        case -89:
          trpc_result_int = -41;
          break;
        case -88:
          trpc_result_int = -12;
          break;
        case -87:
          trpc_result_int = -24;
          break;
        default:
          // unknown error code
          trpc_result_int = -100;
          break;
      }
    }

    // for NO_ERROR, we want to take this output value back to the caller
    if ( output_length_returned >= 0 ) {
    // On success the result is the decoded server value, not the transport status.
    trpc_result_int = EFRPCUtility.bufferToint32( output_serialized_result, output_index, trpc_version, server_handle, encryption_value );
      output_index += 4;
      if ( output_index != output_length_returned ) {
        System.err.println( "JOBM_moveJobs: ERROR: output_index " + output_index + " != output_length " + output_length_returned );
        trpc_result_int = -3;
      }
    }

    }

    return trpc_result_int;
  }

  /**
   * A worker thread that runs one insertPageRange call and reports its result to the ticket.
   * free() drops its references once that is done.
   */
  public static class trpc_nonblocking_JOBM_insertPageRange extends Thread {

    HarmonySessionHandle session;
    byte[] source_job_id;
    int first_page_number;
    int last_page_number;
    byte[] destination_job_id;
    int entry_page_number;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_nonblocking_JOBM_insertPageRange( HarmonyJOBM parent,
        HarmonySessionHandle session,
        byte[] source_job_id,
        int first_page_number,
        int last_page_number,
        byte[] destination_job_id,
        int entry_page_number,
        HarmonyNBTicket nbticket,
        int trpc_use_backwards
        ) {
      super( "trpc_nonblocking_JOBM_insertPageRange_thread" );
      this.parent = parent;
      this.session = session;
      this.source_job_id = source_job_id;
      this.first_page_number = first_page_number;
      this.last_page_number = last_page_number;
      this.destination_job_id = destination_job_id;
      this.entry_page_number = entry_page_number;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    } // end of ctor

    private final HarmonyJOBM parent;
    public void free() {
      session = null;
      source_job_id = null;
      destination_job_id = null;
      nbticket = null;
    }

    public void run() {
      int result;
      if ( trpc_use_backwards == 0 ) {
        // trpc_blocking_JOBM_insertPageRange is called on the parent, so that method must exist in
        // HarmonyJOBM.
        result = parent.trpc_blocking_JOBM_insertPageRange( session, source_job_id, first_page_number, last_page_number, destination_job_id, entry_page_number, nbticket );
      } else {
        BridgeJOBM newbridge = new BridgeJOBM();
        result = newbridge.insertPageRange( session, source_job_id, first_page_number, last_page_number, destination_job_id, entry_page_number, nbticket );
        newbridge = null;
      }
      // The ticket is notified before free() clears it. Reversing the two would lose the result.
      if (nbticket!=null) nbticket.finished( result );
      free();
    } // end of run
  }

  /**
   * A worker thread for moveJobs, with the same lifecycle as the insertPageRange worker.
   */
  public static class trpc_nonblocking_JOBM_moveJobs extends Thread {

    HarmonySessionHandle session;
    byte[][] job_list;
    int num_jobs;
    int which_queue;
    int action;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_nonblocking_JOBM_moveJobs( HarmonyJOBM parent,
        HarmonySessionHandle session,
        byte[][] job_list,
        int num_jobs,
        int which_queue,
        int action,
        HarmonyNBTicket nbticket,
        int trpc_use_backwards
        ) {
      super( "trpc_nonblocking_JOBM_moveJobs_thread" );

      this.parent = parent;
      this.session = session;
      this.job_list = job_list;
      this.num_jobs = num_jobs;
      this.which_queue = which_queue;
      this.action = action;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;

    } // end of ctor

    private final HarmonyJOBM parent;
    public void free() {
      session = null;
      job_list = null;
      nbticket = null;
    }

    /**
     * Runs either the trpc request or the bridge, according to the flag fixed when the worker was
     * created, then reports the result and clears its references.
     */
    public void run() {
      int result;
      if ( trpc_use_backwards == 0 ) {
        result = parent.trpc_blocking_JOBM_moveJobs( session, job_list, num_jobs, which_queue, action, nbticket );
      } else {
        BridgeJOBM newbridge = new BridgeJOBM();
        result = newbridge.moveJobs( session, job_list, num_jobs, which_queue, action, nbticket );
        newbridge = null;
      }
      if (nbticket!=null) nbticket.finished( result );
      free();
    } // end of run
  }

  /**  Moves a batch of jobs within the given queue using the given action.
    Blocks when nbticket is null, otherwise the result is reported to nbticket.
  */
  public int moveJobs(HarmonySessionHandle session, byte[][] job_list, int num_of_jobs, int which_queue, int queue_move_action, HarmonyNBTicket nbticket) {
    int result = 0;

    // use session to determine if message is backwards compatible.

    boolean trpc_use_backwards = false;

    int input_error = 0;

    if ( session.server_handle != null && session.server_handle.backwards ) trpc_use_backwards = true;

    if ( input_error==0 ) {
      // Uses the same synchronous and asynchronous dispatch as insertPageRange.
      if ( nbticket==null ) {
        if ( trpc_use_backwards ) {
          BridgeJOBM newbridge = new BridgeJOBM();
          result = newbridge.moveJobs( session, job_list, num_of_jobs, which_queue, queue_move_action, nbticket );
        } else {
          // create a local ticket and use a separate thread to run the non-blocking version.
          HarmonyNBTicket local_ticket = new HarmonyNBTicket();
          trpc_nonblocking_JOBM_moveJobs current_thread = new trpc_nonblocking_JOBM_moveJobs( this, session, job_list, num_of_jobs, which_queue, queue_move_action, local_ticket, trpc_use_backwards ? 1 : 0 );
          current_thread.start();
          local_ticket.block();
          local_ticket.cancel();
          current_thread = null;
          double[] percent_complete = new double[1];
          int[] progress_status = new int[1];
          int[] progress_result = new int[1];
          local_ticket.check_progress( percent_complete, progress_status, progress_result );
          local_ticket = null;
          result = progress_result[0];
        }
      } else {
        // store the server handle on the ticket
        nbticket.server_handle = session.server_handle;
        // hand a new nonblocking thread to the server handle
        trpc_nonblocking_JOBM_moveJobs current_thread = new trpc_nonblocking_JOBM_moveJobs( this, session, job_list, num_of_jobs, which_queue, queue_move_action, nbticket, trpc_use_backwards ? 1 : 0 );
        session.server_handle.addFunction( current_thread );
        current_thread = null;
      }
    }

    return result;
  }

  public int trpc_blocking_JOBM_moveJobsRelative(HarmonySessionHandle session, byte[][] job_list, int num_of_jobs, int which_queue, int relative_move_amount, HarmonyNBTicket nbticket) {
    final String trpc_function_name = "JOBM_moveJobsRelative";

    int input_length = 0;
    int input_index = 0;

    int output_length_returned = 0;
    int output_index = 0;

    byte[] input_serialized_result = null;
    byte[] output_serialized_result = null;

    int trpc_result_int = 0;

    // disable low-level network message-path for debug: set true to disable
    boolean trpc_disable = false;

    HarmonyServerHandle server_handle = session.server_handle;
    
    if (server_handle==null) {
      trpc_result_int = -12;
      return trpc_result_int;
    }

    // The same serialization under the fish-state lock as moveJobs. Only the first int32 field
    // differs: it carries relative_move_amount.
    synchronized( server_handle.fish_state_mutex ) {
      long fish_value = EFRPCUtility.getFishCounter( server_handle );

    int trpc_version = session.server_handle.trpc_version;
    int encryption_value = session.server_handle.encrypt;
    boolean zero_termination = session.server_handle.zero_terminator;

    // COMPUTE MESSAGE LENGTHS (input only)

    // relative_move_amount
    input_length += 4;

    // array marker, or NULL array terminator
    input_length += 1;

    // array job_list
    if ( job_list != null ) {
      // The sizing must mirror the job_list write loop below, exactly as in moveJobs.
      int array_dimension_bytes = 0;
      for( int index_job_list = 0; index_job_list < num_of_jobs; index_job_list++ ) {
        int array_address_size = 0;
        if ( trpc_version >= 2 ) {
          array_address_size = 1;
        }
        array_dimension_bytes += array_address_size;
        int string_length = 0;
        if ( job_list[ index_job_list ] != null ) {
          int array_null_size = 1;
          string_length += EFRPCUtility.bytestrlen(job_list[ index_job_list ]);
          array_dimension_bytes += array_null_size;
        }
        array_dimension_bytes += string_length;
      }
      input_length += array_dimension_bytes;
    }

    // which_queue
    input_length += 4;

    // array numjobs
    input_length += 4;

    // secure_handle
    input_length += 4;

    if ( input_length > 0 ) {
      input_serialized_result = new byte[input_length];
    }

    // relative_move_amount

    EFRPCUtility.int32ToBuffer( input_serialized_result, input_index, relative_move_amount, trpc_version, server_handle, encryption_value );
    input_index += 4;

    // which_queue

    EFRPCUtility.int32ToBuffer( input_serialized_result, input_index, which_queue, trpc_version, server_handle, encryption_value );
    input_index += 4;

    // array numjobs

    EFRPCUtility.int32ToBuffer( input_serialized_result, input_index, num_of_jobs, trpc_version, server_handle, encryption_value );
    input_index += 4;

    // array job_list

    if ( job_list != null ) {
      input_serialized_result[ input_index++ ] = (byte) 16;
      for( int index_job_list = 0; index_job_list < num_of_jobs; index_job_list++ ) {
        if ( job_list[ index_job_list ]==null ) {
          input_serialized_result[ input_index++ ] = 0;
        } else {
          if ( trpc_version >= 2 ) {
            input_serialized_result[ input_index++ ] = (byte) 16;
          }
          // string
          int bytestrlen = EFRPCUtility.bytestrlen( job_list[ index_job_list ] );
          System.arraycopy( job_list[ index_job_list ], 0, input_serialized_result, input_index, bytestrlen );
          // The encrypted path also encrypts the zero terminator, which keeps the length at
          // bytestrlen + 1.
          if ( trpc_version >= 10 && encryption_value == 1 ) {
            input_serialized_result[ input_index + bytestrlen ] = 0;
            for( int encrypt_index = input_index; encrypt_index < ( input_index + bytestrlen + 1 ); encrypt_index++ ) {
              input_serialized_result[ encrypt_index ] = EFRPCUtility.encryptByte( input_serialized_result[ encrypt_index ], server_handle );
            }
            input_index += bytestrlen + 1;
          } else {
            input_index += bytestrlen;
            // null terminator
            input_serialized_result[ input_index++ ] = 0;
          }
        }
      }
    } else {
      // NULL array terminator
      input_serialized_result[ input_index++ ] = 0;
    }

    // secure_handle

    EFRPCUtility.int32ToBuffer( input_serialized_result, input_index, session.secure_handle, trpc_version, server_handle, encryption_value );
    input_index += 4;

    if ( input_index != input_length ) {
      System.err.println( "JOBM_moveJobsRelative: ERROR: input_index " + input_index + " != input_length " + input_length );
    }

    int[] send_message_error_code_int = new int[1];
    byte[] send_message_return_value = null;
    send_message_error_code_int[0] = 0;
    if ( trpc_disable ) {
      send_message_error_code_int[0] = -89;
      send_message_return_value = null;
    }
    if ( server_handle.m_socket == null ) {
      send_message_error_code_int[0] = -88;
      send_message_return_value = null;
    }
    if ( send_message_error_code_int[0] == 0 ) {
      // The arguments match moveJobs apart from the function name.
      send_message_return_value = server_handle.m_socket.trpc_call( trpc_function_name, input_serialized_result, send_message_error_code_int, trpc_version, 3, 22, server_handle.timeout, 0, fish_value, nbticket );
    }
    if ( send_message_return_value != null ) {
      output_length_returned = send_message_return_value.length;
      output_serialized_result = send_message_return_value;
    } else if( send_message_error_code_int[0] >= 0 ) {
      send_message_error_code_int[0] = -1030;
    }
    // map a failed call's status to a result code
    if ( send_message_error_code_int[0] < 0 ) {
      output_length_returned = send_message_error_code_int[0];
      switch( output_length_returned ) {
        case -2:
          trpc_result_int = -2;
          break;
        case -4:
          trpc_result_int = -99;
          break;
        case -90:
          trpc_result_int = -102;
          break;
        case -1027:
          trpc_result_int = -103;
          break;
        case -1030:
          trpc_result_int = -10 ;
          break;
        case -1035:
          trpc_result_int = -60;
          break;
        case -89:
          trpc_result_int = -41;
          break;
        case -88:
          trpc_result_int = -12;
          break;
        case -87:
          trpc_result_int = -24;
          break;
        default:
          // unknown error code
          trpc_result_int = -100;
          break;
      }
    }

    // for NO_ERROR, we want to take this output value back to the caller
    if ( output_length_returned >= 0 ) {
    trpc_result_int = EFRPCUtility.bufferToint32( output_serialized_result, output_index, trpc_version, server_handle, encryption_value );
      output_index += 4;
      if ( output_index != output_length_returned ) {
        System.err.println( "JOBM_moveJobsRelative: ERROR: output_index " + output_index + " != output_length " + output_length_returned );
        trpc_result_int = -3;
      }
    }

    }

    return trpc_result_int;
  }

  /**
   * A worker thread for moveJobsRelative, with the same lifecycle as the other workers.
   */
  public static class trpc_nonblocking_JOBM_moveJobsRelative extends Thread {

    HarmonySessionHandle session;
    byte[][] job_list;
    int num_jobs;
    int which_queue;
    int relative_move_amount;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_nonblocking_JOBM_moveJobsRelative( HarmonyJOBM parent,
        HarmonySessionHandle session,
        byte[][] job_list,
        int num_jobs,
        int which_queue,
        int relative_move_amount,
        HarmonyNBTicket nbticket,
        int trpc_use_backwards
        ) {
      super( "trpc_nonblocking_JOBM_moveJobsRelative_thread" );
      this.parent = parent;
      this.session = session;
      this.job_list = job_list;
      this.num_jobs = num_jobs;
      this.which_queue = which_queue;
      this.relative_move_amount = relative_move_amount;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    } // end of ctor

    private final HarmonyJOBM parent;
    public void free() {
      session = null;
      job_list = null;
      nbticket = null;
    }

    public void run() {
      int result;
      if ( trpc_use_backwards == 0 ) {
        result = parent.trpc_blocking_JOBM_moveJobsRelative( session, job_list, num_jobs, which_queue, relative_move_amount, nbticket );
      } else {
        BridgeJOBM newbridge = new BridgeJOBM();
        result = newbridge.moveJobsRelative( session, job_list, num_jobs, which_queue, relative_move_amount, nbticket );
        newbridge = null;
      }
      if (nbticket!=null) nbticket.finished( result );
      free();
    } // end of run
  }

  /**  Moves the jobs 'relative_move_amount' queue positions in the given queue.
    Blocks when nbticket is null, otherwise the result is reported to nbticket.
  */
  public int moveJobsRelative(HarmonySessionHandle session, byte[][] job_list, int num_of_jobs, int which_queue, int relative_move_amount, HarmonyNBTicket nbticket) {
    int result = 0;

    // use session to determine if message is backwards compatible.

    boolean trpc_use_backwards = false;

    int input_error = 0;

    if ( session.server_handle != null && session.server_handle.backwards ) trpc_use_backwards = true;

    if ( input_error==0 ) {
      // Uses the same synchronous and asynchronous dispatch as the other public calls.
      if ( nbticket==null ) {
        if ( trpc_use_backwards ) {
          BridgeJOBM newbridge = new BridgeJOBM();
          result = newbridge.moveJobsRelative( session, job_list, num_of_jobs, which_queue, relative_move_amount, nbticket );
        } else {
          // create a local ticket and use a separate thread to run the non-blocking version.
          HarmonyNBTicket local_ticket = new HarmonyNBTicket();
          trpc_nonblocking_JOBM_moveJobsRelative current_thread = new trpc_nonblocking_JOBM_moveJobsRelative( this, session, job_list, num_of_jobs, which_queue, relative_move_amount, local_ticket, trpc_use_backwards ? 1 : 0 );
          current_thread.start();
          local_ticket.block();
          local_ticket.cancel();
          current_thread = null;
          double[] percent_complete = new double[1];
          int[] progress_status = new int[1];
          int[] progress_result = new int[1];
          local_ticket.check_progress( percent_complete, progress_status, progress_result );
          local_ticket = null;
          result = progress_result[0];
        }
      } else {
        // store the server handle on the ticket
        nbticket.server_handle = session.server_handle;
        // hand a new nonblocking thread to the server handle
        trpc_nonblocking_JOBM_moveJobsRelative current_thread = new trpc_nonblocking_JOBM_moveJobsRelative( this, session, job_list, num_of_jobs, which_queue, relative_move_amount, nbticket, trpc_use_backwards ? 1 : 0 );
        session.server_handle.addFunction( current_thread );
        current_thread = null;
      }
    }

    return result;
  }

}
