/*
 * Client stubs for a remote address-book service. Each operation encodes its byte-string arguments
 * into a request buffer, sends it through the server handle's socket with trpc_call, and decodes a
 * 32-bit result plus any outputs from the reply. Every operation has three layers: a
 * trpc_blocking_ method that does the wire work while holding the handle's fish_state_mutex; a
 * Thread subclass whose run calls that method, or BridgeADDRESS when the handle's backwards flag
 * is set, and reports to a HarmonyNBTicket; and a public entry that either waits on a fresh ticket
 * or queues the thread with addFunction and returns at once. client_api_version is answered
 * locally without a server.
 */
package com.brirolor.harmony_efi;

import com.brirolor.harmony_bridge.BridgeADDRESS;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

/**
 * Declares no fields of its own. The worker threads keep a reference to an instance only so their
 * run methods can call back into its trpc_blocking_ methods.
 */
public class HarmonyADDRESS {

    /*	====================================================
     *	ADDRESS_sGetAddrBook  :
     *	---------------------------------------------------- */
    public int trpc_blocking_ADDRESS_sGetAddrBook (HarmonyServerHandle server_handle,
                                                   byte [] addressBook,
                                                   sAddressBook  [] output1, HarmonyNBTicket nbticket) {

        // Returns the server's 32-bit result when the reply decodes cleanly, a negative code
        // translated from the transport error when the call fails, or -3 when the reply length
        // does not match what was decoded. output1[0] receives the decoded sAddressBook, or null
        // when the reply marks it absent.
        int retval = 0 ;
        byte[]    input_buffer = null;
        int   input_length = 0  ;
        int   input_index  = 0  ;
        byte[]    output_buffer = null;
        int   output_length = 0 ;
        int   output_index  = 0 ;
        int   string_length = 0 ;
        // Any non-zero byte marks an argument as present on the wire, and this value is what gets
        // written as that marker. The same variable is later reused to hold each presence byte
        // read back from the reply.
        int   salt = 16 ;
        int   is_call_unsupported  = 0 ;	/*set true if fn or trpc version doesn't support this call.*/
        // Copied from the handle under the lock and passed to the struct decoder, so decoding
        // follows the handle's setting at the moment of the call.
        boolean  zero_terminator = false ;

        // A missing handle returns -12 before any lock is taken. The same -12 is produced further
        // down when the handle exists but has no socket, because -88 is mapped to it.
        if (server_handle == null)
        {
            return -12;
        }
		
		
        long fishcounter ;
        int  trpc_version ;
        int encrypt = 0;
		
        // Reading the counter, encoding the request, making the network call and decoding the
        // reply all happen inside this block. Calls through one handle are therefore serialized,
        // and each call uses one fishcounter, version and encrypt value throughout.
        synchronized(server_handle.fish_state_mutex)
        {
            // The counter obtained here is passed unchanged to trpc_call as its fishcounter
            // argument.
            fishcounter  = EFRPCUtility.getFishCounter(server_handle);
            trpc_version = server_handle.trpc_version ;
            encrypt = server_handle.encrypt ;
			
            zero_terminator = server_handle.zero_terminator ;
			 
            /***************
             * INPUT STRUCT  ::
             ***************/
			
            input_length = 0  ;	/*length of encoded args*/
            input_index  = 0  ;     /*current index into the data buffer*/
			
			
            // The size is summed before allocation so the buffer is exact: one flag byte for
            // output1, then for addressBook its bytes plus a terminator, then its own flag. For a
            // 5-byte addressBook that gives 1 + 6 + 1 = 8.
            input_length += 1 ;	/* presence flag for output1 */


            if (addressBook != null)
            {
                // bytestrlen, not addressBook.length, sets how many bytes are counted and later
                // copied, and one more byte is reserved for the zero terminator written during
                // encoding.
                input_length += EFRPCUtility.bytestrlen(addressBook) + 1  ;
            }

            input_length += 1 ;	/* presence flag for addressBook */
			
			
            // The two flag bytes alone make input_length at least 2, so the buffer is always
            // allocated here.
            if(input_length > 0)
                input_buffer = new byte[input_length];
						
	    
            // The write order, not the summing order above, is what goes on the wire. output1's
            // flag comes first and carries no data; it only records whether the caller supplied an
            // output array. With the 5-byte example the layout is flag at 0, addressBook flag at
            // 1, string at 2 to 6, terminator at 7.
            if (output1 == null) 
                input_buffer[input_index++] = (byte)0;
				
            else 
                input_buffer[input_index++] = (byte) salt ;
	    
				
            // An absent string is sent as a single zero flag byte with no terminator, which
            // matches the single byte counted for it in the sizing.
            if (addressBook == null)
                input_buffer[input_index++] = (byte)0;
	    
            else
            {
                input_buffer[input_index++] = (byte) salt ;
				
                // Recomputed with the same bytestrlen call used in sizing, so the copy length
                // agrees with the space reserved.
                string_length = EFRPCUtility.bytestrlen(addressBook) ;
                System.arraycopy(addressBook, 0, input_buffer, input_index, string_length) ;
				
                // With protocol version 10 or later and encrypt equal to 1, the terminator is
                // placed first and then the string and terminator go byte by byte through
                // encryptByte. Otherwise the bytes stay plain and a zero is appended. Both paths
                // advance input_index by string_length + 1, which keeps the earlier sizing valid.
                if ((trpc_version >= 10) && (encrypt == 1))
                {	
                    /*handles byte encyrpt for ADDRESS ADDRESS_sGetAddrBook  */				 
                    input_buffer[ input_index + string_length ] = 0;

                    // The bound includes the terminator byte, so an encrypted request carries
                    // string_length + 1 transformed bytes and no plain zero.
                    for (int i = input_index; i < (input_index + string_length + 1); i ++)
                    {
                        input_buffer[ i ] = EFRPCUtility.encryptByte( input_buffer[ i ], server_handle ) ;
                    }
					
                    input_index += (string_length+1) ;
                }
		
				
                else
                {
                    // On the plain path the terminator is written after the copied bytes, so the
                    // server sees a zero-terminated string even if the caller's array has trailing
                    // bytes past what bytestrlen reports.
                    input_index += string_length ;
                    input_buffer[input_index++]= 0 ;
                }
            }
			
			
            // A mismatch is only reported on stderr. The request is still sent as built.
            if (input_index  != input_length)
                System.err.println("ADDRESS_sGetAddrBook: ERROR: input_index " + input_index +
                                   " != input_length " + input_length) ;
			
			
            // A one-element array lets trpc_call write its error code back to this method. Zero
            // means no error so far.
            int fn_errno[] = new int[1];
            fn_errno[0] = 0;

            output_buffer = null ;
            if (is_call_unsupported != 0)
            {
                fn_errno[0] = -89;
                output_buffer = null;
            }


            // A handle without a socket sets -88 and skips the call. The mapping below turns that
            // into -12.
            if (server_handle.m_socket == null)
            {
                 fn_errno[0] = -88;
                 output_buffer = null;
            }
			
            // The network call happens only when no error was preset above. trpc_call may also
            // write a negative code into fn_errno while returning a buffer or null.
            if (fn_errno[0] == 0)	
            {
				
                /********************* CALL ***************************/
                output_buffer = server_handle.m_socket.trpc_call("ADDRESS_sGetAddrBook", input_buffer, fn_errno, trpc_version,
                                               1, 3, 
                                               server_handle.timeout,
                                               0,
                                               fishcounter, 				/* fishcounter        */ 
                                               nbticket); 
				
                
            }
			
			
            // A returned buffer supplies output_length, which the decode block later checks the
            // consumed byte count against.
            if (output_buffer != null)
            {
				
                output_length = output_buffer.length;
            }
            else if (fn_errno[0] >= 0)
            {
                // A null reply with no negative error is forced to -1030 so it is treated as a
                // failure. The table below then maps it to -10.
                fn_errno[0] = -1030; /* no result from trpc_call */
            }
			
			
            // On any negative code, output_length takes that code. This makes the decode block
            // below skip even if trpc_call also returned a buffer.
            if (fn_errno[0] < 0)
            {
				
                output_length = fn_errno[0];	
				
                // Translates transport codes into this API's return codes. For example -4 becomes
                // -99, -88 becomes -12, and any code not listed becomes -100.
                if (fn_errno[0] == -2) {
					
                    retval = -2;   
                }
                else if (fn_errno[0] == -4) {
                    retval = -99;
                }
                else if (fn_errno[0] == -90) {
                    retval = -102;
                }
                else if (fn_errno[0] == -1027) {
                    retval = -103;
                }
                else if (fn_errno[0] == -1030) {
                    retval = -10;
                }
                else if (fn_errno[0] == -1035) {
                    retval = -60;
                }
                else if (fn_errno[0] == -89) {
                    retval = -41;
                }
                else if (fn_errno[0] == -88) {
                    retval = -12;
                }
                else if (fn_errno[0] == -87) {
                    retval = -24;
                }
                else
                    retval = -100;
            }
			
			
            // Decoding runs only on success. It reads the 4-byte result, then the output1 presence
            // byte and struct, and advances output_index through each part.
            if (output_length >= 0)
            {
                // The first 4 reply bytes become the return value. Version and encrypt are passed
                // so bufferToint32 can apply the same settings the request used.
                retval = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle,
                                                    encrypt) ;
				
                output_index += 4 ;		
				
				
                // The reply's presence byte is read whether or not the caller wants the struct.
                // Only the decoder target differs, so output_index stays aligned with the reply.
                if (output1 != null) 
                {
                    salt = output_buffer[output_index++] ;

                    if (salt == 0) 
                    {
                        output1[0] = null ;
                    }
                    else 
                    {
                        // A fresh sAddressBook replaces whatever output1[0] held. The decoder
                        // fills it and returns the index just past the struct's bytes.
                        output1[0] = new sAddressBook ();
						
                        output_index = output1[0].trpc_CLIENT_decode_struct_sAddressBook_from_output(output1[0], 
                                                                                                     zero_terminator,
                                                                                                     trpc_version,
                                                                                                     output_buffer, 
                                                                                                     output_index,
                                                                                                     0,   //to_null
                                                                                                     6,   //null_deref_lvl
                                                                                                     server_handle,
                                                                                                     encrypt) ;
                    }
                }
                else 
                {
                    // With no output array the struct is still decoded into a throwaway instance,
                    // passing 1 instead of 0 in the to_null slot, purely so output_index moves
                    // past its bytes.
                    salt = output_buffer[output_index++];
					
                    /*output1 == NULL      */
                    if (salt != 0 ) 
                    {
                        sAddressBook discarded = new sAddressBook ();
                        output_index = discarded.trpc_CLIENT_decode_struct_sAddressBook_from_output(discarded,
                                                                                                     zero_terminator,
                                                                                                     trpc_version, 
                                                                                                     output_buffer, 
                                                                                                     output_index,
                                                                                                     1,  //to_null
                                                                                                     6,  //null_deref_lvl
                                                                                                     server_handle,
                                                                                                     encrypt);
                    }
                }
                // Every reply byte must be consumed exactly. For 4 result bytes, 1 presence byte
                // and an N-byte struct, output_length must equal 5 + N; otherwise the server's
                // result is replaced by -3.
                if (output_index != output_length)
                {
                    System.err.println("ADDRESS_sGetAddrBook: ERROR: output_index " + output_index +
                                       " != output_length " + output_length) ;
                    retval = -3  ;
                }
				
				
            }	/* Successful call */
			
			
        } /* synchronized */
		
