package com.brirolor.harmony_efi;

import com.brirolor.harmony_bridge.BridgeEFIM;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

public class HarmonyEFIM {

    public int trpc_blocking_EFIM_getNumPasswordSecuredJobs( HarmonyServerHandle _server_handle_a, int _jobm_session_a, int[] _num_jobs_b, HarmonyNBTicket _nbticket_c )
    {
        int _input_length_c = 0;
        int _input_index_c = 0;
        int _output_length_c = 0;
        int _output_index_c = 0;
        long _fish_counter_c;
        int _trpc_version_c;
        int _encrypt_c;
        boolean _zero_terminator_c;
        byte[] _input_buffer_c = null;
        byte[] _return_buffer_c = null;
        int _return_value_c = 0;
        int[] _status_ptr_c;
        boolean _null_input_data_c;
        // A presence byte of 16 marks an argument as present and 0 as absent; the same byte values
        // are expected back in the reply.
        byte _arg_exists_c = 16;



        if (_server_handle_a == null)
            return -12;



            // Marshalling, the call and decoding all run under the handle's fish_state_mutex, so
            // the fish counter taken here and the call that uses it stay paired while other
            // threads use the same handle.
            synchronized ( _server_handle_a.fish_state_mutex )
            {


                //
                //  initialise the trpc marshalling state and derived information
                //




                _fish_counter_c = EFRPCUtility.getFishCounter( _server_handle_a );
                _trpc_version_c = _server_handle_a.trpc_version;
                _encrypt_c = _server_handle_a.encrypt;
                _zero_terminator_c = _server_handle_a.zero_terminator;
                _status_ptr_c = new int[1];
                _status_ptr_c[0] = 0;


                //
                //  marshall the input buffer
                //


                _input_length_c += 0;


            _input_length_c += 4;


            // Input layout is one presence byte for the num_jobs output, then the 4-byte session,
            // so the buffer is always 1 + 4 = 5 bytes.
            _input_length_c++;
            _input_length_c += 0;
            if ( _input_length_c > 0 )
                _input_buffer_c = new byte[_input_length_c];
            else
                _input_buffer_c = null;



            // Only the presence of the output array is sent, never its contents; the server fills
            // the value in the reply.
            if ( _num_jobs_b == null )
            {
                _null_input_data_c = true;
                _arg_exists_c = 0;
                _input_buffer_c[_input_index_c++] = _arg_exists_c;
            }
            else
            {
                _null_input_data_c = false;
                _arg_exists_c = 16;
                _input_buffer_c[_input_index_c++] = _arg_exists_c;
            }



                EFRPCUtility.int32ToBuffer( _input_buffer_c, _input_index_c, _jobm_session_a, _trpc_version_c, _server_handle_a, _encrypt_c );
                _input_index_c += 4;



            if ( _input_index_c != _input_length_c )
                System.err.println( "EFIM_getNumPasswordSecuredJobs: ERROR: input_index " + _input_index_c + " != input_length " + _input_length_c );

            // A null num_jobs array stops the call before it is sent; status -89 maps to a return
            // value of -41 below.
            if ( _null_input_data_c )
            {
                    _status_ptr_c[0] = -89;
                    _return_buffer_c = null;
            }




                // A handle with no socket gives status -88, which maps to -12, the same value
                // returned for a null handle.
                if (_server_handle_a.m_socket == null )
                {
                    _status_ptr_c[0] = -88;
                    _return_buffer_c = null;
                }
            // trpc_call is made only when no earlier step set an error, and it writes its own
            // status back into _status_ptr_c.
            if ( _status_ptr_c[0] == 0 )
                _return_buffer_c = _server_handle_a.m_socket.trpc_call( "EFIM_getNumPasswordSecuredJobs", _input_buffer_c, _status_ptr_c, _trpc_version_c, 1, 11, _server_handle_a.timeout, 0, _fish_counter_c, _nbticket_c );




                if ( ( _return_buffer_c != null ) )
                    _output_length_c = _return_buffer_c.length;
                else if (_status_ptr_c[0] >= 0)
                {   // a missing reply without an error code is reported as an error
                    _status_ptr_c[0] = -1030;
                }


            // Negative statuses are copied into _output_length_c so the decode block below is
            // skipped and only the mapped code is returned; any status not listed becomes -100.
            if ( _status_ptr_c[0] < 0 )
            {
                _output_length_c = _status_ptr_c[0];
                if ( ( _output_length_c == -2 ) ) _return_value_c = -2;
                else if ( ( _output_length_c == -4 ) ) _return_value_c = -99;
                else if ( ( _output_length_c == -90 ) ) _return_value_c = -102;
                else if ( ( _output_length_c == -1027 ) ) _return_value_c = -103;
                else if ( ( _output_length_c == -1030 ) ) _return_value_c = -10;
                else if ( ( _output_length_c == -1035 ) ) _return_value_c = -60;
                else if ( ( _output_length_c == -89 ) ) _return_value_c = -41;
                else if ( ( _output_length_c == -88 ) ) _return_value_c = -12;
                else if ( ( _output_length_c == -87 ) ) _return_value_c = -24;
                else
                    _return_value_c = -100;
            }
            if ( _output_length_c >= 0 )
            {
                // The reply starts with the 4-byte return value, followed by one presence byte
                // and, if present, the 4-byte value for each output argument.
                _return_value_c = EFRPCUtility.bufferToint32( _return_buffer_c, _output_index_c, _trpc_version_c, _server_handle_a, _encrypt_c );
                _output_index_c += 4;

                if ( _num_jobs_b != null )
                {
                    if ( _return_buffer_c[_output_index_c++] == 0 )
                    {
                        // Only the local reference is cleared, so the caller's array keeps its
                        // previous contents when the server sends no value.
                        _num_jobs_b = null;
                    }
                    else
                    {
                        _num_jobs_b[0] = EFRPCUtility.bufferToint32( _return_buffer_c, _output_index_c, _trpc_version_c, _server_handle_a, _encrypt_c );
                        _output_index_c += 4;

                    }
                }
                else if ( _return_buffer_c[_output_index_c++] != 0 )
                {
                    // no destination for the returned value; skip it
                    _output_index_c += 4;
                }

                // A reply longer or shorter than what was decoded overrides any server result with
                // -3.
                if ( _output_index_c != _output_length_c )
                {
                    System.err.println( "EFIM_getNumPasswordSecuredJobs: ERROR: output_index " + _output_index_c + " != output_length " + _output_length_c );
                    _return_value_c = -3;
                }
            }
            }




        return _return_value_c;
    }
    /**
     * Runs one getNumPasswordSecuredJobs call on its own thread; as an inner class it needs an
     * enclosing HarmonyEFIM instance, and the result reaches the caller only through the ticket.
     */
    public class trpc_nonblocking_EFIM_getNumPasswordSecuredJobs extends Thread {



