/*
 * Client-side stubs for remote job-template operations: listing templates, fetching one template's
 * bytes, deleting, storing, reading a last-change time and querying an API version. For each
 * remote operation a blocking method packs the arguments into a byte buffer, sends it through the
 * handle's socket while holding the handle's fish_state_mutex, and decodes the reply into
 * caller-supplied one-element arrays. A nested Thread subclass runs either that blocking method or
 * the matching BridgeRQMM method and reports to a ticket. The public entry point picks the route:
 * backwards handles with no ticket call BridgeRQMM directly, other ticketless calls start the
 * thread and block on a private ticket, and calls with a ticket queue the thread through
 * sh.addFunction and return at once. client_api_version is answered locally without a handle.
 */
package com.brirolor.harmony_efi;

import com.brirolor.harmony_bridge.BridgeRQMM;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

/**
 * The class has no instance fields; nested runner threads hold a reference to it only so they can
 * call its blocking methods.
 */
public class HarmonyRQMM {
    public static final int JOB_TEMPLATE_NAME_LEN = 64;

    /**
     * Sends two presence bytes and decodes a reply made of a 4-byte return code, an optional
     * template count and an optional array of JobTemplateInfo structures. Returns the server's
     * return code, -3 when the reply is too short or too long for what was decoded, and 0 when sh
     * is null or the transport reports an error.
     */
    public int trpc_blocking_RQMM_getJobTemplates ( HarmonyServerHandle sh, JobTemplateInfo[][] template_info, int[] num_jobtemplates, HarmonyNBTicket ticket)
    {
        int       returnretcode=0;
        int[]     retcode = { 0 };
        // The single cursor p is used first to fill input_buffer and then, after being reset to
        // output_index (0), to read output_buffer from its start.
        int          p = 0, output_index = 0;  /* index into input and output buffer */
        int       ri = 0;
        int         input_size = 0;
        int       count = 0;
        long       fishcounter=0;
        byte[]     input_buffer = null;
        byte[]     output_buffer = null;
        int        input_length;
        int           output_size = 0;
        // A zero byte marks an absent argument on the way out and an absent value in the reply;
        // any other byte means a value follows.
        byte NULL_arg = 0;
        // Stays 0, so the -89 branch below is never taken in this method.
        int       simulate_out_of_mem_error = 0;

        /* Check the server handle for validity before doing anything else. */
        if (sh == null)  return returnretcode;

        // Synchronize to prevent other threads from updating the same state and/or
        // reusing that state before we are done with it.
        synchronized (sh.fish_state_mutex) {
          // The counter is read under the same lock as the call that receives it, so no other call
          // on this handle can run in between.
          fishcounter = EFRPCUtility.getFishCounter(sh);

          // Protocol version, encryption flag and terminator mode are copied once, so encoding and
          // decoding in this call agree even if the handle's fields change afterwards.
          int trpc_version = sh.trpc_version;
          int    encrypt = sh.encrypt;
          boolean zero_terminator = sh.zero_terminator;

          /* Compute the input buffer size: */
          input_size = 0;
    
          /* input "num_jobtemplates" */
    
          input_size++; /* data type */
    
          /* input "template_info" */
    
          input_size++; /* data type */


          // Both arguments are outputs, so the request holds only their presence bytes:
          // input_length is 2.
          input_length = input_size;

          input_buffer = new byte [input_length];

          /* input "num_jobtemplates" */

          if ( num_jobtemplates == null) {
            // Arguments are written in reverse of parameter order, num_jobtemplates before
            // template_info, and the reply is read in the same reversed order.
            input_buffer[p++] = NULL_arg;
          } else {
            input_buffer[p++] = 0x10;
          }

          /* input "template_info" */

          if ( template_info == null) {
            input_buffer[p++] = NULL_arg;
          } else {
            input_buffer[p++] = 0x10;
          }

          // The mismatch is only reported; the request is still sent.
          if (p != input_length) {
            System.err.println("RQMM_getJobTemplates: " +"ERROR: input_index " + p + " != input_length " + input_length);
          }

          retcode[0] = 0;

          /* Normally, this will be zero */
          if (simulate_out_of_mem_error != 0)  retcode[0] = -89;

          /* No open connection */
          if (sh.m_socket == null)  retcode[0] = -88;
          // retcode is passed as an array so the status checked below is whatever it holds after
          // the call; the call is skipped when an earlier check already set a negative code.
          if (retcode[0] == 0) 
          {
            output_buffer = sh.m_socket.trpc_call("RQMM_getJobTemplates",  input_buffer, retcode, trpc_version, 1, 0, sh.timeout, 0, fishcounter, ticket);
          }

          /* Identify negative return codes as errors. Non-negative numbers still in output_size. */
          if (output_buffer != null)
            output_size = output_buffer.length;
          else {
            // A missing reply with a non-negative status is turned into a negative code so the
            // decoding below is skipped.
            if (retcode[0] >= 0) { retcode[0] = -1030; } // Internal error condition of some kind
          }
          // output_size carries either the reply length or the negative error code, so one test
          // decides whether to decode.
          if (retcode[0] < 0) output_size = retcode[0];
          p = output_index;

          // On a negative output_size nothing is decoded and returnretcode keeps its initial 0.
          if (output_size >= 0)  /* Only process values when no errors */
          {
            /* process the function return */
            returnretcode = EFRPCUtility.bufferToint32( output_buffer,  p, trpc_version, sh, encrypt);
            // Every reply begins with the 4-byte return value, so output arguments start at offset
            // 4.
            p += 4;

            /* process the output arguments */

            /* output "num_jobtemplates" */

            if (num_jobtemplates != null) {
              // Each output argument is preceded by a presence byte; when the server sends the
              // null marker no count bytes follow and the caller's array is left as it was.
              if (output_buffer[p++] == NULL_arg) {
                num_jobtemplates = null;
              }
              else {
                // The count is written into the caller's array and also drives how many structures
                // are decoded below.
                num_jobtemplates[0] = EFRPCUtility.bufferToint32( output_buffer,  p, trpc_version, sh, encrypt);
                p += 4;
              }
            }
            else {
              // When the caller passed no array the 4 count bytes, if present, are still skipped
              // so the cursor stays aligned with the rest of the reply.
              if (output_buffer[p++] == NULL_arg) {
                ;
              }
              else {
                p += 4;
              }
            }

            /* output "template_info" */

            if (template_info != null) {
              // A null marker from the server clears the caller's slot so it never keeps an array
              // from an earlier call.
              if (output_buffer[p++] == NULL_arg) {
                template_info[0] = null;
              }
              else {
                // Rejects a count larger than the bytes left in the reply before allocating; for
                // example a count of 1000 with 20 bytes remaining returns -3 with the slot
                // cleared.
                if (num_jobtemplates[0] > output_size - p) {
                  System.err.println("RQMM_getJobTemplates: " + "ERROR: num_jobtemplates " + num_jobtemplates[0] + " exceeds output_length " + output_size);
                  template_info[0] = null;
                  return -3;
                }
                // A zero or negative count leaves the slot null, and both loops below then do
                // nothing.
                if (num_jobtemplates[0] <= 0) {
                  template_info[0] = null;
                }
                else {
                  template_info[0] = new JobTemplateInfo[num_jobtemplates[0]];
                }
                for (ri = 0; ri < num_jobtemplates[0]; ri++) {
                  // Each element is created before decoding because the decoder is an instance
                  // method called on the element it fills.
                  template_info[0][ri] = new JobTemplateInfo();
                }
                for (count = 0; count < num_jobtemplates[0]; count++) {
                  // The decoder returns the offset just past the structure it read, so the calls
                  // chain through the reply in order.
                  p = template_info[0][count].trpc_CLIENT_decode_struct_JobTemplateInfo_from_output(template_info[0][count], zero_terminator, trpc_version, output_buffer, p, 0, 6, sh, encrypt);
                }
              }
            }
            else {
              // With no caller array the structures are still walked so that the cursor ends at
              // the reply's end.
              if (output_buffer[p++] == NULL_arg) {
                ;
              }
              else {
                for (count = 0; count < num_jobtemplates[0]; count++) {
                  p = template_info[0][count].trpc_CLIENT_decode_struct_JobTemplateInfo_from_output(template_info[0][count], zero_terminator, trpc_version, output_buffer, p, 1, 6, sh, encrypt);
                }
              }
            }

            // The cursor must land exactly at the reply's end; for example a reply with both
            // values absent is 4 + 1 + 1 = 6 bytes, and any leftover or overrun makes the method
            // return -3.
            if (p != output_size) 
            {
              System.err.println("RQMM_getJobTemplates: " + "ERROR: output_index " + p + " != output_length " + output_size);
              returnretcode = -3;
            }
          }
        }

        // The lock has been released here; the value is the server's code, -3, or 0 when decoding
        // was skipped.
        return returnretcode;
    }


