/*
 * Client-side bindings for four CON operations: register and deregister for an event, ask the
 * server for its API version, and report the client's own API version. Each remote operation has a
 * blocking method that holds the server handle's fish_state_mutex while it packs its arguments
 * into a byte array, sends them with the socket's trpc_call and reads any reply. Each operation
 * also has a Thread subclass whose run makes that call and then marks its HarmonyNBTicket
 * finished. A public entry point either runs the worker and waits on a fresh ticket, or hands the
 * worker off with the caller's ticket and returns at once; query_api_version may instead answer
 * through BridgeCON when the handle is flagged backwards.
 */
package com.brirolor.harmony_core;

import com.brirolor.harmony_bridge.BridgeCON;

public class HarmonyCON {
  /**
   * Sends eventtype and then handle as two 4-byte integers, 8 bytes in all, and expects an empty
   * reply. Nothing is returned, and failures show only as messages on standard error. A null
   * server_handle returns at once, before the lock is taken, so the ticket is left untouched.
   */
  public void trpc_physical_trpc_blocking_CON_register_for_event(HarmonyServerHandle server_handle, int handle, int eventtype, HarmonyNBTicket nbticket) {
    int trpc_empty_index = 0;
    int trpc_index = trpc_empty_index;
    int trpc_empty_length = trpc_empty_index;
    int trpc_length = trpc_empty_length;
    int trpc_out_index = trpc_empty_index;
    byte[] trpc_in = null;
    byte[] trpc_out = null;
    int trpc_encode_offset_var_length = trpc_empty_length + 16;
    int trpc_err_in_func = 0;
    HarmonyServerHandle full_id = server_handle;
    if (server_handle == null) {
      return;
    }
    // Everything from reading the fish counter to checking the reply runs under this handle's
    // mutex, so two calls on the same handle never interleave their exchanges.
    synchronized(full_id.fish_state_mutex) {
      /* pack up inputs */
      long full_fid = EFRPCUtility.getFishCounter(full_id);
      int full_trpc_version = server_handle.trpc_version;
      int encrypt = server_handle.encrypt;
      boolean full_zt = server_handle.zero_terminator;
      int trpc_fixed_length = trpc_empty_length + 0;
      int trpc_variable_length = 0;
      trpc_variable_length += 4;  // eventtype
      trpc_variable_length += 4;  // handle
      // The fixed part is zero, so the request is exactly 4 + 4 = 8 bytes, and the buffer below is
      // always allocated.
      int trpc_full_length = trpc_fixed_length + trpc_variable_length;
      trpc_full_length += 0;
      trpc_length = trpc_full_length;
      /* if there are args to marshall, do it */
      if (trpc_length > 0) {
        trpc_in = new byte[trpc_length];
      }
      // int32ToBuffer writes at the given offset but the index is moved here, by 4 after each
      // integer, so the second value lands at offset 4.
      EFRPCUtility.int32ToBuffer(trpc_in, trpc_index, eventtype, full_trpc_version, full_id, encrypt);
      trpc_index += 4;
      EFRPCUtility.int32ToBuffer(trpc_in, trpc_index, handle, full_trpc_version, full_id, encrypt);
      trpc_index += 4;
      // After both writes the index should equal the computed length of 8; a mismatch is only
      // logged, and the request is still sent.
      if (trpc_index != trpc_length) {
        System.err.println(
          "CON_register_for_event: ERROR: input_index " + trpc_index + " != input_length " + trpc_length);
      }

      // status is a one-element array so that trpc_call can hand a result code back through it; 0
      // means carry on and a negative value means failure.
      int status[] = new int[1];
      status[0] = 0;
      if (trpc_err_in_func != 0) {
        status[0] = -89;
        trpc_out = null;
      }
      // Without a socket nothing can be sent, so status becomes -88 and the trpc_call below is
      // skipped.
      if (server_handle.m_socket == null) {
        status[0] = -88;
        trpc_out = null;
      }

      /* make the call with the appropriate transports */
      if(status[0] == 0){
        // The string names the remote procedure. The handle's timeout and the fish counter read
        // under the lock are passed along with the ticket.
        trpc_out = server_handle.m_socket.trpc_call("CON_register_for_event", trpc_in, status, full_trpc_version, 0, 0, server_handle.timeout, 0, full_fid, nbticket);
      }

      if (trpc_out != null) {
        trpc_length = trpc_out.length;
      } else {
        // A null reply with a non-negative status becomes -1030, so a missing reply always counts
        // as a failure; a negative code that is already there is kept.
        if (status[0] >= 0) status[0] = -1030;
      }
      // A negative status takes the place of the length, which makes the reply check skip; for
      // example, status -88 gives trpc_length -88.
      if (status[0] < 0) {
        trpc_length = status[0];
      }
      // This call returns no values, so a successful reply should be empty: out index 0 must equal
      // the reply length, or a warning is logged.
      if (trpc_length >= 0) {
        /* no return values */
        if (trpc_out_index != trpc_length) {
          System.err.println(
            "CON_register_for_event: ERROR: output_index " + trpc_out_index + " != output_length " + trpc_length);
        }
      }
    }
  }

