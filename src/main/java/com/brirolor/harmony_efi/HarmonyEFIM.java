package com.brirolor.harmony_efi;

import com.brirolor.harmony_bridge.BridgeEFIM;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyEFIM {

    //--- EFIM_getFileMapping
  public int       trpc_blocking_EFIM_getFileMapping(HarmonyServerHandle server_handle,
		   					     byte[] ft_name,
           		   				     byte[][] real_name_ptr,
		   					     HarmonyNBTicket nbticket) {
    int error_code         = 0;
    int input_index        = 0;
    int max_output_length  = 0;
    int output_index       = 0;
    int input_length       = 0;
    int output_length      = 0;
    byte[]  input_buffer   = null;
    byte[]  output_buffer  = null;
    int aborted            = 0;
    int buffer_pad         = 16;

    if (server_handle == null) {
        return -12;
    }

    synchronized (server_handle.fish_state_mutex) {
                    long fish_counter = EFRPCUtility.getFishCounter(server_handle);
     int trpc_version = server_handle.trpc_version;
     int encrypt      = server_handle.encrypt;
     boolean zero_terminated_stringlist = server_handle.zero_terminator;

    // Compute the length of the input buffer.
    input_length += 1;
    if (ft_name != null) {
      input_length += EFRPCUtility.bytestrlen(ft_name) + 1;
    }

      input_length += 1;
      if (input_length > 0) {
        input_buffer  = new byte[input_length];
      }

    if (real_name_ptr == null) {
        input_buffer[input_index++] = (byte)0;
    }
    else {
        input_buffer[input_index++] = (byte)buffer_pad;
    }

    if (ft_name == null) {
        input_buffer[input_index++] = (byte)0;
    }
    else {
        input_buffer[input_index++] = (byte)buffer_pad;
                            int copy_length = EFRPCUtility.bytestrlen(ft_name);
      System.arraycopy(ft_name, 0, input_buffer, input_index, copy_length);
                                if (trpc_version < 10 || encrypt != 1) {
                                        input_index += copy_length;
                                        input_buffer[input_index++] = (byte)0;
                                } else {
                                        input_buffer[input_index + copy_length] = (byte)0;
                                        for (int i = input_index; i < (input_index + copy_length + 1); i++) {
                                                        input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
                                        }
                                        input_index += copy_length + 1;
                                }
    }

    if (input_index != input_length) {
      System.err.println("EFIM_getFileMapping: ERROR: input_index " + input_index + " != input_length " + input_length
);
    }
               int[] rpc_status = new int[1];
               rpc_status[0] = 0;
               if (aborted != 0) {
                 rpc_status[0] = -89;
                 output_buffer = null;
               }

               if (server_handle.m_socket == null) {
                   rpc_status[0] = -88;
                   output_buffer = null;
               }

               if (rpc_status[0] == 0) {
                   output_buffer = server_handle.m_socket.trpc_call("EFIM_getFileMapping",
                                                          input_buffer,
                                                          rpc_status,
                                                          trpc_version, 
                                                          1,
                                                          11,
                                                          server_handle.timeout,
                                                          0,
                                                          fish_counter,
                                                          nbticket);
               }

     if (output_buffer != null) {
        output_length = output_buffer.length;
     }
     else if (rpc_status[0] >= 0) rpc_status[0] = -1030;
                 if (rpc_status[0] < 0) {
                   output_length = rpc_status[0];
                   int trpc_error = output_length;

                  if (trpc_error == -2) { error_code = -2; }
                  else if (trpc_error == -4) { error_code = -99; }
                  else if (trpc_error == -90) { error_code = -102; }
                  else if (trpc_error == -1027) { error_code = -103; }
                  else if (trpc_error == -1030) { error_code = -10; }
                  else if (trpc_error == -1035) { error_code = -60; }
                  else if (trpc_error == -89) { error_code = -41; }
                  else if (trpc_error == -88) { error_code = -12; }
                  else if (trpc_error == -87) { error_code = -24; }
                  else error_code = -100;
                 } 
      if (output_length >= 0) {

    error_code = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
    output_index += 4;

    if (real_name_ptr != null) {
      if (output_buffer[output_index++] == 0) {
            real_name_ptr[0]  = null;
      }
      else {
           int[] real_name_ptr_length = new int[1];
           real_name_ptr_length[0] = 0;
           real_name_ptr[0] = EFRPCUtility.bufferToString(output_buffer, 
			   output_index,
			   zero_terminated_stringlist,
			   trpc_version,
			   server_handle,
			   real_name_ptr_length,
                    	   encrypt);
           output_index += real_name_ptr_length[0];
      }
    }
    else if (output_buffer[output_index++] != 0) {
      int[] real_name_ptr_length = new int[1];
      real_name_ptr_length[0] = 0;
      EFRPCUtility.bufferToString(output_buffer, output_index, zero_terminated_stringlist, trpc_version, server_handle, real_name_ptr_length, encrypt);
      output_index += real_name_ptr_length[0];
    }
    if (output_index != output_length) {
      System.err.println("EFIM_getFileMapping: ERROR: output_index " + output_index + " != output_length " + output_length);
      error_code = -3;
    }
  }
  return error_code;
}
}

  public static class trpc_nonblocking_EFIM_getFileMapping extends Thread {
                HarmonyServerHandle server_handle;
                byte[] ft_name;
                byte[][] real_name;
                HarmonyNBTicket nbticket;
                int trpc_use_backwards;
                private final HarmonyEFIM my_parent;
      public trpc_nonblocking_EFIM_getFileMapping(HarmonyEFIM parent,
		      			HarmonyServerHandle server_handle,
		      			byte[] ft_name,
					byte[][] real_name,
                                        HarmonyNBTicket nbticket,
                                        int trpc_use_backwards) {
                    super("trpc_nonblocking_EFIM_getFileMapping_thread");
                    this.my_parent = parent;
                    this.server_handle = server_handle;
                    this.ft_name = ft_name;
                    this.real_name = real_name;
                    this.nbticket = nbticket;
                    this.trpc_use_backwards = trpc_use_backwards;
      }

    public void free() {
        server_handle = null;
        ft_name = null;
        real_name = null;
        nbticket = null;
    }

      public void run() {
              int error_code = 0;
              if (trpc_use_backwards == 0) {
                       error_code = my_parent.trpc_blocking_EFIM_getFileMapping(server_handle,
                                        ft_name,
					real_name,
                                        nbticket);
             }
             else {
                     error_code = (new BridgeEFIM()).getFileMapping(server_handle,
                                        ft_name,
					real_name,
                                        nbticket);
             }
             if (nbticket != null) {
                    nbticket.finished(error_code);
             }
             free();
      }
  }

  public int            getFileMapping(HarmonyServerHandle server_handle,
		             byte[] ft_name,
                             byte[][] real_name_ptr,
			     HarmonyNBTicket nbticket) {
    int error_code          = 0;
    int trpc_use_backwards  = 0;
    int use_blocking        = 0;

    if ((server_handle != null) && (server_handle.backwards)) {
      trpc_use_backwards = 1;
    }

    if (use_blocking == 0) {
         if (nbticket == null) {
               if (trpc_use_backwards != 0) {
                   BridgeEFIM pbridge = new BridgeEFIM();
                   nbticket = null;
                   error_code = pbridge.getFileMapping(server_handle,
					            ft_name,
                                                    real_name_ptr,
				                    nbticket);
	       } 
               else {
	            HarmonyNBTicket this_ticket = new HarmonyNBTicket();
                     trpc_nonblocking_EFIM_getFileMapping my_thread;
                     double[] percentage = new double[1];
                     int[] f_error_code = new int[1];
                     int[] i_error_code = new int[1];
		     my_thread = new trpc_nonblocking_EFIM_getFileMapping(this, 
				     			server_handle,
                                                ft_name,
                                                real_name_ptr,
                                                this_ticket,
                                                trpc_use_backwards);
                     my_thread.start();
	             this_ticket.block();
	             this_ticket.cancel();
	             my_thread = null;
	             this_ticket.check_progress(percentage, i_error_code, f_error_code);
	             percentage  = null;
	             error_code = f_error_code[0];
	             f_error_code = null;
	             i_error_code = null;
	             nbticket     = null;
	       }
       }
       else {
               error_code              = 0; 
               nbticket.server_handle  = server_handle;
	       server_handle.addFunction(new trpc_nonblocking_EFIM_getFileMapping(this, server_handle,
                                               ft_name,
                                               real_name_ptr,
                                               nbticket,
                                               trpc_use_backwards));
	       nbticket = null;
       }
    }
    
    return error_code;
  }

      //--- EFIM_OLD_DL_openSession
  public int       trpc_blocking_EFIM_OLD_DL_openSession(HarmonyServerHandle server_handle,
	byte[] destination,
	byte[] jobname,
	byte[] user_name,
	byte[] password,
	HarmonySessionHandle sess_handle,
	HarmonyNBTicket nbticket) {
    int error_code         = 0;
    int input_index        = 0;
    int max_output_length  = 0;
    int output_index       = 0;
    int input_length       = 0;
    int output_length      = 0;
    byte[]  input_buffer   = null;
    byte[]  output_buffer  = null;
    int aborted            = 0;
    int buffer_pad         = 16;

    if (server_handle == null) {
        return -12;
    }

    synchronized (server_handle.fish_state_mutex) {
                    long fish_counter = EFRPCUtility.getFishCounter(server_handle);
     int trpc_version = server_handle.trpc_version;
     int encrypt      = server_handle.encrypt;
     boolean zero_terminated_stringlist = server_handle.zero_terminator;

    // Compute the length of the input buffer.
    input_length += 1;
    if (destination != null) {
      input_length += EFRPCUtility.bytestrlen(destination) + 1;
    }

    input_length += 1;
    if (jobname != null) {
      input_length += EFRPCUtility.bytestrlen(jobname) + 1;
    }

    input_length += 1;
    if (user_name != null) {
      input_length += EFRPCUtility.bytestrlen(user_name) + 1;
    }

    input_length += 1;
    if (password != null) {
      input_length += EFRPCUtility.bytestrlen(password) + 1;
    }

      input_length += 1;
      if (input_length > 0) {
        input_buffer  = new byte[input_length];
      }

    // A missing session handle cancels the call before it is sent.
    if (sess_handle == null) {
        aborted = 1;
        input_buffer[input_index++] = (byte)0;
    }
    else {
        input_buffer[input_index++] = (byte)buffer_pad;
    }

    if (password == null) {
        input_buffer[input_index++] = (byte)0;
    }
    else {
        input_buffer[input_index++] = (byte)buffer_pad;
                            int copy_length = EFRPCUtility.bytestrlen(password);
      System.arraycopy(password, 0, input_buffer, input_index, copy_length);
                                if (trpc_version < 10 || ((trpc_version < 12) ? encrypt : 1) != 1) {
                                        input_index += copy_length;
                                        input_buffer[input_index++] = (byte)0;
                                } else {
                                        input_buffer[input_index + copy_length] = (byte)0;
                                        for (int i = input_index; i < (input_index + copy_length + 1); i++) {
                                                        input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
                                        }
                                        input_index += copy_length + 1;
                                }
    }

    if (user_name == null) {
        input_buffer[input_index++] = (byte)0;
    }
    else {
        input_buffer[input_index++] = (byte)buffer_pad;
                            int copy_length = EFRPCUtility.bytestrlen(user_name);
      System.arraycopy(user_name, 0, input_buffer, input_index, copy_length);
                                if (trpc_version < 10 || ((trpc_version < 12) ? encrypt : 1) != 1) {
                                        input_index += copy_length;
                                        input_buffer[input_index++] = (byte)0;
                                } else {
                                        input_buffer[input_index + copy_length] = (byte)0;
                                        for (int i = input_index; i < (input_index + copy_length + 1); i++) {
                                                        input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
                                        }
                                        input_index += copy_length + 1;
                                }
    }

    if (jobname == null) {
        input_buffer[input_index++] = (byte)0;
    }
    else {
        input_buffer[input_index++] = (byte)buffer_pad;
                            int copy_length = EFRPCUtility.bytestrlen(jobname);
      System.arraycopy(jobname, 0, input_buffer, input_index, copy_length);
                                if (trpc_version < 10 || encrypt != 1) {
                                        input_index += copy_length;
                                        input_buffer[input_index++] = (byte)0;
                                } else {
                                        input_buffer[input_index + copy_length] = (byte)0;
                                        for (int i = input_index; i < (input_index + copy_length + 1); i++) {
                                                        input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
                                        }
                                        input_index += copy_length + 1;
                                }
    }

    if (destination == null) {
        input_buffer[input_index++] = (byte)0;
    }
    else {
        input_buffer[input_index++] = (byte)buffer_pad;
                            int copy_length = EFRPCUtility.bytestrlen(destination);
      System.arraycopy(destination, 0, input_buffer, input_index, copy_length);
                                if (trpc_version < 10 || encrypt != 1) {
                                        input_index += copy_length;
                                        input_buffer[input_index++] = (byte)0;
                                } else {
                                        input_buffer[input_index + copy_length] = (byte)0;
                                        for (int i = input_index; i < (input_index + copy_length + 1); i++) {
                                                        input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
                                        }
                                        input_index += copy_length + 1;
                                }
    }

    if (input_index != input_length) {
      System.err.println("EFIM_OLD_DL_openSession: ERROR: input_index " + input_index + " != input_length " + input_length
);
    }
               int[] rpc_status = new int[1];
               rpc_status[0] = 0;
               if (aborted != 0) {
                 rpc_status[0] = -89;
                 output_buffer = null;
               }

               if (server_handle.m_socket == null) {
                   rpc_status[0] = -88;
                   output_buffer = null;
               }

               if (rpc_status[0] == 0) {
                   output_buffer = server_handle.m_socket.trpc_call("DL_openSession",
                                                          input_buffer,
                                                          rpc_status,
                                                          trpc_version, 
                                                          1,
                                                          11,
                                                          server_handle.timeout,
                                                          0,
                                                          fish_counter,
                                                          nbticket);
               }

     if (output_buffer != null) {
        output_length = output_buffer.length;
     }
     else if (rpc_status[0] >= 0) rpc_status[0] = -1030;
                 if (rpc_status[0] < 0) {
                   output_length = rpc_status[0];
                   int trpc_error = output_length;

                  if (trpc_error == -2) { error_code = -2; }
                  else if (trpc_error == -4) { error_code = -99; }
                  else if (trpc_error == -90) { error_code = -102; }
                  else if (trpc_error == -1027) { error_code = -103; }
                  else if (trpc_error == -1030) { error_code = -10; }
                  else if (trpc_error == -1035) { error_code = -60; }
                  else if (trpc_error == -89) { error_code = -41; }
                  else if (trpc_error == -88) { error_code = -12; }
                  else if (trpc_error == -87) { error_code = -24; }
                  else error_code = -100;
                 } 
    if (sess_handle != null) sess_handle.server_handle = server_handle;
     if (output_length >= 0) {

    error_code = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
    output_index += 4;

    if (output_buffer[output_index++] == 0) {
        // no secure handle in the reply
    }
    else {
    sess_handle.secure_handle = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
     output_index += 4;

    }
    if (output_index != output_length) {
      System.err.println("EFIM_OLD_DL_openSession: ERROR: output_index " + output_index + " != output_length " + output_length);
      error_code = -3;
    }
  }
  return error_code;
}
}

  public static class trpc_nonblocking_EFIM_OLD_DL_openSession extends Thread {
                HarmonyServerHandle server_handle;
                byte[] destination;
                byte[] jobname;
                byte[] username;
                byte[] password;
                HarmonySessionHandle handle;
                HarmonyNBTicket nbticket;
                int trpc_use_backwards;
                private final HarmonyEFIM my_parent;
      public trpc_nonblocking_EFIM_OLD_DL_openSession(HarmonyEFIM parent,
		      			HarmonyServerHandle server_handle,
		      			byte[] destination,
					byte[] jobname,
					byte[] username,
					byte[] password,
					HarmonySessionHandle handle,
                                        HarmonyNBTicket nbticket,
                                        int trpc_use_backwards) {
                    super("trpc_nonblocking_EFIM_OLD_DL_openSession_thread");
                    this.my_parent = parent;
                    this.server_handle = server_handle;
                    this.destination = destination;
                    this.jobname = jobname;
                    this.username = username;
                    this.password = password;
                    this.handle = handle;
                    this.nbticket = nbticket;
                    this.trpc_use_backwards = trpc_use_backwards;
      }

    public void free() {
        server_handle = null;
        destination = null;
        jobname = null;
        username = null;
        password = null;
        handle = null;
        nbticket = null;
    }

      public void run() {
              int error_code = 0;
              if (trpc_use_backwards == 0) {
                       error_code = my_parent.trpc_blocking_EFIM_OLD_DL_openSession(server_handle,
                                        destination,
					jobname,
					username,
					password,
					handle,
                                        nbticket);
             }
             else {
                     error_code = (new BridgeEFIM()).OLD_DL_openSession(server_handle,
                                        destination,
					jobname,
					username,
					password,
					handle,
                                        nbticket);
             }
             if (nbticket != null) {
                    nbticket.finished(error_code);
             }
             free();
      }
  }

  public int            OLD_DL_openSession(HarmonyServerHandle server_handle,
		             byte[] destination,
                             byte[] jobname,
			     byte[] user_name,
			     byte[] password,
			     HarmonySessionHandle sess_handle,
			     HarmonyNBTicket nbticket) {
    int error_code          = 0;
    int trpc_use_backwards  = 0;
    int use_blocking        = 0;

    if ((server_handle != null) && (server_handle.backwards)) {
      trpc_use_backwards = 1;
    }

    if (use_blocking == 0) {
         if (nbticket == null) {
               if (trpc_use_backwards != 0) {
                   BridgeEFIM pbridge = new BridgeEFIM();
                   nbticket = null;
                   error_code = pbridge.OLD_DL_openSession(server_handle,
					            destination,
                                                    jobname,
                                                    user_name,
						    password,
					            sess_handle,
				                    nbticket);
	       } 
               else {
	            HarmonyNBTicket this_ticket = new HarmonyNBTicket();
                     trpc_nonblocking_EFIM_OLD_DL_openSession my_thread;
                     double[] percentage = new double[1];
                     int[] f_error_code = new int[1];
                     int[] i_error_code = new int[1];
		     my_thread = new trpc_nonblocking_EFIM_OLD_DL_openSession(this, 
				     			server_handle,
                                                destination,
                                                jobname,
                                                user_name,
                                                password,
						sess_handle,
                                                this_ticket,
                                                trpc_use_backwards);
                     my_thread.start();
	             this_ticket.block();
	             this_ticket.cancel();
	             my_thread = null;
	             this_ticket.check_progress(percentage, i_error_code, f_error_code);
	             percentage  = null;
	             error_code = f_error_code[0];
	             f_error_code = null;
	             i_error_code = null;
	             nbticket     = null;
	       }
       }
       else {
               error_code              = 0; 
               nbticket.server_handle  = server_handle;
	       server_handle.addFunction(new trpc_nonblocking_EFIM_OLD_DL_openSession(this, server_handle,
                                               destination,
                                               jobname,
                                               user_name,
                                               password,
					       sess_handle,
                                               nbticket,
                                               trpc_use_backwards));
	       nbticket = null;
       }
    }
    
    return error_code;
  }

      //--- EFIM_getPQMId
  public int       trpc_blocking_EFIM_getPQMId(HarmonyServerHandle server_handle,
		   					     byte[] name,
           		   				     int[] new_id_ptr,
		   					     HarmonyNBTicket nbticket) {
    int error_code         = 0;
    int input_index        = 0;
    int max_output_length  = 0;
    int output_index       = 0;
    int input_length       = 0;
    int output_length      = 0;
    byte[]  input_buffer   = null;
    byte[]  output_buffer  = null;
    int aborted            = 0;
    int buffer_pad         = 16;
 
    if (server_handle == null) {
        return -12;
    }

    synchronized (server_handle.fish_state_mutex) {
                    long fish_counter = EFRPCUtility.getFishCounter(server_handle);
     int trpc_version = server_handle.trpc_version;
     int encrypt      = server_handle.encrypt;
     boolean zero_terminated_stringlist = server_handle.zero_terminator;

    // Compute the length of the input buffer.
    input_length += 1;
    if (name != null) {
      input_length += EFRPCUtility.bytestrlen(name) + 1;
    }

      input_length += 1;
      if (input_length > 0) {
        input_buffer  = new byte[input_length];
      }

    if (new_id_ptr == null) {
        input_buffer[input_index++] = (byte)0;
    }
    else {
        input_buffer[input_index++] = (byte)buffer_pad;
    }

    if (name == null) {
        input_buffer[input_index++] = (byte)0;
    }
    else {
        input_buffer[input_index++] = (byte)buffer_pad;
                            int copy_length = EFRPCUtility.bytestrlen(name);
      System.arraycopy(name, 0, input_buffer, input_index, copy_length);
                                if (trpc_version < 10 || encrypt != 1) {
                                        input_index += copy_length;
                                        input_buffer[input_index++] = (byte)0;
                                } else {
                                        input_buffer[input_index + copy_length] = (byte)0;
                                        for (int i = input_index; i < (input_index + copy_length + 1); i++) {
                                                        input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
                                        }
                                        input_index += copy_length + 1;
                                }
    }

    if (input_index != input_length) {
      System.err.println("EFIM_getPQMId: ERROR: input_index " + input_index + " != input_length " + input_length
);
    }
               int[] rpc_status = new int[1];
               rpc_status[0] = 0;
               if (aborted != 0) {
                 rpc_status[0] = -89;
                 output_buffer = null;
               }

               if (server_handle.m_socket == null) {
                   rpc_status[0] = -88;
                   output_buffer = null;
               }

               if (rpc_status[0] == 0) {
                   output_buffer = server_handle.m_socket.trpc_call("EFIM_getPQMId",
                                                          input_buffer,
                                                          rpc_status,
                                                          trpc_version, 
                                                          1,
                                                          11,
                                                          server_handle.timeout,
                                                          0,
                                                          fish_counter,
                                                          nbticket);
               }

     if (output_buffer != null) {
        output_length = output_buffer.length;
     }
     else if (rpc_status[0] >= 0) rpc_status[0] = -1030;
                 if (rpc_status[0] < 0) {
                   output_length = rpc_status[0];
                   int trpc_error = output_length;

                  if (trpc_error == -2) { error_code = -2; }
                  else if (trpc_error == -4) { error_code = -99; }
                  else if (trpc_error == -90) { error_code = -102; }
                  else if (trpc_error == -1027) { error_code = -103; }
                  else if (trpc_error == -1030) { error_code = -10; }
                  else if (trpc_error == -1035) { error_code = -60; }
                  else if (trpc_error == -89) { error_code = -41; }
                  else if (trpc_error == -88) { error_code = -12; }
                  else if (trpc_error == -87) { error_code = -24; }
                  else error_code = -100;
                 } 
      if (output_length >= 0) {

    error_code = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
    output_index += 4;

    if (new_id_ptr != null) {
      if (output_buffer[output_index++] == 0) {
        new_id_ptr = null;
      }
      else {
            new_id_ptr[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
    output_index += 4;
      }
    }
    else if (output_buffer[output_index++] != 0) {
      output_index += 4;
    }
    if (output_index != output_length) {
      System.err.println("EFIM_getPQMId: ERROR: output_index " + output_index + " != output_length " + output_length);
      error_code = -3;
    }
  }
  return error_code;
}
}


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
  


    public int trpc_blocking_EFIM_getNumPasswordSecuredJobs( HarmonyServerHandle _server_handle_a, int _jobm_session_a, int[] _num_jobs_b, HarmonyNBTicket _nbticket_c )
    {
        int _input_length_c = 0;
        int _input_index_c = 0;
        int _output_length_c = 0;
        int _output_index_c = 0;
        long _fish_counter_c;
        int _trpc_version_c;
        int _encrypt_c;
        boolean _zero_terminator_c;
        byte[] _input_buffer_c = null;
        byte[] _return_buffer_c = null;
        int _return_value_c = 0;
        int[] _status_ptr_c;
        boolean _null_input_data_c;
        // A presence byte of 16 marks an argument as present and 0 as absent; the same byte values
        // are expected back in the reply.
        byte _arg_exists_c = 16;



        if (_server_handle_a == null)
            return -12;



            // Marshalling, the call and decoding all run under the handle's fish_state_mutex, so
            // the fish counter taken here and the call that uses it stay paired while other
            // threads use the same handle.
            synchronized ( _server_handle_a.fish_state_mutex )
            {


                //
                //  initialise the trpc marshalling state and derived information
                //




                _fish_counter_c = EFRPCUtility.getFishCounter( _server_handle_a );
                _trpc_version_c = _server_handle_a.trpc_version;
                _encrypt_c = _server_handle_a.encrypt;
                _zero_terminator_c = _server_handle_a.zero_terminator;
                _status_ptr_c = new int[1];
                _status_ptr_c[0] = 0;


                //
                //  marshall the input buffer
                //


                _input_length_c += 0;


            _input_length_c += 4;


            // Input layout is one presence byte for the num_jobs output, then the 4-byte session,
            // so the buffer is always 1 + 4 = 5 bytes.
            _input_length_c++;
            _input_length_c += 0;
            if ( _input_length_c > 0 )
                _input_buffer_c = new byte[_input_length_c];
            else
                _input_buffer_c = null;



            // Only the presence of the output array is sent, never its contents; the server fills
            // the value in the reply.
            if ( _num_jobs_b == null )
            {
                _null_input_data_c = true;
                _arg_exists_c = 0;
                _input_buffer_c[_input_index_c++] = _arg_exists_c;
            }
            else
            {
                _null_input_data_c = false;
                _arg_exists_c = 16;
                _input_buffer_c[_input_index_c++] = _arg_exists_c;
            }



                EFRPCUtility.int32ToBuffer( _input_buffer_c, _input_index_c, _jobm_session_a, _trpc_version_c, _server_handle_a, _encrypt_c );
                _input_index_c += 4;



            if ( _input_index_c != _input_length_c )
                System.err.println( "EFIM_getNumPasswordSecuredJobs: ERROR: input_index " + _input_index_c + " != input_length " + _input_length_c );

            // A null num_jobs array stops the call before it is sent; status -89 maps to a return
            // value of -41 below.
            if ( _null_input_data_c )
            {
                    _status_ptr_c[0] = -89;
                    _return_buffer_c = null;
            }




                // A handle with no socket gives status -88, which maps to -12, the same value
                // returned for a null handle.
                if (_server_handle_a.m_socket == null )
                {
                    _status_ptr_c[0] = -88;
                    _return_buffer_c = null;
                }
            // trpc_call is made only when no earlier step set an error, and it writes its own
            // status back into _status_ptr_c.
            if ( _status_ptr_c[0] == 0 )
                _return_buffer_c = _server_handle_a.m_socket.trpc_call( "EFIM_getNumPasswordSecuredJobs", _input_buffer_c, _status_ptr_c, _trpc_version_c, 1, 11, _server_handle_a.timeout, 0, _fish_counter_c, _nbticket_c );




                if ( ( _return_buffer_c != null ) )
                    _output_length_c = _return_buffer_c.length;
                else if (_status_ptr_c[0] >= 0)
                {   // a missing reply without an error code is reported as an error
                    _status_ptr_c[0] = -1030;
                }


            // Negative statuses are copied into _output_length_c so the decode block below is
            // skipped and only the mapped code is returned; any status not listed becomes -100.
            if ( _status_ptr_c[0] < 0 )
            {
                _output_length_c = _status_ptr_c[0];
                if ( ( _output_length_c == -2 ) ) _return_value_c = -2;
                else if ( ( _output_length_c == -4 ) ) _return_value_c = -99;
                else if ( ( _output_length_c == -90 ) ) _return_value_c = -102;
                else if ( ( _output_length_c == -1027 ) ) _return_value_c = -103;
                else if ( ( _output_length_c == -1030 ) ) _return_value_c = -10;
                else if ( ( _output_length_c == -1035 ) ) _return_value_c = -60;
                else if ( ( _output_length_c == -89 ) ) _return_value_c = -41;
                else if ( ( _output_length_c == -88 ) ) _return_value_c = -12;
                else if ( ( _output_length_c == -87 ) ) _return_value_c = -24;
                else
                    _return_value_c = -100;
            }
            if ( _output_length_c >= 0 )
            {
                // The reply starts with the 4-byte return value, followed by one presence byte
                // and, if present, the 4-byte value for each output argument.
                _return_value_c = EFRPCUtility.bufferToint32( _return_buffer_c, _output_index_c, _trpc_version_c, _server_handle_a, _encrypt_c );
                _output_index_c += 4;

                if ( _num_jobs_b != null )
                {
                    if ( _return_buffer_c[_output_index_c++] == 0 )
                    {
                        // Only the local reference is cleared, so the caller's array keeps its
                        // previous contents when the server sends no value.
                        _num_jobs_b = null;
                    }
                    else
                    {
                        _num_jobs_b[0] = EFRPCUtility.bufferToint32( _return_buffer_c, _output_index_c, _trpc_version_c, _server_handle_a, _encrypt_c );
                        _output_index_c += 4;

                    }
                }
                else if ( _return_buffer_c[_output_index_c++] != 0 )
                {
                    // no destination for the returned value; skip it
                    _output_index_c += 4;
                }

                // A reply longer or shorter than what was decoded overrides any server result with
                // -3.
                if ( _output_index_c != _output_length_c )
                {
                    System.err.println( "EFIM_getNumPasswordSecuredJobs: ERROR: output_index " + _output_index_c + " != output_length " + _output_length_c );
                    _return_value_c = -3;
                }
            }
            }




        return _return_value_c;
    }
    /**
     * Runs one getNumPasswordSecuredJobs call on its own thread; as an inner class it needs an
     * enclosing HarmonyEFIM instance, and the result reaches the caller only through the ticket.
     */
    public class trpc_nonblocking_EFIM_getNumPasswordSecuredJobs extends Thread {



        public trpc_nonblocking_EFIM_getNumPasswordSecuredJobs( HarmonyServerHandle _server_handle_a, int _jobm_session_a, int[] _num_jobs_b, HarmonyNBTicket _nbticket_c, int trpc_use_backwards )
        {
            super( "trpc_nonblocking_EFIM_getNumPasswordSecuredJobs_thread" );
            this.server_handle = _server_handle_a;
            this.jobm_session = _jobm_session_a;
            this.num_jobs = _num_jobs_b;
            this.nbticket = _nbticket_c;
            this.trpc_use_backwards = trpc_use_backwards;
        }


        /**
         * Called at the end of run so the finished thread no longer holds the handle or ticket.
         */
        public void free()
        {

            //	drop the references held since the constructor
            server_handle = null;
            nbticket = null;
        }


        public void run()
        {

            int ret_val = 0;

            // 0 sends the call through this class's marshalling; any other value hands it to
            // BridgeEFIM.
            if ( trpc_use_backwards == 0 )
            {

                //	here we call the blocking function in this fileclassname with the real args

                ret_val = trpc_blocking_EFIM_getNumPasswordSecuredJobs( server_handle, jobm_session, num_jobs, nbticket );
            }
            else
            {

                //	here we call the blocking function in the bridge fileclassname with the real args

                BridgeEFIM bridge = new BridgeEFIM();
                ret_val = bridge.getNumPasswordSecuredJobs( server_handle, jobm_session, num_jobs, nbticket );
            }

            // The ticket is signalled only after the call returns, so a caller blocked on it sees
            // the final return value.
            if ( nbticket != null )
                nbticket.finished( ret_val );


            free();
        }


        HarmonyServerHandle server_handle;
        int jobm_session;
        int[] num_jobs;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
    }

    /**
     * Entry point: with no ticket the call completes before returning; with a ticket it is queued
     * on the handle and 0 is returned at once.
     */
    public int getNumPasswordSecuredJobs( HarmonyServerHandle _server_handle_a, int _jobm_session_a, int[] _num_jobs_b, HarmonyNBTicket _nbticket_c )
    {
        int ret_val = 0;
        boolean trpc_use_backwards = false;
        int _trpc_blocking_a = 0;




        // The handle's backwards flag selects the BridgeEFIM path for both the direct and the
        // queued call.
        if ( ( _server_handle_a != null ) && _server_handle_a.backwards )
            trpc_use_backwards = true;







        if ( _trpc_blocking_a == 0 )
        {
            if ( _nbticket_c == null )
            {



                // With no ticket on the backwards path the bridge is called on the calling thread,
                // with no worker thread.
                if ( trpc_use_backwards )
                {

                    //	here we call the blocking function in the bridge fileclassname with the real args

                    BridgeEFIM bridge = new BridgeEFIM();
                    ret_val = bridge.getNumPasswordSecuredJobs( _server_handle_a, _jobm_session_a, _num_jobs_b, _nbticket_c );
                }
                else
                {

                    //	run the call on its own thread and wait for its result

                    HarmonyNBTicket nbticket = new HarmonyNBTicket();
                    // The worker gets a private ticket and mode 0, so this path always uses this
                    // class's marshalling.
                    HarmonyEFIM.trpc_nonblocking_EFIM_getNumPasswordSecuredJobs thd = new HarmonyEFIM.trpc_nonblocking_EFIM_getNumPasswordSecuredJobs( _server_handle_a, _jobm_session_a, _num_jobs_b, nbticket, 0 );

                    thd.start();
                    // block waits for the worker to call finished; cancel comes after it, so it
                    // cannot cut the call short.
                    nbticket.block();
                    nbticket.cancel();

                    double[] percentage = new double[1];
                    int[] status = new int[1];

                    int[] int_result_ptr = new int[1];
                    // The worker's return value is read back from the ticket into int_result_ptr.
                    nbticket.check_progress( percentage, status, int_result_ptr );
                    thd = null;
                    ret_val = int_result_ptr[0];


                }
            }
            else
            {
                ret_val = 0;
                // The ticket is given the handle before the work is queued, so it refers to the
                // handle that will run the call.
                _nbticket_c.server_handle = _server_handle_a;
                // The returned 0 means only that the call was queued; the real result arrives
                // through the caller's ticket.
                _server_handle_a.addFunction( new HarmonyEFIM.trpc_nonblocking_EFIM_getNumPasswordSecuredJobs( _server_handle_a, _jobm_session_a, _num_jobs_b, _nbticket_c, ( trpc_use_backwards?(byte)1:(byte)0 ) ) );
                _nbticket_c = null;
            }
        }




        return ret_val;
    }

    /**
     * Fetches password-secured job names into _job_list_d; _num_jobs_d is sent as input and is
     * also replaced by the count the server returns.
     */
    public int trpc_blocking_EFIM_getPasswordSecuredJobList( HarmonyServerHandle _server_handle_a, int _jobm_session_a, int _skip_b, int _max_c, byte[][] _job_list_d, int[] _num_jobs_d, HarmonyNBTicket _nbticket_e )
    {
        int i;
        int _input_length_e = 0;
        int _input_index_e = 0;
        int _output_length_e = 0;
        int _output_index_e = 0;
        long _fish_counter_e;
        int _trpc_version_e;
        int _encrypt_e;
        boolean _zero_terminator_e;
        byte[] _input_buffer_e = null;
        byte[] _return_buffer_e = null;
        int _return_value_e = 0;
        int[] _status_ptr_e;
        byte _arg_exists_e = 16;



        if (_server_handle_a == null)
            return -12;



            synchronized ( _server_handle_a.fish_state_mutex )
            {


                //
                //  initialise the trpc marshalling state and derived information
                //




                _fish_counter_e = EFRPCUtility.getFishCounter( _server_handle_a );
                _trpc_version_e = _server_handle_a.trpc_version;
                _encrypt_e = _server_handle_a.encrypt;
                _zero_terminator_e = _server_handle_a.zero_terminator;
                _status_ptr_e = new int[1];
                _status_ptr_e[0] = 0;


                //
                //  marshall the input buffer
                //


                _input_length_e += 0;


            _input_length_e += 4;


            _input_length_e += 4;


            _input_length_e += 4;


            // Two presence bytes, for num_jobs and job_list, plus three 4-byte ints give 14 bytes,
            // or 18 when num_jobs is non-null and its current value is sent too.
            _input_length_e++;
            _input_length_e++;
            if ( _num_jobs_d != null )
            {


                _input_length_e += 4;
                _input_length_e += 0;

            }
            _input_length_e += 0;
            if ( _input_length_e > 0 )
                _input_buffer_e = new byte[_input_length_e];
            else
                _input_buffer_e = null;



            // Wire order is num_jobs, job_list flag, max, skip, session, which is the reverse of
            // the parameter order; the server reads the buffer in this order.
            if ( _num_jobs_d == null )
            {
                _arg_exists_e = 0;
                _input_buffer_e[_input_index_e++] = _arg_exists_e;
            }
            else
            {
                _arg_exists_e = 16;
                _input_buffer_e[_input_index_e++] = _arg_exists_e;





                EFRPCUtility.int32ToBuffer( _input_buffer_e, _input_index_e, _num_jobs_d[0], _trpc_version_e, _server_handle_a, _encrypt_e );
                _input_index_e += 4;



            }





                // For job_list only presence is sent; the entries come back in the reply.
                if (_job_list_d == null)
                {
                    _arg_exists_e = 0;
                    _input_buffer_e[_input_index_e++] = _arg_exists_e;
                }
                else
                {
                    _arg_exists_e = 16;
                    _input_buffer_e[_input_index_e++] = _arg_exists_e;
                }







                EFRPCUtility.int32ToBuffer( _input_buffer_e, _input_index_e, _max_c, _trpc_version_e, _server_handle_a, _encrypt_e );
                _input_index_e += 4;




                EFRPCUtility.int32ToBuffer( _input_buffer_e, _input_index_e, _skip_b, _trpc_version_e, _server_handle_a, _encrypt_e );
                _input_index_e += 4;




                EFRPCUtility.int32ToBuffer( _input_buffer_e, _input_index_e, _jobm_session_a, _trpc_version_e, _server_handle_a, _encrypt_e );
                _input_index_e += 4;



            if ( _input_index_e != _input_length_e )
                System.err.println( "EFIM_getPasswordSecuredJobList: ERROR: input_index " + _input_index_e + " != input_length " + _input_length_e );




                if (_server_handle_a.m_socket == null )
                {
                    _status_ptr_e[0] = -88;
                    _return_buffer_e = null;
                }
            if ( _status_ptr_e[0] == 0 )
                _return_buffer_e = _server_handle_a.m_socket.trpc_call( "EFIM_getPasswordSecuredJobList", _input_buffer_e, _status_ptr_e, _trpc_version_e, 1, 11, _server_handle_a.timeout, 0, _fish_counter_e, _nbticket_e );




                if ( ( _return_buffer_e != null ) )
                    _output_length_e = _return_buffer_e.length;
                else if (_status_ptr_e[0] >= 0)
                {   // a missing reply without an error code is reported as an error
                    _status_ptr_e[0] = -1030;
                }


            if ( _status_ptr_e[0] < 0 )
            {
                _output_length_e = _status_ptr_e[0];
                if ( ( _output_length_e == -2 ) ) _return_value_e = -2;
                else if ( ( _output_length_e == -4 ) ) _return_value_e = -99;
                else if ( ( _output_length_e == -90 ) ) _return_value_e = -102;
                else if ( ( _output_length_e == -1027 ) ) _return_value_e = -103;
                else if ( ( _output_length_e == -1030 ) ) _return_value_e = -10;
                else if ( ( _output_length_e == -1035 ) ) _return_value_e = -60;
                else if ( ( _output_length_e == -89 ) ) _return_value_e = -41;
                else if ( ( _output_length_e == -88 ) ) _return_value_e = -12;
                else if ( ( _output_length_e == -87 ) ) _return_value_e = -24;
                else
                    _return_value_e = -100;
            }
            if ( _output_length_e >= 0 )
            {
                _return_value_e = EFRPCUtility.bufferToint32( _return_buffer_e, _output_index_e, _trpc_version_e, _server_handle_a, _encrypt_e );
                _output_index_e += 4;

                // The count returned here replaces the caller's value and sets how many list
                // entries are read next.
                if ( _num_jobs_d != null )
                {
                    if ( _return_buffer_e[_output_index_e++] == 0 )
                    {
                        _num_jobs_d = null;
                    }
                    else
                    {
                        _num_jobs_d[0] = EFRPCUtility.bufferToint32( _return_buffer_e, _output_index_e, _trpc_version_e, _server_handle_a, _encrypt_e );
                        _output_index_e += 4;

                    }
                }
                else if ( _return_buffer_e[_output_index_e++] != 0 )
                {
                    // no destination for the returned value; skip it
                    _output_index_e += 4;
                }

                // pointer to array -- unmarshall it

                if ( _output_index_e < _output_length_e && _return_buffer_e[_output_index_e++] != 0 )
                {

                    // The entry count comes from the num_jobs value just decoded; a missing array,
                    // a negative count or a count larger than job_list gives -3 and no entries are
                    // read.
                    int _num_entries_e = ( _num_jobs_d != null ) ? _num_jobs_d[0] : 0;
                    if ( _num_jobs_d == null || _job_list_d == null || _num_entries_e < 0 || _num_entries_e > _job_list_d.length )
                    {
                        System.err.println( "EFIM_getPasswordSecuredJobList: ERROR: job count " + _num_entries_e + " does not fit the job list" );
                        _return_value_e = -3;
                        _num_entries_e = 0;
                    }

                    for ( i = 0; i < _num_entries_e; i++ )
                    {

                        // Stops with -3 when the reply holds fewer entries than the count
                        // announced, before reading past the buffer.
                        if ( _output_index_e >= _output_length_e )
                        {
                            System.err.println( "EFIM_getPasswordSecuredJobList: ERROR: reply ends before job " + i );
                            _return_value_e = -3;
                            break;
                        }

                        // Only version 2 and later send a presence byte per entry; older versions
                        // keep the last flag value, which is 16 because job_list is non-null here,
                        // so every entry is read as present.
                        if ( _trpc_version_e >= 2 )
                            _arg_exists_e = _return_buffer_e[_output_index_e++];



                    if (  _arg_exists_e == 0 )
                    {
                        _job_list_d[i] = null;
                    }
                    else
                     {
                                  int[] _dwNumRead_ptr_e = new int[1];
                                  _job_list_d[i] = EFRPCUtility.bufferToString(_return_buffer_e, _output_index_e,
                                                   _zero_terminator_e, _trpc_version_e, _server_handle_a, _dwNumRead_ptr_e, _encrypt_e);
                                  // The index advances by the byte count bufferToString reports,
                                  // which depends on the version and zero-terminator settings.
                                  _output_index_e += (_dwNumRead_ptr_e[0]);

                       }

                    }

                }



                // Any bytes left over, or a short read, override the result with -3 even after
                // entries were stored.
                if ( _output_index_e != _output_length_e )
                {
                    System.err.println( "EFIM_getPasswordSecuredJobList: ERROR: output_index " + _output_index_e + " != output_length " + _output_length_e );
                    _return_value_e = -3;
                }
            }
            }




        return _return_value_e;
    }
    /**
     * Thread wrapper for getPasswordSecuredJobList; job_list and num_jobs are shared with the
     * caller, so their contents are written from this thread.
     */
    public class trpc_nonblocking_EFIM_getPasswordSecuredJobList extends Thread {



        public trpc_nonblocking_EFIM_getPasswordSecuredJobList( HarmonyServerHandle _server_handle_a, int _jobm_session_a, int _skip_b, int _max_c, byte[][] _job_list_d, int[] _num_jobs_d, HarmonyNBTicket _nbticket_e, int trpc_use_backwards )
        {
            super( "trpc_nonblocking_EFIM_getPasswordSecuredJobList_thread" );
            this.server_handle = _server_handle_a;
            this.jobm_session = _jobm_session_a;
            this.skip = _skip_b;
            this.max = _max_c;
            this.job_list = _job_list_d;
            this.num_jobs = _num_jobs_d;
            this.nbticket = _nbticket_e;
            this.trpc_use_backwards = trpc_use_backwards;
        }


        /**
         * job_list is dropped from the thread, but the caller still holds the filled array.
         */
        public void free()
        {

            //	drop the references held since the constructor
            server_handle = null;
            job_list = null;
            nbticket = null;
        }


        public void run()
        {

            int ret_val = 0;

            if ( trpc_use_backwards == 0 )
            {

                //	here we call the blocking function in this fileclassname with the real args

                ret_val = trpc_blocking_EFIM_getPasswordSecuredJobList( server_handle, jobm_session, skip, max, job_list, num_jobs, nbticket );
            }
            else
            {

                //	here we call the blocking function in the bridge fileclassname with the real args

                BridgeEFIM bridge = new BridgeEFIM();
                ret_val = bridge.getPasswordSecuredJobList( server_handle, jobm_session, skip, max, job_list, num_jobs, nbticket );
            }

            if ( nbticket != null )
                nbticket.finished( ret_val );


            free();
        }


        HarmonyServerHandle server_handle;
        int jobm_session;
        int skip;
        int max;
        byte[][] job_list;
        int[] num_jobs;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
    }

    /**
     * Same dispatch rules as getNumPasswordSecuredJobs: without a ticket it blocks until the list
     * is filled, with one it queues and returns 0.
     */
    public int getPasswordSecuredJobList( HarmonyServerHandle _server_handle_a, int _jobm_session_a, int _skip_b, int _max_c, byte[][] _job_list_d, int[] _num_jobs_d, HarmonyNBTicket _nbticket_e )
    {
        int ret_val = 0;
        boolean trpc_use_backwards = false;
        int _trpc_blocking_a = 0;



        if ( ( _server_handle_a != null ) && _server_handle_a.backwards )
            trpc_use_backwards = true;







        if ( _trpc_blocking_a == 0 )
        {
            if ( _nbticket_e == null )
            {



                if ( trpc_use_backwards )
                {

                    //	here we call the blocking function in the bridge fileclassname with the real args

                    BridgeEFIM bridge = new BridgeEFIM();
                    ret_val = bridge.getPasswordSecuredJobList( _server_handle_a, _jobm_session_a, _skip_b, _max_c, _job_list_d, _num_jobs_d, _nbticket_e );
                }
                else
                {

                    //	run the call on its own thread and wait for its result

                    HarmonyNBTicket nbticket = new HarmonyNBTicket();
                    HarmonyEFIM.trpc_nonblocking_EFIM_getPasswordSecuredJobList thd = new HarmonyEFIM.trpc_nonblocking_EFIM_getPasswordSecuredJobList( _server_handle_a, _jobm_session_a, _skip_b, _max_c, _job_list_d, _num_jobs_d, nbticket, 0 );

                    thd.start();
                    // After block returns, the worker has finished writing job_list and num_jobs.
                    nbticket.block();
                    nbticket.cancel();

                    double[] percentage = new double[1];
                    int[] status = new int[1];

                    int[] int_result_ptr = new int[1];
                    nbticket.check_progress( percentage, status, int_result_ptr );
                    thd = null;
                    ret_val = int_result_ptr[0];


                }
            }
            else
            {
                ret_val = 0;
                _nbticket_e.server_handle = _server_handle_a;
                _server_handle_a.addFunction( new HarmonyEFIM.trpc_nonblocking_EFIM_getPasswordSecuredJobList( _server_handle_a, _jobm_session_a, _skip_b, _max_c, _job_list_d, _num_jobs_d, _nbticket_e, ( trpc_use_backwards?(byte)1:(byte)0 ) ) );
                _nbticket_e = null;
            }
        }




        return ret_val;
    }

    /**
     * Sends a zero-terminated real name and receives the mapped name in _ft_name_c[0].
     */
    public int trpc_blocking_EFIM_createFileMapping( HarmonyServerHandle _server_handle_a, byte[] _real_name_b, byte[][] _ft_name_c, HarmonyNBTicket _nbticket_d )
    {
        int i;
        int _input_length_d = 0;
        int _input_index_d = 0;
        int _output_length_d = 0;
        int _output_index_d = 0;
        long _fish_counter_d;
        int _trpc_version_d;
        int _encrypt_d;
        boolean _zero_terminator_d;
        byte[] _input_buffer_d = null;
        byte[] _return_buffer_d = null;
        int _return_value_d = 0;
        int[] _status_ptr_d;
        boolean _null_input_data_d;
        byte _arg_exists_d = 16;





        if (_server_handle_a == null)
            return -12;



            synchronized ( _server_handle_a.fish_state_mutex )
            {


                //
                //  initialise the trpc marshalling state and derived information
                //




                _fish_counter_d = EFRPCUtility.getFishCounter( _server_handle_a );
                _trpc_version_d = _server_handle_a.trpc_version;
                _encrypt_d = _server_handle_a.encrypt;
                _zero_terminator_d = _server_handle_a.zero_terminator;
                _status_ptr_d = new int[1];
                _status_ptr_d[0] = 0;


                //
                //  marshall the input buffer
                //


                int dwNumRead_d = 0;
                _input_length_d += 0;


            // Layout is the ft_name presence byte, the real_name presence byte, then the name
            // bytes and one terminator; for a 5-byte name that is 1 + 1 + 5 + 1 = 8 bytes, and
            // with a null name it is 2.
            _input_length_d++;
            if ( _real_name_b != null )
            {


                // Length of the data to be transmitted.
                int dwLength_d = EFRPCUtility.bytestrlen( _real_name_b );
                dwNumRead_d = 0;
                _input_length_d += dwLength_d + 1;
                _input_length_d += dwNumRead_d;

            }
            _input_length_d++;
            _input_length_d += 0;
            if ( _input_length_d > 0 )
                _input_buffer_d = new byte[_input_length_d];
            else
                _input_buffer_d = null;



            // A null _ft_name_c leaves nowhere to store the result, so the call is not sent and
            // the return value becomes -41.
            if ( _ft_name_c == null )
            {
                _null_input_data_d = true;
                _arg_exists_d = 0;
                _input_buffer_d[_input_index_d++] = _arg_exists_d;
            }
            else
            {
                _null_input_data_d = false;
                _arg_exists_d = 16;
                _input_buffer_d[_input_index_d++] = _arg_exists_d;



            }


            if (_real_name_b == null)
            {
                _arg_exists_d = 0;
                _input_buffer_d[_input_index_d++] = _arg_exists_d;
            }
            else
            {
                _arg_exists_d = 16;
                _input_buffer_d[_input_index_d++] = _arg_exists_d;
                {


                    // Save the length of the array
                    int dwLength_d = EFRPCUtility.bytestrlen( _real_name_b );
                    // Copy the array data directly into the buffer
                    System.arraycopy( _real_name_b, 0, _input_buffer_d, _input_index_d, dwLength_d );
                    // From version 10 with encryption on, the terminator is written first and
                    // encrypted along with the name; otherwise the name is sent raw with a plain
                    // zero terminator.
                    if (_trpc_version_d >= 10 && _encrypt_d == 1)
                    {
                        _input_buffer_d[_input_index_d + dwLength_d] = 0; // null terminator
                        for (i = _input_index_d; i < _input_index_d + dwLength_d + 1; i++)
                            _input_buffer_d[i] = EFRPCUtility.encryptByte( _input_buffer_d[i], _server_handle_a );
                        // Both branches advance by length + 1, so the index matches the length
                        // computed above either way.
                        _input_index_d += (dwLength_d + 1);
                    }
                    else
                    {
                        _input_index_d += dwLength_d;
                        _input_buffer_d[_input_index_d++] = 0; // null terminator
                    }
                }
            }




            if ( _input_index_d != _input_length_d )
                System.err.println( "EFIM_createFileMapping: ERROR: input_index " + _input_index_d + " != input_length " + _input_length_d );

            // This check comes after marshalling, so the buffer is always built even when the call
            // is skipped.
            if ( _null_input_data_d )
            {
                    _status_ptr_d[0] = -89;
                    _return_buffer_d = null;
            }




                if (_server_handle_a.m_socket == null )
                {
                    _status_ptr_d[0] = -88;
                    _return_buffer_d = null;
                }
            if ( _status_ptr_d[0] == 0 )
                _return_buffer_d = _server_handle_a.m_socket.trpc_call( "EFIM_createFileMapping", _input_buffer_d, _status_ptr_d, _trpc_version_d, 1, 11, _server_handle_a.timeout, 0, _fish_counter_d, _nbticket_d );




                if ( ( _return_buffer_d != null ) )
                    _output_length_d = _return_buffer_d.length;
                else if (_status_ptr_d[0] >= 0)
                {   // a missing reply without an error code is reported as an error
                    _status_ptr_d[0] = -1030;
                }


            if ( _status_ptr_d[0] < 0 )
            {
                _output_length_d = _status_ptr_d[0];
                if ( ( _output_length_d == -2 ) ) _return_value_d = -2;
                else if ( ( _output_length_d == -4 ) ) _return_value_d = -99;
                else if ( ( _output_length_d == -90 ) ) _return_value_d = -102;
                else if ( ( _output_length_d == -1027 ) ) _return_value_d = -103;
                else if ( ( _output_length_d == -1030 ) ) _return_value_d = -10;
                else if ( ( _output_length_d == -1035 ) ) _return_value_d = -60;
                else if ( ( _output_length_d == -89 ) ) _return_value_d = -41;
                else if ( ( _output_length_d == -88 ) ) _return_value_d = -12;
                else if ( ( _output_length_d == -87 ) ) _return_value_d = -24;
                else
                    _return_value_d = -100;
            }
            if ( _output_length_d >= 0 )
            {
                _return_value_d = EFRPCUtility.bufferToint32( _return_buffer_d, _output_index_d, _trpc_version_d, _server_handle_a, _encrypt_d );
                _output_index_d += 4;

                // On success the string lands in slot 0 only; other slots of _ft_name_c are never
                // touched.
                if ( _ft_name_c != null )
                {
                    if ( _return_buffer_d[_output_index_d++] == 0 )
                    {
                        // An absent string clears slot 0, so a stale name from an earlier call
                        // does not remain.
                        _ft_name_c[0] = null;
                    }
                    else
                    {
                        {


                                  int[] _dwNumRead_ptr_d = new int[1];
                                  _ft_name_c[0] = EFRPCUtility.bufferToString(_return_buffer_d, _output_index_d,
                                                   _zero_terminator_d, _trpc_version_d, _server_handle_a, _dwNumRead_ptr_d, _encrypt_d);
                                  _output_index_d += (_dwNumRead_ptr_d[0]);


                        }
                    }
                }
                else if ( _return_buffer_d[_output_index_d++] != 0 )
                {
                        {
                        // A new int array starts at zero, so the index does not move here.
                        _output_index_d +=  ( new int[1] )[0];
                        }
                }

                // A mismatch replaces the server's return value with -3, even though slot 0 may
                // already hold a string.
                if ( _output_index_d != _output_length_d )
                {
                    System.err.println( "EFIM_createFileMapping: ERROR: output_index " + _output_index_d + " != output_length " + _output_length_d );
                    _return_value_d = -3;
                }
            }
            }




        return _return_value_d;
    }
    /**
     * Thread wrapper for createFileMapping; ft_name is written on this thread and read by the
     * caller once the ticket is finished.
     */
    public class trpc_nonblocking_EFIM_createFileMapping extends Thread {



        public trpc_nonblocking_EFIM_createFileMapping( HarmonyServerHandle _server_handle_a, byte[] _real_name_b, byte[][] _ft_name_c, HarmonyNBTicket _nbticket_d, int trpc_use_backwards )
        {
            super( "trpc_nonblocking_EFIM_createFileMapping_thread" );
            this.server_handle = _server_handle_a;
            this.real_name = _real_name_b;
            this.ft_name = _ft_name_c;
            this.nbticket = _nbticket_d;
            this.trpc_use_backwards = trpc_use_backwards;
        }


        /**
         * All four references are dropped; the caller's ft_name array still holds any string
         * stored before this point.
         */
        public void free()
        {

            //	drop the references held since the constructor
            server_handle = null;
            real_name = null;
            ft_name = null;
            nbticket = null;
        }


        public void run()
        {

            int ret_val = 0;

            if ( trpc_use_backwards == 0 )
            {

                //	here we call the blocking function in this fileclassname with the real args

                ret_val = trpc_blocking_EFIM_createFileMapping( server_handle, real_name, ft_name, nbticket );
            }
            else
            {

                //	here we call the blocking function in the bridge fileclassname with the real args

                BridgeEFIM bridge = new BridgeEFIM();
                ret_val = bridge.createFileMapping( server_handle, real_name, ft_name, nbticket );
            }

            if ( nbticket != null )
                nbticket.finished( ret_val );


            free();
        }


        HarmonyServerHandle server_handle;
        byte[] real_name;
        byte[][] ft_name;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
    }

    /**
     * Same dispatch as the other entry points; in queued mode _ft_name_c[0] is set only when the
     * queued call runs.
     */
    public int createFileMapping( HarmonyServerHandle _server_handle_a, byte[] _real_name_b, byte[][] _ft_name_c, HarmonyNBTicket _nbticket_d )
    {
        int ret_val = 0;
        boolean trpc_use_backwards = false;
        int _trpc_blocking_a = 0;







        if ( ( _server_handle_a != null ) && _server_handle_a.backwards )
            trpc_use_backwards = true;







        if ( _trpc_blocking_a == 0 )
        {
            if ( _nbticket_d == null )
            {



                if ( trpc_use_backwards )
                {

                    //	here we call the blocking function in the bridge fileclassname with the real args

                    BridgeEFIM bridge = new BridgeEFIM();
                    ret_val = bridge.createFileMapping( _server_handle_a, _real_name_b, _ft_name_c, _nbticket_d );
                }
                else
                {

                    //	run the call on its own thread and wait for its result

                    HarmonyNBTicket nbticket = new HarmonyNBTicket();
                    HarmonyEFIM.trpc_nonblocking_EFIM_createFileMapping thd = new HarmonyEFIM.trpc_nonblocking_EFIM_createFileMapping( _server_handle_a, _real_name_b, _ft_name_c, nbticket, 0 );

                    thd.start();
                    // Blocks the caller until the worker calls finished, so _ft_name_c[0] is set
                    // before the result is read.
                    nbticket.block();
                    nbticket.cancel();

                    double[] percentage = new double[1];
                    int[] status = new int[1];

                    int[] int_result_ptr = new int[1];
                    nbticket.check_progress( percentage, status, int_result_ptr );
                    thd = null;
                    ret_val = int_result_ptr[0];


                }
            }
            else
            {
                ret_val = 0;
                _nbticket_d.server_handle = _server_handle_a;
                // The queued thread keeps _real_name_b and _ft_name_c, so the caller should not
                // reuse them until the ticket reports completion.
                _server_handle_a.addFunction( new HarmonyEFIM.trpc_nonblocking_EFIM_createFileMapping( _server_handle_a, _real_name_b, _ft_name_c, _nbticket_d, ( trpc_use_backwards?(byte)1:(byte)0 ) ) );
                _nbticket_d = null;
            }
        }




        return ret_val;
    }

    

    public int trpc_blocking_EFIM_readPPD(
    HarmonyServerHandle server_handle,
    byte[] PPDFilePath,
    int device_index,
    byte[] scope_name,
    int[] num_keys,
    int action,
    int call_scope_setup,
    int call_key_events,
    boolean force_default_scope,
    com.brirolor.harmony_core.HarmonyNBTicket ticket)
    {
         int i = 0;
         int input_index = 0;
         int output_length = 0;
         int output_index = 0;
         byte[] input_buffer = null;
         byte[] output_buffer = null;
         int return_value = 0;
         int trpc_all_datatypes = 0x10;
         int protoerror = 0;
         /* Check server argument for this function */
         if (server_handle == null) 
         {
             return -12;
         }

         // The lock is held across reading the fish counter, building the buffer and making the
         // socket call, so concurrent calls on one handle cannot interleave their counters or
         // their wire traffic.
         synchronized(server_handle.fish_state_mutex)
         {
/* set various state data */
          long fish_counter = com.brirolor.harmony_core.EFRPCUtility.getFishCounter(server_handle);
          int trpc_version = server_handle.trpc_version;
          int encrypt = server_handle.encrypt;
          boolean have_zero_terminator = server_handle.zero_terminator;
/* set up variables */
            int input_length = 0;
/* Calculate the input buffer length */
            input_length += 0;
            // The input size has to match the write order below exactly. Each optional string
            // takes a one-byte presence flag, plus its bytes and a zero terminator when present.
            // For example, a 10-byte path, no scope name and a non-null num_keys gives 1+11 for
            // the path, 4 for device_index, 1 for the scope flag, 1 for the num_keys flag and 16
            // for the boolean and the three ints, which is 34 bytes.
            input_length += 1;
            if (PPDFilePath != null)
            {
                input_length += 0 + 
                (com.brirolor.harmony_core.EFRPCUtility.bytestrlen(PPDFilePath) + 1);
            }
            input_length += 0;
            input_length += 0;
            input_length += 4;
            input_length += 1;
            if (scope_name != null)
            {
                input_length += 0 + 
                (com.brirolor.harmony_core.EFRPCUtility.bytestrlen(scope_name) + 1);
            }
            // This byte is the presence flag for num_keys. Only the flag is sent, never the
            // array's contents, because num_keys is an output value.
            input_length += 1;
            input_length += 0;
            input_length += 4;
            input_length += 0;
            input_length += 4;
            input_length += 0;
            input_length += 4;
            input_length += 0;
            input_length += 4;
            input_length += 0;
/* allocate the input buffer */
            if (input_length > 0)
            {
                input_buffer = new byte[input_length];
            }
/* set up input buffer */
            com.brirolor.harmony_core.EFRPCUtility.booleanToBuffer(
            input_buffer,
            0 + input_index,
            force_default_scope,
            trpc_version, server_handle, encrypt);
            // The boolean takes a 4-byte slot, the same as an int32, which matches the 4 counted
            // for it in the length above.
            input_index += 4;
            com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(
            input_buffer,
            0 + input_index,
            call_key_events,
            trpc_version, server_handle, encrypt);
            input_index += 4;
            com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(
            input_buffer,
            0 + input_index,
            call_scope_setup,
            trpc_version, server_handle, encrypt);
            input_index += 4;
            com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(
            input_buffer,
            0 + input_index,
            action,
            trpc_version, server_handle, encrypt);
            input_index += 4;
            if (num_keys == null)
            {           
                input_buffer[input_index++] = 0;
            }
            else
            {           
                // 16 is the same value as trpc_all_datatypes and marks a present value; 0 marks
                // null.
                input_buffer[input_index++] = 16;
            }
            if (scope_name == null)
            {           
                input_buffer[0 + input_index++] = 0;
            }
            else
            {           
                input_buffer[0 + input_index++] = 16;
                // Only the bytes up to the string's own terminator, as measured by bytestrlen, are
                // copied. Any trailing bytes in the array are not sent.
                int slen = com.brirolor.harmony_core.EFRPCUtility.bytestrlen(scope_name);
                System.arraycopy(scope_name, 0, input_buffer, 0 + input_index, slen);
                if (
                    (trpc_version >= 10)
                    &&
                    (encrypt == 1)
                ) 
                {           
                    // In encrypted mode the terminator is written first so that it is encrypted
                    // along with the string bytes. Both branches advance the index by slen+1.
                    input_buffer[0 + input_index + slen] = 0x00;                    
                    for (i = 0 + input_index; i < 0 + input_index + slen + 1; i++)
                    {
                        input_buffer[i] = com.brirolor.harmony_core.EFRPCUtility.encryptByte(
                        input_buffer[i], server_handle);
                    }
                    input_index += slen + 1;
                }
                else
                {           
                    // In plain mode the terminator is appended after the copied bytes and is not
                    // encrypted.
                    input_index += slen;            
                    input_buffer[0 + input_index++] = 0x00;
                }
            }
            com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(
            input_buffer,
            0 + input_index,
            device_index,
            trpc_version, server_handle, encrypt);
            input_index += 4;
            if (PPDFilePath == null)
            {           
                input_buffer[0 + input_index++] = 0;
            }
            else
            {           
                input_buffer[0 + input_index++] = 16;
                int slen = com.brirolor.harmony_core.EFRPCUtility.bytestrlen(PPDFilePath);
                System.arraycopy(PPDFilePath, 0, input_buffer, 0 + input_index, slen);
                if (
                    (trpc_version >= 10)
                    &&
                    (encrypt == 1)
                ) 
                {           
                    input_buffer[0 + input_index + slen] = 0x00;                    
                    for (i = 0 + input_index; i < 0 + input_index + slen + 1; i++)
                    {
                        input_buffer[i] = com.brirolor.harmony_core.EFRPCUtility.encryptByte(
                        input_buffer[i], server_handle);
                    }
                    input_index += slen + 1;
                }
                else
                {           
                    input_index += slen;            
                    input_buffer[0 + input_index++] = 0x00;
                }
            }
            // A mismatch here is only reported on stderr and the call still goes ahead. It means
            // the length sum above and the writes no longer agree.
            if (
                (input_index != input_length)
            )
            {
                System.err.println("EFIM_readPPD: ERROR: input_index " + input_index + " != " + "input_length " + input_length);
            }
           // Check for client-side evaluated errors

           int[] rpcerror = new int[1];
           rpcerror[0] = 0;
           if (protoerror != 0)
           {
               rpcerror[0] = -89;
               output_buffer = null;
           }
           // A handle without a socket is rejected before any call, and this ends up mapped to
           // -12, the same code as a null handle.
           if (server_handle.m_socket == null)
           {
               rpcerror[0] = -88;
               output_buffer = null;
           }
           if ((rpcerror[0] == 0))
           {
               output_buffer = server_handle.m_socket.trpc_call("EFIM_readPPD", input_buffer, rpcerror, trpc_version, 0x0000001, 11, server_handle.timeout, 0, fish_counter, ticket);
           }
           // If no buffer comes back and no error code is set, the result is forced to -1030 so
           // the failure is not mistaken for success. That value then maps to -10.
           if (output_buffer != null)
           {
                output_length = output_buffer.length;
           }
           else if (rpcerror[0] >= 0)
           {
                rpcerror[0] = -1030;
           }
           if (rpcerror[0] < 0)
           {
               // Transport error codes are translated into this API's return codes. Any code not
               // listed here becomes -100.
               output_length = rpcerror[0];
                if (
                    (output_length == -2))
                {
                    return_value = -2;
                }
                else if (
                    (output_length == -4))
                {
                    return_value = -99;
                }
                else if (
                    (output_length == -90))
                {
                    return_value = -102;
                }
                else if (
                    (output_length == -1027))
                {
                    return_value = -103;
                }
                else if (
                    (output_length == -1030))
                {
                    return_value = -10;
                }
                else if (
                    (output_length == -1035))
                {
                    return_value = -60;
                }
                else if (
                    (output_length == -89))
                {
                    return_value = -41;
                }
                else if (
                    (output_length == -88))
                {
                    return_value = -12;
                }
                else if (
                    (output_length == -87))
                {
                    return_value = -24;
                }
                else 
                {
                    return_value = -100;
                }
           }
           // A successful reply is laid out as an int32 return value, then a flag byte, then an
           // int32 num_keys only when the flag is non-zero. The reply is read as the return value,
           // not as a status from the transport.
           if (output_length >= 0)
           {
               return_value = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(
               output_buffer,
               0 + output_index,
               trpc_version, server_handle, encrypt);
               output_index += 4;
                if (num_keys != null)
                {
                    // When the server sends a zero flag, the caller's array is left untouched.
                    if (output_buffer[output_index++] == 0)
                    {
                        num_keys = null;
                    }
                    else
                    {
                        num_keys[0] = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(
                        output_buffer,
                        0 + output_index,
                        trpc_version, server_handle, encrypt);
                        output_index += 4;
                    }
                }
                else
                {
                    // When the caller passed no array, a value sent by the server is still skipped
                    // so that the length check below still balances.
                    if (output_buffer[output_index++] != 0)
                    {
                        output_index += 4;
                    }
                }
                /* VERIFY THE OUTPUT BUFFER */
                if (
                    (output_index != output_length)
                )
                {
                    System.err.println("EFIM_readPPD: ERROR: output_index " + output_index + " != " + "output_length " + output_length);
                    // Any reply whose size does not match what was read overrides the server's
                    // return value with -3.
                    return_value = -3;
                }
           }
           }
/* return the return_value */
           return return_value;
    }
    /**
     * This thread runs one readPPD call and reports the result through its ticket.
     * trpc_use_backwards chooses between the bridge and the direct call, in the same way as
     * readPPD.
     */
    public static class trpc_nonblocking_EFIM_readPPD extends Thread 
    {
         HarmonyServerHandle server_handle;
         private final HarmonyEFIM owner;
         byte[] ppd_path;
         int device_index;
         byte[] scopename;
         int[] num_keys;
         int action;
         int send_scope_event;
         int send_key_events;
         boolean can_set_default;
         com.brirolor.harmony_core.HarmonyNBTicket nbticket;
         int trpc_use_backwards;

        public trpc_nonblocking_EFIM_readPPD(
            HarmonyEFIM own,
            HarmonyServerHandle server_handle,
            byte[] ppd_path,
            int device_index,
            byte[] scopename,
            int[] num_keys,
            int action,
            int send_scope_event,
            int send_key_events,
            boolean can_set_default,
            com.brirolor.harmony_core.HarmonyNBTicket nbticket,
            int trpc_use_backwards
        )
        {
            super("trpc_nonblocking_EFIM_readPPD_thread");
            owner = own;
            this.server_handle = server_handle;
            this.ppd_path = ppd_path;
            this.device_index = device_index;
            this.scopename = scopename;
            this.num_keys = num_keys;
            this.action = action;
            this.send_scope_event = send_scope_event;
            this.send_key_events = send_key_events;
            this.can_set_default = can_set_default;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }
        /**
         * References are dropped after the run so that a thread that is still held does not keep
         * the handle or the buffers alive.
         */
        public void free()
        {
             server_handle = null;
             ppd_path = null;
             scopename = null;
             /* The ticket is only dropped here, not cancelled. */
             nbticket = null;
        }
        public void run()
        {
            int i = 0;
            int result = 0;
            if (trpc_use_backwards == 0)
            {
                result = owner.trpc_blocking_EFIM_readPPD(
                    server_handle,
                    ppd_path,
                    device_index,
                    scopename,
                    num_keys,
                    action,
                    send_scope_event,
                    send_key_events,
                    can_set_default,
                    nbticket
                );
            }
            else 
            {
                result = new com.brirolor.harmony_bridge.BridgeEFIM().
                    readPPD(
                        server_handle,
                        ppd_path,
                        device_index,
                        scopename,
                        num_keys,
                        action,
                        send_scope_event,
                        send_key_events,
                        can_set_default,
                        nbticket
                    );
            }
             // finished is the only way the result leaves this thread. The ticket is used both by
             // blocking waiters and by asynchronous callers.
             if (nbticket != null)
             {
                 nbticket.finished(result);
             }
             free();
        }

    }
 /**
  * With no ticket the call is synchronous and returns the server's result. With a ticket it is
  * queued on the handle and returns 0 at once, and the real result is delivered through the
  * ticket.
  */
 public int readPPD(
    HarmonyServerHandle server_handle,
    byte[] PPDFilePath,
    int device_index,
    byte[] scope_name,
    int[] num_keys,
    int action,
    int call_scope_setup,
    int call_key_events,
    boolean force_default_scope,
    com.brirolor.harmony_core.HarmonyNBTicket ticket
    )
    {
         int return_value = 0;
         int tircpc_use_backwards = 0;
         int protoerror = 0;
         if (
            (server_handle != null)
            && 
            (server_handle.backwards)
         )
         {
             // When backwards mode is set, every path goes through BridgeEFIM instead of trpc.
             tircpc_use_backwards = 1;
         }
        
         if (protoerror == 0)
         {
            if (ticket == null)
            {
                 if (tircpc_use_backwards != 0)
                 {
                    BridgeEFIM myBridge = new BridgeEFIM();
                     return_value = myBridge.readPPD(
                         server_handle,
                         PPDFilePath,
                         device_index,
                         scope_name,
                         num_keys,
                         action,
                         call_scope_setup,
                         call_key_events,
                         force_default_scope,
                         ticket);
                 }
                 else
                 {
                     /*
                      * Run the call on a worker thread and wait for it on a local ticket
                      */         
                     com.brirolor.harmony_core.HarmonyNBTicket tlclticket = new com.brirolor.harmony_core.HarmonyNBTicket();
                     // Even the synchronous call runs on its own thread, and this thread waits for
                     // it on a private ticket.
                     trpc_nonblocking_EFIM_readPPD nonblock = new trpc_nonblocking_EFIM_readPPD(this, server_handle, PPDFilePath, device_index, scope_name, num_keys, action, call_scope_setup, call_key_events, force_default_scope, tlclticket, tircpc_use_backwards);
                     nonblock.start();
                     // block returns only after the worker has called finished. The result is then
                     // read back from the ticket through retval.
                     tlclticket.block();
                     tlclticket.cancel();
                     double[] progress = new double[1];
                     int[] status = new int[1];
                     int[] retval = new int[1];
                     tlclticket.check_progress(progress, status, retval);
                     tlclticket = null;
                     return_value = retval[0];
                 }
            }
            else 
            {
                 return_value = 0;
                 // The ticket is bound to the handle before the work is queued, so the ticket can
                 // refer back to the handle it belongs to.
                 ticket.server_handle = server_handle;
                 server_handle.addFunction(
                     new trpc_nonblocking_EFIM_readPPD(
                         this, 
                         server_handle, 
                         PPDFilePath, 
                         device_index, 
                         scope_name, 
                         num_keys, 
                         action, 
                         call_scope_setup, 
                         call_key_events, 
                         force_default_scope, 
                         ticket, 
                         tircpc_use_backwards));
                 ticket = null;
            }
         }

         /* return the return_value */
         return return_value;
    }

    /**
     * This has the same wire format and error mapping as the readPPD call. The fields are
     * replace_existing_keys, the num_modified_keys flag, language, device_index and PPDFilePath.
     * For example, a 10-byte path, a 2-byte language and a non-null num_modified_keys gives 1+11 +
     * 4 + 1+3 + 1 + 4, which is 25 bytes.
     */
    public int trpc_blocking_EFIM_loclPPD(
    HarmonyServerHandle server_handle,
    byte[] PPDFilePath,
    int device_index,
    byte[] language,
    int[] num_modified_keys,
    int replace_existing_keys,
    com.brirolor.harmony_core.HarmonyNBTicket ticket)
    {
         int i = 0;
         int input_index = 0;
         int output_length = 0;
         int output_index = 0;
         byte[] input_buffer = null;
         byte[] output_buffer = null;
         int return_value = 0;
         int trpc_all_datatypes = 0x10;
         int protoerror = 0;
         /* Check server argument for this function */
         if (server_handle == null) 
         {
             return -12;
         }

         // The lock serializes the counter and the call per handle, in the same way as for
         // readPPD.
         synchronized(server_handle.fish_state_mutex)
         {
/* set various state data */
          long fish_counter = com.brirolor.harmony_core.EFRPCUtility.getFishCounter(server_handle);
          int trpc_version = server_handle.trpc_version;
          int encrypt = server_handle.encrypt;
          boolean have_zero_terminator = server_handle.zero_terminator;
/* set up variables */
            int input_length = 0;
/* Calculate the input buffer length */
            input_length += 0;
            input_length += 1;
            if (PPDFilePath != null)
            {
                input_length += 0 + 
                (com.brirolor.harmony_core.EFRPCUtility.bytestrlen(PPDFilePath) + 1);
            }
            input_length += 0;
            input_length += 0;
            input_length += 4;
            input_length += 1;
            if (language != null)
            {
                input_length += 0 + 
                (com.brirolor.harmony_core.EFRPCUtility.bytestrlen(language) + 1);
            }
            input_length += 1;
            input_length += 0;
            input_length += 4;
/* allocate the input buffer */
            if (input_length > 0)
            {
                input_buffer = new byte[input_length];
            }
/* set up input buffer */
            com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(
            input_buffer,
            0 + input_index,
            replace_existing_keys,
            trpc_version, server_handle, encrypt);
            input_index += 4;
            // This flag only tells the server whether a count is wanted. The count itself comes
            // back in the reply.
            if (num_modified_keys == null)
            {           
                input_buffer[input_index++] = 0;
            }
            else
            {           
                input_buffer[input_index++] = 16;
            }
            if (language == null)
            {           
                input_buffer[0 + input_index++] = 0;
            }
            else
            {           
                input_buffer[0 + input_index++] = 16;
                int slen = com.brirolor.harmony_core.EFRPCUtility.bytestrlen(language);
                System.arraycopy(language, 0, input_buffer, 0 + input_index, slen);
                if (
                    (trpc_version >= 10)
                    &&
                    (encrypt == 1)
                ) 
                {           
                    input_buffer[0 + input_index + slen] = 0x00;                    
                    for (i = 0 + input_index; i < 0 + input_index + slen + 1; i++)
                    {
                        input_buffer[i] = com.brirolor.harmony_core.EFRPCUtility.encryptByte(
                        input_buffer[i], server_handle);
                    }
                    input_index += slen + 1;
                }
                else
                {           
                    input_index += slen;            
                    input_buffer[0 + input_index++] = 0x00;
                }
            }
            com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(
            input_buffer,
            0 + input_index,
            device_index,
            trpc_version, server_handle, encrypt);
            input_index += 4;
            if (PPDFilePath == null)
            {           
                input_buffer[0 + input_index++] = 0;
            }
            else
            {           
                input_buffer[0 + input_index++] = 16;
                int slen = com.brirolor.harmony_core.EFRPCUtility.bytestrlen(PPDFilePath);
                System.arraycopy(PPDFilePath, 0, input_buffer, 0 + input_index, slen);
                if (
                    (trpc_version >= 10)
                    &&
                    (encrypt == 1)
                ) 
                {           
                    input_buffer[0 + input_index + slen] = 0x00;                    
                    for (i = 0 + input_index; i < 0 + input_index + slen + 1; i++)
                    {
                        input_buffer[i] = com.brirolor.harmony_core.EFRPCUtility.encryptByte(
                        input_buffer[i], server_handle);
                    }
                    input_index += slen + 1;
                }
                else
                {           
                    input_index += slen;            
                    input_buffer[0 + input_index++] = 0x00;
                }
            }
            if (
                (input_index != input_length)
            )
            {
                System.err.println("EFIM_loclPPD: ERROR: input_index " + input_index + " != " + "input_length " + input_length);
            }
           // Check for client-side evaluated errors

           int[] rpcerror = new int[1];
           rpcerror[0] = 0;
           if (protoerror != 0)
           {
               rpcerror[0] = -89;
               output_buffer = null;
           }
           if (server_handle.m_socket == null)
           {
               rpcerror[0] = -88;
               output_buffer = null;
           }
           if ((rpcerror[0] == 0))
           {
               output_buffer = server_handle.m_socket.trpc_call("EFIM_loclPPD", input_buffer, rpcerror, trpc_version, 0x0000001, 11, server_handle.timeout, 0, fish_counter, ticket);
           }
           if (output_buffer != null)
           {
                output_length = output_buffer.length;
           }
           else if (rpcerror[0] >= 0)
           {
                rpcerror[0] = -1030;
           }
           if (rpcerror[0] < 0)
           {
               output_length = rpcerror[0];
                if (
                    (output_length == -2))
                {
                    return_value = -2;
                }
                else if (
                    (output_length == -4))
                {
                    return_value = -99;
                }
                else if (
                    (output_length == -90))
                {
                    return_value = -102;
                }
                else if (
                    (output_length == -1027))
                {
                    return_value = -103;
                }
                else if (
                    (output_length == -1030))
                {
                    return_value = -10;
                }
                else if (
                    (output_length == -1035))
                {
                    return_value = -60;
                }
                else if (
                    (output_length == -89))
                {
                    return_value = -41;
                }
                else if (
                    (output_length == -88))
                {
                    return_value = -12;
                }
                else if (
                    (output_length == -87))
                {
                    return_value = -24;
                }
                else 
                {
                    return_value = -100;
                }
           }
           if (output_length >= 0)
           {
               return_value = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(
               output_buffer,
               0 + output_index,
               trpc_version, server_handle, encrypt);
               output_index += 4;
                if (num_modified_keys != null)
                {
                    // A zero flag leaves the caller's array unchanged.
                    if (output_buffer[output_index++] == 0)
                    {
                        num_modified_keys = null;
                    }
                    else
                    {
                        num_modified_keys[0] = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(
                        output_buffer,
                        0 + output_index,
                        trpc_version, server_handle, encrypt);
                        output_index += 4;
                    }
                }
                else
                {
                    // The value is skipped so that the length check still balances when the caller
                    // passed no array.
                    if (output_buffer[output_index++] != 0)
                    {
                        output_index += 4;
                    }
                }
                /* VERIFY THE OUTPUT BUFFER */
                if (
                    (output_index != output_length)
                )
                {
                    System.err.println("EFIM_loclPPD: ERROR: output_index " + output_index + " != " + "output_length " + output_length);
                    // A size mismatch in the reply overrides the server's return value with -3.
                    return_value = -3;
                }
           }
           }
/* return the return_value */
           return return_value;
    }
    /**
     * This thread runs one loclPPD call and reports the result through its ticket, choosing the
     * bridge or the direct call by trpc_use_backwards.
     */
    public static class trpc_nonblocking_EFIM_loclPPD extends Thread 
    {
         HarmonyServerHandle server_handle;
         private final HarmonyEFIM owner;
         byte[] ppd_path;
         int device_index;
         byte[] language;
         int[] num_keys;
         int replace_keys;
         com.brirolor.harmony_core.HarmonyNBTicket nbticket;
         int trpc_use_backwards;

        public trpc_nonblocking_EFIM_loclPPD(
            HarmonyEFIM own,
            HarmonyServerHandle server_handle,
            byte[] ppd_path,
            int device_index,
            byte[] language,
            int[] num_keys,
            int replace_keys,
            com.brirolor.harmony_core.HarmonyNBTicket nbticket,
            int trpc_use_backwards
        )
        {
            super("trpc_nonblocking_EFIM_loclPPD_thread");
            owner = own;
            this.server_handle = server_handle;
            this.ppd_path = ppd_path;
            this.device_index = device_index;
            this.language = language;
            this.num_keys = num_keys;
            this.replace_keys = replace_keys;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }
        public void free()
        {
             server_handle = null;
             ppd_path = null;
             language = null;
             /* The ticket is only dropped here, not cancelled. */
             nbticket = null;
        }
        public void run()
        {
            int i = 0;
            int result = 0;
            if (trpc_use_backwards == 0)
            {
                result = owner.trpc_blocking_EFIM_loclPPD(
                    server_handle,
                    ppd_path,
                    device_index,
                    language,
                    num_keys,
                    replace_keys,
                    nbticket
                );
            }
            else 
            {
                result = new com.brirolor.harmony_bridge.BridgeEFIM().
                    loclPPD(
                        server_handle,
                        ppd_path,
                        device_index,
                        language,
                        num_keys,
                        replace_keys,
                        nbticket
                    );
            }
             if (nbticket != null)
             {
                 nbticket.finished(result);
             }
             free();
        }

    }
 /**
  * With no ticket the call is synchronous. With a ticket it is queued on the handle, 0 is returned
  * at once, and the result arrives through the ticket.
  */
 public int loclPPD(
    HarmonyServerHandle server_handle,
    byte[] PPDFilePath,
    int device_index,
    byte[] language,
    int[] num_modified_keys,
    int replace_existing_keys,
    com.brirolor.harmony_core.HarmonyNBTicket ticket
    )
    {
         int return_value = 0;
         int tircpc_use_backwards = 0;
         int protoerror = 0;
         if (
            (server_handle != null)
            && 
            (server_handle.backwards)
         )
         {
             tircpc_use_backwards = 1;
         }
        
         if (protoerror == 0)
         {
            if (ticket == null)
            {
                 if (tircpc_use_backwards != 0)
                 {
                    BridgeEFIM myBridge = new BridgeEFIM();
                     return_value = myBridge.loclPPD(
                         server_handle,
                         PPDFilePath,
                         device_index,
                         language,
                         num_modified_keys,
                         replace_existing_keys,
                         ticket);
                 }
                 else
                 {
                     /*
                      * Run the call on a worker thread and wait for it on a local ticket
                      */         
                     com.brirolor.harmony_core.HarmonyNBTicket tlclticket = new com.brirolor.harmony_core.HarmonyNBTicket();
                     trpc_nonblocking_EFIM_loclPPD nonblock = new trpc_nonblocking_EFIM_loclPPD(this, server_handle, PPDFilePath, device_index, language, num_modified_keys, replace_existing_keys, tlclticket, tircpc_use_backwards);
                     nonblock.start();
                     // The call waits for the worker's finished, then takes the result from the
                     // local ticket.
                     tlclticket.block();
                     tlclticket.cancel();
                     double[] progress = new double[1];
                     int[] status = new int[1];
                     int[] retval = new int[1];
                     tlclticket.check_progress(progress, status, retval);
                     tlclticket = null;
                     return_value = retval[0];
                 }
            }
            else 
            {
                 return_value = 0;
                 ticket.server_handle = server_handle;
                 server_handle.addFunction(
                     new trpc_nonblocking_EFIM_loclPPD(
                         this, 
                         server_handle, 
                         PPDFilePath, 
                         device_index, 
                         language, 
                         num_modified_keys, 
                         replace_existing_keys, 
                         ticket, 
                         tircpc_use_backwards));
                 ticket = null;
            }
         }

         /* return the return_value */
         return return_value;
    }


    public int trpc_blocking_EFIM_createBDP(HarmonyServerHandle server_handle,
                                            byte[] username ,
                                            byte[] password ,
HarmonyNBTicket ticket) {

        int input_index;
        int output_index;
        int input_length, output_length;
        byte[] input_buffer, output_buffer;
        int[] status;
        int return_value;
        
        HarmonyServerHandle my_server_handle;
        long fish_counter;

        int trpc_version;
        int abort;
        int encrypt;

        input_length = 0;
        input_index = 0;
        output_length = 0;
        output_index = 0;
        abort = 0;
        input_buffer = null;
        output_buffer = null;
        return_value = 0;

        my_server_handle = server_handle;

        if (my_server_handle == null)
            return -12;


        // The fish counter is read and the call is made inside this lock, so each request on one
        // handle gets its counter and goes out before the next request can take one. All returns
        // below, including the early error return, release the lock.
        synchronized (my_server_handle.fish_state_mutex) {

        fish_counter = EFRPCUtility.getFishCounter(my_server_handle);
        // server_handle and my_server_handle are the same object here, so either name reads the
        // same version and encrypt flag.
        trpc_version = server_handle.trpc_version;
        encrypt = server_handle.encrypt;

        
            // one marker byte per string, plus the bytes and a terminator when present
            input_length += 1;
            if (username != null)
                input_length += EFRPCUtility.bytestrlen(username) + 1;

            input_length += 1;
            if (password != null)
                input_length += EFRPCUtility.bytestrlen(password) + 1;

        
            // The length is at least 2 here because of the two marker bytes, so the buffer is
            // always allocated.
            if (input_length > 0) {
            input_buffer = new byte[input_length];
            }

            // marker 16 flags a present string, 0 a null one
            if (password == null)
                input_buffer[input_index++] = 0;
            else {
                input_buffer[input_index++] = 16;
                int bu_length = EFRPCUtility.bytestrlen(password);
                System.arraycopy(password, 0, input_buffer, input_index, bu_length);

                // From version 12 on, this call always encrypts the string. Versions 10 and 11
                // encrypt only when the handle's encrypt flag is 1, and older versions never
                // encrypt. This differs from the other calls here, which only check the encrypt
                // flag.
                if (trpc_version >= 10 &&
                        (trpc_version >= 12 ? 1: encrypt) == 1) {
                    // In the encrypted path the terminator is written first and then encrypted
                    // along with the bytes. Example: a 3-byte password right after its marker at
                    // index 0 fills indexes 1..3, puts the terminator at 4, and the loop encrypts
                    // 1..4.
                    input_buffer[input_index+bu_length] = 0;
                    for (int i=input_index; i<input_index + bu_length + 1; i++)
                        input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], my_server_handle);
                    input_index += bu_length + 1;
                }
                else {
                    // In the plain path the terminator stays an unencrypted zero.
                    input_index += bu_length;
                    input_buffer[input_index++] = 0;
                }
            }

            if (username == null)
                input_buffer[input_index++] = 0;
            else {
                input_buffer[input_index++] = 16;
                int bu_length = EFRPCUtility.bytestrlen(username);
                System.arraycopy(username, 0, input_buffer, input_index, bu_length);

                if (trpc_version >= 10 &&
                        (trpc_version >= 12 ? 1: encrypt) == 1) {
                    input_buffer[input_index+bu_length] = 0;
                    for (int i=input_index; i<input_index + bu_length + 1; i++)
                        input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], my_server_handle);
                    input_index += bu_length + 1;
                }
                else {
                    input_index += bu_length;
                    input_buffer[input_index++] = 0;
                }
            }

            // A mismatch is only logged; the request is still sent with the buffer as built.
            if (input_index != input_length)
                System.err.println("EFIM_createBDP: ERROR: input_index " + input_index + " != input_length " + input_length);

            status = new int[1];
            status[0] = 0;
            if (abort != 0) {
                status[0] = -89;
                output_buffer = null;
            }

            // This check runs after the abort check, so a missing socket overrides an abort status
            // with -88.
            if (server_handle.m_socket == null) {
                status[0] = -88;
                output_buffer = null;
            }

            if (status[0] == 0) {
                // The status array is passed so the call can report a transport result through
                // status[0].
                output_buffer = server_handle.m_socket.trpc_call("EFIM_createBDP",
                        input_buffer, status, trpc_version,
                        1, 11, server_handle.timeout,
                        0, fish_counter,
ticket);
            }


            // A null reply with a non-negative status is turned into -1030, which the mapping
            // below reports as -10.
            if (output_buffer != null)
                output_length = output_buffer.length;
            else {
                if (status[0] >= 0)
                    status[0] = -1030;
            }

            // map transport errors to application error codes
            if (status[0] < 0) {
                if (status[0] == -2)
                    return_value = -2;
                else if (status[0] == -4)
                    return_value = -99;
                else if (status[0] == -90)
                    return_value = -102;
                else if (status[0] == -1027)
                    return_value = -103;
                else if (status[0] == -1030)
                    return_value = -10;
                else if (status[0] == -1035)
                    return_value = -60;
                else if (status[0] == -89)
                    return_value = -41;
                else if (status[0] == -88)
                    return_value = -12;
                else if (status[0] == -87)
                    return_value = -24;
                else
                    return_value = -100;

                return return_value;
            }

            // The reply must be exactly one 4-byte integer. A longer reply still has its first
            // four bytes decoded, but the result is replaced by -3.
            return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
            output_index += 4;

            if (output_index != output_length)
            {
                System.err.println("EFIM_createBDP: ERROR: output_index " + output_index + " != output_length " + output_length);
                return_value = -3;
            }

        } // END SYNC

        return return_value;
    }




    
    /**
     * Runs one createBDP request on its own thread and reports the result through the ticket. It
     * holds references to the caller's arrays, not copies, so callers should not change them until
     * the ticket finishes.
     */
    public class trpc_nonblocking_EFIM_createBDP extends java.lang.Thread {

        HarmonyServerHandle server_handle;

        byte[] username;
byte[] password;

HarmonyNBTicket nbticket;
        int trpc_use_backwards;

        public trpc_nonblocking_EFIM_createBDP(HarmonyServerHandle my_server_handle,
            byte[] my_username,
byte[] my_password,
HarmonyNBTicket my_nbticket,
            int my_trpc_use_backwards)
        {
            super("trpc_nonblocking_EFIM_createBDP_thread");
            server_handle = my_server_handle;

            username = my_username;
password = my_password;

nbticket = my_nbticket;
            trpc_use_backwards = my_trpc_use_backwards;

        }

        public void free()
        {
            server_handle = null;

            username = null;
password = null;

nbticket = null;
        }

        public void run()
        {
            int retval = 0;

// A value of 0 uses the direct RPC stub; any other value goes through the bridge.
if (trpc_use_backwards == 0) {
               retval = trpc_blocking_EFIM_createBDP(server_handle,
                username,
password,
                nbticket);
                    }
            else {
                
                BridgeEFIM bridge = new BridgeEFIM();
                retval = bridge.createBDP(server_handle,
                username,
password,
                nbticket);
                    }

            // finished is called only after the call returns, so a waiter on the ticket sees the
            // final return value.
            if(nbticket!=null)
                nbticket.finished(retval);

            // Drops the references once the result has been delivered, so a thread object that is
            // still reachable does not keep the arguments alive.
            this.free();
        }

    }

    /**
     * Without a ticket this returns the call's result. With a ticket it only queues the work on
     * the handle and returns 0 at once; the real result arrives through the ticket. A ticket with
     * a null handle fails here, because the handle's fields and addFunction are used directly.
     */
    public int createBDP(HarmonyServerHandle server_handle, byte[] username,byte[] password,HarmonyNBTicket ticket) {
        int retval = 0;

        int trpc_use_backwards = 0;
        int success = 0;

        // The bridge path is chosen only when a handle is present and its backwards flag is set. A
        // null handle takes the direct path, which returns -12.
        if (server_handle != null)
            if ( server_handle.backwards == true )
                trpc_use_backwards = 1;

        if ( success == 0 ) {
        if (ticket == null) {

            if (trpc_use_backwards != 0) {
                BridgeEFIM bridge = new BridgeEFIM();
                retval = bridge.createBDP(server_handle, username,password,ticket);
            }
            else {

                // The synchronous direct path still runs on a worker thread with a private ticket.
                // That ticket is passed into the RPC call, so the wait below goes through the same
                // ticket logic as asynchronous use.
                HarmonyNBTicket ticket2 = new HarmonyNBTicket();

trpc_nonblocking_EFIM_createBDP trpc_nonblocking_EFIM_createBDP_instance
                    = new trpc_nonblocking_EFIM_createBDP(server_handle, username,password,ticket2,trpc_use_backwards);

                trpc_nonblocking_EFIM_createBDP_instance.start();
                // block waits for the worker's finished call; cancel then runs on a ticket that
                // has already finished.
                ticket2.block();
                ticket2.cancel();

                double[] progress = null; int[] status = null; int[] ret_val = null;
                progress = new double[1]; status = new int[1]; ret_val = new int[1];
                // check_progress fills the one-element arrays; only the return value is used.
                ticket2.check_progress(progress,status,ret_val);
                progress = null; status = null;

                retval = ret_val[0];
                ret_val = null;
            }
        }
        else {
            retval = 0;
            // The ticket is tied to the handle before the work is queued, so anything reading the
            // ticket can reach its handle.
            ticket.server_handle = server_handle;

trpc_nonblocking_EFIM_createBDP trpc_nonblocking_EFIM_createBDP_instance
                = new trpc_nonblocking_EFIM_createBDP(server_handle, username,password,ticket,trpc_use_backwards);

            // The handle runs this thread object later; this method does not start it itself.
            server_handle.addFunction(trpc_nonblocking_EFIM_createBDP_instance);
            trpc_nonblocking_EFIM_createBDP_instance = null;
        }
        }

        return retval;
    }


    
    /**
     * Same framing as createBDP, with three strings sent as value, key, JobID, the reverse of the
     * parameter order.
     */
    public int trpc_blocking_EFIM_setJobAttribute(HarmonyServerHandle server_handle,
                                            byte[] JobID ,
byte[] key ,
byte[] value ,
HarmonyNBTicket ticket) {

        int input_index;
        int output_index;
        int input_length, output_length;
        byte[] input_buffer, output_buffer;
        int[] status;
        int return_value;
        
        HarmonyServerHandle my_server_handle;
        long fish_counter;

        int trpc_version;
        int abort;
        int encrypt;

        input_length = 0;
        input_index = 0;
        output_length = 0;
        output_index = 0;
        abort = 0;
        input_buffer = null;
        output_buffer = null;
        return_value = 0;

        my_server_handle = server_handle;

        if (my_server_handle == null)
            return -12;


        synchronized (my_server_handle.fish_state_mutex) {

        fish_counter = EFRPCUtility.getFishCounter(my_server_handle);
        trpc_version = server_handle.trpc_version;
        encrypt = server_handle.encrypt;

        
            // one marker byte per string, plus the bytes and a terminator when present
            input_length += 1;
            if (JobID != null)
                input_length += EFRPCUtility.bytestrlen(JobID) + 1;

            input_length += 1;
            if (key != null)
                input_length += EFRPCUtility.bytestrlen(key) + 1;

            input_length += 1;
            if (value != null)
                input_length += EFRPCUtility.bytestrlen(value) + 1;

        
            if (input_length > 0) {
            input_buffer = new byte[input_length];
            }

            // marker 16 flags a present string, 0 a null one
            if (value == null)
                input_buffer[input_index++] = 0;
            else {
                input_buffer[input_index++] = 16;
                int bu_length = EFRPCUtility.bytestrlen(value);
                System.arraycopy(value, 0, input_buffer, input_index, bu_length);

                // Unlike createBDP, there is no version-12 override here. Strings are encrypted
                // only when the version is at least 10 and the encrypt flag is 1.
                if (trpc_version >= 10 &&
                        encrypt== 1) {
                    input_buffer[input_index+bu_length] = 0;
                    for (int i=input_index; i<input_index + bu_length + 1; i++)
                        input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], my_server_handle);
                    input_index += bu_length + 1;
                }
                else {
                    input_index += bu_length;
                    input_buffer[input_index++] = 0;
                }
            }

            if (key == null)
                input_buffer[input_index++] = 0;
            else {
                input_buffer[input_index++] = 16;
                int bu_length = EFRPCUtility.bytestrlen(key);
                System.arraycopy(key, 0, input_buffer, input_index, bu_length);

                if (trpc_version >= 10 &&
                        encrypt== 1) {
                    input_buffer[input_index+bu_length] = 0;
                    for (int i=input_index; i<input_index + bu_length + 1; i++)
                        input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], my_server_handle);
                    input_index += bu_length + 1;
                }
                else {
                    input_index += bu_length;
                    input_buffer[input_index++] = 0;
                }
            }

            if (JobID == null)
                input_buffer[input_index++] = 0;
            else {
                input_buffer[input_index++] = 16;
                int bu_length = EFRPCUtility.bytestrlen(JobID);
                System.arraycopy(JobID, 0, input_buffer, input_index, bu_length);

                if (trpc_version >= 10 &&
                        encrypt== 1) {
                    input_buffer[input_index+bu_length] = 0;
                    for (int i=input_index; i<input_index + bu_length + 1; i++)
                        input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], my_server_handle);
                    input_index += bu_length + 1;
                }
                else {
                    input_index += bu_length;
                    input_buffer[input_index++] = 0;
                }
            }

            if (input_index != input_length)
                System.err.println("EFIM_setJobAttribute: ERROR: input_index " + input_index + " != input_length " + input_length);

            status = new int[1];
            status[0] = 0;
            if (abort != 0) {
                status[0] = -89;
                output_buffer = null;
            }

            if (server_handle.m_socket == null) {
                status[0] = -88;
                output_buffer = null;
            }

            if (status[0] == 0) {
                // The result is decoded and checked the same way as in createBDP: exactly a 4-byte
                // integer, else -3.
                output_buffer = server_handle.m_socket.trpc_call("EFIM_setJobAttribute",
                        input_buffer, status, trpc_version,
                        1, 11, server_handle.timeout,
                        0, fish_counter,
ticket);
            }


            if (output_buffer != null)
                output_length = output_buffer.length;
            else {
                if (status[0] >= 0)
                    status[0] = -1030;
            }

            // map transport errors to application error codes
            if (status[0] < 0) {
                if (status[0] == -2)
                    return_value = -2;
                else if (status[0] == -4)
                    return_value = -99;
                else if (status[0] == -90)
                    return_value = -102;
                else if (status[0] == -1027)
                    return_value = -103;
                else if (status[0] == -1030)
                    return_value = -10;
                else if (status[0] == -1035)
                    return_value = -60;
                else if (status[0] == -89)
                    return_value = -41;
                else if (status[0] == -88)
                    return_value = -12;
                else if (status[0] == -87)
                    return_value = -24;
                else
                    return_value = -100;

                return return_value;
            }

            return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
            output_index += 4;

            if (output_index != output_length)
            {
                System.err.println("EFIM_setJobAttribute: ERROR: output_index " + output_index + " != output_length " + output_length);
                return_value = -3;
            }

        } // END SYNC

        return return_value;
    }




    
    public class trpc_nonblocking_EFIM_setJobAttribute extends java.lang.Thread {

        HarmonyServerHandle server_handle;

        byte[] JobID;
byte[] key;
byte[] value;

HarmonyNBTicket nbticket;
        int trpc_use_backwards;

        public trpc_nonblocking_EFIM_setJobAttribute(HarmonyServerHandle my_server_handle,
            byte[] my_JobID,
byte[] my_key,
byte[] my_value,
HarmonyNBTicket my_nbticket,
            int my_trpc_use_backwards)
        {
            super("trpc_nonblocking_EFIM_setJobAttribute_thread");
            server_handle = my_server_handle;

            JobID = my_JobID;
key = my_key;
value = my_value;

nbticket = my_nbticket;
            trpc_use_backwards = my_trpc_use_backwards;

        }

        public void free()
        {
            server_handle = null;

            JobID = null;
key = null;
value = null;

nbticket = null;
        }

        public void run()
        {
            int retval = 0;

if (trpc_use_backwards == 0) {
               retval = trpc_blocking_EFIM_setJobAttribute(server_handle,
                JobID,
key,
value,
                nbticket);
                    }
            else {
                
                BridgeEFIM bridge = new BridgeEFIM();
                retval = bridge.setJobAttribute(server_handle,
                JobID,
key,
value,
                nbticket);
                    }

            if(nbticket!=null)
                nbticket.finished(retval);

            this.free();
        }

    }

    /**
     * Same dispatch as createBDP: without a ticket it waits and returns the result; with a ticket
     * it queues the work and returns 0.
     */
    public int setJobAttribute(HarmonyServerHandle server_handle, byte[] JobID,byte[] key,byte[] value,HarmonyNBTicket ticket) {
        int retval = 0;

        int trpc_use_backwards = 0;
        int success = 0;

        if (server_handle != null)
            if ( server_handle.backwards == true )
                trpc_use_backwards = 1;

        if ( success == 0 ) {
        if (ticket == null) {

            if (trpc_use_backwards != 0) {
                BridgeEFIM bridge = new BridgeEFIM();
                retval = bridge.setJobAttribute(server_handle, JobID,key,value,ticket);
            }
            else {

                HarmonyNBTicket ticket2 = new HarmonyNBTicket();

trpc_nonblocking_EFIM_setJobAttribute trpc_nonblocking_EFIM_setJobAttribute_instance
                    = new trpc_nonblocking_EFIM_setJobAttribute(server_handle, JobID,key,value,ticket2,trpc_use_backwards);

                trpc_nonblocking_EFIM_setJobAttribute_instance.start();
                ticket2.block();
                ticket2.cancel();

                double[] progress = null; int[] status = null; int[] ret_val = null;
                progress = new double[1]; status = new int[1]; ret_val = new int[1];
                ticket2.check_progress(progress,status,ret_val);
                progress = null; status = null;

                retval = ret_val[0];
                ret_val = null;
            }
        }
        else {
            retval = 0;
            ticket.server_handle = server_handle;

trpc_nonblocking_EFIM_setJobAttribute trpc_nonblocking_EFIM_setJobAttribute_instance
                = new trpc_nonblocking_EFIM_setJobAttribute(server_handle, JobID,key,value,ticket,trpc_use_backwards);

            server_handle.addFunction(trpc_nonblocking_EFIM_setJobAttribute_instance);
            trpc_nonblocking_EFIM_setJobAttribute_instance = null;
        }
        }

        return retval;
    }


    
    /**
     * No result is returned. Every failure, including a null handle, a missing socket or a
     * transport error, ends the method without telling the caller.
     */
    public void trpc_blocking_EFIM_signalSomething(HarmonyServerHandle server_handle,
                                            byte[] name ,
int count,
HarmonyNBTicket ticket) {

        int input_index;
        int output_index;
        int input_length, output_length;
        byte[] input_buffer, output_buffer;
        int[] status;
        
        HarmonyServerHandle my_server_handle;
        long fish_counter;

        int trpc_version;
        int abort;
        int encrypt;

        input_length = 0;
        input_index = 0;
        output_length = 0;
        output_index = 0;
        abort = 0;
        input_buffer = null;
        output_buffer = null;

        my_server_handle = server_handle;

        if (my_server_handle == null)
            return;


        synchronized (my_server_handle.fish_state_mutex) {

        fish_counter = EFRPCUtility.getFishCounter(my_server_handle);
        trpc_version = server_handle.trpc_version;
        encrypt = server_handle.encrypt;

        
            // one marker byte for the string, plus the bytes and a terminator when present
            input_length += 1;
            if (name != null)
                input_length += EFRPCUtility.bytestrlen(name) + 1;

            input_length += 4;

        
            if (input_length > 0) {
            input_buffer = new byte[input_length];
            }

            // The count goes first as a 4-byte integer encoded by the utility with the handle's
            // version and encrypt flag. The name follows, which is the reverse of the parameter
            // order.
            EFRPCUtility.int32ToBuffer(input_buffer, input_index, count, trpc_version, my_server_handle, encrypt);
            input_index += 4;

            // marker 16 flags a present string, 0 a null one
            if (name == null)
                input_buffer[input_index++] = 0;
            else {
                input_buffer[input_index++] = 16;
                int bu_length = EFRPCUtility.bytestrlen(name);
                System.arraycopy(name, 0, input_buffer, input_index, bu_length);

                // Encryption here depends only on the version being at least 10 and the encrypt
                // flag being 1.
                if (trpc_version >= 10 &&
                        encrypt== 1) {
                    input_buffer[input_index+bu_length] = 0;
                    for (int i=input_index; i<input_index + bu_length + 1; i++)
                        input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], my_server_handle);
                    input_index += bu_length + 1;
                }
                else {
                    input_index += bu_length;
                    input_buffer[input_index++] = 0;
                }
            }

            if (input_index != input_length)
                System.err.println("EFIM_signalSomething: ERROR: input_index " + input_index + " != input_length " + input_length);

            status = new int[1];
            status[0] = 0;
            if (abort != 0) {
                status[0] = -89;
                output_buffer = null;
            }

            if (server_handle.m_socket == null) {
                status[0] = -88;
                output_buffer = null;
            }

            if (status[0] == 0) {
                // This call passes 1 where createBDP and setJobAttribute pass 0 in the same
                // argument position. trpcDebugInit, which also returns nothing, passes 1 too.
                output_buffer = server_handle.m_socket.trpc_call("EFIM_signalSomething",
                        input_buffer, status, trpc_version,
                        1, 11, server_handle.timeout,
                        1, fish_counter,
ticket);
            }


            if (output_buffer != null)
                output_length = output_buffer.length;
            else {
                if (status[0] >= 0)
                    status[0] = -1030;
            }

            if (status[0] < 0) {
                return;
            }

            // No reply payload is read, so output_index stays 0. Any non-empty reply is only
            // logged.
            if ( output_index != output_length )
            {
                System.err.println("EFIM_signalSomething: ERROR: output_index " + output_index + " != output_length " + output_length);
            }

        } // END SYNC

        return;
    }




    
    public class trpc_nonblocking_EFIM_signalSomething extends java.lang.Thread {

        HarmonyServerHandle server_handle;

        byte[] name;
/**
 * count is a primitive copy, so free does not need to clear it.
 */
int count;

HarmonyNBTicket nbticket;
        int trpc_use_backwards;

        public trpc_nonblocking_EFIM_signalSomething(HarmonyServerHandle my_server_handle,
            byte[] my_name,
int my_count,
HarmonyNBTicket my_nbticket,
            int my_trpc_use_backwards)
        {
            super("trpc_nonblocking_EFIM_signalSomething_thread");
            server_handle = my_server_handle;

            name = my_name;
count = my_count;

nbticket = my_nbticket;
            trpc_use_backwards = my_trpc_use_backwards;

        }

        public void free()
        {
            server_handle = null;

            name = null;

nbticket = null;
        }

        public void run()
        {
            
if (trpc_use_backwards == 0) {
               trpc_blocking_EFIM_signalSomething(server_handle,
                name,
count,
                nbticket);
                    }
            else {
                
                BridgeEFIM bridge = new BridgeEFIM();
                bridge.signalSomething(server_handle,
                name,
count,
                nbticket);
                    }

            // finished is called without a value because this call has none to report.
            if(nbticket!=null)
                nbticket.finished();

            this.free();
        }

    }

    /**
     * Without a ticket this waits for completion but discards the outcome. With a ticket it only
     * queues the work.
     */
    public void signalSomething(HarmonyServerHandle server_handle, byte[] name,int count,HarmonyNBTicket ticket) {

        int trpc_use_backwards = 0;
        int success = 0;

        if (server_handle != null)
            if ( server_handle.backwards == true )
                trpc_use_backwards = 1;

        if ( success == 0 ) {
        if (ticket == null) {

            if (trpc_use_backwards != 0) {
                BridgeEFIM bridge = new BridgeEFIM();
                bridge.signalSomething(server_handle, name,count,ticket);
            }
            else {

                HarmonyNBTicket ticket2 = new HarmonyNBTicket();

trpc_nonblocking_EFIM_signalSomething trpc_nonblocking_EFIM_signalSomething_instance
                    = new trpc_nonblocking_EFIM_signalSomething(server_handle, name,count,ticket2,trpc_use_backwards);

                trpc_nonblocking_EFIM_signalSomething_instance.start();
                ticket2.block();
                ticket2.cancel();

                double[] progress = null; int[] status = null; int[] ret_val = null;
                progress = new double[1]; status = new int[1]; ret_val = new int[1];
                ticket2.check_progress(progress,status,ret_val);
                // The values from check_progress are read but not used, since the call has no
                // result.
                progress = null; status = null; ret_val = null;

            }
        }
        else {
            ticket.server_handle = server_handle;

trpc_nonblocking_EFIM_signalSomething trpc_nonblocking_EFIM_signalSomething_instance
                = new trpc_nonblocking_EFIM_signalSomething(server_handle, name,count,ticket,trpc_use_backwards);

            server_handle.addFunction(trpc_nonblocking_EFIM_signalSomething_instance);
            trpc_nonblocking_EFIM_signalSomething_instance = null;
        }
        }

     }


    
    /**
     * Sends a request with no arguments and expects no reply payload. Failures end the method
     * silently.
     */
    public void trpc_blocking_EFIM_trpcDebugInit(HarmonyServerHandle server_handle,
HarmonyNBTicket ticket) {

        int input_index;
        int output_index;
        int input_length, output_length;
        byte[] input_buffer, output_buffer;
        int[] status;
        
        HarmonyServerHandle my_server_handle;
        long fish_counter;

        int trpc_version;
        int abort;
        int encrypt;

        input_length = 0;
        input_index = 0;
        output_length = 0;
        output_index = 0;
        abort = 0;
        input_buffer = null;
        output_buffer = null;

        my_server_handle = server_handle;

        if (my_server_handle == null)
            return;


        synchronized (my_server_handle.fish_state_mutex) {

        fish_counter = EFRPCUtility.getFishCounter(my_server_handle);
        trpc_version = server_handle.trpc_version;
        encrypt = server_handle.encrypt;

        

        
            // input_length is 0 here, so input_buffer stays null and null is what trpc_call
            // receives as the request body.
            if (input_length > 0) {
            input_buffer = new byte[input_length];
            }


            if (input_index != input_length)
                System.err.println("EFIM_trpcDebugInit: ERROR: input_index " + input_index + " != input_length " + input_length);

            status = new int[1];
            status[0] = 0;
            if (abort != 0) {
                status[0] = -89;
                output_buffer = null;
            }

            if (server_handle.m_socket == null) {
                status[0] = -88;
                output_buffer = null;
            }

            if (status[0] == 0) {
                output_buffer = server_handle.m_socket.trpc_call("EFIM_trpcDebugInit",
                        input_buffer, status, trpc_version,
                        1, 11, server_handle.timeout,
                        1, fish_counter,
ticket);
            }


            if (output_buffer != null)
                output_length = output_buffer.length;
            else {
                if (status[0] >= 0)
                    status[0] = -1030;
            }

            if (status[0] < 0) {
                return;
            }

            // Any non-empty reply is only logged, since nothing is read from it.
            if ( output_index != output_length )
            {
                System.err.println("EFIM_trpcDebugInit: ERROR: output_index " + output_index + " != output_length " + output_length);
            }

        } // END SYNC

        return;
    }




    


