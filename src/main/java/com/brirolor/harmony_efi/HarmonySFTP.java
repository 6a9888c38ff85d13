package com.brirolor.harmony_efi;

import com.brirolor.harmony_bridge.BridgeSFTP;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyAttributes;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

/**
 * Declares no fields of its own, so one instance can serve any number of calls. The nested thread
 * classes keep a reference to it only to reach its blocking methods, and all per-call state lives
 * in locals or in the thread objects.
 */
public class HarmonySFTP
{
    // -----------------------------------------------------------------------------------
    //                            Constants                                
    // -----------------------------------------------------------------------------------
    public static final String USER_NAME = "sftp_username";
    public static final String PASSWORD = "sftp_password";
    public static final String SERVER_NAME = "sftp_server_name";
    public static final String SERVER_IP = "sftp_server_ip";
    public static final String REMOTE_PATH = "sftp_remote_path";
    public static final String PORT = "sftp_port";
    public static final String PROXY_ENABLED = "sftp_proxy_enabled";
    public static final String PASSIVE_MODE = "sftp_passive_mode";
    public static final String OPEN_LINK = "sftp_open_link";
    public static final String ABK_RECORD_ID = "sftp_address_book_recode_id";
    
    // -----------------------------------------------------------------------------------
    //                            RPC functions client
    // -----------------------------------------------------------------------------------
    
    
    /**
     * Open a session with SFTP server 
     * 
     * @param  server_handle handle to obtain the server connection
     * @param  user_name user name of the sftp server
     * @param  password of the sftp
     * @param  url sftp server address
     * @param  timeout timeout value
     * @param  attributes extra string parameters
     * @param  handle session handle
     * @param  ticket ticket
     * @return error code
     */
    public int trpc_blocking_SFTP_OpenSession(
            HarmonyServerHandle server_handle,
        byte[] user_name,
        byte[] password,
        byte[] url,
        int timeout,
        HarmonyAttributes attributes,
            HarmonySessionHandle handle,
        HarmonyNBTicket ticket)
        {
            // Local vars
            int error = 0;
            // input_index has two jobs: first it totals the request size while each argument is
            // tallied, then, after being reset to zero, it is the write position while the same
            // arguments are serialized into the buffer.
            int input_index = 0;
            // Holds the reply length on success; on failure it is overwritten with the negative
            // transport status, and that negative value is what keeps the decoder below from
            // reading output_buffer.
            int output_length = 0;
            int output_index = 0;
            byte[] input_buffer= null;
            byte[] output_buffer= null;
            // Obtained inside the lock and passed to trpc_call, so the value and the call that
            // carries it cannot interleave with another request on the same server handle.
            long fish_counter;

            // Becomes 16 only when a session handle object was passed. Left at 0, it later presets
            // status -89 so that no request is sent, and the caller receives -41.
            int handleFlag = 0;
            int trpc_version;
            int trpc_encrypt;
            boolean zero_terminator;
            // Without a server handle there is no lock or socket to use, so -12 is returned at
            // once; the same -12 also comes back later when the handle exists but its socket is
            // null.
            if( server_handle == null )
                return -12;
            // Sizing, encoding, the remote call and decoding all run while this lock is held, so
            // requests on one server handle go strictly one at a time, and a slow trpc_call holds
            // up every other caller using that handle.
            synchronized ( server_handle.fish_state_mutex )
            {
                fish_counter = EFRPCUtility.getFishCounter( server_handle );
                // Retrieve version and encrypt flag from the server_handle
                trpc_version = server_handle.trpc_version;
                // Version and encrypt flag are copied once so that sizing, the string encryption
                // decision, int32 encoding and reply decoding all see the same values for this one
                // request.
                trpc_encrypt = server_handle.encrypt;
                zero_terminator = server_handle.zero_terminator;

                // Calculate the input length
                    input_index++; // user_name does not exist or is NULL or is empty
                // String sizing rule used throughout the class: one flag byte always, plus
                // bytestrlen bytes and one terminator byte when the array is non-null. A
                // three-byte user_name therefore needs 1 + 3 + 1 = 5 bytes, while a null one needs
                // just 1.
                if( user_name != null )
                    input_index +=  (EFRPCUtility.bytestrlen(user_name) + 1); 
                
                
                    input_index++;// password does not exist or is NULL or is empty
                if( password != null )
                    input_index +=  (EFRPCUtility.bytestrlen(password) + 1); 
                
                    input_index++;// url does not exist or is NULL or is empty
                if( url != null )
                    input_index +=  (EFRPCUtility.bytestrlen(url) + 1); 
                
                    // timeout
                    input_index = input_index + 4;
                
                
                    // A null attributes object costs one flag byte; otherwise its own tally method
                    // gives the size, and that figure must equal what its encode method writes
                    // later, or the input length check reports a mismatch.
                    input_index++;// Parameter is not required and is NULL for attributes
                if( attributes != null )
                    input_index += attributes.trpc_CLIENT_tally_struct_HarmonyAttributes_size(attributes, trpc_version);
                // Flag for handle
                input_index++;
                
                // Here, we know the length of the input string
                int input_length = input_index;
                // Tally order does not matter because only the total is kept, but write order
                // does: arguments go out in the reverse of the declared parameter order, that is
                // handle flag, attributes, timeout, url, password, user_name.
                input_index= 0;

                // Allocate the input_buffer
                if( input_length > 0 )
                    input_buffer = new byte[input_length];

                // Serialize values into the input_buffer
                if( handle==null )
                        input_buffer[input_index++] = 0; // Here, handle is NULL
                else {
                        // Only the presence flag goes out for the session handle; no secure_handle
                        // is sent here, and the reply carries the value that the decoder below
                        // stores into handle.secure_handle.
                        handleFlag = 16;
                        input_buffer[input_index++] = 16;
                }
                if( attributes == null)
                    input_buffer[input_index++] = 0;
                else {
                    // The flag 16 marks a present struct; the encode method writes the struct
                    // right after it and returns the index just past its last byte, which becomes
                    // the new write position.
                    input_buffer[input_index++] = 16;
                    
                    // Here, attributes holds the struct
                    input_index= attributes.trpc_CLIENT_encode_struct_HarmonyAttributes_as_input
                        (attributes, trpc_version, input_buffer, input_index, server_handle, trpc_encrypt);
                }
                // timeout is a plain int, so it has no flag and always occupies exactly four
                // bytes. int32ToBuffer is given the version, server handle and encrypt flag so any
                // per-connection encoding of integers happens there, and the index is advanced
                // here by hand.
                EFRPCUtility.int32ToBuffer(input_buffer, input_index, timeout, trpc_version, server_handle, trpc_encrypt);
                input_index += 4;
                // Each string is written as flag 16, its bytestrlen bytes, then a terminator, or
                // as a single 0 when null. Only bytestrlen bytes are copied, so any bytes beyond
                // that count in the caller's array are never sent.
                if( url==null )
                        input_buffer[input_index++] = 0; // Here, url is NULL or empty
                else 
                {
                    input_buffer[input_index++] = 16;
                    int buffer_length;
                   
                    int count_down;

                    // Calculate buffer_length once
                    buffer_length = EFRPCUtility.bytestrlen( url );

                    // Copy the chars to the input_buffer
                    
                    System.arraycopy(url, 0, input_buffer, input_index, buffer_length);
                    
                    // With version 10 or later and encrypt equal to 1, the terminator is placed
                    // first and then the string and terminator are encrypted together byte by
                    // byte; otherwise the copied bytes stay as they are and a plain 0 follows.
                    // Both branches use buffer_length + 1 bytes, matching the tally.
                    if( trpc_version>=10 && trpc_encrypt==1)
                    {
                        // Null terminator
                        input_buffer[input_index + buffer_length] = 0;
                        // The bound includes the terminator. For a 4-byte url whose flag sits at
                        // index 5, the string occupies 6 to 9, the terminator 10, the loop
                        // encrypts positions 6 through 10, and the next write lands at 11.
                        for(count_down = input_index; count_down < input_index + buffer_length + 1; count_down++)
                            input_buffer[count_down] = EFRPCUtility.encryptByte(input_buffer[count_down], server_handle);
                        input_index += buffer_length + 1;
                    }
                    else
                    {
                        input_index += buffer_length;
                        // In earlier versions, null terminator is serialized in serparate byte
                        input_buffer[input_index++] = 0;
                    }                         
                }
                // password goes through exactly the same flag, copy and encryption steps as url,
                // so whether its bytes are encrypted depends on the same version and encrypt
                // check.
                if( password==null )
                        input_buffer[input_index++] = 0; // Here, password is NULL or empty
                else 
                {
                    input_buffer[input_index++] = 16;
                    int buffer_length;
                   
                    int count_down;

                    // Calculate buffer_length once
                    buffer_length = EFRPCUtility.bytestrlen( password );

                    // Copy the chars to the input_buffer
                    
                    System.arraycopy(password, 0, input_buffer, input_index, buffer_length);
                    
                    if( trpc_version>=10 && trpc_encrypt==1)
                    {
                        // Null terminator
                        input_buffer[input_index + buffer_length] = 0;
                        for(count_down = input_index; count_down < input_index + buffer_length + 1; count_down++)
                            input_buffer[count_down] = EFRPCUtility.encryptByte(input_buffer[count_down], server_handle);
                        input_index += buffer_length + 1;
                    }
                    else
                    {
                        input_index += buffer_length;
                        // In earlier versions, null terminator is serialized in serparate byte
                        input_buffer[input_index++] = 0;
                    }                         
                }
                // user_name is written last and ends the request. With all three strings present
                // and attributes null, the total is 6 plus each string's length + 2; a 3-byte
                // user_name, 4-byte password and 10-byte url give 6 + 5 + 6 + 12 = 29 bytes.
                if( user_name==null )
                        input_buffer[input_index++] = 0; // Here, user_name is NULL or empty
                else 
                {
                    input_buffer[input_index++] = 16;
                    int buffer_length;
                   
                    int count_down;

                    // Calculate buffer_length once
                    buffer_length = EFRPCUtility.bytestrlen( user_name );

                    // Copy the chars to the input_buffer
                    
                    System.arraycopy(user_name, 0, input_buffer, input_index, buffer_length);
                    
                    if( trpc_version>=10 && trpc_encrypt==1)
                    {
                        // Null terminator
                        input_buffer[input_index + buffer_length] = 0;
                        for(count_down = input_index; count_down < input_index + buffer_length + 1; count_down++)
                            input_buffer[count_down] = EFRPCUtility.encryptByte(input_buffer[count_down], server_handle);
                        input_index += buffer_length + 1;
                    }
                    else
                    {
                        input_index += buffer_length;
                        // In earlier versions, null terminator is serialized in serparate byte
                        input_buffer[input_index++] = 0;
                    }                         
                }

                // Here, we know the the input_length
                if (input_index != input_length)
                    System.err.println("SFTP_OpenSession: ERROR: input_index " + input_index + " != input_length " + input_length);

                // trpc_call reports its status through this one-slot array. It starts at 0, and
                // the two checks below preset a negative value whenever the call must not be made
                // at all.
                int[] Status = new int[1];
                Status[0] = 0;

                // Both checks run in turn, so with no session handle and no socket the -88 from
                // the socket check overwrites -89, and the caller gets -12 rather than -41.
                if( handleFlag==0 )
                    {Status[0]=-89; output_buffer=null;} // Here, handle is NULL
    
                // Check if socket is still connected
                if(server_handle.m_socket == null)
                    {Status[0]= -88; output_buffer=null;}

                // Execute the RPC
                if( Status[0] == 0 )
                    output_buffer = server_handle.m_socket.trpc_call("SFTP_OpenSession", input_buffer, Status, trpc_version, 3, 5, server_handle.timeout,
                    0, fish_counter, ticket );

                // A null reply paired with a non-negative status is turned into -1030, so every
                // missing reply ends up on the error path and never reaches the decoder.
                if( output_buffer!=null )
                    output_length = output_buffer.length;
                else if( Status[0]>=0 )
                    Status[0]=-1030; // Here, output_buffer == null and no Status was given

                // A negative status takes priority over any buffer that came back, since
                // output_length is overwritten next. Statuses are translated for the caller: -2
                // stays -2, -4 becomes -99, -90 becomes -102, -1027 becomes -103, -1030 becomes
                // -10, -1035 becomes -60, -89 becomes -41, -88 becomes -12, -87 becomes -24, and
                // any other negative status becomes -100.
                if( Status[0]<0 )
                    {
                        output_length= Status[0]; // Here output_length is used for error handling

                        if( output_length==-2 ) error=-2;
                        else if( output_length==-4 ) error=-99;
                        else if( output_length==-90 ) error=-102;
                        else if( output_length==-1027 ) error=-103;
                        else if( output_length==-1030 ) error=-10;
                        else if( output_length==-1035 ) error=-60;
                        else if( output_length==-89 ) error=-41;
                        else if( output_length==-88 ) error=-12;
                        else if( output_length==-87 ) error=-24;
                        else error=-100;
                    }
                // Set server_handle for later usage
                if( handle != null)
                    handle.server_handle = server_handle;

                    // Decode values from the output_buffer, stop if output_length holds error code
                if( output_length>=0 )
                    {
                        {
                            // handle.server_handle was stored just above whatever the outcome, so
                            // even a failed open leaves the session handle pointing at this
                            // server. The reply then starts with the server's four-byte result,
                            // which is returned unless the layout check below fails.
                            error = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, trpc_encrypt);
                            output_index += 4;
                        }
                        // Next comes a flag byte: 0 means no secure_handle follows and the old
                        // value is left alone, anything else means four bytes of secure_handle
                        // follow. handle is non-null here, because a null one preset status -89
                        // and the call was skipped.
                        if(output_buffer[output_index++]==0)
                            ; // Here, no secure handle was returned
                        else { // Here, handle holds a pointer
                            handle.secure_handle = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, trpc_encrypt);
                            output_index = output_index + 4;
                        }
                        // Here, we know that we decoded all values
                        if( output_index != output_length )
                            {
                                // Any surplus or shortfall replaces the server's result with -3.
                                // An OpenSession reply should be exactly 5 bytes (result plus a
                                // zero flag) or 9 bytes (result, flag and secure_handle).
                                System.err.println("SFTP_OpenSession: ERROR: output_index " + output_index + " != output_length " + output_length);
                                error = -3;
                            }
                    }
            }
            // The value is the server's own result when the reply decoded to the expected length,
            // otherwise one of the translated codes, -12 for a missing server handle, or -3.
            return error;
    }
    
    
/**
 * Runs one OpenSession request on a separate thread. The constructor only stores references to the
 * arguments; run() executes the request, reports the result through the ticket and then clears the
 * references with free(). The public OpenSession either starts it and waits for it, or hands it to
 * the server handle to run later.
 */
