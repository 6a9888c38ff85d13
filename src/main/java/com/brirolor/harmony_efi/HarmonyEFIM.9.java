package com.brirolor.harmony_efi;

import com.brirolor.harmony_bridge.BridgeEFIM;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

public class HarmonyEFIM
{
 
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
           // private ticket. The result is then read back as the ticket's total, which is what
           // finished(rv) recorded.
           mye_ticket.block();
           mye_ticket.cancel();
           rv = 0;
           double[] percent = {0};
           int[] cur = {0};
           int[] total = {0};
           mye_ticket.check_progress(percent, cur, total);
           mye_ticket = null;
           local_nonblocking_obj = null;
           rv = total[0];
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

    int fish_version, fish_encrypt_version, fish_string_terminator;

    fish_version = trpc_a.trpc_version;
    fish_encrypt_version = trpc_a.encrypt;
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
       EFRPCUtility.int32ToBuffer(input_buffer, input_index, c[0], fish_version, trpc__local_server_handle, fish_encrypt_version); input_index+=4;
    }

    if (b == null) {
       input_buffer[input_index++] = 0;
    } else {
       input_buffer[input_index++] = (byte)exp_opcode;
       for (trpc_dummy_tally_index=0;trpc_dummy_tally_index < c[0]; trpc_dummy_tally_index++) {
         input_index = b[trpc_dummy_tally_index].trpc_CLIENT_encode_struct_EfimStruct_as_input(b[trpc_dummy_tally_index], fish_version, input_buffer, input_index, trpc__local_server_handle, fish_encrypt_version);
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
      rv = EFRPCUtility.bufferToint32(input_output_buffer, output_index, fish_version, trpc__local_server_handle, fish_encrypt_version); output_index+=4;
    if (c != null) {
      if (input_output_buffer[output_index++] == 0) {
        // Only the local reference is cleared when the server marks c absent; the caller's array
        // keeps its old value. Any later read of c[0] in this method would then throw.
        c = null;
      } else {
         c[0] = EFRPCUtility.bufferToint32(input_output_buffer, output_index, fish_version, trpc__local_server_handle, fish_encrypt_version); output_index+=4;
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
          output_index = b[trpc_dummy_tally_index].trpc_CLIENT_decode_struct_EfimStruct_from_output(b[trpc_dummy_tally_index], fish_string_terminator==1, fish_version, input_output_buffer, output_index, 0, 3, trpc__local_server_handle, fish_encrypt_version);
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
           int[] total = {0};
           mye_ticket.check_progress(percent, cur, total);
           mye_ticket = null;
           local_nonblocking_obj = null;
           rv = total[0];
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

    int fish_version, fish_encrypt_version, fish_string_terminator;

    fish_version = trpc_a.trpc_version;
    fish_encrypt_version = trpc_a.encrypt;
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
      rv = EFRPCUtility.bufferToint32(input_output_buffer, output_index, fish_version, trpc__local_server_handle, fish_encrypt_version); output_index+=4;
    if (c != null) {
      if (input_output_buffer[output_index++] == 0) {
        c = null;
      } else {
         c[0] = EFRPCUtility.bufferToint32(input_output_buffer, output_index, fish_version, trpc__local_server_handle, fish_encrypt_version); output_index+=4;
      }
    } else {
      if (input_output_buffer[output_index++] != 0) {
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
        int zz001 = 0;
        for (zz001=0;zz001 < c[0]; zz001++) {
          b[0][zz001] = new EfimStruct();
        }

        for (trpc_dummy_tally_index=0;trpc_dummy_tally_index < c[0]; trpc_dummy_tally_index++) {
          output_index = b[0][trpc_dummy_tally_index].trpc_CLIENT_decode_struct_EfimStruct_from_output(b[0][trpc_dummy_tally_index], fish_string_terminator==1, fish_version, input_output_buffer, output_index, 0, 6, trpc__local_server_handle, fish_encrypt_version);
        }
      }else b[0] = null;
   } else {
     if (input_output_buffer[output_index++] != 0) {
       for (trpc_dummy_tally_index=0;trpc_dummy_tally_index < c[0]; trpc_dummy_tally_index++) {
          // Decode flag 1 here, versus 0 above, is passed when the array is not freshly allocated.
          output_index = b[0][trpc_dummy_tally_index].trpc_CLIENT_decode_struct_EfimStruct_from_output(b[0][trpc_dummy_tally_index], fish_string_terminator==1, fish_version, input_output_buffer, output_index, 1, 6, trpc__local_server_handle, fish_encrypt_version);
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
           int[] total = {0};
           mye_ticket.check_progress(percent, cur, total);
           mye_ticket = null;
           local_nonblocking_obj = null;
           rv = total[0];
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

    int fish_version, fish_encrypt_version;

    fish_version = trpc_a.trpc_version;
    fish_encrypt_version = trpc_a.encrypt;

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
    EFRPCUtility.int32ToBuffer(input_buffer, input_index, c, fish_version, trpc__local_server_handle, fish_encrypt_version); input_index+=4;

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
           input_index = b[trpc_dummy_tally_index].trpc_CLIENT_encode_struct_EfimStruct_as_input(b[trpc_dummy_tally_index], fish_version, input_buffer, input_index, trpc__local_server_handle, fish_encrypt_version);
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
      rv = EFRPCUtility.bufferToint32(input_output_buffer, output_index, fish_version, trpc__local_server_handle, fish_encrypt_version); output_index+=4;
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

}