  /**
   * Holds the arguments of one register request so that it can run on a worker thread; run makes
   * the blocking call and then signals the ticket.
   */
  static public class trpc_physical_trpc_nonblocking_CON_register_for_event extends Thread {
    private final HarmonyCON parent;
    HarmonyServerHandle server_handle;

    int handle;

    int event_id;

    HarmonyNBTicket nbticket;

    /**
     * Only the value 0 leads to the remote call in run; any other value goes straight to finishing
     * the ticket.
     */
    int trpc_use_backwards;

    /* allocate vars on constructor */
    public trpc_physical_trpc_nonblocking_CON_register_for_event(HarmonyCON parent, HarmonyServerHandle server_handle, int handle, int event_id, HarmonyNBTicket nbticket, int trpc_use_backwards) {
      super("trpc_physical_trpc_nonblocking_CON_register_for_event_thread");
      this.parent = parent;
      this.server_handle = server_handle;
      this.handle = handle;
      this.event_id = event_id;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }
    /**
     * Clears the handle and ticket references once run no longer needs them; handle and event_id
     * keep their values.
     */
    public void free() {
      server_handle = null;
      nbticket = null;
    }
    public void run() {
      if (trpc_use_backwards == 0) {
        parent.trpc_physical_trpc_blocking_CON_register_for_event(server_handle, handle, event_id, nbticket);
      }
      // finished is called whether or not the remote call succeeded; only a null ticket skips it.
      if (nbticket != null) {
        nbticket.finished();
      }
      free();
    }
  }

  /**
   * With a null ticket this acts as a blocking call: it makes a private ticket, queues the worker
   * and waits. With a ticket it queues the worker and returns at once, and the caller follows
   * completion through that ticket. server_handle must be non-null, because both paths call
   * addFunction on it.
   */
  public void trpc_physical_CON_register_for_event(HarmonyServerHandle server_handle, int handle, int eventtype, HarmonyNBTicket nbticket) {
    int trpc_use_backwards = 0;
    if (trpc_use_backwards == 0) {
      // normal binding
      if (nbticket == null) {
        // blocking
        if (trpc_use_backwards == 0) {
          nbticket = new HarmonyNBTicket();
          // The worker is handed to the server handle through addFunction rather than being
          // started here.
          server_handle.addFunction(new trpc_physical_trpc_nonblocking_CON_register_for_event(this, server_handle, handle, eventtype, nbticket, trpc_use_backwards));

          // block waits on the private ticket. cancel and check_progress then run on it before it
          // is dropped, and their outputs are not read.
          nbticket.block();
          nbticket.cancel();
          double percent[] = new double[1];
          int work_units_done[] = new int[1];
          int work_units_total[] = new int[1];
          nbticket.check_progress(percent, work_units_done, work_units_total);
          nbticket = null;
        }
      } else {
        // nonblocking
        nbticket.server_handle = server_handle;
        // The caller's ticket is tied to this handle before the worker is queued. Clearing the
        // local reference afterwards leaves the caller's own reference untouched.
        server_handle.addFunction(new trpc_physical_trpc_nonblocking_CON_register_for_event(this, server_handle, handle, eventtype, nbticket, trpc_use_backwards));
        nbticket = null;
      }
    }

  }