    // --- NonBlocking code
    public static class trpc_nonblocking_RQMM_getJobTemplates extends Thread
    {
        /**
         * Runs one getJobTemplates call on its own thread, either through the blocking stub or
         * through BridgeRQMM, and reports the result to its ticket.
         */
        private final HarmonyRQMM rqmm;
        HarmonyServerHandle  server_handle;
        JobTemplateInfo[][] template_info;
        int[] num_jobtemplates;
        HarmonyNBTicket nbticket;
        /**
         * Zero selects the blocking stub in this class; any other value selects BridgeRQMM.
         */
        int trpc_use_backwards;

        /**
         * The caller's arrays are stored as references, so values decoded on this thread show up
         * in the caller's arrays.
         */
        public
        trpc_nonblocking_RQMM_getJobTemplates (HarmonyRQMM vrqmm, HarmonyServerHandle sh, JobTemplateInfo[][] _template_info, int[] _num_jobtemplates, HarmonyNBTicket myticket, int use_backwards)
        {
            super("trpc_nonblocking_RQMM_getJobTemplates_thread");
            rqmm = vrqmm;
            server_handle = sh;
            template_info = _template_info;
            num_jobtemplates = _num_jobtemplates;
            nbticket = myticket;
            trpc_use_backwards = use_backwards;
        }

        /**
         * Drops the handle, the output array and the ticket once the call has finished.
         */
        public void free()
        {
          server_handle = null;
          template_info = null;
          nbticket = null;
        }

        /**
         * The route is fixed when the runner is built; run only dispatches and then reports.
         */
        public void run()
        {
          int result = 0;
          if (trpc_use_backwards == 0) {
            result = rqmm.trpc_blocking_RQMM_getJobTemplates(server_handle, template_info, num_jobtemplates,
                                    nbticket);
          }
          else {
            result = (new BridgeRQMM()).getJobTemplates(server_handle, template_info, num_jobtemplates,
                                    nbticket);
          }
          // finished receives the route's return code; the ticket is skipped when none was given.
          if (nbticket != null)  nbticket.finished(result);
          free();
        }
    }

    /**
     * Returns the remote result for ticketless calls and 0 for ticketed calls, whose outputs are
     * filled later on the runner thread.
     */
    public int getJobTemplates (HarmonyServerHandle sh, JobTemplateInfo[][] template_info, int[] num_jobtemplates, HarmonyNBTicket ticket) 
    {
      boolean use_backwards = false;
      int result = 0; 

      // A null handle leaves use_backwards false, so a ticketless call goes to the blocking stub,
      // which returns 0 for a null handle.
      if (sh != null && sh.backwards) {  use_backwards = true; }

      if (ticket == null) {
        if (use_backwards) {
          // The backwards route with no ticket runs on the caller's thread and passes the null
          // ticket on.
          result = (new BridgeRQMM()).getJobTemplates(sh, template_info, num_jobtemplates, ticket);
        }
        else {
          /* run the call on its own thread and wait for it */
          HarmonyNBTicket myticket = new HarmonyNBTicket();
          // Even the ticketless native route runs on a separate thread with a private ticket, so
          // the call looks the same to the server as a ticketed one.
          trpc_nonblocking_RQMM_getJobTemplates getJobTemplatesrunner = new trpc_nonblocking_RQMM_getJobTemplates(this, sh, template_info, num_jobtemplates, myticket, 0);
          getJobTemplatesrunner.start();
          // block waits on the private ticket, and cancel follows before its state is read.
          myticket.block();
          myticket.cancel();
          double[] done = new double [1];
          int[] progress = new int [1];
          int[] toggle = new int [1];

          // done and progress are read only to satisfy the signature; the result is taken from
          // toggle[0].
          myticket.check_progress(done, progress, toggle);
          result = toggle[0];
        }
      }
      else {
        // A ticketed call returns 0 at once; the real code reaches the ticket through finished
        // when the runner completes.
        result = 0;
        // The ticket is tied to this handle before the runner is queued.
        ticket.server_handle = sh;
        trpc_nonblocking_RQMM_getJobTemplates getJobTemplatesrunner = new trpc_nonblocking_RQMM_getJobTemplates(this, sh, template_info, num_jobtemplates, ticket, (use_backwards ? 1 : 0));
        // The runner is handed to the handle for execution rather than started here.
        sh.addFunction(getJobTemplatesrunner);
      }
      return result;
    }


