/*
 * Client-side stubs that pack arguments into a byte vector, send each one as a named remote call
 * through the socket of a HarmonyServerHandle, and unpack the returned status and out-parameters
 * into caller-supplied holders. Each operation has three parts. A trpc_blocking_ method does the
 * wire work while holding the handle's fish_state_mutex. A Thread subclass runs either that method
 * or the matching BridgeL10N call and reports the result to a HarmonyNBTicket. A public entry
 * method picks the path: callers without a ticket wait on a private ticket, and callers with a
 * ticket get the thread queued through addFunction. openSession fills the HarmonySessionHandle
 * whose server_handle and secure_handle the session-based calls then read.
 */
package com.brirolor.harmony_efi_color;

import com.brirolor.harmony_bridge.BridgeL10N;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

/**
 * Has no fields of its own. The nested thread classes keep a reference to an instance only so that
 * they can call back into its blocking stubs, so one instance can serve many concurrent calls.
 */
public class HarmonyL10N
{

/**
 * Sends "L10N_openSession" with the three strings and a flag for handle, and returns the server's
 * int32 status. On success it stores the secure_handle sent back by the server into handle. It
 * returns 0 without sending anything when server_handle is null, and returns -3 when the reply
 * length does not match what was decoded. Out-values arrive only through handle, so handle must
 * outlive the call when it runs on a thread.
 */
public int trpc_blocking_L10N_openSession(HarmonyServerHandle server_handle, byte[] devicename, byte[] locale, byte[] encoding, HarmonySessionHandle handle, HarmonyNBTicket nbticket)
    {
    int input_vector_length = 0;
    int input_index = 0;
    int output_vector_length = 0;
    int output_index = 0;
    byte[] input_vector = null, output_vector = null;
    int returnval = 0;

    // Flag byte written in front of every present value; a null value is sent as a single 0 byte
    // instead, and the server follows the same rule in its reply.
    int database_pointer = 0x10;

    HarmonyServerHandle s = server_handle;
    // A null server handle ends the call before the lock is taken, so nothing is sent and the
    // caller sees 0.
    if( server_handle==null )
    {
        return returnval;
    }
    // Encoding, the remote call and decoding all happen under this per-server mutex, so two stubs
    // sharing a server handle never interleave their counter reads and calls.
    synchronized (s.fish_state_mutex)
        {
        // The counter is read inside the lock and passed unchanged to trpc_call below, so the
        // value sent matches this exact request.
        long fish_state = EFRPCUtility.getFishCounter( s );
        int trpc_version = server_handle.trpc_version;
        int encrypt      = server_handle.encrypt;
        boolean use_NULL_terminator = server_handle.zero_terminator;

        // a vector with all subparameters as vectors is their total length

        // in parameter devicename
        input_vector_length += 1;
        // A present string costs its flag byte, bytestrlen bytes and one terminator byte. With
        // devicename "abc", locale "de" and encoding null the total is (1+3+1) + (1+2+1) + 1 + 1 =
        // 11, where the last 1 is the flag byte for handle.
        if( devicename!=null )
            {input_vector_length += EFRPCUtility.bytestrlen( devicename )+1;}

        // in parameter locale
        input_vector_length += 1;
        if( locale!=null )
            {input_vector_length += EFRPCUtility.bytestrlen( locale )+1;}

        // in parameter encoding
        input_vector_length += 1;
        if( encoding!=null )
            {input_vector_length += EFRPCUtility.bytestrlen( encoding )+1;}

        // inout parameter handle
        input_vector_length += 1;

        // The flag bytes alone add 4, so the sum is always positive here and the vector is always
        // allocated before it is written.
        if( input_vector_length>0 )
            {input_vector = new byte[input_vector_length];}

        // Only a flag byte is sent for handle; its secure_handle is not sent on open. A null
        // handle is also marked here so that the remote call is skipped later with an error code
        // instead of being sent.
        int resp_handle_not_valid = 0;
        if( handle==null )
            {input_vector[input_index++] = 0; resp_handle_not_valid = 1;}
        else {input_vector[input_index++] = (byte)database_pointer;}

        //encoding
        if( encoding==null )
            {input_vector[input_index++] = 0;}
        else {
             // The wire order is handle, encoding, locale, devicename, which is the reverse of the
             // parameter list, so any change to one side must keep this order. The order of the
             // length sum above does not matter because only the total is used.
             input_vector[input_index++] = (byte)database_pointer;
             int lenenc = EFRPCUtility.bytestrlen( encoding );
             System.arraycopy( encoding, 0, input_vector, input_index, lenenc );

             // With trpc_version 10 or higher and encrypt set to 1, the terminator is written
             // first so that the encryptByte loop covers it too. Both branches advance input_index
             // by the string length plus one, so the length computed above holds in either mode.
             // For example, locale "de" moves the index by 3.
             if( trpc_version>=10 && encrypt==1 ){
                 //FishCoding
                 input_vector[input_index+lenenc] = 0;
                 for( int i=input_index; i<(input_index+lenenc+1); i++) input_vector[i] = EFRPCUtility.encryptByte( input_vector[i], server_handle );
                 input_index += lenenc+1;
             } else {
                 //TRPC Standard
                 input_index += lenenc;
                 input_vector[input_index++] = 0;
             }
        }

        //locale
        if( locale==null )
            {input_vector[input_index++] = 0;}
        else {
             input_vector[input_index++] = (byte)database_pointer;
             int lenlocale = EFRPCUtility.bytestrlen( locale );
             System.arraycopy( locale, 0, input_vector, input_index, lenlocale );

             if( trpc_version>=10 && encrypt==1 ){
                 //FishCoding
                 input_vector[input_index+lenlocale] = 0;
                 for( int i=input_index; i<(input_index+lenlocale+1); i++) input_vector[i] = EFRPCUtility.encryptByte( input_vector[i], server_handle );
                 input_index += lenlocale+1;
             } else {
                 //TRPC Standard
                 input_index += lenlocale;
                 input_vector[input_index++] = 0;
             }
        }

        //devicename
        if( devicename==null )
            {input_vector[input_index++] = 0;}
        else {
             // Devicename is the last value written, so after it input_index should equal
             // input_vector_length; with the example above it ends at 11.
             input_vector[input_index++] = (byte)database_pointer;
             int lendevicename = EFRPCUtility.bytestrlen( devicename );
             System.arraycopy( devicename, 0, input_vector, input_index, lendevicename );

             if( trpc_version>=10 && encrypt==1 ){
                 //FishCoding
                 input_vector[input_index+lendevicename] = 0;
                 for( int i=input_index; i<(input_index+lendevicename+1); i++) input_vector[i] = EFRPCUtility.encryptByte( input_vector[i], server_handle );
                 input_index += lendevicename+1;
             } else {
                 //TRPC Standard
                 input_index += lendevicename;
                 input_vector[input_index++] = 0;
             }
        }

        // A mismatch is only logged; the vector is still sent, so a wrong length computation shows
        // up first as a server-side failure.
        if( input_index!=input_vector_length )
            {System.err.println("L10N_openSession: ERROR: input_index "+input_index+" != input_length "+input_vector_length);}

        int index = 0;
        // The code travels in a one-element array so that trpc_call can write its own error code
        // back into it; index stays 0 throughout.
        int rpcerr[] = new int[1]; rpcerr[0] = 0;
        // The -89 set for a missing handle can be overwritten by the -88 set below when there is
        // also no socket. Either nonzero code keeps trpc_call from running.
        if( resp_handle_not_valid!=0 )
            {rpcerr[index] = -89; output_vector = null;}
        if( server_handle.m_socket==null )
            {rpcerr[index] = -88;        output_vector = null;}
        if( rpcerr[index]==0 )
            {output_vector = server_handle.m_socket.trpc_call("L10N_openSession", input_vector, rpcerr, trpc_version, 1, 0, server_handle.timeout, 0, fish_state, nbticket);}
        // A null reply with no negative code from trpc_call is turned into -1030, so every failed
        // call leaves a negative value in rpcerr[0].
        if( output_vector!=null ){
            output_vector_length = output_vector.length;
        } else {
            if( rpcerr[index]>=0 )
            rpcerr[index] = -1030;
        }
        // Copying the negative code into output_vector_length makes the decode block below fail
        // its >=0 test, so on any error returnval keeps its initial 0.
        if( rpcerr[index]<0 )
        {output_vector_length = rpcerr[index];}

        //output
        if( handle!=null )
            {handle.server_handle = server_handle;}

        // The reply is a 4-byte status, then a flag byte for handle, then a 4-byte secure_handle
        // if that flag is nonzero. A 9-byte reply with a nonzero flag decodes as 4 + 1 + 4 = 9 and
        // passes the length check.
        if( output_vector_length>=0 ){
//returned value
        returnval = EFRPCUtility.bufferToint32( output_vector, output_index, trpc_version, server_handle, encrypt);


        output_index += 4;
//inout parameter handle
            if( output_vector[output_index++]==0 )
                { } //nothing to do for parameter handle
            else {
            // This is the value that closeSession, loadDictionary and getString later send as the
            // session identifier. The write assumes handle is non-null, which holds because a null
            // handle never reaches a reply.
            handle.secure_handle = EFRPCUtility.bufferToint32( output_vector, output_index, trpc_version, server_handle, encrypt);


            output_index += 4;
        }

    // Any difference between bytes consumed and bytes received replaces the server's status with
    // -3, even if the server reported success.
    if( output_index!=output_vector_length )
    {
        System.err.println("L10N_openSession: ERROR: output_index "+output_index+" != output_length "+output_vector_length);
        returnval = -3;
    }
    }
        }
    return returnval;
    }

/**
 * Carries the openSession arguments to a worker thread. It runs either the blocking stub or the
 * BridgeL10N version and then reports the result through nbticket.
 */
public static class trpc_nonblocking_L10N_openSession extends Thread
    {
    HarmonyServerHandle       server_handle;
    byte[]  devicename;
    byte[]  locale;
    byte[]  encoding;
    HarmonySessionHandle        handle;
    HarmonyNBTicket           nbticket;
    /*Must not delete this */
    private final HarmonyL10N owner;