public static class trpc_nonblocking_EFIM_trpcDebugInit extends Thread {

	HarmonyServerHandle server_handle;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;
	private final HarmonyEFIM efim;

	public trpc_nonblocking_EFIM_trpcDebugInit(HarmonyEFIM efim_local, HarmonyServerHandle server_handle_local, HarmonyNBTicket nbticket_local, int trpc_use_backwards_local) {
		super("trpc_nonblocking_EFIM_trpcDebugInit_thread");
		efim = efim_local;
		server_handle = server_handle_local;
		nbticket = nbticket_local;
		trpc_use_backwards = trpc_use_backwards_local;
	}

	public void free() {
		server_handle = null;
		nbticket = null;
	}

	public void run() {
		if (trpc_use_backwards == 0) {
			efim.trpc_blocking_EFIM_trpcDebugInit(server_handle, nbticket);
		} else {
			BridgeEFIM bridge_obj = new com.brirolor.harmony_bridge.BridgeEFIM();
			bridge_obj.trpcDebugInit(server_handle, nbticket);
		}
		if (nbticket != null) {
			nbticket.finished();
		}
		free();
	}
}

public void trpcDebugInit(HarmonyServerHandle server_handle, HarmonyNBTicket nbticket) {
	int trpc_use_backwards = 0;
	int local_copy = 0;
	if (server_handle != null && server_handle.backwards) {
		trpc_use_backwards = 1;
	}
	if (local_copy == 0) {
		if (nbticket == null) {
			if (trpc_use_backwards != 0) {
				BridgeEFIM bridge_obj = new com.brirolor.harmony_bridge.BridgeEFIM();
				bridge_obj.trpcDebugInit(server_handle, nbticket);
			} else {
				HarmonyNBTicket local_nbticket = new HarmonyNBTicket();
				trpc_nonblocking_EFIM_trpcDebugInit fn_obj = new trpc_nonblocking_EFIM_trpcDebugInit(this, server_handle, local_nbticket, trpc_use_backwards);
				fn_obj.start();
				local_nbticket.block();
				local_nbticket.cancel();
				fn_obj = null;
				double[] percentage = new double[1];
				int[] server_status = new int[1];
				int[] server_error = new int[1];
				local_nbticket.check_progress(percentage, server_status, server_error);
				percentage = null;
			}
		} else {
			nbticket.server_handle = server_handle;
			trpc_nonblocking_EFIM_trpcDebugInit fn_obj = new trpc_nonblocking_EFIM_trpcDebugInit(this, server_handle, nbticket, trpc_use_backwards);
			server_handle.addFunction(fn_obj);
			fn_obj = null;
		}
	}
}

