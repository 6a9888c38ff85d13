package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeAUTH;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

  public class HarmonyAUTH {

    public static class trpc_nonblocking_AUTH_getNumClasses extends Thread {
        HarmonyServerHandle server_handle;
        int[] num_classes;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyAUTH outer;

        public trpc_nonblocking_AUTH_getNumClasses(HarmonyAUTH _t, HarmonyServerHandle _server_handle, int[] _num_classes, HarmonyNBTicket _nbticket, int _trpc_use_backwards) {
            super("trpc_nonblocking_AUTH_getNumClasses_thread");
            this.outer = _t;
            server_handle = _server_handle;
            num_classes = _num_classes;
            nbticket = _nbticket;
            trpc_use_backwards = _trpc_use_backwards;
        }

            public void free()
            {
                server_handle = null;
                nbticket = null;
            }

            public void run() {
                int trpc_out = 0;
                if (trpc_use_backwards == 0) {
                    trpc_out = outer.trpc_blocking_AUTH_getNumClasses(server_handle, num_classes, nbticket);
                } else {
                    trpc_out = (new BridgeAUTH()).getNumClasses(server_handle, num_classes, nbticket);
                }
                // A ticket is always present when the thread is started from the public method,
                // but the check keeps run() usable without one.
                if (nbticket != null) {
                nbticket.finished(trpc_out);
            }
                // Drops the handle and ticket references once the result has been delivered so the
                // finished thread does not keep them reachable.
                this.free(); 
            }
        }

    public int getNumClasses(HarmonyServerHandle server_handle, int[] num_classes, HarmonyNBTicket nbticket)
    {
        int trpc_out = 0;
        int trpc_use_backwards = 0;
        if (server_handle != null && server_handle.backwards) {
            trpc_use_backwards = 1;
        }
            // With no ticket the call is made synchronous: a private ticket is handed to a worker
            // thread and this thread blocks until the worker reports, then reads the result from
            // the ticket. The bridge path runs inline instead.
            if (nbticket == null) {
                if (trpc_use_backwards != 0) {
                    trpc_out = (new BridgeAUTH()).getNumClasses(server_handle, num_classes, nbticket);
                } else {
                HarmonyNBTicket trpc_alt_nbticket = new HarmonyNBTicket();
                (new trpc_nonblocking_AUTH_getNumClasses(this, server_handle, num_classes, trpc_alt_nbticket, trpc_use_backwards)).start();
                    trpc_alt_nbticket.block();
                    trpc_alt_nbticket.cancel();
                double trpc_progress[] = new double[1];
                int trpc_ituple[] = new int[1];
                int trpc_ituple2[] = new int[1];
                trpc_alt_nbticket.check_progress(trpc_progress,trpc_ituple,trpc_ituple2);
                trpc_out = trpc_ituple2[0];
                }
            } else {
                trpc_out = 0;
                nbticket.server_handle = server_handle;
                (new trpc_nonblocking_AUTH_getNumClasses(this, server_handle, num_classes, nbticket, trpc_use_backwards)).start();
            }
        return trpc_out;
    }

    public int trpc_physical_trpc_blocking_AUTH_getNumClasses(HarmonyServerHandle server_handle, HarmonyNBTicket nbticket)
    {
        int trpc_out = 0;
        int trpc_Ioffset = 0;
        int trpc_Ooffset = 0;
        int trpc_Ointerval = 0;
        byte trpc_ibuffer[] = null;
        byte trpc_obuffer[] = null;
        int trpc_single_size = 16;
        int trpc_fish_inject_error = 0;
        if (server_handle == null)
            return trpc_out;
        synchronized(server_handle.fish_state_mutex){
            long trpc_fish = com.brirolor.harmony_core.EFRPCUtility.getFishCounter(server_handle);

        int trpc_v1 = server_handle.trpc_version;
        int trpc_e1 = server_handle.encrypt;
        boolean trpc_got_reply = false;
           int trpc_Ilength = 0;
           if (trpc_Ilength > 0) trpc_ibuffer = new byte[trpc_Ilength]; else trpc_ibuffer = null;
        
            if (trpc_Ioffset != trpc_Ilength) System.err.println("AUTH_getNumClasses: ERROR: input_index "+trpc_Ioffset+" != input_length "+trpc_Ilength);
            int trpc_status[] = new int[1];
            trpc_status[0] = 0;
            
            if (trpc_fish_inject_error != 0)
            {
                trpc_status[0] = -89;
                trpc_obuffer = null;
            }
            
            if (server_handle.m_socket == null) {
                  trpc_status[0] = -88;
                  trpc_obuffer = null;
                }
            if (trpc_status[0] == 0)
            trpc_obuffer = server_handle.m_socket.trpc_call("AUTH_getNumClasses", trpc_ibuffer, trpc_status, trpc_v1,1,2 ,server_handle.timeout,trpc_got_reply?1:0, trpc_fish, nbticket);
            // A null reply with no error status is still treated as a failure (-1030), so the
            // decoder never reads a null buffer.
            if (trpc_obuffer != null) trpc_Ointerval = trpc_obuffer.length;
                else if (trpc_status[0] >= 0) trpc_status[0] = -1030;
            // A negative status is stored in the length so the decode block below is skipped and
            // the result stays 0.
            if (trpc_status[0] < 0) trpc_Ointerval = trpc_status[0];
            if (trpc_Ointerval >= 0)
            {
                trpc_out = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(trpc_obuffer,trpc_Ooffset,trpc_v1,server_handle,trpc_e1);
                trpc_Ooffset += 4;
                
                // The reply must be exactly one 4-byte integer; any other length gives -3.
                if (trpc_Ooffset != trpc_Ointerval)
                {
                    System.err.println("AUTH_getNumClasses: ERROR: output_index "+trpc_Ooffset+" != output_length "+trpc_Ointerval);
                    trpc_out = -3;
                }
            }            
        }
        return trpc_out;
    }

    public static class trpc_physical_trpc_nonblocking_AUTH_getNumClasses extends Thread {
        HarmonyServerHandle server_handle;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyAUTH outer;
        public trpc_physical_trpc_nonblocking_AUTH_getNumClasses(HarmonyAUTH _t, HarmonyServerHandle _server_handle, HarmonyNBTicket _nbticket, int _trpc_use_backwards) {
            super("trpc_physical_trpc_nonblocking_AUTH_getNumClasses_thread");
            this.outer = _t;
            server_handle = _server_handle;
            nbticket = _nbticket;
            trpc_use_backwards = _trpc_use_backwards;
        }

            public void free()
            {
                server_handle = null;
                nbticket = null;
            }

            public void run() {
                int trpc_out = 0;
                // The physical path has no bridge branch; when backwards is set nothing is called
                // and the result reported is 0.
                if (trpc_use_backwards == 0) {
                    trpc_out = outer.trpc_physical_trpc_blocking_AUTH_getNumClasses(server_handle, nbticket);
                }
                if (nbticket != null) {
                nbticket.finished(trpc_out);
            }
                this.free(); 
            }
    }

    /**
     * The request is queued on the server handle through addFunction instead of getting its own
     * thread. The handle is dereferenced without a null check, so it must not be null.
     */
    public int trpc_physical_AUTH_getNumClasses(HarmonyServerHandle server_handle, HarmonyNBTicket nbticket)
    {
        int trpc_out = 0;
        int trpc_use_backwards = 0;
        // trpc_use_backwards is fixed at 0 here, so the queued path is always taken.
        if (trpc_use_backwards == 0) {
            if (nbticket == null) {
                HarmonyNBTicket trpc_alt_nbticket = new HarmonyNBTicket();
                server_handle.addFunction(new trpc_physical_trpc_nonblocking_AUTH_getNumClasses(this, server_handle, trpc_alt_nbticket, trpc_use_backwards));
trpc_alt_nbticket.block();
            trpc_alt_nbticket.cancel();
            double trpc_progress[] = new double[1];
            int trpc_ituple[] = new int[1];
            int trpc_ituple2[] = new int[1];
            trpc_alt_nbticket.check_progress(trpc_progress,trpc_ituple,trpc_ituple2);
                trpc_out = trpc_ituple2[0];
            } else {
                trpc_out = 0;
                nbticket.server_handle = server_handle;
                server_handle.addFunction(new trpc_physical_trpc_nonblocking_AUTH_getNumClasses(this, server_handle, nbticket, trpc_use_backwards));
        }
        }
        return trpc_out;
    }

    public static class trpc_nonblocking_AUTH_getNumUsers extends Thread {
        HarmonySessionHandle handle;
        int[] num_users;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyAUTH outer;

        public trpc_nonblocking_AUTH_getNumUsers(HarmonyAUTH _t, HarmonySessionHandle _handle, int[] _num_users, HarmonyNBTicket _nbticket, int _trpc_use_backwards) {
            super("trpc_nonblocking_AUTH_getNumUsers_thread");
            this.outer = _t;
            handle = _handle;
            num_users = _num_users;
            nbticket = _nbticket;
            trpc_use_backwards = _trpc_use_backwards;
        }

            public void free()
            {
                handle = null;
                nbticket = null;
            }

            public void run() {
                int trpc_out = 0;
                if (trpc_use_backwards == 0) {
                    trpc_out = outer.trpc_blocking_AUTH_getNumUsers(handle, num_users, nbticket);
                } else {
                    trpc_out = (new BridgeAUTH()).getNumUsers(handle, num_users, nbticket);
                }
                if (nbticket != null) {
                nbticket.finished(trpc_out);
            }
                this.free(); 
            }
        }

    public int getNumUsers(HarmonySessionHandle handle, int[] num_users, HarmonyNBTicket nbticket)
    {
        int trpc_out = 0;
        int trpc_use_backwards = 0;
        // handle itself must not be null; only its server handle is checked.
        if (handle.server_handle != null && handle.server_handle.backwards) {
            trpc_use_backwards = 1;
        }
            if (nbticket == null) {
                if (trpc_use_backwards != 0) {
                    trpc_out = (new BridgeAUTH()).getNumUsers(handle, num_users, nbticket);
                } else {
                HarmonyNBTicket trpc_alt_nbticket = new HarmonyNBTicket();
                (new trpc_nonblocking_AUTH_getNumUsers(this, handle, num_users, trpc_alt_nbticket, trpc_use_backwards)).start();
                    trpc_alt_nbticket.block();
                    trpc_alt_nbticket.cancel();
                double trpc_progress[] = new double[1];
                int trpc_ituple[] = new int[1];
                int trpc_ituple2[] = new int[1];
                trpc_alt_nbticket.check_progress(trpc_progress,trpc_ituple,trpc_ituple2);
                trpc_out = trpc_ituple2[0];
                }
            } else {
                trpc_out = 0;
                nbticket.server_handle = handle.server_handle;
                (new trpc_nonblocking_AUTH_getNumUsers(this, handle, num_users, nbticket, trpc_use_backwards)).start();
            }
        return trpc_out;
    }

    public int trpc_physical_trpc_blocking_AUTH_getNumUsers(HarmonySessionHandle handle, HarmonyNBTicket nbticket)
    {
        int trpc_out = 0;
        int trpc_Ioffset = 0;
        int trpc_Ooffset = 0;
        int trpc_Ointerval = 0;
        byte trpc_ibuffer[] = null;
        byte trpc_obuffer[] = null;
        int trpc_single_size = 16;
        int trpc_fish_inject_error = 0;
        com.brirolor.harmony_core.HarmonyServerHandle trpc_Ostate = handle.server_handle;
        // Returns 0 with no call made when the session has no server handle.
        if (handle.server_handle == null) return trpc_out;
        synchronized(trpc_Ostate.fish_state_mutex){
            long trpc_fish = com.brirolor.harmony_core.EFRPCUtility.getFishCounter(trpc_Ostate);

        int trpc_v1 = handle.server_handle.trpc_version;
        int trpc_e1 = handle.server_handle.encrypt;
        boolean trpc_got_reply = false;
           int trpc_Ilength = 0;
           trpc_Ilength += 4;
           // The request body is only the 4-byte session handle.
           if (trpc_Ilength > 0) trpc_ibuffer = new byte[trpc_Ilength]; else trpc_ibuffer = null;
            com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(trpc_ibuffer,trpc_Ioffset,handle.secure_handle,trpc_v1,trpc_Ostate,trpc_e1);
            trpc_Ioffset += 4;
        
            if (trpc_Ioffset != trpc_Ilength) System.err.println("AUTH_getNumUsers: ERROR: input_index "+trpc_Ioffset+" != input_length "+trpc_Ilength);
            int trpc_status[] = new int[1];
            trpc_status[0] = 0;
            
            if (trpc_fish_inject_error != 0)
            {
                trpc_status[0] = -89;
                trpc_obuffer = null;
            }
            
            if (handle.server_handle.m_socket == null) {
                  trpc_status[0] = -88;
                  trpc_obuffer = null;
                }
            if (trpc_status[0] == 0)
            trpc_obuffer = handle.server_handle.m_socket.trpc_call("AUTH_getNumUsers", trpc_ibuffer, trpc_status, trpc_v1,1,2 ,handle.server_handle.timeout,trpc_got_reply?1:0, trpc_fish, nbticket);
            if (trpc_obuffer != null) trpc_Ointerval = trpc_obuffer.length;
                else if (trpc_status[0] >= 0) trpc_status[0] = -1030;
            if (trpc_status[0] < 0) trpc_Ointerval = trpc_status[0];
            if (trpc_Ointerval >= 0)
            {
                trpc_out = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(trpc_obuffer,trpc_Ooffset,trpc_v1,trpc_Ostate,trpc_e1);
                trpc_Ooffset += 4;
                
                if (trpc_Ooffset != trpc_Ointerval)
                {
                    System.err.println("AUTH_getNumUsers: ERROR: output_index "+trpc_Ooffset+" != output_length "+trpc_Ointerval);
                    trpc_out = -3;
                }
            }            
        }
        return trpc_out;
    }

    public static class trpc_physical_trpc_nonblocking_AUTH_getNumUsers extends Thread {
        HarmonySessionHandle handle;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyAUTH outer;
        public trpc_physical_trpc_nonblocking_AUTH_getNumUsers(HarmonyAUTH _t, HarmonySessionHandle _handle, HarmonyNBTicket _nbticket, int _trpc_use_backwards) {
            super("trpc_physical_trpc_nonblocking_AUTH_getNumUsers_thread");
            this.outer = _t;
            handle = _handle;
            nbticket = _nbticket;
            trpc_use_backwards = _trpc_use_backwards;
        }

            public void free()
            {
                handle = null;
                nbticket = null;
            }

            public void run() {
                int trpc_out = 0;
                if (trpc_use_backwards == 0) {
                    trpc_out = outer.trpc_physical_trpc_blocking_AUTH_getNumUsers(handle, nbticket);
                }
                if (nbticket != null) {
                nbticket.finished(trpc_out);
            }
                this.free(); 
            }
    }

    public int trpc_physical_AUTH_getNumUsers(HarmonySessionHandle handle, HarmonyNBTicket nbticket)
    {
        int trpc_out = 0;
        int trpc_use_backwards = 0;
        if (trpc_use_backwards == 0) {
            if (nbticket == null) {
                HarmonyNBTicket trpc_alt_nbticket = new HarmonyNBTicket();
                handle.server_handle.addFunction(new trpc_physical_trpc_nonblocking_AUTH_getNumUsers(this, handle, trpc_alt_nbticket, trpc_use_backwards));
trpc_alt_nbticket.block();
            trpc_alt_nbticket.cancel();
            double trpc_progress[] = new double[1];
            int trpc_ituple[] = new int[1];
            int trpc_ituple2[] = new int[1];
            trpc_alt_nbticket.check_progress(trpc_progress,trpc_ituple,trpc_ituple2);
                trpc_out = trpc_ituple2[0];
            } else {
                trpc_out = 0;
                nbticket.server_handle = handle.server_handle;
                handle.server_handle.addFunction(new trpc_physical_trpc_nonblocking_AUTH_getNumUsers(this, handle, nbticket, trpc_use_backwards));
        }
        }
        return trpc_out;
    }

    public int trpc_blocking_AUTH_getUserList(HarmonySessionHandle handle, byte usernames[][], int[] num_users, HarmonyNBTicket nbticket)
    {
        int trpc_out = 0;
        int trpc_Ioffset = 0;
        int trpc_Ooffset = 0;
        int trpc_Ointerval = 0;
        byte trpc_ibuffer[] = null;
        byte trpc_obuffer[] = null;
        int trpc_text_type = 16;
        int trpc_fish_inject_error = 0;
        com.brirolor.harmony_core.HarmonyServerHandle trpc_Ostate = handle.server_handle;
        
        // Unlike the other calls, which return 0 here, a missing server handle gives -12, the same
        // code a missing socket maps to.
        if (handle.server_handle == null) return -12;
        // Holding the handle's mutex from fetching the counter until the reply is decoded keeps
        // each request's counter value and its reply paired when several threads share one server
        // handle.
        synchronized(trpc_Ostate.fish_state_mutex){
            
            long trpc_fish = com.brirolor.harmony_core.EFRPCUtility.getFishCounter(trpc_Ostate);
        int trpc_v1 = handle.server_handle.trpc_version;
        int trpc_e1 = handle.server_handle.encrypt;
        boolean trpc_zero_terminator = handle.server_handle.zero_terminator;
        boolean trpc_got_reply = false;
           int trpc_Ilength = 0;
           trpc_Ilength += 4;
           // One presence byte each for num_users and usernames; only the count travels as a
           // value, so usernames adds no payload. With num_users present the request is 4 + 1 + 1
           // + 4 = 10 bytes.
           trpc_Ilength ++;
           trpc_Ilength ++;
           if (num_users != null)
           {
           trpc_Ilength += 4;
           }
        
           if (trpc_Ilength > 0) trpc_ibuffer = new byte[trpc_Ilength]; else trpc_ibuffer = null;
            // The presence byte must be written in the same order the length was added up, count
            // flag first and then usernames flag, followed by the session handle.
            if (num_users == null)
            {
                trpc_ibuffer[trpc_Ioffset++] = (byte) (0);
            } else
            {
                trpc_ibuffer[trpc_Ioffset++] = (byte) (16);
                com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(trpc_ibuffer,trpc_Ioffset,num_users[0],trpc_v1,trpc_Ostate,trpc_e1);
                trpc_Ioffset += 4;
            }
            if (usernames == null)
            {
                trpc_ibuffer[trpc_Ioffset++] = (byte) (0);
            } else
            {
                trpc_ibuffer[trpc_Ioffset++] = (byte) (16);
            }            com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(trpc_ibuffer,trpc_Ioffset,handle.secure_handle,trpc_v1,trpc_Ostate,trpc_e1);
            trpc_Ioffset += 4;
        
            if (trpc_Ioffset != trpc_Ilength) System.err.println("AUTH_getUserList: ERROR: input_index "+trpc_Ioffset+" != input_length "+trpc_Ilength);
            int trpc_status[] = new int[1];
            trpc_status[0] = 0;
            
            if (trpc_fish_inject_error != 0)
            {
                trpc_status[0] = -89;
                trpc_obuffer = null;
            }
            
            if (handle.server_handle.m_socket == null) {
                  trpc_status[0] = -88;
                  trpc_obuffer = null;
                }
            if (trpc_status[0] == 0)
            trpc_obuffer = handle.server_handle.m_socket.trpc_call("AUTH_getUserList", trpc_ibuffer, trpc_status, trpc_v1,1,2 ,handle.server_handle.timeout,trpc_got_reply?1:0, trpc_fish, nbticket);
            if (trpc_obuffer != null) trpc_Ointerval = trpc_obuffer.length;
                else if (trpc_status[0] >= 0) trpc_status[0] = -1030;
            // Negative transport status codes become the result codes this call returns; a code
            // that is not listed becomes -100.
            if (trpc_status[0] < 0)
            {
                trpc_Ointerval = trpc_status[0];
                // map transport status codes to result codes
                if (trpc_Ointerval == -2)
                                trpc_out = -2;
                else if (trpc_Ointerval == -4)
                                trpc_out = -99;
                else if (trpc_Ointerval == -90)
                                trpc_out = -102;
                else if (trpc_Ointerval == -1027)
                                trpc_out = -103;
                else if (trpc_Ointerval == -1030)
                                trpc_out = -10;
                else if (trpc_Ointerval == -1035)
                                trpc_out = -60;
                else if (trpc_Ointerval == -89)
                                trpc_out = -41;
                else if (trpc_Ointerval == -88)
                                trpc_out = -12;
                else if (trpc_Ointerval == -87)
                                trpc_out = -24;
                else    trpc_out = -100;
            }
            if (trpc_Ointerval >= 0)
            {
                trpc_out = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(trpc_obuffer,trpc_Ooffset,trpc_v1,trpc_Ostate,trpc_e1);
                trpc_Ooffset += 4;
                
            if (num_users != null)
            {
                // Optional reply field: a zero flag byte or an exhausted buffer means the server
                // sent no count. The flag byte is consumed only when one is present, so offsets
                // stay aligned with the reply.
                if (trpc_Ooffset >= trpc_Ointerval || trpc_obuffer[trpc_Ooffset++] == 0)
                {
                    num_users = null;
                } else
                {
                    num_users[0] = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(trpc_obuffer,trpc_Ooffset,trpc_v1,trpc_Ostate,trpc_e1);
                    trpc_Ooffset += 4;
                }            }
            else
            {
                // The caller passed no count array, but a count may still be present in the reply;
                // its flag byte and 4-byte value are skipped so the username list that follows is
                // read from the right offset.
                if (trpc_Ooffset < trpc_Ointerval && trpc_obuffer[trpc_Ooffset++] != 0)
                {
                    trpc_Ooffset += 4;
                }
            }            if (trpc_Ooffset < trpc_Ointerval && trpc_obuffer[trpc_Ooffset++] != 0){
            int trpc_count = (num_users != null) ? num_users[0] : 0;
            // Rejects a negative count or one larger than the caller's array, so the loop can
            // never index past usernames; the call then reports -3 and no names are stored.
            if (usernames == null || trpc_count < 0 || trpc_count > usernames.length)
            {
                trpc_count = 0;
                trpc_out = -3;
            }
            // Stops early if the reply runs out before the count is reached, so a short reply
            // leaves the remaining entries untouched rather than reading past the buffer; the
            // length check at the end still flags the mismatch.
            for( int p = 0 ; p < trpc_count && trpc_Ooffset < trpc_Ointerval; p++)
            {
                // From protocol version 2 each name carries its own type byte and a 0 marks a null
                // entry; older versions keep the default 16 and always decode a string.
                if (trpc_v1 >= 2) trpc_text_type = trpc_obuffer[trpc_Ooffset++];
                if (trpc_text_type == 0)
                {
                    usernames[p] = null;
                } else
                {
                    int trpc_string_length[] = new int[1];
                    // From version 12 the strings are decoded with 1 in place of the session's
                    // encrypt setting.
                    usernames[p] = com.brirolor.harmony_core.EFRPCUtility.bufferToString(trpc_obuffer,trpc_Ooffset,trpc_zero_terminator,trpc_v1,trpc_Ostate,trpc_string_length,(trpc_v1<12)?trpc_e1:1);
                    // The decoder reports how many bytes the string used, including any
                    // terminator, which is how far the offset must move.
                    trpc_Ooffset += trpc_string_length[0];
                }
            }            }
        
                // Any leftover or missing bytes mean the reply did not match the expected layout,
                // so the whole result is replaced by -3 even if the fields parsed.
                if (trpc_Ooffset != trpc_Ointerval)
                {
                    System.err.println("AUTH_getUserList: ERROR: output_index "+trpc_Ooffset+" != output_length "+trpc_Ointerval);
                    trpc_out = -3;
                }
            }            
        }
        return trpc_out;
    }

    public static class trpc_nonblocking_AUTH_getUserList extends Thread {
        HarmonySessionHandle handle;
        byte[][] usernames;
        int[] num_users;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyAUTH outer;

        public trpc_nonblocking_AUTH_getUserList(HarmonyAUTH _t, HarmonySessionHandle _handle, byte[][] _usernames, int[] _num_users, HarmonyNBTicket _nbticket, int _trpc_use_backwards) {
            super("trpc_nonblocking_AUTH_getUserList_thread");
            this.outer = _t;
            handle = _handle;
            usernames = _usernames;
            num_users = _num_users;
            nbticket = _nbticket;
            trpc_use_backwards = _trpc_use_backwards;
        }

            /**
             * num_users is kept, so the caller's array stays referenced until the thread object is
             * gone.
             */
            public void free()
            {
                handle = null;
                usernames = null;
                nbticket = null;
            }

            public void run() {
                int trpc_out = 0;
                if (trpc_use_backwards == 0) {
                    trpc_out = outer.trpc_blocking_AUTH_getUserList(handle, usernames, num_users, nbticket);
                } else {
                    trpc_out = (new BridgeAUTH()).getUserList(handle, usernames, num_users, nbticket);
                }
                if (nbticket != null) {
                nbticket.finished(trpc_out);
            }
                this.free(); 
            }
        }

    /**
     * Same blocking and nonblocking contract as getNumClasses, but a caller-supplied ticket is
     * queued with addFunction on the server handle, so that handle must not be null on that path.
     */
    public int getUserList(HarmonySessionHandle handle, byte usernames[][], int[] num_users, HarmonyNBTicket nbticket)
    {
        int trpc_out = 0;
        int trpc_use_backwards = 0;
        if (handle.server_handle != null && handle.server_handle.backwards) {
            trpc_use_backwards = 1;
        }
            if (nbticket == null) {
                if (trpc_use_backwards != 0) {
                    trpc_out = (new BridgeAUTH()).getUserList(handle, usernames, num_users, nbticket);
                } else {
                HarmonyNBTicket trpc_alt_nbticket = new HarmonyNBTicket();
                (new trpc_nonblocking_AUTH_getUserList(this, handle, usernames, num_users, trpc_alt_nbticket, trpc_use_backwards)).start();
                    trpc_alt_nbticket.block();
                    trpc_alt_nbticket.cancel();
                double trpc_progress[] = new double[1];
                int trpc_ituple[] = new int[1];
                int trpc_ituple2[] = new int[1];
                trpc_alt_nbticket.check_progress(trpc_progress,trpc_ituple,trpc_ituple2);
                trpc_out = trpc_ituple2[0];
                }
            } else {
                trpc_out = 0;
                nbticket.server_handle = handle.server_handle;
                handle.server_handle.addFunction(new trpc_nonblocking_AUTH_getUserList(this, handle, usernames, num_users, nbticket, trpc_use_backwards));
            }
        return trpc_out;
    }
}