    /**
     * 0 selects trpc_blocking_L10N_openSession, and any other value selects
     * BridgeL10N.openSession. The entry method sets it to 1 when server_handle.backwards is true.
     */
    int trpc_use_backwards;

    public trpc_nonblocking_L10N_openSession( HarmonyL10N this_owner, HarmonyServerHandle pserver_handle, byte[] pdevicename, byte[] plocale, byte[] pencoding, HarmonySessionHandle phandle, HarmonyNBTicket pnbticket, int trpc_backwards_compatible )
       {
       super( "trpc_nonblocking_L10N_openSession_thread" );
       owner = this_owner;
       server_handle = pserver_handle;
       devicename = pdevicename;
       locale = plocale;
       encoding = pencoding;
       handle = phandle;
       nbticket = pnbticket;

       trpc_use_backwards = trpc_backwards_compatible;
       }

    /**
     * Drops the argument references once the call is finished, so a thread object that is still
     * referenced elsewhere does not keep the caller's arrays and handles reachable.
     */
    public void free()
       {
       this.server_handle = null; this.devicename = null; this.locale = null; this.encoding = null; this.handle = null; this.nbticket = null;
       }

    /**
     * finished must be called before free, because free nulls nbticket and the result would then
     * have nowhere to go.
     */
    public void run()
       {
       int retval = 0;
       if( trpc_use_backwards==0 )
           retval = owner.trpc_blocking_L10N_openSession( server_handle, devicename, locale, encoding, handle, nbticket );
       else retval = (new BridgeL10N()).openSession( server_handle, devicename, locale, encoding, handle, nbticket );

       if( nbticket!=null ) {nbticket.finished( retval );}
       this.free();
       }
    }

/**
 * Chooses how openSession runs. With no ticket and backwards set, BridgeL10N runs on the caller's
 * thread. With no ticket otherwise, a worker thread runs and the caller waits for it. With a
 * ticket, the thread is queued on server_handle and 0 is returned at once.
 */
public int openSession( HarmonyServerHandle server_handle, byte[] devicename, byte[] locale, byte[] encoding, HarmonySessionHandle handle, HarmonyNBTicket nbticket )
    {
    int returnval = 0;

    int trpc_use_backwards = 0;
    boolean outfirst = false;
    // The bridge path is chosen only when a server handle exists and its backwards flag is true; a
    // null server_handle keeps the direct stub, which then returns 0.
    if( server_handle!=null && !outfirst && server_handle.backwards==true )
        trpc_use_backwards = 1;

    if( !outfirst )
      {
      //blocking call
      if( nbticket==null )
          {
                if( trpc_use_backwards!=0 )
                {

                    // Runs synchronously on the caller's thread; nbticket is null on this path, so
                    // the bridge gets no ticket.
                    BridgeL10N bridge_obj = new BridgeL10N();
                    returnval = bridge_obj.openSession( server_handle, devicename, locale, encoding, handle, nbticket );

                }
                else {
          // A private ticket lets the blocking call reuse the nonblocking machinery: the worker
          // thread reports into it and this thread waits on it.
          HarmonyNBTicket nbtick = new HarmonyNBTicket();
          trpc_nonblocking_L10N_openSession nblin = new trpc_nonblocking_L10N_openSession( this, server_handle, devicename, locale, encoding, handle, nbtick, trpc_use_backwards );
          nblin.start();

          // blockiere, solange der Client brav wartet, bis der Thread fertig ist
          nbtick.block();
          // cancel is called only after block has returned, and check_progress then reads the
          // outcome from the same ticket.
          nbtick.cancel();

          double    progress_return[] = new double[1];
          int       status_return[] = new int[1];
          int       error_return[] = new int[1];
          // The worker passed its return value to finished, and error_return[0] read back here is
          // what the blocking call returns; progress and status are read but not used.
          nbtick.check_progress( progress_return, status_return, error_return );
          nbtick = null;
          returnval = error_return[0];
          }
          }
      else {
           // The caller's ticket records the server handle, and the worker is queued through
           // addFunction rather than started here, so its result reaches the caller only through
           // that ticket.
           nbticket.server_handle = server_handle;

//queue the nonblocking call on the server handle
           server_handle.addFunction( new trpc_nonblocking_L10N_openSession( this, server_handle, devicename, locale, encoding, handle, nbticket, trpc_use_backwards ) );
           }
      }

    // Holds 0 for the queued path and the bridge or worker result for the blocking paths.
    return returnval;
    }

/**
 * Sends "L10N_closeSession" with the flag byte 0x10 followed by the 4-byte secure_handle of
 * handle, a 5-byte request. It returns the server's int32 status and stores a new secure_handle if
 * the server sends one back. It returns 0 without sending anything when handle.server_handle is
 * null.
 */
public int trpc_blocking_L10N_closeSession(HarmonySessionHandle handle, HarmonyNBTicket nbticket)
    {
    int input_vector_length = 0;
    int input_index = 0;
    int output_vector_length = 0;
    int output_index = 0;
    byte[] input_vector = null, output_vector = null;
    int returnval = 0;

    // handle is dereferenced here, so a null handle cannot reach the null checks further down;
    // callers must pass a non-null handle.
    HarmonyServerHandle s = handle.server_handle;
    if( handle.server_handle==null )
    {
        return returnval;
    }
    synchronized (s.fish_state_mutex)
        {
        long fish_state = EFRPCUtility.getFishCounter( s );
        int trpc_version = handle.server_handle.trpc_version;
        int encrypt      = handle.server_handle.encrypt;
        boolean use_NULL_terminator = handle.server_handle.zero_terminator;

        // a vector with all subparameters as vectors is their total length

        // in/out parameter handle
        input_vector_length += 1;

        // A present handle adds 4 bytes for secure_handle to its flag byte, giving 1 + 4 = 5.
        if( handle!=null )
           {input_vector_length += 4;}

        if( input_vector_length>0 )
            {input_vector = new byte[input_vector_length];}

        int resp_handle_not_valid = 0;
        if( handle==null )
        {
            resp_handle_not_valid = 1;}

        if( handle==null )
            {input_vector[input_index++] = 0;}
        else {
             // int32ToBuffer writes the 4 bytes using the same version and encrypt settings as the
             // rest of the call, and the index is advanced by hand afterwards.
             input_vector[input_index++] = 0x10;

             EFRPCUtility.int32ToBuffer( input_vector, input_index, handle.secure_handle, trpc_version, s, encrypt );
            input_index += 4;
        }
        if( input_index!=input_vector_length )
            {System.err.println("L10N_closeSession: ERROR: input_index "+input_index+" != input_length "+input_vector_length);}

        int index = 0;
        int rpcerr[] = new int[1]; rpcerr[0] = 0;
        if( resp_handle_not_valid!=0 )
            {rpcerr[index] = -89; output_vector = null;}
        // All server state is read through the session handle's server_handle, which openSession
        // set, so the session must have been opened through this code or filled in another way.
        if( handle.server_handle.m_socket==null )
            {rpcerr[index] = -88;        output_vector = null;}
        if( rpcerr[index]==0 )
            {output_vector = handle.server_handle.m_socket.trpc_call("L10N_closeSession", input_vector, rpcerr, trpc_version, 1, 0, handle.server_handle.timeout, 0, fish_state, nbticket);}
        if( output_vector!=null ){
            output_vector_length = output_vector.length;
        } else {
            if( rpcerr[index]>=0 )
            rpcerr[index] = -1030;
        }
        if( rpcerr[index]<0 )
        {output_vector_length = rpcerr[index];}

        //output
        if( handle!=null )
            {handle.server_handle = handle.server_handle;}

        // The reply has the same layout as for openSession: a 4-byte status, a flag, and an
        // optional 4-byte secure_handle, which overwrites the one just sent.
        if( output_vector_length>=0 ){
//returned value
        returnval = EFRPCUtility.bufferToint32( output_vector, output_index, trpc_version, s, encrypt);


        output_index += 4;
//inout parameter handle
            if( output_vector[output_index++]==0 )
                { } //nothing to do for parameter handle
            else {
            handle.secure_handle = EFRPCUtility.bufferToint32( output_vector, output_index, trpc_version, s, encrypt);


            output_index += 4;
        }

    if( output_index!=output_vector_length )
    {
        // A length mismatch is logged and turns the result into -3, even when the server reported
        // success.
        System.err.println("L10N_closeSession: ERROR: output_index "+output_index+" != output_length "+output_vector_length);
        returnval = -3;
    }
    }
        }
    return returnval;
    }

/**
 * Worker for closeSession; it holds only the session handle and ticket, because the server handle
 * is read from the session.
 */
public static class trpc_nonblocking_L10N_closeSession extends Thread
    {
    HarmonySessionHandle        handle;
    HarmonyNBTicket           nbticket;
    /*Must not delete this */
    private final HarmonyL10N owner;