public static class  trpc_nonblocking_SFTP_OpenSession extends Thread {
            /**
             * The HarmonySFTP instance whose blocking OpenSession encoder run() calls on the
             * native route.
             */
            private final HarmonySFTP owner;
        	public trpc_nonblocking_SFTP_OpenSession( HarmonySFTP parent,
                HarmonyServerHandle server_handle ,
                    byte[] user_name ,
                    byte[] password ,
                    byte[] url ,
                    int timeout ,
                    HarmonyAttributes attributes ,
                    HarmonySessionHandle handle ,
                    HarmonyNBTicket ticket ,
                    int trpc_use_backwards) { super("trpc_nonblocking_SFTP_OpenSession_thread"); owner = parent;
                    this.server_handle = server_handle;
        this.user_name = user_name;
        this.password = password;
        this.url = url;
        this.timeout = timeout;
        // The attributes argument is kept under the name extra_parameters and passed back in the
        // same argument position when run() makes the call.
        this.extra_parameters = attributes;
        this.handle = handle;
        this.ticket = ticket;
        // 0 routes the request through this class's own encoder, any other value through a new
        // BridgeSFTP. The public OpenSession passes 1 only when server_handle.backwards is true.
        this.trpc_use_backwards = trpc_use_backwards;
        }
        /**
         * These fields hold the caller's own arrays and objects, not copies taken here, so
         * anything the caller changes before the thread runs is what gets sent, and outputs land
         * in the caller's objects.
         */
        HarmonyServerHandle server_handle;
        byte[] user_name;
        byte[] password;
        byte[] url;
        int timeout;
        HarmonyAttributes extra_parameters;
            HarmonySessionHandle handle;
        HarmonyNBTicket ticket;
        int trpc_use_backwards;
        /**
         * Called at the end of run(), after the ticket has been given the result, so the thread
         * object no longer holds the caller's arrays, handles or ticket. timeout and
         * trpc_use_backwards are primitives and are left as they are.
         */
        public void free( ){
                  
                        server_handle = null;
                    user_name = null;
                    password = null;
                    url = null;
                    extra_parameters = null;
                    handle = null;
                    ticket = null;
        }public void run() {
        int error = 0;
// Same route switch as in the public method: the native encoder when the flag is 0, otherwise the
// bridge implementation with identical arguments and the same ticket.
if( trpc_use_backwards == 0 )
{
                error = owner.trpc_blocking_SFTP_OpenSession( 
                    server_handle,
                user_name,
                password,
                url,
                timeout,
                    extra_parameters,
                    handle,
                ticket);
}
else 
{
        // A new BridgeSFTP is created for every request on the bridge route; nothing is kept
        // between calls.
        BridgeSFTP bridge = new BridgeSFTP ();
        error= bridge.OpenSession( 
                    server_handle,
                user_name,
                password,
                url,
                timeout,
                    extra_parameters,
                    handle,
                ticket);
}
// The result leaves run() only through the ticket. A null ticket is skipped here, though every
// path in the public OpenSession creates this thread with a non-null one.
if( ticket != null )
{
    ticket.finished( error );
}
this.free();
}
}public int OpenSession( 
                    HarmonyServerHandle server_handle,
                byte[] user_name,
                byte[] password,
                byte[] url,
                int timeout,
                    HarmonyAttributes attributes,
                    HarmonySessionHandle handle,
                HarmonyNBTicket in_ticket)
{
    // backwards is read only when a server handle exists, so a null server handle takes the native
    // path, where the blocking method returns -12.
    boolean trpc_use_backwards = false;
    if( server_handle!=null && server_handle.backwards==true) trpc_use_backwards=true;
    int error = 0;
// No ticket means the caller wants a synchronous answer; a supplied ticket means the request is
// queued and this method returns before it has run.
if( in_ticket == null )
{
    if( trpc_use_backwards == false )
    {
        // A private ticket lets the synchronous path reuse the thread class: the worker is
        // started, block() is called on the current thread, then cancel(), and only after that is
        // the result read back.
        HarmonyNBTicket ticket = new HarmonyNBTicket();
        Thread t = new trpc_nonblocking_SFTP_OpenSession( this, 
            server_handle,
            user_name,
            password,
            url,
            timeout,
            attributes,
            handle,
            ticket, trpc_use_backwards?1:0);
        t.start(); ticket.block(); ticket.cancel();
        double[] progress = new double[1];
        int[] bytes_transfered = new int[1];
        int[] s = new int[1];
        // check_progress fills three one-slot arrays; progress and bytes_transfered are discarded
        // and s[0] becomes the return value, so the result reaches the caller through the ticket
        // rather than from the thread itself.
        ticket.check_progress(progress, bytes_transfered, s );
        error = s[0];
    }
    else
    {
        // In backwards mode without a ticket the bridge runs in the calling thread and receives
        // the caller's null ticket; no worker thread is created.
        BridgeSFTP bridge = new BridgeSFTP();
        error =bridge.OpenSession( 
                server_handle,
                user_name,
                password,
                url,
                timeout,
                attributes,
                handle,
                in_ticket);
    }
}
else
{
    // Queued mode returns 0 at once, and that 0 only means the request was handed over. The real
    // result goes to in_ticket.finished when the thread runs, and handle.secure_handle is not set
    // until then.
    error = 0;
    in_ticket.server_handle = server_handle; // used to find server for non-blocking functions
    // The thread is not started here; it is passed to addFunction, and the server handle decides
    // when and where it runs.
    server_handle.addFunction( new trpc_nonblocking_SFTP_OpenSession( this, 
        server_handle,
        user_name,
        password,
        url,
        timeout,
        attributes,
        handle,
        in_ticket, trpc_use_backwards?1:0) );
}
    // In synchronous mode this is the request's result; in queued mode it is always 0.
    return error;
}
    /**
     * Ends a session by sending its secure_handle back to the server that issued it. The server
     * handle is not a parameter: it is read from the session handle, where OpenSession stored it.
     */
    public int trpc_blocking_SFTP_CloseSession(
            HarmonySessionHandle handle,
        HarmonyNBTicket ticket)
        {
            // Local vars
            int error = 0;
            int input_index = 0;
            int output_length = 0;
            int output_index = 0;
            byte[] input_buffer= null;
            byte[] output_buffer= null;
            long fish_counter;

            int handleFlag = 0;
            int trpc_version;
            int trpc_encrypt;
            boolean zero_terminator;
            // handle must be non-null, because its server_handle is read before anything else; a
            // session whose server_handle is null returns -12.
            HarmonyServerHandle server_handle = handle.server_handle;
            if( handle.server_handle == null )
                return -12;
            // The lock belongs to the session's server handle, so a close waits for any other
            // request already running on that connection.
            synchronized ( server_handle.fish_state_mutex )
            {
                fish_counter = EFRPCUtility.getFishCounter( server_handle );
                // Retrieve version and encrypt flag from the server_handle
                trpc_version = handle.server_handle.trpc_version;
                trpc_encrypt = handle.server_handle.encrypt;
                zero_terminator = handle.server_handle.zero_terminator;

                // Calculate the input length
                    input_index++;
                // A session handle makes the request five bytes: the flag and the four-byte
                // secure_handle.
                if( handle != null )
                    input_index += 4; // Here, handle holds a pointer
                // Here, we know the length of the input string
                int input_length = input_index;
                input_index= 0;

                // Allocate the input_buffer
                if( input_length > 0 )
                    input_buffer = new byte[input_length];

                // Serialize values into the input_buffer
                if( handle==null )
                        input_buffer[input_index++] = 0; // Here, handle is NULL
                else {
                        handleFlag = 16;
                        // handleFlag must be 16 for the request to go out; secure_handle, the
                        // value OpenSession decoded from its reply, follows immediately as four
                        // bytes encoded with the connection's version and encrypt settings.
                        input_buffer[input_index++] = 16;
                    //Here, handle holds a pointer
                    EFRPCUtility.int32ToBuffer( input_buffer, input_index, handle.secure_handle, trpc_version, server_handle, trpc_encrypt);
                    input_index += 4;
                }

                // Here, we know the the input_length
                if (input_index != input_length)
                    System.err.println("SFTP_CloseSession: ERROR: input_index " + input_index + " != input_length " + input_length);

                // Status is preset to -89 without a handle flag and to -88 without a socket, in
                // that order, so a missing socket wins when both apply.
                int[] Status = new int[1];
                Status[0] = 0;
                if( handleFlag==0 )
                    {Status[0]=-89; output_buffer=null;} // Here, handle is NULL
                // Check if socket is still connected
                if(handle.server_handle.m_socket == null)
                    {Status[0]= -88; output_buffer=null;}

                // Execute the RPC
                if( Status[0] == 0 )
                    output_buffer = handle.server_handle.m_socket.trpc_call("SFTP_CloseSession", input_buffer, Status, trpc_version, 3, 5, handle.server_handle.timeout,
                    0, fish_counter, ticket );

                if( output_buffer!=null )
                    output_length = output_buffer.length;
                else if( Status[0]>=0 )
                    Status[0]=-1030; // Here, output_buffer == null and no Status was given

                if( Status[0]<0 )
                    {
                        output_length= Status[0]; // Here output_length is used for error handling

                        // Same status translation as OpenSession; the two cases this method raises
                        // itself are -89, returned as -41, and -88, returned as -12.
                        if( output_length==-2 ) error=-2;
                        else if( output_length==-4 ) error=-99;
                        else if( output_length==-90 ) error=-102;
                        else if( output_length==-1027 ) error=-103;
                        else if( output_length==-1030 ) error=-10;
                        else if( output_length==-1035 ) error=-60;
                        else if( output_length==-89 ) error=-41;
                        else if( output_length==-88 ) error=-12;
                        else if( output_length==-87 ) error=-24;
                        else error=-100;
                    }

                    // Decode values from the output_buffer, stop if output_length holds error code
                if( output_length>=0 )
                    {
                        {
                            // A CloseSession reply is only the four-byte result, so any reply
                            // length other than 4 replaces that result with -3.
                            error = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, trpc_encrypt);
                            output_index += 4;
                        }
                        // Here, we know that we decoded all values
                        if( output_index != output_length )
                            {
                                System.err.println("SFTP_CloseSession: ERROR: output_index " + output_index + " != output_length " + output_length);
                                error = -3;
                            }
                    }
            }
            // The server's result when the reply was exactly four bytes, otherwise a translated
            // status or -3.
            return error;
    }
    
    
/**
 * Worker for one CloseSession request, holding only the session handle, the ticket and the route
 * flag; run() reports through the ticket and then clears the references.
 */
public static class  trpc_nonblocking_SFTP_CloseSession extends Thread {
            private final HarmonySFTP owner;
        	public trpc_nonblocking_SFTP_CloseSession( HarmonySFTP parent,
                HarmonySessionHandle handle ,
                    HarmonyNBTicket ticket ,
                    int trpc_use_backwards) { super("trpc_nonblocking_SFTP_CloseSession_thread"); owner = parent;
                        this.handle = handle;
        this.ticket = ticket;
        this.trpc_use_backwards = trpc_use_backwards;
        }
        HarmonySessionHandle handle;
        HarmonyNBTicket ticket;
        int trpc_use_backwards;
        public void free( ){
                   
                        handle = null;
                    ticket = null;
        }public void run() {
        int error = 0;
if( trpc_use_backwards == 0 )
{
                error = owner.trpc_blocking_SFTP_CloseSession( 
                    handle,
                ticket);
}
else 
{
        // The bridge route receives the same session handle and ticket as the native one.
        BridgeSFTP bridge = new BridgeSFTP ();
        error= bridge.CloseSession( 
                    handle,
                ticket);
}
if( ticket != null )
{
    ticket.finished( error );
}
this.free();
}
}public int CloseSession( 
                    HarmonySessionHandle handle,
                HarmonyNBTicket in_ticket)
{
    boolean trpc_use_backwards = false;
    // handle must be non-null: its server_handle is read here to pick the route, and a null
    // server_handle takes the native path.
    if( handle.server_handle!=null && handle.server_handle.backwards==true) trpc_use_backwards=true;
    int error = 0;
if( in_ticket == null )
{
    if( trpc_use_backwards == false )
    {
        HarmonyNBTicket ticket = new HarmonyNBTicket();
        Thread t = new trpc_nonblocking_SFTP_CloseSession( this, 
            handle,
            ticket, trpc_use_backwards?1:0);
        // The caller blocks on a private ticket while the worker thread sends the request; the
        // status is taken from check_progress afterwards.
        t.start(); ticket.block(); ticket.cancel();
        double[] progress = new double[1];
        int[] bytes_transfered = new int[1];
        int[] s = new int[1];
        ticket.check_progress(progress, bytes_transfered, s );
        error = s[0];
    }
    else
    {
        BridgeSFTP bridge = new BridgeSFTP();
        error =bridge.CloseSession( 
                handle,
                in_ticket);
    }
}
else
{
    error = 0;
    // The ticket is tied to the session's own server handle, which is also where the request is
    // queued, so the session handle alone decides which connection is used.
    in_ticket.server_handle = handle.server_handle; // used to find server for non-blocking functions
    trpc_nonblocking_SFTP_CloseSession non_blocking_object = new trpc_nonblocking_SFTP_CloseSession( this, 
        handle,
        in_ticket, trpc_use_backwards?1:0);
    handle.server_handle.addFunction( non_blocking_object );
}
    return error;
}
    /**
     * Sends one sftp_struct to the server and returns its result. The struct sizes and encodes
     * itself; this method adds only its presence flag, makes the call and checks the four-byte
     * reply.
     */
    public int trpc_blocking_SFTP_SendFile(
            HarmonyServerHandle server_handle,
        sftp_struct prtSFTP,
        HarmonyNBTicket ticket)
        {
            // Local vars
            int error = 0;
            int input_index = 0;
            int output_length = 0;
            int output_index = 0;
            byte[] input_buffer= null;
            byte[] output_buffer= null;
            long fish_counter;

            int trpc_version;
            int trpc_encrypt;
            boolean zero_terminator;
            if( server_handle == null )
                return -12;
            // As in every request here, the server handle's lock is held from reading fish_counter
            // until the reply has been decoded.
            synchronized ( server_handle.fish_state_mutex )
            {
                fish_counter = EFRPCUtility.getFishCounter( server_handle );
                // Retrieve version and encrypt flag from the server_handle
                trpc_version = server_handle.trpc_version;
                trpc_encrypt = server_handle.encrypt;
                zero_terminator = server_handle.zero_terminator;

                // Calculate the input length
                    input_index++;// prtSFTP does not exist or is NULL or is empty
                // One flag byte plus whatever the struct's tally reports; that number has to equal
                // what its encoder writes, or the mismatch is printed to standard error and the
                // buffer is still sent.
                if( prtSFTP != null )
                    input_index +=  prtSFTP.trpc_CLIENT_tally_struct_sftp_struct_size(prtSFTP, trpc_version) ; 
                
                // Here, we know the length of the input string
                int input_length = input_index;
                input_index= 0;

                // Allocate the input_buffer
                if( input_length > 0 )
                    input_buffer = new byte[input_length];

                // Serialize values into the input_buffer
                if( prtSFTP == null)
                    input_buffer[input_index++] = 0;
                else {
                    // Everything after the flag comes from the struct's encoder, which returns the
                    // new write position.
                    input_buffer[input_index++] = 16;
                    
                    // Here, prtSFTP holds the struct
                    input_index= prtSFTP.trpc_CLIENT_encode_struct_sftp_struct_as_input(prtSFTP, trpc_version, input_buffer, input_index, server_handle, trpc_encrypt);
                }

                // Here, we know the the input_length
                if (input_index != input_length)
                    System.err.println("SFTP_SendFile: ERROR: input_index " + input_index + " != input_length " + input_length);

                // Only the socket is checked before the call; there is no session handle to test,
                // so a null prtSFTP still produces a one-byte request that goes to the server.
                int[] Status = new int[1];
                Status[0] = 0;

                // Check if socket is still connected
                if(server_handle.m_socket == null)
                    {Status[0]= -88; output_buffer=null;}

                // Execute the RPC
                if( Status[0] == 0 )
                    output_buffer = server_handle.m_socket.trpc_call("SFTP_SendFile", input_buffer, Status, trpc_version, 3, 5, server_handle.timeout,
                    0, fish_counter, ticket );

                if( output_buffer!=null )
                    output_length = output_buffer.length;
                else if( Status[0]>=0 )
                    Status[0]=-1030; // Here, output_buffer == null and no Status was given

                if( Status[0]<0 )
                    {
                        output_length= Status[0]; // Here output_length is used for error handling

                        if( output_length==-2 ) error=-2;
                        else if( output_length==-4 ) error=-99;
                        else if( output_length==-90 ) error=-102;
                        else if( output_length==-1027 ) error=-103;
                        else if( output_length==-1030 ) error=-10;
                        else if( output_length==-1035 ) error=-60;
                        else if( output_length==-89 ) error=-41;
                        else if( output_length==-88 ) error=-12;
                        else if( output_length==-87 ) error=-24;
                        else error=-100;
                    }

                    // Decode values from the output_buffer, stop if output_length holds error code
                if( output_length>=0 )
                    {
                        {
                            // The result is the only value in the reply, so the reply must be
                            // exactly 4 bytes; anything else gives -3.
                            error = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, trpc_encrypt);
                            output_index += 4;
                        }
                        // Here, we know that we decoded all values
                        if( output_index != output_length )
                            {
                                System.err.println("SFTP_SendFile: ERROR: output_index " + output_index + " != output_length " + output_length);
                                error = -3;
                            }
                    }
            }
            // A request that never reached the server returns a translated negative status; one
            // that did returns the server's result or -3.
            return error;
    }
    
    
/**
 * Worker for one SendFile request; run() picks the native or bridge route by trpc_use_backwards,
 * reports through the ticket and frees its references.
 */
