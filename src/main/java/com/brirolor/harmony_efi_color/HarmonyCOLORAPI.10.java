package com.brirolor.harmony_efi_color;

import com.brirolor.harmony_bridge.BridgeCOLORAPI;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

/**
 * Class: HarmonyCOLORAPI
 *
 */
public 
class HarmonyCOLORAPI {

    /**
     * Method: ICCM_writeProfile
     * @param _icc_handle HarmonySessionHandle 
     * @param _profile_data byte[] 
     * @param _profile_size int 
     * @param _profile_id long[] 
     * @param _nbticket HarmonyNBTicket 
     * @return int 
     */
    public 
	  int ICCM_writeProfile(HarmonySessionHandle _icc_handle , byte[] _profile_data , int _profile_size , long[] _profile_id , HarmonyNBTicket _nbticket)
    {
        int result = 0;

        int trpc_use_backwards = 0;

        int fishdone = 0;

        // The bridge-or-RPC choice is made once, at call time, and carried into the worker. A
        // later change to backwards does not affect a call already in progress.
        if ((_icc_handle.server_handle != null) && (_icc_handle.server_handle.backwards == true))
        {
            trpc_use_backwards = 1;
        }


        if (fishdone == 0)
        {
            // With no ticket, the call is synchronous. In backwards mode the bridge runs on the
            // caller's thread. Otherwise a worker thread runs the RPC while this thread waits on a
            // private ticket.
            if (_nbticket == null)
            {
                if (trpc_use_backwards != 0)
                {
                    BridgeCOLORAPI bk = new BridgeCOLORAPI();
                    result = bk.ICCM_writeProfile(_icc_handle, _profile_data, _profile_size, _profile_id, _nbticket);
                }
                else
                {
                    HarmonyNBTicket nbticket = new HarmonyNBTicket();

                    trpc_nonblocking_ICCM_writeProfile th = new trpc_nonblocking_ICCM_writeProfile(this, _icc_handle, _profile_data, _profile_size, _profile_id, nbticket, trpc_use_backwards);
                    th.start();

                    // wait in block
                    nbticket.block();

                    // By this point the worker has called finished, so the exit code read from
                    // check_progress is the RPC result.
                    nbticket.cancel();

                    // return the results
                    double[] progress =new double[1];
                    int[] currentpage =new int[1];
                    int[] exitcode =new int[1];
                    nbticket.check_progress(progress, currentpage, exitcode);

                    nbticket = null;
                    result = exitcode[0];
                }
            }
            else
            {

                // With a caller-supplied ticket, the call only queues the work and returns 0 at
                // once. The real result reaches the caller through the ticket. This path requires
                // a non-null server handle, which addFunction is called on.
                result = 0;

                // link in the server handle
                _nbticket.server_handle = _icc_handle.server_handle;

                trpc_nonblocking_ICCM_writeProfile th = new trpc_nonblocking_ICCM_writeProfile(this, _icc_handle, _profile_data, _profile_size, _profile_id, _nbticket, trpc_use_backwards);

                // queue the task on the server handle
                _icc_handle.server_handle.addFunction( th );

                _nbticket = null;
            }
        }

        return result;
    }

    /**
     * Class: trpc_nonblocking_ICCM_baseProfile
     *
     */
    public  
	  static    
    class trpc_nonblocking_ICCM_baseProfile extends Thread
    {
        HarmonySessionHandle icc_handle;
        byte[] profile_id;
        byte[][] options;
        int options_dimension_1_size;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyCOLORAPI this$0;


        /**
         */
        public
            trpc_nonblocking_ICCM_baseProfile(HarmonyCOLORAPI _parent, HarmonySessionHandle _icc_handle, byte[] _profile_id , byte[][] _options , int _options_dimension_1_size 
                        , HarmonyNBTicket _nbticket , int _trpc_use_backwards) 
            {
                super("trpc_nonblocking_ICCM_baseProfile_thread");

                this$0 = _parent;
                icc_handle = _icc_handle;
                profile_id = _profile_id;
                options = _options;
                options_dimension_1_size = _options_dimension_1_size;
                nbticket = _nbticket;
                trpc_use_backwards = _trpc_use_backwards;
            }

