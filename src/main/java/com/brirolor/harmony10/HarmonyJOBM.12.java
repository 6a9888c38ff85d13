package com.brirolor.harmony10;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

/**
 * Client stubs for the JOBM archive calls. Each call packs its arguments into one request buffer,
 * sends it over the session's socket and unpacks the reply in a fixed field order.
 */
public class HarmonyJOBM
{
  /**
   * Performs prepareArchive on the calling thread. The array parameters are output slots: element
   * [0] receives the value the server returns. A null array both marks that value as not wanted
   * and sends a zero presence byte. The return value is the server's return code, -3 when the
   * reply size disagrees with what was parsed, or a mapped transport error.
   */
  public int trpc_physical_trpc_blocking_JOBM_prepareArchive(
     HarmonySessionHandle  session,
     byte[]  job_id,
     boolean  save_thumbnail,
     boolean  save_raster,
     boolean  archive_to_client,
     byte[][][]  server_names,
     byte[][][]  client_names,
     int[]  num_files,
     byte[][]  job_title,
     byte[][]  user_name,
     byte[][]  job_notes1,
     byte[][]  job_notes2,
     byte[][]  job_notes3,
     byte[]  archive_path,
     byte[][]  archive_name,
     HarmonyNBTicket  nbticket)
  {
  HarmonyServerHandle  server_handle;
  int  trpc_version;
  int  encrypt;
  boolean  zero_terminator;
  int  input_length, output_length = 0;
  int  ret_val;
  int[]  status = new int[1];
  long  fishCounter=0;
  byte[]  input = null;
  byte[]  output = null;
  int  input_index=0, output_index=0;
  int  hlen=0, ilen=0, len=0, i=0;
  byte  opt;
  int[]  zz = new int[1];
  byte  etmp = 0x10;
  int  ticket_cancelled = 0;

    // initialize return value
    ret_val = 0;

    // check that there is a server connection
    server_handle = session.server_handle;
    // Without a server handle there is no mutex to lock, so this returns before taking the lock.
    // The code -12 is the same one used later when the socket is missing.
    if (session.server_handle == null) { ret_val = -12; return ret_val; }

    // lock the trpc function by monitoring "fish" mutex
    synchronized( server_handle.fish_state_mutex )
    {

	// assign local variables from trpc handle values
	fishCounter = EFRPCUtility.getFishCounter(server_handle);
	trpc_version = session.server_handle.trpc_version;
	encrypt = session.server_handle.encrypt;
	zero_terminator = session.server_handle.zero_terminator;

	// determine the size of the input buffer
	hlen = 0;
	// The 4 bytes counted here belong to the trailing session handle written last, not to a
	// leading header.
	hlen += 4;    // 32 bit signed integer
	ilen = hlen; ilen += 1;   // character
	    {
                if ( job_id != null ) 
                {
 	         // A present string costs one flag byte plus its bytes plus a terminator. For example,
 	         // a job id whose bytestrlen is 2 takes 1 + 2 + 1 = 4 bytes.
 	         ilen += EFRPCUtility.bytestrlen( job_id ) + 1;
                }
	    }
	// Each boolean is marshalled as 4 bytes.
	ilen += 4;    // boolean
	ilen += 4;    // boolean
	ilen += 4;    // boolean
	// Output-only parameters each contribute a single presence byte: 0 when absent, 16 when
	// present.
	ilen += 1;   // character
	ilen += 1;   // character
	ilen += 1;   // character
	ilen += 1;   // character
	ilen += 1;   // character
	ilen += 1;   // character
	ilen += 1;   // character
	ilen += 1;   // character
	ilen += 1;   // character
	    {
                if ( archive_path != null ) 
                {
 	         ilen += EFRPCUtility.bytestrlen( archive_path ) + 1;
                }
	    }
	ilen += 1;   // character
	input_length = ilen;

	// allocate marshalling buffer
	if( input_length > 0 )  input = new byte[input_length];

	// request header and command parameters
	// archive name 
	if( archive_name == null )  input[input_index++] = (byte) 0; else input[input_index++] = (byte) 16;
	// archive path 
	if( archive_path == null )  input[input_index++] = (byte) 0; else { input[input_index++] = (byte) 16;
	    len = EFRPCUtility.bytestrlen(archive_path);
	    System.arraycopy( archive_path, 0, input, input_index, len );
	    // On version 10 and later with encryption, the terminator is written first so that it is
	    // encrypted along with the text. Otherwise a plain zero terminator follows the copied
	    // bytes. Both paths advance by len + 1.
	    if( (trpc_version >= 10) && (encrypt == 1) ) {
		 input[input_index+len]=0;
		 for( i=input_index; i<input_index+len+1; i++ ) input[i] = EFRPCUtility.encryptByte(input[i],server_handle);
		 input_index += len+1;
 	    }
	    else {
		 input_index += len;
		 input[input_index++] = (byte) 0;
	    }
	}
	// job notes3 
	if( job_notes3 == null )  input[input_index++] = (byte) 0; else input[input_index++] = (byte) 16;
	// job notes2 
	if( job_notes2 == null )  input[input_index++] = (byte) 0; else input[input_index++] = (byte) 16;
	// job notes1 
	if( job_notes1 == null )  input[input_index++] = (byte) 0; else input[input_index++] = (byte) 16;
	// user name 
	if( user_name == null )  input[input_index++] = (byte) 0; else input[input_index++] = (byte) 16;
	// job title 
	if( job_title == null )  input[input_index++] = (byte) 0; else input[input_index++] = (byte) 16;
	// num files 
	if( num_files == null )  input[input_index++] = (byte) 0; else input[input_index++] = (byte) 16;
	// client names 
	if( client_names == null )  input[input_index++] = (byte) 0; else input[input_index++] = (byte) 16;
	// server names 
	if( server_names == null )  input[input_index++] = (byte) 0; else input[input_index++] = (byte) 16;
	// archive to client 
 	EFRPCUtility.booleanToBuffer(input,input_index,archive_to_client,trpc_version,server_handle,encrypt); input_index += 4;
	// save raster 
 	EFRPCUtility.booleanToBuffer(input,input_index,save_raster,trpc_version,server_handle,encrypt); input_index += 4;
	// save thumbnail 
 	EFRPCUtility.booleanToBuffer(input,input_index,save_thumbnail,trpc_version,server_handle,encrypt); input_index += 4;
	// job id 
	if( job_id == null )  input[input_index++] = (byte) 0; else { input[input_index++] = (byte) 16;
	    // Same string layout as the archive path: flag byte, bytes, terminator.
	    len = EFRPCUtility.bytestrlen(job_id);
	    System.arraycopy( job_id, 0, input, input_index, len );
	    if( (trpc_version >= 10) && (encrypt == 1) ) {
		 input[input_index+len]=0;
		 for( i=input_index; i<input_index+len+1; i++ ) input[i] = EFRPCUtility.encryptByte(input[i],server_handle);
		 input_index += len+1;
 	    }
	    else {
		 input_index += len;
		 input[input_index++] = (byte) 0;
	    }
	}
	// fish handle 
	EFRPCUtility.int32ToBuffer(input,input_index,session.secure_handle,trpc_version,server_handle,encrypt); input_index += 4;

	// check that input buffer size is accurate
	if( input_index != input_length ) 
	     System.err.println("JOBM_prepareArchive: ERROR: input_index "+input_index+" != input_length "+input_length);

	// the cancellation flag is never set in this function
	if ( ticket_cancelled != 0 ) { status[0] = -89; output = null; }
	// A missing socket is reported as -88, which the mapping below turns into -12, matching the
	// missing-handle case.
	if ( session.server_handle.m_socket==null ) { status[0] = -88; output=null; }

	// send input to server
	if ( status[0]==0 ) {
 	    // The request is sent under the fish mutex, so only one call per server handle is in
 	    // flight at a time.
 	    output = session.server_handle.m_socket.trpc_call( "JOBM_prepareArchive",
 		input, status, trpc_version, (int) 3, (int) 22,
		session.server_handle.timeout, (int) 0, fishCounter, nbticket );
 	}

	// determine length of server output
	if( output != null ) 
	     output_length = output.length;
	// function was not called
	else if( status[0] >= 0 )  status[0] = -1030;

	// check for returned errors from trpc_call()
	if( status[0] < 0 ) {
	    // From here the negative status takes the place of the output length. This keeps the
	    // parsing block below from running on error.
	    output_length = status[0];
	    // Transport statuses are translated into the function's own return codes. Anything not
	    // listed becomes -100.
	    if( output_length == -2 ) ret_val = -2;
	    else if( output_length == -4 ) ret_val = -99;
	    else if( output_length == -90 ) ret_val = -102;
	    else if( output_length == -1027 ) ret_val = -103;
	    else if( output_length == -1030 ) ret_val = -10;
	    else if( output_length == -1035 ) ret_val = -60;
	    else if( output_length == -89 ) ret_val = -41;
	    else if( output_length == -88 ) ret_val = -12;
	    else if( output_length == -87 ) ret_val = -24;
	    else ret_val = -100;  // any other socket error
	}

	// Reply fields come back in the order archive name, notes 3, 2, 1, user name, job title, file
	// count, client names, server names, after a leading 4-byte return code.
	if( output_length >= 0 )
        {
	    output_index = 0;

	    // extract return code
	    ret_val = EFRPCUtility.bufferToint32(output,output_index,trpc_version,server_handle,encrypt); output_index += 4;
 	    if ( archive_name != null ) {
		// Each returned value is preceded by a presence byte. Zero means the server sent no value
		// and stores null in the caller's slot.
		opt = output[output_index++];
		// return parameter archive_name is NULL
		if( opt == 0 ) 
		     archive_name[0] =  null;
		else { 
		    // The helper reports the bytes it consumed through zz, which moves the read position
		    // past the string.
		    archive_name[0] = EFRPCUtility.bufferToString(output,output_index,zero_terminator,trpc_version,server_handle,zz,encrypt);
		    output_index += zz[0];
		}
	     }
	     // return parameter archive_name will not be returned
	     else {
		// Even when the caller did not ask for this value, its presence byte must be consumed to
		// keep later fields aligned.
		opt = output[output_index++];
		if( opt != 0 ) 
		    { int[] skip_len = new int[1]; output_index += skip_len[0]; };
	    }
 	    if ( job_notes3 != null ) {
		opt = output[output_index++];
		// return parameter job_notes3 is NULL
		if( opt == 0 ) 
		     job_notes3[0] =  null;
		else { 
		    job_notes3[0] = EFRPCUtility.bufferToString(output,output_index,zero_terminator,trpc_version,server_handle,zz,encrypt);
		    output_index += zz[0];
		}
	     }
	     // return parameter job_notes3 will not be returned
	     else {
		opt = output[output_index++];
		if( opt != 0 ) 
		    { int[] skip_len = new int[1]; output_index += skip_len[0]; };
	    }
 	    if ( job_notes2 != null ) {
		opt = output[output_index++];
		// return parameter job_notes2 is NULL
		if( opt == 0 ) 
		     job_notes2[0] =  null;
		else { 
		    job_notes2[0] = EFRPCUtility.bufferToString(output,output_index,zero_terminator,trpc_version,server_handle,zz,encrypt);
		    output_index += zz[0];
		}
	     }
	     // return parameter job_notes2 will not be returned
	     else {
		opt = output[output_index++];
		if( opt != 0 ) 
		    { int[] skip_len = new int[1]; output_index += skip_len[0]; };
	    }
 	    if ( job_notes1 != null ) {
		opt = output[output_index++];
		// return parameter job_notes1 is NULL
		if( opt == 0 ) 
		     job_notes1[0] =  null;
		else { 
		    job_notes1[0] = EFRPCUtility.bufferToString(output,output_index,zero_terminator,trpc_version,server_handle,zz,encrypt);
		    output_index += zz[0];
		}
	     }
	     // return parameter job_notes1 will not be returned
	     else {
		opt = output[output_index++];
		if( opt != 0 ) 
		    { int[] skip_len = new int[1]; output_index += skip_len[0]; };
	    }
 	    if ( user_name != null ) {
		opt = output[output_index++];
		// return parameter user_name is NULL
		if( opt == 0 ) 
		     user_name[0] =  null;
		else { 
		    user_name[0] = EFRPCUtility.bufferToString(output,output_index,zero_terminator,trpc_version,server_handle,zz,encrypt);
		    output_index += zz[0];
		}
	     }
	     // return parameter user_name will not be returned
	     else {
		opt = output[output_index++];
		if( opt != 0 ) 
		    { int[] skip_len = new int[1]; output_index += skip_len[0]; };
	    }
 	    if ( job_title != null ) {
		opt = output[output_index++];
		// return parameter job_title is NULL
		if( opt == 0 ) 
		     job_title[0] =  null;
		else { 
		    job_title[0] = EFRPCUtility.bufferToString(output,output_index,zero_terminator,trpc_version,server_handle,zz,encrypt);
		    output_index += zz[0];
		}
	     }
	     // return parameter job_title will not be returned
	     else {
		opt = output[output_index++];
		if( opt != 0 ) 
		    { int[] skip_len = new int[1]; output_index += skip_len[0]; };
	    }
 	    if ( num_files != null ) {
		opt = output[output_index++];
		// return parameter num_files is NULL
		if( opt == 0 ) 
		     num_files =  null;
		else {
		     // The file count is read before the name lists because it sizes both of them.
		     num_files[0] = EFRPCUtility.bufferToint32(output,output_index,trpc_version,server_handle,encrypt); output_index += 4;
		}
	     }
	     // return parameter num_files will not be returned
	     else {
		opt = output[output_index++];
		if( opt != 0 ) 
		     output_index += 4;
	    }
	    // every returned file name occupies at least one byte of the remaining output
	    if( num_files != null && num_files[0] > output_length - output_index ) {
		System.err.println("JOBM_prepareArchive: ERROR: num_files "+num_files[0]+" exceeds remaining output "+(output_length - output_index));
		ret_val = -3;
	    }
	    else {
 	    if ( client_names != null ) {
		opt = output[output_index++];
		if( opt != 0 ) { 
		     // A zero or negative count leaves the slot null, and the loop below then reads no
		     // entries.
		     if( num_files[0] <= 0 ) 
			client_names[0] = null;
		    else 
			client_names[0] = new byte[num_files[0]][];
		    for( i=0; i< num_files[0]; i++ ) ;
		    for( i=0; i< num_files[0]; i++ ) {
			// From version 2 on, each name carries its own presence byte. On older versions etmp
			// keeps its initial nonzero value, so every entry is read as a string.
			if( trpc_version >= 2 ) etmp = output[output_index++];
			if( etmp == 0 ) 
			    client_names[0][i] = null;
			else {
			    client_names[0][i] = EFRPCUtility.bufferToString(output,output_index,zero_terminator,trpc_version,server_handle,zz,encrypt);
			    output_index += zz[0];
			}
		    }
		}
		// return parameter client_names is NULL
		else 
		     client_names[0] =  null;
	     }
	     // return parameter client_names will not be returned
	     else {
		opt = output[output_index++];
		if( opt != 0 ) 
		    for( i=0; i< num_files[0]; i++ )  {
			if( trpc_version >= 2 ) etmp = output[output_index++];
			if( etmp != 0 ) 
			    { int[] skip_len = new int[1]; output_index += skip_len[0]; };
 		     }
	    }
 	    // Server names use the same layout as client names and reuse the same file count.
 	    if ( server_names != null ) {
		opt = output[output_index++];
		if( opt != 0 ) { 
		     if( num_files[0] <= 0 ) 
			server_names[0] = null;
		    else 
			server_names[0] = new byte[num_files[0]][];
		    for( i=0; i< num_files[0]; i++ ) ;
		    for( i=0; i< num_files[0]; i++ ) {
			if( trpc_version >= 2 ) etmp = output[output_index++];
			if( etmp == 0 ) 
			    server_names[0][i] = null;
			else {
			    server_names[0][i] = EFRPCUtility.bufferToString(output,output_index,zero_terminator,trpc_version,server_handle,zz,encrypt);
			    output_index += zz[0];
			}
		    }
		}
		// return parameter server_names is NULL
		else 
		     server_names[0] =  null;
	     }
	     // return parameter server_names will not be returned
	     else {
		opt = output[output_index++];
		if( opt != 0 ) 
		    for( i=0; i< num_files[0]; i++ )  {
			if( trpc_version >= 2 ) etmp = output[output_index++];
			if( etmp != 0 ) 
			    { int[] skip_len = new int[1]; output_index += skip_len[0]; };
 		     }
	    }

	    // check that output buffer size is accurate
	    if( output_index != output_length ) { System.err.println("JOBM_prepareArchive: ERROR: output_index "+output_index+" != output_length "+output_length); ret_val = -3; };
	    }
	}  // end if status >=0

    }  // end synchronized block

    return ret_val;
  }