        public trpc_nonblocking_EFIM_getNumPasswordSecuredJobs( HarmonyServerHandle _server_handle_a, int _jobm_session_a, int[] _num_jobs_b, HarmonyNBTicket _nbticket_c, int trpc_use_backwards )
        {
            super( "trpc_nonblocking_EFIM_getNumPasswordSecuredJobs_thread" );
            this.server_handle = _server_handle_a;
            this.jobm_session = _jobm_session_a;
            this.num_jobs = _num_jobs_b;
            this.nbticket = _nbticket_c;
            this.trpc_use_backwards = trpc_use_backwards;
        }


        /**
         * Called at the end of run so the finished thread no longer holds the handle or ticket.
         */
        public void free()
        {

            //	drop the references held since the constructor
            server_handle = null;
            nbticket = null;
        }


        public void run()
        {

            int ret_val = 0;

            // 0 sends the call through this class's marshalling; any other value hands it to
            // BridgeEFIM.
            if ( trpc_use_backwards == 0 )
            {

                //	here we call the blocking function in this fileclassname with the real args

                ret_val = trpc_blocking_EFIM_getNumPasswordSecuredJobs( server_handle, jobm_session, num_jobs, nbticket );
            }
            else
            {

                //	here we call the blocking function in the bridge fileclassname with the real args

                BridgeEFIM bridge = new BridgeEFIM();
                ret_val = bridge.getNumPasswordSecuredJobs( server_handle, jobm_session, num_jobs, nbticket );
            }

            // The ticket is signalled only after the call returns, so a caller blocked on it sees
            // the final return value.
            if ( nbticket != null )
                nbticket.finished( ret_val );


            free();
        }


        HarmonyServerHandle server_handle;
        int jobm_session;
        int[] num_jobs;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
    }