public static class  trpc_nonblocking_SFTP_SendFile extends Thread {
            private final HarmonySFTP owner;
        	public trpc_nonblocking_SFTP_SendFile( HarmonySFTP parent,
                HarmonyServerHandle server_handle ,
        sftp_struct prtSFTP,
                    HarmonyNBTicket ticket ,
                    int trpc_use_backwards) { super("trpc_nonblocking_SFTP_SendFile_thread"); owner = parent;
                    this.server_handle = server_handle;
        this.prtSFTP = prtSFTP;
        this.ticket = ticket;
        this.trpc_use_backwards = trpc_use_backwards;
        }
        HarmonyServerHandle server_handle;
        sftp_struct prtSFTP;
        HarmonyNBTicket ticket;
        int trpc_use_backwards;
        public void free( ){
                  
                        server_handle = null;
                    prtSFTP = null;
                    ticket = null;
        }public void run() {
        int error = 0;
if( trpc_use_backwards == 0 )
{
                error = owner.trpc_blocking_SFTP_SendFile( 
                    server_handle,
                prtSFTP,
                ticket);
}
else 
{
        BridgeSFTP bridge = new BridgeSFTP ();
        error= bridge.SendFile( 
                    server_handle,
                prtSFTP,
                ticket);
}
// Every SendFile thread created in this class gets a non-null ticket, so the result is always
// reported here.
if( ticket != null )
{
    ticket.finished( error );
}
this.free();
}
}public int SendFile( 
                    HarmonyServerHandle server_handle,
                sftp_struct prtSFTP,
                HarmonyNBTicket in_ticket)
{
    boolean trpc_use_backwards = false;
    // A null server handle leaves the route native, where the blocking method returns -12 without
    // touching any lock.
    if( server_handle!=null && server_handle.backwards==true) trpc_use_backwards=true;
    int error = 0;
if( in_ticket == null )
{
    if( trpc_use_backwards == false )
    {
        HarmonyNBTicket ticket = new HarmonyNBTicket();
        Thread t = new trpc_nonblocking_SFTP_SendFile( this, 
            server_handle,
            prtSFTP,
            ticket, trpc_use_backwards?1:0);
        // Same synchronous pattern as the other calls: start, block, cancel, then read the status
        // out of check_progress.
        t.start(); ticket.block(); ticket.cancel();
        double[] progress = new double[1];
        int[] bytes_transfered = new int[1];
        int[] s = new int[1];
        ticket.check_progress(progress, bytes_transfered, s );
        error = s[0];
    }
    else
    {
        BridgeSFTP bridge = new BridgeSFTP();
        error =bridge.SendFile( 
                server_handle,
                prtSFTP,
                in_ticket);
    }
}
else
{
    // Queued: the caller's ticket learns which server it belongs to, the thread goes to
    // addFunction, and 0 comes back at once.
    error = 0;
    in_ticket.server_handle = server_handle; // used to find server for non-blocking functions
    server_handle.addFunction( new trpc_nonblocking_SFTP_SendFile( this, 
        server_handle,
        prtSFTP,
        in_ticket, trpc_use_backwards?1:0) );
}
    return error;
}
    /**
     * Uploads through an open session. The request carries LocalPath, RemotePath,
     * ProcessSet_RemoteFile, NumberOfRetries and optional attributes, plus the session's
     * secure_handle; the reply is only a four-byte result.
     */
    public int trpc_blocking_SFTP_PutFile(
        byte[] LocalPath ,
        byte[] RemotePath ,
        byte[] ProcessSet_RemoteFile ,
        int NumberOfRetries ,
            HarmonyAttributes attributes,
            HarmonySessionHandle handle,
        HarmonyNBTicket ticket)
        {
            // Local vars
            int error = 0;
            int input_index = 0;
            int output_length = 0;
            int output_index = 0;
            byte[] input_buffer= null;
            byte[] output_buffer= null;
            long fish_counter;

            int handleFlag = 0;
            int trpc_version;
            int trpc_encrypt;
            boolean zero_terminator;
            // handle must be non-null, since the connection is read from it; if its server_handle
            // is null the call returns -12.
            HarmonyServerHandle server_handle = handle.server_handle;
            if( handle.server_handle == null )
                return -12;
            // The lock is that of the session's server handle, so uploads on one connection never
            // overlap with other requests on it.
            synchronized ( server_handle.fish_state_mutex )
            {
                fish_counter = EFRPCUtility.getFishCounter( server_handle );
                // Retrieve version and encrypt flag from the server_handle
                trpc_version = handle.server_handle.trpc_version;
                trpc_encrypt = handle.server_handle.encrypt;
                zero_terminator = handle.server_handle.zero_terminator;

                // Calculate the input length
                    input_index++; // LocalPath does not exist or is NULL or is empty
                // Each path string costs its bytestrlen plus two bytes (flag and terminator), or
                // one byte when null.
                if( LocalPath != null )
                    input_index +=  (EFRPCUtility.bytestrlen(LocalPath) + 1); 
                
                
                    input_index++;// RemotePath does not exist or is NULL or is empty
                if( RemotePath != null )
                    input_index +=  (EFRPCUtility.bytestrlen(RemotePath) + 1); 
                
                    input_index++;// ProcessSet_RemoteFile does not exist or is NULL or is empty
                if( ProcessSet_RemoteFile != null )
                    input_index +=  (EFRPCUtility.bytestrlen(ProcessSet_RemoteFile) + 1); 
                
                    // NumberOfRetries
                    input_index = input_index + 4;
                
                
                    input_index++;// Parameter is not required and is NULL for attributes
                if( attributes != null )
                    input_index += attributes.trpc_CLIENT_tally_struct_HarmonyAttributes_size(attributes, trpc_version);
                // Flag for handle
                input_index++;
                // Here the handle costs five bytes, flag plus secure_handle, whereas OpenSession
                // sends only the flag.
                if( handle != null )
                {
                    input_index += 4;
                    // Here, handle holds a pointer
                }
                
                // Here, we know the length of the input string
                int input_length = input_index;
                // Worked size: LocalPath of 5 bytes, RemotePath of 6, ProcessSet_RemoteFile null
                // and attributes null give 7 + 8 + 1 + 4 + 1 + 5 = 26 bytes.
                input_index= 0;

                // Allocate the input_buffer
                if( input_length > 0 )
                    input_buffer = new byte[input_length];

                // Serialize values into the input_buffer
                if( handle==null )
                        input_buffer[input_index++] = 0; // Here, handle is NULL
                else {
                        handleFlag = 16;
                        // The handle is written first, in keeping with the reverse-order layout,
                        // and its secure_handle follows immediately as four bytes.
                        input_buffer[input_index++] = 16;
                    //Here, handle holds a pointer
                    EFRPCUtility.int32ToBuffer( input_buffer, input_index, handle.secure_handle, trpc_version, server_handle, trpc_encrypt);
                    input_index += 4;
                }
                if( attributes == null)
                    input_buffer[input_index++] = 0;
                else {
                    input_buffer[input_index++] = 16;
                    
                    // Here, attributes holds the struct
                    input_index= attributes.trpc_CLIENT_encode_struct_HarmonyAttributes_as_input
                        (attributes, trpc_version, input_buffer, input_index, server_handle, trpc_encrypt);
                }
                // NumberOfRetries is a plain int, so it is written without a flag and always takes
                // four bytes.
                EFRPCUtility.int32ToBuffer(input_buffer, input_index, NumberOfRetries, trpc_version, server_handle, trpc_encrypt);
                input_index += 4;
                // The three strings follow in the order ProcessSet_RemoteFile, RemotePath,
                // LocalPath, each with the same flag, copy and optional encryption steps.
                if( ProcessSet_RemoteFile==null )
                        input_buffer[input_index++] = 0; // Here, ProcessSet_RemoteFile is NULL or empty
                else 
                {
                    input_buffer[input_index++] = 16;
                    int buffer_length;
                   
                    int count_down;

                    // Calculate buffer_length once
                    buffer_length = EFRPCUtility.bytestrlen( ProcessSet_RemoteFile );

                    // Copy the chars to the input_buffer
                    
                    System.arraycopy(ProcessSet_RemoteFile, 0, input_buffer, input_index, buffer_length);
                    
                    // Encryption is applied to each string separately, terminator included, only
                    // when the version is at least 10 and encrypt equals 1.
                    if( trpc_version>=10 && trpc_encrypt==1)
                    {
                        // Null terminator
                        input_buffer[input_index + buffer_length] = 0;
                        for(count_down = input_index; count_down < input_index + buffer_length + 1; count_down++)
                            input_buffer[count_down] = EFRPCUtility.encryptByte(input_buffer[count_down], server_handle);
                        input_index += buffer_length + 1;
                    }
                    else
                    {
                        input_index += buffer_length;
                        // In earlier versions, null terminator is serialized in serparate byte
                        input_buffer[input_index++] = 0;
                    }                         
                }
                if( RemotePath==null )
                        input_buffer[input_index++] = 0; // Here, RemotePath is NULL or empty
                else 
                {
                    input_buffer[input_index++] = 16;
                    int buffer_length;
                   
                    int count_down;

                    // Calculate buffer_length once
                    buffer_length = EFRPCUtility.bytestrlen( RemotePath );

                    // Copy the chars to the input_buffer
                    
                    System.arraycopy(RemotePath, 0, input_buffer, input_index, buffer_length);
                    
                    if( trpc_version>=10 && trpc_encrypt==1)
                    {
                        // Null terminator
                        input_buffer[input_index + buffer_length] = 0;
                        for(count_down = input_index; count_down < input_index + buffer_length + 1; count_down++)
                            input_buffer[count_down] = EFRPCUtility.encryptByte(input_buffer[count_down], server_handle);
                        input_index += buffer_length + 1;
                    }
                    else
                    {
                        input_index += buffer_length;
                        // In earlier versions, null terminator is serialized in serparate byte
                        input_buffer[input_index++] = 0;
                    }                         
                }
                if( LocalPath==null )
                        input_buffer[input_index++] = 0; // Here, LocalPath is NULL or empty
                else 
                {
                    input_buffer[input_index++] = 16;
                    int buffer_length;
                   
                    int count_down;

                    // Calculate buffer_length once
                    buffer_length = EFRPCUtility.bytestrlen( LocalPath );

                    // Copy the chars to the input_buffer
                    
                    System.arraycopy(LocalPath, 0, input_buffer, input_index, buffer_length);
                    
                    if( trpc_version>=10 && trpc_encrypt==1)
                    {
                        // Null terminator
                        input_buffer[input_index + buffer_length] = 0;
                        for(count_down = input_index; count_down < input_index + buffer_length + 1; count_down++)
                            input_buffer[count_down] = EFRPCUtility.encryptByte(input_buffer[count_down], server_handle);
                        input_index += buffer_length + 1;
                    }
                    else
                    {
                        input_index += buffer_length;
                        // In earlier versions, null terminator is serialized in serparate byte
                        input_buffer[input_index++] = 0;
                    }                         
                }

                // Here, we know the the input_length
                if (input_index != input_length)
                    System.err.println("SFTP_PutFile: ERROR: input_index " + input_index + " != input_length " + input_length);

                int[] Status = new int[1];
                Status[0] = 0;

                if( handleFlag==0 )
                    {Status[0]=-89; output_buffer=null;} // Here, handle is NULL
    
                // Check if socket is still connected
                if(handle.server_handle.m_socket == null)
                    {Status[0]= -88; output_buffer=null;}

                // Execute the RPC
                if( Status[0] == 0 )
                    output_buffer = handle.server_handle.m_socket.trpc_call("SFTP_PutFile", input_buffer, Status, trpc_version, 3, 5, handle.server_handle.timeout,
                    0, fish_counter, ticket );

                if( output_buffer!=null )
                    output_length = output_buffer.length;
                else if( Status[0]>=0 )
                    Status[0]=-1030; // Here, output_buffer == null and no Status was given

                if( Status[0]<0 )
                    {
                        output_length= Status[0]; // Here output_length is used for error handling

                        if( output_length==-2 ) error=-2;
                        else if( output_length==-4 ) error=-99;
                        else if( output_length==-90 ) error=-102;
                        else if( output_length==-1027 ) error=-103;
                        else if( output_length==-1030 ) error=-10;
                        else if( output_length==-1035 ) error=-60;
                        else if( output_length==-89 ) error=-41;
                        else if( output_length==-88 ) error=-12;
                        else if( output_length==-87 ) error=-24;
                        else error=-100;
                    }

                    // Decode values from the output_buffer, stop if output_length holds error code
                if( output_length>=0 )
                    {
                        {
                            // As with SendFile, the reply holds just the four-byte result, and any
                            // other length yields -3.
                            error = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, trpc_encrypt);
                            output_index += 4;
                        }
                        // Here, we know that we decoded all values
                        if( output_index != output_length )
                            {
                                System.err.println("SFTP_PutFile: ERROR: output_index " + output_index + " != output_length " + output_length);
                                error = -3;
                            }
                    }
            }
            return error;
    }
    
    
/**
 * Worker for one PutFile request; it stores the three path arrays, the retry count, attributes
 * under the name extra_parameters, the session handle and the ticket.
 */
public static class  trpc_nonblocking_SFTP_PutFile extends Thread {
            private final HarmonySFTP owner;
        	public trpc_nonblocking_SFTP_PutFile( HarmonySFTP parent,
                byte[] LocalPath ,
                    byte[] RemotePath ,
                    byte[] ProcessSet_RemoteFile ,
                    int NumberOfRetries ,
                    HarmonyAttributes attributes ,
                    HarmonySessionHandle handle ,
                    HarmonyNBTicket ticket ,
                    int trpc_use_backwards) { super("trpc_nonblocking_SFTP_PutFile_thread"); owner = parent;
                    this.LocalPath = LocalPath;
        this.RemotePath = RemotePath;
        this.ProcessSet_RemoteFile = ProcessSet_RemoteFile;
        this.NumberOfRetries = NumberOfRetries;
        this.extra_parameters = attributes;
        this.handle = handle;
        this.ticket = ticket;
        this.trpc_use_backwards = trpc_use_backwards;
        }
        byte[] LocalPath;
        byte[] RemotePath;
        byte[] ProcessSet_RemoteFile;
        int NumberOfRetries;
        HarmonyAttributes extra_parameters;
            HarmonySessionHandle handle;
        HarmonyNBTicket ticket;
        int trpc_use_backwards;
        /**
         * Clears the references after the result is reported; NumberOfRetries and the route flag
         * are primitives and are left as they are.
         */
        public void free( ){
                  
                        LocalPath = null;
                    RemotePath = null;
                    ProcessSet_RemoteFile = null;
                    extra_parameters = null;
                    handle = null;
                    ticket = null;
        }public void run() {
        int error = 0;
if( trpc_use_backwards == 0 )
{
                error = owner.trpc_blocking_SFTP_PutFile( 
                    LocalPath,
                RemotePath,
                ProcessSet_RemoteFile,
                NumberOfRetries,
                    extra_parameters,
                    handle,
                ticket);
}
else 
{
        BridgeSFTP bridge = new BridgeSFTP ();
        error= bridge.PutFile( 
                    LocalPath,
                RemotePath,
                ProcessSet_RemoteFile,
                NumberOfRetries,
                    extra_parameters,
                    handle,
                ticket);
}
if( ticket != null )
{
    ticket.finished( error );
}
this.free();
}
}public int PutFile( 
                    byte[] LocalPath,
                byte[] RemotePath,
                byte[] ProcessSet_RemoteFile,
                int NumberOfRetries,
                    HarmonyAttributes attributes,
                    HarmonySessionHandle handle,
                HarmonyNBTicket in_ticket)
{
    boolean trpc_use_backwards = false;
    // The route is read from the session's server handle, so handle must be non-null; a null
    // server_handle selects the native path, which then returns -12.
    if( handle.server_handle!=null && handle.server_handle.backwards==true) trpc_use_backwards=true;
    int error = 0;
if( in_ticket == null )
{
    if( trpc_use_backwards == false )
    {
        HarmonyNBTicket ticket = new HarmonyNBTicket();
        Thread t = new trpc_nonblocking_SFTP_PutFile( this, 
            LocalPath,
            RemotePath,
            ProcessSet_RemoteFile,
            NumberOfRetries,
            attributes,
            handle,
            ticket, trpc_use_backwards?1:0);
        // The caller's thread is held here until the worker finishes; the status comes back
        // through check_progress.
        t.start(); ticket.block(); ticket.cancel();
        double[] progress = new double[1];
        int[] bytes_transfered = new int[1];
        int[] s = new int[1];
        ticket.check_progress(progress, bytes_transfered, s );
        error = s[0];
    }
    else
    {
        BridgeSFTP bridge = new BridgeSFTP();
        error =bridge.PutFile( 
                LocalPath,
                RemotePath,
                ProcessSet_RemoteFile,
                NumberOfRetries,
                attributes,
                handle,
                in_ticket);
    }
}
else
{
    error = 0;
    // Queued mode ties the ticket to the session's server handle and queues the thread there, on
    // the same connection the upload will use.
    in_ticket.server_handle = handle.server_handle; // used to find server for non-blocking functions
    trpc_nonblocking_SFTP_PutFile non_blocking_object = new trpc_nonblocking_SFTP_PutFile( this, 
        LocalPath,
        RemotePath,
        ProcessSet_RemoteFile,
        NumberOfRetries,
        attributes,
        handle,
        in_ticket, trpc_use_backwards?1:0);
    handle.server_handle.addFunction( non_blocking_object );
}
    return error;
}
    /**
     * Sends an optional log file name and returns the server's four-byte result; nothing else is
     * read from the reply.
     */
    public int trpc_blocking_SFTP_GetLog(
            HarmonyServerHandle server_handle,
        byte[] log_file_name,
        HarmonyNBTicket ticket)
        {
            // Local vars
            int error = 0;
            int input_index = 0;
            int output_length = 0;
            int output_index = 0;
            byte[] input_buffer= null;
            byte[] output_buffer= null;
            long fish_counter;

            int trpc_version;
            int trpc_encrypt;
            boolean zero_terminator;
            if( server_handle == null )
                return -12;
            // The lock spans encoding, the call and decoding, as for every request on this server
            // handle.
            synchronized ( server_handle.fish_state_mutex )
            {
                fish_counter = EFRPCUtility.getFishCounter( server_handle );
                // Retrieve version and encrypt flag from the server_handle
                trpc_version = server_handle.trpc_version;
                trpc_encrypt = server_handle.encrypt;
                zero_terminator = server_handle.zero_terminator;

                // Calculate the input length
                    input_index++; // log_file_name does not exist or is NULL or is empty
                // Worked size: a log_file_name of 7 bytes makes the request 1 + 7 + 1 = 9 bytes; a
                // null one makes it a single zero byte.
                if( log_file_name != null )
                    input_index +=  (EFRPCUtility.bytestrlen(log_file_name) + 1); 
                
                
                // Here, we know the length of the input string
                int input_length = input_index;
                input_index= 0;

                // Allocate the input_buffer
                if( input_length > 0 )
                    input_buffer = new byte[input_length];

                // Serialize values into the input_buffer
                if( log_file_name==null )
                        input_buffer[input_index++] = 0; // Here, log_file_name is NULL or empty
                else 
                {
                    input_buffer[input_index++] = 16;
                    int buffer_length;
                   
                    int count_down;

                    // Calculate buffer_length once
                    buffer_length = EFRPCUtility.bytestrlen( log_file_name );

                    // Copy the chars to the input_buffer
                    
                    System.arraycopy(log_file_name, 0, input_buffer, input_index, buffer_length);
                    
                    // Same encryption rule as every other string: at version 10 or later with
                    // encrypt 1, the name and its terminator are encrypted together.
                    if( trpc_version>=10 && trpc_encrypt==1)
                    {
                        // Null terminator
                        input_buffer[input_index + buffer_length] = 0;
                        for(count_down = input_index; count_down < input_index + buffer_length + 1; count_down++)
                            input_buffer[count_down] = EFRPCUtility.encryptByte(input_buffer[count_down], server_handle);
                        input_index += buffer_length + 1;
                    }
                    else
                    {
                        input_index += buffer_length;
                        // In earlier versions, null terminator is serialized in serparate byte
                        input_buffer[input_index++] = 0;
                    }                         
                }

                // Here, we know the the input_length
                if (input_index != input_length)
                    System.err.println("SFTP_GetLog: ERROR: input_index " + input_index + " != input_length " + input_length);

                // Only the socket is checked before the call; a missing one presets -88, which is
                // returned as -12.
                int[] Status = new int[1];
                Status[0] = 0;

                // Check if socket is still connected
                if(server_handle.m_socket == null)
                    {Status[0]= -88; output_buffer=null;}

                // Execute the RPC
                if( Status[0] == 0 )
                    output_buffer = server_handle.m_socket.trpc_call("SFTP_GetLog", input_buffer, Status, trpc_version, 3, 5, server_handle.timeout,
                    0, fish_counter, ticket );

                if( output_buffer!=null )
                    output_length = output_buffer.length;
                else if( Status[0]>=0 )
                    Status[0]=-1030; // Here, output_buffer == null and no Status was given

                if( Status[0]<0 )
                    {
                        output_length= Status[0]; // Here output_length is used for error handling

                        if( output_length==-2 ) error=-2;
                        else if( output_length==-4 ) error=-99;
                        else if( output_length==-90 ) error=-102;
                        else if( output_length==-1027 ) error=-103;
                        else if( output_length==-1030 ) error=-10;
                        else if( output_length==-1035 ) error=-60;
                        else if( output_length==-89 ) error=-41;
                        else if( output_length==-88 ) error=-12;
                        else if( output_length==-87 ) error=-24;
                        else error=-100;
                    }

                    // Decode values from the output_buffer, stop if output_length holds error code
                if( output_length>=0 )
                    {
                        {
                            // The reply must be exactly four bytes; extra or missing bytes give
                            // -3.
                            error = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, trpc_encrypt);
                            output_index += 4;
                        }
                        // Here, we know that we decoded all values
                        if( output_index != output_length )
                            {
                                System.err.println("SFTP_GetLog: ERROR: output_index " + output_index + " != output_length " + output_length);
                                error = -3;
                            }
                    }
            }
            return error;
    }
    
    
/**
 * Worker for one GetLog request, carrying the server handle, the name bytes and the ticket.
 */