    /**
     * Sends a template name and two presence bytes, and decodes a 4-byte return code, an optional
     * length and optional raw bytes of that length. Returns the server's code, -3 on a length
     * mismatch or an oversized length, and 0 when sh is null or the transport fails.
     */
    public int trpc_blocking_RQMM_getJobTemplateItem ( HarmonyServerHandle sh, byte[] name, byte[][] buf, int[] len, HarmonyNBTicket ticket)
    {
        int       returnretcode=0;
        int[]     retcode = { 0 };
        int          p = 0, output_index = 0;  /* index into input and output buffer */
        int         input_size = 0;
        int       count = 0;
        long       fishcounter=0;
        byte[]     input_buffer = null;
        byte[]     output_buffer = null;
        int        input_length, x;
        int           output_size = 0;
        int              instrlen;
        byte NULL_arg = 0;
        int       simulate_out_of_mem_error = 0;

        /* Check the server handle for validity before doing anything else. */
        if (sh == null)  return returnretcode;

        // Synchronize to prevent other threads from updating the same state and/or
        // reusing that state before we are done with it.
        synchronized (sh.fish_state_mutex) {
          fishcounter = EFRPCUtility.getFishCounter(sh);

          int trpc_version = sh.trpc_version;
          int    encrypt = sh.encrypt;
          boolean zero_terminator = sh.zero_terminator;

          /* Compute the input buffer size: */
          input_size = 0;
    
          /* input "name" */
    
          input_size++; /* data type */
    
          // A name costs its length up to the first terminator plus one byte for the terminator
          // that is always sent.
          if (name != null) {
            instrlen = EFRPCUtility.bytestrlen(name);
    
            // For example a name holding "abc" gives 1 + 3 + 1 = 5 bytes, and with the two markers
            // for buf and len input_length is 7.
            input_size += instrlen+1;  /* instrlen + 1 for the data */
    
          }

          /* input "buf" */
    
          input_size++; /* data type */
    
          /* input "len" */
    
          input_size++; /* data type */


          input_length = input_size;

          input_buffer = new byte [input_length];

          /* input "len" */

          if ( len == null) {
            // Written in reverse of parameter order: len, then buf, then name.
            input_buffer[p++] = NULL_arg;
          } else {
            input_buffer[p++] = 0x10;
          }

          /* input "buf" */

          if ( buf == null) {
            input_buffer[p++] = NULL_arg;
          } else {
            input_buffer[p++] = 0x10;
          }

          /* input "name" */

          if ( name == null) {
            input_buffer[p++] = NULL_arg;
          } else {
            input_buffer[p++] = 0x10;
            // Only the bytes before the first terminator are copied, whatever the length of the
            // name array.
            instrlen = EFRPCUtility.bytestrlen(name);
            System.arraycopy(name, 0, input_buffer, p, instrlen);
            /* encrypted protocol: terminator is encrypted along with the string */
            if (trpc_version >= 10 && encrypt == 1) {
              input_buffer[p+instrlen] = 0;
              for (x = p; x < p+instrlen+1; x++)
                input_buffer[x] = EFRPCUtility.encryptByte(input_buffer[x], sh);
              p += (instrlen+1);
            } else {
              // Both branches advance p by instrlen + 1, so the size computed above holds either
              // way.
              p += instrlen;
              input_buffer[p++] = 0;
            }
          }

          // The mismatch is only reported; the request is still sent.
          if (p != input_length) {
            System.err.println("RQMM_getJobTemplateItem: " +"ERROR: input_index " + p + " != input_length " + input_length);
          }

          retcode[0] = 0;

          /* Normally, this will be zero */
          if (simulate_out_of_mem_error != 0)  retcode[0] = -89;

          /* No open connection */
          if (sh.m_socket == null)  retcode[0] = -88;
          if (retcode[0] == 0) 
          {
            output_buffer = sh.m_socket.trpc_call("RQMM_getJobTemplateItem",  input_buffer, retcode, trpc_version, 1, 0, sh.timeout, 0, fishcounter, ticket);
          }

          /* Identify negative return codes as errors. Non-negative numbers still in output_size. */
          if (output_buffer != null)
            output_size = output_buffer.length;
          else {
            if (retcode[0] >= 0) { retcode[0] = -1030; } // Internal error condition of some kind
          }
          if (retcode[0] < 0) output_size = retcode[0];
          // Decoding restarts at offset 0 of the reply.
          p = output_index;

          // On a negative output_size nothing is decoded and returnretcode keeps its initial 0.
          if (output_size >= 0)  /* Only process values when no errors */
          {
            /* process the function return */
            returnretcode = EFRPCUtility.bufferToint32( output_buffer,  p, trpc_version, sh, encrypt);
            p += 4;

            /* process the output arguments */

            /* output "len" */

            if (len != null) {
              // On a null marker no length bytes follow and the caller's len array keeps its old
              // value.
              if (output_buffer[p++] == NULL_arg) {
                len = null;
              }
              else {
                // The decoded length is later used as the number of raw bytes to read for buf.
                len[0] = EFRPCUtility.bufferToint32( output_buffer,  p, trpc_version, sh, encrypt);
                p += 4;
              }
            }
            else {
              if (output_buffer[p++] == NULL_arg) {
                ;
              }
              else {
                p += 4;
              }
            }

            /* output "buf" */

            if (buf != null) {
              // A null marker clears the caller's slot so it never keeps bytes from an earlier
              // call.
              if (output_buffer[p++] == NULL_arg) {
                buf[0] = null;
              }
              else {
                // Rejects a length larger than the bytes left before allocating; for example len
                // 50 with 10 bytes remaining returns -3.
                if (len[0] > output_size - p) {
                  System.err.println("RQMM_getJobTemplateItem: " + "ERROR: len " + len[0] + " exceeds output_length " + output_size);
                  buf[0] = null;
                  return -3;
                }
                // A zero or negative length leaves buf[0] null and the loops below do nothing.
                if (len[0] <= 0) {
                  buf[0] = null;
                }
                else {
                  buf[0] = new byte[len[0]];
                }
                /* for each item in buf, a byte */
                for (count = 0; count < len[0]; count++) {
                }
                /* decipher the void* items */
                for (count = 0; count < len[0]; count++) {
                  // Each byte is decrypted on its own under the same version and flag test used
                  // when encoding, so no length changes.
                  if (trpc_version >= 10 && encrypt == 1)
                    buf[0][count] = EFRPCUtility.decryptByte(output_buffer[p], sh);
                  else
                    buf[0][count] = output_buffer[p];
                  p++;
                }
              }
            }
            else {
              // With no caller buffer the cursor advances only past the presence byte.
              if (output_buffer[p++] == NULL_arg) {
                ;
              }
              else {
                for (count = 0; count < len[0]; count++) {
                }
              }
            }

            // The cursor must end at the reply's end; for example len 5 gives 4 + 1 + 4 + 1 + 5 =
            // 15 bytes, and any other count returns -3.
            if (p != output_size) 
            {
              System.err.println("RQMM_getJobTemplateItem: " + "ERROR: output_index " + p + " != output_length " + output_size);
              returnretcode = -3;
            }
          }
        }

        // The lock has been released here; the value is the server's code, -3, or 0.
        return returnretcode;
    }


    // --- NonBlocking code
    public static class trpc_nonblocking_RQMM_getJobTemplateItem extends Thread
    {
        /**
         * Runs one getJobTemplateItem call on its own thread through the route chosen at
         * construction and reports the result to its ticket.
         */
        private final HarmonyRQMM rqmm;
        HarmonyServerHandle  server_handle;
        byte[] name;
        byte[][] buf;
        int[] len;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;

        /**
         * The name and output arrays are kept by reference, so the decoded length and bytes land
         * in the caller's arrays.
         */
        public
        trpc_nonblocking_RQMM_getJobTemplateItem (HarmonyRQMM vrqmm, HarmonyServerHandle sh, byte[] _name, byte[][] _buf, int[] _len, HarmonyNBTicket myticket, int use_backwards)
        {
            super("trpc_nonblocking_RQMM_getJobTemplateItem_thread");
            rqmm = vrqmm;
            server_handle = sh;
            name = _name;
            buf = _buf;
            len = _len;
            nbticket = myticket;
            trpc_use_backwards = use_backwards;
        }