    /**
     * Entry point: with no ticket the call completes before returning; with a ticket it is queued
     * on the handle and 0 is returned at once.
     */
    public int getNumPasswordSecuredJobs( HarmonyServerHandle _server_handle_a, int _jobm_session_a, int[] _num_jobs_b, HarmonyNBTicket _nbticket_c )
    {
        int ret_val = 0;
        boolean trpc_use_backwards = false;
        int _trpc_blocking_a = 0;




        // The handle's backwards flag selects the BridgeEFIM path for both the direct and the
        // queued call.
        if ( ( _server_handle_a != null ) && _server_handle_a.backwards )
            trpc_use_backwards = true;







        if ( _trpc_blocking_a == 0 )
        {
            if ( _nbticket_c == null )
            {



                // With no ticket on the backwards path the bridge is called on the calling thread,
                // with no worker thread.
                if ( trpc_use_backwards )
                {

                    //	here we call the blocking function in the bridge fileclassname with the real args

                    BridgeEFIM bridge = new BridgeEFIM();
                    ret_val = bridge.getNumPasswordSecuredJobs( _server_handle_a, _jobm_session_a, _num_jobs_b, _nbticket_c );
                }
                else
                {

                    //	run the call on its own thread and wait for its result

                    HarmonyNBTicket nbticket = new HarmonyNBTicket();
                    // The worker gets a private ticket and mode 0, so this path always uses this
                    // class's marshalling.
                    HarmonyEFIM.trpc_nonblocking_EFIM_getNumPasswordSecuredJobs thd = new HarmonyEFIM.trpc_nonblocking_EFIM_getNumPasswordSecuredJobs( _server_handle_a, _jobm_session_a, _num_jobs_b, nbticket, 0 );

                    thd.start();
                    // block waits for the worker to call finished; cancel comes after it, so it
                    // cannot cut the call short.
                    nbticket.block();
                    nbticket.cancel();

                    double[] percentage = new double[1];
                    int[] status = new int[1];

                    int[] int_result_ptr = new int[1];
                    // The worker's return value is read back from the ticket into int_result_ptr.
                    nbticket.check_progress( percentage, status, int_result_ptr );
                    thd = null;
                    ret_val = int_result_ptr[0];


                }
            }
            else
            {
                ret_val = 0;
                // The ticket is given the handle before the work is queued, so it refers to the
                // handle that will run the call.
                _nbticket_c.server_handle = _server_handle_a;
                // The returned 0 means only that the call was queued; the real result arrives
                // through the caller's ticket.
                _server_handle_a.addFunction( new HarmonyEFIM.trpc_nonblocking_EFIM_getNumPasswordSecuredJobs( _server_handle_a, _jobm_session_a, _num_jobs_b, _nbticket_c, ( trpc_use_backwards?(byte)1:(byte)0 ) ) );
                _nbticket_c = null;
            }
        }




        return ret_val;
    }

