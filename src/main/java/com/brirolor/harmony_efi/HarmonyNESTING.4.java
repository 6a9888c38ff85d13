package com.brirolor.harmony_efi;

import com.brirolor.harmony_bridge.BridgeNESTING;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

/**
 * <p>HarmonyNESTING contains the bridge class functions for RFU Group: NESTING</P><br>
 * <br>
 * <DL>
 * <DT><STRONG>---PURPOSE:</STRONG></DT>
 *    <DL><DD>Communicates with the server using the TRPC protocol.</DL>
 * </DL>
 */
public class HarmonyNESTING
{
   /****************************************************
    * client_call_NESTING_set_nest_parameters
    ****************************************************/
   public int trpc_blocking_NESTING_set_nest_parameters(HarmonyServerHandle server_handle, byte [] Nestname, HARMONY_NEST_PROPERTY_STRUCT HarmonyNestProperty, 
                                                HarmonyNBTicket ticket)
   {
      int fish_return = 0;
   
      // client
   
      int return_value = 0;
   
      byte [] output_buffer = null;
      int output_length = 0;
      int output_index = 0;
      byte [] input_buffer = null;
      int input_length = 0;
      int input_index = 0;
      int input_count = 0;
      int input_size = 0;
   
      HarmonyServerHandle server_handle_me = server_handle;
      long fish_counter = 0;
   
      int temp_byte_counter=0;
      int forloop_var = 0;
   
      int trpc_version = 0;
      int encrypt = 0;
      boolean zero_terminator = false;
   
      // The handle is checked before anything else, because its mutex is needed below; a null
      // handle returns -12 without any network call.
      if(server_handle == null)
         return(-12);
   
      // The fish counter is read and the whole encode, call and decode run while holding
      // fish_state_mutex, so calls on the same handle cannot interleave their counter values or
      // encrypted bytes.
      synchronized(server_handle_me.fish_state_mutex)
      {
         fish_counter = EFRPCUtility.getFishCounter(server_handle_me);
         trpc_version = server_handle.trpc_version;
         encrypt = server_handle.encrypt;
         zero_terminator = server_handle.zero_terminator;
   
         input_count = input_count + 1;
         input_size = input_size + 0;
         if(Nestname != null)
         {
            // The name costs its length up to the first zero plus one terminator byte; its flag
            // byte is counted through input_count. For example, "abc" gives 3 + 1 + 1 = 5 bytes.
            input_size = input_size + 0 + (EFRPCUtility.bytestrlen(Nestname) + 1);
         }
         // The struct gets no flag byte of its own here; its size is whatever the tally reports.
         // The encoder below must write exactly that many bytes, or the length check further down
         // reports a mismatch.
         input_size = input_size + 0 + HarmonyNestProperty.trpc_CLIENT_tally_struct_HARMONY_NEST_PROPERTY_STRUCT_size(HarmonyNestProperty, trpc_version);
   
         //calculate total length of data to be sent to server
         input_length = input_count; //one flag byte per element counted
         input_length = input_length + input_size;
   
         if(input_length > 0)
         {
            // Wire order is the property struct first, then the name, even though the sizes were
            // added up in the other order.
            input_buffer = new byte[input_length];
         }
   
         // HARMONY_NEST_PROPERTY_STRUCT*
         input_index = HarmonyNestProperty.trpc_CLIENT_encode_struct_HARMONY_NEST_PROPERTY_STRUCT_as_input(HarmonyNestProperty, trpc_version, input_buffer, input_index, server_handle_me, encrypt);
   
         // byte []
         if(Nestname == null)
            input_buffer[input_index++] = 0;
         else
         {
            // The flag byte is 16 when the name is present and 0 when it is null; a null name adds
            // only that one byte.
            input_buffer[input_index++] = 16;
   
            //grab length
            temp_byte_counter = EFRPCUtility.bytestrlen(Nestname);
   
            //copy everything except the ending 0x00 terminator
            System.arraycopy(Nestname,0,input_buffer,input_index,temp_byte_counter);
                     
            // The encrypted path writes the terminator before the loop so it is encrypted along
            // with the name bytes. Both paths advance input_index by length + 1, which keeps the
            // total equal to the size counted above.
            if((trpc_version >= 10) && (encrypt == 1))
            {
               input_buffer[(input_index + temp_byte_counter)] = 0x00; // terminator
                        
               // Bytes are encrypted in place after the copy, from the first name byte through the
               // terminator.
               for(forloop_var = input_index; forloop_var < (input_index + temp_byte_counter + 1); forloop_var++)
                  input_buffer[forloop_var] = EFRPCUtility.encryptByte(input_buffer[forloop_var], server_handle_me);
                        
               input_index = input_index + temp_byte_counter + 1;
            }
            else
            {
               input_index = input_index + temp_byte_counter;
               input_buffer[input_index++] = 0x00; //null-terminator
            }
         }
         // A mismatch is only logged; the request is still sent as built.
         if(input_index != input_length)
            System.err.println("NESTING_set_nest_parameters: ERROR: input_index " + input_index +
                                         " != input_length " + input_length);
   
         int [] r_status = new int[1];
         r_status[0] = 0;
   
         if(fish_return != 0)
         {
            r_status[0] = -89;
            output_buffer = null;
         }
   
         if(server_handle.m_socket == null)
         {
           r_status[0] = -88;
           output_buffer = null;
         }
   
         if(r_status[0]  == 0)
         { output_buffer = server_handle.m_socket.trpc_call("NESTING_set_nest_parameters"
                                                            ,input_buffer
                                                            ,r_status
                                                            ,trpc_version
                                                            ,1
                                                            ,7
                                                            ,server_handle.timeout
                                                            ,0
                                                            ,fish_counter
                                                            ,ticket);
         }
   
         // A null reply with a non-negative status is treated as a failure: -1030, which maps to
         // -10 below.
         if(output_buffer != null)
            output_length = output_buffer.length;
         else if (r_status[0] >= 0)
            r_status[0] = -1030;
   
         // Setting output_length to the negative status makes the decode block below skip, so
         // return_value keeps the mapped error code.
         if(r_status[0] < 0) //return something negative
         {
          output_length = r_status[0];
          // Transport status codes are translated to the values this API returns. For example, -88
          // (no socket) becomes -12, the same value returned for a null handle, and any unlisted
          // negative code becomes -100.
          switch (r_status[0])
          {
           case -2:
                   return_value = -2;
                   break;
           case -4:
                   return_value = -99;
                   break;
           case -90: 
                   return_value = -102;
                   break;
           case -1027:
                   return_value = -103;
                   break;
           case -1030:
                   return_value = -10;
                   break;
           case -1035:
                   return_value = -60;
                   break;
           case -89: 
                   return_value = -41;
                   break;
           case -88: 
                   return_value = -12;
                   break;
           case -87:
                   return_value = -24;
                   break;   
           default: 
                   return_value = -100;
                   break;
          }
        }
   
        // A successful reply must hold exactly one 4-byte int32, the server's return value. If the
        // length differs, -3 replaces whatever the server returned.
        if(output_length >= 0)
        {
            // retval 'Int32' Server's return value as output of function
   
            return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle_me, encrypt);
   
            output_index = output_index + 4;
   
            // output_index should have reached the final byte of the server's output_buffer
            if(output_index != output_length)
            {
               System.err.println("NESTING_set_nest_parameters: ERROR: output_index " + 
                                  output_index + " != output_length " + output_length);
               return_value = -3;
            }   
         }
      }//end_synchronized()