  /**
   * Thread wrapper that runs one prepareArchive call and reports the result through the ticket.
   * The caller's output arrays are filled from this thread.
   */
  public static class trpc_physical_trpc_nonblocking_JOBM_prepareArchive extends Thread 
  {
    HarmonySessionHandle  session;
    byte[]  job_id;
    boolean  save_thumbnail;
    boolean  save_raster;
    boolean  archive_to_client;
    byte[][][]  server_names;
    byte[][][]  client_names;
    int[]  num_files;
    byte[][]  job_title;
    byte[][]  user_name;
    byte[][]  job_notes1;
    byte[][]  job_notes2;
    byte[][]  job_notes3;
    byte[]  archive_path;
    byte[][]  archive_name;
    HarmonyNBTicket  nbticket;
    int  trpc_use_backwards;

    private final HarmonyJOBM owner;

    public trpc_physical_trpc_nonblocking_JOBM_prepareArchive( HarmonyJOBM jobm, HarmonySessionHandle  session, byte[]  job_id, boolean  save_thumbnail, boolean  save_raster, boolean  archive_to_client, byte[][][]  server_names, byte[][][]  client_names, int[]  num_files, byte[][]  job_title, byte[][]  user_name, byte[][]  job_notes1, byte[][]  job_notes2, byte[][]  job_notes3, byte[]  archive_path, byte[][]  archive_name, HarmonyNBTicket  nbticket, int  trpc_use_backwards )
   {
	// The fixed thread name identifies these worker threads in thread dumps.
	super("trpc_physical_trpc_nonblocking_JOBM_prepareArchive_thread");
	owner = jobm;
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
	this.nbticket = nbticket;
	this.trpc_use_backwards = trpc_use_backwards;
   }

