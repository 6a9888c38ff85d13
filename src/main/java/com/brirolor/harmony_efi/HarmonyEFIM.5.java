package com.brirolor.harmony_efi;

import com.brirolor.harmony_bridge.BridgeEFIM;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

/**
 * Client stubs for the EFIM remote calls. Each call has a blocking method that marshals the
 * request and waits for the reply under the handle's lock. It also has a thread class that runs
 * that method or the bridge path, and a public entry point that picks between them.
 */
public class HarmonyEFIM {

    public int trpc_blocking_EFIM_createBDP(HarmonyServerHandle server_handle,
                                            byte[] username ,
                                            byte[] password ,
HarmonyNBTicket ticket) {

        int input_index;
        int output_index;
        int input_length, output_length;
        byte[] input_buffer, output_buffer;
        int[] status;
        int return_value;
        
        HarmonyServerHandle my_server_handle;
        long fish_counter;

        int trpc_version;
        int abort;
        int encrypt;

        input_length = 0;
        input_index = 0;
        output_length = 0;
        output_index = 0;
        abort = 0;
        input_buffer = null;
        output_buffer = null;
        return_value = 0;

        my_server_handle = server_handle;

        if (my_server_handle == null)
            return -12;


        // The fish counter is read and the call is made inside this lock, so each request on one
        // handle gets its counter and goes out before the next request can take one. All returns
        // below, including the early error return, release the lock.
        synchronized (my_server_handle.fish_state_mutex) {

        fish_counter = EFRPCUtility.getFishCounter(my_server_handle);
        // server_handle and my_server_handle are the same object here, so either name reads the
        // same version and encrypt flag.
        trpc_version = server_handle.trpc_version;
        encrypt = server_handle.encrypt;

        
            // one marker byte per string, plus the bytes and a terminator when present
            input_length += 1;
            if (username != null)
                input_length += EFRPCUtility.bytestrlen(username) + 1;

            input_length += 1;
            if (password != null)
                input_length += EFRPCUtility.bytestrlen(password) + 1;

        
            // The length is at least 2 here because of the two marker bytes, so the buffer is
            // always allocated.
            if (input_length > 0) {
            input_buffer = new byte[input_length];
            }

            // marker 16 flags a present string, 0 a null one
            if (password == null)
                input_buffer[input_index++] = 0;
            else {
                input_buffer[input_index++] = 16;
                int bu_length = EFRPCUtility.bytestrlen(password);
                System.arraycopy(password, 0, input_buffer, input_index, bu_length);

                // From version 12 on, this call always encrypts the string. Versions 10 and 11
                // encrypt only when the handle's encrypt flag is 1, and older versions never
                // encrypt. This differs from the other calls here, which only check the encrypt
                // flag.
                if (trpc_version >= 10 &&
                        (trpc_version >= 12 ? 1: encrypt) == 1) {
                    // In the encrypted path the terminator is written first and then encrypted
                    // along with the bytes. Example: a 3-byte password right after its marker at
                    // index 0 fills indexes 1..3, puts the terminator at 4, and the loop encrypts
                    // 1..4.
                    input_buffer[input_index+bu_length] = 0;
                    for (int i=input_index; i<input_index + bu_length + 1; i++)
                        input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], my_server_handle);
                    input_index += bu_length + 1;
                }
                else {
                    // In the plain path the terminator stays an unencrypted zero.
                    input_index += bu_length;
                    input_buffer[input_index++] = 0;
                }
            }