    /**
     * Fetches password-secured job names into _job_list_d; _num_jobs_d is sent as input and is
     * also replaced by the count the server returns.
     */
    public int trpc_blocking_EFIM_getPasswordSecuredJobList( HarmonyServerHandle _server_handle_a, int _jobm_session_a, int _skip_b, int _max_c, byte[][] _job_list_d, int[] _num_jobs_d, HarmonyNBTicket _nbticket_e )
    {
        int i;
        int _input_length_e = 0;
        int _input_index_e = 0;
        int _output_length_e = 0;
        int _output_index_e = 0;
        long _fish_counter_e;
        int _trpc_version_e;
        int _encrypt_e;
        boolean _zero_terminator_e;
        byte[] _input_buffer_e = null;
        byte[] _return_buffer_e = null;
        int _return_value_e = 0;
        int[] _status_ptr_e;
        byte _arg_exists_e = 16;



        if (_server_handle_a == null)
            return -12;



            synchronized ( _server_handle_a.fish_state_mutex )
            {


                //
                //  initialise the trpc marshalling state and derived information
                //




                _fish_counter_e = EFRPCUtility.getFishCounter( _server_handle_a );
                _trpc_version_e = _server_handle_a.trpc_version;
                _encrypt_e = _server_handle_a.encrypt;
                _zero_terminator_e = _server_handle_a.zero_terminator;
                _status_ptr_e = new int[1];
                _status_ptr_e[0] = 0;


                //
                //  marshall the input buffer
                //


                _input_length_e += 0;


            _input_length_e += 4;


            _input_length_e += 4;


            _input_length_e += 4;


            // Two presence bytes, for num_jobs and job_list, plus three 4-byte ints give 14 bytes,
            // or 18 when num_jobs is non-null and its current value is sent too.
            _input_length_e++;
            _input_length_e++;
            if ( _num_jobs_d != null )
            {


                _input_length_e += 4;
                _input_length_e += 0;

            }
            _input_length_e += 0;
            if ( _input_length_e > 0 )
                _input_buffer_e = new byte[_input_length_e];
            else
                _input_buffer_e = null;



            // Wire order is num_jobs, job_list flag, max, skip, session, which is the reverse of
            // the parameter order; the server reads the buffer in this order.
            if ( _num_jobs_d == null )
            {
                _arg_exists_e = 0;
                _input_buffer_e[_input_index_e++] = _arg_exists_e;
            }
            else
            {
                _arg_exists_e = 16;
                _input_buffer_e[_input_index_e++] = _arg_exists_e;





                EFRPCUtility.int32ToBuffer( _input_buffer_e, _input_index_e, _num_jobs_d[0], _trpc_version_e, _server_handle_a, _encrypt_e );
                _input_index_e += 4;



            }





                // For job_list only presence is sent; the entries come back in the reply.
                if (_job_list_d == null)
                {
                    _arg_exists_e = 0;
                    _input_buffer_e[_input_index_e++] = _arg_exists_e;
                }
                else
                {
                    _arg_exists_e = 16;
                    _input_buffer_e[_input_index_e++] = _arg_exists_e;
                }







                EFRPCUtility.int32ToBuffer( _input_buffer_e, _input_index_e, _max_c, _trpc_version_e, _server_handle_a, _encrypt_e );
                _input_index_e += 4;




                EFRPCUtility.int32ToBuffer( _input_buffer_e, _input_index_e, _skip_b, _trpc_version_e, _server_handle_a, _encrypt_e );
                _input_index_e += 4;




                EFRPCUtility.int32ToBuffer( _input_buffer_e, _input_index_e, _jobm_session_a, _trpc_version_e, _server_handle_a, _encrypt_e );
                _input_index_e += 4;



            if ( _input_index_e != _input_length_e )
                System.err.println( "EFIM_getPasswordSecuredJobList: ERROR: input_index " + _input_index_e + " != input_length " + _input_length_e );




                if (_server_handle_a.m_socket == null )
                {
                    _status_ptr_e[0] = -88;
                    _return_buffer_e = null;
                }
            if ( _status_ptr_e[0] == 0 )
                _return_buffer_e = _server_handle_a.m_socket.trpc_call( "EFIM_getPasswordSecuredJobList", _input_buffer_e, _status_ptr_e, _trpc_version_e, 1, 11, _server_handle_a.timeout, 0, _fish_counter_e, _nbticket_e );




                if ( ( _return_buffer_e != null ) )
                    _output_length_e = _return_buffer_e.length;
                else if (_status_ptr_e[0] >= 0)
                {   // a missing reply without an error code is reported as an error
                    _status_ptr_e[0] = -1030;
                }


            if ( _status_ptr_e[0] < 0 )
            {
                _output_length_e = _status_ptr_e[0];
                if ( ( _output_length_e == -2 ) ) _return_value_e = -2;
                else if ( ( _output_length_e == -4 ) ) _return_value_e = -99;
                else if ( ( _output_length_e == -90 ) ) _return_value_e = -102;
                else if ( ( _output_length_e == -1027 ) ) _return_value_e = -103;
                else if ( ( _output_length_e == -1030 ) ) _return_value_e = -10;
                else if ( ( _output_length_e == -1035 ) ) _return_value_e = -60;
                else if ( ( _output_length_e == -89 ) ) _return_value_e = -41;
                else if ( ( _output_length_e == -88 ) ) _return_value_e = -12;
                else if ( ( _output_length_e == -87 ) ) _return_value_e = -24;
                else
                    _return_value_e = -100;
            }
            if ( _output_length_e >= 0 )
            {
                _return_value_e = EFRPCUtility.bufferToint32( _return_buffer_e, _output_index_e, _trpc_version_e, _server_handle_a, _encrypt_e );
                _output_index_e += 4;

                // The count returned here replaces the caller's value and sets how many list
                // entries are read next.
                if ( _num_jobs_d != null )
                {
                    if ( _return_buffer_e[_output_index_e++] == 0 )
                    {
                        _num_jobs_d = null;
                    }
                    else
                    {
                        _num_jobs_d[0] = EFRPCUtility.bufferToint32( _return_buffer_e, _output_index_e, _trpc_version_e, _server_handle_a, _encrypt_e );
                        _output_index_e += 4;

                    }
                }
                else if ( _return_buffer_e[_output_index_e++] != 0 )
                {
                    // no destination for the returned value; skip it
                    _output_index_e += 4;
                }

                // pointer to array -- unmarshall it

                if ( _output_index_e < _output_length_e && _return_buffer_e[_output_index_e++] != 0 )
                {

                    // The entry count comes from the num_jobs value just decoded; a missing array,
                    // a negative count or a count larger than job_list gives -3 and no entries are
                    // read.
                    int _num_entries_e = ( _num_jobs_d != null ) ? _num_jobs_d[0] : 0;
                    if ( _num_jobs_d == null || _job_list_d == null || _num_entries_e < 0 || _num_entries_e > _job_list_d.length )
                    {
                        System.err.println( "EFIM_getPasswordSecuredJobList: ERROR: job count " + _num_entries_e + " does not fit the job list" );
                        _return_value_e = -3;
                        _num_entries_e = 0;
                    }

                    for ( i = 0; i < _num_entries_e; i++ )
                    {

                        // Stops with -3 when the reply holds fewer entries than the count
                        // announced, before reading past the buffer.
                        if ( _output_index_e >= _output_length_e )
                        {
                            System.err.println( "EFIM_getPasswordSecuredJobList: ERROR: reply ends before job " + i );
                            _return_value_e = -3;
                            break;
                        }

                        // Only version 2 and later send a presence byte per entry; older versions
                        // keep the last flag value, which is 16 because job_list is non-null here,
                        // so every entry is read as present.
                        if ( _trpc_version_e >= 2 )
                            _arg_exists_e = _return_buffer_e[_output_index_e++];



                    if (  _arg_exists_e == 0 )
                    {
                        _job_list_d[i] = null;
                    }
                    else
                     {
                                  int[] _dwNumRead_ptr_e = new int[1];
                                  _job_list_d[i] = EFRPCUtility.bufferToString(_return_buffer_e, _output_index_e,
                                                   _zero_terminator_e, _trpc_version_e, _server_handle_a, _dwNumRead_ptr_e, _encrypt_e);
                                  // The index advances by the byte count bufferToString reports,
                                  // which depends on the version and zero-terminator settings.
                                  _output_index_e += (_dwNumRead_ptr_e[0]);

                       }

                    }

                }



                // Any bytes left over, or a short read, override the result with -3 even after
                // entries were stored.
                if ( _output_index_e != _output_length_e )
                {
                    System.err.println( "EFIM_getPasswordSecuredJobList: ERROR: output_index " + _output_index_e + " != output_length " + _output_length_e );
                    _return_value_e = -3;
                }
            }
            }




        return _return_value_e;
    }
    /**
     * Thread wrapper for getPasswordSecuredJobList; job_list and num_jobs are shared with the
     * caller, so their contents are written from this thread.
     */
    public class trpc_nonblocking_EFIM_getPasswordSecuredJobList extends Thread {