public static class  trpc_nonblocking_SFTP_GetLog extends Thread {
            private final HarmonySFTP owner;
        	public trpc_nonblocking_SFTP_GetLog( HarmonySFTP parent,
                HarmonyServerHandle server_handle ,
                    byte[] log_file_name ,
                    HarmonyNBTicket ticket ,
                    int trpc_use_backwards) { super("trpc_nonblocking_SFTP_GetLog_thread"); owner = parent;
                    this.server_handle = server_handle;
        this.log_file_name = log_file_name;
        this.ticket = ticket;
        this.trpc_use_backwards = trpc_use_backwards;
        }
        HarmonyServerHandle server_handle;
        byte[] log_file_name;
        HarmonyNBTicket ticket;
        int trpc_use_backwards;
        public void free( ){
                   
                        server_handle = null;
                    log_file_name = null;
                    ticket = null;
        }public void run() {
        int error = 0;
if( trpc_use_backwards == 0 )
{
                error = owner.trpc_blocking_SFTP_GetLog( 
                    server_handle,
                log_file_name,
                ticket);
}
else 
{
        BridgeSFTP bridge = new BridgeSFTP ();
        error= bridge.GetLog( 
                    server_handle,
                log_file_name,
                ticket);
}
// The result is handed over before free() runs, so the ticket has it before the references are
// dropped.
if( ticket != null )
{
    ticket.finished( error );
}
this.free();
}
}public int GetLog( 
                    HarmonyServerHandle server_handle,
                byte[] log_file_name,
                HarmonyNBTicket in_ticket)
{
    boolean trpc_use_backwards = false;
    // A null server handle leaves the route native; the blocking method then returns -12.
    if( server_handle!=null && server_handle.backwards==true) trpc_use_backwards=true;
    int error = 0;
if( in_ticket == null )
{
    if( trpc_use_backwards == false )
    {
        HarmonyNBTicket ticket = new HarmonyNBTicket();
        Thread t = new trpc_nonblocking_SFTP_GetLog( this, 
            server_handle,
            log_file_name,
            ticket, trpc_use_backwards?1:0);
        t.start(); ticket.block(); ticket.cancel();
        double[] progress = new double[1];
        int[] bytes_transfered = new int[1];
        int[] s = new int[1];
        ticket.check_progress(progress, bytes_transfered, s );
        error = s[0];
    }
    else
    {
        BridgeSFTP bridge = new BridgeSFTP();
        error =bridge.GetLog( 
                server_handle,
                log_file_name,
                in_ticket);
    }
}
else
{
    // The queued call returns 0 straight away; the server's answer arrives later through
    // in_ticket.
    error = 0;
    in_ticket.server_handle = server_handle; // used to find server for non-blocking functions
    server_handle.addFunction( new trpc_nonblocking_SFTP_GetLog( this, 
        server_handle,
        log_file_name,
        in_ticket, trpc_use_backwards?1:0) );
}
    return error;
}
    /**
     * Sends an sftp_struct and reads back the server's result plus an optional string: when
     * errDesc is a one-slot array, errDesc[0] receives the decoded bytes, or null when the server
     * sends none.
     */
    public int trpc_blocking_SFTP_Validate(
            HarmonyServerHandle server_handle,
        sftp_struct prtSFTP,
            byte[][] errDesc,
        HarmonyNBTicket ticket)
        {
            // Local vars
            int error = 0;
            int input_index = 0;
            int output_length = 0;
            int output_index = 0;
            byte[] input_buffer= null;
            byte[] output_buffer= null;
            long fish_counter;

            int trpc_version;
            int trpc_encrypt;
            boolean zero_terminator;
            if( server_handle == null )
                return -12;
            synchronized ( server_handle.fish_state_mutex )
            {
                fish_counter = EFRPCUtility.getFishCounter( server_handle );
                // Retrieve version and encrypt flag from the server_handle
                trpc_version = server_handle.trpc_version;
                trpc_encrypt = server_handle.encrypt;
                zero_terminator = server_handle.zero_terminator;

                // Calculate the input length
                    input_index++;// prtSFTP does not exist or is NULL or is empty
                // Size is one flag plus the struct's tally, then one more byte for the errDesc
                // flag; errDesc adds nothing else, because its text only travels back.
                if( prtSFTP != null )
                    input_index +=  prtSFTP.trpc_CLIENT_tally_struct_sftp_struct_size(prtSFTP, trpc_version) ; 
                // Flag for errDesc
                input_index++;
                
                // Here, we know the length of the input string
                int input_length = input_index;
                input_index= 0;

                // Allocate the input_buffer
                if( input_length > 0 )
                    input_buffer = new byte[input_length];

                // Serialize values into the input_buffer
                if( errDesc == null )
                        input_buffer[input_index++] = 0; // Here, errDesc is NULL
                else {
                        // errDesc is written first, as a bare flag: 16 when the caller supplied an
                        // array, 0 when not.
                        input_buffer[input_index++] = 16;
                    // Here, errDesc holds possibly a string
                }
                if( prtSFTP == null)
                    input_buffer[input_index++] = 0;
                else {
                    // The struct follows the errDesc flag and is encoded by its own method, which
                    // returns the new write position.
                    input_buffer[input_index++] = 16;
                    
                    // Here, prtSFTP holds the struct
                    input_index= prtSFTP.trpc_CLIENT_encode_struct_sftp_struct_as_input(prtSFTP, trpc_version, input_buffer, input_index, server_handle, trpc_encrypt);
                }

                // Here, we know the the input_length
                if (input_index != input_length)
                    System.err.println("SFTP_Validate: ERROR: input_index " + input_index + " != input_length " + input_length);

                int[] Status = new int[1];
                Status[0] = 0;

                // Check if socket is still connected
                if(server_handle.m_socket == null)
                    {Status[0]= -88; output_buffer=null;}

                // Execute the RPC
                if( Status[0] == 0 )
                    output_buffer = server_handle.m_socket.trpc_call("SFTP_Validate", input_buffer, Status, trpc_version, 3, 5, server_handle.timeout,
                    0, fish_counter, ticket );

                if( output_buffer!=null )
                    output_length = output_buffer.length;
                else if( Status[0]>=0 )
                    Status[0]=-1030; // Here, output_buffer == null and no Status was given

                // Status translation is the same as in the other requests; only -88 can be preset
                // here, since no session handle is involved.
                if( Status[0]<0 )
                    {
                        output_length= Status[0]; // Here output_length is used for error handling

                        if( output_length==-2 ) error=-2;
                        else if( output_length==-4 ) error=-99;
                        else if( output_length==-90 ) error=-102;
                        else if( output_length==-1027 ) error=-103;
                        else if( output_length==-1030 ) error=-10;
                        else if( output_length==-1035 ) error=-60;
                        else if( output_length==-89 ) error=-41;
                        else if( output_length==-88 ) error=-12;
                        else if( output_length==-87 ) error=-24;
                        else error=-100;
                    }

                    // Decode values from the output_buffer, stop if output_length holds error code
                if( output_length>=0 )
                    {
                        {
                            error = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, trpc_encrypt);
                            output_index += 4;
                        }
                        // With an array, a zero flag sets errDesc[0] to null; otherwise
                        // bufferToString decodes the string using zero_terminator, the version and
                        // the encrypt flag, and reports through string_length how many bytes it
                        // consumed, which moves the read position past it.
                        if( errDesc!=null )
                        {
                            if(output_buffer[output_index++]==0) // Here, errDesc is NULL
                            {
                                errDesc[0] = null;
                            } else { // Here, errDesc contains a pointer
                                int[] string_length = new int[1];
                                errDesc[0] = EFRPCUtility.bufferToString(output_buffer, output_index, zero_terminator, trpc_version, server_handle, string_length, trpc_encrypt);
                                output_index += string_length[0];
                            }
                        }
                        else
                        {
                            // With no errDesc slot, a returned string is decoded and discarded
                            // so its bytes are skipped.
                            if(output_buffer[output_index++]==0)
                                ; // Here, errDesc is NULL
                            else { // Here, errDesc contains a pointer
                                int[] string_length = new int[1];
                                EFRPCUtility.bufferToString(output_buffer, output_index, zero_terminator, trpc_version, server_handle, string_length, trpc_encrypt);
                                output_index += string_length[0];
                            }
                        }
                        // Here, we know that we decoded all values
                        if( output_index != output_length )
                            {
                                System.err.println("SFTP_Validate: ERROR: output_index " + output_index + " != output_length " + output_length);
                                error = -3;
                            }
                    }
            }
            return error;
    }
    
    
/**
 * Worker for one Validate request; the struct is stored under the name data and passed back in the
 * same argument position.
 */
public static class  trpc_nonblocking_SFTP_Validate extends Thread {
            private final HarmonySFTP owner;
        	public trpc_nonblocking_SFTP_Validate( HarmonySFTP parent,
                HarmonyServerHandle server_handle ,
        sftp_struct prtSFTP,
            byte[][] errDesc,
                HarmonyNBTicket ticket ,
                    int trpc_use_backwards) { super("trpc_nonblocking_SFTP_Validate_thread"); owner = parent;
                    this.server_handle = server_handle;
        // errDesc is the caller's own array, so on the native route the decoded string lands there
        // before the ticket is told the result.
        this.data = prtSFTP;
        this.errDesc = errDesc;
        this.ticket = ticket;
        this.trpc_use_backwards = trpc_use_backwards;
        }
        HarmonyServerHandle server_handle;
        sftp_struct data;
        byte[][] errDesc;
        HarmonyNBTicket ticket;
        int trpc_use_backwards;
        public void free( ){
                  
                        server_handle = null;
                    data = null;
                    errDesc = null;
                    ticket = null;
        }public void run() {
        int error = 0;
if( trpc_use_backwards == 0 )
{
                // The native route decodes straight into the stored errDesc array.
                error = owner.trpc_blocking_SFTP_Validate( 
                    server_handle,
                data,
                errDesc,
                ticket);
}
else 
{
        BridgeSFTP bridge = new BridgeSFTP ();
        error= bridge.Validate( 
                    server_handle,
                data,
                errDesc,
                ticket);
}
if( ticket != null )
{
    ticket.finished( error );
}
this.free();
}
}public int Validate( 
                    HarmonyServerHandle server_handle,
                sftp_struct data,
                byte[][] errDesc,
                HarmonyNBTicket in_ticket)
{
    boolean trpc_use_backwards = false;
    if( server_handle!=null && server_handle.backwards==true) trpc_use_backwards=true;
    int error = 0;
if( in_ticket == null )
{
    if( trpc_use_backwards == false )
    {
        HarmonyNBTicket ticket = new HarmonyNBTicket();
        Thread t = new trpc_nonblocking_SFTP_Validate( this, 
            server_handle,
            data,
            errDesc,
            ticket, trpc_use_backwards?1:0);
        t.start(); ticket.block(); ticket.cancel();
        double[] progress = new double[1];
        int[] bytes_transfered = new int[1];
        int[] s = new int[1];
        ticket.check_progress(progress, bytes_transfered, s );
        error = s[0];
    }
    else
    {
        BridgeSFTP bridge = new BridgeSFTP();
        error =bridge.Validate( 
                server_handle,
                data,
                errDesc,
                in_ticket);
    }
}
else
{
    // In queued mode errDesc[0] is written by the worker thread later, so it should be read only
    // after in_ticket has its result.
    error = 0;
    in_ticket.server_handle = server_handle; // used to find server for non-blocking functions
    server_handle.addFunction( new trpc_nonblocking_SFTP_Validate( this, 
        server_handle,
        data,
        errDesc,
        in_ticket, trpc_use_backwards?1:0) );
}
    return error;
}
    /**
     * Reads a HarmonyAttributes from the server into dps[0]. The request is a single flag byte
     * saying whether dps was supplied; the reply is the result, a flag and, when set, the encoded
     * struct.
     */
    public int trpc_blocking_SFTP_getDefaultProxySettings(
            HarmonyServerHandle server_handle,
            HarmonyAttributes[] dps,
        HarmonyNBTicket ticket)
        {
            // Local vars
            int error = 0;
            int input_index = 0;
            int output_length = 0;
            int output_index = 0;
            byte[] input_buffer= null;
            byte[] output_buffer= null;
            long fish_counter;

            int trpc_version;
            int trpc_encrypt;
            boolean zero_terminator;
            if( server_handle == null )
                return -12;
            synchronized ( server_handle.fish_state_mutex )
            {
                fish_counter = EFRPCUtility.getFishCounter( server_handle );
                // Retrieve version and encrypt flag from the server_handle
                trpc_version = server_handle.trpc_version;
                trpc_encrypt = server_handle.encrypt;
                zero_terminator = server_handle.zero_terminator;

                // Calculate the input length
                    input_index++;
                
                
                // Here, we know the length of the input string
                int input_length = input_index;
                // The input is always exactly one byte, the dps flag.
                input_index= 0;

                // Allocate the input_buffer
                if( input_length > 0 )
                    input_buffer = new byte[input_length];

                // Serialize values into the input_buffer
                if( dps == null)
                    input_buffer[input_index++] = 0;
                else {
                    // dps only receives output, so the flag is all that is sent for it.
                    input_buffer[input_index++] = 16;
                    
                    // Here, dps only receives output
                }

                // Here, we know the the input_length
                if (input_index != input_length)
                    System.err.println("SFTP_getDefaultProxySettings: ERROR: input_index " + input_index + " != input_length " + input_length);

                int[] Status = new int[1];
                Status[0] = 0;

                // Check if socket is still connected
                if(server_handle.m_socket == null)
                    {Status[0]= -88; output_buffer=null;}

                // Execute the RPC
                if( Status[0] == 0 )
                    output_buffer = server_handle.m_socket.trpc_call("SFTP_getDefaultProxySettings", input_buffer, Status, trpc_version, 3, 5, server_handle.timeout,
                    0, fish_counter, ticket );

                if( output_buffer!=null )
                    output_length = output_buffer.length;
                else if( Status[0]>=0 )
                    Status[0]=-1030; // Here, output_buffer == null and no Status was given

                if( Status[0]<0 )
                    {
                        output_length= Status[0]; // Here output_length is used for error handling

                        if( output_length==-2 ) error=-2;
                        else if( output_length==-4 ) error=-99;
                        else if( output_length==-90 ) error=-102;
                        else if( output_length==-1027 ) error=-103;
                        else if( output_length==-1030 ) error=-10;
                        else if( output_length==-1035 ) error=-60;
                        else if( output_length==-89 ) error=-41;
                        else if( output_length==-88 ) error=-12;
                        else if( output_length==-87 ) error=-24;
                        else error=-100;
                    }

                    // Decode values from the output_buffer, stop if output_length holds error code
                if( output_length>=0 )
                    {
                        {
                            error = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, trpc_encrypt);
                            output_index += 4;
                        }
                        // A zero flag stores null in dps[0]; otherwise a new HarmonyAttributes
                        // decodes itself from the reply and returns the read position just past
                        // its last byte. The extra arguments 0 and 6 are the same in every struct
                        // decode in this class.
                        if( dps!=null )
                        {
                            if(output_buffer[output_index++]==0) // Here, dps is NULL
                            {
                                dps[0] = null;
                            } else { // Here, dps contains a pointer
                                dps[0]=new HarmonyAttributes();
                                output_index = dps[0].trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(dps[0], zero_terminator, trpc_version, output_buffer, output_index, 0, 6, server_handle, trpc_encrypt);
                            }
                        }
                        else
                        {
                            // Without a dps array the struct must still be walked, because the
                            // length check compares the final read position with the reply length.
                            if(output_buffer[output_index++]==0)
                                ; // Here, dps is NULL
                            else { // Here, dps contains a pointer
                                // With no dps slot the struct is decoded into a temporary object
                                // and discarded.
                                HarmonyAttributes unused_dps = new HarmonyAttributes();
                                output_index = unused_dps.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(unused_dps, zero_terminator, trpc_version, output_buffer, output_index, 0, 6, server_handle, trpc_encrypt);
                            }
                        }
                        // Here, we know that we decoded all values
                        if( output_index != output_length )
                            {
                                System.err.println("SFTP_getDefaultProxySettings: ERROR: output_index " + output_index + " != output_length " + output_length);
                                error = -3;
                            }
                    }
            }
            return error;
    }
    
    
/**
 * Worker for one getDefaultProxySettings request; on the native route dps[0] is filled before the
 * ticket is told the result.
 */
public static class  trpc_nonblocking_SFTP_getDefaultProxySettings extends Thread {
            private final HarmonySFTP owner;
        	public trpc_nonblocking_SFTP_getDefaultProxySettings( HarmonySFTP parent,
                HarmonyServerHandle server_handle ,
            HarmonyAttributes[] dps,
                HarmonyNBTicket ticket ,
                    int trpc_use_backwards) { super("trpc_nonblocking_SFTP_getDefaultProxySettings_thread"); owner = parent;
                    this.server_handle = server_handle;
        this.dps = dps;
        this.ticket = ticket;
        this.trpc_use_backwards = trpc_use_backwards;
        }
        HarmonyServerHandle server_handle;
        HarmonyAttributes[] dps;
        HarmonyNBTicket ticket;
        int trpc_use_backwards;
        public void free( ){
                   
                        server_handle = null;
                    dps = null;
                    ticket = null;
        }public void run() {
        int error = 0;
if( trpc_use_backwards == 0 )
{
                // The native route writes into the caller's dps array directly.
                error = owner.trpc_blocking_SFTP_getDefaultProxySettings( 
                    server_handle,
                dps,
                ticket);
}
else 
{
        BridgeSFTP bridge = new BridgeSFTP ();
        error= bridge.getDefaultProxySettings( 
                    server_handle,
                dps,
                ticket);
}
if( ticket != null )
{
    ticket.finished( error );
}
this.free();
}
}public int getDefaultProxySettings( 
                    HarmonyServerHandle server_handle,
                HarmonyAttributes[] dps,
                HarmonyNBTicket in_ticket)
{
    boolean trpc_use_backwards = false;
    if( server_handle!=null && server_handle.backwards==true) trpc_use_backwards=true;
    int error = 0;
if( in_ticket == null )
{
    if( trpc_use_backwards == false )
    {
        HarmonyNBTicket ticket = new HarmonyNBTicket();
        Thread t = new trpc_nonblocking_SFTP_getDefaultProxySettings( this, 
            server_handle,
            dps,
            ticket, trpc_use_backwards?1:0);
        t.start(); ticket.block(); ticket.cancel();
        double[] progress = new double[1];
        int[] bytes_transfered = new int[1];
        int[] s = new int[1];
        ticket.check_progress(progress, bytes_transfered, s );
        error = s[0];
    }
    else
    {
        BridgeSFTP bridge = new BridgeSFTP();
        error =bridge.getDefaultProxySettings( 
                server_handle,
                dps,
                in_ticket);
    }
}
else
{
    // dps[0] is not filled until the queued thread has run, so the caller must wait on in_ticket
    // before reading it.
    error = 0;
    in_ticket.server_handle = server_handle; // used to find server for non-blocking functions
    server_handle.addFunction( new trpc_nonblocking_SFTP_getDefaultProxySettings( this, 
        server_handle,
        dps,
        in_ticket, trpc_use_backwards?1:0) );
}
    return error;
}
    /**
     * Sends one HarmonyAttributes, or a zero flag when dps is null, and returns the server's
     * four-byte result.
     */
    public int trpc_blocking_SFTP_setDefaultProxySettings(
            HarmonyServerHandle server_handle,
            HarmonyAttributes dps,
        HarmonyNBTicket ticket)
        {
            // Local vars
            int error = 0;
            int input_index = 0;
            int output_length = 0;
            int output_index = 0;
            byte[] input_buffer= null;
            byte[] output_buffer= null;
            long fish_counter;

            int trpc_version;
            int trpc_encrypt;
            boolean zero_terminator;
            if( server_handle == null )
                return -12;
            synchronized ( server_handle.fish_state_mutex )
            {
                fish_counter = EFRPCUtility.getFishCounter( server_handle );
                // Retrieve version and encrypt flag from the server_handle
                trpc_version = server_handle.trpc_version;
                trpc_encrypt = server_handle.encrypt;
                zero_terminator = server_handle.zero_terminator;

                // Calculate the input length
                    input_index++;
                // Size is 1 byte for a null dps, otherwise 1 plus the struct's own tally.
                if( dps != null )
                    input_index += dps.trpc_CLIENT_tally_struct_HarmonyAttributes_size(dps, trpc_version);
                
                // Here, we know the length of the input string
                int input_length = input_index;
                input_index= 0;

                // Allocate the input_buffer
                if( input_length > 0 )
                    input_buffer = new byte[input_length];

                // Serialize values into the input_buffer
                if( dps == null)
                    input_buffer[input_index++] = 0;
                else {
                    // The struct's encoder writes everything after the flag and returns the index
                    // past it.
                    input_buffer[input_index++] = 16;
                    
                    // Here, dps holds the struct
                    input_index= dps.trpc_CLIENT_encode_struct_HarmonyAttributes_as_input
                        (dps, trpc_version, input_buffer, input_index, server_handle, trpc_encrypt);
                }

                // Here, we know the the input_length
                if (input_index != input_length)
                    System.err.println("SFTP_setDefaultProxySettings: ERROR: input_index " + input_index + " != input_length " + input_length);

                int[] Status = new int[1];
                Status[0] = 0;

                // Check if socket is still connected
                if(server_handle.m_socket == null)
                    {Status[0]= -88; output_buffer=null;}

                // Execute the RPC
                if( Status[0] == 0 )
                    output_buffer = server_handle.m_socket.trpc_call("SFTP_setDefaultProxySettings", input_buffer, Status, trpc_version, 3, 5, server_handle.timeout,
                    0, fish_counter, ticket );

                if( output_buffer!=null )
                    output_length = output_buffer.length;
                else if( Status[0]>=0 )
                    Status[0]=-1030; // Here, output_buffer == null and no Status was given

                if( Status[0]<0 )
                    {
                        output_length= Status[0]; // Here output_length is used for error handling

                        if( output_length==-2 ) error=-2;
                        else if( output_length==-4 ) error=-99;
                        else if( output_length==-90 ) error=-102;
                        else if( output_length==-1027 ) error=-103;
                        else if( output_length==-1030 ) error=-10;
                        else if( output_length==-1035 ) error=-60;
                        else if( output_length==-89 ) error=-41;
                        else if( output_length==-88 ) error=-12;
                        else if( output_length==-87 ) error=-24;
                        else error=-100;
                    }

                    // Decode values from the output_buffer, stop if output_length holds error code
                if( output_length>=0 )
                    {
                        {
                            // Only the four-byte result comes back; any other reply length gives
                            // -3.
                            error = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, trpc_encrypt);
                            output_index += 4;
                        }
                        // Here, we know that we decoded all values
                        if( output_index != output_length )
                            {
                                System.err.println("SFTP_setDefaultProxySettings: ERROR: output_index " + output_index + " != output_length " + output_length);
                                error = -3;
                            }
                    }
            }
            return error;
    }
    
    