    int trpc_use_backwards;

    /**
     * trpc_backwards_compatible is stored as trpc_use_backwards and picks between the blocking
     * stub and BridgeL10N.closeSession when run executes.
     */
    public trpc_nonblocking_L10N_closeSession( HarmonyL10N this_owner, HarmonySessionHandle phandle, HarmonyNBTicket pnbticket, int trpc_backwards_compatible )
       {
       super( "trpc_nonblocking_L10N_closeSession_thread" );
       owner = this_owner;
       handle = phandle;
       nbticket = pnbticket;

       trpc_use_backwards = trpc_backwards_compatible;
       }

    public void free()
       {
       this.handle = null; this.nbticket = null;
       }

    /**
     * Runs the chosen call, hands its result to the ticket, and only then clears the fields, so
     * the ticket is still set when finished is called.
     */
    public void run()
       {
       int retval = 0;
       if( trpc_use_backwards==0 )
           retval = owner.trpc_blocking_L10N_closeSession( handle, nbticket );
       else retval = (new BridgeL10N()).closeSession( handle, nbticket );

       if( nbticket!=null ) {nbticket.finished( retval );}
       this.free();
       }
    }

/**
 * Dispatches closeSession in the same three ways as openSession. The backwards flag and the queue
 * target both come from handle.server_handle, so handle must be non-null.
 */
public int closeSession( HarmonySessionHandle handle, HarmonyNBTicket nbticket )
    {
    int returnval = 0;

    int trpc_use_backwards = 0;
    boolean outfirst = false;
    // Reading handle.server_handle here means a null handle fails before any dispatch happens.
    if( handle.server_handle!=null && !outfirst && handle.server_handle.backwards==true )
        trpc_use_backwards = 1;

    if( !outfirst )
      {
      //blocking call
      if( nbticket==null )
          {
                if( trpc_use_backwards!=0 )
                {

                    BridgeL10N bridge_obj = new BridgeL10N();
                    returnval = bridge_obj.closeSession( handle, nbticket );

                }
                else {
          HarmonyNBTicket nbtick = new HarmonyNBTicket();
          trpc_nonblocking_L10N_closeSession nblin = new trpc_nonblocking_L10N_closeSession( this, handle, nbtick, trpc_use_backwards );
          nblin.start();

          // blockiere, solange der Client brav wartet, bis der Thread fertig ist
          nbtick.block();
          nbtick.cancel();

          double    progress_return[] = new double[1];
          int       status_return[] = new int[1];
          int       error_return[] = new int[1];
          nbtick.check_progress( progress_return, status_return, error_return );
          nbtick = null;
          returnval = error_return[0];
          }
          }
      else {
           nbticket.server_handle = handle.server_handle;

//queue the nonblocking call on the server handle
           trpc_nonblocking_L10N_closeSession nblin = new trpc_nonblocking_L10N_closeSession( this, handle, nbticket, trpc_use_backwards );
           // The worker is queued on the server handle the session belongs to, so it runs in that
           // server's queue with its other calls.
           handle.server_handle.addFunction( nblin );
           }
      }

    return returnval;
    }

/**
 * Sends "L10N_loadDictionary" for one domain and receives a count and a list of strings. The list
 * goes into entries[0] and the count into entries_dimension_1_size[0]. The returned value is the
 * server's int32 status, 0 when there is no server handle, or -3 when the reply is too short for
 * the count or has the wrong length. Each holder array, when non-null, must have at least one
 * element.
 */
public int trpc_blocking_L10N_loadDictionary(HarmonySessionHandle handle, byte[] domain, byte[][][] entries, int[] entries_dimension_1_size, HarmonyNBTicket nbticket)
    {
    int input_vector_length = 0;
    int input_index = 0;
    int output_vector_length = 0;
    int output_index = 0;
    byte[] input_vector = null, output_vector = null;
    int returnval = 0;

    int database_pointer = 0x10;

    // The session's server handle supplies the socket, version, encrypt setting and lock for the
    // whole call.
    HarmonyServerHandle s = handle.server_handle;
    if( handle.server_handle==null )
    {
        return returnval;
    }
    synchronized (s.fish_state_mutex)
        {
        long fish_state = EFRPCUtility.getFishCounter( s );
        int trpc_version = handle.server_handle.trpc_version;
        int encrypt      = handle.server_handle.encrypt;
        boolean use_NULL_terminator = handle.server_handle.zero_terminator;

        // a vector with all subparameters as vectors is their total length

        // in/out parameter handle (sent without pointer flag)
        input_vector_length += 4;

        // in parameter domain
        input_vector_length += 1;
        // With domain "ui" the request length is 4 for the raw handle + (1 + 2 + 1) for domain + 1
        // + 1 for the two out flags = 10.
        if( domain!=null )
            {input_vector_length += EFRPCUtility.bytestrlen( domain )+1;}

        // vector-wrapper for entries
        input_vector_length += 1;

        // out parameter entries_dimension_1_size
        input_vector_length += 1;

        if( input_vector_length>0 )
            {input_vector = new byte[input_vector_length];}

        int resp_handle_not_valid = 0;

        // out parameter entries_dimension_1_size
        if( entries_dimension_1_size==null )
            input_vector[input_index++] = 0;
        else {
            // Wire order is the size flag, the entries flag, the domain, and finally the raw
            // secure_handle, which has no flag byte in front of it.
            input_vector[input_index++] = 0x10;
        }

        // vector-wrapper for entries begin
        if( entries==null )
            {input_vector[input_index++] = 0;}
        else {
            input_vector[input_index++] = 0x10;
        }

        // in parameter domain
        if( domain==null )
            {input_vector[input_index++] = 0;}
        else {
             // Same string rule as in openSession: a flag byte, the bytes, and one terminator,
             // with the terminator included in the encryption when encryption is on.
             input_vector[input_index++] = (byte)database_pointer;
             int lendomain = EFRPCUtility.bytestrlen( domain );
             System.arraycopy( domain, 0, input_vector, input_index, lendomain );

             if( trpc_version>=10 && encrypt==1 ){
                 //FishCoding
                 input_vector[input_index+lendomain] = 0;
                 for( int i=input_index; i<(input_index+lendomain+1); i++) input_vector[i] = EFRPCUtility.encryptByte( input_vector[i], s );
                 input_index += lendomain+1;
             } else {
                 //TRPC Standard
                 input_index += lendomain;
                 input_vector[input_index++] = 0;
             }
        }

        // The session identifier is written as the last 4 bytes with no flag byte, matching the 4
        // bytes counted at the start of the length sum.
        EFRPCUtility.int32ToBuffer( input_vector, input_index, handle.secure_handle, trpc_version, s, encrypt );
        input_index += 4;

        if( input_index!=input_vector_length )
            {System.err.println("L10N_loadDictionary: ERROR: input_index "+input_index+" != input_length "+input_vector_length);}

        int index = 0;
        int rpcerr[] = new int[1]; rpcerr[0] = 0;
        if( resp_handle_not_valid!=0 )
            {rpcerr[index] = -89; output_vector = null;}
        if( handle.server_handle.m_socket==null )
            {rpcerr[index] = -88;        output_vector = null;}
        if( rpcerr[index]==0 )
            {output_vector = handle.server_handle.m_socket.trpc_call("L10N_loadDictionary", input_vector, rpcerr, trpc_version, 1, 0, handle.server_handle.timeout, 0, fish_state, nbticket);}
        if( output_vector!=null ){
            output_vector_length = output_vector.length;
        } else {
            if( rpcerr[index]>=0 )
            rpcerr[index] = -1030;
        }
        if( rpcerr[index]<0 )
        {output_vector_length = rpcerr[index];}

        // The reply is a 4-byte status, a flag with a 4-byte count, and a flag followed by the
        // entries. With a count of 2 and trpc_version 2 or higher, each entry adds one flag byte
        // plus the bytes bufferToString reports.
        if( output_vector_length>=0 ){
//returned value
        returnval = EFRPCUtility.bufferToint32( output_vector, output_index, trpc_version, s, encrypt);


        output_index += 4;
        // Holds the entry count for the entries block below; it stays 0 when the server sends no
        // count, so no entries are read in that case.
        int entries_count = 0;
//out parameter entries_dimension_1_size
        if( entries_dimension_1_size!=null ){
            // Assigning null here only rebinds the local parameter; the caller's array keeps
            // whatever it held before.
            if( output_vector[output_index++]==0 ) {entries_dimension_1_size = null;}
            else {
            // The count goes both to the caller's holder and to entries_count, which drives the
            // loop that reads the entries.
            entries_count = entries_dimension_1_size[0] = EFRPCUtility.bufferToint32( output_vector, output_index, trpc_version, s, encrypt);
            output_index += 4;
        }
        } else
            if( output_vector[output_index++]!=0 )
            {
            // The count is still decoded when the caller passed no holder for it, because the
            // entries that follow cannot be walked without it.
            entries_count = EFRPCUtility.bufferToint32( output_vector, output_index, trpc_version, s, encrypt);
            output_index += 4;
            }
//out parameter entries_dimension_1_size end

//out parameter entries
        if( entries!=null ){
            // The count was read in the block above and is kept in entries_count.
            if( output_vector[output_index++]==0 )
                        entries[0] = null;
                    else if( entries_count>output_vector_length-output_index )
                        {entries[0] = null; returnval = -3;}
                    else {
                        // Reached only when the count does not exceed the bytes left after the
                        // entries flag. A count above that leaves entries[0] null and the result
                        // at -3. A count of 0 or less also leaves entries[0] null, and the loops
                        // then do nothing.
                        if( entries_count<=0 )
                            {entries[0] = null;}
                            else                   {entries[0] = new byte[entries_count][];}
                        // entriesarray points at the same array as entries[0], so filling it fills
                        // the caller's result.
                        byte [][] entriesarray = entries[0];

                        for( int i=0; i<entries_count; i++ )
                        { }
                        for( int i=0; i<entries_count; i++ )
                        {
                        // Below trpc_version 2 the reply has no per-entry flag and every entry is
                        // read as present; from version 2 on, a 0 flag gives a null entry.
                        byte of_any_vector0 = (byte) 0x10; if( trpc_version>=2 ) {of_any_vector0 = output_vector[output_index++];}
                            if( of_any_vector0==0 )
                                entriesarray[i] = null;
                            else {
                        int strbuffer_vector_length2[] = new int[1];

            // bufferToString returns the decoded bytes and reports in strbuffer_vector_length2[0]
            // how many reply bytes it consumed, which is what moves output_index past this entry.
            byte[] strbuffer2 = EFRPCUtility.bufferToString( output_vector, output_index, use_NULL_terminator, trpc_version, s, strbuffer_vector_length2, encrypt);
            entriesarray[i] = strbuffer2;
            output_index += strbuffer_vector_length2[0];
                        }
                        }
                    }
        } else
            if( output_vector[output_index++]!=0 )
            {
            // When the caller passed no entries holder, each entry is still parsed only to move
            // output_index. The extra output_index bound stops the walk at the end of the reply.
            for( int i=0; i<entries_count && output_index<output_vector_length; i++ )
            {
            byte of_any_vector0 = (byte) 0x10; if( trpc_version>=2 ) {of_any_vector0 = output_vector[output_index++];}
                if( of_any_vector0!=0 )
                {
            int strbuffer_vector_length2[] = new int[1];
            EFRPCUtility.bufferToString( output_vector, output_index, use_NULL_terminator, trpc_version, s, strbuffer_vector_length2, encrypt);
            output_index += strbuffer_vector_length2[0];
                }
            }
            }
//out parameter entries end

    if( output_index!=output_vector_length )
    {
        System.err.println("L10N_loadDictionary: ERROR: output_index "+output_index+" != output_length "+output_vector_length);
        // A decode that consumed more or fewer bytes than were received gives -3, whatever the
        // server's status was.
        returnval = -3;
    }
    }
        }
    return returnval;
    }

/**
 * Worker for loadDictionary. The holders it carries are filled in by the stub on this thread, so
 * the caller must not read them until the ticket reports that the call has finished.
 */
public static class trpc_nonblocking_L10N_loadDictionary extends Thread
    {
    HarmonySessionHandle        handle;
    byte[]  domain;
    byte[][][]  entries;
    int[] entries_dimension_1_size;
    HarmonyNBTicket           nbticket;
    /*Must not delete this */
    private final HarmonyL10N owner;

