package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeAUTH;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyAUTH
{
    /**
     * Thread that runs one setAccessByName call and reports its result through the ticket; it is
     * used both for queued calls and for the helper thread of blocking calls.
     */
    public static class trpc_nonblocking_AUTH_setAccessByName extends Thread
    {
        HarmonySessionHandle handle;
        int device_index;
        byte[] classname;
        byte[] username;
        boolean allowed;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyAUTH owner;

        public trpc_nonblocking_AUTH_setAccessByName( HarmonyAUTH owner, HarmonySessionHandle handle, int device_index, byte[] classname, byte[] username, boolean allowed, HarmonyNBTicket nbticket, int trpc_use_backwards )
        {
            super( "trpc_nonblocking_AUTH_setAccessByName" + "_thread" );
            this.owner = owner;
            this.handle = handle;
            this.device_index = device_index;
            this.classname = classname;
            this.username = username;
            this.allowed = allowed;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free()
        {
            handle = null;
            classname = null;
            username = null;
            nbticket = null;
        }

        /**
         * The blocking call or the bridge runs on this thread; the result is then handed to the
         * ticket and the references are dropped.
         */
        public void run()
        {
            int returnvalue = 0;
            if( trpc_use_backwards == 0 )
            {
                returnvalue = owner.trpc_blocking_AUTH_setAccessByName( handle, device_index, classname, username, allowed, nbticket );
            }
            else
            {
                returnvalue = new BridgeAUTH().setAccessByName( handle, device_index, classname, username, allowed, nbticket );
            }

            // return the value by calling the callback that was provided
            if( nbticket != null )
            {
                nbticket.finished( returnvalue );
            }

            free();
        }
    }

    /**
     * Sets access by class name. Without a ticket it returns the result; with a ticket it returns
     * 0 and reports later.
     */
    public int setAccessByName( HarmonySessionHandle handle, int device_index, byte[] classname, byte[] username, boolean allowed, HarmonyNBTicket nbticket )
    {
        int returnvalue = 0;
        int trpc_use_backwards = 0;

        /* Servers flagged as backwards are served through the bridge. */
        if( handle.server_handle != null )
        {
            if( handle.server_handle.backwards )
            {
                trpc_use_backwards = 1;
            }
        }

        // Without a ticket the caller still gets a synchronous result: bridge servers are called
        // directly, while the others run on a helper thread that this thread waits for.
        if( nbticket == null )
        {
            if( trpc_use_backwards != 0 )
            {
                returnvalue = new BridgeAUTH().setAccessByName( handle, device_index, classname, username, allowed, nbticket );
            }
            else
            {
                HarmonyNBTicket nonblocking_ticket = new HarmonyNBTicket();

                // ok, we are going to create a thread to launch this as non-blocking
                (new trpc_nonblocking_AUTH_setAccessByName( this, handle, device_index, classname, username, allowed, nonblocking_ticket, trpc_use_backwards )).start();

                // now we block until it is done
                nonblocking_ticket.block();

                // The ticket is cancelled after block() returns and before its stored return value
                // is read.
                nonblocking_ticket.cancel();

                // now, in the return, we extract the return code and return the value
                double progress[] = new double[1];
                int progress_value[] = new int[1];
                int returnvalue_array[] = new int[1];

                // Only the return value is used; the progress arrays exist because check_progress
                // fills all three.
                nonblocking_ticket.check_progress( progress, progress_value, returnvalue_array );

                returnvalue = returnvalue_array[ 0 ];
            }
        }
        else // ( nbticket != null ) this case is where we are going to not return a valid value
        {
            // With a ticket the call is queued on the server and 0 comes back at once; the real
            // result arrives through the ticket.
            returnvalue = 0;
            // This dereferences server_handle, so a ticket with no server handle fails here
            // instead of returning -12.
            nbticket.server_handle = handle.server_handle;

            trpc_nonblocking_AUTH_setAccessByName trpc_nonblocking_AUTH_setAccessByName_instance = new trpc_nonblocking_AUTH_setAccessByName( this, handle, device_index, classname, username, allowed, nbticket, trpc_use_backwards );

            handle.server_handle.addFunction( trpc_nonblocking_AUTH_setAccessByName_instance );
            trpc_nonblocking_AUTH_setAccessByName_instance = null;
        }

        return returnvalue;
    }

    /**
     * Encodes the arguments, sends them as AUTH_setAccessByIndex and decodes a single int32
     * result. Negative transport statuses are mapped to the error codes below.
     */
    public int trpc_blocking_AUTH_setAccessByIndex( HarmonySessionHandle handle, int device_index, int class_index, byte[] username, boolean allowed, HarmonyNBTicket harmonynbticket )
    {
        int output_length = 0;
        int output_index = 0;
        byte[] output = null;
        int return_code = 0;
        /* get the server handle. */
        HarmonyServerHandle server_handle = handle.server_handle;

        /* The server handle is NULL */
        if( handle.server_handle == null )
        {
            // No server handle gives the same code as no socket, -12.
            return -12;
        }

        // Everything from reading the fish counter to the call runs under this lock, so the
        // counter and the bytes encrypted with it stay consistent when other threads call the same
        // server.
        synchronized( server_handle.fish_state_mutex )
        {
            /* Handle the multi-threading consistency problems by caching the state of the fishkey value */
            long cached_fishkey = EFRPCUtility.getFishCounter( server_handle );

            /* Set the RPC settings into the temporary variables */
            int trpc_version = handle.server_handle.trpc_version;
            int encrypt = handle.server_handle.encrypt;
            boolean zero_terminator = handle.server_handle.zero_terminator;

            // allocate en buffer and fill it with our content
            byte[] enbuff = null;
            int enbuff_index = 0;

            int spaceLength = 0;
            spaceLength += 4;
            spaceLength += 4;
            spaceLength += 4;
            spaceLength++;
            if (username != null) {
                spaceLength += 1 + (EFRPCUtility.bytestrlen(username));
            }
            spaceLength += 4;

            // The size must match the write order below exactly: 4 for allowed, 1 tag byte, 1 +
            // string length for username when present, then 4 each for class_index, device_index
            // and secure_handle. Example: username "bob" gives 4 + 1 + 4 + 4 + 4 + 4 = 21 bytes.
            enbuff = new byte[spaceLength];

            /* Put in the parameter: allowed */

            EFRPCUtility.booleanToBuffer( enbuff, enbuff_index, allowed, trpc_version, server_handle, encrypt );
            enbuff_index += 4;
            /* Put in the tag for the string value. */
            if( username == null )
            {
                enbuff[ enbuff_index++ ] = 0;
            }
            else
            {
                enbuff[ enbuff_index++ ] = 16;
                int l = EFRPCUtility.bytestrlen( username );
                System.arraycopy( username, 0, enbuff, enbuff_index, l );

                // From version 12 on, strings are always encrypted; versions 10 and 11 encrypt
                // only when encrypt is 1; older versions never do. Both branches advance the index
                // by l + 1, so the buffer size does not depend on the choice.
                if( ( trpc_version >= 10 ) && ( ( trpc_version < 12 )? ( encrypt == 1 )  :  (1==1) ) )
                {
                    // encrypt the buffer contents as it is filled
                    enbuff[ enbuff_index + l ] = 0;

                    // The terminator is written before this loop so that it is encrypted along
                    // with the string bytes.
                    for( int index = enbuff_index; index < enbuff_index + l + 1; index++ )
                    {
                        enbuff[ index ] = EFRPCUtility.encryptByte( enbuff[ index ], server_handle );
                    }

                    enbuff_index += l + 1;
                }
                else
                {
                    // do not encrypt the buffer contents, but fill it in
                    enbuff_index += l;
                    enbuff[ enbuff_index++ ] = 0;
                }
            }

            /* Fill in the class_index. */

            EFRPCUtility.int32ToBuffer( enbuff, enbuff_index, class_index, trpc_version, server_handle, encrypt );
            enbuff_index += 4;
            /* Fill in the deviceID. */

            EFRPCUtility.int32ToBuffer( enbuff, enbuff_index, device_index, trpc_version, server_handle, encrypt );
            enbuff_index += 4;
            /* Fill in the handle. */

            EFRPCUtility.int32ToBuffer( enbuff, enbuff_index, handle.secure_handle, trpc_version, server_handle, encrypt );
            enbuff_index += 4;
            /* make certain that everything has been filled */

            if( enbuff_index != enbuff.length )
            {
                System.err.println( new StringBuffer().append( "AUTH_setAccessByIndex: ERROR: input_index " ).append( enbuff_index ).append( " != input_length " ).append( enbuff.length ).toString() );
            }

            /* Transmit the buffer if there is a socket to send it on */

            int[] call_status = new int[1];
            call_status[ 0 ] = 0;

            // No socket maps to -88 here, which becomes -12 below.
            if( handle.server_handle.m_socket == null )
            {
                call_status[ 0 ] = -88;
                output = null;
            }

            if( call_status[ 0 ] == 0 )
            {
              // Passes the caller's ticket through to the call, so a progress or cancel ticket
              // reaches the socket layer.
              output = handle.server_handle.m_socket.trpc_call( "AUTH_setAccessByIndex", enbuff, call_status, trpc_version, 1, 2, handle.server_handle.timeout, 0, cached_fishkey, harmonynbticket );
                enbuff = null;
            }

            /* If there is no output, this is an internal error */

            if( output != null )
            {
                output_length = output.length;
            }
            else if( call_status[ 0 ] >= 0 )
            {
                call_status[ 0 ] = -1030;
            }

            /* A negative call status indicates an error. */

            if( call_status[ 0 ] < 0 )
            {
                // From here on output_length holds the negative status, which keeps the reply
                // decoding below from running.
                output_length = call_status[ 0 ];

                if( output_length == -2 )
                {
                    return_code = -2;
                }
                else if( output_length == -4 )
                {
                    return_code = -99;
                }
                else if( output_length == -90 )
                {
                    return_code = -102;
                }
                else if( output_length == -1027 )
                {
                    return_code = -103;
                }
                else if( output_length == -1030 )
                {
                    return_code = -10;
                }
                else if( output_length == -1035 )
                {
                    return_code = -60;
                }
                else if( output_length == -89 )
                {
                    return_code = -41;
                }
                else if( output_length == -88 )
                {
                    return_code = -12;
                }
                else if( output_length == -87 )
                {
                    return_code = -24;
                }
                else
                {
                    // Any status not listed here maps to -100.
                    return_code = -100;
                }
            }

            /* Read the return value: int */
            if( output_length >= 0 )
            {
                return_code = EFRPCUtility.bufferToint32( output, output_index, trpc_version, server_handle, encrypt );
                output_index += 4;

                // The reply must be exactly one int32; extra or missing bytes turn the result into
                // -3 even when the value was read.
                if( output_index != output_length )
                {
                    System.err.println( new StringBuffer().append( "AUTH_setAccessByIndex: ERROR: output_index " ).append( output_index ).append( " != output_length " ).append( output_length ).toString() );
                    return_code = -3;
                }
            }

            return return_code;
        }
    }

    public static class trpc_nonblocking_AUTH_setAccessByIndex extends Thread
    {
        HarmonySessionHandle handle;
        int device_index;
        int class_index;
        byte[] username;
        boolean allowed;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyAUTH owner;

        public trpc_nonblocking_AUTH_setAccessByIndex( HarmonyAUTH owner, HarmonySessionHandle handle, int device_index, int class_index, byte[] username, boolean allowed, HarmonyNBTicket nbticket, int trpc_use_backwards )
        {
            super( "trpc_nonblocking_AUTH_setAccessByIndex" + "_thread" );
            this.owner = owner;
            this.handle = handle;
            this.device_index = device_index;
            this.class_index = class_index;
            this.username = username;
            this.allowed = allowed;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free()
        {
            handle = null;
            username = null;
            nbticket = null;
        }

        public void run()
        {
            int returnvalue = 0;
            if( trpc_use_backwards == 0 )
            {
                returnvalue = owner.trpc_blocking_AUTH_setAccessByIndex( handle, device_index, class_index, username, allowed, nbticket );
            }
            else
            {
                returnvalue = new BridgeAUTH().setAccessByIndex( handle, device_index, class_index, username, allowed, nbticket );
            }

            // return the value by calling the callback that was provided
            if( nbticket != null )
            {
                nbticket.finished( returnvalue );
            }

            free();
        }
    }

    /**
     * Same dispatch as setAccessByName: the bridge handles backwards servers, blocking calls go
     * through a helper thread, and calls with a ticket are queued.
     */
    public int setAccessByIndex( HarmonySessionHandle handle, int device_index, int class_index, byte[] username, boolean allowed, HarmonyNBTicket nbticket )
    {
        int returnvalue = 0;
        int trpc_use_backwards = 0;

        /* Servers flagged as backwards are served through the bridge. */
        if( handle.server_handle != null )
        {
            if( handle.server_handle.backwards )
            {
                trpc_use_backwards = 1;
            }
        }

        if( nbticket == null )
        {
            if( trpc_use_backwards != 0 )
            {
                returnvalue = new BridgeAUTH().setAccessByIndex( handle, device_index, class_index, username, allowed, nbticket );
            }
            else
            {
                HarmonyNBTicket nonblocking_ticket = new HarmonyNBTicket();

                // ok, we are going to create a thread to launch this as non-blocking
                (new trpc_nonblocking_AUTH_setAccessByIndex( this, handle, device_index, class_index, username, allowed, nonblocking_ticket, trpc_use_backwards )).start();

                // now we block until it is done
                nonblocking_ticket.block();

                nonblocking_ticket.cancel();

                // now, in the return, we extract the return code and return the value
                double progress[] = new double[1];
                int progress_value[] = new int[1];
                int returnvalue_array[] = new int[1];

                nonblocking_ticket.check_progress( progress, progress_value, returnvalue_array );

                returnvalue = returnvalue_array[ 0 ];
            }
        }
        else // ( nbticket != null ) this case is where we are going to not return a valid value
        {
            returnvalue = 0;
            nbticket.server_handle = handle.server_handle;

            trpc_nonblocking_AUTH_setAccessByIndex trpc_nonblocking_AUTH_setAccessByIndex_instance = new trpc_nonblocking_AUTH_setAccessByIndex( this, handle, device_index, class_index, username, allowed, nbticket, trpc_use_backwards );

            handle.server_handle.addFunction( trpc_nonblocking_AUTH_setAccessByIndex_instance );
            trpc_nonblocking_AUTH_setAccessByIndex_instance = null;
        }

        return returnvalue;
    }

    /**
     * Encodes the password, userid and secure_handle and sends them as AUTH_createUser. The result
     * is decoded the same way as for setAccessByIndex.
     */
    public int trpc_blocking_AUTH_createUser( HarmonySessionHandle handle, byte[] userid, byte[] password, HarmonyNBTicket harmonynbticket )
    {
        int output_length = 0;
        int output_index = 0;
        byte[] output = null;
        int return_code = 0;
        /* get the server handle. */
        HarmonyServerHandle server_handle = handle.server_handle;

        /* The server handle is NULL */
        if( handle.server_handle == null )
        {
            return -12;
        }

        synchronized( server_handle.fish_state_mutex )
        {
            /* Handle the multi-threading consistency problems by caching the state of the fishkey value */
            long cached_fishkey = EFRPCUtility.getFishCounter( server_handle );

            /* Set the RPC settings into the temporary variables */
            int trpc_version = handle.server_handle.trpc_version;
            int encrypt = handle.server_handle.encrypt;
            boolean zero_terminator = handle.server_handle.zero_terminator;

            // allocate en buffer and fill it with our content
            byte[] enbuff = null;
            int enbuff_index = 0;

            int spaceLength = 0;
            spaceLength += 4;
            spaceLength++;
            if (userid != null) {
                spaceLength += 1 + (EFRPCUtility.bytestrlen(userid));
            }
            spaceLength++;
            if (password != null) {
                spaceLength += 1 + (EFRPCUtility.bytestrlen(password));
            }

            // Size is 4 for secure_handle plus, for each string, a tag byte and, when present, its
            // length plus a terminator. Example: userid "ann" and password "pw" give 4 + 1 + 4 + 1
            // + 3 = 13 bytes.
            enbuff = new byte[spaceLength];

            /* Put in the parameter: password */

            if( password == null )
            {
                enbuff[ enbuff_index++ ] = 0;
            }
            else
            {
                enbuff[ enbuff_index++ ] = 16;
                int l = EFRPCUtility.bytestrlen( password );
                System.arraycopy( password, 0, enbuff, enbuff_index, l );

                // Same version rule as for every string: always encrypted from version 12, only
                // with encrypt == 1 for versions 10 and 11. The terminator counts toward the l + 1
                // bytes either way.
                if( ( trpc_version >= 10 ) && ( ( trpc_version < 12 )? ( encrypt == 1 )  :  (1==1) ) )
                {
                    // encrypt the buffer contents as it is filled
                    enbuff[ enbuff_index + l ] = 0;

                    for( int index = enbuff_index; index < enbuff_index + l + 1; index++ )
                    {
                        enbuff[ index ] = EFRPCUtility.encryptByte( enbuff[ index ], server_handle );
                    }

                    enbuff_index += l + 1;
                }
                else
                {
                    // do not encrypt the buffer contents, but fill it in
                    enbuff_index += l;
                    enbuff[ enbuff_index++ ] = 0;
                }
            }

            /* Put in the parameter: userid */
            if( userid == null )
            {
                enbuff[ enbuff_index++ ] = 0;
            }
            else
            {
                enbuff[ enbuff_index++ ] = 16;
                int l = EFRPCUtility.bytestrlen( userid );
                System.arraycopy( userid, 0, enbuff, enbuff_index, l );

                if( ( trpc_version >= 10 ) && ( ( trpc_version < 12 )? ( encrypt == 1 )  :  (1==1) ) )
                {
                    // encrypt the buffer contents as it is filled
                    enbuff[ enbuff_index + l ] = 0;

                    for( int index = enbuff_index; index < enbuff_index + l + 1; index++ )
                    {
                        enbuff[ index ] = EFRPCUtility.encryptByte( enbuff[ index ], server_handle );
                    }

                    enbuff_index += l + 1;
                }
                else
                {
                    // do not encrypt the buffer contents, but fill it in
                    enbuff_index += l;
                    enbuff[ enbuff_index++ ] = 0;
                }
            }

            /* Fill in the secure_handle. */

            EFRPCUtility.int32ToBuffer( enbuff, enbuff_index, handle.secure_handle, trpc_version, server_handle, encrypt );
            enbuff_index += 4;
            /* make certain that everything has been filled */

            if( enbuff_index != enbuff.length )
            {
                System.err.println( new StringBuffer().append( "AUTH_createUser: ERROR: input_index " ).append( enbuff_index ).append( " != input_length " ).append( enbuff.length ).toString() );
            }

            /* Transmit the buffer if there is a socket to send it on */

            int[] call_status = new int[1];
            call_status[ 0 ] = 0;

            if( handle.server_handle.m_socket == null )
            {
                call_status[ 0 ] = -88;
                output = null;
            }

            if( call_status[ 0 ] == 0 )
            {
              output = handle.server_handle.m_socket.trpc_call( "AUTH_createUser", enbuff, call_status, trpc_version, 1, 2, handle.server_handle.timeout, 0, cached_fishkey, harmonynbticket );
                enbuff = null;
            }

            /* If there is no output, this is an internal error */

            if( output != null )
            {
                output_length = output.length;
            }
            else if( call_status[ 0 ] >= 0 )
            {
                call_status[ 0 ] = -1030;
            }

            /* A negative call status indicates an error. */

            if( call_status[ 0 ] < 0 )
            {
                output_length = call_status[ 0 ];

                if( output_length == -2 )
                {
                    return_code = -2;
                }
                else if( output_length == -4 )
                {
                    return_code = -99;
                }
                else if( output_length == -90 )
                {
                    return_code = -102;
                }
                else if( output_length == -1027 )
                {
                    return_code = -103;
                }
                else if( output_length == -1030 )
                {
                    return_code = -10;
                }
                else if( output_length == -1035 )
                {
                    return_code = -60;
                }
                else if( output_length == -89 )
                {
                    return_code = -41;
                }
                else if( output_length == -88 )
                {
                    return_code = -12;
                }
                else if( output_length == -87 )
                {
                    return_code = -24;
                }
                else
                {
                    return_code = -100;
                }
            }

            /* Read the return value: int */
            if( output_length >= 0 )
            {
                return_code = EFRPCUtility.bufferToint32( output, output_index, trpc_version, server_handle, encrypt );
                output_index += 4;

                if( output_index != output_length )
                {
                    System.err.println( new StringBuffer().append( "AUTH_createUser: ERROR: output_index " ).append( output_index ).append( " != output_length " ).append( output_length ).toString() );
                    return_code = -3;
                }
            }

            return return_code;
        }
    }

    public static class trpc_nonblocking_AUTH_createUser extends Thread
    {
        HarmonySessionHandle handle;
        byte[] username;
        byte[] password;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyAUTH owner;

        public trpc_nonblocking_AUTH_createUser( HarmonyAUTH owner, HarmonySessionHandle handle, byte[] username, byte[] password, HarmonyNBTicket nbticket, int trpc_use_backwards )
        {
            super( "trpc_nonblocking_AUTH_createUser" + "_thread" );
            this.owner = owner;
            this.handle = handle;
            this.username = username;
            this.password = password;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free()
        {
            handle = null;
            username = null;
            password = null;
            nbticket = null;
        }

        public void run()
        {
            int returnvalue = 0;
            if( trpc_use_backwards == 0 )
            {
                returnvalue = owner.trpc_blocking_AUTH_createUser( handle, username, password, nbticket );
            }
            else
            {
                returnvalue = new BridgeAUTH().createUser( handle, username, password, nbticket );
            }

            // return the value by calling the callback that was provided
            if( nbticket != null )
            {
                nbticket.finished( returnvalue );
            }

            free();
        }
    }

    /**
     * Same dispatch as the other public calls. The userid here is the username field of the worker
     * thread.
     */
    public int createUser( HarmonySessionHandle handle, byte[] userid, byte[] password, HarmonyNBTicket nbticket )
    {
        int returnvalue = 0;
        int trpc_use_backwards = 0;

        /* Servers flagged as backwards are served through the bridge. */
        if( handle.server_handle != null )
        {
            if( handle.server_handle.backwards )
            {
                trpc_use_backwards = 1;
            }
        }

        if( nbticket == null )
        {
            if( trpc_use_backwards != 0 )
            {
                returnvalue = new BridgeAUTH().createUser( handle, userid, password, nbticket );
            }
            else
            {
                HarmonyNBTicket nonblocking_ticket = new HarmonyNBTicket();

                // ok, we are going to create a thread to launch this as non-blocking
                (new trpc_nonblocking_AUTH_createUser( this, handle, userid, password, nonblocking_ticket, trpc_use_backwards )).start();

                // now we block until it is done
                nonblocking_ticket.block();

                nonblocking_ticket.cancel();

                // now, in the return, we extract the return code and return the value
                double progress[] = new double[1];
                int progress_value[] = new int[1];
                int returnvalue_array[] = new int[1];

                nonblocking_ticket.check_progress( progress, progress_value, returnvalue_array );

                returnvalue = returnvalue_array[ 0 ];
            }
        }
        else // ( nbticket != null ) this case is where we are going to not return a valid value
        {
            returnvalue = 0;
            nbticket.server_handle = handle.server_handle;

            trpc_nonblocking_AUTH_createUser trpc_nonblocking_AUTH_createUser_instance = new trpc_nonblocking_AUTH_createUser( this, handle, userid, password, nbticket, trpc_use_backwards );

            handle.server_handle.addFunction( trpc_nonblocking_AUTH_createUser_instance );
            trpc_nonblocking_AUTH_createUser_instance = null;
        }

        return returnvalue;
    }

}