/**
 * Worker for one setDefaultProxySettings request, carrying the server handle, the struct to send
 * and the ticket.
 */
public static class  trpc_nonblocking_SFTP_setDefaultProxySettings extends Thread {
            private final HarmonySFTP owner;
        	public trpc_nonblocking_SFTP_setDefaultProxySettings( HarmonySFTP parent,
                HarmonyServerHandle server_handle ,
            HarmonyAttributes dps,
                HarmonyNBTicket ticket ,
                    int trpc_use_backwards) { super("trpc_nonblocking_SFTP_setDefaultProxySettings_thread"); owner = parent;
                    this.server_handle = server_handle;
        this.dps = dps;
        this.ticket = ticket;
        this.trpc_use_backwards = trpc_use_backwards;
        }
        HarmonyServerHandle server_handle;
        HarmonyAttributes dps;
        HarmonyNBTicket ticket;
        int trpc_use_backwards;
        public void free( ){
                   
                        server_handle = null;
                    dps = null;
                    ticket = null;
        }public void run() {
        int error = 0;
if( trpc_use_backwards == 0 )
{
                error = owner.trpc_blocking_SFTP_setDefaultProxySettings( 
                    server_handle,
                dps,
                ticket);
}
else 
{
        BridgeSFTP bridge = new BridgeSFTP ();
        error= bridge.setDefaultProxySettings( 
                    server_handle,
                dps,
                ticket);
}
if( ticket != null )
{
    ticket.finished( error );
}
this.free();
}
}public int setDefaultProxySettings( 
                    HarmonyServerHandle server_handle,
                HarmonyAttributes dps,
                HarmonyNBTicket in_ticket)
{
    // A null server handle keeps the native route, which returns -12.
    boolean trpc_use_backwards = false;
    if( server_handle!=null && server_handle.backwards==true) trpc_use_backwards=true;
    int error = 0;
if( in_ticket == null )
{
    if( trpc_use_backwards == false )
    {
        HarmonyNBTicket ticket = new HarmonyNBTicket();
        Thread t = new trpc_nonblocking_SFTP_setDefaultProxySettings( this, 
            server_handle,
            dps,
            ticket, trpc_use_backwards?1:0);
        t.start(); ticket.block(); ticket.cancel();
        double[] progress = new double[1];
        int[] bytes_transfered = new int[1];
        int[] s = new int[1];
        ticket.check_progress(progress, bytes_transfered, s );
        error = s[0];
    }
    else
    {
        BridgeSFTP bridge = new BridgeSFTP();
        error =bridge.setDefaultProxySettings( 
                server_handle,
                dps,
                in_ticket);
    }
}
else
{
    // Queued: 0 is returned immediately and the server's answer later reaches in_ticket.
    error = 0;
    in_ticket.server_handle = server_handle; // used to find server for non-blocking functions
    server_handle.addFunction( new trpc_nonblocking_SFTP_setDefaultProxySettings( this, 
        server_handle,
        dps,
        in_ticket, trpc_use_backwards?1:0) );
}
    return error;
}
    /**
     * Sends an optional file name and, when handle is a one-slot array, stores the int the server
     * returns in handle[0]. The other address-book calls in this class read handle[0] and send it
     * back.
     */
    public int trpc_blocking_SFTP_openAddressBook(
            HarmonyServerHandle server_handle,
            int[] handle,
   byte[] abk_file_name,
        HarmonyNBTicket ticket)
        {
            // Local vars
            int error = 0;
            int input_index = 0;
            int output_length = 0;
            int output_index = 0;
            byte[] input_buffer= null;
            byte[] output_buffer= null;
            long fish_counter;

            int trpc_version;
            int trpc_encrypt;
            boolean zero_terminator;
            if( server_handle == null )
                return -12;
            synchronized ( server_handle.fish_state_mutex )
            {
                fish_counter = EFRPCUtility.getFishCounter( server_handle );
                // Retrieve version and encrypt flag from the server_handle
                trpc_version = server_handle.trpc_version;
                trpc_encrypt = server_handle.encrypt;
                zero_terminator = server_handle.zero_terminator;

                // Calculate the input length
                    input_index++; // abk_file_name does not exist or is NULL or is empty
                // Worked size: a 9-byte abk_file_name with a handle array gives 1 + 9 + 1 + 1 = 12
                // bytes.
                if( abk_file_name != null )
                    input_index +=  (EFRPCUtility.bytestrlen(abk_file_name) + 1); 
                
                
                    // This last byte is the handle's presence flag; the handle carries no value on
                    // the way out.
                    input_index++;
                
                // Here, we know the length of the input string
                int input_length = input_index;
                input_index= 0;

                // Allocate the input_buffer
                if( input_length > 0 )
                    input_buffer = new byte[input_length];

                // Serialize values into the input_buffer
                if( abk_file_name==null )
                        input_buffer[input_index++] = 0; // Here, abk_file_name is NULL or empty
                else 
                {
                    // The name goes first, then the handle flag: the reverse of the declared
                    // parameter order.
                    input_buffer[input_index++] = 16;
                    int buffer_length;
                   
                    int count_down;

                    // Calculate buffer_length once
                    buffer_length = EFRPCUtility.bytestrlen( abk_file_name );

                    // Copy the chars to the input_buffer
                    
                    System.arraycopy(abk_file_name, 0, input_buffer, input_index, buffer_length);
                    
                    if( trpc_version>=10 && trpc_encrypt==1)
                    {
                        // Null terminator
                        input_buffer[input_index + buffer_length] = 0;
                        for(count_down = input_index; count_down < input_index + buffer_length + 1; count_down++)
                            input_buffer[count_down] = EFRPCUtility.encryptByte(input_buffer[count_down], server_handle);
                        input_index += buffer_length + 1;
                    }
                    else
                    {
                        input_index += buffer_length;
                        // In earlier versions, null terminator is serialized in serparate byte
                        input_buffer[input_index++] = 0;
                    }                         
                }
                if( handle == null)
                    input_buffer[input_index++] = 0;
                else {
                    input_buffer[input_index++] = 16;
                    
                    // Here, handle only receives output
                }

                // Here, we know the the input_length
                if (input_index != input_length)
                    System.err.println("SFTP_openAddressBook: ERROR: input_index " + input_index + " != input_length " + input_length);

                int[] Status = new int[1];
                Status[0] = 0;

                // Check if socket is still connected
                if(server_handle.m_socket == null)
                    {Status[0]= -88; output_buffer=null;}

                // Execute the RPC
                if( Status[0] == 0 )
                    output_buffer = server_handle.m_socket.trpc_call("SFTP_openAddressBook", input_buffer, Status, trpc_version, 3, 5, server_handle.timeout,
                    0, fish_counter, ticket );

                if( output_buffer!=null )
                    output_length = output_buffer.length;
                else if( Status[0]>=0 )
                    Status[0]=-1030; // Here, output_buffer == null and no Status was given

                if( Status[0]<0 )
                    {
                        output_length= Status[0]; // Here output_length is used for error handling

                        if( output_length==-2 ) error=-2;
                        else if( output_length==-4 ) error=-99;
                        else if( output_length==-90 ) error=-102;
                        else if( output_length==-1027 ) error=-103;
                        else if( output_length==-1030 ) error=-10;
                        else if( output_length==-1035 ) error=-60;
                        else if( output_length==-89 ) error=-41;
                        else if( output_length==-88 ) error=-12;
                        else if( output_length==-87 ) error=-24;
                        else error=-100;
                    }

                    // Decode values from the output_buffer, stop if output_length holds error code
                if( output_length>=0 )
                    {
                        {
                            error = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, trpc_encrypt);
                            output_index += 4;
                        }
                        // With an array, a non-zero flag fills handle[0] from the next four bytes;
                        // a zero flag leaves handle[0] as it was rather than clearing it.
                        if( handle!=null )
                        {
                            if(output_buffer[output_index++]==0)
                                ; // Here, handle is NULL
                            else { // Here, handle contains a pointer
                                                handle[0]=EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, trpc_encrypt);
                                                output_index = output_index + 4;
                                            }
                        }
                        else
                        {
                            if(output_buffer[output_index++]==0)
                                ; // Here, handle is NULL
                            else { // Here, handle contains a pointer
                                                // Without an array the four bytes are skipped so the
                                                // length check still matches: a full reply is 9
                                                // bytes, result plus flag plus value.
                                                output_index = output_index + 4;
                                            }
                        }
                        // Here, we know that we decoded all values
                        if( output_index != output_length )
                            {
                                System.err.println("SFTP_openAddressBook: ERROR: output_index " + output_index + " != output_length " + output_length);
                                error = -3;
                            }
                    }
            }
            return error;
    }
    
    
/**
 * Worker for one openAddressBook request; handle is the caller's array, so a value decoded on the
 * native route reaches the caller through it.
 */
public static class  trpc_nonblocking_SFTP_openAddressBook extends Thread {
            private final HarmonySFTP owner;
        	public trpc_nonblocking_SFTP_openAddressBook( HarmonySFTP parent,
                HarmonyServerHandle server_handle ,
        int[] handle,
     byte[] abk_file_name,
                HarmonyNBTicket ticket ,
                    int trpc_use_backwards) { super("trpc_nonblocking_SFTP_openAddressBook_thread"); owner = parent;
                    this.server_handle = server_handle;
        this.handle = handle;
        this.abk_file_name = abk_file_name;
        this.ticket = ticket;
        this.trpc_use_backwards = trpc_use_backwards;
        }
        HarmonyServerHandle server_handle;
        /**
         * The caller's output slot for the handle the server returns.
         */
        int[] handle;
        byte[] abk_file_name;
        HarmonyNBTicket ticket;
        int trpc_use_backwards;
        public void free( ){
                   
                        server_handle = null;
                    abk_file_name = null;
                    ticket = null;
        }public void run() {
        int error = 0;
if( trpc_use_backwards == 0 )
{
                error = owner.trpc_blocking_SFTP_openAddressBook( 
                    server_handle,
                handle,
                abk_file_name,
                ticket);
}
else 
{
        BridgeSFTP bridge = new BridgeSFTP ();
        error= bridge.openAddressBook( 
                    server_handle,
                handle,
                abk_file_name,
                ticket);
}
if( ticket != null )
{
    ticket.finished( error );
}
this.free();
}
}public int openAddressBook( 
                    HarmonyServerHandle server_handle,
                int[] handle,
             byte[] abk_file_name,
                HarmonyNBTicket in_ticket)
{
    boolean trpc_use_backwards = false;
    if( server_handle!=null && server_handle.backwards==true) trpc_use_backwards=true;
    int error = 0;
if( in_ticket == null )
{
    if( trpc_use_backwards == false )
    {
        HarmonyNBTicket ticket = new HarmonyNBTicket();
        Thread t = new trpc_nonblocking_SFTP_openAddressBook( this, 
            server_handle,
            handle,
            abk_file_name,
            ticket, trpc_use_backwards?1:0);
        t.start(); ticket.block(); ticket.cancel();
        double[] progress = new double[1];
        int[] bytes_transfered = new int[1];
        int[] s = new int[1];
        ticket.check_progress(progress, bytes_transfered, s );
        error = s[0];
    }
    else
    {
        BridgeSFTP bridge = new BridgeSFTP();
        error =bridge.openAddressBook( 
                server_handle,
                handle,
                abk_file_name,
                in_ticket);
    }
}
else
{
    error = 0;
    // handle[0] is written only when the queued thread runs, so later address-book calls must wait
    // for in_ticket before using it.
    in_ticket.server_handle = server_handle; // used to find server for non-blocking functions
    server_handle.addFunction( new trpc_nonblocking_SFTP_openAddressBook( this, 
        server_handle,
        handle,
        abk_file_name,
        in_ticket, trpc_use_backwards?1:0) );
}
    return error;
}
    /**
     * Sends handle[0] back to the server and returns its four-byte result; with a null array only
     * a zero flag is sent.
     */
    public int trpc_blocking_SFTP_closeAddressBook(
            HarmonyServerHandle server_handle,
        int[] handle,
        HarmonyNBTicket ticket)
        {
            // Local vars
            int error = 0;
            int input_index = 0;
            int output_length = 0;
            int output_index = 0;
            byte[] input_buffer= null;
            byte[] output_buffer= null;
            long fish_counter;

            int trpc_version;
            int trpc_encrypt;
            boolean zero_terminator;
            if( server_handle == null )
                return -12;
            synchronized ( server_handle.fish_state_mutex )
            {
                fish_counter = EFRPCUtility.getFishCounter( server_handle );
                // Retrieve version and encrypt flag from the server_handle
                trpc_version = server_handle.trpc_version;
                trpc_encrypt = server_handle.encrypt;
                zero_terminator = server_handle.zero_terminator;

                // Calculate the input length
                    input_index++;
                // Request size is 5 bytes with a handle array (flag plus handle[0]) and 1 without.
                if( handle != null )
                    input_index += 4; // Here, handle holds a pointer
                // Here, we know the length of the input string
                int input_length = input_index;
                input_index= 0;

                // Allocate the input_buffer
                if( input_length > 0 )
                    input_buffer = new byte[input_length];

                // Serialize values into the input_buffer
                if( handle==null )
                        input_buffer[input_index++] = 0; // Here, handle is NULL
                else {
                        // handle[0] is read at encoding time, so it sends whatever openAddressBook
                        // or the caller last left in it.
                        input_buffer[input_index++] = 16;
                    //Here, handle holds a pointer
                    EFRPCUtility.int32ToBuffer( input_buffer, input_index, handle[0], trpc_version, server_handle, trpc_encrypt);
                    input_index += 4;
                }

                // Here, we know the the input_length
                if (input_index != input_length)
                    System.err.println("SFTP_closeAddressBook: ERROR: input_index " + input_index + " != input_length " + input_length);

                int[] Status = new int[1];
                Status[0] = 0;

                // Check if socket is still connected
                if(server_handle.m_socket == null)
                    {Status[0]= -88; output_buffer=null;}

                // Execute the RPC
                if( Status[0] == 0 )
                    output_buffer = server_handle.m_socket.trpc_call("SFTP_closeAddressBook", input_buffer, Status, trpc_version, 3, 5, server_handle.timeout,
                    0, fish_counter, ticket );

                if( output_buffer!=null )
                    output_length = output_buffer.length;
                else if( Status[0]>=0 )
                    Status[0]=-1030; // Here, output_buffer == null and no Status was given

                if( Status[0]<0 )
                    {
                        output_length= Status[0]; // Here output_length is used for error handling

                        if( output_length==-2 ) error=-2;
                        else if( output_length==-4 ) error=-99;
                        else if( output_length==-90 ) error=-102;
                        else if( output_length==-1027 ) error=-103;
                        else if( output_length==-1030 ) error=-10;
                        else if( output_length==-1035 ) error=-60;
                        else if( output_length==-89 ) error=-41;
                        else if( output_length==-88 ) error=-12;
                        else if( output_length==-87 ) error=-24;
                        else error=-100;
                    }

                    // Decode values from the output_buffer, stop if output_length holds error code
                if( output_length>=0 )
                    {
                        {
                            // Only the result is in the reply; a length other than 4 gives -3.
                            error = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, trpc_encrypt);
                            output_index += 4;
                        }
                        // Here, we know that we decoded all values
                        if( output_index != output_length )
                            {
                                System.err.println("SFTP_closeAddressBook: ERROR: output_index " + output_index + " != output_length " + output_length);
                                error = -3;
                            }
                    }
            }
            return error;
    }
    
    
/**
 * Worker for one closeAddressBook request, holding the server handle, the caller's handle array
 * and the ticket.
 */
