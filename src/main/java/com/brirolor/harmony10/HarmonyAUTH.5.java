package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeAUTH;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyAUTH

{
   public static class trpc_nonblocking_AUTH_getClassInfoAll extends Thread

   {
      HarmonyServerHandle server_handle;
      byte[][] classes;
      byte[][] short_descriptions;
      byte[][] long_descriptions;
      int[] num_classes;
      HarmonyNBTicket nbticket;
      int trpc_use_backwards;
      private final HarmonyAUTH auth;

      public trpc_nonblocking_AUTH_getClassInfoAll(HarmonyAUTH auth,
                                                   HarmonyServerHandle server_handle,
                                                   byte[][] classes,
                                                   byte[][] short_descriptions,
                                                   byte[][] long_descriptions,
                                                   int[] num_classes,
                                                   HarmonyNBTicket nbticket,
                                                   int trpc_use_backwards)

      {
         super("trpc_nonblocking_AUTH_getClassInfoAll_thread");
         this.auth = auth;
         this.server_handle = server_handle;
         this.classes = classes;
         this.short_descriptions = short_descriptions;
         this.long_descriptions = long_descriptions;
         this.num_classes = num_classes;
         this.nbticket = nbticket;
         this.trpc_use_backwards = trpc_use_backwards;
      }
      /**
       * Only the reference fields are cleared. num_classes stays set, and the caller-owned arrays
       * already hold any results written by the call.
       */
      public void free()

      {
         server_handle = null;
         classes = null;
         short_descriptions = null;
         long_descriptions = null;
         nbticket = null;
      }
      /**
       * The status comes from the blocking RPC or from the bridge, chosen by the flag fixed at
       * construction. It is reported through the ticket before free() drops the references, so the
       * ticket must never be read from this object after run() returns.
       */
      public void run()

      {
         int status = 0;

         if(trpc_use_backwards == 0)
         {
            status = auth.trpc_blocking_AUTH_getClassInfoAll(server_handle,
                                                             classes,
                                                             short_descriptions,
                                                             long_descriptions,
                                                             num_classes,
                                                             nbticket);
         } // fi
         else
         {
            status = new BridgeAUTH().getClassInfoAll(server_handle,
                                                       classes,
                                                       short_descriptions,
                                                       long_descriptions,
                                                       num_classes,
                                                       nbticket);
         } // else

         if(nbticket != null)
         {
            nbticket.finished(status);
         } // fi
         free();
      } // run
   } // trpc_nonblocking_AUTH_getClassInfoAll

   public int getClassInfoAll(HarmonyServerHandle server_handle,
                              byte[][] classes,
                              byte[][] short_descriptions,
                              byte[][] long_descriptions,
                              int[] num_classes,
                              HarmonyNBTicket nbticket)
   {
      int status = 0;

      boolean trpc_use_backwards = false;
      boolean status_set = false;
      // status_set is never true in this method, so the guard below always passes.
      if((server_handle != null) && (server_handle.backwards == true))
      {
         status = 0;
         trpc_use_backwards = true;
         status_set = false;
      } // fi

      if(status_set == false)
      {
         if(nbticket == null)
         {
            if(trpc_use_backwards == true)
            {
               status = new BridgeAUTH().getClassInfoAll(server_handle,
                                                          classes,
                                                          short_descriptions,
                                                          long_descriptions,
                                                          num_classes,
                                                          nbticket);
            } // fi
            else
            {
               HarmonyNBTicket stack_nbticket = new HarmonyNBTicket();
               // The worker is given 0 here because this branch is reached only when
               // trpc_use_backwards is false, so it always takes the blocking RPC path.
               trpc_nonblocking_AUTH_getClassInfoAll getClassInfoAllThread = new trpc_nonblocking_AUTH_getClassInfoAll(this,
                                                                                                                        server_handle,
                                                                                                                        classes,
                                                                                                                        short_descriptions,
                                                                                                                        long_descriptions,
                                                                                                                        num_classes,
                                                                                                                        stack_nbticket,
                                                                                                                        (trpc_use_backwards == true) ? 1 : 0);
               getClassInfoAllThread.start();
               // block() must come before check_progress(), because the status is read from the
               // ticket once the worker has called finished(status).
               stack_nbticket.block();
               stack_nbticket.cancel();
               getClassInfoAllThread = null;
               double[] progress_vals = new double[1];
               int[] completion_vals = new int[1];
               int[] status_vals = new int[1];
               stack_nbticket.check_progress(progress_vals, completion_vals, status_vals);
               stack_nbticket = null;
               progress_vals = null;
               completion_vals = null;
               status = status_vals[0];
            } // else
         } // fi
         else
         {
            // Non-blocking.
            status = 0;
            // The ticket records the server handle before the worker is queued, so whoever later
            // inspects the ticket can tell which server it belongs to.
            nbticket.server_handle = server_handle;
            trpc_nonblocking_AUTH_getClassInfoAll getClassInfoAllThread = new trpc_nonblocking_AUTH_getClassInfoAll(this,
                                                                                                                     server_handle,
                                                                                                                     classes,
                                                                                                                     short_descriptions,
                                                                                                                     long_descriptions,
                                                                                                                     num_classes,
                                                                                                                     nbticket,
                                                                                                                     (trpc_use_backwards == true) ? 1 : 0);
            // Unlike the blocking path, the worker is not started here. It is handed to the server
            // handle, which owns when it runs. A null server_handle fails here with a
            // NullPointerException after the ticket has already been written.
            server_handle.addFunction(getClassInfoAllThread);
            getClassInfoAllThread = null;
         } // else
      } // fi


      return status;
   } // getClassInfoAll

   // trpc_blocking_AUTH stuff

   public int trpc_blocking_AUTH_needPassword(HarmonyServerHandle server_handle,
                                               byte[][] usernames,
                                               boolean[] needs_password,
                                               int[] num_users,
                                               HarmonyNBTicket nbticket)

   {
      byte[] trpc_input_buffer = null;
      int trpc_input_buffer_i = 0;
      int trpc_input_buffer_length = 0;
      int trpc_buffer_tmp;
      byte[] trpc_output_buffer = null;
      int trpc_output_buffer_length = 0;
      int trpc_output_buffer_i = 0;
      int trpc_status = 0;

      int aborted = 0;

      int j;

      // This returns the same status that a missing socket maps to later (-88 becomes -12), so a
      // null handle and a disconnected handle look alike to callers.
      if (server_handle == null)
      {
         return -12;
      } // fi

      // Everything from taking the fish number to decoding the reply runs under the server's fish
      // mutex. This keeps the counter, the version and the encryption settings read here
      // consistent with the single call made with them.
      synchronized(server_handle.fish_state_mutex)
      {
         long fish_number = EFRPCUtility.getFishCounter(server_handle);
         int trpc_version = server_handle.trpc_version;
         int has_encryption = server_handle.encrypt;
         boolean hasZeroTerminator = server_handle.zero_terminator;

         // The size pass must count exactly the bytes the write pass emits. One flag byte per
         // pointer argument, 4 bytes per int32, and for each string its length plus a terminator,
         // plus a per-entry null-indicator byte from version 2. For example, with version 2,
         // num_users {2} and usernames "ab" and "c", the size is 1 + (1+3) + (1+2) + 1 + 1 + 4 =
         // 14.
         trpc_input_buffer_length += (0);
         trpc_input_buffer_length++; // usernames_not_null flag
         if(usernames != null)
         {
            int array_len;
            int entry_num;

            array_len = 0;
            // num_users must be non-null whenever usernames is non-null, and num_users[0] must not
            // exceed usernames.length, or indexing fails here.
            for(entry_num = 0; entry_num < num_users[0]; entry_num++)
            {
               if(trpc_version >= 2)
               {
                  array_len++;  // entry null_indicator
               } // fi
               // For a null entry, the size pass counts only the version-2 indicator, while the
               // write pass emits a single 0 byte. The two agree only when version is 2 or above.
               if(usernames[entry_num] != null)
               {
                  array_len += (EFRPCUtility.bytestrlen(usernames[entry_num]) + 1);
               } // fi
               trpc_input_buffer_length += (array_len);
               array_len = 0;
            } // efor
         } // fi
         trpc_input_buffer_length++; // needs_password_not_null flag
         trpc_input_buffer_length++; // num_users_not_null flag
         trpc_input_buffer_length += (num_users == null) ? 0 : 4;

         trpc_input_buffer = new byte[trpc_input_buffer_length];
         trpc_input_buffer_i = 0;

         // Arguments are written in reverse of their declared order: num_users, then
         // needs_password, then usernames. The server reads them in this order, so reordering
         // these blocks breaks the wire format even when the length check still passes.
         if(num_users == null)
         {
            trpc_input_buffer[trpc_input_buffer_i++] = 0;
         } // fi
         else
         {
            trpc_input_buffer[trpc_input_buffer_i++] = (byte) 0x10;
            EFRPCUtility.int32ToBuffer(trpc_input_buffer, trpc_input_buffer_i, num_users[0], trpc_version, server_handle, has_encryption);
            trpc_input_buffer_i += 4;
         } // else

         if(needs_password == null)
         {
            trpc_input_buffer[trpc_input_buffer_i++] = 0;
         } // fi
         else
         {
            // needs_password is output-only, so only its presence flag is sent.
            trpc_input_buffer[trpc_input_buffer_i++] = (byte) 0x10;
         } // else

         if (usernames == null)
         {
            trpc_input_buffer[trpc_input_buffer_i++] = 0;
         } // fi
         else
         {
            trpc_input_buffer[trpc_input_buffer_i++] = (byte) 0x10;
            for (j = 0; j < num_users[0]; j++)
            {
               if (usernames[j] == null)
               {
                  trpc_input_buffer[trpc_input_buffer_i++] = 0;
               } // fi
               else
               {
                  if(trpc_version >= 2)
                  {
                    trpc_input_buffer[trpc_input_buffer_i++] = (byte)0x10;   // entry_null_indicator
                  } // fi
                  trpc_buffer_tmp = EFRPCUtility.bytestrlen(usernames[j]);
                  System.arraycopy(usernames[j], 0, trpc_input_buffer, trpc_input_buffer_i, trpc_buffer_tmp);
                  // Plain strings are sent below version 10, or when encryption is not 1 before
                  // version 12. From version 12, the else branch always encrypts, whatever the
                  // value of encrypt.
                  if ((trpc_version < 10) || (((trpc_version < 12) ? has_encryption : 1) != 1))
                  {
                     trpc_input_buffer_i += trpc_buffer_tmp;
                     // We always insert the null terminator.
                     trpc_input_buffer[trpc_input_buffer_i++] = 0; // for null terminator
                  } // fi
                  else
                  {
                     // The terminator is written before the loop so that it is encrypted along
                     // with the string. The loop covers trpc_buffer_tmp + 1 bytes, for example 4
                     // bytes for "abc".
                     trpc_input_buffer[trpc_input_buffer_i + trpc_buffer_tmp] = 0;
                     for (int d = trpc_input_buffer_i; d < trpc_input_buffer_i + trpc_buffer_tmp + 1; d++)
                     {
                        trpc_input_buffer[d] = EFRPCUtility.encryptByte(trpc_input_buffer[d], server_handle);
                     } // efor
                     trpc_input_buffer_i += trpc_buffer_tmp + 1;
                  } // else
               } // else
            } // efor
         } // else

         // A size mismatch is only logged, and the call still goes out with the buffer as built.
         if (trpc_input_buffer_i != trpc_input_buffer_length)
         {
            System.err.println("AUTH_needPassword: ERROR: input_index " + trpc_input_buffer_i + " != input_length " + trpc_input_buffer_length);
         } // fi

         int[] input_status = new int[1];
         input_status[0] = 0;

         // aborted is always 0 in this method, so -89 is never set here.
         if (aborted != 0)
         {
            input_status[0] = -89;
            trpc_input_buffer = null;
         } // fi

         if (server_handle.m_socket == null)
         {
            input_status[0] = -88;
            trpc_input_buffer = null;
         } // fi

         //Make the call.
         if (input_status[0] == 0)
         {
            // The literal 1 and 2 are the null-indicator switch and the procedure version passed
            // to the socket. The nbticket passed in lets the socket tie the call to the caller's
            // ticket.
            trpc_output_buffer = server_handle.m_socket.trpc_call("AUTH_needPassword",
                                                                   trpc_input_buffer,
                                                                   input_status,
                                                                   trpc_version,
                                                                   1,  // insert null indicator
                                                                   2 /*version*/,
                                                                   server_handle.timeout, /* timeout */
                                                                   0,
                                                                   fish_number,
                                                                   nbticket);
         } // fi

         if (trpc_output_buffer != null)
         {
            trpc_output_buffer_length = trpc_output_buffer.length;
         } // fi
         else
         {
            // A missing reply with a non-negative status is turned into -1030, so the decode below
            // never runs on a null buffer.
            if (input_status[0] >= 0)
            {
               //This is a contract violation error on the part of the client lib
               //for not returning a pointer to a response buffer
               //when the input_status and errno indicate success.
               input_status[0] = -1030;
            } // fi
         } // else

         if (input_status[0] < 0)
         {
            // Setting the length to the negative status is what skips decoding below, because
            // decoding runs only when the length is 0 or more.
            trpc_output_buffer_length = input_status[0];
            // map the call error to a service status
            switch (input_status[0])
            {
               // Transport codes are translated into service statuses, and any code not listed
               // becomes -100. This table must stay identical to the one in checkAccessByName.
               case -1027:
                  trpc_status = -103;
                  break;
               case -90:
                  trpc_status = -102;
                  break;
               case -4:
                  trpc_status = -99;
                  break;
               case -1030:
                  trpc_status = -10;
                  break;
               case -2:
                  trpc_status = -2;
                  break;
               case -1035:
                  trpc_status = -60;
                  break;
               case -89:
                  trpc_status = -41;
                  break;
               case -88:
                  trpc_status = -12;
                  break;
               case -87:
                  trpc_status = -24;
                  break;
               default:
                  trpc_status = -100;
                  break;
            } // eswitch
         } // fi

         // The reply layout is a 4-byte service status, then for each output argument a presence
         // byte followed by its value when that byte is non-zero.
         if (trpc_output_buffer_length >= 0)
         {

            // read the service return val
            trpc_status = EFRPCUtility.bufferToint32(trpc_output_buffer, trpc_output_buffer_i, trpc_version, server_handle, has_encryption);
            trpc_output_buffer_i += 4;

            // The presence byte is consumed whether or not the caller passed num_users, so the
            // offset stays aligned with the reply.
            if (num_users != null)
            {
               if (trpc_output_buffer[trpc_output_buffer_i++] == 0)
               {
                  // This only nulls the local copy. The caller's array keeps its old count, but
                  // the needs_password loop below would then fail on num_users[0].
                  num_users = null;
               } // fi
               else
               {
                  num_users[0] = EFRPCUtility.bufferToint32(trpc_output_buffer, trpc_output_buffer_i, trpc_version, server_handle, has_encryption);
                  trpc_output_buffer_i += 4;
               } // else
            } // fi
            else
            {
               // skip over the unwanted value
               if (trpc_output_buffer[trpc_output_buffer_i++] != 0)
               {
                  trpc_output_buffer_i += 4;
               } // fi
            } // else

            // The booleans are read as 4 bytes each, and the count comes from num_users[0],
            // possibly as just updated by the server. needs_password must have at least that many
            // slots, and it must be non-null whenever the server marks it present.
            if (trpc_output_buffer[trpc_output_buffer_i++] != 0)
            {
               for (j = 0; j < num_users[0]; j++)
               {
                  needs_password[j] = EFRPCUtility.bufferToboolean(trpc_output_buffer, trpc_output_buffer_i, trpc_version, server_handle, has_encryption);
                  trpc_output_buffer_i += 4;
               }
            } // fi
            else
            {
               //nothing to do here.
            } // fi

            // Leftover or over-read bytes override the server's status with -3, so a malformed
            // reply never looks like success.
            if (trpc_output_buffer_i != trpc_output_buffer_length)
            {
               System.err.println("AUTH_needPassword: ERROR: output_index " + trpc_output_buffer_i + " != output_length " + trpc_output_buffer_length);
               trpc_status = -3;
            } // fi

         } // if output no error

      } // synch

      return trpc_status;
   } // trpc_blocking_AUTH_needPassword

   /**
    * This worker mirrors the getClassInfoAll worker. The blocking RPC writes num_users and
    * needs_password into the caller's arrays, and that must happen before finished() is called.
    */
   public static class trpc_nonblocking_AUTH_needPassword extends Thread
   {

      HarmonyServerHandle server_handle;
      byte[][] usernames;
      boolean[] needs_password;
      int[] num_users;
      HarmonyNBTicket nbticket;
      int trpc_use_backwards;
      private final HarmonyAUTH auth;

      public trpc_nonblocking_AUTH_needPassword(HarmonyAUTH auth,
                                                HarmonyServerHandle server_handle,
                                                byte[][] usernames,
                                                boolean[] needs_password,
                                                int[] num_users,
                                                HarmonyNBTicket nbticket,
                                                int trpc_use_backwards)
      {
         super("trpc_nonblocking_AUTH_needPassword_thread");

         this.auth = auth;
         this.server_handle = server_handle;
         this.usernames = usernames;
         this.needs_password = needs_password;
         this.num_users = num_users;
         this.nbticket = nbticket;
         this.trpc_use_backwards = trpc_use_backwards;
      }

      public void free()
      {
         server_handle = null;
         usernames = null;
         nbticket = null;
      }

      public void run()
      {
         int status = 0;

         if(trpc_use_backwards == 0)
         {
            status = auth.trpc_blocking_AUTH_needPassword(server_handle,
                                                           usernames,
                                                           needs_password,
                                                           num_users,
                                                           nbticket);
         } // fi
         else
         {
            status = new BridgeAUTH().needPassword(server_handle,
                                                    usernames,
                                                    needs_password,
                                                    num_users,
                                                    nbticket);
         } // else

         if(nbticket != null)
         {
            nbticket.finished(status);
         } // fi
         free();
      } // run

   } // trpc_nonblocking_AUTH_needPassword

   /**
    * The routing is the same as in getClassInfoAll. For the blocking paths, the result arrays are
    * filled by the time this returns; for the ticket path, they are filled only once the ticket
    * finishes.
    */
   public int needPassword(HarmonyServerHandle server_handle,
                            byte[][] usernames,
                            boolean[] needs_password,
                            int[] num_users,
                            HarmonyNBTicket nbticket)
   {
      int status = 0;

      boolean trpc_use_backwards = false;
      boolean status_set = false;
      if((server_handle != null) && (server_handle.backwards == true))
      {
         status = 0;
         trpc_use_backwards = true;
         status_set = false;
      } // fi

      if(status_set == false)
      {
         if(nbticket == null)
         {
            if(trpc_use_backwards == true)
            {
               status = new BridgeAUTH().needPassword(server_handle,
                                                       usernames,
                                                       needs_password,
                                                       num_users,
                                                       nbticket);
            } // fi
            else
            {
               HarmonyNBTicket stack_nbticket = new HarmonyNBTicket();
               trpc_nonblocking_AUTH_needPassword needPasswordThread = new trpc_nonblocking_AUTH_needPassword(this,
                                                                                                                server_handle,
                                                                                                                usernames,
                                                                                                                needs_password,
                                                                                                                num_users,
                                                                                                                stack_nbticket,
                                                                                                                (trpc_use_backwards == true) ? 1 : 0);
               needPasswordThread.start();
               stack_nbticket.block();
               stack_nbticket.cancel();
               needPasswordThread = null;
               double[] progress_vals = new double[1];
               int[] completion_vals = new int[1];
               int[] status_vals = new int[1];
               stack_nbticket.check_progress(progress_vals, completion_vals, status_vals);
               stack_nbticket = null;
               progress_vals = null;
               completion_vals = null;
               status = status_vals[0];
            } // else
         } // fi
         else
         {
            // Non-blocking.
            status = 0;
            nbticket.server_handle = server_handle;
            trpc_nonblocking_AUTH_needPassword needPasswordThread = new trpc_nonblocking_AUTH_needPassword(this,
                                                                                                             server_handle,
                                                                                                             usernames,
                                                                                                             needs_password,
                                                                                                             num_users,
                                                                                                             nbticket,
                                                                                                             (trpc_use_backwards == true) ? 1 : 0);
            server_handle.addFunction(needPasswordThread);
            needPasswordThread = null;
         } // else
      } // fi

      return status;
   } // needPassword

   public int trpc_blocking_AUTH_checkAccessByName(HarmonySessionHandle session_handle,
                                                    int device_index,
                                                    byte[] class_name,
                                                    byte[] username,
                                                    boolean[] allowed,
                                                    HarmonyNBTicket nbticket)

   {
      byte[] trpc_input_buffer = null;
      int trpc_input_buffer_i = 0;
      int trpc_input_buffer_length = 0;
      int trpc_buffer_tmp;
      byte[] trpc_output_buffer = null;
      int trpc_output_buffer_length = 0;
      int trpc_output_buffer_i = 0;
      int trpc_status = 0;

      int aborted = 0;

      // session_handle itself is dereferenced before any null check, so a null session fails with
      // a NullPointerException, while a null server handle returns -12.
      HarmonyServerHandle server_handle = session_handle.server_handle;

      if (session_handle.server_handle == null)
      {
         return -12;
      } // fi

      synchronized(server_handle.fish_state_mutex)
      {
         long fish_number = EFRPCUtility.getFishCounter(server_handle);
         int trpc_version = session_handle.server_handle.trpc_version;
         int has_encryption = session_handle.server_handle.encrypt;
         boolean hasZeroTerminator = session_handle.server_handle.zero_terminator;

         // Sizing runs in argument order, but the bytes are written in reverse: the allowed flag,
         // then username, then class_name, then device_index and secure_handle. Both passes must
         // still add up to the same total.
         trpc_input_buffer_length += 4; // device_index
         trpc_input_buffer_length += 4; // secure_handle
         // handle class_name as a bytestring,
         trpc_input_buffer_length++; // class_name_not_null flag
         if(class_name != null)
         {
           trpc_input_buffer_length += (EFRPCUtility.bytestrlen(class_name) + 1);
         } // fi
         // handle username as a bytestring.
         trpc_input_buffer_length++; // username_not_null flag
         if(username != null)
         {
           trpc_input_buffer_length += (EFRPCUtility.bytestrlen(username) + 1);
         } // fi

         // allowed is output-only, so it adds only a flag byte and no payload.
         trpc_input_buffer_length++; // allowed not null flag

         trpc_input_buffer = new byte[trpc_input_buffer_length];
         trpc_input_buffer_i = 0;

         // Just copy the input buffer flags, we don't care whether they are
         // allocated or not.
         if(allowed == null)
         {
            trpc_input_buffer[trpc_input_buffer_i++] = 0;
         } // fi
         else
         {
            trpc_input_buffer[trpc_input_buffer_i++] = (byte) 0x10;
         } // else

         // username
         if(username == null)
         {
            trpc_input_buffer[trpc_input_buffer_i++] = 0;
         } // fi
         else
         {
            trpc_input_buffer[trpc_input_buffer_i++] = (byte) 0x10;
            trpc_buffer_tmp = EFRPCUtility.bytestrlen(username);
            System.arraycopy(username, 0, trpc_input_buffer, trpc_input_buffer_i, trpc_buffer_tmp);
            // username follows the version-12 rule, encrypting from version 12 whatever the value
            // of encrypt.
            if ((trpc_version < 10) || (((trpc_version < 12) ? has_encryption : 1) != 1))
            {
               // We always insert the null terminator.
               trpc_input_buffer_i += trpc_buffer_tmp;
               trpc_input_buffer[trpc_input_buffer_i++] = 0;
            } // fi
            else
            {
               trpc_input_buffer[trpc_input_buffer_i + trpc_buffer_tmp] = 0;
               for (int d = trpc_input_buffer_i; d < trpc_input_buffer_i + trpc_buffer_tmp + 1; d++)
               {
                  trpc_input_buffer[d] = EFRPCUtility.encryptByte(trpc_input_buffer[d], server_handle);
               } // efor
               trpc_input_buffer_i += trpc_buffer_tmp + 1;
            } // else
         }

         // class_name
         if(class_name == null)
         {
            trpc_input_buffer[trpc_input_buffer_i++] = 0;
         } // fi
         else
         {
            trpc_input_buffer[trpc_input_buffer_i++] = (byte) 0x10;
            trpc_buffer_tmp = EFRPCUtility.bytestrlen(class_name);
            System.arraycopy(class_name, 0, trpc_input_buffer, trpc_input_buffer_i, trpc_buffer_tmp);
            // class_name is encrypted only when encrypt is exactly 1 at version 10 or above, with
            // no version-12 override. Because of this, the two strings can end up encoded
            // differently on the same connection.
            if ((trpc_version < 10) || (has_encryption != 1))
            {
               trpc_input_buffer_i += trpc_buffer_tmp;
               trpc_input_buffer[trpc_input_buffer_i++] = 0;
            } // fi
            else
            {
               trpc_input_buffer[trpc_input_buffer_i + trpc_buffer_tmp] = 0;
               for (int d = trpc_input_buffer_i; d < trpc_input_buffer_i + trpc_buffer_tmp + 1; d++)
               {
                  trpc_input_buffer[d] = EFRPCUtility.encryptByte(trpc_input_buffer[d], server_handle);
               } // efor
               trpc_input_buffer_i += trpc_buffer_tmp + 1;
            } // else
         } // else

         EFRPCUtility.int32ToBuffer(trpc_input_buffer, trpc_input_buffer_i, device_index, trpc_version, server_handle, has_encryption);
         trpc_input_buffer_i += 4;
         // secure_handle is taken from the session, not from the caller, so every request carries
         // the session it was issued for.
         EFRPCUtility.int32ToBuffer(trpc_input_buffer, trpc_input_buffer_i, session_handle.secure_handle, trpc_version, server_handle, has_encryption);
         trpc_input_buffer_i += 4;

         if(trpc_input_buffer_i != trpc_input_buffer_length)
         {
            System.err.println("AUTH_checkAccessByName: ERROR: input_index " + trpc_input_buffer_i + " != input_length " + trpc_input_buffer_length);
         } // fi

         int[] input_status = new int[1];
         input_status[0] = 0;

         if(aborted != 0)
         {
            input_status[0] = -89;
            trpc_input_buffer = null;
         } // fi

         if(session_handle.server_handle.m_socket == null)
         {
            input_status[0] = -88;
            trpc_input_buffer = null;
         } // fi

         //Make the call.
         if(input_status[0] == 0)
         {
            trpc_output_buffer = session_handle.server_handle.m_socket.trpc_call("AUTH_checkAccessByName",
                                                                                  trpc_input_buffer,
                                                                                  input_status,
                                                                                  trpc_version,
                                                                                  1,
                                                                                  2 /* Version. */,
                                                                                  session_handle.server_handle.timeout, /* timeout */
                                                                                  0,
                                                                                  fish_number,
                                                                                  nbticket);
         } // fi

         if(trpc_output_buffer != null)
         {
            trpc_output_buffer_length = trpc_output_buffer.length;
         } // fi
         else
         {
            if(input_status[0] >= 0)
            {
               //This is a contract violation error on the part of the client lib
               //for not returning a pointer to a response buffer
               //when the input_status and errno indicate success.
               input_status[0] = -1030;
            } // fi
         } // else

         // The same translation table as in needPassword, with the cases in a different order but
         // the same pairs.
         if(input_status[0] < 0)
         {
            trpc_output_buffer_length = input_status[0];
            // map the call error to a service status
            switch(input_status[0])
            {
               case -1027:
                  trpc_status = -103;
                  break;
               case -4:
                  trpc_status = -99;
                  break;
               case -90:
                  trpc_status = -102;
                  break;
               case -2:
                  trpc_status = -2;
                  break;
               case -1030:
                  trpc_status = -10;
                  break;
               case -1035:
                  trpc_status = -60;
                  break;
               case -89:
                  trpc_status = -41;
                  break;
               case -88:
                  trpc_status = -12;
                  break;
               case -87:
                  trpc_status = -24;
                  break;
               default:
                  trpc_status = -100;
                  break;
            } // eswitch
         } // fi

         if(trpc_output_buffer_length >= 0)
         {
            // Read the service return val.
            trpc_status = EFRPCUtility.bufferToint32(trpc_output_buffer, trpc_output_buffer_i, trpc_version, server_handle, has_encryption);
            trpc_output_buffer_i += 4;

            // The presence byte is always consumed. The 4-byte boolean is stored only if the
            // caller supplied allowed, and is otherwise skipped.
            if(allowed != null)
            {
               if(trpc_output_buffer[trpc_output_buffer_i++] == 0)
               {
                  //nothing to do here.
               } // fi
               else
               {
                  allowed[0] = EFRPCUtility.bufferToboolean(trpc_output_buffer, trpc_output_buffer_i, trpc_version, server_handle, has_encryption);
                  trpc_output_buffer_i += 4;
               } // else
            } // fi
            else
            {
               // skip over the unwanted value
               if(trpc_output_buffer[trpc_output_buffer_i++] != 0)
               {
                  trpc_output_buffer_i += 4;
               } // fi
            } // else

            // As in needPassword, a framing mismatch replaces the decoded status with -3.
            if(trpc_output_buffer_i != trpc_output_buffer_length)
            {
               System.err.println("AUTH_checkAccessByName: ERROR: output_index " + trpc_output_buffer_i + " != output_length " + trpc_output_buffer_length);
               trpc_status = -3;
            } // fi
         } // if output no error
      } // synch

      return trpc_status;
   } // trpc_blocking_AUTH_checkAccessByName

   /**
    * This worker holds the session handle rather than the server handle. free() leaves allowed
    * set, so a result already written there remains visible to the caller.
    */
   public static class trpc_nonblocking_AUTH_checkAccessByName extends Thread
   {
      HarmonySessionHandle handle;
      int device_index;
      byte[] classname;
      byte[] username;
      boolean[] allowed;
      HarmonyNBTicket nbticket;
      int trpc_use_backwards;
      private final HarmonyAUTH auth;

      public trpc_nonblocking_AUTH_checkAccessByName(HarmonyAUTH auth,
                                                     HarmonySessionHandle handle,
                                                     int device_index,
                                                     byte[] classname,
                                                     byte[] username,
                                                     boolean[] allowed,
                                                     HarmonyNBTicket nbticket,
                                                     int trpc_use_backwards)
      {
         super("trpc_nonblocking_AUTH_checkAccessByName_thread");

         this.auth = auth;
         this.handle = handle;
         this.device_index = device_index;
         this.classname = classname;
         this.username = username;
         this.allowed = allowed;
         this.nbticket = nbticket;
         this.trpc_use_backwards = trpc_use_backwards;
      } // constructor

      public void free()
      {
         handle = null;
         classname = null;
         username = null;
         nbticket = null;
      } // free

      public void run()
      {
         int status = 0;

         if(trpc_use_backwards == 0)
         {
            status = auth.trpc_blocking_AUTH_checkAccessByName(handle,
                                                               device_index,
                                                               classname,
                                                               username,
                                                               allowed,
                                                               nbticket);
         } // fi
         else
         {
            status = new BridgeAUTH().checkAccessByName(handle,
                                                         device_index,
                                                         classname,
                                                         username,
                                                         allowed,
                                                         nbticket);
         } // else

         if(nbticket != null)
         {
            nbticket.finished(status);
         } // fi
         free();
      } // run
   } // trpc_nonblocking_AUTH_checkAccessByName

   /**
    * handle must be non-null, because its server_handle is read right away. In the ticket path, a
    * null server_handle then fails on addFunction.
    */
   public int checkAccessByName(HarmonySessionHandle handle,
                               int device_index,
                               byte[] classname,
                               byte[] username,
                               boolean[] allowed,
                               HarmonyNBTicket nbticket)

   {
      int status = 0;

      boolean trpc_use_backwards = false;
      boolean status_set = false;
      if((handle.server_handle != null) && (handle.server_handle.backwards == true))
      {
         status = 0;
         trpc_use_backwards = true;
         status_set = false;
      } // fi

      if(status_set == false)
      {
         if(nbticket == null)
         {
            if(trpc_use_backwards == true)
            {
               status = new BridgeAUTH().checkAccessByName(handle,
                                                            device_index,
                                                            classname,
                                                            username,
                                                            allowed,
                                                            nbticket);
            } // fi
            else
            {
               HarmonyNBTicket stack_nbticket = new HarmonyNBTicket();
               trpc_nonblocking_AUTH_checkAccessByName nonblocking_AUTH_checkAccessByName =
                     new trpc_nonblocking_AUTH_checkAccessByName(this,
                                                                 handle,
                                                                 device_index,
                                                                 classname,
                                                                 username,
                                                                 allowed,
                                                                 stack_nbticket,
                                                                 (trpc_use_backwards == true) ? 1 : 0);
               nonblocking_AUTH_checkAccessByName.start();
               stack_nbticket.block();
               stack_nbticket.cancel();
               nonblocking_AUTH_checkAccessByName = null;
               double[] progress_vals = new double[1];
               int[] completion_vals = new int[1];
               int[] status_vals = new int[1];
               stack_nbticket.check_progress(progress_vals, completion_vals, status_vals);
               stack_nbticket = null;
               progress_vals = null;
               completion_vals = null;
               status = status_vals[0];
            } // else
         } // fi
         else
         {
            status = 0;
            // The ticket is bound to the session's server, the same one the worker is queued on.
            nbticket.server_handle = handle.server_handle;
            trpc_nonblocking_AUTH_checkAccessByName nonblocking_AUTH_checkAccessByName =
                  new trpc_nonblocking_AUTH_checkAccessByName(this,
                                                              handle,
                                                              device_index,
                                                              classname,
                                                              username,
                                                              allowed,
                                                              nbticket,
                                                              (trpc_use_backwards == true) ? 1 : 0);
            handle.server_handle.addFunction(nonblocking_AUTH_checkAccessByName);
            nonblocking_AUTH_checkAccessByName = null;
         } // else
      } // fi
      return status;
   } // checkAccessByName

} // class