            if (username == null)
                input_buffer[input_index++] = 0;
            else {
                input_buffer[input_index++] = 16;
                int bu_length = EFRPCUtility.bytestrlen(username);
                System.arraycopy(username, 0, input_buffer, input_index, bu_length);

                if (trpc_version >= 10 &&
                        (trpc_version >= 12 ? 1: encrypt) == 1) {
                    input_buffer[input_index+bu_length] = 0;
                    for (int i=input_index; i<input_index + bu_length + 1; i++)
                        input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], my_server_handle);
                    input_index += bu_length + 1;
                }
                else {
                    input_index += bu_length;
                    input_buffer[input_index++] = 0;
                }
            }

            // A mismatch is only logged; the request is still sent with the buffer as built.
            if (input_index != input_length)
                System.err.println("EFIM_createBDP: ERROR: input_index " + input_index + " != input_length " + input_length);

            status = new int[1];
            status[0] = 0;
            if (abort != 0) {
                status[0] = -89;
                output_buffer = null;
            }

            // This check runs after the abort check, so a missing socket overrides an abort status
            // with -88.
            if (server_handle.m_socket == null) {
                status[0] = -88;
                output_buffer = null;
            }

            if (status[0] == 0) {
                // The status array is passed so the call can report a transport result through
                // status[0].
                output_buffer = server_handle.m_socket.trpc_call("EFIM_createBDP",
                        input_buffer, status, trpc_version,
                        1, 11, server_handle.timeout,
                        0, fish_counter,
ticket);
            }


            // A null reply with a non-negative status is turned into -1030, which the mapping
            // below reports as -10.
            if (output_buffer != null)
                output_length = output_buffer.length;
            else {
                if (status[0] >= 0)
                    status[0] = -1030;
            }

            // map transport errors to application error codes
            if (status[0] < 0) {
                if (status[0] == -2)
                    return_value = -2;
                else if (status[0] == -4)
                    return_value = -99;
                else if (status[0] == -90)
                    return_value = -102;
                else if (status[0] == -1027)
                    return_value = -103;
                else if (status[0] == -1030)
                    return_value = -10;
                else if (status[0] == -1035)
                    return_value = -60;
                else if (status[0] == -89)
                    return_value = -41;
                else if (status[0] == -88)
                    return_value = -12;
                else if (status[0] == -87)
                    return_value = -24;
                else
                    return_value = -100;

                return return_value;
            }

            // The reply must be exactly one 4-byte integer. A longer reply still has its first
            // four bytes decoded, but the result is replaced by -3.
            return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
            output_index += 4;

            if (output_index != output_length)
            {
                System.err.println("EFIM_createBDP: ERROR: output_index " + output_index + " != output_length " + output_length);
                return_value = -3;
            }

        } // END SYNC

        return return_value;
    }




    
    /**
     * Runs one createBDP request on its own thread and reports the result through the ticket. It
     * holds references to the caller's arrays, not copies, so callers should not change them until
     * the ticket finishes.
     */
    public class trpc_nonblocking_EFIM_createBDP extends java.lang.Thread {

        HarmonyServerHandle server_handle;

        byte[] username;
byte[] password;

HarmonyNBTicket nbticket;
        int trpc_use_backwards;

        public trpc_nonblocking_EFIM_createBDP(HarmonyServerHandle my_server_handle,
            byte[] my_username,
byte[] my_password,
HarmonyNBTicket my_nbticket,
            int my_trpc_use_backwards)
        {
            super("trpc_nonblocking_EFIM_createBDP_thread");
            server_handle = my_server_handle;

            username = my_username;
password = my_password;

nbticket = my_nbticket;
            trpc_use_backwards = my_trpc_use_backwards;

        }

        public void free()
        {
            server_handle = null;

            username = null;
password = null;

nbticket = null;
        }

        public void run()
        {
            int retval = 0;

// A value of 0 uses the direct RPC stub; any other value goes through the bridge.
if (trpc_use_backwards == 0) {
               retval = trpc_blocking_EFIM_createBDP(server_handle,
                username,
password,
                nbticket);
                    }
            else {
                
                BridgeEFIM bridge = new BridgeEFIM();
                retval = bridge.createBDP(server_handle,
                username,
password,
                nbticket);
                    }

            // finished is called only after the call returns, so a waiter on the ticket sees the
            // final return value.
            if(nbticket!=null)
                nbticket.finished(retval);

            // Drops the references once the result has been delivered, so a thread object that is
            // still reachable does not keep the arguments alive.
            this.free();
        }

    }

    /**
     * Without a ticket this returns the call's result. With a ticket it only queues the work on
     * the handle and returns 0 at once; the real result arrives through the ticket. A ticket with
     * a null handle fails here, because the handle's fields and addFunction are used directly.
     */
    public int createBDP(HarmonyServerHandle server_handle, byte[] username,byte[] password,HarmonyNBTicket ticket) {
        int retval = 0;

        int trpc_use_backwards = 0;
        int success = 0;

        // The bridge path is chosen only when a handle is present and its backwards flag is set. A
        // null handle takes the direct path, which returns -12.
        if (server_handle != null)
            if ( server_handle.backwards == true )
                trpc_use_backwards = 1;

        if ( success == 0 ) {
        if (ticket == null) {

            if (trpc_use_backwards != 0) {
                BridgeEFIM bridge = new BridgeEFIM();
                retval = bridge.createBDP(server_handle, username,password,ticket);
            }
            else {

                // The synchronous direct path still runs on a worker thread with a private ticket.
                // That ticket is passed into the RPC call, so the wait below goes through the same
                // ticket logic as asynchronous use.
                HarmonyNBTicket ticket2 = new HarmonyNBTicket();

trpc_nonblocking_EFIM_createBDP trpc_nonblocking_EFIM_createBDP_instance
                    = new trpc_nonblocking_EFIM_createBDP(server_handle, username,password,ticket2,trpc_use_backwards);

                ((java.lang.Thread)trpc_nonblocking_EFIM_createBDP_instance).start();
                // block waits for the worker's finished call; cancel then runs on a ticket that
                // has already finished.
                ticket2.block();
                ticket2.cancel();

                double[] progress = null; int[] status = null; int[] ret_val = null;
                progress = new double[1]; status = new int[1]; ret_val = new int[1];
                // check_progress fills the one-element arrays; only the return value is used.
                ticket2.check_progress(progress,status,ret_val);
                progress = null; status = null;

                retval = ret_val[0];
                ret_val = null;
            }
        }
        else {
            retval = 0;
            // The ticket is tied to the handle before the work is queued, so anything reading the
            // ticket can reach its handle.
            ticket.server_handle = server_handle;

trpc_nonblocking_EFIM_createBDP trpc_nonblocking_EFIM_createBDP_instance
                = new trpc_nonblocking_EFIM_createBDP(server_handle, username,password,ticket,trpc_use_backwards);

            // The handle runs this thread object later; this method does not start it itself.
            server_handle.addFunction(trpc_nonblocking_EFIM_createBDP_instance);
            trpc_nonblocking_EFIM_createBDP_instance = null;
        }
        }

        return retval;
    }


    
    /**
     * Same framing as createBDP, with three strings sent as value, key, JobID, the reverse of the
     * parameter order.
     */
    public int trpc_blocking_EFIM_setJobAttribute(HarmonyServerHandle server_handle,
                                            byte[] JobID ,
byte[] key ,
byte[] value ,
HarmonyNBTicket ticket) {

        int input_index;
        int output_index;
        int input_length, output_length;
        byte[] input_buffer, output_buffer;
        int[] status;
        int return_value;
        
        HarmonyServerHandle my_server_handle;
        long fish_counter;

        int trpc_version;
        int abort;
        int encrypt;

        input_length = 0;
        input_index = 0;
        output_length = 0;
        output_index = 0;
        abort = 0;
        input_buffer = null;
        output_buffer = null;
        return_value = 0;

        my_server_handle = server_handle;

        if (my_server_handle == null)
            return -12;


        synchronized (my_server_handle.fish_state_mutex) {

        fish_counter = EFRPCUtility.getFishCounter(my_server_handle);
        trpc_version = server_handle.trpc_version;
        encrypt = server_handle.encrypt;

        
            // one marker byte per string, plus the bytes and a terminator when present
            input_length += 1;
            if (JobID != null)
                input_length += EFRPCUtility.bytestrlen(JobID) + 1;

            input_length += 1;
            if (key != null)
                input_length += EFRPCUtility.bytestrlen(key) + 1;

            input_length += 1;
            if (value != null)
                input_length += EFRPCUtility.bytestrlen(value) + 1;

        
            if (input_length > 0) {
            input_buffer = new byte[input_length];
            }

            // marker 16 flags a present string, 0 a null one
            if (value == null)
                input_buffer[input_index++] = 0;
            else {
                input_buffer[input_index++] = 16;
                int bu_length = EFRPCUtility.bytestrlen(value);
                System.arraycopy(value, 0, input_buffer, input_index, bu_length);

                // Unlike createBDP, there is no version-12 override here. Strings are encrypted
                // only when the version is at least 10 and the encrypt flag is 1.
                if (trpc_version >= 10 &&
                        encrypt== 1) {
                    input_buffer[input_index+bu_length] = 0;
                    for (int i=input_index; i<input_index + bu_length + 1; i++)
                        input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], my_server_handle);
                    input_index += bu_length + 1;
                }
                else {
                    input_index += bu_length;
                    input_buffer[input_index++] = 0;
                }
            }

            if (key == null)
                input_buffer[input_index++] = 0;
            else {
                input_buffer[input_index++] = 16;
                int bu_length = EFRPCUtility.bytestrlen(key);
                System.arraycopy(key, 0, input_buffer, input_index, bu_length);

                if (trpc_version >= 10 &&
                        encrypt== 1) {
                    input_buffer[input_index+bu_length] = 0;
                    for (int i=input_index; i<input_index + bu_length + 1; i++)
                        input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], my_server_handle);
                    input_index += bu_length + 1;
                }
                else {
                    input_index += bu_length;
                    input_buffer[input_index++] = 0;
                }
            }

            if (JobID == null)
                input_buffer[input_index++] = 0;
            else {
                input_buffer[input_index++] = 16;
                int bu_length = EFRPCUtility.bytestrlen(JobID);
                System.arraycopy(JobID, 0, input_buffer, input_index, bu_length);

                if (trpc_version >= 10 &&
                        encrypt== 1) {
                    input_buffer[input_index+bu_length] = 0;
                    for (int i=input_index; i<input_index + bu_length + 1; i++)
                        input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], my_server_handle);
                    input_index += bu_length + 1;
                }
                else {
                    input_index += bu_length;
                    input_buffer[input_index++] = 0;
                }
            }

            if (input_index != input_length)
                System.err.println("EFIM_setJobAttribute: ERROR: input_index " + input_index + " != input_length " + input_length);

            status = new int[1];
            status[0] = 0;
            if (abort != 0) {
                status[0] = -89;
                output_buffer = null;
            }

            if (server_handle.m_socket == null) {
                status[0] = -88;
                output_buffer = null;
            }

            if (status[0] == 0) {
                // The result is decoded and checked the same way as in createBDP: exactly a 4-byte
                // integer, else -3.
                output_buffer = server_handle.m_socket.trpc_call("EFIM_setJobAttribute",
                        input_buffer, status, trpc_version,
                        1, 11, server_handle.timeout,
                        0, fish_counter,
ticket);
            }


            if (output_buffer != null)
                output_length = output_buffer.length;
            else {
                if (status[0] >= 0)
                    status[0] = -1030;
            }

            // map transport errors to application error codes
            if (status[0] < 0) {
                if (status[0] == -2)
                    return_value = -2;
                else if (status[0] == -4)
                    return_value = -99;
                else if (status[0] == -90)
                    return_value = -102;
                else if (status[0] == -1027)
                    return_value = -103;
                else if (status[0] == -1030)
                    return_value = -10;
                else if (status[0] == -1035)
                    return_value = -60;
                else if (status[0] == -89)
                    return_value = -41;
                else if (status[0] == -88)
                    return_value = -12;
                else if (status[0] == -87)
                    return_value = -24;
                else
                    return_value = -100;

                return return_value;
            }

            return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
            output_index += 4;

            if (output_index != output_length)
            {
                System.err.println("EFIM_setJobAttribute: ERROR: output_index " + output_index + " != output_length " + output_length);
                return_value = -3;
            }

        } // END SYNC

        return return_value;
    }




    
    public class trpc_nonblocking_EFIM_setJobAttribute extends java.lang.Thread {

        HarmonyServerHandle server_handle;

        byte[] JobID;
byte[] key;
byte[] value;

HarmonyNBTicket nbticket;
        int trpc_use_backwards;

        public trpc_nonblocking_EFIM_setJobAttribute(HarmonyServerHandle my_server_handle,
            byte[] my_JobID,
byte[] my_key,
byte[] my_value,
HarmonyNBTicket my_nbticket,
            int my_trpc_use_backwards)
        {
            super("trpc_nonblocking_EFIM_setJobAttribute_thread");
            server_handle = my_server_handle;

            JobID = my_JobID;
key = my_key;
value = my_value;

nbticket = my_nbticket;
            trpc_use_backwards = my_trpc_use_backwards;

        }

        public void free()
        {
            server_handle = null;

            JobID = null;
key = null;
value = null;

nbticket = null;
        }

        public void run()
        {
            int retval = 0;

if (trpc_use_backwards == 0) {
               retval = trpc_blocking_EFIM_setJobAttribute(server_handle,
                JobID,
key,
value,
                nbticket);
                    }
            else {
                
                BridgeEFIM bridge = new BridgeEFIM();
                retval = bridge.setJobAttribute(server_handle,
                JobID,
key,
value,
                nbticket);
                    }

            if(nbticket!=null)
                nbticket.finished(retval);

            this.free();
        }

    }

    /**
     * Same dispatch as createBDP: without a ticket it waits and returns the result; with a ticket
     * it queues the work and returns 0.
     */
    public int setJobAttribute(HarmonyServerHandle server_handle, byte[] JobID,byte[] key,byte[] value,HarmonyNBTicket ticket) {
        int retval = 0;

        int trpc_use_backwards = 0;
        int success = 0;

        if (server_handle != null)
            if ( server_handle.backwards == true )
                trpc_use_backwards = 1;

        if ( success == 0 ) {
        if (ticket == null) {

            if (trpc_use_backwards != 0) {
                BridgeEFIM bridge = new BridgeEFIM();
                retval = bridge.setJobAttribute(server_handle, JobID,key,value,ticket);
            }
            else {

                HarmonyNBTicket ticket2 = new HarmonyNBTicket();

trpc_nonblocking_EFIM_setJobAttribute trpc_nonblocking_EFIM_setJobAttribute_instance
                    = new trpc_nonblocking_EFIM_setJobAttribute(server_handle, JobID,key,value,ticket2,trpc_use_backwards);

                ((java.lang.Thread)trpc_nonblocking_EFIM_setJobAttribute_instance).start();
                ticket2.block();
                ticket2.cancel();

                double[] progress = null; int[] status = null; int[] ret_val = null;
                progress = new double[1]; status = new int[1]; ret_val = new int[1];
                ticket2.check_progress(progress,status,ret_val);
                progress = null; status = null;

                retval = ret_val[0];
                ret_val = null;
            }
        }
        else {
            retval = 0;
            ticket.server_handle = server_handle;

trpc_nonblocking_EFIM_setJobAttribute trpc_nonblocking_EFIM_setJobAttribute_instance
                = new trpc_nonblocking_EFIM_setJobAttribute(server_handle, JobID,key,value,ticket,trpc_use_backwards);

            server_handle.addFunction(trpc_nonblocking_EFIM_setJobAttribute_instance);
            trpc_nonblocking_EFIM_setJobAttribute_instance = null;
        }
        }

        return retval;
    }


    
    /**
     * No result is returned. Every failure, including a null handle, a missing socket or a
     * transport error, ends the method without telling the caller.
     */
    public void trpc_blocking_EFIM_signalSomething(HarmonyServerHandle server_handle,
                                            byte[] name ,
int count,
HarmonyNBTicket ticket) {

        int input_index;
        int output_index;
        int input_length, output_length;
        byte[] input_buffer, output_buffer;
        int[] status;
        
        HarmonyServerHandle my_server_handle;
        long fish_counter;

        int trpc_version;
        int abort;
        int encrypt;

        input_length = 0;
        input_index = 0;
        output_length = 0;
        output_index = 0;
        abort = 0;
        input_buffer = null;
        output_buffer = null;

        my_server_handle = server_handle;

        if (my_server_handle == null)
            return;


        synchronized (my_server_handle.fish_state_mutex) {

        fish_counter = EFRPCUtility.getFishCounter(my_server_handle);
        trpc_version = server_handle.trpc_version;
        encrypt = server_handle.encrypt;

        
            // one marker byte for the string, plus the bytes and a terminator when present
            input_length += 1;
            if (name != null)
                input_length += EFRPCUtility.bytestrlen(name) + 1;

            input_length += 4;

        
            if (input_length > 0) {
            input_buffer = new byte[input_length];
            }

            // The count goes first as a 4-byte integer encoded by the utility with the handle's
            // version and encrypt flag. The name follows, which is the reverse of the parameter
            // order.
            EFRPCUtility.int32ToBuffer(input_buffer, input_index, count, trpc_version, my_server_handle, encrypt);
            input_index += 4;

            // marker 16 flags a present string, 0 a null one
            if (name == null)
                input_buffer[input_index++] = 0;
            else {
                input_buffer[input_index++] = 16;
                int bu_length = EFRPCUtility.bytestrlen(name);
                System.arraycopy(name, 0, input_buffer, input_index, bu_length);

                // Encryption here depends only on the version being at least 10 and the encrypt
                // flag being 1.
                if (trpc_version >= 10 &&
                        encrypt== 1) {
                    input_buffer[input_index+bu_length] = 0;
                    for (int i=input_index; i<input_index + bu_length + 1; i++)
                        input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], my_server_handle);
                    input_index += bu_length + 1;
                }
                else {
                    input_index += bu_length;
                    input_buffer[input_index++] = 0;
                }
            }

            if (input_index != input_length)
                System.err.println("EFIM_signalSomething: ERROR: input_index " + input_index + " != input_length " + input_length);

            status = new int[1];
            status[0] = 0;
            if (abort != 0) {
                status[0] = -89;
                output_buffer = null;
            }

            if (server_handle.m_socket == null) {
                status[0] = -88;
                output_buffer = null;
            }

            if (status[0] == 0) {
                // This call passes 1 where createBDP and setJobAttribute pass 0 in the same
                // argument position. trpcDebugInit, which also returns nothing, passes 1 too.
                output_buffer = server_handle.m_socket.trpc_call("EFIM_signalSomething",
                        input_buffer, status, trpc_version,
                        1, 11, server_handle.timeout,
                        1, fish_counter,
ticket);
            }


            if (output_buffer != null)
                output_length = output_buffer.length;
            else {
                if (status[0] >= 0)
                    status[0] = -1030;
            }

            if (status[0] < 0) {
                return;
            }

            // No reply payload is read, so output_index stays 0. Any non-empty reply is only
            // logged.
            if ( output_index != output_length )
            {
                System.err.println("EFIM_signalSomething: ERROR: output_index " + output_index + " != output_length " + output_length);
            }

        } // END SYNC

        return;
    }




    
    public class trpc_nonblocking_EFIM_signalSomething extends java.lang.Thread {

        HarmonyServerHandle server_handle;

        byte[] name;
/**
 * count is a primitive copy, so free does not need to clear it.
 */
int count;

HarmonyNBTicket nbticket;
        int trpc_use_backwards;

        public trpc_nonblocking_EFIM_signalSomething(HarmonyServerHandle my_server_handle,
            byte[] my_name,
int my_count,
HarmonyNBTicket my_nbticket,
            int my_trpc_use_backwards)
        {
            super("trpc_nonblocking_EFIM_signalSomething_thread");
            server_handle = my_server_handle;

            name = my_name;
count = my_count;

nbticket = my_nbticket;
            trpc_use_backwards = my_trpc_use_backwards;

        }

        public void free()
        {
            server_handle = null;

            name = null;

nbticket = null;
        }

        public void run()
        {
            
if (trpc_use_backwards == 0) {
               trpc_blocking_EFIM_signalSomething(server_handle,
                name,
count,
                nbticket);
                    }
            else {
                
                BridgeEFIM bridge = new BridgeEFIM();
                bridge.signalSomething(server_handle,
                name,
count,
                nbticket);
                    }

            // finished is called without a value because this call has none to report.
            if(nbticket!=null)
                nbticket.finished();

            this.free();
        }

    }

    /**
     * Without a ticket this waits for completion but discards the outcome. With a ticket it only
     * queues the work.
     */
    public void signalSomething(HarmonyServerHandle server_handle, byte[] name,int count,HarmonyNBTicket ticket) {

        int trpc_use_backwards = 0;
        int success = 0;

        if (server_handle != null)
            if ( server_handle.backwards == true )
                trpc_use_backwards = 1;

        if ( success == 0 ) {
        if (ticket == null) {

            if (trpc_use_backwards != 0) {
                BridgeEFIM bridge = new BridgeEFIM();
                bridge.signalSomething(server_handle, name,count,ticket);
            }
            else {

                HarmonyNBTicket ticket2 = new HarmonyNBTicket();

trpc_nonblocking_EFIM_signalSomething trpc_nonblocking_EFIM_signalSomething_instance
                    = new trpc_nonblocking_EFIM_signalSomething(server_handle, name,count,ticket2,trpc_use_backwards);

                ((java.lang.Thread)trpc_nonblocking_EFIM_signalSomething_instance).start();
                ticket2.block();
                ticket2.cancel();

                double[] progress = null; int[] status = null; int[] ret_val = null;
                progress = new double[1]; status = new int[1]; ret_val = new int[1];
                ticket2.check_progress(progress,status,ret_val);
                // The values from check_progress are read but not used, since the call has no
                // result.
                progress = null; status = null; ret_val = null;

            }
        }
        else {
            ticket.server_handle = server_handle;

trpc_nonblocking_EFIM_signalSomething trpc_nonblocking_EFIM_signalSomething_instance
                = new trpc_nonblocking_EFIM_signalSomething(server_handle, name,count,ticket,trpc_use_backwards);

            server_handle.addFunction(trpc_nonblocking_EFIM_signalSomething_instance);
            trpc_nonblocking_EFIM_signalSomething_instance = null;
        }
        }

     }


    
    /**
     * Sends a request with no arguments and expects no reply payload. Failures end the method
     * silently.
     */
    public void trpc_blocking_EFIM_trpcDebugInit(HarmonyServerHandle server_handle,
HarmonyNBTicket ticket) {

        int input_index;
        int output_index;
        int input_length, output_length;
        byte[] input_buffer, output_buffer;
        int[] status;
        
        HarmonyServerHandle my_server_handle;
        long fish_counter;

        int trpc_version;
        int abort;
        int encrypt;

        input_length = 0;
        input_index = 0;
        output_length = 0;
        output_index = 0;
        abort = 0;
        input_buffer = null;
        output_buffer = null;

        my_server_handle = server_handle;

        if (my_server_handle == null)
            return;


        synchronized (my_server_handle.fish_state_mutex) {

        fish_counter = EFRPCUtility.getFishCounter(my_server_handle);
        trpc_version = server_handle.trpc_version;
        encrypt = server_handle.encrypt;

        

        
            // input_length is 0 here, so input_buffer stays null and null is what trpc_call
            // receives as the request body.
            if (input_length > 0) {
            input_buffer = new byte[input_length];
            }


            if (input_index != input_length)
                System.err.println("EFIM_trpcDebugInit: ERROR: input_index " + input_index + " != input_length " + input_length);

            status = new int[1];
            status[0] = 0;
            if (abort != 0) {
                status[0] = -89;
                output_buffer = null;
            }

            if (server_handle.m_socket == null) {
                status[0] = -88;
                output_buffer = null;
            }

            if (status[0] == 0) {
                output_buffer = server_handle.m_socket.trpc_call("EFIM_trpcDebugInit",
                        input_buffer, status, trpc_version,
                        1, 11, server_handle.timeout,
                        1, fish_counter,
ticket);
            }


            if (output_buffer != null)
                output_length = output_buffer.length;
            else {
                if (status[0] >= 0)
                    status[0] = -1030;
            }

            if (status[0] < 0) {
                return;
            }

            // Any non-empty reply is only logged, since nothing is read from it.
            if ( output_index != output_length )
            {
                System.err.println("EFIM_trpcDebugInit: ERROR: output_index " + output_index + " != output_length " + output_length);
            }

        } // END SYNC

        return;
    }




    
}