    int trpc_use_backwards;

    public trpc_nonblocking_L10N_loadDictionary( HarmonyL10N this_owner, HarmonySessionHandle phandle, byte[] pdomain, byte[][][] pentries, int[] pentries_dimension_1_size, HarmonyNBTicket pnbticket, int trpc_backwards_compatible )
       {
       super( "trpc_nonblocking_L10N_loadDictionary_thread" );
       owner = this_owner;
       handle = phandle;
       domain = pdomain;
       entries = pentries;
       entries_dimension_1_size = pentries_dimension_1_size;
       nbticket = pnbticket;

       trpc_use_backwards = trpc_backwards_compatible;
       }

    public void free()
       {
       // Clears the argument references after the result has been reported; the holders themselves
       // keep what the stub wrote into them.
       this.handle = null; this.domain = null; this.entries = null; this.nbticket = null;
       }

    /**
     * The ticket is told the stub's or bridge's return value before free nulls the reference to
     * it.
     */
    public void run()
       {
       int retval = 0;
       if( trpc_use_backwards==0 )
           retval = owner.trpc_blocking_L10N_loadDictionary( handle, domain, entries, entries_dimension_1_size, nbticket );
       else retval = (new BridgeL10N()).loadDictionary( handle, domain, entries, entries_dimension_1_size, nbticket );

       if( nbticket!=null ) {nbticket.finished( retval );}
       this.free();
       }
    }

/**
 * Same dispatch as openSession. Without a ticket the holders are filled when this method returns;
 * with a ticket they are filled later on the worker thread.
 */
public int loadDictionary( HarmonySessionHandle handle, byte[] domain, byte[][][] entries, int[] entries_dimension_1_size, HarmonyNBTicket nbticket )
    {
    int returnval = 0;

    int trpc_use_backwards = 0;
    boolean outfirst = false;
    if( handle.server_handle!=null && outfirst==false && handle.server_handle.backwards==true )
        trpc_use_backwards = 1;

    if( outfirst!=true )
      {
      //blocking call
      if( nbticket==null )
          {
                if( trpc_use_backwards!=0 )
                {

                    BridgeL10N bridge_obj = new BridgeL10N();
                    returnval = bridge_obj.loadDictionary( handle, domain, entries, entries_dimension_1_size, nbticket );

                }
                else {
          // The private ticket is created fresh for each call and dropped afterwards, so
          // concurrent blocking calls do not share one.
          HarmonyNBTicket nbtick = new HarmonyNBTicket();
          trpc_nonblocking_L10N_loadDictionary nblin = new trpc_nonblocking_L10N_loadDictionary( this, handle, domain, entries, entries_dimension_1_size, nbtick, trpc_use_backwards );
          nblin.start();

          // blockiere, solange der Client brav wartet, bis der Thread fertig ist
          nbtick.block();
          nbtick.cancel();

          double    progress_return[] = new double[1];
          int       status_return[] = new int[1];
          int       error_return[] = new int[1];
          nbtick.check_progress( progress_return, status_return, error_return );
          nbtick = null;
          returnval = error_return[0];
          }
          }
      else {
           // handle.server_handle is both recorded on the ticket and used as the queue for the
           // worker.
           nbticket.server_handle = handle.server_handle;

//queue the nonblocking call on the server handle
           trpc_nonblocking_L10N_loadDictionary nblin = new trpc_nonblocking_L10N_loadDictionary( this, handle, domain, entries, entries_dimension_1_size, nbticket, trpc_use_backwards );
           handle.server_handle.addFunction( nblin );
           }
      }

    return returnval;
    }

/**
 * Sends "L10N_getString" with one key and the session identifier, and receives one string into
 * value[0]. It returns the server's int32 status, 0 when there is no server handle, or -3 on a
 * length mismatch. value may be null, in which case a returned string is parsed and dropped.
 */
public int trpc_blocking_L10N_getString(HarmonySessionHandle handle, byte[] key, byte[][] value, HarmonyNBTicket nbticket)
    {
    int input_vector_length = 0;
    int input_index = 0;
    int output_vector_length = 0;
    int output_index = 0;
    byte[] input_vector = null, output_vector = null;
    int returnval = 0;

    int database_pointer = 0x10;

    HarmonyServerHandle s = handle.server_handle;
    if( handle.server_handle==null )
    {
        return returnval;
    }
    synchronized (s.fish_state_mutex)
        {
        long fish_state = EFRPCUtility.getFishCounter( s );
        int trpc_version = handle.server_handle.trpc_version;
        int encrypt      = handle.server_handle.encrypt;
        boolean use_NULL_terminator = handle.server_handle.zero_terminator;

        // a vector with all subparameters as vectors is their total length

        // in/out parameter handle (sent without pointer flag)
        input_vector_length += 4;

        // in parameter key
        input_vector_length += 1;
        // With key "title" the request length is 4 for the raw handle + (1 + 5 + 1) for key + 1
        // for the value flag = 12.
        if( key!=null )
            {input_vector_length += EFRPCUtility.bytestrlen( key )+1;}

        // out parameter value
        input_vector_length += 1;

        if( input_vector_length>0 )
            {input_vector = new byte[input_vector_length];}

        int resp_handle_not_valid = 0;

        // out parameter value
        if( value==null )
            {input_vector[input_index++] = 0;}
        else {
            // The value flag tells the server whether the caller wants the string back; it goes
            // first, before the key.
            input_vector[input_index++] = (byte)database_pointer;
        }

        // in parameter key
        if( key==null )
            {input_vector[input_index++] = 0;}
        else {
             input_vector[input_index++] = (byte)database_pointer;
             int lenkey = EFRPCUtility.bytestrlen( key );
             System.arraycopy( key, 0, input_vector, input_index, lenkey );

             if( trpc_version>=10 && encrypt==1 ){
                 //FishCoding
                 input_vector[input_index+lenkey] = 0;
                 for( int i=input_index; i<(input_index+lenkey+1); i++) input_vector[i] = EFRPCUtility.encryptByte( input_vector[i], s );
                 input_index += lenkey+1;
             } else {
                 //TRPC Standard
                 input_index += lenkey;
                 input_vector[input_index++] = 0;
             }
        }

        // As in loadDictionary, the session identifier ends the request as 4 raw bytes with no
        // flag.
        EFRPCUtility.int32ToBuffer( input_vector, input_index, handle.secure_handle, trpc_version, s, encrypt );
        input_index += 4;

        if( input_index!=input_vector_length )
            {System.err.println("L10N_getString: ERROR: input_index "+input_index+" != input_length "+input_vector_length);}

        int index = 0;
        int rpcerr[] = new int[1]; rpcerr[0] = 0;
        if( resp_handle_not_valid!=0 )
            {rpcerr[index] = -89; output_vector = null;}
        if( handle.server_handle.m_socket==null )
            {rpcerr[index] = -88;        output_vector = null;}
        if( rpcerr[index]==0 )
            {output_vector = handle.server_handle.m_socket.trpc_call("L10N_getString", input_vector, rpcerr, trpc_version, 1, 0, handle.server_handle.timeout, 0, fish_state, nbticket);}
        if( output_vector!=null ){
            output_vector_length = output_vector.length;
        } else {
            if( rpcerr[index]>=0 )
            rpcerr[index] = -1030;
        }
        if( rpcerr[index]<0 )
        {output_vector_length = rpcerr[index];}

        // The reply is a 4-byte status, then a flag, then the string when that flag is nonzero.
        if( output_vector_length>=0 ){
//returned value
        returnval = EFRPCUtility.bufferToint32( output_vector, output_index, trpc_version, s, encrypt);


        output_index += 4;
//out parameter value
        if( value!=null ){
            // A 0 flag from the server sets value[0] to null, overwriting anything the caller had
            // left there.
            if( output_vector[output_index++]==0 ) {value[0] = null;}
            else {
        int strbuffer_vector_length1[] = new int[1];

            byte[] strbuffer1 = EFRPCUtility.bufferToString( output_vector, output_index, use_NULL_terminator, trpc_version, s, strbuffer_vector_length1, encrypt);
            value[0] = strbuffer1;
            output_index += strbuffer_vector_length1[0];
        }
        } else
            if( output_vector[output_index++]!=0 )
            {
            // When the caller passed no holder, the string is still parsed so that output_index
            // lands at the end of the reply and the length check can pass.
            int strbuffer_vector_length1[] = new int[1];
            EFRPCUtility.bufferToString( output_vector, output_index, use_NULL_terminator, trpc_version, s, strbuffer_vector_length1, encrypt);
            output_index += strbuffer_vector_length1[0];
            }
//out parameter value end

    if( output_index!=output_vector_length )
    {
        System.err.println("L10N_getString: ERROR: output_index "+output_index+" != output_length "+output_vector_length);
        returnval = -3;
    }
    }
        }
    return returnval;
    }

/**
 * Worker for getString; value is filled on this thread before the ticket is told the result.
 */
public static class trpc_nonblocking_L10N_getString extends Thread
    {
    HarmonySessionHandle        handle;
    byte[]  key;
    byte[][]  value;
    HarmonyNBTicket           nbticket;
    /*Must not delete this */
    private final HarmonyL10N owner;