        /**
         * Drops references once the call has finished; len is not cleared.
         */
        public void free()
        {
          server_handle = null;
          name = null;
          buf = null;
          nbticket = null;
        }

        /**
         * Dispatches to the blocking stub when trpc_use_backwards is 0 and to BridgeRQMM
         * otherwise.
         */
        public void run()
        {
          int result = 0;
          if (trpc_use_backwards == 0) {
            result = rqmm.trpc_blocking_RQMM_getJobTemplateItem(server_handle, name, buf, len,
                                    nbticket);
          }
          else {
            result = (new BridgeRQMM()).getJobTemplateItem(server_handle, name, buf, len,
                                    nbticket);
          }
          // The result is reported only when a ticket was supplied.
          if (nbticket != null)  nbticket.finished(result);
          free();
        }
    }

    /**
     * Returns the remote result for ticketless calls and 0 for ticketed ones, whose outputs are
     * filled later on the runner thread.
     */
    public int getJobTemplateItem (HarmonyServerHandle sh, byte[] name, byte[][] buf, int[] len, HarmonyNBTicket ticket) 
    {
      boolean use_backwards = false;
      int result = 0; 

      // Backwards mode is read from the handle; a null handle keeps the native route.
      if (sh != null && sh.backwards) {  use_backwards = true; }

      if (ticket == null) {
        if (use_backwards) {
          // The backwards route without a ticket runs on the caller's thread.
          result = (new BridgeRQMM()).getJobTemplateItem(sh, name, buf, len, ticket);
        }
        else {
          /* run the call on its own thread and wait for it */
          HarmonyNBTicket myticket = new HarmonyNBTicket();
          // The ticketless native route still runs on its own thread and waits on a private
          // ticket.
          trpc_nonblocking_RQMM_getJobTemplateItem getJobTemplateItemrunner = new trpc_nonblocking_RQMM_getJobTemplateItem(this, sh, name, buf, len, myticket, 0);
          getJobTemplateItemrunner.start();
          myticket.block();
          myticket.cancel();
          double[] done = new double [1];
          int[] progress = new int [1];
          int[] toggle = new int [1];

          myticket.check_progress(done, progress, toggle);
          // The returned value is taken from toggle[0] after check_progress.
          result = toggle[0];
        }
      }
      else {
        // A ticketed call returns 0 immediately; its outcome reaches the ticket through finished.
        result = 0;
        ticket.server_handle = sh;
        trpc_nonblocking_RQMM_getJobTemplateItem getJobTemplateItemrunner = new trpc_nonblocking_RQMM_getJobTemplateItem(this, sh, name, buf, len, ticket, (use_backwards ? 1 : 0));
        // The runner is queued on the handle instead of being started here.
        sh.addFunction(getJobTemplateItemrunner);
      }
      return result;
    }


    /**
     * Sends only the name and expects a reply of exactly the 4-byte return code. Returns that
     * code, -3 when the reply has any other length, and 0 when sh is null or the transport fails.
     */
    public int trpc_blocking_RQMM_deleteJobTemplate ( HarmonyServerHandle sh, byte[] name, HarmonyNBTicket ticket)
    {
        int       returnretcode=0;
        int[]     retcode = { 0 };
        int          p = 0, output_index = 0;  /* index into input and output buffer */
        int         input_size = 0;
        long       fishcounter=0;
        byte[]     input_buffer = null;
        byte[]     output_buffer = null;
        int        input_length, x;
        int           output_size = 0;
        int              instrlen;
        byte NULL_arg = 0;
        int       simulate_out_of_mem_error = 0;

        /* Check the server handle for validity before doing anything else. */
        if (sh == null)  return returnretcode;

        // Synchronize to prevent other threads from updating the same state and/or
        // reusing that state before we are done with it.
        synchronized (sh.fish_state_mutex) {
          fishcounter = EFRPCUtility.getFishCounter(sh);

          int trpc_version = sh.trpc_version;
          int    encrypt = sh.encrypt;

          /* Compute the input buffer size: */
          input_size = 0;
    
          /* input "name" */
    
          input_size++; /* data type */
    
          if (name != null) {
            instrlen = EFRPCUtility.bytestrlen(name);
    
            // For example an empty name gives 1 + 0 + 1 = 2 bytes, the marker and the terminator.
            input_size += instrlen+1;  /* instrlen + 1 for the data */
    
          }

          input_length = input_size;

          input_buffer = new byte [input_length];

          /* input "name" */

          if ( name == null) {
            input_buffer[p++] = NULL_arg;
          } else {
            input_buffer[p++] = 0x10;
            instrlen = EFRPCUtility.bytestrlen(name);
            System.arraycopy(name, 0, input_buffer, p, instrlen);
            /* encrypted protocol: terminator is encrypted along with the string */
            if (trpc_version >= 10 && encrypt == 1) {
              input_buffer[p+instrlen] = 0;
              for (x = p; x < p+instrlen+1; x++)
                input_buffer[x] = EFRPCUtility.encryptByte(input_buffer[x], sh);
              p += (instrlen+1);
            } else {
              p += instrlen;
              input_buffer[p++] = 0;
            }
          }

          if (p != input_length) {
            System.err.println("RQMM_deleteJobTemplate: " +"ERROR: input_index " + p + " != input_length " + input_length);
          }

          retcode[0] = 0;

          /* Normally, this will be zero */
          if (simulate_out_of_mem_error != 0)  retcode[0] = -89;

          /* No open connection */
          if (sh.m_socket == null)  retcode[0] = -88;
          if (retcode[0] == 0) 
          {
            output_buffer = sh.m_socket.trpc_call("RQMM_deleteJobTemplate",  input_buffer, retcode, trpc_version, 1, 0, sh.timeout, 0, fishcounter, ticket);
          }

          /* Identify negative return codes as errors. Non-negative numbers still in output_size. */
          if (output_buffer != null)
            output_size = output_buffer.length;
          else {
            if (retcode[0] >= 0) { retcode[0] = -1030; } // Internal error condition of some kind
          }
          if (retcode[0] < 0) output_size = retcode[0];
          p = output_index;

          // On a negative output_size nothing is decoded and the method returns 0.
          if (output_size >= 0)  /* Only process values when no errors */
          {
            /* process the function return */
            returnretcode = EFRPCUtility.bufferToint32( output_buffer,  p, trpc_version, sh, encrypt);
            p += 4;

            // Any reply other than 4 bytes long returns -3.
            if (p != output_size) 
            {
              System.err.println("RQMM_deleteJobTemplate: " + "ERROR: output_index " + p + " != output_length " + output_size);
              returnretcode = -3;
            }
          }
        }

        return returnretcode;
    }


    // --- NonBlocking code
    public static class trpc_nonblocking_RQMM_deleteJobTemplate extends Thread
    {
        /**
         * Runs one deleteJobTemplate call on its own thread through the route chosen at
         * construction.
         */
        private final HarmonyRQMM rqmm;
        HarmonyServerHandle  server_handle;
        byte[] name;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;

