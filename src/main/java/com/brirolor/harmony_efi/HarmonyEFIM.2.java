package com.brirolor.harmony_efi;

import com.brirolor.harmony_bridge.BridgeEFIM;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

public class HarmonyEFIM
{
  /**
   * This worker thread runs one getPQMId call and reports its result through the ticket. It uses
   * the bridge when the handle is in backwards mode, and the direct RPC otherwise.
   */
  public class trpc_nonblocking_EFIM_getPQMId extends Thread
  {
    HarmonyServerHandle server_handle;
    byte[] JobID;
    int[] pqm_id;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    
    public trpc_nonblocking_EFIM_getPQMId( HarmonyServerHandle in_server_handle, byte[] in_JobID, int[] out_pqm_id, HarmonyNBTicket in_nbticket, int in_usebackwards )
    {
      super( "trpc_nonblocking_EFIM_getPQMId_thread" );
      
      server_handle = in_server_handle;
      JobID = in_JobID;
      pqm_id = out_pqm_id;
      nbticket = in_nbticket;
      trpc_use_backwards = in_usebackwards;
    }
    
    /**
     * References are dropped once the call is finished, so the thread object does not keep the
     * handle, the ID or the ticket alive.
     */
    public void free()
    {
      server_handle = null;
      JobID = null;
      nbticket = null;
      
    }

    public void run()
    {
      int returnval = 0;
      
      if( trpc_use_backwards == 0 )
        returnval =  trpc_blocking_EFIM_getPQMId( server_handle, JobID, pqm_id, nbticket );
      else
        returnval = (new BridgeEFIM()).getPQMId( server_handle, JobID, pqm_id, nbticket );

      // The ticket must be told the result, because a caller waiting in block() depends on
      // finished() to wake it.
      if( nbticket != null )
        nbticket.finished( returnval );
      
      free();
      
    }
  }
  /**
   * There are three paths. Backwards mode without a ticket calls the bridge on the caller's
   * thread. With no ticket, the call runs on a worker thread and the caller waits for it. With a
   * ticket, the work is queued on the handle and 0 is returned at once, with the real result
   * arriving through the ticket.
   */
  public int getPQMId( HarmonyServerHandle in_server_handle, byte[] in_JobID, int[] out_pqm_id, HarmonyNBTicket in_nbticket )
  {
    int returnval = 0;
    int trpc_use_backwards = 0;
    HarmonyNBTicket nbticket;
    boolean is_done = false;

    // A null handle is never backwards mode, so it takes the direct RPC path, which returns -12
    // for a null handle.
    if( in_server_handle != null && in_server_handle.backwards )
      trpc_use_backwards = 1;
    
    if( !is_done )
    {
      if( in_nbticket == null )
      {
        if( trpc_use_backwards != 0 )
          returnval = ( new BridgeEFIM() ).getPQMId( in_server_handle, in_JobID, out_pqm_id, in_nbticket );  
        else
        {
          // run the call on its own thread and wait for its result
          nbticket = new HarmonyNBTicket();
          
          new trpc_nonblocking_EFIM_getPQMId( in_server_handle, in_JobID, out_pqm_id, nbticket, trpc_use_backwards ).start();
          
          nbticket.block();
          
          // After block() returns, the ticket is cancelled and then read. The call's result is the
          // return code reported by check_progress.
          nbticket.cancel();
  
          double[] progress = new double[1];
          int[] status = new int[1];
          int[] return_code = new int[1];
          nbticket.check_progress( progress, status, return_code );
          nbticket = null;
  
          returnval = return_code[0];
        }
      }
      else
      {
        returnval = 0;
        // The ticket is bound to the handle before queuing, so that the ticket can refer to the
        // server it runs on.
        in_nbticket.server_handle = in_server_handle;
        in_server_handle.addFunction( new trpc_nonblocking_EFIM_getPQMId( in_server_handle, in_JobID, out_pqm_id, in_nbticket, trpc_use_backwards ) );

        nbticket = null;
      }
    }

    return( returnval );
  }
  
