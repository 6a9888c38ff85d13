package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeJOBM;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyAttributes;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyJOBM
{

   /*************************************************************
                              setJobAttributes
   **************************************************************/

   public int trpc_blocking_JOBM_setJobAttributes(HarmonySessionHandle handle,
                                                  byte[] job_id,
                                                  HarmonyAttributes attributes,
                                                  HarmonyNBTicket ticket)
   {
     // Add incoming parameters needed for RPC call

     int data_index = 0;
     int return_len = 0;
     int return_index = 0;
     byte [] data_to_return = null;
     byte [] data_buffer = null;
     int ret_val = 0;
     

     HarmonyServerHandle server_handle = handle.server_handle;
     boolean unsupported = false;

     if (handle.server_handle == null) {
       return -12;
     }

     // Lock so we are thread safe

     synchronized (server_handle.fish_state_mutex) {

       long fishkey = EFRPCUtility.getFishCounter(server_handle);

       // Parameters from server_handle
       
       int trpc_version = server_handle.trpc_version;
       int encrypt = server_handle.encrypt;    
       boolean zero_terminator = handle.server_handle.zero_terminator;

       // Caluculate length of parameters
    
       int data_len = 0;
    
     // secure_handle
     data_len = data_len + 4;

     // Every argument costs one presence byte (0x10 present, 0x00 absent) whether or not it is
     // null, so this count must match the flag writes below exactly.
     data_len = data_len + 1;

     if (job_id != null) {
     // A string costs its length up to the first zero byte plus one terminator, e.g. "ab" takes 3
     // bytes, or 4 with its flag.
     data_len = data_len + EFRPCUtility.bytestrlen(job_id) + 1;
     }
     data_len = data_len + 1;

     if (attributes != null) {
     data_len = data_len + attributes.trpc_CLIENT_tally_struct_HarmonyAttributes_size(attributes, trpc_version);
     }

     data_len = 0 + data_len;

     // Allocate space for data

     if (data_len > 0) {
         data_buffer = new byte[data_len];
     }

    
     // Prep data to send

   if (attributes == null) {
     // Arguments are encoded in reverse of their declared order: attributes, then job_id, then
     // secure_handle last; the server reads them in this order, so any change must keep both sides
     // aligned.
     data_buffer[data_index++] = 0x00;
   }
   else {
     data_buffer[data_index++] = 0x10;
     data_index = attributes.trpc_CLIENT_encode_struct_HarmonyAttributes_as_input(attributes, trpc_version, data_buffer, data_index, server_handle, encrypt);
   }

    if (job_id == null) {
      data_buffer[data_index++] = 0x00;
    }
    else {
      data_buffer[data_index++] = 0x10;
     int i, StrLen = EFRPCUtility.bytestrlen(job_id);
     System.arraycopy(job_id, 0, data_buffer, data_index, StrLen);
     // With version 10 or later and encryption on, the terminator is written in place and
     // encrypted with the text, so length plus one bytes pass through encryptByte; otherwise the
     // text is copied plain and a clear zero is appended.
     if(trpc_version >= 10 && encrypt == 1) {
      //Canonical form
      data_buffer[data_index + StrLen] = 0;
      for (i = data_index; i < data_index + StrLen + 1; i++) {  
        data_buffer[i]= EFRPCUtility.encryptByte(data_buffer[i], server_handle);
     }
     data_index = data_index + StrLen + 1; 
     }
     else {
     data_index = data_index + StrLen;
     data_buffer[data_index++] = 0x00;
     }
   }

   EFRPCUtility.int32ToBuffer(data_buffer, data_index, handle.secure_handle, trpc_version, server_handle, encrypt);
	data_index = data_index + 4; // secure_handle
   // A mismatch means the size tally and the encoding disagree; it is only logged and the call
   // still goes out with this buffer.
   if(data_index != data_len) {
     System.err.println("JOBM_setJobAttributes: ERROR: input_index "+data_index+" != input_length "+data_len);
   }
   

           
     int[] status = new int[1];
     status[0] = 0;
     // Status codes set before the call skip trpc_call; -89 and -88 become -41 and -12 in the
     // mapping below.
     if (unsupported) {
       status[0] = -89;
       data_to_return = null;
     }

     /* Initiate RPC */

     // Check to make sure we have a socket connection. 
     
     if (handle.server_handle.m_socket == null) {	  
	       status[0] = -88;
	       data_to_return = null;
     }

     if (status[0] == 0) {		 
       data_to_return = handle.server_handle.m_socket.trpc_call("JOBM_setJobAttributes", 
    				                                                data_buffer, 
							                                              status, 
							                                              trpc_version,
							                                              3,
							                                              22,
		                                                            handle.server_handle.timeout, 
		                                                            0, 
		                                                            fishkey,
		                                                            ticket);
     }

     if(data_to_return != null) {
       return_len = data_to_return.length;
     }
     else if (status[0] >= 0) {
       status[0] = -1030;
     }
    
       if (status[0] < 0) {
        // A negative return_len keeps the decoding block below from running, so only the mapped
        // error code is returned.
        return_len = status[0];
        if (status[0] == -2) {
          ret_val = -2;
	      }
	      else if (status[0] == -4) {
          ret_val = -99;
	      }
	      else if (status[0] == -90) {
          ret_val = -102;
         }
         else if (status[0] == -1027) {
          ret_val = -103;
         }
	      else if (status[0] == -1030) {
          ret_val = -10;
	      }
	      else if (status[0] == -1035) {
          ret_val = -60;
	      }
	      else if (status[0] == -89) {
          ret_val = -41;
	      }
        else if (status[0] == -88) {
          ret_val = -12;
	      }
	      else if (status[0] == -87) {
          ret_val = -24;
        }
	      else {
          ret_val = -100;
        }
     

     }

     // The reply for setJobAttributes is just one 4-byte result; any extra or missing bytes turn
     // the result into -3.
     if (return_len >= 0) {
       ret_val = EFRPCUtility.bufferToint32(data_to_return, return_index, trpc_version, server_handle, encrypt);
       return_index = return_index + 4;

       if(return_index != return_len) {
         System.err.println("JOBM_setJobAttributes: ERROR: output_index "+return_index+" != output_length "+return_len);
         ret_val = -3;
       }
     

     }
       
   } // syncronize

   return ret_val;

}

   /**
    * Worker thread that runs one setJobAttributes call and reports its result through the ticket.
    */
   public static class trpc_nonblocking_JOBM_setJobAttributes extends Thread
   {
      HarmonySessionHandle session;
      byte[] job_id;
      HarmonyAttributes attributes;
      HarmonyNBTicket nbticket; 
      int trpc_use_backwards;
      private final HarmonyJOBM jobm;

      public  trpc_nonblocking_JOBM_setJobAttributes(HarmonyJOBM jobm,
                                                     HarmonySessionHandle sess, 
                                                     byte[] id, 
                                                     HarmonyAttributes attrs,
                                                     HarmonyNBTicket tic,
                                                     int last_option)
      {   

         super("trpc_nonblocking_JOBM_setJobAttributes_thread");
         this.jobm = jobm;
         session = sess;
         job_id = id;
         attributes = attrs;
         nbticket = tic;
         trpc_use_backwards = last_option;
          
      }


      public void free()
      {

            session = null;
            job_id = null;
            attributes = null;
            nbticket = null;
        
      }

    
      public void run()
      {
         int value;

         // A value of 0 goes straight to the TRPC encoder; any other value sends the call through
         // BridgeJOBM instead.
         if (trpc_use_backwards == 0) {
           value = jobm.trpc_blocking_JOBM_setJobAttributes(session, job_id, attributes, nbticket);
         }
         else {
           BridgeJOBM bridge =  new BridgeJOBM();
           value = bridge.setJobAttributes(session, job_id, attributes, nbticket);
         
         }
         // finished() is what wakes a caller blocked on the ticket, so it must run before free()
         // drops the reference.
         if (nbticket != null) {
            nbticket.finished(value);
         }

         // Drops the references to caller arguments once the result has been delivered.
         free();

      }

   }


   /**
    * Blocking callers on the TRPC path still go through a worker thread and a temporary ticket;
    * the result is read back from the ticket status, not from the worker directly.
    */
   public int setJobAttributes(HarmonySessionHandle session,
                                  byte[] job_id,
                                  HarmonyAttributes attributes,
                                  HarmonyNBTicket nbticket)
   {
      int ret = 0;
      boolean is_using_backwards_compatibility = false;
      // A null server_handle is treated as no backwards mode here, but the nonblocking branch
      // dereferences it without a check.
      if (  (session.server_handle != null) && (session.server_handle.backwards == true)  ) {
        is_using_backwards_compatibility = true;
      }

      if (nbticket == null) { // blocking

         if (is_using_backwards_compatibility) {
            BridgeJOBM bridge =  new BridgeJOBM();
            ret = bridge.setJobAttributes(session, job_id, attributes, nbticket);
         }
         else {
           // run the call on its own thread and wait for it to finish
           HarmonyNBTicket temp = new HarmonyNBTicket();
           trpc_nonblocking_JOBM_setJobAttributes nonblocking = new trpc_nonblocking_JOBM_setJobAttributes(this, session, job_id, attributes, temp, 0);
           nonblocking.start(); 
           // block() waits for the worker's finished() call; the result is then fetched with
           // check_progress into status[0].
           temp.block();
           temp.cancel();
           double[] done_frac = new double[1];
           int[] server_status = new int[1], status = new int[1];
           temp.check_progress(done_frac, server_status, status);
           ret = status[0];
         } 

      } 
      else { // nonblocking

         // Nonblocking calls return 0 at once; the real result arrives later through the ticket.
         ret = 0;
         // The ticket is tied to the server handle before the worker is queued with addFunction
         // rather than started here.
         nbticket.server_handle = session.server_handle;
         trpc_nonblocking_JOBM_setJobAttributes nonblocking = new trpc_nonblocking_JOBM_setJobAttributes(this, session, job_id, attributes, nbticket, is_using_backwards_compatibility ? 1 : 0);

         session.server_handle.addFunction(nonblocking);
      }

      return ret;
   }
   /*************************************************************
                               checkConstraint
   **************************************************************/

   public int trpc_blocking_JOBM_checkConstraint(HarmonySessionHandle handle,
                                                 byte[] job_id,
                                                 byte[] key,
                                                 byte[] value,
                                                 byte[][] conflict_key,
                                                 byte[][] conflict_value,
                                                 byte[][][] solution_values,
                                                 int[] num_solutions,
                                                 HarmonyNBTicket ticket)
   {

    // Add incoming parameters needed for RPC call

     int proc_status = 0;
     int proc_ret = 0;
     int data_index = 0;
     int return_len = 0;
     int return_index = 0;
     byte [] data_to_return = null;
     byte [] data_buffer = null;
     int ret_val = 0;
     byte val_flag = 0x10;

     HarmonyServerHandle server_handle = handle.server_handle;
     boolean unsupported = false;

     if (handle.server_handle == null) {
       return -12;
     }

     // Lock so we are thread safe

     synchronized (server_handle.fish_state_mutex) {

       long fishkey = EFRPCUtility.getFishCounter(server_handle);

       // Parameters from server_handle
       
       int trpc_version = server_handle.trpc_version;
       int encrypt = server_handle.encrypt;    
       boolean zero_terminator = handle.server_handle.zero_terminator;

       // Caluculate length of parameters
    
       int data_len = 0;
    
     // secure_handle
     data_len = data_len + 4;

     // Seven presence bytes are counted in all, one per argument including the four output
     // holders, plus the three input strings and the 4-byte handle.
     data_len = data_len + 1;

     if (job_id != null) {
     data_len = data_len + EFRPCUtility.bytestrlen(job_id) + 1;
     }
     data_len = data_len + 1;

     if (key != null) {
     data_len = data_len + EFRPCUtility.bytestrlen(key) + 1;
     }
     data_len = data_len + 1;

     if (value != null) {
     data_len = data_len + EFRPCUtility.bytestrlen(value) + 1;
     }
     data_len = data_len + 1;
     data_len = data_len + 1;
     data_len = data_len + 1;
     data_len = data_len + 1;

     data_len = 0 + data_len;

     // Allocate space for data

     if (data_len > 0) {
         data_buffer = new byte[data_len];
     }

    
     // Prep data to send

     // prep for num_solutions;
    
     if (num_solutions == null) {
       // The output holders send only a flag saying whether the caller wants that value back; no
       // data follows them.
       data_buffer[data_index++] = 0x00;
     }
     else {
       data_buffer[data_index++] = 0x10;
     }
     
     
     //prep for solution_values;	
   
     if (solution_values == null) {
       data_buffer[data_index++] = 0x00;
     }
     else {
       data_buffer[data_index++] = 0x10;
     }
       
     
     //prep for conflict_value;    

     if (conflict_value == null) {
       data_buffer[data_index++] = 0x00;
     }
     else {
       data_buffer[data_index++] = 0x10;
     }

     // prep for conflict_key
   
     if (conflict_key == null) {
       data_buffer[data_index++] = 0x00;
     }
     else {
       data_buffer[data_index++] = 0x10;
     }

     // prep for value
	      
    if (value == null) {
      // Inputs go in reverse order: value, key, job_id, then secure_handle, after the four output
      // flags.
      data_buffer[data_index++] = 0x00;
    }
    else {
      data_buffer[data_index++] = 0x10;
     int i, StrLen = EFRPCUtility.bytestrlen(value);
     System.arraycopy(value, 0, data_buffer, data_index, StrLen);
     if(trpc_version >= 10 && encrypt == 1) {
      //Canonical form
      data_buffer[data_index + StrLen] = 0;
      for (i = data_index; i < data_index + StrLen + 1; i++) {  
        data_buffer[i]= EFRPCUtility.encryptByte(data_buffer[i], server_handle);
     }
     data_index = data_index + StrLen + 1; 
     }
     else {
     data_index = data_index + StrLen;
     data_buffer[data_index++] = 0x00;
     }	   
   }
     
     // prep for key
    
    if (key == null) {
      data_buffer[data_index++] = 0x00;
    }
    else {
      data_buffer[data_index++] = 0x10;
     int i, StrLen = EFRPCUtility.bytestrlen(key);
     System.arraycopy(key, 0, data_buffer, data_index, StrLen);
     if(trpc_version >= 10 && encrypt == 1) {
      //Canonical form
      data_buffer[data_index + StrLen] = 0;
      for (i = data_index; i < data_index + StrLen + 1; i++) {  
        data_buffer[i]= EFRPCUtility.encryptByte(data_buffer[i], server_handle);
     }
     data_index = data_index + StrLen + 1; 
     }
     else {
     data_index = data_index + StrLen;
     data_buffer[data_index++] = 0x00;
     }
   }
    
     // prep for job_id
    
     if (job_id == null) {
       data_buffer[data_index++] = 0x00;
     }
     else {
       data_buffer[data_index++] = 0x10;
     int i, StrLen = EFRPCUtility.bytestrlen(job_id);
     System.arraycopy(job_id, 0, data_buffer, data_index, StrLen);
     if(trpc_version >= 10 && encrypt == 1) {
      //Canonical form
      data_buffer[data_index + StrLen] = 0;
      for (i = data_index; i < data_index + StrLen + 1; i++) {  
        data_buffer[i]= EFRPCUtility.encryptByte(data_buffer[i], server_handle);
     }
     data_index = data_index + StrLen + 1; 
     }
     else {
     data_index = data_index + StrLen;
     data_buffer[data_index++] = 0x00;
     }
    }
    
    EFRPCUtility.int32ToBuffer(data_buffer, data_index, handle.secure_handle, trpc_version, server_handle, encrypt);
	data_index = data_index + 4; // secure_handle
    if(data_index != data_len) {
      System.err.println("JOBM_checkConstraint: ERROR: input_index "+data_index+" != input_length "+data_len);
    }
   

           
    int[] status = new int[1];
     status[0] = 0;
     if (unsupported) {
       status[0] = -89;
       data_to_return = null;
     }

     /* Initiate RPC */

     // Check to make sure we have a socket connection. 
     
     if (handle.server_handle.m_socket == null) {	  
	       status[0] = -88;
	       data_to_return = null;
     }

     if (status[0] == 0) {		 
       data_to_return = handle.server_handle.m_socket.trpc_call("JOBM_checkConstraint", 
    				                                                data_buffer, 
							                                              status, 
							                                              trpc_version,
							                                              3,
							                                              22,
		                                                            handle.server_handle.timeout, 
		                                                            0, 
		                                                            fishkey,
		                                                            ticket);
     }

     if(data_to_return != null) {
       return_len = data_to_return.length;
     }
     else if (status[0] >= 0) {
       status[0] = -1030;
     }
    
       if (status[0] < 0) {
        return_len = status[0];
        if (status[0] == -2) {
          ret_val = -2;
	      }
	      else if (status[0] == -4) {
          ret_val = -99;
	      }
	      else if (status[0] == -90) {
          ret_val = -102;
         }
         else if (status[0] == -1027) {
          ret_val = -103;
         }
	      else if (status[0] == -1030) {
          ret_val = -10;
	      }
	      else if (status[0] == -1035) {
          ret_val = -60;
	      }
	      else if (status[0] == -89) {
          ret_val = -41;
	      }
        else if (status[0] == -88) {
          ret_val = -12;
	      }
	      else if (status[0] == -87) {
          ret_val = -24;
        }
	      else {
          ret_val = -100;
        }
     

     }

     if (return_len >= 0) {
       ret_val = EFRPCUtility.bufferToint32(data_to_return, return_index, trpc_version, server_handle, encrypt);
       return_index = return_index + 4;

       // Reply layout: 4-byte result, then for each output a presence byte and its data, in the
       // order num_solutions, solution_values, conflict_value, conflict_key.
       if (num_solutions != null) {
         proc_status = data_to_return[return_index++];
       
         if (proc_status == 0) {
           // This only clears the local reference; the caller's array keeps whatever it held
           // before.
           num_solutions = null;
         }
         else {
           num_solutions[0] = EFRPCUtility.bufferToint32(data_to_return, return_index, trpc_version, server_handle, encrypt);
    	     return_index = return_index + 4;
           // A count larger than the bytes left cannot be real, since every entry needs at least
           // one byte; this rejects it before the array is sized from it.
           if (num_solutions[0] > return_len - return_index) {
             System.err.println("JOBM_checkConstraint: ERROR: num_solutions "+num_solutions[0]+" exceeds output_length "+return_len);
             num_solutions[0] = 0;
             if (solution_values != null) {
               solution_values[0] = null;
             }
             // This early -3 return leaves the rest of the reply undecoded.
             return -3;
           }
         }
       }
       else {
         proc_ret = data_to_return[return_index++];

         if (proc_ret != 0) {
           return_index = return_index + 4;
         }
       }

       if (solution_values != null) {
         proc_status = data_to_return[return_index++];
       
         if (proc_status == 0) {
           solution_values[0] = null;
         }
         else {
           // num_solutions[0] is read here, so this branch needs a num_solutions array from the
           // caller.
           if (num_solutions[0] <= 0) {
             solution_values[0] = null;
           }
           else {
             solution_values[0] = new byte[num_solutions[0]][];
           }
             
           int j;

     
           for (j = 0; j < num_solutions[0]; j++) {
        
          	
           }          	
	
           int i;

           for (i = 0; i < num_solutions[0]; i++) {
            
             // per-item presence flag; older versions keep the previous flag
             if (trpc_version >= 2) {
               val_flag = data_to_return[return_index++];
             }
            
             if (val_flag == 0) {
               solution_values[0][i] = null;
             }
             else {
               int[] string_len = new int[1];
               // bufferToString reports how many bytes it used through string_len, and that count
               // moves the read index on.
               solution_values[0][i] = EFRPCUtility.bufferToString(data_to_return, return_index, zero_terminator, trpc_version, server_handle, string_len, encrypt);
               return_index = return_index + string_len[0];
             }
           }
         }
       }
       else {
         proc_ret = data_to_return[return_index++];

         if (proc_ret != 0) {
           int i;

           // Skipping an unwanted list still needs num_solutions[0] to know how many entries to
           // step over.
           for (i = 0; i < num_solutions[0]; i++) {
            
             if (trpc_version >= 2) {
               val_flag = data_to_return[return_index++];
             }
            
             if (val_flag != 0) {
               // string_len stays 0 here, so the skip does not move past the string bytes; only
               // the flag bytes are consumed.
               int []string_len = new int[1];
               return_index = return_index + string_len[0];
             }
           }

         }

       }

       if (conflict_value != null) {
         proc_status = data_to_return[return_index++];
       
         if (proc_status == 0) {
           conflict_value[0] = null;
         }
         else {
           int []string_len = new int[1];
           conflict_value[0] = EFRPCUtility.bufferToString(data_to_return, return_index, zero_terminator, trpc_version, server_handle, string_len, encrypt);
           return_index = return_index + string_len[0];
         }
       }
       else {
         proc_ret = data_to_return[return_index++];

         if (proc_ret != 0) {
           int []string_len = new int[1];
           return_index = return_index + string_len[0];
         }
       }

      if (conflict_key != null) {
         proc_status = data_to_return[return_index++];
       
         if (proc_status == 0) {
           conflict_key[0] = null;
         }
         else {
           int []string_len = new int[1];
           conflict_key[0] = EFRPCUtility.bufferToString(data_to_return, return_index, zero_terminator, trpc_version, server_handle, string_len, encrypt);
           return_index = return_index + string_len[0];
         }
       }
       else {
         proc_ret = data_to_return[return_index++];

         if (proc_ret != 0) {
           int []string_len = new int[1];
           return_index = return_index + string_len[0];
         }
       }

       // Any leftover or overrun in the reply replaces the server result with -3.
       if(return_index != return_len) {
         System.err.println("JOBM_checkConstraint: ERROR: output_index "+return_index+" != output_length "+return_len);
         ret_val = -3;
       }
     

     }
       
   } // syncronize

   return ret_val;

}


   /**
    * Worker thread for checkConstraint; output arrays are filled in place, so the caller must not
    * reuse them before the ticket finishes.
    */
   public static class trpc_nonblocking_JOBM_checkConstraint extends Thread
   {
      HarmonySessionHandle handle;
      byte[] job_id;
      byte[] key;
      byte[] value;
      byte[][] conflict_key;
      byte[][] conflict_value;
      byte[][][] solution_values;
      int[] num_solutions;
      HarmonyNBTicket nbticket;
      int trpc_use_backwards;
      private final HarmonyJOBM jobm;

      public  trpc_nonblocking_JOBM_checkConstraint(HarmonyJOBM jobm,
                                                    HarmonySessionHandle sess, 
                                                    byte[] id, 
                                                    byte[] k,
                                                    byte[] value_arg, 
                                                    byte[][] conf_k, 
                                                    byte[][] conf_val, 
                                                    byte[][][] sol_val,
                                                    int[] num_sol,
                                                    HarmonyNBTicket tic,
                                                    int last_option)
      {   

         super("trpc_nonblocking_JOBM_checkConstraint_thread");
         this.jobm = jobm;
         handle = sess;
         job_id = id;
         key = k;
         value = value_arg;
         conflict_key = conf_k;
         conflict_value = conf_val;
         solution_values = sol_val;
         num_solutions = num_sol;
         nbticket = tic;
         trpc_use_backwards = last_option;
          
      }


      public void free()
      {

            handle = null;
            job_id = null;
            key = null;
            value = null;
            conflict_key = null;
            conflict_value = null;
            solution_values = null;
            nbticket = null;
        
      }

    
      public void run()
      {
         int value;

         // 0 chooses the TRPC encoder, anything else the BridgeJOBM path, as in setJobAttributes.
         if (trpc_use_backwards == 0) {
           value = jobm.trpc_blocking_JOBM_checkConstraint(handle, job_id, key, this.value, conflict_key, conflict_value, solution_values, num_solutions, nbticket);
         }
         else {
           BridgeJOBM bridge =  new BridgeJOBM();
           value = bridge.checkConstraint(handle, job_id, key, this.value, conflict_key, conflict_value, solution_values, num_solutions, nbticket);
         
         }
         if (nbticket != null) {
            nbticket.finished(value);
         }

         free();

      }

   }


   /**
    * Entry point for checkConstraint; output values come back through the one-element arrays
    * passed in.
    */
   public int checkConstraint(HarmonySessionHandle session,
                                  byte[] job_id,
                                  byte[] key,
                                  byte[] value,
                                  byte[][] conflict_key,
                                  byte[][] conflict_value,
                                  byte[][][] solution_values,
                                  int[] num_solutions,
                                  HarmonyNBTicket nbticket)
   {
      int ret = 0;
      boolean is_using_backwards_compatibility = false;
      if (  (session.server_handle != null) && (session.server_handle.backwards == true)  ) {
        is_using_backwards_compatibility = true;
      }

      if (nbticket == null) { // blocking

         if (is_using_backwards_compatibility) {
            BridgeJOBM bridge =  new BridgeJOBM();
            ret = bridge.checkConstraint(session, job_id, key, value, conflict_key, conflict_value, solution_values, num_solutions, nbticket);
         }
         else {
           // run the call on its own thread and wait for it to finish
           HarmonyNBTicket temp = new HarmonyNBTicket();
           // The caller's output arrays are handed to the worker and filled there, and are ready
           // once block() returns.
           trpc_nonblocking_JOBM_checkConstraint nonblocking = new trpc_nonblocking_JOBM_checkConstraint(this, session, job_id, key, value, conflict_key, conflict_value, solution_values, num_solutions, temp, 0);
           nonblocking.start(); 
           temp.block();
           temp.cancel();
           double[] done_frac = new double[1];
           int[] server_status = new int[1], status = new int[1];
           temp.check_progress(done_frac, server_status, status);
           ret = status[0];
         } 

      } 
      else { // nonblocking

         ret = 0;
         // Nonblocking mode returns 0 at once and queues the worker on the server handle; the
         // outputs are valid only after the ticket finishes.
         nbticket.server_handle = session.server_handle;
         trpc_nonblocking_JOBM_checkConstraint nonblocking = new trpc_nonblocking_JOBM_checkConstraint(this, session, job_id, key, value, conflict_key, conflict_value, solution_values, num_solutions, nbticket, is_using_backwards_compatibility ? 1 : 0);

         session.server_handle.addFunction(nonblocking);
      }

      return ret;
   }
}