        public trpc_nonblocking_EFIM_getPasswordSecuredJobList( HarmonyServerHandle _server_handle_a, int _jobm_session_a, int _skip_b, int _max_c, byte[][] _job_list_d, int[] _num_jobs_d, HarmonyNBTicket _nbticket_e, int trpc_use_backwards )
        {
            super( "trpc_nonblocking_EFIM_getPasswordSecuredJobList_thread" );
            this.server_handle = _server_handle_a;
            this.jobm_session = _jobm_session_a;
            this.skip = _skip_b;
            this.max = _max_c;
            this.job_list = _job_list_d;
            this.num_jobs = _num_jobs_d;
            this.nbticket = _nbticket_e;
            this.trpc_use_backwards = trpc_use_backwards;
        }


        /**
         * job_list is dropped from the thread, but the caller still holds the filled array.
         */
        public void free()
        {

            //	drop the references held since the constructor
            server_handle = null;
            job_list = null;
            nbticket = null;
        }


        public void run()
        {

            int ret_val = 0;

            if ( trpc_use_backwards == 0 )
            {

                //	here we call the blocking function in this fileclassname with the real args

                ret_val = trpc_blocking_EFIM_getPasswordSecuredJobList( server_handle, jobm_session, skip, max, job_list, num_jobs, nbticket );
            }
            else
            {

                //	here we call the blocking function in the bridge fileclassname with the real args

                BridgeEFIM bridge = new BridgeEFIM();
                ret_val = bridge.getPasswordSecuredJobList( server_handle, jobm_session, skip, max, job_list, num_jobs, nbticket );
            }

            if ( nbticket != null )
                nbticket.finished( ret_val );


            free();
        }


        HarmonyServerHandle server_handle;
        int jobm_session;
        int skip;
        int max;
        byte[][] job_list;
        int[] num_jobs;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
    }

