package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeFT;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyFT {

  /**
   * Runs one getFileLength64 call on its own thread and reports the result through the ticket.
   * getFileLength64 also uses it with a private ticket for its blocking form.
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
     * Drops the references once the result is reported, so the finished thread keeps no handle,
     * names or ticket alive.
     */
    public void free() {
      handle = null;
      remoteFileName = null;
      nbticket = null;
    }

    /**
     * The routing flag was captured when the thread was created, so the path does not change if
     * the server handle's setting changes in the meantime.
     */
    public void run() {
      int return_value = 0;
      if (trpc_use_backwards == 0) {
        return_value = ft.trpc_blocking_FT_getFileLength64(handle, remoteFileName, length, nbticket);
      } else {
        BridgeFT acg = new BridgeFT();
        return_value = acg.getFileLength64(handle, remoteFileName, length, nbticket);
      }
      // finished() wakes any caller waiting in block() with this return value. It must run before
      // free() clears nbticket.
      if (nbticket != null)
        nbticket.finished(return_value);
      free();
    }
  }


  /**
   * With a null ticket the call blocks and returns the result. With a ticket it returns 0 at once,
   * queues the work on the server handle, and later reports the result through the ticket. A null
   * server_handle leaves the backwards flag at 0.
   */
  public int getFileLength64(HarmonySessionHandle handle, byte[] remoteFileName, long[] length, HarmonyNBTicket nbticket) {
    int return_value = 0;
    int trpc_use_backwards = 0;
    int trpc_use_httpproxy_client = 0;
    if (handle.server_handle != null) {
      trpc_use_backwards = handle.server_handle.backwards ? 1 : 0;
    }
    if (trpc_use_httpproxy_client == 0) {
      // The backwards route in blocking mode calls BridgeFT directly on the caller's thread
      // without a ticket.
      if (nbticket == null) {
        if (trpc_use_backwards != 0) {
          BridgeFT acg = new BridgeFT();
          return_value = acg.getFileLength64(handle, remoteFileName, length, nbticket);
        } else {
          // The blocking form still goes through the worker thread, using a private ticket and
          // waiting on it. The call's return value is read back as the ticket's state.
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
        // Unlike putFile, getFile, open and write, this form queues the worker on the server
        // handle instead of starting it directly.
        handle.server_handle.addFunction(nonblock);
        nonblock = null;
      }
    }
    return return_value;
  }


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

    public void run() {
      int return_value = 0;
      if (trpc_use_backwards == 0) {
        return_value = ft.trpc_blocking_FT_putFile(handle, localFileName, remoteFileName, nbticket);
      } else {
        BridgeFT acg = new BridgeFT();
        return_value = acg.putFile(handle, localFileName, remoteFileName, nbticket);
      }
      if (nbticket != null)
        nbticket.finished(return_value);
      free();
    }
  }


  /**
   * Has the same blocking and ticket behaviour as getFileLength64, except that the ticket form
   * starts its own thread.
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
          BridgeFT acg = new BridgeFT();
          return_value = acg.putFile(handle, localFileName, remoteFileName, nbticket);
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
        trpc_nonblocking_FT_putFile nonblock = new trpc_nonblocking_FT_putFile(this, handle, localFileName, remoteFileName, nbticket, trpc_use_backwards);
        nonblock.start();
        nonblock = null;
      }
    }
    return return_value;
  }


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
        BridgeFT acg = new BridgeFT();
        return_value = acg.getFile(handle, remoteFileName, localFileName, nbticket);
      }
      if (nbticket != null)
        nbticket.finished(return_value);
      free();
    }
  }


  /**
   * Has the same blocking and ticket behaviour as putFile.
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
          BridgeFT acg = new BridgeFT();
          return_value = acg.getFile(handle, remoteFileName, localFileName, nbticket);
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
        trpc_nonblocking_FT_getFile nonblock = new trpc_nonblocking_FT_getFile(this, handle, remoteFileName, localFileName, nbticket, trpc_use_backwards);
        nonblock.start();
        nonblock = null;
      }
    }
    return return_value;
  }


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
        BridgeFT acg = new BridgeFT();
        return_value = acg.open(handle, remoteFileName, nbticket);
      }
      if (nbticket != null)
        nbticket.finished(return_value);
      free();
    }
  }


  /**
   * Has the same blocking and ticket behaviour as putFile.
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
          BridgeFT acg = new BridgeFT();
          return_value = acg.open(handle, remoteFileName, nbticket);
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
        BridgeFT acg = new BridgeFT();
        return_value = acg.write(handle, remoteFileName, buf, offset, length, nbticket);
      }
      if (nbticket != null)
        nbticket.finished(return_value);
      free();
    }
  }


  /**
   * Has the same blocking and ticket behaviour as putFile. Only bytes 0 to l - 1 of buf reach the
   * wire, and offset is sent as a value.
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
          BridgeFT acg = new BridgeFT();
          return_value = acg.write(handle, remoteFileName, buf, offset, length, nbticket);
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
   * Builds the FT_write request, sends it over the server handle's socket, and decodes the reply
   * into a single int result. Negative results are error codes. It returns -12 when the session
   * has no server handle.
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

    HarmonyServerHandle lsh = h.server_handle;
    if (h.server_handle == null)
      return -12;
    // The whole request is packed, sent and unpacked under this lock, so calls on one server
    // handle never interleave. The counter read just below is handed to the socket call together
    // with the request it belongs to.
    synchronized (lsh.fish_state_mutex) {
      long savs = EFRPCUtility.getFishCounter(lsh);

      int tv = h.server_handle.trpc_version;
      int encrypt = h.server_handle.encrypt;
      boolean zero_terminator = h.server_handle.zero_terminator;
      // Size the request before packing. The first 5 bytes are one 4-byte slot plus the tag byte
      // for b, which is counted even when b is null. The remaining slots are the rfn string with
      // its 0 terminator, the rfn tag, l bytes of b, and two more 4-byte slots. For example, with
      // rfn "ab" and l = 3, input_pos is 5 and m is 3 + 1 + 3 + 4 + 4 = 15, giving 20 bytes.
      int m = 4;
      m++;
      input_pos += m;
      m = 0;
      if (rfn != null) {
        m += EFRPCUtility.bytestrlen(rfn) + 1;
      }
      // This byte is the rfn tag, or the single 0 written when rfn is null.
      m++;
      if (b != null) {
        int numel = l;
        int prod_dim = 1;
        m += prod_dim * numel;
      }
      m += 4;
      m += 4;
      // input_length must equal the bytes actually written by the packing steps below. For the
      // example of rfn "ab" and l = 3, the packing writes 4 + 4 + 1 + 3 + 1 + 3 + 4 = 20 bytes.
      input_length = input_pos + m;
      input_pos = 0;
      if (input_length > 0)
        input_buffer = new byte[input_length];
      // Pack the arguments.
      EFRPCUtility.int32ToBuffer(input_buffer, input_pos, l, tv, lsh, encrypt);
      input_pos += 4;
      EFRPCUtility.int32ToBuffer(input_buffer, input_pos, o, tv, lsh, encrypt);
      input_pos += 4;
      // Only the first l bytes of b are sent, starting at index 0. The value o travels only as the
      // integer above. A null b becomes a single 0 byte with no data.
      if (b != null) {
        input_buffer[input_pos] = (byte) array_tag;
        input_pos++;
        for (int array_counter = 0; array_counter < l; array_counter++) {
          input_buffer[input_pos] = b[array_counter];
          // Encrypt each byte from protocol version 10 on.
          if (tv >= 10 && encrypt == 1) {
            input_buffer[input_pos] = EFRPCUtility.encryptByte(input_buffer[input_pos], lsh);
          }
          input_pos++;
        }
      } else {
        input_buffer[input_pos] = 0;
        input_pos++;
      }
      // A null rfn is sent as a single 0 byte, which takes the place of the tag.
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
          // Without encryption the terminator is written after the copy. Either branch advances
          // input_pos by rfn_len + 1.
          input_pos += rfn_len;
          input_buffer[input_pos] = 0;
          input_pos++;
        }
      }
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
      // With no socket the call is not made, and error -88 is later reported as -12.
      if (h.server_handle.m_socket == null) {
        error[0] = -88;
        output_buffer = null;
      }
      if (error[0] == 0) {
        output_buffer = h.server_handle.m_socket.trpc_call("FT_write", input_buffer, error, tv, 1, 3, h.server_handle.timeout, 0, savs, nbticket);
      }
      // An empty reply with no negative error code is treated as error -1030.
      if (output_buffer != null) {
        output_length = output_buffer.length;
      } else if (error[0] >= 0) {
        error[0] = -1030;
      }
      // Transport errors are mapped to this method's return codes: -2 stays -2, -4 becomes -99,
      // -90 becomes -102, -1027 becomes -103, -1030 becomes -10, -1035 becomes -60, -89 becomes
      // -41, -88 becomes -12, -87 becomes -24, and any other code becomes -100.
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
      // A good reply holds exactly one 32-bit return value. A reply of any other length gives -3.
      if (output_length >= 0) {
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
   * Worker that runs the physical FT_write. It does so only when the routing flag is 0, which
   * trpc_physical_FT_write always passes. Otherwise it reports 0.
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
      if (trpc_use_backwards == 0) {
        return_value = ft.trpc_physical_trpc_blocking_FT_write(handle, remoteFileName, buf, offset, length, nbticket);
      }
      if (nbticket != null)
        nbticket.finished(return_value);
      free();
    }
  }


  /**
   * Both forms queue the worker on the server handle. The blocking form then waits on a private
   * ticket and returns its state. The ticket form returns 0 at once.
   */
  public int trpc_physical_FT_write(HarmonySessionHandle h, byte[] rfn, byte[] b, int o, int l, HarmonyNBTicket nbticket) {
    int return_value = 0;
    int trpc_use_backwards = 0;
    // Not routed through the HTTP proxy client.
    int trpc_use_httpproxy_client = 0;
    if (trpc_use_httpproxy_client == 0) {
      if (nbticket == null) {
        if (trpc_use_backwards == 0) {
          // Blocking call: queue the request and wait on a private ticket.
          HarmonyNBTicket ticket = new HarmonyNBTicket();
          trpc_physical_trpc_nonblocking_FT_write physical_nonblock = new trpc_physical_trpc_nonblocking_FT_write(this, h, rfn, b, o, l, ticket, trpc_use_backwards);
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


}
