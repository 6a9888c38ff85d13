/*
 * Reads an API version pair into one-element int arrays, as major and minor values. The server
 * query serializes two presence flags, sends them over the handle's socket while holding the
 * handle's fish_state_mutex, and decodes any flagged 32-bit ints from the reply. The client query
 * writes fixed values with no server involved. Each public entry point either runs a worker thread
 * and waits on a fresh HarmonyNBTicket, or, given the caller's ticket, hands the worker off and
 * returns at once. Server queries go through BridgeCPOOL instead when the handle's backwards flag
 * is set.
 */
package com.brirolor.harmony_efi;

import com.brirolor.harmony_bridge.BridgeCPOOL;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

public class HarmonyCPOOL {

    /**
     * Runs the query on the calling thread. A null handle returns without touching either array.
     * Results are written only into index 0 of arrays the caller passed as non-null.
     */
    public void trpc_blocking_CPOOL_query_api_version(HarmonyServerHandle server_handle, int[] major_version, int[] minor_version, HarmonyNBTicket nb_ticket) {
        int trpc_api_version;
        int trpc_encryption;
        boolean trpc_zero_terminator;
        int input_length = 0;
        int input_index = 0;
        int output_length = 0;
        int output_index = 0;
        byte[] ser_args         = null;
        byte[] ser_return       = null;
        boolean trpc_safe_mode   = (16 == 1);
        long trpc_fish_counter  = 0;
        if (server_handle == null) {
            return;
        }
        // Holding the mutex keeps the fish counter read, the socket call and the decoding
        // together, so calls on one handle do not interleave.
        synchronized (server_handle.fish_state_mutex) {
            trpc_fish_counter = EFRPCUtility.getFishCounter(server_handle);
            trpc_api_version   = server_handle.trpc_version;
            trpc_encryption  = server_handle.encrypt;
            trpc_zero_terminator   = server_handle.zero_terminator;
            // The request is two bytes, one presence flag per output array and no payload.
            input_length+=0;
            input_length++;
            input_length++;
            input_length+=0;
            if (input_length > 0) {
                ser_args = new byte[input_length];
            }
            // Minor is written before major, the reverse of the parameter order, and the reply is
            // read in that same order.
            if (minor_version == null) {
                ser_args[input_index] = (byte) 0;
                input_index++;
            } else {
                ser_args[input_index] = (byte) 16;
                input_index++;
            }
            if (major_version == null) {
                ser_args[input_index] = (byte) 0;
                input_index++;
            } else {
                ser_args[input_index] = (byte) 16;
                input_index++;
            }
            // The index and length checks only log to stderr and do not change the result.
            if (input_index != input_length) {
                System.err.println("CPOOL_query_api_version: ERROR: input_index "+input_index+" != input_length "+input_length+"");
            }
            // A one-element array lets trpc_call report its status back through the argument.
            int[] trpc_status_code = new int[1];
            trpc_status_code[0] = 0;
            if (trpc_safe_mode) {
                trpc_status_code[0] = (0xffffffa7 );
                ser_return = null;
            }
            // 0xffffffa8 is negative as an int, so a missing socket skips the call and is caught
            // by the negative-status check below.
            if ((server_handle.m_socket ) == (null)) {
                trpc_status_code[0] = (0xffffffa8 );
                ser_return = null;
            }
            if ((trpc_status_code[0] == (0  ))) {
                ser_return = ( server_handle.m_socket ).trpc_call ("CPOOL_query_api_version" , ser_args , trpc_status_code , trpc_api_version , 1 , 2 , server_handle.timeout , 0 , trpc_fish_counter , nb_ticket );
            }
            // A null reply with a non-negative status is turned into -1030, so decoding never runs
            // on a null buffer.
            if (ser_return != null) output_length = ser_return.length;
            else if (trpc_status_code[0] >= 0) trpc_status_code[0]=-1030;
            // A negative status is copied into output_length, which skips decoding and leaves the
            // arrays unchanged.
            if (trpc_status_code[0] < 0) output_length = trpc_status_code[0];
            if (output_length >= 0) {
                // each value is a presence flag byte, followed by a 4-byte int when set
                if (minor_version != null) {
                    if (ser_return[output_index++] == (byte) 0) {
                        // Only the local reference is cleared, so the caller's array keeps
                        // whatever it held before.
                        minor_version = null;
                    } else {
                        minor_version[ 0 ] = EFRPCUtility.bufferToint32(ser_return, output_index + 0, trpc_api_version, server_handle, trpc_encryption);
                        output_index += 4;
                    }
                } else {
                    // With no array to fill, a set flag still means four bytes to skip, so the
                    // next flag is read at the right offset.
                    if (ser_return[output_index++] != (byte) 0) {
                        output_index += 4;
                    }
                }
                if (major_version != null) {
                    if (ser_return[output_index++] == (byte) 0) {
                        major_version = null;
                    } else {
                        major_version[ 0 ] = EFRPCUtility.bufferToint32(ser_return, output_index + 0, trpc_api_version, server_handle, trpc_encryption);
                        output_index  += 4;
                    }
                } else {
                    if (ser_return[output_index++] != (byte) 0) {
                        output_index  += 4;
                    }
                }
                if (output_index != output_length) {
                    System.err.println("CPOOL_query_api_version: ERROR: output_index "+output_index+" != output_length "+output_length+"");
                }
            }
        }
    }