    /**
     * Same dispatch rules as getNumPasswordSecuredJobs: without a ticket it blocks until the list
     * is filled, with one it queues and returns 0.
     */
    public int getPasswordSecuredJobList( HarmonyServerHandle _server_handle_a, int _jobm_session_a, int _skip_b, int _max_c, byte[][] _job_list_d, int[] _num_jobs_d, HarmonyNBTicket _nbticket_e )
    {
        int ret_val = 0;
        boolean trpc_use_backwards = false;
        int _trpc_blocking_a = 0;



        if ( ( _server_handle_a != null ) && _server_handle_a.backwards )
            trpc_use_backwards = true;







        if ( _trpc_blocking_a == 0 )
        {
            if ( _nbticket_e == null )
            {



                if ( trpc_use_backwards )
                {

                    //	here we call the blocking function in the bridge fileclassname with the real args

                    BridgeEFIM bridge = new BridgeEFIM();
                    ret_val = bridge.getPasswordSecuredJobList( _server_handle_a, _jobm_session_a, _skip_b, _max_c, _job_list_d, _num_jobs_d, _nbticket_e );
                }
                else
                {

                    //	run the call on its own thread and wait for its result

                    HarmonyNBTicket nbticket = new HarmonyNBTicket();
                    HarmonyEFIM.trpc_nonblocking_EFIM_getPasswordSecuredJobList thd = new HarmonyEFIM.trpc_nonblocking_EFIM_getPasswordSecuredJobList( _server_handle_a, _jobm_session_a, _skip_b, _max_c, _job_list_d, _num_jobs_d, nbticket, 0 );

                    thd.start();
                    // After block returns, the worker has finished writing job_list and num_jobs.
                    nbticket.block();
                    nbticket.cancel();

                    double[] percentage = new double[1];
                    int[] status = new int[1];

                    int[] int_result_ptr = new int[1];
                    nbticket.check_progress( percentage, status, int_result_ptr );
                    thd = null;
                    ret_val = int_result_ptr[0];


                }
            }
            else
            {
                ret_val = 0;
                _nbticket_e.server_handle = _server_handle_a;
                _server_handle_a.addFunction( new HarmonyEFIM.trpc_nonblocking_EFIM_getPasswordSecuredJobList( _server_handle_a, _jobm_session_a, _skip_b, _max_c, _job_list_d, _num_jobs_d, _nbticket_e, ( trpc_use_backwards?(byte)1:(byte)0 ) ) );
                _nbticket_e = null;
            }
        }




        return ret_val;
    }

