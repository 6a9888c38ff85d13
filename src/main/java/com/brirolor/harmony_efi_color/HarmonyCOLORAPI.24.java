package com.brirolor.harmony_efi_color;

import com.brirolor.harmony_bridge.BridgeCOLORAPI;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyCOLORAPI
{
    public int trpc_blocking_SPOT_getBasicInfoForSpotColor( HarmonySessionHandle colrhdle , byte[] fullColorName , byte[][] profileId , byte[][] simpleName , byte[] Lab_encoding , int[] CIE_Lab , HarmonyNBTicket nbticket )
    {
        // The handle field is read before the null test, so a null colrhdle throws here. A handle
        // with no server_handle returns 0 without sending anything.
        HarmonyServerHandle server_handle = colrhdle.server_handle;
        if ( colrhdle.server_handle == null ) return( 0 );

        // Holding this lock serializes every call on one server handle, so the fish counter read
        // below and the request sent with it stay paired.
        synchronized( server_handle.fish_state_mutex )
        {
        int                     i , j , ret;

        long                    fish_counter;

        int                     trpc_version , encrypt;
        boolean                 zero_terminator;

        int                     trpc_header_bytes = 4;
        int                     trpc_div4_bytes = 0;

        int                     input_index = 0 , input_length;
        byte[]                  input_buffer = null;

        int                     needed;

        int                     abort_value;

        int[]                   rpcstatus = new int[1];

        int                     output_index = 0 , output_length;
        byte[]                  output_buffer = null;


        ret = 0;


        fish_counter = EFRPCUtility.getFishCounter( server_handle );

        trpc_version = colrhdle.server_handle.trpc_version;    // Get local version number of TRPC.
        encrypt = colrhdle.server_handle.encrypt;         // Get local level of encryption.

        zero_terminator = colrhdle.server_handle.zero_terminator;     // Get setting for zero terminating byte on string field.


        // Now we can work out what the max size of the input buffer is.
        // These are all worst case sizes including padding.


        needed = 0;

        // These four header bytes are the secure_handle int32 written last, after all parameters.
        needed += trpc_header_bytes;

        // Each parameter gets one presence byte: 16 when present, 0 when absent. Output-only
        // parameters such as profileId and simpleName send only this byte.
        needed += 1;                                                                                             // fullColorName

        if ( fullColorName != null )
        {
            // A string costs its length plus one terminator byte. For example, a three-byte name
            // takes 4 bytes, so with no Lab_encoding the total is 4 + 1 + 4 + 1 + 1 + 1 = 12.
            needed += (EFRPCUtility.bytestrlen(fullColorName)+1);               // fullColorName
            needed += trpc_div4_bytes;
        }

        needed += 1;                                                                                             // profileId

        needed += 1;                                                                                             // simpleName

        needed += 1;                                                                                             // Lab_encoding

        if ( Lab_encoding != null )
        {
            needed += (EFRPCUtility.bytestrlen(Lab_encoding)+1);                // Lab_encoding
            needed += trpc_div4_bytes;
        }

        needed += trpc_div4_bytes;

        input_length = needed;

        // needed is always at least the header plus four presence bytes, so the buffer always
        // exists.
        if ( needed > 0 ) input_buffer = new byte[needed];

        // Next we can encode the data. We internally allow the flexibility to allow
        // optional fields (pointers and strings) to be NULL. To work out what to encode as
        // after all this is up to TRPC client.

        input_index = 0;

        // Parameters are encoded in reverse of the argument order: Lab_encoding, simpleName,
        // profileId, fullColorName, then secure_handle. The receiver reads by position, so this
        // order must not change.
        if ( Lab_encoding == null )
        {
            input_buffer[input_index++] = 0;    // Not present.
        }
        else
        {
            input_buffer[input_index++] = 16;    // Is present.

            i = EFRPCUtility.bytestrlen( Lab_encoding );
            System.arraycopy( Lab_encoding , 0 , input_buffer , input_index , i );

            // With protocol version 10 or later and encryption on, the terminator is encrypted
            // together with the string bytes. Otherwise the terminator is sent as plain zero. Both
            // paths consume length + 1 bytes, matching the size counted above.
            if ( trpc_version >= 10 && encrypt == 1 )
            {
                input_buffer[input_index + i] = 0;             // Add a zero.

                for ( j = input_index ; j < input_index + i + 1 ; ++j ) input_buffer[j] = EFRPCUtility.encryptByte( input_buffer[j] , server_handle );

                input_index += (i+1);
            }
            else
            {
                input_index += i;
                input_buffer[input_index++] = 0;    // Encode needs to allow for zero termination.
            }
        }

        if ( simpleName == null )
        {
            input_buffer[input_index++] = 0;    // Not present.
        }
        else
        {
            input_buffer[input_index++] = 16;    // Is present.
        }

        if ( profileId == null )
        {
            input_buffer[input_index++] = 0;    // Not present.
        }
        else
        {
            input_buffer[input_index++] = 16;    // Is present.
        }

        if ( fullColorName == null )
        {
            input_buffer[input_index++] = 0;    // Not present.
        }
        else
        {
            input_buffer[input_index++] = 16;    // Is present.

            i = EFRPCUtility.bytestrlen( fullColorName );
            System.arraycopy( fullColorName , 0 , input_buffer , input_index , i );

            if ( trpc_version >= 10 && encrypt == 1 )
            {
                input_buffer[input_index + i] = 0;             // Add a zero.

                for ( j = input_index ; j < input_index + i + 1 ; ++j ) input_buffer[j] = EFRPCUtility.encryptByte( input_buffer[j] , server_handle );

                input_index += (i+1);
            }
            else
            {
                input_index += i;
                input_buffer[input_index++] = 0;    // Encode needs to allow for zero termination.
            }
        }

        EFRPCUtility.int32ToBuffer( input_buffer , input_index , colrhdle.secure_handle , trpc_version , server_handle , encrypt );
        input_index += 4;


        // A size mismatch is only logged; the call still goes ahead with the buffer as built.
        if ( input_index != input_length ) System.err.println( "SPOT_getBasicInfoForSpotColor" + ": ERROR: input_index " + input_index + " != input_length " + input_length );


        // Call the TRPC client. input_buffer is filled in with marshalled data.
        // input_length is the number of bytes in input_buffer.



        rpcstatus[0] = 0;

        abort_value = 0;

        if ( abort_value != 0 )
        {
            rpcstatus[0] = -89;
            output_buffer = null;
        }
        // A missing socket gives status -88, and the call is skipped.
        if ( colrhdle.server_handle.m_socket == null )
        {
            rpcstatus[0] = -88;
            output_buffer = null;
        }

        if ( rpcstatus[0] == 0 )
        {
			output_buffer = colrhdle.server_handle.m_socket.trpc_call( "SPOT_getBasicInfoForSpotColor" , input_buffer , rpcstatus , trpc_version , 1 , 10 , colrhdle.server_handle.timeout , 0 , fish_counter , nbticket );
        }



        // If there was a fatal error, output_buffer will be null on entry here.


        if ( output_buffer != null )
        {
            output_length = output_buffer.length;
        }
        else
        {
            // A missing response with no error status becomes -1030, so an empty reply is never
            // parsed as success.
            if ( rpcstatus[0] >= 0 )
            {
                rpcstatus[0] = -1030;    // No response data.
            }
            output_length = rpcstatus[0];
        }
        if ( rpcstatus[0] < 0 ) output_length = rpcstatus[0];



        // The response is parsed only when a buffer arrived with a non-negative status. On failure
        // ret keeps its initial value.
        if ( output_length >= 0 )  // Action call and fetch parameters. call means get response.
        {



            // The response layout is the int32 return value, three uint16 Lab components, then
            // simpleName and profileId, each as a presence byte plus an optional string. This
            // order differs from the request.
            ret = EFRPCUtility.bufferToint32( output_buffer , output_index , trpc_version , server_handle , encrypt );
            output_index += 4;


            // CIE_Lab must hold at least three elements; it is written even when it is not part of
            // the request.
            for ( i = 0 ; i < 3 ; ++i )
            {
                CIE_Lab[i] = EFRPCUtility.bufferTouint16( output_buffer , output_index , trpc_version , server_handle , encrypt );
                output_index += 2;
            }


            if ( simpleName != null )
            {
                if ( output_buffer[output_index++] == 0 )
                {
                    simpleName[0] = null;
                }
                else
                {
                    int[] output_add_length = new int[1];

                    // output_add_length receives the number of bytes the string used, so the index
                    // can step past it.
                    simpleName[0] = EFRPCUtility.bufferToString( output_buffer , output_index , zero_terminator , trpc_version , server_handle , output_add_length , encrypt );
                    output_index += output_add_length[0];
                }
            }
            else
            {
                // The caller did not ask for simpleName, but the presence byte is still consumed
                // to keep the index aligned.
                if ( output_buffer[output_index++] != 0 )
                {
                    int[] output_add_length = new int[1];;

                    output_index += output_add_length[0];
                }
            }


            if ( profileId != null )
            {
                if ( output_buffer[output_index++] == 0 )
                {
                    profileId[0] = null;
                }
                else
                {
                    int[] output_add_length = new int[1];

                    profileId[0] = EFRPCUtility.bufferToString( output_buffer , output_index , zero_terminator , trpc_version , server_handle , output_add_length , encrypt );
                    output_index += output_add_length[0];
                }
            }
            else
            {
                if ( output_buffer[output_index++] != 0 )
                {
                    int[] output_add_length = new int[1];;

                    output_index += output_add_length[0];
                }
            }


            // Any leftover or overrun bytes mark the whole result as -3, even if the server
            // returned success.
            if ( output_index != output_length )
            {
                System.err.println( "SPOT_getBasicInfoForSpotColor" + ": ERROR: output_index " + output_index + " != output_length " + output_length );
                ret = -3;                // Flag as error.
            }
        }

        } // synchronized( server_handle.fish_state_mutex )

        return( ret );
    }



    /**
     * This worker runs one call on its own thread, either directly or through the bridge, and then
     * reports the result to the ticket.
     */
    public class trpc_nonblocking_SPOT_getBasicInfoForSpotColor extends Thread
    {
        HarmonySessionHandle     colr_handle;
        byte[]                   full_color_name;
        byte[][]                 profile_id;
        byte[][]                 simple_name;
        byte[]                   lab_encoding;
        int[]                    CIE_Lab;
        HarmonyNBTicket          nbticket;
        int                      trpc_use_backwards;

        public trpc_nonblocking_SPOT_getBasicInfoForSpotColor( HarmonySessionHandle colr_handle , byte[] fullColorName , byte[][] profileId , byte[][] simpleName , byte[] Lab_encoding , int[] CIE_Lab , HarmonyNBTicket nbticket , int trpc_use_backwards )
        {
            super( "trpc_nonblocking_SPOT_getBasicInfoForSpotColor_thread" );

            this.colr_handle        = colr_handle;
            this.full_color_name    = fullColorName;
            this.profile_id         = profileId;
            this.simple_name        = simpleName;
            this.lab_encoding       = Lab_encoding;
            this.CIE_Lab            = CIE_Lab;
            this.nbticket           = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        /**
         * Drops references once the call ends so the thread does not keep the caller's buffers
         * alive. CIE_Lab is not cleared here.
         */
        public void free()
        {
            colr_handle = null;
            full_color_name = null;
            profile_id = null;
            simple_name = null;
            lab_encoding = null;
            nbticket = null;
        }

        public void run()
        {
            int         err = 0;


            if ( this.trpc_use_backwards == 0 )
            {
                err = trpc_blocking_SPOT_getBasicInfoForSpotColor( colr_handle , full_color_name , profile_id , simple_name , lab_encoding , CIE_Lab , nbticket );
            }
            else
            {
                BridgeCOLORAPI bridge_functions = new BridgeCOLORAPI();

                err = bridge_functions.SPOT_getBasicInfoForSpotColor( colr_handle , full_color_name , profile_id , simple_name , lab_encoding , CIE_Lab , nbticket );
            }

            // The ticket is signalled only after the output arrays are filled, so a waiter that
            // wakes can read them.
            if ( nbticket != null )
            {
                nbticket.finished( err );
            }


            this.free();
        }
    }

    /**
     * This entry point picks a path. Without a ticket it returns only after completion with the
     * call's result. With a ticket it queues the work and returns 0 at once, and the output arrays
     * are filled later.
     */
    public int SPOT_getBasicInfoForSpotColor( HarmonySessionHandle colr_handle , byte[] fullColorName , byte[][] profileId , byte[][] simpleName , byte[] Lab_encoding , int[] CIE_Lab , HarmonyNBTicket nbticket )
    {
        HarmonyNBTicket      nbticket1;

        trpc_nonblocking_SPOT_getBasicInfoForSpotColor  this_thread;

        double[]  progress = new double[1];
        int[]     nb_state = new int[1];
        int[]     nb_err_code = new int[1];

        int           error = 0;


        int trpc_use_backwards = 0;

        if ( colr_handle.server_handle != null )
        {
            // When backwards is set, calls go through BridgeCOLORAPI instead of the direct TRPC
            // encoding.
            if ( colr_handle.server_handle.backwards )
            {
                trpc_use_backwards = 1;
            }
        }


        if ( trpc_use_backwards == 0 )
        {
            if ( nbticket == null )
            {
                // Even the synchronous path runs on a worker thread. A private ticket is used so
                // this thread can wait on it.
                nbticket1 = new HarmonyNBTicket();
                this_thread = new trpc_nonblocking_SPOT_getBasicInfoForSpotColor( colr_handle , fullColorName , profileId , simpleName , Lab_encoding , CIE_Lab , nbticket1 , trpc_use_backwards );
                this_thread.start();

                // block waits for finished; cancel then releases the ticket before its error code
                // is read back through check_progress.
                nbticket1.block();
                nbticket1.cancel();

                // progress is a double
                nb_err_code = new int[1];

                nbticket1.check_progress( progress , nb_state , nb_err_code );
                nb_state = null;
                progress = null;
                error = nb_err_code[0];
                nb_err_code = null;
            }
            else // the user wants a ticket ...
            {
                // The ticket records the server handle, and the worker is handed to the server's
                // queue instead of being started here.
                nbticket.server_handle = colr_handle.server_handle;
                error = 0;

                this_thread = new trpc_nonblocking_SPOT_getBasicInfoForSpotColor( colr_handle , fullColorName , profileId , simpleName , Lab_encoding , CIE_Lab , nbticket , trpc_use_backwards );
                colr_handle.server_handle.addFunction( this_thread );
                this_thread = null;
            }
        }

        else

        {
            if ( nbticket == null )
            {
                // In backwards mode with no ticket, the bridge runs directly on the caller's
                // thread.
                BridgeCOLORAPI bridge_functions = new BridgeCOLORAPI();

                error = bridge_functions.SPOT_getBasicInfoForSpotColor( colr_handle , fullColorName , profileId , simpleName , Lab_encoding , CIE_Lab , nbticket );
            }
            else // the user wants a ticket ...
            {
                nbticket.server_handle = colr_handle.server_handle;
                error = 0;

                this_thread = new trpc_nonblocking_SPOT_getBasicInfoForSpotColor( colr_handle , fullColorName , profileId , simpleName , Lab_encoding , CIE_Lab , nbticket , trpc_use_backwards );
                colr_handle.server_handle.addFunction( this_thread );
                this_thread = null;
            }

        }

        return( error );
    }



    /**
     * Converts numElem Lab triples to CMYK on the server. numElem must be non-null whenever
     * LabValue is non-null, because its count is read to size and encode LabValue.
     */
    public int trpc_blocking_SPOT_Lab_to_CMYK( HarmonySessionHandle colrhdle , byte[] profileID , int[][] LabValue , short[][] cmykValue , long[] numElem , HarmonyNBTicket nbticket )
    {
        HarmonyServerHandle server_handle = colrhdle.server_handle;
        if ( colrhdle.server_handle == null ) return( 0 );

        synchronized( server_handle.fish_state_mutex )
        {
        int                     i , j , k , ret;

        long                    fish_counter;

        int                     trpc_version , encrypt;
        boolean                 zero_terminator;

        int                     trpc_header_bytes = 4;
        int                     trpc_div4_bytes = 0;

        int                     input_index = 0 , input_length;
        byte[]                  input_buffer = null;

        int                     needed;

        int                     abort_value;

        int[]                   rpcstatus = new int[1];

        int                     output_index = 0 , output_length;
        byte[]                  output_buffer = null;


        ret = 0;


        fish_counter = EFRPCUtility.getFishCounter( server_handle );

        trpc_version = colrhdle.server_handle.trpc_version;    // Get local version number of TRPC.
        encrypt = colrhdle.server_handle.encrypt;         // Get local level of encryption.

        zero_terminator = colrhdle.server_handle.zero_terminator;     // Get setting for zero terminating byte on string field.


        // Now we can work out what the max size of the input buffer is.
        // These are all worst case sizes including padding.


        needed = 0;

        // These four header bytes are the trailing secure_handle int32.
        needed += trpc_header_bytes;

        needed += 1;                                                                                             // profileID

        if ( profileID != null )
        {
            needed += (EFRPCUtility.bytestrlen(profileID)+1);               // profileID
            needed += trpc_div4_bytes;
        }

        needed += 1;                                                                                             // LabValue

        if ( LabValue != null )
        {

            // Size of a 2D vector.
            for ( i = 0 ; i < (int)(numElem[0]) ; ++i )
            {
                // Size of a fixed vector.
                for ( j = 0 ; j < 3 ; ++j )
                {
                    // Size of an native type.
                    needed += 2;
                }
            }
            needed += trpc_div4_bytes;
        }



        needed += 1;                                                                                             // cmykValue

        needed += 1;                                                                                             // numElem

        if ( numElem != null )
        {
            // Size of a native type.
            needed += 4;

            needed += trpc_div4_bytes;
        }

        needed += trpc_div4_bytes;

        input_length = needed;

        if ( needed > 0 ) input_buffer = new byte[needed];

        // Next we can encode the data. We internally allow the flexibility to allow
        // optional fields (pointers and strings) to be NULL. To work out what to encode as
        // after all this is up to TRPC client.

        input_index = 0;

        // Encoding order is numElem, the cmykValue flag, LabValue, profileID, then secure_handle.
        // This is the reverse of the argument order and must match the receiver.
        if ( numElem == null )
        {
            input_buffer[input_index++] = 0;    // Not present.
        }
        else
        {
            input_buffer[input_index++] = 16;    // Is present.

            // The element count goes out as a uint32 before the data it describes.
            EFRPCUtility.uint32ToBuffer( input_buffer , input_index , numElem[0] , trpc_version , server_handle , encrypt );
            input_index += 4;
        }

        if ( cmykValue == null )
        {
            input_buffer[input_index++] = 0;    // Not present.
        }
        else
        {
            input_buffer[input_index++] = 16;    // Is present.
        }

        if ( LabValue == null )
        {
            input_buffer[input_index++] = 0;    // Not present.
        }
        else
        {
            input_buffer[input_index++] = 16;    // Is present.

            for ( i = 0 ; i < (int)(numElem[0]) ; ++i )
            {
                for ( j = 0 ; j < 3 ; ++j )
                {
                    // Each Lab component is sent as two bytes; LabValue[i] must hold at least
                    // three entries.
                    EFRPCUtility.uint16ToBuffer( input_buffer , input_index , LabValue[i][j] , trpc_version , server_handle , encrypt );
                    input_index += 2;
                }
            }
        }

        if ( profileID == null )
        {
            input_buffer[input_index++] = 0;    // Not present.
        }
        else
        {
            input_buffer[input_index++] = 16;    // Is present.

            i = EFRPCUtility.bytestrlen( profileID );
            System.arraycopy( profileID , 0 , input_buffer , input_index , i );

            // In encrypted mode from version 10 on, the terminator is encrypted along with the
            // string bytes. Otherwise it stays a plain zero. Both paths use length + 1 bytes.
            if ( trpc_version >= 10 && encrypt == 1 )
            {
                input_buffer[input_index + i] = 0;             // Add a zero.

                for ( j = input_index ; j < input_index + i + 1 ; ++j ) input_buffer[j] = EFRPCUtility.encryptByte( input_buffer[j] , server_handle );

                input_index += (i+1);
            }
            else
            {
                input_index += i;
                input_buffer[input_index++] = 0;    // Encode needs to allow for zero termination.
            }
        }

        EFRPCUtility.int32ToBuffer( input_buffer , input_index , colrhdle.secure_handle , trpc_version , server_handle , encrypt );
        input_index += 4;


        // A mismatch is only logged; the request is still sent.
        if ( input_index != input_length ) System.err.println( "SPOT_Lab_to_CMYK" + ": ERROR: input_index " + input_index + " != input_length " + input_length );


        // Call the TRPC client. input_buffer is filled in with marshalled data.
        // input_length is the number of bytes in input_buffer.



        rpcstatus[0] = 0;

        abort_value = 0;

        if ( abort_value != 0 )
        {
            rpcstatus[0] = -89;
            output_buffer = null;
        }
        if ( colrhdle.server_handle.m_socket == null )
        {
            rpcstatus[0] = -88;
            output_buffer = null;
        }

        if ( rpcstatus[0] == 0 )
        {
			output_buffer = colrhdle.server_handle.m_socket.trpc_call( "SPOT_Lab_to_CMYK" , input_buffer , rpcstatus , trpc_version , 1 , 10 , colrhdle.server_handle.timeout , 0 , fish_counter , nbticket );
        }



        // If there was a fatal error, output_buffer will be null on entry here.


        if ( output_buffer != null )
        {
            output_length = output_buffer.length;
        }
        else
        {
            if ( rpcstatus[0] >= 0 )
            {
                // A missing reply with no error becomes -1030.
                rpcstatus[0] = -1030;    // No response data.
            }
            output_length = rpcstatus[0];
        }
        if ( rpcstatus[0] < 0 ) output_length = rpcstatus[0];



        if ( output_length >= 0 )  // Action call and fetch parameters. call means get response.
        {

            // Set the parameters including ret.

            ret = EFRPCUtility.bufferToint32( output_buffer , output_index , trpc_version , server_handle , encrypt );
            output_index += 4;


            if ( numElem != null )
            {
                if ( output_buffer[output_index++] == 0 )
                {
                    // This clears only the local reference, so the CMYK count below becomes 0. The
                    // caller's array is untouched.
                    numElem = null;
                }
                else
                {
                    // The server's count overwrites the caller's numElem[0], which also sets how
                    // many CMYK rows are read.
                    numElem[0] = EFRPCUtility.bufferTouint32( output_buffer , output_index , trpc_version , server_handle , encrypt );
                    output_index += 4;
                }
            }
            else
            {
                // Skip the value.
                if ( output_buffer[output_index++] != 0 )
                {
                    output_index += 4;
                }
            }


            if ( output_buffer[output_index++] == 0 )
            {
            }
            else
            {
                // Each CMYK entry is four single bytes. For example, a count of 2 reads 8 bytes.
                long cmyk_count = ( numElem != null ) ? numElem[0] : 0;

                // The count is rejected if it is negative, exceeds the rows in cmykValue, or needs
                // more bytes than remain. In that case nothing is read, and the leftover bytes
                // also fail the final length check.
                if ( cmykValue == null || cmyk_count < 0 || cmyk_count > cmykValue.length || cmyk_count * 4 > (long)( output_length - output_index ) )
                {
                    ret = -3;                // Flag as error.
                }
                else
                {
                    for ( j = 0 ; j < (int)cmyk_count ; ++j )
                    {
                        for ( k = 0 ; k < 4 ; ++k )
                        {
                            if ( trpc_version >= 10 )
                            {
                                if ( encrypt == 1 )
                                {
                                    // Encrypted components are decrypted one byte at a time, from
                                    // version 10 on only.
                                    short some_short = EFRPCUtility.decryptByte( output_buffer[output_index] , server_handle );
                                    cmykValue[j][k] = some_short;
                                }
                                else
                                {
                                    // Assigning a byte to a short sign-extends it, so raw values
                                    // of 128 and above arrive as negative numbers. The cast on the
                                    // older-version path behaves the same.
                                    cmykValue[j][k] = output_buffer[output_index];
                                }
                            }
                            else
                            {
                                cmykValue[j][k] = (short)output_buffer[output_index];
                            }

                            ++output_index;
                        }
                    }
                }
            }

            // Any unread or overrun bytes turn the result into -3.
            if ( output_index != output_length )
            {
                System.err.println( "SPOT_Lab_to_CMYK" + ": ERROR: output_index " + output_index + " != output_length " + output_length );
                ret = -3;                // Flag as error.
            }
        }

        } // synchronized( server_handle.fish_state_mutex )

        return( ret );
    }



    /**
     * This worker runs one Lab-to-CMYK call on its own thread and then signals the ticket.
     */
    public class trpc_nonblocking_SPOT_Lab_to_CMYK extends Thread
    {
        HarmonySessionHandle     colrhdle;
        byte[]                   profileID;
        int[][]                  LabValue;
        short[][]                cmykValue;
        long[]                   numElem;
        HarmonyNBTicket          nbticket;
        int                      trpc_use_backwards;

        public trpc_nonblocking_SPOT_Lab_to_CMYK( HarmonySessionHandle colrhdle , byte[] profileID , int[][] LabValue , short[][] cmykValue , long[] numElem , HarmonyNBTicket nbticket , int trpc_use_backwards )
        {
            super( "trpc_nonblocking_SPOT_Lab_to_CMYK_thread" );

            this.colrhdle           = colrhdle;
            this.profileID          = profileID;
            this.LabValue           = LabValue;
            this.cmykValue          = cmykValue;
            this.numElem            = numElem;
            this.nbticket           = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        /**
         * Only the handle, profile and ticket references are dropped. The arrays stay referenced
         * until the thread object is released.
         */
        public void free()
        {
            colrhdle = null;
            profileID = null;
            nbticket = null;
        }

        public void run()
        {
            int         err = 0;


            if ( this.trpc_use_backwards == 0 )
            {
                err = trpc_blocking_SPOT_Lab_to_CMYK( colrhdle , profileID , LabValue , cmykValue , numElem , nbticket );
            }
            else
            {
                BridgeCOLORAPI bridge_functions = new BridgeCOLORAPI();

                err = bridge_functions.SPOT_Lab_to_CMYK( colrhdle , profileID , LabValue , cmykValue , numElem , nbticket );
            }

            // finished is called after the outputs are written, so waiters see complete results.
            if ( nbticket != null )
            {
                nbticket.finished( err );
            }


            this.free();
        }
    }

    /**
     * Without a ticket this waits for the result. With a ticket it queues the worker and returns
     * 0, and cmykValue and numElem are filled in later.
     */
    public int SPOT_Lab_to_CMYK( HarmonySessionHandle colrhdle , byte[] profileID , int[][] LabValue , short[][] cmykValue , long[] numElem , HarmonyNBTicket nbticket )
    {
        HarmonyNBTicket      nbticket1;

        trpc_nonblocking_SPOT_Lab_to_CMYK  this_thread;

        double[]  progress = new double[1];
        int[]     nb_state = new int[1];
        int[]     nb_err_code = new int[1];

        int           error = 0;


        int trpc_use_backwards = 0;

        if ( colrhdle.server_handle != null )
        {
            if ( colrhdle.server_handle.backwards )
            {
                trpc_use_backwards = 1;
            }
        }


        if ( trpc_use_backwards == 0 )
        {
            if ( nbticket == null )
            {
                // A private ticket lets the caller's thread wait for the worker; cancel follows
                // the wait before the error code is read.
                nbticket1 = new HarmonyNBTicket();
                this_thread = new trpc_nonblocking_SPOT_Lab_to_CMYK( colrhdle , profileID , LabValue , cmykValue , numElem , nbticket1 , trpc_use_backwards );
                this_thread.start();

                nbticket1.block();
                nbticket1.cancel();

                // progress is a double
                nb_err_code = new int[1];

                nbticket1.check_progress( progress , nb_state , nb_err_code );
                nb_state = null;
                progress = null;
                error = nb_err_code[0];
                nb_err_code = null;
            }
            else // the user wants a ticket ...
            {
                // The worker is queued on the server handle rather than started directly.
                nbticket.server_handle = colrhdle.server_handle;
                error = 0;

                this_thread = new trpc_nonblocking_SPOT_Lab_to_CMYK( colrhdle , profileID , LabValue , cmykValue , numElem , nbticket , trpc_use_backwards );
                colrhdle.server_handle.addFunction( this_thread );
                this_thread = null;
            }
        }

        else

        {
            if ( nbticket == null )
            {
                // In backwards mode with no ticket, the bridge call runs on the caller's thread.
                BridgeCOLORAPI bridge_functions = new BridgeCOLORAPI();

                error = bridge_functions.SPOT_Lab_to_CMYK( colrhdle , profileID , LabValue , cmykValue , numElem , nbticket );
            }
            else // the user wants a ticket ...
            {
                nbticket.server_handle = colrhdle.server_handle;
                error = 0;

                this_thread = new trpc_nonblocking_SPOT_Lab_to_CMYK( colrhdle , profileID , LabValue , cmykValue , numElem , nbticket , trpc_use_backwards );
                colrhdle.server_handle.addFunction( this_thread );
                this_thread = null;
            }

        }

        return( error );
    }

}