public static class  trpc_nonblocking_SFTP_closeAddressBook extends Thread {
            private final HarmonySFTP owner;
        	public trpc_nonblocking_SFTP_closeAddressBook( HarmonySFTP parent,
                HarmonyServerHandle server_handle ,
        int[] handle,
                    HarmonyNBTicket ticket ,
                    int trpc_use_backwards) { super("trpc_nonblocking_SFTP_closeAddressBook_thread"); owner = parent;
                    this.server_handle = server_handle;
        this.handle = handle;
        this.ticket = ticket;
        this.trpc_use_backwards = trpc_use_backwards;
        }
        HarmonyServerHandle server_handle;
        int[] handle;
        HarmonyNBTicket ticket;
        int trpc_use_backwards;
        public void free( ){
                   
                        server_handle = null;
                    ticket = null;
        }public void run() {
        int error = 0;
if( trpc_use_backwards == 0 )
{
                error = owner.trpc_blocking_SFTP_closeAddressBook( 
                    server_handle,
                handle,
                ticket);
}
else 
{
        BridgeSFTP bridge = new BridgeSFTP ();
        error= bridge.closeAddressBook( 
                    server_handle,
                handle,
                ticket);
}
if( ticket != null )
{
    ticket.finished( error );
}
this.free();
}
}public int closeAddressBook( 
                    HarmonyServerHandle server_handle,
                int[] handle,
                HarmonyNBTicket in_ticket)
{
    boolean trpc_use_backwards = false;
    if( server_handle!=null && server_handle.backwards==true) trpc_use_backwards=true;
    int error = 0;
if( in_ticket == null )
{
    if( trpc_use_backwards == false )
    {
        HarmonyNBTicket ticket = new HarmonyNBTicket();
        Thread t = new trpc_nonblocking_SFTP_closeAddressBook( this, 
            server_handle,
            handle,
            ticket, trpc_use_backwards?1:0);
        t.start(); ticket.block(); ticket.cancel();
        double[] progress = new double[1];
        int[] bytes_transfered = new int[1];
        int[] s = new int[1];
        ticket.check_progress(progress, bytes_transfered, s );
        error = s[0];
    }
    else
    {
        BridgeSFTP bridge = new BridgeSFTP();
        error =bridge.closeAddressBook( 
                server_handle,
                handle,
                in_ticket);
    }
}
else
{
    error = 0;
    // As in every queued call, the ticket is pointed at the server that will run the request.
    in_ticket.server_handle = server_handle; // used to find server for non-blocking functions
    server_handle.addFunction( new trpc_nonblocking_SFTP_closeAddressBook( this, 
        server_handle,
        handle,
        in_ticket, trpc_use_backwards?1:0) );
}
    return error;
}
    /**
     * Sends newEntry to the book identified by handle[0] and, when rid is a one-slot array, stores
     * the int the server returns in rid[0].
     */
    public int trpc_blocking_SFTP_addAddress(
            HarmonyServerHandle server_handle,
            int[] handle,
            int[] rid,
            HarmonyAttributes newEntry,
        HarmonyNBTicket ticket)
        {
            // Local vars
            int error = 0;
            int input_index = 0;
            int output_length = 0;
            int output_index = 0;
            byte[] input_buffer= null;
            byte[] output_buffer= null;
            long fish_counter;

            int trpc_version;
            int trpc_encrypt;
            boolean zero_terminator;
            if( server_handle == null )
                return -12;
            synchronized ( server_handle.fish_state_mutex )
            {
                fish_counter = EFRPCUtility.getFishCounter( server_handle );
                // Retrieve version and encrypt flag from the server_handle
                trpc_version = server_handle.trpc_version;
                trpc_encrypt = server_handle.encrypt;
                zero_terminator = server_handle.zero_terminator;

                // Calculate the input length
                    input_index++;
                // The handle costs 5 bytes, flag plus handle[0], or 1 when the array is null.
                if( handle != null )
                    input_index += 4;
                // Flag for rid
                input_index++;
                
                    // Running total: 5 for the handle, 1 for the rid flag, then 1 for newEntry's
                    // flag plus its tally when present; with newEntry null the request is 7 bytes.
                    input_index++;// Parameter is not required and is NULL for newEntry
                if( newEntry != null )
                    input_index += newEntry.trpc_CLIENT_tally_struct_HarmonyAttributes_size(newEntry, trpc_version);
                
                // Here, we know the length of the input string
                int input_length = input_index;
                input_index= 0;

                // Allocate the input_buffer
                if( input_length > 0 )
                    input_buffer = new byte[input_length];

                // Serialize values into the input_buffer
                if( newEntry == null)
                    input_buffer[input_index++] = 0;
                else {
                    // Write order is newEntry, rid flag, handle, the reverse of the declared
                    // parameters.
                    input_buffer[input_index++] = 16;
                    
                    // Here, newEntry holds the struct
                    input_index= newEntry.trpc_CLIENT_encode_struct_HarmonyAttributes_as_input
                        (newEntry, trpc_version, input_buffer, input_index, server_handle, trpc_encrypt);
                }
                if( rid == null )
                        input_buffer[input_index++] = 0; // Here, rid is NULL
                else {
                        input_buffer[input_index++] = 16;
                    // Here, rid only receives output
                }
                if( handle == null)
                    input_buffer[input_index++] = 0;
                else {
                    input_buffer[input_index++] = 16;
                    //Here, handle holds a pointer
                    EFRPCUtility.int32ToBuffer( input_buffer, input_index, handle[0], trpc_version, server_handle, trpc_encrypt);
                    input_index += 4;
                }

                // Here, we know the the input_length
                if (input_index != input_length)
                    System.err.println("SFTP_addAddress: ERROR: input_index " + input_index + " != input_length " + input_length);

                int[] Status = new int[1];
                Status[0] = 0;

                // Check if socket is still connected
                if(server_handle.m_socket == null)
                    {Status[0]= -88; output_buffer=null;}

                // Execute the RPC
                if( Status[0] == 0 )
                    output_buffer = server_handle.m_socket.trpc_call("SFTP_addAddress", input_buffer, Status, trpc_version, 3, 5, server_handle.timeout,
                    0, fish_counter, ticket );

                if( output_buffer!=null )
                    output_length = output_buffer.length;
                else if( Status[0]>=0 )
                    Status[0]=-1030; // Here, output_buffer == null and no Status was given

                if( Status[0]<0 )
                    {
                        output_length= Status[0]; // Here output_length is used for error handling

                        if( output_length==-2 ) error=-2;
                        else if( output_length==-4 ) error=-99;
                        else if( output_length==-90 ) error=-102;
                        else if( output_length==-1027 ) error=-103;
                        else if( output_length==-1030 ) error=-10;
                        else if( output_length==-1035 ) error=-60;
                        else if( output_length==-89 ) error=-41;
                        else if( output_length==-88 ) error=-12;
                        else if( output_length==-87 ) error=-24;
                        else error=-100;
                    }

                    // Decode values from the output_buffer, stop if output_length holds error code
                if( output_length>=0 )
                    {
                        {
                            error = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, trpc_encrypt);
                            output_index += 4;
                        }
                        // A non-zero flag means four bytes follow, which go into rid[0] when an
                        // array was supplied. A full reply is 9 bytes: result, flag 16, four rid
                        // bytes.
                        if( rid!=null )
                        {
                            if(output_buffer[output_index++]==0)
                                ; // Here, rid is NULL
                            else { // Here, rid contains a pointer
                                rid[0]=EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, trpc_encrypt);
                                output_index = output_index + 4;
                            }
                        }
                        else
                        {
                            // Without a rid array the four bytes are skipped so the read position
                            // still reaches the end of the reply.
                            if(output_buffer[output_index++]==0)
                                ; // Here, rid is NULL
                            else { // Here, rid contains a pointer
                                output_index = output_index + 4;
                            }
                        }
                        // Here, we know that we decoded all values
                        if( output_index != output_length )
                            {
                                System.err.println("SFTP_addAddress: ERROR: output_index " + output_index + " != output_length " + output_length);
                                error = -3;
                            }
                    }
            }
            return error;
    }
    
    
/**
 * Worker for one addAddress request; rid is the caller's array and receives the returned int on
 * the native route.
 */
public static class  trpc_nonblocking_SFTP_addAddress extends Thread {
            private final HarmonySFTP owner;
        	public trpc_nonblocking_SFTP_addAddress( HarmonySFTP parent,
                HarmonyServerHandle server_handle ,
            int[] handle,
            int[] rid,
            HarmonyAttributes newEntry,
                HarmonyNBTicket ticket ,
                    int trpc_use_backwards) { super("trpc_nonblocking_SFTP_addAddress_thread"); owner = parent;
                    this.server_handle = server_handle;
        this.handle = handle;
        this.rid = rid;
        this.newEntry = newEntry;
        this.ticket = ticket;
        this.trpc_use_backwards = trpc_use_backwards;
        }
        HarmonyServerHandle server_handle;
        int[] handle;
        /**
         * Output slot shared with the caller; it is filled only after the request has run.
         */
        int[] rid;
        HarmonyAttributes newEntry;
        HarmonyNBTicket ticket;
        int trpc_use_backwards;
        public void free( ){
                  
                        server_handle = null;
                    newEntry = null;
                    ticket = null;
        }public void run() {
        int error = 0;
if( trpc_use_backwards == 0 )
{
                error = owner.trpc_blocking_SFTP_addAddress( 
                    server_handle,
                handle,
                rid,
                    newEntry,
                ticket);
}
else 
{
        BridgeSFTP bridge = new BridgeSFTP ();
        error= bridge.addAddress( 
                    server_handle,
                handle,
                rid,
                    newEntry,
                ticket);
}
if( ticket != null )
{
    ticket.finished( error );
}
this.free();
}
}public int addAddress( 
                    HarmonyServerHandle server_handle,
                int[] handle,
             int[] rid,
                HarmonyAttributes newEntry,
                HarmonyNBTicket in_ticket)
{
    boolean trpc_use_backwards = false;
    if( server_handle!=null && server_handle.backwards==true) trpc_use_backwards=true;
    int error = 0;
if( in_ticket == null )
{
    if( trpc_use_backwards == false )
    {
        HarmonyNBTicket ticket = new HarmonyNBTicket();
        Thread t = new trpc_nonblocking_SFTP_addAddress( this, 
            server_handle,
            handle,
            rid,
            newEntry,
            ticket, trpc_use_backwards?1:0);
        t.start(); ticket.block(); ticket.cancel();
        double[] progress = new double[1];
        int[] bytes_transfered = new int[1];
        int[] s = new int[1];
        ticket.check_progress(progress, bytes_transfered, s );
        error = s[0];
    }
    else
    {
        BridgeSFTP bridge = new BridgeSFTP();
        error =bridge.addAddress( 
                server_handle,
                handle,
                rid,
                newEntry,
                in_ticket);
    }
}
else
{
    // In queued mode rid[0] is filled later by the worker, so it is valid only after in_ticket has
    // its result.
    error = 0;
    in_ticket.server_handle = server_handle; // used to find server for non-blocking functions
    server_handle.addFunction( new trpc_nonblocking_SFTP_addAddress( this, 
        server_handle,
        handle,
        rid,
        newEntry,
        in_ticket, trpc_use_backwards?1:0) );
}
    return error;
}
    /**
     * Reads one entry into dps[0]: the request holds the dps flag, rid as a plain int and the
     * flagged handle[0].
     */
    public int trpc_blocking_SFTP_getAddress(
            HarmonyServerHandle server_handle,
            int[] handle,
        int rid,
            HarmonyAttributes[] dps,
        HarmonyNBTicket ticket)
        {
            // Local vars
            int error = 0;
            int input_index = 0;
            int output_length = 0;
            int output_index = 0;
            byte[] input_buffer= null;
            byte[] output_buffer= null;
            long fish_counter;

            int trpc_version;
            int trpc_encrypt;
            boolean zero_terminator;
            if( server_handle == null )
                return -12;
            synchronized ( server_handle.fish_state_mutex )
            {
                fish_counter = EFRPCUtility.getFishCounter( server_handle );
                // Retrieve version and encrypt flag from the server_handle
                trpc_version = server_handle.trpc_version;
                trpc_encrypt = server_handle.encrypt;
                zero_terminator = server_handle.zero_terminator;

                // Calculate the input length
                    input_index++;
                // Worked size with a handle array: 1 + 4 for the handle, 4 for rid and 1 for the
                // dps flag, 10 bytes in all; 6 without a handle.
                if( handle != null )
                    input_index += 4;
                    // rid
                    input_index = input_index + 4;
                // Flag for dps
                input_index++;
                
                // Here, we know the length of the input string
                int input_length = input_index;
                input_index= 0;

                // Allocate the input_buffer
                if( input_length > 0 )
                    input_buffer = new byte[input_length];

                // Serialize values into the input_buffer
                if( dps == null)
                    input_buffer[input_index++] = 0;
                else {
                    input_buffer[input_index++] = 16;
                    
                    // Here, dps only receives output
                }
                // rid is an int value here rather than an array, so it has no flag and always
                // takes four bytes.
                EFRPCUtility.int32ToBuffer(input_buffer, input_index, rid, trpc_version, server_handle, trpc_encrypt);
                input_index += 4;
                if( handle==null )
                        input_buffer[input_index++] = 0; // Here, handle is NULL
                else {
                        input_buffer[input_index++] = 16;
                    //Here, handle holds a pointer
                    EFRPCUtility.int32ToBuffer( input_buffer, input_index, handle[0], trpc_version, server_handle, trpc_encrypt);
                    input_index += 4;
                }

                // Here, we know the the input_length
                if (input_index != input_length)
                    System.err.println("SFTP_getAddress: ERROR: input_index " + input_index + " != input_length " + input_length);

                int[] Status = new int[1];
                Status[0] = 0;

                // Check if socket is still connected
                if(server_handle.m_socket == null)
                    {Status[0]= -88; output_buffer=null;}

                // Execute the RPC
                if( Status[0] == 0 )
                    output_buffer = server_handle.m_socket.trpc_call("SFTP_getAddress", input_buffer, Status, trpc_version, 3, 5, server_handle.timeout,
                    0, fish_counter, ticket );

                if( output_buffer!=null )
                    output_length = output_buffer.length;
                else if( Status[0]>=0 )
                    Status[0]=-1030; // Here, output_buffer == null and no Status was given

                if( Status[0]<0 )
                    {
                        output_length= Status[0]; // Here output_length is used for error handling

                        if( output_length==-2 ) error=-2;
                        else if( output_length==-4 ) error=-99;
                        else if( output_length==-90 ) error=-102;
                        else if( output_length==-1027 ) error=-103;
                        else if( output_length==-1030 ) error=-10;
                        else if( output_length==-1035 ) error=-60;
                        else if( output_length==-89 ) error=-41;
                        else if( output_length==-88 ) error=-12;
                        else if( output_length==-87 ) error=-24;
                        else error=-100;
                    }

                    // Decode values from the output_buffer, stop if output_length holds error code
                if( output_length>=0 )
                    {
                        {
                            error = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, trpc_encrypt);
                            output_index += 4;
                        }
                        // Decoding matches getDefaultProxySettings: null in dps[0] for a zero
                        // flag, otherwise a fresh HarmonyAttributes decoded from the reply.
                        if( dps!=null )
                        {
                            if(output_buffer[output_index++]==0) // Here, dps is NULL
                            {
                                dps[0] = null;
                            } else { // Here, dps contains a pointer
                                dps[0]=new HarmonyAttributes();
                                output_index = dps[0].trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(dps[0], zero_terminator, trpc_version, output_buffer, output_index, 0, 6, server_handle, trpc_encrypt);
                            }
                        }
                        else
                        {
                            if(output_buffer[output_index++]==0)
                                ; // Here, dps is NULL
                            else { // Here, dps contains a pointer
                                HarmonyAttributes unused_dps = new HarmonyAttributes();
                                output_index = unused_dps.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(unused_dps, zero_terminator, trpc_version, output_buffer, output_index, 0, 6, server_handle, trpc_encrypt);
                            }
                        }
                        // Here, we know that we decoded all values
                        if( output_index != output_length )
                            {
                                System.err.println("SFTP_getAddress: ERROR: output_index " + output_index + " != output_length " + output_length);
                                error = -3;
                            }
                    }
            }
            return error;
    }
    
    
/**
 * Worker for one getAddress request, holding the server handle, the book handle array, rid, the
 * caller's dps array and the ticket.
 */
public static class  trpc_nonblocking_SFTP_getAddress extends Thread {
            private final HarmonySFTP owner;
        	public trpc_nonblocking_SFTP_getAddress( HarmonySFTP parent,
                HarmonyServerHandle server_handle ,
            int[] handle,
            int rid,
            HarmonyAttributes[] dps,
                HarmonyNBTicket ticket ,
                    int trpc_use_backwards) { super("trpc_nonblocking_SFTP_getAddress_thread"); owner = parent;
                    this.server_handle = server_handle;
        this.handle = handle;
        this.rid = rid;
        this.dps = dps;
        this.ticket = ticket;
        this.trpc_use_backwards = trpc_use_backwards;
        }
        HarmonyServerHandle server_handle;
        int[] handle;
        int rid;
        HarmonyAttributes[] dps;
        HarmonyNBTicket ticket;
        int trpc_use_backwards;
        public void free( ){
                   
                        server_handle = null;
                    dps = null;
                    ticket = null;
        }public void run() {
        int error = 0;
if( trpc_use_backwards == 0 )
{
                error = owner.trpc_blocking_SFTP_getAddress( 
                    server_handle,
                handle,
                rid,
                    dps,
                ticket);
}
else 
{
        BridgeSFTP bridge = new BridgeSFTP ();
        error= bridge.getAddress( 
                    server_handle,
                handle,
                rid,
                    dps,
                ticket);
}
if( ticket != null )
{
    ticket.finished( error );
}
this.free();
}
}public int getAddress( 
                    HarmonyServerHandle server_handle,
                int[] handle,
             int rid,
                HarmonyAttributes[] dps,
                HarmonyNBTicket in_ticket)
{
    boolean trpc_use_backwards = false;
    if( server_handle!=null && server_handle.backwards==true) trpc_use_backwards=true;
    int error = 0;
if( in_ticket == null )
{
    if( trpc_use_backwards == false )
    {
        HarmonyNBTicket ticket = new HarmonyNBTicket();
        Thread t = new trpc_nonblocking_SFTP_getAddress( this, 
            server_handle,
            handle,
            rid,
            dps,
            ticket, trpc_use_backwards?1:0);
        t.start(); ticket.block(); ticket.cancel();
        double[] progress = new double[1];
        int[] bytes_transfered = new int[1];
        int[] s = new int[1];
        ticket.check_progress(progress, bytes_transfered, s );
        error = s[0];
    }
    else
    {
        BridgeSFTP bridge = new BridgeSFTP();
        error =bridge.getAddress( 
                server_handle,
                handle,
                rid,
                dps,
                in_ticket);
    }
}
else
{
    // dps[0] is written when the queued thread runs, not before this returns.
    error = 0;
    in_ticket.server_handle = server_handle; // used to find server for non-blocking functions
    server_handle.addFunction( new trpc_nonblocking_SFTP_getAddress( this, 
        server_handle,
        handle,
        rid,
        dps,
        in_ticket, trpc_use_backwards?1:0) );
}
    return error;
}
    /**
     * Sends newVal for entry rid of book handle[0] and returns only the server's four-byte result.
     */
    public int trpc_blocking_SFTP_updateAddress(
            HarmonyServerHandle server_handle,
            int[] handle,
        int rid,
            HarmonyAttributes newVal,
        HarmonyNBTicket ticket)
        {
            // Local vars
            int error = 0;
            int input_index = 0;
            int output_length = 0;
            int output_index = 0;
            byte[] input_buffer= null;
            byte[] output_buffer= null;
            long fish_counter;

            int trpc_version;
            int trpc_encrypt;
            boolean zero_terminator;
            if( server_handle == null )
                return -12;
            synchronized ( server_handle.fish_state_mutex )
            {
                fish_counter = EFRPCUtility.getFishCounter( server_handle );
                // Retrieve version and encrypt flag from the server_handle
                trpc_version = server_handle.trpc_version;
                trpc_encrypt = server_handle.encrypt;
                zero_terminator = server_handle.zero_terminator;

                // Calculate the input length
                    input_index++;
                // Sizing: 5 for a handle, 4 for rid, then 1 plus newVal's tally, or 1 for a null
                // newVal; with a handle and null newVal that is 10 bytes.
                if( handle != null )
                    input_index += 4;
                    // rid
                    input_index = input_index + 4;
                
                    input_index++;// Parameter is not required and is NULL for newVal
                if( newVal != null )
                    input_index += newVal.trpc_CLIENT_tally_struct_HarmonyAttributes_size(newVal, trpc_version);
                
                // Here, we know the length of the input string
                int input_length = input_index;
                input_index= 0;

                // Allocate the input_buffer
                if( input_length > 0 )
                    input_buffer = new byte[input_length];

                // Serialize values into the input_buffer
                if( newVal == null)
                    input_buffer[input_index++] = 0;
                else {
                    // Order on the wire is newVal, rid, handle, once more the reverse of the
                    // parameters.
                    input_buffer[input_index++] = 16;
                    
                    // Here, newVal holds the struct
                    input_index= newVal.trpc_CLIENT_encode_struct_HarmonyAttributes_as_input
                        (newVal, trpc_version, input_buffer, input_index, server_handle, trpc_encrypt);
                }
                EFRPCUtility.int32ToBuffer(input_buffer, input_index, rid, trpc_version, server_handle, trpc_encrypt);
                input_index += 4;
                if( handle==null )
                        input_buffer[input_index++] = 0; // Here, handle is NULL
                else {
                        input_buffer[input_index++] = 16;
                    //Here, handle holds a pointer
                    EFRPCUtility.int32ToBuffer( input_buffer, input_index, handle[0], trpc_version, server_handle, trpc_encrypt);
                    input_index += 4;
                }

                // Here, we know the the input_length
                if (input_index != input_length)
                    System.err.println("SFTP_updateAddress: ERROR: input_index " + input_index + " != input_length " + input_length);

                int[] Status = new int[1];
                Status[0] = 0;

                // Check if socket is still connected
                if(server_handle.m_socket == null)
                    {Status[0]= -88; output_buffer=null;}

                // Execute the RPC
                if( Status[0] == 0 )
                    output_buffer = server_handle.m_socket.trpc_call("SFTP_updateAddress", input_buffer, Status, trpc_version, 3, 5, server_handle.timeout,
                    0, fish_counter, ticket );

                if( output_buffer!=null )
                    output_length = output_buffer.length;
                else if( Status[0]>=0 )
                    Status[0]=-1030; // Here, output_buffer == null and no Status was given

                if( Status[0]<0 )
                    {
                        output_length= Status[0]; // Here output_length is used for error handling

                        if( output_length==-2 ) error=-2;
                        else if( output_length==-4 ) error=-99;
                        else if( output_length==-90 ) error=-102;
                        else if( output_length==-1027 ) error=-103;
                        else if( output_length==-1030 ) error=-10;
                        else if( output_length==-1035 ) error=-60;
                        else if( output_length==-89 ) error=-41;
                        else if( output_length==-88 ) error=-12;
                        else if( output_length==-87 ) error=-24;
                        else error=-100;
                    }

                    // Decode values from the output_buffer, stop if output_length holds error code
                if( output_length>=0 )
                    {
                        {
                            // A reply of anything but four bytes gives -3.
                            error = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, trpc_encrypt);
                            output_index += 4;
                        }
                        // Here, we know that we decoded all values
                        if( output_index != output_length )
                            {
                                System.err.println("SFTP_updateAddress: ERROR: output_index " + output_index + " != output_length " + output_length);
                                error = -3;
                            }
                    }
            }
            return error;
    }
    
    