    /**
     * Drops references to the caller's arrays and ticket once the call is done. The output data
     * stays in the caller's own arrays.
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
	int  ret_val = 0;

      // Only mode 0 performs the call. Any other mode leaves ret_val at 0.
      if (trpc_use_backwards == 0) {
	ret_val = owner.trpc_physical_trpc_blocking_JOBM_prepareArchive( session,
          ( job_id ),
          ( save_thumbnail ),
          ( save_raster ),
          ( archive_to_client ),
          ( server_names ),
          ( client_names ),
          ( num_files ),
          ( job_title ),
          ( user_name ),
          ( job_notes1 ),
          ( job_notes2 ),
          ( job_notes3 ),
          ( archive_path ),
          ( archive_name ),
          nbticket );
     }

//	 Call finished() regardless
//
	if ( nbticket != null ) nbticket.finished(ret_val);
	// finished() is called even when no call was made, so a waiter blocked on the ticket is always
	// released.
	free();
    }
  }  // end class wrapper 

  /**
   * Entry point. Without a ticket the call behaves as blocking and returns the server result. With
   * a ticket it queues the work, returns 0 at once, and the result arrives through the ticket.
   */
  public int trpc_physical_JOBM_prepareArchive(
     HarmonySessionHandle  session,
     byte[]  job_id,
     boolean  save_thumbnail,
     boolean  save_raster,
     boolean  archive_to_client,
     byte[][][]  server_names,
     byte[][][]  client_names,
     int[]  num_files,
     byte[][]  job_title,
     byte[][]  user_name,
     byte[][]  job_notes1,
     byte[][]  job_notes2,
     byte[][]  job_notes3,
     byte[]  archive_path,
     byte[][]  archive_name,
     HarmonyNBTicket  nbticket )
  {
    int  ret_val;
    int  use_backwards;

   /* initialize the return value */
   ret_val = 0;

   /* determine whether trpc or old methods should be called */
   use_backwards = 0;

   if (use_backwards == 0) {
     // Even the blocking path runs on the handle's worker queue, using a private ticket to wait.
     if (nbticket == null) {
       if (use_backwards == 0) {
         /* run the call on a local ticket and wait for its result */
         HarmonyNBTicket local_nbticket = new HarmonyNBTicket();
         trpc_physical_trpc_nonblocking_JOBM_prepareArchive trpc_thread =
           new trpc_physical_trpc_nonblocking_JOBM_prepareArchive( this,
             session,
             job_id,
             save_thumbnail,
             save_raster,
             archive_to_client,
             server_names,
             client_names,
             num_files,
             job_title,
             user_name,
             job_notes1,
             job_notes2,
             job_notes3,
             archive_path,
             archive_name,
             local_nbticket,
             use_backwards );
         session.server_handle.addFunction(trpc_thread);
         // block() returns once run() has called finished(), so the result can be read from the
         // ticket afterwards.
         local_nbticket.block();
         local_nbticket.cancel();
         trpc_thread = null;
         double[] progress = new double[1];
         int[] state = new int[1];
         int[] result = new int[1];
         local_nbticket.check_progress(progress, state, result);
         local_nbticket = null;
         ret_val = result[0];
       }
     } else {
       ret_val = 0;
       // The ticket is tied to this server handle before the work is queued.
       nbticket.server_handle = session.server_handle;
       trpc_physical_trpc_nonblocking_JOBM_prepareArchive trpc_thread =
         new trpc_physical_trpc_nonblocking_JOBM_prepareArchive( this,
           session,
           job_id,
           save_thumbnail,
           save_raster,
           archive_to_client,
           server_names,
           client_names,
           num_files,
           job_title,
           user_name,
           job_notes1,
           job_notes2,
           job_notes3,
           archive_path,
           archive_name,
           nbticket,
           use_backwards );
       session.server_handle.addFunction(trpc_thread);
       trpc_thread = null;
     }
   }

   return ret_val;
  }