      //end of client
   
 
      return return_value;
   } /* end functionness */
   
 
   //Thread
   public static class trpc_nonblocking_NESTING_set_nest_parameters extends Thread
   {
      //Instance Data
   
      HarmonyServerHandle server_handle;
      byte [] nestJobId;
      HARMONY_NEST_PROPERTY_STRUCT harmonyNestPropertyPtr;
   
      HarmonyNBTicket nbticket;
      private final HarmonyNESTING outer;
      int trpc_use_backwards;
   
      public trpc_nonblocking_NESTING_set_nest_parameters(HarmonyNESTING outer, HarmonyServerHandle server_handle, 
                                                       byte [] nestJobId, HARMONY_NEST_PROPERTY_STRUCT harmonyNestPropertyPtr, 
                                                       HarmonyNBTicket nbticket, int trpc_use_backwards)
      {
         super("trpc_nonblocking_NESTING_set_nest_parameters_thread");
         this.outer = outer;
         this.server_handle = server_handle;
         this.nestJobId = nestJobId;
         this.harmonyNestPropertyPtr = harmonyNestPropertyPtr;
         this.nbticket = nbticket;
   
         this.trpc_use_backwards = trpc_use_backwards;
      }
   
      public void free()
      {
         server_handle = null;
         nestJobId = null;
         harmonyNestPropertyPtr = null;
         nbticket = null; //ticket is seperate and external to thread
      }
   
      //Thread Update Function 
      public void run()
      {
         int return_value = 0;
   
         // The backwards flag, fixed when the call was made, chooses between this TRPC path and
         // BridgeNESTING.
         if(trpc_use_backwards == 0)
            return_value = outer.trpc_blocking_NESTING_set_nest_parameters(server_handle, nestJobId, harmonyNestPropertyPtr, nbticket);
         else
            return_value = (new BridgeNESTING().set_nest_parameters(server_handle, nestJobId, harmonyNestPropertyPtr, nbticket));
   
         // The result is passed to the ticket before the references are dropped. A caller waiting
         // in block() wakes from finished().
         if(nbticket != null)
         {
           nbticket.finished(return_value);
         }
   
         // Fields are cleared after the call so the finished thread keeps no reference to the
         // handle, buffers or ticket.
         this.free();
      }
   }; //end of thread
   
 
   /* Non Blocking Interface of this function*/
   public int set_nest_parameters(HarmonyServerHandle server_handle, byte [] Nestname, HARMONY_NEST_PROPERTY_STRUCT HarmonyNestPropertyPtr, 
                            HarmonyNBTicket ticket)
   {
      int return_value=0;
      int trpc_use_backwards;
   
      trpc_use_backwards = 0;
      int num_instances = 0;
   
      // A null handle leaves the flag at 0, so the TRPC path runs and returns -12 from the null
      // check.
      if((server_handle != null) && (server_handle.backwards))
         trpc_use_backwards = 1;
   
      if(num_instances == 0)
      {
         // With no ticket, the call runs on a worker thread while this thread waits on a private
         // ticket, so the caller still sees a blocking call.
         if(ticket == null) //forward to thread if null, otherwise it is a nonblocking call
         {
            if(trpc_use_backwards != 0)
               return_value = (new BridgeNESTING().set_nest_parameters(server_handle, Nestname, HarmonyNestPropertyPtr, ticket));
            else
            {
               HarmonyNBTicket my_ticket = new HarmonyNBTicket();
   
               trpc_nonblocking_NESTING_set_nest_parameters thread = new trpc_nonblocking_NESTING_set_nest_parameters(this, server_handle, Nestname, HarmonyNestPropertyPtr, my_ticket, trpc_use_backwards);
               thread.start(); //calls the thread stub which calls the blocking function
               // block() returns once the worker has called finished(). check_progress then reads
               // the stored result into return_status.
               my_ticket.block();
               my_ticket.cancel();
               thread = null;
   
               double [] dreturn_value = new double[1];
               int [] junk_status = new int[1];
               int [] return_status = new int[1];
               my_ticket.check_progress(dreturn_value, junk_status, return_status);
               my_ticket = null;
               return_value = return_status[0];
            }
         }
         else //this is a nonblocking function call (ticket passed is not null)
         {
            return_value = 0;
   
            // With a caller ticket, the call is queued on the handle and 0 is returned at once.
            // The real result arrives later through the ticket's finished().
            ticket.server_handle = server_handle;
   
            trpc_nonblocking_NESTING_set_nest_parameters generated_call = new trpc_nonblocking_NESTING_set_nest_parameters(this, server_handle, Nestname, HarmonyNestPropertyPtr, ticket, trpc_use_backwards);
            server_handle.addFunction(generated_call);
            generated_call = null;
         }
      }
   
      return return_value;
   }
   

   /****************************************************
    * client_call_NESTING_get_nest_parameters
    ****************************************************/
   public int trpc_blocking_NESTING_get_nest_parameters(HarmonyServerHandle server_handle, byte [] Nestname, HARMONY_NEST_PROPERTY_STRUCT HarmonyNestProperty, 
                                                HarmonyNBTicket ticket)
   {
      int fish_return = 0;
   
      // client
   
      int return_value = 0;
   
      byte [] output_buffer = null;
      int output_length = 0;
      int output_index = 0;
      byte [] input_buffer = null;
      int input_length = 0;
      int input_index = 0;
      int input_count = 0;
      int input_size = 0;
   
      HarmonyServerHandle server_handle_me = server_handle;
      long fish_counter = 0;
   
      int temp_byte_counter=0;
      int forloop_var = 0;
   
      int trpc_version = 0;
      int encrypt = 0;
      boolean zero_terminator = false;
   
      if(server_handle == null)
         return(-12);
   
      synchronized(server_handle_me.fish_state_mutex)
      {
         fish_counter = EFRPCUtility.getFishCounter(server_handle_me);
         trpc_version = server_handle.trpc_version;
         encrypt = server_handle.encrypt;
         zero_terminator = server_handle.zero_terminator;
   
         input_count = input_count + 1;
         input_size = input_size + 0;
         if(Nestname != null)
         {
            input_size = input_size + 0 + (EFRPCUtility.bytestrlen(Nestname) + 1);
         }
         // This is the flag byte for the property struct. It is the only input byte the struct
         // contributes in this call.
         input_count = input_count + 1;
   
         //calculate total length of data to be sent to server
         input_length = input_count; //one flag byte per element counted
         input_length = input_length + input_size;
   
         if(input_length > 0)
         {
            input_buffer = new byte[input_length];
         }
         // Only a presence flag is sent for the property struct; its contents are not encoded into
         // the request. This is the second element counted at line 363.
         if(HarmonyNestProperty == null) // HARMONY_NEST_PROPERTY_STRUCT*
            input_buffer[input_index++] = 0;
         else
            input_buffer[input_index++] = 16;
   
         // byte []
         if(Nestname == null)
            input_buffer[input_index++] = 0;
         else
         {
            input_buffer[input_index++] = 16;
   
            //grab length
            temp_byte_counter = EFRPCUtility.bytestrlen(Nestname);
   
            //copy everything except the ending 0x00 terminator
            System.arraycopy(Nestname,0,input_buffer,input_index,temp_byte_counter);
                     
            if((trpc_version >= 10) && (encrypt == 1))
            {
               // As in set_nest_parameters, encrypted and plain paths both consume name length + 1
               // bytes.
               input_buffer[(input_index + temp_byte_counter)] = 0x00; // terminator
                        
               for(forloop_var = input_index; forloop_var < (input_index + temp_byte_counter + 1); forloop_var++)
                  input_buffer[forloop_var] = EFRPCUtility.encryptByte(input_buffer[forloop_var], server_handle_me);
                        
               input_index = input_index + temp_byte_counter + 1;
            }
            else
            {
               input_index = input_index + temp_byte_counter;
               input_buffer[input_index++] = 0x00; //null-terminator
            }
         }
         if(input_index != input_length)
            System.err.println("NESTING_get_nest_parameters: ERROR: input_index " + input_index +
                                         " != input_length " + input_length);
   
         int [] r_status = new int[1];
         r_status[0] = 0;
   
         if(fish_return != 0)
         {
            r_status[0] = -89;
            output_buffer = null;
         }
   
         if(server_handle.m_socket == null)
         {
           r_status[0] = -88;
           output_buffer = null;
         }
   
         if(r_status[0]  == 0)
         { output_buffer = server_handle.m_socket.trpc_call("NESTING_get_nest_parameters"
                                                            ,input_buffer
                                                            ,r_status
                                                            ,trpc_version
                                                            ,1
                                                            ,7
                                                            ,server_handle.timeout
                                                            ,0
                                                            ,fish_counter
                                                            ,ticket);
         }
   
         // A null reply without an error status is mapped to -1030, and so to -10.
         if(output_buffer != null)
            output_length = output_buffer.length;
         else if (r_status[0] >= 0)
            r_status[0] = -1030;
   
         if(r_status[0] < 0) //return something negative
         {
          output_length = r_status[0];
          switch (r_status[0])
          {
           case -2:
                   return_value = -2;
                   break;
           case -4:
                   return_value = -99;
                   break;
           case -90: 
                   return_value = -102;
                   break;
           case -1027:
                   return_value = -103;
                   break;
           case -1030:
                   return_value = -10;
                   break;
           case -1035:
                   return_value = -60;
                   break;
           case -89: 
                   return_value = -41;
                   break;
           case -88: 
                   return_value = -12;
                   break;
           case -87:
                   return_value = -24;
                   break;   
           default: 
                   return_value = -100;
                   break;
          }
        }
   
        // The reply here is the 4-byte int32, one flag byte, then the struct when the flag is
        // nonzero. Any leftover or missing bytes produce -3.
        if(output_length >= 0)
        {
            // retval 'Int32' Server's return value as output of function
   
            return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle_me, encrypt);
   
            output_index = output_index + 4;
   
            // After the int32 comes a flag byte: 0 means no struct follows. Otherwise the struct
            // is decoded in place into the caller's object, and the decoder returns the next
            // index.
            if(output_buffer[output_index++] == 0x00) // HARMONY_NEST_PROPERTY_STRUCT*
               HarmonyNestProperty = null;
            else
               output_index = HarmonyNestProperty.trpc_CLIENT_decode_struct_HARMONY_NEST_PROPERTY_STRUCT_from_output(HarmonyNestProperty, zero_terminator, trpc_version, output_buffer, output_index, 0, 2, server_handle_me, encrypt);
   
            // output_index should have reached the final byte of the server's output_buffer
            if(output_index != output_length)
            {
               System.err.println("NESTING_get_nest_parameters: ERROR: output_index " + 
                                  output_index + " != output_length " + output_length);
               return_value = -3;
            }   
         }
      }//end_synchronized()

      //end of client
   
 
      return return_value;
   } /* end functionness */
   
 
   //Thread
   public static class trpc_nonblocking_NESTING_get_nest_parameters extends Thread
   {
      //Instance Data
   
      HarmonyServerHandle server_handle;
      byte [] nestJobId;
      HARMONY_NEST_PROPERTY_STRUCT harmonyNestPropertyPtr;
   
      HarmonyNBTicket nbticket;
      private final HarmonyNESTING outer;
      int trpc_use_backwards;
   
      public trpc_nonblocking_NESTING_get_nest_parameters(HarmonyNESTING outer, HarmonyServerHandle server_handle, 
                                                       byte [] nestJobId, HARMONY_NEST_PROPERTY_STRUCT harmonyNestPropertyPtr, 
                                                       HarmonyNBTicket nbticket, int trpc_use_backwards)
      {
         super("trpc_nonblocking_NESTING_get_nest_parameters_thread");
         this.outer = outer;
         this.server_handle = server_handle;
         this.nestJobId = nestJobId;
         this.harmonyNestPropertyPtr = harmonyNestPropertyPtr;
         this.nbticket = nbticket;
   
         this.trpc_use_backwards = trpc_use_backwards;
      }
   
      public void free()
      {
         server_handle = null;
         nestJobId = null;
         harmonyNestPropertyPtr = null;
         nbticket = null; //ticket is seperate and external to thread
      }
   
      //Thread Update Function 
      public void run()
      {
         int return_value = 0;
   
         if(trpc_use_backwards == 0)
            return_value = outer.trpc_blocking_NESTING_get_nest_parameters(server_handle, nestJobId, harmonyNestPropertyPtr, nbticket);
         else
            return_value = (new BridgeNESTING().get_nest_parameters(server_handle, nestJobId, harmonyNestPropertyPtr, nbticket));
   
         if(nbticket != null)
         {
           nbticket.finished(return_value);
         }
   
         this.free();
      }
   }; //end of thread
   
 
   /* Non Blocking Interface of this function*/
   public int get_nest_parameters(HarmonyServerHandle server_handle, byte [] Nestname, HARMONY_NEST_PROPERTY_STRUCT HarmonyNestPropertyPtr, 
                            HarmonyNBTicket ticket)
   {
      int return_value=0;
      int trpc_use_backwards;
   
      trpc_use_backwards = 0;
      int num_instances = 0;
   
      if((server_handle != null) && (server_handle.backwards))
         trpc_use_backwards = 1;
   
      if(num_instances == 0)
      {
         if(ticket == null) //forward to thread if null, otherwise it is a nonblocking call
         {
            if(trpc_use_backwards != 0)
               return_value = (new BridgeNESTING().get_nest_parameters(server_handle, Nestname, HarmonyNestPropertyPtr, ticket));
            else
            {
               HarmonyNBTicket my_ticket = new HarmonyNBTicket();
   
               trpc_nonblocking_NESTING_get_nest_parameters thread = new trpc_nonblocking_NESTING_get_nest_parameters(this, server_handle, Nestname, HarmonyNestPropertyPtr, my_ticket, trpc_use_backwards);
               thread.start(); //calls the thread stub which calls the blocking function
               my_ticket.block();
               my_ticket.cancel();
               thread = null;
   
               double [] dreturn_value = new double[1];
               int [] junk_status = new int[1];
               int [] return_status = new int[1];
               my_ticket.check_progress(dreturn_value, junk_status, return_status);
               my_ticket = null;
               return_value = return_status[0];
            }
         }
         else //this is a nonblocking function call (ticket passed is not null)
         {
            return_value = 0;
   
            ticket.server_handle = server_handle;
   
            trpc_nonblocking_NESTING_get_nest_parameters generated_call = new trpc_nonblocking_NESTING_get_nest_parameters(this, server_handle, Nestname, HarmonyNestPropertyPtr, ticket, trpc_use_backwards);
            server_handle.addFunction(generated_call);
            generated_call = null;
         }
      }
   
      return return_value;
   }
   

   /****************************************************
    * client_call_NESTING_set_nest_criteria
    ****************************************************/
   public int trpc_blocking_NESTING_set_nest_criteria(HarmonyServerHandle server_handle, byte [] Nestname, HARMONY_NEST_CRITERIA_STRUCT [] HarmonyNestCriteria, 
                                                short NumNestCriteria, 
                                                HarmonyNBTicket ticket)
   {
      int fish_return = 0;
   
      // client
   
      int return_value = 0;
   
      byte [] output_buffer = null;
      int output_length = 0;
      int output_index = 0;
      byte [] input_buffer = null;
      int input_length = 0;
      int input_index = 0;
      int input_count = 0;
      int input_size = 0;
   
      HarmonyServerHandle server_handle_me = server_handle;
      long fish_counter = 0;
   
      int temp_byte_counter=0;
      int forloop_var = 0;
   
      int djjid = 0; //loopvar
      int trpc_version = 0;
      int encrypt = 0;
      boolean zero_terminator = false;
   
      if(server_handle == null)
         return(-12);
   
      synchronized(server_handle_me.fish_state_mutex)
      {
         fish_counter = EFRPCUtility.getFishCounter(server_handle_me);
         trpc_version = server_handle.trpc_version;
         encrypt = server_handle.encrypt;
         zero_terminator = server_handle.zero_terminator;
   
         // The count is always sent as a 2-byte uint16, even when the array is null.
         input_size = input_size + 2; // uint16
         input_count = input_count + 1;
         // The loop trusts NumNestCriteria, so the array must hold at least that many elements and
         // none of them may be null. A null array sends only its flag byte, whatever the count is.
         if(HarmonyNestCriteria != null) // array
         {
            for(djjid=0; djjid<NumNestCriteria; djjid++)
            {
               input_size = input_size + 0 + HarmonyNestCriteria[djjid].trpc_CLIENT_tally_struct_HARMONY_NEST_CRITERIA_STRUCT_size(HarmonyNestCriteria[djjid], trpc_version);
            }
         }
         input_count = input_count + 1;
         input_size = input_size + 0;
         if(Nestname != null)
         {
            input_size = input_size + 0 + (EFRPCUtility.bytestrlen(Nestname) + 1);
         }
   
         //calculate total length of data to be sent to server
         input_length = input_count; //one flag byte per element counted
         input_length = input_length + input_size;
   
         if(input_length > 0)
         {
            input_buffer = new byte[input_length];
         }
   
         // uint16
         EFRPCUtility.int16ToBuffer(input_buffer, input_index, NumNestCriteria, trpc_version, server_handle_me, encrypt); 
   
         // Wire order is the count, then the array flag with its elements, then the name.
         input_index = input_index + 2;
         if(HarmonyNestCriteria == null) // array
            input_buffer[input_index++] = 0;
         else
         {
            input_buffer[input_index++] = 16;
            // Elements are written back to back with no separators. Each encoder returns the index
            // after its own bytes.
            for(djjid=0; djjid<NumNestCriteria; djjid++) // variable-length array
            {
               input_index = HarmonyNestCriteria[djjid].trpc_CLIENT_encode_struct_HARMONY_NEST_CRITERIA_STRUCT_as_input(HarmonyNestCriteria[djjid], trpc_version, input_buffer, input_index, server_handle_me, encrypt);
            }
         }
   
         // byte []
         if(Nestname == null)
            input_buffer[input_index++] = 0;
         else
         {
            input_buffer[input_index++] = 16;
   
            //grab length
            temp_byte_counter = EFRPCUtility.bytestrlen(Nestname);
   
            //copy everything except the ending 0x00 terminator
            System.arraycopy(Nestname,0,input_buffer,input_index,temp_byte_counter);
                     
            // The terminator is encrypted together with the name when the version is 10 or higher
            // and encryption is on; the byte count is the same either way.
            if((trpc_version >= 10) && (encrypt == 1))
            {
               input_buffer[(input_index + temp_byte_counter)] = 0x00; // terminator
                        
               for(forloop_var = input_index; forloop_var < (input_index + temp_byte_counter + 1); forloop_var++)
                  input_buffer[forloop_var] = EFRPCUtility.encryptByte(input_buffer[forloop_var], server_handle_me);
                        
               input_index = input_index + temp_byte_counter + 1;
            }
            else
            {
               input_index = input_index + temp_byte_counter;
               input_buffer[input_index++] = 0x00; //null-terminator
            }
         }
         if(input_index != input_length)
            System.err.println("NESTING_set_nest_criteria: ERROR: input_index " + input_index +
                                         " != input_length " + input_length);
   
         int [] r_status = new int[1];
         r_status[0] = 0;
   
         if(fish_return != 0)
         {
            r_status[0] = -89;
            output_buffer = null;
         }
   
         if(server_handle.m_socket == null)
         {
           r_status[0] = -88;
           output_buffer = null;
         }
   
         if(r_status[0]  == 0)
         { output_buffer = server_handle.m_socket.trpc_call("NESTING_set_nest_criteria"
                                                            ,input_buffer
                                                            ,r_status
                                                            ,trpc_version
                                                            ,1
                                                            ,7
                                                            ,server_handle.timeout
                                                            ,0
                                                            ,fish_counter
                                                            ,ticket);
         }
   
         // No reply with a non-negative status becomes -1030, which is returned as -10.
         if(output_buffer != null)
            output_length = output_buffer.length;
         else if (r_status[0] >= 0)
            r_status[0] = -1030;
   
         // A negative status sets output_length negative, which skips decoding.
         if(r_status[0] < 0) //return something negative
         {
          output_length = r_status[0];
          switch (r_status[0])
          {
           case -2:
                   return_value = -2;
                   break;
           case -4:
                   return_value = -99;
                   break;
           case -90: 
                   return_value = -102;
                   break;
           case -1027:
                   return_value = -103;
                   break;
           case -1030:
                   return_value = -10;
                   break;
           case -1035:
                   return_value = -60;
                   break;
           case -89: 
                   return_value = -41;
                   break;
           case -88: 
                   return_value = -12;
                   break;
           case -87:
                   return_value = -24;
                   break;   
           default: 
                   return_value = -100;
                   break;
          }
        }
   
        // Only the 4-byte server return value is expected. A reply of any other length returns -3.
        if(output_length >= 0)
        {
            // retval 'Int32' Server's return value as output of function
   
            return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle_me, encrypt);
   
            output_index = output_index + 4;
   
            // output_index should have reached the final byte of the server's output_buffer
            if(output_index != output_length)
            {
               System.err.println("NESTING_set_nest_criteria: ERROR: output_index " + 
                                  output_index + " != output_length " + output_length);
               return_value = -3;
            }   
         }
      }//end_synchronized()

      //end of client
   
 
      return return_value;
   } /* end functionness */
   
}