  /**
   * Uses the same 8-byte layout as the register call, eventtype then handle, under the remote name
   * CON_deregister_for_event. It returns nothing, and size or status problems show only on
   * standard error.
   */
  public void trpc_physical_trpc_blocking_CON_deregister_for_event(HarmonyServerHandle server_handle, int handle, int eventtype, HarmonyNBTicket nbticket) {
    int trpc_empty_index = 0;
    int trpc_index = trpc_empty_index;
    int trpc_empty_length = trpc_empty_index;
    int trpc_length = trpc_empty_length;
    int trpc_out_index = trpc_empty_index;
    byte[] trpc_in = null;
    byte[] trpc_out = null;
    int trpc_encode_offset_var_length = trpc_empty_length + 16;
    int trpc_err_in_func = 0;
    HarmonyServerHandle full_id = server_handle;
    if (server_handle == null) {
      return;
    }
    // Holding the handle's mutex keeps this exchange apart from any other call on the same handle.
    synchronized(full_id.fish_state_mutex) {
      /* pack up inputs */
      long full_fid = EFRPCUtility.getFishCounter(full_id);
      int full_trpc_version = server_handle.trpc_version;
      int encrypt = server_handle.encrypt;
      boolean full_zt = server_handle.zero_terminator;
      int trpc_fixed_length = trpc_empty_length + 0;
      int trpc_variable_length = 0;
      trpc_variable_length += 4;  // eventtype
      trpc_variable_length += 4;  // handle
      int trpc_full_length = trpc_fixed_length + trpc_variable_length;
      trpc_full_length += 0;
      trpc_length = trpc_full_length;
      /* if there are args to marshall, do it */
      if (trpc_length > 0) {
        trpc_in = new byte[trpc_length];
      }
      // eventtype goes at offset 0 and handle at offset 4, in the same order as for registering.
      EFRPCUtility.int32ToBuffer(trpc_in, trpc_index, eventtype, full_trpc_version, full_id, encrypt);
      trpc_index += 4;
      EFRPCUtility.int32ToBuffer(trpc_in, trpc_index, handle, full_trpc_version, full_id, encrypt);
      trpc_index += 4;
      if (trpc_index != trpc_length) {
        System.err.println(
          "CON_deregister_for_event: ERROR: input_index " + trpc_index + " != input_length " + trpc_length);
      }

      int status[] = new int[1];
      status[0] = 0;
      if (trpc_err_in_func != 0) {
        status[0] = -89;
        trpc_out = null;
      }
      // With no socket, status -88 skips the send, and the reply check below is then skipped too
      // because the length becomes negative.
      if (server_handle.m_socket == null) {
        status[0] = -88;
        trpc_out = null;
      }

      /* make the call with the appropriate transports */
      if(status[0] == 0){
        trpc_out = server_handle.m_socket.trpc_call("CON_deregister_for_event", trpc_in, status, full_trpc_version, 0, 0, server_handle.timeout, 0, full_fid, nbticket);
      }

      if (trpc_out != null) {
        trpc_length = trpc_out.length;
      } else {
        // A missing reply after a non-negative status is reported as -1030.
        if (status[0] >= 0) status[0] = -1030;
      }
      if (status[0] < 0) {
        trpc_length = status[0];
      }
      // An empty reply is the only size that passes this check.
      if (trpc_length >= 0) {
        /* no return values */
        if (trpc_out_index != trpc_length) {
          System.err.println(
            "CON_deregister_for_event: ERROR: output_index " + trpc_out_index + " != output_length " + trpc_length);
        }
      }
    }
  }

  /**
   * Deregister worker, built like the register one: run makes the blocking call only when
   * trpc_use_backwards is 0 and always finishes a non-null ticket.
   */
  static public class trpc_physical_trpc_nonblocking_CON_deregister_for_event extends Thread {
    private final HarmonyCON parent;
    HarmonyServerHandle server_handle;

    int handle;

    int event_id;

    HarmonyNBTicket nbticket;

    int trpc_use_backwards;