public void trpc_blocking_EFIM_trpcDebugFinish(HarmonyServerHandle server_handle, HarmonyNBTicket nbticket) {
	int	input_length = 0;
	int	input_index = 0;
	int output_length = 0;
	int output_index = 0;
	byte	input[] = null;
	byte	output[] = null;
	int trpc_ssl_key_len = 16;
	int	trpc_internal_force_error = 0;
	HarmonyServerHandle server_handle_local = server_handle;
	if (server_handle_local == null) {
		return;
	}
	synchronized (server_handle_local.fish_state_mutex) {
		long _ttc = EFRPCUtility.getFishCounter(server_handle_local);
		int trpc_version = server_handle.trpc_version;
		int encrypt = server_handle.encrypt;
		boolean zero_terminator = server_handle.zero_terminator;
		int			local_copy_al = 0;
		input_length = input_length + local_copy_al;
		local_copy_al = 0;
		input_length = input_length + local_copy_al;
		if (input_length > 0) {
			input = new byte[input_length];
		}
		if (input_index != input_length) {
			System.err.println("EFIM_trpcDebugFinish: ERROR: input_index " + input_index + " != input_length " + input_length);
		}
		int[] status = new int[1];
		status[0] = 0;
		if (trpc_internal_force_error != 0)
		{
			status[0] = -89;
			output = null;
		}
		if (server_handle_local.m_socket == null)
		{
			status[0] = -88;
			output = null;
		}
		if (status[0] == 0)
		{
			output = server_handle_local.m_socket.trpc_call("EFIM_trpcDebugFinish", input, status,
			trpc_version, 1, 11, server_handle.timeout, 1, _ttc, nbticket);
		}
		if (output != null) {
			output_length = output.length;
		}
		else if (status[0] >= 0) {
			status[0] = -1030;
		}
		if (status[0] < 0) {
			output_length = status[0];
		}
		if (output_length >= 0) {
		if (output_index != output_length) {
			System.err.println("EFIM_trpcDebugFinish: ERROR: output_index " + output_index + " != output_length " + output_length);
		}
		}
	}
}