        /**
         * Drops references once the call is done, so a finished thread object keeps no buffers or
         * handles alive.
         */
        public void free()
        {
            icc_handle = null;
            profile_id = null;
            options = null;
            nbticket = null;
        }

        public void run()
        {
            int result = 0;

            if (trpc_use_backwards == 0)
            {
                result = this$0.trpc_blocking_ICCM_baseProfile(icc_handle, profile_id, options, options_dimension_1_size, nbticket);
            }
            else
            {
                BridgeCOLORAPI bk = new BridgeCOLORAPI();
                result = bk.ICCM_baseProfile(icc_handle, profile_id, options, options_dimension_1_size, nbticket);
            }

            // The ticket is told the result before free() clears the fields. Swapping these two
            // steps would lose the ticket reference.
            if (nbticket != null)
            {
                nbticket.finished(result);
            }

            // free thread resources
            free();

        }

    };

    /**
     * Method: ICCM_baseProfile
     * @param _icc_handle HarmonySessionHandle 
     * @param _profile_id byte[] 
     * @param _options byte[][] 
     * @param _options_dimension_1_size int 
     * @param _nbticket HarmonyNBTicket 
     * @return int 
     */
    public 
	  int ICCM_baseProfile(HarmonySessionHandle _icc_handle , byte[] _profile_id , byte[][] _options , int _options_dimension_1_size , HarmonyNBTicket _nbticket)
    {
        int result = 0;

        int trpc_use_backwards = 0;

        int fishdone = 0;

        if ((_icc_handle.server_handle != null) && (_icc_handle.server_handle.backwards == true))
        {
            trpc_use_backwards = 1;
        }


        if (fishdone == 0)
        {
            if (_nbticket == null)
            {
                if (trpc_use_backwards != 0)
                {
                    BridgeCOLORAPI bk = new BridgeCOLORAPI();
                    result = bk.ICCM_baseProfile(_icc_handle, _profile_id, _options, _options_dimension_1_size, _nbticket);
                }
                else
                {
                    HarmonyNBTicket nbticket = new HarmonyNBTicket();

                    trpc_nonblocking_ICCM_baseProfile th = new trpc_nonblocking_ICCM_baseProfile(this, _icc_handle, _profile_id, _options, _options_dimension_1_size, nbticket, trpc_use_backwards);
                    th.start();

                    // wait in block
                    nbticket.block();

                    nbticket.cancel();

                    // return the results
                    double[] progress =new double[1];
                    int[] currentpage =new int[1];
                    int[] exitcode =new int[1];
                    nbticket.check_progress(progress, currentpage, exitcode);

                    nbticket = null;
                    result = exitcode[0];
                }
            }
            else
            {

                result = 0;

                // link in the server handle
                _nbticket.server_handle = _icc_handle.server_handle;

                trpc_nonblocking_ICCM_baseProfile th = new trpc_nonblocking_ICCM_baseProfile(this, _icc_handle, _profile_id, _options, _options_dimension_1_size, _nbticket, trpc_use_backwards);

                // queue the task on the server handle
                _icc_handle.server_handle.addFunction( th );

                _nbticket = null;
            }
        }

        return result;
    }

    /**
     * Class: trpc_nonblocking_ICCM_fromDataset
     *
     */
    public  
	  static    
    class trpc_nonblocking_ICCM_fromDataset extends Thread
    {
        HarmonySessionHandle icc_handle;
        s_color_dataset pdataset;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyCOLORAPI this$0;


        /**
         */
        public
            trpc_nonblocking_ICCM_fromDataset(HarmonyCOLORAPI _parent, HarmonySessionHandle _icc_handle, s_color_dataset _pdataset , HarmonyNBTicket _nbticket , int _trpc_use_backwards) 
            {
                super("trpc_nonblocking_ICCM_fromDataset_thread");

                this$0 = _parent;
                icc_handle = _icc_handle;
                pdataset = _pdataset;
                nbticket = _nbticket;
                trpc_use_backwards = _trpc_use_backwards;
            }