    /**
     * Sends a zero-terminated real name and receives the mapped name in _ft_name_c[0].
     */
    public int trpc_blocking_EFIM_createFileMapping( HarmonyServerHandle _server_handle_a, byte[] _real_name_b, byte[][] _ft_name_c, HarmonyNBTicket _nbticket_d )
    {
        int i;
        int _input_length_d = 0;
        int _input_index_d = 0;
        int _output_length_d = 0;
        int _output_index_d = 0;
        long _fish_counter_d;
        int _trpc_version_d;
        int _encrypt_d;
        boolean _zero_terminator_d;
        byte[] _input_buffer_d = null;
        byte[] _return_buffer_d = null;
        int _return_value_d = 0;
        int[] _status_ptr_d;
        boolean _null_input_data_d;
        byte _arg_exists_d = 16;





        if (_server_handle_a == null)
            return -12;



            synchronized ( _server_handle_a.fish_state_mutex )
            {


                //
                //  initialise the trpc marshalling state and derived information
                //




                _fish_counter_d = EFRPCUtility.getFishCounter( _server_handle_a );
                _trpc_version_d = _server_handle_a.trpc_version;
                _encrypt_d = _server_handle_a.encrypt;
                _zero_terminator_d = _server_handle_a.zero_terminator;
                _status_ptr_d = new int[1];
                _status_ptr_d[0] = 0;


                //
                //  marshall the input buffer
                //


                int dwNumRead_d = 0;
                _input_length_d += 0;


            // Layout is the ft_name presence byte, the real_name presence byte, then the name
            // bytes and one terminator; for a 5-byte name that is 1 + 1 + 5 + 1 = 8 bytes, and
            // with a null name it is 2.
            _input_length_d++;
            if ( _real_name_b != null )
            {


                // Length of the data to be transmitted.
                int dwLength_d = EFRPCUtility.bytestrlen( _real_name_b );
                dwNumRead_d = 0;
                _input_length_d += dwLength_d + 1;
                _input_length_d += dwNumRead_d;

            }
            _input_length_d++;
            _input_length_d += 0;
            if ( _input_length_d > 0 )
                _input_buffer_d = new byte[_input_length_d];
            else
                _input_buffer_d = null;



            // A null _ft_name_c leaves nowhere to store the result, so the call is not sent and
            // the return value becomes -41.
            if ( _ft_name_c == null )
            {
                _null_input_data_d = true;
                _arg_exists_d = 0;
                _input_buffer_d[_input_index_d++] = _arg_exists_d;
            }
            else
            {
                _null_input_data_d = false;
                _arg_exists_d = 16;
                _input_buffer_d[_input_index_d++] = _arg_exists_d;



            }


            if (_real_name_b == null)
            {
                _arg_exists_d = 0;
                _input_buffer_d[_input_index_d++] = _arg_exists_d;
            }
            else
            {
                _arg_exists_d = 16;
                _input_buffer_d[_input_index_d++] = _arg_exists_d;
                {


                    // Save the length of the array
                    int dwLength_d = EFRPCUtility.bytestrlen( _real_name_b );
                    // Copy the array data directly into the buffer
                    System.arraycopy( _real_name_b, 0, _input_buffer_d, _input_index_d, dwLength_d );
                    // From version 10 with encryption on, the terminator is written first and
                    // encrypted along with the name; otherwise the name is sent raw with a plain
                    // zero terminator.
                    if (_trpc_version_d >= 10 && _encrypt_d == 1)
                    {
                        _input_buffer_d[_input_index_d + dwLength_d] = 0; // null terminator
                        for (i = _input_index_d; i < _input_index_d + dwLength_d + 1; i++)
                            _input_buffer_d[i] = EFRPCUtility.encryptByte( _input_buffer_d[i], _server_handle_a );
                        // Both branches advance by length + 1, so the index matches the length
                        // computed above either way.
                        _input_index_d += (dwLength_d + 1);
                    }
                    else
                    {
                        _input_index_d += dwLength_d;
                        _input_buffer_d[_input_index_d++] = 0; // null terminator
                    }
                }
            }




            if ( _input_index_d != _input_length_d )
                System.err.println( "EFIM_createFileMapping: ERROR: input_index " + _input_index_d + " != input_length " + _input_length_d );

            // This check comes after marshalling, so the buffer is always built even when the call
            // is skipped.
            if ( _null_input_data_d )
            {
                    _status_ptr_d[0] = -89;
                    _return_buffer_d = null;
            }




                if (_server_handle_a.m_socket == null )
                {
                    _status_ptr_d[0] = -88;
                    _return_buffer_d = null;
                }
            if ( _status_ptr_d[0] == 0 )
                _return_buffer_d = _server_handle_a.m_socket.trpc_call( "EFIM_createFileMapping", _input_buffer_d, _status_ptr_d, _trpc_version_d, 1, 11, _server_handle_a.timeout, 0, _fish_counter_d, _nbticket_d );




                if ( ( _return_buffer_d != null ) )
                    _output_length_d = _return_buffer_d.length;
                else if (_status_ptr_d[0] >= 0)
                {   // a missing reply without an error code is reported as an error
                    _status_ptr_d[0] = -1030;
                }


            if ( _status_ptr_d[0] < 0 )
            {
                _output_length_d = _status_ptr_d[0];
                if ( ( _output_length_d == -2 ) ) _return_value_d = -2;
                else if ( ( _output_length_d == -4 ) ) _return_value_d = -99;
                else if ( ( _output_length_d == -90 ) ) _return_value_d = -102;
                else if ( ( _output_length_d == -1027 ) ) _return_value_d = -103;
                else if ( ( _output_length_d == -1030 ) ) _return_value_d = -10;
                else if ( ( _output_length_d == -1035 ) ) _return_value_d = -60;
                else if ( ( _output_length_d == -89 ) ) _return_value_d = -41;
                else if ( ( _output_length_d == -88 ) ) _return_value_d = -12;
                else if ( ( _output_length_d == -87 ) ) _return_value_d = -24;
                else
                    _return_value_d = -100;
            }
            if ( _output_length_d >= 0 )
            {
                _return_value_d = EFRPCUtility.bufferToint32( _return_buffer_d, _output_index_d, _trpc_version_d, _server_handle_a, _encrypt_d );
                _output_index_d += 4;

                // On success the string lands in slot 0 only; other slots of _ft_name_c are never
                // touched.
                if ( _ft_name_c != null )
                {
                    if ( _return_buffer_d[_output_index_d++] == 0 )
                    {
                        // An absent string clears slot 0, so a stale name from an earlier call
                        // does not remain.
                        _ft_name_c[0] = null;
                    }
                    else
                    {
                        {


                                  int[] _dwNumRead_ptr_d = new int[1];
                                  _ft_name_c[0] = EFRPCUtility.bufferToString(_return_buffer_d, _output_index_d,
                                                   _zero_terminator_d, _trpc_version_d, _server_handle_a, _dwNumRead_ptr_d, _encrypt_d);
                                  _output_index_d += (_dwNumRead_ptr_d[0]);


                        }
                    }
                }
                else if ( _return_buffer_d[_output_index_d++] != 0 )
                {
                        {
                        // A new int array starts at zero, so the index does not move here.
                        _output_index_d +=  ( new int[1] )[0];
                        }
                }

                // A mismatch replaces the server's return value with -3, even though slot 0 may
                // already hold a string.
                if ( _output_index_d != _output_length_d )
                {
                    System.err.println( "EFIM_createFileMapping: ERROR: output_index " + _output_index_d + " != output_length " + _output_length_d );
                    _return_value_d = -3;
                }
            }
            }




        return _return_value_d;
    }
    /**
     * Thread wrapper for createFileMapping; ft_name is written on this thread and read by the
     * caller once the ticket is finished.
     */
    public class trpc_nonblocking_EFIM_createFileMapping extends Thread {