    int trpc_use_backwards;

    public trpc_nonblocking_L10N_getString( HarmonyL10N this_owner, HarmonySessionHandle phandle, byte[] pkey, byte[][] pvalue, HarmonyNBTicket pnbticket, int trpc_backwards_compatible )
       {
       super( "trpc_nonblocking_L10N_getString_thread" );
       owner = this_owner;
       handle = phandle;
       key = pkey;
       value = pvalue;
       nbticket = pnbticket;

       trpc_use_backwards = trpc_backwards_compatible;
       }

    public void free()
       {
       this.handle = null; this.key = null; this.value = null; this.nbticket = null;
       }

    public void run()
       {
       int retval = 0;
       if( trpc_use_backwards==0 )
           retval = owner.trpc_blocking_L10N_getString( handle, key, value, nbticket );
       else retval = (new BridgeL10N()).getString( handle, key, value, nbticket );

       if( nbticket!=null ) {nbticket.finished( retval );}
       this.free();
       }
    }

/**
 * Same three-way dispatch as the other entry points, using handle.server_handle for the backwards
 * flag and as the queue.
 */
public int getString( HarmonySessionHandle handle, byte[] key, byte[][] value, HarmonyNBTicket nbticket )
    {
    int returnval = 0;

    int trpc_use_backwards = 0;
    boolean outfirst = false;
    if( handle.server_handle!=null && outfirst==false && handle.server_handle.backwards==true )
        trpc_use_backwards = 1;

    if( outfirst!=true )
      {
      //blocking call
      if( nbticket==null )
          {
                if( trpc_use_backwards!=0 )
                {

                    BridgeL10N bridge_obj = new BridgeL10N();
                    returnval = bridge_obj.getString( handle, key, value, nbticket );

                }
                else {
          HarmonyNBTicket nbtick = new HarmonyNBTicket();
          trpc_nonblocking_L10N_getString nblin = new trpc_nonblocking_L10N_getString( this, handle, key, value, nbtick, trpc_use_backwards );
          nblin.start();

          // blockiere, solange der Client brav wartet, bis der Thread fertig ist
          nbtick.block();
          nbtick.cancel();

          double    progress_return[] = new double[1];
          int       status_return[] = new int[1];
          int       error_return[] = new int[1];
          nbtick.check_progress( progress_return, status_return, error_return );
          nbtick = null;
          returnval = error_return[0];
          }
          }
      else {
           nbticket.server_handle = handle.server_handle;

//queue the nonblocking call on the server handle
           trpc_nonblocking_L10N_getString nblin = new trpc_nonblocking_L10N_getString( this, handle, key, value, nbticket, trpc_use_backwards );
           handle.server_handle.addFunction( nblin );
           }
      }

    return returnval;
    }

/**
 * Sends "L10N_encodeString" with a string and an encoding name directly on a server handle, with
 * no session, and receives the result bytes into encoded_string[0]. It returns the server's int32
 * status, 0 when server_handle is null, or -3 on a length mismatch.
 */
public int trpc_blocking_L10N_encodeString(HarmonyServerHandle server_handle, byte[] UTF8_string, byte[] encoding, byte[][] encoded_string, HarmonyNBTicket nbticket)
    {
    int input_vector_length = 0;
    int input_index = 0;
    int output_vector_length = 0;
    int output_index = 0;
    byte[] input_vector = null, output_vector = null;
    int returnval = 0;

    int database_pointer = 0x10;

    HarmonyServerHandle s = server_handle;
    if( server_handle==null )
    {
        return returnval;
    }
    synchronized (s.fish_state_mutex)
        {
        long fish_state = EFRPCUtility.getFishCounter( s );
        int trpc_version = server_handle.trpc_version;
        int encrypt      = server_handle.encrypt;
        boolean use_NULL_terminator = server_handle.zero_terminator;

        // a vector with all subparameters as vectors is their total length

        // in parameter UTF8_string
        input_vector_length += 1;
        // For a 5-byte UTF8_string and a 10-byte encoding the request length is (1 + 5 + 1) + (1 +
        // 10 + 1) + 1 for the out flag = 20.
        if( UTF8_string!=null )
            {input_vector_length += EFRPCUtility.bytestrlen( UTF8_string )+1;}

        // in parameter encoding
        input_vector_length += 1;
        if( encoding!=null )
            {input_vector_length += EFRPCUtility.bytestrlen( encoding )+1;}

        // out parameter encoded_string
        input_vector_length += 1;

        if( input_vector_length>0 )
            {input_vector = new byte[input_vector_length];}

        int resp_handle_not_valid = 0;

        // Wire order is the out flag, then encoding, then UTF8_string, which is again the reverse
        // of the parameter order.
        if( encoded_string==null )
            {input_vector[input_index++] = 0;}
        else {
            input_vector[input_index++] = (byte)database_pointer;
        }

        //encoding
        if( encoding==null )
            {input_vector[input_index++] = 0;}
        else {
             input_vector[input_index++] = (byte)database_pointer;
             int lenenc = EFRPCUtility.bytestrlen( encoding );
             System.arraycopy( encoding, 0, input_vector, input_index, lenenc );

             if( trpc_version>=10 && encrypt==1 ){
                 //FishCoding
                 input_vector[input_index+lenenc] = 0;
                 for( int i=input_index; i<(input_index+lenenc+1); i++) input_vector[i] = EFRPCUtility.encryptByte( input_vector[i], server_handle );
                 input_index += lenenc+1;
             } else {
                 //TRPC Standard
                 input_index += lenenc;
                 input_vector[input_index++] = 0;
             }
        }

        //UTF8_string
        if( UTF8_string==null )
            {input_vector[input_index++] = 0;}
        else {
             input_vector[input_index++] = (byte)database_pointer;
             int lenUTF8_string = EFRPCUtility.bytestrlen( UTF8_string );
             System.arraycopy( UTF8_string, 0, input_vector, input_index, lenUTF8_string );

             // The input string is sent with the same terminator and optional encryption rule as
             // the encoding name.
             if( trpc_version>=10 && encrypt==1 ){
                 //FishCoding
                 input_vector[input_index+lenUTF8_string] = 0;
                 for( int i=input_index; i<(input_index+lenUTF8_string+1); i++) input_vector[i] = EFRPCUtility.encryptByte( input_vector[i], server_handle );
                 input_index += lenUTF8_string+1;
             } else {
                 //TRPC Standard
                 input_index += lenUTF8_string;
                 input_vector[input_index++] = 0;
             }
        }

        if( input_index!=input_vector_length )
            {System.err.println("L10N_encodeString: ERROR: input_index "+input_index+" != input_length "+input_vector_length);}

        int index = 0;
        int rpcerr[] = new int[1]; rpcerr[0] = 0;
        if( resp_handle_not_valid!=0 )
            {rpcerr[index] = -89; output_vector = null;}
        if( server_handle.m_socket==null )
            {rpcerr[index] = -88;        output_vector = null;}
        if( rpcerr[index]==0 )
            {output_vector = server_handle.m_socket.trpc_call("L10N_encodeString", input_vector, rpcerr, trpc_version, 1, 0, server_handle.timeout, 0, fish_state, nbticket);}
        if( output_vector!=null ){
            output_vector_length = output_vector.length;
        } else {
            if( rpcerr[index]>=0 )
            rpcerr[index] = -1030;
        }
        if( rpcerr[index]<0 )
        {output_vector_length = rpcerr[index];}

        // The reply holds the status and one flagged string, decoded the same way as the value in
        // getString.
        if( output_vector_length>=0 ){
//returned value
        returnval = EFRPCUtility.bufferToint32( output_vector, output_index, trpc_version, s, encrypt);


        output_index += 4;
//out parameter encoded_string
        if( encoded_string!=null ){
            // A 0 flag sets encoded_string[0] to null, so callers should test for null rather than
            // for an empty array.
            if( output_vector[output_index++]==0 ) {encoded_string[0] = null;}
            else {
        int strbuffer_vector_length1[] = new int[1];

            byte[] strbuffer1 = EFRPCUtility.bufferToString( output_vector, output_index, use_NULL_terminator, trpc_version, s, strbuffer_vector_length1, encrypt);
            encoded_string[0] = strbuffer1;
            output_index += strbuffer_vector_length1[0];
        }
        } else
            if( output_vector[output_index++]!=0 )
            {
            // Without a caller holder, the string is parsed only to move output_index.
            int strbuffer_vector_length1[] = new int[1];
            EFRPCUtility.bufferToString( output_vector, output_index, use_NULL_terminator, trpc_version, s, strbuffer_vector_length1, encrypt);
            output_index += strbuffer_vector_length1[0];
            }
//out parameter encoded_string end

    if( output_index!=output_vector_length )
    {
        System.err.println("L10N_encodeString: ERROR: output_index "+output_index+" != output_length "+output_vector_length);
        returnval = -3;
    }
    }
        }
    return returnval;
    }

/**
 * Worker for encodeString; it carries the server handle itself, because this call is not tied to a
 * session.
 */
public static class trpc_nonblocking_L10N_encodeString extends Thread
    {
    HarmonyServerHandle       server_handle;
    byte[]  UTF8_string;
    byte[]  encoding;
    byte[][]  encoded_string;
    HarmonyNBTicket           nbticket;
    /*Must not delete this */
    private final HarmonyL10N owner;