        public void free()
        {
            icc_handle = null;
            pdataset = null;
            nbticket = null;
        }

        public void run()
        {
            int result = 0;

            if (trpc_use_backwards == 0)
            {
                result = this$0.trpc_blocking_ICCM_fromDataset(icc_handle, pdataset, nbticket);
            }
            else
            {
                BridgeCOLORAPI bk = new BridgeCOLORAPI();
                result = bk.ICCM_fromDataset(icc_handle, pdataset, nbticket);
            }

            if (nbticket != null)
            {
                nbticket.finished(result);
            }

            // free thread resources
            free();

        }

    };

    /**
     * Method: ICCM_fromDataset
     * @param _icc_handle HarmonySessionHandle 
     * @param _pdataset s_color_dataset 
     * @param _nbticket HarmonyNBTicket 
     * @return int 
     */
    public 
	  int ICCM_fromDataset(HarmonySessionHandle _icc_handle , s_color_dataset _pdataset , HarmonyNBTicket _nbticket)
    {
        int result = 0;

        int trpc_use_backwards = 0;

        int fishdone = 0;

        if ((_icc_handle.server_handle != null) && (_icc_handle.server_handle.backwards == true))
        {
            trpc_use_backwards = 1;
        }


        if (fishdone == 0)
        {
            if (_nbticket == null)
            {
                if (trpc_use_backwards != 0)
                {
                    BridgeCOLORAPI bk = new BridgeCOLORAPI();
                    result = bk.ICCM_fromDataset(_icc_handle, _pdataset, _nbticket);
                }
                else
                {
                    HarmonyNBTicket nbticket = new HarmonyNBTicket();

                    trpc_nonblocking_ICCM_fromDataset th = new trpc_nonblocking_ICCM_fromDataset(this, _icc_handle, _pdataset, nbticket, trpc_use_backwards);
                    th.start();

                    // wait in block
                    nbticket.block();

                    nbticket.cancel();

                    // return the results
                    double[] progress =new double[1];
                    int[] currentpage =new int[1];
                    int[] exitcode =new int[1];
                    nbticket.check_progress(progress, currentpage, exitcode);

                    nbticket = null;
                    result = exitcode[0];
                }
            }
            else
            {

                result = 0;

                // link in the server handle
                _nbticket.server_handle = _icc_handle.server_handle;

                trpc_nonblocking_ICCM_fromDataset th = new trpc_nonblocking_ICCM_fromDataset(this, _icc_handle, _pdataset, _nbticket, trpc_use_backwards);

                // queue the task on the server handle
                _icc_handle.server_handle.addFunction( th );

                _nbticket = null;
            }
        }

        return result;
    }

    /**
     * Class: trpc_nonblocking_ICCM_closeProfile
     *
     */
    public  
	  static    
    class trpc_nonblocking_ICCM_closeProfile extends Thread
    {
        HarmonySessionHandle icc_handle;
        byte[][] profile_id;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyCOLORAPI this$0;


        /**
         */
        public
            trpc_nonblocking_ICCM_closeProfile(HarmonyCOLORAPI _parent, HarmonySessionHandle _icc_handle, byte[][] _profile_id , HarmonyNBTicket _nbticket , int _trpc_use_backwards) 
            {
                super("trpc_nonblocking_ICCM_closeProfile_thread");

                this$0 = _parent;
                icc_handle = _icc_handle;
                profile_id = _profile_id;
                nbticket = _nbticket;
                trpc_use_backwards = _trpc_use_backwards;
            }

        public void free()
        {
            icc_handle = null;
            profile_id = null;
            nbticket = null;
        }