  /**
   * This worker thread runs one getJobId call. It fills out_JobID[0] and reports the return code
   * through the ticket.
   */
  public class trpc_nonblocking_EFIM_getJobId extends Thread
  {
    HarmonyServerHandle server_handle;
    int pqm_id;
    byte[][] JobID;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    
    public trpc_nonblocking_EFIM_getJobId( HarmonyServerHandle in_server_handle, int in_pqm_id, byte[][] out_JobID, HarmonyNBTicket in_nbticket, int in_usebackwards )
    {
      super( "trpc_nonblocking_EFIM_getJobId_thread" );
      
      server_handle = in_server_handle;
      pqm_id = in_pqm_id;
      JobID = out_JobID;
      nbticket = in_nbticket;
      trpc_use_backwards = in_usebackwards;
    }
    
    public void free()
    {
      server_handle = null;
      JobID = null;
      nbticket = null;
      
    }

    public void run()
    {
      int returnval = 0;
      
      if( trpc_use_backwards == 0 )
        returnval =  trpc_blocking_EFIM_getJobId( server_handle, pqm_id, JobID, nbticket );
      else
        returnval = (new BridgeEFIM()).getJobId( server_handle, pqm_id, JobID, nbticket );

      if( nbticket != null )
        nbticket.finished( returnval );
      
      free();
      
    }
  }
  /**
   * This follows the same three-path dispatch as getPQMId. With a ticket the method returns 0 at
   * once, and the ID appears in out_JobID[0] only after the ticket has finished.
   */
  public int getJobId( HarmonyServerHandle in_server_handle, int in_pqm_id, byte[][] out_JobID, HarmonyNBTicket in_nbticket )
  {
    int returnval = 0;
    int trpc_use_backwards = 0;
    HarmonyNBTicket nbticket;
    boolean is_done = false;

    if( in_server_handle != null && in_server_handle.backwards )
      trpc_use_backwards = 1;
    
    if( !is_done )
    {
      if( in_nbticket == null )
      {
        if( trpc_use_backwards != 0 )
          returnval = ( new BridgeEFIM() ).getJobId( in_server_handle, in_pqm_id, out_JobID, in_nbticket );  
        else
        {
          // run the call on its own thread and wait for its result
          nbticket = new HarmonyNBTicket();
          
          new trpc_nonblocking_EFIM_getJobId( in_server_handle, in_pqm_id, out_JobID, nbticket, trpc_use_backwards ).start();
          
          nbticket.block();
          
          nbticket.cancel();
  
          double[] progress = new double[1];
          int[] status = new int[1];
          int[] return_code = new int[1];
          nbticket.check_progress( progress, status, return_code );
          nbticket = null;
  
          returnval = return_code[0];
        }
      }
      else
      {
        returnval = 0;
        in_nbticket.server_handle = in_server_handle;
        in_server_handle.addFunction( new trpc_nonblocking_EFIM_getJobId( in_server_handle, in_pqm_id, out_JobID, in_nbticket, trpc_use_backwards ) );

        nbticket = null;
      }
    }

    return( returnval );
  }
  /**
   * This method sends pqm_id and receives the job ID string into out_JobID[0]. The caller passes a
   * one-element array, which must be non-null or the call returns -41 without contacting the
   * server.
   */
  public int trpc_blocking_EFIM_getJobId( HarmonyServerHandle in_server_handle, int in_pqm_id, byte[][] out_JobID, HarmonyNBTicket in_nbticket )
  {
    int input_base = 0;
    int input_pos = 0;
    byte[] input_buf = null;
    int output_pos = 0;
    byte[] output_buf = null;
    int output_len = 0;
    int input_len = 0;
    int return_code;
    int ip_version;
    byte is_null;
    long fish_counter;
    int encrypt;
    boolean zero_terminator;
    
    if( in_server_handle == null )
      return( -12 );
    
    // The fish counter is read and the request is built and sent while holding the handle's mutex,
    // so concurrent calls on one handle go out one at a time and never interleave their counter
    // values.
    synchronized( in_server_handle.fish_state_mutex )
    {
      fish_counter = EFRPCUtility.getFishCounter( in_server_handle );

      ip_version = in_server_handle.trpc_version;
      encrypt = in_server_handle.encrypt;
      zero_terminator = in_server_handle.zero_terminator;
      input_len = input_base;
    
      // The request body is one flag byte plus a 4-byte pqm_id, so input_len is 5 and must match
      // input_pos once packing is done.
      input_len += 4;
      input_len += 1;
    
      if( input_len > 0 )
        input_buf = new byte[input_len];
    
      is_null = 0;
      
      // leading flag byte: 0 when the output argument is missing
      if( out_JobID == null )
      {
        // A missing output array marks the call as null. It then never reaches the socket: the
        // status becomes -89, which maps to -41 below.
        is_null = 1;
        input_buf[input_pos++] = (byte) 0;
      }
      else
      {
        // 16 marks an output slot that the server should fill in. 0 tells it that no result is
        // wanted.
        input_buf[input_pos++] = (byte) 16;
  
      }
    
      // The int is written after the flag byte at offset 1. Its encoding depends on the protocol
      // version and the encrypt setting of the handle.
      EFRPCUtility.int32ToBuffer( input_buf, input_pos, in_pqm_id, ip_version, in_server_handle, encrypt );
      input_pos+=4;
    
      // This is a size check on the packing only. A mismatch is logged, but the request is still
      // sent.
      if( input_pos != input_len )
      {
        System.err.println( "EFIM_getJobId: ERROR: input_index "+ input_pos +" != input_length "+ input_len );
      }
    
      return_code = 0;
      int[] trpc_status = new int[1];
      trpc_status[0] = 0;
    
      if( is_null != 0 )
      {
        trpc_status[0] = -89;
        output_buf = null;
      }
      
      // A handle without a socket gives status -88, which maps to -12. This is the same code that
      // a null handle returns at the top.
      if( in_server_handle.m_socket == null )
      {
        trpc_status[0] = -88;
        output_buf = null;
      }
      
      // The remote call runs only when no local error was recorded. Both the -89 and -88 checks
      // must come before this point.
      if( trpc_status[0] == 0 )
      {
        output_buf = in_server_handle.m_socket.trpc_call( "EFIM_getJobId", input_buf, 
                                                    trpc_status, ip_version, 1, 
                                                    11, in_server_handle.timeout, 0, fish_counter, in_nbticket );
      }
      
      if( output_buf != null )
        output_len = output_buf.length;
      else
      {
    
        // A null reply with no negative status is treated as -1030, so an empty result can never
        // be decoded as a success.
        if( trpc_status[0] >= 0 )
          trpc_status[0] = -1030;
        
      }
    
      // map the transport status to the call's error code
      if( trpc_status[0] < 0 )
      {
        // output_len is set to the negative status so that the decode block below is skipped. The
        // error code from the switch is then the result.
        output_len = trpc_status[0];
        switch( output_len )
        {
          case -2:
            return_code = -2;
            break;
    
          case -4:
            return_code = -99;
            break;
    
          case -90:
            return_code = -102;
            break;
    
          case -1027:
            return_code = -103;
            break;
    
          case -1030:
            return_code = -10;
            break;
    
          case -1035:
            return_code = -60;
            break;
    
          case -89:
            return_code = -41;
            break;
    
          case -88:
            return_code = -12;
            break;
    
          case -87:
            return_code = -24;
            break;
    
          // Any transport status not listed here becomes -100.
          default:
            return_code = -100;
            break;

        }
      }
      
      if( output_len >= 0 )
      {
        // The reply starts with the server's 4-byte return code, followed by a presence flag byte
        // and, when the flag is nonzero, a string.
        return_code = EFRPCUtility.bufferToint32( output_buf, output_pos, ip_version, in_server_handle, encrypt );
        output_pos += 4;

        if( out_JobID != null )
        {
          int[] datalen = new int[1];
          
          // A flag of 0 leaves out_JobID[0] as null. Otherwise the string is decoded and datalen
          // advances past it.
          if(  output_buf[output_pos++] == (byte) 0 )
            out_JobID[0] = null;
          else
          {
            out_JobID[0] = EFRPCUtility.bufferToString( output_buf, output_pos, zero_terminator, ip_version, in_server_handle, datalen, encrypt );
            output_pos += datalen[0];
      
          }
        }
        else
        {
          if( output_buf[output_pos++] != (byte) 0 )
          {
            int[] datalen = new int[1]; 
            output_pos += datalen[0];
      
          }
        }
        
        // The whole reply must be consumed. For example, a reply holding a 4-byte code, the flag
        // byte and an 8-byte string must be exactly 13 bytes long, or the result becomes -3.
        if( output_pos != output_len )
        {
          System.err.println( "EFIM_getJobId: ERROR: output_index "+ output_pos 
                              +" != output_length "+ output_len );
          
          return_code = -3;
        }
      }
    
      return( return_code );
    
    }
    
    
  }
  