    int trpc_use_backwards;

    public trpc_nonblocking_L10N_encodeString( HarmonyL10N this_owner, HarmonyServerHandle pserver_handle, byte[] pUTF8_string, byte[] pencoding, byte[][] pencoded_string, HarmonyNBTicket pnbticket, int trpc_backwards_compatible )
       {
       super( "trpc_nonblocking_L10N_encodeString_thread" );
       owner = this_owner;
       server_handle = pserver_handle;
       UTF8_string = pUTF8_string;
       encoding = pencoding;
       encoded_string = pencoded_string;
       nbticket = pnbticket;

       trpc_use_backwards = trpc_backwards_compatible;
       }

    public void free()
       {
       this.server_handle = null; this.UTF8_string = null; this.encoding = null; this.encoded_string = null; this.nbticket = null;
       }

    public void run()
       {
       int retval = 0;
       if( trpc_use_backwards==0 )
           retval = owner.trpc_blocking_L10N_encodeString( server_handle, UTF8_string, encoding, encoded_string, nbticket );
       else retval = (new BridgeL10N()).encodeString( server_handle, UTF8_string, encoding, encoded_string, nbticket );

       if( nbticket!=null ) {nbticket.finished( retval );}
       this.free();
       }
    }

/**
 * Without a ticket, the call runs on a worker thread, or directly through BridgeL10N when
 * backwards is set. With a ticket, it is queued on server_handle and 0 is returned at once.
 */
public int encodeString( HarmonyServerHandle server_handle, byte[] UTF8_string, byte[] encoding, byte[][] encoded_string, HarmonyNBTicket nbticket )
    {
    int returnval = 0;

    int trpc_use_backwards = 0;
    boolean outfirst = false;
    if( server_handle!=null && outfirst==false && server_handle.backwards==true )
        trpc_use_backwards = 1;

    if( outfirst!=true )
      {
      //blocking call
      if( nbticket==null )
          {
                if( trpc_use_backwards!=0 )
                {

                    BridgeL10N bridge_obj = new BridgeL10N();
                    returnval = bridge_obj.encodeString( server_handle, UTF8_string, encoding, encoded_string, nbticket );

                }
                else {
          HarmonyNBTicket nbtick = new HarmonyNBTicket();
          trpc_nonblocking_L10N_encodeString nblin = new trpc_nonblocking_L10N_encodeString( this, server_handle, UTF8_string, encoding, encoded_string, nbtick, trpc_use_backwards );
          nblin.start();

          // blockiere, solange der Client brav wartet, bis der Thread fertig ist
          nbtick.block();
          nbtick.cancel();

          double    progress_return[] = new double[1];
          int       status_return[] = new int[1];
          int       error_return[] = new int[1];
          nbtick.check_progress( progress_return, status_return, error_return );
          nbtick = null;
          returnval = error_return[0];
          }
          }
      else {
           nbticket.server_handle = server_handle;

//queue the nonblocking call on the server handle
           server_handle.addFunction( new trpc_nonblocking_L10N_encodeString( this, server_handle, UTF8_string, encoding, encoded_string, nbticket, trpc_use_backwards ) );
           }
      }

    return returnval;
    }

/**
 * Mirror of encodeString: it sends "L10N_decodeString" with the input bytes and an encoding name,
 * and receives the result into UTF8_string[0]. It returns the server's int32 status, 0 when
 * server_handle is null, or -3 on a length mismatch.
 */
public int trpc_blocking_L10N_decodeString(HarmonyServerHandle server_handle, byte[] encoded_string, byte[] encoding, byte[][] UTF8_string, HarmonyNBTicket nbticket)
    {
    int input_vector_length = 0;
    int input_index = 0;
    int output_vector_length = 0;
    int output_index = 0;
    byte[] input_vector = null, output_vector = null;
    int returnval = 0;

    int database_pointer = 0x10;

    HarmonyServerHandle s = server_handle;
    if( server_handle==null )
    {
        return returnval;
    }
    synchronized (s.fish_state_mutex)
        {
        long fish_state = EFRPCUtility.getFishCounter( s );
        int trpc_version = server_handle.trpc_version;
        int encrypt      = server_handle.encrypt;
        boolean use_NULL_terminator = server_handle.zero_terminator;

        // a vector with all subparameters as vectors is their total length

        // in parameter encoded_string
        input_vector_length += 1;
        // A present input costs its flag byte, bytestrlen bytes and a terminator, so the input is
        // cut at the length bytestrlen reports.
        if( encoded_string!=null )
            {input_vector_length += EFRPCUtility.bytestrlen( encoded_string )+1;}

        // in parameter encoding
        input_vector_length += 1;
        if( encoding!=null )
            {input_vector_length += EFRPCUtility.bytestrlen( encoding )+1;}

        // out parameter UTF8_string
        input_vector_length += 1;

        if( input_vector_length>0 )
            {input_vector = new byte[input_vector_length];}

        int resp_handle_not_valid = 0;

        // Wire order is the out flag, then encoding, then encoded_string.
        if( UTF8_string==null )
            {input_vector[input_index++] = 0;}
        else {
            input_vector[input_index++] = (byte)database_pointer;
        }

        //encoding
        if( encoding==null )
            {input_vector[input_index++] = 0;}
        else {
             input_vector[input_index++] = (byte)database_pointer;
             int lenenc = EFRPCUtility.bytestrlen( encoding );
             System.arraycopy( encoding, 0, input_vector, input_index, lenenc );

             if( trpc_version>=10 && encrypt==1 ){
                 //FishCoding
                 input_vector[input_index+lenenc] = 0;
                 for( int i=input_index; i<(input_index+lenenc+1); i++) input_vector[i] = EFRPCUtility.encryptByte( input_vector[i], server_handle );
                 input_index += lenenc+1;
             } else {
                 //TRPC Standard
                 input_index += lenenc;
                 input_vector[input_index++] = 0;
             }
        }

        //encoded_string
        if( encoded_string==null )
            {input_vector[input_index++] = 0;}
        else {
             input_vector[input_index++] = (byte)database_pointer;
             int lenencoded_string = EFRPCUtility.bytestrlen( encoded_string );
             System.arraycopy( encoded_string, 0, input_vector, input_index, lenencoded_string );

             if( trpc_version>=10 && encrypt==1 ){
                 //FishCoding
                 input_vector[input_index+lenencoded_string] = 0;
                 for( int i=input_index; i<(input_index+lenencoded_string+1); i++) input_vector[i] = EFRPCUtility.encryptByte( input_vector[i], server_handle );
                 input_index += lenencoded_string+1;
             } else {
                 //TRPC Standard
                 input_index += lenencoded_string;
                 input_vector[input_index++] = 0;
             }
        }

        if( input_index!=input_vector_length )
            {System.err.println("L10N_decodeString: ERROR: input_index "+input_index+" != input_length "+input_vector_length);}

        int index = 0;
        int rpcerr[] = new int[1]; rpcerr[0] = 0;
        if( resp_handle_not_valid!=0 )
            {rpcerr[index] = -89; output_vector = null;}
        if( server_handle.m_socket==null )
            {rpcerr[index] = -88;        output_vector = null;}
        if( rpcerr[index]==0 )
            {output_vector = server_handle.m_socket.trpc_call("L10N_decodeString", input_vector, rpcerr, trpc_version, 1, 0, server_handle.timeout, 0, fish_state, nbticket);}
        if( output_vector!=null ){
            output_vector_length = output_vector.length;
        } else {
            if( rpcerr[index]>=0 )
            rpcerr[index] = -1030;
        }
        if( rpcerr[index]<0 )
        {output_vector_length = rpcerr[index];}

        // The reply holds the status and one flagged string, which goes into UTF8_string[0], or is
        // parsed and dropped when there is no holder.
        if( output_vector_length>=0 ){
//returned value
        returnval = EFRPCUtility.bufferToint32( output_vector, output_index, trpc_version, s, encrypt);


        output_index += 4;
//out parameter UTF8_string
        if( UTF8_string!=null ){
            // A 0 flag sets UTF8_string[0] to null.
            if( output_vector[output_index++]==0 ) {UTF8_string[0] = null;}
            else {
        int strbuffer_vector_length1[] = new int[1];

            byte[] strbuffer1 = EFRPCUtility.bufferToString( output_vector, output_index, use_NULL_terminator, trpc_version, s, strbuffer_vector_length1, encrypt);
            UTF8_string[0] = strbuffer1;
            output_index += strbuffer_vector_length1[0];
        }
        } else
            if( output_vector[output_index++]!=0 )
            {
            int strbuffer_vector_length1[] = new int[1];
            EFRPCUtility.bufferToString( output_vector, output_index, use_NULL_terminator, trpc_version, s, strbuffer_vector_length1, encrypt);
            output_index += strbuffer_vector_length1[0];
            }
//out parameter UTF8_string end

    if( output_index!=output_vector_length )
    {
        System.err.println("L10N_decodeString: ERROR: output_index "+output_index+" != output_length "+output_vector_length);
        returnval = -3;
    }
    }
        }
    return returnval;
    }

/**
 * Worker for decodeString; it holds the server handle, the input bytes, the encoding and the
 * result holder until run has reported the result.
 */
public static class trpc_nonblocking_L10N_decodeString extends Thread
    {
    HarmonyServerHandle       server_handle;
    byte[]  encoded_string;
    byte[]  encoding;
    byte[][]  UTF8_string;
    HarmonyNBTicket           nbticket;
    /*Must not delete this */
    private final HarmonyL10N owner;

