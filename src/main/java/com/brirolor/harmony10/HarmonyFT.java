package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeFT;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class HarmonyFT {

  public static final int XFER_BLOCK_SIZE = 131072;

  int trpc_blocking_FT_openSession(HarmonyServerHandle server_handle, HarmonySessionHandle handle, HarmonyNBTicket nbticket) {
    return trpc_physical_FT_openSession(server_handle, server_handle.username, server_handle.password, handle, (HarmonyNBTicket)null);
  }

  /**
   * Streams a local file to the remote file in blocks of XFER_BLOCK_SIZE. Returns -5 if the local
   * file is missing, -3 on a local I/O error, and otherwise the last write status.
   */
  int trpc_blocking_FT_putFile(HarmonySessionHandle handle, byte[] local_file, byte[] remote_file, HarmonyNBTicket nbticket) {
    int status = 0;
    boolean bail = false;
    boolean xfer_done = false;
    long file_length = 0;
    FileInputStream fis = null;
    File file = null;
    byte[] data = null;
    int offset = 0;
    try {
      file = new File(new String(local_file));
      fis = new FileInputStream(file);
      // The length is read once here and used only for progress. A length of zero leaves progress
      // at 0.0.
      file_length = file.length();
      while (xfer_done == false) {
        data = new byte[XFER_BLOCK_SIZE];
        int length = fis.read(data, 0, XFER_BLOCK_SIZE);
        if (length < 1) {
  	  xfer_done = true;
        } else {
	  // The remote position advances by the bytes actually read, so a short read still lands at
	  // the right offset.
	  status = write(handle, remote_file, data, offset, length, (HarmonyNBTicket)null);
	  if (status != 0) {
	    bail = true;
	    xfer_done = true;
	  } else {
	    offset += length;
	    if (nbticket != null) {
	      double percent_done = 0.0;
	      if (file_length > 0) {
	        // For example, 131072 bytes sent of a 262144-byte file reports 50.0.
	        percent_done = (100.0 * offset) / file_length;
	      }
	      // A nonzero reply from update_progress ends the loop while status is still 0.
	      if (nbticket.update_progress(percent_done, 0) != 0) {
	        xfer_done = true;
	      }
	    }
	  }
        }
        data = null;
	Thread.yield();
      }
      fis.close();
      fis = null;
      data = null;
    } catch (FileNotFoundException fnfe) {
      status = -5;
    } catch (IOException ioe) {
      status = -3;
    }

    return status;
  }

  /**
   * Copies the remote file into a local file, which is created or truncated before the remote
   * length is checked. The remote length is used only for progress.
   */
  int trpc_blocking_FT_getFile(HarmonySessionHandle handle, byte[] remote_file, byte[] local_file, HarmonyNBTicket nbticket) {
    int status = 0;
    boolean bail = false;
    boolean xfer_done = false;
    long file_length = 0;
    FileOutputStream fos = null;
    File file = null;
    byte[] data = null;
    int offset = 0;
    int[] tmp_file_length = new int[1];
    int[] length = new int[1];
    try {
      file = new File(new String(local_file));
      fos = new FileOutputStream(file);
      status = getFileLength(handle, remote_file, tmp_file_length, (HarmonyNBTicket)null);
      if (status == 0) {
        while (xfer_done == false) {
          data = new byte[XFER_BLOCK_SIZE];
          // length[0] is reset before each read, because read() overwrites it with the number of
          // bytes received.
          length[0] = XFER_BLOCK_SIZE;
          status = read(handle, remote_file, data, offset, length, (HarmonyNBTicket)null);
          if (status != 0) {
	    xfer_done = true;
	    bail = true;
          } else {
	    // A zero-byte read marks the end of the remote file.
	    if (length[0] < 1) {
	      xfer_done = true;
	    }
	    if (xfer_done == false) {
	      fos.write(data, 0, length[0]);
	      offset += length[0];
	      if (nbticket != null) {
	        double percent_done = 0.0;
	        if (tmp_file_length[0] > 0) {
		  percent_done = (100.0 * offset) / tmp_file_length[0];
	        }
	        if (nbticket.update_progress(percent_done, 0) != 0) {
		  xfer_done = true;
	        }
	      }
	    }
          }
          data = null;
	  Thread.yield();
        }
      } 
      fos.close();
      fos = null;
      data = null;
    } catch (FileNotFoundException fnfe) {
      status = -5;
    } catch (IOException ioe) {
      status = -3;
    }

    return status;
  }

  // sends the data in blocks of at most XFER_BLOCK_SIZE bytes
  int trpc_blocking_FT_write(HarmonySessionHandle handle, byte[] remote_file, byte[] data, int offset, int length, HarmonyNBTicket nbticket) {
    boolean xfer_done = false;
    int byte_offset = 0;
    byte[] data_ptr = null;
    int status = -1;
    int xfer_length = 0;

    while (xfer_done == false) {
      xfer_length = XFER_BLOCK_SIZE;
      if ((byte_offset + xfer_length) > length) {
        xfer_length = length - byte_offset;
      }
      if (xfer_length < 1) {
        xfer_done = true;
      } else {
        data_ptr = new byte[xfer_length];
        System.arraycopy(data, byte_offset, data_ptr, 0, xfer_length);
        // The remote position is offset plus the bytes already sent in this call.
        status = trpc_physical_FT_write(handle, remote_file, data_ptr, offset + byte_offset, xfer_length, (HarmonyNBTicket)null);
        data_ptr = null;
        if (status != 0) {
          xfer_done = true;
        }
        byte_offset += xfer_length;
        if (nbticket != null) {
          double percent_done = 0.0;
          if (length > 0) {
            percent_done = (100.0 * byte_offset) / length;
          }
          if (nbticket.update_progress(percent_done, 0) != 0) {
            xfer_done = true;
          }
        }
      }
      Thread.yield();
    }

    return status;
  }

  // reads the data in blocks of at most XFER_BLOCK_SIZE bytes; length[0] returns the bytes read
  int trpc_blocking_FT_read(HarmonySessionHandle handle, byte[] remote_file, byte[] data, int offset, int [] length, HarmonyNBTicket nbticket) {
    boolean xfer_done = false;
    int byte_offset = 0;
    byte[] data_ptr = null;
    int status = -1;
    int [] xfer_length = new int[1];

    while (xfer_done == false) {
      xfer_length[0] = XFER_BLOCK_SIZE;
      if ((byte_offset + xfer_length[0]) > length[0]) {
        // The last block is trimmed to the bytes still wanted.
        xfer_length[0] = length[0] - byte_offset;
      }
      if (xfer_length[0] < 1) {
        xfer_done = true;
      }
      if (xfer_done == false) {
        data_ptr = new byte[xfer_length[0]];
        status = trpc_physical_FT_read(handle, remote_file, data_ptr, offset + byte_offset, xfer_length, (HarmonyNBTicket)null);
	// xfer_length[0] now holds what the physical read returned, so only that many bytes are
	// copied.
	System.arraycopy(data_ptr, 0, data, byte_offset, xfer_length[0]);
        data_ptr = null;
      }
      if (status != 0) {
        xfer_done = true;
      }
      // A zero-length block means nothing more is available and ends the loop.
      if (xfer_length[0] < 1) {
        xfer_done = true;
      }
      if (xfer_done == false) {
        byte_offset += xfer_length[0];
        if (nbticket != null) {
          double percent_done = 0.0;
          if (length[0] > 0) {
            percent_done = (100.0 * byte_offset) / length[0];
          }
          if (nbticket.update_progress(percent_done, 0) != 0) {
            xfer_done = true;
          }
        }
      }
      Thread.yield();
    }
    // Reports the bytes actually received, which may be fewer than requested.
    length[0] = byte_offset;
    data_ptr = null;

    return status;
  }

  int trpc_blocking_FT_open(HarmonySessionHandle handle, byte[] remote_file, HarmonyNBTicket nbticket) {
    System.err.println("NOTICE: open doesnt actually do anything...");
    return 0;
  }

  int trpc_blocking_FT_close(HarmonySessionHandle handle, byte[] remote_file, HarmonyNBTicket nbticket) {
    System.err.println("NOTICE: close doesnt actually do anything...");
    return 0;
  }

/**
 * Builds the FT_openSession request, sends it and decodes the reply. Everything from reading the
 * fish counter to decoding runs under fish_state_mutex, so calls on one server handle never
 * interleave. Returns a server return code, a mapped transport error or -12 when in_server_handle
 * is null.
 */
public int trpc_physical_trpc_blocking_FT_openSession(HarmonyServerHandle in_server_handle, byte[] in_username, byte[] in_password, HarmonySessionHandle out_handle, HarmonyNBTicket nbticket) {
int call_status = 0;
int input_offset = 0;
int input_length = 0;
int output_length = 0;
int output_offset = 0;
byte[] input_buffer = null;
byte[] output_buffer = null;
int return_code = 0;  // return code from server
        int string_type_tag = 16;
        int made_bad_param = 0;
if (in_server_handle == null) { return -12;}
synchronized(in_server_handle.fish_state_mutex) {
long fish_offset = EFRPCUtility.getFishCounter(in_server_handle);
int trpc_version = in_server_handle.trpc_version;
int trpc_encrypt = in_server_handle.encrypt;
boolean zero_terminator = in_server_handle.zero_terminator;
                input_length += 1;

                if (in_username != null) {
                  input_length += EFRPCUtility.bytestrlen(in_username) + 1;

                }


                input_length += 1;

                if (in_password != null) {
                  input_length += EFRPCUtility.bytestrlen(in_password) + 1;

                }

input_length += 0;

        

if (input_length > 0) { input_buffer = new byte[input_length]; }

        if (out_handle == null) {
          made_bad_param = 1;
          input_buffer[input_offset++] = 0;
        } else {
          input_buffer[input_offset++] = 16;
        }


  if (in_password == null) {
    input_buffer[input_offset++] = 0;
  } else {
      input_buffer[input_offset++] = 16;
      int bytestrlen = EFRPCUtility.bytestrlen(in_password);
      System.arraycopy(in_password, 0, input_buffer, input_offset, bytestrlen);
          // Versions 10 and 11 encrypt only when the handle's encrypt flag is 1, version 12 and
          // later always encrypt, and versions below 10 never do.
          if (trpc_version >= 10 && ((trpc_version < 12) ? (trpc_encrypt == 1) : true)) {
            // encrypt the string together with its terminator
            input_buffer[input_offset + bytestrlen] = 0;
            for (int i = input_offset; i < input_offset + bytestrlen + 1; i += 1) {
              input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], in_server_handle);
            }
            input_offset += bytestrlen + 1;
          } else {
            // just send the bytes
            input_offset += bytestrlen;
            input_buffer[input_offset++] = 0;  // null term after all
          }
  }

  if (in_username == null) {
    input_buffer[input_offset++] = 0;
  } else {
      input_buffer[input_offset++] = 16;
      int bytestrlen = EFRPCUtility.bytestrlen(in_username);
      System.arraycopy(in_username, 0, input_buffer, input_offset, bytestrlen);
          // The same encryption rule as for the password, applied per byte through the server
          // handle.
          if (trpc_version >= 10 && ((trpc_version < 12) ? (trpc_encrypt == 1) : true)) {
            // encrypt the string together with its terminator
            input_buffer[input_offset + bytestrlen] = 0;
            for (int i = input_offset; i < input_offset + bytestrlen + 1; i += 1) {
              input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], in_server_handle);
            }
            input_offset += bytestrlen + 1;
          } else {
            // just send the bytes
            input_offset += bytestrlen;
            input_buffer[input_offset++] = 0;  // null term after all
          }
  }

      // really make sure we filled the buffer properly
        if (input_offset != input_length) {
           System.err.println("FT_openSession: ERROR: input_index " + input_offset + " != input_length " + input_length);
        }
      
      // DO THE CALL

      int[] the_server_return_code = new int[1];
      the_server_return_code[0] = 0;

      // A missing out_handle or socket makes the call skip the network, and the mapping below
      // turns these codes into -41 and -12.
      if (made_bad_param != 0) {
        the_server_return_code[0] = -89;
        output_buffer = null;
      }
      if (in_server_handle.m_socket == null) {
        the_server_return_code[0] = -88;
        output_buffer = null;
      }

      if (the_server_return_code[0] == 0) {
        // do the trpc thing
        output_buffer = in_server_handle.m_socket.trpc_call("FT_openSession", input_buffer, the_server_return_code, trpc_version, 1, 3, in_server_handle.timeout, 0, fish_offset, nbticket);
      }

      // A null reply with no negative transport code is treated as -1030, which maps to -10, so a
      // missing buffer never reaches the decoder.
      if (output_buffer != null) {
        output_length = output_buffer.length;
      } else if (the_server_return_code[0] >= 0) {
       the_server_return_code[0] = -1030;
      }

      // map the transport error to the returned error code
      if (the_server_return_code[0] < 0) {
         // A negative transport code is stored in output_length so the decode block below is
         // skipped.
         output_length = the_server_return_code[0];
	 if (output_length == -2) {
	   return_code = -2;
  	 } else if (output_length == -4) {
	     return_code = -99;
	 } else if (output_length == -90) {
	     return_code = -102;
	 } else if (output_length == -1027) {
	     return_code = -103;
	 } else if (output_length == -1030) {
	     return_code = -10;
	 } else if (output_length == -1035) {
	     return_code = -60;
	 } else if (output_length == -89) {
  	     return_code = -41;
	 } else if (output_length == -88) {
	     return_code = -12;
	 } else if (output_length == -87) {
	     return_code = -24;
  	 } else {
	     return_code = -100;
	 }
      }

      if (out_handle != null) { out_handle.server_handle = in_server_handle; }

      // The reply holds an int32 return code, one presence byte and, if that byte is nonzero, an
      // int32 secure handle. That is 5 or 9 bytes, and any other length gives -3.
      if (output_length >= 0) {

        return_code = EFRPCUtility.bufferToint32(output_buffer, output_offset, trpc_version, in_server_handle, trpc_encrypt);
        output_offset += 4;

        // deserialize optional handle.secure_handle
        if (output_buffer[output_offset++] == 0) {
          // no secure handle returned
        } else {
          // A nonzero presence byte means the server returned a handle. out_handle is non-null
          // here because a null one stops the call before the network.
          out_handle.secure_handle = EFRPCUtility.bufferToint32(output_buffer, output_offset, trpc_version, in_server_handle, trpc_encrypt);
          output_offset += 4;
        }

        // really make sure we pulled the buffer properly
          if (output_offset != output_length) {
             System.err.println("FT_openSession: ERROR: output_index " + output_offset + " != output_length " + output_length);
             return_code = -3;
          }

      }

 } // end sync mutex