    /* allocate vars on constructor */
    public trpc_physical_trpc_nonblocking_CON_deregister_for_event(HarmonyCON parent, HarmonyServerHandle server_handle, int handle, int event_id, HarmonyNBTicket nbticket, int trpc_use_backwards) {
      super("trpc_physical_trpc_nonblocking_CON_deregister_for_event_thread");
      this.parent = parent;
      this.server_handle = server_handle;
      this.handle = handle;
      this.event_id = event_id;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }
    public void free() {
      server_handle = null;
      nbticket = null;
    }
    /**
     * The ticket is finished after the call returns, so a waiter sees completion only once the
     * reply, or the failure, has been handled.
     */
    public void run() {
      if (trpc_use_backwards == 0) {
        parent.trpc_physical_trpc_blocking_CON_deregister_for_event(server_handle, handle, event_id, nbticket);
      }
      if (nbticket != null) {
        nbticket.finished();
      }
      free();
    }
  }

  /**
   * Same dispatch as registering: a null ticket leads to a private ticket and a wait, and a
   * supplied ticket is linked to the handle and queued without waiting.
   */
  public void trpc_physical_CON_deregister_for_event(HarmonyServerHandle server_handle, int handle, int eventtype, HarmonyNBTicket nbticket) {
    int trpc_use_backwards = 0;
    if (trpc_use_backwards == 0) {
      // normal binding
      if (nbticket == null) {
        // blocking
        if (trpc_use_backwards == 0) {
          nbticket = new HarmonyNBTicket();
          server_handle.addFunction(new trpc_physical_trpc_nonblocking_CON_deregister_for_event(this, server_handle, handle, eventtype, nbticket, trpc_use_backwards));

          // block returns only when the private ticket is released; the worker calls finished on
          // that ticket when it ends.
          nbticket.block();
          nbticket.cancel();
          double percent[] = new double[1];
          int work_units_done[] = new int[1];
          int work_units_total[] = new int[1];
          nbticket.check_progress(percent, work_units_done, work_units_total);
          nbticket = null;
        }
      } else {
        // nonblocking
        nbticket.server_handle = server_handle;
        server_handle.addFunction(new trpc_physical_trpc_nonblocking_CON_deregister_for_event(this, server_handle, handle, eventtype, nbticket, trpc_use_backwards));
        nbticket = null;
      }
    }

  }