        public void run()
        {
            int result = 0;

            if (trpc_use_backwards == 0)
            {
                result = this$0.trpc_blocking_ICCM_closeProfile(icc_handle, profile_id, nbticket);
            }
            else
            {
                BridgeCOLORAPI bk = new BridgeCOLORAPI();
                result = bk.ICCM_closeProfile(icc_handle, profile_id, nbticket);
            }

            if (nbticket != null)
            {
                nbticket.finished(result);
            }

            // free thread resources
            free();

        }

    };

    /**
     * Method: ICCM_closeProfile
     * @param _icc_handle HarmonySessionHandle 
     * @param _profile_id byte[][] 
     * @param _nbticket HarmonyNBTicket 
     * @return int 
     */
    public 
	  int ICCM_closeProfile(HarmonySessionHandle _icc_handle , byte[][] _profile_id , HarmonyNBTicket _nbticket)
    {
        int result = 0;

        int trpc_use_backwards = 0;

        int fishdone = 0;

        if ((_icc_handle.server_handle != null) && (_icc_handle.server_handle.backwards == true))
        {
            trpc_use_backwards = 1;
        }


        if (fishdone == 0)
        {
            if (_nbticket == null)
            {
                if (trpc_use_backwards != 0)
                {
                    BridgeCOLORAPI bk = new BridgeCOLORAPI();
                    result = bk.ICCM_closeProfile(_icc_handle, _profile_id, _nbticket);
                }
                else
                {
                    HarmonyNBTicket nbticket = new HarmonyNBTicket();

                    trpc_nonblocking_ICCM_closeProfile th = new trpc_nonblocking_ICCM_closeProfile(this, _icc_handle, _profile_id, nbticket, trpc_use_backwards);
                    th.start();

                    // wait in block
                    nbticket.block();

                    nbticket.cancel();

                    // return the results
                    double[] progress =new double[1];
                    int[] currentpage =new int[1];
                    int[] exitcode =new int[1];
                    nbticket.check_progress(progress, currentpage, exitcode);

                    nbticket = null;
                    result = exitcode[0];
                }
            }
            else
            {

                result = 0;

                // link in the server handle
                _nbticket.server_handle = _icc_handle.server_handle;

                trpc_nonblocking_ICCM_closeProfile th = new trpc_nonblocking_ICCM_closeProfile(this, _icc_handle, _profile_id, _nbticket, trpc_use_backwards);

                // queue the task on the server handle
                _icc_handle.server_handle.addFunction( th );

                _nbticket = null;
            }
        }

        return result;
    }

