package com.brirolor.harmony_efi;

import com.brirolor.harmony_bridge.BridgeEFIM;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

public class HarmonyEFIM {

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
                        trpc_output_index = foo[0].trpc_CLIENT_decode_struct_EfimStruct_from_output(foo[0],zero_terminator,trpc_version,trpc_output,trpc_output_index,1,6,my_handle,encrypt);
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

}