        public
        trpc_nonblocking_RQMM_deleteJobTemplate (HarmonyRQMM vrqmm, HarmonyServerHandle sh, byte[] _name, HarmonyNBTicket myticket, int use_backwards)
        {
            super("trpc_nonblocking_RQMM_deleteJobTemplate_thread");
            rqmm = vrqmm;
            server_handle = sh;
            name = _name;
            nbticket = myticket;
            trpc_use_backwards = use_backwards;
        }

        /**
         * Drops the handle, name and ticket after the call.
         */
        public void free()
        {
          server_handle = null;
          name = null;
          nbticket = null;
        }

        public void run()
        {
          int result = 0;
          if (trpc_use_backwards == 0) {
            result = rqmm.trpc_blocking_RQMM_deleteJobTemplate(server_handle, name,
                                    nbticket);
          }
          else {
            result = (new BridgeRQMM()).deleteJobTemplate(server_handle, name,
                                    nbticket);
          }
          // Reports the return code only when a ticket was supplied.
          if (nbticket != null)  nbticket.finished(result);
          free();
        }
    }

    /**
     * Returns the remote result for ticketless calls and 0 for ticketed calls, which finish later
     * on the runner thread.
     */
    public int deleteJobTemplate (HarmonyServerHandle sh, byte[] name, HarmonyNBTicket ticket) 
    {
      boolean use_backwards = false;
      int result = 0; 

      if (sh != null && sh.backwards) {  use_backwards = true; }

      if (ticket == null) {
        if (use_backwards) {
          result = (new BridgeRQMM()).deleteJobTemplate(sh, name, ticket);
        }
        else {
          /* run the call on its own thread and wait for it */
          HarmonyNBTicket myticket = new HarmonyNBTicket();
          // The ticketless native route runs on its own thread and waits on a private ticket.
          trpc_nonblocking_RQMM_deleteJobTemplate deleteJobTemplaterunner = new trpc_nonblocking_RQMM_deleteJobTemplate(this, sh, name, myticket, 0);
          deleteJobTemplaterunner.start();
          myticket.block();
          myticket.cancel();
          double[] done = new double [1];
          int[] progress = new int [1];
          int[] toggle = new int [1];

          myticket.check_progress(done, progress, toggle);
          // The returned value is taken from toggle[0] after check_progress.
          result = toggle[0];
        }
      }
      else {
        // A ticketed call returns 0 at once and is queued on the handle.
        result = 0;
        ticket.server_handle = sh;
        trpc_nonblocking_RQMM_deleteJobTemplate deleteJobTemplaterunner = new trpc_nonblocking_RQMM_deleteJobTemplate(this, sh, name, ticket, (use_backwards ? 1 : 0));
        sh.addFunction(deleteJobTemplaterunner);
      }
      return result;
    }


    /**
     * Sends a 4-byte length, an optional run of len raw bytes and an optional name, and expects
     * exactly the 4-byte return code back. buf must hold at least len bytes when non-null, or the
     * copy loop throws ArrayIndexOutOfBoundsException.
     */
    public int trpc_blocking_RQMM_setJobTemplate ( HarmonyServerHandle sh, byte[] name, byte[] buf, int len, HarmonyNBTicket ticket)
    {
        int       returnretcode=0;
        int[]     retcode = { 0 };
        int          p = 0, output_index = 0;  /* index into input and output buffer */
        int         input_size = 0;
        int       count = 0;
        long       fishcounter=0;
        byte[]     input_buffer = null;
        byte[]     output_buffer = null;
        int        input_length, x;
        int           output_size = 0;
        int              instrlen;
        byte NULL_arg = 0;
        int       simulate_out_of_mem_error = 0;

        /* Check the server handle for validity before doing anything else. */
        if (sh == null)  return returnretcode;

        // Synchronize to prevent other threads from updating the same state and/or
        // reusing that state before we are done with it.
        synchronized (sh.fish_state_mutex) {
          fishcounter = EFRPCUtility.getFishCounter(sh);

          int trpc_version = sh.trpc_version;
          int    encrypt = sh.encrypt;

          /* Compute the input buffer size: */
          input_size = 0;
    
          /* input "name" */
    
          input_size++; /* data type */
    
          if (name != null) {
            instrlen = EFRPCUtility.bytestrlen(name);
    
            input_size += instrlen+1;  /* instrlen + 1 for the data */
    
          }

          /* input "buf" */
    
          input_size++; /* data type */
    
          if (buf != null) {
            // Only len bytes of buf are sent, whatever the array's length.
            input_size += len;  /* one byte per item */
          }

          /* input "len" */
    
          input_size += 4;


          // For example name "ab" and len 3 give (1 + 2 + 1) + (1 + 3) + 4 = 12 bytes.
          input_length = input_size;

          input_buffer = new byte [input_length];

          /* input "len" */

          EFRPCUtility.int32ToBuffer(input_buffer, p,  len, trpc_version, sh,  encrypt);
          // The length goes first, ahead of buf and name, following the reversed parameter order.
          p += 4;

          /* input "buf" */

          if ( buf == null) {
            input_buffer[p++] = NULL_arg;
          } else {
            input_buffer[p++] = 0x10;

            for (count = 0; count < len; count++) {
              input_buffer[p] = buf[count];
              // Each byte is encrypted on its own with version 10 or above and encryption on, so
              // the byte count matches the plain case.
              if (trpc_version >= 10 && encrypt == 1) {
                  input_buffer[p] = EFRPCUtility.encryptByte(input_buffer[p], sh);
              }
              p++;
            }
          }

          /* input "name" */

          if ( name == null) {
            input_buffer[p++] = NULL_arg;
          } else {
            input_buffer[p++] = 0x10;
            instrlen = EFRPCUtility.bytestrlen(name);
            System.arraycopy(name, 0, input_buffer, p, instrlen);
            /* encrypted protocol: terminator is encrypted along with the string */
            if (trpc_version >= 10 && encrypt == 1) {
              input_buffer[p+instrlen] = 0;
              for (x = p; x < p+instrlen+1; x++)
                input_buffer[x] = EFRPCUtility.encryptByte(input_buffer[x], sh);
              p += (instrlen+1);
            } else {
              p += instrlen;
              input_buffer[p++] = 0;
            }
          }

          // The mismatch is only reported; the request is still sent.
          if (p != input_length) {
            System.err.println("RQMM_setJobTemplate: " +"ERROR: input_index " + p + " != input_length " + input_length);
          }

          retcode[0] = 0;

          /* Normally, this will be zero */
          if (simulate_out_of_mem_error != 0)  retcode[0] = -89;

          /* No open connection */
          if (sh.m_socket == null)  retcode[0] = -88;
          if (retcode[0] == 0) 
          {
            output_buffer = sh.m_socket.trpc_call("RQMM_setJobTemplate",  input_buffer, retcode, trpc_version, 1, 0, sh.timeout, 0, fishcounter, ticket);
          }

          /* Identify negative return codes as errors. Non-negative numbers still in output_size. */
          if (output_buffer != null)
            output_size = output_buffer.length;
          else {
            if (retcode[0] >= 0) { retcode[0] = -1030; } // Internal error condition of some kind
          }
          if (retcode[0] < 0) output_size = retcode[0];
          p = output_index;

          // On a negative output_size nothing is decoded and the method returns 0.
          if (output_size >= 0)  /* Only process values when no errors */
          {
            /* process the function return */
            returnretcode = EFRPCUtility.bufferToint32( output_buffer,  p, trpc_version, sh, encrypt);
            p += 4;

            // Any reply other than 4 bytes long returns -3.
            if (p != output_size) 
            {
              System.err.println("RQMM_setJobTemplate: " + "ERROR: output_index " + p + " != output_length " + output_size);
              returnretcode = -3;
            }
          }
        }

        return returnretcode;
    }