    int trpc_use_backwards;

    public trpc_nonblocking_L10N_decodeString( HarmonyL10N this_owner, HarmonyServerHandle pserver_handle, byte[] pencoded_string, byte[] pencoding, byte[][] pUTF8_string, HarmonyNBTicket pnbticket, int trpc_backwards_compatible )
       {
       super( "trpc_nonblocking_L10N_decodeString_thread" );
       owner = this_owner;
       server_handle = pserver_handle;
       encoded_string = pencoded_string;
       encoding = pencoding;
       UTF8_string = pUTF8_string;
       nbticket = pnbticket;

       trpc_use_backwards = trpc_backwards_compatible;
       }

    public void free()
       {
       this.server_handle = null; this.encoded_string = null; this.encoding = null; this.UTF8_string = null; this.nbticket = null;
       }

    public void run()
       {
       int retval = 0;
       if( trpc_use_backwards==0 )
           retval = owner.trpc_blocking_L10N_decodeString( server_handle, encoded_string, encoding, UTF8_string, nbticket );
       else retval = (new BridgeL10N()).decodeString( server_handle, encoded_string, encoding, UTF8_string, nbticket );

       if( nbticket!=null ) {nbticket.finished( retval );}
       this.free();
       }
    }

/**
 * Dispatches decodeString like encodeString; the ticket path returns 0 before any request is sent.
 */
public int decodeString( HarmonyServerHandle server_handle, byte[] encoded_string, byte[] encoding, byte[][] UTF8_string, HarmonyNBTicket nbticket )
    {
    int returnval = 0;

    int trpc_use_backwards = 0;
    boolean outfirst = false;
    if( server_handle!=null && outfirst==false && server_handle.backwards==true )
        trpc_use_backwards = 1;

    if( outfirst!=true )
      {
      //blocking call
      if( nbticket==null )
          {
                if( trpc_use_backwards!=0 )
                {

                    BridgeL10N bridge_obj = new BridgeL10N();
                    returnval = bridge_obj.decodeString( server_handle, encoded_string, encoding, UTF8_string, nbticket );

                }
                else {
          HarmonyNBTicket nbtick = new HarmonyNBTicket();
          trpc_nonblocking_L10N_decodeString nblin = new trpc_nonblocking_L10N_decodeString( this, server_handle, encoded_string, encoding, UTF8_string, nbtick, trpc_use_backwards );
          nblin.start();

          // blockiere, solange der Client brav wartet, bis der Thread fertig ist
          nbtick.block();
          nbtick.cancel();

          double    progress_return[] = new double[1];
          int       status_return[] = new int[1];
          int       error_return[] = new int[1];
          nbtick.check_progress( progress_return, status_return, error_return );
          nbtick = null;
          returnval = error_return[0];
          }
          }
      else {
           nbticket.server_handle = server_handle;

//queue the nonblocking call on the server handle
           server_handle.addFunction( new trpc_nonblocking_L10N_decodeString( this, server_handle, encoded_string, encoding, UTF8_string, nbticket, trpc_use_backwards ) );
           }
      }

    return returnval;
    }

/**
 * Sends "L10N_query_api_version" and writes the two numbers into minor_version[0] and
 * major_version[0]. The reply has no leading status: it is a flag and 4 bytes for minor, then the
 * same for major. A full reply is 1 + 4 + 1 + 4 = 10 bytes. The method returns nothing, so
 * failures leave the arrays as they were.
 */
public void trpc_blocking_L10N_query_api_version(HarmonyServerHandle server_handle, int[] major_version, int[] minor_version, HarmonyNBTicket nbticket)
    {
    int input_vector_length = 0;
    int input_index = 0;
    int output_vector_length = 0;
    int output_index = 0;
    byte[] input_vector = null, output_vector = null;

    int database_pointer = 0x10;

    HarmonyServerHandle s = server_handle;
    if( server_handle==null )
    {
        return;
    }
    synchronized (s.fish_state_mutex)
        {
        long fish_state = EFRPCUtility.getFishCounter( s );
        int trpc_version = server_handle.trpc_version;
        int encrypt      = server_handle.encrypt;
        boolean use_NULL_terminator = server_handle.zero_terminator;

        // a vector with all subparameters as vectors is their total length

        // out parameter major_version
        input_vector_length += 1;

        // out parameter minor_version
        input_vector_length += 1;

        // The request is only two flag bytes, telling the server which of the two values the
        // caller wants.
        if( input_vector_length>0 )
            {input_vector = new byte[input_vector_length];}

        //out parameter minor_version
        if( minor_version==null )
            {input_vector[input_index++] = 0;}
        else {
            input_vector[input_index++] = (byte)database_pointer;
        }

        //out parameter major_version
        if( major_version==null )
            {input_vector[input_index++] = 0;}
        else {
            input_vector[input_index++] = (byte)database_pointer;
        }

        if( input_index!=input_vector_length )
            {System.err.println("L10N_query_api_version: ERROR: input_index "+input_index+" != input_length "+input_vector_length);}

        int index = 0;
        int rpcerr[] = new int[1]; rpcerr[0] = 0;
        // Only the socket is checked, because this call needs no session handle.
        if( server_handle.m_socket==null )
            {rpcerr[index] = -88;        output_vector = null;}
        if( rpcerr[index]==0 )
            {output_vector = server_handle.m_socket.trpc_call("L10N_query_api_version", input_vector, rpcerr, trpc_version, 1, 0, server_handle.timeout, 0, fish_state, nbticket);}
        if( output_vector!=null ){
            output_vector_length = output_vector.length;
        } else {
            if( rpcerr[index]>=0 )
            rpcerr[index] = -1030;
        }
        if( rpcerr[index]<0 )
        {output_vector_length = rpcerr[index];}

        // A negative code from the call skips this block, so the arrays keep whatever the caller
        // put in them.
        if( output_vector_length>=0 )
        {
//out parameter minor_version
        if( minor_version!=null ){
            // A 0 flag leaves minor_version untouched instead of clearing it.
            if( output_vector[output_index++]==0 ) { }
            else {
            minor_version[0] = EFRPCUtility.bufferToint32( output_vector, output_index, trpc_version, s, encrypt);


            output_index += 4;
        }
        } else
            if( output_vector[output_index++]!=0 )
            {
            // When the caller passed no array, the 4 value bytes are skipped without being
            // decoded.
            output_index += 4;
            }
//out parameter minor_version end

//out parameter major_version
        if( major_version!=null ){
            if( output_vector[output_index++]==0 ) { }
            else {
            major_version[0] = EFRPCUtility.bufferToint32( output_vector, output_index, trpc_version, s, encrypt);


            output_index += 4;
        }
        } else
            if( output_vector[output_index++]!=0 )
            {
            output_index += 4;
            }
//out parameter major_version end

    if( output_index!=output_vector_length )
    {
        // A length mismatch is only logged; with no return value there is no status to set.
        System.err.println("L10N_query_api_version: ERROR: output_index "+output_index+" != output_length "+output_vector_length);
    }
    }
        }
    return;
    }

/**
 * Worker for query_api_version; it calls finished with no argument because the stub returns
 * nothing.
 */
public static class trpc_nonblocking_L10N_query_api_version extends Thread
    {
    HarmonyServerHandle       server_handle;
    int[] major_version;
    int[] minor_version;
    HarmonyNBTicket           nbticket;
    /*Must not delete this */
    private final HarmonyL10N owner;