  /**
   * Performs finalizeArchive on the calling thread. It only returns the server's return code and
   * fills no output parameters.
   */
  public int trpc_physical_trpc_blocking_JOBM_finalizeArchive(
     HarmonySessionHandle  session,
     byte[]  job_id,
     boolean  delete_files,
     byte[]  archive_path,
     HarmonyNBTicket  nbticket)
  {
  HarmonyServerHandle  server_handle;
  int  trpc_version;
  int  encrypt;
  boolean  zero_terminator;
  int  input_length, output_length = 0;
  int  ret_val;
  int[]  status = new int[1];
  long  fishCounter=0;
  byte[]  input = null;
  byte[]  output = null;
  int  input_index=0, output_index=0;
  int  hlen=0, ilen=0, len=0, i=0;
  int  ticket_cancelled = 0;

    // initialize return value
    ret_val = 0;

    // check that there is a server connection
    server_handle = session.server_handle;
    if (session.server_handle == null) { ret_val = -12; return ret_val; }

    // lock the trpc function by monitoring "fish" mutex
    synchronized( server_handle.fish_state_mutex )
    {

	// assign local variables from trpc handle values
	fishCounter = EFRPCUtility.getFishCounter(server_handle);
	trpc_version = session.server_handle.trpc_version;
	encrypt = session.server_handle.encrypt;
	zero_terminator = session.server_handle.zero_terminator;

	// determine the size of the input buffer
	hlen = 0;
	hlen += 4;    // 32 bit signed integer
	// With both strings null the request is 4 + 1 + 4 + 1 = 10 bytes. This matches the writes
	// below: path flag 1, boolean 4, job id flag 1, handle 4.
	ilen = hlen; ilen += 1;   // character
	    {
                if ( job_id != null ) 
                {
 	         ilen += EFRPCUtility.bytestrlen( job_id ) + 1;
                }
	    }
	ilen += 4;    // boolean
	ilen += 1;   // character
	    {
                if ( archive_path != null ) 
                {
 	         ilen += EFRPCUtility.bytestrlen( archive_path ) + 1;
                }
	    }
	input_length = ilen;

	// allocate marshalling buffer
	if( input_length > 0 )  input = new byte[input_length];

	// request header and command parameters
	// archive path 
	if( archive_path == null )  input[input_index++] = (byte) 0; else { input[input_index++] = (byte) 16;
	    len = EFRPCUtility.bytestrlen(archive_path);
	    System.arraycopy( archive_path, 0, input, input_index, len );
	    // On encrypted connections with version 10 or later, the terminator is encrypted together
	    // with the string. Otherwise a plain zero is appended.
	    if( (trpc_version >= 10) && (encrypt == 1) ) {
		 input[input_index+len]=0;
		 for( i=input_index; i<input_index+len+1; i++ ) input[i] = EFRPCUtility.encryptByte(input[i],server_handle);
		 input_index += len+1;
 	    }
	    else {
		 input_index += len;
		 input[input_index++] = (byte) 0;
	    }
	}
	// delete files 
 	EFRPCUtility.booleanToBuffer(input,input_index,delete_files,trpc_version,server_handle,encrypt); input_index += 4;
	// job id 
	if( job_id == null )  input[input_index++] = (byte) 0; else { input[input_index++] = (byte) 16;
	    len = EFRPCUtility.bytestrlen(job_id);
	    System.arraycopy( job_id, 0, input, input_index, len );
	    if( (trpc_version >= 10) && (encrypt == 1) ) {
		 input[input_index+len]=0;
		 for( i=input_index; i<input_index+len+1; i++ ) input[i] = EFRPCUtility.encryptByte(input[i],server_handle);
		 input_index += len+1;
 	    }
	    else {
		 input_index += len;
		 input[input_index++] = (byte) 0;
	    }
	}
	// fish handle 
	EFRPCUtility.int32ToBuffer(input,input_index,session.secure_handle,trpc_version,server_handle,encrypt); input_index += 4;

	// check that input buffer size is accurate
	if( input_index != input_length ) 
	     System.err.println("JOBM_finalizeArchive: ERROR: input_index "+input_index+" != input_length "+input_length);

	// the cancellation flag is never set in this function
	if ( ticket_cancelled != 0 ) { status[0] = -89; output = null; }
	// Reported as -88 here and mapped to -12 below, the same code as a missing server handle.
	if ( session.server_handle.m_socket==null ) { status[0] = -88; output=null; }

	// send input to server
	if ( status[0]==0 ) {
 	    output = session.server_handle.m_socket.trpc_call( "JOBM_finalizeArchive",
 		input, status, trpc_version, (int) 3, (int) 22,
		session.server_handle.timeout, (int) 0, fishCounter, nbticket );
 	}

	// determine length of server output
	if( output != null ) 
	     output_length = output.length;
	// function was not called
	else if( status[0] >= 0 )  status[0] = -1030;

	// check for returned errors from trpc_call()
	if( status[0] < 0 ) {
	    output_length = status[0];
	    if( output_length == -2 ) ret_val = -2;
	    else if( output_length == -4 ) ret_val = -99;
	    else if( output_length == -90 ) ret_val = -102;
	    else if( output_length == -1027 ) ret_val = -103;
	    else if( output_length == -1030 ) ret_val = -10;
	    else if( output_length == -1035 ) ret_val = -60;
	    else if( output_length == -89 ) ret_val = -41;
	    else if( output_length == -88 ) ret_val = -12;
	    else if( output_length == -87 ) ret_val = -24;
	    else ret_val = -100;  // any other socket error
	}

	// The only reply field is the 4-byte return code. Any extra bytes make the call return -3.
	if( output_length >= 0 )
        {
	    output_index = 0;

	    // extract return code
	    ret_val = EFRPCUtility.bufferToint32(output,output_index,trpc_version,server_handle,encrypt); output_index += 4;

	    // check that output buffer size is accurate
	    if( output_index != output_length ) { System.err.println("JOBM_finalizeArchive: ERROR: output_index "+output_index+" != output_length "+output_length); ret_val = -3; };
	}  // end if status >=0

    }  // end synchronized block

    return ret_val;
  }

}  // end HarmonyJOBM class
