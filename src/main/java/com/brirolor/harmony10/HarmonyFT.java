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
import com.brirolor.harmony_core.HarmonyDirList;

public class HarmonyFT {

  /**
   * 131072 bytes, or 128 KiB, caps both the local file blocks that putFile reads and each remote
   * request made by the write and read splitters; a 300000-byte upload therefore goes out as
   * 131072 + 131072 + 37856 bytes.
   */
  public static final int XFER_BLOCK_SIZE = 131072;

  /**
   * Opens a session with the username and password stored on the server handle. The ticket it
   * receives is not used: it passes null onward, so trpc_physical_FT_openSession takes its waiting
   * route and this method returns the final status. A null server handle returns -12 before any of
   * its fields is read.
   */
  int trpc_blocking_FT_openSession(HarmonyServerHandle server_handle, HarmonySessionHandle handle, HarmonyNBTicket nbticket) {
    if (server_handle == null) { return -12; }
    return trpc_physical_FT_openSession(server_handle, server_handle.username, server_handle.password, handle, (HarmonyNBTicket)null);
  }

  /**
   * Uploads a local file by reading it in XFER_BLOCK_SIZE blocks and handing each block to the
   * public write with a null ticket, so every block is itself a blocking remote write placed at
   * the running file offset. Returns 0 on success or when the ticket asks to stop, the first
   * nonzero status from write, -5 when the local file cannot be opened, or -3 on any other I/O
   * error.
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
      // The local path is decoded from the whole byte array with the platform default charset, not
      // only up to a zero terminator as the remote names are.
      file = new File(new String(local_file));
      fis = new FileInputStream(file);
      // The length is taken once, before any reading, and is used only for the progress
      // percentage; a reported length of 0 leaves the percentage at 0.0 throughout.
      file_length = file.length();
      while (xfer_done == false) {
        // A fresh buffer each pass; only the first length bytes are handed on, so the unused tail
        // of a short final block never reaches the server.
        data = new byte[XFER_BLOCK_SIZE];
        int length = fis.read(data, 0, XFER_BLOCK_SIZE);
        // FileInputStream.read returns -1 at end of file; treating anything below 1 as the end
        // also stops on a zero-byte read.
        if (length < 1) {
  	  xfer_done = true;
        } else {
	  // Each block is written at remote offset offset, the sum of all earlier block lengths, so
	  // the blocks land back to back in the remote file.
	  status = write(handle, remote_file, data, offset, length, (HarmonyNBTicket)null);
	  if (status != 0) {
	    bail = true;
	    xfer_done = true;
	  } else {
	    // offset only grows after a successful write, so on failure it still counts just the bytes
	    // the server accepted.
	    offset += length;
	    if (nbticket != null) {
	      double percent_done = 0.0;
	      if (file_length > 0) {
	        // For a 300000-byte file the three blocks report 43.69, 87.38 and 100.0 percent.
	        percent_done = (100.0 * offset) / file_length;
	      }
	      // A nonzero return from update_progress ends the loop but leaves status at 0, so an
	      // upload stopped through the ticket returns 0 for the part already sent.
	      if (nbticket.update_progress(percent_done, 0) != 0) {
	        xfer_done = true;
	      }
	    }
	  }
        }
        data = null;
	// Hints the scheduler to let other runnable threads in between blocks, including the worker
	// threads that carry each write.
	Thread.yield();
      }
      fis.close();
      fis = null;
      data = null;
    } catch (FileNotFoundException fnfe) {
      // FileNotFoundException is a subclass of IOException, so it has to be caught first to get
      // its own code -5 instead of the general -3.
      status = -5;
    } catch (IOException ioe) {
      status = -3;
    }

    return status;
  }

  /**
   * Downloads a remote file into a local one: it creates or truncates the local file, asks the
   * server for the remote length through getFileLength, then pulls data with blocking read calls
   * of up to XFER_BLOCK_SIZE bytes and appends each reply until a read reports zero bytes. Returns
   * 0, the first failing status from getFileLength or read, -5 if the local file cannot be opened
   * for writing, or -3 on other I/O errors.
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
      // The local path is decoded from the whole byte array with the platform default charset.
      file = new File(new String(local_file));
      // The local file is opened before the remote length is fetched, so a failing getFileLength
      // still leaves an empty local file behind once the stream is closed below.
      fos = new FileOutputStream(file);
      // The remote length feeds only the progress percentage; the loop itself stops on a zero-byte
      // read, not on reaching this length.
      status = getFileLength(handle, remote_file, tmp_file_length, (HarmonyNBTicket)null);
      if (status == 0) {
        while (xfer_done == false) {
          // A fresh array per request, sized to the largest reply a single read call can deliver.
          data = new byte[XFER_BLOCK_SIZE];
          // length[0] goes in as the buffer capacity and comes back as the number of bytes
          // received, so it must be reset before every request.
          length[0] = XFER_BLOCK_SIZE;
          // The remote offset advances by what was actually received, so a short reply is followed
          // by a request that starts right after it.
          status = read(handle, remote_file, data, offset, length, (HarmonyNBTicket)null);
          if (status != 0) {
	    xfer_done = true;
	    bail = true;
          } else {
	    // A reply of zero bytes marks the end of the remote file and ends the loop without writing
	    // anything locally.
	    if (length[0] < 1) {
	      xfer_done = true;
	    }
	    if (xfer_done == false) {
	      // Only the bytes the server reported are written, so a short final block does not pad
	      // the local file.
	      fos.write(data, 0, length[0]);
	      offset += length[0];
	      if (nbticket != null) {
	        double percent_done = 0.0;
	        if (tmp_file_length[0] > 0) {
		  // With a remote length of 200000 the first full block reports 65.536 percent and the
		  // second 100.0.
		  percent_done = (100.0 * offset) / tmp_file_length[0];
	        }
	        // As in the upload, a stop request from the ticket ends the loop with status still 0.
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
      // FileOutputStream throws FileNotFoundException when the local file cannot be created or
      // opened for writing; it is caught before the general IOException for that reason.
      status = -5;
    } catch (IOException ioe) {
      status = -3;
    }

    return status;
  }

  // sends the data in blocks of at most XFER_BLOCK_SIZE bytes
  int trpc_blocking_FT_write(HarmonySessionHandle handle, byte[] remote_file, byte[] data, int offset, int length, HarmonyNBTicket nbticket) {
    // Splits one write into requests of at most XFER_BLOCK_SIZE bytes, each copied into its own
    // array and sent by trpc_physical_FT_write at remote offset offset + byte_offset. The bytes
    // are always taken from index 0 of the caller's array; offset only places them in the remote
    // file.
    boolean xfer_done = false;
    int byte_offset = 0;
    byte[] data_ptr = null;
    // status starts at -1, so a call with a length of 0 or less sends nothing and returns -1.
    int status = -1;
    int xfer_length = 0;

    while (xfer_done == false) {
      xfer_length = XFER_BLOCK_SIZE;
      // For length 300000 and offset 1000 the requests are 131072 bytes at 1000, 131072 at 132072
      // and 37856 at 263144; the fourth pass computes 0 and ends the loop.
      if ((byte_offset + xfer_length) > length) {
        xfer_length = length - byte_offset;
      }
      if (xfer_length < 1) {
        xfer_done = true;
      } else {
        // The per-request copy matches what the encoder expects:
        // trpc_physical_trpc_blocking_FT_write sends exactly the given count of bytes starting at
        // index 0 of the array it receives.
        data_ptr = new byte[xfer_length];
        System.arraycopy(data, byte_offset, data_ptr, 0, xfer_length);
        // The physical write is given a null ticket, so it waits on its own private ticket; the
        // caller's ticket only sees the percentages reported below.
        status = trpc_physical_FT_write(handle, remote_file, data_ptr, offset + byte_offset, xfer_length, (HarmonyNBTicket)null);
        data_ptr = null;
        // A failed request ends the loop and its status is returned; byte_offset and the progress
        // report below are still updated once for that chunk before the loop exits.
        if (status != 0) {
          xfer_done = true;
        }
        byte_offset += xfer_length;
        if (nbticket != null) {
          double percent_done = 0.0;
          if (length > 0) {
            // With length 200000 the progress after each request is 65.536 and then 100.0.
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
    // Reads up to length[0] bytes from the remote file, starting at remote offset offset, in
    // requests of at most XFER_BLOCK_SIZE bytes, and stores them from the start of data. On return
    // length[0] holds the total actually read. The loop ends when the requested total is reached,
    // a request fails or a reply reports zero bytes.
    boolean xfer_done = false;
    int byte_offset = 0;
    byte[] data_ptr = null;
    // status starts at -1, so a request for 0 bytes sends nothing, reports 0 bytes read and
    // returns -1.
    int status = -1;
    int [] xfer_length = new int[1];

    while (xfer_done == false) {
      xfer_length[0] = XFER_BLOCK_SIZE;
      // If length[0] is 200000 but only 150000 bytes remain past offset, the requests ask for
      // 131072 (get 131072), 68928 (get 18928) and 50000 (get 0), and length[0] ends as 150000; a
      // short reply does not end the loop on its own.
      if ((byte_offset + xfer_length[0]) > length[0]) {
        xfer_length[0] = length[0] - byte_offset;
      }
      if (xfer_length[0] < 1) {
        xfer_done = true;
      }
      if (xfer_done == false) {
        data_ptr = new byte[xfer_length[0]];
        // xfer_length goes in as the request size and comes back as the count of bytes received,
        // and the copy below uses the returned count.
        status = trpc_physical_FT_read(handle, remote_file, data_ptr, offset + byte_offset, xfer_length, (HarmonyNBTicket)null);
	// The reply is copied into data at byte_offset before status is examined.
	System.arraycopy(data_ptr, 0, data, byte_offset, xfer_length[0]);
        data_ptr = null;
      }
      // Failure and a zero-byte reply are checked separately, and either one stops the loop before
      // byte_offset moves.
      if (status != 0) {
        xfer_done = true;
      }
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
    // The total counts only passes that succeeded and returned at least one byte.
    length[0] = byte_offset;
    data_ptr = null;

    return status;
  }

  /**
   * Makes no remote call: it logs a notice and returns 0; the read and write paths in this class
   * do not depend on it having been called.
   */
  int trpc_blocking_FT_open(HarmonySessionHandle handle, byte[] remote_file, HarmonyNBTicket nbticket) {
    System.err.println("NOTICE: open doesnt actually do anything...");
    return 0;
  }

  /**
   * Likewise makes no remote call; it only logs a notice and returns 0.
   */
  int trpc_blocking_FT_close(HarmonySessionHandle handle, byte[] remote_file, HarmonyNBTicket nbticket) {
    System.err.println("NOTICE: close doesnt actually do anything...");
    return 0;
  }

/**
 * Encodes and sends the session-opening call. Unlike the other encoders it carries no secure
 * handle: the request is a present-tag for out_handle followed by the password and then the
 * username as tagged zero-terminated strings. The reply holds the 4-byte result code and an
 * optional secure handle stored into out_handle. A null out_handle skips the call and ends as -41
 * through the -89 mapping.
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
// A null server handle is rejected before the mutex is taken, since the lock object lives on that
// handle.
if (in_server_handle == null) { return -12;}
// The mutex is held from reading the fish counter through decoding the reply, so no other encoder
// in this class can run a call on the same server handle in between.
synchronized(in_server_handle.fish_state_mutex) {
long fish_offset = EFRPCUtility.getFishCounter(in_server_handle);
int trpc_version = in_server_handle.trpc_version;
int trpc_encrypt = in_server_handle.encrypt;
boolean zero_terminator = in_server_handle.zero_terminator;
                // With username "bob" and password "pw" the length is 1 + 4 + 1 + 1 + 3 = 10:
                // three one-byte tags, plus each string with its terminator.
                input_length += 1;

                if (in_username != null) {
                  input_length += EFRPCUtility.bytestrlen(in_username) + 1;

                }


                input_length += 1;

                input_length += 1;  // out_handle presence byte

                if (in_password != null) {
                  input_length += EFRPCUtility.bytestrlen(in_password) + 1;

                }

input_length += 0;

        

// The three tag bytes are counted even when both strings are null, so the buffer always has at
// least 3 bytes.
if (input_length > 0) { input_buffer = new byte[input_length]; }

        // The out_handle tag goes first; a null out_handle marks the parameter bad so the call is
        // skipped further down rather than rejected here, and the buffer is still filled.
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
          // From protocol version 12 on the string is encrypted whatever the encrypt flag says;
          // versions 10 and 11 encrypt only when encrypt is 1, and older versions send it plain.
          // The other encoders in this class require encrypt == 1 at every version.
          if (trpc_version >= 10 && ((trpc_version < 12) ? (trpc_encrypt == 1) : true)) {
            // encrypt the string together with its terminator
            input_buffer[input_offset + bytestrlen] = 0;
            // Encrypting bytestrlen + 1 bytes covers the terminator too, so the encrypted form
            // takes the same space as the plain one and the precomputed length still holds.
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

  // The username follows the password on the wire, the reverse of the parameter order.
  if (in_username == null) {
    input_buffer[input_offset++] = 0;
  } else {
      input_buffer[input_offset++] = 16;
      int bytestrlen = EFRPCUtility.bytestrlen(in_username);
      System.arraycopy(in_username, 0, input_buffer, input_offset, bytestrlen);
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
           // A size mismatch is only logged; the call still goes out with the buffer as built.
           System.err.println("FT_openSession: ERROR: input_index " + input_offset + " != input_length " + input_length);
        }
      
      // DO THE CALL

      int[] the_server_return_code = new int[1];
      the_server_return_code[0] = 0;

      // A bad parameter sets -89 and a missing socket sets -88; both skip trpc_call, and when both
      // apply the later -88 wins and the method returns -12.
      if (made_bad_param != 0) {
        the_server_return_code[0] = -89;
        output_buffer = null;
      }
      if (in_server_handle.m_socket == null) {
        the_server_return_code[0] = -88;
        output_buffer = null;
      }

      // Only a clean status reaches the socket; the status array is passed in so trpc_call can
      // report a failure through it, which the mapping below reads.
      if (the_server_return_code[0] == 0) {
        // do the trpc thing
        output_buffer = in_server_handle.m_socket.trpc_call("FT_openSession", input_buffer, the_server_return_code, trpc_version, 1, 3, in_server_handle.timeout, 0, fish_offset, nbticket);
      }

      // A null reply with no reported error is turned into -1030, which the table below maps to
      // -10.
      if (output_buffer != null) {
        output_length = output_buffer.length;
      } else if (the_server_return_code[0] >= 0) {
       the_server_return_code[0] = -1030;
      }

      // map the transport error to the returned error code
      if (the_server_return_code[0] < 0) {
         // Storing the negative status in output_length doubles as a flag: decoding only runs when
         // output_length is at least 0. A missing socket, for example, gives -88 here and the
         // method returns -12.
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
	     // Any transport code not listed above collapses to -100.
	     return_code = -100;
	 }
      }

      // out_handle is tied to the server handle even when the call failed, and before the reply is
      // decoded.
      if (out_handle != null) { out_handle.server_handle = in_server_handle; }

      if (output_length >= 0) {

        // The first 4 reply bytes are the server's result code and replace any value set above.
        return_code = EFRPCUtility.bufferToint32(output_buffer, output_offset, trpc_version, in_server_handle, trpc_encrypt);
        output_offset += 4;

        // deserialize optional handle.secure_handle
        if (output_buffer[output_offset++] == 0) {
          // no secure handle returned
        } else {
          // A nonzero tag byte is followed by the 4-byte secure handle; a zero tag leaves
          // out_handle.secure_handle unchanged. A well-formed reply is therefore 5 or 9 bytes
          // long.
          out_handle.secure_handle = EFRPCUtility.bufferToint32(output_buffer, output_offset, trpc_version, in_server_handle, trpc_encrypt);
          output_offset += 4;
        }

        // really make sure we pulled the buffer properly
          if (output_offset != output_length) {
             System.err.println("FT_openSession: ERROR: output_index " + output_offset + " != output_length " + output_length);
             // Leftover or missing bytes make the whole call report -3, overriding the server's
             // result code.
             return_code = -3;
          }

      }

 } // end sync mutex
return return_code;
}

/**
 * Runs the session-opening encoder on a worker queued with the server handle's addFunction. The
 * backwards flag is fixed at false, so BridgeFT is never used here. With no ticket it waits on a
 * private one and returns the worker's status; with a ticket it returns 0 and the status arrives
 * through that ticket. server_handle must be non-null, since addFunction is called on it.
 */
public int trpc_physical_FT_openSession(HarmonyServerHandle server_handle, byte[] username, byte[] password, HarmonySessionHandle out_handle, HarmonyNBTicket nbticket) {
  int return_code = 0;
  boolean trpc_use_backwards = false;
  if (trpc_use_backwards == false) {
        if (nbticket == null) {
          HarmonyNBTicket nbSyncTicket = new HarmonyNBTicket();
          // The worker is queued rather than started here, so its run happens wherever addFunction
          // schedules it.
          server_handle.addFunction(new trpc_physical_trpc_nonblocking_FT_openSession(this, server_handle, username, password, out_handle, nbSyncTicket, ((trpc_use_backwards) ? 1 : 0) ));
          // The worker reports through finished on this ticket; after block and cancel,
          // check_progress hands that status back in its third array.
          nbSyncTicket.block();
          nbSyncTicket.cancel();
          double[] percent_done = new double[1];
          int[] bytes_done = new int[1];
          int[] done_status = new int[1];
          nbSyncTicket.check_progress(percent_done, bytes_done, done_status);
          nbSyncTicket = null;
          return_code = done_status[0];  // give the done status back
        } else {
          return_code = 0;  // the result arrives through the ticket
          // The caller's ticket is given the server handle before the worker is queued.
          nbticket.server_handle = server_handle;
          server_handle.addFunction(new trpc_physical_trpc_nonblocking_FT_openSession(this, server_handle, username, password, out_handle, nbticket, ((trpc_use_backwards) ? 1 : 0) ));
          nbticket = null;
        }
  }

  return return_code;
}

/**
 * Worker that runs the physical open-session encoder and reports its status through its ticket. It
 * has no bridge route: with a nonzero trpc_use_backwards, run skips the call and reports 0.
 */
public static class trpc_physical_trpc_nonblocking_FT_openSession extends Thread {
  private final HarmonyFT _outer;
  HarmonyServerHandle server_handle;
  byte[] username;
  byte[] password;
  HarmonySessionHandle handle;
  HarmonyNBTicket nbticket;
  /**
   * Stored as an int, 0 or 1, as every worker in this class does.
   */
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

