package com.brirolor.harmony10;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

/**
 * Client wrapper for JOBM_prepareArchiveEx. The call runs on a worker thread that is queued on the
 * server handle.
 */
public class HarmonyJOBM
{
    ///
    /**
     * Inner class for handling JOBM_prepareArchiveEx function
     */
    public static class trpc_physical_trpc_nonblocking_JOBM_prepareArchiveEx extends Thread
    {
        final private HarmonyJOBM owner;

        HarmonySessionHandle session;
        byte[] job_id;
        boolean save_thumbnail;
        boolean save_raster;
        boolean archive_to_client;

        byte[][][] server_names;
        byte[][][] client_names;

        int[] num_files;

        byte[][] job_title;
        byte[][] user_name;
        byte[][] job_notes1;
        byte[][] job_notes2;
        byte[][] job_notes3;

        byte[] archive_path;
        byte[][] archive_name;
        boolean full_archive;

        HarmonyNBTicket nbticket;
        int trpc_use_backwards;

        public trpc_physical_trpc_nonblocking_JOBM_prepareArchiveEx(HarmonyJOBM parent,
                        HarmonySessionHandle session, byte[] job_id, boolean save_thumbnail,
                        boolean save_raster, boolean archive_to_client, byte[][][] server_names,
                        byte[][][] client_names, int[] num_files, byte[][] job_title,
                        byte[][] user_name, byte[][] job_notes1, byte[][] job_notes2,
                        byte[][] job_notes3, byte[] archive_path, byte[][] archive_name,
                        boolean full_archive, HarmonyNBTicket nbticket, int trpc_use_backwards)
        {
            super("trpc_physical_trpc_nonblocking_JOBM_prepareArchiveEx_thread");
            this.owner = parent;

            this.session = session;
            this.job_id = job_id;
            this.save_thumbnail = save_thumbnail;
            this.save_raster = save_raster;
            this.archive_to_client = archive_to_client;
            this.server_names = server_names;
            this.client_names = client_names;
            this.num_files = num_files;
            this.job_title = job_title;
            this.user_name = user_name;
            this.job_notes1 = job_notes1;
            this.job_notes2 = job_notes2;
            this.job_notes3 = job_notes3;
            this.archive_path = archive_path;
            this.archive_name = archive_name;
            this.full_archive = full_archive;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        /**
         * References are dropped once the result has been handed to the ticket, so the thread
         * object no longer keeps the caller's arrays alive.
         */
        public void free()
        {

            session = null;
            job_id = null;
            server_names = null;
            client_names = null;
            job_title = null;
            user_name = null;
            job_notes1 = null;
            job_notes2 = null;
            job_notes3 = null;
            archive_path = null;
            archive_name = null;
            nbticket = null;

        }

        public void run()
        {
            int ret = 0;
            // When trpc_use_backwards is nonzero, no call is made, and the ticket is finished with
            // 0.
            if (trpc_use_backwards == 0)
            {

                ret = owner.trpc_physical_trpc_blocking_JOBM_prepareArchiveEx(session,
                                job_id, save_thumbnail, save_raster, archive_to_client,
                                server_names, client_names, num_files, job_title,
                                user_name, job_notes1, job_notes2, job_notes3, archive_path,
                                archive_name, full_archive, nbticket);
            }

            // The ticket is finished before free(), so a waiter blocked on it sees the result
            // after the RPC returns.
            if (nbticket != null)
            {
                nbticket.finished(ret);
            }
            free();

        }
    };