  /**
   * This worker thread runs one getJobIdByBrainId call and reports its return code through the
   * ticket.
   */
  public class trpc_nonblocking_EFIM_getJobIdByBrainId extends Thread
  {
    HarmonyServerHandle server_handle;
    int brain_id;
    byte[][] JobID;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    
    public trpc_nonblocking_EFIM_getJobIdByBrainId( HarmonyServerHandle in_server_handle, int in_brain_id, byte[][] out_JobID, HarmonyNBTicket in_nbticket, int in_usebackwards )
    {
      super( "trpc_nonblocking_EFIM_getJobIdByBrainId_thread" );
      
      server_handle = in_server_handle;
      brain_id = in_brain_id;
      JobID = out_JobID;
      nbticket = in_nbticket;
      trpc_use_backwards = in_usebackwards;
    }
    
    public void free()
    {
      server_handle = null;
      JobID = null;
      nbticket = null;
      
    }

    public void run()
    {
      int returnval = 0;
      
      if( trpc_use_backwards == 0 )
        returnval =  trpc_blocking_EFIM_getJobIdByBrainId( server_handle, brain_id, JobID, nbticket );
      else
        returnval = (new BridgeEFIM()).getJobIdByBrainId( server_handle, brain_id, JobID, nbticket );

      if( nbticket != null )
        nbticket.finished( returnval );
      
      free();
      
    }
  }
  /**
   * This follows the same dispatch as getPQMId. A ticket means the call is queued and the result
   * is delivered asynchronously.
   */
  public int getJobIdByBrainId( HarmonyServerHandle in_server_handle, int in_brain_id, byte[][] out_JobID, HarmonyNBTicket in_nbticket )
  {
    int returnval = 0;
    int trpc_use_backwards = 0;
    HarmonyNBTicket nbticket;
    boolean is_done = false;

    if( in_server_handle != null && in_server_handle.backwards )
      trpc_use_backwards = 1;
    
    if( !is_done )
    {
      if( in_nbticket == null )
      {
        if( trpc_use_backwards != 0 )
          returnval = ( new BridgeEFIM() ).getJobIdByBrainId( in_server_handle, in_brain_id, out_JobID, in_nbticket );  
        else
        {
          // run the call on its own thread and wait for its result
          nbticket = new HarmonyNBTicket();
          
          new trpc_nonblocking_EFIM_getJobIdByBrainId( in_server_handle, in_brain_id, out_JobID, nbticket, trpc_use_backwards ).start();
          
          nbticket.block();
          
          nbticket.cancel();
  
          double[] progress = new double[1];
          int[] status = new int[1];
          int[] return_code = new int[1];
          nbticket.check_progress( progress, status, return_code );
          nbticket = null;
  
          returnval = return_code[0];
        }
      }
      else
      {
        returnval = 0;
        in_nbticket.server_handle = in_server_handle;
        in_server_handle.addFunction( new trpc_nonblocking_EFIM_getJobIdByBrainId( in_server_handle, in_brain_id, out_JobID, in_nbticket, trpc_use_backwards ) );

        nbticket = null;
      }
    }

    return( returnval );
  }
  /**
   * This method sends brain_id and receives a job ID string into out_JobID[0], using the same wire
   * layout as getJobId.
   */
  public int trpc_blocking_EFIM_getJobIdByBrainId( HarmonyServerHandle in_server_handle, int in_brain_id, byte[][] out_JobID, HarmonyNBTicket in_nbticket )
  {
    int input_base = 0;
    int input_pos = 0;
    byte[] input_buf = null;
    int output_pos = 0;
    byte[] output_buf = null;
    int output_len = 0;
    int input_len = 0;
    int return_code;
    int ip_version;
    byte is_null;
    long fish_counter;
    int encrypt;
    boolean zero_terminator;
    
    if( in_server_handle == null )
      return( -12 );
    
    // The same locking applies as in getJobId. The counter read and the send are serialized for
    // each handle.
    synchronized( in_server_handle.fish_state_mutex )
    {
      fish_counter = EFRPCUtility.getFishCounter( in_server_handle );

      ip_version = in_server_handle.trpc_version;
      encrypt = in_server_handle.encrypt;
      zero_terminator = in_server_handle.zero_terminator;
      input_len = input_base;
    
      // The request holds one flag byte plus a 4-byte brain_id, so it is 5 bytes long.
      input_len += 4;
      input_len += 1;
    
      if( input_len > 0 )
        input_buf = new byte[input_len];
    
      is_null = 0;
      
      // leading flag byte: 0 when the output argument is missing
      if( out_JobID == null )
      {
        // A null output array skips the remote call and the method returns -41.
        is_null = 1;
        input_buf[input_pos++] = (byte) 0;
      }
      else
      {
        input_buf[input_pos++] = (byte) 16;
  
      }
    
      EFRPCUtility.int32ToBuffer( input_buf, input_pos, in_brain_id, ip_version, in_server_handle, encrypt );
      input_pos+=4;
    
      if( input_pos != input_len )
      {
        System.err.println( "EFIM_getJobIdByBrainId: ERROR: input_index "+ input_pos +" != input_length "+ input_len );
      }
    
      return_code = 0;
      int[] trpc_status = new int[1];
      trpc_status[0] = 0;
    
      if( is_null != 0 )
      {
        trpc_status[0] = -89;
        output_buf = null;
      }
      
      if( in_server_handle.m_socket == null )
      {
        trpc_status[0] = -88;
        output_buf = null;
      }
      
      if( trpc_status[0] == 0 )
      {
        // The wire call is made under the name "EFIM_getJobIdByBrainId". Apart from that name and
        // the id argument, the layout matches getJobId.
        output_buf = in_server_handle.m_socket.trpc_call( "EFIM_getJobIdByBrainId", input_buf, 
                                                    trpc_status, ip_version, 1, 
                                                    11, in_server_handle.timeout, 0, fish_counter, in_nbticket );
      }
      
      if( output_buf != null )
        output_len = output_buf.length;
      else
      {
    
        if( trpc_status[0] >= 0 )
          trpc_status[0] = -1030;
        
      }
    
      // map the transport status to the call's error code
      if( trpc_status[0] < 0 )
      {
        output_len = trpc_status[0];
        switch( output_len )
        {
          case -2:
            return_code = -2;
            break;
    
          case -4:
            return_code = -99;
            break;
    
          case -90:
            return_code = -102;
            break;
    
          case -1027:
            return_code = -103;
            break;
    
          case -1030:
            return_code = -10;
            break;
    
          case -1035:
            return_code = -60;
            break;
    
          case -89:
            return_code = -41;
            break;
    
          case -88:
            return_code = -12;
            break;
    
          case -87:
            return_code = -24;
            break;
    
          default:
            return_code = -100;
            break;

        }
      }
      
      // The reply is decoded only when the transport succeeded. It holds the return code, the flag
      // byte and an optional string, and it must be consumed exactly or the result becomes -3.
      if( output_len >= 0 )
      {
        return_code = EFRPCUtility.bufferToint32( output_buf, output_pos, ip_version, in_server_handle, encrypt );
        output_pos += 4;

        if( out_JobID != null )
        {
          int[] datalen = new int[1];
          
          if(  output_buf[output_pos++] == (byte) 0 )
            out_JobID[0] = null;
          else
          {
            out_JobID[0] = EFRPCUtility.bufferToString( output_buf, output_pos, zero_terminator, ip_version, in_server_handle, datalen, encrypt );
            output_pos += datalen[0];
      
          }
        }
        else
        {
          if( output_buf[output_pos++] != (byte) 0 )
          {
            int[] datalen = new int[1]; 
            output_pos += datalen[0];
      
          }
        }
        
        if( output_pos != output_len )
        {
          System.err.println( "EFIM_getJobIdByBrainId: ERROR: output_index "+ output_pos 
                              +" != output_length "+ output_len );
          
          return_code = -3;
        }
      }
    
      return( return_code );
    
    }
    
    
  }
  