return return_code;
}

/**
 * When nbticket is null, the call waits on a private ticket and returns its done status. Otherwise
 * it returns 0 at once and the result arrives through the caller's ticket.
 */
public int trpc_physical_FT_openSession(HarmonyServerHandle server_handle, byte[] username, byte[] password, HarmonySessionHandle out_handle, HarmonyNBTicket nbticket) {
  int return_code = 0;
  boolean trpc_use_backwards = false;
  if (trpc_use_backwards == false) {
        if (nbticket == null) {
          HarmonyNBTicket nbSyncTicket = new HarmonyNBTicket();
          // The queued function runs the physical call and then reports through the ticket's
          // finished().
          server_handle.addFunction(new trpc_physical_trpc_nonblocking_FT_openSession(this, server_handle, username, password, out_handle, nbSyncTicket, ((trpc_use_backwards) ? 1 : 0) ));
          nbSyncTicket.block();
          // The sync ticket is cancelled once block() returns, and its done status is read only
          // after that.
          nbSyncTicket.cancel();
          double[] percent_done = new double[1];
          int[] bytes_done = new int[1];
          int[] done_status = new int[1];
          nbSyncTicket.check_progress(percent_done, bytes_done, done_status);
          nbSyncTicket = null;
          return_code = done_status[0];  // give the done status back
        } else {
          return_code = 0;  // the result arrives through the ticket
          nbticket.server_handle = server_handle;
          server_handle.addFunction(new trpc_physical_trpc_nonblocking_FT_openSession(this, server_handle, username, password, out_handle, nbticket, ((trpc_use_backwards) ? 1 : 0) ));
          nbticket = null;
        }
  }

  return return_code;
}