  /**
   * Blocking version query. The request carries no values, only two presence bytes: 0x10 where the
   * caller passed an array and 0 where it did not. The reply repeats that pattern, with a 4-byte
   * integer after each non-zero flag.
   */
  public void trpc_blocking_CON_query_api_version(HarmonyServerHandle server_handle, int major_version[], int minor_version[], HarmonyNBTicket nbticket) {
    int trpc_empty_index = 0;
    int trpc_index = trpc_empty_index;
    int trpc_empty_length = trpc_empty_index;
    int trpc_length = trpc_empty_length;
    int trpc_out_index = trpc_empty_index;
    byte[] trpc_in = null;
    byte[] trpc_out = null;
    int trpc_encode_offset_var_length = trpc_empty_length + 16;
    int trpc_err_in_func = 0;
    HarmonyServerHandle full_id = server_handle;
    if (server_handle == null) {
      return;
    }
    synchronized(full_id.fish_state_mutex) {
      /* pack up inputs */
      long full_fid = EFRPCUtility.getFishCounter(full_id);
      int full_trpc_version = server_handle.trpc_version;
      int encrypt = server_handle.encrypt;
      boolean full_zt = server_handle.zero_terminator;
      int trpc_fixed_length = trpc_empty_length + 0;
      int trpc_variable_length = 0;
      // The request is 1 + 1 = 2 bytes, one flag per output array.
      trpc_variable_length += 1;  // isnull(minor_version)
      trpc_variable_length += 1;  // isnull(major_version)
      int trpc_full_length = trpc_fixed_length + trpc_variable_length;
      trpc_full_length += 0;
      trpc_length = trpc_full_length;
      /* if there are args to marshall, do it */
      if (trpc_length > 0) {
        trpc_in = new byte[trpc_length];
      }
      // The flags go minor first and then major, the same order in which the reply is read below.
      if (minor_version == null) {
        trpc_in[trpc_index++] = 0;
      } else {
        trpc_in[trpc_index++] = 0x10;
      }
      if (major_version == null) {
        trpc_in[trpc_index++] = 0;
      } else {
        trpc_in[trpc_index++] = 0x10;
      }
      if (trpc_index != trpc_length) {
        System.err.println(
          "CON_query_api_version: ERROR: input_index " + trpc_index + " != input_length " + trpc_length);
      }

      int status[] = new int[1];
      status[0] = 0;
      if (trpc_err_in_func != 0) {
        status[0] = -89;
        trpc_out = null;
      }
      if (server_handle.m_socket == null) {
        status[0] = -88;
        trpc_out = null;
      }

      /* make the call with the appropriate transports */
      if(status[0] == 0){
        trpc_out = server_handle.m_socket.trpc_call("CON_query_api_version", trpc_in, status, full_trpc_version, 0, 0, server_handle.timeout, 0, full_fid, nbticket);
      }

      if (trpc_out != null) {
        trpc_length = trpc_out.length;
      } else {
        if (status[0] >= 0) status[0] = -1030;
      }
      if (status[0] < 0) {
        trpc_length = status[0];
      }
      // Reply example: when both values are present the layout is flag, 4 bytes, flag, 4 bytes, 10
      // bytes in all, and the index must reach exactly that length.
      if (trpc_length >= 0) {
        /* return values */
        if (minor_version != null) {
          // not null
          if (trpc_out[trpc_out_index++] == 0) {
            // A zero flag from the server only nulls the local parameter, so the caller's array
            // keeps whatever it held before.
            minor_version = null;
          } else   {
            // The value is stored in element 0 of the caller's array, which is how the result
            // reaches the caller.
            minor_version[0] = EFRPCUtility.bufferToint32(trpc_out, trpc_out_index, full_trpc_version, full_id, encrypt);
            trpc_out_index += 4;
          }
        } else {
          // If the caller passed no array, the flag is still read, and the 4 bytes of a present
          // value are stepped over so that the next field lines up.
          if (trpc_out[trpc_out_index++] != 0) trpc_out_index +=4;
        }
        if (major_version != null) {
          // not null
          if (trpc_out[trpc_out_index++] == 0) {
            major_version = null;
          } else   {
            major_version[0] = EFRPCUtility.bufferToint32(trpc_out, trpc_out_index, full_trpc_version, full_id, encrypt);
            trpc_out_index += 4;
          }
        } else {
          if (trpc_out[trpc_out_index++] != 0) trpc_out_index +=4;
        }
        // Checks that every reply byte was consumed; a mismatch is only logged.
        if (trpc_out_index != trpc_length) {
          System.err.println(
            "CON_query_api_version: ERROR: output_index " + trpc_out_index + " != output_length " + trpc_length);
        }
      }
    }
  }

  /**
   * Worker for the version query. When trpc_use_backwards is non-zero, run asks a new BridgeCON
   * for the answer instead of making the remote call, and in both cases it then finishes the
   * ticket.
   */
  static public class trpc_nonblocking_CON_query_api_version extends Thread {
    private final HarmonyCON parent;
    HarmonyServerHandle server_handle;

    int major_version[];

    int minor_version[];

    HarmonyNBTicket nbticket;

    int trpc_use_backwards;

    /* allocate vars on constructor */
    public trpc_nonblocking_CON_query_api_version(HarmonyCON parent, HarmonyServerHandle server_handle, int major_version[], int minor_version[], HarmonyNBTicket nbticket, int trpc_use_backwards) {
      super("trpc_nonblocking_CON_query_api_version_thread");
      this.parent = parent;
      this.server_handle = server_handle;
      this.major_version = major_version;
      this.minor_version = minor_version;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }
    public void free() {
      server_handle = null;
      nbticket = null;
    }
    public void run() {
      if (trpc_use_backwards == 0) {
        parent.trpc_blocking_CON_query_api_version(server_handle, major_version, minor_version, nbticket);
      } else {
        // backwards binding
        BridgeCON bridge_parent = new BridgeCON();
        bridge_parent.query_api_version(server_handle, major_version, minor_version, nbticket);
      }

      if (nbticket != null) {
        nbticket.finished();
      }
      free();
    }
  }