  /**
   * This worker thread runs one addSecurePrintPassword call and reports its return code through
   * the ticket.
   */
  public class trpc_nonblocking_EFIM_addSecurePrintPassword extends Thread
  {
    HarmonyServerHandle server_handle;
    int jobm_session;
    byte[] password;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    
    public trpc_nonblocking_EFIM_addSecurePrintPassword( HarmonyServerHandle in_server_handle, int in_jobm_session, byte[] in_password, HarmonyNBTicket in_nbticket, int in_usebackwards )
    {
      super( "trpc_nonblocking_EFIM_addSecurePrintPassword_thread" );
      
      server_handle = in_server_handle;
      jobm_session = in_jobm_session;
      password = in_password;
      nbticket = in_nbticket;
      trpc_use_backwards = in_usebackwards;
    }
    
    public void free()
    {
      server_handle = null;
      password = null;
      nbticket = null;
      
    }

    public void run()
    {
      int returnval = 0;
      
      if( trpc_use_backwards == 0 )
        returnval =  trpc_blocking_EFIM_addSecurePrintPassword( server_handle, jobm_session, password, nbticket );
      else
        returnval = (new BridgeEFIM()).addSecurePrintPassword( server_handle, jobm_session, password, nbticket );

      if( nbticket != null )
        nbticket.finished( returnval );
      
      free();
      
    }
  }
  /**
   * This follows the same dispatch as getPQMId. With a ticket, 0 is returned before the password
   * has been sent.
   */
  public int addSecurePrintPassword( HarmonyServerHandle in_server_handle, int in_jobm_session, byte[] in_password, HarmonyNBTicket in_nbticket )
  {
    int returnval = 0;
    int trpc_use_backwards = 0;
    HarmonyNBTicket nbticket;
    boolean is_done = false;

    if( in_server_handle != null && in_server_handle.backwards )
      trpc_use_backwards = 1;
    
    if( !is_done )
    {
      if( in_nbticket == null )
      {
        if( trpc_use_backwards != 0 )
          returnval = ( new BridgeEFIM() ).addSecurePrintPassword( in_server_handle, in_jobm_session, in_password, in_nbticket );  
        else
        {
          // run the call on its own thread and wait for its result
          nbticket = new HarmonyNBTicket();
          
          new trpc_nonblocking_EFIM_addSecurePrintPassword( in_server_handle, in_jobm_session, in_password, nbticket, trpc_use_backwards ).start();
          
          nbticket.block();
          
          nbticket.cancel();
  
          double[] progress = new double[1];
          int[] status = new int[1];
          int[] return_code = new int[1];
          nbticket.check_progress( progress, status, return_code );
          nbticket = null;
  
          returnval = return_code[0];
        }
      }
      else
      {
        returnval = 0;
        in_nbticket.server_handle = in_server_handle;
        in_server_handle.addFunction( new trpc_nonblocking_EFIM_addSecurePrintPassword( in_server_handle, in_jobm_session, in_password, in_nbticket, trpc_use_backwards ) );

        nbticket = null;
      }
    }

    return( returnval );
  }
  /**
   * This method sends the password as a flagged, zero-terminated string, which is encrypted
   * according to the version, followed by the session id. The only result is the server's return
   * code.
   */
  public int trpc_blocking_EFIM_addSecurePrintPassword( HarmonyServerHandle in_server_handle, int in_jobm_session, byte[] in_password, HarmonyNBTicket in_nbticket )
  {
    int input_base = 0;
    int input_pos = 0;
    byte[] input_buf = null;
    int output_pos = 0;
    byte[] output_buf = null;
    int output_len = 0;
    int input_len = 0;
    int return_code;
    int ip_version;
    byte is_null;
    long fish_counter;
    int encrypt;
    boolean zero_terminator;
    
    if( in_server_handle == null )
      return( -12 );
    
    synchronized( in_server_handle.fish_state_mutex )
    {
      fish_counter = EFRPCUtility.getFishCounter( in_server_handle );

      ip_version = in_server_handle.trpc_version;
      encrypt = in_server_handle.encrypt;
      zero_terminator = in_server_handle.zero_terminator;
      input_len = input_base;
    
      input_len += 4;
      input_len += 1;
      
      // password bytes plus terminating zero
      if( in_password != null )
        input_len += EFRPCUtility.bytestrlen( in_password ) + 1;
    
      if( input_len > 0 )
        input_buf = new byte[input_len];
    
      // is_null is never set in this method. A null password is still sent, with a 0 flag byte and
      // no string bytes.
      is_null = 0;
      
      if( in_password == null )
      {
        input_buf[input_pos++] = (byte) 0;
      }
      else
      {
        input_buf[input_pos++] = (byte) 16;
  
        int password_len = EFRPCUtility.bytestrlen( in_password );
        // Only the bytes before the terminator are copied, and the zero is written separately in
        // both branches below.
        System.arraycopy( in_password, 0, input_buf, input_pos, password_len );
        
        // versions 10 and 11 encrypt only when asked to, later versions always do
        if( ip_version >= 10 && ( ip_version < 12 ? encrypt : 1 ) == 1 )
        {
          // The zero terminator is written before the loop so that it gets encrypted together with
          // the password. Versions below 10 never encrypt, versions 10 and 11 encrypt only when
          // encrypt is 1, and version 12 and later always encrypt.
          input_buf[input_pos + password_len] = 0;
          for( int k = input_pos; k < input_pos + password_len + 1; k++ )
            input_buf[k] = EFRPCUtility.encryptByte( input_buf[k], in_server_handle );
          input_pos += password_len + 1;
        }
        else
        {
          input_pos += password_len;
          input_buf[input_pos++] = 0;
        }
      }
    
      // The session id comes after the password, unlike getJobId where the int follows the flag
      // byte directly.
      EFRPCUtility.int32ToBuffer( input_buf, input_pos, in_jobm_session, ip_version, in_server_handle, encrypt );
      input_pos+=4;
    
      if( input_pos != input_len )
      {
        System.err.println( "EFIM_addSecurePrintPassword: ERROR: input_index "+ input_pos +" != input_length "+ input_len );
      }
    
      return_code = 0;
      int[] trpc_status = new int[1];
      trpc_status[0] = 0;
    
      if( is_null != 0 )
      {
        trpc_status[0] = -89;
        output_buf = null;
      }
      
      if( in_server_handle.m_socket == null )
      {
        trpc_status[0] = -88;
        output_buf = null;
      }
      
      if( trpc_status[0] == 0 )
      {
        output_buf = in_server_handle.m_socket.trpc_call( "EFIM_addSecurePrintPassword", input_buf, 
                                                    trpc_status, ip_version, 1, 
                                                    11, in_server_handle.timeout, 0, fish_counter, in_nbticket );
      }
      
      if( output_buf != null )
        output_len = output_buf.length;
      else
      {
    
        if( trpc_status[0] >= 0 )
          trpc_status[0] = -1030;
        
      }
    
      // map the transport status to the call's error code
      if( trpc_status[0] < 0 )
      {
        output_len = trpc_status[0];
        switch( output_len )
        {
          case -2:
            return_code = -2;
            break;
    
          case -4:
            return_code = -99;
            break;
    
          case -90:
            return_code = -102;
            break;
    
          case -1027:
            return_code = -103;
            break;
    
          case -1030:
            return_code = -10;
            break;
    
          case -1035:
            return_code = -60;
            break;
    
          case -89:
            return_code = -41;
            break;
    
          case -88:
            return_code = -12;
            break;
    
          case -87:
            return_code = -24;
            break;
    
          default:
            return_code = -100;
            break;

        }
      }
      
      // The reply for this call carries only the 4-byte return code, so any other length gives -3.
      if( output_len >= 0 )
      {
        return_code = EFRPCUtility.bufferToint32( output_buf, output_pos, ip_version, in_server_handle, encrypt );
        output_pos += 4;

        if( output_pos != output_len )
        {
          System.err.println( "EFIM_addSecurePrintPassword: ERROR: output_index "+ output_pos 
                              +" != output_length "+ output_len );
          
          return_code = -3;
        }
      }
    
      return( return_code );
    
    }
    
    
  }
  
}