    /**
     * Method: trpc_blocking_ICCM_closeProfile
     * @param _handle HarmonySessionHandle 
     * @param _profile_id byte[][] 
     * @param _nbticket HarmonyNBTicket 
     * @return int 
     */
    public int trpc_blocking_ICCM_closeProfile(HarmonySessionHandle _handle , byte[][] _profile_id , HarmonyNBTicket _nbticket)
    {
        int bytesize_index = 0;
        int bytesize_buffer = 0;
        int out_bytesize = 0;
        int index = 0;
        byte[] buffer = null;
        byte[] out_buffer = null;
        int __total_number_of_returns = 0;
        // Every optional value is sent as a presence byte: this tag when the value is there, 0
        // when it is null. The server reads that byte before deciding whether a payload follows.
        final char tag = 16;
        int bad_input = 0;


        HarmonyServerHandle serverhandle = _handle.server_handle;

        // Check if server handle is valid
        if (_handle.server_handle == null)
        {
            // With no server handle, nothing is sent and 0 is returned.
            return __total_number_of_returns;
        }


        // The fish counter, the protocol and the encryption level are read, and the buffer is
        // encoded and sent, all under this one lock. This keeps each request's key in step with
        // the server-handle state used to encode it.
        synchronized(serverhandle.fish_state_mutex)
        {
            // This key is taken once per call inside the lock and passed to trpc_call. Moving it
            // outside the lock would let two calls share or reorder keys.
            long fish_key = EFRPCUtility.getFishCounter(serverhandle);

            int protocol = _handle.server_handle.trpc_version;
            int fish_level = _handle.server_handle.encrypt;

            boolean usezero = false;
            usezero = _handle.server_handle.zero_terminator;

            //
            // Account for the input parameters of client
            //

            // input: profile_id (opcode only)
            ++bytesize_index;

            // input: _handle
            if (_handle != null)
            {
                // This covers 4 bytes for the secure handle value. The extra byte below is its
                // presence tag.
                bytesize_index += 4;
            }
            ++bytesize_index;

            if (bytesize_index > 0)
            {
                buffer = new byte[bytesize_index];
            }

            //
            // Load input parameters from client
            //

            // input: profile_id, only its presence is sent
            if (_profile_id == null)
            {
                buffer[bytesize_buffer++] = (byte)0;
            }
            else
            {
                buffer[bytesize_buffer++] = (byte)tag;
            }

            if (_handle == null)
            {
                bad_input = 1;
            }

            // input: _handle
            if (_handle == null)
            {
                buffer[bytesize_buffer++] = (byte)0;
            }
            else
            {
                buffer[bytesize_buffer++] = (byte)tag;
                EFRPCUtility.int32ToBuffer(buffer, bytesize_buffer, _handle.secure_handle, protocol, serverhandle, fish_level);
                bytesize_buffer += 4;
            }

            // input size check
            if (bytesize_buffer != bytesize_index)
            {
                String err = "ICCM_closeProfile: ERROR: input_index ";
                err += bytesize_buffer; err += " != input_length ";
                err += bytesize_index;
                System.err.println(err);
            }

            //
            // Send call to server
            //
            int[] status = new int[1];
            status[0] = 0;

            if (bad_input != 0)
            {
                // -89 marks input that must not be sent, here a null session handle, so the socket
                // call is skipped.
                status[0] = -89;
                out_buffer = null;
            }

            if (_handle.server_handle.m_socket == null)
            {
                // -88 means there is no socket to call on, so the request is never sent.
                status[0] = -88;
                out_buffer = null;
            }

            if (status[0] == 0)
            {
                // The call is sent even if the input size check above failed. That check only logs
                // a mismatch, so the sizing pass and the loading pass must stay in step by hand.
                out_buffer = _handle.server_handle.m_socket.trpc_call("ICCM_closeProfile", buffer, status, protocol, 1, 10, _handle.server_handle.timeout, 0, fish_key, _nbticket);
            }

            if (out_buffer != null)
            {
                out_bytesize = out_buffer.length;
            }
            else if (status[0] >= 0)
            {
                // A null reply with a non-negative status is still a failure. It is forced to
                // -1030, so decoding below never reads a null buffer.
                status[0] = -1030;
            }

            if (status[0] < 0)
            {
                // A negative status is copied into out_bytesize, so the decoding block is skipped.
                // The method then returns 0, not the status code.
                out_bytesize = status[0];
            }

            if (_handle != null)
            {
                _handle.server_handle = _handle.server_handle;
            }


            //
            // Extract output parameters for client
            //


            if (out_bytesize >= 0)
            {
                // Return Code
                __total_number_of_returns = EFRPCUtility.bufferToint32(out_buffer, index, protocol, serverhandle, fish_level);
                index += 4;

                // output : profile_id
                if (_profile_id != null)
                {
                    // A 0 presence byte means the server sent no profile string, so slot 0 is
                    // cleared. Otherwise the string is decoded, and index moves by the length
                    // bufferToString reports.
                    if  (out_buffer[index++] == 0)
                    {
                        _profile_id[0] =  null;
                    }
                    else
                    {
                        
                        int[] str_length = new int[1];
                        _profile_id[0] = EFRPCUtility.bufferToString(out_buffer, index, usezero, protocol, serverhandle, str_length, fish_level);
                        index += str_length[0];
                    }
                }
                else
                {
                    if (out_buffer[index++] != 0)
                    {
                        int[] opcode_size = new int[1];
                        index += opcode_size[0];
                    }
                }
                // output : _handle
                if  (out_buffer[index++] == 0)
                {
                    _handle = null;
                }
                else
                {
                    // The session handle's secure value is replaced with the one the server sends
                    // back, so later calls use the updated value.
                    _handle.secure_handle = EFRPCUtility.bufferToint32(out_buffer, index, protocol, serverhandle, fish_level);
                    index += 4;
                }


                // out_bytesize check
                if (index != out_bytesize)
                {
                    String err = "ICCM_closeProfile: ERROR: output_index ";
                    err += index;
                    err += " != output_length ";
                    err += out_bytesize;
                    System.err.println(err);
                    __total_number_of_returns = -3;
                }

            }

        }

        return __total_number_of_returns;
    }