    int trpc_use_backwards;

    public trpc_nonblocking_L10N_query_api_version( HarmonyL10N this_owner, HarmonyServerHandle pserver_handle, int[] pmajor_version, int[] pminor_version, HarmonyNBTicket pnbticket, int trpc_backwards_compatible )
       {
       super( "trpc_nonblocking_L10N_query_api_version_thread" );
       owner = this_owner;
       server_handle = pserver_handle;
       major_version = pmajor_version;
       minor_version = pminor_version;
       nbticket = pnbticket;

       trpc_use_backwards = trpc_backwards_compatible;
       }

    public void free()
       {
       // Only the server handle and ticket are cleared; the version holders stay referenced by
       // this object.
       this.server_handle = null; this.nbticket = null;
       }

    public void run()
       {
       if( trpc_use_backwards==0 )
           owner.trpc_blocking_L10N_query_api_version( server_handle, major_version, minor_version, nbticket );
       else (new BridgeL10N()).query_api_version( server_handle, major_version, minor_version, nbticket );

       if( nbticket!=null ) {nbticket.finished();}
       this.free();
       }
    }

/**
 * Same dispatch as the other calls, except that nothing is returned. Results reach the caller only
 * through the two arrays, once the blocking path ends or the ticket reports that the call has
 * finished.
 */
public void query_api_version( HarmonyServerHandle server_handle, int[] major_version, int[] minor_version, HarmonyNBTicket nbticket )
    {
    int trpc_use_backwards = 0;
    boolean outfirst = false;
    if( server_handle!=null && outfirst==false && server_handle.backwards==true )
        trpc_use_backwards = 1;

      //blocking call
      if( nbticket==null )
          {
                if( trpc_use_backwards!=0 )
                {

                    BridgeL10N bridge_obj = new BridgeL10N();
                    bridge_obj.query_api_version( server_handle, major_version, minor_version, nbticket );

                }
                else {
          HarmonyNBTicket nbtick = new HarmonyNBTicket();
                    trpc_nonblocking_L10N_query_api_version nblin = new trpc_nonblocking_L10N_query_api_version( this, server_handle, major_version, minor_version, nbtick, trpc_use_backwards );
          nblin.start();

          // blockiere, solange der Client brav wartet, bis der Thread fertig ist
          nbtick.block();
          nbtick.cancel();

          double    progress_return[] = new double[1];
          int       status_return[] = new int[1];
          int       error_return[] = new int[1];
                    // The ticket's progress, status and error are read and then dropped, since
                    // this method has no return value to pass them on.
                    nbtick.check_progress( progress_return, status_return, error_return );
          nbtick = null;
          }
          }
      else {
           nbticket.server_handle = server_handle;

//queue the nonblocking call on the server handle
           server_handle.addFunction( new trpc_nonblocking_L10N_query_api_version( this, server_handle, major_version, minor_version, nbticket, trpc_use_backwards ) );
           }
    }

/**
 * Worker for client_api_version. Its stub sends no request, so run only fills the arrays and
 * signals the ticket.
 */
public static class trpc_nonblocking_L10N_client_api_version extends Thread
    {
    int[] major_version;
    int[] minor_version;
    HarmonyNBTicket           nbticket;
    /*Must not delete this */
    private final HarmonyL10N owner;

    int trpc_use_backwards;

    public trpc_nonblocking_L10N_client_api_version( HarmonyL10N this_owner, int[] pmajor_version, int[] pminor_version, HarmonyNBTicket pnbticket, int trpc_backwards_compatible )
       {
       super( "trpc_nonblocking_L10N_client_api_version_thread" );
       owner = this_owner;
       major_version = pmajor_version;
       minor_version = pminor_version;
       nbticket = pnbticket;

       trpc_use_backwards = trpc_backwards_compatible;
       }

    public void free()
       {
       this.nbticket = null;
       }

    public void run()
       {
       if( trpc_use_backwards==0 )
           owner.trpc_blocking_L10N_client_api_version( major_version, minor_version, nbticket );
       else (new BridgeL10N()).client_api_version( major_version, minor_version, nbticket );

       if( nbticket!=null ) {nbticket.finished();}
       this.free();
       }
    }

/**
 * Reports this client's own version without contacting a server. trpc_use_backwards stays 0 here,
 * so a call without a ticket always starts the worker thread and waits for it.
 */
public void client_api_version( int[] major_version, int[] minor_version, HarmonyNBTicket nbticket )
    {
    int trpc_use_backwards = 0;
    boolean outfirst = false;

    if( outfirst==false )
      {
      //blocking call
      if( nbticket==null )
          {
                if( trpc_use_backwards!=0 )
                {
        // no nonblocking call
                }
                else {
          HarmonyNBTicket nbtick = new HarmonyNBTicket();
                    trpc_nonblocking_L10N_client_api_version nblin = new trpc_nonblocking_L10N_client_api_version( this, major_version, minor_version, nbtick, trpc_use_backwards );
          nblin.start();

          // blockiere, solange der Client brav wartet, bis der Thread fertig ist
          nbtick.block();
          nbtick.cancel();

          double    progress_return[] = new double[1];
          int       status_return[] = new int[1];
          int       error_return[] = new int[1];
                    nbtick.check_progress( progress_return, status_return, error_return );
          nbtick = null;
          }
          }
      else {
           // No server is involved, so the ticket gets a null server handle and the worker is
           // started directly instead of being queued through addFunction.
           nbticket.server_handle = null;

//do nonblocking call
                    trpc_nonblocking_L10N_client_api_version nblin = new trpc_nonblocking_L10N_client_api_version( this, major_version, minor_version, nbticket, trpc_use_backwards );
           nblin.start();

           // Dropping the local reference does not stop the started thread; it runs on and reports
           // through nbticket.
           nblin = null;
           }
           }
    }


/**
 * Writes the fixed values 1 and 0 with no network traffic, and the ticket is ignored. Both arrays
 * must be non-null with at least one element, or the writes throw.
 */
void trpc_blocking_L10N_client_api_version(int[] major_version, int[] minor_version, HarmonyNBTicket nbticket)
    {
        major_version[0] = 1;
        minor_version[0] = 0;
    }


}