    // --- NonBlocking code
    public static class trpc_nonblocking_RQMM_setJobTemplate extends Thread
    {
        /**
         * Runs one setJobTemplate call on its own thread through the route chosen at construction.
         */
        private final HarmonyRQMM rqmm;
        HarmonyServerHandle  server_handle;
        byte[] name;
        byte[] buf;
        /**
         * The length is copied by value at construction, unlike buf, which is shared with the
         * caller.
         */
        int len;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;

        public
        trpc_nonblocking_RQMM_setJobTemplate (HarmonyRQMM vrqmm, HarmonyServerHandle sh, byte[] _name, byte[] _buf, int _len, HarmonyNBTicket myticket, int use_backwards)
        {
            super("trpc_nonblocking_RQMM_setJobTemplate_thread");
            rqmm = vrqmm;
            server_handle = sh;
            name = _name;
            buf = _buf;
            len = _len;
            nbticket = myticket;
            trpc_use_backwards = use_backwards;
        }

        /**
         * Drops the handle, name, buffer and ticket after the call.
         */
        public void free()
        {
          server_handle = null;
          name = null;
          buf = null;
          nbticket = null;
        }

        public void run()
        {
          int result = 0;
          if (trpc_use_backwards == 0) {
            result = rqmm.trpc_blocking_RQMM_setJobTemplate(server_handle, name, buf, len,
                                    nbticket);
          }
          else {
            result = (new BridgeRQMM()).setJobTemplate(server_handle, name, buf, len,
                                    nbticket);
          }
          // Reports the return code only when a ticket was supplied.
          if (nbticket != null)  nbticket.finished(result);
          free();
        }
    }

    /**
     * Returns the remote result for ticketless calls and 0 for ticketed calls, which complete
     * later on the runner thread.
     */
    public int setJobTemplate (HarmonyServerHandle sh, byte[] name, byte[] buf, int len, HarmonyNBTicket ticket) 
    {
      boolean use_backwards = false;
      int result = 0; 

      if (sh != null && sh.backwards) {  use_backwards = true; }

      if (ticket == null) {
        if (use_backwards) {
          result = (new BridgeRQMM()).setJobTemplate(sh, name, buf, len, ticket);
        }
        else {
          /* run the call on its own thread and wait for it */
          HarmonyNBTicket myticket = new HarmonyNBTicket();
          // The ticketless native route runs on its own thread and waits on a private ticket.
          trpc_nonblocking_RQMM_setJobTemplate setJobTemplaterunner = new trpc_nonblocking_RQMM_setJobTemplate(this, sh, name, buf, len, myticket, 0);
          setJobTemplaterunner.start();
          myticket.block();
          myticket.cancel();
          double[] done = new double [1];
          int[] progress = new int [1];
          int[] toggle = new int [1];

          myticket.check_progress(done, progress, toggle);
          // The returned value is taken from toggle[0] after check_progress.
          result = toggle[0];
        }
      }
      else {
        // A ticketed call returns 0 at once and is queued on the handle.
        result = 0;
        ticket.server_handle = sh;
        trpc_nonblocking_RQMM_setJobTemplate setJobTemplaterunner = new trpc_nonblocking_RQMM_setJobTemplate(this, sh, name, buf, len, ticket, (use_backwards ? 1 : 0));
        sh.addFunction(setJobTemplaterunner);
      }
      return result;
    }


    /**
     * Sends one presence byte and decodes a 4-byte return code followed by an optional 8-byte
     * value read into a Java long. Returns the server's code, -3 on a length mismatch, and 0 when
     * sh is null or the transport fails.
     */
    public int trpc_blocking_RQMM_lastChange ( HarmonyServerHandle sh, long[] time_of_last_change, HarmonyNBTicket ticket)
    {
        int       returnretcode=0;
        int[]     retcode = { 0 };
        int          p = 0, output_index = 0;  /* index into input and output buffer */
        int         input_size = 0;
        long       fishcounter=0;
        byte[]     input_buffer = null;
        byte[]     output_buffer = null;
        int        input_length;
        int           output_size = 0;
        byte NULL_arg = 0;
        int       simulate_out_of_mem_error = 0;

        /* Check the server handle for validity before doing anything else. */
        if (sh == null)  return returnretcode;

        // Synchronize to prevent other threads from updating the same state and/or
        // reusing that state before we are done with it.
        synchronized (sh.fish_state_mutex) {
          fishcounter = EFRPCUtility.getFishCounter(sh);

          int trpc_version = sh.trpc_version;
          int    encrypt = sh.encrypt;

          /* Compute the input buffer size: */
          input_size = 0;
    
          /* input "time_of_last_change" */
    
          input_size++; /* data type */


          input_length = input_size;

          input_buffer = new byte [input_length];

          /* input "time_of_last_change" */

          if ( time_of_last_change == null) {
            input_buffer[p++] = NULL_arg;
          } else {
            input_buffer[p++] = 0x10;
          }

          if (p != input_length) {
            System.err.println("RQMM_lastChange: " +"ERROR: input_index " + p + " != input_length " + input_length);
          }

          retcode[0] = 0;

          /* Normally, this will be zero */
          if (simulate_out_of_mem_error != 0)  retcode[0] = -89;

          /* No open connection */
          if (sh.m_socket == null)  retcode[0] = -88;
          if (retcode[0] == 0) 
          {
            output_buffer = sh.m_socket.trpc_call("RQMM_lastChange",  input_buffer, retcode, trpc_version, 1, 0, sh.timeout, 0, fishcounter, ticket);
          }

          /* Identify negative return codes as errors. Non-negative numbers still in output_size. */
          if (output_buffer != null)
            output_size = output_buffer.length;
          else {
            if (retcode[0] >= 0) { retcode[0] = -1030; } // Internal error condition of some kind
          }
          if (retcode[0] < 0) output_size = retcode[0];
          p = output_index;

          if (output_size >= 0)  /* Only process values when no errors */
          {
            /* process the function return */
            returnretcode = EFRPCUtility.bufferToint32( output_buffer,  p, trpc_version, sh, encrypt);
            p += 4;

            /* process the output arguments */

            /* output "time_of_last_change" */

            if (time_of_last_change != null) {
              // On a null marker the caller's array keeps its previous value.
              if (output_buffer[p++] == NULL_arg) {
                ;
              }
              else {
                // The 8-byte field is read with the unsigned 64-bit reader and stored in a signed
                // long, so values above Long.MAX_VALUE appear negative.
                time_of_last_change[0] = EFRPCUtility.bufferTouint64( output_buffer,  p, trpc_version, sh, encrypt);
                p += 8;
              }
            }
            else {
              // With no caller array the 8 value bytes, if present, are still skipped to keep the
              // cursor aligned.
              if (output_buffer[p++] == NULL_arg) {
                ;
              }
              else {
                p += 8;
              }
            }

            // The reply must be exactly 4 + 1 + 8 = 13 bytes with a value, or 5 without; any other
            // length returns -3.
            if (p != output_size) 
            {
              System.err.println("RQMM_lastChange: " + "ERROR: output_index " + p + " != output_length " + output_size);
              returnretcode = -3;
            }
          }
        }

        return returnretcode;
    }