public static class trpc_nonblocking_EFIM_trpcDebugFinish extends Thread {

	HarmonyServerHandle server_handle;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;
	private final HarmonyEFIM efim;

	public trpc_nonblocking_EFIM_trpcDebugFinish(HarmonyEFIM efim_local, HarmonyServerHandle server_handle_local, HarmonyNBTicket nbticket_local, int trpc_use_backwards_local) {
		super("trpc_nonblocking_EFIM_trpcDebugFinish_thread");
		efim = efim_local;
		server_handle = server_handle_local;
		nbticket = nbticket_local;
		trpc_use_backwards = trpc_use_backwards_local;
	}

	public void free() {
		server_handle = null;
		nbticket = null;
	}

	public void run() {
		if (trpc_use_backwards == 0) {
			efim.trpc_blocking_EFIM_trpcDebugFinish(server_handle, nbticket);
		} else {
			BridgeEFIM bridge_obj = new com.brirolor.harmony_bridge.BridgeEFIM();
			bridge_obj.trpcDebugFinish(server_handle, nbticket);
		}
		if (nbticket != null) {
			nbticket.finished();
		}
		free();
	}
}

public void trpcDebugFinish(HarmonyServerHandle server_handle, HarmonyNBTicket nbticket) {
	int trpc_use_backwards = 0;
	int local_copy = 0;
	if (server_handle != null && server_handle.backwards) {
		trpc_use_backwards = 1;
	}
	if (local_copy == 0) {
		if (nbticket == null) {
			if (trpc_use_backwards != 0) {
				BridgeEFIM bridge_obj = new com.brirolor.harmony_bridge.BridgeEFIM();
				bridge_obj.trpcDebugFinish(server_handle, nbticket);
			} else {
				HarmonyNBTicket local_nbticket = new HarmonyNBTicket();
				trpc_nonblocking_EFIM_trpcDebugFinish fn_obj = new trpc_nonblocking_EFIM_trpcDebugFinish(this, server_handle, local_nbticket, trpc_use_backwards);
				fn_obj.start();
				local_nbticket.block();
				local_nbticket.cancel();
				fn_obj = null;
				double[] percentage = new double[1];
				int[] server_status = new int[1];
				int[] server_error = new int[1];
				local_nbticket.check_progress(percentage, server_status, server_error);
				percentage = null;
			}
		} else {
			nbticket.server_handle = server_handle;
			trpc_nonblocking_EFIM_trpcDebugFinish fn_obj = new trpc_nonblocking_EFIM_trpcDebugFinish(this, server_handle, nbticket, trpc_use_backwards);
			server_handle.addFunction(fn_obj);
			fn_obj = null;
		}
	}
}

public int trpc_blocking_EFIM_testTRPCPIA(HarmonyServerHandle server_handle, short[][] input_1, int[][] output_1, long[] inout_1, HarmonyNBTicket nbticket) {
	int	input_length = 0;
	int	input_index = 0;
	int output_length = 0;
	int output_index = 0;
	byte	input[] = null;
	byte	output[] = null;
	int		trpc_err = 0;
	int trpc_ssl_key_len = 16;
	int	trpc_internal_force_error = 0;
	HarmonyServerHandle server_handle_local = server_handle;
	if (server_handle_local == null) {
		return -12;
	}
	synchronized (server_handle_local.fish_state_mutex) {
		long _ttc = EFRPCUtility.getFishCounter(server_handle_local);
		int trpc_version = server_handle.trpc_version;
		int encrypt = server_handle.encrypt;
		boolean zero_terminator = server_handle.zero_terminator;
		int			local_copy_al = 0;
		local_copy_al = local_copy_al + 1;
		input_length = input_length + local_copy_al;
		if (input_1 != null) {
			local_copy_al = 0;
			for (int loop_curr = 0; loop_curr < (int)inout_1[0]; loop_curr++) {
			for (int array_count = 0; array_count < 4; array_count++)
			{
				local_copy_al++; /* SHORT */
			}
			input_length = input_length + local_copy_al;
			local_copy_al = 0;
			}
		}
		local_copy_al = 0;
		local_copy_al = local_copy_al + 1;
		input_length = input_length + local_copy_al;
		local_copy_al = 0;
		local_copy_al = local_copy_al + 1;
		input_length = input_length + local_copy_al;
		if (inout_1 != null) {
			local_copy_al = 0;
			local_copy_al = local_copy_al + 4;
			input_length = input_length + local_copy_al;
			local_copy_al = 0;
		}
		local_copy_al = 0;
		input_length = input_length + local_copy_al;
		local_copy_al = 0;
		if (input_length > 0) {
			input = new byte[input_length];
		}
		if (inout_1 == null) {
			input[input_index++] = 0;
		} else {
			input[input_index++] = 16;
			EFRPCUtility.uint32ToBuffer(input, input_index, inout_1[0], trpc_version, server_handle_local, encrypt);
			input_index=input_index+4;
		}
		if (output_1 == null) {
			input[input_index++] = 0;
		} else {
			input[input_index++] = 16;
		}
		if (input_1 != null) {
			input[input_index++] = 16;
			for (int loop_curr = 0; loop_curr < (int)inout_1[0]; loop_curr++) {
			for (int array_count = 0; array_count < 4; array_count++)
			{
				input[input_index] = (byte)input_1[loop_curr][array_count];
				if (trpc_version >= 10)
				{
					if (encrypt == 1) {
						input[input_index] = EFRPCUtility.encryptByte(input[input_index], server_handle_local);
					}
				}
				input_index++;
			}
			}
		} else {
			input[input_index++] = 0;
		}
		if (input_index != input_length) {
			System.err.println("EFIM_testTRPCPIA: ERROR: input_index " + input_index + " != input_length " + input_length);
		}
		int[] status = new int[1];
		status[0] = 0;
		if (trpc_internal_force_error != 0)
		{
			status[0] = -89;
			output = null;
		}
		if (server_handle_local.m_socket == null)
		{
			status[0] = -88;
			output = null;
		}
		if (status[0] == 0)
		{
			output = server_handle_local.m_socket.trpc_call("EFIM_testTRPCPIA", input, status,
			trpc_version, 1, 11, server_handle.timeout, 0, _ttc, nbticket);
		}
		if (output != null) {
			output_length = output.length;
		}
		else if (status[0] >= 0) {
			status[0] = -1030;
		}
		if (status[0] < 0) {
			output_length = status[0];
			if (output_length == -2) {
				trpc_err = -2;
			} else if (output_length == -4) {
				trpc_err = -99;
			} else if (output_length == -90) {
				trpc_err = -102;
			} else if (output_length == -1027) {
				trpc_err = -103;
			} else if (output_length == -1030) {
				trpc_err = -10;
			} else if (output_length == -1035) {
				trpc_err = -60;
			} else if (output_length == -89) {
				trpc_err = -41;
			} else if (output_length == -88) {
				trpc_err = -12;
			} else if (output_length == -87) {
				trpc_err = -24;
			} else {
				trpc_err = -100;
			}
		}
		if (output_length >= 0) {
			if (output_length < 6) {
				System.err.println("EFIM_testTRPCPIA: ERROR: output_length " + output_length + " is too short");
				return -3;
			}
			trpc_err = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle_local, encrypt);
			output_index=output_index+4;
			if (inout_1 != null) {
			if (output[output_index++] == 0) {
				inout_1 = null;
			} else {
				if (output_index + 4 > output_length) {
					System.err.println("EFIM_testTRPCPIA: ERROR: output_index " + output_index + " exceeds output_length " + output_length);
					return -3;
				}
				inout_1[0] = EFRPCUtility.bufferTouint32(output, output_index, trpc_version, server_handle_local, encrypt);
				output_index=output_index+4;
			}
			} else {
			if (output[output_index++] != 0) {
				output_index += 4;
			}
			}
			if (output_index >= output_length) {
				System.err.println("EFIM_testTRPCPIA: ERROR: output_index " + output_index + " exceeds output_length " + output_length);
				return -3;
			}
			if (output[output_index++] != 0) {
				long out_count = (inout_1 != null) ? inout_1[0] : 0;
				if (output_1 == null || out_count < 0 || out_count > output_1.length
					|| (long)output_index + out_count * 6 > (long)output_length) {
					System.err.println("EFIM_testTRPCPIA: ERROR: element count " + out_count + " does not fit output_length " + output_length);
					return -3;
				}
				for (int loop_curr = 0; loop_curr < (int)out_count; loop_curr++) {
				for (int array_count = 0; array_count < 3; array_count++)
				{
					output_1[loop_curr][array_count] = EFRPCUtility.bufferTouint16(output, output_index, trpc_version, server_handle_local, encrypt);
					output_index+=2;
				}
				}
			} else {
				output_1 = null;
			}
		if (output_index != output_length) {
			System.err.println("EFIM_testTRPCPIA: ERROR: output_index " + output_index + " != output_length " + output_length);
			 trpc_err = -3; /* Something has gone wrong */
		}
		}
		return trpc_err;
	}
}

public static class trpc_nonblocking_EFIM_testTRPCPIA extends Thread {

	HarmonyServerHandle server_handle;
	short[][] ain;
	int[][] aout;
	long[] n;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;
	private final HarmonyEFIM efim;

	public trpc_nonblocking_EFIM_testTRPCPIA(HarmonyEFIM efim_local, HarmonyServerHandle server_handle_local, short[][] _ain, int[][] _aout, long[] _n, HarmonyNBTicket nbticket_local, int trpc_use_backwards_local) {
		super("trpc_nonblocking_EFIM_testTRPCPIA_thread");
		efim = efim_local;
		server_handle = server_handle_local;
		ain = _ain;
		aout = _aout;
		n = _n;
		nbticket = nbticket_local;
		trpc_use_backwards = trpc_use_backwards_local;
	}

	public void free() {
		server_handle = null;
		nbticket = null;
	}

	public void run() {
		int trpc_local_copy_result;
		trpc_local_copy_result = 0;
		if (trpc_use_backwards == 0) {
			trpc_local_copy_result = efim.trpc_blocking_EFIM_testTRPCPIA(server_handle, ain, aout, n, nbticket);
		} else {
			BridgeEFIM bridge_obj = new com.brirolor.harmony_bridge.BridgeEFIM();
			trpc_local_copy_result = bridge_obj.testTRPCPIA(server_handle, ain, aout, n, nbticket);
		}
		if (nbticket != null) {
			nbticket.finished(trpc_local_copy_result);
		}
		free();
	}
}

public int testTRPCPIA(HarmonyServerHandle server_handle, short[][] input_1, int[][] output_1, long[] inout_1, HarmonyNBTicket nbticket) {
	int trpc_result = 0;
	int trpc_use_backwards = 0;
	int local_copy = 0;
	if (server_handle != null && server_handle.backwards) {
		trpc_use_backwards = 1;
	}
	if (local_copy == 0) {
		if (nbticket == null) {
			if (trpc_use_backwards != 0) {
				BridgeEFIM bridge_obj = new com.brirolor.harmony_bridge.BridgeEFIM();
				trpc_result = bridge_obj.testTRPCPIA(server_handle, input_1, output_1, inout_1, nbticket);
			} else {
				HarmonyNBTicket local_nbticket = new HarmonyNBTicket();
				trpc_nonblocking_EFIM_testTRPCPIA fn_obj = new trpc_nonblocking_EFIM_testTRPCPIA(this, server_handle, input_1, output_1, inout_1, local_nbticket, trpc_use_backwards);
				fn_obj.start();
				local_nbticket.block();
				local_nbticket.cancel();
				fn_obj = null;
				double[] percentage = new double[1];
				int[] server_status = new int[1];
				int[] server_error = new int[1];
				local_nbticket.check_progress(percentage, server_status, server_error);
				percentage = null;
				trpc_result = server_error[0];
			}
		} else {
			trpc_result = 0;
			nbticket.server_handle = server_handle;
			trpc_nonblocking_EFIM_testTRPCPIA fn_obj = new trpc_nonblocking_EFIM_testTRPCPIA(this, server_handle, input_1, output_1, inout_1, nbticket, trpc_use_backwards);
			server_handle.addFunction(fn_obj);
			fn_obj = null;
		}
	}
	return trpc_result;
}