  /**
   * Called at the end of run to drop the worker's references to the handles, credentials and
   * ticket.
   */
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
    // With a null ticket nobody is waiting, so the status is simply dropped.
    if (nbticket != null) {
      nbticket.finished(status);
    }
    this.free();
  }
}

  /**
   * Public entry for opening a session. Unlike closeSession and the directory wrappers it starts
   * its worker thread directly in both ticket cases instead of queuing it with addFunction. It
   * accepts a null server handle: the worker then gets -12 from trpc_blocking_FT_openSession. With
   * the backwards flag and no ticket it calls BridgeFT on the caller's thread.
   */
  public int openSession(HarmonyServerHandle server_handle, HarmonySessionHandle handle, HarmonyNBTicket nbticket) {
    int return_code = 0;
    boolean trpc_use_backwards = false;
    if (server_handle != null) {
	// backwards is read only when a server handle exists; a null handle keeps the encoder route.
	if (server_handle.backwards) {
		trpc_use_backwards = true;
	}
    }
      if (nbticket == null) {
        if (trpc_use_backwards) {
          // The bridge receives the null ticket, so it runs on the caller's thread and its status
          // is returned directly.
          return_code = new BridgeFT().openSession(server_handle, handle, nbticket);
        } else {
            HarmonyNBTicket nbSyncTicket = new HarmonyNBTicket();
            // The flag passed here is always 0, because the backwards case without a ticket was
            // handled above.
            new trpc_nonblocking_FT_openSession(this, server_handle, handle, nbSyncTicket, ((trpc_use_backwards) ? 1 : 0) ).start();
            // Blocks the caller until the worker reports; the status then comes from the third
            // array of check_progress.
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
            // With a ticket the worker itself chooses between the encoder and BridgeFT from the
            // flag passed in.
            new trpc_nonblocking_FT_openSession(this, server_handle, handle, nbticket, ((trpc_use_backwards) ? 1 : 0) ).start();
            nbticket = null;
      }

    return return_code;
  }

/**
 * Worker for openSession. Unlike the physical worker it can route to BridgeFT, and it passes its
 * ticket into trpc_blocking_FT_openSession, which ignores it.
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
	// A zero flag takes the encoder route through trpc_blocking_FT_openSession.
	if (trpc_use_backwards == 0) {
      status = _outer.trpc_blocking_FT_openSession(server_handle, handle, nbticket);
	} else {
      // A nonzero flag hands the whole call to BridgeFT with the same ticket.
      status = new BridgeFT().openSession(server_handle, handle, nbticket);
    }
    if (nbticket != null) {
      nbticket.finished(status);
    }
    this.free();
  }
}

/**
 * Ends a session by sending only the 4-byte secure handle; the reply must be exactly the 4-byte
 * result code, and any other length returns -3. in_handle must be non-null, and a null server
 * handle on it returns -12.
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
// The server handle is copied into a local so the same object supplies the lock and the fish
// counter.
HarmonyServerHandle server_handle = in_handle.server_handle;
if (in_handle.server_handle == null) { return -12;}
// The lock is held through the call and the decode, as in every encoder here.
synchronized(server_handle.fish_state_mutex) {
long fish_offset = EFRPCUtility.getFishCounter(server_handle);
int trpc_version = in_handle.server_handle.trpc_version;
int trpc_encrypt = in_handle.server_handle.encrypt;
boolean zero_terminator = in_handle.server_handle.zero_terminator;
// The request is fixed at 4 bytes: the secure handle, encoded by int32ToBuffer with the version,
// server handle and encrypt flag.
input_length += 4;


input_length += 0;

        

if (input_length > 0) { input_buffer = new byte[input_length]; }



        // The handle value itself passes through int32ToBuffer, which is given the version and
        // encrypt flag, so its wire form follows the same settings as the other fields.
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
      // With no socket the call is skipped and the -88 status maps to -12, the same code as a null
      // server handle.
      if (in_handle.server_handle.m_socket == null) {
        the_server_return_code[0] = -88;
        output_buffer = null;
      }

      if (the_server_return_code[0] == 0) {
        // do the trpc thing
        output_buffer = in_handle.server_handle.m_socket.trpc_call("FT_closeSession", input_buffer, the_server_return_code, trpc_version, 1, 3, in_handle.server_handle.timeout, 0, fish_offset, nbticket);
      }

      // A reply shorter than 4 bytes still passes this test; only the final length check turns a
      // mismatch into -3.
      if (output_buffer != null) {
        output_length = output_buffer.length;
      } else if (the_server_return_code[0] >= 0) {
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

        // The server's result code is the method's return value unless the length check below
        // overrides it.
        return_code = EFRPCUtility.bufferToint32(output_buffer, output_offset, trpc_version, server_handle, trpc_encrypt);
        output_offset += 4;

        // really make sure we pulled the buffer properly
          if (output_offset != output_length) {
             System.err.println("FT_closeSession: ERROR: output_index " + output_offset + " != output_length " + output_length);
             // -3 here means the reply was not exactly 4 bytes.
             return_code = -3;
          }

      }

 } // end sync mutex
return return_code;
}

/**
 * Worker for closeSession: runs the encoder or BridgeFT by flag and reports the status through
 * finished.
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
	// The ticket passed to the encoder is also handed on to trpc_call.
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

    /**
     * Wrapper for closeSession. handle must be non-null, since its server_handle is read first.
     * The no-ticket route starts the worker directly, while the ticketed route queues it with
     * addFunction on the server handle, which must then be non-null. closed is never set, so the
     * body always runs.
     */
    public int closeSession(HarmonySessionHandle handle, 
		    HarmonyNBTicket nbticket) {
	int i_return = 0;
	int use_backwards = 0;
	boolean closed = false;
	// A null server handle keeps use_backwards at 0; the encoder then returns -12.
	if ((handle.server_handle != null) && (handle.server_handle.backwards)) {
	    use_backwards = 1;
	}
	if (closed == false) {
	    if (nbticket == null) {
		if (use_backwards != 0)
		    i_return = (new BridgeFT()).closeSession(handle, nbticket);
		else {
		    // run the call on a local ticket and wait for it to finish
		    HarmonyNBTicket localnbticket = new HarmonyNBTicket();
		    // use_backwards is 0 on this branch, so the worker always takes the encoder route.
		    new trpc_nonblocking_FT_closeSession(this,
			    handle, localnbticket, use_backwards).start();
		    localnbticket.block();
		    localnbticket.cancel();
		    double fraction[] = new double[1];
		    int sequencenum[] = new int[1];
		    int CLIENT_error[] = new int[1];
		    // The status is read from the third array, here named CLIENT_error.
		    localnbticket.check_progress(fraction, sequencenum, CLIENT_error);
		    localnbticket = null;
		    i_return = CLIENT_error[0];
		}
	    } else {
		i_return = 0;
		// The caller's ticket learns the server handle before the worker is queued.
		nbticket.server_handle = handle.server_handle;
		trpc_nonblocking_FT_closeSession session = new trpc_nonblocking_FT_closeSession(this, 
			handle, nbticket, use_backwards);
		// Queued rather than started, unlike the no-ticket route above.
		handle.server_handle.addFunction(session);
		nbticket = null;
	    }
	} // if (closed == false)
	return(i_return);
    }




/**
 * Requests a directory listing. The request carries a present-tag for dirlist, the directory name
 * as a tagged zero-terminated string and the secure handle; the reply carries the result code and,
 * behind a tag byte, a HarmonyDirList decoded in place. With a null dirlist a listing the server
 * sends is still decoded and dropped, so the read position stays correct for the final length
 * check.
 */
public int trpc_blocking_FT_dirList(
			               HarmonySessionHandle handle,
			               byte[] remote_dir_name,
			               HarmonyDirList[] dirlist,
			               HarmonyNBTicket nbticket)

    {
    int return_code = 0;
    byte[] input = null;
    byte[] output = null;
    byte[] byte_array_ptr = null;
    int input_index = 0;
    int output_index = 0;
    int input_length = 0;
    int output_length = 0;
    long fish_counter = 0;
    boolean zeroTerminated = false;
    final int CALLING_BLOCKING = 16;
     HarmonyServerHandle server_handle = handle.server_handle;
     // Returns -12 without taking any lock when the session has no server handle.
     if (handle.server_handle == null)   {
	 return_code = -12;
	 return(return_code);
     }
// Serialize reading the fish counter and the trpc call on this server handle.
synchronized (server_handle.fish_state_mutex)
    {
    fish_counter = EFRPCUtility.getFishCounter(server_handle);
     int trpc_version = handle.server_handle.trpc_version;
     int encrypt = handle.server_handle.encrypt;
     zeroTerminated = handle.server_handle.zero_terminator;

// Calculate length of input
	input_length = input_length + 4; // for harmony_session_handle 
	// With the name "/tmp" (4 bytes) the request is 4 + 1 + 5 + 1 = 11 bytes.
	input_length = input_length + 1; // for remote_dir_name present flag
	if (remote_dir_name != null) {
	    input_length = input_length + (   EFRPCUtility.bytestrlen(  remote_dir_name ) + 1);
	}
	input_length = input_length + 1; // for dirlist present flag 
	if (input_length > 0) {
		input = new byte[input_length];
	}
// Encode Input Arguments 

	if ( dirlist == null) {
		input[input_index++] = 0;
	} else {
		// Writing 0 and then OR-ing CALLING_BLOCKING leaves 16 in the byte, the same tag the other
		// encoders write directly; the array's contents are not sent.
		input[ input_index ++] = 0;
		input[ input_index - 1] |= CALLING_BLOCKING;
	}
	if (remote_dir_name != null) {
	input[input_index++] =16;
		byte_array_ptr = remote_dir_name;
	    int len = EFRPCUtility.bytestrlen(byte_array_ptr);
	   System.arraycopy(byte_array_ptr, 0, input, input_index, len);
	    
	    // Encryption here needs both version 10 or later and encrypt == 1; the terminator is
	    // encrypted along with the name so the length stays as counted.
	    if (    (trpc_version >= 10) && (encrypt == 1)) {
		input[ input_index+len ] = 0; // the terminating 0 byte is encrypted too
	 	for (int i=input_index; i < (input_index+len+1); i++) {
			input[i] = EFRPCUtility.encryptByte( input[i], server_handle ); 
	        }
		input_index = input_index + len + 1;
	    } else {
		input_index = input_index + len;
		input[input_index++] =0;
	    }
	} else {
		input[input_index++] =0;
	}

    // The secure handle is written last, after the tags and the name, though it was counted first
    // when sizing.
    EFRPCUtility.int32ToBuffer(input,input_index, handle.secure_handle, trpc_version, server_handle, encrypt);
		input_index = input_index + 4;
	if (input_index != input_length) {
            System.err.println("FT_dirList: ERROR: input_index " + input_index + " != input_length " + input_length);
	}
	int[] trpc_error = new int[1];
	trpc_error[0] = 0;
	boolean fail = false;
	if(fail) {
		trpc_error[0] = -89;
		output = null;
	}
	if (handle.server_handle.m_socket == null) {
	    trpc_error[0] = -88;
	    output = null;
	}
	// Only a clean status reaches the socket; trpc_call reports failures through trpc_error.
	if (trpc_error[0] == 0) {
	      output = handle.server_handle.m_socket.trpc_call("FT_dirList",input,trpc_error,
				trpc_version,1, 3, handle.server_handle.timeout,  0,  fish_counter, nbticket);
	}

	if (output != null) {
	     output_length = output.length;
			}
	else {
	      if (trpc_error[0] >= 0)  {
			trpc_error[0] = -1030; // no reply data
		      }
	    }
	// map the trpc error to a return code
	if (trpc_error[0] < 0)
	{
	    output_length = trpc_error[0];
	    if (trpc_error[0] == -2) {
		return_code = -2;
	    }
	    else if (trpc_error[0] == -4) {
		return_code = -99;
	    }
	    else if (trpc_error[0] == -90) {
		return_code = -102;
	    }
	    else if (trpc_error[0] == -1027) {
		return_code = -103;
	    }
	    else if (trpc_error[0] == -1030) {
		return_code = -10;
	    }
	    else if (trpc_error[0] == -1035) {
		return_code = -60;
	    }
	    else if (trpc_error[0] == -89) {
		return_code = -41;
	    }
	    else if (trpc_error[0] == -88) {
		return_code = -12;
	    }
	    else if (trpc_error[0] == -87) {
		return_code = -24;
	    }
	    else {
		return_code = -100;
	    }
	} // trpc_error[0] < 0 error from trpc_call function
	if (output_length >=0)
	{
	    // The server's result code is kept even if the listing below is absent; only a length
	    // mismatch overrides it with -3.
	    return_code = EFRPCUtility.bufferToint32(output,output_index, trpc_version, server_handle, encrypt);
            output_index = output_index + 4;
	    if (dirlist != null)   {
		if (output[output_index++] ==0) {
		    	// A zero tag stores null in the caller's slot rather than leaving an earlier
		    	// listing there.
		    	dirlist[0] = null;
			} 
		else   {
		    	dirlist[0] = new  HarmonyDirList();
			    // The decoder reads the struct from output at output_index and returns the index
			    // just past it, which replaces output_index; the constants 0 and 6 and the
			    // protocol settings go to it unchanged.
			    output_index = dirlist[0].trpc_CLIENT_decode_struct_HarmonyDirList_from_output(
			    		dirlist[0],
				    	zeroTerminated, 
				    	trpc_version, 
				    	output, 
			            output_index,
				    	0,
				    	6,server_handle, encrypt);
			    }
		}
	    else {
		if (output[output_index++] !=0) {
			// With no dirlist array the struct is decoded into a scratch object and thrown away,
			// only to move the index past it.
			HarmonyDirList skipped_dirlist = new HarmonyDirList();
	    		output_index = skipped_dirlist.trpc_CLIENT_decode_struct_HarmonyDirList_from_output(
				    	skipped_dirlist,
			            zeroTerminated,
				    	trpc_version,
				    	output, output_index,
				    	0,
				    	6,server_handle, encrypt);
			}
		}
	    if (output_index != output_length) {
	        System.err.println("FT_dirList: ERROR: output_index " + output_index + " != output_length " + output_length);
		// -3 overrides whatever the server returned when the reply was not consumed exactly.
		return_code = -3;
		}
	} // end if output_length >=0
} // end synchronized
	return(return_code);
}

/**
 * Worker for dirList; it fills the caller's dirlist array on its own thread before reporting
 * through finished.
 */
public static class trpc_nonblocking_FT_dirList extends java.lang.Thread
	{
	    HarmonySessionHandle handle;
	    byte[] remoteDirName;
	    HarmonyDirList[] dirlist;
	    HarmonyNBTicket nbticket;
	    int trpc_use_backwards;
	    private final HarmonyFT ft;

	    public trpc_nonblocking_FT_dirList(
		    HarmonyFT c_ft,
		    HarmonySessionHandle c_handle, 
			byte[] c_remote_dir_name,
			HarmonyDirList[] c_dirlist,
			HarmonyNBTicket c_nbticket,
			int c_trpc_use_backwards)
	    {
		super("trpc_nonblocking_FT_dirList_thread");
		ft = c_ft;
		handle = c_handle;
		remoteDirName = c_remote_dir_name;
		dirlist = c_dirlist;
		nbticket = c_nbticket;
		trpc_use_backwards = c_trpc_use_backwards;
	    }
	    public void
		    free()
	    {
		handle = null;
		remoteDirName = null;
		dirlist = null;
		nbticket = null;
	    }
	    
	    public void 
		    run()
	    {
		int errorcode = 0;
		// A zero flag runs the encoder; otherwise the bridge handles the same arguments.
		if (trpc_use_backwards == 0) {
		    errorcode = ft.trpc_blocking_FT_dirList(
		    handle,
	        remoteDirName,
	        dirlist,
	        nbticket);
		} else {
		    errorcode = (new BridgeFT()).dirList(
		    handle,
	        remoteDirName,
	        dirlist,
	        nbticket);
		}
		if (nbticket != null)
		{
		    nbticket.finished(errorcode);
		}
		free();
	    }
	}
	
	
	/**
	 * Wrapper for dirList with the usual routes. The caller's dirlist array is written by the
	 * worker thread, so with a ticket it should be read only after the ticket has reported
	 * finished. closed is never set, so the body always runs.
	 */
	public int dirList(HarmonySessionHandle handle, byte[] remote_dir_name, HarmonyDirList[] dirlist, HarmonyNBTicket nbticket)
	    {
	    int result = 0;
	    int use_backwards = 0;
	    boolean closed = false;
	    // handle must be non-null; only its server handle may be null.
	    if ((handle.server_handle != null) && (handle.server_handle.backwards))
		    use_backwards = 1;
	    if (closed == false) {
			if (nbticket == null) {
				if (use_backwards != 0)
				    result = (new BridgeFT()).dirList(handle, remote_dir_name, dirlist, nbticket);
				else {
					// run the call on a local ticket and wait for it to finish
					HarmonyNBTicket localnbticket = new HarmonyNBTicket();
					// use_backwards is 0 on this branch, so the worker runs the encoder.
					new trpc_nonblocking_FT_dirList
						(this,handle,remote_dir_name, dirlist,localnbticket,
						use_backwards).start();
						localnbticket.block();
						localnbticket.cancel();
						double fraction[] = new double[1];
						int sequencenum[] = new int[1];
						int CLIENT_error[] = new int[1];
						localnbticket.check_progress(fraction,sequencenum,CLIENT_error);
						localnbticket = null;
						result = CLIENT_error[0];
				}
			} else {
					result = 0;
					// The caller's ticket learns the server handle before the worker is queued
					// with addFunction.
					nbticket.server_handle = handle.server_handle;
					trpc_nonblocking_FT_dirList list = new trpc_nonblocking_FT_dirList (this,handle,remote_dir_name,dirlist,nbticket,use_backwards);
					handle.server_handle.addFunction(list);
					nbticket = null;
				}
			}
		return (result);
    	}
    

/**
 * Asks the server for the number of entries in a directory. The request matches dirList's with a
 * numelements tag in place of the dirlist tag; the reply is the result code, a tag byte and, when
 * that is nonzero, a 4-byte count. A 9-byte reply fills numelements[0]; a 5-byte reply with tag 0
 * leaves the caller's array untouched.
 */
public int trpc_blocking_FT_getDirListSize(
			               HarmonySessionHandle handle,
			               byte[] remote_dir_name,
			               int[] numelements,
			               HarmonyNBTicket nbticket)

    {
    int return_code = 0;
    byte[] input = null;
    byte[] output = null;
    byte[] byte_array_ptr = null;
    int input_index = 0;
    int output_index = 0;
    int input_length = 0;
    int output_length = 0;
    long fish_counter = 0;
    final int CALLING_BLOCKING = 16;
     HarmonyServerHandle server_handle = handle.server_handle;
     if (handle.server_handle == null)   {
	 return_code = -12;
	 return(return_code);
     }
// Serialize reading the fish counter and the trpc call on this server handle.
synchronized (server_handle.fish_state_mutex)
    {
    fish_counter = EFRPCUtility.getFishCounter(server_handle);
     int trpc_version = handle.server_handle.trpc_version;
     int encrypt = handle.server_handle.encrypt;

// Calculate length of input
	input_length = input_length + 4; // for harmony_session_handle 
	input_length = input_length + 1; // for remote_dir_name present flag
	if (remote_dir_name != null) {
	    input_length = input_length + (   EFRPCUtility.bytestrlen(  remote_dir_name ) + 1);
	}
	// The numelements slot sends only its tag; the array's value is not sent.
	input_length = input_length + 1; // for numelements present flag 
	if (input_length > 0) {
		input = new byte[input_length];
	}
// Encode Input Arguments 

	if ( numelements == null) {
		input[input_index++] = 0;
	} else {
		input[ input_index ++] = 0;
		// 0 OR 16 gives 16, the present-tag.
		input[ input_index - 1] |= CALLING_BLOCKING;
	}
	if (remote_dir_name != null) {
	input[input_index++] =16;
		byte_array_ptr = remote_dir_name;
	    int len = EFRPCUtility.bytestrlen(byte_array_ptr);
	   System.arraycopy(byte_array_ptr, 0, input, input_index, len);
	    
	    if (    (trpc_version >= 10) && (encrypt == 1)) {
		input[ input_index+len ] = 0; // the terminating 0 byte is encrypted too
	 	for (int i=input_index; i < (input_index+len+1); i++) {
			input[i] = EFRPCUtility.encryptByte( input[i], server_handle ); 
	        }
		input_index = input_index + len + 1;
	    } else {
		input_index = input_index + len;
		input[input_index++] =0;
	    }
	} else {
		input[input_index++] =0;
	}

    EFRPCUtility.int32ToBuffer(input,input_index, handle.secure_handle, trpc_version, server_handle, encrypt);
		input_index = input_index + 4;
	if (input_index != input_length) {
            System.err.println("FT_getDirListSize: ERROR: input_index " + input_index + " != input_length " + input_length);
	}
	int[] trpc_error = new int[1];
	trpc_error[0] = 0;
	boolean fail = false;
	if(fail) {
		trpc_error[0] = -89;
		output = null;
	}
	if (handle.server_handle.m_socket == null) {
	    trpc_error[0] = -88;
	    output = null;
	}
	if (trpc_error[0] == 0) {
	      output = handle.server_handle.m_socket.trpc_call("FT_getDirListSize",input,trpc_error,
				trpc_version,1, 3, handle.server_handle.timeout,  0,  fish_counter, nbticket);
	}

	if (output != null) {
	     output_length = output.length;
			}
	else {
	      if (trpc_error[0] >= 0)  {
			trpc_error[0] = -1030; // no reply data
		      }
	    }
	// map the trpc error to a return code
	if (trpc_error[0] < 0)
	{
	    output_length = trpc_error[0];
	    if (trpc_error[0] == -2) {
		return_code = -2;
	    }
	    else if (trpc_error[0] == -4) {
		return_code = -99;
	    }
	    else if (trpc_error[0] == -90) {
		return_code = -102;
	    }
	    else if (trpc_error[0] == -1027) {
		return_code = -103;
	    }
	    else if (trpc_error[0] == -1030) {
		return_code = -10;
	    }
	    else if (trpc_error[0] == -1035) {
		return_code = -60;
	    }
	    else if (trpc_error[0] == -89) {
		return_code = -41;
	    }
	    else if (trpc_error[0] == -88) {
		return_code = -12;
	    }
	    else if (trpc_error[0] == -87) {
		return_code = -24;
	    }
	    else {
		return_code = -100;
	    }
	} // trpc_error[0] < 0 error from trpc_call function
	if (output_length >=0)
	{
	    // The server's result code comes first in the reply and stays the return value unless the
	    // length check fails.
	    return_code = EFRPCUtility.bufferToint32(output,output_index, trpc_version, server_handle, encrypt);
            output_index = output_index + 4;
	    if (numelements != null)   {
		if (output[output_index++] ==0) {
		    	// Setting the local parameter to null does not reach the caller; numelements[0]
		    	// keeps whatever it held.
		    	numelements = null;
			} 
		else   {
		    	// The count is read with bufferToint32, given the same version and encrypt
		    	// settings used for the request.
		    	numelements[0] = EFRPCUtility.bufferToint32(output,output_index, trpc_version, server_handle, encrypt);
            		output_index = output_index + 4;
		    }
		}
	    else {
		if (output[output_index++] !=0) {
	    		// With no holder, a present count is skipped by its 4 bytes so the final length
	    		// check still matches.
	    		output_index = output_index + 4;
			}
		}
	    if (output_index != output_length) {
	        System.err.println("FT_getDirListSize: ERROR: output_index " + output_index + " != output_length " + output_length);
		return_code = -3;
		}
	} // end if output_length >=0
} // end synchronized
	return(return_code);
}

/**
 * Worker for getDirListSize; it writes the count into num_elements on its own thread before
 * reporting.
 */
public static class trpc_nonblocking_FT_getDirListSize extends java.lang.Thread
	{
	    HarmonySessionHandle handle;
	    byte[] remoteDirName;
	    int[] num_elements;
	    HarmonyNBTicket nbticket;
	    int trpc_use_backwards;
	    private final HarmonyFT ft;

	    public trpc_nonblocking_FT_getDirListSize(
		    HarmonyFT c_ft,
		    HarmonySessionHandle c_handle, 
			byte[] c_remote_dir_name,
			int[] c_num_elements,
			HarmonyNBTicket c_nbticket,
			int c_trpc_use_backwards)
	    {
		super("trpc_nonblocking_FT_getDirListSize_thread");
		ft = c_ft;
		handle = c_handle;
		remoteDirName = c_remote_dir_name;
		num_elements = c_num_elements;
		nbticket = c_nbticket;
		trpc_use_backwards = c_trpc_use_backwards;
	    }
	    /**
	     * free leaves num_elements set, unlike the dirList worker, which clears its output array.
	     */
	    public void
		    free()
	    {
		handle = null;
		remoteDirName = null;
		nbticket = null;
	    }
	    
	    public void 
		    run()
	    {
		int errorcode = 0;
		if (trpc_use_backwards == 0) {
		    errorcode = ft.trpc_blocking_FT_getDirListSize(
		    handle,
	        remoteDirName,
	        num_elements,
	        nbticket);
		} else {
		    errorcode = (new BridgeFT()).getDirListSize(
		    handle,
	        remoteDirName,
	        num_elements,
	        nbticket);
		}
		if (nbticket != null)
		{
		    nbticket.finished(errorcode);
		}
		free();
	    }
	}
	
	
	/**
	 * Wrapper for getDirListSize with the usual routes; handle must be non-null, and the ticketed
	 * route needs a non-null server handle for addFunction.
	 */
	public int getDirListSize(HarmonySessionHandle handle, byte[] remote_dir_name, int[] num_elements, HarmonyNBTicket nbticket)
	    {
	    int result = 0;
	    int use_backwards = 0;
	    boolean closed = false;
	    if ((handle.server_handle != null) && (handle.server_handle.backwards))
		    use_backwards = 1;
	    if (closed == false) {
			if (nbticket == null) {
				if (use_backwards != 0)
				    result = (new BridgeFT()).getDirListSize(handle, remote_dir_name, num_elements, nbticket);
				else {
					// run the call on a local ticket and wait for it to finish
					HarmonyNBTicket localnbticket = new HarmonyNBTicket();
					// The worker always takes the encoder route here, since use_backwards is 0 on
					// this branch.
					new trpc_nonblocking_FT_getDirListSize
						(this,handle,remote_dir_name, num_elements,localnbticket,
						use_backwards).start();
						localnbticket.block();
						localnbticket.cancel();
						double fraction[] = new double[1];
						int sequencenum[] = new int[1];
						int CLIENT_error[] = new int[1];
						localnbticket.check_progress(fraction,sequencenum,CLIENT_error);
						localnbticket = null;
						result = CLIENT_error[0];
				}
			} else {
					result = 0;
					nbticket.server_handle = handle.server_handle;
					trpc_nonblocking_FT_getDirListSize size = new trpc_nonblocking_FT_getDirListSize (this,handle,remote_dir_name,num_elements,nbticket,use_backwards);
					handle.server_handle.addFunction(size);
					nbticket = null;
				}
			}
		return (result);
    	}

  /**
   * Fetches a window of a directory listing. The request puts numEntries before offset, the
   * reverse of the parameter order, then the tagged directory name and the secure handle; the
   * reply is decoded like dirList's. Example: 50 entries from offset 100 under "/tmp" make a 4 + 1
   * + 5 + 4 + 4 + 1 = 19-byte request.
   */
  public int trpc_blocking_FT_getPartialDirList(HarmonySessionHandle handle, byte[] remoteDirName, int offset, int numEntries, HarmonyDirList[] dirList, HarmonyNBTicket ticket)
  {
    int inputIndex = 0;
    int inputLength = 0;
    int outputLength = 0;
    int outputIndex = 0;
    byte[] input = null;
    byte[] output = null;
    int result = 0;
    int present = 16;
    int trpcVersion = 0;
    int encrypt = 0;
    HarmonyServerHandle serverHandle = handle.server_handle;
    if (handle.server_handle == null) {
      return -12;
    }
    synchronized (serverHandle.fish_state_mutex)
    {
      long fishCounter = EFRPCUtility.getFishCounter(serverHandle);
      trpcVersion = handle.server_handle.trpc_version;
      encrypt = handle.server_handle.encrypt;
      boolean zeroTerminator = handle.server_handle.zero_terminator;
      // Sizing order does not follow packing order; only the total matters, and the check after
      // packing compares the two.
      inputLength += 4;
      inputLength++;
      if (remoteDirName != null)
      {
        inputLength += EFRPCUtility.bytestrlen(remoteDirName) + 1;
      }
      inputLength += 4;
      inputLength += 4;
      inputLength++;
      if (inputLength > 0) {
        input = new byte[inputLength];
      }
      if (dirList == null) {
        input[(inputIndex++)] = 0;
      } else {
        input[(inputIndex++)] = 16;
      }
      // numEntries goes on the wire first, then offset; swapping these two lines would swap the
      // two values as the server receives them.
      EFRPCUtility.int32ToBuffer(input, inputIndex, numEntries, trpcVersion, serverHandle, encrypt);
      inputIndex += 4;
      EFRPCUtility.int32ToBuffer(input, inputIndex, offset, trpcVersion, serverHandle, encrypt);
      inputIndex += 4;
      if (remoteDirName == null)
      {
        input[(inputIndex++)] = 0;
      }
      else
      {
        // 16 is the present-tag before a string, as in the other encoders.
        input[(inputIndex++)] = 16;
        int nameLength = EFRPCUtility.bytestrlen(remoteDirName);
        System.arraycopy(remoteDirName, 0, input, inputIndex, nameLength);
        // newer protocol versions encrypt the string together with its terminator
        if ((trpcVersion >= 10) && (encrypt == 1))
        {
          input[(inputIndex + nameLength)] = 0;
          for (int pos = inputIndex; pos < inputIndex + nameLength + 1; pos++) {
            input[pos] = EFRPCUtility.encryptByte(input[pos], serverHandle);
          }
          inputIndex += nameLength + 1;
        }
        else
        {
          inputIndex += nameLength;
          input[(inputIndex++)] = 0;
        }
      }
      EFRPCUtility.int32ToBuffer(input, inputIndex, handle.secure_handle, trpcVersion, serverHandle, encrypt);
      inputIndex += 4;
      if (inputIndex != inputLength) {
        System.err.println(new StringBuffer().append("FT_getPartialDirList: ERROR: input_index ").append(inputIndex).append(" != input_length ").append(inputLength).toString());
      }
      boolean aborted = false;
      int[] status = { 0 };
      if (aborted) {
        status[0] = -89;
      }
      if (handle.server_handle.m_socket == null) {
        status[0] = -88;
      }
      if (status[0] == 0) {
        output = handle.server_handle.m_socket.trpc_call("FT_getPartialDirList", input, status, trpcVersion, 1, 3, handle.server_handle.timeout, 0, fishCounter, ticket);
      }
      if (output != null) {
        outputLength = output.length;
      } else if (status[0] >= 0) {
        status[0] = -1030;
      }
      // map transport errors to result codes
      if (status[0] < 0)
      {
        outputLength = status[0];
        if (outputLength == -2)
          result = -2;
        else if (outputLength == -4)
          result = -99;
        else if (outputLength == -90)
          result = -102;
        else if (outputLength == -1027)
          result = -103;
        else if (outputLength == -1030)
          result = -10;
        else if (outputLength == -1035)
          result = -60;
        else if (outputLength == -89)
          result = -41;
        else if (outputLength == -88)
          result = -12;
        else if (outputLength == -87)
          result = -24;
        else {
          result = -100;
        }
      }
      if (outputLength >= 0)
      {
        // The result code is read from the first 4 reply bytes.
        result = EFRPCUtility.bufferToint32(output, outputIndex, trpcVersion, serverHandle, encrypt);
        outputIndex += 4;
        if (dirList != null)
        {
          if (output[(outputIndex++)] == 0) {
            dirList[0] = null;
          }
          else {
            // The new HarmonyDirList is stored in the caller's slot and decoded in place; the
            // decoder returns the index just past it.
            outputIndex = (dirList[0] = new HarmonyDirList()).trpc_CLIENT_decode_struct_HarmonyDirList_from_output(dirList[0], zeroTerminator, trpcVersion, output, outputIndex, 0, 6, serverHandle, encrypt);
          }
        }
        else if (output[(outputIndex++)] != 0)
        {
          // With no dirList array a present listing is decoded into a scratch object so the index
          // moves past it.
          HarmonyDirList skippedDirList = new HarmonyDirList();
          outputIndex = skippedDirList.trpc_CLIENT_decode_struct_HarmonyDirList_from_output(skippedDirList, zeroTerminator, trpcVersion, output, outputIndex, 0, 6, serverHandle, encrypt);
        }
        if (outputIndex != outputLength)
        {
          System.err.println(new StringBuffer().append("FT_getPartialDirList: ERROR: output_index ").append(outputIndex).append(" != output_length ").append(outputLength).toString());
          result = -3;
        }
      }
    }
    return result;
  }

  /**
   * Worker for getPartialDirList; it keeps offset and num_entries by value and fills the caller's
   * dirlist array before reporting.
   */
  public static class trpc_nonblocking_FT_getPartialDirList extends Thread
  {
    private final HarmonyFT owner;
    HarmonySessionHandle handle;
    byte[] remoteDirName;
    int offset;
    int num_entries;
    HarmonyDirList[] dirlist;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_nonblocking_FT_getPartialDirList(HarmonyFT owner, HarmonySessionHandle handle, byte[] remoteDirName, int offset, int num_entries, HarmonyDirList[] dirlist, HarmonyNBTicket nbticket, int trpc_use_backwards)
    {
      super("trpc_nonblocking_FT_getPartialDirList_thread");
      this.owner = owner;
      this.handle = handle;
      this.remoteDirName = remoteDirName;
      this.offset = offset;
      this.num_entries = num_entries;
      this.dirlist = dirlist;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }

    public void free()
    {
      this.handle = null;
      this.remoteDirName = null;
      this.dirlist = null;
      this.nbticket = null;
    }

    public void run()
    {
      int result = 0;
      // A zero flag runs the encoder; any other value runs the bridge with the same arguments.
      if (this.trpc_use_backwards == 0)
      {
        result = this.owner.trpc_blocking_FT_getPartialDirList(this.handle, this.remoteDirName, this.offset, this.num_entries, this.dirlist, this.nbticket);
      }
      else
      {
        BridgeFT bridge = new BridgeFT();
        result = bridge.getPartialDirList(this.handle, this.remoteDirName, this.offset, this.num_entries, this.dirlist, this.nbticket);
      }
      if (this.nbticket != null) this.nbticket.finished(result);
      free();
    }
  }

  /**
   * Wrapper for getPartialDirList. result is 0 when tested, so the body always runs. The no-ticket
   * route starts the worker directly and waits; the ticketed route queues it with addFunction,
   * which needs a non-null server handle.
   */
  public int getPartialDirList(HarmonySessionHandle handle, byte[] remoteDirName, int offset, int numEntries, HarmonyDirList[] dirList, HarmonyNBTicket ticket)
  {
    int result = 0;
    int useBackwards = 0;
    if ((handle.server_handle != null) && (handle.server_handle.backwards)) useBackwards = 1;
    if (result == 0)
    {
      if (ticket == null)
      {
        if (useBackwards != 0)
        {
          BridgeFT bridge = new BridgeFT();
          result = bridge.getPartialDirList(handle, remoteDirName, offset, numEntries, dirList, ticket);
        }
        else
        {
          // run the call on its own thread and wait for it to finish
          HarmonyNBTicket syncTicket = new HarmonyNBTicket();
          // useBackwards is 0 on this branch, so the worker runs the encoder.
          new trpc_nonblocking_FT_getPartialDirList(this, handle, remoteDirName, offset, numEntries, dirList, syncTicket, useBackwards).start();
          syncTicket.block();
          syncTicket.cancel();
          Object unused = null;
          double[] progress = new double[1];
          int[] state = new int[1];
          int[] status = new int[1];
          syncTicket.check_progress(progress, state, status);
          unused = null;
          result = status[0];
        }
      }
      else
      {
        result = 0;
        ticket.server_handle = handle.server_handle;
        // The worker is queued with the caller's ticket, which has just been given the server
        // handle.
        trpc_nonblocking_FT_getPartialDirList call = new trpc_nonblocking_FT_getPartialDirList(this, handle, remoteDirName, offset, numEntries, dirList, ticket, useBackwards);
        handle.server_handle.addFunction(call);
        call = null;
      }
    }
    return result;
  }

  /**
   * Asks for a remote file's length as a 32-bit value. The request sends a present-tag for length,
   * the tagged file name and the secure handle; the reply carries the result code and, behind a
   * tag byte, the 4-byte length. getFile uses this value for its progress figure.
   */
  public int trpc_blocking_FT_getFileLength(HarmonySessionHandle handle, byte[] remoteFileName, int[] length, HarmonyNBTicket ticket)
  {
    int inputIndex = 0;
    int inputLength = 0;
    int outputLength = 0;
    int outputIndex = 0;
    byte[] input = null;
    byte[] output = null;
    int result = 0;
    int present = 16;
    int trpcVersion = 0;
    int encrypt = 0;
    HarmonyServerHandle serverHandle = handle.server_handle;
    if (handle.server_handle == null) {
      return -12;
    }
    synchronized (serverHandle.fish_state_mutex)
    {
      long fishCounter = EFRPCUtility.getFishCounter(serverHandle);
      trpcVersion = handle.server_handle.trpc_version;
      encrypt = handle.server_handle.encrypt;
      boolean zeroTerminator = handle.server_handle.zero_terminator;
      inputLength += 4;
      inputLength++;
      if (remoteFileName != null)
      {
        inputLength += EFRPCUtility.bytestrlen(remoteFileName) + 1;
      }
      inputLength++;
      if (inputLength > 0) {
        input = new byte[inputLength];
      }
      // Only the tag is sent for length; its current value is not.
      if (length == null) {
        input[(inputIndex++)] = 0;
      } else {
        input[(inputIndex++)] = 16;
      }
      if (remoteFileName == null)
      {
        input[(inputIndex++)] = 0;
      }
      else
      {
        input[(inputIndex++)] = 16;
        int nameLength = EFRPCUtility.bytestrlen(remoteFileName);
        System.arraycopy(remoteFileName, 0, input, inputIndex, nameLength);
        // newer protocol versions encrypt the string together with its terminator
        if ((trpcVersion >= 10) && (encrypt == 1))
        {
          input[(inputIndex + nameLength)] = 0;
          for (int pos = inputIndex; pos < inputIndex + nameLength + 1; pos++) {
            input[pos] = EFRPCUtility.encryptByte(input[pos], serverHandle);
          }
          inputIndex += nameLength + 1;
        }
        else
        {
          inputIndex += nameLength;
          input[(inputIndex++)] = 0;
        }
      }
      EFRPCUtility.int32ToBuffer(input, inputIndex, handle.secure_handle, trpcVersion, serverHandle, encrypt);
      inputIndex += 4;
      if (inputIndex != inputLength) {
        System.err.println(new StringBuffer().append("FT_getFileLength: ERROR: input_index ").append(inputIndex).append(" != input_length ").append(inputLength).toString());
      }
      boolean aborted = false;
      int[] status = { 0 };
      if (aborted) {
        status[0] = -89;
      }
      if (handle.server_handle.m_socket == null) {
        status[0] = -88;
      }
      if (status[0] == 0) {
        output = handle.server_handle.m_socket.trpc_call("FT_getFileLength", input, status, trpcVersion, 1, 3, handle.server_handle.timeout, 0, fishCounter, ticket);
      }
      if (output != null) {
        outputLength = output.length;
      } else if (status[0] >= 0) {
        status[0] = -1030;
      }
      // map transport errors to result codes
      if (status[0] < 0)
      {
        outputLength = status[0];
        if (outputLength == -2)
          result = -2;
        else if (outputLength == -4)
          result = -99;
        else if (outputLength == -90)
          result = -102;
        else if (outputLength == -1027)
          result = -103;
        else if (outputLength == -1030)
          result = -10;
        else if (outputLength == -1035)
          result = -60;
        else if (outputLength == -89)
          result = -41;
        else if (outputLength == -88)
          result = -12;
        else if (outputLength == -87)
          result = -24;
        else {
          result = -100;
        }
      }
      if (outputLength >= 0)
      {
        // The result code is taken first; a mismatch at the end replaces it with -3.
        result = EFRPCUtility.bufferToint32(output, outputIndex, trpcVersion, serverHandle, encrypt);
        outputIndex += 4;
        if (length != null)
        {
          if (output[(outputIndex++)] == 0) {
            // If the server sends tag 0, the caller's length[0] keeps its previous value.
            length = null;
          } else {
            // A present length is read as a signed 32-bit value, so sizes beyond its range need
            // the 64-bit variant.
            length[0] = EFRPCUtility.bufferToint32(output, outputIndex, trpcVersion, serverHandle, encrypt);
            outputIndex += 4;
          }
        }
        else if (output[(outputIndex++)] != 0) {
          // With no holder, a present value is skipped by its 4 bytes so the length check still
          // matches.
          outputIndex += 4;
        }
        if (outputIndex != outputLength)
        {
          System.err.println(new StringBuffer().append("FT_getFileLength: ERROR: output_index ").append(outputIndex).append(" != output_length ").append(outputLength).toString());
          result = -3;
        }
      }
    }
    return result;
  }

  /**
   * Worker for getFileLength; it writes into the caller's length array on its own thread before
   * reporting.
   */
  public static class trpc_nonblocking_FT_getFileLength extends Thread
  {
    private final HarmonyFT owner;
    HarmonySessionHandle handle;
    byte[] remoteFileName;
    int[] length;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_nonblocking_FT_getFileLength(HarmonyFT owner, HarmonySessionHandle handle, byte[] remoteFileName, int[] length, HarmonyNBTicket nbticket, int trpc_use_backwards)
    {
      super("trpc_nonblocking_FT_getFileLength_thread");
      this.owner = owner;
      this.handle = handle;
      this.remoteFileName = remoteFileName;
      this.length = length;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }

    /**
     * The length array is left set; only the handle, name and ticket are cleared.
     */
    public void free()
    {
      this.handle = null;
      this.remoteFileName = null;
      this.nbticket = null;
    }

    public void run()
    {
      int result = 0;
      if (this.trpc_use_backwards == 0)
      {
        result = this.owner.trpc_blocking_FT_getFileLength(this.handle, this.remoteFileName, this.length, this.nbticket);
      }
      else
      {
        BridgeFT bridge = new BridgeFT();
        result = bridge.getFileLength(this.handle, this.remoteFileName, this.length, this.nbticket);
      }
      if (this.nbticket != null) this.nbticket.finished(result);
      free();
    }
  }

  /**
   * Wrapper for getFileLength with the usual routes; getFile calls it with a null ticket and so
   * waits for the result.
   */
  public int getFileLength(HarmonySessionHandle handle, byte[] remoteFileName, int[] length, HarmonyNBTicket ticket)
  {
    int result = 0;
    int useBackwards = 0;
    if ((handle.server_handle != null) && (handle.server_handle.backwards)) useBackwards = 1;
    if (result == 0)
    {
      if (ticket == null)
      {
        if (useBackwards != 0)
        {
          BridgeFT bridge = new BridgeFT();
          result = bridge.getFileLength(handle, remoteFileName, length, ticket);
        }
        else
        {
          // run the call on its own thread and wait for it to finish
          HarmonyNBTicket syncTicket = new HarmonyNBTicket();
          new trpc_nonblocking_FT_getFileLength(this, handle, remoteFileName, length, syncTicket, useBackwards).start();
          syncTicket.block();
          syncTicket.cancel();
          Object unused = null;
          double[] progress = new double[1];
          int[] state = new int[1];
          int[] status = new int[1];
          syncTicket.check_progress(progress, state, status);
          unused = null;
          result = status[0];
        }
      }
      else
      {
        result = 0;
        ticket.server_handle = handle.server_handle;
        trpc_nonblocking_FT_getFileLength call = new trpc_nonblocking_FT_getFileLength(this, handle, remoteFileName, length, ticket, useBackwards);
        handle.server_handle.addFunction(call);
        call = null;
      }
    }
    return result;
  }

  /**
   * Same exchange as getFileLength but the reply carries an 8-byte length read with bufferToint64,
   * so a full reply is 4 + 1 + 8 = 13 bytes.
   */
  public int trpc_blocking_FT_getFileLength64(HarmonySessionHandle handle, byte[] remoteFileName, long[] length, HarmonyNBTicket ticket)
  {
    int inputIndex = 0;
    int inputLength = 0;
    int outputLength = 0;
    int outputIndex = 0;
    byte[] input = null;
    byte[] output = null;
    int result = 0;
    int present = 16;
    int trpcVersion = 0;
    int encrypt = 0;
    HarmonyServerHandle serverHandle = handle.server_handle;
    if (handle.server_handle == null) {
      return -12;
    }
    synchronized (serverHandle.fish_state_mutex)
    {
      long fishCounter = EFRPCUtility.getFishCounter(serverHandle);
      trpcVersion = handle.server_handle.trpc_version;
      encrypt = handle.server_handle.encrypt;
      boolean zeroTerminator = handle.server_handle.zero_terminator;
      inputLength += 4;
      inputLength++;
      if (remoteFileName != null)
      {
        inputLength += EFRPCUtility.bytestrlen(remoteFileName) + 1;
      }
      inputLength++;
      if (inputLength > 0) {
        input = new byte[inputLength];
      }
      if (length == null) {
        input[(inputIndex++)] = 0;
      } else {
        input[(inputIndex++)] = 16;
      }
      if (remoteFileName == null)
      {
        input[(inputIndex++)] = 0;
      }
      else
      {
        input[(inputIndex++)] = 16;
        int nameLength = EFRPCUtility.bytestrlen(remoteFileName);
        System.arraycopy(remoteFileName, 0, input, inputIndex, nameLength);
        // newer protocol versions encrypt the string together with its terminator
        if ((trpcVersion >= 10) && (encrypt == 1))
        {
          input[(inputIndex + nameLength)] = 0;
          for (int pos = inputIndex; pos < inputIndex + nameLength + 1; pos++) {
            input[pos] = EFRPCUtility.encryptByte(input[pos], serverHandle);
          }
          inputIndex += nameLength + 1;
        }
        else
        {
          inputIndex += nameLength;
          input[(inputIndex++)] = 0;
        }
      }
      EFRPCUtility.int32ToBuffer(input, inputIndex, handle.secure_handle, trpcVersion, serverHandle, encrypt);
      inputIndex += 4;
      if (inputIndex != inputLength) {
        System.err.println(new StringBuffer().append("FT_getFileLength64: ERROR: input_index ").append(inputIndex).append(" != input_length ").append(inputLength).toString());
      }
      boolean aborted = false;
      int[] status = { 0 };
      if (aborted) {
        status[0] = -89;
      }
      if (handle.server_handle.m_socket == null) {
        status[0] = -88;
      }
      if (status[0] == 0) {
        output = handle.server_handle.m_socket.trpc_call("FT_getFileLength64", input, status, trpcVersion, 1, 3, handle.server_handle.timeout, 0, fishCounter, ticket);
      }
      if (output != null) {
        outputLength = output.length;
      } else if (status[0] >= 0) {
        status[0] = -1030;
      }
      // map transport errors to result codes
      if (status[0] < 0)
      {
        outputLength = status[0];
        if (outputLength == -2)
          result = -2;
        else if (outputLength == -4)
          result = -99;
        else if (outputLength == -90)
          result = -102;
        else if (outputLength == -1027)
          result = -103;
        else if (outputLength == -1030)
          result = -10;
        else if (outputLength == -1035)
          result = -60;
        else if (outputLength == -89)
          result = -41;
        else if (outputLength == -88)
          result = -12;
        else if (outputLength == -87)
          result = -24;
        else {
          result = -100;
        }
      }
      if (outputLength >= 0)
      {
        result = EFRPCUtility.bufferToint32(output, outputIndex, trpcVersion, serverHandle, encrypt);
        outputIndex += 4;
        if (length != null)
        {
          if (output[(outputIndex++)] == 0) {
            length = null;
          } else {
            // The 64-bit value is decoded with the same version and encrypt settings used for the
            // request.
            length[0] = EFRPCUtility.bufferToint64(output, outputIndex, trpcVersion, serverHandle, encrypt);
            outputIndex += 8;
          }
        }
        else if (output[(outputIndex++)] != 0) {
          // A skipped value advances the index by 8, not 4.
          outputIndex += 8;
        }
        if (outputIndex != outputLength)
        {
          System.err.println(new StringBuffer().append("FT_getFileLength64: ERROR: output_index ").append(outputIndex).append(" != output_length ").append(outputLength).toString());
          result = -3;
        }
      }
    }
    return result;
  }

  /**
   * Worker for getFileLength64; free clears the handle, name and ticket but not the length array.
   */
  public static class trpc_nonblocking_FT_getFileLength64 extends Thread {
    HarmonySessionHandle handle;
    byte[] remoteFileName;
    long[] length;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyFT ft;

    public trpc_nonblocking_FT_getFileLength64(HarmonyFT ft, HarmonySessionHandle h, byte[] rfn, long[] l, HarmonyNBTicket n, int tub) {
      super("trpc_nonblocking_FT_getFileLength64_thread");
      this.ft = ft;
      handle = h;
      remoteFileName = rfn;
      length = l;
      nbticket = n;
      trpc_use_backwards = tub;
    }

    /**
     * Clears only the references that are not the caller's output.
     */
    public void free() {
      handle = null;
      remoteFileName = null;
      nbticket = null;
    }

    public void run() {
      int return_value = 0;
      if (trpc_use_backwards == 0) {
        return_value = ft.trpc_blocking_FT_getFileLength64(handle, remoteFileName, length, nbticket);
      } else {
        BridgeFT bridge = new BridgeFT();
        return_value = bridge.getFileLength64(handle, remoteFileName, length, nbticket);
      }
      if (nbticket != null)
        nbticket.finished(return_value);
      free();
    }
  }


  /**
   * Wrapper for getFileLength64 with the usual routes.
   */
  public int getFileLength64(HarmonySessionHandle handle, byte[] remoteFileName, long[] length, HarmonyNBTicket nbticket) {
    int return_value = 0;
    int trpc_use_backwards = 0;
    int trpc_use_httpproxy_client = 0;
    if (handle.server_handle != null) {
      trpc_use_backwards = handle.server_handle.backwards ? 1 : 0;
    }
    // trpc_use_httpproxy_client is fixed at 0, so the body always runs.
    if (trpc_use_httpproxy_client == 0) {
      if (nbticket == null) {
        if (trpc_use_backwards != 0) {
          BridgeFT bridge = new BridgeFT();
          return_value = bridge.getFileLength64(handle, remoteFileName, length, nbticket);
        } else {
          HarmonyNBTicket ticket = new HarmonyNBTicket();
          new trpc_nonblocking_FT_getFileLength64(this, handle, remoteFileName, length, ticket, trpc_use_backwards).start();
          ticket.block();
          ticket.cancel();
          double[] fraction_complete = new double[1];
          int[] bytes_complete = new int[1];
          int[] state = new int[1];
          ticket.check_progress(fraction_complete, bytes_complete, state);
          ticket = null;
          return_value = state[0];
        }
      } else {
        return_value = 0;
        nbticket.server_handle = handle.server_handle;
        trpc_nonblocking_FT_getFileLength64 nonblock = new trpc_nonblocking_FT_getFileLength64(this, handle, remoteFileName, length, nbticket, trpc_use_backwards);
        handle.server_handle.addFunction(nonblock);
        nonblock = null;
      }
    }
    return return_value;
  }


  /**
   * Worker for putFile; the ticket it carries also receives the per-block progress from
   * trpc_blocking_FT_putFile.
   */
  public static class trpc_nonblocking_FT_putFile extends Thread {
    HarmonySessionHandle handle;
    byte[] localFileName;
    byte[] remoteFileName;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyFT ft;

    public trpc_nonblocking_FT_putFile(HarmonyFT ft, HarmonySessionHandle h, byte[] lfn, byte[] rfn, HarmonyNBTicket n, int tub) {
      super("trpc_nonblocking_FT_putFile_thread");
      this.ft = ft;
      handle = h;
      localFileName = lfn;
      remoteFileName = rfn;
      nbticket = n;
      trpc_use_backwards = tub;
    }

    public void free() {
      handle = null;
      localFileName = null;
      remoteFileName = null;
      nbticket = null;
    }

    /**
     * A zero flag runs the block-by-block upload in this class; otherwise BridgeFT uploads the
     * file.
     */
    public void run() {
      int return_value = 0;
      if (trpc_use_backwards == 0) {
        return_value = ft.trpc_blocking_FT_putFile(handle, localFileName, remoteFileName, nbticket);
      } else {
        BridgeFT bridge = new BridgeFT();
        return_value = bridge.putFile(handle, localFileName, remoteFileName, nbticket);
      }
      if (nbticket != null)
        nbticket.finished(return_value);
      free();
    }
  }


  /**
   * Wrapper for putFile. With a ticket the worker is started directly, not queued with
   * addFunction, and that ticket receives both the per-block progress and the final status. With
   * no ticket a private ticket gets the progress updates while the caller waits.
   */
  public int putFile(HarmonySessionHandle handle, byte[] localFileName, byte[] remoteFileName, HarmonyNBTicket nbticket) {
    int return_value = 0;
    int trpc_use_backwards = 0;
    int trpc_use_httpproxy_client = 0;
    if (handle.server_handle != null) {
      trpc_use_backwards = handle.server_handle.backwards ? 1 : 0;
    }
    if (trpc_use_httpproxy_client == 0) {
      if (nbticket == null) {
        if (trpc_use_backwards != 0) {
          BridgeFT bridge = new BridgeFT();
          return_value = bridge.putFile(handle, localFileName, remoteFileName, nbticket);
        } else {
          HarmonyNBTicket ticket = new HarmonyNBTicket();
          new trpc_nonblocking_FT_putFile(this, handle, localFileName, remoteFileName, ticket, trpc_use_backwards).start();
          ticket.block();
          ticket.cancel();
          double[] fraction_complete = new double[1];
          int[] bytes_complete = new int[1];
          int[] state = new int[1];
          ticket.check_progress(fraction_complete, bytes_complete, state);
          ticket = null;
          return_value = state[0];
        }
      } else {
        return_value = 0;
        nbticket.server_handle = handle.server_handle;
        // The caller's ticket has already been given the server handle when this worker is
        // created.
        trpc_nonblocking_FT_putFile nonblock = new trpc_nonblocking_FT_putFile(this, handle, localFileName, remoteFileName, nbticket, trpc_use_backwards);
        nonblock.start();
        nonblock = null;
      }
    }
    return return_value;
  }


  /**
   * Worker for getFile; like the putFile worker it passes its ticket down for progress updates.
   */
  public static class trpc_nonblocking_FT_getFile extends Thread {
    HarmonySessionHandle handle;
    byte[] remoteFileName;
    byte[] localFileName;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyFT ft;

    public trpc_nonblocking_FT_getFile(HarmonyFT ft, HarmonySessionHandle h, byte[] rfn, byte[] lfn, HarmonyNBTicket n, int tub) {
      super("trpc_nonblocking_FT_getFile_thread");
      this.ft = ft;
      handle = h;
      remoteFileName = rfn;
      localFileName = lfn;
      nbticket = n;
      trpc_use_backwards = tub;
    }

    public void free() {
      handle = null;
      remoteFileName = null;
      localFileName = null;
      nbticket = null;
    }

    public void run() {
      int return_value = 0;
      if (trpc_use_backwards == 0) {
        return_value = ft.trpc_blocking_FT_getFile(handle, remoteFileName, localFileName, nbticket);
      } else {
        BridgeFT bridge = new BridgeFT();
        return_value = bridge.getFile(handle, remoteFileName, localFileName, nbticket);
      }
      if (nbticket != null)
        nbticket.finished(return_value);
      free();
    }
  }


  /**
   * Wrapper for getFile with the usual routes; with a ticket the worker is started directly rather
   * than queued.
   */
  public int getFile(HarmonySessionHandle handle, byte[] remoteFileName, byte[] localFileName, HarmonyNBTicket nbticket) {
    int return_value = 0;
    int trpc_use_backwards = 0;
    int trpc_use_httpproxy_client = 0;
    if (handle.server_handle != null) {
      trpc_use_backwards = handle.server_handle.backwards ? 1 : 0;
    }
    if (trpc_use_httpproxy_client == 0) {
      if (nbticket == null) {
        if (trpc_use_backwards != 0) {
          BridgeFT bridge = new BridgeFT();
          return_value = bridge.getFile(handle, remoteFileName, localFileName, nbticket);
        } else {
          HarmonyNBTicket ticket = new HarmonyNBTicket();
          new trpc_nonblocking_FT_getFile(this, handle, remoteFileName, localFileName, ticket, trpc_use_backwards).start();
          ticket.block();
          ticket.cancel();
          double[] fraction_complete = new double[1];
          int[] bytes_complete = new int[1];
          int[] state = new int[1];
          ticket.check_progress(fraction_complete, bytes_complete, state);
          ticket = null;
          return_value = state[0];
        }
      } else {
        return_value = 0;
        nbticket.server_handle = handle.server_handle;
        // The worker gets the caller's ticket, which then receives the per-block progress of the
        // download.
        trpc_nonblocking_FT_getFile nonblock = new trpc_nonblocking_FT_getFile(this, handle, remoteFileName, localFileName, nbticket, trpc_use_backwards);
        nonblock.start();
        nonblock = null;
      }
    }
    return return_value;
  }


  /**
   * Worker for open; on the encoder route it only reaches the method that logs a notice and
   * returns 0.
   */
  public static class trpc_nonblocking_FT_open extends Thread {
    HarmonySessionHandle handle;
    byte[] remoteFileName;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyFT ft;

    public trpc_nonblocking_FT_open(HarmonyFT ft, HarmonySessionHandle h, byte[] rfn, HarmonyNBTicket n, int tub) {
      super("trpc_nonblocking_FT_open_thread");
      this.ft = ft;
      handle = h;
      remoteFileName = rfn;
      nbticket = n;
      trpc_use_backwards = tub;
    }

    public void free() {
      handle = null;
      remoteFileName = null;
      nbticket = null;
    }

    public void run() {
      int return_value = 0;
      if (trpc_use_backwards == 0) {
        return_value = ft.trpc_blocking_FT_open(handle, remoteFileName, nbticket);
      } else {
        BridgeFT bridge = new BridgeFT();
        return_value = bridge.open(handle, remoteFileName, nbticket);
      }
      if (nbticket != null)
        nbticket.finished(return_value);
      free();
    }
  }


  /**
   * Wrapper for open; with a ticket it starts the worker directly, and on the encoder route the
   * reported status is always 0.
   */
  public int open(HarmonySessionHandle handle, byte[] remoteFileName, HarmonyNBTicket nbticket) {
    int return_value = 0;
    int trpc_use_backwards = 0;
    int trpc_use_httpproxy_client = 0;
    if (handle.server_handle != null) {
      trpc_use_backwards = handle.server_handle.backwards ? 1 : 0;
    }
    if (trpc_use_httpproxy_client == 0) {
      if (nbticket == null) {
        if (trpc_use_backwards != 0) {
          BridgeFT bridge = new BridgeFT();
          return_value = bridge.open(handle, remoteFileName, nbticket);
        } else {
          HarmonyNBTicket ticket = new HarmonyNBTicket();
          new trpc_nonblocking_FT_open(this, handle, remoteFileName, ticket, trpc_use_backwards).start();
          ticket.block();
          ticket.cancel();
          double[] fraction_complete = new double[1];
          int[] bytes_complete = new int[1];
          int[] state = new int[1];
          ticket.check_progress(fraction_complete, bytes_complete, state);
          ticket = null;
          return_value = state[0];
        }
      } else {
        return_value = 0;
        nbticket.server_handle = handle.server_handle;
        trpc_nonblocking_FT_open nonblock = new trpc_nonblocking_FT_open(this, handle, remoteFileName, nbticket, trpc_use_backwards);
        nonblock.start();
        nonblock = null;
      }
    }
    return return_value;
  }


  /**
   * Worker for write; it keeps the offset and length by value and runs the request splitter or the
   * bridge.
   */
  public static class trpc_nonblocking_FT_write extends Thread {
    HarmonySessionHandle handle;
    byte[] remoteFileName;
    byte[] buf;
    int offset;
    int length;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyFT ft;

    public trpc_nonblocking_FT_write(HarmonyFT ft, HarmonySessionHandle h, byte[] rfn, byte[] b, int o, int l, HarmonyNBTicket n, int tub) {
      super("trpc_nonblocking_FT_write_thread");
      this.ft = ft;
      handle = h;
      remoteFileName = rfn;
      buf = b;
      offset = o;
      length = l;
      nbticket = n;
      trpc_use_backwards = tub;
    }

    public void free() {
      handle = null;
      remoteFileName = null;
      buf = null;
      nbticket = null;
    }

    public void run() {
      int return_value = 0;
      if (trpc_use_backwards == 0) {
        return_value = ft.trpc_blocking_FT_write(handle, remoteFileName, buf, offset, length, nbticket);
      } else {
        BridgeFT bridge = new BridgeFT();
        return_value = bridge.write(handle, remoteFileName, buf, offset, length, nbticket);
      }
      if (nbticket != null)
        nbticket.finished(return_value);
      free();
    }
  }


  /**
   * Entry point for writing the first length bytes of buf to a remote file at remote offset
   * offset. With no ticket it starts a worker that runs the splitter and waits on a private
   * ticket; putFile calls it this way for every block. With a ticket the worker is started
   * directly and the status arrives through that ticket.
   */
  public int write(HarmonySessionHandle handle, byte[] remoteFileName, byte[] buf, int offset, int length, HarmonyNBTicket nbticket) {
    int return_value = 0;
    int trpc_use_backwards = 0;
    int trpc_use_httpproxy_client = 0;
    if (handle.server_handle != null) {
      trpc_use_backwards = handle.server_handle.backwards ? 1 : 0;
    }
    if (trpc_use_httpproxy_client == 0) {
      if (nbticket == null) {
        if (trpc_use_backwards != 0) {
          BridgeFT bridge = new BridgeFT();
          return_value = bridge.write(handle, remoteFileName, buf, offset, length, nbticket);
        } else {
          HarmonyNBTicket ticket = new HarmonyNBTicket();
          new trpc_nonblocking_FT_write(this, handle, remoteFileName, buf, offset, length, ticket, trpc_use_backwards).start();
          ticket.block();
          ticket.cancel();
          double[] fraction_complete = new double[1];
          int[] bytes_complete = new int[1];
          int[] state = new int[1];
          ticket.check_progress(fraction_complete, bytes_complete, state);
          ticket = null;
          return_value = state[0];
        }
      } else {
        return_value = 0;
        nbticket.server_handle = handle.server_handle;
        trpc_nonblocking_FT_write nonblock = new trpc_nonblocking_FT_write(this, handle, remoteFileName, buf, offset, length, nbticket, trpc_use_backwards);
        nonblock.start();
        nonblock = null;
      }
    }
    return return_value;
  }


  /**
   * Encodes one write request: the length, the remote offset, the first l bytes of b behind a tag,
   * the tagged file name and the secure handle, in that order. The reply is the 4-byte result code
   * alone. trpc_blocking_FT_write keeps l equal to the size of b and at most XFER_BLOCK_SIZE.
   */
  public int trpc_physical_trpc_blocking_FT_write(HarmonySessionHandle h, byte[] rfn, byte[] b, int o, int l, HarmonyNBTicket nbticket) {
    int input_pos = 0;
    int input_length = 0;
    int output_pos = 0;
    int output_length = 0;
    byte[] input_buffer = null;
    byte[] output_buffer = null;


    int return_value = 0;

    // Tag written in front of every non-null array argument; array sizes do not include the tag.
    int array_tag = 0x10;

    // Never set here; a nonzero value skips the call with error -89.
    int abort = 0;

    // h must be non-null; its server handle is checked next.
    HarmonyServerHandle lsh = h.server_handle;
    if (h.server_handle == null)
      return -12;
    synchronized (lsh.fish_state_mutex) {
      long fish_counter = EFRPCUtility.getFishCounter(lsh);

      int tv = h.server_handle.trpc_version;
      int encrypt = h.server_handle.encrypt;
      boolean zero_terminator = h.server_handle.zero_terminator;
      // m collects the first 5 bytes, parks them in input_pos, and is then reused for the rest;
      // input_pos is reset to 0 before packing. For the name "a.txt" and l = 100 the total is 5 +
      // 6 + 1 + 100 + 4 + 4 = 120, matching what is packed: 4 + 4 + 1 + 100 + 1 + 5 + 1 + 4.
      int m = 4;
      m++;
      input_pos += m;
      m = 0;
      if (rfn != null) {
        m += EFRPCUtility.bytestrlen(rfn) + 1;
      }
      m++;
      if (b != null) {
        int numel = l;
        int prod_dim = 1;
        // Each data byte counts once; with prod_dim at 1 the payload adds exactly l bytes.
        m += prod_dim * numel;
      }
      m += 4;
      m += 4;
      input_length = input_pos + m;
      input_pos = 0;
      if (input_length > 0)
        input_buffer = new byte[input_length];
      // Pack the arguments.
      EFRPCUtility.int32ToBuffer(input_buffer, input_pos, l, tv, lsh, encrypt);
      input_pos += 4;
      // The offset follows the length, the reverse of the parameter order.
      EFRPCUtility.int32ToBuffer(input_buffer, input_pos, o, tv, lsh, encrypt);
      input_pos += 4;
      if (b != null) {
        input_buffer[input_pos] = (byte) array_tag;
        input_pos++;
        // Only the first l bytes of b are sent, each encrypted on its own when the version is at
        // least 10 and encrypt is 1; a b shorter than l throws ArrayIndexOutOfBoundsException.
        for (int array_counter = 0; array_counter < l; array_counter++) {
          input_buffer[input_pos] = b[array_counter];
          // Encrypt each byte from protocol version 10 on.
          if (tv >= 10 && encrypt == 1) {
            input_buffer[input_pos] = EFRPCUtility.encryptByte(input_buffer[input_pos], lsh);
          }
          input_pos++;
        }
      } else {
        // A null b sends just a 0 tag and no payload, while l still goes out in the length field.
        input_buffer[input_pos] = 0;
        input_pos++;
      }
      // The file name follows the data, as a tagged zero-terminated string.
      if (rfn == null) {
        input_buffer[input_pos] = 0;
        input_pos++;
      } else {
        input_buffer[input_pos] = (byte) array_tag;
        input_pos++;
        int rfn_len = EFRPCUtility.bytestrlen(rfn);
        System.arraycopy(rfn, 0, input_buffer, input_pos, rfn_len);
        // Encrypt the string together with its 0 terminator from protocol version 10 on.
        if (tv >= 10 && encrypt == 1) {
          input_buffer[input_pos + rfn_len] = 0;
          for (int array_counter = input_pos; array_counter < input_pos + rfn_len + 1; array_counter++) {
            input_buffer[array_counter] = EFRPCUtility.encryptByte(input_buffer[array_counter], lsh);
          }
          input_pos += rfn_len + 1;
        } else {
          input_pos += rfn_len;
          input_buffer[input_pos] = 0;
          input_pos++;
        }
      }
      // The secure handle ends the request, as in the other session-bound encoders.
      EFRPCUtility.int32ToBuffer(input_buffer, input_pos, h.secure_handle, tv, lsh, encrypt);
      input_pos += 4;
      // Check the length
      if (input_pos != input_length) {
        System.err.println("FT_write: ERROR: input_index " + input_pos + " != input_length " + input_length);
      }
      // Call upon the TCP socket code
      int[] error = new int[1];
      error[0] = 0;
      if (abort != 0) {
        error[0] = -89;
        output_buffer = null;
      }
      if (h.server_handle.m_socket == null) {
        error[0] = -88;
        output_buffer = null;
      }
      if (error[0] == 0) {
        output_buffer = h.server_handle.m_socket.trpc_call("FT_write", input_buffer, error, tv, 1, 3, h.server_handle.timeout, 0, fish_counter, nbticket);
      }
      if (output_buffer != null) {
        output_length = output_buffer.length;
      } else if (error[0] >= 0) {
        error[0] = -1030;
      }
      if (error[0] < 0) {
        output_length = error[0];
        if (output_length == -2) {
          return_value = -2;
        } else if (output_length == -4) {
          return_value = -99;
        } else if (output_length == -90) {
          return_value = -102;
        } else if (output_length == -1027) {
          return_value = -103;
        } else if (output_length == -1030) {
          return_value = -10;
        } else if (output_length == -1035) {
          return_value = -60;
        } else if (output_length == -89) {
          return_value = -41;
        } else if (output_length == -88) {
          return_value = -12;
        } else if (output_length == -87) {
          return_value = -24;
        } else {
          return_value = -100;
        }
      }
      if (output_length >= 0) {
        // The whole reply must be the 4-byte result code; anything longer or shorter becomes -3.
        return_value = EFRPCUtility.bufferToint32(output_buffer, output_pos, tv, lsh, encrypt);
        output_pos += 4;

        if (output_pos != output_length) {
          System.err.println("FT_write: ERROR: output_index " + output_pos + " != output_length " + output_length);
          return_value = -3;
        }
      }
    }
    return return_value;
  }


  /**
   * Worker for the physical write encoder; it has no bridge route, and with a nonzero flag it
   * reports 0 without sending anything.
   */
  public static class trpc_physical_trpc_nonblocking_FT_write extends Thread {
    HarmonySessionHandle handle;
    byte[] remoteFileName;
    byte[] buf;
    int offset;
    int length;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyFT ft;

    public trpc_physical_trpc_nonblocking_FT_write(HarmonyFT ft, HarmonySessionHandle h, byte[] rfn, byte[] b, int o, int l, HarmonyNBTicket n, int tub) {
      super("trpc_physical_trpc_nonblocking_FT_write_thread");
      this.ft = ft;
      handle = h;
      remoteFileName = rfn;
      buf = b;
      offset = o;
      length = l;
      nbticket = n;
      trpc_use_backwards = tub;
    }

    public void free() {
      handle = null;
      remoteFileName = null;
      buf = null;
      nbticket = null;
    }

    public void run() {
      int return_value = 0;
      // trpc_physical_FT_write always passes 0, so this branch is the one taken.
      if (trpc_use_backwards == 0) {
        return_value = ft.trpc_physical_trpc_blocking_FT_write(handle, remoteFileName, buf, offset, length, nbticket);
      }
      if (nbticket != null)
        nbticket.finished(return_value);
      free();
    }
  }


  /**
   * Runs one physical write on a worker queued through the server handle's addFunction.
   * trpc_use_backwards is fixed at 0, so with no ticket it always waits on a private ticket;
   * h.server_handle must be non-null because addFunction is called on it.
   */
  public int trpc_physical_FT_write(HarmonySessionHandle h, byte[] rfn, byte[] b, int o, int l, HarmonyNBTicket nbticket) {
    int return_value = 0;
    int trpc_use_backwards = 0;
    // Not routed through the HTTP proxy client.
    int trpc_use_httpproxy_client = 0;
    if (trpc_use_httpproxy_client == 0) {
      if (nbticket == null) {
        // This is the only path taken with no ticket, since the flag above never changes.
        if (trpc_use_backwards == 0) {
          // Blocking call: queue the request and wait on a private ticket.
          HarmonyNBTicket ticket = new HarmonyNBTicket();
          trpc_physical_trpc_nonblocking_FT_write physical_nonblock = new trpc_physical_trpc_nonblocking_FT_write(this, h, rfn, b, o, l, ticket, trpc_use_backwards);
          // Queued rather than started, so the request runs wherever addFunction schedules it
          // while this thread waits.
          h.server_handle.addFunction(physical_nonblock);
          ticket.block();
          ticket.cancel();
          double[] fraction_complete = new double[1];
          int[] bytes_complete = new int[1];
          int[] state = new int[1];
          ticket.check_progress(fraction_complete, bytes_complete, state);
          ticket = null;
          return_value = state[0];
        }
      } else {
        return_value = 0;
        nbticket.server_handle = h.server_handle;
        trpc_physical_trpc_nonblocking_FT_write physical_nonblock = new trpc_physical_trpc_nonblocking_FT_write(this, h, rfn, b, o, l, nbticket, trpc_use_backwards);
        h.server_handle.addFunction(physical_nonblock);
        physical_nonblock = null;
      }
    }
    return return_value;
  }

  /**
   * Worker for read; it shares the caller's buf and length arrays and fills them on its own
   * thread.
   */
  public static class trpc_nonblocking_FT_read extends Thread
  {
    HarmonySessionHandle handle;
    byte[] remoteFileName;
    byte[] buf;
    int offset;
    int[] length;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyFT owner;
    
    public trpc_nonblocking_FT_read(HarmonyFT _owner, HarmonySessionHandle _handle, byte[] _remoteFileName, byte[] _buf, int _offset, int[] _length, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
    {
      super("trpc_nonblocking_FT_read_thread");
      owner = _owner;
      handle = _handle;
      remoteFileName = _remoteFileName;
      buf = _buf;
      offset = _offset;
      length = _length;
      nbticket = _nbticket;
      trpc_use_backwards = _trpc_use_backwards;
    }
    
    public void free() {
    	handle = null;
        remoteFileName = null;
        buf = null;
        nbticket = null;
    }
    
    public void run()
    {
      // A zero flag runs the request splitter; otherwise BridgeFT reads into the same arrays.
      int rc = 0;
      if (trpc_use_backwards == 0)
        rc = owner.trpc_blocking_FT_read(handle, remoteFileName, buf, offset, length, nbticket);
      else {
        rc = (new BridgeFT()).read(handle, remoteFileName, buf, offset, length, nbticket);
      }
      if (nbticket != null) {
        nbticket.finished(rc);
      }
      free();
    }
  }
  
  /** Reads a portion or all of a file and returns the data in a caller-specified byte buffer.  The caller must specify the name of the file to be read, the desired buffer size to read into, the buffer offset to use, and the number of bytes to read.
   * @param handle identifies an already-opened Harmony session
   * @param remoteFileName zero-terminated filename string
   * @param buf user-provided buffer that receives the data from server
   * @param offset offset within the file in bytes
   * @param length on input is the length of the user-provided buffer, on output from server is number of bytes read
   * @param nbticket info for non-blocking calls, can be null for blocking calls
   * @return Harmony status code
   **/
  public int read(HarmonySessionHandle handle, byte[] remoteFileName, byte[] buf, int offset, int[] length, HarmonyNBTicket nbticket)
  {
    // wasOpen is always true, so the body always runs. length must be a one-element array holding
    // the buffer size on entry; it is replaced by the number of bytes read.
    int rc = 0;
    int trpc_use_backwards = 0;
    boolean wasOpen = true;
    
    if ((handle.server_handle != null) && (handle.server_handle.backwards)) {
      trpc_use_backwards = 1;
    }
    if (wasOpen) {
      if (nbticket == null) {
        if (trpc_use_backwards == 1)
        {
          rc = (new BridgeFT()).read(handle, remoteFileName, buf, offset, length, nbticket);
        } else {
          HarmonyNBTicket ticket = new HarmonyNBTicket();
          // The worker writes buf and length[0]; they are read back here only after block has
          // returned.
          Thread thread = new trpc_nonblocking_FT_read(this, handle, remoteFileName, buf, offset, length, ticket, trpc_use_backwards);
          thread.start();
          ticket.block();
          
          ticket.cancel();
          thread = null;
          double[] completion = new double[1];
          int[] timetogo = new int[1];
          int[] threadrc = new int[1];
          ticket.check_progress(completion, timetogo, threadrc);
          ticket = null;
          rc = threadrc[0];
        }
      } else {
        rc = 0;
        // The caller's ticket learns the server handle before the worker is started directly.
        nbticket.server_handle = handle.server_handle;
        Thread thread = new trpc_nonblocking_FT_read(this, handle, remoteFileName, buf, offset, length, nbticket, trpc_use_backwards);
        thread.start();
        thread = null;
      } }
    return rc;
  }
  
  /**
   * Encodes one read request and copies the returned bytes into buf. The request holds length's
   * tag and value, the remote offset, a tag for buf without its contents, the tagged file name and
   * the secure handle; the reply holds the result code, a tagged 4-byte count and a tagged block
   * of that many data bytes. Unlike the other decoders it checks that the reply is long enough
   * before each field and returns -3 early when it is not.
   */
  public int trpc_physical_trpc_blocking_FT_read(HarmonySessionHandle handle, byte[] remoteFileName, byte[] buf, int offset, int[] length, HarmonyNBTicket nbticket)
  {
    int rc = 0;
    
    int input_length = 0;int input_index = 0;int output_length = 0;int output_index = 0;
    byte[] input_buffer = null;byte[] output_buffer = null;
    
    int source_lineno = 0;
    
    HarmonyServerHandle server_handle = handle.server_handle;
    
    if (handle.server_handle == null) {
      return -12;
    }
    synchronized (server_handle.fish_state_mutex) {
      long transaction_id = EFRPCUtility.getFishCounter(handle.server_handle);
      int trpc_version = handle.server_handle.trpc_version;
      int encrypt = handle.server_handle.encrypt;
      boolean zero_term = handle.server_handle.zero_terminator;
      // For the name "f" with length present the request is 4 + 1 + 2 + 1 + 4 + 1 + 4 = 17 bytes.
      input_length += 4;input_length += 1;
      
      if (remoteFileName != null) {
        input_length += EFRPCUtility.bytestrlen(remoteFileName) + 1; }
      input_length++; input_length += 4;input_length++;
      
      // The length value adds 4 bytes only when the array is present; otherwise just its 0 tag is
      // sent.
      if (length != null) {
        input_length += 4;
      }
      input_length += 0;
      if (input_length > 0) {
        input_buffer = new byte[input_length];
      }
      if (length == null) {
        input_buffer[(input_index++)] = 0;
      } else {
        input_buffer[(input_index++)] = 16;
        EFRPCUtility.int32ToBuffer(input_buffer, input_index, length[0], trpc_version, handle.server_handle, encrypt);
        input_index += 4;
      }
      EFRPCUtility.int32ToBuffer(input_buffer, input_index, offset, trpc_version, handle.server_handle, encrypt);
      input_index += 4;
      // Only buf's presence is sent; the size requested comes from length[0].
      if (buf == null) {
        input_buffer[(input_index++)] = 0;
      } else {
        input_buffer[(input_index++)] = 16;
      }
      if (remoteFileName == null) {
        input_buffer[(input_index++)] = 0;
      } else {
        input_buffer[(input_index++)] = 16;
        int strLen = EFRPCUtility.bytestrlen(remoteFileName);
        System.arraycopy(remoteFileName, 0, input_buffer, input_index, strLen);
        if ((trpc_version >= 10) && (encrypt == 1)) {
          input_buffer[(input_index + strLen)] = 0;
          for (int byteCount = input_index; byteCount < input_index + strLen + 1; byteCount++) {
            input_buffer[byteCount] = EFRPCUtility.encryptByte(input_buffer[byteCount], handle.server_handle);
          }
          input_index += strLen + 1;
        } else {
          input_index += strLen;
          input_buffer[(input_index++)] = 0;
        }
      }
      // The secure handle closes the request.
      EFRPCUtility.int32ToBuffer(input_buffer, input_index, handle.secure_handle, trpc_version, handle.server_handle, encrypt);
      input_index += 4;
      if (input_index != input_length) {
        System.err.println("FT_read: ERROR: input_index " + input_index + " != input_length " + input_length);
      }
      source_lineno = 0;
      int[] status_array = new int[1];
      status_array[0] = 0;
      if (source_lineno != 0) {
        status_array[0] = -89;
        output_buffer = null;
      }
      if (handle.server_handle.m_socket == null) {
        status_array[0] = -88;
        output_buffer = null;
      }
      if (status_array[0] == 0) {
        output_buffer = handle.server_handle.m_socket.trpc_call("FT_read", input_buffer, status_array, trpc_version, 1, 3, handle.server_handle.timeout, 0, transaction_id, nbticket);
      }
      if (output_buffer != null) {
        output_length = output_buffer.length;
      } else if (status_array[0] >= 0) {
        status_array[0] = -1030;
      }
      if (status_array[0] < 0) {
        output_length = status_array[0];
        // map transport status to Harmony status code
        switch (output_length) {
        case -4: 
          rc = -99;
          break;
        case -2: 
          rc = -2;
          break;
        case -1035: 
          rc = -60;
          break;
        case -1027: 
          rc = -103;
          break;
        case -1030: 
          rc = -10;
          break;
        case -89: 
          rc = -41;
          break;
        case -88: 
          rc = -12;
          break;
        case -90: 
          rc = -102;
          break;
        case -87: 
          rc = -24;
          break;
        default: 
          rc = -100;
        }
        
      }
      if (output_length >= 0)
      {
        // The shortest well-formed reply is 6 bytes: 4 for the result code and one tag each for
        // the count and the data. Returning inside the synchronized block still releases the
        // mutex.
        if (output_length < output_index + 6) {
          System.err.println("FT_read: ERROR: output_length " + output_length + " too short");
          return -3;
        }
        // The server's result code is read before the count and data, and stays the return value
        // unless a later check fails.
        rc = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, handle.server_handle, encrypt);
        output_index += 4;
        if (length != null) {
          // With count tag 0, length becomes null here, so a data block that follows is rejected
          // below with -3.
          if (output_buffer[(output_index++)] == 0) {
            length = null;
          }
          else {
            // Needs room for the 4-byte count plus the data tag still to come.
            if (output_length < output_index + 5) {
              System.err.println("FT_read: ERROR: output_length " + output_length + " too short");
              return -3;
            }
            length[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, handle.server_handle, encrypt);
            output_index += 4;
          }
        } else if (output_buffer[(output_index++)] != 0) {
          // Even with no holder, a present count must fit before it is skipped.
          if (output_length < output_index + 5) {
            System.err.println("FT_read: ERROR: output_length " + output_length + " too short");
            return -3;
          }
          output_index += 4;
        }
        
        // A zero data tag means no bytes follow, and buf is left untouched.
        if (output_buffer[(output_index++)] != 0) {
          // The count must be non-negative, fit in buf and not run past the reply; a count of 500
          // with a 400-byte buf, for example, returns -3 without copying.
          if ((length == null) || (buf == null) || (length[0] < 0) || (length[0] > buf.length) || (length[0] > output_length - output_index)) {
            System.err.println("FT_read: ERROR: data length does not fit buffer");
            return -3;
          }
          // Bytes land at the start of buf whatever the remote offset was; output_index advances
          // in the loop header and byteCount in the body.
          for (int byteCount = 0; byteCount < length[0]; output_index++) {
            if ((trpc_version >= 10) && (encrypt == 1)) {
              // Each byte is decrypted on its own when the version is at least 10 and encrypt is
              // 1, mirroring how the request strings are encrypted.
              buf[byteCount] = EFRPCUtility.decryptByte(output_buffer[output_index], handle.server_handle);
            } else {
              buf[byteCount] = output_buffer[output_index];
            }
            byteCount++;
          }
        }
        
        // Any trailing bytes after the data make the call report -3.
        if (output_index != output_length) {
          System.err.println("FT_read: ERROR: output_index " + output_index + " != output_length " + output_length);
          rc = -3;
        }
      }
    }
    
    return rc;
  }
  

  /**
   * Worker for the physical read encoder; it has no bridge route and reports 0 without reading
   * when its flag is nonzero.
   */
  public static class trpc_physical_trpc_nonblocking_FT_read
    extends Thread
  {
    HarmonySessionHandle handle;
    byte[] remoteFileName;
    byte[] buf;
    int offset;
    int[] length;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
  
  
    private final HarmonyFT owner;
    
    public trpc_physical_trpc_nonblocking_FT_read(HarmonyFT _owner, HarmonySessionHandle _handle, byte[] _remoteFileName, byte[] _buf, int _offset, int[] _length, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
    {
      super("trpc_physical_trpc_nonblocking_FT_read_thread");
      owner = _owner;
      handle = _handle;
      remoteFileName = _remoteFileName;
      buf = _buf;
      offset = _offset;
      length = _length;
      nbticket = _nbticket;
      trpc_use_backwards = _trpc_use_backwards;
    }
    
    public void free() {
    	handle = null;
        remoteFileName = null;
        buf = null;
        nbticket = null;
    }
    
    public void run()
    {
      int rc = 0;
      // trpc_physical_FT_read always passes 0, so the encoder runs.
      if (trpc_use_backwards == 0) {
        rc = owner.trpc_physical_trpc_blocking_FT_read(handle, remoteFileName, buf, offset, length, nbticket);
      }
      if (nbticket != null) {
        nbticket.finished(rc);
      }
      free();
    }
  }
  
  /** Reads a portion or all of a file and returns the data in a caller-specified byte buffer.  The caller must specify the name of the file to be read, the desired buffer size to read into, the buffer offset to use, and the number of bytes to read.
   * @param handle identifies an already-opened Harmony session
   * @param remoteFileName zero-terminated filename string
   * @param buf user-provided buffer that receives the data from server
   * @param offset offset within the file in bytes
   * @param length on input is the length of the user-provided buffer, on output from server is number of bytes read
   * @param nbticket info for non-blocking calls, can be null for blocking calls
   * @return Harmony status code
   **/
  public int trpc_physical_FT_read(HarmonySessionHandle handle, byte[] remoteFileName, byte[] buf, int offset, int[] length, HarmonyNBTicket nbticket)
  {
    // Runs one physical read on a worker queued with addFunction, waiting on a private ticket when
    // none is given. trpc_use_backwards and wasOpen are fixed, so neither the bridge nor a skip
    // can happen; handle.server_handle must be non-null for addFunction.
    int rc = 0;
    int trpc_use_backwards = 0;
    boolean wasOpen = true;
    
    if (wasOpen) {
      if (nbticket == null) {
        if (trpc_use_backwards == 0) {
          HarmonyNBTicket ticket = new HarmonyNBTicket();
          trpc_physical_trpc_nonblocking_FT_read thread = new trpc_physical_trpc_nonblocking_FT_read(this, handle, remoteFileName, buf, offset, length, ticket, trpc_use_backwards);
          
          // Queued rather than started; the request runs wherever addFunction schedules it while
          // this thread blocks.
          handle.server_handle.addFunction(thread);
          
          ticket.block();
          
          ticket.cancel();
          thread = null;
          double[] completion = new double[1];
          int[] timetogo = new int[1];
          int[] threadrc = new int[1];
          ticket.check_progress(completion, timetogo, threadrc);
          ticket = null;
          rc = threadrc[0];
        }
      } else {
        rc = 0;
        nbticket.server_handle = handle.server_handle;
        trpc_physical_trpc_nonblocking_FT_read thread = new trpc_physical_trpc_nonblocking_FT_read(this, handle, remoteFileName, buf, offset, length, nbticket, trpc_use_backwards);
        handle.server_handle.addFunction(thread);
        thread = null;
      } }
    return rc;
  }
  
  /**
   * Worker for close; on the encoder route it only reaches the method that logs a notice and
   * returns 0.
   */
  public static class trpc_nonblocking_FT_close extends Thread
  {
    HarmonySessionHandle handle;
    byte[] remoteFileName;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyFT owner;
    
    public trpc_nonblocking_FT_close(HarmonyFT _owner, HarmonySessionHandle _handle, byte[] _remoteFileName, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
    {
      super("trpc_nonblocking_FT_close_thread");
      owner = _owner;
      handle = _handle;
      remoteFileName = _remoteFileName;
      nbticket = _nbticket;
      trpc_use_backwards = _trpc_use_backwards;
    }
    
    public void free() {
    	handle = null;
        remoteFileName = null;
        nbticket = null;
    }
    
    public void run()
    {
      int rc = 0;
      if (trpc_use_backwards == 0)
        rc = owner.trpc_blocking_FT_close(handle, remoteFileName, nbticket);
      else {
        rc = (new BridgeFT()).close(handle, remoteFileName, nbticket);
      }
      if (nbticket != null) {
        nbticket.finished(rc);
      }
      free();
    }
  }
  
  /** Closes a remote file.
   * @param handle identifies an already-opened Harmony session
   * @param remoteFileName zero-terminated filename string
   * @param nbticket info for non-blocking calls, can be null for blocking calls
   * @return Harmony status code
   **/
  public int close(HarmonySessionHandle handle, byte[] remoteFileName, HarmonyNBTicket nbticket)
  {
    // close makes no remote call on the encoder route, yet with no ticket the wrapper still starts
    // a thread and waits for it.
    int rc = 0;
    int trpc_use_backwards = 0;
    boolean wasOpen = true;
    
    if ((handle.server_handle != null) && (handle.server_handle.backwards)) {
      trpc_use_backwards = 1;
    }
    if (wasOpen) {
      if (nbticket == null) {
        if (trpc_use_backwards == 1)
        {
          rc = (new BridgeFT()).close(handle, remoteFileName, nbticket);
        } else {
          // The private ticket receives the worker's status, read back through check_progress.
          HarmonyNBTicket ticket = new HarmonyNBTicket();
          Thread thread = new trpc_nonblocking_FT_close(this, handle, remoteFileName, ticket, trpc_use_backwards);
          thread.start();
          ticket.block();
          
          ticket.cancel();
          thread = null;
          double[] completion = new double[1];
          int[] timetogo = new int[1];
          int[] threadrc = new int[1];
          ticket.check_progress(completion, timetogo, threadrc);
          ticket = null;
          rc = threadrc[0];
        }
      } else {
        rc = 0;
        nbticket.server_handle = handle.server_handle;
        Thread thread = new trpc_nonblocking_FT_close(this, handle, remoteFileName, nbticket, trpc_use_backwards);
        thread.start();
        thread = null;
      } }
    return rc;
  }
  
  /**
   * Asks the server to copy one remote file to another. The destination name is packed before the
   * source, the reverse of the parameter order, followed by the secure handle; the reply is the
   * 4-byte result code alone. Source "a" and destination "bb" give a 4 + 1 + 2 + 1 + 3 = 11-byte
   * request.
   */
  public int trpc_blocking_FT_copy(HarmonySessionHandle handle, byte[] remoteFileNameSource, byte[] remoteFileNameDestination, HarmonyNBTicket nbticket)
  {
    int rc = 0;
    
    int input_length = 0;int input_index = 0;int output_length = 0;int output_index = 0;
    byte[] input_buffer = null;byte[] output_buffer = null;
    
    int source_lineno = 0;
    
    HarmonyServerHandle server_handle = handle.server_handle;
    
    if (handle.server_handle == null) {
      return -12;
    }
    synchronized (server_handle.fish_state_mutex) {
      long transaction_id = EFRPCUtility.getFishCounter(handle.server_handle);
      int trpc_version = handle.server_handle.trpc_version;
      int encrypt = handle.server_handle.encrypt;
      boolean zero_term = handle.server_handle.zero_terminator;
      // Both string slots always cost their tag byte; a name adds its bytes plus a terminator.
      input_length += 4;input_length += 1;
      
      if (remoteFileNameSource != null) {
        input_length += EFRPCUtility.bytestrlen(remoteFileNameSource) + 1; }
      input_length++;
      if (remoteFileNameDestination != null) {
        input_length += EFRPCUtility.bytestrlen(remoteFileNameDestination) + 1;
      }
      input_length += 0;
      
      if (input_length > 0) {
        input_buffer = new byte[input_length];
      }
      // Destination first; moving this block after the source would swap the two names as the
      // server receives them.
      if (remoteFileNameDestination == null) {
        input_buffer[(input_index++)] = 0;
      } else {
        input_buffer[(input_index++)] = 16;
        int strLen = EFRPCUtility.bytestrlen(remoteFileNameDestination);
        System.arraycopy(remoteFileNameDestination, 0, input_buffer, input_index, strLen);
        if ((trpc_version >= 10) && (encrypt == 1)) {
          input_buffer[(input_index + strLen)] = 0;
          for (int byteCount = input_index; byteCount < input_index + strLen + 1; byteCount++) {
            input_buffer[byteCount] = EFRPCUtility.encryptByte(input_buffer[byteCount], handle.server_handle);
          }
          input_index += strLen + 1;
        } else {
          input_index += strLen;
          input_buffer[(input_index++)] = 0;
        }
      }
      // The source follows, encoded and encrypted under the same rule.
      if (remoteFileNameSource == null) {
        input_buffer[(input_index++)] = 0;
      } else {
        input_buffer[(input_index++)] = 16;
        int strLen = EFRPCUtility.bytestrlen(remoteFileNameSource);
        System.arraycopy(remoteFileNameSource, 0, input_buffer, input_index, strLen);
        if ((trpc_version >= 10) && (encrypt == 1)) {
          input_buffer[(input_index + strLen)] = 0;
          for (int byteCount = input_index; byteCount < input_index + strLen + 1; byteCount++) {
            input_buffer[byteCount] = EFRPCUtility.encryptByte(input_buffer[byteCount], handle.server_handle);
          }
          input_index += strLen + 1;
        } else {
          input_index += strLen;
          input_buffer[(input_index++)] = 0;
        }
      }
      EFRPCUtility.int32ToBuffer(input_buffer, input_index, handle.secure_handle, trpc_version, handle.server_handle, encrypt);
      input_index += 4;
      if (input_index != input_length) {
        System.err.println("FT_copy: ERROR: input_index " + input_index + " != input_length " + input_length);
      }
      source_lineno = 0;
      int[] status_array = new int[1];
      status_array[0] = 0;
      if (source_lineno != 0) {
        status_array[0] = -89;
        output_buffer = null;
      }
      if (handle.server_handle.m_socket == null) {
        status_array[0] = -88;
        output_buffer = null;
      }
      if (status_array[0] == 0) {
        output_buffer = handle.server_handle.m_socket.trpc_call("FT_copy", input_buffer, status_array, trpc_version, 1, 3, handle.server_handle.timeout, 0, transaction_id, nbticket);
      }
      if (output_buffer != null) {
        output_length = output_buffer.length;
      } else if (status_array[0] >= 0) {
        status_array[0] = -1030;
      }
      if (status_array[0] < 0) {
        output_length = status_array[0];
        // map transport status to Harmony status code
        switch (output_length) {
        case -4: 
          rc = -99;
          break;
        case -2: 
          rc = -2;
          break;
        case -1035: 
          rc = -60;
          break;
        case -1027: 
          rc = -103;
          break;
        case -1030: 
          rc = -10;
          break;
        case -89: 
          rc = -41;
          break;
        case -88: 
          rc = -12;
          break;
        case -90: 
          rc = -102;
          break;
        case -87: 
          rc = -24;
          break;
        default: 
          rc = -100;
        }
        
      }
      if (output_length >= 0)
      {
        // The reply must be exactly the result code; any other length returns -3.
        rc = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, handle.server_handle, encrypt);
        output_index += 4;
        
        if (output_index != output_length) {
          System.err.println("FT_copy: ERROR: output_index " + output_index + " != output_length " + output_length);
          
          rc = -3;
        }
      }
    }
    
    return rc;
  }
  
  /**
   * Worker for copy; it keeps the source and destination names in parameter order and hands them
   * to the encoder, which reorders them on the wire.
   */
  public static class trpc_nonblocking_FT_copy extends Thread
  {
    HarmonySessionHandle handle;
    byte[] remoteFileNameSource;
    byte[] remoteFileNameDestination;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyFT owner;
    
    public trpc_nonblocking_FT_copy(HarmonyFT _owner, HarmonySessionHandle _handle, byte[] _remoteFileNameSource, byte[] _remoteFileNameDestination, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
    {
      super("trpc_nonblocking_FT_copy_thread");
      owner = _owner;
      handle = _handle;
      remoteFileNameSource = _remoteFileNameSource;
      remoteFileNameDestination = _remoteFileNameDestination;
      nbticket = _nbticket;
      trpc_use_backwards = _trpc_use_backwards;
    }
    
    public void free() {
    	handle = null;
        remoteFileNameSource = null;
        remoteFileNameDestination = null;
        nbticket = null;
    }
    
    public void run()
    {
      int rc = 0;
      if (trpc_use_backwards == 0) {
        rc = owner.trpc_blocking_FT_copy(handle, remoteFileNameSource, remoteFileNameDestination, nbticket);
      }
      else {
        rc = (new BridgeFT()).copy(handle, remoteFileNameSource, remoteFileNameDestination, nbticket);
      }
      if (nbticket != null) {
        nbticket.finished(rc);
      }
      free();
    }
  }
  
  /** Copies a file from the server side to the server side.
   * @param handle identifies an already-opened Harmony session
   * @param remoteFileNameSource zero-terminated filename string
   * @param remoteFileNameDestination zero-terminated filename string
   * @param nbticket info for non-blocking calls, can be null for blocking calls
   * @return Harmony status code
   **/
  public int copy(HarmonySessionHandle handle, byte[] remoteFileNameSource, byte[] remoteFileNameDestination, HarmonyNBTicket nbticket)
  {
    // wasOpen is always true, so the body always runs. Unlike close and read, the ticketed route
    // queues the worker with addFunction, which needs a non-null server handle.
    int rc = 0;
    int trpc_use_backwards = 0;
    boolean wasOpen = true;
    
    if ((handle.server_handle != null) && (handle.server_handle.backwards)) {
      trpc_use_backwards = 1;
    }
    if (wasOpen) {
      if (nbticket == null) {
        if (trpc_use_backwards == 1)
        {
          rc = (new BridgeFT()).copy(handle, remoteFileNameSource, remoteFileNameDestination, nbticket);
        } else {
          HarmonyNBTicket ticket = new HarmonyNBTicket();
          Thread thread = new trpc_nonblocking_FT_copy(this, handle, remoteFileNameSource, remoteFileNameDestination, ticket, trpc_use_backwards);
          thread.start();
          ticket.block();
          
          ticket.cancel();
          thread = null;
          double[] completion = new double[1];
          int[] timetogo = new int[1];
          int[] threadrc = new int[1];
          ticket.check_progress(completion, timetogo, threadrc);
          ticket = null;
          rc = threadrc[0];
        }
      } else {
        rc = 0;
        nbticket.server_handle = handle.server_handle;
        trpc_nonblocking_FT_copy thread = new trpc_nonblocking_FT_copy(this, handle, remoteFileNameSource, remoteFileNameDestination, nbticket, trpc_use_backwards);
        // The worker is queued on the server handle after the caller's ticket has been given it.
        handle.server_handle.addFunction(thread);
        thread = null;
      } }
    return rc;
  }

    /**
     * Asks the server to rename or move a remote file. As in copy the second name, bNewName, is
     * packed first, then bFileName, then the secure handle; the reply is the 4-byte result code
     * alone.
     */
    public int trpc_blocking_FT_move(HarmonySessionHandle handle, byte[] bFileName, byte[] bNewName, HarmonyNBTicket nbticket) {
        int ret = 0;
        byte[] to_trpc_server = null;
        boolean[] skip_do;
        int[] trpc_status_ptr;
        int trpc_set_to_server_pos;
        byte[] from_trpc_server = null;
        int trpc_length;
        int from_trpc_length = 0;
        int from_trpc_server_pos;
        
        int i;
        HarmonyServerHandle trpc_ServerHandle = null;
        long trpc_callnum = 0;

        trpc_ServerHandle = handle.server_handle;
        if (handle.server_handle == null) 
            return -12;

        synchronized (trpc_ServerHandle.fish_state_mutex) {
            trpc_callnum = EFRPCUtility.getFishCounter(trpc_ServerHandle);
            
        int trpc_version = handle.server_handle.trpc_version;
        int trpc_encrypt = handle.server_handle.encrypt;
        boolean trpc_zero_terminator = handle.server_handle.zero_terminator;

        // secure handle (4 bytes) plus one marker byte per string argument
        trpc_length = 0;
        // The request size is 4 for the secure handle, one tag byte per name, and each present
        // name's bytes plus its terminator.
        trpc_length += 4;

        trpc_length += 1;

        if (bFileName != null) {
            trpc_length += 1 + EFRPCUtility.bytestrlen(bFileName);
        } 

        trpc_length += 1;

        if (bNewName != null) {
            trpc_length += 1 + EFRPCUtility.bytestrlen(bNewName);
        } 
        if (trpc_length > 0)
            to_trpc_server = new byte[trpc_length];

        skip_do=new boolean[1];
        trpc_set_to_server_pos = 0;
        // marker byte: 0 = nil, 16 = zero-terminated string follows
        if (bNewName == null) {
            // A null new name sends only its 0 tag.
            to_trpc_server[trpc_set_to_server_pos++] = 0;
        } else {
            to_trpc_server[trpc_set_to_server_pos++] = 16;
            i = EFRPCUtility.bytestrlen(bNewName);     /* Length of the string  */
            System.arraycopy(bNewName, 0, to_trpc_server, trpc_set_to_server_pos, i);
            if (trpc_version >= 10 && trpc_encrypt == 1) {
                to_trpc_server[trpc_set_to_server_pos+i] = 0;
                for(int trpc_index=trpc_set_to_server_pos; trpc_index<(trpc_set_to_server_pos+ i+1); trpc_index++)
                    to_trpc_server[trpc_index] = EFRPCUtility.encryptByte(to_trpc_server[trpc_index], trpc_ServerHandle);
                trpc_set_to_server_pos += i +1;
            } else {
                trpc_set_to_server_pos += i;
                to_trpc_server[trpc_set_to_server_pos++] = 0;
            }
        }

        // bFileName goes second on the wire, after the new name.
        if (bFileName == null) {
            to_trpc_server[trpc_set_to_server_pos++] = 0;
        } else {
            to_trpc_server[trpc_set_to_server_pos++] = 16;
            i = EFRPCUtility.bytestrlen(bFileName);     /* Length of the string  */
            System.arraycopy(bFileName, 0, to_trpc_server, trpc_set_to_server_pos, i);
            if (trpc_version >= 10 && trpc_encrypt == 1) {
                to_trpc_server[trpc_set_to_server_pos+i] = 0;
                for(int trpc_index=trpc_set_to_server_pos; trpc_index<(trpc_set_to_server_pos+ i+1); trpc_index++)
                    to_trpc_server[trpc_index] = EFRPCUtility.encryptByte(to_trpc_server[trpc_index], trpc_ServerHandle);
                trpc_set_to_server_pos += i +1;
            } else {
                trpc_set_to_server_pos += i;
                to_trpc_server[trpc_set_to_server_pos++] = 0;
            }
        }
        // The secure handle ends the request.
        EFRPCUtility.int32ToBuffer(to_trpc_server,trpc_set_to_server_pos,handle.secure_handle,trpc_version,trpc_ServerHandle,trpc_encrypt);
        trpc_set_to_server_pos+=4;
        if (trpc_set_to_server_pos != trpc_length) 
        System.err.println("FT_move: ERROR: input_index "+trpc_set_to_server_pos+" != input_length "+trpc_length);	
        trpc_status_ptr= new int[1];
        trpc_status_ptr[0]=0;
        if (skip_do[0]) 
        {
            trpc_status_ptr[0] = -89;
            from_trpc_server = null;
        }
        if (handle.server_handle.m_socket == null) {
            trpc_status_ptr[0] = -88;
            from_trpc_server = null;
        }
        if (trpc_status_ptr[0] == 0) {
            from_trpc_server = handle.server_handle.m_socket.trpc_call("FT_move", to_trpc_server, trpc_status_ptr, trpc_version, 1, 3, handle.server_handle.timeout, 0, trpc_callnum, nbticket);
        }
        if (from_trpc_server != null) 
            from_trpc_length = from_trpc_server.length;
        else if (trpc_status_ptr[0] >= 0) 
            trpc_status_ptr[0] = -1030;
        // map transport status codes to the function's result codes
        if (trpc_status_ptr[0] < 0) {
            from_trpc_length = trpc_status_ptr[0];
            if (from_trpc_length == -2) {
                ret = -2;
            } else if (from_trpc_length == -4) {
        		ret = -99;
            } else if (from_trpc_length == -90) {
            	ret = -102;
            } else if (from_trpc_length == -1027) {
            	ret = -103;
            } else if (from_trpc_length == -1030) {
	            ret = -10;
            } else if (from_trpc_length == -1035) {
        	    ret = -60;
            } else if (from_trpc_length == -89) {
        	    ret = -41;
            } else if (from_trpc_length == -88) {
        	    ret = -12;
            } else if (from_trpc_length == -87) {
            	ret = -24;
            } else {
                ret = -100;
            }
        }
        if (from_trpc_length >= 0) {	    
            from_trpc_server_pos=0;
            // The reply is read from its start and must hold only the 4-byte result code.
            ret = EFRPCUtility.bufferToint32(from_trpc_server,from_trpc_server_pos,trpc_version,trpc_ServerHandle,trpc_encrypt);
    	    from_trpc_server_pos+=4;
            if (from_trpc_server_pos != from_trpc_length) {
                System.err.println("FT_move: ERROR: output_index "+from_trpc_server_pos+" != output_length "+from_trpc_length);
		ret = -3;
            }
        }
        }
        return ret;	
    }

    /**
     * Worker for move; its source and destination fields receive move's bFileName and bNewName, in
     * that order.
     */
    public static class trpc_nonblocking_FT_move extends Thread {
        HarmonySessionHandle handle;
        byte[] remoteFileNameSource;
        byte[] remoteFileNameDestination;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyFT outer;

        public trpc_nonblocking_FT_move(HarmonyFT ft, HarmonySessionHandle trpc_H_handle, byte[] remoteFileNameSource, byte[] remoteFileNameDestination, HarmonyNBTicket nbticket,
									int trpc_use_backwards) {
	        super("trpc_nonblocking_FT_move_thread");

	        this.outer = ft;
	        this.handle = trpc_H_handle;
	        this.remoteFileNameSource = remoteFileNameSource;
	        this.remoteFileNameDestination = remoteFileNameDestination;
            this.nbticket = nbticket;
           this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free() {
            handle = null;
            remoteFileNameSource = null;
	        remoteFileNameDestination = null;
            nbticket = null;
        }

        /**
         * A zero flag runs the encoder in this class; otherwise BridgeFT moves the file.
         */
        public void run() {
	        int trpc_status = 0;
	        BridgeFT bft = null;

	        if (trpc_use_backwards == 0)
	            trpc_status = outer.trpc_blocking_FT_move(handle, remoteFileNameSource, remoteFileNameDestination, nbticket);
	        else
	        {
	            bft = new BridgeFT();
	            trpc_status = bft.move(handle, remoteFileNameSource, remoteFileNameDestination, nbticket);
        	}

            if (nbticket != null) {
	        nbticket.finished(trpc_status);
            }
            free();
        }
    }

    /**
     * Wrapper for move. trpc_ret is 0 when tested, so the body always runs. The no-ticket route
     * starts the worker directly and waits; the ticketed route queues it with addFunction.
     */
    public int move(HarmonySessionHandle handle, byte[] bFileName, byte[] bNewName, HarmonyNBTicket nbticket) {
        int trpc_ret = 0;
	    HarmonyNBTicket ticket;
	    int trpc_use_backwards = 0;
	    double trpc_percent_complete[];
	    int[] trpc_cancel_check;
	    int[] trpc_status;
	    BridgeFT bft = null;
        
        if ((handle.server_handle != null) && (handle.server_handle.backwards == true)) {
            trpc_use_backwards = 1;
        }               

        // With no ticket and the backwards flag, the bridge runs on the caller's thread.
        if (trpc_ret == 0) {
            if (nbticket == null) {
	            if (trpc_use_backwards != 0)
	            {
	                bft = new BridgeFT();
	                trpc_ret = bft.move(handle, bFileName, bNewName, nbticket);
	            }
	            else
		        {
	            	// run the call on a worker thread and wait for its result
	            	ticket = new HarmonyNBTicket();
	            	// The worker receives the private ticket and a flag of 0.
	            	new trpc_nonblocking_FT_move(this, handle, bFileName, bNewName, ticket, trpc_use_backwards).start();
	            	ticket.block();
	            	ticket.cancel();
	            	trpc_percent_complete = new double[1];
	            	trpc_cancel_check = new int[1];
	            	trpc_status = new int[1];
	            	ticket.check_progress(trpc_percent_complete, trpc_cancel_check, trpc_status);
	            	trpc_percent_complete = null;
	            	trpc_cancel_check = null;
	            	trpc_ret = trpc_status[0];
	            	trpc_status = null;
		        }
            } else {
	            trpc_ret = 0;
                nbticket.server_handle = handle.server_handle;
                HarmonyFT.trpc_nonblocking_FT_move trpc_nonblocking_skel = new HarmonyFT.trpc_nonblocking_FT_move
			(this, handle, bFileName, bNewName, nbticket, trpc_use_backwards);
                // Queued on the server handle, which must be non-null here.
                handle.server_handle.addFunction(trpc_nonblocking_skel);
                trpc_nonblocking_skel = null;
            }
        }
        return (trpc_ret);
    }

    /**
     * Asks the server to delete one remote file; the request is the tagged name followed by the
     * secure handle, and the reply is the result code alone. The name "x.log" gives 4 + 1 + 6 = 11
     * request bytes.
     */
    public int trpc_blocking_FT_delete(HarmonySessionHandle handle, byte[] bFileName, HarmonyNBTicket nbticket) {
        int ret = 0;
        byte[] to_trpc_server = null;
        boolean[] skip_do;
        int[] trpc_status_ptr;
        int trpc_set_to_server_pos;
        byte[] from_trpc_server = null;
        int trpc_length;
        int from_trpc_length = 0;
        int from_trpc_server_pos;
        
        int i;
        HarmonyServerHandle trpc_ServerHandle = null;
        long trpc_callnum = 0;

        trpc_ServerHandle = handle.server_handle;
        if (handle.server_handle == null) 
            return -12;

        synchronized (trpc_ServerHandle.fish_state_mutex) {
            trpc_callnum = EFRPCUtility.getFishCounter(trpc_ServerHandle);
            
        int trpc_version = handle.server_handle.trpc_version;
        int trpc_encrypt = handle.server_handle.encrypt;
        boolean trpc_zero_terminator = handle.server_handle.zero_terminator;

        // secure handle (4 bytes) plus one marker byte for the string argument
        trpc_length = 0;
        // 4 bytes for the secure handle plus the name's tag byte; the name and its terminator are
        // added next when present.
        trpc_length += 4;

        trpc_length += 1;

        if (bFileName != null) {
            trpc_length += 1 + EFRPCUtility.bytestrlen(bFileName);
        } 
        if (trpc_length > 0)
            to_trpc_server = new byte[trpc_length];

        skip_do=new boolean[1];
        trpc_set_to_server_pos = 0;
        // marker byte: 0 = nil, 16 = zero-terminated string follows
        if (bFileName == null) {
            to_trpc_server[trpc_set_to_server_pos++] = 0;
        } else {
            to_trpc_server[trpc_set_to_server_pos++] = 16;
            i = EFRPCUtility.bytestrlen(bFileName);     /* Length of the string  */
            System.arraycopy(bFileName, 0, to_trpc_server, trpc_set_to_server_pos, i);
            if (trpc_version >= 10 && trpc_encrypt == 1) {
                to_trpc_server[trpc_set_to_server_pos+i] = 0;
                for(int trpc_index=trpc_set_to_server_pos; trpc_index<(trpc_set_to_server_pos+ i+1); trpc_index++)
                    to_trpc_server[trpc_index] = EFRPCUtility.encryptByte(to_trpc_server[trpc_index], trpc_ServerHandle);
                trpc_set_to_server_pos += i +1;
            } else {
                trpc_set_to_server_pos += i;
                to_trpc_server[trpc_set_to_server_pos++] = 0;
            }
        }
        // The secure handle follows the name, as in the other single-name encoders.
        EFRPCUtility.int32ToBuffer(to_trpc_server,trpc_set_to_server_pos,handle.secure_handle,trpc_version,trpc_ServerHandle,trpc_encrypt);
        trpc_set_to_server_pos+=4;
        if (trpc_set_to_server_pos != trpc_length) 
        System.err.println("FT_delete: ERROR: input_index "+trpc_set_to_server_pos+" != input_length "+trpc_length);	
        trpc_status_ptr= new int[1];
        trpc_status_ptr[0]=0;
        if (skip_do[0]) 
        {
            trpc_status_ptr[0] = -89;
            from_trpc_server = null;
        }
        if (handle.server_handle.m_socket == null) {
            trpc_status_ptr[0] = -88;
            from_trpc_server = null;
        }
        if (trpc_status_ptr[0] == 0) {
            from_trpc_server = handle.server_handle.m_socket.trpc_call("FT_delete", to_trpc_server, trpc_status_ptr, trpc_version, 1, 3, handle.server_handle.timeout, 0, trpc_callnum, nbticket);
        }
        if (from_trpc_server != null) 
            from_trpc_length = from_trpc_server.length;
        else if (trpc_status_ptr[0] >= 0) 
            trpc_status_ptr[0] = -1030;
        // map transport status codes to the function's result codes
        if (trpc_status_ptr[0] < 0) {
            from_trpc_length = trpc_status_ptr[0];
            if (from_trpc_length == -2) {
                ret = -2;
            } else if (from_trpc_length == -4) {
        		ret = -99;
            } else if (from_trpc_length == -90) {
            	ret = -102;
            } else if (from_trpc_length == -1027) {
            	ret = -103;
            } else if (from_trpc_length == -1030) {
	            ret = -10;
            } else if (from_trpc_length == -1035) {
        	    ret = -60;
            } else if (from_trpc_length == -89) {
        	    ret = -41;
            } else if (from_trpc_length == -88) {
        	    ret = -12;
            } else if (from_trpc_length == -87) {
            	ret = -24;
            } else {
                ret = -100;
            }
        }
        if (from_trpc_length >= 0) {	    
            from_trpc_server_pos=0;
            // A reply longer or shorter than 4 bytes becomes -3.
            ret = EFRPCUtility.bufferToint32(from_trpc_server,from_trpc_server_pos,trpc_version,trpc_ServerHandle,trpc_encrypt);
    	    from_trpc_server_pos+=4;
            if (from_trpc_server_pos != from_trpc_length) {
                System.err.println("FT_delete: ERROR: output_index "+from_trpc_server_pos+" != output_length "+from_trpc_length);
		ret = -3;
            }
        }
        }
        return ret;	
    }

    /**
     * Worker for delete; it carries the file name and reports the status through its ticket.
     */
    public static class trpc_nonblocking_FT_delete extends Thread {
        HarmonySessionHandle handle;
        byte[] remoteFileName;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyFT outer;

        public trpc_nonblocking_FT_delete(HarmonyFT ft, HarmonySessionHandle trpc_H_handle, byte[] remoteFileName, HarmonyNBTicket nbticket,
									int trpc_use_backwards) {
	        super("trpc_nonblocking_FT_delete_thread");

	        this.outer = ft;
	        this.handle = trpc_H_handle;
	        this.remoteFileName = remoteFileName;
            this.nbticket = nbticket;
           this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free() {
            handle = null;
            remoteFileName = null;
            nbticket = null;
        }

        public void run() {
	        int trpc_status = 0;
	        BridgeFT bft = null;

	        if (trpc_use_backwards == 0)
	            trpc_status = outer.trpc_blocking_FT_delete(handle, remoteFileName, nbticket);
	        else
	        {
	            bft = new BridgeFT();
	            trpc_status = bft.delete(handle, remoteFileName, nbticket);
        	}

            if (nbticket != null) {
	        nbticket.finished(trpc_status);
            }
            free();
        }
    }

    /**
     * Wrapper for delete with the usual routes; the no-ticket route starts the worker directly and
     * the ticketed route queues it with addFunction.
     */
    public int delete(HarmonySessionHandle handle, byte[] bFileName, HarmonyNBTicket nbticket) {
        int trpc_ret = 0;
	    HarmonyNBTicket ticket;
	    int trpc_use_backwards = 0;
	    double trpc_percent_complete[];
	    int[] trpc_cancel_check;
	    int[] trpc_status;
	    BridgeFT bft = null;
        
        if ((handle.server_handle != null) && (handle.server_handle.backwards == true)) {
            trpc_use_backwards = 1;
        }               

        if (trpc_ret == 0) {
            if (nbticket == null) {
	            if (trpc_use_backwards != 0)
	            {
	                bft = new BridgeFT();
	                trpc_ret = bft.delete(handle, bFileName, nbticket);
	            }
	            else
		        {
	            	// run the call on a worker thread and wait for its result
	            	ticket = new HarmonyNBTicket();
	            	new trpc_nonblocking_FT_delete(this, handle, bFileName, ticket, trpc_use_backwards).start();
	            	ticket.block();
	            	ticket.cancel();
	            	trpc_percent_complete = new double[1];
	            	trpc_cancel_check = new int[1];
	            	trpc_status = new int[1];
	            	ticket.check_progress(trpc_percent_complete, trpc_cancel_check, trpc_status);
	            	trpc_percent_complete = null;
	            	trpc_cancel_check = null;
	            	trpc_ret = trpc_status[0];
	            	trpc_status = null;
		        }
            } else {
	            trpc_ret = 0;
                nbticket.server_handle = handle.server_handle;
                HarmonyFT.trpc_nonblocking_FT_delete trpc_nonblocking_skel = new HarmonyFT.trpc_nonblocking_FT_delete
			(this, handle, bFileName, nbticket, trpc_use_backwards);
                handle.server_handle.addFunction(trpc_nonblocking_skel);
                trpc_nonblocking_skel = null;
            }
        }
        return (trpc_ret);
    }

    /**
     * Asks whether a remote file exists. The request starts with a tag for fileExists carrying no
     * value, then the tagged name and the secure handle; the reply is the result code, a tag byte
     * and, when that is nonzero, a boolean encoded in 4 bytes.
     */
    public int trpc_blocking_FT_fileExists(HarmonySessionHandle handle, byte[] bFileName, boolean[] fileExists, HarmonyNBTicket nbticket) {
        int ret = 0;
        byte[] to_trpc_server = null;
        boolean[] skip_do;
        int[] trpc_status_ptr;
        int trpc_set_to_server_pos;
        byte[] from_trpc_server = null;
        int trpc_length;
        int from_trpc_length = 0;
        int from_trpc_server_pos;
        
        int i;
        HarmonyServerHandle trpc_ServerHandle = null;
        long trpc_callnum = 0;

        trpc_ServerHandle = handle.server_handle;
        if (handle.server_handle == null) 
            return -12;

        synchronized (trpc_ServerHandle.fish_state_mutex) {
            trpc_callnum = EFRPCUtility.getFishCounter(trpc_ServerHandle);
            
        int trpc_version = handle.server_handle.trpc_version;
        int trpc_encrypt = handle.server_handle.encrypt;
        boolean trpc_zero_terminator = handle.server_handle.zero_terminator;

        // secure handle (4 bytes) plus one marker byte per argument
        trpc_length = 0;
        // Sizing covers the secure handle, the name's tag and the fileExists tag, plus the name
        // and terminator when present.
        trpc_length += 4;

        trpc_length += 1;

        if (bFileName != null) {
            trpc_length += 1 + EFRPCUtility.bytestrlen(bFileName);
        } 

        trpc_length += 1;
        if (trpc_length > 0)
            to_trpc_server = new byte[trpc_length];

        skip_do=new boolean[1];
        trpc_set_to_server_pos = 0;
        // marker byte: 0 = nil, 16 = value present
        if (fileExists == null) {
            // Only the presence of the holder is sent, never its value.
            to_trpc_server[trpc_set_to_server_pos++] = 0;
        } else {
            to_trpc_server[trpc_set_to_server_pos++] = 16;
        }

        if (bFileName == null) {
            to_trpc_server[trpc_set_to_server_pos++] = 0;
        } else {
            to_trpc_server[trpc_set_to_server_pos++] = 16;
            i = EFRPCUtility.bytestrlen(bFileName);     /* Length of the string  */
            System.arraycopy(bFileName, 0, to_trpc_server, trpc_set_to_server_pos, i);
            if (trpc_version >= 10 && trpc_encrypt == 1) {
                to_trpc_server[trpc_set_to_server_pos+i] = 0;
                for(int trpc_index=trpc_set_to_server_pos; trpc_index<(trpc_set_to_server_pos+ i+1); trpc_index++)
                    to_trpc_server[trpc_index] = EFRPCUtility.encryptByte(to_trpc_server[trpc_index], trpc_ServerHandle);
                trpc_set_to_server_pos += i +1;
            } else {
                trpc_set_to_server_pos += i;
                to_trpc_server[trpc_set_to_server_pos++] = 0;
            }
        }
        EFRPCUtility.int32ToBuffer(to_trpc_server,trpc_set_to_server_pos,handle.secure_handle,trpc_version,trpc_ServerHandle,trpc_encrypt);
        trpc_set_to_server_pos+=4;
        if (trpc_set_to_server_pos != trpc_length) 
        System.err.println("FT_fileExists: ERROR: input_index "+trpc_set_to_server_pos+" != input_length "+trpc_length);	
        trpc_status_ptr= new int[1];
        trpc_status_ptr[0]=0;
        if (skip_do[0]) 
        {
            trpc_status_ptr[0] = -89;
            from_trpc_server = null;
        }
        if (handle.server_handle.m_socket == null) {
            trpc_status_ptr[0] = -88;
            from_trpc_server = null;
        }
        if (trpc_status_ptr[0] == 0) {
            from_trpc_server = handle.server_handle.m_socket.trpc_call("FT_fileExists", to_trpc_server, trpc_status_ptr, trpc_version, 1, 3, handle.server_handle.timeout, 0, trpc_callnum, nbticket);
        }
        if (from_trpc_server != null) 
            from_trpc_length = from_trpc_server.length;
        else if (trpc_status_ptr[0] >= 0) 
            trpc_status_ptr[0] = -1030;
        // map transport status codes to the function's result codes
        if (trpc_status_ptr[0] < 0) {
            from_trpc_length = trpc_status_ptr[0];
            if (from_trpc_length == -2) {
                ret = -2;
            } else if (from_trpc_length == -4) {
        		ret = -99;
            } else if (from_trpc_length == -90) {
            	ret = -102;
            } else if (from_trpc_length == -1027) {
            	ret = -103;
            } else if (from_trpc_length == -1030) {
	            ret = -10;
            } else if (from_trpc_length == -1035) {
        	    ret = -60;
            } else if (from_trpc_length == -89) {
        	    ret = -41;
            } else if (from_trpc_length == -88) {
        	    ret = -12;
            } else if (from_trpc_length == -87) {
            	ret = -24;
            } else {
                ret = -100;
            }
        }
        if (from_trpc_length >= 0) {	    
            from_trpc_server_pos=0;
            ret = EFRPCUtility.bufferToint32(from_trpc_server,from_trpc_server_pos,trpc_version,trpc_ServerHandle,trpc_encrypt);
    	    from_trpc_server_pos+=4;
            // A present boolean is read into fileExists[0]; tag 0 leaves the caller's value as it
            // was.
            if (fileExists != null) {
                if (from_trpc_server[from_trpc_server_pos++] != 0) {
                    // bufferToboolean reads a 4-byte field, hence the advance by 4.
                    fileExists[0] = EFRPCUtility.bufferToboolean(from_trpc_server, from_trpc_server_pos, trpc_version, trpc_ServerHandle, trpc_encrypt);
    		        from_trpc_server_pos+=4;
                } 
            } else {
                // With no holder, a present boolean is skipped by its 4 bytes so the length check
                // still matches.
                if(from_trpc_server[from_trpc_server_pos++] != 0)    
                    from_trpc_server_pos += 4;
                    
            }
            if (from_trpc_server_pos != from_trpc_length) {
                System.err.println("FT_fileExists: ERROR: output_index "+from_trpc_server_pos+" != output_length "+from_trpc_length);
		ret = -3;
            }
        }
        }
        return ret;	
    }

    /**
     * Worker for fileExists; it writes the answer into the caller's array before reporting.
     */
    public static class trpc_nonblocking_FT_fileExists extends Thread {
        HarmonySessionHandle handle;
        byte[] remoteFileName;
        boolean[] fileExists;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyFT outer;

        public trpc_nonblocking_FT_fileExists(HarmonyFT ft, HarmonySessionHandle trpc_H_handle, byte[] remoteFileName, boolean[] fileExists, HarmonyNBTicket nbticket,
									int trpc_use_backwards) {
	        super("trpc_nonblocking_FT_fileExists_thread");

	        this.outer = ft;
	        this.handle = trpc_H_handle;
	        this.remoteFileName = remoteFileName;
	        this.fileExists = fileExists;
            this.nbticket = nbticket;
           this.trpc_use_backwards = trpc_use_backwards;
        }

        /**
         * The fileExists array is left set; only the handle, name and ticket are cleared.
         */
        public void free() {
            handle = null;
            remoteFileName = null;
            nbticket = null;
        }

        public void run() {
	        int trpc_status = 0;
	        BridgeFT bft = null;

	        if (trpc_use_backwards == 0)
	            trpc_status = outer.trpc_blocking_FT_fileExists(handle, remoteFileName, fileExists, nbticket);
	        else
	        {
	            bft = new BridgeFT();
	            trpc_status = bft.fileExists(handle, remoteFileName, fileExists, nbticket);
        	}

            if (nbticket != null) {
	        nbticket.finished(trpc_status);
            }
            free();
        }
    }

	/**
	 * Wrapper for fileExists with the usual routes. handle must be non-null; the ticketed route
	 * also needs a non-null server handle for addFunction.
	 */
	public int fileExists(HarmonySessionHandle handle, byte[] pathname,
						  boolean[] file_exists, HarmonyNBTicket nbticket)     
	{
		int     bridge = 0;
		int     result = 0;
		boolean done   = false;
		if (handle.server_handle != null && 
		    handle.server_handle.backwards == true) {
			bridge = 1;
		}
		if (done == false) {
			// done is never set, so the no-ticket and ticket branches decide everything.
			if (nbticket == null) {
				if (bridge != 0) {
					result = new BridgeFT().fileExists(handle,
													   pathname,
													   file_exists,
													   nbticket);
				} else {
					HarmonyNBTicket ticket =
					new HarmonyNBTicket();
					trpc_nonblocking_FT_fileExists t =
					new trpc_nonblocking_FT_fileExists(this,
													   handle,
													   pathname,
													   file_exists,
													   ticket,
													   bridge);
					t.start();
					ticket.block();
					ticket.cancel();
					t = null;
					double [] progress_arg = new double[1];
					int [] progress_status = new int[1];
					int [] progress_count = new int[1];
					ticket.check_progress (progress_arg, progress_status, progress_count);
					progress_arg = null;
					// The third array given to check_progress is the one read as the result, as in
					// the other wrappers, despite its name progress_count.
					result = progress_count[0];
				}
			} else {
				result = 0;
				// The caller's ticket learns the server handle before the worker is queued.
				nbticket.server_handle = handle.server_handle;
				trpc_nonblocking_FT_fileExists nextThread =
				new trpc_nonblocking_FT_fileExists(this,
												   handle,
												   pathname,
												   file_exists,
												   nbticket,
												   bridge);
				handle.server_handle.addFunction(nextThread);
				nextThread = null;
			}
		}
		return result;
	}

	/**
	 * Asks the server to create a remote directory: the tagged path and the secure handle go out,
	 * and the result code alone comes back. The protocol version is read from the server handle
	 * each time it is used rather than cached in a local.
	 */
	public int trpc_blocking_FT_mkdir(HarmonySessionHandle handle,
									  byte[] pathname,
									  HarmonyNBTicket nbticket)      
	{
		byte[]		input_buffer = null;
		byte[]		output_buffer = null;
		int		result_status = 0;
		int		input_length   = 0;
		int		input_index    = 0;
		int		output_length  = 0;
		int		output_index   = 0;
		int		header_length  = 4;	   // secure handle
		int		term_length    = 1;
		int		extra_length   = 0;		   // miscellaneous
		int         DFS_MONIKER_LENGTH = 16;
		int             forceErrorPatch = 0; // non-zero for testing
		{
			HarmonyServerHandle sh = handle.server_handle;
			if (sh == null) {
				return (-12);	
			}
			synchronized(sh.fish_state_mutex) {
			long    session       = EFRPCUtility.getFishCounter(sh);
			int  encrypt_buffers = 0;
			boolean zero_terminator	= true;
		    // The encrypt flag and terminator setting are copied from the server handle while the
		    // lock is held.
		    encrypt_buffers = handle.server_handle.encrypt;

			zero_terminator = handle.server_handle.zero_terminator;

		    // For the path "/data" the request is 4 + 1 + 6 = 11 bytes.
		    input_length += header_length;	
		    input_length += term_length;		  // one byte for "string tag"
			if (pathname != null) {
				input_length += (EFRPCUtility.bytestrlen(pathname) + 1);
			}
			input_length += extra_length;
			
			if (input_length > 0) {
				input_buffer = new byte[input_length];
			}
			if( pathname == null){
				input_buffer[input_index++] = '\0';
			} else {
				// DFS_MONIKER_LENGTH holds 16, the same present-tag value the other encoders
				// write.
				input_buffer[input_index++] = (byte)DFS_MONIKER_LENGTH;

						int strLength = EFRPCUtility.bytestrlen(pathname);
						System.arraycopy(pathname,
										 0,
										 input_buffer,
										 input_index, 
										 strLength);
						// Encryption of the path and its terminator needs version 10 or later and
						// encrypt equal to 1.
						if ((handle.server_handle.trpc_version >= 10) && (encrypt_buffers == 1)) {
							input_buffer[input_index+strLength] = '\0';	
							int i;
							for(i=input_index; i<(input_index+strLength+1); i++){
								input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i],sh);
							}
							input_index += (1 + strLength);
						} else {
						input_index += strLength;
						input_buffer[input_index++] = '\0';
					}
			}
			EFRPCUtility.int32ToBuffer(input_buffer,input_index,handle.secure_handle,handle.server_handle.trpc_version,sh,encrypt_buffers);
			input_index += 4;
			if (input_index != input_length) {
				System.err.println("FT_mkdir: ERROR: input_index " +
		                                       (input_index) +
		                                       " != input_length " +
		                                       (input_length));
			}
			int[] status = new int[1];
			status[0] = 0;
			if (forceErrorPatch != 0) {
					status[0] = -89;
					output_buffer = null;
			}
			if (handle.server_handle.m_socket == null) {
				status[0] = -88;
				output_buffer = null;
			}
			if (status[0] == 0) {
				output_buffer = handle.server_handle.m_socket.trpc_call("FT_mkdir", input_buffer, status, handle.server_handle.trpc_version,
				1,	
				3,
				handle.server_handle.timeout,
				0, session, nbticket);
			}
			if (output_buffer != null) {
				output_length = output_buffer.length;
			} else if (status[0] >= 0) {
				status[0] = -1030;
			}
			{
				// map the transport status to a result code
				if (status[0] < 0) {
					output_length = status[0];
					if (status[0] == -2) {
						result_status = -2;
					} else if (status[0] == -4) {
						result_status = -99;
					} else if (status[0] == -90) {
						result_status = -102;
					} else if (status[0] == -1027) {
						result_status = -103;
					} else if (status[0] == -1030) {
						result_status = -10;
					} else if (status[0] == -1035) {
						result_status = -60;
					} else if (status[0] == -89) {
						result_status = -41;
					} else if (status[0] == -88) {
						result_status = -12;
					} else if (status[0] == -87) {
						result_status = -24;
					} else {
						result_status = -100;
					}
				}
			}
			if (output_length >= 0) {
				// The reply must be exactly the 4-byte result code; any other length gives -3.
				result_status = EFRPCUtility.bufferToint32(output_buffer,output_index,handle.server_handle.trpc_version,sh,encrypt_buffers);
				output_index += 4;
				if (output_index != output_length) {
					System.err.println("FT_mkdir: ERROR: output_index " +
				 		(output_index) +
				 		" != output_length "+
				 		(output_length));
				 	result_status = -3;
				}
			} 
			}
		}
		return result_status;
	}
	/**
	 * Worker for mkdir; it runs the encoder or BridgeFT and reports the status through its ticket.
	 */
	public  static class trpc_nonblocking_FT_mkdir extends Thread
	{
		HarmonySessionHandle handle;
		byte[] pathname;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyFT owner;

		public trpc_nonblocking_FT_mkdir(HarmonyFT owner, HarmonySessionHandle handle,
										 byte[] pathname,
										 HarmonyNBTicket nbticket,
										 int trpc_use_backwards) {
			super("trpc_nonblocking_FT_mkdir_thread");
			this.owner = owner;
			this.handle = handle; 
			this.pathname = pathname; 
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		public void free() {
			this.handle = null; 
			this.pathname = null; 
			this.nbticket = null;
		}
		public void run() {
			int result = 0;
			if (trpc_use_backwards == 0) {
				result = owner.trpc_blocking_FT_mkdir(handle,
													  pathname,
													  nbticket);
			} else {
				result = new BridgeFT().mkdir(handle,
											  pathname,
											  nbticket);
			}
			if (nbticket != null) {
				nbticket.finished(result);
			}
			free();
		}
	}
	/**
	 * Wrapper for mkdir with the usual routes; the ticketed route queues the worker with
	 * addFunction.
	 */
	public int mkdir(HarmonySessionHandle handle, byte[] pathname, HarmonyNBTicket nbticket)      
	{
		int     bridge = 0;
		int     result = 0;
		boolean done   = false;
		if (handle.server_handle != null && 
		    handle.server_handle.backwards == true) {
			bridge = 1;
		}
		if (done == false) {
			if (nbticket == null) {
				if (bridge != 0) {
					result = new BridgeFT().mkdir(handle,
												  pathname,
												  nbticket);
				} else {
					HarmonyNBTicket ticket =
					new HarmonyNBTicket();
					trpc_nonblocking_FT_mkdir t =
					new trpc_nonblocking_FT_mkdir(this,
												  handle,
												  pathname,
												  ticket,
												  bridge);
					t.start();
					ticket.block();
					ticket.cancel();
					t = null;
					double [] progress_arg = new double[1];
					int [] progress_status = new int[1];
					int [] progress_count = new int[1];
					ticket.check_progress (progress_arg, progress_status, progress_count);
					progress_arg = null;
					result = progress_count[0];
				}
			} else {
				result = 0;
				nbticket.server_handle = handle.server_handle;
				trpc_nonblocking_FT_mkdir nextThread =
				new trpc_nonblocking_FT_mkdir(this,
											  handle,
											  pathname,
											  nbticket,
											  bridge);
				handle.server_handle.addFunction(nextThread);
				nextThread = null;
			}
		}
		return result;
	}

	/**
	 * Same exchange as mkdir under the call name FT_rmrfdir: the tagged path and the secure handle
	 * go out, and the result code comes back.
	 */
	public int trpc_blocking_FT_rmrfdir(HarmonySessionHandle handle,
									  byte[] pathname,
									  HarmonyNBTicket nbticket)      
	{
		byte[]		input_buffer = null;
		byte[]		output_buffer = null;
		int		result_status = 0;
		int		input_length   = 0;
		int		input_index    = 0;
		int		output_length  = 0;
		int		output_index   = 0;
		int		header_length  = 4;	   // secure handle
		int		term_length    = 1;
		int		extra_length   = 0;		   // miscellaneous
		int         DFS_MONIKER_LENGTH = 16;
		int             forceErrorPatch = 0; // non-zero for testing
		{
			HarmonyServerHandle sh = handle.server_handle;
			if (sh == null) {
				return (-12);	
			}
			synchronized(sh.fish_state_mutex) {
			long    session       = EFRPCUtility.getFishCounter(sh);
			int  encrypt_buffers = 0;
			boolean zero_terminator	= true;
		    encrypt_buffers = handle.server_handle.encrypt;

			zero_terminator = handle.server_handle.zero_terminator;

		    input_length += header_length;	
		    input_length += term_length;		  // one byte for "string tag"
			if (pathname != null) {
				input_length += (EFRPCUtility.bytestrlen(pathname) + 1);
			}
			input_length += extra_length;
			
			if (input_length > 0) {
				input_buffer = new byte[input_length];
			}
			if( pathname == null){
				input_buffer[input_index++] = '\0';
			} else {
				input_buffer[input_index++] = (byte)DFS_MONIKER_LENGTH;

						int strLength = EFRPCUtility.bytestrlen(pathname);
						System.arraycopy(pathname,
										 0,
										 input_buffer,
										 input_index, 
										 strLength);
						// The path is encrypted with its terminator under the same version and
						// flag rule as mkdir.
						if ((handle.server_handle.trpc_version >= 10) && (encrypt_buffers == 1)) {
							input_buffer[input_index+strLength] = '\0';	
							int i;
							for(i=input_index; i<(input_index+strLength+1); i++){
								input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i],sh);
							}
							input_index += (1 + strLength);
						} else {
						input_index += strLength;
						input_buffer[input_index++] = '\0';
					}
			}
			EFRPCUtility.int32ToBuffer(input_buffer,input_index,handle.secure_handle,handle.server_handle.trpc_version,sh,encrypt_buffers);
			input_index += 4;
			if (input_index != input_length) {
				System.err.println("FT_rmrfdir: ERROR: input_index " +
		                                       (input_index) +
		                                       " != input_length " +
		                                       (input_length));
			}
			int[] status = new int[1];
			status[0] = 0;
			if (forceErrorPatch != 0) {
					status[0] = -89;
					output_buffer = null;
			}
			if (handle.server_handle.m_socket == null) {
				status[0] = -88;
				output_buffer = null;
			}
			if (status[0] == 0) {
				output_buffer = handle.server_handle.m_socket.trpc_call("FT_rmrfdir", input_buffer, status, handle.server_handle.trpc_version,
				1,	
				3,
				handle.server_handle.timeout,
				0, session, nbticket);
			}
			if (output_buffer != null) {
				output_length = output_buffer.length;
			} else if (status[0] >= 0) {
				status[0] = -1030;
			}
			{
				// map the transport status to a result code
				if (status[0] < 0) {
					output_length = status[0];
					if (status[0] == -2) {
						result_status = -2;
					} else if (status[0] == -4) {
						result_status = -99;
					} else if (status[0] == -90) {
						result_status = -102;
					} else if (status[0] == -1027) {
						result_status = -103;
					} else if (status[0] == -1030) {
						result_status = -10;
					} else if (status[0] == -1035) {
						result_status = -60;
					} else if (status[0] == -89) {
						result_status = -41;
					} else if (status[0] == -88) {
						result_status = -12;
					} else if (status[0] == -87) {
						result_status = -24;
					} else {
						result_status = -100;
					}
				}
			}
			if (output_length >= 0) {
				// Any reply other than the 4-byte result code becomes -3.
				result_status = EFRPCUtility.bufferToint32(output_buffer,output_index,handle.server_handle.trpc_version,sh,encrypt_buffers);
				output_index += 4;
				if (output_index != output_length) {
					System.err.println("FT_rmrfdir: ERROR: output_index " +
				 		(output_index) +
				 		" != output_length "+
				 		(output_length));
				 	result_status = -3;
				}
			} 
			}
		}
		return result_status;
	}
	/**
	 * Worker for rmrfdir; it has the same shape as the mkdir worker.
	 */
	public  static class trpc_nonblocking_FT_rmrfdir extends Thread
	{
		HarmonySessionHandle handle;
		byte[] pathname;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyFT owner;

		public trpc_nonblocking_FT_rmrfdir(HarmonyFT owner, HarmonySessionHandle handle,
										 byte[] pathname,
										 HarmonyNBTicket nbticket,
										 int trpc_use_backwards) {
			super("trpc_nonblocking_FT_rmrfdir_thread");
			this.owner = owner;
			this.handle = handle; 
			this.pathname = pathname; 
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		public void free() {
			this.handle = null; 
			this.pathname = null; 
			this.nbticket = null;
		}
		public void run() {
			int result = 0;
			if (trpc_use_backwards == 0) {
				result = owner.trpc_blocking_FT_rmrfdir(handle,
													  pathname,
													  nbticket);
			} else {
				result = new BridgeFT().rmrfdir(handle,
											  pathname,
											  nbticket);
			}
			if (nbticket != null) {
				nbticket.finished(result);
			}
			free();
		}
	}
	/**
	 * Wrapper for rmrfdir with the usual routes.
	 */
	public int rmrfdir(HarmonySessionHandle handle, byte[] pathname, HarmonyNBTicket nbticket)      
	{
		int     bridge = 0;
		int     result = 0;
		boolean done   = false;
		if (handle.server_handle != null && 
		    handle.server_handle.backwards == true) {
			bridge = 1;
		}
		if (done == false) {
			if (nbticket == null) {
				if (bridge != 0) {
					result = new BridgeFT().rmrfdir(handle,
												  pathname,
												  nbticket);
				} else {
					HarmonyNBTicket ticket =
					new HarmonyNBTicket();
					trpc_nonblocking_FT_rmrfdir t =
					new trpc_nonblocking_FT_rmrfdir(this,
												  handle,
												  pathname,
												  ticket,
												  bridge);
					t.start();
					ticket.block();
					ticket.cancel();
					t = null;
					double [] progress_arg = new double[1];
					int [] progress_status = new int[1];
					int [] progress_count = new int[1];
					ticket.check_progress (progress_arg, progress_status, progress_count);
					progress_arg = null;
					result = progress_count[0];
				}
			} else {
				result = 0;
				nbticket.server_handle = handle.server_handle;
				trpc_nonblocking_FT_rmrfdir nextThread =
				new trpc_nonblocking_FT_rmrfdir(this,
											  handle,
											  pathname,
											  nbticket,
											  bridge);
				handle.server_handle.addFunction(nextThread);
				nextThread = null;
			}
		}
		return result;
	}

	/**
	 * Asks the server to make a temporary directory and return its name. The request is only a tag
	 * for temp_dir and the secure handle, 5 bytes in all; the reply carries the result code and,
	 * behind a tag byte, a string decoded with bufferToString into temp_dir[0].
	 */
	public int trpc_blocking_FT_mktmpdir(HarmonySessionHandle handle,
									  byte[][] temp_dir,
									  HarmonyNBTicket nbticket)      
	{
		byte[]		input_buffer = null;
		byte[]		output_buffer = null;
		int		result_status = 0;
		int		input_length   = 0;
		int		input_index    = 0;
		int		output_length  = 0;
		int		output_index   = 0;
		int		header_length  = 4;	   // secure handle
		int		term_length    = 1;
		int		extra_length   = 0;		   // miscellaneous
		int         DFS_MONIKER_LENGTH = 16;
		int             forceErrorPatch = 0; // non-zero for testing
		{
			HarmonyServerHandle sh = handle.server_handle;
			if (sh == null) {
				return (-12);	
			}
			synchronized(sh.fish_state_mutex) {
			long    session       = EFRPCUtility.getFishCounter(sh);
			int  encrypt_buffers = 0;
			boolean zero_terminator	= true;
		    encrypt_buffers = handle.server_handle.encrypt;

			zero_terminator = handle.server_handle.zero_terminator;

		    // No string is sent, so the length is fixed at 4 + 1.
		    input_length += header_length;	
		    input_length += term_length;		  // one byte for "string tag"
			input_length += extra_length;
			
			if (input_length > 0) {
				input_buffer = new byte[input_length];
			}
			if( temp_dir == null){
				input_buffer[input_index++] = '\0';
			} else {
				// A non-null holder sends only the 16 tag; temp_dir[0] is not sent.
				input_buffer[input_index++] = (byte)DFS_MONIKER_LENGTH;

			}
			EFRPCUtility.int32ToBuffer(input_buffer,input_index,handle.secure_handle,handle.server_handle.trpc_version,sh,encrypt_buffers);
			input_index += 4;
			if (input_index != input_length) {
				System.err.println("FT_mktmpdir: ERROR: input_index " +
		                                       (input_index) +
		                                       " != input_length " +
		                                       (input_length));
			}
			int[] status = new int[1];
			status[0] = 0;
			if (forceErrorPatch != 0) {
					status[0] = -89;
					output_buffer = null;
			}
			if (handle.server_handle.m_socket == null) {
				status[0] = -88;
				output_buffer = null;
			}
			if (status[0] == 0) {
				output_buffer = handle.server_handle.m_socket.trpc_call("FT_mktmpdir", input_buffer, status, handle.server_handle.trpc_version,
				1,	
				3,
				handle.server_handle.timeout,
				0, session, nbticket);
			}
			if (output_buffer != null) {
				output_length = output_buffer.length;
			} else if (status[0] >= 0) {
				status[0] = -1030;
			}
			{
				// map the transport status to a result code
				if (status[0] < 0) {
					output_length = status[0];
					if (status[0] == -2) {
						result_status = -2;
					} else if (status[0] == -4) {
						result_status = -99;
					} else if (status[0] == -90) {
						result_status = -102;
					} else if (status[0] == -1027) {
						result_status = -103;
					} else if (status[0] == -1030) {
						result_status = -10;
					} else if (status[0] == -1035) {
						result_status = -60;
					} else if (status[0] == -89) {
						result_status = -41;
					} else if (status[0] == -88) {
						result_status = -12;
					} else if (status[0] == -87) {
						result_status = -24;
					} else {
						result_status = -100;
					}
				}
			}
			if (output_length >= 0) {
				result_status = EFRPCUtility.bufferToint32(output_buffer,output_index,handle.server_handle.trpc_version,sh,encrypt_buffers);
				output_index += 4;
					if (temp_dir != null) {
						if (output_buffer[output_index++] == (byte)0) {
							// Tag 0 stores null, clearing any earlier name.
							temp_dir[0] = null;
						} else {
							int strLengthLal[] = new int[1];
							// bufferToString reports through strLengthLal how many bytes it
							// consumed, and that count moves the index; it is given the
							// zero_terminator setting, version and encrypt flag copied from the
							// server handle.
							temp_dir[0] = EFRPCUtility.bufferToString(output_buffer, output_index, zero_terminator, handle.server_handle.trpc_version,sh,strLengthLal,encrypt_buffers);
							output_index += strLengthLal[0];
						}
					} else {
						// With no holder, a non-zero tag is followed by the name, which is read and
						// dropped so the index moves past it.
						if (output_buffer[output_index++] != (byte)0) {
							int strLengthLal[] = new int[1];
							EFRPCUtility.bufferToString(output_buffer, output_index, zero_terminator, handle.server_handle.trpc_version,sh,strLengthLal,encrypt_buffers);
							output_index += strLengthLal[0];
						}
					}
				if (output_index != output_length) {
					System.err.println("FT_mktmpdir: ERROR: output_index " +
				 		(output_index) +
				 		" != output_length "+
				 		(output_length));
				 	result_status = -3;
				}
			} 
			}
		}
		return result_status;
	}
	/**
	 * Worker for mktmpdir; it fills temp_dir[0] on its own thread before reporting.
	 */
	public  static class trpc_nonblocking_FT_mktmpdir extends Thread
	{
		HarmonySessionHandle handle;
		byte[][] temp_dir;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyFT owner;

		public trpc_nonblocking_FT_mktmpdir(HarmonyFT owner, HarmonySessionHandle handle,
										 byte[][] temp_dir,
										 HarmonyNBTicket nbticket,
										 int trpc_use_backwards) {
			super("trpc_nonblocking_FT_mktmpdir_thread");
			this.owner = owner;
			this.handle = handle; 
			this.temp_dir = temp_dir; 
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}
		/**
		 * Unlike several workers, free also clears the output holder.
		 */
		public void free() {
			this.handle = null; 
			this.temp_dir = null; 
			this.nbticket = null;
		}
		public void run() {
			int result = 0;
			if (trpc_use_backwards == 0) {
				result = owner.trpc_blocking_FT_mktmpdir(handle,
													  temp_dir,
													  nbticket);
			} else {
				result = new BridgeFT().mktmpdir(handle,
											  temp_dir,
											  nbticket);
			}
			if (nbticket != null) {
				nbticket.finished(result);
			}
			free();
		}
	}
	/**
	 * Wrapper for mktmpdir with the usual routes; with a ticket, temp_dir[0] is written by the
	 * worker thread.
	 */
	public int mktmpdir(HarmonySessionHandle handle, byte[][] temp_dir, HarmonyNBTicket nbticket)      
	{
		int     bridge = 0;
		int     result = 0;
		boolean done   = false;
		if (handle.server_handle != null && 
		    handle.server_handle.backwards == true) {
			bridge = 1;
		}
		if (done == false) {
			if (nbticket == null) {
				if (bridge != 0) {
					result = new BridgeFT().mktmpdir(handle,
												  temp_dir,
												  nbticket);
				} else {
					HarmonyNBTicket ticket =
					new HarmonyNBTicket();
					trpc_nonblocking_FT_mktmpdir t =
					new trpc_nonblocking_FT_mktmpdir(this,
												  handle,
												  temp_dir,
												  ticket,
												  bridge);
					t.start();
					ticket.block();
					ticket.cancel();
					t = null;
					double [] progress_arg = new double[1];
					int [] progress_status = new int[1];
					int [] progress_count = new int[1];
					ticket.check_progress (progress_arg, progress_status, progress_count);
					progress_arg = null;
					result = progress_count[0];
				}
			} else {
				result = 0;
				nbticket.server_handle = handle.server_handle;
				trpc_nonblocking_FT_mktmpdir nextThread =
				new trpc_nonblocking_FT_mktmpdir(this,
											  handle,
											  temp_dir,
											  nbticket,
											  bridge);
				handle.server_handle.addFunction(nextThread);
				nextThread = null;
			}
		}
		return result;
	}

	/**
	 * Asks the server to lock a remote file: the tagged name and the secure handle go out, and the
	 * result code comes back. intarg1 and cypherlen are both 0, so the request length is 4 + 1 +
	 * name + 1.
	 */
	public int trpc_blocking_FT_lockFile(HarmonySessionHandle handle, byte[] filename, HarmonyNBTicket nbticket)
		{
		int intarg1=0;
		int inbuf_index=0;
		int outbuf_index=0;
		byte inbuf[]=null;
		byte outbuf[]=null; 
		int retcode=0;
		int ivlen;
		int tmplen;
		boolean cond;
		boolean zero_terminator;
		int trpc_version;
		int encrypt;
		HarmonyServerHandle h;
		
		h=handle.server_handle;
		if (handle.server_handle==null) return -12;
		long fishCounter;

		synchronized(h.fish_state_mutex) {
			fishCounter = EFRPCUtility.getFishCounter(h);
			trpc_version=handle.server_handle.trpc_version;
			encrypt=handle.server_handle.encrypt;
			zero_terminator=handle.server_handle.zero_terminator;
			// ivlen is the 16 written as the present-tag before the name.
			ivlen=16;

			/* the following are used as lengths */
			int inbuf_length=intarg1;

			// sizeof handle
			inbuf_length+=4;

			// length of filename
			inbuf_length++;
			// tmplen first holds the name length for sizing; it is reused below for the reply
			// length.
			if (filename!=null) {
				tmplen=EFRPCUtility.bytestrlen(filename);
				inbuf_length+=tmplen+1;
			}

			int cypherlen=0;


			// length of message
			inbuf_length+=cypherlen;


			if (inbuf_length>0)
			{
				inbuf=new byte[inbuf_length];
			}


			if (filename==null)
			{
				inbuf[inbuf_index++]=0;
				
			}else{
				inbuf[inbuf_index++]=(byte)ivlen;
				int slen=EFRPCUtility.bytestrlen(filename);
				System.arraycopy(filename,0,inbuf,inbuf_index,slen);
				if (trpc_version>=10 && encrypt==1)
				{
					inbuf[inbuf_index+slen]=0;
					for(int i=inbuf_index;i<inbuf_index+slen+1;i++)
					{
						inbuf[i]=EFRPCUtility.encryptByte(inbuf[i],h);
						
					}
					inbuf_index+=(slen+1);
				}else{
					inbuf_index+=slen;
					inbuf[inbuf_index++]=0;
				}
			}

			// handle
			EFRPCUtility.int32ToBuffer(inbuf,inbuf_index,handle.secure_handle,trpc_version,h,encrypt);
			// The packed size is checked against the computed size; a mismatch is only logged.
			inbuf_index+=4;
			if (inbuf_index!=inbuf_length)
				System.err.println("FT_lockFile: ERROR: input_index "+inbuf_index+" != input_length "+inbuf_length);


			int[] silent = new int[1];
			silent[0]=0;
			cond = false;
			if (cond) {
				silent[0]=-89;
				outbuf=null;
			}

			cond = handle.server_handle.m_socket==null;
			if (cond) {
				silent[0]=-88;
				outbuf=null;
			}
			
			if (silent[0]==0)
			{
				outbuf=handle.server_handle.m_socket.trpc_call("FT_lockFile", inbuf, silent, trpc_version, 1, 3, handle.server_handle.timeout, 0, fishCounter, nbticket);
			}


			// tmplen is reset and then holds either the reply length or the negative status that
			// gates decoding.
			tmplen=0;
			if (outbuf!=null) {
				outbuf_index=0;
				tmplen=outbuf.length;
			} else if (silent[0]>=0) {
				silent[0]=-1030;
			}


			// Same mapping table as the other encoders, written as a nested chain; -1035, for
			// example, becomes -60.
			if (silent[0]<0)
			{
				tmplen=silent[0];
				cond=(tmplen==-2);
				if (cond)
					retcode=-2;
				else 
				{
					cond=(tmplen==-4);
					if (cond)
						retcode=-99;
					else
					{
						cond=(tmplen==-90);
						if (cond)
							retcode=-102;
						else
						{
							cond=(tmplen==-1027);
							if (cond)
								retcode=-103;
							else
							{
								cond=(tmplen==-1030);
								if (cond)
									retcode=-10;
								else
								{
									cond=(tmplen==-1035);
									if (cond)
										retcode=-60;
									else
									{
										cond=(tmplen==-89);
										if (cond)
											retcode=-41;
										else
										{
											cond=(tmplen==-88);
											if (cond)
												retcode=-12;
											else 
											{
												cond=(tmplen==-87);
												if (cond)
													retcode=-24;
												else
													retcode=-100;
											}
										}
									}
								}
							}
						}
					}
				}
			}

			// Decoding runs only when tmplen is the reply length, not a negative status.
			cond=(tmplen>=0);
			if (cond)
			{
			 	retcode=EFRPCUtility.bufferToint32(outbuf,outbuf_index,trpc_version,h,encrypt);
				outbuf_index+=4;
				if (outbuf_index!=tmplen)
				{
					System.err.println("FT_lockFile: ERROR: output_index "+outbuf_index+" != output_length "+tmplen);
					retcode=-3;
				}
			}


		}
		
return retcode;
	}

	/**
	 * Worker for lockFile; it runs the encoder or BridgeFT and reports the status through its
	 * ticket.
	 */
	static public class trpc_nonblocking_FT_lockFile extends Thread{
		HarmonySessionHandle handle;
		byte[] filename;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyFT outer;

		public trpc_nonblocking_FT_lockFile(HarmonyFT outer, HarmonySessionHandle _handle, byte[] _filename, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
		{
			super("trpc_nonblocking_FT_lockFile_thread");
			this.outer = outer;
			handle = _handle;
			filename = _filename;
			nbticket = _nbticket;
			trpc_use_backwards = _trpc_use_backwards;
		}

		public void free()
		{
				handle = null;
				filename = null;
				nbticket = null;
		}

		/**
		 * The outcome is kept in x so it can be reported before free clears the ticket.
		 */
		public void run()
		{
			int x = 0;
			if (trpc_use_backwards==0) 
				x = outer.trpc_blocking_FT_lockFile(handle, filename, nbticket);
			else
				x = new BridgeFT().lockFile(handle, filename, nbticket);

			if (nbticket != null)
				nbticket.finished(x);

			free();
		}

	}


	/**
	 * Wrapper for lockFile with the usual routes; the backwards flag is kept as a boolean and
	 * passed to the worker as 1 or 0.
	 */
	public int lockFile(HarmonySessionHandle handle, byte[] filename, HarmonyNBTicket nbticket)
	{
		int ret = 0;
		boolean trpc_use_backwards = false;
		boolean results_from_immediate_return = false;
		if (handle.server_handle != null) {
			if (handle.server_handle.backwards) {
				trpc_use_backwards = true;
			}
		}

		if (!results_from_immediate_return) {
			if (nbticket == null) {
				if (trpc_use_backwards) {
					ret = new BridgeFT().lockFile(handle, filename, nbticket);
				}
				else {
					HarmonyNBTicket subticket = new HarmonyNBTicket();
					// The flag is false on this branch, so the worker gets 0 and runs the encoder.
					HarmonyFT.trpc_nonblocking_FT_lockFile t = new HarmonyFT.trpc_nonblocking_FT_lockFile(this, handle, filename, subticket, trpc_use_backwards?1:0);
					t.start();
					subticket.block();
					subticket.cancel();
					double[] progress = new double[1];
					int[] status = new int[1];
					int[] return_code = new int[1];
					subticket.check_progress(progress, status, return_code);
					subticket = null;
					ret = return_code[0]; 
				}
			}
			else {
				ret = 0;
				// The caller's ticket learns the server handle before the worker is queued with
				// addFunction.
				nbticket.server_handle = handle.server_handle;
				HarmonyFT.trpc_nonblocking_FT_lockFile t = new HarmonyFT.trpc_nonblocking_FT_lockFile(this, handle, filename, nbticket, trpc_use_backwards?1:0);
				handle.server_handle.addFunction(t);
				t = null;
			}
		}

		return ret;
	}

	/**
	 * Mirror of lockFile that sends FT_unlockFile, with the same request layout, error mapping and
	 * length check.
	 */
	public int trpc_blocking_FT_unlockFile(HarmonySessionHandle handle, byte[] filename, HarmonyNBTicket nbticket)
		{
		int intarg1=0;
		int inbuf_index=0;
		int outbuf_index=0;
		byte inbuf[]=null;
		byte outbuf[]=null; 
		int retcode=0;
		int ivlen;
		int tmplen;
		boolean cond;
		boolean zero_terminator;
		int trpc_version;
		int encrypt;
		HarmonyServerHandle h;
		
		h=handle.server_handle;
		if (handle.server_handle==null) return -12;
		long fishCounter;

		synchronized(h.fish_state_mutex) {
			fishCounter = EFRPCUtility.getFishCounter(h);
			trpc_version=handle.server_handle.trpc_version;
			encrypt=handle.server_handle.encrypt;
			zero_terminator=handle.server_handle.zero_terminator;
			ivlen=16;

			/* the following are used as lengths */
			int inbuf_length=intarg1;

			// sizeof handle
			inbuf_length+=4;

			// length of filename
			inbuf_length++;
			// Sizing for the name matches lockFile: its bytes plus one terminator.
			if (filename!=null) {
				tmplen=EFRPCUtility.bytestrlen(filename);
				inbuf_length+=tmplen+1;
			}

			int cypherlen=0;


			// length of message
			inbuf_length+=cypherlen;


			if (inbuf_length>0)
			{
				inbuf=new byte[inbuf_length];
			}


			if (filename==null)
			{
				inbuf[inbuf_index++]=0;
				
			}else{
				inbuf[inbuf_index++]=(byte)ivlen;
				int slen=EFRPCUtility.bytestrlen(filename);
				System.arraycopy(filename,0,inbuf,inbuf_index,slen);
				if (trpc_version>=10 && encrypt==1)
				{
					inbuf[inbuf_index+slen]=0;
					for(int i=inbuf_index;i<inbuf_index+slen+1;i++)
					{
						inbuf[i]=EFRPCUtility.encryptByte(inbuf[i],h);
						
					}
					inbuf_index+=(slen+1);
				}else{
					inbuf_index+=slen;
					inbuf[inbuf_index++]=0;
				}
			}

			// handle
			EFRPCUtility.int32ToBuffer(inbuf,inbuf_index,handle.secure_handle,trpc_version,h,encrypt);
			inbuf_index+=4;
			if (inbuf_index!=inbuf_length)
				System.err.println("FT_unlockFile: ERROR: input_index "+inbuf_index+" != input_length "+inbuf_length);


			int[] silent = new int[1];
			silent[0]=0;
			cond = false;
			if (cond) {
				silent[0]=-89;
				outbuf=null;
			}

			cond = handle.server_handle.m_socket==null;
			if (cond) {
				silent[0]=-88;
				outbuf=null;
			}
			
			if (silent[0]==0)
			{
				outbuf=handle.server_handle.m_socket.trpc_call("FT_unlockFile", inbuf, silent, trpc_version, 1, 3, handle.server_handle.timeout, 0, fishCounter, nbticket);
			}


			// tmplen becomes the reply length or the negative status, as in lockFile.
			tmplen=0;
			if (outbuf!=null) {
				outbuf_index=0;
				tmplen=outbuf.length;
			} else if (silent[0]>=0) {
				silent[0]=-1030;
			}


			if (silent[0]<0)
			{
				tmplen=silent[0];
				cond=(tmplen==-2);
				if (cond)
					retcode=-2;
				else 
				{
					cond=(tmplen==-4);
					if (cond)
						retcode=-99;
					else
					{
						cond=(tmplen==-90);
						if (cond)
							retcode=-102;
						else
						{
							cond=(tmplen==-1027);
							if (cond)
								retcode=-103;
							else
							{
								cond=(tmplen==-1030);
								if (cond)
									retcode=-10;
								else
								{
									cond=(tmplen==-1035);
									if (cond)
										retcode=-60;
									else
									{
										cond=(tmplen==-89);
										if (cond)
											retcode=-41;
										else
										{
											cond=(tmplen==-88);
											if (cond)
												retcode=-12;
											else 
											{
												cond=(tmplen==-87);
												if (cond)
													retcode=-24;
												else
													retcode=-100;
											}
										}
									}
								}
							}
						}
					}
				}
			}

			cond=(tmplen>=0);
			if (cond)
			{
			 	retcode=EFRPCUtility.bufferToint32(outbuf,outbuf_index,trpc_version,h,encrypt);
				outbuf_index+=4;
				if (outbuf_index!=tmplen)
				{
					System.err.println("FT_unlockFile: ERROR: output_index "+outbuf_index+" != output_length "+tmplen);
					retcode=-3;
				}
			}


		}
		
return retcode;
	}

	/**
	 * Worker for unlockFile; same shape as the lockFile worker.
	 */
	static public class trpc_nonblocking_FT_unlockFile extends Thread{
		HarmonySessionHandle handle;
		byte[] filename;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyFT outer;

		public trpc_nonblocking_FT_unlockFile(HarmonyFT outer, HarmonySessionHandle _handle, byte[] _filename, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
		{
			super("trpc_nonblocking_FT_unlockFile_thread");
			this.outer = outer;
			handle = _handle;
			filename = _filename;
			nbticket = _nbticket;
			trpc_use_backwards = _trpc_use_backwards;
		}

		public void free()
		{
				handle = null;
				filename = null;
				nbticket = null;
		}

		public void run()
		{
			int x = 0;
			if (trpc_use_backwards==0) 
				x = outer.trpc_blocking_FT_unlockFile(handle, filename, nbticket);
			else
				x = new BridgeFT().unlockFile(handle, filename, nbticket);

			if (nbticket != null)
				nbticket.finished(x);

			free();
		}

	}


	/**
	 * Wrapper for unlockFile with the usual routes.
	 */
	public int unlockFile(HarmonySessionHandle handle, byte[] filename, HarmonyNBTicket nbticket)
	{
		int ret = 0;
		boolean trpc_use_backwards = false;
		boolean results_from_immediate_return = false;
		if (handle.server_handle != null) {
			if (handle.server_handle.backwards) {
				trpc_use_backwards = true;
			}
		}

		if (!results_from_immediate_return) {
			if (nbticket == null) {
				if (trpc_use_backwards) {
					ret = new BridgeFT().unlockFile(handle, filename, nbticket);
				}
				else {
					HarmonyNBTicket subticket = new HarmonyNBTicket();
					HarmonyFT.trpc_nonblocking_FT_unlockFile t = new HarmonyFT.trpc_nonblocking_FT_unlockFile(this, handle, filename, subticket, trpc_use_backwards?1:0);
					t.start();
					subticket.block();
					subticket.cancel();
					double[] progress = new double[1];
					int[] status = new int[1];
					int[] return_code = new int[1];
					subticket.check_progress(progress, status, return_code);
					subticket = null;
					ret = return_code[0]; 
				}
			}
			else {
				ret = 0;
				nbticket.server_handle = handle.server_handle;
				HarmonyFT.trpc_nonblocking_FT_unlockFile t = new HarmonyFT.trpc_nonblocking_FT_unlockFile(this, handle, filename, nbticket, trpc_use_backwards?1:0);
				handle.server_handle.addFunction(t);
				t = null;
			}
		}

		return ret;
	}

	/**
	 * Asks the server for its API version. It works on a server handle directly, sends no secure
	 * handle and returns nothing: the request is two tag bytes, minor first then major, and the
	 * reply carries a tagged 4-byte value for each with no leading result code. Transport errors
	 * only skip decoding, and a length mismatch is only logged, so on failure the arrays keep what
	 * they held.
	 */
	public void trpc_blocking_FT_query_api_version(HarmonyServerHandle h, int[] major_version, int[] minor_version, HarmonyNBTicket nbticket)
		{
		int intarg1=0;
		int inbuf_index=0;
		int outbuf_index=0;
		byte inbuf[]=null;
		byte outbuf[]=null; 
		int ivlen;
		int tmplen;
		boolean cond;
		boolean zero_terminator;
		int trpc_version;
		int encrypt;
		

		// A null server handle returns at once, leaving both arrays unchanged.
		if (h==null) return;
		long fishCounter;

		synchronized(h.fish_state_mutex) {
			fishCounter = EFRPCUtility.getFishCounter(h);
			trpc_version=h.trpc_version;
			encrypt=h.encrypt;
			zero_terminator=h.zero_terminator;
			ivlen=16;

			/* the following are used as lengths */
			int inbuf_length=intarg1;

			// sizeof minor_version
			inbuf_length++;

			// sizeof major_version
			inbuf_length++;

			int cypherlen=0;


			// length of message
			inbuf_length+=cypherlen;


			// The request is always 2 bytes, one tag per holder.
			if (inbuf_length>0)
			{
				inbuf=new byte[inbuf_length];
			}


			// The minor holder's tag goes first, matching the decode order below.
			if (minor_version==null)
			{
				inbuf[inbuf_index++]=0;
				
			}else{
				inbuf[inbuf_index++]=(byte)ivlen;
			}
			if (major_version==null)
			{
				inbuf[inbuf_index++]=0;
				
			}else{
				inbuf[inbuf_index++]=(byte)ivlen;
			}
			if (inbuf_index!=inbuf_length)
				System.err.println("FT_query_api_version: ERROR: input_index "+inbuf_index+" != input_length "+inbuf_length);


			int[] silent = new int[1];
			silent[0]=0;
			cond = false;
			if (cond) {
				silent[0]=-89;
				outbuf=null;
			}

			cond = h.m_socket==null;
			if (cond) {
				silent[0]=-88;
				outbuf=null;
			}
			
			if (silent[0]==0)
			{
				outbuf=h.m_socket.trpc_call("FT_query_api_version", inbuf, silent, trpc_version, 1, 3, h.timeout, 0, fishCounter, nbticket);
			}


			tmplen=0;
			if (outbuf!=null) {
				outbuf_index=0;
				tmplen=outbuf.length;
			} else if (silent[0]>=0) {
				silent[0]=-1030;
			}


			// There is no mapping table here: the negative status only stops decoding, since the
			// method has no code to return.
			if (silent[0]<0)
			{
				tmplen=silent[0];
			}

			cond=(tmplen>=0);
			if (cond)
			{
				// Minor is decoded before major; a full reply is 1 + 4 + 1 + 4 = 10 bytes.
				if (minor_version!=null) 
					if (outbuf[outbuf_index++]==0) minor_version=null; 
					else { minor_version[0]=EFRPCUtility.bufferToint32(outbuf,outbuf_index,trpc_version,h,encrypt); outbuf_index+=4; }
				else {
					if (outbuf[outbuf_index++]!=0) outbuf_index+=4;
				}
				// The major value follows, with the same tag-then-4-bytes layout.
				if (major_version!=null) 
					if (outbuf[outbuf_index++]==0) major_version=null; 
					else { major_version[0]=EFRPCUtility.bufferToint32(outbuf,outbuf_index,trpc_version,h,encrypt); outbuf_index+=4; }
				else {
					if (outbuf[outbuf_index++]!=0) outbuf_index+=4;
				}
				// Unlike the other decoders, a mismatch sets no error code; it is only logged.
				if (outbuf_index!=tmplen)
				{
					System.err.println("FT_query_api_version: ERROR: output_index "+outbuf_index+" != output_length "+tmplen);
				}
			}


		}
		
	}

	/**
	 * Worker for query_api_version; it reports through the no-argument finished, since the call
	 * has no status to pass on.
	 */
	static public class trpc_nonblocking_FT_query_api_version extends Thread{
		HarmonyServerHandle server_handle;
		int[] major_version;
		int[] minor_version;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyFT outer;

		public trpc_nonblocking_FT_query_api_version(HarmonyFT outer, HarmonyServerHandle _server_handle, int[] _major_version, int[] _minor_version, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
		{
			super("trpc_nonblocking_FT_query_api_version_thread");
			this.outer = outer;
			server_handle = _server_handle;
			major_version = _major_version;
			minor_version = _minor_version;
			nbticket = _nbticket;
			trpc_use_backwards = _trpc_use_backwards;
		}

		public void free()
		{
				server_handle = null;
				nbticket = null;
		}

		public void run()
		{
			if (trpc_use_backwards==0) 
				outer.trpc_blocking_FT_query_api_version(server_handle, major_version, minor_version, nbticket);
			else
				new BridgeFT().query_api_version(server_handle, major_version, minor_version, nbticket);

			// finished is called without a status here.
			if (nbticket != null)
				nbticket.finished();

			free();
		}

	}


	/**
	 * Returns nothing; the version arrives only in the caller's arrays. With no ticket it waits on
	 * a private ticket whose status arrays are filled and then dropped. With a ticket the server
	 * handle must be non-null, since the worker is queued on it with addFunction.
	 */
	public void query_api_version(HarmonyServerHandle server_handle, int[] major_version, int[] minor_version, HarmonyNBTicket nbticket)
	{
		boolean trpc_use_backwards = false;
		boolean results_from_immediate_return = false;
		if (server_handle != null) {
			if (server_handle.backwards) {
				trpc_use_backwards = true;
			}
		}

		if (!results_from_immediate_return) {
			if (nbticket == null) {
				if (trpc_use_backwards) {
					// With the backwards flag and no ticket, the bridge fills the arrays on the
					// caller's thread.
					new BridgeFT().query_api_version(server_handle, major_version, minor_version, nbticket);
				}
				else {
					HarmonyNBTicket subticket = new HarmonyNBTicket();
					new HarmonyFT.trpc_nonblocking_FT_query_api_version(this, server_handle, major_version, minor_version, subticket, trpc_use_backwards?1:0).start();
					subticket.block();
					subticket.cancel();
					double[] progress = new double[1];
					int[] status = new int[1];
					int[] return_code = new int[1];
					// The values read back here are not used; the caller's arrays carry the
					// result.
					subticket.check_progress(progress, status, return_code);
					subticket = null; 
				}
			}
			else {
				// The caller's ticket learns the server handle before the worker is queued.
				nbticket.server_handle = server_handle;
				HarmonyFT.trpc_nonblocking_FT_query_api_version t = new HarmonyFT.trpc_nonblocking_FT_query_api_version(this, server_handle, major_version, minor_version, nbticket, trpc_use_backwards?1:0);
				server_handle.addFunction(t);
				t = null;
			}
		}

	}

	/**
	 * Worker for client_api_version; it needs no server handle and reports through the no-argument
	 * finished.
	 */
	static public class trpc_nonblocking_FT_client_api_version extends Thread{
		int[] major_version;
		int[] minor_version;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyFT outer;

		public trpc_nonblocking_FT_client_api_version(HarmonyFT outer, int[] major_version, int[] minor_version, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
		{
			super("trpc_nonblocking_FT_client_api_version_thread");
			this.outer = outer;
			this.major_version = major_version;
			this.minor_version = minor_version;
			nbticket = _nbticket;
			trpc_use_backwards = _trpc_use_backwards;
		}

		public void free()
		{
				nbticket = null;
		}

		public void run()
		{
			if (trpc_use_backwards==0) 
				outer.trpc_blocking_FT_client_api_version(major_version, minor_version, nbticket);
			else
				new BridgeFT().client_api_version(major_version, minor_version, nbticket);

			if (nbticket != null)
				nbticket.finished();

			free();
		}

	}


	/**
	 * Reports the client's own API version without contacting a server. trpc_use_backwards is
	 * fixed at false, so the worker always takes the local route. Even the no-ticket route starts
	 * a thread and waits for it.
	 */
	public void client_api_version(int[] major_version, int[] minor_version, HarmonyNBTicket nbticket)
	{
		boolean trpc_use_backwards = false;
		boolean results_from_immediate_return = false;

		if (!results_from_immediate_return) {
			if (nbticket == null) {
				if (!trpc_use_backwards) {
					HarmonyNBTicket subticket = new HarmonyNBTicket();
					new HarmonyFT.trpc_nonblocking_FT_client_api_version( this,  major_version, minor_version, subticket, trpc_use_backwards?1:0).start();
					subticket.block();
					subticket.cancel();
					double[] progress = new double[1];
					int[] status = new int[1];
					int[] return_code = new int[1];
					subticket.check_progress(progress, status, return_code);
					subticket = null; 
				}
			}
			else {
				// With no server involved, the ticket's server handle is set to null and the
				// worker is started directly.
				nbticket.server_handle = null;
				new HarmonyFT.trpc_nonblocking_FT_client_api_version(this, major_version, minor_version, nbticket, trpc_use_backwards?1:0).start();
			}
		}

	}

	/**
	 * Fixed client API version 1.3; both arrays must be non-null and hold at least one element.
	 */
	void trpc_blocking_FT_client_api_version(int[] major_version, int[] minor_version, HarmonyNBTicket nbticket)
	{
		major_version[0] = 1;
		minor_version[0] = 3;
	}

}