    // --- NonBlocking code
    public static class trpc_nonblocking_RQMM_lastChange extends Thread
    {
        /**
         * Runs one lastChange call on its own thread through the route chosen at construction.
         */
        private final HarmonyRQMM rqmm;
        HarmonyServerHandle  server_handle;
        long[] time_of_last_change;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;

        public
        trpc_nonblocking_RQMM_lastChange (HarmonyRQMM vrqmm, HarmonyServerHandle sh, long[] _time_of_last_change, HarmonyNBTicket myticket, int use_backwards)
        {
            super("trpc_nonblocking_RQMM_lastChange_thread");
            rqmm = vrqmm;
            server_handle = sh;
            time_of_last_change = _time_of_last_change;
            nbticket = myticket;
            trpc_use_backwards = use_backwards;
        }

        /**
         * Drops the handle and ticket; the caller's output array is not cleared.
         */
        public void free()
        {
          server_handle = null;
          nbticket = null;
        }

        public void run()
        {
          int result = 0;
          if (trpc_use_backwards == 0) {
            result = rqmm.trpc_blocking_RQMM_lastChange(server_handle, time_of_last_change,
                                    nbticket);
          }
          else {
            result = (new BridgeRQMM()).lastChange(server_handle, time_of_last_change,
                                    nbticket);
          }
          // Reports the return code only when a ticket was supplied.
          if (nbticket != null)  nbticket.finished(result);
          free();
        }
    }

    /**
     * Returns the remote result for ticketless calls and 0 for ticketed calls, whose output is
     * filled later on the runner thread.
     */
    public int lastChange (HarmonyServerHandle sh, long[] time_of_last_change, HarmonyNBTicket ticket) 
    {
      boolean use_backwards = false;
      int result = 0; 

      if (sh != null && sh.backwards) {  use_backwards = true; }

      if (ticket == null) {
        if (use_backwards) {
          result = (new BridgeRQMM()).lastChange(sh, time_of_last_change, ticket);
        }
        else {
          /* run the call on its own thread and wait for it */
          HarmonyNBTicket myticket = new HarmonyNBTicket();
          // The ticketless native route runs on its own thread and waits on a private ticket.
          trpc_nonblocking_RQMM_lastChange lastChangerunner = new trpc_nonblocking_RQMM_lastChange(this, sh, time_of_last_change, myticket, 0);
          lastChangerunner.start();
          myticket.block();
          myticket.cancel();
          double[] done = new double [1];
          int[] progress = new int [1];
          int[] toggle = new int [1];

          myticket.check_progress(done, progress, toggle);
          // The returned value is taken from toggle[0] after check_progress.
          result = toggle[0];
        }
      }
      else {
        // A ticketed call returns 0 at once and is queued on the handle.
        result = 0;
        ticket.server_handle = sh;
        trpc_nonblocking_RQMM_lastChange lastChangerunner = new trpc_nonblocking_RQMM_lastChange(this, sh, time_of_last_change, ticket, (use_backwards ? 1 : 0));
        sh.addFunction(lastChangerunner);
      }
      return result;
    }


    /**
     * Sends two presence bytes and decodes two optional 4-byte integers. The reply carries no
     * return code, so decoding starts at offset 0 with minor_version, and the method gives no
     * result to the caller.
     */
    public void trpc_blocking_RQMM_query_api_version ( HarmonyServerHandle sh, int[] major_version, int[] minor_version, HarmonyNBTicket ticket)
    {
        int[]     retcode = { 0 };
        int          p = 0, output_index = 0;  /* index into input and output buffer */
        int         input_size = 0;
        long       fishcounter=0;
        byte[]     input_buffer = null;
        byte[]     output_buffer = null;
        int        input_length;
        int           output_size = 0;
        byte NULL_arg = 0;
        int       simulate_out_of_mem_error = 0;

        /* Check the server handle for validity before doing anything else. */
        if (sh == null)  return; /* void */

        // Synchronize to prevent other threads from updating the same state and/or
        // reusing that state before we are done with it.
        synchronized (sh.fish_state_mutex) {
          fishcounter = EFRPCUtility.getFishCounter(sh);

          int trpc_version = sh.trpc_version;
          int    encrypt = sh.encrypt;

          /* Compute the input buffer size: */
          input_size = 0;
    
          /* input "minor_version" */
    
          input_size++; /* data type */
    
          /* input "major_version" */
    
          input_size++; /* data type */


          input_length = input_size;

          // input_length is 2: minor_version's marker, then major_version's, in reverse of
          // parameter order.
          input_buffer = new byte [input_length];

          /* input "minor_version" */

          if ( minor_version == null) {
            input_buffer[p++] = NULL_arg;
          } else {
            input_buffer[p++] = 0x10;
          }

          /* input "major_version" */

          if ( major_version == null) {
            input_buffer[p++] = NULL_arg;
          } else {
            input_buffer[p++] = 0x10;
          }

          if (p != input_length) {
            System.err.println("RQMM_query_api_version: " +"ERROR: input_index " + p + " != input_length " + input_length);
          }

          retcode[0] = 0;

          /* Normally, this will be zero */
          if (simulate_out_of_mem_error != 0)  retcode[0] = -89;

          /* No open connection */
          if (sh.m_socket == null)  retcode[0] = -88;
          if (retcode[0] == 0) 
          {
            output_buffer = sh.m_socket.trpc_call("RQMM_query_api_version",  input_buffer, retcode, trpc_version, 1, 0, sh.timeout, 0, fishcounter, ticket);
          }

          /* Identify negative return codes as errors. Non-negative numbers still in output_size. */
          if (output_buffer != null)
            output_size = output_buffer.length;
          else {
            if (retcode[0] >= 0) { retcode[0] = -1030; } // Internal error condition of some kind
          }
          if (retcode[0] < 0) output_size = retcode[0];
          p = output_index;

          // On a negative output_size nothing is decoded and both arrays keep their old values.
          if (output_size >= 0)  /* Only process values when no errors */
          {
            /* process the output arguments */

            /* output "minor_version" */

            if (minor_version != null) {
              if (output_buffer[p++] == NULL_arg) {
                ;
              }
              else {
                // minor_version comes first in the reply because it was first in the request.
                minor_version[0] = EFRPCUtility.bufferToint32( output_buffer,  p, trpc_version, sh, encrypt);
                p += 4;
              }
            }
            else {
              if (output_buffer[p++] == NULL_arg) {
                ;
              }
              else {
                // With no caller array the 4 bytes, if present, are still skipped so major_version
                // is read from the right offset.
                p += 4;
              }
            }

            /* output "major_version" */

            if (major_version != null) {
              if (output_buffer[p++] == NULL_arg) {
                ;
              }
              else {
                major_version[0] = EFRPCUtility.bufferToint32( output_buffer,  p, trpc_version, sh, encrypt);
                p += 4;
              }
            }
            else {
              if (output_buffer[p++] == NULL_arg) {
                ;
              }
              else {
                p += 4;
              }
            }

            // The reply should be 10 bytes when both values are present; a mismatch is only
            // printed because this method has no return code.
            if (p != output_size) 
            {
              System.err.println("RQMM_query_api_version: " + "ERROR: output_index " + p + " != output_length " + output_size);
            }
          }
        }
    }


