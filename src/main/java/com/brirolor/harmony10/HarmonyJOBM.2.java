package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeJOBM;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyJOBM {

    public int trpc_physical_trpc_blocking_JOBM_openSession( HarmonyServerHandle server_handle, byte[] username, byte[] password, HarmonySessionHandle session, HarmonyNBTicket nbticket )
        {
        int input_length;
        int input_index = 0;
        int output_length = 0;
        int output_index = 0;
        int sanity_check = 16;
        byte[] input = null;
        byte[] output = null;
        int error = 0;
        int trpc_version;
        int encrypt;
        boolean zero_terminator;
        boolean session_null = false;
        long fish_counter;

        if (server_handle == null)
            {
            return -12;
            }

        int[] status = new int[1];

        int num_params;
        int[] param_lengths;

        // Everything from reading the fish counter to the end of the reply decode stays inside
        // this lock. The counter, the call that uses it and the decoding of the reply then happen
        // as one step against server_handle, with no other call on the same handle in between.
        synchronized( server_handle.fish_state_mutex )
        {
            // fish state that corresponds to this call
            fish_counter = EFRPCUtility.getFishCounter(server_handle);

            trpc_version = server_handle.trpc_version;
            encrypt = server_handle.encrypt;
            zero_terminator = server_handle.zero_terminator;

            num_params = 2;
            param_lengths = new int[num_params]; // initialized to 0 by JAVA!

            //session flag
            param_lengths[0] += 0
                + 1 //one byte flag
                ;

            //object password;
            if (password != null)
            {
                // A present string takes a flag byte, its bytestrlen bytes and one terminator. For
                // a 4-byte password that is 1 + 4 + 1 = 6 bytes.
                param_lengths[0] += 0
                    + 1 //one byte flag, inline length
                    + EFRPCUtility.bytestrlen(password) + 1 //object
                    ;
            }
            else
            {
            param_lengths[0] += 0
                + 1 //one byte flag, no length, no data
                ;
            }

            //object username;
            if (username != null)
            {
                param_lengths[0] += 0
                    + 1 //one byte flag, inline length
                    + EFRPCUtility.bytestrlen(username) + 1 //object
                    ;
            }
            else
            {
            param_lengths[0] += 0
                + 1 //one byte flag, no length, no data
                ;
            }

            // Only param_lengths[0] makes up the request body; param_lengths[1] stays 0. With both
            // strings null the buffer is 3 bytes, one flag each for session, password and
            // username.
            input_length = param_lengths[0];

            if (input_length > 0) input = new byte[input_length];

            //session flag
            if (session == null)
                {
                // The session flag byte is always sent. A null session still encodes its request,
                // but session_null then stops the remote call further down.
                input[input_index++] = (byte)0x00;
                session_null = true;
                }
            else
                {
                input[input_index++] = (byte)0x10;
                }

          //object password;
            if (password == null)
            {
                input[input_index++] = (byte)0x00;
            }
            else
            {
                input[input_index++] = (byte)0x10;
                int password_length = EFRPCUtility.bytestrlen(password);
                System.arraycopy(password, 0, input, input_index, password_length);

                // The password is encrypted from trpc_version 10 on; versions 10 and 11 encrypt
                // only when encrypt == 1, version 12 and later always do. Below 10, or on 10-11
                // with encrypt != 1, the bytes go out in the clear with a plain zero terminator.
                // Both branches advance input_index by password_length + 1, so the sizing made
                // above holds either way.
                if ((trpc_version >= 10) && ((trpc_version < 12) ? (encrypt == 1) : true))
                {
                    //zero_terminator is unused here because the last byte of the password is always to be encrypted
                    input[input_index + password_length] = 0;
                    // The loop bound includes the terminator, so password_length + 1 bytes pass
                    // through encryptByte; for a 5-byte password that is indices input_index to
                    // input_index + 5. The bytes are encrypted in order, which matters if
                    // encryptByte carries state in server_handle.
                    for (int i = input_index; i < input_index + password_length + 1; i++) input[i] = EFRPCUtility.encryptByte(input[i], server_handle);
                    input_index += password_length + 1;
                }
                else
                {
                    input_index += password_length;
                    input[input_index++] = 0;
                }
            }

          //object username;
            if (username == null)
            {
                input[input_index++] = (byte)0x00;
            }
            else
            {
                input[input_index++] = (byte)0x10;
                int username_length = EFRPCUtility.bytestrlen(username);
                System.arraycopy(username, 0, input, input_index, username_length);

                // Same version and encrypt rule as for the password. The password is written
                // before the username, so any encryption state on server_handle has already moved
                // on by the time these bytes are encrypted.
                if ((trpc_version >= 10) && ((trpc_version < 12) ? (encrypt == 1) : true))
                {
                    //zero_terminator is unused here because the last byte of the username is always to be encrypted
                    input[input_index + username_length] = 0;
                    for (int i = input_index; i < input_index + username_length + 1; i++) input[i] = EFRPCUtility.encryptByte(input[i], server_handle);
                    input_index += username_length + 1;
                }
                else
                {
                    input_index += username_length;
                    input[input_index++] = 0;
                }
            }

            if (input_index != input_length) System.err.println("JOBM_openSession: ERROR: input_index " + input_index + " != input_length " + input_length);

            status[0] = 0;

            // The checks run in order and a later one overwrites an earlier one. A missing socket
            // (-88) therefore wins over a null session (-89).
            if (session_null)
            {
                status[0] = -89;
                output = null;
            }

            if (server_handle.m_socket == null)
            {
                status[0] = -88;
                output = null;
            }

            if (status[0] == 0) output = server_handle.m_socket.trpc_call("JOBM_openSession", input, status, trpc_version, 3, 22, server_handle.timeout, 0, fish_counter, nbticket);

            // A null reply with a non-negative status is turned into -1030, so every failed call
            // ends up on the negative path below.
            if (output != null) output_length = output.length;
            else if (status[0] >= 0) status[0] = -1030;

            // map the transport status to an error code
            if (status[0] < 0)
            {
                // A negative status is copied into output_length. That keeps the reply-decoding
                // block below from running on a failed call.
                output_length = status[0];
                if( status[0] == -2 ) error = -2;
                else if( status[0] == -4 ) { error = -99; }
                else if( status[0] == -90 ) { error = -102; }

                else if( status[0] == -1027 ) { error = -103; }
                else if( status[0] == -1030 ) { error = -10; }
                else if( status[0] == -1035 ) { error = -60; }
                else if( status[0] == -89 ) { error = -41; }
                else if( status[0] == -88 ) { error = -12; }
                else if( status[0] == -87 ) { error = -24; }
                else error = -100;
            }

            // This runs even when the call failed, so a non-null session is always tied to
            // server_handle.
            if( session != null ) session.server_handle = server_handle;

            // The reply is a 4-byte result code, a 1-byte flag and, only when the flag is
            // non-zero, a 4-byte secure handle. That gives 5 or 9 bytes; any other length gives
            // -3.
            if( output_length >= 0 ) //then we have data
                {
                error = EFRPCUtility.bufferToint32( output, output_index, trpc_version, server_handle, encrypt );
                output_index+=4;

                // a non-zero flag byte is followed by the secure handle
                if (output[output_index++] != 0)
                    {
                    // This dereferences session, so it relies on the call having been made only
                    // with a non-null session. session_null blocks the call otherwise.
                    session.secure_handle = EFRPCUtility.bufferToint32( output, output_index, trpc_version, server_handle, encrypt);
                    output_index+=4;
                    }

                if( output_index != output_length )
                    {
                    System.err.println("JOBM_openSession: ERROR: output_index " + output_index + " != output_length " + output_length);

                    error = -3;
                    }


                }


        }

        return error;
        }


    /**
     * This runs the blocking openSession on its own thread and reports the result through
     * nbticket.finished. free() then drops every reference so the finished thread holds none of
     * the arguments.
     */
    public class trpc_physical_trpc_nonblocking_JOBM_openSession extends Thread
        {
        HarmonyServerHandle server_handle;
        byte[] username;
        byte[] password;
        HarmonySessionHandle session;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        public trpc_physical_trpc_nonblocking_JOBM_openSession( HarmonyServerHandle server_handle, byte[] username, byte[] password, HarmonySessionHandle session, HarmonyNBTicket nbticket, int trpc_use_backwards )
            {
            super("trpc_physical_trpc_nonblocking_JOBM_openSession_thread");
            this.server_handle = server_handle;
            this.username = username;
            this.password = password;
            this.session = session;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;

            return;
            }

        public void free()
            {
            server_handle = null;
            username = null;
            password = null;
            session = null;
            nbticket = null;
            return;
            }

        public void run()
            {
            int result = 0;
            // When trpc_use_backwards is not 0 nothing is called, and finished() reports 0.
            if (trpc_use_backwards == 0)
            result = trpc_physical_trpc_blocking_JOBM_openSession( server_handle, username, password, session, nbticket);
            if( nbticket != null ) nbticket.finished( result );
            free();
            return;
            }
        }

    /**
     * With no ticket this runs synchronously: it queues the worker on server_handle, blocks until
     * the ticket finishes and reads the result from check_progress. With a caller ticket it
     * returns 0 at once and the result comes through that ticket.
     */
    public int trpc_physical_JOBM_openSession( HarmonyServerHandle server_handle, byte[] username, byte[] password, HarmonySessionHandle session, HarmonyNBTicket nbticket )
        {
        int return_code = 0;
        int trpc_use_backwards = 0;

        if (trpc_use_backwards == 0)
            {
            if( null == nbticket ) //we want a synchronized call then...
                {
                if (trpc_use_backwards == 0)
                {
                nbticket = new HarmonyNBTicket();
                server_handle.addFunction( new trpc_physical_trpc_nonblocking_JOBM_openSession( server_handle, username, password, session, nbticket, trpc_use_backwards ) );
                // block() waits for the worker's finished() call. cancel() runs after the wait,
                // before the result is read.
                nbticket.block();
                nbticket.cancel();

                double[] progress = new double[1];
                int[] status = new int[1];
                int[] result = new int[1]; 

                nbticket.check_progress( progress, status, result );
                nbticket = null;
                return_code = result[0];
                }

                }
            else //we return immediatly
                {
                return_code = 0;
                nbticket.server_handle = server_handle;

                server_handle.addFunction( new trpc_physical_trpc_nonblocking_JOBM_openSession( server_handle, username, password, session, nbticket, trpc_use_backwards ) );

                nbticket = null;
                }
            }
        return return_code;
        }

    public class trpc_nonblocking_JOBM_openSession extends Thread
        {
        HarmonyServerHandle server_handle;
        HarmonySessionHandle session;
		HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        public trpc_nonblocking_JOBM_openSession( HarmonyServerHandle server_handle, HarmonySessionHandle session, HarmonyNBTicket nbticket, int trpc_use_backwards )
            {
            super("trpc_nonblocking_JOBM_openSession_thread");
            this.server_handle = server_handle;
            this.session = session;
	        this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
            return;
            }

        public void free()
            {
            server_handle = null;
            session = null;
	        nbticket = null;
            return;
            }

        public void run()
            {
            int result = 0;
            if (trpc_use_backwards == 0)
                result = trpc_blocking_JOBM_openSession( server_handle, session, nbticket );
                else
                {
                    BridgeJOBM bridge_version = new BridgeJOBM();
                    result = bridge_version.openSession( server_handle, session, nbticket );
                }
            if( nbticket != null ) nbticket.finished( result );
            free();
            return;
            }
        }

    /**
     * backwards handles go through BridgeJOBM. With a caller ticket the worker thread handles that
     * choice. Without one the bridge is called directly on this thread.
     */
    public int openSession( HarmonyServerHandle server_handle, HarmonySessionHandle session, HarmonyNBTicket nbticket )
        {
        int return_code = 0;
        int trpc_use_backwards = 0;

        // A null server_handle leaves trpc_use_backwards at 0. The blocking call then returns -12.
        if ((server_handle != null) && (server_handle.backwards)) trpc_use_backwards = 1;

		boolean use_sockets_ONLY = false; /* for debugging */

        if (!use_sockets_ONLY)
        {
        if( null == nbticket ) //we want a synchronized call then...
            {
                if (trpc_use_backwards == 0)
                {
		            nbticket = new HarmonyNBTicket();

                // This entry point starts its own thread instead of queueing through
                // server_handle.addFunction. The null-ticket path still waits on the ticket, so
                // the call stays synchronous.
                new trpc_nonblocking_JOBM_openSession( server_handle, session, nbticket, trpc_use_backwards ).start();

		            nbticket.block();
		            nbticket.cancel();

		            double[] progress = new double[1];
		            int[] status = new int[1];
		            int[] result = new int[1]; 

		            nbticket.check_progress( progress, status, result );
		            nbticket = null;
		            return_code = result[0];
	            }
                else
                {
                    BridgeJOBM bridge_version = new BridgeJOBM();
                    return_code = bridge_version.openSession( server_handle, session, nbticket );
                }
            }
        else //we return immediatly
            {
            return_code = 0;
            // The ticket is tied to the handle before the worker starts, so the caller can use it
            // as soon as this method returns 0.
            nbticket.server_handle = server_handle;

            new trpc_nonblocking_JOBM_openSession( server_handle, session, nbticket, trpc_use_backwards ).start();

            nbticket = null;
            }
            }

        return return_code;
        }

	public int trpc_physical_trpc_blocking_JOBM_sendThumbnailEvents(	HarmonySessionHandle session,
                                            HarmonyNBTicket nbticket)
	{


		int input_length;
        int input_index = 0;
        int output_length = 0;
        int output_index = 0;
        int sanity_check = 16;
        byte[] input = null;
        byte[] output = null;
        int error = 0;
        int trpc_version;
        int encrypt;
        boolean zero_terminator;
        boolean session_null = false;
        long fish_counter;

        // session is dereferenced here before the null check on its server_handle, so a null
        // session fails at this line. For the same reason session_null is never set and the -89
        // branch below never runs.
        HarmonyServerHandle server_handle = session.server_handle;

        if (session.server_handle == null)
            {
            return -12;
            }

        int[] status = new int[1];

        int num_params;
        int[] param_lengths;

        synchronized( server_handle.fish_state_mutex )
        {
            // fish state that corresponds to this call
            fish_counter = EFRPCUtility.getFishCounter(server_handle);

            trpc_version = session.server_handle.trpc_version;
            encrypt = session.server_handle.encrypt;
            zero_terminator = session.server_handle.zero_terminator;

            num_params = 1;
            param_lengths = new int[num_params]; // initialized to 0 by JAVA!

            //secure handle
            param_lengths[0] += 0
                + 4
                ;

            input_length = param_lengths[0];

            if (input_length > 0) input = new byte[input_length];

            // The request is only the 4-byte secure handle from openSession, encoded with the same
            // version and encrypt rules as the reply.
            EFRPCUtility.int32ToBuffer(input, input_index, session.secure_handle, trpc_version, server_handle, encrypt);
            input_index += 4;

            if( input_index != input_length ) System.err.println("JOBM_sendThumbnailEvents: ERROR: input_index " + input_index + " != input_length " + input_length );

            status[0] = 0;

            if (session_null)
                {
                status[0] = -89;
                output = null;
                }

            if (session.server_handle.m_socket == null)
                {
                status[0] = -88;
                output = null;
                }

            if (status[0] == 0) output = session.server_handle.m_socket.trpc_call("JOBM_sendThumbnailEvents", input, status, trpc_version, 3, 22, session.server_handle.timeout, 0, fish_counter, nbticket);

            if (output != null)
			{
				output_length = output.length;
			}
            else if (status[0] >= 0) status[0] = -1030;

            // map the transport status to an error code
            if (status[0] < 0)
            {
                output_length = status[0];
                if( status[0] == -2 ) error = -2;
                else if( status[0] == -4 ) { error = -99; }
                else if( status[0] == -90 ) { error = -102; }

                else if( status[0] == -1027 ) { error = -103; }
                else if( status[0] == -1030 ) { error = -10; }
                else if( status[0] == -1035 ) { error = -60; }
                else if( status[0] == -89 ) { error = -41; }
                else if( status[0] == -88 ) { error = -12; }
                else if( status[0] == -87 ) { error = -24; }
                else error = -100;
            }

			
            // The reply must be exactly the 4-byte result code; anything longer or shorter gives
            // -3.
            if( output_length >= 0 ) //then we have data
                {
                error = EFRPCUtility.bufferToint32( output, output_index, trpc_version, server_handle, encrypt );
                output_index+=4;

                if( output_index != output_length )
                    {
                    System.err.println("JOBM_sendThumbnailEvents: ERROR: output_index " + output_index + " != output_length " + output_length);

                    error = -3;
                    }

                }
        }

        return error;		
	}

    public class trpc_physical_trpc_nonblocking_JOBM_sendThumbnailEvents extends Thread
        {
        HarmonySessionHandle session;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        public trpc_physical_trpc_nonblocking_JOBM_sendThumbnailEvents( HarmonySessionHandle session, HarmonyNBTicket nbticket, int trpc_use_backwards )
            {
            super("trpc_physical_trpc_nonblocking_JOBM_sendThumbnailEvents_thread");
            this.session = session;
	        this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
            return;
            }

        public void free()
            {
            session = null;
	        nbticket = null;
            return;
            }

        public void run()
            {
            int result = 0;
            if (trpc_use_backwards == 0)
                result = trpc_physical_trpc_blocking_JOBM_sendThumbnailEvents( session, nbticket );
            if( nbticket != null ) nbticket.finished( result );
            free();
            return;
            }
        }

    /**
     * This follows the same sync/async pattern as trpc_physical_JOBM_openSession, but it has no
     * bridge path: when trpc_use_backwards is not 0 with no ticket, it returns 0 and nothing is
     * sent.
     */
    public int trpc_physical_JOBM_sendThumbnailEvents( HarmonySessionHandle session, HarmonyNBTicket nbticket )
        {
        int return_code = 0;
        int trpc_use_backwards = 0;

		boolean use_sockets_ONLY = false; /* for debugging */

        if (!use_sockets_ONLY)
        {
        if( null == nbticket ) //we want a synchronized call then...
            {
                if (trpc_use_backwards == 0)
                {
		            nbticket = new HarmonyNBTicket();

                trpc_physical_trpc_nonblocking_JOBM_sendThumbnailEvents new_ticket = new trpc_physical_trpc_nonblocking_JOBM_sendThumbnailEvents( session, nbticket, trpc_use_backwards );
                session.server_handle.addFunction( new_ticket );

		            nbticket.block();
		            nbticket.cancel();

		            double[] progress = new double[1];
		            int[] status = new int[1];
		            int[] result = new int[1]; 

		            nbticket.check_progress( progress, status, result );
		            nbticket = null;
		            return_code = result[0];
	            }
            }
        else //we return immediatly
            {
            return_code = 0;
            // Both paths queue the worker through session.server_handle, so a session with no
            // server handle fails here before any ticket result can exist.
            nbticket.server_handle = session.server_handle;

            trpc_physical_trpc_nonblocking_JOBM_sendThumbnailEvents new_ticket = new trpc_physical_trpc_nonblocking_JOBM_sendThumbnailEvents( session, nbticket, trpc_use_backwards );
                session.server_handle.addFunction( new_ticket );

            nbticket = null;
            }
            }

        return return_code;
        }

    /**
     * The encoding and reply layout match sendThumbnailEvents: a 4-byte secure handle goes in and
     * a 4-byte result code comes back.
     */
    public int trpc_blocking_JOBM_closeSession( HarmonySessionHandle session, HarmonyNBTicket nbticket )
        {
        int input_length;
        int input_index = 0;
        int output_length = 0;
        int output_index = 0;
        int sanity_check = 16;
        byte[] input = null;
        byte[] output = null;
        int error = 0;
        int trpc_version;
        int encrypt;
        boolean zero_terminator;
        boolean session_null = false;
        long fish_counter;

        HarmonyServerHandle server_handle = session.server_handle;

        if (session.server_handle == null)
            {
            return -12;
            }

        int[] status = new int[1];

        int num_params;
        int[] param_lengths;

        synchronized( server_handle.fish_state_mutex )
        {
            // fish state that corresponds to this call
            fish_counter = EFRPCUtility.getFishCounter(server_handle);

            trpc_version = session.server_handle.trpc_version;
            encrypt = session.server_handle.encrypt;
            zero_terminator = session.server_handle.zero_terminator;

            num_params = 1;
            param_lengths = new int[num_params]; // initialized to 0 by JAVA!

            //secure handle
            param_lengths[0] += 0
                + 4
                ;

            input_length = param_lengths[0];

            if (input_length > 0) input = new byte[input_length];

            EFRPCUtility.int32ToBuffer(input, input_index, session.secure_handle, trpc_version, server_handle, encrypt);
            input_index += 4;

            if( input_index != input_length ) System.err.println("JOBM_closeSession: ERROR: input_index " + input_index + " != input_length " + input_length );

            status[0] = 0;

            if (session_null)
                {
                status[0] = -89;
                output = null;
                }

            if (session.server_handle.m_socket == null)
                {
                status[0] = -88;
                output = null;
                }

            if (status[0] == 0) output = session.server_handle.m_socket.trpc_call("JOBM_closeSession", input, status, trpc_version, 3, 22, session.server_handle.timeout, 0, fish_counter, nbticket);

            if (output != null) output_length = output.length;
            else if (status[0] >= 0) status[0] = -1030;

            // map the transport status to an error code
            if (status[0] < 0)
            {
                output_length = status[0];
                if( status[0] == -2 ) error = -2;
                else if( status[0] == -4 ) { error = -99; }
                else if( status[0] == -90 ) { error = -102; }

                else if( status[0] == -1027 ) { error = -103; }
                else if( status[0] == -1030 ) { error = -10; }
                else if( status[0] == -1035 ) { error = -60; }
                else if( status[0] == -89 ) { error = -41; }
                else if( status[0] == -88 ) { error = -12; }
                else if( status[0] == -87 ) { error = -24; }
                else error = -100;
            }


            if( output_length >= 0 ) //then we have data
                {
                error = EFRPCUtility.bufferToint32( output, output_index, trpc_version, server_handle, encrypt );
                output_index+=4;

                if( output_index != output_length )
                    {
                    System.err.println("JOBM_closeSession: ERROR: output_index " + output_index + " != output_length " + output_length);

                    error = -3;
                    }

                }
        }

        return error;
        }

    public class trpc_nonblocking_JOBM_closeSession extends Thread
        {
        HarmonySessionHandle session;
		HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        public trpc_nonblocking_JOBM_closeSession( HarmonySessionHandle session, HarmonyNBTicket nbticket, int trpc_use_backwards )
            {
            super("trpc_nonblocking_JOBM_closeSession_thread");
            this.session = session;
	        this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
            return;
            }

        public void free()
            {
            session = null;
	        nbticket = null;
            return;
            }

        public void run()
            {
            int result = 0;
            if (trpc_use_backwards == 0)
                result = trpc_blocking_JOBM_closeSession( session, nbticket );
                else
                {
                    BridgeJOBM bridge_version = new BridgeJOBM();
                    result = bridge_version.closeSession( session, nbticket );
                }
            if( nbticket != null ) nbticket.finished( result );
            free();
            return;
            }
        }

    public int closeSession( HarmonySessionHandle session, HarmonyNBTicket nbticket )
        {
        int return_code = 0;
        int trpc_use_backwards = 0;

        // session must not be null here, because its server_handle is read to pick the bridge
        // path.
        if ((session.server_handle != null) && (session.server_handle.backwards)) trpc_use_backwards = 1;

		boolean use_sockets_ONLY = false; /* for debugging */

        if (!use_sockets_ONLY)
        {
        if( null == nbticket ) //we want a synchronized call then...
            {
                if (trpc_use_backwards == 0)
                {
		            nbticket = new HarmonyNBTicket();
		            new trpc_nonblocking_JOBM_closeSession( session, nbticket, trpc_use_backwards ).start();
		            nbticket.block();
		            nbticket.cancel();

		            double[] progress = new double[1];
		            int[] status = new int[1];
		            int[] result = new int[1]; 

		            nbticket.check_progress( progress, status, result );
		            nbticket = null;
		            return_code = result[0];
	            }
                else
                {
                    BridgeJOBM bridge_version = new BridgeJOBM();
                    return_code = bridge_version.closeSession( session, nbticket );
                }
            }
        else //we return immediatly
            {
            return_code = 0;
            // The async path queues through server_handle.addFunction, while the synchronous path
            // starts a bare thread. Both paths end in the same worker.
            nbticket.server_handle = session.server_handle;
            
            trpc_nonblocking_JOBM_closeSession closeSession = new trpc_nonblocking_JOBM_closeSession(session, nbticket, trpc_use_backwards);
            session.server_handle.addFunction( closeSession );

            nbticket = null;
            }
            }

        return return_code;
        }
}