/**
 * Worker for one updateAddress request, carrying rid by value and the other arguments by
 * reference.
 */
public static class  trpc_nonblocking_SFTP_updateAddress extends Thread {
            private final HarmonySFTP owner;
        	public trpc_nonblocking_SFTP_updateAddress( HarmonySFTP parent,
                HarmonyServerHandle server_handle ,
            int[] handle,
            int rid,
            HarmonyAttributes newVal,
                HarmonyNBTicket ticket ,
                    int trpc_use_backwards) { super("trpc_nonblocking_SFTP_updateAddress_thread"); owner = parent;
                    this.server_handle = server_handle;
        this.handle = handle;
        this.rid = rid;
        this.newVal = newVal;
        this.ticket = ticket;
        this.trpc_use_backwards = trpc_use_backwards;
        }
        HarmonyServerHandle server_handle;
        int[] handle;
        int rid;
        HarmonyAttributes newVal;
        HarmonyNBTicket ticket;
        int trpc_use_backwards;
        public void free( ){
                   
                        server_handle = null;
                    newVal = null;
                    ticket = null;
        }public void run() {
        int error = 0;
if( trpc_use_backwards == 0 )
{
                error = owner.trpc_blocking_SFTP_updateAddress( 
                    server_handle,
                handle,
                rid,
                    newVal,
                ticket);
}
else 
{
        BridgeSFTP bridge = new BridgeSFTP ();
        error= bridge.updateAddress( 
                    server_handle,
                handle,
                rid,
                    newVal,
                ticket);
}
if( ticket != null )
{
    ticket.finished( error );
}
this.free();
}
}public int updateAddress( 
                    HarmonyServerHandle server_handle,
                int[] handle,
             int rid,
                HarmonyAttributes newVal,
                HarmonyNBTicket in_ticket)
{
    boolean trpc_use_backwards = false;
    if( server_handle!=null && server_handle.backwards==true) trpc_use_backwards=true;
    int error = 0;
if( in_ticket == null )
{
    if( trpc_use_backwards == false )
    {
        HarmonyNBTicket ticket = new HarmonyNBTicket();
        Thread t = new trpc_nonblocking_SFTP_updateAddress( this, 
            server_handle,
            handle,
            rid,
            newVal,
            ticket, trpc_use_backwards?1:0);
        t.start(); ticket.block(); ticket.cancel();
        double[] progress = new double[1];
        int[] bytes_transfered = new int[1];
        int[] s = new int[1];
        ticket.check_progress(progress, bytes_transfered, s );
        error = s[0];
    }
    else
    {
        BridgeSFTP bridge = new BridgeSFTP();
        error =bridge.updateAddress( 
                server_handle,
                handle,
                rid,
                newVal,
                in_ticket);
    }
}
else
{
    // The queued request runs later; its result reaches in_ticket, and 0 is returned now.
    error = 0;
    in_ticket.server_handle = server_handle; // used to find server for non-blocking functions
    server_handle.addFunction( new trpc_nonblocking_SFTP_updateAddress( this, 
        server_handle,
        handle,
        rid,
        newVal,
        in_ticket, trpc_use_backwards?1:0) );
}
    return error;
}
    /**
     * Sends rid and handle[0]; nothing is decoded but the four-byte result.
     */
    public int trpc_blocking_SFTP_deleteAddress(
            HarmonyServerHandle server_handle,
            int[] handle,
        int rid,
        HarmonyNBTicket ticket)
        {
            // Local vars
            int error = 0;
            int input_index = 0;
            int output_length = 0;
            int output_index = 0;
            byte[] input_buffer= null;
            byte[] output_buffer= null;
            long fish_counter;

            int trpc_version;
            int trpc_encrypt;
            boolean zero_terminator;
            if( server_handle == null )
                return -12;
            synchronized ( server_handle.fish_state_mutex )
            {
                fish_counter = EFRPCUtility.getFishCounter( server_handle );
                // Retrieve version and encrypt flag from the server_handle
                trpc_version = server_handle.trpc_version;
                trpc_encrypt = server_handle.encrypt;
                zero_terminator = server_handle.zero_terminator;

                // Calculate the input length
                    input_index++;
                // Request size is 9 bytes with a handle array and 5 without.
                if( handle != null )
                    input_index += 4;
                    // rid
                    input_index = input_index + 4;
                
                
                // Here, we know the length of the input string
                int input_length = input_index;
                input_index= 0;

                // Allocate the input_buffer
                if( input_length > 0 )
                    input_buffer = new byte[input_length];

                // Serialize values into the input_buffer
                EFRPCUtility.int32ToBuffer(input_buffer, input_index, rid, trpc_version, server_handle, trpc_encrypt);
                // rid is written first and without a flag, since this request has no output slots
                // to flag; the handle follows.
                input_index += 4;
                if( handle==null )
                        input_buffer[input_index++] = 0; // Here, handle is NULL
                else {
                        input_buffer[input_index++] = 16;
                    //Here, handle holds a pointer
                    EFRPCUtility.int32ToBuffer( input_buffer, input_index, handle[0], trpc_version, server_handle, trpc_encrypt);
                    input_index += 4;
                }

                // Here, we know the the input_length
                if (input_index != input_length)
                    System.err.println("SFTP_deleteAddress: ERROR: input_index " + input_index + " != input_length " + input_length);

                int[] Status = new int[1];
                Status[0] = 0;

                // Check if socket is still connected
                if(server_handle.m_socket == null)
                    {Status[0]= -88; output_buffer=null;}

                // Execute the RPC
                if( Status[0] == 0 )
                    output_buffer = server_handle.m_socket.trpc_call("SFTP_deleteAddress", input_buffer, Status, trpc_version, 3, 5, server_handle.timeout,
                    0, fish_counter, ticket );

                if( output_buffer!=null )
                    output_length = output_buffer.length;
                else if( Status[0]>=0 )
                    Status[0]=-1030; // Here, output_buffer == null and no Status was given

                if( Status[0]<0 )
                    {
                        output_length= Status[0]; // Here output_length is used for error handling

                        if( output_length==-2 ) error=-2;
                        else if( output_length==-4 ) error=-99;
                        else if( output_length==-90 ) error=-102;
                        else if( output_length==-1027 ) error=-103;
                        else if( output_length==-1030 ) error=-10;
                        else if( output_length==-1035 ) error=-60;
                        else if( output_length==-89 ) error=-41;
                        else if( output_length==-88 ) error=-12;
                        else if( output_length==-87 ) error=-24;
                        else error=-100;
                    }

                    // Decode values from the output_buffer, stop if output_length holds error code
                if( output_length>=0 )
                    {
                        {
                            // Only the result comes back, so the expected reply length is 4.
                            error = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, trpc_encrypt);
                            output_index += 4;
                        }
                        // Here, we know that we decoded all values
                        if( output_index != output_length )
                            {
                                System.err.println("SFTP_deleteAddress: ERROR: output_index " + output_index + " != output_length " + output_length);
                                error = -3;
                            }
                    }
            }
            return error;
    }
    
    
/**
 * Worker for one deleteAddress request, carrying the server handle, the book handle array, rid and
 * the ticket.
 */
public static class  trpc_nonblocking_SFTP_deleteAddress extends Thread {
            private final HarmonySFTP owner;
        	public trpc_nonblocking_SFTP_deleteAddress( HarmonySFTP parent,
                HarmonyServerHandle server_handle ,
            int[] handle,
            int rid,
                    HarmonyNBTicket ticket ,
                    int trpc_use_backwards) { super("trpc_nonblocking_SFTP_deleteAddress_thread"); owner = parent;
                    this.server_handle = server_handle;
        this.handle = handle;
        this.rid = rid;
        this.ticket = ticket;
        this.trpc_use_backwards = trpc_use_backwards;
        }
        HarmonyServerHandle server_handle;
        int[] handle;
        int rid;
        HarmonyNBTicket ticket;
        int trpc_use_backwards;
        public void free( ){
                   
                        server_handle = null;
                    ticket = null;
        }public void run() {
        int error = 0;
if( trpc_use_backwards == 0 )
{
                error = owner.trpc_blocking_SFTP_deleteAddress( 
                    server_handle,
                handle,
                rid,
                ticket);
}
else 
{
        BridgeSFTP bridge = new BridgeSFTP ();
        error= bridge.deleteAddress( 
                    server_handle,
                handle,
                rid,
                ticket);
}
if( ticket != null )
{
    ticket.finished( error );
}
this.free();
}
}public int deleteAddress( 
                    HarmonyServerHandle server_handle,
                int[] handle,
             int rid,
                HarmonyNBTicket in_ticket)
{
    boolean trpc_use_backwards = false;
    if( server_handle!=null && server_handle.backwards==true) trpc_use_backwards=true;
    int error = 0;
if( in_ticket == null )
{
    if( trpc_use_backwards == false )
    {
        HarmonyNBTicket ticket = new HarmonyNBTicket();
        Thread t = new trpc_nonblocking_SFTP_deleteAddress( this, 
            server_handle,
            handle,
            rid,
            ticket, trpc_use_backwards?1:0);
        t.start(); ticket.block(); ticket.cancel();
        double[] progress = new double[1];
        int[] bytes_transfered = new int[1];
        int[] s = new int[1];
        ticket.check_progress(progress, bytes_transfered, s );
        error = s[0];
    }
    else
    {
        BridgeSFTP bridge = new BridgeSFTP();
        error =bridge.deleteAddress( 
                server_handle,
                handle,
                rid,
                in_ticket);
    }
}
else
{
    // Queued like the other calls: the thread goes to addFunction and 0 is returned straight away.
    error = 0;
    in_ticket.server_handle = server_handle; // used to find server for non-blocking functions
    server_handle.addFunction( new trpc_nonblocking_SFTP_deleteAddress( this, 
        server_handle,
        handle,
        rid,
        in_ticket, trpc_use_backwards?1:0) );
}
    return error;
}
    /**
     * Sends only the flagged handle[0] and returns the server's four-byte result.
     */
    public int trpc_blocking_SFTP_clearAll(
            HarmonyServerHandle server_handle,
            int[] handle,
        HarmonyNBTicket ticket)
        {
            // Local vars
            int error = 0;
            int input_index = 0;
            int output_length = 0;
            int output_index = 0;
            byte[] input_buffer= null;
            byte[] output_buffer= null;
            long fish_counter;

            int trpc_version;
            int trpc_encrypt;
            boolean zero_terminator;
            if( server_handle == null )
                return -12;
            synchronized ( server_handle.fish_state_mutex )
            {
                fish_counter = EFRPCUtility.getFishCounter( server_handle );
                // Retrieve version and encrypt flag from the server_handle
                trpc_version = server_handle.trpc_version;
                trpc_encrypt = server_handle.encrypt;
                zero_terminator = server_handle.zero_terminator;

                // Calculate the input length
                    input_index++;
                // Request size is 5 bytes with a handle array and 1 without.
                if( handle != null )
                    input_index += 4;
                
                // Here, we know the length of the input string
                int input_length = input_index;
                input_index= 0;

                // Allocate the input_buffer
                if( input_length > 0 )
                    input_buffer = new byte[input_length];

                // Serialize values into the input_buffer
                if( handle==null )
                        input_buffer[input_index++] = 0; // Here, handle is NULL
                else {
                        // The flag is followed by handle[0] as four bytes, encoded with the
                        // connection's version and encrypt settings.
                        input_buffer[input_index++] = 16;
                    //Here, handle holds a pointer
                    EFRPCUtility.int32ToBuffer( input_buffer, input_index, handle[0], trpc_version, server_handle, trpc_encrypt);
                    input_index += 4;
                }

                // Here, we know the the input_length
                if (input_index != input_length)
                    System.err.println("SFTP_clearAll: ERROR: input_index " + input_index + " != input_length " + input_length);

                int[] Status = new int[1];
                Status[0] = 0;

                // Check if socket is still connected
                if(server_handle.m_socket == null)
                    {Status[0]= -88; output_buffer=null;}

                // Execute the RPC
                if( Status[0] == 0 )
                    output_buffer = server_handle.m_socket.trpc_call("SFTP_clearAll", input_buffer, Status, trpc_version, 3, 5, server_handle.timeout,
                    0, fish_counter, ticket );

                if( output_buffer!=null )
                    output_length = output_buffer.length;
                else if( Status[0]>=0 )
                    Status[0]=-1030; // Here, output_buffer == null and no Status was given

                if( Status[0]<0 )
                    {
                        output_length= Status[0]; // Here output_length is used for error handling

                        if( output_length==-2 ) error=-2;
                        else if( output_length==-4 ) error=-99;
                        else if( output_length==-90 ) error=-102;
                        else if( output_length==-1027 ) error=-103;
                        else if( output_length==-1030 ) error=-10;
                        else if( output_length==-1035 ) error=-60;
                        else if( output_length==-89 ) error=-41;
                        else if( output_length==-88 ) error=-12;
                        else if( output_length==-87 ) error=-24;
                        else error=-100;
                    }

                    // Decode values from the output_buffer, stop if output_length holds error code
                if( output_length>=0 )
                    {
                        {
                            error = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, trpc_encrypt);
                            output_index += 4;
                        }
                        // Here, we know that we decoded all values
                        if( output_index != output_length )
                            {
                                System.err.println("SFTP_clearAll: ERROR: output_index " + output_index + " != output_length " + output_length);
                                error = -3;
                            }
                    }
            }
            return error;
    }
    
    
/**
 * Worker for one clearAll request, holding the server handle, the book handle array and the
 * ticket.
 */
