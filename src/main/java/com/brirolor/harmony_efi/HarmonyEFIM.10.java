package com.brirolor.harmony_efi;

import com.brirolor.harmony_bridge.BridgeEFIM;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

public class HarmonyEFIM
  {

  public int aps_i(HarmonyServerHandle server_handle,
                          EfimStruct[] p1,
                          int num,
                          HarmonyNBTicket ticket)
    {
    int ret = 0;
    int trpc_use_backwards = 0;
    boolean comp = false;

    if( server_handle != null && server_handle.backwards == true )
      trpc_use_backwards = 1;

    if (!comp)
      {
      if (ticket == null)
        {
          if (trpc_use_backwards == 0) {
            ticket = new HarmonyNBTicket();
            Thread threadObj = new trpc_nonblocking_EFIM_aps_i( this, server_handle, p1, num, ticket, trpc_use_backwards);
            threadObj.start();
            // block on the nonblocking ticket, wait for it to finish
            ticket.block();
            ticket.cancel();
            double[] percentage_dummy = new double[1];
            int[]    status_dummy     = new int[1];
            int[]    comp_value       = new int[1];
            ticket.check_progress(percentage_dummy, status_dummy, comp_value);
            percentage_dummy = null;
            status_dummy     = null;
            ret = comp_value[0]; // copy out the computed value of the interface call
            comp_value       = null;
            } else {
              BridgeEFIM bridgeObj = new BridgeEFIM();
              ret = bridgeObj.aps_i( server_handle, p1, num, ticket);
          }
        }
      else
        {
          ret = 0;            // initialize return value to zero
          ticket.server_handle = server_handle;
          // the queued thread itself picks the bridge in backwards mode
          server_handle.addFunction( new trpc_nonblocking_EFIM_aps_i( this, server_handle, p1, num, ticket, trpc_use_backwards ) );
        server_handle = null;
        }
      }

    return ret;
    }

  ///
  // This helper function implements the blocking
  // EFIM_aps_o call; the nonblocking thread below runs it.
  //
  public int trpc_blocking_EFIM_aps_o( HarmonyServerHandle server_handle,
                                     EfimStruct[] p1,
                                     int[]  p2, HarmonyNBTicket ticket)
    {
    byte[] input_buffer        = null;
    int input_length       = 0;
    int input_index        = 0;
    byte[] output_buffer       = null;
    int output_length      = 0;
    int output_index       = 0;
 
    int ret = 0;
    int run_zombie = 0;

    if( server_handle == null ) {
        return -12;
    }

    synchronized(server_handle.fish_state_mutex) {
    long fc = 0;
    int trpc_version = 0;
    boolean zero_terminator = false;
    int ei = 0;

    // extract global fish counters
    fc = EFRPCUtility.getFishCounter(server_handle);
    trpc_version = server_handle.trpc_version;
    ei = server_handle.encrypt;
    zero_terminator = server_handle.zero_terminator;
    input_length += 0;
        // tally the pv data byte of p2
        input_length += 1;

                // tally the pv data byte of p1
                input_length += 1;
                if( p2 != null ) {
                        input_length += 4;
                }

            input_length += 0;
    if (input_length>0) {
        input_buffer = new byte[input_length];
    }

    // begin output of arguments, warning, these are tricky because
    // they are wrapped with pvs
    if( p2 == null )
       input_buffer[input_index++] = (byte)0;
    else {
       input_buffer[input_index++] = (byte)16;
       EFRPCUtility.int32ToBuffer(input_buffer, input_index, p2[0], trpc_version, server_handle, ei); input_index += 4;
        }
   if (p1 == null) {
       input_buffer[input_index++] = (byte)0;
   } else {
   input_buffer[input_index++] = (byte)16;
   }

    if( input_index != input_length )
      {
        System.err.println( "EFIM_aps_o: ERROR: input_index " + input_index + " != input_length " + input_length );
      }

    int[] call_result = new int[1];
    call_result[0] = 0;
        // used to force an error
       if( run_zombie != 0 ) {
            call_result[0] =  -89;
            output_buffer = null;
          }

        if( server_handle.m_socket == null ) {
           // no connection to the server
            call_result[0] = -88;
            output_buffer = null;
        }

    if( call_result[0] == 0 ) {
                // Call issued, and status / output found in output_buffer
                output_buffer = server_handle.m_socket.trpc_call("EFIM_aps_o", input_buffer, call_result, trpc_version,  1, 11,  server_handle.timeout, 0, fc, ticket);
        }

         if( output_buffer != null )
        output_length = output_buffer.length;
         else if( call_result[0] >= 0 ) {
           // no reply without an error code: treat it as a network error
           call_result[0] = -1030;
         }

     if( call_result[0] < 0 ) {
         // map the transport error to a return value
         int trpc_error = call_result[0];
         output_length = trpc_error;
         if(trpc_error == -2) {
             ret = -2;
        } else if(trpc_error == -4) {
            ret = -99;
        } else if(trpc_error == -90) {
            ret = -102;
          } else if(trpc_error == -1027) {
            ret = -103;
          } else if(trpc_error == -1030) {
            ret = -10;
          } else if(trpc_error == -1035) {
            ret = -60;
          } else if(trpc_error == -89) {
            ret = -41;
          } else if(trpc_error == -88) {
            ret = -12;
          } else if(trpc_error == -87) {
            ret = -24;
          } else {
                       // Catch all
            ret = -100;
          }
        }



    if (output_length >= 0) {
        //--> process the output .... //
      ret = (EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, ei)); output_index += 4;
            if(  p2 != null )
               {
               if( output_buffer[output_index++] == (byte)0 )
                  p2 = null;
               else
                  {
        p2[0] = (int)(EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, ei)); output_index += 4;
                  }
            }
            else
               {
               if( output_buffer[output_index++] != (byte)0 )
                  {
                  output_index += 4;
                  }
               }
    if( output_buffer[output_index++] == (byte)0 )
           p1 = null;
       else
             {
                        for(int _ea=0; _ea<p2[0] && _ea<p1.length; _ea++)
               {
              byte val = 16;
                if( trpc_version >= 2 )
                 {
                          val = output_buffer[output_index++];
                          }
                        if( val == (byte)0 )
                   {
                   p1[_ea] = null;
                   }
                else
                   {
          output_index = p1[_ea].trpc_CLIENT_decode_struct_EfimStruct_from_output( p1[_ea], zero_terminator, trpc_version, output_buffer, output_index, 0, 2, server_handle, ei);
                           }
                     }
         }
        if( output_index != output_length )
          {
          // the reply does not have the expected size
          System.err.println( "EFIM_aps_o: ERROR: output_index " + output_index + " != output_length " + output_length );
          ret = -3;
          }
       }
    }
      return ret;
    }

    static public class trpc_nonblocking_EFIM_aps_o extends Thread
      {
      HarmonyServerHandle server_handle;
      EfimStruct[] foo;
      int[] sz;
      HarmonyNBTicket nbticket;
      int trpc_use_backwards;
      private final HarmonyEFIM owner;

        /**
         *  Creates the thread that runs EFIM_aps_o for the given owner.
         */
    public trpc_nonblocking_EFIM_aps_o( HarmonyEFIM owner, HarmonyServerHandle server_handle,
                        EfimStruct[] foo,
                        int[]  sz, HarmonyNBTicket nbticket,
                        int trpc_use_backwards) {
                super("trpc_nonblocking_EFIM_aps_o_thread");
                this.owner = owner;
                this.server_handle = server_handle;
                this.foo = foo;
                this.sz = sz;
                this.nbticket = nbticket;
                this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free() {
                this.server_handle = null;
                this.foo = null;
                this.nbticket = null;
        }

    public void run() {
          int comp_ret = 0;

                if( trpc_use_backwards == 0)
                  {
                  // block until it finishes
                  comp_ret = owner.trpc_blocking_EFIM_aps_o( server_handle,
                           foo,
                           sz,
                           nbticket);
        } else {
          // backwards mode: use the bridge instead
          BridgeEFIM bridgeObj = new BridgeEFIM();
          comp_ret = bridgeObj.aps_o( server_handle,
                             foo,
                             sz,
                             nbticket);
        }
        if (nbticket != null)
          nbticket.finished( comp_ret );

                this.free();
        }
  }

  //
  // With a ticket, this function queues the call to
  // trpc_blocking_EFIM_aps_o on the work queue and returns
  // control to the caller; without one, it waits for the result.
  public int aps_o( HarmonyServerHandle server_handle,
                          EfimStruct[] p1,
                          int[]  p2, HarmonyNBTicket ticket)
    {
    int ret = 0;
    int trpc_use_backwards = 0;
    boolean comp = false;

    if( server_handle != null && server_handle.backwards == true )
      trpc_use_backwards = 1;

    if (!comp)
      {
      if (ticket == null)
        {
          if (trpc_use_backwards == 0) {
            ticket = new HarmonyNBTicket();
            Thread threadObj = new trpc_nonblocking_EFIM_aps_o( this, server_handle, p1, p2, ticket, trpc_use_backwards);
            threadObj.start();
            // block on the nonblocking ticket, wait for it to finish
            ticket.block();
            ticket.cancel();
            double[] percentage_dummy = new double[1];
            int[]    status_dummy     = new int[1];
            int[]    comp_value       = new int[1];
            ticket.check_progress(percentage_dummy, status_dummy, comp_value);
            percentage_dummy = null;
            status_dummy     = null;
            ret = comp_value[0]; // copy out the computed value of the interface call
            comp_value       = null;
            } else {
              BridgeEFIM bridgeObj = new BridgeEFIM();
              ret = bridgeObj.aps_o( server_handle, p1, p2, ticket);
          }
        }
      else
        {
          ret = 0;            // initialize return value to zero
          ticket.server_handle = server_handle;
          // the queued thread itself picks the bridge in backwards mode
          server_handle.addFunction( new trpc_nonblocking_EFIM_aps_o( this, server_handle, p1, p2, ticket, trpc_use_backwards ) );
        server_handle = null;
        }
      }

    return ret;
    }

  ///
  // This helper function implements the blocking
  // EFIM_aps_io call; the nonblocking thread below runs it.
  //
  public int trpc_blocking_EFIM_aps_io( HarmonyServerHandle server_handle,
                                     EfimStruct[] p1,
                                     int[]  p2, HarmonyNBTicket ticket)
    {
    byte[] input_buffer        = null;
    int input_length       = 0;
    int input_index        = 0;
    byte[] output_buffer       = null;
    int output_length      = 0;
    int output_index       = 0;
 
    int ret = 0;
    int run_zombie = 0;

    if( server_handle == null ) {
        return -12;
    }

    synchronized(server_handle.fish_state_mutex) {
    long fc = 0;
    int trpc_version = 0;
    boolean zero_terminator = false;
    int ei = 0;

    // extract global fish counters
    fc = EFRPCUtility.getFishCounter(server_handle);
    trpc_version = server_handle.trpc_version;
    ei = server_handle.encrypt;
    zero_terminator = server_handle.zero_terminator;
    input_length += 0;
        // tally the pv data byte of p1
        input_length += 1;

       if( p1 != null ) {
         for(int _ea=0; _ea<p2[0]; _ea++) {
          input_length += 0;
           // tally the overhead for the pv data byte
            if( trpc_version >= 2 )
              input_length += 1;
          // now tally the size contained in the struct itself
            if( p1[_ea] != null )
        input_length += p1[_ea].trpc_CLIENT_tally_struct_EfimStruct_size(p1[_ea], trpc_version);
                }
            }

            // tally the pv data byte of p2
            input_length += 1;
                if( p2 != null ) {
                        input_length += 4;
                }

            input_length += 0;
    if (input_length>0) {
        input_buffer = new byte[input_length];
    }

    // begin output of arguments, warning, these are tricky because
    // they are wrapped with pvs
    if( p2 == null )
       input_buffer[input_index++] = (byte)0;
    else {
       input_buffer[input_index++] = (byte)16;
       EFRPCUtility.int32ToBuffer(input_buffer, input_index, p2[0], trpc_version, server_handle, ei); input_index += 4;
        }
   if( p1 != null )
      {
      input_buffer[input_index++] = (byte)16;
                        for(int _ea=0; _ea<p2[0]; _ea++)
      {
                if( p1[_ea] == null)
         {
                          input_buffer[input_index++] = (byte)0;
         }
                else
                         {
         if( trpc_version >= 2 )
                             input_buffer[input_index++] = (byte)16;
        input_index = p1[_ea].trpc_CLIENT_encode_struct_EfimStruct_as_input( p1[_ea], trpc_version, input_buffer, input_index, server_handle, ei);
                   }
            }
      }
   else
      input_buffer[input_index++] = (byte)0;

    if( input_index != input_length )
      {
        System.err.println( "EFIM_aps_io: ERROR: input_index " + input_index + " != input_length " + input_length );
      }

    int[] call_result = new int[1];
    call_result[0] = 0;
        // used to force an error
       if( run_zombie != 0 ) {
            call_result[0] =  -89;
            output_buffer = null;
          }

        if( server_handle.m_socket == null ) {
           // no connection to the server
            call_result[0] = -88;
            output_buffer = null;
        }

    if( call_result[0] == 0 ) {
                // Call issued, and status / output found in output_buffer
                output_buffer = server_handle.m_socket.trpc_call("EFIM_aps_io", input_buffer, call_result, trpc_version,  1, 11,  server_handle.timeout, 0, fc, ticket);
        }

         if( output_buffer != null )
        output_length = output_buffer.length;
         else if( call_result[0] >= 0 ) {
           // no reply without an error code: treat it as a network error
           call_result[0] = -1030;
         }

     if( call_result[0] < 0 ) {
         // map the transport error to a return value
         int trpc_error = call_result[0];
         output_length = trpc_error;
         if(trpc_error == -2) {
             ret = -2;
        } else if(trpc_error == -4) {
            ret = -99;
        } else if(trpc_error == -90) {
            ret = -102;
          } else if(trpc_error == -1027) {
            ret = -103;
          } else if(trpc_error == -1030) {
            ret = -10;
          } else if(trpc_error == -1035) {
            ret = -60;
          } else if(trpc_error == -89) {
            ret = -41;
          } else if(trpc_error == -88) {
            ret = -12;
          } else if(trpc_error == -87) {
            ret = -24;
          } else {
                       // Catch all
            ret = -100;
          }
        }



    if (output_length >= 0) {
        //--> process the output .... //
      ret = (EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, ei)); output_index += 4;
            if(  p2 != null )
               {
               if( output_buffer[output_index++] == (byte)0 )
                  p2 = null;
               else
                  {
        p2[0] = (int)(EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, ei)); output_index += 4;
                  }
            }
            else
               {
               if( output_buffer[output_index++] != (byte)0 )
                  {
                  output_index += 4;
                  }
               }
    if( output_buffer[output_index++] == (byte)0 )
           p1 = null;
       else
             {
                        for(int _ea=0; _ea<p2[0] && _ea<p1.length; _ea++)
               {
              byte val = 16;
                if( trpc_version >= 2 )
                 {
                          val = output_buffer[output_index++];
                          }
                        if( val == (byte)0 )
                   {
                   p1[_ea] = null;
                   }
                else
                   {
          output_index = p1[_ea].trpc_CLIENT_decode_struct_EfimStruct_from_output( p1[_ea], zero_terminator, trpc_version, output_buffer, output_index, 0, 3, server_handle, ei);
                           }
                     }
         }
        if( output_index != output_length )
          {
          // the reply does not have the expected size
          System.err.println( "EFIM_aps_io: ERROR: output_index " + output_index + " != output_length " + output_length );
          ret = -3;
          }
       }
    }
      return ret;
    }

    static public class trpc_nonblocking_EFIM_aps_io extends Thread
      {
      HarmonyServerHandle server_handle;
      EfimStruct[] foo;
      int[] sz;
      HarmonyNBTicket nbticket;
      int trpc_use_backwards;
      private final HarmonyEFIM owner;

        /**
         *  Creates the thread that runs EFIM_aps_io for the given owner.
         */
    public trpc_nonblocking_EFIM_aps_io( HarmonyEFIM owner, HarmonyServerHandle server_handle,
                        EfimStruct[] foo,
                        int[]  sz, HarmonyNBTicket nbticket,
                        int trpc_use_backwards) {
                super("trpc_nonblocking_EFIM_aps_io_thread");
                this.owner = owner;
                this.server_handle = server_handle;
                this.foo = foo;
                this.sz = sz;
                this.nbticket = nbticket;
                this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free() {
                this.server_handle = null;
                this.foo = null;
                this.nbticket = null;
        }

    public void run() {
          int comp_ret = 0;

                if( trpc_use_backwards == 0)
                  {
                  // block until it finishes
                  comp_ret = owner.trpc_blocking_EFIM_aps_io( server_handle,
                           foo,
                           sz,
                           nbticket);
        } else {
          // backwards mode: use the bridge instead
          BridgeEFIM bridgeObj = new BridgeEFIM();
          comp_ret = bridgeObj.aps_io( server_handle,
                             foo,
                             sz,
                             nbticket);
        }
        if (nbticket != null)
          nbticket.finished( comp_ret );

                this.free();
        }
  }

  //
  // With a ticket, this function queues the call to
  // trpc_blocking_EFIM_aps_io on the work queue and returns
  // control to the caller; without one, it waits for the result.
  public int aps_io( HarmonyServerHandle server_handle,
                          EfimStruct[] p1,
                          int[]  p2, HarmonyNBTicket ticket)
    {
    int ret = 0;
    int trpc_use_backwards = 0;
    boolean comp = false;

    if( server_handle != null && server_handle.backwards == true )
      trpc_use_backwards = 1;

    if (!comp)
      {
      if (ticket == null)
        {
          if (trpc_use_backwards == 0) {
            ticket = new HarmonyNBTicket();
            Thread threadObj = new trpc_nonblocking_EFIM_aps_io( this, server_handle, p1, p2, ticket, trpc_use_backwards);
            threadObj.start();
            // block on the nonblocking ticket, wait for it to finish
            ticket.block();
            ticket.cancel();
            double[] percentage_dummy = new double[1];
            int[]    status_dummy     = new int[1];
            int[]    comp_value       = new int[1];
            ticket.check_progress(percentage_dummy, status_dummy, comp_value);
            percentage_dummy = null;
            status_dummy     = null;
            ret = comp_value[0]; // copy out the computed value of the interface call
            comp_value       = null;
            } else {
              BridgeEFIM bridgeObj = new BridgeEFIM();
              ret = bridgeObj.aps_io( server_handle, p1, p2, ticket);
          }
        }
      else
        {
          ret = 0;            // initialize return value to zero
          ticket.server_handle = server_handle;
          // the queued thread itself picks the bridge in backwards mode
          server_handle.addFunction( new trpc_nonblocking_EFIM_aps_io( this, server_handle, p1, p2, ticket, trpc_use_backwards ) );
        server_handle = null;
        }
      }

    return ret;
    }

  ///
  // This helper function implements the blocking
  // EFIM_aps_om call; the nonblocking thread below runs it.
  //
  public int trpc_blocking_EFIM_aps_om( HarmonyServerHandle server_handle,
                                     EfimStruct[][] p1,
                                     int[]  p2, HarmonyNBTicket ticket)
    {
    byte[] input_buffer        = null;
    int input_length       = 0;
    int input_index        = 0;
    byte[] output_buffer       = null;
    int output_length      = 0;
    int output_index       = 0;
 
    int ret = 0;
    int run_zombie = 0;

    if( server_handle == null ) {
        return -12;
    }

    synchronized(server_handle.fish_state_mutex) {
    long fc = 0;
    int trpc_version = 0;
    boolean zero_terminator = false;
    int ei = 0;

    // extract global fish counters
    fc = EFRPCUtility.getFishCounter(server_handle);
    trpc_version = server_handle.trpc_version;
    ei = server_handle.encrypt;
    zero_terminator = server_handle.zero_terminator;
    input_length += 0;
        // tally the pv data byte of p2
        input_length += 1;

                // tally the pv data byte of p1
                input_length += 1;

            input_length += 0;
    if (input_length>0) {
        input_buffer = new byte[input_length];
    }

    // begin output of arguments, warning, these are tricky because
    // they are wrapped with pvs
    if( p2 == null )
       input_buffer[input_index++] = (byte)0;
    else {
       input_buffer[input_index++] = (byte)16;
        }
   if (p1 == null) {
       input_buffer[input_index++] = (byte)0;
   } else {
   input_buffer[input_index++] = (byte)16;
   }

    if( input_index != input_length )
      {
        System.err.println( "EFIM_aps_om: ERROR: input_index " + input_index + " != input_length " + input_length );
      }

    int[] call_result = new int[1];
    call_result[0] = 0;
        // used to force an error
       if( run_zombie != 0 ) {
            call_result[0] =  -89;
            output_buffer = null;
          }

        if( server_handle.m_socket == null ) {
           // no connection to the server
            call_result[0] = -88;
            output_buffer = null;
        }

    if( call_result[0] == 0 ) {
                // Call issued, and status / output found in output_buffer
                output_buffer = server_handle.m_socket.trpc_call("EFIM_aps_om", input_buffer, call_result, trpc_version,  1, 11,  server_handle.timeout, 0, fc, ticket);
        }

         if( output_buffer != null )
        output_length = output_buffer.length;
         else if( call_result[0] >= 0 ) {
           // no reply without an error code: treat it as a network error
           call_result[0] = -1030;
         }

     if( call_result[0] < 0 ) {
         // map the transport error to a return value
         int trpc_error = call_result[0];
         output_length = trpc_error;
         if(trpc_error == -2) {
             ret = -2;
        } else if(trpc_error == -4) {
            ret = -99;
        } else if(trpc_error == -90) {
            ret = -102;
          } else if(trpc_error == -1027) {
            ret = -103;
          } else if(trpc_error == -1030) {
            ret = -10;
          } else if(trpc_error == -1035) {
            ret = -60;
          } else if(trpc_error == -89) {
            ret = -41;
          } else if(trpc_error == -88) {
            ret = -12;
          } else if(trpc_error == -87) {
            ret = -24;
          } else {
                       // Catch all
            ret = -100;
          }
        }



    if (output_length >= 0) {
        //--> process the output .... //
      ret = (EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, ei)); output_index += 4;
            if(  p2 != null )
               {
               if( output_buffer[output_index++] == (byte)0 )
                  p2 = null;
               else
                  {
        p2[0] = (int)(EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, ei)); output_index += 4;
                  }
            }
            else
               {
               if( output_buffer[output_index++] != (byte)0 )
                  {
                  output_index += 4;
                  }
               }
   if( p1 != null )
      {
      if( output_buffer[output_index++] != (byte)0 )
         {
         if( p2[0] > output_length - output_index )
            {
            // the reply cannot hold that many elements
            System.err.println( "EFIM_aps_om: ERROR: element count " + p2[0] + " exceeds the reply size" );
            p1[0] = null;
            ret = -3;
            }
         else
            {
            if( p2[0] <= 0 )
          p1[0] = null;
          else
         p1[0] = new EfimStruct[p2[0]];
                        for(int _ea=0; _ea<p2[0]; _ea++)
            p1[0][_ea] = new EfimStruct();
                        for(int _ea=0; _ea<p2[0]; _ea++)
      {
                byte val = 16;
                          if( trpc_version >= 2 )
                            {
                           val = output_buffer[output_index++];
                           }
                        if( val == (byte)0 )
                   {
                             p1[0][_ea] = null;
                   }
                else
                   {
            p1[0][_ea] = new EfimStruct();
          output_index = p1[0][_ea].trpc_CLIENT_decode_struct_EfimStruct_from_output( p1[0][_ea], zero_terminator, trpc_version, output_buffer, output_index, 0, 6, server_handle, ei);
                           }
        }
            }

         }
      else
         p1[0] = null;
      }
   else
      {
      if( output_buffer[output_index++] != (byte)0 )
         {
                        for(int _ea=0; _ea<p2[0]; _ea++)
         {
                byte val = 16;
                          if( trpc_version >= 2 )
                            {
                          val = output_buffer[output_index++];
                          }
                        if( val != (byte)0 )
                   {
          output_index = p1[0][_ea].trpc_CLIENT_decode_struct_EfimStruct_from_output( p1[0][_ea], zero_terminator, trpc_version, output_buffer, output_index, 1, 6, server_handle, ei);
                           }
         }
      }
   }
        if( output_index != output_length )
          {
          // the reply does not have the expected size
          System.err.println( "EFIM_aps_om: ERROR: output_index " + output_index + " != output_length " + output_length );
          ret = -3;
          }
       }
    }
      return ret;
    }

    static public class trpc_nonblocking_EFIM_aps_om extends Thread
      {
      HarmonyServerHandle server_handle;
      EfimStruct[][] foo;
      int[] sz;
      HarmonyNBTicket nbticket;
      int trpc_use_backwards;
      private final HarmonyEFIM owner;

        /**
         *  Creates the thread that runs EFIM_aps_om for the given owner.
         */
    public trpc_nonblocking_EFIM_aps_om( HarmonyEFIM owner, HarmonyServerHandle server_handle,
                        EfimStruct[][] foo,
                        int[]  sz, HarmonyNBTicket nbticket,
                        int trpc_use_backwards) {
                super("trpc_nonblocking_EFIM_aps_om_thread");
                this.owner = owner;
                this.server_handle = server_handle;
                this.foo = foo;
                this.sz = sz;
                this.nbticket = nbticket;
                this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free() {
                this.server_handle = null;
                this.foo = null;
                this.nbticket = null;
        }

    public void run() {
          int comp_ret = 0;

                if( trpc_use_backwards == 0)
                  {
                  // block until it finishes
                  comp_ret = owner.trpc_blocking_EFIM_aps_om( server_handle,
                           foo,
                           sz,
                           nbticket);
        } else {
          // backwards mode: use the bridge instead
          BridgeEFIM bridgeObj = new BridgeEFIM();
          comp_ret = bridgeObj.aps_om( server_handle,
                             foo,
                             sz,
                             nbticket);
        }
        if (nbticket != null)
          nbticket.finished( comp_ret );

                this.free();
        }
  }

}