/**
 * The queued worker for the physical openSession. run() reports its status through the ticket and
 * then drops its references.
 */
public static class trpc_physical_trpc_nonblocking_FT_openSession extends Thread {
  private final HarmonyFT _outer;
  HarmonyServerHandle server_handle;
  byte[] username;
  byte[] password;
  HarmonySessionHandle handle;
  HarmonyNBTicket nbticket;
  int trpc_use_backwards;

  public trpc_physical_trpc_nonblocking_FT_openSession(HarmonyFT outer, HarmonyServerHandle server_handle, byte[] username, byte[] password, HarmonySessionHandle handle, HarmonyNBTicket nbticket, int trpc_use_backwards) {
    super("trpc_physical_trpc_nonblocking_FT_openSession_thread");
    _outer = outer;
    this.server_handle = server_handle;
    this.username = username;
    this.password = password;
    this.handle = handle;
    this.nbticket = nbticket;
    this.trpc_use_backwards = trpc_use_backwards;
  }

  public void free() {
    server_handle = null;
    username = null;
    password = null;
    handle = null;
    nbticket = null;
  }

  public void run() {
    int status = 0;
	if (trpc_use_backwards == 0) {
    status = _outer.trpc_physical_trpc_blocking_FT_openSession(server_handle, username, password, handle, nbticket);
	}
    if (nbticket != null) {
      nbticket.finished(status);
    }
    this.free();
  }
}

  /**
   * Server handles flagged backwards go through BridgeFT, and all others go through the TRPC path
   * on a new thread. A null nbticket makes the call block and return the final status. Otherwise
   * it returns 0 and reports through the ticket.
   */
  public int openSession(HarmonyServerHandle server_handle, HarmonySessionHandle handle, HarmonyNBTicket nbticket) {
    int return_code = 0;
    boolean trpc_use_backwards = false;
    if (server_handle != null) {
	if (server_handle.backwards) {
		trpc_use_backwards = true;
	}
    }
      if (nbticket == null) {
        if (trpc_use_backwards) {
          return_code = new BridgeFT().openSession(server_handle, handle, nbticket);
        } else {
            HarmonyNBTicket nbSyncTicket = new HarmonyNBTicket();
            new trpc_nonblocking_FT_openSession(this, server_handle, handle, nbSyncTicket, ((trpc_use_backwards) ? 1 : 0) ).start();
            nbSyncTicket.block();
            nbSyncTicket.cancel();
            double[] percent_done = new double[1];
            int[] bytes_done = new int[1];
            int[] done_status = new int[1];
            nbSyncTicket.check_progress(percent_done, bytes_done, done_status);
            nbSyncTicket = null;
            return_code = done_status[0];  // give the done status back
        }
      } else {
            return_code = 0;  // the result arrives through the ticket
            nbticket.server_handle = server_handle;
            new trpc_nonblocking_FT_openSession(this, server_handle, handle, nbticket, ((trpc_use_backwards) ? 1 : 0) ).start();
            nbticket = null;
      }

    return return_code;
  }