    /**
     * Worker that runs one server query and then signals its ticket, used both for the internal
     * blocking wait and for handle-scheduled calls.
     */
    public static class trpc_nonblocking_CPOOL_query_api_version extends Thread {

        HarmonyServerHandle server_handle;
        int[] major_version;
        int[] minor_version;
        HarmonyNBTicket nbticket;
        /**
         * 0 selects the socket path, and any other value selects BridgeCPOOL.
         */
        int trpc_use_backwards;

        public  trpc_nonblocking_CPOOL_query_api_version(HarmonyCPOOL owner, HarmonyServerHandle server_handle, int[] major_version, int[] minor_version, HarmonyNBTicket nbticket, int trpc_use_backwards) {
            super("trpc_nonblocking_CPOOL_query_api_version_thread");
            this.owner = owner;
            this.server_handle = server_handle;
            this.major_version = major_version;
            this.minor_version = minor_version;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        /**
         * Drops the handle and ticket references once the work is done. The result arrays are left
         * in place.
         */
        public void free() {
            server_handle = null;
            nbticket = null;
        }

        public void run() {
            try {
                if (trpc_use_backwards == 0) {
                    owner.trpc_blocking_CPOOL_query_api_version(server_handle,major_version,minor_version,nbticket);
                } else {
                    new BridgeCPOOL( ).query_api_version(server_handle,major_version,minor_version,nbticket);
                }
            } finally {
                // The finally block makes sure the ticket is marked finished even if the query
                // throws, so a waiter blocked on it is released.
                if (nbticket != null) {
                    nbticket.finished();
                }
                free(); // after finished, so state can be queried
            }
        }

        private final HarmonyCPOOL owner;

    }