  /**
   * There are three paths. With no ticket and a handle flagged backwards, BridgeCON answers on the
   * calling thread. With no ticket otherwise, a worker thread is started and the method waits on a
   * fresh ticket. With a ticket supplied, the worker is queued on the handle and carries the
   * backwards choice into run.
   */
  public void query_api_version(HarmonyServerHandle server_handle, int major_version[], int minor_version[], HarmonyNBTicket nbticket) {
    int trpc_use_backwards = 0;
    int sync = 0;
    if ((server_handle != null) && (server_handle.backwards)) {
      trpc_use_backwards = 1; // use backwards binding
    }
    if (sync == 0) {
      // normal binding
      if (nbticket == null) {
        // blocking
        if (trpc_use_backwards != 0) {
          // backwards binding
          BridgeCON bridge = new BridgeCON();
          bridge.query_api_version(server_handle, major_version, minor_version, nbticket);
        } else {
          nbticket = new HarmonyNBTicket();
          // Unlike the event calls, this blocking path starts the worker itself with start instead
          // of queueing it on the handle.
          new trpc_nonblocking_CON_query_api_version(this, server_handle, major_version, minor_version, nbticket, trpc_use_backwards).start();

          nbticket.block();
          nbticket.cancel();
          double percent[] = new double[1];
          int work_units_done[] = new int[1];
          int work_units_total[] = new int[1];
          nbticket.check_progress(percent, work_units_done, work_units_total);
          nbticket = null;
        }
      } else {
        // nonblocking
        nbticket.server_handle = server_handle;
        // A supplied ticket needs a non-null server_handle, because both the ticket assignment and
        // addFunction go through it.
        server_handle.addFunction(new trpc_nonblocking_CON_query_api_version(this, server_handle, major_version, minor_version, nbticket, trpc_use_backwards));
        nbticket = null;
      }
    }
  }

  /**
   * Worker for the local version report; it needs no server handle, and a non-zero
   * trpc_use_backwards sends the request to BridgeCON instead.
   */
  static public class trpc_nonblocking_CON_client_api_version extends Thread {
    private final HarmonyCON parent;
    int major_version[];

    int minor_version[];

    HarmonyNBTicket nbticket;

    int trpc_use_backwards;

    /* allocate vars on constructor */
    public trpc_nonblocking_CON_client_api_version(HarmonyCON parent, int major_version[], int minor_version[], HarmonyNBTicket nbticket, int trpc_use_backwards) {
      super("trpc_nonblocking_CON_client_api_version_thread");
      this.parent = parent;
      this.major_version = major_version;
      this.minor_version = minor_version;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }
    public void free() {
      nbticket = null;
    }
    public void run() {
      if (trpc_use_backwards == 0) {
        parent.trpc_blocking_CON_client_api_version(major_version, minor_version, nbticket);
      } else {
        BridgeCON bridge = new BridgeCON();
        bridge.client_api_version(major_version, minor_version, nbticket);
      }
      if (nbticket != null) {
        nbticket.finished();
      }
      free();
    }
  }

  /**
   * Both paths start a worker thread directly. With no ticket the method waits on a fresh one;
   * with a ticket it returns immediately.
   */
  public void client_api_version(int major_version[], int minor_version[], HarmonyNBTicket nbticket) {
    int trpc_use_backwards = 0;
    if (trpc_use_backwards == 0) {
      // normal binding
      if (nbticket == null) {
        // blocking
        if (trpc_use_backwards == 0) {
          nbticket = new HarmonyNBTicket();
          new trpc_nonblocking_CON_client_api_version(this, major_version, minor_version, nbticket, trpc_use_backwards).start();

          nbticket.block();
          nbticket.cancel();
          double percent[] = new double[1];
          int work_units_done[] = new int[1];
          int work_units_total[] = new int[1];
          nbticket.check_progress(percent, work_units_done, work_units_total);
          nbticket = null;
        }
      } else {
        // nonblocking
        nbticket.server_handle = null;
        // No server is involved here, so the ticket's server_handle is set to null before the
        // worker starts.
        new trpc_nonblocking_CON_client_api_version(this, major_version, minor_version, nbticket, trpc_use_backwards).start();
        nbticket = null;
      }
    }

  }

  /**
   * Reports version 0.0 for the client by writing element 0 of each array, so both arrays must be
   * non-null with at least one element.
   */
  void trpc_blocking_CON_client_api_version(int major_version[], int minor_version[], HarmonyNBTicket nbticket) {
    major_version[0] = 0;
    minor_version[0] = 0;
  }
}
