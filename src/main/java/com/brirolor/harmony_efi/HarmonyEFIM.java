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

}