/**
 * The thread that runs openSession, either through TRPC or through BridgeFT depending on
 * trpc_use_backwards.
 */
public static class trpc_nonblocking_FT_openSession extends Thread {
  private final HarmonyFT _outer;
  HarmonyServerHandle server_handle;
  HarmonySessionHandle handle;
  HarmonyNBTicket nbticket;
  int trpc_use_backwards;

  public trpc_nonblocking_FT_openSession(HarmonyFT outer, HarmonyServerHandle server_handle, HarmonySessionHandle handle, HarmonyNBTicket nbticket, int trpc_use_backwards) {
    super("trpc_nonblocking_FT_openSession_thread");
    _outer = outer;
    this.server_handle = server_handle;
    this.handle = handle;
    this.nbticket = nbticket;
    this.trpc_use_backwards = trpc_use_backwards;
  }

  public void free() {
    server_handle = null;
    handle = null;
    nbticket = null;
  }

  public void run() {
    int status = 0;
	if (trpc_use_backwards == 0) {
      status = _outer.trpc_blocking_FT_openSession(server_handle, handle, nbticket);
	} else {
      status = new BridgeFT().openSession(server_handle, handle, nbticket);
    }
    if (nbticket != null) {
      nbticket.finished(status);
    }
    this.free();
  }
}