    /**
	 * Wrapper for JOBM_prepareArchiveEx function.
	 * Without a ticket the call blocks until the worker thread has finished;
	 * with a ticket it returns at once.
	 */
    public int trpc_physical_JOBM_prepareArchiveEx(HarmonySessionHandle session,
                    byte[] job_id, boolean save_thumbnail, boolean save_raster,
                    boolean archive_to_client, byte[][][] server_names,
                    byte[][][] client_names, int[] num_files, byte[][] job_title,
                    byte[][] user_name, byte[][] job_notes1, byte[][] job_notes2,
                    byte[][] job_notes3, byte[] archive_path, byte[][] archive_name,
                    boolean full_archive, HarmonyNBTicket nbticket)
    {
        int ret = 0;
        boolean use_backwards = false;

        // use_backwards is always false here, so the worker always makes the blocking call.
        if (false == use_backwards)
        {
            if (nbticket == null)
            {
                if (!use_backwards)
                {
                    // This is a private ticket. The caller blocks on it until the worker finishes,
                    // and the result is then read back through check_progress.
                    HarmonyNBTicket new_nbticket = new HarmonyNBTicket();
                    trpc_physical_trpc_nonblocking_JOBM_prepareArchiveEx ctrpc =
                                    new trpc_physical_trpc_nonblocking_JOBM_prepareArchiveEx(
                                                    this, session, job_id, save_thumbnail, save_raster,
                                                    archive_to_client, server_names, client_names,
                                                    num_files, job_title, user_name, job_notes1,
                                                    job_notes2, job_notes3, archive_path, archive_name,
                                                    full_archive, new_nbticket,
                                                    use_backwards ? 1 : 0);
                    session.server_handle.addFunction(ctrpc);
                    new_nbticket.block();
                    new_nbticket.cancel();

                    double[] percent = new double[1];
                    int[] error = new int[1];
                    int[] return_val = new int[1];

                    // Only return_val is used. The percent and error values are ignored.
                    new_nbticket.check_progress(percent, error, return_val);
                    new_nbticket = null;
                    ret = return_val[0];
                }
            }
            else
            {
                // The caller's ticket is bound to this server before queuing. The result arrives
                // through nbticket.finished, and this method returns 0 at once.
                nbticket.server_handle = session.server_handle;

                trpc_physical_trpc_nonblocking_JOBM_prepareArchiveEx ctrpc =
                                new trpc_physical_trpc_nonblocking_JOBM_prepareArchiveEx(this,
                                                session, job_id, save_thumbnail, save_raster,
                                                archive_to_client, server_names, client_names,
                                                num_files, job_title, user_name, job_notes1,
                                                job_notes2, job_notes3, archive_path, archive_name,
                                                full_archive, nbticket, use_backwards ? 1 : 0);
                session.server_handle.addFunction(ctrpc);
                ret = 0;
            }
        }

        return ret;
    }