    // --- NonBlocking code
    public static class trpc_nonblocking_RQMM_query_api_version extends Thread
    {
        /**
         * Runs one query_api_version call on its own thread through the route chosen at
         * construction.
         */
        private final HarmonyRQMM rqmm;
        HarmonyServerHandle  server_handle;
        int[] major_version;
        int[] minor_version;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;

        public
        trpc_nonblocking_RQMM_query_api_version (HarmonyRQMM vrqmm, HarmonyServerHandle sh, int[] _major_version, int[] _minor_version, HarmonyNBTicket myticket, int use_backwards)
        {
            super("trpc_nonblocking_RQMM_query_api_version_thread");
            rqmm = vrqmm;
            server_handle = sh;
            major_version = _major_version;
            minor_version = _minor_version;
            nbticket = myticket;
            trpc_use_backwards = use_backwards;
        }

        /**
         * Drops the handle and ticket; the version arrays are not cleared.
         */
        public void free()
        {
          server_handle = null;
          nbticket = null;
        }

        public void run()
        {
          if (trpc_use_backwards == 0) {
            rqmm.trpc_blocking_RQMM_query_api_version(server_handle, major_version, minor_version,
                                    nbticket);
          }
          else {
            (new BridgeRQMM()).query_api_version(server_handle, major_version, minor_version,
                                    nbticket);
          }
          // finished is called without a result because the call returns nothing.
          if (nbticket != null)  nbticket.finished();
          free();
        }
    }

    /**
     * Fills the two arrays either before returning (no ticket) or later on the runner thread
     * (ticketed); the method itself returns nothing.
     */
    public void query_api_version (HarmonyServerHandle sh, int[] major_version, int[] minor_version, HarmonyNBTicket ticket) 
    {
      boolean use_backwards = false;

      if (sh != null && sh.backwards) {  use_backwards = true; }

      if (ticket == null) {
        if (use_backwards) {
          (new BridgeRQMM()).query_api_version(sh, major_version, minor_version, ticket);
        }
        else {
          /* run the call on its own thread and wait for it */
          HarmonyNBTicket myticket = new HarmonyNBTicket();
          // The ticketless native route runs on its own thread and waits on a private ticket.
          trpc_nonblocking_RQMM_query_api_version query_api_versionrunner = new trpc_nonblocking_RQMM_query_api_version(this, sh, major_version, minor_version, myticket, 0);
          query_api_versionrunner.start();
          myticket.block();
          myticket.cancel();
          double[] done = new double [1];
          int[] progress = new int [1];
          int[] toggle = new int [1];

          // The progress values are read but not used, since there is no result to return.
          myticket.check_progress(done, progress, toggle);
        }
      }
      else {
        // A ticketed call ties the ticket to the handle and queues the runner.
        ticket.server_handle = sh;
        trpc_nonblocking_RQMM_query_api_version query_api_versionrunner = new trpc_nonblocking_RQMM_query_api_version(this, sh, major_version, minor_version, ticket, (use_backwards ? 1 : 0));
        sh.addFunction(query_api_versionrunner);
      }
    }


    // --- NonBlocking code
    public static class trpc_nonblocking_RQMM_client_api_version extends Thread
    {
        /**
         * Runs client_api_version on its own thread; it holds no server handle because the version
         * is answered locally.
         */
        private final HarmonyRQMM rqmm;
        int[] major_version;
        int[] minor_version;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;

        public
        trpc_nonblocking_RQMM_client_api_version (HarmonyRQMM vrqmm, int[] _major_version, int[] _minor_version, HarmonyNBTicket myticket, int use_backwards)
        {
            super("trpc_nonblocking_RQMM_client_api_version_thread");
            rqmm = vrqmm;
            major_version = _major_version;
            minor_version = _minor_version;
            nbticket = myticket;
            trpc_use_backwards = use_backwards;
        }

        /**
         * Only the ticket is dropped; the version arrays stay referenced.
         */
        public void free()
        {
          nbticket = null;
        }

        public void run()
        {
          if (trpc_use_backwards == 0) {
            // The native route fills the arrays without contacting a server.
            rqmm.trpc_blocking_RQMM_client_api_version(major_version, minor_version,
                                    nbticket);
          }
          else {
            (new BridgeRQMM()).client_api_version(major_version, minor_version,
                                    nbticket);
          }
          // finished is called without a result because the call returns nothing.
          if (nbticket != null)  nbticket.finished();
          free();
        }
    }

    /**
     * Reports the client API version into the two arrays, synchronously with no ticket or on a new
     * thread with one.
     */
    public void client_api_version (int[] major_version, int[] minor_version, HarmonyNBTicket ticket) 
    {
      // Stays false, so the native route is always taken and BridgeRQMM is never used here.
      boolean use_backwards = false;

      if (ticket == null) {
        // Always true, so a ticketless call always starts a thread and blocks on a private ticket.
        if (!use_backwards) {
          /* run the call on its own thread and wait for it */
          HarmonyNBTicket myticket = new HarmonyNBTicket();
          trpc_nonblocking_RQMM_client_api_version client_api_versionrunner = new trpc_nonblocking_RQMM_client_api_version(this, major_version, minor_version, myticket, 0);
          client_api_versionrunner.start();
          myticket.block();
          myticket.cancel();
          double[] done = new double [1];
          int[] progress = new int [1];
          int[] toggle = new int [1];

          myticket.check_progress(done, progress, toggle);
        }
      }
      else {
        // The ticket is given no server handle because this call uses none.
        ticket.server_handle = null;
        trpc_nonblocking_RQMM_client_api_version client_api_versionrunner = new trpc_nonblocking_RQMM_client_api_version(this, major_version, minor_version, ticket, (use_backwards ? 1 : 0));
        // With no handle to queue on, the runner is started directly.
        client_api_versionrunner.start();
      }
    }


    // A client program may call client_api_version() for the API's version, without regard for the actual HARMONY version.
    void trpc_blocking_RQMM_client_api_version (int[] major_version, int[] minor_version, HarmonyNBTicket ticket) {
      // Both arrays must be non-null and hold at least one element, since fixed values are written
      // without checks.
      major_version[0] = 1;
      minor_version[0] = 0;
    }

}