    /**
     * Method: trpc_blocking_ICCM_fromDataset
     * @param _handle HarmonySessionHandle 
     * @param _pdataset s_color_dataset 
     * @param _nbticket HarmonyNBTicket 
     * @return int 
     */
    public int trpc_blocking_ICCM_fromDataset(HarmonySessionHandle _handle , s_color_dataset _pdataset , HarmonyNBTicket _nbticket)
    {
        int bytesize_index = 0;
        int bytesize_buffer = 0;
        int out_bytesize = 0;
        int index = 0;
        byte[] buffer = null;
        byte[] out_buffer = null;
        int __total_number_of_returns = 0;
        final char tag = 16;
        int bad_input = 0;


        HarmonyServerHandle serverhandle = _handle.server_handle;

        // Check if server handle is valid
        if (_handle.server_handle == null)
        {
            return __total_number_of_returns;
        }


        synchronized(serverhandle.fish_state_mutex)
        {
            long fish_key = EFRPCUtility.getFishCounter(serverhandle);

            int protocol = _handle.server_handle.trpc_version;
            int fish_level = _handle.server_handle.encrypt;

            boolean usezero = false;
            usezero = _handle.server_handle.zero_terminator;

            //
            // Account for the input parameters of client
            //

            // We always send the session handle
            bytesize_index += 4;


            // input: pdataset
            ++bytesize_index;
            if (_pdataset != null)
            {
                // The dataset's size tally and the encoder below must describe the same layout.
                // The encoder returns the next free offset rather than a byte count.
                bytesize_index += _pdataset.trpc_CLIENT_tally_struct_s_color_dataset_size(_pdataset, protocol);
            }

            if (bytesize_index > 0)
            {
                buffer = new byte[bytesize_index];
            }

            //
            // Load input parameters from client
            //


            // input from client to server:  s_color_dataset *
            if (_pdataset == null)
            {
                buffer[bytesize_buffer++] = (byte)0;
            }
            else
            {
                buffer[bytesize_buffer++] = (byte)tag;
                // bytesize_buffer is replaced, not incremented, because the encoder hands back the
                // new absolute position.
                bytesize_buffer = _pdataset.trpc_CLIENT_encode_struct_s_color_dataset_as_input(_pdataset, protocol, buffer, bytesize_buffer, serverhandle, fish_level);
            }

            // session handle parameter
            EFRPCUtility.int32ToBuffer(buffer, bytesize_buffer, _handle.secure_handle, protocol, serverhandle, fish_level);
            bytesize_buffer += 4;

            // input size check
            if (bytesize_buffer != bytesize_index)
            {
                String err = "ICCM_fromDataset: ERROR: input_index ";
                err += bytesize_buffer; err += " != input_length ";
                err += bytesize_index;
                System.err.println(err);
            }

            //
            // Send call to server
            //
            int[] status = new int[1];
            status[0] = 0;

            if (bad_input != 0)
            {
                status[0] = -89;
                out_buffer = null;
            }

            if (_handle.server_handle.m_socket == null)
            {
                status[0] = -88;
                out_buffer = null;
            }

            if (status[0] == 0)
            {
                out_buffer = _handle.server_handle.m_socket.trpc_call("ICCM_fromDataset", buffer, status, protocol, 1, 10, _handle.server_handle.timeout, 0, fish_key, _nbticket);
            }

            if (out_buffer != null)
            {
                out_bytesize = out_buffer.length;
            }
            else if (status[0] >= 0)
            {
                status[0] = -1030;
            }

            if (status[0] < 0)
            {
                out_bytesize = status[0];
            }


            //
            // Extract output parameters for client
            //


            if (out_bytesize >= 0)
            {
                // Return Code
                __total_number_of_returns = EFRPCUtility.bufferToint32(out_buffer, index, protocol, serverhandle, fish_level);
                index += 4;

                // out_bytesize check
                if (index != out_bytesize)
                {
                    String err = "ICCM_fromDataset: ERROR: output_index ";
                    err += index; err += " != output_length ";
                    err += out_bytesize;
                    System.err.println(err);

                    __total_number_of_returns = -3;
                }

            }

        }

        return __total_number_of_returns;
    }