public static class  trpc_nonblocking_SFTP_clearAll extends Thread {
            private final HarmonySFTP owner;
        	public trpc_nonblocking_SFTP_clearAll( HarmonySFTP parent,
                HarmonyServerHandle server_handle ,
            int[] handle,
                    HarmonyNBTicket ticket ,
                    int trpc_use_backwards) { super("trpc_nonblocking_SFTP_clearAll_thread"); owner = parent;
                    this.server_handle = server_handle;
        this.handle = handle;
        this.ticket = ticket;
        this.trpc_use_backwards = trpc_use_backwards;
        }
        HarmonyServerHandle server_handle;
        int[] handle;
        HarmonyNBTicket ticket;
        int trpc_use_backwards;
        public void free( ){
                   
                        server_handle = null;
                    ticket = null;
        }public void run() {
        int error = 0;
if( trpc_use_backwards == 0 )
{
                error = owner.trpc_blocking_SFTP_clearAll( 
                    server_handle,
                handle,
                ticket);
}
else 
{
        BridgeSFTP bridge = new BridgeSFTP ();
        error= bridge.clearAll( 
                    server_handle,
                handle,
                ticket);
}
if( ticket != null )
{
    ticket.finished( error );
}
this.free();
}
}public int clearAll( 
                    HarmonyServerHandle server_handle,
                int[] handle,
                HarmonyNBTicket in_ticket)
{
    boolean trpc_use_backwards = false;
    if( server_handle!=null && server_handle.backwards==true) trpc_use_backwards=true;
    int error = 0;
if( in_ticket == null )
{
    if( trpc_use_backwards == false )
    {
        HarmonyNBTicket ticket = new HarmonyNBTicket();
        Thread t = new trpc_nonblocking_SFTP_clearAll( this, 
            server_handle,
            handle,
            ticket, trpc_use_backwards?1:0);
        t.start(); ticket.block(); ticket.cancel();
        double[] progress = new double[1];
        int[] bytes_transfered = new int[1];
        int[] s = new int[1];
        ticket.check_progress(progress, bytes_transfered, s );
        error = s[0];
    }
    else
    {
        BridgeSFTP bridge = new BridgeSFTP();
        error =bridge.clearAll( 
                server_handle,
                handle,
                in_ticket);
    }
}
else
{
    // The queued request's result arrives later through in_ticket; this returns 0.
    error = 0;
    in_ticket.server_handle = server_handle; // used to find server for non-blocking functions
    server_handle.addFunction( new trpc_nonblocking_SFTP_clearAll( this, 
        server_handle,
        handle,
        in_ticket, trpc_use_backwards?1:0) );
}
    return error;
}
    /**
     * Reads a whole address book: the reply carries an entry count and then that many
     * HarmonyAttributes. num_entries[0] receives the count and entries[0] a new array of that
     * length, each slot holding a decoded entry or null.
     */
    public int trpc_blocking_SFTP_getAddressBook(
            HarmonyServerHandle server_handle,
            int[] handle,
            HarmonyAttributes[][] entries,
            int[] num_entries,
        HarmonyNBTicket ticket)
        {
            // Local vars
            int error = 0;
            int input_index = 0;
            int output_length = 0;
            int output_index = 0;
            byte[] input_buffer= null;
            byte[] output_buffer= null;
            long fish_counter;

            // Per-entry pointer flag, only sent by the server from version 2 on
            byte ptrFlag = 16;
            // Entry count from the reply, kept even when no num_entries array was given
            int entry_count = 0;
            int trpc_version;
            int trpc_encrypt;
            boolean zero_terminator;
            if( server_handle == null )
                return -12;
            synchronized ( server_handle.fish_state_mutex )
            {
                fish_counter = EFRPCUtility.getFishCounter( server_handle );
                // Retrieve version and encrypt flag from the server_handle
                trpc_version = server_handle.trpc_version;
                trpc_encrypt = server_handle.encrypt;
                zero_terminator = server_handle.zero_terminator;

                // Calculate the input length
                    input_index++;
                // Request size is 5 bytes for a handle plus one flag each for entries and
                // num_entries: 7 bytes with a handle, 3 without.
                if( handle != null )
                    input_index += 4;
                // Flag for entries
                input_index++;
                // Flag for num_entries
                input_index++;
                
                // Here, we know the length of the input string
                int input_length = input_index;
                input_index= 0;

                // Allocate the input_buffer
                if( input_length > 0 )
                    input_buffer = new byte[input_length];

                // Serialize values into the input_buffer
                if( num_entries == null )
                        input_buffer[input_index++] = 0; // Here, num_entries is NULL
                else {
                        // Flags go out as num_entries, entries, handle, again the reverse of the
                        // declared parameters.
                        input_buffer[input_index++] = 16;
                    // Here, num_entries only receives output
                }
                if( entries == null )
                        input_buffer[input_index++] = 0; // Here, entries is NULL
                else {
                        input_buffer[input_index++] = 16;
                    // Here, entries only receives output
                }
                if( handle==null )
                        input_buffer[input_index++] = 0; // Here, handle is NULL
                else {
                        input_buffer[input_index++] = 16;
                    //Here, handle holds a pointer
                    EFRPCUtility.int32ToBuffer( input_buffer, input_index, handle[0], trpc_version, server_handle, trpc_encrypt);
                    input_index += 4;
                }

                // Here, we know the the input_length
                if (input_index != input_length)
                    System.err.println("SFTP_getAddressBook: ERROR: input_index " + input_index + " != input_length " + input_length);

                int[] Status = new int[1];
                Status[0] = 0;

                // Check if socket is still connected
                if(server_handle.m_socket == null)
                    {Status[0]= -88; output_buffer=null;}

                // Execute the RPC
                if( Status[0] == 0 )
                    output_buffer = server_handle.m_socket.trpc_call("SFTP_getAddressBook", input_buffer, Status, trpc_version, 3, 5, server_handle.timeout,
                    0, fish_counter, ticket );

                if( output_buffer!=null )
                    output_length = output_buffer.length;
                else if( Status[0]>=0 )
                    Status[0]=-1030; // Here, output_buffer == null and no Status was given

                if( Status[0]<0 )
                    {
                        output_length= Status[0]; // Here output_length is used for error handling

                        if( output_length==-2 ) error=-2;
                        else if( output_length==-4 ) error=-99;
                        else if( output_length==-90 ) error=-102;
                        else if( output_length==-1027 ) error=-103;
                        else if( output_length==-1030 ) error=-10;
                        else if( output_length==-1035 ) error=-60;
                        else if( output_length==-89 ) error=-41;
                        else if( output_length==-88 ) error=-12;
                        else if( output_length==-87 ) error=-24;
                        else error=-100;
                    }

                    // Decode values from the output_buffer, stop if output_length holds error code
                if( output_length>=0 )
                    {
                        {
                            error = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, trpc_encrypt);
                            output_index += 4;
                        }
                        // The count comes before the array in the reply; it is decoded into
                        // entry_count even without a num_entries array, because the array that
                        // follows can only be walked with it.
                        if( num_entries!=null )
                        {
                            if(output_buffer[output_index++]==0) // Here, num_entries is NULL
                            {
                                num_entries = null;
                            } else { // Here, num_entries contains a pointer
                                entry_count=EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, trpc_encrypt);
                                num_entries[0]=entry_count;
                                output_index = output_index + 4;
                            }
                        }
                        else
                        {
                            if(output_buffer[output_index++]==0)
                                ; // Here, num_entries is NULL
                            else { // Here, num_entries contains a pointer
                                entry_count=EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, trpc_encrypt);
                                output_index = output_index + 4;
                            }
                        }
                        // Every entry loop below runs entry_count times, so a count that was never
                        // sent leaves it at 0 and nothing is decoded.
                        if( entries!=null )
                        {
                            if(output_buffer[output_index++]==0) // Here, entries is NULL
                            {
                                entries[0] = null;
                            } else if( entry_count > output_length - output_index ) { // Here, num_entries does not fit the remaining output
                                entries[0] = null;
                                if( num_entries != null ) num_entries[0] = 0;
                                error = -3;
                            } else { // Here, entries contains a pointer
                                // A count of zero or less leaves entries[0] null, and both loops
                                // below then run no times.
                                if(entry_count <= 0)
                                    entries[0] = null;
                                else {
                                    entries[0]=new HarmonyAttributes[entry_count];
                            }
                                for(int count = 0; count < entry_count; count++)
                                    entries[0][count] = new HarmonyAttributes();
                                // From version 2 on each entry is preceded by its own flag, and a
                                // zero flag stores null in that slot; before version 2 ptrFlag
                                // keeps its initial 16, so every entry is decoded. At version 2
                                // with count 2, flag 16 and an encoded struct followed by flag 0
                                // give one entry and one null.
                                for(int count = 0; count < entry_count; count++)
                                {
                                    if(trpc_version >= 2)
                                    {
                                        ptrFlag = output_buffer[output_index++];
                                    }
                                    if(ptrFlag == 0)
                                    {
                                        entries[0][count] = null;
                                    }
                                    else
                                    {
                                      entries[0][count]=new HarmonyAttributes();
                                      // Each present entry decodes itself and returns the read
                                      // position just past its bytes, which the next iteration
                                      // starts from.
                                      output_index = entries[0][count].trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(entries[0][count], zero_terminator, trpc_version, output_buffer, output_index, 0, 6, server_handle, trpc_encrypt);
                                    }
                                }
                            }
                        }
                        else
                        {
                            // The same per-entry flags are read here as in the branch above, so
                            // the read position stays aligned with the reply even when nothing is
                            // kept.
                            if(output_buffer[output_index++]==0)
                                ; // Here, entries is NULL
                            else { // Here, entries contains a pointer
                                // With no entries array each entry is decoded into a temporary
                                // object and discarded.
                                for(int count = 0; count < entry_count; count++)
                                {
                                    if(trpc_version >= 2)
                                    {
                                        ptrFlag = output_buffer[output_index++];
                                    }
                                    if(ptrFlag != 0)
                                    {
                                      HarmonyAttributes unused_entry = new HarmonyAttributes();
                                      output_index = unused_entry.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(unused_entry, zero_terminator, trpc_version, output_buffer, output_index, 0, 6, server_handle, trpc_encrypt);
                                    }
                                }
                            }
                        }
                        // Here, we know that we decoded all values
                        if( output_index != output_length )
                            {
                                System.err.println("SFTP_getAddressBook: ERROR: output_index " + output_index + " != output_length " + output_length);
                                error = -3;
                            }
                    }
            }
            return error;
    }
    
    
/**
 * Worker for one getAddressBook request; entries and num_entries are the caller's arrays and are
 * filled on the native route before the ticket is told the result.
 */
public static class  trpc_nonblocking_SFTP_getAddressBook extends Thread {
            private final HarmonySFTP owner;
        	public trpc_nonblocking_SFTP_getAddressBook( HarmonySFTP parent,
                HarmonyServerHandle server_handle ,
            int[] handle,
            HarmonyAttributes[][] entries,
            int[] num_entries,
                HarmonyNBTicket ticket ,
                    int trpc_use_backwards) { super("trpc_nonblocking_SFTP_getAddressBook_thread"); owner = parent;
                    this.server_handle = server_handle;
        this.handle = handle;
        this.entries = entries;
        this.num_entries = num_entries;
        this.ticket = ticket;
        this.trpc_use_backwards = trpc_use_backwards;
        }
        HarmonyServerHandle server_handle;
        int[] handle;
        /**
         * Caller's one-slot holder; element 0 receives the newly allocated entry array.
         */
        HarmonyAttributes[][] entries;
        int[] num_entries;
        HarmonyNBTicket ticket;
        int trpc_use_backwards;
        public void free( ){
                   
                        server_handle = null;
                    entries = null;
                    ticket = null;
        }public void run() {
        int error = 0;
if( trpc_use_backwards == 0 )
{
                error = owner.trpc_blocking_SFTP_getAddressBook( 
                    server_handle,
                handle,
                entries,
                num_entries,
                    ticket);
}
else 
{
        BridgeSFTP bridge = new BridgeSFTP ();
        error= bridge.getAddressBook( 
                    server_handle,
                handle,
                entries,
                num_entries,
                    ticket);
}
if( ticket != null )
{
    ticket.finished( error );
}
this.free();
}
}public int getAddressBook( 
                    HarmonyServerHandle server_handle,
                int[] handle,
            HarmonyAttributes[][] entries,
            int[] num_entries,
                HarmonyNBTicket in_ticket)
{
    boolean trpc_use_backwards = false;
    if( server_handle!=null && server_handle.backwards==true) trpc_use_backwards=true;
    int error = 0;
if( in_ticket == null )
{
    if( trpc_use_backwards == false )
    {
        HarmonyNBTicket ticket = new HarmonyNBTicket();
        Thread t = new trpc_nonblocking_SFTP_getAddressBook( this, 
            server_handle,
            handle,
            entries,
            num_entries,
            ticket, trpc_use_backwards?1:0);
        t.start(); ticket.block(); ticket.cancel();
        double[] progress = new double[1];
        int[] bytes_transfered = new int[1];
        int[] s = new int[1];
        ticket.check_progress(progress, bytes_transfered, s );
        error = s[0];
    }
    else
    {
        BridgeSFTP bridge = new BridgeSFTP();
        error =bridge.getAddressBook( 
                server_handle,
                handle,
                entries,
                num_entries,
                in_ticket);
    }
}
else
{
    // entries[0] and num_entries[0] are filled by the worker after this returns, so they are valid
    // only once in_ticket has its result.
    error = 0;
    in_ticket.server_handle = server_handle; // used to find server for non-blocking functions
    server_handle.addFunction( new trpc_nonblocking_SFTP_getAddressBook( this, 
        server_handle,
        handle,
        entries,
        num_entries,
        in_ticket, trpc_use_backwards?1:0) );
}
    return error;
}
    /**
     * Asks the server for its version: minor_version[0] and major_version[0] receive the two ints
     * it returns. Nothing is returned, statuses are not translated, and a failed call leaves both
     * arrays untouched.
     */
    public void trpc_blocking_SFTP_query_api_version(
        HarmonyServerHandle server_handle,
            int[] major_version,
            int[] minor_version,
        HarmonyNBTicket ticket)
        {
            // Local vars
            int input_index = 0;
            int output_length = 0;
            int output_index = 0;
            byte[] input_buffer= null;
            byte[] output_buffer= null;
            long fish_counter;

            int trpc_version;
            int trpc_encrypt;
            boolean zero_terminator;
            // A null server handle simply returns, leaving the arrays unchanged.
            if( server_handle == null )
                return;
            synchronized ( server_handle.fish_state_mutex )
            {
                fish_counter = EFRPCUtility.getFishCounter( server_handle );
                // Retrieve version and encrypt flag from the server_handle
                trpc_version = server_handle.trpc_version;
                trpc_encrypt = server_handle.encrypt;
                zero_terminator = server_handle.zero_terminator;

                // Calculate the input length
                // Flag for major_version
                input_index++;
                // Flag for minor_version
                input_index++;
                
                // Here, we know the length of the input string
                int input_length = input_index;
                // The request is always two flag bytes, minor_version first and major_version
                // second.
                input_index= 0;

                // Allocate the input_buffer
                if( input_length > 0 )
                    input_buffer = new byte[input_length];

                // Serialize values into the input_buffer
                if( minor_version == null )
                        input_buffer[input_index++] = 0; // Here, minor_version is NULL
                else {
                        // Both arrays are output only, so each contributes a flag and nothing
                        // more.
                        input_buffer[input_index++] = 16;
                    // Here, minor_version only receives output
                }
                if( major_version == null )
                        input_buffer[input_index++] = 0; // Here, major_version is NULL
                else {
                        input_buffer[input_index++] = 16;
                    // Here, major_version only receives output
                }

                // Here, we know the the input_length
                if (input_index != input_length)
                    System.err.println("SFTP_query_api_version: ERROR: input_index " + input_index + " != input_length " + input_length);

                int[] Status = new int[1];
                Status[0] = 0;
                // Check if socket is still connected
                if(server_handle.m_socket == null)
                    {Status[0]= -88; output_buffer=null;}

                // Execute the RPC
                if( Status[0] == 0 )
                    output_buffer = server_handle.m_socket.trpc_call("SFTP_query_api_version", input_buffer, Status, trpc_version, 3, 5, server_handle.timeout,
                    0, fish_counter, ticket );

                if( output_buffer!=null )
                    output_length = output_buffer.length;
                else if( Status[0]>=0 )
                    Status[0]=-1030; // Here, output_buffer == null and no Status was given

                if( Status[0]<0 )
                    {
                        // The negative status serves only to skip decoding; there is no error
                        // value to carry it out of the method.
                        output_length= Status[0]; // Here output_length is used for error handling

                    }

                    // Decode values from the output_buffer, stop if output_length holds error code
                if( output_length>=0 )
                    {
                        // This reply has no leading four-byte result; it starts with the
                        // minor_version flag. A full reply is 10 bytes: a flag and four bytes for
                        // each number.
                        if( minor_version!=null )
                        {
                            if(output_buffer[output_index++]==0)
                                ; // Here, minor_version is NULL
                            else { // Here, minor_version contains a pointer
                                minor_version[0]=EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, trpc_encrypt);
                                output_index = output_index + 4;
                            }
                        }
                        else
                        {
                            if(output_buffer[output_index++]==0)
                                ; // Here, minor_version is NULL
                            else { // Here, minor_version contains a pointer
                                output_index = output_index + 4;
                            }
                        }
                        if( major_version!=null )
                        {
                            if(output_buffer[output_index++]==0)
                                ; // Here, major_version is NULL
                            else { // Here, major_version contains a pointer
                                major_version[0]=EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, trpc_encrypt);
                                output_index = output_index + 4;
                            }
                        }
                        else
                        {
                            // Without a major_version array the value's four bytes are skipped so
                            // the length check still lines up.
                            if(output_buffer[output_index++]==0)
                                ; // Here, major_version is NULL
                            else { // Here, major_version contains a pointer
                                output_index = output_index + 4;
                            }
                        }
                        // Here, we know that we decoded all values
                        if( output_index != output_length )
                            {
                                // A length mismatch is only printed; values already decoded stay
                                // in the arrays.
                                System.err.println("SFTP_query_api_version: ERROR: output_index " + output_index + " != output_length " + output_length);
                            }
                    }
            }
    }
    
    
/**
 * Worker for one query_api_version request; there is no result value, so run() calls the
 * argument-free ticket.finished().
 */
public static class  trpc_nonblocking_SFTP_query_api_version extends Thread {
            private final HarmonySFTP owner;
        	public trpc_nonblocking_SFTP_query_api_version( HarmonySFTP parent,
                HarmonyServerHandle server_handle ,
            int[] major_version,
            int[] minor_version,
                HarmonyNBTicket ticket ,
                    int trpc_use_backwards) { super("trpc_nonblocking_SFTP_query_api_version_thread"); owner = parent;
                    this.server_handle = server_handle;
        this.major_version = major_version;
        this.minor_version = minor_version;
        this.ticket = ticket;
        this.trpc_use_backwards = trpc_use_backwards;
        }
        HarmonyServerHandle server_handle;
        int[] major_version;
        int[] minor_version;
        HarmonyNBTicket ticket;
        int trpc_use_backwards;
        public void free( ){
                   
                        server_handle = null;
                    ticket = null;
        }public void run() {
        if( trpc_use_backwards == 0 )
{
                owner.trpc_blocking_SFTP_query_api_version( 
                    server_handle,
                major_version,
                minor_version,
                ticket);
}
else 
{
        BridgeSFTP bridge = new BridgeSFTP ();
         bridge.query_api_version( 
                    server_handle,
                major_version,
                minor_version,
                ticket);
}
if( ticket != null )
{
    // finished() takes no code here because the blocking method returns none.
    ticket.finished( );
}
this.free();
}
}public void query_api_version( 
                    HarmonyServerHandle server_handle,
                    int[] major_version,
                    int[] minor_version,
                HarmonyNBTicket in_ticket)
{
    boolean trpc_use_backwards = false;
    if( server_handle!=null && server_handle.backwards==true) trpc_use_backwards=true;
if( in_ticket == null )
{
    if( trpc_use_backwards == false )
    {
        HarmonyNBTicket ticket = new HarmonyNBTicket();
        Thread t = new trpc_nonblocking_SFTP_query_api_version( this, 
            server_handle,
            major_version,
            minor_version,
            ticket, trpc_use_backwards?1:0);
        t.start(); ticket.block(); ticket.cancel();
        double[] progress = new double[1];
        int[] bytes_transfered = new int[1];
        int[] s = new int[1];
        // check_progress is still called, but nothing read from it is returned; the answer is in
        // the caller's arrays.
        ticket.check_progress(progress, bytes_transfered, s );
    }
    else
    {
        BridgeSFTP bridge = new BridgeSFTP();
        bridge.query_api_version( 
                server_handle,
                major_version,
                minor_version,
                in_ticket);
    }
}
else
{
    // Queued like the other calls; the arrays are filled only when the thread runs.
    in_ticket.server_handle = server_handle; // used to find server for non-blocking functions
    server_handle.addFunction( new trpc_nonblocking_SFTP_query_api_version( this, 
        server_handle,
        major_version,
        minor_version,
        in_ticket, trpc_use_backwards?1:0) );
}
}
/**
 * Worker that fills the two version arrays locally, without any server; client_api_version creates
 * it with route flag 0 every time.
 */
public static class  trpc_nonblocking_SFTP_client_api_version extends Thread {
            private final HarmonySFTP owner;
        	public trpc_nonblocking_SFTP_client_api_version( HarmonySFTP parent,
                    int[] major_version,
                    int[] minor_version,
                HarmonyNBTicket ticket ,
                    int trpc_use_backwards) { super("trpc_nonblocking_SFTP_client_api_version_thread"); owner = parent;
                this.major_version = major_version;
        this.minor_version = minor_version;
        this.ticket = ticket;
        this.trpc_use_backwards = trpc_use_backwards;
        }
                    int[] major_version;
                    int[] minor_version;
        HarmonyNBTicket ticket;
        int trpc_use_backwards;
        public void free( ){
                   
                    ticket = null;
        }public void run() {
        // With the 0 passed by client_api_version, this always takes the local method.
        if( trpc_use_backwards == 0 )
{
                owner.trpc_blocking_SFTP_client_api_version( 
                    major_version,
                minor_version,
                ticket);
}
else 
{
        BridgeSFTP bridge = new BridgeSFTP ();
         bridge.client_api_version( 
                    major_version,
                minor_version,
                ticket);
}
if( ticket != null )
{
    ticket.finished( );
}
this.free();
}
}public void client_api_version( 
                        int[] major_version,
                        int[] minor_version,
                HarmonyNBTicket in_ticket)
{
    // No server is needed. Without a ticket the worker runs on its own thread while this one waits
    // on a private ticket; with one, the thread is started directly instead of being queued,
    // because there is no server handle to queue it on.
    if( in_ticket == null )
    {
        HarmonyNBTicket ticket = new HarmonyNBTicket();
        Thread t = new trpc_nonblocking_SFTP_client_api_version( this, 
            major_version,
            minor_version,
            ticket, 0);
        t.start(); ticket.block(); ticket.cancel();
        double[] progress = new double[1];
        int[] bytes_transfered = new int[1];
        int[] s = new int[1];
        ticket.check_progress(progress, bytes_transfered, s );
    }
    else
    {
        // The ticket is explicitly given no server, unlike every other queued call in this class.
        in_ticket.server_handle = null;
        Thread non_blocking_object = new trpc_nonblocking_SFTP_client_api_version( this, 
            major_version,
            minor_version,
            in_ticket, 0);
        non_blocking_object.start();
    }        
}
    /**
     * Writes 3 into major_version[0] and 5 into minor_version[0] without any network traffic; both
     * arrays must be non-null with at least one slot. The same 3 and 5 are passed as fixed
     * arguments to every trpc_call in this class.
     */
    void trpc_blocking_SFTP_client_api_version(
            int[] major_version,
            int[] minor_version,
        HarmonyNBTicket ticket)
        {
major_version[0] = 3;
minor_version[0] = 5;

        }


}