        public trpc_nonblocking_EFIM_createFileMapping( HarmonyServerHandle _server_handle_a, byte[] _real_name_b, byte[][] _ft_name_c, HarmonyNBTicket _nbticket_d, int trpc_use_backwards )
        {
            super( "trpc_nonblocking_EFIM_createFileMapping_thread" );
            this.server_handle = _server_handle_a;
            this.real_name = _real_name_b;
            this.ft_name = _ft_name_c;
            this.nbticket = _nbticket_d;
            this.trpc_use_backwards = trpc_use_backwards;
        }


        /**
         * All four references are dropped; the caller's ft_name array still holds any string
         * stored before this point.
         */
        public void free()
        {

            //	drop the references held since the constructor
            server_handle = null;
            real_name = null;
            ft_name = null;
            nbticket = null;
        }


        public void run()
        {

            int ret_val = 0;

            if ( trpc_use_backwards == 0 )
            {

                //	here we call the blocking function in this fileclassname with the real args

                ret_val = trpc_blocking_EFIM_createFileMapping( server_handle, real_name, ft_name, nbticket );
            }
            else
            {

                //	here we call the blocking function in the bridge fileclassname with the real args

                BridgeEFIM bridge = new BridgeEFIM();
                ret_val = bridge.createFileMapping( server_handle, real_name, ft_name, nbticket );
            }

            if ( nbticket != null )
                nbticket.finished( ret_val );


            free();
        }


        HarmonyServerHandle server_handle;
        byte[] real_name;
        byte[][] ft_name;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
    }

    /**
     * Same dispatch as the other entry points; in queued mode _ft_name_c[0] is set only when the
     * queued call runs.
     */
    public int createFileMapping( HarmonyServerHandle _server_handle_a, byte[] _real_name_b, byte[][] _ft_name_c, HarmonyNBTicket _nbticket_d )
    {
        int ret_val = 0;
        boolean trpc_use_backwards = false;
        int _trpc_blocking_a = 0;







        if ( ( _server_handle_a != null ) && _server_handle_a.backwards )
            trpc_use_backwards = true;







        if ( _trpc_blocking_a == 0 )
        {
            if ( _nbticket_d == null )
            {



                if ( trpc_use_backwards )
                {

                    //	here we call the blocking function in the bridge fileclassname with the real args

                    BridgeEFIM bridge = new BridgeEFIM();
                    ret_val = bridge.createFileMapping( _server_handle_a, _real_name_b, _ft_name_c, _nbticket_d );
                }
                else
                {

                    //	run the call on its own thread and wait for its result

                    HarmonyNBTicket nbticket = new HarmonyNBTicket();
                    HarmonyEFIM.trpc_nonblocking_EFIM_createFileMapping thd = new HarmonyEFIM.trpc_nonblocking_EFIM_createFileMapping( _server_handle_a, _real_name_b, _ft_name_c, nbticket, 0 );

                    thd.start();
                    // Blocks the caller until the worker calls finished, so _ft_name_c[0] is set
                    // before the result is read.
                    nbticket.block();
                    nbticket.cancel();

                    double[] percentage = new double[1];
                    int[] status = new int[1];

                    int[] int_result_ptr = new int[1];
                    nbticket.check_progress( percentage, status, int_result_ptr );
                    thd = null;
                    ret_val = int_result_ptr[0];


                }
            }
            else
            {
                ret_val = 0;
                _nbticket_d.server_handle = _server_handle_a;
                // The queued thread keeps _real_name_b and _ft_name_c, so the caller should not
                // reuse them until the ticket reports completion.
                _server_handle_a.addFunction( new HarmonyEFIM.trpc_nonblocking_EFIM_createFileMapping( _server_handle_a, _real_name_b, _ft_name_c, _nbticket_d, ( trpc_use_backwards?(byte)1:(byte)0 ) ) );
                _nbticket_d = null;
            }
        }




        return ret_val;
    }

}