    /**
     * Wrapped function for JOBM_prepareArchiveEx 
     */
    public int trpc_physical_trpc_blocking_JOBM_prepareArchiveEx(
            HarmonySessionHandle session, byte[] job_id, boolean save_thumbnail,
            boolean save_raster, boolean archive_to_client, byte[][][] server_names,
            byte[][][] client_names, int[] num_files, byte[][] job_title,
            byte[][] user_name, byte[][] job_notes1, byte[][] job_notes2,
            byte[][] job_notes3, byte[] archive_path, byte[][] archive_name,
            boolean full_archive, HarmonyNBTicket nbticket)
    {

        int return_val = 0;
        int input_index = 0;
        int output_index = 0;
        byte[] input_buffer = null;
        byte[] output_buffer= null;
        int input_length = 0;
        int output_length = 0;
        int error_length;
        byte char_flag=0x10;
        boolean zero_string_byte = false;

        int trpc_version;
        int encrypt;
        int[] error = new int[1];
        int i;
        int phase = 0;
        HarmonyServerHandle server_handle = session.server_handle;
        boolean change_phase = false;
        long fish_counter;

        // -12 reports a missing server handle before any lock is taken.
        if (session.server_handle == null)
        {
            return -12;
        }

        // The fish counter, protocol version, encryption mode and terminator setting are read
        // under this lock, and the lock is held through the whole RPC and parse. Every byte is
        // encrypted or decrypted against the same server_handle state that the counter was taken
        // from.
        synchronized (server_handle.fish_state_mutex)
        {
            // Get the current fishstate 
            fish_counter = EFRPCUtility.getFishCounter(server_handle);

            // from HarmonyServerHandle 
            trpc_version = server_handle.trpc_version;
            encrypt = server_handle.encrypt;
            zero_string_byte = server_handle.zero_terminator;

            // in parameter input buffer length
            do
            {
                // The size here must match, byte for byte, what is written below. It counts 20
                // bytes of integers (full_archive, the three other booleans and the session
                // handle), 11 one-byte presence flags, and each non-null string's length plus a
                // terminator. For example, job_id "AB" with a null archive_path gives 20 + 11 + 3
                // = 34.
                input_length += 4;
                // This is the archive_name flag. Output-only containers send just one flag byte
                // and never their contents.
                input_length++;
                // job_id and archive_path are the only arguments whose bytes go to the server. All
                // the other arrays are results filled in after the call.
                if (job_id != null)
                {
                    input_length += EFRPCUtility.bytestrlen(job_id) + 1;
                }
                input_length += 4;
                input_length += 4;
                input_length += 4;
                input_length++;
                input_length++;
                input_length++;
                input_length++;
                input_length++;
                input_length++;
                input_length++;
                input_length++;
                input_length++;
                if (archive_path != null)
                {
                    input_length += EFRPCUtility.bytestrlen(archive_path) + 1;
                }
                input_length++;
                input_length += 4;

            } while (false);

            // input_length always includes the 20 fixed bytes, so the buffer is always allocated.
            if (input_length > 0)
            {
                input_buffer = new byte[input_length];
            }

            // Copy in parameters to the input buffer 
            // boolean full_archive; 
            EFRPCUtility.booleanToBuffer(input_buffer, input_index, full_archive, trpc_version,
                            server_handle, encrypt);
            input_index += 4;

            // byte[] archive_name container 
            if (archive_name == null)
            {
                input_buffer[input_index++] = 0;
            }
            else
            {
                // archive_name is an output. The flag only tells the server whether the caller
                // wants it back.
                input_buffer[input_index++] = char_flag;
            }

            // byte[] archive_path; 
            if (archive_path == null)
            {
                input_buffer[input_index++] = 0;
            }
            else
            {
                int str_len = EFRPCUtility.bytestrlen(archive_path);
                input_buffer[input_index++] = char_flag;
                System.arraycopy(archive_path, 0, input_buffer, input_index, str_len);
                // With encryption, the terminator is set before the loop, so it is encrypted along
                // with the text. Both branches advance the index by str_len + 1, which keeps
                // input_length correct.
                if (trpc_version >= 10 && encrypt == 1)
                {
                    input_buffer[input_index + str_len] = 0;
                    for (i = input_index; i < input_index + str_len + 1; i++)
                    {
                        input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
                    }
                    input_index += str_len + 1;
                }
                else
                {
                    input_index += str_len;

                    // terminate the string 
                    input_buffer[input_index++] = 0;
                }
            }

            // byte[] job_notes3 container 
            if (job_notes3 == null)
            {
                input_buffer[input_index++] = 0;
            }
            else
            {
                input_buffer[input_index++] = char_flag;
            }

            // byte[] job_notes2 container 
            if (job_notes2 == null)
            {
                input_buffer[input_index++] = 0;
            }
            else
            {
                input_buffer[input_index++] = char_flag;
            }

            // byte[] job_notes1 container 
            if (job_notes1 == null)
            {
                input_buffer[input_index++] = 0;
            }
            else
            {
                input_buffer[input_index++] = char_flag;
            }

            // byte[] user_name container 
            if (user_name == null)
            {
                input_buffer[input_index++] = 0;
            }
            else
            {
                input_buffer[input_index++] = char_flag;
            }

            // byte[] job_title container 
            if (job_title == null)
            {
                input_buffer[input_index++] = 0;
            }
            else
            {
                input_buffer[input_index++] = char_flag;
            }

            // int[] num_files container 
            if (num_files == null)
            {
                input_buffer[input_index++] = 0;
            }
            else
            {
                input_buffer[input_index++] = char_flag;
            }

            // byte[][] client_names container 
            if (client_names == null)
            {
                input_buffer[input_index++] = 0;
            }
            else
            {
                input_buffer[input_index++] = char_flag;
            }

            // byte[][] server_names container 
            if (server_names == null)
            {
                input_buffer[input_index++] = 0;
            }
            else
            {
                input_buffer[input_index++] = char_flag;
            }

            // boolean archive_to_client; 
            EFRPCUtility.booleanToBuffer(input_buffer, input_index, archive_to_client,
                            trpc_version, server_handle, encrypt);
            input_index += 4;

            // boolean save_raster; 
            EFRPCUtility.booleanToBuffer(input_buffer, input_index, save_raster, trpc_version,
                            server_handle, encrypt);
            input_index += 4;

            // boolean save_thumbnail; 
            EFRPCUtility.booleanToBuffer(input_buffer, input_index, save_thumbnail, trpc_version,
                            server_handle, encrypt);
            input_index += 4;

            // byte[] job_id container 
            if (job_id == null)
            {
                input_buffer[input_index++] = 0;
            }
            else
            {
                int str_len = EFRPCUtility.bytestrlen(job_id);
                input_buffer[input_index++] = char_flag;
                System.arraycopy(job_id, 0, input_buffer, input_index, str_len);
                // This uses the same encoding as archive_path. The terminator is placed first so
                // the encrypted range covers str_len + 1 bytes.
                if (trpc_version >= 10 && encrypt == 1)
                {
                    input_buffer[input_index + str_len] = 0;
                    for (i = input_index; i < input_index + str_len + 1; i++)
                    {
                        input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
                    }
                    input_index += str_len + 1;
                }
                else
                {
                    input_index += str_len;

                    // terminate the string 
                    input_buffer[input_index++] = 0;
                }
            }

            // int( session-handle); 
            // last in the in-parameter list
            EFRPCUtility.int32ToBuffer(input_buffer, input_index, session.secure_handle,
                            trpc_version, server_handle, encrypt);
            input_index += 4;

            // A mismatch is only logged, and the call still goes ahead with the buffer as built.
            if (input_index != input_length)
            {
                System.err.println("JOBM_prepareArchiveEx: ERROR: input_index " + input_index
                                + " != input_length " + input_length);
            }

            error[0] = 0;

            if (change_phase)
            {

                error[0] = -89;
                output_buffer = null; // to signal an error to the client function 
            }
            else
            {
                // only call the server function if there is a socket 
                if (session.server_handle.m_socket == null)
                {
                    error[0] = -88;
                    output_buffer = null; // to signal an error to the client function 
                }
                else
                {
                    // make the rpc-call 
                    output_buffer = session.server_handle.m_socket.trpc_call("JOBM_prepareArchiveEx",
                                    input_buffer, error, trpc_version, 3, 22,
                                    session.server_handle.timeout, phase, fish_counter, nbticket);
                }
            }

            // length of the returned buffer 
            if (output_buffer != null)
            {
                output_length = output_buffer.length;
            }
            else
            {
                // A null buffer with a non-negative error is turned into -1030, so every path
                // without a buffer ends in the error switch.
                if (error[0] >= 0)
                {
                    // no buffer although no error was reported 
                    error[0] = -1030;
                }
            }

            // handle errors
            if (error[0] < 0)
            {
                // translate error[0] to the return value for the client function 
                error_length = error[0];
                // This translates transport error codes into this function's return codes. Any
                // code not listed here becomes -100.
                switch (error_length)
                {
                    case -2:
                        return_val = -2;
                        break;
                    case -4:
                        return_val = -99;
                        break;
                    case -90:
                        return_val = -102;
                        break;
                    case -1027:
                        return_val = -103;
                        break;
                    case -1030:
                        return_val = -10;
                        break;
                    case -1035:
                        return_val = -60;
                        break;
                    case -89:
                        return_val = -41;
                        break;
                    case -88:
                        return_val = -12;
                        break;
                    case -87:
                        return_val = -24;
                        break;
                    default:
                        return_val = -100;
                }
            }
            else
            {
                // out-parameter with same typ as return parameter-typ
                return_val = EFRPCUtility.bufferToint32(output_buffer, output_index,
                                trpc_version, server_handle, encrypt);
                output_index += 4;

                // byte[] archive_name container 
                if (archive_name != null)
                {
                    if (output_buffer[output_index++] == 0)
                    {
                        // archive_name is null 
                        archive_name[0] = null;
                    }
                    else
                    {
                        int[] string_len = new int[1];
                        // bufferToString reports how many bytes it consumed through string_len,
                        // and the index advances by exactly that amount.
                        archive_name[0] = EFRPCUtility.bufferToString(output_buffer, output_index, zero_string_byte,
                                        trpc_version, server_handle, string_len, encrypt);
                        output_index += string_len[0];
                    }
                }
                else
                {
                    if (output_buffer[output_index++] != 0)
                    {
                        // not requested by the caller; nothing is skipped 
                        int[] string_len = new int[1];
                        output_index += string_len[0];
                    }
                }

                // byte[] job_notes3 container 
                if (job_notes3 != null)
                {
                    if (output_buffer[output_index++] == 0)
                    {
                        // job_notes3 is null 
                        job_notes3[0] = null;
                    }
                    else
                    {
                        // normal string 
                        int[] string_len = new int[1];
                        job_notes3[0] = EFRPCUtility.bufferToString(output_buffer, output_index, zero_string_byte,
                                        trpc_version, server_handle, string_len, encrypt);
                        output_index += string_len[0];
                    }
                }
                else
                {
                    if (output_buffer[output_index++] != 0)
                    {
                        int[] string_len = new int[1];
                        output_index += string_len[0];
                    }
                }

                // byte[] job_notes2 container 
                if (job_notes2 != null)
                {
                    if (output_buffer[output_index++] == 0)
                    {
                        // job_notes2 is null 
                        job_notes2[0] = null;
                    }
                    else
                    {
                        // normal string 
                        int[] string_len = new int[1];
                        job_notes2[0] = EFRPCUtility.bufferToString(output_buffer, output_index, zero_string_byte,
                                        trpc_version, server_handle, string_len, encrypt);
                        output_index += string_len[0];
                    }
                }
                else
                {
                    if (output_buffer[output_index++] != 0)
                    {
                        int[] string_len = new int[1];
                        output_index += string_len[0];
                    }
                }

                // byte[] job_notes1 container 
                if (job_notes1 != null)
                {
                    if (output_buffer[output_index++] == 0)
                    {
                        // job_notes1 is null 
                        job_notes1[0] = null;
                    }
                    else
                    {
                        // normal string 
                        int[] string_len = new int[1];
                        job_notes1[0] = EFRPCUtility.bufferToString(output_buffer, output_index, zero_string_byte,
                                        trpc_version, server_handle, string_len, encrypt);
                        output_index += string_len[0];
                    }
                }
                else
                {
                    if (output_buffer[output_index++] != 0)
                    {
                        int[] string_len = new int[1];
                        output_index += string_len[0];
                    }
                }

                // byte[] user_name container 
                if (user_name != null)
                {
                    if (output_buffer[output_index++] == 0)
                    {
                        // user_name is null 
                        user_name[0] = null;
                    }
                    else
                    {
                        // normal string 
                        int[] string_len = new int[1];
                        user_name[0] = EFRPCUtility.bufferToString(output_buffer, output_index, zero_string_byte,
                                        trpc_version, server_handle, string_len, encrypt);
                        output_index += string_len[0];
                    }
                }
                else
                {
                    if (output_buffer[output_index++] != 0)
                    {
                        int[] string_len = new int[1];
                        output_index += string_len[0];
                    }
                }

                // byte[] job_title container 
                if (job_title != null)
                {
                    if (output_buffer[output_index++] == 0)
                    {
                        // job_title is null 
                        job_title[0] = null;
                    }
                    else
                    {
                        // normal string 
                        int[] string_len = new int[1];
                        job_title[0] = EFRPCUtility.bufferToString(output_buffer, output_index, zero_string_byte,
                                        trpc_version, server_handle, string_len, encrypt);
                        output_index += string_len[0];
                    }
                }
                else
                {
                    if (output_buffer[output_index++] != 0)
                    {
                        int[] string_len = new int[1];
                        output_index += string_len[0];
                    }
                }

                // int(num_files); 
                if (num_files != null)
                {
                    if (output_buffer[output_index++] == 0)
                    {
                        // num_files is null 
                        num_files = null;
                    }
                    else
                    {
                        // normal  integer 
                        num_files[0] = EFRPCUtility.bufferToint32(output_buffer, output_index,
                                        trpc_version, server_handle, encrypt);
                        output_index += 4;

                        // every file entry occupies at least one byte of the remaining buffer 
                        if (num_files[0] > output_length - output_index)
                        {
                            System.err.println("JOBM_prepareArchiveEx: ERROR: num_files " + num_files[0]
                                            + " exceeds remaining output_length " + (output_length - output_index));
                            return -3;
                        }
                    }
                }
                else
                {

                    if (output_buffer[output_index++] != 0)
                    {
                        // skip the unrequested integer 
                        output_index += 4;
                    }
                }

                // byte[][] (*)client_names container 
                if (client_names != null)
                {
                    if (output_buffer[output_index++] == 0)
                    {
                        // client_names is null 
                        client_names[0] = null;
                    }
                    else
                    {
                        // container for multidimensional array 
                        if (num_files[0] <= 0)
                        {
                            client_names[0] = null;
                        }
                        else
                        {
                            client_names[0] = new byte[num_files[0]][];
                        }
                        for (i = 0; i < num_files[0]; i++)
                        {
                        }
                        for (i = 0; i < num_files[0]; i++)
                        {
                            // Protocol versions before 2 send no per-element flag, so every
                            // element is read as a present string.
                            if (trpc_version >= 2)
                            {
                                char_flag = output_buffer[output_index++];
                            }
                            else
                            {
                                char_flag = 0x10;
                            }
                            if (char_flag == 0)
                            {
                                // null string 
                                client_names[0][i] = null;
                            }
                            else
                            {
                                int[] string_len = new int[1];
                                client_names[0][i] = EFRPCUtility.bufferToString(output_buffer, output_index, zero_string_byte,
                                                trpc_version, server_handle, string_len, encrypt);
                                output_index += string_len[0];
                            }
                        }
                    }
                }
                else
                {
                    if (output_buffer[output_index++] != 0)
                    {
                        for (i = 0; i < num_files[0]; i++)
                        {
                            if (trpc_version >= 2)
                            {
                                char_flag = output_buffer[output_index++];
                            }
                            else
                            {
                                char_flag = 0x10;
                            }

                            if (char_flag != 0)
                            {
                                int[] string_len = new int[1];
                                output_index += string_len[0];
                            }
                        }
                    }
                }

                // byte[][] (*)server_names container 
                if (server_names != null)
                {
                    if (output_buffer[output_index++] == 0)
                    {
                        // server_names is null 
                        server_names[0] = null;
                    }
                    else
                    {
                        // container for multidimensional array 
                        if (num_files[0] <= 0)
                        {
                            server_names[0] = null;
                        }
                        else
                        {
                            server_names[0] = new byte[num_files[0]][];
                        }

                        for (i = 0; i < num_files[0]; i++)
                        {
                        }
                        for (i = 0; i < num_files[0]; i++)
                        {
                            if (trpc_version >= 2)
                            {
                                char_flag = output_buffer[output_index++];
                            }
                            else
                            {
                                char_flag = 0x10;
                            }

                            if (char_flag == 0)
                            {
                                // null string
                                server_names[0][i] = null;
                            }
                            else
                            {
                                int[] string_len = new int[1];
                                server_names[0][i] = EFRPCUtility.bufferToString(output_buffer, output_index, zero_string_byte,
                                                trpc_version, server_handle, string_len, encrypt);
                                output_index += string_len[0];
                            }
                        }
                    }
                }
                else
                {
                    if (output_buffer[output_index++] != 0)
                    {
                        for (i = 0; i < num_files[0]; i++)
                        {
                            if (trpc_version >= 2)
                            {
                                char_flag = output_buffer[output_index++];
                            }
                            else
                            {
                                char_flag = 0x10;
                            }

                            if (char_flag != 0)
                            {
                                int[] string_len = new int[1];
                                output_index += string_len[0];
                            }
                        }
                    }
                }

                // check proper parsing 
                if (output_index != output_length)
                {
                    System.err.println("JOBM_prepareArchiveEx: ERROR: output_index " + output_index
                                    + " != output_length " + output_length);
                    return_val = -3;
                }
            }

        }
        return return_val;
    }
}