public int trpc_blocking_EFIM_testFloats(HarmonyServerHandle server_handle, int[] int32_1, float[] float_1, double[] float64_1, int[] inout_int, HarmonyNBTicket nbticket) {
	int	input_length = 0;
	int	input_index = 0;
	int output_length = 0;
	int output_index = 0;
	byte	input[] = null;
	byte	output[] = null;
	int		trpc_err = 0;
	int trpc_ssl_key_len = 16;
	int	trpc_internal_force_error = 0;
	HarmonyServerHandle server_handle_local = server_handle;
	if (server_handle_local == null) {
		return -12;
	}
	synchronized (server_handle_local.fish_state_mutex) {
		long _ttc = EFRPCUtility.getFishCounter(server_handle_local);
		int trpc_version = server_handle.trpc_version;
		int encrypt = server_handle.encrypt;
		boolean zero_terminator = server_handle.zero_terminator;
		int			local_copy_al = 0;
		local_copy_al = local_copy_al + 1;
		input_length = input_length + local_copy_al;
		if (int32_1 != null) {
			local_copy_al = 0;
			local_copy_al = local_copy_al + 4;
			input_length = input_length + local_copy_al;
			local_copy_al = 0;
		}
		local_copy_al = 0;
		local_copy_al = local_copy_al + 1;
		input_length = input_length + local_copy_al;
		if (float64_1!= null) {
			local_copy_al = 0;
			if (trpc_version >= 7)
			{
				local_copy_al = local_copy_al + 8;
			} else {
				local_copy_al = local_copy_al + 64;
			}
			input_length = input_length + local_copy_al;
			local_copy_al = 0;
		}
		local_copy_al = 0;
		local_copy_al = local_copy_al + 1;
		input_length = input_length + local_copy_al;
		if (float_1 != null) {
			local_copy_al = 0;
			if (trpc_version >= 7)
			{
				local_copy_al = local_copy_al + 4;
			} else {
				local_copy_al = local_copy_al + 64;
			}
			input_length = input_length + local_copy_al;
			local_copy_al = 0;
		}
		local_copy_al = 0;
		local_copy_al = local_copy_al + 1;
		input_length = input_length + local_copy_al;
		if (inout_int != null) {
			local_copy_al = 0;
			local_copy_al = local_copy_al + 4;
			input_length = input_length + local_copy_al;
			local_copy_al = 0;
		}
		local_copy_al = 0;
		input_length = input_length + local_copy_al;
		local_copy_al = 0;
		if (input_length > 0) {
			input = new byte[input_length];
		}
		if (inout_int == null) {
			input[input_index++] = 0;
		} else {
			input[input_index++] = 16;
			EFRPCUtility.int32ToBuffer(input, input_index, inout_int[0], trpc_version, server_handle_local, encrypt);
			input_index=input_index+4;
		}
		if (float64_1 == null) {
			input[input_index++] = 0;
		} else {
			input[input_index++] = 16;
			if (trpc_version < 7)
			{
				EFRPCUtility.float64ToBuffer(input, input_index, float64_1[0]);
				/* force '.' as the decimal separator */
				for (int array_count = 0; array_count < 64; array_count++)
				{
					if (input[input_index+array_count] == ',')
					{
						input[input_index+array_count] = (byte)'.';
					} 
				}
			} else {
				EFRPCUtility.trpc_encode_float64(input, input_index, float64_1[0]);
			}
			if (trpc_version >= 7)
			{
				input_index=input_index+8;
			} else {
				input_index=input_index+64;
			}
		}
		if (float_1 == null) {
			input[input_index++] = 0;
		} else {
			input[input_index++] = 16;
			if (trpc_version < 7)
			{
				EFRPCUtility.float32ToBuffer(input, input_index, float_1[0]);
				/* force '.' as the decimal separator */
				for (int array_count = 0; array_count < 64; array_count++)
				{
					if (input[input_index+array_count] == ',')
					{
						input[input_index+array_count] = (byte)'.';
					} 
				}
			} else {
				EFRPCUtility.trpc_encode_float32(input, input_index, float_1[0]);
			}
			if (trpc_version >= 7)
			{
				input_index=input_index+4;
			} else {
				input_index=input_index+64;
			}
		}
		if (int32_1 == null) {
			input[input_index++] = 0;
		} else {
			input[input_index++] = 16;
			EFRPCUtility.int32ToBuffer(input, input_index, int32_1[0], trpc_version, server_handle_local, encrypt);
			input_index=input_index+4;
		}
		if (input_index != input_length) {
			System.err.println("EFIM_testFloats: ERROR: input_index " + input_index + " != input_length " + input_length);
		}
		int[] status = new int[1];
		status[0] = 0;
		if (trpc_internal_force_error != 0)
		{
			status[0] = -89;
			output = null;
		}
		if (server_handle_local.m_socket == null)
		{
			status[0] = -88;
			output = null;
		}
		if (status[0] == 0)
		{
			output = server_handle_local.m_socket.trpc_call("EFIM_testFloats", input, status,
			trpc_version, 1, 11, server_handle.timeout, 0, _ttc, nbticket);
		}
		if (output != null) {
			output_length = output.length;
		}
		else if (status[0] >= 0) {
			status[0] = -1030;
		}
		if (status[0] < 0) {
			output_length = status[0];
			if (output_length == -2) {
				trpc_err = -2;
			} else if (output_length == -4) {
				trpc_err = -99;
			} else if (output_length == -90) {
				trpc_err = -102;
			} else if (output_length == -1027) {
				trpc_err = -103;
			} else if (output_length == -1030) {
				trpc_err = -10;
			} else if (output_length == -1035) {
				trpc_err = -60;
			} else if (output_length == -89) {
				trpc_err = -41;
			} else if (output_length == -88) {
				trpc_err = -12;
			} else if (output_length == -87) {
				trpc_err = -24;
			} else {
				trpc_err = -100;
			}
		}
		if (output_length >= 0) {
			trpc_err = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle_local, encrypt);
			output_index=output_index+4;
			if (inout_int != null) {
			if (output[output_index++] == 0) {
				inout_int = null;
			} else {
				inout_int[0] = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle_local, encrypt);
				output_index=output_index+4;
			}
			} else {
			if (output[output_index++] != 0) {
				output_index += 4;
			}
			}
			if (float64_1 != null) {
			if (output[output_index++] == 0) {
				float64_1 = null;
			} else {
				if (trpc_version < 7)
				{
					/* force '.' as the decimal separator */
					for (int array_count = 0; array_count < 64; array_count++)
					{
						if (output[output_index+array_count] == ',')
						{
							output[output_index+array_count] = (byte)'.';
						} 
					}
					float64_1[0] = EFRPCUtility.bufferTofloat64(output, output_index);
				} else {
					float64_1[0] = EFRPCUtility.trpc_decode_float64(output, output_index);
				}
				if (trpc_version >= 7)
				{
					output_index=output_index+8;
				} else {
					output_index=output_index+64;
				}
			}
			} else {
				output_index++;
			}
			if (float_1 != null) {
			if (output[output_index++] == 0) {
				float_1 = null;
			} else {
				if (trpc_version < 7)
				{
					/* force '.' as the decimal separator */
					for (int array_count = 0; array_count < 64; array_count++)
					{
						if (output[output_index+array_count] == ',')
						{
							output[output_index+array_count] = (byte)'.';
						} 
					}
					float_1[0] = EFRPCUtility.bufferTofloat32(output, output_index);
				} else {
					float_1[0] = EFRPCUtility.trpc_decode_float32(output, output_index);
				}
				if (trpc_version >= 7)
				{
					output_index=output_index+4;
				} else {
					output_index=output_index+64;
				}
			}
			} else {
				output_index++;
			}
			if (int32_1 != null) {
			if (output[output_index++] == 0) {
				int32_1 = null;
			} else {
				int32_1[0] = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle_local, encrypt);
				output_index=output_index+4;
			}
			} else {
			if (output[output_index++] != 0) {
				output_index += 4;
			}
			}
		if (output_index != output_length) {
			System.err.println("EFIM_testFloats: ERROR: output_index " + output_index + " != output_length " + output_length);
			 trpc_err = -3; /* Something has gone wrong */
		}
		}
		return trpc_err;
	}
}





  /**
   * Worker thread for testFloats. It runs the forwards blocking call or the bridge, reports the
   * status to its ticket, and then drops its references.
   */
  public class trpc_nonblocking_EFIM_testFloats extends Thread {
    HarmonyServerHandle server_handle;
    int[] int_param_1;
    float[] float_param_1;
    double[] float_param_2;
    int[] int_param_2;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_nonblocking_EFIM_testFloats(HarmonyServerHandle oSession, int[] s_int_param_1, float[] s_float_param_1, double[] s_float_param_2, int[] s_int_param_2, HarmonyNBTicket oNBticket, int int_trpc_use_backwards) {
      super("trpc_nonblocking_EFIM_testFloats_thread");
      server_handle = oSession;
      int_param_1 = s_int_param_1;
      float_param_1 = s_float_param_1;
      float_param_2 = s_float_param_2;
      int_param_2 = s_int_param_2;
      nbticket = oNBticket;
      trpc_use_backwards = int_trpc_use_backwards;
    }


    public void free() {
      server_handle = null;
      nbticket = null;
    }


    /**
     * finished() is called before free(), because free() nulls the ticket reference.
     */
    public void run() {

      int status = 0;
      if (trpc_use_backwards==0)
	status = trpc_blocking_EFIM_testFloats(server_handle, int_param_1, float_param_1, float_param_2, int_param_2, nbticket);
      else {
	// backwards-server handling
	BridgeEFIM oBridgeEFIM = new BridgeEFIM();
	status = oBridgeEFIM.testFloats(server_handle, int_param_1, float_param_1, float_param_2, int_param_2, nbticket);
      }
      if (nbticket!=null)
	nbticket.finished(status);
      free();
    }

  } // trpc_nonblocking_EFIM_testFloats()



  /**
   * There are three paths. With no ticket and a backwards server, the bridge is called directly on
   * this thread. With no ticket and a forwards server, a worker thread runs the call while this
   * thread waits on a private ticket. With a caller ticket, the work is queued on the session and
   * 0 is returned at once; the real status arrives through the ticket's finished().
   */
  public int testFloats(HarmonyServerHandle oSession, int[] int_param_1, float[] float_param_1, double[] float_param_2, int[] int_param_2, HarmonyNBTicket oNBticket) {
    int trpc_use_backwards = 0;
    // A null session counts as forwards and goes to the worker-thread path.
    if (oSession!=null && oSession.backwards==true) {
      trpc_use_backwards = 1;
    }
    int status = 0;
    int int_use_nonblocking = 0;
    if (int_use_nonblocking==0) {
      if (oNBticket==null) {
	if (trpc_use_backwards==1) {
          // backwards-server handling
	  BridgeEFIM oBridgeEFIM = new BridgeEFIM();
	  status = oBridgeEFIM.testFloats(oSession, int_param_1, float_param_1, float_param_2, int_param_2, oNBticket);
        } else {
          // blocking-forwards-server handling
	  HarmonyNBTicket oNBticketIntrinsic = new HarmonyNBTicket();
	  // The private ticket is what the worker calls finished() on, and block() waits for that.
	  trpc_nonblocking_EFIM_testFloats oThread = new trpc_nonblocking_EFIM_testFloats(oSession, int_param_1, float_param_1, float_param_2, int_param_2, oNBticketIntrinsic, trpc_use_backwards);
          oThread.start();	
          oNBticketIntrinsic.block();
	  oNBticketIntrinsic.cancel();
          double[] doubleholder = new double[1];
	  int[] intholder_1 = new int[1];
	  int[] statusintholder = new int[1];
	  // The call's status is taken from the third holder once the private ticket has been
	  // released. The other two holders are read but not used.
	  oNBticketIntrinsic.check_progress(doubleholder, intholder_1, statusintholder);
	  oThread = null;
	  doubleholder = null;
	  oNBticketIntrinsic = null;
          status = statusintholder[0];
	}
      } else {
        // nonblocking-forwards handling for custom N.B. Tickets
	status = 0;
	// The ticket is tied to this session before the thread is queued, so it refers to the handle
	// the work will run on.
	oNBticket.server_handle = oSession;
	trpc_nonblocking_EFIM_testFloats oThread = new trpc_nonblocking_EFIM_testFloats(oSession, int_param_1, float_param_1, float_param_2, int_param_2, oNBticket, trpc_use_backwards);
	oSession.addFunction(oThread);
	oThread = null;
      }
    }
    return status;
  }




  public int trpc_blocking_EFIM_ignoreBuffer(HarmonyServerHandle oSession, byte[] buffer, int int_buffer_len, HarmonyNBTicket oTicket) {
    int int_null = 0;
    int int_input_index = 0;
    int int_input_length = 0;
    int int_output_index = 0;
    int int_output_length = 0;
    byte[] input_array = null;
    byte[] output_array = null;
    int result = 0;
    int blocksize = 16;
    int result_null = 0;
    if (oSession==null)
      return -12;
    // begin thread protection
    synchronized (oSession.fish_state_mutex) {
      long l_fish_counter = EFRPCUtility.getFishCounter(oSession);
      int int_trpc_version = oSession.trpc_version;
      int int_encrypt = oSession.encrypt;
      boolean int_zero_terminator = oSession.zero_terminator;
      int_null = 0;
      int_null++;
      if (buffer!=null) {
        int count_10004 = 1;
	// Space for the buffer is its length plus one marker byte. For 10 bytes: 10 * 1 + 1 = 11, plus
	// 4 for the length word gives 15.
	count_10004 *= int_buffer_len;
	count_10004++;
	int_input_length += count_10004;
	// int_null is reset here, so a present buffer costs no extra byte beyond the marker counted
	// above. A null buffer keeps the 1 from above, giving 4 + 1 = 5 bytes in total.
	int_null = 0;
      }
      int_null += 4;
      int_input_length += int_null;
      int_null = 0;
      result_null = 0;
      int_input_length += result_null;
      int_null = 0;
      if (int_input_length>0) {
        input_array = new byte[int_input_length];
      }

      // pushin
      EFRPCUtility.int32ToBuffer(input_array, int_input_index, int_buffer_len, int_trpc_version, oSession, int_encrypt);
      int_input_index += 4;
      if (buffer!=null) {
	// Marker 16 means buffer bytes follow, and marker 0 (below) means a null buffer. The marker
	// itself is never run through encryptByte.
	input_array[int_input_index++]=16;
	for (int idx_buffer=0; idx_buffer < int_buffer_len; idx_buffer++) {
	  input_array[int_input_index]=buffer[idx_buffer];
	  // Each data byte is encrypted one at a time, and only when the protocol version is 10 or
	  // higher and encrypt is exactly 1. Older versions send the bytes as given.
	  if (int_trpc_version>=10 && (int_encrypt==1))
	    input_array[int_input_index] = EFRPCUtility.encryptByte(input_array[int_input_index], oSession);
	  int_input_index++;
	}
      } else
	input_array[int_input_index++]=0;
      // post-marshalling complete


      if (int_input_index!=int_input_length)
        System.err.println("EFIM_ignoreBuffer: ERROR: input_index "+int_input_index+" != input_length "+int_input_length);

      // local variables
      int[] IntHolder172 = new int[1];
      IntHolder172[0] = 0;

      String ex_function_name = "EFIM_ignoreBuffer";
      if (result_null!=0) {
	IntHolder172[0] = -89;
	output_array = null;
      }
      // A missing socket is reported as -88 and never reaches trpc_call. The mapping below turns
      // it into -12, the same result as a null session.
      if (oSession.m_socket==null) {
	IntHolder172[0] = -88;
	output_array = null;
      }
      if (IntHolder172[0]==0) {
        output_array = oSession.m_socket.trpc_call(ex_function_name, input_array, IntHolder172, int_trpc_version, 1               , 11                  , oSession.timeout, 0                  , l_fish_counter  , oTicket);
      }
      // A null reply with a non-negative code is forced to -1030, so a missing reply is always
      // handled as a failure and never decoded.
      if (output_array!=null)
        int_output_length = output_array.length;
      else {
	if (IntHolder172[0]>=0) {
	  IntHolder172[0]=-1030;
	}
      }
      int int_exception = IntHolder172[0];
      // Each transport code is mapped to a result code. Any negative code not listed becomes -100.
      if (IntHolder172[0]<0) {
	// a negative length marks the call as failed, so no output is read
	int_output_length = int_exception;
	if (int_exception==-2)
	  result = -2;
	else if (int_exception==-4)
	  result = -99;
	else if (int_exception==-90)
	  result = -102;
	else if (int_exception==-1027)
	  result = -103;
	else if (int_exception==-1030)
	  result = -10;
	else if (int_exception==-1035)
	  result = -60;
	else if (int_exception==-89)
	  result = -41;
	else if (int_exception==-88)
	  result = -12;
	else if (int_exception==-87)
	  result = -24;
	else
	  result = -100;
      }
      // For a failed call the output length holds the negative code, so this branch skips decoding
      // and keeps the mapped result.
      if (int_output_length<0) {
      } else {

        // marshalling output variables from server
	result = EFRPCUtility.bufferToint32(output_array, int_output_index, int_trpc_version, oSession, int_encrypt);
	int_output_index += 4;
	// post-marshalling complete

        if (int_output_index!=int_output_length) {
          System.err.println("EFIM_ignoreBuffer: ERROR: output_index "+int_output_index+" != output_length "+int_output_length);
          result = -3;
        }

      } // output was null

    } // thread protection

    return result;
  }




  /**
   * Worker thread for ignoreBuffer. It runs the forwards blocking call or the bridge, reports the
   * status to its ticket, and then drops its references.
   */
  public class trpc_nonblocking_EFIM_ignoreBuffer extends Thread {
    HarmonyServerHandle server_handle;
    byte[] buffer;
    int buf_len;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_nonblocking_EFIM_ignoreBuffer(HarmonyServerHandle oSession, byte[] u_buffer, int int_buf_len, HarmonyNBTicket oNBticket, int int_trpc_use_backwards) {
      super("trpc_nonblocking_EFIM_ignoreBuffer_thread");
      server_handle = oSession;
      buffer = u_buffer;
      buf_len = int_buf_len;
      nbticket = oNBticket;
      trpc_use_backwards = int_trpc_use_backwards;
    }


    public void free() {
      server_handle = null;
      buffer = null;
      nbticket = null;
    }


    /**
     * finished() is called before free(), because free() nulls the ticket reference.
     */
    public void run() {

      int status = 0;
      if (trpc_use_backwards==0)
	status = trpc_blocking_EFIM_ignoreBuffer(server_handle, buffer, buf_len, nbticket);
      else {
	// backwards-server handling
	BridgeEFIM oBridgeEFIM = new BridgeEFIM();
	status = oBridgeEFIM.ignoreBuffer(server_handle, buffer, buf_len, nbticket);
      }
      if (nbticket!=null)
	nbticket.finished(status);
      free();
    }

  } // trpc_nonblocking_EFIM_ignoreBuffer()



  /**
   * The dispatch matches testFloats: a direct bridge call, a worker thread plus a wait, or a
   * queued thread whose status is delivered through the caller's ticket.
   */
  public int ignoreBuffer(HarmonyServerHandle oSession, byte[] buffer, int buf_len, HarmonyNBTicket oNBticket) {
    int trpc_use_backwards = 0;
    if (oSession!=null && oSession.backwards==true) {
      trpc_use_backwards = 1;
    }
    int status = 0;
    int int_use_nonblocking = 0;
    if (int_use_nonblocking==0) {
      if (oNBticket==null) {
	if (trpc_use_backwards==1) {
          // backwards-server handling
	  BridgeEFIM oBridgeEFIM = new BridgeEFIM();
	  status = oBridgeEFIM.ignoreBuffer(oSession, buffer, buf_len, oNBticket);
        } else {
          // blocking-forwards-server handling
	  HarmonyNBTicket oNBticketIntrinsic = new HarmonyNBTicket();
	  // The private ticket is what the worker calls finished() on, and block() waits for that.
	  trpc_nonblocking_EFIM_ignoreBuffer oThread = new trpc_nonblocking_EFIM_ignoreBuffer(oSession, buffer, buf_len, oNBticketIntrinsic, trpc_use_backwards);
          oThread.start();	
          oNBticketIntrinsic.block();
	  oNBticketIntrinsic.cancel();
          double[] doubleholder = new double[1];
	  int[] intholder_1 = new int[1];
	  int[] statusintholder = new int[1];
	  // The call's status is taken from the third holder once the private ticket has been
	  // released.
	  oNBticketIntrinsic.check_progress(doubleholder, intholder_1, statusintholder);
	  oThread = null;
	  doubleholder = null;
	  oNBticketIntrinsic = null;
          status = statusintholder[0];
	}
      } else {
        // nonblocking-forwards handling for custom N.B. Tickets
	status = 0;
	// The ticket is tied to this session before the thread is queued.
	oNBticket.server_handle = oSession;
	trpc_nonblocking_EFIM_ignoreBuffer oThread = new trpc_nonblocking_EFIM_ignoreBuffer(oSession, buffer, buf_len, oNBticket, trpc_use_backwards);
	oSession.addFunction(oThread);
	oThread = null;
      }
    }
    return status;
  }




  /**
   * oSession itself is dereferenced before the check, so it must not be null. Only a null
   * server_handle gives -12.
   */
  public int trpc_blocking_EFIM_enableRealFTDriveNames(HarmonySessionHandle oSession, boolean enable, HarmonyNBTicket oTicket) {
    int result = 0;
    int int_input_index = 0;
    int int_input_length = 0;
    int int_output_index = 0;
    int int_output_length = 0;
    byte[] input_array = null;
    byte[] output_array = null;
    int result_intern = 0;
    int blocksize = 16;
    int result_null = 0;
    HarmonyServerHandle oServerHandle = oSession.server_handle;
    if (oSession.server_handle==null)
      return -12;
    // begin thread protection
    synchronized (oServerHandle.fish_state_mutex) {
      long l_fish_counter = EFRPCUtility.getFishCounter(oServerHandle);
      int int_trpc_version = oSession.server_handle.trpc_version;
      int int_encrypt = oSession.server_handle.encrypt;
      boolean int_zero_terminator = oSession.server_handle.zero_terminator;
      // The request is 8 bytes: 4 for the boolean, then 4 for the session's secure_handle.
      int_input_length += 4;
      int_input_length += 4;
      result_null = 0;
      int_input_length += result_null;
      if (int_input_length>0) {
        input_array = new byte[int_input_length];
      }

      // pushin
      EFRPCUtility.booleanToBuffer(input_array, int_input_index, enable, int_trpc_version, oServerHandle, int_encrypt);
      int_input_index += 4;
      // The secure handle is sent after the flag, so the server can tell which session the request
      // belongs to.
      EFRPCUtility.int32ToBuffer(input_array, int_input_index, oSession.secure_handle, int_trpc_version, oServerHandle, int_encrypt);
      int_input_index += 4;
      // post-marshalling complete


      if (int_input_index!=int_input_length)
        System.err.println("EFIM_enableRealFTDriveNames: ERROR: input_index "+int_input_index+" != input_length "+int_input_length);

      // local variables
      int[] IntHolder172 = new int[1];
      IntHolder172[0] = 0;

      String ex_function_name = "EFIM_enableRealFTDriveNames";
      if (result_null!=0) {
	IntHolder172[0] = -89;
	output_array = null;
      }
      if (oSession.server_handle.m_socket==null) {
	IntHolder172[0] = -88;
	output_array = null;
      }
      if (IntHolder172[0]==0) {
        output_array = oSession.server_handle.m_socket.trpc_call(ex_function_name, input_array, IntHolder172, int_trpc_version, 1               , 11                  , oSession.server_handle.timeout, 0                  , l_fish_counter  , oTicket);
      }
      if (output_array!=null)
        int_output_length = output_array.length;
      else {
	if (IntHolder172[0]>=0) {
	  IntHolder172[0]=-1030;
	}
      }
      int int_exception = IntHolder172[0];
      // The codes map the same way as in the other calls. Any negative code not listed becomes
      // -100.
      if (IntHolder172[0]<0) {
	// a negative length marks the call as failed, so no output is read
	int_output_length = int_exception;
	if (int_exception==-2)
	  result_intern = -2;
	else if (int_exception==-4)
	  result_intern = -99;
	else if (int_exception==-90)
	  result_intern = -102;
	else if (int_exception==-1027)
	  result_intern = -103;
	else if (int_exception==-1030)
	  result_intern = -10;
	else if (int_exception==-1035)
	  result_intern = -60;
	else if (int_exception==-89)
	  result_intern = -41;
	else if (int_exception==-88)
	  result_intern = -12;
	else if (int_exception==-87)
	  result_intern = -24;
	else
	  result_intern = -100;
      }
      if (int_output_length<0) {
      } else {

        // marshalling output variables from server
	result_intern = EFRPCUtility.bufferToint32(output_array, int_output_index, int_trpc_version, oServerHandle, int_encrypt);
	int_output_index += 4;
	// post-marshalling complete

        if (int_output_index!=int_output_length) {
          System.err.println("EFIM_enableRealFTDriveNames: ERROR: output_index "+int_output_index+" != output_length "+int_output_length);
          result_intern = -3;
        }

      } // output was null

      // The result is copied out inside the lock, so the value returned is the one decoded for
      // this call.
      result = result_intern;
    } // thread protection

    return result;
  }




  /**
   * Worker thread for enableRealFTDriveNames. It holds the session handle rather than the server
   * handle, because the blocking call needs the secure handle too.
   */
  public class trpc_nonblocking_EFIM_enableRealFTDriveNames extends Thread {
    HarmonySessionHandle fthandle;
    boolean enable;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_nonblocking_EFIM_enableRealFTDriveNames(HarmonySessionHandle oSession, boolean b_enable, HarmonyNBTicket oNBticket, int int_trpc_use_backwards) {
      super("trpc_nonblocking_EFIM_enableRealFTDriveNames_thread");
      fthandle = oSession;
      enable = b_enable;
      nbticket = oNBticket;
      trpc_use_backwards = int_trpc_use_backwards;
    }


    public void free() {
      fthandle = null;
      nbticket = null;
    }


    /**
     * finished() is called before free(), because free() nulls the ticket reference.
     */
    public void run() {

      int status = 0;
      if (trpc_use_backwards==0)
	status = trpc_blocking_EFIM_enableRealFTDriveNames(fthandle, enable, nbticket);
      else {
	// backwards-server handling
	BridgeEFIM oBridgeEFIM = new BridgeEFIM();
	status = oBridgeEFIM.enableRealFTDriveNames(fthandle, enable, nbticket);
      }
      if (nbticket!=null)
	nbticket.finished(status);
      free();
    }

  } // trpc_nonblocking_EFIM_enableRealFTDriveNames()



  /**
   * oSession is dereferenced here, so it must not be null, unlike the server-handle variants.
   */
  public int enableRealFTDriveNames(HarmonySessionHandle oSession, boolean enable, HarmonyNBTicket oNBticket) {
    int trpc_use_backwards = 0;
    if (oSession.server_handle!=null && oSession.server_handle.backwards==true) {
      trpc_use_backwards = 1;
    }
    int status = 0;
    int int_use_nonblocking = 0;
    if (int_use_nonblocking==0) {
      if (oNBticket==null) {
	if (trpc_use_backwards==1) {
          // backwards-server handling
	  BridgeEFIM oBridgeEFIM = new BridgeEFIM();
	  status = oBridgeEFIM.enableRealFTDriveNames(oSession, enable, oNBticket);
        } else {
          // blocking-forwards-server handling
	  HarmonyNBTicket oNBticketIntrinsic = new HarmonyNBTicket();
	  trpc_nonblocking_EFIM_enableRealFTDriveNames oThread = new trpc_nonblocking_EFIM_enableRealFTDriveNames(oSession, enable, oNBticketIntrinsic, trpc_use_backwards);
          oThread.start();	
          oNBticketIntrinsic.block();
	  oNBticketIntrinsic.cancel();
          double[] doubleholder = new double[1];
	  int[] intholder_1 = new int[1];
	  int[] statusintholder = new int[1];
	  oNBticketIntrinsic.check_progress(doubleholder, intholder_1, statusintholder);
	  oThread = null;
	  doubleholder = null;
	  oNBticketIntrinsic = null;
          status = statusintholder[0];
	}
      } else {
        // nonblocking-forwards handling for custom N.B. Tickets
	status = 0;
	// The ticket gets the session's server handle, and the thread is queued on that same handle.
	oNBticket.server_handle = oSession.server_handle;
	trpc_nonblocking_EFIM_enableRealFTDriveNames oThread = new trpc_nonblocking_EFIM_enableRealFTDriveNames(oSession, enable, oNBticket, trpc_use_backwards);
	oSession.server_handle.addFunction(oThread);
	oThread = null;
      }
    }
    return status;
  }




  /**
   * The request is only the 4-byte attribute handle. The reply is only the 4-byte result.
   */
  public int trpc_blocking_EFIM_unhideATTRKeys(HarmonyServerHandle oSession, int attrhandle, HarmonyNBTicket oTicket) {
    int int_null = 0;
    int int_input_index = 0;
    int int_input_length = 0;
    int int_output_index = 0;
    int int_output_length = 0;
    byte[] input_array = null;
    byte[] output_array = null;
    int result = 0;
    int blocksize = 16;
    int result_null = 0;
    if (oSession==null)
      return -12;
    // begin thread protection
    synchronized (oSession.fish_state_mutex) {
      long l_fish_counter = EFRPCUtility.getFishCounter(oSession);
      int int_trpc_version = oSession.trpc_version;
      int int_encrypt = oSession.encrypt;
      boolean int_zero_terminator = oSession.zero_terminator;
      int_null = 0;
      // 4 bytes for attrhandle. No other input is marshalled.
      int_null += 4;
      int_input_length += int_null;
      int_null = 0;
      result_null = 0;
      int_input_length += result_null;
      int_null = 0;
      if (int_input_length>0) {
        input_array = new byte[int_input_length];
      }

      // pushin
      EFRPCUtility.int32ToBuffer(input_array, int_input_index, attrhandle, int_trpc_version, oSession, int_encrypt);
      int_input_index += 4;
      // post-marshalling complete


      if (int_input_index!=int_input_length)
        System.err.println("EFIM_unhideATTRKeys: ERROR: input_index "+int_input_index+" != input_length "+int_input_length);

      // local variables
      int[] IntHolder172 = new int[1];
      IntHolder172[0] = 0;

      String ex_function_name = "EFIM_unhideATTRKeys";
      if (result_null!=0) {
	IntHolder172[0] = -89;
	output_array = null;
      }
      if (oSession.m_socket==null) {
	IntHolder172[0] = -88;
	output_array = null;
      }
      if (IntHolder172[0]==0) {
        output_array = oSession.m_socket.trpc_call(ex_function_name, input_array, IntHolder172, int_trpc_version, 1               , 11                  , oSession.timeout, 0                  , l_fish_counter  , oTicket);
      }
      if (output_array!=null)
        int_output_length = output_array.length;
      else {
	if (IntHolder172[0]>=0) {
	  IntHolder172[0]=-1030;
	}
      }
      int int_exception = IntHolder172[0];
      // The codes map the same way as in the other calls. Any negative code not listed becomes
      // -100.
      if (IntHolder172[0]<0) {
	// a negative length marks the call as failed, so no output is read
	int_output_length = int_exception;
	if (int_exception==-2)
	  result = -2;
	else if (int_exception==-4)
	  result = -99;
	else if (int_exception==-90)
	  result = -102;
	else if (int_exception==-1027)
	  result = -103;
	else if (int_exception==-1030)
	  result = -10;
	else if (int_exception==-1035)
	  result = -60;
	else if (int_exception==-89)
	  result = -41;
	else if (int_exception==-88)
	  result = -12;
	else if (int_exception==-87)
	  result = -24;
	else
	  result = -100;
      }
      if (int_output_length<0) {
      } else {

        // marshalling output variables from server
	result = EFRPCUtility.bufferToint32(output_array, int_output_index, int_trpc_version, oSession, int_encrypt);
	int_output_index += 4;
	// post-marshalling complete

        if (int_output_index!=int_output_length) {
          System.err.println("EFIM_unhideATTRKeys: ERROR: output_index "+int_output_index+" != output_length "+int_output_length);
          result = -3;
        }

      } // output was null

    } // thread protection

    return result;
  }




  /**
   * Worker thread for unhideATTRKeys. It runs the forwards blocking call or the bridge, reports
   * the status to its ticket, and then drops its references.
   */
  public class trpc_nonblocking_EFIM_unhideATTRKeys extends Thread {
    HarmonyServerHandle server_handle;
    int attrhandle;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_nonblocking_EFIM_unhideATTRKeys(HarmonyServerHandle oSession, int int_attrhandle, HarmonyNBTicket oNBticket, int int_trpc_use_backwards) {
      super("trpc_nonblocking_EFIM_unhideATTRKeys_thread");
      server_handle = oSession;
      attrhandle = int_attrhandle;
      nbticket = oNBticket;
      trpc_use_backwards = int_trpc_use_backwards;
    }


    public void free() {
      server_handle = null;
      nbticket = null;
    }


    /**
     * finished() is called before free(), because free() nulls the ticket reference.
     */
    public void run() {

      int status = 0;
      if (trpc_use_backwards==0)
	status = trpc_blocking_EFIM_unhideATTRKeys(server_handle, attrhandle, nbticket);
      else {
	// backwards-server handling
	BridgeEFIM oBridgeEFIM = new BridgeEFIM();
	status = oBridgeEFIM.unhideATTRKeys(server_handle, attrhandle, nbticket);
      }
      if (nbticket!=null)
	nbticket.finished(status);
      free();
    }

  } // trpc_nonblocking_EFIM_unhideATTRKeys()



  /**
   * The dispatch matches the other calls. A null session counts as forwards, and its blocking call
   * returns -12.
   */
  public int unhideATTRKeys(HarmonyServerHandle oSession, int attrhandle, HarmonyNBTicket oNBticket) {
    int trpc_use_backwards = 0;
    if (oSession!=null && oSession.backwards==true) {
      trpc_use_backwards = 1;
    }
    int status = 0;
    int int_use_nonblocking = 0;
    if (int_use_nonblocking==0) {
      if (oNBticket==null) {
	if (trpc_use_backwards==1) {
          // backwards-server handling
	  BridgeEFIM oBridgeEFIM = new BridgeEFIM();
	  status = oBridgeEFIM.unhideATTRKeys(oSession, attrhandle, oNBticket);
        } else {
          // blocking-forwards-server handling
	  HarmonyNBTicket oNBticketIntrinsic = new HarmonyNBTicket();
	  trpc_nonblocking_EFIM_unhideATTRKeys oThread = new trpc_nonblocking_EFIM_unhideATTRKeys(oSession, attrhandle, oNBticketIntrinsic, trpc_use_backwards);
          oThread.start();	
          oNBticketIntrinsic.block();
	  oNBticketIntrinsic.cancel();
          double[] doubleholder = new double[1];
	  int[] intholder_1 = new int[1];
	  int[] statusintholder = new int[1];
	  // The call's status is taken from the third holder once the private ticket has been
	  // released.
	  oNBticketIntrinsic.check_progress(doubleholder, intholder_1, statusintholder);
	  oThread = null;
	  doubleholder = null;
	  oNBticketIntrinsic = null;
          status = statusintholder[0];
	}
      } else {
        // nonblocking-forwards handling for custom N.B. Tickets
	status = 0;
	// The ticket is tied to this session before the thread is queued.
	oNBticket.server_handle = oSession;
	trpc_nonblocking_EFIM_unhideATTRKeys oThread = new trpc_nonblocking_EFIM_unhideATTRKeys(oSession, attrhandle, oNBticket, trpc_use_backwards);
	oSession.addFunction(oThread);
	oThread = null;
      }
    }
    return status;
  }





    /**
     * Blocking client stub for EFIM_s_io. It encodes foo as a presence flag followed by the
     * struct, sends it, and decodes the reply into the same foo object. It returns the server's
     * result, or a negative local code if the call could not be made or decoded.
     */
    public int trpc_blocking_EFIM_s_io(HarmonyServerHandle server_handle, EfimStruct foo, HarmonyNBTicket nbticket) {
        int trpc_version = 0;
        int encrypt = 0;
        boolean zero_terminator = false;
        byte[] trpc_input = null;
        int trpc_input_length = 0;
        int trpc_input_index = 0;
        byte[] trpc_output = null;
        int trpc_output_length = 0;
        int trpc_output_index = 0;
        int trpc_call_result = 0;
        int result = 0;
        int trpc_timeout = 16;
        int trpc_cancelled = 0;

        HarmonyServerHandle my_handle = server_handle;
        // A null handle is reported as -12, the same code that a missing socket maps to below.
        if (server_handle == null)
            return -12;

        // The whole encode, call and decode runs under the handle's fish_state_mutex. The counter
        // read next is therefore taken and used by one call at a time on this handle.
        synchronized (my_handle.fish_state_mutex) {
            // The counter is read inside the lock so that it matches the request sent in this
            // critical section.
            long handshake = EFRPCUtility.getFishCounter(my_handle);
            trpc_version = server_handle.trpc_version;
            encrypt = server_handle.encrypt;
            zero_terminator = server_handle.zero_terminator;
            int i = 0;
            int trpc_static_length = 0;

            /* presence flag of foo */
            trpc_static_length++;
            i = 0;
            if (foo != null)
                trpc_static_length += i + foo.trpc_CLIENT_tally_struct_EfimStruct_size(foo,trpc_version);
            // i is 0 here, so the dynamic part adds nothing. It is kept so that the tally has the
            // same shape as the other stubs.
            trpc_static_length += i;	/* dynamic */
            trpc_input_length = trpc_static_length;

            if (trpc_input_length > 0)
                trpc_input = new byte[trpc_input_length];

            // The presence flag byte is 0 for an absent value and 16 for a present one. The server
            // reads the struct that follows only when the flag is 16.
            if (foo == null) {
                i = 0;
                trpc_input[trpc_input_index++] = (byte)i;
            } else {
                i = 16;
                trpc_input[trpc_input_index++] = (byte)i;
                // The encoder returns the next free index. For the input to be complete it must
                // end exactly at trpc_input_length.
                trpc_input_index = foo.trpc_CLIENT_encode_struct_EfimStruct_as_input(foo,trpc_version,trpc_input,trpc_input_index,my_handle,encrypt);
            }
            // A tally/encode mismatch is only logged, and the request is still sent.
            if (trpc_input_index != trpc_input_length)
                System.err.println("EFIM_s_io: ERROR: input_index " + trpc_input_index +
                                   " != input_length " + trpc_input_length);
			
            // encode_result is a one-element array so that trpc_call can hand back a status code
            // through it alongside the returned bytes.
            int[] encode_result = new int[1];
            encode_result[0] = 0;

            if (trpc_cancelled != 0) {
                encode_result[0] = -89;
                trpc_output = null;
            }

            // With no socket, the call is never attempted and the result maps to -12 below.
            if (server_handle.m_socket == null) {
                encode_result[0] = -88;
                trpc_output = null;
            }

            // trpc_call is made only when no earlier step set a negative status.
            if (encode_result[0] == 0)
                trpc_output = server_handle.m_socket.trpc_call("EFIM_s_io", trpc_input, encode_result,
                                                               trpc_version,1,11,server_handle.timeout,
                                                               0,handshake,
                                                               nbticket);

            // A null reply with a non-negative status is still a failure. It is forced to -1030,
            // which maps to -10.
            if (trpc_output != null) {
                trpc_output_length = trpc_output.length;
            }
            else if (encode_result[0] >= 0)
                encode_result[0] = -1030;

            // Transport codes are translated to caller-facing codes. For example -88 (no socket)
            // becomes -12, -89 becomes -41, -1030 becomes -10, and any unlisted negative becomes
            // -100. trpc_output_length takes the negative code so that the decode block below is
            // skipped.
            if (encode_result[0] < 0) {
                trpc_output_length = encode_result[0];
                if (trpc_output_length == -2)		trpc_call_result = -2;
                else if (trpc_output_length == -4)	trpc_call_result = -99;
                else if (trpc_output_length == -90)	trpc_call_result = -102;
                else if (trpc_output_length == -1027)	trpc_call_result = -103;
                else if (trpc_output_length == -1030)	trpc_call_result = -10;
                else if (trpc_output_length == -1035)	trpc_call_result = -60;
                else if (trpc_output_length == -89)	trpc_call_result = -41;
                else if (trpc_output_length == -88)	trpc_call_result = -12;
                else if (trpc_output_length == -87)	trpc_call_result = -24;
                else					trpc_call_result = -100;
            }

            // A reply is laid out as a 4-byte result, then a presence flag byte, then the struct
            // if the flag is non-zero.
            if (trpc_output_length >= 0) {
                trpc_call_result = EFRPCUtility.bufferToint32(trpc_output,trpc_output_index,trpc_version,my_handle,encrypt);
                trpc_output_index += 4;

                // Setting foo to null here only clears the local reference. The caller's object is
                // left as it was.
                if (trpc_output[trpc_output_index++] == 0)	foo = null;
                else {
                    // A present struct is decoded in place into the caller's foo object.
                    trpc_output_index = foo.trpc_CLIENT_decode_struct_EfimStruct_from_output(foo,zero_terminator,trpc_version,trpc_output,trpc_output_index,0,3,my_handle,encrypt);
                }

                // Trailing or missing reply bytes override the server's result with -3.
                if (trpc_output_index != trpc_output_length) {
                    System.err.println("EFIM_s_io: ERROR: output_index " + trpc_output_index + " != output_length " + trpc_output_length);
                    trpc_call_result = -3;
                }
            }

            result = trpc_call_result;
        }
        return result;
    }

    /**
     * Worker thread that runs one EFIM_s_io call. It runs the stub or the bridge, reports the code
     * through the ticket, and then drops its references.
     */
    public class trpc_nonblocking_EFIM_s_io extends Thread {
        HarmonyServerHandle server_handle;
        EfimStruct foo;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        public trpc_nonblocking_EFIM_s_io(HarmonyServerHandle server_handle,
                                   EfimStruct foo,
                                   HarmonyNBTicket nbticket,
                                   int trpc_use_backwards) {
            super("trpc_nonblocking_EFIM_s_io_thread");
            this.server_handle = server_handle;
            this.foo = foo;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }
        public void free() {
            server_handle = null;
            foo = null;
            nbticket = null;
        }
        /**
         * trpc_use_backwards chooses the bridge implementation over the direct stub. The ticket is
         * always told the result, even when it is negative.
         */
        public void run() {
            int rc = 0;
            if (trpc_use_backwards == 0) {
                rc = trpc_blocking_EFIM_s_io(server_handle, foo, nbticket);
            } else {
                rc = new BridgeEFIM().s_io(server_handle, foo, nbticket);
            }
            if (nbticket != null) {
                nbticket.finished(rc);
            }
            // The references are cleared after finishing so that a queued or retained thread
            // object does not keep the handle and data alive.
            free();
        }
    }

    /**
     * Public entry for EFIM_s_io. Without a ticket it runs to completion and returns the result.
     * With a ticket it queues the work on the handle and returns 0 at once, and the outcome
     * arrives through the ticket.
     */
    public int s_io(HarmonyServerHandle server_handle,
                    EfimStruct foo, HarmonyNBTicket nbticket) {
        int result = 0;
        boolean doing_backwards = false;
        boolean isEF = false;

        if ((server_handle != null) && (server_handle.backwards))
            doing_backwards = true;

        // isEF is always false, so this branch is always taken.
        if (!isEF) {
            if (nbticket == null) {
                if (doing_backwards) {
                    result = new BridgeEFIM()
                        .s_io(server_handle, foo, nbticket);
                } else {
                    // The non-bridge synchronous path still runs on a worker thread. It waits on a
                    // private ticket so that the call goes through the same ticket machinery as
                    // queued calls.
                    HarmonyNBTicket ticket = new HarmonyNBTicket();
                    trpc_nonblocking_EFIM_s_io func =
                        new trpc_nonblocking_EFIM_s_io(server_handle,
                                                       foo,
                                                       ticket,
                                                       ((doing_backwards) ? 1 : 0));
                    func.start();
                    // block() waits for the worker. The result is then read back through
                    // check_progress, whose total_task slot carries the finished code.
                    ticket.block();
                    ticket.cancel();
                    double[] task_weight = new double[1];
                    int[] task_done = new int[1];
                    int[] total_task = new int[1];
                    ticket.check_progress(task_weight,task_done,total_task);
                    task_weight = null;
                    result = total_task[0];
                }
            } else {
                result = 0;
                // server_handle must be non-null on this path, because the ticket records it and
                // addFunction is called on it.
                nbticket.server_handle = server_handle;
                server_handle.addFunction(new trpc_nonblocking_EFIM_s_io(server_handle,
                                                                         foo,
                                                                         nbticket,
                                                                         ((doing_backwards) ? 1 : 0)));
            }
        }
        return result;
    }

    /**
     * Blocking stub for EFIM_s_om. Only a presence flag for foo is sent. The reply may carry a
     * struct that is stored into foo[0].
     */
    public int trpc_blocking_EFIM_s_om(HarmonyServerHandle server_handle, EfimStruct[] foo, HarmonyNBTicket nbticket)
	{
        int trpc_version = 0;
        int encrypt = 0;
        boolean zero_terminator = false;
        byte[] trpc_input = null;
        int trpc_input_length = 0;
        int trpc_input_index = 0;
        byte[] trpc_output = null;
        int trpc_output_length = 0;
        int trpc_output_index = 0;
        int trpc_call_result = 0;
        int result = 0;
        int trpc_timeout = 16;
        int trpc_cancelled = 0;

        HarmonyServerHandle my_handle = server_handle;
        if (server_handle == null)
            return -12;

        synchronized (my_handle.fish_state_mutex) {
            long handshake = EFRPCUtility.getFishCounter(my_handle);
            trpc_version = server_handle.trpc_version;
            encrypt = server_handle.encrypt;
            zero_terminator = server_handle.zero_terminator;
            int i = 0;
            int trpc_static_length = 0;

            /* presence flag of foo */
            trpc_static_length++;
            trpc_input_length = trpc_static_length;

            if (trpc_input_length > 0)
                trpc_input = new byte[trpc_input_length];

            if (foo == null) {
                i = 0;
                trpc_input[trpc_input_index++] = (byte)i;
            } else {
                // Only whether foo is present is sent, as flag 16. Its contents never go on the
                // wire.
                i = 16;
                trpc_input[trpc_input_index++] = (byte)i;
            }
            if (trpc_input_index != trpc_input_length)
                System.err.println("EFIM_s_om: ERROR: input_index " + trpc_input_index +
                                   " != input_length " + trpc_input_length);
			
            int[] encode_result = new int[1];
            encode_result[0] = 0;

            if (trpc_cancelled != 0) {
                encode_result[0] = -89;
                trpc_output = null;
            }

            if (server_handle.m_socket == null) {
                encode_result[0] = -88;
                trpc_output = null;
            }

            if (encode_result[0] == 0)
                trpc_output = server_handle.m_socket.trpc_call("EFIM_s_om", trpc_input, encode_result,
                                                               trpc_version,1,11,server_handle.timeout,
                                                               0,handshake,
                                                               nbticket);

            if (trpc_output != null) {
                trpc_output_length = trpc_output.length;
            }
            else if (encode_result[0] >= 0)
                encode_result[0] = -1030;

            if (encode_result[0] < 0) {
                trpc_output_length = encode_result[0];
                if (trpc_output_length == -2)		trpc_call_result = -2;
                else if (trpc_output_length == -4)	trpc_call_result = -99;
                else if (trpc_output_length == -90)	trpc_call_result = -102;
                else if (trpc_output_length == -1027)	trpc_call_result = -103;
                else if (trpc_output_length == -1030)	trpc_call_result = -10;
                else if (trpc_output_length == -1035)	trpc_call_result = -60;
                else if (trpc_output_length == -89)	trpc_call_result = -41;
                else if (trpc_output_length == -88)	trpc_call_result = -12;
                else if (trpc_output_length == -87)	trpc_call_result = -24;
                else					trpc_call_result = -100;
            }

            // The reply is laid out as a 4-byte result, a presence flag, and then the struct if
            // the flag is non-zero.
            if (trpc_output_length >= 0) {
                trpc_call_result = EFRPCUtility.bufferToint32(trpc_output,trpc_output_index,trpc_version,my_handle,encrypt);
                trpc_output_index += 4;

                if (foo == null) {
                    if (trpc_output[trpc_output_index++] != 0) {
                        EfimStruct skipped_foo = new EfimStruct();
                        trpc_output_index = skipped_foo.trpc_CLIENT_decode_struct_EfimStruct_from_output(skipped_foo,zero_terminator,trpc_version,trpc_output,trpc_output_index,1,6,my_handle,encrypt);
                    }
                } else if (trpc_output[trpc_output_index++] == 0)	foo[0] = null;
                else {
                    // A fresh EfimStruct is created and placed in the caller's array before
                    // decoding, so any old foo[0] object is left as it was.
                    foo[0] = new EfimStruct();
                    trpc_output_index = foo[0].trpc_CLIENT_decode_struct_EfimStruct_from_output(foo[0],zero_terminator,trpc_version,trpc_output,trpc_output_index,0,6,my_handle,encrypt);
                }

                // A reply length mismatch turns the result into -3.
                if (trpc_output_index != trpc_output_length) {
                    System.err.println("EFIM_s_om: ERROR: output_index " + trpc_output_index + " != output_length " + trpc_output_length);
                    trpc_call_result = -3;
                }
            }
            result = trpc_call_result;
        }
        return result;
    }

    /**
     * Worker thread for EFIM_s_om. It has the same lifecycle as the s_io worker.
     */
    public class trpc_nonblocking_EFIM_s_om extends Thread {
        HarmonyServerHandle server_handle;
        EfimStruct[] foo;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        public trpc_nonblocking_EFIM_s_om(HarmonyServerHandle server_handle,
                                   EfimStruct[] foo,
                                   HarmonyNBTicket nbticket,
                                   int trpc_use_backwards) {
            super("trpc_nonblocking_EFIM_s_om_thread");
            this.server_handle = server_handle;
            this.foo = foo;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }
        public void free() {
            server_handle = null;
            foo = null;
            nbticket = null;
        }
        public void run() {
            int rc = 0;
            if (trpc_use_backwards == 0) {
                rc = trpc_blocking_EFIM_s_om(server_handle, foo, nbticket);
            } else {
                rc = new BridgeEFIM().s_om(server_handle, foo, nbticket);
            }
            if (nbticket != null) {
                nbticket.finished(rc);
            }
            free();
        }
    }

    /**
     * Public entry for EFIM_s_om. It dispatches the same way as s_io: synchronously without a
     * ticket, and queued on the handle with one.
     */
    public int s_om(HarmonyServerHandle server_handle,
                    EfimStruct[] foo, HarmonyNBTicket nbticket) {
        int result = 0;
        boolean doing_backwards = false;
        boolean isEF = false;

        if ((server_handle != null) && (server_handle.backwards))
            doing_backwards = true;

        if (!isEF) {
            if (nbticket == null) {
                if (doing_backwards) {
                    result = new BridgeEFIM()
                        .s_om(server_handle, foo, nbticket);
                    } else {
                        HarmonyNBTicket ticket = new HarmonyNBTicket();
                        trpc_nonblocking_EFIM_s_om func =
                            new trpc_nonblocking_EFIM_s_om(server_handle,
                                                           foo,
                                                           ticket,
                                                           ((doing_backwards) ? 1 : 0));
                        func.start();
                        ticket.block();
                        ticket.cancel();
                        double[] task_weight = new double[1];
                        int[] task_done = new int[1];
                        int[] total_task = new int[1];
                        ticket.check_progress(task_weight,task_done,total_task);
                        task_weight = null;
                        result = total_task[0];
                    }
            } else {
                result = 0;
                nbticket.server_handle = server_handle;
                server_handle.addFunction(new trpc_nonblocking_EFIM_s_om(server_handle,
                                                                         foo,
                                                                         nbticket,
                                                                         ((doing_backwards) ? 1 : 0)));
            }
        }
        return result;
    }


    /**
     * Blocking stub for EFIM_as_i. It sends a count and then trpc_sz structs from foo. The reply
     * holds only the 4-byte result.
     */
    public int trpc_blocking_EFIM_as_i(HarmonyServerHandle server_handle, EfimStruct[] foo, 
                                       int trpc_sz, HarmonyNBTicket nbticket) {
        int trpc_version = 0;
        int encrypt = 0;
        boolean zero_terminator = false;
        byte[] trpc_input = null;
        int trpc_input_length = 0;
        int trpc_input_index = 0;
        byte[] trpc_output = null;
        int trpc_output_length = 0;
        int trpc_output_index = 0;
        int trpc_call_result = 0;
        int result = 0;
        int trpc_timeout = 16;
        int trpc_cancelled = 0;

        HarmonyServerHandle my_handle = server_handle;
        if (server_handle == null)
            return -12;
        synchronized (my_handle.fish_state_mutex) {
            long handshake = EFRPCUtility.getFishCounter(my_handle);
            trpc_version = server_handle.trpc_version;
            encrypt = server_handle.encrypt;
            zero_terminator = server_handle.zero_terminator;
            int i = 0;
            int trpc_static_length = 0;

            /* presence flag of foo */
            trpc_static_length++;
            i = 0;
            if (foo != null) {
                // trpc_sz must not exceed foo.length, and no element in the first trpc_sz slots
                // may be null.
                for (int trpc_count = 0; trpc_count < trpc_sz; trpc_count++) {
                    trpc_static_length += i + foo[trpc_count].trpc_CLIENT_tally_struct_EfimStruct_size(foo[trpc_count],trpc_version);
                    i = 0;
                }
            }
            trpc_static_length += i;	/* dynamic */
            i = 0;
            i += 4;
            trpc_static_length += i;
            trpc_input_length = trpc_static_length;

            if (trpc_input_length > 0) {
                trpc_input = new byte[trpc_input_length];
            }

            // The count is written first, ahead of the presence flag, even though the tally added
            // it last.
            EFRPCUtility.int32ToBuffer(trpc_input, trpc_input_index, trpc_sz,trpc_version,my_handle,encrypt);
            trpc_input_index += 4;

            if (foo == null) {
                i = 0;
                trpc_input[trpc_input_index++] = (byte)i;
            } else {
                i = 16;
                trpc_input[trpc_input_index++] = (byte)i;
                // The elements are encoded back to back with no separators. Each encoder call
                // continues from the index the previous one returned.
                for (int trpc_count = 0; trpc_count < trpc_sz; trpc_count++) {
                    trpc_input_index = foo[trpc_count].trpc_CLIENT_encode_struct_EfimStruct_as_input(foo[trpc_count],trpc_version,trpc_input,trpc_input_index,my_handle,encrypt);
                }
            }
            if (trpc_input_index != trpc_input_length)
                System.err.println("EFIM_as_i: ERROR: input_index " + trpc_input_index +
                                   " != input_length " + trpc_input_length);
			
            int[] encode_result = new int[1];
            encode_result[0] = 0;

            if (trpc_cancelled != 0) {
                encode_result[0] = -89;
                trpc_output = null;
            }

            if (server_handle.m_socket == null) {
                encode_result[0] = -88;
                trpc_output = null;
            }

            if (encode_result[0] == 0)
                trpc_output = server_handle.m_socket.trpc_call("EFIM_as_i", trpc_input, encode_result,
                                                               trpc_version,1,11,server_handle.timeout,
                                                               0,handshake,
                                                               nbticket);

            if (trpc_output != null) {
                trpc_output_length = trpc_output.length;
            }
            else if (encode_result[0] >= 0)
                encode_result[0] = -1030;

            if (encode_result[0] < 0) {
                trpc_output_length = encode_result[0];
                if (trpc_output_length == -2)		trpc_call_result = -2;
                else if (trpc_output_length == -4)	trpc_call_result = -99;
                else if (trpc_output_length == -90)	trpc_call_result = -102;
                else if (trpc_output_length == -1027)	trpc_call_result = -103;
                else if (trpc_output_length == -1030)	trpc_call_result = -10;
                else if (trpc_output_length == -1035)	trpc_call_result = -60;
                else if (trpc_output_length == -89)	trpc_call_result = -41;
                else if (trpc_output_length == -88)	trpc_call_result = -12;
                else if (trpc_output_length == -87)	trpc_call_result = -24;
                else					trpc_call_result = -100;
            }

            if (trpc_output_length >= 0) {
                trpc_call_result = EFRPCUtility.bufferToint32(trpc_output,trpc_output_index,trpc_version,my_handle,encrypt);
                trpc_output_index += 4;

                // Any reply longer than the 4-byte result is treated as malformed and yields -3.
                if (trpc_output_index != trpc_output_length) {
                    System.err.println("EFIM_as_i: ERROR: output_index " + trpc_output_index + " != output_length " + trpc_output_length);
                    trpc_call_result = -3;
                }
            }

            result = trpc_call_result;
        }
        return result;
    }

    /**
     * Worker thread for EFIM_as_i. It carries the element count sz alongside the array.
     */
    public class trpc_nonblocking_EFIM_as_i extends Thread {
        HarmonyServerHandle server_handle;
        EfimStruct[] foo;
        int sz;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        public trpc_nonblocking_EFIM_as_i(HarmonyServerHandle server_handle,
                                   EfimStruct[] foo,
                                   int sz,
                                   HarmonyNBTicket nbticket,
                                   int trpc_use_backwards) {
            super("trpc_nonblocking_EFIM_as_i_thread");
            this.server_handle = server_handle;
            this.foo = foo;
            this.sz = sz;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }
        public void free() {
            server_handle = null;
            foo = null;
            nbticket = null;
        }
        public void run() {
            int rc = 0;
            if (trpc_use_backwards == 0) {
                rc = trpc_blocking_EFIM_as_i(server_handle, foo, sz, nbticket);
            } else {
                rc = new BridgeEFIM().as_i(server_handle, foo, sz, nbticket);
            }
            if (nbticket != null) {
                nbticket.finished(rc);
            }
            free();
        }
    }

    /**
     * Public entry for EFIM_as_i, with the same dispatch rules as s_io. sz is passed through
     * unchanged to the stub or the bridge.
     */
    public int as_i(HarmonyServerHandle server_handle,
                    EfimStruct[] foo,
                    int sz,
                    HarmonyNBTicket nbticket) {
        int result = 0;
        boolean doing_backwards = false;
        boolean isEF = false;

        if ((server_handle != null) && (server_handle.backwards))
            doing_backwards = true;

        if (!isEF) {
            if (nbticket == null) {
                if (doing_backwards) {
                    result = new BridgeEFIM()
                        .as_i(server_handle, foo, sz, nbticket);
                } else {
                    HarmonyNBTicket ticket = new HarmonyNBTicket();
                    trpc_nonblocking_EFIM_as_i func =
                        new trpc_nonblocking_EFIM_as_i(server_handle,
                                                       foo,
                                                       sz,
                                                       ticket,
                                                       ((doing_backwards) ? 1 : 0));
                    func.start();
                    ticket.block();
                    ticket.cancel();
                    double[] task_weight = new double[1];
                    int[] task_done = new int[1];
                    int[] total_task = new int[1];
                    ticket.check_progress(task_weight,task_done,total_task);
                    task_weight = null;
                    result = total_task[0];
                }
            } else {
                result = 0;
                nbticket.server_handle = server_handle;
                server_handle.addFunction(new trpc_nonblocking_EFIM_as_i(server_handle,
                                                                         foo,
                                                                         sz,
                                                                         nbticket,
                                                                         ((doing_backwards) ? 1 : 0)));
            }
        }
        return result;
    }


    /**
     * Blocking stub for EFIM_as_o. It sends an optional count and a presence flag for foo. The
     * reply may return an updated count and up to that many structs, which are decoded into foo.
     */
    public int trpc_blocking_EFIM_as_o(HarmonyServerHandle server_handle, EfimStruct[] foo, int[] trpc_sz, 
                                       HarmonyNBTicket nbticket) {
        int trpc_version = 0;
        int encrypt = 0;
        boolean zero_terminator = false;
        byte[] trpc_input = null;
        int trpc_input_length = 0;
        int trpc_input_index = 0;
        byte[] trpc_output = null;
        int trpc_output_length = 0;
        int trpc_output_index = 0;
        int trpc_call_result = 0;
        int result = 0;
        int trpc_timeout = 16;
        int trpc_cancelled = 0;

        HarmonyServerHandle my_handle = server_handle;
        if (server_handle == null)
            return -12;
        synchronized (my_handle.fish_state_mutex) {
            long handshake = EFRPCUtility.getFishCounter(my_handle);
            trpc_version = server_handle.trpc_version;
            encrypt = server_handle.encrypt;
            zero_terminator = server_handle.zero_terminator;
            int i = 0;
            int trpc_static_length = 0;

            /* presence flags of trpc_sz and foo */
            trpc_static_length++;
            trpc_static_length++;
            if (trpc_sz != null) {
                i = 0;
                i += 4;
                trpc_static_length += i;
            }

            i = 0;
            trpc_static_length += i;	/* dynamic */
            trpc_input_length = trpc_static_length;

            if (trpc_input_length > 0) {
                trpc_input = new byte[trpc_input_length];
            }

            // The count is sent as a flag followed by trpc_sz[0] when present. For foo, only the
            // flag is sent.
            if (trpc_sz == null) {
                i = 0;
                trpc_input[trpc_input_index++] = (byte)i;
            } else {
                i = 16;
                trpc_input[trpc_input_index++] = (byte)i;
                EFRPCUtility.int32ToBuffer(trpc_input, trpc_input_index, trpc_sz[0],trpc_version,my_handle,encrypt);
                trpc_input_index += 4;
            }
            if (foo == null) {
                i = 0;
                trpc_input[trpc_input_index++] = (byte)i;
            } else {
                i = 16;
                trpc_input[trpc_input_index++] = (byte)i;
            }
            if (trpc_input_index != trpc_input_length)
                System.err.println("EFIM_as_o: ERROR: input_index " + trpc_input_index +
                                   " != input_length " + trpc_input_length);
			
            int[] encode_result = new int[1];
            encode_result[0] = 0;

            if (trpc_cancelled != 0) {
                encode_result[0] = -89;
                trpc_output = null;
            }

            if (server_handle.m_socket == null) {
                encode_result[0] = -88;
                trpc_output = null;
            }

            if (encode_result[0] == 0)
                trpc_output = server_handle.m_socket.trpc_call("EFIM_as_o", trpc_input, encode_result,
                                                               trpc_version,1,11,server_handle.timeout,
                                                               0,handshake,
                                                               nbticket);

            if (trpc_output != null) {
                trpc_output_length = trpc_output.length;
            }
            else if (encode_result[0] >= 0)
                encode_result[0] = -1030;

            if (encode_result[0] < 0) {
                trpc_output_length = encode_result[0];
                if (trpc_output_length == -2)		trpc_call_result = -2;
                else if (trpc_output_length == -4)	trpc_call_result = -99;
                else if (trpc_output_length == -90)	trpc_call_result = -102;
                else if (trpc_output_length == -1027)	trpc_call_result = -103;
                else if (trpc_output_length == -1030)	trpc_call_result = -10;
                else if (trpc_output_length == -1035)	trpc_call_result = -60;
                else if (trpc_output_length == -89)	trpc_call_result = -41;
                else if (trpc_output_length == -88)	trpc_call_result = -12;
                else if (trpc_output_length == -87)	trpc_call_result = -24;
                else					trpc_call_result = -100;
            }

            // The reply is laid out as a 4-byte result, a count flag with an optional 4-byte
            // count, and then a foo flag followed by the elements.
            if (trpc_output_length >= 0) {
                trpc_call_result = EFRPCUtility.bufferToint32(trpc_output,trpc_output_index,trpc_version,my_handle,encrypt);
                trpc_output_index += 4;

                if (trpc_sz != null) {
                    // When the caller passed a count holder, the returned count is written into
                    // trpc_sz[0]. A zero flag only clears the local reference.
                    if (trpc_output[trpc_output_index++] == 0)	trpc_sz = null;
                    else {
                        trpc_sz[0] = EFRPCUtility.bufferToint32(trpc_output,trpc_output_index,trpc_version,my_handle,encrypt);
                        trpc_output_index += 4;
                    }
                } else {
                    // When the caller passed no holder, a present count is skipped by its 4 bytes
                    // so that the foo flag is still read at the right offset.
                    i = trpc_output[trpc_output_index++];
                    if (i != 0) {
                        trpc_output_index += 4;
                    }
                }
                if (trpc_output[trpc_output_index++] != 0) {
                    // The returned count must lie between 0 and foo.length before any element is
                    // touched. Otherwise the result is -3 and no element is decoded.
                    if (foo == null || trpc_sz == null || trpc_sz[0] < 0 || trpc_sz[0] > foo.length) {
                        System.err.println("EFIM_as_o: ERROR: element count out of range");
                        trpc_call_result = -3;
                    } else {
                        for (int trpc_count = 0; trpc_count < trpc_sz[0]; trpc_count++) {
                            // The elements are decoded in place into the caller's existing
                            // objects. Each slot up to the count must already hold one.
                            trpc_output_index = foo[trpc_count].trpc_CLIENT_decode_struct_EfimStruct_from_output(foo[trpc_count],zero_terminator,trpc_version,trpc_output,trpc_output_index,0,2,my_handle,encrypt);
                        }
                    }
                } else {
                    // This only clears the local reference. The caller's array is left as it was.
                    foo = null;
                }

                // Any mismatch between the bytes consumed and the reply length overrides the
                // result with -3.
                if (trpc_output_index != trpc_output_length) {
                    System.err.println("EFIM_as_o: ERROR: output_index " + trpc_output_index + " != output_length " + trpc_output_length);
                    trpc_call_result = -3;
                }
            }

            result = trpc_call_result;
        }
        return result;
    }


 
 /**
  * Runs one as_o call on its own thread. When done it reports the result through the ticket and
  * drops its references. sz is kept because free() does not clear it.
  */
 public static class trpc_nonblocking_EFIM_as_o extends Thread {
   public trpc_nonblocking_EFIM_as_o(HarmonyEFIM owner, HarmonyServerHandle trpc_a, EfimStruct b[], int[] c, HarmonyNBTicket trpc_d, int trpc__use_backwards) {
      super("trpc_nonblocking_EFIM_as_o_thread"); 
      my_owner = owner;
      server_handle = trpc_a;
      foo = b;
      sz = c;

      nbticket = trpc_d;
      trpc_use_backwards = trpc__use_backwards;
   }

   public void free() {
      server_handle = null;
      foo = null;

      nbticket = null;

   }

   public void run() {
    int rv = 0;

    // A zero flag uses the owner's blocking RPC. Otherwise the bridge implementation is used.
    if (trpc_use_backwards == 0) {

      rv = my_owner.trpc_blocking_EFIM_as_o(server_handle, foo, sz, nbticket);
    } else {

      rv = new BridgeEFIM().as_o(server_handle, foo, sz, nbticket);
    }
    // The ticket may be null, and then the result is discarded.
    if (nbticket != null) {
       nbticket.finished(rv);
    }
    free();
   }

   private final HarmonyEFIM my_owner;
   HarmonyServerHandle server_handle;
   EfimStruct[] foo;
   int[] sz;
   
   HarmonyNBTicket nbticket;
   int trpc_use_backwards;
 }

  /**
   * Dispatches as_o. With a null ticket the call completes before returning; with a ticket it is
   * queued on the handle and returns 0 at once, with the outcome delivered via the ticket.
   */
  public int as_o(HarmonyServerHandle trpc_a, EfimStruct b[], int[] c, HarmonyNBTicket trpc_d)

  {
    int rv;

    rv = 0;


    int trpc_use_backwards;

    boolean can_send_request = true;
    trpc_use_backwards = 0;
    // A null handle is not rejected here: the blocking path returns -12 from the worker, and the
    // queued path below would throw at addFunction.
    if (trpc_a!= null) {
      if (trpc_a.backwards) {
        trpc_use_backwards = 1;
      }
    }

    if (can_send_request) {
      if (trpc_d == null) {

        if (trpc_use_backwards != 0) {

          rv = new BridgeEFIM().as_o(trpc_a, b, c, trpc_d);
        } else {

           HarmonyNBTicket mye_ticket = new HarmonyNBTicket();
           trpc_nonblocking_EFIM_as_o local_nonblocking_obj = new trpc_nonblocking_EFIM_as_o(this, trpc_a, b, c, mye_ticket, trpc_use_backwards);
           local_nonblocking_obj.start();

           // For a synchronous call, the worker runs on a new thread, and this thread waits on a
           // private ticket. The result is then read back as the ticket's result, which is what
           // finished(rv) recorded.
           mye_ticket.block();
           mye_ticket.cancel();
           rv = 0;
           double[] percent = {0};
           int[] cur = {0};
           int[] result = {0};
           mye_ticket.check_progress(percent, cur, result);
           mye_ticket = null;
           local_nonblocking_obj = null;
           rv = result[0];
        }
      } else {

         rv = 0;
         // The ticket is tied to the handle before the worker is queued, so the handle is set by
         // the time the worker can report.
         trpc_d.server_handle = trpc_a;

         trpc_nonblocking_EFIM_as_o local_nonblocking_obj = new trpc_nonblocking_EFIM_as_o(this, trpc_a, b, c, trpc_d, trpc_use_backwards);
         trpc_a.addFunction(local_nonblocking_obj);
         local_nonblocking_obj = null;

      }
   }

    return rv;

  }

  public int trpc_blocking_EFIM_as_io(HarmonyServerHandle trpc_a, EfimStruct b[], int[] c, HarmonyNBTicket trpc_d)

  {
    int rv;

    rv = 0;


    byte[] input_output_buffer;
    int input_length;
    int output_length;
    int input_index;
    int output_index;
    byte[] input_buffer;

    int trpc_size_inputs = 0;
    long fish_state;


    input_buffer = null;
    input_output_buffer = null;
    int exp_opcode = 16;
    input_index = 0;
    output_index = 0;
    input_length = 0;
    output_length = 0;
    int trpc_dummy_tally_index;
    int trpc_force_rpc_failure;
    HarmonyServerHandle trpc__local_server_handle = trpc_a;
    // A null handle returns -12 before the lock is taken, because the synchronized block would
    // throw on it. -12 is the same code the missing-socket path yields below.
    if (trpc_a == null) return -12;
// The counter read and the whole encode, call and decode sequence run under fish_state_mutex.
// Calls on one handle are serialized, so each request carries its own fish_state value and the
// buffer codec sees the counter the request was built with.
synchronized (trpc__local_server_handle.fish_state_mutex) {
      fish_state = EFRPCUtility.getFishCounter(trpc__local_server_handle);

    trpc_force_rpc_failure = 0;

    int fish_version, fish_encrypt, fish_string_terminator;

    fish_version = trpc_a.trpc_version;
    fish_encrypt = trpc_a.encrypt;
    fish_string_terminator = trpc_a.zero_terminator?1:0;

    input_length += trpc_size_inputs;
    input_length += 1; //  b present
    if (b != null) {
      for (trpc_dummy_tally_index=0;trpc_dummy_tally_index < c[0]; trpc_dummy_tally_index++) {
        // The tally must match what encode_struct_EfimStruct_as_input writes byte for byte. The
        // check after encoding only logs a mismatch, and a shortfall throws ArrayIndexOutOfBounds.
        // b is walked for c[0] elements, so c must be non-null whenever b is.
        input_length += b[trpc_dummy_tally_index].trpc_CLIENT_tally_struct_EfimStruct_size(b[trpc_dummy_tally_index], fish_version);
      }
    }
    input_length += 1; // c present
    trpc_size_inputs = 0;
    if (c != null) {
      trpc_size_inputs += 4; 
    }


    input_length += trpc_size_inputs;


    input_length += 0;
    if (input_length > 0) {
      input_buffer = new byte[input_length];
    }

    // Encoding order is c, then b. The tally above adds sizes in the other order, and the total is
    // the same either way. c is one presence byte plus, when present, four bytes, so a non-null c
    // adds five.
    if (c == null) {
       // input_buffer is never null here: at least two presence bytes are always counted, so
       // input_length is at least 2.
       input_buffer[input_index++] = 0;
    } else {
       input_buffer[input_index++] = (byte)exp_opcode;
       EFRPCUtility.int32ToBuffer(input_buffer, input_index, c[0], fish_version, trpc__local_server_handle, fish_encrypt); input_index+=4;
    }

    if (b == null) {
       input_buffer[input_index++] = 0;
    } else {
       input_buffer[input_index++] = (byte)exp_opcode;
       for (trpc_dummy_tally_index=0;trpc_dummy_tally_index < c[0]; trpc_dummy_tally_index++) {
         input_index = b[trpc_dummy_tally_index].trpc_CLIENT_encode_struct_EfimStruct_as_input(b[trpc_dummy_tally_index], fish_version, input_buffer, input_index, trpc__local_server_handle, fish_encrypt);
       }
    }
    if (input_index != input_length) {
      System.err.println("EFIM_as_io: ERROR: input_index "+input_index+" != input_length "+input_length);
    }


    int[] local_rpcStatus = {0};
    if (trpc_force_rpc_failure != 0) {
      local_rpcStatus[0] = -89;
      input_output_buffer = null;
    }

    if (trpc_a.m_socket == null) {
        local_rpcStatus[0] = -88;
        input_output_buffer = null;
    }


    if (local_rpcStatus[0] == 0) {

      input_output_buffer = trpc_a.m_socket.trpc_call("EFIM_as_io", input_buffer, local_rpcStatus, fish_version, 1, 11, trpc_a.timeout, 0, fish_state, trpc_d);

    }

    // A null reply with a non-negative status is treated as a transport failure (-1030), which
    // maps to -10.
    if (input_output_buffer != null) output_length = input_output_buffer.length;
    else {
      if (local_rpcStatus[0] >= 0) local_rpcStatus[0] = -1030;
    }
    // map the transport status to the call's result code
    if (local_rpcStatus[0] < 0) {
      output_length = local_rpcStatus[0];
      if (output_length == -2) {
        rv = -2;
      } else {
       if (output_length == -4) {
        rv = -99;
      } else {
       if (output_length == -90) {
        rv = -102;
      } else {
       if (output_length == -1027) {
        rv = -103;
      } else {
       if (output_length == -1030) {
        rv = -10;
      } else {
       if (output_length == -1035) {
        rv = -60;
      } else {
       if (output_length == -89) {
        rv = -41;
      } else {
       if (output_length == -88) {
        rv = -12;
      } else {
       if (output_length == -87) {
        rv = -24;
      } else
        rv = -100;
      } } } } } } } } 
    }

    // The reply starts with a four-byte result code, then fields in the same c, b order as the
    // request. Any leftover or missing bytes override rv with -3.
    if (output_length >= 0) {
      rv = EFRPCUtility.bufferToint32(input_output_buffer, output_index, fish_version, trpc__local_server_handle, fish_encrypt); output_index+=4;
    if (c != null) {
      if (input_output_buffer[output_index++] == 0) {
        // Only the local reference is cleared when the server marks c absent; the caller's array
        // keeps its old value. Any later read of c[0] in this method would then throw.
        c = null;
      } else {
         c[0] = EFRPCUtility.bufferToint32(input_output_buffer, output_index, fish_version, trpc__local_server_handle, fish_encrypt); output_index+=4;
      }
    } else {
      // The count must still be skipped when the caller passed no array, so that later fields are
      // read from the right offset. A set presence byte means four bytes of int32 follow.
      if (input_output_buffer[output_index++] != 0) {
         output_index += 4;
      }
    }

    if (input_output_buffer[output_index++] != 0) {
       // Rejects a count larger than the caller's array, or larger than the bytes still unread,
       // before any element is decoded. Each element needs at least one byte, so a count above the
       // remaining bytes cannot fit. This check runs before the loop, so a bad count returns -3
       // instead of indexing past either array.
       if ((b != null && c[0] > b.length) || c[0] > output_length - output_index) {
         System.err.println("EFIM_as_io: ERROR: element count "+c[0]+" does not fit the response");
         return -3;
       }
       for (trpc_dummy_tally_index=0;trpc_dummy_tally_index < c[0]; trpc_dummy_tally_index++) {
          output_index = b[trpc_dummy_tally_index].trpc_CLIENT_decode_struct_EfimStruct_from_output(b[trpc_dummy_tally_index], fish_string_terminator==1, fish_version, input_output_buffer, output_index, 0, 3, trpc__local_server_handle, fish_encrypt);
       }
    }
      if (output_index != output_length) {
         System.err.println("EFIM_as_io: ERROR: output_index "+output_index+" != output_length "+output_length);
        rv = -3;
      }

    }

  }

    return rv;

  }
 
 /**
  * Same worker shape as for as_o, but calling the as_io blocking or bridge path.
  */
 public static class trpc_nonblocking_EFIM_as_io extends Thread {
   public trpc_nonblocking_EFIM_as_io(HarmonyEFIM owner, HarmonyServerHandle trpc_a, EfimStruct b[], int[] c, HarmonyNBTicket trpc_d, int trpc__use_backwards) {
      super("trpc_nonblocking_EFIM_as_io_thread"); 
      my_owner = owner;
      server_handle = trpc_a;
      foo = b;
      sz = c;

      nbticket = trpc_d;
      trpc_use_backwards = trpc__use_backwards;
   }

   public void free() {
      server_handle = null;
      foo = null;

      nbticket = null;

   }

   public void run() {
    int rv = 0;

    if (trpc_use_backwards == 0) {

      rv = my_owner.trpc_blocking_EFIM_as_io(server_handle, foo, sz, nbticket);
    } else {

      rv = new BridgeEFIM().as_io(server_handle, foo, sz, nbticket);
    }
    if (nbticket != null) {
       nbticket.finished(rv);
    }
    free();
   }

   private final HarmonyEFIM my_owner;
   HarmonyServerHandle server_handle;
   EfimStruct[] foo;
   int[] sz;
   
   HarmonyNBTicket nbticket;
   int trpc_use_backwards;
 }

  /**
   * Same dispatch rules as as_o, including the return of 0 for queued calls.
   */
  public int as_io(HarmonyServerHandle trpc_a, EfimStruct b[], int[] c, HarmonyNBTicket trpc_d)

  {
    int rv;

    rv = 0;


    int trpc_use_backwards;

    boolean can_send_request = true;
    trpc_use_backwards = 0;
    if (trpc_a!= null) {
      if (trpc_a.backwards) {
        trpc_use_backwards = 1;
      }
    }

    if (can_send_request) {
      if (trpc_d == null) {

        if (trpc_use_backwards != 0) {

          rv = new BridgeEFIM().as_io(trpc_a, b, c, trpc_d);
        } else {

           HarmonyNBTicket mye_ticket = new HarmonyNBTicket();
           trpc_nonblocking_EFIM_as_io local_nonblocking_obj = new trpc_nonblocking_EFIM_as_io(this, trpc_a, b, c, mye_ticket, trpc_use_backwards);
           local_nonblocking_obj.start();

           mye_ticket.block();
           mye_ticket.cancel();
           rv = 0;
           double[] percent = {0};
           int[] cur = {0};
           int[] result = {0};
           mye_ticket.check_progress(percent, cur, result);
           mye_ticket = null;
           local_nonblocking_obj = null;
           rv = result[0];
        }
      } else {

         rv = 0;
         trpc_d.server_handle = trpc_a;

         trpc_nonblocking_EFIM_as_io local_nonblocking_obj = new trpc_nonblocking_EFIM_as_io(this, trpc_a, b, c, trpc_d, trpc_use_backwards);
         trpc_a.addFunction(local_nonblocking_obj);
         local_nonblocking_obj = null;

      }
   }

    return rv;

  }

  /**
   * Request carries only presence bytes for c and b. The server supplies the count and the
   * elements, and b[0] receives a newly allocated array.
   */
  public int trpc_blocking_EFIM_as_om(HarmonyServerHandle trpc_a, EfimStruct b[][], int[] c, HarmonyNBTicket trpc_d)

  {
    int rv;

    rv = 0;


    byte[] input_output_buffer;
    int input_length;
    int output_length;
    int input_index;
    int output_index;
    byte[] input_buffer;

    int trpc_size_inputs = 0;
    long fish_state;


    input_buffer = null;
    input_output_buffer = null;
    int exp_opcode = 16;
    input_index = 0;
    output_index = 0;
    input_length = 0;
    output_length = 0;
    int trpc_dummy_tally_index;
    int trpc_force_rpc_failure;
    HarmonyServerHandle trpc__local_server_handle = trpc_a;
    if (trpc_a == null) return -12;
synchronized (trpc__local_server_handle.fish_state_mutex) {
      fish_state = EFRPCUtility.getFishCounter(trpc__local_server_handle);

    trpc_force_rpc_failure = 0;

    int fish_version, fish_encrypt, fish_string_terminator;

    fish_version = trpc_a.trpc_version;
    fish_encrypt = trpc_a.encrypt;
    fish_string_terminator = trpc_a.zero_terminator?1:0;

    input_length += trpc_size_inputs;
    input_length += 1; // c present

    input_length += 1; //  b present


    input_length += 0;
    if (input_length > 0) {
      input_buffer = new byte[input_length];
    }

    if (c == null) {
       input_buffer[input_index++] = 0;
    } else {
       input_buffer[input_index++] = (byte)exp_opcode;
    }

    if (b == null) {
       input_buffer[input_index++] = 0;
    } else {
       input_buffer[input_index++] = (byte)exp_opcode;
    }
    if (input_index != input_length) {
      System.err.println("EFIM_as_om: ERROR: input_index "+input_index+" != input_length "+input_length);
    }


    int[] local_rpcStatus = {0};
    if (trpc_force_rpc_failure != 0) {
      local_rpcStatus[0] = -89;
      input_output_buffer = null;
    }

    if (trpc_a.m_socket == null) {
        local_rpcStatus[0] = -88;
        input_output_buffer = null;
    }


    if (local_rpcStatus[0] == 0) {

      input_output_buffer = trpc_a.m_socket.trpc_call("EFIM_as_om", input_buffer, local_rpcStatus, fish_version, 1, 11, trpc_a.timeout, 0, fish_state, trpc_d);

    }

    if (input_output_buffer != null) output_length = input_output_buffer.length;
    else {
      if (local_rpcStatus[0] >= 0) local_rpcStatus[0] = -1030;
    }
    // map the transport status to the call's result code
    if (local_rpcStatus[0] < 0) {
      output_length = local_rpcStatus[0];
      if (output_length == -2) {
        rv = -2;
      } else {
       if (output_length == -4) {
        rv = -99;
      } else {
       if (output_length == -90) {
        rv = -102;
      } else {
       if (output_length == -1027) {
        rv = -103;
      } else {
       if (output_length == -1030) {
        rv = -10;
      } else {
       if (output_length == -1035) {
        rv = -60;
      } else {
       if (output_length == -89) {
        rv = -41;
      } else {
       if (output_length == -88) {
        rv = -12;
      } else {
       if (output_length == -87) {
        rv = -24;
      } else
        rv = -100;
      } } } } } } } } 
    }

    if (output_length >= 0) {
      rv = EFRPCUtility.bufferToint32(input_output_buffer, output_index, fish_version, trpc__local_server_handle, fish_encrypt); output_index+=4;
    int b_count = 0; // element count, kept even when no c array was given
    if (c != null) {
      if (input_output_buffer[output_index++] == 0) {
        c = null;
      } else {
         c[0] = EFRPCUtility.bufferToint32(input_output_buffer, output_index, fish_version, trpc__local_server_handle, fish_encrypt); output_index+=4;
         b_count = c[0];
      }
    } else {
      if (input_output_buffer[output_index++] != 0) {
         b_count = EFRPCUtility.bufferToint32(input_output_buffer, output_index, fish_version, trpc__local_server_handle, fish_encrypt);
         output_index += 4;
      }
    }

    if (b != null) {
      if (input_output_buffer[output_index++] != 0) {
        // Only the remaining byte count bounds c[0] here; b[0] is allocated below to exactly c[0]
        // elements, so no array-length check is needed. Returning -3 keeps a hostile count from
        // allocating a huge array.
        if (c[0] > output_length - output_index) {
          System.err.println("EFIM_as_om: ERROR: element count "+c[0]+" does not fit the response");
          return -3;
        }
        // A count of zero or less leaves b[0] null instead of an empty array, so callers must test
        // for null as well as length.
        if (c[0] <= 0) b[0]=null;
        else b[0] = new EfimStruct[c[0]];
        int i = 0;
        for (i=0;i < c[0]; i++) {
          b[0][i] = new EfimStruct();
        }

        for (trpc_dummy_tally_index=0;trpc_dummy_tally_index < c[0]; trpc_dummy_tally_index++) {
          output_index = b[0][trpc_dummy_tally_index].trpc_CLIENT_decode_struct_EfimStruct_from_output(b[0][trpc_dummy_tally_index], fish_string_terminator==1, fish_version, input_output_buffer, output_index, 0, 6, trpc__local_server_handle, fish_encrypt);
        }
      }else b[0] = null;
   } else {
     if (input_output_buffer[output_index++] != 0) {
       for (trpc_dummy_tally_index=0;trpc_dummy_tally_index < b_count; trpc_dummy_tally_index++) {
          // With no b array each element is skipped (decode flag 1) through a temporary object.
          EfimStruct skipped_b = new EfimStruct();
          output_index = skipped_b.trpc_CLIENT_decode_struct_EfimStruct_from_output(skipped_b, fish_string_terminator==1, fish_version, input_output_buffer, output_index, 1, 6, trpc__local_server_handle, fish_encrypt);
       }
   }
   }
      if (output_index != output_length) {
         System.err.println("EFIM_as_om: ERROR: output_index "+output_index+" != output_length "+output_length);
        rv = -3;
      }

    }

  }

    return rv;

  }
 
 /**
  * Worker for as_om. It holds the caller's outer array so the decoded result lands in b[0].
  */
 public static class trpc_nonblocking_EFIM_as_om extends Thread {
   public trpc_nonblocking_EFIM_as_om(HarmonyEFIM owner, HarmonyServerHandle trpc_a, EfimStruct b[][], int[] c, HarmonyNBTicket trpc_d, int trpc__use_backwards) {
      super("trpc_nonblocking_EFIM_as_om_thread"); 
      my_owner = owner;
      server_handle = trpc_a;
      foo = b;
      sz = c;

      nbticket = trpc_d;
      trpc_use_backwards = trpc__use_backwards;
   }

   public void free() {
      server_handle = null;
      foo = null;

      nbticket = null;

   }

   public void run() {
    int rv = 0;

    if (trpc_use_backwards == 0) {

      rv = my_owner.trpc_blocking_EFIM_as_om(server_handle, foo, sz, nbticket);
    } else {

      rv = new BridgeEFIM().as_om(server_handle, foo, sz, nbticket);
    }
    if (nbticket != null) {
       nbticket.finished(rv);
    }
    free();
   }

   private final HarmonyEFIM my_owner;
   HarmonyServerHandle server_handle;
   EfimStruct[][] foo;
   int[] sz;
   
   HarmonyNBTicket nbticket;
   int trpc_use_backwards;
 }

  /**
   * Same dispatch rules as as_o, with b as the output holder.
   */
  public int as_om(HarmonyServerHandle trpc_a, EfimStruct b[][], int[] c, HarmonyNBTicket trpc_d)

  {
    int rv;

    rv = 0;


    int trpc_use_backwards;

    boolean can_send_request = true;
    trpc_use_backwards = 0;
    if (trpc_a!= null) {
      if (trpc_a.backwards) {
        trpc_use_backwards = 1;
      }
    }

    if (can_send_request) {
      if (trpc_d == null) {

        if (trpc_use_backwards != 0) {

          rv = new BridgeEFIM().as_om(trpc_a, b, c, trpc_d);
        } else {

           HarmonyNBTicket mye_ticket = new HarmonyNBTicket();
           trpc_nonblocking_EFIM_as_om local_nonblocking_obj = new trpc_nonblocking_EFIM_as_om(this, trpc_a, b, c, mye_ticket, trpc_use_backwards);
           local_nonblocking_obj.start();

           mye_ticket.block();
           mye_ticket.cancel();
           rv = 0;
           double[] percent = {0};
           int[] cur = {0};
           int[] result = {0};
           mye_ticket.check_progress(percent, cur, result);
           mye_ticket = null;
           local_nonblocking_obj = null;
           rv = result[0];
        }
      } else {

         rv = 0;
         trpc_d.server_handle = trpc_a;

         trpc_nonblocking_EFIM_as_om local_nonblocking_obj = new trpc_nonblocking_EFIM_as_om(this, trpc_a, b, c, trpc_d, trpc_use_backwards);
         trpc_a.addFunction(local_nonblocking_obj);
         local_nonblocking_obj = null;

      }
   }

    return rv;

  }

  /**
   * Sends c elements of b, where c is passed by value and nothing but the result code is returned.
   */
  public int trpc_blocking_EFIM_aps_i(HarmonyServerHandle trpc_a, EfimStruct b[], int c, HarmonyNBTicket trpc_d)

  {
    int rv;

    rv = 0;


    byte[] input_output_buffer;
    int input_length;
    int output_length;
    int input_index;
    int output_index;
    byte[] input_buffer;

    int trpc_size_inputs = 0;
    int trpc_tally_size;
    long fish_state;


    input_buffer = null;
    input_output_buffer = null;
    int exp_opcode = 16;
    input_index = 0;
    output_index = 0;
    input_length = 0;
    output_length = 0;
    int trpc_dummy_tally_index;
    int trpc_force_rpc_failure;
    HarmonyServerHandle trpc__local_server_handle = trpc_a;
    if (trpc_a == null) return -12;
synchronized (trpc__local_server_handle.fish_state_mutex) {
      fish_state = EFRPCUtility.getFishCounter(trpc__local_server_handle);

    trpc_force_rpc_failure = 0;

    int fish_version, fish_encrypt;

    fish_version = trpc_a.trpc_version;
    fish_encrypt = trpc_a.encrypt;

    input_length += trpc_size_inputs;
    input_length += 1; //  b present
    if (b != null) {
      for (trpc_dummy_tally_index=0;trpc_dummy_tally_index < c; trpc_dummy_tally_index++) {
        trpc_tally_size = 0;
        // From fish_version 2, every non-null element gets its own presence byte. A null element
        // always costs one byte, which encoding writes as 0. The tally must count the same way as
        // the encode loop below, or the buffers disagree. For example, with version 2 and elements
        // {x, null}, the cost is 1+size(x)+0. The null element's byte is added in encoding but not
        // here, so the lengths differ and the mismatch is logged.
        if (fish_version >= 2) {
          trpc_tally_size += 1; // element present
        }
        if (b[trpc_dummy_tally_index] != null) {
          trpc_tally_size += b[trpc_dummy_tally_index].trpc_CLIENT_tally_struct_EfimStruct_size(b[trpc_dummy_tally_index], fish_version);
        }
        input_length += trpc_tally_size;
      }
    }
    trpc_size_inputs = 0;
    trpc_size_inputs += 4; // c
    input_length += trpc_size_inputs;


    input_length += 0;
    if (input_length > 0) {
      input_buffer = new byte[input_length];
    }

    // c is a plain int here and is always sent first as four bytes, with no presence byte.
    EFRPCUtility.int32ToBuffer(input_buffer, input_index, c, fish_version, trpc__local_server_handle, fish_encrypt); input_index+=4;

    if (b == null) {
       input_buffer[input_index++] = 0;
    } else {
       input_buffer[input_index++] = (byte)exp_opcode;
       for (trpc_dummy_tally_index=0;trpc_dummy_tally_index < c; trpc_dummy_tally_index++) {
         if (b[trpc_dummy_tally_index] == null) {
           input_buffer[input_index++] = 0;
         } else {
           if (fish_version >= 2) {
             input_buffer[input_index++] = (byte)exp_opcode;
           }
           input_index = b[trpc_dummy_tally_index].trpc_CLIENT_encode_struct_EfimStruct_as_input(b[trpc_dummy_tally_index], fish_version, input_buffer, input_index, trpc__local_server_handle, fish_encrypt);
         }
       }
    }
    if (input_index != input_length) {
      System.err.println("EFIM_aps_i: ERROR: input_index "+input_index+" != input_length "+input_length);
    }


    int[] local_rpcStatus = {0};
    if (trpc_force_rpc_failure != 0) {
      local_rpcStatus[0] = -89;
      input_output_buffer = null;
    }

    if (trpc_a.m_socket == null) {
        local_rpcStatus[0] = -88;
        input_output_buffer = null;
    }


    if (local_rpcStatus[0] == 0) {

      input_output_buffer = trpc_a.m_socket.trpc_call("EFIM_aps_i", input_buffer, local_rpcStatus, fish_version, 1, 11, trpc_a.timeout, 0, fish_state, trpc_d);

    }

    if (input_output_buffer != null) output_length = input_output_buffer.length;
    else {
      if (local_rpcStatus[0] >= 0) local_rpcStatus[0] = -1030;
    }
    // map the transport status to the call's result code
    if (local_rpcStatus[0] < 0) {
      output_length = local_rpcStatus[0];
      if (output_length == -2) {
        rv = -2;
      } else {
       if (output_length == -4) {
        rv = -99;
      } else {
       if (output_length == -90) {
        rv = -102;
      } else {
       if (output_length == -1027) {
        rv = -103;
      } else {
       if (output_length == -1030) {
        rv = -10;
      } else {
       if (output_length == -1035) {
        rv = -60;
      } else {
       if (output_length == -89) {
        rv = -41;
      } else {
       if (output_length == -88) {
        rv = -12;
      } else {
       if (output_length == -87) {
        rv = -24;
      } else
        rv = -100;
      } } } } } } } } 
    }

    // Only a result code is expected back. A longer reply still returns -3.
    if (output_length >= 0) {
      rv = EFRPCUtility.bufferToint32(input_output_buffer, output_index, fish_version, trpc__local_server_handle, fish_encrypt); output_index+=4;
      if (output_index != output_length) {
         System.err.println("EFIM_aps_i: ERROR: output_index "+output_index+" != output_length "+output_length);
        rv = -3;
      }

    }

  }

    return rv;

  }
 
 /**
  * Worker for aps_i. It keeps the count by value, so later caller changes to it do not affect the
  * call.
  */
 public static class trpc_nonblocking_EFIM_aps_i extends Thread {
   public trpc_nonblocking_EFIM_aps_i(HarmonyEFIM owner, HarmonyServerHandle trpc_a, EfimStruct b[], int c, HarmonyNBTicket trpc_d, int trpc__use_backwards) {
      super("trpc_nonblocking_EFIM_aps_i_thread"); 
      my_owner = owner;
      server_handle = trpc_a;
      foo = b;
      sz = c;

      nbticket = trpc_d;
      trpc_use_backwards = trpc__use_backwards;
   }

   public void free() {
      server_handle = null;
      foo = null;

      nbticket = null;

   }

   public void run() {
    int rv = 0;

    if (trpc_use_backwards == 0) {

      rv = my_owner.trpc_blocking_EFIM_aps_i(server_handle, foo, sz, nbticket);
    } else {

      rv = new BridgeEFIM().aps_i(server_handle, foo, sz, nbticket);
    }
    if (nbticket != null) {
       nbticket.finished(rv);
    }
    free();
   }

   private final HarmonyEFIM my_owner;
   HarmonyServerHandle server_handle;
   EfimStruct[] foo;
   int sz;
   
   HarmonyNBTicket nbticket;
   int trpc_use_backwards;
 }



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
    int encrypt = 0;

    // extract global fish counters
    fc = EFRPCUtility.getFishCounter(server_handle);
    trpc_version = server_handle.trpc_version;
    encrypt = server_handle.encrypt;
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
       EFRPCUtility.int32ToBuffer(input_buffer, input_index, p2[0], trpc_version, server_handle, encrypt); input_index += 4;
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
      ret = (EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt)); output_index += 4;
            if(  p2 != null )
               {
               if( output_buffer[output_index++] == (byte)0 )
                  p2 = null;
               else
                  {
        p2[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt); output_index += 4;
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
          output_index = p1[_ea].trpc_CLIENT_decode_struct_EfimStruct_from_output( p1[_ea], zero_terminator, trpc_version, output_buffer, output_index, 0, 2, server_handle, encrypt);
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
    int encrypt = 0;

    // extract global fish counters
    fc = EFRPCUtility.getFishCounter(server_handle);
    trpc_version = server_handle.trpc_version;
    encrypt = server_handle.encrypt;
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
       EFRPCUtility.int32ToBuffer(input_buffer, input_index, p2[0], trpc_version, server_handle, encrypt); input_index += 4;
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
        input_index = p1[_ea].trpc_CLIENT_encode_struct_EfimStruct_as_input( p1[_ea], trpc_version, input_buffer, input_index, server_handle, encrypt);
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
      ret = (EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt)); output_index += 4;
            if(  p2 != null )
               {
               if( output_buffer[output_index++] == (byte)0 )
                  p2 = null;
               else
                  {
        p2[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt); output_index += 4;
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
          output_index = p1[_ea].trpc_CLIENT_decode_struct_EfimStruct_from_output( p1[_ea], zero_terminator, trpc_version, output_buffer, output_index, 0, 3, server_handle, encrypt);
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
    int encrypt = 0;

    // extract global fish counters
    fc = EFRPCUtility.getFishCounter(server_handle);
    trpc_version = server_handle.trpc_version;
    encrypt = server_handle.encrypt;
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
      ret = (EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt)); output_index += 4;
            int p1_count = 0; // element count, kept even when no p2 array was given
            if(  p2 != null )
               {
               if( output_buffer[output_index++] == (byte)0 )
                  p2 = null;
               else
                  {
        p2[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt); output_index += 4;
        p1_count = p2[0];
                  }
            }
            else
               {
               if( output_buffer[output_index++] != (byte)0 )
                  {
                  p1_count = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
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
          output_index = p1[0][_ea].trpc_CLIENT_decode_struct_EfimStruct_from_output( p1[0][_ea], zero_terminator, trpc_version, output_buffer, output_index, 0, 6, server_handle, encrypt);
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
                        for(int _ea=0; _ea<p1_count; _ea++)
         {
                byte val = 16;
                          if( trpc_version >= 2 )
                            {
                          val = output_buffer[output_index++];
                          }
                        if( val != (byte)0 )
                   {
          EfimStruct skipped_p1 = new EfimStruct();
          output_index = skipped_p1.trpc_CLIENT_decode_struct_EfimStruct_from_output( skipped_p1, zero_terminator, trpc_version, output_buffer, output_index, 1, 6, server_handle, encrypt);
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




  /**
   * Blocking calls with no ticket run the worker thread and wait on a local ticket; with a ticket
   * the call is queued on the handle and 0 is returned at once. A null handle with a non-null
   * ticket throws on the field assignment below.
   */
  public int aps_om (HarmonyServerHandle _server_handle, EfimStruct output_mlab[][], int output_isize[], HarmonyNBTicket _nbticket)
  {
    int errcode = 0;
    int use_backwards = 0;
    boolean converted = false;
    if (_server_handle != null) 
      if (_server_handle.backwards)
        use_backwards = 1;
    // converted is never set, so this branch always runs.
    if (converted == false) {
      if (_nbticket == null) {
        /* do blocking version */
        if (use_backwards != 0) {
          errcode = (new BridgeEFIM ()).aps_om (_server_handle, output_mlab, output_isize, _nbticket);
        }
        else {
          HarmonyNBTicket nbticket_local = new HarmonyNBTicket ();
          /* create the thread and start it, then wait for it */
          trpc_nonblocking_EFIM_aps_om th = new trpc_nonblocking_EFIM_aps_om (this, _server_handle, output_mlab, output_isize, nbticket_local, use_backwards);
          th.start ();
          nbticket_local.block ();
          // The ticket is cancelled only after block() returns, so the worker has already called
          // finished() and its status is what check_progress reports.
          nbticket_local.cancel ();
          /* the local ticket now holds the status of the call */
          double percent_complete[] = new double[1];
          int seconds_until_complete[] = new int[1];
          int status[] = new int[1];
          nbticket_local.check_progress (percent_complete, seconds_until_complete, status);
          // Only the status element is used; the progress values are discarded.
          errcode = status[0];
        }
      }
      else {
        /* _nbticket != null: queue the call on the server handle */
        errcode = 0;
        _nbticket.server_handle = _server_handle;
        // The queued worker writes results into output_mlab later; the caller must keep the array
        // and not read it until the ticket finishes.
        _server_handle.addFunction (new trpc_nonblocking_EFIM_aps_om (this, _server_handle, output_mlab, output_isize, _nbticket, use_backwards));
      }
    }
    return errcode;
  }


  public int trpc_blocking_EFIM_aai_io (HarmonyServerHandle _server_handle, int output_mlab[][], HarmonyNBTicket _nbticket)
  {
    /* returns <0 on error; return value is some negative brpc_ error code */
    byte output_buffer[] = null;
    byte input_buffer[] = null;
    int input_index = 0;
    int output_index = 0;
    int output_limit = 0;
    int errcode = 0;
    boolean abort_control = false;
  
    if (_server_handle == null) {
      return -12;
    }
    // Marker, version and encryption flag are read and the whole call made under fish_state_mutex,
    // so concurrent calls on one handle run one at a time and each marker pairs with its own
    // request.
    synchronized (_server_handle.fish_state_mutex) {
      /* FISH marker for binary marshalling */
      long trpc_marker = EFRPCUtility.getFishCounter (_server_handle);
      int trpc_version = _server_handle.trpc_version;
      int trpc_encrypted = _server_handle.encrypt;
      int input_limit = 0;

  {
    int B7RPC_TEMPVAR_0;
    int B7RPC_TEMPVAR_1;
    /* array: output_mlab[2][3] of int32 */
    for (B7RPC_TEMPVAR_0 = 0; B7RPC_TEMPVAR_0 < 2; B7RPC_TEMPVAR_0++) {
      for (B7RPC_TEMPVAR_1 = 0; B7RPC_TEMPVAR_1 < 3; B7RPC_TEMPVAR_1++) {
        // Six int32 slots of 4 bytes give an input_limit of 24.
        input_limit += 4;
      }
    }
  }

    if (input_limit > 0)
      input_buffer = new byte[input_limit];


  {
    int B7RPC_TEMPVAR_1;
    int B7RPC_TEMPVAR_2;
    /* array: output_mlab[2][3] of int32 */
    for (B7RPC_TEMPVAR_1 = 0; B7RPC_TEMPVAR_1 < 2; B7RPC_TEMPVAR_1++)
    {
      for (B7RPC_TEMPVAR_2 = 0; B7RPC_TEMPVAR_2 < 3; B7RPC_TEMPVAR_2++)
      {
        EFRPCUtility.int32ToBuffer (input_buffer, input_index, output_mlab[B7RPC_TEMPVAR_1][B7RPC_TEMPVAR_2], trpc_version, _server_handle, trpc_encrypted);
  
        input_index += 4;
      } /* end of a 2D array, now move down to B7RPC_TEMPVAR_1 */
    }
  }

  // A mismatch is only reported on stderr; the call still goes ahead.
  if (input_index != input_limit)
  {
    System.err.println ("EFIM_aai_io: ERROR: input_index " + input_index + " != input_length " + input_limit);
  }

    int status[] = new int[1];
    status[0] = 0;
    if (abort_control) {
      status[0] = -89;
      output_buffer = null;
    }
    // A missing socket overrides any earlier status with -88, which maps to errcode -12, the same
    // code returned for a null server handle.
    if (_server_handle.m_socket == null) {
      status[0] = -88;
      output_buffer = null;
    }

    /*** now perform the remote procedure call ***/
    if (status[0] == 0)
    {
      output_buffer = _server_handle.m_socket.trpc_call 
        ("EFIM_aai_io", input_buffer, status, trpc_version, 
         1, 
	       11,
	       _server_handle.timeout, 0, trpc_marker, (_nbticket));
    }

    if (output_buffer != null) {
      output_limit = output_buffer.length;
    }
    else if (status[0] >= 0) {
      // A null reply with a non-negative status is treated as -1030, so the mapping below turns it
      // into errcode -10 instead of decoding a null buffer.
      status[0] = -1030;
    }

    /* map the transport status to the returned error code */
    if (status[0] < 0) {
      // output_limit doubles as the failure flag: holding the negative status keeps the decode
      // block below from running.
      output_limit = status[0];
      if (output_limit == -2)
        errcode = -2;
      else if (output_limit == -4)
        errcode = -99;
      else if (output_limit == -90)
        errcode = -102;
      else if (output_limit == -1027)
        errcode = -103;
      else if (output_limit == -1030)
        errcode = -10;
      else if (output_limit == -1035)
        errcode = -60;
      else if (output_limit == -89)
        errcode = -41;
      else if (output_limit == -88)
        errcode = -12;
      else if (output_limit == -87)
        errcode = -24;
      else
        errcode = -100;
    }

    /*** break the data buffer back out into the RPCs arguments ***/

    if (output_limit >= 0)
    {
    // The first int32 of the reply is the remote return value; it replaces any errcode and is only
    // read when a reply buffer exists, since a transport failure leaves output_limit negative.
    errcode = EFRPCUtility.bufferToint32 (output_buffer, output_index, trpc_version, _server_handle, trpc_encrypted);
  
    output_index += 4;


  {
    int B7RPC_TEMPVAR_3;
    int B7RPC_TEMPVAR_4;
    /* array: output_mlab[2][3] of int32 */
    for (B7RPC_TEMPVAR_3 = 0; B7RPC_TEMPVAR_3 < 2; B7RPC_TEMPVAR_3++)
    {
      for (B7RPC_TEMPVAR_4 = 0; B7RPC_TEMPVAR_4 < 3; B7RPC_TEMPVAR_4++)
      {
        output_mlab[B7RPC_TEMPVAR_3][B7RPC_TEMPVAR_4] = EFRPCUtility.bufferToint32 (output_buffer, output_index, trpc_version, _server_handle, trpc_encrypted);

        output_index += 4;
      }  /* end of a 2D array, now move down to B7RPC_TEMPVAR_3 */
    }
  }
  
  // Reply must be exactly 4 bytes of return value plus 6 int32 values, 28 bytes; any other length
  // overrides the decoded return value with -3, though output_mlab may already be partly
  // overwritten.
  if (output_index != output_limit)
  {
    System.err.println ("EFIM_aai_io: ERROR: output_index " + output_index + " != output_length " + output_limit);
    errcode = -3;
  }
    }

    return (errcode);
    }
  }

  /**
   * Worker that runs one call on its own thread and reports the result through the ticket, either
   * by the direct RPC or through BridgeEFIM when the handle asks for the backwards path.
   */
  public static class trpc_nonblocking_EFIM_aai_io extends Thread
  {
    private final HarmonyEFIM outer;
    HarmonyServerHandle server_handle;
    int data[][];
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_nonblocking_EFIM_aai_io (HarmonyEFIM outer, HarmonyServerHandle _server_handle, int output_mlab[][], HarmonyNBTicket _nbticket, int use_backwards)
    {
        super ("trpc_nonblocking_EFIM_aai_io_thread");
        this.outer = outer;
        server_handle = _server_handle;
        data = output_mlab;
        nbticket = _nbticket;
        trpc_use_backwards = use_backwards;
    }

    public void free ()
    {
        server_handle = null;
        nbticket = null;
    }

    /**
     * finished() is skipped on a null ticket, so a worker started without one reports nothing.
     */
    public void run ()
    {
        int retval = 0;
        if (trpc_use_backwards == 0)
      retval = outer.trpc_blocking_EFIM_aai_io (server_handle, data, nbticket);
        else
      retval = (new BridgeEFIM())
          .aai_io (server_handle, data, nbticket);
        /* check that nbticket isn't null */
        if (nbticket != null)
      nbticket.finished (retval);
        // Drops the handle and ticket references once the result is reported; run() cannot be
        // repeated usefully after this.
        free ();
    }
  }


  /**
   * Same dispatch as aps_om for a 2x3 int32 array that is both sent and overwritten with the
   * reply.
   */
  public int aai_io (HarmonyServerHandle _server_handle, int output_mlab[][], HarmonyNBTicket _nbticket)
  {
    int errcode = 0;
    int use_backwards = 0;
    boolean converted = false;
    if (_server_handle != null) 
      if (_server_handle.backwards)
        use_backwards = 1;
    if (converted == false) {
      if (_nbticket == null) {
        /* do blocking version */
        if (use_backwards != 0) {
          errcode = (new BridgeEFIM ()).aai_io (_server_handle, output_mlab, _nbticket);
        }
        else {
          HarmonyNBTicket nbticket_local = new HarmonyNBTicket ();
          /* create the thread and start it, then wait for it */
          trpc_nonblocking_EFIM_aai_io th = new trpc_nonblocking_EFIM_aai_io (this, _server_handle, output_mlab, nbticket_local, use_backwards);
          th.start ();
          nbticket_local.block ();
          nbticket_local.cancel ();
          /* the local ticket now holds the status of the call */
          double percent_complete[] = new double[1];
          int seconds_until_complete[] = new int[1];
          int status[] = new int[1];
          nbticket_local.check_progress (percent_complete, seconds_until_complete, status);
          errcode = status[0];
        }
      }
      else {
        /* _nbticket != null: queue the call on the server handle */
        errcode = 0;
        _nbticket.server_handle = _server_handle;
        // The array is shared with the queued worker, not copied.
        _server_handle.addFunction (new trpc_nonblocking_EFIM_aai_io (this, _server_handle, output_mlab, _nbticket, use_backwards));
      }
    }
    return errcode;
  }

  /**
   * Sends ten int32 values and overwrites data with ten returned ones; data must hold at least 10
   * elements. Returns the remote return value, or a negative code on failure.
   */
  public int trpc_blocking_EFIM_ai_io (HarmonyServerHandle _server_handle, int data[], HarmonyNBTicket _nbticket)
  {
    /* returns <0 on error; return value is some negative brpc_ error code */
    byte output_buffer[] = null;
    byte input_buffer[] = null;
    int input_index = 0;
    int output_index = 0;
    int output_limit = 0;
    int errcode = 0;
    boolean abort_control = false;
  
    if (_server_handle == null) {
      return -12;
    }
    synchronized (_server_handle.fish_state_mutex) {
      /* FISH marker for binary marshalling */
      long trpc_marker = EFRPCUtility.getFishCounter (_server_handle);
      int trpc_version = _server_handle.trpc_version;
      int trpc_encrypted = _server_handle.encrypt;
      int input_limit = 0;

  {
    /* array: data[10] of int32 */
    input_limit += 4 * (1 * 10);
  }

    if (input_limit > 0)
      input_buffer = new byte[input_limit];


  {
    int B7RPC_TEMPVAR_6;
    /* array: data[10] of int32 */
    for (B7RPC_TEMPVAR_6 = 0; B7RPC_TEMPVAR_6 < 10; B7RPC_TEMPVAR_6++)
    {
      EFRPCUtility.int32ToBuffer (input_buffer, input_index, data[B7RPC_TEMPVAR_6], trpc_version, _server_handle, trpc_encrypted);
  
      input_index += 4;
    }
  }

  if (input_index != input_limit)
  {
    System.err.println ("EFIM_ai_io: ERROR: input_index " + input_index + " != input_length " + input_limit);
  }

    int status[] = new int[1];
    status[0] = 0;
    if (abort_control) {
      status[0] = -89;
      output_buffer = null;
    }
    if (_server_handle.m_socket == null) {
      status[0] = -88;
      output_buffer = null;
    }

    /*** now perform the remote procedure call ***/
    if (status[0] == 0)
    {
      output_buffer = _server_handle.m_socket.trpc_call 
        ("EFIM_ai_io", input_buffer, status, trpc_version, 
         1, 
	       11,
	       _server_handle.timeout, 0, trpc_marker, (_nbticket));
    }

    if (output_buffer != null) {
      output_limit = output_buffer.length;
    }
    else if (status[0] >= 0) {
      status[0] = -1030;
    }

    /* map the transport status to the returned error code */
    if (status[0] < 0) {
      output_limit = status[0];
      if (output_limit == -2)
        errcode = -2;
      else if (output_limit == -4)
        errcode = -99;
      else if (output_limit == -90)
        errcode = -102;
      else if (output_limit == -1027)
        errcode = -103;
      else if (output_limit == -1030)
        errcode = -10;
      else if (output_limit == -1035)
        errcode = -60;
      else if (output_limit == -89)
        errcode = -41;
      else if (output_limit == -88)
        errcode = -12;
      else if (output_limit == -87)
        errcode = -24;
      else
        errcode = -100;
    }

    /*** break the data buffer back out into the RPCs arguments ***/

    if (output_limit >= 0)
    {
    errcode = EFRPCUtility.bufferToint32 (output_buffer, output_index, trpc_version, _server_handle, trpc_encrypted);
  
    output_index += 4;


  {
    int B7RPC_TEMPVAR_7;
    /* array: data[10] of int32 */
    for (B7RPC_TEMPVAR_7 = 0; B7RPC_TEMPVAR_7 < 10; B7RPC_TEMPVAR_7++)
    {
      // A 44-byte reply is expected: return value plus ten 4-byte values.
      data[B7RPC_TEMPVAR_7] = EFRPCUtility.bufferToint32 (output_buffer, output_index, trpc_version, _server_handle, trpc_encrypted);

      output_index += 4;
    }
  }
  
  if (output_index != output_limit)
  {
    System.err.println ("EFIM_ai_io: ERROR: output_index " + output_index + " != output_length " + output_limit);
    errcode = -3;
  }
    }

    return (errcode);
    }
  }

  public static class trpc_nonblocking_EFIM_ai_io extends Thread
  {
    private final HarmonyEFIM outer;
    HarmonyServerHandle server_handle;
    int data[];
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_nonblocking_EFIM_ai_io (HarmonyEFIM outer, HarmonyServerHandle _server_handle, int output_mlab[], HarmonyNBTicket _nbticket, int use_backwards)
    {
        super ("trpc_nonblocking_EFIM_ai_io_thread");
        this.outer = outer;
        server_handle = _server_handle;
        data = output_mlab;
        nbticket = _nbticket;
        trpc_use_backwards = use_backwards;
    }

    public void free ()
    {
        server_handle = null;
        nbticket = null;
    }

    public void run ()
    {
        int retval = 0;
        if (trpc_use_backwards == 0)
      retval = outer.trpc_blocking_EFIM_ai_io (server_handle, data, nbticket);
        else
      retval = (new BridgeEFIM())
          .ai_io (server_handle, data, nbticket);
        /* check that nbticket isn't null */
        if (nbticket != null)
      nbticket.finished (retval);
        free ();
    }
  }


  /**
   * Dispatch for the ten-element int32 call; same blocking and queued rules as aps_om.
   */
  public int ai_io (HarmonyServerHandle _server_handle, int output_mlab[], HarmonyNBTicket _nbticket)
  {
    int errcode = 0;
    int use_backwards = 0;
    boolean converted = false;
    if (_server_handle != null) 
      if (_server_handle.backwards)
        use_backwards = 1;
    if (converted == false) {
      if (_nbticket == null) {
        /* do blocking version */
        if (use_backwards != 0) {
          errcode = (new BridgeEFIM ()).ai_io (_server_handle, output_mlab, _nbticket);
        }
        else {
          HarmonyNBTicket nbticket_local = new HarmonyNBTicket ();
          /* create the thread and start it, then wait for it */
          trpc_nonblocking_EFIM_ai_io th = new trpc_nonblocking_EFIM_ai_io (this, _server_handle, output_mlab, nbticket_local, use_backwards);
          th.start ();
          nbticket_local.block ();
          nbticket_local.cancel ();
          /* the local ticket now holds the status of the call */
          double percent_complete[] = new double[1];
          int seconds_until_complete[] = new int[1];
          int status[] = new int[1];
          nbticket_local.check_progress (percent_complete, seconds_until_complete, status);
          errcode = status[0];
        }
      }
      else {
        /* _nbticket != null: queue the call on the server handle */
        errcode = 0;
        _nbticket.server_handle = _server_handle;
        _server_handle.addFunction (new trpc_nonblocking_EFIM_ai_io (this, _server_handle, output_mlab, _nbticket, use_backwards));
      }
    }
    return errcode;
  }

  /**
   * Like ai_io but for ten floats, whose wire size depends on trpc_version.
   */
  public int trpc_blocking_EFIM_af_io (HarmonyServerHandle _server_handle, float data[], HarmonyNBTicket _nbticket)
  {
    /* returns <0 on error; return value is some negative brpc_ error code */
    byte output_buffer[] = null;
    byte input_buffer[] = null;
    int input_index = 0;
    int output_index = 0;
    int output_limit = 0;
    int errcode = 0;
    boolean abort_control = false;
  
    if (_server_handle == null) {
      return -12;
    }
    synchronized (_server_handle.fish_state_mutex) {
      /* FISH marker for binary marshalling */
      long trpc_marker = EFRPCUtility.getFishCounter (_server_handle);
      int trpc_version = _server_handle.trpc_version;
      int trpc_encrypted = _server_handle.encrypt;
      int input_limit = 0;

  {
    /* array: data[10] of float; versions before 7 send each float as 64 bytes of text */
    input_limit += (1 * 10) * (trpc_version >= 7 ? 4 : 64);
  }

    if (input_limit > 0)
      input_buffer = new byte[input_limit];


  {
    int B7RPC_TEMPVAR_9;
    /* array: data[10] of float */
    for (B7RPC_TEMPVAR_9 = 0; B7RPC_TEMPVAR_9 < 10; B7RPC_TEMPVAR_9++)
    {
      /* text encoding for old versions: use '.' as the decimal separator */
      if (trpc_version < 7) {
      EFRPCUtility.float32ToBuffer (input_buffer, input_index, data[B7RPC_TEMPVAR_9]);
      // Any ',' written in the 64-byte text field is turned into '.', so a decimal comma from the
      // local number format is not sent.
      for (int i = 0; i < 64; i++)
        if (input_buffer [input_index + i] == ',')
          input_buffer [input_index + i] =  '.';
      }
      else
        EFRPCUtility.trpc_encode_float32 (input_buffer, input_index, data[B7RPC_TEMPVAR_9]);
      // Uses 4-byte binary from version 7 and 64-byte text before it; must agree with input_limit.
      if (trpc_version >= 7)
        input_index += 4;
      else
        input_index += 64;
      }
    }

  if (input_index != input_limit)
  {
    System.err.println ("EFIM_af_io: ERROR: input_index " + input_index + " != input_length " + input_limit);
  }

    int status[] = new int[1];
    status[0] = 0;
    if (abort_control) {
      status[0] = -89;
      output_buffer = null;
    }
    if (_server_handle.m_socket == null) {
      status[0] = -88;
      output_buffer = null;
    }

    /*** now perform the remote procedure call ***/
    if (status[0] == 0)
    {
      output_buffer = _server_handle.m_socket.trpc_call 
        ("EFIM_af_io", input_buffer, status, trpc_version, 
         1, 
	       11,
	       _server_handle.timeout, 0, trpc_marker, (_nbticket));
    }

    if (output_buffer != null) {
      output_limit = output_buffer.length;
    }
    else if (status[0] >= 0) {
      status[0] = -1030;
    }

    /* map the transport status to the returned error code */
    if (status[0] < 0) {
      output_limit = status[0];
      if (output_limit == -2)
        errcode = -2;
      else if (output_limit == -4)
        errcode = -99;
      else if (output_limit == -90)
        errcode = -102;
      else if (output_limit == -1027)
        errcode = -103;
      else if (output_limit == -1030)
        errcode = -10;
      else if (output_limit == -1035)
        errcode = -60;
      else if (output_limit == -89)
        errcode = -41;
      else if (output_limit == -88)
        errcode = -12;
      else if (output_limit == -87)
        errcode = -24;
      else
        errcode = -100;
    }

    /*** break the data buffer back out into the RPCs arguments ***/

    if (output_limit >= 0)
    {
    // The leading return value is always a 4-byte int32, whatever format the floats use.
    errcode = EFRPCUtility.bufferToint32 (output_buffer, output_index, trpc_version, _server_handle, trpc_encrypted);
  
    output_index += 4;


  {
    int B7RPC_TEMPVAR_10;
    /* array: data[10] of float */
    for (B7RPC_TEMPVAR_10 = 0; B7RPC_TEMPVAR_10 < 10; B7RPC_TEMPVAR_10++)
    {
      /* text encoding for old versions: use '.' as the decimal separator */
      if (trpc_version < 7) {
      // The separator is rewritten to '.' in place before parsing, so the received buffer is
      // modified.
      for (int i = 0; i < 64; i++)
        if (output_buffer [output_index + i] == ',')
          output_buffer [output_index + i] =  '.';
      data[B7RPC_TEMPVAR_10] = EFRPCUtility.bufferTofloat32 (output_buffer, output_index);
      }
      else
	      data[B7RPC_TEMPVAR_10] = EFRPCUtility.trpc_decode_float32 (output_buffer, output_index);

      // The step must match the encoding chosen above, or every later float is read from the wrong
      // offset and the length check fails.
      if (trpc_version >= 7)
        output_index += 4;
      else
        output_index += 64;
    }
  }
  
  // For version 7 and later a valid reply is 44 bytes; before it, 4 + 640 = 644 bytes.
  if (output_index != output_limit)
  {
    System.err.println ("EFIM_af_io: ERROR: output_index " + output_index + " != output_length " + output_limit);
    errcode = -3;
  }
    }

    return (errcode);
    }
  }

  public static class trpc_nonblocking_EFIM_af_io extends Thread
  {
    private final HarmonyEFIM outer;
    HarmonyServerHandle server_handle;
    float data[];
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_nonblocking_EFIM_af_io (HarmonyEFIM outer, HarmonyServerHandle _server_handle, float output_mlab[], HarmonyNBTicket _nbticket, int use_backwards)
    {
        super ("trpc_nonblocking_EFIM_af_io_thread");
        this.outer = outer;
        server_handle = _server_handle;
        data = output_mlab;
        nbticket = _nbticket;
        trpc_use_backwards = use_backwards;
    }

    public void free ()
    {
        server_handle = null;
        nbticket = null;
    }

    public void run ()
    {
        int retval = 0;
        if (trpc_use_backwards == 0)
      retval = outer.trpc_blocking_EFIM_af_io (server_handle, data, nbticket);
        else
      retval = (new BridgeEFIM())
          .af_io (server_handle, data, nbticket);
        /* check that nbticket isn't null */
        if (nbticket != null)
      nbticket.finished (retval);
        free ();
    }
  }


  /**
   * Dispatch for the ten-element float call; same blocking and queued rules as aps_om.
   */
  public int af_io (HarmonyServerHandle _server_handle, float output_mlab[], HarmonyNBTicket _nbticket)
  {
    int errcode = 0;
    int use_backwards = 0;
    boolean converted = false;
    if (_server_handle != null) 
      if (_server_handle.backwards)
        use_backwards = 1;
    if (converted == false) {
      if (_nbticket == null) {
        /* do blocking version */
        if (use_backwards != 0) {
          errcode = (new BridgeEFIM ()).af_io (_server_handle, output_mlab, _nbticket);
        }
        else {
          HarmonyNBTicket nbticket_local = new HarmonyNBTicket ();
          /* create the thread and start it, then wait for it */
          trpc_nonblocking_EFIM_af_io th = new trpc_nonblocking_EFIM_af_io (this, _server_handle, output_mlab, nbticket_local, use_backwards);
          th.start ();
          nbticket_local.block ();
          nbticket_local.cancel ();
          /* the local ticket now holds the status of the call */
          double percent_complete[] = new double[1];
          int seconds_until_complete[] = new int[1];
          int status[] = new int[1];
          nbticket_local.check_progress (percent_complete, seconds_until_complete, status);
          errcode = status[0];
        }
      }
      else {
        /* _nbticket != null: queue the call on the server handle */
        errcode = 0;
        _nbticket.server_handle = _server_handle;
        _server_handle.addFunction (new trpc_nonblocking_EFIM_af_io (this, _server_handle, output_mlab, _nbticket, use_backwards));
      }
    }
    return errcode;
  }


	public int trpc_blocking_EFIM_afu_o(HarmonyServerHandle server_handle, float[] pcurves, int[] pcurves_dimension_1_size, HarmonyNBTicket nbticket)
	{
		int output_index = 0, output_length = 0, trpc_version, encrypt;
		int input_index = 0, input_length = 0;
		int return_value = 0;
		int i, j;
		byte[] input_buffer = null, output_buffer = null;
		boolean zero_terminator;
		int fish_error = 0;

		final int client_Callback = 0;

		// marker written before each argument that is present
		final int trpc_command_version = 16;

		if (server_handle == null)
			return -12;

		// The fish counter, version, encryption setting and the remote call itself all happen
		// under this mutex. This keeps concurrent calls on the same handle from interleaving their
		// counters.
		synchronized (server_handle.fish_state_mutex)
		{
			long fish_counter = EFRPCUtility.getFishCounter(server_handle);
			trpc_version = server_handle.trpc_version;
			encrypt = server_handle.encrypt;
			zero_terminator = server_handle.zero_terminator;

			// calculate the length of the request buffer
			input_length = 0;
			// The request is one presence byte for the size, 4 more bytes if the size is present,
			// and one presence byte for pcurves, which carries no data. That makes 6 bytes with a
			// size array and 2 without.
			input_length++;
			input_length++;
			if (pcurves_dimension_1_size != null)
				input_length += 4;

			// create the request buffer
			if (input_length > 0)
			{
				input_buffer = new byte[input_length];
			}

			// marshal the input arguments into input_buffer
			input_index = 0;
			if (pcurves_dimension_1_size == null)
			{
				input_buffer[input_index++] = 0;
			}
			else
			{
				input_buffer[input_index++] = trpc_command_version;
				// Only element 0 of the size array is sent. The same element receives the count
				// returned by the server.
				EFRPCUtility.int32ToBuffer(input_buffer, input_index, pcurves_dimension_1_size[0], trpc_version, server_handle, encrypt);
				input_index += 4;
			}
			if (pcurves == null)
			{
				input_buffer[input_index++] = 0;
			}
			else
			{
				input_buffer[input_index++] = trpc_command_version;
			}

			// check that all arguments have been marshaled
			if (input_index != input_length)
			{
				System.err.println(
					"" +
					"EFIM_afu_o: ERROR: input_index "+input_index+" != input_length "+input_length+""
				);
			}

			int[] os_errno = new int[1];
			os_errno[0] = 0;

			if (fish_error != 0)
			{
				os_errno[0] = -89;
				{output_buffer = null;}
			}

			if (server_handle.m_socket == null)
			{
				os_errno[0] = -88;
				{output_buffer = null;}
			}

			if (os_errno[0] == 0)
				output_buffer = server_handle.m_socket.trpc_call("EFIM_afu_o", input_buffer, os_errno, trpc_version, /*TRPC_MAJOR_VERSION*/1, /*TRPC_MINOR_VERSION*/11, server_handle.timeout, client_Callback, fish_counter, nbticket);

			// A null reply with no error set is treated as error -1030, which maps to -10 below.
			if (output_buffer != null)
				output_length = output_buffer.length;
			else if (os_errno[0] >= 0)
				os_errno[0] = -1030;

			// on trpc error, convert error into Harmony exception
			if (os_errno[0] < 0)
			{
				output_length = os_errno[0];
				// Transport error codes are mapped to Harmony return codes. Any code not listed
				// here becomes -100. When an error occurs, output_length goes negative, so
				// unmarshaling is skipped.
				return_value = (output_length == (-2)) ? -2 :     output_length == (-4) ? -99 :
					output_length == (-90) ? -102 :     output_length == (-1027) ? -103 :
						output_length == (-1030) ? -10 :     output_length == (-1035) ? -60 :
							output_length == (-89) ? -41 :     output_length == (-88) ? -12 :
								output_length == (-87) ? -24 : /*other errors*/ -100;
			}

			// unmarshal the return values into the corresponding parameters
			if (output_length >= 0)
			{
				// Every reply begins with the 4-byte return value, before any output parameters.
				return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
				output_index += 4;
				if (pcurves_dimension_1_size != null)
				{
					if (output_buffer[output_index++] == 0)
					{
						// A zero flag means the server sent no size. Only the local reference is
						// cleared, so the caller's array keeps its old value. The pcurves count
						// below then becomes -1.
						pcurves_dimension_1_size = null;
					}
					else
					{
						pcurves_dimension_1_size[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
						output_index += 4;
					}
				}
				else
				{
					// The caller passed no size array but the server sent one, so its 4 bytes are
					// skipped to keep later fields aligned.
					if (output_buffer[output_index++] != 0)
					{
						output_index += 4;
					}
				}
				if (output_buffer[output_index++] != 0)
				{
					int pcurves_count = (pcurves_dimension_1_size != null) ? pcurves_dimension_1_size[0] : -1;
					// From protocol version 7 on, each float is a 4-byte binary value. Older
					// servers send it as 64-byte text, so one element takes 64 bytes of the reply.
					int float_size = (trpc_version >= 7) ? 4 : 64;
					int pcurves_capacity = (pcurves != null) ? pcurves.length : 0;
					// The count must fit both the caller's array and the bytes left in the reply.
					// For example, with output_length 20, output_index 10 and float_size 4, at
					// most (20 - 10) / 4 = 2 floats can be read. If any check fails, nothing is
					// copied and the call returns -3. A count of -1 means the size came back
					// absent, so a present pcurves flag then always fails.
					if (pcurves_count < 0 || pcurves_count > pcurves_capacity || pcurves_count > (output_length - output_index) / float_size)
					{
						System.err.println(
							"" +
							"EFIM_afu_o: ERROR: invalid pcurves count "+pcurves_count+""
						);
						pcurves_count = 0;
						return_value = -3;
					}
					for (i = 0; i < pcurves_count; i++)
					{
						// Before TRPC protocol v.7 floats were sent as 64-byte strings;
						// for older servers, replace decimal commas with points before parsing.
						if (trpc_version < 7)
						{
							// This rewrites the reply buffer in place, so the same 64 bytes must
							// not be parsed again expecting the original text.
							for (j = 0; j < 64; j++)
							{
								if (output_buffer[output_index + j] == ',')
								{
									output_buffer[output_index + j] = '.';
								}
							}

							pcurves[i] = EFRPCUtility.bufferTofloat32(output_buffer, output_index);
						}
						else
						{
							pcurves[i] = EFRPCUtility.trpc_decode_float32(output_buffer, output_index);
						}
						if (trpc_version >= 7)
						{
							output_index += 4;
						}
						else
						{
							output_index += 64;
						}
					}
				}

				// check that all return values have been marshaled
				if (output_index != output_length)
				{
					System.err.println(
						"" +
						"EFIM_afu_o: ERROR: output_index "+output_index+" != output_length "+output_length+""
					);
					return_value = -3;
				}
			}
		}
		return return_value;
	}

		/**
		 * This is the worker that performs one afu_o call and reports the result through its
		 * ticket. It is used both for queued calls and for the temporary-ticket blocking path.
		 */
		public static class trpc_nonblocking_EFIM_afu_o extends Thread
		{
			HarmonyServerHandle server_handle;
			float[] pcurves;
			int[] pcurves_dimension_1_size;
			HarmonyNBTicket nbticket;
			int trpc_use_backwards;
			private final HarmonyEFIM owner;

			public trpc_nonblocking_EFIM_afu_o(HarmonyEFIM owner, HarmonyServerHandle server_handle, float[] pcurves, int[] pcurves_dimension_1_size, HarmonyNBTicket nbticket, int in_backwards)
			{
				super("trpc_nonblocking_EFIM_afu_o"+"_thread");
				this.owner = owner;
				this.server_handle = server_handle;
				this.pcurves = pcurves;
				this.pcurves_dimension_1_size = pcurves_dimension_1_size;
				this.nbticket = nbticket;
				this.trpc_use_backwards = in_backwards;
			}

			public void free()
			{
				server_handle = null;
				nbticket = null;
			}

			public void run()
			{
				int retval = 0;
				if (trpc_use_backwards == 0)
					retval = owner.trpc_blocking_EFIM_afu_o(server_handle, pcurves, pcurves_dimension_1_size, nbticket);
				else
				{
					BridgeEFIM impl = new BridgeEFIM();
					retval = impl.afu_o(server_handle, pcurves, pcurves_dimension_1_size, nbticket);
				}

				// The result is passed to finished() so that a caller blocked on the ticket can
				// read it through check_progress.
				if (nbticket != null)
					nbticket.finished(retval);

				// References are dropped after finishing, so the handle and ticket are not kept
				// alive by a finished thread.
				free();
			}
		}

	/**
	 * With no ticket, this call blocks and returns the server's result. With a ticket, it queues
	 * the call on the handle and returns 0 at once, and the real result arrives through the
	 * ticket.
	 */
	public int afu_o(HarmonyServerHandle server_handle, float[] pcurves, int[] pcurves_dimension_1_size, HarmonyNBTicket nbticket)
	{
		int return_value = 0;
		int backwards = 0; // false;
		boolean nonblocking_call = false; // assume blocking call
		if (server_handle != null && server_handle.backwards)
			backwards = 1; // true;

		if (!nonblocking_call)
		{
			if (nbticket == null)
			{
				// When the handle is in backwards mode and there is no ticket, BridgeEFIM is
				// called directly on the caller's thread.
				if (backwards != 0)
				{
					BridgeEFIM impl = new BridgeEFIM();
					return_value = impl.afu_o(server_handle, pcurves, pcurves_dimension_1_size, nbticket);
				}
				else
				{
					// no NBTicket registered;
					// will make a temporary NBTicket and create a blocking version of the call
					HarmonyNBTicket bticket = new HarmonyNBTicket();
					Thread trpc_thread = new trpc_nonblocking_EFIM_afu_o(this, server_handle, pcurves, pcurves_dimension_1_size, bticket, backwards);
					trpc_thread.start();
					// This waits until the worker calls finished() on the temporary ticket. The
					// result is then read from trpc_progress[0].
					bticket.block();
					bticket.cancel();
					trpc_thread = null;
					double[] timeout = new double[1];
					int[] client_timeout = new int[1];
					int[] trpc_progress = new int[1];
					bticket.check_progress(timeout, client_timeout, trpc_progress);
					bticket = null;
					return_value = trpc_progress[0];
				}
			}
			else
			{
				// caller supplied an NBTicket;
				// queue the call on the server handle
				return_value = 0;
				nbticket.server_handle = server_handle;
				Thread trpc_thread = new trpc_nonblocking_EFIM_afu_o(this, server_handle, pcurves, pcurves_dimension_1_size, nbticket, backwards);
				// The thread is handed to the server handle rather than started here. The handle
				// decides when it runs.
				server_handle.addFunction(trpc_thread);
				trpc_thread = null;
			}
		}
		return return_value;
	}


	/**
	 * json_length is the number of entries to send. It is written as the leading 4-byte count even
	 * when json is null.
	 */
	public int trpc_blocking_EFIM_asu_i(HarmonyServerHandle server_handle, byte[][] json, int json_length, HarmonyNBTicket nbticket)
	{
		int output_index = 0, output_length = 0, trpc_version, encrypt;
		int input_index = 0, input_length = 0;
		int return_value = 0;
		int i, j;
		byte[] input_buffer = null, output_buffer = null;
		boolean zero_terminator;
		int fish_error = 0;

		final int client_Callback = 0;

		// marker written before each argument that is present
		final int trpc_command_version = 16;

		if (server_handle == null)
			return -12;

		synchronized (server_handle.fish_state_mutex)
		{
			long fish_counter = EFRPCUtility.getFishCounter(server_handle);
			trpc_version = server_handle.trpc_version;
			encrypt = server_handle.encrypt;
			zero_terminator = server_handle.zero_terminator;

			// calculate the length of the request buffer
			input_length = 0;
			input_length++;
			if (json != null)
			{
				// Each element adds a marker byte from version 2 on, plus its bytes up to the
				// terminator and the terminator itself. With version 2 and the strings "ab" and
				// "c", the length is 1 + 4 + (1 + 3) + (1 + 2) = 12.
				for (i = 0; i < json_length; i++)
				{
					if (trpc_version >= 2)
						input_length++;
					if (json[i] != null)
						input_length += EFRPCUtility.bytestrlen(json[i]) + 1;
				}
			}
			// The 4-byte element count is counted here, but it is written first, at index 0.
			input_length += 4;

			// create the request buffer
			if (input_length > 0)
			{
				input_buffer = new byte[input_length];
			}

			// marshal the input arguments into input_buffer
			input_index = 0;
			EFRPCUtility.int32ToBuffer(input_buffer, input_index, json_length, trpc_version, server_handle, encrypt);
			input_index += 4;
			if (json == null)
			{
				input_buffer[input_index++] = 0;
			}
			else
			{
				input_buffer[input_index++] = trpc_command_version;
				for (i = 0; i < json_length; i++)
				{
					if (json[i] == null)
					{
						input_buffer[input_index++] = 0;
					}
					else
					{
						if (trpc_version >= 2)
						{
							input_buffer[input_index++] = trpc_command_version;
						}

						// Only the bytes before the first zero are copied. The terminator is
						// written or encrypted separately below.
						int json_strlen = EFRPCUtility.bytestrlen(json[i]);
						System.arraycopy(json[i], 0, input_buffer, input_index, json_strlen);

						// From version 10 with encryption on, the terminator is encrypted along
						// with the text. Otherwise a plain zero byte ends the string.
						if (trpc_version >= 10 && encrypt == 1)
						{
							// encrypt the string together with its terminator
							input_buffer[input_index + json_strlen] = 0;
							for (j = input_index; j < input_index + json_strlen + 1; j++)
							{
								input_buffer[j] = EFRPCUtility.encryptByte(input_buffer[j], server_handle);
							}
							input_index += json_strlen + 1;
						}
						else
						{
							input_index += json_strlen;
							input_buffer[input_index++] = 0;
						}
					}
				}
			}

			// check that all arguments have been marshaled
			if (input_index != input_length)
			{
				System.err.println(
					"" +
					"EFIM_asu_i: ERROR: input_index "+input_index+" != input_length "+input_length+""
				);
			}

			int[] os_errno = new int[1];
			os_errno[0] = 0;

			if (fish_error != 0)
			{
				os_errno[0] = -89;
				{output_buffer = null;}
			}

			if (server_handle.m_socket == null)
			{
				os_errno[0] = -88;
				{output_buffer = null;}
			}

			if (os_errno[0] == 0)
				output_buffer = server_handle.m_socket.trpc_call("EFIM_asu_i", input_buffer, os_errno, trpc_version, /*TRPC_MAJOR_VERSION*/1, /*TRPC_MINOR_VERSION*/11, server_handle.timeout, client_Callback, fish_counter, nbticket);

			if (output_buffer != null)
				output_length = output_buffer.length;
			else if (os_errno[0] >= 0)
				os_errno[0] = -1030;

			// on trpc error, convert error into Harmony exception
			if (os_errno[0] < 0)
			{
				output_length = os_errno[0];
				return_value = (output_length == (-2)) ? -2 :     output_length == (-4) ? -99 :
					output_length == (-90) ? -102 :     output_length == (-1027) ? -103 :
						output_length == (-1030) ? -10 :     output_length == (-1035) ? -60 :
							output_length == (-89) ? -41 :     output_length == (-88) ? -12 :
								output_length == (-87) ? -24 : /*other errors*/ -100;
			}

			// unmarshal the return values into the corresponding parameters
			if (output_length >= 0)
			{
				return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
				output_index += 4;

				// check that all return values have been marshaled
				if (output_index != output_length)
				{
					System.err.println(
						"" +
						"EFIM_asu_i: ERROR: output_index "+output_index+" != output_length "+output_length+""
					);
					return_value = -3;
				}
			}
		}
		return return_value;
	}

		public static class trpc_nonblocking_EFIM_asu_i extends Thread
		{
			HarmonyServerHandle server_handle;
			/**
			 * These fields hold the same values as asu_i's json and json_length.
			 */
			byte[][] bleh;
			int bleh_dimension_1_size;
			HarmonyNBTicket nbticket;
			int trpc_use_backwards;
			private final HarmonyEFIM owner;

			public trpc_nonblocking_EFIM_asu_i(HarmonyEFIM owner, HarmonyServerHandle server_handle, byte[][] bleh, int bleh_dimension_1_size, HarmonyNBTicket nbticket, int in_backwards)
			{
				super("trpc_nonblocking_EFIM_asu_i"+"_thread");
				this.owner = owner;
				this.server_handle = server_handle;
				this.bleh = bleh;
				this.bleh_dimension_1_size = bleh_dimension_1_size;
				this.nbticket = nbticket;
				this.trpc_use_backwards = in_backwards;
			}

			public void free()
			{
				server_handle = null;
				bleh = null;
				nbticket = null;
			}

			public void run()
			{
				int retval = 0;
				if (trpc_use_backwards == 0)
					retval = owner.trpc_blocking_EFIM_asu_i(server_handle, bleh, bleh_dimension_1_size, nbticket);
				else
				{
					BridgeEFIM impl = new BridgeEFIM();
					retval = impl.asu_i(server_handle, bleh, bleh_dimension_1_size, nbticket);
				}

				if (nbticket != null)
					nbticket.finished(retval);

				free();
			}
		}

	/**
	 * This follows the same blocking and queued paths as afu_o.
	 */
	public int asu_i(HarmonyServerHandle server_handle, byte[][] json, int json_length, HarmonyNBTicket nbticket)
	{
		int return_value = 0;
		int backwards = 0; // false;
		boolean nonblocking_call = false; // assume blocking call
		if (server_handle != null && server_handle.backwards)
			backwards = 1; // true;

		if (!nonblocking_call)
		{
			if (nbticket == null)
			{
				if (backwards != 0)
				{
					BridgeEFIM impl = new BridgeEFIM();
					return_value = impl.asu_i(server_handle, json, json_length, nbticket);
				}
				else
				{
					// no NBTicket registered;
					// will make a temporary NBTicket and create a blocking version of the call
					HarmonyNBTicket bticket = new HarmonyNBTicket();
					Thread trpc_thread = new trpc_nonblocking_EFIM_asu_i(this, server_handle, json, json_length, bticket, backwards);
					trpc_thread.start();
					bticket.block();
					bticket.cancel();
					trpc_thread = null;
					double[] timeout = new double[1];
					int[] client_timeout = new int[1];
					int[] trpc_progress = new int[1];
					bticket.check_progress(timeout, client_timeout, trpc_progress);
					bticket = null;
					return_value = trpc_progress[0];
				}
			}
			else
			{
				// caller supplied an NBTicket;
				// queue the call on the server handle
				return_value = 0;
				nbticket.server_handle = server_handle;
				Thread trpc_thread = new trpc_nonblocking_EFIM_asu_i(this, server_handle, json, json_length, nbticket, backwards);
				server_handle.addFunction(trpc_thread);
				trpc_thread = null;
			}
		}
		return return_value;
	}


	public void trpc_blocking_EFIM_query_api_version(HarmonyServerHandle server_handle, int[] efi_major_version, int[] efi_minor_version, HarmonyNBTicket nbticket)
	{
		int output_index = 0, output_length = 0, trpc_version, encrypt;
		int input_index = 0, input_length = 0;
		byte[] input_buffer = null, output_buffer = null;
		boolean zero_terminator;
		int fish_error = 0;

		final int client_Callback = 0;

		// marker written before each argument that is present
		final int trpc_command_version = 16;

		if (server_handle == null)
			return;

		synchronized (server_handle.fish_state_mutex)
		{
			long fish_counter = EFRPCUtility.getFishCounter(server_handle);
			trpc_version = server_handle.trpc_version;
			encrypt = server_handle.encrypt;
			zero_terminator = server_handle.zero_terminator;

			// calculate the length of the request buffer
			input_length = 0;
			input_length++;
			input_length++;

			// create the request buffer
			if (input_length > 0)
			{
				input_buffer = new byte[input_length];
			}

			// marshal the input arguments into input_buffer
			input_index = 0;
			// The minor version's flag is sent before the major version's. The reply is read back
			// in the same order below.
			if (efi_minor_version == null)
			{
				input_buffer[input_index++] = 0;
			}
			else
			{
				input_buffer[input_index++] = trpc_command_version;
			}
			if (efi_major_version == null)
			{
				input_buffer[input_index++] = 0;
			}
			else
			{
				input_buffer[input_index++] = trpc_command_version;
			}

			// check that all arguments have been marshaled
			if (input_index != input_length)
			{
				System.err.println(
					"" +
					"EFIM_query_api_version: ERROR: input_index "+input_index+" != input_length "+input_length+""
				);
			}

			int[] os_errno = new int[1];
			os_errno[0] = 0;

			if (fish_error != 0)
			{
				os_errno[0] = -89;
				{output_buffer = null;}
			}

			if (server_handle.m_socket == null)
			{
				os_errno[0] = -88;
				{output_buffer = null;}
			}

			if (os_errno[0] == 0)
				output_buffer = server_handle.m_socket.trpc_call("EFIM_query_api_version", input_buffer, os_errno, trpc_version, /*TRPC_MAJOR_VERSION*/1, /*TRPC_MINOR_VERSION*/11, server_handle.timeout, client_Callback, fish_counter, nbticket);

			if (output_buffer != null)
				output_length = output_buffer.length;
			else if (os_errno[0] >= 0)
				os_errno[0] = -1030;

			// on trpc error, skip unmarshaling
			if (os_errno[0] < 0)
				output_length = os_errno[0];

			// unmarshal the return values into the corresponding parameters
			if (output_length >= 0)
			{
				if (efi_minor_version != null)
				{
					if (output_buffer[output_index++] == 0)
					{
						efi_minor_version = null;
					}
					else
					{
						efi_minor_version[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
						output_index += 4;
					}
				}
				else
				{
					if (output_buffer[output_index++] != 0)
					{
						output_index += 4;
					}
				}
				if (efi_major_version != null)
				{
					if (output_buffer[output_index++] == 0)
					{
						efi_major_version = null;
					}
					else
					{
						efi_major_version[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
						output_index += 4;
					}
				}
				else
				{
					if (output_buffer[output_index++] != 0)
					{
						output_index += 4;
					}
				}

				// check that all return values have been marshaled
				if (output_index != output_length)
				{
					System.err.println(
						"" +
						"EFIM_query_api_version: ERROR: output_index "+output_index+" != output_length "+output_length+""
					);
				}
			}
		}
	}

		public static class trpc_nonblocking_EFIM_query_api_version extends Thread
		{
			HarmonyServerHandle server_handle;
			int[] major_version;
			int[] minor_version;
			HarmonyNBTicket nbticket;
			int trpc_use_backwards;
			private final HarmonyEFIM owner;

			public trpc_nonblocking_EFIM_query_api_version(HarmonyEFIM owner, HarmonyServerHandle server_handle, int[] major_version, int[] minor_version, HarmonyNBTicket nbticket, int in_backwards)
			{
				super("trpc_nonblocking_EFIM_query_api_version"+"_thread");
				this.owner = owner;
				this.server_handle = server_handle;
				this.major_version = major_version;
				this.minor_version = minor_version;
				this.nbticket = nbticket;
				this.trpc_use_backwards = in_backwards;
			}

			public void free()
			{
				server_handle = null;
				nbticket = null;
			}

			public void run()
			{
				if (trpc_use_backwards == 0)
					owner.trpc_blocking_EFIM_query_api_version(server_handle, major_version, minor_version, nbticket);
				else
				{
					BridgeEFIM impl = new BridgeEFIM();
					impl.query_api_version(server_handle, major_version, minor_version, nbticket);
				}

				if (nbticket != null)
					nbticket.finished();

				free();
			}
		}

	/**
	 * This follows the same paths as afu_o, but no result value is returned.
	 */
	public void query_api_version(HarmonyServerHandle server_handle, int[] major_version, int[] minor_version, HarmonyNBTicket nbticket)
	{
		int backwards = 0; // false;
		boolean nonblocking_call = false; // assume blocking call
		if (server_handle != null && server_handle.backwards)
			backwards = 1; // true;

		if (!nonblocking_call)
		{
			if (nbticket == null)
			{
				if (backwards != 0)
				{
					BridgeEFIM impl = new BridgeEFIM();
					impl.query_api_version(server_handle, major_version, minor_version, nbticket);
				}
				else
				{
					// no NBTicket registered;
					// will make a temporary NBTicket and create a blocking version of the call
					HarmonyNBTicket bticket = new HarmonyNBTicket();
					Thread trpc_thread = new trpc_nonblocking_EFIM_query_api_version(this, server_handle, major_version, minor_version, bticket, backwards);
					trpc_thread.start();
					bticket.block();
					bticket.cancel();
					trpc_thread = null;
					double[] timeout = new double[1];
					int[] client_timeout = new int[1];
					int[] trpc_progress = new int[1];
					bticket.check_progress(timeout, client_timeout, trpc_progress);
					bticket = null;
				}
			}
			else
			{
				// caller supplied an NBTicket;
				// queue the call on the server handle
				nbticket.server_handle = server_handle;
				Thread trpc_thread = new trpc_nonblocking_EFIM_query_api_version(this, server_handle, major_version, minor_version, nbticket, backwards);
				server_handle.addFunction(trpc_thread);
				trpc_thread = null;
			}
		}
	}


		public static class trpc_nonblocking_EFIM_client_api_version extends Thread
		{
			int[] major_version;
			int[] minor_version;
			HarmonyNBTicket nbticket;
			int trpc_use_backwards;
			private final HarmonyEFIM owner;

			public trpc_nonblocking_EFIM_client_api_version(HarmonyEFIM owner, int[] major_version, int[] minor_version, HarmonyNBTicket nbticket, int in_backwards)
			{
				super("trpc_nonblocking_EFIM_client_api_version"+"_thread");
				this.owner = owner;
				this.major_version = major_version;
				this.minor_version = minor_version;
				this.nbticket = nbticket;
				this.trpc_use_backwards = in_backwards;
			}

			public void free()
			{
				nbticket = null;
			}

			public void run()
			{
				if (trpc_use_backwards == 0)
					owner.trpc_blocking_EFIM_client_api_version(major_version, minor_version, nbticket);
				else
				{
					BridgeEFIM impl = new BridgeEFIM();
					impl.client_api_version(major_version, minor_version, nbticket);
				}

				if (nbticket != null)
					nbticket.finished();

				free();
			}
		}

	/**
	 * No server handle is involved here. With a ticket, the worker thread is started directly
	 * instead of being queued.
	 */
	public void client_api_version(int[] major_version, int[] minor_version, HarmonyNBTicket nbticket)
	{
		int backwards = 0; // false;

		if (nbticket == null)
		{
			// backwards is always 0 in this method, so the temporary-ticket path is always taken
			// when no ticket is given.
			if (backwards == 0)
			{
				// no NBTicket registered;
				// will make a temporary NBTicket and create a blocking version of the call
				HarmonyNBTicket bticket = new HarmonyNBTicket();
				Thread trpc_thread = new trpc_nonblocking_EFIM_client_api_version(this, major_version, minor_version, bticket, backwards);
				trpc_thread.start();
				bticket.block();
				bticket.cancel();
				trpc_thread = null;
				double[] timeout = new double[1];
				int[] client_timeout = new int[1];
				int[] trpc_progress = new int[1];
				bticket.check_progress(timeout, client_timeout, trpc_progress);
				bticket = null;
			}
		}
		else
		{
			// caller supplied an NBTicket;
			// run the call on its own thread
			nbticket.server_handle = null;
			Thread trpc_thread = new trpc_nonblocking_EFIM_client_api_version(this, major_version, minor_version, nbticket, backwards);
			trpc_thread.start();
			trpc_thread = null;
		}
	}


	void trpc_blocking_EFIM_client_api_version(int[] major_version, int[] minor_version, HarmonyNBTicket nbticket)
	{
		// These are the same major and minor numbers, 1 and 11, that every trpc_call in this class
		// sends.
		major_version[0] = 1;
		minor_version[0] = 11;
	}
}