        return retval ;
		
    } /*     ADDRESS_sGetAddrBook   */


    /**
     * Carries the arguments of one sGetAddrBook call onto a separate thread. The public
     * sGetAddrBook either starts it and waits on the ticket, or hands it to the handle's
     * addFunction.
     */
    public static class trpc_nonblocking_ADDRESS_sGetAddrBook extends Thread
    {

        HarmonyServerHandle server_handle = null;
        byte[] addressBook = null;
        sAddressBook [] output1 = null;
        HarmonyNBTicket nbticket =null;
        /**
         * A value of 0 routes run through this class's blocking encoder; any other value routes it
         * through BridgeADDRESS. The caller sets it from the handle's backwards flag.
         */
        int trpc_use_backwards = 0;

        /**
         * The instance whose trpc_blocking_ method run calls. It is fixed at construction.
         */
        private final HarmonyADDRESS  owner ;
		
        public trpc_nonblocking_ADDRESS_sGetAddrBook(
                                                     HarmonyADDRESS  owner,
                                                     HarmonyServerHandle server_handle,
                                                     byte[] addressBook,
                                                     sAddressBook [] output1,
                                                     HarmonyNBTicket nbticket,
                                                     int trpc_use_backwards)
        {
            // Every call builds a new thread object, and all of them carry this same name.
            super ("trpc_nonblocking_ADDRESS_sGetAddrBook_thread") ;
            this.owner = owner;
            this.server_handle = server_handle;
            this.addressBook = addressBook;
            this.output1 = output1;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }
		
        /**
         * Drops the references once the call has reported. The finished thread object then keeps
         * neither the handle nor the argument arrays. The caller's own output1 array keeps
         * whatever run stored in it.
         */
        public void free()
        {
            this.server_handle = null;
            this.addressBook = null;
            this.output1 = null;
            this.nbticket = null;
        }
		
		
        /**
         * Performs the call on this thread and reports the integer result to the ticket, then
         * clears the fields. The ticket passed in is also the one handed to trpc_call.
         */
        public void run()
        {
            int result = 0 ;
			
            if (trpc_use_backwards == 0) 
            {
                result = owner.trpc_blocking_ADDRESS_sGetAddrBook(server_handle, addressBook, 
                                                                  output1, nbticket);
            }
            else
                result = new BridgeADDRESS().sGetAddrBook(server_handle, addressBook, 
                                                          output1, nbticket);
			
            // This is the only place the result reaches the ticket. A null ticket means the result
            // is discarded.
            if (nbticket != null)
            {
                nbticket.finished(result);
            }
			
            // Called after finished, so the ticket has been notified before its reference is
            // cleared.
            free();
            return ;
        }
    }
	
	
    /**
     * In blocking mode, with nbticket null, it returns the call's result. In nonblocking mode it
     * returns 0 at once; the result arrives later through nbticket.finished, and output1[0] is
     * filled when the queued thread runs.
     */
    public int  sGetAddrBook(HarmonyServerHandle server_handle,
                             byte[] addressBook,
                             sAddressBook[] output1,HarmonyNBTicket nbticket)
    {
        int retval = 0 ;
        int trpc_use_backwards = 0;
        trpc_nonblocking_ADDRESS_sGetAddrBook trpc_nb_thread_data ;
		
        // The backwards flag is read only from a non-null handle. A null handle therefore takes
        // the thread path, where the blocking encoder returns -12.
        if((server_handle != null) && server_handle.backwards)
            trpc_use_backwards = 1;

        if (nbticket == null)
            /*blocking model*/
        {
            // In backwards blocking mode the bridge runs directly on the caller's thread with a
            // null ticket, and no worker thread is created.
            if (trpc_use_backwards != 0) 
            {
                retval = new BridgeADDRESS().sGetAddrBook(server_handle, addressBook, 
                                                          output1,nbticket);
            }
            else 
            {
                // Even the blocking path runs the call on a worker thread. It creates a private
                // ticket that the worker reports to and that this thread waits on.
                nbticket = new HarmonyNBTicket();
                trpc_nb_thread_data = new 
                    trpc_nonblocking_ADDRESS_sGetAddrBook(this, server_handle, addressBook, output1, 
                                                          nbticket,trpc_use_backwards);
				
                trpc_nb_thread_data.start();
		
                // block() is where the calling thread waits. The worker reports through
                // finished(result) on this same ticket; cancel() is then called before the
                // ticket's progress is read.
                nbticket.block();
                nbticket.cancel();
                trpc_nb_thread_data = null;
				
                double [] i_final_result = new double[1];
                int [] i_entry_result = new int[1];
                int [] i_good_array = new int[1];
				
                // check_progress fills the three single-element arrays, and only the third is
                // used.
                nbticket.check_progress(i_final_result, i_entry_result, i_good_array);
				
                nbticket = null;
				
                // The value returned to the caller is whatever check_progress placed in
                // i_good_array[0].
                retval = i_good_array[0];
            }
			
        }
        else
            /* nonblocking code*/
        {
            // Nonblocking mode reports 0 here. The real outcome is delivered only through the
            // caller's ticket.
            retval = 0;

            // The ticket is bound to the handle before the worker is queued, so the ticket already
            // refers to the handle whenever the worker runs.
            nbticket.server_handle = server_handle;
				
            // The worker is handed to addFunction rather than started here, so when run executes
            // is decided by the handle.
            server_handle.addFunction (new trpc_nonblocking_ADDRESS_sGetAddrBook(this, 
                                                                                 server_handle,
                                                                                 addressBook,
                                                                                 output1,
                                                                                 nbticket,
                                                                                 trpc_use_backwards));	
            // The local reference is cleared; only the handle's queue keeps the worker.
            trpc_nb_thread_data = null;						
        }		
		
        return(retval);
		
    }



    /*	====================================================
     *	ADDRESS_clearAddrBook  :
     *	---------------------------------------------------- */
    public int trpc_blocking_ADDRESS_clearAddrBook (HarmonyServerHandle server_handle,
                                                    byte [] addressBook,HarmonyNBTicket nbticket) {

        // Sends only the addressBook string and expects a reply consisting of the 4-byte result
        // alone. The return value follows the same rules as sGetAddrBook: the server result, a
        // mapped negative code, or -3 on a length mismatch.
        int retval = 0 ;
        byte[]    input_buffer = null;
        int   input_length = 0  ;
        int   input_index  = 0  ;
        byte[]    output_buffer = null;
        int   output_length = 0 ;
        int   output_index  = 0 ;
        int   string_length = 0 ;
        int   salt = 16 ;
        int   is_call_unsupported  = 0 ;	/*set true if fn or trpc version doesn't support this call.*/
        boolean  zero_terminator = false ;

        if (server_handle == null)
        {
            // A null handle gives -12 at once, without touching the lock or building a request.
            return -12;
        }
		
		
        long fishcounter ;
        int  trpc_version ;
        int encrypt = 0;
		
        // Encoding, the call and decoding again all run under the handle's mutex, so this call
        // cannot interleave with another call on the same handle.
        synchronized(server_handle.fish_state_mutex)
        {
            fishcounter  = EFRPCUtility.getFishCounter(server_handle);
            trpc_version = server_handle.trpc_version ;
            encrypt = server_handle.encrypt ;
			
            zero_terminator = server_handle.zero_terminator ;
			 
            /***************
             * INPUT STRUCT  ::
             ***************/
			
            input_length = 0  ;	/*length of encoded args*/
            input_index  = 0  ;     /*current index into the data buffer*/
			
            // The request holds one argument: a flag byte, then the string and its terminator when
            // present. A null addressBook gives a 1-byte request holding a single zero; a 7-byte
            // one gives 1 + 8 = 9 bytes.
            input_length += 1 ;	/* presence flag for addressBook */

            if (addressBook != null)
            {
                input_length += EFRPCUtility.bytestrlen(addressBook) + 1  ;
            }
			
			
            if(input_length > 0)
                input_buffer = new byte[input_length];
						
	    
				
            // An absent addressBook is sent as one zero byte. The buffer is still allocated,
            // because input_length is at least 1.
            if (addressBook == null)
                input_buffer[input_index++] = (byte)0;
	    
            else
            {
                input_buffer[input_index++] = (byte) salt ;
				
                string_length = EFRPCUtility.bytestrlen(addressBook) ;
                // Copies exactly the bytestrlen count. The terminator byte that follows is written
                // by whichever branch below runs.
                System.arraycopy(addressBook, 0, input_buffer, input_index, string_length) ;
				
                // The encrypted path transforms string_length + 1 bytes, including the terminator.
                // The plain path appends an untransformed zero. Either way input_index ends at
                // input_length when the sizing is consistent.
                if ((trpc_version >= 10) && (encrypt == 1))
                {	
                    /*handles byte encyrpt for ADDRESS ADDRESS_clearAddrBook  */				 
                    input_buffer[ input_index + string_length ] = 0;

                    for (int i = input_index; i < (input_index + string_length + 1); i ++)
                    {
                        input_buffer[ i ] = EFRPCUtility.encryptByte( input_buffer[ i ], server_handle ) ;
                    }
					
                    input_index += (string_length+1) ;
                }
		
				
                else
                {
                    input_index += string_length ;
                    input_buffer[input_index++]= 0 ;
                }
            }
			
			
            // A size mismatch is only logged. The request is still sent.
            if (input_index  != input_length)
                System.err.println("ADDRESS_clearAddrBook: ERROR: input_index " + input_index +
                                   " != input_length " + input_length) ;
			
			
            int fn_errno[] = new int[1];
            fn_errno[0] = 0;

            output_buffer = null ;
            if (is_call_unsupported != 0)
            {
                fn_errno[0] = -89;
                output_buffer = null;
            }


            // A handle without a socket skips the call with -88, which the mapping turns into -12.
            if (server_handle.m_socket == null)
            {
                  fn_errno[0] = -88;
                  output_buffer = null;
            }
			
            if (fn_errno[0] == 0)	
            {
				
                /********************* CALL ***************************/
                output_buffer = server_handle.m_socket.trpc_call("ADDRESS_clearAddrBook", input_buffer, fn_errno, trpc_version,
                                               1, 3, 
                                               server_handle.timeout,
                                               0,
                                               fishcounter, 				/* fishcounter        */ 
                                               nbticket); 
				
                
            }
			
			
            if (output_buffer != null)
            {
				
                output_length = output_buffer.length;
            }
            else if (fn_errno[0] >= 0)
            {
                // Treats a null reply that carries no error code as a failure, mapped to -10
                // below.
                fn_errno[0] = -1030; /* no result from trpc_call */
            }
			
			
            if (fn_errno[0] < 0)
            {
				
                // The negative code is stored in output_length so the decode block is skipped.
                output_length = fn_errno[0];	
				
                // Same translation table as the other stubs: for example -1027 becomes -103, -87
                // becomes -24, and unknown codes become -100.
                if (fn_errno[0] == -2) {
					
                    retval = -2;   
                }
                else if (fn_errno[0] == -4) {
                    retval = -99;
                }
                else if (fn_errno[0] == -90) {
                    retval = -102;
                }
                else if (fn_errno[0] == -1027) {
                    retval = -103;
                }
                else if (fn_errno[0] == -1030) {
                    retval = -10;
                }
                else if (fn_errno[0] == -1035) {
                    retval = -60;
                }
                else if (fn_errno[0] == -89) {
                    retval = -41;
                }
                else if (fn_errno[0] == -88) {
                    retval = -12;
                }
                else if (fn_errno[0] == -87) {
                    retval = -24;
                }
                else
                    retval = -100;
            }
			
			
            // Decodes only the 4-byte result, since this call has no outputs.
            if (output_length >= 0)
            {
                retval = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle,
                                                    encrypt) ;
				
                output_index += 4 ;		
				
                // The reply must be exactly 4 bytes. A 6-byte reply would leave output_index at 4,
                // below 6, and the server's result would be replaced by -3.
                if (output_index != output_length)
                {
                    System.err.println("ADDRESS_clearAddrBook: ERROR: output_index " + output_index +
                                       " != output_length " + output_length) ;
                    retval = -3  ;
                }
				
				
            }	/* Successful call */
			
			
        } /* synchronized */
		
        return retval ;
		
    } /*     ADDRESS_clearAddrBook   */


    /**
     * Holds the arguments of one clearAddrBook call for a separate thread. It has no output field,
     * since the call returns only an integer.
     */
    public static class trpc_nonblocking_ADDRESS_clearAddrBook extends Thread
    {

        HarmonyServerHandle server_handle = null;
        byte[] addressBook = null;
        HarmonyNBTicket nbticket =null;
        int trpc_use_backwards = 0;

        private final HarmonyADDRESS  owner ;
		
        public trpc_nonblocking_ADDRESS_clearAddrBook(
                                                      HarmonyADDRESS  owner,
                                                      HarmonyServerHandle server_handle,
                                                      byte[] addressBook,
                                                      HarmonyNBTicket nbticket,
                                                      int trpc_use_backwards)
        {
            super ("trpc_nonblocking_ADDRESS_clearAddrBook_thread") ;
            this.owner = owner;
            this.server_handle = server_handle;
            this.addressBook = addressBook;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }
		
        /**
         * Drops the handle, string and ticket references after the result has been reported.
         */
        public void free()
        {
            this.server_handle = null;
            this.addressBook = null;
            this.nbticket = null;
        }
		
		
        /**
         * Runs the blocking encoder or the bridge, depending on trpc_use_backwards, and passes the
         * integer result to the ticket.
         */
        public void run()
        {
            int result = 0 ;
			
            if (trpc_use_backwards == 0) 
            {
                result = owner.trpc_blocking_ADDRESS_clearAddrBook(server_handle, addressBook, 
                                                                   nbticket);
            }
            else
                result = new BridgeADDRESS().clearAddrBook(server_handle, addressBook, 
                                                           nbticket);
			
            if (nbticket != null)
            {
                nbticket.finished(result);
            }
			
            free();
            return ;
        }
    }
	
	
    /**
     * In blocking mode it returns the result read back from a private ticket. In nonblocking mode
     * it returns 0 and the outcome comes through the caller's ticket.
     */
    public int  clearAddrBook(HarmonyServerHandle server_handle,
                              byte[] addressBook,HarmonyNBTicket nbticket)
    {
        int retval = 0 ;
        int trpc_use_backwards = 0;
        trpc_nonblocking_ADDRESS_clearAddrBook trpc_nb_thread_data ;
		
        // The bridge is chosen only when the handle exists and has backwards set.
        if((server_handle != null) && server_handle.backwards)
            trpc_use_backwards = 1;

        if (nbticket == null)
            /*blocking model*/
        {
            if (trpc_use_backwards != 0) 
            {
                // Backwards blocking mode calls the bridge on this thread and passes the null
                // ticket straight through.
                retval = new BridgeADDRESS().clearAddrBook(server_handle, addressBook, 
                                                           nbticket);
            }
            else 
            {
                // Otherwise a worker thread and a private ticket are created, and this thread
                // waits on the ticket.
                nbticket = new HarmonyNBTicket();
                trpc_nb_thread_data = new 
                    trpc_nonblocking_ADDRESS_clearAddrBook(this, server_handle, addressBook, 
                                                           nbticket,trpc_use_backwards);
				
                trpc_nb_thread_data.start();
		
                nbticket.block();
                nbticket.cancel();
                trpc_nb_thread_data = null;
				
                double [] i_final_result = new double[1];
                int [] i_entry_result = new int[1];
                int [] i_good_array = new int[1];
				
                nbticket.check_progress(i_final_result, i_entry_result, i_good_array);
				
                nbticket = null;
				
                // The return value is whatever check_progress put in the third array.
                retval = i_good_array[0];
            }
			
        }
        else
            /* nonblocking code*/
        {
            // Nonblocking mode returns 0 immediately, and the result reaches nbticket only when
            // the queued worker runs.
            retval = 0;

            nbticket.server_handle = server_handle;
				
            // Queues the worker on the handle instead of starting it.
            server_handle.addFunction (new trpc_nonblocking_ADDRESS_clearAddrBook(this, 
                                                                                  server_handle,
                                                                                  addressBook,
                                                                                  nbticket,
                                                                                  trpc_use_backwards));	
            trpc_nb_thread_data = null;						
        }		
		
        return(retval);
		
    }



    /*	====================================================
     *	ADDRESS_sAddAlias  :
     *	---------------------------------------------------- */
    public int trpc_blocking_ADDRESS_sAddAlias (HarmonyServerHandle server_handle,
                                                byte [] addressBook,
                                                byte [] address,HarmonyNBTicket nbticket) {

        // Sends two strings and expects only the 4-byte result back. The return follows the same
        // rules as the other integer stubs.
        int retval = 0 ;
        byte[]    input_buffer = null;
        int   input_length = 0  ;
        int   input_index  = 0  ;
        byte[]    output_buffer = null;
        int   output_length = 0 ;
        int   output_index  = 0 ;
        int   string_length = 0 ;
        int   salt = 16 ;
        int   is_call_unsupported  = 0 ;	/*set true if fn or trpc version doesn't support this call.*/
        boolean  zero_terminator = false ;

        if (server_handle == null)
        {
            return -12;
        }
		
		
        long fishcounter ;
        int  trpc_version ;
        int encrypt = 0;
		
        synchronized(server_handle.fish_state_mutex)
        {
            fishcounter  = EFRPCUtility.getFishCounter(server_handle);
            trpc_version = server_handle.trpc_version ;
            encrypt = server_handle.encrypt ;
			
            zero_terminator = server_handle.zero_terminator ;
			 
            /***************
             * INPUT STRUCT  ::
             ***************/
			
            input_length = 0  ;	/*length of encoded args*/
            input_index  = 0  ;     /*current index into the data buffer*/
			
			
            // Both strings are counted with their terminators plus one flag each. With a 4-byte
            // addressBook and a 3-byte address this gives 1 + 5 + 1 + 4 = 11 bytes.
            input_length += 1 ;	/* presence flag for addressBook */

            if (addressBook != null)
            {
                input_length += EFRPCUtility.bytestrlen(addressBook) + 1  ;
            }

            input_length += 1 ;	/* presence flag for address */
			
            if (address != null)
            {
                input_length += EFRPCUtility.bytestrlen(address) + 1  ;
            }
			
			
            // Two flag bytes guarantee a positive length, so the buffer always exists here.
            if(input_length > 0)
                input_buffer = new byte[input_length];
						
	    
				
			
            // address is written before addressBook, the reverse of the parameter order. With the
            // example above the address flag is at 0, its bytes at 1 to 3 and its terminator at 4,
            // and addressBook's flag is at 5, its bytes at 6 to 9 and its terminator at 10.
            if (address == null)
                input_buffer[input_index++] = (byte)0;
			
            else
            {
                input_buffer[input_index++] = (byte) salt ;
				
                string_length = EFRPCUtility.bytestrlen(address) ;
                System.arraycopy(address, 0, input_buffer, input_index, string_length) ;
				
                // The encrypted path transforms the address and its terminator, string_length + 1
                // bytes. The plain path copies and then appends a zero.
                if ((trpc_version >= 10) && (encrypt == 1))
                {	
                    /*handles byte encyrpt for ADDRESS ADDRESS_sAddAlias  */				 
                    input_buffer[ input_index + string_length ] = 0;

                    for (int i = input_index; i < (input_index + string_length + 1); i ++)
                    {
                        input_buffer[ i ] = EFRPCUtility.encryptByte( input_buffer[ i ], server_handle ) ;
                    }
					
                    input_index += (string_length+1) ;
                }
		
				
                else
                {
                    input_index += string_length ;
                    input_buffer[input_index++]= 0 ;
                }
            }
			
            // addressBook follows address with the same flag, string and terminator layout.
            if (addressBook == null)
                input_buffer[input_index++] = (byte)0;
	    
            else
            {
                input_buffer[input_index++] = (byte) salt ;
				
                // string_length is reused here and now holds addressBook's length, replacing the
                // address length computed above.
                string_length = EFRPCUtility.bytestrlen(addressBook) ;
                System.arraycopy(addressBook, 0, input_buffer, input_index, string_length) ;
				
                // The encryption decision is the same for both strings, because trpc_version and
                // encrypt do not change inside the locked block.
                if ((trpc_version >= 10) && (encrypt == 1))
                {	
                    /*handles byte encyrpt for ADDRESS ADDRESS_sAddAlias  */				 
                    input_buffer[ input_index + string_length ] = 0;

                    for (int i = input_index; i < (input_index + string_length + 1); i ++)
                    {
                        input_buffer[ i ] = EFRPCUtility.encryptByte( input_buffer[ i ], server_handle ) ;
                    }
					
                    input_index += (string_length+1) ;
                }
		
				
                else
                {
                    input_index += string_length ;
                    input_buffer[input_index++]= 0 ;
                }
            }
			
			
            // Logged only. The request still goes out.
            if (input_index  != input_length)
                System.err.println("ADDRESS_sAddAlias: ERROR: input_index " + input_index +
                                   " != input_length " + input_length) ;
			
			
            int fn_errno[] = new int[1];
            fn_errno[0] = 0;

            output_buffer = null ;
            if (is_call_unsupported != 0)
            {
                fn_errno[0] = -89;
                output_buffer = null;
            }


            // A missing socket sets -88 and skips the call. The mapping turns -88 into -12.
            if (server_handle.m_socket == null)
            {
                  fn_errno[0] = -88;
                  output_buffer = null;
            }
			
            // The call is made only when neither preset error applies.
            if (fn_errno[0] == 0)	
            {
				
                /********************* CALL ***************************/
                output_buffer = server_handle.m_socket.trpc_call("ADDRESS_sAddAlias", input_buffer, fn_errno, trpc_version,
                                               1, 3, 
                                               server_handle.timeout,
                                               0,
                                               fishcounter, 				/* fishcounter        */ 
                                               nbticket); 
				
                
            }
			
			
            if (output_buffer != null)
            {
				
                output_length = output_buffer.length;
            }
            else if (fn_errno[0] >= 0)
            {
                // A null reply with no error code counts as failure and is mapped to -10.
                fn_errno[0] = -1030; /* no result from trpc_call */
            }
			
			
            if (fn_errno[0] < 0)
            {
				
                // Storing the negative code in output_length is what skips the decode block below.
                output_length = fn_errno[0];	
				
                // Same translation as in the other stubs, for example -90 becomes -102 and -1035
                // becomes -60.
                if (fn_errno[0] == -2) {
					
                    retval = -2;   
                }
                else if (fn_errno[0] == -4) {
                    retval = -99;
                }
                else if (fn_errno[0] == -90) {
                    retval = -102;
                }
                else if (fn_errno[0] == -1027) {
                    retval = -103;
                }
                else if (fn_errno[0] == -1030) {
                    retval = -10;
                }
                else if (fn_errno[0] == -1035) {
                    retval = -60;
                }
                else if (fn_errno[0] == -89) {
                    retval = -41;
                }
                else if (fn_errno[0] == -88) {
                    retval = -12;
                }
                else if (fn_errno[0] == -87) {
                    retval = -24;
                }
                else
                    retval = -100;
            }
			
			
            // The reply carries only the 4-byte result, decoded with the call's version and
            // encrypt settings.
            if (output_length >= 0)
            {
                retval = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle,
                                                    encrypt) ;
				
                output_index += 4 ;		
				
                // Any reply length other than 4 replaces the server's result with -3 after
                // logging.
                if (output_index != output_length)
                {
                    System.err.println("ADDRESS_sAddAlias: ERROR: output_index " + output_index +
                                       " != output_length " + output_length) ;
                    retval = -3  ;
                }
				
				
            }	/* Successful call */
			
			
        } /* synchronized */
		
        return retval ;
		
    } /*     ADDRESS_sAddAlias   */


    /**
     * Holds the arguments of one sAddAlias call so it can run on its own thread.
     */
    public static class trpc_nonblocking_ADDRESS_sAddAlias extends Thread
    {

        HarmonyServerHandle server_handle = null;
        byte[] addressBook = null;
        byte[] address = null;
        HarmonyNBTicket nbticket =null;
        int trpc_use_backwards = 0;

        private final HarmonyADDRESS  owner ;
		
        public trpc_nonblocking_ADDRESS_sAddAlias(
                                                  HarmonyADDRESS  owner,
                                                  HarmonyServerHandle server_handle,
                                                  byte[] addressBook,
                                                  byte[] address,
                                                  HarmonyNBTicket nbticket,
                                                  int trpc_use_backwards)
        {
            super ("trpc_nonblocking_ADDRESS_sAddAlias_thread") ;
            this.owner = owner;
            this.server_handle = server_handle;
            this.addressBook = addressBook;
            this.address = address;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }
		
        /**
         * Clears the references once the result has been handed to the ticket.
         */
        public void free()
        {
            this.server_handle = null;
            this.addressBook = null;
            this.address = null;
            this.nbticket = null;
        }
		
		
        /**
         * Uses the blocking encoder when trpc_use_backwards is 0 and the bridge otherwise. The
         * integer result goes to the ticket if there is one.
         */
        public void run()
        {
            int result = 0 ;
			
            if (trpc_use_backwards == 0) 
            {
                result = owner.trpc_blocking_ADDRESS_sAddAlias(server_handle, addressBook, 
                                                               address, nbticket);
            }
            else
                result = new BridgeADDRESS().sAddAlias(server_handle, addressBook, 
                                                       address, nbticket);
			
            if (nbticket != null)
            {
                nbticket.finished(result);
            }
			
            free();
            return ;
        }
    }
	
	
    /**
     * Blocking mode returns the result from a private ticket, or from the bridge when the handle
     * is in backwards mode. Nonblocking mode returns 0 and queues a worker.
     */
    public int  sAddAlias(HarmonyServerHandle server_handle,
                          byte[] addressBook,
                          byte[] address,HarmonyNBTicket nbticket)
    {
        int retval = 0 ;
        int trpc_use_backwards = 0;
        trpc_nonblocking_ADDRESS_sAddAlias trpc_nb_thread_data ;
		
        if((server_handle != null) && server_handle.backwards)
            trpc_use_backwards = 1;

        if (nbticket == null)
            /*blocking model*/
        {
            if (trpc_use_backwards != 0) 
            {
                retval = new BridgeADDRESS().sAddAlias(server_handle, addressBook, 
                                                       address, nbticket);
            }
            else 
            {
                // The blocking path still does the work on a new thread. This thread waits on the
                // ticket the worker reports to.
                nbticket = new HarmonyNBTicket();
                trpc_nb_thread_data = new 
                    trpc_nonblocking_ADDRESS_sAddAlias(this, server_handle, addressBook, address, 
                                                       nbticket,trpc_use_backwards);
				
                trpc_nb_thread_data.start();
		
                nbticket.block();
                nbticket.cancel();
                trpc_nb_thread_data = null;
				
                double [] i_final_result = new double[1];
                int [] i_entry_result = new int[1];
                int [] i_good_array = new int[1];
				
                nbticket.check_progress(i_final_result, i_entry_result, i_good_array);
				
                nbticket = null;
				
                // The caller receives the value check_progress writes into i_good_array[0].
                retval = i_good_array[0];
            }
			
        }
        else
            /* nonblocking code*/
        {
            retval = 0;

            // The caller's ticket is bound to the handle before the worker is queued.
            nbticket.server_handle = server_handle;
				
            // The worker is queued with addFunction, so the request is not sent before this method
            // returns unless the handle runs it at once.
            server_handle.addFunction (new trpc_nonblocking_ADDRESS_sAddAlias(this, 
                                                                              server_handle,
                                                                              addressBook,
                                                                              address,
                                                                              nbticket,
                                                                              trpc_use_backwards));	
            trpc_nb_thread_data = null;						
        }		
		
        return(retval);
		
    }



    /*	====================================================
     *	ADDRESS_sDeleteAlias  :
     *	---------------------------------------------------- */
    public int trpc_blocking_ADDRESS_sDeleteAlias (HarmonyServerHandle server_handle,
                                                   byte [] addressBook,
                                                   byte [] address,HarmonyNBTicket nbticket) {

        // Uses the same request layout and reply rules as sAddAlias and differs only in the remote
        // function name given to trpc_call.
        int retval = 0 ;
        byte[]    input_buffer = null;
        int   input_length = 0  ;
        int   input_index  = 0  ;
        byte[]    output_buffer = null;
        int   output_length = 0 ;
        int   output_index  = 0 ;
        int   string_length = 0 ;
        int   salt = 16 ;
        int   is_call_unsupported  = 0 ;	/*set true if fn or trpc version doesn't support this call.*/
        boolean  zero_terminator = false ;

        // A null handle returns -12 without locking.
        if (server_handle == null)
        {
            return -12;
        }
		
		
        long fishcounter ;
        int  trpc_version ;
        int encrypt = 0;
		
        // The whole exchange runs under fish_state_mutex, as in every server-bound stub here.
        synchronized(server_handle.fish_state_mutex)
        {
            fishcounter  = EFRPCUtility.getFishCounter(server_handle);
            trpc_version = server_handle.trpc_version ;
            encrypt = server_handle.encrypt ;
			
            zero_terminator = server_handle.zero_terminator ;
			 
            /***************
             * INPUT STRUCT  ::
             ***************/
			
            input_length = 0  ;	/*length of encoded args*/
            input_index  = 0  ;     /*current index into the data buffer*/
			
			
            // Sizing mirrors sAddAlias. Each present string costs its bytestrlen count plus a
            // terminator, and each argument adds a flag byte.
            input_length += 1 ;	/* presence flag for addressBook */

            if (addressBook != null)
            {
                input_length += EFRPCUtility.bytestrlen(addressBook) + 1  ;
            }

            input_length += 1 ;	/* presence flag for address */
			
            if (address != null)
            {
                input_length += EFRPCUtility.bytestrlen(address) + 1  ;
            }
			
			
            if(input_length > 0)
                input_buffer = new byte[input_length];
						
			
            // address is encoded first, then addressBook, so the receiving side sees the same
            // order as for sAddAlias.
            if (address == null)
                input_buffer[input_index++] = (byte)0;
			
            else
            {
                input_buffer[input_index++] = (byte) salt ;
				
                string_length = EFRPCUtility.bytestrlen(address) ;
                System.arraycopy(address, 0, input_buffer, input_index, string_length) ;
				
                // The encrypted path transforms the string and terminator together. The plain path
                // copies the string and writes a zero after it.
                if ((trpc_version >= 10) && (encrypt == 1))
                {	
                    /*handles byte encyrpt for ADDRESS ADDRESS_sDeleteAlias  */				 
                    input_buffer[ input_index + string_length ] = 0;

                    for (int i = input_index; i < (input_index + string_length + 1); i ++)
                    {
                        input_buffer[ i ] = EFRPCUtility.encryptByte( input_buffer[ i ], server_handle ) ;
                    }
					
                    input_index += (string_length+1) ;
                }
		
				
                else
                {
                    input_index += string_length ;
                    input_buffer[input_index++]= 0 ;
                }
            }
			
            // The second string reuses string_length and input_index, continuing right after the
            // address bytes.
            if (addressBook == null)
                input_buffer[input_index++] = (byte)0;
	    
            else
            {
                input_buffer[input_index++] = (byte) salt ;
				
                string_length = EFRPCUtility.bytestrlen(addressBook) ;
                System.arraycopy(addressBook, 0, input_buffer, input_index, string_length) ;
				
                // Same version and encrypt test as for address, so both strings are either
                // transformed or both sent plain.
                if ((trpc_version >= 10) && (encrypt == 1))
                {	
                    /*handles byte encyrpt for ADDRESS ADDRESS_sDeleteAlias  */				 
                    input_buffer[ input_index + string_length ] = 0;

                    for (int i = input_index; i < (input_index + string_length + 1); i ++)
                    {
                        input_buffer[ i ] = EFRPCUtility.encryptByte( input_buffer[ i ], server_handle ) ;
                    }
					
                    input_index += (string_length+1) ;
                }
		
				
                else
                {
                    input_index += string_length ;
                    input_buffer[input_index++]= 0 ;
                }
            }
			
			
            // A sizing mismatch is only logged.
            if (input_index  != input_length)
                System.err.println("ADDRESS_sDeleteAlias: ERROR: input_index " + input_index +
                                   " != input_length " + input_length) ;
			
			
            int fn_errno[] = new int[1];
            fn_errno[0] = 0;

            output_buffer = null ;
            if (is_call_unsupported != 0)
            {
                fn_errno[0] = -89;
                output_buffer = null;
            }


            // No socket means -88, later returned as -12, and no call is made.
            if (server_handle.m_socket == null)
            {
                  fn_errno[0] = -88;
                  output_buffer = null;
            }
			
            // The remote function is selected by the name string passed as the first argument.
            if (fn_errno[0] == 0)	
            {
				
                /********************* CALL ***************************/
                output_buffer = server_handle.m_socket.trpc_call("ADDRESS_sDeleteAlias", input_buffer, fn_errno, trpc_version,
                                               1, 3, 
                                               server_handle.timeout,
                                               0,
                                               fishcounter, 				/* fishcounter        */ 
                                               nbticket); 
				
                
            }
			
			
            if (output_buffer != null)
            {
				
                output_length = output_buffer.length;
            }
            else if (fn_errno[0] >= 0)
            {
                // A null reply without an error code is counted as a failure, giving -10.
                fn_errno[0] = -1030; /* no result from trpc_call */
            }
			
			
            // The negative code becomes output_length so the decode block is skipped, and it is
            // translated into the return value.
            if (fn_errno[0] < 0)
            {
				
                output_length = fn_errno[0];	
				
                // Translation table shared with the other stubs; unlisted codes become -100.
                if (fn_errno[0] == -2) {
					
                    retval = -2;   
                }
                else if (fn_errno[0] == -4) {
                    retval = -99;
                }
                else if (fn_errno[0] == -90) {
                    retval = -102;
                }
                else if (fn_errno[0] == -1027) {
                    retval = -103;
                }
                else if (fn_errno[0] == -1030) {
                    retval = -10;
                }
                else if (fn_errno[0] == -1035) {
                    retval = -60;
                }
                else if (fn_errno[0] == -89) {
                    retval = -41;
                }
                else if (fn_errno[0] == -88) {
                    retval = -12;
                }
                else if (fn_errno[0] == -87) {
                    retval = -24;
                }
                else
                    retval = -100;
            }
			
			
            // Only the 4-byte result is decoded.
            if (output_length >= 0)
            {
                retval = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle,
                                                    encrypt) ;
				
                output_index += 4 ;		
				
                // Any extra or missing byte in the reply turns the result into -3.
                if (output_index != output_length)
                {
                    System.err.println("ADDRESS_sDeleteAlias: ERROR: output_index " + output_index +
                                       " != output_length " + output_length) ;
                    retval = -3  ;
                }
				
				
            }	/* Successful call */
			
			
        } /* synchronized */
		
        return retval ;
		
    } /*     ADDRESS_sDeleteAlias   */


    /**
     * Holds the arguments of one sDeleteAlias call for a worker thread.
     */
    public static class trpc_nonblocking_ADDRESS_sDeleteAlias extends Thread
    {

        HarmonyServerHandle server_handle = null;
        byte[] addressBook = null;
        byte[] address = null;
        HarmonyNBTicket nbticket =null;
        int trpc_use_backwards = 0;

        private final HarmonyADDRESS  owner ;
		
        public trpc_nonblocking_ADDRESS_sDeleteAlias(
                                                     HarmonyADDRESS  owner,
                                                     HarmonyServerHandle server_handle,
                                                     byte[] addressBook,
                                                     byte[] address,
                                                     HarmonyNBTicket nbticket,
                                                     int trpc_use_backwards)
        {
            super ("trpc_nonblocking_ADDRESS_sDeleteAlias_thread") ;
            this.owner = owner;
            this.server_handle = server_handle;
            this.addressBook = addressBook;
            this.address = address;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }
		
        /**
         * Releases the references after the result has been reported.
         */
        public void free()
        {
            this.server_handle = null;
            this.addressBook = null;
            this.address = null;
            this.nbticket = null;
        }
		
		
        /**
         * Chooses between the blocking encoder and the bridge, then reports the integer result to
         * the ticket.
         */
        public void run()
        {
            int result = 0 ;
			
            if (trpc_use_backwards == 0) 
            {
                result = owner.trpc_blocking_ADDRESS_sDeleteAlias(server_handle, addressBook, 
                                                                  address, nbticket);
            }
            else
                result = new BridgeADDRESS().sDeleteAlias(server_handle, addressBook, 
                                                          address, nbticket);
			
            if (nbticket != null)
            {
                nbticket.finished(result);
            }
			
            free();
            return ;
        }
    }
	
	
    /**
     * Blocking mode returns the result from a private ticket, or calls the bridge directly in
     * backwards mode. Nonblocking mode returns 0 after queuing a worker.
     */
    public int  sDeleteAlias(HarmonyServerHandle server_handle,
                             byte[] addressBook,
                             byte[] address,HarmonyNBTicket nbticket)
    {
        int retval = 0 ;
        int trpc_use_backwards = 0;
        trpc_nonblocking_ADDRESS_sDeleteAlias trpc_nb_thread_data ;
		
        if((server_handle != null) && server_handle.backwards)
            trpc_use_backwards = 1;

        if (nbticket == null)
            /*blocking model*/
        {
            if (trpc_use_backwards != 0) 
            {
                retval = new BridgeADDRESS().sDeleteAlias(server_handle, addressBook, 
                                                          address, nbticket);
            }
            else 
            {
                // A private ticket and worker thread are used even when the caller asked to block.
                nbticket = new HarmonyNBTicket();
                trpc_nb_thread_data = new 
                    trpc_nonblocking_ADDRESS_sDeleteAlias(this, server_handle, addressBook, address, 
                                                          nbticket,trpc_use_backwards);
				
                trpc_nb_thread_data.start();
		
                // The caller waits in block() on the private ticket, which the worker's run
                // reports to through finished(result).
                nbticket.block();
                nbticket.cancel();
                trpc_nb_thread_data = null;
				
                double [] i_final_result = new double[1];
                int [] i_entry_result = new int[1];
                int [] i_good_array = new int[1];
				
                nbticket.check_progress(i_final_result, i_entry_result, i_good_array);
				
                nbticket = null;
				
                // Returns the value placed in i_good_array[0] by check_progress.
                retval = i_good_array[0];
            }
			
        }
        else
            /* nonblocking code*/
        {
            // Nonblocking callers get 0 here and the real result through their ticket.
            retval = 0;

            nbticket.server_handle = server_handle;
				
            // Queues the worker on the handle; it is not started by this method.
            server_handle.addFunction (new trpc_nonblocking_ADDRESS_sDeleteAlias(this, 
                                                                                 server_handle,
                                                                                 addressBook,
                                                                                 address,
                                                                                 nbticket,
                                                                                 trpc_use_backwards));	
            trpc_nb_thread_data = null;						
        }		
		
        return(retval);
		
    }



    /*	====================================================
     *	ADDRESS_sResolveAlias  :
     *	---------------------------------------------------- */
    public int trpc_blocking_ADDRESS_sResolveAlias (HarmonyServerHandle server_handle,
                                                    byte [] addressBook,
                                                    byte [] inAddress,
                                                    byte [][] outAddress,HarmonyNBTicket nbticket) {

        // Sends addressBook and inAddress and decodes an optional string reply into outAddress[0].
        // It returns the server's result, a mapped negative code, or -3 when the reply is not
        // fully consumed.
        int retval = 0 ;
        byte[]    input_buffer = null;
        int   input_length = 0  ;
        int   input_index  = 0  ;
        byte[]    output_buffer = null;
        int   output_length = 0 ;
        int   output_index  = 0 ;
        int   string_length = 0 ;
        int   salt = 16 ;
        int   is_call_unsupported  = 0 ;	/*set true if fn or trpc version doesn't support this call.*/
        boolean  zero_terminator = false ;

        if (server_handle == null)
        {
            return -12;
        }
		
		
        long fishcounter ;
        int  trpc_version ;
        int encrypt = 0;
		
        synchronized(server_handle.fish_state_mutex)
        {
            fishcounter  = EFRPCUtility.getFishCounter(server_handle);
            trpc_version = server_handle.trpc_version ;
            encrypt = server_handle.encrypt ;
			
            zero_terminator = server_handle.zero_terminator ;
			 
            /***************
             * INPUT STRUCT  ::
             ***************/
			
            input_length = 0  ;	/*length of encoded args*/
            input_index  = 0  ;     /*current index into the data buffer*/
			
			
            // Three flag bytes plus each present string with its terminator. With a 4-byte
            // addressBook and a 6-byte inAddress this gives 1 + 5 + 1 + 7 + 1 = 15.
            input_length += 1 ;	/* presence flag for addressBook */

            if (addressBook != null)
            {
                input_length += EFRPCUtility.bytestrlen(addressBook) + 1  ;
            }

            input_length += 1 ;	/* presence flag for inAddress */

            if (inAddress != null)
            {
                input_length += EFRPCUtility.bytestrlen(inAddress) + 1  ;
            }

            input_length += 1 ;	/* presence flag for outAddress */
			
			
            // The three flags make input_length at least 3, so the buffer is always allocated.
            if(input_length > 0)
                input_buffer = new byte[input_length];
						
	    
            // outAddress sends only a flag, which records whether the caller supplied an array to
            // receive the string. With the example it sits at index 0, inAddress's flag at 1, its
            // bytes at 2 to 7 and its terminator at 8.
            if (outAddress == null) 
                input_buffer[input_index++] = (byte)0;
				
            else 
                input_buffer[input_index++] = (byte) salt ;
	    
				
            // inAddress is encoded before addressBook, the reverse of the parameter order.
            if (inAddress == null)
                input_buffer[input_index++] = (byte)0;
	    
            else
            {
                input_buffer[input_index++] = (byte) salt ;
				
                string_length = EFRPCUtility.bytestrlen(inAddress) ;
                System.arraycopy(inAddress, 0, input_buffer, input_index, string_length) ;
				
                // Version 10 or later with encrypt equal to 1 transforms string_length + 1 bytes
                // through encryptByte. Otherwise the copy stays plain with an appended zero.
                if ((trpc_version >= 10) && (encrypt == 1))
                {	
                    /*handles byte encyrpt for ADDRESS ADDRESS_sResolveAlias  */				 
                    input_buffer[ input_index + string_length ] = 0;

                    for (int i = input_index; i < (input_index + string_length + 1); i ++)
                    {
                        input_buffer[ i ] = EFRPCUtility.encryptByte( input_buffer[ i ], server_handle ) ;
                    }
					
                    input_index += (string_length+1) ;
                }
		
				
                else
                {
                    input_index += string_length ;
                    input_buffer[input_index++]= 0 ;
                }
            }
			
			
            // addressBook follows at index 9 in the example, with its bytes at 10 to 13 and its
            // terminator at 14.
            if (addressBook == null)
                input_buffer[input_index++] = (byte)0;
	    
            else
            {
                input_buffer[input_index++] = (byte) salt ;
				
                // string_length now holds addressBook's length, replacing the inAddress length.
                string_length = EFRPCUtility.bytestrlen(addressBook) ;
                System.arraycopy(addressBook, 0, input_buffer, input_index, string_length) ;
				
                if ((trpc_version >= 10) && (encrypt == 1))
                {	
                    /*handles byte encyrpt for ADDRESS ADDRESS_sResolveAlias  */				 
                    input_buffer[ input_index + string_length ] = 0;

                    for (int i = input_index; i < (input_index + string_length + 1); i ++)
                    {
                        input_buffer[ i ] = EFRPCUtility.encryptByte( input_buffer[ i ], server_handle ) ;
                    }
					
                    input_index += (string_length+1) ;
                }
		
				
                else
                {
                    input_index += string_length ;
                    input_buffer[input_index++]= 0 ;
                }
            }
			
			
            // Logged only. The request is sent regardless.
            if (input_index  != input_length)
                System.err.println("ADDRESS_sResolveAlias: ERROR: input_index " + input_index +
                                   " != input_length " + input_length) ;
			
			
            int fn_errno[] = new int[1];
            fn_errno[0] = 0;

            output_buffer = null ;
            if (is_call_unsupported != 0)
            {
                fn_errno[0] = -89;
                output_buffer = null;
            }


            // No socket gives -88, returned as -12, and skips the call.
            if (server_handle.m_socket == null)
            {
                  fn_errno[0] = -88;
                  output_buffer = null;
            }
			
            if (fn_errno[0] == 0)	
            {
				
                /********************* CALL ***************************/
                output_buffer = server_handle.m_socket.trpc_call("ADDRESS_sResolveAlias", input_buffer, fn_errno, trpc_version,
                                               1, 3, 
                                               server_handle.timeout,
                                               0,
                                               fishcounter, 				/* fishcounter        */ 
                                               nbticket); 
				
                
            }
			
			
            if (output_buffer != null)
            {
				
                output_length = output_buffer.length;
            }
            else if (fn_errno[0] >= 0)
            {
                // A null reply with no error code becomes -1030, returned as -10.
                fn_errno[0] = -1030; /* no result from trpc_call */
            }
			
			
            if (fn_errno[0] < 0)
            {
				
                // The negative code is stored in output_length so decoding is skipped, and it is
                // translated below.
                output_length = fn_errno[0];	
				
                // Same translation as the other stubs, for example -2 stays -2.
                if (fn_errno[0] == -2) {
					
                    retval = -2;   
                }
                else if (fn_errno[0] == -4) {
                    retval = -99;
                }
                else if (fn_errno[0] == -90) {
                    retval = -102;
                }
                else if (fn_errno[0] == -1027) {
                    retval = -103;
                }
                else if (fn_errno[0] == -1030) {
                    retval = -10;
                }
                else if (fn_errno[0] == -1035) {
                    retval = -60;
                }
                else if (fn_errno[0] == -89) {
                    retval = -41;
                }
                else if (fn_errno[0] == -88) {
                    retval = -12;
                }
                else if (fn_errno[0] == -87) {
                    retval = -24;
                }
                else
                    retval = -100;
            }
			
			
            // On success the reply holds the 4-byte result, a presence byte, and, when that byte
            // is non-zero, the encoded string.
            if (output_length >= 0)
            {
                retval = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle,
                                                    encrypt) ;
				
                output_index += 4 ;		
				
                // A zero presence byte stores null in outAddress[0]; otherwise the string decoded
                // from the reply replaces whatever was there.
                if (outAddress != null) 
                {
                    salt = output_buffer[output_index++] ;

                    if (salt == 0) 
                    {
                        outAddress[0] = null ;
                    }
                    else 
                    {
                        // bufferToString writes into this array how many reply bytes the string
                        // used, since its encoded size depends on zero_terminator, version and
                        // encrypt.
                        int output_string_length [] = new int[1];
			
                        /*********************  BYTE DECODE  *********************/
                        outAddress[0] = EFRPCUtility.bufferToString(output_buffer, output_index,
                                                                    zero_terminator, 
                                                                    trpc_version, 
                                                                    server_handle,
                                                                    output_string_length,
                                                                    encrypt) ;
                        // Advances past exactly the bytes bufferToString reported, so the final
                        // length check can hold.
                        output_index += output_string_length[0] ;
						
                    }
                }
                else 
                {
                    // With no outAddress array, the presence byte is still read so the index stays
                    // aligned. A string that follows is decoded and discarded so its bytes are
                    // skipped.
                    salt = output_buffer[output_index++];
					
                    /*outAddress == NULL      */
                    if (salt != 0 ) 
                    {
                        // A fresh counter receives the consumed length of the string that is
                        // decoded and dropped.
                        int[] output_string_length = new int[1] ;
                        EFRPCUtility.bufferToString(output_buffer, output_index,
                                                    zero_terminator, 
                                                    trpc_version, 
                                                    server_handle,
                                                    output_string_length,
                                                    encrypt) ;
                        output_index += output_string_length[0] ;
                    }
                }
		

	
	
                // The reply must be consumed exactly: 4 result bytes, 1 presence byte and the
                // string's reported length. Any difference replaces the result with -3.
                if (output_index != output_length)
                {
                    System.err.println("ADDRESS_sResolveAlias: ERROR: output_index " + output_index +
                                       " != output_length " + output_length) ;
                    retval = -3  ;
                }
				
				
            }	/* Successful call */
			
			
        } /* synchronized */
		
        return retval ;
		
    } /*     ADDRESS_sResolveAlias   */


    /**
     * Holds the arguments of one sResolveAlias call, including the caller's output array, for a
     * worker thread.
     */
    public static class trpc_nonblocking_ADDRESS_sResolveAlias extends Thread
    {

        HarmonyServerHandle server_handle = null;
        byte[] addressBook = null;
        byte[] inAddress = null;
        /**
         * The caller's own array. The worker writes the decoded string into element 0, and the
         * caller reads it after the ticket reports.
         */
        byte[][] outAddress = null;
        HarmonyNBTicket nbticket =null;
        int trpc_use_backwards = 0;

        private final HarmonyADDRESS  owner ;
		
        public trpc_nonblocking_ADDRESS_sResolveAlias(
                                                      HarmonyADDRESS  owner,
                                                      HarmonyServerHandle server_handle,
                                                      byte[] addressBook,
                                                      byte[] inAddress,
                                                      byte[][] outAddress,
                                                      HarmonyNBTicket nbticket,
                                                      int trpc_use_backwards)
        {
            super ("trpc_nonblocking_ADDRESS_sResolveAlias_thread") ;
            this.owner = owner;
            this.server_handle = server_handle;
            this.addressBook = addressBook;
            this.inAddress = inAddress;
            this.outAddress = outAddress;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }
		
        /**
         * Clears this object's references. The caller's outAddress array keeps the decoded string.
         */
        public void free()
        {
            this.server_handle = null;
            this.addressBook = null;
            this.inAddress = null;
            this.outAddress = null;
            this.nbticket = null;
        }
		
		
        /**
         * Runs the blocking encoder or the bridge, then passes the integer result to the ticket.
         */
        public void run()
        {
            int result = 0 ;
			
            if (trpc_use_backwards == 0) 
            {
                result = owner.trpc_blocking_ADDRESS_sResolveAlias(server_handle, addressBook, 
                                                                   inAddress, outAddress, nbticket);
            }
            else
                result = new BridgeADDRESS().sResolveAlias(server_handle, addressBook, 
                                                           inAddress, outAddress, nbticket);
			
            if (nbticket != null)
            {
                nbticket.finished(result);
            }
			
            free();
            return ;
        }
    }
	
	
    /**
     * Blocking mode returns the result and has filled outAddress[0] by the time it returns.
     * Nonblocking mode returns 0, and outAddress[0] is written later by the queued worker.
     */
    public int  sResolveAlias(HarmonyServerHandle server_handle,
                              byte[] addressBook,
                              byte[] inAddress,
                              byte[][] outAddress,HarmonyNBTicket nbticket)
    {
        int retval = 0 ;
        int trpc_use_backwards = 0;
        trpc_nonblocking_ADDRESS_sResolveAlias trpc_nb_thread_data ;
		
        if((server_handle != null) && server_handle.backwards)
            trpc_use_backwards = 1;

        if (nbticket == null)
            /*blocking model*/
        {
            if (trpc_use_backwards != 0) 
            {
                retval = new BridgeADDRESS().sResolveAlias(server_handle, addressBook, 
                                                           inAddress, outAddress, nbticket);
            }
            else 
            {
                // Blocking without backwards still runs the work on a worker thread and waits on a
                // private ticket.
                nbticket = new HarmonyNBTicket();
                trpc_nb_thread_data = new 
                    trpc_nonblocking_ADDRESS_sResolveAlias(this, server_handle, addressBook, inAddress, 
                                                           outAddress, nbticket,trpc_use_backwards);
				
                trpc_nb_thread_data.start();
		
                nbticket.block();
                nbticket.cancel();
                trpc_nb_thread_data = null;
				
                double [] i_final_result = new double[1];
                int [] i_entry_result = new int[1];
                int [] i_good_array = new int[1];
				
                nbticket.check_progress(i_final_result, i_entry_result, i_good_array);
				
                nbticket = null;
				
                // Returns the value check_progress placed in i_good_array[0].
                retval = i_good_array[0];
            }
			
        }
        else
            /* nonblocking code*/
        {
            retval = 0;

            // Binds the caller's ticket to the handle, then queues the worker.
            nbticket.server_handle = server_handle;
				
            server_handle.addFunction (new trpc_nonblocking_ADDRESS_sResolveAlias(this, 
                                                                                  server_handle,
                                                                                  addressBook,
                                                                                  inAddress,
                                                                                  outAddress,
                                                                                  nbticket,
                                                                                  trpc_use_backwards));	
            trpc_nb_thread_data = null;						
        }		
		
        return(retval);
		
    }



    /*	====================================================
     *	ADDRESS_query_api_version  :
     *	---------------------------------------------------- */
    public void trpc_blocking_ADDRESS_query_api_version (HarmonyServerHandle server_handle,
                                                         int[] major_version,
                                                         int[] minor_version,HarmonyNBTicket nbticket) {

        // Returns nothing. On success the integers are written into element 0 of the supplied
        // arrays. On any failure the arrays are left as they were and nothing signals the error.
        byte[]    input_buffer = null;
        int   input_length = 0  ;
        int   input_index  = 0  ;
        byte[]    output_buffer = null;
        int   output_length = 0 ;
        int   output_index  = 0 ;
        int   salt = 16 ;
        int   is_call_unsupported  = 0 ;	/*set true if fn or trpc version doesn't support this call.*/
        boolean  zero_terminator = false ;

        if (server_handle == null)
        {
            // A null handle returns silently, so the version arrays stay untouched.
            return ;
        }
		
		
        long fishcounter ;
        int  trpc_version ;
        int encrypt = 0;
		
        // Runs the exchange under the handle's mutex like the other server-bound stubs.
        synchronized(server_handle.fish_state_mutex)
        {
            fishcounter  = EFRPCUtility.getFishCounter(server_handle);
            trpc_version = server_handle.trpc_version ;
            encrypt = server_handle.encrypt ;
			
            zero_terminator = server_handle.zero_terminator ;
			 
            /***************
             * INPUT STRUCT  ::
             ***************/
			
            input_length = 0  ;	/*length of encoded args*/
            input_index  = 0  ;     /*current index into the data buffer*/
			
			
            // The request has no data bytes, only two presence flags, so input_length is 2.
            input_length += 1 ;	/* presence flag for major_version */


            input_length += 1 ;	/* presence flag for minor_version */
			
			
            if(input_length > 0)
                input_buffer = new byte[input_length];
						
	    
            // minor_version's flag is written first and major_version's second, and the reply is
            // decoded in that same order below.
            if (minor_version == null) 
                input_buffer[input_index++] = (byte)0;
				
            else 
                input_buffer[input_index++] = (byte) salt ;
	    
            if (major_version == null) 
                input_buffer[input_index++] = (byte)0;
				
            else 
                input_buffer[input_index++] = (byte) salt ;
	    
				
			
            // Logged only. The request is still sent.
            if (input_index  != input_length)
                System.err.println("ADDRESS_query_api_version: ERROR: input_index " + input_index +
                                   " != input_length " + input_length) ;
			
			
            int fn_errno[] = new int[1];
            fn_errno[0] = 0;

            output_buffer = null ;
            if (is_call_unsupported != 0)
            {
                fn_errno[0] = -89;
                output_buffer = null;
            }


            // No socket sets -88 and skips the call.
            if (server_handle.m_socket == null)
            {
                  fn_errno[0] = -88;
                  output_buffer = null;
            }
			
            if (fn_errno[0] == 0)	
            {
				
                /********************* CALL ***************************/
                output_buffer = server_handle.m_socket.trpc_call("ADDRESS_query_api_version", input_buffer, fn_errno, trpc_version,
                                               1, 3, 
                                               server_handle.timeout,
                                               0,
                                               fishcounter, 				/* fishcounter        */ 
                                               nbticket); 
				
                
            }
			
			
            if (output_buffer != null)
            {
				
                output_length = output_buffer.length;
            }
            else if (fn_errno[0] >= 0)
            {
                // A null reply with no error code is turned into a failure so decoding is skipped.
                fn_errno[0] = -1030; /* no result from trpc_call */
            }
			
			
            // No translation table here, since there is no return value. The negative code only
            // blocks decoding.
            if (fn_errno[0] < 0)
            {
                output_length = fn_errno[0];
            }
			
			
            // The reply has no leading result integer. It holds, for minor then major, a presence
            // byte followed by 4 bytes when present, so a reply with both values present is 10
            // bytes.
            if (output_length >= 0)
            {
				
                // A zero presence byte leaves the caller's array unchanged. A non-zero one decodes
                // the next 4 bytes into minor_version[0].
                if (minor_version != null) 
                {
                    salt = output_buffer[output_index++] ;

                    if (salt == 0) 
                    {
                        minor_version = null ;
                    }
                    else 
                    {
                        minor_version[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle,
                                                                      encrypt) ;
                        output_index += 4 ;
					
                    }
                }
                else 
                {
                    // Without a caller array the presence byte is still consumed, and a present
                    // value is skipped as 4 bytes without being decoded.
                    salt = output_buffer[output_index++];
					
                    /*minor_version == NULL      */
                    if (salt != 0 ) 
                    {
                        output_index += 4 ;
                    }
                }
		

	
	
                // major_version follows minor_version with the same presence byte and 4-byte value
                // layout.
                if (major_version != null) 
                {
                    salt = output_buffer[output_index++] ;

                    if (salt == 0) 
                    {
                        major_version = null ;
                    }
                    else 
                    {
                        major_version[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle,
                                                                      encrypt) ;
                        output_index += 4 ;
					
                    }
                }
                else 
                {
                    // The same skipping rule keeps output_index aligned when the caller passed no
                    // major_version array.
                    salt = output_buffer[output_index++];
					
                    /*major_version == NULL      */
                    if (salt != 0 ) 
                    {
                        output_index += 4 ;
                    }
                }
		

	
	
                // A length mismatch is only logged. With no return value, callers cannot detect
                // it.
                if (output_index != output_length)
                {
                    System.err.println("ADDRESS_query_api_version: ERROR: output_index " + output_index +
                                       " != output_length " + output_length) ;
                }
				
				
            }	/* Successful call */
			
			
        } /* synchronized */
		
        return ;
		
    } /*     ADDRESS_query_api_version   */


    /**
     * Holds the arguments of one query_api_version call for a worker thread. It reports completion
     * without a result value.
     */
    public static class trpc_nonblocking_ADDRESS_query_api_version extends Thread
    {

        HarmonyServerHandle server_handle = null;
        int [] major_version = null;
        int [] minor_version = null;
        HarmonyNBTicket nbticket =null;
        int trpc_use_backwards = 0;

        private final HarmonyADDRESS  owner ;
		
        public trpc_nonblocking_ADDRESS_query_api_version(
                                                          HarmonyADDRESS  owner,
                                                          HarmonyServerHandle server_handle,
                                                          int [] major_version,
                                                          int [] minor_version,
                                                          HarmonyNBTicket nbticket,
                                                          int trpc_use_backwards)
        {
            super ("trpc_nonblocking_ADDRESS_query_api_version_thread") ;
            this.owner = owner;
            this.server_handle = server_handle;
            this.major_version = major_version;
            this.minor_version = minor_version;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }
		
        /**
         * Clears only the handle and ticket references.
         */
        public void free()
        {
            this.server_handle = null;
            this.nbticket = null;
        }
		
		
        /**
         * Runs the blocking encoder or the bridge, which write into the caller's arrays, then
         * signals the ticket.
         */
        public void run()
        {
			
            if (trpc_use_backwards == 0) 
            {
                owner.trpc_blocking_ADDRESS_query_api_version(server_handle, major_version, 
                                                              minor_version, nbticket);
            }
            else
                new BridgeADDRESS().query_api_version(server_handle, major_version, 
                                                      minor_version, nbticket);
			
            if (nbticket != null)
            {
                // Uses the no-argument finished, since the call produces no integer result.
                nbticket.finished();
            }
			
            free();
            return ;
        }
    }
	
	
    /**
     * Blocking mode returns after the worker has signalled the private ticket, with the versions
     * in the caller's arrays. Nonblocking mode queues the worker and returns at once.
     */
    public void  query_api_version(HarmonyServerHandle server_handle,
                                   int[] major_version,
                                   int[] minor_version,
                                   HarmonyNBTicket nbticket)
    {
        int trpc_use_backwards = 0;
        trpc_nonblocking_ADDRESS_query_api_version trpc_nb_thread_data ;
		
        if((server_handle != null) && server_handle.backwards)
            trpc_use_backwards = 1;

        if (nbticket == null)
            /*blocking model*/
        {
            // Backwards blocking mode calls the bridge directly on this thread.
            if (trpc_use_backwards != 0) 
            {
                new BridgeADDRESS().query_api_version(server_handle, major_version, 
                                                      minor_version, nbticket);
            }
            else 
            {
                // Otherwise a private ticket and worker thread are used, and this thread waits on
                // the ticket.
                nbticket = new HarmonyNBTicket();
                trpc_nb_thread_data = new 
                    trpc_nonblocking_ADDRESS_query_api_version(this, server_handle, major_version, 
                                                               minor_version, nbticket,
                                                               trpc_use_backwards);
				
                trpc_nb_thread_data.start();
		
                nbticket.block();
                nbticket.cancel();
                trpc_nb_thread_data = null;
				
                double [] i_final_result = new double[1];
                int [] i_entry_result = new int[1];
                int [] i_good_array = new int[1];
				
                // check_progress is called, but none of the three arrays it fills is used.
                nbticket.check_progress(i_final_result, i_entry_result, i_good_array);
				
                nbticket = null;
				
            }
			
        }
        else
            /* nonblocking code*/
        {
            // Binds the caller's ticket to the handle before queuing the worker.
            nbticket.server_handle = server_handle;
				
            server_handle.addFunction (new trpc_nonblocking_ADDRESS_query_api_version(this, 
                                                                                      server_handle,
                                                                                      major_version,
                                                                                      minor_version,
                                                                                      nbticket,
                                                                                      trpc_use_backwards));	
            trpc_nb_thread_data = null;						
        }		
		
    }



    /*	====================================================
     *	ADDRESS_client_api_version  :
     *	---------------------------------------------------- */
    public static class trpc_nonblocking_ADDRESS_client_api_version extends Thread
    {

        /**
         * No handle field is kept, because this call is answered locally.
         */
        int [] major_version = null;
        int [] minor_version = null;
        HarmonyNBTicket nbticket =null;
        int trpc_use_backwards = 0;

        private final HarmonyADDRESS  owner ;
		
        public trpc_nonblocking_ADDRESS_client_api_version(
                                                           HarmonyADDRESS  owner,
                                                           int [] major_version,
                                                           int [] minor_version,
                                                           HarmonyNBTicket nbticket,
                                                           int trpc_use_backwards)
        {
            // Every call creates a new thread object, and all of them carry this same name.
            super ("trpc_nonblocking_ADDRESS_client_api_version_thread") ;
            this.owner = owner;
            this.major_version = major_version;
            this.minor_version = minor_version;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }
		
        /**
         * Only the ticket reference is cleared. The version arrays belong to the caller.
         */
        public void free()
        {
            this.nbticket = null;
        }
		
		
        /**
         * With trpc_use_backwards at 0, which is the only value client_api_version passes, run
         * calls the local leaf method; otherwise it goes to the bridge. Either way the ticket is
         * signalled afterwards.
         */
        public void run()
        {
			
            if (trpc_use_backwards == 0) 
            {
                owner.trpc_blocking_ADDRESS_client_api_version(major_version, minor_version, nbticket);
            }
            else
                new BridgeADDRESS().client_api_version(major_version, minor_version, nbticket);
			
            if (nbticket != null)
            {
                nbticket.finished();
            }
			
            free();
            return ;
        }
    }
	
	
    /**
     * Reports the version of this client code rather than the server's. Blocking mode waits on a
     * private ticket; nonblocking mode starts a worker directly.
     */
    public void  client_api_version(int[] major_version,
                                    int[] minor_version,
                                    HarmonyNBTicket nbticket)
    {
        // Stays 0 in this method because no handle is available to consult, so the blocking branch
        // below is always the one taken.
        int trpc_use_backwards = 0;
        trpc_nonblocking_ADDRESS_client_api_version trpc_nb_thread_data ;
		


        // A null ticket selects blocking mode, which still runs the leaf on a worker thread and
        // waits on a private ticket.
        if (nbticket == null)
            /*blocking model*/
        {
            if (trpc_use_backwards == 0) 
            {
                nbticket = new HarmonyNBTicket();
                trpc_nb_thread_data = new 
                    trpc_nonblocking_ADDRESS_client_api_version(this, major_version, minor_version, 
                                                                nbticket, trpc_use_backwards);
				
                trpc_nb_thread_data.start();
		
                nbticket.block();
                nbticket.cancel();
                trpc_nb_thread_data = null;
				
                double [] i_final_result = new double[1];
                int [] i_entry_result = new int[1];
                int [] i_good_array = new int[1];
				
                // check_progress is called, but none of its results is used.
                nbticket.check_progress(i_final_result, i_entry_result, i_good_array);
				
                nbticket = null;
				
            }
			
        }
        else
            /* nonblocking code*/
        {
            // There is no server, so the caller's ticket is bound to a null handle.
            nbticket.server_handle = null;
				
            // With no handle queue available, the worker is created here and started directly with
            // start(), unlike the server-bound calls.
            trpc_nb_thread_data = new 
                trpc_nonblocking_ADDRESS_client_api_version(this, major_version, minor_version,
                                                            nbticket, trpc_use_backwards);				
            trpc_nb_thread_data.start();						
            trpc_nb_thread_data = null;
        }		
		
    }
	
    /* Leaf functions.
     */
    void trpc_blocking_ADDRESS_client_api_version (int[] major_version,
                                                   int[] minor_version,
                                                   HarmonyNBTicket nbticket)
    {

        // Writes the fixed client version 1.3 into element 0 of each array. Both arrays must be
        // non-null and non-empty, since they are written without checks.
        major_version [0] =  1 ;
        minor_version [0] =  3 ;
		
    }
    /* /Leaf functions.  */


	
}