    public void query_api_version(HarmonyServerHandle server_handle, int[] major_version, int[] minor_version, HarmonyNBTicket nb_ticket) {
        // A null handle counts as not backwards, so the worker path is taken and the blocking
        // method then returns early.
        boolean trpc_use_backwards = (server_handle != null) && (server_handle.backwards );
        boolean trpc_bypass = false;
        if (  !trpc_bypass ) {
            if (nb_ticket == null) {
                // In backwards mode without a ticket, the bridge is called directly on this
                // thread, with no worker.
                if (trpc_use_backwards) {
                    new BridgeCPOOL( ).query_api_version(server_handle,major_version,minor_version,nb_ticket);
                } else {
                    final HarmonyNBTicket ticket = new HarmonyNBTicket();
                    new trpc_nonblocking_CPOOL_query_api_version(this,server_handle,major_version,minor_version,ticket,( trpc_use_backwards ) ? 1 : 0).start();
                    // Waits for the worker's finished() call. By then the arrays hold their
                    // results.
                    ticket.block();
                    ticket.cancel();
                    Object ret_val = null;
                    int[] ticket_state = new int[1];
                    double[] fraction_complete = new double[1];
                    // The progress values are read into local arrays that are then discarded, so
                    // the caller gets no status.
                    ticket.check_progress(fraction_complete,ticket_state,new int[1]);
                }
            } else {
                // With a caller ticket, server_handle must be non-null because addFunction is
                // called on it. The worker is handed to the handle and this method returns without
                // waiting.
                nb_ticket.server_handle = server_handle;
                server_handle.addFunction(new trpc_nonblocking_CPOOL_query_api_version(this,server_handle,major_version,minor_version,nb_ticket,( trpc_use_backwards ) ? 1 : 0));
                Object ret_val = null;
            }
        }
    }

    /**
     * Worker for the local client query. It holds no server handle, so free only drops the ticket.
     */
    public static class trpc_nonblocking_CPOOL_client_api_version extends Thread {

        int[] major_version;
        int[] minor_version;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;

        public  trpc_nonblocking_CPOOL_client_api_version(HarmonyCPOOL owner, int[] major_version, int[] minor_version, HarmonyNBTicket nbticket, int trpc_use_backwards) {
            super("trpc_nonblocking_CPOOL_client_api_version_thread");
            this.owner = owner;
            this.major_version = major_version;
            this.minor_version = minor_version;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free() {
            nbticket = null;
        }

        /**
         * Unlike the server worker, there is no finally block, so an exception in the query skips
         * finished() and free().
         */
        public void run() {
            if (trpc_use_backwards == 0) {
                owner.trpc_blocking_CPOOL_client_api_version(major_version,minor_version,nbticket);
            } else {
                new BridgeCPOOL( ).client_api_version(major_version,minor_version,nbticket);
            }
            if (nbticket != null) {
                nbticket.finished();
            }
            free(); // after finished, so state can be queried
        }

        private final HarmonyCPOOL owner;

    }

    /**
     * Both arrays must be non-null with at least one element, since the worker writes index 0 of
     * each. The backwards path is never used here.
     */
    public void client_api_version(int[] major_version, int[] minor_version, HarmonyNBTicket nb_ticket) {
        boolean trpc_use_backwards = false;
        boolean trpc_bypass = false;
        if ((  !trpc_bypass ) && (  !trpc_use_backwards )) {
            if (nb_ticket == null) {
                if (trpc_use_backwards) {
                } else {
                    final HarmonyNBTicket ticket = new HarmonyNBTicket();
                    new trpc_nonblocking_CPOOL_client_api_version(this,major_version,minor_version,ticket,( trpc_use_backwards ) ? 1 : 0).start();
                    ticket.block();
                    ticket.cancel();
                    Object ret_val = null;
                    int[] ticket_state = new int[1];
                    double[] fraction_complete = new double[1];
                    ticket.check_progress(fraction_complete,ticket_state,new int[1]);
                }
            } else {
                // There is no server for this query, so the ticket's handle is cleared and the
                // worker is started directly rather than scheduled.
                nb_ticket.server_handle = null;
                new trpc_nonblocking_CPOOL_client_api_version(this,major_version,minor_version,nb_ticket,( trpc_use_backwards ) ? 1 : 0).start();
                Object ret_val = null;
            }
        }
    }

    /**
     * Writes the constants 1 and 2, passed through byte casts that leave them unchanged, into
     * major and minor. The ticket is not used.
     */
    void trpc_blocking_CPOOL_client_api_version(int[] major_version, int[] minor_version, HarmonyNBTicket nb_ticket) {
        major_version[0] = (byte) 1;
        minor_version[0] = (byte) 2;
    }

}