/**
 * Sends the 4-byte secure handle and expects a reply of exactly one int32. Returns -12 when the
 * session has no server handle.
 */
public int trpc_blocking_FT_closeSession(HarmonySessionHandle in_handle, HarmonyNBTicket nbticket) {
int call_status = 0;
int input_offset = 0;
int input_length = 0;
int output_length = 0;
int output_offset = 0;
byte[] input_buffer = null;
byte[] output_buffer = null;
int return_code = 0;  // return code from server
        int string_type_tag = 16;
        int made_bad_param = 0;
// Reads in_handle.server_handle before the null check, so in_handle itself must not be null.
HarmonyServerHandle server_handle = in_handle.server_handle;
if (in_handle.server_handle == null) { return -12;}
// The mutex covers the counter read and the call, as in openSession.
synchronized(server_handle.fish_state_mutex) {
long fish_offset = EFRPCUtility.getFishCounter(server_handle);
int trpc_version = in_handle.server_handle.trpc_version;
int trpc_encrypt = in_handle.server_handle.encrypt;
boolean zero_terminator = in_handle.server_handle.zero_terminator;
input_length += 4;


input_length += 0;

        

if (input_length > 0) { input_buffer = new byte[input_length]; }



        EFRPCUtility.int32ToBuffer(input_buffer, input_offset, in_handle.secure_handle, trpc_version, server_handle, trpc_encrypt);
        input_offset += 4;

      // really make sure we filled the buffer properly
        if (input_offset != input_length) {
           System.err.println("FT_closeSession: ERROR: input_index " + input_offset + " != input_length " + input_length);
        }
      
      // DO THE CALL

      int[] the_server_return_code = new int[1];
      the_server_return_code[0] = 0;

      if (made_bad_param != 0) {
        the_server_return_code[0] = -89;
        output_buffer = null;
      }
      if (in_handle.server_handle.m_socket == null) {
        the_server_return_code[0] = -88;
        output_buffer = null;
      }

      if (the_server_return_code[0] == 0) {
        // do the trpc thing
        output_buffer = in_handle.server_handle.m_socket.trpc_call("FT_closeSession", input_buffer, the_server_return_code, trpc_version, 1, 3, in_handle.server_handle.timeout, 0, fish_offset, nbticket);
      }

      if (output_buffer != null) {
        output_length = output_buffer.length;
      } else if (the_server_return_code[0] >= 0) {
       // A missing reply with no error code becomes -1030, which maps to -10.
       the_server_return_code[0] = -1030;
      }

      // map the transport error to the returned error code
      if (the_server_return_code[0] < 0) {
         output_length = the_server_return_code[0];
	 if (output_length == -2) {
	   return_code = -2;
  	 } else if (output_length == -4) {
	     return_code = -99;
	 } else if (output_length == -90) {
	     return_code = -102;
	 } else if (output_length == -1027) {
	     return_code = -103;
	 } else if (output_length == -1030) {
	     return_code = -10;
	 } else if (output_length == -1035) {
	     return_code = -60;
	 } else if (output_length == -89) {
  	     return_code = -41;
	 } else if (output_length == -88) {
	     return_code = -12;
	 } else if (output_length == -87) {
	     return_code = -24;
  	 } else {
	     return_code = -100;
	 }
      }


      if (output_length >= 0) {

        return_code = EFRPCUtility.bufferToint32(output_buffer, output_offset, trpc_version, server_handle, trpc_encrypt);
        output_offset += 4;

        // really make sure we pulled the buffer properly
          if (output_offset != output_length) {
             System.err.println("FT_closeSession: ERROR: output_index " + output_offset + " != output_length " + output_length);
             return_code = -3;
          }

      }

 } // end sync mutex
return return_code;
}

/**
 * The thread that runs closeSession through TRPC or BridgeFT and reports the status through the
 * ticket.
 */
public static class trpc_nonblocking_FT_closeSession extends Thread {
  private final HarmonyFT _outer;
  HarmonySessionHandle handle;
  HarmonyNBTicket nbticket;
  int trpc_use_backwards;

  public trpc_nonblocking_FT_closeSession(HarmonyFT outer, HarmonySessionHandle handle, HarmonyNBTicket nbticket, int trpc_use_backwards) {
    super("trpc_nonblocking_FT_closeSession_thread");
    _outer = outer;
    this.handle = handle;
    this.nbticket = nbticket;
    this.trpc_use_backwards = trpc_use_backwards;
  }

  public void free() {
    handle = null;
    nbticket = null;
  }

  public void run() {
    int status = 0;
	if (trpc_use_backwards == 0) {
      status = _outer.trpc_blocking_FT_closeSession(handle, nbticket);
	} else {
      status = new BridgeFT().closeSession(handle, nbticket);
    }
    if (nbticket != null) {
      nbticket.finished(status);
    }
    this.free();
  }
}

}