    /**
     * Method: trpc_blocking_ICCM_baseProfile
     * @param _handle HarmonySessionHandle 
     * @param _profile_id byte[] 
     * @param _options byte[][] 
     * @param _options_dimension_1_size int 
     * @param _nbticket HarmonyNBTicket 
     * @return int 
     */
    public int trpc_blocking_ICCM_baseProfile(HarmonySessionHandle _handle , byte[] _profile_id , byte[][] _options , int _options_dimension_1_size , HarmonyNBTicket _nbticket)
    {
        int bytesize_index = 0;
        int bytesize_buffer = 0;
        int out_bytesize = 0;
        int index = 0;
        byte[] buffer = null;
        byte[] out_buffer = null;
        int __total_number_of_returns = 0;
        final char tag = 16;
        int bad_input = 0;


        HarmonyServerHandle serverhandle = _handle.server_handle;

        // Check if server handle is valid
        if (_handle.server_handle == null)
        {
            return __total_number_of_returns;
        }


        synchronized(serverhandle.fish_state_mutex)
        {
            long fish_key = EFRPCUtility.getFishCounter(serverhandle);

            int protocol = _handle.server_handle.trpc_version;
            int fish_level = _handle.server_handle.encrypt;

            boolean usezero = false;
            usezero = _handle.server_handle.zero_terminator;

            //
            // Account for the input parameters of client
            //

            // input: options_dimension_1_size
            bytesize_index += 4;


            // input: profile_id
            ++bytesize_index;
            if (_profile_id != null)
            {
                // A string costs its length up to the first zero plus one terminator byte. For
                // example, a 5-character id costs 1 tag byte + 5 + 1 = 7 bytes.
                bytesize_index += EFRPCUtility.bytestrlen(_profile_id) + 1;
            }

            // input: options
            ++bytesize_index;
            if (_options != null)
            {
                // Only the first _options_dimension_1_size entries are counted and sent, so that
                // count must not exceed _options.length. The same count goes on the wire first, so
                // the server knows how many entries to read.
                for (int i=0 ; i < _options_dimension_1_size ; i++)
                {
                    // From protocol 2 on, each option string carries its own opcode byte ahead of
                    // the text.
                    if (protocol >= 2)
                    {
                        ++bytesize_index;
                    } // opcode
                    if (_options[i] != null)
                    {
                        bytesize_index += EFRPCUtility.bytestrlen(_options[i]) + 1;
                    }
                } // for
            }

            // We always send the session handle
            bytesize_index += 4;

            if (bytesize_index > 0)
            {
                buffer = new byte[bytesize_index];
            }

            //
            // Load input parameters from client
            //

            // input: options_dimension_1_size
            EFRPCUtility.int32ToBuffer(buffer, bytesize_buffer, _options_dimension_1_size, protocol, serverhandle, fish_level);
            bytesize_buffer += 4;

            // input from client to server: char**
            if (_options != null)
            {
                buffer[bytesize_buffer++] = 16;
                for (int i=0 ; i < _options_dimension_1_size ; i++)
                {
                    if (_options[i] == null)
                    {
                        buffer[bytesize_buffer++] = (byte)0;
                    }
                    else
                    {
                        if (protocol >= 2)
                        {
                            buffer[bytesize_buffer++] = 16;
                        } // opcode
                        int len = EFRPCUtility.bytestrlen(_options[i]);
                        System.arraycopy(_options[i], 0, buffer, bytesize_buffer, len);
                        // When protocol is 10 or higher and fish_level is 1, the terminator is
                        // written before the loop, so the zero byte is encrypted along with the
                        // text. Both branches use len + 1 bytes, which matches the tally of
                        // bytestrlen + 1.
                        if ((protocol >= 10) && (fish_level == 1))
                        {
                            buffer[bytesize_buffer+len] = 0;
                            for (int s=bytesize_buffer ; s < (bytesize_buffer+len+1) ; s++)
                            {
                                buffer[s] = (byte) EFRPCUtility.encryptByte(buffer[s], serverhandle);
                            }
                            bytesize_buffer += len + 1;
                        }
                        else
                        {
                            bytesize_buffer += len;
                            buffer[bytesize_buffer++] = 0;
                        }
                    }
                } // for
            } // else null
            else
            {
                buffer[bytesize_buffer++] = (byte)0;
            }

            // input from client to server:  const char *
            if (_profile_id == null)
            {
                buffer[bytesize_buffer++] = (byte)0;
            }
            else
            {
                buffer[bytesize_buffer++] = (byte)tag;
                int len = EFRPCUtility.bytestrlen(_profile_id);
                System.arraycopy(_profile_id, 0, buffer, bytesize_buffer, len);
                // The profile_id string uses the same encoding as each option: the terminator is
                // encrypted too under protocol 10 or higher with fish_level 1, and sent as a plain
                // 0 otherwise. Either way it takes len + 1 bytes.
                if ((protocol >= 10) && (fish_level == 1))
                {
                    buffer[bytesize_buffer+len] = 0;
                    for (int s=bytesize_buffer ; s < (bytesize_buffer+len+1) ; s++)
                    {
                        buffer[s] = (byte) EFRPCUtility.encryptByte(buffer[s], serverhandle);
                    }
                    bytesize_buffer += len + 1;
                }
                else
                {
                    bytesize_buffer += len;
                    buffer[bytesize_buffer++] = 0;
                }
            }

            // session handle parameter
            EFRPCUtility.int32ToBuffer(buffer, bytesize_buffer, _handle.secure_handle, protocol, serverhandle, fish_level);
            bytesize_buffer += 4;

            // input size check
            if (bytesize_buffer != bytesize_index)
            {
                String err = "ICCM_baseProfile: ERROR: input_index ";
                err += bytesize_buffer; err += " != input_length ";
                err += bytesize_index;
                System.err.println(err);
            }

            //
            // Send call to server
            //
            int[] status = new int[1];
            status[0] = 0;

            if (bad_input != 0)
            {
                status[0] = -89;
                out_buffer = null;
            }

            if (_handle.server_handle.m_socket == null)
            {
                status[0] = -88;
                out_buffer = null;
            }

            if (status[0] == 0)
            {
                out_buffer = _handle.server_handle.m_socket.trpc_call("ICCM_baseProfile", buffer, status, protocol, 1, 10, _handle.server_handle.timeout, 0, fish_key, _nbticket);
            }

            if (out_buffer != null)
            {
                out_bytesize = out_buffer.length;
            }
            else if (status[0] >= 0)
            {
                status[0] = -1030;
            }

            if (status[0] < 0)
            {
                out_bytesize = status[0];
            }


            //
            // Extract output parameters for client
            //


            if (out_bytesize >= 0)
            {
                // Return Code
                __total_number_of_returns = EFRPCUtility.bufferToint32(out_buffer, index, protocol, serverhandle, fish_level);
                index += 4;

                // out_bytesize check
                if (index != out_bytesize)
                {
                    String err = "ICCM_baseProfile: ERROR: output_index ";
                    err += index; err += " != output_length ";
                    err += out_bytesize;
                    System.err.println(err);

                    __total_number_of_returns = -3;
                }

            }

        }

        return __total_number_of_returns;
    }

}
